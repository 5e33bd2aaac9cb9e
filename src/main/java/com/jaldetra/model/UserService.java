/*
 * Carries a user's session on one service as a bean that Jackson writes to or reads from JSON,
 * with the @JsonProperty on most getters fixing the key. Null object fields are omitted, but the
 * int and long fields are primitives that can never be null, so they are always written, as 0 when
 * unset. IsOffline is a Boolean wrapper, so it can be null and then disappears from the output.
 */
package com.jaldetra.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class UserService
{
	private String UserId;
	private String UserSessionId;
	private String ServiceId;
	private String ServiceSessionId;
	private String ServiceTypeId;
	/**
	 * Declared ahead of the fields, this setter pairs with getACMOURL further down, whose
	 * annotation supplies the ACMOURL key for both directions.
	 */
	public void setACMOURL(String aCMOURL) {
		ACMOURL = aCMOURL;
	}

	private String LogoutDateTime;
	private String LogoutMessage;
	private int ServiceOption;
	/**
	 * Stored separately from the text LogoutDateTime, and no code here converts between them, so
	 * the two only agree if the caller sets both.
	 */
	private long LogoutDateTimeEpoch;
	private String ACMOURL;
	private int Count;
	@JsonProperty("IsOffline")
	public Boolean getIsOffline() {
		return IsOffline;
	}

	public void setIsOffline(Boolean isOffline) {
		IsOffline = isOffline;
	}

	/**
	 * A Boolean wrapper rather than a boolean, so it starts as null and is left out of JSON until
	 * a value is set.
	 */
	private Boolean IsOffline;
	private int AccessType;



	public int getCount() {
		return Count;
	}

	public void setCount(int count) {
		this.Count = count;
	}

	
	@JsonProperty("ACMOURL")
	public String getACMOURL() {
		return ACMOURL;
	}



	@JsonProperty("UserId")
	public String getUserId() {
		return UserId;
	}


	public void setUserId(String userId) {
		this.UserId = userId;
	}

	@JsonProperty("UserSessionId")
	public String getUserSessionId() {
		return UserSessionId;
	}

	public void setUserSessionId(String userSessionId) {


		this.UserSessionId = userSessionId;
	}

	@JsonProperty("ServiceId")
	public String getServiceId() {
		return ServiceId;
	}


	public void setServiceId(String serviceId) {


		this.ServiceId = serviceId;
	}

	@JsonProperty("ServiceSessionId")
	public String getServiceSessionId() {
		return ServiceSessionId;
	}

	public void setServiceSessionId(String serviceSessionId) {


		this.ServiceSessionId = serviceSessionId;
	}

	@JsonProperty("ServiceTypeId")
	public String getServiceTypeId() {
		return ServiceTypeId;
	}

	public void setServiceTypeId(String serviceTypeId) {


		this.ServiceTypeId = serviceTypeId;
	}

	/**
	 * The key is LogoutDateTime1, not LogoutDateTime; the setter shares the getter's implicit
	 * name, so JSON input under that key also reaches setLogoutDateTime.
	 */
	@JsonProperty("LogoutDateTime1")
	public String getLogoutDateTime() {
		return LogoutDateTime;
	}

	public void setLogoutDateTime(String logoutDateTime) {


		this.LogoutDateTime = logoutDateTime;
	}

	@JsonProperty("LogoutMessage")
	public String getLogoutMessage() {
		return LogoutMessage;
	}


	public void setLogoutMessage(String logoutMessage) {
		this.LogoutMessage = logoutMessage;
	}
	
	@JsonProperty("LogoutDateTimeEpoch")
	public long getLogoutDateTimeEpoch() {
		return LogoutDateTimeEpoch;
	}

	public void setLogoutDateTimeEpoch(long logoutDateTimeEpoch) {
		this.LogoutDateTimeEpoch = logoutDateTimeEpoch;
	}

	@JsonProperty("AccessType")
	public int getAccessType() {
		return AccessType;
	}

	public void setAccessType(int access_type) {
		this.AccessType = access_type;
	}

	
	@JsonProperty("ServiceOption")
	public int getServiceOption() {
		return ServiceOption;
	}


	public void setServiceOption(int serviceOption) {
		this.ServiceOption = serviceOption;
	}
}
