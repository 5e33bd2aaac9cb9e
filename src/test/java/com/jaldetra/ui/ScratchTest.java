package com.jaldetra.ui;

import static com.jaldetra.ui.Client.*;

import org.junit.jupiter.api.Test;

class ScratchTest {
	@Test
	void look() throws Exception {
		signInLoaded("alice", "Alice#2024");
		NotificationsTest.open("new Service Password Requests");
		sleep(60000);
	}
}
