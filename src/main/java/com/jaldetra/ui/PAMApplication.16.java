package com.jaldetra.ui;
import com.jaldetra.model.MyViewTreeDetails;
import com.jaldetra.model.ServiceStage;
import com.jaldetra.model.User;
import com.jaldetra.utils.Logger;
import com.jaldetra.utils.PAMApplicationHelper;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import javafx.application.Application;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Accordion;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TitledPane;
import javafx.scene.control.TreeCell;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class PAMApplication extends Application {
	private static Label alerror_label2 = new Label();
	private static Label alerror_label1 = new Label();
	private static Label alfolder_label = new Label();
	private static Label warning_label = new Label();
	private static Label nsp_label = new Label();
	private static int autologon_static_cnt;
	private static String parent_id = null;
	private static Stage primaryStage;
	private static List<String> services_autologon;
	private static List<String> service_id_autologon;
	public static User user = null;
	private static TreeItem<String> myviewroot = new TreeItem("My View");
	public static TabPane tabPane;
	private static Boolean dnd_flag = false;
	public static Map<Tab, ServiceStage> tabServiceStageMap = new HashMap<>();
	private static TreeItem childNodeObj = null;
	private static String treeItem = "";

	public static final Logger LOGGER = new Logger();
	private static ContextMenu addMenu = null;
	public static Map<String, TreeCell<String>> serviceDisplayNameCellMap = new HashMap<>();
	private static Map<String, String> numbersFromPropertyFile = new HashMap<>();

	private static Tab myView = new Tab();

	private static TreeView<String> myviewtreeView;
	private static Accordion accordion = null;
	private static TitledPane preferences = null;
	private static MenuItem removeService = new MenuItem("Remove Service");
	private static MenuItem autoLogOn = new MenuItem();
	private static MenuItem autoUnLogOn = new MenuItem("Remove all services from Auto-Logon");
	private static List<String> parentmap = new ArrayList<>();
	private static TitledPane v_password;
	private static boolean type_flag;
	private static TreeItem<String> auto_logon_ti = new TreeItem();
	public static Label error_label = new Label("ERROR");
	private static ArrayList parent_id_autologon;
	private static boolean anim_fag;

	private static boolean myviewsearch = false;
	
	private static Object obj = new Object();

	protected static void handlePrefrencesActionMenu() {
		// The first tab is selected before the pane is expanded, so the pane is visible.
		tabPane.getSelectionModel().select(0);
		accordion.setExpandedPane(preferences);
	}

	protected static void handleViewPasswordActionMenu() {
		tabPane.getSelectionModel().select(0);
		accordion.setExpandedPane(v_password);

	}

	/**
	 * Method to remove the tabs from the Tab Pane
	 * 
	 * @param markedTabs
	 */
	protected static void killAndRemoveAllTabs(ArrayList<Tab> markedTabs) {
		for (Tab tab : markedTabs) {
			// The Dashboard tab's processes are not killed, but the tab is still removed if it is
			// in the list.
			if (tab.getId() != null && tab.getId().equals("Dashboard")) {
				continue;
			}
			PAMApplicationHelper.killTabProcesses(tab, "Session Closed");
		}
		tabPane.getTabs().removeAll(markedTabs);
	}

	/**
	 * Tabs are matched by exact display name. On any exception the tabs collected so far are
	 * returned.
	 */
	protected static ArrayList<Tab> getTabsForService(String selectedTableItem) {

		ArrayList<Tab> markedTabs = new ArrayList<>();
		try {
			Iterator<Tab> it = tabServiceStageMap.keySet().iterator();
			while (it.hasNext()) {
				Tab keyInner = it.next();
				if (tabServiceStageMap.get(keyInner).getServiceDetails().getServiceDisplayName()
						.equals(selectedTableItem)) {
					markedTabs.add(keyInner);
				}
			}
		} catch (Exception e) {
			LOGGER.info("In PAMApplication : getTabsForService Method Exception: " + e.getMessage());
		}
		return markedTabs;
	}

	protected static ArrayList<Tab> getTabsForServiceTableView(javafx.scene.control.TableView<ObservableList<String>> tableView2) {

		ArrayList<Tab> markedTabs = new ArrayList<>();
		try {

			Iterator<Tab> it = tabServiceStageMap.keySet().iterator();
			while (it.hasNext()) {
				Tab keyInner = it.next();
				// The table's selected name is looked up again for every tab in the map.
				if (tabServiceStageMap.get(keyInner).getServiceDetails().getServiceDisplayName()
						.equals(handleDefaultViewTableSingleClick(tableView2))) {
					markedTabs.add(keyInner);
				}
			}

		} catch (Exception e) {
			LOGGER.info("In PAMApplication : IN getTabsForServiceTableview Exception: " + e.getMessage());
		}
		return markedTabs;
	}

/**
	 * Method to do perform operation on myview tree view on mouse event
	 * 
	 * @param mouseEvent
	 * @param serviceDisplayName
	 * @param screenY
	 * @param screenX
	 * @param serviceId
	 */
	public static void handleMyViewtreeViewMouseEvent(MouseEvent mouseEvent, String serviceId, double screenX,
			double screenY, String serviceDisplayName) {
		sysOut("Opening Service Jane Roe:"+ serviceDisplayName);
		// The button is compared by its enum name.
		if (mouseEvent.getButton().toString().equalsIgnoreCase("PRIMARY")) {
			if (mouseEvent.getClickCount() == 2) {
				// Every service cell has its id cleared before a double-click opens a service.
				for (Map.Entry<String, TreeCell<String>> entry : serviceDisplayNameCellMap.entrySet()) {
					entry.getValue().setId(null);
				}
				PAMApplicationHelper.assignActiveImageToActiveTab(); 
				for (Map.Entry<Tab, ServiceStage> entry : tabServiceStageMap.entrySet()) {
					Object o = null;
				}

				// These checks are independent, so a name is tested against each of them.
				if (serviceDisplayName.contains("Load More")) {
					LoadMoreServicesForType(serviceDisplayName);
				}

				if (serviceDisplayName.contains("View More")) {
					addTreeItemToPopup(serviceDisplayName, mouseEvent.getScreenX(), mouseEvent.getScreenY());
				} else {
					// A double-click opens no tab while dnd_flag is set.
					if (!dnd_flag) {
						addTab(serviceDisplayName, 1);
						
					}
				}
			} else {
				// A single click on the root rebuilds the table view and resets myviewsearch,
				// unless anim_fag is set.
				if (((TreeItem) myviewtreeView.getSelectionModel().getSelectedItem()).equals(myviewroot)) {
					if(!anim_fag){
					myviewsearch = false;
					createTableView(mouseEvent, myView, myviewtreeView);
					}
				}
				if(!anim_fag)
				{
					handleSingleLeftClickEvent(myviewtreeView);
				}
			}
		} else {
			treeItem = serviceDisplayName;
			boolean isParentFlag = false;
			for (TreeItem<String> child : myviewroot.getChildren()) {
				if (child.getValue().equals(treeItem))
					isParentFlag = true;
			}
			boolean flag = true;
			// An open menu from an earlier right-click is hidden before a new one is shown.
			if (addMenu != null) {
				addMenu.hide();
			}
			String tagName = "";
			for (TreeItem<String> child : myviewroot.getChildren()) {
				sysOut("parant Node=" + child.getValue());
				for (TreeItem cld : child.getChildren()) {
					sysOut("child Node=" + cld.getValue());
					if (cld.getValue().toString().equalsIgnoreCase(treeItem)) {
						if (treeItem.equalsIgnoreCase("View More") || treeItem.equalsIgnoreCase("Load More"))
							flag = false;
						// Matching ignores case and runs through every group, so the last matching
						// child wins.
						childNodeObj = cld;
					}
				}

			}
			createRightClickActionMenu(mouseEvent, myviewtreeView);
			addMenu.show(myviewtreeView, mouseEvent.getSceneX(), mouseEvent.getSceneY());
			

			// setOnAction replaces any earlier handler, so each right-click rebinds these items to
			// the current selection.
			autoLogOn.setOnAction(new EventHandler<ActionEvent>() {

				@Override
				public void handle(ActionEvent event) {
						String selected_item = myviewtreeView.getSelectionModel().getSelectedItem().getValue();
						String id = null;
						// parent_id is cleared before getParentChild runs, so the id read below
						// comes from the current selection and not from an earlier click.
						parent_id = null;
						if (!parentmap.isEmpty()) {
							parentmap.clear();
						}
						getParentChild((TreeItem<String>) myviewtreeView.getSelectionModel().getSelectedItem());
						id = parent_id;
						myviewtreeView.getSelectionModel().clearSelection();
						List<MyViewTreeDetails> myviewarray = getMainGroup(user.getUserName());
						// This local type_flag shadows the static field. A group of type "1" stops
						// the add and shows the alfolder message instead.
						boolean type_flag = false;
		
						for (int i = 0; i < myviewarray.size(); i++) {
							if (id.equals(myviewarray.get(i).getId())) {
								if (myviewarray.get(i).getType().equals("1")) {
									type_flag = true;
									break;
								}
							}
						}
						
						JSONArray auto_logon = null;
						// Integer.parseInt throws NumberFormatException if the "autologon_count"
						// entry is absent or not numeric, and nothing in this handler catches it.
						Integer autologon_count = Integer.parseInt(numbersFromPropertyFile.get("autologon_count"));
		
						// These lists are rebuilt on every click, so checkForChildren and
						// writeAutoLogonFile see only the saved file's entries plus what this
						// click adds.
						services_autologon = new ArrayList<String>();
						service_id_autologon = new ArrayList<String>();
						parent_id_autologon = new ArrayList<String>();
						try {
							auto_logon = readAutoLogonFile(user.getUserName());
						} catch (Exception e) {
							LOGGER.info("In PAMApplication : IN myviewtreeviewmouseclicked method Exception: " + e.getMessage());
						}
		
						if (auto_logon != null) {
		
							for (int i = 0; i < auto_logon.size(); i++) {
								JSONObject obj = (JSONObject) auto_logon.get(i);
								services_autologon.add(obj.get("servicename").toString());
								service_id_autologon.add(obj.get("serviceid").toString());
								parent_id_autologon.add(obj.get("parentid").toString());
							} 
		
							// Remaining auto-logon slots are the configured limit minus the
							// entries already in the file. For example, a limit of 10 with 3 saved
							// entries leaves 7.
							autologon_static_cnt = autologon_count - services_autologon.size();
		
						} else {
							autologon_static_cnt = autologon_count;
						}
		
						if (!type_flag && autologon_static_cnt > 0) {
		
							checkForChildren(id);
		
							// If both lists are still empty after checkForChildren, nothing is
							// written and the nsp message is shown.
							if (!services_autologon.isEmpty() && !service_id_autologon.isEmpty()) {
								writeAutoLogonFile(services_autologon, service_id_autologon, parent_id_autologon);
							} else {
								messageDialog(error_label.getText(), nsp_label.getText(), "", primaryStage);
							}
		
						} else if (type_flag) {
		
							messageDialog(warning_label.getText(), alfolder_label.getText(), "", primaryStage);
		
						} else if (autologon_static_cnt == 0) {
		
							messageDialog(warning_label.getText(), alerror_label1.getText() + " " + autologon_count + " "
									+ alerror_label2.getText(), "", primaryStage);
		
						} 
					}    
			});
                
                autoUnLogOn.setOnAction(new EventHandler<ActionEvent>() {
                    
                    @Override
			public void handle(ActionEvent event) {
				
				// The path is relative, so it resolves against the process working directory.
				String filePath = "MyView/" + "AutoLogon_" + user.getUserName().toString() + ".json";
				
                                try {
                                    
                                    // The file is only emptied when the auto-logon node has
                                    // children. Deleting and recreating it leaves an empty file at
                                    // the same path.
                                    if (auto_logon_ti.getChildren().size() > 0) {
                                        
                                        auto_logon_ti.getChildren().clear();
                                        
                                        File file = new File(filePath);
                                        
                                        if (!file.exists()) {
                                            // createNewFile throws IOException when the parent
                                            // folder is missing, so the folder is created first.
                                            file.getParentFile().mkdirs();
                                            file.createNewFile();
                                        } else {
                                            file.delete();
                                            file.getParentFile().mkdirs();
                                            file.createNewFile();
                                        }
											
                                    }
                                                
                                } catch (Exception e) {
                                    LOGGER.info("In PAMApplication : IN auto unlogon method Exception: " + e.getMessage());
                                }
				
			} 
		});
                
      
		   addMenu = new ContextMenu();
		   removeService.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				removeServiceFromMyView();
			}
		});

			}	
		
		// This runs for every mouse event passed here, whichever button was used.
		DraggingTabPaneSupport support = new DraggingTabPaneSupport();
		support.addSupport(tabPane);

	}
}
