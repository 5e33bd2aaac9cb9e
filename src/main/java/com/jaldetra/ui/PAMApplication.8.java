package com.jaldetra.ui;

import com.jaldetra.controller.APIController;
import com.jaldetra.controller.OfflineController;
import com.jaldetra.model.UpdateUserPassword;
import com.jaldetra.model.User;
import com.jaldetra.utils.Logger;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javafx.application.Application;
import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextField;
import javafx.scene.control.TitledPane;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

/**
 * All state here is static, so the menu items, labels and dialog flag are shared by the whole
 * application.
 */
public class PAMApplication extends Application 
{
	private static Label fieldserror_label = new Label();
	private static Label icv_label = new Label();
	private static Label passchange_label = new Label();
	private static Label inf_label = new Label("INFORMATION");
	private static Label renterpasserror_label = new Label();

	public static Map<String, String> themeColourMap = new HashMap<>();

	public static User user = null;
	public static TabPane tabPane;

	
	private static Menu fileMenu = new Menu();

	
	private static String userLoginName = "User Name";

	private static MenuBar menuBar = new MenuBar();

	public static final Logger LOGGER = new Logger();

	// Icons used by the application, looked up by name.
	public static Map<String, Image> appIcons = new HashMap<>();

	private static TitledPane overview = null;
	private static TitledPane preferences = null;
	private static Label lob_value;
	private static Label service_type_value;
	private static Label host_name_value;
	private static Label host_ip_value;
	private static Label user_name_value;
	private static Label domain_value;
	private static Label instance_value;
	private static Label desc_1_value;
	private static Label desc_2_value;
	private static Label desc_3_value;
	private static Label desc_4_value;
	private static ImageView imgv_cp;
	private static HBox imgv_cp_hb;
	
	
	private static MenuItem logoutMenuItem = new MenuItem("Logout & Exit");
	private static MenuItem logoutCloseItem = new MenuItem("Logout");
	private static MenuItem change_password = new MenuItem("Change Password");
	private static MenuItem Clear_Cache = new MenuItem("Clear Cache");
	private static MenuItem Sync_Offline_Log = new MenuItem("Sync Offline Logs");
	private static MenuItem Sync_Offline_Data = new MenuItem("Sync Offline Data");
	private static TitledPane v_password;
	private static String captcha_value;
	private static Button cancel = new Button("Cancel");
	private static Button change_password_button = new Button("Change Password");

	public static Label error_label = new Label("ERROR");
	private static Label ver_code_label_cp = new Label();
	private static Label confirm_password_label = new Label();
	private static Label new_password_label = new Label();
	private static Label current_password_label = new Label();
	private static Label change_pass_title = new Label();
	private static Label header_label_tab = new Label();
	private static Object obj = new Object();
	private static Button captcha_refresh;
	private static Button close;
	private static boolean cp_flag = false;
	private static Stage primaryStage;

	/**
	 * This method is used to create user menu bar
	 * @throws FileNotFoundException 
	 */

