/*
 * Drives the Change Password dialog reached from the File menu: one valid change, then three
 * refusals, each reported in a message dialog. One signed-in client, started once in start, serves
 * both tests. The second test counts update requests before and after, to prove that none of its
 * refusals reach the server. The code typed comes from the client's captcha field, so adding a
 * suffix is the way to make it wrong.
 */
package com.jaldetra.ui;

import static com.jaldetra.ui.Client.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.TextInputControl;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ChangePasswordTest {

	static final String UPDATE = "api/ServiceDetails/UpdateUserPassword";

	@BeforeAll
	static void start() throws Exception {
		signInLoaded("alice", "Alice#2024");
	}

	@AfterAll
	static void end() {
		endSessions();
	}

	/** File > Change Password: the dialog's root. */
	static Parent open() {
		menu("Change Password");
		// The dialog is found through its Change Password button, and its scene root is returned
		// so that submit searches inside that dialog only.
		Node button = lookup(".button", n -> "Change Password".equals(((Button) n).getText()));
		return fx(() -> button.getScene().getRoot());
	}

	/** Types the current, new and confirmed password and the code (the shown one plus a suffix), and presses Change Password. */
	static void submit(Parent dialog, String current, String next, String confirm, String codeSuffix) {
		fx(() -> {
			// Fields are taken in lookup order: current, new, confirm, code; the code field gets
			// the current captcha plus the suffix, so a suffix of "0" makes it wrong.
			List<Node> fields = List.copyOf(dialog.lookupAll(".text-field"));
			((TextInputControl) fields.get(0)).setText(current);
			((TextInputControl) fields.get(1)).setText(next);
			((TextInputControl) fields.get(2)).setText(confirm);
			((TextInputControl) fields.get(3)).setText(captcha() + codeSuffix);
		});
		fire(fx(() -> dialog.lookupAll(".button").stream().filter(n -> "Change Password".equals(((Button) n).getText())).findFirst().get()));
	}

	@Test
	void changesThePassword() {
		submit(open(), "Alice#2024", "Alice#2025", "Alice#2025", "");
		assertEquals("Password changed successfully.", dialog());
		closeDialog();
		List<Map<String, Object>> sent = server.received(UPDATE);
		// Only the last update request is compared; the user name goes out upper-cased while the
		// passwords are sent as typed.
		assertEquals(Map.of("UserName", "ALICE", "OldPassword", "Alice#2024", "NewPassword", "Alice#2025"), sent.get(sent.size() - 1));
	}

	@Test
	void refusesEmptyFieldsAMismatchAndAWrongCode() {
		int before = server.received(UPDATE).size();
		Parent dialog = open();
		submit(dialog, "Alice#2024", "", "", "");
		assertEquals("All fields are required.", dialog());
		closeDialog();
		submit(dialog, "Alice#2024", "New#1", "New#2", "");
		assertEquals("New Password and Confirm Password do not match.", dialog());
		closeDialog();
		submit(dialog, "Alice#2024", "New#1", "New#1", "0");
		assertEquals("Invalid verification code.", dialog());
		closeDialog();
		// No new update request means all three refusals were decided in the client.
		assertEquals(before, server.received(UPDATE).size());
		fire(fx(() -> dialog.lookupAll(".button").stream().filter(n -> "Cancel".equals(((Button) n).getText())).findFirst().get()));
		await("the dialog to close", () -> !dialog.getScene().getWindow().isShowing());
	}
}
