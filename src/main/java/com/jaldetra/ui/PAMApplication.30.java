package com.jaldetra.ui;
import com.jaldetra.model.MyViewTreeDetails;
import com.jaldetra.model.ServiceDetails;
import com.jaldetra.model.User;
import com.jaldetra.utils.Logger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javafx.application.Application;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Accordion;
import javafx.scene.control.Label;
import javafx.scene.control.Tab;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TitledPane;
import javafx.scene.control.Tooltip;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.util.Callback;

public class PAMApplication extends Application {

    private static TitledPane raise_req;
    private static Scene scene;

    private static TreeItem<String> rootNode = new TreeItem<String>("Services");
    public static User user = null;

    private static TreeItem<String> myviewroot = new TreeItem<String>("My View");
    private static Map<String, ServiceDetails> serviceDisplayNameServiceDetailsMap = new HashMap<>();
    public static final Logger LOGGER = new Logger();

    private static List<String> tb_contents = new ArrayList<>();

    private static javafx.scene.control.TableView<ObservableList<String>> tableView = new javafx.scene.control.TableView<>();
    private static List<ObservableList<String>> total_table_data = new ArrayList<>();

    private static TreeItem<String> rootNode_anim = new TreeItem<String>("Services");
    private static TreeItem<String> rootNoderr_anim = new TreeItem<String>("Services(Raise Request)");

    private static String searchText = "";
    private static TreeView<String> treeView;

    public static Map<String, Image> appIcons = new HashMap<>();
    private static Accordion accordion = null;
    private static List<String> folderheading = new ArrayList<>();
    private static List<ObservableList<String>> table_Values = new ArrayList<>();
    private static List<ObservableList<String>> table_Values_temp = new ArrayList<>();
    private static HashMap<Integer, String> indexList;

    private static VBox myviewtableviewbox = new VBox();
    private static Label service_type = new Label();
    private static Label host_name = new Label();
    private static Label host_ip = new Label();
    private static Label user_name = new Label();
    private static Label domain = new Label();
    private static Label desc_1;
    private static List<MyViewTreeDetails> mvdetails;
    private static int index;
    private static ArrayList<String> tb_header = new ArrayList<>();

    private static void getFavConnectionList(javafx.scene.control.TableView<ObservableList<String>> tableView2) {

        System.out.println("Inside Tablegene");
        List<String> conList = getFavList();
        int index = 0;

        // The items cleared are those of the shared tableView, while rows are added to tableView2.
        if (tableView.getItems().size() > 0)
            tableView.getItems().clear();
        if (total_table_data.size() > 0)
            total_table_data.clear();
        // indexList maps each row position to the service's display name, the key of
        // serviceDisplayNameServiceDetailsMap, even when a rename is shown in the row.
        indexList = new HashMap<>();

        for (String con : conList) {
            tb_contents.clear();
            if (con != null) {
                ServiceDetails sd = serviceDisplayNameServiceDetailsMap.get(con);

                if (sd != null) {
                    if (sd.getServiceRename() != null && !sd.getServiceRename().isEmpty())
                        tb_contents.add(sd.getServiceRename());
                    else
                        tb_contents.add(sd.getServiceDisplayName());
                    tb_contents.add(sd.getServiceType());
                    tb_contents.add(sd.getHostName());
                    tb_contents.add(sd.getIpAddress());
                    tb_contents.add(sd.getServiceUsername());
                    tb_contents.add(sd.getServiceDomain());
                    tb_contents.add(sd.getDescription());
                    // Each observableArrayList call copies tb_contents, so the row in
                    // total_table_data and the row in the table are separate lists.
                    total_table_data.add(FXCollections.observableArrayList(tb_contents));
                    indexList.put(index, sd.getServiceDisplayName());
                    tableView2.getItems().add(FXCollections.observableArrayList(tb_contents));
                    // index advances only for rows actually added, so null names and unknown
                    // services leave no gap in indexList.
                    index++;
                }
            }

        }
        System.out.println("out Tablegene");
    }

    private static boolean favempflag;

    private static boolean myviewsearch = false;

