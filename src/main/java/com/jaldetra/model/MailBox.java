package com.jaldetra.model;

/**
 * Mail item as plain public fields: sender details, secure and read flags, ids, priority, password
 * status, subject and received-on text.
 */
public class MailBox {
	
	public String smi_from_details;
	public Boolean is_Secure;
	public String smi_id;
	public String priority;
	public String passwordStatus;
	public String smi_spv_id;
	public Boolean isMailRead;
	public String mailSubject;
	public String receivedOn;

}
