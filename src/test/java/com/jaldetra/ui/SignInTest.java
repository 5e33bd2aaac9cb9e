/*
 * Starts the client at its login dialog and signs in through it, checking the two refusal messages
 * and that no user is set until the right password is given.
 */
package com.jaldetra.ui;

import static com.jaldetra.ui.Client.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/** Job 3: the login dialog refuses empty fields and what the server refuses, and signs a user in. */
class SignInTest {

	@AfterAll
	static void end() {
		endSessions();
	}

	@Test
	void refusesEmptyFieldsAndAWrongPasswordThenSignsIn() throws Exception {
		launch(false);
		// A password of one space counts as empty.
		login("alice", " ");
		assertEquals("User Name and Password both are required !", dialog());
		closeDialog();
		login("alice", "Wrong#1");
		assertEquals("Invalid User Name OR Password", dialog());
		closeDialog();
		assertEquals(null, PAMApplication.getuser());

		login("alice", "Alice#2024");
		await("the main window", () -> mainStage().isShowing() && !PAMApplication.loginStage.isShowing());
		assertEquals("101", PAMApplication.getuser().getUserId());
		// get(1) is the second authentication request, the correct password; the wrong one was the
		// first, and the refused empty fields never reached the server.
		Map<String, Object> sent = server.received("api/ServiceDetails/AuthenticateUser").get(1);
		assertEquals(List.of("alice", "Alice#2024", "CORP"), List.of(sent.get("UserName"), sent.get("Password"), sent.get("DomainName")));
	}
}
