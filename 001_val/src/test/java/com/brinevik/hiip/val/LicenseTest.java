/*
 * Checks the licence library against key files it writes itself, sealed the way the issuer does.
 * Each key is encrypted from PLAIN with a chosen password into the root of the test classpath. The
 * tests then read each key back through DecryptService, LicenseValidationService and FileService.
 */
package com.brinevik.hiip.val;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brinevik.hiip.bean.Key;
import com.brinevik.hiip.bean.LicenseInfo;
import com.brinevik.hiip.bean.Result;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import org.junit.Test;

public class LicenseTest {

	/**
	 * Eight bytes, the salt length PBEWithMD5AndDES takes.
	 */
	private static final byte[] SALT = { 1, 2, 3, 4, 5, 6, 7, 8 };
	// MAC addresses of the range kept for documentation, which no machine has
	private static final String PLAIN = "AGENT&&CLIENT&&00-00-5E-00-53-01@@00-00-5E-00-53-02&&20991231";

	/** Writes a key file the way the licence issuer does, into the test classpath. */
	private static void writeKey(String resource, String password) throws Exception {
		Cipher cipher = Cipher.getInstance("PBEWithMD5AndDES");
		cipher.init(Cipher.ENCRYPT_MODE,
				SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(new PBEKeySpec(password.toCharArray())),
				new PBEParameterSpec(SALT, 100));
		// Line one is plain Base64 of the salt. The cipher text follows in MIME Base64, which
		// breaks long output into lines, so a reader has to join the lines before decoding.
		String text = Base64.getEncoder().encodeToString(SALT) + "\n"
				+ Base64.getMimeEncoder().encodeToString(cipher.doFinal(PLAIN.getBytes("UTF-8")));
		// Resolves the root of the test classpath, so the service can find the file by its bare
		// resource name.
		File dir = new File(LicenseTest.class.getResource("/").toURI());
		FileOutputStream out = new FileOutputStream(new File(dir, resource));
		out.write(text.getBytes("UTF-8"));
		out.close();
	}

	private static Result validate(String resource) {
		LicenseInfo info = new LicenseInfo();
		info.setAgentCode("AGENT");
		info.setClientCode("CLIENT");
		info.setName(resource);
		return new LicenseValidationService().validate(info);
	}

	@Test
	public void decryptGivesThePlainTextOrNothingForAWrongPassword() throws Exception {
		writeKey("decrypt.key", "secret");
		assertEquals(PLAIN, DecryptService.decrypt("secret", "decrypt.key"));
		// A wrong password is expected to give an empty string, not an exception.
		assertEquals("", DecryptService.decrypt("other", "decrypt.key"));
	}

	@Test
	public void validateRefusesMacAddressesThisMachineLacks() throws Exception {
		// Validation is expected to open a key sealed with this password and then refuse it,
		// because the machine lacks the listed MAC addresses.
		writeKey("foreign.key", "AGENTCLIENT20");
		Result result = validate("foreign.key");
		assertEquals("1", result.getStatus());
		assertEquals("License is invalid", result.getDescription());
	}

	@Test
	public void validateRefusesAKeyNoPasswordOpens() throws Exception {
		// Validation is expected to find no password that opens a key sealed with this one.
		writeKey("closed.key", "AGENTCLIENT40");
		Result result = validate("closed.key");
		assertEquals("1", result.getStatus());
		assertEquals("can not get related info from license", result.getDescription());
	}

	@Test
	public void readLineFromFileReadsKeyTxtOfTheWorkingDirectory() throws Exception {
		File file = new File("key.txt");
		// Assumes no key.txt exists in the working directory before the file is written below.
		assertNull(new FileService().readLineFromFile());
		FileOutputStream out = new FileOutputStream(file);
		out.write("c2FsdA==\nAAAA\nBBBB\n".getBytes("UTF-8"));
		out.close();
		try {
			Key key = new FileService().readLineFromFile();
			assertEquals("c2FsdA==", key.getSalt());
			// The first line is the salt; every later line is joined without separators into the
			// key.
			assertEquals("AAAABBBB", key.getKey());
		} finally {
			file.delete();
		}
	}

}
