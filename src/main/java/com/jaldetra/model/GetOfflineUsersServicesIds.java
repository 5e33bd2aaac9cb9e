package com.jaldetra.model;

import java.util.ArrayList;

/**
 * Pairs a list of user ids with an array of assigned-service requests.
 */
public class GetOfflineUsersServicesIds {

	public ArrayList<Number> userIds;
	public RequestAssignedServiceList[] requestAssignedServiceList;

}
