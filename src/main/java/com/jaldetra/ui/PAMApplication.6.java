package com.jaldetra.ui;

import com.jaldetra.controller.APIController;
import com.jaldetra.controller.InvokeProgram;
import com.jaldetra.model.ServiceDetails;
import com.jaldetra.model.ServiceStage;
import com.jaldetra.model.TwoFAActivationRA;
import com.jaldetra.model.User;
import com.jaldetra.utils.Logger;
import java.io.FileNotFoundException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import javafx.application.Application;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Scene;
import javafx.scene.control.Accordion;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SplitPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextField;
import javafx.scene.control.TitledPane;
import javafx.scene.control.Tooltip;
import javafx.scene.control.TreeView;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.stage.Modality;
import javafx.stage.Screen;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import org.json.simple.JSONObject;

/**
 * The main JavaFX <code>Application</code> of the PAM multitab client.
 */
public class PAMApplication extends Application {

	/**
	 * Shared drag offsets, holding the press point in scene coordinates. The tab strip and the 2FA
	 * dialog header both write them on press. On drag, the stage is placed at screen position
	 * minus offset, so the grabbed point stays under the cursor. For example, a press at sceneX 40
	 * followed by a drag to screenX 540 puts the stage at X 500.
	 */
	private static double xOffsetStage = 0, yOffsetStage = 0;
	/**
	 * True while the sidebar is shown in its own overlay stage. The hide/show button and the
	 * tree/table toggle read it to decide what to do.
	 */
	static Boolean overLayStageActive = false;
	static Stage overLayStage = new Stage();
	static VBox SideBarMenuBox = new VBox();
	private static boolean htsflag = false;
	public static String userID_mail=new String();
	
	private static Label unabletocon_label = new Label("Sorry,we are not able to connect to server,please try again later.");
	private static Label lbl_notificatinCount = new Label(); // the number next to the notification icon
	private static Long notificationCountTotal = 0l; //no. of incoming requests
	private static BorderPane borderPane = new BorderPane();
	private static Button home,btn2FAActivation;
	private static Menu VPNSettingsMenu;
	private static MenuBar VPNSettingMenuBar = new MenuBar();
	private static TitledPane raise_req;
	private static Tab Dashboard;
	private static Tab VPNServerTab;
	private static Tab LOBVPNServerTab;
	private static Tab delegationTab;
	private static Tab MyActivityTab;
	private static Tab serviceAccessRequestLogTab;
	private static Tab servicePasswordRequestLogTab;
	private static Tab ticketRequestLogTab;
	
	private static boolean dahsb_flag = false;
	private static HBox navbox, samp;
	private static Button anim_button = new Button();
	private static BorderPane left = new BorderPane(), mvd;
	private static Stage primaryStage;
	private static Scene scene;
	private static Button hideShowButton;
	private static BorderPane top = new BorderPane(),  leftfinal = new BorderPane();
	/**
	 * Must be set before any of the tab-opening or 2FA handlers run, since they all call methods
	 * on it.
	 */
	public static User user = null;
	public static TabPane tabPane;
	private static VBox topControls;
	private static Menu fileMenu = new Menu();
	/**
	 * Each tab that owns a separate undecorated Stage maps to it here. The selection listener
	 * moves every stage in this map off screen and then positions only the selected tab's stage.
	 */
	public static Map<Tab, ServiceStage> tabServiceStageMap = new HashMap<>();
	private static HBox  hb;
	private static Button btnMax,btnMin,btnClose;
	private static BorderPane root;
	private static Stage activeStage;
	public static Tab activeTab;
	private static TreeView<String> treeView;
	
	private static MenuBar menuBar = new MenuBar();
	/**
	 * True while the sidebar is unpinned, with only the top bar and tab content shown. The
	 * selection listener skips rebuilding the top bar in that case.
	 */
	private static boolean isSideBarHidden = false;
	public static final Logger LOGGER = new Logger();
	private static AnchorPane top_ap = new AnchorPane();
	
	private static Button raise_request,btnUserDelegation,btnMyActivity;
	private static MenuBar  requestLogMenuBar;
	private static Menu requestLogMenus;
	private static Menu raise_requestMenus;
	private static MenuBar  raise_requestMenuBar;
	private static MenuItem  serviceAccessRequestLogWindow;
	private static MenuItem  servicePasswordRequestLogWindow;
	private static MenuItem  ticketRequestLogWindow;
	private  static MenuItem offlineserviceAccessRequestWindow;
	private static MenuItem onlineserviceAccessRequestWindow;	
	private static TextField textField = null;
	
	/**
	 * True while the service tree is shown and false while the table is shown. The expand button's
	 * handler does nothing unless this is false.
	 */
	private static boolean isTreeviewActive = true;
	private static double sideBarBorder = 8, menuButtonSize = 20;
	public static Map<String, Image> appIcons = new HashMap<>();
	private static Tab defaultView = new Tab();
	private static Random random;
	
	private static Accordion accordion = null;
	private static TitledPane overview = null;
	private static javafx.scene.control.TableView<ObservableList<String>> tableView = new javafx.scene.control.TableView<ObservableList<String>>();
	private static BorderPane top_tab = new BorderPane();
	static boolean IsOfflineRequest = false;
	private static MenuItem language_CA,language_GB,language_JP,mailBoxWindow,passwordRequestWindow,ticketRequestWindow,passwordChangeScheduledWindow,serviceAccessWindow;
	private static Label header_label = new Label("");
	private static MenuBar changeLang_mb = new MenuBar();
	private static Menu changeLang_menu = new Menu();
	private static MenuItem language_ARB;
	private static HBox treeview_hbox;
	private static Button mvbutton = new Button();
	private static Button rcbutton = new Button();
	private static Button fvbutton = new Button();
	private static Button dfbutton = new Button();
	public static Stage stage_alert = new Stage();
	
	
	
	private static TextField tftempsrch = new TextField();
	private static BorderPane right_tv;
	/**
	 * True only while the table view is expanded across the main area. The collapse branch and the
	 * raise-request handler depend on it.
	 */
	private static boolean fstv_flag = false;
	private static Button hsb_button ;
	private static Button cancel = new Button("Cancel");
	
	
	// For handling message dialog.
	public static Label error_label = new Label("ERROR");
	
	private static boolean notif_flag;
	private static boolean anim_fag;
	private static List<ServiceDetails> raiseQueryServiceTypes = new ArrayList<ServiceDetails>();
	
