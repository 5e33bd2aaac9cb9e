package com.jaldetra.ui;
import com.jaldetra.model.ConfigurationDetails;
import com.jaldetra.model.ServiceDetails;
import com.jaldetra.model.ServiceStage;
import com.jaldetra.model.User;
import com.jaldetra.utils.Logger;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javafx.application.Application;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TitledPane;
import javafx.scene.control.Tooltip;
import javafx.scene.control.TreeCell;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * JavaFX application whose UI state lives in static fields shared by all handlers. Like all JavaFX
 * controls, they must be touched only on the JavaFX application thread.
 */
public class PAMApplication extends Application {
    static double mouseRightScreenX = 0.0;
    static double mouseRightScreenY = 0.0;
    //added to get tableview parent selected item
    static String selectedItemTV = null;
    static String selectedItemParentTV = null;

    private static Scene scene;
    private static  Boolean fv_flag = false;
    private static  Boolean mv_flag = false;
    public static User user = null;
    /**
     * The root values "My View" and "Favourite Connections" are compared against cell, row and
     * label text to recognise root rows.
     */
    private static TreeItem<String> myviewroot = new TreeItem("My View");
    private static Map<String, ServiceDetails> serviceDisplayNameServiceDetailsMap = new HashMap<>();
    public static Map<Tab, ServiceStage> tabServiceStageMap = new HashMap<>();

    private static Map<String, String> tagPropMap = new HashMap<>();

    private static ImageView refresh;
    private static TreeItem<String> favouriteroot = new TreeItem("Favourite Connections");
    public static ConfigurationDetails configurationDetails;
    private static TreeView<String> favouritestreeView;

    public static final Logger LOGGER = new Logger();
    private static ContextMenu addMenu = null;
    public static Map<String, TreeCell<String>> serviceDisplayNameCellMap = new HashMap<>();
    private static boolean isTreeviewActive = true;
    public static Map<String, Image> appIcons = new HashMap<>();
    private static TitledPane overview = null;
    private static TitledPane preferences = null;
    private static JSONArray favourite = new JSONArray();
    private static javafx.scene.control.TableView<ObservableList<String>> tableView = new javafx.scene.control.TableView<>();

    private static TitledPane v_password;
    private static Button mvbutton = new Button();
    private static Button rcbutton = new Button();
    private static Button fvbutton = new Button();

    private static boolean fstv_flag = false;
    private static VBox treeview_vbox;

    private static Tooltip treetotable_tooltip = new Tooltip("Switch to TableView");
    private static String toastMsg = "";

    private static Label servicesLabel;
    private static boolean myviewsearch = false;

    private static Button btnExpandTableView;

    private static String selectedItem;
    private static ScrollPane sp = new ScrollPane();
    private static List<String> favouriteList = new ArrayList<>();
    private static boolean isFavUpdated = true;
    /**
     * Pending first click of a two-click pair. A null localTime1 means no click is pending.
     */
    private static  LocalTime localTime1 ;
    private  static  LocalTime localTime2;
    private static String servicename1;
    private static String servicename2;

