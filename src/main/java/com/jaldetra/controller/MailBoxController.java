/*
 * Builds the mailbox screen. It fetches the user's mails through APIController and shows them as a
 * paginated, searchable table with checkboxes, plus select-all, delete and refresh buttons.
 * initialize(URL, ResourceBundle) loads rows with parseUserList, which also fills hm, and hands
 * them to preparTableData. preparTableData wraps them in a Pagination whose page factory calls
 * createPage to build 14-row TableViews. Each createPage call replaces the tableView field, so
 * select-all, delete and the View column act on the page built most recently. The View button
 * opens a modal dialog showing the row's password, a vault action or an SSH key download, chosen
 * by flags the API returns for that mail.
 */
package com.jaldetra.controller;

import com.jaldetra.model.MailBox;
import com.jaldetra.model.MailBoxTable;
import com.jaldetra.ui.PAMApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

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

public class MailBoxController implements Initializable  {

	/**
	 * Scene coordinates of the last mouse press on a dialog header. They are static and shared by
	 * every dialog the View button opens, which works because each dialog is modal and only one is
	 * dragged at a time.
	 */
	private static double xOffsetStage1 = 0;
	private static double yOffsetStage1 = 0;
	
	/**
	 * Read once when the controller is built; a non-numeric PAMApplication.userID_mail makes
	 * Integer.parseInt throw, and construction fails.
	 */
	int userID = Integer.parseInt(PAMApplication.userID_mail);
	public static PAMApplication n1 = new PAMApplication();
	/**
	 * Mail id to MailBox, filled by populateMailMap on every load. The View button reads
	 * smi_spv_id from it, so a mail id missing from the map cannot be opened.
	 */
	public HashMap<String, MailBox> hm = new HashMap<>();
	
	private List<Integer> ids = new ArrayList<>();
	/**
	 * Rows built by the last parseUserList call; the method replaces the list rather than clearing
	 * it.
	 */
	public List<MailBoxTable> lista = new ArrayList<>();
	public List<MailBoxTable> listb = new ArrayList<>();
	
	@FXML
	private TableView<MailBoxTable> tableView;

	@FXML
	private TableColumn<MailBoxTable, String> ReceivedOn;

	@FXML
	private TableColumn<MailBoxTable, String> MailSender;

	@FXML
	private TableColumn<MailBoxTable, String> Subject;

	@FXML TableColumn<MailBoxTable, CheckBox> select;

	@FXML
	private TableColumn<MailBoxTable, ImageView> image = new TableColumn<>("Images");

	@FXML
	private TextField inputText;

	@FXML
	private VBox vbox;

	protected static Stage stage_alert = new Stage();

	@FXML
	private TextArea outputText;

	@FXML
	private URL location;

	@FXML
	private ResourceBundle resources;

	private CheckBox checkBox;

	/**
	 * Select All toggle state. It is flipped by the Select All button and reset to false whenever
	 * createPage builds a page.
	 */
	private Boolean selectedAll = false;

	private Button deleteRows;

	private Button refreshList;

	private TextField txtSearch;

	private Button btnSearch;

	private Label lblSearch;

	TilePane headerBP = new TilePane();

	/**
	 * Full, unfiltered row list from the last load. The search listener filters from it, and the
	 * refresh handler sets it to null while reloading.
	 */
	List<MailBoxTable> parseUserList;

	/**
	 * Number of TableViews per Pagination page, which is the iteration count of the loop in
	 * createPage.
	 */
	public int itemsPerPage() {
		return 1;
	}

	/**
	 * Rows shown per table page. It drives the page count in preparTableData, the subList bounds
	 * in createPage and the table height of 35 × (14 + 1) = 525 pixels.
	 */
	public int rowsPerPage() {
		return 14;
	}

	   /**
	    * Rows matching the current search text, rebuilt from scratch on every change of the search
	    * field.
	    */
	   private ObservableList<MailBoxTable> filteredData = FXCollections.observableArrayList();
	   /**
	    * Size of the list last given to preparTableData. The page factory reads it lazily, so it
	    * must match the list that factory captured.
	    */
	   int size = 0;
	 
	@FXML
	private void initialize() {
		
	}
	
