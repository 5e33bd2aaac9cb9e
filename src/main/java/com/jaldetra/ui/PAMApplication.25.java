package com.jaldetra.ui;

import com.jaldetra.controller.APIController;
import com.jaldetra.controller.OfflineController;
import com.jaldetra.model.ConfigCommand;
import com.jaldetra.model.ServiceDetails;
import com.jaldetra.model.User;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javafx.application.Application;
import javafx.collections.ObservableList;
import javafx.event.EventHandler;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.TitledPane;
import javafx.scene.control.Tooltip;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

/**
 * All state is static, so every panel, tree view and flag is shared by the whole process and these
 * methods act on that one shared set.
 */
public class PAMApplication extends Application {

	

		private static Label pss_label=new Label();
		
		private static Label confloaderror_label=new Label();
		
		
		private static TitledPane raise_req;
		 
		private static Stage primaryStage;
		 
		/**
		 * Only one of these view flags is read per call, tested in the order df, mv, fv, rc;
		 * df_flag starting true makes the default tree view the one read until another flag is
		 * set.
		 */
		private static Boolean fv_flag=false;
		 private static Boolean rc_flag=false;
		 private static Boolean df_flag=true;
		 private static Boolean mv_flag=false;
		public static User user =null;
		private static Map<String, ServiceDetails>serviceDisplayNameServiceDetailsMap=new HashMap<String,ServiceDetails>();
		private static TreeView<String> treeView;
		private static TreeView<String> recontreeView =new TreeView<String>();;
		private static TreeView<String> favouritestreeView;
		public static String commandLineServiceSessionId;
		/**
		 * Once true, the session id passed on the command line is never used again, and later
		 * detail requests go through the normal per-user lookup.
		 */
		public static boolean commandLineServiceActivated = false;
		private static boolean isTreeviewActive=true;
		private static TreeView<String> myviewtreeView;
		private static TitledPane overview=null;
		private static TitledPane preferences=null;
		private static javafx.scene.control.TableView<ObservableList<String>>tableView=new javafx.scene.control.TableView<ObservableList<String>>();
		
		private static Label lob_value;
		private static Label service_type_value;
		private static Label host_name_value ;
		private static Label host_ip_value;
		private static Label user_name_value;
		private static Label domain_value ;
		private static Label instance_value ;
		private static Label desc_1_value ;
		private static Label desc_2_value ;
		private static Label desc_3_value ;
		private static Label desc_4_value ;
		private static HBox lob;
		private static Label lob_label ;
		private static Label desc_4 ;
		private static Label desc_3 ;
	
		private static Label service_type=new Label();
		private static Label host_name=new Label();
		private static Label host_ip=new Label();
		private static Label user_name=new Label();
		private static Label loadmoredetali;
		private static Label domain=new Label();
		private static Label instance=new Label();
		private static Label desc_1 ;
		private static Label desc_2 ;
	
	
		private static TitledPane v_password;
		
		public static Label error_label=new Label("ERROR");
		private static Map<String, ServiceDetails> raiseQueryServiceDisplayNameServiceDetailsMap=new HashMap<String,ServiceDetails>();
		
		public static Boolean Isoffline=false;
		
		private static boolean isRaiseQueryTreeView=false;
		
		private static ListView config_com_tf;
		
