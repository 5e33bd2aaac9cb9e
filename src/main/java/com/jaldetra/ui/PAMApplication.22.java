package com.jaldetra.ui;
import com.jaldetra.controller.InvokeProgram;
import com.jaldetra.controller.TCPServer;
import com.jaldetra.controller.UDPServer;
import com.jaldetra.interfaces.ISceneChanger;
import com.jaldetra.model.RestrictedProcesses;
import com.jaldetra.model.ServiceDetails;
import com.jaldetra.model.ServiceStage;
import com.jaldetra.model.User;
import com.jaldetra.utils.Logger;
import com.jaldetra.utils.PAMApplicationHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import javafx.application.Application;
import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Accordion;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import javafx.scene.control.Label;
import javafx.scene.control.MenuBar;
import javafx.scene.control.PasswordField;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextField;
import javafx.scene.control.TitledPane;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.stage.Stage;
import javafx.util.Pair;
import org.json.simple.JSONArray;

/**
 * This Class is PAMApplication
 */

@SuppressWarnings("unchecked")
public class PAMApplication extends Application {

	private static TitledPane raise_req;
	private static Stage primaryStage;

	// To store preferences in myView
	private static Map<String, Image> myViewPreferencesMap = new HashMap<>();
	private static PasswordField password = new PasswordField();
	@SuppressWarnings("rawtypes")
	private static TreeItem<String> rootNode = new TreeItem("Services");
	private static List<ServiceDetails> serviceDetails = new ArrayList<ServiceDetails>();

	public static User user = null;
	public static TabPane tabPane;

	private static Map<String, ServiceDetails> serviceDisplayNameServiceDetailsMap = new HashMap<>();
	public static Map<Tab, ServiceStage> tabServiceStageMap = new HashMap<>();

	private static boolean criticalflag = false;
	private static TreeView<String> treeView;

	// Menu bar for JavaFx Stage
	private static MenuBar menuBar = new MenuBar();
	private static boolean isSideBarHidden = false;
	public static final Logger LOGGER = new Logger();
	private static IdleMonitor idleMonitor = null;
	public static Stage loginStage = null;
	private static TextField textField = null;
	private static Boolean loggedByCMD = false;
	private static boolean isTreeviewActive = true;
	private static Boolean pop_dnd_flag = false;
	private static Accordion accordion = null;
	private static TitledPane overview = null;
	private static TitledPane preferences = null;
	private static JSONArray favourite = new JSONArray();
	private static TextField file_path_tf = new TextField();
	private static TitledPane v_password;
	private static Button reset;
	private static Button animButton_2;
	protected static Stage stagepopup;
	private static boolean fstv_flag = false;
	private static Thread multipledndThread;
	private static Thread dragndropthread;
	private static Button hsb_button;
	public static Label error_label = new Label("ERROR");
	private static boolean anim_fag;
	private static Label header_label_tab = new Label();
	@SuppressWarnings("rawtypes")
	private static TreeItem<String> rootNode_anim = new TreeItem("Services");
	private static Thread defaultViewThread;
	private static Thread favTreeViewThread;
	private static Button btnExpandTableView;
	static ISceneChanger m_sceneChanger = null;
	public static Boolean Isoffline = false;
	private static boolean isRaiseQueryTreeView = false;
	public static Button ver_reset = new Button();
	private static Button rr_reset = new Button();
	private static ImageView light_icon = new ImageView();
	private static Thread raiseRequestTreeviewThread;
	private static Thread srchTreeviewTaskTreeviewThread;
	private static Thread myviewTaskThread;

	private static boolean isFavUpdated = true;
	private static boolean svdmapflag = false;
	private static Button close;

	/**
	 * 
	 * @param tab
	 * @param user
	 * @param commands
	 */
	public static void invokeServerInStage(Tab tab, User user, List<RestrictedProcesses> commands) {
		LOGGER.info("In PAMApplication : In invokeServerInStage method");
		// The tab must already be in tabServiceStageMap, or get(tab) returns null and this throws.
		// The program runs on its own thread, so this returns without waiting for it.
		Thread t = new InvokeProgram(tab, tabServiceStageMap.get(tab).getStage(), tabServiceStageMap.get(tab).getServiceDetails(),
				user, commands);
		t.start();
		LOGGER.info("In PAMApplication : Out invokeServerInStage method");
	}

