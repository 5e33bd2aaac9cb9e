package com.jaldetra.ui;

import com.jaldetra.controller.APIController;
import com.jaldetra.model.ConfigurationDetails;
import com.jaldetra.model.DropDownData;
import com.jaldetra.model.FavouriteServices;
import com.jaldetra.model.PreferencesModel;
import com.jaldetra.model.ServiceDetails;
import com.jaldetra.model.ServiceStage;
import com.jaldetra.model.User;
import com.jaldetra.utils.Logger;
import com.jaldetra.utils.MyView;
import com.jaldetra.utils.PAMApplicationHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import javafx.application.Application;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Rectangle2D;
import javafx.scene.Node;
import javafx.scene.control.Accordion;
import javafx.scene.control.Button;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.TitledPane;
import javafx.scene.control.Tooltip;
import javafx.scene.control.TreeCell;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.PickResult;
import javafx.scene.paint.Color;
import javafx.scene.text.Text;
import javafx.stage.Stage;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * JavaFX application whose UI controls and session state are static fields, shared by every
 * handler and getter below.
 */
public class PAMApplication extends Application {

    /**
     * Labels built without text start empty; the getters below return their current text.
     */
    private static Label confloaderror_label = new Label();
    private static Label naoerror_label = new Label();
    private static Label rdperror_label1 = new Label();
    private static Label sshhosterror_label1 = new Label();
    private static Label sshhosterror_label2 = new Label();
    private static Label puttyopenerror_label = new Label();
    private static Label gserror_label = new Label();
    private static Label unabletocon_label = new Label("Sorry,we are not able to connect to server,please try again later.");
    private static Label eowl_label = new Label("Error occured while login.");
    private static Label sww_label = new Label();
    private static Label success_label = new Label();
    private static Stage primaryStage;
    private static TreeItem<String> rootNode = new TreeItem<String>("Services");
    private static List<ServiceDetails> serviceDetails = new ArrayList<ServiceDetails>();
    public static User user = null;
    public static TabPane tabPane;
    private static Boolean dnd_flag = false;
    private static Map<String, ServiceDetails> serviceDisplayNameServiceDetailsMap = new HashMap<String, ServiceDetails>();
    public static Map<Tab, ServiceStage> tabServiceStageMap = new HashMap<Tab, ServiceStage>();
    private static TreeItem childNodeObj = null;
    /**
     * Captured once at class load, so later changes to user.dir are not seen.
     */
    private static String workingDir = System.getProperty("user.dir");
    private static Map<String, String> tagPropMap = new HashMap<String, String>();
    private static String treeItem = "";
    private static Stage activeStage;
    private static TreeItem<String> favouriteroot = new TreeItem<String>("Favourite Connections");
    public static JSONArray PreferencesMasterObj = new JSONArray();
    private static TreeView<String> favouritestreeView;
    public static final Logger LOGGER = new Logger();
    private static ContextMenu addMenu = null;
    public static String commandLineServiceSessionId;
    public static Stage loginStage = null;
    public static Map<String, TreeCell<String>> serviceDisplayNameCellMap = new HashMap<String, TreeCell<String>>();
    public static Rectangle2D primaryScreenBounds = null;
    public static boolean isMaximized = true;
    private static final MyView MYVIEW = new MyView();
    private static Tab favouritesView = new Tab();
    private static Accordion accordion = null;
    private static TitledPane overview = null;
    private static JSONArray favourite = new JSONArray();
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
    private static TextField rename_service_tf;
    private static TextArea description_tf;
    private static Label file_path_ServiceType = new Label("Service Type");
    private static Label lblPref_MasterServiceTypeDesc = new Label("");
    private static JSONArray lblPref_MasterServiceTypeDescResult = null;
    private static TextField file_path_tf = new TextField();
    private static Button file_upload_button = new Button();
    private static Button reset;
    private static ColorPicker color_picker;
    private static Button animButton_2;
    public static Label error_label = new Label("ERROR");
    private static boolean anim_fag;
    private static Map<String, ServiceDetails> raiseQueryServiceDisplayNameServiceDetailsMap = new HashMap<String, ServiceDetails>();
    private static String toastMsg = "";
    private static Label header_label_tab = new Label();
    private static String raiseRequestServiceTypeID = "";
    private static int selectedServiceAccessType = 1;
    public static HashMap<String, DropDownData> preferencesMasterListHM = new HashMap<>();
    public static ComboBox<String> preferencesMasterBox = new ComboBox<String>();
    public static List<DropDownData> preferencesMasterList = new ArrayList<DropDownData>();
    public static List<DropDownData> preferencesMasterFilteredList = new ArrayList<DropDownData>();
    public static Boolean Isoffline = false;
    private static Object obj = new Object();
    private static boolean isRaiseQueryTreeView = false;
    public static Button ver_reset = new Button();
    private static Button rr_reset = new Button();
    private static ImageView light_icon = new ImageView();
    private static boolean isFavUpdated = true;

