package com.jaldetra.ui;
import com.jaldetra.model.ServiceStage;
import com.jaldetra.model.User;
import com.jaldetra.utils.Logger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import javafx.application.Application;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * JavaFX entry point whose UI state lives in static fields, so the menu handlers below can reach
 * the same stage, tab pane and maps without an instance.
 */
public class PAMApplication extends Application {

	public static String userID_mail = new String();
	private static Tab tabMailBox;

	private static Stage primaryStage;

	private static Scene scene;
	private static BorderPane top = new BorderPane();
	private static BorderPane leftfinal = new BorderPane();

	public static User user = null;

	public static TabPane tabPane;
	/**
	 * Pairs each window tab with its own undecorated stage; every tab opened from the menu adds an
	 * entry marked as not a service.
	 */
	public static Map<Tab, ServiceStage> tabServiceStageMap = new HashMap<>();

	private static BorderPane root;
	private static Stage activeStage;

	private static TreeItem<String> favouriteroot = new TreeItem("Favourite Connections");
	public static Tab activeTab;
	private static TreeView<String> favouritestreeView;

	public static final Logger LOGGER = new Logger();

	public static Map<String, Image> appIcons = new HashMap<>();

	/**
	 * Language streams keyed "japanese_path", "french_path", "uk_path" and "arabic_path". Because
	 * the parsed results are cached below, each stream needs to be read successfully only once.
	 */
	private static Map<String, InputStream> language_files = new HashMap<>();

	/**
	 * English is the starting language, so exactly this one flag is true until a language item is
	 * chosen.
	 */
	private static boolean eng_flag = true;

	private static MenuItem language_CA;
	private static MenuItem language_GB;
	private static MenuItem language_JP;
	private static MenuItem mailBoxWindow;
	private static MenuItem passwordRequestWindow;
	private static MenuItem ticketRequestWindow;
	private static MenuItem passwordChangeScheduledWindow;
	private static MenuItem serviceAccessWindow;
	private static MenuItem language_ARB;
	private static boolean jap_flag;
	private static boolean french_flag;
	private static boolean arb_flag;

	// Parsed language files (Japanese, French, UK, Arabic), loaded on first use
	private static Object obj = new Object();
	private static Object obj2 = new Object();
	private static Object obj3 = new Object();
	private static Object obj4 = new Object();

	private static Button close;