	/**
	 * Threads are suspended, not stopped: they stay alive and keep any monitors they hold. The
	 * first exception ends the method, leaving any later threads running.
	 */
	public static void suspendAllThreadsAfterLogout() {
		try {
			if (multipledndThread != null && multipledndThread.isAlive()) {
				multipledndThread.suspend();
			}
			if (dragndropthread != null && dragndropthread.isAlive()) {
				dragndropthread.suspend();
			}

			if (raiseRequestTreeviewThread != null && raiseRequestTreeviewThread.isAlive()) {
				raiseRequestTreeviewThread.suspend();
			}
			if (defaultViewThread != null && defaultViewThread.isAlive()) {
				defaultViewThread.suspend();
			}
			if (myviewTaskThread != null && myviewTaskThread.isAlive()) {
				myviewTaskThread.suspend();
			}
			if (favTreeViewThread != null && favTreeViewThread.isAlive()) {
				favTreeViewThread.suspend();
			}
			if (srchTreeviewTaskTreeviewThread != null && srchTreeviewTaskTreeviewThread.isAlive()) {
				srchTreeviewTaskTreeviewThread.suspend();
			}
		} catch (Exception e1) {
			LOGGER.info("In PAMApplication : suspendAllThreadsAfterLogout method :" + e1.getMessage());
		}

	}

	public static void logOut(boolean sessionTimeOutFlag) {
		// These toggles run before the stage is hidden so the expanded table, window size,
		// animation and popup are back in their default state for the next login.
		if (fstv_flag) {
			btnExpandTableView.fire();
		}
		suspendAllThreadsAfterLogout();
		if (!isMaximized) {
			customMaximizedAndMinimized();
		}
		if (anim_fag) {
			animButton_2.fire();
		}
		if (pop_dnd_flag) {
			close.fire();
			if (stagepopup != null && stagepopup.isShowing()) {
				stagepopup.close();
			}
		}
		svdmapflag=false;
		isTreeviewActive = true;
		// An exception anywhere in this block skips the rest of the teardown. clearDashBoard and
		// the isTreeviewActive reset below still run.
		try {
			primaryStage.hide();

			// A command-line login returns to the login dialog on the current scene; otherwise the
			// scene changer switches to the login scene and loginStage is shown.
			if (loggedByCMD) {
				showLoginDialog(scene);
			} else {
				m_sceneChanger.activate("login");
				loginStage.show();
			}
			if (idleMonitor != null) {
				idleMonitor.stopMonitoring();
				idleMonitor = null;
			}

			// Tabs are removed from the pane while the map still holds them; the map is cleared
			// further down, after their stages are closed.
			tabPane.getTabs().removeAll(tabServiceStageMap.keySet());

			for (Tab key : tabServiceStageMap.keySet()) {
				tabServiceStageMap.get(key).getStage().close();
			}
			PAMApplicationHelper.saveTagProps();
			// put on an existing key only replaces its value, so iterating entrySet here does not
			// throw ConcurrentModificationException. Keys are kept and their tabs are set to null.
			for (Map.Entry<String, Tab> entry : InvokeProgram.ipPortMapping.entrySet()) {
				InvokeProgram.ipPortMapping.put(entry.getKey(), null);
			}
			PAMApplicationHelper.killTabProcesses(null, "Service session logout on appliction logout");

			rootNode.getChildren().clear();
			treeView = null;

			if (anim_fag) {
				animButton_2.fire();
			}
			if (isSideBarHidden) {
				hsb_button.fire();
			}
			textField.setText("");
			textField.setPromptText("");

			overview.setExpanded(false);
			preferences.setExpanded(false);
			v_password.setExpanded(false);
			raise_req.setExpanded(false);
			file_path_tf.clear();
			reset.fire();
			rr_reset.fire();
			ver_reset.fire();
			light_icon.setImage(null);

			isTreeviewActive = true;
			isFavUpdated = true;
			setMyViewUpdated(true);

			header_label_tab.setText("Select a service");
			favourite.clear();
			myViewPreferencesMap.clear();

			// The accordion is rebuilt and the tree root renamed only when the raise-request pane
			// is present, which restores the three default panes.
			if (accordion.getPanes().contains(raise_req)) {
				accordion.getPanes().clear();
				accordion.getPanes().addAll(overview, preferences, v_password);
				((TreeItem) rootNode).setValue((rootNode_anim).getValue());
				isRaiseQueryTreeView = false;
			}
			hb.getChildren().removeAll(menuBar, btnMin, btnMax, btnClose);
			serviceDetails.clear();
			tabServiceStageMap.clear();
			serviceDisplayNameServiceDetailsMap.clear();
			user = null;

			// The UDP socket exists only for a command-line login, so it is closed only in that
			// case. The TCP server socket is closed on every logout.
			if (loggedByCMD) {
				UDPServer.socket.close();
				UDPServer.stopThread = false;
				loggedByCMD = false;
			}

			TCPServer.serverSocket.close();
			TCPServer.stopThread = false;

		} catch (Exception e) {
			LOGGER.info("In PAMApplication : IN logOutApp method Exception: " + e.getMessage());
		}
		clearDashBoard();
		LOGGER.info("In PAMApplication : Out logOutApp method");
		isTreeviewActive = true;

	}

