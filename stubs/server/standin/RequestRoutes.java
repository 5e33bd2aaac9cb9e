/*
 * Stand-in access server (see StandInServer): raising service access and password view requests,
 * changing the password, the notifications (counts, mailbox, approvals, tickets, password change
 * schedule) and the request logs. Requests wait for the
 * approvers of their requester's data (one per level); an approval moves a request to the next
 * level, the last one approves it.
 */
package standin;

import static standin.StandInServer.bool;
import static standin.StandInServer.fail;
import static standin.StandInServer.find;
import static standin.StandInServer.get;
import static standin.StandInServer.list;
import static standin.StandInServer.map;
import static standin.StandInServer.now;
import static standin.StandInServer.num;
import static standin.StandInServer.obj;
import static standin.StandInServer.ok;
import static standin.StandInServer.rows;
import static standin.StandInServer.shown;
import static standin.StandInServer.str;
import static standin.StandInServer.text;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class RequestRoutes {

	private static final List<String> ACCESS_TYPES = Arrays.asList("", "Permanent", "One Time", "Time Based");
	private static final List<String> CLOSED = Arrays.asList("Completed", "Cancelled", "Rejected");
	private final StandInServer s;

	RequestRoutes(StandInServer s) {
		this.s = s;
		s.mainRoute("api/ServiceDetails/GetAllServiceType", body -> {
			List<Object> types = new ArrayList<>();
			for (Map<String, Object> type : rows(s.data, "ServiceTypes")) {
				types.add(obj("ServiceType", type.get("ServiceType"), "ServiceTypeId", str(type, "ServiceTypeId")));
			}
			return ok(types);
		});
		s.mainRoute("api/ServiceDetails/GetAllService", body -> {
			List<String> types = Arrays.asList(text(body, "ServiceTypeID").replace(" ", "").split(","));
			List<Object> services = new ArrayList<>();
			for (Map<String, Object> service : rows(s.data, "Services")) {
				if (types.contains(str(service, "ServiceTypeId")) && (!bool(body, "IsOffline") || bool(service, "OfflineAllowed"))) {
					services.add(obj("ServiceId", str(service, "ServiceId"), "ServiceType", s.typeName(get(service, "ServiceTypeId")),
							"ServiceDisplayName", str(service, "ServiceDisplayName"), "ServiceTypeId", str(service, "ServiceTypeId")));
				}
			}
			return ok(services);
		});
		s.mainRoute("api/ServiceDetails/GetConfigCommand", body -> {
			List<Object> commands = new ArrayList<>();
			for (Map<String, Object> command : rows(s.data, "ConfigCommands")) {
				if (num(command, "ServiceTypeID") == num(body, "ServiceTypeID")) {
					commands.add(command);
				}
			}
			return ok(commands);
		});
		s.mainRoute("api/ServiceDetails/RaiseServiceAccessRequest", this::raiseServiceAccess);
		s.mainRoute("api/ServiceDetails/RaisePasswordViewRequest", this::raisePasswordView);
		s.mainRoute("api/ServiceDetails/UpdateUserPassword", body -> {
			Map<String, Object> user = s.userByName(str(body, "UserName"));
			if (user == null || !str(user, "Password").equals(str(body, "OldPassword")) || text(body, "NewPassword").isEmpty()) {
				return fail("The current password is incorrect");
			}
			user.put("Password", str(body, "NewPassword"));
			return ok("Password changed successfully");
		});

		s.mainRoute("api/NotificationDetails/GetPendingNotificationsCount", this::notificationCounts);
		s.mainRoute("api/NotificationDetails/GetMailBoxNotification", body -> {
			List<Object> mails = new ArrayList<>();
			for (Map<String, Object> mail : mails(get(body, "UserID"))) {
				mails.add(obj("smi_id", str(mail, "smi_id"), "smi_received_on", text(mail, "smi_received_on"), "smi_from_details",
						text(mail, "smi_from_details"), "smi_mailsubject", text(mail, "smi_mailsubject"), "PasswordStatus",
						text(mail, "PasswordStatus"), "IsSecure", bool(mail, "IsSecure"), "Priority", text(mail, "Priority"), "smi_spv_id",
						text(mail, "smi_spv_id"), "IsMailRead", bool(mail, "IsMailRead")));
			}
			return ok(mails);
		});
		s.mainRoute("api/NotificationDetails/OpenMail", body -> {
			Map<String, Object> mail = find(mails(get(body, "UserID")), "smi_id", get(body, "smi_id"));
			if (mail == null) {
				return fail("Mail not found");
			}
			mail.put("IsMailRead", true);
			return ok(obj("Info", text(mail, "Info"), "InfoHeader", text(mail, "InfoHeader"), "IsVaultPasswordVisible",
					bool(mail, "IsVaultPasswordVisible"), "IsDownloadSSHkeyVisible", bool(mail, "IsDownloadSSHkeyVisible"), "SSHFileName",
					text(mail, "SSHFileName"), "SSHFileData", text(mail, "SSHFileData")));
		});
		s.mainRoute("api/NotificationDetails/VaultPasswordMailBox", body -> {
			boolean vaulted = false;
			for (Map<String, Object> mail : mails(get(body, "UserID"))) {
				if (text(mail, "smi_spv_id").equals(str(body, "smi_spv_id")) && bool(mail, "IsVaultPasswordVisible")) {
					mail.put("PasswordStatus", "Vaulted");
					mail.put("IsVaultPasswordVisible", false);
					mail.put("Info", "The password has been vaulted.");
					vaulted = true;
				}
			}
			return obj("Success", vaulted ? "true" : false, "Result", String.valueOf(vaulted), "ErrorMessage", null);
		});
		s.mainRoute("api/NotificationDetails/DeleteMailBox", body -> {
			int before = rows(s.data, "Mails").size();
			for (Object selected : list(body, "LstSelectedMails")) {
				rows(s.data, "Mails").remove(find(mails(get(body, "UserID")), "smi_id", get(selected, "ID")));
			}
			return ok(rows(s.data, "Mails").size() < before ? 1 : 0);
		});

		s.mainRoute("api/NotificationDetails/GetServiceAccessRequestNotification", body -> {
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> request : rows(s.data, "ServiceAccessRequests")) {
				if (pendingWith(request, get(body, "UserID"))) {
					list.add(accessRow(request));
				}
			}
			return ok(list);
		});
		s.mainRoute("api/NotificationDetails/ViewServiceAccessRequest", this::viewServiceAccess);
		s.mainRoute("api/NotificationDetails/ServiceAccessRequestApproveReject",
				body -> decideAll(rows(s.data, "ServiceAccessRequests"), body, "LstSAAR"));
		s.mainRoute("api/NotificationDetails/GetServicePasswordRequestNotification", body -> {
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> request : rows(s.data, "PasswordRequests")) {
				if (pendingWith(request, get(body, "UserID"))) {
					list.add(passwordRow(request));
				}
			}
			return ok(list);
		});
		s.mainRoute("api/NotificationDetails/ViewServicePasswordRequest", body -> {
			Map<String, Object> request = find(rows(s.data, "PasswordRequests"), "Id", get(body, "TransID"));
			if (request == null || !pendingWith(request, get(body, "UserID")) || num(request, "Level") != num(body, "CurrentStatusID")) {
				return fail("The request is no longer pending with you");
			}
			return ok(passwordRow(request));
		});
		s.mainRoute("api/NotificationDetails/ServicePasswordRequestApproveReject",
				body -> decideAll(rows(s.data, "PasswordRequests"), body, "LstSPPR"));

		s.mainRoute("api/NotificationDetails/GetTicketRequestNotification", body -> {
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> ticket : rows(s.data, "Tickets")) {
				if (pendingWith(ticket, get(body, "UserID")) || executes(ticket, get(body, "UserID"))) {
					list.add(ticketRow(ticket));
				}
			}
			return ok(list);
		});
		s.mainRoute("api/NotificationDetails/ViewTicketRequest", this::viewTicket);
		s.mainRoute("api/NotificationDetails/ApproveRejectTicketRequest", body -> {
			Map<String, Object> ticket = find(rows(s.data, "Tickets"), "Id", get(body, "TicketId"));
			if (ticket == null || !pendingWith(ticket, get(body, "UserID"))) {
				return fail("The ticket is not pending with you");
			}
			decide(ticket, get(body, "UserID"), str(body, "Type"), text(body, "Comment"));
			return ok("Ticket " + str(ticket, "TicketNumber") + " is now " + str(ticket, "Status"));
		});
		s.mainRoute("api/NotificationDetails/CloseTicketRequest", this::closeTicket);
		s.mainRoute("api/NotificationDetails/GetDownloadTicketAttachmentDetails", body -> {
			Map<String, Object> attachment = find(rows(s.data, "TicketAttachments"), "FileStorageId", get(body, "FileStorageId"));
			if (attachment == null) {
				return fail("Attachment not found");
			}
			return ok(obj("FileURL", s.baseUrl + "/TicketAttachments/" + str(attachment, "FileStorageId") + "/" + str(attachment, "FileName"),
					"FileName", str(attachment, "FileName")));
		});
		s.mainRoute("api/NotificationDetails/GetPasswordChangeScheduledDDL", body -> {
			List<Object> groups = new ArrayList<>();
			for (Map<String, Object> group : rows(s.data, "ServiceGroups")) {
				if (matches(group, "LOBId", str(body, "LOBId"))) {
					groups.add(obj("Id", group.get("Id"), "Name", group.get("Name")));
				}
			}
			List<Object> lobs = new ArrayList<>();
			for (Map<String, Object> lob : rows(s.data, "LOBs")) {
				lobs.add(obj("Id", lob.get("Id"), "Name", lob.get("Name")));
			}
			List<Object> types = new ArrayList<>();
			for (Map<String, Object> type : rows(s.data, "ServiceTypes")) {
				types.add(obj("Id", type.get("ServiceTypeId"), "Name", type.get("ServiceType")));
			}
			return ok(obj("ServiceGroup", groups, "LOB", lobs, "ServiceType", types));
		});
		s.mainRoute("api/NotificationDetails/GetPasswordChangeScheduledList", body -> {
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> row : rows(s.data, "PasswordChangeScheduled")) {
				if (matches(row, "LOBId", str(body, "LOBId")) && matches(row, "ServiceGroupId", str(body, "ServiceGroupId"))
						&& matches(row, "ServiceTypeId", str(body, "ServiceTyeId"))) {
					list.add(obj("SrNo", text(row, "SrNo"), "ServiceType", s.typeName(get(row, "ServiceTypeId")), "IPAddress", text(row, "IPAddress"),
							"HostName", text(row, "HostName"), "UserName", text(row, "UserName"), "DBInstance", text(row, "DBInstance"),
							"MaxPasswordAge", text(row, "MaxPasswordAge"), "CurrentPasswordAge", text(row, "CurrentPasswordAge")));
				}
			}
			return ok(list);
		});

		s.mainRoute("api/Pending_LogRequests/GetServiceAccessPendingLogRequest", body -> {
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> request : raisedBy(rows(s.data, "ServiceAccessRequests"), body)) {
				list.add(accessRow(request));
			}
			return ok(list);
		});
		s.mainRoute("api/Pending_LogRequests/ViewServiceAccessPendingLogRequest", body -> {
			Map<String, Object> request = find(rows(s.data, "ServiceAccessRequests"), "Id", get(body, "WFID"));
			List<Object> list = new ArrayList<>();
			if (request != null) {
				list.add(obj("Name", "Requested By", "Value", s.userName(get(request, "RequesterId"))));
				list.add(obj("Name", "Requested On", "Value", text(request, "RequestedOn")));
				list.add(obj("Name", "Service", "Value", serviceNames(request)));
				list.add(obj("Name", "Access Type", "Value", accessType(request)));
				list.add(obj("Name", "Description", "Value", text(request, "Description")));
				list.addAll(list(request, "History"));
				list.add(obj("Name", "Current Status", "Value", str(request, "Status")));
			}
			return ok(list);
		});
		s.mainRoute("api/Pending_LogRequests/GetServicePasswordPendingLogRequest", body -> {
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> request : raisedBy(rows(s.data, "PasswordRequests"), body)) {
				list.add(passwordRow(request));
			}
			return ok(list);
		});
		s.mainRoute("api/Pending_LogRequests/GetTicketdPendingLogRequest", body -> {
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> ticket : rows(s.data, "Tickets")) {
				boolean open = !CLOSED.contains(str(ticket, "Status"));
				if (text(ticket, "OriginatorId").equals(str(body, "UserID"))
						&& ("All".equals(str(body, "Type")) || ("Pending".equals(str(body, "Type")) == open))) {
					list.add(ticketRow(ticket));
				}
			}
			return ok(list);
		});
	}

	// ---- approvals, shared by service access requests, password requests and tickets ----

	private static String pendingStatus(int level) {
		return "Level " + level + " Approval Pending";
	}

	/** Whether the request waits for this user's approval at its current level. */
	private static boolean pendingWith(Map<String, Object> request, Object userId) {
		List<Object> approvers = list(request, "Approvers");
		int level = num(request, "Level");
		return text(request, "Status").endsWith("Approval Pending") && level >= 1 && level <= approvers.size()
				&& String.valueOf(approvers.get(level - 1)).equals(String.valueOf(userId));
	}

	private String pendingWithName(Map<String, Object> request) {
		int level = num(request, "Level");
		return text(request, "Status").endsWith("Approval Pending") ? s.userName(list(request, "Approvers").get(level - 1)) : "";
	}

	private String finalApprover(Map<String, Object> request) {
		List<Object> approvers = list(request, "Approvers");
		return approvers.isEmpty() ? "" : s.userName(approvers.get(approvers.size() - 1));
	}

	/** Approves (next level, or "Approved" after the last) or rejects, and keeps the step in History. */
	private void decide(Map<String, Object> request, Object userId, String type, String comment) {
		int level = num(request, "Level");
		boolean approve = "approve".equalsIgnoreCase(type);
		rows(request, "History").add(obj("Name", "Level " + level, "Value", (approve ? "Approved" : "Rejected") + " by " + s.userName(userId)
				+ " on " + now() + (comment.isEmpty() ? "" : ": " + comment)));
		request.put("Level", level + 1);
		if (!approve) {
			request.put("Status", "Rejected");
		} else if (level < list(request, "Approvers").size()) {
			request.put("Status", pendingStatus(level + 1));
		} else {
			request.put("Status", "Approved");
		}
	}

	/** The requests of the list (key) that wait for the user; a password request approved at last sends its password by mail. */
	private Object decideAll(List<Map<String, Object>> requests, Map<String, Object> body, String key) {
		int done = 0;
		for (Object item : list(body, key)) {
			Map<String, Object> request = find(requests, "Id", get(item, "TransID"));
			if (request != null && pendingWith(request, get(body, "UserID"))) {
				if (get(item, "IsOffline") != null) {
					request.put("IsOffline", bool(item, "IsOffline"));
				}
				decide(request, get(body, "UserID"), str(body, "Type"), text(body, "Comment"));
				if (key.equals("LstSPPR") && "Approved".equals(str(request, "Status"))) {
					mailPassword(request);
				}
				done++;
			}
		}
		if (done == 0) {
			return fail("No selected request is pending with you");
		}
		return ok(done + " request(s) " + ("approve".equalsIgnoreCase(str(body, "Type")) ? "approved" : "rejected"));
	}

	private void mailPassword(Map<String, Object> request) {
		Map<String, Object> service = s.service(get(request, "ServiceId"));
		rows(s.data, "Mails").add(obj("smi_id", String.valueOf(s.nextId()), "UserId", request.get("RequesterId"), "smi_spv_id",
				str(request, "Id"), "smi_received_on", now(), "smi_from_details", "PAM Password Vault", "smi_mailsubject",
				"Password for " + text(service, "ServiceDisplayName"), "PasswordStatus", "Approved", "IsSecure", false, "Priority", "High",
				"IsMailRead", false, "InfoHeader", "Password of " + text(service, "ServiceUsername") + "@" + text(service, "ServiceDisplayName"),
				"Info", text(service, "ServicePassword"), "IsVaultPasswordVisible", true, "IsDownloadSSHkeyVisible", false));
	}

	/** The user's requests for the Type "All", "Pending" (waiting for approval) or "Log" (decided). */
	private static List<Map<String, Object>> raisedBy(List<Map<String, Object>> requests, Map<String, Object> body) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> request : requests) {
			boolean pending = text(request, "Status").endsWith("Approval Pending");
			if (text(request, "RequesterId").equals(str(body, "UserID"))
					&& ("All".equals(str(body, "Type")) || ("Pending".equals(str(body, "Type")) == pending))) {
				list.add(request);
			}
		}
		return list;
	}

	/** A refusal that the client shows from Result (it reads Result whatever Success says). */
	private static Map<String, Object> refuse(String message) {
		return obj("Success", false, "Result", message, "ErrorMessage", message);
	}

	private static boolean matches(Map<String, Object> row, String key, String wanted) {
		return wanted == null || wanted.isEmpty() || "0".equals(wanted) || wanted.equals(str(row, key));
	}

	// ---- service access requests ----

	private Object raiseServiceAccess(Map<String, Object> body) {
		Map<String, Object> user = s.user(get(body, "UserID"));
		List<Object> services = new ArrayList<>();
		for (Object selected : list(body, "LstSelectedServices")) {
			if (s.service(get(selected, "ID")) != null) {
				services.add(str(selected, "ID"));
			}
		}
		if (user == null || services.isEmpty()) {
			return refuse("Select at least one service");
		}
		if (list(user, "Approvers").isEmpty()) {
			return refuse("No approver is configured for you");
		}
		List<Object> commands = new ArrayList<>();
		for (Object command : list(body, "LstSelectedCommand")) {
			commands.add(get(command, "ID"));
		}
		String id = String.valueOf(s.nextId());
		rows(s.data, "ServiceAccessRequests").add(obj("Id", id, "RequesterId", user.get("UserId"), "Approvers",
				new ArrayList<>(list(user, "Approvers")), "Level", 1, "Status", pendingStatus(1), "Services", services, "ServiceAccessType",
				text(body, "ServiceAccessType"), "FromDate", text(body, "FromDate"), "EndDate", text(body, "EndDate"), "FromAccessTime",
				text(body, "FromAccessTime"), "ToAccessTime", text(body, "ToAccessTime"), "SessionHrs", text(body, "SessionHrs"), "SessionMin",
				text(body, "SessionMin"), "Description", text(body, "Description"), "ReferenceType", text(body, "ReferenceType"),
				"ReferenceDetails", text(body, "ReferenceDetails"), "IsOffline", bool(body, "IsOffline"), "RequestedOn", now(), "Commands",
				commands, "History", new ArrayList<>()));
		return ok("Service access request " + id + " raised");
	}

	private String accessType(Map<String, Object> request) {
		int type = num(request, "ServiceAccessType");
		return type > 0 && type < ACCESS_TYPES.size() ? ACCESS_TYPES.get(type) : "";
	}

	private String serviceNames(Map<String, Object> request) {
		List<String> names = new ArrayList<>();
		for (Object serviceId : list(request, "Services")) {
			names.add(text(s.service(serviceId), "ServiceDisplayName"));
		}
		return String.join(", ", names);
	}

	private Map<String, Object> accessRow(Map<String, Object> request) {
		String id = str(request, "Id");
		return obj("TransID", id, "WorkflowID", id, "WFID", id, "RequestedBy", s.userName(get(request, "RequesterId")), "Description",
				text(request, "Description"), "AccessType", accessType(request), "RequestedOn", text(request, "RequestedOn"), "Service",
				serviceNames(request), "IsOffline", bool(request, "IsOffline") ? "Yes" : "No", "CurrentApprovalLevel",
				String.valueOf(num(request, "Level")), "PendingWith", pendingWithName(request), "FinalApprover", finalApprover(request),
				"CurrentStatus", str(request, "Status"));
	}

	private Object viewServiceAccess(Map<String, Object> body) {
		Map<String, Object> request = find(rows(s.data, "ServiceAccessRequests"), "Id", get(body, "TransID"));
		if (request == null) {
			return fail("Request not found");
		}
		String type = text(request, "ServiceAccessType");
		Set<String> types = new LinkedHashSet<>();
		for (Object serviceId : list(request, "Services")) {
			types.add(s.typeName(get(s.service(serviceId), "ServiceTypeId")));
		}
		Map<String, Object> reference = find(rows(map(s.data, "Config"), "ReferenceTypeList"), "Id", get(request, "ReferenceType"));
		return ok(obj("IsOffline", bool(request, "IsOffline"), "IsTimeBased", type.equals("3"), "IsAccessDuration", !type.equals("1"),
				"IsBetweenAllowedTime", type.equals("3"), "ReferenceType", text(reference, "Name"), "ReferenceDetails",
				text(request, "ReferenceDetails"), "ServiceType", String.join(", ", types), "AccessDurationFrom", shown(text(request, "FromDate")),
				"AccessDurationTo", shown(text(request, "EndDate")), "ToBeAccessedBetweenFrom", text(request, "FromAccessTime"),
				"ToBeAccessedBetweenTo", text(request, "ToAccessTime"), "SessionDurationnHours", text(request, "SessionHrs"),
				"SessionDurationMinutes", text(request, "SessionMin"), "LastApprovalLevel", String.valueOf(list(request, "Approvers").size())));
	}

	// ---- password view requests ----

	private Object raisePasswordView(Map<String, Object> body) {
		Map<String, Object> user = s.user(get(body, "UserId"));
		Map<String, Object> service = s.service(get(body, "ServiceId"));
		if (user == null || service == null) {
			return refuse("Select a service");
		}
		if (list(user, "Approvers").isEmpty()) {
			return refuse("No approver is configured for you");
		}
		String id = String.valueOf(s.nextId());
		rows(s.data, "PasswordRequests").add(obj("Id", id, "RequesterId", user.get("UserId"), "Approvers",
				new ArrayList<>(list(user, "Approvers")), "Level", 1, "Status", pendingStatus(1), "ServiceId", str(service, "ServiceId"),
				"Description", text(body, "RSPDescription"), "RequestedOn", now(), "RequestedTill", shown(text(body, "RSPOpenTillDate")),
				"IsViewNow", String.valueOf(bool(body, "RSPViewOn")), "ViewOn", shown(text(body, "RSPViewOnDate")), "History", new ArrayList<>()));
		return ok("Password view request " + id + " raised");
	}

	private Map<String, Object> passwordRow(Map<String, Object> request) {
		return obj("TransId", str(request, "Id"), "RequestID", str(request, "Id"), "CurrentStatusId", String.valueOf(num(request, "Level")),
				"CurrentStatus", str(request, "Status"), "RequestedOn", text(request, "RequestedOn"), "Description", text(request, "Description"),
				"Service", text(s.service(get(request, "ServiceId")), "ServiceDisplayName"), "RequestedBy", s.userName(get(request, "RequesterId")),
				"RequestedTill", text(request, "RequestedTill"), "IsViewNow", text(request, "IsViewNow"), "FinalApprover", finalApprover(request));
	}

	// ---- mailbox, counts ----

	private List<Map<String, Object>> mails(Object userId) {
		List<Map<String, Object>> mails = new ArrayList<>();
		for (Map<String, Object> mail : rows(s.data, "Mails")) {
			if (text(mail, "UserId").equals(String.valueOf(userId))) {
				mails.add(mail);
			}
		}
		return mails;
	}

	private Object notificationCounts(Map<String, Object> body) {
		Object userId = get(body, "UserID");
		int access = 0, password = 0, tickets = 0, read = 0, unread = 0;
		for (Map<String, Object> request : rows(s.data, "ServiceAccessRequests")) {
			access += pendingWith(request, userId) ? 1 : 0;
		}
		for (Map<String, Object> request : rows(s.data, "PasswordRequests")) {
			password += pendingWith(request, userId) ? 1 : 0;
		}
		for (Map<String, Object> ticket : rows(s.data, "Tickets")) {
			tickets += pendingWith(ticket, userId) || executes(ticket, userId) ? 1 : 0;
		}
		for (Map<String, Object> mail : mails(userId)) {
			if (bool(mail, "IsMailRead")) {
				read++;
			} else {
				unread++;
			}
		}
		return ok(Arrays.asList(obj("AccessType", "ServiceAccess", "RecordCount", access), obj("AccessType", "ServicePassword", "RecordCount", password),
				obj("AccessType", "ServiceTicket", "RecordCount", tickets),
				obj("AccessType", "ServicePSC", "RecordCount", rows(s.data, "PasswordChangeScheduled").size()),
				obj("AccessType", "Read", "RecordCount", read), obj("AccessType", "Unread", "RecordCount", unread)));
	}

	// ---- tickets: approved by their approvers, then carried out and closed by their executor ----

	private static boolean executes(Map<String, Object> ticket, Object userId) {
		return ("Approved".equals(str(ticket, "Status")) || "On Hold".equals(str(ticket, "Status")))
				&& text(ticket, "ExecutorId").equals(String.valueOf(userId));
	}

	private Map<String, Object> ticketRow(Map<String, Object> ticket) {
		String pendingWith = pendingWithName(ticket);
		if (pendingWith.isEmpty() && executes(ticket, get(ticket, "ExecutorId"))) {
			pendingWith = s.userName(get(ticket, "ExecutorId"));
		}
		return obj("TicketId", str(ticket, "Id"), "TicketNumber", text(ticket, "TicketNumber"), "LOB", text(s.lob(get(ticket, "LOBId")), "Name"),
				"ServerGroup", text(ticket, "ServerGroup"), "ServerDomainName", text(ticket, "ServerDomainName"), "TicketType",
				text(ticket, "TicketType"), "ActivityType", text(ticket, "ActivityType"), "Originator", s.userName(get(ticket, "OriginatorId")),
				"RequestedBy", s.userName(get(ticket, "OriginatorId")), "Executor", s.userName(get(ticket, "ExecutorId")), "StartTime",
				text(ticket, "StartTime"), "EndTime", text(ticket, "EndTime"), "CurrentStatus", str(ticket, "Status"), "PendingWith", pendingWith,
				"FinalApprover", finalApprover(ticket));
	}

	private String attachmentName(Object fileStorageId) {
		return text(find(rows(s.data, "TicketAttachments"), "FileStorageId", fileStorageId), "FileName");
	}

	private Object viewTicket(Map<String, Object> body) {
		Map<String, Object> ticket = find(rows(s.data, "Tickets"), "Id", get(body, "TicketId"));
		if (ticket == null) {
			return fail("Ticket not found");
		}
		boolean approve = pendingWith(ticket, get(body, "UserID"));
		boolean execute = executes(ticket, get(body, "UserID"));
		int levels = list(ticket, "Approvers").size();
		return ok(obj("IsApprove", approve, "IsExecution", execute, "ApprovalLevels", levels, "CurrentApprovalLevel",
				Math.min(num(ticket, "Level"), levels), "StartTime", get(ticket, "StartTime"), "EndTime", get(ticket, "EndTime"),
				"ExpectedDuration", text(ticket, "ExpectedDuration"), "Location", text(ticket, "Location"), "Impact", text(ticket, "Impact"),
				"ImpactLocation", text(ticket, "ImpactLocation"), "Attachment1Text", attachmentName(get(ticket, "Attachment1FileStorageId")),
				"Attachment2Text", attachmentName(get(ticket, "Attachment2FileStorageId")), "Attachment1FileStorageId",
				text(ticket, "Attachment1FileStorageId"), "Attachment2FileStorageId", text(ticket, "Attachment2FileStorageId"), "TicketStatus",
				list(s.data, "TicketStatusOptions"), "Message", approve || execute ? "" : "The ticket is " + str(ticket, "Status")));
	}

	/** The executor sets the ticket to one of TicketStatusOptions; the client sends it without spaces. */
	private Object closeTicket(Map<String, Object> body) {
		Map<String, Object> ticket = find(rows(s.data, "Tickets"), "Id", get(body, "TicketId"));
		if (ticket == null || !executes(ticket, get(body, "UserID"))) {
			return refuse("The ticket is not assigned to you for execution");
		}
		String status = null;
		for (Object option : list(s.data, "TicketStatusOptions")) {
			if (String.valueOf(option).replaceAll("\\s+", "").equalsIgnoreCase(text(body, "TicketStatus"))) {
				status = String.valueOf(option);
			}
		}
		if (status == null) {
			return refuse("Select a ticket status");
		}
		ticket.put("Status", status);
		rows(ticket, "History").add(obj("Name", status, "Value", "By " + s.userName(get(body, "UserID")) + ", executed from "
				+ shown(text(body, "StartTime")) + " to " + shown(text(body, "EndTime")) + ": " + text(body, "Comment")));
		return ok("Ticket " + str(ticket, "TicketNumber") + " is now " + status);
	}
}
