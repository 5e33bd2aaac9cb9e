/*
 * Stand-in for the access server that the client calls (PRIMARY_URL) and for its offline API
 * (OFFLINEAPI_URL, under the base path /offline), which cannot be had here. A JDK HttpServer on
 * 127.0.0.1 answers the client's calls from a JSON data file and keeps in memory
 * what the client posts, so that the next call returns it. By GET it serves ARCOSCLIENTS/config.txt
 * (made at start from its own port and encrypted the way utils/PAMEncrypt decrypts it), the
 * session-program stand-in under the data's APPEXE name, and ticket attachments.
 *
 * Settings (a properties file, default stubs/server/standin.properties, each overridable by the
 * system property "standin.<name>"): port, data, mainApi (on/off), offlineApi (on/off),
 * sessionProgram. With mainApi off every main-API call answers 503, so the client gets no token and
 * works offline; config.txt and the session program are still served.
 *
 * Every route runs while holding this server's lock, so the state (the data maps, which the routes
 * change in place, and the route classes' fields) is only touched by one request at a time.
 */
package standin;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StandInServer {

	static final ObjectMapper JSON = new ObjectMapper();
	private static final String[] SETTINGS = { "port", "data", "mainApi", "offlineApi", "sessionProgram" };
	private static final SecureRandom RANDOM = new SecureRandom();

	/** A route's answer: the JSON body to send with status 200, or an Answer for another status. */
	interface Route {
		Object answer(Map<String, Object> body) throws Exception;
	}

	static class Answer {
		final int status;
		final Object body;

		Answer(int status, Object body) {
			this.status = status;
			this.body = body;
		}
	}

	final Map<String, Object> data;
	/** http://127.0.0.1:port, no trailing slash. */
	final String baseUrl;
	final long startedAt = System.currentTimeMillis();
	final SignInRoutes signIn;
	final ServiceRoutes services;
	private final HttpServer http;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final boolean mainApi;
	private final boolean offlineApi;
	private final File sessionProgram;
	private final byte[] configTxt;
	private final Map<String, Route> mainRoutes = new HashMap<>();
	private final Map<String, Route> offlineRoutes = new HashMap<>();
	private final Map<String, List<Map<String, Object>>> received = new HashMap<>();
	private final Set<String> tokens = new HashSet<>();
	private int lastId = 5000;

	public static void main(String[] args) throws Exception {
		Properties settings = new Properties();
		File file = new File(args.length > 0 ? args[0] : "stubs/server/standin.properties");
		if (args.length > 0 || file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				settings.load(in);
			}
		}
		for (String name : SETTINGS) {
			if (System.getProperty("standin." + name) != null) {
				settings.setProperty(name, System.getProperty("standin." + name));
			}
		}
		start(settings);
	}

	/** Starts a server with a fresh state read from the data file; missing settings take their defaults. */
	public static StandInServer start(Properties settings) throws IOException {
		return new StandInServer(settings);
	}

	@SuppressWarnings("unchecked")
	private StandInServer(Properties settings) throws IOException {
		data = JSON.readValue(new File(settings.getProperty("data", "stubs/server/data.json")), LinkedHashMap.class);
		mainApi = !"off".equals(settings.getProperty("mainApi", "on"));
		offlineApi = !"off".equals(settings.getProperty("offlineApi", "on"));
		sessionProgram = new File(settings.getProperty("sessionProgram", "stubs/session/PAMSession.sh"));
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(settings.getProperty("port", "18080"))), 0);
		baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
		configTxt = configTxt();
		signIn = new SignInRoutes(this);
		services = new ServiceRoutes(this);
		new RequestRoutes(this);
		new AdminRoutes(this);
		new OfflineRoutes(this);
		http.createContext("/", this::handle);
		http.setExecutor(executor);
		http.start();
		System.out.println("StandInServer listening on " + baseUrl + "/");
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	/** The bodies posted so far to a path such as "api/ServiceDetails/SetServiceSessionLogoutV2" or "offline/api/Token". */
	public synchronized List<Map<String, Object>> received(String path) {
		return new ArrayList<>(received.getOrDefault(path.replaceAll("^/+", ""), new ArrayList<>()));
	}

	void mainRoute(String path, Route route) {
		mainRoutes.put(path, route);
	}

	void offlineRoute(String path, Route route) {
		offlineRoutes.put(path, route);
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			// the raw text: a path that starts with "//" (a URL typed with a trailing "/") is not a path to URI
			String path = exchange.getRequestURI().toString().replaceAll("[?#].*", "").replaceAll("/+", "/").replaceAll("^/", "");
			if ("GET".equals(exchange.getRequestMethod())) {
				serveFile(exchange, path);
				return;
			}
			String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
			boolean isOffline = path.startsWith("offline/");
			String routePath = isOffline ? path.substring("offline/".length()) : path;
			Route route = (isOffline ? offlineRoutes : mainRoutes).get(routePath);
			if (!(isOffline ? offlineApi : mainApi)) {
				send(exchange, 503, obj("Message", "The service is unavailable."));
			} else if (route == null) {
				send(exchange, 404, obj("Message", "No HTTP resource was found that matches " + path));
			} else if (!isOffline && !routePath.equals("arconToken") && !knownToken(exchange.getRequestHeaders().getFirst("Authorization"))) {
				send(exchange, 401, obj("Message", "Authorization has been denied for this request."));
			} else {
				Map<String, Object> body = parseBody(exchange.getRequestHeaders().getFirst("Content-Type"), text);
				Object answer;
				synchronized (this) {
					received.computeIfAbsent(path, k -> new ArrayList<>()).add(body);
					answer = route.answer(body);
				}
				if (answer instanceof Answer) {
					send(exchange, ((Answer) answer).status, ((Answer) answer).body);
				} else {
					send(exchange, 200, answer);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, obj("Message", String.valueOf(e)));
		} finally {
			exchange.close();
		}
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> parseBody(String contentType, String text) throws IOException {
		Map<String, Object> body = new LinkedHashMap<>();
		if (contentType != null && contentType.contains("x-www-form-urlencoded")) {
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					body.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		} else if (!text.trim().isEmpty()) {
			Object value = JSON.readValue(text, Object.class);
			if (value instanceof Map) {
				body = (Map<String, Object>) value;
			} else {
				body.put("Data", value);
			}
		}
		return body;
	}

	private void serveFile(HttpExchange exchange, String path) throws IOException {
		byte[] content = null;
		if (path.equals("ARCOSCLIENTS/config.txt")) {
			content = configTxt;
		} else if (path.equals(str(data, "APPEXE")) && sessionProgram.isFile()) {
			content = Files.readAllBytes(sessionProgram.toPath());
		} else if (path.startsWith("TicketAttachments/")) {
			String[] parts = path.split("/");
			synchronized (this) {
				Map<String, Object> attachment = find(rows(data, "TicketAttachments"), "FileStorageId", parts[1]);
				if (attachment != null && parts.length == 3 && parts[2].equals(str(attachment, "FileName"))) {
					content = str(attachment, "Content").getBytes(StandardCharsets.UTF_8);
				}
			}
		}
		if (content == null) {
			send(exchange, 404, obj("Message", "Not found: " + path));
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
		exchange.sendResponseHeaders(200, content.length == 0 ? -1 : content.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(content);
		}
	}

	private static void send(HttpExchange exchange, int status, Object body) throws IOException {
		byte[] bytes = JSON.writeValueAsBytes(body);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/**
	 * The XML of utils/XMLConvertor's layout, encrypted as utils/PAMEncrypt decrypts it: Base64 of a
	 * random 16-byte IV followed by the AES/CBC/PKCS5Padding cipher text, the key being the first 16
	 * bytes of SHA-256("PAMClientConfiguration"). OFFLINEAPI_URL ends with "/", like PRIMARY_URL:
	 * OfflineController appends its paths to it directly (its arconToken() adds a missing "/" only
	 * after its callers have read the URL, so the first offline call would miss it).
	 */
	private byte[] configTxt() {
		Map<String, Object> token = map(data, "Token");
		String[][] entries = { { "IS_TOKEN_PASSWORD_ENCODED", "0" }, { "PRIMARY_URL", baseUrl + "/" }, { "HA_URL", baseUrl + "/" },
				{ "DR_URL", baseUrl + "/" }, { "TOKEN_USER_NAME", str(token, "UserName") }, { "TOKEN_PASSWORD", str(token, "Password") },
				{ "OFFLINEAPI_URL", baseUrl + "/offline/" } };
		StringBuilder xml = new StringBuilder("<Root>");
		for (String[] entry : entries) {
			xml.append("<KeyValue><Key>").append(entry[0]).append("</Key><Value>")
					.append(entry[1].replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")).append("</Value></KeyValue>");
		}
		xml.append("</Root>");
		try {
			byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest("PAMClientConfiguration".getBytes(StandardCharsets.UTF_8)), 16);
			byte[] iv = new byte[16];
			RANDOM.nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
			byte[] encrypted = cipher.doFinal(xml.toString().getBytes(StandardCharsets.UTF_8));
			byte[] all = Arrays.copyOf(iv, 16 + encrypted.length);
			System.arraycopy(encrypted, 0, all, 16, encrypted.length);
			return Base64.getEncoder().encode(all);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- tokens and ids ----

	boolean tokenCredentials(String userName, String password) {
		Map<String, Object> token = map(data, "Token");
		return str(token, "UserName").equals(userName) && str(token, "Password").equals(password);
	}

	synchronized String newToken() {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.add(token);
		return token;
	}

	private synchronized boolean knownToken(String authorization) {
		return authorization != null && authorization.contains(" ") && tokens.contains(authorization.substring(authorization.indexOf(' ') + 1).trim());
	}

	int nextId() {
		return ++lastId;
	}

	static String random6() {
		return String.format("%06d", RANDOM.nextInt(1000000));
	}

	static String decodeBase64(String text) {
		try {
			return new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8);
		} catch (RuntimeException e) {
			return "";
		}
	}

	// ---- replies ----

	static Map<String, Object> ok(Object result) {
		return obj("Success", "true", "Result", result, "ErrorMessage", null);
	}

	static Map<String, Object> fail(String message) {
		return obj("Success", false, "Result", null, "ErrorMessage", message);
	}

	static Map<String, Object> obj(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	// ---- reading the data maps (keys are matched ignoring case, as request keys vary) ----

	static Object get(Object map, String key) {
		if (!(map instanceof Map)) {
			return null;
		}
		Map<?, ?> m = (Map<?, ?>) map;
		if (m.containsKey(key)) {
			return m.get(key);
		}
		for (Map.Entry<?, ?> entry : m.entrySet()) {
			if (String.valueOf(entry.getKey()).equalsIgnoreCase(key)) {
				return entry.getValue();
			}
		}
		return null;
	}

	static String str(Object map, String key) {
		Object value = get(map, key);
		return value == null ? null : value.toString();
	}

	/** The text under key, "" when missing. */
	static String text(Object map, String key) {
		Object value = get(map, key);
		return value == null ? "" : value.toString();
	}

	static int num(Object map, String key) {
		try {
			return (int) Double.parseDouble(str(map, key));
		} catch (RuntimeException e) {
			return 0;
		}
	}

	static boolean bool(Object map, String key) {
		return Boolean.parseBoolean(str(map, key));
	}

	/** The list under key, put there empty when missing, so that adding to it changes the data. */
	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> rows(Map<String, Object> map, String key) {
		if (!(map.get(key) instanceof List)) {
			map.put(key, new ArrayList<>());
		}
		return (List<Map<String, Object>>) map.get(key);
	}

	/** The map under key, put there empty when missing. */
	@SuppressWarnings("unchecked")
	static Map<String, Object> table(Map<String, Object> map, String key) {
		if (!(map.get(key) instanceof Map)) {
			map.put(key, new LinkedHashMap<>());
		}
		return (Map<String, Object>) map.get(key);
	}

	@SuppressWarnings("unchecked")
	static List<Object> list(Object map, String key) {
		Object value = get(map, key);
		return value instanceof List ? (List<Object>) value : new ArrayList<>();
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> map(Object map, String key) {
		Object value = get(map, key);
		return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<>();
	}

	static Map<String, Object> find(List<Map<String, Object>> rows, String key, Object value) {
		for (Map<String, Object> row : rows) {
			if (String.valueOf(value).equals(str(row, key))) {
				return row;
			}
		}
		return null;
	}

	Map<String, Object> user(Object userId) {
		return userId == null ? null : find(rows(data, "Users"), "UserId", userId);
	}

	Map<String, Object> userByName(String userName) {
		for (Map<String, Object> user : rows(data, "Users")) {
			if (str(user, "UserName").equalsIgnoreCase(String.valueOf(userName).trim())) {
				return user;
			}
		}
		return null;
	}

	String userName(Object userId) {
		Map<String, Object> user = user(userId);
		return user == null ? "" : str(user, "UserDisplayName");
	}

	Map<String, Object> service(Object serviceId) {
		return serviceId == null ? null : find(rows(data, "Services"), "ServiceId", serviceId);
	}

	String typeName(Object typeId) {
		Map<String, Object> type = find(rows(data, "ServiceTypes"), "ServiceTypeId", typeId);
		return type == null ? "" : str(type, "ServiceType");
	}

	Map<String, Object> lob(Object lobId) {
		Map<String, Object> lob = find(rows(data, "LOBs"), "Id", lobId);
		return lob == null ? new LinkedHashMap<>() : lob;
	}

	// ---- dates: the lists show "dd/MM/yyyy HH:mm"; the client sends ISO LocalDateTime text ----

	static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");

	static String now() {
		return new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date());
	}

	/** ISO or already shown date-time text as "dd/MM/yyyy HH:mm"; null for anything else. */
	static LocalDateTime parseTime(String text) {
		if (text == null) {
			return null;
		}
		try {
			return LocalDateTime.parse(text.trim());
		} catch (RuntimeException e) {
			try {
				return LocalDateTime.parse(text.trim(), SHOWN);
			} catch (RuntimeException e2) {
				return null;
			}
		}
	}

	static String shown(String text) {
		LocalDateTime time = parseTime(text);
		return time == null ? text : time.format(SHOWN);
	}
}
