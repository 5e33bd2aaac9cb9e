/*
 * A plain bean of six string values that describes one entry of the My View tree and links it to
 * its folder through parentId.
 */
package com.jaldetra.model;

/**
 * One My View label: a folder or a service under a parent folder ("0" at the top level). The
 * server keys are lower camel case, as the bean names give them.
 */
public class MyViewTreeDetails {

	private String id;
	private String name;
	private String type;
	private String serviceId;
	private String parentId;
	/**
	 * The position among siblings, held as text like every other value here, so "10" sorts before
	 * "2" unless it is parsed to a number first.
	 */
	private String order;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}
}
