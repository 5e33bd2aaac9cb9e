package com.jaldetra.ui;

import com.jaldetra.controller.APIController;
import com.jaldetra.controller.TCPServer;
import com.jaldetra.controller.UDPServer;
import com.jaldetra.model.ConfigurationDetails;
import com.jaldetra.model.DropDownData;
import com.jaldetra.model.ServiceDetails;
import com.jaldetra.model.User;
import com.jaldetra.utils.Logger;
import com.jaldetra.utils.TimeBasedSessionManager;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;

import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.application.Application;
import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.geometry.Rectangle2D;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.PasswordField;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import javafx.util.Duration;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class PAMApplication extends Application {

    public static HashMap<String, DropDownData> referenceTypeListHM = new HashMap<>();
    public static List<DropDownData> referenceTypeList = null;

    static VBox SideBarMenuBox = new VBox();
    
    private static Label lbl_notificatinCount = new Label();
    
    private static Long notificationCountTotal = new Long(0);

    private static Long password_change_Sch = new Long(0);

    private static Button home;
    private static Button homeOffline;
    private static Button btn2FAActivation;
    private static MenuBar VPNSettingMenuBar = new MenuBar();
    
    private static Tab Dashboard;

    private static Button anim_button = new Button();

    private static Stage primaryStage;

    private static Button hideShowButton;

    private static TextField userName = new TextField();

    private static PasswordField password = new PasswordField();

    private static List<ServiceDetails> serviceDetails = new ArrayList<ServiceDetails>();

    public static User user = null;

    public static TabPane tabPane;

    private static VBox topControls;

    private static String searchText = "";

    private static Menu fileMenu = new Menu();

    private static String userLoginName = "User Name";

    public static Tab welcomeTab;

    public static ConfigurationDetails configurationDetails;

    public static JSONArray PreferencesMasterObj = new JSONArray();

    public static final Logger LOGGER = new Logger();

    public static String commandLineServiceId;

    public static String commandLineServiceSessionId;

    public static boolean commandLineServiceActivated = false;

    public static Stage loginStage = null;

    private static UDPServer udpServer = null;

    private static TCPServer tcpServer = null;

    private static BorderPane welcomeTabBorderPane = null;

    public static Rectangle2D primaryScreenBounds = null;

    private static Button raise_request;
    private static Button raise_requestOffline;

    private static Button btnUserDelegation;
    private static Button btnUserDelegationOffline;

    private static Button btnMyActivity;
    

    private static MenuBar requestLogMenuBar;
    private static Button requestLogMenuBarOffline;
    private static Menu raise_requestMenus;
    private static MenuBar raise_requestMenuBar;
    private static MenuItem offlineserviceAccessRequestWindow;
    private static MenuItem onlineserviceAccessRequestWindow;
    private static Boolean loggedByCMD = false;
    public static int PAMApplicationHWND = 0;
    public static Boolean timeoutToOneMinute = false;

    private static double sideBarWidth = 350d;
    private static double menuButtonSize = 20d;

    public static Map<String, Image> appIcons = new HashMap<String, Image>();

    private static Map<String, String> numbersFromPropertyFile = new HashMap<>();

    private static MenuItem favourite_menuitem = new MenuItem("Mark as Favourite");
    private static MenuItem removeService = new MenuItem("Remove Service");
    private static MenuItem addToMyview = new MenuItem("Add to My View");

    private static MenuItem createFolderMyview = new MenuItem("Create Folder");


    private static MenuItem logoutMenuItem = new MenuItem("Logout & Exit");
    private static MenuItem logoutCloseItem = new MenuItem("Logout");

    private static MenuItem change_password = new MenuItem("Change Password");

    private static MenuItem Clear_Cache = new MenuItem("Clear Cache");
    private static MenuItem Sync_Offline_Log = new MenuItem("Sync Offline Logs");
    private static MenuItem Sync_Offline_Data = new MenuItem("Sync Offline Data");

    private static Button reset;

    private static MenuItem mailBoxWindow;

    private static MenuItem passwordRequestWindow;

    private static MenuItem ticketRequestWindow;

    private static MenuItem passwordChangeScheduledWindow;

    private static MenuItem serviceAccessWindow;

    private static Label loginPageTitle = new Label("");


    private static Menu changeLang_menu = new Menu();

    private static Button mvbutton = new Button();
    private static Button rcbutton = new Button();

    private static Button fvbutton = new Button();

    public static String total_maila = new String();

    private static BorderPane menus;
    private static Menu notification_mb; 

    public static Properties PAMProps;
    public static Boolean Isoffline = false;
    public static Boolean EnableOffline = false;

     private static MenuItem rename = new MenuItem("Rename");
     private static MenuItem prefrences = new MenuItem("Preferences");
     private static MenuItem view_pwd = new MenuItem("View Password");
     private static Button close;
     private static Button my_pref = new Button();
     private static Button view_password = new Button();

    public static void setUpAfterSuccessfullLogin(boolean openServiceFlag) throws IOException {
        sysOut("setUpAfterSuccessfullLogin");
        
        userLoginName = "Welcome " + user.getUserDisplayName();
        fileMenu.setText(userLoginName);
        Image loadingImage = appIcons.get("loadingIcon");
        ImageView loadingImageView = new ImageView(loadingImage);
        loadingImageView.setFitWidth(400);
        loadingImageView.setPreserveRatio(true);
        loadingImageView.setSmooth(true);
        loadingImageView.setCache(true);
        loadingImageView.setVisible(true);

        // Offline login keeps whatever configurationDetails already holds, so it must be non-null
        // here. Offline always forces restricted mode and sets ReconStatus to "0".
        if (Isoffline) {
            configurationDetails.IsRestrictedMode = true;
            configurationDetails.ReconStatus = "0";
        } else {
            // Online login replaces configurationDetails with a fresh fetch. loadRAConfiguration
            // and the IsRestrictedMode check below dereference it without a null check.
            configurationDetails = APIController.getConfigDetails(user.getUserId());
            if (configurationDetails != null) {
                // PAMProps must already be loaded at this point. It is reassigned from
                // app.properties a few lines down, so this value does not survive; the value
                // written to disk is the one set later with a trailing "/".
                PAMProps.setProperty("current_pam_url", configurationDetails.getAcmoUrl().trim());

                LOGGER.info("In PAMApplication : tmp parent folder " + configurationDetails.getPublicTempFolder());
                if (configurationDetails.getPublicTempFolder() != null && !configurationDetails.getPublicTempFolder().trim().isEmpty()) {
                    setpublicTempFolder(configurationDetails.getPublicTempFolder());
                }
                if (configurationDetails.getShowOfflineServicesInMultitab()) {
                    EnableOffline = configurationDetails.getShowOfflineServicesInMultitab();
                }
            }
            PreferencesMasterObj = APIController.GetPreferencesMaster(user.getUserId());
        }
        loadRAConfiguration();
        FileInputStream in = new FileInputStream("app.properties");
        PAMProps = new Properties();
        PAMProps.load(in);
        // Saving the URL, setting the login title and starting notification polling all happen
        // only outside restricted mode, including offline.
        if(!configurationDetails.IsRestrictedMode){
        PAMProps.setProperty("current_pam_url", configurationDetails.getAcmoUrl().trim() + "/");

        // store() rewrites app.properties with every property just loaded plus current_pam_url.
        // With a null comment, only the timestamp line is added.
        OutputStream otpt = new FileOutputStream("app.properties");
        PAMProps.store(otpt, null);
        otpt.close();
        in.close(); 
        loginPageTitle.setText("PAM Multitab Client [" + PAMProps.get("current_pam_url") + "]");
        // Load notification counts now and then refresh them periodically
        new Thread() {
            public void run() {
                JSONArray cuntArray = APIController.getNotificationsCount(user.getUserId());
                // countTimerSeconds must be present and an integer in numbersFromPropertyFile.
                // Otherwise parseInt throws, this thread ends, and no counts are ever shown.
                Integer countTimerSeconds = Integer.parseInt(numbersFromPropertyFile.get("countTimerSeconds"));
                // KeyFrame handlers run on the FX thread, so each tick starts its own thread for
                // the network call and hands the result back with runLater. Calling the API
                // directly here would freeze the UI.
                Timeline countTimer = new Timeline(
                        new KeyFrame(Duration.seconds(countTimerSeconds), new EventHandler<ActionEvent>() {
                            @Override
                            public void handle(ActionEvent event) {
                                new Thread() {
                                    public void run() {
                                        JSONArray cuntArray = APIController.getNotificationsCount(user.getUserId());
                                        Platform.runLater(new Runnable() {
                                            public void run() {
                                                loadNotificationCountData(cuntArray);
                                            }
                                        });
                                    }
                                }.start();
                            }
                        }));
                // The timer repeats until the JVM exits. For example, countTimerSeconds 60 means
                // one poll a minute. Nothing here stops it, and every call of this method adds
                // another timer.
                countTimer.setCycleCount(Timeline.INDEFINITE);
                countTimer.play();
                // The first count is fetched on this background thread. Controls are only updated
                // through runLater, because JavaFX nodes must be changed on the FX thread.
                Platform.runLater(new Runnable() {
                    public void run() {
                        loadNotificationCountData(cuntArray);
                    }
                });
            }
        }.start();
    }
        HBox hBox = new HBox(loadingImageView);
        welcomeTabBorderPane.setCenter(hBox);
        BorderPane.setAlignment(hBox, Pos.CENTER);
        BorderPane.setMargin(hBox, new Insets(200, 0, 0, 350));

        topControls.setPrefWidth(sideBarWidth);

        primaryStage.setX(primaryScreenBounds.getMinX());
        primaryStage.setY(primaryScreenBounds.getMinY());
        primaryStage.setWidth(primaryScreenBounds.getWidth());
        primaryStage.setHeight(primaryScreenBounds.getHeight());

        sysOut("SessionLockoutTime:" + configurationDetails.getSessionLockoutTime());
        // The lockout time is logged first and then overridden with "1" when timeoutToOneMinute is
        // set.
        if (timeoutToOneMinute) {
            configurationDetails.setSessionLockoutTime("1");
        }

        // The welcome tab gives way to the dashboard. A failure in dashboardContentCreation is
        // only logged. If that leaves no tabs, Dashboard is added and reset is fired to fill it.
        if (tabPane.getTabs().contains(welcomeTab)) {
            tabPane.getTabs().remove(welcomeTab);
            try {

                dashboardContentCreation();

            } catch (Exception e) {
                LOGGER.info("In PAMApplication : IN setupafter successful login method Exception: " + e.getMessage());
            }
            if (tabPane.getTabs().size() == 0) {
                tabPane.getTabs().add(Dashboard);
                reset.fire();  
            }
        }

        createServiceTreeForUser(searchText);

        // Both timers start immediately on new non-daemon java.util.Timer threads: the session
        // manager every 30000 ms (30 s) and the lockout check every 1000 ms (1 s). They keep the
        // JVM alive until cancelled.
        Timer timer = new Timer();
        timer.schedule(new TimeBasedSessionManager(), 0, 30000);

        Timer timerLockOut = new Timer();
        timerLockOut.schedule(new PAMLockout(user), 0, 1000);

        // This is queued behind pending FX events and removes welcomeTab if it is still present at
        // that point.
        Platform.runLater(() -> {
            if (tabPane.getTabs().contains(welcomeTab)) {
                tabPane.getTabs().remove(welcomeTab);
            }
        });

        // The command-line session tab opens only while commandLineServiceActivated is false and a
        // session id was supplied.
        if (!commandLineServiceActivated && commandLineServiceSessionId != null) {
            Platform.runLater(() -> {
                addTab2(commandLineServiceSessionId);
            });
        }

        // With openServiceFlag, this only logs whether commandLineServiceId matches a loaded
        // service, ignoring case. The stage is not shown and the login window stays as it is. A
        // null commandLineServiceId never matches.
        if (openServiceFlag) {
            boolean FoundService = false;
            sysOut("Service count2:" + serviceDetails.size());
            sysOut("Service to compare:" + commandLineServiceId);
            for (ServiceDetails details : serviceDetails) {
                if (details.getServiceId().equalsIgnoreCase(commandLineServiceId)) {
                    FoundService = true;
                    break;
                }
            }
            sysOut("FoundService:" + FoundService);
        } else {
            primaryStage.show();
            userName.clear();
            password.clear();
            loginStage.hide();
        }

        // The UDP listener on 5555 starts only for command-line logins. The TCP listener on 4444
        // starts on every call.
        if (loggedByCMD) {
            udpServer = new UDPServer(5555);
            udpServer.start();
        }

        tcpServer = new TCPServer(4444);
        tcpServer.start();
        // The window handle is looked up by the title "PAM Multitab Client", after the stage has
        // been shown or not as decided above.
        PAMApplicationHWND = WindowManager.getWindowHandle("PAM Multitab Client");
    }

    /**
     * Rebuilds the file menu and the sidebar from user and configurationDetails. Users allowed
     * offline also get the two sync items. When IsRestrictedMode is null, only the file menu
     * changes.
     */
    private static void loadRAConfiguration() {
        fileMenu.getItems().clear();
        if (user.IsOfflineAllowed) {
            fileMenu.getItems().addAll(logoutCloseItem, logoutMenuItem, change_password, Clear_Cache, changeLang_menu, Sync_Offline_Log,Sync_Offline_Data);
        } else {
            fileMenu.getItems().addAll(logoutCloseItem, logoutMenuItem, change_password, Clear_Cache, changeLang_menu);
        }

        if (configurationDetails.IsRestrictedMode != null) {
            if (configurationDetails.IsRestrictedMode) {
                view_password.setDisable(true);
                my_pref.setDisable(true);
                notification_mb.setDisable(true);
                createFolderMyview.setDisable(true);
                addToMyview.setDisable(true);
                removeService.setDisable(true);
                favourite_menuitem.setDisable(true);
                prefrences.setDisable(true);
                view_pwd.setDisable(true);
                rename.setDisable(true);
                anim_button.setDisable(true);
                change_password.setDisable(true);
                Clear_Cache.setDisable(true);

                menus.setRight(hideShowButton);

                // The label reads "OFFLINE MODE" when offline, which also disables the My View,
                // Favourites and Recent buttons. Otherwise it reads "RESTRICTED MODE".
                Label lblRestriced = new Label("RESTRICTED MODE");
                if (Isoffline) {
                    lblRestriced = new Label("OFFLINE MODE");
                    mvbutton.setDisable(true);
                    fvbutton.setDisable(true);
                    rcbutton.setDisable(true);
                }

                Image userDelegation_ls = appIcons.get("user_delegation");
                ImageView userDelegationiv_ls = new ImageView();
                userDelegationiv_ls.setImage(userDelegation_ls);
                userDelegationiv_ls.setFitHeight(menuButtonSize);
                userDelegationiv_ls.setFitWidth(menuButtonSize);
                btnUserDelegationOffline = new Button();
                btnUserDelegationOffline.setGraphic(userDelegationiv_ls);
                btnUserDelegationOffline.setStyle("-fx-background-color:transparent;");

                Image rr_ls = appIcons.get("index_finger");
                ImageView  raiser_ls = new ImageView();
                raiser_ls.setImage(rr_ls);
                raiser_ls.setFitHeight(menuButtonSize);
                raiser_ls.setFitWidth(menuButtonSize);
                Image home_ls = appIcons.get("home");
                ImageView homeiv_ls = new ImageView();
                homeiv_ls.setImage(home_ls);
                homeiv_ls.setFitHeight(menuButtonSize);
                homeiv_ls.setFitWidth(menuButtonSize);

                Image userRequatLog_ls = appIcons.get("log-request");
                ImageView userRequatLogIV_ls = new ImageView();
                userRequatLogIV_ls.setImage(userRequatLog_ls);
                userRequatLogIV_ls.setFitHeight(menuButtonSize);
                userRequatLogIV_ls.setFitWidth(menuButtonSize);
                
                homeOffline = new Button();
                homeOffline.setGraphic(homeiv_ls);
                homeOffline.setStyle("-fx-background-color:transparent;");

                raise_requestOffline = new Button();
                raise_requestOffline.setGraphic(raiser_ls);
                raise_requestOffline.setStyle("-fx-background-color:transparent;");
                
                requestLogMenuBarOffline = new Button();
                requestLogMenuBarOffline.setGraphic(userRequatLogIV_ls);
                requestLogMenuBarOffline.setStyle("-fx-background-color:transparent;");
                
                SideBarMenuBox.getChildren().clear();
                SideBarMenuBox.getChildren().addAll(homeOffline, raise_requestOffline, btnUserDelegationOffline,requestLogMenuBarOffline,btnMyActivity);

                lblRestriced.setStyle("-fx-font-size:13; -fx-text-fill:#e5333a; -fx-font-weight: bold;");
                menus.setCenter(lblRestriced);

                // A restricted admin who is online gets only home, 2FA activation and VPN settings
                // in the sidebar.
                if (user.getUserType().toString().toLowerCase().equals("admin") && !Isoffline) {
                    SideBarMenuBox.getChildren().clear();
                    SideBarMenuBox.getChildren().addAll(home,btn2FAActivation, VPNSettingMenuBar);
                }
            } else {
                SideBarMenuBox.getChildren().clear();
                // Offline-capable users with an offline vault get a menu offering online and
                // offline access requests instead of the single raise-request button.
                if(user.IsOfflineAllowed && configurationDetails.IsEnableOfflineVault ){
                     raise_requestMenus.getItems().clear();
                     raise_requestMenuBar.getMenus().clear();
                    raise_requestMenus.getItems().addAll(onlineserviceAccessRequestWindow,offlineserviceAccessRequestWindow);
                    raise_requestMenuBar.getMenus().addAll(raise_requestMenus);
                    SideBarMenuBox.getChildren().addAll(home, raise_requestMenuBar, btnUserDelegation,requestLogMenuBar,btnMyActivity);
                }
                else{
                SideBarMenuBox.getChildren().clear();
                SideBarMenuBox.getChildren().addAll(home, raise_request, btnUserDelegation,requestLogMenuBar,btnMyActivity);
                }
                // Removing the button before re-adding it at index 2 keeps it third without ever
                // having it twice. The sidebar holds four items after the removal, so index 2 is
                // valid.
                if (configurationDetails.IsDelegationVisible != null) {
                    if (!configurationDetails.IsDelegationVisible) {
                        SideBarMenuBox.getChildren().remove(btnUserDelegation);
                    } else {
                        SideBarMenuBox.getChildren().remove(btnUserDelegation);
                        SideBarMenuBox.getChildren().add(2, btnUserDelegation);
                    }
                }
                if (configurationDetails.IsServicePwdChgScheduledVisible != null) {
                    if (!configurationDetails.IsServicePwdChgScheduledVisible) {
                        notification_mb.getItems().remove(passwordChangeScheduledWindow);
                    } else {
                        notification_mb.getItems().remove(passwordChangeScheduledWindow);
                        // Index 4 needs at least four other items in notification_mb, or add
                        // throws IndexOutOfBoundsException.
                        notification_mb.getItems().add(4, passwordChangeScheduledWindow);
                    }
                }
                // referenceTypeList is rebuilt from scratch, but referenceTypeListHM only
                // accumulates. For a duplicate Name, the later entry replaces the earlier one.
                if (configurationDetails.ReferenceTypeList != null) {
                    referenceTypeList = new ArrayList<>();
                    for (int i = 0; i < configurationDetails.ReferenceTypeList.size(); i++) {
                        DropDownData referenceTypeObj = configurationDetails.ReferenceTypeList.get(i);
                        referenceTypeList.add(referenceTypeObj);
                        String key = referenceTypeObj.Name;
                        referenceTypeListHM.put(key, referenceTypeObj);
                    }
                }
            }
        }
    }
    /**
     * Must run on the FX thread because it sets control text. Types not present in the array stay
     * 0, except password_change_Sch, which is static and keeps its previous value. Unknown
     * AccessType values are ignored.
     */
    private static void loadNotificationCountData(JSONArray cuntArray) {

        long read_mail = 0, unread_mail = 0, total_mail = 0, service_access = 0, ticket_request = 0, password_request = 0,total=0;
        JSONParser parser = new JSONParser();
        try {
            if(cuntArray!=null){
                for (int i = 0; i < cuntArray.size(); i++) {
                    // Each element is re-parsed from its JSON text. RecordCount comes back from
                    // json-simple as a Long when it is an integral number, which is what the casts
                    // below need.
                    JSONObject json_object = (JSONObject) parser.parse(cuntArray.get(i).toString());
                    String type = (String) json_object.get("AccessType");
    
                    if (type.equals("ServiceAccess")) {
                        service_access = (Long) json_object.get("RecordCount");
                    } else if (type.equals("ServicePassword")) {
                        password_request = (Long) json_object.get("RecordCount");
                    } else if (type.equals("ServiceTicket")) {
                        ticket_request = (Long) json_object.get("RecordCount");
                    } else if (type.equals("ServicePSC")) {
                        password_change_Sch = (Long) json_object.get("RecordCount");
                    } else if (type.equals("Read")) {
                        read_mail = (Long) json_object.get("RecordCount");
                    } else if (type.equals("Unread")) {
                        unread_mail = (Long) json_object.get("RecordCount");
                    } 
                }
            }
           
            // Only unread mail counts as new. The read count is parsed but not used.
            total_mail = unread_mail;
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        total_maila = Long.toString(total_mail);
        mailBoxWindow.setText(" " + total_maila + " new Mails.");
        // Scheduled password changes join the total whenever the flag is non-null, even when it is
        // false.
        if (configurationDetails.IsServicePwdChgScheduledVisible != null) {
            total = total_mail+ service_access + password_request + ticket_request + password_change_Sch;
        } else {
        total = total_mail+ service_access + password_request + ticket_request;
        }
        passwordRequestWindow.setText(" " + Long.toString(password_request) + " new Service Password Requests");
        serviceAccessWindow.setText(" " + Long.toString(service_access) + " new Service Access Requests");
        ticketRequestWindow.setText(" " + Long.toString(ticket_request) + " new Ticket Requests");
        passwordChangeScheduledWindow.setText(" " + Long.toString(password_change_Sch) + " new Password Change Scheduled");

        // The badge is capped for display: 9999 shows "9999", while 10000 or more shows "10K+".
        // notificationCountTotal still stores the exact total.
        if(total>=10000){
            lbl_notificatinCount.setText("10K+");
        }else{
             lbl_notificatinCount.setText(Long.toString(total));
        }
        notificationCountTotal = total;
        System.out.println("<<<Notification<<<Count<<<"+total);
    }
}
