/*
 * Carries a password-view request for JSON exchange through Jackson, with the @JsonProperty on
 * each getter fixing its key to the capitalised field name. Unlike User and UserService it has no
 * NON_NULL rule, so null fields are written as JSON null. The view and open-till dates and
 * RequestOpenForHours are all plain text, and LobID is an int that reads 0 when unset. toString
 * lists every field twice, once directly and once through its getter, then adds the class, the
 * hash code and Object's default string.
 */
package com.jaldetra.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ViewPassword
{	
	private String ServiceId;
	private String UserId;
	private String UserSessionId;
	private String RSPDescription;
	private String RSPViewOn; 
	private String RSPViewOnDate; 
	/**
	 * Kept as text; nothing here adds these hours to RSPViewOnDate to work out RSPOpenTillDate, so
	 * each value holds only what its setter was given.
	 */
	private String RequestOpenForHours; 
	private String RSPOpenTillDate;
	/**
	 * A primitive int, so it is never null and is written as 0 until set.
	 */
	private int LobID;
	private String UserName;
	private String DomainName;
	private String VerificationCode;


	@JsonProperty("ServiceId")
	public String getServiceId() {
		return ServiceId;
	}
	public void setServiceId(String serviceId) {
		ServiceId = serviceId;
	}

	@JsonProperty("UserId")
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}

	@JsonProperty("UserSessionId")
	public String getUserSessionId() {
		return UserSessionId;
	}
	public void setUserSessionId(String userSessionId) {
		UserSessionId = userSessionId;
	}

	@JsonProperty("RSPDescription")
	public String getRSPDescription() {
		return RSPDescription;
	}
	public void setRSPDescription(String rSPDescription) {
		RSPDescription = rSPDescription;
	}

	@JsonProperty("RSPViewOn")
	public String getRSPViewOn() {
		return RSPViewOn;
	}
	public void setRSPViewOn(String rSPViewOn) {
		RSPViewOn = rSPViewOn;
	}

	@JsonProperty("RSPViewOnDate")
	public String getRSPViewOnDate() {
		return RSPViewOnDate;
	}
	public void setRSPViewOnDate(String rSPViewOnDate) {
		RSPViewOnDate = rSPViewOnDate;
	}

	@JsonProperty("RequestOpenForHours")
	public String getRequestOpenForHours() {
		return RequestOpenForHours;
	}
	public void setRequestOpenForHours(String requestOpenForHours) {
		RequestOpenForHours = requestOpenForHours;
	}

	@JsonProperty("RSPOpenTillDate")
	public String getRSPOpenTillDate() {
		return RSPOpenTillDate;
	}
	public void setRSPOpenTillDate(String rSPOpenTillDate) {
		RSPOpenTillDate = rSPOpenTillDate;
	}


	@JsonProperty("LobID")
	public int getLobID() {
		return LobID;
	}

	public void setLobID(int lobID) {
		LobID = lobID;
	}


	@JsonProperty("UserName")
	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}


	@JsonProperty("DomainName")
	public String getDomainName() {
		return DomainName;
	}

	public void setDomainName(String domainName) {
		DomainName = domainName;
	}


	@JsonProperty("VerificationCode")
	public String getVerificationCode() {
		return VerificationCode;
	}
	public void setVerificationCode(String verificationCode) {
		VerificationCode = verificationCode;
	}

	
	
	/**
	 * Each field appears twice, read directly and through its getter, and since every getter only
	 * returns its field the two always match. hashCode is not overridden, so it is Object's
	 * identity hash, and super.toString() repeats the class name with that hash in hex.
	 * VerificationCode is included along with the rest.
	 */
	@Override
	public String toString() {
		return "ViewPassword [ServiceId=" + ServiceId + ", UserId=" + UserId + ", UserSessionId=" + UserSessionId
				+ ", RSPDescription=" + RSPDescription + ", RSPViewOn=" + RSPViewOn + ", RSPViewOnDate="
				+ RSPViewOnDate + ", RequestOpenForHours=" + RequestOpenForHours + ", RSPOpenTillDate="
				+ RSPOpenTillDate + ", LobID=" + LobID + ", UserName=" + UserName + ", DomainName=" + DomainName
				+ ", VerificationCode=" + VerificationCode + ", getServiceId()=" + getServiceId() + ", getUserId()="
				+ getUserId() + ", getUserSessionId()=" + getUserSessionId() + ", getRSPDescription()="
				+ getRSPDescription() + ", getRSPViewOn()=" + getRSPViewOn() + ", getRSPViewOnDate()="
				+ getRSPViewOnDate() + ", getRequestOpenForHours()=" + getRequestOpenForHours()
				+ ", getRSPOpenTillDate()=" + getRSPOpenTillDate() + ", getLobID()=" + getLobID() + ", getUserName()="
				+ getUserName() + ", getDomainName()=" + getDomainName() + ", getVerificationCode()="
				+ getVerificationCode() + ", getClass()=" + getClass() + ", hashCode()=" + hashCode() + ", toString()="
				+ super.toString() + "]";
	}
	
	
}
