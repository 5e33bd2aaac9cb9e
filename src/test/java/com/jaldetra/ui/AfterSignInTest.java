/*
 * Signs alice in through the real client and checks the main window it builds from the server's
 * data: her configuration request, the menu labelled with her full name, the single Dashboard tab,
 * the service tree grouped by type, and a listener on port 4444. Each check either waits through
 * lookup or reads through fx, so it runs on the FX thread once the control exists.
 */
package com.jaldetra.ui;

import static com.jaldetra.ui.Client.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.Socket;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.Tab;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/**
 * Job 5: after sign-in the client loads the user's configuration, builds the normal menus, the
 * dashboard and the service tree by type, and listens on TCP 4444 for its session programs.
 */
class AfterSignInTest {

	@AfterAll
	static void end() {
		endSessions();
	}

	@Test
	void setsUpTheMainWindowForTheUser() throws Exception {
		signIn("alice", "Alice#2024");
		// The first configuration request must carry UserId "101" for alice.
		assertEquals("101", server.received("api/ServiceDetails/GetConfigDetails").get(0).get("UserId"));
		// Waits for the menu bar whose menus include one with her display name; any other menu bar
		// is skipped.
		MenuBar bar = (MenuBar) lookup(".menu-bar", n -> ((MenuBar) n).getMenus().stream().anyMatch(m -> "Welcome Alice Martin".equals(m.getText())));
		Menu file = fx(() -> bar.getMenus().stream().filter(m -> "Welcome Alice Martin".equals(m.getText())).findFirst().get());
		assertEquals(List.of("Logout", "Logout & Exit", "Change Password", "Clear Cache", "Change Language ", "Sync Offline Logs", "Sync Offline Data"),
				fx(() -> file.getItems().stream().map(MenuItem::getText).toList()));
		assertEquals(List.of(false), fx(() -> file.getItems().stream().filter(i -> "Change Password".equals(i.getText())).map(MenuItem::isDisable).toList()));
		assertEquals(List.of("Dashboard"), fx(() -> PAMApplication.tabPane.getTabs().stream().map(Tab::getId).toList()));

		@SuppressWarnings("unchecked")
		TreeView<String> tree = (TreeView<String>) lookup(".tree-view", n -> ((TreeView<?>) n).getRoot() != null && "Services".equals(((TreeView<?>) n).getRoot().getValue())
				&& ((TreeView<?>) n).getRoot().getChildren().size() == 3);
		assertEquals(List.of("MS SQL QA", "SSH", "Windows"), fx(() -> tree.getRoot().getChildren().stream().map(TreeItem::getValue).toList()));
		// Compared as a set: the order of the hosts under SSH is not checked, only that these
		// three and no others are there.
		assertEquals(Set.of("web-prod-01", "db-prod-01", "app-test-01"),
				fx(() -> tree.getRoot().getChildren().get(1).getChildren().stream().map(TreeItem::getValue).collect(Collectors.toSet())));

		// Opening and closing a socket proves something accepts on port 4444; a refused connection
		// throws and fails the test.
		new Socket("127.0.0.1", 4444).close();
	}

}
