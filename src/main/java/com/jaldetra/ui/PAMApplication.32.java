package com.jaldetra.ui;

import com.jaldetra.controller.APIController;
import com.jaldetra.model.MyViewTreeDetails;
import com.jaldetra.model.ServiceDetails;
import com.jaldetra.model.ServiceStage;
import com.jaldetra.model.User;
import com.jaldetra.utils.Logger;
import com.jaldetra.utils.MyView;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import javafx.application.Application;
import javafx.concurrent.Task;
import javafx.event.EventHandler;
import javafx.geometry.Rectangle2D;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;
import javafx.stage.Screen;
import javafx.stage.Stage;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * PAMApplication
 * Main class for this application.
 */
public class PAMApplication extends Application {

	private static BorderPane borderPane = new BorderPane();
	private static Tab Dashboard;
	private static String parent_id = null;
	
	private static Stage primaryStage;
	private static TreeView<String> main = new TreeView<>();
	private static List<ServiceDetails> serviceDetails = new ArrayList<>();

	/** User details from command line. */
	public static User user = null;
	/** Root node of My View tree. */
	private static TreeItem<String> myviewroot = new TreeItem<>("My View");
	/** TabPane for service / tab holder. */
	public static TabPane tabPane;
	private static Map<String, ServiceDetails> serviceDisplayNameServiceDetailsMap = new HashMap<>();
	public static Map<Tab, ServiceStage> tabServiceStageMap = new HashMap<>();
	private static Button btnMax;

	/** Active Stage for embedding / dock windows. */
	private static Stage activeStage;

	/** Favorite connections Tree root node. */
	private static TreeItem<String> favouriteroot = new TreeItem<>("Favourite Connections");
	public static Tab activeTab;
	private static TreeView<String> favouritestreeView;
	private static double intialXY = 0.0;
	private static boolean isSideBarHidden = false;

	/** Service / Connection Id passed from command line. */
	public static String commandLineServiceId;
	/** Service / Connection Session Id passed from command line. */
	public static String commandLineServiceSessionId;
	/** Rectangle2D instance to get Primary Screen. */
	public static Rectangle2D primaryScreenBounds = null;
	public static boolean isMaximized = true;

	/** Logger Object */
	public final static Logger LOGGER = new Logger();
	/** MyView Json File */
	private static final MyView MYVIEW = new MyView();

	private static Tab favouritesView = new Tab();
	
	private static JSONArray favourite = new JSONArray();
	private static List<String> parentmap = new ArrayList<>();
	private static BorderPane top_tab = new BorderPane();
	private static ArrayList<String> services = new ArrayList<>();
	
	private static String pid;
	
	private static TreeItem<String> auto_logon_ti = new TreeItem<>();
	private static VBox treeview_vbox;
	private static Thread favTreeViewThread;
	
	private static int count=30;
	
	public static Properties PAMProps;
	private static Object obj = new Object();
	private static Object obj2 = new Object();
	private static String selectedItem;
	private static boolean isFavUpdated = true;
	
	private static double leftfinalwidth;
	private static double leftfinalmaxzwidth;

