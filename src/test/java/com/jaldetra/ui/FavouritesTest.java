/*
 * Checks marking services as favourites. A service open only for a time is refused with a message
 * and sends nothing. A permanent one is marked with the star button and unmarked from the
 * Favourites tree's context menu. The refusal runs first by order, so the mark and unmark are the
 * first two UpdateUserFavourites bodies, which the second test reads as 0 and 1.
 */
package com.jaldetra.ui;

import static com.jaldetra.ui.Client.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import javafx.scene.control.Button;
import javafx.scene.control.TreeCell;
import javafx.scene.control.TreeView;
import javafx.scene.input.MouseButton;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Test;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class FavouritesTest {

	@AfterAll
	static void end() {
		endSessions();
	}

	@BeforeAll
	static void start() throws Exception {
		signIn("alice", "Alice#2024");
		servicesLoaded();
	}

	@Test
	@Order(2)
	void theStarMarksAServiceAndTheFavouritesMenuUnmarksIt() throws Exception {
		cell("db-prod-01");
		// The star is the Button whose id is the service's name.
		pointerClick(lookup("#db-prod-01", n -> n instanceof Button), MouseButton.PRIMARY, 1);
		await("the mark", () -> server.received("api/UserFavourites/UpdateUserFavourites").size() == 1);

		fire(get("fvbutton"));
		// Right-clicks only the cell in the Favourites tree, not the same name in the service
		// tree.
		pointerClick(lookup(".tree-cell", n -> ((TreeCell<?>) n).getTreeView() == get("favouritestreeView") && "db-prod-01".equals(((TreeCell<?>) n).getText())), MouseButton.SECONDARY, 1);
		contextMenu("Mark as Unfavourite");
		await("the favourites view without it", () -> ((TreeView<?>) get("favouritestreeView")).getRoot().getChildren().stream().noneMatch(i -> "db-prod-01".equals(i.getValue())));

		List<Map<String, Object>> sent = server.received("api/UserFavourites/UpdateUserFavourites");
		// 1 in IsFavouriteFlag marks and 0 unmarks; both bodies carry the same ServiceId.
		assertEquals(List.of(1002, 1), List.of(sent.get(0).get("ServiceId"), sent.get(0).get("IsFavouriteFlag")));
		assertEquals(List.of(1002, 0), List.of(sent.get(1).get("ServiceId"), sent.get(1).get("IsFavouriteFlag")));
	}

	@Test
	@Order(1)
	void aServiceOpenOnlyForATimeCannotBeMarked() throws Exception {
		cell("app-test-01");
		// The count is taken before the click, so the assertion below shows the refusal sent
		// nothing.
		int sent = server.received("api/UserFavourites/UpdateUserFavourites").size();
		pointerClick(lookup("#app-test-01", n -> n instanceof Button), MouseButton.PRIMARY, 1);
		lookup("Text", n -> "Cannot add to favourites, Not a permanent service".equals(((javafx.scene.text.Text) n).getText()));
		assertEquals(sent, server.received("api/UserFavourites/UpdateUserFavourites").size());
	}
}
