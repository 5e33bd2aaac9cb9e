package com.jaldetra.model;

import java.util.ArrayList;

/**
 * Two lists of numeric ids, one for users and one for services.
 */
public class OfflineUsersAndServicesIds {

	public ArrayList<Number> UserIds;

	public ArrayList<Number> ServiceIds;

}