	public static void reArrangeTabContent() {
		if (activeStage != null && !tabPane.getSelectionModel().getSelectedItem().equals(Dashboard)) {
			Double x = 0.0, y = 0.0, tabHeight =0.0, tabWidth = 0.0;
			Set<Node> tabs = tabPane.lookupAll(".tab");
			// Each pass overwrites the values, so the bounds of the last tab node visited are the
			// ones used.
			for (Node node : tabs) {
				x= node.localToScene(node.getBoundsInLocal()).getMinX();
				y= node.localToScene(node.getBoundsInLocal()).getMaxY();
				tabHeight = node.localToScene(node.getBoundsInLocal()).getMaxY() - node.localToScene(node.getBoundsInLocal()).getMinY();
				tabWidth = node.localToScene(node.getBoundsInLocal()).getMaxX() - node.localToScene(node.getBoundsInLocal()).getMinX();
				sysOut("==>" + node.localToScene(node.getBoundsInLocal()));
			}
			
			// If lookupAll found no tab nodes, the height stays 0.0, so 24 is used to keep the
			// stage below the header row.
			if(tabHeight == 0.0) {
				tabHeight = 24.0;
			}
			// The docked stage's top edge sits one pixel below the tab headers. For example, with
			// the window at Y 100, the tab pane at layout Y 30 and a tab height of 24, it is
			// placed at Y 155 (plus intialXY).
			activeStage.setY((intialXY + primaryStage.getY()) + tabPane.getLayoutY() +  tabHeight + 1.0);
			
			if(isMaximized == true) {
				activeStage.setHeight((primaryStage.getHeight()) - top_tab.getHeight());
				if(isSideBarHidden == false) {
					activeStage.setX((primaryStage.getX()+leftfinalmaxzwidth));
					// The stage width is the window width minus the left panel, plus one pixel.
					// For example, 1920 - 300 + 1 = 1621.
					activeStage.setWidth(primaryStage.getWidth() - leftfinalmaxzwidth + 1.0);
				} else {
					activeStage.setX(borderPane.getLayoutX() );
					// With the sidebar hidden, the stage spans the full primary screen width, not
					// the window width.
					activeStage.setWidth(Screen.getPrimary().getBounds().getWidth());
				}
			} else {
				// The restored window layout assumes a fixed 800 x 450 size. For example, a 25 px
				// max button gives a stage height of 425.
				activeStage.setHeight((450 - btnMax.getHeight()));
				
						if(isSideBarHidden == false) {
							activeStage.setX((primaryStage.getX()+leftfinalwidth));
							activeStage.setWidth(800 - leftfinalwidth);
						} else {
							activeStage.setX(primaryStage.getX());
							activeStage.setWidth(800);
						}
			}
			
			

			// Native window placement only happens when a ServiceStage is mapped to the active
			// tab.
			if(tabServiceStageMap.get(activeTab) !=null) {
				String serviceType = "";
				// If the service type cannot be read, it stays "" and the native window is still
				// positioned.
				try {
					serviceType = tabServiceStageMap.get(activeTab).getServiceDetails().getServiceType();
				} catch (Exception e) {
					LOGGER.info(
							"In PAMApplication : IN rearrangeTabContent method Exception: " + e.getMessage());
				}	
				
				try {			
					// A handle of 0 means there is no native window to move. Exceptions here are
					// dropped so the stage layout above still stands.
					if(tabServiceStageMap.get(activeTab).getIsService() && tabServiceStageMap.get(activeTab).getAppHandle() != 0) {
							setAppWindowPos(tabServiceStageMap.get(activeTab).getAppHandle(), activeStage, serviceType);
					}
				} catch (Exception e) {}
				
				
			}
		} else if ((activeStage != null) && tabPane.getSelectionModel().getSelectedItem().equals(Dashboard)) {			
			// Move the docked stage off screen while the dashboard is shown
			activeStage.setX(-5000);
			// While the dashboard is selected, the stage is parked at -5000,-5000 rather than
			// closed, so it can be moved back later.
			activeStage.setY(-5000);
		}
	}
	public static void recursiveDeleteFilesOlderThanNDays(int days, String dirPath) throws IOException { 
	    // 24L makes the product long, so large day counts do not overflow int. For example, 2 days
	    // is 172,800,000 ms before now.
	    long cutOff = System.currentTimeMillis() - (days * 24L * 60 * 60 * 1000); 
	    // Files are deleted, but directories never are. An IOException on one entry is ignored so
	    // the others are still processed. Only a failure to list dirPath itself is thrown.
	    Files.list(Paths.get(dirPath)).forEach(path -> { 
	        if (Files.isDirectory(path)) { 
	            try { 
	                recursiveDeleteFilesOlderThanNDays(days, path.toString()); 
	            } catch (IOException e) { 
	            } 
	        } else { 
	            try { 
	                if (Files.getLastModifiedTime(path).to(TimeUnit.MILLISECONDS) < cutOff) { 
	                    Files.delete(path); 
	                } 
	            } catch (IOException ex) { 
	            }             
	        } 
	    }); 
	} 
	/**
	 * 
	 * @param args arguments from command line
	 */
	public static void main(String[] args) {

		// Startup cleanup must never stop the launch, so every failure here is swallowed.
		try {
			String dir = System.getProperty("user.dir");
			File downloadDirectory = new File(dir);
			// hs_err_pid files are JVM crash logs. listFiles returns null if user.dir is not a
			// readable directory; the resulting exception is caught below.
			File[] files = downloadDirectory.listFiles((d, name) -> name.matches("hs_err_pid.*"));
			Arrays.asList(files).stream().forEach(File::delete);
			recursiveDeleteFilesOlderThanNDays(2, getworkingDir()+"/logs");
		}catch(Exception ec) {}
		setpublicTempFolder("ARCON PAM\\U10");
		//if Jar invoked with command line params
		if (args.length > 4) {

			User commandLineUser = new User();
			
			// If JAR invoked through Command Line
			commandLineUser.setUserId(args[0]);
			commandLineUser.setUserSessionId(args[1]);
			commandLineUser.setUserName(args[2]);
			commandLineUser.setUserDisplayName(args[3]);

			commandLineServiceId = args[4];
			if (args.length > 5) {
				commandLineServiceSessionId = args[5];
			}
			
			if (args.length > 6)
				commandLineUser.setDomainName(args[6]);

			// args[7] is written to current_pam_url in app.properties in the working directory.
			// Properties.store rewrites the whole file and does not keep its comments. A failure
			// is logged and the launch goes on.
			if(args.length > 7) {
				try {
					
						FileInputStream in = new FileInputStream("app.properties");
		
						PAMProps = new Properties();
						PAMProps.load(in);
						
						PAMProps.setProperty("current_pam_url", args[7].trim());
						
						OutputStream otpt = new FileOutputStream("app.properties");
						PAMProps.store(otpt, null);
						otpt.close();
						in.close();
					
				} catch (Exception e) {
					LOGGER.info("In PAMApplication : load JAR parameters: " + e.getMessage());
				}
			}
			
			if(args.length > 8) {
				commandLineUser.setUserType(args[8]);
			}
			
			if(args.length > 9) {
				commandLineUser.setGroupName(args[9]);
			}
			
			// Without more than four args, user stays null, yet the tree loaders below call
			// user.getUserId().
			user = commandLineUser;
			
			for(int i =0 ; i< args.length ; i++) {
				sysOut(String.valueOf(args[i]));
			}
			
		} 
			
		//Launch the application
		launch(args);
		// launch blocks until the JavaFX application exits, so this line runs only after shutdown.
		System.out.println("TEst");
	}