    /**
     * Builds a tree cell that shows a health-status graphic and a favourite star for service
     * items, and records each displayed item's cell in serviceDisplayNameCellMap.
     */
    private static TreeCell createTreeCell(TreeView item) {
        TreeCell<String> treeCell = new TreeCell<String>() {
            @Override
            protected void updateItem(String item, boolean empty) {

                boolean setActiveFlag = false;
                // super.updateItem must run first so the cell's item and empty state are current
                // before the text and graphic are changed.
                super.updateItem(item, empty);
                setAlignment(Pos.CENTER_LEFT);
                if ((item != null) && (!empty)) {
                    this.setCursor(Cursor.HAND);
                    String tagName = "";
                    try {
                        // tagName keeps the value as displayed. item may be replaced by its
                        // tagPropMap key for the lookups that follow.
                        tagName = item;
                        // Map a displayed tag value back to its key
                        if (!tagPropMap.containsKey(item)) {
                            // If several values match ignoring case, the last one in HashMap
                            // iteration order wins, and that order is not fixed.
                            for (Map.Entry entry : tagPropMap.entrySet()) {
                                if (((String) entry.getValue()).equalsIgnoreCase(item)) {
                                    item = (String) entry.getKey();
                                }
                            }
                        }


                        HBox hbnew = new HBox();

                        if (serviceDisplayNameServiceDetailsMap.containsKey(item)) {
                            for (Map.Entry entry : tabServiceStageMap.entrySet())
                            {
                                TreeItem treeItem = null;
                                    if (item.equals(((ServiceStage) entry.getValue()).getServiceDetails().getServiceDisplayName())) {
                                        setActiveFlag = false;
                                        ServiceDetails fserviceDetails = null;
                                        fserviceDetails = ((ServiceStage) entry.getValue()).getServiceDetails();
                                        break;
                                    }

                            }
                            if (setActiveFlag) {
                                ImageView starIconFilled = new ImageView(appIcons.get("starIcon_Filled"));
                                Button buttonFilled = new Button();
                                buttonFilled.setStyle("-fx-background-color: transparent;-fx-text-fill: white ;");
                                ServiceDetails sd = serviceDisplayNameServiceDetailsMap.get(item);
                                hbnew.getChildren().add(addserviceHealthStatusColor(sd.getReconcileStatus(), false));
                                hbnew.setSpacing(3);
                                // The star button is added only when IsRestrictedMode is present
                                // and false, so a null value hides it just as restricted mode
                                // does.
                                if (configurationDetails.IsRestrictedMode != null && !configurationDetails.IsRestrictedMode) {
                                    hbnew.getChildren().add(buttonFilled);
                                }
                                this.setGraphic(hbnew);
                            } else {
                                Button buttonBlank = new Button();
                                buttonBlank.setId(item);
                                buttonBlank.setStyle("-fx-background-color: #414141;");

                                List<String> map = new ArrayList<String>();
                                List<String> favouriteList = new ArrayList<>();
                                // Favourites are rebuilt from the JSON array on every update. Each
                                // "ServiceId" is turned back into a display name so it can be
                                // compared with the item. An entry without "ServiceId" throws, the
                                // exception is caught below, and the text and tooltip are still
                                // set.
                                if(favourite!=null){
                                    for(int i=0;i<favourite.size();i++)
                                    {
                                        ServiceDetails aa= new ServiceDetails();
                                        JSONObject obj1 =(JSONObject)favourite.get(i);
                                        String servicename=getServiceNameByID(obj1.get("ServiceId").toString());
                                        favouriteList.add(servicename);
                                    }}

                                if (favouriteList.contains(item)) {
                                    ImageView starIcon = new ImageView(appIcons.get("starIcon_Filled"));
                                    buttonBlank.setId(item);
                                    buttonBlank.setStyle("-fx-background-color: transparent;-fx-text-fill: white ;");
                                    buttonBlank.setGraphic(starIcon);

                                    // Present because of the containsKey check on item above.
                                    ServiceDetails sd = serviceDisplayNameServiceDetailsMap.get(item);
                                    hbnew.getChildren().add(addserviceHealthStatusColor(sd.getReconcileStatus(), false));
                                    hbnew.setSpacing(3);
                                    if (configurationDetails.IsRestrictedMode != null && !configurationDetails.IsRestrictedMode) {

                                        hbnew.getChildren().add(buttonBlank);
                                    }
                                    this.setGraphic(hbnew);
                                } else {
                                    ImageView starIcon = new ImageView(appIcons.get("starIcon_Blank"));
                                    buttonBlank.setGraphic(starIcon);
                                    buttonBlank.setStyle("-fx-background-color: transparent;-fx-text-fill: white ;");
                                    buttonBlank.setId(item);
                                    ServiceDetails sd = serviceDisplayNameServiceDetailsMap.get(item);
                                    hbnew.getChildren().add(addserviceHealthStatusColor(sd.getReconcileStatus(), false));
                                    hbnew.setSpacing(3);
                                    if (configurationDetails.IsRestrictedMode != null && !configurationDetails.IsRestrictedMode) {

                                        hbnew.getChildren().add(buttonBlank);
                                    }
                                    this.setGraphic(hbnew);
                                }

                                // Star button: removes the service from the favourites
                                buttonBlank.setOnAction(new EventHandler<ActionEvent>() {
                                    String serviceId;
                                    private String unmark;

                                    @Override
                                    public void handle(ActionEvent event)
                                    {
                                            favouritestreeView.refresh();
                                        ServiceDetails fserviceDetails = null;
                                        // The service comes from the button's id, which was set to
                                        // the resolved key when the cell was drawn.
                                        String itemDetails = buttonBlank.getId();
                                        fserviceDetails = serviceDisplayNameServiceDetailsMap.get(itemDetails);

                                        ServiceDetails aa1 = new ServiceDetails();
                                        List<ServiceDetails> favouriteListDetails = new ArrayList<>();
                                        if(favourite!=null){

                                            for(int i=0;i<favourite.size();i++)
                                            {
                                                ServiceDetails aa= new ServiceDetails();
                                                JSONObject obj1 =(JSONObject)favourite.get(i);
                                                String servicename=getServiceNameByID(obj1.get("ServiceId").toString());
                                                JSONObject serviceObject= new JSONObject();
                                                aa.setServiceDisplayName(servicename);
                                                favouriteListDetails.add(aa);


                                                // A null or empty service name never matches. Every
                                                // entry that maps to this display name is written,
                                                // not just the first.
                                                if(servicename!=null && !servicename.equals("") && servicename.equals(fserviceDetails.getServiceDisplayName().toString())){
                                                    writeFavoritesConnectionFile(user.getUserId(),obj1.get("ServiceId").toString(),servicename,0);
                                                    toastMsg="Removed From Favourites";
                                                }
                                            }
                                            // These are fired only when the favourites array is
                                            // non-null, after all entries have been processed.
                                            rcbutton.fire();
                                            fvbutton.fire();
                                        }

                                        sysOut("Image Chnaged");
                                        sysOut("Marked as Favourites");
                                        toastMsg=toastMsg+":"+buttonBlank.getId();
                                        toastMsg="";

                                    }
                                });

                            }
                        }

                         else if (serviceDisplayNameServiceDetailsMap.containsKey(item) && serviceDisplayNameServiceDetailsMap.get(item).getServiceType().contains("Windows")) {
                            for (Map.Entry entry : tabServiceStageMap.entrySet()) {
                                TreeItem treeItem = null;
                                    if (item.equals(((ServiceStage) entry.getValue()).getServiceDetails().getServiceDisplayName())) {
                                        setActiveFlag = false;
                                        break;
                                    }
                            }
                        }
                    } catch (Exception e) {
                        LOGGER.info("file not found exception=" + e.getMessage());
                    }
                    // The text shows the value as displayed, while the tooltip and the map
                    // registration below use the key it resolved to.
                    setText(tagName);
                    Tooltip t = new Tooltip(item);
                    // On the favourites root the tooltip offers the switch to the table view.
                    // Every other item shows its own value.
                    if (item.equals(favouritestreeView.getRoot().getValue())) {
                        t.setText(PAMApplication.treetotable_tooltip.getText());
                    } else {
                        t.setText(item);
                    }
                    this.setTooltip(t);
                    // The favourites root gets its own icon, which replaces any graphic set above.
                    if (item.equals(favouriteroot.getValue())) {
                        ImageView fvicon = new ImageView(appIcons.get("fvicon"));
                        fvicon.setFitHeight(20);
                        fvicon.setFitWidth(20);
                        StackPane sp = new StackPane();
                        sp.getChildren().add(fvicon);
                        sp.setPadding(new Insets(0, 3, 0, 0));
                        this.setGraphic(sp);
                    }

                } else {
                    setText("");
                    setGraphic(null);
                    this.setCursor(Cursor.DEFAULT);
                }
                // Each key maps to the last cell that displayed it. Cells are reused, so an entry
                // can point to a cell now showing another item.
                if (item != null) {
                    serviceDisplayNameCellMap.put(item, this);
                }
            }
        };
        return treeCell;
    }