	public static Boolean lockedOut = false;

	/**
	 * Unlike logOut, this keeps the user, the open tabs and the server sockets; it only asks for
	 * the password again. Each lockout adds another Welcome tab.
	 */
	public static void lockOut(boolean sessionTimeOutFlag) {
		try {
			sysOut("lockedout");
			lockedOut = true;
			showLoginDialog(scene);
			password.requestFocus();

			// Set a fresh welcome tab
			addWelcomeTab();
			
			if (idleMonitor != null) {
				idleMonitor.stopMonitoring();
				idleMonitor = null;
			}

		} catch (Exception e) {
			LOGGER.info("In PAMApplication : IN lockOutApp method Exception: " + e.getMessage());
		}

		LOGGER.info("In PAMApplication : Out lockOutApp method");
	}

	/**
	 * Always ends the process with status 0 after saving tag properties and killing every tab
	 * process.
	 */
	public static void logOutAndExit() {
		LOGGER.info("In PAMApplication : In logOut method");
		PAMApplicationHelper.saveTagProps();
		PAMApplicationHelper.killTabProcesses(null, "Service session logout on appliction logout and closed");

		LOGGER.info("In PAMApplication : Out logOut and exit method");
		System.exit(0);
	}

	// Tab for Welcome Screen
	public static Tab welcomeTab;
	private static BorderPane welcomeTabBorderPane = null;

	/**
	 * Each call builds a new Welcome tab and replaces the static reference; earlier Welcome tabs
	 * stay in the pane. The HBox goes in the bottom slot of the BorderPane.
	 */
	public static void addWelcomeTab() {
		welcomeTab = new Tab("Welcome");
		welcomeTab.getStyleClass().add("tab");

		HBox hb = new HBox();
		welcomeTabBorderPane = new BorderPane(null, null, null, hb, null);

		welcomeTab.setContent(welcomeTabBorderPane);
		tabPane.getTabs().add(welcomeTab);
		tabPane.getSelectionModel().select(welcomeTab);
	}

	public static boolean isMaximized = true;
	private static HBox hb;
	private static Button btnMax;
	private static Button btnMin;
	private static Button btnClose;
	private static Scene scene;

	/**
	 * Method for Displaying the error message.
	 * @param msg, systemTerminateFlag, isError
	 */
	public static void displayErrorAlert(String msg, boolean systemTerminateFlag, boolean isError) {
		try {

			// criticalflag is set before the dialog is shown, so it already holds the new value
			// while the dialog is open.
			criticalflag = systemTerminateFlag;

			if (isError) {
				messageDialog(error_label.getText(), msg, "", primaryStage);
			} else {
				messageDialog("Success", msg, "", primaryStage);
			}

			// Tag properties are saved and tab processes killed before System.exit. If the dialog
			// throws, the catch below skips this block and the process keeps running.
			if (systemTerminateFlag) {
				LOGGER.info("In PAMApplication : In displayErrorAlert method");
				PAMApplicationHelper.saveTagProps();
				PAMApplicationHelper.killTabProcesses(null, "Service session logout on error while opening appliction.");
				LOGGER.info("In PAMApplication : Out displayErrorAlert and exit method");
				System.exit(0);
			}
		} catch (Exception e) {
			LOGGER.info("In PAMApplication : IN displayErrorAlert method Exception: " + e.getMessage());
		}

	}

	
	public static void displayTWOFAErrorAlert(String msg, boolean systemTerminateFlag) {
		try {

			criticalflag = systemTerminateFlag;
			// Owned by loginStage rather than primaryStage, because these errors are shown from
			// the login window.
			messageDialog(error_label.getText(), msg, "", loginStage);
			if (systemTerminateFlag) {
				LOGGER.info("In PAMApplication : In displayErrorAlert method");
				PAMApplicationHelper.saveTagProps();
				PAMApplicationHelper.killTabProcesses(null, "Service session logout on error while opening appliction.");
				LOGGER.info("In PAMApplication : Out displayErrorAlert and exit method");
				System.exit(0);
			}
		} catch (Exception e) {
			LOGGER.info("In PAMApplication : IN displayErrorAlert method Exception: " + e.getMessage());
		}
	}