	/**
	 * Method to Read Recent Conncetion File From json
	 * @return recent connection array
	 */
	private static JSONArray readRecentConnectionFile(String userdisplayName) {

		String filePath = "MyView/RecentConnection_" + userdisplayName.toString() + ".json";
		JSONArray data = MYVIEW.readFile(filePath);
		return data;
	}

	/**
	 * Method to Read MyView details And Sort them by id
	 * @return My View Json array
	 */
	private static JSONArray readMyViewFile(String user_id) {
		// The id comes from the static user, not from the parameter.
		JSONArray data =  readMyViewApi(user.getUserId());
		
		if(data != null) {
			// This is an in-place bubble sort, ascending by numeric id. For example, ids 3,1,2
			// become 1,2,3. Every id must parse as int, or NumberFormatException propagates. A
			// null result is returned unchanged.
			if (data.size() > 1) {
				for (int i = 0; i < data.size() - 1; i++) {
					// Last i elements are already sorted.
					for (int j = 0; j < data.size() - i - 1; j++) {
						JSONObject obj1 = (JSONObject) data.get(j);
						JSONObject obj2 = (JSONObject) data.get(j + 1);

						Integer id1 = Integer.parseInt(obj1.get("id").toString());
						Integer id2 = Integer.parseInt(obj2.get("id").toString());

						if (id1 > id2) {
							// Swap adjacent elements
							JSONObject temp = (JSONObject) data.get(j);
							data.set(j, data.get(j + 1));
							data.set(j + 1, temp);
						}
					}
				}
			}
		}
		
		return data;
	}

