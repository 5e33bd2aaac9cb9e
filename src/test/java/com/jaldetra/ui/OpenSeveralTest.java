/*
 * Checks three ways of opening several sessions: an auto-logon list in the user's My View file,
 * opened at sign-in; two services selected together in the tree; and a My View folder. The client
 * is launched before the file is written and login follows, so the list is read at sign-in.
 */
package com.jaldetra.ui;

import static com.jaldetra.ui.Client.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

class OpenSeveralTest {

	@AfterAll
	static void end() {
		endSessions();
	}

	static void awaitTabs(String... services) {
		// containsAll, so the order and any other open tabs do not matter.
		await("the tabs " + List.of(services), () -> OpenSessionTest.tabs().containsAll(List.of(services)));
	}

	@Test
	@SuppressWarnings("unchecked")
	void opensTheAutoLogonListTheSelectionAndAFolder() throws Exception {
		launch(false);
		File autoLogon = new File(workDir(), "MyView/AutoLogon_alice.json");
		autoLogon.getParentFile().mkdirs();
		// Two services, both at the top level (parentid 0).
		Files.writeString(autoLogon.toPath(), "[{\"serviceid\":\"1003\",\"servicename\":\"app-test-01\",\"parentid\":\"0\"},"
				+ "{\"serviceid\":\"1005\",\"servicename\":\"win-ad-01\",\"parentid\":\"0\"}]");
		login("alice", "Alice#2024");
		awaitTabs("app-test-01", "win-ad-01");
		// Dialogs from the auto-opened sessions can come before "All Services loaded"; each is
		// closed until that one shows, and then it too.
		while (!dialog().equals("All Services loaded")) {
			closeDialog();
		}
		closeDialog();

		// Waits until the tree shows the service before changing the selection.
		cell("sql-rpt-01");
		TreeView<String> tree = get("treeView");
		fx(() -> {
			// Clears and selects two items; Connect on the selection is expected to open both.
			tree.getSelectionModel().clearSelection();
			tree.getSelectionModel().select((TreeItem<String>) find(tree.getRoot(), "win-jump-01"));
			tree.getSelectionModel().select((TreeItem<String>) find(tree.getRoot(), "sql-rpt-01"));
		});
		menu(cell("sql-rpt-01"), "Connect");
		awaitTabs("win-jump-01", "sql-rpt-01");

		fire(get("mvbutton"));
		// Expected as name(children,…): the auto-logon folder and a Production folder.
		expectTree("My View(Auto-Logon(app-test-01,win-ad-01),Production(web-prod-01))");
		menu(cell("Production"), "Connect");
		awaitTabs("web-prod-01");
		// The folder's service runs the session program with option 1.
		await("the session programs", () -> sessionPrograms().stream().anyMatch(c -> c.contains("-host 10.20.0.11 -port 22 -user root -option 1 ")));
	}
}
