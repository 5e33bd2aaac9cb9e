/*
 * Holds one row of text values (service, requester, request dates, description, status, approver
 * and a view flag), each in a private JavaFX SimpleStringProperty. Every getter reads and every
 * setter replaces the string inside its property. No method returns a property object, so outside
 * code can neither bind to these values nor listen for changes. All eight values start as an empty
 * string rather than null.
 */
package com.jaldetra.model;

import javafx.beans.property.SimpleStringProperty;

public class ServicePasswordPendingLogTable{ 
	
	/**
	 * Initialised to "" so an unset column reads as empty text, not null; calling a setter with
	 * null still stores null, and the getter then returns null.
	 */
	private final SimpleStringProperty FinalApproverProperty = new SimpleStringProperty("");
	private final SimpleStringProperty RequestedByProperty = new SimpleStringProperty("");
	private final SimpleStringProperty RequestedOnProperty = new SimpleStringProperty("");
	private final SimpleStringProperty DescriptionProperty = new SimpleStringProperty("");
	/**
	 * RequestedOn and RequestedTill are kept as text; nothing here parses them or checks their
	 * order.
	 */
	private final SimpleStringProperty RequestedTillProperty = new SimpleStringProperty("");
	private final SimpleStringProperty ServiceProperty = new SimpleStringProperty("");
	private final SimpleStringProperty CurrentStatusProperty = new SimpleStringProperty("");
	/**
	 * IsViewNow is a string, not a boolean, so callers compare its text rather than test a flag.
	 */
	private final SimpleStringProperty IsViewNowProperty = new SimpleStringProperty("");
	
	//------------------------------------------------------------------------
	public String getFinalApprover() 
	{	return FinalApproverProperty.get(); }
	public void setFinalApprover(String id)
	{	FinalApproverProperty.set(id); }
	//------------------------------------------------------------------------
	public String getRequestedBy() 
	{	return RequestedByProperty.get(); }
	public void setRequestedBy(String id)
	{	RequestedByProperty.set(id); }
	//------------------------------------------------------------------------
	public String getRequestedOn() 
	{	return RequestedOnProperty.get(); }
	public void setRequestedOn(String id)
	{	RequestedOnProperty.set(id); }
	//------------------------------------------------------------------------
	public String getDescription() 
	{	return DescriptionProperty.get(); }
	public void setDescription(String id)
	{	DescriptionProperty.set(id); }
	//------------------------------------------------------------------------
	public String getRequestedTill() 
	{	return RequestedTillProperty.get(); }
	public void setRequestedTill(String id)
	{	RequestedTillProperty.set(id); }
	//------------------------------------------------------------------------
	public String getService() 
	{	return ServiceProperty.get(); }
	public void setService(String id)
	{	ServiceProperty.set(id); }
	//------------------------------------------------------------------------
	public String getCurrentStatus() 
	{	return CurrentStatusProperty.get(); }
	public void setCurrentStatus(String id)
	{	CurrentStatusProperty.set(id); }
	//------------------------------------------------------------------------
	public String getIsViewNow() 
	{	return IsViewNowProperty.get(); }
	public void setIsViewNow(String id)
	{	IsViewNowProperty.set(id); }

}
