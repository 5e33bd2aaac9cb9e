package com.jaldetra.model;

/**
 * Plain record of a LOB assignment to a VPN server: action type, ids, name, description,
 * assignment and modification details, all as public strings.
 */
public class LOBVPNServer {
	public String ActionType;
	public String VPNServerId;
	public String LOBId;
	public String LOBName;
	public String LOBDescription;
	public String AssignedBy;
	public String UserId;
	public String AssignedOn;
	public String IPAddress;
	public String ModifiedBy;
	public String ModifiedOn;

}
