/*
 * Loads line-of-business to VPN server mappings from APIController and shows them in a paginated
 * JavaFX table with a delete button on each row. Users can also filter the rows or map a new pair
 * in a modal dialog. initialize fetches the data through parseLOBVPNServerList, which also fills
 * the drop-down lists and lookup maps. preparTableData then wraps pages of 14 rows in a Pagination
 * whose page factory builds a fresh table per page via createPage. The refresh button is the
 * common reload path: saving, deleting and closing the add dialog all fire it. addNew needs
 * parseLOBVPNServerList to have run first, since its drop-downs come from the lists that call
 * fills.
 */
package com.jaldetra.controller;

import com.jaldetra.model.DropDownData;
import com.jaldetra.model.LOBVPNServer;
import com.jaldetra.model.LOBVPNServerTable;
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
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.Pagination;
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

public class LOBVPNServerController implements Initializable {

	/**
	 * Static, so the add and delete dialogs share them: the scene point where the header was
	 * pressed, subtracted from the screen position while dragging so the undecorated dialog
	 * follows the cursor.
	 */
	static double xOffsetStage1 = 0;
	static double yOffsetStage1 = 0;
	/**
	 * Read once when the controller is built; Integer.parseInt throws NumberFormatException unless
	 * PAMApplication.userID_mail holds a plain integer. Every API request here sends this value,
	 * as a number to the fetch and as a string in save and delete requests.
	 */
	int userID = Integer.parseInt(PAMApplication.userID_mail);

	/**
	 * Used only to reach its appIcons map and to resolve /style.css as a class-path resource.
	 */
	public static PAMApplication n1 = new PAMApplication();

	/**
	 * Filled by parseLOBVPNServerList with one entry per LOBId. The map is not reset between
	 * loads, so keys from earlier fetches stay until a later fetch reuses them.
	 */
	public HashMap<String, LOBVPNServer> LOBVPVServerHM = new HashMap<String, LOBVPNServer>();
	/**
	 * Keyed by drop-down name plus its position in LOBNameList, so duplicate names can coexist.
	 * The Save handler in addNew rebuilds the same key from the selected text and index to find
	 * the Id.
	 */
	public HashMap<String, DropDownData> LOBNameHM = new HashMap<String, DropDownData>();
	/**
	 * Same keying as LOBNameHM, for the VPN server list.
	 */
	public HashMap<String, DropDownData> VPNServerHM = new HashMap<String, DropDownData>();
		
	/**
	 * Replaced by fresh lists on every parseLOBVPNServerList call; addNew fills its combo boxes
	 * from these two.
	 */
	public List<DropDownData> LOBNameList = null;
	public List<DropDownData> VPNServerList = null;
	public List<LOBVPNServerTable> LOBVPNServerList = null;
	public List<LOBVPNServerTable> listb = new ArrayList<LOBVPNServerTable>();
	
	/**
	 * Injected by FXMLLoader, but createPage assigns a new TableView for every page it builds.
	 * After that this field points at the most recently built page table, which is the one
	 * addStyleToTable and addDeleteButtonToTable change.
	 */
	@FXML
	private TableView<LOBVPNServerTable> tableView;
	/**
	 * The same five column objects are added to every page table that createPage builds.
	 */
	@FXML
	private TableColumn<LOBVPNServerTable, String> LOBName;
	@FXML
	private TableColumn<LOBVPNServerTable, String> LOBDescription;
	@FXML
	private TableColumn<LOBVPNServerTable, String> AssignedBy;
	@FXML
	private TableColumn<LOBVPNServerTable, String> AssignedOn;
	@FXML
	private TableColumn<LOBVPNServerTable, String> IPAddress;
	private TextField inputText;
	/**
	 * Holds the header row at index 0 and, when there are rows, the pagination anchor below it.
	 * preparTableData clears it, so callers re-add the header afterwards.
	 */
	@FXML
	VBox vbox;
	
