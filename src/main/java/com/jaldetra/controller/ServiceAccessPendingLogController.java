/*
 * Shows the current user's service access requests in a paged JavaFX table and opens a modal
 * detail window for any row. The header holds a type choice, a refresh button and a search field.
 * parseServiceAccessPendingLogList fetches rows for the selected type from APIController and also
 * indexes them in serviceAccessLogHMLog by WFID plus status. preparTableData wraps a list in a
 * Pagination whose pages come from createPage, which builds a new TableView per page and styles it
 * through addStyleToTable. The tableView and size fields are shared and overwritten by these
 * calls, and preparTableData drops the header from vbox whenever it shows rows, so callers put the
 * header back afterwards.
 */
package com.jaldetra.controller;

import com.jaldetra.model.ServiceAccessLog;
import com.jaldetra.model.ServiceAccessPendingLogTable;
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
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Scene;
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

public class ServiceAccessPendingLogController implements Initializable {
	/**
	 * Pointer offset inside the detail window's header at mouse press; static, so shared by every
	 * instance, and read on drag to keep the window under the pointer.
	 */
	private static double xOffsetStage1 = 0;
	private static double yOffsetStage1 = 0;
	/**
	 * Parsed when the controller is constructed, so a non-numeric PAMApplication.userID_mail
	 * throws NumberFormatException before initialize runs; sent with both API calls.
	 */
	int userID = Integer.parseInt(PAMApplication.userID_mail);
	public static PAMApplication n1 = new PAMApplication();
	
	/**
	 * Rows from the latest fetch; parseServiceAccessPendingLogList replaces it with a new list on
	 * every call.
	 */
	public List<ServiceAccessPendingLogTable>serviceAccessPendingLogList = null;
	/**
	 * Detail records keyed by WFID plus status without spaces, filled by each fetch and never
	 * cleared, so entries from earlier types and refreshes stay and equal keys are overwritten;
	 * the View button looks rows up here.
	 */
	public HashMap<String, ServiceAccessLog>serviceAccessLogHMLog = new HashMap<String, ServiceAccessLog>();
	
    /**
     * Starts as the FXML table, but createPage assigns a new table for each page, and
     * addStyleToTable and addViewRequestButtonToTable act on whichever table it holds at the time.
     */
    @FXML
    private TableView<ServiceAccessPendingLogTable> tableView;
    @FXML
    private TableColumn<ServiceAccessPendingLogTable, String> RequestedOn;
    @FXML
    private TableColumn<ServiceAccessPendingLogTable, String> Description;
    @FXML
    private TableColumn<ServiceAccessPendingLogTable, String> AccessType;
    @FXML
    private TableColumn<ServiceAccessPendingLogTable, String> Service;
    @FXML
    private TableColumn<ServiceAccessPendingLogTable, String> CurrentStatus;
    @FXML
    private TableColumn<ServiceAccessPendingLogTable, String> PendingWith;
    @FXML
    private TableColumn<ServiceAccessPendingLogTable, String> FinalApprover;
    @FXML
    private TableColumn<ServiceAccessPendingLogTable, String> IsOffline;
    @FXML
    private TextField inputText;
    @FXML
    private VBox vbox;
    
	protected static Stage stage_alertMsg = new Stage();
    @FXML
    private ResourceBundle resources;
    /**
     * Request type sent to the API, one of All, Pending or Log, set by the choice box listener
     * before it fires refresh.
     */
    String type = "All";
    private Button refreshList;
    private TextField txtSearch;
    private Button btnSearch;
    private Label lblSearch;
    /**
     * Shadowed by the local BorderPane of the same name in initialize; the handlers there use that
     * local.
     */
    TilePane headerBP = new TilePane();
    private Stage stage_alert;
    ChoiceBox choiceBoxType = new ChoiceBox();
    List<ServiceAccessPendingLogTable> parseServiceAccessPendingLogList;
    /**
     * Rows matching the current search text, rebuilt on every text change.
     */
    private ObservableList<ServiceAccessPendingLogTable> filteredData = FXCollections.observableArrayList();

