package com.brinevik.hiip.util;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * Password-based decryption of licence key files (PBEWithMD5AndDES, 8-byte salt).
 */
public class PBECoder {

	public static final String ALGORITHM = "PBEWithMD5AndDES";
	public static final int ITERATION_COUNT = 100;

	/**
	 * Decodes Base64 text; line breaks in it are ignored.
	 */
	public static byte[] decryptBASE64(String key) {
		return Base64.getMimeDecoder().decode(key);
	}

	public static byte[] decrypt(byte[] data, String password, byte[] salt) throws Exception {
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.DECRYPT_MODE, keyFactory.generateSecret(new PBEKeySpec(password.toCharArray())),
				new PBEParameterSpec(salt, ITERATION_COUNT));
		return cipher.doFinal(data);
	}

}