    private static void searchForTable(String newText, Tab view, TreeView<String> treeview) {

        try {

            table_Values.clear();
            synchronized (table_Values) {
                // The items are copied before the table is cleared so the rows shown before this
                // search are kept in table_Values; the filtering itself reads total_table_data,
                // not the current items.
                table_Values.addAll(tableView.getItems());
            }
            table_Values_temp.clear();
            tableView.getItems().clear();

            favempflag = true;

            String searchText = newText.toLowerCase();
            // A row matches only when every whitespace-separated word occurs somewhere in it. For
            // "ssh prod", a row holding "SSH" and "prod-host" gives check 2, equal to the 2 words,
            // and is kept. Extra spaces yield empty words, which every row contains, so they never
            // exclude a row.
            String[] searcharray = searchText.split("\\s");

            if (!searchText.equals("")) {
                for (List<String> list : total_table_data) {

                    int check = 0;
                    for (String w : searcharray) {
                        // The row's toString joins the cells with ", ", so a word can also match
                        // across two neighbouring cells.
                        if (list.toString().toLowerCase().contains(w)) {
                            check++;
                        }
                    }
                    if (check == searcharray.length) {
                        table_Values_temp.add(FXCollections.observableArrayList(list));
                    }
                }
                myviewsearch = true;
                tableView.setItems(FXCollections.observableArrayList(table_Values_temp));
            } else {
                myviewsearch = false;
                // Empty text leaves search mode and rebuilds the full table instead of filtering.
                createTableView(null, view, treeview);
            }
        } catch (Exception exp) {
            // Any failure here is only logged; the table stays cleared or partly filled.
            LOGGER.info("In PAMApplication : IN createTableView method Exception: " + exp.getMessage());
        }
    }

    private static List<String> list = new ArrayList<String>();

    private static void getMyviewConnectionList() {
        List<MyViewTreeDetails> myviewarray = getMainGroup(user.getUserName());
        List<String> conList = new ArrayList<>();

        if (tableView.getItems().size() > 0)
            tableView.getItems().clear();
        if (total_table_data.size() > 0)
            total_table_data.clear();
        String name = "";
        // A new TableView replaces the shared one, so handlers and selection on the previous
        // instance do not carry over; it is then added to myviewtableviewbox.
        tableView = null;
        tableView = new javafx.scene.control.TableView<>();
        javafx.scene.control.TableView<String> tableViewStrings = new javafx.scene.control.TableView<>();
        tableView.getItems().clear();
        tableView.getColumns().clear();
        List<String> tb_header = new ArrayList<>();
        tb_header.add("Service Name");
        tb_header.add(service_type.getText());
        tb_header.add(host_name.getText());
        tb_header.add(host_ip.getText());
        tb_header.add(user_name.getText());
        tb_header.add(domain.getText());
        // The seven headers come from the detail labels, so desc_1 must be set before this runs.
        // Their order matches the seven cells of every row built below.
        tb_header.add(desc_1.getText());

        List<String> columnNames = tb_header;
        // Create table columns for the extracted column headers
        for (int i = 0; i < tb_header.size(); i++) {

            // The loop index is copied to a final local because the cell value lambda must capture
            // an effectively final value.
            final int finalIdx = i;

            if (i == 0) {
                TableColumn<ObservableList<String>, String> column = new TableColumn<>(tb_header.get(i));
                Callback<TableColumn<ObservableList<String>, String>, TableCell<ObservableList<String>, String>> cellFactory = new Callback<TableColumn<ObservableList<String>, String>, TableCell<ObservableList<String>, String>>() {
                    @Override
                    public TableCell<ObservableList<String>, String> call(final TableColumn<ObservableList<String>, String> param) {

                        final TableCell<ObservableList<String>, String> cell = new TableCell<ObservableList<String>, String>() {
                            @Override
                            public void updateItem(String item, boolean empty) {
                                super.updateItem(item, empty);
                                if (empty) {
                                    setGraphic(null);
                                } else {
                                    // The cell selects its own row to resolve the service through
                                    // the selection. A row whose first cell is not a known
                                    // service, such as a folder heading, gets the bold style and
                                    // no health status icon.
                                    tableView.getSelectionModel().select(getIndex());
                                    ServiceDetails sd = serviceDisplayNameServiceDetailsMap.get(handleDefaultViewTableSingleClick(tableView));
                                    HBox hbox = new HBox(5);
                                    Label lb = new Label(tableView.getSelectionModel().getSelectedItem().get(0));

                                    if (sd != null) {
                                        lb.setStyle("-fx-text-fill: #85929E;");
                                        hbox.getChildren().add(addserviceHealthStatusColor(sd.getReconcileStatus(),  true));
                                        hbox.getChildren().add(lb);
                                        setGraphic(hbox);
                                        setTooltip(new Tooltip(sd.getServiceDisplayName()));
                                    } else {

                                        lb.setStyle("-fx-text-fill: #85929E; -fx-font-weight: bold ;-fx-font-size:12px;-fx-background-color:#2D3A40;");
                                        hbox.getChildren().add(lb);
                                        setGraphic(hbox);
                                    }

                                }
                            }
                        };
                        cell.setPrefHeight(40);
                        return cell;
                    }

                };

                column.setCellFactory(cellFactory);
                tableView.getColumns().add(column);
                column.setPrefWidth(190);
            } else {
                TableColumn<ObservableList<String>, String> column = new TableColumn<>(tb_header.get(i));
                column.setCellValueFactory(cellData -> _lambda$getMyviewConnectionList$77(finalIdx, cellData));
                tableView.getColumns().add(column);
                column.setPrefWidth(190);
                column.setSortable(false);
            }
        }

        total_table_data.clear();
        // Services at the top level come first, then each top-level folder (parentId "0", type
        // "0") is walked recursively.
        rootTableContentMyView(myviewarray, tableView);
        for (int i = 0; i < myviewarray.size(); i++) {
            // Entries of type "1" are looked up as services by name; entries of type "0" are
            // treated as folders.
            if (myviewarray.get(i).getParentId().equals("0") && myviewarray.get(i).getType().equals("0")) {
                getFolderWiseMyviewServiceList(myviewarray.get(i).getId(), name, tableView);
            }
        }
        int length = total_table_data.size();
        tableView.setRowFactory(row -> _lambda$getMyviewConnectionList$78(row));

        myviewtableviewbox.getChildren().addAll(tableView);

    }


