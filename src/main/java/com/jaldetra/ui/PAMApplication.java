package com.jaldetra.ui;
import com.jaldetra.controller.TCPServer;
import com.jaldetra.controller.UDPServer;
import com.jaldetra.model.ConfigurationDetails;
import com.jaldetra.model.DomainDetails;
import com.jaldetra.model.DropDownData;
import com.jaldetra.model.MyViewTreeData;
import com.jaldetra.model.MyViewTreeDetails;
import com.jaldetra.model.ServiceDetails;
import com.jaldetra.model.ServiceStage;
import com.jaldetra.model.User;
import com.jaldetra.utils.Logger;
import com.jaldetra.utils.MyView;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import javafx.application.Application;
import javafx.collections.ObservableList;
import javafx.geometry.Rectangle2D;
import javafx.scene.Scene;
import javafx.scene.control.Accordion;
import javafx.scene.control.Button;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.PasswordField;
import javafx.scene.control.SplitPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.TitledPane;
import javafx.scene.control.Tooltip;
import javafx.scene.control.TreeCell;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.DataFormat;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;
import javafx.stage.Popup;
import javafx.stage.Stage;
import org.json.simple.JSONArray;

/**
 * This class is the main application window
 */
public class PAMApplication extends Application {
	
	/**
	 * Almost all state here is static, shared by PAMAPP and by any instance the JavaFX launcher
	 * creates. Controls and tree items held here that belong to a showing scene may only be
	 * changed on the JavaFX Application Thread, so the worker threads declared below have to hand
	 * such changes to that thread.
	 */
	public static List<String> myTreeViewFolderServiceList =  new ArrayList<String>();
	public static PAMApplication PAMAPP  = new PAMApplication();
	protected static TreeItem<String>  draggedItem;
	/**
	 * This is null until a selection list is assigned, so readers must allow for null before then.
	 */
	public static ObservableList<TreeItem<String>> treeViewSelectedItems  = null;
	public static boolean myTreeViewRearrange_flag = false;
	public static HashMap<String, DropDownData>  referenceTypeListHM = new HashMap<String, DropDownData>();
	/**
	 * The list form starts null while the map form starts empty. A lookup in referenceTypeListHM
	 * works before any data is loaded, but iterating referenceTypeList does not.
	 */
	public static List<DropDownData> referenceTypeList = null;
	
