package com.jaldetra.ui;
import com.jaldetra.controller.SceneChanger;
import com.jaldetra.interfaces.ISceneChanger;
import com.jaldetra.model.DomainDetails;
import com.jaldetra.model.User;
import com.jaldetra.utils.Downloader;
import com.jaldetra.utils.Logger;
import com.jaldetra.utils.PAMApplicationHelper;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import javafx.application.Application;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.geometry.Rectangle2D;
import javafx.scene.Cursor;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextField;
import javafx.scene.control.TreeView;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundImage;
import javafx.scene.layout.BackgroundPosition;
import javafx.scene.layout.BackgroundRepeat;
import javafx.scene.layout.BackgroundSize;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Modality;
import javafx.stage.Screen;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.stage.Window;

public class PAMApplication extends Application {

	private static double xOffsetStage = 0.0;
	private static double yOffsetStage = 0.0;
	private static Label unabletocon_label = new Label(
			"Sorry,we are not able to connect to server,please try again later.");
	private static Button about_us = new Button("About Us");
	private static Button settings = new Button("Settings");
	private static Button loginButton = new Button("Login");
	private static TextField userName = new TextField();
	private static PasswordField password = new PasswordField();

	private static Label domainLabel;
	public static ObservableList<String> domainOptions;
	private static ComboBox domainComboBox;
	public static List<DomainDetails> domainList;
	public static User user = null;
	public static TabPane tabPane;
	private static Button btnMax;
	public static final Logger LOGGER = new Logger();
	public static Stage loginStage = null;
	private static Boolean loggedByCMD = false;
	public static Boolean lockedOut = false;
	public static Map<String, Image> appIcons = new HashMap<String, Image>();
	private static Map<String, String> numbersFromPropertyFile = new HashMap<String, String>();

	public static TreeView<String> a = new TreeView<>();

