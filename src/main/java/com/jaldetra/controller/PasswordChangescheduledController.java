/*
 * Shows a paged, searchable table of scheduled password changes, with a header bar of LOB, service
 * group and service type choices that narrow what the API returns. initialize first loads the
 * drop-down data, then fetches the rows and hands them to preparTableData. preparTableData builds
 * a Pagination whose page factory calls createPage for 13 rows at a time, and createPage swaps in
 * a new TableView that addStyleToTable sets up. The chosen IDs are kept in LOBId, ServiceGroupId
 * and ServiceTypeId, which every row fetch reads, and the drop-down maps are keyed by item name
 * plus list position. Because preparTableData clears vbox when it has rows, each caller that
 * rebuilds the table inserts the header BorderPane again at index 0 afterwards.
 */
package com.jaldetra.controller;

import com.jaldetra.model.DropDownData;
import com.jaldetra.model.PasswordChangeScheduledTable;
import com.jaldetra.ui.PAMApplication;

import java.net.URL;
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
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.control.Pagination;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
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

public class PasswordChangescheduledController implements Initializable {

    private static double xOffsetStage1 = 0;
    private static double yOffsetStage1 = 0;
    /**
     * Parsed when the controller is constructed, so PAMApplication.userID_mail must already hold a
     * decimal integer or construction fails with NumberFormatException.
     */
    int userID =  Integer.parseInt(PAMApplication.userID_mail);
    public static PAMApplication n1=new PAMApplication();

     /**
      * Replaced by every call to parsepasswordChangeScheduledList(), which returns this same list,
      * so after a fetch it and parsepasswordChangeScheduledList refer to one object.
      */
     public List<PasswordChangeScheduledTable> passwordChangeScheduledList = null;

    @FXML
    private TableView<PasswordChangeScheduledTable> tableView;
    @FXML
    private TableColumn<PasswordChangeScheduledTable, String> SrNo;
    @FXML
    private TableColumn<PasswordChangeScheduledTable, String> IPAddress;
    @FXML
    private TableColumn<PasswordChangeScheduledTable, String> HostName;
    @FXML
    private TableColumn<PasswordChangeScheduledTable, String> MaxPasswordAge;
    @FXML
    private TableColumn<PasswordChangeScheduledTable, String> CurrentPasswordAge;
    @FXML
    private TableColumn<PasswordChangeScheduledTable, String> UserName;
    @FXML
    private TableColumn<PasswordChangeScheduledTable, String> DBInstance;
    @FXML
    private TableColumn<PasswordChangeScheduledTable, String> ServiceType;

   
     @FXML
    private TextField inputText;
     
   
    
    /**
     * Filter IDs sent with every row fetch. They start null, and a null LOBId also makes
     * parsepasswordChangeScheduledDDL build the LOB and service type data; every later assignment
     * is a non-null string, so only the first call in initialize does that.
     */
    private String LOBId = null;
    private String ServiceGroupId = null;
    private String ServiceTypeId = null;
    
    @FXML 
    private VBox vbox;
    protected static Stage stage_alertMsg = new Stage();
  
    @FXML
    private ResourceBundle resources;
     String type="All";
    
    /**
     * Header controls built in initialize, not injected from FXML.
     */
    private Button refreshList;
    
    private TextField txtSearch;
    
    private Button btnSearch;
    private Label lblSearch;
    
    TilePane headerBP = new TilePane();
   
    /**
     * Tables per page: createPage loops from pageIndex * 1 for a single pass, so each page shows
     * one TableView.
     */
    public int  itemsPerPage(){
        return 1;
    }
    
    
     /**
      * Rows per table page; addStyleToTable also sizes the table height from it.
      */
     public int  rowsPerPage(){
        return 13;
    }
    
    /**
     * The boxes hold plain names only; the matching DropDownData is found through the maps below,
     * so items must be added in list order.
     */
    ChoiceBox choiceBoxLOB = new ChoiceBox();
    ChoiceBox choiceBoxServiceType = new ChoiceBox();
    ChoiceBox choiceBoxServiceGroup = new ChoiceBox();
    
    public List<DropDownData> LOBList = null;
    public List<DropDownData> ServiceTypeList = null;
    public List<DropDownData> ServiceGroupList = null;
    Button btnSubmit = new Button("Submit");
    
