/*
 * Carries one user's service-type preference as plain String fields with getters and setters, a
 * nested UserServicePrefrence object and a public flag. No method checks or converts values, so
 * every field stays null until its setter runs.
 */
package com.jaldetra.model;

public class PreferencesModel {
	
	private String UserID;
	private String ServiceTypeID;
	private String LoggedInUserSessionID;
	private String ServiceTypeDescription ;
	private String UpdatedOn;
	private UserServicePrefrence userServicePreference;
	
	/**
	 * A public Boolean that starts at false; no method here reads or sets it, and toString leaves
	 * it out.
	 */
	public Boolean IsSetPrefernceAvailable = false;
	
	
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	public String getServiceTypeID() {
		return ServiceTypeID;
	}
	public void setServiceTypeID(String serviceTypeID) {
		ServiceTypeID = serviceTypeID;
	}
	public String getLoggedInUserSessionID() {
		return LoggedInUserSessionID;
	}
	public void setLoggedInUserSessionID(String loggedInUserSessionID) {
		LoggedInUserSessionID = loggedInUserSessionID;
	}
	public String getServiceTypeDescription() {
		return ServiceTypeDescription;
	}
	public void setServiceTypeDescription(String serviceTypeDescription) {
		ServiceTypeDescription = serviceTypeDescription;
	}
	public String getUpdatedOn() {
		return UpdatedOn;
	}
	public void setUpdatedOn(String updatedOn) {
		UpdatedOn = updatedOn;
	}
	public UserServicePrefrence getUserServicePreference() {
		return userServicePreference;
	}
	public void setUserServicePreference(UserServicePrefrence userServicePreference) {
		this.userServicePreference = userServicePreference;
	}

	/**
	 * Builds a debug string that prints each field twice, once directly and once through its
	 * getter. It then adds the runtime class, Object's identity hashCode and Object's own
	 * toString. The nested preference contributes its own toString, or "null" when unset.
	 */
	@Override
	public String toString() {
		return "PrefrencesGetRequestModel [UserID=" + UserID + ", ServiceTypeID=" + ServiceTypeID
				+ ", LoggedInUserSessionID=" + LoggedInUserSessionID + ", ServiceTypeDescription="
				+ ServiceTypeDescription + ", UpdatedOn=" + UpdatedOn + ", UserServicePreference="
				+ userServicePreference + ", getUserID()=" + getUserID() + ", getServiceTypeID()=" + getServiceTypeID()
				+ ", getLoggedInUserSessionID()=" + getLoggedInUserSessionID() + ", getServiceTypeDescription()="
				+ getServiceTypeDescription() + ", getUpdatedOn()=" + getUpdatedOn() + ", getUserServicePreference()="
				+ getUserServicePreference() + ", getClass()=" + getClass() + ", hashCode()=" + hashCode()
				+ ", toString()=" + super.toString() + "]";
	}
	
	

}
