package com.jaldetra.ui;

import static com.jaldetra.ui.Client.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.Parent;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.TableView;
import javafx.stage.Window;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RequestLogTest {

	@BeforeAll
	static void start() throws Exception {
		signInLoaded("alice", "Alice#2024");
	}

	@AfterAll
	static void end() {
		endSessions();
	}

	/** Picks All, Pending Request or Request Log in the screen's type box. */
	@SuppressWarnings("unchecked")
	static void type(Window window, String type) {
		fx(() -> ((ChoiceBox<Object>) window.getScene().getRoot().lookup(".choice-box")).setValue(type));
	}

	@Test
	void showsTheUsersAccessRequestsByStateAndTheirDetails() throws Exception {
		post("api/ServiceDetails/RaiseServiceAccessRequest",
				"{\"UserID\":101,\"LstSelectedServices\":[{\"ID\":\"1002\"}],\"ServiceAccessType\":\"1\",\"Description\":\"Nightly backup\"}");
		TableView<?> log = open("Service Access Request Pending/Log");
		Window window = fx(() -> log.getScene().getWindow());
		assertTrue(row(log, 0).contains("Nightly backup|db-prod-01|Level 1 |Maria Rossi|"), row(log, 0));
		type(window, "Request Log");
		await("an empty log", () -> current(window) == null);
		type(window, "Pending Request");
		view(table(window), "Nightly backup");
		Parent details = windowWith("Request Changed Details");
		assertTrue(fx(() -> details.lookupAll(".label").stream().anyMatch(n -> "Nightly backup".equals(((javafx.scene.control.Labeled) n).getText()))));
		closeView(details);
	}

	@Test
	void showsTheUsersPasswordRequestsAndTickets() {
		TableView<?> passwords = open("Service Password Request Pending/Log");
		assertTrue(row(passwords, 0).contains("Database maintenance"), row(passwords, 0));
		Window window = fx(() -> passwords.getScene().getWindow());
		type(window, "Pending Request");
		await("no pending password request", () -> current(window) == null);
		TableView<?> tickets = open("Ticket Request Pending/Log");
		assertEquals(1, rows(tickets).size());
		assertTrue(row(tickets, 0).contains("TCK-0302"), row(tickets, 0));
	}
}
