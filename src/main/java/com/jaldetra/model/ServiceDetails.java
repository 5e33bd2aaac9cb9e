/*
 * Holds one service entry's connection, gateway, display, restriction and session-state values as
 * a mutable bean with one getter and one setter per field. Each accessor only reads or replaces
 * its field and none validates, converts or copies, so the two lists and the Date are shared with
 * whoever passed them in. Boxed Boolean fields start as null, while primitive boolean, int and
 * double fields start as false or zero, which matters for the NON_NULL rule on the class. Nothing
 * orders the setter calls: any field may be set or left unset on its own.
 */
package com.jaldetra.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.Date;
import java.util.List;

/**
 * When Jackson writes this object, fields whose value is null are left out. Primitive fields can
 * never be null, so UseGatewayServer, IsEnableVideoLog, LOBId, AccessType, OneTimeServiceId and
 * Timedifference are always written through their getters. For example, LOBId appears as 0 when it
 * was never set.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ServiceDetails {
	
	/**
	 * Identifier and address fields are plain strings with no format check, so an empty or
	 * malformed value is stored exactly as given.
	 */
	private String ServiceId;
	private String ServiceTypeId;
	private String ServiceTempName;
	private String ServiceType;
	private String IpAddress;
	private String HostName;
	private String ServiceDomain;
	private String ServiceDisplayName;
	private String ServiceSessionId;
	private String ServiceWindowTitle;
	/**
	 * Port is text rather than a number, so no range check happens here; a caller that needs an
	 * int must parse it and handle a non-numeric value.
	 */
	private String Port;
	private String ServiceUsername;
	private String ServicePassword;
	private String ServiceSubType;
	private String Description;
	private boolean UseGatewayServer;
	/**
	 * The gateway address and credentials are stored independently of UseGatewayServer; nothing
	 * here requires them when the flag is true or clears them when it is false.
	 */
	private String GatewayServerIp;
	private String GatewayServerPort;
	private String GatewayServerUsername;
	private String GatewayServerPassword;
	private String PuttyWebServiceUrl;
	private String LaunchParameters;
	/**
	 * Exposed through getIsEnableVideoLog and setIsEnableVideoLog rather than an is-prefixed
	 * getter, and false until set.
	 */
	private boolean IsEnableVideoLog;
	private String Field1;
	private String Field2;
	private String Field3;
	private String Field4;
	/**
	 * Both restriction lists start as null, not empty, so callers must check for null before
	 * iterating.
	 */
	private List<String> RestrictedCommands;
	private List<RestrictedProcesses> RestrictedProcesses;
	private String tagName; 
	private String LOBName;
	private int LOBId;
	private String ServiceRename;
	private String IconString;
	private String Color;
	private String APPEXE;
	/**
	 * Public as well as wrapped by setAccessType and getAccessType, so code may read or write it
	 * directly; both routes touch the same int, which defaults to 0.
	 */
	public int AccessType;
	private int OneTimeServiceId;
	/**
	 * A double that defaults to 0.0; this class attaches no unit to it and does no arithmetic on
	 * it.
	 */
	private double Timedifference;
	/**
	 * This field and the boxed Booleans SessionEnd, OpenInFrame and ValidateUserSession start as
	 * null, so their getters can return null. Unboxing such a result into a boolean throws
	 * NullPointerException, and under the class's NON_NULL rule these fields are left out of JSON
	 * until set.
	 */
	private Boolean TimeOutWarningShown;
	/**
	 * Stored by reference: java.util.Date is mutable, so changing the instance passed to
	 * setSessionStart later also changes what getSessionStart returns.
	 */
	private Date SessionStart;
	private Boolean SessionEnd;
	private Boolean OpenInFrame;
	private String ReconcileStatus;
	private Boolean ValidateUserSession;

	public String getReconcileStatus() {
		return ReconcileStatus;
	}
	public void setReconcileStatus(String reconcileStatus) {
		ReconcileStatus = reconcileStatus;
	}
	public String getServiceTypeId() {
		return ServiceTypeId;
	}

	public void setServiceTypeId(String serviceTypeId) {
		ServiceTypeId = serviceTypeId;
	}

	public String getServiceId() {
		return ServiceId;
	}

	public void setServiceId(String serviceId) {
		ServiceId = serviceId;
	}

	public String getServiceTempName() {
		return ServiceTempName;
	}

	public void setServiceTempName(String serviceTempName) {
		ServiceTempName = serviceTempName;
	}

	public String getServiceType() {
		return ServiceType;
	}

	public void setServiceType(String serviceType) {
		ServiceType = serviceType;
	}

	public String getIpAddress() {
		return IpAddress;
	}

	public void setIpAddress(String ipAddress) {
		IpAddress = ipAddress;
	}

	public String getHostName() {
		return HostName;
	}

	public void setHostName(String hostName) {
		HostName = hostName;
	}

	public String getServiceDomain() {
		return ServiceDomain;
	}

	public void setServiceDomain(String serviceDomain) {
		ServiceDomain = serviceDomain;
	}

	public String getServiceDisplayName() {
		return ServiceDisplayName;
	}

	public void setServiceDisplayName(String serviceDisplayName) {
		ServiceDisplayName = serviceDisplayName;
	}

	public String getServiceSessionId() {
		return ServiceSessionId;
	}

	public void setServiceSessionId(String serviceSessionId) {
		ServiceSessionId = serviceSessionId;
	}

	public String getServiceWindowTitle() {
		return ServiceWindowTitle;
	}

	public void setServiceWindowTitle(String serviceWindowTitle) {
		ServiceWindowTitle = serviceWindowTitle;
	}

	public String getPort() {
		return Port;
	}

	public void setPort(String port) {
		Port = port;
	}

	public String getServiceUsername() {
		return ServiceUsername;
	}

	public void setServiceUsername(String serviceUsername) {
		ServiceUsername = serviceUsername;
	}

	public String getServicePassword() {
		return ServicePassword;
	}

	public void setServicePassword(String servicePassword) {
		ServicePassword = servicePassword;
	}

	public String getServiceSubType() {
		return ServiceSubType;
	}

	public void setServiceSubType(String serviceSubType) {
		ServiceSubType = serviceSubType;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public boolean isUseGatewayServer() {
		return UseGatewayServer;
	}

	public void setUseGatewayServer(boolean useGatewayServer) {
		UseGatewayServer = useGatewayServer;
	}

	public String getGatewayServerIp() {
		return GatewayServerIp;
	}

	public void setGatewayServerIp(String gatewayServerIp) {
		GatewayServerIp = gatewayServerIp;
	}

	public String getGatewayServerPort() {
		return GatewayServerPort;
	}

	public void setGatewayServerPort(String gatewayServerPort) {
		GatewayServerPort = gatewayServerPort;
	}

	public String getGatewayServerUsername() {
		return GatewayServerUsername;
	}

	public void setGatewayServerUsername(String gatewayServerUsername) {
		GatewayServerUsername = gatewayServerUsername;
	}

	public String getGatewayServerPassword() {
		return GatewayServerPassword;
	}

	public void setGatewayServerPassword(String gatewayServerPassword) {
		GatewayServerPassword = gatewayServerPassword;
	}

	public String getPuttyWebServiceUrl() {
		return PuttyWebServiceUrl;
	}

	public void setPuttyWebServiceUrl(String puttyWebServiceUrl) {
		PuttyWebServiceUrl = puttyWebServiceUrl;
	}

	public String getLaunchParameters() {
		return LaunchParameters;
	}

	public void setLaunchParameters(String launchParameters) {
		LaunchParameters = launchParameters;
	}

	public boolean getIsEnableVideoLog() {
		return IsEnableVideoLog;
	}

	public void setIsEnableVideoLog(boolean isEnableVideoLog) {
		IsEnableVideoLog = isEnableVideoLog;
	}

	public String getField1() {
		return Field1;
	}

	public void setField1(String field1) {
		Field1 = field1;
	}

	public String getField2() {
		return Field2;
	}

	public void setField2(String field2) {
		Field2 = field2;
	}

	public String getField3() {
		return Field3;
	}

	public void setField3(String field3) {
		Field3 = field3;
	}

	public String getField4() {
		return Field4;
	}

	public void setField4(String field4) {
		Field4 = field4;
	}

	public List<String> getRestrictedCommands() {
		return RestrictedCommands;
	}

	/**
	 * Keeps the caller's list object itself, so later additions or removals through either
	 * reference are seen by both; passing null makes getRestrictedCommands return null.
	 */
	public void setRestrictedCommands(List<String> restrictedCommands) {
		RestrictedCommands = restrictedCommands;
	}

	public List<RestrictedProcesses> getRestrictedProcesses() {
		return RestrictedProcesses;
	}

	/**
	 * The same shared-reference rule as setRestrictedCommands applies, because this list is not
	 * copied either.
	 */
	public void setRestrictedProcesses(List<RestrictedProcesses> restrictedProcesses) {
		RestrictedProcesses = restrictedProcesses;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public String getLOBName() { return LOBName; }
	public void setLOBName(String lOBName) { LOBName = lOBName; }

	public int getLOBId() { return LOBId; }
	public void setLOBId(int lOBId) { LOBId = lOBId; }

	public String getServiceRename() { return ServiceRename; }
	public void setServiceRename(String serviceRename) { ServiceRename = serviceRename; }

	public String getIconString() { return IconString; }
	public void setIconString(String iconString) { IconString = iconString; }

	public String getColor() { return Color; }
	public void setColor(String color) { Color = color; }

	public String getAPPEXE() { return APPEXE; }
	public void setAPPEXE(String appexe) { APPEXE = appexe; }
	
	public void setAccessType(int access_type) { AccessType = access_type; }
	public int getAccessType() { return AccessType; }
	
	public void setOneTimeServiceId(int oneTimeServiceId) { OneTimeServiceId = oneTimeServiceId; }
	public int getOneTimeServiceId() { return OneTimeServiceId; }
	
	public void setTimedifference(double timedifference){ Timedifference = timedifference; }
	public double getTimedifference(){ return Timedifference; }

	public void setSessionStart(Date sessionStart){ SessionStart = sessionStart; }
	public Date getSessionStart(){ return SessionStart; }
	
	public void setTimeOutWarningShown(Boolean timeOutWarningShown){ TimeOutWarningShown = timeOutWarningShown; }
	public Boolean getTimeOutWarningShown(){ return TimeOutWarningShown; }
	
	public void setSessionEnd(Boolean sessionEnd){ SessionEnd = sessionEnd; }
	public Boolean getSessionEnd(){ return SessionEnd; }
	
	public void setOpenInFrame(Boolean openInFrame){ OpenInFrame = openInFrame; }
	public Boolean getOpenInFrame(){ return OpenInFrame; }
	
	public void setValidateUserSession(Boolean validateUserSession){ ValidateUserSession = validateUserSession; }
	public Boolean getValidateUserSession(){ return ValidateUserSession; }
}