    /**
     * Keys are the name followed by its list index, for example a second entry "Prod" at index 1
     * becomes "Prod1", so equal names at different positions stay apart; lookups rebuild the key
     * from the choice box text and selected index.
     */
    public HashMap<String, DropDownData> LOBListHM = null;
    public HashMap<String, DropDownData> ServiceTypeListHM = null;
    public HashMap<String, DropDownData> ServiceGroupListHM = null;

    public PasswordChangescheduledController() {
   
    }
    
    @FXML
    private void initialize() {
    }

       
     /**
      * Full row list of the last fetch; the search filters it, and refresh and Submit set it to
      * null before fetching again.
      */
     List<PasswordChangeScheduledTable> parsepasswordChangeScheduledList; 
     /**
      * Matches of the latest search text, emptied on every edit.
      */
     private ObservableList<PasswordChangeScheduledTable> filteredData = FXCollections.observableArrayList();
     /**
      * Row count of the list last given to preparTableData; the page factory reads this field when
      * it runs, not a copy taken when the factory was made.
      */
     int size = 0;

    /**
     * Order matters: the drop-down lists must be loaded before the loops below read them, and the
     * choice boxes get their first selection before the LOB listener is attached, so that
     * selection does not trigger a reload and LOBId stays null until the user picks a LOB.
     */
    public void initialize(URL location, ResourceBundle resources) {
        
       parsepasswordChangeScheduledDDL();
        
       parsepasswordChangeScheduledList = parsepasswordChangeScheduledList();
       preparTableData(parsepasswordChangeScheduledList);
       // This local shadows the static n1 and is used only for its class, to resolve /style.css as
       // a resource.
       PAMApplication n1=new PAMApplication();
       
       
       
       //manage search Crieteria
        Label lblLOB = new Label("LOB:"); 
        Label lblServiceGroup = new Label("Service Group:");
        Label lblServiceType = new Label("Service Type:");
        refreshList = new Button();
        txtSearch = new TextField();
        btnSearch = new Button("Search");
        lblSearch = new Label("");
        txtSearch.setPromptText("search");
           
        txtSearch.getStylesheets().add("/css/Table.css");
        txtSearch.getStyleClass().add("txtSearch");
        vbox.getStylesheets().add("/css/Table.css");
        // The icon is loaded from the classpath through the system class loader.
        refreshList.setGraphic(new ImageView(new Image(ClassLoader.getSystemResourceAsStream("icon/refresh.png"))));
        refreshList.setStyle ("-fx-cursor: hand;-fx-background-color:transparent;");
        btnSearch.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
        btnSearch.setId("commnButtonCSS");
        
       
       
        // Filled in list order so that each item's index equals the suffix of its map key.
        for(int i = 0; i < LOBList.size() ; i++)
        {
             DropDownData obj = LOBList.get(i);
                 choiceBoxLOB.getItems().add(obj.Name);
        }
         // Shows the first entry; with an empty list no item is selected.
         choiceBoxLOB.getSelectionModel().clearSelection();
         choiceBoxLOB.getSelectionModel().selectFirst();
        choiceBoxLOB.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
        choiceBoxLOB.setId("choice-box");
        choiceBoxLOB.setPrefWidth(214);
        
        for(int i = 0; i < ServiceGroupList.size() ; i++)
        {
             DropDownData obj = ServiceGroupList.get(i);
                choiceBoxServiceGroup.getItems().add(obj.Name);
        }
         choiceBoxServiceGroup.getSelectionModel().clearSelection();
         choiceBoxServiceGroup.getSelectionModel().selectFirst();
        choiceBoxServiceGroup.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
        choiceBoxServiceGroup.setId("choice-box");
        choiceBoxServiceGroup.setPrefWidth(214);
        
         for(int i = 0; i < ServiceTypeList.size() ; i++)
        {
             DropDownData obj = ServiceTypeList.get(i);
                choiceBoxServiceType.getItems().add(obj.Name);
        }
         choiceBoxServiceType.getSelectionModel().clearSelection();
         choiceBoxServiceType.getSelectionModel().selectFirst();
        choiceBoxServiceType.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
        choiceBoxServiceType.setId("choice-box");
        choiceBoxServiceType.setPrefWidth(214);
       
        GridPane gridPaneLeft = new GridPane();  
       gridPaneLeft.add(lblLOB, 1, 0, 1, 1);
        gridPaneLeft.add(lblServiceGroup, 2, 0,1,1);
        gridPaneLeft.add(lblServiceType, 3, 0,1,1);
        
         gridPaneLeft.add(choiceBoxLOB, 1, 1,1,1);
        gridPaneLeft.add(choiceBoxServiceGroup, 2, 1,1,1);
        gridPaneLeft.add(choiceBoxServiceType, 3, 1,1,1);
        
       
        gridPaneLeft.add(btnSubmit, 4,1, 1, 1);
        gridPaneLeft.add(refreshList, 5,1, 1, 1);
        gridPaneLeft.setHgap(4);
        
        GridPane gridPaneRight = new GridPane();        
        gridPaneRight.add(txtSearch, 0, 0,1,1);
        gridPaneRight.add(lblSearch, 1, 0,1,1);
       
         // Arguments are center, top, right, bottom, left, so the search field sits on the right
         // and the filters on the left. This local shadows the headerBP field, and the handlers
         // below capture this local.
         BorderPane headerBP = new BorderPane(null, null, gridPaneRight, null, gridPaneLeft);
         headerBP.setPadding(new Insets(5,10,5,1));
        // Inserted above whatever the table code has already put into vbox.
        vbox.getChildren().add(0, headerBP);
       
        // Resets every filter and search and reloads the unfiltered rows.
        refreshList.setOnAction(new EventHandler<ActionEvent>(){
               @Override
                public void handle(ActionEvent event) {
               
                    // Nulled before clearing the search text, because clear() fires the text
                    // listener; with a null list that listener does nothing instead of filtering
                    // the old rows.
                    parsepasswordChangeScheduledList =null;
                    txtSearch.clear();  
                    // Clearing then selecting moves the LOB index from -1 to 0, so the LOB
                    // listener runs, reloads service groups for the first LOB and sets LOBId; the
                    // empty strings below then replace that ID.
                    choiceBoxLOB.getSelectionModel().clearSelection();
                    choiceBoxLOB.getSelectionModel().selectFirst();
                    choiceBoxServiceGroup.getSelectionModel().clearSelection();
                    choiceBoxServiceGroup.getSelectionModel().selectFirst();
                    choiceBoxServiceType.getSelectionModel().clearSelection();
                    choiceBoxServiceType.getSelectionModel().selectFirst();
                     LOBId="";
                     ServiceGroupId="";
                     ServiceTypeId="";
                // Fetches with empty strings for all three IDs.
                parsepasswordChangeScheduledList = parsepasswordChangeScheduledList();
                preparTableData(parsepasswordChangeScheduledList);
                txtSearch.setText("");
                
                // With rows, preparTableData cleared vbox and the header must go back; with none,
                // vbox was left untouched and the header is still there.
                if (parsepasswordChangeScheduledList != null && !parsepasswordChangeScheduledList.isEmpty()) {
                     vbox.getChildren().add(0, headerBP);
                 }
           
        }});
        
        //search Criteria
        txtSearch.textProperty().addListener(new ChangeListener<String>() {
            
            // Runs on every edit of the search text, including the clear() in the refresh handler.
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                filteredData.clear();
                // Skipped while refresh or Submit has nulled the list mid-reload.
                if (parsepasswordChangeScheduledList != null) {
                    for (PasswordChangeScheduledTable t : parsepasswordChangeScheduledList) {
                        if (matchesFilter(t)) {
                            filteredData.add(t);
                        }
                    }                     
                    // An empty search matches every row, so erasing the text restores the full
                    // list. The matches are copied because the page factory keeps a reference to
                    // its list and filteredData is emptied on the next edit.
                    if (filteredData.size() > 0) {
                         vbox.getChildren().clear();
                         preparTableData(new ArrayList<PasswordChangeScheduledTable>(filteredData));
                         vbox.getChildren().add(0, headerBP);              
                    } else {
                        // When nothing matches, the table keeps showing its previous rows.
                        PAMApplication.messageDialog("Table Search", "No Data Found for your search", "", PAMApplication.getprimaryStage());
                    }
                }
            }
        });
        
