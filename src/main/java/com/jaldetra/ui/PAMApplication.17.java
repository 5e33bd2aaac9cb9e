package com.jaldetra.ui;

import com.jaldetra.controller.APIController;
import com.jaldetra.model.MyViewTreeData;
import com.jaldetra.model.MyViewTreeDetails;
import com.jaldetra.model.ServiceDetails;
import com.jaldetra.model.User;
import com.jaldetra.utils.Logger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import javafx.application.Application;
import javafx.concurrent.Task;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * A JavaFX application whose UI state is held in static fields shared by all of its handlers.
 */
public class PAMApplication extends Application {
	public static TreeItem<String> newmyviewservice;
	public static Stage                    stage;
	public static Map<String, Image>       appIcons = new HashMap<>();
	public static final Logger             LOGGER = new Logger();
	public static User                     user = null;
	public static TreeView<String>         a = new TreeView<>();
	
	private static double xOffsetStage = 0.0;
	private static double yOffsetStage = 0.0;
	private static TreeView<String>        treeView;
	private static TreeView<String>        recontreeView = new TreeView<>();
	private static TreeView<String>        favouritestreeView;
	private static TreeView<String>        myviewtreeView;
	private static Map<Integer,String>     myviewmap = new HashMap<>();
	private static MyViewTreeData          myviewtreedata;
	private static Object                  obj = new Object();
	private static TreeItem<String>        rootforpopup = new TreeItem<>();
	private static TreeItem<String>        myviewroot = new TreeItem<>("My View");
	private static BorderPane              movetobp;
	
	private static Stage                   primaryStage;
	private static BorderPane              mv_bpane = new BorderPane();
	
	private static ImageView               refresh;
	private static Boolean pop_dnd_flag = false;
	private static Boolean dnd_flag = false;
	private static boolean isTreeviewActive = true;
	private static List<ServiceDetails> serviceDetails = new ArrayList<>();
	private static List<String> parentmap = new ArrayList<>();
	private static String parentID;
	private static String servicetypeid;
	private static String selectedItem;
	private static boolean dup_flag;
	private static Button close;

	private static Label ns_label = new Label();
	private static Label fis_label = new Label();
	private static Label rooterror_label = new Label();
	private static Label folexistserror_label = new Label();
	private static Label foldnameerror_label = new Label();
	private static Label foldsel_error = new Label();
	private static Label serverror_label = new Label();
	private static Label serv_dup_lb = new Label();

	   private static Button mvbutton = new Button();
	   private static Button rcbutton = new Button();
	   private static Button fvbutton = new Button();
	   private static Button dfbutton = new Button();
	   private static Button anim_button = new Button();
		private static Boolean df_flag = true;
		private static Boolean mv_flag = false;
		private static Boolean fv_flag = false;
		private static Boolean rc_flag = false;
		
