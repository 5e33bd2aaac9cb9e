/*
 * Drives a signed-in client through its three service views (all services, My View, favourites),
 * its table mode and its refresh menus. Each tree is checked against a compact text shape, and
 * each request against what the stub server recorded. The single test runs as one sequence, so
 * every step starts from the view the step before it left. Sessions opened by the sign-in are
 * ended once, after the test.
 */
package com.jaldetra.ui;

import static com.jaldetra.ui.Client.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.Collectors;

import javafx.collections.ObservableList;
import javafx.scene.control.TableView;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

class BrowseServicesTest {

	/**
	 * Expected default tree, written as "parent(children,...)": the Services root holds one folder
	 * per service type, and each folder lists its hosts in the order shown.
	 */
	static final String ALL = "Services(MS SQL QA(sql-rpt-01),SSH(web-prod-01,db-prod-01,app-test-01),Windows(win-jump-01,win-ad-01))";

	@AfterAll
	static void end() {
		endSessions();
	}

	@Test
	void showsEachViewAsTreeAndTableAndRefreshes() throws Exception {
		signIn("alice", "Alice#2024");
		assertEquals("All Services loaded", dialog());
		closeDialog();
		expectTree(ALL);
		// The first load asks for a page of 30 services and fetches the multitab list exactly
		// once.
		assertEquals(30, server.received("api/ServiceDetails/GetAssignedServiceListWithSpecificCount").get(0).get("count"));
		assertEquals(1, server.received("api/ServiceDetails/GetAssignedServiceListForOnlineMultitab").size());

		fire(get("mvbutton"));
		expectTree("My View(Auto-Logon,Production(web-prod-01))");
		// Default chosen while My View reloads: the My View loader ends, and its tree does not replace the default one
		Thread before = get("myviewTaskThread");
		Thread reload;
		// The reload is started and the default view chosen while the test holds the server's
		// lock, with half a second before release. The default view is therefore picked while the
		// My View reload is still running.
		synchronized (server) {
			menu(cell("My View"), "Refresh");
			await("the My View loader", () -> get("myviewTaskThread") != before);
			reload = get("myviewTaskThread");
			fire(get("dfbutton"));
			sleep(500);
		}
		await("the My View loader to end", () -> !reload.isAlive());
		expectTree(ALL);
		fire(get("mvbutton"));
		expectTree("My View(Auto-Logon,Production(web-prod-01))");
		fire(get("fvbutton"));
		expectTree("Favourite Connections(win-jump-01)");
		fire(get("dfbutton"));
		expectTree(ALL);

		fire(toggle());
		await("the table", () -> shownTable() != null && shownTable().getItems().size() == 6);
		TableView<ObservableList<String>> table = shownTable();
		// Columns 0, 1 and 4 are joined per row and sorted before comparing, so the table's own
		// row order does not matter.
		assertEquals(List.of("app-test-01 SSH deploy", "db-prod-01 SSH oracle", "sql-rpt-01 MS SQL QA sa", "web-prod-01 SSH root",
				"win-ad-01 Windows Administrator", "win-jump-01 Windows Administrator"),
				fx(() -> table.getItems().stream().map(r -> r.get(0) + " " + r.get(1) + " " + r.get(4)).sorted().collect(Collectors.toList())));
		// the row the user chose stays chosen when the rows are drawn again
		fx(() -> table.getSelectionModel().select(0));
		fx(table::refresh);
		sleep(500);
		assertEquals(0, (int) fx(() -> table.getSelectionModel().getSelectedIndex()));
		fire(toggle());
		expectTree(ALL);

		menu(cell("Services"), "Refresh");
		// The refresh is proven by the list endpoint's request count going from one to two.
		await("the list fetched again", () -> server.received("api/ServiceDetails/GetAssignedServiceListForOnlineMultitab").size() == 2);
		assertEquals("All Services loaded", dialog());
		closeDialog();
		expectTree(ALL);
	}
}