		private static List<ConfigCommand> configCommandList;
	

		
		/**
		 * Rebuilds the overview with "Loading..." placeholders and a "Load More Detail" link. Only
		 * the LOB, service type, host name, host IP and user name rows plus the link go into the
		 * grid. The domain, instance and description labels are made but not placed.
		 */
		protected static void createOverviewPanel() {
		
		// Cleared first so the old grid is detached before the new one replaces it.
		overview.setContent(null);
		lob=new HBox();
		
		GridPane overview_gp=new GridPane();
		
		 lob_label=new Label("LOB");
		lob_label.setId("description_label");
		 
		 lob_value=new Label("Loading...");
		lob_value.setId("lob_value");

		service_type.setId("description_label");
		service_type_value=new Label("Loading...");
		service_type_value.setId("lob_value");
		
		
		 HBox ser_type=new HBox();
		
		
		 host_name=new Label("Host Name");
		host_name.setId("description_label");
		  host_name_value=new Label("Loading...");
		host_name_value.setId("lob_value");
		
		host_name_value.setId("lob_value");
		HBox host_name_hbox=new HBox();
		
		host_ip=new Label("Host IP");
		host_ip.setId("description_label");
		 host_ip_value=new Label("Loading...");
		host_ip_value.setId("lob_value");
		
		HBox host_ip_hbox=new HBox();
		
		 user_name=new Label("User Name");
		user_name.setId("description_label");
		 user_name_value=new Label("Loading...");
		user_name_value.setId("lob_value");
		HBox user_name_hbox=new HBox();
		
		 domain=new Label("Domain");
		domain.setId("description_label");
		 domain_value=new Label("Loading...");
		domain_value.setId("lob_value");
		HBox domain_hbox=new HBox();
		
		instance=new Label("Instance");
		instance.setId("description_label");
		 instance_value=new Label("Loading...");
		instance_value.setId("lob_value");
		HBox instance_hbox=new HBox();
		
		 desc_1=new Label("Description 1");
		desc_1.setId("description_label");
		 desc_1_value=new Label("Loading...");
		desc_1_value.setId("lob_value");
		HBox desc_1_hbox=new HBox();
		
		desc_2=new Label("Description 2");
		desc_2.setId("description_label");
		 desc_2_value=new Label("Loading...");
		desc_2_value.setId("lob_value");
		HBox desc_2_hbox=new HBox();
		
		desc_3=new Label("Description 3");
		desc_3.setId("description_label");
		  desc_3_value=new Label("Loading...");
		desc_3_value.setId("lob_value");
		HBox desc_3_hbox=new HBox();

		desc_4=new Label("Description 4");
		desc_4.setId("description_label");
		 desc_4_value=new Label("Loading...");
		desc_4_value.setId("lob_value");
		desc_4_value.setWrapText(true);
		desc_4_value.setMaxWidth(500);
		// clicking the label loads the full service details
		EventHandler<MouseEvent> mouseEventHandle = (event) -> loadMoreDetailClicked(event);
		loadmoredetali=new Label("Load More Detail");
		loadmoredetali.setId("description_label");
		loadmoredetali.addEventHandler(MouseEvent.MOUSE_CLICKED, mouseEventHandle);
	

		HBox desc_4_hbox=new HBox();
		
		// Rows step by 3 and values sit in column 6. Empty rows and columns still take the gaps,
		// so labels are about 3 × 5 = 15 px apart vertically and values about 6 × 8 = 48 px right
		// of their labels.
		overview_gp.add(lob_label, 0, 0);
		overview_gp.add(lob_value, 6, 0);

		overview_gp.add(service_type, 0, 3);
		overview_gp.add(service_type_value, 6, 3);

		overview_gp.add(host_name, 0, 6);
		overview_gp.add(host_name_value, 6, 6);

		overview_gp.add(host_ip, 0, 9);
		overview_gp.add(host_ip_value, 6, 9);

		overview_gp.add(user_name, 0, 12);
		overview_gp.add(user_name_value, 6, 12);
		
		overview_gp.add(loadmoredetali, 0, 15);
		
		overview_gp.setVgap(5);
		overview_gp.setHgap(8);
		VBox overview_vbox=new VBox();
		overview_vbox.getChildren().addAll(lob,ser_type,host_name_hbox,host_ip_hbox,user_name_hbox,domain_hbox,instance_hbox,desc_1_hbox,desc_2_hbox,desc_3_hbox,desc_4_hbox);
		overview_vbox.setSpacing(30);
		overview.setContent(overview_gp);
		overview.setId("overview");
		overview.setText("Overview");
	}
	 /**
	  * Fills the overview with the details for the service shown under tabName. On any failure the
	  * overview is left empty.
	  */
	 protected static void handleViewDetailEvent(String tabName,int serviceOption) {
		 
		 // Cleared up front so a failed lookup leaves an empty panel and not the previous
		 // service's details.
		 overview.setContent(null);
	    	ServiceDetails allServiceDetails=null;
	    	
	    	if(Isoffline) {
	    		
	    		// Offline lookups read the map entry for tabName without a containsKey check, so
	    		// the name must be present here.
	    		allServiceDetails=OfflineController.GetServiceDetails(serviceDisplayNameServiceDetailsMap.get(tabName).getServiceId(), serviceDisplayNameServiceDetailsMap.get(tabName).getServiceDisplayName(), user.getUserId(), user.getUserSessionId(),serviceOption);
	    		
	    		if(!allServiceDetails.getValidateUserSession())   //if user session validation fails
				{
					displayErrorAlert("Offline log Sync is required before taking a new session. ", false,true);
					// Nulling the result stops the panel from showing details for a session that
					// failed validation.
					allServiceDetails=null;
				}
	    	}
	    	else {	
	    		if(serviceDisplayNameServiceDetailsMap.containsKey(tabName)) {
	       		 
					// A command-line session id is honoured only for the first detail request
					// after start-up. The flag is set right after so later requests use the user's
					// own session.
					if(commandLineServiceSessionId != null && !commandLineServiceSessionId.isEmpty() && !commandLineServiceActivated) {
						allServiceDetails=APIController.getServiceDetailsFromSession(commandLineServiceSessionId,serviceDisplayNameServiceDetailsMap.get(tabName).getServiceId(),serviceDisplayNameServiceDetailsMap.get(tabName).getServiceDisplayName());
						commandLineServiceActivated = true ;
					}else {
						allServiceDetails=APIController.getServiceDetails(user.getUserId(), user.getUserSessionId(), serviceDisplayNameServiceDetailsMap.get(tabName).getServiceId(),
			   			 serviceDisplayNameServiceDetailsMap.get(tabName).getServiceTypeId(), serviceDisplayNameServiceDetailsMap.get(tabName).getServiceDisplayName(),		serviceDisplayNameServiceDetailsMap.get(tabName).getAccessType(),serviceOption);
					}
	       		 }
	    	}
	    	if(allServiceDetails!=null) {
	    		
	    		GridPane overview_gp=new GridPane();
	    		
	    		 // lob_value is not rebuilt here. It is the label made by createOverviewPanel, so
	    		 // that method must have run first, and the LOB value keeps the text it has there.
	    		 lob_label=new Label("LOB");
	    		lob_label.setId("description_label");
	    		 

	    		service_type.setId("description_label");
	    		service_type_value=new Label(allServiceDetails.getServiceType());
	    		service_type_value.setId("lob_value");
	    		
	    		
	    		 HBox ser_type=new HBox();
	    		
	    		
	    		 host_name=new Label("Host Name");
	    		host_name.setId("description_label");
	    		  host_name_value=new Label(allServiceDetails.getHostName());
	    		host_name_value.setId("lob_value");
	    		
	    		host_name_value.setId("lob_value");
	    		HBox host_name_hbox=new HBox();
	    		
	    		host_ip=new Label("Host IP");
	    		host_ip.setId("description_label");
	    		 host_ip_value=new Label(allServiceDetails.getIpAddress());
	    		host_ip_value.setId("lob_value");
	    		
	    		HBox host_ip_hbox=new HBox();
	    		
	    		 user_name=new Label("User Name");
	    		user_name.setId("description_label");
	    		 user_name_value=new Label(allServiceDetails.getServiceUsername());
	    		user_name_value.setId("lob_value");
	    		HBox user_name_hbox=new HBox();
	    		
	    		 domain=new Label("Domain");
	    		domain.setId("description_label");
	    		 domain_value=new Label(allServiceDetails.getServiceDomain());
	    		domain_value.setId("lob_value");
	    		HBox domain_hbox=new HBox();
	    		
	    		instance=new Label("Instance");
	    		instance.setId("description_label");
	    		 // Instance always shows empty; no field of ServiceDetails is read for it.
	    		 instance_value=new Label("");
	    		instance_value.setId("lob_value");
	    		HBox instance_hbox=new HBox();
	    		
	    		 desc_1=new Label("Description 1");
	    		desc_1.setId("description_label");
	    		 desc_1_value=new Label(allServiceDetails.getField1());
	    		desc_1_value.setId("lob_value");
	    		HBox desc_1_hbox=new HBox();
	    		
	    		desc_2=new Label("Description 2");
	    		desc_2.setId("description_label");
	    		 desc_2_value=new Label(allServiceDetails.getField2());
	    		desc_2_value.setId("lob_value");
	    		HBox desc_2_hbox=new HBox();
	    		
	    		desc_3=new Label("Description 3");
	    		desc_3.setId("description_label");
	    		  desc_3_value=new Label(allServiceDetails.getField3());
	    		desc_3_value.setId("lob_value");
	    		HBox desc_3_hbox=new HBox();

	    		desc_4=new Label("Description 4");
	    		desc_4.setId("description_label");
	    		 desc_4_value=new Label(allServiceDetails.getField4());
	    		desc_4_value.setId("lob_value");
	    		desc_4_value.setWrapText(true);
	    			// The label wraps and is capped at 500 px wide, so the tooltip carries the
	    			// full text.
	    			desc_4_value.setTooltip(new Tooltip(desc_4_value.getText()));
	    		desc_4_value.setMaxWidth(500);
	    		HBox desc_4_hbox=new HBox();
	    		
	    		overview_gp.add(lob_label, 0, 0);
	    		overview_gp.add(lob_value, 6, 0);

	    		overview_gp.add(service_type, 0, 3);
	    		overview_gp.add(service_type_value, 6, 3);

	    		overview_gp.add(host_name, 0, 6);
	    		overview_gp.add(host_name_value, 6, 6);

	    		overview_gp.add(host_ip, 0, 9);
	    		overview_gp.add(host_ip_value, 6, 9);

	    		overview_gp.add(user_name, 0, 12);
	    		overview_gp.add(user_name_value, 6, 12);
	    		
	    		overview_gp.add(domain, 0, 15);
	    		overview_gp.add(domain_value, 6, 15);
	    		
	    		overview_gp.add(instance, 0, 18);
	    		overview_gp.add(instance_value, 6, 18);

	    		overview_gp.add(desc_1, 0, 21);
	    		overview_gp.add(desc_1_value, 6, 21);
	    		
	    		
	    		
	    		overview_gp.add(desc_2, 0, 24);
	    		overview_gp.add(desc_2_value, 6, 24);
	    		
	    	
	    		
	    		overview_gp.add(desc_3, 0, 27);
	    		overview_gp.add(desc_3_value, 6, 27);

	    		overview_gp.add(desc_4, 0, 30);
	    		overview_gp.add(desc_4_value, 6, 30);
	    		
	    		overview_gp.setVgap(5);
	    		overview_gp.setHgap(8);
	    		VBox overview_vbox=new VBox();
	    		overview_vbox.getChildren().addAll(lob,ser_type,host_name_hbox,host_ip_hbox,user_name_hbox,domain_hbox,instance_hbox,desc_1_hbox,desc_2_hbox,desc_3_hbox,desc_4_hbox);
	    		overview_vbox.setSpacing(30);
	    		
	    		overview.setContent(overview_gp);
	    		
	    		
	    		
	    		
	    	}
	    	
	    	
	    		

				}
	 
