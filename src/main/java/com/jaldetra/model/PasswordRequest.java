package com.jaldetra.model;

public class PasswordRequest {

	/**
	 * This is a primitive, so it defaults to false, while every other field is a string that
	 * defaults to null.
	 */
	public boolean viewNow;

	/** The requested on. */
	public String requestedOn;

	/** The description. */
	public String description;

	/** The request id. */
	public String requestId;

	/** The current status. */
	public String currentStatus;

	/** The service. */
	public String service;

	/** The current status id. */
	public String currentStatusId;

	/** The requested by. */
	public String requestedBy;

	/** The trans id. */
	public String transId;

	/** The requested till. */
	public String requestedTill;

}
