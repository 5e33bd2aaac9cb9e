/*
 * Fills the Raise Request form, online and offline, and checks the body sent to
 * RaiseServiceAccessRequest, plus three refusals that must send nothing. openForm opens the form
 * and picks the service, fill sets every field in one FX-thread action, submit presses the form's
 * Submit, and last reads the newest recorded body. All tests share one signed-in session.
 */
package com.jaldetra.ui;

import static com.jaldetra.ui.Client.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import javafx.scene.Node;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ListView;
import javafx.scene.control.TextInputControl;
import javafx.scene.control.TitledPane;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RaiseAccessRequestTest {

	static final String RAISE = "api/ServiceDetails/RaiseServiceAccessRequest";

	@BeforeAll
	static void start() throws Exception {
		signInLoaded("alice", "Alice#2024");
	}

	@AfterAll
	static void end() {
		endSessions();
	}

	/** Opens the form from the sidebar menu and picks the service in the request tree. */
	static Node openForm(String menuText, String service) {
		menu(menuText);
		clickTreeItem("SSH", service);
		Node pane = lookup(".titled-pane", n -> "Raise Request".equals(((TitledPane) n).getText()));
		// Waits for the service's command list, since fill selects a command from it.
		await("the service's commands", () -> field(pane, "#rr_desc_tf", ListView.class) != null
				&& field(pane, "#rr_desc_tf", ListView.class).getItems().size() > 0);
		return pane;
	}

	static <T> T field(Node pane, String selector, Class<T> type) {
		// Returns the first node that matches the selector and is of the type, or null; the type
		// filter skips other kinds of node matching the same selector.
		return fx(() -> type.cast(pane.lookupAll(selector).stream().filter(type::isInstance).findFirst().orElse(null)));
	}

	static void fill(Node pane, String accessType, String description, String reference, String code) {
		fx(() -> {
			@SuppressWarnings("unchecked")
			ListView<String> commands = field(pane, "#rr_desc_tf", ListView.class);
			// Always picks "sudo su -", which is sent as command ID 1.
			commands.getSelectionModel().select("sudo su -");
			((ComboBox<String>) field(pane, "#access_type_cb", ComboBox.class)).setValue(accessType);
			field(pane, ".text-area", TextInputControl.class).setText(description);
			field(pane, "#ref_det_tf", TextInputControl.class).setText(reference);
			field(pane, "#rr_ver_code_tf", TextInputControl.class).setText(code);
		});
	}

	static void submit(Node pane) {
		fire(fx(() -> pane.lookupAll("#commnButtonCSS").stream().filter(n -> "Submit".equals(((javafx.scene.control.Button) n).getText()))
				.findFirst().get()));
	}

	/** The one-time duration's hour and minute boxes (the time-of-day boxes show a prompt). */
	@SuppressWarnings("unchecked")
	static void sessionLength(Node pane, String hours, String minutes) {
		fx(() -> {
			for (Node n : pane.lookupAll("#timeto_hr")) {
				ComboBox<String> box = (ComboBox<String>) n;
				if (box.getPromptText() == null || box.getPromptText().isEmpty()) {
					// The box with 24 items takes the hours and the other takes the minutes; boxes
					// showing a prompt are left alone.
					box.setValue(box.getItems().size() == 24 ? hours : minutes);
				}
			}
		});
	}

	static Map<String, Object> last() {
		List<Map<String, Object>> sent = server.received(RAISE);
		return sent.get(sent.size() - 1);
	}

	@Test
	void raisesAPermanentRequestOnline() {
		Node pane = openForm("Raise Service Access Request", "web-prod-01");
		// captcha gives the code the form currently expects.
		fill(pane, "Permanent", "Rotate the web logs", "CR-2077", captcha());
		submit(pane);
		assertTrue(dialog().contains("raised"), dialog());
		closeDialog();
		Map<String, Object> sent = last();
		assertEquals(List.of(Map.of("ID", "1001")), sent.get("LstSelectedServices"));
		assertEquals(List.of(Map.of("ID", 1)), sent.get("LstSelectedCommand"));
		// Permanent is sent as "1" and One Time as "2".
		assertEquals("1", sent.get("ServiceAccessType"));
		assertEquals("Rotate the web logs", sent.get("Description"));
		assertEquals("CR-2077", sent.get("ReferenceDetails"));
		assertEquals(false, sent.get("IsOffline"));
	}

	@Test
	void raisesAOneTimeRequestOffline() {
		Node pane = openForm("Raise Service Access Request(Offline)", "app-test-01");
		// The offline form offers only these two access types.
		assertEquals(List.of("Time Based", "One Time"), fx(() -> List.copyOf(field(pane, "#access_type_cb", ComboBox.class).getItems())));
		fill(pane, "One Time", "Deploy the build", "INC-9", captcha());
		sessionLength(pane, "02", "30");
		submit(pane);
		assertTrue(dialog().contains("raised"), dialog());
		closeDialog();
		Map<String, Object> last = last();
		assertEquals(List.of(Map.of("ID", "1003")), last.get("LstSelectedServices"));
		assertEquals("2", last.get("ServiceAccessType"));
		assertEquals("02", last.get("SessionHrs"));
		assertEquals("30", last.get("SessionMin"));
		// FromDate is sent to the minute.
		assertTrue(last.get("FromDate").toString().matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d"), last.toString());
		assertEquals(true, last.get("IsOffline"));
	}

	@Test
	void refusesNoServiceAWrongCodeAndMissingTimes() {
		Node pane = openForm("Raise Service Access Request", "web-prod-01");
		// Counts the bodies first, so the final check shows that none of the refusals sent a
		// request.
		int before = server.received(RAISE).size();
		// Clearing the tree selection leaves no service.
		fx(() -> ((javafx.scene.control.TreeView<?>) get("treeView")).getSelectionModel().clearSelection());
		fill(pane, "Permanent", "x", "y", captcha());
		submit(pane);
		assertEquals("No service selected.", dialog());
		closeDialog();
		clickTreeItem("SSH", "web-prod-01");
		// An extra digit makes the code wrong.
		fill(pane, "Permanent", "x", "y", captcha() + "9");
		submit(pane);
		assertEquals("Invalid verification code.", dialog());
		closeDialog();
		// One Time without a session length is refused.
		fill(pane, "One Time", "x", "y", captcha());
		submit(pane);
		assertEquals("All fields are required.", dialog());
		closeDialog();
		assertEquals(before, server.received(RAISE).size());
	}
}
