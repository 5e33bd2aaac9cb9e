/*
 * Pairs an integer id with an option name, both read and set through plain accessors without
 * checks.
 */
package com.jaldetra.model;

public class RdpOption {
	
	private int Id;
	private String OptionName;
	
	public String getOptionName() {
		return OptionName;
	}
	public void setOptionName(String rdpopt) {
		OptionName=rdpopt;
	}
	public int getId() {
		return Id;
	}
	public void setId(int idd) {
		Id=idd;
	}
}
