/*
 * Holds one validation outcome as two strings, both given to the constructor; the tests compare
 * status and description as exact text, so changing either string breaks them.
 */
package com.brinevik.hiip.bean;

/**
 * The outcome of a validation: status "0" passed, "1" refused, and why.
 */
public class Result {

	private String status;
	private String description;

	public Result(String status, String description) {
		this.status = status;
		this.description = description;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
