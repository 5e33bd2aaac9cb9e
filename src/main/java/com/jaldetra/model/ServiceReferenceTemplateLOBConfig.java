/*
 * Groups the settings for one LOB entry: an enabled flag, then four parallel option sets (1, 2, 3
 * and Other), each with a validate flag, a method string, a maximum-attempt count and an
 * IP-address flag. Every public field starts non-null, as false, empty text or zero, and
 * CommonDetails gets a fresh instance per object.
 */
package com.jaldetra.model;

public class ServiceReferenceTemplateLOBConfig 
{
	public Integer LOBID = 0;
	public String LOBName = "";
	public Boolean IsLOBConfigEnabled = false;
	public Boolean IsServiceReferenceExists = false;

	public Boolean IsValidateReferenceOption1 = false;
	public String ReferenceMethodOption1 = "";
	public Integer AllowMaxAttemptsOption1 = 0;
	
	public Boolean IsValidateReferenceOption2 = false;
	public String ReferenceMethodOption2 = "";
	public Integer AllowMaxAttemptsOption2 = 0;
	
	public Boolean IsValidateReferenceOption3 = false;
	public String ReferenceMethodOption3 = "";
	public Integer AllowMaxAttemptsOption3 = 0;
	
	public Boolean IsValidateReferenceOptionOther = false;
	public String ReferenceMethodOptionOther = "";
	public Integer AllowMaxAttemptsOptionOther = 0;
	
	public Boolean IsIPAddressReferenceOption1 = false;
	public Boolean IsIPAddressReferenceOption2 = false;
	public Boolean IsIPAddressReferenceOption3 = false;
	public Boolean IsIPAddressReferenceOptionOther = false;

	public ObjectCommonProperties CommonDetails = new ObjectCommonProperties();
}
