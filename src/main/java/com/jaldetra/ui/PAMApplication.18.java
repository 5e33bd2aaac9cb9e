package com.jaldetra.ui;

import com.jaldetra.controller.APIController;
import com.jaldetra.model.MyViewTreeDetails;
import com.jaldetra.model.ServiceDetails;
import com.jaldetra.model.ServiceStage;
import com.jaldetra.model.User;
import com.jaldetra.utils.Logger;
import com.jaldetra.utils.PAMApplicationHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javafx.application.Application;
import javafx.collections.ObservableList;
import javafx.scene.control.Button;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TreeCell;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class PAMApplication extends Application {

	public static ObservableList<TreeItem<String>> treeViewSelectedItems = null;

	public static boolean myTreeViewRearrange_flag = false;

	static String selectedItemTV = null;
	static String selectedItemParentTV = null;
	private static Label del_label = new Label();
	private static Label conf_label = new Label();
	private static Label cdr_label = new Label();

	private static int autologon_static_cnt;
	private static Stage primaryStage;
	private static List<String> delete_id = new ArrayList<String>();
	private static TreeItem<String> rootNode = new TreeItem<String>("Services");
	private static Boolean fv_flag = false;
	private static Boolean rc_flag = false;
	private static Boolean df_flag = true;
	private static Boolean mv_flag = false;

	private static TreeItem<String> recenroot = new TreeItem<String>("Recent Connections");
	private static List<String> services_autologon;
	private static List<String> service_id_autologon;
	public static User user = null;
	private static TreeItem<String> myviewroot = new TreeItem<String>("My View");
	public static TabPane tabPane;

	private static Boolean dnd_flag = false;
	private static Map<String, ServiceDetails> serviceDisplayNameServiceDetailsMap = new HashMap<>();
	public static Map<Tab, ServiceStage> tabServiceStageMap = new HashMap<>();
	private static TreeItem childNodeObj = null;
	private static String treeItem = "";
	private static TreeView<String> treeView;
	private static TreeView<String> recontreeView = new TreeView<String>();
	private static TreeView<String> favouritestreeView;
	public static final Logger LOGGER = new Logger();

	private static ContextMenu addMenu = null;
	public static Map<String, TreeCell<String>> serviceDisplayNameCellMap = new HashMap<>();
	public static Map<String, Image> appIcons = new HashMap<String, Image>();
	private static Tab defaultView = new Tab();
	private static Tab myView = new Tab();
	private static Tab reconView = new Tab();
	private static Tab favouritesView = new Tab();
	private static TreeView<String> myviewtreeView;

	private static MenuItem favourite_menuitem = new MenuItem("Mark as Favourite");
	private static MenuItem removeService = new MenuItem("Remove Service");
	private static MenuItem autoLogOn = new MenuItem();
	private static MenuItem autoUnLogOn = new MenuItem("Remove all services from Auto-Logon");
	private static MenuItem addToMyview = new MenuItem("Add to My View");

	private static MenuItem createFolderMyview = new MenuItem("Create Folder");
	private static Button mvbutton = new Button();
	private static Button dfbutton = new Button();
	private static List<MyViewTreeDetails> mvdetails;
	private static TreeItem<String> auto_logon_ti = new TreeItem<>();
	public static Label error_label = new Label("ERROR");
	private static ArrayList parent_id_autologon;
	private static VBox treeview_vbox;
	private static boolean myviewsearch = false;
	private static Object obj = new Object();
	private static String selectedItem;
	private static MenuItem connect = new MenuItem("Connect");
	private static MenuItem disconnect = new MenuItem("Discconnect");
	private static MenuItem focus = new MenuItem("Focus");
	private static MenuItem reconnect = new MenuItem("Reconnect");

	private static MenuItem refreshTreeView = new MenuItem();
	private static MenuItem refreshDefaultTreeView = new MenuItem();
	private static MenuItem rename = new MenuItem("Rename");
	private static MenuItem prefrences = new MenuItem("Preferences");
	private static MenuItem view_pwd = new MenuItem("View Password");

	private static boolean isRaiseQueryTreeView = false;

	/**
	 * Recursively collects the services below the given My View folder for
	 * auto-logon, as long as the remaining auto-logon count allows it
	 */
	public static void checkForChildren(String id) {
		// Each call rereads the whole My View list and walks it again, so depth costs one full
		// scan per folder. The three auto-logon lists must be non-null and autologon_static_cnt
		// set before the first call. For example, with a count of 2 and a folder holding three
		// type "1" entries, the first two in list order are added and the count ends at 0.
		List<MyViewTreeDetails> myviewarray = getMainGroup(user.getUserName());
		for (int i = 0; i < myviewarray.size(); i++) {
			if (myviewarray.get(i).getParentId().equals(id)) {
				if (myviewarray.get(i).getType().equals("1") && autologon_static_cnt > 0) {
					autologon_static_cnt--;
					service_id_autologon.add(myviewarray.get(i).getServiceId());
					services_autologon.add(myviewarray.get(i).getName());
					parent_id_autologon.add(myviewarray.get(i).getParentId());
				} else {
					checkForChildren(myviewarray.get(i).getId());
				}
			}
		}
	}

	/**
	 * This function handles mouse event of recon treeview
	 * 
	 */
	public static void handleRecontreeViewMouseEvent(MouseEvent mouseEvent, String label, double screenX, double screenY,
			String serviceDisplayName) {
		sysOut("Opening Service Jordan Ellis:" + serviceDisplayName);
		if (mouseEvent.getButton().toString().equalsIgnoreCase("PRIMARY")) {
			if (mouseEvent.getClickCount() == 2) {
				for (Map.Entry<String, TreeCell<String>> entry : serviceDisplayNameCellMap.entrySet()) {
					entry.getValue().setId(null);
				}
				PAMApplicationHelper.assignActiveImageToActiveTab();
				for (Map.Entry<Tab, ServiceStage> entry : tabServiceStageMap.entrySet()) {
				}
				// A "Load More" entry does not contain "View More", so it also reaches addTab
				// below unless dnd_flag is set.
				if (serviceDisplayName.contains("Load More")) {
					LoadMoreServicesForType(serviceDisplayName);
				}
				if (serviceDisplayName.contains("View More")) {
					addTreeItemToPopup(serviceDisplayName, mouseEvent.getScreenX(), mouseEvent.getScreenY());

				} else {
					if (!dnd_flag) {
						addTab(serviceDisplayName, 1);
					}
				}

			}

			else {

				// A single click on the Recent Connections root shows that view as a table.
				if (((TreeItem<String>) recontreeView.getSelectionModel().getSelectedItem()).equals(recenroot)) {
					createTableView(mouseEvent, reconView, recontreeView);
				}

				handleSingleLeftClickEvent(recontreeView);
			}
		}

		else {
			createRightClickActionMenu(mouseEvent, recontreeView);
			addMenu.show(recontreeView, mouseEvent.getSceneX(), mouseEvent.getSceneY());
			// Kept for the menu actions, which run after this method returns.
			treeItem = serviceDisplayName;
			boolean flag = true;
			String tagName = "";
			// Searches two levels below rootNode with no break, so the last child whose value
			// matches (ignoring case) becomes childNodeObj.
			for (TreeItem<String> child : rootNode.getChildren()) {

				sysOut("parant Node=" + child.getValue());

				for (TreeItem cld : child.getChildren()) {
					sysOut("child Node=" + cld.getValue());

					if (cld.getValue().toString().equalsIgnoreCase(treeItem)) {

						if (treeItem.equalsIgnoreCase("View More") || (treeItem.equalsIgnoreCase("Load More"))) {

							flag = false;
						}

						childNodeObj = cld;

					}

				}

			}
		}
		try {
			primaryStage.setResizable(true);
		} catch (Exception e) {
			LOGGER.info("In PAMApplication : IN handleReconTreeViewMouseEvent method Exception: " + e.getMessage());
		}
		// Checks for the draging and droping of tabs
		DraggingTabPaneSupport support = new DraggingTabPaneSupport();
		support.addSupport(tabPane);

	}

	/**
	 * To check the service type in my view such as Rdp or Folder
	 * 
	 * @param name
	 *            is a String which depicts name of a myview service
	 * @return a String which depicts type of myview service
	 */
	public static String checkForMyViewType(String name) {
		String type = null;
		// The first entry with the name wins. Returns null when none matches, and callers call
		// equals on the result inside a try block, so an unknown name is logged and leaves the
		// menu empty.
		for (int i = 0; i < mvdetails.size(); i++) {
			if (name.equals(mvdetails.get(i).getName())) {
				type = mvdetails.get(i).getType();
				break;
			}
		}
		return type;
	}

	/**
	 * This function removes the service from My View tree and My View file
	 */
	public static void removeServiceFromMyView() {
		TreeItem<String> temp = null;
		MyViewTreeDetails[] myViewTreeDetails = null;
		if (selectedItemTV != null) {

			// A selection made in the table view has no tree item, so a throwaway tree is built.
			// Its selected item has a parent whose value is set to selectedItemParentTV below,
			// which lets the parent-name matching further down work unchanged.
			myviewtreeView = new TreeView<>();
			TreeItem<String> selectedItemTV1Root = new TreeItem<>(selectedItemTV);
			TreeItem<String> selectedItemTV1 = new TreeItem<>(selectedItemTV);
			selectedItemTV1Root.getChildren().add(selectedItemTV1);

			myviewtreeView.setRoot(selectedItemTV1);
			myviewtreeView.getSelectionModel().select(0);
			myviewroot.setValue("My View");

		}

		ObservableList<TreeItem<String>> data = myviewtreeView.getSelectionModel().getSelectedItems();
		String result = "ok";
		// During a drag rearrange there is no confirmation, and the items to remove come from
		// treeViewSelectedItems instead of the selection.
		if (!myTreeViewRearrange_flag) {

			result = confirmMessageDialog(conf_label.getText(), del_label.getText(), "");
		} else {
			data = PAMApplication.treeViewSelectedItems;
		}

		if (result.equals("ok")) {
			boolean confirm = false;
			if (!delete_id.isEmpty()) {
				delete_id.clear();
			}

			for (TreeItem<String> selectedItem : data) {

				temp = selectedItem;
				if (!temp.getValue().equals(myviewroot.getValue())) {

					List<MyViewTreeDetails> myviewarray = getMainGroup(user.getUserName());

					if (selectedItemTV != null && selectedItemParentTV != null) {
						temp.getParent().setValue(selectedItemParentTV);

					}
					// Top-level entries are matched by name and parentId "0".
					if (temp.getParent().getValue().equals(myviewroot.getValue())) {
						for (int i = 0; i < myviewarray.size(); i++) {
							if (myviewarray.get(i).getName().equals(temp.getValue())
									&& myviewarray.get(i).getParentId().equals("0")) {

								delete_id.add(myviewarray.get(i).getId());
								if (temp.getChildren().size() > 0) {
									// deleteChildren is called only for folders (type "0") that
									// still show children in the tree.
									if (myviewarray.get(i).getType().equals("0")) {

										deleteChildren(temp.getValue(), "0");
									}
								}
								break;
							}
						}
					} else {
						// Nested entries are matched by name and by their parent entry's name, so
						// equal names in different folders are told apart.
						for (int i = 0; i < myviewarray.size(); i++) {
							if (myviewarray.get(i).getName().equals(temp.getValue())) {
								for (int z = 0; z < myviewarray.size(); z++) {
									if (myviewarray.get(i).getParentId().equals(myviewarray.get(z).getId())
											&& temp.getParent().getValue().equals(myviewarray.get(z).getName())) {

										delete_id.add(myviewarray.get(i).getId());
										if (temp.getChildren().size() > 0) {
											if (myviewarray.get(i).getType().equals("0")) {
												deleteChildren(temp.getValue(), myviewarray.get(i).getParentId());

											}
										}
										break;

									}

								}

							}

						}

					}
					JSONArray serviceListFile = readMyViewFile(user.getUserName());
					JSONArray new_jarray = new JSONArray();
					JSONArray jarray = new JSONArray();
					JSONArray array1 = new JSONArray();
					JSONObject jsonEntry = new JSONObject();
					JSONObject object = new JSONObject();
					int index = 0;
					// Sized as file entries minus deleted ids. For example, 10 entries with 3 ids
					// to delete gives 7 slots. The u guard keeps writes inside the array if more
					// entries survive than expected.
					myViewTreeDetails = new MyViewTreeDetails[(serviceListFile.size()) - (delete_id.size())];

					sysOut(myViewTreeDetails.length);
					int u = 0;
					for (int k = 0; k < serviceListFile.size(); k++) {
						JSONObject obj = (JSONObject) serviceListFile.get(k);
						sysOut(obj.get("id"));
						if (!delete_id.contains(obj.get("id")) && u < myViewTreeDetails.length) {
							MyViewTreeDetails mv1 = new MyViewTreeDetails();
							mv1.setId(obj.get("id").toString());

							mv1.setName(obj.get("name").toString());

							mv1.setType(obj.get("type").toString());

							mv1.setServiceId(obj.get("serviceId").toString());

							mv1.setParentId(obj.get("parentId").toString());

							mv1.setOrder(obj.get("order").toString());
							sysOut(u);

							myViewTreeDetails[u++] = mv1;

						}

					}

				} else {
					messageDialog(error_label.getText(), cdr_label.getText(), "", primaryStage);
				}
			}
			// Holds the array built for the last selected item, or null when no item built one.
			APIController.setMyViewServiceDetails(user.getUserId(), myViewTreeDetails, null, null);
		}

		// Without a table selection, both views are redrawn by firing their buttons. Otherwise the
		// table view of the current tab is rebuilt, checking the flags in the order Default,
		// Recent, Favourites, then My View.
		if (selectedItemTV == null) {
			dfbutton.fire();
			mvbutton.fire();

		} else {
			selectedItemTV = null;
			selectedItemParentTV = null;

			treeview_vbox.getChildren().clear();

			if (df_flag) {

				createTableView(null, defaultView, treeView);
			} else if (rc_flag) {

				createTableView(null, reconView, recontreeView);
			} else if (fv_flag) {

				createTableView(null, favouritesView, favouritestreeView);
			} else {

				myviewsearch = false;
				createTableView(null, myView, myviewtreeView);
			}

		}

	}

	/*
	 * For creating context menu for treeview items
	 * 
	 */
	private static ContextMenu createRightClickActionMenu(MouseEvent mouseEvent, TreeView<String> treeview) {

		SeparatorMenuItem separator1 = new SeparatorMenuItem();
		SeparatorMenuItem separator2 = new SeparatorMenuItem();
		// Clearing this makes a later remove act on the tree selection rather than an earlier
		// table selection.
		selectedItemTV = null;

		ImageView rename_icon = new ImageView(appIcons.get("rename"));
		rename_icon.setFitHeight(20);
		rename_icon.setFitWidth(20);
		rename.setGraphic(rename_icon);
		// A new menu is built on each right-click. The menu items themselves are shared statics,
		// so their text, graphic and disabled state carry over between menus.
		addMenu = new ContextMenu();
		addMenu.setId("openView");
		setDisableOption(disconnect, focus, reconnect, ((TreeItem<String>) treeview.getSelectionModel().getSelectedItem()).getValue());
		CheckForRDP(reconnect, treeview, null);
		CheckForFav(((TreeItem<String>) treeview.getSelectionModel().getSelectedItem()).getValue());
		String treeType = "";
		// "Raise Request" matches no case below, so that tree gets a menu with no items.
		if (isRaiseQueryTreeView) {
			treeType = "Raise Request";
		} else {
			treeType = treeview.getId();
		}
		int access_type = 0;
		if (treeType == "Default") {
			if (!((TreeItem<String>) treeview.getSelectionModel().getSelectedItem()).getValue()
					.equals(treeview.getRoot().getValue())) {
				// The selected display name must be in serviceDisplayNameServiceDetailsMap; the
				// root is skipped because it has no entry.
				access_type = serviceDisplayNameServiceDetailsMap
						.get(((TreeItem<String>) treeview.getSelectionModel().getSelectedItem()).getValue())
						.getAccessType();
			}
		}

		// The items are shared, so they are re-enabled first; otherwise a Default item without
		// access type 1 would leave them disabled for every later menu.
		favourite_menuitem.setDisable(false);
		addToMyview.setDisable(false);
		prefrences.setDisable(false);
		view_pwd.setDisable(false);
		if (treeType == "Default" && access_type != 1) {
			favourite_menuitem.setDisable(true);
			addToMyview.setDisable(true);
			prefrences.setDisable(true);
			view_pwd.setDisable(true);
		}
		// swich cases for adding menu items to the context menu on basis of tree view
		// being opened
		switch (treeType) {
		case "MyView":
			try {
				// Reset because the folder branch changes this text.
				removeService.setText("Remove Service");
				if (((TreeItem<String>) treeview.getSelectionModel().getSelectedItem()).getValue()
						.equals(auto_logon_ti.getValue()))// auto logon
				{
					addMenu.getItems().clear();
					addMenu.getItems().addAll(autoUnLogOn);

				} else if (((TreeItem<String>) treeview.getSelectionModel().getSelectedItem()).getValue()
						.equals(myviewroot.getValue())) {

					addMenu.getItems().clear();
					addMenu.getItems().addAll(refreshTreeView, createFolderMyview);

				} else if (checkForMyViewType(((TreeItem<String>) treeview.getSelectionModel().getSelectedItem())
						.getValue()).equals("1")) {
					addMenu.getItems().clear();
					addMenu.getItems().addAll(connect, disconnect, removeService, separator1, focus, reconnect,
							separator2, addToMyview, favourite_menuitem, rename, prefrences, view_pwd);
				} else {

					addMenu.getItems().clear();
					removeService.setText("Remove Folder/Service");
					addMenu.getItems().addAll(connect, removeService, autoLogOn, createFolderMyview);
				}
			} catch (Exception e) {
				LOGGER.info("In PAMApplication : IN createRightClickMenu method Exception: " + e.getMessage());
			}
			break;
		case "Fav":
			if (((TreeItem<String>) treeview.getSelectionModel().getSelectedItem()).getValue()
					.equals(favouritestreeView.getRoot().getValue())) {
				addMenu.getItems().clear();

				addMenu.getItems().addAll(refreshTreeView);

			} else {
				addMenu.getItems().clear();
				addMenu.getItems().addAll(connect, disconnect, separator1, focus, reconnect, separator2, addToMyview,
						favourite_menuitem, rename, prefrences, view_pwd);
			}
			break;

		case "Default":
			if (((TreeItem<String>) treeview.getSelectionModel().getSelectedItem()).getValue()
					.equals(treeview.getRoot().getValue())) {
				addMenu.getItems().clear();
				addMenu.getItems().addAll(refreshDefaultTreeView);
			} else {
				addMenu.getItems().clear();
				addMenu.getItems().addAll(connect, disconnect, separator1, focus, reconnect, separator2, addToMyview,
						favourite_menuitem, rename, prefrences, view_pwd);
			}

			break;
		case "RecentCon":
			// The root of Recent Connections gets no items. No clear is needed because the menu is
			// new.
			if (!((TreeItem<String>) treeview.getSelectionModel().getSelectedItem()).getValue()
					.equals(recontreeView.getRoot().getValue())) {
				addMenu.getItems().addAll(connect, disconnect, separator1, focus, reconnect, separator2, addToMyview,
						favourite_menuitem, rename, prefrences, view_pwd);
			}

			break;

		}
		// Binds the item actions to the currently selected value, so they must be rebound on every
		// right-click.
		contextMenuItemActions(treeview, ((TreeItem<String>) treeview.getSelectionModel().getSelectedItem()).getValue());

		return addMenu;

	}

	/*
	 * For creating context menu for table view items
	 * 
	 */
	private static ContextMenu createRightClickActionMenuTableView(TreeView<String> treeview,
			String selectedTableItem, double screenX, double screenY)
	{
		SeparatorMenuItem separator1 = new SeparatorMenuItem();
		SeparatorMenuItem separator2 = new SeparatorMenuItem();

		ImageView rename_icon = new ImageView(appIcons.get("rename"));
		rename_icon.setFitHeight(20);
		rename_icon.setFitWidth(20);
		rename.setGraphic(rename_icon);
		addMenu = new ContextMenu();
		addMenu.setId("openView");

		setDisableOption(disconnect, focus, reconnect, selectedTableItem);
		CheckForRDP(reconnect, treeview, selectedTableItem);
		CheckForFavTableView(selectedTableItem);

		String treeType = "";
		// The view type comes from the tab flags, checked in the order Default, My View,
		// Favourites, Recent.
		if (df_flag) {
			treeType = "Default";

		} else if (mv_flag) {
			treeType = "MyView";
			// removeServiceFromMyView compares items against this value to refuse removing the
			// root.
			myviewroot.setValue("My View");
		} else if (fv_flag) {
			treeType = "Fav";
		} else if (rc_flag) {
			treeType = "RecentCon";
		}

		if (isRaiseQueryTreeView) {
			treeType = "Raise Request";
		}

		int access_type = 0;
		if (treeType == "Default") {
			// The "Default" root has no entry in the details map, so it is not looked up.
			if (!selectedTableItem.equals("Default")) {
				access_type = serviceDisplayNameServiceDetailsMap.get(selectedTableItem).getAccessType();
			}
		}

		favourite_menuitem.setDisable(false);
		addToMyview.setDisable(false);
		prefrences.setDisable(false);
		view_pwd.setDisable(false);
		if (treeType == "Default") {
			if (access_type != 1) {
				favourite_menuitem.setDisable(true);
				addToMyview.setDisable(true);
				prefrences.setDisable(true);
				view_pwd.setDisable(true);
			}
		}

		// swich cases for adding menu items to the context menu on basis of tree view
		// being opened
		switch (treeType) {
		case "MyView":
			try {
				// Only type "1" services get items; My View folders get an empty menu.
				if (checkForMyViewType(selectedTableItem).equals("1")) {
					addMenu.getItems().clear();
					addMenu.getItems().addAll(connect, disconnect, removeService, separator1, focus, reconnect,
							separator2, addToMyview, favourite_menuitem, rename, prefrences, view_pwd);
				}

			} catch (Exception e) {
				LOGGER.info("In PAMApplication : IN createRightClickMenu method Exception: " + e.getMessage());
			}
			break;
		case "Fav":
			addMenu.getItems().clear();
			addMenu.getItems().addAll(connect, disconnect, separator1, focus, reconnect, separator2, addToMyview,
					favourite_menuitem, rename, prefrences, view_pwd);
			break;
		case "Default":
			addMenu.getItems().clear();
			addMenu.getItems().addAll(connect, disconnect, separator1, focus, reconnect, separator2, addToMyview,
					favourite_menuitem, rename, prefrences, view_pwd);

			break;
		case "RecentCon":
			addMenu.getItems().clear();

			addMenu.getItems().addAll(connect, disconnect, separator1, focus, reconnect, separator2, addToMyview,
					favourite_menuitem, rename, prefrences, view_pwd);
			break;

		}

		contextMenuItemActions(treeview, selectedTableItem);
		return addMenu;

	}

}