    public static void rootTableContentMyView(List<MyViewTreeDetails> myviewdetails, javafx.scene.control.TableView<ObservableList<String>> myViewTableView) {
        List<String> conList = new ArrayList<>();
        String name = (String) myviewroot.getValue();

        for (int i = 0; i < myviewdetails.size(); i++) {
            if (myviewdetails.get(i).getParentId().equals("0") && myviewdetails.get(i).getType().equals("1"))
                conList.add(myviewdetails.get(i).getName());
        }
        if (!conList.isEmpty()) {
            folderheading.clear();
            // A heading row is the group name plus six empty cells, so it spans the same seven
            // columns as a service row. replaceFirst drops only the first backslash.
            folderheading.add(name.replaceFirst("\\\\", ""));
            folderheading.add("");
            folderheading.add("");
            folderheading.add("");
            folderheading.add("");
            folderheading.add("");
            folderheading.add("");
            myViewTableView.getItems().add(FXCollections.observableArrayList(folderheading));

            int index = 0;
            indexList = new HashMap<>();
            // tb_contents is replaced here and cleared after each row, so every row starts empty.
            tb_contents = new ArrayList<>();
            for (String con : conList) {
                ServiceDetails sd = serviceDisplayNameServiceDetailsMap.get(con);
                if (sd == null)
                    continue;

                if (sd.getServiceRename() != null && !sd.getServiceRename().isEmpty())
                    tb_contents.add(sd.getServiceRename());
                else
                    tb_contents.add(sd.getServiceDisplayName());
                tb_contents.add(sd.getServiceType());
                tb_contents.add(sd.getHostName());
                tb_contents.add(sd.getIpAddress());
                tb_contents.add(sd.getServiceUsername());
                tb_contents.add(sd.getServiceDomain());
                tb_contents.add(sd.getDescription());
                indexList.put(index, sd.getServiceDisplayName());
                total_table_data.add(FXCollections.observableArrayList(tb_contents));
                myViewTableView.getItems().add(FXCollections.observableArrayList(tb_contents));
                tb_contents.clear();

                index++;
            }
        }
    }

    /**
     * Reports whether any entry of any type has this id as its parent. id must be non-null.
     */
    public static boolean aretherechildren(String id, List<MyViewTreeDetails> myviewarray) {
        boolean check_flag = false;
        for (int i = 0; i < myviewarray.size(); i++)
            if (id.equals(myviewarray.get(i).getParentId())) {
                check_flag = true;
                break;
            }
        return check_flag;
    }

    /**
     * Like aretherechildren, but counts only children of type "1".
     */
    public static boolean arethereservices(String id, List<MyViewTreeDetails> myviewarray) {
        boolean check_flag = false;
        for (int i = 0; i < myviewarray.size(); i++)
            if (id.equals(myviewarray.get(i).getParentId()) && myviewarray.get(i).getType().equals("1")) {
                check_flag = true;
                break;
            }
        return check_flag;

    }

