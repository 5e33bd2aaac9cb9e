/*
 * Drives the restricted admin's screens through the real UI, against a server whose received
 * request bodies the tests read back. screen opens a screen once and caches its window in screens,
 * so tests that share a screen also share its table. press, fill and confirm act on rows, forms
 * and dialogs. expectRow and assertSent then check the reloaded table and the last body sent to a
 * path. Rows are matched as text: the table's cells joined by "|", with a trailing "|".
 */
package com.jaldetra.ui;

import static com.jaldetra.ui.Client.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableView;
import javafx.scene.control.TextInputControl;
import javafx.stage.Window;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The restricted admin's 2FA toggle and VPN screens: each change goes through the screen's Add
 * New, row buttons and their dialogs, then the table (reloaded from the server) and what the
 * server received are checked. A screen's menu item opens it once (picked again, it keeps the
 * open tab), so each screen's window is kept for the tests that use it.
 */
class RestrictedAdminTest {

	/**
	 * Menu item text to the window its screen opened in; static, so it holds for the whole class
	 * run.
	 */
	static final Map<String, Window> screens = new HashMap<>();

	@BeforeAll
	static void start() throws Exception {
		signInLoaded("raadmin", "Admin#2024");
	}

	@AfterAll
	static void end() {
		endSessions();
	}

	/**
	 * computeIfAbsent opens the screen only on the first call for an item; later calls reuse the
	 * cached window rather than picking the menu item again.
	 */
	static Window screen(String item) {
		return screens.computeIfAbsent(item, i -> {
			TableView<?> table = open(i);
			return fx(() -> table.getScene().getWindow());
		});
	}

	static Parent root(Window window) {
		return fx(() -> window.getScene().getRoot());
	}

	/** Waits until the screen's table has (or no longer has) a row holding the text. */
	static void expectRow(Window window, String text, boolean shown) {
		// ">=" binds tighter than "==", so this is (row found) == shown: with shown false, an
		// index of -1 satisfies the wait.
		await(text, () -> index(current(window), text) >= 0 == shown);
	}

	/** Presses the n-th button (0 edit, 1 delete) of the row holding the text. */
	static void press(Window window, String text, int n) {
		// Waits for the row first, so a reload still under way does not leave the index at -1.
		expectRow(window, text, true);
		fire(fx(() -> {
			TableView<?> table = current(window);
			int index = index(table, text);
			// Keeps only the cells on that row whose graphic is a Button, in lookup order, and
			// skips n of them; get() throws if the row has n or fewer buttons.
			return table.lookupAll(".table-cell").stream()
					.filter(c -> ((TableCell<?, ?>) c).getIndex() == index && ((TableCell<?, ?>) c).getGraphic() instanceof Button)
					.map(c -> ((TableCell<?, ?>) c).getGraphic()).skip(n).findFirst().get();
		}));
	}

	/** Types into the VPN server form: IP address, port, user name, password, VPN key (null keeps a field). */
	static void fill(Parent form, String... values) {
		// Copied once so the fields keep one order; values map to fields by position, and more
		// values than fields throws.
		List<Node> fields = fx(() -> List.copyOf(form.lookupAll(".text-field")));
		for (int i = 0; i < values.length; i++) {
			TextInputControl field = (TextInputControl) fields.get(i);
			String value = values[i];
			// A null leaves that field's text as the dialog filled it; fill(edit, null, "8443")
			// keeps the IP address and changes only the port.
			if (value != null) {
				fx(() -> field.setText(value));
			}
		}
	}

	/**
	 * The button is fired, then the message dialog it leads to must read exactly the result; it is
	 * closed before the caller goes on.
	 */
	static void confirm(Parent dialog, String button, String result) {
		fire(buttonIn(dialog, button));
		assertEquals(result, dialog());
		closeDialog();
	}

	/**
	 * Checks only the last request to the path and only the expected keys: every expected entry
	 * must appear with an equal value, and other keys are ignored. An empty list throws.
	 */
	static void assertSent(String path, Map<String, Object> expected) {
		List<Map<String, Object>> sent = server.received(path);
		Map<String, Object> last = sent.get(sent.size() - 1);
		assertTrue(last.entrySet().containsAll(expected.entrySet()), last.toString());
	}

	@Test
	void switchesTwoFactorOff() {
		// The toggle is found by its tooltip, as it has no text of its own.
		fire(lookup(".button", n -> ((Button) n).getTooltip() != null && "2FA Activation".equals(((Button) n).getTooltip().getText())));
		assertEquals("Not Modified Till Now", dialog());
		Parent dialog = windowWith("Not Modified Till Now");
		// The button is looked up beside the dialog's centre label, not across the whole scene.
		fire(fx(() -> dialog.lookup("#center_label").getParent().lookup("#captcha_refresh")));
		await("the new state", () -> all("#center_label").stream()
				.anyMatch(n -> ((javafx.scene.control.Label) n).getText().startsWith("Last modified by Restricted Admin At ")));
		// The last request must be a Set with IsEnable false, so this button switched 2FA off.
		List<Map<String, Object>> sent = server.received("api/ServiceDetails/GetOrSet2FAInRA");
		Map<String, Object> set = sent.get(sent.size() - 1);
		assertEquals("Set", set.get("ActionType"));
		assertEquals(false, set.get("IsEnable"));
		fire(button("Cancel"));
	}

