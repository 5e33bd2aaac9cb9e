/*
 * Public fields for one service access request row. checked is a Boolean object, so it starts as
 * null, not false.
 */
package com.jaldetra.model;

public class ServiceAccess {
	public String TransID;
	public String CurrentApprovalLevel;
	public String WorkflowID;
	public String RequestedBy;
	public String RequestedOn;
	public String Description;
	public String AccessType;
	public String Service;
	public String CurrentStatus;
	public String PendingWith;
	public Boolean checked;
	public String IsOffline;

	

}
