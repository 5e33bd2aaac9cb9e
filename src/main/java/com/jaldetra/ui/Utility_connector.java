/*
 * Shows a form for a process name and a numeric process id in a stage owned by a transparent
 * primary stage. Submitting starts a background thread that asks WindowManager for that process's
 * window handle once per second, until count attempts are used up. When a handle is found, the
 * form stage's own native window is looked up by its title and the external window is reparented
 * into it with SetParent, so the title set on the stage and the title searched for must match.
 * When no handle turns up, an error alert is shown on the JavaFX thread. Besides the instance
 * field hwnd, start and its handler use only the static count, appIcons and LOGGER; main fills
 * cmdArgs before launching.
 */
package com.jaldetra.ui;

import com.jaldetra.controller.TCPServer;
import com.jaldetra.controller.UDPServer;
import com.jaldetra.model.ConfigurationDetails;
import com.jaldetra.model.DomainDetails;
import com.jaldetra.model.ServiceDetails;
import com.jaldetra.model.ServiceStage;
import com.jaldetra.model.User;
import com.jaldetra.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Rectangle2D;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextField;
import javafx.scene.control.TreeCell;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Popup;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import org.eclipse.swt.internal.win32.OS;

/**
 * Test application that embeds the window of an external process, found by process name and id, into a JavaFX stage
 */
public class Utility_connector extends Application 
{
	public static String[] cmdArgs = null;
	public static Stage primaryStage;
	public static Scene scene;
	public static ObservableList<String> domainOptions;
	public static ObservableList<String> themeOptions;
	public static TreeItem<String> rootNode = new TreeItem("Services");;
	public static List<DomainDetails> domainList;
	public static List<ServiceDetails> serviceDetails = new ArrayList<ServiceDetails>();
	public static Map<String, String> themeColourMap = new HashMap<String, String>();
	public static User user = null;
	public static TabPane tabPane;
	public static VBox topControls;
	public static String searchText = "";
	static Menu fileMenu;
	public static Map<String, ServiceDetails> serviceDisplayNameServiceDetailsMap = new HashMap<String, ServiceDetails>();
	public static Map<Tab, ServiceStage> tabServiceStageMap = new HashMap<Tab, ServiceStage>();
	public static String userLoginName = "User Name";
	public static HBox hb;
	public static Button btnMax, btnMin, btnClose;
	public static String workingDir = System.getProperty("user.dir");
	public static Map<String, String> tagPropMap = new HashMap<String, String>();
	public static String treeItem = "";
	public static BorderPane root;
	public static String themeColour;
	public static Stage activeStage;
	public static Tab activeTab;
	public static Tab welcomeTab;
	public static ConfigurationDetails configurationDetails;
	public static TreeView<String> treeView;
	public static MenuBar menuBar;
	public static double intialXY = 0;
	public static double widthDelta = 248;
	public static boolean isSideBarHidden = false;
	private final static Logger LOGGER = new Logger();
	public static Popup popupForTreeItem = null;
	public static TreeView<String> treeViewForPopup = null;
	public static ContextMenu addMenu=null;
	/**
	 * Polling budget in one-second attempts; being static, it is shared by every thread the Submit
	 * button starts, so a second click while one thread is still polling also resets that thread's
	 * budget.
	 */
	public static int count = 20;
	public static IdleMonitor idleMonitor = null;
	public static String commandLineServiceId;
	public static String commandLineServiceSessionId;
	public static boolean commandLineServiceActivated = false;
	public static Stage loginStage = null;
	public static Map<String, TreeCell<String>> serviceDisplayNameCellMap = new HashMap<String, TreeCell<String>>();
	public static UDPServer udpServer = null;
	public static TCPServer tcpServer = null;
	public static BorderPane welcomeTabBorderPane = null;
	public static Rectangle2D primaryScreenBounds = null;
	public static boolean isMaximized = true;
	
	public static int rdpYdelta = -8;
	public static int rdpWdelta = 2;
	public static int rdpHdelta = 7;
	
