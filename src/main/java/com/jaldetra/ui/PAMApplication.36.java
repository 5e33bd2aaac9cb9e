package com.jaldetra.ui;

import com.jaldetra.controller.APIController;
import com.jaldetra.model.ConfigurationDetails;
import com.jaldetra.model.MyViewTreeDetails;
import com.jaldetra.model.ServiceDetails;
import com.jaldetra.model.ServiceStage;
import com.jaldetra.model.User;
import com.jaldetra.utils.Logger;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javafx.application.Application;
import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Tab;
import javafx.scene.control.Tooltip;
import javafx.scene.control.TreeCell;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.image.WritableImage;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class PAMApplication extends Application {
    
    protected static TreeItem<String> draggedItem;
    public static ObservableList<TreeItem<String>> treeViewSelectedItems = null;
    public static boolean myTreeViewRearrange_flag = false;
    private static Label cis_label = new Label();
    private static Label servdup_label = new Label();
    private static String parent_id = null;
    private static BorderPane mvd;
    private static Stage primaryStage;
    private static String dragItem;
    private static Map<String, Image> myViewPreferencesMap = new HashMap<>();
    private static List<String> dragItems = new ArrayList<>();
    /**
     * This is set at drag start. A value of 1 selects the single-service drop path, and anything
     * else selects the multiple path.
     */
    private static int num_dragged;
    private static TreeItem<String> thisitem;
    public static User user = null;   //Reference to check the user login info, every other page has access to this
    private static TreeItem<String> myviewroot = new TreeItem<String>("My View");  
    private static Map<String, ServiceDetails> serviceDisplayNameServiceDetailsMap = new HashMap<>();
    public static Map<Tab, ServiceStage> tabServiceStageMap = new HashMap<>();
    private static Map<String, String> tagPropMap = new HashMap<>();
    private static ImageView refresh;
    public static ConfigurationDetails configurationDetails;
    private static String parentID;
    public final static Logger LOGGER = new Logger();
    public static Map<String, TreeCell<String>> serviceDisplayNameCellMap = new HashMap<>();
   
    public static  Map<String, Image> appIcons = new HashMap<>();
    
    private static TreeView<String> myviewtreeView;
    private static JSONArray favourite = new JSONArray();
    private static List<String> parentmap = new ArrayList<>();
    private static Button animButton_2;
    private static TreeView<String> tempLoadertree;
    private static Thread multipledndThread;
    
    /**
     * These flags are written by the background check and read on the FX thread in the success
     * handler.
     */
    private static boolean stop_flag;
    private static boolean serv_flag;
    
    private static Thread dragndropthread;
    private static int index;
    private static String servicetypeid;
    private static String pid;
    
    private static Label serv_dup_lb = new Label();
    public static Label error_label = new Label("ERROR");
    /**
     * While this is true, drags do not start and the error paths skip rebuilding the tree.
     */
    private static boolean anim_fag;
    private static VBox treeview_vbox;
    
    private static Tooltip treetotable_tooltip = new Tooltip("Switch to TableView");

    private static String toastMsg = "";
    
    private static Object obj = new Object();
    private static Label my_view_label = new Label("My View");
    private static ScrollPane sp = new ScrollPane();
    private static List<String> favouriteList = new ArrayList<>();

    /**
     * Treecell implementation for the My View TreeView
     *
     * @param treeView on which the cell will be placed.
     * @return the cell with its drag and drop handlers
     */
    private static TreeCell createTreeCell(final TreeView treeView) {
        // The drag-detected handler set in this initializer is replaced when setOnDragDetected is
        // called after construction, because the property holds a single handler.
        final TreeCell<String> treeCell = new TreeCell<String>() {
            {
                setOnDragDetected(event -> {
                    if (!isEmpty()) {
                    }
                });
            }

            @Override
            protected void updateItem(String item, boolean empty) {
                System.out.println("MyView TreeLoading Update start:"+LocalTime.now());
                boolean setActiveFlag = false;
                // super.updateItem must run first so that isEmpty() and getItem() reflect the new
                // state. The graphic is then cleared because a reused cell may still hold a
                // previous item's icons.
                super.updateItem(item, empty);
                setGraphic(null);
                setAlignment(Pos.CENTER_LEFT);
                if (item != null && !empty) {
                    setCursor(Cursor.HAND);
                    String tagName = "";
                    Node rootIcon = null;
                    try {
                        //Finding tag name corresponding to the tree Item
                        TreeItem treeItem = null;
                        tagName = item;
                        // If the value is not a tagPropMap key, it is matched case-insensitively
                        // against the map's values, and item becomes that key; the last match
                        // wins. tagName keeps the text as shown.
                        if(!tagPropMap.containsKey(item)) {
                            for (Map.Entry<String, String> entry : tagPropMap.entrySet()) {
                                if (entry.getValue().equalsIgnoreCase(item)) {
                                     item = entry.getKey();
                                }
                            }
                        }
                        if (serviceDisplayNameServiceDetailsMap.containsKey(item)) {
                            for (Map.Entry<Tab, ServiceStage> entry : tabServiceStageMap.entrySet()) { 
                                ServiceDetails fserviceDetails = null;
                                if (item.equals(entry.getValue().getServiceDetails().getServiceDisplayName())) {      
                                    setActiveFlag = false;
                                    fserviceDetails = entry.getValue().getServiceDetails();
                                    break;
                                }
                            }
                            setActiveFlag = false;
                            HBox hbnew = new HBox();
                            if (setActiveFlag) {
                                ImageView starIcon = new ImageView(appIcons.get("starIcon_Filled"));
                                Button buttonFilled = new Button();
                                buttonFilled.setStyle("-fx-background-color: transparent;-fx-text-fill: white ;");
                                buttonFilled.setGraphic(starIcon);
                                buttonFilled.setPrefSize(10,10);
                                ServiceDetails sd = serviceDisplayNameServiceDetailsMap.get(item);
                                hbnew.getChildren().add(addserviceHealthStatusColor(sd.getReconcileStatus(),false));
                                hbnew.setSpacing(3);
                                // The favourite star is added only when IsRestrictedMode is
                                // explicitly false, so a null value hides it just as true does.
                                if(configurationDetails.IsRestrictedMode != null && !configurationDetails.IsRestrictedMode){
                                    hbnew.getChildren().add(buttonFilled);
                                }
                                setGraphic(hbnew);
                            } else {
                                final Button button = new Button();
                                // The button id carries the resolved display name, and the click
                                // handler reads it back to find the ServiceDetails.
                                button.setId(item);
                                button.setStyle("-fx-background-color: #414141;");
                                
                                // Services in favouriteList get the filled star, and all others
                                // get the blank star.
                                if(favouriteList.contains(item)){
                                    ImageView starIcon = new ImageView(appIcons.get("starIcon_Filled"));
                                    button.setId(item);
                                    button.setGraphic(starIcon);
                                    // A per-service preference image takes precedence over the
                                    // type icon. On that path, no health status node is added.
                                    if (myViewPreferencesMap.containsKey(item)) {
                                        ImageView serviceIcon = new ImageView(myViewPreferencesMap.get(item));
                                        serviceIcon.setFitHeight(20);
                                        serviceIcon.setFitWidth(20);
                                        serviceIcon.setStyle("-fx-padding: 0.25em ;" + "-fx-indent: 22 !important;");
                                        hbnew.getChildren().add(serviceIcon);
                                        hbnew.setSpacing(5);
                                    } else {
                                        ServiceDetails sd = serviceDisplayNameServiceDetailsMap.get(item);
                                        ImageView serviceIcon = new ImageView(appIcons.get(""));
                                        if(sd != null){
                                            serviceIcon = addIcons(sd.getServiceType());
                                        }
                                        serviceIcon.setFitHeight(20);
                                        serviceIcon.setFitWidth(20);
                                        serviceIcon.setStyle("-fx-padding: 0.25em ;" + "-fx-indent: 22 !important;");
                                        hbnew.getChildren().add(addserviceHealthStatusColor(sd.getReconcileStatus(),false));
                                        hbnew.setSpacing(3);
                                    }
                                    button.setStyle("-fx-background-color: transparent;-fx-text-fill: white;");
                                    if(configurationDetails.IsRestrictedMode != null && !configurationDetails.IsRestrictedMode){
                                        hbnew.getChildren().add(button);
                                    }
                                    setGraphic(hbnew);
                                } else {
                                    ImageView starIcon = new ImageView(appIcons.get("starIcon_Blank"));
                                    button.setGraphic(starIcon);
                                    if (myViewPreferencesMap.containsKey(item)) {
                                        ImageView serviceIcon = new ImageView(myViewPreferencesMap.get(item));
                                        serviceIcon.setFitHeight(20);
                                        serviceIcon.setFitWidth(20);
                                        serviceIcon.setStyle("-fx-padding: 0.25em ;" + "-fx-indent: 22 !important;");
                                        hbnew.getChildren().add(serviceIcon);
                                        hbnew.setSpacing(5);
                                    } else {
                                        ServiceDetails sd = serviceDisplayNameServiceDetailsMap.get(item);
                                        ImageView serviceIcon = new ImageView(appIcons.get(""));
                                        if(sd != null){
                                            serviceIcon = addIcons(sd.getServiceType());
                                        }
                                        serviceIcon.setFitHeight(20);
                                        serviceIcon.setFitWidth(20);
                                        serviceIcon.setStyle("-fx-padding: 0.25em ;" + "-fx-indent: 22 !important;");
                                        hbnew.getChildren().add(addserviceHealthStatusColor(sd.getReconcileStatus(),false));
                                        hbnew.setSpacing(3);
                                    }
                                    if(configurationDetails.IsRestrictedMode != null && !configurationDetails.IsRestrictedMode){
                                        hbnew.getChildren().add(button);
                                    }
                                    button.setId(item);
                                    button.setStyle("-fx-background-color: transparent;-fx-text-fill: white ;");
                                    setGraphic(hbnew);
                                }
                               
                                //To Mark as favourite on click
                                button.setOnAction(new EventHandler<ActionEvent>() {
                                    String serviceId;
                                    @Override
                                    public void handle(ActionEvent event) {
                                        myviewtreeView.refresh();
                                        ServiceDetails fserviceDetails = null;
                                        String itemDetails = button.getId();// gives servicedisplayname
                                        fserviceDetails = serviceDisplayNameServiceDetailsMap.get(itemDetails);
                                        ServiceDetails aa = new ServiceDetails();
                                        List favouriteListDetails = new ArrayList<>();
                                        // With no favourites loaded, a click always adds.
                                        if (favourite != null) {
                                            String aas = null;
                                            Boolean untickStatus = false;
                                            for (int i = 0; i < favourite.size(); i++) {
                                                aas = null;
                                                aa = new ServiceDetails();
                                                JSONObject obj1 = (JSONObject) favourite.get(i);
                                                // ServiceId must be a JSON integer. json-simple
                                                // returns Long for those, and any other stored type
                                                // fails this cast with ClassCastException.
                                                Long serviceid = (Long) obj1.get("ServiceId");
                                                String servicename = getServiceNameByID(obj1.get("ServiceId").toString());
                                                aa.setServiceId(obj1.get("ServiceId").toString());
                                                aa.setServiceDisplayName(servicename);
                                                favouriteListDetails.add(aa);
                                                if (servicename != null && !servicename.equals("") && servicename.equals(fserviceDetails.getServiceDisplayName().toString())) {
                                                    String unfavService = fserviceDetails.getServiceDisplayName().toString();
                                                    sysOut("===================Untick");
                                                    untickStatus = true;
                                                    aas = fserviceDetails.getServiceDisplayName().toString();
                                                    writeFavoritesConnectionFile(user.getUserId(), aa.getServiceId(), aa.getServiceDisplayName(), 0); //0 indicates removed
                                                    toastMsg = "Removed From Favourites";
                                                }
                                            }
                                            if (!untickStatus) {                                                
                                                writeFavoritesConnectionFile(user.getUserId(), fserviceDetails.getServiceId(), fserviceDetails.getServiceDisplayName(), 1); //1 indicates added 
                                                toastMsg = "Added To Favourites";
                                            }
                                        } else {
                                            writeFavoritesConnectionFile(user.getUserId(), fserviceDetails.getServiceId(), fserviceDetails.getServiceDisplayName(), 1); //1 indicates added
                                            toastMsg = "Added To Favourites";
                                        }
                                        sysOut("Image Chnaged");                                                    
                                        sysOut("Marked as Favourites");
                                        toastMsg = toastMsg + ":" + button.getId();
                                        toastMsg = "";
                                    }
                                });
                            }
                        } else if (serviceDisplayNameServiceDetailsMap.containsKey(item) && serviceDisplayNameServiceDetailsMap.get(item).getServiceType().contains("Windows")) {
                            for (Map.Entry<Tab, ServiceStage> entry : tabServiceStageMap.entrySet()) {
                                TreeItem treeItemWindows = null;
                                if (item.equals(entry.getValue().getServiceDetails().getServiceDisplayName())) {                                        
                                    setActiveFlag = false;                                           
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        LOGGER.info("file not found exception=" + e.getMessage());
                    }
                
                    // The cell shows the original text, while item may now be the resolved key
                    // used for the lookups and the tooltip.
                    setText(tagName);
                    Tooltip t = new Tooltip(item);
                    // The root row's tooltip shows the table-switch hint instead of its own name.
                    if (item.equals(myviewtreeView.getRoot().getValue())) {
                        t.setText(treetotable_tooltip.getText());
                    } else {
                        t.setText(item);
                    }
                    setTooltip(t);
                    // The My View header row replaces any graphic built above with its own icon.
                    if (item.equals(my_view_label.getText())) {
                        ImageView myviewLabelIcon = new ImageView(appIcons.get("myviewIcon"));
                        StackPane sp = new StackPane();
                        sp.getChildren().add(myviewLabelIcon);
                        sp.setPadding(new Insets(0, 3, 0, 0));
                        setGraphic(sp);
                    }
                } else {
                    setText("");
                    setGraphic(null);
                    setCursor(Cursor.DEFAULT);
                }
                // TreeView reuses cells, so this entry holds the cell that most recently rendered
                // the value, and that cell may since show a different item.
                if(item != null){
                    serviceDisplayNameCellMap.put(item, this);
                }
            }

            // Service types not listed here fall back to the ssh_linux icon. A null type makes the
            // switch throw NullPointerException.
            private ImageView addIcons(String serviceType) {
                ImageView service_icon = null;
                switch (serviceType) {
                    case "SSH LINUX" :
                        service_icon = new ImageView(appIcons.get("ssh_linux"));
                        break;
                    case "SSH Router" :
                        service_icon = new ImageView(appIcons.get("ssh_router"));
                        break;
                    case "SSH Oracle SQLPlus" :
                        service_icon = new ImageView(appIcons.get("ssh_oracle"));
                        break;
                    case "Windows RDP" :
                        service_icon = new ImageView(appIcons.get("windows_rdp"));
                        break;
                    default:
                        service_icon = new ImageView(appIcons.get("ssh_linux"));
                }
                if(service_icon != null){
                    service_icon.setFitHeight(20);
                    service_icon.setFitWidth(20);
                }
                return  service_icon;
            }
        };

        
        treeCell.setOnDragDetected(new EventHandler<MouseEvent>() {
            public void handle(MouseEvent event) {
                // While anim_fag is set, no drag starts from the tree.
                if(!anim_fag)
                {
                    draggedItem = treeCell.getTreeItem();
                    // The root has no parent, so it cannot be dragged.
                    if (draggedItem.getParent() == null) {
                        return;
                    }
                    Dragboard db = myviewtreeView.startDragAndDrop(TransferMode.ANY);
                    ClipboardContent cc = new ClipboardContent();
                    // The selection size at drag start decides, in the drop handler, whether the
                    // single or the multiple path runs.
                    num_dragged = myviewtreeView.getSelectionModel().getSelectedItems().size();
                    treeViewSelectedItems = FXCollections.observableArrayList();
                    if (treeViewSelectedItems != null) {
                        treeViewSelectedItems.clear();
                    }
                    List<Integer> ind = new ArrayList<Integer>();
                    sysOut(num_dragged);
                    sysOut(myviewtreeView.getSelectionModel().getSelectedIndices());
                    ind = myviewtreeView.getSelectionModel().getSelectedIndices();
                    if (num_dragged == 1)
                    {
                        treeViewSelectedItems.add(treeCell.getTreeItem());
                        dragItem = draggedItem.getValue();
                        // A value without "@" restarts the drag with TransferMode.NONE, so no
                        // target can accept it.
                        if (!(dragItem.contains("@"))) {
                            db = myviewtreeView.startDragAndDrop(TransferMode.NONE);
                        }
                        cc.putString(draggedItem.getValue());
                        db.setContent(cc);
                        Label label = new Label();
                        label = new Label(String.format((myviewtreeView.getSelectionModel().getSelectedItem()).getValue().toString()));
                        Scene scene = new Scene(label);
                        WritableImage image = label.snapshot(null, null);
                        db.setDragView(image);
                        event.consume();
                    } else {
                        cc.putString("Multiple services");
                        db.setContent(cc);
                        Label label = new Label();
                        label.setText("Multiple services");
                        Scene scene = new Scene(label);
                        WritableImage image = label.snapshot(null, null);
                        db.setDragView(image);
                        // dragItems is rebuilt on each drag, and the drop check later filters it.
                        dragItems.clear();
                        for (int i = 0; i < num_dragged; i++) {                                                          //Drag detection for Multiple Services call.
                            // Selected indices are row indices in the visible tree, so each one is
                            // turned back into its TreeItem here.
                            TreeItem<String> currentItem = myviewtreeView.getTreeItem(ind.get(i));
                            if (!(currentItem.getValue().toString().contains("@"))) {
                                db = myviewtreeView.startDragAndDrop(TransferMode.NONE);
                            }
                            treeViewSelectedItems.add(currentItem);
                            dragItems.add(currentItem.getValue());                                                      //dragItems stores the dragged elements. It is global and static.
                        }
                    }
                    // This marks the drag as started inside My View. After a successful save,
                    // removeServiceFromMyView() runs so the drop acts as a move rather than a
                    // copy.
                    myTreeViewRearrange_flag = true;
                }
            }
        });
        // Hovering moves the selection onto the item under the pointer, so at drop time
        // getSelectedItem() returns the drop target, not the dragged item. The drop handler relies
        // on this when it sets thisitem.
        treeCell.setOnDragOver(new EventHandler<DragEvent>() {
            public void handle(DragEvent event) {
                myviewtreeView.getSelectionModel().clearSelection();
                TreeItem thisItem = treeCell.getTreeItem();
                event.acceptTransferModes(TransferMode.ANY);
                myviewtreeView.getSelectionModel().select(thisItem);
            }
        });
        treeCell.setOnDragDropped(new EventHandler<Event>() {
            //type is DragEvent
            public void handle(Event event) {
                System.out.println("Dropped on My View");
                // For a rearranging drag, a loading tree replaces the list view while the save
                // runs.
                if(myTreeViewRearrange_flag)
                {
                    TreeView<String> treeViewtemp = getLoadingTree(myviewroot.getValue());
                    if(treeview_vbox.getChildren().size()>0)
                        treeview_vbox.getChildren().clear();
                    treeview_vbox.getChildren().add(treeViewtemp);
                }
                index = 0;
                TreeItem<String> temp = treeCell.getTreeItem();
                String parent_id = null;
                String pname = null;
                TreeItem<String> thisitem_parent = new TreeItem<String>();
                if(!temp.getValue().equals(myviewroot.getValue()))
                {
                    thisitem_parent = (TreeItem<String>) temp.getParent();
                }
                // This is read once on the FX thread, and the background tasks below only read
                // this list.
                List<MyViewTreeDetails> myviewarray = getMainGroup(user.getUserName());  //Creates an Array with the myView.json data 
                if (num_dragged == 1) {
                    // A check from an earlier drop that is still running is suspended before the
                    // shared flags are reset.
                    if(dragndropthread!=null && dragndropthread.isAlive())
                    {
                        dragndropthread.suspend();
                    }
                    if(!parentmap.isEmpty())
                        parentmap.clear();
                    // The flags are static and keep the previous drop's result, so they are
                    // cleared before the new check.
                    stop_flag = false;
                    serv_flag = false;
                    thisitem = myviewtreeView.getSelectionModel().getSelectedItem();
                    final String temp_value = temp.getValue();
                    // The task reads PAMApplication.parent_id after getParentChild runs. Clearing
                    // it first keeps an earlier drop's value from being read.
                    PAMApplication.parent_id = null;
                    getParentChild(temp);
                    // A loading tree is shown during the background check, and the real tree is
                    // restored when the task succeeds.
                    tempLoadertree = getLoadingTree(myviewroot.getValue());
                    mvd.getChildren().clear();
                    mvd.setTop(animButton_2);
                    mvd.setCenter(tempLoadertree);
                    tempLoadertree.setPrefWidth(300);
                    pid = null;
                    Task <Void> dragndropTask = new Task<Void>(){
                        @Override
                        protected Void call() throws Exception {
                            if (myviewarray.size() > 0 || myviewarray != null) {
                                if (!(temp_value.equals(myviewroot.getValue()))) {
                                    pid = PAMApplication.parent_id;
                                    for (int i = 0; i < myviewarray.size(); i++) {
                                        // Dropping onto a service entry (type "1") sets serv_flag,
                                        // which blocks the save.
                                        if (pid.equals(myviewarray.get(i).getId()) && myviewarray.get(i).getName().equals(temp.getValue()) && myviewarray.get(i).getType().equals("1")) {
                                            serv_flag = true;
                                            break;
                                        }
                                    }
                                }
                                // stop_flag marks a duplicate: an entry with the dragged name
                                // already has the target parent (pid), or parent "0" when the
                                // target is the root.
                                if(!serv_flag){
                                    if (!(temp.getValue().equals(myviewroot.getValue()))) {
                                        for (int i = 0; i < myviewarray.size(); i++) {
                                            if (pid.equals(myviewarray.get(i).getParentId()) && myviewarray.get(i).getName().equals(dragItem)) {
                                                stop_flag = true;
                                                return null;
                                            }
                                        }
                                    } else {
                                        pid = "0";
                                        for (int i = 0; i < myviewarray.size(); i++) {
                                            if (pid.equals(myviewarray.get(i).getParentId()) && myviewarray.get(i).getName().equals(dragItem)) {

                                                stop_flag = true;
                                                return null;
                                            }
                                        }
                                    }
                                }
                            }
                            return null;
                        }
                    };
                    sysOut("Testing runLater");
                    dragndropthread = new Thread(dragndropTask);
                    dragndropthread.start();
                    // The handler is attached after start(), but it still fires. Task delivers its
                    // state change on the FX thread, and that cannot run until this drop handler
                    // returns.
                    dragndropTask.setOnSucceeded((e)->{
                        // The save proceeds only when the target is not a service and the name is
                        // not a duplicate.
                        if(!stop_flag && !serv_flag){
                            // The file is read again here rather than reusing myviewarray, so the
                            // new id follows the file's current last entry.
                            JSONArray serviceListFile = readMyViewFile(user.getUserName());
                            // The array has one slot more than the file has entries, and that
                            // extra slot at index serviceListFile.size() holds the dropped
                            // service.
                            MyViewTreeDetails[] myViewTreeDetails = new MyViewTreeDetails[(serviceListFile.size() + 1)];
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
                            JSONArray data = new JSONArray();
                            JSONArray groups = new JSONArray();
                            JSONArray serviceDetails = new JSONArray();
                            JSONObject newdrag = new JSONObject();
                            JSONObject jsonArrayelm = new JSONObject();
                            String service = dragItem;
                            TreeItem<String> drag_Item = new TreeItem<String>(dragItem);
                            if (serviceListFile != null && !serviceListFile.isEmpty()) {
                                for (int i = 0; i < serviceListFile.size(); i++) {
                                    MyViewTreeDetails myViewData = new MyViewTreeDetails();                                                                                 //For Single Service Call
                                    JSONObject parent = (JSONObject) serviceListFile.get(i);
                                    // A drop on the root gives parentId "0". The loop breaks on
                                    // its first pass, so the file is not searched.
                                    if (thisitem.getValue().equals(myviewroot.getValue())) {
                                        String parentID = "0";
                                        // The new id is one more than the id of the last entry in
                                        // the file. For example, three entries with the last id
                                        // "7" give id 8, stored at slot 3, the spare slot the
                                        // array was sized for.
                                        Integer id = Integer.parseInt(myViewTreeDetails[serviceListFile.size() - 1].getId()) + 1;
                                        myViewData.setId(id.toString());
                                        myViewData.setType("1");
                                        myViewData.setName(service);
                                        myViewData.setParentId(parentID);
                                        String servicetypeid = "";
                                        if (serviceDisplayNameServiceDetailsMap.containsKey(dragItem)) {
                                            servicetypeid = serviceDisplayNameServiceDetailsMap.get(dragItem).getServiceId();
                                        }
                                        myViewData.setServiceId(servicetypeid);
                                        myViewData.setOrder("1");
                                        index=serviceListFile.size();
                                        myViewTreeDetails[index] = myViewData;
                                        // The entry is sent only when the dragged name resolves to
                                        // a service id, so unknown names are not saved.
                                        if(!servicetypeid.equals("")){
                                        APIController.setMyViewServiceDetails(user.getUserId(), myViewTreeDetails, thisitem, drag_Item);
                                        }
                                        break;
                                    } else if (parent.get("name").equals(thisitem.getValue())) {
                                        Integer id = Integer.parseInt(myViewTreeDetails[serviceListFile.size() - 1].getId()) + 1;                                     //+1 in index
                                        myViewData.setId(id.toString());
                                        myViewData.setType("1");
                                        myViewData.setName(service);
                                        myViewData.setParentId(pid);
                                        String servicetypeid = "";
                                        if (serviceDisplayNameServiceDetailsMap.containsKey(dragItem)) {
                                            servicetypeid = serviceDisplayNameServiceDetailsMap.get(dragItem).getServiceId();
                                        }
                                        myViewData.setServiceId(servicetypeid);
                                        myViewData.setOrder("1");
                                        index = serviceListFile.size();
                                        myViewTreeDetails[index] = myViewData;
                                        if(!servicetypeid.equals("")){
                                        APIController.setMyViewServiceDetails(user.getUserId(), myViewTreeDetails, thisitem, drag_Item);
                                        }
                                        break;
                                    }
                                }
                            } else {                                                                                                                                     //when the My View file has no entries.
                                MyViewTreeDetails myViewData = new MyViewTreeDetails();
                                myViewData.setId("1");
                                myViewData.setName(service);
                                myViewData.setParentId("0");
                                String servicetypeid = "";
                                if (serviceDisplayNameServiceDetailsMap.containsKey(dragItem)) {
                                    servicetypeid = serviceDisplayNameServiceDetailsMap.get(dragItem).getServiceId();
                                }
                                myViewData.setServiceId(servicetypeid);
                                myViewData.setOrder("1");
                                myViewData.setType("1");
                                index = serviceListFile.size();
                                myViewTreeDetails[index] = myViewData;
                                if(!servicetypeid.equals("")){
                                APIController.setMyViewServiceDetails(user.getUserId(), myViewTreeDetails, thisitem, drag_Item);
                                }
                             }
                            // For a rearranging drag, the source entry is removed and the handler
                            // returns here, so the selection and layout restore at the end of this
                            // handler do not run.
                            if(myTreeViewRearrange_flag)
                            {
                                removeServiceFromMyView();
                                myTreeViewRearrange_flag=false;
                                return;
                            }
                        }
                        else
                        {
                            // Both flags show servdup_label, a duplicate alone shows serv_dup_lb,
                            // and a service target alone shows cis_label. The tree is rebuilt only
                            // when anim_fag is clear.
                            if(stop_flag && serv_flag)
                            {
                                messageDialog(error_label.getText(), servdup_label.getText(), "", primaryStage);
                                if(!anim_fag)
                                {
                                    TreeView<String> treeViewtemp = getLoadingTree(myviewroot.getValue());
                                    if(treeview_vbox.getChildren().size()>0)
                                        treeview_vbox.getChildren().clear();
                                    treeview_vbox.getChildren().add(treeViewtemp);
                                    createServiceTreeForMyView(user.getUserName());
                                    myTreeViewRearrange_flag=false;
                                }
                            }
                            else if(stop_flag){
                                messageDialog(error_label.getText(), serv_dup_lb.getText(), "", primaryStage);
                                if(!anim_fag)
                                {
                                    TreeView<String> treeViewtemp = getLoadingTree(myviewroot.getValue());
                                    if(treeview_vbox.getChildren().size()>0)
                                        treeview_vbox.getChildren().clear();
                                    treeview_vbox.getChildren().add(treeViewtemp);
                                    createServiceTreeForMyView(user.getUserName());
                                    myTreeViewRearrange_flag=false;
                                }
                            }
                            else if(serv_flag){
                                messageDialog(error_label.getText(), cis_label.getText(), "", primaryStage);
                                if(!anim_fag)
                                {
                                    TreeView<String> treeViewtemp = getLoadingTree(myviewroot.getValue());
                                    if(treeview_vbox.getChildren().size()>0)
                                        treeview_vbox.getChildren().clear();
                                    treeview_vbox.getChildren().add(treeViewtemp);
                                    createServiceTreeForMyView(user.getUserName());
                                    myTreeViewRearrange_flag=false;
                                }
                            }
                        }
                        // The target is reselected, and the real tree replaces the loading view.
                        myviewtreeView.getSelectionModel().select(thisitem);
                        mvd.getChildren().clear();
                        mvd.setTop(animButton_2);
                        mvd.setCenter(myviewtreeView);
                    });
                }
                    
                else                                                                                                                                //For Multiple Service call
                {
                    if(multipledndThread!=null && multipledndThread.isAlive())
                    {
                        multipledndThread.suspend();
                    }
                    
                    // Because the hover handler moved the selection, this is the drop target.
                    thisitem = myviewtreeView.getSelectionModel().getSelectedItem();
                    pid = null;
                    PAMApplication.parent_id = null;
                    if(!parentmap.isEmpty())
                        parentmap.clear();
                    getParentChild(thisitem);
                    tempLoadertree = getLoadingTree(myviewroot.getValue());
                    mvd.getChildren().clear();
                    mvd.setTop(animButton_2);
                    mvd.setCenter(tempLoadertree);
                    tempLoadertree.setPrefWidth(300);
                    Task<Void> multipledndtask = new Task<Void>(){
                     @Override
                     protected Void call() throws Exception {
                         String temp_value = thisitem.getValue();
                         if (!(temp_value.equals(myviewroot.getValue()))) {  
                            pid = PAMApplication.parent_id;
                            for (int e = 0; e < myviewarray.size(); e++) {
                                if (pid.equals(myviewarray.get(e).getId()) && (temp_value.equals(myviewarray.get(e).getName())) && myviewarray.get(e).getType().equals("1")) {
                                    serv_flag = true;
                                    break;
                                }
                            }
                        }
                        // Dropping onto a service empties dragItems, so the success handler takes
                        // the error path.
                        if(serv_flag){
                           dragItems.clear();
                        }
                        // Each dragged name is checked for a duplicate under the target parent, or
                        // under "0" at the root, and duplicates are dropped from dragItems.
                        if (!serv_flag){ 
                            for (int i = 0; i < dragItems.size(); i++) {
                                stop_flag = false;
                                serv_flag = false;
                               if (myviewarray != null && !(myviewarray.isEmpty()) && !serv_flag && !dragItems.isEmpty()) {
                                                if (!(temp_value.equals(myviewroot.getValue()))) {
                                                    for (int e = 0; e < myviewarray.size(); e++) {
                                                        if (dragItems.get(i).equals(myviewarray.get(e).getName()) && (myviewarray.get(e).getParentId().equals(pid))) {
                                                          stop_flag = true;
                                                          dragItems.remove(i);
                                                          if (dragItems.isEmpty()) {
                                                                break;
                                                            }
                                                        }
                                                    }
                                                } else{// root element
                                                    for (int e = 0; e < myviewarray.size(); e++) {
                                                        if (dragItems.get(i).equals(myviewarray.get(e).getName()) && (myviewarray.get(e).getParentId().equals("0"))) {
                                                            stop_flag = true;
                                                            dragItems.remove(i);
                                                            if (dragItems.isEmpty()) {
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                                // call() runs off the FX thread, so each dialog is
                                                // posted with Platform.runLater.
                                                if (stop_flag && serv_flag) {
                                                    Platform.runLater(() ->messageDialog(error_label.getText(), servdup_label.getText(), "", primaryStage));
                                                } else if (stop_flag) {
                                                    Platform.runLater(() ->messageDialog(error_label.getText(), serv_dup_lb.getText(), "", primaryStage));
                                                }

                                            }
                                        }                            
                        }
                         return null;
                         }
                    };
                        
                    sysOut("Testing runLater");
                multipledndThread = new Thread(multipledndtask);
                multipledndThread.start();
                // A failed check shows a toast, and the view is not restored here.
                multipledndtask.setOnFailed(e -> makeToast(primaryStage, "Failure saving Myview"));
                multipledndtask.setOnSucceeded((e)->{
                    sysOut("In multipledndtask.setOnSucceeded");
                    // Saving needs at least one remaining name and a target that is not a service.
                    if (!(dragItems.isEmpty()) && !serv_flag) {
                            JSONArray serviceListFile = readMyViewFile(user.getUserName());
                            // The array holds the file's entries followed by one slot per
                            // remaining dragged name. For example, 4 entries and 2 names give
                            // length 6, and the new entries go to slots 4 and 5.
                            MyViewTreeDetails[] myViewTreeDetails = new MyViewTreeDetails[(serviceListFile.size() + dragItems.size())];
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
                            List<String> thisitem_child = new ArrayList<String>();
                            for (int i = 0; i < dragItems.size(); i++) {
                                JSONArray data = new JSONArray();
                                JSONArray groups = new JSONArray();
                                JSONArray serviceDetails = new JSONArray();
                                JSONObject newdrag = new JSONObject();
                                JSONObject jsonArrayelm = new JSONObject();
                                String service = dragItems.get(i);
                                thisitem_child.add(service);
                                if (serviceListFile != null && !serviceListFile.isEmpty()) {
                                    for (int l = 0; l < serviceListFile.size(); l++) {
                                        MyViewTreeDetails myViewData = new MyViewTreeDetails();
                                        JSONObject parent = (JSONObject) serviceListFile.get(l);
                                        if (thisitem.getValue().equals(myviewroot.getValue())) {
                                            String parentID = "0";
                                            index = serviceListFile.size() - 1;
                                            // Ids continue from the last file entry, one per
                                            // dragged name. With a last id of "10", names at i = 0
                                            // and i = 1 get 11 and 12.
                                            Integer id = Integer.parseInt(myViewTreeDetails[index].getId()) + i + 1;
                                            myViewData.setId(id.toString());
                                            myViewData.setType("1");
                                            myViewData.setName(service);
                                            myViewData.setServiceId(service);
                                            myViewData.setParentId(parentID);
                                            String servicetypeid = "";
                                            if (serviceDisplayNameServiceDetailsMap.containsKey(dragItem)&&serviceDisplayNameServiceDetailsMap.get(dragItem).getAccessType()==1) {
                                                servicetypeid = serviceDisplayNameServiceDetailsMap.get(dragItem).getServiceId();
                                            }
                                            myViewData.setServiceId(servicetypeid);
                                            myViewData.setOrder("1");
                                            index = serviceListFile.size();
                                            myViewTreeDetails[index + i] = myViewData;
                                            break;
                                        } else if (parent.get("name").equals(thisitem.getValue())) {
                                            String parentID = (String) parent.get("id");
                                            index = serviceListFile.size() - 1;
                                            Integer id = Integer.parseInt(myViewTreeDetails[index].getId()) + i + 1;
                                            myViewData.setId(id.toString());
                                            myViewData.setType("1");
                                            myViewData.setName(service);
                                            myViewData.setParentId(pid);
                                            String servicetypeid = "";
                                            if (serviceDisplayNameServiceDetailsMap.containsKey(dragItems.get(i))) {
                                                servicetypeid = serviceDisplayNameServiceDetailsMap.get(dragItems.get(i)).getServiceId();
                                            }
                                            myViewData.setServiceId(servicetypeid);
                                            myViewData.setOrder("1");
                                            index = serviceListFile.size();
                                            // A name with no known service id leaves its slot
                                            // null, and the array is still sent whole below.
                                            if (!servicetypeid.equals("")) {
                                                myViewTreeDetails[index + i] = myViewData;
                                            }
                                            break;
                                        }

                                    }
                                } else {
                                 JSONArray jsonArray2 = new JSONArray();
                                 MyViewTreeDetails myViewData = new MyViewTreeDetails();
                                // On an empty file, index is 0 here, because it is reset when the
                                // drop starts and set to the file size (0) on each pass. Ids
                                // therefore run 1, 2, 3 for the dragged names in order.
                                Integer id = index + i + 1;
                                myViewData.setId(id.toString());
                                myViewData.setType("1");
                                myViewData.setName(service);
                                myViewData.setParentId("0");
                                String servicetypeid = "";
                                if (serviceDisplayNameServiceDetailsMap.containsKey(dragItems.get(i))) {
                                    servicetypeid = serviceDisplayNameServiceDetailsMap.get(dragItems.get(i)).getServiceId();
                                }
                                myViewData.setServiceId(servicetypeid);
                                myViewData.setOrder("1");
                                index = serviceListFile.size();
                                if (!servicetypeid.equals("")) {
                                    myViewTreeDetails[index + i] = myViewData;
                                }
                            }
                            }
                            // This is saved once, after all names are placed. thisitem_child lists
                            // every remaining dragged name, including names whose slot stayed
                            // null.
                            APIController.setMyViewServiceDetailsArray(user.getUserId(), myViewTreeDetails, thisitem, thisitem_child);
                            if(myTreeViewRearrange_flag)
                            {
                                removeServiceFromMyView();
                                myTreeViewRearrange_flag = false;
                                return;
                            }
                            myviewtreeView.getSelectionModel().select(thisitem);

                        }
                            else{
                                if (stop_flag && serv_flag) {
                                    messageDialog(error_label.getText(), servdup_label.getText(), "", primaryStage);
                                    if (!anim_fag) {
                                        TreeView<String> treeViewtemp = getLoadingTree(myviewroot.getValue());
                                        if (treeview_vbox.getChildren().size() > 0) {
                                            treeview_vbox.getChildren().clear();
                                        }
                                        treeview_vbox.getChildren().add(treeViewtemp);
                                        createServiceTreeForMyView(user.getUserName());
                                        myTreeViewRearrange_flag = false;
                                     }
                                } else if (stop_flag) {
                                    messageDialog(error_label.getText(), serv_dup_lb.getText(), "", primaryStage);
                                    if (!anim_fag) {
                                        TreeView<String> treeViewtemp = getLoadingTree(myviewroot.getValue());
                                        if (treeview_vbox.getChildren().size() > 0) {
                                            treeview_vbox.getChildren().clear();
                                        }
                                        treeview_vbox.getChildren().add(treeViewtemp);
                                        createServiceTreeForMyView(user.getUserName());
                                        myTreeViewRearrange_flag = false;
                                    }
                                } else if (serv_flag) {
                                    messageDialog(error_label.getText(), cis_label.getText(), "", primaryStage);
                                    if (!anim_fag) {
                                        TreeView<String> treeViewtemp = getLoadingTree(myviewroot.getValue());
                                        if (treeview_vbox.getChildren().size() > 0) {
                                            treeview_vbox.getChildren().clear();
                                        }
                                        treeview_vbox.getChildren().add(treeViewtemp);
                                        createServiceTreeForMyView(user.getUserName());
                                        myTreeViewRearrange_flag = false;
                                    }
                                }
                        }
                      // The real tree returns in both the save and the error outcomes, but not
                      // after a rearranging save, which has already returned.
                      mvd.getChildren().clear();
                      mvd.setTop(animButton_2);
                      mvd.setCenter(myviewtreeView);
                });
                }
            }
        });
        // This runs once per cell creation, before the cell ever calls updateItem.
        System.out.println("MyView TreeLoading Update Complete:"+LocalTime.now());
        return treeCell;
    }

     
}
