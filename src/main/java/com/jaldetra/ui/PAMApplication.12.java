package com.jaldetra.ui;

import com.jaldetra.controller.APIController;
import com.jaldetra.model.MyViewTreeDetails;
import com.jaldetra.model.ServiceDetails;
import com.jaldetra.model.User;
import com.jaldetra.utils.Logger;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javafx.application.Application;
import javafx.concurrent.Task;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TreeCell;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;
import javafx.stage.Popup;
import javafx.stage.Stage;
import org.json.simple.JSONArray;

/**
 * All state is held in static fields, so every tree view, popup and map is shared for the whole
 * application run.
 */
public class PAMApplication extends Application {

    private static Label unabletocon_label = new Label("Sorry,we are not able to connect to server,please try again later.");

    private static Stage primaryStage;

    private static List<String> delete_id = new ArrayList<>();
    private static TreeItem<String> rootNode =
            new TreeItem<>("Services");
    private static List<ServiceDetails> serviceDetails = new ArrayList<ServiceDetails>();
    private static List<ServiceDetails> raiseQueryServiceDetails = new ArrayList<ServiceDetails>();

    public static User user = null;
    private static VBox topControls;
    private static Map<String, String> tagPropMap = new HashMap<String, String>();
    private static String treeItem = "";
    private static ImageView refresh;
    private static TreeView<String> treeView;

    private static TreeView<String> recontreeView = new TreeView<>();

    public static final Logger LOGGER  = new Logger();

    private static Popup popupForTreeItem = null;
    private static TreeView<String> treeViewForPopup = null;
    public static Map<String, Image> appIcons = new HashMap<String, Image>();
    private static TreeView<String> myviewtreeView;
    static boolean IsOfflineRequest = false;
    private static Button dfbutton = new Button();
    public static Label error_label = new Label("ERROR");

    private static List<ServiceDetails> raiseQueryServiceTypes = new ArrayList<ServiceDetails>();
    private static VBox treeview_vbox;

    /**
     * This maps each display name to the first service loaded with that name.
     */
    private static Map<String, ServiceDetails> raiseQueryServiceDisplayNameServiceDetailsMap = new HashMap<String, ServiceDetails>();
    /**
     * This maps each service type to the first service loaded of that type, and is used only to
     * detect new types.
     */
    private static Map<String, ServiceDetails> raiseQueryServiceTypeMap = new HashMap<String, ServiceDetails>();
    private static TreeItem<String> rootNoderr_anim = new TreeItem("Services(Raise Request)");
    private static TreeItem<String> rootNoderr_animOffline = new TreeItem("Services(Raise Request - Offline Access)");
    private static boolean isRaiseQueryTreeView = false;
    private static Thread raiseRequestTreeviewThread;
    private static TreeItem<String> rootrrtemp = new TreeItem<>();


