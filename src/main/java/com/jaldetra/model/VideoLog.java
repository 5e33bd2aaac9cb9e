/*
 * A request bean pairing a session id with the bytes of one image.
 */
package com.jaldetra.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One screen image of a service session, sent for the session's video log.
 */
public class VideoLog {

	private String ServiceSessionId;
	/**
	 * Jackson writes a byte[] as a Base64 string, so this holds the raw image bytes and the
	 * encoding happens on writing.
	 */
	private byte[] Base64Image;

	@JsonProperty("ServiceSessionId")
	public String getServiceSessionId() {
		return ServiceSessionId;
	}

	public void setServiceSessionId(String serviceSessionId) {
		this.ServiceSessionId = serviceSessionId;
	}

	@JsonProperty("Base64Image")
	public byte[] getBase64Image() {
		return Base64Image;
	}

	public void setBase64Image(byte[] base64Image) {
		this.Base64Image = base64Image;
	}
}
