/*
 * Holds one session history row in JavaFX string properties, each starting as the empty string and
 * reached only through value getters and setters. logId lives outside these properties as a plain
 * public int.
 */
package com.jaldetra.model;

import javafx.beans.property.SimpleStringProperty;

public class UserHistory {

	private final SimpleStringProperty serviceTypeProperty = new SimpleStringProperty("");
	private final SimpleStringProperty hostNameProperty = new SimpleStringProperty("");
	private final SimpleStringProperty hostIpProperty = new SimpleStringProperty("");
	private final SimpleStringProperty usernameProperty = new SimpleStringProperty("");
	private final SimpleStringProperty dbInstanceProperty = new SimpleStringProperty("");
	private final SimpleStringProperty loggedOnProperty = new SimpleStringProperty("");
	private final SimpleStringProperty loggedOutProperty = new SimpleStringProperty("");

	/**
	 * A plain public int, not a property, so changes to it cannot be observed, and it reads 0
	 * until it is assigned.
	 */
	public int logId;

	public String getServiceType() {
		return serviceTypeProperty.get();
	}
	
	public void setServiceType(String id) {
		serviceTypeProperty.set(id);		
	}
	
	
	public String getHostName() {
		return hostNameProperty.get();
	}
	
	public void setHostName(String id) {
		hostNameProperty.set(id);		
	}
	
	
	public String getHostIp() {
		return hostIpProperty.get();
	}
	
	public void setHostIp(String id) {
		hostIpProperty.set(id);		
	}

	public String getUsername() {
		return usernameProperty.get();
	}
	
	public void setUsername(String id) {
		usernameProperty.set(id);		
	}

	public String getDbInstance() { 
		return dbInstanceProperty.get();
	}
	
	public void setDbInstance(String id) {
		dbInstanceProperty.set(id);		
	}
	
	
	public String getLoggedOn() {
		return loggedOnProperty.get();
	}
	
	public void setLoggedOn(String id) {
		loggedOnProperty.set(id);		
	}

	public String getLoggedOut() {
		return loggedOutProperty.get();
	}
	
	public void setLoggedOut(String id) {
		loggedOutProperty.set(id);		
	}

}