    public static void raiseRequestTreeView() {

        treeView.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

        // All results from an earlier load are cleared first, so repeated calls rebuild the tree
        // instead of appending to it.
        if (rootNode.getChildren().size() > 0) {
            rootNode.getChildren().clear();
        }

        raiseQueryServiceDetails.clear();
        raiseQueryServiceDisplayNameServiceDetailsMap.clear();
        raiseQueryServiceTypeMap.clear();

        // Loads the raise-request services in the background and groups them by service type
        Task raiseRequestTreeviewTask = new Task<Void>() {
            @Override
            protected Void call() throws Exception {
                System.out.println("Raise Query TreeView Service Type Count: "+ raiseQueryServiceTypes.size() + " : Time: "+ LocalTime.now());
                if (raiseQueryServiceTypes != null) {
                    JSONArray serviceTypeIds = new JSONArray();
                    // Only the service types returned by preparSupportedServiceTypeList are
                    // requested, as one comma-separated id string.
                    List<ServiceDetails> filteredServiceTypeDetailList = preparSupportedServiceTypeList(raiseQueryServiceTypes);
                    for (ServiceDetails filteredServiceTypeDetail : filteredServiceTypeDetailList) {
                        serviceTypeIds.add(filteredServiceTypeDetail.getServiceTypeId());
                    }

                    TreeItem<String> parent = new TreeItem<>();
                    TreeItem<String> child = new TreeItem<>();

                    List<ServiceDetails> finalserviceDetailslist = new ArrayList<>();
                    finalserviceDetailslist = APIController.GetAllService(user.getUserId(), "ServiceAccess",
                                                                String.join(",", serviceTypeIds), IsOfflineRequest);

                    if (finalserviceDetailslist != null && !finalserviceDetailslist.isEmpty()) {
                        for (int j = 0; j < finalserviceDetailslist.size(); j++) {
                            // Children always go under the most recently created parent. This
                            // assumes the list arrives grouped by service type: a type seen again
                            // after another type does not get a new parent node.
                            if (!raiseQueryServiceTypeMap.containsKey(finalserviceDetailslist.get(j).getServiceType())) {
                                raiseQueryServiceTypeMap.put(finalserviceDetailslist.get(j).getServiceType(), finalserviceDetailslist.get(j));
                                parent = new TreeItem<>();
                                parent.setValue(finalserviceDetailslist.get(j).getServiceType());
                                rootNode.getChildren().add(parent);
                            }
                            // Display names are unique across all types. Only the first service
                            // with a given display name is added to the tree, the map and
                            // raiseQueryServiceDetails, and later duplicates are dropped.
                            if (!raiseQueryServiceDisplayNameServiceDetailsMap.containsKey(finalserviceDetailslist.get(j).getServiceDisplayName())) {
                                child = new TreeItem<>();
                                child.setValue(finalserviceDetailslist.get(j).getServiceDisplayName());
                                parent.getChildren().add(child);

                                raiseQueryServiceDisplayNameServiceDetailsMap.put(finalserviceDetailslist.get(j).getServiceDisplayName(), finalserviceDetailslist.get(j));
                                raiseQueryServiceDetails.add(finalserviceDetailslist.get(j));
                            }
                        }
                    }

                }

                System.out.println("API response got : "+ raiseQueryServiceDisplayNameServiceDetailsMap.size()+ " : Date "+ LocalTime.now());
                return null;
            }
        };
        sysOut("Testing runLater");
        raiseRequestTreeviewThread= new Thread(raiseRequestTreeviewTask);
        raiseRequestTreeviewThread.start();

        // These handlers are attached after start(). That still works when this method runs on the
        // FX application thread, because Task posts its state changes to that thread and they run
        // only after this call returns.
        raiseRequestTreeviewTask.setOnSucceeded(e -> {
            System.out.println("raise treeview loaded  " + rootNoderr_anim.getValue());
            // The root label shows whether this load ran in offline mode.
            if (IsOfflineRequest) {
                ((TreeItem) rootNode).setValue(rootNoderr_animOffline.getValue());
            } else {
                ((TreeItem) rootNode).setValue(rootNoderr_anim.getValue());
            }
            treeView.setRoot(rootNode);

            // Only the value of each type that has at least one service is copied. Empty types and
            // the children themselves are not copied.
            for (int i = 0; i < rootNode.getChildren().size(); i++) {
                if (rootNode.getChildren().get(i).getChildren().size() > 0) {
                    rootrrtemp.getChildren().add(new TreeItem(rootNode.getChildren().get(i).getValue()));
                }

            }

            if (treeview_vbox.getChildren().size() > 0)
                treeview_vbox.getChildren().clear();
            treeview_vbox.getChildren().add(treeView);
            // The tree fills the space left below the button, minus an 80 pixel margin. For
            // example, 700 - 40 - 80 = 580.
            treeView.setPrefHeight(topControls.getHeight() - dfbutton.getHeight() - 80);
            isRaiseQueryTreeView = true;
            treeView.refresh();

            EventHandler<MouseEvent> mouseEventHandle = new EventHandler<MouseEvent>() {
                @Override
                public void handle(MouseEvent event) {
                    _lambda$null$41(event);
                }
            };

            treeView.addEventHandler(MouseEvent.MOUSE_CLICKED, mouseEventHandle);

        });

        // Any failure, including an API error, shows the same generic connection message. The
        // exception itself is not logged.
        raiseRequestTreeviewTask.setOnFailed(e -> {
            messageDialog(error_label.getText(), unabletocon_label.getText(), "", primaryStage);
        });


    }

