package com.jaldetra.ui;
import com.jaldetra.controller.ServiceAccesWithTicketRequest;
import com.jaldetra.model.ConfigurationDetails;
import com.jaldetra.model.RdpOption;
import com.jaldetra.model.ServiceDetails;
import com.jaldetra.model.ServiceStage;
import com.jaldetra.utils.Logger;
import com.jaldetra.utils.PAMApplicationHelper;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import javafx.application.Application;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextField;
import javafx.scene.control.TreeCell;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.stage.Modality;
import javafx.stage.Popup;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

/**
 * JavaFX entry point whose state is held in static fields and shared by all handlers. Services,
 * cells and tabs are looked up by display name.
 */
public class PAMApplication extends Application {
    public static ConfigurationDetails configurationDetails;
    public static final Logger LOGGER = new Logger();
    private static TreeView<String> treeView;
    private static Stage primaryStage;
    // Will be used to display the servcie stage in multiple tabs on the single stage
    public static TabPane tabPane;
    /**
     * Keyed by display name. The launch branches in handleMouseEvent call get on it directly, so
     * the clicked name must be present.
     */
    private static Map<String, ServiceDetails> serviceDisplayNameServiceDetailsMap = new HashMap<String, ServiceDetails>();
    // Service stage shown in each tab
    public static Map<Tab, ServiceStage> tabServiceStageMap = new HashMap<Tab, ServiceStage>();
    // holds node objects under tree
    private static TreeItem childNodeObj = null;

    private static ContextMenu addMenu = null;
    /**
     * Cell ids are cleared on every double click before a service is opened.
     */
    public static Map<String, TreeCell<String>> serviceDisplayNameCellMap = new HashMap<String, TreeCell<String>>();

    public static Map<String, Image> appIcons = new HashMap<String, Image>();

    private static Label tagexists_label = new Label();
    private static boolean df_srch_flag = false;
    private static Button cancelButton;
    private static TreeItem<String> rootNode = new TreeItem<>("Services");
    private static Boolean rc_flag = false;
    private static Boolean dnd_flag = false;
    private static String treeItem = "";
    private static Tab defaultView = new Tab();
    private static Boolean pop_dnd_flag = false;
    private static MenuItem addToMyview = new MenuItem("Add to My View");
    public static Boolean Isoffline = false;
    private static Object obj = new Object();
    private static Object obj2 = new Object();

    private static boolean anim_fag;
    private static boolean criticalflag = false;
    private static double yOffsetStage = 0;
    private static double xOffsetStage = 0;
    private static Label header_label = new Label("");
    public static Stage stage_alert = new Stage();

    private static boolean isRaiseQueryTreeView = false;

    /**
     * Timing state that lets two single clicks on the same service act as a double click.
     */
    private static LocalTime localTime1;
    private static LocalTime localTime2;

    private static String servicename1;
    private static String servicename2;

