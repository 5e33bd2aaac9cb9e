/*
 * Drives a JavaFX screen that lists the login user's VPN servers in a paged table and lets the
 * user search, add, edit and delete them. parseVPNServerList fetches rows from
 * APIController.GetVPNServerDetails. It turns each into a table row plus a full record in an
 * ID-keyed map. preparTableData wraps the rows in a Pagination whose 14-row page tables createPage
 * builds on demand. Typing in the search box filters the loaded rows and rebuilds the pagination.
 * Add, edit and delete each open a modal popup that sends a VPNServer with an action type to
 * APIController.saveVPNServer and then fires the refresh button to reload from the API.
 */
package com.jaldetra.controller;

import com.jaldetra.model.VPNServer;
import com.jaldetra.model.VPNServerTable;
import com.jaldetra.ui.PAMApplication;

import java.net.URL;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.Pagination;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.TilePane;
import javafx.scene.layout.VBox;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.util.Callback;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Holds the loaded rows, the ID map and the current table between events; the tableView field is
 * replaced by every createPage call, so methods that touch tableView act on the page table built
 * most recently.
 */
public class VPNServerController implements Initializable {

    /**
     * Shared by the drag handlers of every popup: mouse-press stores the cursor's position inside
     * the window and dragging places the window so that point stays under the cursor. Static, so
     * all instances and dialogs overwrite the same pair.
     */
    static double xOffsetStage1 = 0;
    static double yOffsetStage1 = 0;
    /**
     * Parsed once when the controller is constructed; Integer.parseInt throws
     * NumberFormatException if PAMApplication.userID_mail is null or not a decimal integer, so
     * that value must be set before this controller is created. It is sent to the API on every
     * load and save.
     */
    int userID = Integer.parseInt(PAMApplication.userID_mail); // login user id
    /**
     * Used for its appIcons map and as the class through which /style.css is resolved on the
     * classpath.
     */
    public static PAMApplication n1 = new PAMApplication();
    /**
     * Full server records keyed by ID, filled by parseVPNServerList and read by the edit and
     * delete buttons, which look a clicked row up by its ID. This class only adds or overwrites
     * entries, so a reload replaces records with the same ID and keeps any others.
     */
    public HashMap<String, VPNServer> VPVServerHM = new HashMap<String, VPNServer>();
    /**
     * Recreated on every parseVPNServerList call and returned from it.
     */
    public List<VPNServerTable> VPNServerList = null;
    public List<VPNServerTable> listb = new ArrayList<>();
    @FXML
    private TableView<VPNServerTable> tableView;
    @FXML
    private TableColumn<VPNServerTable, String> IPAddress;
    @FXML
    private TableColumn<VPNServerTable, String> UserName;
    @FXML
    private TableColumn<VPNServerTable, String> VPNKey;
    @FXML
    private TableColumn<VPNServerTable, String> PortNo;
    @FXML
    private TableColumn<VPNServerTable, String> IsEnabled;
    private TextField inputText;
    @FXML
    VBox vbox;
    protected static Stage stage_alertMsg = new Stage();
    /**
     * Reassigned to a new Stage whenever a popup opens; close, cancel, save and drag handlers read
     * this field at event time, so they act on the popup opened last.
     */
    Stage stage_alert = new Stage();
    Button refreshList;
    TextField txtSearch;
    private Button btnSearch;
    private Label lblSearch;
    TilePane headerBP = new TilePane();
    private Button btnAddNew;

    /**
     * With one item per page, the loop in createPage runs once, building one table per page index.
     */
    public int itemsPerPage() {
        return 1;
    }

    /**
     * Rows per table page; used for the page count in preparTableData, the slice bounds in
     * createPage, and, plus one for the header row, the table height.
     */
    public int rowsPerPage() {
        return 14;
    }

    /**
     * Reused across keystrokes. Each change to the search text clears and refills this same list
     * in place, and a copy of it is handed to the current pagination.
     */
    ObservableList<VPNServerTable> filteredData = FXCollections.observableArrayList();
    /**
     * Row count of the list last passed to preparTableData; the page factory and createPage read
     * this field when a page is built, not the value at the time the pagination was created.
     */
    int size = 0;
    /**
     * Latest rows from the API; the search filters this full list, not the rows currently shown,
     * so each keystroke starts from every loaded server.
     */
    List<VPNServerTable> parseVPNServerList;

    @FXML
    private void initialize() {
    }

