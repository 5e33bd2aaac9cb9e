/*
 * Wraps a VPN server entry in JavaFX string properties for table display, each starting as the
 * empty string and reachable only through value getters and setters. The IsEncrypted, IsEnabled
 * and IsUseForDB flags, booleans in VPNServer, are strings here, so any conversion to or from true
 * and false is left to the caller.
 */
package com.jaldetra.model;

import javafx.beans.property.SimpleStringProperty;

public class VPNServerTable {

	private final SimpleStringProperty ActionTypeProperty = new SimpleStringProperty("");
	private final SimpleStringProperty UserNameProperty = new SimpleStringProperty("");
	private final SimpleStringProperty IDProperty = new SimpleStringProperty("");
	/**
	 * Held as text with no parsing, so the value is stored and shown exactly as given, whatever
	 * its spelling.
	 */
	private final SimpleStringProperty IsEncryptedProperty = new SimpleStringProperty("");
	private final SimpleStringProperty IPAddressProperty = new SimpleStringProperty("");
	/**
	 * The port is text and is not checked to be numeric, so a blank or non-digit value is kept as
	 * is.
	 */
	private final SimpleStringProperty PortNoProperty = new SimpleStringProperty("");
	/**
	 * Stored in a property like any other column, so the getter returns exactly the string last
	 * set, with no masking applied here.
	 */
	private final SimpleStringProperty PasswordProperty = new SimpleStringProperty("");
	private final SimpleStringProperty VPNKeyProperty = new SimpleStringProperty("");
	private final SimpleStringProperty UserIdProperty = new SimpleStringProperty("");
	private final SimpleStringProperty IsEnabledProperty = new SimpleStringProperty("");
	private final SimpleStringProperty IsUseForDBProperty = new SimpleStringProperty("");
	
	
	public String getActionType() {
		return ActionTypeProperty.get();
	}
	
	public void setActionType(String id) {
		ActionTypeProperty.set(id);		
	}
	
	
	public String getUserName() {
		return UserNameProperty.get();
	}
	
	public void setUserName(String id) {
		UserNameProperty.set(id);		
	}
	
	
	
	public String getID() {
		return IDProperty.get();
	}
	
	public void setID(String id) {
		IDProperty.set(id);		
	}
	
	
	public String getIsEncrypted() {
		return IsEncryptedProperty.get();
	}
	
	public void setIsEncrypted(String id) {
		IsEncryptedProperty.set(id);		
	}
	
	
	public String getIPAddress() {
		return IPAddressProperty.get();
	}
	
	public void setIPAddress(String id) {
		IPAddressProperty.set(id);		
	}
	

	public String getPortNo() {
		return PortNoProperty.get();
	}
	
	public void setPortNo(String id) {
		PortNoProperty.set(id);		
	}
	
	
	public String getPassword() {
		return PasswordProperty.get();
	}
	
	public void setPassword(String id) {
		PasswordProperty.set(id);		
	}
	
	
	public String getVPNKey() {
		return VPNKeyProperty.get();
	}
	
	public void setVPNKey(String id) {
		VPNKeyProperty.set(id);		
	}
	


	
	public String getUserId() {
		return UserIdProperty.get();
	}
	
	public void setUserId(String id) {
		UserIdProperty.set(id);		
	}
	
	
	public String getIsEnabled() {
		return IsEnabledProperty.get();
	}
	
	public void setIsEnabled(String id) {
		IsEnabledProperty.set(id);		
	}

	public String getIsUseForDB() {
		return IsUseForDBProperty.get();
	}
	
	public void setIsUseForDB(String id) {
		IsUseForDBProperty.set(id);		
	}

	
}