    private static void onTreeViewClick(MouseEvent event) {
        handleMouseClicked(event);
    }
    private static void onTreeViewSelectionClick(TreeView treeView, MouseEvent event) {

        String clickedNode = event.getPickResult().getIntersectedNode().getAccessibleText();
        String node =  (String) ((TreeItem)treeView.getSelectionModel().getSelectedItem()).getValue();
        handleMouseClicked(event);


    }

    /**
     * Row factory for the My View table: folder and root rows are shown bold.
     */
    private static TableRow createMyViewRow(javafx.scene.control.TableView row) {
        return new TableRow<ObservableList<String>>() {
            @Override
            public void updateItem(ObservableList<String> item, boolean empty) {
                super.updateItem(item, empty);

                // While a My View search is active, every row is drawn unstyled.
                if (!myviewsearch) {
                    if (item != null) {
                        // The && binds tighter than ||. A row is bold when its type is non-null
                        // and not "1", or when its first column holds a backslash path.
                        if(checkForMyViewType(item.get(0)) != null && !(checkForMyViewType(item.get(0))).equals("1") || (item.get(0)).indexOf("\\")!=-1  ){
                            setStyle("-fx-font-weight: bold ;-fx-font-size:12px;-fx-background-color:#2D3A40;");
                        }
                        else if(item.get(0).equals(myviewroot.getValue()) ){
                            setStyle("-fx-font-weight: bold ;-fx-font-size:12px;-fx-background-color:#2D3A40;");
                        }
                        else
                            setStyle(null);
                    }
                } else {
                    setStyle(null);
                }
            }
        };
    }


    /**
     * Returns column finalIdx of the row as a fixed, read-only value. The index must be within the
     * row's size.
     */
    private static ObservableValue createColumnValueCell(int finalIdx, TableColumn.CellDataFeatures param) {
        return new ReadOnlyObjectWrapper(((ObservableList)param.getValue()).get(finalIdx));
    }


