package com.jaldetra.model;

import javafx.beans.property.SimpleStringProperty;

/**
 * Table row model for scheduled password changes, with one SimpleStringProperty per column: serial
 * number, IP address, host name, service group, maximum and current password age, user name,
 * database instance and service type. Every value, numbers included, is stored as text and starts
 * as an empty string. The properties are private and no method returns them, so code reaches
 * values only through the plain getters and setters and cannot bind or listen to them.
 */
public class PasswordChangeScheduledTable {
	
	private final SimpleStringProperty SrNoProperty = new SimpleStringProperty("");
	private final SimpleStringProperty IPAddressProperty = new SimpleStringProperty("");
	private final SimpleStringProperty HostNameProperty = new SimpleStringProperty("");
	private final SimpleStringProperty ServiceGroupProperty = new SimpleStringProperty("");
	private final SimpleStringProperty MaxPasswordAgeProperty = new SimpleStringProperty("");
	private final SimpleStringProperty CurrentPasswordAgeProperty = new SimpleStringProperty("");
	private final SimpleStringProperty UserNameProperty = new SimpleStringProperty("");
	private final SimpleStringProperty DBInstanceProperty = new SimpleStringProperty("");
	private final SimpleStringProperty ServiceTypeProperty = new SimpleStringProperty("");
	
	
	/**
	 * The serial number is text too, and "" is returned until it is set.
	 */
	public String getSrNo() {
		return SrNoProperty.get();
	}

	public void setSrNo(String inValue) {
		SrNoProperty.set(inValue);
	}
	
	public String getIPAddress() {
		return IPAddressProperty.get();
	}

	public void setIPAddress(String inValue) {
		IPAddressProperty.set(inValue);
	}
	
	public String getHostName() {
		return HostNameProperty.get();
	}

	public void setHostName(String inValue) {
		HostNameProperty.set(inValue);
	}
	
	public String getServiceGroup() {
		return ServiceGroupProperty.get();
	}

	public void setServiceGroup(String inValue) {
		ServiceGroupProperty.set(inValue);
	}	

	/**
	 * Password ages are strings, so comparing two of them orders by characters: "9" sorts after
	 * "10".
	 */
	public String getMaxPasswordAge() {
		return MaxPasswordAgeProperty.get();
	}

	public void setMaxPasswordAge(String inValue) {
		MaxPasswordAgeProperty.set(inValue);
	}
	
	public String getCurrentPasswordAge() {
		return CurrentPasswordAgeProperty.get();
	}

	public void setCurrentPasswordAge(String inValue) {
		CurrentPasswordAgeProperty.set(inValue);
	}
	
	public String getUserName() {
		return UserNameProperty.get();
	}

	public void setUserName(String inValue) {
		UserNameProperty.set(inValue);
	}
	
	public String getDBInstance() {
		return DBInstanceProperty.get();
	}

	public void setDBInstance(String inValue) {
		DBInstanceProperty.set(inValue);
	}
	
	public String getServiceType() {
		return ServiceTypeProperty.get();
	}

	public void setServiceType(String inValue) {
		ServiceTypeProperty.set(inValue);
	}

}