	 /**
	  * Checks that a service is selected. When nothing is selected, or the selection has no
	  * service behind it, it collapses the side panes and shows the error dialog. On success it
	  * changes nothing.
	  */
	 protected static void handleAccordionSelection() {
		 TreeItem<String> treeitem=null;
		 String servicename=null;
		 ServiceDetails TreeItemValue=null;
		 if(isTreeviewActive) {
			if(treeView!=null && df_flag)
			treeitem=(TreeItem<String>)treeView.getSelectionModel().getSelectedItem();
					else if(myviewtreeView!=null && mv_flag)
					treeitem=(TreeItem<String>)myviewtreeView.getSelectionModel().getSelectedItem();
					else if(favouritestreeView!=null && fv_flag)
					treeitem=(TreeItem<String>)favouritestreeView.getSelectionModel().getSelectedItem();
					else if(recontreeView!=null && rc_flag)
					treeitem=(TreeItem<String>)recontreeView.getSelectionModel().getSelectedItem();
					// Reached with a null item when no flag matches a non-null tree view, or when
					// that view has no selection.
					if (treeitem==null) {
						overview.setExpanded(false);
						preferences.setExpanded(false);
						v_password.setExpanded(false);
						raise_req.setExpanded(false);
						messageDialog(error_label.getText(), pss_label.getText(), "", primaryStage);
					} else {
						// Raise-query tree items are looked up in their own map. The same display
						// name in the other map does not count.
						if (isRaiseQueryTreeView) {
							TreeItemValue=raiseQueryServiceDisplayNameServiceDetailsMap.get(treeitem.getValue());
						}
						else {
							TreeItemValue=serviceDisplayNameServiceDetailsMap.get(treeitem.getValue());
						}
						// A selected item whose text is in neither map, such as a parent node, is
						// treated the same as no selection.
						if(TreeItemValue==null) {
							overview.setExpanded(false);
							preferences.setExpanded(false);
							v_password.setExpanded(false);
							raise_req.setExpanded(false);
							messageDialog(error_label.getText(), pss_label.getText(), "", primaryStage);
						}
					}
		
		}
		else {
			// In table mode an empty service name means nothing usable is selected.
			servicename=handleDefaultViewTableSingleClick(tableView);
			if(servicename.equals("")) {

				overview.setExpanded(false);
				preferences.setExpanded(false);
				v_password.setExpanded(false);
				
				messageDialog(error_label.getText(), pss_label.getText(), "", primaryStage);
			}
		     
			
		}
		 
			
			
	 }
	
