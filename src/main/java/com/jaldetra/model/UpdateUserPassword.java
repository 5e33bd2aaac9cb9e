/*
 * A request bean carrying a user name and the old and new password, held as plain strings and
 * written under the exact keys UserName, OldPassword and NewPassword that the getters' annotations
 * name.
 */
package com.jaldetra.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The change-password request.
 */
public class UpdateUserPassword {

	private String UserName;
	private String OldPassword;
	private String NewPassword;

	@JsonProperty("UserName")
	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		this.UserName = userName;
	}

	@JsonProperty("OldPassword")
	public String getOldPassword() {
		return OldPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.OldPassword = oldPassword;
	}

	@JsonProperty("NewPassword")
	public String getNewPassword() {
		return NewPassword;
	}

	public void setNewPassword(String newPassword) {
		this.NewPassword = newPassword;
	}
}
