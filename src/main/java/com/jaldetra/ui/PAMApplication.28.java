package com.jaldetra.ui;

import com.jaldetra.controller.APIController;
import com.jaldetra.controller.OfflineController;
import com.jaldetra.model.ConfigurationDetails;
import com.jaldetra.model.ServiceDetails;
import com.jaldetra.model.User;
import com.jaldetra.utils.Logger;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import javafx.application.Application;
import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.geometry.Rectangle2D;
import javafx.scene.Cursor;
import javafx.scene.control.Button;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.Tab;
import javafx.scene.control.TextField;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class PAMApplication extends Application {

	private static Stage primaryStage;
	private static TreeItem<String> rootNode = new TreeItem<String>("Services");
	private static TreeItem<String> recenroot = new TreeItem<String>("Recent Connections");
	private static List<ServiceDetails> serviceDetails = new ArrayList<>();
	
	public static User user = null;
	private static VBox topControls;
	private static String searchText = "";
	
	// Map for Service Display Name as Key and Service Details as Value
	private static Map<String, ServiceDetails> serviceDisplayNameServiceDetailsMap = new HashMap<>();
	
	public static ConfigurationDetails configurationDetails;
	private static TreeView<String> treeView;
	private static TreeView<String> recontreeView = new TreeView<String>();
	public static final Logger LOGGER = new Logger();
	public static Rectangle2D primaryScreenBounds = null;
	private static TextField textField = null;

	private static Map<String, String> numbersFromPropertyFile = new HashMap<String, String>();
	private static Tab reconView = new Tab();
	private static JSONArray favourite = new JSONArray();
	private static Button rcbutton = new Button();
	private static Button dfbutton = new Button();

	private static ArrayList<String> serviceDisplayNames = new ArrayList<>();

	private static boolean login_flag;
	private static VBox treeview_vbox;
	private static List<ServiceDetails> serviceDetailsTemp = new ArrayList<>();
	private static TreeItem<String> rootNode_anim = new TreeItem<String>("Services");
	private static Thread defaultViewThread;
	private static int count = 30;	
	public static Boolean Isoffline = false;
	private static List<ServiceDetails> assignedServiceList = null;
	public static Boolean EnableOffline = false;
	private static TreeItem<String> root_temp =new TreeItem<String>();

	private static Thread srchTreeviewTaskTreeviewThread;



	/**
	 * Rebuilds the "Recent Connections" tree and puts it in place of whatever treeview_vbox
	 * currently shows. It needs user, treeview_vbox and primaryScreenBounds to be set before it is
	 * called.
	 */
	public static void createServiceTreeForRecentConnection(String userName) {
		sysOut("createServiceTreeForRecentConnection");

		try
		{
			// A search-tree thread that is still running is suspended before this view takes over
			// treeview_vbox. Any exception from that is only logged, so the recent tree is still
			// built.
			if (srchTreeviewTaskTreeviewThread != null && srchTreeviewTaskTreeviewThread.isAlive()) {
				srchTreeviewTaskTreeviewThread.suspend();
			}
		}catch(Exception e1) {
			LOGGER.info("In PAMApplication : textfield ChangeListner method :" + e1.getMessage());
		}
		// Call API to get the recent Services
		JSONArray recentConnectionarray = APIController.getRecentServices(user.getUserId(),"10");
		System.out.println(recentConnectionarray);
		List<ServiceDetails> recentConncetionServiceList = new ArrayList<>();
		if(recentConnectionarray!=null && (!recentConnectionarray.isEmpty())) {
			// Integer.parseInt throws NumberFormatException if "numberofRecent_connection" is
			// absent (null) or not numeric, so the property must exist before any recent
			// connections are returned.
			Integer numberOfrecentConnections = Integer.parseInt(numbersFromPropertyFile.get("numberofRecent_connection"));


			JSONArray servicesToBeAdded = new JSONArray();
			int count = recentConnectionarray.size()-numberOfrecentConnections;
			for(int i=0; i < recentConnectionarray.size();i++) {
				JSONObject obj1 = (JSONObject) recentConnectionarray.get(i);
				String serviceid = (String) obj1.get("ssl_service_id");
				// Each entry goes from id to name to ServiceDetails. A name not in
				// serviceDisplayNameServiceDetailsMap adds null to the list, and a service listed
				// twice is added twice.
				String serviceName = getServiceNameByID(serviceid);
				System.out.println(serviceName);
				recentConncetionServiceList.add(serviceDisplayNameServiceDetailsMap.get(serviceName));
			}
		}


		// Cleared first so repeated calls replace the children instead of appending to them. Null
		// entries from the lookup are skipped below.
		recenroot.getChildren().clear();
		recenroot.setExpanded(true);
		for (int i = 0; i < recentConncetionServiceList.size(); i++) {
			if(recentConncetionServiceList.get(i) !=null) {
				recenroot.getChildren()
				.addAll(new TreeItem<String>(recentConncetionServiceList.get(i).getServiceDisplayName()));
			}
		}
		recontreeView.setRoot(recenroot);
		recontreeView.setId("RecentCon");
		favourite = PAMApplication.readFovoritesConnectionFile(user.getUserId());

		ServiceDetails fserviceDetails = null;
		recontreeView.setCellFactory(view -> _lambda$createServiceTreeForRecentConnection$69(view));

		// The tree fills the screen height less 10 pixels, so a 1080-pixel screen gives 1070.
		recontreeView.setPrefHeight(primaryScreenBounds.getHeight()-10);
		EventHandler<MouseEvent> mouseEventHandle = mouseEvent -> _lambda$createServiceTreeForRecentConnection$70(mouseEvent);
		recontreeView.addEventHandler(MouseEvent.MOUSE_CLICKED, mouseEventHandle);


		reconView.setClosable(false);

		// Emptied first so the vbox only ever holds the one tree being shown.
		if (treeview_vbox.getChildren().size() > 0) {
			treeview_vbox.getChildren().clear();
		}

		treeview_vbox.getChildren().add(recontreeView);

		recontreeView.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

	}
	
	/**
	 * 
	 * @param givenList
	 * @return a filtered List which contains only Supported Service such as SSH, SSH Tunnel etc.
	 */
	static List<ServiceDetails> preparSupportedServiceTypeList(List<ServiceDetails> givenList) {

		// Matching is by substring, not equality. For example, a type "SSH Tunnel" is kept because
		// it contains "SSH". A null service type throws inside the stream. An empty input gives an
		// empty list.
		List<ServiceDetails> filteredServiceTypeDetailList = givenList.stream()
				.filter((serviceDetail)-> ((serviceDetail.getServiceType().contains("SSH") || serviceDetail.getServiceType().contains("Windows") || serviceDetail.getServiceType().contains("App Web Browser")
						|| (serviceDetail.getServiceType().contains("MS SQL QA"))|| (serviceDetail.getServiceType().contains("Sybase QA")) || (serviceDetail.getServiceType().contains("Oracle QA"))
						||(serviceDetail.getServiceType().contains("DB2 QA")) || (serviceDetail.getServiceType().contains("MySQL QA")) || (serviceDetail.getServiceType().contains("MS SQL EM - Local"))
						|| (serviceDetail.getServiceType().contains("App FileZilla"))|| (serviceDetail.getServiceType().contains("App WinSCP")) || (serviceDetail.getServiceType().contains("App SQL yog"))
						|| (serviceDetail.getServiceType().contains("App IBM Data Studio"))|| (serviceDetail.getServiceType().contains("App PLSQL Developer - Oracle"))|| (serviceDetail.getServiceType().contains("App SAP Logon"))
						|| (serviceDetail.getServiceType().contains("App MobaXterm"))|| (serviceDetail.getServiceType().contains("App Toad - Oracle")) || (serviceDetail.getServiceType().contains("App Dbeaver"))
						|| (serviceDetail.getServiceType().contains("App TeraTerm")) || (serviceDetail.getServiceType().contains("App SecureCRT")) || (serviceDetail.getServiceType().contains("App Toad for SQLserver"))
						|| (serviceDetail.getServiceType().contains("App X-RDP")) || (serviceDetail.getServiceType().contains("App Huawei LMT Client - OMS2600")) || (serviceDetail.getServiceType().contains("App Huawei iManager N2000"))
						|| (serviceDetail.getServiceType().contains("App Huawei iManager U2000")) || (serviceDetail.getServiceType().contains("App Netnumen - HLREMS")) || (serviceDetail.getServiceType().contains("App CeraMap - PolyView"))
						|| (serviceDetail.getServiceType().contains("App MySQL Work Bench")) || (serviceDetail.getServiceType().contains("App Citrix Smart Launcher")) || (serviceDetail.getServiceType().contains("App Huawei MSuite"))
						|| (serviceDetail.getServiceType().contains("App GoGlobal")) || (serviceDetail.getServiceType().contains("App Nokia Bsc Bmt Tool")) || (serviceDetail.getServiceType().contains("App Bsclogcol"))
						|| (serviceDetail.getServiceType().contains("App Multi Mediation")) || (serviceDetail.getServiceType().contains("App Vanu EMS")) || (serviceDetail.getServiceType().contains("App Coriant TNMS"))
						|| (serviceDetail.getServiceType().contains("App SDP Management Application"))|| (serviceDetail.getServiceType().contains("App SDP Rating Management Application"))|| (serviceDetail.getServiceType().contains("App Account and Voucher Info Manager"))
						|| (serviceDetail.getServiceType().contains("App Air Rating Manager"))|| (serviceDetail.getServiceType().contains("App Air Signaling Manager"))|| (serviceDetail.getServiceType().contains("App Online Charging Control"))
						|| (serviceDetail.getServiceType().contains("App SDP Signaling Manager"))|| (serviceDetail.getServiceType().contains("App Commander EMS"))|| (serviceDetail.getServiceType().contains("App TJ5100 EMS"))
						|| (serviceDetail.getServiceType().contains("App Hit 3 Tool"))|| (serviceDetail.getServiceType().contains("App Citrix NETM Application Set"))|| (serviceDetail.getServiceType().contains("App Huawei System Monitor"))
						|| (serviceDetail.getServiceType().contains("App Win FIOL"))|| (serviceDetail.getServiceType().contains("App Xshell"))|| (serviceDetail.getServiceType().contains("App Redknee Offer Manager"))
						|| (serviceDetail.getServiceType().contains("App Redknee Convergent Mediation Engine"))|| (serviceDetail.getServiceType().contains("App OCEEMS Authentication"))|| (serviceDetail.getServiceType().contains("App HIT 3 Tool QAL"))
						|| (serviceDetail.getServiceType().contains("App Ericsson Online Charging Control"))|| (serviceDetail.getServiceType().contains("App Ericsson CNN TelORB Manager"))|| (serviceDetail.getServiceType().contains("App GoGlobal LightSOFT"))
						|| (serviceDetail.getServiceType().contains("App Ericsson CNN SS7 Configuration"))|| (serviceDetail.getServiceType().contains("App Ericsson CCN CM Browser"))|| (serviceDetail.getServiceType().contains("App Ericsson CCN Manager"))
						|| (serviceDetail.getServiceType().contains("App Ceragon Netmaster"))
						|| (serviceDetail.getServiceType().contains("IBM AS 400")|| (serviceDetail.getServiceType().contains("Telnet ROUTER")
								
								)))))
				.collect(Collectors.toList());
		return filteredServiceTypeDetailList;
	}

	/**
	 * Loads the full assigned-service list on a new thread, then rebuilds the tree on the JavaFX
	 * thread. The catch covers only creating and starting the thread; exceptions thrown inside
	 * run() are not caught here.
	 */
	public static void GetAssignedServicesInBackground() {
		try
		{

			Thread t = new Thread()
			{

				public void run()
				{

					JSONArray serviceTypeIds = new JSONArray();
					// The fetch runs only while serviceDetails is still empty. Otherwise the UI
					// step below rebuilds the tree from whatever serviceDetailsTemp already holds.
					if(configurationDetails.getServiceType() != null && serviceDetails.isEmpty())
					{
						serviceDetailsTemp = new ArrayList<ServiceDetails>();
						serviceDisplayNames = new ArrayList<String>();
						List<ServiceDetails> filteredServiceTypeDetailList = preparSupportedServiceTypeList(configurationDetails.getServiceType());

						for (ServiceDetails filteredServiceTypeDetail : filteredServiceTypeDetailList) {
							serviceTypeIds.add(filteredServiceTypeDetail.getServiceId());
						}

						assignedServiceList = APIController.getAssignedServiceList(user.getUserId(),
								String.join(",", serviceTypeIds));

						sysOut("numberOfServicesF:" + assignedServiceList.size());
						serviceDetailsTemp.clear();
						serviceDisplayNames.clear();
						for (ServiceDetails assignedServiceDetail : assignedServiceList) {
							if(assignedServiceDetail.getAccessType() !=1)
								sysOut(assignedServiceDetail.getServiceDisplayName());
							assignedServiceDetail.setServiceTypeId(assignedServiceDetail.getServiceTypeId());
							// The server's display name is kept in serviceTempName before a rename
							// replaces it. A rename is applied only when it is non-null and
							// non-empty.
							assignedServiceDetail.setServiceTempName(assignedServiceDetail.getServiceDisplayName());
							if(assignedServiceDetail.getServiceRename() != null && !assignedServiceDetail.getServiceRename().isEmpty()) {
								assignedServiceDetail.setServiceDisplayName(assignedServiceDetail.getServiceRename());
							}
							serviceDetailsTemp.add(assignedServiceDetail);
							serviceDisplayNames.add(assignedServiceDetail.getServiceDisplayName());

						}
						System.out.println("API Call ended Time : " + LocalTime.now());

					}
					// Everything that touches controls is posted to the JavaFX application thread,
					// because this code runs on a worker thread.
					Platform.runLater(new Runnable() {

						@Override
						public void run() {
							System.out.println("Treeview Loading started : " + LocalTime.now());
							// The list reference is swapped as a whole; the tree built next reads
							// serviceDetails.
							serviceDetails = serviceDetailsTemp;
							textField.setPromptText("Search services");
							TreeView<String> treeView = getTreeView(searchText,1);
							PAMApplication.treeView = null;
							PAMApplication.treeView = treeView;
							PAMApplication.treeView.setId("Default");

							if (treeview_vbox.getChildren().size() > 0) {
								treeview_vbox.getChildren().clear();
							}

							treeview_vbox.getChildren().add(treeView);
							// Height is the top controls' height minus the button height minus 80.
							// For example, 700 - 30 - 80 gives 590.
							treeView.setPrefHeight(topControls.getHeight() - dfbutton.getHeight() - 80);
							rootNode.setExpanded(true);
							System.out.println("Treeview Loading completed : " + LocalTime.now());
							// root_temp mirrors only the values of rootNode's top-level children,
							// as childless items, and is rebuilt from scratch on each load.
							root_temp.getChildren().clear();
							for(int i =0 ; i <rootNode.getChildren().size();i++)
							{
								String temp_parent = rootNode.getChildren().get(i).getValue();
								root_temp.getChildren().add(new TreeItem<String>(temp_parent));
							}

							PAMApplication.messageDialog("Info", "All Services loaded","",PAMApplication.primaryStage);

						}
					});

				}
			};
			t.start();
		}
		catch(Exception e)
		{
			PAMApplication.messageDialog("SYnc Offline Log", " could not sync offline logs","",PAMApplication.primaryStage);
			LOGGER.info("In PAMApplication : Sync_Offline_Log method error="+ e.getMessage());


		}

	}

	/**
	 * Shows a loading tree at once, fetches a count-limited service list in a Task, then starts
	 * the full load separately.
	 */
	public static void createServiceTreeForUser(String searchText) {
		sysOut("createServiceTreeForUser");

		treeView = null;
		if (rootNode.getChildren().size() > 0) {
			rootNode.getChildren().clear();
		}

		treeView = getLoadingTree(rootNode.getValue());
		treeView.setPrefHeight(primaryScreenBounds.getHeight() - 10);
		if (treeview_vbox.getChildren().size() > 0) {
			treeview_vbox.getChildren().clear();
		}

		treeview_vbox.getChildren().add(treeView);

		treeView.setOnMouseEntered(new EventHandler<Event>(){

			@Override
			public void handle(Event event) {

				treeView.setCursor(Cursor.HAND);
			}
		});

		// The root label is reset to the value held in rootNode_anim ("Services").
		rootNode.setValue(rootNode_anim.getValue());
		Task<Void> task = new Task<Void>() {
			@Override
			protected Void call() throws Exception {

				System.out.println("API Call started Time : " + LocalTime.now());

				JSONArray serviceTypeIds = new JSONArray();
				
				// Getting all Services from Server when screen is loading and storing it in a tempList called serviceDetailsTemp
				if(configurationDetails.getServiceType() != null && serviceDetails.isEmpty())
				{
					serviceDetailsTemp = new ArrayList<ServiceDetails>();
					serviceDisplayNames = new ArrayList<String>();
					List<ServiceDetails> filteredServiceTypeDetailList = preparSupportedServiceTypeList(configurationDetails.getServiceType());

					for (ServiceDetails filteredServiceTypeDetail : filteredServiceTypeDetailList) {
						serviceTypeIds.add(filteredServiceTypeDetail.getServiceId());
					}

					// Offline mode reads from OfflineController. The API is used only when
					// EnableOffline is false. If Isoffline is false and EnableOffline is true,
					// assignedServiceList keeps the value from an earlier call.
					if(Isoffline) {
						assignedServiceList = OfflineController.GetAssignedServiceList(user.getUserId(),
								String.join(",", serviceTypeIds));
					}
					else if(!EnableOffline) {
						// Only the first count (30) services are requested here;
						// GetAssignedServicesInBackground fetches the full list.
						assignedServiceList = APIController.GetAssignedServiceListWithSpecificCount(user.getUserId(), 
								String.join(",", serviceTypeIds),count);
						sysOut("numberOfServicesF:" + assignedServiceList.size());
					}



					for (ServiceDetails assignedServiceDetail : assignedServiceList) {
						if(assignedServiceDetail.getAccessType() !=1)
							sysOut(assignedServiceDetail.getServiceDisplayName());
						assignedServiceDetail.setServiceTypeId(assignedServiceDetail.getServiceTypeId());
						assignedServiceDetail.setServiceTempName(assignedServiceDetail.getServiceDisplayName());
						if(assignedServiceDetail.getServiceRename() != null && !assignedServiceDetail.getServiceRename().isEmpty()) {
							assignedServiceDetail.setServiceDisplayName(assignedServiceDetail.getServiceRename());
						}
						serviceDetailsTemp.add(assignedServiceDetail);
						serviceDisplayNames.add(assignedServiceDetail.getServiceDisplayName());

					}
				}

				System.out.println("API Call ended Time : " + LocalTime.now());
				return null;
			}
		};

		defaultViewThread = new Thread(task);
		defaultViewThread.start();
		// Runs on the JavaFX thread once call() returns normally. If call() throws, this handler
		// is not run and the loading tree stays in place.
		task.setOnSucceeded(e -> {



			System.out.println("Treeview Loading started : " + LocalTime.now());

			serviceDetails = serviceDetailsTemp;

			textField.setPromptText("Search services");
			TreeView<String> treeView = getTreeView(searchText,0);
			PAMApplication.treeView = null;
			PAMApplication.treeView = treeView;
			PAMApplication.treeView.setId("Default");
			if (treeview_vbox.getChildren().size() > 0) {
				treeview_vbox.getChildren().clear();
			}

			treeview_vbox.getChildren().add(treeView);
			treeView.setPrefHeight(topControls.getHeight() - dfbutton.getHeight() - 80);
			rootNode.setExpanded(true);
			System.out.println("Treeview Loading completed : " + LocalTime.now());
			root_temp.getChildren().clear();
			for(int i =0 ; i <rootNode.getChildren().size();i++)
			{
				String temp_parent = rootNode.getChildren().get(i).getValue();
				root_temp.getChildren().add(new TreeItem<String>(temp_parent));
			}
		});
		// The full load runs alongside the limited task. Its own runLater rebuilds the tree a
		// second time and shows "All Services loaded".
		new Thread() {public void run(){

			GetAssignedServicesInBackground();
		}}.start();


		// Only the first build after login fires both buttons. The flag is then cleared so later
		// rebuilds do not fire them again.
		if (login_flag == true) {


			rcbutton.fire();
			dfbutton.fire();
			login_flag = false;
		}

	}

	/**
	 * Returns details for the recent services, up to the property-file limit, in the order the API
	 * returns them. Unknown names yield null entries that are left in the list, so callers must
	 * skip nulls. The returned list is empty when the API returns null or an empty array.
	 */
	private static List<ServiceDetails> checkForRecentConnection() {
		int status = 0;
		Integer numberOfrecentConnections = Integer.parseInt(numbersFromPropertyFile.get("numberofRecent_connection"));

		String noreccon = numberOfrecentConnections.toString();
		JSONArray recentConnectionarray = APIController.getRecentServices(user.getUserId(),noreccon);
		List<ServiceDetails> recentConncetionServiceList = new ArrayList<>();
		if(recentConnectionarray!=null && (!recentConnectionarray.isEmpty())) {


			JSONArray servicesToBeAdded = new JSONArray();
			int count = recentConnectionarray.size()-numberOfrecentConnections;
			for(int i=0; i < recentConnectionarray.size();i++) {
				JSONObject obj1 = (JSONObject) recentConnectionarray.get(i);
				String s_id = (String) obj1.get("ssl_service_id");
				String servicename = getServiceNameByID(s_id);
				recentConncetionServiceList.add(serviceDisplayNameServiceDetailsMap.get(servicename));
			}

		}
		return recentConncetionServiceList;
	}


}
