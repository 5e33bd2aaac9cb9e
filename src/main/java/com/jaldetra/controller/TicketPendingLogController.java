/*
 * Shows the logged-in user's tickets in a paged table, with a type filter, a live text search and
 * a per-row popup of ticket details. parseTicketPendingLogList fetches rows from APIController for
 * the current type and caches a TicketRequest per row in ticketRequestHM. preparTableData wraps
 * the rows in a Pagination whose page factory calls createPage. createPage builds a fresh
 * TableView of 14 rows, and addStyleToTable styles it and adds the View column. The search and
 * refresh handlers rebuild the table from parseTicketPendingLogList and put the header row back at
 * the top of vbox. The View button reads ticketRequestHM, calls APIController.viewTicketRequest
 * and opens a modal popup with attachment download links.
 */
package com.jaldetra.controller;

import com.jaldetra.model.TicketPendingLogTable;
import com.jaldetra.model.TicketRequest;
import com.jaldetra.ui.PAMApplication;
import com.jaldetra.utils.DatePickerExtender;
import com.jaldetra.utils.Downloader;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.time.LocalDateTime;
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
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.Pagination;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Border;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.TilePane;
import javafx.scene.layout.VBox;
import javafx.stage.DirectoryChooser;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.util.Callback;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Controller for the ticket table screen; its fields keep the state shared by the page factory,
 * the header controls and the View column cells.
 */
public class TicketPendingLogController implements Initializable {

	// Drag offsets for the details popup
	private static double xOffsetStage1 = 0;
	/**
	 * Static, so every details popup shares one pair of drag offsets. The mouse-press handler
	 * writes them and the drag handler reads them.
	 */
	private static double yOffsetStage1 = 0;
	
    /**
     * Parsed once when the controller is constructed; Integer.parseInt throws
     * NumberFormatException if PAMApplication.userID_mail is not a whole number.
     */
    int userID = Integer.parseInt(PAMApplication.userID_mail);
    public static PAMApplication n1 = new PAMApplication();
    /**
     * Cache of ticket details for the View button. The key is the ticket id followed by the
     * cleaned status with spaces removed, for example "57" and "L1" give "57L1". This class adds
     * or overwrites entries but never removes them.
     */
    public HashMap<String, TicketRequest> ticketRequestHM = new HashMap<String, TicketRequest>();
	
    /**
     * Replaced by a new list on every call to parseTicketPendingLogList.
     */
    public List<TicketPendingLogTable> TicketPendingLogList = null;

    /**
     * Starts as the table injected from FXML, but createPage assigns a new TableView for every
     * page it builds. addStyleToTable and addViewRequestButtonToTable work on whichever table was
     * assigned last.
     */
    @FXML
    private TableView<TicketPendingLogTable> tableView;

    /**
     * The same column objects are attached to every table that createPage builds.
     */
    @FXML
    private TableColumn<TicketPendingLogTable, String> TicketNumber;

    @FXML
    private TableColumn<TicketPendingLogTable, String> LOB;

    @FXML
    private TableColumn<TicketPendingLogTable, String> ServerDomainName;

    @FXML
    private TableColumn<TicketPendingLogTable, String> TicketType;

    @FXML
    private TableColumn<TicketPendingLogTable, String> CurrentStatus;
    
    @FXML
    private TableColumn<TicketPendingLogTable, String> PendingWith;

    @FXML // ResourceBundle that was given to the FXMLLoader
    private ResourceBundle resources;

    @FXML
    private TextField inputText;

    /**
     * Holds the header row at index 0 and, under it, the anchor pane that contains the pagination.
     */
    @FXML // fx:id="vbox"
    private VBox vbox;

    protected static Stage stage_alertMsg = new Stage();
    
    /**
     * Type sent to the API: "All", "Pending" or "Log", set by the choice box listener.
     */
    String type = "All";
    private Button refreshList;
    private TextField txtSearch;
    private Button btnSearch;
    private Label lblSearch;
    TilePane headerBP = new TilePane();
    
    ChoiceBox choiceBoxType = new ChoiceBox();
    
    /**
     * Same name as the method below. It holds the full result of the last fetch, which the search
     * listener filters. A null value makes that listener do nothing.
     */
    List<TicketPendingLogTable> parseTicketPendingLogList;
    private ObservableList<TicketPendingLogTable> filteredData = FXCollections.observableArrayList();
    /**
     * Row count of the list most recently passed to preparTableData. The page factory reads this
     * field each time it is called, rather than a captured copy.
     */
    int size = 0;

    /**
     * One table per pagination page, so the loop in createPage runs once and its page variable
     * equals pageIndex.
     */
    public int itemsPerPage() {
        return 1;
    }

    /**
     * Rows per table. It also sets the page count and the fixed table height, 35 px times (14 + 1)
     * rows.
     */
    public int rowsPerPage() {
        return 14;
    }

