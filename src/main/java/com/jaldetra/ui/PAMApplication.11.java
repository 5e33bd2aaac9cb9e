package com.jaldetra.ui;
import com.jaldetra.model.ConfigurationDetails;
import com.jaldetra.model.MyViewTreeDetails;
import com.jaldetra.model.ServiceDetails;
import com.jaldetra.model.User;
import com.jaldetra.utils.Logger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import javafx.application.Application;
import javafx.concurrent.Task;
import javafx.event.EventHandler;
import javafx.scene.control.Button;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.VBox;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * JavaFX application class whose state is all static, so every view method shares the same roots,
 * trees and lists across calls. The methods change nodes that may be on screen, so they belong on
 * the JavaFX application thread; only the Task bodies below run elsewhere.
 */
public class PAMApplication extends Application {
	private static boolean reconsrchflag = false;
	private static boolean df_srch_flag = false;
	/**
	 * Shared root of the default view. The search methods clear and refill it in place, so every
	 * tree built on it changes with them.
	 */
	private static TreeItem<String> rootNode = new TreeItem<>("Services"); // Default View
	private static TreeItem<String> recenroot = new TreeItem<>("Recent Connections"); // Recent View
	private static List<ServiceDetails> serviceDetails = new ArrayList<ServiceDetails>();
	private static List<ServiceDetails> raiseQueryServiceDetails = new ArrayList<ServiceDetails>();
	public static User user = null;
	private static TreeItem<String> myviewroot = new TreeItem<>("My View");
	private static String searchText = "";
	private static Map<String, ServiceDetails> serviceDisplayNameServiceDetailsMap = new HashMap<>();
	private static Button btnMax;
	private static Map<String, String> tagPropMap = new HashMap<>();
	public static ConfigurationDetails configurationDetails;
	private static TreeView<String> treeView;
	private static TreeView<String> recontreeView = new TreeView<>();
	public static final Logger LOGGER = new Logger();
	private static Map<String, String> numbersFromPropertyFile = new HashMap<>();
	private static TreeView<String> myviewtreeView;
	private static JSONArray favourite = new JSONArray();
	private static Button mvbutton = new Button();
	private static Button rcbutton = new Button();
	private static Button fvbutton = new Button();
	private static Button dfbutton = new Button();
	private static ArrayList<String> services = new ArrayList<>();
	private static VBox treeview_vbox;
	private static Map<String, ServiceDetails> raiseQueryServiceDisplayNameServiceDetailsMap = new HashMap<>();
	/**
	 * Unused by the methods here: each one declares its own local count, which hides this field.
	 */
	private static int count = 30;
	public static Boolean Isoffline = false;
	private static TreeItem<String> root_temp = new TreeItem<>();
	private static Thread srchTreeviewTaskTreeviewThread;
	private static TreeItem<String> rootrrtemp = new TreeItem<>();
	private static boolean svdmapflag = false;

	public static TreeView<String> getDefaultViewTreeView(String searchTxt) {
		rootNode.getChildren().clear();
		if (!searchTxt.equals("") && searchTxt != null) {
			String[] ind_words = searchTxt.split("\\s");
			serviceDetails = configurationDetails.getServiceType();

			// Any word may match (OR). Each word adds only the first service whose display name
			// contains it, case-sensitively, so a service matched by two words appears twice.
			for (String w : ind_words) {
				for (ServiceDetails serviceDetail : serviceDetails) {
					if (serviceDetail.getServiceDisplayName().contains(w)) {
						rootNode.getChildren().add(new TreeItem<>(serviceDetail.getServiceDisplayName()));
						break;
					}
				}
			}

		} else
			createServiceTreeForUser(searchText);
		treeView.setRoot(rootNode);
		return treeView;
	}

