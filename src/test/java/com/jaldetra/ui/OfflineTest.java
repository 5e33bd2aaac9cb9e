/*
 * Starts the test server in its "off" mode so the client falls back to offline sign-in as the
 * operating-system user, then checks that user, the offline service tree and that opening a
 * service runs the session program with that service's options. It launches its own client instead
 * of using the shared sign-in helpers, and ends its sessions after the test.
 */
package com.jaldetra.ui;

import static com.jaldetra.ui.Client.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/**
 * Job 7: with the main server unreachable the client signs in offline as the operating-system user
 * (USERNAME, set for the tests in the pom), in the offline mode's restricted menus, with the offline service list, and opens one of them.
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
		// The offline availability check carries the operating-system user name.
		assertEquals("alice", server.received("offline/api/MultiTabData/CheckOfflineAvailability").get(0).get("UserName"));
		// The user id comes from the offline sign-in.
		assertEquals("101", PAMApplication.getuser().getUserId());
		@SuppressWarnings("unchecked")
		TreeView<String> tree = (TreeView<String>) lookup(".tree-view", n -> ((TreeView<?>) n).getRoot() != null && ((TreeView<?>) n).getRoot().getChildren().size() == 2);
		// Flattens the tree as each type followed by its services, in tree order.
		assertEquals(List.of("SSH", "web-prod-01", "app-test-01", "Windows", "win-jump-01"), fx(() -> tree.getRoot().getChildren().stream()
				.flatMap(type -> java.util.stream.Stream.concat(java.util.stream.Stream.of(type), type.getChildren().stream())).map(TreeItem::getValue).toList()));

		// offline the session program is the one an online session downloaded before
		java.nio.file.Path program = new File(workDir(), "PAMTemp/PAMSession.sh").toPath();
		// The program is placed in PAMTemp and made executable, since offline it cannot be
		// downloaded.
		Files.createDirectories(program.getParent());
		Files.copy(new File(repo(), "stubs/session/PAMSession.sh").toPath(), program, StandardCopyOption.REPLACE_EXISTING);
		program.toFile().setExecutable(true);
		doubleClick(cell("web-prod-01"));
		fire(text("Putty"));
		await("the tab", () -> OpenSessionTest.tabs().equals(List.of("web-prod-01")));
		await("the session program", () -> OpenSessionTest.stage("web-prod-01").getAppHandle() != 0);
		// The tab's stage holds the started program's process id, and its command line shows the
		// arguments the client passed.
		String run = ProcessHandle.of(OpenSessionTest.stage("web-prod-01").getAppHandle()).get().info().commandLine().get();
		assertTrue(run.contains("PAMSession.sh -host 10.20.0.11 -port 22 -user root -option 1 -session "), run);
	}
}
