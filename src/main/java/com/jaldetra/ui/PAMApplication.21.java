package com.jaldetra.ui;

import com.jaldetra.controller.APIController;
import com.jaldetra.controller.InvokeProgram;
import com.jaldetra.model.PreferencesModel;
import com.jaldetra.model.ServiceDetails;
import com.jaldetra.model.ServiceStage;
import com.jaldetra.model.User;
import com.jaldetra.utils.Logger;
import com.jaldetra.utils.PAMApplicationHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import javafx.application.Application;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.Tooltip;
import javafx.scene.control.TreeItem;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.stage.Popup;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.util.Pair;

import org.eclipse.swt.internal.win32.OS;

public class PAMApplication extends Application {
	private static Label alrconerror_label = new Label();
	private static Label invserv_label = new Label();
	private static Label closetabs_label = new Label();
	private static Label conf_label = new Label();
	private static Tab Dashboard;
	private static Stage primaryStage;
	private static Scene scene;
	private static int num_tabs;
	private static BorderPane leftfinal = new BorderPane();
	private static TreeItem<String> rootNode = new TreeItem<String>("Services");
	private static List<ServiceDetails> serviceDetails = new ArrayList<ServiceDetails>();
	public static User user = null;
	public static TabPane tabPane;
	public static Map<Tab, ServiceStage> tabServiceStageMap = new HashMap<Tab, ServiceStage>();
	private static Button btnMax;
	private static Map<String, String> tagPropMap = new HashMap<String, String>();
	public static String themeColour;
	private static Stage activeStage;
	public static Tab activeTab;
	private static boolean isSideBarHidden = false;
	public static final Logger LOGGER = new Logger();
	private static Popup popupForTreeItem = null;
	public static String commandLineServiceSessionId;
	public static boolean commandLineServiceActivated = false;
	public static boolean isMaximized = true;
	public static Map<String, Image> appIcons = new HashMap<String, Image>();
	
	private static Stage secondStage;
	private static BorderPane top_tab = new BorderPane();
	private static Label instance = new Label();
	private static Tooltip toolTip_conn = new Tooltip("Connecting...");
	private static Button close;

