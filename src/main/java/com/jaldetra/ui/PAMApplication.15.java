package com.jaldetra.ui;

import com.jaldetra.controller.APIController;
import com.jaldetra.model.MyViewTreeDetails;
import com.jaldetra.model.ServiceDetails;
import com.jaldetra.model.ServiceStage;
import com.jaldetra.model.User;
import com.jaldetra.utils.Logger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javafx.application.Application;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Tab;
import javafx.scene.control.TextField;
import javafx.scene.control.TreeItem;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class PAMApplication extends Application {

    public static PAMApplication PAMAPP = new PAMApplication();
    private static double xOffsetStage = 0;
    private static double yOffsetStage = 0;
    private static Label closetabs_label = new Label();
    private static Label conf_label = new Label();
    private static Label ns_label = new Label();
    private static Label fis_label = new Label();
    private static Label rooterror_label = new Label();
    private static Label folexistserror_label = new Label();
    private static Label foldnameerror_label = new Label();
    private static Label foldsel_error = new Label();
    private static String parent_id = null;
    private static Stage primaryStage;
    private static BorderPane mv_bpane = new BorderPane();
    private static Boolean fv_flag = false;
    private static Boolean rc_flag = false;
    private static Boolean df_flag = true;
    private static Boolean mv_flag = false;
    public static User user = null;
    private static TreeItem<String> myviewroot = new TreeItem<String>("My View");
    public static javafx.scene.control.TabPane tabPane;
    private static Map<String, ServiceDetails> serviceDisplayNameServiceDetailsMap = new HashMap<String, ServiceDetails>();
    public static Map<javafx.scene.control.Tab, ServiceStage> tabServiceStageMap = new HashMap<>();
    private static javafx.scene.control.TreeView<String> treeView;
    private static javafx.scene.control.TreeView<String> recontreeView = new javafx.scene.control.TreeView<String>();
    private static javafx.scene.control.TreeView<String> favouritestreeView;
    public static TreeItem<String> newmyviewservice;


    public static final Logger LOGGER = new Logger();
    private static boolean isTreeviewActive = true;
    public static Map<String, javafx.scene.image.Image> appIcons = new HashMap<>();
    private static Tab defaultView = new Tab();
    private static Tab myView = new Tab();
    private static Tab reconView = new Tab();
    private static Tab favouritesView = new Tab();
    public static javafx.scene.control.TreeView<String> a = new javafx.scene.control.TreeView<String>();
    private static javafx.scene.control.TreeView<String> myviewtreeView;
    private static org.json.simple.JSONArray favourite = new org.json.simple.JSONArray();
    private static List<String> parentmap = new ArrayList<String>();
    private static Label header_label = new Label("");
    private static Button fvbutton = new Button();
    private static Button dfbutton = new Button();
    private static boolean root_flag;
    private static int index;
    private static String pid;
    private static boolean type_flag;
    private static boolean dup_flag;
    private static Label addnewfolder_label = new Label();
    private static Button ok = new Button("Create");
    public static Label error_label = new Label("ERROR");
    private static javafx.scene.layout.VBox treeview_vbox;
    private static String toastMsg = "";
    private static boolean myviewsearch = false;
    private static Object obj = new Object();
    public static Stage stage;
    private static Button addnewfolder = new Button("Add New Folder");

    private static javafx.scene.control.Button close;

private static void handleCreateFolderMenuItem(javafx.scene.control.TreeView<String> treeview) {
        final Stage CreateFolderpopup = new Stage();
        CreateFolderpopup.setTitle("Create New Folder");
        CreateFolderpopup.setAlwaysOnTop(true);
        if (treeview.getId() == "MyView") {

            // parentmap and the flags below are static and shared between calls, so they are reset
            // before each popup.
            if (!parentmap.isEmpty()) {
                parentmap.clear();
            }

            root_flag = false;
            type_flag = false;
            parent_id = null;
            BorderPane popbp = new BorderPane();
            new VBox();
            TextField poptf = new TextField();
            poptf.setPromptText("New Folder");
            poptf.setPrefWidth(200);
            ok.getStylesheets().add(PAMAPP.getClass().getResource("/style.css").toExternalForm());
            ok.setId("commnButtonCSS");
            addnewfolder_label.setId("addnewfolder_label");
            addnewfolder_label.getStylesheets().add("/treeview.css");

            BorderPane header_bp = new BorderPane();
            Label header_label = new Label("Create New Folder");
            // This instance is only used for its class, to look up the stylesheet resource.
            PAMApplication styleOwner = new PAMApplication();
            header_label.getStylesheets().add(styleOwner.getClass().getResource("/style.css").toExternalForm());
            header_label.setId("header_label");
            javafx.scene.control.Button close = new javafx.scene.control.Button();
            javafx.scene.image.ImageView close_icon = new javafx.scene.image.ImageView(
                    appIcons.get("closeWhiteIcon"));
            close.setGraphic(close_icon);
            close.getStylesheets().add(styleOwner.getClass().getResource("/style.css").toExternalForm());
            close.setId("captcha_refresh");
            close.setCursor(Cursor.HAND);

            close.setOnAction(new javafx.event.EventHandler<javafx.event.ActionEvent>() {

                @Override
                public void handle(final javafx.event.ActionEvent event) {
                    CreateFolderpopup.close();
                }
            });

            // Lets the undecorated popup be dragged by its header
            header_bp.setOnMousePressed(new javafx.event.EventHandler<MouseEvent>() {
                @Override
                public void handle(MouseEvent event) {
                    // Stores where the press falls inside the scene so the grab point stays under
                    // the cursor; for example, a press at scene x 40 with the cursor at screen x
                    // 540 puts the window at x 500.
                    xOffsetStage = event.getSceneX();
                    yOffsetStage = event.getSceneY();
                }
            });

            header_bp.setOnMouseDragged(new javafx.event.EventHandler<MouseEvent>() {
                @Override
                public void handle(MouseEvent event) {
                    CreateFolderpopup.setX(event.getScreenX() - xOffsetStage);
                    CreateFolderpopup.setY(event.getScreenY() - yOffsetStage);
                }
            });

            header_bp.setLeft(header_label);
            header_bp.setRight(close);
            header_bp.setPrefHeight(10);
            header_bp.getStylesheets().add(styleOwner.getClass().getResource("/style.css").toExternalForm());
            header_bp.setId("header_bp");
            header_bp.setPadding(new Insets(5, 5, 1, 5));

            GridPane ceateFolderGP = new GridPane();
            ceateFolderGP.getStylesheets().add(styleOwner.getClass().getResource("/style.css").toExternalForm());
            ceateFolderGP.setId("menubox");
            ceateFolderGP.setPadding(new Insets(-30, 1, 2, 2));

            Label lblFolderName = new Label("Folder Name :  ");
            ceateFolderGP.setAlignment(Pos.CENTER);
            ceateFolderGP.add(lblFolderName, 0, 0, 1, 1);
            ceateFolderGP.add(poptf, 0, 2, 1, 1);

            ceateFolderGP.add(ok, 1, 2, 1, 1);
            ceateFolderGP.setHgap(5);
            ceateFolderGP.setVgap(8);
            popbp = new BorderPane(ceateFolderGP, header_bp, null, null, null);

            final Scene scenepp = new Scene(popbp, 300, 150);
            CreateFolderpopup.initStyle(StageStyle.UNDECORATED);
            CreateFolderpopup.setScene(scenepp);

            List<MyViewTreeDetails> myviewarray;
            // The tree is read once when the popup opens, so the type and duplicate checks in the
            // Create handler use this snapshot rather than re-reading it on each click.
            myviewarray = getMainGroup(user.getUserName());
            if (!type_flag) {
                CreateFolderpopup.setAlwaysOnTop(true);
                // The popup is modal for the whole application and owned by primaryStage.
                CreateFolderpopup.initModality(Modality.APPLICATION_MODAL);
                CreateFolderpopup.initOwner(primaryStage);
                CreateFolderpopup.show();
            } else {
                messageDialog(error_label.getText(), fis_label.getText(), "", stage);
                if (CreateFolderpopup.isShowing()) {
                    CreateFolderpopup.close();
                }
            }

            // ok is one static button shared by every popup; setOnAction replaces its previous
            // handler, so only the latest popup's handler runs.
            ok.setOnAction(new EventHandler<ActionEvent>() {
                public void handle(final ActionEvent event) {
                    sysOut(poptf.getText());
                    // An empty name keeps the popup open and shows the message over it.
                    if (poptf.getText() != null && !poptf.getText().equals("")) {
                        // Names containing "@" or "." are rejected and the popup stays open for
                        // another try.
                        if (poptf.getText().contains("@") || poptf.getText().contains(".")) {
                            messageDialog(error_label.getText(), "Entered Folde Name is not valid", "", CreateFolderpopup);
                        } else {
                            // A backslash becomes a space and a comma becomes an underscore; for
                            // example, "a\b,c" is stored as "a b_c". The popup closes here, so
                            // later errors are shown over the main stage.
                            newmyviewservice = new TreeItem(poptf.getText().replace("\\", " ").replace(",", "_"));
                            CreateFolderpopup.close();
                            // Without a selected item there is no parent to attach to, so
                            // foldsel_error is shown instead.
                            if (treeview.getSelectionModel().getSelectedItem() != null) {
                                // This local shadows the static dup_flag, so a duplicate found on
                                // one click does not carry over to the next.
                                Boolean dup_flag = false;

                                JSONArray serviceListFile = readMyViewFile(user.getUserName());
                                // This local shadows the static index field; the assignments
                                // further down change only this copy.
                                int index = 0;

                                // One slot longer than the file so the new folder can go in the
                                // final slot; for example, 4 saved entries give length 5, and the
                                // folder is stored at index 4.
                                MyViewTreeDetails[] myViewTreeDetails = new MyViewTreeDetails[serviceListFile.size() + 1];
                                // Every entry must carry id, name, type, serviceId, parentId and
                                // order; a missing key throws here, before the try block below, so
                                // the exception leaves the handler.
                                for (int m = 0; m < serviceListFile.size(); m++) {
                                    MyViewTreeDetails mv = new MyViewTreeDetails();
                                    JSONObject obj = (JSONObject) serviceListFile.get(m);
                                    mv.setId(obj.get("id").toString());
                                    mv.setName(obj.get("name").toString());
                                    mv.setType(obj.get("type").toString());
                                    mv.setServiceId(obj.get("serviceId").toString());
                                    mv.setParentId(obj.get("parentId").toString());
                                    mv.setOrder(obj.get("order").toString());
                                    myViewTreeDetails[m] = mv;

                                }

                                TreeItem<String> item = (TreeItem<String>) treeview.getSelectionModel().getSelectedItem();
                                treeview.setEditable(true);

                                // The parent_id read below is taken after this call.
                                getParentChild(item);

                                // A folder may not be created under a service entry (type "1")
                                if (!(item.getValue()).equals(myviewroot.getValue())) {
                                    pid = parent_id;

                                    for (int i = 0; i < myviewarray.size(); i++) {
                                        if (pid.equals(myviewarray.get(i).getId())) {
                                            if (myviewarray.get(i).getType().equals("1")) {
                                                type_flag = true;
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    // Selecting the root puts the new folder at the top level,
                                    // whose parent id is "0".
                                    pid = "0";
                                    for (int i = 0; i < myviewarray.size(); i++) {

                                        // At the root, this only matches entries whose name equals
                                        // the root label, sit at the top level and have type "1".
                                        if ((item.getValue()).equals(myviewarray.get(i).getName())) {
                                            if ((myviewarray.get(i).getParentId()).equals(pid) && (myviewarray.get(i).getType().equals("1"))) {
                                                type_flag = true;
                                                break;
                                            }
                                        }
                                    }
                                }

                                try {

                                    if (newmyviewservice != null) {

                                        // A folder named like the root label is refused through
                                        // root_flag.
                                        if (newmyviewservice.getValue().equals(myviewroot.getValue())) {
                                            root_flag = true;
                                        } else {
                                            if (!myviewarray.isEmpty()) {

                                                // Only siblings sharing the same parent id count as
                                                // duplicates; the same name under a different parent
                                                // is allowed.
                                                if (!type_flag && !root_flag) {
                                                    for (int i = 0; i < myviewarray.size(); i++) {
                                                        if ((myviewarray.get(i).getParentId()).equals(pid)) {
                                                            if ((myviewarray.get(i).getName()).equals(newmyviewservice.getValue())) {
                                                                dup_flag = true;
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        // If only type_flag is set, none of the branches below
                                        // runs and no message is shown.
                                        if (!dup_flag && !type_flag && !root_flag) {
                                            JSONArray arraylist = new JSONArray();

                                            JSONArray serviceArray = new JSONArray();

                                            JSONArray toReturn = new JSONArray();
                                            JSONObject thisObject = new JSONObject();
                                            JSONObject toThisObject = new JSONObject();

                                            if (serviceListFile != null && !serviceListFile.isEmpty()) {

                                                // The loop stops at the first entry that matches the
                                                // selection; if nothing matches and the root is not
                                                // selected, nothing is saved.
                                                for (int i = 0; i < serviceListFile.size(); i++) {
                                                    MyViewTreeDetails myViewData = new MyViewTreeDetails();
                                                    JSONObject parent = (JSONObject) serviceListFile.get(i);
                                                    sysOut((String) ((TreeItem<String>) treeview
                                                            .getSelectionModel().getSelectedItem()).getValue() + "++++");

                                                    // When the root is selected, this branch runs on the
                                                    // first iteration and saves at once.
                                                    if ((((TreeItem<String>) treeview.getSelectionModel().getSelectedItem())
                                                            .getValue()).toString().equals(myviewroot.getValue())) {

                                                        String parentID = "0";

                                                        // The new id is the last entry's id plus one, so the
                                                        // file's last entry must hold the highest id; for
                                                        // example, a last id of "7" gives "8". A non-numeric
                                                        // id throws NumberFormatException, which is caught
                                                        // and logged below.
                                                        Integer id = Integer.parseInt(myViewTreeDetails[serviceListFile.size() - 1].getId()) + 1;
                                                        myViewData.setId(id.toString());
                                                        myViewData.setType("0");
                                                        myViewData.setName(newmyviewservice.getValue().toString());
                                                        // The parent is pid, not the local parentID.
                                                        myViewData.setParentId(pid);
                                                        myViewData.setServiceId("0");
                                                        myViewData.setOrder("1");

                                                        index = serviceListFile.size();
                                                        myViewTreeDetails[index] = myViewData;
                                                        // The whole array, including the new entry in its
                                                        // last slot, is passed on.
                                                        APIController.setMyViewServiceDetails(user.getUserId(), myViewTreeDetails, item, newmyviewservice);


                                                        // The My View tree is rebuilt only while that view
                                                        // is the active one.
                                                        if (mv_flag) {
                                                            myviewroot.getChildren().clear();
                                                            // Cleared so the rebuild starts fresh; the tree that
                                                            // createServiceTreeForMyView leaves in
                                                            // myviewtreeView is placed back below.
                                                            myviewtreeView = null;
                                                            mv_bpane.setCenter(null);
                                                            createServiceTreeForMyView(user.getUserName());
                                                            mv_bpane.setCenter(myviewtreeView);
                                                        }
                                                        break;
                                                    } else if (parent.get("name")
                                                            .equals(((TreeItem<String>) treeview.getSelectionModel().getSelectedItem())
                                                                    .getValue())) {
                                                        String parentID = (String) parent.get("id");

                                                        Integer id = Integer.parseInt(myViewTreeDetails[serviceListFile.size() - 1].getId()) + 1;
                                                        myViewData.setId(id.toString());
                                                        myViewData.setType("0");
                                                        myViewData.setName(newmyviewservice.getValue().toString());
                                                        myViewData.setParentId(pid);
                                                        myViewData.setServiceId("0");
                                                        myViewData.setOrder("1");

                                                        index = serviceListFile.size();
                                                        myViewTreeDetails[index] = myViewData;
                                                        APIController.setMyViewServiceDetails(user.getUserId(), myViewTreeDetails, item, newmyviewservice);

                                                        if (mv_flag) {
                                                            myviewroot.getChildren().clear();
                                                            myviewtreeView = null;
                                                            mv_bpane.setCenter(null);
                                                            createServiceTreeForMyView(user.getUserName());
                                                            mv_bpane.setCenter(myviewtreeView);
                                                        }
                                                        break;
                                                    }
                                                }
                                            } else {
                                                // With no saved entries, the first folder always
                                                // gets id 1 at the top level, whatever item is
                                                // selected.
                                                MyViewTreeDetails myViewData = new MyViewTreeDetails();

                                                Integer id = Integer.parseInt("1");
                                                myViewData.setId(id.toString());
                                                myViewData.setType("0");
                                                myViewData.setName(newmyviewservice.getValue().toString());
                                                myViewData.setParentId("0");
                                                myViewData.setServiceId("0");
                                                myViewData.setOrder("1");


                                                index = serviceListFile.size();
                                                APIController.setMyViewServiceDetailsEmpty(user.getUserId(), myViewData, item, newmyviewservice);

                                                if (mv_flag) {
                                                    myviewroot.getChildren().clear();
                                                    myviewtreeView = null;
                                                    mv_bpane.setCenter(null);
                                                    createServiceTreeForMyView(user.getUserName());
                                                    mv_bpane.setCenter(myviewtreeView);
                                                }
                                            }
                                        } else if (dup_flag) {
                                            if (CreateFolderpopup.isShowing()) {
                                                CreateFolderpopup.close();
                                            }
                                            messageDialog(error_label.getText(), folexistserror_label.getText(), "",
                                                    stage);
                                        } else if (root_flag) {
                                            if (CreateFolderpopup.isShowing()) {
                                                CreateFolderpopup.close();
                                            }
                                            messageDialog(error_label.getText(), rooterror_label.getText(), "", stage);
                                        }
                                    }

                                } catch (Exception e) {
                                    LOGGER.info("In PAMApplication : IN addnewfolder setonaction method Exception: " + e.getMessage());
                                }
                            } else {
                                if (CreateFolderpopup.isShowing()) {
                                    CreateFolderpopup.close();
                                }
                                messageDialog(error_label.getText(), foldsel_error.getText(), "", stage);
                                sysOut(a.getSelectionModel().getSelectedItem() + "????>>>>>");
                            }
                            // The Add New Folder button is enabled again once a non-empty, valid
                            // name has been handled.
                            addnewfolder.disableProperty().setValue(false);
                        }
                    } else {
                        messageDialog(error_label.getText(), foldnameerror_label.getText(), "", CreateFolderpopup);
                    }
                }
            });

        } else {
            // Any other tree gets the ns_label message and no popup.
            messageDialog(error_label.getText(), ns_label.getText(), "", stage);
        }

    }
    // Toggles the favourite state of the selected service and refreshes the active view
    private static void handleFavMenuItem(javafx.scene.control.TreeView<String> treeview2, String SelectedItem) {

        ServiceDetails fserviceDetails = null;
        // An explicit SelectedItem takes priority over the tree selection; if both are absent,
        // getValue is called on null and throws.
        String itemDetails = SelectedItem != null ? SelectedItem
                : (String) ((TreeItem<String>) treeview2.getSelectionModel().getSelectedItem()).getValue();
        // The display name must be a key in the map; otherwise fserviceDetails is null and the
        // comparison or write below throws.
        fserviceDetails = serviceDisplayNameServiceDetailsMap.get(itemDetails);

        List<ServiceDetails> favouriteListDetails = new ArrayList<ServiceDetails>();

        if (favourite != null) {
            String matchedName = null;
            Boolean untickStatus = false;
            // The loop does not break, so every favourite whose name matches the service is
            // removed with flag 0.
            for (int i = 0; i < favourite.size(); i++) {
                matchedName = null;
                ServiceDetails favouriteDetails = new ServiceDetails();

                org.json.simple.JSONObject favouriteJson = (org.json.simple.JSONObject) favourite.get(i);
                // ServiceId must be stored as a Long, or this cast throws ClassCastException.
                Long serviceid = (Long) favouriteJson.get("ServiceId");
                String servicename = getServiceNameByID(favouriteJson.get("ServiceId").toString());

                favouriteDetails.setServiceId(favouriteJson.get("ServiceId").toString());
                favouriteDetails.setServiceDisplayName(servicename);
                favouriteListDetails.add(favouriteDetails);
                if (servicename != null && servicename.equals(fserviceDetails.getServiceDisplayName().toString())) {
                    untickStatus = true;
                    matchedName = fserviceDetails.getServiceDisplayName().toString();
                    writeFavoritesConnectionFile(user.getUserId(), favouriteDetails.getServiceId(),favouriteDetails.getServiceDisplayName(), 0);
                    toastMsg = "Removed From Favourites: " + favouriteDetails.getServiceDisplayName();


                }
            }
            // A service is added only when no existing favourite matched it, so each call toggles
            // its state.
            if (!untickStatus) {
                writeFavoritesConnectionFile(user.getUserId(), fserviceDetails.getServiceId(),
                        fserviceDetails.getServiceDisplayName(), 1);
                toastMsg = "Added To Favourites: " + fserviceDetails.getServiceDisplayName();
            }
        } else {
            writeFavoritesConnectionFile(user.getUserId(), fserviceDetails.getServiceId(),
                    fserviceDetails.getServiceDisplayName(), 1);
            toastMsg = "Added To Favourites: " + fserviceDetails.getServiceDisplayName();

        }
        // Re-read after writing so the cached list matches the file before the views rebuild.
        favourite = readFovoritesConnectionFile(user.getUserId());
        if (isTreeviewActive) {
            // Firing the active view's button rebuilds that tree with the new favourite state.
            if (df_flag) {
                dfbutton.fire();
            }
            if (fv_flag) {
                fvbutton.fire();
            }

            treeview2.refresh();
        }
        // In table mode, the table of the active view is rebuilt; default wins over recon, then
        // favourites, then My View.
        if (!isTreeviewActive) {
            treeview_vbox.getChildren().clear();
            if (df_flag) {
                createTableView(null, defaultView, treeView);
            } else if (rc_flag) {
                createTableView(null, reconView, recontreeView);
            } else if (fv_flag) {
                createTableView(null, favouritesView, favouritestreeView);
            } else {
                myviewsearch = false;
                createTableView(null, myView, myviewtreeView);
            }
        }

    }
    protected static void handleFocusActionMenu(javafx.scene.control.TreeView<String> treeview_param) {
        for (javafx.scene.control.Tab keyInner : tabServiceStageMap.keySet()) {
            // Tabs are keyed in a HashMap, so when several tabs show the same service, which one
            // gets focus is not defined. If nothing is selected in the tree, getValue is called on
            // null and throws.
            if (tabServiceStageMap.get(keyInner).getServiceDetails().getServiceDisplayName().equals(treeview_param.getSelectionModel().getSelectedItem().getValue())) {

                tabPane.getSelectionModel().select(keyInner);
                break;
            }
        }
    }

    protected static void handleDisconnectActionMenu(javafx.scene.control.TreeView<String> treeView2, javafx.scene.control.TableView<ObservableList<String>> tableView2) {

        ArrayList<javafx.scene.control.Tab> markedTabs;
        String servicename = null;
        try {
            if (isTreeviewActive) {
                // Tabs come from the tree selection or from the table, depending on which view is
                // showing.
                markedTabs = getTabsForService(treeView2.getSelectionModel().getSelectedItem().getValue());
                servicename = treeView2.getSelectionModel().getSelectedItem().getValue();
            } else {
                markedTabs = getTabsForServiceTableView(tableView2);
                servicename = handleDefaultViewTableSingleClick(tableView2);
            }
            // Several open sessions for the service are closed only after confirmation
            if (markedTabs.size() > 1) {
                // Every tab for the service is closed only when the dialog returns "ok"; no
                // matching tabs means nothing happens.
                if (confirmMessageDialog(conf_label.getText(), closetabs_label.getText() + ": " + servicename + " ?", "").equals("ok")) {
                    killAndRemoveAllTabs(markedTabs);
                }
            } else if (markedTabs.size() == 1) {
                killAndRemoveAllTabs(markedTabs);
            }
        } catch (Exception e) {
            // Failures, such as an empty selection, are only logged.
            LOGGER.info("In PAMApplication : IN handleDisconnectActionMenu Method Exception: " + e.getMessage());
        }
    }
}