	/**
	 * Method to get details by calling getMyView API.
	 * @param userId ID of User
	 * @return JSONArray of MyView Details
	 */
	private static JSONArray readMyViewApi(String userId) {

		new JSONObject();
		JSONParser jsonParser = new JSONParser();
		org.json.JSONArray userLabels;
		JSONArray data1;

		new JSONArray();

		try {
			// The org.json array is serialized and re-parsed into a json-simple JSONArray. Any
			// failure returns null, not an empty array.
			userLabels = APIController.getMyView(userId);

				String userLabelstr = userLabels.toString();

				Object obj = jsonParser.parse(userLabelstr);
				data1 = (JSONArray) obj;

			return data1;

		} catch (Exception ex) {
			LOGGER.info("In PAMApplication : IN readMyViewAPI method Exception: " + ex.getMessage());
			return null;
		}

	}

	/**
	 * Method to make from My View crude List details Convert into List<MyViewTreeDetails> By filling value to sets On class MyViewTreeDetails
	 * Crude List Come from method readMyViewFile
	 * @param user_id ID of User
	 * @return list of My View tree details
	 */
	public static List<MyViewTreeDetails> getMainGroup(String user_id) {

		JSONArray serviceListFile = readMyViewFile(user_id);
		new ArrayList<>();
		new JSONArray();
		new JSONObject();
		new JSONArray();
		new JSONArray();
		List<MyViewTreeDetails> myViewTreeDetailsList = new ArrayList<>();
		
		new JSONArray();
		new JSONObject();
		new JSONArray();
		new ArrayList<>();

		// TO find Main Group
		if (serviceListFile != null && !serviceListFile.isEmpty()) {
			
			new JSONArray();
			
			for (int j = 0; j < serviceListFile.size(); j++) {
				MyViewTreeDetails myViewTreeDetails = new MyViewTreeDetails();
				JSONObject groupObj = (JSONObject) serviceListFile.get(j);
				
				myViewTreeDetails.setId(groupObj.get("id").toString());
				
				// Entries of type "-1" are skipped entirely.
				if(!(groupObj.get("type").toString().trim().equals("-1"))) {
				// An empty name is filled from the service's rename, falling back to its display
				// name. groupObj is updated in place. If the service is unknown, the entry is
				// dropped.
				if(groupObj.get("name").toString().trim().isEmpty()) {
					
					String currentServiceId = groupObj.get("serviceId").toString();
					List<ServiceDetails> searchResult = serviceDetails
							.stream()
							.filter(item -> item.getServiceId()
									.equals(currentServiceId))
							.collect(Collectors.toList());
					
					if(searchResult.isEmpty()) continue;
					
					if(!(searchResult.get(0).getServiceRename() == null || searchResult.get(0).getServiceRename().isEmpty())) {
						groupObj.put("name", searchResult.get(0).getServiceRename());
					} else {
						groupObj.put("name", searchResult.get(0).getServiceDisplayName());
					}
				}
				
				
				// check for 'service'
				String currentServiceId = groupObj.get("serviceId").toString();
				List<ServiceDetails> searchResult = serviceDetails
						.stream()
						.filter(item -> item.getServiceId()
								.equals(currentServiceId))
						.collect(Collectors.toList());
				
				// Type "1" entries take their name from the service itself. Any other type keeps
				// the name stored in My View.
				if (!searchResult.isEmpty() && (groupObj.get("type").toString().trim().equals("1"))) {// Since It is service
					if(!(searchResult.get(0).getServiceRename() == null || searchResult.get(0).getServiceRename().isEmpty())) {
						myViewTreeDetails.setName(searchResult.get(0).getServiceRename());
					} else {
						myViewTreeDetails.setName(searchResult.get(0).getServiceDisplayName());
					}
				} else { //Group name - rename from MyView
					myViewTreeDetails.setName(groupObj.get("name").toString());
				}
				
				// Each of these keys must be present, since toString on a missing value throws.
				myViewTreeDetails.setType(groupObj.get("type").toString());
				myViewTreeDetails.setServiceId(groupObj.get("serviceId").toString());
				myViewTreeDetails.setParentId(groupObj.get("parentId").toString());
				myViewTreeDetails.setOrder(groupObj.get("order").toString());

				myViewTreeDetailsList.add(myViewTreeDetails);
				}
			}

		}
		return myViewTreeDetailsList;
	}

