package com.jaldetra.ui;
import com.jaldetra.controller.ServiceAccesWithTicketRequest;
import com.jaldetra.model.MyViewTreeDetails;
import com.jaldetra.model.ServiceDetails;
import com.jaldetra.model.User;
import com.jaldetra.utils.Logger;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import javafx.application.Application;
import javafx.application.Platform;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Accordion;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TextField;
import javafx.scene.control.TitledPane;
import javafx.scene.control.Tooltip;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.util.Callback;

public class PAMApplication extends Application {
	private static Scene scene;
	public static final Logger LOGGER = new Logger();
	public static TabPane tabPane;
	public static User user = null;

	public static boolean isMaximized = true;


	public static Map<String, Image> appIcons = new HashMap<>();


	private static BorderPane right_tv;

	/**
	 * Only servicesLabel1 is created here; servicesLabel stays null until createTableView runs.
	 */
	private static Label servicesLabel, servicesLabel1 = new Label("TableView Loading...");
	/**
	 * Only vb2 is created here; treeview_vbox and vb must be set before createTableView is called.
	 */
	private static VBox  treeview_vbox, vb, vb2 = new VBox();
	private static List<String> tb_contents = new ArrayList<String>();
	private static Boolean mv_flag = false;
	private static BorderPane mv_bpane = new BorderPane();
	private static Boolean df_flag = true;
	private static Boolean fv_flag = false;
	private static Boolean rc_flag = false;
	/**
	 * Row position to service display name, rebuilt on each default view load.
	 */
	private static HashMap<Integer, String> indexList;
	private static List<MyViewTreeDetails> mvdetails;
	/**
	 * Every row of the last default view load, kept apart from the table's own items.
	 */
	private static List<ObservableList<String>> total_table_data = new ArrayList<ObservableList<String>>();

	private static TextField textField = null;
	private static Accordion accordion = null;
	private static TitledPane overview = null;

	// MyView Cintainers
	private static VBox myviewtableviewbox = new VBox();

	// Treeviewroot Container
	private static TreeItem<String> rootNode = new TreeItem("Services");
	private static TreeItem<String> recenroot = new TreeItem("Recent Connections");
	private static TreeItem<String> myviewroot = new TreeItem("My View");
	private static TreeItem<String> favouriteroot = new TreeItem("Favourite Connections");

	private static TreeView<String> treeView;
	private static TreeView<String> favouritestreeView;
	private static boolean fstv_flag = false;

	// TreeView mouse Click to toggle
	private static boolean isTreeviewActive = true;

	// TableViewHeaders
	private static javafx.scene.control.TableView<ObservableList<String>> tableView = new javafx.scene.control.TableView<ObservableList<String>>();
	private static ArrayList<String> tb_header = new ArrayList<>();
	private static Boolean dnd_flag = false;

	// All serviceDetail models for each service
	private static Map<String, ServiceDetails> serviceDisplayNameServiceDetailsMap = new HashMap<>();

	// Server Window Labels
	private static Label desc_1, service_type = new Label(), host_name = new Label(), host_ip = new Label(),
			user_name = new Label(), domain = new Label();

	private static Button btnExpandTableView;

	public static Boolean Isoffline = false;

	private static boolean anim_fag;
	private static boolean favempflag;
	private static boolean isFavUpdated = true;
	private static HBox treeview_hbox;
	private static Thread createTableThread;
	private static LocalTime localTime1;






