/*
 * A request bean pairing a session id with an ACMOURL value, each written under its exact key.
 */
package com.jaldetra.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The request that asks the server for the service details of a session.
 */
public class ServiceSession {

	private String ServiceSessionId;
	private String ACMOURL;

	@JsonProperty("ServiceSessionId")
	public String getServiceSessionId() {
		return ServiceSessionId;
	}

	public void setServiceSessionId(String serviceSessionId) {
		this.ServiceSessionId = serviceSessionId;
	}

	/**
	 * Without this name Jackson would derive "acmourl" from getACMOURL, and the key would not
	 * match.
	 */
	@JsonProperty("ACMOURL")
	public String getACMOURL() {
		return ACMOURL;
	}

	public void setACMOURL(String aCMOURL) {
		this.ACMOURL = aCMOURL;
	}
}
