package com.brinevik.hiip.bean;

/**
 * What a caller knows of its licence: the codes that make up the password, and the classpath
 * resource name of the licence key file.
 */
public class LicenseInfo {

	private String agentCode;
	private String clientCode;
	private String name;

	public String getAgentCode() {
		return agentCode;
	}

	public void setAgentCode(String agentCode) {
		this.agentCode = agentCode;
	}

	public String getClientCode() {
		return clientCode;
	}

	public void setClientCode(String clientCode) {
		this.clientCode = clientCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
