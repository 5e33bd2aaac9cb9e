/*
 * Shows the signed-in user's password requests in a paged JavaFX table and sends approve or reject
 * decisions back through APIController. initialize loads rows with servicePasswordList, which also
 * fills the hm lookup map. preparTableData then wraps the rows in a Pagination whose page factory
 * calls createPage to build a new 14-row TableView for each page. The Select All, Approve and
 * Reject buttons and the search box act on the field tableViewPwdReq, and each createPage call
 * replaces it, so they reach only the most recently built page. approveReject reads the shared
 * fields type, approveComment, trans_id and curr_status_id, so callers set those first and then
 * fire the refresh button to reload.
 */
package com.jaldetra.controller;

import com.jaldetra.model.PasswordRequest;
import com.jaldetra.model.PasswordRequestTable;
import com.jaldetra.ui.PAMApplication;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javafx.beans.property.SimpleObjectProperty;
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
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.TilePane;
import javafx.scene.layout.VBox;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.util.Callback;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class PasswordRequestController implements Initializable {

	/**
	 * Scene coordinates of the press that starts a drag of the undecorated popup; the drag handler
	 * subtracts them from the screen position so the window moves without jumping under the
	 * cursor.
	 */
	private static double xOffsetStage1;
	private static double yOffsetStage1;
	/**
	 * Used only to reach the class resource "/style.css" for the buttons and labels.
	 */
	public static PAMApplication n1 = new PAMApplication();
	/**
	 * Keyed by TransId followed directly by CurrentStatusId, for example "T9" and "4" give "T94";
	 * the View button rebuilds the same key from a row to find the full request. Entries are added
	 * on every load and never removed, so a later load overwrites equal keys and keeps the rest.
	 */
	public HashMap<String, PasswordRequest> hm = new HashMap<String, PasswordRequest>();
	private List<Integer> arr = new ArrayList<Integer>();
	public List<PasswordRequestTable> lista = new ArrayList<PasswordRequestTable>();
	public List<PasswordRequestTable> listb = new ArrayList<PasswordRequestTable>();
	/**
	 * The approve/reject popup; it stays referenced after closing, and approveReject closes it
	 * whenever it is non-null.
	 */
	public Stage stage_alert;
	/**
	 * Parsed once when the controller is created, so a non-numeric PAMApplication.userID_mail
	 * throws NumberFormatException before any screen is built.
	 */
	public int userID = Integer.parseInt(PAMApplication.userID_mail);
	/**
	 * Set to "approve" or "reject" just before each approveReject call and passed unchanged to the
	 * API.
	 */
	public String type;
	public String approveComment;
	public String trans_id;
	/**
	 * Filled by the View button from the row's status id string; approveReject sends it as an int
	 * in the single-request branch.
	 */
	public int curr_status_id;

	@FXML
	private TableView<PasswordRequestTable> tableViewPwdReq;
	@FXML
	private Button deleteRows;
	@FXML
	private TableColumn<PasswordRequestTable, String> RequestedBy;
	@FXML
	private TableColumn<PasswordRequestTable, String> RequestedOn;
	@FXML
	private TableColumn<PasswordRequestTable, String> Description;
	@FXML
	private TableColumn<PasswordRequestTable, String> RequestedTill;
	@FXML
	private TableColumn<PasswordRequestTable, String> Service;
	@FXML
	private TableColumn<PasswordRequestTable, String> CurrentStatus;
	@FXML
	private TableColumn<PasswordRequestTable, String> CurrentStatusID;
	@FXML
	TableColumn<PasswordRequestTable, CheckBox> select = new TableColumn<PasswordRequestTable, CheckBox>("CheckBox");
	@FXML
	private TextField inputText;
	@FXML
	private VBox vbox;
	protected static Stage stage_alertMsg = new Stage();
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

	/**
	 * Toggle state for the Select All button; createPage resets it to false because each new page
	 * starts with every row unticked.
	 */
	private Boolean selectedAll = false;

	List<PasswordRequestTable> servicePasswordList;

	/**
	 * With a value of 1 the loop in createPage runs exactly once per page.
	 */
	public int itemsPerPage() {
		return 1;
	}

	/**
	 * Page size for paging and for the table height: 14 rows plus one header row of 35 px gives
	 * 525 px.
	 */
	public int rowsPerPage() {
		return 14;
	}

	/**
	 * Reused by the search listener, which clears it on each keystroke before adding the matches.
	 */
	private ObservableList<PasswordRequestTable> filteredData = FXCollections.observableArrayList();

	/**
	 * Row count of the list last given to preparTableData; its page factory reads this field when
	 * a page is requested, not a copy taken when the factory was made.
	 */
	int size = 0;

	@FXML
	private void initialize() {

	}

	/**
	 * Builds the header bar above the table, loads and pages the data, and wires the header
	 * buttons and the search box. The header is put at index 0 of vbox each time the table area is
	 * rebuilt, because preparTableData clears vbox.
	 */
	public void initialize(URL location, ResourceBundle resources) {
		Button btnSelectAll = new Button("Select All");
		Button btnApproveMain = new Button("Approve");
		Button btnRejectMain = new Button("Reject");
		servicePasswordList = servicePasswordList();
		preparTableData(servicePasswordList);
		addButtonToTable();
		deleteRows = new Button();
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
		deleteRows.setStyle("-fx-cursor: hand;-fx-background-color:transparent;");

		btnSearch.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
		btnSearch.setId("commnButtonCSS");

		GridPane gridPaneLeft = new GridPane();
		gridPaneLeft.add(btnSelectAll, 0, 0, 1, 1);
		gridPaneLeft.add(btnApproveMain, 1, 0, 1, 1);
		gridPaneLeft.add(btnRejectMain, 2, 0, 1, 1);
		gridPaneLeft.add(refreshList, 3, 0, 1, 1);
		gridPaneLeft.setHgap(2);

		GridPane gridPaneRight = new GridPane();
		gridPaneRight.add(txtSearch, 0, 0, 1, 1);
		gridPaneRight.add(lblSearch, 1, 0, 1, 1);

		// This local BorderPane shadows the TilePane field of the same name, and the handlers
		// below capture this local.
		BorderPane headerBP = new BorderPane(null, null, gridPaneRight, null, gridPaneLeft);
		headerBP.setPadding(new Insets(5, 10, 5, 1));
		vbox.getChildren().add(0, headerBP);

		refreshList.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent event) {
				// Because the list is null while clear() on the next line fires the search
				// listener, that listener skips its work, and the reload below rebuilds the table
				// once.
				servicePasswordList = null;

				txtSearch.clear();
				servicePasswordList = servicePasswordList();
				preparTableData(servicePasswordList);
				txtSearch.setText("");
				// When the reload gives no rows, preparTableData leaves vbox as it was, so the
				// header is not added a second time.
				if (servicePasswordList != null && !servicePasswordList.isEmpty()) {
					vbox.getChildren().add(0, headerBP);
				}
			}
		});

		// Filters the loaded rows on every text change with matchesFilter. With matches, the table
		// area is rebuilt from a copy of filteredData and the header is put back. With none, a
		// dialog is shown and the current pages stay on screen. Clearing the text matches every
		// row.
		txtSearch.textProperty().addListener(new ChangeListener<String>() {
			@Override
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
				// filteredData is reused across keystrokes; preparTableData gets a copy, so the
				// shown pages keep the rows they were built from.
				filteredData.clear();
				if (servicePasswordList != null){
					for (PasswordRequestTable t : servicePasswordList) {
						if (matchesFilter(t)) {
							filteredData.add(t);
						}
					}
					if (filteredData.size() > 0)
					{
						vbox.getChildren().clear();
						preparTableData(new ArrayList<PasswordRequestTable>(filteredData));
						vbox.getChildren().add(0, headerBP);
					}
					else
					{
						PAMApplication.messageDialog("Table Search", "No Data Found for your search", "", PAMApplication.getprimaryStage());
					}
				}
			}
		});

		btnApproveMain.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
		btnRejectMain.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
		btnSelectAll.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
		btnApproveMain.setId("commnButtonCSS");
		btnRejectMain.setId("commnButtonCSS");
		btnSelectAll.setId("commnButtonCSS");

		// Bulk approve: approveReject(true) sends every ticked row of the current page.
		// approveComment is not set here, so it keeps whatever value it already holds. The refresh
		// then reloads from the server.
		btnApproveMain.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent event) {
				type = "approve";
				approveReject(true);
				refreshList.fire();
			}
		});

		btnRejectMain.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent event) {
				type = "reject";
				approveReject(true);
				refreshList.fire();
			}
		});

		// Ticks every row on the current page on the first press and unticks them on the next.
		// Only the items of tableViewPwdReq are touched, and those are the rows of the last page
		// built.
		btnSelectAll.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent event) {
				ObservableList<PasswordRequestTable> data = tableViewPwdReq.getItems();
				for (PasswordRequestTable item : data) {
					if (!selectedAll) {
						item.setSelect(true);
					} else {
						item.setSelect(false);
					}
				}
				selectedAll = !selectedAll;
			}
		});

	}

	/**
	 * Case-insensitive substring test over description, requester, request date, service and
	 * status. For example "pend" matches a status of "Pending". An empty or null filter accepts
	 * every row.
	 */
	private boolean matchesFilter(PasswordRequestTable ticket) {
		String filterString = txtSearch.textProperty().getValue();
		if (filterString == null || filterString.isEmpty()) {
			// No filter --> Add all.
			return true;
		}

		String lowerCaseFilterString = filterString.toLowerCase();
		if (ticket.getDescription().toLowerCase().indexOf(lowerCaseFilterString) != -1) {
			return true;
		} else if (ticket.getRequestedBy().toLowerCase().indexOf(lowerCaseFilterString) != -1) {
			return true;
		} else if (ticket.getRequestedOn().toLowerCase().indexOf(lowerCaseFilterString) != -1) {
			return true;
		} else if (ticket.getDescription().toLowerCase().indexOf(lowerCaseFilterString) != -1) {
			return true;
		} else if (ticket.getService().toLowerCase().indexOf(lowerCaseFilterString) != -1) {
			return true;
		} else if (ticket.getCurrentStatus().toLowerCase().indexOf(lowerCaseFilterString) != -1) {
			return true;
		}
		return false; // Does not match
	}

	/**
	 * Builds the paged view for the given rows. The page count is size/14 rounded up: 30 rows give
	 * 30 % 14 = 2, so 30/14 + 1 = 3 pages, while 28 rows give exactly 2. A null or empty list
	 * skips the Pagination, sets size to 0 and only clears and restyles the existing table.
	 * Otherwise vbox is emptied and holds just the new Pagination, so callers must add the header
	 * back afterwards.
	 */
	public void preparTableData(List<PasswordRequestTable> list) {
		AnchorPane anchor = new AnchorPane();
		if (list != null) {
			size = list.size();
			Pagination pagination = new Pagination(
					(size % rowsPerPage() == 0 ? size / rowsPerPage() : (size / rowsPerPage()) + 1), 0);
			pagination.setMaxPageIndicatorCount(10);
			pagination.getStylesheets().add("/css/Table.css");
			pagination.setPageFactory(new Callback<Integer, Node>() {
				@Override
				public Node call(Integer pageIndex) {
					// Indexes past size/14 + 1 get no page, and so does an empty list; any other
					// index gets a new table from createPage using the list captured by this call.
					if (pageIndex > ((size / rowsPerPage()) + 1)) {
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
			tableViewPwdReq.getItems().clear();
			addStyleToTable();
		} else {
			vbox.getChildren().clear();
			vbox.getChildren().add(anchor);
		}

	}

	/**
	 * Sets the column bindings and fixes the table's size. When rows are loaded it first adds a
	 * View column through addButtonToTable. The "select" binding below is set after that method's
	 * CheckBox factory, so it replaces that factory.
	 */
	public void addStyleToTable() {
		if (servicePasswordList != null && !servicePasswordList.isEmpty()) {
			addButtonToTable();
		}
		select.setCellValueFactory(new PropertyValueFactory<PasswordRequestTable, CheckBox>("select"));
		RequestedBy.setCellValueFactory(new PropertyValueFactory<PasswordRequestTable, String>("RequestedBy"));
		RequestedOn.setCellValueFactory(new PropertyValueFactory<PasswordRequestTable, String>("RequestedOn"));
		Description.setCellValueFactory(new PropertyValueFactory<PasswordRequestTable, String>("Description"));
		Service.setCellValueFactory(new PropertyValueFactory<PasswordRequestTable, String>("Service"));
		CurrentStatus.setCellValueFactory(new PropertyValueFactory<PasswordRequestTable, String>("CurrentStatus"));

		// Under the constrained policy the columns share the table width and no horizontal scroll
		// bar appears. The very large max widths below, multiplied by 4, 15, 15, 14, 34 and 20,
		// act as proportional weights for that sharing.
		tableViewPwdReq.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);
		tableViewPwdReq.setFixedCellSize(35);
		// Binding min and max to pref pins the height to fixed cell size × (14 + 1) = 525 px,
		// whatever the number of rows on the page.
		tableViewPwdReq.prefHeightProperty().bind(tableViewPwdReq.fixedCellSizeProperty().multiply(rowsPerPage() + 1));
		tableViewPwdReq.minHeightProperty().bind(tableViewPwdReq.prefHeightProperty());
		tableViewPwdReq.maxHeightProperty().bind(tableViewPwdReq.prefHeightProperty());

		select.setMaxWidth(1f * Integer.MAX_VALUE * 4);
		RequestedBy.setMaxWidth(1f * Integer.MAX_VALUE * 15);
		RequestedOn.setMaxWidth(1f * Integer.MAX_VALUE * 15);
		Description.setMaxWidth(1f * Integer.MAX_VALUE * 14);
		Service.setMaxWidth(1f * Integer.MAX_VALUE * 34);
		CurrentStatus.setMaxWidth(1f * Integer.MAX_VALUE * 20);

		Image image = new Image(ClassLoader.getSystemResourceAsStream("icon/ascending-descending.png"));
		RequestedBy.setGraphic(new ImageView(image));
		RequestedOn.setGraphic(new ImageView(image));
		Description.setGraphic(new ImageView(image));
		Service.setGraphic(new ImageView(image));
		CurrentStatus.setGraphic(new ImageView(image));

	}

	/**
	 * Builds a new TableView for one page and stores it in tableViewPwdReq, so later Select All,
	 * Approve and Reject act on this page. The slice starts at pageIndex × 14.
	 */
	public TableView createPage(int pageIndex, int size, List<PasswordRequestTable> list) {
		int lastIndex = 0;
		tableViewPwdReq = new TableView<PasswordRequestTable>();
		// Number of rows on a partial last page; 0 when size is a multiple of 14.
		int displace = size % rowsPerPage();

		if (displace > 0) {
			lastIndex = size / rowsPerPage();
		} else {
			// When displace is 0 the condition is always true, so lastIndex becomes size/14. That
			// equals the page count, so no page index reaches it and every page takes a full
			// 14-row slice. For 28 rows, pages 0 and 1 each take 14.
			lastIndex = (size % rowsPerPage()) == 0 ? (size / rowsPerPage()) : (size / rowsPerPage()) - 1;
		}
		int page = pageIndex * itemsPerPage();
		for (int i = page; i < page + itemsPerPage(); i++) {
			select.setCellValueFactory(new PropertyValueFactory<PasswordRequestTable, CheckBox>("select"));
			RequestedBy.setCellValueFactory(new PropertyValueFactory<PasswordRequestTable, String>("RequestedBy"));
			RequestedOn.setCellValueFactory(new PropertyValueFactory<PasswordRequestTable, String>("RequestedOn"));
			Description.setCellValueFactory(new PropertyValueFactory<PasswordRequestTable, String>("Description"));
			Service.setCellValueFactory(new PropertyValueFactory<PasswordRequestTable, String>("Service"));
			CurrentStatus.setCellValueFactory(new PropertyValueFactory<PasswordRequestTable, String>("CurrentStatus"));

			tableViewPwdReq.getColumns().addAll(select, RequestedBy, RequestedOn, Description, Service, CurrentStatus);

			// Only the partial last page takes displace rows. For 30 rows, lastIndex is 2 and page
			// 2 takes rows 28 to 30 (end exclusive); pages 0 and 1 take 14 each.
			if (lastIndex == pageIndex) {
				tableViewPwdReq.setItems(FXCollections
						.observableArrayList(list.subList(pageIndex * rowsPerPage(), pageIndex * rowsPerPage() + (displace))));
			} else {
				tableViewPwdReq.setItems(FXCollections.observableArrayList(
						list.subList(pageIndex * rowsPerPage(), pageIndex * rowsPerPage() + (rowsPerPage()))));
			}

			// Runs last so that its "select" binding and height settings apply to this new table,
			// and it adds the View column to this table.
			addStyleToTable();

		}

		// Unticks every row on the new page, so a selection never carries over from another page
		// or from an earlier load.
		ObservableList<PasswordRequestTable> data = tableViewPwdReq.getItems();
		for (PasswordRequestTable item : data) {
			item.setSelect(false);
		}
		selectedAll = false;

		return tableViewPwdReq;

	}

	/**
	 * Fetches the requests for userID, fills hm from the same JSON, then turns each JSON object
	 * into a table row with the same fields. lista is replaced on every call, so earlier returned
	 * lists are not changed.
	 */
	private List<PasswordRequestTable> servicePasswordList() {

		lista = new ArrayList<PasswordRequestTable>();
		JSONArray passwordData = APIController.getPasswordRequestData(userID);
			System.out.println(passwordData);
			populatePasswordRequestMap(passwordData);
			for (int i = 0; i < passwordData.size(); i++) {
				JSONObject obj = (JSONObject) passwordData.get(i);
				PasswordRequestTable mbt = new PasswordRequestTable();
				mbt.setRequestedOn((String) obj.get("RequestedOn"));
				mbt.setDescription((String) obj.get("Description"));
				mbt.setCurrentStatus((String) obj.get("CurrentStatus"));
				mbt.setTransID((String) obj.get("TransId"));
				mbt.setCurrentStatusID((String) obj.get("CurrentStatusId"));
				mbt.setRequestId((String) obj.get("RequestID"));
				mbt.setService((String) obj.get("Service"));
				mbt.setRequestedBy((String) obj.get("RequestedBy"));
				mbt.setRequestedTill((String) obj.get("RequestedTill"));
				lista.add(mbt);
			}
		return lista;
	}

	/**
	 * Stores one PasswordRequest for each JSON object under TransId + CurrentStatusId; a later
	 * object with the same key replaces the earlier one.
	 */
	private void populatePasswordRequestMap(JSONArray mailBoxData) {
		for (int i = 0; i < mailBoxData.size(); i++) {
			JSONObject obj = (JSONObject) mailBoxData.get(i);
			String key = (String) obj.get("TransId") + (String) obj.get("CurrentStatusId");
			PasswordRequest mb = new PasswordRequest();
			// String.valueOf turns a missing value into "null", and Boolean.parseBoolean returns
			// true only for "true" in any letter case, so a missing or other value gives false.
			mb.viewNow = Boolean.parseBoolean(String.valueOf(obj.get("IsViewNow")));
			mb.requestedOn = (String) obj.get("RequestedOn");
			mb.description = (String) obj.get("Description");
			mb.currentStatus = (String) obj.get("CurrentStatus");
			mb.service = (String) obj.get("Service");
			mb.currentStatusId = (String) obj.get("CurrentStatusId");
			mb.requestedBy = (String) obj.get("RequestedBy");
			mb.requestId = (String) obj.get("RequestID");
			mb.transId = (String) obj.get("TransId");
			mb.requestedTill = (String) obj.get("RequestedTill");
			hm.put(key, mb);
		}
	}

	/**
	 * Appends a "View" column with an icon button in each non-empty row, and sets the "select"
	 * column to build a CheckBox from the row's status. Each call adds one more View column to
	 * whatever table tableViewPwdReq holds at that moment.
	 */
	private void addButtonToTable() {
		TableColumn<PasswordRequestTable, Void> colBtn = new TableColumn("View");
		colBtn.setMaxWidth(1f * Integer.MAX_VALUE * 4);
		Callback<TableColumn<PasswordRequestTable, Void>, TableCell<PasswordRequestTable, Void>> cellFactory = new Callback<TableColumn<PasswordRequestTable, Void>, TableCell<PasswordRequestTable, Void>>() {
			@Override
			public TableCell<PasswordRequestTable, Void> call(final TableColumn<PasswordRequestTable, Void> param) {
				final TableCell<PasswordRequestTable, Void> cell = new TableCell<PasswordRequestTable, Void>() {

					private final Button btn = new Button("");
					{
						btn.setGraphic(
								new ImageView(new Image(ClassLoader.getSystemResourceAsStream("icon/view-file.png"))));
						btn.setStyle("-fx-cursor: hand;-fx-background-color:transparent;");
						btn.setOnAction((ActionEvent event) -> {
							// Finds the clicked row by index in the cell's own table, then reads
							// the full request from hm with the same TransId + CurrentStatusId key
							// used when the map was filled.
							PasswordRequestTable data = getTableView().getItems().get(getIndex());
							trans_id = data.getTransID();
							String curr_stat_id = data.getCurrentStatusID();
							String key = trans_id + curr_stat_id;
							PasswordRequest pwdrq = hm.get(key);
							// Stored in a field because the popup's Approve and Reject buttons
							// call approveReject(false), which sends trans_id and this int.
							curr_status_id = Integer.parseInt(pwdrq.currentStatusId);
							String service_pwd = pwdrq.service;
							String requestedBy = pwdrq.requestedBy;
							String requestedOn = pwdrq.requestedOn;
							String requestedTill = pwdrq.requestedTill;
							String requestID = pwdrq.requestId;
							String description = pwdrq.description;
							String currentStatus = pwdrq.currentStatus;
							String currentStatusId = pwdrq.currentStatusId;
							String TransID = pwdrq.transId;
							// Asks the server whether this user may act on the request; any
							// "Success" value other than true shows the returned ErrorMessage and
							// opens no popup.
							JSONObject obj = APIController.approveRejectCheck(userID, trans_id, curr_status_id);
							if (!Boolean.parseBoolean(String.valueOf(obj.get("Success")))) {
								PAMApplication.displayErrorAlert((String) obj.get("ErrorMessage"), false, true);
							} else {
								BorderPane header_bp = new BorderPane();
								// Records where in the header the mouse went down; the drag
								// handler below places the stage at the screen position minus this
								// offset.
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
								Label header_label = new Label("Password Request");
								header_label.setStyle("-fx-text-fill: white;");
								PAMApplication n1 = new PAMApplication();
								header_label.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
								header_label.setId("header_label");

								Label header_label1 = new Label("Approve/Reject");
								header_label1.setStyle("-fx-text-fill: white; -fx-font-size: 16px;");
								header_label1.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
								header_label1.setId("header_label");

								Button close = new Button();
								close.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
								close.setGraphic(
										new ImageView(new Image(ClassLoader.getSystemResourceAsStream("icon/closeWhite.png"))));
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
								header_bp.setPadding(new Insets(5, 5, 5, 5));

								VBox content_parent;

								content_parent = new VBox(20);

								content_parent.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
								content_parent.setId("menubox");

								content_parent.setPadding(new Insets(5, 5, 5, 5));

								Label lblService = new Label("Service : " + service_pwd);
								Label lblRequestedBy = new Label("Requested By : " + requestedBy);
								Label lblRequestedOn = new Label("Requested On : " + requestedOn);
								Label lblRequestedTill = new Label("Requested Till : " + requestedTill);
								Label lblRequestID = new Label("Request ID : " + requestID);
								Label lblDescription = new Label("Description : " + description);
								Label lblCurrentStatus = new Label("Current Status : " + currentStatus);
								Label lblTransID = new Label("Transaction ID: " + TransID);
								Label lblComment1 = new Label("Comments : ");
								TextArea txtApproveComment = new TextArea();
								txtApproveComment.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
								txtApproveComment.setPrefHeight(20);
								txtApproveComment.setPrefWidth(600);

								Button approve = new Button("Approve");
								approve.setPrefHeight(10);
								approve.setPrefWidth(65);
								approve.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
								approve.setId("commnButtonCSS");
								// Takes the typed comment into approveComment before approveReject
								// reads it, then refreshes the list so the handled request reloads
								// from the server.
								approve.setOnAction(new EventHandler<ActionEvent>() {

									@Override
									public void handle(ActionEvent event) {

										approveComment = txtApproveComment.getText();
										type = "approve";
										approveReject(false);
										refreshList.fire();
									}
								});

								Button reject = new Button("Reject");
								reject.setPrefHeight(10);
								reject.setPrefWidth(65);
								reject.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
								reject.setId("commnButtonCSS");
								reject.setOnAction(new EventHandler<ActionEvent>() {

									@Override
									public void handle(ActionEvent event) {
										approveComment = txtApproveComment.getText();
										type = "reject";
										approveReject(false);
										refreshList.fire();
									}
								});
								
								GridPane gridPane = new GridPane();
								gridPane.add(lblRequestedBy, 0, 1, 1, 1);
								gridPane.add(lblRequestedOn, 0, 2, 1, 1);
								gridPane.add(lblRequestedTill, 0, 3, 1, 1);
								gridPane.add(lblService, 0, 4, 1, 1);
								gridPane.add(lblCurrentStatus, 0, 5, 1, 1);
								gridPane.add(lblDescription, 0, 7, 1, 1);
								gridPane.setHgap(8);
								gridPane.setVgap(10);
								gridPane.setPadding(new Insets(0, 10, 0, 10));
								
								GridPane gridPanApproveRejectComment = new GridPane();
								GridPane gridPanApproveRejectBnts = new GridPane();
								gridPanApproveRejectComment.add(lblComment1, 0, 1, 1, 1);
								gridPanApproveRejectComment.add(txtApproveComment, 0, 2, 1, 1);
								gridPanApproveRejectBnts.add(approve, 0, 0, 1, 1);
								gridPanApproveRejectBnts.add(reject, 1, 0, 1, 1);
								gridPanApproveRejectComment.setHgap(8);
								gridPanApproveRejectComment.setVgap(10);
								gridPanApproveRejectBnts.setHgap(8);
								gridPanApproveRejectBnts.setVgap(10);
								gridPanApproveRejectComment.setPadding(new Insets(0, 10, 0, 10));
								gridPanApproveRejectBnts.setPadding(new Insets(0, 10, 0, 10));
								content_parent.getChildren().addAll(gridPane, gridPanApproveRejectComment, gridPanApproveRejectBnts);
								
								// The header bar goes in the top slot and the details, comment box
								// and buttons in the centre of a fixed 400 × 400 scene.
								BorderPane scene_bp = new BorderPane(content_parent, header_bp, null, null, null);
								Scene scene_alert = new Scene(scene_bp, 400, 400);

								stage_alert = new Stage();
								stage_alert.setAlwaysOnTop(true);
								stage_alert.initModality(Modality.APPLICATION_MODAL);
								stage_alert.initStyle(StageStyle.UNDECORATED);
								stage_alert.initOwner(PAMApplication.getprimaryStage());
								stage_alert.setScene(scene_alert);
								// Blocks this handler until the popup closes, through its close
								// button or through approveReject, so the two calls after it run
								// only once it is gone.
								stage_alert.showAndWait();
								stage_alert.requestFocus();
								stage_alert.alwaysOnTopProperty();
							}
						});
					}

					// Cells with no row show nothing; filled cells reuse the single button made
					// for this cell.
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
		tableViewPwdReq.getColumns().add(colBtn);
		// Makes a new CheckBox for each cell request, ticked from getStatus, and writes every
		// change back with setStatus. addStyleToTable replaces this factory when it runs
		// afterwards.
		select.setCellValueFactory(
				new Callback<TableColumn.CellDataFeatures<PasswordRequestTable, CheckBox>, ObservableValue<CheckBox>>() {
					@Override
					public ObservableValue<CheckBox> call(
							TableColumn.CellDataFeatures<PasswordRequestTable, CheckBox> arg0) {
						PasswordRequestTable user = arg0.getValue();
						CheckBox checkBox = new CheckBox();
						checkBox.selectedProperty().setValue(user.getStatus());
						checkBox.selectedProperty().addListener(new ChangeListener<Boolean>() {

							@Override
							public void changed(ObservableValue<? extends Boolean> ov, Boolean old_val, Boolean new_val) {

								user.setStatus(new_val);
							}

						});
						return new SimpleObjectProperty<CheckBox>(checkBox);
					}
				});

	}

	/**
	 * Sends one approve or reject call for a set of {TransID, CurrentStatusID} entries, using the
	 * current type and approveComment. It then closes any popup and shows the server's message, or
	 * "Error!" when the reply is null.
	 */
	@FXML
	public void approveReject(Boolean isMainButtonClicked) {
		ObservableList<PasswordRequestTable> data = tableViewPwdReq.getItems();
		JSONArray objectArray = new JSONArray();
		// Bulk mode: each row on the current page whose select CheckBox is ticked adds one entry
		// with its status id as a string; with none ticked the array is empty and is still sent.
		if (isMainButtonClicked) {
			for (PasswordRequestTable item : data) {
				if (item.getSelect().isSelected()) {
					JSONObject object = new JSONObject();
					object.put("TransID", item.getTransID());
					object.put("CurrentStatusID", item.getCurrentStatusID());
					objectArray.add(object);
				}
			}
		} else {
			// Popup mode: a single entry from the fields set by the View button, with the status
			// id as an int.
			JSONObject object = new JSONObject();
			object.put("TransID", trans_id);
			object.put("CurrentStatusID", curr_status_id);
			objectArray.add(object);

		}
		String approveRejectPopUpMsg = APIController.passwordApproveReject(userID, approveComment, type, objectArray);
		if (stage_alert != null) {
			stage_alert.close();
		}
		if (approveRejectPopUpMsg != null) {
			PAMApplication.displayErrorAlert(approveRejectPopUpMsg, false, false);
		} else {
			PAMApplication.displayErrorAlert("Error!", false, true);
		}

	}

}
