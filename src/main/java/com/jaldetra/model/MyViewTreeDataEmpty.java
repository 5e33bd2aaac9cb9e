package com.jaldetra.model;

/**
 * Has the same shape as MyViewTreeData, a user id plus an array of label nodes, and adds a
 * toString for logging.
 */
public class MyViewTreeDataEmpty {

	private String UserID;
	private MyViewTreeDetails[] UserLabels;

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String UserID) {
		this.UserID = UserID;
	}

	public MyViewTreeDetails[] getUserLabels() {
		return UserLabels;
	}

	public void setUserLabels(MyViewTreeDetails[] UserLabels) {
		this.UserLabels = UserLabels;
	}

	/**
	 * UserLabels prints as the array's type and identity hash, not its elements, because arrays
	 * use Object's toString.
	 */
	@Override
	public String toString() {
		return "MyViewTreeDataEmpty [UserID=" + UserID + ", UserLabels=" + UserLabels + "]";
	}

}