    /**
     * Empty; all setup is done in the two-argument initialize below.
     */
    @FXML // This method is called by the FXMLLoader when initialization is complete
    private void initialize() {

    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {
	    // The first fetch uses the initial type "All", which matches the choice box selecting its
	    // first entry.
	    parseTicketPendingLogList = parseTicketPendingLogList();
	    // When the list is non-empty this replaces vbox's children, so the header is inserted
	    // afterwards at index 0 to sit above the pagination.
	    preparTableData(parseTicketPendingLogList);
	    addViewRequestButtonToTable();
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
	    refreshList.setStyle("-fx-cursor: hand;-fx-background-color:transparent;");
	    btnSearch.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
	    btnSearch.setId("commnButtonCSS");
	    
	    // The selection index of the choice box is mapped back to one of these texts in the
	    // listener below.
	    String[] st1 = new String[3];
	    st1[0]="All";
	    st1[1]="Pending Request";
	    st1[2]="Request Log";
	    
	    // ChoiceBox
	    choiceBoxType = new ChoiceBox(FXCollections.observableArrayList(st1));
	    // The selection listener is added later, so this first selection does not trigger a
	    // refresh.
	    choiceBoxType.getSelectionModel().selectFirst();
	    choiceBoxType.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
	    choiceBoxType.setId("choice-box");
	    
	    
	    // The choice box goes in column 1 and the refresh button in column 2, which leaves column
	    // 0 empty.
	    GridPane gridPaneLeft = new GridPane();
	    gridPaneLeft.add(choiceBoxType, 1, 0, 1, 1);
	    gridPaneLeft.add(refreshList, 2, 0, 1, 1);
	    gridPaneLeft.setHgap(4);
	    
	    GridPane gridPaneRight = new GridPane();
	    gridPaneRight.add(txtSearch, 0, 0, 1, 1);
	    gridPaneRight.add(lblSearch, 1, 0, 1, 1);
	    
	    // This local variable hides the headerBP field. The listeners below capture this
	    // BorderPane, which has the search grid on the right and the choice grid on the left.
	    BorderPane headerBP = new BorderPane(null, null, gridPaneRight, null, gridPaneLeft);
	    headerBP.setPadding(new Insets(5,10,5,1));
	    
	    vbox.getChildren().add(0, headerBP);
	    
	    // Re-fetches with the current type, clears the search and rebuilds the table.
	    refreshList.setOnAction(new EventHandler<ActionEvent>() {
	        	@Override
	            public void handle(ActionEvent event) {
	        		
	        		// Setting the list to null before clearing the text makes the search listener,
	        		// which runs on that text change, skip its rebuild of the old data.
	        		parseTicketPendingLogList = null;
	        		txtSearch.clear();
	        		parseTicketPendingLogList = parseTicketPendingLogList();
	        		preparTableData(parseTicketPendingLogList);
	        		txtSearch.setText("");
	        		// preparTableData clears vbox only for a non-empty list, so the header has to
	        		// be put back only in that case. With an empty list vbox keeps its header.
	        		if(parseTicketPendingLogList != null && !parseTicketPendingLogList.isEmpty()) {
	        			vbox.getChildren().add(0, headerBP);
	        				
	        		}
	        	}
	    });
	    
	    // Runs on every keystroke. It rebuilds filteredData from the full list, so deleting
	    // characters widens the results again, and an empty box matches every row.
	    txtSearch.textProperty().addListener(new ChangeListener<String>() {
              @Override
              public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                  filteredData = FXCollections.observableArrayList();
                  
                  if(parseTicketPendingLogList != null) {

	                  for (TicketPendingLogTable t : parseTicketPendingLogList) {
	                      if (matchesFilter(t)) {
	                          filteredData.add(t);
	                      }
	                  }
	                  
	                  if(filteredData.size() > 0) {
	                	  // Clearing vbox also removes the header, which is added back at index 0
	                	  // after the table is rebuilt.
	                	  vbox.getChildren().clear();
		        		  preparTableData(filteredData);

	                      vbox.getChildren().add(0, headerBP);
	                  }else {
		        		  // With no match the dialog appears and the table keeps showing its
		        		  // previous rows.
		        		  PAMApplication.messageDialog("Table Search", "No Data Found for your search", "", PAMApplication.getprimaryStage());
	        		  
	                  }
                  }

              }
          });
	    
	    choiceBoxType.getSelectionModel().selectedIndexProperty().addListener(new ChangeListener<Number>() {
              public void changed(ObservableValue ov, Number value, Number new_value) {
                  String selectedItem = st1[new_value.intValue()];
                  // Converts the display text to the API type, for example index 2 gives "Request
                  // Log", which becomes "Log". "All" is passed unchanged.
                  type = selectedItem=="Request Log"?"Log":selectedItem=="Pending Request"?"Pending":selectedItem;
                  // Firing the refresh button reuses its handler, so changing the type re-fetches
                  // the rows and clears the search.
                  refreshList.fire();
              }
          });
    }

