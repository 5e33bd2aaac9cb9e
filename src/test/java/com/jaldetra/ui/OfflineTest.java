package com.jaldetra.ui;

import static com.jaldetra.ui.Client.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/**
 * Job 7: with the main server unreachable the client signs in offline as the operating-system user
 * (USERNAME, set for the tests in the pom), in the offline mode's restricted menus, with the offline service list.
 */
class OfflineTest {

	@AfterAll
	static void end() {
		endSessions();
	}

	@Test
	void signsInAsTheOsUserWithTheOfflineServices() throws Exception {
		startServer("off");
		launch(false);
		await("the main window", () -> mainStage() != null && mainStage().isShowing());
		text("OFFLINE MODE");
		assertEquals("alice", server.received("offline/api/MultiTabData/CheckOfflineAvailability").get(0).get("UserName"));
		assertEquals("101", PAMApplication.getuser().getUserId());
		@SuppressWarnings("unchecked")
		TreeView<String> tree = (TreeView<String>) lookup(".tree-view", n -> ((TreeView<?>) n).getRoot() != null && ((TreeView<?>) n).getRoot().getChildren().size() == 2);
		assertEquals(List.of("SSH", "web-prod-01", "app-test-01", "Windows", "win-jump-01"), fx(() -> tree.getRoot().getChildren().stream()
				.flatMap(type -> java.util.stream.Stream.concat(java.util.stream.Stream.of(type), type.getChildren().stream())).map(TreeItem::getValue).toList()));
	}
}