         // Changing LOB only reloads the service group choices; the table is fetched again on
         // Submit.
         choiceBoxLOB.getSelectionModel().selectedIndexProperty().addListener(new ChangeListener<Number>() {
                    public void changed(ObservableValue ov, Number value, Number new_value) {
                            // clearing the selection reports index -1
                            if (new_value.intValue() < 0) {
                                return;
                            }
                            // Clearing the selection reports -1, handled above; any other index
                            // reads that item's text.
                            String selectedItem = choiceBoxLOB.getItems().get((Integer) new_value).toString();
                                // Rebuilds the map key, for example item "Retail" at index 2 looks
                                // up "Retail2".
                                LOBId = LOBListHM.get(selectedItem.trim() + new_value).Id.toString();
                                
                                // With LOBId now non-null only service group data is reloaded: the
                                // LOB and service type maps are kept, and although LOBList and
                                // ServiceTypeList become empty lists, their choice boxes keep
                                // their items.
                                parsepasswordChangeScheduledDDL();
                                    choiceBoxServiceGroup.getItems().clear();
                                    for (int i = 0; i < ServiceGroupList.size(); i++) {
                                            DropDownData obj = ServiceGroupList.get(i);
                                            choiceBoxServiceGroup.getItems().add(obj.Name);
                                    }
                                 // If the new LOB has no service groups nothing gets selected, and
                                 // Submit then sends an empty group ID.
                                 choiceBoxServiceGroup.getSelectionModel().selectFirst();
                                    }
                });
                
