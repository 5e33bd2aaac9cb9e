/*
 * Configuration bundle holding image capture settings, session lockout, a temp folder, service and
 * RDP option lists, assorted feature flags and reference data. Because of the NON_NULL annotation,
 * Jackson omits null properties when it writes this out. Some fields are private with accessors,
 * some are public with accessors, and several public ones have none. Two getters turn a missing
 * flag into false, while the other Boolean getters can return null.
 */
package com.jaldetra.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ConfigurationDetails {

	/**
	 * Image and timing settings are kept as strings, so any numeric use must parse them first.
	 */
	private String ImageWidth;
	private String ImageHeight;
	private String ImageQuality;
	private String SessionImageCaptureFrequency;
	private String SessionLockoutTime;
	private String PublicTempFolder;
	private List<ServiceDetails> ServiceType;
	private List<RdpOption> RdpOption;
	private Boolean IsRDPVideoLogThreadingEnabled;
	private Boolean AllowRDPWithoutTSMoniter;
	private Boolean AllowClipboardToAll;
	public Boolean IsDelegationVisible;
	public Boolean IsServicePwdChgScheduledVisible;
	private String AcmoUrl;
	public List<DropDownData> ReferenceTypeList;
	public String ReconStatus;	
	/**
	 * These three flags start as false rather than null, so they are serialized even when never
	 * set, since NON_NULL skips only nulls.
	 */
	public Boolean IsRestrictedMode = false;
	public Boolean IsEnableOfflineVault = false;
	public Boolean ShowOfflineServicesInMultitab = false;

	public Boolean getShowOfflineServicesInMultitab() {
		return ShowOfflineServicesInMultitab;
	}

	public void setShowOfflineServicesInMultitab(Boolean allowMultitabInOnline) {
		this.ShowOfflineServicesInMultitab = allowMultitabInOnline;
	}

	public String getPublicTempFolder() {
		return PublicTempFolder;
	}

	public void setPublicTempFolder(String publicTempFolder) {
		this.PublicTempFolder = publicTempFolder;
	}

	public String getReconStatus() {
		return ReconStatus;
	}

	public void setReconStatus(String reconStatus) {
		this.ReconStatus = reconStatus;
	}

	public String getImageWidth() {
		return ImageWidth;
	}

	public void setImageWidth(String imageWidth) {
		this.ImageWidth = imageWidth;
	}

	public String getImageHeight() {
		return ImageHeight;
	}

	public void setImageHeight(String imageHeight) {
		this.ImageHeight = imageHeight;
	}

	public String getImageQuality() {
		return ImageQuality;
	}

	public void setImageQuality(String imageQuality) {
		this.ImageQuality = imageQuality;
	}

	public String getSessionImageCaptureFrequency() {
		return SessionImageCaptureFrequency;
	}

	public void setSessionImageCaptureFrequency(String sessionImageCaptureFrequency) {
		this.SessionImageCaptureFrequency = sessionImageCaptureFrequency;
	}

	public String getSessionLockoutTime() {
		return SessionLockoutTime;
	}

	public void setSessionLockoutTime(String sessionLockoutTime) {
		this.SessionLockoutTime = sessionLockoutTime;
	}

	public List<ServiceDetails> getServiceType() {
		return ServiceType;
	}

	public void setServiceType(List<ServiceDetails> serviceType) {
		this.ServiceType = serviceType;
	}

	public List<RdpOption> getRdpOption() {
		return RdpOption;
	}

	public void setRdpOption(List<RdpOption> rdpconfig) {
		this.RdpOption = rdpconfig;
	}

	public Boolean getIsRDPVideoLogThreadingEnabled() {
		return IsRDPVideoLogThreadingEnabled;
	}

	public void setIsRDPVideoLogThreadingEnabled(Boolean isRDPVideoLogThreadingEnabled) {
		this.IsRDPVideoLogThreadingEnabled = isRDPVideoLogThreadingEnabled;
	}

	/**
	 * Returns false when the flag was never set or was set to null, so callers can unbox the
	 * result without a null check.
	 */
	public Boolean getAllowRDPWithoutTSMoniter() {
		if (AllowRDPWithoutTSMoniter != null)
			return AllowRDPWithoutTSMoniter;
		else
			return false;
	}

	public void setAllowRDPWithoutTSMoniter(Boolean allowRDPWithoutTSMoniter) {
		this.AllowRDPWithoutTSMoniter = allowRDPWithoutTSMoniter;
	}

	/**
	 * Follows the same null-to-false rule as getAllowRDPWithoutTSMoniter.
	 */
	public Boolean getAllowClipboardToAll() {
		if (AllowClipboardToAll != null)
			return AllowClipboardToAll;
		return false;
	}

	public void setAllowClipboardToAll(Boolean allowClipboardToAll) {
		this.AllowClipboardToAll = allowClipboardToAll;
	}

	public String getAcmoUrl() {
		return AcmoUrl;
	}

	public void setAcmoUrl(String acmoUrl) {
		AcmoUrl = acmoUrl;
	}

}
