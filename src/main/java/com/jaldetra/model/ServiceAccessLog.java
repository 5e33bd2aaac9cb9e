/*
 * Public fields for one access log row, where the workflow id field is named WFID and checked
 * starts as null.
 */
package com.jaldetra.model;

public class ServiceAccessLog {
	public String TransID;
	public String CurrentApprovalLevel;
	public String WFID;
	public String RequestedBy;
	public String RequestedOn;
	public String Description;
	public String AccessType;
	public String Service;
	public String CurrentStatus;
	public String PendingWith;
	public Boolean checked;

}