	public static void getMyViewTreeView(String oldsearch, String searchText, int flag) {
		myviewroot.getChildren().clear();
		String[] ind_words = searchText.split("\\s");

		List<MyViewTreeDetails> myviewarray = getMainGroup(user.getUserName());
		List<String> result = new ArrayList<>();
		if (!searchText.equals("") && searchText != null) {

			if (myviewarray != null || myviewarray.size() > 0) {
				for (int i = 0; i < myviewarray.size(); i++) {
					int check = 0;
					for (String w : ind_words) {
						// Matching is case-insensitive in effect, and only entries of type "1" can
						// count.
						if ((myviewarray.get(i).getName().contains(w)
								|| myviewarray.get(i).getName().toLowerCase().contains(w)
								|| myviewarray.get(i).getName().toLowerCase().contains(w.toLowerCase()))
								&& myviewarray.get(i).getType().equals("1"))
							check++;
					}
					// Every word must match (AND). For example, "db prod" splits into 2 words, so
					// a name is listed only when check reaches 2. Two spaces in a row produce an
					// empty word, which every name contains.
					if (check == ind_words.length)
						result.add(myviewarray.get(i).getName());

				}
			}

			for (int u = 0; u < result.size(); u++) {
				myviewroot.getChildren().add(new TreeItem<>(result.get(u)));
			}
			myviewtreeView.setRoot(myviewroot);

		} else
			createServiceTreeForMyView(user.getUserName());
	}

	public static void getRecenConTreeView(String oldsearch, String searchText, int flag) {
		reconsrchflag = true;
		Number k;
		JSONArray recentConnectionarray = readRecentConnectionFile(user.getUserName());

		List<String> recentConncetionServiceList = new ArrayList<String>();
		String[] ind_words = searchText.split("\\s");
		// The property must hold an integer; parseInt throws NumberFormatException otherwise.
		k = Integer.parseInt(numbersFromPropertyFile.get("numberofRecent_connection"));

		Integer numberOfrecentConnections = (Integer) k;

		recenroot.getChildren().clear();

		// Index of the oldest entry to keep; this local hides the static count field.
		int count = (recentConnectionarray.size() - numberOfrecentConnections);

		// Walks from the newest entry, at the end of the array, backwards and stops below count.
		// With 12 entries and a limit of 10, count is 2 and i runs from 11 down to 2, giving 10
		// names, newest first. With fewer entries than the limit, count is negative, so every
		// entry is read.
		for (int i = (recentConnectionarray.size() - 1); i >= 0 && i != count - 1; i--) {
			JSONObject obj1 = (JSONObject) recentConnectionarray.get(i);
			String servicename = (String) obj1.get("servicename");
			recentConncetionServiceList.add(servicename);
		}

		// A search of a single space is treated like an empty one and rebuilds the full recent
		// tree.
		if (!searchText.equals("") && searchText != null && !searchText.equals(" ")) {

			sysOut(reconsrchflag + "=======");

			if (recentConncetionServiceList != null && recentConncetionServiceList.size() != 0) {
				try {

					for (int i = 0; i < recentConncetionServiceList.size(); i++) {

						int check = 0;
						for (String w : ind_words) {

							if (recentConncetionServiceList.get(i).contains(w)
									|| recentConncetionServiceList.get(i).toLowerCase().contains(w)
									|| recentConncetionServiceList.get(i).toLowerCase().contains(w.toLowerCase()))
								check++;
						}
						if (check == ind_words.length)
							recenroot.getChildren().add(new TreeItem<>((recentConncetionServiceList.get(i))));

					}
				} catch (Exception e) {
					LOGGER.info("In PAMApplication : getReconTreeView method error=" + e.getMessage());
				}
			}
			LOGGER.info("In PAMApplication : In getRecenConTreeView method");
			sysOut("getRecenConTreeView searchText:" + searchText + " flag:" + flag);
			recontreeView.setRoot(recenroot);
			recontreeView.setId("RecentCon");
			recenroot.setExpanded(true);
			recontreeView.scrollTo(100);

		} else {
			reconsrchflag = false;

			sysOut(reconsrchflag + "=======");
			createServiceTreeForRecentConnection(user.getUserName());
		}
		LOGGER.info("In PAMApplication : Out getReconTreeView method");
	}

