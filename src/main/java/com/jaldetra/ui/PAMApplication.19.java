package com.jaldetra.ui;

import com.jaldetra.controller.APIController;
import com.jaldetra.controller.LaunchMultiService;
import com.jaldetra.controller.OfflineController;
import com.jaldetra.controller.ServiceAccesWithTicketRequest;
import com.jaldetra.model.ConfigurationDetails;
import com.jaldetra.model.MasterChildServiceData;
import com.jaldetra.model.RdpOption;
import com.jaldetra.model.ServiceDetails;
import com.jaldetra.model.ServiceStage;
import com.jaldetra.model.User;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import javafx.application.Application;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Button;
import javafx.scene.control.MenuItem;
import javafx.scene.control.Tab;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

import org.eclipse.swt.internal.win32.OS;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Holds the UI state in static fields, shared by every handler; the df, mv, fv and rc flags pick
 * which tree view counts as active.
 */
public class PAMApplication extends Application {
	public static List<String> myTreeViewFolderServiceList = new ArrayList<>();
	private static Boolean fv_flag = false;
	private static Boolean rc_flag = false;
	private static Boolean df_flag = true;
	private static Boolean mv_flag = false;
	private static List<ServiceDetails> serviceDetails = new ArrayList<>();
	public static User user = null;
	private static Boolean dnd_flag = false;
	private static Map<String, ServiceDetails> serviceDisplayNameServiceDetailsMap = new HashMap<String, ServiceDetails>();
	public static Map<Tab, ServiceStage> tabServiceStageMap = new HashMap<>();  //Map having tabs as key and ServiceStage as value
	public static ConfigurationDetails configurationDetails;
	private static TreeView<String> treeView;
	private static TreeView<String> recontreeView = new TreeView<>();
	private static TreeView<String> favouritestreeView;
	private static boolean isTreeviewActive = true;
	public static Map<String, Image> appIcons = new HashMap<>(); // Icons for TreeView and Context Menu
	private static boolean eng_flag = true;
	private static TreeView<String> myviewtreeView;
	private static JSONArray favourite = new JSONArray();
	private static javafx.scene.control.TableView<ObservableList<String>> tableView = new javafx.scene.control.TableView<>();
	private static MenuItem language_CA;
	private static MenuItem language_GB;
	private static MenuItem language_JP;
	private static MenuItem language_ARB;
	private static Button mvbutton = new Button();
	private static Button rcbutton = new Button();
	private static Button dfbutton = new Button();
	private static boolean jap_flag;
	private static boolean french_flag;
	private static boolean isMyViewUpdated = true;
	private static boolean arb_flag;
	public static String markFv = "";
	public static String removeFv = "";
	public static Boolean Isoffline = false;
	private static Object obj = new Object();
	private static Object obj2 = new Object();
	private static MenuItem connect = new MenuItem("Connect");
	private static MenuItem disconnect = new MenuItem("Discconnect");
	private static MenuItem favourite_menuitem = new MenuItem("Mark as Favourite");
	private static MenuItem focus = new MenuItem("Focus");
	private static MenuItem reconnect = new MenuItem("Reconnect");
	private static MenuItem logoff = new MenuItem("LogOff");
	private static MenuItem refreshTreeView = new MenuItem();
	private static MenuItem refreshDefaultTreeView = new MenuItem();
	private static MenuItem addToMyview = new MenuItem("Add to My View");
	private static MenuItem createFolderMyview = new MenuItem("Create Folder");
	private static MenuItem removeService = new MenuItem("Remove Service");
	private static MenuItem rename = new MenuItem("Rename");
	private static MenuItem prefrences = new MenuItem("Preferences");
	private static MenuItem view_pwd = new MenuItem("View Password");
	private static List<String> favouriteList = new ArrayList<>();
	private static boolean favmark_flag;
	
