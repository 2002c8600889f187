package com.brinevik.hiip.bean;

/**
 * A licence key file: the salt, then the encrypted key, both in Base64.
 */
public class Key {

	private String salt;
	private String key;

	public Key() {
	}

	public Key(String salt, String key) {
		this.salt = salt;
		this.key = key;
	}

	public String getSalt() {
		return salt;
	}

	public void setSalt(String salt) {
		this.salt = salt;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

}
