package com.jaldetra.model;

/**
 * Holds a user id and that user's array of label tree nodes; the setter stores the array reference
 * without copying it.
 */
public class MyViewTreeData {

	private String UserID;
	private MyViewTreeDetails[] UserLabels;

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public MyViewTreeDetails[] getUserLabels() {
		return UserLabels;
	}

	public void setUserLabels(MyViewTreeDetails[] userLabels) {
		UserLabels = userLabels;
	}

}