    public static void handleFavouriteViewMouseClicked(MouseEvent event) {
        // Multiple selection is switched on each time the favourites tree is clicked.
        favouritestreeView.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        PickResult target = event.getPickResult();
        Node node = target.getIntersectedNode();

        String serviceDisplayName = "";

        // Reacts only to clicks on cell text, or on a cell that has text while a tree item is
        // selected. The name is taken from the selection, not from the clicked node.
        if (node instanceof Text || (node instanceof TreeCell && (((TreeCell) node).getText() != null) && favouritestreeView.getSelectionModel().getSelectedItem() != null)) {
            serviceDisplayName = (String) ((TreeItem<?>) favouritestreeView.getSelectionModel().getSelectedItem()).getValue();
            try {
                handleFavouritesTreeViewMouseEvent(event, null, 0.0, 0.0, serviceDisplayName);
            } catch (Exception e) {
                LOGGER.info("In PAMApplication : IN handleFavouriteViewMouseClicked method Exception: " + e.getMessage());
            }
        }

    }

    public static void handleFavouritesTreeViewMouseEvent(MouseEvent mouseEvent, String parentNode, double x, double y,
            String serviceDisplayName) {
        sysOut("Opening Service Alex Sample:" + serviceDisplayName);
        // The primary button opens or inspects a service; any other button shows the context menu.
        if (mouseEvent.getButton().toString().equalsIgnoreCase("PRIMARY")) {
            if (mouseEvent.getClickCount() == 2) {
                // Clears the id of every tracked cell before the tab images are reassigned.
                for (Map.Entry<String, TreeCell<String>> entry : serviceDisplayNameCellMap.entrySet()) {
                    entry.getValue().setId(null);
                }
                PAMApplicationHelper.assignActiveImageToActiveTab();

                for (Map.Entry<Tab, ServiceStage> entry : tabServiceStageMap.entrySet()) {
                    Object serviceObject = null;

                }
                // Both checks use contains, so a name holding both phrases runs both branches. A
                // "View More" entry opens the popup instead of a tab; any other name opens a tab
                // only while dnd_flag is false.
                if (serviceDisplayName.contains("Load More")) {
                    LoadMoreServicesForType(serviceDisplayName);
                }
                if (serviceDisplayName.contains("View More")) {
                    addTreeItemToPopup(serviceDisplayName, mouseEvent.getScreenX(), mouseEvent.getScreenY());
                } else if (!dnd_flag) {
                    addTab(serviceDisplayName, 1);
                }

            } else {
                // A single click on the favourites root shows the table view; the single-click
                // handling below runs in every case.
                if (favouritestreeView.getSelectionModel().getSelectedItem().equals(favouriteroot)) {
                    createTableView(mouseEvent, favouritesView, favouritestreeView);
                }
                handleSingleLeftClickEvent(favouritestreeView);
            }
        } else {
            createRightClickActionMenu(mouseEvent, favouritestreeView);
            addMenu.show(favouritestreeView, mouseEvent.getSceneX(), mouseEvent.getSceneY());
            mouseEvent.consume();
            treeItem = serviceDisplayName;
            boolean flag = true;
            String tagName = "";
            // Searches the main service tree, not the favourites tree, for a child whose value
            // matches case-insensitively; when several match, the last one is kept in
            // childNodeObj.
            for (TreeItem<String> item : rootNode.getChildren()) {
                sysOut("parant Node=" + item.getValue());

                for (Object cld : item.getChildren()) {

                    sysOut("child Node=" + ((TreeItem) cld).getValue());
                    if (((TreeItem) cld).getValue().toString().equalsIgnoreCase(treeItem)) {
                        if (treeItem.equalsIgnoreCase("View More") || treeItem.equalsIgnoreCase("Load More")) {
                            flag = false;
                        }
                        childNodeObj = ((TreeItem) cld);

                    }
                }

            }

        }

        // Runs after every event: it makes the stage resizable and attaches a new drag support to
        // tabPane.
        try {
            primaryStage.setResizable(true);
        } catch (Exception e) {
            LOGGER.info("In PAMApplication : IN handleFavouriteViewMouseEventmethod Exception: " + e.getMessage());
        }
        DraggingTabPaneSupport support = new DraggingTabPaneSupport();
        support.addSupport(tabPane);

    }