	private static TreeView<String> getTreeView(String searchText, int flag) {
		rootNode.setExpanded(true);
		// Replaced on each build, so the map only holds services from the current serviceDetails.
		serviceDisplayNameServiceDetailsMap = new HashMap<>();
		if (flag == 1) {
			rootNode.getChildren().clear();
		}
		int count = 0;
		int count2 = 0;
		sysOut("Loading list started");
		// The order of the type nodes follows the grouping map, not the order of serviceDetails.
		Map<String, List<ServiceDetails>> studlistGrouped = serviceDetails.stream()
				.collect(Collectors.groupingBy(w -> w.getServiceType()));
		sysOut("Loading list map created");
		studlistGrouped.forEach((key, value) -> {
			TreeItem depNode = new TreeItem<>(key);
			// creating one leaf per service under its service type node
			for (ServiceDetails serviceDetail : value) {
				// The leaf shows the tagPropMap alias when one exists, but the map below is keyed
				// by display name. Leaf text and map key can therefore differ.
				TreeItem<String> empLeaf = new TreeItem<String>(
						(tagPropMap.get(serviceDetail.getServiceDisplayName())) != null
								? tagPropMap.get(serviceDetail.getServiceDisplayName())
								: serviceDetail.getServiceDisplayName());
				// add empLeaf to depNode childern
				depNode.getChildren().add(empLeaf);
				serviceDisplayNameServiceDetailsMap.put(serviceDetail.getServiceDisplayName(), serviceDetail);
			}
			// add depNode to rootNode childern
			if (!rootNode.getChildren().contains(depNode))
				rootNode.getChildren().add(depNode);
		});
		sysOut("Loading list Stoped");
		// Buttons are enabled only once the tree is filled; the other views stay disabled while
		// offline.
		dfbutton.disableProperty().setValue(false);
		if (!Isoffline) {
			mvbutton.disableProperty().setValue(false);
			fvbutton.disableProperty().setValue(false);
			rcbutton.disableProperty().setValue(false);

		}
		btnMax.disableProperty().setValue(false);
		svdmapflag = true;
		TreeView<String> treeView = new TreeView<>(rootNode);
		treeView.setId("openView");
		treeView.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
		if (!Isoffline) {
			// Favourites are reloaded before the cell factory is installed; offline, the earlier
			// contents are kept.
			favourite = readFovoritesConnectionFile(user.getUserId());
		}
		treeView.setCellFactory(view -> _lambda$getTreeView$33(treeView, view));

		EventHandler<MouseEvent> mouseEventHandle = event -> _lambda$getTreeView$34(event);
		treeView.addEventHandler(MouseEvent.MOUSE_CLICKED, mouseEventHandle);

		// Auto logon is tried only when at least one service was loaded. A failure is logged and
		// the tree is still returned.
		if (!serviceDisplayNameServiceDetailsMap.isEmpty()) {
			try {

				autoLogon();

			} catch (Exception e) {
				LOGGER.info("In PAMApplication : calling autologon method :" + e.getMessage());

			}
		}
		LOGGER.info("In PAMApplication : Out getTreeView method");
		return treeView;
	}
	
