/*
 * Loads the client's start-up state into static fields of PAMApplication and tears down service
 * sessions when tabs close. loadConfiguration reads the encrypted config.txt into props, then
 * app.properties and tag.properties, then fetches the domain list on a background Task while a
 * modal loading dialog blocks the caller; a null domain list switches the app to offline mode.
 * killTabProcesses and closeGatewayConnection act on tabServiceStageMap entries: they kill
 * processes, log the service session out through APIController and reset the tunnel's ip:port slot
 * in InvokeProgram.ipPortMapping. saveAppProps and saveTagProps write the in-memory settings back
 * to files in the current directory.
 */
package com.jaldetra.utils;

import com.jaldetra.controller.APIController;
import com.jaldetra.controller.InvokeProgram;
import com.jaldetra.controller.OfflineController;
import com.jaldetra.model.DomainDetails;
import com.jaldetra.model.ServiceStage;
import com.jaldetra.model.User;
import com.jaldetra.ui.PAMApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javafx.collections.FXCollections;
import javafx.concurrent.Task;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Tab;
import javafx.scene.control.TreeItem;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

public class PAMApplicationHelper{

	
	
	
	private static Thread offlineInitializingThread2;
	/**
	 * Runs the domain-loading Task; replaced on every loadDomains call.
	 */
	private static Thread offlineInitializingThread;
	/**
	 * Shared between loadDomains and messageDialogOffline; the Task handlers read this field when
	 * they fire, so they close whichever dialog is current at that moment.
	 */
	private static Stage loadingStage = new Stage();
	/**
	 * Scene coordinates of the last mouse press on the dialog header, used while dragging so the
	 * window moves with the pointer.
	 */
	private static double xOffsetStage = 0;
	private static double yOffsetStage = 0;
	private static Stage stage_alert = new Stage();
	private static final Logger LOGGER = new Logger();
	

	/**
	 * Re-reads config.txt and fetches the domains again after the server URLs change. Unlike
	 * loadConfiguration it leaves appProps and tagProps alone, and it reports a failure in an
	 * error alert instead of throwing.
	 */
	public static void loadConfigurationAfterChangeURL() {
		loadinitialconfiguration();
		try {
			loadDomains();
		} catch (Exception e) {
			PAMApplication.displayErrorAlert(PAMApplication.getunabletoconlabel(), true, true);
			
		}
	}

	
	 /**
	  * loadinitialconfiguration runs first so that props holds the URLs and token entries before
	  * loadDomains runs. Any exception from the domain step, including one from validateUser in
	  * offline mode, is rethrown as a new Exception that carries only the unable-to-connect label;
	  * the original message is not kept.
	  */
	 public static void loadConfiguration() throws Exception {
	        
		 	loadinitialconfiguration();
	        loadAppProps();
	        loadTagProps();
	        try {
		        
		        loadDomains();
		       
	         	// Isoffline is set inside the loadDomains task. loadDomains returns only after the
	         	// loading dialog closes, which normally happens when the task finishes.
	         	if(PAMApplication.Isoffline)
	        	{
	        		PAMApplication.validateUser();
	        	}

	    		  
	        } catch (Exception e) {
	            throw (new Exception(PAMApplication.getunabletoconlabel()));
	        }
	        
	    }
	

