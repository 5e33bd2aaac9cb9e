package com.jaldetra.ui;

import com.jaldetra.controller.APIController;
import com.jaldetra.model.ConfigurationDetails;
import com.jaldetra.model.ServiceDetails;
import com.jaldetra.model.ServiceStage;
import com.jaldetra.model.User;
import com.jaldetra.utils.Logger;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import javafx.application.Application;
import javafx.application.Platform;
import javafx.event.Event;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Accordion;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TitledPane;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.util.Duration;

/**
 * All state lives in static fields, so there is one shared set of tabs, icons, configuration and
 * user per JVM.
 */
public class PAMApplication extends Application {
	
	private static TitledPane raise_req;
	private static TreeItem < String > rootNode = new TreeItem < > ("Services");
	private static Boolean fv_flag = false;
	private static Boolean rc_flag = false;
	private static Boolean df_flag = true;
	private static Boolean mv_flag = false;
	private static List < ServiceDetails > serviceDetails = new ArrayList < > ();
	public static User user = null;
	public static TabPane tabPane;
	public static Map < Tab, ServiceStage > tabServiceStageMap = new HashMap < > ();
	public static ConfigurationDetails configurationDetails;
	private static TreeView < String > treeView;
	public static Properties props;
	public static final Logger LOGGER = new Logger();
	private static IdleMonitor idleMonitor = null;
	public static Boolean sysOutEnabled = true;
	public static Map < String, Image > appIcons = new HashMap<>();
	private static Map < String, InputStream > language_files = new HashMap<>();
	private static Map < String, String > numbersFromPropertyFile = new HashMap<>();
	private static Accordion accordion  = null;
	private static VBox treeview_vbox;
	private static TreeItem < String > rootNoderr_anim = new TreeItem < > ("Services(Raise Request)");
	public static Boolean EnableOffline = false;
	private static ScrollPane sp = new ScrollPane();


	/**
	 * Builds a placeholder tree with one unlabeled leaf showing the small loading icon. accordion
	 * and treeview_vbox must already be set, and LoadAppImages must have run so the icon exists.
	 * When the raise-request pane is in the accordion, its root label replaces rootName.
	 */
	public static TreeView < String > getLoadingTree(String rootName) {
		if (accordion.getPanes().contains(raise_req)) {
			rootName  =  (String) rootNoderr_anim.getValue();

		}
		// This local rootNode shadows the static field, so the shared root is left untouched.
		TreeItem < String > rootNode = new TreeItem < > (rootName);

		rootNode.setExpanded(true);
		rootNode.getChildren().clear();
	    int count = 0;
		count = 0;
		ImageView loadingImageView = new ImageView(appIcons.get("smallLoadingIcon"));
		loadingImageView.setPreserveRatio(true);
		loadingImageView.setSmooth(true);
		loadingImageView.setCache(true);
		loadingImageView.setVisible(true);
		Node rootIcon = loadingImageView;
		TreeItem < String > empLeaf = new TreeItem < String > ("", rootIcon);
		rootNode.getChildren().add(empLeaf);
		rootNode.setExpanded(true);
		TreeView < String > treeView = new TreeView < > (rootNode);
		// The view flags are tested in a fixed order, and the first true one picks the root icon.
		// df_flag starts true, so the default-view icon wins unless it is cleared. If no flag is
		// set, the root has no graphic.
		if (df_flag) {
			ImageView service_icon = new ImageView(appIcons.get("defaultviewIcon"));
			service_icon.setFitHeight(20);
			service_icon.setFitWidth(20);
			StackPane sp = new StackPane();
			sp.getChildren().add(service_icon);
			sp.setPadding(new Insets(0, 3, 0, 0));
			rootNode.setGraphic(sp);

		} else if (mv_flag) {
			ImageView myviewLabelIcon = new ImageView(appIcons.get("myviewIcon"));
			StackPane sp = new StackPane();
			sp.getChildren().add(myviewLabelIcon);
			sp.setPadding(new Insets(0, 3, 0, 0));
			rootNode.setGraphic(sp);

		}
		else if (fv_flag) {
			ImageView fvicon = new ImageView(appIcons.get("fvicon"));
			fvicon.setFitHeight(20);
			fvicon.setFitWidth(20);
			StackPane sp = new StackPane();
			sp.getChildren().add(fvicon);
			sp.setPadding(new Insets(0, 3, 0, 0));
			rootNode.setGraphic(sp);

		} else if (rc_flag) {
			ImageView recentLabelIcon = new ImageView(appIcons.get("recentIcon"));
			StackPane sp = new StackPane();
			sp.getChildren().add(recentLabelIcon);
			sp.setPadding(new Insets(0, 3, 0, 0));
			rootNode.setGraphic(sp);

		}
	    
		treeView.setStyle("-fx-cursor: hand;");
		treeView.setStyle("-fx-padding:0px 0px 0px 0px;");
		LOGGER.info("In PAMApplication : Out getTreeView method");
		// Takes the container's current height. Before the first layout pass this is 0.
		treeView.setPrefHeight(treeview_vbox.getHeight());
		return treeView;
	}

