/*
 * JavaFX controller for the OTP entry screen, loaded by SceneChanger, which hands it the scene
 * changer. Callers must call setUser before setTwoFA; with several comma-separated access types,
 * setTwoFA hands the user to the options screen, otherwise showTwoFA sets up the screen for that
 * type. Type "1" checks the code on the server with the current challenge and runs a one-second
 * countdown that resends the challenge automatically. Types "4" and "6" compare against the OTP
 * held on the User and start a one-shot timer that returns to login. Both timers run on background
 * threads and post UI changes through Platform.runLater, so every exit path cancels them first.
 */
package com.jaldetra.controller;

import com.jaldetra.interfaces.ISceneChanger;
import com.jaldetra.interfaces.ISceneController;
import com.jaldetra.model.User;
import com.jaldetra.ui.PAMApplication;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.text.Text;

public class MobileTwoFAController implements ISceneController {

    @FXML // fx:id="m_otp"
    private TextField m_otp; // Value injected by FXMLLoader
    @FXML // fx:id="m_challengecode"
    private Text m_challengecode; 
    @FXML // fx:id="m_submit"
    private Button m_submit; // Value injected by FXMLLoader

    @FXML // fx:id="m_cancel"
    private Button m_cancel; // Value injected by FXMLLoader

    @FXML // fx:id="m_resend"
    private Button m_resend; // Value injected by FXMLLoader

    @FXML // fx:id="m_header"
    private Text m_header; // Value injected by FXMLLoader
 
     private ISceneChanger m_sceneChanger;

        
    @FXML
    public void initialize() {
     m_otp.setFocusTraversable(false);
     
    }

    private User m_user = null;
    private Timer m_refreshTimer = null;
    /**
     * Length in seconds of one challenge cycle for the mobile countdown.
     */
    private final int m_totalSeconds = 60;
    /**
     * Seconds left in the current cycle; refreshTimer resets it to m_totalSeconds.
     */
    private int m_count = m_totalSeconds;
    /**
     * Automatic resend cycles left before the countdown sends the user back to login.
     */
    private int m_noCount = 0;
    private Timer m_resetTimer = null;

    @FXML
    private void handleSubmitButtonAction(ActionEvent event) throws IOException {
        String otp = m_otp.getText();
        boolean invalidOtp = false;
        // For any type other than "1" the check is local; if the user holds no OTP, equals returns
        // false and the code is rejected.
        if (!m_user.getFAAccessType().equals("1")) {
            if (!otp.equals(m_user.getOTP())) {
                invalidOtp = true;
            }
        } else {
            //validate mobile otp
            String jsonData = String.format(ConstantStrings.VALIDATE_MOBILE_OTP_FORMAT,
                    m_user.getUserSessionId(),
                    m_user.getFAAccessType(),
                    m_user.getChallenge(),
                    otp);
            if (APIController.validateOTP(jsonData, m_user) == false) {
                invalidOtp = true;
            }
        }
        if (invalidOtp == true) {
            PAMApplication.displayTWOFAErrorAlert("Invalid OTP", false);

        } else {
            // Both timers are cancelled before leaving, otherwise a pending task could later
            // switch the scene back to login.
            if(m_refreshTimer != null)
                {
                m_refreshTimer.cancel();
                m_refreshTimer = null;
                }
            if(m_resetTimer != null)   
            {
            m_resetTimer.cancel();
            m_resetTimer = null;
            }
             PAMApplication.SetLoginScene(true);
             
             
        }
    }
    

    @FXML
    private void handleCancelButtonAction(ActionEvent event) throws IOException {
                if(m_refreshTimer != null)
                {
                m_refreshTimer.cancel();
                m_refreshTimer = null;
                }
                if(m_resetTimer != null)   
                {
                m_resetTimer.cancel();
                m_resetTimer = null;
                }
                PAMApplication.SetLoginScene(false);
    }

    @FXML
    private void handleResendOTPButtonAction(ActionEvent event) throws IOException {
        resendOTP();
    }

    private void resendOTP() {
        String jsonData = String.format(ConstantStrings.RESEND_OTP_FORMAT,
                m_user.getUserSessionId(),
                m_user.getFAAccessType());
        APIController.resendOTP(jsonData, m_user);
        // After a resend, an SMS or Email user still without an OTP means the gateway gave no
        // code; the stored password is cleared and the user is shown an error.
        if (m_user.getOTP() == null &&
                (m_user.getFAAccessType().equals("4") || m_user.getFAAccessType().equals("6"))) {
            m_user.setPassword("");
            PAMApplication.displayErrorAlert("We are not able to connect to the MultiFactor Gateway. Please try again later", false, true);
        } else {
            PAMApplication.sysOut("OTP resent");
            PAMApplication.sysOut("Challenge received");
        }
    }

