/*
 * Holds one row of a JavaFX table of password requests, with each text or flag column in its own
 * Simple*Property and a CheckBox, an optional ImageView and a plain transaction id alongside. The
 * constructor must run before any accessor, because it creates the CheckBox and every property.
 * After that, each string getter returns "" and getStatus returns false until a setter runs. The
 * getters and setters only unwrap and wrap the properties, and no property object is handed out.
 */
package com.jaldetra.model;

import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.scene.control.CheckBox;
import javafx.scene.image.ImageView;

public class PasswordRequestTable {
	private final SimpleStringProperty RequestedByProperty;
	private final SimpleStringProperty RequestedOnProperty ;
	private final SimpleStringProperty DescriptionProperty ;
	private final SimpleBooleanProperty StatusProperty ;
	private final SimpleStringProperty RequestedTillProperty ;
	private final SimpleStringProperty ServiceProperty ;
	private final SimpleStringProperty CurrentStatusProperty;
	private final SimpleStringProperty CurrentStatusIDProperty;
	private final SimpleStringProperty RequestIdProperty;
	/**
	 * This is a plain public String, not a property, so it starts as null while the other text
	 * columns start as "". getTransID and setTransID read and write this same field.
	 */
	public String TransId;
	/**
	 * Stays null until setImage is called, because the constructor does not create one.
	 */
	private ImageView image;
	/**
	 * Ticks or clears the row's CheckBox, which the constructor has already created, so select is
	 * set by the time this runs.
	 */
	public void setSelect(boolean simpleBooleanProperty) {
		select.setSelected(simpleBooleanProperty);
	}

	private CheckBox select;
	public void setSelect(CheckBox select) {
	}
	public CheckBox getSelect() {
		return select;
	}
	public void setImage(ImageView value) {
		image=value;
	}
	public ImageView getImage() {
		return image;
	}


	public PasswordRequestTable() {
		select=new CheckBox();
		RequestedByProperty = new SimpleStringProperty("");
		RequestedOnProperty = new SimpleStringProperty("");
		DescriptionProperty = new SimpleStringProperty("");
		StatusProperty = new SimpleBooleanProperty(false);
		RequestedTillProperty = new SimpleStringProperty("");
		ServiceProperty = new SimpleStringProperty("");
		CurrentStatusProperty = new SimpleStringProperty("");
		CurrentStatusIDProperty = new SimpleStringProperty("");
		RequestIdProperty = new SimpleStringProperty("");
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
	public String getRequestedTill() {
		return RequestedTillProperty.get();
	}

	public void setRequestedTill(String id) {
		this.RequestedTillProperty.set(id);
	}
	public String getService() {
		return ServiceProperty.get();
	}

	public void setService(String id) {
		this.ServiceProperty.set(id);
	}
	/**
	 * getCurrentStatus and setCurrentStatus both use CurrentStatusIDProperty, while
	 * getCurrentStatusID and setCurrentStatusID both use CurrentStatusProperty, so each getter
	 * reads back what its paired setter wrote.
	 */
	public String getCurrentStatus() {
		return CurrentStatusIDProperty.get();
	}

	public void setCurrentStatus(String id) {
		this.CurrentStatusIDProperty.set(id);
	}
	public String getCurrentStatusID() {
		return CurrentStatusProperty.get();
	}

	public void setCurrentStatusID(String id) {
		this.CurrentStatusProperty.set(id);
	}
	public Boolean getStatus() {
		return StatusProperty.get();
	}

	/**
	 * SimpleBooleanProperty.set takes a primitive boolean, so the Boolean argument is unboxed and
	 * passing null throws NullPointerException.
	 */
	public void setStatus(Boolean id) {
		this.StatusProperty.set(id);
	}
	public String getRequestId() {
		return RequestIdProperty.get();
	}

	public void setRequestId(String id) {
		this.RequestIdProperty.set(id);
	}
	/**
	 * @return the transId
	 */
	public String getTransID() {
		return TransId;
	}
	/**
	 * @param id the transId to set
	 */
	public void setTransID(String id) {
		this.TransId = id;
	}


}