	/**
	 * Stops any previous idle monitor before building a new one, so calling this again never
	 * leaves two monitors able to lock the session.
	 */
	public static void assignMonitor(Scene scene) {
		if (idleMonitor != null) {
			idleMonitor.stopMonitoring();
			idleMonitor = null;
		}
		// Configuration is fetched only once and then cached. user must be set when it is still
		// null. A failed fetch is only logged and leaves it null, which skips the monitor, temp
		// folder and offline setup below.
		if (configurationDetails == null) {
			try {
				configurationDetails = APIController.getConfigDetails(user.getUserId());
			} catch (Exception e) {
				LOGGER.info("In PAMApplication : IN assignMonitor method Exception: " + e.getMessage());
			}
		}
		sysOut(configurationDetails);
		if (configurationDetails != null && configurationDetails.getSessionLockoutTime() != null) {

			// lockout time is configured in minutes
			idleMonitor = new IdleMonitor(Duration.seconds(Double.parseDouble(configurationDetails.getSessionLockoutTime())*60),() -> Platform.runLater(() -> lockOut(true) ),true);

			if (idleMonitor != null && scene != null)
				idleMonitor.register(scene, Event.ANY);
		}
		// Blank or whitespace-only folder values are ignored, and the previous temp folder is
		// kept.
		if (configurationDetails != null && configurationDetails.getPublicTempFolder() != null && !configurationDetails.getPublicTempFolder().trim().isEmpty()) {
			setpublicTempFolder(configurationDetails.getPublicTempFolder());
		}
		// EnableOffline is only ever set to true here, so once it is on, a later call cannot turn
		// it off.
		if (configurationDetails  != null && configurationDetails.getShowOfflineServicesInMultitab()) {
			EnableOffline = configurationDetails.getShowOfflineServicesInMultitab();

		}

	}


	/**
	 * All work is posted to the JavaFX application thread, so this may be called from any thread.
	 * The tab leaves tabPane later, not during this call. tabServiceStageMap is not changed here.
	 */
	public static void removeTab(ServiceDetails serviceDetails, Tab key, String errMsg) {
		Platform.runLater(new Runnable() {

			@Override
			public void run() {
				if (serviceDetails.getServiceType().contains("Windows")) {
					ImageView service_icon = new ImageView(appIcons.get("rdpIcon"));
				}
				// For SSH services, the flag stays true only if no tab in the map shows a service
				// with the same display name.
				if (serviceDetails.getServiceType().contains("SSH")) {
					boolean removeActiveFlag = true;
					for (Tab keyInner: tabServiceStageMap.keySet()) {
						if (tabServiceStageMap.get(keyInner).getServiceDetails().getServiceDisplayName().equals(serviceDetails.getServiceDisplayName())) {
							removeActiveFlag = false;
							break;
						}
					}
					if (removeActiveFlag) {
						ImageView service_icon = new ImageView(appIcons.get("sshIcon"));

					}
				}
				tabPane.getTabs().remove(key);
				Date date = new Date();

			}
		});
	}


	public static void sysOut(Object Msg) {
		// Output is printed when sysOutEnabled is set or when the JVM was started with a jdwp
		// agent. The "> 0" test works because the list's toString starts with "[", so even the
		// first argument sits at index 1 or later.
		if (sysOutEnabled || ManagementFactory.getRuntimeMXBean().getInputArguments().toString().indexOf("-agentlib:jdwp") > 0) {
			Date date = new Date();
			// A new formatter is made on each call because SimpleDateFormat is not thread-safe.
			// "hh" is a 12-hour clock with no AM/PM marker, so 14:05 prints as 02:05.
			DateFormat df = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss");
			System.out.println(Msg + " " + df.format(date));
		}
	}


