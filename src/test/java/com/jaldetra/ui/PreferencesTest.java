package com.jaldetra.ui;

import static com.jaldetra.ui.Client.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;

import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.input.MouseButton;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

class PreferencesTest {

	@AfterAll
	static void end() {
		endSessions();
	}

	@Test
	void savesTheServicesPreferencesAndTheTreeShowsItsNewName() throws Exception {
		File icon = new File(repo(), "src/main/resources/icon/blank.png");
		File program = new File(repo(), "stubs/session/PAMSession.sh");
		signIn("alice", "Alice#2024");
		servicesLoaded();
		click(cell("web-prod-01"), MouseButton.SECONDARY, 1);
		menu("Preferences");
		type("#description_tf", "Front web server");
		type("#rename_service_tf", "web-main");
		type("#icon_upload_tf", icon.getPath());
		type("#file_path_tf", program.getPath());
		Parent form = lookup("#rename_service_tf").getParent();
		fire(lookup(".button", n -> "Submit".equals(((Button) n).getText()) && n.getParent().getParent() == form));
		assertEquals("Preferences saved successfully.", dialog());
		closeDialog();

		Map<String, Object> saved = server.received("api/UserDetails/UpdateUserPreferences").get(0);
		assertEquals(program.getPath(), saved.get("ServiceTypeDescription"));
		Map<?, ?> preference = (Map<?, ?>) saved.get("userServicePreference");
		assertEquals("1001", String.valueOf(preference.get("ServiceID")));
		assertEquals("web-main", preference.get("ServiceRename"));
		assertEquals("Front web server", preference.get("Description"));
		assertEquals(Base64.getEncoder().encodeToString(Files.readAllBytes(icon.toPath())), preference.get("IconString"));
		servicesLoaded();
		cell("web-main");
		assertEquals(0, all(".tree-cell").stream().filter(n -> "web-prod-01".equals(((javafx.scene.control.TreeCell<?>) n).getText())).count());
	}
}
