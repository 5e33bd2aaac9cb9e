/*
 * Lets the user pick a channel for the second login factor and sends a new one-time code through
 * it. Each radio button carries a type code, and showOptions shows only the allowed codes. On
 * submit, the chosen code is stored on the user, APIController is asked to resend the code, and
 * the choice is handed to the controller of the "twofa" scene. setUser and setSceneChanger must be
 * called before submit.
 */
package com.jaldetra.controller;

import com.jaldetra.interfaces.ISceneChanger;
import com.jaldetra.interfaces.ISceneController;
import com.jaldetra.model.User;
import com.jaldetra.ui.PAMApplication;

import java.io.IOException;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ToggleGroup;

public class TwoFAOptionsController implements ISceneController {

    ISceneChanger m_sceneChanger;
    @FXML
    private ToggleGroup m_toggleGroup;
    @FXML
    private RadioButton m_mobile;
    @FXML
    private RadioButton m_sms;
    @FXML
    private RadioButton m_email;
    private User m_user = null;

    @FXML
    public void initialize() {
        // These user-data codes are the values showOptions expects and submit sends as
        // FAAccessType.
        m_mobile.setUserData("1");
        m_sms.setUserData("4");
        m_email.setUserData("6");

        // Binding managed to visible means hidden buttons take no layout space.
        m_mobile.managedProperty().bind(m_mobile.visibleProperty());
        m_sms.managedProperty().bind(m_sms.visibleProperty());
        m_email.managedProperty().bind(m_email.visibleProperty());
    }

    @Override
    public void setSceneChanger(ISceneChanger sceneChanger) {
        m_sceneChanger = sceneChanger;
    }

    @FXML
    private void handleCancelButtonAction(ActionEvent event) throws IOException {
        PAMApplication.SetLoginScene(false);
    }

    @FXML
    private void handleSubmitButtonAction(ActionEvent event) throws IOException {
        // A toggle must be selected; otherwise getSelectedToggle returns null and this line
        // throws.
        String option = (String) m_toggleGroup.getSelectedToggle().getUserData();
        m_user.setFAAccessType(option);
        resendOTP();
        ((MobileTwoFAController) m_sceneChanger.getPaneAndController("twofa").getController()).showTwoFA(option);
    }

    void hideOptions() {
        m_mobile.setVisible(false);
        m_sms.setVisible(false);
        m_email.setVisible(false);
    }

    public void setUser(User user) {
        m_user = user;
    }

    private void resendOTP() {
        // The request body carries the user's session id and the access type that submit has just
        // set.
        String jsonData = String.format("{\"SessionID\" : \"%s\",\"FAAccessType\":\"%s\"}",
                m_user.getUserSessionId(), m_user.getFAAccessType());

        APIController.resendOTP(jsonData, m_user);
        PAMApplication.sysOut("OTP resent");
        PAMApplication.sysOut("Challenge received");
    }

    /**
     * All three buttons are hidden first, so only the listed codes end up visible; unknown codes
     * are ignored.
     */
    public void showOptions(String[] options) {
        hideOptions();
        for (final String option : options) {
            switch (option) {
                case "1":
                    m_mobile.setVisible(true);
                    break;
                case "4":
                    m_sms.setVisible(true);
                    break;
                case "6":
                    m_email.setVisible(true);
                    break;
            }

        }
    }

}