		/**
		 * Only ever disables reconnect, when the service type lacks "Windows"; it never re-enables
		 * it, and a name missing from the map leaves it unchanged. A null selectedTableItem falls
		 * back to the tree's selection, which must then be non-null.
		 */
		private static void CheckForRDP(MenuItem reconnect, TreeView<String> treeview2, String selectedTableItem) {
		if( selectedTableItem != null)																				     
		{
			if( serviceDisplayNameServiceDetailsMap.get(selectedTableItem) != null) {
				if(!serviceDisplayNameServiceDetailsMap.get(selectedTableItem).getServiceType().contains("Windows") ){
					reconnect.setDisable(true);
				}
			}
		}else{
			if( serviceDisplayNameServiceDetailsMap.get(treeview2.getSelectionModel().getSelectedItem().getValue()) !=null) {
				if( !serviceDisplayNameServiceDetailsMap.get(treeview2.getSelectionModel().getSelectedItem().getValue()).getServiceType().contains("Windows")) {
					reconnect.setDisable(true);
				}
			}
		}
	}
	
	/**
	 * Reads the favourites file for the current user, so user must be set. Each entry's ServiceId
	 * is cast to Long and passed to getServiceNameByID as a string; a null file gives an empty
	 * list.
	 */
	private static List<String> getFavList(){
		JSONArray favourite = readFovoritesConnectionFile(user.getUserId());
		List<String> favouriteList = new ArrayList<>();
		ServiceDetails serviceDetails;
		if(favourite != null){
			for(int i = 0 ; i< favourite.size();i++ ){
				serviceDetails = new ServiceDetails();
				JSONObject obj1 =(JSONObject) favourite.get(i);
				Long serviceid = (Long) obj1.get("ServiceId");
				String servicename = getServiceNameByID(obj1.get("ServiceId").toString());
				favouriteList.add(servicename);
			}
		}
		return favouriteList;
	}