    /**
     * Primary double clicks open a service. Primary single clicks are paired by time and name, and
     * any other button shows the context menu. screenX and screenY are where the tag popup reopens
     * after a tag is saved.
     */
    public static void handleMouseEvent(MouseEvent mouseEvent, String serviceId, double screenX, double screenY, String serviceDisplayName) {
        if (mouseEvent.getButton().toString().equalsIgnoreCase("PRIMARY")) {
            if (mouseEvent.getClickCount() == 2) {
                // set id to null
                for (Map.Entry<String, TreeCell<String>> entry : serviceDisplayNameCellMap.entrySet()) {
                    // Cleared before any tab opens.
                    entry.getValue().setId(null);
                }

                PAMApplicationHelper.assignActiveImageToActiveTab();

                for (Map.Entry<Tab, ServiceStage> entry : tabServiceStageMap.entrySet()) {
                }

                // "Load More" rows are loaded here and then still go through the checks below.
                if(serviceDisplayName.contains("Load More")){
                    LoadMoreServicesForType(serviceDisplayName);
                }

                if (serviceDisplayName.contains("View More")) {
                    addTreeItemToPopup(serviceDisplayName, mouseEvent.getScreenX(), mouseEvent.getScreenY());
                } else {
                    if (!dnd_flag) {
                        if (!Isoffline) {
                            // if service is initiated using Service Ticket Api then check service reference.
                            if(ServiceAccesWithTicketRequest.CheckServiceReference(serviceDisplayNameServiceDetailsMap.get(serviceDisplayName).getServiceId(),
                                    serviceDisplayNameServiceDetailsMap.get(serviceDisplayName).getIpAddress())) {
                                if(!ServiceAccesWithTicketRequest.serviceReferenceMatchWithDB) {
                                    // Stopping here also skips the timer reset at the end of this
                                    // branch and the drag support set up at the end of the method.
                                    return;
                                }

                            }
                        }

                        // The type is tested with contains, so the order of the checks decides: a
                        // type containing both "Oracle QA" and "Windows" is handled as Oracle QA.
                        if (serviceDisplayNameServiceDetailsMap.get(serviceDisplayName).getServiceType().contains("Oracle QA")
                                || serviceDisplayNameServiceDetailsMap.get(serviceDisplayName).getServiceType().contains("Windows")
                                || serviceDisplayNameServiceDetailsMap.get(serviceDisplayName).getServiceType().contains("App X-RDP")) {
                            if (serviceDisplayNameServiceDetailsMap.get(serviceDisplayName).getServiceType().contains("Oracle QA")) {
                                // Oracle QA always offers two fixed choices, and their ids 1 and 2
                                // are the option ids passed on to addTab.
                                List<RdpOption> options = new ArrayList<RdpOption>();
                                RdpOption oracleQA = new RdpOption();
                                oracleQA.setId(1);
                                oracleQA.setOptionName("Analyser");
                                RdpOption windows = new RdpOption();
                                windows.setId(2);
                                windows.setOptionName("Manager");
                                options.add(oracleQA);
                                options.add(windows);
                                handleOracleQA("Oracle QA", serviceDisplayName, options);
                            } else if (serviceDisplayNameServiceDetailsMap.get(serviceDisplayName).getServiceType().contains("Windows")) {
                                List<RdpOption> windowsOptions = new ArrayList<RdpOption>();
                                // Windows offers every configured RDP option.
                                windowsOptions = configurationDetails.getRdpOption();
                                handleOracleQA("RDP Session", serviceDisplayName, windowsOptions);
                            } else if (serviceDisplayNameServiceDetailsMap.get(serviceDisplayName).getServiceType().contains("App X-RDP")) {
                                // Only options whose name contains "Terminal" or "Console" are
                                // kept. If none match, handleOracleQA receives an empty list and
                                // opens nothing.
                                List<RdpOption> xRdpOptions = configurationDetails.getRdpOption().stream().filter(options -> options.getOptionName().contains("Terminal") || options.getOptionName().contains("Console")).collect(Collectors.toList());
                                handleOracleQA("X-RDP Session", serviceDisplayName, xRdpOptions);
                            }
                        } else if (serviceDisplayNameServiceDetailsMap.get(serviceDisplayName).getServiceTypeId().equals("7") || serviceDisplayNameServiceDetailsMap.get(serviceDisplayName).getServiceTypeId().equals("0")
                                || serviceDisplayNameServiceDetailsMap.get(serviceDisplayName).getServiceTypeId().equals("15")
                                || serviceDisplayNameServiceDetailsMap.get(serviceDisplayName).getServiceTypeId().equals("387")
                                || serviceDisplayNameServiceDetailsMap.get(serviceDisplayName).getServiceTypeId().equals("388")) {
                            CheckLinuxChildApplication(serviceDisplayName);
                        } else {

                            // Services of any other type open directly with option id 1.
                            addTab(serviceDisplayName, 1);
                        }
                    } else {
                        addTab(serviceDisplayName, 1);
                    }
                }
                // A real double click also discards any pending single click, so the next single
                // click starts a fresh timing pair.
                localTime1 = null;
                localTime2 = null;
            }
            // Single click: two clicks on the same service within 4 seconds count as a double click
            else {

                // The first single click only records the time and the service name; the second
                // click is compared against them.
                if (localTime1 == null) {
                    localTime1 = LocalTime.now();     //current time
                    servicename1 = serviceDisplayName;
                } else {

                    localTime2 = LocalTime.now();     //current time

                    // Whole seconds, truncated toward zero: 10:00:01.2 to 10:00:04.9 gives 3 and
                    // counts as a double click, while exactly 4.0 seconds gives 4 and does not.
                    Long minutesBetween = ChronoUnit.SECONDS.between(localTime1, localTime2);
                    System.out.println("Diffrence between time in munutes : " + minutesBetween);
                    servicename2 = serviceDisplayName;
                    if (minutesBetween < 4 && servicename1.equals(servicename2)) {

                        // set id to null
                        for (Map.Entry<String, TreeCell<String>> entry : serviceDisplayNameCellMap.entrySet()) {
                            entry.getValue().setId(null);
                        }

                        PAMApplicationHelper.assignActiveImageToActiveTab();

                        for (Map.Entry<Tab, ServiceStage> entry : tabServiceStageMap.entrySet()) {
                        }

                        if(serviceDisplayName.contains("Load More")){
                            LoadMoreServicesForType(serviceDisplayName);
                        }

                        if (serviceDisplayName.contains("View More")) {
                            addTreeItemToPopup(serviceDisplayName, mouseEvent.getScreenX(), mouseEvent.getScreenY());
                        } else {
                            // This path has no ticket reference check and no App X-RDP case, and
                            // does nothing while dnd_flag is set. An App X-RDP service therefore
                            // falls through to the type id test or to addTab with option 1.
                            if (!dnd_flag) {
                                if (serviceDisplayNameServiceDetailsMap.get(serviceDisplayName).getServiceType().contains("Oracle QA")
                                        || serviceDisplayNameServiceDetailsMap.get(serviceDisplayName).getServiceType().contains("Windows")) {
                                    if (serviceDisplayNameServiceDetailsMap.get(serviceDisplayName).getServiceType().contains("Oracle QA")) {
                                        List<RdpOption> options = new ArrayList<RdpOption>();
                                        RdpOption oracleQA = new RdpOption();
                                        oracleQA.setId(1);
                                        oracleQA.setOptionName("Analyser");
                                        RdpOption windows = new RdpOption();
                                        windows.setId(2);
                                        windows.setOptionName("Manager");
                                        options.add(oracleQA);
                                        options.add(windows);
                                        handleOracleQA("Oracle QA", serviceDisplayName, options);
                                    } else if (serviceDisplayNameServiceDetailsMap.get(serviceDisplayName).getServiceType().contains("Windows")) {
                                        List<RdpOption> windowsOptions = new ArrayList<RdpOption>();
                                        windowsOptions = configurationDetails.getRdpOption();
                                        handleOracleQA("RDP Session", serviceDisplayName, windowsOptions);
                                    }
                                } else if (serviceDisplayNameServiceDetailsMap.get(serviceDisplayName).getServiceTypeId().equals("7") || serviceDisplayNameServiceDetailsMap.get(serviceDisplayName).getServiceTypeId().equals("0")
                                        || serviceDisplayNameServiceDetailsMap.get(serviceDisplayName).getServiceTypeId().equals("15")
                                        || serviceDisplayNameServiceDetailsMap.get(serviceDisplayName).getServiceTypeId().equals("387")
                                        || serviceDisplayNameServiceDetailsMap.get(serviceDisplayName).getServiceTypeId().equals("388")) {

                                    CheckLinuxChildApplication(serviceDisplayName);

                                } else {

                                    addTab(serviceDisplayName, 1);

                                }
                            }
                        }
                    }
                    // Cleared whether or not the two clicks matched, so a third click always
                    // starts a new pair instead of being compared with the second.
                    localTime1 = null;
                    localTime2 = null;
                }
                // Clicking the root node opens the table view, but not in the raise-query tree or
                // while anim_fag is set.
                TreeItem node = treeView.getSelectionModel().getSelectedItem();
                if (node.equals(rootNode) && !isRaiseQueryTreeView) {
                    if (!anim_fag) {
                        createTableView(mouseEvent, defaultView, treeView);
                    }
                }
                handleSingleLeftClickEvent(treeView);
            }
        }
        // On Right Click
        else {

            treeItem = serviceDisplayName;
            boolean isParentFlag = false;
            // While df_srch_flag is set, every node counts as a non-parent, so the menu appears
            // even on top-level nodes.
            if (!df_srch_flag) {
                for (TreeItem<String> child : rootNode.getChildren()) {
                    if (child.getValue().equals(treeItem)) {
                        isParentFlag = true;
                    }
                }
            } else {
                isParentFlag = false;
            }
            String flag = "1";
            String tagName = "";

            // Only the first two levels under the root are scanned. The match is case-insensitive,
            // while the parent test above is case-sensitive, and the last matching child becomes
            // childNodeObj.
            for (TreeItem<String> child : rootNode.getChildren()) {
                sysOut("parant Node=" + child.getValue());
                for (Object cld : child.getChildren()) {
                    TreeItem cldnode = (TreeItem) cld;
                    sysOut("child Node=" + cldnode.getValue());

                    if (cldnode.getValue().toString().equalsIgnoreCase(treeItem)) {
                        // Matching "View More" or "Load More" rows get no context menu.
                        if (treeItem.equalsIgnoreCase("View More") || treeItem.equalsIgnoreCase("Load More")) {
                            flag = "2";
                        }

                        childNodeObj = cldnode;
                    }
                }
            }

            if (flag.equalsIgnoreCase("1")) {
                if (addMenu != null) {
                    addMenu.hide();
                }
                if (!isParentFlag) {
                    // Shows the custom menu only on nodes that are not top-level parents
                    createRightClickActionMenu(mouseEvent, treeView);

                    // Relies on createRightClickActionMenu having assigned addMenu.
                    addMenu.show(treeView, mouseEvent.getSceneX(), mouseEvent.getSceneY());

                    if (!pop_dnd_flag) {
                        if (!rc_flag) {
                        }

                    }

                }

                // setOnAction replaces the previous handler, so each right click rebinds the
                // shared menu items to the latest selection instead of stacking handlers.
                addToMyview.setOnAction(new EventHandler<ActionEvent>() {
                    @Override
                    public void handle(ActionEvent t) {
                        addToMyViewFunction(null);
                    }
                });

                addMenuItem.setOnAction(new EventHandler<ActionEvent>() {
                    @Override
                    public void handle(ActionEvent t) {
                        final TextField tagName = new TextField();
                        tagName.setPromptText("Tag Name");
                        Button saveButton = new Button("Save");
                        saveButton.setStyle("-fx-cursor: hand;");

                        Image openIcon = appIcons.get("closeIcon");
                        ImageView openView = new ImageView(openIcon);
                        openView.setFitWidth(15);
                        openView.setFitHeight(15);

                        Button cancelButton = new Button();
                        cancelButton.setGraphic(openView);
                        cancelButton.setStyle("-fx-cursor: hand;");

                        HBox layout = new HBox(2, tagName, saveButton, cancelButton);
                        final Popup popup = new Popup();
                        popup.setAutoHide(true);
                        popup.setHideOnEscape(true);
                        popup.setX(mouseEvent.getScreenX());
                        popup.setY(mouseEvent.getScreenY());
                        popup.getContent().addAll(layout);
                        popup.show(primaryStage);

                        saveButton.setOnAction(new EventHandler<ActionEvent>() {
                            @Override
                            public void handle(ActionEvent t) {
                                // An empty tag name keeps the popup open and only changes the
                                // prompt.
                                if (!tagName.getText().isEmpty()) {
                                    boolean flag = setTagName(tagName.getText());
                                    if (flag) {
                                        popup.hide();

                                        // Check New Service List And Load Popup
                                        if (screenX != 0 && screenY != 0) {
                                            addTreeItemToPopup(tagName.getText(), screenX, screenY);
                                        }
                                    } else {
                                        flag = false;
                                        // The message shown comes from tagexists_label, which
                                        // setTagName is expected to fill when it returns false.
                                        displayErrorAlert(tagexists_label.getText(), false, true);
                                        tagName.setPromptText("Enter Tag Name");
                                    }
                                } else {
                                    tagName.setPromptText("Enter Tag Name");
                                }
                            }
                        });

                        cancelButton.setOnAction(new EventHandler<ActionEvent>() {
                            @Override
                            public void handle(ActionEvent t) {
                                popup.hide();
                            }
                        });
                    }
                });

            }
        }

        // To Drag Tab from one TabPane to Other
        DraggingTabPaneSupport support = new DraggingTabPaneSupport();
        // Runs after every handled mouse event except the early return above.
        support.addSupport(tabPane);
    }