	private static VBox treeview_vbox;
	private static BorderPane menus;
	private static Menu notification_mb;
	private static BorderPane mv_anim;
	private static Tooltip editButton_tooltip = new Tooltip("Edit My View"),userDelegationTooTip = new Tooltip("Delegation"),myActivityToolTip= new Tooltip("My Activity"),
			userRequestLogTooTip = new Tooltip("Request Log"),
			homeTooTip = new Tooltip("Home");
	
	
	/**
	 * Builds the whole main window layout into the static borderPane and returns it. primaryStage
	 * must already be set and sized, and appIcons already filled, because widths and heights below
	 * come from the stage's current size.
	 */
	private static BorderPane createUI()throws FileNotFoundException {
		LOGGER.info("In PAMApplication : In createUI method");
		try{
			// If no strong algorithm is available, the exception is only logged and random stays
			// null.
			random = SecureRandom.getInstanceStrong();
		}catch (NoSuchAlgorithmException exp) {
			LOGGER.info("In PAMApplication : createUI Exception: " + exp.getMessage());
		}

	/**************************** UI related code starts ***************************************/

	ImageView toggleIcon = new ImageView(appIcons.get("toggleIcon"));
	Image search_service= appIcons.get("searchTextIcon");
	ImageView searchicon = new ImageView();
	searchicon.setImage(search_service);
	textField = new TextField();
	
	// This instance is only used to reach getClass().getResource. The stylesheet is resolved from
	// the classpath root as "/style.css".
	final PAMApplication styleHolder = new PAMApplication();
	textField.getStylesheets().add(styleHolder.getClass().getResource("/style.css").toExternalForm());
	textField.setId("textField");
	tftempsrch.setId("textField");
	textField.setPromptText("Search services");

	srch = new BorderPane();

	srchblnk_top = new VBox(new Label(" "));
	srchblnk_top.setId("treeViewTabPane");
	srchblnk_top.setPrefHeight(5);
	srchblnk_left = new VBox(new Label(" "));
	srchblnk_left.setId("treeViewTabPane");
	srchblnk_left.setPrefHeight(1.5);
	srchblnk_left.setPrefWidth(20);
	srchblnk_right = new VBox(new Label(" "));
	srchblnk_right.setId("treeViewTabPane");
	srchblnk_right.setPrefWidth(35);
	srchblnk_right.setPrefHeight(1.5);
	srchblnk_bottom = new VBox();

	btnExpandTableView = new Button();
	HBox hboxtree = new HBox();
	ImageView toggleIcon1 = new ImageView(appIcons.get("toggleIcon"));
	
	toggleIcon1.setFitWidth(16);
	toggleIcon1.setFitWidth(16);
	btnExpandTableView.setId("tabviewbuton");
	btnExpandTableView.setGraphic(toggleIcon1);
	Button btnToggleTableViewTreeView = new Button();
	ImageView table_viewIcons = new ImageView(appIcons.get("table_view"));
	ImageView tree_viewIcons = new ImageView(appIcons.get("tree_viewImage"));
	table_viewIcons.setFitHeight(16);
	tree_viewIcons.setFitHeight(16);
	table_viewIcons.setFitWidth(16);
	tree_viewIcons.setFitWidth(16);
	btnToggleTableViewTreeView.setId("tabviewbuton");
	btnToggleTableViewTreeView.setGraphic(table_viewIcons);
	// Holds the tab index saved on expand, so the collapse branch can reselect the same tab.
	temp_int = 0;
	btnExpandTableView.setOnAction(new EventHandler<ActionEvent>() {
		@Override
		public void handle(ActionEvent event) {
	
			// Expand runs only in table mode and only when not already expanded. The table toggle
			// and the hide/show button are disabled so the layout cannot be switched under the
			// expanded view. The current tab index is saved before Dashboard is forced.
			if (!fstv_flag && !isTreeviewActive) {
				hboxtree.setSpacing(6);
				hboxtree.setAlignment(Pos.CENTER);
				textField.setPrefWidth(383);
				textField.getStylesheets().add(styleHolder.getClass().getResource("/style.css").toExternalForm());
				textField.setId("textField");
				btnToggleTableViewTreeView.setDisable(true); //it will disable table button , when expanded.
				temp_int = tabPane.getSelectionModel().getSelectedIndex();
				tabPane.getSelectionModel().select(Dashboard);
				fstv_flag = true;
				hideShowButton.disableProperty().setValue(true);
				borderPane.getChildren().clear();
				
				borderPane.setLeft(left_mb);
				
				right_tv = new BorderPane();
				srch.setId("treeViewTabPane");
				right_tv.setId("treeViewTabPane");
				VBox top_tv = new VBox();
				top_tv.getChildren().addAll(menus, srch);
				right_tv.setTop(top_tv);
				vb.getChildren().clear();
				
				vb.getChildren().addAll(servicesLabel, tableView);
				// The view buttons shrink to a fourteenth of the screen width here. The collapse
				// branch sets them to a ninth. On a 1920 px screen that is about 137 px expanded
				// and about 213 px collapsed.
				dfbutton.setPrefWidth(Screen.getPrimary().getBounds().getWidth() / 14);
				mvbutton.setPrefWidth(Screen.getPrimary().getBounds().getWidth() / 14);
				fvbutton.setPrefWidth(Screen.getPrimary().getBounds().getWidth() / 14);
				rcbutton.setPrefWidth(Screen.getPrimary().getBounds().getWidth() / 14);
				
				right_tv.setCenter(treeview_hbox);
				right_tv.setBottom(vb);
				borderPane.setCenter(right_tv);
			} else if (!isTreeviewActive) {
				hboxtree.setSpacing(4);
				hboxtree.setAlignment(Pos.CENTER);
				textField.setPrefWidth(305);
				btnToggleTableViewTreeView.setDisable(false);  //it will enable table button , when expanded is minimized.

				hideShowButton.disableProperty().setValue(false);
				borderPane.getChildren().clear();
				fstv_flag = false;
				leftfinal.getChildren().clear();
				left.getChildren().clear();
				dfbutton.setPrefWidth(Screen.getPrimary().getBounds().getWidth() / 9);
				mvbutton.setPrefWidth(Screen.getPrimary().getBounds().getWidth() / 9);
				fvbutton.setPrefWidth(Screen.getPrimary().getBounds().getWidth() / 9);
				rcbutton.setPrefWidth(Screen.getPrimary().getBounds().getWidth() / 9);

				topControls.getChildren().clear();
				treeview_vbox.getChildren().clear();
				vb.getChildren().clear();
				vb.getChildren().addAll(servicesLabel, tableView);
				treeview_vbox.getChildren().add(vb);

				topControls.getChildren().addAll(srch, treeview_hbox, treeview_vbox);

				left_tc.getChildren().clear();
				left_tc.setCenter(topControls);
				left_tc.setTop(menus);
				left.setCenter(left_tc);
				leftfinal.setRight(left);
				leftfinal.setLeft(left_mb);
				borderPane.setLeft(leftfinal);
				borderPane.setRight(top);
				tabPane.getSelectionModel().select(temp_int);
			}	
		}
	});
	// Switches between tree and table. In tree mode the search row's right side holds only this
	// button, and the text field is 327 px wide. In table mode it holds the expand and toggle
	// buttons together, and the field gives up 22 px (305).
	btnToggleTableViewTreeView.setOnAction(new EventHandler<ActionEvent>() {
		@Override
		public void handle(ActionEvent event) {
			if (!isTreeviewActive) {
				hboxtree.setSpacing(4);
				hboxtree.setAlignment(Pos.CENTER);
				srch.setLeft(textField);
				srch.setTop(srchblnk_top);
				srch.setCenter(srchblnk_left);
				srch.setRight(btnToggleTableViewTreeView);
				srch.setBottom(null);
				textField.setPrefWidth(327);
				btnToggleTableViewTreeView.setGraphic(table_viewIcons);
				btnExpandTableView.setVisible(false);
				getTreeviewOnTableRootClick();
				isTreeviewActive = true;
			} else {
				hboxtree.getChildren().clear();
				hboxtree.setSpacing(4);
				hboxtree.setAlignment(Pos.CENTER);
				hboxtree.getChildren().addAll(btnExpandTableView, btnToggleTableViewTreeView);
				textField.setPrefWidth(305);
				srch.setLeft(textField);
				srch.setTop(srchblnk_top);
				srch.setCenter(srchblnk_left);
				srch.setRight(hboxtree);
				srch.setBottom(null);
				btnToggleTableViewTreeView.setGraphic(tree_viewIcons);
				btnExpandTableView.setVisible(true);
				createTableView(null, defaultView, treeView);	
			}
			// In overlay mode the expand button is never kept in the row. Otherwise it is removed
			// and then reinserted at index 0. JavaFX rejects the same node twice among one
			// parent's children, so the removal keeps a repeated toggle from adding a duplicate.
			if (overLayStageActive) {
				hboxtree.getChildren().remove(btnExpandTableView);
			} else {
				hboxtree.getChildren().remove(btnExpandTableView);
				hboxtree.getChildren().add(0,btnExpandTableView);
				hboxtree.setSpacing(4);
				hboxtree.setAlignment(Pos.CENTER);
			}
		}
	});

	btnExpandTableView.setOnMouseEntered(new EventHandler <Event>() {
	    @Override
	    public void handle(Event event) {
	    	btnExpandTableView.setCursor(Cursor.HAND);
	    }
	});
	
	btnToggleTableViewTreeView.setOnMouseEntered(new EventHandler <Event>() {
	    @Override
	    public void handle(Event event) {
	    	btnToggleTableViewTreeView.setCursor(Cursor.HAND);
	    }
	});
	
	hboxtree.setSpacing(4);
	hboxtree.setAlignment(Pos.CENTER);
	hboxtree.getChildren().addAll( btnToggleTableViewTreeView);
	// The window starts in tree mode. The expand button is hidden and not yet in hboxtree; the
	// toggle handler inserts it later.
	btnExpandTableView.setVisible(false);

	
	srchblnk_bottom = new VBox(new Label(" "));
	srchblnk_bottom.setId("treeViewTabPane");
	srchblnk_bottom.setPrefHeight(2.5);
	
	textField.setPrefWidth(327);
	srch.setLeft(textField);
	srch.setTop(srchblnk_top);
	srch.setCenter(srchblnk_left);
	srch.setRight(hboxtree);
	srch.setBottom(null);
	srch.setPadding(new Insets(0,-8,0,8));
	topControls = new VBox(1, srch);
	topControls.setAlignment(Pos.TOP_LEFT);
	tabPane = new TabPane();
	tabPane.setTabClosingPolicy(TabPane.TabClosingPolicy.ALL_TABS);
	
	// The listener is attached before addWelcomeTab, so any selection that method makes already
	// passes through here. While changecolor_flag or anim_fag is true, the listener does nothing
	// at all: no layout change, no stage moves, no activeTab update.
	tabPane.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Tab>() {
		@Override
		public void changed(ObservableValue<? extends Tab> ov, Tab t, Tab t1) {
			
			
			if (changecolor_flag != true && anim_fag != true) {
			try {
				if (top != null) {
					// With the sidebar pinned, only Dashboard gets the full top bar (nav buttons,
					// tab strip, window buttons, with sp as content). Any other tab keeps just
					// top_tab, because its content comes from a separate stage.
					if (tabPane.getSelectionModel().getSelectedItem().getId().equals("Dashboard") && isSideBarHidden == false) {
						tabPane.setPrefHeight(20);
						navbox.setPrefHeight(20);
						top.getChildren().clear();
						samp.setPrefHeight(20);
						top_tab.setLeft(navbox);
						top_tab.setCenter(tabPane);
						top_tab.setRight(samp);
						top.setTop(top_tab);
						top.setCenter(sp);
						dahsb_flag = true;
					} else if (isSideBarHidden == false && !tabPane.getSelectionModel().getSelectedItem().getId().equals("Dashboard")) {
						dahsb_flag = false;
						top.getChildren().clear();
						top.setTop(top_tab);
					} else if (isSideBarHidden == true && tabPane.getSelectionModel().getSelectedItem().getId().equals("Dashboard")) {
						
						dahsb_flag = true;
					} else if (isSideBarHidden == true && !tabPane.getSelectionModel().getSelectedItem().getId().equals("Dashboard")) {
						dahsb_flag = false;
					}
				 }
			} catch (NullPointerException e) {
				if (top != null) {
					if (isSideBarHidden == false) {
						top.getChildren().clear();
						top.setTop(top_tab);
					}
				}
			} catch (Exception e) {
				LOGGER.info("In PAMApplication : tabpane ChangeListner Exception: " + e.getMessage());
			}

			// activeTab keeps the previous tab when the selection becomes empty.
			if (t1 != null) {
				activeTab = t1;
			}
			// Move all tab stages off screen before showing the selected one
			for (Tab key : tabServiceStageMap.keySet()) {
				// Stages are only moved off screen, not hidden, so each one stays showing with its
				// content while out of view.
				tabServiceStageMap.get(key).getStage().setX(-5000);
				tabServiceStageMap.get(key).getStage().setY(-5000);
			}
			// Tabs without an entry in the map, such as Dashboard or a tab selected before its
			// entry is added, get assignMonitor on the main scene instead.
			if (null != t1 && tabServiceStageMap.containsKey(t1)) {
				activeStage = tabServiceStageMap.get(t1).getStage();
				reArrangeTabContent();
				// Only service tabs with a non-zero native handle get their window positioned and
				// focused.
				if (null != tabServiceStageMap.get(t1) && tabServiceStageMap.get(t1).getIsService() && tabServiceStageMap.get(t1).getAppHandle() != 0) {
					String serviceType = tabServiceStageMap.get(t1).getServiceDetails().getServiceType();
					setAppWindowPos(tabServiceStageMap.get(t1).getAppHandle(), activeStage, serviceType);
					if (t1.getUserData() != null) {
						// The tab's user data is parsed as a long and then cast to int, which
						// keeps only its low 32 bits.
						InvokeProgram.setWindowFocus((int) Long.parseLong(t1.getUserData().toString()));
					}
				}	
			} else {
				assignMonitor(scene);
			}
			}
		}
	});
	