	/**
	 * props must be loaded before this runs. Each property must name a resource on the system
	 * class path, or the Image constructor fails on a null stream and loading stops at that entry.
	 * appIcons and numbersFromPropertyFile are replaced with new maps, so any reference taken
	 * earlier still points to the old ones.
	 */
	public static void LoadAppImages() {
		appIcons = new HashMap<String, Image>();
		numbersFromPropertyFile = new HashMap<String, String>();
		appIcons.put("rdpIcon", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("rdpIcon"))));
		appIcons.put("rdpActIcon", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("rdpActIcon"))));
		appIcons.put("logoIcon", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("logoIcon"))));
		appIcons.put("toggleIcon", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("toggleIcon"))));
		appIcons.put("closeIcon", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("closeIcon"))));
		appIcons.put("closeWhiteIcon",
				new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("closeWhiteIcon"))));
		appIcons.put("theme", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("theme"))));
		appIcons.put("logOut", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("logOut"))));
		appIcons.put("clickIcon", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("clickIcon"))));
		appIcons.put("loadingIcon", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("loadingIcon"))));

        appIcons.put("minimizeIcon", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("minimizeIcon"))));
        appIcons.put("maximizeIcon", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("maximizeIcon"))));
        appIcons.put("closeSmallIcon", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("closeSmallIcon"))));

        appIcons.put("smallLoadingIcon", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("smallLoadingIcon")  )  ));
        appIcons.put("starIcon", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("starIcon"))));
        appIcons.put("checkboxIcon", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("checkboxIcon"))));
        appIcons.put("checkListIcon", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("checkListIcon"))));
		appIcons.put("fvicon", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("fvicon"))));
		appIcons.put("lightbulbIcon", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("lightbulbIcon"))));
		appIcons.put("lightoffIcon", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("lightoffIcon"))));
		appIcons.put("defaultviewIcon", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("defaultviewIcon"))));
		appIcons.put("myviewIcon", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("myviewIcon"))));
		appIcons.put("starIcon_Filled", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("starIcon_Filled"))));
		appIcons.put("starIcon_Blank", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("starIcon_Blank"))));
		appIcons.put("editIcon", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("editIcon"))));
		appIcons.put("searchTextIcon", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("searchTextIcon"))));
		appIcons.put("loginimage", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("loginimage"))));
		appIcons.put("arconlogo", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("arconlogo"))));
		appIcons.put("thumb", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("thumb"))));
		appIcons.put("profile", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("profile"))));
		appIcons.put("home", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("home"))));
		appIcons.put("index_finger", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("index_finger"))));
		appIcons.put("star", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("star"))));
		appIcons.put("recentIcon", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("recentIcon"))));
		appIcons.put("endsession", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("endsession"))));
		appIcons.put("opensession", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("opensession"))));
		appIcons.put("mypref", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("mypref"))));
		appIcons.put("viewpass", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("viewpass"))));
		appIcons.put("refresh", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("refresh"))));
		appIcons.put("information", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("information"))));
		appIcons.put("notification", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("notification"))));
		appIcons.put("delete", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("delete"))));
		appIcons.put("rename", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("rename"))));
		appIcons.put("add_in_view", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("add_in_view"))));
		appIcons.put("connect", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("connect"))));
		appIcons.put("disconnect", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("disconnect"))));
		appIcons.put("focus", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("focus"))));
		appIcons.put("logoff", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("logoff"))));
		appIcons.put("mark_as_favorites", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("mark_as_favorites"))));
		appIcons.put("my_preferences", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("my_preferences"))));
		appIcons.put("reconnect", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("reconnect"))));
		appIcons.put("view_password", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("view_password"))));
		appIcons.put("services", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("services"))));
		appIcons.put("ssh_linux", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("ssh_linux"))));
		appIcons.put("ssh_oracle", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("ssh_oracle"))));
		appIcons.put("ssh_router", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("ssh_router"))));
		appIcons.put("windows_rdp", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("windows_rdp"))));
		appIcons.put("logout", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("logout"))));
		appIcons.put("changePassword", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("changePassword"))));
		appIcons.put("clearCache", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("clearCache"))));
		appIcons.put("britishflag_img", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("britishflag_img"))));
		appIcons.put("egyptianflag_img", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("egyptianflag_img"))));
		appIcons.put("frenchflag_img", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("frenchflag_img"))));
		appIcons.put("japaneseflag_img", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("japaneseflag_img"))));
		appIcons.put("closewhite", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("closewhite"))));
		appIcons.put("cameraIcon", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("cameraIcon"))));
		appIcons.put("user_delegation", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("user_delegation"))));
		// The "my_activity" key is read from the "my-activity" property, so it and the
		// "my-activity" entry below show the same resource.
		appIcons.put("my_activity", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("my-activity"))));
		appIcons.put("Create_Newfolder", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("Create_Newfolder"))));
		appIcons.put("Remove_Services", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("Remove_Services"))));
		appIcons.put("refresh_treeview", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("refresh_treeview"))));
		appIcons.put("password-request", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("password-request"))));
		appIcons.put("ticket-request", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("ticket-request"))));
		appIcons.put("unread-message", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("unread-message"))));
		appIcons.put("access-request", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("access-request"))));
		appIcons.put("log-request", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("log-request"))));
		appIcons.put("my-activity", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("my-activity"))));
		appIcons.put("edit_red", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("edit_red"))));
		// A repeated key replaces the image stored earlier under the same name.
		appIcons.put("delete", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("delete"))));
		appIcons.put("refreshList", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("refreshList"))));
		appIcons.put("ascending-descending", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("ascending-descending"))));
		appIcons.put("password-change-schedule", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("password-change-schedule"))));
		appIcons.put("pin", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("pin"))));
	
		appIcons.put("pin_verticle1", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("pin_verticle1"))));
		appIcons.put("pin_horizontal1", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("pin_horizontal1"))));
		appIcons.put("tree_viewImage", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("tree_viewImage"))));
		appIcons.put("table_view", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("table_view"))));
		//add hamburger
		appIcons.put("hamburger", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("hamburger"))));
		appIcons.put("itemarrow", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("itemarrow"))));
		appIcons.put("Loader", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("Loader"))));
		appIcons.put("VPNSetting", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("VPNSetting"))));
		appIcons.put("SwitchOn", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("SwitchOn"))));
		appIcons.put("SwitchOff", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("SwitchOff"))));
		appIcons.put("2FARA", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("2FARA"))));
		appIcons.put("restore", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("restore"))));


		// These are raw strings from props. Any value is null when its property is absent, and
		// callers must parse the numbers themselves.
		numbersFromPropertyFile.put("numberofRecent_connection", props.getProperty("numberofRecent_connection"));
		numbersFromPropertyFile.put("numcap_flag", props.getProperty("numcap_flag"));
		numbersFromPropertyFile.put("aboutus_url", props.getProperty("aboutus_url"));
		numbersFromPropertyFile.put("copyright_label", props.getProperty("copyright_label"));
		numbersFromPropertyFile.put("autologon_count", props.getProperty("autologon_count"));
		numbersFromPropertyFile.put("numcap_flag", props.getProperty("numcap_flag"));
		numbersFromPropertyFile.put("countTimerSeconds", props.getProperty("countTimerSeconds"));
		numbersFromPropertyFile.put("current_pam_url", props.getProperty("current_pam_url"));
		

		// These streams are opened here and kept in the map. language_files is not recreated, so a
		// second call replaces each stream with a new one under the same key.
		language_files.put("japanese_path", ClassLoader.getSystemResourceAsStream(props.getProperty("japanese_path")));		
		language_files.put("french_path", ClassLoader.getSystemResourceAsStream(props.getProperty("french_path")));
		language_files.put("uk_path", ClassLoader.getSystemResourceAsStream(props.getProperty("uk_path")));
		language_files.put("arabic_path", ClassLoader.getSystemResourceAsStream(props.getProperty("arabic_path")));
	}


	/**
	 * Only the first tab whose session id matches is closed. Nothing happens if no tab matches.
	 * Each stored ServiceDetails must have a non-null session id. Removal is deferred to the
	 * JavaFX thread, so the map is not changed while this loop runs.
	 */
	public static void closeTab(String serviceSessionId, String errMsg) {
		for (Tab key: tabServiceStageMap.keySet()) {
			ServiceDetails serviceDetails = tabServiceStageMap.get(key).getServiceDetails();
			if (serviceDetails.getServiceSessionId().equals(serviceSessionId)) {
				removeTab(serviceDetails, key, errMsg);
				break;
			}
		}
	}

}
