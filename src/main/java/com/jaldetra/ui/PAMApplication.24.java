package com.jaldetra.ui;

import com.jaldetra.controller.APIController;
import com.jaldetra.controller.LaunchMultiService;
import com.jaldetra.controller.ServiceAccesWithTicketRequest;
import com.jaldetra.model.ConfigurationDetails;
import com.jaldetra.model.DropDownData;
import com.jaldetra.model.RdpOption;
import com.jaldetra.model.ServiceDetails;
import com.jaldetra.model.User;
import com.jaldetra.model.ViewPassword;
import com.jaldetra.utils.DatePickerExtender;
import com.jaldetra.utils.Logger;
import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import javafx.application.Application;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Orientation;
import javafx.scene.Cursor;
import javafx.scene.control.Accordion;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.Separator;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.TitledPane;
import javafx.scene.control.Tooltip;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.RowConstraints;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

public class PAMApplication extends Application {

    public static List<String> myTreeViewFolderServiceList = new ArrayList<String>();
    public static List<DropDownData> referenceTypeList = null;
    private static boolean htsflag = false;
    private static Label pss_label = new Label();
    private static Label ns_label = new Label();
    private static Label fieldserror_label = new Label();
    private static Label icv_label = new Label();
    private static HBox tab_details;
    private static Button home;
    private static double dashb_height;
    private static ImageView rr_refresh_iv;
    private static TitledPane raise_req;
    private static Tab Dashboard;
    private static ImageView rr_captcha;
    private static ImageView imgv;
    private static File exe_file;
    private static Stage primaryStage;
    private static BorderPane top = new BorderPane();
    private static BorderPane leftfinal = new BorderPane();
    private static TreeItem<String> rootNode = new TreeItem<String>("Services");
    private static Boolean fv_flag = false;
    private static Boolean rc_flag = false;
    private static Boolean df_flag = true;
    private static Boolean mv_flag = false;
    private static List<ServiceDetails> serviceDetails = new ArrayList<ServiceDetails>();
    public static User user = null;
    public static TabPane tabPane;
    private static Boolean dnd_flag = false;
    private static String searchText = "";

    private static Map<String, ServiceDetails> serviceDisplayNameServiceDetailsMap = new HashMap<String, ServiceDetails>();
    private static VBox dashb_content;
    private static ImageView refresh;
    public static ConfigurationDetails configurationDetails;
    private static TreeView<String> treeView;
    private static TreeView<String> recontreeView = new TreeView<String>();
    private static TreeView<String> favouritestreeView;
    public static final Logger LOGGER = new Logger();
    private static File icon_file;
    private static TextField textField = null;
    private static boolean isTreeviewActive = true;
    public static Map<String, Image> appIcons = new HashMap<String, Image>();
    private static boolean eng_flag = true;
    private static TreeView<String> myviewtreeView;
    private static Accordion accordion = null;
    private static TitledPane overview = null;
    private static TitledPane preferences = null;
    private static javafx.scene.control.TableView<ObservableList<String>> tableView = new javafx.scene.control.TableView<ObservableList<String>>();
    private static BorderPane top_tab = new BorderPane();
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
    private static HBox lob;
    private static Label lob_label;
    private static Label desc_4;
    private static Label desc_3;
    private static Label service_type = new Label();
    private static Label host_name = new Label();
    private static Label host_ip = new Label();
    private static Label user_name = new Label();
    private static Label loadmoredetali;
    private static Label domain = new Label();
    private static Label instance = new Label();
    private static Label desc_1;
    private static Label desc_2;
    private static Label my_prefer;
    private static Label close_ses;
    private static Label open_ses;
    private static Label view_pass;
    private static Label view_on_label;
    private static Label icon_upload_label;
    private static TextField icon_upload_tf = new TextField();
    private static Label rename_service_label;
    private static TextField rename_service_tf;
    private static Label description_label;
    private static TextArea description_tf;
    private static Label color_label;
    private static Label file_path_label;
    private static Label file_path_ServiceType = new Label("Service Type");
    private static Label lblPref_MasterServiceTypeDesc = new Label("");
    private static TextField file_path_tf = new TextField();
    private static Button file_upload_button = new Button();
    private static Button btnResetColor = new Button();
    private static Label ver_code_label;
    private static Label vp_desc_label;

    private static TitledPane v_password;
    private static Label config_com;
    private static Label access_type_label;
    private static Label rr_desc_label;
    private static Label ref_type_label;
    private static Label ref_det_label;
    static boolean IsOfflineRequest = false;
    private static Label rr_ver_code_label;
    private static Button submit;
    private static Button reset;
    private static MenuItem language_GB;
    private static ColorPicker color_picker;
    private static String captcha_value;
    private static Button mvbutton = new Button();
    private static Button rcbutton = new Button();
    private static Button fvbutton = new Button();
    private static Button dfbutton = new Button();
    public static Label error_label = new Label("ERROR");
    private static boolean viewon_flag;
    private static Label header_label_tab = new Label();
    private static TreeItem<String> rootNode_anim = new TreeItem<String>("Services");
    private static int selectedServiceAccessType = 1;

    public static ComboBox<String> preferencesMasterBox = new ComboBox<String>();

    public static Boolean Isoffline = false;
    private static Object obj = new Object();
    private static Object obj2 = new Object();
    private static String selectedItem;


    private static HBox dashb_center_content;
    private static VBox dashb_final;
    private static GridPane rr_gp;


    private static CheckBox view_on_cb = new CheckBox("Now");

    private static Label open_hr_label = new Label("Open for Hours");

    private static Label open_hr_tflabel = new Label("Open Till Hours");

    private static Label access_dur_label = new Label("Access Duration");

