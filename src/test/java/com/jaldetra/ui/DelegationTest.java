/*
 * Drives the delegation window of a signed-in user. One delegation is stored on the server by a
 * direct post before the window opens. The tests then list, add, edit, delete and refuse
 * delegations, comparing what the window shows with the bodies the server recorded. All tests
 * share the one window found in start, and row texts are compared without their last cell.
 */
package com.jaldetra.ui;

import static com.jaldetra.ui.Client.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableView;
import javafx.stage.Window;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Delegation button's window, opened once with one delegation of alice's stored. */
class DelegationTest {

	/**
	 * The delegation window opened in start; it stays open and is shared by every test.
	 */
	static Window window;

	@BeforeAll
	static void start() throws Exception {
		signInLoaded("alice", "Alice#2024");
		post("api/UserDelegation/SaveUserDelegation", "{\"ActionType\":\"insert\",\"UserId\":\"101\",\"ApprovalType\":\"1\","
				+ "\"DelegatedUserId\":\"105\",\"StartTime\":\"2030-01-01T09:00\",\"EndTime\":\"2030-01-05T18:00\",\"IsActive\":true}");
		// Snapshot of the open windows, so the table looked up next is the one in a window created
		// by the Delegation click, not one already showing.
		List<Window> before = fx(() -> List.copyOf(Window.getWindows()));
		fire(lookup(".button", n -> ((Button) n).getTooltip() != null && "Delegation".equals(((Button) n).getTooltip().getText())));
		Node opened = lookup(".table-view", n -> !before.contains(n.getScene().getWindow()));
		window = fx(() -> opened.getScene().getWindow());
	}

	@AfterAll
	static void end() {
		endSessions();
	}

	@Test
	void listsTheDelegationsAndEnablesOrDisablesThemAll() throws Exception {
		TableView<?> table = table(window);
		// The regex drops the last cell and its closing bar, so "…|Yes|x|" becomes "…|Yes|". The
		// delegation posted with ApprovalType 1 is shown as Service Access.
		assertEquals("Service Access|Maria Rossi (maria)|01/01/2030 09:00|05/01/2030 18:00|Yes|", row(table, 0).replaceAll("\\|[^|]*\\|$", "|"));

		view(table, "Maria Rossi (maria)");
		Parent edit = windowWith("Edit Delegation");
		assertTrue(fx(() -> edit.lookupAll(".combo-box").stream().anyMatch(n -> "Maria Rossi (maria)".equals(((ComboBox<?>) n).getValue()))));
		closeView(edit);

		// Enable Delegation starts ticked. Firing it sends one EnableAll body with IsEnableAll
		// false, and the box then shows the stored state.
		CheckBox all = enableAll();
		assertTrue(fx(all::isSelected));
		fx(all::fire);
		assertEquals(Map.of("ActionType", "EnableAll", "UserId", 101, "IsEnableAll", false), saved());
		await("the stored state", () -> !all.isSelected());
	}