    /**
     * Case-insensitive substring match over the six visible columns, in column order, stopping at
     * the first hit. For example, the filter "LIN" matches a service name "linux01". toLowerCase
     * is called on each field, so these getters must not return null while a filter is set.
     */
    private boolean matchesFilter(TicketPendingLogTable ticket) {

          String filterString = txtSearch.textProperty().getValue();
          if (filterString == null || filterString.isEmpty()) {
              // No filter --> Add all.
              return true;
          }
          String lowerCaseFilterString = filterString.toLowerCase();
          if (ticket.getTicketNumber().toLowerCase().indexOf(lowerCaseFilterString) != -1) {
              return true;
          } else if (ticket.getLOB().toLowerCase().indexOf(lowerCaseFilterString) != -1) {
              return true;
          } else if (ticket.getServerDomainName().toLowerCase().indexOf(lowerCaseFilterString) != -1) {
              return true;
          } else if (ticket.getTicketType().toLowerCase().indexOf(lowerCaseFilterString) != -1) {
              return true;
          } else if (ticket.getCurrentStatus().toLowerCase().indexOf(lowerCaseFilterString) != -1) {
              return true;
          } else if (ticket.getPendingWith().toLowerCase().indexOf(lowerCaseFilterString) != -1) {
              return true;
          } else
              return false; // Does not match
      

  }

    /**
     * The page count is the ceiling of size / 14: 30 rows give 30 % 14 = 2, so 30 / 14 + 1 = 3
     * pages, while 28 rows give exactly 2. A null list is treated as size 0.
     */
    @SuppressWarnings("unused")
    public void preparTableData(List<TicketPendingLogTable> list) {
        AnchorPane anchor = new AnchorPane();
        Pagination pagination;
        if (list != null) {
            size = list.size();
            pagination = new Pagination(
                    (size % rowsPerPage() == 0 ? size / rowsPerPage() : size / rowsPerPage() + 1), 0);
            // At most ten page buttons are shown at once; the Pagination control handles paging
            // beyond that.
            pagination.setMaxPageIndicatorCount(10);
            pagination.getStylesheets().add("/css/Table.css");

            pagination.setPageFactory(new Callback<Integer, Node>() {
                @Override
                public Node call(Integer pageIndex) {
                    // Returns no page for an index past the last possible page, and none when
                    // there are no rows.
                    if (pageIndex > size / rowsPerPage() + 1) {
                        return null;
                    } else {
                        if (size > 0) {
                            return createPage(pageIndex, size, list);
                        } else {
                            return null;
                        }
                    }

                }
            });

            // Anchoring all four sides stretches the pagination across the anchor pane, with small
            // margins.
            AnchorPane.setTopAnchor(pagination, 3.0);
            AnchorPane.setRightAnchor(pagination, 2.0);
            AnchorPane.setBottomAnchor(pagination, 10.0);
            AnchorPane.setLeftAnchor(pagination, 2.0);
            anchor.getChildren().addAll(pagination);
        } else {
            size = 0;
        }

        // With no rows, the current table is emptied and restyled in place and vbox is left as it
        // is. Otherwise vbox's content is replaced by the new pagination.
        if (size == 0) {
            tableView.getItems().clear();
            addStyleToTable();
        } else {
            vbox.getChildren().clear();
            vbox.getChildren().add(anchor);
        }
    }

    /**
     * Sets up the columns of the current tableView: property bindings, cells with tooltips, fixed
     * height, relative widths and header icons. It also adds the View column when the last fetch
     * returned rows. createPage calls it for each new page table.
     */
    @SuppressWarnings("unchecked")
    public void addStyleToTable() {
    	
    	// Depends on the last full fetch, not on the list being paged, so filtered pages still get
    	// a View column.
    	if(parseTicketPendingLogList != null && !parseTicketPendingLogList.isEmpty()) 
   	 		addViewRequestButtonToTable();
    	
        // PropertyValueFactory looks up each value through the TicketPendingLogTable property or
        // getter of the given name, for example getTicketNumber.
        TicketNumber.setCellValueFactory(new PropertyValueFactory<TicketPendingLogTable, String>("TicketNumber"));
        ServerDomainName.setCellValueFactory(new PropertyValueFactory<TicketPendingLogTable, String>("ServerDomainName"));
        LOB.setCellValueFactory(new PropertyValueFactory<TicketPendingLogTable, String>("LOB"));
        TicketType.setCellValueFactory(new PropertyValueFactory<TicketPendingLogTable, String>("TicketType"));
        CurrentStatus.setCellValueFactory(new PropertyValueFactory<TicketPendingLogTable, String>("CurrentStatus"));
        PendingWith.setCellValueFactory(new PropertyValueFactory<TicketPendingLogTable, String>("PendingWith"));

        // Each cell shows its value as text and as a tooltip, so text cut off in a narrow column
        // can still be read on hover.
        PendingWith.setCellFactory(column -> {
            TableCell<TicketPendingLogTable, String> cell = new TableCell<TicketPendingLogTable, String>() {
                @Override
                protected void updateItem(String item, boolean empty) {
                    super.updateItem(item, empty);

                    setText(item);
                    setTooltip(new Tooltip(item));
                }
            };
            return cell;
        });
        
        TicketNumber.setCellFactory(column -> {
            TableCell<TicketPendingLogTable, String> cell = new TableCell<TicketPendingLogTable, String>() {
                @Override
                protected void updateItem(String item, boolean empty) {
                    super.updateItem(item, empty);

                    setText(item);
                    setTooltip(new Tooltip(item));
                }
            };
            return cell;
        });
        
        LOB.setCellFactory(column -> {
            TableCell<TicketPendingLogTable, String> cell = new TableCell<TicketPendingLogTable, String>() {
                @Override
                protected void updateItem(String item, boolean empty) {
                    super.updateItem(item, empty);

                    setText(item);
                    setTooltip(new Tooltip(item));
                }
            };
            return cell;
        });

        // Height is 35 px times 15 (14 data rows plus the header), which is 525 px. Binding min
        // and max to the preferred height keeps the table at that size.
        tableView.setFixedCellSize(35);
        tableView.prefHeightProperty().bind(tableView.fixedCellSizeProperty().multiply(rowsPerPage() + 1));
        tableView.minHeightProperty().bind(tableView.prefHeightProperty());
        tableView.maxHeightProperty().bind(tableView.prefHeightProperty());
        tableView.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);

