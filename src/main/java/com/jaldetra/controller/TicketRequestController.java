/*
 * Loads the current user's ticket requests from the API, shows them in a paged, searchable table,
 * and opens a modal detail window per row where the user can approve, reject or close a ticket.
 * initialize fetches rows through parseTicketList, which fills both the row list and a map keyed
 * by ticket id plus status, then hands the rows to preparTableData. preparTableData wraps them in
 * a Pagination whose page factory calls createPage, which builds a fresh TableView for one 14-row
 * slice. The search field listener and the refresh button rebuild the table from filtered or
 * refetched data and put the header back above it. Each View button reads the map and calls the
 * view endpoint, and its approve, reject and close actions fire the refresh button so the table
 * reloads afterwards.
 */
package com.jaldetra.controller;

import com.jaldetra.model.TicketRequest;
import com.jaldetra.model.TicketRequestTable;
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
import javafx.scene.control.CheckBox;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.Pagination;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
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

public class TicketRequestController implements Initializable {
	
/**
 * Scene coordinates of the last mouse press on a detail window's header bar, read by the drag
 * handler so the grabbed point stays under the cursor while the window moves.
 */
private static double xOffsetStage1 = 0;
	
	private static double yOffsetStage1 = 0;
	/**
	 * Parsed when the controller is constructed; a non-numeric value makes Integer.parseInt throw
	 * NumberFormatException, so no controller is created. This id is passed to every API call in
	 * this class.
	 */
	int userID = Integer.parseInt(PAMApplication.userID_mail);
	/**
	 * Used here only to resolve /style.css through getClass().getResource for the search button's
	 * stylesheet.
	 */
	public static PAMApplication n1 = new PAMApplication();
	/**
	 * Key is TicketId concatenated with CurrentStatus with spaces removed, so id "42" with status
	 * "In Progress" becomes "42InProgress". Entries are only ever put, never removed, so a refetch
	 * overwrites matching keys and leaves the others in place.
	 */
	public HashMap <String, TicketRequest> ticketRequestHM = new HashMap<>();
	private List<Integer> arr = new ArrayList<Integer>();
	/**
	 * Rebuilt as a new list on every parseTicketList call; it is the same list object that method
	 * returns.
	 */
	public List<TicketRequestTable> ticketRequestList = null;
	public List<TicketRequestTable> listb = new ArrayList<TicketRequestTable>();

	/**
	 * createPage reassigns this for every page it builds, so after the first page exists it refers
	 * to the most recently created page table, and addStyleToTable and addViewRequestButtonToTable
	 * act on that table.
	 */
	@FXML
	private TableView<TicketRequestTable> tableView;

	@FXML
	private TableColumn<TicketRequestTable,String> TicketNumber;

	@FXML
	private TableColumn<TicketRequestTable,String> ServerGroup;

	@FXML
	private TableColumn<TicketRequestTable,String> ServerDomainName;

	@FXML
	private TableColumn<TicketRequestTable,String> Originator;

	@FXML
	private TableColumn<TicketRequestTable,String> CurrentStatus;
	
	@FXML
	private TextField inputText;
	
	/**
	 * Replaced with a populated box each time a detail window receives a TicketStatus array; the
	 * Close Ticket handler reads its selected value.
	 */
	ChoiceBox ticketStatuchoiceBox = new ChoiceBox();

	@FXML
	private VBox vbox;

	@FXML
	private TextArea outputText;

	@FXML
	private URL location;

	@FXML
	private ResourceBundle resources;
	private CheckBox checkBox;
	private Button refreshList;
	private TextField txtSearch;	
	private Button btnSearch;
	private Label lblSearch;
	
	TilePane headerBP = new TilePane();
	protected static Stage stage_alert = new Stage();
	/**
	 * Holds the full, unfiltered result of the last fetch; the search listener always filters this
	 * list, not the rows currently shown.
	 */
	List<TicketRequestTable> parseTicketList;
//	Pagination
	public int itemsPerPage() {
		return 1;
	}