    private static MenuItem addMenuItem = new MenuItem();

    private static List<String> list = new ArrayList<>();

    private static Button close;
    /**
     * serviceName is only used in the dialog title. Each option's id is the value handed to
     * addTab.
     */
    public static void handleOracleQA(String serviceName, String serviceDisplayName, List<RdpOption> options) {
        // Exactly one option opens the tab without asking. An empty list falls through both
        // branches and does nothing.
        if (options.size() == 1) {
            // add tab
            addTab(serviceDisplayName, options.get(0).getId());
        } else if (options.size() > 1) {
            BorderPane header_bp = new BorderPane();
            Label header_label = new Label("Select option for " + serviceName);
            PAMApplication resourceHolder = new PAMApplication();
            // The stylesheet is resolved from the classpath root. If it is absent, getResource
            // returns null and toExternalForm throws.
            header_label.getStylesheets().add(resourceHolder.getClass().getResource("/style.css").toExternalForm());
            header_label.setId("header_label");
            Button close = new Button();

            try {
                ImageView close_icon = new ImageView(appIcons.get("closeWhiteIcon"));
                close.setGraphic(close_icon);
            } catch (Exception e) {
                LOGGER.info("In PAMApplication : In message dialog method Exception: " + e.getMessage());
            }
            close.getStylesheets().add(resourceHolder.getClass().getResource("/style.css").toExternalForm());
            close.setId("captcha_refresh");
            close.setOnAction(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    stage_alert.close();

                    // When criticalflag is set, closing this dialog ends the application after
                    // saving tags and stopping tab processes.
                    if (criticalflag) {
                        PAMApplicationHelper.saveTagProps();
                        PAMApplicationHelper.killTabProcesses(null, "Service session logout on error while opening appliction.");
                        System.exit(0);
                    }

                }
            });

