/*
 * Checks the main window's own controls around one open session: the tab arrows, dragging a tab,
 * the sidebar pin and resize edge, and the maximise, minimise and close buttons. start opens
 * sql-rpt-01 as the second tab after the first tab and keeps it in session. The tests run in
 * order, since each leaves the tab order and window state for the next. The last one traps the
 * exit that closing the window causes, then checks that no child process remains.
 */
package com.jaldetra.ui;

import static com.jaldetra.ui.Client.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.Node;
import javafx.scene.control.Tab;
import javafx.scene.input.MouseButton;
import javafx.scene.layout.Region;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TabWindowTest {

	/**
	 * The session's tab, kept across tests because dragging changes its position.
	 */
	static Tab session;

	@BeforeAll
	static void start() throws Exception {
		signIn("alice", "Alice#2024");
		servicesLoaded();
		pointerClick(cell("sql-rpt-01"), MouseButton.PRIMARY, 2);
		// Two tabs: the one already there and the session's.
		await("the session's tab", () -> PAMApplication.tabPane.getTabs().size() == 2);
		session = PAMApplication.tabPane.getTabs().get(1);
		await("the session's program docked", () -> PAMApplication.tabServiceStageMap.get(session).getAppHandle() != 0);
	}

	@AfterAll
	static void end() {
		endSessions();
	}

	private static int selected() {
		return fx(() -> PAMApplication.tabPane.getSelectionModel().getSelectedIndex());
	}

	@Test
	@Order(1)
	void theArrowsSelectTheNeighbouringTabs() {
		// Starts from the session tab at index 1, so the left arrow must go to 0 and the right one
		// back to 1.
		fx(() -> PAMApplication.tabPane.getSelectionModel().select(session));
		pointerClick(lookup("#nav_left"), MouseButton.PRIMARY, 1);
		await("the left tab", () -> selected() == 0);
		pointerClick(lookup("#nav_right"), MouseButton.PRIMARY, 1);
		await("the right tab", () -> selected() == 1);
	}

	@Test
	@Order(2)
	void draggingATabMovesIt() {
		// Waits for the header area before reading all headers, so the list is not taken while the
		// headers are still missing.
		lookup(".tab-header-area");
		java.util.List<Node> headers = all(".tab-header-area .tab");
		Node header = headers.get(1), first = headers.get(0);
		// Drags from 10,8 inside the session header to 2,8 inside the first one, dropping it at
		// the front.
		drag(fx(() -> header.localToScreen(10, 8)), fx(() -> first.localToScreen(2, 8)));
		await("the session's tab first", () -> PAMApplication.tabPane.getTabs().indexOf(session) == 0);
	}

	@Test
	@Order(3)
	void thePinHidesAndShowsTheSidebar() {
		Region sidebar = get("leftfinal");
		fire(get("hideShowButton"));
		// Hidden means the sidebar is out of the scene and the client's isSideBarHidden field is
		// true.
		await("the sidebar hidden", () -> sidebar.getScene() == null && (boolean) get("isSideBarHidden"));
		fire(get("hsb_button"));
		await("the sidebar back", () -> sidebar.getScene() == mainStage().getScene());
	}

	@Test
	@Order(4)
	void draggingTheSidebarsEdgeResizesIt() {
		// Selects the Dashboard tab, found by id since the drag has changed the indexes.
		fx(() -> PAMApplication.tabPane.getSelectionModel().select(PAMApplication.tabPane.getTabs().stream().filter(t -> "Dashboard".equals(t.getId())).findFirst().get()));
		Region sidebar = get("topControls");
		javafx.geometry.Bounds before = fx(() -> sidebar.localToScreen(sidebar.getLayoutBounds()));
		// Presses 2 pixels inside the sidebar's right edge, 300 down, and drags 100 pixels right.
		drag(new javafx.geometry.Point2D(before.getMaxX() - 2, before.getMinY() + 300), new javafx.geometry.Point2D(before.getMaxX() + 100, before.getMinY() + 300));
		// Allows 3 pixels of slack on the 100-pixel growth.
		await("the wider sidebar", () -> Math.abs(sidebar.getWidth() - before.getWidth() - 100) < 3);
	}

	@Test
	@Order(5)
	void maximiseTogglesTheWindowSizeAndMinimiseIconifiesIt() {
		double full = fx(mainStage()::getWidth);
		fire(get("btnMax"));
		// The first press takes the window down to a width of 800; the second restores the width
		// read before it.
		await("the small window", () -> mainStage().getWidth() == 800);
		fire(get("btnMax"));
		await("the full window", () -> mainStage().getWidth() == full);
		fire(get("btnMin"));
		await("the iconified window", () -> mainStage().isIconified());
		fx(() -> mainStage().setIconified(false));
	}

	@Test
	@Order(6)
	void closeEndsTheSessionsAndTheProgram() {
		// Counts exits from before the press, so only an exit caused by it satisfies the wait.
		int before = exits.get();
		trapExit();
		try {
			fire(get("btnClose"));
			await("the exit", () -> exits.get() > before && exitStatus == 0);
		} finally {
			// The exit is released in finally, even when the wait fails.
			releaseExit();
		}
		assertTrue(ProcessHandle.current().descendants().noneMatch(ProcessHandle::isAlive));
		assertNotEquals(0, server.received("api/ServiceDetails/SetServiceSessionLogoutV2").size());
	}
}