	protected static Stage stage_alertMsg = new Stage();
	/**
	 * Reassigned to a new Stage each time a dialog opens, so the close, Cancel, Save and Delete
	 * handlers act on the most recently opened dialog.
	 */
	Stage stage_alert = new Stage();
	
	Button refreshList;
	TextField txtSearch;
	private Button btnSearch;
	private Label lblSearch;
	
	TilePane headerBP = new TilePane();
	
	private Button btnAddNew;
	
	List<LOBVPNServerTable> parseLOBVPNServerList;
	
	/**
	 * Each Pagination page holds one TableView, so the loop in createPage runs once per page.
	 */
	public int itemsPerPage() {
		return 1;
	}

	/**
	 * Rows per page table; also sets the page count in preparTableData and the table height in
	 * addStyleToTable.
	 */
	public int rowsPerPage() {
		return 14;
	}

	/**
	 * Reusable buffer of rows matching the search text, rebuilt from the full list on each change
	 * of the search field.
	 */
	ObservableList<LOBVPNServerTable> filteredData = FXCollections.observableArrayList();
	/**
	 * Row count of the list last passed to preparTableData. The page factory reads this field when
	 * a page is requested, not the value it had when the Pagination was built.
	 */
	int size = 0;
		
	/**
	 * Because the controller implements Initializable, FXMLLoader calls the two-argument
	 * initialize below rather than this empty one.
	 */
	@FXML
	private void initialize() {
		
	}
	
