/*
 * Holds one display row for a ticket table. It has the same eleven text values as TicketRequest,
 * each wrapped in a private SimpleStringProperty, plus an ImageView kept as a plain field. Getters
 * and setters only read or replace values, and the property objects are never handed out, so
 * callers cannot bind to them. Text values start as empty strings, while the image starts as null.
 */
package com.jaldetra.model;

import javafx.beans.property.SimpleStringProperty;
import javafx.scene.image.ImageView;

public class TicketRequestTable{ 
	
	/**
	 * Because of the empty-string defaults, a row filled from a source with missing values still
	 * reads "" for every column that was not set; setting null overrides this, and the getter then
	 * returns null.
	 */
	private final SimpleStringProperty TicketIdProperty = new SimpleStringProperty("");
	private final SimpleStringProperty TicketNumberProperty = new SimpleStringProperty("");
	private final SimpleStringProperty ServerGroupProperty = new SimpleStringProperty("");
	private final SimpleStringProperty ServerDomainNameProperty = new SimpleStringProperty("");
	private final SimpleStringProperty TicketTypeProperty = new SimpleStringProperty("");
	private final SimpleStringProperty ActivityTypeProperty = new SimpleStringProperty("");
	private final SimpleStringProperty OriginatorProperty = new SimpleStringProperty("");
	private final SimpleStringProperty ExecutorProperty = new SimpleStringProperty("");
	
	/**
	 * StartTime and EndTime are plain text; nothing here parses them or checks that the end
	 * follows the start.
	 */
	private final SimpleStringProperty StartTimeProperty = new SimpleStringProperty("");
	private final SimpleStringProperty EndTimeProperty = new SimpleStringProperty("");
	private final SimpleStringProperty CurrentStatusProperty = new SimpleStringProperty("");
	
	/**
	 * Not a property and not initialised, so getImage returns null until setImage is called.
	 */
	private ImageView image;
	
	/**
	 * An ImageView is a scene-graph node and can have only one parent at a time, so one instance
	 * shared between rows shown together moves to wherever it was last added.
	 */
	public void setImage(ImageView value) { image=value; }
	public ImageView getImage() { return image; }
	
	//------------------------------------------------------------------------
	public String getTicketId() 
	{	return TicketIdProperty.get(); }
	public void setTicketId(String id)
	{	TicketIdProperty.set(id); }
	//------------------------------------------------------------------------
	public String getTicketNumber() 
	{	return TicketNumberProperty.get(); }
	public void setTicketNumber(String id)
	{	TicketNumberProperty.set(id); }
	//------------------------------------------------------------------------
	public String getServerGroup() 
	{	return ServerGroupProperty.get(); }
	public void setServerGroup(String id)
	{	ServerGroupProperty.set(id); }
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
	public String getActivityType() 
	{	return ActivityTypeProperty.get(); }
	public void setActivityType(String id)
	{	ActivityTypeProperty.set(id); }
	//------------------------------------------------------------------------
	public String getOriginator() 
	{	return OriginatorProperty.get(); }
	public void setOriginator(String id)
	{	OriginatorProperty.set(id); }
	//------------------------------------------------------------------------
	public String getExecutor() 
	{	return ExecutorProperty.get(); }
	public void setExecutor(String id)
	{	ExecutorProperty.set(id); }
	//------------------------------------------------------------------------
	public String getStartTime() 
	{	return StartTimeProperty.get(); }
	public void setStartTime(String id)
	{	StartTimeProperty.set(id); }
	//------------------------------------------------------------------------
	public String getEndTime() 
	{	return EndTimeProperty.get(); }
	public void setEndTime(String id)
	{	EndTimeProperty.set(id); }
	//------------------------------------------------------------------------
	public String getCurrentStatus() 
	{	return CurrentStatusProperty.get(); }
	public void setCurrentStatus(String id)
	{	CurrentStatusProperty.set(id); }

}