    /**
     * This reads the entries from mvdetails, not from the list the caller used, so mvdetails must
     * hold the same My View data.
     */
    private static void getFolderWiseMyviewServiceList(String id, String name, javafx.scene.control.TableView<ObservableList<String>> myViewTableView) {
        List<MyViewTreeDetails> myviewarray = mvdetails;
        if (aretherechildren(id, myviewarray)) {
            List<String> conList = new ArrayList<>();

            String temp = "";

            for (int i = 0; i < myviewarray.size(); i++) {
                if (myviewarray.get(i).getParentId().equals(id) && myviewarray.get(i).getType().equals("1"))
                    conList.add(myviewarray.get(i).getName());
                else if (myviewarray.get(i).getId().equals(id))
                    name = name + "\\" + myviewarray.get(i).getName();
            }
            // A folder with subfolders but no services directly inside gets no heading row, yet
            // its subfolders are still visited.
            if (conList.isEmpty() == false) {
                folderheading.clear();
                folderheading.add(name.replaceFirst("\\\\", ""));
                folderheading.add("");
                folderheading.add("");
                folderheading.add("");
                folderheading.add("");
                folderheading.add("");
                folderheading.add("");
                myViewTableView.getItems().add(FXCollections.observableArrayList(folderheading));

                int index = 0;
                // indexList is recreated for every group, so it only covers the group filled last.
                indexList = new HashMap<>();
                for (String con : conList) {
                    tb_contents.clear();
                    ServiceDetails sd = serviceDisplayNameServiceDetailsMap.get(con);
                    if (sd != null) {
                        if (sd.getServiceRename() != null && !sd.getServiceRename().isEmpty())
                            tb_contents.add(sd.getServiceRename());
                        else
                            tb_contents.add(sd.getServiceDisplayName());
                        tb_contents.add(sd.getServiceType());
                        tb_contents.add(sd.getHostName());
                        tb_contents.add(sd.getIpAddress());
                        tb_contents.add(sd.getServiceUsername());
                        tb_contents.add(sd.getServiceDomain());
                        tb_contents.add(sd.getDescription());
                        indexList.put(index, sd.getServiceDisplayName());
                        total_table_data.add(FXCollections.observableArrayList(tb_contents));
                        myViewTableView.getItems().add(FXCollections.observableArrayList(tb_contents));
                        tb_contents.clear();
                        index++;
                    }
                }
                myviewtableviewbox.setStyle("-fx-background-color:rgb(10,10,39);");
            }
            for (int i = 0; i < myviewarray.size(); i++) {
                if (myviewarray.get(i).getParentId().equals(id) && myviewarray.get(i).getType().equals("0"))
                    getFolderWiseMyviewServiceList(myviewarray.get(i).getId(), name, myViewTableView);
            }
        }
    }


    /**
     * The target table is not cleared here, so rows are appended after any it already holds.
     */
    private static void getRecentConnectionList(javafx.scene.control.TableView<ObservableList<String>> tableView2) {
        int index = 0;

        total_table_data.clear();
        tb_contents.clear();
        indexList = new HashMap<>();

        List<ServiceDetails> conList = checkForRecentConnection();

        for (ServiceDetails con : conList) {
            if (con != null) {
                if (con.getServiceRename() != null && !con.getServiceRename().isEmpty())
                    tb_contents.add(con.getServiceRename());
                else
                    tb_contents.add(con.getServiceDisplayName());
                tb_contents.add(con.getServiceType());
                tb_contents.add(con.getHostName());
                tb_contents.add(con.getIpAddress());
                tb_contents.add(con.getServiceUsername());
                tb_contents.add(con.getServiceDomain());
                tb_contents.add(con.getDescription());
                indexList.put(index, con.getServiceDisplayName());
                total_table_data.add(FXCollections.observableArrayList(tb_contents));
                tableView2.getItems().add(FXCollections.observableArrayList(tb_contents));
                tb_contents.clear();
                index++;
            }
        }

    }