    // Builds the dashboard tab: session and preference buttons, the overview, preference and
    // view-password panels, and the raise-request form.
    public static void dashboardContentCreation() {
        // The tab cannot be closed. The title is a Label graphic rather than tab text so it can be
        // styled black.
        Dashboard = new Tab();
        Dashboard.setClosable(false);
        Dashboard.setText("");
        Dashboard.setGraphic(new Label("Dashboard"));
        Dashboard.getGraphic().setStyle("-fx-text-fill: black;");

        dashb_content = new VBox();
        VBox left_top = new VBox();
        close_session = new Button();
        GridPane dashBoardIconsGP = new GridPane();

        ImageView closesession = new ImageView(appIcons.get("endsession"));
        closesession.setFitHeight(30);
        closesession.setFitWidth(30);

        ImageView opensession = new ImageView(appIcons.get("opensession"));
        opensession.setFitHeight(30);
        opensession.setFitWidth(30);

        close_session.setGraphic(closesession);
        close_session.setId("captcha_refresh");
        close_session.setCursor(Cursor.HAND);
        close_session.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                // When this returns false the pss_label error dialog shows and nothing is
                // disconnected.
                boolean isSelected = handleDashboardActionButton();
                if (isSelected) {
                    // Only the first true flag counts, in the order default, My View, favourites,
                    // recent. At most one is expected to be set.
                    if (df_flag)
                        handleDisconnectActionMenu(treeView, tableView);
                    else if (mv_flag)
                        handleDisconnectActionMenu(myviewtreeView, tableView);
                    else if (fv_flag)
                        handleDisconnectActionMenu(favouritestreeView, tableView);
                    else if (rc_flag) {
                        handleDisconnectActionMenu(recontreeView, tableView);
                        // After a disconnect in the recent view, the recent tree is rebuilt only
                        // while the tree, not the table, is showing.
                        if (isTreeviewActive)
                            refreshRecentTree();
                    }

                } else
                    messageDialog(error_label.getText(), pss_label.getText(), "", primaryStage);


            }
        });

        open_session.setGraphic(opensession);
        open_session.setId("captcha_refresh");
        open_session.setCursor(Cursor.HAND);

        open_session.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {

                try {
                    // In table mode, opening goes through the table double-click handler with a
                    // null event. The view flags pick which tree backs the table.
                    if (isTreeviewActive == false) {
                        if (df_flag)
                            handleDoubleClickEventForTable(null, tableView, treeView);
                        else if (mv_flag)
                            handleDoubleClickEventForTable(null, tableView, myviewtreeView);
                        else if (fv_flag)
                            handleDoubleClickEventForTable(null, tableView, favouritestreeView);
                        else if (rc_flag)
                            handleDoubleClickEventForTable(null, tableView, recontreeView);
                        return;
                    }
                    if (df_flag) {
                        if (((TreeItem<String>) treeView.getSelectionModel().getSelectedItem()).equals(null) == false) {

                            // Only leaf items open a session, and never while a drag-and-drop is
                            // in progress (dnd_flag).
                            if (((TreeItem<String>) treeView.getSelectionModel().getSelectedItem()).getChildren().size() == 0 && !dnd_flag) {

                                ObservableList<TreeItem<String>> selectedData = treeView.getSelectionModel().getSelectedItems();
                                // With more than one item selected, the list of names is rebuilt
                                // from scratch and the multi-service launcher takes over. Items
                                // with no map entry, such as folders, are skipped, so they never
                                // reach it.
                                if (selectedData.size() > 1) {
                                    // The list is replaced rather than cleared, so anything still
                                    // holding the old list keeps the previous selection.
                                    myTreeViewFolderServiceList = new ArrayList<String>();
                                    for (TreeItem<String> connect : selectedData) {
                                        ServiceDetails serviceDtls = serviceDisplayNameServiceDetailsMap.get(connect.getValue());
                                        if (serviceDtls != null) {
                                            myTreeViewFolderServiceList.add(serviceDtls.getServiceDisplayName());
                                        }
                                    }
                                    LaunchMultiService.StartMultiService();
                                    return;
                                }


                                // The dialog opens when offline, when CheckServiceReference
                                // returns false, or when serviceReferenceMatchWithDB is true. Java
                                // evaluates || left to right, so the flag is read only after
                                // CheckServiceReference has returned, and never when offline.
                                if (Isoffline == true || (!ServiceAccesWithTicketRequest.CheckServiceReference(serviceDisplayNameServiceDetailsMap.get(treeView.getSelectionModel().getSelectedItem().getValue()).getServiceId(), serviceDisplayNameServiceDetailsMap.get(treeView.getSelectionModel().getSelectedItem().getValue()).getIpAddress()) || ServiceAccesWithTicketRequest.serviceReferenceMatchWithDB == true)) {
                                    // The service type is matched by substring in a fixed order:
                                    // "Oracle QA", then "Windows", then "App X-RDP". A type
                                    // containing more than one of these takes the first branch
                                    // that matches.
                                    if (serviceDisplayNameServiceDetailsMap.get(treeView.getSelectionModel().getSelectedItem().getValue()).getServiceType().contains("Oracle QA")) {
                                        // Oracle QA always offers the same two options, with ids 1
                                        // and 2, instead of the configured RDP options.
                                        List<RdpOption> options = new ArrayList<RdpOption>();
                                        RdpOption analyserOption = new RdpOption();
                                        analyserOption.setId(1);
                                        analyserOption.setOptionName("Analyser");

                                        RdpOption managerOption = new RdpOption();
                                        managerOption.setId(2);
                                        managerOption.setOptionName("Manager");

                                        options.add(analyserOption);
                                        options.add(managerOption);

                                        handleOracleQA("Oracle QA", treeView.getSelectionModel().getSelectedItem().getValue(), options);

                                    } else if (serviceDisplayNameServiceDetailsMap.get(treeView.getSelectionModel().getSelectedItem().getValue()).getServiceType().contains("Windows")) {
                                        List<RdpOption> windowsOptions = new ArrayList<RdpOption>();
                                        // Windows services get the full configured option list.
                                        // The empty list created just above is replaced straight
                                        // away.
                                        windowsOptions = configurationDetails.getRdpOption();
                                        handleOracleQA("RDP Session", treeView.getSelectionModel().getSelectedItem().getValue(), windowsOptions);
                                    } else if (serviceDisplayNameServiceDetailsMap.get(treeView.getSelectionModel().getSelectedItem().getValue()).getServiceType().contains("App X-RDP")) {
                                        // X-RDP offers only the configured options whose name
                                        // contains "Terminal" or "Console". The match is
                                        // case-sensitive, and an empty result still reaches
                                        // handleOracleQA.
                                        List<RdpOption> appXOptions = configurationDetails.getRdpOption().stream().filter(options -> options.getOptionName().contains("Terminal") || options.getOptionName().contains("Console")).collect(Collectors.toList());
                                        handleOracleQA("X-RDP Session", treeView.getSelectionModel().getSelectedItem().getValue(), appXOptions);
                                    } else {
                                        // Type ids are compared as strings. Ids "7", "0", "15",
                                        // "387" and "388" go to CheckLinuxChildApplication and
                                        // every other id opens a tab straight away with mode 1. An
                                        // id written differently, such as "07", does not match and
                                        // opens a tab.
                                        if (!serviceDisplayNameServiceDetailsMap.get(treeView.getSelectionModel().getSelectedItem().getValue()).getServiceTypeId().equals("7") && !serviceDisplayNameServiceDetailsMap.get(treeView.getSelectionModel().getSelectedItem().getValue()).getServiceTypeId().equals("0") && !serviceDisplayNameServiceDetailsMap.get(treeView.getSelectionModel().getSelectedItem().getValue()).getServiceTypeId().equals("15") && !serviceDisplayNameServiceDetailsMap.get(treeView.getSelectionModel().getSelectedItem().getValue()).getServiceTypeId().equals("387") && !serviceDisplayNameServiceDetailsMap.get(treeView.getSelectionModel().getSelectedItem().getValue()).getServiceTypeId().equals("388")) {
                                            addTab(treeView.getSelectionModel().getSelectedItem().getValue(), 1);
                                        } else {
                                            CheckLinuxChildApplication(treeView.getSelectionModel().getSelectedItem().getValue());
                                        }
                                    }
                                }
                            }
                        }
                    } else if (mv_flag) {
                        // In My View, a selected item with children counts as a folder. The whole
                        // folder is connected by user name and folder name before any multi-select
                        // or single-service handling.
                        ObservableList<TreeItem<String>> folderName = myviewtreeView.getSelectionModel().getSelectedItem().getChildren();
                        if (folderName.size() > 0) {
                            LaunchMultiService.MyViewFolderConnect(user.getUserName(), myviewtreeView.getSelectionModel().getSelectedItem().getValue());
                            return;
                        }
                        ObservableList<TreeItem<String>> selectedData = myviewtreeView.getSelectionModel().getSelectedItems();
                        if (selectedData.size() > 1) {
                            myTreeViewFolderServiceList = new ArrayList<String>();
                            for (TreeItem<String> connect : selectedData) {
                                ServiceDetails serviceDtls = serviceDisplayNameServiceDetailsMap.get(connect.getValue());
                                if (serviceDtls != null) {
                                    myTreeViewFolderServiceList.add(serviceDtls.getServiceDisplayName());
                                }
                            }
                            LaunchMultiService.StartMultiService();
                            return;
                        }


                        if (((TreeItem<String>) myviewtreeView.getSelectionModel().getSelectedItem()).equals(null) == false) {

                            if (((TreeItem<String>) myviewtreeView.getSelectionModel().getSelectedItem()).getChildren().size() == 0 && !dnd_flag) {

                                if (!ServiceAccesWithTicketRequest.CheckServiceReference(serviceDisplayNameServiceDetailsMap.get(myviewtreeView.getSelectionModel().getSelectedItem().getValue()).getServiceId(), serviceDisplayNameServiceDetailsMap.get(myviewtreeView.getSelectionModel().getSelectedItem().getValue()).getIpAddress()) || ServiceAccesWithTicketRequest.serviceReferenceMatchWithDB == true) {


                                    String selectedDisplayName = (String) myviewtreeView.getSelectionModel().getSelectedItem().getValue();
                                    // Same type-id routing as the default view: the five listed
                                    // ids go to CheckLinuxChildApplication and any other id opens
                                    // a tab with mode 1.
                                    if (!serviceDisplayNameServiceDetailsMap.get(selectedDisplayName).getServiceTypeId().equals("7") && !serviceDisplayNameServiceDetailsMap.get(selectedDisplayName).getServiceTypeId().equals("0") && !serviceDisplayNameServiceDetailsMap.get(selectedDisplayName).getServiceTypeId().equals("15") && !serviceDisplayNameServiceDetailsMap.get(selectedDisplayName).getServiceTypeId().equals("387") && !serviceDisplayNameServiceDetailsMap.get(selectedDisplayName).getServiceTypeId().equals("388")) {
                                        addTab(myviewtreeView.getSelectionModel().getSelectedItem().getValue(), 1);
                                    } else {
                                        CheckLinuxChildApplication(selectedDisplayName);

                                    }
                                }
                            }
                        }

                    } else if (fv_flag) {
                        ObservableList<TreeItem<String>> selectedData = favouritestreeView.getSelectionModel().getSelectedItems();
                        if (selectedData.size() > 1) {
                            myTreeViewFolderServiceList = new ArrayList<String>();
                            for (TreeItem<String> connect : selectedData) {
                                ServiceDetails serviceDtls = serviceDisplayNameServiceDetailsMap.get(connect.getValue());
                                if (serviceDtls != null) {
                                    myTreeViewFolderServiceList.add(serviceDtls.getServiceDisplayName());
                                }
                            }
                            LaunchMultiService.StartMultiService();
                            return;
                        }

                        if (((TreeItem<String>) favouritestreeView.getSelectionModel().getSelectedItem()).equals(null) == false) {

                            if (((TreeItem<String>) favouritestreeView.getSelectionModel().getSelectedItem()).getChildren().size() == 0 && !dnd_flag) {

                                if (!ServiceAccesWithTicketRequest.CheckServiceReference(serviceDisplayNameServiceDetailsMap.get(favouritestreeView.getSelectionModel().getSelectedItem().getValue()).getServiceId(), serviceDisplayNameServiceDetailsMap.get(favouritestreeView.getSelectionModel().getSelectedItem().getValue()).getIpAddress()) || ServiceAccesWithTicketRequest.serviceReferenceMatchWithDB == true) {


                                    String selecteditemDisplayName = (String) favouritestreeView.getSelectionModel().getSelectedItem().getValue();
                                    // Same five-id routing as the other views, keyed on the
                                    // favourite's display name.
                                    if (!serviceDisplayNameServiceDetailsMap.get(selecteditemDisplayName).getServiceTypeId().equals("7") && !serviceDisplayNameServiceDetailsMap.get(selecteditemDisplayName).getServiceTypeId().equals("0") && !serviceDisplayNameServiceDetailsMap.get(selecteditemDisplayName).getServiceTypeId().equals("15") && !serviceDisplayNameServiceDetailsMap.get(selecteditemDisplayName).getServiceTypeId().equals("387") && !serviceDisplayNameServiceDetailsMap.get(selecteditemDisplayName).getServiceTypeId().equals("388")) {
                                        addTab(favouritestreeView.getSelectionModel().getSelectedItem().getValue(), 1);
                                    } else {
                                        CheckLinuxChildApplication(favouritestreeView.getSelectionModel().getSelectedItem().getValue());
                                    }
                                }

                            }
                        }
                    } else if (rc_flag) {
                        ObservableList<TreeItem<String>> selectedData = recontreeView.getSelectionModel().getSelectedItems();
                        if (selectedData.size() > 1) {
                            myTreeViewFolderServiceList = new ArrayList<String>();
                            for (TreeItem<String> connect : selectedData) {
                                ServiceDetails serviceDtls = serviceDisplayNameServiceDetailsMap.get(connect.getValue());
                                if (serviceDtls != null) {
                                    myTreeViewFolderServiceList.add(serviceDtls.getServiceDisplayName());
                                }
                            }
                            LaunchMultiService.StartMultiService();
                            return;
                        }

                        // In recent connections, a selected item with children, or an active
                        // drag-and-drop, ends the handler here without opening anything.
                        if (((TreeItem<String>) recontreeView.getSelectionModel().getSelectedItem()).equals(null) == true || ((TreeItem<String>) recontreeView.getSelectionModel().getSelectedItem()).getChildren().size() != 0 || dnd_flag) {
                            return;
                        }
                        if (!ServiceAccesWithTicketRequest.CheckServiceReference(serviceDisplayNameServiceDetailsMap.get(recontreeView.getSelectionModel().getSelectedItem().getValue()).getServiceId(), serviceDisplayNameServiceDetailsMap.get(recontreeView.getSelectionModel().getSelectedItem().getValue()).getIpAddress()) || ServiceAccesWithTicketRequest.serviceReferenceMatchWithDB == true) {
                            String recentConDispName = (String) recontreeView.getSelectionModel().getSelectedItem().getValue();
                            // Same five-id routing as the other views, keyed on the recent
                            // connection's display name.
                            if (!serviceDisplayNameServiceDetailsMap.get(recentConDispName).getServiceTypeId().equals("7") && !serviceDisplayNameServiceDetailsMap.get(recentConDispName).getServiceTypeId().equals("0") && !serviceDisplayNameServiceDetailsMap.get(recentConDispName).getServiceTypeId().equals("15") && !serviceDisplayNameServiceDetailsMap.get(recentConDispName).getServiceTypeId().equals("387") && !serviceDisplayNameServiceDetailsMap.get(recentConDispName).getServiceTypeId().equals("388")) {
                                addTab(recontreeView.getSelectionModel().getSelectedItem().getValue(), 1);
                            } else {
                                CheckLinuxChildApplication(recentConDispName);
                            }
                        }
                    }
                } catch (Exception e) {
                    LOGGER.info("In PAMApplication : IN opensession setonaction method Exception: " + e.getMessage());
                    messageDialog(error_label.getText(), pss_label.getText(), "", primaryStage);
                }
            }
        });


        HBox spacing = new HBox(new Label(""));
        spacing.setPrefWidth(60);

        Tooltip open_sessionTooltip = new Tooltip("Open Session");
        open_session.setTooltip(open_sessionTooltip);

        Tooltip close_sessionTooltip = new Tooltip("Close Session");
        close_session.setTooltip(close_sessionTooltip);

        close_ses = new Label("  Close Session") ;
        close_ses.setId("close_ses");
        open_ses = new Label("  Open Session") ;
        open_ses.setId("close_ses");


        VBox close_sess = new VBox();
        close_sess.getChildren().addAll(close_session);

        VBox open_sess = new VBox();
        open_sess.getChildren().addAll(open_session);

        HBox left = new HBox();
        left.setId("left");
        left.getChildren().add(left_top);

        VBox left_bottom = new VBox();

        VBox my_preference = new VBox();
        my_pref = new Button();
        Tooltip my_prefTooltip = new Tooltip("My Preference");
        my_pref.setTooltip(my_prefTooltip);
        ImageView mypref = new ImageView(appIcons.get("mypref"));
        mypref.setFitHeight(30);
        mypref.setFitWidth(30);
        my_pref.setGraphic(mypref);
        my_prefer = new Label("  My Preference");
        my_prefer.setId("close_ses");
        spacing.setPrefHeight(30);
        my_pref.setId("captcha_refresh");
        my_pref.setCursor(Cursor.HAND);
        my_preference.getChildren().addAll(my_pref);

        view_password = new Button();
        Tooltip view_passwordTooltip = new Tooltip("View Password");
        view_password.setTooltip(view_passwordTooltip);
        view_password.setCursor(Cursor.HAND);
        ImageView viewpass = new ImageView(appIcons.get("viewpass"));
        view_password.setId("captcha_refresh");
        viewpass.setFitHeight(30);
        viewpass.setFitWidth(30);
        view_password.setGraphic(viewpass);
        view_pass = new Label("View Password");
        view_pass.setId("close_ses");
        VBox viewpassword = new VBox();
        viewpassword.getChildren().addAll(view_password);

        left_bottom.getChildren().addAll(open_sess, viewpassword);
        left_top.getChildren().addAll(close_sess, my_preference);

        left_bottom.setSpacing(25);
        left_top.setSpacing(25);

        left.getChildren().add(left_bottom);
        left.setSpacing(70);

        HBox spacer_left = new HBox(new Label(" "));
        spacer_left.setPrefWidth(20);

        HBox left_hbox = new HBox();
        left_hbox.getChildren().addAll(spacer_left, left);

        dashb_center_content = new HBox();


        // A null IsRestrictedMode counts as not restricted. Only an explicit true disables these
        // buttons, and the matching panes further down.
        if (configurationDetails.IsRestrictedMode != null && configurationDetails.IsRestrictedMode == true) {
            view_password.setDisable(true);
            my_pref.setDisable(true);
        }

        accordion = new Accordion();
        overview = new TitledPane();
        preferences = new TitledPane();

        preferences.setText("My Preference");

        GridPane preferences_gp = new GridPane();


        HBox description = new HBox();
        description_label = new Label("Description");
        description_label.setId("description_label");
        description_tf = new TextArea();
        description_tf.setPrefHeight(80);
        description_tf.setPrefWidth(350);
        description_tf.setWrapText(true);
        description_tf.setId("description_tf");

        preferences_gp.add(description_label, 0, 0);
        preferences_gp.add(description_tf, 1, 0);

        HBox rename_service = new HBox();
        rename_service_label = new Label("Rename Service");
        rename_service_label.setId("description_label");
        rename_service_tf = new TextField();
        rename_service_tf.setId("rename_service_tf");
        rename_service_tf.setPrefWidth(290);

        preferences_gp.add(rename_service_label, 0, 1);
        preferences_gp.add(rename_service_tf, 1, 1);

        HBox icon_upload = new HBox();
        icon_upload.setSpacing(30);
        icon_upload_label = new Label("Icon Upload");
        icon_upload_label.setId("description_label");
        icon_upload_tf = new TextField();
        icon_upload_tf.setId("icon_upload_tf");
        Button icon_upload_button = new Button();
        icon_upload_button.setCursor(Cursor.HAND);
        icon_upload_button.setText("...");
        icon_upload_button.setId("icon_upload_button");
        // The chosen icon is reset each time the dashboard is built, so an old choice does not
        // carry over.
        icon_file = null;
        icon_upload_button.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                FileChooser filechooser = new FileChooser();
                FileChooser.ExtensionFilter imageFilter = new FileChooser.ExtensionFilter(
                        "Image Files",
                        "*.jpg",
                        "*.png"
                );
                filechooser.getExtensionFilters().add(imageFilter);
                // showOpenDialog returns null on cancel, so the field keeps the previous path.
                icon_file = filechooser.showOpenDialog(primaryStage);
                if (icon_file != null) {
                    icon_upload_tf.setText(icon_file.getAbsolutePath());
                }
            }
        });

        HBox color = new HBox();
        color_label = new Label("Color");
        color_label.setId("description_label");
        color_picker = new ColorPicker();
        // Light grey 225,225,225 is the default colour. Both reset handlers set the same value, so
        // all three must change together.
        color_picker.setValue(Color.rgb(225, 225, 225));
        color_picker.prefWidth(590);
        color_picker.setId("color_picker");

        HBox space_2 = new HBox(new Label(" "));
        space_2.setPrefHeight(20);
        HBox space_3 = new HBox(new Label(" "));

        HBox file_path = new HBox();
        file_path_label = new Label("File/exe Path");
        file_path_label.setId("description_label");
        file_path_ServiceType.setId("description_label");
        lblPref_MasterServiceTypeDesc.setPrefWidth(350);
        lblPref_MasterServiceTypeDesc.setWrapText(true);
        lblPref_MasterServiceTypeDesc.setId("description_label");
        file_path_tf = new TextField();
        file_path_tf.setId("file_path_tf");
        // An instance exists only so getClass().getResource can find "/style.css" at the classpath
        // root. If the file is missing, getResource returns null and toExternalForm throws.
        PAMApplication prefStyleOwner = new PAMApplication();
        preferencesMasterBox = new ComboBox();
        preferencesMasterBox.getStylesheets().add(prefStyleOwner.getClass().getResource("/style.css").toExternalForm());
        preferencesMasterBox.setId("preferencesMasterBox");
        file_upload_button.setCursor(Cursor.HAND);
        file_upload_button.setText("...");
        file_upload_button.setId("icon_upload_button");
        file_upload_button.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                FileChooser filechooser = new FileChooser();
                // No extension filter is set, so any file can be chosen. A cancel leaves the field
                // unchanged.
                exe_file = filechooser.showOpenDialog(primaryStage);
                if (exe_file != null) {
                    file_path_tf.setText(exe_file.getAbsolutePath());
                }
            }
        });

        btnResetColor.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                color_picker.setValue(Color.rgb(225, 225, 225));
            }
        });
        btnResetColor.setCursor(Cursor.HAND);

        btnResetColor.setGraphic(new ImageView(appIcons.get("restore")));

        btnResetColor.setStyle("-fx-cursor: hand;" +
                "-fx-background-color:transparent;");

        HBox space_4 = new HBox();
        space_4.setPrefHeight(20);
        space_3.setPrefHeight(20);

        HBox colorPcr = new HBox(20);
        colorPcr.getChildren().addAll(color_picker, btnResetColor);

        preferences_gp.add(icon_upload_label, 0, 2);
        preferences_gp.add(icon_upload_tf, 1, 2);
        preferences_gp.add(icon_upload_button, 2, 2);
        preferences_gp.add(color_label, 0, 3);
        preferences_gp.add(colorPcr, 1, 3);
        preferences_gp.add(file_path_ServiceType, 0, 4);
        preferences_gp.add(preferencesMasterBox, 1, 4);
        preferences_gp.add(lblPref_MasterServiceTypeDesc, 1, 5);
        preferences_gp.add(file_path_label, 0, 6);
        preferences_gp.add(file_path_tf, 1, 6);
        preferences_gp.add(file_upload_button, 2, 6);

        HBox space_5 = new HBox(new Label(" "));
        space_5.setPrefHeight(20);


        submit = new Button();
        submit.setCursor(Cursor.HAND);
        submit.setId("commnButtonCSS");
        submit.setText("Submit");
        submit.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                UpdateUserPreferences();
            }
        });

        reset = new Button();
        reset.setCursor(Cursor.HAND);
        reset.setId("commnButtonCSS");
        reset.setText("Reset");

        PAMApplication configStyleOwner = new PAMApplication();

        HBox buttons = new HBox();

        HBox space_6 = new HBox(new Label(" "));
        space_6.setPrefWidth(175);

        buttons.getChildren().addAll(space_6, reset, submit);
        buttons.setSpacing(20);

        preferences_gp.add(buttons, 1, 7);

        VBox pref_vbox = new VBox();
        preferences_gp.setHgap(10.0);
        preferences_gp.setVgap(12.0);
        preferences.setContent(preferences_gp);

        reset.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                description_tf.clear();
                rename_service_tf.clear();
                icon_upload_tf.clear();

                color_picker.setValue(Color.rgb(225, 225, 225));
                file_path_tf.clear();
            }
        });
        pref_vbox.setSpacing(20);
        pref_vbox.setStyle("-fx-background-color:#efefef;");

        my_pref.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                boolean isSelected = handleDashboardActionButton();
                if (isSelected) {
                    // Only access type 1 may open preferences. Any other value shows the toast and
                    // leaves the pane shut.
                    if (selectedServiceAccessType == 1) {
                        preferences.requestFocus();
                        preferences.setExpanded(true);
                    } else {
                        makeToast(primaryStage, "Cannot set preferences, Not a permanent service");
                    }
                } else
                    messageDialog(error_label.getText(), pss_label.getText(), "", primaryStage);
            }
        });

        v_password = new TitledPane();
        v_password.setText("View Password");

        lob = new HBox();
        GridPane overview_gp = new GridPane();
        lob_label = new Label("LOB");
        lob_label.setId("description_label");
        lob_value = new Label("Loading...");
        lob_value.setId("lob_value");
        service_type.setId("description_label");
        service_type_value = new Label("Loading...");
        service_type_value.setId("lob_value");

        HBox ser_type = new HBox();
        host_name = new Label("Host Name");
        host_name.setId("description_label");
        host_name_value = new Label("Loading...");
        host_name_value.setId("lob_value");
        host_name_value.setId("lob_value");

        HBox host_name_hbox = new HBox();
        host_ip = new Label("Host IP");
        host_ip.setId("description_label");
        host_ip_value = new Label("Loading...");
        host_ip_value.setId("lob_value");

        HBox host_ip_hbox = new HBox();
        user_name = new Label("User Name");
        user_name.setId("description_label");
        user_name_value = new Label("Loading...");
        user_name_value.setId("lob_value");

        HBox user_name_hbox = new HBox();
        domain = new Label("Domain");
        domain.setId("description_label");
        domain_value = new Label("Loading...");
        domain_value.setId("lob_value");

        HBox domain_hbox = new HBox();
        instance = new Label("Instance");
        instance.setId("description_label");
        instance_value = new Label("Loading...");
        instance_value.setId("lob_value");

        HBox instance_hbox = new HBox();
        desc_1 = new Label("Description 1");
        desc_1.setId("description_label");
        desc_1_value = new Label("Loading...");
        desc_1_value.setId("lob_value");

        HBox desc_1_hbox = new HBox();
        desc_2 = new Label("Description 2");
        desc_2.setId("description_label");
        desc_2_value = new Label("Loading...");
        desc_2_value.setId("lob_value");

        HBox desc_2_hbox = new HBox();
        desc_3 = new Label("Description 3");
        desc_3.setId("description_label");
        desc_3_value = new Label("Loading...");
        desc_3_value.setId("lob_value");

        HBox desc_3_hbox = new HBox();
        desc_4 = new Label("Description 4");
        desc_4.setId("description_label");
        desc_4_value = new Label("Loading...");
        desc_4_value.setId("lob_value");
        desc_4_value.setWrapText(true);
        desc_4_value.setMaxWidth(500);

        final EventHandler<MouseEvent> mouseEventHandle = event -> loadMoreDetailClicked(event);

        loadmoredetali = new Label("Load More Detail");
        loadmoredetali.setId("description_label");

        loadmoredetali.addEventHandler(MouseEvent.MOUSE_CLICKED, mouseEventHandle);

        HBox desc_4_hbox = new HBox();
        overview_gp.add(lob_label, 0, 0);
        overview_gp.add(lob_value, 6, 0);

        overview_gp.add(service_type, 0, 3);
        overview_gp.add(service_type_value, 6, 3);

        overview_gp.add(host_name, 0, 6);
        overview_gp.add(host_name_value, 6, 6);

        overview_gp.add(host_ip, 0, 9);
        overview_gp.add(host_ip_value, 6, 9);

        overview_gp.add(user_name, 0, 12);
        overview_gp.add(user_name_value, 6, 12);

        overview_gp.add(loadmoredetali, 0, 15);

        overview_gp.setVgap(5);
        overview_gp.setHgap(8);

        VBox overview_vbox = new VBox();

        overview_vbox.getChildren().addAll(lob, ser_type, host_name_hbox, host_ip_hbox, user_name_hbox, domain_hbox, instance_hbox, desc_1_hbox, desc_2_hbox, desc_3_hbox, desc_4_hbox);
        overview_vbox.setSpacing(30);
        overview.setContent(overview_gp);
        overview.setId("overview");
        overview.setText("Overview");

        // This matches the button lock above: in restricted mode the preference and view-password
        // panes are disabled too.
        if (configurationDetails.IsRestrictedMode != null && configurationDetails.IsRestrictedMode == true) {
            preferences.setDisable(true);
            v_password.setDisable(true);
        }

        EventHandler<MouseEvent> mousehandler = new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent mouseEvent) {
                {
                    handleAccordionSelection();
                }
            }
        };

        overview.setOnMouseClicked(mousehandler);

        EventHandler<MouseEvent> mousehandler_pref = new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent mouseEvent) {
                {
                    handleAccordionSelection();
                }
            }
        };

        preferences.setOnMouseClicked(mousehandler_pref);

        EventHandler<MouseEvent> mousehandler_vpwd = new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent mouseEvent) {
                {
                    handleAccordionSelection();
                }
            }
        };

        v_password.setOnMouseClicked(mousehandler_vpwd);

        raise_req = new TitledPane();
        raise_req.setText("Raise Request");

        EventHandler<MouseEvent> mousehandler_raiseRequest = new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent mouseEvent) {
                {
                    handleAccordionSelection();
                }
            }
        };

        raise_req.setOnMouseClicked(mousehandler_raiseRequest);
        view_password.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                boolean isSelected = handleDashboardActionButton();
                if (isSelected) {
                    // The same access-type-1 rule guards viewing a password.
                    if (selectedServiceAccessType == 1) {
                        v_password.requestFocus();
                        v_password.setExpanded(true);
                    } else {
                        makeToast(primaryStage, "Cannot view password, Not a permanent service");
                    }
                } else
                    messageDialog(error_label.getText(), pss_label.getText(), "", primaryStage);
            }
        });


        HBox vp_desc_hbox = new HBox();
        vp_desc_label = new Label("Description");
        vp_desc_label.setId("description_label");
        TextArea vp_desc_tf = new TextArea();
        vp_desc_tf.setId("vp_desc_tf");

        vp_desc_tf.setPrefHeight(300);
        vp_desc_tf.setPrefWidth(350);
        vp_desc_tf.setWrapText(true);
        vp_desc_hbox.getChildren().addAll(vp_desc_label, vp_desc_tf);
        vp_desc_hbox.setSpacing(80);

        VBox vp_vbox = new VBox();
        HBox view_on_hbox = new HBox();

        view_on_label = new Label("View On");
        view_on_label.setId("description_label");

        DatePickerExtender view_on_tf = new DatePickerExtender();

        DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        Calendar calobj = Calendar.getInstance();

        Date calenderDate = calobj.getTime();

        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");

        // Formatting the current time to "dd/MM/yyyy HH:mm" and parsing it back drops seconds and
        // fractions. For example, 14:37:52.406 becomes 14:37:00.
        LocalDateTime StDate = LocalDateTime.parse((df.format(calenderDate)), formatter);
        view_on_tf.setDateTimeValue(StDate);
        view_on_cb.setId("lob_value");
        view_on_tf.setId("view_on_tf");
        view_on_cb.setSelected(true);
        viewon_flag = true;
        view_on_tf.setDisable(true);
        view_on_tf.setPrefWidth(300);


        VBox view_on = new VBox();

        open_hr_label.setId("lob_value");
        open_hr_comb = new ComboBox<String>();
        VBox open_hr_vbox = new VBox();
        open_hr_vbox.getChildren().addAll(open_hr_label, open_hr_comb);
        open_hr_vbox.setSpacing(5);
        open_hr_comb.setPrefWidth(300);
        open_hr_comb.setId("cmb");

        // Offers 1 to 99 hours. 100 is excluded by the loop bound.
        Integer openHours = 1;
        while(openHours < 100) {
            open_hr_comb.getItems().add(openHours.toString());
            openHours++;
        }

        open_hr_tflabel.setId("lob_value");
        TextField open_hr_tf = new TextField();
        open_hr_tf.setPrefWidth(300);
        open_hr_tf.setId("open_hr_tf");

        VBox open_hr_tfvbox = new VBox();

        HBox open_hr_tftime = new HBox();

        open_hr_tf.setDisable(true);

        // The default open-till time is view-on plus one hour. Because seconds are zero after the
        // truncation above, LocalDateTime.toString gives "yyyy-MM-ddTHH:mm", and swapping "T" for
        // a space shows, for example, "yyyy-MM-dd 15:37" for a 14:37 start.
        LocalDateTime startTime = view_on_tf.getDateTimeValue().plusHours(1);
        String STime = startTime != null ? startTime.toString() : "";
        open_hr_tf.setText(STime.toString().trim().replace("T", " "));
        open_hr_tftime.getChildren().addAll(open_hr_tf);
        open_hr_tfvbox.getChildren().addAll(open_hr_tflabel, open_hr_tftime);
        open_hr_tfvbox.setSpacing(5);

        HBox viewon_time = new HBox();
        viewon_time.getChildren().addAll(view_on_tf);

        view_on.getChildren().addAll(view_on_cb, viewon_time, open_hr_vbox, open_hr_tfvbox);

        view_on.setSpacing(20);
        HBox bp_top_space = new HBox(new Label(" "));
        bp_top_space.setPrefWidth(40);
        HBox bp_left_space = new HBox(new Label(" "));
        bp_left_space.setPrefWidth(20);
        HBox bp_right_space = new HBox(new Label(" "));
        bp_right_space.setPrefWidth(20);
        HBox bp_bottom_space = new HBox(new Label(" "));
        bp_bottom_space.setPrefWidth(40);

        // BorderPane's constructor takes center, top, right, bottom, left, so the four spacer
        // boxes frame the view-on controls.
        BorderPane view_on_bp = new BorderPane(view_on, bp_top_space, bp_right_space, bp_bottom_space, bp_left_space);

        view_on_bp.setStyle("-fx-border-color: grey;");

        open_hr_comb.getSelectionModel().selectedIndexProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {

                // setValue(null) elsewhere also fires this listener. The null check stops a lookup
                // with index -1 in that case.
                if (open_hr_comb.getValue() != null) {
                    open_hr_tf.setText(null);
                    String selectedItem = (String) open_hr_comb.getItems().get((Integer) newValue);

                    // The chosen item is the number of hours, from 1 to 99, added to the view-on
                    // time. Picking "3" with view-on 23:30 gives 02:30 on the following day.
                    LocalDateTime startTime = view_on_tf.getDateTimeValue().plusHours(Long.parseLong(selectedItem));
                    String STime = startTime != null ? startTime.toString() : "";
                    open_hr_tf.setText(STime.trim().replace("T", " "));
                }
            }
        });

        // Any focus change on the date editor, gaining or losing, clears the hour choice, so a new
        // view-on date needs a fresh hour pick.
        view_on_tf.getEditor().focusedProperty().addListener(new ChangeListener<Boolean>() {

            @Override
            public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
                open_hr_comb.setValue(null);
            }
        });

        view_on_cb.selectedProperty().addListener(new ChangeListener<Boolean>() {

            @Override
            public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
                // "Now" ticked resets view-on to the current minute and locks the picker. Unticked
                // unlocks it, starting from the current minute, and refreshes open-till to one
                // hour later.
                if (view_on_cb.isSelected() == true) {
                    viewon_flag = true;

                    DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                    Calendar calobj = Calendar.getInstance();
                    Date calenderDate = calobj.getTime();
                    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
                    LocalDateTime StDate = LocalDateTime.parse((df.format(calenderDate)), formatter);
                    view_on_tf.setDateTimeValue(StDate);
                    view_on_tf.setDisable(true);

                    LocalDateTime startTime = view_on_tf.getDateTimeValue().plusHours(1);
                    String STime = startTime != null ? startTime.toString() : "";
                    open_hr_comb.setValue(null);
                } else {
                    viewon_flag = false;
                    view_on_tf.setDisable(false);

                    DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                    Calendar calobj = Calendar.getInstance();
                    Date calenderDate = calobj.getTime();
                    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
                    LocalDateTime StDate = LocalDateTime.parse((df.format(calenderDate)), formatter);
                    view_on_tf.setDateTimeValue(StDate);

                    LocalDateTime startTime = view_on_tf.getDateTimeValue().plusHours(1);
                    String STime = startTime != null ? startTime.toString() : "";
                    open_hr_tf.setText(STime.trim().replace("T", " "));
                    open_hr_comb.setValue(null);
                }
            }
        });


        view_on_hbox.getChildren().addAll(view_on_label, view_on_bp);
        view_on_hbox.setSpacing(95);

        HBox ver_code = new HBox();
        ver_code_label = new Label("Verification Code");
        ver_code_label.setId("description_label");
        TextField ver_code_tf = new TextField();
        ver_code_tf.setId("view_on_tf");
        ver_code_tf.setPrefWidth(150);
        VBox vercodetf_vb = new VBox();
        HBox spacer_hb = new HBox(new Label(""));
        spacer_hb.setPrefHeight(10);
        vercodetf_vb.getChildren().addAll(spacer_hb, ver_code_tf);

        final PAMApplication captchaGenerator = new PAMApplication();

        imgv = new ImageView(captchaGenerator.captchaImageGen());
        imgv.setFitWidth(140);

        captcha_refresh = new Button();
        refresh = new ImageView(appIcons.get("refresh"));

        refresh.setFitHeight(20);
        refresh.setFitWidth(20);

        // The negative left padding pulls the refresh icon back over the right edge of the captcha
        // image.
        captcha_refresh.setPadding(new Insets(15, 0, 0, -55));

        captcha_refresh.setGraphic(refresh);
        captcha_refresh.setId("captcha_refresh");
        captcha_refresh.setCursor(Cursor.HAND);

        HBox cap_space = new HBox(new Label(" "));
        cap_space.setPrefWidth(10);

        ver_code.getChildren().addAll(vercodetf_vb, imgv, captcha_refresh);
        ver_code.setSpacing(20);

        captcha_refresh.setOnAction(new EventHandler<ActionEvent>() {

            @Override
            public void handle(ActionEvent event) {
                // The row is cleared and rebuilt in the same order, so the new image takes the old
                // one's place between the text field and the button.
                imgv = new ImageView(captchaGenerator.captchaImageGen());
                imgv.setFitWidth(140);

                ver_code.getChildren().clear();
                ver_code.getChildren().addAll(vercodetf_vb, imgv, captcha_refresh);

            }
        });

        ver_submit.setText("Submit");
        ver_reset.setText("Reset");
        ver_submit.setId("commnButtonCSS");
        ver_reset.setId("commnButtonCSS");
        HBox ver_buttons_hbox = new HBox();
        ver_buttons_hbox.getChildren().addAll(ver_reset, ver_submit);
        ver_buttons_hbox.setSpacing(20);
        HBox spac_final = new HBox();
        HBox ver_spacing = new HBox();
        ver_spacing.setPrefWidth(202);
        spac_final.getChildren().addAll(ver_spacing, ver_buttons_hbox);

        vp_vbox.getChildren().addAll(vp_desc_hbox, view_on_hbox, ver_code, spac_final);
        vp_vbox.setSpacing(30);
        GridPane viewpassword_gp = new GridPane();

        viewpassword_gp.add(vp_desc_label, 0, 0);
        viewpassword_gp.add(vp_desc_tf, 1, 0);


        viewpassword_gp.add(view_on_label, 0, 2);
        viewpassword_gp.add(view_on_bp, 1, 3);
        viewpassword_gp.add(ver_code_label, 0, 5);
        viewpassword_gp.add(ver_code, 1, 5);
        viewpassword_gp.add(spac_final, 1, 6);
        viewpassword_gp.setHgap(20);
        viewpassword_gp.setVgap(8);

        ver_reset.setOnAction(new EventHandler<ActionEvent>() {

            @Override
            public void handle(ActionEvent event) {
                vp_desc_tf.clear();
                DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                Calendar calobj = Calendar.getInstance();
                Date calenderDate = calobj.getTime();
                DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
                LocalDateTime StDate = LocalDateTime.parse((df.format(calenderDate)), formatter);
                view_on_tf.setDateTimeValue(StDate);

                view_on_tf.setDisable(true);
                LocalDateTime startTime = view_on_tf.getDateTimeValue().plusHours(1);
                String STime = startTime != null ? startTime.toString() : "";

                open_hr_tf.setText(STime.toString().trim().replace("T", " "));
                view_on_cb.setSelected(true);

                ver_code_tf.clear();
                open_hr_comb.setValue("");
                timepicker_hr_viewpwd.setValue(null);
                timepicker_min_viewpwd.setValue(null);
                // This regenerates the captcha image alongside the field reset, so the cleared
                // code field never matches a code already shown.
                captcha_refresh.fire();

            }
        });

        ver_submit.setOnAction(new EventHandler<ActionEvent>() {

            @Override
            public void handle(ActionEvent event) {

                String selected_item = null;
                ViewPassword vp_obj = new ViewPassword();
                try {
                    if (df_flag) {
                        if (isTreeviewActive)
                            selected_item = (String) treeView.getSelectionModel().getSelectedItem().getValue();
                        else
                            selected_item = handleDefaultViewTableSingleClick(tableView);
                    } else if (mv_flag) {
                        if (isTreeviewActive)
                            selected_item = (String) myviewtreeView.getSelectionModel().getSelectedItem().getValue();
                        else
                            selected_item = handleDefaultViewTableSingleClick(tableView);
                    } else if (rc_flag) {
                        if (isTreeviewActive)
                            selected_item = (String) recontreeView.getSelectionModel().getSelectedItem().getValue();
                        else
                            selected_item = handleDefaultViewTableSingleClick(tableView);
                    } else if (fv_flag) {
                        if (isTreeviewActive)
                            selected_item = (String) favouritestreeView.getSelectionModel().getSelectedItem().getValue();
                        else
                            selected_item = handleDefaultViewTableSingleClick(tableView);
                    }
                } catch (NullPointerException e) {
                    LOGGER.info("In PAMApplication : IN ver submit method Exception: " + e.getMessage());
                    selected_item = null;
                } catch (Exception e) {
                    LOGGER.info("In PAMApplication : IN ver submit method Exception: " + e.getMessage());
                }
                if (selected_item != null) {
                    if (view_on_tf.getValue() != null) {

                        // Submission needs a description, an hour choice and a non-empty open-till
                        // text. If any is missing, the fields-error dialog shows.
                        if (!((vp_desc_tf.getText()).equals("")) && !(((LocalDate) view_on_tf.getValue()).equals("")) && !(open_hr_comb.getValue() == null) && !(open_hr_tf.getText().equals(""))) {
                            // The typed code must equal captcha_value exactly, including case. A
                            // mismatch shows the icv_label dialog and sends nothing.
                            if (ver_code_tf.getText().equals(captcha_value)) {
                                // The service id comes from the first entry whose display name
                                // matches. If none matches, the id is left unset.
                                for (ServiceDetails sd : serviceDetails) {
                                    if (sd.getServiceDisplayName().equals(selected_item)) {
                                        vp_obj.setServiceId(sd.getServiceId());
                                        break;
                                    }
                                }
                                vp_obj.setUserId(user.getUserId());
                                vp_obj.setUserSessionId(user.getUserSessionId());
                                vp_obj.setRSPDescription(vp_desc_tf.getText());
                                // View-on is sent as the text "true" or "false", not as a boolean.
                                if (viewon_flag == true) {
                                    vp_obj.setRSPViewOn("true");
                                } else
                                    vp_obj.setRSPViewOn("false");
                                Integer view_on_hr_int = Integer.parseInt(open_hr_comb.getValue().toString());
                                LocalDateTime startTime = view_on_tf.getDateTimeValue();
                                String STime = startTime != null ? startTime.toString() : "";
                                // The view-on date goes out as LocalDateTime.toString, with a "T"
                                // separator and no seconds when they are zero.
                                vp_obj.setRSPViewOnDate(STime);
                                // This turns the displayed "yyyy-MM-dd HH:mm" back into ISO form
                                // by putting "T" back between date and time.
                                vp_obj.setRSPOpenTillDate(open_hr_tf.getText().replace(" ", "T"));
                                vp_obj.setRequestOpenForHours(open_hr_comb.getValue().toString());
                                vp_obj.setLobID(2);
                                vp_obj.setUserName(user.getUserDisplayName());
                                vp_obj.setDomainName(user.getDomainName());
                                vp_obj.setVerificationCode(captcha_value);


                                APIController.raisePasswordViewRequest(vp_obj);

                            } else
                                messageDialog(error_label.getText(), icv_label.getText(), "", primaryStage);
                        } else
                            messageDialog(error_label.getText(), fieldserror_label.getText(), "", primaryStage);
                    } else
                        messageDialog(error_label.getText(), fieldserror_label.getText(), "", primaryStage);
                } else
                    messageDialog(error_label.getText(), ns_label.getText(), "", primaryStage);
            }
        });
        v_password.setContent(viewpassword_gp);
        vp_vbox.setStyle("-fx-background-color:#efefef;");

        VBox rr_vbox = new VBox();
        rr_gp = new GridPane();
        config_com = new Label("Configuration Commands");
        config_com.setId("description_label");
        config_com_tf = new ListView<String>();
        // Several configuration commands can be picked at once, and submit passes the whole
        // selection.
        config_com_tf.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        config_com_tf.setId("rr_desc_tf");
        config_com_tf.setPrefWidth(300);
        config_com_tf.setPrefHeight(250);
        config_com_tf.getStylesheets().add(configStyleOwner.getClass().getResource("/style.css").toExternalForm());
        config_com_tf.getStyleClass().add("list-view1");
        HBox config_com_hbox = new HBox();
        config_com_hbox.getChildren().addAll(config_com, config_com_tf);
        config_com_hbox.setSpacing(10);

        access_type_label = new Label("Access Type");
        access_type_label.setId("description_label");
        access_type_cb = new ComboBox<String>();
        access_type_cb.setDisable(false);
        // The order matters: reset selects index 0, "Permanent".
        access_type_cb.getItems().addAll("Permanent", "One Time", "Time Based");
        access_type_cb.setId("access_type_cb");

        HBox access_type_hbox = new HBox();
        access_type_hbox.getChildren().addAll(access_type_label, access_type_cb);
        access_type_hbox.setSpacing(112.5);

        rr_desc_label = new Label("Description");
        rr_desc_label.setId("description_label");
        rr_desc_tf = new TextArea();
        rr_desc_tf.setId("rr_desc_tf");
        rr_desc_tf.setPrefHeight(50);
        rr_desc_tf.setPrefWidth(300);
        rr_desc_tf.setWrapText(true);
        HBox rr_desc_hbox = new HBox();
        rr_desc_hbox.getChildren().addAll(rr_desc_label, rr_desc_tf);
        rr_desc_hbox.setSpacing(112.5);

        ref_type_label = new Label("Reference Type");
        ref_type_label.setId("description_label");
        ref_type_cb = new ComboBox<String>();
        ref_type_cb.setId("access_type_cb");

        if (referenceTypeList != null) {
            for (int refIndex = 0; refIndex < referenceTypeList.size(); refIndex++) {
                DropDownData refType = (DropDownData) referenceTypeList.get(refIndex);
                ref_type_cb.getSelectionModel().select(referenceTypeList.get(0).Name);
                ref_type_cb.getItems().add(refType.Name.trim());

            }
        }
        HBox ref_type_hbox = new HBox();
        ref_type_hbox.getChildren().addAll(ref_type_label, ref_type_cb);
        ref_type_hbox.setSpacing(95);

        ref_det_label = new Label("Reference Details");
        ref_det_label.setId("description_label");
        ref_det_tf = new TextField();
        ref_det_tf.setId("ref_det_tf");
        ref_det_tf.setPrefWidth(250);
        HBox ref_det_hb = new HBox();
        ref_det_hb.getChildren().addAll(ref_det_label, ref_det_tf);
        ref_det_hb.setSpacing(85);

        rr_ver_code_label = new Label("Verification Code     ");
        rr_ver_code_label.setId("description_label");
        rr_ver_code_tf = new TextField();
        rr_ver_code_tf.setId("rr_ver_code_tf");
        rr_ver_code_tf.setPrefWidth(140);

        rr_captcha = new ImageView(captchaGenerator.captchaImageGen());
        rr_captcha.setFitWidth(140);

        rr_refresh = new Button();
        rr_refresh_iv = new ImageView(appIcons.get("refresh"));

        rr_refresh_iv.setFitHeight(10);
        rr_refresh_iv.setFitWidth(10);

        rr_refresh.setGraphic(refresh);
        rr_refresh.setId("captcha_refresh");
        rr_refresh.setCursor(Cursor.HAND);
        rr_refresh.setPadding(new Insets(15, 0, 0, -48));

        HBox rr_vc_hbox = new HBox();
        HBox rr_space = new HBox();
        HBox tf_space = new HBox(new Label(""));
        tf_space.setPrefHeight(12);
        VBox rr_vercode_vb = new VBox();
        rr_vercode_vb.getChildren().addAll(tf_space, rr_ver_code_tf);
        rr_space.getChildren().addAll(rr_vercode_vb, rr_captcha, rr_refresh);
        rr_space.setSpacing(20);
        rr_vc_hbox.getChildren().addAll(rr_ver_code_label, rr_space);
        rr_vc_hbox.setSpacing(70);

        rr_submit.setText("Submit");
        rr_submit.setId("commnButtonCSS");
        rr_reset.setText("Reset");
        rr_reset.setId("commnButtonCSS");
        HBox rr_buttons = new HBox();
        HBox rr_button_space = new HBox(new Label(""));
        rr_button_space.setPrefWidth(180);
        rr_buttons.getChildren().addAll(rr_button_space, rr_reset, rr_submit);
        rr_buttons.setSpacing(20);

        rr_vbox.getChildren().addAll(config_com_hbox, access_type_hbox, rr_desc_hbox, ref_type_hbox, ref_det_hb, rr_vc_hbox, rr_buttons);
        rr_vbox.setSpacing(20);

        rr_refresh.setOnAction(new EventHandler<ActionEvent>() {

            @Override
            public void handle(ActionEvent event) {
                // Same rebuild for the raise-request captcha. The order text field, image, button
                // is kept.
                rr_captcha = new ImageView(captchaGenerator.captchaImageGen());
                rr_captcha.setFitWidth(140);

                rr_space.getChildren().clear();
                rr_space.getChildren().addAll(rr_vercode_vb, rr_captcha, rr_refresh);
                rr_space.setSpacing(20);
            }
        });

        access_dur_label.setId("description_label");
        date_picker_from = new DatePickerExtender();

        date_picker_from.setId("date_picker_from");

        date_picker_from.setPrefWidth(163);
        date_picker_to = new DatePickerExtender();

        date_picker_to.setId("date_picker_from");

        date_picker_to.setPrefWidth(163);
        ImageView information = new ImageView(appIcons.get("information"));
        Button inf_tag_ad = new Button();
        information.setFitHeight(20);
        information.setFitWidth(20);
        inf_tag_ad.setGraphic(information);
        min = new ComboBox<String>();
        min.setId("min");
        min.setPrefWidth(115);
        hour = new ComboBox<String>();
        hour.setPrefWidth(115);
        hour.setId("hour");

        HBox access_dur_hb = new HBox();
        HBox acc_dur_buttons = new HBox();
        acc_dur_buttons.getChildren().addAll(date_picker_from, date_picker_to);
        acc_dur_buttons.setSpacing(20);

        HBox time = new HBox();
        HBox min_hb = new HBox();
        min_label.setId("description_label");

        // Minute values are zero-padded to two digits
        Integer minute = 0;
        while(minute < 60){
            if(minute < 10){
                // int 0 plus a String concatenates, so 5 becomes "05" and 10 onwards are added
                // unchanged. This gives "00" to "59".
                min.getItems().add(0+minute.toString());
            }else
                min.getItems().add(minute.toString());
            minute++;
        }

        min_hb.getChildren().addAll(min, min_label);
        min_hb.setSpacing(10);

        HBox hour_hb = new HBox();
        hour_label.setId("description_label");

        Integer hourValue = 0;
        while(hourValue < 24){
            // Same zero padding for hours, giving "00" to "23".
            if(hourValue < 10)
                hour.getItems().add(0 + hourValue.toString());
            else
                hour.getItems().add(hourValue.toString());
            hourValue++;
        }

        hour_hb.getChildren().addAll(hour, hour_label);
        hour_hb.setSpacing(10);

        time.getChildren().addAll(hour_hb, min_hb);
        time.setSpacing(35);
        time_label.setId("description_label");
        HBox per_ses_dur = new HBox();
        per_ses_dur.getChildren().addAll(time_label, time);
        per_ses_dur.setSpacing(65);
        access_dur_hb.getChildren().addAll(access_dur_label, acc_dur_buttons);
        access_dur_hb.setSpacing(90);

        access_per_label.setId("description_label");

        HBox access_per_tp = new HBox();
        ImageView accper_inf = new ImageView(appIcons.get("information"));
        timeto_hr = new ComboBox<String>();
        timeto_min = new ComboBox<String>();

        Integer toHour = 0;
        while(toHour < 24){
            // Padded "00" to "23", matching the per-session hour box.
            if(toHour < 10)
                timeto_hr.getItems().add(0+toHour.toString());
            else
                timeto_hr.getItems().add(toHour.toString());

            toHour++;
        }

        Integer toMinute = 0;
        while(toMinute < 60){
            // Padded "00" to "59".
            if(toMinute < 10){
                timeto_min.getItems().add(0+toMinute.toString());
            }else
                timeto_min.getItems().add(toMinute.toString());

            toMinute++;
        }

        timeto_hr.setId("timeto_hr");
        timeto_min.setId("timeto_hr");
        timeto_hr.setPromptText("Hr");
        timeto_min.setPromptText("Min");

        timefrom_hr = new ComboBox<String>();
        timefrom_min = new ComboBox<String>();

        hour.setId("timeto_hr");
        min.setId("timeto_hr");
        timefrom_hr.setId("timeto_hr");
        timefrom_min.setId("timeto_hr");

        Integer fromHour = 0;
        while(fromHour < 24){
            // Padded "00" to "23".
            if(fromHour < 10)
                timefrom_hr.getItems().add(0+fromHour.toString());
            else
                timefrom_hr.getItems().add(fromHour.toString());
            fromHour++;
        }

        Integer fromMinute = 0;
        while(fromMinute < 60){
            // Padded "00" to "59".
            if(fromMinute < 10){
                timefrom_min.getItems().add(0+fromMinute.toString());
            }else
                timefrom_min.getItems().add(fromMinute.toString());
            fromMinute++;
        }

        timefrom_hr.setPromptText("Hr");
        timefrom_min.setPromptText("Min");
        timeto_hr.setPrefWidth(70);
        timeto_min.setPrefWidth(70);
        timefrom_hr.setPrefWidth(70);
        timefrom_min.setPrefWidth(70);

        Button accp_button = new Button();
        accper_inf.setFitHeight(20);
        accper_inf.setFitWidth(20);
        accp_button.setGraphic(accper_inf);

        accp_button.setStyle("-fx-background-color:transparent; ");
        access_per_tp.getChildren().addAll(timefrom_hr, timefrom_min, timeto_hr, timeto_min);

        HBox tp_final = new HBox();
        tp_final.getChildren().addAll(access_per_tp);


        access_per_tp.setSpacing(20);

        HBox access_per_hb = new HBox();
        access_per_hb.getChildren().addAll(access_per_label, tp_final);
        access_per_hb.setSpacing(100);

        // Rebuilds the raise-request grid for the chosen access type
        access_type_cb.valueProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                access_per_label.setVisible(true);
                // Every access-type change wipes both pickers and restarts them at the current
                // minute, so earlier dates are never kept.
                date_picker_from.setValue(null);
                date_picker_to.setValue(null);
                DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                Calendar calobj = Calendar.getInstance();
                Date calenderDate = calobj.getTime();
                DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
                LocalDateTime StDate = LocalDateTime.parse((df.format(calenderDate)), formatter);
                date_picker_from.setDateTimeValue(StDate);
                date_picker_to.setDateTimeValue(StDate);

                // "One Time" shows the duration and per-session time rows but leaves row 3 empty.
                // "Time Based" also fills row 3 with the access-period pickers. Any other value
                // drops the time rows and moves the remaining rows up.
                if (newValue.equals("One Time")) {

                    // The grid is cleared before re-adding because a JavaFX node can have only one
                    // parent. Adding a node already present would throw.
                    rr_gp.getChildren().clear();

                    rr_gp.add(config_com, 0, 0);
                    rr_gp.add(config_com_tf, 1, 0);
                    rr_gp.add(access_type_label, 0, 1);
                    rr_gp.add(access_type_cb, 1, 1);
                    rr_gp.add(access_dur_label, 0, 2);
                    rr_gp.add(acc_dur_buttons, 1, 2);
                    rr_gp.add(time_label, 0, 4);
                    rr_gp.add(time, 1, 4);
                    rr_gp.add(rr_desc_label, 0, 5);
                    rr_gp.add(rr_desc_tf, 1, 5);
                    rr_gp.add(ref_type_label, 0, 6);
                    rr_gp.add(ref_type_cb, 1, 6);
                    rr_gp.add(ref_det_label, 0, 7);
                    rr_gp.add(ref_det_tf, 1, 7);
                    rr_gp.add(rr_ver_code_label, 0, 8);
                    rr_gp.add(rr_space, 1, 8);
                    rr_gp.add(rr_buttons, 1, 9);
                    raise_req.requestFocus();
                } else if (newValue.equals("Time Based")) {
                    rr_gp.getChildren().clear();

                    rr_gp.add(config_com, 0, 0);
                    rr_gp.add(config_com_tf, 1, 0);
                    rr_gp.add(access_type_label, 0, 1);
                    rr_gp.add(access_type_cb, 1, 1);
                    rr_gp.add(access_dur_label, 0, 2);
                    rr_gp.add(acc_dur_buttons, 1, 2);
                    rr_gp.add(access_per_label, 0, 3);
                    rr_gp.add(tp_final, 1, 3);
                    rr_gp.add(time_label, 0, 4);
                    rr_gp.add(time, 1, 4);
                    rr_gp.add(rr_desc_label, 0, 5);
                    rr_gp.add(rr_desc_tf, 1, 5);
                    rr_gp.add(ref_type_label, 0, 6);
                    rr_gp.add(ref_type_cb, 1, 6);
                    rr_gp.add(ref_det_label, 0, 7);
                    rr_gp.add(ref_det_tf, 1, 7);
                    rr_gp.add(rr_ver_code_label, 0, 8);
                    rr_gp.add(rr_space, 1, 8);
                    rr_gp.add(rr_buttons, 1, 9);
                    raise_req.requestFocus();
                } else {
                    // This branch covers "Permanent", the first item, which the reset button
                    // selects.
                    rr_gp.getChildren().clear();

                    rr_gp.add(config_com, 0, 0);
                    rr_gp.add(config_com_tf, 1, 0);
                    rr_gp.add(access_type_label, 0, 1);
                    rr_gp.add(access_type_cb, 1, 1);
                    rr_gp.add(rr_desc_label, 0, 2);
                    rr_gp.add(rr_desc_tf, 1, 2);
                    rr_gp.add(ref_type_label, 0, 3);
                    rr_gp.add(ref_type_cb, 1, 3);
                    rr_gp.add(ref_det_label, 0, 4);
                    rr_gp.add(ref_det_tf, 1, 4);
                    rr_gp.add(rr_ver_code_label, 0, 5);
                    rr_gp.add(rr_space, 1, 5);
                    rr_gp.add(rr_buttons, 1, 6);
                    raise_req.requestFocus();

                }
            }
        });

        // A single constraint applies only to row 0, the configuration command list. It fixes that
        // row at 100 and lets it grow. Other rows keep default sizing.
        rr_gp.getRowConstraints().clear();
        RowConstraints regRow = new RowConstraints(100);
        regRow.setVgrow(Priority.ALWAYS);
        rr_gp.getRowConstraints().addAll(regRow);
        rr_gp.setHgap(20.0);
        rr_gp.setVgap(10.0);
        // This selects the first reference type once all items are in, so submit's reference-type
        // check passes unless the list is empty.
        ref_type_cb.getSelectionModel().selectFirst();
        raise_req.setContent(rr_gp);

        rr_submit.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {

                // Only access type and reference type are checked here. Dates, times, description,
                // details and the verification code go to AddRaiseRequestData as they are,
                // possibly null or empty.
                if (access_type_cb.getValue() != null && ref_type_cb.getValue() != null) {

                    ObservableList<String> config_com_tf_Val = null;
                    if (config_com_tf.getSelectionModel().getSelectedItems() != null)
                        config_com_tf_Val = config_com_tf.getSelectionModel().getSelectedItems();

                    AddRaiseRequestData(config_com_tf_Val, access_type_cb.getValue(),
                            date_picker_from.getDateTimeValue(), date_picker_to.getDateTimeValue(), timefrom_hr.getValue(), timefrom_min.getValue(), timeto_hr.getValue(), timeto_min.getValue(), hour.getValue(),
                            min.getValue(), rr_desc_tf.getText(), ref_type_cb.getValue(), ref_det_tf.getText(), rr_ver_code_tf.getText(), IsOfflineRequest);
                } else {
                    messageDialog(error_label.getText(), fieldserror_label.getText(), "", primaryStage);
                }
            }
        });


        rr_reset.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                config_com_tf.getSelectionModel().clearSelection();
                ref_type_cb.getSelectionModel().selectFirst();
                // Selecting "Permanent" fires the access-type listener when the value changes,
                // which rebuilds the grid without the time rows.
                access_type_cb.getSelectionModel().selectFirst();
                hour.setValue(null);
                min.setValue(null);
                rr_desc_tf.clear();
                ref_det_tf.clear();
                rr_ver_code_tf.clear();
                // Firing refresh makes a new captcha image, so an old code cannot be reused after
                // a reset.
                rr_refresh.fire();

            }
        });

        // Raise Request is not one of the starting panes. The home button restores exactly these
        // three.
        accordion.getPanes().addAll(overview, preferences, v_password);

        preferences.setId("overview");
        v_password.setId("overview");
        raise_req.setId("overview");

        dashb_final = new VBox();

        tab_details = new HBox();
        // The width is read once at build time and not bound, so later tab-pane resizes do not
        // change it.
        tab_details.setPrefWidth(tabPane.getWidth());

        HBox spacer_tab = new HBox(new Label(" "));
        spacer_tab.setPrefWidth(10);
        light_icon.setFitWidth(20);
        light_icon.setFitHeight(15);

        header_label_tab.setText("Select a service");

        header_label_tab.setId("header_label_tab");
        tab_details.getChildren().addAll(header_label_tab);
        tab_details.setSpacing(10);
        tab_details.setPrefHeight(15);
        BorderPane tabdetails_bpane = new BorderPane(tab_details, null, null, null, null);
        tabdetails_bpane.setId("left");
        accordion.setPrefHeight(dashb_center_content.getHeight());
        accordion.setPrefWidth(primaryStage.getWidth());

        dashBoardIconsGP.add(open_session, 0, 0, 1, 1);
        dashBoardIconsGP.add(close_session, 0, 2, 1, 1);
        dashBoardIconsGP.add(my_pref, 0, 4, 1, 1);
        dashBoardIconsGP.add(view_password, 0, 6, 1, 1);
        dashBoardIconsGP.setHgap(5.0);
        dashBoardIconsGP.setVgap(5.0);
        dashBoardIconsGP.setPadding(new Insets(20, 1, 10, 5));
        accordion.setPadding(new Insets(20, 5, 10, 5));
        // This is read from the stage at build time. An 800-high stage gives 730 here and for the
        // separator below.
        dashBoardIconsGP.setMinHeight(primaryStage.getHeight() - 70);
        Separator dashb_center_content_sparator = new Separator();
        dashb_center_content_sparator.setOrientation(Orientation.VERTICAL);
        dashb_center_content_sparator.setPrefHeight(primaryStage.getHeight() - 70);
        dashb_center_content_sparator.setMinHeight(primaryStage.getHeight() - 70);
        dashb_center_content_sparator.setMaxHeight(primaryStage.getHeight() - 70);

        dashb_center_content.getChildren().addAll(dashBoardIconsGP, dashb_center_content_sparator, accordion);
        dashb_center_content.setSpacing(5);

        dashb_content.getChildren().addAll(tabdetails_bpane, dashb_center_content);

        sp.setContent(dashb_content);
        sp.setPadding(new Insets(-1, 00, 0, 00));
        sp.setOpacity(10.0);
        sp.setVbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);

        dashb_content.setId("dashb_content");
        tab_details.setId("tab_details");

        home.setOnAction(new EventHandler<ActionEvent>() {

            @Override
            public void handle(ActionEvent event) {

                open_session.disableProperty().setValue(false);
                close_session.disableProperty().setValue(false);
                my_pref.disableProperty().setValue(false);
                view_password.disableProperty().setValue(false);

                htsflag = false;
                textField.clear();

                try {
                    // The raise-request tree thread is suspended only if it exists and is still
                    // alive.
                    if (raiseRequestTreeviewThread != null && raiseRequestTreeviewThread.isAlive())
                        raiseRequestTreeviewThread.suspend();

                    // The reset runs only while the raise-request pane is showing. Otherwise home
                    // only re-enables the buttons and clears the search field.
                    if (accordion.getPanes().contains(raise_req)) {

                        clearDashBoard();

                        accordion.getPanes().clear();
                        // rr_refresh was given this same refresh ImageView further up. A node can
                        // sit in only one parent, so a new ImageView is built here to give
                        // captcha_refresh its icon back.
                        refresh = new ImageView(appIcons.get("refresh"));
                        refresh.setFitHeight(20);
                        refresh.setFitWidth(20);
                        captcha_refresh.setGraphic(refresh);
                        accordion.getPanes().addAll(overview, preferences, v_password);
                        // The four view buttons are re-enabled only when svdmapflag is set. The
                        // default view is fired either way.
                        if (svdmapflag) {
                            dfbutton.disableProperty().setValue(false);
                            mvbutton.disableProperty().setValue(false);
                            fvbutton.disableProperty().setValue(false);
                            rcbutton.disableProperty().setValue(false);
                        }
                        dfbutton.fire();
                        treeView = null;
                        rootNode.getChildren().clear();
                        // rootNode_anim keeps the label "Services", which restores the root's name
                        // before the tree is rebuilt.
                        rootNode.setValue(rootNode_anim.getValue());
                        isRaiseQueryTreeView = false;
                        df_flag = true;
                        // The tree is rebuilt with the last search text, although the search field
                        // was cleared above.
                        createServiceTreeForUser(searchText);
                    }
                } catch (Exception e) {
                    LOGGER.info("In PAMApplication : IN home setonaction method Exception: " + e.getMessage());
                }
            }
        });

        accordion.setId("dashb_content");
        Dashboard.setId("Dashboard");

        leftfinal.widthProperty().addListener((ObservableValue<? extends Number> observable, Number oldValue, Number newValue) -> {
            leftWidthChanged(observable, oldValue, newValue);
        });

        dashb_content.setPrefHeight(top.getHeight() - top_tab.getHeight());
        // This is the current height of top minus the tab header, read once at build time.
        dashb_height = top.getHeight() - top_tab.getHeight();
        // English is applied by firing its menu item. A failure is only logged, and the dashboard
        // remains with its built-in labels.
        if (eng_flag) {
            try {
                language_GB.fire();
            } catch (Exception e) {
                LOGGER.info("In PAMApplication : In start method Exception: " + e.getMessage());
            }
        }
    }

}