	public void initialize(URL location, ResourceBundle resources) {
		

		// Fetch first: the table, the delete column and the add dialog all read the lists this
		// call fills.
		parseLOBVPNServerList = parseLOBVPNServerList();
		preparTableData(parseLOBVPNServerList);
		// Adds the delete column to whichever table the tableView field holds now. Page tables
		// built later get their own column through addStyleToTable when the loaded list has rows.
		addDeleteButtonToTable();
		
		refreshList = new Button();
		btnAddNew = new Button("Add New");
		
		txtSearch = new TextField();
		btnSearch = new Button("Search");
		lblSearch = new Label("");	
		
		txtSearch.setPromptText("search");
		txtSearch.getStylesheets().add("/css/Table.css");
		txtSearch.getStyleClass().add("txtSearch");
		this.vbox.getStylesheets().add("/css/Table.css");
		this.refreshList.setGraphic(new ImageView(LOBVPNServerController.n1.appIcons.get("refreshList")));
		this.refreshList.setStyle("-fx-cursor: hand;-fx-background-color:transparent;");
		btnSearch.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
		btnSearch.setId("commnButtonCSS");
		
		GridPane gridPaneLeft=new GridPane();
		gridPaneLeft.add(btnAddNew, 2, 0, 1, 1);
		gridPaneLeft.add(refreshList, 4, 0, 1, 1);
		gridPaneLeft.setHgap(2);
		
		GridPane gridPaneRight=new GridPane();
		gridPaneRight.add(txtSearch, 0, 0, 1, 1);
		gridPaneRight.add(lblSearch, 1, 0, 1, 1);
		
		// BorderPane arguments run center, top, right, bottom, left, so the search field sits on
		// the right and Add New plus refresh on the left. This local shadows the TilePane field of
		// the same name, and the handlers below capture this BorderPane.
		BorderPane headerBP = new BorderPane(null, null,gridPaneRight, null, gridPaneLeft);
		headerBP.setPadding(new Insets(5.0,10.0,5.0,1.0));
		
		// Index 0 keeps the header above the table area that preparTableData put into vbox.
		this.vbox.getChildren().add(0, headerBP);
		
		refreshList.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent event) {
				// The list is nulled before the search field is cleared. When clear fires the
				// listener because text was present, the listener then skips filtering the old
				// rows.
				parseLOBVPNServerList = null;
				txtSearch.clear();
				parseLOBVPNServerList = parseLOBVPNServerList();
				preparTableData(parseLOBVPNServerList);
				txtSearch.setText("");
				// preparTableData clears vbox only when it has rows, so the header needs re-adding
				// only then; on an empty result the existing header stays.
				if (parseLOBVPNServerList != null && !parseLOBVPNServerList.isEmpty()) {
					vbox.getChildren().add(0, headerBP);
				}
			}
		});
		
		txtSearch.textProperty().addListener(new ChangeListener<String>() {
			@Override
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
					
				// Each change rebuilds the matches from the full loaded list, so deleting
				// characters widens the result again; an empty field matches every row.
				filteredData.clear();
				if (parseLOBVPNServerList != null) {
					for (LOBVPNServerTable t : parseLOBVPNServerList) {
						if (matchesFilter(t)) {
							filteredData.add(t);
						}
					}
					
					// When nothing matches, a message dialog opens and the table keeps its
					// previous result; this happens on every change that leaves no match.
					if (filteredData.size() > 0) {
						vbox.getChildren().clear();
						// A copy is passed because page tables take subLists of the list only when
						// each page is shown, and filteredData is cleared on the next change of
						// the search text.
						preparTableData(new ArrayList<LOBVPNServerTable>(filteredData));
						vbox.getChildren().add(0, headerBP);
					} else {
						PAMApplication.messageDialog("Table Search","No Data Found for your search", "", PAMApplication.getprimaryStage());
					}
				}
			}
		});
		
		btnAddNew.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
		btnAddNew.setId("commnButtonCSS");
		
		btnAddNew.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
            	// addNew blocks in showAndWait until the dialog closes, so the refresh below runs
            	// after Save, Cancel or close alike.
            	addNew();
            	refreshList.fire();
            }
        });			
	}
	
	/**
	 * Case-insensitive substring test over IP address, LOB name, description, assigned by and
	 * assigned on, in that order, stopping at the first hit. Example: filter "VPN" becomes "vpn"
	 * and matches a description "Branch VPN". For a non-empty filter, each of the five getters
	 * must return a non-null string.
	 */
	final boolean matchesFilter(LOBVPNServerTable searcInfo) {
		String filterString = txtSearch.textProperty().getValue();
		if ((filterString == null) || (filterString.isEmpty())) {
			return true;
		}

		String lowerCaseFilterString = filterString.toLowerCase();

		if (searcInfo.getIPAddress().toLowerCase().indexOf(lowerCaseFilterString) != -1) {
			return true;
		} else if (searcInfo.getLOBName().toLowerCase().indexOf(lowerCaseFilterString) != -1) {
			return true;
		} else if (searcInfo.getLOBDescription().toLowerCase().indexOf(lowerCaseFilterString) != -1) {
			return true;
		} else if (searcInfo.getAssignedBy().toLowerCase().indexOf(lowerCaseFilterString) != -1) {
			return true;
		} else if (searcInfo.getAssignedOn().toLowerCase().indexOf(lowerCaseFilterString) != -1) {
			return true;
		}

		return false;
	}
	
	/**
	 * Builds a Pagination over the list. For a null or empty list it leaves vbox alone and clears
	 * the current table instead. Page tables take subLists of the passed list when each page is
	 * shown.
	 */
	public void preparTableData(List<LOBVPNServerTable> list) {
			
		AnchorPane anchor = new AnchorPane();
		if (list != null) {

			size = list.size();
			// Page count is size divided by 14, rounded up: 30 rows give 30 / 14 + 1 = 3 pages,
			// and 28 rows give exactly 2.
			Pagination pagination = new Pagination(
					(size % rowsPerPage() == 0 ? size / rowsPerPage() : size / rowsPerPage() + 1), 0);
			pagination.setMaxPageIndicatorCount(10);
			pagination.getStylesheets().add("/css/Table.css");

			// An empty list or a page index beyond size / 14 + 1 yields null; otherwise createPage
			// builds a fresh table for that page.
			pagination.setPageFactory(new Callback<Integer, Node>() {
				@Override
				public Node call(Integer pageIndex) {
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
		}
		else {
			size = 0;
		}
		// With rows, vbox is cleared and gets only the pagination anchor, which removes the
		// header; callers put it back.
		if (size == 0) {
			this.tableView.getItems().clear();
			addStyleToTable();
		} else {
			vbox.getChildren().clear();
			vbox.getChildren().add(anchor);
		}
	}
	
	/**
	 * Configures the table in the tableView field: a delete column when the loaded list has rows,
	 * property bindings for the five columns, a fixed height and header icons.
	 */
	public void addStyleToTable() {
		if (parseLOBVPNServerList != null && !parseLOBVPNServerList.isEmpty()) {
			addDeleteButtonToTable();
		}
		
		// PropertyValueFactory looks up each name on LOBVPNServerTable as a property or getter,
		// e.g. "LOBName" reads getLOBName. These strings must keep matching the model's accessors.
		this.LOBName.setCellValueFactory(new PropertyValueFactory<>("LOBName"));
		this.LOBDescription.setCellValueFactory(new PropertyValueFactory<>("LOBDescription"));
		this.AssignedOn.setCellValueFactory(new PropertyValueFactory<>("AssignedOn"));
		this.AssignedBy.setCellValueFactory(new PropertyValueFactory<>("AssignedBy"));
		this.IPAddress.setCellValueFactory(new PropertyValueFactory<>("IPAddress"));

		// Height is fixed at 35 * (14 + 1) = 525 pixels, room for the header plus a full page of
		// rows. Min and max are bound to pref so the table neither grows nor shrinks.
		this.tableView.setFixedCellSize(35);
		this.tableView.prefHeightProperty().bind(this.tableView.fixedCellSizeProperty().multiply(rowsPerPage() + 1));
		this.tableView.minHeightProperty().bind(this.tableView.prefHeightProperty());
		this.tableView.maxHeightProperty().bind(this.tableView.prefHeightProperty());
		this.tableView.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);

		// All five data columns get the same maximum width under the constrained resize policy set
		// above.
		LOBName.setMaxWidth(1f * Integer.MAX_VALUE * 19);
		LOBDescription.setMaxWidth(1f * Integer.MAX_VALUE * 19);
		AssignedBy.setMaxWidth(1f * Integer.MAX_VALUE * 19);
		AssignedOn.setMaxWidth(1f * Integer.MAX_VALUE * 19);
		IPAddress.setMaxWidth(1f * Integer.MAX_VALUE * 19);		

		// One Image backs five ImageViews; an Image can be shared, while each ImageView node may
		// appear only once in the scene graph.
		Image img = n1.appIcons.get("ascending-descending");
		LOBName.setGraphic(new ImageView(img));
		LOBDescription.setGraphic(new ImageView(img));
		AssignedOn.setGraphic(new ImageView(img));
		IPAddress.setGraphic(new ImageView(img));
		AssignedBy.setGraphic(new ImageView(img));		

	}
	
	/**
	 * Builds the table for one page. It replaces the tableView field, so addStyleToTable and its
	 * delete column act on this new table.
	 */
	public TableView createPage(int pageIndex, int size, List<LOBVPNServerTable> list) {

		int page;
		int lastIndex = 0;
		tableView = new TableView();

		// displace is the row count on a partly filled last page, and 0 when size is an exact
		// multiple of 14.
		int displace = size % rowsPerPage();

		// Both branches give size / 14, the index of the page holding leftover rows. Example: 30
		// rows give displace 2 and lastIndex 2, so page 2 shows subList(28, 30) while pages 0 and
		// 1 show 14 rows each. For 28 rows lastIndex is also 2, but only pages 0 and 1 exist, so
		// both take the full-page branch.
		if (displace > 0) {
			lastIndex = size / rowsPerPage();
		} else {
			lastIndex = size % rowsPerPage() == 0 ? size / rowsPerPage() : size / rowsPerPage() - 1;
		}

		// With itemsPerPage at 1 the loop body runs once, for i equal to pageIndex.
		page = pageIndex * itemsPerPage();
		tableView.getColumns().addAll(LOBName, LOBDescription, AssignedBy, AssignedOn, IPAddress);
		for (int i = page; i < page + itemsPerPage(); i++) {
			if (lastIndex == pageIndex) {
				tableView.setItems(FXCollections.observableArrayList(
						list.subList(pageIndex * rowsPerPage(), pageIndex * rowsPerPage() + (displace))));
			} else {
				tableView.setItems(FXCollections.observableArrayList(list.subList(pageIndex * rowsPerPage(),
						pageIndex * rowsPerPage() + rowsPerPage())));
			}
			addStyleToTable();
		}
		return tableView;
	}
	
	/**
	 * Calls the API once and rebuilds the table rows and both drop-down lists from its three
	 * arrays. The response must hold LOBVPNServerDetail, LOBDetails and VPNServerDetails as
	 * arrays. Every field read must be a JSON string or absent, since each value is cast to
	 * String.
	 */
	final List<LOBVPNServerTable> parseLOBVPNServerList() {
		
		LOBVPNServerList = new ArrayList<LOBVPNServerTable>();
    	LOBNameList = new ArrayList<DropDownData>();
    	VPNServerList = new ArrayList<DropDownData>();
		JSONObject VPNServerData = APIController.GetLOBVPNServerDetails(userID);
		JSONArray LOBVPNServerDataList = (JSONArray) VPNServerData.get("LOBVPNServerDetail");
		JSONArray LOBNameDataList = (JSONArray) VPNServerData.get("LOBDetails");
		JSONArray VPNServerDataList = (JSONArray) VPNServerData.get("VPNServerDetails");
		
    	// Each row feeds two structures: a LOBVPNServerTable for display and a LOBVPNServer for
    	// the map keyed by LOBId.
    	for (int i = 0; i < LOBVPNServerDataList.size(); i++) {
			JSONObject obj = (JSONObject) LOBVPNServerDataList.get(i);
			LOBVPNServerTable LOBVPNSeverDetl = new LOBVPNServerTable();
			LOBVPNSeverDetl.setLOBId((String) obj.get("LOBId"));
			LOBVPNSeverDetl.setLOBName((String) obj.get("LOBName"));
			LOBVPNSeverDetl.setLOBDescription((String) obj.get("LOBDescription"));
			LOBVPNSeverDetl.setAssignedOn((String) obj.get("AssignedOn"));
			LOBVPNSeverDetl.setAssignedBy((String) obj.get("AssignedBy"));
			LOBVPNSeverDetl.setModifiedBy((String) obj.get("ModifiedBy"));
			LOBVPNSeverDetl.setModifiedOn((String) obj.get("ModifiedOn"));
			LOBVPNSeverDetl.setVPNServerId((String) obj.get("VPNServerId"));
			LOBVPNSeverDetl.setIPAddress((String) obj.get("IPAddress"));

			LOBVPNServerList.add(LOBVPNSeverDetl);

			String key = LOBVPNSeverDetl.getLOBId();
			LOBVPNServer VPNHM = new LOBVPNServer();
			VPNHM.LOBId = (String)obj.get("LOBId");
			VPNHM.LOBName = (String)obj.get("LOBName");
			VPNHM.LOBDescription = (String)obj.get("LOBDescription");
			VPNHM.VPNServerId = (String)obj.get("VPNServerId");
			VPNHM.AssignedBy = (String)obj.get("AssignedBy");
			VPNHM.AssignedOn = (String)obj.get("AssignedOn");
			VPNHM.ModifiedOn = (String)obj.get("ModifiedOn");
			VPNHM.ModifiedBy = (String)obj.get("ModifiedBy");
			VPNHM.IPAddress = (String)obj.get("IPAddress");
			
			// Keyed by LOBId, so when two rows share an LOBId the later one wins.
			LOBVPVServerHM.put(key, VPNHM);
			
		}
    	
		// Example of the keys below: a second entry named "Sales", at index 1, is stored under
		// "Sales1". addNew adds combo items in this same order, so the selected index matches i.
		for (int i = 0; i < LOBNameDataList.size(); i++) {
			JSONObject obj = (JSONObject) LOBNameDataList.get(i);
			DropDownData LOBNameObj = new DropDownData();
			LOBNameObj.Id = (String) obj.get("Id");
			LOBNameObj.Name = (String) obj.get("Name");

			LOBNameList.add(LOBNameObj);

			String key = LOBNameObj.Name + i; // Using index to uniquely identify duplicate names
			LOBNameHM.put(key, LOBNameObj);
		}
		
		// Same loading and keying as the LOB list, for the VPN server drop-down.
		for (int i = 0; i < VPNServerDataList.size(); i++) {
			JSONObject obj = (JSONObject) VPNServerDataList.get(i);
			DropDownData VPNServerObj = new DropDownData();
			VPNServerObj.Id = (String) obj.get("Id");
			VPNServerObj.Name = (String) obj.get("Name");

			VPNServerList.add(VPNServerObj);

			String key = VPNServerObj.Name+i; // Using index to uniquely identify duplicate names
			VPNServerHM.put(key, VPNServerObj);
		}
		
		
		return LOBVPNServerList;
	}
	
	/**
	 * Adds a column of per-row delete buttons to the table in the tableView field. Clicking one
	 * opens a modal confirmation. Delete then sends a delete request with the row's LOBId and
	 * VPNServerId, shows the reply and reloads the list.
	 */
	private void addDeleteButtonToTable() {
		TableColumn<LOBVPNServerTable, Void> colBtn = new TableColumn<>("");
		colBtn.setMaxWidth(8589934592d);

		Callback<TableColumn<LOBVPNServerTable, Void>, TableCell<LOBVPNServerTable, Void>> cellFactory = new Callback<TableColumn<LOBVPNServerTable, Void>, TableCell<LOBVPNServerTable, Void>>() {
			@Override
			public TableCell<LOBVPNServerTable, Void> call(final TableColumn<LOBVPNServerTable, Void> param) {
				final TableCell<LOBVPNServerTable, Void> cell = new TableCell<LOBVPNServerTable, Void>() {

					private final Button btn = new Button("");
					// Each cell makes its own PAMApplication for icons and the stylesheet,
					// shadowing the static n1.
					PAMApplication n1 = new PAMApplication();

					{
						btn.setGraphic(new ImageView(n1.appIcons.get("delete")));
						btn.setStyle("-fx-cursor: hand;-fx-background-color:transparent;");
						btn.setOnAction(event -> {
							// The row item is read from the cell's current index when the button
							// is clicked, and captured for the Delete handler.
							LOBVPNServerTable data = getTableView().getItems().get(getIndex());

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
							btnCancel.getStylesheets()
									.add(n1.getClass().getResource("/style.css").toExternalForm());
							btnCancel.setId("commnButtonCSS");

							Button btnDelete = new Button("Delete");
							btnDelete.setPrefHeight(10);
							btnDelete.getStylesheets()
									.add(n1.getClass().getResource("/style.css").toExternalForm());
							btnDelete.setId("commnButtonCSS");

							close.setOnAction(new EventHandler<ActionEvent>() {
								public void handle(ActionEvent event) {
									stage_alert.close();
								}
							});
							
							btnDelete.setOnAction(new EventHandler<ActionEvent>() {
		                        @Override
		                        public void handle(ActionEvent event) {
		                        	JSONObject object = new JSONObject();
									object.put("ActionType", "delete");
									object.put("UserId", Integer.toString(userID));
									// The IDs sent come from the row object itself.
									object.put("LOBId", data.getLOBId());
									object.put("VPNServerId", data.getVPNServerId());
									String saveLOBVPNServerMsg = APIController.saveLOBVPNServer(object);
									stage_alert.close();
									// A null reply from saveLOBVPNServer is shown as a fixed error
									// text; any other reply is shown as returned.
									String message = (saveLOBVPNServerMsg!=null) ? saveLOBVPNServerMsg : "Error! in deleting VPN Server";
									PAMApplication.messageDialog("Delete VPN Server",message,"", PAMApplication.getprimaryStage());
									// Reloads so the table reflects the server's rows after the
									// delete.
									refreshList.fire();
		                        }
		                    });

							btnCancel.setOnAction(new EventHandler<ActionEvent>() {
		                        @Override
		                        public void handle(ActionEvent event) {
		                        	stage_alert.close();
		                        }
		                    });
							
							header_bp.setOnMousePressed(new EventHandler<MouseEvent>() {
								@Override
								public void handle(MouseEvent event) {
									// Stores where in the scene the header was pressed. Example:
									// pressed at scene (30, 10) and dragged to screen (500, 300),
									// the dialog moves to (470, 290).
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
							header_bp.getStylesheets()
									.add(n1.getClass().getResource("/style.css").toExternalForm());
							header_bp.setId("header_bp");

							header_bp.setPadding(new Insets(5, 5, 5, 5));
							HBox hboxButtons = new HBox(10);
							hboxButtons.getChildren().addAll(btnDelete,btnCancel);
							bottom_bp.setRight(hboxButtons);
							bottom_bp.getStylesheets()
									.add(n1.getClass().getResource("/style.css").toExternalForm());
							bottom_bp.setId("common_bottom_bp");
							
							Label lblConfirm = new Label("Are you sure you want to delete?");

							GridPane gridPane = new GridPane();
							gridPane.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
							gridPane.setId("menubox");
							gridPane.add(lblConfirm, 0, 0, 1, 1);
							
							gridPane.setHgap(5);
							gridPane.setVgap(8);
							gridPane.setAlignment(Pos.CENTER_LEFT);
							gridPane.setPadding(new Insets(5, 5, 5, 5));
							BorderPane scene_bp = new BorderPane(gridPane, header_bp, null, bottom_bp, null);
							Scene scene_alert = new Scene(scene_bp, 440, 140);

							// A new Stage is made per dialog because initStyle, initModality and
							// initOwner must be called before a stage is first shown.
							stage_alert = new Stage();
							stage_alert.setAlwaysOnTop(true);
							stage_alert.initStyle(StageStyle.UNDECORATED);
							stage_alert.initModality(Modality.APPLICATION_MODAL);
							stage_alert.initOwner(PAMApplication.getprimaryStage());
							stage_alert.setScene(scene_alert);
							// showAndWait blocks this handler until the dialog closes.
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
	 * Opens a modal dialog with LOB and VPN server drop-downs and saves the chosen pair as an
	 * insert request. It reads LOBNameList, VPNServerList and the two name maps, so
	 * parseLOBVPNServerList must have run first.
	 */
	final void addNew() {
		
		DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
		BorderPane header_bp = new BorderPane();
		BorderPane bottom_bp = new BorderPane();

		Label header_label = new Label("Map LOB/VPN Server");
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

		Label lblLOBName = new Label("LOB:  ");
		Label lblVPNServer = new Label("VPN Server:  ");
					
		ComboBox<String> LOBNameBox = new ComboBox<>();
		ComboBox<String> VPNServerBox = new ComboBox<>();
		LOBNameBox.getItems().clear();
		VPNServerBox.getItems().clear();
		LOBNameBox.getStylesheets()
				.add(n1.getClass().getResource("/style.css").toExternalForm());
		VPNServerBox.getStylesheets()
		.add(n1.getClass().getResource("/style.css").toExternalForm());
		LOBNameBox.setId("combo-box");
		VPNServerBox.setId("combo-box");		

		VPNServerBox.setEditable(false);
		LOBNameBox.setEditable(false);
		
		// Items are added in list order, so each item's index equals the position i used in its
		// LOBNameHM key.
		for (int i = 0; i < LOBNameList.size(); i++) {
			DropDownData obj = LOBNameList.get(i);
			LOBNameBox.getSelectionModel().select(LOBNameList.get(0).Name);
			LOBNameBox.getItems().add(obj.Name);
		}
		
		for (int i = 0; i < VPNServerList.size(); i++) {
			DropDownData obj = VPNServerList.get(i);
			VPNServerBox.getSelectionModel().select(VPNServerList.get(0).Name);
			VPNServerBox.getItems().add(obj.Name);
		}
							
		btnSave.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {

				JSONObject object = new JSONObject();
				object.put("ActionType", "insert");
				object.put("UserId", Integer.toString(userID));				
				// The key is the selected text plus the selected index: "Sales" selected at index
				// 1 becomes "Sales1", whose Id is sent. Both boxes need a selection, since with
				// nothing selected getSelectedItem returns null.
				object.put("LOBId", LOBNameHM.get(LOBNameBox.getSelectionModel().getSelectedItem().toString().trim() + LOBNameBox.getSelectionModel().getSelectedIndex()).Id.toString());
				object.put("VPNServerId", VPNServerHM.get(VPNServerBox.getSelectionModel().getSelectedItem().toString().trim() + VPNServerBox.getSelectionModel().getSelectedIndex()).Id.toString());
				// The reply is shown as returned and the list reloads. After this dialog closes,
				// the Add New handler reloads it once more.
				String saveLOBVPNServerMsg = APIController.saveLOBVPNServer(object);
				stage_alert.close();
				PAMApplication.messageDialog("Save LOB VPN Server", saveLOBVPNServerMsg, "", PAMApplication.getprimaryStage());
				refreshList.fire();
			}
		});

		btnCancel.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
            	stage_alert.close();
            }
        });

		HBox hboxButtons = new HBox(10);
		hboxButtons.getChildren().addAll(btnSave, btnCancel);
		bottom_bp.setRight(hboxButtons);
		bottom_bp.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
		bottom_bp.setId("common_bottom_bp");

		GridPane gridPane = new GridPane();
		gridPane.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
		gridPane.setId("menubox");
		gridPane.add(lblLOBName, 0, 0, 1, 1);
		gridPane.add(LOBNameBox, 1, 0, 1, 1);
		gridPane.add(lblVPNServer, 0, 1, 1, 1);
		gridPane.add(VPNServerBox, 1, 1, 1, 1);
		
		gridPane.setHgap(15);
		gridPane.setVgap(20);
		gridPane.setAlignment(Pos.CENTER_LEFT);
		gridPane.setPadding(new Insets(5, 5, 5, 20));
		
		BorderPane scene_bp = new BorderPane(gridPane, header_bp, null, bottom_bp, null);
		Scene scene_alert = new Scene(scene_bp, 420, 250);

		// Same one-stage-per-dialog pattern as the delete confirmation; showAndWait returns only
		// once Save, Cancel or close shuts the dialog.
		stage_alert = new Stage();
		stage_alert.setAlwaysOnTop(true);
		stage_alert.initStyle(StageStyle.UNDECORATED);
		stage_alert.initModality(Modality.APPLICATION_MODAL);
		stage_alert.initOwner(PAMApplication.getprimaryStage());
		stage_alert.setScene(scene_alert);
		stage_alert.showAndWait();
		stage_alert.requestFocus();		
	}
}
