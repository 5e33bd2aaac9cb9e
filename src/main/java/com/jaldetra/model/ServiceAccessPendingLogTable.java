/*
 * Backs one row of a JavaFX table of pending access requests with one SimpleStringProperty per
 * column. Each property is created inline with "", so a fresh row reads empty text rather than
 * null. The getters and setters only unwrap and wrap these properties. No property object is
 * exposed, so outside code works with plain String values only.
 */
package com.jaldetra.model;

import javafx.beans.property.SimpleStringProperty;

public class ServiceAccessPendingLogTable {
	private final SimpleStringProperty FinalApproverProperty =  new SimpleStringProperty("");
	private final SimpleStringProperty RequestedByProperty = new SimpleStringProperty("");	
	private final SimpleStringProperty RequestedOnProperty = new SimpleStringProperty("");	
	private final SimpleStringProperty DescriptionProperty = new SimpleStringProperty("");	
	private final SimpleStringProperty AccessTypeProperty = new SimpleStringProperty("");	
	private final SimpleStringProperty ServiceProperty = new SimpleStringProperty("");	
	private final SimpleStringProperty CurrentStatusProperty = new SimpleStringProperty("");		
	private final SimpleStringProperty PendingWithProperty = new SimpleStringProperty("");	
	private final SimpleStringProperty WFIDProperty = new SimpleStringProperty("");
	/**
	 * Named without the Property suffix, yet it is a SimpleStringProperty like the others and is
	 * reached only through getIsOffline and setIsOffline. The flag is held as text, not as a
	 * boolean.
	 */
	private final SimpleStringProperty IsOffline = new SimpleStringProperty("");
	
	public String getFinalApprover() {
		return FinalApproverProperty.get();
	}

	public void setFinalApprover(String id) {
		this.FinalApproverProperty.set(id);
	}
	public String getRequestedBy() {
		return RequestedByProperty.get();
	}

	public void setRequestedBy(String id) {
		this.RequestedByProperty.set(id);
	}
	public String getRequestedOn() {
		return RequestedOnProperty.get();
	}

	public void setRequestedOn(String id) {
		this.RequestedOnProperty.set(id);
	}
	public String getDescription() {
		return DescriptionProperty.get();
	}

	public void setDescription(String id) {
		this.DescriptionProperty.set(id);
	}
	public String getAccessType() {
		return AccessTypeProperty.get();
	}

	public void setAccessType(String id) {
		this.AccessTypeProperty.set(id);
	}
	public String getService() {
		return ServiceProperty.get();
	}

	public void setService(String id) {
		this.ServiceProperty.set(id);
	}
	public String getCurrentStatus() {
		return CurrentStatusProperty.get();
	}

	public void setCurrentStatus(String id) {
		this.CurrentStatusProperty.set(id);
	}
	public String getPendingWith() {
		return PendingWithProperty.get();
	}

	public void setPendingWith(String id) {
		this.PendingWithProperty.set(id);
	}
	public String getWFID() {
		return WFIDProperty.get();
	}

	public void setWFID(String id) {
		this.WFIDProperty.set(id);
	}

	public String getIsOffline() {
		return IsOffline.get();
	}


	/**
	 * SimpleStringProperty accepts null, so after setIsOffline(null) the getter returns null
	 * instead of "". The same holds for every other setter here.
	 */
	public void setIsOffline(String id) {
		this.IsOffline.set(id);
	}
}