	@Test
	void addsEditsAndDeletesADelegation() {
		fire(button("Add New"));
		Parent add = windowWith("Add New Delegation");
		List<Node> boxes = fx(() -> List.copyOf(add.lookupAll(".combo-box")));
		// Ticket goes out as ApprovalType 3 and Chen Wei (chen) as DelegatedUserId 103, as the
		// saved body below shows.
		fx(() -> choose(boxes.get(0), "Ticket"));
		fx(() -> choose(boxes.get(1), "Chen Wei (chen)"));
		List<Node> times = fx(() -> List.copyOf(add.lookupAll(".date-picker")));
		// Times are typed as day/month/year with a 24-hour clock and sent in ISO form, so
		// 01/02/2030 09:00 goes out as 2030-02-01T09:00.
		fx(() -> ((DatePicker) times.get(0)).getEditor().setText("01/02/2030 09:00"));
		fx(() -> ((DatePicker) times.get(1)).getEditor().setText("03/02/2030 18:00"));
		// Firing the add window's check box makes IsActive true in the saved body.
		fx(((CheckBox) fx(() -> add.lookup(".check-box")))::fire);
		// IsEnableAll goes along with each save, so its current state is read for the expected
		// body; another test may have switched it off.
		boolean enabled = fx(enableAll()::isSelected);
		fire(buttonIn(add, "Save"));
		assertEquals("Delegation added", dialog());
		closeDialog();
		assertEquals(Map.of("ActionType", "insert", "UserId", 101, "ApprovalType", "3", "DelegatedUserId", "103", "StartTime", "2030-02-01T09:00",
				"EndTime", "2030-02-03T18:00", "IsActive", true, "IsEnableAll", enabled), saved());
		assertEquals("Ticket|Chen Wei (chen)|01/02/2030 09:00|03/02/2030 18:00|Yes|", shown("Chen Wei (chen)"));

		view(table(window), "Chen Wei (chen)");
		Parent edit = windowWith("Edit Delegation");
		fx(() -> ((DatePicker) edit.lookup(".date-picker")).getEditor().setText("04/02/2030 17:30"));
		// Firing the check box again here turns IsActive to false in the update body.
		fx(((CheckBox) fx(() -> edit.lookup(".check-box")))::fire);
		fire(buttonIn(edit, "Update"));
		assertEquals("Delegation updated", dialog());
		closeDialog();
		assertEquals(Map.of("ActionType", "update", "UserId", 101, "ApprovalType", "3", "DelegatedUserId", "103", "StartTime", "01/02/2030 09:00",
				"EndTime", "2030-02-04T17:30", "IsActive", false, "wdd_wdm_id", "101", "IsEnableAll", enabled), saved());
		assertEquals("Ticket|Chen Wei (chen)|01/02/2030 09:00|04/02/2030 17:30|No|", shown("04/02/2030 17:30"));

		TableView<?> table = table(window);
		int count = rows(table).size();
		// The row index is found again, because the table was refreshed after the update.
		int index = fx(() -> index(table, "Chen Wei (chen)"));
		// The last Button among the row's cell graphics is taken as the delete button; reduce
		// keeps the last element it meets.
		fire(fx(() -> table.lookupAll(".table-cell").stream().filter(n -> ((TableCell<?, ?>) n).getIndex() == index)
				.map(n -> ((TableCell<?, ?>) n).getGraphic()).filter(n -> n instanceof Button).reduce((first, last) -> last).get()));
		fire(buttonIn(windowWith("Are you sure you want to delete?"), "Delete"));
		assertEquals("Delegation deleted", dialog());
		closeDialog();
		assertEquals(Map.of("ActionType", "delete", "UserId", 101), saved());
		// The row count is compared with the count taken before the delete, so rows left by other
		// tests don't matter.
		await("the row to go", () -> current(window).getItems().size() == count - 1);
	}

	@Test
	void refusesADelegationThatEndsWhenItStarts() {
		int count = rows(table(window)).size();
		fire(button("Add New"));
		// Saving the untouched form leaves start and end equal, which the window refuses with a
		// dialog.
		fire(buttonIn(windowWith("Add New Delegation"), "Save"));
		assertEquals("The end time must be after the start time", dialog());
		closeDialog();
		Map<String, Object> sent = saved();
		assertEquals(sent.get("StartTime"), sent.get("EndTime"));
		// The refused save adds no row.
		assertEquals(count, rows(table(window)).size());
	}

	/**
	 * Selects by the item's value, so the string must equal one of the box's items.
	 */
	@SuppressWarnings("unchecked")
	static void choose(Node box, String item) {
		((ComboBox<String>) box).getSelectionModel().select(item);
	}

	static CheckBox enableAll() {
		// Several check boxes can be showing at once; only the one labelled Enable Delegation is
		// taken.
		return (CheckBox) lookup(".check-box", n -> "Enable Delegation".equals(((CheckBox) n).getText()));
	}

	/** The last body the client sent to save, but the row id the server gave (its answer shows it found the row). */
	static Map<String, Object> saved() {
		List<Map<String, Object>> sent = server.received("api/UserDelegation/SaveUserDelegation");
		// Copied before removing wdd_id, so the server's recorded body keeps it and the comparison
		// does not depend on the id the server assigned.
		Map<String, Object> last = new HashMap<>(sent.get(sent.size() - 1));
		last.remove("wdd_id");
		return last;
	}

	/** The row holding the text once the refreshed table shows it, without its creation time. */
	static String shown(String text) {
		// Waits first, because the table refreshes after the save dialog closes, then looks the
		// index up again rather than reusing one from the wait.
		await("a row with " + text, () -> index(current(window), text) >= 0);
		return row(table(window), fx(() -> index(current(window), text))).replaceAll("\\|[^|]*\\|$", "|");
	}
}