	public static JSONArray getDetailsByGroupName(JSONArray groupNameDetails1) {
		// The argument is not read; the data is fetched again for the current user.
		JSONArray groupNameDetails = readMyViewFile(user.getUserName());
		
		JSONObject groupDetails = new JSONObject();
		JSONArray serviceList = new JSONArray();
		JSONArray subGroup = new JSONArray();
		JSONObject subGroupObject = new JSONObject();
		// groupDetails, serviceList, subGroup and subGroupObject are created once. Every element
		// added to mainsubGroupArray is therefore the same serviceList instance.
		JSONArray mainsubGroupArray = new JSONArray();
		
		for (int i = 0; i < groupNameDetails.size(); i++) {

			JSONObject obj1 = (JSONObject) groupNameDetails.get(i);

			JSONArray group = (JSONArray) obj1.get("Group");

			for (int j = 0; j < group.size(); j++) {

				JSONObject groupObj = (JSONObject) group.get(j);
				JSONArray ja = (JSONArray) groupObj.get("subgroup");

				for (int k = 0; k < ja.size(); k++) {
					JSONObject subarr = (JSONObject) ja.get(k);

					JSONArray servicesarr1 = (JSONArray) subarr.get("services");
					for (int l = 0; l < servicesarr1.size(); l++) {
						// The subgroup name is added once per service it holds. For example, three
						// services add the name three times.
						if (!subarr.get("name").equals(groupObj.get("mainGroup"))) {
							
							subGroup.add(subarr.get("name"));
							
						} else {
							groupDetails.put("services", servicesarr1);
							serviceList.add(groupDetails);

						}

					}
				}
				
				subGroupObject.put("name", subGroup);
				serviceList.add(subGroupObject);

				mainsubGroupArray.add(serviceList);
			}
		}
		sysOut("getDetailsByGroupName=========== " + serviceList);

		return mainsubGroupArray;

	}

	/**
	 * Method for write AutoLogon Details In to AutoLogon Json File
	 * @param services service names
	 * @param service_id service ids
	 * @param parent_id parent ids
	 */
	private static void writeAutoLogonFile(List<String> services, List<String> service_id, List<String> parent_id) {

		JSONArray auto_logon = new JSONArray();

		// The tree node is emptied first so repeated calls do not duplicate children.
		if (auto_logon_ti.getChildren().size() > 0) {
			auto_logon_ti.getChildren().clear();
		}

		// The three lists are parallel. service_id and parent_id must be at least as long as
		// services.
		for (int i = 0; i < services.size(); i++) {

			JSONObject autologon_service = new JSONObject();

			autologon_service.put("serviceid", service_id.get(i));
			autologon_service.put("servicename", services.get(i));
			autologon_service.put("parentid", parent_id.get(i));

			auto_logon.add(autologon_service);

			auto_logon_ti.getChildren().add(new TreeItem<String>(services.get(i)));

		}
		String filePath = "MyView/AutoLogon_" + user.getUserName() + ".json";

		MYVIEW.autoLogonPass(filePath, auto_logon.toJSONString());
	}