	 /**
	  * Runs the domain fetch on a new thread and then blocks in messageDialogOffline's showAndWait
	  * until the dialog closes, either from the task's success or failure handler or from the
	  * user's Close button. After the dialog closes, a failed task's exception is rethrown wrapped
	  * in a new Exception.
	  */
	 public static void loadDomains() throws Exception
	    {
	        Task OfflineTask = new Task<Void>()
	        {
	           @Override
	            protected Void call() throws Exception
	            {
	        	   PAMApplication.domainList = APIController.getDomain();
	       
			
		        // A non-null list, even an empty one, keeps the app online. The names go into
		        // domainOptions in list order, so an empty list gives empty options.
		        if (PAMApplication.domainList != null)
		        {
					List<String> domainNameList = new ArrayList<String>();
					for (int i = 0; i < PAMApplication.domainList.size(); i++) {
						domainNameList.add(PAMApplication.domainList.get(i)
								.getDomainName());
					}
					PAMApplication.domainOptions = FXCollections.observableArrayList(domainNameList);
					
				}
			
	            else
		        {
		        	// Only a null domain list leads here. The User is filled from machine info
		        	// plus the USERNAME and USERDOMAIN environment variables, which are null when
		        	// unset, and is handed to the offline check.
		        	User loggedInuser = new User();
		        	loggedInuser = ClientMachineInfo.getClientMachineInfo(loggedInuser);
		       	 loggedInuser.setUserName(System.getenv().get("USERNAME"));
		       	loggedInuser.setDomainName(System.getenv().get("USERDOMAIN"));
		       	OfflineController.CheckOfflineAvailability(loggedInuser);
		       
		   		PAMApplication.Isoffline = true;
		   		// configurationDetails is fetched only when a user with an id is already set;
		   		// otherwise it keeps its previous value.
		   		if (PAMApplication.user != null && PAMApplication.user.getUserId() != null) {
					PAMApplication.configurationDetails = OfflineController.GetConfigurationDetails(PAMApplication.user.getUserId());
		   		}
					
		        }
                return null;
	            }

			
	        };
	        offlineInitializingThread = new Thread(OfflineTask);
			offlineInitializingThread.start();
			
			// Both handlers run on the FX thread and close the dialog, so that showAndWait in
			// messageDialogOffline returns and loadDomains can continue.
			OfflineTask.setOnSucceeded(e -> {
				System.out.println("offline thread success");
				if (loadingStage.isShowing()){
					loadingStage.close();
				}
					
			
			});

			OfflineTask.setOnFailed(e-> {
				System.out.println("offline thread Failed");
				if (loadingStage.isShowing())
					loadingStage.close();
			});
			
			// Blocks here until the loading dialog is closed.
			messageDialogOffline("Info", "initializing...", "");
			// getException is non-null only if the task failed. If the user closes the dialog
			// while the task is still running, it is null and no exception is thrown.
			if (OfflineTask.getException() != null) {
				throw new Exception(OfflineTask.getException());
			}
	    }

	 
	 /**
		 * Shows a modal loading dialog.
		 * 
		 * @param header
		 * @param message
		 * @param type
		 */
		public static void messageDialogOffline(String header, String message, String type) {
			// Builds three parts: a draggable header with the title and an X button, a body with
			// the message and a loader icon, and a footer with a Close button. All three close
			// loadingStage.
			BorderPane header_bp = new BorderPane();
			Label header_label = new Label(header);
			// The instance is created only to resolve /style.css on the classpath.
			PAMApplication app = new PAMApplication();
			header_label.getStylesheets().add(app.getClass().getResource("/style.css").toExternalForm());
			header_label.setId("header_label");

			Button close = new Button();

			ImageView close_icon = new ImageView(PAMApplication.appIcons.get("closeWhiteIcon"));

			close.setGraphic(close_icon);
			close.getStylesheets().add(app.getClass().getResource("/style.css").toExternalForm());
			close.setId("captcha_refresh");
			close.setOnAction(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent event) {
					loadingStage.close(); // close on clicking X button
				}
			});

			header_bp.setOnMousePressed(new EventHandler<MouseEvent>() {
				@Override
				public void handle(MouseEvent event) {
					xOffsetStage = event.getSceneX();
					yOffsetStage = event.getSceneY();
				}
			});
			// Keeps the pressed point under the pointer. For example, a press at scene (40,10)
			// followed by a drag to screen (500,300) places the stage at (460,290).
			header_bp.setOnMouseDragged(new EventHandler<MouseEvent>() {
				@Override
				public void handle(MouseEvent event) {
					loadingStage.setX(event.getScreenX() - xOffsetStage);
					loadingStage.setY(event.getScreenY() - yOffsetStage);
				}
			});

			header_bp.setLeft(header_label);
			header_bp.setRight(close);
			header_bp.setPrefHeight(10);
			header_bp.getStylesheets().add(app.getClass().getResource("/style.css").toExternalForm());
			header_bp.setId("header_bp");
			header_bp.setPadding(new Insets(5, 5, 5, 5));

			HBox content = new HBox(10);
			content.setAlignment(Pos.CENTER_LEFT);
			Label center_label = new Label(message);
			center_label.setStyle("-fx-text-fill:white;");
			content.getStylesheets().add(app.getClass().getResource("/style.css").toExternalForm());
			content.setId("menubox");

			center_label.getStylesheets().add(app.getClass().getResource("/style.css").toExternalForm());
			center_label.setId("center_label");

			content.setPadding(new Insets(0, 5, 5, 5));
			Node rootIcon = null;

			ImageView loadingImageView = new ImageView( PAMApplication.appIcons.get("Loader"));
			loadingImageView.setFitWidth(30);
			loadingImageView.setFitHeight(30);
			rootIcon =loadingImageView;

			content.getChildren().addAll(center_label, rootIcon);
			content.setPrefHeight(90);
			center_label.setWrapText(true);

			BorderPane bottom_bp = new BorderPane();
			HBox buttons_hb = new HBox();

			Button ok_alert = new Button();
			Button cancel_alert = new Button();

			ok_alert.setText("OK");
			ok_alert.getStylesheets().add(app.getClass().getResource("/style.css").toExternalForm());
			ok_alert.setId("commnButtonCSS");
			ok_alert.setPrefHeight(10);
			cancel_alert.setText("Close");
			cancel_alert.getStylesheets().add(app.getClass().getResource("/style.css").toExternalForm());
			cancel_alert.setId("commnButtonCSS");
			cancel_alert.setPrefHeight(10);

			ok_alert.setOnAction(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent event) {
					
					loadingStage.close();
				}
			});

			cancel_alert.setOnAction(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent event) {
					loadingStage.close();
				}
			});

			buttons_hb.setPadding(new Insets(5, 5, 5, 5));
			// Only the Close button is placed in the footer.
			buttons_hb.getChildren().addAll(cancel_alert);
			
			buttons_hb.setSpacing(10);
			buttons_hb.getStylesheets().add(app.getClass().getResource("/style.css").toExternalForm());
			buttons_hb.setId("treeViewTabPane");

			bottom_bp.setRight(buttons_hb);
			bottom_bp.getStylesheets().add(app.getClass().getResource("/style.css").toExternalForm());
			bottom_bp.setId("header_bp");
			bottom_bp.setPrefHeight(20);

			double salength = center_label.getWidth()+150;
			if (salength < 500)
				salength = 500;
			else
				salength = center_label.getWidth()+150;

			BorderPane scene_bp = new BorderPane(content, header_bp, null, bottom_bp, null);
			// The dialog size is fixed at 400 by 130.
			Scene scene_alert = new Scene(scene_bp, 400, 130);
			try {
				Image logo_img = PAMApplication.appIcons.get("logoIcon");
				System.out.println(PAMApplication.appIcons.get("logoIcon"));
				if (logo_img != null) {
					loadingStage.getIcons().add(logo_img);
				}

			} catch (Exception e) {
				LOGGER.info("In PAMApplication : IN message dialogue method Exception: " + e.getMessage());
			}
			// Both branches build a new Stage because initModality and initStyle may only be
			// called before a stage is first shown. A dialog that is already open is closed first,
			// so at most one loading dialog is visible at a time.
			if (!loadingStage.isShowing()) {
				loadingStage = new Stage();
				loadingStage.initModality(Modality.APPLICATION_MODAL);
				loadingStage.setAlwaysOnTop(true);
				loadingStage.initStyle(StageStyle.UNDECORATED);
				Image logo_img = PAMApplication.appIcons.get("logoIcon");
				System.out.println(PAMApplication.appIcons.get("logoIcon"));
				if (logo_img != null) {
					loadingStage.getIcons().add(logo_img);
				}

				loadingStage.setScene(scene_alert);
				// showAndWait must be called on the FX thread. It blocks this call until the stage
				// closes, while FX events, including the task handlers, keep being processed.
				loadingStage.showAndWait();
			} else {
				loadingStage.close();
				loadingStage = new Stage();
				loadingStage.initModality(Modality.APPLICATION_MODAL);
				loadingStage.setAlwaysOnTop(true);
				loadingStage.initStyle(StageStyle.UNDECORATED);

				Image logo_img = PAMApplication.appIcons.get("logoIcon");
				System.out.println(PAMApplication.appIcons.get("logoIcon"));
				if (logo_img != null) {
					loadingStage.getIcons().add(logo_img);
				}
				loadingStage.setScene(scene_alert);
				loadingStage.showAndWait();
			}
			loadingStage.requestFocus();
			loadingStage.alwaysOnTopProperty();
		}
	    
	/**
	 * Reads config.txt from the working directory, joins its lines, decrypts the result with
	 * PAMEncrypt, parses the XML into a Root and copies the known keys into props. If reading,
	 * decryption or parsing fails, an error alert is shown and the method goes on with an empty
	 * list, so props is left as it was, but loadIpPortMapping still runs.
	 */
	public static void loadinitialconfiguration(){
		
		LOGGER.info("In PAMApplicationHelper : In loadInitialConfiguration method");
		String line, outSideFileData = "";
		List<KeyValue> keyValueList = new ArrayList<KeyValue>();
		Root root = new Root();
		XMLConvertor xMLConvertor = null;
		String dycriptedString = null;
		
		PAMEncrypt pamEncrypt = new PAMEncrypt();
		FileReader reader=null;
		BufferedReader bufferedReader = null;
		 try {
				reader = new FileReader(PAMApplication.getworkingDir() +File.separator+ "config.txt");
				bufferedReader = new BufferedReader(reader);
				while((line = bufferedReader.readLine()) != null) {
					
					// Line breaks are dropped, so the encrypted text reaches decrypt as one
					// continuous string.
					outSideFileData = outSideFileData+line;
				}
				 
				reader.close();

				 // An empty file leaves keyValueList empty, and no key is copied.
				 if(outSideFileData != null && !outSideFileData.equals(""))
				 {
					 xMLConvertor = new XMLConvertor();
					 dycriptedString = pamEncrypt.decrypt(outSideFileData);
					 root = xMLConvertor.convertXmlToObject(dycriptedString);
					 keyValueList= root.getKeyValue();
				 }
			}  catch (Exception e) {
				 LOGGER.info("In PAMApplicationHelper : In loadConfiguration Exception1"+e.getMessage());
				 PAMApplication.displayErrorAlert(PAMApplication.getconfloaderrorlabel()+" "+e.getMessage(), true, true);
				 
			}   finally {
		    	  
		    	 // Closing the BufferedReader also closes the underlying FileReader on the error
		    	 // path, where reader.close was skipped.
		    	 try {
					if (bufferedReader != null) {
						bufferedReader.close();
					}
				} catch (IOException e) {
					 LOGGER.info("In PAMApplicationHelper : In loadConfiguration Exception"+e.getMessage());
				}
		     
		    }
		
		
		
		String passwordEncodedFlag = "";

		// The first IS_TOKEN_PASSWORD_ENCODED entry wins. With that flag "0" the token credentials
		// and the offline URL are Base64-encoded into props; otherwise they are copied as they are.
		for(KeyValue keyValue :  keyValueList) {
			if(keyValue.getKey().equals("IS_TOKEN_PASSWORD_ENCODED")) {
				passwordEncodedFlag = keyValue.getValue();
				break;
			}
		}
		// Every call resets all gateway slots, including ones freed earlier.
		loadIpPortMapping();
		
		ClassLoader.getSystemResourceAsStream( "main.properties" );
		
		try {
			// Keys not listed below are printed but not stored. If a key appears twice, the later
			// entry overwrites the earlier one. An exception stops the loop, so the keys after it
			// are not copied.
			for(KeyValue keyValue :  keyValueList) {
				
				// the token password value is masked in the output
				PAMApplication.sysOut( keyValue.getKey()+":" + (keyValue.getKey().equals("TOKEN_PASSWORD") ? "****" : keyValue.getValue()));

					if (keyValue.getKey().equals("PRIMARY_URL")) {
						PAMApplication.props.setProperty("PRIMARY_URL", keyValue.getValue());
					}
					else if (keyValue.getKey().equals("HA_URL")) {
						PAMApplication.props.setProperty("HA_URL", keyValue.getValue());
					}
					else if (keyValue.getKey().equals("DR_URL")) {
						PAMApplication.props.setProperty("DR_URL", keyValue.getValue());
					}
					else if (keyValue.getKey().equals("TOKEN_USER_NAME")){
						// For example, with the flag "0" and the value "abc", props receives
						// "YWJj". With any other flag, or no flag entry at all, the value is
						// stored unchanged.
						PAMApplication.props.setProperty("TOKEN_USER_NAME", passwordEncodedFlag.equals("0") ? Base64.getEncoder().encodeToString(keyValue.getValue().getBytes("utf-8")) : keyValue.getValue());
					}
					else if (keyValue.getKey().equals("TOKEN_PASSWORD")){
						PAMApplication.props.setProperty("TOKEN_PASSWORD", passwordEncodedFlag.equals("0") ? Base64.getEncoder().encodeToString(keyValue.getValue().getBytes("utf-8")) : keyValue.getValue());
					}
					else if (keyValue.getKey().equals("OFFLINEAPI_URL")){
						PAMApplication.props.setProperty("OFFLINEAPI_URL", passwordEncodedFlag.equals("0") ? Base64.getEncoder().encodeToString(keyValue.getValue().getBytes("utf-8")) : keyValue.getValue());
						}
				
				
			}
		} catch (Exception e) {
			LOGGER.info("In PAMApplicationHelper : In loadConfiguration Exception"+e.getMessage());
		}
	}

	/**
	 * Registers 255 gateway slots, each with a null value, which is also what
	 * closeGatewayConnection writes back when a tunnel closes. Slot i pairs the address prefix
	 * followed by i+1 with port TEMP_GATEWAY_PORT_START+i: i=0 gives suffix 1 with the start port,
	 * and i=254 gives suffix 255 with the start port plus 254.
	 */
	private static void loadIpPortMapping() {

		for( int i = 0; i< 255; i++) {
			// ip is declared as a String, so the counter is appended as text rather than added as
			// a number.
			String ip = ConstantValue.TEMP_GATEWAY_IP_ADDRESS_START + (i+1);
			int port = ConstantValue.TEMP_GATEWAY_PORT_START + i;
			
			InvokeProgram.ipPortMapping.put(ip+":"+port, null);
		}
	}

	/**
	 * An unknown colour name makes themeColour null, and Properties.setProperty then throws, which
	 * is caught and logged. Only props is updated here; saveAppProps is what writes themeColour
	 * into appProps.
	 */
	public static void changeTheme(String colour) {
		LOGGER.info("In PAMApplicationHelper : In changeTheme method");
		PAMApplication.themeColour = PAMApplication.themeColourMap.get(colour);
		try {
			PAMApplication.props.setProperty("theme_colour", PAMApplication.themeColour);
		}  catch (Exception e) {
			LOGGER.info("In PAMApplicationHelper : In changeTheme Exception"+e.getMessage());
		}
		LOGGER.info("In PAMApplicationHelper : Out changeTheme method");
	}
	
	/**
	 * With a tab, only that tab is handled, and a non-service tab stays in the map. With null,
	 * every service tab is handled and then the whole map is cleared, non-service entries
	 * included.
	 */
	public static void killTabProcesses(Tab tab, String serviceSessionLogoutMessage) {
		LOGGER.info("In PAMApplicationHelper : In killTabProcesses method");
		if (tab != null) { // single tab
			if (PAMApplication.tabServiceStageMap.get(tab).getIsService()) {

				// The session is flagged as logged off before anything else, so PAMPeriodicLogout
				// stops reporting it.
				PAMApplication.tabServiceStageMap.get(tab).setIsLoggedOff(true);

				List<Process> tabProcesses = PAMApplication.tabServiceStageMap.get(tab).getProcesses();
				if (tabProcesses != null) {
					for (Process process : tabProcesses) {
						ProcessHelper.killProcess(process);
					}
				}
				// Moves the service stage off-screen instead of closing it.
				PAMApplication.tabServiceStageMap.get(tab).getStage().setX(-5000);
				PAMApplication.tabServiceStageMap.get(tab).getStage().setY(-5000);
				
			
				callSetServiceSessionLogout(
						PAMApplication.tabServiceStageMap.get(tab).getServiceDetails().getServiceSessionId(),serviceSessionLogoutMessage);
				// Must run before the entry is removed, because closeGatewayConnection looks the
				// tab up in the map.
				closeGatewayConnection(tab);
				PAMApplication.tabServiceStageMap.remove(tab);
			}
		} else { // multiple  tabs
			for (Tab key : PAMApplication.tabServiceStageMap.keySet()) {

				if (PAMApplication.tabServiceStageMap.get(key).getIsService()) {

					PAMApplication.tabServiceStageMap.get(key).setIsLoggedOff(true);

					List<Process> processes = PAMApplication.tabServiceStageMap.get(key).getProcesses();
					if (processes != null) {
						for (Process process : processes) {
							ProcessHelper.killProcess(process);
						}
					}
					callSetServiceSessionLogout(
							PAMApplication.tabServiceStageMap.get(key).getServiceDetails().getServiceSessionId(),serviceSessionLogoutMessage);
					closeGatewayConnection(key);
				}
			}
			PAMApplication.tabServiceStageMap.clear();
			LOGGER.info("In PAMApplicationHelper : Out killTabProcesses method");
		}
	}

	/**
	 * app.properties in the current directory takes precedence over the one in the working
	 * directory. If the file is missing or unreadable, the error is logged and appProps stays the
	 * new, empty Properties.
	 */
	public static void loadAppProps() {
		LOGGER.info("In PAMApplicationHelper : In loadAppProps method");
		// load the application properties
		try {
            PAMApplication.appProps = new Properties();
            File f = new File("app.properties");
			boolean exists = f.exists();
			if(exists)
			{
				PAMApplication.appProps.load(new FileInputStream("app.properties"));
			}
			else
			{
				PAMApplication.appProps.load(new FileInputStream(PAMApplication.getworkingDir() + File.separator + "app.properties"));
			}
            
        } catch (FileNotFoundException e) {
        	LOGGER.info("In PAMApplicationHelper : In loadAppProps Exception"+e.getMessage());
        } catch (IOException e) {
        	LOGGER.info("In PAMApplicationHelper : In loadAppProps Exception"+e.getMessage());
        }
		
		LOGGER.info("In PAMApplicationHelper : Out loadAppProps method");
	}

	public static void saveAppProps() {
		LOGGER.info("In PAMApplicationHelper : In saveAppProps method");
		try {
			// Always writes to the current directory, even when the file was loaded from the
			// working directory. A null themeColour makes setProperty throw, which reaches the
			// generic catch and shows an error dialog.
			FileOutputStream out = new FileOutputStream("app.properties");
			PAMApplication.appProps.setProperty("theme_colour", PAMApplication.themeColour);
			
			PAMApplication.appProps.store(out, null);
			out.close();
		} catch (FileNotFoundException e) {
			LOGGER.info("In PAMApplicationHelper : In saveAppProps Exception"+e.getMessage());
		} catch (IOException e) {
			LOGGER.info("In PAMApplicationHelper : In saveAppProps Exception"+e.getMessage());
		}  catch (Exception e) {
			LOGGER.info("In PAMApplicationHelper : In saveAppProps Exception" + e.getMessage());
			PAMApplication.messageDialog(PAMApplication.error_label.getText(),
					PAMApplication.getunabletoconlabel(), "", PAMApplication.loginStage);
		}
		LOGGER.info("In PAMApplicationHelper : Out saveAppProps method");
	}
	/**
	 * Reads tag.properties from the current directory only. Each key has "~" turned into ":"
	 * before it goes into the tag map, so "host~22" becomes "host:22"; saveTagProps reverses this
	 * mapping.
	 */
	public static void loadTagProps() {
		LOGGER.info("In PAMApplicationHelper : In loadTagProps method");
		// load the tag properties
		try {
			PAMApplication.tagProps = new Properties();
            PAMApplication.tagProps.load(new FileInputStream("tag.properties"));
            Enumeration e =PAMApplication.tagProps.propertyNames();
            while ( e.hasMoreElements() ) {
                String name = (String) e.nextElement();
                String value =PAMApplication.tagProps.getProperty( name );
                PAMApplication.gettagPropMap().put(name.replaceAll("~", ":"),value);
                           
            }
        } catch (FileNotFoundException e) {
        	LOGGER.info("In PAMApplicationHelper : In loadTagProps Exception"+e.getMessage());
        } catch (IOException e) {
        	LOGGER.info("In PAMApplicationHelper : In loadTagProps Exception"+e.getMessage());
        }
		
		LOGGER.info("In PAMApplicationHelper : Out loadTagProps method");
	}
	public static void saveTagProps() {
		LOGGER.info("In PAMApplicationHelper : In insertTagMapDataIntoPropertyFile method");
		
		try {
			FileOutputStream out = new FileOutputStream("tag.properties");
			// tagProps is added to, not rebuilt, so keys it loaded earlier are written to the file
			// again along with the map's entries.
			for (Map.Entry<String,String> entry : PAMApplication.gettagPropMap().entrySet()) {  //to write data into property file from tagprop map.
				 PAMApplication.tagProps.setProperty(entry.getKey().replaceAll(":", "~"),entry.getValue());  
				}  
			PAMApplication.tagProps.store(out, null);
			out.close();
		} catch (FileNotFoundException e) {
			LOGGER.info("In PAMApplicationHelper : In insertTagMapDataIntoPropertyFile Exception"+e.getMessage());
		} catch (IOException e) {
			LOGGER.info("In PAMApplicationHelper : In insertTagMapDataIntoPropertyFile Exception"+e.getMessage());
		} catch (Exception e) {
			LOGGER.info("In PAMApplicationHelper : In insertTagMapDataIntoPropertyFile Exception"+e.getMessage());
		}
		LOGGER.info("In PAMApplicationHelper : Out insertTagMapDataIntoPropertyFile method");
	}
	/**
	 * Passes the arguments unchanged to APIController.setServiceSessionLogout.
	 */
	public static void callSetServiceSessionLogout(String serviceSessionId, String logoutMessage) {
		APIController.setServiceSessionLogout(serviceSessionId, logoutMessage);
	}

	public static void assignActiveImageToActiveTab() {
		
		for (Map.Entry<Tab,ServiceStage> entry: PAMApplication.tabServiceStageMap.entrySet()) {
			
		    TreeItem treeItem = null;
			for (String key: PAMApplication.serviceDisplayNameCellMap.keySet()){
				
				if (entry.getValue().getServiceDetails() != null && key.equals(entry.getValue().getServiceDetails().getServiceDisplayName())){
					
				}
			}
			
			
		}
	}

	static List<DomainDetails> FakeDomainList()
	{
	List<DomainDetails> domainList = new ArrayList<DomainDetails>();
	DomainDetails dd = new DomainDetails();
	dd.setDomainId("1");
	dd.setDomainName("SAMPLEDOMAIN");
	domainList.add(dd);
	return domainList;
	}
	
	/**
	 * The tab must still be in tabServiceStageMap, because the lookup before the try is not
	 * guarded. For a tunnel entry, the ip:port slot is reset to null, the tunnel is stopped and
	 * then its thread is stopped. If the tunnel thread is not a PortForwardingL, the resulting
	 * cast exception is caught and logged.
	 */
	public static void closeGatewayConnection(Tab key) {
		
		if (PAMApplication.tabServiceStageMap.get(key).getIsTunnelConnection()) {
			try {

				String ipPortKey = ((PortForwardingL) PAMApplication.tabServiceStageMap.get(key).getTunnelThread()).dynamicHost+":"+((PortForwardingL) PAMApplication.tabServiceStageMap.get(key).getTunnelThread()).dynamicPort;
				InvokeProgram.ipPortMapping.put(ipPortKey, null);
				 ((PortForwardingL)PAMApplication.tabServiceStageMap.get(key).getTunnelThread()).stopTunnel(); // close
				PAMApplication.tabServiceStageMap.get(key).getTunnelThread().stop();
			} catch (Exception ex) {
				LOGGER.info("In PAMApplicationHelper : closeGatewayConnection method "+ex.getMessage());
			}
		}
	}
}
