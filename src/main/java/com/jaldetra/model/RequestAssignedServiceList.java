/*
 * Describes one assigned service as public fields with no methods, so callers read and write them
 * directly. The Object-typed fields accept any value, and lobId and accessType default to 0.
 */
package com.jaldetra.model;

public class RequestAssignedServiceList {
   
	public String offlineServiceId;
	
	public String serviceId;
	
	public Object actualServiceId;
	
	public String ipAddress;
	
	public String hostName;	
	
	public String serviceDomain;
	
	public String serviceType;
	
	public String serviceTypeId;
	
	public String serviceDisplayName;
	
	public String serviceUsername;
	
	public String instance;
	
	public String field1;
	
	public String field2;
	
	public String field3;
	
	public String field4;
	
	public int lobId;
	
	public String lobName;
	
	public Object serviceRename;
	
	public Object iconString;
	
	public Object color;
	
	public Object description;
	
	public int accessType;
	
	public String reconcileStatus;
}
