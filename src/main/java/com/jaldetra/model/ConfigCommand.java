/*
 * Holds one configured command: its command id, the service type it belongs to and its text.
 */
package com.jaldetra.model;

public class ConfigCommand {
	private Integer ServiceCommandID;
	private Integer ServiceTypeID;
	private String CommandText;

	public Integer getServiceCommandID() {
		return ServiceCommandID;
	}

	public void setServiceCommandID(Integer serviceCommandID) {
		this.ServiceCommandID = serviceCommandID;
	}

	public Integer getServiceTypeID() {
		return ServiceTypeID;
	}

	public void setServiceTypeID(Integer serviceTypeID) {
		this.ServiceTypeID = serviceTypeID;
	}

	public String getCommandText() {
		return CommandText;
	}

	public void setCommandText(String commandText) {
		this.CommandText = commandText;
	}

	/**
	 * Each field appears twice, once directly and once through its getter, followed by the class,
	 * the identity hash code and Object's default toString.
	 */
	@Override
	public String toString() {
		return "ConfigCommand [ServiceCommandID=" + ServiceCommandID + ", ServiceTypeID=" + ServiceTypeID + ", CommandText=" + CommandText + ", getServiceCommandID()=" + getServiceCommandID() + ", getServiceTypeID()=" + getServiceTypeID() + ", getCommandText()=" + getCommandText() + ", getClass()=" + getClass() + ", hashCode()=" + hashCode() + ", toString()=" + super.toString() + "]";
	}

}
