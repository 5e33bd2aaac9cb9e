/*
 * Shows the signed-in user's delegations in a paged table and lets the user add, edit and delete
 * them and switch delegation on or off for everything at once. Data flows one way:
 * parseuserDelegationList pulls one JSON object from APIController.getUSerDelegation and fills the
 * row list and three lookup maps. preparTableData wraps those rows in a Pagination whose page
 * factory calls createPage, and each call builds a fresh TableView from the FXML columns with Edit
 * and Delete button columns added. Every change goes through APIController.saveUserDelegation with
 * an ActionType of insert, update, delete or EnableAll, and afterwards refreshList.fire() reloads
 * everything. The tableView and stage_alert fields are replaced as pages and dialogs are built, so
 * handlers always act on the most recent ones.
 */
package com.jaldetra.controller;

import com.jaldetra.model.DropDownData;
import com.jaldetra.model.UserDelegation;
import com.jaldetra.model.UserDelegationTable;
import com.jaldetra.ui.PAMApplication;
import com.jaldetra.utils.DatePickerExtender;

import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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
import javafx.scene.control.ChoiceBox;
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

public class UserDelegationController implements Initializable {
	/**
	 * Shared by all three dialogs' drag handlers. A press on a dialog header stores the pointer's
	 * position inside the scene, and each drag moves the stage to the screen pointer minus that
	 * offset, so the window follows the cursor without jumping.
	 */
	static double xOffsetStage1 = 0;
	static double yOffsetStage1 = 0;
	/**
	 * Read once at construction from PAMApplication.userID_mail. Integer.parseInt throws if that
	 * text is not a whole number. The value is sent as UserId in every fetch and save request.
	 */
	int userID = Integer.parseInt(PAMApplication.userID_mail);
	/**
	 * Used only to reach icons (appIcons) and to resolve the /style.css resource for the header,
	 * the buttons and the add dialog.
	 */
	public static PAMApplication n1 = new PAMApplication();
	/**
	 * Keyed by wdd_id + ApprovalType + wdd_delegated_user_id + wdm_delegation_user_id, with spaces
	 * removed only from the last part. The Edit and Delete buttons rebuild the same key from their
	 * row to find the full record, so both places must build it the same way.
	 */
	public HashMap<String, UserDelegation> userDelegationHM = new HashMap<String, UserDelegation>();
	/**
	 * Keys are display text plus position. The save handlers rebuild them from the combo box's
	 * selected text and selected index, which works because the combo items are added in the same
	 * list order.
	 */
	public HashMap<String, DropDownData> approvalTypeListHM = new HashMap<String, DropDownData>();
	public HashMap<String, DropDownData> usersListHM = new HashMap<String, DropDownData>();

	private List<Integer> userDelegationArray = new ArrayList<>();
	/**
	 * Rebuilt from scratch by each parseuserDelegationList call; it is the unfiltered source that
	 * the search listener filters.
	 */
	public List<UserDelegationTable> userDelegationList = null;
	public List<UserDelegationTable> listb = new ArrayList<UserDelegationTable>();

	@FXML
	private TableView<UserDelegationTable> tableView;
	@FXML
	private TableColumn<UserDelegationTable, String> ApprovalType;
	@FXML
	private TableColumn<UserDelegationTable, String> UserName;
	@FXML
	private TableColumn<UserDelegationTable, String> FromDate;
	@FXML
	private TableColumn<UserDelegationTable, String> ToDate;
	@FXML
	private TableColumn<UserDelegationTable, String> IsActive;
	@FXML
	private TableColumn<UserDelegationTable, String> CreadtedOn;

	private TextField inputText;
	ChoiceBox ticketStatuchoiceBox = new ChoiceBox();
	/**
	 * Static copy of the server's EnableDelegation flag from the last load; initialize and the
	 * refresh handler push it into checkBoxEnableDelg.
	 */
	public static Boolean ischeckAll = false;
	@FXML
	VBox vbox;
	protected static Stage stage_alertMsg = new Stage();
	/**
	 * Static, so every instance of this controller shares one checkbox. Its state is sent as
	 * IsEnableAll with inserts and updates as well as with the EnableAll request.
	 */
	protected static CheckBox checkBoxEnableDelg = new CheckBox("Enable Delegation");
	/**
	 * A new Stage is assigned each time a dialog opens. Close, cancel, save and drag handlers all
	 * read this field, so they act on whichever dialog was opened last.
	 */
	Stage stage_alert = new Stage();
	Button refreshList;
	TextField txtSearch;
	private Button btnSearch;
	private Label lblSearch;
	/**
	 * initialize declares a local BorderPane with the same name, and the listeners created there
	 * use that local pane, not this field.
	 */
	TilePane headerBP = new TilePane();
	private Button btnAddNew;
	public List<DropDownData> approvalTypList = null;
	List<DropDownData> usersList = null;
	List<UserDelegationTable> parseuserDelegationList;

	/**
	 * Makes createPage's loop run exactly once, so each page index maps to one table.
	 */
	public int itemsPerPage() {
		return 1;
	}

	/**
	 * Rows shown per page. It is also the basis of the page count and of the fixed table height,
	 * which is (14 + 1) × 35 = 525 px.
	 */
	public int rowsPerPage() {
		return 14;
	}

	/**
	 * Holds search matches. It is cleared and refilled on every change to the search text.
	 */
	ObservableList<UserDelegationTable> filteredData = FXCollections.observableArrayList();
	/**
	 * Row count of the list currently paged. The page factory and createPage both read it, so it
	 * changes whenever preparTableData runs.
	 */
	int size = 0;

	@FXML
	private void initialize() {

	}

