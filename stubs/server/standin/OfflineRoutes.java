/*
 * Stand-in access server (see StandInServer): the offline API that the client uses at
 * OFFLINEAPI_URL when the main server gives no token (under the base path /offline), and the
 * offline-sync calls of the main API.
 *
 * The offline API answers with a lower-case "result"; where controller/OfflineController parses
 * that result again it is a JSON string. It keeps what Sync Offline Data saves through it (the
 * configuration, service list, service details and child programs per user) and answers from those
 * copies, else from the same data as the main API. The command data written during offline sessions
 * and the offline sessions opened are its offline logs, which Sync Offline Logs counts and clears.
 */
package standin;

import static standin.StandInServer.JSON;
import static standin.StandInServer.bool;
import static standin.StandInServer.get;
import static standin.StandInServer.list;
import static standin.StandInServer.obj;
import static standin.StandInServer.ok;
import static standin.StandInServer.rows;
import static standin.StandInServer.str;
import static standin.StandInServer.text;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class OfflineRoutes {

	private final StandInServer s;
	/** What the Save… and OfflineSync calls posted: "<path>/<UserId>[/<ServiceId>]" → the Data they carried. */
	private final Map<String, Object> saved = new HashMap<>();
	/** Command data written and sessions opened offline since the last Sync Offline Logs. */
	private final List<Map<String, Object>> offlineLogs = new ArrayList<>();

	OfflineRoutes(StandInServer s) {
		this.s = s;
		s.offlineRoute("api/Token", body -> {
			if (!s.tokenCredentials(StandInServer.decodeBase64(str(body, "UserName")), StandInServer.decodeBase64(str(body, "Password")))) {
				return new StandInServer.Answer(400, obj("Message", "The user name or password is incorrect."));
			}
			return obj("accessToken", s.newToken(), "tokenType", "bearer", "expiresIn", "1800");
		});
		s.offlineRoute("api/MultiTabData/GetDomains", body -> result(rows(s.data, "Domains")));
		s.offlineRoute("api/MultiTabData/CheckOfflineAvailability", body -> result(offlineUser(body, false)));
		s.offlineRoute("api/ServiceDetails/AuthenticateUser", body -> result(offlineUser(body, true)));
		s.offlineRoute("api/MultiTabData/GetConfigDetails", body -> {
			String copy = copy("SaveConfigDetails/" + str(body, "UserID"), Map.class);
			Map<String, Object> user = s.user(get(body, "UserID"));
			return copy != null ? obj("success", true, "result", copy) : result(user == null ? null : s.signIn.configuration(user));
		});
		s.offlineRoute("api/MultiTabData/GetAssignedServiceList", body -> {
			String copy = copy("SaveAssignedServiceList/" + str(body, "UserID"), List.class);
			return copy != null ? obj("success", true, "result", copy) : result(s.services.assigned(get(body, "UserID"), null, true, 0));
		});
		s.offlineRoute("api/ServiceDetails/GetServiceDetails", this::serviceDetails);
		s.offlineRoute("api/MultiTabData/GetMasterChildServiceData", body -> {
			if (saved.containsKey("SaveChildProcesses/" + str(body, "userId") + "/" + str(body, "ServiceId"))) {
				String copy = copy("SaveChildProcesses/" + str(body, "userId") + "/" + str(body, "ServiceId"), Map.class);
				return obj("success", true, "result", copy == null ? "" : copy);
			}
			Map<String, Object> child = s.services.childServiceTypes(get(body, "ServiceId"));
			return child == null ? obj("success", true, "result", "") : result(child);
		});
		s.offlineRoute("api/Command/WriteCommandDataToDatabase", body -> {
			Map<String, Object> log = new LinkedHashMap<>(body);
			log.put("Kind", "Command");
			offlineLogs.add(log);
			return obj("success", true, "result", true);
		});
		s.offlineRoute("api/MultiTabData/GetUsersAndServiceTypeId", body -> {
			List<Object> userIds = new ArrayList<>();
			List<Object> typeIds = new ArrayList<>();
			for (Map<String, Object> user : offlineUsers()) {
				userIds.add(user.get("UserId"));
				Set<String> types = new LinkedHashSet<>();
				for (Map<String, Object> service : s.services.assigned(user.get("UserId"), null, true, 0)) {
					types.add(str(service, "ServiceTypeId"));
				}
				typeIds.add(String.join(",", types));
			}
			return obj("success", true, "result", obj("userIds", userIds, "serviceTypeIds", typeIds));
		});
		s.offlineRoute("api/MultiTabData/GetOfflineUsersAndServicesIds", body -> {
			List<Object> userIds = new ArrayList<>();
			Set<Object> serviceIds = new LinkedHashSet<>();
			for (Map<String, Object> user : offlineUsers()) {
				userIds.add(user.get("UserId"));
				for (Map<String, Object> service : s.services.assigned(user.get("UserId"), null, true, 0)) {
					serviceIds.add(Long.parseLong(str(service, "ServiceId")));
				}
			}
			return obj("success", true, "result", obj("userIds", userIds, "serviceIds", new ArrayList<>(serviceIds)));
		});
		s.offlineRoute("api/MultiTabData/GetOfflineUsersServicesIds", this::usersServicesIds);
		for (String path : new String[] { "SaveAPIOutput/SaveConfigDetails", "SaveAPIOutput/SaveAssignedServiceList",
				"SaveAPIOutput/SaveGetServiceDetails", "SaveAPIOutput/SaveChildProcesses", "OfflineSync/SyncAPIUsers", "OfflineSync/SyncUsers",
				"OfflineSync/OfflineTablesBatch1", "OfflineSync/OfflineTablesBatch2", "OfflineSync/OfflineAllTableRecordsBatch1",
				"OfflineSync/OfflineAllTableRecordsBatch2" }) {
			s.offlineRoute("api/" + path, body -> {
				String key = path.substring(path.indexOf('/') + 1) + "/" + text(body, "UserId") + (get(body, "ServiceId") == null ? "" : "/" + str(body, "ServiceId"));
				saved.put(key, get(body, "Data"));
				return obj("success", true, "result", "Saved " + key);
			});
		}
		s.offlineRoute("api/OfflineSync/OfflineLogSyncManual", body -> {
			int count = offlineLogs.size();
			offlineLogs.clear();
			return obj("success", true, "result", count + " offline log record(s) synced");
		});

		// the main API's side of Sync Offline Data: records from the same data
		s.mainRoute("api/OfflineSync/SyncAPIUsers", body -> ok(List.of(obj("UserName", str(StandInServer.map(s.data, "Token"), "UserName")))));
		s.mainRoute("api/OfflineSync/SyncUsers", body -> {
			List<Object> users = new ArrayList<>();
			for (Map<String, Object> user : offlineUsers()) {
				users.add(obj("UserId", user.get("UserId"), "UserName", user.get("UserName"), "UserDisplayName", user.get("UserDisplayName"),
						"DomainName", user.get("DomainName"), "UserType", user.get("UserType"), "GroupName", user.get("GroupName")));
			}
			return ok(users);
		});
		s.mainRoute("api/OfflineSync/OfflineTablesBatch1", body -> {
			List<String> serviceIds = new ArrayList<>();
			for (Object serviceId : list(body, "ServiceIds")) {
				serviceIds.add(String.valueOf(serviceId));
			}
			List<Object> assignments = new ArrayList<>();
			for (Object userId : list(body, "UserIds")) {
				for (Object serviceId : list(s.user(userId), "Services")) {
					if (serviceIds.contains(String.valueOf(serviceId))) {
						assignments.add(obj("UserId", userId, "ServiceId", serviceId));
					}
				}
			}
			return ok(assignments);
		});
		s.mainRoute("api/OfflineSync/OfflineTablesBatch2", body -> {
			List<Object> services = new ArrayList<>();
			for (Object serviceId : list(body, "ServiceIds")) {
				Map<String, Object> service = s.service(serviceId);
				if (service != null) {
					services.add(obj("ServiceId", str(service, "ServiceId"), "ServiceDisplayName", str(service, "ServiceDisplayName"),
							"ServiceTypeId", str(service, "ServiceTypeId"), "IpAddress", text(service, "IpAddress"), "HostName", text(service, "HostName")));
				}
			}
			return ok(services);
		});
		s.mainRoute("api/OfflineSync/OfflineAllTableRecordsBatch1V2",
				body -> ok(obj("ServiceTypes", rows(s.data, "ServiceTypes"), "Domains", rows(s.data, "Domains"))));
		s.mainRoute("api/OfflineSync/OfflineAllTableRecordsBatch2V2", body -> ok(obj("LOBs", rows(s.data, "LOBs"), "ConfigCommands", rows(s.data, "ConfigCommands"))));
	}

	/** The saved JSON text under key when it holds a value of the type (a failed live call is saved as ""), else null. */
	private String copy(String key, Class<?> type) {
		try {
			Object text = saved.get(key);
			return text != null && type.isInstance(JSON.readValue(text.toString(), Object.class)) ? text.toString() : null;
		} catch (Exception e) {
			return null;
		}
	}

	/** {"success": true, "result": "<value as JSON text>"}, the form OfflineController parses twice. */
	private static Map<String, Object> result(Object value) throws Exception {
		return obj("success", true, "result", JSON.writeValueAsString(value));
	}

	private List<Map<String, Object>> offlineUsers() {
		List<Map<String, Object>> users = new ArrayList<>();
		for (Map<String, Object> user : rows(s.data, "Users")) {
			if (bool(user, "IsOfflineAllowed")) {
				users.add(user);
			}
		}
		return users;
	}

	/**
	 * The user the client works as offline. CheckOfflineAvailability sends the operating-system
	 * user (the client reads it from USERNAME and USERDOMAIN), who must be a user of the data;
	 * AuthenticateUser (the login dialog while offline) checks the password too. A refusal is a user
	 * with id "0" and the PasswordChangeLevel code that PAMApplication.validateUser shows: "-100"
	 * invalid credentials, "7" an unknown user name, "-1000" offline access disabled.
	 */
	private Map<String, Object> offlineUser(Map<String, Object> body, boolean checkPassword) {
		String name = str(body, "UserName");
		Map<String, Object> user = s.userByName(name);
		if (checkPassword && (user == null || !str(user, "Password").equals(str(body, "Password")))) {
			return obj("UserId", "0", "UserName", name, "PasswordChangeLevel", "-100");
		}
		if (user == null || !bool(user, "IsOfflineAllowed")) {
			return obj("UserId", "0", "UserName", name, "PasswordChangeLevel", user == null ? "7" : "-1000");
		}
		return obj("UserId", str(user, "UserId"), "UserSessionId", String.valueOf(s.nextId()), "UserName", user.get("UserName"),
				"UserDisplayName", user.get("UserDisplayName"), "DomainName", user.get("DomainName"), "FAAccessType", "0",
				"UserType", user.get("UserType"), "GroupName", user.get("GroupName"), "IsOfflineAllowed", true);
	}

	/** {ServiceId, UserId, UserSessionId, SessionIdMapping (the option)}: the synced copy or the data's details, with a new session. */
	@SuppressWarnings("unchecked")
	private Object serviceDetails(Map<String, Object> body) throws Exception {
		Map<String, Object> user = s.user(get(body, "UserId"));
		Map<String, Object> service = s.service(get(body, "ServiceId"));
		if (user == null || service == null || !list(user, "Services").contains(str(service, "ServiceId"))) {
			return obj("success", false, "result", null);
		}
		Map<String, Object> details = s.services.open(user, service, StandInServer.num(body, "SessionIdMapping"), true);
		if (details == null) {
			return obj("success", false, "result", null);
		}
		String copy = copy("SaveGetServiceDetails/" + str(body, "UserId") + "/" + str(body, "ServiceId"), Map.class);
		if (copy != null) {
			Map<String, Object> synced = new LinkedHashMap<>((Map<String, Object>) JSON.readValue(copy, Map.class));
			if (synced.containsKey("timedifference")) {
				synced.put("Timedifference", synced.remove("timedifference"));
			}
			if (synced.containsKey("accesstype")) {
				synced.put("AccessType", synced.remove("accesstype"));
			}
			synced.put("ServiceSessionId", details.get("ServiceSessionId"));
			synced.put("LaunchParameters", details.get("LaunchParameters"));
			details = synced;
		}
		offlineLogs.add(obj("Kind", "Session", "UserId", str(user, "UserId"), "ServiceId", str(service, "ServiceId"), "ServiceSessionId",
				details.get("ServiceSessionId"), "OpenedOn", StandInServer.now()));
		return result(details);
	}

	/** {"Data":"GetUsers"} lists the offline users; {"UserId", "Data":"GetServices"} that user's offline services. */
	private Object usersServicesIds(Map<String, Object> body) {
		List<Object> userIds = new ArrayList<>();
		List<Object> services = new ArrayList<>();
		if ("GetServices".equals(str(body, "Data"))) {
			userIds.add(get(body, "UserId"));
			for (Map<String, Object> service : s.services.assigned(get(body, "UserId"), null, true, 0)) {
				services.add(obj("offlineServiceId", str(service, "ServiceId"), "serviceId", str(service, "ServiceId"), "serviceTypeId",
						str(service, "ServiceTypeId"), "serviceType", str(service, "ServiceType"), "serviceDisplayName",
						str(service, "ServiceDisplayName"), "ipAddress", str(service, "IpAddress"), "hostName", str(service, "HostName"),
						"accessType", service.get("AccessType"), "lobId", service.get("LOBId"), "lobName", str(service, "LOBName")));
			}
		} else {
			for (Map<String, Object> user : offlineUsers()) {
				userIds.add(user.get("UserId"));
			}
		}
		return obj("success", true, "result", obj("userIds", userIds, "requestAssignedServiceList", services));
	}
}
