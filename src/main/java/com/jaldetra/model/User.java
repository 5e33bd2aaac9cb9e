/*
 * Holds one user's login, session and machine details as a mutable bean that Jackson writes to or
 * reads from JSON. Each value sits in a private String field behind a getter and setter, and the
 * @JsonProperty on each getter fixes the JSON key to the capitalised field name instead of the
 * name Jackson would derive. Every setter only assigns, so any string, including null, is accepted
 * unchecked. Fields still null are left out of the output.
 */
package com.jaldetra.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * NON_NULL drops any property whose value is null when serialising, so a partly filled instance
 * yields JSON with only the keys that were set.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class User
{
	private String UserId;
	private String UserName;
	private String Password;
	private String UserSessionId;
	private String IPAddress;
	private String IPMACAddress;
	private String BIOSSerialID;
	private String ProcessorID;
	private String UserDisplayName;
	private String DomainName;
	/**
	 * Kept as plain text with no parsing or format check, so the date format is whatever the
	 * producer supplies.
	 */
	private String LoggedOnDate;
	private String FAAccessType;
	private String TmpParentFolder;
	private String OTP;
	private String Challenge;
	private String Executable;
	private String LaunchParameters;
	private String UserType;
	private String GroupId;
	private String GroupName;
	/**
	 * A public field with no accessor pair; Jackson's default visibility picks up public fields,
	 * so it is written under its own name. Because it starts as false rather than null, NON_NULL
	 * keeps it in the output unless it is set to null.
	 */
	public Boolean IsOfflineAllowed = false;
	private String PasswordChangeLevel;
	
	/**
	 * The annotation sits only on the getter, yet the unannotated setter shares its implicit bean
	 * name, so Jackson links the two and uses the same key when reading.
	 */
	@JsonProperty("TmpParentFolder")
	public String getTmpParentFolder() {
		return TmpParentFolder;
	}
	public void setTmpParentFolder(String tmpParentFolder) {
		this.TmpParentFolder = tmpParentFolder;
	}
	@JsonProperty("GroupName")
	public String getGroupName() {
		return GroupName;
	}
	public void setGroupName(String groupName) {
		this.GroupName = groupName;
	}
	@JsonProperty("UserType")
	public String getUserType() {
		return UserType;
	}
	public void setUserType(String userType) {
		this.UserType = userType;
	}
	@JsonProperty("UserId")
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		this.UserId = userId;
	}
	@JsonProperty("UserName")
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		this.UserName = userName;
	}
	@JsonProperty("Password")
	public String getPassword() {
		return Password;
	}
	public void setPassword(String password) {
		this.Password = password;
	}
	@JsonProperty("Executable")
	public String getExecutable() {
		return Executable;
	}
	public void setExecutable(String exe) {
		this.Executable = exe;
	}
	/**
	 * The JSON key is LaunchParameters even though the accessors are getParams and setParams, so
	 * renaming the methods leaves the key unchanged while editing the annotation changes it.
	 */
	@JsonProperty("LaunchParameters")
	public String getParams() {
		return LaunchParameters;
	}
	public void setParams(String params) {
		this.LaunchParameters = params;
	}
	@JsonProperty("UserSessionId")
	public String getUserSessionId() {
		return UserSessionId;
	}
	public void setUserSessionId(String userSessionId) {
		this.UserSessionId = userSessionId;
	}
	
	@JsonProperty("IPAddress")
	public String getIPAddress() {
		return IPAddress;
	}
	public void setIPAddress(String iPAddress) {
		this.IPAddress = iPAddress;
	}
	@JsonProperty("IPMACAddress")
	public String getIPMACAddress() {
		return IPMACAddress;
	}
	public void setIPMACAddress(String iPMACAddress) {
		this.IPMACAddress = iPMACAddress;
	}
	@JsonProperty("BIOSSerialID")
	public String getBIOSSerialID() {
		return BIOSSerialID;
	}
	public void setBIOSSerialID(String bIOSSerialID) {
		this.BIOSSerialID = bIOSSerialID;
	}
	@JsonProperty("ProcessorID")
	public String getProcessorID() {
		return ProcessorID;
	}
	public void setProcessorID(String processorID) {
		this.ProcessorID = processorID;
	}
	@JsonProperty("UserDisplayName")
	public String getUserDisplayName() {
		return UserDisplayName;
	}
	public void setUserDisplayName(String userDisplayName) {
		this.UserDisplayName = userDisplayName;
	}
	@JsonProperty("DomainName")
	public String getDomainName() {
		return DomainName;
	}
	public void setDomainName(String domainName) {
		this.DomainName = domainName;
	}
	@JsonProperty("LoggedOnDate")
	public String getLoggedOnDate() {
		return LoggedOnDate;
	}
	public void setLoggedOnDate(String loggedOnDate) {
		this.LoggedOnDate = loggedOnDate;
	}
	@JsonProperty("FAAccessType")
	public String getFAAccessType() {
		return FAAccessType;
	}
	public void setFAAccessType(String _FAAccessType) {
		this.FAAccessType = _FAAccessType;
	}
	
	@JsonProperty("OTP")
	public String getOTP() {
		return OTP;
	}
	public void setOTP(String _otp) {
		this.OTP = _otp;
	}
	
	@JsonProperty("Challenge")
	public String getChallenge() {
		return Challenge;
	}
	public void setChallenge(String _challenge) {
		this.Challenge = _challenge;
	}
	
	@JsonProperty("PasswordChangeLevel")
	public String getPasswordChangeLevel() {
		return PasswordChangeLevel;
	}
	public void setPasswordChangeLevel(String _passwordChangeLevel) {
		this.PasswordChangeLevel = _passwordChangeLevel;
	}
	
	
}