	public static int puttyX = -8;
	public static int puttyY = -32;
	public static int puttyW = 30;
	public static int puttyH = 40; 
	static double sideBarWidth = 350;
	static double sideBarBorder = 8;
	public static Map<String, Image> appIcons = new HashMap<String, Image>();
	public static HBox hb1;
	/**
	 * Last handle returned by WindowManager, written from the polling thread; 0 means no window
	 * was found.
	 */
	int hwnd = 0;
		
	@Override
	public void start(Stage primaryStage) {
		// The style has to be set before the stage is shown, since JavaFX rejects initStyle on a
		// visible stage.
		primaryStage.initStyle(StageStyle.TRANSPARENT);
		primaryStage.show();
		
		primaryStage.setTitle("PAM Multitab Client");
		
		// Null when nothing was put into appIcons under "loadingIcon", since HashMap.get returns
		// null for a missing key.
		Image loadingImage = appIcons.get("loadingIcon");
		
	
		Label processNameLabel=new Label("Process Name");  
		Label processIdLabel=new Label("Process id");  
		
	
		final TextField  p_name=new TextField();  
		final TextField  p_id = new TextField();  
		
		
		Button b=new Button("Submit");  
	

		GridPane root=new GridPane();  
		root.addRow(0,processNameLabel,p_name);  
		root.addRow(1,processIdLabel,p_id);  
		Scene connectorScene = new Scene(root, 800, 600);
		// Added after the scene was created, yet still shown, because the scene keeps the live
		// grid as its root.
		root.addRow(2,b);  

		ImageView loadingImageView = new ImageView(loadingImage);
		
		loadingImageView.setFitWidth(200);
		loadingImageView.setPreserveRatio(true);
		loadingImageView.setSmooth(true);
		loadingImageView.setCache(true);
		loadingImageView.setVisible(true);
		
		Stage secondStage = new Stage();
		
		secondStage.setScene(connectorScene);
		// Ownership has to be set before show, like the style above.
		secondStage.initOwner( primaryStage );
		
		// FindWindowA searches for this exact title later, so changing it here alone leaves the
		// lookup without a match.
		secondStage.setTitle("secondStage");
        secondStage.show();
		
		b.setOnAction(new EventHandler<ActionEvent>() {  
		  
			
		    public void handle(ActionEvent e)  
		    { 
				// Each click restarts with 20 attempts, so a search waits about 20 seconds before
				// giving up.
				count = 20;
		        String process_name=p_name.getText();  
		        // Long.parseLong throws NumberFormatException on empty or non-numeric text, which
		        // ends the handler before any thread starts.
		        Long	l_pid = Long.parseLong(p_id.getText());
		  
		        // Poll once per second, off the JavaFX thread, until the process window is found or the attempts run out
		        new Thread(() -> {
		        // The assignment in the condition stores each lookup's result in hwnd. For
		        // example, if the window appears on the third check, the loop has slept twice and
		        // leaves count at 18.
		        while (count > 0 && (hwnd = WindowManager.getWindowHandleForPID(process_name, l_pid)) == 0)
				{
			    	try {
						Thread.sleep(1000);
					} catch (InterruptedException e1) {
						// An interrupted sleep is only logged; count still drops, so polling goes
						// on.
						LOGGER.info("In InvokeProgram : Exception invokePutty method" + e1.getMessage());
					}
					count--;
				}
				
				if (hwnd != 0)
				{
					// Native handle of the form stage, found by title with no window class given.
					long handle = WindowManager.User32.instance.FindWindowA(null,"secondStage");
					
					
					// Makes the external window a child of the form stage's window; this call runs
					// on the polling thread, not the JavaFX thread.
					OS.SetParent (hwnd, (int)handle);
					
					
				}	
				else
				{
					// The alert is UI work, so it is posted to the JavaFX application thread.
					Platform.runLater(() -> PAMApplication.displayErrorAlert("Phatti in handle name", false, true));
				}
		        }).start();
		    }  
		});  
		
	}
	public static void main(String[] args) {
		Utility_connector.cmdArgs = args;
		// launch creates an instance of this class and calls start on the JavaFX application
		// thread.
		launch(args);
	}
	

	
}
