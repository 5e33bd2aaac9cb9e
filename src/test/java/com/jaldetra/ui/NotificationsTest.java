package com.jaldetra.ui;

import static com.jaldetra.ui.Client.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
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
import javafx.scene.shape.Rectangle;
import javafx.stage.Window;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The View dialogs' own Approve / Reject / Close Ticket buttons close the dialog and then show the
 * result in a new modal one: under the Linux toolkit this freezes the client (see the report), so
 * the approvals go through the screens' bulk buttons here and the View dialogs are only read.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class NotificationsTest {

	@BeforeAll
	static void start() throws Exception {
		signInLoaded("alice", "Alice#2024");
	}

	@AfterAll
	static void end() {
		endSessions();
	}

	static Map<String, Object> last(String path) {
		List<Map<String, Object>> sent = server.received(path);
		return sent.get(sent.size() - 1);
	}

	@Test
	void mailboxShowsVaultsDownloadsAndDeletes() throws Exception {
		TableView<?> mails = open("new Mails.");
		assertEquals(3, rows(mails).size());
		view(mails, "Password for db-prod-01");
		Parent vault = windowWith("Password : Db#Oracle-12");
		fire(buttonIn(vault, "Vault"));
		assertEquals("Vaulted successfully", dialog());
		closeDialog();
		assertEquals("41", String.valueOf(last("api/NotificationDetails/VaultPasswordMailBox").get("smi_spv_id")));
		fire(fx(() -> vault.lookup("#captcha_refresh")));

		view(mails, "SSH key for web-prod-01");
		fire(button("Download SSH key"));
		assertEquals("File saved in the root folder of multitab", dialog());
		closeDialog();
		assertTrue(Files.readString(new File(workDir(), "web-prod-01.ppk").toPath()).startsWith("PuTTY-User-Key-File-3"));

		Window window = fx(() -> mails.getScene().getWindow());
		TableView<?> table = table(window);
		fx(() -> ((com.jaldetra.model.MailBoxTable) table.getItems().get(index(table, "Welcome to PAM Multitab"))).setSelect(true));
		fire(buttonIn(fx(() -> window.getScene().getRoot()), "Delete"));
		assertEquals("Selected Mail(s) Deleted Successfully", dialog());
		closeDialog();
		await("the deleted mail to go", () -> current(window) != null && current(window).getItems().size() == 2);
	}

	@Test
	void viewsAndApprovesPasswordRequests() {
		TableView<?> requests = open("new Service Password Requests");
		view(requests, "Chen Wei");
		closeView(windowWith("Requested By : Chen Wei"));
		Parent window = fx(() -> requests.getScene().getRoot());
		fire(buttonIn(window, "Select All"));
		fire(buttonIn(window, "Approve"));
		assertEquals("1 request(s) approved", dialog());
		closeDialog();
		Map<String, Object> sent = last("api/NotificationDetails/ServicePasswordRequestApproveReject");
		assertEquals("approve", sent.get("Type"));
		assertEquals(List.of(Map.of("TransID", "42", "CurrentStatusID", "1")), sent.get("LstSPPR"));
	}

	@Test
	void viewsAndRejectsAccessRequestsAndRefusesAnEmptySelection() {
		TableView<?> requests = open("new Service Access Requests");
		Parent window = fx(() -> requests.getScene().getRoot());
		fire(buttonIn(window, "Approve"));
		assertEquals("No selected request is pending with you", dialog());
		closeDialog();
		view(table(window.getScene().getWindow()), "Bruno Costa");
		closeView(windowWith("CR-2041"));
		fire(buttonIn(window, "Select All"));
		fire(buttonIn(window, "Reject"));
		assertTrue(dialog().endsWith("request(s) rejected"), dialog());
		closeDialog();
		Map<String, Object> sent = last("api/NotificationDetails/ServiceAccessRequestApproveReject");
		assertEquals("reject", sent.get("Type"));
		assertTrue(((List<?>) sent.get("LstSAAR")).contains(Map.of("TransID", "11", "CurrentApprovalLevel", "1", "WorkflowID", "11", "IsOffline", "false")));
	}

	@Test
	void viewsATicketWithItsAttachment() {
		TableView<?> tickets = open("new Ticket Requests");
		assertEquals(2, rows(tickets).size());
		view(tickets, "TCK-0301");
		Parent ticket = windowWith("Ticket Number : TCK-0301");
		assertTrue(fx(() -> ticket.lookupAll(".hyperlink").stream().anyMatch(n -> "change-plan.txt".equals(((Labeled) n).getText()))));
		closeView(ticket);
	}

	@Test
	@SuppressWarnings("unchecked")
	void filtersThePasswordChangeSchedule() {
		TableView<?> schedule = open("new Password Change Scheduled");
		assertEquals(2, rows(schedule).size());
		Parent window = fx(() -> schedule.getScene().getRoot());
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
		await("the Payments row", () -> current(stage).getItems().size() == 1 && row(current(stage), 0).contains("sql-rpt-01"));
	}

	@Test
	@Order(1)
	void theBadgeCountsWhatWaitsAndIsPolled() throws Exception {
		Label badge = (Label) lookup(".label", n -> n.getParent() != null && n.getParent().getChildrenUnmodifiable().stream().anyMatch(c -> c instanceof Rectangle));
		// 2 unread mails, 1 access and 1 password request and 2 tickets waiting for alice, 2 scheduled changes
		await("the first count", () -> "8".equals(badge.getText()));
		int before = 8;
		post("api/ServiceDetails/RaiseServiceAccessRequest",
				"{\"UserID\":102,\"LstSelectedServices\":[{\"ID\":\"1004\"}],\"ServiceAccessType\":\"1\",\"Description\":\"Reboot\"}");
		long end = System.currentTimeMillis() + 75000;
		while (!String.valueOf(before + 1).equals(fx(badge::getText)) && System.currentTimeMillis() < end) {
			sleep(500);
		}
		assertEquals(String.valueOf(before + 1), fx(badge::getText));
	}
}
