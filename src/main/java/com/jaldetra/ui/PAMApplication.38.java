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
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Tab;
import javafx.scene.control.Tooltip;
import javafx.scene.control.TreeCell;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class PAMApplication extends Application {

    protected static TreeItem<String> draggedItem;

    private static Stage primaryStage;
    private static String dragItem;
    private static List<String> dragItems = new ArrayList<String>();
    private static int num_dragged;

    public static User user = null;

    private static Map<String, ServiceDetails> serviceDisplayNameServiceDetailsMap = new HashMap<String, ServiceDetails>();
    public static Map<Tab, ServiceStage> tabServiceStageMap = new HashMap<Tab, ServiceStage>();
    private static Map<String, String> tagPropMap = new HashMap<String, String>();

    private static ImageView refresh;

    public static ConfigurationDetails configurationDetails;
    public static final Logger LOGGER = new Logger();

    public static Map<String, TreeCell<String>> serviceDisplayNameCellMap = new HashMap<String, TreeCell<String>>();

    public static Map<String, Image> appIcons = new HashMap<String, Image>();

    private static JSONArray favourite = new JSONArray();

    private static boolean anim_fag;

    private static Tooltip treetotable_tooltip = new Tooltip("Switch to TableView");

    private static String toastMsg = "";
    private static TreeItem<String> rootNode_anim = new TreeItem<String>("Services");
    private static ScrollPane sp = new ScrollPane();
    private static List<String> favouriteList = new ArrayList<String>();

    /**
     * Builds one cell of the services tree. A drag starts only from a non-empty cell and only
     * while anim_fag is set, and only services whose access type is 1 (permanent) are put on the
     * dragboard.
     */
    private static TreeCell createTreeCell(TreeView treeView, final TreeView item) {
		final TreeCell<String> treeCell = new TreeCell<String>() {
			{
				setOnDragDetected(e -> {
					if (!this.isEmpty()) {
						if (anim_fag) {
							Dragboard db = startDragAndDrop(TransferMode.COPY);

							ClipboardContent cc = new ClipboardContent();
							// The count is taken from the whole selection, not just the pressed
							// cell, so it decides between the single and the multiple drag path.
							num_dragged = treeView.getSelectionModel().getSelectedItems().size();
							List<Integer> ind = new ArrayList<Integer>();
							sysOut(num_dragged);
							sysOut(treeView.getSelectionModel().getSelectedIndices());
							ind = treeView.getSelectionModel().getSelectedIndices();
		
							if (num_dragged == 1) {
								// With one item selected, the value comes from this cell rather
								// than from the selection model.
								TreeItem<String> draggedItem = this.getTreeItem();
								// Reset first so that a rejected drag leaves no name from an
								// earlier drag.
								dragItem = null;
								if (serviceDisplayNameServiceDetailsMap.containsKey(draggedItem.getValue()) && 
										serviceDisplayNameServiceDetailsMap.get(draggedItem.getValue()).getAccessType() == 1) {
									dragItem = draggedItem.getValue();
									cc.putString(draggedItem.getValue());
									db.setContent(cc);
		
									Label label = new Label();
									label = new Label(String.format(this.getItem()));
									Scene scene = new Scene(label);
									// The drag image is a snapshot of a label holding the item
									// text. The label is placed in a Scene beforehand so that its
									// styling is applied when the snapshot is taken.
									db.setDragView(label.snapshot(null, null));
								} else {
									toastMsg = "Cannot add to Myview, Not a permanent service";
									makeToast(primaryStage, toastMsg);
								}
								e.consume();
							} else {// multiple items dragged
		
								// dragItems is static and shared by every cell, so names from the
								// previous drag must not carry over.
								if (!dragItems.isEmpty()) {
									dragItems.clear();
								}
								List<String> nonPermanentServices = new ArrayList<String>();
								
								for (int i = 0; i < num_dragged; i++) {
									// The selected indices are row positions in the tree view, so
									// each one is resolved back to its TreeItem.
									String currentItem = (String) treeView.getTreeItem(ind.get(i)).getValue();
									if(serviceDisplayNameServiceDetailsMap.containsKey(currentItem)
											&& serviceDisplayNameServiceDetailsMap.get(currentItem).getAccessType() == 1) {
										dragItems.add(currentItem);
									} else {
										nonPermanentServices.add(currentItem);
									}
								}

								if (nonPermanentServices.size() > 0) {
									// The toast lists each rejected service on its own line below
									// the header. For example, two rejected services give three
									// lines.
									toastMsg = "Cannot add to Myview, Not a permanent service"+System.lineSeparator();
									for (int i = 0; i < nonPermanentServices.size(); i++) {
										toastMsg += nonPermanentServices.get(i) + System.lineSeparator();
									}
									makeToast(primaryStage, toastMsg);
								}
								
								// Content is set only if at least one permanent service was found;
								// otherwise the dragboard stays empty. The string is a fixed
								// marker, and the actual names are kept in dragItems.
								if (dragItems.size() > 0) {
									cc.putString("Multiple services");
									db.setContent(cc);
		
									Label label = new Label();
									label.setText("Multiple services");
									Scene scene = new Scene(label);
									db.setDragView(label.snapshot(null, null));
								}
							}
						}
					}
				});
			}

			@Override
			protected void updateItem(String item, boolean empty) {
				boolean setActiveFlag = false;
				super.updateItem(item, empty);
				setGraphic(null);
				setAlignment(Pos.CENTER_LEFT);
				
				if (item != null && !empty) {
					setCursor(Cursor.HAND);
					addIcons(item);
					// tagName keeps the text as displayed and is what the cell shows. Item may
					// then be replaced by the tagPropMap key whose value matches it ignoring case;
					// if several match, the last one found wins.
					String tagName = "";
		            try
		            {
		            	tagName = item;
		            	// map a displayed tag value back to its key
		            	if (!tagPropMap.containsKey(item)) {
		            		for (Map.Entry<String,String> entry : tagPropMap.entrySet()) 
		            			if (entry.getValue().equalsIgnoreCase(item))
		            				item = entry.getKey();
		            	}
		            	// Only names known as services get the health status and star button.
		            	if (serviceDisplayNameServiceDetailsMap.containsKey(item)) {
		            		for (Map.Entry<Tab, ServiceStage> entry : tabServiceStageMap.entrySet()) {
		            			Tab tab = null;
		        				if(item.equals(entry.getValue().getServiceDetails().getServiceDisplayName())) {
		        					setActiveFlag = false;
		        					entry.getValue().getServiceDetails();
		        					break;
		        				}
		        			}
		        			setActiveFlag = false;
		        			HBox hbnew = new HBox();
		        			if (setActiveFlag == true) {
	        					ImageView starIcon = new ImageView(appIcons.get("starIcon_Filled"));
	        					Button buttonFilled = new Button();
	        					buttonFilled.setStyle("-fx-background-color: transparent;-fx-text-fill: white;");
	        					buttonFilled.setGraphic(starIcon);
		        				ServiceDetails sd = serviceDisplayNameServiceDetailsMap.get(item);
		        				hbnew.getChildren().add(addserviceHealthStatusColor(sd.getReconcileStatus(),false));
		        				hbnew.setSpacing(3);
		        				// The star button is added only when IsRestrictedMode is
		        				// explicitly false; a null value hides it just like restricted
		        				// mode.
		        				if(configurationDetails.IsRestrictedMode != null && !configurationDetails.IsRestrictedMode ) {
		        					hbnew.getChildren().add(buttonFilled);
		        				}
		        				setGraphic(hbnew);
		        			}else {
		        				Button buttonBlank = new Button(); 
		        				
		        				// The button id carries the service name so the click handler can
		        				// look the service up later.
		        				buttonBlank.setId(item);
		        				buttonBlank.setStyle("-fx-background-color:  #414141;");
		        				List<ServiceDetails> favouriteListDetails = new ArrayList<ServiceDetails>();
		        				List<String> favouriteList = new ArrayList<String>();
		        				// Favourites are stored by ServiceId and turned into display names
		        				// here, so a favourite is matched by name.
		        				if (!(favourite == null) ) {
									for (int i = 0; i < favourite.size(); i++) {
										ServiceDetails aa = new ServiceDetails();
										JSONObject obj1 = (JSONObject) favourite.get(i);
										String servicename = PAMApplication.getServiceNameByID(obj1.get("ServiceId").toString());
										favouriteList.add(servicename);										
									}										
								}
		        				if(favouriteList.contains(item)) {
		        					ImageView starIcon = new ImageView(appIcons.get("starIcon_Filled"));
		        					buttonBlank.setId(item);
		        					buttonBlank.setGraphic(starIcon);
		        					buttonBlank.setStyle("-fx-background-color: transparent;-fx-text-fill: white;");
		        					ServiceDetails sd = serviceDisplayNameServiceDetailsMap.get(item);
			        				hbnew.getChildren().add(addserviceHealthStatusColor(sd.getReconcileStatus(),false));
			        				hbnew.setSpacing(3);
			        				if(configurationDetails.IsRestrictedMode != null && !configurationDetails.IsRestrictedMode ) {
			        					hbnew.getChildren().add(buttonBlank);
			        				}
			        				setGraphic(hbnew);
		        				}else {
		        					ImageView starIcon = new ImageView(appIcons.get("starIcon_Blank"));
		        					buttonBlank.setGraphic(starIcon);
		        					buttonBlank.setId(item);
		        					buttonBlank.setStyle("-fx-background-color: transparent;-fx-text-fill: white ;");
		        					ServiceDetails sd = serviceDisplayNameServiceDetailsMap.get(item);
			        				
		        					hbnew.getChildren().add(addserviceHealthStatusColor(sd.getReconcileStatus(),false));
									hbnew.setSpacing(3);
									if(configurationDetails.IsRestrictedMode != null && !configurationDetails.IsRestrictedMode ) {
									 hbnew.getChildren().add(buttonBlank);
									}
									setGraphic(hbnew);
		        				}
		        			
		        				
		        				
		        				buttonBlank.setOnAction(new EventHandler<ActionEvent>() {
									@Override
									public void handle(ActionEvent event) {
										treeView.refresh();
										ServiceDetails fserviceDetails =null;
										List<ServiceDetails> favouriteListDetails = new ArrayList<ServiceDetails>();
										String itemDetails = buttonBlank.getId();
										fserviceDetails = serviceDisplayNameServiceDetailsMap.get(itemDetails);
										int access_type = fserviceDetails.getAccessType();
										
										// Only permanent services (access type 1) can be
										// favourites; other services are rejected before anything
										// is written.
										if (access_type != 1) {										
											toastMsg = "Cannot add to favourites, Not a permanent service";
											makeToast(primaryStage, toastMsg);
											return;
										}
										
										// toggle: remove if already a favourite, otherwise add
										if (!(favourite == null) ) {
											String aas = "";
											Boolean untickStatus = false;
											// Every stored favourite whose name equals this
											// service is written with flag 0, removing it. If none
											// matched, the service is written with flag 1, adding
											// it. One click therefore toggles the star.
											for (int i = 0; i < favourite.size(); i++) {
												aas="";
												ServiceDetails aa = new ServiceDetails();
												JSONObject obj1 = (JSONObject) favourite.get(i);
												Long serviceid = (Long) obj1.get("ServiceId");
												String servicename = PAMApplication.getServiceNameByID(obj1.get("ServiceId").toString());
												JSONObject fevlist= new JSONObject();
												aa.setServiceId(serviceid.toString());
												aa.setServiceDisplayName(servicename);
												favouriteListDetails.add(aa);
												if(servicename != null && !servicename.equals("") && 
														servicename.equals(fserviceDetails.getServiceDisplayName().toString())) {
													servicename=fserviceDetails.getServiceDisplayName().toString();
													sysOut("===================Untick");
													untickStatus = true;
													aas = fserviceDetails.getServiceDisplayName().toString();
													writeFavoritesConnectionFile(user.getUserId(), aa.getServiceId(), aa.getServiceDisplayName(), 0);
													toastMsg = "Removed From Favourites";
												}
												
											}
											
											if(untickStatus == false) {
												writeFavoritesConnectionFile(user.getUserId(), fserviceDetails.getServiceId(), fserviceDetails.getServiceDisplayName(), 1);
												toastMsg = "Added To Favourites";
											}
										}
										else {
											writeFavoritesConnectionFile(user.getUserId(), fserviceDetails.getServiceId(), fserviceDetails.getServiceDisplayName(), 1);
											toastMsg = "Added To Favourites";
										}
										sysOut("Image Chnaged");
										
										
										sysOut("Marked as Favourites");
										// The refresh redraws the cells so the star reflects the
										// new favourite state.
										treeView.refresh();
										toastMsg = toastMsg + ":"+ buttonBlank.getId();
										toastMsg = "";
									}
								});
		        			}
		        		} else {
		        			if (serviceDisplayNameServiceDetailsMap.containsKey(item) && serviceDisplayNameServiceDetailsMap.get(item).getServiceType().contains("Windows")) {
			        			for (Map.Entry<Tab, ServiceStage> entry : tabServiceStageMap.entrySet()) {
	            					Tab tab = null;
	            					if(item.equals(entry.getValue().getServiceDetails().getServiceDisplayName())) {
	            						setActiveFlag = false;
	            						break;
	            					}}
	            				}
		        		}
		            }
		            catch(Exception e)
		            {
		                LOGGER.info("file not found exception="+e.getMessage());
		            }
		            setText(tagName);
		            final Tooltip t = new Tooltip(item);
					// The root row shows the tree-to-table switch hint instead of its own name.
					if (item.equals(treeView.getRoot().getValue()))
						t.setText(treetotable_tooltip.getText());
					else
						t.setText(item);
					setTooltip(t);
				} else {
					setText("");
					setGraphic(null);
					setCursor(Cursor.DEFAULT);
				}

				// The entry records the cell that last rendered this name, keyed by the possibly
				// mapped name. Empty cells are not recorded.
				if (item != null)
					serviceDisplayNameCellMap.put(item, this);
			}
			
			// Picks a 20x20 icon by service type, and any type not listed uses the SSH Linux icon.
			// The root node always gets the default view icon, with 3 px of right padding before
			// the text.
			private void addIcons(String item) {
				ImageView service_icon = null;
				switch (item) {
				case "SSH LINUX":
					service_icon = new ImageView(appIcons.get("ssh_linux"));
					break;
				case "SSH Router":
					service_icon = new ImageView(appIcons.get("ssh_router"));
					break;
				case "SSH Oracle SQLPlus":
					service_icon = new ImageView(appIcons.get("ssh_oracle"));
					break;
				case "Windows RDP":
					service_icon = new ImageView(appIcons.get("windows_rdp"));
					break;
				default:
					service_icon = new ImageView(appIcons.get("ssh_linux"));
					break;
				}
				if (service_icon != null) {
					if (item.equals(rootNode_anim.getValue()))
						service_icon = new ImageView(appIcons.get("defaultviewIcon"));
					service_icon.setFitHeight(20);
					service_icon.setFitWidth(20);
				}
				StackPane sp = new StackPane();
				sp.getChildren().add(service_icon);
				sp.setPadding(new Insets(0, 3, 0, 0));
				setGraphic(sp);
			}
			
		};

		// Drops are accepted in COPY mode, the same mode used when a drag starts from a cell.
		treeCell.setOnDragOver(new EventHandler<DragEvent>() {
			@Override
			public void handle(DragEvent event) {
				event.acceptTransferModes(TransferMode.COPY);
				System.out.println(" TreeView Drag Over" + event.getTarget() + " " + event.getSource());
			}
		});
		return treeCell;
	}

    /**
     * Exceptions from click handling are logged here and not passed on to the JavaFX event thread.
     */
    private static void handleTreeViewClick(MouseEvent event) {
		try {
			handleMouseClicked(event);
		} catch (Exception e) {
			LOGGER.info("In PAMApplication : getTreeView Exception: " + e.getMessage());
		}
	}
}