	private static Label header_label = new Label("");
	private static Label loginPageTitle = new Label("");
	private static Button mvbutton = new Button();
	private static Button rcbutton = new Button();
	private static Button fvbutton = new Button();
	private static Button dfbutton = new Button();
	public static Stage stage_alert = new Stage();
	private static boolean login_flag;
	public static Label error_label = new Label("ERROR");
	private static Button help = new Button("Help");
	private static Label copyright_label = new Label(
			" Copyright\u00A9Acme 2020.All rights reserved.");
	private static BorderPane login_button_space;
	private static Button btnExpandTableView;
	static Scene m_loginScene = null;
	static ISceneChanger m_sceneChanger = null;
	public static Properties PAMProps;
	public static Button btnCloseLoginPage = new Button();
	public static Button btnMaxLoginPage = new Button();
	public static Button btnMinLoginPage = new Button();
	public static Boolean Isoffline = false;
	private static VBox progressindicatorloader = new VBox(PAMApplication.pi);
	static GridPane dialogRoot = new GridPane();
	public static Stage stage;
	private static Button close;
	private static Button close_session = new Button();
	private static Button open_session = new Button();
	private static Button my_pref = new Button();
	private static Button view_password = new Button();

	
	/**
	 * Builds the undecorated login stage owned by the given window, fills the domain list and
	 * wires the header, settings and login controls. It exits the process when domainList is null.
	 */
	private static Stage createLoginDialog(Window owner) {
		// Each call to this dialog starts with loggedByCMD reset to false.
		loggedByCMD = false;
		LOGGER.info("In PAMApplication : In createLoginDialog method ");
		loginStage = new Stage();
		loginStage.initOwner(owner);
		boolean urlchangeflag = false;
		loginStage.initStyle(StageStyle.TRANSPARENT);
		loginStage.initStyle(StageStyle.UNDECORATED);
		// Downloaded configuration files are written into the working directory. This path ends in
		// the separator so file names can be appended directly.
		String location=getworkingDir()+File.separator;
		loginButton.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				// The progress loader goes at column 1, row 4 and spans four columns, which is the
				// same cell the password field occupies.
				dialogRoot.add(progressindicatorloader, 1, 4, 4, 1);
				btnMax.disableProperty().setValue(true);
				open_session.disableProperty().setValue(false);
				close_session.disableProperty().setValue(false);
				my_pref.disableProperty().setValue(false);
				view_password.disableProperty().setValue(false);
				login_flag = true;
				btnExpandTableView.setVisible(false);
				dfbutton.disableProperty().setValue(true);
				mvbutton.disableProperty().setValue(true);
				fvbutton.disableProperty().setValue(true);
				rcbutton.disableProperty().setValue(true);
				login_button_space.requestLayout();
				tabPane.disableProperty().setValue(false);
				// Failures from the login call are only logged, so the control states set above
				// stay as they are.
				try {
					loginOrCancelButtonClicked(event);
				} catch (Exception e) {
					LOGGER.info("In PAMApplication : IN login setonAction method Exception: " + e.getMessage());
				}
			}

		});
		// As the default button, Login fires when Enter is pressed anywhere in the scene.
		loginButton.setDefaultButton(true);
		loginButton.setId("commnButtonCSS");
		loginButton.setOnKeyTyped(event -> _lambda$createLoginDialog$0(event));
		loginButton.setOnKeyReleased(event -> _lambda$createLoginDialog$1(event));
		loginButton.setOnMouseEntered(event -> _lambda$createLoginDialog$2(event));
		loginButton.setOnMouseExited(event -> _lambda$createLoginDialog$3(event));

		domainLabel = new Label("Domain");
		domainComboBox = new ComboBox(domainOptions);
		PAMApplication domainStyleOwner = new PAMApplication();
		// The stylesheet must sit at the classpath root. If getResource finds nothing,
		// toExternalForm fails on null. The PAMApplication instance is used only to reach its
		// class.
		String domaincss = domainStyleOwner.getClass().getResource("/textfield.css").toExternalForm();
		domainComboBox.getStylesheets().add(domaincss);

		// A non-null domainList must have at least one entry, because its first domain becomes the
		// preselected value.
		if (domainList != null)
			domainComboBox.setValue(domainList.get(0).getDomainName());

		else {
			PAMApplicationHelper.saveTagProps();
			PAMApplicationHelper.killTabProcesses(null, "Service session logout on error while opening appliction.");
			LOGGER.info("In PAMApplication : Out createLoginDialog method");
			System.exit(0);
		}
		// In the locked-out state user must be non-null. The name and domain are pinned to that
		// user and only a new password can be typed.
		if (lockedOut) {
			userName.setText(user.getUserName());
			userName.setEditable(false);
			password.setText("");
			domainComboBox.setValue(user.getDomainName());
			domainComboBox.setEditable(false);
			domainComboBox.setDisable(true);
		}
		HBox nav_bar = new HBox();
		PAMApplication navStyleOwner = new PAMApplication();
		String navcssPath = navStyleOwner.getClass().getResource("/style.css").toExternalForm();
		about_us.getStylesheets().add(navcssPath);
		about_us.setId("about_us");
		about_us.setCursor(Cursor.HAND);

		about_us.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				// This empty Application exists only so getHostServices can open the about-us
				// address in the system browser.
				Application hostApp = new Application() {
					@Override
					public void start(Stage primaryStage) throws Exception {
					}
				};
				String about_us = PAMApplication.numbersFromPropertyFile.get("aboutus_url");
				hostApp.getHostServices().showDocument(about_us);
			}
		});

		settings.getStylesheets().add(navcssPath);
		settings.setId("settings_icon");
		settings.setCursor(Cursor.HAND);

		settings.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent event) {

				BorderPane header_bp = new BorderPane();
				BorderPane bottom_bp = new BorderPane();
				final Label header_label = new Label("Change Acme PAM URL");
				PAMApplication settingsStyleOwner = new PAMApplication();
				String liccss = settingsStyleOwner.getClass().getResource("/style.css").toExternalForm();
				header_label.getStylesheets().add(liccss);
				header_label.setId("header_label");

				Button close = new Button();
				try {

					ImageView close_icon = new ImageView(appIcons.get("closeWhiteIcon"));
					close.setGraphic(close_icon);
				} catch (Exception e) {
					LOGGER.info("In PAMApplication : In message dialog method Exception: " + e.getMessage());
				}
				close.getStylesheets().add(liccss);
				close.setId("captcha_refresh");
				close.setCursor(Cursor.HAND);

				close.setOnAction(new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent event) {
						stage_alert.close();
					}
				});

				// The press records where the cursor sits inside the scene, so dragging keeps it
				// at that spot. For example, a press at sceneX 40 followed by a drag to screenX
				// 540 puts the dialog at x 500.
				header_bp.setOnMousePressed(new EventHandler<MouseEvent>() {

					@Override
					public void handle(MouseEvent event) {
						xOffsetStage = event.getSceneX();
						yOffsetStage = event.getSceneY();
					}
				});
				header_bp.setOnMouseDragged(new EventHandler<MouseEvent>() {
					@Override
					public void handle(MouseEvent event) {
						stage_alert.setX(event.getScreenX() - xOffsetStage);
						stage_alert.setY(event.getScreenY() - yOffsetStage);
					}
				});
				header_bp.setLeft(header_label);
				header_bp.setRight(close);
				header_bp.getStylesheets().add(liccss);
				header_bp.setId("common_header_bp");

				Label current_url = new Label("Edit Acme PAM URL : ");
				Button analyser = new Button("Save");
				bottom_bp.setRight(analyser);
				bottom_bp.getStylesheets().add(liccss);
				bottom_bp.setId("common_bottom_bp");

				TextField url = new TextField();
				url.setText((String) PAMProps.get("current_pam_url"));
				url.setPrefWidth(350);
				analyser.setPrefHeight(10);
				analyser.getStylesheets().add(liccss);
				url.setId("urlTextField");

				GridPane PAMURLGP = new GridPane();
				PAMURLGP.getStylesheets().add(liccss);
				PAMURLGP.setId("menubox");
				PAMURLGP.setPadding(new Insets(-5, 2, 2, 8));
				PAMURLGP.setAlignment(Pos.CENTER_LEFT);
				analyser.setId("commnButtonCSS");
				analyser.setOnAction(new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent event) {
						// reads the URL the user entered into the text field
						String urll = url.getText();
						String urlEnteredByUser = urll;
						String url1 = urlEnteredByUser + "/ARCOSCLIENTS/config.txt";
						new Downloader();

						try {
							// The config is downloaded and loaded before anything is saved, so a
							// URL that fails here is never written to app.properties.
							Downloader.downloadFile(url1.trim(), location, 1);
							stage_alert.close();
							PAMApplicationHelper.loadConfiguration();
						} catch (Exception e) {
							// An IOException is reported as a bad or unknown URL, and any other
							// exception as a configuration load failure. If the download itself
							// fails, the settings dialog stays open.
							if (e instanceof IOException) {
								LOGGER.info(
										"In PAMApplication : In createLoginDialog : Error downloading file from the URL"
												+ e.getMessage());
								messageDialog("Error", "You have probably entered a misformed or an unknown URL", "",
										loginStage);
								return;
							} else {
								LOGGER.info(
										"In PAMApplication : In createLoginDialog : LoadConfig Exception: " + e.getMessage());
								messageDialog("Error", getunabletoconlabel() + ", PAM Url could not be changed.", "",
										loginStage);
								return;
							}
						}	
						// The file is loaded first so every other key survives the rewrite. Only
						// current_pam_url changes, and it is stored trimmed. The path is relative
						// to the process's current directory.
						FileInputStream in;
						try {
							in = new FileInputStream("app.properties");
							PAMProps = new Properties();
							PAMProps.load(in);
							PAMProps.setProperty("current_pam_url", urll.trim());
							OutputStream otpt = new FileOutputStream("app.properties");
							PAMProps.store(otpt, null);
							otpt.close();
							in.close();
						} catch (Exception e) {
							
							stage_alert.close();
							LOGGER.info(
									"In PAMApplication : In createLoginDialog : Error saving URL" + e.getMessage());
							messageDialog("Error", "Error in saving url", "", loginStage);
							return;
						}
						stage_alert.close();
						// The login stage is hidden while the domain list is rebuilt. It is shown
						// again only when domains are available.
						loginStage.close();
						userName.clear();
						password.clear();
					
						
						// The title is refreshed here so it shows the newly saved URL.
						if (Isoffline == true) {
							loginPageTitle.setText("PAM Multitab Client -- Offline Mode");
						} else {
							loginPageTitle.setText(
									"PAM Multitab Client [" + PAMProps.get("current_pam_url") + "]");
						}

						// The combo box is emptied and refilled from domainList as it stands after
						// loadConfiguration ran. The first domain becomes the selection.
						domainComboBox.getItems().clear();
						domainComboBox.getStylesheets().add(domaincss);
						if (domainList != null) {
						try {
							// This pauses the calling thread, which here is the FX thread, for 200
							// ms before domainList is read.
							Thread.sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
							// With no domains the client cannot log in, so it saves tag
							// properties, ends tab processes and exits.
							if (domainList.isEmpty() != true) {
								for (DomainDetails item : domainList) {
									domainComboBox.getItems().add(item.getDomainName());
								}
								domainComboBox.setValue(domainList.get(0).getDomainName());
							} else {
								PAMApplicationHelper.saveTagProps();
								messageDialog(error_label.getText(),
										unabletocon_label.getText(), "", stage);
								PAMApplicationHelper.killTabProcesses(null,
										"Service session logout on error while opening appliction.");
								LOGGER.info("In PAMApplication : Out createLoginDialog method");
								System.exit(0);
							}
							// The lock on user and domain is reapplied because the combo box items
							// were just replaced.
							if (lockedOut) {
								userName.setText(user.getUserName());
								userName.setEditable(false);
								password.setText("");
								domainComboBox.setValue(user.getDomainName());
								domainComboBox.setEditable(false);
								domainComboBox.setDisable(true);
							}
							loginStage.show();
						}else {
							PAMApplicationHelper.saveTagProps();
							messageDialog(error_label.getText(), unabletocon_label.getText(), "", stage);
							PAMApplicationHelper.killTabProcesses(null, "Service session logout on error while opening appliction.");
							LOGGER.info("In PAMApplication : Out createLoginDialog method");
							System.exit(0);
						}
					}
				});
				PAMURLGP.add(current_url, 0, 0, 1, 1);
				PAMURLGP.add(url, 0, 1, 1, 1);
				PAMURLGP.setHgap(5);
				PAMURLGP.setVgap(8);

				// Since 350 is below 500, the width always ends up 500, and the dialog scene is
				// 500 by 160.
				double salength = 350;
				if (salength < 500.0)
					salength = 500.0;
				else {
					salength = 350;
				}

				BorderPane scene_bp = new BorderPane(PAMURLGP, header_bp, null, bottom_bp, null);
				Scene scene_alert = new Scene(scene_bp, salength, 160.0);

				try {

					Image logo_img = appIcons.get("logoIcon");
					System.out.println(appIcons.get("logoIcon"));

					if (logo_img != null)
						stage_alert.getIcons().add(logo_img);

				} catch (Exception e) {
					LOGGER.info("In PAMApplication : IN message dialogue method Exception: " + e.getMessage());
				}
				// Both branches build a fresh Stage because modality, style and owner can only be
				// set before a stage is first shown. If the old one is still showing, it is closed
				// first.
				if (!stage_alert.isShowing()) {
					stage_alert = new Stage();
					stage_alert.setAlwaysOnTop(true);
					stage_alert.initModality(Modality.APPLICATION_MODAL);
					stage_alert.initStyle(StageStyle.UNDECORATED);
					Image logo_img = appIcons.get("logoIcon");
					System.out.println(appIcons.get("logoIcon"));

					if (logo_img != null)
						stage_alert.getIcons().add(logo_img);

					stage_alert.setScene(scene_alert);
					stage_alert.initOwner(loginStage);
					// showAndWait blocks here until the dialog is closed.
					stage_alert.showAndWait();
				} else {
					stage_alert.close();
					stage_alert = new Stage();
					stage_alert.initModality(Modality.APPLICATION_MODAL);
					stage_alert.setAlwaysOnTop(true);
					stage_alert.initStyle(StageStyle.UNDECORATED);
					Image logo_img = appIcons.get("logoIcon");
					System.out.println(appIcons.get("logoIcon"));

					if (logo_img != null)
						stage_alert.getIcons().add(logo_img);

					stage_alert.setScene(scene_alert);
					stage_alert.initOwner(loginStage);
					stage_alert.showAndWait();
				}
				stage_alert.requestFocus();
				stage_alert.alwaysOnTopProperty();
			}
		});

		nav_bar.getChildren().addAll(about_us, settings, help);
		BorderPane nav_final = new BorderPane();

		HBox bspace = new HBox(new Label(" "));
		BorderPane header_bp = new BorderPane();
		if (Isoffline == true) {
			loginPageTitle.setText("PAM Multitab Client -- Offline Mode");
		} else {
			loginPageTitle.setText("PAM Multitab Client [" + PAMProps.get("current_pam_url") + "]");
		}
		PAMApplication headerStyleOwner = new PAMApplication();
		String headercssPath = headerStyleOwner.getClass().getResource("/style.css").toExternalForm();
		loginPageTitle.getStylesheets().add(headercssPath);
		loginPageTitle.setId("header_label");
		ImageView ARCONPAMLogo = new ImageView(appIcons.get("logoIcon"));
		ARCONPAMLogo.setFitHeight(16);
		ARCONPAMLogo.setFitWidth(16);

		loginPageTitle.setGraphic(ARCONPAMLogo);
		loginPageTitle.setPadding(new Insets(3, 0, 0, 0));
		header_bp.setLeft(loginPageTitle);
		btnCloseLoginPage = buildButton("", event -> _lambda$createLoginDialog$4(event));

		Image closeIconImg = appIcons.get("closewhite");
		ImageView closeIconImgView = new ImageView(closeIconImg);

		btnCloseLoginPage.setGraphic(closeIconImgView);
		btnCloseLoginPage.setStyle("-fx-background-color: transparent;");
		btnCloseLoginPage.setId("btnClose");

		btnCloseLoginPage.setOnMouseEntered(event -> _lambda$createLoginDialog$5(event));
		btnCloseLoginPage.setOnMouseExited(event -> _lambda$createLoginDialog$6(event));

		btnMaxLoginPage = buildButton("", event -> _lambda$createLoginDialog$7(event));
		btnMaxLoginPage.setStyle("-fx-background-color: transparent;");
		btnMinLoginPage = buildButton("", event -> _lambda$createLoginDialog$8(event));
		btnMinLoginPage.setStyle("-fx-background-color: transparent;");
		Image minimizeIcon = appIcons.get("minimizeIcon");
		ImageView minimizeIconImgView = new ImageView(minimizeIcon);
		btnMinLoginPage.setGraphic(minimizeIconImgView);
		btnMinLoginPage.setId("btnMin");
		btnMinLoginPage.setOnMouseEntered(event -> _lambda$createLoginDialog$9(event));
		btnMinLoginPage.setOnMouseExited(event -> _lambda$createLoginDialog$10(event));
		Image resizeIconImg = appIcons.get("maximizeIcon");
		ImageView resizeIconImgView = new ImageView(resizeIconImg);

		btnMaxLoginPage.setGraphic(resizeIconImgView);
		btnMaxLoginPage.setId("btnMax");

		btnMaxLoginPage.setOnMouseEntered(event -> _lambda$createLoginDialog$11(event));
		btnMaxLoginPage.setOnMouseExited(event -> _lambda$createLoginDialog$12(event));

		HBox loginPageButtons = new HBox();
		loginPageButtons.getChildren().addAll(btnMinLoginPage, btnMaxLoginPage, btnCloseLoginPage);
		header_bp.setRight(loginPageButtons);
		header_bp.getStylesheets().add(headercssPath);
		header_bp.setId("header_bp");
		header_bp.setPadding(new Insets(0, 5, 0, 5));
		bspace.setPrefHeight(30);
		nav_final.setBottom(nav_bar);

		nav_final.setTop(header_bp);

		Image arcon_logo = appIcons.get("arconlogo");

		ImageView arcon_lg = new ImageView(arcon_logo);

		// Grid layout: logo at column 4 of row 0, spacer in row 1, user name in row 2, password in
		// row 4, domain in row 6 and buttons in row 7. The input rows span four columns starting
		// at column 1.
		dialogRoot.add(arcon_lg, 4, 0, 1, 1);
		VBox spacing = new VBox(new Label(" "));
		spacing.setPrefHeight(40);
		dialogRoot.add(spacing, 1, 1);
		Application rootStyleApp = new Application() {
			@Override
			public void start(Stage primaryStage) throws Exception {
			}
		};
		// The anonymous Application only serves as a class from which to resolve /style.css.
		String rootcssPath = rootStyleApp.getClass().getResource("/style.css").toExternalForm();
		dialogRoot.getStylesheets().add(rootcssPath);
		userName.setId("userName");
		domainComboBox.setId("auth");
		dialogRoot.add(userName, 1, 2, 4, 1);
		password.setId("password");

		dialogRoot.add(password, 1, 4, 4, 1);
		domainComboBox.setPrefWidth(300);
		domainComboBox.setId("domainComboBox");
		dialogRoot.add(domainComboBox, 1, 6, 4, 1);
		Image img_thumb = appIcons.get("thumb");
		ImageView thumb_logo = new ImageView(img_thumb);

		Button thumb_login = new Button();
		thumb_login.setId("captcha_refresh");

		thumb_login.setCursor(Cursor.HAND);
		thumb_login.setId("thumb_login");
		BorderPane login_button = new BorderPane();
		login_button.setLeft(thumb_login);
		// The login button is wrapped in its own pane so the login handler can call requestLayout
		// on that pane.
		login_button_space = new BorderPane();

		VBox blank_sp = new VBox(new Label(""));
		blank_sp.setPrefHeight(0.2);
		blank_sp.setPrefWidth(0.2);

		login_button_space.setCenter(loginButton);
		login_button_space.setTop(blank_sp);
		login_button.setRight(login_button_space);
		dialogRoot.add(login_button, 1, 7, 4, 1);

		BackgroundImage bg_image = new BackgroundImage(appIcons.get("loginimage"), BackgroundRepeat.NO_REPEAT,
				BackgroundRepeat.NO_REPEAT, BackgroundPosition.DEFAULT,
				new BackgroundSize(200, 200, true, true, true, true));
		Background login_bg = new Background(bg_image);
		dialogRoot.setAlignment(Pos.CENTER);
		dialogRoot.setHgap(10);
		dialogRoot.setVgap(10);
		dialogRoot.setPadding(new Insets(25, 25, 25, 25));

		VBox vbx = new VBox(5);
		BorderPane abutUS_Settings = new BorderPane();
		VBox blank = new VBox(new Label(" "));
		blank.setPrefSize(50, 50);
		abutUS_Settings.setRight(nav_final);
		vbx.getChildren().addAll(header_bp, abutUS_Settings);

		copyright_label.getStylesheets().add(rootcssPath);
		copyright_label.setId("copyright_label");

		VBox space_left = new VBox(new Label(" "));
		VBox space_right = new VBox(new Label(" "));
		VBox space_top = new VBox(new Label(" "));
		VBox space_bottom = new VBox(new Label(" "));

		BorderPane bottom = new BorderPane(copyright_label, space_top, space_right, space_bottom, space_left);

		BorderPane login_screen = new BorderPane(dialogRoot, vbx, null, bottom, null);
		
		login_screen.setBackground(login_bg);
		Image login_icon = appIcons.get("logoIcon");
		loginStage.getIcons().add(login_icon);
		// 500 by 250 is only the scene's starting size. The stage is resized to the primary screen
		// further down.
		m_loginScene = new Scene(login_screen, 500, 250);
		// The login scene is registered with SceneChanger and activated under the key "login"
		// before it is attached to the stage.
		SceneChanger.LoadScenes(m_loginScene);
		m_sceneChanger = SceneChanger.getSceneChanger();
		m_sceneChanger.addScene("login", login_screen);
		m_sceneChanger.activate("login");
		loginStage.setScene(m_loginScene);

		Screen screen = Screen.getPrimary();
		// Visual bounds leave out taskbars and docks, so the stage fills the usable screen area
		// without covering them.
		Rectangle2D bounds = screen.getVisualBounds();
		loginStage.setX(bounds.getMinX());
		loginStage.setY(bounds.getMinY());
		loginStage.setWidth(bounds.getWidth());
		loginStage.setHeight(bounds.getHeight());
		loginStage.setOnCloseRequest(event -> _lambda$createLoginDialog$13(event));
		LOGGER.info("In PAMApplication : Out createLoginDialog method ");
		return loginStage;
	}

}
