/*
 * Checks the main window's idle lock-out against a lock time cut to a few seconds. The lock shows
 * the login dialog fixed to the signed-in user, input keeps the window open, and another window in
 * front locks it despite input. Tests run in order on shared state: the second starts from the
 * window the first restores, and the third unlocks the lock the second ends with.
 */
package com.jaldetra.ui;

import static com.jaldetra.ui.Client.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import javafx.scene.robot.Robot;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LockOutTest {

	@BeforeAll
	@SuppressWarnings("unchecked")
	static void start() throws Exception {
		startServer("on");
		// the server's SessionLockoutTime (minutes) made short: 0.1 is six seconds
		java.lang.reflect.Field data = standin.StandInServer.class.getDeclaredField("data");
		data.setAccessible(true);
		((Map<String, Object>) ((Map<String, Object>) data.get(server)).get("Config")).put("SessionLockoutTime", "0.1");
		signIn("alice", "Alice#2024");
		servicesLoaded();
	}

	@AfterAll
	static void end() {
		endSessions();
	}

	private static boolean locked() {
		// Both must hold; the lockedOut flag alone, or a login dialog shown for another reason,
		// does not count.
		return PAMApplication.lockedOut && PAMApplication.loginStage.isShowing();
	}

	@Test
	@Order(1)
	void idleTimeLocksToTheUserAndOnlyTheRightPasswordRestoresTheWindow() {
		await("the lock-out", LockOutTest::locked);
		TextField name = (TextField) lookup("#userName");
		assertEquals("alice", name.getText());
		assertFalse(name.isEditable());
		assertTrue(fx(() -> ((ComboBox<?>) lookup("#domainComboBox")).isDisabled()));

		javafx.scene.Node login = lookup("#commnButtonCSS", n -> "Login".equals(((javafx.scene.control.Button) n).getText()));
		type("#password", "Wrong#2024");
		fire(login);
		assertEquals("Invalid User Name OR Password", dialog());
		closeDialog();
		assertTrue(fx(() -> PAMApplication.lockedOut));
		type("#password", "Alice#2024");
		fire(login);
		await("the main window back", () -> !PAMApplication.lockedOut && mainStage().isShowing() && !PAMApplication.loginStage.isShowing());
		// get(1) is the second lock-out sign-in, the one with the right password; the first was
		// the wrong one.
		assertEquals("alice", server.received("api/ServiceDetails/AuthenticateUserAfterLockout").get(1).get("UserName"));
	}

	@Test
	@Order(2)
	void inputKeepsTheWindowOpenUntilItStops() {
		long start = System.currentTimeMillis();
		// Nine seconds of input, longer than the six-second lock time, with a check each second
		// that no lock came.
		for (int i = 0; System.currentTimeMillis() - start < 9000; i++) {
			// Alternates 300 and 340 (i % 2 is 0 or 1), so every move changes the pointer's
			// position.
			int x = 300 + i % 2 * 40;
			fx(() -> new Robot().mouseMove(x, 400));
			sleep(1000);
			assertFalse(fx(() -> locked()), "locked while the user is busy");
		}
		await("the lock-out", LockOutTest::locked);
	}

	@Test
	@Order(3)
	void anotherWindowInFrontForTheTimeLocksEvenWhileTheUserIsBusy() throws Exception {
		type("#password", "Alice#2024");
		fire(lookup("#commnButtonCSS", n -> "Login".equals(((javafx.scene.control.Button) n).getText())));
		await("the main window back", () -> !PAMApplication.lockedOut);
		Process other = new ProcessBuilder("sleep", "60").start();
		try {
			org.eclipse.swt.internal.win32.OS.SetForegroundWindow(other.pid());
			long start = System.currentTimeMillis();
			for (int i = 0; !fx(() -> locked()); i++) {
				// Fails if 15 seconds pass without a lock.
				assertTrue(System.currentTimeMillis() - start < 15000, "no lock-out");
				int x = 300 + i % 2 * 40;
				fx(() -> new Robot().mouseMove(x, 400));
				sleep(500);
			}
			// The lock must not come well before the six-second lock time; 5000 allows some slack.
			assertTrue(System.currentTimeMillis() - start >= 5000, "locked before the time");
		} finally {
			// Runs in finally, along with ending the other process, even when the loop fails.
			org.eclipse.swt.internal.win32.OS.SetForegroundWindow(0);
			other.destroy();
		}
	}
}