	@FXML
	private void deleteSelectedMails() {
		// tableView is the page table built last, so only rows on the visible page are checked
		// here, not the whole list.
		ObservableList<MailBoxTable> data = tableView.getItems();
		JSONArray objectArray = new JSONArray();
		for(MailBoxTable item : data) {
			if (item.getSelect().isSelected()) {
				JSONObject object = new JSONObject();
				// Each checked row becomes {"ID": mailID} in the array sent to the deletion call.
				object.put("ID", item.getMailID());
				objectArray.add(object);
			}
		}
		// A result of 1 is the only success value; any other number gives the failure message. The
		// call goes out even when nothing is checked, with an empty array.
		int result = APIController.getMailDeletionSuccessFailureMessage(userID, objectArray);
		String message = result == 1 ? "Selected Mail(s) Deleted Successfully" : "Unable to delete mails";
		PAMApplication.messageDialog("Delete Mail Box", message, "",PAMApplication.getprimaryStage());
	}

	public void initialize(URL location, ResourceBundle resources) {

		Button btnSelectAll = new Button("Select All");
		deleteRows = new Button("Delete");
		// Loads the rows first, because preparTableData and addButtonToTable both work on the
		// loaded list and the table.
		parseUserList = parseUserList();
		preparTableData(parseUserList);
		addButtonToTable();

		refreshList  = new Button();

		txtSearch = new TextField();
		btnSearch = new Button("Search");
		lblSearch = new Label("");
		txtSearch.setPromptText("search");

		txtSearch.getStylesheets().add("/css/Table.css");
		txtSearch.getStyleClass().add("txtSearch");
		vbox.getStylesheets().add("/css/Table.css");
		vbox.getStylesheets().add("/css/Table.css");

		refreshList.setGraphic(new ImageView(new Image(ClassLoader.getSystemResourceAsStream("icon/refresh.png"))));
		refreshList.setStyle("-fx-cursor: hand;-fx-background-color:transparent;");

		btnSearch.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
		btnSearch.setId("commnButtonCSS");
			
		GridPane gridPaneLeft = new GridPane();
		gridPaneLeft.add(btnSelectAll,	0, 0, 1, 1);
		gridPaneLeft.add(deleteRows, 	1, 0, 1, 1);
		gridPaneLeft.add(refreshList, 	2, 0, 1, 1);
		gridPaneLeft.setHgap(2);
		GridPane gridPaneRight = new GridPane();
		gridPaneRight.add(txtSearch, 	0, 0, 1, 1);
		gridPaneRight.add(lblSearch,	1, 0, 1, 1);

		// The BorderPane arguments are center, top, right, bottom and left, so the action buttons
		// sit on the left and the search field on the right. This local pane shadows the TilePane
		// field of the same name, and the handlers below capture this local pane.
		BorderPane headerBP = new BorderPane(null, null, gridPaneRight, null, gridPaneLeft);
		headerBP.setPadding(new Insets(5,10,5,1));
		// Index 0 keeps the header above the pagination that preparTableData has just placed in
		// vbox.
		vbox.getChildren().add(0,headerBP);

		refreshList.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
            	// Setting the list to null first makes the search listener, which fires on the
            	// clear() below, skip its filtering, so no search dialog or rebuild happens
            	// against the old list.
            	parseUserList = null;
            	txtSearch.clear();
            	parseUserList = parseUserList();
                preparTableData(parseUserList);
                txtSearch.setText("");
                // preparTableData clears vbox when rows exist, so the header must be put back;
                // with no rows vbox is not cleared and the header is still in place.
                if(parseUserList != null && !parseUserList.isEmpty())
                	vbox.getChildren().add(0,headerBP);
            } 
        });

		// Rebuild the table from the matching rows whenever the search text changes.
		txtSearch.textProperty().addListener((observable, oldValue, newValue) -> {
			// A new list is built rather than an old one cleared, because earlier pages may still
			// hold the previous filteredData. For example, typing "inv" keeps every row whose
			// sender, subject or date contains "inv" in any case.
			filteredData = FXCollections.observableArrayList();
			if (parseUserList != null) {
				for (MailBoxTable t : parseUserList) {
					if (matchesFilter(t)) {
						filteredData.add(t);
					}
				}

				if(filteredData.size() > 0) {
					// vbox is cleared before rebuilding, because preparTableData only clears it
					// when the list is non-empty, and the header must be added again after the
					// pagination.
					vbox.getChildren().clear();
					preparTableData(filteredData);
					vbox.getChildren().add(0,headerBP);			
				}
				else {
					// With no matches the current table stays as it was and only the message is
					// shown.
					PAMApplication.messageDialog("Table Search", "No Data Found for your search", "",PAMApplication.getprimaryStage());
				}
			}
		});


		deleteRows.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
		btnSelectAll.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
		
		deleteRows.setId("commnButtonCSS");
		btnSelectAll.setId("commnButtonCSS");

		deleteRows.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				// Delete the Row
				deleteSelectedMails();
				// Firing refresh after the delete reloads the list from the server, so deleted
				// mails disappear and all checkboxes start unchecked.
				refreshList.fire();
			}
		});

		btnSelectAll.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				// Acts only on the rows of the current page table. One flag covers every page, so
				// after a page change the first click always selects, because createPage resets
				// the flag.
				ObservableList<MailBoxTable> data = tableView.getItems();
				for (MailBoxTable item : data) {
					if (!selectedAll)
						item.setSelect(Boolean.TRUE);	
					else
						item.setSelect(Boolean.FALSE);
				}
				// Flipped after the loop, so the next click does the opposite: select, then clear,
				// then select again.
				selectedAll = !selectedAll;
			}

		});
	}

	/**
	 * This method checks data against the filter and returns true for matching data
	 */
	private boolean matchesFilter(MailBoxTable ticket) {
		// Reads the live text of the search field rather than a parameter, so the result always
		// reflects the field at call time.
		String filterString = txtSearch.textProperty().getValue();
		if(filterString == null || filterString.isEmpty()) {
			// No filter --> Add all.
			return true;
		}
		// Matching is a case-insensitive substring test on sender, subject and received date, in
		// that order; the first hit returns true. For example, the filter "Ann" matches the sender
		// "joanna@x".
		String lowerCaseFilterString = filterString.toLowerCase();
		if (Boolean.valueOf(ticket.getMailSender().toLowerCase().indexOf(lowerCaseFilterString) != -1)) 
			return true;
		else if (Boolean.valueOf(ticket.getSubject().toLowerCase().indexOf(lowerCaseFilterString) != -1)) 
			return true;
		else if (Boolean.valueOf(ticket.getReceivedOn().toLowerCase().indexOf(lowerCaseFilterString) != -1))
			return true;
		else 
			return false; // Does not match anything.
	}


	public void preparTableData(List<MailBoxTable> list) {
		AnchorPane anchor = new AnchorPane();
		if(list != null ) {
			// Page count is the ceiling of size / 14: 30 rows give 30 / 14 + 1 = 3 pages, and 28
			// rows give exactly 2.
			size = list.size();
			Pagination pagination = new Pagination(size % rowsPerPage() == 0 ? size / rowsPerPage() : size / rowsPerPage() + 1, 0);
			pagination.setMaxPageIndicatorCount(10);
			pagination.getStylesheets().add("/css/Table.css");
			pagination.setPageFactory(new Callback<Integer, Node>() {
				@Override
				public Node call(Integer pageIndex) {
					// For 30 rows the limit is 30 / 14 + 1 = 3, so indexes 0 to 3 reach
					// createPage; an empty list returns no page at all.
					if (pageIndex > size / rowsPerPage() + 1) {
						return null;
					} else {
							if(size > 0)
								return createPage(pageIndex, size, list);   
							else 
								return null;
					}
				}
			});
			AnchorPane.setTopAnchor(pagination, 3.0);
			AnchorPane.setRightAnchor(pagination, 2.0);
			AnchorPane.setBottomAnchor(pagination, 10.0);
			AnchorPane.setLeftAnchor(pagination, 2.0);
			anchor.getChildren().addAll(pagination);
		}else {
			// A null list counts as empty, so the branch below runs and clears the table instead
			// of building pagination.
			size = 0;
		}
		if(size == 0) {
			// Clear all the items
			tableView.getItems().clear();
			addStyleToTable();
		}
		else {
			// Replaces everything in vbox, including the header, with the new pagination; callers
			// that want the header must add it again afterwards.
			vbox.getChildren().clear();
			vbox.getChildren().add(anchor);
		}
	}

	public void addStyleToTable() {
		// Each new page table gets its own View column this way, but only when the loaded list has
		// rows.
		if(parseUserList != null && !parseUserList.isEmpty())
			addButtonToTable();
		
		// PropertyValueFactory looks up MailBoxTable getters by these names, so renaming a
		// property there breaks the matching column silently.
		select.setCellValueFactory(new PropertyValueFactory<MailBoxTable, CheckBox>("select"));
		ReceivedOn.setCellValueFactory(new PropertyValueFactory<MailBoxTable, String>("ReceivedOn"));
		MailSender.setCellValueFactory(new PropertyValueFactory<MailBoxTable, String>("MailSender"));
		Subject.setCellValueFactory(new PropertyValueFactory<MailBoxTable, String>("Subject"));

		image.setCellValueFactory(new PropertyValueFactory<MailBoxTable, ImageView>("image"));
		
		// Under this policy, columns share the table width in proportion to their max widths, as
		// set below.
		tableView.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);

		// Large max widths act as relative column weights under the constrained resize policy
		select.setMaxWidth(8.589934592E09);
		image.setMaxWidth(8.589934592E09);
		// Relative to select and image, the sender, subject and date columns take 5, 11.25 and 4
		// times their width.
		MailSender.setMaxWidth(4.294967296E10);
		Subject.setMaxWidth(9.663676416E10);
		ReceivedOn.setMaxWidth(3.4359738368E10);
		
		// One image is loaded and each header gets its own ImageView, because a single node can
		// appear in only one place in the scene graph.
		Image img = new Image(ClassLoader.getSystemResourceAsStream("icon/ascending-descending.png"));
		// Apply the image to the TableColumn
		ReceivedOn.setGraphic(new ImageView(img));
		Subject.setGraphic(new ImageView(img));
		MailSender.setGraphic(new ImageView(img));
	}

	/**
	 * Builds a new TableView for pageIndex and stores it in the tableView field, so later calls to
	 * addStyleToTable, addButtonToTable, Select All and delete all use this page. The shared
	 * column objects are moved into each new table.
	 */
	public TableView createPage(int pageIndex, int size, List<MailBoxTable> list) {
		int lastIndex = 0;
		
		tableView = new TableView<>();
		// displace is the row count of a partial last page. With 30 rows it is 2, so lastIndex is
		// 2; with 28 rows it is 0 and lastIndex is 28 / 14 = 2, an index the two-page pagination
		// never asks for.
		int displace = size % rowsPerPage();
		if (displace > 0) {
			lastIndex = size / rowsPerPage();
		} else {
			lastIndex = size % rowsPerPage() == 0 ? size / rowsPerPage() : size / rowsPerPage() - 1;
		}
		int page = pageIndex * itemsPerPage();
		// With itemsPerPage() returning 1, the body runs exactly once per page.
		for (int i = page; i < page + itemsPerPage(); i++) {

			select.setCellValueFactory(new PropertyValueFactory<MailBoxTable, CheckBox>("select"));
			ReceivedOn.setCellValueFactory(new PropertyValueFactory<MailBoxTable, String>("ReceivedOn"));
			MailSender.setCellValueFactory(new PropertyValueFactory<MailBoxTable, String>("MailSender"));
			Subject.setCellValueFactory(new PropertyValueFactory<MailBoxTable, String>("Subject"));

			image.setCellValueFactory(new PropertyValueFactory<MailBoxTable, ImageView>("image"));

			tableView.setFixedCellSize(35);

			// Height is fixed at 35 × 15 = 525 pixels: fourteen rows plus the header row. min and
			// max are bound to it so the table neither grows nor shrinks.
			tableView.prefHeightProperty().bind(tableView.fixedCellSizeProperty().multiply(rowsPerPage() + 1));
			tableView.minHeightProperty().bind(tableView.prefHeightProperty());
			tableView.maxHeightProperty().bind(tableView.prefHeightProperty());

			tableView.getColumns().addAll(select, image, MailSender , Subject, ReceivedOn);
			// The last page takes only the displace leftover rows. For 30 rows, page 2 gets
			// subList(28, 30), and pages 0 and 1 get subList(0, 14) and subList(14, 28).
			if (lastIndex == pageIndex) {
				tableView.setItems(FXCollections
						.observableArrayList(list.subList(pageIndex * rowsPerPage(), pageIndex * rowsPerPage() + displace)));
			} else {
				tableView.setItems(FXCollections.observableArrayList(
						list.subList(pageIndex * rowsPerPage(), pageIndex * rowsPerPage() + rowsPerPage())));

			}
			addStyleToTable();
		}

		// it will reset for previous checked value
		ObservableList<MailBoxTable> data = tableView.getItems();
		// Every row on the new page is passed FALSE through setSelect, and the toggle is reset, so
		// checks never carry over between page changes or rebuilds.
		for (MailBoxTable item : data) {
			item.setSelect(Boolean.FALSE);
		}
		selectedAll = false;
		return tableView;
	}

	private List<MailBoxTable> parseUserList() {
		lista = new ArrayList<>();
		// The same JSON array feeds both hm and the row list below, keeping the two in step for
		// the View button.
		JSONArray mailBoxData = APIController.getMailBoxData(userID);
		populateMailMap(mailBoxData);
		System.out.println(mailBoxData);
		// Each row takes id, date, sender, subject and password status straight from the JSON as
		// strings; a non-string value there makes the cast throw.
		lista = new ArrayList<>();
		for (int i = 0; i < mailBoxData.size(); i++) {
			JSONObject obj = (JSONObject) mailBoxData.get(i);
			MailBoxTable mbt = new MailBoxTable();
			mbt.setMailID((String) obj.get("smi_id"));
			mbt.setReceivedOn((String) obj.get("smi_received_on"));
			mbt.setMailSender((String) obj.get("smi_from_details"));
			mbt.setSubject((String) obj.get("smi_mailsubject"));
			mbt.setPasswordStatus((String) obj.get("PasswordStatus"));
			// IsSecure is compared as text, so both a boolean true and the string "true" give the
			// unlock icon; any other value, including a missing key, gives the lock icon.
			if (Boolean.parseBoolean(String.valueOf(obj.get("IsSecure")))) {
				mbt.setImage(new ImageView(new Image(ClassLoader.getSystemResourceAsStream("icon/unlock.png"))));
			} else {
				mbt.setImage(new ImageView(new Image(ClassLoader.getSystemResourceAsStream("icon/lock.png"))));
			}

			lista.add(mbt);
		}
		// Rows are shown in the reverse of the order the API returned them.
		Collections.reverse(lista);

		return lista;
	}

	private void populateMailMap(JSONArray mailBoxData) {
		for (int i = 0; i < mailBoxData.size(); i++) {
			JSONObject obj = (JSONObject) mailBoxData.get(i);
			// A duplicate smi_id overwrites the earlier entry, so the last occurrence in the array
			// wins.
			String key = (String) obj.get("smi_id");
			MailBox mb = new MailBox();

			mb.smi_from_details  = (String) obj.get("smi_from_details");
			// String.valueOf turns a missing key into "null", which parses as false, so absent
			// flags read as false.
			mb.is_Secure = Boolean.parseBoolean(String.valueOf(obj.get("IsSecure"))); 
			mb.smi_id = (String) obj.get("smi_id");
			mb.priority = (String) obj.get("Priority");
			mb.passwordStatus = (String) obj.get("PasswordStatus");
			mb.smi_spv_id = (String) obj.get("smi_spv_id");
			mb.isMailRead = Boolean.parseBoolean(String.valueOf(obj.get("IsMailRead"))); 
			mb.mailSubject = (String) obj.get("smi_mailsubject");
			mb.receivedOn = (String) obj.get("smi_received_on");
			hm.put(key, mb);
			
		}
	}
	
	/**
	 * Adds a "View" button column to the current tableView. Each cell holds an enabled button and
	 * a disabled twin, and updateItem picks one by the row's password status.
	 */
	private void addButtonToTable() {
		TableColumn<MailBoxTable, Void> colBtn = new TableColumn<>("View");
		colBtn.setMaxWidth(8.589934592E09);

		Callback<TableColumn<MailBoxTable, Void>, TableCell<MailBoxTable, Void>> cellFactory = new Callback<TableColumn<MailBoxTable, Void>, TableCell<MailBoxTable, Void>>() {
			@Override
			public TableCell<MailBoxTable, Void> call(final TableColumn<MailBoxTable, Void> param) {
				final TableCell<MailBoxTable, Void> cell = new TableCell<MailBoxTable, Void>() {
					private final Button btn = new Button("");
					private final Button btnDisable = new Button("");
					private Stage alertStage;
					{
						btn.setGraphic(new ImageView(new Image(ClassLoader.getSystemResourceAsStream("icon/view-file.png"))));
						btn.setStyle("-fx-cursor: hand;-fx-background-color:transparent;");
						
						btnDisable.setGraphic(new ImageView(new Image(ClassLoader.getSystemResourceAsStream("icon/view-file.png"))));
						btnDisable.setStyle("-fx-cursor: hand;-fx-background-color:transparent;");
						btnDisable.setDisable(true);
						
						new File("src/main/resources/icon/closeWhite.png");
						btn.setOnAction(
						(event) -> {
							// The row is looked up by cell index at click time, so it follows
							// whatever item the reused cell shows now.
							MailBoxTable data = getTableView().getItems().get(getIndex());
							String mail_id = data.getMailID();
							// The spv id comes from hm, not from the row, so it depends on
							// populateMailMap having run for the same load.
							int selected_spv_id = Integer.parseInt(hm.get(mail_id).smi_spv_id);
							int selected_smi_id = Integer.parseInt(mail_id);
							
							JSONObject mailboxpopupoutput = APIController.getMailBoxPopUpData(selected_smi_id,selected_spv_id,userID);
							String password = (String) mailboxpopupoutput.get("Info");
							String InfoHeader = (String) mailboxpopupoutput.get("InfoHeader");
							// The three flags pick the dialog: a vault dialog if
							// IsVaultPasswordVisible is true, otherwise an SSH key dialog if
							// IsDownloadSSHkeyVisible is true, otherwise a plain password dialog.
							Boolean isVaultPasswordValid = Boolean.parseBoolean(String.valueOf(mailboxpopupoutput.get("IsVaultPasswordVisible")));
							Boolean isSSHKeyVisible = Boolean.parseBoolean(String.valueOf(mailboxpopupoutput.get("IsDownloadSSHkeyVisible")));
								if(isVaultPasswordValid){
										BorderPane header_bp = new BorderPane();
										header_bp.setOnMousePressed(new EventHandler<MouseEvent>() {
											@Override
											public void handle(MouseEvent event) {
												// Pressing stores the pointer position inside the
												// window, and dragging places the window so that
												// point stays under the pointer. A press at scene
												// (40, 10) then a drag to screen (600, 300) moves
												// the stage to (560, 290).
												xOffsetStage1 = event.getSceneX();
												yOffsetStage1 = event.getSceneY();
											}
										});

										header_bp.setOnMouseDragged(new EventHandler<MouseEvent>() {
											@Override
											public void handle(MouseEvent event) {
												alertStage.setX(event.getScreenX() - xOffsetStage1);
												alertStage.setY(event.getScreenY() - yOffsetStage1);
											}
										});

										Label header_label = new Label("MailBox");
										header_label.setStyle("-fx-text-fill: white;");
										
										PAMApplication stylesApp = new PAMApplication();
										header_label.getStylesheets().add(stylesApp.getClass().getResource("/style.css").toExternalForm());
										header_label.setId("header_label");
										
										Button close = new Button();
										ImageView close_icon = new ImageView(new Image(ClassLoader.getSystemResourceAsStream("icon/closeWhite.png")));
										close.setGraphic(close_icon);
										close.setStyle("-fx-cursor: hand;");
										close.getStylesheets().add(stylesApp.getClass().getResource("/style.css").toExternalForm());
										close.setId("captcha_refresh");
										close.setOnAction(new EventHandler<ActionEvent>() {
											@Override
											public void handle(ActionEvent event) {
												alertStage.close();
											}

										});

										header_bp.setLeft(header_label);
										header_bp.setRight(close);
										header_bp.setPrefHeight(10);
										header_bp.getStylesheets().add(stylesApp.getClass().getResource("/style.css").toExternalForm());
										header_bp.setId("header_bp");
										header_bp.setPadding(new Insets(5, 5, 5, 5));

										VBox content = new VBox(10);
										content.getStylesheets().add(stylesApp.getClass().getResource("/style.css").toExternalForm());
										content.setId("menubox");
										content.setPadding(new Insets(5, 5, 5, 5));
										content.setPrefHeight(200);
										content.setAlignment(Pos.CENTER);
										
										Label Email_header = new Label(""+InfoHeader);
										Email_header.setMaxWidth(440);
										Email_header.setWrapText(true);
										Email_header.setAlignment(Pos.CENTER_LEFT);
										Email_header.setStyle("-fx-text-fill: white; -fx-font-size: 16px;");
										
										Label password2 = new Label("Password : " + password);
										password2.setWrapText(true);
										password2.setAlignment(Pos.CENTER_LEFT);
										password2.setStyle("-fx-text-fill: white; -fx-font-size: 16px;");
										
										Button vault = new Button("Vault");
										vault.setPrefHeight(10);
										vault.getStylesheets().add(stylesApp.getClass().getResource("/style.css").toExternalForm());
										vault.setId("commnButtonCSS");
										vault.setOnAction(new EventHandler<ActionEvent>() {
											@Override
											public void handle(ActionEvent event) {
												// Call Vauling API
												Boolean mailboxpopupoutput = APIController.vaultPassword(userID, selected_spv_id);
												System.out.println(mailboxpopupoutput);
												if(mailboxpopupoutput)
													PAMApplication.displayErrorAlert("Vaulted successfully", false, false);
												else
													PAMApplication.displayErrorAlert("Password Vaulting failed", false, true);
											}
										});
										
										content.getChildren().addAll(Email_header,password2,vault);
										
										int maxsalength = 500;
										double salength = 0;
										// salength starts at 0, so this branch always sets 500 and
										// the dialog is 500 by 200 pixels.
										if(salength < 500)
											salength = 500;
										else 
											salength = maxsalength; 

										BorderPane scene_bp = new BorderPane(content, header_bp, null,null,null);
										
										Scene scene_alert = new Scene(scene_bp, salength, 200);
										
										// A new Stage is made per click and stored in the cell's
										// field, which the drag and close handlers read when they
										// run.
										alertStage = new Stage();
										alertStage.setAlwaysOnTop(true);
										alertStage.initStyle(StageStyle.UNDECORATED);
										alertStage.initModality(Modality.APPLICATION_MODAL);
										alertStage.initOwner(PAMApplication.getprimaryStage());
										alertStage.setScene(scene_alert);
										// showAndWait blocks the click handler until the modal
										// dialog closes, so the lines after it run only once it is
										// gone.
										alertStage.showAndWait();
										alertStage.requestFocus();
										alertStage.alwaysOnTopProperty();
									}
								else if(isSSHKeyVisible) {
														
									String fileName = (String) mailboxpopupoutput.get("SSHFileName");
									String fileData = (String) mailboxpopupoutput.get("SSHFileData");
									
									// Append .ppk
									if(!fileName.contains(".ppk"))
										fileName = fileName + ".ppk";
									
									// A copy that is never reassigned, because the inner save
									// handler can only capture effectively final locals and
									// fileName may change above.
									String fi_name = fileName;
									BorderPane header_bp = new BorderPane();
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
											alertStage.setX(event.getScreenX() - xOffsetStage1);
											alertStage.setY(event.getScreenY() - yOffsetStage1);
										}
									});

									Label header_label = new Label("MailBox");
									header_label.setStyle("-fx-text-fill: white;");

									PAMApplication stylesApp = new PAMApplication();
									header_label.getStylesheets().add(stylesApp.getClass().getResource("/style.css").toExternalForm());
									header_label.setId("header_label");

									Button close = new Button();
									ImageView close_icon;
									try {
										// The close icon comes from the shared icon map here. If
										// that lookup or the ImageView fails, the error is logged
										// and the button shows no graphic but still closes the
										// dialog.
										close_icon = new ImageView(PAMApplication.appIcons.get("closeWhiteIcon"));
										close.setGraphic(close_icon);
									} catch (Exception e) {
										PAMApplication.LOGGER.info("In PAMApplication : In message dialog method Exception: "+e.getMessage());
									}
									
									close.getStylesheets().add(stylesApp.getClass().getResource("/style.css").toExternalForm());
									close.setId("captcha_refresh");
									close.setOnAction(new EventHandler<ActionEvent>() {
										@Override
										public void handle(ActionEvent event) {
											alertStage.close();
										}

									});

									header_bp.setLeft(header_label);
									header_bp.setRight(close);
									header_bp.setPrefHeight(10);
									header_bp.getStylesheets().add(stylesApp.getClass().getResource("/style.css").toExternalForm());
									header_bp.setId("header_bp");
									header_bp.setPadding(new Insets(5, 5, 5, 5));

									VBox content = new VBox(10);
									content.getStylesheets().add(stylesApp.getClass().getResource("/style.css").toExternalForm());
									content.setId("menubox");
									content.setPadding(new Insets(5, 5, 5, 5));
									content.setPrefHeight(200);
									content.setAlignment(Pos.CENTER);

									Label password2 = new Label("Key Passphrase : " + fileData);
									password2.setWrapText(true);
									password2.setAlignment(Pos.CENTER_LEFT);
									password2.setStyle("-fx-text-fill: white; -fx-font-size: 16px;");
									
									Button key = new Button("Download SSH key");
									key.setPrefHeight(10);
									key.getStylesheets().add(stylesApp.getClass().getResource("/style.css").toExternalForm());
									key.setId("commnButtonCSS");
									key.setStyle("-fx-min-width: 200px;");
									key.setOnAction(new EventHandler<ActionEvent>() {
										@Override
										public void handle(ActionEvent event) {
											try {
												// Paths are resolved against the absolute working
												// directory. A name that normalizes outside it, such
												// as "../x.ppk", or one equal to it is rejected
												// before anything is written.
												Path baseDir = Paths.get("").toAbsolutePath().normalize();
												Path target = baseDir.resolve(fi_name).normalize();
												if (!target.startsWith(baseDir) || target.equals(baseDir)) {
													throw new IOException("Invalid key file name: " + fi_name);
												}
												// append is false, so an existing file of the same
												// name is overwritten.
												FileOutputStream fos = new FileOutputStream(target.toFile(),false);
												// Convert the fileData string into bytes
												String fileText = fileData;
												// getBytes() with no argument encodes with the
												// platform default charset.
												byte[] fileBytes = fileText.getBytes();
												fos.write(fileBytes);
												fos.close();
												System.out.println("File saved in the root folder of multitab.");
												PAMApplication.displayErrorAlert("File saved in the root folder of multitab", false, false);
												alertStage.close();
											} catch (Exception e) {
												e.printStackTrace();
												PAMApplication.displayErrorAlert("Save failed", true, false);
											}
										}
									});
									
									Label note = new Label("Click to Download key in .ppk format");
									note.setAlignment(Pos.CENTER_LEFT);
									note.setStyle("-fx-text-fill: white; -fx-font-size: 10px;");

									content.getChildren().addAll(password2,key,note);
									int maxsalength = 500;
									double salength = 0;
									if(salength < 500)
										salength = 500;
									else 
										salength = maxsalength; 

									BorderPane scene_bp = new BorderPane(content, header_bp, null,null,null);

									Scene scene_alert = new Scene(scene_bp, salength, 200);
									alertStage = new Stage();
									alertStage.setAlwaysOnTop(true);
									alertStage.initStyle(StageStyle.UNDECORATED);
									alertStage.initModality(Modality.APPLICATION_MODAL);
									alertStage.initOwner(PAMApplication.getprimaryStage());
									alertStage.setScene(scene_alert);
									alertStage.showAndWait();
									alertStage.requestFocus();
									alertStage.alwaysOnTopProperty();
								}
								else {
									BorderPane header_bp = new BorderPane();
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
											alertStage.setX(event.getScreenX() - xOffsetStage1);
											alertStage.setY(event.getScreenY() - yOffsetStage1);
										}
									});

									Label header_label = new Label("MailBox");
									header_label.setStyle("-fx-text-fill: white;");
									
									PAMApplication stylesApp = new PAMApplication();
									header_label.getStylesheets().add(stylesApp.getClass().getResource("/style.css").toExternalForm());
									header_label.setId("header_label");
									
									Button close = new Button();
									ImageView close_icon = new ImageView(new Image(ClassLoader.getSystemResourceAsStream("icon/closeWhite.png")));
									close.setGraphic(close_icon);
									close.setStyle("-fx-cursor: hand;");
									close.getStylesheets().add(stylesApp.getClass().getResource("/style.css").toExternalForm());
									close.setId("captcha_refresh");
									close.setStyle("-fx-cursor: hand;");
									close.setOnAction(new EventHandler<ActionEvent>() {
										@Override
										public void handle(ActionEvent event) {
											alertStage.close();
										}
									});

									header_bp.setLeft(header_label);
									header_bp.setRight(close);
									header_bp.setPrefHeight(10);
									header_bp.getStylesheets().add(stylesApp.getClass().getResource("/style.css").toExternalForm());
									header_bp.setId("header_bp");
									header_bp.setPadding(new Insets(5, 5, 5, 5));

									VBox content = new VBox(10);
									content.getStylesheets().add(stylesApp.getClass().getResource("/style.css").toExternalForm());
									content.setId("menubox");
									content.setPadding(new Insets(5, 5, 5, 5));
									content.setPrefHeight(200);
									content.setAlignment(Pos.CENTER);
									
									Label Email_header = new Label(""+InfoHeader);
									Email_header.setMaxWidth(440);
									Email_header.setWrapText(true);
									Email_header.setAlignment(Pos.CENTER_LEFT);
									Email_header.setStyle("-fx-text-fill: white; -fx-font-size: 16px;");
									
									Label password2 = new Label("Password : " + password);
									password2.setWrapText(true);
									password2.setAlignment(Pos.CENTER_LEFT);
									password2.setStyle("-fx-text-fill: white; -fx-font-size: 16px;");
									
									content.getChildren().addAll(Email_header,password2);
									
									int maxsalength = 500;
									double salength = 0;
									if(salength < 500)
										salength = 500;
									else 
										salength = maxsalength; 

									BorderPane scene_bp = new BorderPane(content, header_bp, null,null,null);
									
									Scene scene_alert = new Scene(scene_bp, salength, 200);
									
									alertStage = new Stage();
									alertStage.setAlwaysOnTop(true);
									alertStage.initStyle(StageStyle.UNDECORATED);
									alertStage.initModality(Modality.APPLICATION_MODAL);
									alertStage.initOwner(PAMApplication.getprimaryStage());
									alertStage.setScene(scene_alert);
									alertStage.showAndWait();
									alertStage.requestFocus();
									alertStage.alwaysOnTopProperty();
								}
			        		});
							}

					@Override
					public void updateItem(Void item, boolean empty) {
						super.updateItem(item, empty);
						if (empty) {
							setGraphic(null);
						} else {
							MailBoxTable data = getTableView().getItems().get(getIndex());
							// Rows whose password status is exactly "Close" get the disabled
							// button. The check is case-sensitive, and any other value gets the
							// active one.
							if(data.getPasswordStatus().equals("Close")) {
								setGraphic(btnDisable);
							} else 
								setGraphic(btn);
						}
					}
				};
				return cell;
			}
		};

		colBtn.setCellFactory(cellFactory);
		// The column goes onto the table held in tableView when this runs, so calling it again
		// adds another View column to that table.
		tableView.getColumns().add(colBtn);
	}
}
