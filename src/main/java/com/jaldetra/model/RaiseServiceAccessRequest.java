/*
 * Collects the parts of a service access request for Jackson to serialize. These are a
 * description, an access type, a date and time window, a session length, reference data, the
 * selected services and commands, and the requesting user and session. Each getter carries
 * @JsonProperty with the field's own capitalized name, which fixes the JSON key in place of the
 * lower-case-initial name Jackson would derive from the getter. Setters store values unchecked, so
 * dates, times and session lengths stay as free-text Strings.
 */
package com.jaldetra.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.json.simple.JSONArray;

public class RaiseServiceAccessRequest {
	private String Description;
	private String ServiceAccessType;
	/**
	 * FromDate, EndDate and the two access times are never parsed here, so their format is
	 * whatever the caller supplies.
	 */
	private String FromDate;
	private String EndDate;
	private String FromAccessTime;
	private String ToAccessTime;
	private String SessionHrs;
	private String SessionMin;
	private String ReferenceType;
	/**
	 * json-simple's JSONArray is a java.util List, so Jackson writes it as a JSON array of its
	 * elements. Because this class sets no inclusion rule, an unset list is written as JSON null.
	 */
	private JSONArray LstSelectedServices;
	private JSONArray LstSelectedCommand;
	/**
	 * The int fields default to 0 when never set, and that 0 is what gets serialized.
	 */
	private int LobID;
	private int SeviceTypeID;
	private String ReferenceDetails;
	private int UserID;
	private String UserName;
	private int SessionID;
	private String VerificationText;
	/**
	 * A primitive boolean sits behind Boolean accessors: getIsOffline boxes the value, and
	 * setIsOffline unboxes its argument, so passing null throws NullPointerException. An unset
	 * value serializes as false.
	 */
	private boolean IsOffline;
	
	
	@JsonProperty("Description")
	public String getDescription() {
		return Description;
	}
	
	public void setDescription(String description) {
		Description = description;
	}
	@JsonProperty("ServiceAccessType")
	public String getServiceAccessType() {
		return ServiceAccessType;
	}
	
	public void setServiceAccessType(String serviceAccessType) {
		ServiceAccessType = serviceAccessType;
	}
	
	@JsonProperty("FromDate")
	public String getFromDate() {
		return FromDate;
	}
	
	public void setFromDate(String fromDate) {
		FromDate = fromDate;
	}
	
	@JsonProperty("EndDate")
	public String getEndDate() {
		return EndDate;
	}
	
	public void setEndDate(String endDate) {
		EndDate = endDate;
	}
	
	@JsonProperty("FromAccessTime")
	public String getFromAccessTime() {
		return FromAccessTime;
	}
	
	public void setFromAccessTime(String fromAccessTime) {
		FromAccessTime = fromAccessTime;
	}
	
	@JsonProperty("ToAccessTime")
	public String getToAccessTime() {
		return ToAccessTime;
	}
	
	public void setToAccessTime(String toAccessTime) {
		ToAccessTime = toAccessTime;
	}
	
	@JsonProperty("SessionHrs")
	public String getSessionHrs() {
		return SessionHrs;
	}
	
	public void setSessionHrs(String sessionHrs) {
		SessionHrs = sessionHrs;
	}
	
	@JsonProperty("SessionMin")
	public String getSessionMin() {
		return SessionMin;
	}
	
	public void setSessionMin(String sessionMin) {
		SessionMin = sessionMin;
	}
	
	@JsonProperty("ReferenceType")
	public String getReferenceType() {
		return ReferenceType;
	}
	
	public void setReferenceType(String referenceType) {
		ReferenceType = referenceType;
	}
	
	@JsonProperty("LstSelectedServices")
	public JSONArray getLstSelectedServices() {
		return LstSelectedServices;
	}
	
	public void setLstSelectedServices(JSONArray lstSelectedServices) {
		LstSelectedServices = lstSelectedServices;
	}
	
	@JsonProperty("LstSelectedCommand")
	public JSONArray getLstSelectedCommand() {
		return LstSelectedCommand;
	}
	
	public void setLstSelectedCommand(JSONArray lstSelectedCommand) {
		LstSelectedCommand = lstSelectedCommand;
	}
	
	@JsonProperty("LobID")
	public int getLobID() {
		return LobID;
	}
	
	public void setLobID(int lobID) {
		LobID = lobID;
	}
	
	/**
	 * The key is exactly "SeviceTypeID", matching the field name letter for letter.
	 */
	@JsonProperty("SeviceTypeID")
	public int getSeviceTypeID() {
		return SeviceTypeID;
	}
	public void setSeviceTypeID(int seviceTypeID) {
		SeviceTypeID = seviceTypeID;
	}
	
	@JsonProperty("ReferenceDetails")
	public String getReferenceDetails() {
		return ReferenceDetails;
	}
	
	public void setReferenceDetails(String referenceDetails) {
		ReferenceDetails = referenceDetails;
	}
	
	@JsonProperty("UserID")
	public int getUserID() {
		return UserID;
	}
	
	public void setUserID(int userID) {
		UserID = userID;
	}
	
	@JsonProperty("UserName")
	public String getUserName() {
		return UserName;
	}
	
	public void setUserName(String userName) {
		UserName = userName;
	}
	
	@JsonProperty("SessionID")
	public int getSessionID() {
		return SessionID;
	}
	
	public void setSessionID(int sessionID) {
		SessionID = sessionID;
	}
	
	@JsonProperty("IsOffline")
	public Boolean getIsOffline() {
		return IsOffline;
	}

	public void setIsOffline(Boolean isOffline) {
		IsOffline = isOffline;
	}
	
	@JsonProperty("VerificationText")
	public String getVerificationText() {
		return VerificationText;
	}
	
	public void setVerificationText(String verificationText) {
		VerificationText = verificationText;
	}

	/**
	 * Lists every field except IsOffline, and the JSONArray values print through their own
	 * toString.
	 */
	@Override
	public String toString() {
		return "RaiseServiceAccessRequest [Description=" + Description + ", ServiceAccessType=" + ServiceAccessType
				+ ", FromDate=" + FromDate + ", EndDate=" + EndDate + ", FromAccessTime=" + FromAccessTime
				+ ", ToAccessTime=" + ToAccessTime + ", SessionHrs=" + SessionHrs + ", SessionMin=" + SessionMin
				+ ", ReferenceType=" + ReferenceType + ", LstSelectedServices=" + LstSelectedServices
				+ ", LstSelectedCommand=" + LstSelectedCommand + ", LobID=" + LobID + ", SeviceTypeID=" + SeviceTypeID
				+ ", ReferenceDetails=" + ReferenceDetails + ", UserID=" + UserID + ", UserName=" + UserName
				+ ", SessionID=" + SessionID + ", VerificationText=" + VerificationText + "]";
	}

	
	
	
}
