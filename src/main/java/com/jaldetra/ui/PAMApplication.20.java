package com.jaldetra.ui;

import com.jaldetra.controller.APIController;
import com.jaldetra.controller.InvokeProgram;
import com.jaldetra.controller.OfflineController;
import com.jaldetra.model.PreferencesModel;
import com.jaldetra.model.ServiceDetails;
import com.jaldetra.model.ServiceStage;
import com.jaldetra.model.User;
import com.jaldetra.utils.Logger;
import com.jaldetra.utils.PAMApplicationHelper;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javafx.application.Application;
import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.Tooltip;
import javafx.scene.control.TreeItem;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.stage.Popup;

import org.eclipse.swt.internal.win32.OS;

/**
 * JavaFX entry class whose tree, tab and service state is held in static fields, so every tab and
 * handler shares one copy of the maps below.
 */
public class PAMApplication extends Application {
    private static Label alrconerror_label = new Label();
    private static Label invserv_label = new Label();
    private static Label closetabs_label = new Label();
    private static Label conf_label = new Label();
    private static int num_tabs;
    private static TreeItem<String> rootNode = new TreeItem<String>("Services");
    private static Boolean rc_flag = false;
    private static List<ServiceDetails> serviceDetails = new ArrayList<>();
    public static User user = null;
    public static TabPane tabPane;
    private static Map<String, ServiceDetails> serviceDisplayNameServiceDetailsMap = new HashMap<String, ServiceDetails>();
    public static Map<Tab, ServiceStage> tabServiceStageMap = new HashMap<>();
    private static TreeItem childNodeObj = null;
    private static Map<String, String> tagPropMap = new HashMap<String, String>();
    private static String treeItem = "";
    private static BorderPane root;

    public static final Logger LOGGER = new Logger();
    private static Popup popupForTreeItem = null;
    public static String commandLineServiceSessionId;
    public static boolean commandLineServiceActivated = false;
    public static Map<String, Image> appIcons = new HashMap<String, Image>();
    public static Boolean Isoffline = false;
    private static Tooltip toolTip_conn = new Tooltip("Connecting...");
    private static Button close;

    /**
     * Gives the tree node held in childNodeObj (whose original label is in treeItem) a user tag.
     * Returns false and changes nothing when any stored tag already equals tagName, ignoring case;
     * returns true once the tag is applied.
     */
    public static boolean setTagName(String tagName) {
        boolean assignTagFlag = true;
        PAMApplication.LOGGER.info("In PAMApplication : In setTagName method");
        sysOut(treeItem);

        String key = "";
        for (Map.Entry<String, String> entry : tagPropMap.entrySet()) {
            if (entry.getValue().equalsIgnoreCase(tagName)) {
                key = entry.getKey();
                assignTagFlag = false;
                break;
            }
        }
        if (assignTagFlag) {
            boolean flag = true;
            for (Map.Entry<String, String> entry : tagPropMap.entrySet()) {
                sysOut("Key = " + entry.getKey() + ", Value = " + entry.getValue());
                // Matches by substring, so a stored tag that merely contains the current label is
                // replaced. Only the first such entry is re-tagged.
                if (entry.getValue().contains(treeItem)) {
                    flag = false;
                    tagPropMap.remove(entry.getKey());
                    tagPropMap.put(entry.getKey(), tagName);
                    // Breaking right after remove/put is required; advancing the entrySet iterator
                    // after modifying the HashMap would throw ConcurrentModificationException.
                    break;
                }
            }
            // No existing tag matched, so the original label becomes the key. addTab later maps
            // the tag back to this key, e.g. {"Server A" -> "Prod"} lets addTab("prod") resolve to
            // "Server A".
            if (flag) {
                tagPropMap.put(treeItem, tagName);
                // Rename the first matching service and re-key it under the new tag
                for (ServiceDetails sd : serviceDetails) {
                    if (treeItem.equals(sd.getServiceDisplayName())) {
                        sd.setServiceDisplayName(tagName);
                        for (Map.Entry<String, ServiceDetails> entry : serviceDisplayNameServiceDetailsMap.entrySet()) {
                            // The lookup map is re-keyed under the tag so addTab still finds the
                            // same ServiceDetails by its new display name. Again, the break must
                            // follow the removal.
                            if (entry.getKey().contains(treeItem)) {
                                serviceDisplayNameServiceDetailsMap.remove(entry.getKey());
                                serviceDisplayNameServiceDetailsMap.put(tagName, sd);
                                break;
                            }
                        }
                        System.out.println("Service Changed.:-" + sd.getServiceDisplayName());
                        break;
                    }
                }
            }
            TreeItem<String> selectedItem = new TreeItem<String>("Selected Item");
            // childNodeObj must be set before this call; it is the node whose visible label
            // changes.
            childNodeObj.setValue(tagName);
        }
        PAMApplication.LOGGER.info("In PAMApplication : Out setTagName method");
        return assignTagFlag;
    }

