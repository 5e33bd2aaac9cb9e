package com.jaldetra.ui;

import static com.jaldetra.ui.Client.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.Collectors;

import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TableView;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.input.MouseButton;
import javafx.scene.layout.VBox;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

class BrowseServicesTest {

	static final String ALL = "Services(MS SQL QA(sql-rpt-01),SSH(web-prod-01,db-prod-01,app-test-01),Windows(win-jump-01,win-ad-01))";

	@AfterAll
	static void end() {
		endSessions();
	}

	/** The tree the left panel shows now, as "root(child(…),…)". */
	static String shownTree() {
		return fx(() -> {
			TreeView<?> tree = (TreeView<?>) ((VBox) get("treeview_vbox")).lookup(".tree-view");
			return tree == null ? "" : text(tree.getRoot());
		});
	}

	static String text(TreeItem<?> item) {
		String children = item.getChildren().stream().map(BrowseServicesTest::text).collect(Collectors.joining(","));
		return item.getValue() + (children.isEmpty() ? "" : "(" + children + ")");
	}

	/** Waits until the left panel shows this tree. */
	static void expectTree(String expected) {
		try {
			await(expected, () -> expected.equals(shownTree()));
		} catch (AssertionError timedOut) {
			assertEquals(expected, shownTree());
		}
	}

	@SuppressWarnings("unchecked")
	static TableView<ObservableList<String>> shownTable() {
		return (TableView<ObservableList<String>>) ((VBox) get("treeview_vbox")).lookup(".table-view");
	}

	/** The tree/table switch: the last shown button of the search row. */
	static Node toggle() {
		lookup("#tabviewbuton");
		return all("#tabviewbuton").stream().filter(Node::isVisible).reduce((a, b) -> b).get();
	}

	@Test
	void showsEachViewAsTreeAndTableAndRefreshes() throws Exception {
		signIn("alice", "Alice#2024");
		assertEquals("All Services loaded", dialog());
		closeDialog();
		expectTree(ALL);
		assertEquals(30, server.received("api/ServiceDetails/GetAssignedServiceListWithSpecificCount").get(0).get("count"));
		assertEquals(1, server.received("api/ServiceDetails/GetAssignedServiceListForOnlineMultitab").size());

		fire(get("mvbutton"));
		expectTree("My View(Auto-Logon,Production(web-prod-01))");
		fire(get("fvbutton"));
		expectTree("Favourite Connections(win-jump-01)");
		fire(get("dfbutton"));
		expectTree(ALL);

		fire(toggle());
		await("the table", () -> shownTable() != null && shownTable().getItems().size() == 6);
		TableView<ObservableList<String>> table = shownTable();
		assertEquals(List.of("app-test-01 SSH deploy", "db-prod-01 SSH oracle", "sql-rpt-01 MS SQL QA sa", "web-prod-01 SSH root",
				"win-ad-01 Windows Administrator", "win-jump-01 Windows Administrator"),
				fx(() -> table.getItems().stream().map(r -> r.get(0) + " " + r.get(1) + " " + r.get(4)).sorted().collect(Collectors.toList())));
		fire(toggle());
		expectTree(ALL);

		click(cell("Services"), 1, MouseButton.SECONDARY);
		await("the context menu", () -> get("addMenu") != null && ((ContextMenu) get("addMenu")).isShowing());
		ContextMenu menu = get("addMenu");
		assertEquals("[Refresh]", fx(() -> menu.getItems().stream().map(MenuItem::getText).collect(Collectors.toList()).toString()));
		fx(() -> menu.getItems().get(0).fire());
		await("the list fetched again", () -> server.received("api/ServiceDetails/GetAssignedServiceListForOnlineMultitab").size() == 2);
		assertEquals("All Services loaded", dialog());
		closeDialog();
		expectTree(ALL);
	}
}
