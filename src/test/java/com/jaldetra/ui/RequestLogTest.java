/*
 * Opens the user's request screens for service access, service passwords and tickets against the
 * stub server. It checks their rows, the type filter, the details window, and paging after a
 * search that finds nothing. Access requests are raised by posting straight to the server. The
 * first test's log therefore holds its own request plus fourteen more added later. Sessions are
 * ended once, after both tests.
 */
package com.jaldetra.ui;

import static com.jaldetra.ui.Client.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.Parent;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Pagination;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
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
		// Sets the first .choice-box in the window's scene to the given text, on the FX thread.
		fx(() -> ((ChoiceBox<Object>) window.getScene().getRoot().lookup(".choice-box")).setValue(type));
	}

	@Test
	void showsTheUsersAccessRequestsByStateAndTheirDetails() throws Exception {
		post("api/ServiceDetails/RaiseServiceAccessRequest",
				"{\"UserID\":101,\"LstSelectedServices\":[{\"ID\":\"1002\"}],\"ServiceAccessType\":\"1\",\"Description\":\"Nightly backup\"}");
		TableView<?> log = open("Service Access Request Pending/Log");
		Window window = fx(() -> log.getScene().getWindow());
		// with the offline vault on, the Description column gives way to IsOffline
		assertTrue(row(log, 0).contains("Permanent|db-prod-01|Level 1 |Maria Rossi|Maria Rossi|No|"), row(log, 0));
		int columns = fx(() -> log.getColumns().size());
		type(window, "Request Log");
		await("an empty log", () -> current(window) == null);
		// Switching to the empty Request Log must not change the column count.
		assertEquals(columns, (int) fx(() -> log.getColumns().size()));
		type(window, "Pending Request");
		// The details of the pending row starting "Permanent|db-prod-01" must show the description
		// posted above.
		view(table(window), "Permanent|db-prod-01");
		Parent details = windowWith("Request Changed Details");
		assertTrue(fx(() -> details.lookupAll(".label").stream().anyMatch(n -> "Nightly backup".equals(((javafx.scene.control.Labeled) n).getText()))));
		closeView(details);

		// a search that then finds nothing leaves the shown pages to turn
		for (int i = 0; i < 14; i++) {
			post("api/ServiceDetails/RaiseServiceAccessRequest",
					"{\"UserID\":101,\"LstSelectedServices\":[{\"ID\":\"1002\"}],\"ServiceAccessType\":\"1\",\"Description\":\"Weekly backup\"}");
		}
		type(window, "All");
		await("two pages", () -> current(window) != null && current(window).getItems().size() == 14);
		TextField search = (TextField) fx(() -> window.getScene().getRoot().lookup(".text-field"));
		fx(() -> search.setText("db-prod-01"));
		// The second search text is queued without waiting, so the test thread stays free to read
		// the dialog it opens.
		javafx.application.Platform.runLater(() -> search.setText("db-prod-01 none"));
		assertEquals("No Data Found for your search", dialog());
		closeDialog();
		// Turning to page 2 after the failed search must still show its one row.
		fx(() -> ((Pagination) window.getScene().getRoot().lookup(".pagination")).setCurrentPageIndex(1));
		await("the second page", () -> current(window) != null && current(window).getItems().size() == 1);
	}

	@Test
	void showsTheUsersPasswordRequestsAndTickets() {
		TableView<?> passwords = open("Service Password Request Pending/Log");
		assertTrue(row(passwords, 0).contains("Database maintenance"), row(passwords, 0));
		Window window = fx(() -> passwords.getScene().getWindow());
		type(window, "Pending Request");
		// The one password request is not pending, so the Pending filter leaves no table.
		await("no pending password request", () -> current(window) == null);
		TableView<?> tickets = open("Ticket Request Pending/Log");
		assertEquals(1, rows(tickets).size());
		assertTrue(row(tickets, 0).contains("TCK-0302"), row(tickets, 0));
	}
}
