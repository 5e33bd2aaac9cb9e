/*
 * Checks the search field above the service trees and table in each view, in a fixed order,
 * because each test starts where the one before left the client. Typing sets the field's text on
 * the FX thread, and expectTree waits for the shown tree to match. The Recent Connections view is
 * filled by opening two sessions, and then by writing twelve entries into the user's
 * recent-connections file. The last test switches the Default view to its table and searches
 * there.
 */
package com.jaldetra.ui;

import static com.jaldetra.ui.Client.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javafx.scene.control.TextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Order matters: the view chosen and the sessions opened in one test are what the next one starts
 * from.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SearchServicesTest {

	@BeforeAll
	static void start() throws Exception {
		signIn("alice", "Alice#2024");
		closeDialog();
	}

	@AfterAll
	static void end() {
		endSessions();
	}

	/** Types into the search field above the trees. */
	static void search(String text) {
		// Only the text is set; the views filter on that change, without any key events.
		fx(() -> ((TextField) get("textField")).setText(text));
	}

	@Test
	@Order(1)
	void searchesTheShownView() {
		search("PROD web");
		expectTree("Services(web-prod-01)");
		search("");
		expectTree(BrowseServicesTest.ALL);

		fire(get("mvbutton"));
		expectTree("My View(Auto-Logon,Production(web-prod-01))");
		search("web");
		expectTree("My View(web-prod-01)");
		// cleared first: switching views with text in the field builds the new view twice at once
		search("");
		expectTree("My View(Auto-Logon,Production(web-prod-01))");
		fire(get("fvbutton"));
		expectTree("Favourite Connections(win-jump-01)");
		search("jump");
		expectTree("Favourite Connections(win-jump-01)");
		search("db");
		expectTree("Favourite Connections");

		search("");
		expectTree("Favourite Connections(win-jump-01)");
		// Opens two sessions from the Default view so that Recent Connections holds two entries.
		fire(get("dfbutton"));
		doubleClick(cell("sql-rpt-01"));
		await("the first session", () -> sessionPrograms().size() == 1);
		doubleClick(cell("web-prod-01"));
		fire(text("Putty"));
		await("the second session", () -> sessionPrograms().size() == 2);
		fire(get("rcbutton"));
		search("01");
		// web-prod-01 was opened last and is listed first, newest first.
		expectTree("Recent Connections(web-prod-01,sql-rpt-01)");
		search("sql");
		expectTree("Recent Connections(sql-rpt-01)");
	}

	@Test
	@Order(2)
	void showsTheTenNewestRecentConnectionsNewestFirst() throws Exception {
		// Builds a JSON array of twelve entries, host-1 to host-12, with type ids 2001 to 2012.
		String opened = IntStream.rangeClosed(1, 12).mapToObj(i -> "{\"servicetypeid\":\"" + (2000 + i) + "\",\"servicename\":\"host-" + i + "\"}")
				.collect(Collectors.joining(",", "[", "]"));
		// Overwrites the signed-in user's recent-connections file under the client's work
		// directory.
		Files.writeString(new File(workDir(), "MyView/RecentConnection_alice.json").toPath(), opened);
		search("host");
		// Taking the last entry as newest, only ten are shown: host-12 down to host-3, and host-1
		// and host-2 are left out.
		expectTree("Recent Connections(host-12,host-11,host-10,host-9,host-8,host-7,host-6,host-5,host-4,host-3)");
	}

	@Test
	@Order(3)
	void searchesTheTable() {
		search("");
		expectTree("Recent Connections(web-prod-01,sql-rpt-01)");
		fire(get("dfbutton"));
		expectTree(BrowseServicesTest.ALL);
		// Switches the Default view from its tree to its table of six services.
		fire(toggle());
		await("the table", () -> shownTable() != null && shownTable().getItems().size() == 6);
		// The two words in mixed case match a single row.
		search("AD-01 windows");
		await("the rows found", () -> shownTable().getItems().size() == 1);
		assertEquals("win-ad-01", fx(() -> shownTable().getItems().get(0).get(0)));
	}
}