	/**
	 * Marks whether the given item is a favourite and refreshes the menu texts in the active language.
	 * */
	private static void CheckForFav(String item){
		ArrayList<String> favouriteList = new ArrayList<>();
		ServiceDetails serviceDetails;
		if(favourite != null){
			for(int i = 0 ; i< favourite.size();i++ ){
				serviceDetails = new ServiceDetails();
				JSONObject obj1 =(JSONObject) favourite.get(i);
				Long serviceid = (Long) obj1.get("ServiceId");
				String servicename = getServiceNameByID(obj1.get("ServiceId").toString());
				favouriteList.add(servicename);
			}
		}	
		if(favouriteList.contains(item)){
			favmark_flag = true;
			if(eng_flag) {
				language_GB.fire();
			}else if(arb_flag) {
				language_ARB.fire();
			}else if(jap_flag) {
				language_JP.fire();
			}
			else if(french_flag) {
				language_CA.fire();
			}
			
		}else {
			favmark_flag = false;
			
			if(eng_flag) {
				language_GB.fire();
			}else if(arb_flag) {
				language_ARB.fire();
			}else if(jap_flag) {
				language_JP.fire();
			}
			else if(french_flag) {
				language_CA.fire();
			}
		}
	}
	/**
	 * Sets the text directly from markFv or removeFv, which stay empty until assigned elsewhere.
	 */
	private static void CheckForFavTableView(String item){
		ArrayList<String> favouriteList = new ArrayList<>();
		ServiceDetails serviceDetails;
		if(favourite != null){
			for(int i = 0 ; i< favourite.size();i++ ){
				serviceDetails = new ServiceDetails();
				JSONObject obj1 =(JSONObject) favourite.get(i);
				Long serviceid = (Long) obj1.get("ServiceId");
				String servicename = getServiceNameByID(obj1.get("ServiceId").toString());
				favouriteList.add(servicename);
			}
		}
		if(favouriteList.contains(item)){
			favmark_flag = true;
			favourite_menuitem.setText(removeFv);

		}else {
			favmark_flag = false;
			favourite_menuitem.setText(markFv);
		}
	}
	/**
	 * All three items are enabled only when the service has at least one open tab; reconnect and
	 * focus rely on this to avoid running with none.
	 */
	private static void setDisableOption(MenuItem disconnect,MenuItem focus,MenuItem reconnect,String selectedTableItem) {
		ArrayList<Tab> markedTabs = getTabsForService(selectedTableItem);
		if(markedTabs.size() == 0) {
			disconnect.setDisable(true);
			reconnect.setDisable(true);
			focus.setDisable(true);
		}
		else {
			disconnect.setDisable(false);
			reconnect.setDisable(false);
			focus.setDisable(false);
		}
	}
	/**
	 * The menu items are shared statics, so each call replaces their icons and handlers; the
	 * handlers capture this call's treeview and selectedItem, never an earlier one's.
	 */
	private static void contextMenuItemActions(TreeView<String> treeview, String selectedItem) {
		ImageView disconnect_icon = new ImageView(appIcons.get("disconnect"));  // disconnect imageview
		disconnect_icon.setFitHeight(15);
		disconnect_icon.setFitWidth(15);
		disconnect.setGraphic(disconnect_icon); // disconnect icon
		ImageView focus_icon = new ImageView(appIcons.get("focus"));  // focus imageview
		focus_icon.setFitHeight(15);
		focus_icon.setFitWidth(15);
		focus.setGraphic(focus_icon); // focus icon
		ImageView connect_icon = new ImageView(appIcons.get("connect"));  // connect imageview
		connect_icon.setFitHeight(15);
		connect_icon.setFitWidth(15);
		connect.setGraphic(connect_icon); // connect icon
		ImageView logoff_icon = new ImageView(appIcons.get("logoff"));  // logoff imageview
		logoff_icon.setFitHeight(15);
		logoff_icon.setFitWidth(15);
		logoff.setGraphic(logoff_icon); // logoff icon
		ImageView mark_as_favorites_icon = new ImageView(appIcons.get("mark_as_favorites"));  // favorites imageview
		mark_as_favorites_icon.setFitHeight(15);
		mark_as_favorites_icon.setFitWidth(15);
		favourite_menuitem.setGraphic(mark_as_favorites_icon); // favourite icon
		ImageView my_preferences_icon = new ImageView(appIcons.get("my_preferences")); // preferences imageview
		my_preferences_icon.setFitHeight(15);
		my_preferences_icon.setFitWidth(15);
		prefrences.setGraphic(my_preferences_icon); // preferences icon
		ImageView reconnect_icon = new ImageView(appIcons.get("reconnect")); // reconnect imageview
		reconnect_icon.setFitHeight(15);
		reconnect_icon.setFitWidth(15);
		reconnect.setGraphic(reconnect_icon); // reconnect icon
		ImageView view_password_icon = new ImageView(appIcons.get("view_password")); // view password imagview
		view_password_icon.setFitHeight(15);
		view_password_icon.setFitWidth(15);
		view_pwd.setGraphic(view_password_icon);  // view password icon
		ImageView add_in_view_icon = new ImageView(appIcons.get("add_in_view")); // myview imageview
		add_in_view_icon.setFitHeight(15);
		add_in_view_icon.setFitWidth(15);
		addToMyview.setGraphic(add_in_view_icon);  // myview icon
		ImageView createNewFolderImage = new ImageView(appIcons.get("Create_Newfolder")); // NewFolder imageview
		createNewFolderImage.setFitHeight(15);
		createNewFolderImage.setFitWidth(15);
		createFolderMyview.setGraphic(createNewFolderImage);  // Newfolder icon
		ImageView removeServiceImage = new ImageView(appIcons.get("Remove_Services")); // remove service imageview
		removeServiceImage.setFitHeight(15);
		removeServiceImage.setFitWidth(15);
		removeService.setGraphic(removeServiceImage);  // remove service icon
		ImageView refreshTreeViewImage = new ImageView(appIcons.get("refresh_treeview")); // Refresh My View imageview
		refreshTreeViewImage.setFitHeight(15);
		refreshTreeViewImage.setFitWidth(15);
		refreshTreeView.setGraphic(refreshTreeViewImage);  // Refresh My View icon
		ImageView refreshDefaultTreeViewImage = new ImageView(appIcons.get("refresh_treeview")); // Refresh Default TreeView imageview
		refreshDefaultTreeViewImage.setFitHeight(15);
		refreshDefaultTreeViewImage.setFitWidth(15);
		refreshDefaultTreeView.setGraphic(refreshDefaultTreeViewImage);  // Refresh Default TreeView icon

		createFolderMyview.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				handleCreateFolderMenuItem(treeview );
			}
		});
		refreshTreeView.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				// The flag is set before firing so the My View button's handler sees it.
				isMyViewUpdated  = true;
				mvbutton.fire();
			}
		});
		refreshDefaultTreeView.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				// Order matters: the cached list is emptied, the tree rebuilt, then the default
				// view button fired.
				serviceDetails.clear();
				createServiceTreeForUser("");
				dfbutton.fire();
			}
		});
		removeService.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				removeServiceFromMyView();
			}
		});
		favourite_menuitem.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				handleFavMenuItem(treeview,selectedItem);
			}
		});
		reconnect.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				ArrayList<Tab> markedTabs = getTabsForService(selectedItem);
				// Uses the first open tab of the service; with no tabs this throws, which
				// setDisableOption prevents by disabling reconnect.
				long hWnd = tabServiceStageMap.get(markedTabs.get(0)).getAppHandle();
				System.out.println("ServiceName and App Handle :"+markedTabs.get(0)+":"+hWnd);
				// 1024 is WM_USER, a message ID private to the receiving window, posted with
				// wParam 1. The handle is cast to int for this OS binding.
				OS.PostMessage((int)hWnd, 1024, 1L, 0L);
			}
		});
		
		rename.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {

				handlePrefrencesActionMenu();
			}
		});
		
		connect.setOnAction(new EventHandler<ActionEvent>() {
			
			@Override
			public void handle(ActionEvent event) {
				// In My View, a node with children is a folder: the whole folder is connected and
				// nothing else runs.
				if(mv_flag)
				{
					ObservableList<TreeItem<String>> folderName = treeview.getSelectionModel().getSelectedItem().getChildren();
					if(folderName.size()>0)
					{
						LaunchMultiService.MyViewFolderConnect(user.getUserName(), treeview.getSelectionModel().getSelectedItem().getValue());
						return;
					}
				}
				
				ObservableList<TreeItem<String>> selectedData = treeview.getSelectionModel().getSelectedItems();
				// Multi-select hands the names over through the public static list, since
				// StartMultiService takes no arguments. Items not in the map, such as folders, are
				// skipped; a fresh list replaces the old one.
				if(selectedData.size()>1)
				{
					myTreeViewFolderServiceList = new ArrayList<String>();
					for (TreeItem<String> treeItem : selectedData) {
						ServiceDetails serviceDtls = serviceDisplayNameServiceDetailsMap.get(treeItem.getValue());
						if(serviceDtls != null)
							myTreeViewFolderServiceList.add(serviceDtls.getServiceDisplayName());
					}
					LaunchMultiService.StartMultiService();
					return;
				}
				if(treeview != null && isTreeviewActive)
					handleSingleLeftClickEvent(treeview);
				
				// While dnd_flag is set, no service is launched.
				if(!dnd_flag)
				{
					// Online only. serviceReferenceMatchWithDB is read after CheckServiceReference
					// runs, so it reflects that call; a reference with no DB match aborts.
					// selectedItem must be in the map or this throws.
					if(!Isoffline&&(ServiceAccesWithTicketRequest.CheckServiceReference(serviceDisplayNameServiceDetailsMap.get(selectedItem).getServiceId(),serviceDisplayNameServiceDetailsMap.get(selectedItem).getIpAddress())&&!ServiceAccesWithTicketRequest.serviceReferenceMatchWithDB))
					{
						return;
					}
					
					// Matches service type by substring, tested in order, so a type containing
					// both "Oracle QA" and "Windows" is handled as Oracle QA.
					if(serviceDisplayNameServiceDetailsMap.get(selectedItem).getServiceType().contains("Oracle QA")||serviceDisplayNameServiceDetailsMap.get(selectedItem).getServiceType().contains("Windows")||serviceDisplayNameServiceDetailsMap.get(selectedItem).getServiceType().contains("App X-RDP"))
					{
						if(serviceDisplayNameServiceDetailsMap.get(selectedItem).getServiceType().contains("Oracle QA")) {
							// Oracle QA always gets the same two options, IDs 1 and 2.
							List<RdpOption> rdpOptions = new ArrayList<RdpOption>();
							RdpOption rdpOption1 = new RdpOption();
							rdpOption1.setId(1);
							rdpOption1.setOptionName("Analyser");
							RdpOption rdpOption2 = new RdpOption();
							rdpOption2.setId(2);
							rdpOption2.setOptionName("Manager");
							rdpOptions.add(rdpOption1);
							rdpOptions.add(rdpOption2);
							handleOracleQA("Oracle QA",selectedItem,rdpOptions);

						}else if(serviceDisplayNameServiceDetailsMap.get(selectedItem).getServiceType().contains("Windows")) {
							List<RdpOption> rdpOptions = new ArrayList<RdpOption>();
							// Windows offers every configured option; the empty list above is
							// discarded.
							rdpOptions = configurationDetails.getRdpOption();
							handleOracleQA("RDP Session",selectedItem,rdpOptions);

						}else if(serviceDisplayNameServiceDetailsMap.get(selectedItem).getServiceType().contains("App X-RDP")) {
							// X-RDP keeps only options whose name contains "Terminal" or
							// "Console"; every option name must be non-null.
							List<RdpOption> rdpOptions = configurationDetails.getRdpOption().stream().filter(options -> options.getOptionName().contains("Terminal")||options.getOptionName().contains("Console")).collect(Collectors.toList());
							handleOracleQA("X-RDP Session",selectedItem,rdpOptions);

						}
					}
					else if(serviceDisplayNameServiceDetailsMap.get(selectedItem).getServiceTypeId().equals("7")||serviceDisplayNameServiceDetailsMap.get(selectedItem).getServiceTypeId().equals("0")||serviceDisplayNameServiceDetailsMap.get(selectedItem).getServiceTypeId().equals("15")||serviceDisplayNameServiceDetailsMap.get(selectedItem).getServiceTypeId().equals("387")||serviceDisplayNameServiceDetailsMap.get(selectedItem).getServiceTypeId().equals("388"))
					{
						CheckLinuxChildApplication(selectedItem);
					}
					
					else
					{
						addTab(selectedItem,1);
					}

				}
				
			}
		});// end of connect menu 
		
		disconnect.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				handleDisconnectActionMenu(treeview,tableView);
				
				// The recent list is refreshed only while the recent view is active.
				if(rc_flag)
				{
					refreshRecentTree();
				}
			}
		});
		focus.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				handleFocusActionMenu(treeview);
			}
		});
		prefrences.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				handlePrefrencesActionMenu();
			}
		});
		view_pwd.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				handleViewPasswordActionMenu();
			}
		});
		addToMyview.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				addToMyViewFunction(selectedItem);
			}
		});
	}