	private static TreeView<String> getTreeView1(String searchText, int flag) {
		rootNode.setExpanded(true);
		serviceDisplayNameServiceDetailsMap = new HashMap<>();
		if (flag == 1) {
			rootNode.getChildren().clear();
		}
		int count = 0;
		int count2 = 0;
		
				
		for (ServiceDetails serviceDetail : serviceDetails) {
			// With a search, a service is kept when its display name, its type or its alias
			// contains the text, ignoring case. The alias test uses the untrimmed text.
			if (!searchText.trim().isEmpty()) {
	            if (!serviceDetail.getServiceDisplayName().toLowerCase().contains(searchText.trim().toLowerCase()) &&
	                !serviceDetail.getServiceType().toLowerCase().contains(searchText.trim().toLowerCase())) {
	            		String serverName = tagPropMap.get(serviceDetail.getServiceDisplayName());
		                if (serverName != null && serverName.toLowerCase().contains(searchText.toLowerCase())) {
	                
	                } else {
	                    continue;
	                }
	            }
	        }	
			
		    TreeItem<String> empLeaf = new TreeItem<String>(
			(tagPropMap.get(serviceDetail.getServiceDisplayName())) != null
					? tagPropMap.get(serviceDetail.getServiceDisplayName())
					: serviceDetail.getServiceDisplayName());
		    boolean found = false;
	        for (TreeItem<String> depNode : rootNode.getChildren()) {
	            // A type node is matched by contains, not equals, so a type whose name sits inside
	            // another node's label joins that node.
	            if (depNode.getValue().contains(serviceDetail.getServiceType()) ) {
	            		count++;
	            		// The increment above is overwritten: count is the number of children
	            		// already under this type.
	            		count = depNode.getChildren().size();
				    count2 = count2+1;
				    sysOut("count2:"+String.valueOf(count2));
				    // without a search only the first entries of a type are shown, then a "Load More" item
				    if (( searchText.isEmpty() && count < 5) || (!searchText.isEmpty())) {
				    		if(!depNode.getChildren().contains(empLeaf))
				    			depNode.getChildren().add(empLeaf);
				    }
	                if (searchText.isEmpty() && count == 5 ) {
	                	TreeItem<String> empLeaf2 = new TreeItem<String>("Load More("+ serviceDetail.getServiceType() +")");
	                	if(!depNode.getChildren().contains(empLeaf))
	                		depNode.getChildren().add(empLeaf2);
	                }
	                found = true;
	                break;
	            }
	        }     
	        if (!found) {    
	        	// A new type node starts the per-type count again.
	        	count=0;
	            TreeItem depNode = new TreeItem<>(serviceDetail.getServiceType());
	            if (!rootNode.getChildren().contains(depNode) || !depNode.getChildren().contains(empLeaf)) {
	                rootNode.getChildren().add(depNode);
	                depNode.getChildren().add(empLeaf);
	            }
	        }      
	        // The first service seen for a display name wins; later duplicates keep their leaf but
	        // not the map entry.
	        if (!serviceDisplayNameServiceDetailsMap.containsKey(serviceDetail.getServiceDisplayName()) && !serviceDisplayNameServiceDetailsMap.containsValue(serviceDetail)) {
	        	 serviceDisplayNameServiceDetailsMap.put(serviceDetail.getServiceDisplayName(), serviceDetail);
	        }	     
   
	}
		
		dfbutton.disableProperty().setValue(false);
		if (!Isoffline) {
			mvbutton.disableProperty().setValue(false);
			fvbutton.disableProperty().setValue(false);
			rcbutton.disableProperty().setValue(false);
		}
		btnMax.disableProperty().setValue(false);
		svdmapflag = true;
		TreeView<String> treeView = new TreeView<>(rootNode);
		treeView.setId("openView");
		treeView.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
		if (!Isoffline) {
			favourite = readFovoritesConnectionFile(user.getUserId());
		}
	
		treeView.setCellFactory(view -> _lambda$getTreeView1$35(treeView, view));
			
		EventHandler<MouseEvent> mouseEventHandle = event -> _lambda$getTreeView1$36(event);
		treeView.addEventHandler(MouseEvent.MOUSE_CLICKED, mouseEventHandle);

		if (!serviceDisplayNameServiceDetailsMap.isEmpty()) {
			try {

				autoLogon();

			} catch (Exception e) {
				LOGGER.info("In PAMApplication : calling autologon method :" + e.getMessage());

			}
		}
		LOGGER.info("In PAMApplication : Out getTreeView method");
		return treeView;
	}


