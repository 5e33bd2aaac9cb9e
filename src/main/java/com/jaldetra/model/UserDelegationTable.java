/*
 * Wraps a delegation record in JavaFX string properties so it can back a table row. Each field is
 * a private final SimpleStringProperty that starts as the empty string, and the getters and
 * setters read and write the property value, not a plain field. No method hands out the property
 * objects, so outside code can read values through the getters but cannot bind to them or listen
 * for changes. A setter given null stores null, after which the matching getter returns null
 * instead of the empty string.
 */
package com.jaldetra.model;

import javafx.beans.property.SimpleStringProperty;

public class UserDelegationTable {

	/**
	 * Each property is final and starts as the empty string, so a row whose setters were never
	 * called shows blanks rather than null.
	 */
	private final SimpleStringProperty ApprovalTypeProperty = new SimpleStringProperty("");
	private final SimpleStringProperty UserNameProperty = new SimpleStringProperty("");
	private final SimpleStringProperty FromDateProperty = new SimpleStringProperty("");
	private final SimpleStringProperty ToDateProperty = new SimpleStringProperty("");
	private final SimpleStringProperty IsActiveProperty = new SimpleStringProperty("");
	private final SimpleStringProperty CreadtedOnProperty = new SimpleStringProperty("");
	private final SimpleStringProperty wdd_idProperty = new SimpleStringProperty("");
	private final SimpleStringProperty wdd_wdm_idProperty = new SimpleStringProperty("");
	private final SimpleStringProperty wdm_sls_idProperty = new SimpleStringProperty("");
	private final SimpleStringProperty wdm_delegation_user_idProperty = new SimpleStringProperty("");
	private final SimpleStringProperty wdd_delegated_user_idProperty = new SimpleStringProperty("");
	/**
	 * Raw and formatted dates are separate properties, and nothing here derives one from the
	 * other, so callers must set both to keep them in step.
	 */
	private final SimpleStringProperty FormattedFromDateProperty = new SimpleStringProperty("");
	private final SimpleStringProperty FormattedToDateProperty = new SimpleStringProperty("");
	
	
	public String getApprovalType() {
		return ApprovalTypeProperty.get();
	}
	
	public void setApprovalType(String id) {
		ApprovalTypeProperty.set(id);		
	}
	
	public String getUserName() {
		return UserNameProperty.get();
	}
	
	public void setUserName(String id) {
		UserNameProperty.set(id);		
	}
	
	
	
	public String getFromDate() {
		return FromDateProperty.get();
	}
	
	public void setFromDate(String id) {
		FromDateProperty.set(id);		
	}
	
	public String getFormattedFromDate() {
		return FormattedFromDateProperty.get();
	}
	
	public void setFormattedFromDate(String id) {
		FormattedFromDateProperty.set(id);		
	}
	
	public String getToDate() {
		return ToDateProperty.get();
	}
	
	public void setToDate(String id) {
		ToDateProperty.set(id);		
	}
	
	public String getFormattedToDate() {
		return FormattedToDateProperty.get();
	}
	
	public void setFormattedToDate(String id) {
		FormattedToDateProperty.set(id);		
	}
	
	
	public String getIsActive() {
		return IsActiveProperty.get();
	}
	
	/**
	 * Writes the property read by getIsActive; the two methods differ in name, so callers use this
	 * exact spelling.
	 */
	public void setIsActiove(String id) {
		IsActiveProperty.set(id);		
	}
	
	
	
	public String getCreadtedOn() {
		return CreadtedOnProperty.get();
	}
	
	public void setCreadtedOn(String id) {
		CreadtedOnProperty.set(id);		
	}
	
	
	public String getwdd_id() {
		return wdd_idProperty.get();
	}
	
	public void setwdd_id(String id) {
		wdd_idProperty.set(id);		
	}
	
	
	
	public String getwdd_wdm_id() {
		return wdd_wdm_idProperty.get();
	}
	
	public void setwdd_wdm_id(String id) {
		wdd_wdm_idProperty.set(id);		
	}
	
	
	public String getwdm_sls_id() {
		return wdm_sls_idProperty.get();
	}
	
	public void setwdm_sls_id(String id) {
		wdm_sls_idProperty.set(id);		
	}
	
	
	public String getwdm_delegation_user_id() {
		return wdm_delegation_user_idProperty.get();
	}
	
	public void setwdm_delegation_user_id(String id) {
		wdm_delegation_user_idProperty.set(id);		
	}
	
	
	
	public String getwdd_delegated_user_id() {
		return wdd_delegated_user_idProperty.get();
	}
	
	public void setwdd_delegated_user_id(String id) {
		wdd_delegated_user_idProperty.set(id);		
	}
	
	
}