/**
 * Returns the service name selected in the currently active tree view.
 */
	protected static String getServiceNameForReconnect() {
		String servicename = "";
		if(df_flag && treeView!= null) {
			servicename = treeView.getSelectionModel().getSelectedItem().getValue();
		}
		else if(mv_flag && myviewtreeView!=null) {
			servicename = myviewtreeView.getSelectionModel().getSelectedItem().getValue();
		}
		else if(fv_flag && favouritestreeView!=null) {
			servicename = favouritestreeView.getSelectionModel().getSelectedItem().getValue();
		}
		else if(rc_flag && recontreeView!=null) {
			servicename = recontreeView.getSelectionModel().getSelectedItem().getValue();
		}
		return servicename;
	}
	
	/**
	 * Firing the default view, then the recent one, leaves the recent view as the last one
	 * selected.
	 */
	protected static void refreshRecentTree() {
		if(rc_flag)
		{
			dfbutton.fire();
			rcbutton.fire();
		}

	}
	/**
	 * Builds the launcher choices for a service from its child service types, fetched from the API
	 * online or the offline controller otherwise.
	 */
	private static void CheckLinuxChildApplication(String selectedItem) {
		MasterChildServiceData data = null;
		if(!Isoffline)
			data = APIController.GetMasterChildServiceData("GetChildServiceType", serviceDisplayNameServiceDetailsMap.get(selectedItem).getServiceTypeId(), serviceDisplayNameServiceDetailsMap.get(selectedItem).getServiceId());
		else 
			data = OfflineController.GetMasterChildServiceData("GetChildServiceType", serviceDisplayNameServiceDetailsMap.get(selectedItem).getServiceTypeId(), serviceDisplayNameServiceDetailsMap.get(selectedItem).getServiceId());
		// With no child types, the service opens in a plain tab instead of offering choices.
		if(data==null || data.Ss_child_service_type_id==null||data.Ss_child_service_type_id.length<=0) {
			addTab(selectedItem, 1);
			return;
		}
		List<RdpOption> rdpOptions = new ArrayList<RdpOption>();
		// Putty is always offered, first, with ID 1.
		RdpOption rdpOption = new RdpOption();
		rdpOption.setId(1);
		rdpOption.setOptionName("Putty");
		rdpOptions.add(rdpOption);
		// Known IDs are added in the order returned and unknown ones skipped; a repeated ID adds a
		// repeated option.
		for (String optionid  : data.Ss_child_service_type_id) {
			rdpOption = new RdpOption(); 
			if(optionid.equals("111")) {
				rdpOption.setId(111);
				rdpOption.setOptionName("MobaXterm");
				rdpOptions.add(rdpOption);
			}else if(optionid.equals("154")) {
				rdpOption.setId(154);
				rdpOption.setOptionName("SecureCRT");
				rdpOptions.add(rdpOption);
			}else if(optionid.equals("242")) {
				rdpOption.setId(242);
				rdpOption.setOptionName("Shell");
				rdpOptions.add(rdpOption);
			}else if(optionid.equals("223")) {
				rdpOption.setId(223);
				rdpOption.setOptionName("BMT");
				rdpOptions.add(rdpOption);
			}else if(optionid.equals("224")) {
				rdpOption.setId(224);
				rdpOption.setOptionName("BSCLOGCOL");
				rdpOptions.add(rdpOption);
			}else if(optionid.equals("238")) {
				rdpOption.setId(238);
				rdpOption.setOptionName("HIT3Tool");
				rdpOptions.add(rdpOption);
			}else if(optionid.equals("241")) {
				rdpOption.setId(241);
				rdpOption.setOptionName("WinFoil");
				rdpOptions.add(rdpOption);
			}else if(optionid.equals("140")) {
				rdpOption.setId(140);
				rdpOption.setOptionName("WinSCP");
				rdpOptions.add(rdpOption);
			}else if(optionid.equals("135")) {
				rdpOption.setId(135);
				rdpOption.setOptionName("FileZilla");
				rdpOptions.add(rdpOption);
			}
		}
		// The service type string is passed as the title for the choice.
		String type = serviceDisplayNameServiceDetailsMap.get(selectedItem).getServiceType();
		handleOracleQA(type, selectedItem, rdpOptions);
		
	}

}
