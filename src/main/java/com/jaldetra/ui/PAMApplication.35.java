package com.jaldetra.ui;
import com.jaldetra.model.ConfigurationDetails;
import com.jaldetra.model.ServiceDetails;
import com.jaldetra.model.ServiceStage;
import com.jaldetra.model.User;
import com.jaldetra.utils.Logger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javafx.application.Application;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.control.Button;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Tab;
import javafx.scene.control.Tooltip;
import javafx.scene.control.TreeCell;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class PAMApplication extends Application {

    private static TreeItem<String> recenroot = new TreeItem<String>(
            "Recent Connections");
    public static User user = null;

    private static Map<String, ServiceDetails> serviceDisplayNameServiceDetailsMap = new HashMap<String, ServiceDetails>();
    public static Map<Tab, ServiceStage> tabServiceStageMap = new HashMap<Tab, ServiceStage>();
    private static Map<String, String> tagPropMap = new HashMap<String, String>();
   
    @SuppressWarnings("unused")
    private static ImageView refresh;
    public static ConfigurationDetails configurationDetails;
    private static TreeView<String> recontreeView = new TreeView<String>();
    public static final Logger LOGGER = new Logger();
    public static Map<String, TreeCell<String>> serviceDisplayNameCellMap = new HashMap<String, TreeCell<String>>();
    public static Map<String, Image> appIcons = new HashMap<String, Image>();
    
    private static JSONArray favourite = new JSONArray(); 
    
    private static Tooltip treetotable_tooltip = new Tooltip(
            "Switch to TableView");
    private static String toastMsg = "";
    private static ScrollPane sp = new ScrollPane();
    private static List<String> favouriteList = new ArrayList<String>();
    /* End of Variables */

    /* Method to create Recent Connections Tree Cell */
    private static TreeCell createRecentConnectionTreeCell(
            final TreeView treeView) {
        // Each cell is reused by the TreeView for different rows, so updateItem must fully redraw
        // or clear the cell every time it is called.
        TreeCell<String> treeCell = new TreeCell<String>() {
            @Override
            protected void updateItem(String item, boolean empty) {
                // JavaFX requires the super call first so that the cell's item and empty state are
                // updated before it is redrawn.
                super.updateItem(item, empty);
                this.setAlignment(Pos.CENTER_LEFT);
                boolean setActiveFlag = false;
                if (item != null && empty == false) {
                    this.setCursor(Cursor.HAND);
                    // to show the tags
                    String tagName = "";
                    try {
                        // The label keeps the text exactly as given, while item may be replaced
                        // below by the name used for lookups, the tooltip and the cell map.
                        tagName = item;
                        // tagPropMap maps a name to its tag text. When item is only a tag value,
                        // it is resolved back to its key, ignoring case. If several keys share
                        // that value, the last one visited wins, and HashMap gives no fixed order.
                        if (!tagPropMap.containsKey(item)) {
                            for (Map.Entry<String, String> entryTag : tagPropMap
                                    .entrySet()) {
                                if (entryTag.getValue().equalsIgnoreCase(item)) {
                                    item = entryTag.getKey();
                                }
                            }
                        }
                        HBox hbnew = new HBox();
                        if (serviceDisplayNameServiceDetailsMap
                                .containsKey(item)) {
                            for (Map.Entry<Tab, ServiceStage> tabServiceStageMapEntry : tabServiceStageMap
                                    .entrySet()) {
                                TreeItem parent = null;
                                if (item.equals(tabServiceStageMapEntry
                                        .getValue().getServiceDetails()
                                        .getServiceDisplayName())) {
                                    setActiveFlag = false;
                                    ServiceDetails fserviceDetails = null;

                                    fserviceDetails = tabServiceStageMapEntry
                                            .getValue().getServiceDetails();
                                    break;
                                }
                            }
                           
                            if (setActiveFlag) {
                            	ImageView starIcon = new ImageView(appIcons.get("starIcon_Filled"));
                                Button buttonFilled = new Button();
                                buttonFilled.setStyle("-fx-background-color: transparent;-fx-text-fill: white ;");
                                buttonFilled.setGraphic(starIcon);
                              
                                ServiceDetails sd = serviceDisplayNameServiceDetailsMap.get(item);
                                
                                hbnew.getChildren().add(addserviceHealthStatusColor(sd.getReconcileStatus(), false));
                                
                                hbnew.setSpacing(3.0f);
                                 
                                       
                                // The star button is shown only when IsRestrictedMode is
                                // explicitly false. A null flag hides it, the same as restricted
                                // mode.
                                if (configurationDetails.IsRestrictedMode != null && configurationDetails.IsRestrictedMode == false)
                                 {
                                	 hbnew.getChildren().add(buttonFilled);
                                 }
                                
                                setGraphic(hbnew);
                            } else {
                                Button buttonBlank = new Button();
                                // The click handler reads the service name back from this id, so
                                // it must hold the resolved item, not the tag text.
                                buttonBlank.setId(item);
                                buttonBlank.setStyle("-fx-background-color: #414141;");
                                
                               
                                // The favourites list is rebuilt from the JSON array on every
                                // redraw, so the cost of redrawing grows with the number of
                                // favourites.
                                List<String> favouriteList = new ArrayList<String>();
                                if(favourite != null){
                                for (int i = 0; i < favourite.size(); i++) {
                					ServiceDetails a = new ServiceDetails();
                					JSONObject obj1 = (JSONObject) favourite.get(i);
                					// json-simple parses whole numbers as Long, so a ServiceId
                					// stored in any other form throws ClassCastException. The
                					// outer catch then logs it and skips the rest of the graphic.
                					Long serviceid = (Long) obj1.get("ServiceId");
                					String servicename = getServiceNameByID(obj1.get("ServiceId").toString());
                					favouriteList.add(servicename);
                                }
                                }
                                // A filled star marks a service already in favourites. Both
                                // branches use the same button, so one click handler serves both.
                                if (favouriteList.contains(item)) {
                                	ImageView starIcon = new ImageView(appIcons.get("starIcon_Filled"));
                                	buttonBlank.setId(item);
                                    buttonBlank.setStyle("-fx-background-color: transparent;-fx-text-fill: white ;");
                                    buttonBlank.setGraphic(starIcon);
                                
                                    ServiceDetails sd = serviceDisplayNameServiceDetailsMap.get(item);
                                    hbnew.getChildren().add(addserviceHealthStatusColor(sd.getReconcileStatus(), false));
                                    hbnew.setSpacing(3.0f);
                                    if (configurationDetails.IsRestrictedMode != null && configurationDetails.IsRestrictedMode == false)
                                    {
                                    	 hbnew.getChildren().add(buttonBlank);
                                    }
                                   
                                    setGraphic(hbnew);
                                    
                                } else {
                                    ImageView starIcon = new ImageView(appIcons.get("starIcon_Blank"));
                                    buttonBlank.setGraphic(starIcon);
                                    buttonBlank.setStyle(
                                            "-fx-background-color: transparent;"
                                            + "-fx-text-fill: white ;");
                                    buttonBlank.setId(item);
                                    ServiceDetails sd = serviceDisplayNameServiceDetailsMap.get(item);
                                    hbnew.getChildren().add(addserviceHealthStatusColor(sd.getReconcileStatus(), false));
                                    hbnew.setSpacing(3.0f);
                                	 if (configurationDetails.IsRestrictedMode != null && configurationDetails.IsRestrictedMode == false) 
                                     {
                                		 hbnew.getChildren().add(buttonBlank);
                                     }
                                		 
                                    setGraphic(hbnew);
                                   
                                }

                                buttonBlank.setOnAction(new EventHandler<ActionEvent>() {
                                            String serviceId;

                                            @Override
                                            public void handle(ActionEvent event) {
                                            	// refresh makes every visible cell run updateItem
                                            	// again, so the stars are redrawn from the
                                            	// favourites data.
                                            	PAMApplication.recontreeView.refresh();
                                                ServiceDetails fserviceDetails = null;
                                                String itemDetails = buttonBlank.getId();
                                                fserviceDetails = serviceDisplayNameServiceDetailsMap.get(itemDetails);
                                                
                                               
                                                ServiceDetails a = new ServiceDetails();
                                                List<ServiceDetails> favouriteListDetails = new ArrayList<ServiceDetails>();
                                                if(favourite != null){
                                                	 String aas = null;
                                                	 Boolean untickStatus = false;
                                                 for (int i = 0; i < favourite.size(); i++) {
                                                	 aas = null;
                                                	 a= new ServiceDetails();
                         							JSONObject obj1 = (JSONObject) favourite.get(i);
                         							Long serviceid = (Long) obj1.get("ServiceId");
                         							String servicename = getServiceNameByID(obj1.get("ServiceId").toString());
                         							JSONObject jobj  = new JSONObject();
                         							a.setServiceDisplayName(servicename);
                         							favouriteListDetails.add(a);
                         							
                         							// This is a toggle. Every favourites entry whose
                         							// name matches the clicked service is written with
                         							// 0, meaning removed. Only when none match is the
                         							// service written with 1, meaning added.
                         							if (servicename != null && !servicename.equals("") && servicename.equals(fserviceDetails.getServiceDisplayName().toString())) {
                         							
                         								String sss = fserviceDetails.getServiceDisplayName().toString();
                         								sysOut("===================Untick");
                         								
                         								untickStatus = true;
                         								aas = fserviceDetails.getServiceDisplayName().toString();
                         								
                         								
                         								  // This write is not inside the local try, so a
                         								  // failure here escapes the click handler instead of
                         								  // being logged.
                         								  writeFavoritesConnectionFile(user.getUserId(),obj1.get("ServiceId").toString(),servicename,0);
                         									toastMsg = "Removed From Favourites";
                         							}
                         						}
                                                 if(untickStatus == false ){
                                                		 try {
                                                			    writeFavoritesConnectionFile(user.getUserId(),fserviceDetails.getServiceId(),fserviceDetails.getServiceDisplayName(),1);
                                                				toastMsg ="Added To Favourites";
                                                				}
                                                	 catch (Exception e)
                                                	 {
                                                		 LOGGER.info("In PAMApplication : IN createServiceTreeForMyView method Exception: "+e.getMessage());
                                                	 }
                                                }
                                                
                                                }
                                                else{
                                                	// With no favourites array at all, the click always
                                                	// adds the service.
                                                	writeFavoritesConnectionFile(user.getUserId(),fserviceDetails.getServiceId(), fserviceDetails.getServiceDisplayName(),1);
                                                	toastMsg = "Added To Favourites";
                                                }
                                                
                                                sysOut("Image Chnaged");
                                                sysOut("Marked as Favourites");
                                                toastMsg = toastMsg +":"+ buttonBlank.getId();
                                                toastMsg  = "";
                                            }

											
                                        });
                            }

                        } else if (serviceDisplayNameServiceDetailsMap.containsKey(item) && 
                                serviceDisplayNameServiceDetailsMap.get(item).getServiceType().contains("Windows")) {
                            for (Map.Entry<Tab, ServiceStage> tabServiceStageMapEntry : tabServiceStageMap
                                    .entrySet()) {
                                TreeItem parent = null;
                                if (item.equals(tabServiceStageMapEntry
                                        .getValue().getServiceDetails()
                                        .getServiceDisplayName())) {
                                    setActiveFlag = false;
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        LOGGER.info("file not found exception=" + e.getMessage());
                    }
                    setText(tagName);
                    // The tooltip shows the resolved name rather than the tag text shown as the
                    // label.
                    Tooltip t = new Tooltip(item);

                    // The header row shows the view-switch hint instead of its own name.
                    if (item.equals("Recent Connections")) {
                        t.setText(treetotable_tooltip.getText());
                    } else {
                        t.setText(item);
                    }
                    setTooltip(t);
                    // The header row gets the recent-connections icon in place of any graphic set
                    // above, with 3px of padding on its right.
                    if (item.equals(recenroot.getValue())) {
                        ImageView recentLabelIcon = new ImageView(appIcons.get("recentIcon"));
                        StackPane sp = new StackPane();
                        sp.getChildren().add(recentLabelIcon);
                        sp.setPadding(new Insets(0f, 3f, 0f, 0f));
                        setGraphic(sp);
                    }
                } else {
                    // Empty cells must be cleared, or a reused cell would keep the previous row's
                    // text, star and hand cursor.
                    setText("");
                    setGraphic(null);
                    setCursor(Cursor.DEFAULT);
                }
                if (item != null) {
                    // A cell is recorded under the resolved name. Because cells are reused, one
                    // cell can end up registered under several names, and for each name only the
                    // last cell drawn is kept.
                    serviceDisplayNameCellMap.put(item, this);
                }
            }

           
        };
        
       
       
        // The cell is returned as a raw TreeCell, so callers get no String type check on it.
        return treeCell;
    }
    /* End of method to create tree cell */


	
	
}
