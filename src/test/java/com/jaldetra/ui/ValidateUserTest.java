/*
 * Calls PAMApplication.validateUser on the FX thread for each password-change-level code and
 * checks the message shown and the Boolean returned. Exits are trapped for the whole test, so the
 * exits counter shows whether a code ended the client. Online, no refused code exits; offline,
 * only the code that disables offline access does. "0" and null are accepted without a dialog.
 */
package com.jaldetra.ui;

import static com.jaldetra.ui.Client.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import com.jaldetra.model.User;
import javafx.application.Platform;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/** The account-state codes of PAMApplication.validateUser: the message each shows, and whether it ends the client. */
class ValidateUserTest {

	@AfterAll
	static void end() {
		releaseExit();
	}

	@Test
	void refusesEachCodeWithItsMessageAndExitsOnlyOffline() throws Exception {
		trapExit();
		launch(false);
		lookup("#userName");
		// Each pair is a code, set as the user's password change level, and the message it must
		// show; several messages join two parts with a comma.
		String[][] codes = { { "-1000", "Invalid User Name OR Password" }, { "-100", "Invalid User Name OR Password" },
				{ "1", "Invalid User Name OR Password,Logon Period Validation Failed" }, { "2", "Invalid User Name OR Password,Authentication Failed" },
				{ "3", "The User is Disabled" }, { "4", "The User is in Dormant List" }, { "5", "The User is Locked Out" },
				{ "6", "Invalid User Name OR Password,Logon Disabled" }, { " 7", "Invalid User Name OR Password" },
				{ "8", "Please configure Self registration in ACMO" }, { "9", "The user is not having privilege of ACMO CLI" } };
		for (String[] code : codes) {
			assertEquals(false, refused(code[0], false, code[1]), code[0]);
		}
		assertEquals(0, exits.get(), "online the user may try again");
		assertEquals(false, refused("5", true, "The User is Locked Out"));
		assertEquals(0, exits.get(), "locked out does not end the client even offline");
		// Offline, -1000 shows a different message and ends the client.
		assertEquals(false, refused("-1000", true, "Offline Access is disabled"));
		await("the client to exit", () -> exits.get() > 0);

		assertEquals(true, check("0", false).get(TIMEOUT_MS, TimeUnit.MILLISECONDS));
		assertEquals(true, check(null, false).get(TIMEOUT_MS, TimeUnit.MILLISECONDS));
	}

	/** validateUser's result for a code that must show this message (closed with OK). */
	private static Boolean refused(String code, boolean offline, String message) throws Exception {
		// The future completes only after validateUser returns, so the dialog is read and closed
		// before waiting on it.
		CompletableFuture<Boolean> result = check(code, offline);
		assertEquals(message, dialog(), code);
		closeDialog();
		return result.get(TIMEOUT_MS, TimeUnit.MILLISECONDS);
	}

	private static CompletableFuture<Boolean> check(String code, boolean offline) {
		User user = new User();
		user.setUserId("101");
		user.setPasswordChangeLevel(code);
		CompletableFuture<Boolean> result = new CompletableFuture<>();
		// Sets the static user and offline flag on the FX thread just before the call, so they are
		// in place when validateUser reads them.
		Platform.runLater(() -> {
			PAMApplication.user = user;
			PAMApplication.Isoffline = offline;
			result.complete(PAMApplication.validateUser());
		});
		return result;
	}
}
