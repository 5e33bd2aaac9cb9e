package com.jaldetra.ui;

import com.jaldetra.controller.APIController;
import com.jaldetra.controller.MobileTwoFAController;
import com.jaldetra.controller.OfflineController;
import com.jaldetra.interfaces.ISceneChanger;
import com.jaldetra.model.User;
import com.jaldetra.utils.ClientMachineInfo;
import com.jaldetra.utils.Downloader;
import com.jaldetra.utils.Logger;
import java.io.File;
import java.util.Date;
import javafx.application.Application;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.TilePane;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

public class PAMApplication extends Application {
	private static Label login_label = new Label(
			"User Name and Password both are required !");
	private static Stage primaryStage;
	private static Button loginButton = new Button("Login");
	private static TextField userName = new TextField();
	private static PasswordField password = new PasswordField();
	@SuppressWarnings("rawtypes")
	private static ComboBox domainComboBox;
	public static User user = null;
	public static javafx.scene.control.TabPane tabPane;
	public static javafx.scene.control.Tab welcomeTab;
	public static final Logger LOGGER = new Logger();
	public static Stage loginStage = null;
	public static Boolean lockedOut = false;
	public static Boolean appInBackground = false;
	public static Date appInBackgroundTime = null;
	private static Stage loader_stage;
	static ISceneChanger m_sceneChanger = null;
	public static Boolean Isoffline = false;
	private static VBox progressindicatorloader = new VBox(pi);
	static GridPane dialogRoot = new GridPane();

	protected static void showLoader() {

		ProgressIndicator pb = new ProgressIndicator();
		TilePane r = new TilePane();
		r.getChildren().add(pb);
		javafx.scene.Scene sc = new javafx.scene.Scene(r, 200, 200);

		loader_stage = new Stage();
		loader_stage.setScene(sc);
		loader_stage.initStyle(StageStyle.UNDECORATED);
	}

	public void hyperLink() {
		getHostServices().showDocument("https://vendor.example/");
	}

	private static Button buildButton(String text,
			EventHandler<ActionEvent> onAction) {
		Button btn = new Button(text);
		btn.setMinSize(35, 25);
		btn.setMaxSize(35, 25);
		btn.setOnAction(onAction);
		return btn;
	}

	public static void loginOrCancelButtonClicked(Event event) throws Exception {
		PAMApplication.LOGGER
				.info("In PAMApplication : In loginOrCancelButtonClicked method");
		if (event.getSource().toString().contains(loginButton.getText())) {
			if (!userName.getText().trim().equals("")
					&& !password.getText().trim().equals("")) {
				User loggedInuser = new User();
				loggedInuser.setUserName(userName.getText().trim());
				loggedInuser.setPassword(password.getText().trim());

				loggedInuser = ClientMachineInfo
						.getClientMachineInfo(loggedInuser);
				loggedInuser.setDomainName(domainComboBox.getValue().toString());
				if (Isoffline)
					loggedInuser = OfflineController
							.AuthenticateUser(loggedInuser);

				else if (lockedOut)
					loggedInuser = APIController
							.authenticateUserAfterLockout(loggedInuser);
				else
					loggedInuser = APIController.authenticateUser(loggedInuser);

				dialogRoot.getChildren().remove(progressindicatorloader);
				if (loggedInuser.getOTP() == null
						&& (loggedInuser.getFAAccessType().equals("4") || loggedInuser
								.getFAAccessType().equals("6"))) {
					loggedInuser.setPassword("");
					password.setText("");
					PAMApplication
							.displayErrorAlert(
									"We are not able to connect to the MultiFactor Gateway. Please try again later",
									false, true);
					return;
				}
				loggedInuser.setPassword("");
				if (loggedInuser.getUserId() != null) {
					loggedInuser.setLoggedOnDate(new Date().toString());

					if (lockedOut) {
						lockedOut = false;
						PAMApplication.primaryStage.show();
						PAMApplication.loginStage.hide();
						appInBackground = false;
						appInBackgroundTime = null;
						if (tabPane.getTabs().contains(welcomeTab)) {
							tabPane.getTabs().remove(welcomeTab);
						}
					} else {
						user = loggedInuser;
						if (!user.getFAAccessType().equals("0")) {
							if (user.getFAAccessType().equals("3")) {
								Process connectorProcess = null;
								String exe = loggedInuser.getExecutable();
								String location = PAMApplication.getworkingDir()
										+ File.separator;
								String params = loggedInuser.getParams();
								String appWithArgs = "ARCOSBiometricFingerPrintAuthenticator.exe "
										+ params;
								try {
									Downloader.downloadFile(exe, location, 0);
									connectorProcess = Runtime.getRuntime()
											.exec(appWithArgs);
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								MobileTwoFAController m_twoFAController = ((MobileTwoFAController) m_sceneChanger
										.getPaneAndController("twofa")
										.getController());
								m_twoFAController.setUser(user);
								m_twoFAController.setTwoFA();
							}
						} else {
							if (validateUser())
								setUpAfterSuccessfullLogin(false);
						}
					}
				}
			} else {
				primaryStage.close();
				loginStage.show();
				displayErrorAlert(login_label.getText(), false, true);
				dialogRoot.getChildren().remove(progressindicatorloader);
			}
		} else {
			primaryStage.close();
			LOGGER.info("In PAMApplication : Out loginOrCancelButtonClicked method");
			System.exit(0);
		}
	}


}
