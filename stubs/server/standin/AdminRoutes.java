/*
 * Stand-in access server (see StandInServer): user delegation and the restricted-mode admin's
 * screens, two-factor activation, VPN servers and LOB VPN servers.
 */
package standin;

import static standin.StandInServer.bool;
import static standin.StandInServer.fail;
import static standin.StandInServer.find;
import static standin.StandInServer.get;
import static standin.StandInServer.now;
import static standin.StandInServer.obj;
import static standin.StandInServer.ok;
import static standin.StandInServer.parseTime;
import static standin.StandInServer.rows;
import static standin.StandInServer.str;
import static standin.StandInServer.table;
import static standin.StandInServer.text;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class AdminRoutes {

	private final StandInServer s;

	AdminRoutes(StandInServer s) {
		this.s = s;
		s.mainRoute("api/UserDelegation/GetUserDelegation", body -> {
			String userId = str(body, "UserID");
			List<Object> delegations = new ArrayList<>();
			for (Map<String, Object> delegation : rows(s.data, "Delegations")) {
				if (text(delegation, "UserId").equals(userId)) {
					delegations.add(delegationRow(delegation));
				}
			}
			List<Object> users = new ArrayList<>();
			for (Map<String, Object> user : rows(s.data, "Users")) {
				if (!str(user, "UserId").equals(userId)) {
					users.add(obj("Id", str(user, "UserId"), "MapName", mapName(user)));
				}
			}
			Object enabled = table(s.data, "DelegationEnabled").get(userId);
			return ok(obj("EnableDelegation", enabled == null || Boolean.TRUE.equals(enabled), "UserDelegationList", delegations,
					"DelegationApprovalTypeList", rows(s.data, "DelegationApprovalTypes"), "DelegationUserList", users));
		});
		s.mainRoute("api/UserDelegation/SaveUserDelegation", this::saveDelegation);

		s.mainRoute("api/ServiceDetails/GetOrSet2FAInRA", body -> {
			Map<String, Object> users = table(s.data, "TwoFAInRA");
			String userName = text(body, "UserName").toLowerCase();
			if ("Set".equalsIgnoreCase(str(body, "ActionType"))) {
				users.put(userName, obj("IsEnable", bool(body, "IsEnable"), "ModifiedBy", str(body, "ModifiedBy"), "ModifiedOn", now()));
			}
			Object state = users.get(userName);
			return ok(state != null ? state : obj("IsEnable", true, "ModifiedBy", null, "ModifiedOn", null));
		});
		s.mainRoute("api/RAVPNSetting/GetVPNServerDetails", body -> ok(rows(s.data, "VPNServers")));
		s.mainRoute("api/RAVPNSetting/SaveVPNServerDetails", this::saveVpnServer);
		s.mainRoute("api/RAVPNSetting/GetLOBVPNServerDetails", body -> {
			List<Object> assigned = new ArrayList<>();
			for (Map<String, Object> row : rows(s.data, "LOBVPNServers")) {
				Map<String, Object> lob = s.lob(get(row, "LOBId"));
				assigned.add(obj("LOBId", text(row, "LOBId"), "LOBName", text(lob, "Name"), "LOBDescription", text(lob, "Description"),
						"AssignedOn", text(row, "AssignedOn"), "AssignedBy", text(row, "AssignedBy"), "ModifiedBy", text(row, "AssignedBy"),
						"ModifiedOn", text(row, "AssignedOn"), "VPNServerId", text(row, "VPNServerId"), "IPAddress",
						text(find(rows(s.data, "VPNServers"), "ID", get(row, "VPNServerId")), "IPAddress")));
			}
			List<Object> lobs = new ArrayList<>();
			for (Map<String, Object> lob : rows(s.data, "LOBs")) {
				lobs.add(obj("Id", str(lob, "Id"), "Name", str(lob, "Name")));
			}
			List<Object> servers = new ArrayList<>();
			for (Map<String, Object> server : rows(s.data, "VPNServers")) {
				servers.add(obj("Id", str(server, "ID"), "Name", str(server, "IPAddress")));
			}
			return ok(obj("LOBVPNServerDetail", assigned, "LOBDetails", lobs, "VPNServerDetails", servers));
		});
		s.mainRoute("api/RAVPNSetting/SaveLOBVPNServerDetails", this::saveLobVpnServer);
	}

	private static String mapName(Map<String, Object> user) {
		return str(user, "UserDisplayName") + " (" + str(user, "UserName") + ")";
	}

	/** A stored delegation: UserId, wdd_id, DelegatedUserId, ApprovalTypeId, From, To (LocalDateTime text), IsActive, CreatedOn. */
	private Map<String, Object> delegationRow(Map<String, Object> delegation) {
		Map<String, Object> type = find(rows(s.data, "DelegationApprovalTypes"), "Id", get(delegation, "ApprovalTypeId"));
		String from = StandInServer.shown(text(delegation, "From"));
		String to = StandInServer.shown(text(delegation, "To"));
		return obj("ApprovalType", text(type, "Name"), "UserName", mapName(s.user(get(delegation, "DelegatedUserId"))), "FromDate", from,
				"ToDate", to, "FormattedFromDate", from, "FormattedToDate", to, "IsActive", bool(delegation, "IsActive") ? "Yes" : "No",
				"CreatedOn", text(delegation, "CreatedOn"), "wdd_id", str(delegation, "wdd_id"), "wdd_wdm_id", str(delegation, "UserId"),
				"wdm_sls_id", str(delegation, "ApprovalTypeId"), "wdm_delegation_user_id", str(delegation, "UserId"), "wdd_delegated_user_id",
				str(delegation, "DelegatedUserId"));
	}

	/** ActionType EnableAll, insert, update (the start time comes as shown, "dd/MM/yyyy HH:mm") or delete. */
	private Object saveDelegation(Map<String, Object> body) {
		String userId = str(body, "UserId");
		String action = text(body, "ActionType");
		if (action.equals("EnableAll")) {
			table(s.data, "DelegationEnabled").put(userId, bool(body, "IsEnableAll"));
			return ok("Delegation " + (bool(body, "IsEnableAll") ? "enabled" : "disabled"));
		}
		Map<String, Object> delegation = action.equals("insert") ? null : find(rows(s.data, "Delegations"), "wdd_id", get(body, "wdd_id"));
		if (!action.equals("insert") && (delegation == null || !text(delegation, "UserId").equals(userId))) {
			return fail("Delegation not found");
		}
		if (action.equals("delete")) {
			rows(s.data, "Delegations").remove(delegation);
			return ok("Delegation deleted");
		}
		LocalDateTime from = parseTime(str(body, "StartTime"));
		LocalDateTime to = parseTime(str(body, "EndTime"));
		if (find(rows(s.data, "DelegationApprovalTypes"), "Id", get(body, "ApprovalType")) == null) {
			return fail("Select an approval type");
		}
		if (s.user(get(body, "DelegatedUserId")) == null || str(body, "DelegatedUserId").equals(userId)) {
			return fail("Select another user to delegate to");
		}
		if (from == null || to == null || !to.isAfter(from)) {
			return fail("The end time must be after the start time");
		}
		if (delegation == null) {
			delegation = obj("UserId", userId, "wdd_id", String.valueOf(s.nextId()), "CreatedOn", now());
			rows(s.data, "Delegations").add(delegation);
		}
		delegation.put("DelegatedUserId", str(body, "DelegatedUserId"));
		delegation.put("ApprovalTypeId", str(body, "ApprovalType"));
		delegation.put("From", from.toString());
		delegation.put("To", to.toString());
		delegation.put("IsActive", bool(body, "IsActive"));
		return ok(action.equals("insert") ? "Delegation added" : "Delegation updated");
	}

	/** The model/VPNServer fields; ActionType insert, update or delete (by ID). */
	private Object saveVpnServer(Map<String, Object> body) {
		String action = text(body, "ActionType");
		Map<String, Object> server = action.equals("insert") ? null : find(rows(s.data, "VPNServers"), "ID", get(body, "ID"));
		if (!action.equals("insert") && server == null) {
			return fail("VPN server not found");
		}
		if (action.equals("delete")) {
			if (find(rows(s.data, "LOBVPNServers"), "VPNServerId", get(body, "ID")) != null) {
				return fail("The VPN server is assigned to a LOB");
			}
			rows(s.data, "VPNServers").remove(server);
			return ok("VPN server deleted");
		}
		if (text(body, "IPAddress").isEmpty() || !text(body, "PortNo").matches("\\d+")) {
			return fail("Enter the IP address and a port number");
		}
		if (server == null) {
			server = obj("ID", String.valueOf(s.nextId()));
			rows(s.data, "VPNServers").add(server);
		}
		for (String key : new String[] { "IPAddress", "UserName", "PortNo", "VPNKey", "Password" }) {
			server.put(key, text(body, key));
		}
		for (String key : new String[] { "IsEncrypted", "IsEnabled", "IsUseForDB" }) {
			server.put(key, bool(body, key));
		}
		return ok(action.equals("insert") ? "VPN server added" : "VPN server updated");
	}

	private Object saveLobVpnServer(Map<String, Object> body) {
		List<Map<String, Object>> assigned = rows(s.data, "LOBVPNServers");
		Map<String, Object> row = null;
		for (Map<String, Object> candidate : assigned) {
			if (text(candidate, "LOBId").equals(str(body, "LOBId")) && text(candidate, "VPNServerId").equals(str(body, "VPNServerId"))) {
				row = candidate;
			}
		}
		if ("delete".equals(str(body, "ActionType"))) {
			if (row == null) {
				return fail("Assignment not found");
			}
			assigned.remove(row);
			return ok("LOB VPN server deleted");
		}
		if (row != null) {
			return fail("The VPN server is already assigned to this LOB");
		}
		if (s.lob(get(body, "LOBId")).isEmpty() || find(rows(s.data, "VPNServers"), "ID", get(body, "VPNServerId")) == null) {
			return fail("Select a LOB and a VPN server");
		}
		assigned.add(obj("LOBId", str(body, "LOBId"), "VPNServerId", str(body, "VPNServerId"), "AssignedBy",
				s.userName(get(body, "UserId")), "AssignedOn", now()));
		return ok("LOB VPN server added");
	}
}