	/**
	 * To add a tab for the service in tab pane of launcher
	 * 
	 * @param tabName
	 *            : name of the tab
	 */
	public static void addTab2(String tabName) {
		sysOut("addTab " + tabName);
		LOGGER.info("In PAMApplication : In addTab2 method");
		// When the name is not a key of tagPropMap but matches one of its values (ignoring case),
		// the key is used instead; if several values match, the last one iterated wins.
		if (!tagPropMap.containsKey(tabName)) {
			for (Map.Entry<String, String> entry : tagPropMap.entrySet()) {
				if (entry.getValue().equalsIgnoreCase(tabName))
					tabName = entry.getKey();
			}
		}

		ServiceDetails allServiceDetails = null;
		// The service is resolved from the command-line session id, not from the name passed in.
		// The tab name is then replaced by the service's window title, which is also used as its
		// display name.
		allServiceDetails = APIController.getServiceDetailsFromSession(commandLineServiceSessionId, "0", "");
		sysOut("getLaunchParameters:" + allServiceDetails.getLaunchParameters());
		tabName = allServiceDetails.getServiceWindowTitle();
		allServiceDetails.setServiceDisplayName(tabName);
		commandLineServiceActivated = true;

		if (allServiceDetails != null) {
			// A username containing PROMPT_USER, in any case, makes the user enter credentials.
			// Cancelling the prompt leaves allServiceDetails null, so no tab is opened.
			if (allServiceDetails.getServiceUsername().toUpperCase().contains("PROMPT_USER")) {
				Optional<Pair<String, String>> result = displayPromptUserAlert(allServiceDetails.getServiceDomain());
				if (result.isPresent()) {
					allServiceDetails.setServiceUsername(result.get().getKey());
					allServiceDetails.setServicePassword(result.get().getValue());
					if (allServiceDetails.getServiceType().contains("SSH")) {
						String strPuttyWebServiceUrl = allServiceDetails.getPuttyWebServiceUrl();
						// The PuTTY command line must contain "-l ", followed by at least three
						// space-separated tokens. Token 0 is replaced by the username and token 2
						// by the password. For example, "x -l a b c" becomes "x -l USER b PASS";
						// fewer tokens throws ArrayIndexOutOfBoundsException.
						String strParams[] = strPuttyWebServiceUrl.split("-l ");
						String strParams2[] = strParams[1].split(" ");
						strParams2[0] = allServiceDetails.getServiceUsername();
						strParams2[2] = allServiceDetails.getServicePassword();
						strPuttyWebServiceUrl = strParams[0] + "-l " + String.join(" ", strParams2);
						allServiceDetails.setPuttyWebServiceUrl(strPuttyWebServiceUrl);
						sysOut(strParams2);
					}
				} else
					allServiceDetails = null;
			}
		}

		if (allServiceDetails != null) {
			// No gateway server when field3 names DA
			boolean flag = false;
			// The match is a substring test after upper-casing, so a field3 containing those
			// letters anywhere counts.
			if (allServiceDetails.isUseGatewayServer() && allServiceDetails.getField3().toUpperCase().contains("DA"))
				allServiceDetails.setUseGatewayServer(false);
			// flag becomes true when the name matches the tree root or a service type, meaning a
			// category rather than one service. Matching type nodes are expanded.
			for (ServiceDetails serviceDetail : serviceDetails) {
				if (rootNode.getValue().equalsIgnoreCase(tabName)) {
					flag = true;
					break;
				}
				if (tabName.equalsIgnoreCase(serviceDetail.getServiceType())) {
					for (final TreeItem<String> depNode : rootNode.getChildren()) {
						if (depNode.getValue().equalsIgnoreCase(tabName)) {
							depNode.setExpanded(true);
						}
					}
					flag = true;
					break;
				}
			}
			if (tabName.equalsIgnoreCase("Services")) {
				rootNode.setExpanded(true);
			}

			boolean rdpErrorFlag = false;
			// A tab whose service has the same window title, ignoring case, is already open. That
			// blocks a second tab and later shows the already-connected message.
			for (Tab tab : tabPane.getTabs()) {
				if (allServiceDetails != null && tabServiceStageMap.containsKey(tab)
						&& tabServiceStageMap.get(tab).getServiceDetails().getServiceWindowTitle()
						.equalsIgnoreCase(allServiceDetails.getServiceWindowTitle())) {
					flag = true;
					rdpErrorFlag = true;
					break;
				}
			}
			// A service listed under a node whose name contains SSH clears both flags, so SSH
			// services may be opened again. The break leaves only the inner loop.
			for (final TreeItem<String> depNode : rootNode.getChildren()) {
				for (final TreeItem<String> child : depNode.getChildren()) {
					if (child.getValue().equalsIgnoreCase(tabName)) {
						if (child.getParent().getValue().contains("SSH")) {
							flag = false;
							rdpErrorFlag = false;
							break;
						}
					}
				}
			}

			// SSH services always get a new tab. Other types get one only when no category match
			// and no open duplicate was found.
			if (allServiceDetails != null && allServiceDetails.getServiceType() != null
					&& (allServiceDetails.getServiceType().contains("SSH") || (flag == false && true))) {
				final Tab tab = new Tab();
				final Label tab_label = new Label(allServiceDetails.getServiceDisplayName());
				tab_label.setPrefHeight(tabPane.getTabMaxHeight() + 5);
				tab_label.setAlignment(Pos.CENTER_LEFT);
				tab.setGraphic(tab_label);
				tab.getGraphic().prefWidth(tab_label.getWidth());

				PreferencesModel pref_model = null;
				pref_model = APIController.GetUserPreferences(user.getUserId(), allServiceDetails);

				// The stored colour is a hex value without '#'. White and the two light greys get
				// black text so the label stays readable. A preference without a colour falls back
				// to #e1e1e1.
				if (pref_model != null) {
					if (pref_model.getUserServicePreference().getColor() != null
							&& !pref_model.getUserServicePreference().getColor().equals("")) {
						tab.getGraphic().setStyle("-fx-background-color:#"
								+ pref_model.getUserServicePreference().getColor() + ";-fx-cursor: hand;");
						if (pref_model.getUserServicePreference().getColor().equals("FFFFFF")
								|| pref_model.getUserServicePreference().getColor().equals("E6E6E6")
								|| pref_model.getUserServicePreference().getColor().equals("F2F2F2"))
							tab.getGraphic().setStyle("-fx-background-color:#"
									+ pref_model.getUserServicePreference().getColor()
									+ ";-fx-cursor: hand;-fx-text-fill: black;");
						tab.setStyle("-fx-background-color:#" + pref_model.getUserServicePreference().getColor() + ";");
					} else {
						tab.getGraphic().setStyle("-fx-background-color:#e1e1e1;-fx-text-fill: black;");
						tab.setStyle("-fx-background-color:#e1e1e1;-fx-cursor: hand;");
					}
				}
				tab_label.setStyle("-fx-text-fill: black;");
				tabPane.getTabs().add(tab);

				fillOverViewSection(allServiceDetails);

				/* Changing Tab width based on no.of Tabs */
				num_tabs = tabPane.getTabs().size();
				// With more than two tabs, the pane width is shared equally. For example, a
				// 1200-wide pane with 4 tabs gives labels of 295 and tabs of 280. The Dashboard
				// label keeps its own width. Every tab graphic must be a Label for the cast.
				if (num_tabs != 0 && num_tabs > 2) {
					/* Set Label width for Tab */
					for (Tab tabs : tabPane.getTabs()) {
						Label label = (Label) tabs.getGraphic();
						if (!label.getText().equals("Dashboard")) {
							label.setMinWidth(tabPane.getWidth() / num_tabs - 5.0);
							label.setMaxWidth(tabPane.getWidth() / num_tabs - 5.0);
							tabs.setGraphic(label);
						}
					}
					tabPane.setTabMaxWidth(tabPane.getWidth() / num_tabs - 20);
					tabPane.setTabMinWidth(tabPane.getWidth() / num_tabs - 20);
				}
				toolTip_conn.setId("toolTip_conn");
				tab.setTooltip(toolTip_conn);
				tabPane.getSelectionModel().select(tab);

				final ContextMenu closeContextMenu = new ContextMenu();
				final MenuItem closeOthers = new MenuItem("Close Other Tabs");
				final MenuItem closeAllTabs = new MenuItem("Close All Tabs");
				closeContextMenu.getItems().addAll(closeAllTabs, closeOthers);
				tab.setContextMenu(closeContextMenu);

				closeOthers.setOnAction(new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent event) {
						System.out.println("Event:" + event);
						ArrayList<Tab> markedTabs = new ArrayList<>();
						/* Remove tab from the map */
						for (Map.Entry<String, Tab> entry : InvokeProgram.ipPortMapping.entrySet()) {
							if (entry.getValue() != null) {
								if (entry.getValue().equals(tab.getText())) {
									InvokeProgram.ipPortMapping.put(entry.getKey(), null);
									break;
								}
							}
						}
						for (Iterator<Tab> iterator = tabPane.getTabs().iterator(); iterator.hasNext();) {
							Tab tab = iterator.next();
							// The selected tab and the tab whose id is Dashboard are kept. A tab
							// with an onClosed handler has it run directly with a null event; an
							// exception from it is printed and the loop goes on.
							if (tab != tabPane.getSelectionModel().getSelectedItem()
									&& (tab.getId() == null || !tab.getId().equals("Dashboard"))) {
								markedTabs.add(tab);
								EventHandler<Event> handler = tab.getOnClosed();
								if (null != handler) {
									try {
										handler.handle(null);
									} catch (Exception e) {
										System.out.print(e.getMessage());
									}
								} else {
									tab.getTabPane().getTabs().remove(tab);
								}
							}
						}
					}
				});

				closeAllTabs.setOnAction(new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent event) {
						ArrayList<Tab> markedTabs = new ArrayList<>();
						// Tabs are closed only when the dialog returns "ok". The Dashboard tab is
						// always kept.
						String result = confirmMessageDialog(conf_label.getText(), closetabs_label.getText(), "");
						if (result.equals("ok")) {
							for (Tab tab : tabPane.getTabs()) {
								if (tab.getId() == null || !tab.getId().equals("Dashboard")) {
									markedTabs.add(tab);
									EventHandler<Event> handler = tab.getOnClosed();
									if (null != handler) {
										try {
											handler.handle(null);
										} catch (Exception e) {
											System.out.print(e.getMessage());
										}
									} else {
										tab.getTabPane().getTabs().remove(tab);
									}
								}
							}
						}
					}
				});

				tab.setOnCloseRequest(new EventHandler<Event>() {
					@Override
					public void handle(Event t) {
						Tab tab = (Tab) t.getSource();
						String sdDisplayName = tabServiceStageMap.get(tab).getServiceDetails().getServiceDisplayName();
						String serviceType = tabServiceStageMap.get(tab).getServiceDetails().getServiceType();

						// For Windows and SSH services, a visible hosted window is brought forward
						// and sent WM_CLOSE. The close request is consumed, so the tab stays open
						// at this point.
						if (serviceType.contains("Windows") || serviceType.contains("SSH")) {
							Tab tabToClose = (Tab) t.getSource();
							int hWnd = (int) tabServiceStageMap.get(tabToClose).getAppHandle();

							if (OS.IsWindowVisible(hWnd)) {
								OS.SetForegroundWindow(hWnd);
								OS.PostMessage(hWnd, OS.WM_CLOSE, 0, 0);
								t.consume();
							}
						}

					}

				});
				tab.setOnClosed(new EventHandler<Event>() {
					@Override
					public void handle(Event t) {
						String sdDisplayName = tabServiceStageMap.get(tab).getServiceDetails().getServiceDisplayName();
						String serviceType = tabServiceStageMap.get(tab).getServiceDetails().getServiceType();

						// Remove from Ip Port Mapping
						for (Map.Entry<String, Tab> entry : InvokeProgram.ipPortMapping.entrySet()) {
							if (entry.getValue() != null) {
								if (entry.getValue().equals(tab.getText())) {
									InvokeProgram.ipPortMapping.put(entry.getKey(), null);
									break;
								}
							}
						}
						// The hosting stage is closed before the tab's processes are killed and
						// its session logged out.
						tabServiceStageMap.get(tab).getStage().close();
						PAMApplicationHelper.killTabProcesses((Tab) t.getSource(),
								"Service session logout on service tab closed");
						boolean removeActiveFlag = true;

						if (serviceType.contains("Windows")) {
							final ImageView imgview = new ImageView(appIcons.get("rdpIcon"));
						}
						if (serviceType.contains("SSH")) {
							// For SSH, the active icon is only dropped when no remaining tab shows
							// the same display name.
							for (Tab key : tabServiceStageMap.keySet()) {
								if (tabServiceStageMap.get(key).getServiceDetails().getServiceDisplayName()
										.equals(sdDisplayName)) {
									removeActiveFlag = false;
									break;
								}
							}
							if (removeActiveFlag) {
								final ImageView imgview = new ImageView(appIcons.get("sshIcon"));
							}

						}
					}

				});

				// The map entry is added after the handlers are attached; the handlers read it
				// only when the tab is closed.
				ServiceStage serviceStage = new ServiceStage();
				serviceStage.setServiceDetails(allServiceDetails);
				tabServiceStageMap.put(tab, serviceStage);

				PAMApplicationHelper.assignActiveImageToActiveTab();
				if (popupForTreeItem != null)
					popupForTreeItem.hide();

				try {
					// This blocks the calling thread for half a second before the stage is built.
					// An interruption is only logged.
					Thread.sleep(500);
				} catch (Exception e) {
					LOGGER.info("In PAMApplication : IN tabseton closed method Exception: " + e.getMessage());
				}

				createTabStage(tab);
			} else {
				if (rdpErrorFlag)
					displayErrorAlert(alrconerror_label.getText(), false, true);
				else if (flag == false)
					displayErrorAlert(invserv_label.getText(), false, true);
			}
		}
		LOGGER.info("In PAMApplication : Out addTab method");
		// Drag support is added to the tab pane on every call, including calls that opened no tab.
		DraggingTabPaneSupport support = new DraggingTabPaneSupport();
		support.addSupport(tabPane);
	}

	public static void createTabStage(Tab tab) {
		LOGGER.info("In PAMApplication : In createTabStage method");
		// Earlier service stages stay open but are moved off screen, so only the new stage is
		// visible.
		for (Tab key : tabServiceStageMap.keySet()) {
			if (tabServiceStageMap.get(key).getStage() != null) {
				tabServiceStageMap.get(key).getStage().setX(-5000);
				tabServiceStageMap.get(key).getStage().setY(-5000);
				key.setStyle("-fx-background-insets: 0 1 0 1,0,0; -fx-alignment:CENTER;");
			}
		}
		final Image loadingImage = appIcons.get("loadingIcon");

		ImageView loadingImageView = new ImageView(loadingImage);
		loadingImageView.setFitWidth(200);
		loadingImageView.setPreserveRatio(true);
		loadingImageView.setSmooth(true);
		loadingImageView.setCache(true);
		loadingImageView.setVisible(true);

		// The loading image fills the stage until the service window is placed into it.
		BorderPane borderPaneLayout = new BorderPane(loadingImageView, null, null, null, null);
		borderPaneLayout.setStyle("-fx-base:" + themeColour + ";");

		double height = 0;
		double width = 0;
		// When maximized, the stage fills the window below the top bar, beside the sidebar unless
		// it is hidden. Otherwise it uses an 800x450 base; for example, a 250-wide sidebar leaves
		// 550.
		if (isMaximized) {

			height = primaryStage.getHeight() - top_tab.getHeight();
			if (!isSideBarHidden) {
				width = primaryStage.getWidth() - leftfinal.getWidth() + 1;
			} else {
				width = primaryStage.getWidth();
			}
		} else {
			height = 450 - btnMax.getHeight();
			if (!isSideBarHidden) {
				width = 800 - leftfinal.getWidth();
			} else {
				width = 800;
			}
		}
		final Scene secondScene = new Scene(borderPaneLayout, width, height);
		sysOut("Scene Dimensions:" + tabPane.getWidth() + " X " + tabPane.getHeight());
		secondStage = new Stage();
		// The stage title is the service session id. FindWindowA later looks up the native window
		// by this exact title, so it must be set before show().
		secondStage.initStyle(StageStyle.UNDECORATED);
		secondStage.setTitle(tabServiceStageMap.get(tab).getServiceDetails().getServiceSessionId());
		secondStage.sizeToScene();
		secondStage.setScene(secondScene);
		secondStage.initOwner(primaryStage);
		activeStage = secondStage;
		reArrangeTabContent();
		activeTab = tab;
		secondStage.show();
		// The stage is stored only after it is shown. The handle lookup below needs the window to
		// exist.
		tabServiceStageMap.get(tab).setStage(secondStage);
		invokeServerInStage(tab, user,null);
		long handle = WindowManager.User32.instance.FindWindowA(null, tabServiceStageMap.get(tab).getServiceDetails().getServiceSessionId());
		tabServiceStageMap.get(tab).setStageHandle(handle);
		
		// Each call registers another width and height listener on the main scene. They are not
		// removed here, so every opened tab adds one more pair.
		scene.widthProperty().addListener(new ChangeListener<Number>() { // width
					@Override
					public void changed(ObservableValue<? extends Number> observableValue, Number oldSceneWidth,
							Number newSceneWidth) {
						System.out.println("Leftfinal width Before WP " + leftfinal.getWidth());
						Double x = 0.0, y = 0.0, tabHeight = 0.0, tabWidth = 0.0;
						Set<Node> tabs = tabPane.lookupAll(".tab");
						for (Node node : tabs) {
							x = node.localToScene(node.getBoundsInLocal()).getMinX();
							y = node.localToScene(node.getBoundsInLocal()).getMaxY();
							tabHeight = node.localToScene(node.getBoundsInLocal()).getMaxY()
									- node.localToScene(node.getBoundsInLocal()).getMinY();
							tabWidth = node.localToScene(node.getBoundsInLocal()).getMaxX()
									- node.localToScene(node.getBoundsInLocal()).getMinX();
							sysOut("==>" + node.localToScene(node.getBoundsInLocal()));
						}
						// When no tab node is found, the height defaults to 24.
						if (tabHeight == 0.0)
							tabHeight = 24.0;

						System.out.println("Leftfinal width After WP " + leftfinal.getWidth());
						// On resize, the active service's application window is moved to match the
						// active stage. Failures are only logged, so resizing continues.
						if (activeTab != null) {
							try {
								if (tabServiceStageMap.get(activeTab) != null) {
									long hwnd = tabServiceStageMap.get(activeTab).getAppHandle();
									String serviceType = tabServiceStageMap.get(activeTab).getServiceDetails()
											.getServiceType();
									setAppWindowPos(hwnd, activeStage, serviceType);
								}
							} catch (Exception e) {
								LOGGER.info(
										"In PAMApplication : IN scene widthproperty listener method Exception: " + e.getMessage());
							}
						}

						// While Dashboard is selected, the active stage is pushed far off screen
						// so it does not cover the dashboard.
						if (tabPane.getSelectionModel().getSelectedItem().equals(Dashboard)) {
							activeStage.setX(-50000);
							activeStage.setY(-50000);
						}
						
					}
				});

		scene.heightProperty().addListener(new ChangeListener<Number>() { // height
					@Override
					public void changed(ObservableValue<? extends Number> observableValue, Number oldSceneHeight,
							Number newSceneHeight) {
						System.out.println("Leftfinal width Before HP " + leftfinal.getWidth());
						sysOut("new newSceneHeight:-----" + newSceneHeight);
						Double x = 0.0, y = 0.0, tabHeight = 0.0, tabWidth = 0.0;
						Set<Node> tabs = tabPane.lookupAll(".tab");
						for (Node node : tabs) {
							x = node.localToScene(node.getBoundsInLocal()).getMinX();
							y = node.localToScene(node.getBoundsInLocal()).getMaxY();
							tabHeight = node.localToScene(node.getBoundsInLocal()).getMaxY()
									- node.localToScene(node.getBoundsInLocal()).getMinY();
							tabWidth = node.localToScene(node.getBoundsInLocal()).getMaxX()
									- node.localToScene(node.getBoundsInLocal()).getMinX();
							sysOut("==>" + node.localToScene(node.getBoundsInLocal()));

						}
						if (tabHeight == 0.0)
							tabHeight = 24.0;
						System.out.println("Leftfinal width After HP " + leftfinal.getWidth());
						if (activeTab != null) {
							try {
								if (tabServiceStageMap.get(activeTab) != null) {
									long hwnd = tabServiceStageMap.get(activeTab).getAppHandle();
									if (hwnd != 0) {
										String serviceType = tabServiceStageMap.get(activeTab).getServiceDetails()
												.getServiceType();
										setAppWindowPos(hwnd, activeStage, serviceType);
									}
								}
							} catch (Exception e) {
								LOGGER.info(
										"In PAMApplication : IN scene height listner method Exception: " + e.getMessage());
							}
						}

						if (tabPane.getSelectionModel().getSelectedItem().equals(Dashboard)) {
							activeStage.setX(-50000);
							activeStage.setY(-50000);
						}
					}
				});

		
		LOGGER.info("In PAMApplication : Out createTabStage method");
		// When not maximized, the content is arranged again after the listeners are in place.
		if (!isMaximized)
			reArrangeTabContent();
	}
}