    /**
     * Example: reset_timer 120 runs the task once after 120000 ms; it cancels its own timer, so
     * the 1000 ms repeat never fires, and then posts the switch to login on the JavaFX thread.
     * parseInt throws if the property is missing.
     */
    void setLogoutTimer() {
        //Reset timer for SMS and Email, in seconds from props
         int timerCnt = Integer.parseInt(PAMApplication.props.getProperty("reset_timer"));
        m_resetTimer = new Timer();
        m_resetTimer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                m_resetTimer.cancel();
                 //Return to the login screen
                Platform.runLater(() ->
                        PAMApplication.SetLoginScene(false)
                );
            }
        }, timerCnt * 1000, 1000);
    }

    /**
     * Example with total_count 2: ticks start at once and run every second, resends happen at
     * about 59 s and 119 s, and the tick at 120 s finds m_noCount at 0 and returns to login. With
     * total_count 0, the very first tick returns to login.
     */
    void refreshTimer() {
    	  
    //Number of resend cycles from props
        m_noCount = Integer.parseInt(PAMApplication.props.getProperty("total_count"));
        m_count = m_totalSeconds;
        m_refreshTimer = new Timer();
        m_refreshTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // After cancelling, this tick still runs to its end, so the label gets one last
                // update.
                if (0 == m_noCount) {
                    m_refreshTimer.cancel();
                Platform.runLater(() ->
                        PAMApplication.SetLoginScene(false)
                 );
                }
                m_count--;
                if (0 == m_count) {
                    m_count = m_totalSeconds;
                    String jsonData = String.format("{\"UserSessionId\" : \"%s\"}",
                                     m_user.getUserSessionId());
                    resendOTP();

                    m_noCount--;
                }
                 // The value is copied to a final local because the lambda needs one that won't
                 // change, and m_count moves on with the next tick before the posted update runs.
                 final int count = m_count;
                 Platform.runLater(() ->
                         m_challengecode.setText(String.format("Challenge code %s will reset in %d seconds", m_user.getChallenge(),count))
                 );
            }
        }, 0, 1000);
    }

    /**
     * Must be called before setTwoFA, which does nothing while no user is set.
     */
    public void setUser(User _user) {
        m_user = _user;
        PAMApplication.sysOut("OTP=" + m_user.getOTP());
        PAMApplication.sysOut("Challenge=" + m_user.getChallenge());
    }

    public void setTwoFA() {
        if(m_user == null)
            return;

        // More than one comma-separated type sends the user to the options screen; a single type
        // goes straight to showTwoFA.
        String[] options = m_user.getFAAccessType().split(",");
        if(options.length > 1) {

            PaneAndController pandc = m_sceneChanger.getPaneAndController( "twofaoptions");
            TwoFAOptionsController twofa = (TwoFAOptionsController) pandc.getController();
            twofa.setUser(m_user);
            twofa.showOptions(options);
            m_sceneChanger.activate("twofaoptions");
       
        }
        else {
            showTwoFA(options[0]);
        }
    }

    public void showTwoFA(String option) {
            m_challengecode.setVisible(false);
            m_challengecode.setText("");
            m_otp.setText("");     
            m_resend.setVisible(true);
            // The layout follows the user's whole access type string; an unmatched value keeps the
            // hidden challenge and the visible Resend button, and still gets the logout timer.
            switch (m_user.getFAAccessType()) {
                case "1":
                    // Resend is hidden for mobile because the countdown resends by itself at the
                    // end of each cycle.
                    m_resend.setVisible(false);
                    m_header.setText("Mobile OTP Verification");
                    m_challengecode.setVisible(true);
                    m_challengecode.setText(m_user.getChallenge());
                    refreshTimer();
                    break;
                case "4":
                    m_header.setText("SMS OTP Verification");
                    break;
                case "6":
                    m_header.setText("Email OTP Verification");
                    break;
            }
                if (!m_user.getFAAccessType().equals("1")) {
                setLogoutTimer();
            }
            m_sceneChanger.activate("twofa");
    }
    

    /**
     * SceneChanger calls this right after loading the FXML, before any setTwoFA or showTwoFA call
     * can use m_sceneChanger.
     */
    @Override
    public void setSceneChanger(ISceneChanger sceneChanger)
    {
        m_sceneChanger = sceneChanger;
    }       
    
}
