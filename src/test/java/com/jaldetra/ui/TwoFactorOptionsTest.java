/*
 * Signs in a user who is offered several two-factor ways, then goes through the choice, the OTP
 * page of each way and the way back to login. showOptions is called on the controller directly to
 * check which radio buttons it shows. The OTP the server sent is read from
 * PAMApplication.getuser(), so the test can type it wrong or right. The ResendOTP requests the
 * server receives show each new OTP and the way it was asked for.
 */
package com.jaldetra.ui;

import static com.jaldetra.ui.Client.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.jaldetra.controller.SceneChanger;
import com.jaldetra.controller.TwoFAOptionsController;
import javafx.scene.Node;
import javafx.scene.control.RadioButton;
import javafx.scene.text.Text;
import org.junit.jupiter.api.Test;

/**
 * Job 4: a user offered several two-factor ways picks one; the SMS and e-mail OTPs are compared
 * with the one the server sent; Resend asks for a new one; Cancel goes back to the login.
 */
class TwoFactorOptionsTest {

	@Test
	void picksAWayResendsCancelsAndSignsInByEmail() throws Exception {
		launch(false);
		// This user belongs to the LAB domain and must be chosen before logging in.
		select("#domainComboBox", "LAB");
		login("chen", "Chen#2024");
		text("SMS");
		// as for a user offered SMS and e-mail only: the hidden mobile way is not the one chosen
		TwoFAOptionsController options = (TwoFAOptionsController) ((SceneChanger) SceneChanger.getSceneChanger()).getPaneAndController("twofaoptions").getController();
		Node pane = ((SceneChanger) SceneChanger.getSceneChanger()).getPaneAndController("twofaoptions").getPane();
		// Called on the FX thread with two codes; of the three radio buttons, only the first is
		// then hidden.
		fx(() -> options.showOptions(new String[] { "4", "6" }));
		List<RadioButton> radios = fx(() -> pane.lookupAll(".radio-button").stream().map(n -> (RadioButton) n).toList());
		assertEquals(List.of(false, true, true), radios.stream().map(Node::isVisible).toList());
		assertTrue(radios.stream().noneMatch(r -> r.isSelected() && !r.isVisible()));
		choose("SMS");
		header("SMS OTP Verification");
		String first = PAMApplication.getuser().getOTP();
		// A leading "x" makes the code wrong on purpose.
		type("#m_otp", "x" + first);
		fire(text("Submit"));
		assertEquals("Invalid OTP", dialog());
		closeDialog();
		fire(text("Resend OTP"));
		// Two requests, the one sent for the SMS choice and the one Resend added.
		await("a new OTP", () -> server.received("api/ServiceDetails/ResendOTP").size() == 2);
		assertNotEquals(first, PAMApplication.getuser().getOTP());
		fire(text("Cancel"));
		lookup("#userName");

		login("chen", "Chen#2024");
		// the mobile way hides Resend OTP; the e-mail way after it shows it again
		choose("Mobile");
		header("Mobile OTP Verification");
		fire(text("Cancel"));
		login("chen", "Chen#2024");
		choose("Email");
		header("Email OTP Verification");
		text("Resend OTP");
		type("#m_otp", PAMApplication.getuser().getOTP());
		fire(text("Submit"));
		await("the main window", () -> mainStage().isShowing() && !PAMApplication.loginStage.isShowing());
		// The fourth ResendOTP request, the one the e-mail way sent, carries "6".
		assertEquals("6", server.received("api/ServiceDetails/ResendOTP").get(3).get("FAAccessType"));

	}

	/**
	 * Fires the radio button on the FX thread, then submits the choice.
	 */
	private static void choose(String way) {
		RadioButton radio = (RadioButton) text(way);
		fx(() -> radio.fire());
		fire(text("Submit"));
	}

	/**
	 * Waits until some Text node in the scene shows exactly this header.
	 */
	private static void header(String header) {
		lookup("Text", n -> header.equals(((Text) n).getText()));
	}
}