    private static void handleSingleLeftClickEvent(TreeView<String> treeview_parameter) {
        // Looks up by display name. In raise-query mode the result is replaced by the raise-query
        // map lookup, which may be null even when the first lookup found a service.
        ServiceDetails sd = serviceDisplayNameServiceDetailsMap.get(treeview_parameter.getSelectionModel().getSelectedItem().getValue());
        if (isRaiseQueryTreeView) {
            sd = raiseQueryServiceDisplayNameServiceDetailsMap.get(treeview_parameter.getSelectionModel().getSelectedItem().getValue());
            if (sd != null) {
                raiseRequestServiceTypeID = sd.getServiceTypeId();
                addConfigurationCommandData(sd.getServiceTypeId());
            }
        }
        // A leaf fills the dashboard only when a service was found and anim_fag is false; a
        // non-leaf collapses the panes and clears the dashboard.
        if (treeview_parameter.getSelectionModel().getSelectedItem().isLeaf()) {
            if (sd != null && !anim_fag) {
                try {
                    fillOverViewSection(sd);
                    fillPreferencesForm(sd);
                    tabPane.getSelectionModel().select(Dashboard);
                    if (isRaiseQueryTreeView) {
                        accordion.setExpandedPane(raise_req);
                    } else {
                        accordion.setExpandedPane(overview);
                    }
                } catch (Exception e) {
                    LOGGER.info("In PAMApplication : IN handleSingleLeftClickEvent method Exception: " + e.getMessage());
                }
            }
        } else {
            overview.setExpanded(false);
            preferences.setExpanded(false);
            v_password.setExpanded(false);
            clearDashBoard();
        }
    }

    private static void fillOverViewSection(ServiceDetails sd) {
        createOverviewPanel();
        lob_value.setText(sd.getLOBName());
        service_type_value.setText(sd.getServiceType());
        host_name_value.setText(sd.getHostName());
        host_ip_value.setText(sd.getIpAddress());
        user_name_value.setText(sd.getServiceUsername());
        domain_value.setText(sd.getServiceDomain());
        instance_value.setText("");
        desc_1_value.setText(sd.getField1());
        desc_2_value.setText(sd.getField2());
        desc_3_value.setText(sd.getField3());
        desc_4_value.setText(sd.getField4());
        // The tooltip shows the full fourth description when the label is too narrow.
        desc_4_value.setTooltip(new Tooltip(desc_4_value.getText()));
        header_label_tab.setId("header_label_tab");
        header_label_tab.setText(sd.getServiceDisplayName());
        selectedServiceAccessType = sd.getAccessType();
        // Which reset button fires depends on whether the raise-request pane is currently in the
        // accordion.
        if (!accordion.getPanes().contains(raise_req)) {
            ver_reset.fire();
        } else {
            rr_reset.fire();
        }
    }

