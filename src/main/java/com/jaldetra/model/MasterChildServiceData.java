package com.jaldetra.model;

/**
 * Links a service and its service type to an array of child service type ids, with an action type.
 */
public class MasterChildServiceData {

	public String[] Ss_child_service_type_id;
	public String ActionType;
	public String ServiceTypeId;
	public String ServiceId;

}