	public static void getDefSrchView(String searchtext) {
		df_srch_flag = true;
		rootNode.getChildren().clear();

		// An empty search rebuilds the grouped tree. Type labels are taken from root_temp and
		// every service in serviceDetails is filed under the label equal to its type.
		if (searchtext.equals("")) {
			// A loading placeholder replaces the tree until the task's success handler swaps
			// treeView back in.
			TreeView<String> treeViewtemp = getLoadingTree(rootNode.getValue());
			if (treeview_vbox.getChildren().size() > 0) {
				treeview_vbox.getChildren().clear();
			}
			treeview_vbox.getChildren().add(treeViewtemp);

			if (srchTreeviewTaskTreeviewThread != null && srchTreeviewTaskTreeviewThread.isAlive()) {
				srchTreeviewTaskTreeviewThread.suspend();
			}
			Task srchTreeviewTask = new Task() {

				@Override
				protected Object call() throws Exception {
					System.out.println("Task Started");
					return null;

				}
			};
			srchTreeviewTaskTreeviewThread = new Thread(srchTreeviewTask);
			srchTreeviewTaskTreeviewThread.start();
			// Success handlers of a Task run on the JavaFX application thread, so they may rebuild
			// rootNode and the VBox.
			srchTreeviewTask.setOnSucceeded(e -> {
				rootNode.getChildren().clear();
				for (int i = 0; i < root_temp.getChildren().size(); i++) {
					TreeItem<String> parent_temp = new TreeItem<>();
					parent_temp.setValue(root_temp.getChildren().get(i).getValue());
					for (int j = 0; j < serviceDetails.size(); j++) {
						int size = parent_temp.getChildren().size();
						if (parent_temp.getValue().equals(serviceDetails.get(j).getServiceType())) {
							parent_temp.getChildren().add(new TreeItem<String>(serviceDetails.get(j).getServiceDisplayName()));
						}
					}
					
					rootNode.getChildren().add(parent_temp);

				}
				if (treeview_vbox.getChildren().size() > 0) {
					treeview_vbox.getChildren().clear();
				}
				treeview_vbox.getChildren().add(treeView);
				df_srch_flag = false;

				System.out.println("Task Finished");
			});

		} else {
			TreeView<String> treeViewtemp = getLoadingTree(rootNode.getValue());
			if (treeview_vbox.getChildren().size() > 0) {
				treeview_vbox.getChildren().clear();
			}
			treeview_vbox.getChildren().add(treeViewtemp);
			Task srchTreeviewTask = new Task() {

				@Override
				protected Object call() throws Exception {

					// Runs on a background thread. It matches display-name keys with the same
					// all-words rule, case-insensitive, and writes them into the shared services
					// list that the success handler reads.
					String[] ind_words = searchtext.split("\\s");

					List<String> words = new ArrayList<>();
					for (int i = 0; i < ind_words.length; i++) {
						words.add(ind_words[i]);
					}

					if (!services.isEmpty())
						services.clear();
					for (Map.Entry<String, ServiceDetails> mapElement : serviceDisplayNameServiceDetailsMap
							.entrySet()) {
						String key = mapElement.getKey();
						int count = 0;
						for (String w : words) {

							if (key.contains(w) || key.toLowerCase().contains(w.toLowerCase())
									|| key.toLowerCase().contains(w))
								count++;

						}
						if (count == ind_words.length) {

							if (services.isEmpty()) {
								services.add(key);
							} else {
								boolean dupflag = false;
								for (int j = 0; j < services.size(); j++) {

									if (services.get(j).equals(key)) {
										dupflag = true;
										break;
									}
								}

								if (!dupflag)
									services.add(key);
							}

						}

					}

					return null;

				}
			};

			srchTreeviewTaskTreeviewThread = null;
			srchTreeviewTaskTreeviewThread = new Thread(srchTreeviewTask);
			srchTreeviewTaskTreeviewThread.start();
			// A search result is a flat list of display names under rootNode, with no type nodes;
			// rootNode was cleared before the task started.
			srchTreeviewTask.setOnSucceeded(e -> {
				try {
					if (!services.isEmpty()) {

						for (String temp : services)
							rootNode.getChildren().add(new TreeItem<>(temp));

					}
				} catch (Exception e1) {
					LOGGER.info("In PAMApplication :Exception getDefSrchView method :" + e1.getMessage());

				}
				if (treeview_vbox.getChildren().size() > 0) {
					treeview_vbox.getChildren().clear();
				}
				treeview_vbox.getChildren().add(treeView);
			});
		}
	}

