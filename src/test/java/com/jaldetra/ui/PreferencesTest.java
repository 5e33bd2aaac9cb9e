/*
 * Opens a service's Preferences pane from its context menu, fills and submits it, and checks the
 * body sent to UpdateUserPreferences and the renamed tree. The second test checks that a name
 * already in use and a missing file are refused with no call sent. Both tests share one session.
 */
package com.jaldetra.ui;

import static com.jaldetra.ui.Client.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;

import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.input.MouseButton;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PreferencesTest {

	@BeforeAll
	static void start() throws Exception {
		signIn("alice", "Alice#2024");
		// Waits for the services to load before opening any context menu.
		servicesLoaded();
	}

	/** Opens the Preferences pane of this service from its context menu. */
	private static void open(String service) {
		pointerClick(cell(service), MouseButton.SECONDARY, 1);
		contextMenu("Preferences");
	}

	/**
	 * Types into the four fields, then presses the Submit whose grandparent is the rename field's
	 * parent, which tells this form's Submit apart from any other.
	 */
	private static void submit(String description, String name, String icon, String program) {
		type("#description_tf", description);
		type("#rename_service_tf", name);
		type("#icon_upload_tf", icon);
		type("#file_path_tf", program);
		Parent form = lookup("#rename_service_tf").getParent();
		fire(lookup(".button", n -> "Submit".equals(((Button) n).getText()) && n.getParent().getParent() == form));
	}

	@AfterAll
	static void end() {
		endSessions();
	}

	@Test
	void savesTheServicesPreferencesAndTheTreeShowsItsNewName() throws Exception {
		File icon = new File(repo(), "src/main/resources/icon/blank.png");
		File program = new File(repo(), "stubs/session/PAMSession.sh");
		open("web-prod-01");
		submit("Front web server", "web-main", icon.getPath(), program.getPath());
		assertEquals("Preferences saved successfully.", dialog());
		closeDialog();

		Map<String, Object> saved = server.received("api/UserDetails/UpdateUserPreferences").get(0);
		// The program path is sent as ServiceTypeDescription.
		assertEquals(program.getPath(), saved.get("ServiceTypeDescription"));
		Map<?, ?> preference = (Map<?, ?>) saved.get("userServicePreference");
		assertEquals("1001", String.valueOf(preference.get("ServiceID")));
		assertEquals("web-main", preference.get("ServiceRename"));
		assertEquals("Front web server", preference.get("Description"));
		// The icon goes as the Base64 of the file's bytes.
		assertEquals(Base64.getEncoder().encodeToString(Files.readAllBytes(icon.toPath())), preference.get("IconString"));
		// The services reload so the tree shows the new name and no cell keeps the old one.
		servicesLoaded();
		cell("web-main");
		assertEquals(0, all(".tree-cell").stream().filter(n -> "web-prod-01".equals(((javafx.scene.control.TreeCell<?>) n).getText())).count());
	}

	@Test
	void refusesANameAnotherServiceHasAndAMissingFile() {
		open("db-prod-01");
		// The name of another service is refused.
		submit("", "app-test-01", "", "");
		assertEquals("Entered service name alread exists, Please enter unique name.", dialog());
		closeDialog();
		submit("", "", new File(workDir(), "no-such-icon.png").getPath(), "");
		assertEquals("File path not found.", dialog());
		closeDialog();
		// Whichever test runs first, no body for ServiceID 1002 may ever have been sent.
		assertTrue(server.received("api/UserDetails/UpdateUserPreferences").stream().noneMatch(
				b -> "1002".equals(String.valueOf(((Map<?, ?>) b.get("userServicePreference")).get("ServiceID")))));
	}
}
