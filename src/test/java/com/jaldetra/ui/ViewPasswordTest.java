/*
 * Raises password view requests from the Default view's SSH tree and checks what the server
 * receives and when it is refused. form selects a service, presses the tooltip-named View Password
 * button, fills the expanded pane and submits it. The last RaisePasswordViewRequest body is then
 * compared field by field. Refused requests, an empty hours box or a wrong code, add no request,
 * and a time-bound service only shows a toast.
 */
package com.jaldetra.ui;

import static com.jaldetra.ui.Client.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextInputControl;
import javafx.scene.control.TitledPane;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ViewPasswordTest {

	static final String RAISE = "api/ServiceDetails/RaisePasswordViewRequest";

	@BeforeAll
	static void start() throws Exception {
		signInLoaded("alice", "Alice#2024");
	}

	@AfterAll
	static void end() {
		endSessions();
	}

	/** Selects the service in the Default view, presses View Password and fills the form. */
	@SuppressWarnings("unchecked")
	static Node form(String service, String description, String hours, String codeSuffix) {
		clickTreeItem("SSH", service);
		pressViewPassword();
		// Waits for the View Password pane to be expanded before filling it.
		Node pane = lookup(".titled-pane", n -> "View Password".equals(((TitledPane) n).getText()) && ((TitledPane) n).isExpanded());
		fx(() -> {
			((TextInputControl) pane.lookup("#vp_desc_tf")).setText(description);
			((ComboBox<String>) pane.lookup("#cmb")).setValue(hours);
			((TextInputControl) pane.lookupAll("#view_on_tf").stream().filter(n -> n instanceof javafx.scene.control.TextField)
					.reduce((a, b) -> b).get()).setText(captcha() + codeSuffix);
		});
		fire(fx(() -> pane.lookupAll("#commnButtonCSS").stream().filter(n -> "Submit".equals(((Button) n).getText())).findFirst().get()));
		return pane;
	}

	static void pressViewPassword() {
		fire(lookup("#captcha_refresh", n -> n instanceof Button && ((Button) n).getTooltip() != null
				&& "View Password".equals(((Button) n).getTooltip().getText())));
	}

	@Test
	void raisesAPasswordViewRequest() {
		form("db-prod-01", "Check the listener", "2", "");
		// The request number is only checked to be digits.
		assertTrue(dialog().matches("Password view request \\d+ raised"), dialog());
		closeDialog();
		List<Map<String, Object>> sent = server.received(RAISE);
		Map<String, Object> body = sent.get(sent.size() - 1);
		// String.valueOf lets the id match whether it was sent as a number or as text.
		assertEquals("1002", String.valueOf(body.get("ServiceId")));
		assertEquals("Check the listener", body.get("RSPDescription"));
		assertEquals("2", body.get("RequestOpenForHours"));
		assertEquals("true", body.get("RSPViewOn"));
	}

	@Test
	void refusesANonPermanentServiceMissingHoursAndAWrongCode() {
		// Both refusals are checked against this count, so neither may send a request.
		int before = server.received(RAISE).size();
		// A null hours value leaves the box empty, which gives the all-fields message.
		form("web-prod-01", "Rotate", null, "");
		assertEquals("All fields are required.", dialog());
		closeDialog();
		form("web-prod-01", "Rotate", "1", "x");
		assertEquals("Invalid verification code.", dialog());
		closeDialog();
		assertEquals(before, server.received(RAISE).size());
		// a time-bound service: a toast, which fades out on its own (waited for, as the fade runs off the FX thread)
		clickTreeItem("SSH", "app-test-01");
		pressViewPassword();
		String toast = "Cannot view password, Not a permanent service";
		lookup("Text", n -> toast.equals(((javafx.scene.text.Text) n).getText()));
		await("the toast to go", () -> all("Text").stream().noneMatch(n -> toast.equals(((javafx.scene.text.Text) n).getText())));
	}
}