	/**
	 * Method for Write Recent Connection In to Specific Json With Service 
	 * Details And Name 
	 * @param userName User Name
	 * @param serviceId Id of Service
	 * @param serviceName Serivce Name
	 * @param serviceListFile existing recent connections
	 */
	private static void writeRecentConnectionFile(String userName, String serviceId, String serviceName,
			JSONArray serviceListFile) {

		JSONObject serviceDetails;
		new JSONObject();
		new JSONArray();
		serviceDetails = new JSONObject();
		serviceDetails.put("servicetypeid", serviceId);
		serviceDetails.put("servicename", serviceName);

		new JSONObject();
		JSONArray groupList = new JSONArray();

		if (serviceListFile != null && !serviceListFile.isEmpty()) {
			
			new JSONArray();

			// Any earlier entry with the same servicetypeid is removed and the new one is
			// appended. Opening B from [A,B,C] gives [A,C,B].
			for (int i = 0; i < serviceListFile.size(); i++) {
				JSONObject obj1 = (JSONObject) serviceListFile.get(i);
				if (!obj1.get("servicetypeid").equals(serviceDetails.get("servicetypeid"))) {
					groupList.add(serviceListFile.get(i));
				}
			}
			groupList.add(serviceDetails);
		} else {
			groupList.add(serviceDetails);

		}

		String filePath = "MyView/RecentConnection_" + userName.toString() + ".json";

		MYVIEW.info(filePath, groupList.toJSONString());

	}

	/**
	 * Walking up from the selected item, this collects names into parentmap until it reaches a
	 * top-level group (parentId "0"). parent_id is only assigned while it is null, and parentmap
	 * is not cleared here.
	 */
	public static void getParentChild(TreeItem<String> selectedItem) {

		List<MyViewTreeDetails> myviewarray = getMainGroup(user.getUserId());
		if (!((String) selectedItem.getValue()).equals((String) myviewroot.getValue())) {
			if (((String) selectedItem.getParent().getValue()).equals((String) myviewroot.getValue())) {
				// Selecting a top-level group with an empty path gives that group's own id.
				if (parentmap.isEmpty()
						&& ((String) selectedItem.getParent().getValue()).equals((String) myviewroot.getValue())) {

					for (int i = 0; i < myviewarray.size(); i++) {
						if (myviewarray.get(i).getName().equals(selectedItem.getValue())
								&& myviewarray.get(i).getParentId().equals("0")) {
							if (parent_id == null) {
								parent_id = myviewarray.get(i).getId();
							}
							return;
						}
					}
				} else {
					parentmap.add(selectedItem.getValue());
					for (int i = 0; i < myviewarray.size(); i++) {
						if (myviewarray.get(i).getName().equals(parentmap.get(parentmap.size() - 1))
								&& myviewarray.get(i).getParentId().equals("0")) {
							if (parent_id == null) {
								parent_id = getParentId((myviewarray.get(i).getId()));
							}
							return;
						}
					}
				}
			} else {
				parentmap.add(selectedItem.getValue());
				getParentChild(selectedItem.getParent());
			}
		} else {
			// Selecting the root itself yields parent_id "0".
			parent_id = "0";
		}
	}

	public static String getParentId(String id) {

		String ID = null;
		String pid;
		// This drops the last path entry, then looks under id for a child named by the new last
		// entry, descending until one name remains. For example, selecting C in Root>A>B>C gives
		// parentmap [C,B,A] and returns C's id.
		parentmap.remove(parentmap.size() - 1);
		List<MyViewTreeDetails> myviewarray = getMainGroup(user.getUserId());
		for (int i = 0; i < myviewarray.size(); i++) {
			if (myviewarray.get(i).getParentId().equals(id)
					&& myviewarray.get(i).getName().equals(parentmap.get(parentmap.size() - 1))) {
				if (parentmap.size() <= 1) {
					ID = myviewarray.get(i).getId();

					return ID;
				} else if ((pid = getParentId(myviewarray.get(i).getId())) != null) {
					ID = pid;

					return ID;
				}
			}
		}

		return ID;
	}