    /**
     * Recursively builds a tree whose labels are file names only, so entries in different folders
     * may share a label. The argument must be a readable directory, because File.listFiles returns
     * null otherwise and the loop throws NullPointerException.
     */
    public static TreeItem<String> getNodesForDirectory(File directory) {
        TreeItem<String> root = new TreeItem<String>(directory.getName());
        for (final File f : directory.listFiles()) {
            sysOut("Loading " + f.getName());
            if (f.isDirectory()) {
                root.getChildren().add(getNodesForDirectory(f));
            } else {
                root.getChildren().add(new TreeItem<String>(f.getName()));
            }
        }
        return root;
    }

    /**
     * Opens a service tab for a display name or a tag. Nothing opens when the details lookup
     * yields null, when the name denotes a service type or the root, or when a matching window is
     * already open; SSH services are exempt from that last check.
     */
    public static void addTab(final String tabName, int serviceOption) {
        sysOut("addTab " + tabName);
        PAMApplication.LOGGER.info("In PAMApplication : In addTab method");

        String tabNameNew = tabName;
        // A name that is not itself a key is treated as a tag. The last entry whose tag matches,
        // ignoring case, wins because the loop does not break.
        if (!tagPropMap.containsKey(tabName)) {
            for (Map.Entry<String, String> entry : tagPropMap.entrySet()) {
                if (entry.getValue().equalsIgnoreCase(tabName)) {
                    tabNameNew = entry.getKey();
                }
            }
        }

        ServiceDetails allServiceDetails = null;
        // The offline branch does not check containsKey first, so the resolved name must already
        // be in the lookup map.
        if (Isoffline) {
            allServiceDetails = OfflineController.GetServiceDetails(serviceDisplayNameServiceDetailsMap.get(tabNameNew).getServiceId(), serviceDisplayNameServiceDetailsMap.get(tabNameNew).getServiceDisplayName(), user.getUserId(), user.getUserSessionId(), serviceOption);

            // A failed session check leaves allServiceDetails null, so no tab is created and only
            // the sync alert is shown.
            if (!allServiceDetails.getValidateUserSession()) {
                displayErrorAlert("Offline log Sync is required before taking a new session. ", false, true);
                allServiceDetails = null;
            }
        } else {
            if (serviceDisplayNameServiceDetailsMap.containsKey(tabNameNew)) {
                // The command-line session id is used for the first matching open only; the flag
                // sends later opens through the normal user-session lookup.
                if (commandLineServiceSessionId != null && !commandLineServiceSessionId.isEmpty() && !commandLineServiceActivated) {
                    allServiceDetails = APIController.getServiceDetailsFromSession(commandLineServiceSessionId, serviceDisplayNameServiceDetailsMap.get(tabNameNew).getServiceId(), serviceDisplayNameServiceDetailsMap.get(tabNameNew)
                            .getServiceDisplayName());
                    commandLineServiceActivated = true;
                } else {
                    allServiceDetails = APIController.getServiceDetails(user.getUserId(), user.getUserSessionId(), serviceDisplayNameServiceDetailsMap.get(tabNameNew).getServiceId(), serviceDisplayNameServiceDetailsMap.get(tabNameNew)
                            .getServiceTypeId(), serviceDisplayNameServiceDetailsMap.get(tabNameNew).getServiceDisplayName(), serviceDisplayNameServiceDetailsMap.get(tabNameNew).getAccessType(), serviceOption);
                }
            }
            if (rc_flag == true) {
                // Queued on the FX thread so the recent-connection tree is rebuilt after this call
                // returns.
                Platform.runLater(() -> createServiceTreeForRecentConnection(PAMApplication.user.getUserName()));
            }
        }

        if (allServiceDetails != null) {
            boolean serviceFlag = false;
            if (allServiceDetails.isUseGatewayServer()) {
                // Gateway use is switched off whenever field3 contains "DA" in any case.
                if (allServiceDetails.getField3().toUpperCase().contains("DA")) {
                    allServiceDetails.setUseGatewayServer(false);
                }
            }
            // serviceFlag true means the name is the root label or a service type rather than an
            // openable service, which suppresses a new tab.
            for (ServiceDetails serviceDetail : serviceDetails) {
                if (((String) rootNode.getValue()).equalsIgnoreCase(tabNameNew)) {
                    serviceFlag = true;
                    break;
                }
                if (tabNameNew.equalsIgnoreCase(serviceDetail.getServiceType())) {
                    for (TreeItem<String> depNode : rootNode.getChildren()) {
                        if (((String) depNode.getValue()).equalsIgnoreCase(tabNameNew)) {
                            depNode.setExpanded(true);
                        }
                    }
                    serviceFlag = true;
                    break;
                }
            }

            if (tabNameNew.equalsIgnoreCase("Services")) {
                rootNode.setExpanded(true);
            }
            boolean rdpErrorFlag = false;

            // An open service tab with the same window title (ignoring case) marks the request as
            // a duplicate; this drives the "already connected" alert further down.
            for (Tab tab : tabPane.getTabs()) {
                if (tabServiceStageMap.get(tab) != null) {
                    if (tabServiceStageMap.get(tab).getIsService()) {
                        if (allServiceDetails != null) {
                            if (tabServiceStageMap.containsKey(tab) && tabServiceStageMap.get(tab).getServiceDetails().getServiceWindowTitle().equalsIgnoreCase(allServiceDetails.getServiceWindowTitle())) {
                                serviceFlag = true;
                                rdpErrorFlag = true;
                                break;
                            }
                        }
                    }
                }
            }

            // A name found under a parent whose label contains "SSH" clears both flags, so SSH
            // services may be opened several times. The break leaves only the inner loop.
            for (TreeItem<String> depNode : rootNode.getChildren()) {
                for (TreeItem<String> child : depNode.getChildren()) {
                    if (((String) child.getValue()).equalsIgnoreCase(tabNameNew)) {
                        if (((String) child.getParent().getValue()).contains("SSH")) {
                            serviceFlag = false;
                            rdpErrorFlag = false;
                            break;
                        }
                    }
                }
            }

            // SSH service types always get a tab; other types only when no flag blocked them.
            if (allServiceDetails != null && allServiceDetails.getServiceType() != null && (allServiceDetails.getServiceType().contains("SSH") || (!serviceFlag))) {
                Tab tab = new Tab();
                Label tab_label = new Label(allServiceDetails.getServiceDisplayName());
                tab_label.setPrefHeight(tabPane.getTabMaxHeight() + 5);

                tab_label.setAlignment(Pos.CENTER_LEFT);
                tab.setGraphic(tab_label);
                tab.getGraphic().prefWidth(tab_label.getWidth());
                PreferencesModel pref_model = null;
                if (!Isoffline) {

                    pref_model = APIController.GetUserPreferences(PAMApplication.user.getUserId(), allServiceDetails);

                }
                if (pref_model != null) {
                    if (pref_model.getUserServicePreference().getColor() != null && !pref_model.getUserServicePreference().getColor().equals("")) {
                        tab.getGraphic().setStyle("-fx-background-color:#" + pref_model.getUserServicePreference().getColor() + ";-fx-cursor: hand;");

                        // These light backgrounds get black text so the label stays readable.
                        if (pref_model.getUserServicePreference().getColor().equals("FFFFFF") || pref_model.getUserServicePreference().getColor().equals("E6E6E6") || pref_model.getUserServicePreference().getColor().equals("F2F2F2")) {
                            tab.getGraphic().setStyle("-fx-background-color:#" + pref_model.getUserServicePreference().getColor() + ";-fx-cursor: hand;" + "-fx-text-fill: black;");
                        }

                        tab.setStyle("-fx-background-color:#" + pref_model.getUserServicePreference().getColor() + ";");

                    } else {
                        tab.getGraphic().setStyle("-fx-background-color:#e1e1e1;" + "-fx-text-fill: black;");
                        tab.setStyle("-fx-background-color:#e1e1e1;" + "-fx-cursor: hand;");
                    }

                }
                tab_label.setStyle("-fx-text-fill: black;");
                fillOverViewSection(allServiceDetails);

                // The tab is shown in the pane only for non-native services set to open in a
                // frame; otherwise num_tabs keeps its previous value.
                if (!allServiceDetails.getField4().toLowerCase().contains("<native>")) {
                    if (allServiceDetails.getOpenInFrame() == true) {
                        tabPane.getTabs().add(tab);
                        // Selecting index 0 first makes selecting the new tab a real selection
                        // change, even when it is already selected.
                        tabPane.getSelectionModel().select(0);
                        tabPane.getSelectionModel().select(tab);
                        num_tabs = tabPane.getTabs().size();
                    }
                }

                if (num_tabs != 0) {
                    // With more than two tabs, each service tab gets an equal share minus 5 px,
                    // e.g. a 1000 px pane with 4 tabs gives 245 px. Dashboard and non-service tabs
                    // keep their width.
                    if (num_tabs > 2) {
                        for (Tab tabs : tabPane.getTabs()) {
                            Label label = (Label) tabs.getGraphic();
                            if (!label.getText().equals("Dashboard")) {
                                if (tabServiceStageMap.get(tabs) == null || tabServiceStageMap.get(tabs).getIsService()) {
                                    label.setMinWidth((tabPane.getWidth() / (num_tabs)) - 5);
                                    label.setMaxWidth((tabPane.getWidth() / (num_tabs)) - 5);
                                    tabs.setGraphic(label);
                                }
                            }
                        }
                    }
                }

                toolTip_conn.setId("toolTip_conn");
                tab.setTooltip(toolTip_conn);

                final ContextMenu closeContextMenu = new ContextMenu();
                final MenuItem closeOthers = new MenuItem("Close Other Tabs");
                final MenuItem closeAllTabs = new MenuItem("Close All Tabs");
                closeContextMenu.getItems().addAll(closeAllTabs, closeOthers);
                tab.setContextMenu(closeContextMenu);
                closeOthers.setOnAction(new EventHandler<ActionEvent>() {

                    @Override
                    public void handle(ActionEvent event) {
                        System.out.println("Event:" + event);
                        List<Tab> markedTabs = new ArrayList<Tab>();
                        for (Map.Entry<String, Tab> entry : InvokeProgram.ipPortMapping.entrySet()) {
                            if (entry.getValue() != null) {
                                if (entry.getValue().equals(tab.getText())) {
                                    InvokeProgram.ipPortMapping.put(entry.getKey(), null);
                                    break;
                                }
                            }
                        }
                        for (Tab tab1 : tabPane.getTabs()) {
                            if (tab1 != tabPane.getSelectionModel().getSelectedItem()) {
                                if (tab1.getId() == null || !tab1.getId().equals("Dashboard")) {
                                    markedTabs.add(tab1);
                                    // Other tabs are closed by calling their onClosed handler
                                    // directly with a null event. A tab is removed from the pane
                                    // only when it has no handler.
                                    EventHandler<Event> handler = tab1.getOnClosed();
                                    if (null != handler) {
                                        try {
                                            handler.handle(null);
                                        } catch (Exception e) {
                                            System.out.print(e.getMessage());

                                        }
                                    } else {

                                        tab1.getTabPane().getTabs().remove(tab1);
                                    }
                                }
                            }
                        }
                    }
                });

                closeAllTabs.setOnAction(new EventHandler<ActionEvent>() {

                    @Override
                    public void handle(ActionEvent event) {

                        List<Tab> markedTabs = new ArrayList<Tab>();
                        // Only an "ok" answer closes tabs; the Dashboard tab is always kept.
                        String result = confirmMessageDialog(conf_label.getText(), closetabs_label.getText(), "");
                        if (result.equals("ok")) {
                            for (Tab tab : tabPane.getTabs()) {
                                if (tab.getId() != null && tab.getId().equals("Dashboard")) {
                                    continue;
                                }
                                markedTabs.add(tab);
                                EventHandler<Event> handler = tab.getOnClosed();
                                if (null != handler) {
                                    try {
                                        handler.handle(null);
                                    } catch (Exception e) {
                                        System.out.print(e.getMessage());
                                    }
                                } else {
                                    tab.getTabPane().getTabs().remove(tab);
                                }
                            }
                        }
                    }
                });

                tab.setOnCloseRequest(new EventHandler<Event>() {
                    @Override
                    public void handle(Event t) {
                        Tab tab = (Tab) t.getSource();
                        tabServiceStageMap.get(tab).getServiceDetails().getServiceDisplayName();
                        String serviceType = tabServiceStageMap.get(tab).getServiceDetails().getServiceType();
                        // For these service types, a visible embedded window is asked to close via
                        // WM_CLOSE. Consuming the event keeps the tab open until the application
                        // closes itself.
                        if (serviceType.contains("Windows") || serviceType.contains("App IBM Data Studio") || serviceType.contains("SSH")) {
                            Tab tabToClose = (Tab) t.getSource();

                            // Ask the embedded application window to close itself first
                            int hWnd = (int) tabServiceStageMap.get(tabToClose).getAppHandle();
                            // The handle is narrowed to int for the SWT win32 calls.
                            if (OS.IsWindowVisible(hWnd)) {
                                OS.SetForegroundWindow(hWnd);
                                OS.PostMessage(hWnd, OS.WM_CLOSE, 0, 0);
                                t.consume();
                            }

                        }
                    }
                });
                tab.setOnClosed(new EventHandler<Event>() {
                    @Override
                    public void handle(Event t) {
                        // Relies on the tabServiceStageMap entry registered below; the handler
                        // reads it when the event fires, not when it is attached.
                        String sdDisplayName = tabServiceStageMap.get(tab).getServiceDetails().getServiceDisplayName();
                        String serviceType = tabServiceStageMap.get(tab).getServiceDetails().getServiceType();
                        for (Map.Entry<String, Tab> entry : InvokeProgram.ipPortMapping.entrySet()) {
                            if (entry.getValue() != null) {
                                if (entry.getValue().equals(tab.getText())) {
                                    InvokeProgram.ipPortMapping.put(entry.getKey(), null);
                                    break;
                                }
                            }
                        }
                        // The stage closes before the tab's processes are killed.
                        tabServiceStageMap.get(tab).getStage().close();
                        PAMApplicationHelper.killTabProcesses((Tab) t.getSource(), "Service session logout on service tab closed");
                        boolean removeActiveFlag = true;

                        if (serviceType.contains("Windows")) {
                            ImageView rdpIcon = new ImageView(appIcons.get("rdpIcon"));

                        }
                        if (serviceType.contains("SSH")) {
                            // The SSH icon branch runs only when no mapped tab still has this
                            // display name.
                            for (Tab key : tabServiceStageMap.keySet()) {
                                if (tabServiceStageMap.get(key).getServiceDetails().getServiceDisplayName().equals(sdDisplayName)) {
                                    removeActiveFlag = false;
                                    break;
                                }
                            }
                            if (removeActiveFlag) {
                                ImageView sshIcon = new ImageView(appIcons.get("sshIcon"));
                            }
                        }
                    }
                });
                ServiceStage serviceStage = new ServiceStage();
                serviceStage.setServiceDetails(allServiceDetails);
                // Registered before createTabStage so that the close handlers and the width and
                // style loops can find this tab's stage.
                tabServiceStageMap.put(tab, serviceStage);

                if (popupForTreeItem != null) {
                    popupForTreeItem.hide();
                }
                try {
                    // Pauses the calling thread for 500 ms before the stage is created.
                    Thread.sleep(500);
                } catch (Exception e) {
                    PAMApplication.LOGGER.info("In PAMApplication : IN tabseton closed method Exception: " + e.getMessage());
                }

                createTabStage(tab);
            } else if (rdpErrorFlag) {
                // Reached only when the tab was blocked as a duplicate of an open window.
                displayErrorAlert(alrconerror_label.getText(), false, true);
            } else if (!serviceFlag) {
                // Reached when the name resolved to no openable service and was not a duplicate.
                displayErrorAlert(invserv_label.getText(), false, true);
            }
        }
        for (Tab tabs : tabPane.getTabs()) {
            // Runs on every call, resetting every tab's background to the default grey, including
            // colours set from preferences above.
            tabs.setStyle("-fx-background-color:#e1e1e1;");

            if (tabServiceStageMap.get(tabs) != null) {
                if (!tabServiceStageMap.get(tabs).getIsService()) {
                    tabs.getGraphic().setStyle("-fx-text-fill: black;");
                    tabs.setStyle("-fx-background-color:#e1e1e1;");
                }
            }
        }

        PAMApplication.LOGGER.info("In PAMApplication : Out addTab method");
        DraggingTabPaneSupport support = new DraggingTabPaneSupport();
        support.addSupport(tabPane);
    }

}
