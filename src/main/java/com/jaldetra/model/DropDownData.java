package com.jaldetra.model;

/**
 * Drop-down entry with an id, a name and a map name.
 */
public class DropDownData {

	public String Id;
	public String Name;
	public String MapName;

}