	/**
	 * Returns an empty Optional when the dialog is cancelled or closed, because the converter
	 * returns null for any button other than Login.
	 */
	public static Optional<Pair<String, String>>  displayPromptUserAlert(String domainValue) {
		String strResult="";
         // Create the custom dialog.
        Dialog<Pair<String, String>> dialog = new Dialog<>();
        dialog.setTitle("ARCON PAM - Credentials");
        dialog.setHeaderText("These credentials will be used to connect to\n" +
                "currently selected ARCON PAM service");

        // Set the button types.
        ButtonType loginButtonType = new ButtonType("Login", ButtonBar.ButtonData.OK_DONE);
        dialog.getDialogPane().getButtonTypes().addAll(loginButtonType, ButtonType.CANCEL);

        // Create the username and password labels and fields.
        GridPane grid = new GridPane();
        grid.setHgap(10);
        grid.setVgap(10);
        // Insets run top, right, bottom, left, so the wide right padding widens the dialog.
        grid.setPadding(new Insets(20, 150, 10, 10));

        TextField username = new TextField();
        username.setPromptText("Username");
        PasswordField password = new PasswordField();
        password.setPromptText("Password");
        
        TextField domain = new TextField();
        domain.setPromptText("Domain");
        // The domain is filled from the caller and read-only, so it only shows which domain the
        // credentials apply to.
        domain.setText(domainValue);
        domain.setEditable(false);

        grid.add(new Label("Username:"), 0, 0);
        grid.add(username, 1, 0);
        grid.add(new Label("Password:"), 0, 1);
        grid.add(password, 1, 1);
        grid.add(new Label("Domain:"), 0, 2);
        grid.add(domain, 1, 2);

        // Enable/Disable login button depending on whether a username was entered.
        Node loginButton = dialog.getDialogPane().lookupButton(loginButtonType);
        loginButton.setDisable(true);

        // Do some validation (using the Java 8 lambda syntax).
        username.textProperty().addListener((observable, oldValue, newValue) -> {
            // A username made only of spaces keeps Login disabled; the password may be empty.
            loginButton.setDisable(newValue.trim().isEmpty());
        });

        dialog.getDialogPane().setContent(grid);

        // Request focus on the username field by default.
        Platform.runLater(() -> username.requestFocus());

        // Convert the result to a username-password-pair when the login button is clicked.
        dialog.setResultConverter(dialogButton -> {
            if (dialogButton == loginButtonType) {
                return new Pair<>(username.getText(), password.getText());
            }
            return null;
        });

        Optional<Pair<String, String>> result = dialog.showAndWait();

        result.ifPresent(usernamePassword -> {
            // Only the username is written out, never the password.
            sysOut("Username=" + usernamePassword.getKey());
        });
          strResult=username.getText()+"#SEP#"+password.getText();
         return result;               
    }
	

