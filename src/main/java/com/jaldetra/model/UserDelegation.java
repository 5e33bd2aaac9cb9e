/*
 * Holds one delegation record as public String fields with no behaviour, keeping raw and formatted
 * From and To dates side by side.
 */
package com.jaldetra.model;

public class UserDelegation {
	
	public String ApprovalType;
	public String UserName;
	public String FromDate;
	public String ToDate;
	public String FormattedFromDate;
	public String FormattedToDate;
	public String IsActive;
	public String CreadtedOn;
	public String wdd_id;
	public String wdd_wdm_id;
	public String wdm_sls_id;
	public String wdm_delegation_user_id;
	public String wdd_delegated_user_id;
}
