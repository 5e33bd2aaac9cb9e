/*
 * Holds one row of ticket data in nine text values, from the ticket's id and number to its status
 * and who it is pending with, each in a private JavaFX SimpleStringProperty. Getters and setters
 * only read or replace the string. The property objects never leave the class, so no caller can
 * bind to them or observe changes. Every value starts as an empty string.
 */
package com.jaldetra.model;

import javafx.beans.property.SimpleStringProperty;

public class TicketPendingLogTable{ 
	
	/**
	 * Starting each property at "" means a row built with only some setters called shows blank
	 * text in the rest instead of null; an explicit setter call with null does store null.
	 */
	private final SimpleStringProperty FinalApproverProperty = new SimpleStringProperty("");
	private final SimpleStringProperty RequestedByProperty = new SimpleStringProperty("");
	/**
	 * TicketId and TicketNumber are separate values; nothing here ties one to the other or checks
	 * either for duplicates.
	 */
	private final SimpleStringProperty TicketNumberProperty = new SimpleStringProperty("");
	private final SimpleStringProperty LOBProperty = new SimpleStringProperty("");
	private final SimpleStringProperty ServerDomainNameProperty = new SimpleStringProperty("");
	/**
	 * TicketType, CurrentStatus and PendingWith are free text, and no allowed set of values is
	 * enforced here.
	 */
	private final SimpleStringProperty TicketTypeProperty = new SimpleStringProperty("");
	private final SimpleStringProperty CurrentStatusProperty = new SimpleStringProperty("");
	private final SimpleStringProperty PendingWithProperty = new SimpleStringProperty("");
	private final SimpleStringProperty TicketIdProperty = new SimpleStringProperty("");
	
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
	public String getTicketNumber() 
	{	return TicketNumberProperty.get(); }
	public void setTicketNumber(String id)
	{	TicketNumberProperty.set(id); }
	//------------------------------------------------------------------------
	public String getLOB() 
	{	return LOBProperty.get(); }
	public void setLOB(String id)
	{	LOBProperty.set(id); }
	//------------------------------------------------------------------------
	public String getServerDomainName() 
	{	return ServerDomainNameProperty.get(); }
	public void setServerDomainName(String id)
	{	ServerDomainNameProperty.set(id); }
	//------------------------------------------------------------------------
	public String getTicketType() 
	{	return TicketTypeProperty.get(); }
	public void setTicketType(String id)
	{	TicketTypeProperty.set(id); }
	//------------------------------------------------------------------------
	public String getCurrentStatus() 
	{	return CurrentStatusProperty.get(); }
	public void setCurrentStatus(String id)
	{	CurrentStatusProperty.set(id); }
	//------------------------------------------------------------------------
	public String getPendingWith() 
	{	return PendingWithProperty.get(); }
	public void setPendingWith(String id)
	{	PendingWithProperty.set(id); }
	//------------------------------------------------------------------------
	public String getTicketId() 
	{	return TicketIdProperty.get(); }
	public void setTicketId(String id)
	{	TicketIdProperty.set(id); }

}
