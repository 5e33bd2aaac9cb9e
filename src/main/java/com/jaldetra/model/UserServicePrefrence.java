/*
 * A request bean of five strings, each written under the exact key its getter's annotation gives,
 * so the JSON never gets the names Jackson would derive on its own.
 */
package com.jaldetra.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A user's own settings for one service: a new name, an icon (a Base64 image), a colour (hex
 * without "#") and a description.
 */
public class UserServicePrefrence {

	private String ServiceID;
	private String ServiceRename;
	/**
	 * A String rather than bytes, so the image arrives here already Base64 encoded.
	 */
	private String IconString;
	private String Color;
	private String Description;

	/**
	 * Jackson alone would derive "serviceID" from getServiceID; the annotation keeps the capital S
	 * of the key.
	 */
	@JsonProperty("ServiceID")
	public String getServiceID() {
		return ServiceID;
	}

	public void setServiceID(String serviceID) {
		this.ServiceID = serviceID;
	}

	@JsonProperty("ServiceRename")
	public String getServiceRename() {
		return ServiceRename;
	}

	public void setServiceRename(String serviceRename) {
		this.ServiceRename = serviceRename;
	}

	@JsonProperty("IconString")
	public String getIconString() {
		return IconString;
	}

	public void setIconString(String iconString) {
		this.IconString = iconString;
	}

	@JsonProperty("Color")
	public String getColor() {
		return Color;
	}

	public void setColor(String color) {
		this.Color = color;
	}

	@JsonProperty("Description")
	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		this.Description = description;
	}
}
