/*
 * Decrypts a salted, Base64-encoded secret from a classpath key file with the given password,
 * returning the plaintext or an empty string when the key cannot be read or decryption fails.
 */
package com.brinevik.hiip.val;

import com.brinevik.hiip.bean.Key;
import com.brinevik.hiip.util.PBECoder;

import java.util.logging.Logger;

public class DecryptService {
	
	static Logger logger = Logger.getLogger(DecryptService.class.getName());
	public static String decrypt(String str, String fileName){
		FileService fService = new FileService();
		Key key = fService.readContentFromFile(fileName);
		// Stays empty unless decryption succeeds, so callers must treat an empty result as
		// failure.
		String originalMAC = "";
		if (key != null){
			try {
				byte[] salt = PBECoder.decryptBASE64(key.getSalt());
				byte[] encryptedMAC = PBECoder.decryptBASE64(key.getKey());
				
				
				byte[] output =  PBECoder.decrypt(encryptedMAC, str, salt);
				originalMAC  = new String(output);
				
			} catch (Exception e) {
				logger.throwing("DecryptService", "decrypt", e);
			} 
		}
		
		
		return originalMAC;
	}

}
