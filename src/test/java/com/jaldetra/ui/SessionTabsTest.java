/*
 * Opens remote sessions from the service tree as tabs and checks each way a tab and its external
 * program end. These are the tree menu, the tab's close button, the tab menu, the program dying or
 * reporting on TCP 4444, time-bound access running out, and the periodic beat. The ordered tests
 * share one sign-in and PAMApplication's static tabPane and tabServiceStageMap. That map links
 * each tab to its stage, service details and program handle. Logout reasons are read back from
 * SetServiceSessionLogoutV2 requests as "session message" strings.
 */
package com.jaldetra.ui;

import static com.jaldetra.ui.Client.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.jaldetra.model.ServiceDetails;
import com.jaldetra.utils.PAMPeriodicLogout;
import com.jaldetra.utils.TimeBasedSessionManager;

import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.Tab;
import javafx.scene.input.MouseButton;

import org.eclipse.swt.internal.win32.OS;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SessionTabsTest {

	@BeforeAll
	static void start() throws Exception {
		signIn("alice", "Alice#2024");
		closeDialog();
	}

	@AfterAll
	static void end() {
		endSessions();
	}

	static Tab tab(String service) {
		// Matches tabs by the text of their Label graphic; null when none shows the service, which
		// is how the awaits see a tab gone.
		return fx(() -> PAMApplication.tabPane.getTabs().stream().filter(t -> service.equals(((Label) t.getGraphic()).getText())).findFirst().orElse(null));
	}

	static ServiceDetails details(String service) {
		return fx(() -> PAMApplication.tabServiceStageMap.get(tab(service)).getServiceDetails());
	}

	/** Opens the service from the tree (choosing the option where asked) and waits for its program. */
	static long open(String service, String option) {
		doubleClick(cell(service));
		if (option != null) {
			fire(text(option));
		}
		// A tab counts as open only once its stage has a non-zero program handle, which awaitEnded
		// later uses as a process id.
		await("the session " + service, () -> tab(service) != null && PAMApplication.tabServiceStageMap.get(tab(service)).getAppHandle() != 0);
		return fx(() -> PAMApplication.tabServiceStageMap.get(tab(service)).getAppHandle());
	}

	static void awaitEnded(long program) {
		// Ended means there is no process with that id, or it is no longer alive.
		await("the program " + program + " to end", () -> !ProcessHandle.of(program).map(ProcessHandle::isAlive).orElse(false));
	}

	/** The logout messages the server received, as "session message". */
	static List<String> logouts() {
		return server.received("api/ServiceDetails/SetServiceSessionLogoutV2").stream().map(b -> b.get("ServiceSessionId") + " " + b.get("LogoutMessage"))
				.collect(Collectors.toList());
	}

	/** Selects the tab and chooses this item of its menu. */
	static void chooseTabMenu(String service, String item) {
		fx(() -> PAMApplication.tabPane.getSelectionModel().select(tab(service)));
		javafx.scene.control.MenuItem chosen = fx(() -> tab(service).getContextMenu().getItems().stream().filter(i -> i.getText().equals(item)).findFirst().get());
		// The item is fired without waiting, because it may open a dialog the test must read next.
		javafx.application.Platform.runLater(chosen::fire);
	}

	@Test
	@Order(1)
	void focusesReconnectsAndDisconnects() {
		open("web-prod-01", "Putty");
		long windows = open("win-jump-01", "Console");
		String session = details("win-jump-01").getServiceSessionId();
		fx(() -> PAMApplication.tabPane.getSelectionModel().select(0));
		menu(cell("web-prod-01"), "Focus");
		await("the focused tab", () -> PAMApplication.tabPane.getSelectionModel().getSelectedItem() == tab("web-prod-01"));

		menu(cell("win-jump-01"), "Reconnect");
		// Waits for the recorded post to the Windows program's handle that Reconnect causes.
		await("the reconnect message", () -> OS.posted.contains(windows + " 1024 1 0"));
		menu(cell("win-jump-01"), "Discconnect");
		await("the tab to go", () -> tab("win-jump-01") == null);
		awaitEnded(windows);
		// Only Disconnect has logged out so far, with the reason "Session Closed".
		assertEquals(List.of(session + " Session Closed"), logouts());
	}

	@Test
	@Order(2)
	void closesTabsByTheirButtonAndTheirMenu() {
		long web = fx(() -> PAMApplication.tabServiceStageMap.get(tab("web-prod-01")).getAppHandle());
		Node close = fx(() -> {
			Node header = tab("web-prod-01").getGraphic();
			// Climbs from the label graphic to the tab header, the node whose close button is
			// looked up.
			while (!header.getStyleClass().contains("tab")) {
				header = header.getParent();
			}
			return header.lookup(".tab-close-button");
		});
		click(close, 1, MouseButton.PRIMARY);
		await("the tab to go", () -> tab("web-prod-01") == null);
		awaitEnded(web);

		// Handles are kept in open order: sql-rpt-01, win-ad-01 and app-test-01.
		long[] programs = { open("sql-rpt-01", null), open("win-ad-01", "Terminal"), open("app-test-01", null) };
		// Session ids are read before closing, because details() needs the tab to exist.
		String others = details("win-ad-01").getServiceSessionId() + "," + details("app-test-01").getServiceSessionId();
		chooseTabMenu("sql-rpt-01", "Close Other Tabs");
		await("the other tabs to go", () -> OpenSessionTest.tabs().equals(List.of("sql-rpt-01")));
		awaitEnded(programs[1]);
		awaitEnded(programs[2]);
		for (String session : others.split(",")) {
			assertTrue(logouts().contains(session + " Service session logout on service tab closed"), logouts().toString());
		}

		// the mailbox's tab, which removes itself on closing, before another session's
		Client.open("new Mails.");
		long test = open("app-test-01", null);
		chooseTabMenu("sql-rpt-01", "Close All Tabs");
		assertEquals("Do you want to close the session", dialog());
		closeDialog();
		await("all tabs to go", () -> OpenSessionTest.tabs().isEmpty());
		awaitEnded(programs[0]);
		awaitEnded(test);
	}

	@Test
	@Order(3)
	void closesTheTabWhenItsProgramEndsOrReportsItClosed() throws Exception {
		long program = open("sql-rpt-01", null);
		// The program is ended from outside; the tab must then close by itself.
		ProcessHandle.of(program).get().destroy();
		await("the tab to go", () -> tab("sql-rpt-01") == null);

		// a session program's messages on TCP 4444: dock me, then I closed
		long reporting = open("sql-rpt-01", null);
		String session = details("sql-rpt-01").getServiceSessionId();
		// Two lines on separate connections: first the bare session id, then the id, 0 and a
		// message; after both, the tab must close.
		for (String message : new String[] { session, session + ",0,Closed by the program" }) {
			try (java.net.Socket socket = new java.net.Socket("127.0.0.1", 4444)) {
				socket.getOutputStream().write((message + "\n").getBytes());
			}
		}
		await("the tab to go", () -> tab("sql-rpt-01") == null);
		// the program ends by itself after reporting; the client may not have to end it
		ProcessHandle.of(reporting).ifPresent(ProcessHandle::destroy);
	}

	@Test
	@Order(4)
	void warnsThenEndsTimeBoundAccess() {
		long program = open("app-test-01", null);
		ServiceDetails access = details("app-test-01");
		assertTrue(access.getTimedifference() > 29 && access.getTimedifference() <= 30, "" + access.getTimedifference());
		// Backdating the start leaves about 3.5 minutes of access, which the warning states as 4.
		access.setSessionStart(new Date(System.currentTimeMillis() - (long) ((access.getTimedifference() - 3.5) * 60000)));
		new TimeBasedSessionManager().run();
		assertEquals("Access time for app-test-01 ends in 4 minute(s); the session will then be closed.", dialog());
		closeDialog();
		// A second run inside the warning period shows no further dialog, as the final
		// #center_label check confirms.
		new TimeBasedSessionManager().run();
		// Backdating by the whole duration puts the session at its end, so the next run closes the
		// tab and logs it out as a tab close.
		access.setSessionStart(new Date(System.currentTimeMillis() - (long) (access.getTimedifference() * 60000)));
		new TimeBasedSessionManager().run();
		await("the tab to go", () -> tab("app-test-01") == null);
		awaitEnded(program);
		assertTrue(logouts().contains(access.getServiceSessionId() + " Service session logout on service tab closed"), logouts().toString());
		assertTrue(all("#center_label").isEmpty());
	}

	@Test
	@Order(5)
	void beatsForTheActiveSessionWhileTheClientIsInFront() {
		open("win-ad-01", "Console");
		String session = details("win-ad-01").getServiceSessionId();
		int sent = logouts().size();
		new PAMPeriodicLogout().run();
		// Right after opening, the session's own window is in front, so no beat is sent.
		assertEquals(sent, logouts().size(), "no beat while the session's own window is in front");
		OS.SetForegroundWindow(PAMApplication.PAMApplicationHWND);
		new PAMPeriodicLogout().run();
		assertEquals(List.of(session + " TimerUpdate"), logouts().subList(sent, logouts().size()));
		menu(cell("win-ad-01"), "Discconnect");
		await("the tab to go", () -> tab("win-ad-01") == null);
		new PAMPeriodicLogout().run();
		// After Disconnect, the next run sends no beat, so only TimerUpdate and then Session
		// Closed follow.
		assertEquals(List.of(session + " TimerUpdate", session + " Session Closed"), logouts().subList(sent, logouts().size()));
	}
}