    public static void handleMouseClicked(MouseEvent event) {

        Node node = null;

        try {
            node = event.getPickResult().getIntersectedNode();
        } catch (Exception e1) {
            LOGGER.info("In PAMApplication : handleMouseClicked method :" + e1.getMessage());
        }
        // Accept clicks only on node cells, and not on empty spaces of the
        // TreeView

        String serviceDisplayName = "";

        // A Text node is the label inside a filled cell, and a TreeCell with null text is an empty
        // row. Clicks elsewhere are ignored.
        if (node instanceof Text || (node instanceof TreeCell && ((TreeCell) node).getText() != null)) {

            // A click can land on a cell before anything is selected, so there is no name to act
            // on yet.
            if (treeView.getSelectionModel().getSelectedItem() != null) {
                serviceDisplayName = (String) treeView.getSelectionModel().getSelectedItem().getValue();
            } else {
                return;
            }
            try {
                handleMouseEvent(event, null, 0, 0, serviceDisplayName);
            } catch (Exception e) {
                LOGGER.info("In PAMApplication : handleMouseClicked method :" + e.getMessage());
            }

        }
    }

    public static void handleRecontreeViewMouseClicked(MouseEvent event) {
        Node node = event.getPickResult().getIntersectedNode();

        // Accept clicks only on node cells, and not on empty spaces of the
        // TreeView
        String serviceDisplayName = "";
        // Operator precedence applies the selection null check only to the TreeCell branch. A
        // click on Text with nothing selected throws inside the try and is only logged.
        if (node instanceof Text || (node instanceof TreeCell && ((TreeCell) node).getText() != null
                && recontreeView.getSelectionModel().getSelectedItem() != null)) {
            try {
                serviceDisplayName = (String) recontreeView.getSelectionModel().getSelectedItem().getValue();

                handleRecontreeViewMouseEvent(event, null, 0, 0, serviceDisplayName);
            } catch (Exception e) {
                LOGGER.info("In PAMApplication : handleReconTreeViewMouseClicked method :" + e.getMessage());
            }
        }
    }

    public static void handleMyViewtreeViewMouseClicked(MouseEvent event) {
        myviewtreeView.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        Node node = event.getPickResult().getIntersectedNode();

        // Accept clicks only on node cells, and not on empty spaces of the
        // TreeView
        String serviceDisplayName = "";
        if (node instanceof Text || (node instanceof TreeCell && ((TreeCell) node).getText() != null
                && myviewtreeView.getSelectionModel().getSelectedItem() != null)) {
            try {
                serviceDisplayName = (String) myviewtreeView.getSelectionModel().getSelectedItem().getValue();
                handleMyViewtreeViewMouseEvent(event, null, 0, 0, serviceDisplayName);
            } catch (Exception e) {
                LOGGER.info("In PAMApplication : handleMyviewtreeviewMouseClicked Exception: " + e.getMessage());
            }
        }
    }

