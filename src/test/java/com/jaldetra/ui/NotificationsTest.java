/*
 * Drives the notification screens of a signed-in client against the test server. Each test opens a
 * screen, works through its dialogs, then checks the result dialog's text and the last request
 * body the server recorded for the endpoint. All tests share one session, opened before the first
 * test and ended after the last, so a deleted mail or an approved request or ticket stays gone for
 * the tests that follow. Only the badge test has an @Order, so it runs before the unordered tests
 * and reads its count before they consume any items.
 */
package com.jaldetra.ui;

import static com.jaldetra.ui.Client.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.control.Labeled;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.shape.Rectangle;
import javafx.stage.Window;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The password and access requests are approved through the screens' bulk buttons; the tickets
 * through their View dialog's own buttons, which close the dialog and show the result in a new one.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class NotificationsTest {

	@BeforeAll
	static void start() throws Exception {
		// Signs in and waits for the services to load before any test opens a screen.
		signInLoaded("alice", "Alice#2024");
	}

	@AfterAll
	static void end() {
		endSessions();
	}

	/**
	 * Returns the newest body the server recorded for the path; with none recorded the index is -1
	 * and get throws, so call it only after an action that sends one.
	 */
	static Map<String, Object> last(String path) {
		List<Map<String, Object>> sent = server.received(path);
		return sent.get(sent.size() - 1);
	}

	@Test
	void mailboxShowsVaultsDownloadsAndDeletes() throws Exception {
		TableView<?> mails = open("new Mails.");
		// Three mails at the start; the Delete at the end of this test leaves two.
		assertEquals(3, rows(mails).size());
		view(mails, "Password for db-prod-01");
		Parent vault = windowWith("Password : Db#Oracle-12");
		fire(buttonIn(vault, "Vault"));
		assertEquals("Vaulted successfully", dialog());
		closeDialog();
		// String.valueOf lets the id match whether the body held it as a number or as a string.
		assertEquals("41", String.valueOf(last("api/NotificationDetails/VaultPasswordMailBox").get("smi_spv_id")));
		fire(fx(() -> vault.lookup("#captcha_refresh")));

		view(mails, "SSH key for web-prod-01");
		fire(button("Download SSH key"));
		assertEquals("File saved in the root folder of multitab", dialog());
		closeDialog();
		// The key is saved in the working directory under the host name with a .ppk suffix, and
		// only its header line is checked.
		assertTrue(Files.readString(new File(workDir(), "web-prod-01.ppk").toPath()).startsWith("PuTTY-User-Key-File-3"));

		Window window = fx(() -> mails.getScene().getWindow());
		TableView<?> table = table(window);
		// The row is ticked by setting its model's select flag on the FX thread instead of
		// clicking a checkbox; the table is fetched again from the window because the screen can
		// replace it.
		fx(() -> ((com.jaldetra.model.MailBoxTable) table.getItems().get(index(table, "Welcome to PAM Multitab"))).setSelect(true));
		fire(buttonIn(fx(() -> window.getScene().getRoot()), "Delete"));
		assertEquals("Selected Mail(s) Deleted Successfully", dialog());
		closeDialog();
		// current(window) can be null while the table reloads, so it is checked before reading the
		// size.
		await("the deleted mail to go", () -> current(window) != null && current(window).getItems().size() == 2);
	}

	@Test
	void viewsAndApprovesPasswordRequests() {
		TableView<?> requests = open("new Service Password Requests");
		view(requests, "Chen Wei");
		closeView(windowWith("Requested By : Chen Wei"));
		Parent window = fx(() -> requests.getScene().getRoot());
		// Select All then Approve sends every listed request in one call; only one is pending,
		// hence "1 request(s)".
		fire(buttonIn(window, "Select All"));
		fire(buttonIn(window, "Approve"));
		assertEquals("1 request(s) approved", dialog());
		closeDialog();
		Map<String, Object> sent = last("api/NotificationDetails/ServicePasswordRequestApproveReject");
		assertEquals("approve", sent.get("Type"));
		// Each entry carries just TransID and CurrentStatusID, both as strings.
		assertEquals(List.of(Map.of("TransID", "42", "CurrentStatusID", "1")), sent.get("LstSPPR"));
	}

	@Test
	void viewsAndRejectsAccessRequestsAndRefusesAnEmptySelection() throws Exception {
		// Raises a fresh access request through the API so there is one to approve with a comment.
		post("api/ServiceDetails/RaiseServiceAccessRequest",
				"{\"UserID\":102,\"LstSelectedServices\":[{\"ID\":\"1004\"}],\"ServiceAccessType\":\"1\",\"Description\":\"Rotate the keys\"}");
		TableView<?> requests = open("new Service Access Requests");
		Parent window = fx(() -> requests.getScene().getRoot());
		// With nothing selected, Approve is refused before any call is sent.
		fire(buttonIn(window, "Approve"));
		assertEquals("No selected request is pending with you", dialog());
		closeDialog();
		view(table(window.getScene().getWindow()), "Bruno Costa");
		closeView(windowWith("CR-2041"));
		// a comment given in a View dialog goes with that request only
		view(table(window.getScene().getWindow()), "Rotate the keys");
		Parent approve = windowWith("Rotate the keys");
		fx(() -> ((TextArea) approve.lookup(".text-area")).setText("Fine for the window"));
		fire(buttonIn(approve, "Approve"));
		closeDialog();
		// The View dialog's Approve sends its text area's comment with that single request.
		assertEquals("Fine for the window", last("api/NotificationDetails/ServiceAccessRequestApproveReject").get("Comment"));
		fire(buttonIn(window, "Select All"));
		fire(buttonIn(window, "Reject"));
		// How many are rejected depends on what earlier steps left pending, so only the suffix is
		// checked, with the dialog text as the failure message.
		assertTrue(dialog().endsWith("request(s) rejected"), dialog());
		closeDialog();
		Map<String, Object> sent = last("api/NotificationDetails/ServiceAccessRequestApproveReject");
		assertEquals("reject", sent.get("Type"));
		// The bulk Reject carries no comment, so the one typed in the View dialog did not leak
		// into it.
		assertNull(sent.get("Comment"));
		// contains rather than equals, because the list can hold other pending requests too.
		assertTrue(((List<?>) sent.get("LstSAAR")).contains(Map.of("TransID", "11", "CurrentApprovalLevel", "1", "WorkflowID", "11", "IsOffline", "false")));
	}

	@Test
	@SuppressWarnings("unchecked")
	void viewsApprovesAndClosesTickets() {
		TableView<?> tickets = open("new Ticket Requests");
		assertEquals(2, rows(tickets).size());
		Window window = fx(() -> tickets.getScene().getWindow());
		view(tickets, "TCK-0301");
		Parent ticket = windowWith("Ticket Number : TCK-0301");
		// The ticket's attachment appears as a hyperlink with the file name.
		assertTrue(fx(() -> ticket.lookupAll(".hyperlink").stream().anyMatch(n -> "change-plan.txt".equals(((Labeled) n).getText()))));
		fx(() -> ((TextArea) ticket.lookup(".text-area")).setText("Window agreed"));
		fire(buttonIn(ticket, "Approve"));
		assertEquals("Ticket TCK-0301 is now Approved", dialog());
		closeDialog();
		// sent joins the fields with spaces: TicketId 301, Type approve and the comment.
		assertEquals("301 approve Window agreed", sent("ApproveRejectTicketRequest", "TicketId", "Type", "Comment"));
		// approved, it goes to its executor: alice keeps only the ticket she executes
		await("TCK-0301 to go", () -> current(window) != null && current(window).getItems().size() == 1);

		view(table(window), "TCK-0302");
		fire(buttonIn(windowWith("Ticket Number : TCK-0302"), "Close Ticket"));
		// Closing without a status is refused and the dialog goes, so the ticket is viewed again
		// before picking one.
		assertEquals("Select a ticket status", dialog());
		closeDialog();
		view(table(window), "TCK-0302");
		Parent close = windowWith("Ticket Number : TCK-0302");
		fx(() -> ((ChoiceBox<Object>) close.lookup(".choice-box")).setValue("On Hold"));
		fire(buttonIn(close, "Close Ticket"));
		assertEquals("Ticket TCK-0302 is now On Hold", dialog());
		closeDialog();
		// The shown status On Hold is sent as OnHold.
		assertEquals("302 OnHold", sent("CloseTicketRequest", "TicketId", "TicketStatus"));
		// row joins the cells with '|' plus a trailing one; the ticket number comes first and the
		// status last.
		await("the On Hold row", () -> current(window) != null && row(current(window), 0).matches("TCK-0302\\|.*\\|On Hold\\|"));
	}

	/**
	 * Joins the named fields of the last body for the call, e.g. CloseTicketRequest with TicketId
	 * and TicketStatus gives "302 OnHold"; a missing key gives "null".
	 */
	static String sent(String call, String... keys) {
		Map<String, Object> body = last("api/NotificationDetails/" + call);
		return java.util.Arrays.stream(keys).map(k -> String.valueOf(body.get(k))).collect(java.util.stream.Collectors.joining(" "));
	}

	@Test
	@SuppressWarnings("unchecked")
	void filtersThePasswordChangeSchedule() {
		TableView<?> schedule = open("new Password Change Scheduled");
		assertEquals(2, rows(schedule).size());
		Parent window = fx(() -> schedule.getScene().getRoot());
		// Every choice box is offered both values and takes whichever is among its items, so the
		// order of the boxes does not matter.
		fx(() -> {
			for (Node n : window.lookupAll(".choice-box")) {
				ChoiceBox<Object> box = (ChoiceBox<Object>) n;
				for (String value : List.of("Payments", "MS SQL QA")) {
					if (box.getItems().contains(value)) {
						box.setValue(value);
					}
				}
			}
		});
		fire(buttonIn(window, "Submit"));
		Window stage = fx(() -> window.getScene().getWindow());
		// After Submit, only the row matching both filters stays.
		await("the Payments row", () -> current(stage).getItems().size() == 1 && row(current(stage), 0).contains("sql-rpt-01"));
	}

	@Test
	@Order(1)
	void theBadgeCountsWhatWaitsAndIsPolled() throws Exception {
		// The badge is the label whose parent also holds a Rectangle.
		Label badge = (Label) lookup(".label", n -> n.getParent() != null && n.getParent().getChildrenUnmodifiable().stream().anyMatch(c -> c instanceof Rectangle));
		// 2 unread mails, 1 access and 1 password request and 2 tickets waiting for alice, 2 scheduled changes
		await("the first count", () -> "8".equals(badge.getText()));
		int before = 8;
		post("api/ServiceDetails/RaiseServiceAccessRequest",
				"{\"UserID\":102,\"LstSelectedServices\":[{\"ID\":\"1004\"}],\"ServiceAccessType\":\"1\",\"Description\":\"Reboot\"}");
		// The badge is polled from the server, so this loop checks every half second for up to 75
		// s for the new request to raise the count by one; the assert then reports the last value
		// seen.
		long end = System.currentTimeMillis() + 75000;
		while (!String.valueOf(before + 1).equals(fx(badge::getText)) && System.currentTimeMillis() < end) {
			sleep(500);
		}
		assertEquals(String.valueOf(before + 1), fx(badge::getText));
	}
}
