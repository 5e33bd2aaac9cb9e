/*
 * A bean of three strings filled from the token reply; the snake_case names match the reply's keys
 * directly.
 */
package com.jaldetra.model;

/**
 * The OAuth reply of the arconToken call. expires_in is the lifetime in seconds, as a numeric
 * string.
 */
public class TokenDetails {

	private String access_token;
	private String token_type;
	/**
	 * A value such as "3600" is text and must be parsed to get 3600 seconds.
	 */
	private String expires_in;

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String accessToken) {
		this.access_token = accessToken;
	}

	public String getToken_type() {
		return token_type;
	}

	public void setToken_type(String tokenType) {
		this.token_type = tokenType;
	}

	public String getExpires_in() {
		return expires_in;
	}

	public void setExpires_in(String expiresIn) {
		this.expires_in = expiresIn;
	}
}