	private static void createTableView(MouseEvent event, Tab view, TreeView<String> treeview) {
		localTime1 = null;

		if (isMaximized) {
			btnExpandTableView.setVisible(true);
		}
		textField.clear();

		// Hidden while loading whatever isMaximized says; each branch shows it again once its
		// content is ready.
		btnExpandTableView.setVisible(false);
         System.out.println("in create Table"+treeview);
		try {
			tableView.getItems().clear();
			tableView.getColumns().clear();
		} catch (Exception e1) {
			LOGGER.info("In PAMApplication : IN createTableView method Exception: " + e1.getMessage());
		}

		vb = new VBox();
		vb.setStyle("-fx-background-color:#222D32");

		ImageView loadingImageView = new ImageView(appIcons.get("smallLoadingIcon"));
		loadingImageView.setPreserveRatio(true);
		loadingImageView.setSmooth(true);
		loadingImageView.setCache(true);
		loadingImageView.setVisible(true);
		loadingImageView.setStyle("-fx-padding:10px");

		servicesLabel = new Label();

		servicesLabel1.setStyle("-fx-font-size: 14px;-fx-opacity: 1;");
		servicesLabel1.setPadding(new Insets(10));

		servicesLabel.setStyle("-fx-font-size: 14px;-fx-opacity: 1;");
		vb2.setStyle("-fx-background-color:#222D32");
		vb2.getChildren().clear();
		vb2.setAlignment(Pos.BASELINE_CENTER);
		vb2.setSpacing(10);
		vb2.getChildren().addAll(servicesLabel1, loadingImageView);

		// Shows the loading label and spinner in the same place the finished table will appear.
		if (!fstv_flag) {
			if (treeview_vbox.getChildren().size() > 0) {
				treeview_vbox.getChildren().clear();
			}
			treeview_vbox.getChildren().add(vb2);
		} else {
			right_tv.setCenter(vb2);
			right_tv.setBottom(null);
		}
		favempflag = false;
		Task<Void> createTableTask = new Task<Void>() {
			@Override
			protected Void call() throws Exception {
				System.out.println("Task started");
				// A new table is built on each call, so the listeners set in the success handler
				// attach to this instance.
				tableView = null;
				tableView = new javafx.scene.control.TableView<ObservableList<String>>();
				if (tb_header.size() > 0) {
					tb_header.clear();
				}
				tb_header.add("Service Name");
				tb_header.add(service_type.getText());
				tb_header.add(host_name.getText());
				tb_header.add(host_ip.getText());
				tb_header.add(user_name.getText());
				tb_header.add(domain.getText());
				tb_header.add(desc_1.getText());


				List<String> columnNames = tb_header;
				for (int i = 0; i < tb_header.size(); i++) {
					int finalIdx = i;


					// Column 0 has no cell value factory; its cell builds its text and health icon
					// from the selected row.
					if(i == 0) {
						TableColumn<ObservableList<String>, String> column = new TableColumn<>(tb_header.get(i));
						Callback<TableColumn<ObservableList<String>, String>, TableCell<ObservableList<String>, String>> cellFactory
						= new Callback<TableColumn<ObservableList<String>, String>, TableCell<ObservableList<String>, String>>() {

							
							@Override
							public TableCell<ObservableList<String>, String> call(
									TableColumn<ObservableList<String>, String> param) {
								final TableCell<ObservableList<String>, String> cell = new TableCell<ObservableList<String>, String>() {


									@Override
									public void updateItem(final String item, final boolean empty) {
										super.updateItem(item, empty);
										if (empty) {
											setGraphic(null);
										} else {
											
											// Rendering a cell moves the table selection to that
											// row so the selection-based lookup can find its
											// service. Drawing rows therefore changes the selected
											// item.
											tableView.getSelectionModel().select(getIndex());
											
											ServiceDetails sd = serviceDisplayNameServiceDetailsMap.get(handleDefaultViewTableSingleClick(tableView));
											
											HBox hbox = new HBox(5);
											
											Label lb = new Label(tableView.getSelectionModel().getSelectedItem().get(0));
											lb.setStyle("-fx-text-fill: #85929E;");
											hbox.getChildren().add(addserviceHealthStatusColor(sd.getReconcileStatus(), true));
											hbox.getChildren().add(lb);
											setGraphic(hbox);
											setTooltip(new Tooltip(sd.getServiceDisplayName()));
										}
									}
								};

								cell.setPrefHeight(40);
								return cell;


							}
						};

						column.setCellFactory(cellFactory);
						tableView.getColumns().add(column);
						column.setPrefWidth(190);
					}else {
						TableColumn<ObservableList<String>, String> column = new TableColumn<>(tb_header.get(i));

						// finalIdx keeps a fixed copy of i for the lambda; each row list must hold
						// at least seven entries.
						column.setCellValueFactory(cellData -> new ReadOnlyObjectWrapper<>(cellData.getValue().get(finalIdx)));
						tableView.getColumns().add(column);
						column.setPrefWidth(190);
					}

				}

				// The same priority as getActiveTreeViewTabName: default, then My View, then
				// favourites, then recent. With no flag set, no branch below runs and the loading
				// placeholder stays.
				String tabName = "";
				if (df_flag)
					tabName = (String) rootNode.getValue();
				else if (mv_flag)
					tabName = (String) myviewroot.getValue();
				else if (fv_flag)
					tabName = (String) favouriteroot.getValue();
				else if (rc_flag)
					tabName = (String) recenroot.getValue();

				if(tabName.equals(rootNode.getValue())) {
					getDefaultViewConnectionList(tableView);
					servicesLabel.setText(" " + (String) treeView.getRoot().getValue());
					ImageView servicesLabelIcon = new ImageView(appIcons.get("defaultviewIcon"));
					servicesLabel.setGraphic(servicesLabelIcon);
					servicesLabel.setPadding(new Insets(10));
					vb.getChildren().clear();

					vb.getChildren().addAll(servicesLabel, tableView);
					// This code runs on the task thread, so changes to the visible scene graph are
					// posted to the FX thread.
					Platform.runLater(()->{
						btnExpandTableView.setVisible(true);
						tableView.getSortOrder().add(tableView.getColumns().get(0));
						// fstv_flag chooses the layout: false replaces the tree pane content, true
						// keeps treeview_hbox in the centre and puts the table below it.
						if(!fstv_flag) {
							if(treeview_vbox.getChildren().size()>0) {
								treeview_vbox.getChildren().clear();                       
							} 
							treeview_vbox.getChildren().add(vb);
						}else {
							right_tv.setCenter(treeview_hbox);
							right_tv.setBottom(vb);;
						}
					});
				}else if(tabName.equals(myviewroot.getValue())) {
					servicesLabel.setText(" " + (String) myviewroot.getValue());
					ImageView myviewLabelIcon = new ImageView(appIcons.get("myviewIcon"));
					servicesLabel.setGraphic(myviewLabelIcon);
					servicesLabel.setPadding(new Insets(10));
					myviewtableviewbox.getChildren().clear();
					tableView.getSortOrder().add(tableView.getColumns().get(0));
					myviewtableviewbox.getChildren().add(servicesLabel);
					mvdetails = getMainGroup(PAMApplication.user.getUserName());
					getMyviewConnectionList();
					myviewtableviewbox.setStyle("-fx-background-color:#222D32");
					Platform.runLater(()->{
						btnExpandTableView.setVisible(true);
						if(!fstv_flag) {
							if(treeview_vbox.getChildren().size()>0) {
								treeview_vbox.getChildren().clear();                       
							} 
							treeview_vbox.getChildren().add(myviewtableviewbox);
						}else {
							right_tv.setCenter(treeview_hbox);
							right_tv.setBottom(myviewtableviewbox);;
						}
					});
				}else if(tabName.equals(recenroot.getValue())) {
					btnExpandTableView.setVisible(true);	
					getRecentConnectionList(tableView);
					servicesLabel.setText(" " + (String) recenroot.getValue());
					ImageView recentLabelIcon = new ImageView(appIcons.get("recentIcon"));
					servicesLabel.setGraphic(recentLabelIcon);
					servicesLabel.setPadding(new Insets(10));
					vb.getChildren().addAll(servicesLabel, tableView);
					vb.setSpacing(10);
					Platform.runLater(()->{
						if(!fstv_flag) {

							if(treeview_vbox.getChildren().size()>0) {
								treeview_vbox.getChildren().clear();                       
							} 
							treeview_vbox.getChildren().add(vb);
						}else {
							right_tv.setCenter(treeview_hbox);
							right_tv.setBottom(vb);;
						}
					});
				}else if(tabName.equals(favouriteroot.getValue())) {
					System.out.println("in switch");
					if(tableView.getItems().size()>0) {
						tableView.getItems().clear();
					}
					getFavConnectionList(tableView);
					servicesLabel.setText(" " + (String) favouriteroot.getValue());
					ImageView favLabelIcon = new ImageView(appIcons.get("starIcon"));
					favLabelIcon.setFitHeight(20);
					favLabelIcon.setFitWidth(20);
					Platform.runLater(()->{
						btnExpandTableView.setVisible(true);
						System.out.println("inside platform run");
						servicesLabel.setGraphic(favLabelIcon);
						servicesLabel.setPadding(new Insets(10));
						vb.getChildren().clear();
						vb.getChildren().addAll(servicesLabel, tableView);
						if(!fstv_flag) {
							if(treeview_vbox.getChildren().size()>0) {
								treeview_vbox.getChildren().clear();                       
							}
							treeview_vbox.getChildren().add(vb);
						}else {
							right_tv.setCenter(treeview_hbox);
							right_tv.setBottom(vb);;
						}
						System.out.println("out platform run");
					});
				}
				return null;
			}
		};
		sysOut("Testing runLater");
		System.out.println("before Task started:" + createTableTask.hashCode());
		// Only the latest build thread is tracked; one still running is suspended before the next
		// starts.
		if (createTableThread != null) {
			if (createTableThread.isAlive()) {
				createTableThread.suspend();
			}
		}
		createTableThread = new Thread(createTableTask);
		createTableThread.start();
		// Task success handlers run on the FX thread, after the posted layout changes have been
		// queued.
		createTableTask.setOnSucceeded(e -> {
			System.out.println("Task completed:" + createTableTask.hashCode());

			tableView.setOnMouseEntered(p -> _lambda$null$73(p));
			tableView.setOnMouseClicked(evt -> _lambda$null$74(treeview, evt));
			tableView.setPrefHeight(treeview_vbox.getHeight());
			tableView.setPadding(new Insets(0, 0, 0, 5));
			isTreeviewActive = false;
			servicesLabel.setOnMouseClicked(ev -> _lambda$null$75(ev));
		});
	
}

/**
 * My View and favourites are rebuilt only when marked updated, otherwise the cached view is put
 * back. Recent connections are always rebuilt.
 */
private static void getTreeviewOnTableRootClick() {
	if (df_flag)
	{
		if(treeview_vbox.getChildren().size()>0) {
			treeview_vbox.getChildren().clear();                       
		}
		treeview_vbox.getChildren().add(treeView);
	}
	else if (mv_flag)
	{
		if (getisMyViewUpdated())
			createServiceTreeForMyView(user.getUserName());
		else
		{ 
			if(treeview_vbox.getChildren().size()>0) {
			treeview_vbox.getChildren().clear();                       
		}
		treeview_vbox.getChildren().add(mv_bpane);
		}
	}
	else if (fv_flag)
	{	
		if (isFavUpdated)
			createServiceTreeForFavouritesConnection(user.getUserName());
		else
		{
			if(treeview_vbox.getChildren().size()>0) {
			treeview_vbox.getChildren().clear();                       
		}
		treeview_vbox.getChildren().add(favouritestreeView);
	}}
	else if (rc_flag)
	{
		createServiceTreeForRecentConnection(user.getUserName());
	}

}

/**
 * Returns the root label of the first set view flag, or an empty string when none is set.
 */
protected static String getActiveTreeViewTabName() {
	String tabName = "";
	if (df_flag)
		tabName = (String) rootNode.getValue();
	else if (mv_flag)
		tabName = (String) myviewroot.getValue();
	else if (fv_flag)
		tabName = (String) favouriteroot.getValue();
	else if (rc_flag)
		tabName = (String) recenroot.getValue();
	return tabName;
}

/**
 * A drag (dnd_flag) never opens a tab. When online, a service whose reference check passes but
 * does not match the database is not opened either.
 */
private static void handleDoubleClickEventForTable(MouseEvent e,
		javafx.scene.control.TableView<ObservableList<String>> tableView2, TreeView<String> treeview2) {
	String servicename = null;
	String tabName = "";
	if (df_flag) {
		servicename = handleDefaultViewTableSingleClick(tableView2);
	} else if (mv_flag){
		servicename = handleDefaultViewTableSingleClick(tableView2);
	}
	else if (fv_flag){
		servicename = handleDefaultViewTableSingleClick(tableView2);
	}
	else if (rc_flag){
		servicename = handleDefaultViewTableSingleClick(tableView2);
	}
	if (!dnd_flag) {

		if(!Isoffline) {
			if (ServiceAccesWithTicketRequest.CheckServiceReference(
					serviceDisplayNameServiceDetailsMap.get(servicename).getServiceId(),
					serviceDisplayNameServiceDetailsMap.get(servicename).getIpAddress()))
				if (!ServiceAccesWithTicketRequest.serviceReferenceMatchWithDB)
					return;
		}

		addTab(servicename, 1);

	}

}

/**
 * Finds the service behind the selected row by matching its type (column 1), IP address (column 3)
 * and user name (column 4). Column 0 cannot be used because it may hold the rename instead of the
 * display name. Returns an empty string when nothing is selected or nothing matches; when several
 * services match, the first one found in map iteration order wins.
 */
private static String handleDefaultViewTableSingleClick(javafx.scene.control.TableView<ObservableList<String>> tableView2) {
	String servicename = "";
	Map.Entry<String, ServiceDetails> entry;
	if (tableView2.getSelectionModel().getSelectedItem() != null) {
		String servicetype = tableView2.getSelectionModel().getSelectedItem().get(1);
		String hostip = tableView2.getSelectionModel().getSelectedItem().get(3);
		String Username = tableView2.getSelectionModel().getSelectedItem().get(4);
		Iterator it = serviceDisplayNameServiceDetailsMap.entrySet().iterator();
		while (it.hasNext()) {
			entry = (Map.Entry) it.next();
			if (entry.getValue().getServiceType().equals(servicetype)
					&& entry.getValue().getIpAddress().equals(hostip)
					&& entry.getValue().getServiceUsername().equals(Username)) {
				servicename = entry.getValue().getServiceDisplayName();
				break;
			}
		}

	}
	return servicename;
}

/**
 * The overview and preferences are filled only for a known service and only when anim_fag is
 * false; the first tab is then selected and the overview pane expanded.
 */
private static void handleSingleLeftClickEventForTable(javafx.scene.control.TableView<ObservableList<String>> tableView2,
		TreeView<String> treeview2) {
	String servicename = null;
	String tabName = "";
	if (df_flag) {
		servicename = handleDefaultViewTableSingleClick(tableView2);
	} else if (mv_flag){
		servicename = handleDefaultViewTableSingleClick(tableView2);
	}
	else if (fv_flag){
		servicename = handleDefaultViewTableSingleClick(tableView2);
	}
	else if (rc_flag){
		servicename = handleDefaultViewTableSingleClick(tableView2);
	}
	ServiceDetails sd = serviceDisplayNameServiceDetailsMap.get(servicename);
	if (sd != null) {
		if (!anim_fag) {
			fillOverViewSection(sd);
			fillPreferencesForm(sd);
			tabPane.getSelectionModel().select(0);
			accordion.setExpandedPane(overview);
		}
	}
}

/**
 * Appends one row per service to the given table without clearing it first, so the caller must
 * clear the items. Columns must follow the tb_header order: name, type, host name, IP, user name,
 * domain, description.
 */
private static void getDefaultViewConnectionList(javafx.scene.control.TableView<ObservableList<String>> tableView2) {
	int index = 0;

	total_table_data.clear();
	indexList = new HashMap<>();
	for (Map.Entry<String, ServiceDetails> entry : serviceDisplayNameServiceDetailsMap.entrySet()) {
		// A non-empty rename replaces the display name in column 0 only; indexList and the lookups
		// still use the display name.
		if(entry.getValue().getServiceRename()!=null && !entry.getValue().getServiceRename().isEmpty()) {
			tb_contents.add(entry.getValue().getServiceRename());
		}else {
			tb_contents.add(entry.getValue().getServiceDisplayName());
		}
		tb_contents.add(entry.getValue().getServiceType());
		tb_contents.add(entry.getValue().getHostName());
		tb_contents.add(entry.getValue().getIpAddress());
		tb_contents.add(entry.getValue().getServiceUsername());
		tb_contents.add(entry.getValue().getServiceDomain());
		tb_contents.add(entry.getValue().getDescription());
		// Row position maps to the display name, e.g. the third service read becomes key 2.
		indexList.put(index, entry.getValue().getServiceDisplayName());
		// tb_contents is reused as a scratch row, so each use copies it into a new list before it
		// is cleared below.
		total_table_data.add(FXCollections.observableArrayList(tb_contents));
		tableView2.getItems().add(FXCollections.observableArrayList(tb_contents));
		tb_contents.clear();
		index++;
	}

}

}