	public static void createUserMenuBar() throws FileNotFoundException 
	{
		LOGGER.info("In PAMApplication : In createUserMenuBar method");
		menuBar.setId("menuBar_1");

		
		// display the user's name when a user is logged in
		if (user==null) {
			userLoginName = "";
		}else {
			userLoginName = "Welcome "+user.getUserDisplayName();
		}

		Image profile = appIcons.get("profile");

		ImageView profileView = new ImageView(profile);

		profileView.setFitWidth(15);
		profileView.setFitHeight(15);

		fileMenu.setText(userLoginName);

		Image openIcon = appIcons.get("closeIcon");
		ImageView openView = new ImageView(openIcon);
		
		openView.setFitWidth(15);
		openView.setFitHeight(15);
		openView.setId("openView");

		
		Image themeIcon = appIcons.get("theme");
		ImageView themeView = new ImageView(themeIcon);
		
		themeView.setFitWidth(15);
		themeView.setFitHeight(15);
		themeView.setId("openView");
		
		Image logoutIcon = appIcons.get("logOut");
		ImageView logoutView = new ImageView(logoutIcon);
		
		logoutView.setFitWidth(15);
		logoutView.setFitHeight(15);
		logoutView.setId("openView");
		
		Image clickIcon = appIcons.get("clickIcon");
		ImageView clickView = new ImageView(clickIcon);
		
		clickView.setFitWidth(15);
		clickView.setFitHeight(15);
		clickView.setId("openView");
		


		//change_password
		
		Image changePasswordIm = appIcons.get("changePassword");
		ImageView changePasswordIV = new ImageView(changePasswordIm);
		
		changePasswordIV.setFitHeight(15);
		changePasswordIV.setFitWidth(15);
		change_password.setGraphic(changePasswordIV);

		change_password.setOnAction(new EventHandler<ActionEvent>() 
		{
			
			@Override
			public void handle(ActionEvent arg0) 
			{
				// Guards against opening a second dialog while one is up. The dialog is
				// undecorated, so cp_flag is reset only by Cancel or by a successful change.
				if (!cp_flag) 
				{
					cp_flag=true;
					change_pass_title.setId("change_pass_title");
					// This instance is used only to locate /style.css on the classpath.
					PAMApplication stylesOwner = new PAMApplication();
					change_pass_title.getStylesheets().add(stylesOwner.getClass().getResource("/style.css").toExternalForm());
					BorderPane cp_bp_title = new BorderPane(null, null, null, null, change_pass_title);
					cp_bp_title.getStylesheets().add(stylesOwner.getClass().getResource("/style.css").toExternalForm());
					cp_bp_title.setId("treeViewTabPane");
					cp_bp_title.setPadding(new Insets(10, 10, 10, 10));

					current_password_label.setId("change_pass_title");
					current_password_label.getStylesheets().add(stylesOwner.getClass().getResource("/style.css").toExternalForm());

					new_password_label.setId("change_pass_title");
					new_password_label.getStylesheets().add(stylesOwner.getClass().getResource("/style.css").toExternalForm());


					confirm_password_label.setId("change_pass_title");
					confirm_password_label.getStylesheets().add(stylesOwner.getClass().getResource("/style.css").toExternalForm());


					ver_code_label_cp.setId("change_pass_title");
					ver_code_label_cp.getStylesheets().add(stylesOwner.getClass().getResource("/style.css").toExternalForm());

					GridPane change_password_gp = new GridPane();
					change_password_gp.add(current_password_label, 2, 1, 1, 1);
					change_password_gp.add(new_password_label, 2, 2, 1, 1);
					change_password_gp.add(confirm_password_label, 2, 3, 1, 1);
					change_password_gp.add(ver_code_label_cp, 2, 4, 1, 1);
					change_password_gp.getStylesheets().add(stylesOwner.getClass().getResource("/style.css").toExternalForm());
					change_password_gp.setId("menubox");


					final PasswordField curr_pass_tf = new PasswordField();
					curr_pass_tf.setStyle("-fx-background-color: #cccccc;-fx-text-fill: white;");
					curr_pass_tf.setPrefWidth(20);

					final PasswordField new_pass_tf = new PasswordField();
					new_pass_tf.setStyle("-fx-background-color: #cccccc;-fx-text-fill:white;");;

					final PasswordField con_pass_tf = new PasswordField();
					con_pass_tf.setStyle("-fx-background-color: #cccccc;-fx-text-fill:white;");;

					final TextField ver_code_tf = new TextField();
					ver_code_tf.setStyle("-fx-background-color: #cccccc;-fx-text-fill:white;");;

					change_password_gp.add(curr_pass_tf, 5, 1, 1, 1);
					change_password_gp.add(new_pass_tf, 5, 2, 1, 1);
					change_password_gp.add(con_pass_tf, 5, 3, 1, 1);


					Label lb = new Label("");

					VBox spacer = new VBox(lb);
					spacer.setPrefHeight(20);
					final VBox space_final = new VBox();

					space_final.getChildren().addAll(spacer, ver_code_tf);

					
					// The typed code is compared later with captcha_value.
					final PAMApplication captchaGenerator = new PAMApplication();
					imgv_cp = new ImageView(captchaGenerator.captchaImageGen());

					final Button captcha_refresh=new Button();
					ImageView refresh_cp = new ImageView(appIcons.get("refresh"));
					
					refresh_cp.setFitHeight(20);
					refresh_cp.setFitWidth(20);

					captcha_refresh.setOnAction(new EventHandler<ActionEvent>() {

						@Override
						public void handle(ActionEvent event) {
							try {
								// The box is taken out of the grid, refilled with a new image, and
								// put back in the same cell (column 5, row 4). This way the
								// verification field and refresh button keep their place.
								change_password_gp.getChildren().remove(imgv_cp_hb);
								imgv_cp = new ImageView(captchaGenerator.captchaImageGen());

								imgv_cp_hb.getChildren().clear();
								imgv_cp_hb.getChildren().addAll(space_final,imgv_cp,captcha_refresh);
								imgv_cp_hb.setSpacing(10);
								change_password_gp.add(imgv_cp_hb, 5, 4, 1, 1);
							} catch (Exception e) {
								LOGGER.info("In PAMApplication : IN captcha refresh method Exception: "+e.getMessage());
							}
						}
					});

					captcha_refresh.setGraphic(refresh_cp);

					captcha_refresh.setStyle("-fx-background-color:transparent;");
					captcha_refresh.setCursor(Cursor.HAND);

					// Assigned after the refresh handler is created. That is fine because the
					// handler reads imgv_cp_hb only when clicked, and by then it is set.
					imgv_cp_hb = new HBox();
					imgv_cp_hb.getChildren().addAll(space_final,imgv_cp,captcha_refresh);
					imgv_cp_hb.setSpacing(10);

					change_password_gp.add(imgv_cp_hb, 5, 4,1,1);

					cancel.getStylesheets().add(stylesOwner.getClass().getResource("/style.css").toExternalForm());
					cancel.setId("commnButtonCSS");


					change_password_button.getStylesheets().add(stylesOwner.getClass().getResource("/style.css").toExternalForm());
					change_password_button.setId("commnButtonCSS");		

					final BorderPane cp_buttons = new BorderPane(null, null, change_password_button, null, cancel);

					change_password_gp.setHgap(15);
					change_password_gp.setVgap(15);

					final Stage st_cp = new Stage();

					// change_password_button and cancel are static and reused each time the dialog
					// opens. setOnAction replaces the earlier handler, so each press acts on the
					// newest stage and fields.
					change_password_button.setOnAction(new EventHandler<ActionEvent>() {

						@Override
						public void handle(ActionEvent event) {
							String result = null;

							boolean oldpass_flag = false, newpass_flag = false, confpass_flag = false, captcha_flag = false;

							final UpdateUserPassword uup = new UpdateUserPassword();
							// The user name is always sent upper-cased.
							uup.setUserName(user.getUserName().toUpperCase());


							// Emptiness is judged on trimmed text, so whitespace-only counts as
							// empty, but the untrimmed text is what gets sent.
							if (!curr_pass_tf.getText().trim().equals("")) {
								uup.setOldPassword(curr_pass_tf.getText());
							} else
								oldpass_flag = true;

							if (!new_pass_tf.getText().trim().equals("")) {
								uup.setNewPassword(new_pass_tf.getText());
							} else
								newpass_flag = true;

							if (con_pass_tf.getText().trim().equals(""))
								confpass_flag = true;

							// Exact, case-sensitive match against captcha_value, with no trimming
							// of the typed code.
							if (!ver_code_tf.getText().equals(captcha_value)) {
								captcha_flag = true;

							} 

							// Checks run in a fixed order and only the first failure is reported:
							// empty fields, then new and confirm differing, then the verification
							// code. The API is called only when all three pass.
							if (oldpass_flag == false && newpass_flag == false && confpass_flag == false) {
								if (con_pass_tf.getText().equals(new_pass_tf.getText())) {
									if (captcha_flag == false) {
										result = APIController.updateUserPassword(uup);

										// A null result leaves the dialog open and cp_flag true,
										// so the user can edit the fields and try again. No
										// message is shown in that case.
										if (result != null) {
											cp_flag=false;
											// The message is owned by the dialog, so it is shown
											// before the dialog closes.
											messageDialog(inf_label.getText(), passchange_label.getText(), "",st_cp);
											st_cp.close();

										}
									} else
										messageDialog(error_label.getText(), icv_label.getText(), "",st_cp);
								} else
									messageDialog(error_label.getText(), renterpasserror_label.getText(), "",st_cp);

							} else
								messageDialog(error_label.getText(), fieldserror_label.getText(), "",st_cp);

						}
					});

					final BorderPane change_password_final = new BorderPane(change_password_gp, cp_bp_title, null, cp_buttons, null);

					cp_buttons.setStyle("-fx-background-color:#222D32;");
					cp_buttons.setPadding(new Insets(10, 10, 10, 10));

					Scene sc_cp = new Scene(change_password_final, 620, 300);
					st_cp.setScene(sc_cp);
					// Undecorated means no title-bar close. Application modal blocks the main
					// window until this one closes.
					st_cp.initStyle(StageStyle.UNDECORATED);
					st_cp.alwaysOnTopProperty();
					st_cp.initOwner(primaryStage);
					st_cp.setAlwaysOnTop(true);
					st_cp.initModality(Modality.APPLICATION_MODAL);
					st_cp.show();


					cancel.setOnAction(new EventHandler<ActionEvent>() {

						@Override
						public void handle(ActionEvent event) {
							st_cp.close();
							cp_flag = false;

						} });

				}

			}
		});
		
		Image clearCacheIm = appIcons.get("clearCache");
		ImageView clearCacheImIV = new ImageView(clearCacheIm);
		
		clearCacheImIV.setFitHeight(15);
		clearCacheImIV.setFitWidth(15);
		clearCacheImIV.setId("openView");
		Clear_Cache.setGraphic(clearCacheImIV);
		Clear_Cache.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent arg0) {
				// Refused while more than one tab is open.
				if(tabPane.getTabs().size()>1) {
					messageDialog("CLear Cache","Please Close all connections and try again!!", "",primaryStage);
					return;
				}
					
				File directory = new File(getworkingDir());
				try {
					// files of the application itself, which are kept
					String multiTabFiles[] = {"pom.xml", "config.txt", "app.properties", "ARCON.CommonPF3.dll",
							"ARCON.NetworkPF3.dll", "ARCON.PF4.dll", "ARCONAPIClient.dll", "ARCONCommonLibrary.dll",
							"ARCONPAMMultiTab.exe", "ARCONPAMMultiTab.exe.config", "ARCONPAMMultiTab.exe.new.ini",
							"ARCONPAMSecurity.dll", "ARCONPAMSecurity.exe", "ARCOSFrameworkCM.dll", "ARCOSPutty.exe",
							"ComponentPro.Common.dll", "ComponentPro.FileSystem.dll", "ComponentPro.Network.dll",
							"ComponentPro.Zip.dll", "ConnectorLog.config", "log4net.dll", "Newtonsoft.Json.dll",
							"RDP-0.0.1-SNAPSHOT-jar-with-dependencies.jar", "Renci.SshNet.dll",
							"System.Net.Http.Formatting.dll", "tag.properties"};
					List<String> multiTabFilesList = new ArrayList<String>(Arrays.asList(multiTabFiles));

					// Deletes every plain file in the working directory whose name is not in the
					// list. Subdirectories are left alone, and names must match exactly, case
					// included.
					for (File file : directory.listFiles()) {
						if (!file.isDirectory() && !multiTabFilesList.contains(file.getName())) {
							file.delete();
						}
					}
					messageDialog("CLear Cache","Cache Cleared Successfully", "",primaryStage);
				} catch (Exception e) {
					messageDialog("CLear Cache","Some files could not be deleted", "",primaryStage);
					LOGGER.info("In PAMApplication : Clear Cache method error="+e.getMessage());
				}
			}
		});
		

		logoutMenuItem.setOnAction(event -> _lambda$createUserMenuBar$28(event));
		logoutCloseItem.setOnAction(event -> _lambda$createUserMenuBar$29(event));

		Sync_Offline_Log.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent arg0) {
				try {
					// Runs on the FX thread, so the window does not respond until the sync
					// returns.
					String result = OfflineController.SyncOfflineLog();
					messageDialog("Info", result, "", primaryStage);
				} catch (Exception e) {
					messageDialog("SYnc Offline Log", " could not sync offline logs", "", primaryStage);
					LOGGER.info("In PAMApplication : Sync_Offline_Log method error=" + e.getMessage());
				}
			}
		});

		Sync_Offline_Data.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent arg0) {
				try {
					// sync off the FX thread, then report the outcome back on it
					new Thread() {
						String result = "";

						@Override
						public void run() {
							Boolean result1 = OfflineController.SyncOfflineData();
							if (result1) {
								result = "Data Sync completed";
							} else {
								result = "Unable to Sync Data";
							}
							// The dialog must be built on the FX thread, so the result is handed
							// back with runLater. result is assigned before this is queued.
							Platform.runLater(new Runnable() {
								@Override
								public void run() {
									messageDialog("Info", result, "", primaryStage);
								}
							});
						}
					}.start();
				} catch (Exception e) {
					messageDialog("SYnc Offline Log", " could not sync offline logs", "", primaryStage);
					LOGGER.info("In PAMApplication : Sync_Offline_Log method error=" + e.getMessage());
				}
			}
		});

		Menu themeMenu = new Menu("Theme");
		themeMenu.setStyle("-fx-cursor: hand;");
		// One item per key, and the key itself is used as the CSS text colour, so keys must be
		// valid CSS colours. HashMap order is not fixed, so item order can change between runs. An
		// empty map gives an empty menu.
		for (String key : themeColourMap.keySet()) {
			MenuItem themeMenuItem = new MenuItem(key);
			themeMenu.setStyle("-fx-cursor: hand;");
			themeMenuItem.setStyle("-fx-text-fill:" + key
					+ ";-fx-font-size:15px;-fx-font-family:'Helvetica', Arial, sans-serif;-fx-font-weight:bold;-fx-stroke: firebrick;-fx-stroke-width: 1px;-fx-cursor:hand;");
			themeMenuItem.setOnAction(event -> _lambda$createUserMenuBar$30(key, event));
			themeMenu.getItems().add(themeMenuItem);
		}

		openView.setFitHeight(15);
		openView.setFitWidth(15);
		logoutView.setFitHeight(15);
		logoutView.setFitWidth(15);
		logoutMenuItem.setGraphic(openView);
		logoutCloseItem.setGraphic(logoutView);
		themeMenu.setGraphic(themeView);
		fileMenu.setGraphic(profileView);
		LOGGER.info("In PAMApplication : Out createUserMenuBar method");
	}

	/**
	 * Resets the dashboard to placeholder text and collapses its panes. The value labels and panes
	 * are declared without a value, and createOverviewPanel runs before any of them is used.
	 */
	private static void clearDashBoard() {
		createOverviewPanel();
		lob_value.setText("Loading...");
		service_type_value.setText("Loading...");
		host_name_value.setText("Loading...");
		host_ip_value.setText("Loading...");
		user_name_value.setText("Loading...");
		domain_value.setText("Loading...");
		instance_value.setText("Loading...");
		desc_1_value.setText("Loading...");
		desc_2_value.setText("Loading...");
		desc_3_value.setText("Loading...");
		desc_4_value.setText("Loading...");
		
		header_label_tab.setText("Select a service");
		
		overview.setExpanded(false);
		preferences.setExpanded(false);
		v_password.setExpanded(false);
	}
}
