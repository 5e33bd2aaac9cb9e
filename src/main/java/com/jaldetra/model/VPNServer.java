/*
 * Holds one VPN server entry as public fields; the three flags are booleans and every other value
 * is a String.
 */
package com.jaldetra.model;

public class VPNServer 
{
	public String ActionType;
	public String UserName;
	public boolean IsEncrypted;
	public String ID;
	public String IPAddress;
	public String PortNo;
	public String UserId;
	public String Password;
	public String VPNKey;
	public boolean IsEnabled;
	public boolean IsUseForDB;
}
