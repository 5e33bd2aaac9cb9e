/*
 * Carries one ticket's eleven values as public string fields, times included, each null until
 * assigned.
 */
package com.jaldetra.model;

public class TicketRequest 
{
	public String TicketId;
	public String TicketNumber;
	public String ServerGroup;
	public String ServerDomainName;
	public String TicketType;
	public String ActivityType;
	public String Originator;
	public String Executor;
	public String StartTime;
	public String EndTime;
	public String CurrentStatus;
	
}
