/*
 * Starts the client as on a first run and gives it a URL path that serves no configuration. It
 * then checks the error dialog and that the client calls exit, with exit trapped so the test JVM
 * survives.
 */
package com.jaldetra.ui;

import static com.jaldetra.ui.Client.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/** Job 1: a URL that serves no configuration shows an error and ends the client. */
class FirstRunBadUrlTest {

	@AfterAll
	static void end() {
		releaseExit();
	}

	@Test
	void showsAnErrorAndExits() throws Exception {
		trapExit();
		launch(true);
		type("#urlTextField", url() + "/nowhere");
		fire(text("Save"));
		assertEquals("You have probably entered a misformed or an unknown URL", dialog());
		closeDialog();
		await("the client to exit", () -> exits.get() > 0);
	}
}
