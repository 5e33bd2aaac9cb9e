/*
 * Shows the logged-in user's service access requests in a paginated, searchable JavaFX table, and
 * lets the user approve or reject them in bulk or one at a time. parseServiceAccessList turns the
 * API's JSON array into table rows and also fills serviceAccessHM, keyed by TransID plus status;
 * preparTableData builds a Pagination whose page factory calls createPage. Each call to createPage
 * replaces the tableView field with a new table, so Select All and the bulk buttons act on the
 * rows of the page built last. The View column opens a modal details popup and stores the
 * request's ids in fields that approveReject(false) later reads. Every approve or reject ends by
 * firing the refresh button, which fetches the list again and rebuilds the table.
 */
package com.jaldetra.controller;

import com.jaldetra.model.ServiceAccess;
import com.jaldetra.model.ServiceAccessRequestTable;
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
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ChoiceBox;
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

public class ServiceAccessController implements Initializable{
	
	/**
	 * Drag offsets for the details popup. The mouse-pressed handler on its header records where in
	 * the scene the press happened, and the drag handler subtracts them from the screen position.
	 */
	private static double xOffsetStage1 = 0;
	private static double yOffsetStage1 = 0;

	/** get user id */
	int userID =  Integer.parseInt(PAMApplication.userID_mail);

	/**
	 * Used only to resolve "/style.css" through its class, so the stylesheet URL is looked up
	 * relative to PAMApplication's class loader.
	 */
	public static PAMApplication n1 = new PAMApplication();

	public HashMap<String, ServiceAccess> serviceAccessHM = new HashMap<>(); // key : transid + status, value : ServiceAccess object
	
	private List<Integer> arr = new ArrayList<Integer>();
	
	/** initialize service access table for storing data */
	public List<ServiceAccessRequestTable> serviceAccessList = null;
	public List<ServiceAccessRequestTable> listb = new ArrayList<ServiceAccessRequestTable>();

	/** initialize table view object of type  ServiceAccessRequestTable*/
	@FXML
	private TableView<ServiceAccessRequestTable> tableView;

	/** initialize table columns */
	@FXML
	private TableColumn<ServiceAccessRequestTable, String> RequestedBy;
	
	@FXML
	private TableColumn<ServiceAccessRequestTable, String> RequestedOn;
	
	@FXML
	private TableColumn<ServiceAccessRequestTable, String> Description;
	
	@FXML
	private TableColumn<ServiceAccessRequestTable, String> AccessType;
	
	@FXML
	private TableColumn<ServiceAccessRequestTable, String> Service;
	
	@FXML
	private TableColumn<ServiceAccessRequestTable, String> IsOffline;
	
	@FXML
	TableColumn<ServiceAccessRequestTable,CheckBox> select = new TableColumn<>("CheckBox");
	
	@FXML
	private TextField inputText;

	ChoiceBox ticketStatuchoiceBox = new ChoiceBox();
	
	@FXML
	private VBox vbox;
	
	protected static Stage stage_alertMsg = new Stage();
	
	/**
	 * Toggle state for the Select All button: false means the next click ticks every row, true
	 * means it unticks them. createPage sets it back to false for each new page.
	 */
	private Boolean selectedAll = false;

	/** initialize string transaction ID, workflow id, Current Approval level,  */
	private String TransID;
	/**
	 * TransID, WorkflowID and CurrentApprovalLevel are set when a row's View button is clicked,
	 * and approveReject(false) reads them to build the single request it sends. They therefore
	 * always describe the request opened last.
	 */
	private String WorkflowID;
	private String CurrentApprovalLevel;
	private @FXML
	ResourceBundle resources;
	private CheckBox checkBox;
	/**
	 * A single static checkbox reused by every details popup. Its ticked state is sent as
	 * IsOffline when the popup's Approve or Reject is pressed.
	 */
	protected static CheckBox chkbxIsOffline =  new CheckBox("Is Offline");

	/**
	 * Null when the header Approve/Reject buttons are used, and the popup's text area contents
	 * when the popup buttons are used. It is passed unchanged to the approve/reject API call.
	 */
	String approveComment = null;

	/**
	 * Replaced with a new Stage each time a details popup opens. approveReject closes whichever
	 * stage it holds, which closes the popup after a decision.
	 */
	private Stage stage_alert = new Stage();
	
	/**
	 * Either "approve" or "reject". It is set by the button handlers just before approveReject
	 * runs and passed through to the API.
	 */
	String type;

	private Button refreshList;

	private TextField txtSearch;

	private Button btnSearch;

	private Label lblSearch;

	TilePane headerBP = new TilePane();

	/**
	 * The full, unfiltered list from the last fetch. The search listener filters this list on
	 * every keystroke, so searching never needs another API call.
	 */
	List<ServiceAccessRequestTable> parseServiceAccessList;
	
	/** 
	 * setting  the page layout details
	 * @return items per page
	 */
	public int itemsPerPage() {
		// createPage loops from pageIndex*1 to pageIndex*1+1, so with this value exactly one table
		// is built for each page.
		return 1;
	}

	/** 
	 * setting  the row layout details
	 * @return rows per page
	 */
	public int rowsPerPage() {
		// Rows shown on one table page. It is also used in the page-count arithmetic and in the
		// table height (14 data rows plus one header row).
		return 14;
	}

