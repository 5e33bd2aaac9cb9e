/*
 * Drives the File menu of a signed-in client in a fixed order: language switching, clearing the
 * cache, the refusal to clear while a session is open, the offline syncs, then the two logouts.
 * The order matters. The language loop ends on English for the later dialog texts, the third test
 * leaves a session tab open, and the last test signs in again after logging out.
 */
package com.jaldetra.ui;

import static com.jaldetra.ui.Client.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileReader;
import java.util.List;

import javafx.scene.control.MenuItem;
import javafx.scene.control.TitledPane;
import javafx.scene.input.MouseButton;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class FileMenuTest {

	@BeforeAll
	static void start() throws Exception {
		signIn("alice", "Alice#2024");
		servicesLoaded();
	}

	@AfterAll
	static void end() {
		endSessions();
	}

	/** Chooses the File menu's item held in this field. */
	private static void choose(String item) {
		MenuItem menuItem = get(item);
		// runLater returns before the item's action runs, so the test thread is free to wait for
		// any dialog the action shows.
		javafx.application.Platform.runLater(menuItem::fire);
	}

	@Test
	@Order(1)
	void eachLanguageShowsItsFilesTexts() throws Exception {
		MenuItem logout = get("logoutCloseItem");
		TitledPane preferences = get("preferences");
		// Each pair is a menu item's field name and the language file it should load. English
		// comes last, so the remaining tests see English texts.
		for (String[] language : List.of(new String[] { "language_JP", "japanese" }, new String[] { "language_CA", "french" },
				new String[] { "language_ARB", "arabic" }, new String[] { "language_GB", "uk" })) {
			JSONObject texts;
			try (FileReader in = new FileReader(new File(repo(), "src/main/resources/lang/" + language[1] + ".json"), java.nio.charset.StandardCharsets.UTF_8)) {
				texts = (JSONObject) new JSONParser().parse(in);
			}
			choose(language[0]);
			// Waits on the logout text first, then checks two more texts once that one has
			// changed.
			await(language[1], () -> texts.get("logout").equals(logout.getText()));
			assertEquals(texts.get("logoutAndExit"), fx(() -> ((MenuItem) get("logoutMenuItem")).getText()));
			assertEquals(texts.get("preferences"), fx(preferences::getText));
		}
	}

	@Test
	@Order(2)
	void clearCacheDeletesThePlainFilesButItsKeepList() throws Exception {
		File stale = new File(workDir(), "session.log");
		File kept = new File(workDir(), "ARCOSPutty.exe");
		// Both files must be new for the check to mean anything; createNewFile returns false if a
		// file already exists.
		assertTrue(stale.createNewFile() && kept.createNewFile());
		choose("Clear_Cache");
		assertEquals("Cache Cleared Successfully", dialog());
		closeDialog();
		assertFalse(stale.exists());
		// These are the file created above and three other names the clear must leave in place.
		for (String name : new String[] { "ARCOSPutty.exe", "config.txt", "app.properties", "logs" }) {
			assertTrue(new File(workDir(), name).exists(), name);
		}
	}

	@Test
	@Order(3)
	void clearCacheIsRefusedWhileASessionIsOpen() throws Exception {
		// A double click opens a session; more than one tab means a session tab joined the first.
		pointerClick(cell("sql-rpt-01"), MouseButton.PRIMARY, 2);
		await("the session's tab", () -> PAMApplication.tabPane.getTabs().size() > 1);
		File stale = new File(workDir(), "session.log");
		assertTrue(stale.createNewFile());
		choose("Clear_Cache");
		assertEquals("Please Close all connections and try again!!", dialog());
		closeDialog();
		// The refusal deletes nothing.
		assertTrue(stale.exists());
	}

	@Test
	@Order(4)
	void syncsTheOfflineLogsAndData() {
		choose("Sync_Offline_Log");
		assertEquals("0 offline log record(s) synced", dialog());
		closeDialog();
		choose("Sync_Offline_Data");
		assertEquals("Data Sync completed", dialog());
		closeDialog();
		// The data sync makes exactly one SyncUsers call.
		assertEquals(1, server.received("api/OfflineSync/SyncUsers").size());
	}

	@Test
	@Order(5)
	void logoutAndExitEndsTheProgram() {
		int before = exits.get();
		// exits must rise above the count taken before, and exitStatus must be 0.
		trapExit();
		try {
			choose("logoutMenuItem");
			await("the exit", () -> exits.get() > before && exitStatus == 0);
		} finally {
			// Released in finally, so a failed wait does not leave exit trapped for later tests.
			releaseExit();
		}
	}

	@Test
	@Order(6)
	void logoutReturnsToTheLoginDialog() {
		choose("logoutCloseItem");
		await("the login dialog", () -> PAMApplication.loginStage.isShowing() && !mainStage().isShowing());
		// Logout clears the signed-in user and empties the password field.
		assertNull(PAMApplication.getuser());
		assertEquals("", fx(() -> ((javafx.scene.control.TextField) lookup("#password")).getText()));
		// a new sign-in listens on TCP 4444 again
		login("alice", "Alice#2024");
		await("the main window", () -> mainStage().isShowing() && !PAMApplication.loginStage.isShowing());
		// A connection that opens shows something listens on 4444; a refused one returns false and
		// the wait tries again.
		await("the TCP listener", () -> {
			try (java.net.Socket socket = new java.net.Socket("127.0.0.1", 4444)) {
				return true;
			} catch (java.io.IOException refused) {
				return false;
			}
		});
	}
}
