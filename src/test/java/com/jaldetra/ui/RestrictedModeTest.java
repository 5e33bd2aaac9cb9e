/*
 * Signs in the restricted admin and checks the user menu's items with their disabled state, and
 * the number of sidebar entries.
 */
package com.jaldetra.ui;

import static com.jaldetra.ui.Client.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import org.junit.jupiter.api.Test;

/** Job 5: a user in restricted mode gets the restricted menus; an admin there gets only home, 2FA and VPN. */
class RestrictedModeTest {

	@Test
	void showsTheRestrictedMenus() throws Exception {
		signIn("raadmin", "Admin#2024");
		text("RESTRICTED MODE");
		MenuBar bar = (MenuBar) lookup(".menu-bar", n -> ((MenuBar) n).getMenus().stream().anyMatch(m -> "Welcome Restricted Admin".equals(m.getText())));
		Menu file = fx(() -> bar.getMenus().stream().filter(m -> "Welcome Restricted Admin".equals(m.getText())).findFirst().get());
		// Each entry is the item's text, a space and isDisable; the double space means that item's
		// text ends in a space.
		assertEquals("[Logout false, Logout & Exit false, Change Password true, Clear Cache true, Change Language  false]",
				fx(() -> file.getItems().stream().map(i -> i.getText() + " " + i.isDisable()).toList().toString()));
		assertEquals(3, fx(() -> PAMApplication.SideBarMenuBox.getChildren().size()));
	}
}
