/*
 * Runs the connector's main on a daemon thread, with a sleep process as the target, and submits a
 * process name and pid to its form. One test names the running process and expects its window to
 * be found at once. The other names a process holding no such window and expects the error dialog.
 */
package com.jaldetra.ui;

import static com.jaldetra.ui.Client.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javafx.application.Platform;
import javafx.scene.Node;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class UtilityConnectorTest {

	static Process window;

	@BeforeAll
	static void start() throws Exception {
		// A long sleep gives a live pid to submit; it is destroyed after all tests.
		window = new ProcessBuilder("sleep", "1000").start();
		Thread main = new Thread(() -> Utility_connector.main(new String[0]), "connector-main");
		// Daemon, so the connector thread cannot keep the JVM running after the tests.
		main.setDaemon(true);
		main.start();
		// Waits for the form to show before any test submits.
		lookup(".text-field");
	}

	@AfterAll
	static void end() {
		window.destroy();
	}

	private static void submit(String name, long pid) {
		List<Node> fields = all(".text-field");
		type(fields.get(0), name);
		type(fields.get(1), Long.toString(pid));
		fire(lookup(".button", n -> "Submit".equals(((javafx.scene.control.Button) n).getText())));
	}

	private static void type(Node field, String text) {
		fx(() -> ((javafx.scene.control.TextField) field).setText(text));
	}

	@Test
	void findsTheWindowOfTheNamedProcessAtOnce() {
		submit("sleep", window.pid());
		// a second on, no attempt has been counted: the first found the window
		sleep(1500);
		assertEquals(20, (int) fx(() -> Utility_connector.count));
		assertTrue(all("#center_label").isEmpty());
	}

	@Test
	void reportsAnErrorWhenNoWindowOfThatProcessHoldsTheName() {
		submit("no-such-window", window.pid());
		// the search goes on off the FX thread, which answers meanwhile
		assertTrue(fx(() -> Utility_connector.count) > 0);
		assertEquals("Phatti in handle name", dialog());
		assertEquals(0, (int) fx(() -> Utility_connector.count));
		closeDialog();
	}
}