    /*This method converts the List of ServiceDetails to a Tree Structure*/
    public static TreeView<String> getTreeViewServiceType(List<ServiceDetails> list, String treeItemName) {

        TreeItem<String> rootNode = new TreeItem<String>(treeItemName);
        rootNode.setExpanded(true);
        rootNode.getChildren().clear();

        int count = 0;
        for (ServiceDetails serviceDetail : list) {
            boolean found = false;

            for (TreeItem<String> depNode : rootNode.getChildren()) {
                // A type joins an existing node when that node's text contains it, so "SSH" would
                // fall under a node named "SSH-Linux" and get no node of its own.
                if (depNode.getValue().contains(serviceDetail.getServiceType())) {
                    count++;
                    found = true;
                    break;
                }
            }
            // Only service types containing "SSH" get a node; all other types are left out of the
            // tree.
            if (!found && serviceDetail.getServiceType().contains("SSH")) {
                count = 0;

                ImageView loadingImageView = new ImageView(PAMApplication.appIcons.get("smallLoadingIcon"));
                loadingImageView.setPreserveRatio(true);
                loadingImageView.setSmooth(true);
                loadingImageView.setCache(true);
                loadingImageView.setVisible(true);
                Node rootIcon = loadingImageView;
                // Each type node starts with one leaf that has empty text and shows the loading
                // icon.
                TreeItem<String> empLeaf = new TreeItem<String>("",
                        rootIcon);

                TreeItem<String> depNode = new TreeItem<String>(serviceDetail.getServiceType());
                rootNode.getChildren().add(depNode);
                depNode.getChildren().add(empLeaf);
                depNode.setExpanded(true);
            }
        }

        TreeView<String> treeView = new TreeView<String>(rootNode);
        treeView.setStyle("-fx-cursor: hand;");
        // setStyle replaces the whole inline style, so only the padding from this second call
        // stays in effect.
        treeView.setStyle("-fx-padding:0px 5px 0px 5px;");
        treeView.scrollTo(100);

        // The click handler is given this tree because it is not kept in a shared field.
        EventHandler<MouseEvent> mouseEventHandle = event -> _lambda$getTreeViewServiceType$79(treeView, event);
        treeView.addEventHandler(MouseEvent.MOUSE_CLICKED, mouseEventHandle);


        LOGGER.info("In PAMApplication : Out getTreeView method");

        return treeView;
    }

    /*Builds the service type tree on the shared root, the raise request one while that pane is shown*/
    public static TreeView<String> getTreeViewServiceType(List<ServiceDetails> list) {

        // accordion must already be set. The raise request pane's presence decides which shared
        // root is cleared and filled; every later check here must give the same answer.
        if (accordion.getPanes().contains(raise_req)) {
            rootNoderr_anim.setExpanded(true);
            // The shared root is reused, so its old children are removed before the tree is
            // rebuilt.
            rootNoderr_anim.getChildren().clear();
        } else {
            rootNode_anim.setExpanded(true);
            rootNode_anim.getChildren().clear();
        }

        int count = 0;
        for (ServiceDetails serviceDetail : list) {
            sysOut("Testing");
            boolean found = false;

            if (!accordion.getPanes().contains(raise_req)) {
                for (TreeItem<String> depNode : rootNode_anim.getChildren()) {
                    if (depNode.getValue().contains(serviceDetail.getServiceType())) {
                        count++;
                        found = true;
                        break;
                    }
                }
            } else {
                for (TreeItem<String> depNode : rootNoderr_anim.getChildren()) {
                    if (depNode.getValue().contains(serviceDetail.getServiceType())) {
                        count++;
                        found = true;
                        break;
                    }
                }
            }
            if (!found && serviceDetail.getServiceType().contains("SSH")) {
                count = 0;

                ImageView loadingImageView = new ImageView(PAMApplication.appIcons.get("smallLoadingIcon"));
                loadingImageView.setPreserveRatio(true);
                loadingImageView.setSmooth(true);
                loadingImageView.setCache(true);
                loadingImageView.setVisible(true);
                Node rootIcon = loadingImageView;
                TreeItem<String> empLeaf = new TreeItem<String>("",
                        rootIcon);

                TreeItem<String> depNode = new TreeItem<String>(serviceDetail.getServiceType());
                if (!accordion.getPanes().contains(raise_req))
                    rootNode_anim.getChildren().add(depNode);
                else
                    rootNoderr_anim.getChildren().add(depNode);
                depNode.getChildren().add(empLeaf);
                depNode.setExpanded(true);
            }
        }

        // The tree gets the shared root that was just filled, so trees built earlier with that
        // root show the same items.
        TreeView<String> treeView = new TreeView<String>();
        if (!accordion.getPanes().contains(raise_req))
            treeView.setRoot(rootNode_anim);
        else
            treeView.setRoot(rootNoderr_anim);
        treeView.setEditable(true);
        treeView.setStyle("-fx-cursor: hand;");
        treeView.setStyle("-fx-padding:0px 0px 0px 0px;");
        treeView.scrollTo(100);

        EventHandler<MouseEvent> mouseEventHandle = event -> _lambda$getTreeViewServiceType$80(event);
        treeView.addEventHandler(MouseEvent.MOUSE_CLICKED, mouseEventHandle);


        LOGGER.info("In PAMApplication : Out getTreeView method");

        return treeView;
    }

}