	/**
	 * Slice size in createPage and the page-count divisor in preparTableData; addStyleToTable also
	 * sizes the table to this many rows plus one header row.
	 */
	public int rowsPerPage() {
		return 14;
	}
	/**
	 * Reused buffer that the search listener clears on every change to the search text.
	 */
	private ObservableList<TicketRequestTable> filteredData = FXCollections.observableArrayList();
	/**
	 * Shared by preparTableData and its page factory, which reads it lazily, so the value set by
	 * the latest preparTableData call is the one pages use.
	 */
	int size=0;
	@FXML
	private void initialize() {
	}
	@Override
	public void initialize(URL location, ResourceBundle resources) {
		 // Data is loaded and the table built first, because preparTableData clears vbox when
		 // there are rows; the header is inserted at index 0 afterwards so it sits above the
		 // pagination.
		 parseTicketList = parseTicketList();
		preparTableData(parseTicketList);
		addViewRequestButtonToTable();
		refreshList = new Button();
		txtSearch = new TextField();
		btnSearch = new Button("Search");
		lblSearch= new Label("");
		txtSearch.setPromptText("search");
		txtSearch.getStylesheets().add("/css/Table.css");
		txtSearch.getStyleClass().add("txtSearch");
		vbox.getStylesheets().add("/css/Table.css");
		// The icon is loaded from the classpath root through the system class loader.
		refreshList.setGraphic(new ImageView(new Image(ClassLoader.getSystemResourceAsStream("icon/refresh.png"))));
		refreshList.setStyle("-fx-cursor: hand;-fx-background-color:transparent;");
		btnSearch.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
		btnSearch.setId("commnButtonCSS");

		GridPane gridPane = new GridPane();
		gridPane.add(txtSearch, 0, 0, 1, 1);
		gridPane.add(lblSearch, 1, 0, 1, 1);

		// The BorderPane constructor order is center, top, right, bottom, left, so the search grid
		// goes on the right and the refresh button on the left.
		BorderPane headerBP = new BorderPane(null, null, gridPane, null, refreshList);
		headerBP.setPadding(new Insets(5, 10, 5, 1));
		vbox.getChildren().add(0, headerBP);
		refreshList.setOnAction(new EventHandler<ActionEvent>() {
			// parseTicketList is set to null before txtSearch.clear() because clearing fires the
			// text listener, and that listener filters only when the list is non-null. Without
			// this step the listener would filter stale data. setText("") on an already empty
			// field fires nothing.
			public void handle(ActionEvent event) {
				parseTicketList = null;
				txtSearch.clear();
				parseTicketList = parseTicketList();
				preparTableData(parseTicketList);
				txtSearch.setText("");
				// preparTableData leaves vbox untouched for an empty list, so the header that is
				// already there stays. It is re-added only after vbox has been cleared for new
				// rows, because adding a node already in the children list throws.
				if (parseTicketList != null && !parseTicketList.isEmpty())
					vbox.getChildren().add(0, headerBP);
			}
		});
		// Runs on each change to the search text. Empty text matches every row, so clearing the
		// search restores the full list. If nothing matches, only a dialog is shown and the
		// current table stays as it was.
		txtSearch.textProperty().addListener((observable, oldValue, newValue) -> {
			filteredData.clear();
			if (parseTicketList != null) {
				for (TicketRequestTable t : parseTicketList) {
					if (matchesFilter(t)) {
						filteredData.add(t);
					}
				}
				if (filteredData.size() > 0) {
					vbox.getChildren().clear();
					// A copy is passed because the page factory slices the list lazily when the
					// user changes pages, while filteredData is cleared on the next keystroke.
					preparTableData(new ArrayList<TicketRequestTable>(filteredData));
					vbox.getChildren().add(0, headerBP);
				} else {
					PAMApplication.messageDialog("Table Search", "No Data Found for your search", "",
							PAMApplication.getprimaryStage());
				}
			}
		});
}
	/**
	 * Case-insensitive substring match over ticket number, server group, domain name, status and
	 * originator; for example, "prod" matches a server group "PROD-DB". When the filter is
	 * non-empty, toLowerCase is called on each getter's result, so these fields must not be null.
	 */
	private boolean matchesFilter(TicketRequestTable ticket) {
		String filterString = txtSearch.textProperty().getValue();
		if (filterString == null || filterString.isEmpty()) {
			return true;
		}
		String lowerCaseFilterString = filterString.toLowerCase();
		if (ticket.getTicketNumber().toLowerCase().indexOf(lowerCaseFilterString) != -1) {
			return true;
		} 
		 else if (ticket.getServerGroup().toLowerCase().indexOf(lowerCaseFilterString) != -1) {
			return true;
		} else if (ticket.getServerDomainName().toLowerCase().indexOf(lowerCaseFilterString) != -1) {
			return true;
		} 
		 else if (ticket.getCurrentStatus().toLowerCase().indexOf(lowerCaseFilterString) != -1) {
			 return true;
		 } else if (ticket.getOriginator().toLowerCase().indexOf(lowerCaseFilterString)!=-1) {
			return true;
		} else
			return false;
	}	
	/**
	 * The page count is a ceiling division: 30 rows give 30 % 14 = 2 and 30 / 14 + 1 = 3 pages,
	 * while 28 rows give exactly 2. A null list is treated as size 0. For size 0 the current table
	 * is emptied and restyled while vbox keeps its children; otherwise vbox is replaced by the
	 * anchored pagination.
	 */
	public void preparTableData(List<TicketRequestTable> list) {
		AnchorPane anchor = new AnchorPane();
		if (list != null) {
			size = list.size();
			Pagination pagination = new Pagination(
					(size % rowsPerPage() == 0 ? size / rowsPerPage() : size / rowsPerPage() + 1), 0);
			pagination.setMaxPageIndicatorCount(10);
			pagination.getStylesheets().add("/css/Table.css");
			pagination.setPageFactory(new Callback<Integer, Node>() {
				@Override
				public Node call(Integer pageIndex) {
					// For 30 rows the bound is 30 / 14 + 1 = 3; pages 0 to 3 pass this check and
					// are built only when there is at least one row.
					if (pageIndex > size / rowsPerPage() + 1) {
						return null;
					} else {
						if (size > 0) {
							return createPage(pageIndex, size, list);
						}
					}
					return null;
				}
			});
			// Anchoring on all four sides makes the pagination stretch with the AnchorPane.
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
	 * The View column is added only when the last fetch returned rows. With fixed cells of 35 px
	 * and the height bound to 35 * (14 + 1) = 525, the equal min, pref and max bindings lock the
	 * table to a header plus 14 rows.
	 */
	public void addStyleToTable() {
		if (parseTicketList != null && !parseTicketList.isEmpty()) {
			addViewRequestButtonToTable();
		}
		tableView.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);
		tableView.setFixedCellSize(35.0);
		tableView.prefHeightProperty().bind(tableView.fixedCellSizeProperty().multiply(rowsPerPage() + 1));
		tableView.minHeightProperty().bind(tableView.prefHeightProperty());
		tableView.maxHeightProperty().bind(tableView.prefHeightProperty());
		// The 1f makes the product float arithmetic; as int math, Integer.MAX_VALUE * 34 would
		// overflow. The multipliers are 34, 15, 13, 15 and 20, and 4 for the View column, on a
		// base so large that no cap is ever reached.
		TicketNumber.setMaxWidth( 1f * Integer.MAX_VALUE * 34 );
		ServerGroup.setMaxWidth( 1f * Integer.MAX_VALUE * 15 );
		ServerDomainName.setMaxWidth( 1f * Integer.MAX_VALUE * 13 );
		Originator.setMaxWidth( 1f * Integer.MAX_VALUE * 15 );
		CurrentStatus.setMaxWidth( 1f * Integer.MAX_VALUE * 20 );
		// One Image is shared by five ImageViews, because a node can have only one parent while an
		// Image can back many views.
		Image img_assending = new Image(ClassLoader.getSystemResourceAsStream("icon/ascending-descending.png"));
		TicketNumber.setGraphic(new ImageView(img_assending));
		ServerDomainName.setGraphic(new ImageView(img_assending));
		Originator.setGraphic(new ImageView(img_assending));
		ServerGroup.setGraphic(new ImageView(img_assending));
		CurrentStatus.setGraphic(new ImageView(img_assending));
	}
	/**
	 * Builds a new TableView for one page and moves the FXML columns into it. lastIndex is the
	 * index of the partial last page: 30 rows give displace 2 and lastIndex 2, so page 2 shows
	 * rows 28 to 29. With 28 rows, displace is 0 and lastIndex is 28 / 14 = 2, which matches
	 * neither page 0 nor page 1, so both pages take full 14-row slices.
	 */
	public TableView createPage(int pageIndex, int size, List<TicketRequestTable> list) {
		int lastIndex = 0;
		tableView = new TableView();
		int displace = size % rowsPerPage();
		if (displace > 0) {
			lastIndex = size / rowsPerPage();
		} else {
			lastIndex = size % rowsPerPage() == 0 ? size / rowsPerPage() : size / rowsPerPage() - 1;
		}
		int page = pageIndex * itemsPerPage();
		// itemsPerPage is 1, so this body runs once, for pageIndex itself.
		for (int i = page; i < page + itemsPerPage(); i++) {
			// PropertyValueFactory looks up the row property by the given name through reflection,
			// for example getTicketNumber for "TicketNumber".
			TicketNumber.setCellValueFactory(new PropertyValueFactory<TicketRequestTable,String>("TicketNumber"));
			ServerDomainName.setCellValueFactory(new PropertyValueFactory<TicketRequestTable,String>("ServerDomainName"));
			ServerGroup.setCellValueFactory(new PropertyValueFactory<TicketRequestTable,String>("ServerGroup"));
			Originator.setCellValueFactory(new PropertyValueFactory<TicketRequestTable,String>("Originator"));
			CurrentStatus.setCellValueFactory(new PropertyValueFactory<TicketRequestTable,String>("CurrentStatus"));
			tableView.getColumns().addAll(TicketNumber, ServerGroup, ServerDomainName, Originator, CurrentStatus);
			if (lastIndex == pageIndex) {
				tableView.setItems(FXCollections
						.observableArrayList(list.subList(pageIndex * rowsPerPage(), pageIndex * rowsPerPage() + displace)));
			} else {
				tableView.setItems(FXCollections.observableArrayList(
						list.subList(pageIndex * rowsPerPage(), pageIndex * rowsPerPage() + rowsPerPage())));
			}
			// Styles the new table and, when the fetch had rows, appends the View button column to
			// it.
			addStyleToTable();
		}
		return tableView;
	}
	/**
	 * Each JSON object becomes both a table row and a TicketRequest stored under the same key the
	 * View button rebuilds. Every field is cast to String, so a non-string JSON value throws
	 * ClassCastException. CurrentStatus must be non-null for the key. Two objects producing the
	 * same key leave only the later one in the map.
	 */
	private List<TicketRequestTable> parseTicketList() {
		ticketRequestList = new ArrayList<TicketRequestTable>();
		JSONArray ticketRequestData = APIController.getTicketRequest(userID);
		System.out.println(ticketRequestData);
		for (int i = 0; i < ticketRequestData.size(); i++) {
			JSONObject obj = (JSONObject) ticketRequestData.get(i);
			TicketRequestTable Trt = new TicketRequestTable();
			Trt.setTicketId((String)obj.get("TicketId"));
			Trt.setTicketNumber((String)obj.get("TicketNumber"));
			Trt.setServerGroup((String)obj.get("ServerGroup"));
			Trt.setServerDomainName((String)obj.get("ServerDomainName"));
			Trt.setTicketType((String)obj.get("TicketType"));
			Trt.setActivityType((String)obj.get("ActivityType"));
			Trt.setOriginator((String)obj.get("Originator"));
			Trt.setExecutor((String)obj.get("Executor"));
			Trt.setStartTime((String)obj.get("StartTime"));
			Trt.setEndTime((String)obj.get("EndTime"));
			Trt.setCurrentStatus((String)obj.get("CurrentStatus"));
			ticketRequestList.add(Trt);

			// The key must be built exactly as in the View handler, or the lookup there finds
			// nothing.
			String key = Trt.getTicketId() + Trt.getCurrentStatus().replace(" ", "");
			TicketRequest tr = new TicketRequest();
			tr.TicketId = (String)obj.get("TicketId");
			tr.TicketNumber = (String)obj.get("TicketNumber");
			tr.ServerGroup = (String)obj.get("ServerGroup");
			tr.ServerDomainName = (String)obj.get("ServerDomainName");
			tr.TicketType = (String)obj.get("TicketType");
			tr.ActivityType = (String)obj.get("ActivityType");
			tr.Originator = (String)obj.get("Originator");
			tr.Executor = (String)obj.get("Executor");
			tr.StartTime = (String)obj.get("StartTime");
			tr.EndTime = (String)obj.get("EndTime");
			tr.CurrentStatus = (String)obj.get("CurrentStatus");
			
			ticketRequestHM.put(key, tr);
		}
		return ticketRequestList;
	}
	/**
	 * Creates a "View" column whose cell factory gives every non-empty row a button opening that
	 * ticket's detail window, and appends the column to the current tableView.
	 */
	private void addViewRequestButtonToTable() {
		TableColumn<TicketRequestTable, Void> colBtn = new TableColumn("View");
		colBtn.setMaxWidth( 1f * Integer.MAX_VALUE * 4 );
		
		Callback<TableColumn<TicketRequestTable, Void>, TableCell<TicketRequestTable, Void>> cellFactory = new Callback<TableColumn<TicketRequestTable, Void>, TableCell<TicketRequestTable, Void>>() {
			@Override
			public TableCell<TicketRequestTable, Void> call(final TableColumn<TicketRequestTable, Void> param) {
				final TableCell<TicketRequestTable, Void> cell = new TableCell<TicketRequestTable, Void>() {
					// Each cell keeps its own button and stage_alert; within the cell's code,
					// stage_alert refers to this cell field rather than the static one.
					private final Button btn = new Button("");
					PAMApplication n1 = new PAMApplication();
					private Stage stage_alert;
					{
						btn.setGraphic(new ImageView(new Image(ClassLoader.getSystemResourceAsStream("icon/view-file.png"))));
						btn.setStyle("-fx-cursor: hand;-fx-background-color:transparent;");
						btn.setOnAction((ActionEvent event) -> {
							// getIndex is the row index within this page's item list, which is the
							// slice createPage set, so it selects the clicked ticket.
							TicketRequestTable data = getTableView().getItems().get(getIndex());
							String ticketId = data.getTicketId();
							String key = data.getTicketId() + data.getCurrentStatus().replace(" ", "");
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
							
							// Integer.parseInt requires a numeric TicketId; the response drives
							// both the window's content and which action layout is shown.
							JSONObject viewTicketRequestData = APIController.viewTicketRequest(userID, Integer.parseInt(ticketId), ticketNumber);
							
							Boolean isSuccess = false;
							Boolean isApprove = false;
							Boolean isExecution = false;
							
							JSONObject ticketRequestObject = null;
							
							// These defaults are what the labels show when the response or its
							// Result object is missing.
							Integer approvalLevels = new Integer(0);
							Integer currentApprovalLevel = new Integer(0);
							Integer lastApprovalLevel = new Integer(0);
							Integer attachmentsLength = new Integer(0);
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
							txtCloseTicketComment.setPrefHeight(20.0);
							txtCloseTicketComment.setPrefWidth(200.0);
							
							// Pattern used to parse StartTime and EndTime from the detail response
							// into the pickers.
							DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
							
							Label lblStatusforCompleted = new Label("Ticket Status : "); 
							
							if (viewTicketRequestData != null) {
								ticketRequestObject = (JSONObject) viewTicketRequestData.get("Result");
								// String.valueOf accepts a JSON boolean or the text "true"; a
								// missing key becomes "null", which parses as false. The flags
								// below are read the same way.
								isSuccess = Boolean.parseBoolean(String.valueOf(viewTicketRequestData.get("Success")));
								if ( viewTicketRequestData != null && ticketRequestObject != null ) {
									isApprove = Boolean.parseBoolean(String.valueOf(ticketRequestObject.get("IsApprove")));
									isExecution = Boolean.parseBoolean(String.valueOf(ticketRequestObject.get("IsExecution")));
									approvalLevels = Integer.parseInt(ticketRequestObject.get("ApprovalLevels").toString());
									currentApprovalLevel = Integer.parseInt(ticketRequestObject.get("CurrentApprovalLevel").toString());
									lastApprovalLevel = Integer.parseInt(ticketRequestObject.get("ApprovalLevels").toString());
									// The pickers are set only when the value is present;
									// otherwise they stay empty and Close Ticket sends "" for that
									// time.
									if((String)ticketRequestObject.get("StartTime") != null) {
										LocalDateTime StDate = LocalDateTime.parse(String.valueOf(ticketRequestObject.get("StartTime")), formatter);
										datePickerStartTime.setDateTimeValue(StDate);
									}
									if((String)ticketRequestObject.get("EndTime") != null) {
										LocalDateTime EtDate = LocalDateTime.parse(String.valueOf(ticketRequestObject.get("EndTime")), formatter);
										datePickerEndTime.setDateTimeValue(EtDate);
									}
									expectedDuration = (String)ticketRequestObject.get("ExpectedDuration");
									location = (String)ticketRequestObject.get("Location");
									impact = (String)ticketRequestObject.get("Impact");
									impactLocation = (String)ticketRequestObject.get("ImpactLocation");
									attachment1Text = (String)ticketRequestObject.get("Attachment1Text");
									attachment2Text = (String)ticketRequestObject.get("Attachment2Text");
									attachment1FileStorageId = (String)ticketRequestObject.get("Attachment1FileStorageId");
									attachment2FileStorageId = (String)ticketRequestObject.get("Attachment2FileStorageId");
								}
							}
							
							// The window is built only when Success is true; otherwise an error
							// dialog shows the response's ErrorMessage, or a fixed text when there
							// was no response.
							if (viewTicketRequestData != null && isSuccess) {
								BorderPane header_bp = new BorderPane();
								header_bp.setOnMousePressed(new EventHandler<MouseEvent>() {

									@Override
									public void handle(MouseEvent event) {
										// Pressing at scene point (100, 12) and dragging to screen
										// point (700, 312) moves the window to (600, 300). The
										// handlers read the cell's stage_alert when they run, so
										// they reach the stage created further down.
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
								
								 Label header_label = new Label("View Details");
								 header_label.setStyle("-fx-text-fill: white;");
								 header_label.getStylesheets()
								 .add(n1.getClass().getResource("/style.css").toExternalForm());
								 header_label.setId("header_label");
								 Label header_label1 = new Label("Approve/Reject");
								 header_label1.setStyle("-fx-text-fill: white;");
								 header_label1.getStylesheets()
								 .add(n1.getClass().getResource("/style.css").toExternalForm());
								 header_label1.setId("header_label");
								 
								 Label header_label2 = new Label("Close Ticket");
								 header_label2.setStyle("-fx-text-fill: white;");
								 header_label2.getStylesheets()
								 	.add(n1.getClass().getResource("/style.css").toExternalForm());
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
								header_bp.setPrefHeight(10.0);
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
								 
								 Label lblCurrentStatus = new Label("Current Status : " + currentStatus);
								 
								 Label lblComment1 = new Label("Comments : ");						                
								 TextArea txtApproveComment = new TextArea();
								 txtApproveComment.setPrefHeight(20.0);
								 txtApproveComment.setPrefWidth(600.0);
								 Label lblTicketStatus = new Label("Ticket Status : ");
								 Label lblExecutionStartTime = new Label("Execution Start Time : ");
								 Label lblExecutionEndTime = new Label("Execution End Time : ");	
								 Label lblCLoseComment = new Label("Comments : ");
								 
								 Label lblExpectedDuration = new Label("Expected Duration : " + expectedDuration);					                
								 Label lblLocation = new Label("Location : " + location);					                
								 Label lblImpact = new Label("Impact : " + impact);					                
								 Label lblImpactLocation = new Label("Impact Location : " + impactLocation);					                
								 
								 Label lblCurrentApproval = new Label("Current Approval Level : Level " + currentApprovalLevel);					                
								 Label lblLastApproval = new Label("Last Approval Level : Level " + lastApprovalLevel);	
								 
								 Label lblApprovalLevels = new Label("Approval Levels : " + approvalLevels);
								 									 
								 Hyperlink attachmentlink1 = new Hyperlink(attachment1Text);
								 Hyperlink attachmentlink2 = new Hyperlink(attachment2Text);
								 
								 attachmentlink1.setBorder(Border.EMPTY);
								 attachmentlink1.setPadding(new Insets(4,0,4,0));
								 attachmentlink2.setBorder(Border.EMPTY);
								 attachmentlink2.setPadding(new Insets(4,0,4,0));
								 
								 Label lblAttachments = new Label("Attachments : ");
					             
								 JSONArray ticketStatusArry = new JSONArray();
								 
								 // Result is fetched again here; a missing TicketStatus leaves
								 // ticketStatusArry null and the choice box field unchanged from
								 // whatever it held before.
								 JSONObject ticketStatusObject = (JSONObject) viewTicketRequestData.get("Result");
								 ticketStatusArry = (JSONArray)ticketStatusObject.get("TicketStatus");
								 
								 ArrayList<String> list = new ArrayList<String>();
								 // st1 stores the status texts by index so the selection listener
								 // can turn a selected index back into text.
								 String[] st1 = new String[3];
								 if(ticketStatusArry != null) {
									 for (int i = 0; i < ticketStatusArry.size(); i++) {
										 list.add(ticketStatusArry.get(i).toString());
										 st1[i] = ticketStatusArry.get(i).toString();
									 }
									 ticketStatuchoiceBox = new ChoiceBox(FXCollections.observableArrayList(ticketStatusArry));
								 }
								 
								 ticketStatuchoiceBox.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
								 ticketStatuchoiceBox.setId("choice-box");
								 
								 datePickerStartTime.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
								 datePickerStartTime.setId("datePicker");
								 
								 datePickerEndTime.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
								 datePickerEndTime.setId("datePicker");
	
								 // Execution time pickers are shown only for a "Com..." (completed) status
								 ticketStatuchoiceBox.getSelectionModel().selectedIndexProperty().addListener(new ChangeListener<Number>() {
										@Override
										public void changed(ObservableValue ov, Number value, Number new_value) {
											// Visibility changes only in this listener, so the
											// execution time fields are visible when the window
											// opens, until the first status is chosen.
											String selectedItem = st1[new_value.intValue()];
											if(selectedItem.contains("Com")) {
												lblExecutionEndTime.setVisible(true);
												lblExecutionStartTime.setVisible(true);
												datePickerStartTime.setVisible(true);
												datePickerEndTime.setVisible(true);
											}else {
												lblExecutionEndTime.setVisible(false);
												lblExecutionStartTime.setVisible(false);
												datePickerStartTime.setVisible(false);
												datePickerEndTime.setVisible(false);
											}
										}
									});	
								 
								 
								 Button btnApprove = new Button("Approve"); 
								 btnApprove.setPrefHeight(10.0);
								 btnApprove.setPrefWidth(65.0);							
								 btnApprove.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
								 btnApprove.setId("save");
								 Button btnReject = new Button("Reject");
								 btnReject.setPrefHeight(10.0);
								 btnReject.setPrefWidth(65.0);
								 btnReject.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
								 btnReject.setId("commnButtonCSS");
								 Button btnCloseTicket = new Button("Close Ticket");
								 btnCloseTicket.setPrefHeight(10.0);
								 btnCloseTicket.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
								 btnCloseTicket.setId("commnButtonCSS");
								 Button btnCancel = new Button("Cancel");
								 btnCancel.setPrefHeight(10.0);
								 btnCancel.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
								 btnCancel.setId("commnButtonCSS");
								 
								 // This field is not placed in any layout; it only carries the
								 // storage id into the download handler.
								 TextField fileStorageId1 = new TextField();
								 fileStorageId1.setText(attachment1FileStorageId);
								 
								 attachmentlink1.setVisited(false);
								 attachmentlink1.setOnAction(new EventHandler<ActionEvent>() {	
									@Override
									public void handle(ActionEvent event) {
										// The flow is: fetch the attachment details, read FileURL,
										// let the user choose a folder, then download into that
										// path with a backslash appended. Cancelling the chooser
										// does nothing. An IOException is only printed. Firing a
										// Hyperlink marks it visited, so setVisited(false) resets
										// that after a download completes without error.
										JSONObject downloadTicketattachmentData = APIController.GetDownloadTicketAttachmentDetails(fileStorageId1.getText());
										 if(downloadTicketattachmentData != null) {
											 JSONObject downloadTicketattachmentObject = (JSONObject)downloadTicketattachmentData.get("Result");
											 if(downloadTicketattachmentObject != null) {
												 String fileURL = (String)downloadTicketattachmentObject.get("FileURL");
												 DirectoryChooser dirChooser = new DirectoryChooser();
													File chosenDir = dirChooser.showDialog(null);
													if (chosenDir != null) {
														String destPath = chosenDir.getAbsolutePath();
														Downloader d2=new Downloader();
														try {
															d2.downloadFile(fileURL,destPath+"\\",1);	
															attachmentlink1.setVisited(false);
														}
														catch (IOException e)
														{
															e.printStackTrace();
														}
													}
											 }
										 }
									}
								});
								
								 TextField fileStorageId2 = new TextField();
								 fileStorageId2.setText(attachment2FileStorageId);
								 
								 attachmentlink2.setVisited(false);
								 attachmentlink2.setOnAction(new EventHandler<ActionEvent>() {	
									@Override
									public void handle(ActionEvent event) {
										// Same flow as the first attachment, using the second
										// storage id.
										JSONObject downloadTicketattachmentData = APIController.GetDownloadTicketAttachmentDetails(fileStorageId2.getText());
										 if(downloadTicketattachmentData != null) {
											 JSONObject downloadTicketattachmentObject = (JSONObject)downloadTicketattachmentData.get("Result");
											 if(downloadTicketattachmentObject != null) {
												 String fileURL = (String)downloadTicketattachmentObject.get("FileURL");
												 DirectoryChooser dirChooser = new DirectoryChooser();
													File chosenDir = dirChooser.showDialog(null);
													if (chosenDir != null) {
														String destPath = chosenDir.getAbsolutePath();
														Downloader d2=new Downloader();
														try {
															d2.downloadFile(fileURL,destPath+"\\",1);	
															attachmentlink2.setVisited(false);
														}
														catch (IOException e)
														{
															e.printStackTrace();
														}
													}
											 }
										 }
									}
								});
								 
								btnApprove.setOnAction(new EventHandler<ActionEvent>() {
									Stage stage_alert_approve;
									@Override
									 public void handle(ActionEvent event) {				                		        	
										 // approveReject closes this cell's window and shows the
										 // API message; refreshList.fire() then refetches and
										 // rebuilds the table.
										 String approveComment = txtApproveComment.getText();
										 approveReject(userID,"approve",approveComment,ticketId,stage_alert);
										 refreshList.fire();
									}
								});
									 
									 btnReject.setOnAction(new EventHandler<ActionEvent>() {
											private Stage stage_alert_reject;
											@Override
											 public void handle(ActionEvent event) {				                		        	
												 String approveComment = txtApproveComment.getText();
												 approveReject(userID,"reject",approveComment,ticketId,stage_alert);
												 refreshList.fire();
											}
										});
									 
									 btnCancel.setOnAction(new EventHandler<ActionEvent>() {
											@Override
											 public void handle(ActionEvent event) {				                		        	
												// Closes the window without calling the API.
												stage_alert.close();	
											}
										});	
									
								 btnCloseTicket.setOnAction(new EventHandler<ActionEvent>() {
									private Stage stage_alert_closeTkt;
									@Override
										 public void handle(ActionEvent event) {
						 					 // Sends the ticket's assigned StartTime from the
						 					 // detail response together with the picker values.
						 					 // LocalDateTime.toString produces ISO-8601 text, not
						 					 // the dd/MM/yyyy HH:mm form parsed on load. A status
						 					 // such as "In Progress" is sent as "InProgress", and
						 					 // "" is sent when none is selected.
						 					 JSONObject ticketObject = (JSONObject)viewTicketRequestData.get("Result");	
						 					 String assignedStartTime = (String)ticketObject.get("StartTime");	
						 					 String closeComment = txtCloseTicketComment.getText();				                		        	
										 	 LocalDateTime startTime = datePickerStartTime.getDateTimeValue();
										     LocalDateTime endTime = datePickerEndTime.getDateTimeValue();
										     String STime = startTime != null ? startTime.toString() : "";
										     String ETime = endTime != null ? endTime.toString() : "";
										     
										     String ticketStatus = (String) ticketStatuchoiceBox.getValue();	
										     ticketStatus = ticketStatus != null && !ticketStatus.isEmpty() ? ticketStatus.replaceAll("\\s+", "") : ""; 
										     
										    String closeTicketPopUpMsg = null;
											closeTicketPopUpMsg = APIController.closeTicketRequest(userID,Integer.parseInt(ticketId),closeComment,STime,ETime,ticketStatus,assignedStartTime);
											 
											 // The window is closed before the result dialog
											 // opens, and the table is then refreshed.
											 if(stage_alert != null) {
												 stage_alert.close();	
											 }
											 PAMApplication.messageDialog("CLose Ticket", closeTicketPopUpMsg,"", PAMApplication.getprimaryStage());
											
											 refreshList.fire();	
									}
								  });
								 GridPane gridPaneticketNumber = new GridPane();
								 GridPane gridPane = new GridPane();	
							    // Label pairs are laid out two per row in rows 0 to 5; row 6 holds
							    // the approval levels only for approvers.
							    gridPaneticketNumber.add(lblticketNumber, 0, 0, 1, 1);	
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
				                
				                if(isApprove) {
				                	gridPane.add(lblCurrentApproval, 0, 6, 1, 1);	
									gridPane.add(lblLastApproval, 1, 6, 1, 1);
				                }
				                
				                gridPaneticketNumber.setHgap(10);
				                gridPaneticketNumber.setVgap(0);
				                gridPane.setHgap(40);
				                gridPane.setVgap(10);
				                gridPane.setPadding(new Insets(0,10,0,10));
				                gridPaneticketNumber.setPadding(new Insets(0,10,0,10));
				                
				                
				                GridPane gridPaneAttachments = new GridPane();
				                // The Attachments label is always shown; each link is added only
				                // when its text came back non-null.
				                gridPaneAttachments.add(lblAttachments, 0, 1, 1, 1);
				                if(attachment1Text != null) {
			                		gridPaneAttachments.add(attachmentlink1, 1, 1, 1, 1);
				                }
				                if(attachment2Text != null) {
				                	gridPaneAttachments.add(attachmentlink2, 1, 2, 1, 1);
				                }				             
				                 gridPaneAttachments.setHgap(8);
				                 gridPaneAttachments.setVgap(4);		                 
				                 gridPaneAttachments.setPadding(new Insets(0,10,0,10));
				                 
							 
							 // IsApprove takes precedence: approvers get comment plus
							 // Approve/Reject, executors get status, times, comment plus
							 // Close/Cancel, and all others get only the details grid with the
							 // server's Message.
							 if(isApprove) {
								 GridPane gridPanApproveRejectComment = new GridPane();
								 GridPane gridPanApproveRejectBnts = new GridPane();
								 gridPanApproveRejectComment.add(lblComment1, 0, 1, 1, 1);
								 gridPanApproveRejectComment.add(txtApproveComment, 0, 2, 1, 1);
								 gridPanApproveRejectBnts.add(btnApprove, 0, 0, 1, 1);
								 gridPanApproveRejectBnts.add(btnReject, 1, 0, 1, 1);
								 gridPanApproveRejectComment.setHgap(8);					
								 gridPanApproveRejectComment.setVgap(10);
								 gridPanApproveRejectBnts.setHgap(14);
								 gridPanApproveRejectBnts.setVgap(10);
								 gridPanApproveRejectComment.setPadding(new Insets(0,10,0,10));
								 gridPanApproveRejectBnts.setPadding(new Insets(0,10,0,10));
								 
								 
								 content.getChildren().addAll( gridPaneticketNumber,gridPane,gridPaneAttachments,gridPanApproveRejectComment,gridPanApproveRejectBnts);
							 }
							 else if(isExecution) {
								 GridPane gridPanCancelTicket = new GridPane();
								 GridPane gridPanCloseCancelBnts = new GridPane();
								 gridPanCancelTicket.add(lblTicketStatus, 0, 1, 1, 1);						
								 gridPanCancelTicket.add(ticketStatuchoiceBox, 1, 1,1, 1);
								
								 gridPanCancelTicket.add(lblExecutionStartTime, 0, 2, 1, 1);
								 gridPanCancelTicket.add(datePickerStartTime, 1, 2,1, 1);
								 gridPanCancelTicket.add(lblExecutionEndTime, 0, 3, 1, 1);
								 gridPanCancelTicket.add(datePickerEndTime, 1, 3,1, 1);
								 gridPanCancelTicket.add(lblCLoseComment, 0, 4, 1, 1);
								 gridPanCancelTicket.add(txtCloseTicketComment, 1, 4, 1, 1);
								 gridPanCloseCancelBnts.add(btnCloseTicket, 0, 0, 1, 1);
								 gridPanCloseCancelBnts.add(btnCancel, 1, 0, 1, 1);
								 gridPanCloseCancelBnts.setHgap(8);
								 gridPanCloseCancelBnts.setVgap(8);
								 gridPanCloseCancelBnts.setPadding(new Insets(0,10,0,10));
								 gridPanCancelTicket.setHgap(8);
								 gridPanCancelTicket.setVgap(8);
								 gridPanCancelTicket.setPadding(new Insets(0,10,0,10));
								 content.getChildren().addAll(gridPaneticketNumber,gridPane,gridPaneAttachments,gridPanCancelTicket,gridPanCloseCancelBnts);
							 }
							 else if(!isApprove && !isExecution) {
								 String modelMsg = "";
								 GridPane gridPanCancelTicket = new GridPane();
								 if((String)ticketRequestObject.get("Message") != null) {
									 modelMsg = (String)ticketRequestObject.get("Message");
								 }
								 Label lblMsg = new Label("Message : " + modelMsg);
								 lblMsg.setStyle("-fx-text-fill: white; -fx-font-size: 16px;");
								 lblMsg.getStylesheets()
								 .add(n1.getClass().getResource("/style.css").toExternalForm());
								 lblMsg.setId("header_label");
								 gridPanCancelTicket.add(lblMsg, 0, 2, 1, 1);
								 content.getChildren().addAll(gridPane,lblMsg);
							 }
						    
						    
							 // The BorderPane constructor order is center then top, so content is
							 // the body and header_bp is the title bar.
							 BorderPane scene_bp = new BorderPane(content, header_bp, null, null, null);
											
							// The window is 500 wide, and 520 tall for the execution layout with
							// its extra rows, otherwise 500.
							Scene scene_alert = new Scene(scene_bp, 500, isExecution ? 520 : 500);
						    // A new Stage is created per click, because initStyle, initModality
						    // and initOwner must be called before a stage is first shown.
						    // showAndWait blocks this handler until the window closes, so the
						    // lines after it run only after closing.
						    stage_alert = new Stage();
						    stage_alert.setAlwaysOnTop(true);
						    stage_alert.initStyle(StageStyle.UNDECORATED);
						    stage_alert.initModality(Modality.APPLICATION_MODAL);
						    stage_alert.initOwner(PAMApplication.getprimaryStage());
						    stage_alert.setScene(scene_alert);
						    stage_alert.showAndWait();
						    stage_alert.requestFocus();
						    stage_alert.alwaysOnTopProperty();
								
							} 
							else {
						        	String errorMessage = "Error in getting ticket details";
						        	if (viewTicketRequestData != null) {
						        		errorMessage = (String)viewTicketRequestData.get("ErrorMessage");
						        	}
						        	PAMApplication.messageDialog("View Ticket", errorMessage,"", PAMApplication.getprimaryStage());						      
						        }
							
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
	 * Sends the ticket id as an int with type "approve" or "reject", closes the given window when
	 * it is non-null, then shows the message the API returned; callers refresh the table
	 * afterwards.
	 */
	public void approveReject(int userId, String type, String comment, String ticketId, Stage stage_alert) {
			String approveRejectPopUpMsg = APIController.approveRejectTicketRequest(userId, Integer.parseInt(ticketId), comment, type);
		 	if(stage_alert != null) {				  
		 		stage_alert.close();	
		 	}
		 	PAMApplication.messageDialog("Approve/Reject Ticket", approveRejectPopUpMsg,"", PAMApplication.getprimaryStage());
	}
}
