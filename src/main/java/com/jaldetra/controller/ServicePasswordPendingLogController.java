/*
 * Shows the current user's service password requests in a paged table, with a header above it
 * holding a type selector, a refresh button and a search box. initialize loads the list through
 * APIController for the current type, pages it with preparTableData and then inserts the header
 * above it. The refresh button, the type selector and the search box all rebuild the table the
 * same way. preparTableData builds a Pagination whose page factory calls createPage, which makes a
 * fresh TableView per page, moves the FXML columns into it and styles it through addStyleToTable.
 * The fields size, tableView and parseservicePasswordPendingLogList are shared across these calls,
 * so each rebuild replaces what the previous one left.
 */
package com.jaldetra.controller;

import com.jaldetra.model.ServicePasswordPendingLogTable;
import com.jaldetra.ui.PAMApplication;

import java.net.URL;
import java.util.ArrayList;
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
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.control.Pagination;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.TilePane;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import javafx.util.Callback;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class ServicePasswordPendingLogController implements Initializable {
    private static double xOffsetStage1 = 0;
    private static double yOffsetStage1 = 0;
    /**
     * Parsed when the controller is constructed, so a non-numeric PAMApplication.userID_mail
     * throws NumberFormatException before initialize runs; the value is sent with every list
     * request.
     */
    int userID = Integer.parseInt(PAMApplication.userID_mail);
    public static PAMApplication n1 = new PAMApplication();
    /**
     * Rebuilt by each parse call; the same list object is returned and also stored in
     * parseservicePasswordPendingLogList.
     */
    public List<ServicePasswordPendingLogTable> servicePasswordPendingLogList = null;

    @FXML
    private TableView<ServicePasswordPendingLogTable> tableView;
    @FXML
    private TableColumn<ServicePasswordPendingLogTable, String> RequestedOn;
    @FXML
    private TableColumn<ServicePasswordPendingLogTable, String> Description;
    @FXML
    private TableColumn<ServicePasswordPendingLogTable, String> RequestedTill;
    @FXML
    private TableColumn<ServicePasswordPendingLogTable, String> Service;
    @FXML
    private TableColumn<ServicePasswordPendingLogTable, String> CurrentStatus;
    @FXML
    private TableColumn<ServicePasswordPendingLogTable, String> IsViewNow;
    @FXML
    private TableColumn<ServicePasswordPendingLogTable, String> FinalApprover;
    @FXML
    private TextField inputText;

    @FXML
    private VBox vbox;

    protected static Stage stage_alertMsg = new Stage();

    @FXML
    private ResourceBundle resources;

    /**
     * Request type sent to the API: "All", "Pending" or "Log", set by the choice box listener from
     * its labels.
     */
    String type = "All";

    private Button refreshList;
    private TextField txtSearch;
    private Button btnSearch;
    private Label lblSearch;

    TilePane headerBP = new TilePane();

    ChoiceBox choiceBoxType = new ChoiceBox();
    /**
     * Full unfiltered list from the last load; the search listener filters from it, and a refresh
     * sets it to null so that clearing the search box does not rebuild from stale rows.
     */
    List<ServicePasswordPendingLogTable> parseservicePasswordPendingLogList;

    /**
     * Replaced with a new list on every search text change and holds only the rows that matched.
     */
    private ObservableList<ServicePasswordPendingLogTable> filteredData = FXCollections.observableArrayList();

    /**
     * Number of tables built per page; createPage loops this many times, so with 1 each page is a
     * single table.
     */
    public int itemsPerPage() {
        return 1;
    }

    /**
     * Rows per table page; also drives the page count, the sublist bounds in createPage and the
     * fixed table height in addStyleToTable.
     */
    public int rowsPerPage() {
        return 14;
    }

    @FXML
    private void initialize() {

    }

    /**
     * Row count of the list last passed to preparTableData; the page factory reads this field when
     * a page is requested, not the value it had when the factory was built.
     */
    int size = 0;

    /**
     * Order matters: the table is built first and the header is inserted at index 0 afterwards,
     * because preparTableData clears the VBox when there is data.
     */
    public void initialize(URL location, ResourceBundle resources) {
        parseservicePasswordPendingLogList = parseservicePasswordPendingLogList();
        preparTableData(parseservicePasswordPendingLogList);

        PAMApplication n1 = new PAMApplication();
        refreshList = new Button();
        txtSearch = new TextField();
        btnSearch = new Button("Search");
        lblSearch = new Label("");

        txtSearch.setPromptText("search");
        txtSearch.getStylesheets().add("/css/Table.css");
        txtSearch.getStyleClass().add("txtSearch");
        vbox.getStylesheets().add("/css/Table.css");

        refreshList.setGraphic(new ImageView(new Image(ClassLoader.getSystemResourceAsStream("icon/refresh.png"))));
        refreshList.setStyle("-fx-cursor: hand;" +
                "-fx-background-color:transparent;");

        btnSearch.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
        btnSearch.setId("commnButtonCSS");

        String st1[] = {"All", "Pending Request", "Request Log"};
        choiceBoxType = new ChoiceBox(FXCollections.observableArrayList(st1));
        choiceBoxType.getSelectionModel().selectFirst();
        choiceBoxType.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
        choiceBoxType.setId("choice-box");

        GridPane gridPaneLeft = new GridPane();
        gridPaneLeft.add(choiceBoxType, 1, 0, 1, 1);
        gridPaneLeft.add(refreshList, 2, 0, 1, 1);
        gridPaneLeft.setHgap(4.0);

        GridPane gridPaneRight = new GridPane();
        gridPaneRight.add(txtSearch, 0, 0, 1, 1);
        gridPaneRight.add(lblSearch, 1, 0, 1, 1);
        // This local BorderPane shadows the TilePane field of the same name; the handlers below
        // capture and re-add this one.
        BorderPane headerBP = new BorderPane(null, null, gridPaneRight, null, gridPaneLeft);
        headerBP.setPadding(new Insets(5.0, 10.0, 5.0, 1.0));

        vbox.getChildren().add(0, headerBP);
        refreshList.setOnAction(new EventHandler<ActionEvent>() {

            @Override
            public void handle(ActionEvent event) {
                // Nulling the list before clearing the search box makes the text listener skip its
                // rebuild, since clearing fires it with empty text that would match every stale
                // row.
                parseservicePasswordPendingLogList = null;
                txtSearch.clear();
                parseservicePasswordPendingLogList = parseservicePasswordPendingLogList();
                preparTableData(parseservicePasswordPendingLogList);
                // The box is already empty here, so no new value is set and the listener is not
                // fired again.
                txtSearch.setText("");
                // preparTableData has just cleared the VBox when the list has rows, so the header
                // is put back only then; for an empty list the VBox is left as it was, header
                // included.
                if (parseservicePasswordPendingLogList != null && !parseservicePasswordPendingLogList.isEmpty()) {
                    vbox.getChildren().add(0, headerBP);
                }
            }
        });

        txtSearch.textProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {

                // Each change builds a fresh list from the full loaded list, not from the previous
                // filter result.
                filteredData = FXCollections.observableArrayList();
                // Skipped while a refresh has the list set to null.
                if (parseservicePasswordPendingLogList != null) {
                    for (ServicePasswordPendingLogTable t : parseservicePasswordPendingLogList) {
                        if (matchesFilter(t)) {
                            filteredData.add(t);
                        }
                    }
                    // With matches, the VBox is cleared, repaged from the filtered rows and the
                    // header re-added; with none, a dialog is shown and the table shown before
                    // stays as it was.
                    if (filteredData.size() > 0) {
                        vbox.getChildren().clear();
                        preparTableData(filteredData);
                        vbox.getChildren().add(0, headerBP);
                    } else {
                        PAMApplication.messageDialog("Table Search", "No Data Found for your search", "", PAMApplication.getprimaryStage());
                    }
                }
            }
        });

        choiceBoxType.getSelectionModel().selectedIndexProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue ov, Number value, Number new_value) {
                // Maps the new index back to its label through the same array that filled the box,
                // e.g. index 2 gives "Request Log".
                String selectedItem = st1[new_value.intValue()];
                // The == tests compare references, which match because string literals are
                // interned; "Request Log" becomes "Log", "Pending Request" becomes "Pending", and
                // "All" passes through unchanged.
                type = (selectedItem == "Request Log") ? "Log" : ((selectedItem == "Pending Request") ? "Pending" : selectedItem);
                // Firing the refresh button reloads with the new type and resets the search box.
                refreshList.fire();
            }
        });

    }


    /**
     * Case-insensitive substring match over seven displayed fields; RequestedBy is not searched. A
     * null or empty filter matches every row. Each searched getter must return non-null, since
     * toLowerCase is called on it. Example: filter "PEND" matches a status of "pending".
     */
    private boolean matchesFilter(ServicePasswordPendingLogTable ticket) {
        String filterString = txtSearch.textProperty().getValue();
        if (filterString == null || filterString.isEmpty()) {
            return true;
        }
        String lowerCaseFilterString = filterString.toLowerCase();

        if (ticket.getFinalApprover().toLowerCase().indexOf(lowerCaseFilterString) != -1) {
            return true;
        } else if (ticket.getRequestedOn().toLowerCase().indexOf(lowerCaseFilterString) != -1) {
            return true;
        } else if (ticket.getDescription().toLowerCase().indexOf(lowerCaseFilterString) != -1) {
            return true;
        } else if (ticket.getRequestedTill().toLowerCase().indexOf(lowerCaseFilterString) != -1) {
            return true;
        } else if (ticket.getService().toLowerCase().indexOf(lowerCaseFilterString) != -1) {
            return true;
        } else if (ticket.getCurrentStatus().toLowerCase().indexOf(lowerCaseFilterString) != -1) {
            return true;
        } else if (ticket.getIsViewNow().toLowerCase().indexOf(lowerCaseFilterString) != -1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Wraps a Pagination for the list in a new AnchorPane and, when there are rows, makes it the
     * only child of the VBox, which removes the header; callers re-add it. For a null or empty
     * list only the current tableView's items are cleared and restyled, and the VBox is left
     * untouched.
     */
    public void preparTableData(final List<ServicePasswordPendingLogTable> list) {
        AnchorPane anchor = new AnchorPane();
        if (list != null) {
            size = list.size();
            // Rounds up to whole pages of rowsPerPage: 30 rows give 30/14 = 2 remainder 2, so 3
            // pages; 28 rows give exactly 2.
            Pagination pagination = new Pagination(size % rowsPerPage() == 0 ? size / rowsPerPage() : size / rowsPerPage() + 1, 0);
            pagination.setMaxPageIndicatorCount(10);
            pagination.getStylesheets().add("/css/Table.css");
            pagination.setPageFactory(new Callback<Integer, Node>() {
                @Override
                public Node call(Integer pageIndex) {

                    // Indices beyond the page range and an empty list yield no page node.
                    if (pageIndex > size / rowsPerPage() + 1) {
                        return null;
                    } else {
                        return size > 0 ? createPage(pageIndex, size, list) : null;
                    }
                }
            });
            AnchorPane.setTopAnchor(pagination, 3.0);
            AnchorPane.setRightAnchor(pagination, 2.0);
            AnchorPane.setBottomAnchor(pagination, 10.0);
            AnchorPane.setLeftAnchor(pagination, 2.0);


            anchor.getChildren().addAll(pagination);
        } else {
            size = 0;
        }
        if (size == 0) {
            tableView.getItems().clear();
            addStyleToTable();
        } else {
            vbox.getChildren().clear();
            vbox.getChildren().add(anchor);
        }
    }

    /**
     * Binds each column to the same-named property of ServicePasswordPendingLogTable through
     * PropertyValueFactory, gives Description and Service cells a tooltip, and fixes the table
     * height. Called for every page table and in the empty case.
     */
    public void addStyleToTable() {

        if (parseservicePasswordPendingLogList != null && !parseservicePasswordPendingLogList.isEmpty()) {
        }
        RequestedOn.setCellValueFactory(new PropertyValueFactory<ServicePasswordPendingLogTable, String>("RequestedOn"));
        RequestedTill.setCellValueFactory(new PropertyValueFactory<ServicePasswordPendingLogTable, String>("RequestedTill"));
        Description.setCellValueFactory(new PropertyValueFactory<ServicePasswordPendingLogTable, String>("Description"));
        Service.setCellValueFactory(new PropertyValueFactory<ServicePasswordPendingLogTable, String>("Service"));
        CurrentStatus.setCellValueFactory(new PropertyValueFactory<ServicePasswordPendingLogTable, String>("CurrentStatus"));
        IsViewNow.setCellValueFactory(new PropertyValueFactory<ServicePasswordPendingLogTable, String>("IsViewNow"));
        FinalApprover.setCellValueFactory(new PropertyValueFactory<ServicePasswordPendingLogTable, String>("FinalApprover"));

        // The tooltip repeats the cell text so that long values can be read in full.
        Description.setCellFactory(column -> {
            return new TableCell<ServicePasswordPendingLogTable, String>() {
                @Override
                protected void updateItem(String item, boolean empty) {
                    super.updateItem(item, empty);
                    setText(item);
                    setTooltip(new Tooltip(item));
                }
            };
        });
        Service.setCellFactory(column -> {
            return new TableCell<ServicePasswordPendingLogTable, String>() {
                @Override
                protected void updateItem(String item, boolean empty) {
                    super.updateItem(item, empty);
                    setText(item);
                    setTooltip(new Tooltip(item));
                }
            };
        });
        tableView.setFixedCellSize(35.0);
        // Height is fixed to a header plus one page of rows: 35 * (14 + 1) = 525 pixels, with min
        // and max bound to the same value.
        tableView.prefHeightProperty().bind(tableView.fixedCellSizeProperty().multiply(rowsPerPage() + 1));
        tableView.minHeightProperty().bind(tableView.prefHeightProperty());
        tableView.maxHeightProperty().bind(tableView.prefHeightProperty());
        tableView.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);
        RequestedOn.setMaxWidth(1f * Integer.MAX_VALUE * 14);
        Description.setMaxWidth(1f * Integer.MAX_VALUE * 14);
        RequestedTill.setMaxWidth(1f * Integer.MAX_VALUE * 14);
        Service.setMaxWidth(1f * Integer.MAX_VALUE * 14);
        CurrentStatus.setMaxWidth(1f * Integer.MAX_VALUE * 14);
        IsViewNow.setMaxWidth(1f * Integer.MAX_VALUE * 14);
        FinalApprover.setMaxWidth(1f * Integer.MAX_VALUE * 14);

        // One Image is shared while each column gets its own ImageView, since a JavaFX node can
        // have only one parent.
        Image img = new Image(ClassLoader.getSystemResourceAsStream("icon/ascending-descending.png"));
        RequestedOn.setGraphic(new ImageView(img));
        RequestedTill.setGraphic(new ImageView(img));
        Service.setGraphic(new ImageView(img));
        Description.setGraphic(new ImageView(img));
        FinalApprover.setGraphic(new ImageView(img));
        CurrentStatus.setGraphic(new ImageView(img));
        IsViewNow.setGraphic(new ImageView(img));

    }

    /**
     * lastIndex is the index of the last page, and that page takes only the remainder, displace,
     * as its rows. With 30 rows, displace is 2 and lastIndex is 2, so page 2 gets rows 28 to 29.
     * With 28 rows, displace is 0 and lastIndex is 2, beyond the last page index of 1, so every
     * page takes a full 14 rows. The tableView field is replaced, so later addStyleToTable calls
     * act on the newest page table.
     */
    public TableView createPage(int pageIndex, int size, List<ServicePasswordPendingLogTable> list) {

        int lastIndex = 0;
        tableView = new TableView();
        int displace = size % rowsPerPage();
        if (displace > 0) {
            lastIndex = size / rowsPerPage();
        } else {
            lastIndex = (size % rowsPerPage() == 0 ? size / rowsPerPage() : (size / rowsPerPage()) - 1);
        }
        int page = pageIndex * itemsPerPage();
        // With itemsPerPage at 1 the body runs once per page; it repeats the value bindings that
        // addStyleToTable also makes.
        for (int i = page; i < page + itemsPerPage(); i++) {

            FinalApprover.setCellValueFactory(new PropertyValueFactory<ServicePasswordPendingLogTable, String>("FinalApprover"));
            RequestedOn.setCellValueFactory(new PropertyValueFactory<ServicePasswordPendingLogTable, String>("RequestedOn"));
            RequestedTill.setCellValueFactory(new PropertyValueFactory<ServicePasswordPendingLogTable, String>("RequestedTill"));
            Description.setCellValueFactory(new PropertyValueFactory<ServicePasswordPendingLogTable, String>("Description"));
            Service.setCellValueFactory(new PropertyValueFactory<ServicePasswordPendingLogTable, String>("Service"));
            CurrentStatus.setCellValueFactory(new PropertyValueFactory<ServicePasswordPendingLogTable, String>("CurrentStatus"));
            IsViewNow.setCellValueFactory(new PropertyValueFactory<ServicePasswordPendingLogTable, String>("IsViewNow"));

            // These are the FXML-injected column instances, reused in every page table built here.
            tableView.getColumns().addAll(RequestedOn, Description, RequestedTill, Service, CurrentStatus, IsViewNow, FinalApprover);
            if (lastIndex == pageIndex) {
                tableView.setItems(FXCollections.observableArrayList(list.subList(pageIndex * rowsPerPage(), (pageIndex * rowsPerPage()) + displace)));
            } else {
                tableView.setItems(FXCollections.observableArrayList(list.subList(pageIndex * rowsPerPage(), (pageIndex * rowsPerPage()) + rowsPerPage())));
            }
            addStyleToTable();
        }
        return tableView;
    }

    /**
     * Fetches the rows for userID and the current type from APIController, prints the raw JSON
     * array, and maps each object's string fields onto a new table row.
     */
    private List<ServicePasswordPendingLogTable> parseservicePasswordPendingLogList() {

        servicePasswordPendingLogList = new ArrayList<ServicePasswordPendingLogTable>();
        JSONArray serciceAccessRequestData = APIController.getServicePasswordPendingLogRequest(userID, type);
        System.out.println(serciceAccessRequestData);

        for (int i = 0; i < serciceAccessRequestData.size(); i++) {
            JSONObject obj = (JSONObject) serciceAccessRequestData.get(i);
            ServicePasswordPendingLogTable srAc = new ServicePasswordPendingLogTable();
            String currentStatus = (String) obj.get("CurrentStatus");
            srAc.setRequestedBy((String) obj.get("RequestedBy"));
            srAc.setDescription((String) obj.get("Description"));
            srAc.setRequestedTill((String) obj.get("RequestedTill"));
            srAc.setRequestedOn((String) obj.get("RequestedOn"));
            srAc.setService((String) obj.get("Service"));
            srAc.setIsViewNow((String) obj.get("IsViewNow"));
            srAc.setFinalApprover((String) obj.get("FinalApprover"));
            // Trims the status and then removes the text "Approval Pending", so a status of
            // exactly "Approval Pending" becomes empty. A missing CurrentStatus throws
            // NullPointerException here.
            srAc.setCurrentStatus(currentStatus.trim().replace("Approval Pending", ""));

            servicePasswordPendingLogList.add(srAc);
        }
        return servicePasswordPendingLogList;
    }

}
