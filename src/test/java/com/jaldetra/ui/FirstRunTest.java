/*
 * Starts the client as on a first run, enters the server's URL and checks three results: the
 * login's domain list from the server, the new config.txt, and the URL saved in app.properties.
 */
package com.jaldetra.ui;

import static com.jaldetra.ui.Client.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.Properties;

import javafx.scene.control.ComboBox;
import org.junit.jupiter.api.Test;

/** Job 1: with no config.txt the client asks for the server's URL, saves it and loads the server's configuration. */
class FirstRunTest {

	@Test
	void savesTheUrlDownloadsTheConfigurationAndShowsTheLogin() throws Exception {
		launch(true);
		type("#urlTextField", url());
		fire(text("Save"));
		ComboBox<?> domains = (ComboBox<?>) lookup("#domainComboBox");
		assertEquals(List.of("CORP", "LAB"), fx(() -> List.copyOf(domains.getItems())));
		assertTrue(new File(workDir(), "config.txt").isFile());
		Properties app = new Properties();
		try (FileInputStream in = new FileInputStream(new File(workDir(), "app.properties"))) {
			app.load(in);
		}
		assertEquals(url(), app.getProperty("current_pam_url"));
		// The saved property keeps the URL as typed, while the loaded PRIMARY_URL gains a trailing
		// slash.
		assertEquals(url() + "/", PAMApplication.props.getProperty("PRIMARY_URL"));
	}
}