	addWelcomeTab();
	// Drag support is added after the welcome tab exists.
	final DraggingTabPaneSupport support = new DraggingTabPaneSupport();
	support.addSupport(tabPane);
	hb = new HBox();
	Region spacer = new Region();
	spacer.getStyleClass().add("menu-bar");
	spacer.setStyle("-fx-border-width:0;");
	spacer.setVisible(false);
	
	Label labelTitle = new Label("PAM Multitab Client");
	labelTitle.getStyleClass().add("menu-bar");
	labelTitle.setStyle("-fx-padding:5px;-fx-font-weight: bold; -fx-border-width:0;");
	
	createUserMenuBar();
	fileMenu.setId("transparentBckG");
	
	menuBar.setId("menuBar");
	menuBar.getMenus().addAll(fileMenu);

	menuBar.setOnMouseEntered(new EventHandler <Event>() {
	    @Override
	    public void handle(Event event) {
	    	menuBar.setCursor(Cursor.HAND);
	    }
	});
	
	// Notification menu bar
	Button Notify = new Button("1");
	Notify.setPrefHeight(25);
	Notify.setAlignment(Pos.TOP_RIGHT); 
	Notify.setId("NotificationButton"); 
	
	Label notification_count = new Label("");
	notification_mb = new Menu();
	Image not_ls = appIcons.get("notification");
	ImageView not_la_ls = new ImageView();
	not_la_ls.setFitWidth(16);
	not_la_ls.setFitHeight(16);
	not_la_ls.setImage(not_ls);
	notification_mb.setGraphic(not_la_ls);
	notification_mb.setId("transparentBckG");
	MenuBar mb_main = new MenuBar();
	mb_main.setId("nmb");
	mb_main.getMenus().addAll(notification_mb);
	mb_main.setOnMouseEntered(new EventHandler <Event>() {
	    @Override
	    public void handle(Event event) {
	    	mb_main.setCursor(Cursor.HAND);
	    }
	});
	mb_main.setId("mb_main");
	hb.setPrefHeight(10);
	HBox hBoxNotficationIconCount = new HBox();
	Rectangle rectangle = new Rectangle();
	// The badge width is fixed once, at build time, from the count at that moment: 24 px for 1000
	// or more, 21 px otherwise.
	if(notificationCountTotal >= 1000){
		rectangle.setWidth(24);
	}else{
		rectangle.setWidth(21);
	}
	rectangle.setHeight(12);
	rectangle.setFill(Color.valueOf("#ff1f1f"));
	rectangle.setArcWidth(10);
	rectangle.setArcHeight(10);

	StackPane stackPaneNotificationCount = new StackPane();
	
	stackPaneNotificationCount.getChildren().addAll(rectangle, lbl_notificatinCount); 

	// The left margin of -21 matches the 21 px badge width. It pulls the badge back over the
	// notification icon instead of beside it.
	HBox.setMargin(stackPaneNotificationCount,new Insets(-7, 0, 1, -21));
	
	lbl_notificatinCount.setStyle("-fx-font-size: 10px ;-fx-font-weight: bold ;");
	lbl_notificatinCount.setTextFill(Color.valueOf("#eeeaea"));
	hBoxNotficationIconCount.getChildren().addAll(mb_main , stackPaneNotificationCount); 
	hBoxNotficationIconCount.setStyle("-fx-background-color: #222D32;");
	
	Image nav_left = appIcons.get("nav_left");
	ImageView nav_left_iv = new ImageView();
	nav_left_iv.setImage(nav_left);
	
	Image nav_right = appIcons.get("nav_right");
	ImageView nav_right_iv = new ImageView();
	nav_right_iv.setImage(nav_right);
	Button nav_rt = new Button();
	nav_rt.setId("nav_right");
	Button nav_lt = new Button();
	nav_lt.setId("nav_left");
	
	nav_rt.setOnMouseClicked(e -> _lambda$createUI$14(e));

	nav_lt.setOnMouseClicked(e -> _lambda$createUI$15(e));
 
	changeLangMenuItems();
	changeLang_menu.getItems().addAll(language_JP,language_CA,language_GB, language_ARB);
	
	// These icons come from the system class loader, using paths relative to the classpath root,
	// rather than from appIcons. mailBoxWindow and the other four items must already be non-null
	// when createUI reaches this point.
	ImageView mailBoxWindowIcon = new ImageView(new Image( ClassLoader.getSystemResourceAsStream("icon/unread-message.png")));
	mailBoxWindowIcon.setFitWidth(15);
	mailBoxWindowIcon.setFitHeight(15);
	mailBoxWindow.setGraphic(mailBoxWindowIcon);
	
	ImageView passwordRequestWindowIcon = new ImageView(new Image( ClassLoader.getSystemResourceAsStream("icon/password-request.png")));
	passwordRequestWindowIcon.setFitWidth(15);
	passwordRequestWindowIcon.setFitHeight(15);
	passwordRequestWindow.setGraphic(passwordRequestWindowIcon);
	
	ImageView ticketRequestWindowIcon = new ImageView(new Image( ClassLoader.getSystemResourceAsStream("icon/ticket-request.png")));
	ticketRequestWindowIcon.setFitWidth(15);
	ticketRequestWindowIcon.setFitHeight(15);
	ticketRequestWindow.setGraphic(ticketRequestWindowIcon);
	
	ImageView passwordChangeScheduledWindowIcon = new ImageView(new Image( ClassLoader.getSystemResourceAsStream("icon/password-change-schedule.png")));
	passwordChangeScheduledWindowIcon.setFitWidth(15);
	passwordChangeScheduledWindowIcon.setFitHeight(15);
	passwordChangeScheduledWindow.setGraphic(passwordChangeScheduledWindowIcon);
	
	ImageView serviceAccessWindowIcon = new ImageView(new Image( ClassLoader.getSystemResourceAsStream("icon/access-request.png")));
	serviceAccessWindowIcon.setFitWidth(15);
	serviceAccessWindowIcon.setFitHeight(15);
	serviceAccessWindow.setGraphic(serviceAccessWindowIcon);
	
	notification_mb.getItems().addAll(mailBoxWindow, passwordRequestWindow, ticketRequestWindow,serviceAccessWindow,passwordChangeScheduledWindow);
	
	changeLang_mb.getMenus().add(changeLang_menu);
	changeLang_mb.setOnMouseEntered(new EventHandler <Event>() {
	    @Override
	    public void handle(Event event) {
	    	changeLang_mb.setCursor(Cursor.HAND);
	    }
	});
	changeLang_mb.setId("menuBar");
	changeLang_menu.setText("Change Language");

	changeLang_mb.setId("treeViewTabPane");
	changeLang_menu.setId("treeViewTabPane");

	hb.setId("treeViewTabPane");
	
	
	// The user typed a new search query
	textField.textProperty().addListener((observable, oldValue, newValue) -> _lambda$createUI$16(observable, oldValue, newValue));
	Scene scene_temp = new Scene(topControls);
	
	Image edit = appIcons.get("editIcon"); 
	ImageView editServices = new ImageView();
	editServices.setImage(edit);
	editServices.setFitHeight(menuButtonSize);
	editServices.setFitWidth(menuButtonSize);
	Button editButton = new Button();
	editButton.setGraphic(editServices);
	editButton.setTooltip(editButton_tooltip);
	
	  home = new Button();
	  btn2FAActivation = new Button();
	
	Image home_ls = appIcons.get("home");
	Image btn2FAActivation_ls =appIcons.get("2FARA");
	Image userDelegation_ls = appIcons.get("user_delegation");
	Image Activity_ls=appIcons.get("my-activity");
	Image userRequatLog_ls=appIcons.get("log-request");
	Image VPNMenu_ls=appIcons.get("VPNSetting");
	
	Image rr_ls = appIcons.get("index_finger");
	ImageView homeiv_ls = new ImageView();
	ImageView btn2FAActivationiv_ls = new ImageView();
	ImageView VPNMenuiv=new ImageView();
	ImageView userDelegationiv_ls = new ImageView();
	ImageView MyActivity_ls=new ImageView();
	ImageView userRequestLogV_ls=new ImageView();
	ImageView raiser_ls = new ImageView();
	homeiv_ls.setImage(home_ls);
	btn2FAActivationiv_ls.setImage(btn2FAActivation_ls);
	userDelegationiv_ls.setImage(userDelegation_ls);
	MyActivity_ls.setImage(Activity_ls);
	userRequestLogV_ls.setImage(userRequatLog_ls);
	VPNMenuiv.setImage(VPNMenu_ls);
	raiser_ls.setImage(rr_ls);
	 