    /**
     * Called by FXMLLoader after injection, so vbox, tableView and the columns are set. Data is
     * loaded and the table built first, then the header is inserted above it; the header has to
     * come after preparTableData because that method clears vbox.
     */
    public void initialize(URL location, ResourceBundle resources) {
        parseVPNServerList = parseVPNServerList();
        preparTableData(parseVPNServerList);
        // Adds the button columns to whatever table tableView references at this moment.
        addEditButtonToTable();
        addDeleteButtonToTable();

        // The refresh button shows only an icon; its handler reloads from the API and is also
        // fired after add, edit and delete.
        refreshList = new Button();
        btnAddNew = new Button("Add New");
        txtSearch = new TextField();
        btnSearch = new Button("Search");
        lblSearch = new Label("");

        txtSearch.setPromptText("search");
        txtSearch.getStylesheets().add("/css/Table.css");
        txtSearch.getStyleClass().add("txtSearch");
        vbox.getStylesheets().add("/css/Table.css");

        refreshList.setGraphic(new ImageView(n1.appIcons.get("refreshList")));
        refreshList.setStyle("-fx-cursor: hand;-fx-background-color:transparent;");

        btnSearch.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
        btnSearch.setId("commnButtonCSS");

        GridPane gridPaneLeft = new GridPane();
        gridPaneLeft.add(btnAddNew, 2, 0, 1, 1);
        gridPaneLeft.add(refreshList, 4, 0, 1, 1);
        gridPaneLeft.setHgap(2);

        GridPane gridPaneRight = new GridPane();
        gridPaneRight.add(txtSearch, 0, 0, 1, 1);
        gridPaneRight.add(lblSearch, 1, 0, 1, 1);

        // Search box on the right, Add New and refresh on the left. This local BorderPane is the
        // one the handlers below capture and re-insert; the headerBP field is a separate TilePane.
        BorderPane headerBP = new BorderPane(null, null, gridPaneRight, null, gridPaneLeft);

        headerBP.setPadding(new Insets(5, 10, 5, 1));
        // Index 0 keeps the header above the pagination pane that preparTableData placed in vbox.
        vbox.getChildren().add(0, headerBP);

        // Reload handler, run by a click on the refresh icon and by fire() after each popup save.
        refreshList.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                // Nulling the list before clearing the search box means that, if clear() changes
                // the text, the text listener finds no list and only empties filteredData instead
                // of filtering stale rows or showing the no-results dialog.
                parseVPNServerList = null;
                txtSearch.clear();
                parseVPNServerList = parseVPNServerList();
                // When rows exist, preparTableData clears vbox and so removes the header, which is
                // why it is put back below; with no rows vbox is left as it was.
                preparTableData(parseVPNServerList);
                txtSearch.setText("");
                if (parseVPNServerList != null && !parseVPNServerList.isEmpty()) {
                    vbox.getChildren().add(0, headerBP);
                }
            }
        });

        // Runs on every text change. On any match the page view is rebuilt from a copy of
        // filteredData, so the next keystroke, which clears filteredData, cannot alter the list
        // the new pagination slices. With no match the shown table stays as it was and a dialog
        // appears.
        txtSearch.textProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                // Cleared even when no list is loaded, so filteredData never carries results from
                // an earlier search.
                filteredData.clear();
                if (parseVPNServerList != null) {
                    for (VPNServerTable t : parseVPNServerList) {
                        if (matchesFilter(t)) {
                            filteredData.add(t);
                        }
                    }
                    if (filteredData.size() > 0) {
                        // Cleared here and again inside preparTableData; the header is restored at
                        // index 0 afterwards.
                        vbox.getChildren().clear();
                        preparTableData(new ArrayList<>(filteredData));
                        vbox.getChildren().add(0, headerBP);
                    } else {
                        PAMApplication.messageDialog("Table Search", "No Data Found for your search", "",
                                PAMApplication.getprimaryStage());
                    }
                }
            }
        });

        btnAddNew.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
        btnAddNew.setId("commnButtonCSS");

        // addNew blocks in showAndWait until its popup closes, so this refresh fires only
        // afterwards; if Save was pressed, its own handler has already fired refresh once, so the
        // list is reloaded twice.
        btnAddNew.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                addNew();
                refreshList.fire();
            }
        });
    }

    /**
     * Case-insensitive substring test against IP address, user name, port, VPN key and the enabled
     * flag's text, returning true on the first field that contains the search text. Example:
     * filter "TRUE" becomes "true" and matches every row whose IsEnabled text is "true"; filter
     * "80" matches port 8080 or any IP containing 80.
     */
    final boolean matchesFilter(VPNServerTable searcInfo) {
        // Reads the box's current text rather than the listener's argument; during the change
        // event both hold the same value.
        String filterString = txtSearch.textProperty().getValue();
        if (filterString == null || filterString.isEmpty()) {
            // No filter --> Add all.
            return true;
        }
        String lowerCaseFilterString = filterString.toLowerCase();

        if (searcInfo.getIPAddress().toLowerCase().indexOf(lowerCaseFilterString) != -1) {
            return true;
        } else if (searcInfo.getUserName().toLowerCase().indexOf(lowerCaseFilterString) != -1) {
            return true;
        } else if (searcInfo.getPortNo().toLowerCase().indexOf(lowerCaseFilterString) != -1) {
            return true;
        } else if (searcInfo.getVPNKey().toLowerCase().indexOf(lowerCaseFilterString) != -1) {
            return true;
        } else if (searcInfo.getIsEnabled().toString().toLowerCase().indexOf(lowerCaseFilterString) != -1) {
            return true;
        } else {
            return false; // Does not match.
        }
    }

    /**
     * Builds a Pagination for the given rows and swaps it into vbox, or, when there are no rows,
     * empties the current table in place. The page count is the ceiling of size over 14: 30 rows
     * gives 30 % 14 = 2, so 30 / 14 + 1 = 3 pages; 28 rows gives exactly 2; a null list sets size
     * to 0.
     */
    public void preparTableData(List<VPNServerTable> list) {
        AnchorPane anchor = new AnchorPane();
        if (list != null) {
            size = list.size();
            // With 0 rows this page count is 0; that pagination is built but not placed in vbox,
            // since the size == 0 branch below runs instead.
            Pagination pagination = new Pagination(
                    (size % rowsPerPage() == 0 ? size / rowsPerPage()
                            : size / rowsPerPage() + 1),
                    0);
            pagination.setMaxPageIndicatorCount(10); // only 10 page links to be shown.
            pagination.getStylesheets().add("/css/Table.css");
            // Pages are created lazily from the captured list and the size field; with no rows the
            // factory returns null.
            pagination.setPageFactory(new Callback<Integer, Node>() {

                @Override
                public Node call(Integer pageIndex) {
                    // Example with 30 rows: the bound is 30 / 14 + 1 = 3, so indexes 0 to 3 reach
                    // createPage, while the pagination itself only offers pages 0 to 2.
                    if (pageIndex > size / rowsPerPage() + 1) {
                        return null;
                    } else {

                        return size > 0 ? createPage(pageIndex, size, list) : null;
                    }
                }

            });
            // Anchoring all four sides stretches the pagination to fill the anchor pane.
            AnchorPane.setTopAnchor(pagination, 3.0);
            AnchorPane.setRightAnchor(pagination, 2.0);
            AnchorPane.setBottomAnchor(pagination, 10.0);
            AnchorPane.setLeftAnchor(pagination, 2.0);
            anchor.getChildren().addAll(pagination);
        } else {
            size = 0;
        }

        // No rows: the current table is emptied and restyled and vbox keeps its children, so a
        // table already in vbox stays visible with no items.
        if (size == 0) {
            tableView.getItems().clear();
            addStyleToTable();
        } else {
            // Replaces everything in vbox, including the header, so callers that want the header
            // must re-add it.
            vbox.getChildren().clear();
            vbox.getChildren().add(anchor);
        }
    }

    /**
     * Binds each data column to the VPNServerTable property of the same name, fixes the table
     * height, sets relative column widths and gives each header the sort icon. The button columns
     * are appended only when loaded rows exist, and each call appends a new pair to the current
     * tableView.
     */
    public void addStyleToTable() {
        if (parseVPNServerList != null && !parseVPNServerList.isEmpty()) {
            addEditButtonToTable();
            addDeleteButtonToTable();
        }
        // PropertyValueFactory finds accessors on VPNServerTable by these names, so renaming a
        // model accessor requires changing these strings too.
        IPAddress.setCellValueFactory(new PropertyValueFactory<VPNServerTable, String>("IPAddress"));
        UserName.setCellValueFactory(new PropertyValueFactory<VPNServerTable, String>("UserName"));
        PortNo.setCellValueFactory(new PropertyValueFactory<VPNServerTable, String>("PortNo"));
        VPNKey.setCellValueFactory(new PropertyValueFactory<VPNServerTable, String>("VPNKey"));
        IsEnabled.setCellValueFactory(new PropertyValueFactory<VPNServerTable, String>("IsEnabled"));

        // multiplying number of visible rows by the fixed cell size.
        tableView.setFixedCellSize(35);
        // 35 × (14 + 1) = 525 pixels, room for 14 rows plus the header row; min and max are bound
        // to the same value so layout cannot stretch or shrink the table.
        tableView.prefHeightProperty().bind(tableView.fixedCellSizeProperty().multiply(rowsPerPage() + 1));
        tableView.minHeightProperty().bind(tableView.prefHeightProperty());
        tableView.maxHeightProperty().bind(tableView.prefHeightProperty());
        tableView.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);

        // relative column widths under the constrained resize policy
        IPAddress.setMaxWidth(1f * Integer.MAX_VALUE * 20);
        UserName.setMaxWidth(1f * Integer.MAX_VALUE * 20);
        VPNKey.setMaxWidth(1f * Integer.MAX_VALUE * 20);
        PortNo.setMaxWidth(1f * Integer.MAX_VALUE * 20);
        IsEnabled.setMaxWidth(1f * Integer.MAX_VALUE * 10);

        // One image is shared, but each column gets its own ImageView because a JavaFX node can
        // have only one parent.
        Image img = n1.appIcons.get("ascending-descending");
        IPAddress.setGraphic(new ImageView(img));
        UserName.setGraphic(new ImageView(img));
        PortNo.setGraphic(new ImageView(img));
        IsEnabled.setGraphic(new ImageView(img));
        VPNKey.setGraphic(new ImageView(img));
    }

    /**
     * Builds the table for one page: a new TableView with the data columns and the slice of list
     * for pageIndex, styled by addStyleToTable, and left in the tableView field. Example with 30
     * rows: displace = 2 and lastIndex = 2, so pages 0 and 1 get rows 0–13 and 14–27 and page 2
     * gets subList(28, 30). With 28 rows: displace = 0 and lastIndex = 2, so pages 0 and 1 each
     * take a full 14 rows.
     */
    public TableView createPage(int pageIndex, int size, List<VPNServerTable> list) {
        int lastIndex = 0;
        tableView = new TableView();
        int displace = size % rowsPerPage();

        if (displace > 0) {
            lastIndex = size / rowsPerPage();
        } else {
            // In this branch size % 14 is 0, so the result is size / 14, one past the last real
            // page index, which keeps every real page on the full-slice branch.
            lastIndex = size % rowsPerPage() == 0 ? (size / rowsPerPage()) : (size / rowsPerPage() - 1);
        }
        int page = pageIndex * itemsPerPage();
        tableView.getColumns().addAll(IPAddress, PortNo, UserName, VPNKey, IsEnabled);

        // Runs once, since itemsPerPage() is 1, so page and i both equal pageIndex.
        for (int i = page; i < page + itemsPerPage(); i++) {
            if (lastIndex == pageIndex) {
                // Last, partial page: starts at pageIndex × 14 and takes the displace leftover
                // rows.
                tableView.setItems(FXCollections.observableArrayList(list.subList(pageIndex * rowsPerPage(),
                        pageIndex * rowsPerPage() + displace)));
            } else {
                tableView.setItems(FXCollections.observableArrayList(list.subList(pageIndex * rowsPerPage(),
                        pageIndex * rowsPerPage() + rowsPerPage())));
            }
            // Adds the edit and delete columns to this new table when loaded rows exist.
            addStyleToTable();
        }
        return tableView;
    }

    /**
     * Fetches the user's servers and builds two views of each JSON object: a VPNServerTable row
     * whose flags are stored as text, and a VPNServer record in VPVServerHM with Boolean flags,
     * keyed by ID. Rows keep the order the API returns.
     */
    final List<VPNServerTable> parseVPNServerList() {
        VPNServerList = new ArrayList<>();
        JSONArray VPNServerData = APIController.GetVPNServerDetails(userID);

        for (int i = 0; i < VPNServerData.size(); i++) {
            JSONObject obj = (JSONObject) VPNServerData.get(i);

            VPNServerTable VPNSeverDetl = new VPNServerTable();
            VPNSeverDetl.setID((String) obj.get("ID"));
            VPNSeverDetl.setIPAddress((String) obj.get("IPAddress"));
            VPNSeverDetl.setUserName((String) obj.get("UserName"));
            VPNSeverDetl.setPortNo((String) obj.get("PortNo"));
            VPNSeverDetl.setVPNKey((String) obj.get("VPNKey"));
            VPNSeverDetl.setPassword((String) obj.get("Password"));
            // String.valueOf turns a Boolean into "true" or "false" and an absent key into "null";
            // this text is what the table shows and matchesFilter searches.
            VPNSeverDetl.setIsEncrypted(String.valueOf(obj.get("IsEncrypted")));
            VPNSeverDetl.setIsEnabled(String.valueOf(obj.get("IsEnabled")));
            VPNSeverDetl.setIsUseForDB(String.valueOf(obj.get("IsUseForDB")));
            VPNServerList.add(VPNSeverDetl);
            
            String key = VPNSeverDetl.getID();
            
            VPNServer VPNHM = new VPNServer( );
            VPNHM.ID = (String) obj.get("ID");
            VPNHM.IPAddress = (String) obj.get("IPAddress");
            VPNHM.UserName = (String) obj.get("UserName");
            VPNHM.Password = (String) obj.get("Password");
            VPNHM.VPNKey = (String) obj.get("VPNKey");
            VPNHM.PortNo = (String) obj.get("PortNo");
            // These flags are cast to Boolean, so the API must send JSON booleans here; another
            // type throws ClassCastException and an absent key yields null.
            VPNHM.IsEncrypted = (Boolean) obj.get("IsEncrypted");
            VPNHM.IsEnabled = (Boolean) obj.get("IsEnabled");
             VPNHM.IsUseForDB = (Boolean) obj.get("IsUseForDB");
             
            // A repeated ID overwrites the earlier record, so edit and delete see the last one for
            // that ID.
            VPVServerHM.put(key, VPNHM);
        }
        return VPNServerList;
    }

    /**
     * Appends an unlabeled column to the current tableView whose non-empty cells show an edit
     * icon. Clicking opens a modal form prefilled from the VPVServerHM record for that row's ID;
     * Update sends the form back as an "update" and then reloads the list.
     */
    private void addEditButtonToTable() {
        TableColumn<VPNServerTable, Void> colBtn = new TableColumn("");
        // Weight 4 against the data columns' 20 keeps the icon column narrow under the constrained
        // resize policy.
        colBtn.setMaxWidth(1f * Integer.MAX_VALUE * 4);
        Callback<TableColumn<VPNServerTable, Void>, TableCell<VPNServerTable, Void>> cellFactory = new Callback<TableColumn<VPNServerTable, Void>, TableCell<VPNServerTable, Void>>() {
            @Override
            public TableCell<VPNServerTable, Void> call(final TableColumn<VPNServerTable, Void> param) {
                // Each cell builds its button once in the initializer below; the handler reads the
                // row through getIndex at click time, so a reused cell acts on whichever row it
                // currently shows.
                final TableCell<VPNServerTable, Void> cell = new TableCell<VPNServerTable, Void>() {

                    private final Button btn = new Button("");
                    PAMApplication n1 = new PAMApplication();

                    {
                        ImageView editImage = new ImageView(n1.appIcons.get("edit_red"));
                        editImage.setFitHeight(25);
                        editImage.setFitWidth(25);
                        btn.setGraphic(editImage);
                        btn.setStyle("-fx-cursor: hand;-fx-background-color:transparent;");
                        btn.setOnAction((ActionEvent event) -> {
                            // The row only supplies the ID; the form's values, including the
                            // Boolean flags, come from the VPVServerHM record with that ID.
                            VPNServerTable data = getTableView().getItems().get(getIndex());
                            String key = data.getID();
                            String ID = VPVServerHM.get(key).ID;
                            String IPAddress = VPVServerHM.get(key).IPAddress;
                            String VPNKey = VPVServerHM.get(key).VPNKey;
                            String PortNo = VPVServerHM.get(key).PortNo;
                            String UserName = VPVServerHM.get(key).UserName;
                            String Password = VPVServerHM.get(key).Password;
                            Boolean.valueOf(VPVServerHM.get(key).IsEncrypted);
                            Boolean IsEnabled = VPVServerHM.get(key).IsEnabled;
                            Boolean IsUseForDB =  VPVServerHM.get(key).IsUseForDB;
                            
                            // ================================= Edit form details Title and Buttons ==============================
                            BorderPane header_bp = new BorderPane();
                            BorderPane bottom_bp = new BorderPane();
                            Label header_label = new Label("Edit Delegation");
                            header_label.setStyle("-fx-text-fill: white;");
                            header_label.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
                            header_label.setId("header_label");
                            Button close = new Button();
                            close.setGraphic(new ImageView(n1.appIcons.get("closewhite")));
                            close.setId("captcha_refresh");
                            close.setStyle("-fx-cursor: hand;");

                            Button btnCancel = new Button("Cancel");
                            btnCancel.setPrefHeight(10);
                            btnCancel.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
                            btnCancel.setId("commnButtonCSS");
                            Button btnSave = new Button("Update");
                            btnSave.setPrefHeight(10);
                            btnSave.setPrefWidth(65);
                            btnSave.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
                            btnSave.setId("commnButtonCSS");

                            close.setOnAction(new EventHandler<ActionEvent>() {
                                public void handle(ActionEvent event) {
                                    stage_alert.close();
                                }
                            });

                            btnCancel.setOnAction(new EventHandler<ActionEvent>() {
                                public void handle(ActionEvent event) {
                                    stage_alert.close();
                                }
                            });

                            // Pressing records where in the window the cursor is; dragging sets
                            // the window's screen position to the cursor minus that offset.
                            // Example: press at (30, 10) inside the window, drag to screen point
                            // (500, 300), and the window moves to (470, 290).
                            header_bp.setOnMousePressed(new EventHandler<MouseEvent>() {
                                @Override
                                public void handle(MouseEvent event) {
                                    xOffsetStage1 = event.getSceneX();
                                    yOffsetStage1 = event.getSceneY();
                                }
                            });
                            header_bp.setOnMouseDragged(new EventHandler<MouseEvent>() {
                                @Override
                                public void handle(MouseEvent event) {
                                    stage_alert.setX(event.getScreenX() - xOffsetStage1);
                                    stage_alert.setY(event.getScreenY() - yOffsetStage1);
                                }
                            });
                            header_bp.setLeft(header_label);
                            header_bp.setRight(close);
                            header_bp.setPrefHeight(10);
                            header_bp.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
                            header_bp.setId("header_bp");
                            header_bp.setPadding(new Insets(5, 5, 5, 5));
                            
                            // ================================== Edit form details ==================================
                            Label lblIPAddress = new Label("IP Address:  ");
                            TextField txtIPAddress = new TextField();
                            txtIPAddress.setText(IPAddress);
                            txtIPAddress.setStyle("-fx-min-width: 250px;");
                            Label lblPortNumber = new Label("Port Number:  ");
                            TextField txtPortNumber = new TextField();
                            txtPortNumber.setText(PortNo);
                            Label lblUserName = new Label("User Name:  ");
                            TextField txtUserName = new TextField();
                            txtUserName.setText(UserName);
                            Label lblPassword = new Label("Password:  ");
                            PasswordField txtPassword = new PasswordField();
                            txtPassword.setText(Password);
                            Label lblVPNKey = new Label("VPNKey:  ");
                            TextField txtVPNKey = new TextField();
                            txtVPNKey.setText(VPNKey);
                            CheckBox checkBoxIsActive = new CheckBox("Is Active");
                            CheckBox checkBoxIsUsedDB = new CheckBox("Use VPN For Database");
                            checkBoxIsActive.setStyle("-fx-text-fill: white;");
                            checkBoxIsUsedDB.setStyle("-fx-text-fill: white;");
                            checkBoxIsActive.setSelected(IsEnabled);
                            checkBoxIsUsedDB.setSelected(IsUseForDB);

                            // ================================ Save Button action ================================
                            btnSave.setOnAction(new EventHandler<ActionEvent>() {

                                // Builds a fresh VPNServer from the trimmed form fields, keeping
                                // the ID from the map record, and sends it with action "update"
                                // and the login user ID. The popup closes after the call returns
                                // and before its reply is shown; firing refresh then reloads so
                                // the table shows the saved values.
                                public void handle(ActionEvent event) {
                                    String txtIPAddressString = txtIPAddress.getText().trim();
                                    String txtUserNameString = txtUserName.getText().trim();
                                    VPNServer object = new VPNServer();
                                    object.ID = VPVServerHM.get(key).ID;
                                    object.ActionType = "update";
                                    object.UserId = Integer.toString(userID);
                                    object.IPAddress = txtIPAddress.getText().trim() ;
                                    object.UserName = txtUserName.getText().trim() ;
                                    object.Password = txtPassword.getText().trim() ;
                                    object.PortNo = txtPortNumber.getText().trim() ;
                                    object.VPNKey = txtVPNKey.getText().trim() ;
                                    object.IsEnabled = checkBoxIsActive.isSelected() ;
                                    object.IsUseForDB = checkBoxIsUsedDB.isSelected() ;
                                    String saveVPNServerMsg = APIController.saveVPNServer(object);
                                    stage_alert.close();

                                    PAMApplication.messageDialog("Save VPN Server", saveVPNServerMsg, "",
                                            PAMApplication.getprimaryStage());
                                    refreshList.fire();
                                }
                            });

                            //====================== Finish Button adding in Bottom of form ===============
                            HBox hboxButtons = new HBox(10.0);
                            hboxButtons.getChildren().addAll(btnSave, btnCancel);
                            bottom_bp.setRight(hboxButtons);
                            bottom_bp.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
                            bottom_bp.setId("common_bottom_bp");

                            // =================================FORM GRID LAYOUT
                            GridPane gridPane = new GridPane();
                            gridPane.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
                            gridPane.setId("menubox");
                            // Labels sit in column 0 and inputs in column 1, one field per row;
                            // the two checkboxes share row 5.
                            gridPane.add(lblIPAddress, 0, 0, 1, 1);
                            gridPane.add(txtIPAddress, 1, 0, 1, 1);
                            gridPane.add(lblPortNumber, 0, 1, 1, 1);
                            gridPane.add(txtPortNumber, 1, 1, 1, 1);
                            gridPane.add(lblUserName, 0, 2, 1, 1);
                            gridPane.add(txtUserName, 1, 2, 1, 1);
                            gridPane.add(lblPassword, 0, 3, 1, 1);
                            gridPane.add(txtPassword, 1, 3, 1, 1);
                            gridPane.add(lblVPNKey, 0, 4, 1, 1);
                            gridPane.add(txtVPNKey, 1, 4, 1, 1);
                            gridPane.add(checkBoxIsActive, 0, 5, 1, 1);
                            gridPane.add(checkBoxIsUsedDB, 1, 5, 1, 1);
                            gridPane.setHgap(15);
                            gridPane.setVgap(20);
                            gridPane.setAlignment(Pos.CENTER_LEFT);
                            gridPane.setPadding(new Insets(5, 5, 5, 20));
                            
                            // =================================FINAL POPUP LAYOUT
                            BorderPane scene_bp = new BorderPane(gridPane, header_bp, null, bottom_bp, null);
                            // Form popup, 420 by 390 pixels.
                            Scene scene_alert = new Scene(scene_bp, 420, 390);
                            // A new Stage each time, because initStyle, initModality and initOwner
                            // may only be called before a stage is first shown.
                            stage_alert = new Stage();
                            stage_alert.setAlwaysOnTop(true);
                            stage_alert.initStyle(StageStyle.UNDECORATED);
                            // APPLICATION_MODAL blocks input to every other window of the
                            // application while the popup is open.
                            stage_alert.initModality(Modality.APPLICATION_MODAL);
                            stage_alert.initOwner(PAMApplication.getprimaryStage());

                            stage_alert.setScene(scene_alert);
                            // Returns only after the popup is closed by the close icon, Cancel, or
                            // Update.
                            stage_alert.showAndWait();
                            stage_alert.requestFocus();
                        });
                    }

                    @Override
                    public void updateItem(Void item, boolean empty) {
                        super.updateItem(item, empty);
                        // Empty filler rows below the data get no button, so the icon appears only
                        // beside real servers.
                        if (empty) {
                            setGraphic(null);
                        } else {
                            setGraphic(btn);
                        }
                    }
                };
                return cell;
            }
        };
        colBtn.setCellFactory(cellFactory);
        tableView.getColumns().add(colBtn);
    }

    /**
     * Same structure as the edit column, but the popup asks for confirmation; Delete sends only
     * the record's ID with action "delete" and the login user ID.
     */
    private void addDeleteButtonToTable() {
        TableColumn<VPNServerTable, Void> colBtn = new TableColumn("");
        colBtn.setMaxWidth(1f * Integer.MAX_VALUE * 4);
        Callback<TableColumn<VPNServerTable, Void>, TableCell<VPNServerTable, Void>> cellFactory = new Callback<TableColumn<VPNServerTable, Void>, TableCell<VPNServerTable, Void>>() {
            @Override
            public TableCell<VPNServerTable, Void> call(final TableColumn<VPNServerTable, Void> param) {
                final TableCell<VPNServerTable, Void> cell = new TableCell<VPNServerTable, Void>() {
                    private final Button btn = new Button("");
                    PAMApplication n1 = new PAMApplication();

                    {
                        btn.setGraphic(new ImageView(n1.appIcons.get("delete")));
                        btn.setStyle("-fx-cursor: hand;-fx-background-color:transparent;");
                        btn.setOnAction((ActionEvent event) -> {
                            // The ID is read when the icon is clicked, before the confirmation
                            // appears, and the Delete handler captures it.
                            VPNServerTable data = getTableView().getItems().get(getIndex());
                            String key = data.getID();

                            // ================================= Delete form details Title and Buttons ==============================
                            BorderPane header_bp = new BorderPane();
                            BorderPane bottom_bp = new BorderPane();

                            Label header_label = new Label("Delete VPN Server");
                            header_label.setStyle("-fx-text-fill: white;");
                            header_label.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
                            header_label.setId("header_label");

                            Button close = new Button();
                            close.setGraphic(new ImageView(n1.appIcons.get("closewhite")));
                            close.setId("captcha_refresh");
                            close.setStyle("-fx-cursor: hand;");

                            Button btnCancel = new Button("Cancel");
                            btnCancel.setPrefHeight(10);
                            btnCancel.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
                            btnCancel.setId("commnButtonCSS");

                            Button btnDelete = new Button("Delete");
                            btnDelete.setPrefHeight(10);
                            btnDelete.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
                            btnDelete.setId("commnButtonCSS");

                            close.setOnAction(new EventHandler<ActionEvent>() {
                                public void handle(ActionEvent event) {
                                    stage_alert.close();
                                }
                            });

                            btnDelete.setOnAction(new EventHandler<ActionEvent>() {

                                public void handle(ActionEvent event) {
                                    // ======================== Delete VPN Server API ======================
                                    VPNServer object = new VPNServer();
                                    object.ActionType = "delete";
                                    object.ID = VPVServerHM.get(key).ID;
                                    object.UserId = Integer.toString(userID);
                                    String saveVPNServerMsg = APIController.saveVPNServer(object);
                                    stage_alert.close();
                                    // A null reply from the API is shown as a fixed error text
                                    // instead.
                                    String message = saveVPNServerMsg != null ? saveVPNServerMsg
                                            : "Error! in deleting VPN Server";
                                    PAMApplication.messageDialog("Delete VPN Server", message, "",
                                            PAMApplication.getprimaryStage());
                                    // Reloads so the removed server disappears from the table.
                                    refreshList.fire();
                                }
                            });

                            btnCancel.setOnAction(new EventHandler<ActionEvent>() {
                                public void handle(ActionEvent event) {
                                    stage_alert.close();
                                }
                            });

                            header_bp.setOnMousePressed(new EventHandler<MouseEvent>() {
                                @Override
                                public void handle(MouseEvent event) {
                                    xOffsetStage1 = event.getSceneX();
                                    yOffsetStage1 = event.getSceneY();
                                }
                            });
                            header_bp.setOnMouseDragged(new EventHandler<MouseEvent>() {
                                @Override
                                public void handle(MouseEvent event) {
                                    stage_alert.setX(event.getScreenX() - xOffsetStage1);
                                    stage_alert.setY(event.getScreenY() - yOffsetStage1);
                                }
                            });
                            header_bp.setLeft(header_label);
                            header_bp.setRight(close);
                            header_bp.setPrefHeight(10);
                            header_bp.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
                            header_bp.setId("header_bp");
                            header_bp.setPadding(new Insets(5, 5, 5, 5));

                            // ================================== Delete form details and buttons ==================================
                            HBox hboxButtons = new HBox(10.0);
                            hboxButtons.getChildren().addAll(btnDelete, btnCancel);
                            bottom_bp.setRight(hboxButtons);
                            bottom_bp.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
                            bottom_bp.setId("common_bottom_bp");

                            Label lblConfirm = new Label("Are you sure you want to delete?");
                            // =============================GRID LAYOUT =================================
                            GridPane gridPane = new GridPane();
                            gridPane.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
                            gridPane.setId("menubox");
                            gridPane.add(lblConfirm, 0, 0, 1, 1);
                            gridPane.setHgap(5);
                            gridPane.setVgap(8);
                            gridPane.setAlignment(Pos.CENTER_LEFT);
                            gridPane.setPadding(new Insets(5, 5, 5, 5));

                            BorderPane scene_bp = new BorderPane(gridPane, header_bp, null, bottom_bp, null);
                            // Confirmation popup, 440 by 140 pixels.
                            Scene scene_alert = new Scene(scene_bp, 440, 140);
                            // Created fresh for the same reason as in the edit popup: a stage that
                            // has been shown cannot take a new style, modality or owner.
                            stage_alert = new Stage();
                            stage_alert.setAlwaysOnTop(true);
                            stage_alert.initStyle(StageStyle.UNDECORATED);
                            stage_alert.initModality(Modality.APPLICATION_MODAL);
                            stage_alert.initOwner(PAMApplication.getprimaryStage());

                            stage_alert.setScene(scene_alert);
                            // Blocks this click handler until Delete, Cancel or the close icon
                            // shuts the popup.
                            stage_alert.showAndWait();
                            stage_alert.requestFocus();
                        });
                    }

                    @Override
                    public void updateItem(Void item, boolean empty) {
                        super.updateItem(item, empty);
                        if (empty) {
                            setGraphic(null);
                        } else {
                            setGraphic(btn);
                        }
                    }
                };
                return cell;
            }
        };
        colBtn.setCellFactory(cellFactory);
        tableView.getColumns().add(colBtn);
    }

    /**
     * Opens a modal form for a new server. Save sends a VPNServer with action "insert", the login
     * user ID and the trimmed fields, then closes the popup, shows the API reply and fires
     * refresh. Returns only when the popup closes, since it ends in showAndWait.
     */
    final void addNew() {
        DateTimeFormatter dateFormat = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");

        // ================================= ADD Form details Title and Buttons ==============================
        BorderPane header_bp = new BorderPane();
        BorderPane bottom_bp = new BorderPane();
        Label header_label = new Label("Add New VPN Server");
        header_label.setStyle("-fx-text-fill: white;");
        header_label.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
        header_label.setId("header_label");
        Button close = new Button();
        close.setGraphic(new ImageView(n1.appIcons.get("closewhite")));
        close.setId("captcha_refresh");
        close.setStyle("-fx-cursor: hand;");

        Button btnCancel = new Button("Cancel");
        btnCancel.setPrefHeight(10);
        btnCancel.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
        btnCancel.setId("commnButtonCSS");

        Button btnSave = new Button("Save");
        btnSave.setPrefHeight(10);
        btnSave.setPrefWidth(65);
        btnSave.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
        btnSave.setId("commnButtonCSS");

        close.setOnAction(new EventHandler<ActionEvent>() {
            public void handle(ActionEvent event) {
                stage_alert.close();
            }
        });

        // Same drag handling as the edit and delete popups, sharing the static offsets.
        header_bp.setOnMousePressed(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                xOffsetStage1 = event.getSceneX();
                yOffsetStage1 = event.getSceneY();
            }
        });
        header_bp.setOnMouseDragged(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                stage_alert.setX(event.getScreenX() - xOffsetStage1);
                stage_alert.setY(event.getScreenY() - yOffsetStage1);
            }
        });
        header_bp.setLeft(header_label);
        header_bp.setRight(close);
        header_bp.setPrefHeight(10);
        header_bp.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
        header_bp.setId("header_bp");
        header_bp.setPadding(new Insets(5, 5, 5, 5));
        VBox content = new VBox(20);
        content.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
        content.setId("menubox");
        content.setPadding(new Insets(5, 5, 5, 5));

        Label lblIPAddress = new Label("IP Address:  ");
        TextField txtIPAddress = new TextField();
        txtIPAddress.setStyle("-fx-min-width: 250px;");
        Label lblPortNumber = new Label("Port Number:  ");
        TextField txtPortNumber = new TextField();
        Label lblUserName = new Label("User Name:  ");
        TextField txtUserName = new TextField();
        Label lblPassword = new Label("Password:  ");
        PasswordField txtPassword = new PasswordField();
        Label lblVPNKey = new Label("VPNKey:  ");
        TextField txtVPNKey = new TextField();
        // Both boxes start unchecked, so a new server is inactive and not used for the database
        // unless the user ticks them.
        CheckBox checkBoxIsActive = new CheckBox("Is Active");
        CheckBox checkBoxIsUsedDB = new CheckBox("Use VPN For Database");
        checkBoxIsActive.setStyle("-fx-text-fill: white;");
        checkBoxIsUsedDB.setStyle("-fx-text-fill: white;");
        
        btnSave.setOnAction(new EventHandler<ActionEvent>() {

            public void handle(ActionEvent event) {
                String txtIPAddressString = txtIPAddress.getText().trim();
                String txtUserNameString = txtUserName.getText().trim();
                VPNServer object = new VPNServer();
                // No ID is set on this object, unlike the update and delete requests.
                object.ActionType = "insert";
                object.UserId = Integer.toString(userID);
                object.IPAddress = txtIPAddress.getText().trim() ;
                object.UserName = txtUserName.getText().trim() ;
                object.PortNo = txtPortNumber.getText().trim() ;
                 object.VPNKey = txtVPNKey.getText().trim() ;
                object.Password = txtPassword.getText().trim() ;
                 object.IsEnabled = checkBoxIsActive.isSelected() ;
                object.IsUseForDB = checkBoxIsUsedDB.isSelected() ;
                // Runs on the JavaFX application thread, so the interface waits until this call
                // returns.
                String saveVPNServerMsg = APIController.saveVPNServer(object);
                stage_alert.close();
                PAMApplication.messageDialog("Save VPN Server", saveVPNServerMsg, "",
                        PAMApplication.getprimaryStage());
                refreshList.fire();
            }
        });

        btnCancel.setOnAction(new EventHandler<ActionEvent>() {
            public void handle(ActionEvent event) {
                stage_alert.close();
            }
        });

        HBox hboxButtons = new HBox(10.0);
        hboxButtons.getChildren().addAll(btnSave, btnCancel);
        bottom_bp.setRight(hboxButtons);
        bottom_bp.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
        bottom_bp.setId("common_bottom_bp");

        // =======================FORM LAYOUT======================
        GridPane gridPane = new GridPane();
        gridPane.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
        gridPane.setId("menubox");
        // Same grid as the edit form: labels in column 0, inputs in column 1, checkboxes together
        // on row 5.
        gridPane.add(lblIPAddress, 0, 0, 1, 1);
        gridPane.add(txtIPAddress, 1, 0, 1, 1);
        gridPane.add(lblPortNumber, 0, 1, 1, 1);
        gridPane.add(txtPortNumber, 1, 1, 1, 1);
        gridPane.add(lblUserName, 0, 2, 1, 1);
        gridPane.add(txtUserName, 1, 2, 1, 1);
        gridPane.add(lblPassword, 0, 3, 1, 1);
        gridPane.add(txtPassword, 1, 3, 1, 1);
        gridPane.add(lblVPNKey, 0, 4, 1, 1);
        gridPane.add(txtVPNKey, 1, 4, 1, 1);
        gridPane.add(checkBoxIsActive, 0, 5, 1, 1);
        gridPane.add(checkBoxIsUsedDB, 1, 5, 1, 1);
        gridPane.setHgap(15);
        gridPane.setVgap(20);
        gridPane.setAlignment(Pos.CENTER_LEFT);
        gridPane.setPadding(new Insets(5, 5, 5, 20));
        
        //================FINAL POPUP LAYOUT =============
        BorderPane scene_bp = new BorderPane(gridPane, header_bp, null, bottom_bp, null);
        Scene scene_alert = new Scene(scene_bp, 420, 390);
        // Created fresh, like the edit and delete popups, because a shown stage cannot take a new
        // style, modality or owner.
        stage_alert = new Stage();
        stage_alert.setAlwaysOnTop(true);
        stage_alert.initStyle(StageStyle.UNDECORATED);
        stage_alert.initModality(Modality.APPLICATION_MODAL);
        stage_alert.initOwner(PAMApplication.getprimaryStage());

        stage_alert.setScene(scene_alert);
        // Blocks until the popup closes; the Add New handler fires refresh only after this
        // returns.
        stage_alert.showAndWait();
        stage_alert.requestFocus();
    }

}