    private static void fillPreferencesForm(ServiceDetails sd) {
        // Resets the form to defaults before any lookup, so an offline session or a null result
        // shows no values from the previously selected service.
        file_path_tf.clear();
        reset.fire();
        color_picker.setValue(Color.rgb(225, 225, 225));
        lblPref_MasterServiceTypeDesc.setText("");
        preferencesMasterBox.getItems().clear();
        PreferencesModel pref_model = null;
        // When offline, no request is made, pref_model stays null and the form keeps the defaults
        // set above.
        if (!Isoffline) {
            pref_model = APIController.GetUserPreferences(user.getUserId(), sd);
        }
        if (pref_model != null) {
            description_tf.setText(pref_model.getUserServicePreference().getDescription());
            rename_service_tf.setText(pref_model.getUserServicePreference().getServiceRename());
            file_path_tf.setText(pref_model.getServiceTypeDescription());
            if (pref_model.getUserServicePreference() != null) {
                color_picker.setValue(pref_model.getUserServicePreference().getColor() == null
                        ? Color.rgb(225, 225, 225) : Color.web(pref_model.getUserServicePreference().getColor()));
            }
            if (pref_model.getUserServicePreference().getIconString() != null) {
                light_icon.setImage(DecodeStringToImage(pref_model.getUserServicePreference().getIconString()));
            } else {
                light_icon.setImage(null);
            }
            // When preferences cannot be set, the file and master controls are disabled and the
            // selection is cleared.
            if (!pref_model.IsSetPrefernceAvailable) {
                file_path_label.setDisable(true);
                file_path_tf.setDisable(true);
                file_upload_button.setDisable(true);
                file_path_ServiceType.setDisable(true);
                preferencesMasterBox.setDisable(true);
                lblPref_MasterServiceTypeDesc.setText("");
                preferencesMasterBox.getSelectionModel().clearSelection();
            } else {
                file_path_tf.setDisable(false);
                file_path_label.setDisable(false);
                file_upload_button.setDisable(false);
                file_path_ServiceType.setDisable(false);
                preferencesMasterBox.setDisable(false);
                // The master list is built from PreferencesMasterObj only while it is empty, and
                // later calls reuse it. ServiceTypeID is cast to Long because json-simple parses
                // integral JSON numbers as Long.
                if (preferencesMasterList.isEmpty()) {
                    for (int i = 0; i < PreferencesMasterObj.size(); i++) {
                        JSONObject obj = (JSONObject) PreferencesMasterObj.get(i);
                        DropDownData prefMasterObj = new DropDownData();
                        Long id = (Long) obj.get("ServiceTypeID");
                        prefMasterObj.Id = id.toString();
                        prefMasterObj.Name = (String) obj.get("ServiceTypeDescription");
                        preferencesMasterList.add(prefMasterObj);
                    }
                }
                // Only entries whose Name equals the service type exactly (case-sensitive) are
                // offered.
                preferencesMasterFilteredList = preferencesMasterList.stream()
                        .filter(item -> item.Name.equals(sd.getServiceType())).collect(Collectors.toList());
                preferencesMasterBox.getItems().clear();
                for (int i = 0; i < preferencesMasterFilteredList.size(); i++) {
                    DropDownData obj = preferencesMasterFilteredList.get(i);
                    preferencesMasterBox.getItems().add(obj.Name);
                    // keyed by name plus list index so the selected index can find the entry again
                    String key = obj.Name + i;
                    // First write wins, so an existing entry for the same name and index is kept.
                    if (!preferencesMasterListHM.containsKey(key)) {
                        preferencesMasterListHM.put(key, obj);
                    }
                }
                preferencesMasterBox.getSelectionModel().selectedIndexProperty()
                        .addListener((ObservableValue<? extends Number> obs, Number oldVal, Number newValue) -> {
                            JSONObject object = new JSONObject();
                            // An index of -1 means nothing is selected, which happens when the
                            // items are cleared or clearSelection runs; no request is sent then.
                            if (!newValue.toString().equals("-1")) {
                                // Rebuilds the key written in the loop above from the selected
                                // name and its index, e.g. name "Alpha" at index 2 gives "Alpha2".
                                // This only matches because the box items were added in the same
                                // order as preferencesMasterFilteredList.
                                String serviceType = preferencesMasterBox.getSelectionModel().getSelectedItem() + newValue;
                                if (serviceType != null) {
                                    object.put("ServiceTypeID", preferencesMasterListHM.get(serviceType).Id.toString());
                                }
                                object.put("UserID", user.getUserId());
                                lblPref_MasterServiceTypeDescResult = APIController.GetPreferencesMasterDetails(object);
                                lblPref_MasterServiceTypeDesc.setText("");
                                file_path_tf.setText("");
                                if (lblPref_MasterServiceTypeDescResult != null) {
                                    // The result is read by position: element 0 is the type
                                    // description and element 1 is the file path. Any further
                                    // elements are ignored, and both fields were cleared just
                                    // above, so a short or null result leaves them empty.
                                    for (int i = 0; i < lblPref_MasterServiceTypeDescResult.size(); i++) {
                                        if (i == 0) {
                                            lblPref_MasterServiceTypeDesc.setText((String) lblPref_MasterServiceTypeDescResult.get(0));
                                        }
                                        if (i == 1) {
                                            file_path_tf.setText((String) lblPref_MasterServiceTypeDescResult.get(1));
                                        }
                                    }
                                }
                            }
                        });
            }
            // Selecting the first item moves the index from -1 to 0, which fires the listener
            // above and loads the master details for that entry.
            if (preferencesMasterBox.getItems().size() > 0) {
                preferencesMasterBox.getSelectionModel().selectFirst();
            }
        }
    }