	homeiv_ls.setFitHeight(menuButtonSize);
	homeiv_ls.setFitWidth(menuButtonSize);
	btn2FAActivationiv_ls.setFitHeight(menuButtonSize);
	btn2FAActivationiv_ls.setFitWidth(menuButtonSize);
	userDelegationiv_ls.setFitHeight(menuButtonSize);
	userDelegationiv_ls.setFitWidth(menuButtonSize);
	MyActivity_ls.setFitHeight(menuButtonSize);
	MyActivity_ls.setFitWidth(menuButtonSize);
	userRequestLogV_ls.setFitHeight(menuButtonSize);
	userRequestLogV_ls.setFitWidth(menuButtonSize);
	raiser_ls.setFitHeight(menuButtonSize);
	raiser_ls.setFitWidth(menuButtonSize); 
	  home.setGraphic(homeiv_ls);
	  home.setTooltip(homeTooTip);
	  btn2FAActivation.setGraphic(btn2FAActivationiv_ls);
	  btn2FAActivation.setTooltip(TwoFAActivationTooTip);
	  
	home.setId("home");
	
	home.setOnMouseEntered(new EventHandler <Event>() {
	    @Override
	    public void handle(Event event) {
	    	home.setCursor(Cursor.HAND);
	    }
	});
	