	/**
	 * Same selection check as handleAccordionSelection, but reports the result instead of showing
	 * a dialog. Returns true only when a tree item maps to a service, or the table gives a
	 * non-empty name.
	 */
	protected static boolean handleDashboardActionButton() {
		 TreeItem<String> treeitem=null;
		 String servicename=null;
		 ServiceDetails TreeItemValue=null;
		 if(isTreeviewActive) {
			if(treeView!=null && df_flag)
			treeitem=(TreeItem<String>)treeView.getSelectionModel().getSelectedItem();
					else if(myviewtreeView!=null && mv_flag)
					treeitem=(TreeItem<String>)myviewtreeView.getSelectionModel().getSelectedItem();
					else if(favouritestreeView!=null && fv_flag)
					treeitem=(TreeItem<String>)favouritestreeView.getSelectionModel().getSelectedItem();
					else if(recontreeView!=null && rc_flag)
					treeitem=(TreeItem<String>)recontreeView.getSelectionModel().getSelectedItem();
					if (treeitem==null) {
						overview.setExpanded(false);
						preferences.setExpanded(false);
						v_password.setExpanded(false);
						raise_req.setExpanded(false);
						return false;
					} else {
						if (isRaiseQueryTreeView) {
							TreeItemValue=raiseQueryServiceDisplayNameServiceDetailsMap.get(treeitem.getValue());
						}
						else {
							TreeItemValue=serviceDisplayNameServiceDetailsMap.get(treeitem.getValue());
						}
						if(TreeItemValue==null) {
							overview.setExpanded(false);
							preferences.setExpanded(false);
							v_password.setExpanded(false);
							raise_req.setExpanded(false);
							return false;
						}
					}
		
		}
		else {
		servicename=handleDefaultViewTableSingleClick(tableView);
		
			if(servicename.equals("")) {
		    	
				overview.setExpanded(false);
				preferences.setExpanded(false);
				v_password.setExpanded(false);
				return false;
			}
		     
			
		}
		return true;
	}
	
	
	/**
	 * Replaces the command list with the commands for the given service type id.
	 */
	private static void addConfigurationCommandData(String typeId) {
		// Cleared first so repeated calls do not append to the previous type's commands.
		if(config_com_tf.getItems().size()>0)
			config_com_tf.getItems().clear();
		
			// typeId must be a decimal integer string. A null or non-numeric value makes
			// Integer.parseInt throw a NumberFormatException before any lookup.
			configCommandList=APIController.GetConfigCommand(Integer.parseInt(typeId));
		
			
			// Only a null result shows the load error. An empty list leaves the list view empty
			// with no message.
			if(configCommandList!=null)
			{
			
				for(ConfigCommand configObject:configCommandList) {
					
					sysOut(configObject.getCommandText());
					
					config_com_tf.getItems().add(configObject.getCommandText());
					
				}
				
				sysOut("config_com_tf size"+config_com_tf.getItems().size());
				
			}	
			else
			 {
				 messageDialog(error_label.getText(), confloaderror_label.getText(), "", primaryStage);
			 }
		}
	
	
	}
