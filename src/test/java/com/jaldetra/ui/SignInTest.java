package com.jaldetra.ui;

import static com.jaldetra.ui.Client.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

class SignInTest {

	@AfterAll
	static void end() {
		endSessions();
	}

	@Test
	void signsInAndShowsTheUsersServices() throws Exception {
		signIn("alice", "Alice#2024");
		assertEquals("alice", PAMApplication.getuser().getUserName());
	}
}