	/**
	 * Method : To validate the status of the user.
	 * 
	 * @return true when the user may log in
	 */
	public static boolean validateUser() {

		boolean result = true;

		if (user != null) {

			// A user with neither an id nor a password change level cannot log in; this error
			// passes true, so the application exits here even while online.
			if (user.getUserId() == null && user.getPasswordChangeLevel() == null) {

				displayErrorAlert(getunabletoconlabel(), true, true);
				result = false;
			}

			if (user.getPasswordChangeLevel() != null) {

				// Each code is compared after trim, so " 3" matches "3". Any level not listed
				// below, including an empty one, leaves result true and lets the user in.
				if (user.getPasswordChangeLevel().trim().equals("-1000")) {
					result = false;

					// Throughout this chain, offline failures pass true and end the process, while
					// online failures pass false so the login can be retried.
					if (Isoffline) // -1000 offline access is disabled
						displayErrorAlert("Offline Access is disabled", true, true);
					else

						// -1000 online
						displayErrorAlert("Invalid User Name OR Password", false, true);

				} else if (user.getPasswordChangeLevel().trim().equals("-100")) {
					result = false;
					if (Isoffline)// -100 offline, invalid credentials
						displayErrorAlert("Invalid User Name OR Password", true, true);
					else
						// -100 online, invalid credentials
						displayErrorAlert("Invalid User Name OR Password", false, true);

				} else if (user.getPasswordChangeLevel().trim().equals("3")) {
					result = false;
					if (Isoffline)// offline the user is disabled
						displayErrorAlert("The User is Disabled", true, true);
					else
						// 3 the user is disabled
						displayErrorAlert("The User is Disabled", false, true);

				} else if (user.getPasswordChangeLevel().trim().equals("4")) {
					result = false;

					if (Isoffline)// offline the user is in the dormant list
						displayErrorAlert("The User is in Dormant List", true, true);
					else
						// 4 the user is in the dormant list
						displayErrorAlert("The User is in Dormant List", false, true);

				} else if (user.getPasswordChangeLevel().trim().equals("5")) {
					// Code 5 is the one case that never exits, offline or online.
					result = false;
					// 5 the user is locked out
					displayErrorAlert("The User is Locked Out", false, true);

				} else if (user.getPasswordChangeLevel().trim().equals("1")) {
					result = false;
					if (Isoffline)// 1 logon period validation failed
						displayErrorAlert("Invalid User Name OR Password,Logon Period Validation Failed", true, true);
					else
						// 1 logon period validation failed
						displayErrorAlert("Invalid User Name OR Password,Logon Period Validation Failed", false, true);

				} else if (user.getPasswordChangeLevel().trim().equals("2")) {
					result = false;
					if (Isoffline)// authentication 2 the user is authentication
									// failed
						displayErrorAlert("Invalid User Name OR Password,Authentication Failed", true, true);
					else
						// authentication 2 the user is authentication failed
						displayErrorAlert("Invalid User Name OR Password,Authentication Failed", false, true);

				} else if (user.getPasswordChangeLevel().trim().equals("6")) {
					result = false;
					if (Isoffline)// 6 the logon is disabled
						displayErrorAlert("Invalid User Name OR Password,Logon Disabled", true, true);
					else
						// 6 the logon is disabled
						displayErrorAlert("Invalid User Name OR Password,Logon Disabled", false, true);

				} else if (user.getPasswordChangeLevel().trim().equals("7")) {
					result = false;
					if (Isoffline)// offline the user name is invalid
						displayErrorAlert("Invalid User Name OR Password", true, true);
					else
						// online the user name is invalid
						displayErrorAlert("Invalid User Name OR Password", false, true);

				}
				else if (user.getPasswordChangeLevel().trim().equals("8")) {
					result = false;
					if (Isoffline)// self registration is not configured
						displayErrorAlert("Please configure Self registration in ACMO", true, true);
					else
						// self registration is not configured
						displayErrorAlert("Please configure Self registration in ACMO", false, true);

				} else if (user.getPasswordChangeLevel().trim().equals("9")) { // 9 the user is not having the privilege of
																			// ACMO CLI
					result = false;
					if (Isoffline) // Offline
						displayErrorAlert("The user is not having privilege of ACMO CLI", true, true);
					else // Online
						displayErrorAlert("The user is not having privilege of ACMO CLI", false, true);
				}

			}

		} else {

			// User object is null
			result = false;

			// A null user is refused in both modes, but only offline does the dialog end the
			// process.
			if (Isoffline) // Offline
				displayErrorAlert(getunabletoconlabel(), true, true);
			else { // Online
				displayErrorAlert(getunabletoconlabel(), false, true);
			}
		}

		return result;

	}

}