    public static void LoadMoreServicesForType(String trim) {
        TreeItem<String> treeItem = null;
        for (TreeItem<String> child : rootNode.getChildren()) {
            sysOut("parant Node=" + child.getValue());
            for (TreeItem cld : child.getChildren()) {
                sysOut("child Node=" + cld.getValue());
                // treeItem ends up as the last parent that has a child matching the name, ignoring
                // case. If nothing matches, it stays null and the loop below throws as soon as the
                // root has any children.
                if (cld.getValue().toString().equalsIgnoreCase(trim)) {
                    treeItem = child;
                }
            }
        }

        for (TreeItem<String> depNode : rootNode.getChildren()) {
            // The match uses contains, so any type whose name includes the matched type is rebuilt
            // too, always with services of the matched type.
            if (((String) depNode.getValue()).contains((String) treeItem.getValue())) {
                depNode.getChildren().clear();
                for (ServiceDetails serviceDetail : serviceDetails) {
                    // The match is exact here, while the child lookup above ignores case.
                    if (serviceDetail.getServiceType().equals(treeItem.getValue())) {
                        // tagPropMap can replace a service's display name with another label. Its
                        // raw display name is shown only when no entry exists.
                        TreeItem<String> empLeaf = new TreeItem<>(
                                tagPropMap.get(serviceDetail.getServiceDisplayName()) != null
                                        ? tagPropMap.get(serviceDetail.getServiceDisplayName())
                                        : serviceDetail.getServiceDisplayName());
                        if (!depNode.getChildren().contains(empLeaf)) {
                            depNode.getChildren().add(empLeaf);
                        }
                    }
                }
            }
        }
    }

    public static void addTreeItemToPopup(String trim, double getScreenX, double getScreenY) {
        // Only one popup is shown at a time, and a new request replaces the previous one.
        if (popupForTreeItem != null)
            popupForTreeItem.hide();

        TreeItem<String> treeItem = null;
        for (TreeItem<String> child : rootNode.getChildren()) {
            sysOut("parant Node=" + child.getValue());
            for (TreeItem cld : child.getChildren()) {
                sysOut("child Node=" + cld.getValue());
                if (cld.getValue().toString().equalsIgnoreCase(trim)) {
                    treeItem = child;
                }
            }
        }
        String parentNode = (String) treeItem.getValue();

        TreeItem<String> rootItemForPopup = new TreeItem<>("Services");

        // The counter is shared by every service of the chosen type. The first service only
        // creates the group node and gets no leaf, and later ones get a leaf only once the counter
        // reaches 5. With eight services of the type, the first makes the group, the next four
        // (counter 1 to 4) are skipped, and the sixth to eighth are listed.
        int count = 1;
        for (ServiceDetails serviceDetail : serviceDetails) {
            if (serviceDetail.getServiceType().equalsIgnoreCase(parentNode)) {
                Node rootIcon = null;
                try {

                    if (serviceDetail.getIpAddress().equals("10.10.0.204")) {
                        if (!serviceDetail.getServiceType().contains("SSH")
                                && serviceDetail.getServiceType().contains("Windows"))
                            rootIcon = new ImageView(appIcons.get("rdpIcon"));
                    } else {
                        if (serviceDetail.getServiceType().contains("SSH"))
                            rootIcon = new ImageView(appIcons.get("sshIcon"));
                        else if (serviceDetail.getServiceType().contains("Windows"))
                            rootIcon = new ImageView(appIcons.get("rdpIcon"));
                    }
                } catch (Exception e) {
                    LOGGER.info("In PAMApplication : IN Add treeitem to popup method Exception: " + e.getMessage());
                }

                TreeItem<String> empLeaf = new TreeItem<>(
                        tagPropMap.get(serviceDetail.getServiceDisplayName()) != null
                                ? tagPropMap.get(serviceDetail.getServiceDisplayName())
                                : serviceDetail.getServiceDisplayName());

                boolean found = false;
                for (TreeItem<String> depNode : rootItemForPopup.getChildren()) {
                    // The group is matched by contains, so a type whose name includes another
                    // type's name can be merged into that group.
                    if (((String) depNode.getValue()).contains(serviceDetail.getServiceType())) {
                        if (count >= 5)
                            depNode.getChildren().add(empLeaf);
                        count++;
                        found = true;
                        empLeaf = null;
                        break;
                    }

                }
                if (!found) {

                    TreeItem<String> depNode = new TreeItem<>(serviceDetail.getServiceType());
                    depNode.setExpanded(true);
                    rootItemForPopup.getChildren().add(depNode);
                }
            }
        }
        rootItemForPopup.setExpanded(true);
        treeViewForPopup = new TreeView<String>(rootItemForPopup);
        treeViewForPopup.setStyle("-fx-cursor: hand;");
        StackPane root = new StackPane();
        root.getChildren().add(treeViewForPopup);

        treeViewForPopup.setCellFactory(view -> _lambda$addTreeItemToPopup$44(view));

        HBox hbox = new HBox(30);
        VBox vbox = new VBox(10);

        Image openIcon = appIcons.get("closeIcon");
        final ImageView openView = new ImageView(openIcon);
        openView.setFitWidth(15);
        openView.setFitHeight(15);
        Region spacer = new Region();
        spacer.setStyle("-fx-background-color: transparent;");

        Button closeTreeViewPopup = new Button();
        closeTreeViewPopup.setGraphic(openView);
        closeTreeViewPopup.setPrefWidth(20);
        closeTreeViewPopup.setAlignment(Pos.BASELINE_RIGHT);
        HBox hBox = new HBox(10);
        hBox.setAlignment(Pos.BASELINE_RIGHT);
        hBox.getChildren().add(closeTreeViewPopup);

        closeTreeViewPopup.setStyle("-fx-cursor: hand;");
        VBox.setVgrow(closeTreeViewPopup, Priority.ALWAYS);

        vbox.getChildren().addAll(spacer, hBox);
        VBox vbox2 = new VBox(vbox, root);
        HBox.setHgrow(vbox2, Priority.ALWAYS);
        hbox.setPadding(new Insets(20));
        StackPane.setMargin(hbox, new Insets(20));
        hbox.getChildren().addAll(vbox2);
        HBox layout = new HBox(1, hbox);
        popupForTreeItem = new Popup();
        // The popup closes on an outside click as well as through the close button.
        popupForTreeItem.setAutoHide(true);
        popupForTreeItem.setX(getScreenX);
        popupForTreeItem.setY(getScreenY);
        popupForTreeItem.getContent().addAll(layout);
        popupForTreeItem.show(primaryStage);

        EventHandler<MouseEvent> mouseEventHandle = new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {

                // The handler gets the screen position captured when the popup opened, not the
                // position of the later click.
                _lambda$addTreeItemToPopup$45(getScreenX, getScreenY, event);

            }
        };