            header_bp.setOnMousePressed(new EventHandler<MouseEvent>() {
                @Override
                public void handle(MouseEvent event) {
                    // Records where the header was pressed, in scene coordinates, so dragging
                    // keeps that point under the cursor.
                    xOffsetStage = event.getSceneX();
                    yOffsetStage = event.getSceneY();
                }
            });
            header_bp.setOnMouseDragged(new EventHandler<MouseEvent>() {
                @Override
                public void handle(MouseEvent event) {
                    // Pressed at scene (40,10) and dragged to screen (540,310), the dialog moves
                    // to (500,300).
                    stage_alert.setX(event.getScreenX() - xOffsetStage);
                    stage_alert.setY(event.getScreenY() - yOffsetStage);
                }
            });

            header_bp.setLeft(header_label);
            header_bp.setRight(close);
            header_bp.setPrefHeight(10);
            header_bp.getStylesheets().add(resourceHolder.getClass().getResource("/style.css").toExternalForm());
            header_bp.setId("header_bp");
            header_bp.setPadding(new Insets(5, 5, 5, 5));

            HBox content = new HBox(10);
            content.getStylesheets().add(resourceHolder.getClass().getResource("/style.css").toExternalForm());
            content.setId("menubox");
            content.setPadding(new Insets(5, 5, 5, 5));
            content.setPrefHeight(90);
            content.setAlignment(Pos.CENTER);
            // One button per option. Each button opens a tab with the id of its own option.
            for(RdpOption option: options) {
                Button analyser = new Button(option.getOptionName());
                analyser.setOnAction(actionEvent -> {
                    LOGGER.debug(option.toString());
                    addTab(serviceDisplayName, option.getId());
                });
                analyser.setPrefHeight(10);
                analyser.getStylesheets().add(resourceHolder.getClass().getResource("/style.css").toExternalForm());
                analyser.setId("commnButtonCSS");
                content.getChildren().add(analyser);
            }