		protected static Stage stagepopup;
		private static String parent_id = null;
		private static boolean root_flag;
		private static int index;
		private static boolean type_flag;
		private static Thread addToMyviewThread;
		private static Scene myviewpopup_scene;
		private static Button addnewfolder = new Button ("Add New Folder");
		private static Label my_view_label = new Label("My View");
		private static Button movehere = new Button("Move here");
		private static Label addnewfolder_label = new Label();
		private static Button ok = new Button ("Create");
		public static Label error_label = new Label("ERROR");
		private static String pid;
	/**
	 * Opens the My View popup, where the selected service is moved into a chosen folder or a new
	 * folder is created. State is shared with the other handlers through static fields.
	 */
	public static void addToMyViewFunction(final String selectedTableItem) {
		// The tab buttons and the source tree stay disabled until the close button restores them.
		anim_button.disableProperty().setValue(true);
		dfbutton.disableProperty().setValue(true);
		mvbutton.disableProperty().setValue(true);
		fvbutton.disableProperty().setValue(true);
		rcbutton.disableProperty().setValue(true);	
		selectedItem = null;
		// A table item passed in wins. Otherwise the first set tab flag, in the order df, mv, fv,
		// rc, picks the tree whose selection is moved. That tree must have a selection, since
		// getValue is called on it directly.
		if(selectedTableItem != null){
			selectedItem = selectedTableItem;
		}
		else if (df_flag) {
			treeView.setMouseTransparent(true);
			selectedItem = ((TreeItem<String>)treeView.getSelectionModel().getSelectedItem()).getValue();
			
		}
		else if (mv_flag) {
			myviewtreeView.setMouseTransparent(true);
			selectedItem = ((TreeItem<String>)myviewtreeView.getSelectionModel().getSelectedItem()).getValue();
			
		}
		else if (fv_flag) {
			favouritestreeView.setMouseTransparent(true);
			selectedItem = ((TreeItem<String>)favouritestreeView.getSelectionModel().getSelectedItem()).getValue();
			
		}
		else if (rc_flag) {
			recontreeView.setMouseTransparent(true);
			selectedItem = ((TreeItem<String>)recontreeView.getSelectionModel().getSelectedItem()).getValue();
		
		}	
		
		sysOut(selectedItem + "  >>>>");
		pop_dnd_flag = true;
		dnd_flag = true;
		movetobp = new BorderPane();
		// This instance serves only as a class handle for loading stylesheets from the classpath
		// root.
		final PAMApplication resourceOwner = new PAMApplication();

		movetobp.getStylesheets().add(resourceOwner.getClass().getResource("/treeview.css").toExternalForm());
		movetobp.setId("movetobp");
		final VBox movetotop = new VBox();
		final VBox movetobot = new VBox();
		final BorderPane bptop = new BorderPane();
		stage = new Stage();
		// The stage is undecorated, so the header is dragged by hand. The press records where in
		// the scene it landed, and the drag keeps that point under the cursor. A press at scene
		// (40, 10) with the cursor at screen (540, 310) puts the stage at (500, 300).
		bptop.setOnMousePressed(new EventHandler<MouseEvent>() {
			    @Override
			    public void handle(MouseEvent event) {
			        xOffsetStage = event.getSceneX();
			        yOffsetStage = event.getSceneY();
			    }
			});
		bptop.setOnMouseDragged(new EventHandler<MouseEvent>() {
			    @Override
			    public void handle(MouseEvent event) {
			        stage.setX(event.getScreenX() - xOffsetStage);
			        stage.setY(event.getScreenY() - yOffsetStage);
			    }
			});
		movetotop.getChildren().add(new Label(" "));
		bptop.setCenter(movetotop);
		movetotop.setPrefHeight(50);
	    movetobot.setPrefHeight(50);
	    // movehere, addnewfolder and ok are static, so each setOnAction replaces the handler left
	    // by an earlier popup and only the latest one runs.
	    movehere.setOnAction(new EventHandler<ActionEvent>() {
		        @Override
		        public void handle(ActionEvent event) {
		        	// These fields are static and outlive a single click, so state from an earlier
		        	// move is cleared first.
		        	pid = null;
		        	parent_id = null;
		        	if (!parentmap.isEmpty()) {
						parentmap.clear();
					}
					final JSONArray serviceListFile = readMyViewFile(user.getUserName());
					index = 0;
					MyViewTreeDetails myViewempty = new MyViewTreeDetails();
					// The array has one slot more than the file holds, so the new entry can go
					// last. With 3 stored entries the array has length 4 and the new entry lands
					// at index 3.
					final MyViewTreeDetails[] myViewTreeDetails = new MyViewTreeDetails[serviceListFile.size()+1];
					servicetypeid = null;
					// The last service whose display name matches wins. If none matches,
					// servicetypeid stays null and is stored as "0" below.
					for (ServiceDetails sd : serviceDetails) {
						if (selectedItem.equals(sd.getServiceDisplayName())) {
							servicetypeid = sd.getServiceId();
						}
					}
					sysOut(servicetypeid);
					// The selection in the popup tree is the target folder. Without one, only the
					// foldsel_error message is shown.
					TreeItem<String> temp = a.getSelectionModel().getSelectedItem();
					if (temp != null) {
						final List<MyViewTreeDetails> myviewarray = getMainGroup(user.getUserName());
						final TreeItem<String> item = temp;
						final TreeItem<String> Service_Item = new TreeItem<String>(selectedItem);
						if (!serviceListFile.isEmpty()) {
							for(int m=0;m<serviceListFile.size();m++){
								MyViewTreeDetails mv = new MyViewTreeDetails();
								JSONObject obj = (JSONObject)serviceListFile.get(m);
								mv.setId(obj.get("id").toString());
								mv.setName(obj.get("name").toString());
								mv.setType(obj.get("type").toString());
								mv.setServiceId(obj.get("serviceId").toString());
								mv.setParentId(obj.get("parentId").toString());
								mv.setOrder(obj.get("order").toString());
								myViewTreeDetails[m] = mv;
							}
						}
						final String service = selectedItem;
						type_flag = false;
						dup_flag = false;
						getParentChild(a.getSelectionModel().getSelectedItem());
						if (serviceListFile != null && !serviceListFile.isEmpty()) {
							// Checks off the UI thread whether the target is a service or already holds this name
							Task<Void> addToMyviewTask = new Task<Void>() {
								@Override
								protected Void call() throws Exception {
									if (!item.getValue().equals(myviewroot.getValue())) {
										pid = parent_id;
										for (int i = 0; i < myviewarray.size(); i++) {
											// Type "1" marks a service entry and "0" a folder. A
											// service cannot hold children, so a service target
											// sets type_flag and the move is refused.
											if (pid.equals(myviewarray.get(i).getId()) && myviewarray.get(i).getType().equals("1")) {
												type_flag = true;
												break;
											}
										}
									} else {
										pid = "0";
										for (int i = 0; i < myviewarray.size(); i++) {
											if (item.getValue().equals(myviewarray.get(i).getName())
													&& myviewarray.get(i).getParentId().equals(pid)
													&& myviewarray.get(i).getType().equals("1")) {
												type_flag = true;
												break;
											}
										}
									}
									if (!type_flag) {
										for (int i = 0; i < myviewarray.size(); i++) {
											// A name already present under the same parent counts
											// as a duplicate. This check is skipped when the
											// target is a service.
											if (pid.equals(myviewarray.get(i).getParentId())
													&& selectedItem.equals(myviewarray.get(i).getName())) {
												dup_flag = true;
												break;
											}
										}
									}
									return null;
								}
							};
							sysOut("Testing runLater");
							addToMyviewThread = new Thread(addToMyviewTask);
							addToMyviewThread.start();
							// Registering the handler after start still works: a Task reports
							// success through the JavaFX application thread, and that thread is
							// busy running this handler until it returns.
							addToMyviewTask.setOnSucceeded(e -> {
								if (!dup_flag && !type_flag) {
									for (int i = 0; i < serviceListFile.size(); i++) {
										MyViewTreeDetails myViewData1 = new MyViewTreeDetails();
										JSONObject parent = (JSONObject) serviceListFile.get(i);
										sysOut(a.getSelectionModel().getSelectedItem().getValue() + "++++");
										// When the target is the root, the loop breaks on its
										// first pass, so the entry is added whatever the file
										// holds. Otherwise an entry is added only when a stored
										// name equals the target's name, and the first such name
										// wins.
										if (a.getSelectionModel().getSelectedItem().getValue().toString().equals(myviewroot.getValue())) {
											sysOut("Object" + myviewtreedata);
											parentID = "0";
											// The new id is the last stored entry's id plus one,
											// so ids must be numeric and the last entry must hold
											// the highest. A last id of "7" gives "8".
											Integer id1 = Integer.parseInt(myViewTreeDetails[serviceListFile.size()-1].getId()) + 1;
											myViewData1.setId(id1.toString());
											myViewData1.setType("1");
											myViewData1.setName(service);
											myViewData1.setParentId(pid);
											if (servicetypeid == null) {
												servicetypeid = "0";
												myViewData1.setServiceId("0");
											}
											sysOut(servicetypeid + "?????");
											myViewData1.setServiceId(servicetypeid);
											myViewData1.setOrder("1");
											index = serviceListFile.size();
											myViewTreeDetails[index] = myViewData1;
											sysOut(item.getChildren().indexOf(service));
											treeView.refresh();
											break;
										}
										if (parent.get("name").equals(a.getSelectionModel().getSelectedItem().getValue())) {
											parentID = (String) parent.get("id");
											Integer id1 = Integer.parseInt(myViewTreeDetails[serviceListFile.size()-1].getId()) + 1;
											myViewData1.setId(id1.toString());
											myViewData1.setType("1");
											myViewData1.setName(service);
											myViewData1.setParentId(pid);
											if (servicetypeid == null) {
												servicetypeid = "0";
											}
											myViewData1.setServiceId(servicetypeid);
											myViewData1.setOrder("1");
											index = serviceListFile.size();
											myViewTreeDetails[index] = myViewData1;
											treeView.refresh();
											break;
										}
									}
									APIController.setMyViewServiceDetails(user.getUserId(), myViewTreeDetails, item, Service_Item);
									// The tree is rebuilt only when the My View tab is active, so
									// that it shows the new entry. myviewtreeView is nulled so the
									// pane gets the view created by createServiceTreeForMyView.
									if(mv_flag){
										myviewroot.getChildren().clear();
										myviewtreeView = null;
										mv_bpane.setCenter(null);
										createServiceTreeForMyView(user.getUserName());
										mv_bpane.setCenter(myviewtreeView);
									}
								}
								if (dup_flag || type_flag) {
									if (dup_flag) {
										PAMApplication.messageDialog(error_label.getText(), serv_dup_lb.getText(), "", stage);
									} else if (type_flag) {
										item.getChildren().remove(Service_Item);
										PAMApplication.messageDialog(error_label.getText(), serverror_label.getText(), "", stage);
									}
								}
							});
						} else {
							MyViewTreeDetails myViewData = new MyViewTreeDetails();
							Integer id = 1;
							parentID = "0";
							myViewData.setId(id.toString());
							myViewData.setType("1");
							myViewData.setName(service);
							myViewData.setParentId(parentID);
							myViewData.setServiceId(servicetypeid);
							myViewData.setOrder("1");
							index = serviceListFile.size();
							myViewempty = myViewData;
							APIController.setMyViewServiceDetailsEmpty(user.getUserId(), myViewempty, item, Service_Item);
							if(mv_flag){
								myviewroot.getChildren().clear();
								myviewtreeView = null;
								mv_bpane.setCenter(null);
								createServiceTreeForMyView(user.getUserName());
								mv_bpane.setCenter(myviewtreeView);
							}
						}
					} else {
						PAMApplication.messageDialog(error_label.getText(), foldsel_error.getText(), "", stage);
					}
			}
	   });
		
		movetobot.getChildren().add(movehere);
		final BorderPane bot = new BorderPane();
		bot.setLeft(movetobot);
		bot.setRight(addnewfolder);
		final VBox movetovbox = new VBox();
		movetovbox.setPrefHeight(300);
		rootforpopup.setValue(myviewroot.getValue());
		if(rootforpopup.getChildren().size()>0){
			rootforpopup.getChildren().clear();
		}
		List<MyViewTreeDetails> myviewarray = getMainGroup(user.getUserId());
		rootforpopup.setExpanded(true);
		TreeMap<String,List<String>> mvtv = new TreeMap<>();
		// Entries with parent id "0" sit directly under the root.
		List<String> rootkey1 = new ArrayList<>();	
		String[] rootkeys = new String[0];
		
		if(myviewarray != null && myviewarray.size()>0){
			for(int i=0;i<myviewarray.size();i++){
				// myviewmap maps each numeric id to its name. Ids that do not parse as integers
				// throw NumberFormatException.
				myviewmap.put(Integer.parseInt(myviewarray.get(i).getId()),myviewarray.get(i).getName());
				if(myviewarray.get(i).getParentId().equals("0")){
					rootkey1.add(myviewarray.get(i).getId());
				}	
			}
			for(int i=0;i<myviewarray.size();i++){
				List<String> subitem = new ArrayList<>();
				// The inner loop starts after i, so a child is attached only when it comes later
				// in the list than its parent.
				for(int j=(i+1);j<myviewarray.size();j++){
					{
						if(myviewarray.get(j).getParentId().equals(myviewarray.get(i).getId())){
							subitem.add(myviewarray.get(j).getId());
						}	
					}
				}
				mvtv.put(myviewarray.get(i).getId(),subitem);
			}
			rootkeys = rootkey1.stream().toArray(String[]::new);
		
			// Root ids are sorted as strings, so "10" comes before "2".
			Arrays.stream(rootkeys).sorted().forEach(rootkey-> rootforpopup.getChildren().add(createTreeItem(mvtv,rootkey)));
		}
		final PAMApplication popupResourceOwner = new PAMApplication();
		addnewfolder.setOnAction(new EventHandler<ActionEvent>() {
	        @Override
	        public void handle(ActionEvent event) {
	        	if (a.getSelectionModel().getSelectedItem() != null) {
					if (!parentmap.isEmpty()) {
						parentmap.clear();
					}
					root_flag = false;
					type_flag = false;
					parent_id = null;
					BorderPane popbp = new BorderPane();
					VBox pop_top = new VBox();
					final TextField poptf = new TextField();
					poptf.setPromptText("New Folder");
					poptf.setPrefWidth(240);
					ok.getStylesheets().add(resourceOwner.getClass().getResource("/treeview.css").toExternalForm());
					ok.setId("ok");
					// A fresh stage is made on each click, since initStyle, initModality and
					// initOwner are allowed only before a stage is first shown.
					stagepopup = new Stage();
					stagepopup.setTitle("Add New Folder");
					addnewfolder_label.setId("addnewfolder_label");
					addnewfolder_label.getStylesheets().add(resourceOwner.getClass().getResource("/treeview.css").toExternalForm());
					BorderPane blank_top = new BorderPane(); 
					blank_top.setOnMousePressed(new EventHandler<MouseEvent>() {
						    @Override
						    public void handle(MouseEvent event) {
						        xOffsetStage = event.getSceneX();
						        yOffsetStage = event.getSceneY();
						    }
						});
					blank_top.setOnMouseDragged(new EventHandler<MouseEvent>() {
						    @Override
						    public void handle(MouseEvent event) {
						        stagepopup.setX(event.getScreenX() - xOffsetStage);
						        stagepopup.setY(event.getScreenY() - yOffsetStage);
						    }
						});
					blank_top.setLeft(addnewfolder_label);
					Button close_anf = new Button();
					ImageView close_img = new ImageView(appIcons.get("closeWhiteIcon"));
					close_anf.setGraphic(close_img);
					close_anf.getStylesheets().add(popupResourceOwner.getClass().getResource("/style.css").toExternalForm());
					close_anf.setId("captcha_refresh");
					blank_top.setRight(close_anf);
					close_anf.setOnAction(new EventHandler<ActionEvent>() {
				        @Override
				        public void handle(ActionEvent event) {
				        	
				        	stagepopup.close();
				        }
					});
					VBox blank_bottom = new VBox(new Label("   "));
					HBox content_center = new HBox();
					blank_top.getStylesheets().add(popupResourceOwner.getClass().getResource("/style.css").toExternalForm());
					blank_top.setId("treeViewTabPane");
					blank_bottom.getStylesheets().add(popupResourceOwner.getClass().getResource("/style.css").toExternalForm());
					blank_bottom.setId("treeViewTabPane");
					content_center.getStylesheets().add(popupResourceOwner.getClass().getResource("/style.css").toExternalForm());
					content_center.setId("menubox");
					VBox contcent_blank = new VBox(new Label(" "));
					contcent_blank.setPrefHeight(20);
					contcent_blank.getStylesheets().add(popupResourceOwner.getClass().getResource("/style.css").toExternalForm());
					contcent_blank.setId("menubox");
					
					
					
					
					content_center.getChildren().addAll(poptf, ok);
					content_center.setAlignment(Pos.TOP_CENTER);
					content_center.setSpacing(20);
					content_center.setPrefHeight(50);
					content_center.setPrefWidth(470);
					BorderPane content = new BorderPane(content_center,contcent_blank,null,null,null);
					popbp = new BorderPane(content,blank_top,null,blank_bottom,null);
					popbp.getStylesheets().add(popupResourceOwner.getClass().getResource("/style.css").toExternalForm());
					popbp.setId("treeViewTabPane");
					popbp.setPadding(new Insets(10, 10, 10, 10));
					Scene scenepp = new Scene(popbp, 500, 200);
					stagepopup.initStyle(StageStyle.UNDECORATED);
					stagepopup.setScene(scenepp);
					final List<MyViewTreeDetails> myviewarray = getMainGroup(user.getUserName());
					if (!myviewarray.isEmpty()) {
						// This is the same service check as for a move. A folder cannot be created
						// inside a service entry, so fis_label is shown instead of the dialog.
						if (!((TreeItem<String>) a.getSelectionModel().getSelectedItem()).getValue().equals(myviewroot.getValue())) {
							getParentChild(a.getSelectionModel().getSelectedItem());
							pid = parent_id;
							for (int i = 0; i < myviewarray.size(); i++) {
	
								if (myviewarray.get(i).getId().equals(pid) && myviewarray.get(i).getType().equals("1")) {
	
									type_flag = true;
									break;
								}
							}
						} else {
							pid = "0";
	
							for (int i = 0; i < myviewarray.size(); i++) {
	
								if (myviewarray.get(i).getParentId().equals(pid)	&& myviewarray.get(i).getType().equals("1") && myviewarray.get(i).getName().equals(((TreeItem<String>) a.getSelectionModel().getSelectedItem()).getValue())) {
	
									type_flag = true;
									break;
								}
							}
						}
					}
					if (type_flag != true) {
						stagepopup.setAlwaysOnTop(true);
						stagepopup.initModality(Modality.APPLICATION_MODAL);
						stagepopup.initOwner(primaryStage);
						stagepopup.show();
					} else {
	
						PAMApplication.messageDialog(error_label.getText(),fis_label.getText() , "",stage);
						if (stagepopup.isShowing()) {
							stagepopup.close();
						}
	
					}		        	  
					ok.setOnAction(new EventHandler<ActionEvent>() {
						@Override
						public void handle(ActionEvent event) {
							sysOut(poptf.getText());
							// A name must be non-empty and contain neither "@" nor ".".
							// Backslashes become spaces and commas become underscores, so "a\b,c"
							// is stored as "a b_c".
							if(poptf.getText()!= null && !poptf.getText().equals("")){
								
                                if(!poptf.getText().contains("@") && !poptf.getText().contains(".")){
							
									newmyviewservice = new TreeItem<String>(poptf.getText().replace("\\", " ").replace(",", "_"));
		
									stagepopup.close();	
									if(a.getSelectionModel().getSelectedItem()!= null){
										Boolean dup_flag = false;
										JSONArray serviceListFile = readMyViewFile(user.getUserName());
										int index = 0;
										MyViewTreeDetails[] myViewTreeDetails = new MyViewTreeDetails[serviceListFile.size()+1];
										for(int m=0;m<serviceListFile.size();m++){
											MyViewTreeDetails mv = new MyViewTreeDetails();
											JSONObject obj = (JSONObject)serviceListFile.get(m);
											mv.setId(obj.get("id").toString());
											mv.setName(obj.get("name").toString());
											mv.setType(obj.get("type").toString());
											mv.setServiceId(obj.get("serviceId").toString());
											mv.setParentId(obj.get("parentId").toString());
											mv.setOrder(obj.get("order").toString());
											myViewTreeDetails[m] = mv;
										}
										final TreeItem<String> item = a.getSelectionModel().getSelectedItem();
										a.setEditable(true);
										try{
										if(newmyviewservice != null){
	                                         
											// A folder named like the root label is refused
											// through root_flag.
											if(newmyviewservice.getValue().equals(myviewroot.getValue())){
										 	   root_flag = true;
										    }
										    else if (!myviewarray.isEmpty()) {
										    	if ((type_flag != true) && (root_flag != true)){
										    		for (int i = 0; i < myviewarray.size(); i++) {
										    			if (myviewarray.get(i).getParentId().equals(pid) && myviewarray.get(i).getName().equals(newmyviewservice.getValue())) {
								 	                        dup_flag = true;
										    				break;
										    			}
										    		}
										    	} 
										     }
								               if ((dup_flag != true) && (type_flag != true) && (root_flag != true)) {
								            	    JSONArray myViewData_array = new JSONArray();
														JSONArray myViewserv_array = new JSONArray();
														JSONArray newmyViewTreeservice_array = new JSONArray();
														JSONObject myViewDetailobj = new JSONObject();
														JSONObject mainobj = new JSONObject();
														if(serviceListFile != null && !serviceListFile.isEmpty()){
															for(int i=0; i< serviceListFile.size(); i++){
																MyViewTreeDetails myViewData = new MyViewTreeDetails();
																JSONObject parent = (JSONObject)serviceListFile.get(i);
                                                                sysOut(((TreeItem<String>)a.getSelectionModel().getSelectedItem()).getValue() +"++++");
																if(((TreeItem<String>)a.getSelectionModel().getSelectedItem()).getValue().toString().equals(myviewroot.getValue())){
																	String parentID = "0";
																	Integer id = Integer.parseInt(myViewTreeDetails[(serviceListFile.size()-1)].getId())+1;
																	myViewData.setId(id.toString());
																	// Type "0" marks the new entry as a folder, with
																	// service id "0".
																	myViewData.setType("0");
																	myViewData.setName(newmyviewservice.getValue().toString());
																	// Falls back to the root id "0" when no parent id
																	// was set.
																	if (pid == null) {
																		myViewData.setParentId("0");
																	}
																	else {
																		myViewData.setParentId(pid);
																	}
																	myViewData.setServiceId("0");
																	myViewData.setOrder("1");
						
																	index=serviceListFile.size();
																	myViewTreeDetails[index] = myViewData;
																	APIController.setMyViewServiceDetails(user.getUserId(),myViewTreeDetails,item,newmyviewservice);
																	if(mv_flag){
																		myviewroot.getChildren().clear();
																		myviewtreeView = null;
																		mv_bpane.setCenter(null);
																		createServiceTreeForMyView(user.getUserName());
																		mv_bpane.setCenter(myviewtreeView);
																	}
																	break;
																}
																else{
																	if(parent.get("name").equals(((TreeItem<String>)a.getSelectionModel().getSelectedItem()).getValue())){
																		String parentID = (String) parent.get("id");
																		Integer id = Integer.parseInt(myViewTreeDetails[(serviceListFile.size()-1)].getId())+1;
																		myViewData.setId(id.toString());
																		myViewData.setType("0");
																		myViewData.setName(newmyviewservice.getValue().toString());
																		myViewData.setParentId(pid);
																		myViewData.setServiceId("0");
																		myViewData.setOrder("1");
																		index=serviceListFile.size();
																		myViewTreeDetails[index] = myViewData;
																		APIController.setMyViewServiceDetails(user.getUserId(),myViewTreeDetails,item,newmyviewservice);
																		if(mv_flag){
																			myviewroot.getChildren().clear();
																			myviewtreeView = null;
																			mv_bpane.setCenter(null);
																			createServiceTreeForMyView(user.getUserName());
																			mv_bpane.setCenter(myviewtreeView);
																		}
																		break;
																	}
																}
															}
	
												
													}
													else{
														MyViewTreeDetails myViewData = new MyViewTreeDetails();
														Integer id = 1;
														myViewData.setId(id.toString());
														myViewData.setType("0");
														myViewData.setName(newmyviewservice.getValue().toString());
														myViewData.setParentId("0");
														myViewData.setServiceId("0");
														myViewData.setOrder("1");
														index=serviceListFile.size();
														APIController.setMyViewServiceDetailsEmpty(user.getUserId(), myViewData, item, newmyviewservice);
														if(mv_flag){
															myviewroot.getChildren().clear();
															myviewtreeView = null;
															mv_bpane.setCenter(null);
															createServiceTreeForMyView(user.getUserName());
															mv_bpane.setCenter(myviewtreeView);
														}
													}
												}
												
											else if(dup_flag) { 
											     if(stagepopup.isShowing()){
											       stagepopup.close();
											      }
											PAMApplication.messageDialog(error_label.getText(),folexistserror_label.getText() , "",stage);		   
											} 
											else if(root_flag) { 
												if(stagepopup.isShowing()){
												   stagepopup.close();
												}
												PAMApplication.messageDialog(error_label.getText(),rooterror_label.getText() , "",stage);		   
												}
											
												
										}
										}catch(Exception e){
										    LOGGER.info("In PAMApplication : IN addnewfolder setonaction method Exception: "+e.getMessage());
										}
									}
									else{
										if(stagepopup.isShowing()){
											stagepopup.close();
										}
										PAMApplication.messageDialog(error_label.getText(),foldsel_error.getText() , "", stage);
										sysOut(a.getSelectionModel().getSelectedItem() +"????>>>>>");	
									}
									// Re-enabled on every valid name, whether or not the folder
									// was added.
									addnewfolder.disableProperty().setValue(false);
                        }
                        else{
                            PAMApplication.messageDialog(error_label.getText(),"Entered Folde Name is not valid" , "", stagepopup);
                        } 
		           }
		           else {      
					    PAMApplication.messageDialog(error_label.getText(),foldnameerror_label.getText() , "",stagepopup);
					    }
						}
					});
				}
				else{
					PAMApplication.messageDialog(error_label.getText(),ns_label.getText() , "", stage);	
				}
			}
		});
		a.setRoot(rootforpopup);
		a.setEditable(true);
		a.getStylesheets().add(popupResourceOwner.getClass().getResource("/treeview.css").toExternalForm());
		movehere.setId("ok");
		addnewfolder.setId("ok");
		BorderPane mtvbox = new BorderPane(a,null,null,null,null);
		movetovbox.getChildren().add(mtvbox);
		movetobp.setTop(bptop);
		movetobp.setCenter(movetovbox);
		BorderPane blank_untv = new BorderPane();
		BorderPane movetobp_top = new BorderPane();
		close = new Button();
		ImageView close_icon = new ImageView(appIcons.get("closeWhiteIcon"));		
		close.setGraphic(close_icon);
		close.setId("close");
		movetobp_top.setLeft(my_view_label);
		movetobp_top.setRight(close);
		bptop.setTop(movetobp_top);
		my_view_label.setId("my_view_label");
		blank_untv.setTop(new Label(" "));
		blank_untv.setBottom(bot);
		movetobp.setBottom(blank_untv);
		movetobp.setPadding(new Insets(10,10,10,10));
		myviewpopup_scene = new Scene(movetobp,500,500);
		stage.alwaysOnTopProperty();
		stage.initStyle(StageStyle.UNDECORATED);
		stage.setScene(myviewpopup_scene);
		stage.setTitle(myviewroot.getValue());

		close.setOnAction(new EventHandler<ActionEvent>() {
	        @Override
	        public void handle(ActionEvent arg0) {
	        	pop_dnd_flag = false;
	        	dnd_flag = false;
	        	sysOut("CLOSED");
	        	// The buttons and the source tree are restored only while isTreeviewActive. The
	        	// stage closes either way.
	        	if (isTreeviewActive) {
	      		if(df_flag){
	    			treeView.setMouseTransparent(false);
	    		}
	    		else if (mv_flag) {
	    			myviewtreeView.setMouseTransparent(false);
	    		}
	    		else if (fv_flag) {
	    			favouritestreeView.setMouseTransparent(false);
	    		}
	    		else if (rc_flag) {
	    			recontreeView.setMouseTransparent(false);
	    		}	
	    		anim_button.disableProperty().setValue(false);
	    		dfbutton.disableProperty().setValue(false);
	    		mvbutton.disableProperty().setValue(false);
	    		fvbutton.disableProperty().setValue(false);
	    		rcbutton.disableProperty().setValue(false);	
	    		stage.close();
	    	  }
	        	stage.close();
	        	}
		});
		
		Image logo_img = appIcons.get("arconlogo");
		stage.getIcons().add(logo_img);
		stage.setAlwaysOnTop(true);
		// Modality and owner must be set before the stage is shown. showAndWait blocks this call
		// until the popup is closed.
		stage.initModality(Modality.APPLICATION_MODAL);
		stage.initOwner(primaryStage);
		stage.showAndWait();
	}
	
	
}
