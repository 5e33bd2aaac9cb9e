/*
 * Signs in a user with mobile two-factor and checks that the challenge the client holds is shown
 * on the OTP screen. It also checks that a wrong OTP is refused and that the right one opens the
 * main window.
 */
package com.jaldetra.ui;

import static com.jaldetra.ui.Client.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import javafx.scene.text.Text;
import org.junit.jupiter.api.Test;

/** Job 4: a user with mobile two-factor answers the challenge; ValidateOTP decides. */
class MobileTwoFactorTest {

	@Test
	void refusesAWrongOtpAndSignsInWithTheRightOne() throws Exception {
		launch(false);
		login("bruno", "Bruno#2024");
		lookup("Text", n -> "Mobile OTP Verification".equals(((Text) n).getText()));
		String challenge = PAMApplication.getuser().getChallenge();
		lookup("Text", n -> ((Text) n).getText().contains(challenge));
		type("#m_otp", "111111");
		fire(text("Submit"));
		assertEquals("Invalid OTP", dialog());
		closeDialog();
		type("#m_otp", "246810");
		fire(text("Submit"));
		await("the main window", () -> mainStage().isShowing() && !PAMApplication.loginStage.isShowing());
		List<Map<String, Object>> sent = server.received("api/ServiceDetails/ValidateOTP");
		// get(1) is the second ValidateOTP call, the accepted one; it carries FAAccessType 1, the
		// shown challenge and the OTP typed.
		assertEquals(List.of("1", challenge, "246810"), List.of(sent.get(1).get("FAAccessType"), sent.get(1).get("Challenge"), sent.get(1).get("OTP")));
	}
}
