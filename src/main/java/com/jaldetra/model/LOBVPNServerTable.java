package com.jaldetra.model;

import javafx.beans.property.SimpleStringProperty;

/**
 * Table row model for LOB to VPN server assignments, with each column backed by a JavaFX
 * SimpleStringProperty. Each property starts as an empty string, so a getter returns "" until its
 * setter runs, and a setter given null stores null. The properties are private and no method
 * returns them, so outside code reaches the values only through these plain getters and setters
 * and cannot bind or listen to them.
 */
public class LOBVPNServerTable {
	
	private final SimpleStringProperty ActionTypeProperty = new SimpleStringProperty("");
	private final SimpleStringProperty VPNServerIdProperty = new SimpleStringProperty("");
	private final SimpleStringProperty LOBIdProperty = new SimpleStringProperty("");
	private final SimpleStringProperty LOBNameProperty = new SimpleStringProperty("");
	private final SimpleStringProperty LOBDescriptionProperty = new SimpleStringProperty("");
	private final SimpleStringProperty AssignedByProperty = new SimpleStringProperty("");
	
	private final SimpleStringProperty AssignedOnProperty = new SimpleStringProperty("");
	private final SimpleStringProperty IPAddressProperty = new SimpleStringProperty("");
	private final SimpleStringProperty UserIdProperty = new SimpleStringProperty("");
	
	private final SimpleStringProperty ModifiedByProperty = new SimpleStringProperty("");
	private final SimpleStringProperty ModifiedOnProperty = new SimpleStringProperty("");
	
	
	/**
	 * Returns the current value; on a fresh row this is "" rather than null.
	 */
	public String getActionType() {
		return ActionTypeProperty.get();
	}

	/**
	 * Accepts any string, null included; nothing is trimmed or checked.
	 */
	public void setActionType(String inValue) {
		ActionTypeProperty.set(inValue);
	}
	
	public String getVPNServerId() {
		return VPNServerIdProperty.get();
	}

	public void setVPNServerId(String inValue) {
		VPNServerIdProperty.set(inValue);
	}
	
	public String getLOBId() {
		return LOBIdProperty.get();
	}

	public void setLOBId(String inValue) {
		LOBIdProperty.set(inValue);
	}
	
	public String getLOBName() {
		return LOBNameProperty.get();
	}

	public void setLOBName(String inValue) {
		LOBNameProperty.set(inValue);
	}
	
	public String getLOBDescription() {
		return LOBDescriptionProperty.get();
	}

	public void setLOBDescription(String inValue) {
		LOBDescriptionProperty.set(inValue);
	}
	
	public String getAssignedBy() {
		return AssignedByProperty.get();
	}

	public void setAssignedBy(String inValue) {
		AssignedByProperty.set(inValue);
	}	

	public String getAssignedOn() {
		return AssignedOnProperty.get();
	}

	public void setAssignedOn(String inValue) {
		AssignedOnProperty.set(inValue);
	}
	
	public String getIPAddress() {
		return IPAddressProperty.get();
	}

	public void setIPAddress(String inValue) {
		IPAddressProperty.set(inValue);
	}
	
	public String getUserId() {
		return UserIdProperty.get();
	}

	public void setUserId(String inValue) {
		UserIdProperty.set(inValue);
	}
	
	public String getModifiedBy() {
		return ModifiedByProperty.get();
	}

	public void setModifiedBy(String inValue) {
		ModifiedByProperty.set(inValue);
	}
	
	public String getModifiedOn() {
		return ModifiedOnProperty.get();
	}

	public void setModifiedOn(String inValue) {
		ModifiedOnProperty.set(inValue);
	}
}
