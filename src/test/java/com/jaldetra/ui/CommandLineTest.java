/*
 * Runs the client from the command line with a session id, then checks both the tab it opens and
 * the UDP requests that open more. The server's recorded calls show which session id each tab was
 * built from.
 */
package com.jaldetra.ui;

import static com.jaldetra.ui.Client.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

import java.util.Set;
import java.util.stream.Collectors;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/**
 * Job 6: started with more than four arguments the client signs the user in without the login
 * dialog and opens the given service session; then a UDP request on 5555 opens another service.
 */
class CommandLineTest {

	@AfterAll
	static void end() {
		endSessions();
	}

	@Test
	void opensTheGivenSessionAndAnswersUdpRequests() throws Exception {
		startServer("on");
		// 9001 must reach the server as the ServiceSessionId of the first
		// GetServiceDetailsFromSession call, as the assertion below checks.
		launch(false, "101", "7001", "alice", "Alice Martin", "1001", "9001", "CORP", url());
		await("the session tab", () -> names().equals(Set.of("web-prod-01")));
		assertEquals("9001", server.received("api/ServiceDetails/GetServiceDetailsFromSession").get(0).get("ServiceSessionId"));

		// Each refused request differs from the accepted one in a single way. The first has 7002
		// where launch was given 7001, the second lacks a third field, and the third carries 9999
		// in place of 1004.
		assertEquals("Invalid request", udp("7002,1004,9002"));
		assertEquals("Invalid request", udp("7001,1004"));
		assertEquals("Invalid request", udp("7001,9999,9002"));
		assertEquals("Request handled", udp("7001,1004,9002"));
		await("the second tab", () -> names().equals(Set.of("web-prod-01", "win-jump-01")));
		assertEquals("9002", server.received("api/ServiceDetails/GetServiceDetailsFromSession").get(1).get("ServiceSessionId"));
	}

	/** The services of the open session tabs (a tab opened from a session id is named by its window title, "name (address)"). */
	private static Set<String> names() {
		// Keeps the text before the first space, so "web-prod-01 (address)" becomes "web-prod-01";
		// a service name holding a space would be cut short.
		return PAMApplication.tabServiceStageMap.values().stream().map(s -> s.getServiceDetails().getServiceDisplayName().split(" ")[0]).collect(Collectors.toSet());
	}

	private static String udp(String request) throws Exception {
		try (DatagramSocket socket = new DatagramSocket()) {
			// receive below throws SocketTimeoutException if no answer comes within TIMEOUT_MS, so
			// a silent listener fails the test instead of hanging it.
			socket.setSoTimeout((int) TIMEOUT_MS);
			byte[] bytes = request.getBytes(StandardCharsets.UTF_8);
			socket.send(new DatagramPacket(bytes, bytes.length, InetAddress.getLoopbackAddress(), 5555));
			// A reply longer than 1024 bytes is cut to the buffer; getLength keeps only the bytes
			// actually received.
			DatagramPacket reply = new DatagramPacket(new byte[1024], 1024);
			socket.receive(reply);
			return new String(reply.getData(), 0, reply.getLength(), StandardCharsets.UTF_8);
		}
	}
}
