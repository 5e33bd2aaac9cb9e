/*
 * Backs one selectable row of a JavaFX table of service access requests. Each column value lives
 * in a SimpleStringProperty created with "", and a CheckBox made in the constructor carries the
 * row's selection. The getters and setters only unwrap and wrap the properties, while setSelect
 * drives the CheckBox directly. A freshly built row therefore reads "" in every column and starts
 * unticked.
 */
package com.jaldetra.model;

import javafx.beans.property.SimpleStringProperty;
import javafx.scene.control.CheckBox;

public class ServiceAccessRequestTable {
	private final SimpleStringProperty TransIDProperty = new SimpleStringProperty("");
	private final SimpleStringProperty CurrentApprovalLevelProperty = new SimpleStringProperty("");
	private final SimpleStringProperty WorkflowIDProperty = new SimpleStringProperty("");
	private final SimpleStringProperty RequestedByProperty = new SimpleStringProperty("");
	private final SimpleStringProperty RequestedOnProperty = new SimpleStringProperty("");
	private final SimpleStringProperty DescriptionProperty = new SimpleStringProperty("");
	private final SimpleStringProperty AccessTypeProperty = new SimpleStringProperty("");
	private final SimpleStringProperty ServiceProperty = new SimpleStringProperty("");
	private final SimpleStringProperty CurrentStatusProperty = new SimpleStringProperty("");
	private final SimpleStringProperty PendingWithProperty = new SimpleStringProperty("");
	private final SimpleStringProperty IsOffline = new SimpleStringProperty("");

	/**
	 * select is assigned only in the constructor, which finishes before any method can be called,
	 * so it is always non-null here.
	 */
	public void setSelect(boolean simpleBooleanProperty) {
		select.setSelected(simpleBooleanProperty);
	}

	/**
	 * Returns the CheckBox instance itself, so changes made through it and through setSelect act
	 * on the same selection state.
	 */
	public CheckBox getSelect() {
		return select;
	}

	/**
	 * Declared after the methods that use it, which Java allows for fields. It is private and has
	 * no setter, so the constructor's CheckBox stays in place for the row's lifetime.
	 */
	private CheckBox select;

	public ServiceAccessRequestTable() {
		select = new CheckBox();
	}

	public String getTransID() {
		return TransIDProperty.get();
	}

	/**
	 * Stored as text like every other column, so no number parsing or format check happens here.
	 */
	public void setTransID(String id) {
		this.TransIDProperty.set(id);
	}

	public String getCurrentApprovalLevel() {
		return CurrentApprovalLevelProperty.get();
	}

	public void setCurrentApprovalLevel(String id) {
		this.CurrentApprovalLevelProperty.set(id);
	}

	public String getWorkflowID() {
		return WorkflowIDProperty.get();
	}

	public void setWorkflowID(String id) {
		this.WorkflowIDProperty.set(id);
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

	public String getIsOffline() {
		return IsOffline.get();
	}


	public void setIsOffline(String id) {
		this.IsOffline.set(id);
	}
}
