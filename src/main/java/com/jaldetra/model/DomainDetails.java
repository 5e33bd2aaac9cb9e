/*
 * A bean holding one domain's id and name, both as strings; with MyNameStrategy its keys are
 * DomainId and DomainName.
 */
package com.jaldetra.model;

/**
 * One domain of the login dialog's domain list.
 */
public class DomainDetails {

	private String DomainId;
	private String DomainName;

	public String getDomainId() {
		return DomainId;
	}

	public void setDomainId(String domainId) {
		this.DomainId = domainId;
	}

	public String getDomainName() {
		return DomainName;
	}

	public void setDomainName(String domainName) {
		this.DomainName = domainName;
	}
}
