package com.jaldetra.ui;

import static com.jaldetra.ui.Client.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.TableView;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The VPN screens' Add, Update and Delete close their dialog and then show the result in a new
 * modal one, which freezes the client under the Linux toolkit (see the report): they are left out.
 */
class RestrictedAdminTest {

	@BeforeAll
	static void start() throws Exception {
		signInLoaded("raadmin", "Admin#2024");
	}

	@AfterAll
	static void end() {
		endSessions();
	}

	@Test
	void switchesTwoFactorOff() {
		fire(lookup(".button", n -> ((Button) n).getTooltip() != null && "2FA Activation".equals(((Button) n).getTooltip().getText())));
		assertEquals("Not Modified Till Now", dialog());
		Parent dialog = windowWith("Not Modified Till Now");
		fire(fx(() -> dialog.lookup("#center_label").getParent().lookup("#captcha_refresh")));
		await("the new state", () -> all("#center_label").stream()
				.anyMatch(n -> ((javafx.scene.control.Label) n).getText().startsWith("Last modified by Restricted Admin At ")));
		List<Map<String, Object>> sent = server.received("api/ServiceDetails/GetOrSet2FAInRA");
		Map<String, Object> set = sent.get(sent.size() - 1);
		assertEquals("Set", set.get("ActionType"));
		assertEquals(false, set.get("IsEnable"));
		fire(button("Cancel"));
	}

	@Test
	void listsTheVpnServersAndTheirLobs() {
		TableView<?> servers = open("VPN Server Details");
		assertTrue(row(servers, 0).contains("10.30.0.5"), row(servers, 0));
		TableView<?> lobs = open("LOB/Profile VPN Server Details");
		assertTrue(row(lobs, 0).contains("Retail") && row(lobs, 0).contains("10.30.0.5"), row(lobs, 0));
	}
}
