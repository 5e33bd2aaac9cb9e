package com.jaldetra.ui;

import com.jaldetra.interfaces.ISceneChanger;
import com.jaldetra.model.ConfigCommand;
import com.jaldetra.model.DropDownData;
import com.jaldetra.model.ServiceDetails;
import com.jaldetra.model.TwoFAActivationRA;
import com.jaldetra.utils.DatePickerExtender;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import javafx.application.Application;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SplitPane;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

/**
 * All state here is static, so every instance of this Application shares one set of controls,
 * flags and threads. Only main_prop_file is per instance.
 */
public class PAMApplication extends Application 
{
	
	/*** Treeview ***/
	private static TreeItem<String> rootNoderr_anim = new TreeItem<String>("Services(Raise Request)");
	
	/**raise request offline*/
	private static TreeItem<String> rootNoderr_animOffline = new TreeItem<String>("Services(Raise Request - Offline Access)");
	
	
	/**
	 * Thread references stay null until assigned. A Java Thread can be started only once, so each
	 * refresh needs a new Thread object.
	 */
	private static Thread defaultViewThread;
	
	/** Thread varibales for treeview refresh **/
	private static Thread favTreeViewThread;

	
	/** Root pane **/
	private static SplitPane left_mb;
	private static BorderPane login_button_space;
	private static boolean myviewsearch = false;
	private static BorderPane srch;//holds the searching content
	
	/** leftpane 2nd variable bpane**/
	private static BorderPane left_tc;
	
	/** blank contents **/
	private static VBox srchblnk_top; 
	private static VBox srchblnk_left; 
	private static VBox srchblnk_right;
	private static VBox srchblnk_bottom;
	
	private static Button btnExpandTableView;
	private static int temp_int;
	private static double leftpanemw;
	private static double tcmaxwidth;
	private static double tcminwidth;
	private static double ini_lpwidth;
	
	
	
	
	
	private static boolean vft_flag = true;
	
	private static int selectedServiceAccessType = 1;
	
	private static int count = 30;
	
	
	static Scene m_loginScene = null;
	static ISceneChanger m_sceneChanger = null;

	/**Property File **/
	protected static Properties urlChangeProps;
	public static Properties PAMProps;
	/**
	 * Holds a file name only; this line loads nothing.
	 */
	public String main_prop_file = "main.properties";
	
	
	public static String markFv = "";
	public static String removeFv = "";

	/** Buttons **/
	public static Button btnCloseLoginPage = new Button();
	public static Button btnMaxLoginPage = new Button();
	public static Button btnMinLoginPage = new Button();
	public static TwoFAActivationRA twoFAActivationRA = new TwoFAActivationRA();
	public static Label lblInfo = new Label("");
	/**
	 * These Boolean flags are boxed. They start as false so unboxing is safe, but assigning null
	 * would make any unboxing read throw NullPointerException.
	 */
	public static Boolean twoFAStatus = false;
	public static Boolean is2FAUpdate = false;
	/**
	 * HashMap and ArrayList are not synchronized. Any access from the worker threads declared in
	 * this class must be guarded or passed to the FX thread.
	 */
	public static HashMap<String, DropDownData> preferencesMasterListHM = new HashMap<String, DropDownData>();
	public static javafx.scene.control.ComboBox<String> preferencesMasterBox = new javafx.scene.control.ComboBox<String>();
	public static List<DropDownData> preferencesMasterList = new ArrayList<DropDownData>();
	public static List<DropDownData> preferencesMasterFilteredList = new ArrayList<DropDownData>();
	public static Boolean Isoffline = false;

	/**
	 * This stays null until assigned, so readers must handle null as well as an empty list.
	 */
	private static List<ServiceDetails> assignedServiceList = null;
	

	/** Used for progress indicators ***/
	private static ProgressIndicator pi  = new ProgressIndicator();
	/**
	 * pi becomes this VBox's child here. A JavaFX node has at most one parent, so adding pi to
	 * another container removes it from this loader.
	 */
	private static VBox progressindicatorloader = new VBox(pi);
	public static Boolean EnableOffline = false;
	static GridPane dialogRoot = new GridPane();

	/**
	 * These objects carry no state. An instance of plain Object is useful only as a monitor or
	 * identity token.
	 */
	private static Object obj = new Object();
	private static Object obj2 = new Object();
	private static Object obj3 = new Object();
	private static Object obj4 = new Object();
	
	private static String selectedItem;
	
	
	private static HBox dashb_center_content;
	private static VBox dashb_final;
	
	
	private static Scene myviewpopup_scene;
	private static GridPane rr_gp;
	
