package com.jaldetra.model;

/**
 * Carries user ids and service type ids as untyped public objects that also have accessors, so
 * callers must cast what they read.
 */
public class GetUsersAndServiceTypeId {

	public Object UserIds;
	public Object ServiceTypeIds;

	public Object getUserIds() {
		return UserIds;
	}

	public void setUserIds(Object userIds) {
		UserIds = userIds;
	}

	public Object getServiceTypeIds() {
		return ServiceTypeIds;
	}

	public void setServiceTypeIds(Object serviceTypeIds) {
		ServiceTypeIds = serviceTypeIds;
	}

}