    private static void writeFavoritesConnectionFile(String userName, String serviceId, String serviceName,
            Integer status) {
        FavouriteServices fav_service = new FavouriteServices();
        readFovoritesConnectionFile(user.getUserId());
        // Integer.parseInt sits outside the try block, so a non-numeric user or service id throws
        // NumberFormatException to the caller.
        fav_service.setUserId(Integer.parseInt(user.getUserId()));
        fav_service.setServiceId(Integer.parseInt(serviceId));
        fav_service.setIsFavouriteFlag(status);
        String message = null;
        try {
            message = APIController.UpdateUserFavourites(fav_service);
            isFavUpdated = true;
        } catch (Exception e) {
            LOGGER.info("In PAMApplication : IN writeFavoritesConnectionFile method Exception: " + e.getMessage());
        }
        // A null message means the update failed or threw; an error dialog is shown and the
        // favourites list is not rebuilt.
        if (message == null) {
            messageDialog(error_label.getText(), sww_label.getText(), "", primaryStage);
        } else {
            favourite = readFovoritesConnectionFile(user.getUserId());
            createFavList();
            // Status 1 means added and 0 means removed; any other value shows a toast with an
            // empty message.
            if (status.intValue() == 1) {
                toastMsg = "Added To Favourites:" + serviceName;
            } else if (status.intValue() == 0) {
                toastMsg = "Removed From Favourites:" + serviceName;
            }
            makeToast(primaryStage, toastMsg);
            toastMsg = "";
        }
    }

    /**
     * Returns null when the request throws.
     */
    private static JSONArray readFovoritesConnectionFile(String userId) {
        JSONArray data = null;
        try {
            data = APIController.getUserFavourites(user.getUserId());
        } catch (Exception e) {
            LOGGER.info("In PAMApplication : IN readFovoritesConnectionFile method Exception: " + e.getMessage());
        }
        return data;
    }

    /**
     * The file path is per user and relative to the working directory. Returns null when MYVIEW
     * yields null, and an empty array when reading throws.
     */
    private static JSONArray readAutoLogonFile(String userId) {
        JSONArray data = new JSONArray();
        try {
            String filePath = "MyView/AutoLogon_" + userId.toString() + ".json";
            data = MYVIEW.readAutoLogonFile(filePath);
        } catch (Exception e) {
            LOGGER.info("In PAMApplication : IN readAutoLogonFile method Exception: " + e.getMessage());
        }
        if (data != null) {
            return data;
        }
        return null;
    }

    private static String getpublicTempFolder;
    private static boolean criticalflag = false;
    private static TitledPane raise_req;
    private static TitledPane preferences;
    private static TitledPane v_password;
    private static Tab Dashboard;
    private static Label file_path_label;

    private static boolean isMyViewUpdated = true;
    public static boolean getisMyViewUpdated() {
        return isMyViewUpdated;
    }

    public static String getpublicTempFolder() {
        return getpublicTempFolder;
    }

    public static void setpublicTempFolder(String getpublicTempFolder) {
        PAMApplication.getpublicTempFolder = getpublicTempFolder;
    }

    public static void setMyViewUpdated(boolean isMyViewUpdated) {
        PAMApplication.isMyViewUpdated = isMyViewUpdated;
    }

    public static String getconfloaderrorlabel() {
        return confloaderror_label.getText();
    }

    public static String getnaoerrorlabel() {
        return naoerror_label.getText();
    }

    public static String getrdperrorlabel1l() {
        return rdperror_label1.getText();
    }

    public static String getsshhosterrorlabel1() {
        return sshhosterror_label1.getText();
    }

    public static String getsshhosterrorlabel2() {
        return sshhosterror_label2.getText();
    }

    public static String getputtyopenerrorlabel() {
        return puttyopenerror_label.getText();
    }

    public static String getgserrorlabel() {
        return gserror_label.getText();
    }

    public static String getunabletoconlabel() {
        return unabletocon_label.getText();
    }

    public static String geteowllabel() {
        return eowl_label.getText();
    }

    public static String getsuccesslabel() {
        return success_label.getText();
    }

    public static Stage getprimaryStage() {
        return primaryStage;
    }

    public static List<ServiceDetails> getserviceDetails() {
        return serviceDetails;
    }

    public static User getuser() {
        return user;
    }

    public static String getworkingDir() {
        return workingDir;
    }

    public static Map<String, String> gettagPropMap() {
        return tagPropMap;
    }

    public static Stage getactiveStage() {
        return activeStage;
    }

    public static ConfigurationDetails configurationDetails;

    public static ConfigurationDetails getconfigurationDetails() {
        return configurationDetails;
    }

    public static String getcommandLineServiceSessionId() {
        return commandLineServiceSessionId;
    }

    public static Stage getloginStage() {
        return loginStage;
    }

    public static Rectangle2D getprimaryScreenBounds() {
        return primaryScreenBounds;
    }

    public static boolean getisMaximized() {
        return isMaximized;
    }

    public static boolean getanimFlag() {
        return anim_fag;
    }

    public static Button getanimButton() {
        return animButton_2;
    }

    public static boolean iscriticalflag() {
        return criticalflag;
    }

    public static void setcriticalflag(boolean criticalflag) {
        PAMApplication.criticalflag = criticalflag;
    }

}
