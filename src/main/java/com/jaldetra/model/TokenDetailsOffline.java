/*
 * Holds an access token, its type and its expiry, all as strings, expiresIn included. Jackson
 * omits null fields when writing it, and the getter names map to the properties accessToken,
 * tokenType and expiresIn.
 */
package com.jaldetra.model;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class TokenDetailsOffline {
	
	private String accessToken;
	private String tokenType;
	private String expiresIn;
	
	public String getaccessToken() {
		return accessToken;
	}
	public void setaccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	public String gettokenType() {
		return tokenType;
	}
	public void settokenType(String tokenType) {
		this.tokenType = tokenType;
	}
	public String getexpiresIn() {
		return expiresIn;
	}
	public void setexpiresIn(String expiresIn) {
		this.expiresIn = expiresIn;
	}
}