	/** Treeview right-click menu options ***/
	private static MenuItem connect = new MenuItem("Connect");
	private static MenuItem disconnect = new MenuItem("Discconnect");
	private static MenuItem focus = new MenuItem("Focus");
	private static MenuItem reconnect = new MenuItem("Reconnect");
	private static MenuItem logoff = new MenuItem("LogOff");
	/**
	 * Created with no text; a label must be set before the item is shown.
	 */
	private static MenuItem refreshTreeView = new MenuItem();
	private static MenuItem refreshDefaultTreeView = new MenuItem();
	private static MenuItem rename = new MenuItem("Rename");
	private static MenuItem prefrences = new MenuItem("Preferences");
	private static MenuItem view_pwd = new MenuItem("View Password");
	/**
	 * These shared labels, check box and combo boxes are single nodes. Placing one in a second
	 * layout moves it out of the first, so every screen that reuses them must re-add them.
	 */
	private static CheckBox view_on_cb = new CheckBox("Now");
	private static Label open_hr_label = new Label("Open for Hours");
	private static Label open_hr_tflabel = new Label("Open Till Hours");
	private static Label access_dur_label = new Label("Access Duration");
	private static Label access_per_label = new Label("Access Period");
	private static Label hour_label =   new Label("hour");
	private static Label min_label = new Label("minute");
	private static Label time_label = new Label("Per Session Duration");
	private static boolean isRaiseQueryTreeView = false;
	/**
	 * These lists and the ListView below are not created at class load. They are null until
	 * assigned.
	 */
	private static ArrayList<String> autoLogonList ;
	
	private static ArrayList<String> myviewserviceList;
	private static ArrayList<String> myviewserviceList_temp1;
	
	private static Label my_view_label =  new Label("My View");
	
	private static ListView config_com_tf;
	private static List<ConfigCommand> configCommandList;
	
	private static Button ver_submit = new Button();
	private static Button rr_submit = new Button();
	
	public static Button ver_reset = new Button();
	private static Button rr_reset = new Button();
	private static boolean first_time = false;
	
	
	/**
	 * Raw TreeView and TreeItem types skip generic checks, so wrong item types surface only at
	 * runtime.
	 */
	private static TreeView treeview_temp = new TreeView();
	private static TreeItem<String> root_temp = new TreeItem();
	
	
	private static ComboBox open_hr_comb;
	
	private static boolean changecolor_flag ;
	
	
	private static ComboBox access_type_cb ;
	
	private static TextArea rr_desc_tf;
	
	private static ComboBox ref_type_cb;
	private static TextField ref_det_tf;
	private static TextField rr_ver_code_tf;
	
	
	private static DatePickerExtender date_picker_from ;
	private static DatePickerExtender date_picker_to ;
	
	private static ComboBox min = new ComboBox();
	private static ComboBox hour = new ComboBox();
	private static Tooltip toolTip_conn = new Tooltip("Connecting...");
	private static ImageView light_icon = new ImageView();
	
	private static ComboBox timepicker_hr_viewpwd =  new ComboBox();
	private static ComboBox timepicker_min_viewpwd =  new ComboBox();
	
	private static ComboBox timeto_hr = new ComboBox();
	private static ComboBox timeto_min = new ComboBox();
	
	private static ComboBox timefrom_hr = new ComboBox();
	private static ComboBox timefrom_min = new ComboBox();
	
	private static Thread raiseRequestTreeviewThread;
	public static Stage stage; 
	private static ScrollPane sp = new ScrollPane();
	
	
	private static Button movehere = new Button("Move here");
	private static Button addnewfolder = new Button("Add New Folder");
	
	private static Thread srchTreeviewTaskTreeviewThread;
	private static TreeItem<String> parent_srch;
	
	private static Thread myviewTaskThread;
	
	private static Stage loader_st;
	
	private static Thread myviewSearchThread;
	
	private static List<String> favouriteList = new ArrayList<String>();
	private static boolean isFavUpdated = true;
	
	private static Thread createTableThread;
	
	private static MenuItem addMenuItem = new MenuItem();
	
	  
	private static boolean favmark_flag;
	
	private static List<String> services_srchresult;
	
	private static ArrayList<String> services_final = new ArrayList<String>(); 
	
	private static LocalTime localTime1;
	private static LocalTime localTime2;
	
	private static double leftfinalwidth;
	private static double leftfinalmaxzwidth;
	private static boolean minmaxflag = false;
	
	private static TreeItem<String> rootrrtemp = new TreeItem();
	
	private static boolean svdmapflag = false;
	private static List<String> list = new ArrayList<String>();
	private static Button captcha_refresh;
	private static Button rr_refresh;
	private static Button close; 						
	private static String servicename1;
	private static String servicename2;
	private static Button close_session = new Button();
	private static Button open_session = new Button();
	private static Button my_pref = new Button();
	private static Button view_password = new Button();
}