        // Large max widths act as relative weights under the constrained resize policy
        TicketNumber.setMaxWidth(1f * Integer.MAX_VALUE * 20);
        // The leading 1f makes each product a float, so multiplying Integer.MAX_VALUE by the
        // weight does not overflow int. The weights are 20, 14, 16, 14, 14 and 16, plus 4 for the
        // View column.
        LOB.setMaxWidth(1f * Integer.MAX_VALUE * 14);
        ServerDomainName.setMaxWidth(1f * Integer.MAX_VALUE * 16);
        TicketType.setMaxWidth(1f * Integer.MAX_VALUE * 14);
        CurrentStatus.setMaxWidth(1f * Integer.MAX_VALUE * 14);
        PendingWith.setMaxWidth(1f * Integer.MAX_VALUE * 16);

        // One Image is shared, but each column gets its own ImageView, because a node can have
        // only one parent.
        Image img = new Image(ClassLoader.getSystemResourceAsStream("icon/ascending-descending.png"));
        TicketNumber.setGraphic(new ImageView(img));
        ServerDomainName.setGraphic(new ImageView(img));
        TicketType.setGraphic(new ImageView(img));
        LOB.setGraphic(new ImageView(img));
        CurrentStatus.setGraphic(new ImageView(img));
        PendingWith.setGraphic(new ImageView(img));
    }

    /**
     * Builds and returns the table for one page and stores it in tableView. displace is the number
     * of rows on a partial last page, and LastIndex is the index of that page.
     */
    @SuppressWarnings("unchecked")
    public TableView createPage(int pageIndex, int size, List<TicketPendingLogTable> list) {
        tableView = new TableView();
        // displace, size of last page
        int displace = size % rowsPerPage();
        int LastIndex = 0;
        // For 30 rows, displace is 2 and LastIndex is 2, so page 2 holds rows 28 and 29. For 28
        // rows, displace is 0 and LastIndex is 2, which matches neither page 0 nor page 1, so both
        // pages take 14 full rows.
        if (displace > 0) {
            LastIndex = size / rowsPerPage();

        } else {
            LastIndex = size % rowsPerPage() == 0 ? size / rowsPerPage() : size / rowsPerPage() - 1;
        }

        // fromIndex inclusive, toIndex exclusive
        int page = pageIndex * itemsPerPage();
        for (int i = page; i < page + itemsPerPage(); i++) {
            TicketNumber.setCellValueFactory(new PropertyValueFactory<TicketPendingLogTable, String>("TicketNumber"));
            ServerDomainName.setCellValueFactory(new PropertyValueFactory<TicketPendingLogTable, String>("ServerDomainName"));
            LOB.setCellValueFactory(new PropertyValueFactory<TicketPendingLogTable, String>("LOB"));
            TicketType.setCellValueFactory(new PropertyValueFactory<TicketPendingLogTable, String>("TicketType"));
            CurrentStatus.setCellValueFactory(new PropertyValueFactory<TicketPendingLogTable, String>("CurrentStatus"));
            PendingWith.setCellValueFactory(new PropertyValueFactory<TicketPendingLogTable, String>("PendingWith"));
                     

            // The same column objects are added to every page table.
            tableView.getColumns().addAll(TicketNumber,
                    LOB, ServerDomainName,
                    TicketType,
                    CurrentStatus,
                    PendingWith
            );

            // The last partial page takes only displace rows, so subList does not run past the end
            // of the list. Every other page takes rows pageIndex * 14 up to pageIndex * 14 + 14.
            if (LastIndex == pageIndex) {
                tableView.setItems(FXCollections.observableArrayList(
                        list.subList(pageIndex * rowsPerPage(), pageIndex * rowsPerPage() + displace)));
            } else {
                tableView.setItems(FXCollections.observableArrayList(list
                        .subList(pageIndex * rowsPerPage(), pageIndex * rowsPerPage() + rowsPerPage())));
            }

            addStyleToTable(); // set style of table

        }

        return tableView;
    }

    /**
     * Fetches the rows for userID and the current type. For each JSON object it builds a table row
     * and also caches a TicketRequest in ticketRequestHM under the key the View button uses.
     */
    private List<TicketPendingLogTable> parseTicketPendingLogList() {
    	
    	TicketPendingLogList = new ArrayList<TicketPendingLogTable>();
    	
    	JSONArray ticketRequestData = APIController.getTicketdPendingLogRequest(userID , type);
        System.out.println(ticketRequestData);
        
        for(int i=0;i<ticketRequestData.size();i++) {
        	
        	JSONObject obj = (JSONObject) ticketRequestData.get(i);
            TicketPendingLogTable srAc = new TicketPendingLogTable();
            
            String currentStatus = (String) obj.get("CurrentStatus");
            
            // toString is used rather than a cast, so the id can be read whether the JSON holds it
            // as a number or a string.
            srAc.setTicketId(obj.get("TicketId").toString());
            srAc.setRequestedBy((String) obj.get("RequestedBy"));
            srAc.setLOB((String) obj.get("LOB"));
            srAc.setServerDomainName((String) obj.get("ServerDomainName"));
            srAc.setTicketNumber((String) obj.get("TicketNumber"));
            srAc.setTicketType((String) obj.get("TicketType"));
            srAc.setPendingWith((String) obj.get("PendingWith"));
            srAc.setFinalApprover((String) obj.get("FinalApprover"));
            // The status is trimmed and then "Approval Pending" is removed, so text before that
            // phrase is kept together with its trailing space.
            srAc.setCurrentStatus(currentStatus.trim().replace("Approval Pending", ""));
            
            TicketPendingLogList.add(srAc);
            
            // Built exactly as in the View button handler, so a click finds this entry. A later
            // row with the same id and cleaned status overwrites the earlier one.
            String key = srAc.getTicketId()+srAc.getCurrentStatus().replace(" ", "");
	        TicketRequest tr = new TicketRequest();
            tr.TicketId = obj.get("TicketId").toString();
            tr.TicketNumber = (String) obj.get("TicketNumber");
            tr.ServerGroup = (String) obj.get("ServerGroup");
            tr.ServerDomainName = (String) obj.get("ServerDomainName");
            tr.TicketType = (String) obj.get("TicketType");
            tr.ActivityType  = (String) obj.get("ActivityType");
            tr.Originator = (String) obj.get("Originator");
            tr.Executor = (String) obj.get("Executor");
            tr.StartTime = (String) obj.get("StartTime");
            tr.EndTime = (String) obj.get("EndTime");
            // Keeps the raw status from the response, unlike the table row, which shows the
            // cleaned one.
            tr.CurrentStatus = (String) obj.get("CurrentStatus");
            ticketRequestHM.put(key, tr);
	            
        }
        
        return TicketPendingLogList;
    }

    /**
     * Adds a new View column to the current tableView. Each non-empty cell has a button that loads
     * the ticket's details from the API and shows them in a modal popup.
     */
    private void addViewRequestButtonToTable() {
        TableColumn<TicketPendingLogTable, Void> colBtn = new TableColumn("View");
        // A weight of 4 in the same scale as the other columns under the constrained resize
        // policy.
        colBtn.setMaxWidth(1f * Integer.MAX_VALUE * 4);

        Callback<TableColumn<TicketPendingLogTable, Void>, TableCell<TicketPendingLogTable, Void>> cellFactory = new Callback<TableColumn<TicketPendingLogTable, Void>, TableCell<TicketPendingLogTable, Void>>() {
            @Override
            public TableCell<TicketPendingLogTable, Void> call(final TableColumn<TicketPendingLogTable, Void> param) {
                final TableCell<TicketPendingLogTable, Void> cell = new TableCell<TicketPendingLogTable, Void>() {

                    private final Button btn = new Button("");
                    PAMApplication n1 = new PAMApplication();
  	        	    // Set to a new Stage on each click. The drag and close handlers read this
  	        	    // field when they fire, so they act on the popup that is currently shown.
  	        	    private Stage stage_alert;
                    {
                        btn.setGraphic(new ImageView(
                                new Image(ClassLoader.getSystemResourceAsStream("icon/view-file.png"))));
                        btn.setStyle("-fx-cursor: hand;-fx-background-color:transparent;");
                        btn.setOnAction((ActionEvent event) -> {

                            // Reads the clicked row from the table's items using the cell's index.
                            TicketPendingLogTable data = getTableView().getItems().get(getIndex());
	        	    		String ticketId = data.getTicketId();
	        	    		// Rebuilds the same key used when the row was parsed, so the cached
	        	    		// details come from the matching entry in ticketRequestHM.
	        	    		String key = data.getTicketId()+data.getCurrentStatus().replace(" ", "");
	        	    		
	        	    		
	        	    		String ticketNumber = ticketRequestHM.get(key).TicketNumber;
	        	    		String serverGroup = ticketRequestHM.get(key).ServerGroup;
	        	    		String serverDomainName = ticketRequestHM.get(key).ServerDomainName;
	        	    		String ticketType = ticketRequestHM.get(key).TicketType;
	        	    		String activityType = ticketRequestHM.get(key).ActivityType;
	        	    		String originator = ticketRequestHM.get(key).Originator;
	        	    		String executor = ticketRequestHM.get(key).Executor;
	        	    		String startTime = ticketRequestHM.get(key).StartTime;
	        	    		String endTime = ticketRequestHM.get(key).EndTime;
	        	    		String currentStatus = ticketRequestHM.get(key).CurrentStatus;
	        	    		
	        	    		// The ticket id is cached as a string, so it is parsed back to an int
	        	    		// for this call.
	        	    		JSONObject viewTicketRequestData = APIController.viewTicketRequest(userID , Integer.parseInt(ticketId), ticketNumber);
            				// These defaults remain when the response has no Result object.
            				Boolean isSuccess = false;
            				Boolean isApprove = false;
            				Boolean isExecution = false;
	        	    		JSONObject ticketRequestObject = null;
	        	    		Integer approvalLevels = new Integer(0);
	        	    		Integer currentApprovalLevel = new Integer(0);
	        	    		Integer lastApprovalLevel = new Integer(0);
	        	    		Integer lastExecutionLevel = new Integer(0);
	        	    		String expectedDuration = "";
	        	    		String location = "";
	        	    		String impact = "";
	        	    		String impactLocation = "";
	        	    		String attachment1Text = "";
	        	    		String attachment2Text = "";
	        	    		String attachment1FileStorageId = "";
	        	    		String attachment2FileStorageId = "";
	        	    		DatePickerExtender datePickerStartTime = new DatePickerExtender();
	        	    		DatePickerExtender datePickerEndTime = new DatePickerExtender();
	        	    		TextArea txtCloseTicketComment = new TextArea();
	        		        txtCloseTicketComment.setPrefHeight(20);
	        		        txtCloseTicketComment.setPrefWidth(200);
	        		        // StartTime and EndTime from the response must match this
	        		        // day/month/year hour:minute pattern, or LocalDateTime.parse throws
	        		        // DateTimeParseException.
	        		        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
	        		        Label lblTicketStatus1 = new Label("Ticket Status : ");
	        	    		
	                        
            				if(viewTicketRequestData!=null) {
            					ticketRequestObject = (JSONObject) viewTicketRequestData.get("Result");
            					// String.valueOf followed by parseBoolean accepts either a Boolean
            					// or the text "true". A missing value becomes "null", which parses
            					// as false.
            					isSuccess = Boolean.parseBoolean(String.valueOf(viewTicketRequestData.get("Success")));
		        	    		 
            					if(viewTicketRequestData != null && ticketRequestObject != null) {
		        	    			isApprove = Boolean.parseBoolean(String.valueOf(ticketRequestObject.get("IsApprove")));
		        	    			isExecution = Boolean.parseBoolean(String.valueOf(ticketRequestObject.get("IsExecution")));
		        	    			approvalLevels = Integer.parseInt(ticketRequestObject.get("ApprovalLevels").toString());
		        	    			currentApprovalLevel = Integer.parseInt(ticketRequestObject.get("CurrentApprovalLevel").toString());
		        	    			lastApprovalLevel = Integer.parseInt(ticketRequestObject.get("ApprovalLevels").toString());
		        	    			// A date picker is filled only when the response includes that
		        	    			// time.
		        	    			if((String) ticketRequestObject.get("StartTime") != null) {
			        	    	    	LocalDateTime StDate = LocalDateTime.parse(String.valueOf(ticketRequestObject.get("StartTime")), formatter);
			        	    	    	datePickerStartTime.setDateTimeValue(StDate);
		        	    			}
		        	    			if((String) ticketRequestObject.get("EndTime") != null) {
			        	    	    	LocalDateTime EtDate = LocalDateTime.parse(String.valueOf(ticketRequestObject.get("EndTime")), formatter);
			        	    	    	datePickerEndTime.setDateTimeValue(EtDate);
		        	    			}
		        	    			expectedDuration = (String) ticketRequestObject.get("ExpectedDuration");
		        	    			location = (String) ticketRequestObject.get("Location");
		        	    			impact = (String) ticketRequestObject.get("Impact");
		        	    			impactLocation = (String) ticketRequestObject.get("ImpactLocation");
		        	    			attachment1Text = (String) ticketRequestObject.get("Attachment1Text");
		        	    			attachment2Text = (String) ticketRequestObject.get("Attachment2Text");
		        	    			attachment1FileStorageId = (String) ticketRequestObject.get("Attachment1FileStorageId");
		        	    			attachment2FileStorageId = (String) ticketRequestObject.get("Attachment2FileStorageId");
		        	    		}
            				}
            				
	        	    		// The popup opens only when the response exists and Success is true.
	        	    		// Otherwise the error dialog below is shown.
	        	    		if(viewTicketRequestData != null && isSuccess) {
	        	    		
		        	    		BorderPane header_bp = new BorderPane();	                	    	
			        	    	// Records where the press happened inside the window, so the drag
			        	    	// handler can keep that point under the cursor.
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
			                        // For example, a press at scene (40, 10) followed by a drag to
			                        // screen (500, 300) moves the window to (460, 290).
			                        stage_alert.setX(event.getScreenX() - xOffsetStage1);
			                        stage_alert.setY(event.getScreenY() - yOffsetStage1);
			                    }
			                }); 
			        		 
			        		Label header_label = new Label("View Details");
			                header_label.setStyle("-fx-text-fill: white;");
			                header_label.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
			                header_label.setId("header_label");
			                
			                Label header_label1 = new Label("Approve/Reject");
			                header_label1.setStyle("-fx-text-fill: white;");
			                header_label1.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
			                header_label1.setId("header_label");
			                
			                Label header_label2 = new Label("Close Ticket");
			                header_label2.setStyle("-fx-text-fill: white;");
			                header_label2.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
			                header_label2.setId("header_label");
			               
			                Button close = new Button();
			                close.setGraphic(new ImageView(new Image(ClassLoader.getSystemResourceAsStream("icon/closeWhite.png"))));
			                close.setId("captcha_refresh");            
			                close.setStyle("-fx-cursor: hand;");
			                
			                close.setOnAction(new EventHandler<ActionEvent>() {
			                    @Override
			                    public void handle(ActionEvent event) {
			                    	stage_alert.close();
			                    }
			                });
			                
			                header_bp.setLeft(header_label);
			                header_bp.setRight(close);
			                header_bp.setPrefHeight(10);
			                header_bp.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
			                header_bp.setId("header_bp");  
			                header_bp.setPadding(new Insets(5,5,5,5));
		                					                	
		                	VBox content = new VBox(20);
		                	content.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
		                	content.setId("menubox");
		                	content.setPadding(new Insets(5,5,5,5));
		                	
		                	Label lblticketNumber = new Label("Ticket Number : " + ticketNumber);
		                	Label lblserverGroup = new Label("Server Group : " + serverGroup);
		                	Label lblServerDomainName = new Label("Service : " + serverDomainName);
		                	Label lblticketType = new Label("Ticket Type : " + ticketType);
		                	Label lblactivityType = new Label("Activity Type : " + activityType);
		                	Label lbloriginator = new Label("Originator : " + originator);	        
		                	Label lblexecutor = new Label("Executor : " + executor);
		                	Label lblstartTime = new Label("Start Time : " + startTime);
		                	Label lblendTime = new Label("End Time : " + endTime);
		                	Label lblcurrentStatus = new Label("Current Status : " + currentStatus);
		                	Label lblComment = new Label("Comments : ");
	        		    	TextArea txtApproveComment = new TextArea();
	        		        txtApproveComment.setPrefHeight(20);
	        		        txtApproveComment.setPrefWidth(600);
	        		        Label lblTicketStatus = new Label("Ticket Status : ");
	        		        Label lblSelectStartTime = new Label("Execution Start Time : ");
	        		        Label lblSelectEndTime = new Label("Execution End Time : ");
	        		        Label lblComment1 = new Label("Comments : ");
		                	Label lblExpectedDuration = new Label("Expected Duration : " + expectedDuration);
		                	Label lblLocation = new Label("Location : "+ location);
		                	Label lblImpact = new Label("Impact : " + impact);
		        			Label lblImpactLocation = new Label("Impact Location : " + impactLocation);
		        			Label lblCurrentApproval = new Label("Current Approval Level : "+"Level "+ currentApprovalLevel);
		        			Label lblLastApproval = new Label("Last Approval Level : "+"Level "+ lastApprovalLevel); 
		        			Label lblApproOrRej = new Label("Approval Levels : " + approvalLevels);
		        			// Each link shows the attachment's text. It is added to the layout
		        			// further down only when that text is not null.
		        			Hyperlink attachmentlink1 = new Hyperlink(attachment1Text);
		        			Hyperlink attachmentlink2 = new Hyperlink(attachment2Text);
		        			getBorder();
		        			attachmentlink1.setBorder(Border.EMPTY);
		        			attachmentlink1.setPadding(new Insets(4,0,4,0));
		        			getBorder();
		        			attachmentlink2.setBorder(Border.EMPTY);
		        			attachmentlink2.setPadding(new Insets(4,0,4,0));
		        			Label lblAttachments = new Label("Attachments : ");
		        			// Holds the storage id that the link handler reads. The field is not
		        			// placed in the popup's layout.
		        			TextField fileStorageId1 = new TextField();
		    				fileStorageId1.setText(attachment1FileStorageId);
		    				attachmentlink1.setVisited(false);
		    				attachmentlink1.setOnAction(new EventHandler<ActionEvent>(){
		    					@Override
		    					public void handle(ActionEvent event) {
		    						// Asks the API for the file URL, lets the user choose a
		    						// folder, then downloads the file into it. Cancelling the
		    						// folder dialog, a null response or a missing Result ends the
		    						// handler without a download.
		    						JSONObject downloadTicketattachmentData = APIController.GetDownloadTicketAttachmentDetails(fileStorageId1.getText());
		    						if (downloadTicketattachmentData != null) {
		    							JSONObject downloadTicketattachmentObject = (JSONObject) downloadTicketattachmentData.get("Result");
		    							if(downloadTicketattachmentObject != null) {
		    								String fileURL = (String) downloadTicketattachmentObject.get("FileURL");
		    								DirectoryChooser dirChooser = new DirectoryChooser();
		    								File chosenDir = dirChooser.showDialog(null);
		    								// Dialog was cancelled
		    								if (chosenDir == null) {
		    									return;
		    								}
		    								String destPath = chosenDir.getAbsolutePath();
		    								Downloader downloader = new Downloader();
		    								try {
		    									downloader.downloadFile(fileURL, destPath+"\\", 1);
		    									// Resets the link so it keeps its unvisited look
		    									// after a download.
		    									attachmentlink1.setVisited(false);
		    								} catch (IOException e) {
		    									e.printStackTrace();
		    								}
		    							}
		    						}
		    						
		    					}
		                	});
		    				// Same flow as the first attachment, for the second storage id.
		    				TextField fileStorageId2 = new TextField();   
		    				fileStorageId2.setText(attachment2FileStorageId);
		    				attachmentlink2.setVisited(false);
		    				attachmentlink2.setOnAction(new EventHandler<ActionEvent>(){
		    					@Override
		    					public void handle(ActionEvent event) {
		    						JSONObject downloadTicketattachmentData = APIController.GetDownloadTicketAttachmentDetails(fileStorageId2.getText());
		    						if (downloadTicketattachmentData != null) {
		    							JSONObject downloadTicketattachmentObject = (JSONObject) downloadTicketattachmentData.get("Result");
		    							if(downloadTicketattachmentObject != null) {
		    								String fileURL = (String) downloadTicketattachmentObject.get("FileURL");
		    								DirectoryChooser dirChooser = new DirectoryChooser();
		    								File chosenDir = dirChooser.showDialog(null);
		    								// Dialog was cancelled
		    								if (chosenDir == null) {
		    									return;
		    								}
		    								String destPath = chosenDir.getAbsolutePath();
		    								Downloader downloader = new Downloader();
		    								try {
		    									// Download errors are only printed; the popup stays
		    									// open and shows no message.
		    									downloader.downloadFile(fileURL, destPath+"\\", 1);
		    									attachmentlink2.setVisited(false);
		    								} catch (IOException e) {
		    									e.printStackTrace();
		    								}
		    							}
		    						}
		    						
		    					}
		                	});		   
		        		 	        		    	
		                	// The details are laid out in two columns: the ticket number on its
		                	// own row, then pairs of labels in rows 0 to 6.
		                	GridPane gridPaneticketNumber = new GridPane();
		                	gridPaneticketNumber.add(lblticketNumber, 0, 0, 1, 1);
		                	GridPane gridPane = new GridPane();
		                	gridPane.add(lblserverGroup, 0, 0, 1, 1);
		                	gridPane.add(lblServerDomainName, 1, 0, 1, 1);
		                	gridPane.add(lblticketType, 0, 1, 1, 1);
		                	gridPane.add(lblactivityType, 1, 1, 1, 1);
		                	gridPane.add(lbloriginator, 0, 2, 1, 1);
		                	gridPane.add(lblexecutor, 1, 2, 1, 1);	                	
		                	gridPane.add(lblstartTime, 0, 3, 1, 1);
		                	gridPane.add(lblendTime, 1, 3, 1, 1);
		                	gridPane.add(lblExpectedDuration, 0, 4, 1, 1);
		                	gridPane.add(lblLocation, 1, 4, 1, 1);
		                	gridPane.add(lblImpact, 0, 5, 1, 1);
		                	gridPane.add(lblImpactLocation, 1, 5, 1, 1);
		                	gridPane.add(lblCurrentApproval, 0, 6, 1, 1);
		                	gridPane.add(lblLastApproval, 1, 6, 1, 1);
		    				 GridPane gridPaneAttachments = new GridPane();
		    				 gridPaneAttachments.add(lblAttachments, 0, 1, 1, 1);
		    				 if(attachment1Text != null)
		    					 gridPaneAttachments.add(attachmentlink1, 1, 1, 1, 1);
		    				 if(attachment2Text != null)
		    					gridPaneAttachments.add(attachmentlink2, 1, 2, 1, 1);
		    				 gridPaneAttachments.setHgap(8);
		    				 gridPaneAttachments.setVgap(4);
		    				 gridPaneAttachments.setPadding(new Insets(0,10,0,10));
		                	content.getChildren().addAll(gridPaneticketNumber, gridPane, gridPaneAttachments);
		    		                					                	
		        	        // The content goes in the center and the draggable header at the top.
		        	        BorderPane scene_bp = new BorderPane(content, header_bp, null, null, null);
		        	        
		        	        Scene scene_alert = new Scene(scene_bp, 500, 500);
		        	        // The popup has no window decorations, so the header's close button
		        	        // and its drag handlers are the only way to close or move it.
		        	        stage_alert = new Stage();
		        			stage_alert.setAlwaysOnTop(true);
		        	        stage_alert.initStyle(StageStyle.UNDECORATED);
		        	        // Application-modal and owned by the primary stage, so the main window
		        	        // cannot be used while the popup is open.
		        	        stage_alert.initModality(Modality.APPLICATION_MODAL);
		        	        stage_alert.initOwner(PAMApplication.getprimaryStage());
		        	        stage_alert.setScene(scene_alert);
		        	        // Blocks until the popup is closed, so the two lines that follow run
		        	        // only after it has closed.
		        	        stage_alert.showAndWait();
		        	        stage_alert.requestFocus();
		        	        stage_alert.alwaysOnTopProperty();
		        	    } else {

		        	    	// Used when the response is null. Otherwise the server's ErrorMessage
		        	    	// is shown instead.
		        	    	String errorMessage = "Error in getting ticket details";
		    	    		if(viewTicketRequestData != null) {
		    		    		errorMessage = (String) viewTicketRequestData.get("ErrorMessage");
		    	    		}
		    	    		
		        	        PAMApplication.messageDialog("View Ticket", errorMessage, "", PAMApplication.getprimaryStage());
		        	    	
		        		}
                        });
                    }

                    // Rows without data show no button, so the click handler only runs on rows
                    // that hold an item.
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

        // Goes on whichever table tableView currently refers to, after the data columns.
        tableView.getColumns().add(colBtn);

    }
}
