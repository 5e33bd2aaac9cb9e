/*
 * Stand-in access server (see StandInServer): the token, the domains, sign-in with its two-factor
 * calls, the configuration and the alert message.
 */
package standin;

import static standin.StandInServer.bool;
import static standin.StandInServer.fail;
import static standin.StandInServer.get;
import static standin.StandInServer.map;
import static standin.StandInServer.obj;
import static standin.StandInServer.ok;
import static standin.StandInServer.random6;
import static standin.StandInServer.rows;
import static standin.StandInServer.str;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class SignInRoutes {

	private final StandInServer s;
	/** UserSessionId → the signed-in user's id and the Challenge and OTP last issued to it. */
	private final Map<String, Map<String, Object>> userSessions = new HashMap<>();

	SignInRoutes(StandInServer s) {
		this.s = s;
		s.mainRoute("arconToken", this::token);
		s.mainRoute("api/ServiceDetails/GetDomains", body -> ok(rows(s.data, "Domains")));
		s.mainRoute("api/ServiceDetails/AuthenticateUser", this::authenticateUser);
		s.mainRoute("api/ServiceDetails/AuthenticateUserAfterLockout",
				body -> checkPassword(body) == null ? fail("Invalid User Name OR Password") : ok("Authenticated"));
		s.mainRoute("api/ServiceDetails/ResendOTP", this::resendOtp);
		s.mainRoute("api/ServiceDetails/ValidateOTP", this::validateOtp);
		s.mainRoute("api/ServiceDetails/GetConfigDetails", body -> {
			Map<String, Object> user = s.user(get(body, "UserId"));
			return user == null ? fail("Unknown user") : ok(configuration(user));
		});
		s.mainRoute("api/ServiceDetails/GetAlertMessage", body -> obj("Success", "true", "Message", get(s.data, "AlertMessage")));
	}

	/** Form body grant_type=password&username=<Base64>&password=<Base64>; wrong credentials get no token. */
	private Object token(Map<String, Object> body) {
		if (!s.tokenCredentials(StandInServer.decodeBase64(str(body, "username")), StandInServer.decodeBase64(str(body, "password")))) {
			return new StandInServer.Answer(400, obj("error", "invalid_grant", "error_description", "The user name or password is incorrect."));
		}
		return obj("access_token", s.newToken(), "token_type", "bearer", "expires_in", "86399");
	}

	/** The user whose name, password and domain the body holds, or null. */
	Map<String, Object> checkPassword(Map<String, Object> body) {
		Map<String, Object> user = s.userByName(str(body, "UserName"));
		if (user == null || !str(user, "Password").equals(str(body, "Password"))
				|| !str(user, "DomainName").equalsIgnoreCase(String.valueOf(str(body, "DomainName")))) {
			return null;
		}
		return user;
	}

	private Object authenticateUser(Map<String, Object> body) {
		Map<String, Object> user = checkPassword(body);
		if (user == null) {
			return fail("Invalid User Name OR Password");
		}
		String sessionId = String.valueOf(s.nextId());
		Map<String, Object> session = obj("UserId", user.get("UserId"));
		userSessions.put(sessionId, session);
		Map<String, Object> reply = obj("UserId", user.get("UserId"), "UserSessionId", Long.parseLong(sessionId), "UserName",
				user.get("UserName"), "UserDisplayName", user.get("UserDisplayName"), "DomainName", user.get("DomainName"),
				"FAAccessType", str(user, "FAAccessType"), "OTP", null, "Challenge", null, "Executable", null, "LaunchParameters", null,
				"UserType", user.get("UserType"), "GroupName", user.get("GroupName"), "IsOfflineAllowed", bool(user, "IsOfflineAllowed"));
		issue(session, str(user, "FAAccessType"), reply);
		return ok(List.of(reply));
	}

	/** Mobile ("1") gets a new Challenge; SMS ("4") and e-mail ("6") a new OTP; a list of options neither. */
	private static void issue(Map<String, Object> session, String faAccessType, Map<String, Object> reply) {
		if ("1".equals(faAccessType)) {
			session.put("Challenge", random6());
			reply.put("Challenge", session.get("Challenge"));
		} else if ("4".equals(faAccessType) || "6".equals(faAccessType)) {
			session.put("OTP", random6());
			reply.put("OTP", session.get("OTP"));
		}
	}

	private Object resendOtp(Map<String, Object> body) {
		Map<String, Object> session = userSessions.get(str(body, "SessionID"));
		if (session == null) {
			return fail("The session has expired. Please sign in again.");
		}
		Map<String, Object> reply = obj("OTP", null, "Challenge", null);
		issue(session, str(body, "FAAccessType"), reply);
		return ok(List.of(reply));
	}

	/** The mobile OTP is the user's MobileOTP of the data, for the challenge last issued. */
	private Object validateOtp(Map<String, Object> body) {
		Map<String, Object> session = userSessions.get(str(body, "SessionID"));
		if (session == null || !String.valueOf(session.get("Challenge")).equals(str(body, "Challenge"))
				|| !String.valueOf(str(s.user(session.get("UserId")), "MobileOTP")).equals(str(body, "OTP"))) {
			return fail("Invalid OTP");
		}
		return ok("OTP validated");
	}

	/** The data's Config with the user's own Config over it, the server's address and the service types. */
	Map<String, Object> configuration(Map<String, Object> user) {
		Map<String, Object> config = new LinkedHashMap<>(map(s.data, "Config"));
		config.putAll(map(user, "Config"));
		config.put("AcmoUrl", s.baseUrl);
		List<Object> types = new ArrayList<>();
		for (Map<String, Object> type : rows(s.data, "ServiceTypes")) {
			types.add(obj("ServiceId", type.get("ServiceTypeId"), "ServiceTypeId", type.get("ServiceTypeId"), "ServiceType", type.get("ServiceType")));
		}
		config.put("ServiceType", types);
		return config;
	}
}