	/**
	 * Order matters here. Data is loaded and the pages are built first, because preparTableData
	 * clears vbox when there are rows. The header bar is inserted at index 0 afterwards so that it
	 * survives and sits above the pages.
	 */
	public void initialize(URL location, ResourceBundle resources) {

		// Network fetch; it also refreshes ischeckAll and the drop-down lists the dialogs use.
		parseuserDelegationList = parseuserDelegationList();
		preparTableData(parseuserDelegationList);
		// At this point the button columns go onto whatever tableView currently holds, which is
		// the FXML-injected table unless a page has already replaced it.
		addEditButtonToTable();
		addDeleteButtonToTable();
		checkBoxEnableDelg.setSelected(ischeckAll);
		this.refreshList = new Button();
		btnAddNew = new Button("Add New");
		txtSearch = new TextField();
		btnSearch = new Button("Search");
		lblSearch = new Label("");
		txtSearch.setPromptText("search");
		txtSearch.getStylesheets().add("/css/Table.css");
		txtSearch.getStyleClass().add("txtSearch");
		vbox.getStylesheets().add("/css/Table.css");
		this.refreshList.setGraphic(new ImageView(n1.appIcons.get("refreshList")));
		this.refreshList.setStyle("-fx-cursor: hand;-fx-background-color:transparent;");

		btnSearch.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
		btnSearch.setId("commnButtonCSS");

		GridPane gridPaneLeft = new GridPane();
		gridPaneLeft.add(checkBoxEnableDelg, 0, 0, 1, 1);
		gridPaneLeft.add(btnAddNew, 4, 0, 1, 1);
		gridPaneLeft.add(this.refreshList, 6, 0, 1, 1);
		gridPaneLeft.setHgap(2);

		GridPane gridPaneRight = new GridPane();
		gridPaneRight.add(txtSearch, 0, 0, 1, 1);
		gridPaneRight.add(lblSearch, 1, 0, 1, 1);

		// Constructor order is center, top, right, bottom, left, so the search field sits at the
		// right and the checkbox and buttons at the left.
		BorderPane headerBP = new BorderPane(null, null, gridPaneRight, null, gridPaneLeft);
		headerBP.setPadding(new Insets(5, 10, 5, 1));
		vbox.getChildren().add(0, headerBP);
		// Reloads from the server, rebuilds the pages, resyncs the checkbox with the fresh flag
		// and puts the header back. The add, edit, delete and enable handlers all end by firing
		// this button.
		this.refreshList.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent event) {
				// Nulling the list first means the text listener, which fires when the search box
				// is cleared next, skips its filtering pass over stale data.
				parseuserDelegationList = null;
				txtSearch.clear();
				parseuserDelegationList = parseuserDelegationList();
				preparTableData(parseuserDelegationList);
				checkBoxEnableDelg.setSelected(ischeckAll);
				txtSearch.setText("");
				// When there are no rows, preparTableData leaves vbox untouched, so the existing
				// header is still there. It is only re-added after vbox has been cleared.
				if (parseuserDelegationList != null && !parseuserDelegationList.isEmpty()) {
					vbox.getChildren().add(0, headerBP);
				}
			}
		});
		// Runs on every keystroke. With empty text matchesFilter accepts every row, so deleting
		// the search text brings back the full list.
		txtSearch.textProperty().addListener(new ChangeListener<String>() {
			@Override
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
				filteredData.clear();

				if (parseuserDelegationList != null) {
					for (UserDelegationTable t : parseuserDelegationList) {
						if (matchesFilter(t)) {
							filteredData.add(t);
						}
					}
					// With no match the current pages stay on screen and only a dialog is shown.
					// For example, typing "zz" over rows that never contain it leaves the previous
					// result visible.
					if (filteredData.size() > 0) {
						vbox.getChildren().clear();
						// A copy is passed because the page factory keeps the list reference,
						// while filteredData is cleared on the next keystroke.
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
		// addNew blocks in showAndWait until its dialog closes, so the refresh that follows picks
		// up any row it just inserted.
		btnAddNew.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				addNew();
				refreshList.fire();
			}
		});

		// Sends the checkbox's new state straight to the server and reloads. The reload then
		// resets the checkbox from the server's EnableDelegation value, so the box ends up showing
		// what was actually saved.
		checkBoxEnableDelg.setOnAction(new EventHandler<ActionEvent>() {

			@SuppressWarnings("unchecked")
			@Override
			public void handle(ActionEvent event) {

				JSONObject object = new JSONObject();
				object.put("ActionType", "EnableAll");
				object.put("UserId", userID);
				object.put("IsEnableAll", checkBoxEnableDelg.isSelected());

				String saveDelegationMsg = APIController.saveUserDelegation(object);
				String message = (saveDelegationMsg != null) ? saveDelegationMsg : "Error! in Enable/Disable delegation";

				refreshList.fire();
			}
		});
	}

	/**
	 * Case-insensitive substring match over approval type, user name, the from and to date
	 * strings, IsActive and CreatedOn. For example, typing "YES" lowercases to "yes" and matches
	 * any row whose IsActive text contains it. The first matching field returns true.
	 */
	final boolean matchesFilter(UserDelegationTable ticket) {
		String filterString = txtSearch.textProperty().getValue();

		if (filterString == null || filterString.isEmpty()) {
			return true;
		}

		String lowerCaseFilterString = filterString.toLowerCase();

		if (ticket.getApprovalType().toLowerCase().indexOf(lowerCaseFilterString) != -1) {
			return true;
		} else if (ticket.getUserName().toLowerCase().indexOf(lowerCaseFilterString) != -1) {
			return true;
		} else if (ticket.getFromDate().toLowerCase().indexOf(lowerCaseFilterString) != -1) {
			return true;
		} else if (ticket.getToDate().toLowerCase().indexOf(lowerCaseFilterString) != -1) {
			return true;
		} else if (ticket.getApprovalType().toLowerCase().indexOf(lowerCaseFilterString) != -1) {
			return true;
		} else if (ticket.getIsActive().toLowerCase().indexOf(lowerCaseFilterString) != -1) {
			return true;
		}  else if (ticket.getCreadtedOn().toLowerCase().indexOf(lowerCaseFilterString) != -1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Rebuilds the paged view for the given list. The page count is ceil(size / 14): 30 rows give
	 * 30 / 14 = 2 with remainder 2, so 3 pages, while 28 rows give exactly 2. If there are rows,
	 * vbox is cleared and holds only the pagination anchor, so callers must re-insert the header.
	 * A null or empty list only empties the current tableView and restyles it.
	 */
	public void preparTableData(List<UserDelegationTable> list) {
		AnchorPane anchor = new AnchorPane();

		if (list != null) {
			size = (list.size());
			Pagination pagination = new Pagination(
					(size % rowsPerPage() == 0 ? size / rowsPerPage() : size / rowsPerPage() + 1), 0);
			pagination.setMaxPageIndicatorCount(10);
			pagination.getStylesheets().add("/css/Table.css");
			// JavaFX calls this lazily when a page is shown. Each call builds a brand-new
			// TableView through createPage, and with size 0 no page node is returned.
			pagination.setPageFactory(new Callback<Integer, Node>() {
				@Override
				public Node call(Integer pageIndex) {
					if (pageIndex > size / rowsPerPage() + 1) {
						return null;
					} else {
						return (size > 0) ? createPage(pageIndex, size, list) : null;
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
		// When there are no rows the pagination built above is never attached, so vbox keeps
		// whatever it already showed.
		if (size == 0) {
			tableView.getItems().clear();
			addStyleToTable();
		} else {
			vbox.getChildren().clear();
			vbox.getChildren().add(anchor);
		}

	}

	/**
	 * Binds the six data columns to UserDelegationTable through PropertyValueFactory, which finds
	 * getters such as getApprovalType by name, and fixes the table height. Edit and Delete columns
	 * are added again only when the loaded list is non-empty, so every page table built by
	 * createPage gets its own button columns.
	 */
	public void addStyleToTable() {
		if (parseuserDelegationList != null && !parseuserDelegationList.isEmpty()) {
			addEditButtonToTable();
			addDeleteButtonToTable();
		}

		ApprovalType.setCellValueFactory(new PropertyValueFactory<UserDelegationTable, String>("ApprovalType"));
		UserName.setCellValueFactory(new PropertyValueFactory<UserDelegationTable, String>("UserName"));
		ToDate.setCellValueFactory(new PropertyValueFactory<UserDelegationTable, String>("ToDate"));
		FromDate.setCellValueFactory(new PropertyValueFactory<UserDelegationTable, String>("FromDate"));
		IsActive.setCellValueFactory(new PropertyValueFactory<UserDelegationTable, String>("IsActive"));
		CreadtedOn.setCellValueFactory(new PropertyValueFactory<UserDelegationTable, String>("CreadtedOn"));
		

		// Fixed 35 px rows plus one row for the header make the table exactly 15 rows tall. The
		// height is locked by binding min and max to the preferred height.
		tableView.setFixedCellSize(35);
		tableView.prefHeightProperty().bind(tableView.fixedCellSizeProperty().multiply(rowsPerPage() + 1));
		tableView.minHeightProperty().bind(tableView.prefHeightProperty());
		tableView.maxHeightProperty().bind(tableView.prefHeightProperty());
		tableView.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);

		// large max widths act as relative column weights under the constrained resize policy
		ApprovalType.setMaxWidth(1f * Integer.MAX_VALUE * 15);
		UserName.setMaxWidth(1f * Integer.MAX_VALUE * 15);
		FromDate.setMaxWidth(1f * Integer.MAX_VALUE * 19);
		ToDate.setMaxWidth(1f * Integer.MAX_VALUE * 19);
		IsActive.setMaxWidth(1f * Integer.MAX_VALUE * 10);
		CreadtedOn.setMaxWidth(1f * Integer.MAX_VALUE * 19);
		
		Image img = n1.appIcons.get("ascending-descending");
		ApprovalType.setGraphic(new ImageView(img));
		UserName.setGraphic(new ImageView(img));
		ToDate.setGraphic(new ImageView(img));
		IsActive.setGraphic(new ImageView(img));
		FromDate.setGraphic(new ImageView(img));
		CreadtedOn.setGraphic(new ImageView(img));
		
	}

	/**
	 * Builds the table for one page and stores it in tableView so that addStyleToTable and the
	 * button-column methods act on it. lastIndex is the last page's index and displace is how many
	 * rows that page holds. For 30 rows, displace is 2 and lastIndex is 2, so page 2 shows rows 28
	 * to 29. For 28 rows, displace is 0 and lastIndex is 2, which no page has, so pages 0 and 1
	 * both take a full 14 rows.
	 */
	public TableView createPage(int pageIndex, int size, List<UserDelegationTable> list) {
		int lastIndex = 0;
		tableView = new TableView();

		int displace = size % rowsPerPage();
		if (displace > 0) {
			lastIndex = size / rowsPerPage();
		} else {
			lastIndex = size % rowsPerPage() == 0 ? size / rowsPerPage() : size / rowsPerPage() - 1;
		}
		int page = pageIndex * itemsPerPage();
		for (int i = page; i < page + itemsPerPage(); i++) {

			ApprovalType
					.setCellValueFactory(new PropertyValueFactory<UserDelegationTable, String>("ApprovalType"));
			UserName.setCellValueFactory(new PropertyValueFactory<UserDelegationTable, String>("UserName"));
			ToDate.setCellValueFactory(new PropertyValueFactory<UserDelegationTable, String>("ToDate"));
			FromDate.setCellValueFactory(new PropertyValueFactory<UserDelegationTable, String>("FromDate"));
			IsActive.setCellValueFactory(new PropertyValueFactory<UserDelegationTable, String>("IsActive"));
			CreadtedOn.setCellValueFactory(new PropertyValueFactory<UserDelegationTable, String>("CreadtedOn"));
			

			// The same FXML column objects are reused for every page table, in this display order.
			tableView.getColumns().addAll(ApprovalType, UserName, FromDate, ToDate, IsActive, CreadtedOn);

			if (lastIndex == pageIndex) {
				tableView.setItems(FXCollections.observableArrayList(
						list.subList(pageIndex * rowsPerPage(), pageIndex * rowsPerPage() + displace)));
			} else {
				tableView.setItems(FXCollections.observableArrayList(
						list.subList(pageIndex * rowsPerPage(), pageIndex * rowsPerPage() + rowsPerPage())));
			}
			addStyleToTable();
		}

		return tableView;
	}

	/**
	 * Fetches everything in one call and splits it into three arrays. Delegation rows go both to
	 * the returned table list and to userDelegationHM. Approval types and users go to lists for
	 * the combo boxes and to maps for turning a selection back into an Id. The lists are recreated
	 * on each call, but the maps are not cleared, so a reload overwrites matching keys and keeps
	 * the rest.
	 */
	final List<UserDelegationTable> parseuserDelegationList() {
		userDelegationList = new ArrayList<>();
		approvalTypList = new ArrayList<>();
		usersList = new ArrayList<>();
		JSONObject userDelegationDataObj = APIController.getUSerDelegation(userID);
		// String.valueOf followed by parseBoolean accepts either a JSON boolean or the text "true"
		// in any case. A missing key becomes "null", which parses as false.
		ischeckAll = Boolean.parseBoolean(String.valueOf(userDelegationDataObj.get("EnableDelegation")));

		JSONArray userDelegationData = (JSONArray) userDelegationDataObj.get("UserDelegationList");
		JSONArray approvalTypeData = (JSONArray) userDelegationDataObj.get("DelegationApprovalTypeList");
		JSONArray usersData = (JSONArray) userDelegationDataObj.get("DelegationUserList");

		for (int i = 0; i < userDelegationData.size(); i++) {
			JSONObject obj = (JSONObject) userDelegationData.get(i);
			UserDelegationTable userDel = new UserDelegationTable();
			userDel.setApprovalType((String) obj.get("ApprovalType"));
			userDel.setUserName((String) obj.get("UserName"));
			userDel.setFromDate((String) obj.get("FromDate"));
			userDel.setToDate((String) obj.get("ToDate"));
			userDel.setFormattedFromDate((String) obj.get("FormattedFromDate"));
			userDel.setFormattedToDate((String) obj.get("FormattedToDate"));
			userDel.setIsActiove((String) obj.get("IsActive"));
			userDel.setCreadtedOn((String) obj.get("CreatedOn"));
			userDel.setwdd_id((String) obj.get("wdd_id"));
			userDel.setwdd_wdm_id((String) obj.get("wdd_wdm_id"));
			userDel.setwdm_sls_id((String) obj.get("wdm_sls_id"));
			userDel.setwdm_delegation_user_id((String) obj.get("wdm_delegation_user_id"));
			userDel.setwdd_delegated_user_id((String) obj.get("wdd_delegated_user_id"));

			userDelegationList.add(userDel);
			// For example, wdd_id "12", approval type "Leave", delegated user "7" and delegation
			// user "3 " give "12Leave73". The same expression is repeated in both button handlers.
			String key = userDel.getwdd_id() + userDel.getApprovalType()
					+ userDel.getwdd_delegated_user_id() + userDel.getwdm_delegation_user_id().replace(" ", "");

			// Full record kept for the dialogs. It also carries the FormattedFromDate and
			// FormattedToDate text that the Edit dialog displays and parses.
			UserDelegation UDel = new UserDelegation();
			UDel.ApprovalType = (String) obj.get("ApprovalType");
			UDel.UserName = (String) obj.get("UserName");
			UDel.FromDate = (String) obj.get("FromDate");
			UDel.ToDate = (String) obj.get("ToDate");
			UDel.FormattedFromDate = (String) obj.get("FormattedFromDate");
			UDel.FormattedToDate = (String) obj.get("FormattedToDate");
			UDel.IsActive = (String) obj.get("IsActive");
			UDel.CreadtedOn = (String) obj.get("CreatedOn");
			UDel.wdd_id = (String) obj.get("wdd_id");
			UDel.wdd_wdm_id = (String) obj.get("wdd_wdm_id");
			UDel.wdm_sls_id = (String) obj.get("wdm_sls_id");
			UDel.wdm_delegation_user_id = (String) obj.get("wdm_delegation_user_id");
			UDel.wdd_delegated_user_id = (String) obj.get("wdd_delegated_user_id");
			userDelegationHM.put(key, UDel);
		}

		// drop-down maps are keyed by display name plus list position
		for (int i = 0; i < approvalTypeData.size(); i++) {
			JSONObject obj = (JSONObject) approvalTypeData.get(i);
			DropDownData approvalTypeObj = new DropDownData();
			approvalTypeObj.Id = (String) obj.get("Id");
			approvalTypeObj.Name = (String) obj.get("Name");
			approvalTypList.add(approvalTypeObj);
			String key = approvalTypeObj.Name + i;
			approvalTypeListHM.put(key, approvalTypeObj);
		}

		// Users are keyed and shown by MapName, while approval types use Name; the dialogs read
		// the matching field for each combo box.
		for (int i = 0; i < usersData.size(); i++) {
			JSONObject obj = (JSONObject) usersData.get(i);
			DropDownData usersObj = new DropDownData();
			usersObj.Id = (String) obj.get("Id");
			usersObj.MapName = (String) obj.get("MapName");
			usersList.add(usersObj);
			String key = usersObj.MapName + i;
			usersListHM.put(key, usersObj);
		}

		return userDelegationList;
	}

	/**
	 * Appends an "Edit" column whose cells show an icon button on non-empty rows. A click finds
	 * the row's record through userDelegationHM and opens a modal dialog. In that dialog only the
	 * end time and the IsActive box can change, because the approval type, user and start time
	 * controls are disabled. Saving sends an update and reloads the list.
	 */
	private void addEditButtonToTable() {
		// adds the edit button column
		TableColumn<UserDelegationTable, Void> colBtn = new TableColumn<>("Edit");
		colBtn.setMaxWidth(1f * Integer.MAX_VALUE * 4);

		Callback<TableColumn<UserDelegationTable, Void>, TableCell<UserDelegationTable, Void>> cellFactory = new Callback<TableColumn<UserDelegationTable, Void>, TableCell<UserDelegationTable, Void>>() {
			@Override
			public TableCell<UserDelegationTable, Void> call(final TableColumn<UserDelegationTable, Void> param) {
				final TableCell<UserDelegationTable, Void> cell = new TableCell<UserDelegationTable, Void>() {

					private final Button btn = new Button("");
					PAMApplication pamApp = new PAMApplication();
					{
						ImageView editImage = new ImageView(pamApp.appIcons.get("edit_red"));

						editImage.setFitHeight(25);
						editImage.setFitWidth(25);
						btn.setGraphic(editImage);
						btn.setStyle("-fx-cursor: hand;-fx-background-color:transparent;");
						btn.setOnAction((ActionEvent event) -> {
							// getIndex is the row's position within this page table's items, which
							// is the page sublist, so it picks the row the user clicked.
							UserDelegationTable data = getTableView().getItems().get(getIndex());

							String key = data.getwdd_id() + data.getApprovalType()
									+ data.getwdd_delegated_user_id() + data.getwdm_delegation_user_id().replace(" ", "");

							String ApprovalType = userDelegationHM.get(key).ApprovalType;
							String FromDate = userDelegationHM.get(key).FromDate;
							String ToDate = userDelegationHM.get(key).ToDate;
							String UserName = userDelegationHM.get(key).UserName;
							String IsActive = userDelegationHM.get(key).IsActive;
							String CreadtedOn = userDelegationHM.get(key).CreadtedOn;
							String Wdd_id = userDelegationHM.get(key).wdd_id;
							String Wdd_wdm_id = userDelegationHM.get(key).wdd_wdm_id;
							String Wdm_sls_id = userDelegationHM.get(key).wdm_sls_id;
							String Wdm_delegation_user_id = userDelegationHM.get(key).wdm_delegation_user_id;
							String Wdd_delegated_user_id = userDelegationHM.get(key).wdd_delegated_user_id;
							String FormattedFromDate = userDelegationHM.get(key).FormattedFromDate;
							String FormattedToDate = userDelegationHM.get(key).FormattedToDate;

							// FormattedToDate must follow day/month/year hour:minute (for example
							// "05/03/2024 14:30"). Any other layout makes LocalDateTime.parse
							// throw when the dialog opens.
							DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");

							BorderPane header_bp = new BorderPane();
							BorderPane bottom_bp = new BorderPane();
							Label header_label = new Label("Edit Delegation");
							header_label.setStyle("-fx-text-fill: white;");
							header_label.getStylesheets().add(pamApp.getClass().getResource("/style.css").toExternalForm());
							header_label.setId("header_label");
							Button close = new Button();
							close.setGraphic(new ImageView(pamApp.appIcons.get("closewhite")));
							close.setId("captcha_refresh");
							close.setStyle("-fx-cursor: hand;");
							
							Button btnCancel = new Button("Cancel");
							btnCancel.setPrefHeight(10);
							btnCancel.getStylesheets().add(pamApp.getClass().getResource("/style.css").toExternalForm());
							btnCancel.setId("commnButtonCSS");
							
							Button btnSave = new Button("Update");
							btnSave.setPrefHeight(10);
							btnSave.setPrefWidth(65);
							btnSave.getStylesheets().add(pamApp.getClass().getResource("/style.css").toExternalForm());
							btnSave.setId("commnButtonCSS");


							close.setOnAction(new EventHandler<ActionEvent>() {
								@Override
								public void handle(ActionEvent event) {
									stage_alert.close();
								}
							});
							btnCancel.setOnAction(new EventHandler<ActionEvent>() {
								@Override
								public void handle(ActionEvent event) {
									stage_alert.close();
								}
							});
							
							// Gives the undecorated dialog a drag handle through the shared static
							// offsets.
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
							header_bp.getStylesheets().add(pamApp.getClass().getResource("/style.css").toExternalForm());
							header_bp.setId("header_bp");
							header_bp.setPadding(new Insets(5, 5, 5, 5));

							Label lblApprovalType = new Label("Approval Type:  ");
						  
							TextField txtApprovalType = new TextField();
							txtApprovalType.setDisable(false);
							txtApprovalType.setText(ApprovalType);

							Label lblUserName = new Label("User Name:  ");
							TextField txtUserName = new TextField();
							txtUserName.setDisable(false);
							txtUserName.setText(UserName);

							Label lblStartTime = new Label("Start Time:  ");
							Label lblEndTime = new Label("End Time:  ");

							TextField txtStartTime = new TextField();
							txtStartTime.setDisable(false);
							txtStartTime.setText(FormattedFromDate);
							
							ComboBox<String> approvalTypeBox = new ComboBox<>();
							ComboBox<String> usersBox = new ComboBox<>();
							approvalTypeBox.getItems().clear();
							usersBox.getItems().clear();
							approvalTypeBox.getStylesheets().add(pamApp.getClass().getResource("/style.css").toExternalForm());
							usersBox.getStylesheets().add(pamApp.getClass().getResource("/style.css").toExternalForm());

							approvalTypeBox.setId("combo-box");
							usersBox.setId("combo-box");
							approvalTypeBox.setDisable(true);
							usersBox.setDisable(true);

							// Items are added in list order, so the selected index matches the
							// position suffix used in approvalTypeListHM keys when saving.
							for (int i = 0; i < approvalTypList.size(); i++) {
							    DropDownData obj = approvalTypList.get(i);
							    approvalTypeBox.getItems().add(obj.Name);
							}

							for (int i = 0; i < usersList.size(); i++) {
							    DropDownData obj = usersList.get(i);
							    usersBox.getItems().add(obj.MapName);
							}

							// The row's approval type is trimmed and "ALL" is replaced with "Any"
							// before it is matched against the combo items.
							approvalTypeBox.getSelectionModel().select(ApprovalType.trim().replace("ALL","Any"));
							usersBox.getSelectionModel().select(UserName.trim());
							
							txtStartTime.setStyle("-fx-min-width: 220px;");
							txtStartTime.setDisable(true);
							DatePickerExtender datePickerEndTime = new DatePickerExtender();
							datePickerEndTime.getStylesheets().add(pamApp.getClass().getResource("/style.css").toExternalForm());
							datePickerEndTime.setId("datePicker");
							datePickerEndTime.setStyle("-fx-min-width: 220px;");
							// With no formatted end date the picker stays empty, and saving then
							// sends an empty EndTime.
							if(FormattedToDate != null){
								LocalDateTime EtDate = LocalDateTime.parse(String.valueOf(FormattedToDate),formatter);
								datePickerEndTime.setDateTimeValue(EtDate);
							}
							
							CheckBox checkBox1 = new CheckBox("IsActive");
							checkBox1.setStyle("-fx-text-fill: white;");
							// Case-insensitive contains test, so "Yes" or " YES " both tick the
							// box and anything else leaves it clear.
							checkBox1.setSelected(IsActive.toLowerCase().trim().contains("yes"));

							
							btnSave.setOnAction(new EventHandler<ActionEvent>() {
								@SuppressWarnings("unchecked")
								@Override
								public void handle(ActionEvent event) {
									LocalDateTime endTime = datePickerEndTime.getDateTimeValue();
									// The start time is sent back exactly as the FormattedFromDate
									// text that was shown. The end time is sent as
									// LocalDateTime.toString, which is ISO form such as
									// yyyy-MM-ddTHH:mm.
									String STime = (txtStartTime != null) ? txtStartTime.getText().toString() : "";
									String ETime = (endTime != null) ? endTime.toString() : "";
									String ApprovalType = txtApprovalType.getText().trim();
									String UserName = txtUserName.getText().trim();

									JSONObject object = new JSONObject();
									object.put("ActionType", "update");
									object.put("UserId", userID);
									// Turns the selections back into server Ids by rebuilding the
									// name-plus-index key. For example, the second item "Travel"
									// looks up "Travel1".
									object.put("ApprovalType", approvalTypeListHM.get(approvalTypeBox.getSelectionModel().getSelectedItem().toString().trim()+approvalTypeBox.getSelectionModel().getSelectedIndex()).Id.toString());
									object.put("DelegatedUserId", usersListHM.get(usersBox.getSelectionModel().getSelectedItem().toString().trim()+usersBox.getSelectionModel().getSelectedIndex()).Id.toString());
									object.put("StartTime", STime);
									object.put("EndTime", ETime);
									object.put("IsActive", checkBox1.isSelected());
									// wdd_id and wdd_wdm_id tell the server which existing record
									// to update.
									object.put("wdd_id", Wdd_id);
									object.put("wdd_wdm_id", Wdd_wdm_id);
									object.put("IsEnableAll", checkBoxEnableDelg.isSelected());

									String saveDelegationMsg = APIController.saveUserDelegation(object);
									stage_alert.close();
									PAMApplication.messageDialog("Save Delegation", saveDelegationMsg, "",
											PAMApplication.getprimaryStage());
									refreshList.fire();
								}
							});

							HBox hboxButtons = new HBox(10);
							hboxButtons.getChildren().addAll(btnSave, btnCancel);
							bottom_bp.setRight(hboxButtons);
							bottom_bp.getStylesheets().add(pamApp.getClass().getResource("/style.css").toExternalForm());
							bottom_bp.setId("common_bottom_bp");

							GridPane gridPane = new GridPane();
							gridPane.getStylesheets().add(pamApp.getClass().getResource("/style.css").toExternalForm());
							gridPane.setId("menubox");
							gridPane.add(lblApprovalType, 0, 0, 1, 1);
							gridPane.add(approvalTypeBox, 1, 0, 1, 1);
							gridPane.add(lblUserName, 0, 1, 1, 1);
							gridPane.add(usersBox, 1, 1, 1, 1);
							gridPane.add(lblStartTime, 0, 2, 1, 1);
							gridPane.add(txtStartTime, 1, 2, 1, 1);
							gridPane.add(lblEndTime, 0, 3, 1, 1);
							gridPane.add(datePickerEndTime, 1, 3, 1, 1);
							gridPane.add(checkBox1, 0, 4, 1, 1);

							gridPane.setHgap(15);
							gridPane.setVgap(20);
							gridPane.setAlignment(Pos.CENTER_LEFT);
							gridPane.setPadding(new Insets(5, 5, 5, 20));

							BorderPane scene_bp = new BorderPane(gridPane, header_bp, null, bottom_bp, null);
							Scene scene_alert = new Scene(scene_bp, 420, 380);
							// A new Stage is needed for each dialog because initStyle and
							// initModality can only be set before a stage is first shown.
							stage_alert = new Stage();
							stage_alert.setAlwaysOnTop(true);
							stage_alert.initStyle(StageStyle.UNDECORATED);
							stage_alert.initModality(Modality.APPLICATION_MODAL);
							stage_alert.initOwner(PAMApplication.getprimaryStage());
							stage_alert.setScene(scene_alert);
							// Blocks until the dialog closes; the modal owner is the primary
							// stage, which keeps the user out of the main window meanwhile.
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
	 * Appends a "Delete" column built the same way as Edit. A click asks for confirmation in a
	 * small modal dialog, sends a delete carrying only the record's wdd_id, shows the server reply
	 * and reloads the list.
	 */
	private void addDeleteButtonToTable() {
		TableColumn<UserDelegationTable, Void> colBtn = new TableColumn<>("Delete");
		colBtn.setMaxWidth(1f * Integer.MAX_VALUE * 4);

		Callback<TableColumn<UserDelegationTable, Void>, TableCell<UserDelegationTable, Void>> cellFactory = new Callback<TableColumn<UserDelegationTable, Void>, TableCell<UserDelegationTable, Void>>() {
			@Override
			public TableCell<UserDelegationTable, Void> call(final TableColumn<UserDelegationTable, Void> param) {
				final TableCell<UserDelegationTable, Void> cell = new TableCell<UserDelegationTable, Void>() {

					private final Button btn = new Button("");
					PAMApplication pamApp = new PAMApplication();
					{
						btn.setGraphic(new ImageView(pamApp.appIcons.get("delete")));
						btn.setStyle("-fx-cursor: hand;-fx-background-color:transparent;");
						btn.setOnAction((ActionEvent event) -> {
							UserDelegationTable data = getTableView().getItems().get(getIndex());

							String key = data.getwdd_id() + data.getApprovalType()
									+ data.getwdd_delegated_user_id() + data.getwdm_delegation_user_id().replace(" ", "");
							// The key is resolved when the dialog opens, and the confirm handler
							// sends this captured id.
							String Wdd_id = userDelegationHM.get(key).wdd_id;

							BorderPane header_bp = new BorderPane();
							BorderPane bottom_bp = new BorderPane();
							Label header_label = new Label("Delete Delegation");
							header_label.setStyle("-fx-text-fill: white;");
							header_label.getStylesheets().add(pamApp.getClass().getResource("/style.css").toExternalForm());
							header_label.setId("header_label");
							Button close = new Button();
							close.setGraphic(new ImageView(pamApp.appIcons.get("closewhite")));
							close.setId("captcha_refresh");
							close.setStyle("-fx-cursor: hand;");
							
							Button btnCancel = new Button("Cancel");
							btnCancel.setPrefHeight(10);
							btnCancel.getStylesheets().add(pamApp.getClass().getResource("/style.css").toExternalForm());
							btnCancel.setId("commnButtonCSS");
							
							Button btnDelete = new Button("Delete");
							btnDelete.setPrefHeight(10);
							btnDelete.getStylesheets().add(pamApp.getClass().getResource("/style.css").toExternalForm());
							btnDelete.setId("commnButtonCSS");

							close.setOnAction(new EventHandler<ActionEvent>() {
								@Override
								public void handle(ActionEvent event) {
									stage_alert.close();
								}
							});
							btnDelete.setOnAction(new EventHandler<ActionEvent>() {
								@SuppressWarnings("unchecked")
								@Override
								public void handle(ActionEvent event) {
									JSONObject object = new JSONObject();
									object.put("ActionType", "delete");
									object.put("UserId", userID);
									object.put("wdd_id", Wdd_id);

									String saveDelegationMsg = APIController.saveUserDelegation(object);
									stage_alert.close();
									// A null reply from the save call is shown as a generic error
									// text instead.
									String message = (saveDelegationMsg != null) ? saveDelegationMsg
											: "Error! in deleting delegation";
									PAMApplication.messageDialog("Delete Delegation", message, "",
											PAMApplication.getprimaryStage());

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
							header_bp.getStylesheets().add(pamApp.getClass().getResource("/style.css").toExternalForm());
							header_bp.setId("header_bp");
							header_bp.setPadding(new Insets(5, 5, 5, 5));

							HBox hboxButtons = new HBox(10);
							hboxButtons.getChildren().addAll(btnDelete, btnCancel);
							bottom_bp.setRight(hboxButtons);
							bottom_bp.getStylesheets().add(pamApp.getClass().getResource("/style.css").toExternalForm());
							bottom_bp.setId("common_bottom_bp");

							Label lblConfirm = new Label("Are you sure you want to delete?");

							GridPane gridPane = new GridPane();
							gridPane.getStylesheets().add(pamApp.getClass().getResource("/style.css").toExternalForm());
							gridPane.setId("menubox");
							gridPane.add(lblConfirm, 0, 0, 1, 1);

							gridPane.setHgap(5);
							gridPane.setVgap(8);
							gridPane.setAlignment(Pos.CENTER_LEFT);
							gridPane.setPadding(new Insets(5, 5, 5, 5));

							BorderPane scene_bp = new BorderPane(gridPane, header_bp, null, bottom_bp, null);
							Scene scene_alert = new Scene(scene_bp, 440, 140);
							stage_alert = new Stage();
							stage_alert.setAlwaysOnTop(true);
							stage_alert.initStyle(StageStyle.UNDECORATED);
							stage_alert.initModality(Modality.APPLICATION_MODAL);
							stage_alert.initOwner(PAMApplication.getprimaryStage());
							stage_alert.setScene(scene_alert);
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
	 * Builds and shows the Add New modal dialog. Both combo boxes start on their first entry and
	 * both date pickers start at the current minute. Saving sends an insert with the Ids resolved
	 * from the selections. This method does not refresh the list itself; the Add New button
	 * handler does that after it returns.
	 */
	@SuppressWarnings("unchecked")
	final void addNew() {
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");

		BorderPane header_bp = new BorderPane();
		BorderPane bottom_bp = new BorderPane();
		Label header_label = new Label("Add New Delegation");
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
			@Override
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

		Label lblApprovalType = new Label("Approval Type:  ");
		Label lblUserName = new Label("User Name:  ");
		ComboBox<String> approvalTypeBox = new ComboBox<>();
		ComboBox<String> usersBox = new ComboBox<>();
		approvalTypeBox.getItems().clear();
		usersBox.getItems().clear();
		approvalTypeBox.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
		usersBox.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());

		approvalTypeBox.setId("combo-box");
		usersBox.setId("combo-box");
		approvalTypeBox.setEditable(false);

		// The list is copied in order so that the selected index matches the position suffix used
		// in approvalTypeListHM keys; each pass also requests selection of the first entry's name.
		for (int i = 0; i < approvalTypList.size(); i++) {
		    DropDownData obj = approvalTypList.get(i);
		    approvalTypeBox.getSelectionModel().select(approvalTypList.get(0).Name);
		    approvalTypeBox.getItems().add(obj.Name);
		}
		usersBox.setEditable(false);
		for (int i = 0; i < usersList.size(); i++) {
		    DropDownData obj = usersList.get(i);
		    usersBox.getSelectionModel().select(usersList.get(0).MapName);
		    usersBox.getItems().add(obj.MapName);
		}
		Label lblStartTime = new Label("Start Time:  ");
		Label lblEndTime = new Label("End Time:  ");

		new TextField();

		approvalTypeBox.setStyle("-fx-min-width: 220px;");
		usersBox.setStyle("-fx-min-width: 220px;");
		
		// Limits the user drop-down to seven visible rows before it scrolls.
		usersBox.setVisibleRowCount(7);
		
		DatePickerExtender datePickerStartTime = new DatePickerExtender();
		datePickerStartTime.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
		datePickerStartTime.setId("datePicker");
		datePickerStartTime.setStyle("-fx-min-width: 220px;");
		
		DatePickerExtender datePickerEndTime = new DatePickerExtender();
		datePickerEndTime.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
		datePickerEndTime.setId("datePicker");
		datePickerEndTime.setStyle("-fx-min-width: 220px;");

		CheckBox checkBox1 = new CheckBox("IsActive");
		checkBox1.setStyle("-fx-text-fill: white;");

		// Formatting the current time as day/month/year hour:minute and parsing it back drops
		// seconds and nanoseconds. Both pickers therefore start on the current whole minute.
		DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm");
		Calendar calobj = Calendar.getInstance();
		Date calenderDate = calobj.getTime();
		LocalDateTime StDate = LocalDateTime.parse(df.format(calenderDate),formatter);

		datePickerStartTime.setDateTimeValue(StDate);
		datePickerEndTime.setDateTimeValue(StDate);

		btnSave.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent event) {
				LocalDateTime startTime = datePickerStartTime.getDateTimeValue();
				LocalDateTime endTime = datePickerEndTime.getDateTimeValue();
				// A cleared picker sends an empty string; otherwise the value is sent in ISO form
				// from LocalDateTime.toString.
				String STime = (startTime != null) ? startTime.toString() : "";
				String ETime = (endTime != null) ? endTime.toString() : "";
				JSONObject object = new JSONObject();
				object.put("ActionType", "insert");
				object.put("UserId", userID);
				// Selections are turned back into server Ids through the name-plus-index keys, as
				// in the Edit dialog.
				object.put("ApprovalType", approvalTypeListHM.get(approvalTypeBox.getSelectionModel().getSelectedItem().toString().trim()+approvalTypeBox.getSelectionModel().getSelectedIndex()).Id.toString());
				object.put("DelegatedUserId", usersListHM.get(usersBox.getSelectionModel().getSelectedItem().toString().trim()+usersBox.getSelectionModel().getSelectedIndex()).Id.toString());
				object.put("StartTime", STime);
				object.put("EndTime", ETime);
				object.put("IsActive", checkBox1.isSelected());
				object.put("IsEnableAll", checkBoxEnableDelg.isSelected());

				String saveDelegationMsg = APIController.saveUserDelegation(object);
				stage_alert.close();
				// A null reply falls back to a generic error text for the dialog.
				String message = (saveDelegationMsg != null) ? saveDelegationMsg : "Error! in saving delegation";

				PAMApplication.messageDialog("Save Delegation", message, "", PAMApplication.getprimaryStage());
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
		gridPane.add(lblApprovalType, 0, 0, 1, 1);
		gridPane.add(approvalTypeBox, 1, 0, 1, 1);
		gridPane.add(lblUserName, 0, 1, 1, 1);
		gridPane.add(usersBox, 1, 1, 1, 1);
		gridPane.add(lblStartTime, 0, 2, 1, 1);
		gridPane.add(datePickerStartTime, 1, 2, 1, 1);
		gridPane.add(lblEndTime, 0, 3, 1, 1);
		gridPane.add(datePickerEndTime, 1, 3, 1, 1);
		gridPane.add(checkBox1, 0, 4, 1, 1);

		gridPane.setHgap(15);
		gridPane.setVgap(20);
		gridPane.setAlignment(Pos.CENTER_LEFT);
		gridPane.setPadding(new Insets(5, 5, 5, 20));

		BorderPane scene_bp = new BorderPane(gridPane, header_bp, null, bottom_bp, null);
		Scene scene_alert = new Scene(scene_bp, 420, 380);
		// A new undecorated, always-on-top, application-modal stage is owned by the primary stage.
		// The 420 × 380 scene has the same size as the Edit dialog.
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