	/**
	 * One table per page, so createPage's loop runs once per call.
	 */
	public int itemsPerPage() {
		return 1;
	}
	/**
	 * Rows per page table; also sets the fixed table height in addStyleToTable.
	 */
	public int rowsPerPage() {
		return 14;
	}
  
	/**
	 * Row count of the list last passed to preparTableData; the page factory reads this field when
	 * a page is requested, so a later call changes what an older pagination sees.
	 */
	int size = 0;
	@FXML
	private void initialize() {}
	@Override
    public void initialize(URL location, ResourceBundle resources) {
		// Fetching and showing happen before the header is built, so preparTableData's clearing of
		// vbox here has no header to remove yet.
		parseServiceAccessPendingLogList = parseServiceAccessPendingLogList();
		preparTableData(parseServiceAccessPendingLogList);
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

		refreshList.setGraphic(new ImageView(new Image(
				ClassLoader.getSystemResourceAsStream("icon/refresh.png"))));

		refreshList.setStyle("-fx-cursor: hand;-fx-background-color:transparent;");
		
		btnSearch.getStylesheets()
				.add(n1.getClass().getResource("/style.css").toExternalForm());
		btnSearch.setId("commnButtonCSS");
		

		// Display labels; their order matches the indexes read by the choice box listener.
		String st1[] = { "All", "Pending Request", "Request Log" };
		choiceBoxType = new ChoiceBox(
				FXCollections.observableArrayList( st1));
		// Selected before the listener is attached, so no refresh fires at startup; the rows were
		// already fetched for type All.
		choiceBoxType.getSelectionModel().selectFirst();
		
		choiceBoxType.getStylesheets()
				.add(n1.getClass().getResource("/style.css").toExternalForm());
		choiceBoxType.setId("choice-box");

		GridPane gridPaneLeft = new GridPane();
		gridPaneLeft.add(choiceBoxType, 1, 0, 1, 1);
		gridPaneLeft.add(refreshList, 2, 0, 1, 1);
		
		gridPaneLeft.setHgap(4);

		GridPane gridPaneRight = new GridPane();
		gridPaneRight.add(txtSearch, 0, 0, 1, 1);
		gridPaneRight.add(lblSearch, 1, 0, 1, 1);
		
		// The left slot holds the type choice and refresh button, the right slot the search field
		// and its label.
		BorderPane headerBP = new BorderPane(null, null, gridPaneRight, null, gridPaneLeft); 
		
		headerBP.setPadding(new Insets(5, 10, 5, 1));
		
		
		// Index 0 keeps the header above the pagination anchor that preparTableData places in
		// vbox.
		vbox.getChildren().add(0, headerBP);
		refreshList.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				parseServiceAccessPendingLogList =null;
				parseServiceAccessPendingLogList = parseServiceAccessPendingLogList();
				preparTableData(parseServiceAccessPendingLogList);
				// Clearing the search makes the text listener refilter, but only if the text was
				// non-empty; it then rebuilds the table from the new list and re-adds the header.
				txtSearch.setText("");
				
				// preparTableData clears vbox only when there are rows, so the header is put back
				// only in that case, unless the text listener has already put it back.
				if(parseServiceAccessPendingLogList!=null && !parseServiceAccessPendingLogList.isEmpty() && !vbox.getChildren().contains(headerBP)) {
			vbox.getChildren().add(0, headerBP);}
			}
		});

		txtSearch.textProperty().addListener(new ChangeListener<String>() {
			@Override
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
				// A new list each time, so results never carry over from the previous search text.
				filteredData = FXCollections.observableArrayList();
				if(parseServiceAccessPendingLogList!=null) {
					for (ServiceAccessPendingLogTable t : parseServiceAccessPendingLogList) {
						if (matchesFilter(t)) {
						filteredData.add(t);
						}
				    }
				// With no match, vbox is left unchanged and only a dialog is shown, so the table
				// keeps the previous results.
				if(filteredData.size()>0) {
					vbox.getChildren().clear();
					preparTableData(filteredData);
					vbox.getChildren().add(0, headerBP);
				}else {
					PAMApplication.messageDialog("Table Search", "No Data Found for your search", "", PAMApplication.getprimaryStage());
				}
				}
			}
		});
		
		choiceBoxType.getSelectionModel().selectedIndexProperty().addListener(new ChangeListener<Number>() {
			public void changed(ObservableValue ov, Number value, Number new_value) {
				String selectedItem = st1[new_value.intValue()];
				// The == tests hold because st1 holds the same interned string literals as the
				// constants compared; Request Log maps to Log, Pending Request to Pending, and All
				// stays All.
				type = (selectedItem == "Request Log") ? "Log" : (selectedItem == "Pending Request") ? "Pending" : selectedItem;
				// Firing the button reuses the refresh handler, so rows for the new type are
				// fetched and the search is reset.
				refreshList.fire();
			}
		});		
	}
	/**
	 * Case-insensitive substring test across the row's columns; an empty or null search text
	 * matches every row. For example, the text PEND becomes pend and matches a CurrentStatus of
	 * Pending. Each getter result is lowercased directly, so a null column value throws
	 * NullPointerException.
	 */
	private boolean matchesFilter(ServiceAccessPendingLogTable ticket) {
		String filterString = txtSearch.textProperty().getValue();
		if (filterString == null || filterString.isEmpty()) {
		return true;}
	
		String lowerCaseFilterString = filterString.toLowerCase();
		// A hit on IsOffline counts only when the offline vault is enabled, and a hit on
		// Description only when it is disabled. Otherwise the later columns are still checked.
		if(ticket.getIsOffline().toLowerCase().indexOf(lowerCaseFilterString) != -1) {
			if(PAMApplication.configurationDetails.IsEnableOfflineVault) {
				return true;
			}
		}
		if(ticket.getFinalApprover().toLowerCase().indexOf(lowerCaseFilterString) != -1) return true;
		if(ticket.getRequestedOn().toLowerCase().indexOf(lowerCaseFilterString) != -1) return true;
		if(ticket.getDescription().toLowerCase().indexOf(lowerCaseFilterString) != -1) {
			if(!PAMApplication.configurationDetails.IsEnableOfflineVault) {
				return true;
			}
		}
		if(ticket.getAccessType().toLowerCase().indexOf(lowerCaseFilterString) != -1) return true;
		if(ticket.getService().toLowerCase().indexOf(lowerCaseFilterString) != -1) return true;
		if(ticket.getCurrentStatus().toLowerCase().indexOf(lowerCaseFilterString) != -1) return true;
		if(ticket.getPendingWith().toLowerCase().indexOf(lowerCaseFilterString) != -1) return true;
		
		return false;
	}
    /**
     * The page count is the size divided by 14, rounded up: 30 rows give 30/14 = 2 remainder 2, so
     * 3 pages, while 28 rows give exactly 2. A null or empty list only clears the current table's
     * items and restyles it, leaving vbox and its header untouched. Otherwise vbox is cleared,
     * header included, and the pagination anchor becomes its only child.
     */
    public void preparTableData(List<ServiceAccessPendingLogTable> list) {
  

		AnchorPane anchor = new AnchorPane();
		
		if (list != null) {
			size = list.size();
			Pagination pagination = new Pagination(
					(size % rowsPerPage() == 0 ? size / rowsPerPage()
							: size / rowsPerPage() + 1), 0);
			pagination.setMaxPageIndicatorCount(10);
			pagination.getStylesheets().add("/css/Table.css");
			pagination.setPageFactory(new Callback<Integer, Node>() {
				@Override
				public Node call(Integer pageIndex) {
					// Guard on the requested index: with 30 rows, indexes above 3 yield no page,
					// and an empty list yields none at all.
					if (pageIndex > size / rowsPerPage() + 1) {
						return null;
					} else {
						return size > 0
								? createPage(pageIndex, size, list)
								: null;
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
		if (size == 0) {
			tableView.getItems().clear();
			addStyleToTable();
		} else {
			vbox.getChildren().clear();
			vbox.getChildren().add(anchor);
		}
	}
    /**
     * Binds each column to the row property of the same name through PropertyValueFactory, adds
     * tooltips, fixes the table height and picks columns by the offline vault setting. It adds a
     * new View column each time the loaded list is non-empty, and createPage calls it once per
     * page table.
     */
    public void addStyleToTable() {
    	if(parseServiceAccessPendingLogList!=null && !parseServiceAccessPendingLogList.isEmpty()) {
    		addViewRequestButtonToTable();}
	    	RequestedOn.setCellValueFactory(new PropertyValueFactory<ServiceAccessPendingLogTable, String>("RequestedOn"));
	    	AccessType.setCellValueFactory(new PropertyValueFactory<ServiceAccessPendingLogTable, String>("AccessType"));
	    	Description.setCellValueFactory(new PropertyValueFactory<ServiceAccessPendingLogTable, String>("Description"));
	    	Service.setCellValueFactory(new PropertyValueFactory<ServiceAccessPendingLogTable, String>("Service"));
	    	CurrentStatus.setCellValueFactory(new PropertyValueFactory<ServiceAccessPendingLogTable, String>("CurrentStatus"));
	    	PendingWith.setCellValueFactory(new PropertyValueFactory<ServiceAccessPendingLogTable, String>("PendingWith"));
	    	FinalApprover.setCellValueFactory(new PropertyValueFactory<ServiceAccessPendingLogTable, String>("FinalApprover"));
	    	IsOffline.setCellValueFactory(new PropertyValueFactory<ServiceAccessPendingLogTable, String>("IsOffline"));

			// The tooltip repeats the full value, so text cut off in the narrow PendingWith,
			// Service and Description columns can still be read.
			PendingWith.setCellFactory(column -> {
					return new TableCell<ServiceAccessPendingLogTable, String>() {
						protected void updateItem(String item, boolean empty) {
							super.updateItem(item, empty);
							setText(item);
							Tooltip tooltip = new Tooltip(item);
							setTooltip(tooltip);
						}
					};
			});
			Service.setCellFactory(column -> {
				return new TableCell<ServiceAccessPendingLogTable, String>() {
					protected void updateItem(String item, boolean empty) {
						super.updateItem(item, empty);
						setText(item);
						Tooltip tooltip = new Tooltip(item);
						setTooltip(tooltip);
					}
				};
			});
			Description.setCellFactory(column -> {
				return new TableCell<ServiceAccessPendingLogTable, String>() {
					protected void updateItem(String item, boolean empty) {
						super.updateItem(item, empty);
						setText(item);
						Tooltip tooltip = new Tooltip(item);
						setTooltip(tooltip);
					}
				};
			});
	    	
	    	tableView.setFixedCellSize(35);
	        // 35 times (14 + 1) gives 525 pixels, room for 14 data rows plus the header row;
	        // binding min and max to it keeps the height fixed.
	        tableView.prefHeightProperty().bind(tableView.fixedCellSizeProperty().multiply(rowsPerPage()+1));
	        tableView.minHeightProperty().bind(tableView.prefHeightProperty());
	    	tableView.maxHeightProperty().bind(tableView.prefHeightProperty());
	    	tableView.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);
	    	if(!PAMApplication.configurationDetails.IsEnableOfflineVault) {
	    		// Columns are removed by themselves, not by position, so a second call on the same
	    		// table (an empty reload) removes no other column.
	    		tableView.getColumns().remove(IsOffline);
		    	// Each max width is a factor times 1024 cubed, far beyond any screen, so none caps
		    	// a column; only the ratios between columns differ, for example 28 against 26.
		    	RequestedOn.setMaxWidth(28.0*1024*1024*1024);
		        Description.setMaxWidth(28.0*1024*1024*1024);
		        AccessType.setMaxWidth(26.0*1024*1024*1024);
		        Service.setMaxWidth(28.0*1024*1024*1024);
		        CurrentStatus.setMaxWidth(28.0*1024*1024*1024);
		        PendingWith.setMaxWidth(26.0*1024*1024*1024);
		        FinalApprover.setMaxWidth(26.0*1024*1024*1024);
	    	}else {
	    		tableView.getColumns().remove(Description);
		    	RequestedOn.setMaxWidth(28.0*1024*1024*1024);
		        AccessType.setMaxWidth(26.0*1024*1024*1024);
		        Service.setMaxWidth(32.0*1024*1024*1024);
		        CurrentStatus.setMaxWidth(28.0*1024*1024*1024);
		        PendingWith.setMaxWidth(28.0*1024*1024*1024);
		        FinalApprover.setMaxWidth(28.0*1024*1024*1024);
		        IsOffline.setMaxWidth(20.0*1024*1024*1024);
	    	}
	    	// One image is shared, with a new ImageView per column header, since a node can have
	    	// only one parent.
	    	Image img = new Image(ClassLoader.getSystemResourceAsStream("icon/ascending-descending.png"));
	    	RequestedOn.setGraphic(new ImageView(img));
	    	AccessType.setGraphic(new ImageView(img));
	    	Service.setGraphic(new ImageView(img));
	    	Description.setGraphic(new ImageView(img));
	    	FinalApprover.setGraphic(new ImageView(img));
	    	CurrentStatus.setGraphic(new ImageView(img));
	    	PendingWith.setGraphic(new ImageView(img));
	    	IsOffline.setGraphic(new ImageView(img));
    }
    /**
     * Builds a new table for one page and assigns it to tableView. lastIndex is the last page
     * index only when the last page is partial: 30 rows give displace 2 and lastIndex 2, so page 2
     * shows rows 28 and 29 through subList(28, 30). When the size is a multiple of 14, lastIndex
     * equals the page count (28 rows give 2), matches no page, and every page takes a full 14
     * rows.
     */
    public TableView createPage(int pageIndex, int size, List<ServiceAccessPendingLogTable> list) {
    	int lastIndex = 0;
    	tableView = new TableView();

    	 int displace = size % rowsPerPage();
    	if(displace > 0) {
    		lastIndex = size / rowsPerPage() ;
    	}
    	else {
    		lastIndex = size % rowsPerPage() == 0 ? size / rowsPerPage() : (size / rowsPerPage()) - 1;
    	}
    
    	int page = pageIndex * itemsPerPage();
        for (int i = page; i < page + itemsPerPage(); i++) {
     
           FinalApprover.setCellValueFactory(new PropertyValueFactory<ServiceAccessPendingLogTable, String>("FinalApprover"));
           RequestedOn.setCellValueFactory(new PropertyValueFactory<ServiceAccessPendingLogTable, String>("RequestedOn"));
       	   AccessType.setCellValueFactory(new PropertyValueFactory<ServiceAccessPendingLogTable, String>("AccessType"));
       	   Description.setCellValueFactory(new PropertyValueFactory<ServiceAccessPendingLogTable, String>("Description"));
       	   Service.setCellValueFactory(new PropertyValueFactory<ServiceAccessPendingLogTable, String>("Service"));
       	   CurrentStatus.setCellValueFactory(new PropertyValueFactory<ServiceAccessPendingLogTable, String>("CurrentStatus"));
       	   PendingWith.setCellValueFactory(new PropertyValueFactory<ServiceAccessPendingLogTable, String>("PendingWith"));
       	   IsOffline.setCellValueFactory(new PropertyValueFactory<ServiceAccessPendingLogTable, String>("IsOffline"));
       	   
           // The same FXML column objects are added to each new page table.
           tableView .getColumns().addAll(RequestedOn,AccessType,Description, Service,
       			    CurrentStatus,PendingWith,FinalApprover,IsOffline);
           
           if (lastIndex == pageIndex) { 
            	tableView.setItems(
   					 FXCollections.observableArrayList(list.subList(pageIndex * rowsPerPage(), pageIndex * rowsPerPage() + displace)));
               } 
               else {
                tableView.setItems(
   					 FXCollections.observableArrayList(list.subList(pageIndex * rowsPerPage(), pageIndex * rowsPerPage() + rowsPerPage())));
            }
           // Runs after the items are set, so the column choice for the offline vault setting and
           // the View column apply to this page's table.
           addStyleToTable();
        }
      
        return tableView;
    }
    
	/**
	 * Fetches rows for the current type and turns each JSON object into a table row and a
	 * ServiceAccessLog detail entry. A null API result or a missing CurrentStatus throws
	 * NullPointerException.
	 */
	private List<ServiceAccessPendingLogTable> parseServiceAccessPendingLogList() {
		serviceAccessPendingLogList = new ArrayList<ServiceAccessPendingLogTable>();
		JSONArray serciceAccessRequestData = APIController.getServiceAccessPendingLog(userID,type);
		System.out.println(serciceAccessRequestData);
		for (int i = 0; i < serciceAccessRequestData.size(); i++) {
			JSONObject obj = (JSONObject) serciceAccessRequestData.get(i);
			ServiceAccessPendingLogTable srAc = new ServiceAccessPendingLogTable();
               String currentStatus = (String) obj.get("CurrentStatus");
			srAc.setRequestedBy((String) obj.get("RequestedBy"));
			srAc.setDescription((String) obj.get("Description"));
			srAc.setAccessType((String) obj.get("AccessType"));
			srAc.setRequestedOn((String) obj.get("RequestedOn"));
			srAc.setService((String) obj.get("Service"));
			srAc.setPendingWith((String) obj.get("PendingWith"));
			srAc.setFinalApprover((String) obj.get("FinalApprover"));
			// Trimmed before the phrase is removed, so Manager Approval Pending becomes Manager
			// with a trailing space; the key below strips every space.
			srAc.setCurrentStatus(currentStatus.trim().replace("Approval Pending", ""));
			srAc.setWFID((String) obj.get("WFID"));
			srAc.setIsOffline((String) obj.get("IsOffline"));
			
			serviceAccessPendingLogList.add(srAc);
			// Key example: WFID 17 and status Manager give 17Manager; the View button rebuilds the
			// same key from its row.
			String key = srAc.getWFID() + srAc.getCurrentStatus().replace(" ", "");

			
			ServiceAccessLog sa = new ServiceAccessLog();
			sa.RequestedBy = (String) obj.get("RequestedBy");
			sa.Description = (String) obj.get("Description");
			sa.AccessType = (String) obj.get("AccessType");
			sa.RequestedOn = (String) obj.get("RequestedOn");
			sa.WFID = (String) obj.get("WFID");
			// Keeps the status as received, not the shortened value shown in the table.
			sa.CurrentStatus = (String) obj.get("CurrentStatus");
	
			serviceAccessLogHMLog.put(key, sa);
		}
		return serviceAccessPendingLogList;
	}
	/**
	 * Appends a new View column, with a button on each non-empty row, to the table currently held
	 * in tableView.
	 */
	private void addViewRequestButtonToTable() {
		TableColumn<ServiceAccessPendingLogTable, Void> colBtn = new TableColumn("View");
		colBtn.setMaxWidth(8.0*1024*1024*1024);
		Callback<TableColumn<ServiceAccessPendingLogTable, Void>, TableCell<ServiceAccessPendingLogTable, Void>> cellFactory = new Callback<TableColumn<ServiceAccessPendingLogTable, Void>, TableCell<ServiceAccessPendingLogTable, Void>>() {
			@Override
			public TableCell<ServiceAccessPendingLogTable, Void> call(final TableColumn<ServiceAccessPendingLogTable, Void> param) {
				final TableCell<ServiceAccessPendingLogTable, Void> cell = new TableCell<ServiceAccessPendingLogTable, Void>() {
		
					private final Button btn = new Button("");
					PAMApplication n1 = new PAMApplication();
					
					{
						btn.setGraphic(new ImageView(new Image(ClassLoader.getSystemResourceAsStream("icon/view-file.png"))));
						btn.setStyle("-fx-cursor: hand;-fx-background-color:transparent;");
						btn.setOnAction(event -> {
							// handle view button action here
							ServiceAccessPendingLogTable data = getTableView().getItems().get(getIndex());
							String key = data.getWFID() + data.getCurrentStatus().replace(" ", "");
							// The WFID is read back through the map entry, so a key absent from
							// the map makes this lookup throw.
							String WorkflowID = serviceAccessLogHMLog.get(key).WFID;
							JSONArray viewServiceAccessRequestDataLog = APIController.viewServiceAccessPendingLog(userID,WorkflowID);
							
							BorderPane header_bp = new BorderPane();
							// The press records the pointer offset inside the scene, and each drag
							// moves the undecorated window by it, so the header acts as a title
							// bar.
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
							header_bp.getStylesheets()
									.add(n1.getClass().getResource("/style.css").toExternalForm());
							header_bp.setId("common_header_bp");
	
							// Creating header label
							Label header_label = new Label("Request Changed Details");
							header_label.setStyle("-fx-text-fill: white;");
							header_label.getStylesheets()
									.add(n1.getClass().getResource("/style.css").toExternalForm());
							header_label.setId("header_label");
	
							// Creating close button
							Button close = new Button();
							close.setGraphic(new ImageView(new Image(
									ClassLoader.getSystemResourceAsStream(
											"icon/closeWhite.png"))));
							close.setId("captcha_refresh");
							close.setStyle("-fx-cursor: hand;");
							close.setOnAction(new EventHandler<ActionEvent>(){
								@Override
								public void handle(ActionEvent event) {
									stage_alert.close();
								}
							});
	
							header_bp.setLeft(header_label);
							header_bp.setRight(close);
	
							VBox vbox = new VBox(8);
							vbox.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
							vbox.setId("menubox");
							vbox.setAlignment(Pos.CENTER_LEFT);
	
							// Each Name and Value pair from the detail response becomes one line:
							// a bold name with a 155 pixel minimum width, then a wrapping value.
							for(int i=0;i<viewServiceAccessRequestDataLog.size();i++) {
								HBox hbox = new HBox();
								HBox hbox1 = new HBox();
								HBox hbox2 = new HBox();
	
								JSONObject obj = (JSONObject) viewServiceAccessRequestDataLog.get(i);
								String name = (String) obj.get("Name");
								String value = (String) obj.get("Value");
								
								Label lblName = new Label(name+": ");
								Label lblValue = new Label(value);
	
								lblValue.setWrapText(true);
								lblName.setWrapText(true);
	
								lblName.setStyle("-fx-font-weight: bold;");									
								hbox1.getChildren().addAll(lblName);
								hbox1.setMinWidth(155);
								
								hbox2.getChildren().addAll(lblValue);
								
								hbox.getChildren().addAll(hbox1,hbox2);
								vbox.getChildren().addAll(hbox);
							}		
							vbox.setPadding(new Insets(5, 5, 5, 5));
	
							BorderPane scene_bp = new BorderPane(vbox,header_bp,null,null,null);
	
							Scene scene_alert = new Scene(scene_bp,700, vbox.getMinHeight());
							// A new window for each click, owned by the primary stage and
							// application modal, so the main window takes no input until it
							// closes; the drag and close handlers act on this field, which holds
							// the newest window.
							stage_alert = new Stage();
							stage_alert.setAlwaysOnTop(true);
							stage_alert.initStyle(StageStyle.UNDECORATED);
							stage_alert.initModality(Modality.APPLICATION_MODAL);
							stage_alert.initOwner(PAMApplication.getprimaryStage());
							stage_alert.setScene(scene_alert);
							// showAndWait blocks this handler until the window is hidden, so the
							// two following lines run only after it closes.
							stage_alert.showAndWait();
							stage_alert.requestFocus();
							stage_alert.alwaysOnTopProperty();
						});
					}
			
					// Shows the button only on filled rows, so the empty filler rows below the
					// data get no button.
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
		// Added after the data columns, so View is the last column.
		tableView.getColumns().add(colBtn);
	}
}