	private static double xOffsetStage = 0;
	private static double yOffsetStage = 0;			
	static double mouseRightScreenX =0.0;
	static double mouseRightScreenY =0.0;	
	static String selectedItemTV = null;
	static Boolean overLayStageActive = false;
	/**
	 * This Stage is built during class initialization. JavaFX allows Stage creation only on the
	 * JavaFX Application Thread after the toolkit has started, so this class must first be
	 * initialized on that thread. stage_alert below has the same requirement.
	 */
	static Stage overLayStage=new Stage();
	static String selectedItemParentTV = null;
	static VBox SideBarMenuBox = new VBox();	
	static PAMApplication pamapp = null;
	private static TreeItem<String> rootforpopup= new TreeItem<String>();
	private static boolean htsflag=false;
	private static String getpublicTempFolder;
	private static Label pss_label = new Label();
	/**
	 * This starts as an empty but distinct String object, so an identity test against the literal
	 * "" is false; use isEmpty or equals to test it. total_maila is declared the same way.
	 */
	public static String userID_mail=new String();
	private static Label confloaderror_label = new Label();
	private static Label naoerror_label = new Label();
	private static Label rdperror_label1 = new Label();
	private static Label sshhosterror_label1 = new Label();
	private static Label sshhosterror_label2 = new Label();
	private static Label puttyopenerror_label = new Label();
	private static Label gserror_label = new Label();
	private static Label unabletocon_label = new Label("Sorry,we are not able to connect to server,please try again later.");
	private static Label unabletofetch_label= new Label("Unable to fetch the API configuration, please try again later");
	private static Label eowl_label=new Label("Error occured while login.");
	private static Label alrconerror_label = new Label();
	private static Label invserv_label = new Label();
	private static Label tagexists_label = new Label();
	private static Label login_label=new Label("User Name and Password both are required !");
	private static Label del_label = new Label();
	private static Label closetabs_label=new Label();
	private static Label conf_label=new Label();
	private static Label lbl_notificatinCount=new Label();
	private static Label prefFilePathNotFound=new Label();
	/**
	 * These are boxed Long counters starting at zero. Arithmetic on them unboxes and reboxes the
	 * value, and assigning null would make the next arithmetic use throw a NullPointerException.
	 */
	private static Long notificationCountTotal=new Long(0);
	private static Long password_change_Sch=new Long(0);
	private static Label prefsuccess_label=new Label();
	private static Label suucessrr_label = new Label();
	private static Label ns_label = new Label();
	private static Label cdr_label=new Label();
	private static Label fis_label = new Label();
    private static Label  rooterror_label=new Label();
	private static Label folexistserror_label=new Label();
	private static Label foldnameerror_label=new Label();
	private static Label foldsel_error = new Label();
	private static Label serverror_label =new Label();
	private static Label alerror_label2 =new Label();
	private static Label alerror_label1 =new Label();
	private static Label alfolder_label= new Label();
	private static Label warning_label=new Label();
	private static Label nsp_label= new Label();
	private static Label cis_label =new Label();
	private static Label servdup_label=new Label();
	private static Label fieldserror_label = new Label();
	private static Label icv_label= new Label();
	private static Label sww_label= new Label();
	private static Label success_label = new Label();
	private static Label passchange_label = new Label();
	private static Label inf_label = new Label("INFORMATION");
	private static Label renterpasserror_label = new Label();
	private static HBox tab_details;
	private static BorderPane borderPane = new BorderPane();
	private static Button home;
	private static Button homeOffline;
	private static Button btn2FAActivation;
	private static Menu VPNSettingsMenu;
	private static MenuBar VPNSettingMenuBar = new MenuBar();
	private static double dashb_height; 
	private static ImageView rr_refresh_iv;
	private static int autologon_static_cnt;
	private static TitledPane raise_req ;
	private static Tab Dashboard;
	private static Tab tabMailBox;
	private static Tab delegationTab;
	private static Tab serviceAccessRequestLogTab;
	private static Tab servicePasswordRequestLogTab;
	private static Tab ticketRequestLogTab;
	private static Tab MyActivityTab;
	private static Tab VPNServerTab;
	private static Tab LOBVPNServerTab;
	private static ImageView rr_captcha;
	private static ImageView imgv;
	private static String parent_id=null;
	private static Button about_us = new Button("About Us");
	private static Button settings = new Button("Settings");
	private static boolean dahsb_flag=false;
	private static HBox navbox;
	private static HBox samp ;
	private static Button anim_button=new Button(); 
	private static BorderPane left= new BorderPane();
	/**
	 * These boxed flags are assigned from literals, which box to the shared Boolean.TRUE and
	 * Boolean.FALSE. Assigning null to one would make the next test of it throw a
	 * NullPointerException on unboxing.
	 */
	private static Boolean  refresh_flag = false;
	private static BorderPane mvd;
	private static File exe_file;
	private static String lob_string=null ;
	private static boolean cp_flag;
	private static Stage primaryStage;
	private static boolean reconsrchflag=false;
	private static TreeItem<String> mvpopuproot = new TreeItem<String>();
	private static String dragItem;
	private static boolean df_srch_flag=false;
	private static Scene scene;
	private static Map<Integer,String> myviewmap=new HashMap<Integer,String>();
	private static Map<String,Image>  myViewPreferencesMap=new HashMap<String,Image>();
	private static Button loginButton=new Button("Login");
	private static List<String> dragItems=new ArrayList<String>();
	private static Button cancelButton;
	private static Button hideShowButton;
	private static MyViewTreeData  myviewtreedata;
	private static TextField userName=new TextField();
	private static BorderPane mv_bpane = new BorderPane();
	private static List<String> delete_id= new ArrayList<String>();
	private static int num_dragged;
	private static int num_tabs;
	private static PasswordField password = new PasswordField();
	private static TreeView<String> testtv;
	private static BorderPane top = new BorderPane();
	private static Label domainLabel;
	private static int count_1=0;
	private static int count_2=0;
	private static BorderPane leftfinal = new BorderPane();
	public static ObservableList<String> domainOptions ;
	public static ObservableList<String> themeOptions ;
	private static TreeView<String> main = new TreeView<String>();
	/**
	 * JavaFX refuses a second DataFormat whose identifier is already registered and throws
	 * IllegalArgumentException, so code needing this MIME type must reuse this instance instead of
	 * constructing another. Being static final, it is built once per class load.
	 */
	private static  final DataFormat objectDataFormat = new DataFormat(new String[] { "application/x-serialized-object" });
	private static ComboBox domainComboBox;
	private static HBox  basic_fn;
	/**
	 * rootNode and backup are two separate items with the same text. Changing one's children does
	 * not affect the other, and rootNode_anim is a third such item.
	 */
	private static TreeItem<String> rootNode = new TreeItem<String>("Services");
	private static TreeItem<String> backup =  new TreeItem<String>("Services");
	private static AnchorPane  right_ap_dashb  ;
	private static Boolean fv_flag  = false;
	private static Boolean rc_flag  = false;
	private static Boolean df_flag  = true;
	private static Boolean mv_flag  = false;
	private static TreeItem<String> thisitem;
	private static TreeItem<String> recenroot = new TreeItem<String>("Recent Connections");
	private static AnchorPane left_ap ;
	private static AnchorPane right_ap  ;
	/**
	 * This is null until assigned; it is not an empty list at load.
	 */
	public static List<DomainDetails> domainList;
	
	
	
