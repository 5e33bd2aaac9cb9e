package com.jaldetra.ui;

import static com.jaldetra.ui.Client.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TableView;
import javafx.stage.Window;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Add, Update and Delete close their dialog and then show the result in a new modal one, which
 * freezes the client under the Linux toolkit (see the report): they are left out here.
 */
class DelegationTest {

	@BeforeAll
	static void start() throws Exception {
		signInLoaded("alice", "Alice#2024");
	}

	@AfterAll
	static void end() {
		endSessions();
	}

	@Test
	void listsTheDelegationsAndEnablesOrDisablesThemAll() throws Exception {
		post("api/UserDelegation/SaveUserDelegation", "{\"ActionType\":\"insert\",\"UserId\":\"101\",\"ApprovalType\":\"1\","
				+ "\"DelegatedUserId\":\"105\",\"StartTime\":\"2030-01-01T09:00\",\"EndTime\":\"2030-01-05T18:00\",\"IsActive\":true}");
		List<Window> before = fx(() -> List.copyOf(Window.getWindows()));
		fire(lookup(".button", n -> ((Button) n).getTooltip() != null && "Delegation".equals(((Button) n).getTooltip().getText())));
		Node opened = lookup(".table-view", n -> !before.contains(n.getScene().getWindow()));
		Window window = fx(() -> opened.getScene().getWindow());
		TableView<?> table = table(window);
		assertEquals("Service Access|Maria Rossi (maria)|01/01/2030 09:00|05/01/2030 18:00|Yes|", row(table, 0).replaceAll("\\|[^|]*\\|$", "|"));

		view(table, "Maria Rossi (maria)");
		Parent edit = windowWith("Edit Delegation");
		assertTrue(fx(() -> edit.lookupAll(".combo-box").stream().anyMatch(n -> "Maria Rossi (maria)".equals(((ComboBox<?>) n).getValue()))));
		closeView(edit);

		CheckBox all = (CheckBox) lookup(".check-box", n -> "Enable Delegation".equals(((CheckBox) n).getText()));
		assertTrue(fx(all::isSelected));
		fx(all::fire);
		Map<String, Object> sent = server.received("api/UserDelegation/SaveUserDelegation").get(1);
		assertEquals(Map.of("ActionType", "EnableAll", "UserId", 101, "IsEnableAll", false), sent);
		await("the stored state", () -> !all.isSelected());
	}
}