    /**
     * Does nothing while fstv_flag is set. Otherwise the panes collapse and a tree is rebuilt in
     * priority order: favourites, then My View, then the default tree.
     */
    private static void onRootTreeItemClick(MouseEvent evt2) {
        if (!fstv_flag) {
            btnExpandTableView.setVisible(false);

            overview.setExpanded(false);
            preferences.setExpanded(false);
            v_password.setExpanded(false);

            isTreeviewActive = true;
            // When the label already shows My View, the buttons are fired in this order instead of
            // rebuilding the tree directly.
            if (!servicesLabel.getText().equals(myviewroot.getValue())) {

                    if (treeview_vbox.getChildren().size() > 0) {
                        treeview_vbox.getChildren().clear();
                    }
                if(isFavUpdated && fv_flag)
                    createServiceTreeForFavouritesConnection(user.getUserName());
                    else if(getisMyViewUpdated() && mv_flag) {
                          createServiceTreeForMyView(user.getUserName());
                    } else {
                        getTreeviewOnTableRootClick();
                    }

            } else {
                rcbutton.fire();
                mvbutton.fire();
            }

        }
    }

    private static void handleTableMouseClicked(TreeView treeview, MouseEvent evt) {

        // Compares against the MouseButton constant names PRIMARY and SECONDARY.
        if(evt.getButton().toString().equalsIgnoreCase("PRIMARY")){
            if(evt.getClickCount()==2){

                handleDoubleClickEventForTable(evt, tableView, treeview);

                // Clearing the timer after a real double click makes the next single click start a
                // new pair.
                localTime1=null;
                localTime2=null;

            }else{

                handleSingleLeftClickEventForTable(tableView, treeview);

                // Two single clicks on the same row within 3 seconds act as a double click
                if(localTime1==null){
                    localTime1=LocalTime.now();
                    servicename1=handleDefaultViewTableSingleClick(tableView);

                }else {
                    localTime2 = LocalTime.now();
                    // Whole seconds between the two clicks, truncated, so clicks at 10:00:01.9 and
                    // 10:00:04.1 give 2 and still count as a pair. A pair spanning midnight gives
                    // a large negative value, which is also below 3.
                    Long minutesBetween = ChronoUnit.SECONDS.between(localTime1, localTime2);
                    System.out.println("Diffrence between time in munutes : "+minutesBetween);
                    servicename2=handleDefaultViewTableSingleClick(tableView);
                       if(minutesBetween < 3) {
                           if(servicename1.equals(servicename2)){
                               handleDoubleClickEventForTable(evt, tableView, treeview);

                           }

                           // The pair is cleared whether or not it matched, so a third click
                           // starts a new pair.
                           localTime1 = null;
                           localTime2 = null;
                       }
                       else {
                            localTime1 = null;
                            localTime2 = null;
                        }
                    }
            }

        }
        if(evt.getButton().toString().equalsIgnoreCase("SECONDARY")){
            // The position is taken from the click's scene coordinates.
            mouseRightScreenX = evt.getSceneX();
            mouseRightScreenY = evt.getSceneY();
            selectedItem = handleDefaultViewTableSingleClick(tableView);
            if (mv_flag) {
                // Walk up from the selected row to the nearest folder row (empty columns 1-3)
                for (int i = 0; i < tableView.getItems().size(); i++) {
                    int selectedIndex = tableView.getSelectionModel().getSelectedIndex();
                    for (int j = selectedIndex; j < tableView.getItems().size(); j--) {
                        ObservableList<String> item = tableView.getItems().get(j);
                        if (item.get(1) == "" && item.get(2) == "" && item.get(3) == "") {
                            selectedItemParentTV = item.get(0);
                            // A backslash path keeps only its last segment, so "A\B\C" becomes
                            // "C". Any comma already in the name is split as well.
                            if (selectedItemParentTV.contains("\\")) {
                                selectedItemParentTV = selectedItemParentTV.replace("\\",",");
                                String[] arraySplit = selectedItemParentTV.split(",");
                                selectedItemParentTV = arraySplit[ arraySplit.length - 1];
                            }
                            break;
                        }
                    }
                }
            }
            // The menu is built anew on every right-click and then shown at the stored position.
            selectedItemTV = selectedItem;
            createRightClickActionMenuTableView(treeview, selectedItem, mouseRightScreenX, mouseRightScreenY);
            addMenu.show(tableView, mouseRightScreenX, mouseRightScreenY);
        }
    }

    private static void onTableMouseEntered(MouseEvent ev) {
        tableView.setCursor(Cursor.HAND);
    }

    private static void onRecentTreeMouseClicked(MouseEvent event) {
        handleRecontreeViewMouseClicked(event);
    }
}