	@Test
	void addsEditsAndDeletesAVpnServer() {
		Window window = screen("VPN Server Details");
		assertTrue(row(table(window), 0).contains("10.30.0.5"), row(table(window), 0));
		String path = "api/RAVPNSetting/SaveVPNServerDetails";

		fire(buttonIn(root(window), "Add New"));
		Parent add = windowWith("Add New VPN Server");
		fill(add, "10.30.0.9", "443", "vpnops", "Vpn#Ops-9", "ops-key");
		// Ticks the enabled box, which shows up as "true" in the row and IsEnabled true in the
		// body.
		fx(() -> ((CheckBox) add.lookup(".check-box")).setSelected(true));
		confirm(add, "Save", "VPN server added");
		// The password field is not among the row's cells, so the expected row skips it.
		expectRow(window, "10.30.0.9|443|vpnops|ops-key|true|", true);
		assertSent(path, Map.of("ActionType", "insert", "UserId", "104", "IPAddress", "10.30.0.9", "PortNo", "443", "UserName", "vpnops",
				"Password", "Vpn#Ops-9", "VPNKey", "ops-key", "IsEnabled", true, "IsUseForDB", false));

		press(window, "10.30.0.9", 0);
		Parent edit = windowWith("Port Number:");
		// Only the port changes; the body must still carry the unchanged password and enabled
		// state.
		fill(edit, null, "8443");
		confirm(edit, "Update", "VPN server updated");
		expectRow(window, "10.30.0.9|8443|vpnops|ops-key|true|", true);
		assertSent(path, Map.of("ActionType", "update", "PortNo", "8443", "Password", "Vpn#Ops-9", "IsEnabled", true));

		press(window, "10.30.0.9", 1);
		confirm(windowWith("Are you sure you want to delete?"), "Delete", "VPN server deleted");
		expectRow(window, "10.30.0.9", false);
		assertSent(path, Map.of("ActionType", "delete", "UserId", "104"));
	}

	@Test
	void refusesToDeleteAVpnServerThatALobUses() {
		Window window = screen("VPN Server Details");
		press(window, "10.30.0.5", 1);
		confirm(windowWith("Are you sure you want to delete?"), "Delete", "The VPN server is assigned to a LOB");
		expectRow(window, "10.30.0.5", true);
	}

	@Test
	@SuppressWarnings("unchecked")
	void addsAndDeletesALobVpnServer() throws Exception {
		post("api/RAVPNSetting/SaveVPNServerDetails",
				"{\"ActionType\":\"insert\",\"UserId\":\"104\",\"IPAddress\":\"10.30.0.7\",\"PortNo\":\"1194\",\"IsEnabled\":true}");
		Window window = screen("LOB/Profile VPN Server Details");
		assertTrue(row(table(window), 0).contains("Retail") && row(table(window), 0).contains("10.30.0.5"), row(table(window), 0));
		String path = "api/RAVPNSetting/SaveLOBVPNServerDetails";

		fire(buttonIn(root(window), "Add New"));
		Parent add = windowWith("Map LOB/VPN Server");
		fx(() -> ((ComboBox<String>) add.lookup(".combo-box")).setValue("Payments"));
		confirm(add, "Save", "LOB VPN server added");
		expectRow(window, "Payments|Card payments|Restricted Admin|", true);
		// index finds the first row holding "Payments", which at this point is the only one.
		String added = row(current(window), index(current(window), "Payments"));
		assertTrue(added.endsWith("|10.30.0.5|"), added);
		assertSent(path, Map.of("ActionType", "insert", "UserId", "104", "LOBId", "3", "VPNServerId", "1"));

		// a second server for the same LOB: deleting the first row deletes that row's mapping
		fire(buttonIn(root(window), "Add New"));
		Parent second = windowWith("Map LOB/VPN Server");
		fx(() -> {
			List<Node> boxes = List.copyOf(second.lookupAll(".combo-box"));
			((ComboBox<String>) boxes.get(0)).setValue("Payments");
			((ComboBox<String>) boxes.get(1)).setValue("10.30.0.7");
		});
		confirm(second, "Save", "LOB VPN server added");
		expectRow(window, "10.30.0.7", true);
		// On this screen the row's first button opens the delete confirmation.
		press(window, "Payments", 0);
		confirm(windowWith("Are you sure you want to delete?"), "Delete", "LOB VPN server deleted");
		assertSent(path, Map.of("ActionType", "delete", "UserId", "104", "LOBId", "3", "VPNServerId", "1"));
		// Once the first mapping is gone, the first Payments row must be the one to 10.30.0.7.
		await("the mapping to 10.30.0.7 left", () -> row(current(window), index(current(window), "Payments")).endsWith("|10.30.0.7|"));
	}
}