	/**
	 * creating object of observable list
	 * use to store values in list
	 */
	private ObservableList<ServiceAccessRequestTable> filteredData = FXCollections.observableArrayList();
	/**
	 * Row count of the list last given to preparTableData. The page factory and createPage read
	 * this field when a page is requested, not when the Pagination was made.
	 */
	int size = 0;

	@FXML
	private void initialize() {
	}

	/**
	 * initialize componets: button, label, textfield, vbox, etc as java object. 
	 */
	public void initialize(URL location, ResourceBundle resources)
	{
		// Built here rather than in FXML: the header bar with Select All, Approve, Reject and
		// refresh on the left and the search box on the right is inserted above the table.
		Button btnSelectAll = new Button("Select All");
		Button btnApproveMain = new Button("Approve");
		Button btnRejectMain = new Button("Reject");

		//Retrieving service access transaction details
		parseServiceAccessList = parseServiceAccessList();
		// Fetches the requests and builds the paginated table before the header is added, because
		// preparTableData clears the vbox when there are rows.
		preparTableData(parseServiceAccessList);
		//Adding view button to the table
		addViewRequestButtonToTable();
		
		refreshList = new Button();
		txtSearch = new TextField();
		btnSearch = new Button("Search");
		lblSearch = new Label("");
		txtSearch.setPromptText("search");
		txtSearch.getStylesheets().add("/css/Table.css");
		txtSearch.getStyleClass().add("txtSearch");
		vbox.getStylesheets().add("/css/Table.css");
		refreshList.setGraphic(new ImageView(new Image(ClassLoader.getSystemResourceAsStream("icon/refresh.png"))));
		refreshList.setStyle("-fx-cursor: hand;-fx-background-color:transparent;");;
		btnSearch.getStylesheets().add((n1).getClass().getResource("/style.css").toExternalForm());
		btnSearch.setId("commnButtonCSS");	
		GridPane gridPaneLeft = new GridPane();
		gridPaneLeft.add(btnSelectAll	, 0, 0, 1, 1);
		gridPaneLeft.add(btnApproveMain	, 1, 0, 1, 1);
		gridPaneLeft.add(btnRejectMain	, 2, 0, 1, 1);
		gridPaneLeft.add(refreshList	, 3, 0, 1, 1);
		gridPaneLeft.setHgap(2);
		GridPane gridPaneRight = new GridPane();
		gridPaneRight.add(txtSearch	, 0, 0, 1, 1);
		gridPaneRight.add(lblSearch	, 1, 0, 1, 1);
		// This local BorderPane shadows the TilePane field of the same name. The handlers created
		// below capture this local, so they re-insert this header bar.
		BorderPane headerBP = new BorderPane(null, null, gridPaneRight , null, gridPaneLeft);
		headerBP.setPadding(new Insets(5,10,5,1));
		// Index 0 keeps the header above the pagination that preparTableData put in the vbox.
		vbox.getChildren().add(0,headerBP);
		// Refresh list event handler 
		refreshList.setOnAction(new EventHandler<ActionEvent>() {

		    @Override
		    public void handle(ActionEvent event) {
		    	
		    	// Nulling the list before clearing the search box means the search listener, which
		    	// clear() may trigger, sees a null list and does nothing instead of filtering
		    	// stale data.
		    	parseServiceAccessList = null;
		    	txtSearch.clear();
				parseServiceAccessList = parseServiceAccessList();
				preparTableData(parseServiceAccessList);
		    	// The text is already empty after clear(), so this fires no further change event.
		    	txtSearch.setText("");
				
				// A non-empty list makes preparTableData clear the vbox, header included, so the
				// header must be put back. With an empty list the vbox is left as it was and the
				// header is still there.
				if(parseServiceAccessList != null && !parseServiceAccessList.isEmpty() ) {
					vbox.getChildren().add(0,headerBP);
				}
		    }
		});
		
		// Search field event handler 
		txtSearch.textProperty().addListener(new ChangeListener<String >() {
			@Override
			public void changed (ObservableValue<? extends String> observable, String oldValue, String newValue){

				// A new filtered list is built from the full list on every keystroke.
				filteredData = FXCollections.observableArrayList();
				// The list is null only during a refresh, between nulling it and re-fetching. An
				// empty search string matches every row, so clearing the box restores the full
				// list.
				if(parseServiceAccessList != null ) {
					for(ServiceAccessRequestTable t : parseServiceAccessList){
						if(matchesFilter(t)){
							filteredData.add(t);
						}
					}
					// preparTableData clears the vbox again and adds the new pagination, and the
					// header is inserted on top afterwards. For example, typing "db" with 3 of 20
					// rows matching shows one page of 3 rows.
					if(filteredData.size()>0) {
						vbox.getChildren().clear();
						preparTableData(filteredData);
						vbox.getChildren().add(0,headerBP);
					}else {
						// When nothing matches, only a dialog is shown, and the table keeps the
						// rows from the previous keystroke.
						PAMApplication.messageDialog("Table Search","No Data Found for your search","",PAMApplication.getprimaryStage());
					}

				}
			}
		});
		
		btnApproveMain.getStylesheets().add((n1).getClass().getResource("/style.css").toExternalForm());
		btnRejectMain.getStylesheets().add((n1).getClass().getResource("/style.css").toExternalForm());
		btnSelectAll.getStylesheets().add((n1).getClass().getResource("/style.css").toExternalForm());

		btnApproveMain.setId("commnButtonCSS");
		btnRejectMain.setId("commnButtonCSS");
		btnSelectAll.setId("commnButtonCSS");
		
		// Approve Main button event handler 
		btnApproveMain.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent event) {
				// The main buttons send no comment.
				approveComment = null;
				// The type must be set before approveReject runs, because that method reads the
				// field when it calls the API. Firing refresh afterwards reloads the list, so
				// handled requests drop out.
				type = "approve";
				approveReject(true);
				refreshList.fire();
			}
		});

		// Reject Main button event handler 
		btnRejectMain.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent event) {
				// Same order as Approve: clear the comment, set the type, send the ticked rows,
				// then reload.
				approveComment = null;
				type = "reject";
				approveReject(true);
				refreshList.fire();
			}
		});
		
		// SelectAll button event handler 
		btnSelectAll.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent event) {
				// tableView is the table built by the latest createPage call, so only rows of the
				// page on screen are ticked or unticked.
				ObservableList<ServiceAccessRequestTable> data = tableView.getItems();
				for(ServiceAccessRequestTable item : data) {
					if(!selectedAll) {
						item.setSelect(true);
					}else {
						item.setSelect(false);
					}
				}
				// Flipped after the loop, so one click ticks all rows and the next click unticks
				// them.
				selectedAll = !selectedAll;
			}
		});
	}
	
	/**
	 * Table Search Logic
	 * Validate & compare all column with our matching string 
	 */
	private boolean matchesFilter(ServiceAccessRequestTable ticket){
		String filterString = txtSearch.textProperty().getValue();
		// A null or empty filter keeps every row, which is how clearing the search box shows the
		// full list again.
		if(filterString == null || filterString.isEmpty()) {
			
			return true;
		}

		String lowerCaseFilterString = filterString.toLowerCase();

		// A hit on IsOffline counts only when the offline vault is enabled. Otherwise the later
		// columns are still checked.
		if (ticket.getIsOffline().toLowerCase().indexOf(lowerCaseFilterString) != -1) {
			if (PAMApplication.configurationDetails.IsEnableOfflineVault) {
				return true;
			}
		}

		// Each column is matched as a lowercase substring. For example, filter "ADM" matches a
		// RequestedBy of "sysadmin" because both sides are lowercased.
		if (ticket.getRequestedBy().toLowerCase().indexOf(lowerCaseFilterString) != -1) {
			return true;
		}

		if (ticket.getRequestedOn().toLowerCase().indexOf(lowerCaseFilterString) != -1) {
			return true;
		}

		if (ticket.getDescription().toLowerCase().indexOf(lowerCaseFilterString) != -1) {
			return true;
		}
		if (ticket.getAccessType().toLowerCase().indexOf(lowerCaseFilterString) != -1) {
			return true;
		}
		if (ticket.getService().toLowerCase().indexOf(lowerCaseFilterString) != -1) {
			return true;
		}

		// Reached only when none of the checked columns contains the filter text.
		return false;
	}

	/**
	 * prepare the data to show - the pagination
	 * if the list is null or empty the table is cleared, otherwise a pagination is shown
	 */
	public void preparTableData(List<ServiceAccessRequestTable> list){

		AnchorPane anchor = new AnchorPane();

		// A null list is treated like an empty one: size becomes 0 and no Pagination is made.
		if(list != null){
			size = list.size();
			// Page count is the ceiling of size/14. For example, 30 rows gives 30/14+1 = 3 pages,
			// and 28 rows gives exactly 2.
			Pagination pagination = new Pagination(((size % rowsPerPage() == 0 ? size / rowsPerPage() : size / rowsPerPage() + 1)), 0);
			pagination.setMaxPageIndicatorCount(10);
			pagination.getStylesheets().add("/css/Table.css");
			pagination.setPageFactory(new Callback<Integer, Node>() {
				@Override
				public Node call(Integer pageIndex)
				{
					// Indexes past size/14+1 produce no page. Otherwise a page is built only when
					// there is at least one row.
					if (pageIndex > size / rowsPerPage() + 1)
					{
						return null;
					}
					else
					{
						// The page factory passes the list captured when this Pagination was
						// created, together with the current size field.
						return size > 0 ? createPage(pageIndex,size,list): null;
					}
				}
			});

			AnchorPane.setTopAnchor(pagination,3.0);
			AnchorPane.setRightAnchor(pagination,2.0);
			AnchorPane.setBottomAnchor(pagination,10.0);
			AnchorPane.setLeftAnchor(pagination,2.0);
			
			anchor.getChildren().addAll(pagination);
		} else {
			size = 0;
		}
		// With no rows the table is emptied and restyled in place, and the vbox is left alone.
		// With rows, the vbox content is replaced by the new pagination.
		if (size == 0) {
			tableView.getItems().clear();
			addStyleToTable();
		} else {
			vbox.getChildren().clear();
			vbox.getChildren().add(anchor);
		}
	}

	/**
	 * binds the service access columns to their properties
	 * and sets the table's size and column widths
	 */
	public void addStyleToTable()
	{
		// The View column is added only when the last fetch returned rows.
		if(parseServiceAccessList != null && !parseServiceAccessList.isEmpty()) {
			addViewRequestButtonToTable();
		}
		// PropertyValueFactory looks up each column's value by property name on
		// ServiceAccessRequestTable, so these strings must match that class's getters.
		select.setCellValueFactory(new PropertyValueFactory<ServiceAccessRequestTable,CheckBox>("select"));
		RequestedBy.setCellValueFactory(new PropertyValueFactory<ServiceAccessRequestTable,String>("RequestedBy"));
		RequestedOn.setCellValueFactory(new PropertyValueFactory<ServiceAccessRequestTable,String>("RequestedOn"));
		AccessType.setCellValueFactory(new PropertyValueFactory<ServiceAccessRequestTable,String>("AccessType"));
		Description.setCellValueFactory(new PropertyValueFactory<ServiceAccessRequestTable, String>("Description"));
		Service.setCellValueFactory(new PropertyValueFactory<ServiceAccessRequestTable, String>("Service"));
		IsOffline.setCellValueFactory(new PropertyValueFactory<ServiceAccessRequestTable, String>("IsOffline"));


		// 35 px rows times (14 + 1) gives a fixed height of 525 px. Binding min and max to the
		// preferred height stops the table from stretching or shrinking.
		tableView.setFixedCellSize(35);
		tableView.prefHeightProperty().bind(tableView.fixedCellSizeProperty().multiply(rowsPerPage()+1));
		tableView.minHeightProperty().bind(tableView.prefHeightProperty());
		tableView.maxHeightProperty().bind(tableView.prefHeightProperty());
		
		// Under the constrained policy, columns fill the table width, and the huge max widths
		// below serve as relative weights.
		tableView.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY );

		// Without the offline vault the weights are 4:14:14:14:14:34. With it, Service drops to 24
		// and IsOffline gets 10, so the other columns keep their share.
		if(!PAMApplication.configurationDetails.IsEnableOfflineVault) {
			
			/*Column width proportions*/

			select.setMaxWidth(1f * Integer.MAX_VALUE * 4);
			RequestedBy.setMaxWidth(1f * Integer.MAX_VALUE * 14);
			RequestedOn.setMaxWidth(1f * Integer.MAX_VALUE * 14);
			Description.setMaxWidth(1f * Integer.MAX_VALUE * 14);
			AccessType.setMaxWidth(1f * Integer.MAX_VALUE * 14);
			Service.setMaxWidth(1f * Integer.MAX_VALUE * 34);

		}else {
			
				select.setMaxWidth(1f * Integer.MAX_VALUE * 4);
				RequestedBy.setMaxWidth(1f * Integer.MAX_VALUE * 14);
				RequestedOn.setMaxWidth(1f * Integer.MAX_VALUE * 14);
				Description.setMaxWidth(1f * Integer.MAX_VALUE * 14);
				AccessType.setMaxWidth(1f * Integer.MAX_VALUE * 14);
				Service.setMaxWidth(1f * Integer.MAX_VALUE * 24);
				IsOffline.setMaxWidth(1f * Integer.MAX_VALUE * 10 );
		}
		/*sort icon on the column headers*/
		Image img = new Image(ClassLoader.getSystemResourceAsStream("icon/ascending-descending.png"));
		// One Image is shared, but each header needs its own ImageView, because a node can sit in
		// only one place in the scene graph.
		RequestedBy.setGraphic(new ImageView(img));
		RequestedOn.setGraphic(new ImageView(img));
		AccessType.setGraphic(new ImageView(img));
		Service.setGraphic(new ImageView(img));
		Description.setGraphic(new ImageView(img));
		IsOffline.setGraphic(new ImageView(img));
	}

	/**
	 * Builds the table for one page of service access requests
	 */
	public TableView createPage(int pageIndex, int size,List<ServiceAccessRequestTable> list)
	{
		int lastIndex = 0;
		// Each requested page gets a brand-new table, which replaces the field that the buttons
		// and approveReject use.
		tableView = new TableView<ServiceAccessRequestTable>();

		// The number of rows on a partial last page. For example, 30 rows gives 30 % 14 = 2.
		int displace = size % rowsPerPage();

		// lastIndex is the page index that gets the short slice. For 30 rows it is 30/14 = 2, so
		// page 2 shows rows 28 to 29. When size divides evenly, lastIndex is size/14, which is one
		// past the final page, so every page takes the full-slice branch.
		if (displace > 0)
			lastIndex = size / rowsPerPage();
		else
			lastIndex = size % rowsPerPage() == 0 ? size / rowsPerPage() : size / rowsPerPage() - 1;

		// With itemsPerPage() returning 1, this loop body runs once per call.
		int page = pageIndex * itemsPerPage();
		for (int i = page; i < page + itemsPerPage(); i++)
		{
			select.setCellValueFactory(new PropertyValueFactory<ServiceAccessRequestTable,CheckBox>("select"));
			RequestedBy.setCellValueFactory(new PropertyValueFactory<ServiceAccessRequestTable,String>("RequestedBy"));
			RequestedOn.setCellValueFactory(new PropertyValueFactory<ServiceAccessRequestTable,String>("RequestedOn"));
			AccessType.setCellValueFactory(new PropertyValueFactory<ServiceAccessRequestTable,String>("AccessType"));
			Description.setCellValueFactory(new PropertyValueFactory<ServiceAccessRequestTable, String>("Description"));
			Service.setCellValueFactory(new PropertyValueFactory<ServiceAccessRequestTable, String>("Service"));
			IsOffline.setCellValueFactory(new PropertyValueFactory<ServiceAccessRequestTable, String>("IsOffline"));

			// The same TableColumn objects are added to every new table, so column settings
			// persist from page to page.
			tableView.getColumns().addAll(select, RequestedBy, RequestedOn, AccessType, Description, Service, IsOffline);

			// For 30 rows and page 2 the slice is subList(28, 30). Pages 0 and 1 take the other
			// branch and get subList(0, 14) and subList(14, 28).
			if (lastIndex == pageIndex)
			{
				tableView.setItems(FXCollections.observableArrayList(list.subList(pageIndex * rowsPerPage(),pageIndex* rowsPerPage()+ displace)));

			}
			else
			{
				tableView.setItems(FXCollections.observableArrayList(list.subList(pageIndex * rowsPerPage(),pageIndex * rowsPerPage() + rowsPerPage())));
	
			}
			// Restyling after the items are set also adds the View column to this new table when
			// the list is non-empty.
			addStyleToTable();
		}
		
		// Every row on a freshly built page starts unticked, and the Select All toggle is reset to
		// match.
		ObservableList<ServiceAccessRequestTable> data = tableView.getItems();
		for(ServiceAccessRequestTable item : data) {
			item.setSelect(false);
		}
		selectedAll = false;
		
		return tableView;
	}

	/**
	 * SERVICE ACCESS REQUEST - parse Service Access Requests JSON Array into a list
	 * 
	 * also fills serviceAccessHM with the details of each request
	 */
	private List<ServiceAccessRequestTable> parseServiceAccessList(){
		// A new list is made on each call, while serviceAccessHM is not cleared, so its entries
		// build up across refreshes and are overwritten when a key repeats.
		serviceAccessList  = new ArrayList<ServiceAccessRequestTable>();
		// Fetches the requests for the numeric userID. Each element is read as a JSONObject with
		// string fields.
		JSONArray serciceAccessRequestData = APIController.getServiceAccessRequest(userID);
		System.out.println(serciceAccessRequestData);

			for(int i = 0; i<serciceAccessRequestData.size(); i++)
			{
				JSONObject obj = (JSONObject) serciceAccessRequestData.get(i);

				ServiceAccessRequestTable srAc = new ServiceAccessRequestTable();
				srAc.setTransID((String)obj.get("TransID"));
	            srAc.setRequestedBy((String)obj.get("RequestedBy"));
	            srAc.setDescription((String)obj.get("Description"));
	            srAc.setAccessType((String)obj.get("AccessType"));
	            srAc.setRequestedOn((String)obj.get("RequestedOn"));
	            srAc.setWorkflowID((String)obj.get("WorkflowID"));
	            srAc.setService((String)obj.get("Service"));
	            srAc.setIsOffline((String)obj.get("IsOffline"));
	            srAc.setCurrentApprovalLevel((String)obj.get("CurrentApprovalLevel"));
	            srAc.setPendingWith((String)obj.get("PendingWith"));
	            srAc.setCurrentStatus((String)obj.get("CurrentStatus"));

	            serviceAccessList.add(srAc);
	            // The key joins TransID and CurrentStatus with spaces removed. For example,
	            // TransID "105" with status "Pending Approval" gives "105PendingApproval". The
	            // View button rebuilds the same key to find this record.
	            String key = srAc.getTransID() + srAc.getCurrentStatus().replace(" ", "");
	            ServiceAccess sa = new ServiceAccess();
	            sa.TransID = (String)obj.get("TransID");
	            sa.RequestedBy = (String)obj.get("RequestedBy");
	            sa.Description = (String)obj.get("Description");
	            sa.AccessType = (String)obj.get("AccessType");
	            sa.RequestedOn = (String)obj.get("RequestedOn");
	            sa.WorkflowID = (String)obj.get("WorkflowID");
	            sa.Service = (String)obj.get("Service");
	            sa.IsOffline = (String)obj.get("IsOffline");
	            sa.CurrentApprovalLevel = (String)obj.get("CurrentApprovalLevel");
	            sa.PendingWith = (String)obj.get("PendingWith");
	            sa.CurrentStatus = (String)obj.get("CurrentStatus");
	            // The same fields are stored a second time as a ServiceAccess record, which the
	            // View button reads for the popup instead of the table row.
	            serviceAccessHM.put(key, sa);
			}
		return serviceAccessList;
	}
	
	/**
	 * Add VIEW button to the table - add view request button to table 
	 */
	private void addViewRequestButtonToTable() {
		// The column gets a weight of 4, like the checkbox column, so it shares width under the
		// constrained resize policy.
		TableColumn<ServiceAccessRequestTable, Void> colBtn = new TableColumn("View");
		colBtn.setMaxWidth(1f * Integer.MAX_VALUE * 4);

		Callback<TableColumn<ServiceAccessRequestTable, Void>, TableCell<ServiceAccessRequestTable, Void>> cellFactory = new Callback<TableColumn<ServiceAccessRequestTable, Void>, TableCell<ServiceAccessRequestTable, Void>>() {
			@Override
			public TableCell<ServiceAccessRequestTable, Void> call(final TableColumn<ServiceAccessRequestTable, Void> param) {
				final TableCell<ServiceAccessRequestTable, Void> cell = new TableCell<ServiceAccessRequestTable, Void>() {

					// Each cell owns one button. The click handler resolves the row through
					// getIndex() when it runs, so reused cells always act on the row they
					// currently show.
					private final Button btn = new Button("");
					PAMApplication app = new PAMApplication();

					{
						btn.setGraphic(new ImageView(new Image(ClassLoader.getSystemResourceAsStream("icon/view-file.png"))));
						btn.setStyle("-fx-cursor: hand;-fx-background-color:transparent;");
						btn.setOnAction((ActionEvent event) -> {

							// The row is looked up by index in the table's current items, which
							// are the rows of the page on screen.
							ServiceAccessRequestTable data = getTableView().getItems().get(getIndex());
							TransID = data.getTransID();
							String key = data.getTransID() + data.getCurrentStatus().replace(" ", "");
							String RequestedBy = serviceAccessHM.get(key).RequestedBy;;
							String Description = serviceAccessHM.get(key).Description;
							String AccessType = serviceAccessHM.get(key).AccessType;
							String RequestedOn = serviceAccessHM.get(key).RequestedOn;
							// Stored in fields rather than locals, because the popup's
							// Approve/Reject later calls approveReject(false), which reads them.
							WorkflowID = serviceAccessHM.get(key).WorkflowID;
							String Service = serviceAccessHM.get(key).Service;
							CurrentApprovalLevel = serviceAccessHM.get(key).CurrentApprovalLevel;
							String PendingWith = serviceAccessHM.get(key).PendingWith;
							String currentStatus = serviceAccessHM.get(key).CurrentStatus;


							String referenceType = null,referenceDetails = null,serviceType = null,accessDurationFrom = null,accessDurationTo = null,toBeAccessedBetweenFrom = null,toBeAccessedBetweenTo = null,sessionDurationnHours = null,sessionDurationMinutes = null;

							// A second API call returns the request's full details. The current
							// approval level is sent along with the transaction id.
							JSONObject viewServiceAccessRequestData = APIController.viewServiceAccessRequest(userID, TransID, CurrentApprovalLevel);
							Boolean isSuccess = false, isTimeBased=false, isOffline=false, isAccessDuration=false, isBetweenAllowedTime = false;
							JSONObject serviceAccessRequestObject = null;
							Integer lastApprovalLevel = new Integer(0);

							if(viewServiceAccessRequestData != null) {

								serviceAccessRequestObject = (JSONObject)viewServiceAccessRequestData.get("Result");
								// String.valueOf followed by parseBoolean accepts both a JSON
								// boolean and the string "true". A missing key becomes "null",
								// which parses as false.
								isSuccess = Boolean.parseBoolean(String.valueOf(viewServiceAccessRequestData.get("Success")));

								if(serviceAccessRequestObject != null) {
									isOffline = Boolean.parseBoolean(String.valueOf(serviceAccessRequestObject.get("IsOffline")));
									isTimeBased = Boolean.parseBoolean(String.valueOf(serviceAccessRequestObject.get("IsTimeBased")));
									isAccessDuration = Boolean.parseBoolean(String.valueOf(serviceAccessRequestObject.get("IsAccessDuration")));
									isBetweenAllowedTime = Boolean.parseBoolean(String.valueOf(serviceAccessRequestObject.get("IsBetweenAllowedTime")));
									referenceType = (String)serviceAccessRequestObject.get("ReferenceType");
									referenceDetails = (String)serviceAccessRequestObject.get("ReferenceDetails");
									serviceType = (String)serviceAccessRequestObject.get("ServiceType");
									accessDurationFrom = (String)serviceAccessRequestObject.get("AccessDurationFrom");
									accessDurationTo = (String)serviceAccessRequestObject.get("AccessDurationTo");
									toBeAccessedBetweenFrom = (String)serviceAccessRequestObject.get("ToBeAccessedBetweenFrom");
									toBeAccessedBetweenTo = (String)serviceAccessRequestObject.get("ToBeAccessedBetweenTo");
									sessionDurationnHours = (String)serviceAccessRequestObject.get("SessionDurationnHours");
									sessionDurationMinutes = (String)serviceAccessRequestObject.get("SessionDurationMinutes");

									// Stays 0 unless the result carries LastApprovalLevel, so the
									// popup can show "Level 0".
									if((String)serviceAccessRequestObject.get("LastApprovalLevel")!= null)
										lastApprovalLevel = Integer.parseInt(serviceAccessRequestObject.get("LastApprovalLevel").toString());
								}
							}
							
							// The popup opens only when the response exists and Success is true.
							// Otherwise an error dialog is shown instead.
							if(viewServiceAccessRequestData != null && isSuccess) {
								/* creating view details popup*/
								BorderPane header_bp = new BorderPane();
								Label  header_label =  new Label("View Details");
								header_label.setStyle("-fx-text-fill: white;");
								header_label.getStylesheets().add((app).getClass().getResource("/style.css").toExternalForm());
								header_label.setId("header_label");

								Label header_label1 =  new Label("Approve/Reject");
								header_label1.setStyle("-fx-text-fill: white; -fx-font-size: 16px;");
								header_label1.getStylesheets().add((app).getClass().getResource("/style.css").toExternalForm());
								header_label1.setId("header_label");

								Label header_label2 =  new Label("Close Ticket");
								header_label2.setStyle("-fx-text-fill: white; -fx-font-size: 16px;");
								header_label2.getStylesheets().add((app).getClass().getResource("/style.css").toExternalForm());
								header_label2.setId("header_label");
								
								chkbxIsOffline.setStyle("-fx-text-fill: white;");
								chkbxIsOffline.getStylesheets().add((app).getClass().getResource("/style.css").toExternalForm());
								chkbxIsOffline.setId("header_label");

								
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

								// The popup is undecorated, so this header does the moving. A
								// press records where in the scene it happened.
								header_bp.setOnMousePressed(new EventHandler<MouseEvent>() {
									@Override
									public void handle(MouseEvent event) {
										xOffsetStage1 = event.getSceneX();
										yOffsetStage1 = event.getSceneY();
									}
								});
								// Keeps the grab point under the cursor. A press at scene (50,10)
								// followed by a drag to screen (600,300) moves the window to
								// (550,290).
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
								header_bp.getStylesheets().add((app).getClass().getResource("/style.css").toExternalForm());
								header_bp.setId("header_bp");
								header_bp.setPadding(new Insets(5,5,5,5));

								VBox content = new VBox(20);
								content.getStylesheets().add((app).getClass().getResource("/style.css").toExternalForm());
								content.setId("menubox");
								content.setPadding(new Insets(5,5,5,5));

								Label lblService = new Label("Service : "+Service);
								Label lblRequestedBy = new Label("Requested By : " + RequestedBy);
								Label lblRequestedOn = new Label("Requested On : " + RequestedOn);
								Label lblReferenceType = new Label("Reference Type : " + referenceType);
								Label lblReferenceDetails = new Label("Reference Details : " + referenceDetails);
								Label lblDescription = new Label("Description : " + Description);
								Label lblAccessType = new Label("Access Type : " + AccessType);
								Label lblServiceType = new Label("Service Type : " + serviceType);
								Label lblAccessDuration = new Label("Access Duration : Starts:" + accessDurationFrom + " Ends: "+ accessDurationTo);
								Label lblToBeAccessedBetween = new Label("To Be Accessed Between : " + toBeAccessedBetweenFrom + " - " + toBeAccessedBetweenTo);
								Label lblSessionDuration = new Label("Session Duration : " + sessionDurationnHours + " hours  "+ sessionDurationMinutes + " minutes");
								Label lblComment1 = new Label("Comments : ");
								TextArea txtApproveComment = new TextArea();
								Label lblCurrentApproval = new Label("Current Approval Level : "+ "Level "+CurrentApprovalLevel);
								Label lblLastApproval = new Label("Last Approval Level : "+ "Level "+lastApprovalLevel);
								txtApproveComment.getStylesheets().add((app).getClass().getResource("/style.css").toExternalForm());
								txtApproveComment.setPrefHeight(20);
								txtApproveComment.setPrefWidth(600);

								Button btnApprove = new Button("Approve");
								btnApprove.setPrefHeight(10);
								btnApprove.setPrefWidth(65);
								btnApprove.getStylesheets().add((app).getClass().getResource("/style.css").toExternalForm());
								btnApprove.setId("commnButtonCSS");

								Button btnReject = new Button("Reject");
								btnReject.setPrefHeight(10);
								btnReject.setPrefWidth(65);
								btnReject.getStylesheets().add((app).getClass().getResource("/style.css").toExternalForm());
								btnReject.setId("commnButtonCSS");

								btnApprove.setOnAction(new EventHandler<ActionEvent>() {

									@Override
									public void handle(ActionEvent event) {

										approveComment = txtApproveComment.getText();
										type = "approve";

										approveReject(false);
										refreshList.fire();
									}
								});

								btnReject.setOnAction(new EventHandler<ActionEvent>() {

									@Override
									public void handle(ActionEvent event) {

										approveComment = txtApproveComment.getText();
										type = "reject";
										approveReject(false);
										refreshList.fire();
									}
								});

								// Rows 1 to 10 are always shown. Rows 11 to 14 depend on the
								// request flags checked below.
								GridPane gridPane = new GridPane();
								gridPane.add(lblRequestedBy	, 0, 1, 1, 1);
								gridPane.add(lblRequestedOn	, 0, 2, 1, 1);
								gridPane.add(lblReferenceType	, 0, 3, 1, 1);
								gridPane.add(lblReferenceDetails	, 0, 4, 1, 1);
								gridPane.add(lblService	, 0, 5, 1, 1);
								gridPane.add(lblServiceType	, 0, 6, 1, 1);
								gridPane.add(lblDescription	, 0, 7, 1, 1);
								gridPane.add(lblAccessType	, 0, 8, 1, 1);
								gridPane.add(lblCurrentApproval	, 0, 9, 1, 1);
								gridPane.add(lblLastApproval	, 0, 10, 1, 1);

								// the checkbox is shared between popups, so clear what an earlier request set
								chkbxIsOffline.setSelected(false);

								// Time-based requests can add duration rows 11–12 and an
								// allowed-time row 13, and the offline checkbox goes to row 14.
								// Otherwise the checkbox sits at row 12.
								if(isTimeBased) {
									if(isAccessDuration) {
										gridPane.add(lblAccessDuration	, 0, 11, 1, 1);
										gridPane.add(lblSessionDuration	, 0, 12, 1, 1);
									}
									if(isBetweenAllowedTime) {
										gridPane.add(lblToBeAccessedBetween	, 0, 13, 1, 1);
									}

									if(isOffline) {
										chkbxIsOffline.setSelected(true);
										gridPane.add(chkbxIsOffline	, 0, 14, 1, 1);
									}

								}else {
									if(isOffline) {
										chkbxIsOffline.setSelected(true);
										gridPane.add(chkbxIsOffline	, 0, 12, 1, 1);
									}
								}

								gridPane.setHgap(14);
								gridPane.setVgap(10);
								gridPane.setPadding(new Insets(0, 10, 0, 10));


								GridPane gridPanApproveRejectComment = new GridPane();
								GridPane gridPanApproveRejectBnts = new GridPane();

								gridPanApproveRejectComment.add(lblComment1	, 0, 1, 1, 1);
								gridPanApproveRejectComment.add(txtApproveComment	, 0, 2, 1, 1);

								gridPanApproveRejectBnts.add(btnApprove	, 0, 0, 1, 1);
								gridPanApproveRejectBnts.add(btnReject	, 1, 0, 1, 1);
								gridPanApproveRejectComment.setHgap(8);
								gridPanApproveRejectComment.setVgap(10);
								gridPanApproveRejectBnts.setHgap(14);
								gridPanApproveRejectBnts.setVgap(10);

								gridPanApproveRejectComment.setPadding(new Insets(0, 10, 0, 10));
								gridPanApproveRejectBnts.setPadding(new Insets(0, 10, 0, 10));

								content.getChildren().addAll(gridPane,gridPanApproveRejectComment,gridPanApproveRejectBnts);
								BorderPane scene_bp = new BorderPane(content,header_bp,null,null,null);
								// The taller 565 px scene leaves room for the extra time-based
								// rows. Other requests use 520 px.
								Scene scene_alert = new Scene(scene_bp,400 ,isTimeBased?565:520);
								// A new stage is needed each time, because initStyle and
								// initModality can only be set before a stage is first shown.
								stage_alert = new Stage();
								stage_alert.setAlwaysOnTop(true);
								stage_alert.initStyle(StageStyle.UNDECORATED);
								stage_alert.initModality(Modality.APPLICATION_MODAL);
								stage_alert.initOwner(PAMApplication.getprimaryStage());
								stage_alert.setScene(scene_alert);
								// Blocks until the popup closes, either through its close button
								// or through approveReject after a decision.
								stage_alert.showAndWait();
								stage_alert.requestFocus();
								stage_alert.alwaysOnTopProperty();
								
								
							}else {
								
								// Used when the view call returned nothing. Otherwise the server's
								// ErrorMessage is shown, and "Error occurred!" is shown if that is
								// missing too.
								String errorMessage = "Error in getting service access details";
								if(viewServiceAccessRequestData != null) {
									errorMessage = (String)viewServiceAccessRequestData.get("ErrorMessage");;
								}
								PAMApplication.messageDialog("Service Access",(errorMessage != null) ? errorMessage :"Error occurred!","",PAMApplication.getprimaryStage());
							}
						});
					}
					@Override
					public void updateItem(Void item, boolean empty) {
						super.updateItem(item, empty);
						// Empty cells, such as padding rows below the data, show no button, so a
						// click always has a row behind it.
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

		// Added to whichever table the field holds at call time, so it must run after createPage
		// has set tableView.
		tableView.getColumns().add(colBtn);
	}
	
	/**
	 * sends approve or reject for the selected table rows (main buttons)
	 * or for the request shown in the view details popup
	 */
	@FXML
	public void approveReject(Boolean isMainButtonClicked) {
		// The rows of the page built last. In bulk mode only these can be sent.
		ObservableList<ServiceAccessRequestTable> data = tableView.getItems();
		JSONArray objectArray = new JSONArray();
		// Bulk mode sends one JSON object per ticked row. With no row ticked, the array sent is
		// empty.
		if(isMainButtonClicked) {
			for(ServiceAccessRequestTable item : data) {
				
				if(item.getSelect().isSelected()) {
					JSONObject object = new JSONObject();
					object.put("TransID", item.getTransID());
					object.put("CurrentApprovalLevel", item.getCurrentApprovalLevel());
					object.put("WorkflowID", item.getWorkflowID());
					// The table shows IsOffline as "Yes"/"No", but the API receives "true" or
					// "false". Any value other than exactly "Yes" becomes "false".
					object.put("IsOffline", item.getIsOffline().equals("Yes")?"true":"false");
					objectArray.add(object);
				}
			}
		}else {
			// Popup mode sends only the request opened last, and its offline flag comes from the
			// shared checkbox, which the user may have changed.
			JSONObject object = new JSONObject();
			object.put("TransID", TransID);
			object.put("CurrentApprovalLevel", CurrentApprovalLevel);
			object.put("WorkflowID", WorkflowID);
			object.put("IsOffline", chkbxIsOffline.isSelected()?"true":"false");
			objectArray.add(object);
		}
		
		/** Service Access Request Approve Reject */
		String approveRejectPopUpMsg = APIController.serviceAccessRequestApproveReject(userID,approveComment,type,objectArray);
		// Closes the popup after a popup decision. In bulk mode it closes the last stage held,
		// which is not showing.
		if(stage_alert != null) {
			stage_alert.close();
		}
		// Shows the server's reply, or "Error occurred!" when the call returned null. The caller
		// then fires refresh to reload the table.
		PAMApplication.messageDialog("Approve/Reject Service Access", (approveRejectPopUpMsg != null)?approveRejectPopUpMsg:"Error occurred!", "",PAMApplication.getprimaryStage());
	}

}