            // 350 is always below 500, so the dialog is always 500 wide and 130 high.
            double salength = 350;
            if (salength < 500) {
                salength = 500;
            } else {
                salength = 350;
            }
            ScrollPane scroller = new ScrollPane(content);
            scroller.setFitToWidth(true);
            scroller.setHbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
            scroller.setVbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
            BorderPane scene_bp = new BorderPane(scroller, header_bp, null, null, null);
            Scene scene_alert = new Scene(scene_bp, salength, 130);

            try {
                Image logo_img = appIcons.get("logoIcon");
                System.out.println(appIcons.get("logoIcon"));
                if (logo_img != null) {
                    stage_alert.getIcons().add(logo_img);
                }
            } catch (Exception e) {

                LOGGER.info("In PAMApplication : IN message dialogue method Exception: " + e.getMessage());

            }
            // A fresh Stage is built each time because modality, style and owner can only be set
            // before a stage is first shown, and JavaFX throws IllegalStateException otherwise. An
            // alert that is still showing is closed first so only one option dialog is open.
            if (stage_alert.isShowing()) {
                stage_alert.close();
                stage_alert = new Stage();
                stage_alert.initModality(Modality.APPLICATION_MODAL);
                stage_alert.setAlwaysOnTop(true);
                stage_alert.initStyle(StageStyle.UNDECORATED);
                Image logo_img = appIcons.get("logoIcon");
                System.out.println(appIcons.get("logoIcon"));
                if (logo_img != null) {
                    stage_alert.getIcons().add(logo_img);
                }
                stage_alert.setScene(scene_alert);
                stage_alert.initOwner(primaryStage);
                // showAndWait blocks until the dialog closes, so the focus calls below run only
                // after it is gone.
                stage_alert.showAndWait();

            } else {
                stage_alert = new Stage();
                stage_alert.initModality(Modality.APPLICATION_MODAL);
                stage_alert.setAlwaysOnTop(true);
                stage_alert.initStyle(StageStyle.UNDECORATED);
                Image logo_img = appIcons.get("logoIcon");
                System.out.println(appIcons.get("logoIcon"));
                if (logo_img != null) {
                    stage_alert.getIcons().add(logo_img);
                }
                stage_alert.setScene(scene_alert);
                stage_alert.initOwner(primaryStage);
                stage_alert.showAndWait();
            }

            stage_alert.requestFocus();
            stage_alert.alwaysOnTopProperty();
        }
    }
}
