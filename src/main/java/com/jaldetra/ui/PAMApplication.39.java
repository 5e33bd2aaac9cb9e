package com.jaldetra.ui;
import com.jaldetra.model.ConfigurationDetails;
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
import javafx.scene.image.WritableImage;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class PAMApplication extends Application {
	protected static TreeItem<String> draggedItem;

	private static Stage primaryStage;

	private static Tooltip treetotable_tooltip = new Tooltip("Switch to TableView");

	private static Button btnClose;

	private static String dragItem;
	private static List<String> dragItems = new ArrayList<>();
	private static int num_dragged;

	public static User user = null;

	private static VBox topControls;

	private static Map<String, ServiceDetails> serviceDisplayNameServiceDetailsMap = new HashMap<>();

	public static Map<Tab, ServiceStage> tabServiceStageMap = new HashMap<>();

	private static Button btnMax;
	private static Button btnMin;

	private static Map<String, String> tagPropMap = new HashMap<>();

	private static ImageView refresh;

	public static ConfigurationDetails configurationDetails;

	public static final Logger LOGGER = new Logger();

	public static Map<String, TreeCell<String>> serviceDisplayNameCellMap = new HashMap<String, TreeCell<String>>();

	private static double sideBarWidth = 350.0;

	public static Map<String, Image> appIcons = new HashMap<String, Image>();

	private static TreeItem<String> rootNode_anim = new TreeItem<>("Services");

	private static JSONArray favourite = new JSONArray();

	private static boolean anim_fag;

	private static BorderPane menus;

	private static String toastMsg = "";

	private static ScrollPane sp = new ScrollPane();

	private static List<String> favouriteList = new ArrayList<>();

	/**
	 * Builds a service tree cell: dragging services out of the tree, the health marker and
	 * favourite star beside each service, and a tooltip. Drags start only when anim_fag is set and
	 * the cell holds an item.
	 */
	private static TreeCell createTreeCell(TreeView treeView, TreeView dummytablevieww) {

		TreeCell<String> treeCell = null;

		treeCell = new TreeCell<String>() {
			{
				this.setOnDragDetected(e -> {

					if (!isEmpty() && anim_fag) {
						Dragboard db = startDragAndDrop(TransferMode.COPY);
						ClipboardContent cc = new ClipboardContent();
						num_dragged = treeView.getSelectionModel().getSelectedItems().size();

						List<Integer> ind = new ArrayList<Integer>();
						sysOut(num_dragged);
						sysOut(treeView.getSelectionModel().getSelectedIndices());
						ind = treeView.getSelectionModel().getSelectedIndices();

						// A single selection drags this cell's own item rather than reading the
						// selection. Only services with access type 1 can be dragged; anything
						// else shows a toast and sets no drag content.
						if (num_dragged == 1) {
							TreeItem<String> draggedItem = this.getTreeItem();
							dragItem = null;
							if (serviceDisplayNameServiceDetailsMap.containsKey(draggedItem.getValue())
									&& serviceDisplayNameServiceDetailsMap.get(draggedItem.getValue()).getAccessType() == 1) {

								dragItem = draggedItem.getValue();

								cc.putString(draggedItem.getValue());
								db.setContent(cc);
								Label label = new Label();
								label = new Label(String.format(this.getItem()));
								// the label needs a scene before it can be snapshotted
								new Scene(label);

								WritableImage image = label.snapshot(null, null);

								db.setDragView(image);
							} else {
								toastMsg = "Cannot add to Myview, Not a permanent service";

								makeToast(primaryStage, toastMsg);
							}

							e.consume();
						} else {
							// dragItems is shared by all cells, so each multi-drag starts from an
							// empty list. The clipboard only carries a placeholder text, and the
							// real names stay in dragItems.
							if (!dragItems.isEmpty())
								dragItems.clear();
							List<String> nonPermanentServices = new ArrayList<String>();
							// Selected indices are row indices of the visible tree, so
							// getTreeItem(index) maps each one back to its item.
							for (int i = 0; i < num_dragged; i++) {
								String currentItem = (String) treeView.getTreeItem(ind.get(i)).getValue();
								if (serviceDisplayNameServiceDetailsMap.containsKey(currentItem)
										&& serviceDisplayNameServiceDetailsMap.get(currentItem).getAccessType() == 1) {
									dragItems.add(currentItem);
								} else {
									nonPermanentServices.add(currentItem);
								}
							}

							// Every rejected service gets its own line in one toast. For example,
							// two rejected names give the header line plus two name lines.
							if (nonPermanentServices.size() > 0) {

								toastMsg = "Cannot add to Myview, Not a permanent service" + System.lineSeparator();

								for (int i = 0; i < nonPermanentServices.size(); i++) {
									toastMsg += nonPermanentServices.get(i) + System.lineSeparator();
								}

								makeToast(primaryStage, toastMsg);

							}

							// Drag content is set only if at least one selected service is
							// permanent. If every selected service is rejected, no content is put
							// on the dragboard.
							if (dragItems.size() > 0) {
								cc.putString("Multiple services");
								db.setContent(cc);
								Label label = new Label();
								label.setText("Multiple services");
								// the label needs a scene before it can be snapshotted
								new Scene(label);
								WritableImage image = label.snapshot(null, null);

								db.setDragView(image);
							}
						}
					}
				});

			}

			@Override
			protected void updateItem(String item, boolean empty) {

				boolean setActiveFlag = false;
				// Cells are reused for other rows, so super runs first and any graphic from a
				// previous item is cleared before the new one is built.
				super.updateItem(item, empty);
				this.setGraphic(null);
				this.setAlignment(Pos.CENTER_LEFT);
				if (item != null && !empty) {

					this.setCursor(Cursor.HAND);
					addIcons(item);
					String tagName = "";
					try {
						tagName = item;
						// When the text is not a tagPropMap key, the key whose value matches it
						// (ignoring case) is used for lookups instead. If several values match,
						// the last one iterated wins. The row still displays the original text,
						// kept in tagName.
						if (!PAMApplication.tagPropMap.containsKey(item)) {
							for (Map.Entry<String, String> entry : PAMApplication.tagPropMap.entrySet()) {

								if (entry.getValue().equalsIgnoreCase(item)) {

									item = entry.getKey();
								}
							}
						}
						if (serviceDisplayNameServiceDetailsMap.containsKey(item)) {

							for (Map.Entry<Tab, ServiceStage> entry : tabServiceStageMap.entrySet()) {
								TreeItem<String> treeItem = null;
								if (item.equals(entry.getValue().getServiceDetails().getServiceDisplayName())) {
									setActiveFlag = false;
									entry.getValue().getServiceDetails();
									break;
								}
							}

							setActiveFlag = false;
							HBox hbnew = new HBox();
							if (setActiveFlag) {

								ImageView Star = new ImageView(appIcons.get("starIcon_Filled"));

								Button buttonFilled = new Button();
								buttonFilled.setStyle("-fx-background-color: transparent;-fx-text-fill: white;");

								buttonFilled.setGraphic(Star);

								ServiceDetails sd = serviceDisplayNameServiceDetailsMap.get(item);
								hbnew.getChildren().add(addserviceHealthStatusColor(sd.getReconcileStatus(), false));
								hbnew.setSpacing(3);

								if (configurationDetails.IsRestrictedMode != null && !configurationDetails.IsRestrictedMode)
									hbnew.getChildren().add(buttonFilled);

								this.setGraphic(hbnew);

							} else {

								Button buttonBlank = new Button();
								buttonBlank.setId(item); // setting default id value to identify the clicked service

								buttonBlank.setStyle("-fx-background-color:  #414141;");
								List<ServiceDetails> favouriteListDetails = new ArrayList<ServiceDetails>();
								List favouriteList = new ArrayList();
								// Turns the stored favourites (by ServiceId) into display names,
								// so they can be compared with this row's item.
								if (favourite == null) {
								} else {

									for (int i = 0; i < PAMApplication.favourite.size(); i++) {
										ServiceDetails aa = new ServiceDetails();
										JSONObject obj1 = (JSONObject) favourite.get(i);
										String servicename = getServiceNameByID(obj1.get("ServiceId").toString());
										favouriteList.add(servicename);

									}
								}
								if (favouriteList.contains(item)) {

									ImageView Star = new ImageView(appIcons.get("starIcon_Filled"));
									buttonBlank.setId(item);
									buttonBlank.setGraphic(Star);
									buttonBlank.setStyle(
											"-fx-background-color: transparent;-fx-text-fill: white;");

									ServiceDetails sd = serviceDisplayNameServiceDetailsMap.get(item);
									hbnew.getChildren()
											.add(addserviceHealthStatusColor(sd.getReconcileStatus(), false));
									hbnew.setSpacing(3);

									// The star button is added only when IsRestrictedMode is
									// explicitly false. A null value hides it, just like
									// restricted mode.
									if (configurationDetails.IsRestrictedMode != null && !configurationDetails.IsRestrictedMode)
										hbnew.getChildren().add(buttonBlank);
									this.setGraphic(hbnew);

								} else {

									ImageView Star = new ImageView(appIcons.get("starIcon_Blank"));

									buttonBlank.setGraphic(Star);
									buttonBlank.setId(item); // setting default id value to identify the clicked service
									buttonBlank.setStyle("-fx-background-color: transparent;-fx-text-fill: white ;");

									ServiceDetails sd = serviceDisplayNameServiceDetailsMap.get(item);
									hbnew.getChildren()
											.add(addserviceHealthStatusColor(sd.getReconcileStatus(), false));
									hbnew.setSpacing(3);
									if (configurationDetails.IsRestrictedMode != null && !configurationDetails.IsRestrictedMode)
										hbnew.getChildren().add(buttonBlank);

									this.setGraphic(hbnew);

								}

								// Toggles a favourite. The button id holds the service display
								// name and is used to find the service. A service that is already
								// a favourite is written with 0 (removed); otherwise it is written
								// with 1 (added). Only access type 1 services can be toggled.
								buttonBlank.setOnAction(new EventHandler<ActionEvent>() {
									@Override
									public void handle(ActionEvent event) {
										treeView.refresh();

										ServiceDetails fserviceDetails = null;

										String itemDetails = buttonBlank.getId();

										fserviceDetails = serviceDisplayNameServiceDetailsMap.get(itemDetails);

										int access_type = fserviceDetails.getAccessType();

										if (access_type != 1) {
											toastMsg = "Cannot add to favourites, Not a permanent service";

											makeToast(primaryStage, toastMsg);

											return;
										}

										List<ServiceDetails> favouriteListDetails = new ArrayList<ServiceDetails>();

										if (favourite == null) {
											writeFavoritesConnectionFile(user.getUserId(),fserviceDetails.getServiceId(),fserviceDetails.getServiceDisplayName(),1);
											toastMsg = "Added To Favourites";
										} else {
											String aas = "";
											Boolean untickStatus = false;
											for (int i = 0; i < PAMApplication.favourite.size(); i++) {
												aas = "";

												ServiceDetails aa = new ServiceDetails();
												JSONObject obj1 = (JSONObject) PAMApplication.favourite.get(i);
												// json-simple parses whole numbers as Long. A
												// ServiceId stored in any other form makes this cast
												// throw.
												Long serviceid = (Long) obj1.get("ServiceId");
												String servicename = getServiceNameByID(obj1.get("ServiceId").toString());

												JSONObject favobj = new JSONObject();
												aa.setServiceId(serviceid.toString());
												aa.setServiceDisplayName(servicename);

												favouriteListDetails.add(aa);

												if (servicename != null && !servicename.equals("")
														&& servicename.equals(
														fserviceDetails.getServiceDisplayName().toString())) {
													String sname = fserviceDetails.getServiceDisplayName()
															.toString();
													sysOut("===================Untick");
													untickStatus = true;
													aas = fserviceDetails.getServiceDisplayName().toString();
													writeFavoritesConnectionFile(user.getUserId(),aa.getServiceId(),aa.getServiceDisplayName(),0);
													toastMsg = "Removed From Favourites";

												}
											}
											if (!untickStatus) {
												writeFavoritesConnectionFile(user.getUserId(),fserviceDetails.getServiceId(), fserviceDetails.getServiceDisplayName(),1);
												toastMsg = "Added To Favourites";
											}
										}

										sysOut("Image Chnaged");
										sysOut("Marked as Favourites");
										treeView.refresh();
										toastMsg = toastMsg + ":" + buttonBlank.getId();
										toastMsg = "";

									}

								});
							}

						} else if (PAMApplication.serviceDisplayNameServiceDetailsMap.containsKey(item)
								&& serviceDisplayNameServiceDetailsMap.get(item).getServiceType().contains("Windows")) {

							for (Map.Entry<Tab, ServiceStage> entry : tabServiceStageMap.entrySet()) {
								TreeItem<String> treeItem = null;
								if (item.equals(entry.getValue().getServiceDetails().getServiceDisplayName())) {
									setActiveFlag = false;
									break;

								}
							}

						}

					} catch (Exception e) {
						// Any failure while building the graphic is only logged. The text and
						// tooltip below are still set, so the row still shows its name.
						LOGGER.info("file not found exception="+e.getMessage());
					}
					this.setText(tagName);
					Tooltip t = new Tooltip(item);
					// The root row's tooltip offers the switch to table view instead of repeating
					// its own name.
					if (item.equals(treeView.getRoot().getValue())) {
						t.setText(treetotable_tooltip.getText());
					} else {
						t.setText(item);
					}

					this.setTooltip(t);
				} else {
					this.setText("");
					this.setGraphic(null);
					this.setCursor(Cursor.DEFAULT);

				}
				// Because cells are reused, this map holds whichever cell last rendered each item.
				if(item !=null)
					serviceDisplayNameCellMap.put(item, this);
			}

			// Unknown service names fall back to the ssh_linux icon, and the root node gets
			// defaultviewIcon. Rows that later receive the health/star box lose this icon, since
			// setGraphic replaces it.
			private void addIcons(String item) {
				ImageView service_icon;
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
				this.setGraphic(sp);

			}
		};
		// Any drag over a tree cell is accepted as a copy, whatever its source.
		treeCell.setOnDragOver(new EventHandler<DragEvent>() {
			@Override
			public void handle(DragEvent event) {
				event.acceptTransferModes(TransferMode.COPY);
				System.out.println(" TreeView Drag Over" + event.getTarget() + " " + event.getSource());

			}
		});

		return treeCell;

	}

	private static void onThemeSelected(String key, ActionEvent t) {
		PAMApplicationHelper.changeTheme(key);

	}

	private static void onLogOutClicked(ActionEvent e) {
		logOut(false);

	}

	private static void onLogOutAndExitClicked(ActionEvent e) {
		logOutAndExit();
	}

	/**
	 * Records the new side bar width before laying out the tab contents again. A failed re-layout
	 * is only logged, and the new width is kept.
	 */
	private static void onSideBarResized(MouseEvent e) {
		sideBarWidth = topControls.getWidth();
		try {
			reArrangeTabContent();
		} catch (Exception e1) {
			LOGGER.info("In PAMApplication : rearrange method Call Exception: " + e1.getMessage());
		}
	}

	private static void onBtnMaxEntered(MouseEvent e) {
		btnMax.setStyle("-fx-background-color: #2D3A40;-fx-cursor: hand;");

	}

	private static void onBtnMaxExited(MouseEvent e) {
		btnMax.setStyle("-fx-background-color:#a8a8a8;-fx-cursor: hand;");
	}

	private static void onBtnMinEntered(MouseEvent e) {

		btnMin.setStyle("-fx-background-color: #2D3A40;-fx-cursor: hand;");
	}

	private static void onBtnMinExited(MouseEvent e) {
		btnMin.setStyle("-fx-background-color:#a8a8a8;-fx-cursor: hand;");
	}

	/**
	 * The stage is reached through the clicked button's scene, so this works for whichever window
	 * holds the button.
	 */
	private static void onBtnMinClicked(ActionEvent e) {
		sysOut("btnMin clicked");
		((Stage) ((Button) e.getSource()).getScene().getWindow()).setIconified(true);

	}

	private static void onBtnMaxClicked(ActionEvent e) {
		customMaximizedAndMinimized();

	}

	private static void onBtnCloseEntered(MouseEvent e) {
		btnClose.setStyle("-fx-background-color: #2D3A40;-fx-cursor: hand;");
	}

	private static void onBtnCloseExited(MouseEvent e) {
		btnClose.setStyle("-fx-background-color:#f90921;-fx-cursor: hand;");
	}

	/**
	 * Tag properties are saved and tab processes are killed before the window closes. System.exit
	 * then ends the JVM even if other threads are still running.
	 */
	private static void onCloseAppClicked(ActionEvent e) {
		PAMApplicationHelper.saveTagProps();
		PAMApplicationHelper.killTabProcesses(null, "Service session logout on application closed");

		primaryStage.close();
		System.exit(0);
	}

	private static void onMenusMouseEntered(MouseEvent mouseEvent) {
		menus.setCursor(Cursor.HAND);

	}

}