	btn2FAActivation.setId("home");
	btn2FAActivation.setOnMouseEntered(new EventHandler <Event>() 
	{
		@Override
		public void handle(Event event) 
		{
			btn2FAActivation.setCursor(Cursor.HAND);
		}
	}); 
	// The first press fetches the current state with a Get request. A press fired after a Set
	// reuses the Set response instead, because is2FAUpdate is then true.
	btn2FAActivation.setOnAction(new EventHandler<ActionEvent>() 
	{
		@Override
		public void handle(ActionEvent event)
		{
			try
			{
				
				ImageView on_icon= new ImageView(appIcons.get("SwitchOn"));
				ImageView off_icon= new ImageView(appIcons.get("SwitchOff"));
				
				on_icon.setFitWidth(40);off_icon.setFitWidth(40);
				on_icon.setFitHeight(20);off_icon.setFitHeight(20);
				Button btnSet2FA=new Button();
				stage_alert= new Stage();
				
				JSONObject object=new JSONObject();
				
				object.put("ActionType", "Get");
				object.put("UserName", user.getUserName() );
				object.put("IsEnable", false );
				object.put("ModifiedBy",user.getUserDisplayName() );
				
				if (is2FAUpdate==false)
				{
					twoFAActivationRA=APIController.GetOrSet2FAInRA(object);
					// If the call returns null, twoFAStatus and lblInfo keep whatever values they
					// already had.
					if(twoFAActivationRA !=null)
					{
						twoFAStatus=twoFAActivationRA.IsEnable;
					    String modifiedBy=twoFAActivationRA.ModifiedBy;
					    String modifiedOn=twoFAActivationRA.ModifiedOn;
					    // A state that has never been modified is shown as enabled.
					    if(modifiedBy !=null && modifiedOn !=null)
					    {
					        lblInfo= new Label("Last modified by "+modifiedBy+" At "+modifiedOn+".");   
					    }
					    else
					    {
					        twoFAStatus =true;
					        lblInfo= new Label("Not Modified Till Now");
					    }  
					}
				} 
				// Reset so the next manual press fetches fresh state.
				is2FAUpdate=false;
				if(twoFAStatus)
				{
					btnSet2FA.setGraphic(on_icon);
				}else {
					btnSet2FA.setGraphic(off_icon);
				}
				
				btnSet2FA.setStyle("-fx-cursor: hand");
				btnSet2FA.setOnAction(new EventHandler<ActionEvent>()
				{
					@Override
					public void handle(ActionEvent event)
					{
						// Sends the opposite of the current state. The first IsEnable put is
						// replaced by the one in the if/else, because a second put on the same key
						// overwrites it.
						JSONObject object=new JSONObject();
						object.put("ActionType", "Set");
						object.put("UserName", user.getUserName() );
						object.put("IsEnable", true );
						if(twoFAStatus)
						{
							object.put("IsEnable", false );
						}else {
							object.put("IsEnable", true );
						}
											
						object.put("ModifiedBy",user.getUserDisplayName() ); 
						twoFAActivationRA = new TwoFAActivationRA(); 
						twoFAActivationRA=APIController.GetOrSet2FAInRA(object); // API CALL
						if(twoFAActivationRA !=null)
						{
							twoFAStatus=twoFAActivationRA.IsEnable;
							String modifiedBy=twoFAActivationRA.ModifiedBy;
							String modifiedOn=twoFAActivationRA.ModifiedOn;
							lblInfo= new Label("Last modified by "+modifiedBy+" At "+modifiedOn+".");   
						}
						// Marks the state as just set, hides this dialog, and fires the main
						// button to rebuild the dialog from the Set response without another Get.
						is2FAUpdate=true;
						stage_alert.hide();
						
						btn2FAActivation.fire();
					}
				});
				BorderPane header_bp = new BorderPane(); 
				
				Label header_label = new Label("2FA Activation for Restricted ARCOS");
				final PAMApplication dialogStyleHolder = new PAMApplication();
				header_label.getStylesheets().add(dialogStyleHolder.getClass().getResource("/style.css").toExternalForm());
				header_label.setId("header_label");
				
				Button close = new Button();
				
				ImageView close_icon= new ImageView(appIcons.get("closeWhiteIcon"));
				close.setGraphic(close_icon);
				close.setStyle("-fx-cursor: hand");
				close.getStylesheets().add(dialogStyleHolder.getClass().getResource("/style.css").toExternalForm());
				close.setId("captcha_refresh");
				btnSet2FA.getStylesheets().add(dialogStyleHolder.getClass().getResource("/style.css").toExternalForm());
				btnSet2FA.setId("captcha_refresh");
				close.setOnAction(new EventHandler<ActionEvent>()
				{
					@Override
					public void handle(ActionEvent event)
					{
						stage_alert.close();
					}
				});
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
				header_bp.setPrefHeight(20);
				header_bp.getStylesheets().add(dialogStyleHolder.getClass().getResource("/style.css").toExternalForm());
				header_bp.setId("header_bp");
				header_bp.setPadding(new Insets(5,5,5,5));
				
				HBox content =new HBox(100);
				content.setAlignment(Pos.CENTER_LEFT);
				Label center_label= lblInfo;
				center_label.setStyle("-fx-text-fill:white;");
				content.getStylesheets().add(dialogStyleHolder.getClass().getResource("/style.css").toExternalForm());
				content.setId("menubox");
				center_label.getStylesheets().add(dialogStyleHolder.getClass().getResource("/style.css").toExternalForm());
				center_label.setId("center_label");
				content.setPadding(new Insets(0,5,5,5));
				content.getChildren().addAll(center_label,btnSet2FA);
				content.setPrefHeight(90);
				center_label.setWrapText(true);				
				
				BorderPane bottom_bp = new BorderPane();
				HBox buttons_hb = new HBox();
				Button cancel = new Button("Cancel");
				cancel.setStyle("-fx-cursor: hand");
				cancel.getStylesheets().add(dialogStyleHolder.getClass().getResource("/style.css").toExternalForm());
				cancel.setId("commnButtonCSS");
				cancel.setPrefHeight(10);
				cancel.setOnAction(new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent event) {
						stage_alert.close();
					}
				});
				buttons_hb.setPadding(new Insets(5,5,5,5));
				buttons_hb.getChildren().addAll(cancel);
				buttons_hb.setSpacing(10);
				buttons_hb.getStylesheets().add(dialogStyleHolder.getClass().getResource("/style.css").toExternalForm());
				buttons_hb.setId("treeViewTabPane");
				bottom_bp.setRight(buttons_hb);
				bottom_bp.getStylesheets().add(dialogStyleHolder.getClass().getResource("/style.css").toExternalForm());
				bottom_bp.setId("header_bp");
				bottom_bp.setPrefHeight(20);
				
				// BorderPane argument order is center, top, right, bottom, left: content in the
				// center, the header on top, the buttons at the bottom.
				BorderPane scene_bp=new BorderPane(content,header_bp, null, bottom_bp, null);
				Scene scene_alert = new Scene(scene_bp, 500, 140);
				
				  // initModality, initStyle and initOwner may only be called before a stage is
				  // first shown. That is why each path configures a fresh Stage.
				  if (!stage_alert.isShowing()) { 
					  stage_alert=new Stage();
					  stage_alert.initModality(Modality.APPLICATION_MODAL);
					  stage_alert.setAlwaysOnTop(true); 
					  stage_alert.initStyle(StageStyle.UNDECORATED);
					  stage_alert.setScene(scene_alert);
					  stage_alert.initOwner(primaryStage);
					  stage_alert.show(); 
					  } else {
					  stage_alert.close();
					  stage_alert=new Stage();
					  stage_alert.initModality(Modality.APPLICATION_MODAL);
					  stage_alert.setAlwaysOnTop(true);
					  stage_alert.initStyle(StageStyle.UNDECORATED);
					  stage_alert.setScene(scene_alert);
					  stage_alert.initOwner(primaryStage);
					  stage_alert.show(); 
					  }
				
				     stage_alert.requestFocus();
				     stage_alert.alwaysOnTopProperty();
					
			} catch(Exception e) {
				LOGGER.info("2FA Activatio button: "+ e.getMessage());
				e.printStackTrace();
	 		}
			
		}
		
	});
	  

	VPNSettingsMenu = new Menu();
	
	Tooltip vpnSetting=new Tooltip("VPN Setting");
	
	final MenuItem VPNServerDetailsMenuItem = new MenuItem("VPNServerDetailsMenuItem");
	final MenuItem LOBVPNServerDetailsMenuItem = new MenuItem("LOBVPNServerDetailsMenuItem");
	VPNServerDetailsMenuItem.setText(" VPN Server Details");
	LOBVPNServerDetailsMenuItem.setText(" LOB/Profile VPN Server Details");
	VPNServerDetailsMenuItem.setId("menuItem");
	LOBVPNServerDetailsMenuItem.setId("menuItem");
	ImageView checkListIcon = new ImageView(appIcons.get("checkListIcon"));
	checkListIcon.setFitWidth(15);
	checkListIcon.setFitHeight(15);
	VPNServerDetailsMenuItem.setGraphic(checkListIcon);
	ImageView checkListIcon1 = new ImageView(appIcons.get("checkListIcon"));
	checkListIcon1.setFitWidth(15);
	checkListIcon1.setFitHeight(15);
	LOBVPNServerDetailsMenuItem.setGraphic(checkListIcon1);
	VPNSettingsMenu.setGraphic(VPNMenuiv);
	
	VPNSettingMenuBar.setTooltip(vpnSetting);
	VPNSettingMenuBar.getStyleClass().add("menuBar");
	VPNSettingsMenu.setId("transparentBckG");
	VPNSettingMenuBar.setOnMouseEntered(new EventHandler <Event>() {
	    @Override
	    public void handle(Event event) {
	    	VPNSettingMenuBar.setCursor(Cursor.HAND);
	    }
	});
	
	VPNSettingsMenu.getItems().addAll(VPNServerDetailsMenuItem,LOBVPNServerDetailsMenuItem);
	
	
	VPNSettingMenuBar.getMenus().addAll(VPNSettingsMenu);
	VPNServerDetailsMenuItem.setOnAction(new EventHandler<ActionEvent>() {
		@Override
		public void handle(ActionEvent event) 
		{
			try 
			{
				// Only one VPN server tab may be open. The check matches the tab id exactly.
				for (Tab tab : tabPane.getTabs())
				{
					if (tab.getId() != null && tab.getId().equals("VPNServerDetailsMenuItem"))
					{
						return;
					}
				}
				// Set before loader.load(), so a controller that reads PAMApplication.userID_mail
				// while initialising sees the current user.
				userID_mail = user.getUserId();
		        final String fxmlDocPath = "/fxml/VPNServer.fxml"; 
				FXMLLoader loader = new FXMLLoader(getClass().getResource(fxmlDocPath));
				VPNServerTab= new Tab("");
				VPNServerTab.setId("VPNServerDetailsMenuItem");
				VPNServerTab.setGraphic(new Label("VPN Servers"));
				VPNServerTab.getGraphic().setStyle("-fx-text-fill: black;");
				VPNServerTab.setStyle("-fx-background-color:#e1e1e1;");
				VBox root = (VBox) loader.load();
				Scene scene = new Scene(root);
				final Stage secondStage_forVPNServers = new Stage();
				secondStage_forVPNServers.initStyle(StageStyle.UNDECORATED);
				secondStage_forVPNServers.sizeToScene();
				secondStage_forVPNServers.setScene(scene);
				secondStage_forVPNServers.initOwner(primaryStage);
				// Order matters here. activeStage is set before the tab is selected, and the tab
				// is not yet in tabServiceStageMap when the selection listener runs. The listener
				// therefore neither moves the new stage off screen nor changes activeStage. The
				// map entry added below lets later selections manage this stage.
				activeStage = secondStage_forVPNServers;
				activeTab = VPNServerTab;
				tabPane.getTabs().add(VPNServerTab);
				tabPane.getSelectionModel().select(VPNServerTab);
				secondStage_forVPNServers.show();
				reArrangeTabContent();
				ServiceStage st = new ServiceStage();
				tabServiceStageMap.put(VPNServerTab, st);
				tabServiceStageMap.get(VPNServerTab).setStage(secondStage_forVPNServers);
				tabServiceStageMap.get(VPNServerTab).setIsService(false);
				VPNServerTab.setOnClosed(new EventHandler<Event>() {
					@Override
					public void handle(Event t) {
						secondStage_forVPNServers.close();
						tabPane.getTabs().remove(VPNServerTab);
					}
				});
			 
			} catch (Exception e) 
			{
				e.printStackTrace();
			}

		}
	});
	LOBVPNServerDetailsMenuItem.setOnAction(new EventHandler<ActionEvent>() {
		@Override
		public void handle(ActionEvent event) 
		{
			try 
			{
				for (Tab tab : tabPane.getTabs())
				{
					if (tab.getId() != null && tab.getId().equals("LOBVPNServerDetailsMenuItem"))
					{
						return;
					}
				}
				userID_mail = user.getUserId();
		        final String fxmlDocPath = "/fxml/LOBVPNServer.fxml"; 
				FXMLLoader loader = new FXMLLoader(getClass().getResource(fxmlDocPath));
				LOBVPNServerTab= new Tab("");
				LOBVPNServerTab.setId("LOBVPNServerDetailsMenuItem");
				LOBVPNServerTab.setGraphic(new Label("LOB VPN Servers"));
				LOBVPNServerTab.getGraphic().setStyle("-fx-text-fill: black;");
				LOBVPNServerTab.setStyle("-fx-background-color:#e1e1e1;");
				VBox root = (VBox) loader.load();
				Scene scene = new Scene(root);
				final Stage secondStage_forLOBVPNServer = new Stage();
				secondStage_forLOBVPNServer.initStyle(StageStyle.UNDECORATED);
				secondStage_forLOBVPNServer.sizeToScene();
				secondStage_forLOBVPNServer.setScene(scene);
				secondStage_forLOBVPNServer.initOwner(primaryStage);
				activeStage = secondStage_forLOBVPNServer;
				activeTab = LOBVPNServerTab;
				tabPane.getTabs().add(LOBVPNServerTab);
				tabPane.getSelectionModel().select(LOBVPNServerTab);
				secondStage_forLOBVPNServer.show();
				reArrangeTabContent();
				ServiceStage st = new ServiceStage();
				tabServiceStageMap.put(LOBVPNServerTab, st);
				tabServiceStageMap.get(LOBVPNServerTab).setStage(secondStage_forLOBVPNServer);
				tabServiceStageMap.get(LOBVPNServerTab).setIsService(false);
				LOBVPNServerTab.setOnClosed(new EventHandler<Event>() {
					@Override
					public void handle(Event t) {
						secondStage_forLOBVPNServer.close();
						tabPane.getTabs().remove(LOBVPNServerTab);
					}
				});
			 
			} catch (Exception e) 
			{
				e.printStackTrace();
			}

		}
	});
	
	btnUserDelegation =new Button();
	btnUserDelegation.setGraphic(userDelegationiv_ls);
	btnUserDelegation.setTooltip(userDelegationTooTip);
	btnUserDelegation.setId("btnUserDelegation");
	btnUserDelegation.setStyle("-fx-background-color:transparent;");
	btnUserDelegation.setOnMouseEntered(new EventHandler <Event>() {
	    @Override
	    public void handle(Event event) {
	    	btnUserDelegation.setCursor(Cursor.HAND);
	    }
	});
	btnUserDelegation.setOnAction(new EventHandler<ActionEvent>() {
		@Override
		public void handle(ActionEvent event)
		{
			try
			{
				
				for (Tab tab : tabPane.getTabs())
				{
					// This uses contains, not equals, so any open tab whose id contains
					// "Delegation" blocks opening another one.
					if (tab.getId() != null && tab.getId().contains("Delegation"))
					{
						return;
					}
				}
				userID_mail = user.getUserId();
		        final String fxmlDocPath = "/fxml/UserDelegation.fxml"; 
				FXMLLoader loader = new FXMLLoader(getClass().getResource(fxmlDocPath));
				delegationTab= new Tab("");
				delegationTab.setId("Delegation");
				delegationTab.setGraphic(new Label("Delegation"));
				delegationTab.getGraphic().setStyle("-fx-text-fill: black;");
				delegationTab.setStyle("-fx-background-color:#e1e1e1;");
				VBox root = (VBox) loader.load();
				Scene scene = new Scene(root);
				final Stage secondStage_forDelegation = new Stage();
				secondStage_forDelegation.initStyle(StageStyle.UNDECORATED);
				secondStage_forDelegation.sizeToScene();
				secondStage_forDelegation.setScene(scene);
				secondStage_forDelegation.initOwner(primaryStage);
				activeStage = secondStage_forDelegation;
				activeTab = delegationTab;
				tabPane.getTabs().add(delegationTab);
				tabPane.getSelectionModel().select(delegationTab);
				secondStage_forDelegation.show();
				reArrangeTabContent();
				ServiceStage st = new ServiceStage();
				tabServiceStageMap.put(delegationTab, st);
				tabServiceStageMap.get(delegationTab).setStage(secondStage_forDelegation);
				tabServiceStageMap.get(delegationTab).setIsService(false);
				delegationTab.setOnClosed(new EventHandler<Event>() {
					@Override
					public void handle(Event t) {
						secondStage_forDelegation.close();
						tabPane.getTabs().remove(delegationTab);
					}
				});
			 
			} catch (Exception e) 
			{
				e.printStackTrace();
			}

		}
	});
	btnMyActivity =new Button();
	btnMyActivity.setGraphic(MyActivity_ls);
	btnMyActivity.setTooltip(myActivityToolTip);
	btnMyActivity.setId("btnUserDelegation");
	btnMyActivity.setOnMouseEntered(new EventHandler <Event>() {
	    @Override
	    public void handle(Event event) {
	    	btnMyActivity.setCursor(Cursor.HAND);
	    }
	});
	btnMyActivity.setOnAction(new EventHandler<ActionEvent>() {
		@Override
		public void handle(ActionEvent event)
		{
			try
			{
				
				for (Tab tab : tabPane.getTabs())
				{
					if (tab.getId() != null && tab.getId().contains("MyActivity"))
					{
						return;
					}
				}
				userID_mail = user.getUserId();
		        final String fxmlDocPath = "/fxml/ticket.fxml"; 
				FXMLLoader loader = new FXMLLoader(getClass().getResource(fxmlDocPath));
				MyActivityTab= new Tab("");
				MyActivityTab.setId("MyActivity");
				MyActivityTab.setGraphic(new Label("My Activity"));
				MyActivityTab.getGraphic().setStyle("-fx-text-fill: black;");
				MyActivityTab.setStyle("-fx-background-color:#e1e1e1;");
				VBox root = (VBox) loader.load();
				Scene scene = new Scene(root);
				final Stage secondStage_forMyActivity = new Stage();
				secondStage_forMyActivity.initStyle(StageStyle.UNDECORATED);
				secondStage_forMyActivity.sizeToScene();
				secondStage_forMyActivity.setScene(scene);
				secondStage_forMyActivity.initOwner(primaryStage);
				activeStage = secondStage_forMyActivity;
				activeTab = MyActivityTab;
				tabPane.getTabs().add(MyActivityTab);
				tabPane.getSelectionModel().select(MyActivityTab);
				secondStage_forMyActivity.show();
				reArrangeTabContent();
				ServiceStage st = new ServiceStage();
				tabServiceStageMap.put(MyActivityTab, st);
				tabServiceStageMap.get(MyActivityTab).setStage(secondStage_forMyActivity);
				tabServiceStageMap.get(MyActivityTab).setIsService(false);
				MyActivityTab.setOnClosed(new EventHandler<Event>() {
					@Override
					public void handle(Event t) {
						secondStage_forMyActivity.close();
						tabPane.getTabs().remove(MyActivityTab);
					}
				});
			 
			} catch (Exception e) 
			{
				e.printStackTrace();
			}

		}
	});
	
	
	raise_request = new Button();
	raise_request.setGraphic(raiser_ls);
	raise_request.setTooltip(raiseRequstTooTip);
	
	raise_request.setId("raise_request");
	raise_request.setOnMouseEntered(new EventHandler <Event>() {
	    @Override
	    public void handle(Event event) {
	    	raise_request.setCursor(Cursor.HAND);
	    }
	});
	
	raise_request.setOnAction(new EventHandler<ActionEvent>() {
		@Override
		public void handle(ActionEvent event) {
			// Session actions stay disabled while a request is being raised.
			open_session.disableProperty().setValue(true);
			close_session.disableProperty().setValue(true);
			my_pref.disableProperty().setValue(true);
			view_password.disableProperty().setValue(true);
			htsflag = false;
			textField.clear();
			btnExpandTableView.setVisible(false);
		try {
			// Background tree threads are suspended first so they do not repopulate the dashboard
			// while it is being cleared.
			if (null != defaultViewThread && defaultViewThread.isAlive()) {
				defaultViewThread.suspend();
			}
			clearDashBoard();
			if (null != raiseRequestTreeviewThread) {
				if (raiseRequestTreeviewThread.isAlive()) {
					raiseRequestTreeviewThread.suspend();
				}
			}
			isRaiseQueryTreeView = true;
			// Firing expand while expanded runs its collapse branch. That restores the normal left
			// column before the tree is replaced.
			if (fstv_flag == true) {
			btnExpandTableView.fire();	
			
			}
			// The default view is forced, and then all view buttons are locked until the request
			// flow ends.
			dfbutton.fire();
			dfbutton.disableProperty().setValue(true);
			mvbutton.disableProperty().setValue(true);
			fvbutton.disableProperty().setValue(true);
			rcbutton.disableProperty().setValue(true);
			treeView.getSelectionModel().clearSelection();
			clearDashBoard();
			if (!tabPane.getSelectionModel().getSelectedItem().equals(Dashboard)) {
				tabPane.getSelectionModel().select(Dashboard);
			} 
			accordion.getPanes().clear();
			accordion.getPanes().addAll(overview, raise_req);
			raise_req.requestFocus();
			// The old list is emptied and then replaced by the list returned for the current
			// IsOfflineRequest value.
			raiseQueryServiceTypes.clear();
			raiseQueryServiceTypes = APIController.GetAllServiceType(user.getUserId(), IsOfflineRequest);
			// A null result means the server call failed, and the unable-to-connect message is
			// shown instead of a tree.
			if (raiseQueryServiceTypes != null) {
				treeView = getLoadingTree(rootNoderr_anim.getValue());
				if(treeview_vbox.getChildren().size()>0) {
					treeview_vbox.getChildren().clear();
				}
				treeview_vbox.getChildren().add(treeView);
				treeView.setOnMouseEntered(new EventHandler<Event>() {
					@Override
					public void handle(Event event) {
						treeView.setCursor(Cursor.HAND);
					}
				});
				raiseRequestTreeView();
			} else {
				messageDialog(error_label.getText(), unabletocon_label.getText(), "", primaryStage);

			}
		} catch (Exception e) {
			LOGGER.info("In PAMApplication :Raise Request Treeview method Exception: " + e.getMessage());
			}
		}
	});
	
	requestLogMenus = new Menu();
	requestLogMenuBar = new MenuBar();
	
	serviceAccessRequestLogWindow=new MenuItem("serviceAccessRequestLogWindow");
	ticketRequestLogWindow=new MenuItem("ticketRequestLogWindow");
	servicePasswordRequestLogWindow=new MenuItem("servicePasswordRequestLogWindow");
	
	serviceAccessRequestLogWindow.setText(" Service Access Request Pending/Log");
	servicePasswordRequestLogWindow.setText(" Service Password Request Pending/Log");
	ticketRequestLogWindow.setText(" Ticket Request Pending/Log");
	
	serviceAccessRequestLogWindow.setId("menuItem");
	servicePasswordRequestLogWindow.setId("menuItem");
	ticketRequestLogWindow.setId("menuItem");
	requestLogMenus.setGraphic(userRequestLogV_ls);
	requestLogMenuBar.setTooltip(userRequestLogTooTip);
	requestLogMenuBar.getStyleClass().add("menuBar");
	requestLogMenus.setId("transparentBckG");
	requestLogMenuBar.setOnMouseEntered(new EventHandler <Event>() {
	    @Override
	    public void handle(Event event) {
	    	requestLogMenuBar.setCursor(Cursor.HAND);
	    }
	});
	requestLogMenus.getItems().addAll(serviceAccessRequestLogWindow, servicePasswordRequestLogWindow,ticketRequestLogWindow);
	requestLogMenuBar.getMenus().addAll(requestLogMenus);

	
	
	raise_requestMenus = new Menu();
	raise_requestMenuBar = new MenuBar();
	
	offlineserviceAccessRequestWindow=new MenuItem("offlineserviceAccessRequestWindow");
	onlineserviceAccessRequestWindow=new MenuItem("onlineserviceAccessRequestWindow");
	
	onlineserviceAccessRequestWindow.setText(" Raise Service Access Request");
	offlineserviceAccessRequestWindow.setText(" Raise Service Access Request(Offline)");
	
	offlineserviceAccessRequestWindow.setId("menuItem");
	onlineserviceAccessRequestWindow.setId("menuItem");
	
	raise_requestMenus.setGraphic(raiser_ls);
	raise_requestMenuBar.setTooltip(raiseRequstTooTip);
	raise_requestMenuBar.getStyleClass().add("menuBar");
	raise_requestMenus.setId("transparentBckG");
	raise_requestMenuBar.setOnMouseEntered(new EventHandler <Event>() {
	    @Override
	    public void handle(Event event) {
	    	raise_requestMenuBar.setCursor(Cursor.HAND);
	    }
	});
	
	ImageView serviceAccessRLWindowIcon = new ImageView(appIcons.get("access-request"));
	serviceAccessRLWindowIcon.setFitWidth(15);
	serviceAccessRLWindowIcon.setFitHeight(15);
	serviceAccessRequestLogWindow.setGraphic(serviceAccessRLWindowIcon);
	
	ImageView servicePasswordRLWindowIcon = new ImageView(appIcons.get("password-request"));
	servicePasswordRLWindowIcon.setFitWidth(15);
	servicePasswordRLWindowIcon.setFitHeight(15);
	servicePasswordRequestLogWindow.setGraphic(servicePasswordRLWindowIcon);
	
	ImageView tickerRLWindowIcon = new ImageView(appIcons.get("ticket-request"));
	tickerRLWindowIcon.setFitWidth(15);
	tickerRLWindowIcon.setFitHeight(15);
	ticketRequestLogWindow.setGraphic(tickerRLWindowIcon);
	
	serviceAccessRequestLogWindow.setOnAction(new EventHandler<ActionEvent>() {
		@Override
		public void handle(ActionEvent event) {
			
			try{
				for (Tab tab : tabPane.getTabs())
				{
					if (tab.getId() != null && tab.getId().contains("serviceAccessRequestLogWindow"))
					{
						return;
					}
				}
				userID_mail = user.getUserId();
				
		        final String fxmlDocPath = "/fxml/ServiceAccessPendingLog.fxml"; 
				FXMLLoader loader = new FXMLLoader(getClass().getResource(fxmlDocPath));
				serviceAccessRequestLogTab = new Tab("");
				serviceAccessRequestLogTab.setId("serviceAccessRequestLogWindow");
				serviceAccessRequestLogTab.setGraphic(new Label("Service Access Request Pending/Log"));
				serviceAccessRequestLogTab.getGraphic().setStyle("-fx-text-fill: black;");
				serviceAccessRequestLogTab.setStyle("-fx-background-color:#e1e1e1;");
				VBox root = (VBox) loader.load();
				Scene scene = new Scene(root);
				final Stage secondStage_forDelegation = new Stage();
				secondStage_forDelegation.initStyle(StageStyle.UNDECORATED);
				secondStage_forDelegation.sizeToScene();
				secondStage_forDelegation.setScene(scene);
				secondStage_forDelegation.initOwner(primaryStage);
				activeStage = secondStage_forDelegation;
				activeTab = serviceAccessRequestLogTab;
				tabPane.getTabs().add(serviceAccessRequestLogTab);
				tabPane.getSelectionModel().select(serviceAccessRequestLogTab);
				secondStage_forDelegation.show();
				reArrangeTabContent();
				ServiceStage st = new ServiceStage();
				tabServiceStageMap.put(serviceAccessRequestLogTab, st);
				tabServiceStageMap.get(serviceAccessRequestLogTab).setStage(secondStage_forDelegation);
				tabServiceStageMap.get(serviceAccessRequestLogTab).setIsService(false);
				serviceAccessRequestLogTab.setOnClosed(new EventHandler<Event>() {
					@Override
					public void handle(Event t) {
						secondStage_forDelegation.close();
						tabPane.getTabs().remove(serviceAccessRequestLogTab);
					}
				});
			}catch(Exception e) {
				e.printStackTrace();
			}

		}
		});
		
	servicePasswordRequestLogWindow.setOnAction(new EventHandler<ActionEvent>() {
		@Override
		public void handle(ActionEvent event) {
			
			try{
				for (Tab tab : tabPane.getTabs())
				{
					if (tab.getId() != null && tab.getId().contains("servicePasswordRequestLogWindow"))
					{
						return;
					}
				}
				userID_mail = user.getUserId();
				
		        final String fxmlDocPath = "/fxml/ServicePasswordPendingLog.fxml"; 
				FXMLLoader loader = new FXMLLoader(getClass().getResource(fxmlDocPath));
				servicePasswordRequestLogTab = new Tab("");
				servicePasswordRequestLogTab.setId("servicePasswordRequestLogWindow");
				servicePasswordRequestLogTab.setGraphic(new Label("Service Password Request Pending/Log"));
				servicePasswordRequestLogTab.getGraphic().setStyle("-fx-text-fill: black;");
				servicePasswordRequestLogTab.setStyle("-fx-background-color:#e1e1e1;");
				VBox root = (VBox) loader.load();
				Scene scene = new Scene(root);
				final Stage secondStage_forDelegation = new Stage();
				secondStage_forDelegation.initStyle(StageStyle.UNDECORATED);
				secondStage_forDelegation.sizeToScene();
				secondStage_forDelegation.setScene(scene);
				secondStage_forDelegation.initOwner(primaryStage);
				activeStage = secondStage_forDelegation;
				activeTab = servicePasswordRequestLogTab;
				tabPane.getTabs().add(servicePasswordRequestLogTab);
				tabPane.getSelectionModel().select(servicePasswordRequestLogTab);
				secondStage_forDelegation.show();
				reArrangeTabContent();
				ServiceStage st = new ServiceStage();
				tabServiceStageMap.put(servicePasswordRequestLogTab, st);
				tabServiceStageMap.get(servicePasswordRequestLogTab).setStage(secondStage_forDelegation);
				tabServiceStageMap.get(servicePasswordRequestLogTab).setIsService(false);
				servicePasswordRequestLogTab.setOnClosed(new EventHandler<Event>() {
					@Override
					public void handle(Event t) {
						secondStage_forDelegation.close();
						tabPane.getTabs().remove(servicePasswordRequestLogTab);
					}
				});
			}catch(Exception e) {
				e.printStackTrace();
			}
			
		}
		});
	
	ticketRequestLogWindow.setOnAction(new EventHandler<ActionEvent>() {
		@Override
		public void handle(ActionEvent event) {
			
			try{
				for (Tab tab : tabPane.getTabs())
				{
					if (tab.getId() != null && tab.getId().contains("ticketRequestLogWindow"))
					{
						return;
					}
				}
				userID_mail = user.getUserId();
				
		        final String fxmlDocPath = "/fxml/TicketPendingLog.fxml"; 
				FXMLLoader loader = new FXMLLoader(getClass().getResource(fxmlDocPath));
				ticketRequestLogTab = new Tab("");
				ticketRequestLogTab.setId("ticketRequestLogWindow");
				ticketRequestLogTab.setGraphic(new Label("Ticket Request Pending/Log"));
				ticketRequestLogTab.getGraphic().setStyle("-fx-text-fill: black;");
				ticketRequestLogTab.setStyle("-fx-background-color:#e1e1e1;");
				VBox root = (VBox) loader.load();
				Scene scene = new Scene(root);
				final Stage secondStage_forDelegation = new Stage();
				secondStage_forDelegation.initStyle(StageStyle.UNDECORATED);
				secondStage_forDelegation.sizeToScene();
				secondStage_forDelegation.setScene(scene);
				secondStage_forDelegation.initOwner(primaryStage);
				activeStage = secondStage_forDelegation;
				activeTab = ticketRequestLogTab;
				tabPane.getTabs().add(ticketRequestLogTab);
				tabPane.getSelectionModel().select(ticketRequestLogTab);
				secondStage_forDelegation.show();
				reArrangeTabContent();
				ServiceStage st = new ServiceStage();
				tabServiceStageMap.put(ticketRequestLogTab, st);
				tabServiceStageMap.get(ticketRequestLogTab).setStage(secondStage_forDelegation);
				tabServiceStageMap.get(ticketRequestLogTab).setIsService(false);
				ticketRequestLogTab.setOnClosed(new EventHandler<Event>() {
					@Override
					public void handle(Event t) {
						secondStage_forDelegation.close();
						tabPane.getTabs().remove(ticketRequestLogTab);
					}
				});
			}catch(Exception e) {
				e.printStackTrace();
			}
			
		}
		});
	
	onlineserviceAccessRequestWindow.setOnAction(new EventHandler<ActionEvent>() {
		@Override
		public void handle(ActionEvent event) {
			
			try{
			// The flag must be set before firing, because the raise-request handler passes it to
			// GetAllServiceType. Online requests offer all three access types.
			IsOfflineRequest = false;
			access_type_cb.getItems().clear();
			access_type_cb.getItems().addAll("Permanent", "One Time", "Time Based");
			raise_request.fire();
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
	});
	
	offlineserviceAccessRequestWindow.setOnAction(new EventHandler<ActionEvent>() {
		@Override
		public void handle(ActionEvent event) {
			
			try {
			// Offline requests offer only time-based and one-time access.
			IsOfflineRequest = true;
			access_type_cb.getItems().clear();
			access_type_cb.getItems().addAll("Time Based", "One Time");
			raise_request.fire();
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	});
	SideBarMenuBox.setId("menubox");
	
	
	if (Isoffline)
		SideBarMenuBox.setStyle("-fx-background-color:#e5333a;");

	SideBarMenuBox.setPadding(new Insets(6, 5, 5, 5));

	SideBarMenuBox.setOnMouseEntered(new EventHandler <MouseEvent>() {
	    @Override
	    public void handle(MouseEvent event) {
	    	SideBarMenuBox.setCursor(Cursor.HAND);
	    }
	});
	
	hideShowButton = new Button();
	hideShowButton.setOnMouseEntered(new EventHandler <Event>() {
	    @Override
	    public void handle(Event event) {
	    	hideShowButton.setCursor(Cursor.HAND);
	    }
	});
	
	hideShowButton.setGraphic(new ImageView(appIcons.get("pin_verticle1")));
	hideShowButton.setId("treeViewTabPane");
	HBox hbox_menus = new HBox();
	spacer_cl = new Region();
	HBox.setHgrow(spacer_cl, Priority.ALWAYS);
	HBox cl_hb = new HBox();
	cl_hb.getChildren().addAll(spacer_cl);
	notif_flag = true;

	if(notif_flag){
	hbox_menus.getChildren().addAll(hBoxNotficationIconCount,hideShowButton);
	// BorderPane argument order is center, top, right, bottom, left: spacer in the center, the
	// notification and pin buttons on the right, the menu bar on the left.
	menus = new BorderPane(cl_hb, null, hbox_menus, null, menuBar);
	}else{
		hbox_menus.getChildren().add(hideShowButton);
		menus = new BorderPane(cl_hb, null, hbox_menus, null, menuBar);
	}
 
	menuBar.setPadding(new Insets(0, 0, 0, 0));
	menus.setPadding(new Insets(3, 1, 1, 0));
	menus.setId("menus");

	menus.setOnMouseEntered(e -> _lambda$createUI$17(e));
	// When the overlay is open, this button delegates to hsb_button so that one press restores the
	// pinned layout. Otherwise it unpins the sidebar: the top bar gets a hamburger button beside
	// the nav buttons, and the tab content fills the window.
	hideShowButton.setOnAction(new EventHandler<ActionEvent>() {
		@Override
		public void handle(ActionEvent event) {
			
			if (overLayStageActive) {
				hsb_button.fire();
			} else {
				isSideBarHidden = true;
				borderPane.getChildren().clear();
				BorderPane bp_temp = new BorderPane();
				HBox nav_buttons = new HBox();
				hsb_button = new Button();
				Button btn_overLay = new Button();
				hsb_button.setGraphic(new ImageView(appIcons.get("pin_horizontal1")));
				hideShowButton.setGraphic(new ImageView(appIcons.get("pin_horizontal1")));
				btn_overLay.setGraphic(new ImageView(appIcons.get("hamburger")));
				btn_overLay.setStyle("-fx-background-color: #2D3A40; -fx-cursor: hand;-fx-background-radius: 0;");
				hsb_button.setId("hsb_button");
				nav_buttons.getChildren().addAll(btn_overLay, navbox);
				// Restores the pinned layout. Both containers are cleared before leftfinal and top
				// are placed back, and any open overlay is closed.
				hsb_button.setOnAction(new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent event) {
						isSideBarHidden = false;
						if (overLayStageActive) {
							hboxtree.getChildren().remove(btnExpandTableView);
							if(!isTreeviewActive)
								hboxtree.getChildren().add(0,btnExpandTableView);
							
							}
						borderPane.getChildren().clear();
						top.getChildren().clear();
						top_tab.getChildren().clear();
						top_tab.setLeft(navbox);
						top_tab.setCenter(tabPane);
						top_tab.setRight(samp);
						top.setTop(top_tab);
						top.setCenter(sp);
						borderPane.getChildren().clear();
						borderPane.setLeft(leftfinal);
						borderPane.setRight(top);
						overLayStageActive = false;
						overLayStage.hide();
						overLayStage.close();
						anim_button.setVisible(true);
						DragResizeMod.makeResizable(topControls);
						hideShowButton.setGraphic(new ImageView(appIcons.get("pin_verticle1")));
						System.out.println("OverLay Stage Ended");
						if (!tabPane.getSelectionModel().getSelectedItem().equals(Dashboard)) {
							dahsb_flag = false;
						}
						
						
					}
				});
				btn_overLay.setOnAction(new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent event) {
						// Opens the sidebar as an always-on-top undecorated stage at the window's
						// left edge, as tall as the main window. leftfinal becomes the overlay's
						// scene content.
						if (!overLayStageActive) {
							System.out.println("OverLay Stage Started");
							overLayStageActive = true;
							// A new Stage is needed on every open, because initStyle and initOwner
							// are only allowed before the first show.
							overLayStage = new Stage();
							
							btnExpandTableView.setVisible(false);
							
							anim_button.setVisible(false);
							BorderPane brp = new BorderPane(leftfinal);
							leftfinal.setPrefHeight(primaryStage.getHeight());
							// Drag-resize handlers are removed while the sidebar floats.
							// makeResizable re-adds them whenever the overlay closes.
							topControls.setOnMousePressed(null);
							topControls.setOnMouseDragged(null);
							overLayStage.setAlwaysOnTop(true);
							overLayStage.setScene(new Scene(brp));
							overLayStage.setX(1);
							overLayStage.setY(0);
							overLayStage.initStyle(StageStyle.UNDECORATED);
							overLayStage.initOwner(primaryStage);
							overLayStage.show();
							// Losing focus closes the overlay, so a click anywhere else dismisses
							// it. The expand button reappears only in table mode.
							overLayStage.focusedProperty()
									.addListener((ChangeListener<? super Boolean>) (obs, wasFocused, isNowFocused) -> {
										if (!isNowFocused) {
											overLayStageActive = false;
											overLayStage.hide();
											overLayStage.close();
											btnExpandTableView.setVisible(false);
											anim_button.setVisible(true);
											if(!isTreeviewActive)
												btnExpandTableView.setVisible(true);
											reArrangeTabContent();
											DragResizeMod.makeResizable(topControls);
											hideShowButton.setGraphic(new ImageView(appIcons.get("pin_horizontal1")));
											System.out.println("OverLay Stage Ended");
										}
									});
						} else {
							overLayStageActive = false;
							overLayStage.hide();
							overLayStage.close();
							btnExpandTableView.setVisible(false);
							anim_button.setVisible(true);
							if(!isTreeviewActive)
								btnExpandTableView.setVisible(true);
							reArrangeTabContent();
							DragResizeMod.makeResizable(topControls);
							hideShowButton.setGraphic(new ImageView(appIcons.get("pin_horizontal1")));
							System.out.println("OverLay Stage Ended");
						}
						
					}
				});
				bp_temp.setLeft(nav_buttons);
				bp_temp.setCenter(top_tab);
				borderPane.setTop(bp_temp);
				borderPane.setCenter(sp);
				// Non-Dashboard content is re-laid out for the new, sidebar-less geometry.
				if (!tabPane.getSelectionModel().getSelectedItem().equals(Dashboard)) {
					dahsb_flag = false;
					reArrangeTabContent();
				}
			}
			}
		
	});
	
	// Built and wired like the other buttons but kept invisible.
	btnMyActivity.setVisible(false);
	
	tabPane.setOnMousePressed(new EventHandler<MouseEvent>() {
		@Override
		public void handle(MouseEvent event) {
			xOffsetStage = event.getSceneX();
			yOffsetStage = event.getSceneY();
			
		}
	});
	tabPane.setOnMouseDragged(new EventHandler<MouseEvent>() {
		@Override
		public void handle(MouseEvent event) {
			// Dragging the tab strip moves the main window only while Dashboard is selected.
			if (tabPane.getSelectionModel().getSelectedItem().equals(Dashboard) ) {
				primaryStage.setX(event.getScreenX() - xOffsetStage);
				primaryStage.setY(event.getScreenY() - yOffsetStage);
				
			}
		}
	});
	
	// Argument order is center, top, right, bottom, left. left_tc holds the search and tree column
	// with the menus above it, and left holds left_tc on its right side.
	left_tc = new BorderPane(topControls, menus, null, null, null);
	SideBarMenuBox.setSpacing(5);
	left_mb = new SplitPane(SideBarMenuBox);
	left_mb.getStyleClass().add("leftBar");
	left_mb.setPrefWidth(30);
	left = new BorderPane(null, null, left_tc, null, null);
	mvd = new BorderPane();
	mv_anim = new BorderPane(null, null, null, null, left_mb);
	leftfinal.setRight(left);
	leftfinal.setLeft(left_mb);
	
	// Window control buttons
	btnClose = buildButton("", e -> _lambda$createUI$18(e));
	Image closeIconImg = appIcons.get("closewhite");
	ImageView closeIconImgView = new ImageView(closeIconImg);
	btnClose.setGraphic(closeIconImgView);
	btnClose.setStyle("-fx-background-color: #2D3A40;");
	btnClose.setId("btnClose");
	btnClose.setOnMouseEntered(e -> _lambda$createUI$19(e));
	btnClose.setOnMouseExited(e -> _lambda$createUI$20(e));
	btnMax = buildButton("", e -> _lambda$createUI$21(e));
	// Maximise stays disabled from the start.
	btnMax.disableProperty().setValue(true);
	btnMax.setStyle("-fx-background-color: #2D3A40;");
	btnMin = buildButton("", e -> _lambda$createUI$22(e));
	btnMin.setStyle("-fx-background-color: #2D3A40;");
	Image minimizeIcon = appIcons.get("minimizeIcon");
	ImageView minimizeIconImgView = new ImageView(minimizeIcon);
	btnMin.setGraphic(minimizeIconImgView);
	btnMin.setId("btnMin");
	btnMin.setOnMouseEntered(e -> _lambda$createUI$23(e));
	btnMin.setOnMouseExited(e -> _lambda$createUI$24(e));
	Image resizeIconImg = appIcons.get("maximizeIcon");
	ImageView resizeIconImgView = new ImageView(resizeIconImg);
	btnMax.setGraphic(resizeIconImgView);
	btnMax.setId("btnMax");
	btnMax.setOnMouseEntered(e -> _lambda$createUI$25(e));
	btnMax.setOnMouseExited(e -> _lambda$createUI$26(e));
	
	samp = new HBox();
	samp.getChildren().addAll(btnMin, btnMax, btnClose);
	samp.prefHeight(btnClose.getHeight() + 10);
	navbox = new HBox();
	navbox.getChildren().addAll(nav_lt, nav_rt);
	navbox.setPadding(new Insets(1, 2, 0, 2));
	navbox.setSpacing(3);
	navbox.setStyle("-fx-background-color:#2D3A40;");
	navbox.setId("navbox");
	top.setLeft(navbox);
	top_ap.getChildren().add(tabPane);
	top_ap.getChildren().add(samp);
	top.setCenter(top_ap);
	// The window buttons are anchored 1 px from the right and kept in front of the tab strip,
	// which is anchored at the left and drawn behind them.
	AnchorPane.setLeftAnchor(tabPane, 0.0);
	AnchorPane.setRightAnchor(samp, 1.0);
	samp.toFront();
	tabPane.toBack();
	// leftfinal is normally not laid out yet, so its width reads 0 here. For example, a 1400 px
	// stage gives top a preferred width of 1350.
	top.setPrefWidth(primaryStage.getWidth() - leftfinal.getWidth() - 50);
	AnchorPane.setLeftAnchor(leftfinal, 0.0);
	AnchorPane.setRightAnchor(top, 0.0);
	ini_lpwidth = leftfinal.getWidth();
	// The sidebar's preferred height is 200 px more than the stage height.
	leftfinal.setPrefHeight(primaryStage.getHeight() + 200);
	top.setStyle("-fx-background-color :#2D3A40;");
	top.setId("navbox");
	borderPane.setLeft(leftfinal);
	borderPane.setRight(top);
	Insets insets = new Insets(0, sideBarBorder, 0, 0);
	topControls.setId("topControls");
	topControls.setPadding(insets);
	topControls.addEventHandler(MouseEvent.MOUSE_RELEASED, e -> _lambda$createUI$27(e));
	// The column widths come from the stage width at build time. For 1400 px, the max is 800 and
	// the min is about 466.7 + 49 = 515.7. Below roughly 206 px of stage width, the min would
	// exceed the max.
	leftpanemw = primaryStage.getWidth() / 1.75;
	tcmaxwidth = primaryStage.getWidth() / 1.75;
	tcminwidth = primaryStage.getWidth() / 3;
	topControls.setMaxWidth(tcmaxwidth);
	topControls.setMinWidth(tcminwidth + 49);
	System.out.println("Max and Min Width TC " + topControls.getMaxWidth() + " " + topControls.getMinWidth());
	// Resizing is enabled only after the min and max widths are set.
	DragResizeMod.makeResizable(topControls);
	DragResizeMod.makeResizable(leftfinal);
	// These ids replace the ones set when the buttons were created; only the last setId applies.
	btnUserDelegation.setId("menubox");
	btnMyActivity.setId("menubox");
	leftfinal.getStylesheets().add(styleHolder.getClass().getResource("/style.css").toExternalForm());
	LOGGER.info("In PAMApplication : Out createUI method");
	return borderPane;
}
}
