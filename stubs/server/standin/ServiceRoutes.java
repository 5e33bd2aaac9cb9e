/*
 * Stand-in access server (see StandInServer): the service lists, recent services, favourites, My
 * View labels, preferences and opening a service.
 */
package standin;

import static standin.StandInServer.bool;
import static standin.StandInServer.fail;
import static standin.StandInServer.find;
import static standin.StandInServer.get;
import static standin.StandInServer.list;
import static standin.StandInServer.map;
import static standin.StandInServer.num;
import static standin.StandInServer.obj;
import static standin.StandInServer.ok;
import static standin.StandInServer.rows;
import static standin.StandInServer.str;
import static standin.StandInServer.table;
import static standin.StandInServer.text;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class ServiceRoutes {

	private final StandInServer s;
	/** ServiceSessionId → UserId, ServiceId, ServiceOption, OpenedOn, LoggedOutOn, LogoutMessage. */
	final Map<String, Map<String, Object>> sessions = new HashMap<>();
	/** UserId → the ids of the services opened, newest first, each once. */
	private final Map<String, LinkedList<String>> recent = new HashMap<>();
	/** "UserId/ServiceId" → ServiceID, ServiceRename, IconString, Color, Description. */
	private final Map<String, Map<String, Object>> preferences = new HashMap<>();
	/** "UserId/ServiceTypeID" → the program path the user set for that type. */
	private final Map<String, String> programPaths = new HashMap<>();

	ServiceRoutes(StandInServer s) {
		this.s = s;
		for (Map<String, Object> session : rows(s.data, "ServiceSessions")) {
			sessions.put(str(session, "ServiceSessionId"), session);
		}
		s.mainRoute("api/ServiceDetails/GetAssignedServiceListWithSpecificCount",
				body -> ok(assigned(get(body, "UserId"), str(body, "ServiceTypeId"), bool(body, "IsOffline"), num(body, "Count"))));
		s.mainRoute("api/ServiceDetails/GetAssignedServiceListForOnlineMultitab",
				body -> ok(assigned(get(body, "UserId"), str(body, "ServiceTypeId"), bool(body, "IsOffline"), 0)));
		s.mainRoute("api/ServiceDetails/GetRecentServices", body -> {
			List<Object> rows = new ArrayList<>();
			for (String serviceId : recent.getOrDefault(str(body, "UserID"), new LinkedList<>())) {
				if (rows.size() < num(body, "NoOfRecentConnections")) {
					rows.add(obj("ssl_service_id", serviceId));
				}
			}
			return ok(rows);
		});
		s.mainRoute("api/UserFavourites/GetUserFavourites", body -> {
			List<Object> rows = new ArrayList<>();
			for (Object serviceId : favourites(str(body, "UserId"))) {
				rows.add(obj("ServiceId", serviceId));
			}
			return ok(rows);
		});
		s.mainRoute("api/UserFavourites/UpdateUserFavourites", this::updateFavourites);
		s.mainRoute("api/UserLabels/GetUserLabels", body -> ok(obj("UserLabels", table(s.data, "UserLabels").get(str(body, "UserId")))));
		s.mainRoute("api/UserLabels/UpdateUserLabels", body -> {
			table(s.data, "UserLabels").put(str(body, "UserID"), list(body, "UserLabels"));
			return ok("My View saved");
		});
		s.mainRoute("api/ServiceDetails/GetServiceReferenceTemplate", this::referenceTemplate);
		s.mainRoute("api/ServiceDetails/ValidateServiceReference", this::validateReference);
		s.mainRoute("api/ServiceDetails/GetMasterChildServiceData", body -> ok(childServiceTypes(get(body, "ServiceId"))));
		s.mainRoute("api/ServiceDetails/GetServiceDetails", this::serviceDetails);
		s.mainRoute("api/ServiceDetails/GetServiceDetailsFromSession", this::serviceDetailsFromSession);
		s.mainRoute("api/ServiceDetails/SetErrorLog", body -> ok("Logged"));
		s.mainRoute("api/ServiceDetails/SetServiceSessionLogoutV2", body -> {
			Map<String, Object> session = sessions.get(str(body, "ServiceSessionId"));
			if (session == null) {
				return fail("Unknown service session");
			}
			// "TimerUpdate" is the heartbeat of an open session, anything else ends it
			if (!"TimerUpdate".equals(str(body, "LogoutMessage"))) {
				session.put("LoggedOutOn", StandInServer.now());
				session.put("LogoutMessage", str(body, "LogoutMessage"));
			}
			return ok("Service session updated");
		});
		s.mainRoute("api/UserDetails/GetPreferencesMaster", body -> {
			List<Object> rows = new ArrayList<>();
			for (Map<String, Object> master : rows(s.data, "PreferencesMaster")) {
				rows.add(obj("ServiceTypeID", num(master, "ServiceTypeID"), "ServiceTypeDescription", master.get("ServiceTypeDescription")));
			}
			return ok(rows);
		});
		s.mainRoute("api/UserDetails/GetPreferencesMasterDetails", body -> {
			Map<String, Object> master = find(rows(s.data, "PreferencesMaster"), "ServiceTypeID", str(body, "ServiceTypeID"));
			if (master == null) {
				return ok(new ArrayList<>());
			}
			String key = str(body, "UserID") + "/" + str(body, "ServiceTypeID");
			return ok(Arrays.asList(text(master, "Details"), programPaths.getOrDefault(key, text(master, "FilePath"))));
		});
		s.mainRoute("api/UserDetails/GetUserPreferences", body -> {
			String key = str(body, "UserID") + "/" + str(body, "ServiceID");
			Map<String, Object> preference = preferences.getOrDefault(key,
					obj("ServiceID", str(body, "ServiceID"), "ServiceRename", "", "IconString", null, "Color", null, "Description", ""));
			return ok(obj("UserServicePreference", preference, "ServiceTypeDescription",
					programPaths.getOrDefault(str(body, "UserID") + "/" + str(body, "ServiceTypeID"), ""), "IsSetPrefernceAvailable",
					find(rows(s.data, "PreferencesMaster"), "ServiceTypeID", str(body, "ServiceTypeID")) != null));
		});
		s.mainRoute("api/UserDetails/UpdateUserPreferences", this::updatePreferences);
	}

	/** The user's services of the given types (a list of type ids; null means all), the first count of them when count > 0. */
	List<Map<String, Object>> assigned(Object userId, String typeIds, boolean offlineOnly, int count) {
		List<Map<String, Object>> rows = new ArrayList<>();
		Map<String, Object> user = s.user(userId);
		List<String> types = typeIds == null ? null : Arrays.asList(typeIds.replace(" ", "").split(","));
		for (Object serviceId : list(user, "Services")) {
			Map<String, Object> service = s.service(serviceId);
			if (service != null && (types == null || types.contains(str(service, "ServiceTypeId")))
					&& (!offlineOnly || bool(service, "OfflineAllowed")) && (count <= 0 || rows.size() < count)) {
				rows.add(listRow(str(user, "UserId"), service));
			}
		}
		return rows;
	}

	private Map<String, Object> listRow(String userId, Map<String, Object> service) {
		Map<String, Object> preference = preferences.getOrDefault(userId + "/" + str(service, "ServiceId"), new HashMap<>());
		return obj("ServiceId", str(service, "ServiceId"), "ServiceDisplayName", str(service, "ServiceDisplayName"), "ServiceType",
				s.typeName(get(service, "ServiceTypeId")), "ServiceTypeId", str(service, "ServiceTypeId"), "AccessType", num(service, "AccessType"),
				"LOBName", text(s.lob(get(service, "LOBId")), "Name"), "LOBId", num(service, "LOBId"), "ServiceRename", get(preference, "ServiceRename"),
				"IconString", get(preference, "IconString"), "Color", get(preference, "Color"), "Description", get(preference, "Description"),
				"IpAddress", text(service, "IpAddress"), "HostName", text(service, "HostName"), "ServiceDomain", text(service, "ServiceDomain"),
				"ServiceUsername", text(service, "ServiceUsername"), "Field1", text(service, "Field1"), "Field2", text(service, "Field2"), "Field3", text(service, "Field3"), "Field4",
				text(service, "Field4"), "ReconcileStatus", text(service, "ReconcileStatus"));
	}

	@SuppressWarnings("unchecked")
	private List<Object> favourites(String userId) {
		return (List<Object>) (List<?>) rows(table(s.data, "Favourites"), userId);
	}

	private Object updateFavourites(Map<String, Object> body) {
		List<Object> favourites = favourites(str(body, "UserId"));
		Integer serviceId = num(body, "ServiceId");
		String message;
		if (num(body, "IsFavouriteFlag") == 1) {
			if (!favourites.contains(serviceId)) {
				favourites.add(serviceId);
			}
			message = "Service added to favourites";
		} else {
			favourites.remove(serviceId);
			message = "Service removed from favourites";
		}
		return obj("Success", "true", "Result", message, "Message", message, "ErrorMessage", null);
	}

	private Object referenceTemplate(Map<String, Object> body) {
		Map<String, Object> service = s.service(get(body, "serviceId"));
		if (service == null) {
			return fail("Unknown service");
		}
		Map<String, Object> reference = map(service, "ReferenceCheck");
		boolean enabled = !reference.isEmpty();
		return ok(obj("LOBID", num(service, "LOBId"), "LOBName", text(s.lob(get(service, "LOBId")), "Name"), "IsLOBConfigEnabled", enabled,
				"IsServiceReferenceExists", enabled, "IsValidateReferenceOption1", enabled, "ReferenceMethodOption1",
				text(reference, "ReferenceMethod"), "AllowMaxAttemptsOption1", num(reference, "AllowMaxAttempts"), "IsIPAddressReferenceOption1", false));
	}

	/** The service is found by its address, sent as ServerIPAddress. */
	private Object validateReference(Map<String, Object> body) {
		Map<String, Object> service = find(rows(s.data, "Services"), "IpAddress", get(body, "ServerIPAddress"));
		if (service == null) {
			return fail("Unknown service");
		}
		String caseId = text(body, "TicketNo").trim();
		for (Object open : list(map(service, "ReferenceCheck"), "Cases")) {
			if (String.valueOf(open).equalsIgnoreCase(caseId)) {
				return ok("Reference case ID " + caseId + " is valid");
			}
		}
		return fail("Reference case ID '" + caseId + "' is not open for " + str(service, "ServiceDisplayName"));
	}

	/** {Ss_child_service_type_id: [...]} for a service that offers other programs, else null. */
	Map<String, Object> childServiceTypes(Object serviceId) {
		Map<String, Object> service = s.service(serviceId);
		if (service == null || list(service, "ChildServiceTypes").isEmpty()) {
			return null;
		}
		return obj("Ss_child_service_type_id", list(service, "ChildServiceTypes"), "ActionType", "GetChildServiceType", "ServiceTypeId",
				str(service, "ServiceTypeId"), "ServiceId", str(service, "ServiceId"));
	}

	private Object serviceDetails(Map<String, Object> body) {
		Map<String, Object> user = s.user(get(body, "UserId"));
		Map<String, Object> service = s.service(get(body, "ServiceId"));
		if (user == null || service == null || !list(user, "Services").contains(str(service, "ServiceId"))) {
			return fail("The service is not assigned to the user");
		}
		Map<String, Object> details = open(user, service, num(body, "ServiceOption"), false);
		if (details == null) {
			return fail("The access time for this service is over");
		}
		// the offline sync (IsOffline) copies the details, it opens nothing
		if (!bool(body, "IsOffline")) {
			opened(str(user, "UserId"), str(service, "ServiceId"));
		}
		return ok(details);
	}

	private Object serviceDetailsFromSession(Map<String, Object> body) {
		Map<String, Object> session = sessions.get(str(body, "ServiceSessionId"));
		Map<String, Object> user = s.user(get(session, "UserId"));
		Map<String, Object> service = s.service(get(session, "ServiceId"));
		if (user == null || service == null) {
			return fail("Unknown service session");
		}
		Map<String, Object> details = open(user, service, num(session, "ServiceOption"), false);
		if (details == null) {
			return fail("The access time for this service is over");
		}
		opened(str(user, "UserId"), str(service, "ServiceId"));
		return ok(details);
	}

	private void opened(String userId, String serviceId) {
		LinkedList<String> list = recent.computeIfAbsent(userId, k -> new LinkedList<>());
		list.remove(serviceId);
		list.addFirst(serviceId);
	}

	/**
	 * A new service session of the user on the service: what the client needs to run the session
	 * program, or null when time-bound access is over. Time-bound access (TimeBoundMinutes, counted
	 * from the server's start) adds the minutes left, as "timedifference" and "accesstype" for the
	 * main API and "Timedifference" for the offline API.
	 */
	Map<String, Object> open(Map<String, Object> user, Map<String, Object> service, int option, boolean offlineKeys) {
		int minutes = num(service, "TimeBoundMinutes");
		double left = minutes - (System.currentTimeMillis() - s.startedAt) / 60000.0;
		if (minutes > 0 && left <= 0) {
			return null;
		}
		String sessionId = String.valueOf(s.nextId());
		sessions.put(sessionId, obj("ServiceSessionId", sessionId, "UserId", user.get("UserId"), "ServiceId", str(service, "ServiceId"),
				"ServiceOption", option, "OpenedOn", StandInServer.now(), "LoggedOutOn", null));
		String address = text(service, "IpAddress");
		Map<String, Object> details = obj("ServiceId", str(service, "ServiceId"), "ServiceTypeId", str(service, "ServiceTypeId"), "ServiceType",
				s.typeName(get(service, "ServiceTypeId")), "ServiceDisplayName", str(service, "ServiceDisplayName"), "IpAddress", address,
				"HostName", text(service, "HostName"), "ServiceDomain", text(service, "ServiceDomain"), "Port", text(service, "Port"),
				"ServiceUsername", text(service, "ServiceUsername"), "ServicePassword", text(service, "ServicePassword"), "ServiceSessionId",
				sessionId, "ServiceWindowTitle", str(service, "ServiceDisplayName") + " (" + address + ")", "APPEXE", str(s.data, "APPEXE"),
				"LaunchParameters", "-host " + address + " -port " + text(service, "Port") + " -user " + text(service, "ServiceUsername")
						+ " -option " + option + " -session " + sessionId,
				"OpenInFrame", true, "Field1", text(service, "Field1"), "Field2", text(service, "Field2"), "Field3", text(service, "Field3"),
				"Field4", text(service, "Field4"), "UseGatewayServer", false, "PuttyWebServiceUrl", "", "RestrictedCommands",
				list(service, "RestrictedCommands"), "RestrictedProcesses", list(service, "RestrictedProcesses"), "IsEnableVideoLog", false,
				"ValidateUserSession", true, "AccessType", num(service, "AccessType"), "LOBName", text(s.lob(get(service, "LOBId")), "Name"),
				"LOBId", num(service, "LOBId"));
		if (minutes > 0) {
			details.put(offlineKeys ? "Timedifference" : "timedifference", left);
			if (!offlineKeys) {
				details.put("accesstype", num(service, "AccessType"));
			}
		}
		return details;
	}

	private Object updatePreferences(Map<String, Object> body) {
		Map<String, Object> preference = map(body, "userServicePreference");
		String userId = str(body, "UserID");
		String serviceId = str(preference, "ServiceID");
		if (s.user(userId) == null || s.service(serviceId) == null) {
			return fail("Unknown user or service");
		}
		preferences.put(userId + "/" + serviceId, obj("ServiceID", serviceId, "ServiceRename", text(preference, "ServiceRename"), "IconString",
				blankToNull(str(preference, "IconString")), "Color", blankToNull(str(preference, "Color")), "Description",
				text(preference, "Description")));
		programPaths.put(userId + "/" + str(body, "ServiceTypeID"), text(body, "ServiceTypeDescription"));
		return ok("Preferences saved");
	}

	private static String blankToNull(String text) {
		return text == null || text.trim().isEmpty() ? null : text;
	}
}
