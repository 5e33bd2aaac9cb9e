/*
 * Starts the client against one server, then starts a second and points the login dialog's
 * Settings at it. A URL with a bad path is refused with a message; the right one retitles the
 * window, fetches the domains, and is stored both in props and in app.properties.
 */
package com.jaldetra.ui;

import static com.jaldetra.ui.Client.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import javafx.scene.control.TextField;
import org.junit.jupiter.api.Test;

/** Job 2: the login dialog's Settings change the server's URL, reload its configuration and domains. */
class ChangeUrlTest {

	@Test
	void switchesToTheNewServerAndRefusesABadUrl() throws Exception {
		launch(false);
		String first = url();
		// Replaces Client.server, so url() now names the second server while first keeps the old
		// URL.
		startServer("on");
		fire(text("Settings"));
		TextField field = (TextField) lookup("#urlTextField");
		assertEquals(first, fx(() -> field.getText()));
		type("#urlTextField", url() + "/nowhere");
		fire(text("Save"));
		assertEquals("You have probably entered a misformed or an unknown URL", dialog());
		closeDialog();

		fire(text("Settings"));
		type("#urlTextField", url());
		fire(text("Save"));
		text("PAM Multitab Client [" + url() + "]");
		assertFalse(server.received("api/ServiceDetails/GetDomains").isEmpty());
		// PRIMARY_URL is held with a trailing slash, while app.properties stores the URL without
		// one.
		assertEquals(url() + "/", PAMApplication.props.getProperty("PRIMARY_URL"));
		Properties app = new Properties();
		try (FileInputStream in = new FileInputStream(new File(workDir(), "app.properties"))) {
			app.load(in);
		}
		assertEquals(url(), app.getProperty("current_pam_url"));
	}
}