	/**
	 * Same flow as getDefSrchView, but over the raise-query services: rootrrtemp supplies the type
	 * labels for an empty search, and the raise-query map keys are matched otherwise.
	 */
	public static void getRRSearch(String searchtext) {
		df_srch_flag = true;
		rootNode.getChildren().clear();

		if (searchtext.equals("")) {
			TreeView<String> treeViewtemp = getLoadingTree(rootNode.getValue());
			if (treeview_vbox.getChildren().size() > 0) {
				treeview_vbox.getChildren().clear();
			}
			treeview_vbox.getChildren().add(treeViewtemp);

			if (srchTreeviewTaskTreeviewThread != null && srchTreeviewTaskTreeviewThread.isAlive()) {
				srchTreeviewTaskTreeviewThread.suspend();
			}
			Task srchTreeviewTask = new Task() {

				@Override
				protected Object call() throws Exception {
					System.out.println("Task Started");

					return null;

				}
			};
			srchTreeviewTaskTreeviewThread = new Thread(srchTreeviewTask);
			srchTreeviewTaskTreeviewThread.start();
			srchTreeviewTask.setOnSucceeded(e -> {
				rootNode.getChildren().clear();
				for (int i = 0; i < rootrrtemp.getChildren().size(); i++) {
					TreeItem<String> parent_temp = new TreeItem<>();
					parent_temp.setValue(rootrrtemp.getChildren().get(i).getValue());
					for (ServiceDetails sd : raiseQueryServiceDetails) {
						if (parent_temp.getValue().equals(sd.getServiceType())) {
							parent_temp.getChildren().add(new TreeItem<String>(sd.getServiceDisplayName()));
						}
					}
					rootNode.getChildren().add(parent_temp);

				}
				if (treeview_vbox.getChildren().size() > 0) {
					treeview_vbox.getChildren().clear();
				}
				treeview_vbox.getChildren().add(treeView);
				
				df_srch_flag = false;

				System.out.println("Task Finished");
			});

		} else {
			TreeView<String> treeViewtemp = getLoadingTree(rootNode.getValue());
			if (treeview_vbox.getChildren().size() > 0) {
				treeview_vbox.getChildren().clear();
			}
			treeview_vbox.getChildren().add(treeViewtemp);
			Task srchTreeviewTask = new Task() {

				@Override
				protected Object call() throws Exception {

					String[] ind_words = searchtext.split("\\s");

					List<String> words = new ArrayList<>();
					for (int i = 0; i < ind_words.length; i++) {
						words.add(ind_words[i]);
					}

					if (!services.isEmpty())
						services.clear();
					// Keys of the raise-query map are matched with the all-words rule,
					// case-insensitive, and added to services once each.
					for (Map.Entry<String, ServiceDetails> mapElement : raiseQueryServiceDisplayNameServiceDetailsMap
							.entrySet()) {
						String key = mapElement.getKey();
						int count = 0;
						for (String w : words) {

							if (key.contains(w) || key.toLowerCase().contains(w.toLowerCase())
									|| key.toLowerCase().contains(w))
								count++;

						}
						if (count == ind_words.length) {

							if (services.isEmpty()) {
								services.add(key);
							} else {
								boolean dupflag = false;
								for (int j = 0; j < services.size(); j++) {

									if (services.get(j).equals(key)) {
										dupflag = true;
										break;
									}
								}

								if (!dupflag)
									services.add(key);
							}

						}

					}

					return null;

				}
			};

			srchTreeviewTaskTreeviewThread = null;
			srchTreeviewTaskTreeviewThread = new Thread(srchTreeviewTask);
			srchTreeviewTaskTreeviewThread.start();
			srchTreeviewTask.setOnSucceeded(e -> {
				try {
					if (!services.isEmpty()) {

						for (String temp : services)
							rootNode.getChildren().add(new TreeItem<>(temp));

					}
				} catch (Exception e1) {
					LOGGER.info("In PAMApplication :Exception getRRsearch method :" + e1.getMessage());

				}
				if (treeview_vbox.getChildren().size() > 0) {
					treeview_vbox.getChildren().clear();
				}
				treeview_vbox.getChildren().add(treeView);

			});
		}
	}

}