	/**
	 * Builds the language and window menu items. Calling it again replaces the items and their
	 * handlers, while the cached translations and open tabs stay.
	 */
	public static void changeLangMenuItems() {
		language_JP = new MenuItem("JAPANESE");
		language_JP.setId("openView");
		language_JP.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				// After any language handler runs, exactly one of the four flags is true.
				eng_flag = false;
				arb_flag = false;
				jap_flag = true;
				french_flag = false;
				JSONParser parser = new JSONParser();
				ImageView japflg_img = new ImageView(appIcons.get("japaneseflag_img"));
				japflg_img.setFitHeight(20);
				japflg_img.setFitWidth(20);
				try {
					// The field starts as a plain Object, so the file is parsed on the first
					// choice only; later choices reuse the parsed JSONObject, since an InputStream
					// that has been read to the end yields no more data. If parsing throws, the
					// field stays unparsed and the next click tries again.
					if(!(obj instanceof JSONObject)) {
						obj = parser.parse(new BufferedReader(
								new InputStreamReader (language_files.get("japanese_path"))));
					}
					JSONObject jsonObject = (JSONObject) obj;
					changeLang(jsonObject);
					// Pins the top pane to the width right of the left pane. For example, a
					// 1200-wide stage with a 300-wide left pane fixes the top pane at 900.
					top.setMaxWidth(primaryStage.getWidth() - leftfinal.getWidth());
					top.setMinWidth(primaryStage.getWidth() - leftfinal.getWidth());
				} catch (Exception e) {
					LOGGER.info(
							"In PAMApplication : changeLangMenuItem method error=" + e.getMessage());
				}
			}
		});

		language_CA = new MenuItem("French");
		language_CA.setId("openView");
		language_CA.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				eng_flag = false;
				arb_flag = false;
				french_flag = true;
				jap_flag = false;
				JSONParser parser = new JSONParser();
				ImageView frenchflg_img = new ImageView(appIcons.get("frenchflag_img"));
				frenchflg_img.setFitHeight(20);
				frenchflg_img.setFitWidth(20);
				try {
					if(!(obj2 instanceof JSONObject)) {
						obj2 = parser.parse(new BufferedReader(
								new InputStreamReader (language_files.get("french_path"))));
					}
					JSONObject jsonObject = (JSONObject) obj2;
					changeLang(jsonObject);
				} catch (Exception e) {
					LOGGER.info("In PAMApplication : Language_CA onAction method error="+e.getMessage());
				}
			}
		});
		language_GB = new MenuItem("UK");
		language_GB.setId("openView");
		language_GB.setOnAction(new EventHandler<ActionEvent>() { 
			@Override
			public void handle(ActionEvent event) {
				arb_flag = false;
				JSONParser parser = new JSONParser();
				eng_flag = true;
				jap_flag = false;
				french_flag = false;
				ImageView britishflg_img2 = new ImageView(appIcons.get("britishflag_img"));
				britishflg_img2.setFitHeight(20);
				britishflg_img2.setFitWidth(20);
				try {
					if(!(obj3 instanceof JSONObject)) {
						obj3 = parser.parse(new BufferedReader(
								new InputStreamReader (language_files.get("uk_path"))));
					}
					JSONObject jsonObject = (JSONObject) obj3;
					changeLang(jsonObject);
				} catch (Exception e) {
					LOGGER.info("In PAMApplication : LanguageGB setOnaction method error="+e.getMessage());	
				}
			}
		});

		passwordRequestWindow = new MenuItem("Password Requests");
		passwordRequestWindow.setId("openView");
		passwordRequestWindow.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				try {
					// At most one tab of each kind is open. Any tab whose id contains the marker
					// counts as open, so other tab ids must not contain "Password_Request". Tabs
					// without an id are skipped.
					for(Tab tab:tabPane.getTabs()) {
						if(tab.getId()!=null) {
							if(tab.getId().contains("Password_Request")) {
								return;
							}     
						}   
					}

					// Throws when no user is set. That happens before any tab or stage is created,
					// so the catch below leaves the tab pane unchanged.
					userID_mail = user.getUserId();
					String fxmlDocPath = "/fxml/ServicePassword.fxml";
					FXMLLoader loader = new FXMLLoader(this.getClass().getResource(fxmlDocPath));

					Tab tabPasswordBox = new Tab("");
					tabPasswordBox.setGraphic(new Label("Pending Requests"));
					tabPasswordBox.getGraphic().setStyle("-fx-text-fill: black;");
					tabPasswordBox.setId("Password_Request");
					tabPasswordBox.setStyle("-fx-background-color:#e1e1e1;");

					// A failed load throws here, before the tab is added, so a broken FXML leaves
					// no empty tab behind.
					VBox root = (VBox) loader.load();
					Scene scene = new Scene(root);
					Stage secondStage_pwd = new Stage();
					// Style and owner must be set before the stage is first shown, or JavaFX
					// throws IllegalStateException.
					secondStage_pwd.initStyle(StageStyle.UNDECORATED);
					secondStage_pwd.sizeToScene();
					secondStage_pwd.setScene(scene);
					secondStage_pwd.initOwner(primaryStage);

					// Set before reArrangeTabContent runs, so both already refer to the new tab
					// and its stage.
					activeStage = secondStage_pwd;
					activeTab = tabPasswordBox;
					tabPane.getTabs().add(tabPasswordBox);
					tabPane.getSelectionModel().select(tabPasswordBox);
					secondStage_pwd.show();
					reArrangeTabContent();
					ServiceStage st = new ServiceStage();
					tabServiceStageMap.put(tabPasswordBox, st);
					tabServiceStageMap.get(tabPasswordBox).setStage(secondStage_pwd);
					tabServiceStageMap.get(tabPasswordBox).setIsService(false);

					// Closing the tab also closes its separate window, so the window does not
					// outlive the tab.
					tabPasswordBox.setOnClosed(new EventHandler<Event>() {
						@Override
						public void handle(Event t) {
							secondStage_pwd.close();
							tabPane.getTabs().remove(tabPasswordBox);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		mailBoxWindow = new MenuItem(""); 
		mailBoxWindow.setId("menuItem");
		mailBoxWindow.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				try {
					// Same single-instance rule as the other windows, keyed on "MailBox".
					for(Tab tab:tabPane.getTabs()) {
						if(tab.getId()!=null) {
							if(tab.getId().contains("MailBox")) {
								return;
							}   
						}

					}

					userID_mail = user.getUserId();
					String fxmlDocPath = "/fxml/table.fxml";
					FXMLLoader loader = new FXMLLoader(this.getClass().getResource(fxmlDocPath));

					tabMailBox = new Tab("");
					tabMailBox.setId("MailBox");

					tabMailBox.setGraphic(new Label("MailBox"));
					tabMailBox.getGraphic().setStyle("-fx-text-fill: black;");
					tabMailBox.setStyle("-fx-background-color:#e1e1e1;");

					VBox root = (VBox) loader.load();
					Scene scene = new Scene(root);
					Stage secondStage_forMail = new Stage();
					secondStage_forMail.initStyle(StageStyle.UNDECORATED);
					secondStage_forMail.sizeToScene();
					secondStage_forMail.setScene(scene);
					secondStage_forMail.initOwner(primaryStage);
					activeStage = secondStage_forMail;
					activeTab = tabMailBox;
					tabPane.getTabs().add(tabMailBox);
					tabPane.getSelectionModel().select(tabMailBox);
					secondStage_forMail.show();
					reArrangeTabContent();
					ServiceStage st = new ServiceStage();
					tabServiceStageMap.put(tabMailBox, st);
					tabServiceStageMap.get(tabMailBox).setStage(secondStage_forMail);
					tabServiceStageMap.get(tabMailBox).setIsService(false);

					tabMailBox.setOnClosed(new EventHandler<Event>() {
						@Override
						public void handle(Event t) {
							secondStage_forMail.close();
							tabPane.getTabs().remove(tabMailBox);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		serviceAccessWindow = new MenuItem("Service Access");
		serviceAccessWindow.setId("menuItem");
		serviceAccessWindow.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				try {
					// Same single-instance rule, keyed on "Service_Access".
					for(Tab tab:tabPane.getTabs()) {
						if(tab.getId()!=null) {
							if(tab.getId().contains("Service_Access")) {
								return;
							}   
						} 
					}

					userID_mail = user.getUserId();
					String fxmlDocPath = "/fxml/ServiceAccessRN.fxml";
					FXMLLoader loader = new FXMLLoader(this.getClass().getResource(fxmlDocPath));

					Tab serviceAccessBox = new Tab("");
					serviceAccessBox.setId("Service_Access");
					serviceAccessBox.setGraphic(new Label("Service Access"));
					serviceAccessBox.getGraphic().setStyle("-fx-text-fill: black;");
					serviceAccessBox.setStyle("-fx-background-color:#e1e1e1;");

					VBox root = (VBox) loader.load();
					Scene scene = new Scene(root);
					Stage secondStage_SA = new Stage();
					secondStage_SA.initStyle(StageStyle.UNDECORATED);
					secondStage_SA.sizeToScene();
					secondStage_SA.setScene(scene);
					secondStage_SA.initOwner(primaryStage);

					activeStage = secondStage_SA;
					activeTab = serviceAccessBox;
					tabPane.getTabs().add(serviceAccessBox);
					tabPane.getSelectionModel().select(serviceAccessBox);
					secondStage_SA.show();
					reArrangeTabContent();
					ServiceStage st = new ServiceStage();
					tabServiceStageMap.put(serviceAccessBox, st);
					tabServiceStageMap.get(serviceAccessBox).setStage(secondStage_SA);
					tabServiceStageMap.get(serviceAccessBox).setIsService(false);

					serviceAccessBox.setOnClosed(new EventHandler<Event>() {
						@Override
						public void handle(Event t) {
							secondStage_SA.close();
							tabPane.getTabs().remove(serviceAccessBox);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		ticketRequestWindow = new MenuItem("Ticket Request"); 
		ticketRequestWindow.setId("menuItem");
		ticketRequestWindow.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				try {
					// Same single-instance rule, keyed on "Ticket_Request".
					for(Tab tab:tabPane.getTabs()) {
						if(tab.getId()!=null) {
							if(tab.getId().contains("Ticket_Request")) {
								return;
							}   
						} 
					}

					userID_mail = user.getUserId();
					String fxmlDocPath = "/fxml/TicketRequestTable.fxml";
					FXMLLoader loader = new FXMLLoader(this.getClass().getResource(fxmlDocPath));

					Tab ticketRequestBox = new Tab("");
					ticketRequestBox.setGraphic(new Label("Ticket Request"));
					ticketRequestBox.getGraphic().setStyle("-fx-text-fill: black;");
					ticketRequestBox.setId("Ticket_Request");
					ticketRequestBox.setStyle("-fx-background-color:#e1e1e1;");

					VBox root = (VBox) loader.load();
					Scene scene = new Scene(root);
					Stage secondStage_forTickets = new Stage();
					secondStage_forTickets.initStyle(StageStyle.UNDECORATED);
					secondStage_forTickets.sizeToScene();
					secondStage_forTickets.setScene(scene);
					secondStage_forTickets.initOwner(primaryStage);
					activeStage = secondStage_forTickets;
					activeTab = ticketRequestBox;
					tabPane.getTabs().add(ticketRequestBox);
					tabPane.getSelectionModel().select(ticketRequestBox);
					secondStage_forTickets.show();
					reArrangeTabContent();
					ServiceStage st = new ServiceStage();
					tabServiceStageMap.put(ticketRequestBox, st);
					tabServiceStageMap.get(ticketRequestBox).setStage(secondStage_forTickets);
					tabServiceStageMap.get(ticketRequestBox).setIsService(false);

					ticketRequestBox.setOnClosed(new EventHandler<Event>() {
						@Override
						public void handle(Event t) {
							secondStage_forTickets.close();
							tabPane.getTabs().remove(ticketRequestBox);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		passwordChangeScheduledWindow = new MenuItem("Password Change Scheduled");
		passwordChangeScheduledWindow.setId("menuItem");
		passwordChangeScheduledWindow.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				try {
					for(Tab tab:tabPane.getTabs()) {
						if(tab.getId()!=null) {
							// Same single-instance rule, keyed on "Password_Change_Scheduled".
							if(tab.getId().contains("Password_Change_Scheduled")) {
								return;
							}   
						} 
					}

					userID_mail = user.getUserId();
					String fxmlDocPath = "/fxml/PasswordChangeScheduled.fxml";
					FXMLLoader loader = new FXMLLoader(this.getClass().getResource(fxmlDocPath));

					Tab passwordChangeBox = new Tab("");
					passwordChangeBox.setGraphic(new Label("Password Change Scheduled"));
					passwordChangeBox.getGraphic().setStyle("-fx-text-fill: black;");
					passwordChangeBox.setId("Password_Change_Scheduled");
					passwordChangeBox.setStyle("-fx-background-color:#e1e1e1;");

					VBox root = (VBox) loader.load();
					Scene scene = new Scene(root);
					Stage secondStage_forTickets = new Stage();
					secondStage_forTickets.initStyle(StageStyle.UNDECORATED);
					secondStage_forTickets.sizeToScene();
					secondStage_forTickets.setScene(scene);
					secondStage_forTickets.initOwner(primaryStage);
					activeStage = secondStage_forTickets;
					activeTab = passwordChangeBox;
					tabPane.getTabs().add(passwordChangeBox);
					tabPane.getSelectionModel().select(passwordChangeBox);
					secondStage_forTickets.show();
					reArrangeTabContent();
					ServiceStage st = new ServiceStage();
					tabServiceStageMap.put(passwordChangeBox, st);
					tabServiceStageMap.get(passwordChangeBox).setStage(secondStage_forTickets);
					tabServiceStageMap.get(passwordChangeBox).setIsService(false);

					passwordChangeBox.setOnClosed(new EventHandler<Event>() {
						@Override
						public void handle(Event t) {
							secondStage_forTickets.close();
							tabPane.getTabs().remove(passwordChangeBox);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		language_ARB = new MenuItem("ARABIC");
		language_ARB.setId("openView");
		language_ARB.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				eng_flag = false;
				arb_flag = true;
				french_flag = false;
				jap_flag = false;
				JSONParser parser = new JSONParser();
				ImageView egyptianflg_img = new ImageView(appIcons.get("egyptianflag_img"));
				egyptianflg_img.setFitHeight(20);
				egyptianflg_img.setFitWidth(20);
				try {
					if(!(obj4 instanceof JSONObject)) {
						obj4 = parser.parse(new BufferedReader(
								new InputStreamReader (language_files.get("arabic_path"))));
					}
					JSONObject jsonObject = (JSONObject) obj4;
					changeLang(jsonObject);

				}catch (Exception e) {
					LOGGER.info("In PAMApplication : Language_ARB setonaction method error="
							+e.getMessage());	
				}
			}
		});

	}

	/**
	 * Filters the favourites tree by the words in searchText. An empty search rebuilds the full
	 * tree from the user name instead.
	 */
	public static void getFavouriteTreeView(String oldsearch, String searchText, int flag) {

		// Splits on single whitespace characters. "db  prod" gives ["db", "", "prod"]; the empty
		// word is contained in every name, so it never blocks a match. Trailing spaces produce no
		// words.
		String[] ind_words = searchText.split("\\s");

		if (searchText.equals("") || searchText == null) {
			createServiceTreeForFavouritesConnection(user.getUserName());
		} else {
			JSONArray favouriteConnectionArray = readFovoritesConnectionFile(user.getUserId());

			// Cleared before filling, so a null or empty favourites array leaves the root with no
			// children.
			favouriteroot.getChildren().clear();	

			if(favouriteConnectionArray != null && !favouriteConnectionArray.isEmpty()) {

				for(int i = 0; i <favouriteConnectionArray.size(); i++ ) {

					int check = 0;

					org.json.simple.JSONObject obj = (org.json.simple.JSONObject) favouriteConnectionArray.get(i);
					// json-simple returns integral numbers as Long. A quoted id would fail this
					// cast, and an entry without "ServiceId" throws on the next line.
					Long serviceid = (Long) obj.get("ServiceId");
					String servicename = getServiceNameByID(obj.get("ServiceId").toString());

					// A service matches only when every search word occurs in its name
					for(String w : ind_words) {
						// The last test lowercases both sides, so matching is case-insensitive.
						// For example, "DB prod" matches "Prod-DB" because "prod-db" contains both
						// "db" and "prod", giving check 2, which equals 2 words.
						if(servicename.contains(w) || servicename.toLowerCase().contains(w) ||
								servicename.toLowerCase().contains(w.toLowerCase())){
							check ++;
						}
					}

					if(check == ind_words.length) {
						favouriteroot.getChildren().add(new TreeItem<>("" + servicename + ""));
					}
				}
			}

			// Sets the filtered root only on the search path. The empty-search path builds its
			// tree in createServiceTreeForFavouritesConnection.
			favouritestreeView.setRoot(favouriteroot);
		}
	}

}