	private static List<ServiceDetails> serviceDetails = new ArrayList<ServiceDetails>();
	private static List<ServiceDetails> raiseQueryServiceDetails = new ArrayList<ServiceDetails>();
	public static Map<String, String> themeColourMap = new HashMap<String, String>();
	private static List<String> services_autologon;
	private static List<String> service_id_autologon;
	/**
	 * This is null until a User is assigned, so readers must allow for null.
	 */
	public static User user = null;
	private static TreeItem<String> myviewroot = new TreeItem<String>("My View");
	public static TabPane tabPane;
	private static VBox  topControls;
	private static Boolean dnd_flag = false;
	private static BorderPane borderPaneLeft;
	private static SplitPane splitPaneTopControls;
	/**
	 * This starts empty rather than null, so string methods can be called on it before any search
	 * text is set. treeItem, toastMsg and raiseRequestServiceTypeID follow the same pattern.
	 */
	private static String searchText="";
	private static Menu fileMenu = new Menu();
	private static Map<String, ServiceDetails> serviceDisplayNameServiceDetailsMap = new HashMap<String, ServiceDetails>();
	/**
	 * Tab does not override equals or hashCode, so entries are keyed by object identity. Lookups
	 * and removals need the same Tab object that was stored, and an entry stays in the map after
	 * its tab is closed unless it is removed.
	 */
	public static Map<Tab, ServiceStage> tabServiceStageMap = new HashMap<Tab, ServiceStage>();
	private static String userLoginName = "User Name";
	private static VBox dashb_content;
	private static HBox hb;
	private static Button btnMax;
	private  static Button btnMin;
	private  static  Button btnClose;
	private static TreeItem<String> childNodeObj = null;
	/**
	 * This is read once when the class loads. Later changes to the user.dir property are not seen
	 * here.
	 */
	private static String workingDir = System.getProperty("user.dir");
	private static Map<String, String> tagPropMap = new HashMap<String, String>();
	private static String treeItem = "";
	private static BorderPane root;
	private static ImageView refresh;
	public static String themeColour;
	private static boolean criticalflag = false;
	private static Stage activeStage ;
	private static TreeItem<String> favouriteroot=new TreeItem<String>("Favourite Connections");
	public static Tab activeTab;
	public static Tab welcomeTab;
	public static ConfigurationDetails configurationDetails;
	public static JSONArray PreferencesMasterObj = new JSONArray();
	private static TreeView<String> treeView;
	private static String parentID;
	private static TreeView<String> recontreeView=new TreeView<String>();
	private static TreeView<String> favouritestreeView;
	public static TreeItem<String> newmyviewservice;
	private static MenuBar menuBar = new MenuBar();
	private static double intialXY=0.0;
	/**
	 * All three Properties objects start null and hold no entries until they are assigned and
	 * loaded.
	 */
	public static Properties props;
	public static Properties appProps;
	public static Properties tagProps;
	private static double widthDelta=248;
	private static boolean isSideBarHidden=false;
	/**
	 * This is created with the class and never reassigned, so all code shares one logger for the
	 * life of the class.
	 */
	public static final Logger LOGGER= new Logger();
	private static Popup popupForTreeItem = null;
	private static TreeView<String> treeViewForPopup=null;
	private static ContextMenu addMenu = null;
	private static boolean cmdargsflag=false;
	private static IdleMonitor idleMonitor = null;
	private static AnchorPane top_ap = new AnchorPane();
	public static String commandLineServiceId;
	public static String commandLineServiceSessionId;
	private static AnchorPane anchorPane = new AnchorPane();
	public static boolean commandLineServiceActivated = false;
	private static File icon_file;
	public static Stage loginStage = null;
	/**
	 * TreeView reuses its cells as it scrolls and refreshes, so a cell stored under a display name
	 * still belongs to that name only while its getItem() returns it.
	 */
	public static Map<String, TreeCell<String>> serviceDisplayNameCellMap = new HashMap<String, TreeCell<String>>();
	private static UDPServer udpServer = null;
    private static TCPServer tcpServer = null;
    private static BorderPane welcomeTabBorderPane = null;
    public static Rectangle2D primaryScreenBounds = null;
    public static boolean isMaximized = true;
    private static int rdpYdelta = -8;
    private static int rdpWdelta = 2;
    private static int rdpHdelta = 7;
    private static Button raise_request;
    private static Button raise_requestOffline;
    private static Button btnUserDelegation;
    private static Button btnUserDelegationOffline;
    private static Button btnMyActivity;
    private static MenuBar requestLogMenuBar;
    private static Button requestLogMenuBarOffline;
    private static Menu requestLogMenus;
    private static Menu raise_requestMenus;
    private static MenuBar raise_requestMenuBar;
    private static MenuItem serviceAccessRequestLogWindow;
    private static MenuItem servicePasswordRequestLogWindow;
    private static MenuItem ticketRequestLogWindow;
    private static MenuItem offlineserviceAccessRequestWindow;
    private static MenuItem onlineserviceAccessRequestWindow;
    private static int puttyX = -8;
    private static int puttyY = -32;
    private static int puttyW = 30;
    private static int puttyH = 40;
    private static TextField textField = null;
    private static Boolean loggedByCMD = false; 
    public static int PAMApplicationHWND = 0;
    private static boolean isTreeviewActive=true;
    public static Boolean lockedOut = false;
    public static Boolean appInBackground = false;
    public static Boolean sysOutEnabled=true;
    public static Boolean timeoutToOneMinute=false;
    public static Boolean hideEdit=false;
    public static Boolean isOracleQA=false;
    private static double sideBarWidth = 350.0, sideBarBorder = 8.0;
	private static double menuButtonSize=20.0;
	public static Date appInBackgroundTime=null;
	public static Map<String, Image> appIcons=new HashMap<>();
	/**
	 * Each stream can be read through only once, and the same stream returns nothing more after
	 * that unless it is reopened. Streams held here stay open until they are closed explicitly.
	 */
	private static Map<String,InputStream> language_files=new HashMap<String,InputStream>();
	private static Map<String,String> numbersFromPropertyFile=new HashMap<String,String>();
	private static  boolean eng_flag=true;
	private static  final MyView MYVIEW= new MyView();
	private static BorderPane movetobp;
	private static Tab defaultView = new Tab();
	private static Tab myView = new Tab();
	private static Tab reconView = new Tab();
	private static Tab favouritesView = new Tab();
	public static TreeView<String> a = new TreeView<String>();
	private static TreeView<String> myviewtreeView;
	private static Stage secondStage ;
	private static Boolean pop_dnd_flag =false;
	/**
	 * This is null until assigned; no generator exists when the class loads.
	 */
	private static Random random ;
	private static Accordion accordion = null;
	private static TitledPane overview = null;
	private static TitledPane preferences = null;
	private static MenuItem favourite_menuitem = new MenuItem("Mark as Favourite");
	private static MenuItem removeService = new MenuItem("Remove Service");
	private static MenuItem autoLogOn=new MenuItem();
	private static MenuItem autoUnLogOn=new MenuItem("Remove all services from Auto-Logon");
	private static MenuItem addToMyview = new MenuItem("Add to My View");
	private static MenuItem createFolderMyview = new MenuItem("Create Folder");
	private static List<String> tb_contents=new ArrayList<String>();
	private static List<String> folderheading=new ArrayList<String>();
	private static List<ObservableList<String>> table_Values= new ArrayList<ObservableList<String>>();
	private static List<ObservableList<String>> total_table_data= new ArrayList<ObservableList<String>>();
	private static List<ObservableList<String>> table_Values_temp= new ArrayList<ObservableList<String>>();
	private static JSONArray favourite =  new JSONArray();
	private static javafx.scene.control.TableView<ObservableList<String>> tableView=new javafx.scene.control.TableView<ObservableList<String>>();
	/**
	 * This is null until assigned, unlike the list fields around it, which start empty.
	 */
	private static HashMap<Integer,String> indexList;
	private static VBox myviewtableviewbox=new VBox();
	private static List<String> parentmap=new ArrayList<String>();
	private static BorderPane top_tab=new BorderPane();
	private static Label oklabel=new Label("OK");
	private static Label lob_value;
	private static Label service_type_value;
	private static Label host_name_value;
	private static Label host_ip_value;
	private static Label user_name_value;
	private static Label domain_value;
	private static Label instance_value;
	private static Label desc_1_value;
	private static Label desc_2_value;
	private static Label desc_3_value;
	private static Label desc_4_value;
	private static ImageView imgv_cp; 
	private static HBox imgv_cp_hb;
	private static HBox lob;
	private static Label lob_label;
	private static Label desc_4;
	private static Label desc_3;
	private static Label service_type = new Label();
	private static Label host_name = new Label();
	private static Label host_ip = new Label();
	private static Label user_name = new Label();
	private static Label loadmoredetali;
	private static Label domain = new Label();
	private static Label instance = new Label();
	private static Label desc_1;
	private static Label desc_2;
	private static Label my_prefer;
	private static Label close_ses;
	private static Label open_ses;
	private static MenuItem logoutMenuItem = new MenuItem("Logout & Exit");
	private static MenuItem logoutCloseItem = new MenuItem("Logout");
	private static MenuItem change_password = new MenuItem("Change Password");
	private static MenuItem Clear_Cache=new MenuItem("Clear Cache");
	private static MenuItem Sync_Offline_Log=new MenuItem("Sync Offline Logs");
	private static MenuItem Sync_Offline_Data=new MenuItem("Sync Offline Data");
	private static Label view_pass;
	private static Label view_on_label;
	private static Label icon_upload_label;
	private static TextField icon_upload_tf=new TextField();
	private static Label rename_service_label;
	private static TextField rename_service_tf;
	private static Label description_label;
	private static TextArea description_tf;
	private static Label color_label;
	private static Label file_path_label;
	private static Label file_path_ServiceType = new Label("Service Type");
	private static Label lblPref_MasterServiceTypeDesc = new Label("");
	private static JSONArray lblPref_MasterServiceTypeDescResult = null;
	private static TextField file_path_tf = new TextField();
	private static Button file_upload_button= new Button();
	private static Button btnResetColor = new Button();
	private static Label ver_code_label;
	private static Label vp_desc_label;
	private static TitledPane v_password;
	private static Label config_com;
	private static Label access_type_label;
	private static Label rr_desc_label;
	private static Label ref_type_label;
	private static Label ref_det_label;
	static boolean IsOfflineRequest = false;
	private static Label rr_ver_code_label;
	private static Button submit;
	private static Button reset;
	private static MenuItem language_CA;
	private static MenuItem language_GB;
	private static MenuItem language_JP;
	private static MenuItem mailBoxWindow;
	private static MenuItem passwordRequestWindow;
	private static MenuItem ticketRequestWindow;
	private static MenuItem passwordChangeScheduledWindow;
	private static MenuItem serviceAccessWindow;
	private static String return_value = null;
	private static ColorPicker color_picker;
	private static Label header_label = new Label("");
	private static Label loginPageTitle = new Label("");
	private static double x_layout;
	private static String captcha_value;
	private static MenuBar changeLang_mb = new MenuBar();
	private static Menu changeLang_menu= new Menu();
	private static MenuItem language_ARB;
	private static Button animButton_2;
	/**
	 * This is the only instance field in the class. Each PAMApplication object, PAMAPP included,
	 * has its own copy, unlike every other field.
	 */
	private boolean numcap_flag;
	private static HBox treeview_hbox;
	private static Button mvbutton=new Button();
	private static Button rcbutton=new Button();
	private static Button fvbutton=new Button();
	private static Button dfbutton=new Button();
	private static boolean textFieldClearedFlag = false;
	protected static Stage stagepopup;
	public static Stage stage_alert=new Stage();
	private static ArrayList<String> serviceDisplayNames=new ArrayList<String>();
	private static TextField tftempsrch=new TextField();
	private static ArrayList<String> services = new ArrayList<String>();
	private static BorderPane right_tv;
	private static boolean fstv_flag=false;
	private static boolean jap_flag;
	private static boolean french_flag;
	private static List<MyViewTreeDetails> mvdetails;
	private static boolean isMyViewUpdated = true;
	private static TreeView<String> tempLoadertree ;
	private static boolean root_flag;
	private static Thread multipledndThread;
	private static boolean stop_flag;
	private static boolean serv_flag;
	private static Thread dragndropthread;
	private static Stage loader_stage;
	private static int index;
	private static String servicetypeid;
	private static String pid;
	private static boolean type_flag;
	private static boolean dup_flag;
	private static Thread addToMyviewThread;
	private static Label addnewfolder_label = new Label();
	private static Button ok = new Button("Create");
	private static boolean arb_flag;
	private static ArrayList<String> tb_header=new ArrayList<String>();
	private static Button hsb_button;
	private static TreeItem<String> auto_logon_ti= new TreeItem<String>();
	private static Button cancel=new Button("Cancel");
	private static Button change_password_button=new Button("Change Password");
	private static boolean login_flag;
	private static Label serv_dup_lb=new Label();
	public static Label error_label = new Label("ERROR");
	private static  boolean viewon_flag;
	/**
	 * This is a raw ArrayList, so elements come back as Object and need a cast, and nothing
	 * restricts what is added. domainComboBox is declared raw in the same way.
	 */
	private static ArrayList parent_id_autologon;
	private static Label ver_code_label_cp=new Label(); 
	private static Label confirm_password_label= new Label();
	private static Label new_password_label = new Label();
	private static Label current_password_label=new Label();
	private static Label change_pass_title = new Label();
	private static boolean notif_flag;
	private static boolean anim_fag;
	private static List<ServiceDetails> raiseQueryServiceTypes = new ArrayList<ServiceDetails>();
	private static VBox treeview_vbox;
	public static String total_maila=new String();
	private static Map<String, ServiceDetails> raiseQueryServiceDisplayNameServiceDetailsMap = new HashMap<String, ServiceDetails>();
	private static Map<String, ServiceDetails> raiseQueryServiceTypeMap = new HashMap<String, ServiceDetails>();
	private static BorderPane menus;
	private static Menu  notification_mb;
	private static BorderPane mv_anim;
	private static Tooltip editButton_tooltip=new Tooltip("Edit My View");
	private static Tooltip treetotable_tooltip=new Tooltip("Switch to TableView");
	private static Tooltip userDelegationTooTip=new Tooltip("Delegation");
	private static Tooltip myActivityToolTip=new Tooltip("My Activity");
	private static Tooltip userRequestLogTooTip=new Tooltip("Request Log");
	private static Tooltip homeTooTip=new Tooltip("Home");
	private static Tooltip TwoFAActivationTooTip=new Tooltip("2FA Activation");
	private static Tooltip raiseRequstTooTip=new Tooltip("Raise Request");
	private static String toastMsg="";
	private static Button help=new Button("Help");
	private static Label copyright_label = new Label(" Copyright©Example Corp 2020.All rights reserved.");
	private static Tooltip tooltip_close = new Tooltip("Close");
	private static Tooltip tooltip_min = new Tooltip("Minimize");
	private static Tooltip tooltip_resize = new Tooltip("Resize");
	private static Label header_label_tab=new Label();
	private static Region spacer_cl;
	/**
	 * These four read the root items' starting text during static initialization, so they must
	 * stay below the declarations of rootNode, myviewroot, recenroot and favouriteroot. If they
	 * are moved above them, the roots are still null at that point and class loading fails with a
	 * NullPointerException. Each keeps the text the root had at load; a later setValue on a root
	 * does not change it.
	 */
	private static String df_label=(String) rootNode.getValue();
	private static String mv_label=(String) myviewroot.getValue(); 
	private static String rc_label=(String) recenroot.getValue();
	private static String fv_label=(String) favouriteroot.getValue();
	private static List<ServiceDetails> serviceDetailsTemp = new ArrayList<ServiceDetails>();
	private static Label servicesLabel;
	private static VBox vb;
	private static Label servicesLabel1=new Label("TableView Loading...");
	private static VBox vb2 = new VBox();
	private static String raiseRequestServiceTypeID="";
	private static boolean favempflag; 
	private static TreeItem<String> rootNode_anim=new TreeItem<String>("Services");
}
