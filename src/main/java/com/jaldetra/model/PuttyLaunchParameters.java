/*
 * Bundles user, service and session ids, an address, a port, an API URL and two further values,
 * all as Strings behind plain getters and setters with no checks. The fields are private and
 * unannotated, so Jackson takes the JSON names from the getters.
 */
package com.jaldetra.model;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * When Jackson serializes this object, any field that is still null is left out of the JSON rather
 * than written as null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)

public class PuttyLaunchParameters {
	private String UserId;
	private String ServiceId;
	private String ServiceTypeId;
	private String UserSessionId;
	private String ServiceSessionId;
	private String Ip;
	/**
	 * Kept as a String, so no numeric parsing or range check happens here.
	 */
	private String Port;
	private String ApiUrl;
	private String COORDI;
	private String WNM;
	
	
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}
	public String getServiceId() {
		return ServiceId;
	}
	public void setServiceId(String serviceId) {
		ServiceId = serviceId;
	}
	public String getServiceTypeId() {
		return ServiceTypeId;
	}
	public void setServiceTypeId(String serviceTypeId) {
		ServiceTypeId = serviceTypeId;
	}
	public String getUserSessionId() {
		return UserSessionId;
	}
	public void setUserSessionId(String userSessionId) {
		UserSessionId = userSessionId;
	}
	public String getServiceSessionId() {
		return ServiceSessionId;
	}
	public void setServiceSessionId(String serviceSessionId) {
		ServiceSessionId = serviceSessionId;
	}
	public String getIp() {
		return Ip;
	}
	public void setIp(String ip) {
		Ip = ip;
	}
	public String getPort() {
		return Port;
	}
	public void setPort(String port) {
		Port = port;
	}
	public String getApiUrl() {
		return ApiUrl;
	}
	public void setApiUrl(String apiUrl) {
		ApiUrl = apiUrl;
	}
	public String getCOORDI() {
		return COORDI;
	}
	public void setCOORDI(String cOORDI) {
		COORDI = cOORDI;
	}
	public String getWNM() {
		return WNM;
	}
	public void setWNM(String wNM) {
		WNM = wNM;
	}
	
	
}