            // Submit reads the current group and type choices and fetches the table with them.
            btnSubmit.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
            btnSubmit.setId("commnButtonCSS");
            btnSubmit.setOnAction(new EventHandler<ActionEvent>() { 
            @Override
            public void handle(ActionEvent event) {
            // Service type must have a selection here, because the selected item's text plus its
            // index form the map key. With no service group selected, an empty ID is sent.
            ServiceGroupId = choiceBoxServiceGroup.getSelectionModel().getSelectedItem() == null ? "" : ServiceGroupListHM.get(choiceBoxServiceGroup.getSelectionModel().getSelectedItem().toString().trim() + choiceBoxServiceGroup.getSelectionModel().getSelectedIndex()).Id.toString();
            // LOBId is not read here; it keeps the value the LOB listener or the refresh handler
            // last set, and is null until either runs.
            ServiceTypeId = ServiceTypeListHM.get(choiceBoxServiceType.getSelectionModel().getSelectedItem().toString().trim() + choiceBoxServiceType.getSelectionModel().getSelectedIndex()).Id.toString();    
            parsepasswordChangeScheduledList =null;
                parsepasswordChangeScheduledList = parsepasswordChangeScheduledList();
                preparTableData(parsepasswordChangeScheduledList);

                // Same header rule as in the refresh handler.
                if (parsepasswordChangeScheduledList != null && !parsepasswordChangeScheduledList.isEmpty()) {
                     vbox.getChildren().add(0, headerBP);
                 } 
            }
        });   
    }
    
   //search Criteria end
              
       
            private boolean matchesFilter(PasswordChangeScheduledTable PCS) {
		// Case-insensitive substring test over eight fields, stopping at the first hit; for
		// example the search "ORA" becomes "ora" and matches a DBInstance of "oracle01". An empty
		// or null search matches every row.
		String filterString = txtSearch.textProperty().getValue();
		if (filterString == null || filterString.isEmpty()) {
                        return true;
                }

		String lowerCaseFilterString = filterString.toLowerCase();
               
                    if (PCS.getDBInstance().toLowerCase().indexOf(lowerCaseFilterString) != -1)
                    {
                        return true;
                    } 
                    else if (PCS.getSrNo().toLowerCase().indexOf(lowerCaseFilterString) != -1) {
                        return true;
		} 
                    else if (PCS.getIPAddress().toLowerCase().indexOf(lowerCaseFilterString) != -1) {
                        return true;
                     }
                    else if (PCS.getHostName().toLowerCase().indexOf(lowerCaseFilterString) != -1){
                        return true;
                     }
                    else if (PCS.getMaxPasswordAge().toLowerCase().indexOf(lowerCaseFilterString) != -1){
                        return true;
                     }
                    else if (PCS.getCurrentPasswordAge().toLowerCase().indexOf(lowerCaseFilterString) != -1){
                        return true;
                     }
                    
                    else if (PCS.getUserName().toLowerCase().indexOf(lowerCaseFilterString) != -1){
                        return true;
                    }
                    else if (PCS.getServiceType().toLowerCase().indexOf(lowerCaseFilterString) != -1){
                     return true;
                    }
                     return false; // Does not match.
        }

    /**
     * Builds a new Pagination for the list and swaps it into vbox; for a null or empty list it
     * instead clears the current table's rows and leaves vbox, header included, as it is.
     */
    public void preparTableData(List<PasswordChangeScheduledTable> list){
        AnchorPane anchor =  new AnchorPane();
        Pagination pagination =  new Pagination();
        if(list != null){
            size = list.size();
            int page = 0;
            // Page count is size divided by 13, rounded up: 27 rows give 2 + 1 = 3 pages, 26 rows
            // give exactly 2. The second argument makes page 0 current.
            pagination = new Pagination((size % rowsPerPage() == 0 ? size / rowsPerPage() : size / rowsPerPage() + 1) , page);
            // At most ten page buttons are shown at once.
            pagination.setMaxPageIndicatorCount(10);
            pagination.getStylesheets().add("/css/Table.css");
            pagination.setPageFactory(new Callback<Integer, Node>() {
                @Override
                public Node call(Integer pageIndex) {
                    // Reads the shared size field, so a factory from an earlier list sees the
                    // newest count.
                    if (pageIndex > size / rowsPerPage() + 1) {
                      return null;  
                    } else {
                        return size > 0 ? createPage(pageIndex, size, list) : null;
                    }
                }
            });
            // Pins the pagination to all four edges of the anchor pane with small margins.
            AnchorPane.setTopAnchor(pagination, 3.0);
            AnchorPane.setRightAnchor(pagination, 2.0);
            AnchorPane.setBottomAnchor(pagination, 10.0);
            AnchorPane.setLeftAnchor(pagination, 2.0);
            anchor.getChildren().addAll(pagination);
        }else{
            size = 0;
        }
        // Nothing to page: the rows of the table last built by createPage are cleared and its
        // columns are set up again.
        if(size == 0){
            tableView.getItems().clear();
            addStyleToTable();
        }else{
            // Clearing vbox also removes the header, which callers put back afterwards.
            vbox.getChildren().clear();
            vbox.getChildren().add(anchor);
            
        }
    }

    /**
     * Binds each column to a row property and fixes the table's height, column weights and sort
     * icons.
     */
    public void addStyleToTable() {
        if(parsepasswordChangeScheduledList != null && !parsepasswordChangeScheduledList.isEmpty()){
        }
        // PropertyValueFactory finds the row value by name, so "SrNo" reads the row's SrNo
        // property or getSrNo() getter.
        SrNo.setCellValueFactory(new PropertyValueFactory<PasswordChangeScheduledTable, String>("SrNo"));
        HostName.setCellValueFactory(new PropertyValueFactory<PasswordChangeScheduledTable, String>("HostName"));
        IPAddress.setCellValueFactory(new PropertyValueFactory<PasswordChangeScheduledTable, String>("IPAddress"));
        MaxPasswordAge.setCellValueFactory(new PropertyValueFactory<PasswordChangeScheduledTable, String>("MaxPasswordAge"));
        CurrentPasswordAge.setCellValueFactory(new PropertyValueFactory<PasswordChangeScheduledTable, String>("CurrentPasswordAge"));
        UserName.setCellValueFactory(new PropertyValueFactory<PasswordChangeScheduledTable, String>("UserName"));
        DBInstance.setCellValueFactory(new PropertyValueFactory<PasswordChangeScheduledTable, String>("DBInstance"));
        ServiceType.setCellValueFactory(new PropertyValueFactory<PasswordChangeScheduledTable, String>("ServiceType"));

        // Height is bound to 35 × (13 + 1) = 490 pixels, room for a full page of 13 rows plus the
        // header row; binding min and max to it keeps that height fixed.
        tableView.setFixedCellSize(35);
        tableView.prefHeightProperty().bind(tableView.fixedCellSizeProperty().multiply(rowsPerPage() + 1));
        tableView.minHeightProperty().bind(tableView.prefHeightProperty());
        tableView.maxHeightProperty().bind(tableView.prefHeightProperty());

        tableView.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);

        // The maxima, such as 1024³ × 10 ≈ 1.07e10, are far above any real width and keep a 10:28
        // ratio between the serial-number column and each other column under the constrained
        // resize policy.
        SrNo.setMaxWidth((double)1024 * 1024 * 1024 * 10);
        IPAddress.setMaxWidth((double)1024 * 1024 * 1024 * 28);        
        HostName.setMaxWidth((double)1024 * 1024 * 1024 * 28);
        MaxPasswordAge.setMaxWidth((double)1024 * 1024 * 1024 * 28);
        CurrentPasswordAge.setMaxWidth((double)1024 * 1024 * 1024 * 28);
        UserName.setMaxWidth((double)1024 * 1024 * 1024 * 28);
        DBInstance.setMaxWidth((double)1024 * 1024 * 1024 * 28);
        ServiceType.setMaxWidth((double)1024 * 1024 * 1024 * 28);
        // The serial-number column cannot be sorted and gets no sort icon.
        SrNo.setSortable(false);

        // One Image is shared, but each column gets its own ImageView because a JavaFX node can
        // have only one parent.
        Image img = new Image(ClassLoader.getSystemResourceAsStream("icon/ascending-descending.png"));
        HostName.setGraphic(new ImageView(img));
        MaxPasswordAge.setGraphic(new ImageView(img));
        IPAddress.setGraphic(new ImageView(img));
        DBInstance.setGraphic(new ImageView(img));
        CurrentPasswordAge.setGraphic(new ImageView(img));
        UserName.setGraphic(new ImageView(img));
        ServiceType.setGraphic(new ImageView(img));
        
    }
    
     /**
      * Called by the page factory for a page index and returns that page's table.
      */
     public TableView createPage(int pageIndex, int size, List<PasswordChangeScheduledTable> list) {
        int lastIndex = 0;
         // Replaces the tableView field, so later clearing and styling act on the newest page's
         // table rather than the FXML one.
         tableView = new TableView<>();
        // lastIndex is size / 13 in both branches. For 27 rows the remainder is 1 and lastIndex is
        // 2, so page 2 shows subList(26, 27); for 26 rows lastIndex is 2 too, but only pages 0 and
        // 1 exist and each shows a full 13 rows.
        int displace = size % rowsPerPage();
        if (displace > 0) {
            lastIndex = size / rowsPerPage();
        } else {
            lastIndex = (size % rowsPerPage() == 0 ? size / rowsPerPage() : ((size / rowsPerPage()) -1));
        }
        int page = pageIndex * itemsPerPage();
        for (int i = page; i < page + itemsPerPage(); i++) {
            
            
            DBInstance.setCellValueFactory(new PropertyValueFactory<PasswordChangeScheduledTable, String>("DBInstance"));
            SrNo.setCellValueFactory(new PropertyValueFactory<PasswordChangeScheduledTable, String>("SrNo"));
            HostName.setCellValueFactory(new PropertyValueFactory<PasswordChangeScheduledTable, String>("HostName"));
            IPAddress.setCellValueFactory(new PropertyValueFactory<PasswordChangeScheduledTable, String>("IPAddress"));
            MaxPasswordAge.setCellValueFactory(new PropertyValueFactory<PasswordChangeScheduledTable, String>("MaxPasswordAge"));
            CurrentPasswordAge.setCellValueFactory(new PropertyValueFactory<PasswordChangeScheduledTable, String>("CurrentPasswordAge"));
            UserName.setCellValueFactory(new PropertyValueFactory<PasswordChangeScheduledTable, String>("UserName"));
            ServiceType.setCellValueFactory(new PropertyValueFactory<PasswordChangeScheduledTable, String>("ServiceType"));
            // The same column objects are added to every new table, so the value factories set
            // above travel with them.
            tableView.getColumns().addAll(SrNo, HostName, IPAddress, MaxPasswordAge, CurrentPasswordAge, UserName, DBInstance, ServiceType);
            
            if (lastIndex == pageIndex) {
                // The last page takes only the remainder of rows; any other page takes a full 13.
                tableView.setItems(FXCollections.observableArrayList(list.subList(pageIndex * rowsPerPage(), pageIndex * rowsPerPage() + displace)));
            } else {
                tableView.setItems(FXCollections.observableArrayList(list.subList(pageIndex * rowsPerPage(), pageIndex * rowsPerPage() + rowsPerPage())));
            }

            addStyleToTable();
        }
        return tableView;
    }
         
   
           
     /**
      * Fetches rows for the current filter IDs, passing null or empty strings exactly as they are
      * stored, and turns each JSON object into a table row.
      */
     private List<PasswordChangeScheduledTable> parsepasswordChangeScheduledList() {

        passwordChangeScheduledList = new ArrayList<PasswordChangeScheduledTable>();
        JSONArray passwordChangeScheduledData = APIController.getPasswordChangeScheduled(userID,LOBId,ServiceGroupId,ServiceTypeId);
        
        System.out.println(passwordChangeScheduledData);
                for( int i = 0; i < passwordChangeScheduledData.size() ; i++)
                {
                        // Each element must be a JSON object, and each field a string or absent; a
                        // value of any other type fails the String cast with ClassCastException.
                        JSONObject obj = (JSONObject) passwordChangeScheduledData.get(i);
                        PasswordChangeScheduledTable srAc = new PasswordChangeScheduledTable();
                          
                        srAc.setServiceType((String) obj.get("ServiceType"));
                        srAc.setIPAddress((String) obj.get("IPAddress"));
                        srAc.setHostName((String) obj.get("HostName"));
                        srAc.setSrNo((String) obj.get("SrNo"));
                        srAc.setMaxPasswordAge((String) obj.get("MaxPasswordAge"));                     
                        srAc.setUserName((String) obj.get("UserName"));
                        srAc.setDBInstance((String) obj.get("DBInstance"));
                        srAc.setCurrentPasswordAge((String) obj.get("CurrentPasswordAge"));
                        passwordChangeScheduledList.add(srAc);
                }
                
        return passwordChangeScheduledList;
    }
      
        /**
         * Reloads the drop-down lists: always the service groups for the current LOBId, and the
         * LOB and service type lists only while LOBId is null.
         */
        private void parsepasswordChangeScheduledDDL()
        {
            LOBList = new ArrayList<DropDownData>();
            ServiceGroupList = new ArrayList<DropDownData>();
            ServiceTypeList  = new ArrayList<DropDownData>();
            // The LOB and service type maps are created only when LOBId is null; on later calls
            // they keep the entries built on the first call.
            if(LOBId == null)
            {
                ServiceTypeListHM = new HashMap<String, DropDownData>();
                LOBListHM = new HashMap<String, DropDownData>();
            }
            ServiceGroupListHM = new HashMap<String, DropDownData>();
           
            JSONObject passwordChangeScheduledDLLData = APIController.getGetPasswordChangeScheduledDDL(userID,LOBId);
            System.out.println(passwordChangeScheduledDLLData);
            // With no response all three lists stay empty and the maps created above stay empty.
            if(passwordChangeScheduledDLLData != null)
            {
                JSONArray ServiceGroupListData = (JSONArray) passwordChangeScheduledDLLData.get("ServiceGroup");

                if(LOBId == null)
                {
                        JSONArray LOBListData = (JSONArray) passwordChangeScheduledDLLData.get("LOB");
                        JSONArray ServiceTypeListData = (JSONArray) passwordChangeScheduledDLLData.get("ServiceType");

                                for (int i = 0; i < LOBListData.size(); i++) {
                                JSONObject obj = (JSONObject) LOBListData.get(i);
                                DropDownData LOBObj = new DropDownData();
                                // The ID is read through toString(), so numeric and text IDs both
                                // end up as text.
                                LOBObj.Id=obj.get("Id").toString();
                                LOBObj.Name=(String)obj.get("Name");
                                LOBList.add(LOBObj);
                                // Same name-plus-index key the LOB listener rebuilds, for example
                                // "Finance" at index 0 becomes "Finance0".
                                String key = LOBObj.Name+i;
                                LOBListHM.put(key, LOBObj);
                             }

                        for (int i = 0; i < ServiceTypeListData.size(); i++) {
                                JSONObject obj = (JSONObject) ServiceTypeListData.get(i);
                                DropDownData ServiceTypeListObj = new DropDownData();
                                ServiceTypeListObj.Id=obj.get("Id").toString();
                                ServiceTypeListObj.Name=(String)obj.get("Name");
                                ServiceTypeList.add(ServiceTypeListObj);
                                String key = ServiceTypeListObj.Name+i;
                                ServiceTypeListHM.put(key, ServiceTypeListObj);
                            }
                }
                        
               
                         for (int i = 0; i < ServiceGroupListData.size(); i++) {
                            JSONObject obj = (JSONObject) ServiceGroupListData.get(i);
                            DropDownData ServiceGroupObj = new DropDownData();
                            ServiceGroupObj.Id=obj.get("Id").toString();
                            ServiceGroupObj.Name=(String)obj.get("Name");
                            ServiceGroupList.add(ServiceGroupObj);
                            String key = ServiceGroupObj.Name+i;
                            ServiceGroupListHM.put(key, ServiceGroupObj);
                         }
                        
                 }
        }

}