	public static String getServiceNameByID(String serviceID) {

		String servicename = "";
		for (Map.Entry<String, ServiceDetails> entry : serviceDisplayNameServiceDetailsMap.entrySet()) {
			if (entry.getValue() != null) {
				// This is a linear scan of the map. "" is returned when nothing matches.
				if (entry.getValue().getServiceId().equals(serviceID.toString())) {
					servicename = entry.getValue().getServiceDisplayName();
					break;
				}
			}
		}
		return servicename;
	}


	public static void createServiceTreeForFavouritesConnection(String userName) {
		
		sysOut("createServiceTreeForFavouriteConnections");
		
		// A loading tree is shown at once and replaced when the background task succeeds.
		favouritestreeView = getLoadingTree(favouriteroot.getValue());
		
		favouritestreeView.setPrefHeight(primaryScreenBounds.getHeight()-10);
		
		if(treeview_vbox.getChildren().size()>0) {
			treeview_vbox.getChildren().clear();
		}
		treeview_vbox.getChildren().add(favouritestreeView);
		
		
		Task favTreeViewTask = new Task<Void>() {
			@Override 
			protected Void call() throws Exception {
				
				 JSONArray favouriteConnectionArray = readFovoritesConnectionFile(user.getUserId());
				 List<ServiceDetails> favouritesConncetionServiceList = new ArrayList<>();

				if (favouriteConnectionArray != null && !favouriteConnectionArray.isEmpty()) {
					
					new JSONArray();

					int count = favouriteConnectionArray.size();
					String servicename = null;
					for (int i = 0; i < count; i++) {

						JSONObject obj1 = (JSONObject) favouriteConnectionArray.get(i);

						// ServiceId must be a JSON integer (json-simple yields Long). Anything
						// else fails the task, and the loading tree stays in place.
						Long serviceID = (Long) obj1.get("ServiceId");
						for (Map.Entry<String, ServiceDetails> entry : serviceDisplayNameServiceDetailsMap.entrySet()) {
							if (entry.getValue() != null) {
								if (entry.getValue().getServiceId().equals(serviceID.toString())) {
									servicename = entry.getValue().getServiceDisplayName();
									if (servicename != null) {
										// The map is keyed by display name, so the display name is
										// used to fetch the entry. Ids with no matching service
										// are skipped.
										favouritesConncetionServiceList.add(serviceDisplayNameServiceDetailsMap.get(servicename));
									}
									break;
								}
							}
						}
					}
				}
				
				favouritestreeView = null;
				favouriteroot.getChildren().clear();
				favouriteroot.setExpanded(true);
				for (int i = 0; i < favouritesConncetionServiceList.size(); i++) {

					favouriteroot.getChildren()
							.addAll(new TreeItem<>(favouritesConncetionServiceList.get(i).getServiceDisplayName()));

				}
				
				favouritestreeView = new TreeView<>(favouriteroot);
				favouritestreeView.setId("Fav");
				

				// for favourites
				favourite = readFovoritesConnectionFile(user.getUserId());
				
				System.out.println("Task inside");
				return null; 
			} 
		};
		
		sysOut("Testing runLater");
		favTreeViewThread = new Thread(favTreeViewTask);
		favTreeViewThread.start();
		
		
		// setOnSucceeded runs on the JavaFX thread, so the vbox and tree view are changed there.
		favTreeViewTask.setOnSucceeded(e -> {
			System.out.println("Task Success");
			if (treeview_vbox.getChildren().size() > 0) {
				treeview_vbox.getChildren().clear();
			}
			treeview_vbox.getChildren().add(favouritestreeView);

			favouritestreeView.setCellFactory(view -> createFavouriteCell((TreeView<String>) view));
			favouritestreeView.setPrefHeight(primaryScreenBounds.getHeight() - 10);
			EventHandler<MouseEvent> mouseEventHandle = event -> handleFavouriteMouseClick((MouseEvent) event);
			favouritestreeView.addEventHandler(MouseEvent.MOUSE_CLICKED, mouseEventHandle);

			favouritesView.setClosable(false);
			isFavUpdated = false;
		});
	}
}