        treeViewForPopup.addEventHandler(MouseEvent.MOUSE_CLICKED, mouseEventHandle);

        closeTreeViewPopup.setOnAction(new EventHandler<ActionEvent>() {

            @Override
            public void handle(ActionEvent event) {
                if (popupForTreeItem != null) {
                    popupForTreeItem.hide();
                }
            }
        });
    }

    public static void deleteChildren(String temp, String parent_id) {
        // The whole group list for the user is fetched again at every recursion level.
        List<MyViewTreeDetails> myviewarray = getMainGroup(user.getUserName());
        for (int i = 0; i < myviewarray.size(); i++) {
            if (temp.equals(myviewarray.get(i).getName())
                    && parent_id.equals(myviewarray.get(i).getParentId())) {
                for (int j = 0; j < myviewarray.size(); j++) {
                    // This matches every entry whose parent is the matched node, so direct
                    // children are collected whatever their type.
                    if (myviewarray.get(j).getParentId().equals(myviewarray.get(i).getId())) {
                        // delete_id is static and never cleared here. Ids from earlier calls stay
                        // in the list, and the check only prevents an id from being added twice.
                        if (!delete_id.contains(myviewarray.get(j).getId())) {
                            delete_id.add(myviewarray.get(j).getId());
                        }
                        // Type "0" entries are expanded further. The child's own parentId is
                        // passed so the outer match finds that child again, one level down.
                        if (myviewarray.get(j).getType().equals("0")) {
                            deleteChildren(myviewarray.get(j).getName(),
                                    myviewarray.get(j).getParentId());
                        }
                    }

                }
            }
        }
    }

}
