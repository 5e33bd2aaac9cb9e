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
import com.jaldetra.interfaces.ISceneChanger;
import com.jaldetra.model.ConfigCommand;
import com.jaldetra.model.TwoFAActivationRA;
import com.jaldetra.utils.DatePickerExtender;
import java.time.LocalTime;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ListView;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.GridPane;
import com.jaldetra.utils.Downloader;
import com.jaldetra.utils.ConstantValue;
import com.jaldetra.utils.PAMApplicationHelper;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.stage.Modality;
import javafx.stage.Screen;
import javafx.stage.StageStyle;
import javafx.stage.WindowEvent;
import com.jaldetra.controller.SceneChanger;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundImage;
import javafx.scene.layout.BackgroundPosition;
import javafx.scene.layout.BackgroundRepeat;
import javafx.scene.layout.BackgroundSize;
import javafx.stage.Window;
import com.jaldetra.controller.APIController;
import com.jaldetra.controller.MobileTwoFAController;
import com.jaldetra.controller.OfflineController;
import com.jaldetra.utils.ClientMachineInfo;
import javafx.event.Event;
import javafx.scene.layout.TilePane;
import com.jaldetra.controller.InvokeProgram;
import java.io.FileNotFoundException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXMLLoader;
import javafx.scene.layout.Priority;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import org.json.simple.JSONObject;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import com.jaldetra.model.UpdateUserPassword;
import java.util.Arrays;
import javafx.application.Platform;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import org.json.simple.parser.JSONParser;
import java.util.stream.Collectors;
import javafx.concurrent.Task;
import javafx.scene.control.SelectionMode;
import javafx.scene.text.Text;
import com.jaldetra.controller.ServiceAccesWithTicketRequest;
import com.jaldetra.model.RdpOption;
import java.time.temporal.ChronoUnit;
import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.scene.text.Font;
import javafx.util.Duration;
import java.util.Iterator;
import java.util.TreeMap;
import javafx.scene.control.SeparatorMenuItem;
import com.jaldetra.controller.LaunchMultiService;
import com.jaldetra.model.MasterChildServiceData;
import org.eclipse.swt.internal.win32.OS;
import com.jaldetra.model.PreferencesModel;
import java.util.Optional;
import java.util.Set;
import javafx.util.Pair;
import com.jaldetra.model.RestrictedProcesses;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import com.jaldetra.utils.TimeBasedSessionManager;
import java.util.Timer;
import com.jaldetra.utils.PAMPeriodicLogout;
import org.json.simple.parser.ParseException;
import com.jaldetra.model.ViewPassword;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import javafx.geometry.Orientation;
import javafx.scene.control.Separator;
import javafx.scene.layout.RowConstraints;
import javafx.stage.FileChooser;
import com.jaldetra.model.RaiseServiceAccessRequest;
import com.jaldetra.model.UserServicePrefrence;
import java.util.Base64;
import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import javafx.scene.image.WritableImage;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.collections.FXCollections;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;
import java.lang.management.ManagementFactory;
import java.util.concurrent.TimeUnit;
import com.jaldetra.model.FavouriteServices;
import javafx.scene.input.PickResult;
import javafx.scene.control.TableRow;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.TransferMode;
import javafx.scene.control.cell.TextFieldTreeCell;
import javafx.scene.input.KeyEvent;
import javafx.util.converter.DefaultStringConverter;

/**
 * This class is the main application window
 *
 * All state here is static, so every instance of this Application shares one set of controls,
 * flags and threads. Only main_prop_file is per instance.
 *
 * JavaFX entry point. All UI state lives in static fields shared by the handlers and static
 * helpers, so only one running instance per JVM is expected; pamapp points at it.
 *
 * The main JavaFX <code>Application</code> of the PAM multitab client.
 *
 * All state here is static, so the menu items, labels and dialog flag are shared by the whole
 * application.
 *
 * All controls and view state are static, so there is one shared UI per JVM, and static methods
 * such as changeLang can reach it without an instance.
 *
 * JavaFX entry point whose UI state lives in static fields, so the menu handlers below can reach
 * the same stage, tab pane and maps without an instance.
 *
 * JavaFX application class whose state is all static, so every view method shares the same roots,
 * trees and lists across calls. The methods change nodes that may be on screen, so they belong on
 * the JavaFX application thread; only the Task bodies below run elsewhere.
 *
 * All state is held in static fields, so every tree view, popup and map is shared for the whole
 * application run.
 *
 * JavaFX entry point whose state is held in static fields and shared by all handlers. Services,
 * cells and tabs are looked up by display name.
 *
 * A JavaFX application whose UI state is held in static fields shared by all of its handlers.
 *
 * Holds the UI state in static fields, shared by every handler; the df, mv, fv and rc flags pick
 * which tree view counts as active.
 *
 * JavaFX entry class whose tree, tab and service state is held in static fields, so every tab and
 * handler shares one copy of the maps below.
 *
 * This Class is PAMApplication
 *
 * All state is static, so every panel, tree view and flag is shared by the whole process and these
 * methods act on that one shared set.
 *
 * All screen state lives in static fields, so every method here reads and changes the same
 * controls and lists.
 *
 * All state lives in static fields, so there is one shared set of tabs, icons, configuration and
 * user per JVM.
 *
 * PAMApplication
 * Main class for this application.
 *
 * JavaFX application whose UI controls and session state are static fields, shared by every
 * handler and getter below.
 *
 * JavaFX application whose UI state lives in static fields shared by all handlers. Like all JavaFX
 * controls, they must be touched only on the JavaFX application thread.
 */
@SuppressWarnings("unchecked")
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
	
	/**
	 * The drag offsets are shared by every dialog, which works because only one header can be
	 * dragged at a time.
	 */
	/**
	 * Shared drag offsets, holding the press point in scene coordinates. The tab strip and the 2FA
	 * dialog header both write them on press. On drag, the stage is placed at screen position
	 * minus offset, so the grabbed point stays under the cursor. For example, a press at sceneX 40
	 * followed by a drag to screenX 540 puts the stage at X 500.
	 */
	private static double xOffsetStage = 0;
	private static double yOffsetStage = 0;			
	static double mouseRightScreenX =0.0;
	static double mouseRightScreenY =0.0;	
	//added to get tableview parent selected item
	static String selectedItemTV = null;
	/**
	 * True while the sidebar is shown in its own overlay stage. The hide/show button and the
	 * tree/table toggle read it to decide what to do.
	 */
	/**
	 * When true, switching views hides the expand-table and edit buttons.
	 */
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
	//Flag to check the search text have changed in main application or not
	private static boolean htsflag=false;
	private static String publicTempFolder;
	private static Label pss_label = new Label();
	/**
	 * This starts as an empty but distinct String object, so an identity test against the literal
	 * "" is false; use isEmpty or equals to test it. total_maila is declared the same way.
	 */
	public static String userID_mail=new String();
	/**
     * Labels built without text start empty; the getters below return their current text.
     */
	private static Label confloaderror_label = new Label();
	private static Label naoerror_label = new Label();
	private static Label rdperror_label1 = new Label();
	private static Label sshhosterror_label1 = new Label();
	private static Label sshhosterror_label2 = new Label();
	private static Label puttyopenerror_label = new Label();
	private static Label gserror_label = new Label();
	/**
	 * These literal texts show only until the first changeLang call, which overwrites them from
	 * the map.
	 */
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
	// the number next to the notification icon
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
	//no. of incoming requests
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
	//Primary Stage object
	private static Stage primaryStage;
	private static boolean reconsrchflag=false;
	private static TreeItem<String> mvpopuproot = new TreeItem<String>();
	private static String dragItem;
	/**
	 * Set while a search has changed the default tree; the default view button then rebuilds
	 * rootNode from root_temp and clears it.
	 */
	private static boolean df_srch_flag=false;
	private static Scene scene;
	private static Map<Integer,String> myviewmap=new HashMap<Integer,String>();
	// To store preferences in myView
	private static Map<String,Image>  myViewPreferencesMap=new HashMap<String,Image>();
	//Login button
	private static Button loginButton=new Button("Login");
	private static List<String> dragItems=new ArrayList<String>();
	private static Button cancelButton;
	private static Button hideShowButton;
	private static MyViewTreeData  myviewtreedata;
	private static TextField userName=new TextField();
	private static BorderPane mv_bpane = new BorderPane();
	private static List<String> delete_id= new ArrayList<String>();
	/**
     * This is set at drag start. A value of 1 selects the single-service drop path, and anything
     * else selects the multiple path.
     */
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
	// Treeviewroot Container
	/**
	 * Shared root of the default view. The search methods clear and refill it in place, so every
	 * tree built on it changes with them.
	 */
	/**
	 * rootNode and backup are two separate items with the same text. Changing one's children does
	 * not affect the other, and rootNode_anim is a third such item.
	 */
	private static TreeItem<String> rootNode = new TreeItem<String>("Services");
	private static TreeItem<String> backup =  new TreeItem<String>("Services");
	private static AnchorPane  right_ap_dashb  ;
	//Tab related flags
	/**
		 * Only one of these view flags is read per call, tested in the order df, mv, fv, rc;
		 * df_flag starting true makes the default tree view the one read until another flag is
		 * set.
		 */
	/**
	 * These three flags record which view is selected. df_flag starts true, so the default view is
	 * assumed until another is chosen. changeLang reads them to decide which table to rebuild.
	 */
	private static Boolean fv_flag  = false;
	//Favourites View tab flag
	private static Boolean rc_flag  = false;
	//Recent Connection View tab flag
    /**
     * Default View is the only tab searched until the flags change.
     */
	private static Boolean df_flag  = true;
	//Default View tab flag
	private static Boolean mv_flag  = false;
	private static TreeItem<String> thisitem;
	// Default View
	private static TreeItem<String> recenroot = new TreeItem<String>("Recent Connections");
	private static AnchorPane left_ap ;
	private static AnchorPane right_ap  ;
	/**
	 * This is null until assigned; it is not an empty list at load.
	 */
	public static List<DomainDetails> domainList;
	
	
	
	// Recent View
	private static List<ServiceDetails> serviceDetails = new ArrayList<ServiceDetails>();
	private static List<ServiceDetails> raiseQueryServiceDetails = new ArrayList<ServiceDetails>();
	public static Map<String, String> themeColourMap = new HashMap<String, String>();
	private static List<String> services_autologon;
	private static List<String> service_id_autologon;
	/** User details from command line. */
	/**
	 * Stays null until login assigns it; code that reads the display name depends on it being set.
	 */
	/**
	 * Must be set before any of the tab-opening or 2FA handlers run, since they all call methods
	 * on it.
	 */
	/**
	 * This is null until a User is assigned, so readers must allow for null.
	 */
	public static User user = null;
	//Reference to check the user login info, every other page has access to this
	/**
     * The root values "My View" and "Favourite Connections" are compared against cell, row and
     * label text to recognise root rows.
     */
	/** Root node of My View tree. */
	private static TreeItem<String> myviewroot = new TreeItem<String>("My View");
	//My View tab flag

    //Tab Pane
	/** TabPane for service / tab holder. */
	// Will be used to display the servcie stage in multiple tabs on the single stage
	public static TabPane tabPane;
	private static VBox  topControls;
	private static Boolean dnd_flag = false;
	private static BorderPane borderPaneLeft;
	private static SplitPane splitPaneTopControls;
	/**
	 * This starts empty rather than null, so string methods can be called on it before any search
	 * text is set. selectedServiceName, toastMsg and raiseRequestServiceTypeID follow the same pattern.
	 */
	private static String searchText="";
	private static Menu fileMenu = new Menu();
	// All serviceDetail models for each service
	// Map for Service Display Name as Key and Service Details as Value
	/**
     * Keyed by display name. The launch branches in handleMouseEvent call get on it directly, so
     * the clicked name must be present.
     */
	private static Map<String, ServiceDetails> serviceDisplayNameServiceDetailsMap = new HashMap<String, ServiceDetails>();
	// Service stage shown in each tab
	/**
	 * Pairs each window tab with its own undecorated stage; every tab opened from the menu adds an
	 * entry marked as not a service.
	 */
	/**
	 * Each tab that owns a separate undecorated Stage maps to it here. The selection listener
	 * moves every stage in this map off screen and then positions only the selected tab's stage.
	 */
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
	// holds node objects under tree
	private static TreeItem<String> childNodeObj = null;
	/**
     * Captured once at class load, so later changes to user.dir are not seen.
     */
	/**
	 * This is read once when the class loads. Later changes to the user.dir property are not seen
	 * here.
	 */
	private static String workingDir = System.getProperty("user.dir");
	private static Map<String, String> tagPropMap = new HashMap<String, String>();
	private static String selectedServiceName = "";
	private static BorderPane root;
	private static ImageView refresh;
	public static String themeColour;
	/**
	 * When true, dismissing a messageDialog ends the application.
	 */
	private static boolean criticalflag = false;
	/** Active Stage for embedding / dock windows. */
	private static Stage activeStage ;
	/** Favorite connections Tree root node. */
	private static TreeItem<String> favouriteroot=new TreeItem<String>("Favourite Connections");
	public static Tab activeTab;
	// Tab for Welcome Screen
	public static Tab welcomeTab;
	//Map having tabs as key and ServiceStage as value
	public static ConfigurationDetails configurationDetails;
	public static JSONArray PreferencesMasterObj = new JSONArray();
	//Tree View
	private static TreeView<String> treeView;
	private static String parentID;
	/**
     * Only the recent connections tree is created here. treeView, favouritestreeView and
     * myviewtreeView must be assigned before the search handler uses them.
     */
	private static TreeView<String> recontreeView=new TreeView<String>();
	private static TreeView<String> favouritestreeView;
	public static TreeItem<String> newmyviewservice;
	// Menu bar for JavaFx Stage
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
	/**
	 * True while the sidebar is unpinned, with only the top bar and tab content shown. The
	 * selection listener skips rebuilding the top bar in that case.
	 */
	private static boolean isSideBarHidden=false;
	//Logger handler
	/** Logger Object */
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
	/** Service / Connection Id passed from command line. */
	public static String commandLineServiceId;
	/** Service / Connection Session Id passed from command line. */
	public static String commandLineServiceSessionId;
	private static AnchorPane anchorPane = new AnchorPane();
	/**
		 * Once true, the session id passed on the command line is never used again, and later
		 * detail requests go through the normal per-user lookup.
		 */
	public static boolean commandLineServiceActivated = false;
	private static File icon_file;
	public static Stage loginStage = null;
	/**
     * Cell ids are cleared on every double click before a service is opened.
     */
	/**
	 * TreeView reuses its cells as it scrolls and refreshes, so a cell stored under a display name
	 * still belongs to that name only while its getItem() returns it.
	 */
	public static Map<String, TreeCell<String>> serviceDisplayNameCellMap = new HashMap<String, TreeCell<String>>();
	private static UDPServer udpServer = null;
    private static TCPServer tcpServer = null;
    private static BorderPane welcomeTabBorderPane = null;
    //Primary screen bounds
	/** Rectangle2D instance to get Primary Screen. */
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
    /*
     Tree view state for the views.
     If true the tree view is shown and if false the table view is shown.
    */
	// TreeView mouse Click to toggle
	/**
	 * true while the tree form is shown. changeLang then skips the table rebuild, because the tree
	 * items pick up their new values directly.
	 */
	/**
	 * True while the service tree is shown and false while the table is shown. The expand button's
	 * handler does nothing unless this is false.
	 */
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
	// Icons used by the application, looked up by name.
	public static Map<String, Image> appIcons=new HashMap<>();
	/**
	 * Language streams keyed "japanese_path", "french_path", "uk_path" and "arabic_path". Because
	 * the parsed results are cached below, each stream needs to be read successfully only once.
	 */
	/**
	 * Each stream can be read through only once, and the same stream returns nothing more after
	 * that unless it is reopened. Streams held here stay open until they are closed explicitly.
	 */
	private static Map<String,InputStream> language_files=new HashMap<String,InputStream>();
	private static Map<String,String> numbersFromPropertyFile=new HashMap<String,String>();
	// Icons for TreeView and Context Menu
	/**
	 * English is the starting language, so exactly this one flag is true until a language item is
	 * chosen.
	 */
	private static  boolean eng_flag=true;
	/** MyView Json File */
	private static  final MyView MYVIEW= new MyView();
	private static BorderPane movetobp;
	private static Tab defaultView = new Tab();
	private static Tab myView = new Tab();
	private static Tab reconView = new Tab();
	private static Tab favouritesView = new Tab();
	public static TreeView<String> a = new TreeView<String>();
	//My View Tree View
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
	/**
	 * Every row of the last default view load, kept apart from the table's own items.
	 */
	private static List<ObservableList<String>> total_table_data= new ArrayList<ObservableList<String>>();
	private static List<ObservableList<String>> table_Values_temp= new ArrayList<ObservableList<String>>();
	private static JSONArray favourite =  new JSONArray();
	// TableViewHeaders
	private static javafx.scene.control.TableView<ObservableList<String>> tableView=new javafx.scene.control.TableView<ObservableList<String>>();
	/**
	 * Row position to service display name, rebuilt on each default view load.
	 */
	/**
	 * This is null until assigned, unlike the list fields around it, which start empty.
	 */
	private static HashMap<Integer,String> indexList;
	// MyView Cintainers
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
	// Server Window Labels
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
	//Create a Captcha Image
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
	/**
	 * True only while the table view is expanded across the main area. The collapse branch and the
	 * raise-request handler depend on it.
	 */
	private static boolean fstv_flag=false;
	private static boolean jap_flag;
	private static boolean french_flag;
	private static List<MyViewTreeDetails> mvdetails;
	private static boolean isMyViewUpdated = true;
	private static TreeView<String> tempLoadertree ;
	private static boolean root_flag;
	private static Thread multipledndThread;
	/**
     * These flags are written by the background check and read on the FX thread in the success
     * handler.
     */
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
	// For handling message dialog.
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
	/**
     * While this is true, drags do not start and the error paths skip rebuilding the tree.
     */
	private static boolean anim_fag;
	private static List<ServiceDetails> raiseQueryServiceTypes = new ArrayList<ServiceDetails>();
	/**
	 * Only vb2 is created here; treeview_vbox and vb must be set before createTableView is called.
	 */
	private static VBox treeview_vbox;
	public static String total_maila=new String();
	/**
     * This maps each display name to the first service loaded with that name.
     */
	private static Map<String, ServiceDetails> raiseQueryServiceDisplayNameServiceDetailsMap = new HashMap<String, ServiceDetails>();
	/**
     * This maps each service type to the first service loaded of that type, and is used only to
     * detect new types.
     */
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
	private static String df_label=rootNode.getValue();
	private static String mv_label=myviewroot.getValue(); 
	private static String rc_label=recenroot.getValue();
	private static String fv_label=favouriteroot.getValue();
	private static List<ServiceDetails> serviceDetailsTemp = new ArrayList<ServiceDetails>();
	/**
	 * Only servicesLabel1 is created here; servicesLabel stays null until createTableView runs.
	 */
	private static Label servicesLabel;
	private static VBox vb;
	private static Label servicesLabel1=new Label("TableView Loading...");
	private static VBox vb2 = new VBox();
	private static String raiseRequestServiceTypeID="";
	private static boolean favempflag; 
	private static TreeItem<String> rootNode_anim=new TreeItem<String>("Services");
	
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
	
	/**
	 * Unused by the methods here: each one declares its own local count, which hides this field.
	 */
	private static int count = 30;
	
	
	static Scene m_loginScene = null;
	/**
	 * Must be set before SetLoginScene(false) runs, since that path calls it with no null check.
	 */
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

	//Buttons in Login Form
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

	// Parsed language files (Japanese, French, UK, Arabic), loaded on first use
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
	//To determine, particular treeview contains Raise Query in tab change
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
	
	//For Favourites
	private static List<String> favouriteList = new ArrayList<String>();
	private static boolean isFavUpdated = true;
	
	private static Thread createTableThread;
	
	private static MenuItem addMenuItem = new MenuItem();
	
	  
	private static boolean favmark_flag;
	
	private static List<String> services_srchresult;
	
	private static ArrayList<String> services_final = new ArrayList<String>(); 
	
	/**
     * Pending first click of a two-click pair. A null localTime1 means no click is pending.
     */
	/**
     * Timing state that lets two single clicks on the same service act as a double click.
     */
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

	@Override
	public void start(final Stage primaryStage) throws IOException, InterruptedException {

		pamapp= this;
		props=new Properties(); 
		InputStream in = ClassLoader.getSystemResourceAsStream(main_prop_file); 
		props.load(in); 
		in.close();
		FileInputStream appPropsIn = new FileInputStream("app.properties");
		PAMProps = new Properties();
		PAMProps.load(appPropsIn);
		appPropsIn.close();
		
		// Load application icons
		PAMApplication.LoadAppImages();
		String location=PAMApplication.getworkingDir()+File.separator;
		// No local configuration yet: ask for the server URL and download it
		if(!(new File(PAMApplication.getworkingDir()+File.separator+"config.txt").exists())) {

			BorderPane header_bp = new BorderPane();
			BorderPane bottom_bp = new BorderPane();
			Label header_label = new Label("PAM Multitab Client");
			ImageView ARCONPAMLogo=new ImageView(PAMApplication.appIcons.get("logoIcon"));
			ARCONPAMLogo.setFitHeight(16);
			ARCONPAMLogo.setFitWidth(16);
			header_label.setGraphic(ARCONPAMLogo);
			PAMApplication resourceOwner=new PAMApplication();
			header_label.getStylesheets().add(resourceOwner.getClass().getResource("/style.css").toExternalForm());
			header_label.setId("header_label");
			final Button close=new Button();
			try{
				ImageView close_icon = new ImageView(PAMApplication.appIcons.get("closeWhiteIcon"));
				close.setGraphic(close_icon);
			}
			catch(Exception e)
			{
				LOGGER.info("In PAMApplication : In message dialog method Exception: "+e.getMessage());
			}
			close.getStylesheets().add(resourceOwner.getClass().getResource("/style.css").toExternalForm());
			close.setId("captcha_refresh");
			close.setCursor(Cursor.HAND);
			close.setOnAction(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent event) {
				PAMApplication.stage_alert.close();
				System.exit(0);
					if(criticalflag){
						PAMApplicationHelper.saveTagProps();
						PAMApplicationHelper.killTabProcesses(null,"Service session logout on error while opening appliction.");

						System.exit(0);
					}
				}
			});

			header_bp.setLeft(header_label);
			header_bp.setRight(close);
			header_bp.getStylesheets().add(resourceOwner.getClass().getResource("/style.css").toExternalForm());
			header_bp.setId("common_header_bp");
			
			GridPane PAMURLGP = new GridPane();
			PAMURLGP.getStylesheets().add(resourceOwner.getClass().getResource("/style.css").toExternalForm());
			PAMURLGP.setId("menubox");
			PAMURLGP.setPadding(new Insets(-15, 1, 2, 8));
			Label lblARCONPAMURL=new Label("Enter ARCON PAM URL :  ");
			PAMURLGP.setAlignment(Pos.CENTER_LEFT);

			final Button saveButton = new Button("Save");
			final TextField url=new TextField();
			url.setPromptText("Set URL to point to");
			url.setPrefWidth(350);
			saveButton.setPrefHeight(10);
			saveButton.getStylesheets().add(resourceOwner.getClass().getResource("/style.css").toExternalForm());
			url.setId("urlTextField");
			saveButton.setId("commnButtonCSS");
			saveButton.setOnAction(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent event) {
					String urll=url.getText();
					try{
						// Loads the existing app.properties before writing, so every key other
						// than current_pam_url survives the rewrite.
						FileInputStream in = new FileInputStream("app.properties");
						PAMProps = new Properties();
						PAMProps.load(in);
						PAMProps.setProperty("current_pam_url", urll.trim());
						OutputStream otpt = new FileOutputStream("app.properties");
						PAMProps.store(otpt, null);
						otpt.close();
						in.close();
					}
					catch(Exception e2){
						if(e2 instanceof IOException){
							LOGGER.info("In PAMApplication : In createLoginDialog : error in saving url"+e2.getMessage());
						}
						else{
							LOGGER.info("In PAMApplication : In createLoginDialog : LoadConfig Exception: "+e2.getMessage());

						}
					}
					String url1=urll+"/ARCOSCLIENTS/config.txt";
					try{
						Downloader.downloadFile(url1.trim(), location, 1);
						PAMApplicationHelper.loadConfiguration();
					}
					catch(Exception e1){
						// A download I/O failure shows an error alert and ends the process. Any
						// other failure only logs and exits.
						if(e1 instanceof IOException){
							stage_alert.close();
							LOGGER.info("In PAMApplication : In createLoginDialog : Error downloading file from the URL"+e1.getMessage());
							displayErrorAlert("You have probably entered a misformed or an unknown URL", true,true);
							System.exit(0);
						}
						else{
							LOGGER.info("In PAMApplication : In createLoginDialog : LoadConfig Exception: "+e1.getMessage());
							System.exit(0);

						}
					}
					stage_alert.close();
				}
			});
			PAMURLGP.add(lblARCONPAMURL, 0,1,1,1);
			PAMURLGP.add(url, 0,3,1,1);
			PAMURLGP.setHgap(5);
			PAMURLGP.setVgap(8);

			bottom_bp.setRight(saveButton);
			bottom_bp.getStylesheets().add(resourceOwner.getClass().getResource("/style.css").toExternalForm());
			bottom_bp.setId("common_bottom_bp");

			double salength=350;
			if (salength<500)
			{
				salength=500;
			}
			else{
				salength=350;
			}

			BorderPane scene_bp = new BorderPane(PAMURLGP, header_bp, null, bottom_bp, null);
			final Scene scene_alert = new Scene(scene_bp, salength, 160);

			try{
				Image logo_img=PAMApplication.appIcons.get("logoIcon");

				System.out.println(PAMApplication.appIcons.get("logoIcon"));
				if(logo_img!=null){
					stage_alert.getIcons().add(logo_img);
				}
			}
			catch(Exception e)
			{
				LOGGER.info("In PAMApplication : IN message dialogue method Exception: "+e.getMessage());
			}
			// Both branches build a fresh Stage because initModality, initStyle and initOwner may
			// only be called before a stage is first shown, and stage_alert may already have been
			// shown.
			if(!(stage_alert.isShowing())){
				stage_alert=new Stage();
				stage_alert.setAlwaysOnTop(true);
				stage_alert.initModality(Modality.APPLICATION_MODAL);
				stage_alert.initStyle(StageStyle.UNDECORATED);
				Image logo_img=PAMApplication.appIcons.get("logoIcon");

				System.out.println(PAMApplication.appIcons.get("logoIcon"));
				if(logo_img!=null){
					stage_alert.getIcons().add(logo_img);
				}
				stage_alert.setScene(scene_alert);
				stage_alert.initOwner(primaryStage);
				stage_alert.showAndWait();
			}
			else{
				stage_alert.close();
				stage_alert=new Stage();
				stage_alert.setAlwaysOnTop(true);
				stage_alert.initModality(Modality.APPLICATION_MODAL);
				stage_alert.initStyle(StageStyle.UNDECORATED);
				Image logo_img=PAMApplication.appIcons.get("logoIcon");

				System.out.println(PAMApplication.appIcons.get("logoIcon"));
				if(logo_img!=null){
					stage_alert.getIcons().add(logo_img);
				}
				stage_alert.setScene(scene_alert);
				stage_alert.initOwner(primaryStage);
				stage_alert.showAndWait();
			}

			stage_alert.requestFocus();
			stage_alert.alwaysOnTopProperty();
		}
		try
		{
			// Runs on every start, including right after the first-run download. A failure here is
			// only logged and startup continues.
			PAMApplicationHelper.loadConfiguration();
		}
		catch(Exception e)
		{
			LOGGER.info("In PAMApplication : LoadConfig Exception: "+e.getMessage());
		}
		
		help.setVisible(false);
		dfbutton.disableProperty().setValue(true);
		mvbutton.disableProperty().setValue(true);
		fvbutton.disableProperty().setValue(true);
		rcbutton.disableProperty().setValue(true);
		userName.setPromptText("User Name");
		password.setPromptText("Password");
		// Must come before the first show(), because a stage's style cannot be changed once it has
		// been visible.
		primaryStage.initStyle(StageStyle.UNDECORATED);
		PAMApplication.primaryStage=primaryStage;
		// The main window stays hidden from here on. It is shown again only after a successful
		// login, or below when a user is already set.
		primaryStage.show();
		primaryStage.hide();
		primaryStage.setTitle("PAM Multitab Client");
		Image logoIcon=PAMApplication.appIcons.get("logoIcon");

		primaryStage.getIcons().add(logoIcon);
		try
		{
			root = createUI();
		}
		catch(Exception e)
		{
			LOGGER.info("In PAMApplication : CreateUI Exception: "+e.getMessage());
		}
		
		treeview_vbox = new VBox();
		treeview_hbox = new HBox();
		// Relies on topControls having been assigned by createUI; the view-switch row and the tree
		// holder go below whatever createUI already put there.
		topControls.getChildren().addAll(treeview_hbox, treeview_vbox);
		ImageView dvicon=new ImageView(PAMApplication.appIcons.get("defaultviewIcon"));
		dvicon.setFitHeight(20);
		dvicon.setFitWidth(20);
		ImageView mvicon=new ImageView(PAMApplication.appIcons.get("checkboxIcon"));
		ImageView fvicon=new ImageView(PAMApplication.appIcons.get("fvicon"));
		ImageView rcicon=new ImageView(PAMApplication.appIcons.get("recentIcon"));


		rcicon.setFitHeight(20);
		rcicon.setFitWidth(20);
		fvicon.setFitHeight(20);
		fvicon.setFitWidth(20);
		dfbutton.setGraphic(dvicon);
		defaultView.setGraphic(dvicon);
		mvicon.setFitHeight(20);
		mvicon.setFitWidth(20);
		myView.setGraphic(mvicon);
		favouritesView.setGraphic(fvicon);
		reconView.setGraphic(rcicon);
		mvbutton.setGraphic(mvicon);
		rcbutton.setGraphic(rcicon);
		fvbutton.setGraphic(fvicon);
		treeview_hbox.getChildren().addAll(dfbutton, mvbutton, fvbutton, rcbutton);
		dfbutton.setStyle("-fx-background-color:#222D32;-fx-border-width: 1; -fx-border-color: transparent transparent white transparent;");
		rcbutton.setStyle("-fx-background-color:#2D3A40;-fx-border-color:#222D32");
		fvbutton.setStyle("-fx-background-color:#2D3A40;-fx-border-color:#222D32");
		mvbutton.setStyle("-fx-background-color:#2D3A40;-fx-border-color:#222D32");
		// Each of the four view buttons takes a ninth of the primary screen width, e.g. 1920 px
		// gives about 213 px each.
		dfbutton.setPrefWidth(Screen.getPrimary().getBounds().getWidth()/9.0);
		mvbutton.setPrefWidth(Screen.getPrimary().getBounds().getWidth()/9.0);
		fvbutton.setPrefWidth(Screen.getPrimary().getBounds().getWidth()/9.0);
		rcbutton.setPrefWidth(Screen.getPrimary().getBounds().getWidth()/9.0);

		// Default view. Each view button sets exactly one of the four view flags, clears the
		// search text and interrupts the other views' loader threads before showing its own tree.
		dfbutton.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				clearDashBoard();
				if(overLayStageActive)
				{
					btnExpandTableView.setVisible(false);
					anim_button.setVisible(false);
				}
				mv_flag = false;
				rc_flag = false;
				df_flag = true;
				fv_flag = false;
				textField.clear();
				if(myviewTaskThread != null)
					myviewTaskThread.interrupt();
				if(favTreeViewThread != null)
					favTreeViewThread.interrupt();
				try{
					if(srchTreeviewTaskTreeviewThread != null)
					{
						if(srchTreeviewTaskTreeviewThread.isAlive())
						{
							srchTreeviewTaskTreeviewThread.interrupt();
						}
					}
				}catch(Exception e) {
					LOGGER.info("In PAMApplication : textfield ChangeListner method :"+e.getMessage());
				}

				// Rebuild the default tree from the saved copy after a search
				if(df_srch_flag)
				{
					df_srch_flag = false;
					rootNode.getChildren().clear();
					for(int i=0;i<root_temp.getChildren().size();i++)
					{
						TreeItem<String> parent_temp = new TreeItem<String>();
						parent_temp.setValue(root_temp.getChildren().get(i).getValue());
						for(int j=0;j<serviceDetails.size();j++)
						{
							if(parent_temp.getValue().equals(serviceDetails.get(j).getServiceType()))
							{
								parent_temp.getChildren().add(new TreeItem<String>(serviceDetails.get(j).getServiceDisplayName()));
							}
						}
						rootNode.getChildren().add(parent_temp);
					}
				}
				defaultView.setClosable(false);
				// The selected view button gets the darker background and a white bottom border;
				// the other three get the plain style.
				dfbutton.setStyle("-fx-background-color:#222D32;-fx-border-width: 1; -fx-border-color: transparent transparent white transparent;");
				rcbutton.setStyle("-fx-background-color:#2D3A40;-fx-border-color:#222D32");
				fvbutton.setStyle("-fx-background-color:#2D3A40;-fx-border-color:#222D32");
				mvbutton.setStyle("-fx-background-color:#2D3A40;-fx-border-color:#222D32");
				if(treeview_vbox.getChildren().size() > 0)
					treeview_vbox.getChildren().clear();
				treeview_vbox.getChildren().add(treeView);
				// In table mode the table is rebuilt for this view, unless a raise-query tree is
				// showing.
				if(!isTreeviewActive && !isRaiseQueryTreeView)
				{
					createTableView(null,defaultView,treeView);
				}
				isTreeviewActive = true;
			}
		});
		mvbutton.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				clearDashBoard();
				if(overLayStageActive)
				{
					btnExpandTableView.setVisible(false);
					anim_button.setVisible(false);
				}
				mv_flag = true;
				rc_flag = false;
				df_flag = false;
				fv_flag = false;

				textField.clear();
				try{
					if(srchTreeviewTaskTreeviewThread != null)
					{
						if(srchTreeviewTaskTreeviewThread.isAlive())
						{
							srchTreeviewTaskTreeviewThread.interrupt();
						}
					}
				}
				catch(Exception e) {
					LOGGER.info("In PAMApplication : textfield ChangeListner method :"+e.getMessage());
				}
				if(defaultViewThread != null)
					defaultViewThread.interrupt();
				if(favTreeViewThread != null)
					favTreeViewThread.interrupt();
				dfbutton.setStyle("-fx-background-color:#2D3A40;-fx-border-color:#222D32;");
				mvbutton.setStyle("-fx-background-color:#222D32;-fx-border-width: 1; -fx-border-color: transparent transparent white transparent;");
				rcbutton.setStyle("-fx-background-color:#2D3A40;-fx-border-color:#222D32 ;");
				fvbutton.setStyle("-fx-background-color:#2D3A40;-fx-border-color:#222D32 ;");

				anim_button.setTooltip(editButton_tooltip);
				// Setting onAction again replaces the previous handler, so repeated clicks on My
				// View never stack edit handlers.
				anim_button.setOnAction(new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent actionEvent) {
						// Edit mode: the maximise, hide and tab controls are locked, and My View
						// is laid out beside the default tree.
						btnMax.disableProperty().setValue(true);
						hideShowButton.disableProperty().setValue(true);
						HBox temp_hb = new HBox();
						borderPane.getChildren().clear();
						anchorPane.getChildren().add(temp_hb);
						anchorPane.getChildren().add(top);
						AnchorPane.setLeftAnchor(temp_hb, 0.0);
						AnchorPane.setRightAnchor(top, 1.0);
						top.toBack();
						temp_hb.toFront();
						borderPane.setCenter(anchorPane);
						tabPane.getSelectionModel().select(Dashboard);
						tabPane.disableProperty().setValue(true);
						anim_fag = true;
						// Fired before the view buttons are disabled below, because Button.fire()
						// does nothing on a disabled button.
						dfbutton.fire();
						dfbutton.disableProperty().setValue(true);
						mvbutton.disableProperty().setValue(true);
						fvbutton.disableProperty().setValue(true);
						rcbutton.disableProperty().setValue(true);
					dnd_flag = true;
						animButton_2 = new Button();
						ImageView animbut_imgv=new ImageView(appIcons.get("closewhite"));
						animbut_imgv.setFitHeight(20);
						animbut_imgv.setFitWidth(20);
						animButton_2.setGraphic(animbut_imgv);
						animButton_2.setCursor(Cursor.HAND);
						animButton_2.setId("captcha_refresh");
						animButton_2.setOnAction(new EventHandler<ActionEvent>() {
							@Override
							public void handle(ActionEvent event) {
								// Forces My View to be rebuilt from scratch when it is shown again
								// after editing.
								isMyViewUpdated=true;
								dnd_flag = false;
								borderPane.getChildren().clear();
								borderPane.setLeft(leftfinal);
								btnMax.disableProperty().setValue(false);
								hideShowButton.disableProperty().setValue(false);
								borderPane.setRight(top);
								anim_fag = false;
								mv_anim.setRight(null);
								// Re-enabled before mvbutton.fire() below, for the same reason: a
								// disabled button ignores fire().
								dfbutton.disableProperty().setValue(false);
								mvbutton.disableProperty().setValue(false);
								fvbutton.disableProperty().setValue(false);
								rcbutton.disableProperty().setValue(false);
								tabPane.disableProperty().setValue(false);
								VBox top_tv=new VBox();
								top_tv.getChildren().addAll(menus, srch);
								treeview_vbox.getChildren().clear();
								treeview_vbox.getChildren().add(treeView);
								topControls.getChildren().addAll(top_tv, treeview_hbox, treeview_vbox);


								topControls.setMaxWidth(primaryStage.getWidth()/2.1);
								topControls.setMinWidth(primaryStage.getWidth()/3.5);
								mvbutton.fire();
							}
						});
						if(mvd.getChildren().size() > 0)
							mvd.getChildren().clear();
						mvd.setTop(animButton_2);
						mvd.setCenter(myviewtreeView);
						// The auto-logon entry is kept out of the tree while it is being edited.
						myviewroot.getChildren().remove(auto_logon_ti);
						myviewtreeView.setPrefHeight(treeView.getHeight());
						mvd.setPrefWidth(topControls.getWidth());
						// The edit panes are pinned to the current height of top. A later resize
						// of the window does not update them.
						mvd.setPrefHeight(top.getHeight());
						mvd.setMaxHeight(top.getHeight());
						mvd.setMinHeight(top.getHeight());
						mvd.setId("treeViewTabPane");
						VBox temp_vb = new VBox();
						temp_vb.setId("treeViewTabPane");
						temp_vb.setPrefHeight(top.getHeight());
						temp_vb.setMaxHeight(top.getHeight());
						temp_vb.setMinHeight(top.getHeight());
						VBox top_tv=new VBox();
						top_tv.getChildren().addAll(menus, srch);
						temp_vb.getChildren().addAll(top_tv, treeview_hbox, treeview_vbox);
						temp_vb.setSpacing(20);
						temp_hb.getChildren().addAll(mvd, temp_vb);
						temp_vb.setMaxWidth(Screen.getPrimary().getBounds().getWidth()/3.5);
						temp_vb.setMinWidth(Screen.getPrimary().getBounds().getWidth()/3.5);
						dashb_content.setPrefHeight(top.getHeight() - top_tab.getHeight());

					}
				});
				ImageView editIcon=new ImageView(appIcons.get("editIcon"));
				editIcon.setFitHeight(20);
				editIcon.setFitWidth(20);
				anim_button.setGraphic(editIcon);
				anim_button.setCursor(Cursor.HAND);
				anim_button.setId("captcha_refresh");
				BorderPane mv_button = new BorderPane();
				mv_button.setRight(anim_button);
				mv_bpane.setId("topControls");
				mv_bpane.setTop(mv_button);
				if(isTreeviewActive)
				{


					if(myviewtreeView == null)
					{
						if(getisMyViewUpdated())
							createServiceTreeForMyView(user.getUserName());
						mv_bpane.setCenter(myviewtreeView);
						if(treeview_vbox.getChildren().size()>0)
							treeview_vbox.getChildren().clear();
						treeview_vbox.getChildren().add(mv_bpane);
						textField.clear();
						mv_flag = true; rc_flag = false; df_flag = false; fv_flag = false;
						isTreeviewActive = true;
					}
					else
					{
						// The root is cleared before the rebuild so that entries are not added
						// twice. When nothing has changed, the existing tree is shown again as it
						// is.
						if(getisMyViewUpdated()){
							myviewroot.getChildren().clear();
							createServiceTreeForMyView(user.getUserName());
						}
						mv_bpane.setCenter(myviewtreeView);
						if(treeview_vbox.getChildren().size() > 0)
							treeview_vbox.getChildren().clear();
						treeview_vbox.getChildren().add(mv_bpane);
						mv_flag = true; rc_flag = false; df_flag = false; fv_flag = false;
						isTreeviewActive = true;
					}
				}
				else
				{
					myviewsearch = false;
					createTableView(null,myView,myviewtreeView);
				}
			}
		});
		fvbutton.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				clearDashBoard();
				if(overLayStageActive)
				{
					btnExpandTableView.setVisible(false);
					anim_button.setVisible(false);
				}
				mv_flag = false; rc_flag = false; df_flag = false; fv_flag = true;
				textField.clear();
				try{
					if(srchTreeviewTaskTreeviewThread != null)
					{
						if(srchTreeviewTaskTreeviewThread.isAlive())
						{
							srchTreeviewTaskTreeviewThread.interrupt();
						}
					}
				}
				catch(Exception e) {
					LOGGER.info("In PAMApplication : textfield ChangeListner method :"+e.getMessage());
				}
				if(myviewTaskThread != null)
					myviewTaskThread.interrupt();
				if(defaultViewThread != null)
					defaultViewThread.interrupt();
				fvbutton.setStyle("-fx-background-color:#222D32;-fx-border-width: 1; -fx-border-color: transparent transparent white transparent;");
				rcbutton.setStyle("-fx-background-color:#2D3A40;-fx-border-color:#222D32 ;");
				dfbutton.setStyle("-fx-background-color:#2D3A40;-fx-border-color:#222D32 ;");
				mvbutton.setStyle("-fx-background-color:#2D3A40;-fx-border-color:#222D32 ;");
				if(isTreeviewActive){


					if(favouritestreeView == null)
					{
						if(isFavUpdated)
							createServiceTreeForFavouritesConnection(user.getUserName());
						if(treeview_vbox.getChildren().size() > 0)
							treeview_vbox.getChildren().clear();
						treeview_vbox.getChildren().add(favouritestreeView);
						mv_flag = false; rc_flag = false; df_flag = false; fv_flag = true;
						isTreeviewActive = true;
					}
					else
					{
						// Same rule as My View: favourites are rebuilt only when isFavUpdated is
						// set, after the old children are cleared.
						if(isFavUpdated){
							favouriteroot.getChildren().clear();
							createServiceTreeForFavouritesConnection(user.getUserName());
						}
						if(treeview_vbox.getChildren().size() > 0)
							treeview_vbox.getChildren().clear();
						treeview_vbox.getChildren().add(favouritestreeView);
						mv_flag = false; rc_flag = false; df_flag = false; fv_flag = true;	
						isTreeviewActive = true;
					}
				}
				else
				{
					createTableView(null,favouritesView,favouritestreeView);
				}
				
			}
		});
		rcbutton.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				clearDashBoard();
				if(overLayStageActive)
				{
					btnExpandTableView.setVisible(false);
					anim_button.setVisible(false);
				}
				mv_flag = false; rc_flag = true; df_flag = false; fv_flag = false;
				textField.clear();
				try{
					if(srchTreeviewTaskTreeviewThread != null)
					{
						if(srchTreeviewTaskTreeviewThread.isAlive())
						{
							srchTreeviewTaskTreeviewThread.interrupt();
						}
					}
				}
				catch(Exception e) {
					LOGGER.info("In PAMApplication : textfield ChangeListner method :"+e.getMessage());
				}
				dfbutton.setStyle("-fx-background-color:#2D3A40;-fx-border-color:#222D32 ;");
				rcbutton.setStyle("-fx-background-color:#222D32;-fx-border-width: 1; -fx-border-color: transparent transparent white transparent;");
				fvbutton.setStyle("-fx-background-color:#2D3A40;-fx-border-color:#222D32 ;");
				mvbutton.setStyle("-fx-background-color:#2D3A40;-fx-border-color:#222D32 ;");
				if(isTreeviewActive){

					if(recenroot == null)
					{	createServiceTreeForRecentConnection(user.getUserName());
					if(treeview_vbox.getChildren().size() > 0)
						treeview_vbox.getChildren().clear();
					treeview_vbox.getChildren().add(recontreeView);
					mv_flag = false; rc_flag = true; df_flag = false; fv_flag = false;
					isTreeviewActive = true;
					}
					else
					{
						// Recent connections are always cleared and rebuilt on each click, so the
						// list reflects the latest sessions.
						recenroot.getChildren().clear();
						createServiceTreeForRecentConnection(user.getUserName());
						if(treeview_vbox.getChildren().size() > 0)
							treeview_vbox.getChildren().clear();
						treeview_vbox.getChildren().add(recontreeView);
						mv_flag = false; rc_flag = true; df_flag = false; fv_flag = false;	
						isTreeviewActive = true;
					}
				}
				else
				{
					createTableView(null,reconView,recontreeView);
				}

			}
		});
		treeview_hbox.setPadding(new Insets(10,-6.0,10,-0.5));
		myView.setClosable(false);
		favouritesView.setClosable(false);
		reconView.setClosable(false);
		defaultView.setClosable(false);
		defaultView.setGraphic(dvicon);
		treeview_vbox.setPrefHeight(750.0);
		try
		{
			// Applies the English labels. language_GB is assigned elsewhere; if it is missing or
			// fails, the error is only logged.
			language_GB.fire();
		}
		catch(Exception e)
		{

			LOGGER.info("In PAMApplication : In start method Exception: "+e.getMessage());
		}
		// Initial size is 800 x 450. The stage is centred and not maximised.
		scene = new Scene(root, 800, 450);
		try
		{
			scene.getStylesheets().add(this.getClass().getResource("/style.css").toExternalForm());
		}
		catch(Exception ex)
		{
			LOGGER.info("In PAMApplication : StylesheetLoad Exception: "+ex.getMessage());
		}
		primaryStage.setScene(scene);
		primaryStage.setMaximized(false);
		primaryStage.centerOnScreen();

		// Closing the main window saves tag properties and ends every tab's session process before
		// the JVM exits.
		primaryStage.setOnCloseRequest(new EventHandler<WindowEvent>() {
			@Override
			public void handle(WindowEvent we) {

				PAMApplicationHelper.saveTagProps();
				PAMApplicationHelper.killTabProcesses(null,"Service session logout on appliction closed");

				System.exit(0);

			}
		});

		// Visual bounds exclude areas reserved by the OS, such as the taskbar.
		primaryScreenBounds = Screen.getPrimary().getVisualBounds();
		LOGGER.info("In PAMApplication : Out start method ");
		PAMApplication.primaryStage=primaryStage;
		WindowManager.getWindowHandle("PAM Multitab Client");
		// A user set before this point skips the login dialog. rcbutton is fired first so the
		// recent tree is built, then dfbutton leaves the default view selected.
		if(user != null)
		{
			loggedByCMD = true;
			loginStage = new Stage();
			setUpAfterSuccessfullLogin(true);
			primaryStage.show();
			rcbutton.fire(); dfbutton.fire();

		}
		else
		{
			try{
				language_GB.fire();
			}catch(Exception ex){
				LOGGER.info("In PAMApplication : start Exception: "+ex.getMessage());
			}
			showLoginDialog(scene);
		}
	}
	/**
	 * The login dialog is shown only when the domain list has loaded. Otherwise a connection error
	 * message is shown instead, owned by the dialog stage.
	 */
	private static void showLoginDialog(Scene scene) {
		LOGGER.info("In PAMApplication : In showLoginDialog method ");
		Stage stage = createLoginDialog(scene.getWindow());
		if(domainList != null)
		{
			stage.getWidth();
			stage.getHeight();
			stage.show();
		}
		else{
			messageDialog(error_label.getText(),unabletocon_label.getText(),"",stage);
		}
		LOGGER.info("In PAMApplication : Out showLoginDialog method ");
	}
	/**
	 * Always clears the password field. An unverified login goes back to the login scene; a
	 * verified one finishes setup, and an IOException from setup is only logged.
	 */
	public static void SetLoginScene(boolean verified) {
		password.setText("");
		if(!verified)
		{
			m_sceneChanger.activate("login");
		}
		else
		{
			try {
				setUpAfterSuccessfullLogin(false);
			} catch (IOException e) {
				LOGGER.info("In PAMApplication : IN SetLoginScene method Exception: "+e.getMessage());
			}
		}
	}

	
	/**
	 * Builds the undecorated login stage owned by the given window, fills the domain list and
	 * wires the header, settings and login controls. It exits the process when domainList is null.
	 */
	private static Stage createLoginDialog(Window owner) {
		// Each call to this dialog starts with loggedByCMD reset to false.
		loggedByCMD = false;
		LOGGER.info("In PAMApplication : In createLoginDialog method ");
		loginStage = new Stage();
		loginStage.initOwner(owner);
		boolean urlchangeflag = false;
		loginStage.initStyle(StageStyle.TRANSPARENT);
		loginStage.initStyle(StageStyle.UNDECORATED);
		// Downloaded configuration files are written into the working directory. This path ends in
		// the separator so file names can be appended directly.
		String location=getworkingDir()+File.separator;
		loginButton.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				// The progress loader goes at column 1, row 4 and spans four columns, which is the
				// same cell the password field occupies.
				dialogRoot.add(progressindicatorloader, 1, 4, 4, 1);
				btnMax.disableProperty().setValue(true);
				open_session.disableProperty().setValue(false);
				close_session.disableProperty().setValue(false);
				my_pref.disableProperty().setValue(false);
				view_password.disableProperty().setValue(false);
				login_flag = true;
				btnExpandTableView.setVisible(false);
				dfbutton.disableProperty().setValue(true);
				mvbutton.disableProperty().setValue(true);
				fvbutton.disableProperty().setValue(true);
				rcbutton.disableProperty().setValue(true);
				login_button_space.requestLayout();
				tabPane.disableProperty().setValue(false);
				// Failures from the login call are only logged, so the control states set above
				// stay as they are.
				try {
					loginOrCancelButtonClicked(event);
				} catch (Exception e) {
					LOGGER.info("In PAMApplication : IN login setonAction method Exception: " + e.getMessage());
				}
			}

		});
		// As the default button, Login fires when Enter is pressed anywhere in the scene.
		loginButton.setDefaultButton(true);
		loginButton.setId("commnButtonCSS");
		loginButton.setOnKeyTyped(event -> onLoginButtonKeyHighlight(event));
		loginButton.setOnKeyReleased(event -> onLoginButtonKeyReleased(event));
		loginButton.setOnMouseEntered(event -> onLoginButtonHover(event));
		loginButton.setOnMouseExited(event -> onLoginButtonNormal(event));

		domainLabel = new Label("Domain");
		domainComboBox = new ComboBox(domainOptions);
		PAMApplication domainStyleOwner = new PAMApplication();
		// The stylesheet must sit at the classpath root. If getResource finds nothing,
		// toExternalForm fails on null. The PAMApplication instance is used only to reach its
		// class.
		String domaincss = domainStyleOwner.getClass().getResource("/textfield.css").toExternalForm();
		domainComboBox.getStylesheets().add(domaincss);

		// A non-null domainList must have at least one entry, because its first domain becomes the
		// preselected value.
		if (domainList != null)
			domainComboBox.setValue(domainList.get(0).getDomainName());

		else {
			PAMApplicationHelper.saveTagProps();
			PAMApplicationHelper.killTabProcesses(null, "Service session logout on error while opening appliction.");
			LOGGER.info("In PAMApplication : Out createLoginDialog method");
			System.exit(0);
		}
		// In the locked-out state user must be non-null. The name and domain are pinned to that
		// user and only a new password can be typed.
		if (lockedOut) {
			userName.setText(user.getUserName());
			userName.setEditable(false);
			password.setText("");
			domainComboBox.setValue(user.getDomainName());
			domainComboBox.setEditable(false);
			domainComboBox.setDisable(true);
		}
		HBox nav_bar = new HBox();
		PAMApplication navStyleOwner = new PAMApplication();
		String navcssPath = navStyleOwner.getClass().getResource("/style.css").toExternalForm();
		about_us.getStylesheets().add(navcssPath);
		about_us.setId("about_us");
		about_us.setCursor(Cursor.HAND);

		about_us.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				// This empty Application exists only so getHostServices can open the about-us
				// address in the system browser.
				Application hostApp = new Application() {
					@Override
					public void start(Stage primaryStage) throws Exception {
					}
				};
				String about_us = PAMApplication.numbersFromPropertyFile.get("aboutus_url");
				hostApp.getHostServices().showDocument(about_us);
			}
		});

		settings.getStylesheets().add(navcssPath);
		settings.setId("settings_icon");
		settings.setCursor(Cursor.HAND);

		settings.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent event) {

				BorderPane header_bp = new BorderPane();
				BorderPane bottom_bp = new BorderPane();
				final Label header_label = new Label("Change Acme PAM URL");
				PAMApplication settingsStyleOwner = new PAMApplication();
				String liccss = settingsStyleOwner.getClass().getResource("/style.css").toExternalForm();
				header_label.getStylesheets().add(liccss);
				header_label.setId("header_label");

				Button close = new Button();
				try {

					ImageView close_icon = new ImageView(appIcons.get("closeWhiteIcon"));
					close.setGraphic(close_icon);
				} catch (Exception e) {
					LOGGER.info("In PAMApplication : In message dialog method Exception: " + e.getMessage());
				}
				close.getStylesheets().add(liccss);
				close.setId("captcha_refresh");
				close.setCursor(Cursor.HAND);

				close.setOnAction(new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent event) {
						stage_alert.close();
					}
				});

				// The press records where the cursor sits inside the scene, so dragging keeps it
				// at that spot. For example, a press at sceneX 40 followed by a drag to screenX
				// 540 puts the dialog at x 500.
				header_bp.setOnMousePressed(new EventHandler<MouseEvent>() {

					@Override
					public void handle(MouseEvent event) {
						xOffsetStage = event.getSceneX();
						yOffsetStage = event.getSceneY();
					}
				});
				header_bp.setOnMouseDragged(new EventHandler<MouseEvent>() {
					@Override
					public void handle(MouseEvent event) {
						stage_alert.setX(event.getScreenX() - xOffsetStage);
						stage_alert.setY(event.getScreenY() - yOffsetStage);
					}
				});
				header_bp.setLeft(header_label);
				header_bp.setRight(close);
				header_bp.getStylesheets().add(liccss);
				header_bp.setId("common_header_bp");

				Label current_url = new Label("Edit Acme PAM URL : ");
				Button saveButton = new Button("Save");
				bottom_bp.setRight(saveButton);
				bottom_bp.getStylesheets().add(liccss);
				bottom_bp.setId("common_bottom_bp");

				TextField url = new TextField();
				url.setText((String) PAMProps.get("current_pam_url"));
				url.setPrefWidth(350);
				saveButton.setPrefHeight(10);
				saveButton.getStylesheets().add(liccss);
				url.setId("urlTextField");

				GridPane PAMURLGP = new GridPane();
				PAMURLGP.getStylesheets().add(liccss);
				PAMURLGP.setId("menubox");
				PAMURLGP.setPadding(new Insets(-5, 2, 2, 8));
				PAMURLGP.setAlignment(Pos.CENTER_LEFT);
				saveButton.setId("commnButtonCSS");
				saveButton.setOnAction(new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent event) {
						// reads the URL the user entered into the text field
						String urll = url.getText();
						String url1 = urll + "/ARCOSCLIENTS/config.txt";

						try {
							// The config is downloaded and loaded before anything is saved, so a
							// URL that fails here is never written to app.properties.
							Downloader.downloadFile(url1.trim(), location, 1);
							stage_alert.close();
							PAMApplicationHelper.loadConfiguration();
						} catch (Exception e) {
							// An IOException is reported as a bad or unknown URL, and any other
							// exception as a configuration load failure. If the download itself
							// fails, the settings dialog stays open.
							if (e instanceof IOException) {
								LOGGER.info(
										"In PAMApplication : In createLoginDialog : Error downloading file from the URL"
												+ e.getMessage());
								messageDialog("Error", "You have probably entered a misformed or an unknown URL", "",
										loginStage);
								return;
							} else {
								LOGGER.info(
										"In PAMApplication : In createLoginDialog : LoadConfig Exception: " + e.getMessage());
								messageDialog("Error", getunabletoconlabel() + ", PAM Url could not be changed.", "",
										loginStage);
								return;
							}
						}	
						// The file is loaded first so every other key survives the rewrite. Only
						// current_pam_url changes, and it is stored trimmed. The path is relative
						// to the process's current directory.
						FileInputStream in;
						try {
							in = new FileInputStream("app.properties");
							PAMProps = new Properties();
							PAMProps.load(in);
							PAMProps.setProperty("current_pam_url", urll.trim());
							OutputStream otpt = new FileOutputStream("app.properties");
							PAMProps.store(otpt, null);
							otpt.close();
							in.close();
						} catch (Exception e) {
							
							stage_alert.close();
							LOGGER.info(
									"In PAMApplication : In createLoginDialog : Error saving URL" + e.getMessage());
							messageDialog("Error", "Error in saving url", "", loginStage);
							return;
						}
						stage_alert.close();
						// The login stage is hidden while the domain list is rebuilt. It is shown
						// again only when domains are available.
						loginStage.close();
						userName.clear();
						password.clear();
					
						
						// The title is refreshed here so it shows the newly saved URL.
						if (Isoffline == true) {
							loginPageTitle.setText("PAM Multitab Client -- Offline Mode");
						} else {
							loginPageTitle.setText(
									"PAM Multitab Client [" + PAMProps.get("current_pam_url") + "]");
						}

						// The combo box is emptied and refilled from domainList as it stands after
						// loadConfiguration ran. The first domain becomes the selection.
						domainComboBox.getItems().clear();
						domainComboBox.getStylesheets().add(domaincss);
						if (domainList != null) {
						try {
							// This pauses the calling thread, which here is the FX thread, for 200
							// ms before domainList is read.
							Thread.sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
							// With no domains the client cannot log in, so it saves tag
							// properties, ends tab processes and exits.
							if (domainList.isEmpty() != true) {
								for (DomainDetails item : domainList) {
									domainComboBox.getItems().add(item.getDomainName());
								}
								domainComboBox.setValue(domainList.get(0).getDomainName());
							} else {
								PAMApplicationHelper.saveTagProps();
								messageDialog(error_label.getText(),
										unabletocon_label.getText(), "", stage);
								PAMApplicationHelper.killTabProcesses(null,
										"Service session logout on error while opening appliction.");
								LOGGER.info("In PAMApplication : Out createLoginDialog method");
								System.exit(0);
							}
							// The lock on user and domain is reapplied because the combo box items
							// were just replaced.
							if (lockedOut) {
								userName.setText(user.getUserName());
								userName.setEditable(false);
								password.setText("");
								domainComboBox.setValue(user.getDomainName());
								domainComboBox.setEditable(false);
								domainComboBox.setDisable(true);
							}
							loginStage.show();
						}else {
							PAMApplicationHelper.saveTagProps();
							messageDialog(error_label.getText(), unabletocon_label.getText(), "", stage);
							PAMApplicationHelper.killTabProcesses(null, "Service session logout on error while opening appliction.");
							LOGGER.info("In PAMApplication : Out createLoginDialog method");
							System.exit(0);
						}
					}
				});
				PAMURLGP.add(current_url, 0, 0, 1, 1);
				PAMURLGP.add(url, 0, 1, 1, 1);
				PAMURLGP.setHgap(5);
				PAMURLGP.setVgap(8);

				// Since 350 is below 500, the width always ends up 500, and the dialog scene is
				// 500 by 160.
				double salength = 350;
				if (salength < 500.0)
					salength = 500.0;
				else {
					salength = 350;
				}

				BorderPane scene_bp = new BorderPane(PAMURLGP, header_bp, null, bottom_bp, null);
				Scene scene_alert = new Scene(scene_bp, salength, 160.0);

				try {

					Image logo_img = appIcons.get("logoIcon");
					System.out.println(appIcons.get("logoIcon"));

					if (logo_img != null)
						stage_alert.getIcons().add(logo_img);

				} catch (Exception e) {
					LOGGER.info("In PAMApplication : IN message dialogue method Exception: " + e.getMessage());
				}
				// Both branches build a fresh Stage because modality, style and owner can only be
				// set before a stage is first shown. If the old one is still showing, it is closed
				// first.
				if (!stage_alert.isShowing()) {
					stage_alert = new Stage();
					stage_alert.setAlwaysOnTop(true);
					stage_alert.initModality(Modality.APPLICATION_MODAL);
					stage_alert.initStyle(StageStyle.UNDECORATED);
					Image logo_img = appIcons.get("logoIcon");
					System.out.println(appIcons.get("logoIcon"));

					if (logo_img != null)
						stage_alert.getIcons().add(logo_img);

					stage_alert.setScene(scene_alert);
					stage_alert.initOwner(loginStage);
					// showAndWait blocks here until the dialog is closed.
					stage_alert.showAndWait();
				} else {
					stage_alert.close();
					stage_alert = new Stage();
					stage_alert.initModality(Modality.APPLICATION_MODAL);
					stage_alert.setAlwaysOnTop(true);
					stage_alert.initStyle(StageStyle.UNDECORATED);
					Image logo_img = appIcons.get("logoIcon");
					System.out.println(appIcons.get("logoIcon"));

					if (logo_img != null)
						stage_alert.getIcons().add(logo_img);

					stage_alert.setScene(scene_alert);
					stage_alert.initOwner(loginStage);
					stage_alert.showAndWait();
				}
				stage_alert.requestFocus();
				stage_alert.alwaysOnTopProperty();
			}
		});

		nav_bar.getChildren().addAll(about_us, settings, help);
		BorderPane nav_final = new BorderPane();

		HBox bspace = new HBox(new Label(" "));
		BorderPane header_bp = new BorderPane();
		if (Isoffline == true) {
			loginPageTitle.setText("PAM Multitab Client -- Offline Mode");
		} else {
			loginPageTitle.setText("PAM Multitab Client [" + PAMProps.get("current_pam_url") + "]");
		}
		PAMApplication headerStyleOwner = new PAMApplication();
		String headercssPath = headerStyleOwner.getClass().getResource("/style.css").toExternalForm();
		loginPageTitle.getStylesheets().add(headercssPath);
		loginPageTitle.setId("header_label");
		ImageView ARCONPAMLogo = new ImageView(appIcons.get("logoIcon"));
		ARCONPAMLogo.setFitHeight(16);
		ARCONPAMLogo.setFitWidth(16);

		loginPageTitle.setGraphic(ARCONPAMLogo);
		loginPageTitle.setPadding(new Insets(3, 0, 0, 0));
		header_bp.setLeft(loginPageTitle);
		btnCloseLoginPage = buildButton("", event -> onLogoutAndExit(event));

		Image closeIconImg = appIcons.get("closewhite");
		ImageView closeIconImgView = new ImageView(closeIconImg);

		btnCloseLoginPage.setGraphic(closeIconImgView);
		btnCloseLoginPage.setStyle("-fx-background-color: transparent;");
		btnCloseLoginPage.setId("btnClose");

		btnCloseLoginPage.setOnMouseEntered(event -> onCloseButtonMouseEntered(event));
		btnCloseLoginPage.setOnMouseExited(event -> onCloseButtonMouseExited(event));

		btnMaxLoginPage = buildButton("", event -> onMaxButtonClicked(event));
		btnMaxLoginPage.setStyle("-fx-background-color: transparent;");
		btnMinLoginPage = buildButton("", event -> onMinButtonClicked(event));
		btnMinLoginPage.setStyle("-fx-background-color: transparent;");
		Image minimizeIcon = appIcons.get("minimizeIcon");
		ImageView minimizeIconImgView = new ImageView(minimizeIcon);
		btnMinLoginPage.setGraphic(minimizeIconImgView);
		btnMinLoginPage.setId("btnMin");
		btnMinLoginPage.setOnMouseEntered(event -> onMinButtonMouseEntered(event));
		btnMinLoginPage.setOnMouseExited(event -> onMinButtonMouseExited(event));
		Image resizeIconImg = appIcons.get("maximizeIcon");
		ImageView resizeIconImgView = new ImageView(resizeIconImg);

		btnMaxLoginPage.setGraphic(resizeIconImgView);
		btnMaxLoginPage.setId("btnMax");

		btnMaxLoginPage.setOnMouseEntered(event -> onMaxButtonMouseEntered(event));
		btnMaxLoginPage.setOnMouseExited(event -> onMaxButtonMouseExited(event));

		HBox loginPageButtons = new HBox();
		loginPageButtons.getChildren().addAll(btnMinLoginPage, btnMaxLoginPage, btnCloseLoginPage);
		header_bp.setRight(loginPageButtons);
		header_bp.getStylesheets().add(headercssPath);
		header_bp.setId("header_bp");
		header_bp.setPadding(new Insets(0, 5, 0, 5));
		bspace.setPrefHeight(30);
		nav_final.setBottom(nav_bar);

		nav_final.setTop(header_bp);

		Image arcon_logo = appIcons.get("arconlogo");

		ImageView arcon_lg = new ImageView(arcon_logo);

		// Grid layout: logo at column 4 of row 0, spacer in row 1, user name in row 2, password in
		// row 4, domain in row 6 and buttons in row 7. The input rows span four columns starting
		// at column 1.
		dialogRoot.getChildren().clear();
		dialogRoot.add(arcon_lg, 4, 0, 1, 1);
		VBox spacing = new VBox(new Label(" "));
		spacing.setPrefHeight(40);
		dialogRoot.add(spacing, 1, 1);
		Application rootStyleApp = new Application() {
			@Override
			public void start(Stage primaryStage) throws Exception {
			}
		};
		// The anonymous Application only serves as a class from which to resolve /style.css.
		String rootcssPath = rootStyleApp.getClass().getResource("/style.css").toExternalForm();
		dialogRoot.getStylesheets().add(rootcssPath);
		userName.setId("userName");
		domainComboBox.setId("auth");
		dialogRoot.add(userName, 1, 2, 4, 1);
		password.setId("password");

		dialogRoot.add(password, 1, 4, 4, 1);
		domainComboBox.setPrefWidth(300);
		domainComboBox.setId("domainComboBox");
		dialogRoot.add(domainComboBox, 1, 6, 4, 1);
		Image img_thumb = appIcons.get("thumb");
		ImageView thumb_logo = new ImageView(img_thumb);

		Button thumb_login = new Button();
		thumb_login.setId("captcha_refresh");

		thumb_login.setCursor(Cursor.HAND);
		thumb_login.setId("thumb_login");
		BorderPane login_button = new BorderPane();
		login_button.setLeft(thumb_login);
		// The login button is wrapped in its own pane so the login handler can call requestLayout
		// on that pane.
		login_button_space = new BorderPane();

		VBox blank_sp = new VBox(new Label(""));
		blank_sp.setPrefHeight(0.2);
		blank_sp.setPrefWidth(0.2);

		login_button_space.setCenter(loginButton);
		login_button_space.setTop(blank_sp);
		login_button.setRight(login_button_space);
		dialogRoot.add(login_button, 1, 7, 4, 1);

		BackgroundImage bg_image = new BackgroundImage(appIcons.get("loginimage"), BackgroundRepeat.NO_REPEAT,
				BackgroundRepeat.NO_REPEAT, BackgroundPosition.DEFAULT,
				new BackgroundSize(200, 200, true, true, true, true));
		Background login_bg = new Background(bg_image);
		dialogRoot.setAlignment(Pos.CENTER);
		dialogRoot.setHgap(10);
		dialogRoot.setVgap(10);
		dialogRoot.setPadding(new Insets(25, 25, 25, 25));

		VBox vbx = new VBox(5);
		BorderPane abutUS_Settings = new BorderPane();
		VBox blank = new VBox(new Label(" "));
		blank.setPrefSize(50, 50);
		abutUS_Settings.setRight(nav_final);
		vbx.getChildren().addAll(header_bp, abutUS_Settings);

		copyright_label.getStylesheets().add(rootcssPath);
		copyright_label.setId("copyright_label");

		VBox space_left = new VBox(new Label(" "));
		VBox space_right = new VBox(new Label(" "));
		VBox space_top = new VBox(new Label(" "));
		VBox space_bottom = new VBox(new Label(" "));

		BorderPane bottom = new BorderPane(copyright_label, space_top, space_right, space_bottom, space_left);

		BorderPane login_screen = new BorderPane(dialogRoot, vbx, null, bottom, null);
		
		login_screen.setBackground(login_bg);
		Image login_icon = appIcons.get("logoIcon");
		loginStage.getIcons().add(login_icon);
		// 500 by 250 is only the scene's starting size. The stage is resized to the primary screen
		// further down.
		m_loginScene = new Scene(login_screen, 500, 250);
		// The login scene is registered with SceneChanger and activated under the key "login"
		// before it is attached to the stage.
		SceneChanger.LoadScenes(m_loginScene);
		m_sceneChanger = SceneChanger.getSceneChanger();
		m_sceneChanger.addScene("login", login_screen);
		m_sceneChanger.activate("login");
		loginStage.setScene(m_loginScene);

		Screen screen = Screen.getPrimary();
		// Visual bounds leave out taskbars and docks, so the stage fills the usable screen area
		// without covering them.
		Rectangle2D bounds = screen.getVisualBounds();
		loginStage.setX(bounds.getMinX());
		loginStage.setY(bounds.getMinY());
		loginStage.setWidth(bounds.getWidth());
		loginStage.setHeight(bounds.getHeight());
		loginStage.setOnCloseRequest(event -> handleLoginWindowClose(event));
		LOGGER.info("In PAMApplication : Out createLoginDialog method ");
		return loginStage;
	}

	protected static void showLoader() {

		ProgressIndicator pb = new ProgressIndicator();
		TilePane r = new TilePane();
		r.getChildren().add(pb);
		javafx.scene.Scene sc = new javafx.scene.Scene(r, 200, 200);

		loader_stage = new Stage();
		loader_stage.setScene(sc);
		loader_stage.initStyle(StageStyle.UNDECORATED);
	}

	public void hyperLink() {
		getHostServices().showDocument("https://vendor.example/");
	}

	private static Button buildButton(String text,
			EventHandler<ActionEvent> onAction) {
		Button btn = new Button(text);
		btn.setMinSize(35, 25);
		btn.setMaxSize(35, 25);
		btn.setOnAction(onAction);
		return btn;
	}

	public static void loginOrCancelButtonClicked(Event event) throws Exception {
		PAMApplication.LOGGER
				.info("In PAMApplication : In loginOrCancelButtonClicked method");
		if (event.getSource().toString().contains(loginButton.getText())) {
			if (!userName.getText().trim().equals("")
					&& !password.getText().trim().equals("")) {
				User loggedInuser = new User();
				loggedInuser.setUserName(userName.getText().trim());
				loggedInuser.setPassword(password.getText().trim());

				loggedInuser = ClientMachineInfo
						.getClientMachineInfo(loggedInuser);
				loggedInuser.setDomainName(domainComboBox.getValue().toString());
				if (Isoffline)
					loggedInuser = OfflineController
							.AuthenticateUser(loggedInuser);

				else if (lockedOut)
					loggedInuser = APIController
							.authenticateUserAfterLockout(loggedInuser);
				else
					loggedInuser = APIController.authenticateUser(loggedInuser);

				dialogRoot.getChildren().remove(progressindicatorloader);
				if (loggedInuser.getOTP() == null
						&& ("4".equals(loggedInuser.getFAAccessType()) || "6".equals(loggedInuser
								.getFAAccessType()))) {
					loggedInuser.setPassword("");
					password.setText("");
					PAMApplication
							.displayErrorAlert(
									"We are not able to connect to the MultiFactor Gateway. Please try again later",
									false, true);
					return;
				}
				loggedInuser.setPassword("");
				if (loggedInuser.getUserId() != null) {
					loggedInuser.setLoggedOnDate(new Date().toString());

					if (lockedOut) {
						lockedOut = false;
						PAMApplication.primaryStage.show();
						PAMApplication.loginStage.hide();
						appInBackground = false;
						appInBackgroundTime = null;
						if (tabPane.getTabs().contains(welcomeTab)) {
							tabPane.getTabs().remove(welcomeTab);
						}
					} else {
						user = loggedInuser;
						if (!user.getFAAccessType().equals("0")) {
							if (user.getFAAccessType().equals("3")) {
								Process connectorProcess = null;
								String exe = loggedInuser.getExecutable();
								String location = PAMApplication.getworkingDir()
										+ File.separator;
								String params = loggedInuser.getParams();
								String appWithArgs = "ARCOSBiometricFingerPrintAuthenticator.exe "
										+ params;
								try {
									Downloader.downloadFile(exe, location, 0);
									connectorProcess = Runtime.getRuntime()
											.exec(appWithArgs);
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								MobileTwoFAController m_twoFAController = ((MobileTwoFAController) m_sceneChanger
										.getPaneAndController("twofa")
										.getController());
								m_twoFAController.setUser(user);
								m_twoFAController.setTwoFA();
							}
						} else {
							if (validateUser())
								setUpAfterSuccessfullLogin(false);
						}
					}
				}
			} else {
				primaryStage.close();
				loginStage.show();
				displayErrorAlert(login_label.getText(), false, true);
				dialogRoot.getChildren().remove(progressindicatorloader);
			}
		} else {
			primaryStage.close();
			LOGGER.info("In PAMApplication : Out loginOrCancelButtonClicked method");
			System.exit(0);
		}
	}
	
	
	/**
	 * Builds the whole main window layout into the static borderPane and returns it. primaryStage
	 * must already be set and sized, and appIcons already filled, because widths and heights below
	 * come from the stage's current size.
	 */
	private static BorderPane createUI()throws FileNotFoundException {
		LOGGER.info("In PAMApplication : In createUI method");
		try{
			// If no strong algorithm is available, the exception is only logged and random stays
			// null.
			random = SecureRandom.getInstanceStrong();
		}catch (NoSuchAlgorithmException exp) {
			LOGGER.info("In PAMApplication : createUI Exception: " + exp.getMessage());
		}

	/**************************** UI related code starts ***************************************/

	ImageView toggleIcon = new ImageView(appIcons.get("toggleIcon"));
	Image search_service= appIcons.get("searchTextIcon");
	ImageView searchicon = new ImageView();
	searchicon.setImage(search_service);
	textField = new TextField();
	
	// This instance is only used to reach getClass().getResource. The stylesheet is resolved from
	// the classpath root as "/style.css".
	final PAMApplication styleHolder = new PAMApplication();
	textField.getStylesheets().add(styleHolder.getClass().getResource("/style.css").toExternalForm());
	textField.setId("textField");
	tftempsrch.setId("textField");
	textField.setPromptText("Search services");

	srch = new BorderPane();

	srchblnk_top = new VBox(new Label(" "));
	srchblnk_top.setId("treeViewTabPane");
	srchblnk_top.setPrefHeight(5);
	srchblnk_left = new VBox(new Label(" "));
	srchblnk_left.setId("treeViewTabPane");
	srchblnk_left.setPrefHeight(1.5);
	srchblnk_left.setPrefWidth(20);
	srchblnk_right = new VBox(new Label(" "));
	srchblnk_right.setId("treeViewTabPane");
	srchblnk_right.setPrefWidth(35);
	srchblnk_right.setPrefHeight(1.5);
	srchblnk_bottom = new VBox();

	btnExpandTableView = new Button();
	HBox hboxtree = new HBox();
	ImageView toggleIcon1 = new ImageView(appIcons.get("toggleIcon"));
	
	toggleIcon1.setFitWidth(16);
	toggleIcon1.setFitWidth(16);
	btnExpandTableView.setId("tabviewbuton");
	btnExpandTableView.setGraphic(toggleIcon1);
	Button btnToggleTableViewTreeView = new Button();
	ImageView table_viewIcons = new ImageView(appIcons.get("table_view"));
	ImageView tree_viewIcons = new ImageView(appIcons.get("tree_viewImage"));
	table_viewIcons.setFitHeight(16);
	tree_viewIcons.setFitHeight(16);
	table_viewIcons.setFitWidth(16);
	tree_viewIcons.setFitWidth(16);
	btnToggleTableViewTreeView.setId("tabviewbuton");
	btnToggleTableViewTreeView.setGraphic(table_viewIcons);
	// Holds the tab index saved on expand, so the collapse branch can reselect the same tab.
	temp_int = 0;
	btnExpandTableView.setOnAction(new EventHandler<ActionEvent>() {
		@Override
		public void handle(ActionEvent event) {
	
			// Expand runs only in table mode and only when not already expanded. The table toggle
			// and the hide/show button are disabled so the layout cannot be switched under the
			// expanded view. The current tab index is saved before Dashboard is forced.
			if (!fstv_flag && !isTreeviewActive) {
				hboxtree.setSpacing(6);
				hboxtree.setAlignment(Pos.CENTER);
				textField.setPrefWidth(383);
				textField.getStylesheets().add(styleHolder.getClass().getResource("/style.css").toExternalForm());
				textField.setId("textField");
				btnToggleTableViewTreeView.setDisable(true); //it will disable table button , when expanded.
				temp_int = tabPane.getSelectionModel().getSelectedIndex();
				tabPane.getSelectionModel().select(Dashboard);
				fstv_flag = true;
				hideShowButton.disableProperty().setValue(true);
				borderPane.getChildren().clear();
				
				borderPane.setLeft(left_mb);
				
				right_tv = new BorderPane();
				srch.setId("treeViewTabPane");
				right_tv.setId("treeViewTabPane");
				VBox top_tv = new VBox();
				top_tv.getChildren().addAll(menus, srch);
				right_tv.setTop(top_tv);
				vb.getChildren().clear();
				
				vb.getChildren().addAll(servicesLabel, tableView);
				// The view buttons shrink to a fourteenth of the screen width here. The collapse
				// branch sets them to a ninth. On a 1920 px screen that is about 137 px expanded
				// and about 213 px collapsed.
				dfbutton.setPrefWidth(Screen.getPrimary().getBounds().getWidth() / 14);
				mvbutton.setPrefWidth(Screen.getPrimary().getBounds().getWidth() / 14);
				fvbutton.setPrefWidth(Screen.getPrimary().getBounds().getWidth() / 14);
				rcbutton.setPrefWidth(Screen.getPrimary().getBounds().getWidth() / 14);
				
				right_tv.setCenter(treeview_hbox);
				right_tv.setBottom(vb);
				borderPane.setCenter(right_tv);
			} else if (!isTreeviewActive) {
				hboxtree.setSpacing(4);
				hboxtree.setAlignment(Pos.CENTER);
				textField.setPrefWidth(305);
				btnToggleTableViewTreeView.setDisable(false);  //it will enable table button , when expanded is minimized.

				hideShowButton.disableProperty().setValue(false);
				borderPane.getChildren().clear();
				fstv_flag = false;
				leftfinal.getChildren().clear();
				left.getChildren().clear();
				dfbutton.setPrefWidth(Screen.getPrimary().getBounds().getWidth() / 9);
				mvbutton.setPrefWidth(Screen.getPrimary().getBounds().getWidth() / 9);
				fvbutton.setPrefWidth(Screen.getPrimary().getBounds().getWidth() / 9);
				rcbutton.setPrefWidth(Screen.getPrimary().getBounds().getWidth() / 9);

				topControls.getChildren().clear();
				treeview_vbox.getChildren().clear();
				vb.getChildren().clear();
				vb.getChildren().addAll(servicesLabel, tableView);
				treeview_vbox.getChildren().add(vb);

				topControls.getChildren().addAll(srch, treeview_hbox, treeview_vbox);

				left_tc.getChildren().clear();
				left_tc.setCenter(topControls);
				left_tc.setTop(menus);
				left.setCenter(left_tc);
				leftfinal.setRight(left);
				leftfinal.setLeft(left_mb);
				borderPane.setLeft(leftfinal);
				borderPane.setRight(top);
				tabPane.getSelectionModel().select(temp_int);
			}	
		}
	});
	// Switches between tree and table. In tree mode the search row's right side holds only this
	// button, and the text field is 327 px wide. In table mode it holds the expand and toggle
	// buttons together, and the field gives up 22 px (305).
	btnToggleTableViewTreeView.setOnAction(new EventHandler<ActionEvent>() {
		@Override
		public void handle(ActionEvent event) {
			if (!isTreeviewActive) {
				hboxtree.setSpacing(4);
				hboxtree.setAlignment(Pos.CENTER);
				srch.setLeft(textField);
				srch.setTop(srchblnk_top);
				srch.setCenter(srchblnk_left);
				srch.setRight(btnToggleTableViewTreeView);
				srch.setBottom(null);
				textField.setPrefWidth(327);
				btnToggleTableViewTreeView.setGraphic(table_viewIcons);
				btnExpandTableView.setVisible(false);
				getTreeviewOnTableRootClick();
				isTreeviewActive = true;
			} else {
				hboxtree.getChildren().clear();
				hboxtree.setSpacing(4);
				hboxtree.setAlignment(Pos.CENTER);
				hboxtree.getChildren().addAll(btnExpandTableView, btnToggleTableViewTreeView);
				textField.setPrefWidth(305);
				srch.setLeft(textField);
				srch.setTop(srchblnk_top);
				srch.setCenter(srchblnk_left);
				srch.setRight(hboxtree);
				srch.setBottom(null);
				btnToggleTableViewTreeView.setGraphic(tree_viewIcons);
				btnExpandTableView.setVisible(true);
				createTableView(null, defaultView, treeView);	
			}
			// In overlay mode the expand button is never kept in the row. Otherwise it is removed
			// and then reinserted at index 0. JavaFX rejects the same node twice among one
			// parent's children, so the removal keeps a repeated toggle from adding a duplicate.
			if (overLayStageActive) {
				hboxtree.getChildren().remove(btnExpandTableView);
			} else {
				hboxtree.getChildren().remove(btnExpandTableView);
				hboxtree.getChildren().add(0,btnExpandTableView);
				hboxtree.setSpacing(4);
				hboxtree.setAlignment(Pos.CENTER);
			}
		}
	});

	btnExpandTableView.setOnMouseEntered(new EventHandler <Event>() {
	    @Override
	    public void handle(Event event) {
	    	btnExpandTableView.setCursor(Cursor.HAND);
	    }
	});
	
	btnToggleTableViewTreeView.setOnMouseEntered(new EventHandler <Event>() {
	    @Override
	    public void handle(Event event) {
	    	btnToggleTableViewTreeView.setCursor(Cursor.HAND);
	    }
	});
	
	hboxtree.setSpacing(4);
	hboxtree.setAlignment(Pos.CENTER);
	hboxtree.getChildren().addAll( btnToggleTableViewTreeView);
	// The window starts in tree mode. The expand button is hidden and not yet in hboxtree; the
	// toggle handler inserts it later.
	btnExpandTableView.setVisible(false);

	
	srchblnk_bottom = new VBox(new Label(" "));
	srchblnk_bottom.setId("treeViewTabPane");
	srchblnk_bottom.setPrefHeight(2.5);
	
	textField.setPrefWidth(327);
	srch.setLeft(textField);
	srch.setTop(srchblnk_top);
	srch.setCenter(srchblnk_left);
	srch.setRight(hboxtree);
	srch.setBottom(null);
	srch.setPadding(new Insets(0,-8,0,8));
	topControls = new VBox(1, srch);
	topControls.setAlignment(Pos.TOP_LEFT);
	tabPane = new TabPane();
	tabPane.setTabClosingPolicy(TabPane.TabClosingPolicy.ALL_TABS);
	
	// The listener is attached before addWelcomeTab, so any selection that method makes already
	// passes through here. While changecolor_flag or anim_fag is true, the listener does nothing
	// at all: no layout change, no stage moves, no activeTab update.
	tabPane.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Tab>() {
		@Override
		public void changed(ObservableValue<? extends Tab> ov, Tab t, Tab t1) {
			
			
			if (changecolor_flag != true && anim_fag != true) {
			try {
				if (top != null) {
					// With the sidebar pinned, only Dashboard gets the full top bar (nav buttons,
					// tab strip, window buttons, with sp as content). Any other tab keeps just
					// top_tab, because its content comes from a separate stage.
					if (tabPane.getSelectionModel().getSelectedItem().getId().equals("Dashboard") && isSideBarHidden == false) {
						tabPane.setPrefHeight(20);
						navbox.setPrefHeight(20);
						top.getChildren().clear();
						samp.setPrefHeight(20);
						top_tab.setLeft(navbox);
						top_tab.setCenter(tabPane);
						top_tab.setRight(samp);
						top.setTop(top_tab);
						top.setCenter(sp);
						dahsb_flag = true;
					} else if (isSideBarHidden == false && !tabPane.getSelectionModel().getSelectedItem().getId().equals("Dashboard")) {
						dahsb_flag = false;
						top.getChildren().clear();
						top.setTop(top_tab);
					} else if (isSideBarHidden == true && tabPane.getSelectionModel().getSelectedItem().getId().equals("Dashboard")) {
						
						dahsb_flag = true;
					} else if (isSideBarHidden == true && !tabPane.getSelectionModel().getSelectedItem().getId().equals("Dashboard")) {
						dahsb_flag = false;
					}
				 }
			} catch (NullPointerException e) {
				if (top != null) {
					if (isSideBarHidden == false) {
						top.getChildren().clear();
						top.setTop(top_tab);
					}
				}
			} catch (Exception e) {
				LOGGER.info("In PAMApplication : tabpane ChangeListner Exception: " + e.getMessage());
			}

			// activeTab keeps the previous tab when the selection becomes empty.
			if (t1 != null) {
				activeTab = t1;
			}
			// Move all tab stages off screen before showing the selected one
			for (Tab key : tabServiceStageMap.keySet()) {
				// Stages are only moved off screen, not hidden, so each one stays showing with its
				// content while out of view.
				tabServiceStageMap.get(key).getStage().setX(-5000);
				tabServiceStageMap.get(key).getStage().setY(-5000);
			}
			// Tabs without an entry in the map, such as Dashboard or a tab selected before its
			// entry is added, get assignMonitor on the main scene instead.
			if (null != t1 && tabServiceStageMap.containsKey(t1)) {
				activeStage = tabServiceStageMap.get(t1).getStage();
				reArrangeTabContent();
				// Only service tabs with a non-zero native handle get their window positioned and
				// focused.
				if (null != tabServiceStageMap.get(t1) && tabServiceStageMap.get(t1).getIsService() && tabServiceStageMap.get(t1).getAppHandle() != 0) {
					String serviceType = tabServiceStageMap.get(t1).getServiceDetails().getServiceType();
					setAppWindowPos(tabServiceStageMap.get(t1).getAppHandle(), activeStage, serviceType);
					if (t1.getUserData() != null) {
						// The tab's user data is parsed as a long and then cast to int, which
						// keeps only its low 32 bits.
						InvokeProgram.setWindowFocus((int) Long.parseLong(t1.getUserData().toString()));
					}
				}	
			} else {
				assignMonitor(scene);
			}
			}
		}
	});
	
	addWelcomeTab();
	// Drag support is added after the welcome tab exists.
	final DraggingTabPaneSupport support = new DraggingTabPaneSupport();
	support.addSupport(tabPane);
	hb = new HBox();
	Region spacer = new Region();
	spacer.getStyleClass().add("menu-bar");
	spacer.setStyle("-fx-border-width:0;");
	spacer.setVisible(false);
	
	Label labelTitle = new Label("PAM Multitab Client");
	labelTitle.getStyleClass().add("menu-bar");
	labelTitle.setStyle("-fx-padding:5px;-fx-font-weight: bold; -fx-border-width:0;");
	
	createUserMenuBar();
	fileMenu.setId("transparentBckG");
	
	menuBar.setId("menuBar");
	menuBar.getMenus().addAll(fileMenu);

	menuBar.setOnMouseEntered(new EventHandler <Event>() {
	    @Override
	    public void handle(Event event) {
	    	menuBar.setCursor(Cursor.HAND);
	    }
	});
	
	// Notification menu bar
	Button Notify = new Button("1");
	Notify.setPrefHeight(25);
	Notify.setAlignment(Pos.TOP_RIGHT); 
	Notify.setId("NotificationButton"); 
	
	Label notification_count = new Label("");
	notification_mb = new Menu();
	Image not_ls = appIcons.get("notification");
	ImageView not_la_ls = new ImageView();
	not_la_ls.setFitWidth(16);
	not_la_ls.setFitHeight(16);
	not_la_ls.setImage(not_ls);
	notification_mb.setGraphic(not_la_ls);
	notification_mb.setId("transparentBckG");
	MenuBar mb_main = new MenuBar();
	mb_main.setId("nmb");
	mb_main.getMenus().addAll(notification_mb);
	mb_main.setOnMouseEntered(new EventHandler <Event>() {
	    @Override
	    public void handle(Event event) {
	    	mb_main.setCursor(Cursor.HAND);
	    }
	});
	mb_main.setId("mb_main");
	hb.setPrefHeight(10);
	HBox hBoxNotficationIconCount = new HBox();
	Rectangle rectangle = new Rectangle();
	// The badge width is fixed once, at build time, from the count at that moment: 24 px for 1000
	// or more, 21 px otherwise.
	if(notificationCountTotal >= 1000){
		rectangle.setWidth(24);
	}else{
		rectangle.setWidth(21);
	}
	rectangle.setHeight(12);
	rectangle.setFill(Color.valueOf("#ff1f1f"));
	rectangle.setArcWidth(10);
	rectangle.setArcHeight(10);

	StackPane stackPaneNotificationCount = new StackPane();
	
	stackPaneNotificationCount.getChildren().addAll(rectangle, lbl_notificatinCount); 

	// The left margin of -21 matches the 21 px badge width. It pulls the badge back over the
	// notification icon instead of beside it.
	HBox.setMargin(stackPaneNotificationCount,new Insets(-7, 0, 1, -21));
	
	lbl_notificatinCount.setStyle("-fx-font-size: 10px ;-fx-font-weight: bold ;");
	lbl_notificatinCount.setTextFill(Color.valueOf("#eeeaea"));
	hBoxNotficationIconCount.getChildren().addAll(mb_main , stackPaneNotificationCount); 
	hBoxNotficationIconCount.setStyle("-fx-background-color: #222D32;");
	
	Image nav_left = appIcons.get("nav_left");
	ImageView nav_left_iv = new ImageView();
	nav_left_iv.setImage(nav_left);
	
	Image nav_right = appIcons.get("nav_right");
	ImageView nav_right_iv = new ImageView();
	nav_right_iv.setImage(nav_right);
	Button nav_rt = new Button();
	nav_rt.setId("nav_right");
	Button nav_lt = new Button();
	nav_lt.setId("nav_left");
	
	nav_rt.setOnMouseClicked(e -> handleRightClick(e));

	nav_lt.setOnMouseClicked(e -> handleLeftClick(e));
 
	changeLangMenuItems();
	changeLang_menu.getItems().addAll(language_JP,language_CA,language_GB, language_ARB);
	
	// These icons come from the system class loader, using paths relative to the classpath root,
	// rather than from appIcons. mailBoxWindow and the other four items must already be non-null
	// when createUI reaches this point.
	ImageView mailBoxWindowIcon = new ImageView(new Image( ClassLoader.getSystemResourceAsStream("icon/unread-message.png")));
	mailBoxWindowIcon.setFitWidth(15);
	mailBoxWindowIcon.setFitHeight(15);
	mailBoxWindow.setGraphic(mailBoxWindowIcon);
	
	ImageView passwordRequestWindowIcon = new ImageView(new Image( ClassLoader.getSystemResourceAsStream("icon/password-request.png")));
	passwordRequestWindowIcon.setFitWidth(15);
	passwordRequestWindowIcon.setFitHeight(15);
	passwordRequestWindow.setGraphic(passwordRequestWindowIcon);
	
	ImageView ticketRequestWindowIcon = new ImageView(new Image( ClassLoader.getSystemResourceAsStream("icon/ticket-request.png")));
	ticketRequestWindowIcon.setFitWidth(15);
	ticketRequestWindowIcon.setFitHeight(15);
	ticketRequestWindow.setGraphic(ticketRequestWindowIcon);
	
	ImageView passwordChangeScheduledWindowIcon = new ImageView(new Image( ClassLoader.getSystemResourceAsStream("icon/password-change-schedule.png")));
	passwordChangeScheduledWindowIcon.setFitWidth(15);
	passwordChangeScheduledWindowIcon.setFitHeight(15);
	passwordChangeScheduledWindow.setGraphic(passwordChangeScheduledWindowIcon);
	
	ImageView serviceAccessWindowIcon = new ImageView(new Image( ClassLoader.getSystemResourceAsStream("icon/access-request.png")));
	serviceAccessWindowIcon.setFitWidth(15);
	serviceAccessWindowIcon.setFitHeight(15);
	serviceAccessWindow.setGraphic(serviceAccessWindowIcon);
	
	notification_mb.getItems().addAll(mailBoxWindow, passwordRequestWindow, ticketRequestWindow,serviceAccessWindow,passwordChangeScheduledWindow);
	
	changeLang_mb.getMenus().add(changeLang_menu);
	changeLang_mb.setOnMouseEntered(new EventHandler <Event>() {
	    @Override
	    public void handle(Event event) {
	    	changeLang_mb.setCursor(Cursor.HAND);
	    }
	});
	changeLang_mb.setId("menuBar");
	changeLang_menu.setText("Change Language");

	changeLang_mb.setId("treeViewTabPane");
	changeLang_menu.setId("treeViewTabPane");

	hb.setId("treeViewTabPane");
	
	
	// The user typed a new search query
	textField.textProperty().addListener((observable, oldValue, newValue) -> handleSearchTextChange(observable, oldValue, newValue));
	Scene scene_temp = new Scene(topControls);
	
	Image edit = appIcons.get("editIcon"); 
	ImageView editServices = new ImageView();
	editServices.setImage(edit);
	editServices.setFitHeight(menuButtonSize);
	editServices.setFitWidth(menuButtonSize);
	Button editButton = new Button();
	editButton.setGraphic(editServices);
	editButton.setTooltip(editButton_tooltip);
	
	  home = new Button();
	  btn2FAActivation = new Button();
	
	Image home_ls = appIcons.get("home");
	Image btn2FAActivation_ls =appIcons.get("2FARA");
	Image userDelegation_ls = appIcons.get("user_delegation");
	Image Activity_ls=appIcons.get("my-activity");
	Image userRequatLog_ls=appIcons.get("log-request");
	Image VPNMenu_ls=appIcons.get("VPNSetting");
	
	Image rr_ls = appIcons.get("index_finger");
	ImageView homeiv_ls = new ImageView();
	ImageView btn2FAActivationiv_ls = new ImageView();
	ImageView VPNMenuiv=new ImageView();
	ImageView userDelegationiv_ls = new ImageView();
	ImageView MyActivity_ls=new ImageView();
	ImageView userRequestLogV_ls=new ImageView();
	ImageView raiser_ls = new ImageView();
	homeiv_ls.setImage(home_ls);
	btn2FAActivationiv_ls.setImage(btn2FAActivation_ls);
	userDelegationiv_ls.setImage(userDelegation_ls);
	MyActivity_ls.setImage(Activity_ls);
	userRequestLogV_ls.setImage(userRequatLog_ls);
	VPNMenuiv.setImage(VPNMenu_ls);
	raiser_ls.setImage(rr_ls);
	 
	homeiv_ls.setFitHeight(menuButtonSize);
	homeiv_ls.setFitWidth(menuButtonSize);
	btn2FAActivationiv_ls.setFitHeight(menuButtonSize);
	btn2FAActivationiv_ls.setFitWidth(menuButtonSize);
	userDelegationiv_ls.setFitHeight(menuButtonSize);
	userDelegationiv_ls.setFitWidth(menuButtonSize);
	MyActivity_ls.setFitHeight(menuButtonSize);
	MyActivity_ls.setFitWidth(menuButtonSize);
	userRequestLogV_ls.setFitHeight(menuButtonSize);
	userRequestLogV_ls.setFitWidth(menuButtonSize);
	raiser_ls.setFitHeight(menuButtonSize);
	raiser_ls.setFitWidth(menuButtonSize); 
	  home.setGraphic(homeiv_ls);
	  home.setTooltip(homeTooTip);
	  btn2FAActivation.setGraphic(btn2FAActivationiv_ls);
	  btn2FAActivation.setTooltip(TwoFAActivationTooTip);
	  
	home.setId("home");
	
	home.setOnMouseEntered(new EventHandler <Event>() {
	    @Override
	    public void handle(Event event) {
	    	home.setCursor(Cursor.HAND);
	    }
	});
	
	btn2FAActivation.setId("home");
	btn2FAActivation.setOnMouseEntered(new EventHandler <Event>() 
	{
		@Override
		public void handle(Event event) 
		{
			btn2FAActivation.setCursor(Cursor.HAND);
		}
	}); 
	// The first press fetches the current state with a Get request. A press fired after a Set
	// reuses the Set response instead, because is2FAUpdate is then true.
	btn2FAActivation.setOnAction(new EventHandler<ActionEvent>() 
	{
		@Override
		public void handle(ActionEvent event)
		{
			try
			{
				
				ImageView on_icon= new ImageView(appIcons.get("SwitchOn"));
				ImageView off_icon= new ImageView(appIcons.get("SwitchOff"));
				
				on_icon.setFitWidth(40);off_icon.setFitWidth(40);
				on_icon.setFitHeight(20);off_icon.setFitHeight(20);
				Button btnSet2FA=new Button();
				stage_alert= new Stage();
				
				JSONObject object=new JSONObject();
				
				object.put("ActionType", "Get");
				object.put("UserName", user.getUserName() );
				object.put("IsEnable", false );
				object.put("ModifiedBy",user.getUserDisplayName() );
				
				if (is2FAUpdate==false)
				{
					twoFAActivationRA=APIController.GetOrSet2FAInRA(object);
					// If the call returns null, twoFAStatus and lblInfo keep whatever values they
					// already had.
					if(twoFAActivationRA !=null)
					{
						twoFAStatus=twoFAActivationRA.IsEnable;
					    String modifiedBy=twoFAActivationRA.ModifiedBy;
					    String modifiedOn=twoFAActivationRA.ModifiedOn;
					    // A state that has never been modified is shown as enabled.
					    if(modifiedBy !=null && modifiedOn !=null)
					    {
					        lblInfo= new Label("Last modified by "+modifiedBy+" At "+modifiedOn+".");   
					    }
					    else
					    {
					        twoFAStatus =true;
					        lblInfo= new Label("Not Modified Till Now");
					    }  
					}
				} 
				// Reset so the next manual press fetches fresh state.
				is2FAUpdate=false;
				if(twoFAStatus)
				{
					btnSet2FA.setGraphic(on_icon);
				}else {
					btnSet2FA.setGraphic(off_icon);
				}
				
				btnSet2FA.setStyle("-fx-cursor: hand");
				btnSet2FA.setOnAction(new EventHandler<ActionEvent>()
				{
					@Override
					public void handle(ActionEvent event)
					{
						// Sends the opposite of the current state. The first IsEnable put is
						// replaced by the one in the if/else, because a second put on the same key
						// overwrites it.
						JSONObject object=new JSONObject();
						object.put("ActionType", "Set");
						object.put("UserName", user.getUserName() );
						object.put("IsEnable", true );
						if(twoFAStatus)
						{
							object.put("IsEnable", false );
						}else {
							object.put("IsEnable", true );
						}
											
						object.put("ModifiedBy",user.getUserDisplayName() ); 
						twoFAActivationRA = new TwoFAActivationRA(); 
						twoFAActivationRA=APIController.GetOrSet2FAInRA(object); // API CALL
						if(twoFAActivationRA !=null)
						{
							twoFAStatus=twoFAActivationRA.IsEnable;
							String modifiedBy=twoFAActivationRA.ModifiedBy;
							String modifiedOn=twoFAActivationRA.ModifiedOn;
							lblInfo= new Label("Last modified by "+modifiedBy+" At "+modifiedOn+".");   
						}
						// Marks the state as just set, hides this dialog, and fires the main
						// button to rebuild the dialog from the Set response without another Get.
						is2FAUpdate=true;
						stage_alert.hide();
						
						btn2FAActivation.fire();
					}
				});
				BorderPane header_bp = new BorderPane(); 
				
				Label header_label = new Label("2FA Activation for Restricted ARCOS");
				final PAMApplication dialogStyleHolder = new PAMApplication();
				header_label.getStylesheets().add(dialogStyleHolder.getClass().getResource("/style.css").toExternalForm());
				header_label.setId("header_label");
				
				Button close = new Button();
				
				ImageView close_icon= new ImageView(appIcons.get("closeWhiteIcon"));
				close.setGraphic(close_icon);
				close.setStyle("-fx-cursor: hand");
				close.getStylesheets().add(dialogStyleHolder.getClass().getResource("/style.css").toExternalForm());
				close.setId("captcha_refresh");
				btnSet2FA.getStylesheets().add(dialogStyleHolder.getClass().getResource("/style.css").toExternalForm());
				btnSet2FA.setId("captcha_refresh");
				close.setOnAction(new EventHandler<ActionEvent>()
				{
					@Override
					public void handle(ActionEvent event)
					{
						stage_alert.close();
					}
				});
				header_bp.setOnMousePressed(new EventHandler<MouseEvent>() {
					@Override
					public void handle(MouseEvent event) {
						xOffsetStage = event.getSceneX();
						yOffsetStage = event.getSceneY();
					}
				});
				header_bp.setOnMouseDragged(new EventHandler<MouseEvent>() {
				@Override
				public void handle(MouseEvent event) {
					stage_alert.setX(event.getScreenX() - xOffsetStage);
					stage_alert.setY(event.getScreenY() - yOffsetStage);
					}
				});
				header_bp.setLeft(header_label);
				header_bp.setRight(close);
				header_bp.setPrefHeight(20);
				header_bp.getStylesheets().add(dialogStyleHolder.getClass().getResource("/style.css").toExternalForm());
				header_bp.setId("header_bp");
				header_bp.setPadding(new Insets(5,5,5,5));
				
				HBox content =new HBox(100);
				content.setAlignment(Pos.CENTER_LEFT);
				Label center_label= lblInfo;
				center_label.setStyle("-fx-text-fill:white;");
				content.getStylesheets().add(dialogStyleHolder.getClass().getResource("/style.css").toExternalForm());
				content.setId("menubox");
				center_label.getStylesheets().add(dialogStyleHolder.getClass().getResource("/style.css").toExternalForm());
				center_label.setId("center_label");
				content.setPadding(new Insets(0,5,5,5));
				content.getChildren().addAll(center_label,btnSet2FA);
				content.setPrefHeight(90);
				center_label.setWrapText(true);				
				
				BorderPane bottom_bp = new BorderPane();
				HBox buttons_hb = new HBox();
				Button cancel = new Button("Cancel");
				cancel.setStyle("-fx-cursor: hand");
				cancel.getStylesheets().add(dialogStyleHolder.getClass().getResource("/style.css").toExternalForm());
				cancel.setId("commnButtonCSS");
				cancel.setPrefHeight(10);
				cancel.setOnAction(new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent event) {
						stage_alert.close();
					}
				});
				buttons_hb.setPadding(new Insets(5,5,5,5));
				buttons_hb.getChildren().addAll(cancel);
				buttons_hb.setSpacing(10);
				buttons_hb.getStylesheets().add(dialogStyleHolder.getClass().getResource("/style.css").toExternalForm());
				buttons_hb.setId("treeViewTabPane");
				bottom_bp.setRight(buttons_hb);
				bottom_bp.getStylesheets().add(dialogStyleHolder.getClass().getResource("/style.css").toExternalForm());
				bottom_bp.setId("header_bp");
				bottom_bp.setPrefHeight(20);
				
				// BorderPane argument order is center, top, right, bottom, left: content in the
				// center, the header on top, the buttons at the bottom.
				BorderPane scene_bp=new BorderPane(content,header_bp, null, bottom_bp, null);
				Scene scene_alert = new Scene(scene_bp, 500, 140);
				
				  // initModality, initStyle and initOwner may only be called before a stage is
				  // first shown. That is why each path configures a fresh Stage.
				  if (!stage_alert.isShowing()) { 
					  stage_alert=new Stage();
					  stage_alert.initModality(Modality.APPLICATION_MODAL);
					  stage_alert.setAlwaysOnTop(true); 
					  stage_alert.initStyle(StageStyle.UNDECORATED);
					  stage_alert.setScene(scene_alert);
					  stage_alert.initOwner(primaryStage);
					  stage_alert.show(); 
					  } else {
					  stage_alert.close();
					  stage_alert=new Stage();
					  stage_alert.initModality(Modality.APPLICATION_MODAL);
					  stage_alert.setAlwaysOnTop(true);
					  stage_alert.initStyle(StageStyle.UNDECORATED);
					  stage_alert.setScene(scene_alert);
					  stage_alert.initOwner(primaryStage);
					  stage_alert.show(); 
					  }
				
				     stage_alert.requestFocus();
				     stage_alert.alwaysOnTopProperty();
					
			} catch(Exception e) {
				LOGGER.info("2FA Activatio button: "+ e.getMessage());
				e.printStackTrace();
	 		}
			
		}
		
	});
	  

	VPNSettingsMenu = new Menu();
	
	Tooltip vpnSetting=new Tooltip("VPN Setting");
	
	final MenuItem VPNServerDetailsMenuItem = new MenuItem("VPNServerDetailsMenuItem");
	final MenuItem LOBVPNServerDetailsMenuItem = new MenuItem("LOBVPNServerDetailsMenuItem");
	VPNServerDetailsMenuItem.setText(" VPN Server Details");
	LOBVPNServerDetailsMenuItem.setText(" LOB/Profile VPN Server Details");
	VPNServerDetailsMenuItem.setId("menuItem");
	LOBVPNServerDetailsMenuItem.setId("menuItem");
	ImageView checkListIcon = new ImageView(appIcons.get("checkListIcon"));
	checkListIcon.setFitWidth(15);
	checkListIcon.setFitHeight(15);
	VPNServerDetailsMenuItem.setGraphic(checkListIcon);
	ImageView checkListIcon1 = new ImageView(appIcons.get("checkListIcon"));
	checkListIcon1.setFitWidth(15);
	checkListIcon1.setFitHeight(15);
	LOBVPNServerDetailsMenuItem.setGraphic(checkListIcon1);
	VPNSettingsMenu.setGraphic(VPNMenuiv);
	
	VPNSettingMenuBar.setTooltip(vpnSetting);
	VPNSettingMenuBar.getStyleClass().add("menuBar");
	VPNSettingsMenu.setId("transparentBckG");
	VPNSettingMenuBar.setOnMouseEntered(new EventHandler <Event>() {
	    @Override
	    public void handle(Event event) {
	    	VPNSettingMenuBar.setCursor(Cursor.HAND);
	    }
	});
	
	VPNSettingsMenu.getItems().addAll(VPNServerDetailsMenuItem,LOBVPNServerDetailsMenuItem);
	
	
	VPNSettingMenuBar.getMenus().addAll(VPNSettingsMenu);
	VPNServerDetailsMenuItem.setOnAction(new EventHandler<ActionEvent>() {
		@Override
		public void handle(ActionEvent event) 
		{
			try 
			{
				// Only one VPN server tab may be open. The check matches the tab id exactly.
				for (Tab tab : tabPane.getTabs())
				{
					if (tab.getId() != null && tab.getId().equals("VPNServerDetailsMenuItem"))
					{
						return;
					}
				}
				// Set before loader.load(), so a controller that reads PAMApplication.userID_mail
				// while initialising sees the current user.
				userID_mail = user.getUserId();
		        final String fxmlDocPath = "/fxml/VPNServer.fxml"; 
				FXMLLoader loader = new FXMLLoader(getClass().getResource(fxmlDocPath));
				VPNServerTab= new Tab("");
				VPNServerTab.setId("VPNServerDetailsMenuItem");
				VPNServerTab.setGraphic(new Label("VPN Servers"));
				VPNServerTab.getGraphic().setStyle("-fx-text-fill: black;");
				VPNServerTab.setStyle("-fx-background-color:#e1e1e1;");
				VBox root = (VBox) loader.load();
				Scene scene = new Scene(root);
				final Stage secondStage_forVPNServers = new Stage();
				secondStage_forVPNServers.initStyle(StageStyle.UNDECORATED);
				secondStage_forVPNServers.sizeToScene();
				secondStage_forVPNServers.setScene(scene);
				secondStage_forVPNServers.initOwner(primaryStage);
				// Order matters here. activeStage is set before the tab is selected, and the tab
				// is not yet in tabServiceStageMap when the selection listener runs. The listener
				// therefore neither moves the new stage off screen nor changes activeStage. The
				// map entry added below lets later selections manage this stage.
				activeStage = secondStage_forVPNServers;
				activeTab = VPNServerTab;
				tabPane.getTabs().add(VPNServerTab);
				tabPane.getSelectionModel().select(VPNServerTab);
				secondStage_forVPNServers.show();
				reArrangeTabContent();
				ServiceStage st = new ServiceStage();
				tabServiceStageMap.put(VPNServerTab, st);
				tabServiceStageMap.get(VPNServerTab).setStage(secondStage_forVPNServers);
				tabServiceStageMap.get(VPNServerTab).setIsService(false);
				VPNServerTab.setOnClosed(new EventHandler<Event>() {
					@Override
					public void handle(Event t) {
						secondStage_forVPNServers.close();
						tabPane.getTabs().remove(VPNServerTab);
					}
				});
			 
			} catch (Exception e) 
			{
				e.printStackTrace();
			}

		}
	});
	LOBVPNServerDetailsMenuItem.setOnAction(new EventHandler<ActionEvent>() {
		@Override
		public void handle(ActionEvent event) 
		{
			try 
			{
				for (Tab tab : tabPane.getTabs())
				{
					if (tab.getId() != null && tab.getId().equals("LOBVPNServerDetailsMenuItem"))
					{
						return;
					}
				}
				userID_mail = user.getUserId();
		        final String fxmlDocPath = "/fxml/LOBVPNServer.fxml"; 
				FXMLLoader loader = new FXMLLoader(getClass().getResource(fxmlDocPath));
				LOBVPNServerTab= new Tab("");
				LOBVPNServerTab.setId("LOBVPNServerDetailsMenuItem");
				LOBVPNServerTab.setGraphic(new Label("LOB VPN Servers"));
				LOBVPNServerTab.getGraphic().setStyle("-fx-text-fill: black;");
				LOBVPNServerTab.setStyle("-fx-background-color:#e1e1e1;");
				VBox root = (VBox) loader.load();
				Scene scene = new Scene(root);
				final Stage secondStage_forLOBVPNServer = new Stage();
				secondStage_forLOBVPNServer.initStyle(StageStyle.UNDECORATED);
				secondStage_forLOBVPNServer.sizeToScene();
				secondStage_forLOBVPNServer.setScene(scene);
				secondStage_forLOBVPNServer.initOwner(primaryStage);
				activeStage = secondStage_forLOBVPNServer;
				activeTab = LOBVPNServerTab;
				tabPane.getTabs().add(LOBVPNServerTab);
				tabPane.getSelectionModel().select(LOBVPNServerTab);
				secondStage_forLOBVPNServer.show();
				reArrangeTabContent();
				ServiceStage st = new ServiceStage();
				tabServiceStageMap.put(LOBVPNServerTab, st);
				tabServiceStageMap.get(LOBVPNServerTab).setStage(secondStage_forLOBVPNServer);
				tabServiceStageMap.get(LOBVPNServerTab).setIsService(false);
				LOBVPNServerTab.setOnClosed(new EventHandler<Event>() {
					@Override
					public void handle(Event t) {
						secondStage_forLOBVPNServer.close();
						tabPane.getTabs().remove(LOBVPNServerTab);
					}
				});
			 
			} catch (Exception e) 
			{
				e.printStackTrace();
			}

		}
	});
	
	btnUserDelegation =new Button();
	btnUserDelegation.setGraphic(userDelegationiv_ls);
	btnUserDelegation.setTooltip(userDelegationTooTip);
	btnUserDelegation.setId("btnUserDelegation");
	btnUserDelegation.setStyle("-fx-background-color:transparent;");
	btnUserDelegation.setOnMouseEntered(new EventHandler <Event>() {
	    @Override
	    public void handle(Event event) {
	    	btnUserDelegation.setCursor(Cursor.HAND);
	    }
	});
	btnUserDelegation.setOnAction(new EventHandler<ActionEvent>() {
		@Override
		public void handle(ActionEvent event)
		{
			try
			{
				
				for (Tab tab : tabPane.getTabs())
				{
					// This uses contains, not equals, so any open tab whose id contains
					// "Delegation" blocks opening another one.
					if (tab.getId() != null && tab.getId().contains("Delegation"))
					{
						return;
					}
				}
				userID_mail = user.getUserId();
		        final String fxmlDocPath = "/fxml/UserDelegation.fxml"; 
				FXMLLoader loader = new FXMLLoader(getClass().getResource(fxmlDocPath));
				delegationTab= new Tab("");
				delegationTab.setId("Delegation");
				delegationTab.setGraphic(new Label("Delegation"));
				delegationTab.getGraphic().setStyle("-fx-text-fill: black;");
				delegationTab.setStyle("-fx-background-color:#e1e1e1;");
				VBox root = (VBox) loader.load();
				Scene scene = new Scene(root);
				final Stage secondStage_forDelegation = new Stage();
				secondStage_forDelegation.initStyle(StageStyle.UNDECORATED);
				secondStage_forDelegation.sizeToScene();
				secondStage_forDelegation.setScene(scene);
				secondStage_forDelegation.initOwner(primaryStage);
				activeStage = secondStage_forDelegation;
				activeTab = delegationTab;
				tabPane.getTabs().add(delegationTab);
				tabPane.getSelectionModel().select(delegationTab);
				secondStage_forDelegation.show();
				reArrangeTabContent();
				ServiceStage st = new ServiceStage();
				tabServiceStageMap.put(delegationTab, st);
				tabServiceStageMap.get(delegationTab).setStage(secondStage_forDelegation);
				tabServiceStageMap.get(delegationTab).setIsService(false);
				delegationTab.setOnClosed(new EventHandler<Event>() {
					@Override
					public void handle(Event t) {
						secondStage_forDelegation.close();
						tabPane.getTabs().remove(delegationTab);
					}
				});
			 
			} catch (Exception e) 
			{
				e.printStackTrace();
			}

		}
	});
	btnMyActivity =new Button();
	btnMyActivity.setGraphic(MyActivity_ls);
	btnMyActivity.setTooltip(myActivityToolTip);
	btnMyActivity.setId("btnUserDelegation");
	btnMyActivity.setOnMouseEntered(new EventHandler <Event>() {
	    @Override
	    public void handle(Event event) {
	    	btnMyActivity.setCursor(Cursor.HAND);
	    }
	});
	btnMyActivity.setOnAction(new EventHandler<ActionEvent>() {
		@Override
		public void handle(ActionEvent event)
		{
			try
			{
				
				for (Tab tab : tabPane.getTabs())
				{
					if (tab.getId() != null && tab.getId().contains("MyActivity"))
					{
						return;
					}
				}
				userID_mail = user.getUserId();
		        final String fxmlDocPath = "/fxml/ticket.fxml"; 
				FXMLLoader loader = new FXMLLoader(getClass().getResource(fxmlDocPath));
				MyActivityTab= new Tab("");
				MyActivityTab.setId("MyActivity");
				MyActivityTab.setGraphic(new Label("My Activity"));
				MyActivityTab.getGraphic().setStyle("-fx-text-fill: black;");
				MyActivityTab.setStyle("-fx-background-color:#e1e1e1;");
				VBox root = (VBox) loader.load();
				Scene scene = new Scene(root);
				final Stage secondStage_forMyActivity = new Stage();
				secondStage_forMyActivity.initStyle(StageStyle.UNDECORATED);
				secondStage_forMyActivity.sizeToScene();
				secondStage_forMyActivity.setScene(scene);
				secondStage_forMyActivity.initOwner(primaryStage);
				activeStage = secondStage_forMyActivity;
				activeTab = MyActivityTab;
				tabPane.getTabs().add(MyActivityTab);
				tabPane.getSelectionModel().select(MyActivityTab);
				secondStage_forMyActivity.show();
				reArrangeTabContent();
				ServiceStage st = new ServiceStage();
				tabServiceStageMap.put(MyActivityTab, st);
				tabServiceStageMap.get(MyActivityTab).setStage(secondStage_forMyActivity);
				tabServiceStageMap.get(MyActivityTab).setIsService(false);
				MyActivityTab.setOnClosed(new EventHandler<Event>() {
					@Override
					public void handle(Event t) {
						secondStage_forMyActivity.close();
						tabPane.getTabs().remove(MyActivityTab);
					}
				});
			 
			} catch (Exception e) 
			{
				e.printStackTrace();
			}

		}
	});
	
	
	raise_request = new Button();
	raise_request.setGraphic(raiser_ls);
	raise_request.setTooltip(raiseRequstTooTip);
	
	raise_request.setId("raise_request");
	raise_request.setOnMouseEntered(new EventHandler <Event>() {
	    @Override
	    public void handle(Event event) {
	    	raise_request.setCursor(Cursor.HAND);
	    }
	});
	
	raise_request.setOnAction(new EventHandler<ActionEvent>() {
		@Override
		public void handle(ActionEvent event) {
			// Session actions stay disabled while a request is being raised.
			open_session.disableProperty().setValue(true);
			close_session.disableProperty().setValue(true);
			my_pref.disableProperty().setValue(true);
			view_password.disableProperty().setValue(true);
			htsflag = false;
			textField.clear();
			btnExpandTableView.setVisible(false);
		try {
			// Background tree threads are interrupted first so they do not repopulate the dashboard
			// while it is being cleared.
			if (null != defaultViewThread && defaultViewThread.isAlive()) {
				defaultViewThread.interrupt();
			}
			clearDashBoard();
			if (null != raiseRequestTreeviewThread) {
				if (raiseRequestTreeviewThread.isAlive()) {
					raiseRequestTreeviewThread.interrupt();
				}
			}
			isRaiseQueryTreeView = true;
			// Firing expand while expanded runs its collapse branch. That restores the normal left
			// column before the tree is replaced.
			if (fstv_flag == true) {
			btnExpandTableView.fire();	
			
			}
			// The default view is forced, and then all view buttons are locked until the request
			// flow ends.
			dfbutton.fire();
			dfbutton.disableProperty().setValue(true);
			mvbutton.disableProperty().setValue(true);
			fvbutton.disableProperty().setValue(true);
			rcbutton.disableProperty().setValue(true);
			treeView.getSelectionModel().clearSelection();
			clearDashBoard();
			if (!tabPane.getSelectionModel().getSelectedItem().equals(Dashboard)) {
				tabPane.getSelectionModel().select(Dashboard);
			} 
			accordion.getPanes().clear();
			accordion.getPanes().addAll(overview, raise_req);
			raise_req.requestFocus();
			// The old list is emptied and then replaced by the list returned for the current
			// IsOfflineRequest value.
			if (raiseQueryServiceTypes != null) {
				raiseQueryServiceTypes.clear();
			}
			raiseQueryServiceTypes = APIController.GetAllServiceType(user.getUserId(), IsOfflineRequest);
			// A null result means the server call failed, and the unable-to-connect message is
			// shown instead of a tree.
			if (raiseQueryServiceTypes != null) {
				treeView = getLoadingTree(rootNoderr_anim.getValue());
				if(treeview_vbox.getChildren().size()>0) {
					treeview_vbox.getChildren().clear();
				}
				treeview_vbox.getChildren().add(treeView);
				treeView.setOnMouseEntered(new EventHandler<Event>() {
					@Override
					public void handle(Event event) {
						treeView.setCursor(Cursor.HAND);
					}
				});
				raiseRequestTreeView();
			} else {
				messageDialog(error_label.getText(), unabletocon_label.getText(), "", primaryStage);

			}
		} catch (Exception e) {
			LOGGER.info("In PAMApplication :Raise Request Treeview method Exception: " + e.getMessage());
			}
		}
	});
	
	requestLogMenus = new Menu();
	requestLogMenuBar = new MenuBar();
	
	serviceAccessRequestLogWindow=new MenuItem("serviceAccessRequestLogWindow");
	ticketRequestLogWindow=new MenuItem("ticketRequestLogWindow");
	servicePasswordRequestLogWindow=new MenuItem("servicePasswordRequestLogWindow");
	
	serviceAccessRequestLogWindow.setText(" Service Access Request Pending/Log");
	servicePasswordRequestLogWindow.setText(" Service Password Request Pending/Log");
	ticketRequestLogWindow.setText(" Ticket Request Pending/Log");
	
	serviceAccessRequestLogWindow.setId("menuItem");
	servicePasswordRequestLogWindow.setId("menuItem");
	ticketRequestLogWindow.setId("menuItem");
	requestLogMenus.setGraphic(userRequestLogV_ls);
	requestLogMenuBar.setTooltip(userRequestLogTooTip);
	requestLogMenuBar.getStyleClass().add("menuBar");
	requestLogMenus.setId("transparentBckG");
	requestLogMenuBar.setOnMouseEntered(new EventHandler <Event>() {
	    @Override
	    public void handle(Event event) {
	    	requestLogMenuBar.setCursor(Cursor.HAND);
	    }
	});
	requestLogMenus.getItems().addAll(serviceAccessRequestLogWindow, servicePasswordRequestLogWindow,ticketRequestLogWindow);
	requestLogMenuBar.getMenus().addAll(requestLogMenus);

	
	
	raise_requestMenus = new Menu();
	raise_requestMenuBar = new MenuBar();
	
	offlineserviceAccessRequestWindow=new MenuItem("offlineserviceAccessRequestWindow");
	onlineserviceAccessRequestWindow=new MenuItem("onlineserviceAccessRequestWindow");
	
	onlineserviceAccessRequestWindow.setText(" Raise Service Access Request");
	offlineserviceAccessRequestWindow.setText(" Raise Service Access Request(Offline)");
	
	offlineserviceAccessRequestWindow.setId("menuItem");
	onlineserviceAccessRequestWindow.setId("menuItem");
	
	raise_requestMenus.setGraphic(raiser_ls);
	raise_requestMenuBar.setTooltip(raiseRequstTooTip);
	raise_requestMenuBar.getStyleClass().add("menuBar");
	raise_requestMenus.setId("transparentBckG");
	raise_requestMenuBar.setOnMouseEntered(new EventHandler <Event>() {
	    @Override
	    public void handle(Event event) {
	    	raise_requestMenuBar.setCursor(Cursor.HAND);
	    }
	});
	
	ImageView serviceAccessRLWindowIcon = new ImageView(appIcons.get("access-request"));
	serviceAccessRLWindowIcon.setFitWidth(15);
	serviceAccessRLWindowIcon.setFitHeight(15);
	serviceAccessRequestLogWindow.setGraphic(serviceAccessRLWindowIcon);
	
	ImageView servicePasswordRLWindowIcon = new ImageView(appIcons.get("password-request"));
	servicePasswordRLWindowIcon.setFitWidth(15);
	servicePasswordRLWindowIcon.setFitHeight(15);
	servicePasswordRequestLogWindow.setGraphic(servicePasswordRLWindowIcon);
	
	ImageView tickerRLWindowIcon = new ImageView(appIcons.get("ticket-request"));
	tickerRLWindowIcon.setFitWidth(15);
	tickerRLWindowIcon.setFitHeight(15);
	ticketRequestLogWindow.setGraphic(tickerRLWindowIcon);
	
	serviceAccessRequestLogWindow.setOnAction(new EventHandler<ActionEvent>() {
		@Override
		public void handle(ActionEvent event) {
			
			try{
				for (Tab tab : tabPane.getTabs())
				{
					if (tab.getId() != null && tab.getId().contains("serviceAccessRequestLogWindow"))
					{
						return;
					}
				}
				userID_mail = user.getUserId();
				
		        final String fxmlDocPath = "/fxml/ServiceAccessPendingLog.fxml"; 
				FXMLLoader loader = new FXMLLoader(getClass().getResource(fxmlDocPath));
				serviceAccessRequestLogTab = new Tab("");
				serviceAccessRequestLogTab.setId("serviceAccessRequestLogWindow");
				serviceAccessRequestLogTab.setGraphic(new Label("Service Access Request Pending/Log"));
				serviceAccessRequestLogTab.getGraphic().setStyle("-fx-text-fill: black;");
				serviceAccessRequestLogTab.setStyle("-fx-background-color:#e1e1e1;");
				VBox root = (VBox) loader.load();
				Scene scene = new Scene(root);
				final Stage secondStage_forDelegation = new Stage();
				secondStage_forDelegation.initStyle(StageStyle.UNDECORATED);
				secondStage_forDelegation.sizeToScene();
				secondStage_forDelegation.setScene(scene);
				secondStage_forDelegation.initOwner(primaryStage);
				activeStage = secondStage_forDelegation;
				activeTab = serviceAccessRequestLogTab;
				tabPane.getTabs().add(serviceAccessRequestLogTab);
				tabPane.getSelectionModel().select(serviceAccessRequestLogTab);
				secondStage_forDelegation.show();
				reArrangeTabContent();
				ServiceStage st = new ServiceStage();
				tabServiceStageMap.put(serviceAccessRequestLogTab, st);
				tabServiceStageMap.get(serviceAccessRequestLogTab).setStage(secondStage_forDelegation);
				tabServiceStageMap.get(serviceAccessRequestLogTab).setIsService(false);
				serviceAccessRequestLogTab.setOnClosed(new EventHandler<Event>() {
					@Override
					public void handle(Event t) {
						secondStage_forDelegation.close();
						tabPane.getTabs().remove(serviceAccessRequestLogTab);
					}
				});
			}catch(Exception e) {
				e.printStackTrace();
			}

		}
		});
		
	servicePasswordRequestLogWindow.setOnAction(new EventHandler<ActionEvent>() {
		@Override
		public void handle(ActionEvent event) {
			
			try{
				for (Tab tab : tabPane.getTabs())
				{
					if (tab.getId() != null && tab.getId().contains("servicePasswordRequestLogWindow"))
					{
						return;
					}
				}
				userID_mail = user.getUserId();
				
		        final String fxmlDocPath = "/fxml/ServicePasswordPendingLog.fxml"; 
				FXMLLoader loader = new FXMLLoader(getClass().getResource(fxmlDocPath));
				servicePasswordRequestLogTab = new Tab("");
				servicePasswordRequestLogTab.setId("servicePasswordRequestLogWindow");
				servicePasswordRequestLogTab.setGraphic(new Label("Service Password Request Pending/Log"));
				servicePasswordRequestLogTab.getGraphic().setStyle("-fx-text-fill: black;");
				servicePasswordRequestLogTab.setStyle("-fx-background-color:#e1e1e1;");
				VBox root = (VBox) loader.load();
				Scene scene = new Scene(root);
				final Stage secondStage_forDelegation = new Stage();
				secondStage_forDelegation.initStyle(StageStyle.UNDECORATED);
				secondStage_forDelegation.sizeToScene();
				secondStage_forDelegation.setScene(scene);
				secondStage_forDelegation.initOwner(primaryStage);
				activeStage = secondStage_forDelegation;
				activeTab = servicePasswordRequestLogTab;
				tabPane.getTabs().add(servicePasswordRequestLogTab);
				tabPane.getSelectionModel().select(servicePasswordRequestLogTab);
				secondStage_forDelegation.show();
				reArrangeTabContent();
				ServiceStage st = new ServiceStage();
				tabServiceStageMap.put(servicePasswordRequestLogTab, st);
				tabServiceStageMap.get(servicePasswordRequestLogTab).setStage(secondStage_forDelegation);
				tabServiceStageMap.get(servicePasswordRequestLogTab).setIsService(false);
				servicePasswordRequestLogTab.setOnClosed(new EventHandler<Event>() {
					@Override
					public void handle(Event t) {
						secondStage_forDelegation.close();
						tabPane.getTabs().remove(servicePasswordRequestLogTab);
					}
				});
			}catch(Exception e) {
				e.printStackTrace();
			}
			
		}
		});
	
	ticketRequestLogWindow.setOnAction(new EventHandler<ActionEvent>() {
		@Override
		public void handle(ActionEvent event) {
			
			try{
				for (Tab tab : tabPane.getTabs())
				{
					if (tab.getId() != null && tab.getId().contains("ticketRequestLogWindow"))
					{
						return;
					}
				}
				userID_mail = user.getUserId();
				
		        final String fxmlDocPath = "/fxml/TicketPendingLog.fxml"; 
				FXMLLoader loader = new FXMLLoader(getClass().getResource(fxmlDocPath));
				ticketRequestLogTab = new Tab("");
				ticketRequestLogTab.setId("ticketRequestLogWindow");
				ticketRequestLogTab.setGraphic(new Label("Ticket Request Pending/Log"));
				ticketRequestLogTab.getGraphic().setStyle("-fx-text-fill: black;");
				ticketRequestLogTab.setStyle("-fx-background-color:#e1e1e1;");
				VBox root = (VBox) loader.load();
				Scene scene = new Scene(root);
				final Stage secondStage_forDelegation = new Stage();
				secondStage_forDelegation.initStyle(StageStyle.UNDECORATED);
				secondStage_forDelegation.sizeToScene();
				secondStage_forDelegation.setScene(scene);
				secondStage_forDelegation.initOwner(primaryStage);
				activeStage = secondStage_forDelegation;
				activeTab = ticketRequestLogTab;
				tabPane.getTabs().add(ticketRequestLogTab);
				tabPane.getSelectionModel().select(ticketRequestLogTab);
				secondStage_forDelegation.show();
				reArrangeTabContent();
				ServiceStage st = new ServiceStage();
				tabServiceStageMap.put(ticketRequestLogTab, st);
				tabServiceStageMap.get(ticketRequestLogTab).setStage(secondStage_forDelegation);
				tabServiceStageMap.get(ticketRequestLogTab).setIsService(false);
				ticketRequestLogTab.setOnClosed(new EventHandler<Event>() {
					@Override
					public void handle(Event t) {
						secondStage_forDelegation.close();
						tabPane.getTabs().remove(ticketRequestLogTab);
					}
				});
			}catch(Exception e) {
				e.printStackTrace();
			}
			
		}
		});
	
	onlineserviceAccessRequestWindow.setOnAction(new EventHandler<ActionEvent>() {
		@Override
		public void handle(ActionEvent event) {
			
			try{
			// The flag must be set before firing, because the raise-request handler passes it to
			// GetAllServiceType. Online requests offer all three access types.
			IsOfflineRequest = false;
			access_type_cb.getItems().clear();
			access_type_cb.getItems().addAll("Permanent", "One Time", "Time Based");
			raise_request.fire();
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
	});
	
	offlineserviceAccessRequestWindow.setOnAction(new EventHandler<ActionEvent>() {
		@Override
		public void handle(ActionEvent event) {
			
			try {
			// Offline requests offer only time-based and one-time access.
			IsOfflineRequest = true;
			access_type_cb.getItems().clear();
			access_type_cb.getItems().addAll("Time Based", "One Time");
			raise_request.fire();
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	});
	SideBarMenuBox.setId("menubox");
	
	
	if (Isoffline)
		SideBarMenuBox.setStyle("-fx-background-color:#e5333a;");

	SideBarMenuBox.setPadding(new Insets(6, 5, 5, 5));

	SideBarMenuBox.setOnMouseEntered(new EventHandler <MouseEvent>() {
	    @Override
	    public void handle(MouseEvent event) {
	    	SideBarMenuBox.setCursor(Cursor.HAND);
	    }
	});
	
	hideShowButton = new Button();
	hideShowButton.setOnMouseEntered(new EventHandler <Event>() {
	    @Override
	    public void handle(Event event) {
	    	hideShowButton.setCursor(Cursor.HAND);
	    }
	});
	
	hideShowButton.setGraphic(new ImageView(appIcons.get("pin_verticle1")));
	hideShowButton.setId("treeViewTabPane");
	HBox hbox_menus = new HBox();
	spacer_cl = new Region();
	HBox.setHgrow(spacer_cl, Priority.ALWAYS);
	HBox cl_hb = new HBox();
	cl_hb.getChildren().addAll(spacer_cl);
	notif_flag = true;

	if(notif_flag){
	hbox_menus.getChildren().addAll(hBoxNotficationIconCount,hideShowButton);
	// BorderPane argument order is center, top, right, bottom, left: spacer in the center, the
	// notification and pin buttons on the right, the menu bar on the left.
	menus = new BorderPane(cl_hb, null, hbox_menus, null, menuBar);
	}else{
		hbox_menus.getChildren().add(hideShowButton);
		menus = new BorderPane(cl_hb, null, hbox_menus, null, menuBar);
	}
 
	menuBar.setPadding(new Insets(0, 0, 0, 0));
	menus.setPadding(new Insets(3, 1, 1, 0));
	menus.setId("menus");

	menus.setOnMouseEntered(e -> onMenusMouseEntered(e));
	// When the overlay is open, this button delegates to hsb_button so that one press restores the
	// pinned layout. Otherwise it unpins the sidebar: the top bar gets a hamburger button beside
	// the nav buttons, and the tab content fills the window.
	hideShowButton.setOnAction(new EventHandler<ActionEvent>() {
		@Override
		public void handle(ActionEvent event) {
			
			if (overLayStageActive) {
				hsb_button.fire();
			} else {
				isSideBarHidden = true;
				borderPane.getChildren().clear();
				BorderPane bp_temp = new BorderPane();
				HBox nav_buttons = new HBox();
				hsb_button = new Button();
				Button btn_overLay = new Button();
				hsb_button.setGraphic(new ImageView(appIcons.get("pin_horizontal1")));
				hideShowButton.setGraphic(new ImageView(appIcons.get("pin_horizontal1")));
				btn_overLay.setGraphic(new ImageView(appIcons.get("hamburger")));
				btn_overLay.setStyle("-fx-background-color: #2D3A40; -fx-cursor: hand;-fx-background-radius: 0;");
				hsb_button.setId("hsb_button");
				nav_buttons.getChildren().addAll(btn_overLay, navbox);
				// Restores the pinned layout. Both containers are cleared before leftfinal and top
				// are placed back, and any open overlay is closed.
				hsb_button.setOnAction(new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent event) {
						isSideBarHidden = false;
						if (overLayStageActive) {
							hboxtree.getChildren().remove(btnExpandTableView);
							if(!isTreeviewActive)
								hboxtree.getChildren().add(0,btnExpandTableView);
							
							}
						borderPane.getChildren().clear();
						top.getChildren().clear();
						top_tab.getChildren().clear();
						top_tab.setLeft(navbox);
						top_tab.setCenter(tabPane);
						top_tab.setRight(samp);
						top.setTop(top_tab);
						top.setCenter(sp);
						borderPane.getChildren().clear();
						borderPane.setLeft(leftfinal);
						borderPane.setRight(top);
						overLayStageActive = false;
						overLayStage.hide();
						overLayStage.close();
						anim_button.setVisible(true);
						DragResizeMod.makeResizable(topControls);
						hideShowButton.setGraphic(new ImageView(appIcons.get("pin_verticle1")));
						System.out.println("OverLay Stage Ended");
						if (!tabPane.getSelectionModel().getSelectedItem().equals(Dashboard)) {
							dahsb_flag = false;
						}
						
						
					}
				});
				btn_overLay.setOnAction(new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent event) {
						// Opens the sidebar as an always-on-top undecorated stage at the window's
						// left edge, as tall as the main window. leftfinal becomes the overlay's
						// scene content.
						if (!overLayStageActive) {
							System.out.println("OverLay Stage Started");
							overLayStageActive = true;
							// A new Stage is needed on every open, because initStyle and initOwner
							// are only allowed before the first show.
							overLayStage = new Stage();
							
							btnExpandTableView.setVisible(false);
							
							anim_button.setVisible(false);
							BorderPane brp = new BorderPane(leftfinal);
							leftfinal.setPrefHeight(primaryStage.getHeight());
							// Drag-resize handlers are removed while the sidebar floats.
							// makeResizable re-adds them whenever the overlay closes.
							topControls.setOnMousePressed(null);
							topControls.setOnMouseDragged(null);
							overLayStage.setAlwaysOnTop(true);
							overLayStage.setScene(new Scene(brp));
							overLayStage.setX(1);
							overLayStage.setY(0);
							overLayStage.initStyle(StageStyle.UNDECORATED);
							overLayStage.initOwner(primaryStage);
							overLayStage.show();
							// Losing focus closes the overlay, so a click anywhere else dismisses
							// it. The expand button reappears only in table mode.
							overLayStage.focusedProperty()
									.addListener((ChangeListener<? super Boolean>) (obs, wasFocused, isNowFocused) -> {
										if (!isNowFocused) {
											overLayStageActive = false;
											overLayStage.hide();
											overLayStage.close();
											btnExpandTableView.setVisible(false);
											anim_button.setVisible(true);
											if(!isTreeviewActive)
												btnExpandTableView.setVisible(true);
											reArrangeTabContent();
											DragResizeMod.makeResizable(topControls);
											hideShowButton.setGraphic(new ImageView(appIcons.get("pin_horizontal1")));
											System.out.println("OverLay Stage Ended");
										}
									});
						} else {
							overLayStageActive = false;
							overLayStage.hide();
							overLayStage.close();
							btnExpandTableView.setVisible(false);
							anim_button.setVisible(true);
							if(!isTreeviewActive)
								btnExpandTableView.setVisible(true);
							reArrangeTabContent();
							DragResizeMod.makeResizable(topControls);
							hideShowButton.setGraphic(new ImageView(appIcons.get("pin_horizontal1")));
							System.out.println("OverLay Stage Ended");
						}
						
					}
				});
				bp_temp.setLeft(nav_buttons);
				bp_temp.setCenter(top_tab);
				borderPane.setTop(bp_temp);
				borderPane.setCenter(sp);
				// Non-Dashboard content is re-laid out for the new, sidebar-less geometry.
				if (!tabPane.getSelectionModel().getSelectedItem().equals(Dashboard)) {
					dahsb_flag = false;
					reArrangeTabContent();
				}
			}
			}
		
	});
	
	// Built and wired like the other buttons but kept invisible.
	btnMyActivity.setVisible(false);
	
	tabPane.setOnMousePressed(new EventHandler<MouseEvent>() {
		@Override
		public void handle(MouseEvent event) {
			xOffsetStage = event.getSceneX();
			yOffsetStage = event.getSceneY();
			
		}
	});
	tabPane.setOnMouseDragged(new EventHandler<MouseEvent>() {
		@Override
		public void handle(MouseEvent event) {
			// Dragging the tab strip moves the main window only while Dashboard is selected.
			if (tabPane.getSelectionModel().getSelectedItem().equals(Dashboard) ) {
				primaryStage.setX(event.getScreenX() - xOffsetStage);
				primaryStage.setY(event.getScreenY() - yOffsetStage);
				
			}
		}
	});
	
	// Argument order is center, top, right, bottom, left. left_tc holds the search and tree column
	// with the menus above it, and left holds left_tc on its right side.
	left_tc = new BorderPane(topControls, menus, null, null, null);
	SideBarMenuBox.setSpacing(5);
	left_mb = new SplitPane(SideBarMenuBox);
	left_mb.getStyleClass().add("leftBar");
	left_mb.setPrefWidth(30);
	left = new BorderPane(null, null, left_tc, null, null);
	mvd = new BorderPane();
	mv_anim = new BorderPane(null, null, null, null, left_mb);
	leftfinal.setRight(left);
	leftfinal.setLeft(left_mb);
	
	// Window control buttons
	btnClose = buildButton("", e -> onCloseAppClicked(e));
	Image closeIconImg = appIcons.get("closewhite");
	ImageView closeIconImgView = new ImageView(closeIconImg);
	btnClose.setGraphic(closeIconImgView);
	btnClose.setStyle("-fx-background-color: #2D3A40;");
	btnClose.setId("btnClose");
	btnClose.setOnMouseEntered(e -> onBtnCloseEntered(e));
	btnClose.setOnMouseExited(e -> onBtnCloseExited(e));
	btnMax = buildButton("", e -> onBtnMaxClicked(e));
	// Maximise stays disabled from the start.
	btnMax.disableProperty().setValue(true);
	btnMax.setStyle("-fx-background-color: #2D3A40;");
	btnMin = buildButton("", e -> onBtnMinClicked(e));
	btnMin.setStyle("-fx-background-color: #2D3A40;");
	Image minimizeIcon = appIcons.get("minimizeIcon");
	ImageView minimizeIconImgView = new ImageView(minimizeIcon);
	btnMin.setGraphic(minimizeIconImgView);
	btnMin.setId("btnMin");
	btnMin.setOnMouseEntered(e -> onBtnMinEntered(e));
	btnMin.setOnMouseExited(e -> onBtnMinExited(e));
	Image resizeIconImg = appIcons.get("maximizeIcon");
	ImageView resizeIconImgView = new ImageView(resizeIconImg);
	btnMax.setGraphic(resizeIconImgView);
	btnMax.setId("btnMax");
	btnMax.setOnMouseEntered(e -> onBtnMaxEntered(e));
	btnMax.setOnMouseExited(e -> onBtnMaxExited(e));
	
	samp = new HBox();
	samp.getChildren().addAll(btnMin, btnMax, btnClose);
	samp.prefHeight(btnClose.getHeight() + 10);
	navbox = new HBox();
	navbox.getChildren().addAll(nav_lt, nav_rt);
	navbox.setPadding(new Insets(1, 2, 0, 2));
	navbox.setSpacing(3);
	navbox.setStyle("-fx-background-color:#2D3A40;");
	navbox.setId("navbox");
	top.setLeft(navbox);
	top_ap.getChildren().add(tabPane);
	top_ap.getChildren().add(samp);
	top.setCenter(top_ap);
	// The window buttons are anchored 1 px from the right and kept in front of the tab strip,
	// which is anchored at the left and drawn behind them.
	AnchorPane.setLeftAnchor(tabPane, 0.0);
	AnchorPane.setRightAnchor(samp, 1.0);
	samp.toFront();
	tabPane.toBack();
	// leftfinal is normally not laid out yet, so its width reads 0 here. For example, a 1400 px
	// stage gives top a preferred width of 1350.
	top.setPrefWidth(primaryStage.getWidth() - leftfinal.getWidth() - 50);
	AnchorPane.setLeftAnchor(leftfinal, 0.0);
	AnchorPane.setRightAnchor(top, 0.0);
	ini_lpwidth = leftfinal.getWidth();
	// The sidebar's preferred height is 200 px more than the stage height.
	leftfinal.setPrefHeight(primaryStage.getHeight() + 200);
	top.setStyle("-fx-background-color :#2D3A40;");
	top.setId("navbox");
	borderPane.setLeft(leftfinal);
	borderPane.setRight(top);
	Insets insets = new Insets(0, sideBarBorder, 0, 0);
	topControls.setId("topControls");
	topControls.setPadding(insets);
	topControls.addEventHandler(MouseEvent.MOUSE_RELEASED, e -> onSideBarResized(e));
	// The column widths come from the stage width at build time. For 1400 px, the max is 800 and
	// the min is about 466.7 + 49 = 515.7. Below roughly 206 px of stage width, the min would
	// exceed the max.
	leftpanemw = primaryStage.getWidth() / 1.75;
	tcmaxwidth = primaryStage.getWidth() / 1.75;
	tcminwidth = primaryStage.getWidth() / 3;
	topControls.setMaxWidth(tcmaxwidth);
	topControls.setMinWidth(tcminwidth + 49);
	System.out.println("Max and Min Width TC " + topControls.getMaxWidth() + " " + topControls.getMinWidth());
	// Resizing is enabled only after the min and max widths are set.
	DragResizeMod.makeResizable(topControls);
	DragResizeMod.makeResizable(leftfinal);
	// These ids replace the ones set when the buttons were created; only the last setId applies.
	btnUserDelegation.setId("menubox");
	btnMyActivity.setId("menubox");
	leftfinal.getStylesheets().add(styleHolder.getClass().getResource("/style.css").toExternalForm());
	LOGGER.info("In PAMApplication : Out createUI method");
	return borderPane;
}

    /**
     * To get the popup notification and display
     */
    public static void notificationFunction(Menu notification_mb) {
        JSONObject result = APIController.getAlertMessage();

        // Old items stay in the menu when there is no message; only the flag is cleared.
        if(result.get("Message")!=null) {
            MenuItem first = new MenuItem();
            first.setText((String)result.get("Message"));

            notification_mb.getItems().clear();
            notification_mb.getItems().addAll(first);
            notif_flag = true;
        } else {
            notif_flag = false;
        }
    }

    private static void handleLeftNavigation(MouseEvent e) {
        int current_index = tabPane.getSelectionModel().selectedIndexProperty().getValue();
        // The first tab has no left neighbour, so index 0 stays selected.
        if(current_index != 0){
            tabPane.getSelectionModel().select(current_index-1);
        }
    }

    private static void handleRightNavigation(MouseEvent e) {
        int current_index = tabPane.getSelectionModel().selectedIndexProperty().getValue();
        int max_index = tabPane.getTabs().size();
        if(current_index<max_index) {
            tabPane.getSelectionModel().select(current_index+1);
        }
    }

	public static void write(JSONArray serviceListFile) {
		JSONObject groupDetails = new JSONObject();
		JSONObject groupObject = new JSONObject();
		JSONArray mainsubGroupArray = new JSONArray();
		JSONArray mainsubGroupArray1 = new JSONArray();
		groupDetails.put("mainGroup", "group1");
		groupDetails.put("maingroupcolor", "red");
		groupDetails.put("maingroupicon", "path");
		JSONObject subGroup = new JSONObject();
		subGroup.put("name", "group1-g22");
		subGroup.put("subgroupcolor", "red");
		subGroup.put("subgroupicon", "path");
		JSONObject serviceDetails = new JSONObject();
		JSONArray serviceArray = new JSONArray();
		serviceDetails.put("servicecolor", "pink");
		serviceDetails.put("servicetypeid", "1");
		serviceDetails.put("serviceicon", "path");
		serviceDetails.put("servicename", "abc");
		serviceArray.add(serviceDetails);
		subGroup.put("services", serviceArray);
		JSONArray subGroupArray = new JSONArray();
		subGroupArray.add(subGroup);
		groupDetails.put("subgroup", subGroupArray);

		mainsubGroupArray.add(groupDetails);
		mainsubGroupArray1.add(mainsubGroupArray);
		int i; 
		int j = 0,k = 0,l = 0;
        JSONArray groupList=new JSONArray();
        // The default "group1" entry always comes first. Both branches write the same object, so
        // empty input saves only that default group.
        if(!serviceListFile.isEmpty()) {
        for( i=0;i<serviceListFile.size();i++) {
        	JSONObject obj1= (JSONObject)serviceListFile.get(i);
        	JSONArray group= (JSONArray) obj1.get("Group");
        	for( j=0;j<group.size();j++) 
        	{
        		JSONObject groupObj=(JSONObject)group.get(j);
        		JSONArray ja = (JSONArray) groupObj.get("subgroup");
        	// Groups with any other mainGroup are appended as they are. A matching group is merged
        	// into the default: subgroups not named "group1-g22" join its subgroup list.
        	if(!groupObj.get("mainGroup").equals(groupDetails.get("mainGroup"))) {
        		mainsubGroupArray.add(groupObj);
        	}
        	else {
        		for( k=0;k<ja.size();k++) {
        			JSONObject subarr = (JSONObject) ja.get(k);
        			if(!subarr.get("name").equals(subGroup.get("name"))) {
        				subGroupArray.add(subarr);
        			}
        			JSONArray servicesarr1= (JSONArray) subarr.get("services");
        			for(l=0;l<servicesarr1.size();l++) {
        				JSONObject servicesobj= (JSONObject) servicesarr1.get(l);
        				// Services from each subgroup under a matching group whose servicetypeid
        				// is not "1" are copied into the default subgroup's services.
        				if(!servicesobj.get("servicetypeid").equals(serviceDetails.get("servicetypeid"))) {
        					serviceArray.add(servicesobj);
        				}
        			}
        			
        		}
        		
        	}
        	
        	}
        	
        }
        	groupObject.put("Group", mainsubGroupArray);
        	groupList.add(groupObject);
        	
        }
    	else {
        	groupObject.put("Group", mainsubGroupArray);
        	groupList.add(groupObject);
        }
		// The view file is named per user: a user name "u1" gives "MyView/MyView_u1.json".
		String filePath = "MyView/MyView_" + userName.getText().toString() + ".json";
		// If the path fails the check, nothing is written and the caller is not told.
		if (!isInsideFolder("MyView", filePath)) {
			return;
		}
        MYVIEW.writeFile(filePath, groupList.toJSONString());
}

	/**
	 * Normalizing resolves "..", so a user name like "../x" lands outside MyView and is rejected.
	 * startsWith compares whole path components, so a sibling folder such as "MyViewX" does not
	 * count as inside. The folder itself is also rejected, and a malformed path returns false.
	 */
	private static boolean isInsideFolder(String folder, String filePath) {
		try {
			Path base = Paths.get(folder).toAbsolutePath().normalize();
			Path target = Paths.get(filePath).toAbsolutePath().normalize();
			return target.startsWith(base) && !target.equals(base);
		} catch (InvalidPathException e) {
			return false;
		}
	}

	/**
	 * This method is used to create user menu bar
	 * @throws FileNotFoundException 
	 */

	public static void createUserMenuBar() throws FileNotFoundException 
	{
		LOGGER.info("In PAMApplication : In createUserMenuBar method");
		menuBar.setId("menuBar_1");

		
		// display the user's name when a user is logged in
		if (user==null) {
			userLoginName = "";
		}else {
			userLoginName = "Welcome "+user.getUserDisplayName();
		}

		Image profile = appIcons.get("profile");

		ImageView profileView = new ImageView(profile);

		profileView.setFitWidth(15);
		profileView.setFitHeight(15);

		fileMenu.setText(userLoginName);

		Image openIcon = appIcons.get("closeIcon");
		ImageView openView = new ImageView(openIcon);
		
		openView.setFitWidth(15);
		openView.setFitHeight(15);
		openView.setId("openView");

		
		Image themeIcon = appIcons.get("theme");
		ImageView themeView = new ImageView(themeIcon);
		
		themeView.setFitWidth(15);
		themeView.setFitHeight(15);
		themeView.setId("openView");
		
		Image logoutIcon = appIcons.get("logOut");
		ImageView logoutView = new ImageView(logoutIcon);
		
		logoutView.setFitWidth(15);
		logoutView.setFitHeight(15);
		logoutView.setId("openView");
		
		Image clickIcon = appIcons.get("clickIcon");
		ImageView clickView = new ImageView(clickIcon);
		
		clickView.setFitWidth(15);
		clickView.setFitHeight(15);
		clickView.setId("openView");
		


		//change_password
		
		Image changePasswordIm = appIcons.get("changePassword");
		ImageView changePasswordIV = new ImageView(changePasswordIm);
		
		changePasswordIV.setFitHeight(15);
		changePasswordIV.setFitWidth(15);
		change_password.setGraphic(changePasswordIV);

		change_password.setOnAction(new EventHandler<ActionEvent>() 
		{
			
			@Override
			public void handle(ActionEvent arg0) 
			{
				// Guards against opening a second dialog while one is up. The dialog is
				// undecorated, so cp_flag is reset only by Cancel or by a successful change.
				if (!cp_flag) 
				{
					cp_flag=true;
					change_pass_title.setId("change_pass_title");
					// This instance is used only to locate /style.css on the classpath.
					PAMApplication stylesOwner = new PAMApplication();
					change_pass_title.getStylesheets().add(stylesOwner.getClass().getResource("/style.css").toExternalForm());
					BorderPane cp_bp_title = new BorderPane(null, null, null, null, change_pass_title);
					cp_bp_title.getStylesheets().add(stylesOwner.getClass().getResource("/style.css").toExternalForm());
					cp_bp_title.setId("treeViewTabPane");
					cp_bp_title.setPadding(new Insets(10, 10, 10, 10));

					current_password_label.setId("change_pass_title");
					current_password_label.getStylesheets().add(stylesOwner.getClass().getResource("/style.css").toExternalForm());

					new_password_label.setId("change_pass_title");
					new_password_label.getStylesheets().add(stylesOwner.getClass().getResource("/style.css").toExternalForm());


					confirm_password_label.setId("change_pass_title");
					confirm_password_label.getStylesheets().add(stylesOwner.getClass().getResource("/style.css").toExternalForm());


					ver_code_label_cp.setId("change_pass_title");
					ver_code_label_cp.getStylesheets().add(stylesOwner.getClass().getResource("/style.css").toExternalForm());

					GridPane change_password_gp = new GridPane();
					change_password_gp.add(current_password_label, 2, 1, 1, 1);
					change_password_gp.add(new_password_label, 2, 2, 1, 1);
					change_password_gp.add(confirm_password_label, 2, 3, 1, 1);
					change_password_gp.add(ver_code_label_cp, 2, 4, 1, 1);
					change_password_gp.getStylesheets().add(stylesOwner.getClass().getResource("/style.css").toExternalForm());
					change_password_gp.setId("menubox");


					final PasswordField curr_pass_tf = new PasswordField();
					curr_pass_tf.setStyle("-fx-background-color: #cccccc;-fx-text-fill: white;");
					curr_pass_tf.setPrefWidth(20);

					final PasswordField new_pass_tf = new PasswordField();
					new_pass_tf.setStyle("-fx-background-color: #cccccc;-fx-text-fill:white;");;

					final PasswordField con_pass_tf = new PasswordField();
					con_pass_tf.setStyle("-fx-background-color: #cccccc;-fx-text-fill:white;");;

					final TextField ver_code_tf = new TextField();
					ver_code_tf.setStyle("-fx-background-color: #cccccc;-fx-text-fill:white;");;

					change_password_gp.add(curr_pass_tf, 5, 1, 1, 1);
					change_password_gp.add(new_pass_tf, 5, 2, 1, 1);
					change_password_gp.add(con_pass_tf, 5, 3, 1, 1);


					Label lb = new Label("");

					VBox spacer = new VBox(lb);
					spacer.setPrefHeight(20);
					final VBox space_final = new VBox();

					space_final.getChildren().addAll(spacer, ver_code_tf);

					
					// The typed code is compared later with captcha_value.
					final PAMApplication captchaGenerator = new PAMApplication();
					imgv_cp = new ImageView(captchaGenerator.captchaImageGen());

					final Button captcha_refresh=new Button();
					ImageView refresh_cp = new ImageView(appIcons.get("refresh"));
					
					refresh_cp.setFitHeight(20);
					refresh_cp.setFitWidth(20);

					captcha_refresh.setOnAction(new EventHandler<ActionEvent>() {

						@Override
						public void handle(ActionEvent event) {
							try {
								// The box is taken out of the grid, refilled with a new image, and
								// put back in the same cell (column 5, row 4). This way the
								// verification field and refresh button keep their place.
								change_password_gp.getChildren().remove(imgv_cp_hb);
								imgv_cp = new ImageView(captchaGenerator.captchaImageGen());

								imgv_cp_hb.getChildren().clear();
								imgv_cp_hb.getChildren().addAll(space_final,imgv_cp,captcha_refresh);
								imgv_cp_hb.setSpacing(10);
								change_password_gp.add(imgv_cp_hb, 5, 4, 1, 1);
							} catch (Exception e) {
								LOGGER.info("In PAMApplication : IN captcha refresh method Exception: "+e.getMessage());
							}
						}
					});

					captcha_refresh.setGraphic(refresh_cp);

					captcha_refresh.setStyle("-fx-background-color:transparent;");
					captcha_refresh.setCursor(Cursor.HAND);

					// Assigned after the refresh handler is created. That is fine because the
					// handler reads imgv_cp_hb only when clicked, and by then it is set.
					imgv_cp_hb = new HBox();
					imgv_cp_hb.getChildren().addAll(space_final,imgv_cp,captcha_refresh);
					imgv_cp_hb.setSpacing(10);

					change_password_gp.add(imgv_cp_hb, 5, 4,1,1);

					cancel.getStylesheets().add(stylesOwner.getClass().getResource("/style.css").toExternalForm());
					cancel.setId("commnButtonCSS");


					change_password_button.getStylesheets().add(stylesOwner.getClass().getResource("/style.css").toExternalForm());
					change_password_button.setId("commnButtonCSS");		

					final BorderPane cp_buttons = new BorderPane(null, null, change_password_button, null, cancel);

					change_password_gp.setHgap(15);
					change_password_gp.setVgap(15);

					final Stage st_cp = new Stage();

					// change_password_button and cancel are static and reused each time the dialog
					// opens. setOnAction replaces the earlier handler, so each press acts on the
					// newest stage and fields.
					change_password_button.setOnAction(new EventHandler<ActionEvent>() {

						@Override
						public void handle(ActionEvent event) {
							String result = null;

							boolean oldpass_flag = false, newpass_flag = false, confpass_flag = false, captcha_flag = false;

							final UpdateUserPassword uup = new UpdateUserPassword();
							// The user name is always sent upper-cased.
							uup.setUserName(user.getUserName().toUpperCase());


							// Emptiness is judged on trimmed text, so whitespace-only counts as
							// empty, but the untrimmed text is what gets sent.
							if (!curr_pass_tf.getText().trim().equals("")) {
								uup.setOldPassword(curr_pass_tf.getText());
							} else
								oldpass_flag = true;

							if (!new_pass_tf.getText().trim().equals("")) {
								uup.setNewPassword(new_pass_tf.getText());
							} else
								newpass_flag = true;

							if (con_pass_tf.getText().trim().equals(""))
								confpass_flag = true;

							// Exact, case-sensitive match against captcha_value, with no trimming
							// of the typed code.
							if (!ver_code_tf.getText().equals(captcha_value)) {
								captcha_flag = true;

							} 

							// Checks run in a fixed order and only the first failure is reported:
							// empty fields, then new and confirm differing, then the verification
							// code. The API is called only when all three pass.
							if (oldpass_flag == false && newpass_flag == false && confpass_flag == false) {
								if (con_pass_tf.getText().equals(new_pass_tf.getText())) {
									if (captcha_flag == false) {
										result = APIController.updateUserPassword(uup);

										// A null result leaves the dialog open and cp_flag true,
										// so the user can edit the fields and try again. No
										// message is shown in that case.
										if (result != null) {
											cp_flag=false;
											// The message is owned by the dialog, so it is shown
											// before the dialog closes.
											messageDialog(inf_label.getText(), passchange_label.getText(), "",st_cp);
											st_cp.close();

										}
									} else
										messageDialog(error_label.getText(), icv_label.getText(), "",st_cp);
								} else
									messageDialog(error_label.getText(), renterpasserror_label.getText(), "",st_cp);

							} else
								messageDialog(error_label.getText(), fieldserror_label.getText(), "",st_cp);

						}
					});

					final BorderPane change_password_final = new BorderPane(change_password_gp, cp_bp_title, null, cp_buttons, null);

					cp_buttons.setStyle("-fx-background-color:#222D32;");
					cp_buttons.setPadding(new Insets(10, 10, 10, 10));

					Scene sc_cp = new Scene(change_password_final, 620, 300);
					st_cp.setScene(sc_cp);
					// Undecorated means no title-bar close. Application modal blocks the main
					// window until this one closes.
					st_cp.initStyle(StageStyle.UNDECORATED);
					st_cp.alwaysOnTopProperty();
					st_cp.initOwner(primaryStage);
					st_cp.setAlwaysOnTop(true);
					st_cp.initModality(Modality.APPLICATION_MODAL);
					st_cp.show();


					cancel.setOnAction(new EventHandler<ActionEvent>() {

						@Override
						public void handle(ActionEvent event) {
							st_cp.close();
							cp_flag = false;

						} });

				}

			}
		});
		
		Image clearCacheIm = appIcons.get("clearCache");
		ImageView clearCacheImIV = new ImageView(clearCacheIm);
		
		clearCacheImIV.setFitHeight(15);
		clearCacheImIV.setFitWidth(15);
		clearCacheImIV.setId("openView");
		Clear_Cache.setGraphic(clearCacheImIV);
		Clear_Cache.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent arg0) {
				// Refused while more than one tab is open.
				if(tabPane.getTabs().size()>1) {
					messageDialog("CLear Cache","Please Close all connections and try again!!", "",primaryStage);
					return;
				}
					
				File directory = new File(getworkingDir());
				try {
					// files of the application itself, which are kept
					String multiTabFiles[] = {"pom.xml", "config.txt", "app.properties", "ARCON.CommonPF3.dll",
							"ARCON.NetworkPF3.dll", "ARCON.PF4.dll", "ARCONAPIClient.dll", "ARCONCommonLibrary.dll",
							"ARCONPAMMultiTab.exe", "ARCONPAMMultiTab.exe.config", "ARCONPAMMultiTab.exe.new.ini",
							"ARCONPAMSecurity.dll", "ARCONPAMSecurity.exe", "ARCOSFrameworkCM.dll", "ARCOSPutty.exe",
							"ComponentPro.Common.dll", "ComponentPro.FileSystem.dll", "ComponentPro.Network.dll",
							"ComponentPro.Zip.dll", "ConnectorLog.config", "log4net.dll", "Newtonsoft.Json.dll",
							"RDP-0.0.1-SNAPSHOT-jar-with-dependencies.jar", "Renci.SshNet.dll",
							"System.Net.Http.Formatting.dll", "tag.properties"};
					List<String> multiTabFilesList = new ArrayList<String>(Arrays.asList(multiTabFiles));

					// Deletes every plain file in the working directory whose name is not in the
					// list. Subdirectories are left alone, and names must match exactly, case
					// included.
					for (File file : directory.listFiles()) {
						if (!file.isDirectory() && !multiTabFilesList.contains(file.getName())) {
							file.delete();
						}
					}
					messageDialog("CLear Cache","Cache Cleared Successfully", "",primaryStage);
				} catch (Exception e) {
					messageDialog("CLear Cache","Some files could not be deleted", "",primaryStage);
					LOGGER.info("In PAMApplication : Clear Cache method error="+e.getMessage());
				}
			}
		});
		

		logoutMenuItem.setOnAction(event -> onLogOutAndExitClicked(event));
		logoutCloseItem.setOnAction(event -> onLogOutClicked(event));

		Sync_Offline_Log.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent arg0) {
				try {
					// Runs on the FX thread, so the window does not respond until the sync
					// returns.
					String result = OfflineController.SyncOfflineLog();
					messageDialog("Info", result, "", primaryStage);
				} catch (Exception e) {
					messageDialog("SYnc Offline Log", " could not sync offline logs", "", primaryStage);
					LOGGER.info("In PAMApplication : Sync_Offline_Log method error=" + e.getMessage());
				}
			}
		});

		Sync_Offline_Data.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent arg0) {
				try {
					// sync off the FX thread, then report the outcome back on it
					new Thread() {
						String result = "";

						@Override
						public void run() {
							Boolean result1 = OfflineController.SyncOfflineData();
							if (result1) {
								result = "Data Sync completed";
							} else {
								result = "Unable to Sync Data";
							}
							// The dialog must be built on the FX thread, so the result is handed
							// back with runLater. result is assigned before this is queued.
							Platform.runLater(new Runnable() {
								@Override
								public void run() {
									messageDialog("Info", result, "", primaryStage);
								}
							});
						}
					}.start();
				} catch (Exception e) {
					messageDialog("SYnc Offline Log", " could not sync offline logs", "", primaryStage);
					LOGGER.info("In PAMApplication : Sync_Offline_Log method error=" + e.getMessage());
				}
			}
		});

		Menu themeMenu = new Menu("Theme");
		themeMenu.setStyle("-fx-cursor: hand;");
		// One item per key, and the key itself is used as the CSS text colour, so keys must be
		// valid CSS colours. HashMap order is not fixed, so item order can change between runs. An
		// empty map gives an empty menu.
		for (String key : themeColourMap.keySet()) {
			MenuItem themeMenuItem = new MenuItem(key);
			themeMenu.setStyle("-fx-cursor: hand;");
			themeMenuItem.setStyle("-fx-text-fill:" + key
					+ ";-fx-font-size:15px;-fx-font-family:'Helvetica', Arial, sans-serif;-fx-font-weight:bold;-fx-stroke: firebrick;-fx-stroke-width: 1px;-fx-cursor:hand;");
			themeMenuItem.setOnAction(event -> onThemeSelected(key, event));
			themeMenu.getItems().add(themeMenuItem);
		}

		openView.setFitHeight(15);
		openView.setFitWidth(15);
		logoutView.setFitHeight(15);
		logoutView.setFitWidth(15);
		logoutMenuItem.setGraphic(openView);
		logoutCloseItem.setGraphic(logoutView);
		themeMenu.setGraphic(themeView);
		fileMenu.setGraphic(profileView);
		LOGGER.info("In PAMApplication : Out createUserMenuBar method");
	}

	/**
	 * Resets the dashboard to placeholder text and collapses its panes. The value labels and panes
	 * are declared without a value, and createOverviewPanel runs before any of them is used.
	 */
	private static void clearDashBoard() {
		createOverviewPanel();
		lob_value.setText("Loading...");
		service_type_value.setText("Loading...");
		host_name_value.setText("Loading...");
		host_ip_value.setText("Loading...");
		user_name_value.setText("Loading...");
		domain_value.setText("Loading...");
		instance_value.setText("Loading...");
		desc_1_value.setText("Loading...");
		desc_2_value.setText("Loading...");
		desc_3_value.setText("Loading...");
		desc_4_value.setText("Loading...");
		
		header_label_tab.setText("Select a service");
		
		overview.setExpanded(false);
		preferences.setExpanded(false);
		v_password.setExpanded(false);
	}
	
	/**
	 * Applies one translation map to every localized control in place. Values are read by key and
	 * cast to String, so each value must be a string. A missing key gives null; where it is
	 * concatenated with spaces it shows as the text "null". Call it only after login and after the
	 * main window is built: user and the controls declared without an initializer (close_ses,
	 * overview, raise_req, Dashboard and others) are dereferenced here. Because it changes live
	 * scene-graph nodes, it must run on the JavaFX Application Thread.
	 */
	protected static void changeLang(JSONObject res) {
		// With arb_flag set, the two padding spaces go after the text; otherwise they go before
		// it. The four labels always carry the padding on one side only.
		if(arb_flag){
			close_ses.setText((String) res.get("closesession")+"  ");
			open_ses.setText((String) res.get("openseession")+"  ");
			my_prefer.setText((String) res.get("mypreference")+"  ");
			view_pass.setText((String) res.get("viewpassword")+"  ");
		}
		else{
		close_ses.setText("  "+(String) res.get("closesession"));
		open_ses.setText("  "+(String) res.get("openseession"));
		my_prefer.setText("  "+(String) res.get("mypreference"));
		view_pass.setText("  "+(String) res.get("viewpassword"));
		}
		overview.setText((String) res.get("OverView"));
		lob_label.setText((String) res.get("LOB"));
		host_name.setText((String) res.get("hostname"));
		host_ip.setText((String) res.get("hostIp"));
		user_name.setText((String) res.get("username"));
		domain.setText((String) res.get("domain"));
		instance.setText((String) res.get("instance"));
		desc_1.setText((String) res.get("description1"));
		desc_2.setText((String) res.get("description2"));
		desc_3.setText((String) res.get("description3"));
		desc_4.setText((String) res.get("description4"));
		
		raise_req.setText((String) res.get("RaiseRequest"));
		config_com.setText((String) res.get("cfgCommands"));
		access_type_label.setText((String) res.get("accesstype"));
		rr_desc_label.setText((String) res.get("description"));
		ref_type_label.setText((String) res.get("refrencetype"));
		ref_det_label.setText((String) res.get("referencedetail"));
		rr_ver_code_label.setText((String) res.get("verificationcode"));
		submit.setText((String) res.get("submit"));
		reset.setText((String) res.get("reset"));

		preferences.setText((String) res.get("mypreference"));
		icon_upload_label.setText((String) res.get("icon_upload_label"));
		rename_service_label.setText((String) res.get("rename_service_label"));
		description_label.setText((String) res.get("description_label"));
		file_path_label.setText((String) res.get("file_path_label"));
		color_label.setText((String) res.get("color_label"));

		v_password.setText((String) res.get("viewpassword"));	
		ver_code_label.setText((String) res.get("verificationcode"));
		view_on_label.setText((String) res.get("viewon"));
		vp_desc_label.setText((String) res.get("description"));	

		editButton_tooltip.setText((String) res.get("editButton_tooltip"));
		treetotable_tooltip.setText((String) res.get( "treetotable_tooltip"));
		logoutMenuItem.setText((String) res.get( "logoutAndExit"));
		logoutCloseItem.setText((String) res.get( "logout"));
		// Keys are looked up verbatim, so spellings such as "passoword" here and "openseession"
		// above must match the map's keys exactly.
		change_password .setText((String) res.get( "passoword"));
		addToMyview .setText((String) res.get( "addToMyview"));
		connect.setText((String) res.get( "connect"));
		focus.setText((String) res.get( "focus"));
		disconnect.setText((String) res.get( "disconnect"));
		reconnect .setText((String) res.get( "reconnect"));
		logoff .setText((String) res.get( "logoff"));
		favourite_menuitem.setText((String) res.get( "favourite_menuitem"));
		rename.setText((String) res.get( "rename"));
		// Overwrites the text set from "mypreference" earlier in this method, so "preferences" is
		// what the pane finally shows.
		preferences.setText((String) res.get( "preferences"));
		view_pwd.setText((String) res.get( "view_pwd"));		

		// user must be non-null here; it stays null until it is assigned elsewhere, and calling
		// this earlier throws NullPointerException.
		fileMenu.setText((String) res.get("userLoginName")+" "+user.getUserDisplayName());
		
		changeLang_menu.setText((String) res.get("changeLang_menu")+" ");

		view_on_cb.setText((String) res.get("view_on_cb"));

		open_hr_label.setText((String) res.get( "open_hr_label"));
		open_hr_tflabel.setText((String) res.get( "open_hr_tflabel"));
		access_dur_label.setText((String) res.get( "access_dur_label"));
		access_per_label.setText((String) res.get( "access_per_label"));
		hour_label.setText((String) res.get( "hour_label"));
		min_label.setText((String) res.get( "min_label"));
		time_label.setText((String) res.get( "time_label"));

		change_pass_title.setText((String) res.get( "change_pass_title"));
		current_password_label.setText((String) res.get( "current_password_label"));
		new_password_label.setText((String) res.get( "new_password_label"));
		confirm_password_label.setText((String) res.get( "confirm_password_label"));	
		ver_code_label_cp.setText((String) res.get( "ver_code_label_cp"));


		my_view_label.setText((String) res.get( "my_view_label"));
		serv_dup_lb.setText((String) res.get( "serv_dup_lb"));
		error_label.setText((String) res.get( "error_label"));
		
		// The same "submit" and "reset" entries feed several buttons, so changing one entry
		// renames all of them.
		ver_submit.setText((String) res.get( "submit"));
		rr_submit.setText((String) res.get( "submit"));
		ver_reset.setText((String) res.get( "reset"));
		rr_reset.setText((String) res.get( "reset"));	
		
		change_password_button.setText((String) res.get( "change_pass_title"));
		cancel.setText((String) res.get( "cancel"));

		loginButton.setText((String) res.get( "login"));
		about_us.setText((String) res.get( "about_us"));
		help.setText((String) res.get( "help"));
		
		userName.setPromptText((String) res.get( "username"));
		password.setPromptText((String) res.get( "password"));
		
		copyright_label.setText((String) res.get( "copyright_label"));
		inf_label.setText((String) res.get( "inf_label"));
		passchange_label.setText((String) res.get( "passchange_label"));
		renterpasserror_label.setText((String) res.get( "renterpasserror_label"));
		success_label.setText((String) res.get( "success_label"));
		sww_label.setText((String) res.get( "sww_label"));
		icv_label.setText((String) res.get( "icv_label"));
		fieldserror_label.setText((String) res.get( "fieldserror_label"));
		servdup_label.setText((String) res.get( "servdup_label"));
		cis_label.setText((String) res.get( "cis_label"));
		nsp_label.setText((String) res.get( "nsp_label"));
		warning_label.setText((String) res.get( "warning_label"));
		alfolder_label.setText((String) res.get( "alfolder_label"));
		alerror_label1.setText((String) res.get( "alerror_label1"));
		alerror_label2.setText((String) res.get( "alerror_label2"));

		serverror_label.setText((String) res.get( "serverror_label"));
		foldsel_error.setText((String) res.get( "foldsel_error"));

		foldnameerror_label.setText((String) res.get( "foldnameerror_label"));

		folexistserror_label.setText((String) res.get( "folexistserror_label"));
		rooterror_label.setText((String) res.get( "rooterror_label"));
		fis_label.setText((String) res.get( "fis_label"));
		cdr_label.setText((String) res.get( "cdr_label"));	
		ns_label.setText((String) res.get( "ns_label"));

		suucessrr_label.setText((String) res.get( "suucessrr_label"));
		prefsuccess_label.setText((String) res.get( "prefsuccess_label"));

		conf_label.setText((String) res.get( "conf_label"));
		closetabs_label.setText((String) res.get( "closetabs_label"));

		del_label.setText((String) res.get( "del_label"));
		login_label.setText((String) res.get( "login_label"));
		tagexists_label.setText((String) res.get( "tagexists_label"));

		invserv_label.setText((String) res.get( "invserv_label"));
		alrconerror_label.setText((String) res.get( "alrconerror_label"));
		eowl_label.setText((String) res.get( "eowl_label"));
		unabletocon_label.setText((String) res.get( "unabletocon_label"));
		gserror_label.setText((String) res.get( "gserror_label"));			

		puttyopenerror_label.setText((String) res.get( "puttyopenerror_label"));

		sshhosterror_label1.setText((String) res.get( "sshhosterror_label1"));
		sshhosterror_label2.setText((String) res.get( "sshhosterror_label2"));

		rdperror_label1.setText((String) res.get( "rdperror_label1"));

		naoerror_label.setText((String) res.get( "naoerror_label"));

		confloaderror_label.setText((String) res.get( "confloaderror_label"));
		
		tooltip_close.setText((String) res.get( "tooltip_close"));
		tooltip_min.setText((String) res.get( "tooltip_min"));
		tooltip_resize.setText((String) res.get( "tooltip_resize"));
		toolTip_conn.setText((String) res.get( "toolTip_conn"));
		movehere.setText((String) res.get( "movehere"));
		addnewfolder.setText((String) res.get( "addnewfolder"));
		
		rootNode.setValue((String) res.get( "defvtable_title"));
		rootNoderr_anim.setValue((String) res.get( "rr_title"));
		rootNode_anim.setValue((String) res.get( "defvtable_title"));
		
		favouriteroot.setValue((String) res.get( "favouriteroot"));
		recenroot.setValue((String) res.get( "recenroot"));
		myviewroot.setValue((String) res.get( "myviewroot"));
		
		service_type.setText((String) res.get( "service_type"));
		
		// rebuild the table view currently shown so it picks up the new texts
		if(!isTreeviewActive && !isRaiseQueryTreeView && !anim_fag){
			treeview_vbox.getChildren().clear();
			// Only one view is rebuilt. df_flag wins over rc_flag, which wins over fv_flag, and My
			// View is the fallback when none is set. The box is cleared first so the rebuilt table
			// replaces the old one instead of being appended.
			if(df_flag==true){
				createTableView(null,defaultView,treeView);
				
			}else if(rc_flag==true){
				createTableView(null,reconView,recontreeView);

			}else if(fv_flag==true){
				createTableView(null,favouritesView,favouritestreeView);
			}else{
				// The My View table is rebuilt unfiltered, so any search state from before the
				// language change is dropped.
				myviewsearch =false;
				createTableView(null,myView,myviewtreeView);
			}
		}
		ok.setText((String) res.get( "create"));
		addnewfolder_label.setText((String) res.get( "addnewfolder"));
		pss_label.setText((String) res.get( "pss_label"));	
		// Must run after myviewroot is set above, because the popup root copies its
		// already-translated value.
		mvpopuproot.setValue(myviewroot.getValue());
		prefrences.setText((String) res.get( "preferences"));	
		
		// The menu item toggles between mark and unmark, so its text follows favmark_flag rather
		// than always using "favourite_menuitem".
		if(!favmark_flag){
		favourite_menuitem.setText((String) res.get( "favourite_menuitem"));
		}
		else{
			favourite_menuitem.setText((String) res.get( "markasunfav"));
		}
		// Both texts are cached so later mark or unmark toggles use the current language without
		// another lookup.
		markFv=(String) res.get( "favourite_menuitem");
		removeFv=(String) res.get( "markasunfav");
		addMenuItem.setText((String) res.get( "addMenuItem"));
		// Overwrites the "create" text set on ok above, so the button ends up showing the "ok"
		// entry.
		ok.setText((String) res.get( "ok"));
		// A new Label is created on each call and replaces the previous graphic, so the style has
		// to be reapplied to that new label every time.
		Dashboard.setGraphic(new Label((String) res.get( "dashboard")));
		Dashboard.getGraphic().setStyle("-fx-text-fill: black;");	
		auto_logon_ti.setValue((String) res.get( "auto_logon_ti"));	
		autoLogOn.setText((String) res.get( "auto_logon_ti"));	
		// Must be set before the copy below. While the raise-request tree is shown, the
		// "defvtable_title" set on rootNode earlier is replaced by this title.
		rootNoderr_anim.setValue((String) res.get( "rr_title"));
		if(isRaiseQueryTreeView){
			rootNode.setValue(rootNoderr_anim.getValue());
		}
		createFolderMyview.setText("Create New Folder"); 
		removeService.setText((String) res.get( "removeService"));
		autoUnLogOn.setText((String) res.get( "autoUnLogOn"));	
		servicesLabel1.setText((String) res.get( "servicesLabel1"));
		prefFilePathNotFound.setText((String) res.get( "prefFilePathNotFound"));
		// Copies the text set a few lines earlier from "addnewfolder", so both controls always
		// show the same wording.
		addnewfolder_label.setText(addnewfolder.getText());
		
		refreshTreeView.setText((String) res.get( "refreshTreeView"));
		refreshDefaultTreeView.setText((String) res.get( "refreshTreeView"));
		
		// The prompt is refreshed only while no hour is chosen; a selected value is left
		// untouched.
		if(timepicker_hr_viewpwd.getValue() == null){
			timepicker_hr_viewpwd.setPromptText((String) res.get( "hour_label"));
		}
		
		if(timepicker_min_viewpwd.getValue() == null){
			timepicker_min_viewpwd.setPromptText((String) res.get( "min_label"));
		}
		
		oklabel.setText((String) res.get( "ok"));

	}
	
	/**
	 * Closes the given stage. A null stage throws NullPointerException.
	 */
	public static void  exitpopupcp(Stage st_cp){
		st_cp.close();
		
	}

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

	public static TreeView<String> getDefaultViewTreeView(String searchTxt) {
		rootNode.getChildren().clear();
		if (!searchTxt.equals("") && searchTxt != null) {
			String[] ind_words = searchTxt.split("\\s");
			serviceDetails = configurationDetails.getServiceType();

			// Any word may match (OR). Each word adds only the first service whose display name
			// contains it, case-sensitively, so a service matched by two words appears twice.
			for (String w : ind_words) {
				for (ServiceDetails serviceDetail : serviceDetails) {
					if (serviceDetail.getServiceDisplayName().contains(w)) {
						rootNode.getChildren().add(new TreeItem<>(serviceDetail.getServiceDisplayName()));
						break;
					}
				}
			}

		} else
			createServiceTreeForUser(searchText);
		treeView.setRoot(rootNode);
		return treeView;
	}

	public static void getMyViewTreeView(String oldsearch, String searchText, int flag) {
		myviewroot.getChildren().clear();
		String[] ind_words = searchText.split("\\s");

		List<MyViewTreeDetails> myviewarray = getMainGroup(user.getUserName());
		List<String> result = new ArrayList<>();
		if (!searchText.equals("") && searchText != null) {

			if (myviewarray != null || myviewarray.size() > 0) {
				for (int i = 0; i < myviewarray.size(); i++) {
					int check = 0;
					for (String w : ind_words) {
						// Matching is case-insensitive in effect, and only entries of type "1" can
						// count.
						if ((myviewarray.get(i).getName().contains(w)
								|| myviewarray.get(i).getName().toLowerCase().contains(w)
								|| myviewarray.get(i).getName().toLowerCase().contains(w.toLowerCase()))
								&& myviewarray.get(i).getType().equals("1"))
							check++;
					}
					// Every word must match (AND). For example, "db prod" splits into 2 words, so
					// a name is listed only when check reaches 2. Two spaces in a row produce an
					// empty word, which every name contains.
					if (check == ind_words.length)
						result.add(myviewarray.get(i).getName());

				}
			}

			for (int u = 0; u < result.size(); u++) {
				myviewroot.getChildren().add(new TreeItem<>(result.get(u)));
			}
			myviewtreeView.setRoot(myviewroot);

		} else
			createServiceTreeForMyView(user.getUserName());
	}

	public static void getRecenConTreeView(String oldsearch, String searchText, int flag) {
		reconsrchflag = true;
		Number k;
		JSONArray recentConnectionarray = readRecentConnectionFile(user.getUserName());

		List<String> recentConncetionServiceList = new ArrayList<String>();
		String[] ind_words = searchText.split("\\s");
		// The property must hold an integer; parseInt throws NumberFormatException otherwise.
		k = Integer.parseInt(numbersFromPropertyFile.get("numberofRecent_connection"));

		Integer numberOfrecentConnections = (Integer) k;

		recenroot.getChildren().clear();

		// Index of the oldest entry to keep; this local hides the static count field.
		int count = (recentConnectionarray.size() - numberOfrecentConnections);

		// Walks from the newest entry, at the end of the array, backwards and stops below count.
		// With 12 entries and a limit of 10, count is 2 and i runs from 11 down to 2, giving 10
		// names, newest first. With fewer entries than the limit, count is negative, so every
		// entry is read.
		for (int i = (recentConnectionarray.size() - 1); i >= 0 && i != count - 1; i--) {
			JSONObject obj1 = (JSONObject) recentConnectionarray.get(i);
			String servicename = (String) obj1.get("servicename");
			recentConncetionServiceList.add(servicename);
		}

		// A search of a single space is treated like an empty one and rebuilds the full recent
		// tree.
		if (!searchText.equals("") && searchText != null && !searchText.equals(" ")) {

			sysOut(reconsrchflag + "=======");

			if (recentConncetionServiceList != null && recentConncetionServiceList.size() != 0) {
				try {

					for (int i = 0; i < recentConncetionServiceList.size(); i++) {

						int check = 0;
						for (String w : ind_words) {

							if (recentConncetionServiceList.get(i).contains(w)
									|| recentConncetionServiceList.get(i).toLowerCase().contains(w)
									|| recentConncetionServiceList.get(i).toLowerCase().contains(w.toLowerCase()))
								check++;
						}
						if (check == ind_words.length)
							recenroot.getChildren().add(new TreeItem<>((recentConncetionServiceList.get(i))));

					}
				} catch (Exception e) {
					LOGGER.info("In PAMApplication : getReconTreeView method error=" + e.getMessage());
				}
			}
			LOGGER.info("In PAMApplication : In getRecenConTreeView method");
			sysOut("getRecenConTreeView searchText:" + searchText + " flag:" + flag);
			recontreeView.setRoot(recenroot);
			recontreeView.setId("RecentCon");
			recenroot.setExpanded(true);
			recontreeView.scrollTo(100);

		} else {
			reconsrchflag = false;

			sysOut(reconsrchflag + "=======");
			createServiceTreeForRecentConnection(user.getUserName());
		}
		LOGGER.info("In PAMApplication : Out getReconTreeView method");
	}

	private static TreeView<String> getTreeView(String searchText, int flag) {
		rootNode.setExpanded(true);
		// Replaced on each build, so the map only holds services from the current serviceDetails.
		serviceDisplayNameServiceDetailsMap = new HashMap<>();
		if (flag == 1) {
			rootNode.getChildren().clear();
		}
		int count = 0;
		int count2 = 0;
		sysOut("Loading list started");
		// The order of the type nodes follows the grouping map, not the order of serviceDetails.
		Map<String, List<ServiceDetails>> studlistGrouped = serviceDetails.stream()
				.collect(Collectors.groupingBy(w -> w.getServiceType()));
		sysOut("Loading list map created");
		studlistGrouped.forEach((key, value) -> {
			TreeItem depNode = new TreeItem<>(key);
			// creating one leaf per service under its service type node
			for (ServiceDetails serviceDetail : value) {
				// The leaf shows the tagPropMap alias when one exists, but the map below is keyed
				// by display name. Leaf text and map key can therefore differ.
				TreeItem<String> empLeaf = new TreeItem<String>(
						(tagPropMap.get(serviceDetail.getServiceDisplayName())) != null
								? tagPropMap.get(serviceDetail.getServiceDisplayName())
								: serviceDetail.getServiceDisplayName());
				// add empLeaf to depNode childern
				depNode.getChildren().add(empLeaf);
				serviceDisplayNameServiceDetailsMap.put(serviceDetail.getServiceDisplayName(), serviceDetail);
			}
			// add depNode to rootNode childern
			if (!rootNode.getChildren().contains(depNode))
				rootNode.getChildren().add(depNode);
		});
		sysOut("Loading list Stoped");
		// Buttons are enabled only once the tree is filled; the other views stay disabled while
		// offline.
		dfbutton.disableProperty().setValue(false);
		if (!Isoffline) {
			mvbutton.disableProperty().setValue(false);
			fvbutton.disableProperty().setValue(false);
			rcbutton.disableProperty().setValue(false);

		}
		btnMax.disableProperty().setValue(false);
		svdmapflag = true;
		TreeView<String> treeView = new TreeView<>(rootNode);
		treeView.setId("openView");
		treeView.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
		if (!Isoffline) {
			// Favourites are reloaded before the cell factory is installed; offline, the earlier
			// contents are kept.
			favourite = readFovoritesConnectionFile(user.getUserId());
		}
		treeView.setCellFactory(view -> createTreeCell(treeView, view));

		EventHandler<MouseEvent> mouseEventHandle = event -> treeViewMouseClicked(event);
		treeView.addEventHandler(MouseEvent.MOUSE_CLICKED, mouseEventHandle);

		// Auto logon is tried only when at least one service was loaded. A failure is logged and
		// the tree is still returned.
		if (!serviceDisplayNameServiceDetailsMap.isEmpty()) {
			try {

				autoLogon();

			} catch (Exception e) {
				LOGGER.info("In PAMApplication : calling autologon method :" + e.getMessage());

			}
		}
		LOGGER.info("In PAMApplication : Out getTreeView method");
		return treeView;
	}
	
	private static TreeView<String> getTreeView1(String searchText, int flag) {
		rootNode.setExpanded(true);
		serviceDisplayNameServiceDetailsMap = new HashMap<>();
		if (flag == 1) {
			rootNode.getChildren().clear();
		}
		int count = 0;
		int count2 = 0;
		
				
		for (ServiceDetails serviceDetail : serviceDetails) {
			// With a search, a service is kept when its display name, its type or its alias
			// contains the text, ignoring case. The alias test uses the untrimmed text.
			if (!searchText.trim().isEmpty()) {
	            if (!serviceDetail.getServiceDisplayName().toLowerCase().contains(searchText.trim().toLowerCase()) &&
	                !serviceDetail.getServiceType().toLowerCase().contains(searchText.trim().toLowerCase())) {
	            		String serverName = tagPropMap.get(serviceDetail.getServiceDisplayName());
		                if (serverName != null && serverName.toLowerCase().contains(searchText.toLowerCase())) {
	                
	                } else {
	                    continue;
	                }
	            }
	        }	
			
		    TreeItem<String> empLeaf = new TreeItem<String>(
			(tagPropMap.get(serviceDetail.getServiceDisplayName())) != null
					? tagPropMap.get(serviceDetail.getServiceDisplayName())
					: serviceDetail.getServiceDisplayName());
		    boolean found = false;
	        for (TreeItem<String> depNode : rootNode.getChildren()) {
	            // A type node is matched by contains, not equals, so a type whose name sits inside
	            // another node's label joins that node.
	            if (depNode.getValue().contains(serviceDetail.getServiceType()) ) {
	            		count++;
	            		// The increment above is overwritten: count is the number of children
	            		// already under this type.
	            		count = depNode.getChildren().size();
				    count2 = count2+1;
				    sysOut("count2:"+String.valueOf(count2));
				    // without a search only the first entries of a type are shown, then a "Load More" item
				    if (( searchText.isEmpty() && count < 5) || (!searchText.isEmpty())) {
				    		if(!depNode.getChildren().contains(empLeaf))
				    			depNode.getChildren().add(empLeaf);
				    }
	                if (searchText.isEmpty() && count == 5 ) {
	                	TreeItem<String> empLeaf2 = new TreeItem<String>("Load More("+ serviceDetail.getServiceType() +")");
	                	if(!depNode.getChildren().contains(empLeaf))
	                		depNode.getChildren().add(empLeaf2);
	                }
	                found = true;
	                break;
	            }
	        }     
	        if (!found) {    
	        	// A new type node starts the per-type count again.
	        	count=0;
	            TreeItem depNode = new TreeItem<>(serviceDetail.getServiceType());
	            if (!rootNode.getChildren().contains(depNode) || !depNode.getChildren().contains(empLeaf)) {
	                rootNode.getChildren().add(depNode);
	                depNode.getChildren().add(empLeaf);
	            }
	        }      
	        // The first service seen for a display name wins; later duplicates keep their leaf but
	        // not the map entry.
	        if (!serviceDisplayNameServiceDetailsMap.containsKey(serviceDetail.getServiceDisplayName()) && !serviceDisplayNameServiceDetailsMap.containsValue(serviceDetail)) {
	        	 serviceDisplayNameServiceDetailsMap.put(serviceDetail.getServiceDisplayName(), serviceDetail);
	        }	     
   
	}
		
		dfbutton.disableProperty().setValue(false);
		if (!Isoffline) {
			mvbutton.disableProperty().setValue(false);
			fvbutton.disableProperty().setValue(false);
			rcbutton.disableProperty().setValue(false);
		}
		btnMax.disableProperty().setValue(false);
		svdmapflag = true;
		TreeView<String> treeView = new TreeView<>(rootNode);
		treeView.setId("openView");
		treeView.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
		if (!Isoffline) {
			favourite = readFovoritesConnectionFile(user.getUserId());
		}
	
		treeView.setCellFactory(view -> createTreeCell(treeView, view));
			
		EventHandler<MouseEvent> mouseEventHandle = event -> handleTreeViewClick(event);
		treeView.addEventHandler(MouseEvent.MOUSE_CLICKED, mouseEventHandle);

		if (!serviceDisplayNameServiceDetailsMap.isEmpty()) {
			try {

				autoLogon();

			} catch (Exception e) {
				LOGGER.info("In PAMApplication : calling autologon method :" + e.getMessage());

			}
		}
		LOGGER.info("In PAMApplication : Out getTreeView method");
		return treeView;
	}


	public static void getDefSrchView(String searchtext) {
		df_srch_flag = true;
		rootNode.getChildren().clear();

		// An empty search rebuilds the grouped tree. Type labels are taken from root_temp and
		// every service in serviceDetails is filed under the label equal to its type.
		if (searchtext.equals("")) {
			// A loading placeholder replaces the tree until the task's success handler swaps
			// treeView back in.
			TreeView<String> treeViewtemp = getLoadingTree(rootNode.getValue());
			if (treeview_vbox.getChildren().size() > 0) {
				treeview_vbox.getChildren().clear();
			}
			treeview_vbox.getChildren().add(treeViewtemp);

			if (srchTreeviewTaskTreeviewThread != null && srchTreeviewTaskTreeviewThread.isAlive()) {
				srchTreeviewTaskTreeviewThread.interrupt();
			}
			Task srchTreeviewTask = new Task() {

				@Override
				protected Object call() throws Exception {
					System.out.println("Task Started");
					return null;

				}
			};
			srchTreeviewTaskTreeviewThread = new LoaderThread(srchTreeviewTask);
			srchTreeviewTaskTreeviewThread.start();
			// Success handlers of a Task run on the JavaFX application thread, so they may rebuild
			// rootNode and the VBox.
			srchTreeviewTask.setOnSucceeded(e -> {
				rootNode.getChildren().clear();
				for (int i = 0; i < root_temp.getChildren().size(); i++) {
					TreeItem<String> parent_temp = new TreeItem<>();
					parent_temp.setValue(root_temp.getChildren().get(i).getValue());
					for (int j = 0; j < serviceDetails.size(); j++) {
						int size = parent_temp.getChildren().size();
						if (parent_temp.getValue().equals(serviceDetails.get(j).getServiceType())) {
							parent_temp.getChildren().add(new TreeItem<String>(serviceDetails.get(j).getServiceDisplayName()));
						}
					}
					
					rootNode.getChildren().add(parent_temp);

				}
				if (treeview_vbox.getChildren().size() > 0) {
					treeview_vbox.getChildren().clear();
				}
				treeview_vbox.getChildren().add(treeView);
				df_srch_flag = false;

				System.out.println("Task Finished");
			});

		} else {
			TreeView<String> treeViewtemp = getLoadingTree(rootNode.getValue());
			if (treeview_vbox.getChildren().size() > 0) {
				treeview_vbox.getChildren().clear();
			}
			treeview_vbox.getChildren().add(treeViewtemp);
			Task srchTreeviewTask = new Task() {

				@Override
				protected Object call() throws Exception {

					// Runs on a background thread. It matches display-name keys with the same
					// all-words rule, case-insensitive, and writes them into the shared services
					// list that the success handler reads.
					String[] ind_words = searchtext.split("\\s");

					List<String> words = new ArrayList<>();
					for (int i = 0; i < ind_words.length; i++) {
						words.add(ind_words[i]);
					}

					if (!services.isEmpty())
						services.clear();
					for (Map.Entry<String, ServiceDetails> mapElement : serviceDisplayNameServiceDetailsMap
							.entrySet()) {
						String key = mapElement.getKey();
						int count = 0;
						for (String w : words) {

							if (key.contains(w) || key.toLowerCase().contains(w.toLowerCase())
									|| key.toLowerCase().contains(w))
								count++;

						}
						if (count == ind_words.length) {

							if (services.isEmpty()) {
								services.add(key);
							} else {
								boolean dupflag = false;
								for (int j = 0; j < services.size(); j++) {

									if (services.get(j).equals(key)) {
										dupflag = true;
										break;
									}
								}

								if (!dupflag)
									services.add(key);
							}

						}

					}

					return null;

				}
			};

			srchTreeviewTaskTreeviewThread = null;
			srchTreeviewTaskTreeviewThread = new LoaderThread(srchTreeviewTask);
			srchTreeviewTaskTreeviewThread.start();
			// A search result is a flat list of display names under rootNode, with no type nodes;
			// rootNode was cleared before the task started.
			srchTreeviewTask.setOnSucceeded(e -> {
				try {
					if (!services.isEmpty()) {

						for (String temp : services)
							rootNode.getChildren().add(new TreeItem<>(temp));

					}
				} catch (Exception e1) {
					LOGGER.info("In PAMApplication :Exception getDefSrchView method :" + e1.getMessage());

				}
				if (treeview_vbox.getChildren().size() > 0) {
					treeview_vbox.getChildren().clear();
				}
				treeview_vbox.getChildren().add(treeView);
			});
		}
	}

	/**
	 * Same flow as getDefSrchView, but over the raise-query services: rootrrtemp supplies the type
	 * labels for an empty search, and the raise-query map keys are matched otherwise.
	 */
	public static void getRRSearch(String searchtext) {
		df_srch_flag = true;
		rootNode.getChildren().clear();

		if (searchtext.equals("")) {
			TreeView<String> treeViewtemp = getLoadingTree(rootNode.getValue());
			if (treeview_vbox.getChildren().size() > 0) {
				treeview_vbox.getChildren().clear();
			}
			treeview_vbox.getChildren().add(treeViewtemp);

			if (srchTreeviewTaskTreeviewThread != null && srchTreeviewTaskTreeviewThread.isAlive()) {
				srchTreeviewTaskTreeviewThread.interrupt();
			}
			Task srchTreeviewTask = new Task() {

				@Override
				protected Object call() throws Exception {
					System.out.println("Task Started");

					return null;

				}
			};
			srchTreeviewTaskTreeviewThread = new LoaderThread(srchTreeviewTask);
			srchTreeviewTaskTreeviewThread.start();
			srchTreeviewTask.setOnSucceeded(e -> {
				rootNode.getChildren().clear();
				for (int i = 0; i < rootrrtemp.getChildren().size(); i++) {
					TreeItem<String> parent_temp = new TreeItem<>();
					parent_temp.setValue(rootrrtemp.getChildren().get(i).getValue());
					for (ServiceDetails sd : raiseQueryServiceDetails) {
						if (parent_temp.getValue().equals(sd.getServiceType())) {
							parent_temp.getChildren().add(new TreeItem<String>(sd.getServiceDisplayName()));
						}
					}
					rootNode.getChildren().add(parent_temp);

				}
				if (treeview_vbox.getChildren().size() > 0) {
					treeview_vbox.getChildren().clear();
				}
				treeview_vbox.getChildren().add(treeView);
				
				df_srch_flag = false;

				System.out.println("Task Finished");
			});

		} else {
			TreeView<String> treeViewtemp = getLoadingTree(rootNode.getValue());
			if (treeview_vbox.getChildren().size() > 0) {
				treeview_vbox.getChildren().clear();
			}
			treeview_vbox.getChildren().add(treeViewtemp);
			Task srchTreeviewTask = new Task() {

				@Override
				protected Object call() throws Exception {

					String[] ind_words = searchtext.split("\\s");

					List<String> words = new ArrayList<>();
					for (int i = 0; i < ind_words.length; i++) {
						words.add(ind_words[i]);
					}

					if (!services.isEmpty())
						services.clear();
					// Keys of the raise-query map are matched with the all-words rule,
					// case-insensitive, and added to services once each.
					for (Map.Entry<String, ServiceDetails> mapElement : raiseQueryServiceDisplayNameServiceDetailsMap
							.entrySet()) {
						String key = mapElement.getKey();
						int count = 0;
						for (String w : words) {

							if (key.contains(w) || key.toLowerCase().contains(w.toLowerCase())
									|| key.toLowerCase().contains(w))
								count++;

						}
						if (count == ind_words.length) {

							if (services.isEmpty()) {
								services.add(key);
							} else {
								boolean dupflag = false;
								for (int j = 0; j < services.size(); j++) {

									if (services.get(j).equals(key)) {
										dupflag = true;
										break;
									}
								}

								if (!dupflag)
									services.add(key);
							}

						}

					}

					return null;

				}
			};

			srchTreeviewTaskTreeviewThread = null;
			srchTreeviewTaskTreeviewThread = new LoaderThread(srchTreeviewTask);
			srchTreeviewTaskTreeviewThread.start();
			srchTreeviewTask.setOnSucceeded(e -> {
				try {
					if (!services.isEmpty()) {

						for (String temp : services)
							rootNode.getChildren().add(new TreeItem<>(temp));

					}
				} catch (Exception e1) {
					LOGGER.info("In PAMApplication :Exception getRRsearch method :" + e1.getMessage());

				}
				if (treeview_vbox.getChildren().size() > 0) {
					treeview_vbox.getChildren().clear();
				}
				treeview_vbox.getChildren().add(treeView);

			});
		}
	}


    public static void raiseRequestTreeView() {

        treeView.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

        // All results from an earlier load are cleared first, so repeated calls rebuild the tree
        // instead of appending to it.
        if (rootNode.getChildren().size() > 0) {
            rootNode.getChildren().clear();
        }

        raiseQueryServiceDetails.clear();
        raiseQueryServiceDisplayNameServiceDetailsMap.clear();
        raiseQueryServiceTypeMap.clear();

        // Loads the raise-request services in the background and groups them by service type
        Task raiseRequestTreeviewTask = new Task<Void>() {
            @Override
            protected Void call() throws Exception {
                System.out.println("Raise Query TreeView Service Type Count: "+ raiseQueryServiceTypes.size() + " : Time: "+ LocalTime.now());
                if (raiseQueryServiceTypes != null) {
                    JSONArray serviceTypeIds = new JSONArray();
                    // Only the service types returned by preparSupportedServiceTypeList are
                    // requested, as one comma-separated id string.
                    List<ServiceDetails> filteredServiceTypeDetailList = preparSupportedServiceTypeList(raiseQueryServiceTypes);
                    for (ServiceDetails filteredServiceTypeDetail : filteredServiceTypeDetailList) {
                        serviceTypeIds.add(filteredServiceTypeDetail.getServiceTypeId());
                    }

                    TreeItem<String> parent = new TreeItem<>();
                    TreeItem<String> child = new TreeItem<>();

                    List<ServiceDetails> finalserviceDetailslist = new ArrayList<>();
                    finalserviceDetailslist = APIController.GetAllService(user.getUserId(), "ServiceAccess",
                                                                String.join(",", serviceTypeIds), IsOfflineRequest);

                    if (finalserviceDetailslist != null && !finalserviceDetailslist.isEmpty()) {
                        for (int j = 0; j < finalserviceDetailslist.size(); j++) {
                            // Children always go under the most recently created parent. This
                            // assumes the list arrives grouped by service type: a type seen again
                            // after another type does not get a new parent node.
                            if (!raiseQueryServiceTypeMap.containsKey(finalserviceDetailslist.get(j).getServiceType())) {
                                raiseQueryServiceTypeMap.put(finalserviceDetailslist.get(j).getServiceType(), finalserviceDetailslist.get(j));
                                parent = new TreeItem<>();
                                parent.setValue(finalserviceDetailslist.get(j).getServiceType());
                                rootNode.getChildren().add(parent);
                            }
                            // Display names are unique across all types. Only the first service
                            // with a given display name is added to the tree, the map and
                            // raiseQueryServiceDetails, and later duplicates are dropped.
                            if (!raiseQueryServiceDisplayNameServiceDetailsMap.containsKey(finalserviceDetailslist.get(j).getServiceDisplayName())) {
                                child = new TreeItem<>();
                                child.setValue(finalserviceDetailslist.get(j).getServiceDisplayName());
                                parent.getChildren().add(child);

                                raiseQueryServiceDisplayNameServiceDetailsMap.put(finalserviceDetailslist.get(j).getServiceDisplayName(), finalserviceDetailslist.get(j));
                                raiseQueryServiceDetails.add(finalserviceDetailslist.get(j));
                            }
                        }
                    }

                }

                System.out.println("API response got : "+ raiseQueryServiceDisplayNameServiceDetailsMap.size()+ " : Date "+ LocalTime.now());
                return null;
            }
        };
        sysOut("Testing runLater");
        raiseRequestTreeviewThread= new LoaderThread(raiseRequestTreeviewTask);
        raiseRequestTreeviewThread.start();

        // These handlers are attached after start(). That still works when this method runs on the
        // FX application thread, because Task posts its state changes to that thread and they run
        // only after this call returns.
        raiseRequestTreeviewTask.setOnSucceeded(e -> {
            System.out.println("raise treeview loaded  " + rootNoderr_anim.getValue());
            // The root label shows whether this load ran in offline mode.
            if (IsOfflineRequest) {
                ((TreeItem) rootNode).setValue(rootNoderr_animOffline.getValue());
            } else {
                ((TreeItem) rootNode).setValue(rootNoderr_anim.getValue());
            }
            treeView.setRoot(rootNode);

            // Only the value of each type that has at least one service is copied. Empty types and
            // the children themselves are not copied.
            for (int i = 0; i < rootNode.getChildren().size(); i++) {
                if (rootNode.getChildren().get(i).getChildren().size() > 0) {
                    rootrrtemp.getChildren().add(new TreeItem(rootNode.getChildren().get(i).getValue()));
                }

            }

            if (treeview_vbox.getChildren().size() > 0)
                treeview_vbox.getChildren().clear();
            treeview_vbox.getChildren().add(treeView);
            // The tree fills the space left below the button, minus an 80 pixel margin. For
            // example, 700 - 40 - 80 = 580.
            treeView.setPrefHeight(topControls.getHeight() - dfbutton.getHeight() - 80);
            isRaiseQueryTreeView = true;
            treeView.refresh();

            EventHandler<MouseEvent> mouseEventHandle = new EventHandler<MouseEvent>() {
                @Override
                public void handle(MouseEvent event) {
                    treeMouseClicked(event);
                }
            };

            treeView.addEventHandler(MouseEvent.MOUSE_CLICKED, mouseEventHandle);

        });

        // Any failure, including an API error, shows the same generic connection message. The
        // exception itself is not logged.
        raiseRequestTreeviewTask.setOnFailed(e -> {
            messageDialog(error_label.getText(), unabletocon_label.getText(), "", primaryStage);
        });


    }

    public static void handleMouseClicked(MouseEvent event) {

        Node node = null;

        try {
            node = event.getPickResult().getIntersectedNode();
        } catch (Exception e1) {
            LOGGER.info("In PAMApplication : handleMouseClicked method :" + e1.getMessage());
        }
        // Accept clicks only on node cells, and not on empty spaces of the
        // TreeView

        String serviceDisplayName = "";

        // A Text node is the label inside a filled cell, and a TreeCell with null text is an empty
        // row. Clicks elsewhere are ignored.
        if (node instanceof Text || (node instanceof TreeCell && ((TreeCell) node).getText() != null)) {

            // A click can land on a cell before anything is selected, so there is no name to act
            // on yet.
            if (treeView.getSelectionModel().getSelectedItem() != null) {
                serviceDisplayName = treeView.getSelectionModel().getSelectedItem().getValue();
            } else {
                return;
            }
            try {
                handleMouseEvent(event, null, 0, 0, serviceDisplayName);
            } catch (Exception e) {
                LOGGER.info("In PAMApplication : handleMouseClicked method :" + e.getMessage());
            }

        }
    }

    public static void handleRecontreeViewMouseClicked(MouseEvent event) {
        Node node = event.getPickResult().getIntersectedNode();

        // Accept clicks only on node cells, and not on empty spaces of the
        // TreeView
        String serviceDisplayName = "";
        // Operator precedence applies the selection null check only to the TreeCell branch. A
        // click on Text with nothing selected throws inside the try and is only logged.
        if (node instanceof Text || (node instanceof TreeCell && ((TreeCell) node).getText() != null
                && recontreeView.getSelectionModel().getSelectedItem() != null)) {
            try {
                serviceDisplayName = recontreeView.getSelectionModel().getSelectedItem().getValue();

                handleRecontreeViewMouseEvent(event, null, 0, 0, serviceDisplayName);
            } catch (Exception e) {
                LOGGER.info("In PAMApplication : handleReconTreeViewMouseClicked method :" + e.getMessage());
            }
        }
    }

    public static void handleMyViewtreeViewMouseClicked(MouseEvent event) {
        myviewtreeView.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        Node node = event.getPickResult().getIntersectedNode();

        // Accept clicks only on node cells, and not on empty spaces of the
        // TreeView
        String serviceDisplayName = "";
        if (node instanceof Text || (node instanceof TreeCell && ((TreeCell) node).getText() != null
                && myviewtreeView.getSelectionModel().getSelectedItem() != null)) {
            try {
                serviceDisplayName = myviewtreeView.getSelectionModel().getSelectedItem().getValue();
                handleMyViewtreeViewMouseEvent(event, null, 0, 0, serviceDisplayName);
            } catch (Exception e) {
                LOGGER.info("In PAMApplication : handleMyviewtreeviewMouseClicked Exception: " + e.getMessage());
            }
        }
    }

    public static void LoadMoreServicesForType(String trim) {
        TreeItem<String> treeItem = null;
        for (TreeItem<String> child : rootNode.getChildren()) {
            sysOut("parant Node=" + child.getValue());
            for (TreeItem cld : child.getChildren()) {
                sysOut("child Node=" + cld.getValue());
                // treeItem ends up as the last parent that has a child matching the name, ignoring
                // case. If nothing matches, it stays null and the loop below throws as soon as the
                // root has any children.
                if (cld.getValue().toString().equalsIgnoreCase(trim)) {
                    treeItem = child;
                }
            }
        }

        for (TreeItem<String> depNode : rootNode.getChildren()) {
            // The match uses contains, so any type whose name includes the matched type is rebuilt
            // too, always with services of the matched type.
            if (depNode.getValue().contains(treeItem.getValue())) {
                depNode.getChildren().clear();
                for (ServiceDetails serviceDetail : serviceDetails) {
                    // The match is exact here, while the child lookup above ignores case.
                    if (serviceDetail.getServiceType().equals(treeItem.getValue())) {
                        // tagPropMap can replace a service's display name with another label. Its
                        // raw display name is shown only when no entry exists.
                        TreeItem<String> empLeaf = new TreeItem<>(
                                tagPropMap.get(serviceDetail.getServiceDisplayName()) != null
                                        ? tagPropMap.get(serviceDetail.getServiceDisplayName())
                                        : serviceDetail.getServiceDisplayName());
                        if (!depNode.getChildren().contains(empLeaf)) {
                            depNode.getChildren().add(empLeaf);
                        }
                    }
                }
            }
        }
    }

    public static void addTreeItemToPopup(String trim, double getScreenX, double getScreenY) {
        // Only one popup is shown at a time, and a new request replaces the previous one.
        if (popupForTreeItem != null)
            popupForTreeItem.hide();

        TreeItem<String> treeItem = null;
        for (TreeItem<String> child : rootNode.getChildren()) {
            sysOut("parant Node=" + child.getValue());
            for (TreeItem cld : child.getChildren()) {
                sysOut("child Node=" + cld.getValue());
                if (cld.getValue().toString().equalsIgnoreCase(trim)) {
                    treeItem = child;
                }
            }
        }
        String parentNode = treeItem.getValue();

        TreeItem<String> rootItemForPopup = new TreeItem<>("Services");

        // The counter is shared by every service of the chosen type. The first service only
        // creates the group node and gets no leaf, and later ones get a leaf only once the counter
        // reaches 5. With eight services of the type, the first makes the group, the next four
        // (counter 1 to 4) are skipped, and the sixth to eighth are listed.
        int count = 1;
        for (ServiceDetails serviceDetail : serviceDetails) {
            if (serviceDetail.getServiceType().equalsIgnoreCase(parentNode)) {
                Node rootIcon = null;
                try {

                    if (serviceDetail.getIpAddress().equals("10.10.0.204")) {
                        if (!serviceDetail.getServiceType().contains("SSH")
                                && serviceDetail.getServiceType().contains("Windows"))
                            rootIcon = new ImageView(appIcons.get("rdpIcon"));
                    } else {
                        if (serviceDetail.getServiceType().contains("SSH"))
                            rootIcon = new ImageView(appIcons.get("sshIcon"));
                        else if (serviceDetail.getServiceType().contains("Windows"))
                            rootIcon = new ImageView(appIcons.get("rdpIcon"));
                    }
                } catch (Exception e) {
                    LOGGER.info("In PAMApplication : IN Add treeitem to popup method Exception: " + e.getMessage());
                }

                TreeItem<String> empLeaf = new TreeItem<>(
                        tagPropMap.get(serviceDetail.getServiceDisplayName()) != null
                                ? tagPropMap.get(serviceDetail.getServiceDisplayName())
                                : serviceDetail.getServiceDisplayName());

                boolean found = false;
                for (TreeItem<String> depNode : rootItemForPopup.getChildren()) {
                    // The group is matched by contains, so a type whose name includes another
                    // type's name can be merged into that group.
                    if (depNode.getValue().contains(serviceDetail.getServiceType())) {
                        if (count >= 5)
                            depNode.getChildren().add(empLeaf);
                        count++;
                        found = true;
                        empLeaf = null;
                        break;
                    }

                }
                if (!found) {

                    TreeItem<String> depNode = new TreeItem<>(serviceDetail.getServiceType());
                    depNode.setExpanded(true);
                    rootItemForPopup.getChildren().add(depNode);
                }
            }
        }
        rootItemForPopup.setExpanded(true);
        treeViewForPopup = new TreeView<String>(rootItemForPopup);
        treeViewForPopup.setStyle("-fx-cursor: hand;");
        StackPane root = new StackPane();
        root.getChildren().add(treeViewForPopup);

        treeViewForPopup.setCellFactory(view -> createPopupCell(view));

        HBox hbox = new HBox(30);
        VBox vbox = new VBox(10);

        Image openIcon = appIcons.get("closeIcon");
        final ImageView openView = new ImageView(openIcon);
        openView.setFitWidth(15);
        openView.setFitHeight(15);
        Region spacer = new Region();
        spacer.setStyle("-fx-background-color: transparent;");

        Button closeTreeViewPopup = new Button();
        closeTreeViewPopup.setGraphic(openView);
        closeTreeViewPopup.setPrefWidth(20);
        closeTreeViewPopup.setAlignment(Pos.BASELINE_RIGHT);
        HBox hBox = new HBox(10);
        hBox.setAlignment(Pos.BASELINE_RIGHT);
        hBox.getChildren().add(closeTreeViewPopup);

        closeTreeViewPopup.setStyle("-fx-cursor: hand;");
        VBox.setVgrow(closeTreeViewPopup, Priority.ALWAYS);

        vbox.getChildren().addAll(spacer, hBox);
        VBox vbox2 = new VBox(vbox, root);
        HBox.setHgrow(vbox2, Priority.ALWAYS);
        hbox.setPadding(new Insets(20));
        StackPane.setMargin(hbox, new Insets(20));
        hbox.getChildren().addAll(vbox2);
        HBox layout = new HBox(1, hbox);
        popupForTreeItem = new Popup();
        // The popup closes on an outside click as well as through the close button.
        popupForTreeItem.setAutoHide(true);
        popupForTreeItem.setX(getScreenX);
        popupForTreeItem.setY(getScreenY);
        popupForTreeItem.getContent().addAll(layout);
        popupForTreeItem.show(primaryStage);

        EventHandler<MouseEvent> mouseEventHandle = new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {

                // The handler gets the screen position captured when the popup opened, not the
                // position of the later click.
                popupMouseEvent(getScreenX, getScreenY, event);

            }
        };

        treeViewForPopup.addEventHandler(MouseEvent.MOUSE_CLICKED, mouseEventHandle);

        closeTreeViewPopup.setOnAction(new EventHandler<ActionEvent>() {

            @Override
            public void handle(ActionEvent event) {
                if (popupForTreeItem != null) {
                    popupForTreeItem.hide();
                }
            }
        });
    }

    public static void deleteChildren(String temp, String parent_id) {
        // The whole group list for the user is fetched again at every recursion level.
        List<MyViewTreeDetails> myviewarray = getMainGroup(user.getUserName());
        for (int i = 0; i < myviewarray.size(); i++) {
            if (temp.equals(myviewarray.get(i).getName())
                    && parent_id.equals(myviewarray.get(i).getParentId())) {
                for (int j = 0; j < myviewarray.size(); j++) {
                    // This matches every entry whose parent is the matched node, so direct
                    // children are collected whatever their type.
                    if (myviewarray.get(j).getParentId().equals(myviewarray.get(i).getId())) {
                        // delete_id is static and never cleared here. Ids from earlier calls stay
                        // in the list, and the check only prevents an id from being added twice.
                        if (!delete_id.contains(myviewarray.get(j).getId())) {
                            delete_id.add(myviewarray.get(j).getId());
                        }
                        // Type "0" entries are expanded further. The child's own parentId is
                        // passed so the outer match finds that child again, one level down.
                        if (myviewarray.get(j).getType().equals("0")) {
                            deleteChildren(myviewarray.get(j).getName(),
                                    myviewarray.get(j).getParentId());
                        }
                    }

                }
            }
        }
    }

    /**
     * Primary double clicks open a service. Primary single clicks are paired by time and name, and
     * any other button shows the context menu. screenX and screenY are where the tag popup reopens
     * after a tag is saved.
     */
    public static void handleMouseEvent(MouseEvent mouseEvent, String serviceId, double screenX, double screenY, String serviceDisplayName) {
        if (mouseEvent.getButton().toString().equalsIgnoreCase("PRIMARY")) {
            if (mouseEvent.getClickCount() == 2) {
                // set id to null
                for (Map.Entry<String, TreeCell<String>> entry : serviceDisplayNameCellMap.entrySet()) {
                    // Cleared before any tab opens.
                    entry.getValue().setId(null);
                }

                PAMApplicationHelper.assignActiveImageToActiveTab();

                for (Map.Entry<Tab, ServiceStage> entry : tabServiceStageMap.entrySet()) {
                }

                // "Load More" rows are loaded here and then still go through the checks below.
                if(serviceDisplayName.contains("Load More")){
                    LoadMoreServicesForType(serviceDisplayName);
                }

                if (serviceDisplayName.contains("View More")) {
                    addTreeItemToPopup(serviceDisplayName, mouseEvent.getScreenX(), mouseEvent.getScreenY());
                } else {
                    if (!dnd_flag) {
                        if (!Isoffline) {
                            // if service is initiated using Service Ticket Api then check service reference.
                            if(ServiceAccesWithTicketRequest.CheckServiceReference(serviceDisplayNameServiceDetailsMap.get(serviceDisplayName).getServiceId(),
                                    serviceDisplayNameServiceDetailsMap.get(serviceDisplayName).getIpAddress())) {
                                if(!ServiceAccesWithTicketRequest.serviceReferenceMatchWithDB) {
                                    // Stopping here also skips the drag support set up at the end
                                    // of the method.
                                    localTime1 = null;
                                    return;
                                }

                            }
                        }

                        // The type is tested with contains, so the order of the checks decides: a
                        // type containing both "Oracle QA" and "Windows" is handled as Oracle QA.
                        if (serviceDisplayNameServiceDetailsMap.get(serviceDisplayName).getServiceType().contains("Oracle QA")
                                || serviceDisplayNameServiceDetailsMap.get(serviceDisplayName).getServiceType().contains("Windows")
                                || serviceDisplayNameServiceDetailsMap.get(serviceDisplayName).getServiceType().contains("App X-RDP")) {
                            if (serviceDisplayNameServiceDetailsMap.get(serviceDisplayName).getServiceType().contains("Oracle QA")) {
                                // Oracle QA always offers two fixed choices, and their ids 1 and 2
                                // are the option ids passed on to addTab.
                                List<RdpOption> options = new ArrayList<RdpOption>();
                                RdpOption oracleQA = new RdpOption();
                                oracleQA.setId(1);
                                oracleQA.setOptionName("Analyser");
                                RdpOption windows = new RdpOption();
                                windows.setId(2);
                                windows.setOptionName("Manager");
                                options.add(oracleQA);
                                options.add(windows);
                                handleOracleQA("Oracle QA", serviceDisplayName, options);
                            } else if (serviceDisplayNameServiceDetailsMap.get(serviceDisplayName).getServiceType().contains("Windows")) {
                                List<RdpOption> windowsOptions = new ArrayList<RdpOption>();
                                // Windows offers every configured RDP option.
                                windowsOptions = configurationDetails.getRdpOption();
                                handleOracleQA("RDP Session", serviceDisplayName, windowsOptions);
                            } else if (serviceDisplayNameServiceDetailsMap.get(serviceDisplayName).getServiceType().contains("App X-RDP")) {
                                // Only options whose name contains "Terminal" or "Console" are
                                // kept. If none match, handleOracleQA receives an empty list and
                                // opens nothing.
                                List<RdpOption> xRdpOptions = configurationDetails.getRdpOption().stream().filter(options -> options.getOptionName().contains("Terminal") || options.getOptionName().contains("Console")).collect(Collectors.toList());
                                handleOracleQA("X-RDP Session", serviceDisplayName, xRdpOptions);
                            }
                        } else if (serviceDisplayNameServiceDetailsMap.get(serviceDisplayName).getServiceTypeId().equals("7") || serviceDisplayNameServiceDetailsMap.get(serviceDisplayName).getServiceTypeId().equals("0")
                                || serviceDisplayNameServiceDetailsMap.get(serviceDisplayName).getServiceTypeId().equals("15")
                                || serviceDisplayNameServiceDetailsMap.get(serviceDisplayName).getServiceTypeId().equals("387")
                                || serviceDisplayNameServiceDetailsMap.get(serviceDisplayName).getServiceTypeId().equals("388")) {
                            CheckLinuxChildApplication(serviceDisplayName);
                        } else {

                            // Services of any other type open directly with option id 1.
                            addTab(serviceDisplayName, 1);
                        }
                    } else {
                        addTab(serviceDisplayName, 1);
                    }
                }
                // A real double click also discards any pending single click, so the next single
                // click starts a fresh timing pair.
                localTime1 = null;
                localTime2 = null;
            }
            // Single click: two clicks on the same service within 4 seconds count as a double click
            else {

                // The first single click only records the time and the service name; the second
                // click is compared against them.
                if (localTime1 == null) {
                    localTime1 = LocalTime.now();     //current time
                    servicename1 = serviceDisplayName;
                } else {

                    localTime2 = LocalTime.now();     //current time

                    // Whole seconds, truncated toward zero: 10:00:01.2 to 10:00:04.9 gives 3 and
                    // counts as a double click, while exactly 4.0 seconds gives 4 and does not.
                    Long minutesBetween = ChronoUnit.SECONDS.between(localTime1, localTime2);
                    System.out.println("Diffrence between time in munutes : " + minutesBetween);
                    servicename2 = serviceDisplayName;
                    if (minutesBetween < 4 && servicename1.equals(servicename2)) {

                        // set id to null
                        for (Map.Entry<String, TreeCell<String>> entry : serviceDisplayNameCellMap.entrySet()) {
                            entry.getValue().setId(null);
                        }

                        PAMApplicationHelper.assignActiveImageToActiveTab();

                        for (Map.Entry<Tab, ServiceStage> entry : tabServiceStageMap.entrySet()) {
                        }

                        if(serviceDisplayName.contains("Load More")){
                            LoadMoreServicesForType(serviceDisplayName);
                        }

                        if (serviceDisplayName.contains("View More")) {
                            addTreeItemToPopup(serviceDisplayName, mouseEvent.getScreenX(), mouseEvent.getScreenY());
                        } else {
                            // This path has no ticket reference check and no App X-RDP case, and
                            // does nothing while dnd_flag is set. An App X-RDP service therefore
                            // falls through to the type id test or to addTab with option 1.
                            if (!dnd_flag) {
                                if (serviceDisplayNameServiceDetailsMap.get(serviceDisplayName).getServiceType().contains("Oracle QA")
                                        || serviceDisplayNameServiceDetailsMap.get(serviceDisplayName).getServiceType().contains("Windows")) {
                                    if (serviceDisplayNameServiceDetailsMap.get(serviceDisplayName).getServiceType().contains("Oracle QA")) {
                                        List<RdpOption> options = new ArrayList<RdpOption>();
                                        RdpOption oracleQA = new RdpOption();
                                        oracleQA.setId(1);
                                        oracleQA.setOptionName("Analyser");
                                        RdpOption windows = new RdpOption();
                                        windows.setId(2);
                                        windows.setOptionName("Manager");
                                        options.add(oracleQA);
                                        options.add(windows);
                                        handleOracleQA("Oracle QA", serviceDisplayName, options);
                                    } else if (serviceDisplayNameServiceDetailsMap.get(serviceDisplayName).getServiceType().contains("Windows")) {
                                        List<RdpOption> windowsOptions = new ArrayList<RdpOption>();
                                        windowsOptions = configurationDetails.getRdpOption();
                                        handleOracleQA("RDP Session", serviceDisplayName, windowsOptions);
                                    }
                                } else if (serviceDisplayNameServiceDetailsMap.get(serviceDisplayName).getServiceTypeId().equals("7") || serviceDisplayNameServiceDetailsMap.get(serviceDisplayName).getServiceTypeId().equals("0")
                                        || serviceDisplayNameServiceDetailsMap.get(serviceDisplayName).getServiceTypeId().equals("15")
                                        || serviceDisplayNameServiceDetailsMap.get(serviceDisplayName).getServiceTypeId().equals("387")
                                        || serviceDisplayNameServiceDetailsMap.get(serviceDisplayName).getServiceTypeId().equals("388")) {

                                    CheckLinuxChildApplication(serviceDisplayName);

                                } else {

                                    addTab(serviceDisplayName, 1);

                                }
                            }
                        }
                    }
                    // Cleared whether or not the two clicks matched, so a third click always
                    // starts a new pair instead of being compared with the second.
                    localTime1 = null;
                    localTime2 = null;
                }
                // Clicking the root node opens the table view, but not in the raise-query tree or
                // while anim_fag is set.
                TreeItem node = treeView.getSelectionModel().getSelectedItem();
                if (node.equals(rootNode) && !isRaiseQueryTreeView) {
                    if (!anim_fag) {
                        createTableView(mouseEvent, defaultView, treeView);
                    }
                }
                handleSingleLeftClickEvent(treeView);
            }
        }
        // On Right Click
        else {

            selectedServiceName = serviceDisplayName;
            boolean isParentFlag = false;
            // While df_srch_flag is set, every node counts as a non-parent, so the menu appears
            // even on top-level nodes.
            if (!df_srch_flag) {
                for (TreeItem<String> child : rootNode.getChildren()) {
                    if (child.getValue().equals(selectedServiceName)) {
                        isParentFlag = true;
                    }
                }
            } else {
                isParentFlag = false;
            }
            String flag = "1";
            String tagName = "";

            // Only the first two levels under the root are scanned. The match is case-insensitive,
            // while the parent test above is case-sensitive, and the last matching child becomes
            // childNodeObj.
            for (TreeItem<String> child : rootNode.getChildren()) {
                sysOut("parant Node=" + child.getValue());
                for (Object cld : child.getChildren()) {
                    TreeItem cldnode = (TreeItem) cld;
                    sysOut("child Node=" + cldnode.getValue());

                    if (cldnode.getValue().toString().equalsIgnoreCase(selectedServiceName)) {
                        // Matching "View More" or "Load More" rows get no context menu.
                        if (selectedServiceName.equalsIgnoreCase("View More") || selectedServiceName.equalsIgnoreCase("Load More")) {
                            flag = "2";
                        }

                        childNodeObj = cldnode;
                    }
                }
            }

            if (flag.equalsIgnoreCase("1")) {
                if (addMenu != null) {
                    addMenu.hide();
                }
                if (!isParentFlag) {
                    // Shows the custom menu only on nodes that are not top-level parents
                    createRightClickActionMenu(mouseEvent, treeView);

                    // Relies on createRightClickActionMenu having assigned addMenu.
                    addMenu.show(treeView, mouseEvent.getSceneX(), mouseEvent.getSceneY());

                    if (!pop_dnd_flag) {
                        if (!rc_flag) {
                        }

                    }

                }

                // setOnAction replaces the previous handler, so each right click rebinds the
                // shared menu items to the latest selection instead of stacking handlers.
                addToMyview.setOnAction(new EventHandler<ActionEvent>() {
                    @Override
                    public void handle(ActionEvent t) {
                        addToMyViewFunction(null);
                    }
                });

                addMenuItem.setOnAction(new EventHandler<ActionEvent>() {
                    @Override
                    public void handle(ActionEvent t) {
                        final TextField tagName = new TextField();
                        tagName.setPromptText("Tag Name");
                        Button saveButton = new Button("Save");
                        saveButton.setStyle("-fx-cursor: hand;");

                        Image openIcon = appIcons.get("closeIcon");
                        ImageView openView = new ImageView(openIcon);
                        openView.setFitWidth(15);
                        openView.setFitHeight(15);

                        Button cancelButton = new Button();
                        cancelButton.setGraphic(openView);
                        cancelButton.setStyle("-fx-cursor: hand;");

                        HBox layout = new HBox(2, tagName, saveButton, cancelButton);
                        final Popup popup = new Popup();
                        popup.setAutoHide(true);
                        popup.setHideOnEscape(true);
                        popup.setX(mouseEvent.getScreenX());
                        popup.setY(mouseEvent.getScreenY());
                        popup.getContent().addAll(layout);
                        popup.show(primaryStage);

                        saveButton.setOnAction(new EventHandler<ActionEvent>() {
                            @Override
                            public void handle(ActionEvent t) {
                                // An empty tag name keeps the popup open and only changes the
                                // prompt.
                                if (!tagName.getText().isEmpty()) {
                                    boolean flag = setTagName(tagName.getText());
                                    if (flag) {
                                        popup.hide();

                                        // Check New Service List And Load Popup
                                        if (screenX != 0 && screenY != 0) {
                                            addTreeItemToPopup(tagName.getText(), screenX, screenY);
                                        }
                                    } else {
                                        flag = false;
                                        // The message shown comes from tagexists_label, which
                                        // setTagName is expected to fill when it returns false.
                                        displayErrorAlert(tagexists_label.getText(), false, true);
                                        tagName.setPromptText("Enter Tag Name");
                                    }
                                } else {
                                    tagName.setPromptText("Enter Tag Name");
                                }
                            }
                        });

                        cancelButton.setOnAction(new EventHandler<ActionEvent>() {
                            @Override
                            public void handle(ActionEvent t) {
                                popup.hide();
                            }
                        });
                    }
                });

            }
        }

        // To Drag Tab from one TabPane to Other
        DraggingTabPaneSupport support = new DraggingTabPaneSupport();
        // Runs after every handled mouse event except the early return above.
        support.addSupport(tabPane);
    }
    /**
     * serviceName is only used in the dialog title. Each option's id is the value handed to
     * addTab.
     */
    public static void handleOracleQA(String serviceName, String serviceDisplayName, List<RdpOption> options) {
        // Exactly one option opens the tab without asking. An empty list falls through both
        // branches and does nothing.
        if (options.size() == 1) {
            // add tab
            addTab(serviceDisplayName, options.get(0).getId());
        } else if (options.size() > 1) {
            BorderPane header_bp = new BorderPane();
            Label header_label = new Label("Select option for " + serviceName);
            PAMApplication resourceHolder = new PAMApplication();
            // The stylesheet is resolved from the classpath root. If it is absent, getResource
            // returns null and toExternalForm throws.
            header_label.getStylesheets().add(resourceHolder.getClass().getResource("/style.css").toExternalForm());
            header_label.setId("header_label");
            Button close = new Button();

            try {
                ImageView close_icon = new ImageView(appIcons.get("closeWhiteIcon"));
                close.setGraphic(close_icon);
            } catch (Exception e) {
                LOGGER.info("In PAMApplication : In message dialog method Exception: " + e.getMessage());
            }
            close.getStylesheets().add(resourceHolder.getClass().getResource("/style.css").toExternalForm());
            close.setId("captcha_refresh");
            close.setOnAction(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    stage_alert.close();

                    // When criticalflag is set, closing this dialog ends the application after
                    // saving tags and stopping tab processes.
                    if (criticalflag) {
                        PAMApplicationHelper.saveTagProps();
                        PAMApplicationHelper.killTabProcesses(null, "Service session logout on error while opening appliction.");
                        System.exit(0);
                    }

                }
            });

            header_bp.setOnMousePressed(new EventHandler<MouseEvent>() {
                @Override
                public void handle(MouseEvent event) {
                    // Records where the header was pressed, in scene coordinates, so dragging
                    // keeps that point under the cursor.
                    xOffsetStage = event.getSceneX();
                    yOffsetStage = event.getSceneY();
                }
            });
            header_bp.setOnMouseDragged(new EventHandler<MouseEvent>() {
                @Override
                public void handle(MouseEvent event) {
                    // Pressed at scene (40,10) and dragged to screen (540,310), the dialog moves
                    // to (500,300).
                    stage_alert.setX(event.getScreenX() - xOffsetStage);
                    stage_alert.setY(event.getScreenY() - yOffsetStage);
                }
            });

            header_bp.setLeft(header_label);
            header_bp.setRight(close);
            header_bp.setPrefHeight(10);
            header_bp.getStylesheets().add(resourceHolder.getClass().getResource("/style.css").toExternalForm());
            header_bp.setId("header_bp");
            header_bp.setPadding(new Insets(5, 5, 5, 5));

            HBox content = new HBox(10);
            content.getStylesheets().add(resourceHolder.getClass().getResource("/style.css").toExternalForm());
            content.setId("menubox");
            content.setPadding(new Insets(5, 5, 5, 5));
            content.setPrefHeight(90);
            content.setAlignment(Pos.CENTER);
            // One button per option. Each button opens a tab with the id of its own option.
            for(RdpOption option: options) {
                Button optionButton = new Button(option.getOptionName());
                optionButton.setOnAction(actionEvent -> {
                    LOGGER.debug(option.toString());
                    oracleQaAction(serviceDisplayName, option, actionEvent);
                });
                optionButton.setPrefHeight(10);
                optionButton.getStylesheets().add(resourceHolder.getClass().getResource("/style.css").toExternalForm());
                optionButton.setId("commnButtonCSS");
                content.getChildren().add(optionButton);
            }

            // 350 is always below 500, so the dialog is always 500 wide and 130 high.
            double salength = 350;
            if (salength < 500) {
                salength = 500;
            } else {
                salength = 350;
            }
            ScrollPane scroller = new ScrollPane(content);
            scroller.setFitToWidth(true);
            scroller.setHbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
            scroller.setVbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
            BorderPane scene_bp = new BorderPane(scroller, header_bp, null, null, null);
            Scene scene_alert = new Scene(scene_bp, salength, 130);

            try {
                Image logo_img = appIcons.get("logoIcon");
                System.out.println(appIcons.get("logoIcon"));
                if (logo_img != null) {
                    stage_alert.getIcons().add(logo_img);
                }
            } catch (Exception e) {

                LOGGER.info("In PAMApplication : IN message dialogue method Exception: " + e.getMessage());

            }
            // A fresh Stage is built each time because modality, style and owner can only be set
            // before a stage is first shown, and JavaFX throws IllegalStateException otherwise. An
            // alert that is still showing is closed first so only one option dialog is open.
            if (stage_alert.isShowing()) {
                stage_alert.close();
                stage_alert = new Stage();
                stage_alert.initModality(Modality.APPLICATION_MODAL);
                stage_alert.setAlwaysOnTop(true);
                stage_alert.initStyle(StageStyle.UNDECORATED);
                Image logo_img = appIcons.get("logoIcon");
                System.out.println(appIcons.get("logoIcon"));
                if (logo_img != null) {
                    stage_alert.getIcons().add(logo_img);
                }
                stage_alert.setScene(scene_alert);
                stage_alert.initOwner(primaryStage);
                // showAndWait blocks until the dialog closes, so the focus calls below run only
                // after it is gone.
                stage_alert.showAndWait();

            } else {
                stage_alert = new Stage();
                stage_alert.initModality(Modality.APPLICATION_MODAL);
                stage_alert.setAlwaysOnTop(true);
                stage_alert.initStyle(StageStyle.UNDECORATED);
                Image logo_img = appIcons.get("logoIcon");
                System.out.println(appIcons.get("logoIcon"));
                if (logo_img != null) {
                    stage_alert.getIcons().add(logo_img);
                }
                stage_alert.setScene(scene_alert);
                stage_alert.initOwner(primaryStage);
                stage_alert.showAndWait();
            }

            stage_alert.requestFocus();
            stage_alert.alwaysOnTopProperty();
        }
    }

	/**
	 * Shows a modal confirmation dialog with OK and Cancel buttons.
	 * 
	 * @return "ok" or "cancel" depending on the button pressed, or null if the
	 *         dialog was closed otherwise
	 */
	public static String confirmMessageDialog(String header, String message, String type) {
		// return_value is static, so it is cleared first to keep an earlier dialog's answer from
		// being returned.
		return_value = null;

		// This local stage hides the static field. The drag, OK, Cancel and close handlers below
		// all act on this dialog's own stage.
		Stage stage_alert = new Stage();// new stage for message dialog

		BorderPane header_bp = new BorderPane();
		header_label = new Label(header);/// top message

		PAMApplication pamApp = new PAMApplication();
		// getResource returns null if /style.css is not on the classpath, and toExternalForm would
		// then throw.
		header_label.getStylesheets().add(pamApp.getClass().getResource("/style.css").toExternalForm());
		header_label.setId("header_label");
		Button close = new Button();
		ImageView close_icon = new ImageView(appIcons.get("closeWhiteIcon"));
		close.setGraphic(close_icon);
		close.getStylesheets().add(pamApp.getClass().getResource("/style.css").toExternalForm());
		close.setId("captcha_refresh");

		header_bp.setOnMousePressed(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {

				xOffsetStage = event.getSceneX();
				yOffsetStage = event.getSceneY();
			}
		});

		header_bp.setOnMouseDragged(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				// The grabbed point stays under the cursor. For example, a press at scene (40, 8)
				// followed by a drag to screen (600, 300) puts the stage at (560, 292).
				stage_alert.setX(event.getScreenX() - xOffsetStage);
				stage_alert.setY(event.getScreenY() - yOffsetStage);

			}
		});

		header_bp.setLeft(header_label);
		header_bp.setRight(close);
		header_bp.setPrefHeight(10);
		header_bp.setPadding(new Insets(5, 5, 5, 5));
		header_bp.getStylesheets().add(pamApp.getClass().getResource("/style.css").toExternalForm());
		header_bp.setId("header_bp");

		HBox content = new HBox(); // HBox lays out its children in a single horizontal row.
		content.setAlignment(Pos.CENTER_LEFT);
		content.getStylesheets().add(pamApp.getClass().getResource("/style.css").toExternalForm());
		Label center_label = new Label(message); /// main center message
		center_label.getStylesheets().add(pamApp.getClass().getResource("/style.css").toExternalForm());
		center_label.setId("center_label");

		content.setId("menubox");

		content.getChildren().add(center_label);
		content.setPadding(new Insets(5, 5, 5, 5));
		content.setPrefHeight(90);

		BorderPane bottom_bp = new BorderPane();
		HBox buttons_hb = new HBox();
		Button ok_alert = new Button();
		ok_alert.setText(oklabel.getText());

		ok_alert.getStylesheets().add(pamApp.getClass().getResource("/style.css").toExternalForm());
		ok_alert.setId("commnButtonCSS");
		ok_alert.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				return_value = "ok";
				stage_alert.close();

			}
		});

		Button cancel_alert = new Button();
		cancel_alert.setText("Cancel");

		cancel_alert.getStylesheets().add(pamApp.getClass().getResource("/style.css").toExternalForm());
		cancel_alert.setId("commnButtonCSS");
		cancel_alert.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				return_value = "cancel";
				stage_alert.close();

			}
		});

		// Closing from the header counts the same as pressing Cancel.
		close.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				return_value = "cancel";
				stage_alert.close();
			}
		});

		buttons_hb.getChildren().addAll(ok_alert, cancel_alert);
		buttons_hb.setSpacing(10);
		buttons_hb.getStylesheets().add(pamApp.getClass().getResource("/style.css").toExternalForm());
		buttons_hb.setId("treeViewTabPane");
		buttons_hb.setPadding(new Insets(5, 5, 5, 5));

		bottom_bp.setRight(buttons_hb);
		bottom_bp.getStylesheets().add(pamApp.getClass().getResource("/style.css").toExternalForm());
		bottom_bp.setId("header_bp");
		bottom_bp.setPrefHeight(20);

		// put the header, content and button bar into the parent border pane
		BorderPane scene_bp = new BorderPane(content, // center: message content
				header_bp, // top: header with title and close button
				null, bottom_bp, // bottom: button bar
				null // no left node
		);

		Scene scene_alert = new Scene(scene_bp, 500, 120);
		// Undecorated means there is no system title bar, so header_bp supplies both the close
		// button and the dragging.
		stage_alert.initStyle(StageStyle.UNDECORATED);
		Image logo_img = appIcons.get("logoIcon");
		stage_alert.getIcons().add(logo_img);
		stage_alert.setScene(scene_alert);
		// initOwner and initModality must be called before the stage is shown. Otherwise JavaFX
		// throws IllegalStateException.
		stage_alert.initOwner(primaryStage);
		stage_alert.initModality(Modality.APPLICATION_MODAL);
		stage_alert.setAlwaysOnTop(true);

		// This blocks until a handler closes the stage. By then return_value holds "ok" or
		// "cancel", or is still null if the stage was closed some other way.
		stage_alert.showAndWait();
		stage_alert.requestFocus();
		stage_alert.alwaysOnTopProperty();

		return return_value;
	}

	/**
	 * Shows a modal message dialog with an OK button. If the critical flag is set,
	 * closing the dialog saves the tag properties, ends the tab processes and exits
	 * the application.
	 */
	public static void messageDialog(String header, String message, String type, Stage parent_stage) {

		BorderPane header_bp = new BorderPane();
		Label header_label = new Label(header);// top message label

		PAMApplication pamApp = new PAMApplication();
		header_label.getStylesheets().add(pamApp.getClass().getResource("/style.css").toExternalForm());
		header_label.setId("header_label");
		Button close = new Button();
		ImageView close_icon = new ImageView(appIcons.get("closeWhiteIcon"));
		close.setGraphic(close_icon);
		close.getStylesheets().add(pamApp.getClass().getResource("/style.css").toExternalForm());
		close.setId("captcha_refresh");

		close.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				// These handlers read the static stage_alert when clicked, so they close the stage
				// assigned further down, not the one that exists while the button is being built.
				stage_alert.close();
				if (criticalflag) {
					PAMApplicationHelper.saveTagProps();
					PAMApplicationHelper.killTabProcesses(null,
							"Service session logout on error while opening appliction.");
					System.exit(0);
				}

			}
		});

		header_bp.setOnMousePressed(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {

				xOffsetStage = event.getSceneX();
				yOffsetStage = event.getSceneY();
			}
		});
		header_bp.setOnMouseDragged(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				stage_alert.setX(event.getScreenX() - xOffsetStage);
				stage_alert.setY(event.getScreenY() - yOffsetStage);
			}
		});

		header_bp.setLeft(header_label); // left text to add
		header_bp.setRight(close); // set right button close
		header_bp.setPrefHeight(10);
		header_bp.getStylesheets().add(pamApp.getClass().getResource("/style.css").toExternalForm());
		header_bp.setId("header_bp");
		header_bp.setPadding(new Insets(5, 5, 5, 5));

		HBox content = new HBox(); // HBox lays out its children in a single horizontal row.
		content.setAlignment(Pos.CENTER_LEFT);
		Label center_label = new Label(message); /// main center message
		center_label.setStyle("-fx-text-fill:white;");

		content.getStylesheets().add(pamApp.getClass().getResource("/style.css").toExternalForm());
		content.setId("menubox");

		center_label.getStylesheets().add(pamApp.getClass().getResource("/style.css").toExternalForm());
		center_label.setId("center_label");

		content.setPadding(new Insets(0, 5, 5, 5));
		content.getChildren().add(center_label);
		content.setPrefHeight(90);

		center_label.setWrapText(true);

		BorderPane bottom_bp = new BorderPane();
		HBox buttons_hb = new HBox();
		Button ok_alert = new Button();
		ok_alert.setText(oklabel.getText());

		ok_alert.getStylesheets().add(pamApp.getClass().getResource("/style.css").toExternalForm());
		ok_alert.setId("commnButtonCSS");
		ok_alert.setPrefHeight(10);
		ok_alert.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				stage_alert.close();
				// With criticalflag set, the tag properties are saved before the tab processes are
				// ended, and only then does the JVM exit with status 0.
				if (criticalflag) {
					PAMApplicationHelper.saveTagProps();
					PAMApplicationHelper.killTabProcesses(null,
							"Service session logout on error while opening appliction.");
					System.exit(0);
				}
			}
		});

		buttons_hb.setPadding(new Insets(5, 5, 5, 5));
		buttons_hb.getChildren().addAll(ok_alert);
		buttons_hb.setSpacing(10);
		buttons_hb.getStylesheets().add(pamApp.getClass().getResource("/style.css").toExternalForm());
		buttons_hb.setId("treeViewTabPane");

		bottom_bp.setRight(buttons_hb);
		bottom_bp.getStylesheets().add(pamApp.getClass().getResource("/style.css").toExternalForm());
		bottom_bp.setId("header_bp");
		bottom_bp.setPrefHeight(20);

		// dialog width: label width plus margin, at least 500
		double salength = center_label.getWidth() + 150;
		// The dialog is the label width plus 150, but never narrower than 500. A 420-pixel label
		// gives 570, and a 300-pixel label gives 450, which is raised to 500.
		if (salength < 500) {
			salength = 500;
		} else {
			salength = center_label.getWidth() + 150;
		}

		// put the header, content and button bar into the parent border pane
		BorderPane scene_bp = new BorderPane(
				content, // center: message content
				header_bp, // top: header with title and close button
				null, bottom_bp, // bottom: button bar
				null // no left node
		);

		Scene scene_alert = new Scene(scene_bp, salength, 130); // scene size

		try {
			Image logo_img = appIcons.get("logoIcon");
			System.out.println(appIcons.get("logoIcon"));
			if (logo_img != null) {
				stage_alert.getIcons().add(logo_img);
			}
		} catch (Exception e) {
			LOGGER.info("In PAMApplication : IN message dialogue method Exception: " + e.getMessage());
		}

		if (stage_alert.isShowing() == false) {
			// A new stage is built on every call because modality, style and owner can only be set
			// before a stage is first shown. A scene also belongs to only one window at a time.
			stage_alert = new Stage();// new stage
			stage_alert.initModality(Modality.APPLICATION_MODAL);
			stage_alert.setAlwaysOnTop(true);
			stage_alert.initStyle(StageStyle.UNDECORATED);
			Image logo_img = appIcons.get("logoIcon");
			System.out.println(appIcons.get("logoIcon"));

			if (logo_img != null) {
				stage_alert.getIcons().add(logo_img);
			}
			stage_alert.setScene(scene_alert); // add scene to this stage
			stage_alert.initOwner(parent_stage);
			stage_alert.showAndWait();
		} else {
			// A message dialog that is still showing is closed first, so at most one dialog held
			// in stage_alert is open at once.
			stage_alert.close();
			stage_alert = new Stage();// new stage
			stage_alert.initModality(Modality.APPLICATION_MODAL);
			stage_alert.setAlwaysOnTop(true);
			stage_alert.initStyle(StageStyle.UNDECORATED);
			Image logo_img = appIcons.get("logoIcon");
			System.out.println(appIcons.get("logoIcon"));

			if (logo_img != null) {
				stage_alert.getIcons().add(logo_img);
			}
			stage_alert.setScene(scene_alert); // add scene to this stage
			stage_alert.initOwner(parent_stage);
			stage_alert.showAndWait();
		}
		stage_alert.requestFocus();
		stage_alert.alwaysOnTopProperty();

	}

	/**
	 * primaryStage must already be set, because the position is taken from it.
	 */
	public static void makeToast(Stage ownerStage, String toastMsg) {
		int toastDelay = 1500;
		int fadeInDelay = 300;
		int fadeOutDelay = 300;

		Stage toastStage = new Stage();
		toastStage.initOwner(ownerStage);
		toastStage.setResizable(false);
		// The transparent style together with the transparent scene fill means only the rounded
		// translucent background is drawn.
		toastStage.initStyle(StageStyle.TRANSPARENT);

		// The toast is placed 50 pixels left of the primary stage's horizontal midpoint. A width
		// of 1000 gives x = 450.
		toastStage.setX(primaryStage.getWidth() / 2 - 50);
		toastStage.setY(primaryStage.getX() + 23);

		Text text = new Text(toastMsg);
		text.setFont(Font.font("Verdana", 12));
		text.setFill(Color.WHITE);

		StackPane root = new StackPane(text);
		root.setStyle(
				"-fx-background-radius: 20; -fx-background-color: rgba(0, 0, 0, 0.5); -fx-padding: 10px;");
		// The toast starts invisible so that it does not flash at full opacity before the fade-in
		// begins.
		root.setOpacity(0);

		Scene scene = new Scene(root);
		scene.setFill(Color.TRANSPARENT);
		toastStage.setScene(scene);
		toastStage.show();

		Timeline fadeInTimeline = new Timeline();
		// The opacity rises from 0 to 1 over fadeInDelay, which is 300 ms.
		KeyFrame fadeInKey1 = new KeyFrame(Duration.millis(fadeInDelay),
				new KeyValue(toastStage.getScene().getRoot().opacityProperty(), 1));
		fadeInTimeline.getKeyFrames().add(fadeInKey1);
		// after fading in, keep the toast visible, then fade it out and close it
		fadeInTimeline.setOnFinished(ae -> toastStarted(toastDelay, fadeOutDelay, toastStage, ae));
		fadeInTimeline.play();
	}

private static void handleCreateFolderMenuItem(javafx.scene.control.TreeView<String> treeview) {
        final Stage CreateFolderpopup = new Stage();
        CreateFolderpopup.setTitle("Create New Folder");
        CreateFolderpopup.setAlwaysOnTop(true);
        if (treeview.getId() == "MyView") {

            // parentmap and the flags below are static and shared between calls, so they are reset
            // before each popup.
            if (!parentmap.isEmpty()) {
                parentmap.clear();
            }

            root_flag = false;
            type_flag = false;
            parent_id = null;
            BorderPane popbp = new BorderPane();
            new VBox();
            TextField poptf = new TextField();
            poptf.setPromptText("New Folder");
            poptf.setPrefWidth(200);
            ok.getStylesheets().add(PAMAPP.getClass().getResource("/style.css").toExternalForm());
            ok.setId("commnButtonCSS");
            addnewfolder_label.setId("addnewfolder_label");
            addnewfolder_label.getStylesheets().add("/treeview.css");

            BorderPane header_bp = new BorderPane();
            Label header_label = new Label("Create New Folder");
            // This instance is only used for its class, to look up the stylesheet resource.
            PAMApplication styleOwner = new PAMApplication();
            header_label.getStylesheets().add(styleOwner.getClass().getResource("/style.css").toExternalForm());
            header_label.setId("header_label");
            javafx.scene.control.Button close = new javafx.scene.control.Button();
            javafx.scene.image.ImageView close_icon = new javafx.scene.image.ImageView(
                    appIcons.get("closeWhiteIcon"));
            close.setGraphic(close_icon);
            close.getStylesheets().add(styleOwner.getClass().getResource("/style.css").toExternalForm());
            close.setId("captcha_refresh");
            close.setCursor(Cursor.HAND);

            close.setOnAction(new javafx.event.EventHandler<javafx.event.ActionEvent>() {

                @Override
                public void handle(final javafx.event.ActionEvent event) {
                    CreateFolderpopup.close();
                }
            });

            // Lets the undecorated popup be dragged by its header
            header_bp.setOnMousePressed(new javafx.event.EventHandler<MouseEvent>() {
                @Override
                public void handle(MouseEvent event) {
                    // Stores where the press falls inside the scene so the grab point stays under
                    // the cursor; for example, a press at scene x 40 with the cursor at screen x
                    // 540 puts the window at x 500.
                    xOffsetStage = event.getSceneX();
                    yOffsetStage = event.getSceneY();
                }
            });

            header_bp.setOnMouseDragged(new javafx.event.EventHandler<MouseEvent>() {
                @Override
                public void handle(MouseEvent event) {
                    CreateFolderpopup.setX(event.getScreenX() - xOffsetStage);
                    CreateFolderpopup.setY(event.getScreenY() - yOffsetStage);
                }
            });

            header_bp.setLeft(header_label);
            header_bp.setRight(close);
            header_bp.setPrefHeight(10);
            header_bp.getStylesheets().add(styleOwner.getClass().getResource("/style.css").toExternalForm());
            header_bp.setId("header_bp");
            header_bp.setPadding(new Insets(5, 5, 1, 5));

            GridPane ceateFolderGP = new GridPane();
            ceateFolderGP.getStylesheets().add(styleOwner.getClass().getResource("/style.css").toExternalForm());
            ceateFolderGP.setId("menubox");
            ceateFolderGP.setPadding(new Insets(-30, 1, 2, 2));

            Label lblFolderName = new Label("Folder Name :  ");
            ceateFolderGP.setAlignment(Pos.CENTER);
            ceateFolderGP.add(lblFolderName, 0, 0, 1, 1);
            ceateFolderGP.add(poptf, 0, 2, 1, 1);

            ceateFolderGP.add(ok, 1, 2, 1, 1);
            ceateFolderGP.setHgap(5);
            ceateFolderGP.setVgap(8);
            popbp = new BorderPane(ceateFolderGP, header_bp, null, null, null);

            final Scene scenepp = new Scene(popbp, 300, 150);
            CreateFolderpopup.initStyle(StageStyle.UNDECORATED);
            CreateFolderpopup.setScene(scenepp);

            List<MyViewTreeDetails> myviewarray;
            // The tree is read once when the popup opens, so the type and duplicate checks in the
            // Create handler use this snapshot rather than re-reading it on each click.
            myviewarray = getMainGroup(user.getUserName());
            if (!type_flag) {
                CreateFolderpopup.setAlwaysOnTop(true);
                // The popup is modal for the whole application and owned by primaryStage.
                CreateFolderpopup.initModality(Modality.APPLICATION_MODAL);
                CreateFolderpopup.initOwner(primaryStage);
                CreateFolderpopup.show();
            } else {
                messageDialog(error_label.getText(), fis_label.getText(), "", stage);
                if (CreateFolderpopup.isShowing()) {
                    CreateFolderpopup.close();
                }
            }

            // ok is one static button shared by every popup; setOnAction replaces its previous
            // handler, so only the latest popup's handler runs.
            ok.setOnAction(new EventHandler<ActionEvent>() {
                public void handle(final ActionEvent event) {
                    sysOut(poptf.getText());
                    // An empty name keeps the popup open and shows the message over it.
                    if (poptf.getText() != null && !poptf.getText().equals("")) {
                        // Names containing "@" or "." are rejected and the popup stays open for
                        // another try.
                        if (poptf.getText().contains("@") || poptf.getText().contains(".")) {
                            messageDialog(error_label.getText(), "Entered Folde Name is not valid", "", CreateFolderpopup);
                        } else {
                            // A backslash becomes a space and a comma becomes an underscore; for
                            // example, "a\b,c" is stored as "a b_c". The popup closes here, so
                            // later errors are shown over the main stage.
                            newmyviewservice = new TreeItem(poptf.getText().replace("\\", " ").replace(",", "_"));
                            CreateFolderpopup.close();
                            // Without a selected item there is no parent to attach to, so
                            // foldsel_error is shown instead.
                            if (treeview.getSelectionModel().getSelectedItem() != null) {
                                // This local shadows the static dup_flag, so a duplicate found on
                                // one click does not carry over to the next.
                                Boolean dup_flag = false;

                                JSONArray serviceListFile = readMyViewFile(user.getUserName());
                                // This local shadows the static index field; the assignments
                                // further down change only this copy.
                                int index = 0;

                                // One slot longer than the file so the new folder can go in the
                                // final slot; for example, 4 saved entries give length 5, and the
                                // folder is stored at index 4.
                                MyViewTreeDetails[] myViewTreeDetails = new MyViewTreeDetails[serviceListFile.size() + 1];
                                // Every entry must carry id, name, type, serviceId, parentId and
                                // order; a missing key throws here, before the try block below, so
                                // the exception leaves the handler.
                                for (int m = 0; m < serviceListFile.size(); m++) {
                                    MyViewTreeDetails mv = new MyViewTreeDetails();
                                    JSONObject obj = (JSONObject) serviceListFile.get(m);
                                    mv.setId(obj.get("id").toString());
                                    mv.setName(obj.get("name").toString());
                                    mv.setType(obj.get("type").toString());
                                    mv.setServiceId(obj.get("serviceId").toString());
                                    mv.setParentId(obj.get("parentId").toString());
                                    mv.setOrder(obj.get("order").toString());
                                    myViewTreeDetails[m] = mv;

                                }

                                TreeItem<String> item = treeview.getSelectionModel().getSelectedItem();
                                treeview.setEditable(true);

                                // The parent_id read below is taken after this call.
                                getParentChild(item);

                                // A folder may not be created under a service entry (type "1")
                                if (!(item.getValue()).equals(myviewroot.getValue())) {
                                    pid = parent_id;

                                    for (int i = 0; i < myviewarray.size(); i++) {
                                        if (pid.equals(myviewarray.get(i).getId())) {
                                            if (myviewarray.get(i).getType().equals("1")) {
                                                type_flag = true;
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    // Selecting the root puts the new folder at the top level,
                                    // whose parent id is "0".
                                    pid = "0";
                                    for (int i = 0; i < myviewarray.size(); i++) {

                                        // At the root, this only matches entries whose name equals
                                        // the root label, sit at the top level and have type "1".
                                        if ((item.getValue()).equals(myviewarray.get(i).getName())) {
                                            if ((myviewarray.get(i).getParentId()).equals(pid) && (myviewarray.get(i).getType().equals("1"))) {
                                                type_flag = true;
                                                break;
                                            }
                                        }
                                    }
                                }

                                try {

                                    if (newmyviewservice != null) {

                                        // A folder named like the root label is refused through
                                        // root_flag.
                                        if (newmyviewservice.getValue().equals(myviewroot.getValue())) {
                                            root_flag = true;
                                        } else {
                                            if (!myviewarray.isEmpty()) {

                                                // Only siblings sharing the same parent id count as
                                                // duplicates; the same name under a different parent
                                                // is allowed.
                                                if (!type_flag && !root_flag) {
                                                    for (int i = 0; i < myviewarray.size(); i++) {
                                                        if ((myviewarray.get(i).getParentId()).equals(pid)) {
                                                            if ((myviewarray.get(i).getName()).equals(newmyviewservice.getValue())) {
                                                                dup_flag = true;
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        // If only type_flag is set, none of the branches below
                                        // runs and no message is shown.
                                        if (!dup_flag && !type_flag && !root_flag) {
                                            JSONArray arraylist = new JSONArray();

                                            JSONArray serviceArray = new JSONArray();

                                            JSONArray toReturn = new JSONArray();
                                            JSONObject thisObject = new JSONObject();
                                            JSONObject toThisObject = new JSONObject();

                                            if (serviceListFile != null && !serviceListFile.isEmpty()) {

                                                // The loop stops at the first entry that matches the
                                                // selection; if nothing matches and the root is not
                                                // selected, nothing is saved.
                                                for (int i = 0; i < serviceListFile.size(); i++) {
                                                    MyViewTreeDetails myViewData = new MyViewTreeDetails();
                                                    JSONObject parent = (JSONObject) serviceListFile.get(i);
                                                    sysOut(treeview
                                                            .getSelectionModel().getSelectedItem().getValue() + "++++");

                                                    // When the root is selected, this branch runs on the
                                                    // first iteration and saves at once.
                                                    if ((treeview.getSelectionModel().getSelectedItem()
                                                            .getValue()).toString().equals(myviewroot.getValue())) {

                                                        String parentID = "0";

                                                        // The new id is the last entry's id plus one, so the
                                                        // file's last entry must hold the highest id; for
                                                        // example, a last id of "7" gives "8". A non-numeric
                                                        // id throws NumberFormatException, which is caught
                                                        // and logged below.
                                                        Integer id = Integer.parseInt(myViewTreeDetails[serviceListFile.size() - 1].getId()) + 1;
                                                        myViewData.setId(id.toString());
                                                        myViewData.setType("0");
                                                        myViewData.setName(newmyviewservice.getValue().toString());
                                                        // The parent is pid, not the local parentID.
                                                        myViewData.setParentId(pid);
                                                        myViewData.setServiceId("0");
                                                        myViewData.setOrder("1");

                                                        index = serviceListFile.size();
                                                        myViewTreeDetails[index] = myViewData;
                                                        // The whole array, including the new entry in its
                                                        // last slot, is passed on.
                                                        APIController.setMyViewServiceDetails(user.getUserId(), myViewTreeDetails, item, newmyviewservice);


                                                        // The My View tree is rebuilt only while that view
                                                        // is the active one.
                                                        if (mv_flag) {
                                                            myviewroot.getChildren().clear();
                                                            // Cleared so the rebuild starts fresh; the tree that
                                                            // createServiceTreeForMyView leaves in
                                                            // myviewtreeView is placed back below.
                                                            myviewtreeView = null;
                                                            mv_bpane.setCenter(null);
                                                            createServiceTreeForMyView(user.getUserName());
                                                            mv_bpane.setCenter(myviewtreeView);
                                                        }
                                                        break;
                                                    } else if (parent.get("name")
                                                            .equals(treeview.getSelectionModel().getSelectedItem()
                                                                    .getValue())) {
                                                        String parentID = (String) parent.get("id");

                                                        Integer id = Integer.parseInt(myViewTreeDetails[serviceListFile.size() - 1].getId()) + 1;
                                                        myViewData.setId(id.toString());
                                                        myViewData.setType("0");
                                                        myViewData.setName(newmyviewservice.getValue().toString());
                                                        myViewData.setParentId(pid);
                                                        myViewData.setServiceId("0");
                                                        myViewData.setOrder("1");

                                                        index = serviceListFile.size();
                                                        myViewTreeDetails[index] = myViewData;
                                                        APIController.setMyViewServiceDetails(user.getUserId(), myViewTreeDetails, item, newmyviewservice);

                                                        if (mv_flag) {
                                                            myviewroot.getChildren().clear();
                                                            myviewtreeView = null;
                                                            mv_bpane.setCenter(null);
                                                            createServiceTreeForMyView(user.getUserName());
                                                            mv_bpane.setCenter(myviewtreeView);
                                                        }
                                                        break;
                                                    }
                                                }
                                            } else {
                                                // With no saved entries, the first folder always
                                                // gets id 1 at the top level, whatever item is
                                                // selected.
                                                MyViewTreeDetails myViewData = new MyViewTreeDetails();

                                                myViewData.setId("1");
                                                myViewData.setType("0");
                                                myViewData.setName(newmyviewservice.getValue().toString());
                                                myViewData.setParentId("0");
                                                myViewData.setServiceId("0");
                                                myViewData.setOrder("1");


                                                index = serviceListFile.size();
                                                APIController.setMyViewServiceDetailsEmpty(user.getUserId(), myViewData, item, newmyviewservice);

                                                if (mv_flag) {
                                                    myviewroot.getChildren().clear();
                                                    myviewtreeView = null;
                                                    mv_bpane.setCenter(null);
                                                    createServiceTreeForMyView(user.getUserName());
                                                    mv_bpane.setCenter(myviewtreeView);
                                                }
                                            }
                                        } else if (dup_flag) {
                                            if (CreateFolderpopup.isShowing()) {
                                                CreateFolderpopup.close();
                                            }
                                            messageDialog(error_label.getText(), folexistserror_label.getText(), "",
                                                    stage);
                                        } else if (root_flag) {
                                            if (CreateFolderpopup.isShowing()) {
                                                CreateFolderpopup.close();
                                            }
                                            messageDialog(error_label.getText(), rooterror_label.getText(), "", stage);
                                        }
                                    }

                                } catch (Exception e) {
                                    LOGGER.info("In PAMApplication : IN addnewfolder setonaction method Exception: " + e.getMessage());
                                }
                            } else {
                                if (CreateFolderpopup.isShowing()) {
                                    CreateFolderpopup.close();
                                }
                                messageDialog(error_label.getText(), foldsel_error.getText(), "", stage);
                                sysOut(a.getSelectionModel().getSelectedItem() + "????>>>>>");
                            }
                            // The Add New Folder button is enabled again once a non-empty, valid
                            // name has been handled.
                            addnewfolder.disableProperty().setValue(false);
                        }
                    } else {
                        messageDialog(error_label.getText(), foldnameerror_label.getText(), "", CreateFolderpopup);
                    }
                }
            });

        } else {
            // Any other tree gets the ns_label message and no popup.
            messageDialog(error_label.getText(), ns_label.getText(), "", stage);
        }

    }
    // Toggles the favourite state of the selected service and refreshes the active view
    private static void handleFavMenuItem(javafx.scene.control.TreeView<String> treeview2, String SelectedItem) {

        ServiceDetails fserviceDetails = null;
        // An explicit SelectedItem takes priority over the tree selection; if both are absent,
        // getValue is called on null and throws.
        String itemDetails = SelectedItem != null ? SelectedItem
                : treeview2.getSelectionModel().getSelectedItem().getValue();
        // The display name must be a key in the map; otherwise fserviceDetails is null and the
        // comparison or write below throws.
        fserviceDetails = serviceDisplayNameServiceDetailsMap.get(itemDetails);

        List<ServiceDetails> favouriteListDetails = new ArrayList<ServiceDetails>();

        if (favourite != null) {
            String matchedName = null;
            Boolean untickStatus = false;
            // The loop does not break, so every favourite whose name matches the service is
            // removed with flag 0.
            for (int i = 0; i < favourite.size(); i++) {
                matchedName = null;
                ServiceDetails favouriteDetails = new ServiceDetails();

                org.json.simple.JSONObject favouriteJson = (org.json.simple.JSONObject) favourite.get(i);
                // ServiceId must be stored as a Long, or this cast throws ClassCastException.
                Long serviceid = (Long) favouriteJson.get("ServiceId");
                String servicename = getServiceNameByID(favouriteJson.get("ServiceId").toString());

                favouriteDetails.setServiceId(favouriteJson.get("ServiceId").toString());
                favouriteDetails.setServiceDisplayName(servicename);
                favouriteListDetails.add(favouriteDetails);
                if (servicename != null && servicename.equals(fserviceDetails.getServiceDisplayName().toString())) {
                    untickStatus = true;
                    matchedName = fserviceDetails.getServiceDisplayName().toString();
                    writeFavoritesConnectionFile(user.getUserId(), favouriteDetails.getServiceId(),favouriteDetails.getServiceDisplayName(), 0);
                    toastMsg = "Removed From Favourites: " + favouriteDetails.getServiceDisplayName();


                }
            }
            // A service is added only when no existing favourite matched it, so each call toggles
            // its state.
            if (!untickStatus) {
                writeFavoritesConnectionFile(user.getUserId(), fserviceDetails.getServiceId(),
                        fserviceDetails.getServiceDisplayName(), 1);
                toastMsg = "Added To Favourites: " + fserviceDetails.getServiceDisplayName();
            }
        } else {
            writeFavoritesConnectionFile(user.getUserId(), fserviceDetails.getServiceId(),
                    fserviceDetails.getServiceDisplayName(), 1);
            toastMsg = "Added To Favourites: " + fserviceDetails.getServiceDisplayName();

        }
        // Re-read after writing so the cached list matches the file before the views rebuild.
        favourite = readFovoritesConnectionFile(user.getUserId());
        if (isTreeviewActive) {
            // Firing the active view's button rebuilds that tree with the new favourite state.
            if (df_flag) {
                dfbutton.fire();
            }
            if (fv_flag) {
                fvbutton.fire();
            }

            treeview2.refresh();
        }
        // In table mode, the table of the active view is rebuilt; default wins over recon, then
        // favourites, then My View.
        if (!isTreeviewActive) {
            treeview_vbox.getChildren().clear();
            if (df_flag) {
                createTableView(null, defaultView, treeView);
            } else if (rc_flag) {
                createTableView(null, reconView, recontreeView);
            } else if (fv_flag) {
                createTableView(null, favouritesView, favouritestreeView);
            } else {
                myviewsearch = false;
                createTableView(null, myView, myviewtreeView);
            }
        }

    }
    protected static void handleFocusActionMenu(javafx.scene.control.TreeView<String> treeview_param) {
        for (javafx.scene.control.Tab keyInner : tabServiceStageMap.keySet()) {
            // Tabs are keyed in a HashMap, so when several tabs show the same service, which one
            // gets focus is not defined. If nothing is selected in the tree, getValue is called on
            // null and throws.
            if (tabServiceStageMap.get(keyInner).getServiceDetails() != null && tabServiceStageMap.get(keyInner).getServiceDetails().getServiceDisplayName().equals(treeview_param.getSelectionModel().getSelectedItem().getValue())) {

                tabPane.getSelectionModel().select(keyInner);
                break;
            }
        }
    }

    protected static void handleDisconnectActionMenu(javafx.scene.control.TreeView<String> treeView2, javafx.scene.control.TableView<ObservableList<String>> tableView2) {

        ArrayList<javafx.scene.control.Tab> markedTabs;
        String servicename = null;
        try {
            if (isTreeviewActive) {
                // Tabs come from the tree selection or from the table, depending on which view is
                // showing.
                markedTabs = getTabsForService(treeView2.getSelectionModel().getSelectedItem().getValue());
                servicename = treeView2.getSelectionModel().getSelectedItem().getValue();
            } else {
                markedTabs = getTabsForServiceTableView(tableView2);
                servicename = handleDefaultViewTableSingleClick(tableView2);
            }
            // Several open sessions for the service are closed only after confirmation
            if (markedTabs.size() > 1) {
                // Every tab for the service is closed only when the dialog returns "ok"; no
                // matching tabs means nothing happens.
                if (confirmMessageDialog(conf_label.getText(), closetabs_label.getText() + ": " + servicename + " ?", "").equals("ok")) {
                    killAndRemoveAllTabs(markedTabs);
                }
            } else if (markedTabs.size() == 1) {
                killAndRemoveAllTabs(markedTabs);
            }
        } catch (Exception e) {
            // Failures, such as an empty selection, are only logged.
            LOGGER.info("In PAMApplication : IN handleDisconnectActionMenu Method Exception: " + e.getMessage());
        }
    }

	protected static void handlePrefrencesActionMenu() {
		// The first tab is selected before the pane is expanded, so the pane is visible.
		tabPane.getSelectionModel().select(0);
		accordion.setExpandedPane(preferences);
	}

	protected static void handleViewPasswordActionMenu() {
		tabPane.getSelectionModel().select(0);
		accordion.setExpandedPane(v_password);

	}

	/**
	 * Method to remove the tabs from the Tab Pane
	 * 
	 * @param markedTabs
	 */
	protected static void killAndRemoveAllTabs(ArrayList<Tab> markedTabs) {
		for (Tab tab : markedTabs) {
			// The Dashboard tab's processes are not killed, but the tab is still removed if it is
			// in the list.
			if (tab.getId() != null && tab.getId().equals("Dashboard")) {
				continue;
			}
			PAMApplicationHelper.killTabProcesses(tab, "Session Closed");
		}
		tabPane.getTabs().removeAll(markedTabs);
	}

	/**
	 * Tabs are matched by exact display name. On any exception the tabs collected so far are
	 * returned.
	 */
	protected static ArrayList<Tab> getTabsForService(String selectedTableItem) {

		ArrayList<Tab> markedTabs = new ArrayList<>();
		try {
			Iterator<Tab> it = tabServiceStageMap.keySet().iterator();
			while (it.hasNext()) {
				Tab keyInner = it.next();
				if (tabServiceStageMap.get(keyInner).getServiceDetails() != null && tabServiceStageMap.get(keyInner).getServiceDetails().getServiceDisplayName()
						.equals(selectedTableItem)) {
					markedTabs.add(keyInner);
				}
			}
		} catch (Exception e) {
			LOGGER.info("In PAMApplication : getTabsForService Method Exception: " + e.getMessage());
		}
		return markedTabs;
	}

	protected static ArrayList<Tab> getTabsForServiceTableView(javafx.scene.control.TableView<ObservableList<String>> tableView2) {

		ArrayList<Tab> markedTabs = new ArrayList<>();
		try {

			Iterator<Tab> it = tabServiceStageMap.keySet().iterator();
			while (it.hasNext()) {
				Tab keyInner = it.next();
				// The table's selected name is looked up again for every tab in the map.
				if (tabServiceStageMap.get(keyInner).getServiceDetails() != null && tabServiceStageMap.get(keyInner).getServiceDetails().getServiceDisplayName()
						.equals(handleDefaultViewTableSingleClick(tableView2))) {
					markedTabs.add(keyInner);
				}
			}

		} catch (Exception e) {
			LOGGER.info("In PAMApplication : IN getTabsForServiceTableview Exception: " + e.getMessage());
		}
		return markedTabs;
	}

/**
	 * Method to do perform operation on myview tree view on mouse event
	 * 
	 * @param mouseEvent
	 * @param serviceDisplayName
	 * @param screenY
	 * @param screenX
	 * @param serviceId
	 */
	public static void handleMyViewtreeViewMouseEvent(MouseEvent mouseEvent, String serviceId, double screenX,
			double screenY, String serviceDisplayName) {
		sysOut("Opening Service Jane Roe:"+ serviceDisplayName);
		// The button is compared by its enum name.
		if (mouseEvent.getButton().toString().equalsIgnoreCase("PRIMARY")) {
			if (mouseEvent.getClickCount() == 2) {
				// Every service cell has its id cleared before a double-click opens a service.
				for (Map.Entry<String, TreeCell<String>> entry : serviceDisplayNameCellMap.entrySet()) {
					entry.getValue().setId(null);
				}
				PAMApplicationHelper.assignActiveImageToActiveTab(); 
				for (Map.Entry<Tab, ServiceStage> entry : tabServiceStageMap.entrySet()) {
					Object o = null;
				}

				// These checks are independent, so a name is tested against each of them.
				if (serviceDisplayName.contains("Load More")) {
					LoadMoreServicesForType(serviceDisplayName);
				}

				if (serviceDisplayName.contains("View More")) {
					addTreeItemToPopup(serviceDisplayName, mouseEvent.getScreenX(), mouseEvent.getScreenY());
				} else {
					// A double-click opens no tab while dnd_flag is set.
					if (!dnd_flag) {
						addTab(serviceDisplayName, 1);
						
					}
				}
			} else {
				// A single click on the root rebuilds the table view and resets myviewsearch,
				// unless anim_fag is set.
				if (((TreeItem) myviewtreeView.getSelectionModel().getSelectedItem()).equals(myviewroot)) {
					if(!anim_fag){
					myviewsearch = false;
					createTableView(mouseEvent, myView, myviewtreeView);
					}
				}
				if(!anim_fag)
				{
					handleSingleLeftClickEvent(myviewtreeView);
				}
			}
		} else {
			selectedServiceName = serviceDisplayName;
			boolean isParentFlag = false;
			for (TreeItem<String> child : myviewroot.getChildren()) {
				if (child.getValue().equals(selectedServiceName))
					isParentFlag = true;
			}
			boolean flag = true;
			// An open menu from an earlier right-click is hidden before a new one is shown.
			if (addMenu != null) {
				addMenu.hide();
			}
			String tagName = "";
			for (TreeItem<String> child : myviewroot.getChildren()) {
				sysOut("parant Node=" + child.getValue());
				for (TreeItem cld : child.getChildren()) {
					sysOut("child Node=" + cld.getValue());
					if (cld.getValue().toString().equalsIgnoreCase(selectedServiceName)) {
						if (selectedServiceName.equalsIgnoreCase("View More") || selectedServiceName.equalsIgnoreCase("Load More"))
							flag = false;
						// Matching ignores case and runs through every group, so the last matching
						// child wins.
						childNodeObj = cld;
					}
				}

			}
			createRightClickActionMenu(mouseEvent, myviewtreeView);
			addMenu.show(myviewtreeView, mouseEvent.getSceneX(), mouseEvent.getSceneY());
			

			// setOnAction replaces any earlier handler, so each right-click rebinds these items to
			// the current selection.
			autoLogOn.setOnAction(new EventHandler<ActionEvent>() {

				@Override
				public void handle(ActionEvent event) {
						String selected_item = myviewtreeView.getSelectionModel().getSelectedItem().getValue();
						String id = null;
						// parent_id is cleared before getParentChild runs, so the id read below
						// comes from the current selection and not from an earlier click.
						parent_id = null;
						if (!parentmap.isEmpty()) {
							parentmap.clear();
						}
						getParentChild(myviewtreeView.getSelectionModel().getSelectedItem());
						id = parent_id;
						myviewtreeView.getSelectionModel().clearSelection();
						List<MyViewTreeDetails> myviewarray = getMainGroup(user.getUserName());
						// This local type_flag shadows the static field. A group of type "1" stops
						// the add and shows the alfolder message instead.
						boolean type_flag = false;
		
						for (int i = 0; i < myviewarray.size(); i++) {
							if (id.equals(myviewarray.get(i).getId())) {
								if (myviewarray.get(i).getType().equals("1")) {
									type_flag = true;
									break;
								}
							}
						}
						
						JSONArray auto_logon = null;
						// Integer.parseInt throws NumberFormatException if the "autologon_count"
						// entry is absent or not numeric, and nothing in this handler catches it.
						Integer autologon_count = Integer.parseInt(numbersFromPropertyFile.get("autologon_count"));
		
						// These lists are rebuilt on every click, so checkForChildren and
						// writeAutoLogonFile see only the saved file's entries plus what this
						// click adds.
						services_autologon = new ArrayList<String>();
						service_id_autologon = new ArrayList<String>();
						parent_id_autologon = new ArrayList<String>();
						try {
							auto_logon = readAutoLogonFile(user.getUserName());
						} catch (Exception e) {
							LOGGER.info("In PAMApplication : IN myviewtreeviewmouseclicked method Exception: " + e.getMessage());
						}
		
						if (auto_logon != null) {
		
							for (int i = 0; i < auto_logon.size(); i++) {
								JSONObject obj = (JSONObject) auto_logon.get(i);
								services_autologon.add(obj.get("servicename").toString());
								service_id_autologon.add(obj.get("serviceid").toString());
								parent_id_autologon.add(obj.get("parentid").toString());
							} 
		
							// Remaining auto-logon slots are the configured limit minus the
							// entries already in the file. For example, a limit of 10 with 3 saved
							// entries leaves 7.
							autologon_static_cnt = autologon_count - services_autologon.size();
		
						} else {
							autologon_static_cnt = autologon_count;
						}
		
						if (!type_flag && autologon_static_cnt > 0) {
		
							checkForChildren(id);
		
							// If both lists are still empty after checkForChildren, nothing is
							// written and the nsp message is shown.
							if (!services_autologon.isEmpty() && !service_id_autologon.isEmpty()) {
								writeAutoLogonFile(services_autologon, service_id_autologon, parent_id_autologon);
							} else {
								messageDialog(error_label.getText(), nsp_label.getText(), "", primaryStage);
							}
		
						} else if (type_flag) {
		
							messageDialog(warning_label.getText(), alfolder_label.getText(), "", primaryStage);
		
						} else if (autologon_static_cnt == 0) {
		
							messageDialog(warning_label.getText(), alerror_label1.getText() + " " + autologon_count + " "
									+ alerror_label2.getText(), "", primaryStage);
		
						} 
					}    
			});
                
                autoUnLogOn.setOnAction(new EventHandler<ActionEvent>() {
                    
                    @Override
			public void handle(ActionEvent event) {
				
				// The path is relative, so it resolves against the process working directory.
				String filePath = "MyView/" + "AutoLogon_" + user.getUserName().toString() + ".json";
				
                                try {
                                    
                                    // The file is only emptied when the auto-logon node has
                                    // children. Deleting and recreating it leaves an empty file at
                                    // the same path.
                                    if (auto_logon_ti.getChildren().size() > 0) {
                                        
                                        auto_logon_ti.getChildren().clear();
                                        
                                        File file = new File(filePath);
                                        
                                        if (!file.exists()) {
                                            // createNewFile throws IOException when the parent
                                            // folder is missing, so the folder is created first.
                                            file.getParentFile().mkdirs();
                                            file.createNewFile();
                                        } else {
                                            file.delete();
                                            file.getParentFile().mkdirs();
                                            file.createNewFile();
                                        }
											
                                    }
                                                
                                } catch (Exception e) {
                                    LOGGER.info("In PAMApplication : IN auto unlogon method Exception: " + e.getMessage());
                                }
				
			} 
		});
                
      
		   addMenu = new ContextMenu();
		   removeService.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				removeServiceFromMyView();
			}
		});

			}	
		
		// This runs for every mouse event passed here, whichever button was used.
		DraggingTabPaneSupport support = new DraggingTabPaneSupport();
		support.addSupport(tabPane);

	}
	/**
	 * Opens the My View popup, where the selected service is moved into a chosen folder or a new
	 * folder is created. State is shared with the other handlers through static fields.
	 */
	public static void addToMyViewFunction(final String selectedTableItem) {
		// The tab buttons and the source tree stay disabled until the close button restores them.
		anim_button.disableProperty().setValue(true);
		dfbutton.disableProperty().setValue(true);
		mvbutton.disableProperty().setValue(true);
		fvbutton.disableProperty().setValue(true);
		rcbutton.disableProperty().setValue(true);	
		selectedItem = null;
		// A table item passed in wins. Otherwise the first set tab flag, in the order df, mv, fv,
		// rc, picks the tree whose selection is moved. That tree must have a selection, since
		// getValue is called on it directly.
		if(selectedTableItem != null){
			selectedItem = selectedTableItem;
		}
		else if (df_flag) {
			treeView.setMouseTransparent(true);
			selectedItem = treeView.getSelectionModel().getSelectedItem().getValue();
			
		}
		else if (mv_flag) {
			myviewtreeView.setMouseTransparent(true);
			selectedItem = myviewtreeView.getSelectionModel().getSelectedItem().getValue();
			
		}
		else if (fv_flag) {
			favouritestreeView.setMouseTransparent(true);
			selectedItem = favouritestreeView.getSelectionModel().getSelectedItem().getValue();
			
		}
		else if (rc_flag) {
			recontreeView.setMouseTransparent(true);
			selectedItem = recontreeView.getSelectionModel().getSelectedItem().getValue();
		
		}	
		
		sysOut(selectedItem + "  >>>>");
		pop_dnd_flag = true;
		dnd_flag = true;
		movetobp = new BorderPane();
		// This instance serves only as a class handle for loading stylesheets from the classpath
		// root.
		final PAMApplication resourceOwner = new PAMApplication();

		movetobp.getStylesheets().add(resourceOwner.getClass().getResource("/treeview.css").toExternalForm());
		movetobp.setId("movetobp");
		final VBox movetotop = new VBox();
		final VBox movetobot = new VBox();
		final BorderPane bptop = new BorderPane();
		stage = new Stage();
		// The stage is undecorated, so the header is dragged by hand. The press records where in
		// the scene it landed, and the drag keeps that point under the cursor. A press at scene
		// (40, 10) with the cursor at screen (540, 310) puts the stage at (500, 300).
		bptop.setOnMousePressed(new EventHandler<MouseEvent>() {
			    @Override
			    public void handle(MouseEvent event) {
			        xOffsetStage = event.getSceneX();
			        yOffsetStage = event.getSceneY();
			    }
			});
		bptop.setOnMouseDragged(new EventHandler<MouseEvent>() {
			    @Override
			    public void handle(MouseEvent event) {
			        stage.setX(event.getScreenX() - xOffsetStage);
			        stage.setY(event.getScreenY() - yOffsetStage);
			    }
			});
		movetotop.getChildren().add(new Label(" "));
		bptop.setCenter(movetotop);
		movetotop.setPrefHeight(50);
	    movetobot.setPrefHeight(50);
	    // movehere, addnewfolder and ok are static, so each setOnAction replaces the handler left
	    // by an earlier popup and only the latest one runs.
	    movehere.setOnAction(new EventHandler<ActionEvent>() {
		        @Override
		        public void handle(ActionEvent event) {
		        	// These fields are static and outlive a single click, so state from an earlier
		        	// move is cleared first.
		        	pid = null;
		        	parent_id = null;
		        	if (!parentmap.isEmpty()) {
						parentmap.clear();
					}
					final JSONArray serviceListFile = readMyViewFile(user.getUserName());
					index = 0;
					MyViewTreeDetails myViewempty = new MyViewTreeDetails();
					// The array has one slot more than the file holds, so the new entry can go
					// last. With 3 stored entries the array has length 4 and the new entry lands
					// at index 3.
					final MyViewTreeDetails[] myViewTreeDetails = new MyViewTreeDetails[serviceListFile.size()+1];
					servicetypeid = null;
					// The last service whose display name matches wins. If none matches,
					// servicetypeid stays null and is stored as "0" below.
					for (ServiceDetails sd : serviceDetails) {
						if (selectedItem.equals(sd.getServiceDisplayName())) {
							servicetypeid = sd.getServiceId();
						}
					}
					sysOut(servicetypeid);
					// The selection in the popup tree is the target folder. Without one, only the
					// foldsel_error message is shown.
					TreeItem<String> temp = a.getSelectionModel().getSelectedItem();
					if (temp != null) {
						final List<MyViewTreeDetails> myviewarray = getMainGroup(user.getUserName());
						final TreeItem<String> item = temp;
						final TreeItem<String> Service_Item = new TreeItem<String>(selectedItem);
						if (!serviceListFile.isEmpty()) {
							for(int m=0;m<serviceListFile.size();m++){
								MyViewTreeDetails mv = new MyViewTreeDetails();
								JSONObject obj = (JSONObject)serviceListFile.get(m);
								mv.setId(obj.get("id").toString());
								mv.setName(obj.get("name").toString());
								mv.setType(obj.get("type").toString());
								mv.setServiceId(obj.get("serviceId").toString());
								mv.setParentId(obj.get("parentId").toString());
								mv.setOrder(obj.get("order").toString());
								myViewTreeDetails[m] = mv;
							}
						}
						final String service = selectedItem;
						type_flag = false;
						dup_flag = false;
						getParentChild(a.getSelectionModel().getSelectedItem());
						if (serviceListFile != null && !serviceListFile.isEmpty()) {
							// Checks off the UI thread whether the target is a service or already holds this name
							Task<Void> addToMyviewTask = new Task<Void>() {
								@Override
								protected Void call() throws Exception {
									if (!item.getValue().equals(myviewroot.getValue())) {
										pid = parent_id;
										for (int i = 0; i < myviewarray.size(); i++) {
											// Type "1" marks a service entry and "0" a folder. A
											// service cannot hold children, so a service target
											// sets type_flag and the move is refused.
											if (pid.equals(myviewarray.get(i).getId()) && myviewarray.get(i).getType().equals("1")) {
												type_flag = true;
												break;
											}
										}
									} else {
										pid = "0";
										for (int i = 0; i < myviewarray.size(); i++) {
											if (item.getValue().equals(myviewarray.get(i).getName())
													&& myviewarray.get(i).getParentId().equals(pid)
													&& myviewarray.get(i).getType().equals("1")) {
												type_flag = true;
												break;
											}
										}
									}
									if (!type_flag) {
										for (int i = 0; i < myviewarray.size(); i++) {
											// A name already present under the same parent counts
											// as a duplicate. This check is skipped when the
											// target is a service.
											if (pid.equals(myviewarray.get(i).getParentId())
													&& selectedItem.equals(myviewarray.get(i).getName())) {
												dup_flag = true;
												break;
											}
										}
									}
									return null;
								}
							};
							sysOut("Testing runLater");
							addToMyviewThread = new Thread(addToMyviewTask);
							addToMyviewThread.start();
							// Registering the handler after start still works: a Task reports
							// success through the JavaFX application thread, and that thread is
							// busy running this handler until it returns.
							addToMyviewTask.setOnSucceeded(e -> {
								if (!dup_flag && !type_flag) {
									for (int i = 0; i < serviceListFile.size(); i++) {
										MyViewTreeDetails myViewData1 = new MyViewTreeDetails();
										JSONObject parent = (JSONObject) serviceListFile.get(i);
										sysOut(a.getSelectionModel().getSelectedItem().getValue() + "++++");
										// When the target is the root, the loop breaks on its
										// first pass, so the entry is added whatever the file
										// holds. Otherwise an entry is added only when a stored
										// name equals the target's name, and the first such name
										// wins.
										if (a.getSelectionModel().getSelectedItem().getValue().toString().equals(myviewroot.getValue())) {
											sysOut("Object" + myviewtreedata);
											parentID = "0";
											// The new id is the last stored entry's id plus one,
											// so ids must be numeric and the last entry must hold
											// the highest. A last id of "7" gives "8".
											Integer id1 = Integer.parseInt(myViewTreeDetails[serviceListFile.size()-1].getId()) + 1;
											myViewData1.setId(id1.toString());
											myViewData1.setType("1");
											myViewData1.setName(service);
											myViewData1.setParentId(pid);
											if (servicetypeid == null) {
												servicetypeid = "0";
												myViewData1.setServiceId("0");
											}
											sysOut(servicetypeid + "?????");
											myViewData1.setServiceId(servicetypeid);
											myViewData1.setOrder("1");
											index = serviceListFile.size();
											myViewTreeDetails[index] = myViewData1;
											sysOut(item.getChildren().indexOf(service));
											treeView.refresh();
											break;
										}
										if (parent.get("name").equals(a.getSelectionModel().getSelectedItem().getValue())) {
											parentID = (String) parent.get("id");
											Integer id1 = Integer.parseInt(myViewTreeDetails[serviceListFile.size()-1].getId()) + 1;
											myViewData1.setId(id1.toString());
											myViewData1.setType("1");
											myViewData1.setName(service);
											myViewData1.setParentId(pid);
											if (servicetypeid == null) {
												servicetypeid = "0";
											}
											myViewData1.setServiceId(servicetypeid);
											myViewData1.setOrder("1");
											index = serviceListFile.size();
											myViewTreeDetails[index] = myViewData1;
											treeView.refresh();
											break;
										}
									}
									APIController.setMyViewServiceDetails(user.getUserId(), myViewTreeDetails, item, Service_Item);
									// The tree is rebuilt only when the My View tab is active, so
									// that it shows the new entry. myviewtreeView is nulled so the
									// pane gets the view created by createServiceTreeForMyView.
									if(mv_flag){
										myviewroot.getChildren().clear();
										myviewtreeView = null;
										mv_bpane.setCenter(null);
										createServiceTreeForMyView(user.getUserName());
										mv_bpane.setCenter(myviewtreeView);
									}
								}
								if (dup_flag || type_flag) {
									if (dup_flag) {
										PAMApplication.messageDialog(error_label.getText(), serv_dup_lb.getText(), "", stage);
									} else if (type_flag) {
										item.getChildren().remove(Service_Item);
										PAMApplication.messageDialog(error_label.getText(), serverror_label.getText(), "", stage);
									}
								}
							});
						} else {
							MyViewTreeDetails myViewData = new MyViewTreeDetails();
							Integer id = 1;
							parentID = "0";
							myViewData.setId(id.toString());
							myViewData.setType("1");
							myViewData.setName(service);
							myViewData.setParentId(parentID);
							myViewData.setServiceId(servicetypeid);
							myViewData.setOrder("1");
							index = serviceListFile.size();
							myViewempty = myViewData;
							APIController.setMyViewServiceDetailsEmpty(user.getUserId(), myViewempty, item, Service_Item);
							if(mv_flag){
								myviewroot.getChildren().clear();
								myviewtreeView = null;
								mv_bpane.setCenter(null);
								createServiceTreeForMyView(user.getUserName());
								mv_bpane.setCenter(myviewtreeView);
							}
						}
					} else {
						PAMApplication.messageDialog(error_label.getText(), foldsel_error.getText(), "", stage);
					}
			}
	   });
		
		movetobot.getChildren().add(movehere);
		final BorderPane bot = new BorderPane();
		bot.setLeft(movetobot);
		bot.setRight(addnewfolder);
		final VBox movetovbox = new VBox();
		movetovbox.setPrefHeight(300);
		rootforpopup.setValue(myviewroot.getValue());
		if(rootforpopup.getChildren().size()>0){
			rootforpopup.getChildren().clear();
		}
		List<MyViewTreeDetails> myviewarray = getMainGroup(user.getUserId());
		rootforpopup.setExpanded(true);
		TreeMap<String,List<String>> mvtv = new TreeMap<>();
		// Entries with parent id "0" sit directly under the root.
		List<String> rootkey1 = new ArrayList<>();	
		String[] rootkeys = new String[0];
		
		if(myviewarray != null && myviewarray.size()>0){
			for(int i=0;i<myviewarray.size();i++){
				// myviewmap maps each numeric id to its name. Ids that do not parse as integers
				// throw NumberFormatException.
				myviewmap.put(Integer.parseInt(myviewarray.get(i).getId()),myviewarray.get(i).getName());
				if(myviewarray.get(i).getParentId().equals("0")){
					rootkey1.add(myviewarray.get(i).getId());
				}	
			}
			for(int i=0;i<myviewarray.size();i++){
				List<String> subitem = new ArrayList<>();
				// The inner loop starts after i, so a child is attached only when it comes later
				// in the list than its parent.
				for(int j=(i+1);j<myviewarray.size();j++){
					{
						if(myviewarray.get(j).getParentId().equals(myviewarray.get(i).getId())){
							subitem.add(myviewarray.get(j).getId());
						}	
					}
				}
				mvtv.put(myviewarray.get(i).getId(),subitem);
			}
			rootkeys = rootkey1.stream().toArray(String[]::new);
		
			// Root ids are sorted as strings, so "10" comes before "2".
			Arrays.stream(rootkeys).sorted().forEach(rootkey-> rootforpopup.getChildren().add(createTreeItem(mvtv,rootkey)));
		}
		final PAMApplication popupResourceOwner = new PAMApplication();
		addnewfolder.setOnAction(new EventHandler<ActionEvent>() {
	        @Override
	        public void handle(ActionEvent event) {
	        	if (a.getSelectionModel().getSelectedItem() != null) {
					if (!parentmap.isEmpty()) {
						parentmap.clear();
					}
					root_flag = false;
					type_flag = false;
					parent_id = null;
					BorderPane popbp = new BorderPane();
					VBox pop_top = new VBox();
					final TextField poptf = new TextField();
					poptf.setPromptText("New Folder");
					poptf.setPrefWidth(240);
					ok.getStylesheets().add(resourceOwner.getClass().getResource("/treeview.css").toExternalForm());
					ok.setId("ok");
					// A fresh stage is made on each click, since initStyle, initModality and
					// initOwner are allowed only before a stage is first shown.
					stagepopup = new Stage();
					stagepopup.setTitle("Add New Folder");
					addnewfolder_label.setId("addnewfolder_label");
					addnewfolder_label.getStylesheets().add(resourceOwner.getClass().getResource("/treeview.css").toExternalForm());
					BorderPane blank_top = new BorderPane(); 
					blank_top.setOnMousePressed(new EventHandler<MouseEvent>() {
						    @Override
						    public void handle(MouseEvent event) {
						        xOffsetStage = event.getSceneX();
						        yOffsetStage = event.getSceneY();
						    }
						});
					blank_top.setOnMouseDragged(new EventHandler<MouseEvent>() {
						    @Override
						    public void handle(MouseEvent event) {
						        stagepopup.setX(event.getScreenX() - xOffsetStage);
						        stagepopup.setY(event.getScreenY() - yOffsetStage);
						    }
						});
					blank_top.setLeft(addnewfolder_label);
					Button close_anf = new Button();
					ImageView close_img = new ImageView(appIcons.get("closeWhiteIcon"));
					close_anf.setGraphic(close_img);
					close_anf.getStylesheets().add(popupResourceOwner.getClass().getResource("/style.css").toExternalForm());
					close_anf.setId("captcha_refresh");
					blank_top.setRight(close_anf);
					close_anf.setOnAction(new EventHandler<ActionEvent>() {
				        @Override
				        public void handle(ActionEvent event) {
				        	
				        	stagepopup.close();
				        }
					});
					VBox blank_bottom = new VBox(new Label("   "));
					HBox content_center = new HBox();
					blank_top.getStylesheets().add(popupResourceOwner.getClass().getResource("/style.css").toExternalForm());
					blank_top.setId("treeViewTabPane");
					blank_bottom.getStylesheets().add(popupResourceOwner.getClass().getResource("/style.css").toExternalForm());
					blank_bottom.setId("treeViewTabPane");
					content_center.getStylesheets().add(popupResourceOwner.getClass().getResource("/style.css").toExternalForm());
					content_center.setId("menubox");
					VBox contcent_blank = new VBox(new Label(" "));
					contcent_blank.setPrefHeight(20);
					contcent_blank.getStylesheets().add(popupResourceOwner.getClass().getResource("/style.css").toExternalForm());
					contcent_blank.setId("menubox");
					
					
					
					
					content_center.getChildren().addAll(poptf, ok);
					content_center.setAlignment(Pos.TOP_CENTER);
					content_center.setSpacing(20);
					content_center.setPrefHeight(50);
					content_center.setPrefWidth(470);
					BorderPane content = new BorderPane(content_center,contcent_blank,null,null,null);
					popbp = new BorderPane(content,blank_top,null,blank_bottom,null);
					popbp.getStylesheets().add(popupResourceOwner.getClass().getResource("/style.css").toExternalForm());
					popbp.setId("treeViewTabPane");
					popbp.setPadding(new Insets(10, 10, 10, 10));
					Scene scenepp = new Scene(popbp, 500, 200);
					stagepopup.initStyle(StageStyle.UNDECORATED);
					stagepopup.setScene(scenepp);
					final List<MyViewTreeDetails> myviewarray = getMainGroup(user.getUserName());
					if (!myviewarray.isEmpty()) {
						// This is the same service check as for a move. A folder cannot be created
						// inside a service entry, so fis_label is shown instead of the dialog.
						if (!a.getSelectionModel().getSelectedItem().getValue().equals(myviewroot.getValue())) {
							getParentChild(a.getSelectionModel().getSelectedItem());
							pid = parent_id;
							for (int i = 0; i < myviewarray.size(); i++) {
	
								if (myviewarray.get(i).getId().equals(pid) && myviewarray.get(i).getType().equals("1")) {
	
									type_flag = true;
									break;
								}
							}
						} else {
							pid = "0";
	
							for (int i = 0; i < myviewarray.size(); i++) {
	
								if (myviewarray.get(i).getParentId().equals(pid)	&& myviewarray.get(i).getType().equals("1") && myviewarray.get(i).getName().equals(a.getSelectionModel().getSelectedItem().getValue())) {
	
									type_flag = true;
									break;
								}
							}
						}
					}
					if (type_flag != true) {
						stagepopup.setAlwaysOnTop(true);
						stagepopup.initModality(Modality.APPLICATION_MODAL);
						stagepopup.initOwner(primaryStage);
						stagepopup.show();
					} else {
	
						PAMApplication.messageDialog(error_label.getText(),fis_label.getText() , "",stage);
						if (stagepopup.isShowing()) {
							stagepopup.close();
						}
	
					}		        	  
					ok.setOnAction(new EventHandler<ActionEvent>() {
						@Override
						public void handle(ActionEvent event) {
							sysOut(poptf.getText());
							// A name must be non-empty and contain neither "@" nor ".".
							// Backslashes become spaces and commas become underscores, so "a\b,c"
							// is stored as "a b_c".
							if(poptf.getText()!= null && !poptf.getText().equals("")){
								
                                if(!poptf.getText().contains("@") && !poptf.getText().contains(".")){
							
									newmyviewservice = new TreeItem<String>(poptf.getText().replace("\\", " ").replace(",", "_"));
		
									stagepopup.close();	
									if(a.getSelectionModel().getSelectedItem()!= null){
										Boolean dup_flag = false;
										JSONArray serviceListFile = readMyViewFile(user.getUserName());
										int index = 0;
										MyViewTreeDetails[] myViewTreeDetails = new MyViewTreeDetails[serviceListFile.size()+1];
										for(int m=0;m<serviceListFile.size();m++){
											MyViewTreeDetails mv = new MyViewTreeDetails();
											JSONObject obj = (JSONObject)serviceListFile.get(m);
											mv.setId(obj.get("id").toString());
											mv.setName(obj.get("name").toString());
											mv.setType(obj.get("type").toString());
											mv.setServiceId(obj.get("serviceId").toString());
											mv.setParentId(obj.get("parentId").toString());
											mv.setOrder(obj.get("order").toString());
											myViewTreeDetails[m] = mv;
										}
										final TreeItem<String> item = a.getSelectionModel().getSelectedItem();
										a.setEditable(true);
										try{
										if(newmyviewservice != null){
	                                         
											// A folder named like the root label is refused
											// through root_flag.
											if(newmyviewservice.getValue().equals(myviewroot.getValue())){
										 	   root_flag = true;
										    }
										    else if (!myviewarray.isEmpty()) {
										    	if ((type_flag != true) && (root_flag != true)){
										    		for (int i = 0; i < myviewarray.size(); i++) {
										    			if (myviewarray.get(i).getParentId().equals(pid) && myviewarray.get(i).getName().equals(newmyviewservice.getValue())) {
								 	                        dup_flag = true;
										    				break;
										    			}
										    		}
										    	} 
										     }
								               if ((dup_flag != true) && (type_flag != true) && (root_flag != true)) {
								            	    JSONArray myViewData_array = new JSONArray();
														JSONArray myViewserv_array = new JSONArray();
														JSONArray newmyViewTreeservice_array = new JSONArray();
														JSONObject myViewDetailobj = new JSONObject();
														JSONObject mainobj = new JSONObject();
														if(serviceListFile != null && !serviceListFile.isEmpty()){
															for(int i=0; i< serviceListFile.size(); i++){
																MyViewTreeDetails myViewData = new MyViewTreeDetails();
																JSONObject parent = (JSONObject)serviceListFile.get(i);
                                                                sysOut(a.getSelectionModel().getSelectedItem().getValue() +"++++");
																if(a.getSelectionModel().getSelectedItem().getValue().toString().equals(myviewroot.getValue())){
																	String parentID = "0";
																	Integer id = Integer.parseInt(myViewTreeDetails[(serviceListFile.size()-1)].getId())+1;
																	myViewData.setId(id.toString());
																	// Type "0" marks the new entry as a folder, with
																	// service id "0".
																	myViewData.setType("0");
																	myViewData.setName(newmyviewservice.getValue().toString());
																	// Falls back to the root id "0" when no parent id
																	// was set.
																	if (pid == null) {
																		myViewData.setParentId("0");
																	}
																	else {
																		myViewData.setParentId(pid);
																	}
																	myViewData.setServiceId("0");
																	myViewData.setOrder("1");
						
																	index=serviceListFile.size();
																	myViewTreeDetails[index] = myViewData;
																	APIController.setMyViewServiceDetails(user.getUserId(),myViewTreeDetails,item,newmyviewservice);
																	if(mv_flag){
																		myviewroot.getChildren().clear();
																		myviewtreeView = null;
																		mv_bpane.setCenter(null);
																		createServiceTreeForMyView(user.getUserName());
																		mv_bpane.setCenter(myviewtreeView);
																	}
																	break;
																}
																else{
																	if(parent.get("name").equals(a.getSelectionModel().getSelectedItem().getValue())){
																		String parentID = (String) parent.get("id");
																		Integer id = Integer.parseInt(myViewTreeDetails[(serviceListFile.size()-1)].getId())+1;
																		myViewData.setId(id.toString());
																		myViewData.setType("0");
																		myViewData.setName(newmyviewservice.getValue().toString());
																		myViewData.setParentId(pid);
																		myViewData.setServiceId("0");
																		myViewData.setOrder("1");
																		index=serviceListFile.size();
																		myViewTreeDetails[index] = myViewData;
																		APIController.setMyViewServiceDetails(user.getUserId(),myViewTreeDetails,item,newmyviewservice);
																		if(mv_flag){
																			myviewroot.getChildren().clear();
																			myviewtreeView = null;
																			mv_bpane.setCenter(null);
																			createServiceTreeForMyView(user.getUserName());
																			mv_bpane.setCenter(myviewtreeView);
																		}
																		break;
																	}
																}
															}
	
												
													}
													else{
														MyViewTreeDetails myViewData = new MyViewTreeDetails();
														Integer id = 1;
														myViewData.setId(id.toString());
														myViewData.setType("0");
														myViewData.setName(newmyviewservice.getValue().toString());
														myViewData.setParentId("0");
														myViewData.setServiceId("0");
														myViewData.setOrder("1");
														index=serviceListFile.size();
														APIController.setMyViewServiceDetailsEmpty(user.getUserId(), myViewData, item, newmyviewservice);
														if(mv_flag){
															myviewroot.getChildren().clear();
															myviewtreeView = null;
															mv_bpane.setCenter(null);
															createServiceTreeForMyView(user.getUserName());
															mv_bpane.setCenter(myviewtreeView);
														}
													}
												}
												
											else if(dup_flag) { 
											     if(stagepopup.isShowing()){
											       stagepopup.close();
											      }
											PAMApplication.messageDialog(error_label.getText(),folexistserror_label.getText() , "",stage);		   
											} 
											else if(root_flag) { 
												if(stagepopup.isShowing()){
												   stagepopup.close();
												}
												PAMApplication.messageDialog(error_label.getText(),rooterror_label.getText() , "",stage);		   
												}
											
												
										}
										}catch(Exception e){
										    LOGGER.info("In PAMApplication : IN addnewfolder setonaction method Exception: "+e.getMessage());
										}
									}
									else{
										if(stagepopup.isShowing()){
											stagepopup.close();
										}
										PAMApplication.messageDialog(error_label.getText(),foldsel_error.getText() , "", stage);
										sysOut(a.getSelectionModel().getSelectedItem() +"????>>>>>");	
									}
									// Re-enabled on every valid name, whether or not the folder
									// was added.
									addnewfolder.disableProperty().setValue(false);
                        }
                        else{
                            PAMApplication.messageDialog(error_label.getText(),"Entered Folde Name is not valid" , "", stagepopup);
                        } 
		           }
		           else {      
					    PAMApplication.messageDialog(error_label.getText(),foldnameerror_label.getText() , "",stagepopup);
					    }
						}
					});
				}
				else{
					PAMApplication.messageDialog(error_label.getText(),ns_label.getText() , "", stage);	
				}
			}
		});
		a.setRoot(rootforpopup);
		a.setEditable(true);
		a.getStylesheets().add(popupResourceOwner.getClass().getResource("/treeview.css").toExternalForm());
		movehere.setId("ok");
		addnewfolder.setId("ok");
		BorderPane mtvbox = new BorderPane(a,null,null,null,null);
		movetovbox.getChildren().add(mtvbox);
		movetobp.setTop(bptop);
		movetobp.setCenter(movetovbox);
		BorderPane blank_untv = new BorderPane();
		BorderPane movetobp_top = new BorderPane();
		close = new Button();
		ImageView close_icon = new ImageView(appIcons.get("closeWhiteIcon"));		
		close.setGraphic(close_icon);
		close.setId("close");
		movetobp_top.setLeft(my_view_label);
		movetobp_top.setRight(close);
		bptop.setTop(movetobp_top);
		my_view_label.setId("my_view_label");
		blank_untv.setTop(new Label(" "));
		blank_untv.setBottom(bot);
		movetobp.setBottom(blank_untv);
		movetobp.setPadding(new Insets(10,10,10,10));
		myviewpopup_scene = new Scene(movetobp,500,500);
		stage.alwaysOnTopProperty();
		stage.initStyle(StageStyle.UNDECORATED);
		stage.setScene(myviewpopup_scene);
		stage.setTitle(myviewroot.getValue());

		close.setOnAction(new EventHandler<ActionEvent>() {
	        @Override
	        public void handle(ActionEvent arg0) {
	        	pop_dnd_flag = false;
	        	dnd_flag = false;
	        	sysOut("CLOSED");
	        	// The buttons and the source tree are restored only while isTreeviewActive. The
	        	// stage closes either way.
	        	if (isTreeviewActive) {
	      		if(df_flag){
	    			treeView.setMouseTransparent(false);
	    		}
	    		else if (mv_flag) {
	    			myviewtreeView.setMouseTransparent(false);
	    		}
	    		else if (fv_flag) {
	    			favouritestreeView.setMouseTransparent(false);
	    		}
	    		else if (rc_flag) {
	    			recontreeView.setMouseTransparent(false);
	    		}	
	    		anim_button.disableProperty().setValue(false);
	    		dfbutton.disableProperty().setValue(false);
	    		mvbutton.disableProperty().setValue(false);
	    		fvbutton.disableProperty().setValue(false);
	    		rcbutton.disableProperty().setValue(false);	
	    		stage.close();
	    	  }
	        	stage.close();
	        	}
		});
		
		Image logo_img = appIcons.get("arconlogo");
		stage.getIcons().add(logo_img);
		stage.setAlwaysOnTop(true);
		// Modality and owner must be set before the stage is shown. showAndWait blocks this call
		// until the popup is closed.
		stage.initModality(Modality.APPLICATION_MODAL);
		stage.initOwner(primaryStage);
		stage.showAndWait();
	}

	/**
	 * Recursively collects the services below the given My View folder for
	 * auto-logon, as long as the remaining auto-logon count allows it
	 */
	public static void checkForChildren(String id) {
		// Each call rereads the whole My View list and walks it again, so depth costs one full
		// scan per folder. The three auto-logon lists must be non-null and autologon_static_cnt
		// set before the first call. For example, with a count of 2 and a folder holding three
		// type "1" entries, the first two in list order are added and the count ends at 0.
		List<MyViewTreeDetails> myviewarray = getMainGroup(user.getUserName());
		for (int i = 0; i < myviewarray.size(); i++) {
			if (myviewarray.get(i).getParentId().equals(id)) {
				if (myviewarray.get(i).getType().equals("1") && autologon_static_cnt > 0) {
					autologon_static_cnt--;
					service_id_autologon.add(myviewarray.get(i).getServiceId());
					services_autologon.add(myviewarray.get(i).getName());
					parent_id_autologon.add(myviewarray.get(i).getParentId());
				} else {
					checkForChildren(myviewarray.get(i).getId());
				}
			}
		}
	}

	/**
	 * This function handles mouse event of recon treeview
	 * 
	 */
	public static void handleRecontreeViewMouseEvent(MouseEvent mouseEvent, String label, double screenX, double screenY,
			String serviceDisplayName) {
		sysOut("Opening Service Jordan Ellis:" + serviceDisplayName);
		if (mouseEvent.getButton().toString().equalsIgnoreCase("PRIMARY")) {
			if (mouseEvent.getClickCount() == 2) {
				for (Map.Entry<String, TreeCell<String>> entry : serviceDisplayNameCellMap.entrySet()) {
					entry.getValue().setId(null);
				}
				PAMApplicationHelper.assignActiveImageToActiveTab();
				for (Map.Entry<Tab, ServiceStage> entry : tabServiceStageMap.entrySet()) {
				}
				// A "Load More" entry does not contain "View More", so it also reaches addTab
				// below unless dnd_flag is set.
				if (serviceDisplayName.contains("Load More")) {
					LoadMoreServicesForType(serviceDisplayName);
				}
				if (serviceDisplayName.contains("View More")) {
					addTreeItemToPopup(serviceDisplayName, mouseEvent.getScreenX(), mouseEvent.getScreenY());

				} else {
					if (!dnd_flag) {
						addTab(serviceDisplayName, 1);
					}
				}

			}

			else {

				// A single click on the Recent Connections root shows that view as a table.
				if (recontreeView.getSelectionModel().getSelectedItem().equals(recenroot)) {
					createTableView(mouseEvent, reconView, recontreeView);
				}

				handleSingleLeftClickEvent(recontreeView);
			}
		}

		else {
			createRightClickActionMenu(mouseEvent, recontreeView);
			addMenu.show(recontreeView, mouseEvent.getSceneX(), mouseEvent.getSceneY());
			// Kept for the menu actions, which run after this method returns.
			selectedServiceName = serviceDisplayName;
			boolean flag = true;
			String tagName = "";
			// Searches two levels below rootNode with no break, so the last child whose value
			// matches (ignoring case) becomes childNodeObj.
			for (TreeItem<String> child : rootNode.getChildren()) {

				sysOut("parant Node=" + child.getValue());

				for (TreeItem cld : child.getChildren()) {
					sysOut("child Node=" + cld.getValue());

					if (cld.getValue().toString().equalsIgnoreCase(selectedServiceName)) {

						if (selectedServiceName.equalsIgnoreCase("View More") || (selectedServiceName.equalsIgnoreCase("Load More"))) {

							flag = false;
						}

						childNodeObj = cld;

					}

				}

			}
		}
		try {
			primaryStage.setResizable(true);
		} catch (Exception e) {
			LOGGER.info("In PAMApplication : IN handleReconTreeViewMouseEvent method Exception: " + e.getMessage());
		}
		// Checks for the draging and droping of tabs
		DraggingTabPaneSupport support = new DraggingTabPaneSupport();
		support.addSupport(tabPane);

	}

	/**
	 * To check the service type in my view such as Rdp or Folder
	 * 
	 * @param name
	 *            is a String which depicts name of a myview service
	 * @return a String which depicts type of myview service
	 */
	public static String checkForMyViewType(String name) {
		String type = null;
		// The first entry with the name wins. Returns null when none matches, and callers call
		// equals on the result inside a try block, so an unknown name is logged and leaves the
		// menu empty.
		for (int i = 0; i < mvdetails.size(); i++) {
			if (name.equals(mvdetails.get(i).getName())) {
				type = mvdetails.get(i).getType();
				break;
			}
		}
		return type;
	}

	/**
	 * This function removes the service from My View tree and My View file
	 */
	public static void removeServiceFromMyView() {
		TreeItem<String> temp = null;
		MyViewTreeDetails[] myViewTreeDetails = null;
		if (selectedItemTV != null) {

			// A selection made in the table view has no tree item, so a throwaway tree is built.
			// Its selected item has a parent whose value is set to selectedItemParentTV below,
			// which lets the parent-name matching further down work unchanged.
			myviewtreeView = new TreeView<>();
			TreeItem<String> selectedItemTV1Root = new TreeItem<>(selectedItemTV);
			TreeItem<String> selectedItemTV1 = new TreeItem<>(selectedItemTV);
			selectedItemTV1Root.getChildren().add(selectedItemTV1);

			myviewtreeView.setRoot(selectedItemTV1);
			myviewtreeView.getSelectionModel().select(0);
			myviewroot.setValue("My View");

		}

		ObservableList<TreeItem<String>> data = myviewtreeView.getSelectionModel().getSelectedItems();
		String result = "ok";
		// During a drag rearrange there is no confirmation, and the items to remove come from
		// treeViewSelectedItems instead of the selection.
		if (!myTreeViewRearrange_flag) {

			result = confirmMessageDialog(conf_label.getText(), del_label.getText(), "");
		} else {
			data = PAMApplication.treeViewSelectedItems;
		}

		if (result.equals("ok")) {
			boolean confirm = false;
			if (!delete_id.isEmpty()) {
				delete_id.clear();
			}

			for (TreeItem<String> selectedItem : data) {

				temp = selectedItem;
				if (!temp.getValue().equals(myviewroot.getValue())) {

					List<MyViewTreeDetails> myviewarray = getMainGroup(user.getUserName());

					if (selectedItemTV != null && selectedItemParentTV != null) {
						temp.getParent().setValue(selectedItemParentTV);

					}
					// Top-level entries are matched by name and parentId "0".
					if (temp.getParent().getValue().equals(myviewroot.getValue())) {
						for (int i = 0; i < myviewarray.size(); i++) {
							if (myviewarray.get(i).getName().equals(temp.getValue())
									&& myviewarray.get(i).getParentId().equals("0")) {

								delete_id.add(myviewarray.get(i).getId());
								if (temp.getChildren().size() > 0) {
									// deleteChildren is called only for folders (type "0") that
									// still show children in the tree.
									if (myviewarray.get(i).getType().equals("0")) {

										deleteChildren(temp.getValue(), "0");
									}
								}
								break;
							}
						}
					} else {
						// Nested entries are matched by name and by their parent entry's name, so
						// equal names in different folders are told apart.
						for (int i = 0; i < myviewarray.size(); i++) {
							if (myviewarray.get(i).getName().equals(temp.getValue())) {
								for (int z = 0; z < myviewarray.size(); z++) {
									if (myviewarray.get(i).getParentId().equals(myviewarray.get(z).getId())
											&& temp.getParent().getValue().equals(myviewarray.get(z).getName())) {

										delete_id.add(myviewarray.get(i).getId());
										if (temp.getChildren().size() > 0) {
											if (myviewarray.get(i).getType().equals("0")) {
												deleteChildren(temp.getValue(), myviewarray.get(i).getParentId());

											}
										}
										break;

									}

								}

							}

						}

					}
					JSONArray serviceListFile = readMyViewFile(user.getUserName());
					JSONArray new_jarray = new JSONArray();
					JSONArray jarray = new JSONArray();
					JSONArray array1 = new JSONArray();
					JSONObject jsonEntry = new JSONObject();
					JSONObject object = new JSONObject();
					int index = 0;
					// Sized as file entries minus deleted ids. For example, 10 entries with 3 ids
					// to delete gives 7 slots. The u guard keeps writes inside the array if more
					// entries survive than expected.
					myViewTreeDetails = new MyViewTreeDetails[(serviceListFile.size()) - (delete_id.size())];

					sysOut(myViewTreeDetails.length);
					int u = 0;
					for (int k = 0; k < serviceListFile.size(); k++) {
						JSONObject obj = (JSONObject) serviceListFile.get(k);
						sysOut(obj.get("id"));
						if (!delete_id.contains(obj.get("id")) && u < myViewTreeDetails.length) {
							MyViewTreeDetails mv1 = new MyViewTreeDetails();
							mv1.setId(obj.get("id").toString());

							mv1.setName(obj.get("name").toString());

							mv1.setType(obj.get("type").toString());

							mv1.setServiceId(obj.get("serviceId").toString());

							mv1.setParentId(obj.get("parentId").toString());

							mv1.setOrder(obj.get("order").toString());
							sysOut(u);

							myViewTreeDetails[u++] = mv1;

						}

					}

				} else {
					messageDialog(error_label.getText(), cdr_label.getText(), "", primaryStage);
				}
			}
			// Holds the array built for the last selected item, or null when no item built one.
			APIController.setMyViewServiceDetails(user.getUserId(), myViewTreeDetails, null, null);
		}

		// Without a table selection, both views are redrawn by firing their buttons. Otherwise the
		// table view of the current tab is rebuilt, checking the flags in the order Default,
		// Recent, Favourites, then My View.
		if (selectedItemTV == null) {
			dfbutton.fire();
			mvbutton.fire();

		} else {
			selectedItemTV = null;
			selectedItemParentTV = null;

			treeview_vbox.getChildren().clear();

			if (df_flag) {

				createTableView(null, defaultView, treeView);
			} else if (rc_flag) {

				createTableView(null, reconView, recontreeView);
			} else if (fv_flag) {

				createTableView(null, favouritesView, favouritestreeView);
			} else {

				myviewsearch = false;
				createTableView(null, myView, myviewtreeView);
			}

		}

	}

	/*
	 * For creating context menu for treeview items
	 * 
	 */
	private static ContextMenu createRightClickActionMenu(MouseEvent mouseEvent, TreeView<String> treeview) {

		SeparatorMenuItem separator1 = new SeparatorMenuItem();
		SeparatorMenuItem separator2 = new SeparatorMenuItem();
		// Clearing this makes a later remove act on the tree selection rather than an earlier
		// table selection.
		selectedItemTV = null;

		ImageView rename_icon = new ImageView(appIcons.get("rename"));
		rename_icon.setFitHeight(20);
		rename_icon.setFitWidth(20);
		rename.setGraphic(rename_icon);
		// A new menu is built on each right-click. The menu items themselves are shared statics,
		// so their text, graphic and disabled state carry over between menus.
		addMenu = new ContextMenu();
		addMenu.setId("openView");
		setDisableOption(disconnect, focus, reconnect, treeview.getSelectionModel().getSelectedItem().getValue());
		CheckForRDP(reconnect, treeview, null);
		CheckForFav(treeview.getSelectionModel().getSelectedItem().getValue());
		String treeType = "";
		// "Raise Request" matches no case below, so that tree gets a menu with no items.
		if (isRaiseQueryTreeView) {
			treeType = "Raise Request";
		} else {
			treeType = treeview.getId();
		}
		int access_type = 0;
		if (treeType == "Default") {
			if (!treeview.getSelectionModel().getSelectedItem().getValue()
					.equals(treeview.getRoot().getValue())) {
				// The selected display name must be in serviceDisplayNameServiceDetailsMap; the
				// root is skipped because it has no entry.
				access_type = serviceDisplayNameServiceDetailsMap
						.get(treeview.getSelectionModel().getSelectedItem().getValue())
						.getAccessType();
			}
		}

		// The items are shared, so they are re-enabled first; otherwise a Default item without
		// access type 1 would leave them disabled for every later menu.
		favourite_menuitem.setDisable(false);
		addToMyview.setDisable(false);
		prefrences.setDisable(false);
		view_pwd.setDisable(false);
		if (treeType == "Default" && access_type != 1) {
			favourite_menuitem.setDisable(true);
			addToMyview.setDisable(true);
			prefrences.setDisable(true);
			view_pwd.setDisable(true);
		}
		// swich cases for adding menu items to the context menu on basis of tree view
		// being opened
		switch (treeType) {
		case "MyView":
			try {
				// Reset because the folder branch changes this text.
				removeService.setText("Remove Service");
				if (treeview.getSelectionModel().getSelectedItem().getValue()
						.equals(auto_logon_ti.getValue()))// auto logon
				{
					addMenu.getItems().clear();
					addMenu.getItems().addAll(autoUnLogOn);

				} else if (treeview.getSelectionModel().getSelectedItem().getValue()
						.equals(myviewroot.getValue())) {

					addMenu.getItems().clear();
					addMenu.getItems().addAll(refreshTreeView, createFolderMyview);

				} else if (checkForMyViewType(treeview.getSelectionModel().getSelectedItem()
						.getValue()).equals("1")) {
					addMenu.getItems().clear();
					addMenu.getItems().addAll(connect, disconnect, removeService, separator1, focus, reconnect,
							separator2, addToMyview, favourite_menuitem, rename, prefrences, view_pwd);
				} else {

					addMenu.getItems().clear();
					removeService.setText("Remove Folder/Service");
					addMenu.getItems().addAll(connect, removeService, autoLogOn, createFolderMyview);
				}
			} catch (Exception e) {
				LOGGER.info("In PAMApplication : IN createRightClickMenu method Exception: " + e.getMessage());
			}
			break;
		case "Fav":
			if (treeview.getSelectionModel().getSelectedItem().getValue()
					.equals(favouritestreeView.getRoot().getValue())) {
				addMenu.getItems().clear();

				addMenu.getItems().addAll(refreshTreeView);

			} else {
				addMenu.getItems().clear();
				addMenu.getItems().addAll(connect, disconnect, separator1, focus, reconnect, separator2, addToMyview,
						favourite_menuitem, rename, prefrences, view_pwd);
			}
			break;

		case "Default":
			if (treeview.getSelectionModel().getSelectedItem().getValue()
					.equals(treeview.getRoot().getValue())) {
				addMenu.getItems().clear();
				addMenu.getItems().addAll(refreshDefaultTreeView);
			} else {
				addMenu.getItems().clear();
				addMenu.getItems().addAll(connect, disconnect, separator1, focus, reconnect, separator2, addToMyview,
						favourite_menuitem, rename, prefrences, view_pwd);
			}

			break;
		case "RecentCon":
			// The root of Recent Connections gets no items. No clear is needed because the menu is
			// new.
			if (!treeview.getSelectionModel().getSelectedItem().getValue()
					.equals(recontreeView.getRoot().getValue())) {
				addMenu.getItems().addAll(connect, disconnect, separator1, focus, reconnect, separator2, addToMyview,
						favourite_menuitem, rename, prefrences, view_pwd);
			}

			break;

		}
		// Binds the item actions to the currently selected value, so they must be rebound on every
		// right-click.
		contextMenuItemActions(treeview, treeview.getSelectionModel().getSelectedItem().getValue());

		return addMenu;

	}

	/*
	 * For creating context menu for table view items
	 * 
	 */
	private static ContextMenu createRightClickActionMenuTableView(TreeView<String> treeview,
			String selectedTableItem, double screenX, double screenY)
	{
		SeparatorMenuItem separator1 = new SeparatorMenuItem();
		SeparatorMenuItem separator2 = new SeparatorMenuItem();

		ImageView rename_icon = new ImageView(appIcons.get("rename"));
		rename_icon.setFitHeight(20);
		rename_icon.setFitWidth(20);
		rename.setGraphic(rename_icon);
		addMenu = new ContextMenu();
		addMenu.setId("openView");

		setDisableOption(disconnect, focus, reconnect, selectedTableItem);
		CheckForRDP(reconnect, treeview, selectedTableItem);
		CheckForFavTableView(selectedTableItem);

		String treeType = "";
		// The view type comes from the tab flags, checked in the order Default, My View,
		// Favourites, Recent.
		if (df_flag) {
			treeType = "Default";

		} else if (mv_flag) {
			treeType = "MyView";
			// removeServiceFromMyView compares items against this value to refuse removing the
			// root.
			myviewroot.setValue("My View");
		} else if (fv_flag) {
			treeType = "Fav";
		} else if (rc_flag) {
			treeType = "RecentCon";
		}

		if (isRaiseQueryTreeView) {
			treeType = "Raise Request";
		}

		int access_type = 0;
		if (treeType == "Default") {
			// The "Default" root has no entry in the details map, so it is not looked up.
			if (!selectedTableItem.equals("Default")) {
				access_type = serviceDisplayNameServiceDetailsMap.get(selectedTableItem).getAccessType();
			}
		}

		favourite_menuitem.setDisable(false);
		addToMyview.setDisable(false);
		prefrences.setDisable(false);
		view_pwd.setDisable(false);
		if (treeType == "Default") {
			if (access_type != 1) {
				favourite_menuitem.setDisable(true);
				addToMyview.setDisable(true);
				prefrences.setDisable(true);
				view_pwd.setDisable(true);
			}
		}

		// swich cases for adding menu items to the context menu on basis of tree view
		// being opened
		switch (treeType) {
		case "MyView":
			try {
				// Only type "1" services get items; My View folders get an empty menu.
				if (checkForMyViewType(selectedTableItem).equals("1")) {
					addMenu.getItems().clear();
					addMenu.getItems().addAll(connect, disconnect, removeService, separator1, focus, reconnect,
							separator2, addToMyview, favourite_menuitem, rename, prefrences, view_pwd);
				}

			} catch (Exception e) {
				LOGGER.info("In PAMApplication : IN createRightClickMenu method Exception: " + e.getMessage());
			}
			break;
		case "Fav":
			addMenu.getItems().clear();
			addMenu.getItems().addAll(connect, disconnect, separator1, focus, reconnect, separator2, addToMyview,
					favourite_menuitem, rename, prefrences, view_pwd);
			break;
		case "Default":
			addMenu.getItems().clear();
			addMenu.getItems().addAll(connect, disconnect, separator1, focus, reconnect, separator2, addToMyview,
					favourite_menuitem, rename, prefrences, view_pwd);

			break;
		case "RecentCon":
			addMenu.getItems().clear();

			addMenu.getItems().addAll(connect, disconnect, separator1, focus, reconnect, separator2, addToMyview,
					favourite_menuitem, rename, prefrences, view_pwd);
			break;

		}

		contextMenuItemActions(treeview, selectedTableItem);
		return addMenu;

	}
	
		/**
		 * Only ever disables reconnect, when the service type lacks "Windows"; it never re-enables
		 * it, and a name missing from the map leaves it unchanged. A null selectedTableItem falls
		 * back to the tree's selection, which must then be non-null.
		 */
		private static void CheckForRDP(MenuItem reconnect, TreeView<String> treeview2, String selectedTableItem) {
		if( selectedTableItem != null)																				     
		{
			if( serviceDisplayNameServiceDetailsMap.get(selectedTableItem) != null) {
				if(!serviceDisplayNameServiceDetailsMap.get(selectedTableItem).getServiceType().contains("Windows") ){
					reconnect.setDisable(true);
				}
			}
		}else{
			if( serviceDisplayNameServiceDetailsMap.get(treeview2.getSelectionModel().getSelectedItem().getValue()) !=null) {
				if( !serviceDisplayNameServiceDetailsMap.get(treeview2.getSelectionModel().getSelectedItem().getValue()).getServiceType().contains("Windows")) {
					reconnect.setDisable(true);
				}
			}
		}
	}
	
	/**
	 * Reads the favourites file for the current user, so user must be set. Each entry's ServiceId
	 * is cast to Long and passed to getServiceNameByID as a string; a null file gives an empty
	 * list.
	 */
	private static List<String> getFavList(){
		JSONArray favourite = readFovoritesConnectionFile(user.getUserId());
		List<String> favouriteList = new ArrayList<>();
		ServiceDetails serviceDetails;
		if(favourite != null){
			for(int i = 0 ; i< favourite.size();i++ ){
				serviceDetails = new ServiceDetails();
				JSONObject obj1 =(JSONObject) favourite.get(i);
				Long serviceid = (Long) obj1.get("ServiceId");
				String servicename = getServiceNameByID(obj1.get("ServiceId").toString());
				favouriteList.add(servicename);
			}
		}
		return favouriteList;
	}

	/**
	 * Marks whether the given item is a favourite and refreshes the menu texts in the active language.
	 * */
	private static void CheckForFav(String item){
		ArrayList<String> favouriteList = new ArrayList<>();
		ServiceDetails serviceDetails;
		if(favourite != null){
			for(int i = 0 ; i< favourite.size();i++ ){
				serviceDetails = new ServiceDetails();
				JSONObject obj1 =(JSONObject) favourite.get(i);
				Long serviceid = (Long) obj1.get("ServiceId");
				String servicename = getServiceNameByID(obj1.get("ServiceId").toString());
				favouriteList.add(servicename);
			}
		}	
		if(favouriteList.contains(item)){
			favmark_flag = true;
			if(eng_flag) {
				language_GB.fire();
			}else if(arb_flag) {
				language_ARB.fire();
			}else if(jap_flag) {
				language_JP.fire();
			}
			else if(french_flag) {
				language_CA.fire();
			}
			
		}else {
			favmark_flag = false;
			
			if(eng_flag) {
				language_GB.fire();
			}else if(arb_flag) {
				language_ARB.fire();
			}else if(jap_flag) {
				language_JP.fire();
			}
			else if(french_flag) {
				language_CA.fire();
			}
		}
	}
	/**
	 * Sets the text directly from markFv or removeFv, which stay empty until assigned elsewhere.
	 */
	private static void CheckForFavTableView(String item){
		ArrayList<String> favouriteList = new ArrayList<>();
		ServiceDetails serviceDetails;
		if(favourite != null){
			for(int i = 0 ; i< favourite.size();i++ ){
				serviceDetails = new ServiceDetails();
				JSONObject obj1 =(JSONObject) favourite.get(i);
				Long serviceid = (Long) obj1.get("ServiceId");
				String servicename = getServiceNameByID(obj1.get("ServiceId").toString());
				favouriteList.add(servicename);
			}
		}
		if(favouriteList.contains(item)){
			favmark_flag = true;
			favourite_menuitem.setText(removeFv);

		}else {
			favmark_flag = false;
			favourite_menuitem.setText(markFv);
		}
	}
	/**
	 * All three items are enabled only when the service has at least one open tab; reconnect and
	 * focus rely on this to avoid running with none.
	 */
	private static void setDisableOption(MenuItem disconnect,MenuItem focus,MenuItem reconnect,String selectedTableItem) {
		ArrayList<Tab> markedTabs = getTabsForService(selectedTableItem);
		if(markedTabs.size() == 0) {
			disconnect.setDisable(true);
			reconnect.setDisable(true);
			focus.setDisable(true);
		}
		else {
			disconnect.setDisable(false);
			reconnect.setDisable(false);
			focus.setDisable(false);
		}
	}
	/**
	 * The menu items are shared statics, so each call replaces their icons and handlers; the
	 * handlers capture this call's treeview and selectedItem, never an earlier one's.
	 */
	private static void contextMenuItemActions(TreeView<String> treeview, String selectedItem) {
		ImageView disconnect_icon = new ImageView(appIcons.get("disconnect"));  // disconnect imageview
		disconnect_icon.setFitHeight(15);
		disconnect_icon.setFitWidth(15);
		disconnect.setGraphic(disconnect_icon); // disconnect icon
		ImageView focus_icon = new ImageView(appIcons.get("focus"));  // focus imageview
		focus_icon.setFitHeight(15);
		focus_icon.setFitWidth(15);
		focus.setGraphic(focus_icon); // focus icon
		ImageView connect_icon = new ImageView(appIcons.get("connect"));  // connect imageview
		connect_icon.setFitHeight(15);
		connect_icon.setFitWidth(15);
		connect.setGraphic(connect_icon); // connect icon
		ImageView logoff_icon = new ImageView(appIcons.get("logoff"));  // logoff imageview
		logoff_icon.setFitHeight(15);
		logoff_icon.setFitWidth(15);
		logoff.setGraphic(logoff_icon); // logoff icon
		ImageView mark_as_favorites_icon = new ImageView(appIcons.get("mark_as_favorites"));  // favorites imageview
		mark_as_favorites_icon.setFitHeight(15);
		mark_as_favorites_icon.setFitWidth(15);
		favourite_menuitem.setGraphic(mark_as_favorites_icon); // favourite icon
		ImageView my_preferences_icon = new ImageView(appIcons.get("my_preferences")); // preferences imageview
		my_preferences_icon.setFitHeight(15);
		my_preferences_icon.setFitWidth(15);
		prefrences.setGraphic(my_preferences_icon); // preferences icon
		ImageView reconnect_icon = new ImageView(appIcons.get("reconnect")); // reconnect imageview
		reconnect_icon.setFitHeight(15);
		reconnect_icon.setFitWidth(15);
		reconnect.setGraphic(reconnect_icon); // reconnect icon
		ImageView view_password_icon = new ImageView(appIcons.get("view_password")); // view password imagview
		view_password_icon.setFitHeight(15);
		view_password_icon.setFitWidth(15);
		view_pwd.setGraphic(view_password_icon);  // view password icon
		ImageView add_in_view_icon = new ImageView(appIcons.get("add_in_view")); // myview imageview
		add_in_view_icon.setFitHeight(15);
		add_in_view_icon.setFitWidth(15);
		addToMyview.setGraphic(add_in_view_icon);  // myview icon
		ImageView createNewFolderImage = new ImageView(appIcons.get("Create_Newfolder")); // NewFolder imageview
		createNewFolderImage.setFitHeight(15);
		createNewFolderImage.setFitWidth(15);
		createFolderMyview.setGraphic(createNewFolderImage);  // Newfolder icon
		ImageView removeServiceImage = new ImageView(appIcons.get("Remove_Services")); // remove service imageview
		removeServiceImage.setFitHeight(15);
		removeServiceImage.setFitWidth(15);
		removeService.setGraphic(removeServiceImage);  // remove service icon
		ImageView refreshTreeViewImage = new ImageView(appIcons.get("refresh_treeview")); // Refresh My View imageview
		refreshTreeViewImage.setFitHeight(15);
		refreshTreeViewImage.setFitWidth(15);
		refreshTreeView.setGraphic(refreshTreeViewImage);  // Refresh My View icon
		ImageView refreshDefaultTreeViewImage = new ImageView(appIcons.get("refresh_treeview")); // Refresh Default TreeView imageview
		refreshDefaultTreeViewImage.setFitHeight(15);
		refreshDefaultTreeViewImage.setFitWidth(15);
		refreshDefaultTreeView.setGraphic(refreshDefaultTreeViewImage);  // Refresh Default TreeView icon

		createFolderMyview.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				handleCreateFolderMenuItem(treeview );
			}
		});
		refreshTreeView.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				// The flag is set before firing so the My View button's handler sees it.
				isMyViewUpdated  = true;
				mvbutton.fire();
			}
		});
		refreshDefaultTreeView.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				// Order matters: the cached list is emptied, the tree rebuilt, then the default
				// view button fired.
				serviceDetails.clear();
				createServiceTreeForUser("");
				dfbutton.fire();
			}
		});
		removeService.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				removeServiceFromMyView();
			}
		});
		favourite_menuitem.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				handleFavMenuItem(treeview,selectedItem);
			}
		});
		reconnect.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				ArrayList<Tab> markedTabs = getTabsForService(selectedItem);
				// Uses the first open tab of the service; with no tabs this throws, which
				// setDisableOption prevents by disabling reconnect.
				long hWnd = tabServiceStageMap.get(markedTabs.get(0)).getAppHandle();
				System.out.println("ServiceName and App Handle :"+markedTabs.get(0)+":"+hWnd);
				// 1024 is WM_USER, a message ID private to the receiving window, posted with
				// wParam 1. The handle is cast to int for this OS binding.
				OS.PostMessage((int)hWnd, 1024, 1L, 0L);
			}
		});
		
		rename.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {

				handlePrefrencesActionMenu();
			}
		});
		
		connect.setOnAction(new EventHandler<ActionEvent>() {
			
			@Override
			public void handle(ActionEvent event) {
				// In My View, a node with children is a folder: the whole folder is connected and
				// nothing else runs.
				if(mv_flag)
				{
					ObservableList<TreeItem<String>> folderName = treeview.getSelectionModel().getSelectedItem().getChildren();
					if(folderName.size()>0)
					{
						LaunchMultiService.MyViewFolderConnect(user.getUserName(), treeview.getSelectionModel().getSelectedItem().getValue());
						return;
					}
				}
				
				ObservableList<TreeItem<String>> selectedData = treeview.getSelectionModel().getSelectedItems();
				// Multi-select hands the names over through the public static list, since
				// StartMultiService takes no arguments. Items not in the map, such as folders, are
				// skipped; a fresh list replaces the old one.
				if(selectedData.size()>1)
				{
					myTreeViewFolderServiceList = new ArrayList<String>();
					for (TreeItem<String> treeItem : selectedData) {
						ServiceDetails serviceDtls = serviceDisplayNameServiceDetailsMap.get(treeItem.getValue());
						if(serviceDtls != null)
							myTreeViewFolderServiceList.add(serviceDtls.getServiceDisplayName());
					}
					LaunchMultiService.StartMultiService();
					return;
				}
				if(treeview != null && isTreeviewActive)
					handleSingleLeftClickEvent(treeview);
				
				// While dnd_flag is set, no service is launched.
				if(!dnd_flag)
				{
					// Online only. serviceReferenceMatchWithDB is read after CheckServiceReference
					// runs, so it reflects that call; a reference with no DB match aborts.
					// selectedItem must be in the map or this throws.
					if(!Isoffline&&(ServiceAccesWithTicketRequest.CheckServiceReference(serviceDisplayNameServiceDetailsMap.get(selectedItem).getServiceId(),serviceDisplayNameServiceDetailsMap.get(selectedItem).getIpAddress())&&!ServiceAccesWithTicketRequest.serviceReferenceMatchWithDB))
					{
						return;
					}
					
					// Matches service type by substring, tested in order, so a type containing
					// both "Oracle QA" and "Windows" is handled as Oracle QA.
					if(serviceDisplayNameServiceDetailsMap.get(selectedItem).getServiceType().contains("Oracle QA")||serviceDisplayNameServiceDetailsMap.get(selectedItem).getServiceType().contains("Windows")||serviceDisplayNameServiceDetailsMap.get(selectedItem).getServiceType().contains("App X-RDP"))
					{
						if(serviceDisplayNameServiceDetailsMap.get(selectedItem).getServiceType().contains("Oracle QA")) {
							// Oracle QA always gets the same two options, IDs 1 and 2.
							List<RdpOption> rdpOptions = new ArrayList<RdpOption>();
							RdpOption rdpOption1 = new RdpOption();
							rdpOption1.setId(1);
							rdpOption1.setOptionName("Analyser");
							RdpOption rdpOption2 = new RdpOption();
							rdpOption2.setId(2);
							rdpOption2.setOptionName("Manager");
							rdpOptions.add(rdpOption1);
							rdpOptions.add(rdpOption2);
							handleOracleQA("Oracle QA",selectedItem,rdpOptions);

						}else if(serviceDisplayNameServiceDetailsMap.get(selectedItem).getServiceType().contains("Windows")) {
							List<RdpOption> rdpOptions = new ArrayList<RdpOption>();
							// Windows offers every configured option; the empty list above is
							// discarded.
							rdpOptions = configurationDetails.getRdpOption();
							handleOracleQA("RDP Session",selectedItem,rdpOptions);

						}else if(serviceDisplayNameServiceDetailsMap.get(selectedItem).getServiceType().contains("App X-RDP")) {
							// X-RDP keeps only options whose name contains "Terminal" or
							// "Console"; every option name must be non-null.
							List<RdpOption> rdpOptions = configurationDetails.getRdpOption().stream().filter(options -> options.getOptionName().contains("Terminal")||options.getOptionName().contains("Console")).collect(Collectors.toList());
							handleOracleQA("X-RDP Session",selectedItem,rdpOptions);

						}
					}
					else if(serviceDisplayNameServiceDetailsMap.get(selectedItem).getServiceTypeId().equals("7")||serviceDisplayNameServiceDetailsMap.get(selectedItem).getServiceTypeId().equals("0")||serviceDisplayNameServiceDetailsMap.get(selectedItem).getServiceTypeId().equals("15")||serviceDisplayNameServiceDetailsMap.get(selectedItem).getServiceTypeId().equals("387")||serviceDisplayNameServiceDetailsMap.get(selectedItem).getServiceTypeId().equals("388"))
					{
						CheckLinuxChildApplication(selectedItem);
					}
					
					else
					{
						addTab(selectedItem,1);
					}

				}
				
			}
		});// end of connect menu 
		
		disconnect.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				handleDisconnectActionMenu(treeview,tableView);
				
				// The recent list is refreshed only while the recent view is active.
				if(rc_flag)
				{
					refreshRecentTree();
				}
			}
		});
		focus.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				handleFocusActionMenu(treeview);
			}
		});
		prefrences.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				handlePrefrencesActionMenu();
			}
		});
		view_pwd.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				handleViewPasswordActionMenu();
			}
		});
		addToMyview.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				addToMyViewFunction(selectedItem);
			}
		});
	}


/**
 * Returns the service name selected in the currently active tree view.
 */
	protected static String getServiceNameForReconnect() {
		String servicename = "";
		if(df_flag && treeView!= null) {
			servicename = treeView.getSelectionModel().getSelectedItem().getValue();
		}
		else if(mv_flag && myviewtreeView!=null) {
			servicename = myviewtreeView.getSelectionModel().getSelectedItem().getValue();
		}
		else if(fv_flag && favouritestreeView!=null) {
			servicename = favouritestreeView.getSelectionModel().getSelectedItem().getValue();
		}
		else if(rc_flag && recontreeView!=null) {
			servicename = recontreeView.getSelectionModel().getSelectedItem().getValue();
		}
		return servicename;
	}
	
	/**
	 * Firing the default view, then the recent one, leaves the recent view as the last one
	 * selected.
	 */
	protected static void refreshRecentTree() {
		if(rc_flag)
		{
			dfbutton.fire();
			rcbutton.fire();
		}

	}
	/**
	 * Builds the launcher choices for a service from its child service types, fetched from the API
	 * online or the offline controller otherwise.
	 */
	private static void CheckLinuxChildApplication(String selectedItem) {
		MasterChildServiceData data = null;
		if(!Isoffline)
			data = APIController.GetMasterChildServiceData("GetChildServiceType", serviceDisplayNameServiceDetailsMap.get(selectedItem).getServiceTypeId(), serviceDisplayNameServiceDetailsMap.get(selectedItem).getServiceId());
		else 
			data = OfflineController.GetMasterChildServiceData("GetChildServiceType", serviceDisplayNameServiceDetailsMap.get(selectedItem).getServiceTypeId(), serviceDisplayNameServiceDetailsMap.get(selectedItem).getServiceId());
		// With no child types, the service opens in a plain tab instead of offering choices.
		if(data==null || data.Ss_child_service_type_id==null||data.Ss_child_service_type_id.length<=0) {
			addTab(selectedItem, 1);
			return;
		}
		List<RdpOption> rdpOptions = new ArrayList<RdpOption>();
		// Putty is always offered, first, with ID 1.
		RdpOption rdpOption = new RdpOption();
		rdpOption.setId(1);
		rdpOption.setOptionName("Putty");
		rdpOptions.add(rdpOption);
		// Known IDs are added in the order returned and unknown ones skipped; a repeated ID adds a
		// repeated option.
		for (String optionid  : data.Ss_child_service_type_id) {
			rdpOption = new RdpOption(); 
			if(optionid.equals("111")) {
				rdpOption.setId(111);
				rdpOption.setOptionName("MobaXterm");
				rdpOptions.add(rdpOption);
			}else if(optionid.equals("154")) {
				rdpOption.setId(154);
				rdpOption.setOptionName("SecureCRT");
				rdpOptions.add(rdpOption);
			}else if(optionid.equals("242")) {
				rdpOption.setId(242);
				rdpOption.setOptionName("Shell");
				rdpOptions.add(rdpOption);
			}else if(optionid.equals("223")) {
				rdpOption.setId(223);
				rdpOption.setOptionName("BMT");
				rdpOptions.add(rdpOption);
			}else if(optionid.equals("224")) {
				rdpOption.setId(224);
				rdpOption.setOptionName("BSCLOGCOL");
				rdpOptions.add(rdpOption);
			}else if(optionid.equals("238")) {
				rdpOption.setId(238);
				rdpOption.setOptionName("HIT3Tool");
				rdpOptions.add(rdpOption);
			}else if(optionid.equals("241")) {
				rdpOption.setId(241);
				rdpOption.setOptionName("WinFoil");
				rdpOptions.add(rdpOption);
			}else if(optionid.equals("140")) {
				rdpOption.setId(140);
				rdpOption.setOptionName("WinSCP");
				rdpOptions.add(rdpOption);
			}else if(optionid.equals("135")) {
				rdpOption.setId(135);
				rdpOption.setOptionName("FileZilla");
				rdpOptions.add(rdpOption);
			}
		}
		// The service type string is passed as the title for the choice.
		String type = serviceDisplayNameServiceDetailsMap.get(selectedItem).getServiceType();
		handleOracleQA(type, selectedItem, rdpOptions);
		
	}

    /**
     * Gives the tree node held in childNodeObj (whose original label is in selectedServiceName) a user tag.
     * Returns false and changes nothing when any stored tag already equals tagName, ignoring case;
     * returns true once the tag is applied.
     */
    public static boolean setTagName(String tagName) {
        boolean assignTagFlag = true;
        PAMApplication.LOGGER.info("In PAMApplication : In setTagName method");
        sysOut(selectedServiceName);

        String key = "";
        for (Map.Entry<String, String> entry : tagPropMap.entrySet()) {
            if (entry.getValue().equalsIgnoreCase(tagName)) {
                key = entry.getKey();
                assignTagFlag = false;
                break;
            }
        }
        if (assignTagFlag) {
            boolean flag = true;
            for (Map.Entry<String, String> entry : tagPropMap.entrySet()) {
                sysOut("Key = " + entry.getKey() + ", Value = " + entry.getValue());
                // Matches by substring, so a stored tag that merely contains the current label is
                // replaced. Only the first such entry is re-tagged.
                if (entry.getValue().contains(selectedServiceName)) {
                    flag = false;
                    tagPropMap.remove(entry.getKey());
                    tagPropMap.put(entry.getKey(), tagName);
                    // Breaking right after remove/put is required; advancing the entrySet iterator
                    // after modifying the HashMap would throw ConcurrentModificationException.
                    break;
                }
            }
            // No existing tag matched, so the original label becomes the key. addTab later maps
            // the tag back to this key, e.g. {"Server A" -> "Prod"} lets addTab("prod") resolve to
            // "Server A".
            if (flag) {
                tagPropMap.put(selectedServiceName, tagName);
                // Rename the first matching service and re-key it under the new tag
                for (ServiceDetails sd : serviceDetails) {
                    if (selectedServiceName.equals(sd.getServiceDisplayName())) {
                        sd.setServiceDisplayName(tagName);
                        for (Map.Entry<String, ServiceDetails> entry : serviceDisplayNameServiceDetailsMap.entrySet()) {
                            // The lookup map is re-keyed under the tag so addTab still finds the
                            // same ServiceDetails by its new display name. Again, the break must
                            // follow the removal.
                            if (entry.getKey().contains(selectedServiceName)) {
                                serviceDisplayNameServiceDetailsMap.remove(entry.getKey());
                                serviceDisplayNameServiceDetailsMap.put(tagName, sd);
                                break;
                            }
                        }
                        System.out.println("Service Changed.:-" + sd.getServiceDisplayName());
                        break;
                    }
                }
            }
            TreeItem<String> selectedItem = new TreeItem<String>("Selected Item");
            // childNodeObj must be set before this call; it is the node whose visible label
            // changes.
            childNodeObj.setValue(tagName);
        }
        PAMApplication.LOGGER.info("In PAMApplication : Out setTagName method");
        return assignTagFlag;
    }

    /**
     * Recursively builds a tree whose labels are file names only, so entries in different folders
     * may share a label. The argument must be a readable directory, because File.listFiles returns
     * null otherwise and the loop throws NullPointerException.
     */
    public static TreeItem<String> getNodesForDirectory(File directory) {
        TreeItem<String> root = new TreeItem<String>(directory.getName());
        for (final File f : directory.listFiles()) {
            sysOut("Loading " + f.getName());
            if (f.isDirectory()) {
                root.getChildren().add(getNodesForDirectory(f));
            } else {
                root.getChildren().add(new TreeItem<String>(f.getName()));
            }
        }
        return root;
    }

    /**
     * Opens a service tab for a display name or a tag. Nothing opens when the details lookup
     * yields null, when the name denotes a service type or the root, or when a matching window is
     * already open; SSH services are exempt from that last check.
     */
    public static void addTab(final String tabName, int serviceOption) {
        sysOut("addTab " + tabName);
        PAMApplication.LOGGER.info("In PAMApplication : In addTab method");

        String tabNameNew = tabName;
        // A name that is not itself a key is treated as a tag. The last entry whose tag matches,
        // ignoring case, wins because the loop does not break.
        if (!tagPropMap.containsKey(tabName)) {
            for (Map.Entry<String, String> entry : tagPropMap.entrySet()) {
                if (entry.getValue().equalsIgnoreCase(tabName)) {
                    tabNameNew = entry.getKey();
                }
            }
        }

        ServiceDetails allServiceDetails = null;
        // The offline branch does not check containsKey first, so the resolved name must already
        // be in the lookup map.
        if (Isoffline) {
            allServiceDetails = OfflineController.GetServiceDetails(serviceDisplayNameServiceDetailsMap.get(tabNameNew).getServiceId(), serviceDisplayNameServiceDetailsMap.get(tabNameNew).getServiceDisplayName(), user.getUserId(), user.getUserSessionId(), serviceOption);

            // A failed session check leaves allServiceDetails null, so no tab is created and only
            // the sync alert is shown.
            if (!allServiceDetails.getValidateUserSession()) {
                displayErrorAlert("Offline log Sync is required before taking a new session. ", false, true);
                allServiceDetails = null;
            }
        } else {
            if (serviceDisplayNameServiceDetailsMap.containsKey(tabNameNew)) {
                // The command-line session id is used for the first matching open only; the flag
                // sends later opens through the normal user-session lookup.
                if (commandLineServiceSessionId != null && !commandLineServiceSessionId.isEmpty() && !commandLineServiceActivated) {
                    allServiceDetails = APIController.getServiceDetailsFromSession(commandLineServiceSessionId, serviceDisplayNameServiceDetailsMap.get(tabNameNew).getServiceId(), serviceDisplayNameServiceDetailsMap.get(tabNameNew)
                            .getServiceDisplayName());
                    commandLineServiceActivated = true;
                } else {
                    allServiceDetails = APIController.getServiceDetails(user.getUserId(), user.getUserSessionId(), serviceDisplayNameServiceDetailsMap.get(tabNameNew).getServiceId(), serviceDisplayNameServiceDetailsMap.get(tabNameNew)
                            .getServiceTypeId(), serviceDisplayNameServiceDetailsMap.get(tabNameNew).getServiceDisplayName(), serviceDisplayNameServiceDetailsMap.get(tabNameNew).getAccessType(), serviceOption);
                }
            }
            if (rc_flag == true) {
                // Queued on the FX thread so the recent-connection tree is rebuilt after this call
                // returns.
                Platform.runLater(() -> createServiceTreeForRecentConnection(PAMApplication.user.getUserName()));
            }
        }

        if (allServiceDetails != null) {
            writeRecentConnectionFile(user.getUserName(), allServiceDetails.getServiceId(), tabNameNew, readRecentConnectionFile(user.getUserName()));
            boolean serviceFlag = false;
            if (allServiceDetails.isUseGatewayServer()) {
                // Gateway use is switched off whenever field3 contains "DA" in any case.
                if (allServiceDetails.getField3().toUpperCase().contains("DA")) {
                    allServiceDetails.setUseGatewayServer(false);
                }
            }
            // serviceFlag true means the name is the root label or a service type rather than an
            // openable service, which suppresses a new tab.
            for (ServiceDetails serviceDetail : serviceDetails) {
                if (rootNode.getValue().equalsIgnoreCase(tabNameNew)) {
                    serviceFlag = true;
                    break;
                }
                if (tabNameNew.equalsIgnoreCase(serviceDetail.getServiceType())) {
                    for (TreeItem<String> depNode : rootNode.getChildren()) {
                        if (depNode.getValue().equalsIgnoreCase(tabNameNew)) {
                            depNode.setExpanded(true);
                        }
                    }
                    serviceFlag = true;
                    break;
                }
            }

            if (tabNameNew.equalsIgnoreCase("Services")) {
                rootNode.setExpanded(true);
            }
            boolean rdpErrorFlag = false;

            // An open service tab with the same window title (ignoring case) marks the request as
            // a duplicate; this drives the "already connected" alert further down.
            for (Tab tab : tabPane.getTabs()) {
                if (tabServiceStageMap.get(tab) != null) {
                    if (tabServiceStageMap.get(tab).getIsService()) {
                        if (allServiceDetails != null) {
                            if (tabServiceStageMap.containsKey(tab) && tabServiceStageMap.get(tab).getServiceDetails().getServiceWindowTitle().equalsIgnoreCase(allServiceDetails.getServiceWindowTitle())) {
                                serviceFlag = true;
                                rdpErrorFlag = true;
                                break;
                            }
                        }
                    }
                }
            }

            // A name found under a parent whose label contains "SSH" clears both flags, so SSH
            // services may be opened several times. The break leaves only the inner loop.
            for (TreeItem<String> depNode : rootNode.getChildren()) {
                for (TreeItem<String> child : depNode.getChildren()) {
                    if (child.getValue().equalsIgnoreCase(tabNameNew)) {
                        if (child.getParent().getValue().contains("SSH")) {
                            serviceFlag = false;
                            rdpErrorFlag = false;
                            break;
                        }
                    }
                }
            }

            // SSH service types always get a tab; other types only when no flag blocked them.
            if (allServiceDetails != null && allServiceDetails.getServiceType() != null && (allServiceDetails.getServiceType().contains("SSH") || (!serviceFlag))) {
                Tab tab = new Tab();
                Label tab_label = new Label(allServiceDetails.getServiceDisplayName());
                tab_label.setPrefHeight(tabPane.getTabMaxHeight() + 5);

                tab_label.setAlignment(Pos.CENTER_LEFT);
                tab.setGraphic(tab_label);
                tab.getGraphic().prefWidth(tab_label.getWidth());
                PreferencesModel pref_model = null;
                if (!Isoffline) {

                    pref_model = APIController.GetUserPreferences(PAMApplication.user.getUserId(), allServiceDetails);

                }
                if (pref_model != null) {
                    if (pref_model.getUserServicePreference().getColor() != null && !pref_model.getUserServicePreference().getColor().equals("")) {
                        tab.getGraphic().setStyle("-fx-background-color:#" + pref_model.getUserServicePreference().getColor() + ";-fx-cursor: hand;");

                        // These light backgrounds get black text so the label stays readable.
                        if (pref_model.getUserServicePreference().getColor().equals("FFFFFF") || pref_model.getUserServicePreference().getColor().equals("E6E6E6") || pref_model.getUserServicePreference().getColor().equals("F2F2F2")) {
                            tab.getGraphic().setStyle("-fx-background-color:#" + pref_model.getUserServicePreference().getColor() + ";-fx-cursor: hand;" + "-fx-text-fill: black;");
                        }

                        tab.setStyle("-fx-background-color:#" + pref_model.getUserServicePreference().getColor() + ";");

                    } else {
                        tab.getGraphic().setStyle("-fx-background-color:#e1e1e1;" + "-fx-text-fill: black;");
                        tab.setStyle("-fx-background-color:#e1e1e1;" + "-fx-cursor: hand;");
                    }

                }
                tab_label.setStyle("-fx-text-fill: black;");
                fillOverViewSection(allServiceDetails);

                // The tab is shown in the pane only for non-native services set to open in a
                // frame; otherwise num_tabs keeps its previous value.
                if (!allServiceDetails.getField4().toLowerCase().contains("<native>")) {
                    if (allServiceDetails.getOpenInFrame() == true) {
                        tabPane.getTabs().add(tab);
                        // Selecting index 0 first makes selecting the new tab a real selection
                        // change, even when it is already selected.
                        tabPane.getSelectionModel().select(0);
                        tabPane.getSelectionModel().select(tab);
                        num_tabs = tabPane.getTabs().size();
                    }
                }

                if (num_tabs != 0) {
                    // With more than two tabs, each service tab gets an equal share minus 5 px,
                    // e.g. a 1000 px pane with 4 tabs gives 245 px. Dashboard and non-service tabs
                    // keep their width.
                    if (num_tabs > 2) {
                        for (Tab tabs : tabPane.getTabs()) {
                            Label label = (Label) tabs.getGraphic();
                            if (!label.getText().equals("Dashboard")) {
                                if (tabServiceStageMap.get(tabs) == null || tabServiceStageMap.get(tabs).getIsService()) {
                                    label.setMinWidth((tabPane.getWidth() / (num_tabs)) - 5);
                                    label.setMaxWidth((tabPane.getWidth() / (num_tabs)) - 5);
                                    tabs.setGraphic(label);
                                }
                            }
                        }
                    }
                }

                toolTip_conn.setId("toolTip_conn");
                tab.setTooltip(toolTip_conn);

                final ContextMenu closeContextMenu = new ContextMenu();
                final MenuItem closeOthers = new MenuItem("Close Other Tabs");
                final MenuItem closeAllTabs = new MenuItem("Close All Tabs");
                closeContextMenu.getItems().addAll(closeAllTabs, closeOthers);
                tab.setContextMenu(closeContextMenu);
                closeOthers.setOnAction(new EventHandler<ActionEvent>() {

                    @Override
                    public void handle(ActionEvent event) {
                        System.out.println("Event:" + event);
                        List<Tab> markedTabs = new ArrayList<Tab>();
                        for (Map.Entry<String, Tab> entry : InvokeProgram.ipPortMapping.entrySet()) {
                            if (entry.getValue() != null) {
                                if (entry.getValue().equals(tab.getText())) {
                                    InvokeProgram.ipPortMapping.put(entry.getKey(), null);
                                    break;
                                }
                            }
                        }
                        for (Tab tab1 : new ArrayList<>(tabPane.getTabs())) {
                            if (tab1 != tabPane.getSelectionModel().getSelectedItem()) {
                                if (tab1.getId() == null || !tab1.getId().equals("Dashboard")) {
                                    markedTabs.add(tab1);
                                    // Other tabs are closed by calling their onClosed handler
                                    // directly with a null event. A tab is removed from the pane
                                    // only when it has no handler.
                                    EventHandler<Event> handler = tab1.getOnClosed();
                                    if (null != handler) {
                                        try {
                                            handler.handle(null);
                                        } catch (Exception e) {
                                            System.out.print(e.getMessage());

                                        }
                                    } else {

                                        tab1.getTabPane().getTabs().remove(tab1);
                                    }
                                }
                            }
                        }
                    }
                });

                closeAllTabs.setOnAction(new EventHandler<ActionEvent>() {

                    @Override
                    public void handle(ActionEvent event) {

                        List<Tab> markedTabs = new ArrayList<Tab>();
                        // Only an "ok" answer closes tabs; the Dashboard tab is always kept.
                        String result = confirmMessageDialog(conf_label.getText(), closetabs_label.getText(), "");
                        if (result.equals("ok")) {
                            for (Tab tab : new ArrayList<>(tabPane.getTabs())) {
                                if (tab.getId() != null && tab.getId().equals("Dashboard")) {
                                    continue;
                                }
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

                tab.setOnCloseRequest(new EventHandler<Event>() {
                    @Override
                    public void handle(Event t) {
                        Tab tab = (Tab) t.getSource();
                        tabServiceStageMap.get(tab).getServiceDetails().getServiceDisplayName();
                        String serviceType = tabServiceStageMap.get(tab).getServiceDetails().getServiceType();
                        // For these service types, a visible embedded window is asked to close via
                        // WM_CLOSE. Consuming the event keeps the tab open until the application
                        // closes itself.
                        if (serviceType.contains("Windows") || serviceType.contains("App IBM Data Studio") || serviceType.contains("SSH")) {
                            Tab tabToClose = (Tab) t.getSource();

                            // Ask the embedded application window to close itself first
                            int hWnd = (int) tabServiceStageMap.get(tabToClose).getAppHandle();
                            // The handle is narrowed to int for the SWT win32 calls.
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
                        // Relies on the tabServiceStageMap entry registered below; the handler
                        // reads it when the event fires, not when it is attached.
                        String sdDisplayName = tabServiceStageMap.get(tab).getServiceDetails().getServiceDisplayName();
                        String serviceType = tabServiceStageMap.get(tab).getServiceDetails().getServiceType();
                        for (Map.Entry<String, Tab> entry : InvokeProgram.ipPortMapping.entrySet()) {
                            if (entry.getValue() != null) {
                                if (entry.getValue().equals(tab.getText())) {
                                    InvokeProgram.ipPortMapping.put(entry.getKey(), null);
                                    break;
                                }
                            }
                        }
                        // The stage closes before the tab's processes are killed.
                        tabServiceStageMap.get(tab).getStage().close();
                        PAMApplicationHelper.killTabProcesses(tab, "Service session logout on service tab closed");
                        boolean removeActiveFlag = true;

                        if (serviceType.contains("Windows")) {
                            ImageView rdpIcon = new ImageView(appIcons.get("rdpIcon"));

                        }
                        if (serviceType.contains("SSH")) {
                            // The SSH icon branch runs only when no mapped tab still has this
                            // display name.
                            for (Tab key : tabServiceStageMap.keySet()) {
                                if (tabServiceStageMap.get(key).getServiceDetails() != null && tabServiceStageMap.get(key).getServiceDetails().getServiceDisplayName().equals(sdDisplayName)) {
                                    removeActiveFlag = false;
                                    break;
                                }
                            }
                            if (removeActiveFlag) {
                                ImageView sshIcon = new ImageView(appIcons.get("sshIcon"));
                            }
                        }
                    }
                });
                ServiceStage serviceStage = new ServiceStage();
                serviceStage.setServiceDetails(allServiceDetails);
                // Registered before createTabStage so that the close handlers and the width and
                // style loops can find this tab's stage.
                tabServiceStageMap.put(tab, serviceStage);

                if (popupForTreeItem != null) {
                    popupForTreeItem.hide();
                }
                try {
                    // Pauses the calling thread for 500 ms before the stage is created.
                    Thread.sleep(500);
                } catch (Exception e) {
                    PAMApplication.LOGGER.info("In PAMApplication : IN tabseton closed method Exception: " + e.getMessage());
                }

                createTabStage(tab);
            } else if (rdpErrorFlag) {
                // Reached only when the tab was blocked as a duplicate of an open window.
                displayErrorAlert(alrconerror_label.getText(), false, true);
            } else if (!serviceFlag) {
                // Reached when the name resolved to no openable service and was not a duplicate.
                displayErrorAlert(invserv_label.getText(), false, true);
            }
        }
        for (Tab tabs : tabPane.getTabs()) {
            // Runs on every call, resetting every tab's background to the default grey, including
            // colours set from preferences above.
            tabs.setStyle("-fx-background-color:#e1e1e1;");

            if (tabServiceStageMap.get(tabs) != null) {
                if (!tabServiceStageMap.get(tabs).getIsService()) {
                    tabs.getGraphic().setStyle("-fx-text-fill: black;");
                    tabs.setStyle("-fx-background-color:#e1e1e1;");
                }
            }
        }

        PAMApplication.LOGGER.info("In PAMApplication : Out addTab method");
        DraggingTabPaneSupport support = new DraggingTabPaneSupport();
        support.addSupport(tabPane);
    }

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
						for (Iterator<Tab> iterator = new ArrayList<>(tabPane.getTabs()).iterator(); iterator.hasNext();) {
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
							for (Tab tab : new ArrayList<>(tabPane.getTabs())) {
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
								if (tabServiceStageMap.get(key).getServiceDetails() != null && tabServiceStageMap.get(key).getServiceDetails().getServiceDisplayName()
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

	/**
	 * 
	 * @param tab
	 * @param user
	 * @param commands
	 */
	public static void invokeServerInStage(Tab tab, User user, List<RestrictedProcesses> commands) {
		LOGGER.info("In PAMApplication : In invokeServerInStage method");
		// The tab must already be in tabServiceStageMap, or get(tab) returns null and this throws.
		// The program runs on its own thread, so this returns without waiting for it.
		Thread t = new InvokeProgram(tab, tabServiceStageMap.get(tab).getStage(), tabServiceStageMap.get(tab).getServiceDetails(),
				user, commands);
		t.start();
		LOGGER.info("In PAMApplication : Out invokeServerInStage method");
	}

	/**
	 * The loader threads still alive are interrupted, and their tasks cancelled. The first
	 * exception ends the method, leaving any later threads running.
	 */
	public static void suspendAllThreadsAfterLogout() {
		try {
			if (multipledndThread != null && multipledndThread.isAlive()) {
				multipledndThread.interrupt();
			}
			if (dragndropthread != null && dragndropthread.isAlive()) {
				dragndropthread.interrupt();
			}

			if (raiseRequestTreeviewThread != null && raiseRequestTreeviewThread.isAlive()) {
				raiseRequestTreeviewThread.interrupt();
			}
			if (defaultViewThread != null && defaultViewThread.isAlive()) {
				defaultViewThread.interrupt();
			}
			if (myviewTaskThread != null && myviewTaskThread.isAlive()) {
				myviewTaskThread.interrupt();
			}
			if (favTreeViewThread != null && favTreeViewThread.isAlive()) {
				favTreeViewThread.interrupt();
			}
			if (srchTreeviewTaskTreeviewThread != null && srchTreeviewTaskTreeviewThread.isAlive()) {
				srchTreeviewTaskTreeviewThread.interrupt();
			}
		} catch (Exception e1) {
			LOGGER.info("In PAMApplication : suspendAllThreadsAfterLogout method :" + e1.getMessage());
		}

	}

	public static void logOut(boolean sessionTimeOutFlag) {
		// These toggles run before the stage is hidden so the expanded table, window size,
		// animation and popup are back in their default state for the next login.
		if (fstv_flag) {
			btnExpandTableView.fire();
		}
		suspendAllThreadsAfterLogout();
		if (!isMaximized) {
			customMaximizedAndMinimized();
		}
		if (anim_fag) {
			animButton_2.fire();
		}
		if (pop_dnd_flag) {
			close.fire();
			if (stagepopup != null && stagepopup.isShowing()) {
				stagepopup.close();
			}
		}
		svdmapflag=false;
		isTreeviewActive = true;
		// An exception anywhere in this block skips the rest of the teardown. clearDashBoard and
		// the isTreeviewActive reset below still run.
		try {
			primaryStage.hide();

			// A command-line login returns to the login dialog on the current scene; otherwise the
			// scene changer switches to the login scene and loginStage is shown.
			if (loggedByCMD) {
				showLoginDialog(scene);
			} else {
				m_sceneChanger.activate("login");
				loginStage.show();
			}
			if (idleMonitor != null) {
				idleMonitor.stopMonitoring();
				idleMonitor = null;
			}

			// Tabs are removed from the pane while the map still holds them; the map is cleared
			// further down, after their stages are closed.
			tabPane.getTabs().removeAll(tabServiceStageMap.keySet());

			for (Tab key : tabServiceStageMap.keySet()) {
				tabServiceStageMap.get(key).getStage().close();
			}
			PAMApplicationHelper.saveTagProps();
			// put on an existing key only replaces its value, so iterating entrySet here does not
			// throw ConcurrentModificationException. Keys are kept and their tabs are set to null.
			for (Map.Entry<String, Tab> entry : InvokeProgram.ipPortMapping.entrySet()) {
				InvokeProgram.ipPortMapping.put(entry.getKey(), null);
			}
			PAMApplicationHelper.killTabProcesses(null, "Service session logout on appliction logout");

			rootNode.getChildren().clear();
			treeView = null;

			if (anim_fag) {
				animButton_2.fire();
			}
			if (isSideBarHidden) {
				hsb_button.fire();
			}
			textField.setText("");
			textField.setPromptText("");

			overview.setExpanded(false);
			preferences.setExpanded(false);
			v_password.setExpanded(false);
			raise_req.setExpanded(false);
			file_path_tf.clear();
			reset.fire();
			rr_reset.fire();
			ver_reset.fire();
			light_icon.setImage(null);

			isTreeviewActive = true;
			isFavUpdated = true;
			setMyViewUpdated(true);

			header_label_tab.setText("Select a service");
			favourite.clear();
			myViewPreferencesMap.clear();

			// The accordion is rebuilt and the tree root renamed only when the raise-request pane
			// is present, which restores the three default panes.
			if (accordion.getPanes().contains(raise_req)) {
				accordion.getPanes().clear();
				accordion.getPanes().addAll(overview, preferences, v_password);
				((TreeItem) rootNode).setValue((rootNode_anim).getValue());
				isRaiseQueryTreeView = false;
			}
			hb.getChildren().removeAll(menuBar, btnMin, btnMax, btnClose);
			serviceDetails.clear();
			tabServiceStageMap.clear();
			serviceDisplayNameServiceDetailsMap.clear();
			user = null;

			// The UDP socket exists only for a command-line login, so it is closed only in that
			// case. The TCP server socket is closed on every logout.
			if (loggedByCMD) {
				UDPServer.socket.close();
				UDPServer.stopThread = false;
				loggedByCMD = false;
			}

			TCPServer.serverSocket.close();
			TCPServer.stopThread = false;

		} catch (Exception e) {
			LOGGER.info("In PAMApplication : IN logOutApp method Exception: " + e.getMessage());
		}
		clearDashBoard();
		LOGGER.info("In PAMApplication : Out logOutApp method");
		isTreeviewActive = true;

	}

	/**
	 * Unlike logOut, this keeps the user, the open tabs and the server sockets; it only asks for
	 * the password again. Each lockout adds another Welcome tab.
	 */
	public static void lockOut(boolean sessionTimeOutFlag) {
		try {
			sysOut("lockedout");
			lockedOut = true;
			showLoginDialog(scene);
			password.requestFocus();

			// Set a fresh welcome tab
			addWelcomeTab();
			
			if (idleMonitor != null) {
				idleMonitor.stopMonitoring();
				idleMonitor = null;
			}

		} catch (Exception e) {
			LOGGER.info("In PAMApplication : IN lockOutApp method Exception: " + e.getMessage());
		}

		LOGGER.info("In PAMApplication : Out lockOutApp method");
	}

	/**
	 * Always ends the process with status 0 after saving tag properties and killing every tab
	 * process.
	 */
	public static void logOutAndExit() {
		LOGGER.info("In PAMApplication : In logOut method");
		PAMApplicationHelper.saveTagProps();
		PAMApplicationHelper.killTabProcesses(null, "Service session logout on appliction logout and closed");

		LOGGER.info("In PAMApplication : Out logOut and exit method");
		System.exit(0);
	}

	/**
	 * Each call builds a new Welcome tab and replaces the static reference; earlier Welcome tabs
	 * stay in the pane. The HBox goes in the bottom slot of the BorderPane.
	 */
	public static void addWelcomeTab() {
		welcomeTab = new Tab("Welcome");
		welcomeTab.getStyleClass().add("tab");

		HBox hb = new HBox();
		welcomeTabBorderPane = new BorderPane(null, null, null, hb, null);

		welcomeTab.setContent(welcomeTabBorderPane);
		tabPane.getTabs().add(welcomeTab);
		tabPane.getSelectionModel().select(welcomeTab);
	}

	/**
	 * Method for Displaying the error message.
	 * @param msg, systemTerminateFlag, isError
	 */
	public static void displayErrorAlert(String msg, boolean systemTerminateFlag, boolean isError) {
		try {

			// criticalflag is set before the dialog is shown, so it already holds the new value
			// while the dialog is open.
			criticalflag = systemTerminateFlag;

			if (isError) {
				messageDialog(error_label.getText(), msg, "", primaryStage);
			} else {
				messageDialog("Success", msg, "", primaryStage);
			}

			// Tag properties are saved and tab processes killed before System.exit. If the dialog
			// throws, the catch below skips this block and the process keeps running.
			if (systemTerminateFlag) {
				LOGGER.info("In PAMApplication : In displayErrorAlert method");
				PAMApplicationHelper.saveTagProps();
				PAMApplicationHelper.killTabProcesses(null, "Service session logout on error while opening appliction.");
				LOGGER.info("In PAMApplication : Out displayErrorAlert and exit method");
				System.exit(0);
			}
		} catch (Exception e) {
			LOGGER.info("In PAMApplication : IN displayErrorAlert method Exception: " + e.getMessage());
		}

	}

	
	public static void displayTWOFAErrorAlert(String msg, boolean systemTerminateFlag) {
		try {

			criticalflag = systemTerminateFlag;
			// Owned by loginStage rather than primaryStage, because these errors are shown from
			// the login window.
			messageDialog(error_label.getText(), msg, "", loginStage);
			if (systemTerminateFlag) {
				LOGGER.info("In PAMApplication : In displayErrorAlert method");
				PAMApplicationHelper.saveTagProps();
				PAMApplicationHelper.killTabProcesses(null, "Service session logout on error while opening appliction.");
				LOGGER.info("In PAMApplication : Out displayErrorAlert and exit method");
				System.exit(0);
			}
		} catch (Exception e) {
			LOGGER.info("In PAMApplication : IN displayErrorAlert method Exception: " + e.getMessage());
		}
	}

	/**
	 * Returns an empty Optional when the dialog is cancelled or closed, because the converter
	 * returns null for any button other than Login.
	 */
	public static Optional<Pair<String, String>>  displayPromptUserAlert(String domainValue) {
		String strResult="";
         // Create the custom dialog.
        Dialog<Pair<String, String>> dialog = new Dialog<>();
        dialog.setTitle("ARCON PAM - Credentials");
        dialog.setHeaderText("These credentials will be used to connect to\n" +
                "currently selected ARCON PAM service");

        // Set the button types.
        ButtonType loginButtonType = new ButtonType("Login", ButtonBar.ButtonData.OK_DONE);
        dialog.getDialogPane().getButtonTypes().addAll(loginButtonType, ButtonType.CANCEL);

        // Create the username and password labels and fields.
        GridPane grid = new GridPane();
        grid.setHgap(10);
        grid.setVgap(10);
        // Insets run top, right, bottom, left, so the wide right padding widens the dialog.
        grid.setPadding(new Insets(20, 150, 10, 10));

        TextField username = new TextField();
        username.setPromptText("Username");
        PasswordField password = new PasswordField();
        password.setPromptText("Password");
        
        TextField domain = new TextField();
        domain.setPromptText("Domain");
        // The domain is filled from the caller and read-only, so it only shows which domain the
        // credentials apply to.
        domain.setText(domainValue);
        domain.setEditable(false);

        grid.add(new Label("Username:"), 0, 0);
        grid.add(username, 1, 0);
        grid.add(new Label("Password:"), 0, 1);
        grid.add(password, 1, 1);
        grid.add(new Label("Domain:"), 0, 2);
        grid.add(domain, 1, 2);

        // Enable/Disable login button depending on whether a username was entered.
        Node loginButton = dialog.getDialogPane().lookupButton(loginButtonType);
        loginButton.setDisable(true);

        // Do some validation (using the Java 8 lambda syntax).
        username.textProperty().addListener((observable, oldValue, newValue) -> {
            // A username made only of spaces keeps Login disabled; the password may be empty.
            loginButton.setDisable(newValue.trim().isEmpty());
        });

        dialog.getDialogPane().setContent(grid);

        // Request focus on the username field by default.
        Platform.runLater(() -> username.requestFocus());

        // Convert the result to a username-password-pair when the login button is clicked.
        dialog.setResultConverter(dialogButton -> {
            if (dialogButton == loginButtonType) {
                return new Pair<>(username.getText(), password.getText());
            }
            return null;
        });

        Optional<Pair<String, String>> result = dialog.showAndWait();

        result.ifPresent(usernamePassword -> {
            // Only the username is written out, never the password.
            sysOut("Username=" + usernamePassword.getKey());
        });
          strResult=username.getText()+"#SEP#"+password.getText();
         return result;               
    }
	

	/**
	 * Method : To validate the status of the user.
	 * 
	 * @return true when the user may log in
	 */
	public static boolean validateUser() {

		boolean result = true;

		if (user != null) {

			// A user with neither an id nor a password change level cannot log in; this error
			// passes true, so the application exits here even while online.
			if (user.getUserId() == null && user.getPasswordChangeLevel() == null) {

				displayErrorAlert(getunabletoconlabel(), true, true);
				result = false;
			}

			if (user.getPasswordChangeLevel() != null) {

				// Each code is compared after trim, so " 3" matches "3". Any level not listed
				// below, including an empty one, leaves result true and lets the user in.
				if (user.getPasswordChangeLevel().trim().equals("-1000")) {
					result = false;

					// Throughout this chain, offline failures pass true and end the process, while
					// online failures pass false so the login can be retried.
					if (Isoffline) // -1000 offline access is disabled
						displayErrorAlert("Offline Access is disabled", true, true);
					else

						// -1000 online
						displayErrorAlert("Invalid User Name OR Password", false, true);

				} else if (user.getPasswordChangeLevel().trim().equals("-100")) {
					result = false;
					if (Isoffline)// -100 offline, invalid credentials
						displayErrorAlert("Invalid User Name OR Password", true, true);
					else
						// -100 online, invalid credentials
						displayErrorAlert("Invalid User Name OR Password", false, true);

				} else if (user.getPasswordChangeLevel().trim().equals("3")) {
					result = false;
					if (Isoffline)// offline the user is disabled
						displayErrorAlert("The User is Disabled", true, true);
					else
						// 3 the user is disabled
						displayErrorAlert("The User is Disabled", false, true);

				} else if (user.getPasswordChangeLevel().trim().equals("4")) {
					result = false;

					if (Isoffline)// offline the user is in the dormant list
						displayErrorAlert("The User is in Dormant List", true, true);
					else
						// 4 the user is in the dormant list
						displayErrorAlert("The User is in Dormant List", false, true);

				} else if (user.getPasswordChangeLevel().trim().equals("5")) {
					// Code 5 is the one case that never exits, offline or online.
					result = false;
					// 5 the user is locked out
					displayErrorAlert("The User is Locked Out", false, true);

				} else if (user.getPasswordChangeLevel().trim().equals("1")) {
					result = false;
					if (Isoffline)// 1 logon period validation failed
						displayErrorAlert("Invalid User Name OR Password,Logon Period Validation Failed", true, true);
					else
						// 1 logon period validation failed
						displayErrorAlert("Invalid User Name OR Password,Logon Period Validation Failed", false, true);

				} else if (user.getPasswordChangeLevel().trim().equals("2")) {
					result = false;
					if (Isoffline)// authentication 2 the user is authentication
									// failed
						displayErrorAlert("Invalid User Name OR Password,Authentication Failed", true, true);
					else
						// authentication 2 the user is authentication failed
						displayErrorAlert("Invalid User Name OR Password,Authentication Failed", false, true);

				} else if (user.getPasswordChangeLevel().trim().equals("6")) {
					result = false;
					if (Isoffline)// 6 the logon is disabled
						displayErrorAlert("Invalid User Name OR Password,Logon Disabled", true, true);
					else
						// 6 the logon is disabled
						displayErrorAlert("Invalid User Name OR Password,Logon Disabled", false, true);

				} else if (user.getPasswordChangeLevel().trim().equals("7")) {
					result = false;
					if (Isoffline)// offline the user name is invalid
						displayErrorAlert("Invalid User Name OR Password", true, true);
					else
						// online the user name is invalid
						displayErrorAlert("Invalid User Name OR Password", false, true);

				}
				else if (user.getPasswordChangeLevel().trim().equals("8")) {
					result = false;
					if (Isoffline)// self registration is not configured
						displayErrorAlert("Please configure Self registration in ACMO", true, true);
					else
						// self registration is not configured
						displayErrorAlert("Please configure Self registration in ACMO", false, true);

				} else if (user.getPasswordChangeLevel().trim().equals("9")) { // 9 the user is not having the privilege of
																			// ACMO CLI
					result = false;
					if (Isoffline) // Offline
						displayErrorAlert("The user is not having privilege of ACMO CLI", true, true);
					else // Online
						displayErrorAlert("The user is not having privilege of ACMO CLI", false, true);
				}

			}

		} else {

			// User object is null
			result = false;

			// A null user is refused in both modes, but only offline does the dialog end the
			// process.
			if (Isoffline) // Offline
				displayErrorAlert(getunabletoconlabel(), true, true);
			else { // Online
				displayErrorAlert(getunabletoconlabel(), false, true);
			}
		}

		return result;

	}

    public static void setUpAfterSuccessfullLogin(boolean openServiceFlag) throws IOException {
        sysOut("setUpAfterSuccessfullLogin");
        
        userLoginName = "Welcome " + user.getUserDisplayName();
        fileMenu.setText(userLoginName);
        Image loadingImage = appIcons.get("loadingIcon");
        ImageView loadingImageView = new ImageView(loadingImage);
        loadingImageView.setFitWidth(400);
        loadingImageView.setPreserveRatio(true);
        loadingImageView.setSmooth(true);
        loadingImageView.setCache(true);
        loadingImageView.setVisible(true);

        // Offline login keeps whatever configurationDetails already holds, so it must be non-null
        // here. Offline always forces restricted mode and sets ReconStatus to "0".
        if (Isoffline) {
            configurationDetails.IsRestrictedMode = true;
            configurationDetails.ReconStatus = "0";
        } else {
            // Online login replaces configurationDetails with a fresh fetch. loadRAConfiguration
            // and the IsRestrictedMode check below dereference it without a null check.
            configurationDetails = APIController.getConfigDetails(user.getUserId());
            if (configurationDetails != null) {
                // PAMProps must already be loaded at this point. It is reassigned from
                // app.properties a few lines down, so this value does not survive; the value
                // written to disk is the one set later with a trailing "/".
                PAMProps.setProperty("current_pam_url", configurationDetails.getAcmoUrl().trim());

                LOGGER.info("In PAMApplication : tmp parent folder " + configurationDetails.getPublicTempFolder());
                if (configurationDetails.getPublicTempFolder() != null && !configurationDetails.getPublicTempFolder().trim().isEmpty()) {
                    setpublicTempFolder(configurationDetails.getPublicTempFolder());
                }
                if (configurationDetails.getShowOfflineServicesInMultitab()) {
                    EnableOffline = configurationDetails.getShowOfflineServicesInMultitab();
                }
            }
            PreferencesMasterObj = APIController.GetPreferencesMaster(user.getUserId());
        }
        loadRAConfiguration();
        FileInputStream in = new FileInputStream("app.properties");
        PAMProps = new Properties();
        PAMProps.load(in);
        // Saving the URL, setting the login title and starting notification polling all happen
        // only outside restricted mode, including offline.
        if(!configurationDetails.IsRestrictedMode){
        PAMProps.setProperty("current_pam_url", configurationDetails.getAcmoUrl().trim() + "/");

        // store() rewrites app.properties with every property just loaded plus current_pam_url.
        // With a null comment, only the timestamp line is added.
        OutputStream otpt = new FileOutputStream("app.properties");
        PAMProps.store(otpt, null);
        otpt.close();
        in.close(); 
        loginPageTitle.setText("PAM Multitab Client [" + PAMProps.get("current_pam_url") + "]");
        // Load notification counts now and then refresh them periodically
        new Thread() {
            public void run() {
                JSONArray cuntArray = APIController.getNotificationsCount(user.getUserId());
                // countTimerSeconds must be present and an integer in numbersFromPropertyFile.
                // Otherwise parseInt throws, this thread ends, and no counts are ever shown.
                Integer countTimerSeconds = Integer.parseInt(numbersFromPropertyFile.get("countTimerSeconds"));
                // KeyFrame handlers run on the FX thread, so each tick starts its own thread for
                // the network call and hands the result back with runLater. Calling the API
                // directly here would freeze the UI.
                Timeline countTimer = new Timeline(
                        new KeyFrame(Duration.seconds(countTimerSeconds), new EventHandler<ActionEvent>() {
                            @Override
                            public void handle(ActionEvent event) {
                                new Thread() {
                                    public void run() {
                                        JSONArray cuntArray = APIController.getNotificationsCount(user.getUserId());
                                        Platform.runLater(new Runnable() {
                                            public void run() {
                                                loadNotificationCountData(cuntArray);
                                            }
                                        });
                                    }
                                }.start();
                            }
                        }));
                // The timer repeats until the JVM exits. For example, countTimerSeconds 60 means
                // one poll a minute. Nothing here stops it, and every call of this method adds
                // another timer.
                countTimer.setCycleCount(Timeline.INDEFINITE);
                countTimer.play();
                // The first count is fetched on this background thread. Controls are only updated
                // through runLater, because JavaFX nodes must be changed on the FX thread.
                Platform.runLater(new Runnable() {
                    public void run() {
                        loadNotificationCountData(cuntArray);
                    }
                });
            }
        }.start();
    }
        HBox hBox = new HBox(loadingImageView);
        welcomeTabBorderPane.setCenter(hBox);
        BorderPane.setAlignment(hBox, Pos.CENTER);
        BorderPane.setMargin(hBox, new Insets(200, 0, 0, 350));

        topControls.setPrefWidth(sideBarWidth);

        primaryStage.setX(primaryScreenBounds.getMinX());
        primaryStage.setY(primaryScreenBounds.getMinY());
        primaryStage.setWidth(primaryScreenBounds.getWidth());
        primaryStage.setHeight(primaryScreenBounds.getHeight());

        sysOut("SessionLockoutTime:" + configurationDetails.getSessionLockoutTime());
        // The lockout time is logged first and then overridden with "1" when timeoutToOneMinute is
        // set.
        if (timeoutToOneMinute) {
            configurationDetails.setSessionLockoutTime("1");
        }

        // The welcome tab gives way to the dashboard. A failure in dashboardContentCreation is
        // only logged. If that leaves no tabs, Dashboard is added and reset is fired to fill it.
        if (tabPane.getTabs().contains(welcomeTab)) {
            tabPane.getTabs().remove(welcomeTab);
            try {

                dashboardContentCreation();

            } catch (Exception e) {
                LOGGER.info("In PAMApplication : IN setupafter successful login method Exception: " + e.getMessage());
            }
            if (tabPane.getTabs().size() == 0) {
                tabPane.getTabs().add(Dashboard);
                reset.fire();  
            }
        }

        createServiceTreeForUser(searchText);

        // Both timers start immediately on new non-daemon java.util.Timer threads: the session
        // manager every 30000 ms (30 s) and the lockout check every 1000 ms (1 s). They keep the
        // JVM alive until cancelled.
        Timer timer = new Timer();
        timer.schedule(new TimeBasedSessionManager(), 0, 30000);

        Timer timerLockOut = new Timer();
        timerLockOut.schedule(new PAMLockout(user), 0, 1000);

        // The session heartbeat: tells the server every minute that the active session is in use.
        new Timer().schedule(new PAMPeriodicLogout(), 60000, 60000);

        // This is queued behind pending FX events and removes welcomeTab if it is still present at
        // that point.
        Platform.runLater(() -> {
            if (tabPane.getTabs().contains(welcomeTab)) {
                tabPane.getTabs().remove(welcomeTab);
            }
        });

        // The command-line session tab opens only while commandLineServiceActivated is false and a
        // session id was supplied.
        if (!commandLineServiceActivated && commandLineServiceSessionId != null) {
            Platform.runLater(() -> {
                addTab2(commandLineServiceSessionId);
            });
        }

        // With openServiceFlag, this only logs whether commandLineServiceId matches a loaded
        // service, ignoring case. The stage is not shown and the login window stays as it is. A
        // null commandLineServiceId never matches.
        if (openServiceFlag) {
            boolean FoundService = false;
            sysOut("Service count2:" + serviceDetails.size());
            sysOut("Service to compare:" + commandLineServiceId);
            for (ServiceDetails details : serviceDetails) {
                if (details.getServiceId().equalsIgnoreCase(commandLineServiceId)) {
                    FoundService = true;
                    break;
                }
            }
            sysOut("FoundService:" + FoundService);
        } else {
            primaryStage.show();
            userName.clear();
            password.clear();
            loginStage.hide();
        }

        // The UDP listener on 5555 starts only for command-line logins. The TCP listener on 4444
        // starts on every call.
        if (loggedByCMD) {
            udpServer = new UDPServer(ConstantValue.UDP_SERVER_PORT);
            udpServer.start();
        }

        tcpServer = new TCPServer(ConstantValue.TCP_SERVER_PORT);
        tcpServer.start();
        // The window handle is looked up by the title "PAM Multitab Client", after the stage has
        // been shown or not as decided above.
        PAMApplicationHWND = WindowManager.getWindowHandle("PAM Multitab Client");
    }

    /**
     * Rebuilds the file menu and the sidebar from user and configurationDetails. Users allowed
     * offline also get the two sync items. When IsRestrictedMode is null, only the file menu
     * changes.
     */
    private static void loadRAConfiguration() {
        fileMenu.getItems().clear();
        if (user.IsOfflineAllowed) {
            fileMenu.getItems().addAll(logoutCloseItem, logoutMenuItem, change_password, Clear_Cache, changeLang_menu, Sync_Offline_Log,Sync_Offline_Data);
        } else {
            fileMenu.getItems().addAll(logoutCloseItem, logoutMenuItem, change_password, Clear_Cache, changeLang_menu);
        }

        if (configurationDetails.IsRestrictedMode != null) {
            if (configurationDetails.IsRestrictedMode) {
                view_password.setDisable(true);
                my_pref.setDisable(true);
                notification_mb.setDisable(true);
                createFolderMyview.setDisable(true);
                addToMyview.setDisable(true);
                removeService.setDisable(true);
                favourite_menuitem.setDisable(true);
                prefrences.setDisable(true);
                view_pwd.setDisable(true);
                rename.setDisable(true);
                anim_button.setDisable(true);
                change_password.setDisable(true);
                Clear_Cache.setDisable(true);

                menus.setRight(hideShowButton);

                // The label reads "OFFLINE MODE" when offline, which also disables the My View,
                // Favourites and Recent buttons. Otherwise it reads "RESTRICTED MODE".
                Label lblRestriced = new Label("RESTRICTED MODE");
                if (Isoffline) {
                    lblRestriced = new Label("OFFLINE MODE");
                    mvbutton.setDisable(true);
                    fvbutton.setDisable(true);
                    rcbutton.setDisable(true);
                }

                Image userDelegation_ls = appIcons.get("user_delegation");
                ImageView userDelegationiv_ls = new ImageView();
                userDelegationiv_ls.setImage(userDelegation_ls);
                userDelegationiv_ls.setFitHeight(menuButtonSize);
                userDelegationiv_ls.setFitWidth(menuButtonSize);
                btnUserDelegationOffline = new Button();
                btnUserDelegationOffline.setGraphic(userDelegationiv_ls);
                btnUserDelegationOffline.setStyle("-fx-background-color:transparent;");

                Image rr_ls = appIcons.get("index_finger");
                ImageView  raiser_ls = new ImageView();
                raiser_ls.setImage(rr_ls);
                raiser_ls.setFitHeight(menuButtonSize);
                raiser_ls.setFitWidth(menuButtonSize);
                Image home_ls = appIcons.get("home");
                ImageView homeiv_ls = new ImageView();
                homeiv_ls.setImage(home_ls);
                homeiv_ls.setFitHeight(menuButtonSize);
                homeiv_ls.setFitWidth(menuButtonSize);

                Image userRequatLog_ls = appIcons.get("log-request");
                ImageView userRequatLogIV_ls = new ImageView();
                userRequatLogIV_ls.setImage(userRequatLog_ls);
                userRequatLogIV_ls.setFitHeight(menuButtonSize);
                userRequatLogIV_ls.setFitWidth(menuButtonSize);
                
                homeOffline = new Button();
                homeOffline.setGraphic(homeiv_ls);
                homeOffline.setStyle("-fx-background-color:transparent;");

                raise_requestOffline = new Button();
                raise_requestOffline.setGraphic(raiser_ls);
                raise_requestOffline.setStyle("-fx-background-color:transparent;");
                
                requestLogMenuBarOffline = new Button();
                requestLogMenuBarOffline.setGraphic(userRequatLogIV_ls);
                requestLogMenuBarOffline.setStyle("-fx-background-color:transparent;");
                
                SideBarMenuBox.getChildren().clear();
                SideBarMenuBox.getChildren().addAll(homeOffline, raise_requestOffline, btnUserDelegationOffline,requestLogMenuBarOffline,btnMyActivity);

                lblRestriced.setStyle("-fx-font-size:13; -fx-text-fill:#e5333a; -fx-font-weight: bold;");
                menus.setCenter(lblRestriced);

                // A restricted admin who is online gets only home, 2FA activation and VPN settings
                // in the sidebar.
                if (user.getUserType().toString().toLowerCase().equals("admin") && !Isoffline) {
                    SideBarMenuBox.getChildren().clear();
                    SideBarMenuBox.getChildren().addAll(home,btn2FAActivation, VPNSettingMenuBar);
                }
            } else {
                SideBarMenuBox.getChildren().clear();
                // Offline-capable users with an offline vault get a menu offering online and
                // offline access requests instead of the single raise-request button.
                if(user.IsOfflineAllowed && configurationDetails.IsEnableOfflineVault ){
                     raise_requestMenus.getItems().clear();
                     raise_requestMenuBar.getMenus().clear();
                    raise_requestMenus.getItems().addAll(onlineserviceAccessRequestWindow,offlineserviceAccessRequestWindow);
                    raise_requestMenuBar.getMenus().addAll(raise_requestMenus);
                    SideBarMenuBox.getChildren().addAll(home, raise_requestMenuBar, btnUserDelegation,requestLogMenuBar,btnMyActivity);
                }
                else{
                SideBarMenuBox.getChildren().clear();
                SideBarMenuBox.getChildren().addAll(home, raise_request, btnUserDelegation,requestLogMenuBar,btnMyActivity);
                }
                // Removing the button before re-adding it at index 2 keeps it third without ever
                // having it twice. The sidebar holds four items after the removal, so index 2 is
                // valid.
                if (configurationDetails.IsDelegationVisible != null) {
                    if (!configurationDetails.IsDelegationVisible) {
                        SideBarMenuBox.getChildren().remove(btnUserDelegation);
                    } else {
                        SideBarMenuBox.getChildren().remove(btnUserDelegation);
                        SideBarMenuBox.getChildren().add(2, btnUserDelegation);
                    }
                }
                if (configurationDetails.IsServicePwdChgScheduledVisible != null) {
                    if (!configurationDetails.IsServicePwdChgScheduledVisible) {
                        notification_mb.getItems().remove(passwordChangeScheduledWindow);
                    } else {
                        notification_mb.getItems().remove(passwordChangeScheduledWindow);
                        // Index 4 needs at least four other items in notification_mb, or add
                        // throws IndexOutOfBoundsException.
                        notification_mb.getItems().add(4, passwordChangeScheduledWindow);
                    }
                }
                // referenceTypeList is rebuilt from scratch, but referenceTypeListHM only
                // accumulates. For a duplicate Name, the later entry replaces the earlier one.
                if (configurationDetails.ReferenceTypeList != null) {
                    referenceTypeList = new ArrayList<>();
                    for (int i = 0; i < configurationDetails.ReferenceTypeList.size(); i++) {
                        DropDownData referenceTypeObj = configurationDetails.ReferenceTypeList.get(i);
                        referenceTypeList.add(referenceTypeObj);
                        String key = referenceTypeObj.Name;
                        referenceTypeListHM.put(key, referenceTypeObj);
                    }
                }
            }
        }
    }
    /**
     * Must run on the FX thread because it sets control text. Types not present in the array stay
     * 0, except password_change_Sch, which is static and keeps its previous value. Unknown
     * AccessType values are ignored.
     */
    private static void loadNotificationCountData(JSONArray cuntArray) {

        long read_mail = 0, unread_mail = 0, total_mail = 0, service_access = 0, ticket_request = 0, password_request = 0,total=0;
        JSONParser parser = new JSONParser();
        try {
            if(cuntArray!=null){
                for (int i = 0; i < cuntArray.size(); i++) {
                    // Each element is re-parsed from its JSON text. RecordCount comes back from
                    // json-simple as a Long when it is an integral number, which is what the casts
                    // below need.
                    JSONObject json_object = (JSONObject) parser.parse(cuntArray.get(i).toString());
                    String type = (String) json_object.get("AccessType");
    
                    if (type.equals("ServiceAccess")) {
                        service_access = (Long) json_object.get("RecordCount");
                    } else if (type.equals("ServicePassword")) {
                        password_request = (Long) json_object.get("RecordCount");
                    } else if (type.equals("ServiceTicket")) {
                        ticket_request = (Long) json_object.get("RecordCount");
                    } else if (type.equals("ServicePSC")) {
                        password_change_Sch = (Long) json_object.get("RecordCount");
                    } else if (type.equals("Read")) {
                        read_mail = (Long) json_object.get("RecordCount");
                    } else if (type.equals("Unread")) {
                        unread_mail = (Long) json_object.get("RecordCount");
                    } 
                }
            }
           
            // Only unread mail counts as new. The read count is parsed but not used.
            total_mail = unread_mail;
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        total_maila = Long.toString(total_mail);
        mailBoxWindow.setText(" " + total_maila + " new Mails.");
        // Scheduled password changes join the total whenever the flag is non-null, even when it is
        // false.
        if (configurationDetails.IsServicePwdChgScheduledVisible != null) {
            total = total_mail+ service_access + password_request + ticket_request + password_change_Sch;
        } else {
        total = total_mail+ service_access + password_request + ticket_request;
        }
        passwordRequestWindow.setText(" " + Long.toString(password_request) + " new Service Password Requests");
        serviceAccessWindow.setText(" " + Long.toString(service_access) + " new Service Access Requests");
        ticketRequestWindow.setText(" " + Long.toString(ticket_request) + " new Ticket Requests");
        passwordChangeScheduledWindow.setText(" " + Long.toString(password_change_Sch) + " new Password Change Scheduled");

        // The badge is capped for display: 9999 shows "9999", while 10000 or more shows "10K+".
        // notificationCountTotal still stores the exact total.
        if(total>=10000){
            lbl_notificatinCount.setText("10K+");
        }else{
             lbl_notificatinCount.setText(Long.toString(total));
        }
        notificationCountTotal = total;
        System.out.println("<<<Notification<<<Count<<<"+total);
    }

    // Builds the dashboard tab: session and preference buttons, the overview, preference and
    // view-password panels, and the raise-request form.
    public static void dashboardContentCreation() {
        // The tab cannot be closed. The title is a Label graphic rather than tab text so it can be
        // styled black.
        Dashboard = new Tab();
        Dashboard.setClosable(false);
        Dashboard.setText("");
        Dashboard.setGraphic(new Label("Dashboard"));
        Dashboard.getGraphic().setStyle("-fx-text-fill: black;");

        dashb_content = new VBox();
        VBox left_top = new VBox();
        close_session = new Button();
        GridPane dashBoardIconsGP = new GridPane();

        ImageView closesession = new ImageView(appIcons.get("endsession"));
        closesession.setFitHeight(30);
        closesession.setFitWidth(30);

        ImageView opensession = new ImageView(appIcons.get("opensession"));
        opensession.setFitHeight(30);
        opensession.setFitWidth(30);

        close_session.setGraphic(closesession);
        close_session.setId("captcha_refresh");
        close_session.setCursor(Cursor.HAND);
        close_session.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                // When this returns false the pss_label error dialog shows and nothing is
                // disconnected.
                boolean isSelected = handleDashboardActionButton();
                if (isSelected) {
                    // Only the first true flag counts, in the order default, My View, favourites,
                    // recent. At most one is expected to be set.
                    if (df_flag)
                        handleDisconnectActionMenu(treeView, tableView);
                    else if (mv_flag)
                        handleDisconnectActionMenu(myviewtreeView, tableView);
                    else if (fv_flag)
                        handleDisconnectActionMenu(favouritestreeView, tableView);
                    else if (rc_flag) {
                        handleDisconnectActionMenu(recontreeView, tableView);
                        // After a disconnect in the recent view, the recent tree is rebuilt only
                        // while the tree, not the table, is showing.
                        if (isTreeviewActive)
                            refreshRecentTree();
                    }

                } else
                    messageDialog(error_label.getText(), pss_label.getText(), "", primaryStage);


            }
        });

        open_session.setGraphic(opensession);
        open_session.setId("captcha_refresh");
        open_session.setCursor(Cursor.HAND);

        open_session.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {

                try {
                    // In table mode, opening goes through the table double-click handler with a
                    // null event. The view flags pick which tree backs the table.
                    if (isTreeviewActive == false) {
                        if (df_flag)
                            handleDoubleClickEventForTable(null, tableView, treeView);
                        else if (mv_flag)
                            handleDoubleClickEventForTable(null, tableView, myviewtreeView);
                        else if (fv_flag)
                            handleDoubleClickEventForTable(null, tableView, favouritestreeView);
                        else if (rc_flag)
                            handleDoubleClickEventForTable(null, tableView, recontreeView);
                        return;
                    }
                    if (df_flag) {
                        if (treeView.getSelectionModel().getSelectedItem().equals(null) == false) {

                            // Only leaf items open a session, and never while a drag-and-drop is
                            // in progress (dnd_flag).
                            if (treeView.getSelectionModel().getSelectedItem().getChildren().size() == 0 && !dnd_flag) {

                                ObservableList<TreeItem<String>> selectedData = treeView.getSelectionModel().getSelectedItems();
                                // With more than one item selected, the list of names is rebuilt
                                // from scratch and the multi-service launcher takes over. Items
                                // with no map entry, such as folders, are skipped, so they never
                                // reach it.
                                if (selectedData.size() > 1) {
                                    // The list is replaced rather than cleared, so anything still
                                    // holding the old list keeps the previous selection.
                                    myTreeViewFolderServiceList = new ArrayList<String>();
                                    for (TreeItem<String> connect : selectedData) {
                                        ServiceDetails serviceDtls = serviceDisplayNameServiceDetailsMap.get(connect.getValue());
                                        if (serviceDtls != null) {
                                            myTreeViewFolderServiceList.add(serviceDtls.getServiceDisplayName());
                                        }
                                    }
                                    LaunchMultiService.StartMultiService();
                                    return;
                                }


                                // The dialog opens when offline, when CheckServiceReference
                                // returns false, or when serviceReferenceMatchWithDB is true. Java
                                // evaluates || left to right, so the flag is read only after
                                // CheckServiceReference has returned, and never when offline.
                                if (Isoffline == true || (!ServiceAccesWithTicketRequest.CheckServiceReference(serviceDisplayNameServiceDetailsMap.get(treeView.getSelectionModel().getSelectedItem().getValue()).getServiceId(), serviceDisplayNameServiceDetailsMap.get(treeView.getSelectionModel().getSelectedItem().getValue()).getIpAddress()) || ServiceAccesWithTicketRequest.serviceReferenceMatchWithDB == true)) {
                                    // The service type is matched by substring in a fixed order:
                                    // "Oracle QA", then "Windows", then "App X-RDP". A type
                                    // containing more than one of these takes the first branch
                                    // that matches.
                                    if (serviceDisplayNameServiceDetailsMap.get(treeView.getSelectionModel().getSelectedItem().getValue()).getServiceType().contains("Oracle QA")) {
                                        // Oracle QA always offers the same two options, with ids 1
                                        // and 2, instead of the configured RDP options.
                                        List<RdpOption> options = new ArrayList<RdpOption>();
                                        RdpOption analyserOption = new RdpOption();
                                        analyserOption.setId(1);
                                        analyserOption.setOptionName("Analyser");

                                        RdpOption managerOption = new RdpOption();
                                        managerOption.setId(2);
                                        managerOption.setOptionName("Manager");

                                        options.add(analyserOption);
                                        options.add(managerOption);

                                        handleOracleQA("Oracle QA", treeView.getSelectionModel().getSelectedItem().getValue(), options);

                                    } else if (serviceDisplayNameServiceDetailsMap.get(treeView.getSelectionModel().getSelectedItem().getValue()).getServiceType().contains("Windows")) {
                                        List<RdpOption> windowsOptions = new ArrayList<RdpOption>();
                                        // Windows services get the full configured option list.
                                        // The empty list created just above is replaced straight
                                        // away.
                                        windowsOptions = configurationDetails.getRdpOption();
                                        handleOracleQA("RDP Session", treeView.getSelectionModel().getSelectedItem().getValue(), windowsOptions);
                                    } else if (serviceDisplayNameServiceDetailsMap.get(treeView.getSelectionModel().getSelectedItem().getValue()).getServiceType().contains("App X-RDP")) {
                                        // X-RDP offers only the configured options whose name
                                        // contains "Terminal" or "Console". The match is
                                        // case-sensitive, and an empty result still reaches
                                        // handleOracleQA.
                                        List<RdpOption> appXOptions = configurationDetails.getRdpOption().stream().filter(options -> options.getOptionName().contains("Terminal") || options.getOptionName().contains("Console")).collect(Collectors.toList());
                                        handleOracleQA("X-RDP Session", treeView.getSelectionModel().getSelectedItem().getValue(), appXOptions);
                                    } else {
                                        // Type ids are compared as strings. Ids "7", "0", "15",
                                        // "387" and "388" go to CheckLinuxChildApplication and
                                        // every other id opens a tab straight away with mode 1. An
                                        // id written differently, such as "07", does not match and
                                        // opens a tab.
                                        if (!serviceDisplayNameServiceDetailsMap.get(treeView.getSelectionModel().getSelectedItem().getValue()).getServiceTypeId().equals("7") && !serviceDisplayNameServiceDetailsMap.get(treeView.getSelectionModel().getSelectedItem().getValue()).getServiceTypeId().equals("0") && !serviceDisplayNameServiceDetailsMap.get(treeView.getSelectionModel().getSelectedItem().getValue()).getServiceTypeId().equals("15") && !serviceDisplayNameServiceDetailsMap.get(treeView.getSelectionModel().getSelectedItem().getValue()).getServiceTypeId().equals("387") && !serviceDisplayNameServiceDetailsMap.get(treeView.getSelectionModel().getSelectedItem().getValue()).getServiceTypeId().equals("388")) {
                                            addTab(treeView.getSelectionModel().getSelectedItem().getValue(), 1);
                                        } else {
                                            CheckLinuxChildApplication(treeView.getSelectionModel().getSelectedItem().getValue());
                                        }
                                    }
                                }
                            }
                        }
                    } else if (mv_flag) {
                        // In My View, a selected item with children counts as a folder. The whole
                        // folder is connected by user name and folder name before any multi-select
                        // or single-service handling.
                        ObservableList<TreeItem<String>> folderName = myviewtreeView.getSelectionModel().getSelectedItem().getChildren();
                        if (folderName.size() > 0) {
                            LaunchMultiService.MyViewFolderConnect(user.getUserName(), myviewtreeView.getSelectionModel().getSelectedItem().getValue());
                            return;
                        }
                        ObservableList<TreeItem<String>> selectedData = myviewtreeView.getSelectionModel().getSelectedItems();
                        if (selectedData.size() > 1) {
                            myTreeViewFolderServiceList = new ArrayList<String>();
                            for (TreeItem<String> connect : selectedData) {
                                ServiceDetails serviceDtls = serviceDisplayNameServiceDetailsMap.get(connect.getValue());
                                if (serviceDtls != null) {
                                    myTreeViewFolderServiceList.add(serviceDtls.getServiceDisplayName());
                                }
                            }
                            LaunchMultiService.StartMultiService();
                            return;
                        }


                        if (myviewtreeView.getSelectionModel().getSelectedItem().equals(null) == false) {

                            if (myviewtreeView.getSelectionModel().getSelectedItem().getChildren().size() == 0 && !dnd_flag) {

                                if (!ServiceAccesWithTicketRequest.CheckServiceReference(serviceDisplayNameServiceDetailsMap.get(myviewtreeView.getSelectionModel().getSelectedItem().getValue()).getServiceId(), serviceDisplayNameServiceDetailsMap.get(myviewtreeView.getSelectionModel().getSelectedItem().getValue()).getIpAddress()) || ServiceAccesWithTicketRequest.serviceReferenceMatchWithDB == true) {


                                    String selectedDisplayName = myviewtreeView.getSelectionModel().getSelectedItem().getValue();
                                    // Same type-id routing as the default view: the five listed
                                    // ids go to CheckLinuxChildApplication and any other id opens
                                    // a tab with mode 1.
                                    if (!serviceDisplayNameServiceDetailsMap.get(selectedDisplayName).getServiceTypeId().equals("7") && !serviceDisplayNameServiceDetailsMap.get(selectedDisplayName).getServiceTypeId().equals("0") && !serviceDisplayNameServiceDetailsMap.get(selectedDisplayName).getServiceTypeId().equals("15") && !serviceDisplayNameServiceDetailsMap.get(selectedDisplayName).getServiceTypeId().equals("387") && !serviceDisplayNameServiceDetailsMap.get(selectedDisplayName).getServiceTypeId().equals("388")) {
                                        addTab(myviewtreeView.getSelectionModel().getSelectedItem().getValue(), 1);
                                    } else {
                                        CheckLinuxChildApplication(selectedDisplayName);

                                    }
                                }
                            }
                        }

                    } else if (fv_flag) {
                        ObservableList<TreeItem<String>> selectedData = favouritestreeView.getSelectionModel().getSelectedItems();
                        if (selectedData.size() > 1) {
                            myTreeViewFolderServiceList = new ArrayList<String>();
                            for (TreeItem<String> connect : selectedData) {
                                ServiceDetails serviceDtls = serviceDisplayNameServiceDetailsMap.get(connect.getValue());
                                if (serviceDtls != null) {
                                    myTreeViewFolderServiceList.add(serviceDtls.getServiceDisplayName());
                                }
                            }
                            LaunchMultiService.StartMultiService();
                            return;
                        }

                        if (favouritestreeView.getSelectionModel().getSelectedItem().equals(null) == false) {

                            if (favouritestreeView.getSelectionModel().getSelectedItem().getChildren().size() == 0 && !dnd_flag) {

                                if (!ServiceAccesWithTicketRequest.CheckServiceReference(serviceDisplayNameServiceDetailsMap.get(favouritestreeView.getSelectionModel().getSelectedItem().getValue()).getServiceId(), serviceDisplayNameServiceDetailsMap.get(favouritestreeView.getSelectionModel().getSelectedItem().getValue()).getIpAddress()) || ServiceAccesWithTicketRequest.serviceReferenceMatchWithDB == true) {


                                    String selecteditemDisplayName = favouritestreeView.getSelectionModel().getSelectedItem().getValue();
                                    // Same five-id routing as the other views, keyed on the
                                    // favourite's display name.
                                    if (!serviceDisplayNameServiceDetailsMap.get(selecteditemDisplayName).getServiceTypeId().equals("7") && !serviceDisplayNameServiceDetailsMap.get(selecteditemDisplayName).getServiceTypeId().equals("0") && !serviceDisplayNameServiceDetailsMap.get(selecteditemDisplayName).getServiceTypeId().equals("15") && !serviceDisplayNameServiceDetailsMap.get(selecteditemDisplayName).getServiceTypeId().equals("387") && !serviceDisplayNameServiceDetailsMap.get(selecteditemDisplayName).getServiceTypeId().equals("388")) {
                                        addTab(favouritestreeView.getSelectionModel().getSelectedItem().getValue(), 1);
                                    } else {
                                        CheckLinuxChildApplication(favouritestreeView.getSelectionModel().getSelectedItem().getValue());
                                    }
                                }

                            }
                        }
                    } else if (rc_flag) {
                        ObservableList<TreeItem<String>> selectedData = recontreeView.getSelectionModel().getSelectedItems();
                        if (selectedData.size() > 1) {
                            myTreeViewFolderServiceList = new ArrayList<String>();
                            for (TreeItem<String> connect : selectedData) {
                                ServiceDetails serviceDtls = serviceDisplayNameServiceDetailsMap.get(connect.getValue());
                                if (serviceDtls != null) {
                                    myTreeViewFolderServiceList.add(serviceDtls.getServiceDisplayName());
                                }
                            }
                            LaunchMultiService.StartMultiService();
                            return;
                        }

                        // In recent connections, a selected item with children, or an active
                        // drag-and-drop, ends the handler here without opening anything.
                        if (recontreeView.getSelectionModel().getSelectedItem().equals(null) == true || recontreeView.getSelectionModel().getSelectedItem().getChildren().size() != 0 || dnd_flag) {
                            return;
                        }
                        if (!ServiceAccesWithTicketRequest.CheckServiceReference(serviceDisplayNameServiceDetailsMap.get(recontreeView.getSelectionModel().getSelectedItem().getValue()).getServiceId(), serviceDisplayNameServiceDetailsMap.get(recontreeView.getSelectionModel().getSelectedItem().getValue()).getIpAddress()) || ServiceAccesWithTicketRequest.serviceReferenceMatchWithDB == true) {
                            String recentConDispName = recontreeView.getSelectionModel().getSelectedItem().getValue();
                            // Same five-id routing as the other views, keyed on the recent
                            // connection's display name.
                            if (!serviceDisplayNameServiceDetailsMap.get(recentConDispName).getServiceTypeId().equals("7") && !serviceDisplayNameServiceDetailsMap.get(recentConDispName).getServiceTypeId().equals("0") && !serviceDisplayNameServiceDetailsMap.get(recentConDispName).getServiceTypeId().equals("15") && !serviceDisplayNameServiceDetailsMap.get(recentConDispName).getServiceTypeId().equals("387") && !serviceDisplayNameServiceDetailsMap.get(recentConDispName).getServiceTypeId().equals("388")) {
                                addTab(recontreeView.getSelectionModel().getSelectedItem().getValue(), 1);
                            } else {
                                CheckLinuxChildApplication(recentConDispName);
                            }
                        }
                    }
                } catch (Exception e) {
                    LOGGER.info("In PAMApplication : IN opensession setonaction method Exception: " + e.getMessage());
                    messageDialog(error_label.getText(), pss_label.getText(), "", primaryStage);
                }
            }
        });


        HBox spacing = new HBox(new Label(""));
        spacing.setPrefWidth(60);

        Tooltip open_sessionTooltip = new Tooltip("Open Session");
        open_session.setTooltip(open_sessionTooltip);

        Tooltip close_sessionTooltip = new Tooltip("Close Session");
        close_session.setTooltip(close_sessionTooltip);

        close_ses = new Label("  Close Session") ;
        close_ses.setId("close_ses");
        open_ses = new Label("  Open Session") ;
        open_ses.setId("close_ses");


        VBox close_sess = new VBox();
        close_sess.getChildren().addAll(close_session);

        VBox open_sess = new VBox();
        open_sess.getChildren().addAll(open_session);

        HBox left = new HBox();
        left.setId("left");
        left.getChildren().add(left_top);

        VBox left_bottom = new VBox();

        VBox my_preference = new VBox();
        my_pref = new Button();
        Tooltip my_prefTooltip = new Tooltip("My Preference");
        my_pref.setTooltip(my_prefTooltip);
        ImageView mypref = new ImageView(appIcons.get("mypref"));
        mypref.setFitHeight(30);
        mypref.setFitWidth(30);
        my_pref.setGraphic(mypref);
        my_prefer = new Label("  My Preference");
        my_prefer.setId("close_ses");
        spacing.setPrefHeight(30);
        my_pref.setId("captcha_refresh");
        my_pref.setCursor(Cursor.HAND);
        my_preference.getChildren().addAll(my_pref);

        view_password = new Button();
        Tooltip view_passwordTooltip = new Tooltip("View Password");
        view_password.setTooltip(view_passwordTooltip);
        view_password.setCursor(Cursor.HAND);
        ImageView viewpass = new ImageView(appIcons.get("viewpass"));
        view_password.setId("captcha_refresh");
        viewpass.setFitHeight(30);
        viewpass.setFitWidth(30);
        view_password.setGraphic(viewpass);
        view_pass = new Label("View Password");
        view_pass.setId("close_ses");
        VBox viewpassword = new VBox();
        viewpassword.getChildren().addAll(view_password);

        left_bottom.getChildren().addAll(open_sess, viewpassword);
        left_top.getChildren().addAll(close_sess, my_preference);

        left_bottom.setSpacing(25);
        left_top.setSpacing(25);

        left.getChildren().add(left_bottom);
        left.setSpacing(70);

        HBox spacer_left = new HBox(new Label(" "));
        spacer_left.setPrefWidth(20);

        HBox left_hbox = new HBox();
        left_hbox.getChildren().addAll(spacer_left, left);

        dashb_center_content = new HBox();


        // A null IsRestrictedMode counts as not restricted. Only an explicit true disables these
        // buttons, and the matching panes further down.
        if (configurationDetails.IsRestrictedMode != null && configurationDetails.IsRestrictedMode == true) {
            view_password.setDisable(true);
            my_pref.setDisable(true);
        }

        accordion = new Accordion();
        overview = new TitledPane();
        preferences = new TitledPane();

        preferences.setText("My Preference");

        GridPane preferences_gp = new GridPane();


        HBox description = new HBox();
        description_label = new Label("Description");
        description_label.setId("description_label");
        description_tf = new TextArea();
        description_tf.setPrefHeight(80);
        description_tf.setPrefWidth(350);
        description_tf.setWrapText(true);
        description_tf.setId("description_tf");

        preferences_gp.add(description_label, 0, 0);
        preferences_gp.add(description_tf, 1, 0);

        HBox rename_service = new HBox();
        rename_service_label = new Label("Rename Service");
        rename_service_label.setId("description_label");
        rename_service_tf = new TextField();
        rename_service_tf.setId("rename_service_tf");
        rename_service_tf.setPrefWidth(290);

        preferences_gp.add(rename_service_label, 0, 1);
        preferences_gp.add(rename_service_tf, 1, 1);

        HBox icon_upload = new HBox();
        icon_upload.setSpacing(30);
        icon_upload_label = new Label("Icon Upload");
        icon_upload_label.setId("description_label");
        icon_upload_tf = new TextField();
        icon_upload_tf.setId("icon_upload_tf");
        Button icon_upload_button = new Button();
        icon_upload_button.setCursor(Cursor.HAND);
        icon_upload_button.setText("...");
        icon_upload_button.setId("icon_upload_button");
        // The chosen icon is reset each time the dashboard is built, so an old choice does not
        // carry over.
        icon_file = null;
        icon_upload_button.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                FileChooser filechooser = new FileChooser();
                FileChooser.ExtensionFilter imageFilter = new FileChooser.ExtensionFilter(
                        "Image Files",
                        "*.jpg",
                        "*.png"
                );
                filechooser.getExtensionFilters().add(imageFilter);
                // showOpenDialog returns null on cancel, so the field keeps the previous path.
                icon_file = filechooser.showOpenDialog(primaryStage);
                if (icon_file != null) {
                    icon_upload_tf.setText(icon_file.getAbsolutePath());
                }
            }
        });

        HBox color = new HBox();
        color_label = new Label("Color");
        color_label.setId("description_label");
        color_picker = new ColorPicker();
        // Light grey 225,225,225 is the default colour. Both reset handlers set the same value, so
        // all three must change together.
        color_picker.setValue(Color.rgb(225, 225, 225));
        color_picker.prefWidth(590);
        color_picker.setId("color_picker");

        HBox space_2 = new HBox(new Label(" "));
        space_2.setPrefHeight(20);
        HBox space_3 = new HBox(new Label(" "));

        HBox file_path = new HBox();
        file_path_label = new Label("File/exe Path");
        file_path_label.setId("description_label");
        file_path_ServiceType.setId("description_label");
        lblPref_MasterServiceTypeDesc.setPrefWidth(350);
        lblPref_MasterServiceTypeDesc.setWrapText(true);
        lblPref_MasterServiceTypeDesc.setId("description_label");
        file_path_tf = new TextField();
        file_path_tf.setId("file_path_tf");
        // An instance exists only so getClass().getResource can find "/style.css" at the classpath
        // root. If the file is missing, getResource returns null and toExternalForm throws.
        PAMApplication prefStyleOwner = new PAMApplication();
        preferencesMasterBox = new ComboBox();
        preferencesMasterBox.getStylesheets().add(prefStyleOwner.getClass().getResource("/style.css").toExternalForm());
        preferencesMasterBox.setId("preferencesMasterBox");
        file_upload_button.setCursor(Cursor.HAND);
        file_upload_button.setText("...");
        file_upload_button.setId("icon_upload_button");
        file_upload_button.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                FileChooser filechooser = new FileChooser();
                // No extension filter is set, so any file can be chosen. A cancel leaves the field
                // unchanged.
                exe_file = filechooser.showOpenDialog(primaryStage);
                if (exe_file != null) {
                    file_path_tf.setText(exe_file.getAbsolutePath());
                }
            }
        });

        btnResetColor.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                color_picker.setValue(Color.rgb(225, 225, 225));
            }
        });
        btnResetColor.setCursor(Cursor.HAND);

        btnResetColor.setGraphic(new ImageView(appIcons.get("restore")));

        btnResetColor.setStyle("-fx-cursor: hand;" +
                "-fx-background-color:transparent;");

        HBox space_4 = new HBox();
        space_4.setPrefHeight(20);
        space_3.setPrefHeight(20);

        HBox colorPcr = new HBox(20);
        colorPcr.getChildren().addAll(color_picker, btnResetColor);

        preferences_gp.add(icon_upload_label, 0, 2);
        preferences_gp.add(icon_upload_tf, 1, 2);
        preferences_gp.add(icon_upload_button, 2, 2);
        preferences_gp.add(color_label, 0, 3);
        preferences_gp.add(colorPcr, 1, 3);
        preferences_gp.add(file_path_ServiceType, 0, 4);
        preferences_gp.add(preferencesMasterBox, 1, 4);
        preferences_gp.add(lblPref_MasterServiceTypeDesc, 1, 5);
        preferences_gp.add(file_path_label, 0, 6);
        preferences_gp.add(file_path_tf, 1, 6);
        preferences_gp.add(file_upload_button, 2, 6);

        HBox space_5 = new HBox(new Label(" "));
        space_5.setPrefHeight(20);


        submit = new Button();
        submit.setCursor(Cursor.HAND);
        submit.setId("commnButtonCSS");
        submit.setText("Submit");
        submit.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                UpdateUserPreferences();
            }
        });

        reset = new Button();
        reset.setCursor(Cursor.HAND);
        reset.setId("commnButtonCSS");
        reset.setText("Reset");

        PAMApplication configStyleOwner = new PAMApplication();

        HBox buttons = new HBox();

        HBox space_6 = new HBox(new Label(" "));
        space_6.setPrefWidth(175);

        buttons.getChildren().addAll(space_6, reset, submit);
        buttons.setSpacing(20);

        preferences_gp.add(buttons, 1, 7);

        VBox pref_vbox = new VBox();
        preferences_gp.setHgap(10.0);
        preferences_gp.setVgap(12.0);
        preferences.setContent(preferences_gp);

        reset.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                description_tf.clear();
                rename_service_tf.clear();
                icon_upload_tf.clear();

                color_picker.setValue(Color.rgb(225, 225, 225));
                file_path_tf.clear();
            }
        });
        pref_vbox.setSpacing(20);
        pref_vbox.setStyle("-fx-background-color:#efefef;");

        my_pref.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                boolean isSelected = handleDashboardActionButton();
                if (isSelected) {
                    // Only access type 1 may open preferences. Any other value shows the toast and
                    // leaves the pane shut.
                    if (selectedServiceAccessType == 1) {
                        preferences.requestFocus();
                        preferences.setExpanded(true);
                    } else {
                        makeToast(primaryStage, "Cannot set preferences, Not a permanent service");
                    }
                } else
                    messageDialog(error_label.getText(), pss_label.getText(), "", primaryStage);
            }
        });

        v_password = new TitledPane();
        v_password.setText("View Password");

        lob = new HBox();
        GridPane overview_gp = new GridPane();
        lob_label = new Label("LOB");
        lob_label.setId("description_label");
        lob_value = new Label("Loading...");
        lob_value.setId("lob_value");
        service_type.setId("description_label");
        service_type_value = new Label("Loading...");
        service_type_value.setId("lob_value");

        HBox ser_type = new HBox();
        host_name = new Label("Host Name");
        host_name.setId("description_label");
        host_name_value = new Label("Loading...");
        host_name_value.setId("lob_value");
        host_name_value.setId("lob_value");

        HBox host_name_hbox = new HBox();
        host_ip = new Label("Host IP");
        host_ip.setId("description_label");
        host_ip_value = new Label("Loading...");
        host_ip_value.setId("lob_value");

        HBox host_ip_hbox = new HBox();
        user_name = new Label("User Name");
        user_name.setId("description_label");
        user_name_value = new Label("Loading...");
        user_name_value.setId("lob_value");

        HBox user_name_hbox = new HBox();
        domain = new Label("Domain");
        domain.setId("description_label");
        domain_value = new Label("Loading...");
        domain_value.setId("lob_value");

        HBox domain_hbox = new HBox();
        instance = new Label("Instance");
        instance.setId("description_label");
        instance_value = new Label("Loading...");
        instance_value.setId("lob_value");

        HBox instance_hbox = new HBox();
        desc_1 = new Label("Description 1");
        desc_1.setId("description_label");
        desc_1_value = new Label("Loading...");
        desc_1_value.setId("lob_value");

        HBox desc_1_hbox = new HBox();
        desc_2 = new Label("Description 2");
        desc_2.setId("description_label");
        desc_2_value = new Label("Loading...");
        desc_2_value.setId("lob_value");

        HBox desc_2_hbox = new HBox();
        desc_3 = new Label("Description 3");
        desc_3.setId("description_label");
        desc_3_value = new Label("Loading...");
        desc_3_value.setId("lob_value");

        HBox desc_3_hbox = new HBox();
        desc_4 = new Label("Description 4");
        desc_4.setId("description_label");
        desc_4_value = new Label("Loading...");
        desc_4_value.setId("lob_value");
        desc_4_value.setWrapText(true);
        desc_4_value.setMaxWidth(500);

        final EventHandler<MouseEvent> mouseEventHandle = event -> overviewPanelMouseClicked(event);

        loadmoredetali = new Label("Load More Detail");
        loadmoredetali.setId("description_label");

        loadmoredetali.addEventHandler(MouseEvent.MOUSE_CLICKED, mouseEventHandle);

        HBox desc_4_hbox = new HBox();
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

        VBox overview_vbox = new VBox();

        overview_vbox.getChildren().addAll(lob, ser_type, host_name_hbox, host_ip_hbox, user_name_hbox, domain_hbox, instance_hbox, desc_1_hbox, desc_2_hbox, desc_3_hbox, desc_4_hbox);
        overview_vbox.setSpacing(30);
        overview.setContent(overview_gp);
        overview.setId("overview");
        overview.setText("Overview");

        // This matches the button lock above: in restricted mode the preference and view-password
        // panes are disabled too.
        if (configurationDetails.IsRestrictedMode != null && configurationDetails.IsRestrictedMode == true) {
            preferences.setDisable(true);
            v_password.setDisable(true);
        }

        EventHandler<MouseEvent> mousehandler = new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent mouseEvent) {
                {
                    handleAccordionSelection();
                }
            }
        };

        overview.setOnMouseClicked(mousehandler);

        EventHandler<MouseEvent> mousehandler_pref = new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent mouseEvent) {
                {
                    handleAccordionSelection();
                }
            }
        };

        preferences.setOnMouseClicked(mousehandler_pref);

        EventHandler<MouseEvent> mousehandler_vpwd = new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent mouseEvent) {
                {
                    handleAccordionSelection();
                }
            }
        };

        v_password.setOnMouseClicked(mousehandler_vpwd);

        raise_req = new TitledPane();
        raise_req.setText("Raise Request");

        EventHandler<MouseEvent> mousehandler_raiseRequest = new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent mouseEvent) {
                {
                    handleAccordionSelection();
                }
            }
        };

        raise_req.setOnMouseClicked(mousehandler_raiseRequest);
        view_password.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                boolean isSelected = handleDashboardActionButton();
                if (isSelected) {
                    // The same access-type-1 rule guards viewing a password.
                    if (selectedServiceAccessType == 1) {
                        v_password.requestFocus();
                        v_password.setExpanded(true);
                    } else {
                        makeToast(primaryStage, "Cannot view password, Not a permanent service");
                    }
                } else
                    messageDialog(error_label.getText(), pss_label.getText(), "", primaryStage);
            }
        });


        HBox vp_desc_hbox = new HBox();
        vp_desc_label = new Label("Description");
        vp_desc_label.setId("description_label");
        TextArea vp_desc_tf = new TextArea();
        vp_desc_tf.setId("vp_desc_tf");

        vp_desc_tf.setPrefHeight(300);
        vp_desc_tf.setPrefWidth(350);
        vp_desc_tf.setWrapText(true);
        vp_desc_hbox.getChildren().addAll(vp_desc_label, vp_desc_tf);
        vp_desc_hbox.setSpacing(80);

        VBox vp_vbox = new VBox();
        HBox view_on_hbox = new HBox();

        view_on_label = new Label("View On");
        view_on_label.setId("description_label");

        DatePickerExtender view_on_tf = new DatePickerExtender();

        DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        Calendar calobj = Calendar.getInstance();

        Date calenderDate = calobj.getTime();

        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");

        // Formatting the current time to "dd/MM/yyyy HH:mm" and parsing it back drops seconds and
        // fractions. For example, 14:37:52.406 becomes 14:37:00.
        LocalDateTime StDate = LocalDateTime.parse((df.format(calenderDate)), formatter);
        view_on_tf.setDateTimeValue(StDate);
        view_on_cb.setId("lob_value");
        view_on_tf.setId("view_on_tf");
        view_on_cb.setSelected(true);
        viewon_flag = true;
        view_on_tf.setDisable(true);
        view_on_tf.setPrefWidth(300);


        VBox view_on = new VBox();

        open_hr_label.setId("lob_value");
        open_hr_comb = new ComboBox<String>();
        VBox open_hr_vbox = new VBox();
        open_hr_vbox.getChildren().addAll(open_hr_label, open_hr_comb);
        open_hr_vbox.setSpacing(5);
        open_hr_comb.setPrefWidth(300);
        open_hr_comb.setId("cmb");

        // Offers 1 to 99 hours. 100 is excluded by the loop bound.
        Integer openHours = 1;
        while(openHours < 100) {
            open_hr_comb.getItems().add(openHours.toString());
            openHours++;
        }

        open_hr_tflabel.setId("lob_value");
        TextField open_hr_tf = new TextField();
        open_hr_tf.setPrefWidth(300);
        open_hr_tf.setId("open_hr_tf");

        VBox open_hr_tfvbox = new VBox();

        HBox open_hr_tftime = new HBox();

        open_hr_tf.setDisable(true);

        // The default open-till time is view-on plus one hour. Because seconds are zero after the
        // truncation above, LocalDateTime.toString gives "yyyy-MM-ddTHH:mm", and swapping "T" for
        // a space shows, for example, "yyyy-MM-dd 15:37" for a 14:37 start.
        LocalDateTime startTime = view_on_tf.getDateTimeValue().plusHours(1);
        String STime = startTime != null ? startTime.toString() : "";
        open_hr_tf.setText(STime.toString().trim().replace("T", " "));
        open_hr_tftime.getChildren().addAll(open_hr_tf);
        open_hr_tfvbox.getChildren().addAll(open_hr_tflabel, open_hr_tftime);
        open_hr_tfvbox.setSpacing(5);

        HBox viewon_time = new HBox();
        viewon_time.getChildren().addAll(view_on_tf);

        view_on.getChildren().addAll(view_on_cb, viewon_time, open_hr_vbox, open_hr_tfvbox);

        view_on.setSpacing(20);
        HBox bp_top_space = new HBox(new Label(" "));
        bp_top_space.setPrefWidth(40);
        HBox bp_left_space = new HBox(new Label(" "));
        bp_left_space.setPrefWidth(20);
        HBox bp_right_space = new HBox(new Label(" "));
        bp_right_space.setPrefWidth(20);
        HBox bp_bottom_space = new HBox(new Label(" "));
        bp_bottom_space.setPrefWidth(40);

        // BorderPane's constructor takes center, top, right, bottom, left, so the four spacer
        // boxes frame the view-on controls.
        BorderPane view_on_bp = new BorderPane(view_on, bp_top_space, bp_right_space, bp_bottom_space, bp_left_space);

        view_on_bp.setStyle("-fx-border-color: grey;");

        open_hr_comb.getSelectionModel().selectedIndexProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {

                // setValue(null) elsewhere also fires this listener. The null check stops a lookup
                // with index -1 in that case.
                if (open_hr_comb.getValue() != null) {
                    open_hr_tf.setText(null);
                    String selectedItem = (String) open_hr_comb.getItems().get((Integer) newValue);

                    // The chosen item is the number of hours, from 1 to 99, added to the view-on
                    // time. Picking "3" with view-on 23:30 gives 02:30 on the following day.
                    LocalDateTime startTime = view_on_tf.getDateTimeValue().plusHours(Long.parseLong(selectedItem));
                    String STime = startTime != null ? startTime.toString() : "";
                    open_hr_tf.setText(STime.trim().replace("T", " "));
                }
            }
        });

        // Any focus change on the date editor, gaining or losing, clears the hour choice, so a new
        // view-on date needs a fresh hour pick.
        view_on_tf.getEditor().focusedProperty().addListener(new ChangeListener<Boolean>() {

            @Override
            public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
                open_hr_comb.setValue(null);
            }
        });

        view_on_cb.selectedProperty().addListener(new ChangeListener<Boolean>() {

            @Override
            public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
                // "Now" ticked resets view-on to the current minute and locks the picker. Unticked
                // unlocks it, starting from the current minute, and refreshes open-till to one
                // hour later.
                if (view_on_cb.isSelected() == true) {
                    viewon_flag = true;

                    DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                    Calendar calobj = Calendar.getInstance();
                    Date calenderDate = calobj.getTime();
                    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
                    LocalDateTime StDate = LocalDateTime.parse((df.format(calenderDate)), formatter);
                    view_on_tf.setDateTimeValue(StDate);
                    view_on_tf.setDisable(true);

                    LocalDateTime startTime = view_on_tf.getDateTimeValue().plusHours(1);
                    String STime = startTime != null ? startTime.toString() : "";
                    open_hr_comb.setValue(null);
                } else {
                    viewon_flag = false;
                    view_on_tf.setDisable(false);

                    DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                    Calendar calobj = Calendar.getInstance();
                    Date calenderDate = calobj.getTime();
                    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
                    LocalDateTime StDate = LocalDateTime.parse((df.format(calenderDate)), formatter);
                    view_on_tf.setDateTimeValue(StDate);

                    LocalDateTime startTime = view_on_tf.getDateTimeValue().plusHours(1);
                    String STime = startTime != null ? startTime.toString() : "";
                    open_hr_tf.setText(STime.trim().replace("T", " "));
                    open_hr_comb.setValue(null);
                }
            }
        });


        view_on_hbox.getChildren().addAll(view_on_label, view_on_bp);
        view_on_hbox.setSpacing(95);

        HBox ver_code = new HBox();
        ver_code_label = new Label("Verification Code");
        ver_code_label.setId("description_label");
        TextField ver_code_tf = new TextField();
        ver_code_tf.setId("view_on_tf");
        ver_code_tf.setPrefWidth(150);
        VBox vercodetf_vb = new VBox();
        HBox spacer_hb = new HBox(new Label(""));
        spacer_hb.setPrefHeight(10);
        vercodetf_vb.getChildren().addAll(spacer_hb, ver_code_tf);

        final PAMApplication captchaGenerator = new PAMApplication();

        imgv = new ImageView(captchaGenerator.captchaImageGen());
        imgv.setFitWidth(140);

        captcha_refresh = new Button();
        refresh = new ImageView(appIcons.get("refresh"));

        refresh.setFitHeight(20);
        refresh.setFitWidth(20);

        // The negative left padding pulls the refresh icon back over the right edge of the captcha
        // image.
        captcha_refresh.setPadding(new Insets(15, 0, 0, -55));

        captcha_refresh.setGraphic(refresh);
        captcha_refresh.setId("captcha_refresh");
        captcha_refresh.setCursor(Cursor.HAND);

        HBox cap_space = new HBox(new Label(" "));
        cap_space.setPrefWidth(10);

        ver_code.getChildren().addAll(vercodetf_vb, imgv, captcha_refresh);
        ver_code.setSpacing(20);

        captcha_refresh.setOnAction(new EventHandler<ActionEvent>() {

            @Override
            public void handle(ActionEvent event) {
                // The row is cleared and rebuilt in the same order, so the new image takes the old
                // one's place between the text field and the button.
                imgv = new ImageView(captchaGenerator.captchaImageGen());
                imgv.setFitWidth(140);

                ver_code.getChildren().clear();
                ver_code.getChildren().addAll(vercodetf_vb, imgv, captcha_refresh);

            }
        });

        ver_submit.setText("Submit");
        ver_reset.setText("Reset");
        ver_submit.setId("commnButtonCSS");
        ver_reset.setId("commnButtonCSS");
        HBox ver_buttons_hbox = new HBox();
        ver_buttons_hbox.getChildren().addAll(ver_reset, ver_submit);
        ver_buttons_hbox.setSpacing(20);
        HBox spac_final = new HBox();
        HBox ver_spacing = new HBox();
        ver_spacing.setPrefWidth(202);
        spac_final.getChildren().addAll(ver_spacing, ver_buttons_hbox);

        vp_vbox.getChildren().addAll(vp_desc_hbox, view_on_hbox, ver_code, spac_final);
        vp_vbox.setSpacing(30);
        GridPane viewpassword_gp = new GridPane();

        viewpassword_gp.add(vp_desc_label, 0, 0);
        viewpassword_gp.add(vp_desc_tf, 1, 0);


        viewpassword_gp.add(view_on_label, 0, 2);
        viewpassword_gp.add(view_on_bp, 1, 3);
        viewpassword_gp.add(ver_code_label, 0, 5);
        viewpassword_gp.add(ver_code, 1, 5);
        viewpassword_gp.add(spac_final, 1, 6);
        viewpassword_gp.setHgap(20);
        viewpassword_gp.setVgap(8);

        ver_reset.setOnAction(new EventHandler<ActionEvent>() {

            @Override
            public void handle(ActionEvent event) {
                vp_desc_tf.clear();
                DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                Calendar calobj = Calendar.getInstance();
                Date calenderDate = calobj.getTime();
                DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
                LocalDateTime StDate = LocalDateTime.parse((df.format(calenderDate)), formatter);
                view_on_tf.setDateTimeValue(StDate);

                view_on_tf.setDisable(true);
                LocalDateTime startTime = view_on_tf.getDateTimeValue().plusHours(1);
                String STime = startTime != null ? startTime.toString() : "";

                open_hr_tf.setText(STime.toString().trim().replace("T", " "));
                view_on_cb.setSelected(true);

                ver_code_tf.clear();
                open_hr_comb.setValue("");
                timepicker_hr_viewpwd.setValue(null);
                timepicker_min_viewpwd.setValue(null);
                // This regenerates the captcha image alongside the field reset, so the cleared
                // code field never matches a code already shown.
                captcha_refresh.fire();

            }
        });

        ver_submit.setOnAction(new EventHandler<ActionEvent>() {

            @Override
            public void handle(ActionEvent event) {

                String selected_item = null;
                ViewPassword vp_obj = new ViewPassword();
                try {
                    if (df_flag) {
                        if (isTreeviewActive)
                            selected_item = treeView.getSelectionModel().getSelectedItem().getValue();
                        else
                            selected_item = handleDefaultViewTableSingleClick(tableView);
                    } else if (mv_flag) {
                        if (isTreeviewActive)
                            selected_item = myviewtreeView.getSelectionModel().getSelectedItem().getValue();
                        else
                            selected_item = handleDefaultViewTableSingleClick(tableView);
                    } else if (rc_flag) {
                        if (isTreeviewActive)
                            selected_item = recontreeView.getSelectionModel().getSelectedItem().getValue();
                        else
                            selected_item = handleDefaultViewTableSingleClick(tableView);
                    } else if (fv_flag) {
                        if (isTreeviewActive)
                            selected_item = favouritestreeView.getSelectionModel().getSelectedItem().getValue();
                        else
                            selected_item = handleDefaultViewTableSingleClick(tableView);
                    }
                } catch (NullPointerException e) {
                    LOGGER.info("In PAMApplication : IN ver submit method Exception: " + e.getMessage());
                    selected_item = null;
                } catch (Exception e) {
                    LOGGER.info("In PAMApplication : IN ver submit method Exception: " + e.getMessage());
                }
                if (selected_item != null) {
                    if (view_on_tf.getValue() != null) {

                        // Submission needs a description, an hour choice and a non-empty open-till
                        // text. If any is missing, the fields-error dialog shows.
                        if (!(vp_desc_tf.getText().equals("")) && !(view_on_tf.getValue().equals("")) && !(open_hr_comb.getValue() == null) && !(open_hr_tf.getText().equals(""))) {
                            // The typed code must equal captcha_value exactly, including case. A
                            // mismatch shows the icv_label dialog and sends nothing.
                            if (ver_code_tf.getText().equals(captcha_value)) {
                                // The service id comes from the first entry whose display name
                                // matches. If none matches, the id is left unset.
                                for (ServiceDetails sd : serviceDetails) {
                                    if (sd.getServiceDisplayName().equals(selected_item)) {
                                        vp_obj.setServiceId(sd.getServiceId());
                                        break;
                                    }
                                }
                                vp_obj.setUserId(user.getUserId());
                                vp_obj.setUserSessionId(user.getUserSessionId());
                                vp_obj.setRSPDescription(vp_desc_tf.getText());
                                // View-on is sent as the text "true" or "false", not as a boolean.
                                if (viewon_flag == true) {
                                    vp_obj.setRSPViewOn("true");
                                } else
                                    vp_obj.setRSPViewOn("false");
                                Integer view_on_hr_int = Integer.parseInt(open_hr_comb.getValue().toString());
                                LocalDateTime startTime = view_on_tf.getDateTimeValue();
                                String STime = startTime != null ? startTime.toString() : "";
                                // The view-on date goes out as LocalDateTime.toString, with a "T"
                                // separator and no seconds when they are zero.
                                vp_obj.setRSPViewOnDate(STime);
                                // This turns the displayed "yyyy-MM-dd HH:mm" back into ISO form
                                // by putting "T" back between date and time.
                                vp_obj.setRSPOpenTillDate(open_hr_tf.getText().replace(" ", "T"));
                                vp_obj.setRequestOpenForHours(open_hr_comb.getValue().toString());
                                vp_obj.setLobID(2);
                                vp_obj.setUserName(user.getUserDisplayName());
                                vp_obj.setDomainName(user.getDomainName());
                                vp_obj.setVerificationCode(captcha_value);


                                APIController.raisePasswordViewRequest(vp_obj);

                            } else
                                messageDialog(error_label.getText(), icv_label.getText(), "", primaryStage);
                        } else
                            messageDialog(error_label.getText(), fieldserror_label.getText(), "", primaryStage);
                    } else
                        messageDialog(error_label.getText(), fieldserror_label.getText(), "", primaryStage);
                } else
                    messageDialog(error_label.getText(), ns_label.getText(), "", primaryStage);
            }
        });
        v_password.setContent(viewpassword_gp);
        vp_vbox.setStyle("-fx-background-color:#efefef;");

        VBox rr_vbox = new VBox();
        rr_gp = new GridPane();
        config_com = new Label("Configuration Commands");
        config_com.setId("description_label");
        config_com_tf = new ListView<String>();
        // Several configuration commands can be picked at once, and submit passes the whole
        // selection.
        config_com_tf.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        config_com_tf.setId("rr_desc_tf");
        config_com_tf.setPrefWidth(300);
        config_com_tf.setPrefHeight(250);
        config_com_tf.getStylesheets().add(configStyleOwner.getClass().getResource("/style.css").toExternalForm());
        config_com_tf.getStyleClass().add("list-view1");
        HBox config_com_hbox = new HBox();
        config_com_hbox.getChildren().addAll(config_com, config_com_tf);
        config_com_hbox.setSpacing(10);

        access_type_label = new Label("Access Type");
        access_type_label.setId("description_label");
        access_type_cb = new ComboBox<String>();
        access_type_cb.setDisable(false);
        // The order matters: reset selects index 0, "Permanent".
        access_type_cb.getItems().addAll("Permanent", "One Time", "Time Based");
        access_type_cb.setId("access_type_cb");

        HBox access_type_hbox = new HBox();
        access_type_hbox.getChildren().addAll(access_type_label, access_type_cb);
        access_type_hbox.setSpacing(112.5);

        rr_desc_label = new Label("Description");
        rr_desc_label.setId("description_label");
        rr_desc_tf = new TextArea();
        rr_desc_tf.setId("rr_desc_tf");
        rr_desc_tf.setPrefHeight(50);
        rr_desc_tf.setPrefWidth(300);
        rr_desc_tf.setWrapText(true);
        HBox rr_desc_hbox = new HBox();
        rr_desc_hbox.getChildren().addAll(rr_desc_label, rr_desc_tf);
        rr_desc_hbox.setSpacing(112.5);

        ref_type_label = new Label("Reference Type");
        ref_type_label.setId("description_label");
        ref_type_cb = new ComboBox<String>();
        ref_type_cb.setId("access_type_cb");

        if (referenceTypeList != null) {
            for (int refIndex = 0; refIndex < referenceTypeList.size(); refIndex++) {
                DropDownData refType = referenceTypeList.get(refIndex);
                ref_type_cb.getSelectionModel().select(referenceTypeList.get(0).Name);
                ref_type_cb.getItems().add(refType.Name.trim());

            }
        }
        HBox ref_type_hbox = new HBox();
        ref_type_hbox.getChildren().addAll(ref_type_label, ref_type_cb);
        ref_type_hbox.setSpacing(95);

        ref_det_label = new Label("Reference Details");
        ref_det_label.setId("description_label");
        ref_det_tf = new TextField();
        ref_det_tf.setId("ref_det_tf");
        ref_det_tf.setPrefWidth(250);
        HBox ref_det_hb = new HBox();
        ref_det_hb.getChildren().addAll(ref_det_label, ref_det_tf);
        ref_det_hb.setSpacing(85);

        rr_ver_code_label = new Label("Verification Code     ");
        rr_ver_code_label.setId("description_label");
        rr_ver_code_tf = new TextField();
        rr_ver_code_tf.setId("rr_ver_code_tf");
        rr_ver_code_tf.setPrefWidth(140);

        rr_captcha = new ImageView(captchaGenerator.captchaImageGen());
        rr_captcha.setFitWidth(140);

        rr_refresh = new Button();
        rr_refresh_iv = new ImageView(appIcons.get("refresh"));

        rr_refresh_iv.setFitHeight(10);
        rr_refresh_iv.setFitWidth(10);

        rr_refresh.setGraphic(refresh);
        rr_refresh.setId("captcha_refresh");
        rr_refresh.setCursor(Cursor.HAND);
        rr_refresh.setPadding(new Insets(15, 0, 0, -48));

        HBox rr_vc_hbox = new HBox();
        HBox rr_space = new HBox();
        HBox tf_space = new HBox(new Label(""));
        tf_space.setPrefHeight(12);
        VBox rr_vercode_vb = new VBox();
        rr_vercode_vb.getChildren().addAll(tf_space, rr_ver_code_tf);
        rr_space.getChildren().addAll(rr_vercode_vb, rr_captcha, rr_refresh);
        rr_space.setSpacing(20);
        rr_vc_hbox.getChildren().addAll(rr_ver_code_label, rr_space);
        rr_vc_hbox.setSpacing(70);

        rr_submit.setText("Submit");
        rr_submit.setId("commnButtonCSS");
        rr_reset.setText("Reset");
        rr_reset.setId("commnButtonCSS");
        HBox rr_buttons = new HBox();
        HBox rr_button_space = new HBox(new Label(""));
        rr_button_space.setPrefWidth(180);
        rr_buttons.getChildren().addAll(rr_button_space, rr_reset, rr_submit);
        rr_buttons.setSpacing(20);

        rr_vbox.getChildren().addAll(config_com_hbox, access_type_hbox, rr_desc_hbox, ref_type_hbox, ref_det_hb, rr_vc_hbox, rr_buttons);
        rr_vbox.setSpacing(20);

        rr_refresh.setOnAction(new EventHandler<ActionEvent>() {

            @Override
            public void handle(ActionEvent event) {
                // Same rebuild for the raise-request captcha. The order text field, image, button
                // is kept.
                rr_captcha = new ImageView(captchaGenerator.captchaImageGen());
                rr_captcha.setFitWidth(140);

                rr_space.getChildren().clear();
                rr_space.getChildren().addAll(rr_vercode_vb, rr_captcha, rr_refresh);
                rr_space.setSpacing(20);
            }
        });

        access_dur_label.setId("description_label");
        date_picker_from = new DatePickerExtender();

        date_picker_from.setId("date_picker_from");

        date_picker_from.setPrefWidth(163);
        date_picker_to = new DatePickerExtender();

        date_picker_to.setId("date_picker_from");

        date_picker_to.setPrefWidth(163);
        ImageView information = new ImageView(appIcons.get("information"));
        Button inf_tag_ad = new Button();
        information.setFitHeight(20);
        information.setFitWidth(20);
        inf_tag_ad.setGraphic(information);
        min = new ComboBox<String>();
        min.setId("min");
        min.setPrefWidth(115);
        hour = new ComboBox<String>();
        hour.setPrefWidth(115);
        hour.setId("hour");

        HBox access_dur_hb = new HBox();
        HBox acc_dur_buttons = new HBox();
        acc_dur_buttons.getChildren().addAll(date_picker_from, date_picker_to);
        acc_dur_buttons.setSpacing(20);

        HBox time = new HBox();
        HBox min_hb = new HBox();
        min_label.setId("description_label");

        // Minute values are zero-padded to two digits
        Integer minute = 0;
        while(minute < 60){
            if(minute < 10){
                // int 0 plus a String concatenates, so 5 becomes "05" and 10 onwards are added
                // unchanged. This gives "00" to "59".
                min.getItems().add(0+minute.toString());
            }else
                min.getItems().add(minute.toString());
            minute++;
        }

        min_hb.getChildren().addAll(min, min_label);
        min_hb.setSpacing(10);

        HBox hour_hb = new HBox();
        hour_label.setId("description_label");

        Integer hourValue = 0;
        while(hourValue < 24){
            // Same zero padding for hours, giving "00" to "23".
            if(hourValue < 10)
                hour.getItems().add(0 + hourValue.toString());
            else
                hour.getItems().add(hourValue.toString());
            hourValue++;
        }

        hour_hb.getChildren().addAll(hour, hour_label);
        hour_hb.setSpacing(10);

        time.getChildren().addAll(hour_hb, min_hb);
        time.setSpacing(35);
        time_label.setId("description_label");
        HBox per_ses_dur = new HBox();
        per_ses_dur.getChildren().addAll(time_label, time);
        per_ses_dur.setSpacing(65);
        access_dur_hb.getChildren().addAll(access_dur_label, acc_dur_buttons);
        access_dur_hb.setSpacing(90);

        access_per_label.setId("description_label");

        HBox access_per_tp = new HBox();
        ImageView accper_inf = new ImageView(appIcons.get("information"));
        timeto_hr = new ComboBox<String>();
        timeto_min = new ComboBox<String>();

        Integer toHour = 0;
        while(toHour < 24){
            // Padded "00" to "23", matching the per-session hour box.
            if(toHour < 10)
                timeto_hr.getItems().add(0+toHour.toString());
            else
                timeto_hr.getItems().add(toHour.toString());

            toHour++;
        }

        Integer toMinute = 0;
        while(toMinute < 60){
            // Padded "00" to "59".
            if(toMinute < 10){
                timeto_min.getItems().add(0+toMinute.toString());
            }else
                timeto_min.getItems().add(toMinute.toString());

            toMinute++;
        }

        timeto_hr.setId("timeto_hr");
        timeto_min.setId("timeto_hr");
        timeto_hr.setPromptText("Hr");
        timeto_min.setPromptText("Min");

        timefrom_hr = new ComboBox<String>();
        timefrom_min = new ComboBox<String>();

        hour.setId("timeto_hr");
        min.setId("timeto_hr");
        timefrom_hr.setId("timeto_hr");
        timefrom_min.setId("timeto_hr");

        Integer fromHour = 0;
        while(fromHour < 24){
            // Padded "00" to "23".
            if(fromHour < 10)
                timefrom_hr.getItems().add(0+fromHour.toString());
            else
                timefrom_hr.getItems().add(fromHour.toString());
            fromHour++;
        }

        Integer fromMinute = 0;
        while(fromMinute < 60){
            // Padded "00" to "59".
            if(fromMinute < 10){
                timefrom_min.getItems().add(0+fromMinute.toString());
            }else
                timefrom_min.getItems().add(fromMinute.toString());
            fromMinute++;
        }

        timefrom_hr.setPromptText("Hr");
        timefrom_min.setPromptText("Min");
        timeto_hr.setPrefWidth(70);
        timeto_min.setPrefWidth(70);
        timefrom_hr.setPrefWidth(70);
        timefrom_min.setPrefWidth(70);

        Button accp_button = new Button();
        accper_inf.setFitHeight(20);
        accper_inf.setFitWidth(20);
        accp_button.setGraphic(accper_inf);

        accp_button.setStyle("-fx-background-color:transparent; ");
        access_per_tp.getChildren().addAll(timefrom_hr, timefrom_min, timeto_hr, timeto_min);

        HBox tp_final = new HBox();
        tp_final.getChildren().addAll(access_per_tp);


        access_per_tp.setSpacing(20);

        HBox access_per_hb = new HBox();
        access_per_hb.getChildren().addAll(access_per_label, tp_final);
        access_per_hb.setSpacing(100);

        // Rebuilds the raise-request grid for the chosen access type
        access_type_cb.valueProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                access_per_label.setVisible(true);
                // Every access-type change wipes both pickers and restarts them at the current
                // minute, so earlier dates are never kept.
                date_picker_from.setValue(null);
                date_picker_to.setValue(null);
                DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                Calendar calobj = Calendar.getInstance();
                Date calenderDate = calobj.getTime();
                DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
                LocalDateTime StDate = LocalDateTime.parse((df.format(calenderDate)), formatter);
                date_picker_from.setDateTimeValue(StDate);
                date_picker_to.setDateTimeValue(StDate);

                // "One Time" shows the duration and per-session time rows but leaves row 3 empty.
                // "Time Based" also fills row 3 with the access-period pickers. Any other value
                // drops the time rows and moves the remaining rows up.
                if (newValue.equals("One Time")) {

                    // The grid is cleared before re-adding because a JavaFX node can have only one
                    // parent. Adding a node already present would throw.
                    rr_gp.getChildren().clear();

                    rr_gp.add(config_com, 0, 0);
                    rr_gp.add(config_com_tf, 1, 0);
                    rr_gp.add(access_type_label, 0, 1);
                    rr_gp.add(access_type_cb, 1, 1);
                    rr_gp.add(access_dur_label, 0, 2);
                    rr_gp.add(acc_dur_buttons, 1, 2);
                    rr_gp.add(time_label, 0, 4);
                    rr_gp.add(time, 1, 4);
                    rr_gp.add(rr_desc_label, 0, 5);
                    rr_gp.add(rr_desc_tf, 1, 5);
                    rr_gp.add(ref_type_label, 0, 6);
                    rr_gp.add(ref_type_cb, 1, 6);
                    rr_gp.add(ref_det_label, 0, 7);
                    rr_gp.add(ref_det_tf, 1, 7);
                    rr_gp.add(rr_ver_code_label, 0, 8);
                    rr_gp.add(rr_space, 1, 8);
                    rr_gp.add(rr_buttons, 1, 9);
                    raise_req.requestFocus();
                } else if (newValue.equals("Time Based")) {
                    rr_gp.getChildren().clear();

                    rr_gp.add(config_com, 0, 0);
                    rr_gp.add(config_com_tf, 1, 0);
                    rr_gp.add(access_type_label, 0, 1);
                    rr_gp.add(access_type_cb, 1, 1);
                    rr_gp.add(access_dur_label, 0, 2);
                    rr_gp.add(acc_dur_buttons, 1, 2);
                    rr_gp.add(access_per_label, 0, 3);
                    rr_gp.add(tp_final, 1, 3);
                    rr_gp.add(time_label, 0, 4);
                    rr_gp.add(time, 1, 4);
                    rr_gp.add(rr_desc_label, 0, 5);
                    rr_gp.add(rr_desc_tf, 1, 5);
                    rr_gp.add(ref_type_label, 0, 6);
                    rr_gp.add(ref_type_cb, 1, 6);
                    rr_gp.add(ref_det_label, 0, 7);
                    rr_gp.add(ref_det_tf, 1, 7);
                    rr_gp.add(rr_ver_code_label, 0, 8);
                    rr_gp.add(rr_space, 1, 8);
                    rr_gp.add(rr_buttons, 1, 9);
                    raise_req.requestFocus();
                } else {
                    // This branch covers "Permanent", the first item, which the reset button
                    // selects.
                    rr_gp.getChildren().clear();

                    rr_gp.add(config_com, 0, 0);
                    rr_gp.add(config_com_tf, 1, 0);
                    rr_gp.add(access_type_label, 0, 1);
                    rr_gp.add(access_type_cb, 1, 1);
                    rr_gp.add(rr_desc_label, 0, 2);
                    rr_gp.add(rr_desc_tf, 1, 2);
                    rr_gp.add(ref_type_label, 0, 3);
                    rr_gp.add(ref_type_cb, 1, 3);
                    rr_gp.add(ref_det_label, 0, 4);
                    rr_gp.add(ref_det_tf, 1, 4);
                    rr_gp.add(rr_ver_code_label, 0, 5);
                    rr_gp.add(rr_space, 1, 5);
                    rr_gp.add(rr_buttons, 1, 6);
                    raise_req.requestFocus();

                }
            }
        });

        // A single constraint applies only to row 0, the configuration command list. It fixes that
        // row at 100 and lets it grow. Other rows keep default sizing.
        rr_gp.getRowConstraints().clear();
        RowConstraints regRow = new RowConstraints(100);
        regRow.setVgrow(Priority.ALWAYS);
        rr_gp.getRowConstraints().addAll(regRow);
        rr_gp.setHgap(20.0);
        rr_gp.setVgap(10.0);
        // This selects the first reference type once all items are in, so submit's reference-type
        // check passes unless the list is empty.
        ref_type_cb.getSelectionModel().selectFirst();
        raise_req.setContent(rr_gp);

        rr_submit.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {

                // Only access type and reference type are checked here. Dates, times, description,
                // details and the verification code go to AddRaiseRequestData as they are,
                // possibly null or empty.
                if (access_type_cb.getValue() != null && ref_type_cb.getValue() != null) {

                    ObservableList<String> config_com_tf_Val = null;
                    if (config_com_tf.getSelectionModel().getSelectedItems() != null)
                        config_com_tf_Val = config_com_tf.getSelectionModel().getSelectedItems();

                    AddRaiseRequestData(config_com_tf_Val, access_type_cb.getValue(),
                            date_picker_from.getDateTimeValue(), date_picker_to.getDateTimeValue(), timefrom_hr.getValue(), timefrom_min.getValue(), timeto_hr.getValue(), timeto_min.getValue(), hour.getValue(),
                            min.getValue(), rr_desc_tf.getText(), ref_type_cb.getValue(), ref_det_tf.getText(), rr_ver_code_tf.getText(), IsOfflineRequest);
                } else {
                    messageDialog(error_label.getText(), fieldserror_label.getText(), "", primaryStage);
                }
            }
        });


        rr_reset.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                config_com_tf.getSelectionModel().clearSelection();
                ref_type_cb.getSelectionModel().selectFirst();
                // Selecting "Permanent" fires the access-type listener when the value changes,
                // which rebuilds the grid without the time rows.
                access_type_cb.getSelectionModel().selectFirst();
                hour.setValue(null);
                min.setValue(null);
                rr_desc_tf.clear();
                ref_det_tf.clear();
                rr_ver_code_tf.clear();
                // Firing refresh makes a new captcha image, so an old code cannot be reused after
                // a reset.
                rr_refresh.fire();

            }
        });

        // Raise Request is not one of the starting panes. The home button restores exactly these
        // three.
        accordion.getPanes().addAll(overview, preferences, v_password);

        preferences.setId("overview");
        v_password.setId("overview");
        raise_req.setId("overview");

        dashb_final = new VBox();

        tab_details = new HBox();
        // The width is read once at build time and not bound, so later tab-pane resizes do not
        // change it.
        tab_details.setPrefWidth(tabPane.getWidth());

        HBox spacer_tab = new HBox(new Label(" "));
        spacer_tab.setPrefWidth(10);
        light_icon.setFitWidth(20);
        light_icon.setFitHeight(15);

        header_label_tab.setText("Select a service");

        header_label_tab.setId("header_label_tab");
        tab_details.getChildren().addAll(header_label_tab);
        tab_details.setSpacing(10);
        tab_details.setPrefHeight(15);
        BorderPane tabdetails_bpane = new BorderPane(tab_details, null, null, null, null);
        tabdetails_bpane.setId("left");
        accordion.setPrefHeight(dashb_center_content.getHeight());
        accordion.setPrefWidth(primaryStage.getWidth());

        dashBoardIconsGP.add(open_session, 0, 0, 1, 1);
        dashBoardIconsGP.add(close_session, 0, 2, 1, 1);
        dashBoardIconsGP.add(my_pref, 0, 4, 1, 1);
        dashBoardIconsGP.add(view_password, 0, 6, 1, 1);
        dashBoardIconsGP.setHgap(5.0);
        dashBoardIconsGP.setVgap(5.0);
        dashBoardIconsGP.setPadding(new Insets(20, 1, 10, 5));
        accordion.setPadding(new Insets(20, 5, 10, 5));
        // This is read from the stage at build time. An 800-high stage gives 730 here and for the
        // separator below.
        dashBoardIconsGP.setMinHeight(primaryStage.getHeight() - 70);
        Separator dashb_center_content_sparator = new Separator();
        dashb_center_content_sparator.setOrientation(Orientation.VERTICAL);
        dashb_center_content_sparator.setPrefHeight(primaryStage.getHeight() - 70);
        dashb_center_content_sparator.setMinHeight(primaryStage.getHeight() - 70);
        dashb_center_content_sparator.setMaxHeight(primaryStage.getHeight() - 70);

        dashb_center_content.getChildren().addAll(dashBoardIconsGP, dashb_center_content_sparator, accordion);
        dashb_center_content.setSpacing(5);

        dashb_content.getChildren().addAll(tabdetails_bpane, dashb_center_content);

        sp.setContent(dashb_content);
        sp.setPadding(new Insets(-1, 00, 0, 00));
        sp.setOpacity(10.0);
        sp.setVbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);

        dashb_content.setId("dashb_content");
        tab_details.setId("tab_details");

        home.setOnAction(new EventHandler<ActionEvent>() {

            @Override
            public void handle(ActionEvent event) {

                open_session.disableProperty().setValue(false);
                close_session.disableProperty().setValue(false);
                my_pref.disableProperty().setValue(false);
                view_password.disableProperty().setValue(false);

                htsflag = false;
                textField.clear();

                try {
                    // The raise-request tree thread is interrupted only if it exists and is still
                    // alive.
                    if (raiseRequestTreeviewThread != null && raiseRequestTreeviewThread.isAlive())
                        raiseRequestTreeviewThread.interrupt();

                    // The reset runs only while the raise-request pane is showing. Otherwise home
                    // only re-enables the buttons and clears the search field.
                    if (accordion.getPanes().contains(raise_req)) {

                        clearDashBoard();

                        accordion.getPanes().clear();
                        // rr_refresh was given this same refresh ImageView further up. A node can
                        // sit in only one parent, so a new ImageView is built here to give
                        // captcha_refresh its icon back.
                        refresh = new ImageView(appIcons.get("refresh"));
                        refresh.setFitHeight(20);
                        refresh.setFitWidth(20);
                        captcha_refresh.setGraphic(refresh);
                        accordion.getPanes().addAll(overview, preferences, v_password);
                        // The four view buttons are re-enabled only when svdmapflag is set. The
                        // default view is fired either way.
                        if (svdmapflag) {
                            dfbutton.disableProperty().setValue(false);
                            mvbutton.disableProperty().setValue(false);
                            fvbutton.disableProperty().setValue(false);
                            rcbutton.disableProperty().setValue(false);
                        }
                        dfbutton.fire();
                        treeView = null;
                        rootNode.getChildren().clear();
                        // rootNode_anim keeps the label "Services", which restores the root's name
                        // before the tree is rebuilt.
                        rootNode.setValue(rootNode_anim.getValue());
                        isRaiseQueryTreeView = false;
                        df_flag = true;
                        // The tree is rebuilt with the last search text, although the search field
                        // was cleared above.
                        createServiceTreeForUser(searchText);
                    }
                } catch (Exception e) {
                    LOGGER.info("In PAMApplication : IN home setonaction method Exception: " + e.getMessage());
                }
            }
        });

        accordion.setId("dashb_content");
        Dashboard.setId("Dashboard");

        leftfinal.widthProperty().addListener((ObservableValue<? extends Number> observable, Number oldValue, Number newValue) -> {
            dashboardWidthChanged(observable, oldValue, newValue);
        });

        dashb_content.setPrefHeight(top.getHeight() - top_tab.getHeight());
        // This is the current height of top minus the tab header, read once at build time.
        dashb_height = top.getHeight() - top_tab.getHeight();
        // English is applied by firing its menu item. A failure is only logged, and the dashboard
        // remains with its built-in labels.
        if (eng_flag) {
            try {
                language_GB.fire();
            } catch (Exception e) {
                LOGGER.info("In PAMApplication : In start method Exception: " + e.getMessage());
            }
        }
    }
	

		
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
		EventHandler<MouseEvent> mouseEventHandle = (event) -> overviewPanelMouseClicked(event);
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
			treeitem=treeView.getSelectionModel().getSelectedItem();
					else if(myviewtreeView!=null && mv_flag)
					treeitem=myviewtreeView.getSelectionModel().getSelectedItem();
					else if(favouritestreeView!=null && fv_flag)
					treeitem=favouritestreeView.getSelectionModel().getSelectedItem();
					else if(recontreeView!=null && rc_flag)
					treeitem=recontreeView.getSelectionModel().getSelectedItem();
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
			treeitem=treeView.getSelectionModel().getSelectedItem();
					else if(myviewtreeView!=null && mv_flag)
					treeitem=myviewtreeView.getSelectionModel().getSelectedItem();
					else if(favouritestreeView!=null && fv_flag)
					treeitem=favouritestreeView.getSelectionModel().getSelectedItem();
					else if(recontreeView!=null && rc_flag)
					treeitem=recontreeView.getSelectionModel().getSelectedItem();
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

	/**
	 * Builds and sends an access request from the form values; required fields are checked per
	 * access type before anything is sent.
	 */
	protected static void AddRaiseRequestData(ObservableList<String> configurationCommands,
			Object accessType_parameter, LocalDateTime accessDur1,
			LocalDateTime accessDur2,Object fromTimeHr,Object fromTimeMin,Object toTimeHr ,
			Object toTimeMin,Object presessionDurHour ,
			Object presessionDurMin, String description, Object referenceType, 
			String referenceDetails,String verificationCode,Boolean IsOffline) {
		RaiseServiceAccessRequest raiseServiceAccessRequest = new RaiseServiceAccessRequest();

		JSONArray lstSelectedCommand = new JSONArray();
		JSONObject object = new JSONObject();

		if (configurationCommands != null && !configurationCommands.isEmpty()) {
			for (String item : configurationCommands) {
				object = new JSONObject();
				int selectedConfigCommand = getConfigCommandID(item);
				object.put("ID", selectedConfigCommand);
				lstSelectedCommand.add(object);
			}
		}
		raiseServiceAccessRequest.setLstSelectedCommand(lstSelectedCommand);

		JSONArray LstSelectedServices = new JSONArray();
		HashMap<String, JSONObject> map = new HashMap<String, JSONObject>();
		JSONObject json1 = new JSONObject();

		if(treeView.getSelectionModel().getSelectedItem() != null && ((TreeItem) treeView.getSelectionModel().getSelectedItem()).getValue()!=null ) {
			ObservableList<TreeItem<String>>arr =  treeView.getSelectionModel().getSelectedItems();
			int noofselected = arr.size();
			String[] values = new String[noofselected];
			String[] ids = new String[noofselected];
			
			for (int i=0; i<noofselected; i++) { 
				values[i] = (String) ((TreeItem) arr.get(i)).getValue(); 
				// Every selected tree value must be a key in
				// raiseQueryServiceDisplayNameServiceDetailsMap, or getServiceId() is called on
				// null.
				ServiceDetails sd = raiseQueryServiceDisplayNameServiceDetailsMap.get(values[i]);
				ids[i] = sd.getServiceId(); 
				
			} 
			
			// Each selected service becomes an {"ID": id} object, in the same order as the
			// selection.
			for(int i=0; i<noofselected; i++) {
				json1 = new JSONObject(); json1.put("ID", ids[i]);
				map.put("json"+i, json1); 
				LstSelectedServices.add(map.get("json"+i));
			}
			
			System.out.println(values);
		
			

			raiseServiceAccessRequest.setLstSelectedServices(LstSelectedServices);
			

		}
		else {
			messageDialog(error_label.getText(),ns_label.getText(),"",primaryStage);
			return ;
		}	

		if(accessType_parameter != null) {
			String accessType = getServiceAccessType(accessType_parameter.toString());

			switch (accessType) {
			case "1":
				raiseServiceAccessRequest.setServiceAccessType(accessType);
				break;

			case "2":
				raiseServiceAccessRequest.setServiceAccessType(accessType);
				
				// One-time access needs both dates and the session duration; if any is missing the
				// error is shown and nothing is sent.
				if(accessDur1!=null && accessDur2!=null && presessionDurHour!=null && presessionDurMin!=null) {
					raiseServiceAccessRequest.setServiceAccessType(accessType);
					raiseServiceAccessRequest.setSessionHrs(presessionDurHour.toString());
					raiseServiceAccessRequest.setSessionMin(presessionDurMin.toString());
					String STime = accessDur1!=null?accessDur1.toString():"";
					String ETime = accessDur2!=null?accessDur2.toString():"";
					raiseServiceAccessRequest.setFromDate(STime);
					raiseServiceAccessRequest.setEndDate(ETime);
				}
				else {
					messageDialog(error_label.getText(),fieldserror_label.getText(),"",primaryStage);
					return ;
				}       
				break;

			case "3":
				// Time-based access also needs both daily times, stored as "hour:minute", e.g.
				// hour 9 and minute 30 give "9:30".
				if(accessDur1!=null && accessDur2!=null && presessionDurHour!=null && presessionDurMin!=null && fromTimeHr!=null && fromTimeMin!=null && toTimeHr!=null && toTimeMin!=null ) {
					raiseServiceAccessRequest.setServiceAccessType(accessType);

					String STime = accessDur1!=null?accessDur1.toString():"";
					String ETime = accessDur2!=null?accessDur2.toString():"";
					raiseServiceAccessRequest.setFromDate(STime);
					raiseServiceAccessRequest.setEndDate(ETime);

					raiseServiceAccessRequest.setSessionHrs(presessionDurHour.toString());
					raiseServiceAccessRequest.setSessionMin(presessionDurMin.toString());
					
					raiseServiceAccessRequest.setFromAccessTime(fromTimeHr.toString()+":"+fromTimeMin.toString());
					raiseServiceAccessRequest.setToAccessTime(toTimeHr.toString()+":"+toTimeMin.toString());


				}else {
					messageDialog(error_label.getText(),fieldserror_label.getText(),"",primaryStage);
					return ;
				}
				break;
			}
		}else {
			messageDialog(error_label.getText(),"Please Select Access Type","",primaryStage);
			return ;
		}

		raiseServiceAccessRequest.setDescription(description);

		// referenceType must be non-null and its text a key of referenceTypeListHM.
		raiseServiceAccessRequest.setReferenceType(referenceTypeListHM.get(referenceType.toString()).Id);
		
		raiseServiceAccessRequest.setLobID(2);
		
		// An empty type id leaves the service type unset; a non-empty one must be numeric.
		if (!raiseRequestServiceTypeID.isEmpty()) {
			raiseServiceAccessRequest.setSeviceTypeID(Integer.parseInt(raiseRequestServiceTypeID));
		}
		
		raiseServiceAccessRequest.setReferenceDetails(referenceDetails);
		

		// The user must be set, with a numeric user id and session id.
		raiseServiceAccessRequest.setUserID(Integer.parseInt(user.getUserId()));
		raiseServiceAccessRequest.setUserName(user.getUserDisplayName());
		raiseServiceAccessRequest.setSessionID(Integer.parseInt(user.getUserSessionId()));
		
		raiseServiceAccessRequest.setIsOffline(IsOffline);		
		// The request is sent only when the verification text matches the stored captcha;
		// otherwise only the invalid-code message is shown.
		if (captcha_value.equals(verificationCode)) {
			raiseServiceAccessRequest.setVerificationText(verificationCode);
			String response = APIController.RaiseServiceAccessRequest(raiseServiceAccessRequest);
			if(response!=null) {
				// The response is read as "status:message"; only "true" before the first colon
				// counts as success, and only the text up to the next colon is shown.
				if(response.split(":")[0].equals("true")) {
					messageDialog(success_label.getText(),response.split(":")[1],"",primaryStage);
					clearRaiseQueryForm();
				}else {
					messageDialog(error_label.getText(),response.split(":")[1],"",primaryStage);
				}
			}else{
				messageDialog(error_label.getText(),sww_label.getText(),"",primaryStage);
			}
		}
		else {
			messageDialog(error_label.getText(),icv_label.getText(),"",primaryStage);
		}		

	}

	/**
	 * Resets the request form to its first choices and the current time.
	 */
	private static void clearRaiseQueryForm() {
		config_com_tf.getSelectionModel().clearSelection();
		ref_type_cb.getSelectionModel().selectFirst();
		access_type_cb.getSelectionModel().selectFirst();
		
		DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm");
		Calendar calobj = Calendar.getInstance();
    	Date calenderDate = calobj.getTime();
    	DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
        // Formatting the current time to "dd/MM/yyyy HH:mm" and parsing it back drops seconds, so
        // both pickers start at a whole minute, e.g. 14:05:37 becomes 14:05.
        LocalDateTime StDate =  LocalDateTime.parse(df.format(calenderDate), formatter);
        date_picker_from.setDateTimeValue(StDate);
        date_picker_to.setDateTimeValue(StDate);
		min.setValue(null);
		hour.setValue(null);
		rr_desc_tf.setText(null);
		ref_det_tf.setText(null);
		rr_ver_code_tf.setText(null);
		timefrom_hr.setValue(null);
		timefrom_min.setValue(null);
		timeto_hr.setValue(null);
		timeto_min.setValue(null);
		
		timefrom_hr.setPromptText("Hr");
		timefrom_min.setPromptText("Min");
		timeto_hr.setPromptText("Hr");
		timeto_min.setPromptText("Min");
		
		// Fired last so the refresh runs after every field has been reset.
		rr_refresh.fire();
	}

	

	/**
	 * Returns the id of the first command whose text matches exactly, or 0 when nothing matches or
	 * the list is empty.
	 */
	private static int getConfigCommandID(String configurationCommandText) {
		if (!configCommandList.isEmpty()) {
			for (ConfigCommand cd : configCommandList) {
				if (cd.getCommandText().equals(configurationCommandText)) {
					return cd.getServiceCommandID();
				}
			}
		}
		return 0;
	}

	private static String getServiceAccessType(String accessType) {

		String accessType1 = "";

		// Labels map to the codes "1", "2" and "3"; any other text gives "0", which matches no
		// case in AddRaiseRequestData, so no access type is set there.
		switch (accessType) {
		case "Permanent":
			accessType1 = "1";
			break;
		case "One Time":
			accessType1 = "2";
			break;
		case "Time Based":
			accessType1 = "3";
			break;
		default:
			accessType1 = "0";
			break;
		}

		return accessType1;

	}

	/**
	 * Sends the form's rename, icon, colour, description and file path for this service; on
	 * success it updates the icon cache and, when a rename is set or cleared, rebuilds the name
	 * lookups and the views.
	 */
	protected static void SaveUserPreferences(ServiceDetails sd) {
		UserServicePrefrence pref = new UserServicePrefrence();
		pref.setServiceRename(rename_service_tf.getText() == null ? "" : rename_service_tf.getText().trim());
		// An empty icon path gives an empty icon string.
		pref.setIconString(EncodeImageToString(icon_upload_tf.getText()));
		pref.setColor(colorToHex(color_picker.getValue()));
		pref.setDescription(description_tf.getText() == null ? "" : description_tf.getText());
		pref.setServiceID(sd.getServiceId());

		PreferencesModel pf = new PreferencesModel();
		pf.setUserID(user.getUserId());

		// The lookup key is the selected item text followed by its index, so "Database" at index 2
		// gives "Database2"; preferencesMasterListHM must be keyed the same way.
		String serviceType = preferencesMasterBox.getSelectionModel().getSelectedItem()
				+ preferencesMasterBox.getSelectionModel().getSelectedIndex();
		// "null-1" means nothing is selected in the preferences box
		if (!serviceType.equals("null-1")) {
			pf.setServiceTypeID(preferencesMasterListHM.get(serviceType).Id.toString());
		} else {
			pf.setServiceTypeID(sd.getServiceTypeId());
		}
		pf.setServiceTypeDescription(file_path_tf.getText() == null ? "" : file_path_tf.getText());
		pf.setLoggedInUserSessionID(user.getUserSessionId());
		pf.setUserServicePreference(pref);
		String pref_object;
		pref_object = APIController.UpdateUserPreferences(pf);

		// A null reply is treated as a connection failure.
		if (pref_object != null) {
			messageDialog(success_label.getText(),prefsuccess_label.getText(),"",primaryStage);
			if (myviewtreeView != null) {
				Image serviceIconImage = DecodeStringToImage(pf.getUserServicePreference().getIconString());
				ImageView serviceIcon = null;
				// A service with no decodable icon is taken out of the cache.
				if (serviceIconImage != null) {
					serviceIcon = new ImageView(serviceIconImage);
					myViewPreferencesMap.put(sd.getServiceDisplayName(), serviceIconImage);
				}else if(serviceIconImage == null){
					myViewPreferencesMap.remove(sd.getServiceDisplayName());
				}
				myviewtreeView.refresh();
			}
			if(pref.getServiceRename() != null && !pref.getServiceRename().isEmpty()) {
				
				// Every entry with this service id is removed and the updated object is added once
				// at the end, so the list holds no stale copy under the old name.
				List<ServiceDetails> searchResult = serviceDetails.stream().filter(item -> {return (item.getServiceId().equals(sd.getServiceId())); } ).collect(Collectors.toList());
				serviceDetails.removeAll(searchResult);
				sd.setServiceDisplayName(pref.getServiceRename());
				sd.setServiceRename(pref.getServiceRename());
				serviceDetails.add(sd);
				serviceDisplayNameServiceDetailsMap = new HashMap<String, ServiceDetails>();
				serviceDetailsTemp = new ArrayList<ServiceDetails>();
				serviceDisplayNames = new ArrayList<String>();
				for (ServiceDetails serviceDetail : serviceDetails) {
					// Entries are keyed by display name and the first service with a given name
					// wins; later services sharing that name stay out of the map, the temp list
					// and the name list.
					if (!serviceDisplayNameServiceDetailsMap.containsKey(serviceDetail.getServiceDisplayName())
							&& !serviceDisplayNameServiceDetailsMap.containsValue(serviceDetail)) {
						serviceDisplayNameServiceDetailsMap.put(serviceDetail.getServiceDisplayName(), serviceDetail);
						serviceDetailsTemp.add(serviceDetail);
						serviceDisplayNames.add(serviceDetail.getServiceDisplayName());
					}
				}
				// Tree, dashboard and default view are rebuilt from the new lists, and My View and
				// favourites are flagged for rebuilding.
				createServiceTreeForUser("");
				dashboardContentCreation();
				dfbutton.fire();
				isMyViewUpdated = true;
				isFavUpdated = true;	
			}else if(sd.getServiceRename() != null && !sd.getServiceRename().isEmpty()) {
				List<ServiceDetails> searchResult = serviceDetails.stream().filter(item -> {return (item.getServiceId().equals(sd.getServiceId())); } ).collect(Collectors.toList());
				serviceDetails.removeAll(searchResult);
				// The rename box was cleared while a rename was stored, so the display name goes
				// back to the service's temp name and the stored rename becomes empty.
				sd.setServiceDisplayName(sd.getServiceTempName());
				sd.setServiceRename("");
				serviceDetails.add(sd);
				serviceDisplayNameServiceDetailsMap = new HashMap<String, ServiceDetails>();
				serviceDetailsTemp = new ArrayList<ServiceDetails>();
				serviceDisplayNames = new ArrayList<String>();
				for (ServiceDetails serviceDetail : serviceDetails) {
					if (!serviceDisplayNameServiceDetailsMap.containsKey(serviceDetail.getServiceDisplayName())
							&& !serviceDisplayNameServiceDetailsMap.containsValue(serviceDetail)) {
						serviceDisplayNameServiceDetailsMap.put(serviceDetail.getServiceDisplayName(), serviceDetail);
						serviceDetailsTemp.add(serviceDetail);
						serviceDisplayNames.add(serviceDetail.getServiceDisplayName());
					}
				}
				createServiceTreeForUser("");
				dashboardContentCreation();
				dfbutton.fire();
				isMyViewUpdated = true;
				isFavUpdated = true;	
			}
		} else {
			messageDialog(error_label.getText(),unabletocon_label.getText(),"",stage);
		}

	}

	/**
	 * Finds the selected service from the active view, checks the rename and file paths, then
	 * saves.
	 */
	protected static void UpdateUserPreferences() {
		ServiceDetails sd = null;
		String serviceDisplayName = "";
		
		// Only the first set flag decides which view supplies the selection, checked in the order
		// default, My View, favourites, recent.
		if (df_flag) {
			if (isTreeviewActive) {
				sd = serviceDisplayNameServiceDetailsMap
						.get(treeView.getSelectionModel().getSelectedItem() == null ? ""
								: ((TreeItem) treeView.getSelectionModel().getSelectedItem()).getValue());
			}else {
				serviceDisplayName = handleDefaultViewTableSingleClick(tableView);
				sd = serviceDisplayNameServiceDetailsMap.get(serviceDisplayName);
			}
		}else if (mv_flag) {
			if (isTreeviewActive) {
				sd = serviceDisplayNameServiceDetailsMap
						.get(myviewtreeView.getSelectionModel().getSelectedItem() == null ? ""
								: ((TreeItem) myviewtreeView.getSelectionModel().getSelectedItem()).getValue());
			}else {
				serviceDisplayName = handleDefaultViewTableSingleClick(tableView);
				sd = serviceDisplayNameServiceDetailsMap.get(serviceDisplayName);
			}
		} else if (fv_flag) {
			if (isTreeviewActive) {
				sd = serviceDisplayNameServiceDetailsMap
						.get(favouritestreeView.getSelectionModel().getSelectedItem() == null ? ""
								: ((TreeItem) favouritestreeView.getSelectionModel().getSelectedItem()).getValue());
			}else {
				serviceDisplayName = handleDefaultViewTableSingleClick(tableView);
				sd = serviceDisplayNameServiceDetailsMap.get(serviceDisplayName);
			}
		} else if (rc_flag) {
			if (isTreeviewActive) {
				sd = serviceDisplayNameServiceDetailsMap
						.get(recontreeView.getSelectionModel().getSelectedItem() == null ? ""
								: ((TreeItem) recontreeView.getSelectionModel().getSelectedItem()).getValue());
			}else {
				serviceDisplayName = handleDefaultViewTableSingleClick(tableView);
				sd = serviceDisplayNameServiceDetailsMap.get(serviceDisplayName);
			}
			// The recent tree is only refreshed when the tree, not the table, is showing.
			if(isTreeviewActive) {
				refreshRecentTree();				
			}
		}
		if (sd != null) {
			String renameService = rename_service_tf.getText() == null ? "" : rename_service_tf.getText().trim();
			if(renameService != null && !renameService.isEmpty()) {
				ServiceDetails existingServiceDetails = serviceDisplayNameServiceDetailsMap.get(renameService);
				// A name already used by the same service is accepted, so saving without changing
				// the name passes.
				if(existingServiceDetails!=null && !existingServiceDetails.getServiceId().equals(sd.getServiceId())) {
					messageDialog(error_label.getText(),"Entered service name alread exists, Please enter unique name.","",primaryStage);
					return;
				}
			}
			// File paths are only checked while the file path field is enabled; an empty icon or
			// file path passes, a non-empty one must exist.
			if (!file_path_tf.isDisable()) {
				if (!(icon_upload_tf.getText().trim().isEmpty()) && !isFileExists(icon_upload_tf.getText())) {
					messageDialog(error_label.getText(),prefFilePathNotFound.getText(),"",primaryStage);
					return;
				}
				else {
					if(!(file_path_tf.getText().trim().isEmpty())) {
						if(!isFileExists(file_path_tf.getText())) {
							messageDialog(error_label.getText(),prefFilePathNotFound.getText(),"",primaryStage);
				    		return;
				    	} else {
				    		SaveUserPreferences(sd);
				    	}
					} else {
						SaveUserPreferences(sd);
					}
					
				}
			} else if (file_path_tf.isDisable()) {
				SaveUserPreferences(sd);
			}
			
		} else {
			messageDialog(error_label.getText(),ns_label.getText(),"",primaryStage);
		}
		
	}

	/**
	 * Null gives false, an empty path gives true, any other path gives whether it exists on disk.
	 */
	public static boolean isFileExists(String filepath) {
		boolean result = false;
		if(filepath!=null) {
			File tempFile = new File(filepath);
			if(filepath.equals("")) result = true;
			else result = tempFile.exists();
		}
		
		return result;
	}
	
	/**
	 * Returns the file's bytes as Base64, or "" for a null or empty path or when reading fails,
	 * e.g. a missing file.
	 */
	private static String EncodeImageToString(String scr) {
		String encstring = "";
		File file;
		FileInputStream fis = null;
		if (scr != null && !scr.isEmpty()) {
			file = new File(scr);
			byte byteArray[];
			// The buffer is sized from the file length cast to int and filled by one read call.
			byteArray = new byte[(int) file.length()];
			try {
				fis = new FileInputStream(file);
				fis.read(byteArray);
				fis.close();
				encstring = Base64.getEncoder().encodeToString(byteArray);
			} catch (IOException e) {
				LOGGER.info("In PAMApplication : IN EncodeImageToString method Exception: " + e.getMessage());
			} finally {

				// This close also runs when the read failed before the close in the try block.
				try {
					if (fis != null) {
						fis.close();
					}
				} catch (IOException e) {
					LOGGER.info("In PAMApplication : IN EncodeImageToString method Exception: " + e.getMessage());
				}
			}
		}

		return encstring;
	}

    /**
     * Returns null for a null or empty string. Input that is not valid Base64 makes the decoder
     * throw IllegalArgumentException.
     */
    private static Image DecodeStringToImage(String encodedString) {
        Image image = null;
        if (encodedString != null && !encodedString.equals("")) {
            byte[] in = Base64.getDecoder().decode(encodedString);
            image = new Image(new ByteArrayInputStream(in));
        }
        return image;
    }

    private static String colorToHex(Color color) {
        // Takes the hex text of the colour's hash code, padded or cut to six characters. For
        // example "1A2B" (length 4) drops its last two characters and becomes "00001A". A negative
        // hash gives eight characters, and the first six are kept.
        String hex1 = Integer.toHexString(color.hashCode()).toUpperCase();
        String hex2 = "";
        switch (hex1.length()) {
            case (2):
                hex2 = "000000";
                break;
            case (3):
                hex2 = String.format("00000%s", hex1.substring(0, 1));
                break;
            case (4):
                hex2 = String.format("0000%s", hex1.substring(0, 2));
                break;
            case (5):
                hex2 = String.format("000%s", hex1.substring(0, 3));
                break;
            case (6):
                hex2 = String.format("00%s", hex1.substring(0, 4));
                break;
            case (7):
                hex2 = String.format("0%s", hex1.substring(0, 5));
                break;
            default:
                hex2 = hex1.substring(0, 6);
                break;
        }

        return hex2;
    }

    /**
     * Opens one tab for each entry in the user's auto-logon file, in file order. Every entry needs
     * a "servicename" key. An exception stops the remaining entries and is only logged.
     */
    public static void autoLogon() {
        JSONArray auto_logon = new JSONArray();
        JSONObject obj;
        try {
            auto_logon = readAutoLogonFile(user.getUserName());
            if (auto_logon != null) {

                for (int i = 0; i < auto_logon.size(); i++) {
                    obj = (JSONObject) auto_logon.get(i);

                    String s_name = obj.get("servicename").toString();
                    addTab(s_name, 1);

                }

            }
        } catch (Exception e) {
            LOGGER.info("In PAMApplication : IN autoLogon method Exception: " + e.getMessage());
        }
    }

    /**
     * Needs a "numcap_flag" entry in numbersFromPropertyFile and an initialised random. Any value
     * other than "true" or "false" leaves numcap_flag as it was.
     */
    public Image captchaImageGen() {
        PAMApplication obj = new PAMApplication();
        if (numbersFromPropertyFile.get("numcap_flag").equals("true")) {
            numcap_flag = true;
        } else if (numbersFromPropertyFile.get("numcap_flag").equals("false")) {
            numcap_flag = false;
        }

        // A letters-and-digits captcha is used only when numcap_flag is false and eng_flag is
        // true. Otherwise it is a number.
        if ((numcap_flag == false) && (eng_flag == true)) {
            captcha_value = obj.generateCaptcha();
        } else {
            captcha_value = generateRandomNumber();
        }
        String texts[] = obj.indchars(captcha_value);
        int size = 0;
        Label label[] = new Label[texts.length];
        for (int i = 0; i < label.length; i++) {
            size = obj.randomgen(random);
            label[i] = new Label();
            label[i].setText(texts[i]);
            // The checks run in order, so a size divisible by several of these numbers takes the
            // first colour that matches. Sizes are 26..49, so 30 and 45 are navy and 39 and 42 are
            // red. Purple is left only for 28 and 49, and green only for 26.
            if (size % 5 == 0) {
                label[i].setStyle("-fx-font-size:" + size + "; -fx-text-fill:navy blue;-fx-background-color:white;");
            } else if (size % 3 == 0) {
                label[i].setStyle("-fx-font-size:" + size + "; -fx-text-fill:red;-fx-background-color:white;");
            } else if (size % 7 == 0) {
                label[i].setStyle("-fx-font-size:" + size + "; -fx-text-fill:purple;-fx-background-color:white;");
            } else if (size % 13 == 0) {
                label[i].setStyle("-fx-font-size:" + size + "; -fx-text-fill:green;-fx-background-color:white;");
            } else {
                label[i].setStyle("-fx-font-size:" + size + "; -fx-text-fill:black;-fx-background-color:white;");
            }


        }
        HBox label_hbox = new HBox();
        for (int i = 0; i < label.length; i++) {
            label[i].setWrapText(true);
            label_hbox.getChildren().addAll(label[i]);
        }
        label_hbox.setStyle("-fx-background-color:white;");
        Scene sc = new Scene(label_hbox);
        // The snapshot is a fixed 150x70 pixels. Any labels past that area are cut off the image.
        WritableImage img = new WritableImage(150, 70);
        sc.snapshot(img);

        return img;
    }

    /**
     * Always returns a value from 26 to 49. Any other remainder, including a negative one, makes
     * it draw again.
     */
    public int randomgen(Random random) {
        int size = 0;
        size = Math.abs(random.nextInt()) % 60;
        if (size < 50 && size > 25) {
            return size;
        } else {
            return randomgen(random);
        }

    }

    /**
     * Makes one single-character string per char, so a surrogate pair becomes two entries. An
     * empty text gives an empty array.
     */
    public String[] indchars(String text) {
        String labels[] = new String[text.length()];
        char str[] = new char[text.length()];
        for (int i = 0; i < text.length(); i++) {
            str[i] = text.charAt(i);
            String ph = Character.toString(str[i]);
            labels[i] = ph;
        }
        return labels;
    }

    public String generateCaptcha() {

        //Integer to alphabet mapping values
        int captchaLength = 5; //Captcha length
        StringBuffer captchaStringBuffer = new StringBuffer();
        for (int i = 0; i < captchaLength; i++) {
            //Generate a random number from 0 to 59 to pick from A-Z, a-z and 0-7
            int captchaNumber = Math.abs(random.nextInt()) % 60;
            int charNumber = 0;
            // The draw 0..59 covers 26 upper-case letters, then 26 lower-case letters, then the
            // digits 0..7. For example, 30 gives 97 + 4, which is 'e'.
            if (captchaNumber < 26) {
                charNumber = 65 + captchaNumber; //A-Z are represented starting from ASCII value 65
            } else if (captchaNumber < 52) {
                charNumber = 97 + (captchaNumber - 26); //a-z are represented starting from ASCII value 97
            } else {
                charNumber = 48 + (captchaNumber - 52);//0-9 are represented starting from ASCII value 48
            }
            captchaStringBuffer.append((char) charNumber);
        }
        return captchaStringBuffer.toString();
    }

    public static String generateRandomNumber() {
        // The value is 0..99999 with no leading zeros, so the captcha is one to five digits long.
        Integer rand_int1 = random.nextInt(100000);
        return rand_int1.toString();

    }

    /**
     *
     * Handles the resizing of the app on application maximize and minimize event
     *
     * Adjusts Entire UI components coordinates and size based on default width,
     * height and position main App Stage i.e; primaryStage
     *
     */
    public static void customMaximizedAndMinimized() {
        // isMaximized tells which way to switch. Each call flips it, so calls alternate between
        // the 800x450 window and the full screen bounds. primaryScreenBounds must already be set,
        // and a tab must be selected.
        if (isMaximized) {

            btnExpandTableView.setVisible(false);
            anim_button.disableProperty().setValue(true);
            primaryStage.setWidth(800);
            primaryStage.setHeight(450);

            // Centres the smaller window. On a 1920x1080 screen this gives x = 560 and y = 315.
            primaryStage.setX((primaryScreenBounds.getWidth() - primaryStage.getWidth()) / 2);
            primaryStage.setY((primaryScreenBounds.getHeight() - primaryStage.getHeight()) / 2);
            isMaximized = false;
            // This is read after the resize so the top pane fills the width that is left beside
            // leftfinal.
            top.setMaxWidth(primaryStage.getWidth() - leftfinal.getWidth());
            top.setMinWidth(primaryStage.getWidth() - leftfinal.getWidth());
            topControls.setMaxWidth(342.5);
            topControls.setMinWidth(330);
            if ((tabPane.getSelectionModel().getSelectedItem().equals(Dashboard) || tabPane.getSelectionModel().getSelectedItem().equals(tabMailBox)) && activeStage != null) {
                // Moving activeStage far off-screen keeps it out of sight while the Dashboard or
                // mailbox tab is shown.
                activeStage.setX(-50000);
                activeStage.setY(-50000);
            } else if (!tabPane.getSelectionModel().getSelectedItem().equals(Dashboard) && activeStage != null && isSideBarHidden == false) {
                minmaxflag = true;
            } else if ((isSideBarHidden) && (!tabPane.getSelectionModel().getSelectedItem().equals(Dashboard)) && (activeStage != null)) {
                reArrangeTabContent();
            }

        } else {
            if (!isTreeviewActive) {
                btnExpandTableView.setVisible(true);
            }
            anim_button.disableProperty().setValue(false);
            primaryStage.setX(primaryScreenBounds.getMinX());
            primaryStage.setY(primaryScreenBounds.getMinY());
            primaryStage.setWidth(primaryScreenBounds.getWidth());
            primaryStage.setHeight(primaryScreenBounds.getHeight());
            isMaximized = true;

            top.setMaxWidth(primaryStage.getWidth() - leftfinal.getWidth());
            top.setMinWidth(primaryStage.getWidth() - leftfinal.getWidth());
            topControls.setMaxWidth(leftpanemw);
            topControls.setMinWidth(tcminwidth);
            // In the maximised layout only Dashboard hides activeStage. The mailbox tab does not.
            if (tabPane.getSelectionModel().getSelectedItem().equals(Dashboard) && activeStage != null) {
                activeStage.setX(-50000);
                activeStage.setY(-50000);
            } else if (!tabPane.getSelectionModel().getSelectedItem().equals(Dashboard) && activeStage != null && isSideBarHidden == false) {
                minmaxflag = true;
            } else if ((isSideBarHidden) && (!tabPane.getSelectionModel().getSelectedItem().equals(Dashboard)) && (activeStage != null)) {
                reArrangeTabContent();
            }
        }
    }

    /**
     * Moves the native window to the position and size of the active stage
     *
     * @param handle native handle of the window to move
     * @param appStage application stage
     * @param serviceType type of service to connect
     */
    public static void setAppWindowPos(long handle, Stage appStage, String serviceType) {
        try {
            // Position and size come from activeStage, with fractional values cut to whole pixels.
            OS.SetWindowPos((int) handle, 0L, Double.valueOf(activeStage.getX()).intValue(), Double.valueOf(activeStage.getY()).intValue(), Double.valueOf(activeStage.getWidth()).intValue(), Double.valueOf(activeStage.getHeight()).intValue(), 2);

        } catch (Exception e) {
            LOGGER.info("In PAMApplication : IN setwindowAPp position method Exception: " + e.getMessage());
        }
    }

    /**
     * Rebuilds the list of favourite service names
     */
    public static void createFavList() {

        // Replaces favouriteList on each call. If favourite is null, the old list stays. Every
        // entry needs a "ServiceId".
        if (favourite != null) {
            favouriteList.clear();
            for (int i = 0; i < favourite.size(); i++) {

                ServiceDetails serviceDetails = new ServiceDetails();

                JSONObject obj = (JSONObject) favourite.get(i);

                Long serviceid = (Long) obj.get("ServiceId");

                String servicename = getServiceNameByID(obj.get("ServiceId").toString());
                favouriteList.add(servicename);
            }
        }

    }

    public static String readFileAsString(String fileName) throws Exception {
        String data = "";

        // Decodes the bytes with the platform default charset.
        data = new String(Files.readAllBytes(Paths.get(fileName)));

        return data;
    }

    public static void createServiceTreeForMyView(String userName) {
        anim_button.disableProperty().setValue(true);
        sysOut("createServiceTreeForMyView");
        Task myviewTask;
        System.out.println("MyView TreeLoading Started:" + LocalTime.now());
        // A loading tree is shown straight away, and the background task later replaces it.
        myviewtreeView = getLoadingTree(myviewroot.getValue());
        myviewtreeView.setPrefHeight(primaryScreenBounds.getHeight() - 10);
        if (treeview_vbox.getChildren().size() > 0) {
            treeview_vbox.getChildren().clear();
        }
        mv_bpane.setCenter(myviewtreeView);
        treeview_vbox.getChildren().add(mv_bpane);
        try {
            if (myviewroot.getChildren().size() > 0) {
                myviewroot.getChildren().clear();
            }

        } catch (Exception e) {
            LOGGER.info("In PAMApplication : IN createServiceTreeForMyView method Exception: " + e.getMessage());
        }
        // The auto-logon node is always the first child of the root, before any group nodes.
        myviewroot.getChildren().add(auto_logon_ti);

        try {
            if (auto_logon_ti.getChildren().size() > 0) {
                auto_logon_ti.getChildren().clear();
            }

            JSONArray auto_logon = readAutoLogonFile(user.getUserName());
            JSONObject obj;
            if (auto_logon != null) {
                for (int i = 0; i < auto_logon.size(); i++) {
                    obj = (JSONObject) auto_logon.get(i);

                    String s_name = obj.get("servicename").toString();
                    auto_logon_ti.getChildren().add(new TreeItem<String>(s_name));
                }

            }

        } catch (Exception e) {
            LOGGER.info("In PAMApplication : IN createServiceTreeForMyView method Exception: " + e.getMessage());
        }

        // Runs off the JavaFX thread. The tree it builds is attached to the scene only in
        // setOnSucceeded.
        myviewTask = new Task<Void>() {

            @Override
            protected Void call() throws Exception {
                List<MyViewTreeDetails> myviewarray = getMainGroup(userName);
                mvdetails = getMainGroup(user.getUserId());
                new ArrayList<>();
                myviewtreeView = null;

                createPreferencesMap(myviewarray);

                TreeMap<String, List<String>> mvtv = new TreeMap<String, List<String>>();
                List<String> subitem;
                List<String> rootkey1 = new ArrayList();

                String rootkeys[] = new String[0];

                if (myviewarray != null && myviewarray.size() > 0) {

                    for (int i = 0; i < myviewarray.size(); i++) {
                        // Every id must parse as an int, or the task fails with
                        // NumberFormatException.
                        myviewmap.put(Integer.parseInt(myviewarray.get(i).getId()), myviewarray.get(i).getName());
                        if (myviewarray.get(i).getParentId().equals("0")) {
                            rootkey1.add(myviewarray.get(i).getId());
                        }
                    }
                    // Only entries after entry i are checked as its children. A child listed
                    // before its parent is never attached. This rule also means no cycle can reach
                    // createTreeItem.
                    for (int i = 0; i < myviewarray.size(); i++) {
                        subitem = new ArrayList<>();
                        for (int j = i + 1; j < myviewarray.size(); j++) {
                            if (myviewarray.get(j).getParentId().equals(myviewarray.get(i).getId())) {
                                subitem.add(myviewarray.get(j).getId());
                            }
                        }

                        mvtv.put(myviewarray.get(i).getId(), subitem);

                    }

                    rootkeys = rootkey1.stream().toArray(String[]::new);

                    // Root ids are sorted as strings, so "10" comes before "2".
                    Arrays.stream(rootkeys).sorted().forEach(rootkey -> {

                        myviewroot.getChildren().add(createTreeItem(mvtv, rootkey));

                    });
                }

                myviewtreeView = new TreeView<>(myviewroot);
                myviewtreeView.setId("MyView");

                return null;
            }
        };

        sysOut("Testing runLater");

        try {
            if (myviewTaskThread != null && myviewTaskThread.isAlive()) {
                myviewTaskThread.interrupt();
            }

        } catch (Exception e) {

        }

        myviewtreeView.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

        myviewTaskThread = new LoaderThread(myviewTask);
        myviewTaskThread.start();
        // This handler runs on the JavaFX application thread, so it is the point where the
        // finished tree is swapped into the pane.
        myviewTask.setOnSucceeded(succeeded -> {
            if (treeview_vbox.getChildren().size() > 0) {
                treeview_vbox.getChildren().clear();
            }
            mv_bpane.setCenter(myviewtreeView);
            treeview_vbox.getChildren().add(mv_bpane);
            EventHandler<MouseEvent> mouseEventHandle = event -> myViewTreeMouseClicked(event);
            myviewtreeView.addEventHandler(MouseEvent.MOUSE_CLICKED, mouseEventHandle);
            favourite = readFovoritesConnectionFile(user.getUserId());
            createFavList();
            myviewtreeView.setCellFactory(treeView -> createTreeCell((TreeView) treeView));
            myviewtreeView.setPrefHeight(primaryScreenBounds.getHeight() - 10);

            myviewroot.setExpanded(true);
            myviewtreeView.setOnMouseEntered(new EventHandler<Event>() {
                @Override
                public void handle(Event e) {
                    myviewtreeView.setCursor(Cursor.HAND);
                }
            });
            anim_button.disableProperty().setValue(false);
            setMyViewUpdated(false);

        });

    }

    public static HBox addserviceHealthStatusColor(String serviceHealthStatus, Boolean isTableView) {

        HBox hbx = new HBox();
        hbx.getChildren().clear();
        Rectangle rectangleColor = new Rectangle();
        rectangleColor.setHeight(18.00f);
        rectangleColor.setWidth(3.00f);
        rectangleColor.setArcWidth(10.0f);
        rectangleColor.setArcHeight(10.0f);
        // Returns an empty box when ReconStatus is null. configurationDetails must not be null.
        if (configurationDetails.ReconStatus != null) {
            if (configurationDetails.ReconStatus.equals("1")) {
                // With ReconStatus "1", a status of "0" is grey, "1" is green and anything else is
                // red. A null status throws here.
                switch (serviceHealthStatus) {
                    case "0":
                        rectangleColor.setFill(Color.valueOf("#808B96"));
                        break;
                    case "1":
                        rectangleColor.setFill(Color.valueOf("#00CC00"));
                        break;
                    default:
                        rectangleColor.setFill(Color.valueOf("#FF0000"));
                        break;
                }
                if (isTableView) {
                    hbx.setPadding(new Insets(0, 2, 0, 0));
                    hbx.getChildren().add(rectangleColor);
                } else {
                    hbx.setPadding(new Insets(3, 0, 0, 0));
                    hbx.getChildren().add(rectangleColor);
                }
            } else {
                // The rectangle is filled but never added, so any ReconStatus other than "1" gives
                // an empty box.
                rectangleColor.setFill(Color.valueOf("#0086B3"));
            }
        }
        return hbx;
    }

    protected static void createPreferencesMap(List<MyViewTreeDetails> myviewarray) {
        // The map is rebuilt on each call. A service gets an entry only if it is found by display
        // name and has a non-blank icon that decodes.
        myViewPreferencesMap.clear();
        //prepare preferences map
        if (myviewarray != null && myviewarray.size() > 0) {
            for (int i = 0; i < myviewarray.size(); i++) {
                String serviceName = myviewarray.get(i).getName();
                ServiceDetails serviceDetails = serviceDisplayNameServiceDetailsMap.get(serviceName);
                if (serviceDetails != null && serviceDetails.getIconString() != null && !serviceDetails.getIconString().trim().isEmpty()) {
                    Image serviceIconImage = PAMApplication.DecodeStringToImage(serviceDetails.getIconString());
                    ImageView serviceIcon = null;
                    if (serviceIconImage != null) {
                        myViewPreferencesMap.put(serviceName, serviceIconImage);
                    }
                }
            }
        }
        System.out.println("Pref array size:" + myViewPreferencesMap.size());
    }

    /**
     * Builds the subtree depth-first, with children sorted as strings. An id missing from
     * myviewmap gives an item with a null value.
     */
    public static TreeItem<String> createTreeItem(TreeMap<String, List<String>> data, String rootKey) {

        TreeItem<String> item = new TreeItem<>();

        item.setValue(myviewmap.get(Integer.parseInt(rootKey)));
        item.setExpanded(true);
        sysOut(data.get(rootKey));
        List<String> childData = data.get(rootKey);
        if (null != childData) {
            childData.stream()
                    .sorted()
                    .map(child -> createTreeItem(data, child))
                    .collect(Collectors.toCollection(item::getChildren));
        }
        return item;
    }



	/**
	 * Rebuilds the "Recent Connections" tree and puts it in place of whatever treeview_vbox
	 * currently shows. It needs user, treeview_vbox and primaryScreenBounds to be set before it is
	 * called.
	 */
	public static void createServiceTreeForRecentConnection(String userName) {
		sysOut("createServiceTreeForRecentConnection");

		try
		{
			// A search-tree thread that is still running is interrupted before this view takes over
			// treeview_vbox. Any exception from that is only logged, so the recent tree is still
			// built.
			if (srchTreeviewTaskTreeviewThread != null && srchTreeviewTaskTreeviewThread.isAlive()) {
				srchTreeviewTaskTreeviewThread.interrupt();
			}
		}catch(Exception e1) {
			LOGGER.info("In PAMApplication : textfield ChangeListner method :" + e1.getMessage());
		}
		// Call API to get the recent Services
		JSONArray recentConnectionarray = APIController.getRecentServices(user.getUserId(),"10");
		System.out.println(recentConnectionarray);
		List<ServiceDetails> recentConncetionServiceList = new ArrayList<>();
		if(recentConnectionarray!=null && (!recentConnectionarray.isEmpty())) {
			// Integer.parseInt throws NumberFormatException if "numberofRecent_connection" is
			// absent (null) or not numeric, so the property must exist before any recent
			// connections are returned.
			Integer numberOfrecentConnections = Integer.parseInt(numbersFromPropertyFile.get("numberofRecent_connection"));


			JSONArray servicesToBeAdded = new JSONArray();
			int count = recentConnectionarray.size()-numberOfrecentConnections;
			for(int i=0; i < recentConnectionarray.size();i++) {
				JSONObject obj1 = (JSONObject) recentConnectionarray.get(i);
				String serviceid = (String) obj1.get("ssl_service_id");
				// Each entry goes from id to name to ServiceDetails. A name not in
				// serviceDisplayNameServiceDetailsMap adds null to the list, and a service listed
				// twice is added twice.
				String serviceName = getServiceNameByID(serviceid);
				System.out.println(serviceName);
				recentConncetionServiceList.add(serviceDisplayNameServiceDetailsMap.get(serviceName));
			}
		}


		// Cleared first so repeated calls replace the children instead of appending to them. Null
		// entries from the lookup are skipped below.
		recenroot.getChildren().clear();
		recenroot.setExpanded(true);
		for (int i = 0; i < recentConncetionServiceList.size(); i++) {
			if(recentConncetionServiceList.get(i) !=null) {
				recenroot.getChildren()
				.addAll(new TreeItem<String>(recentConncetionServiceList.get(i).getServiceDisplayName()));
			}
		}
		recontreeView.setRoot(recenroot);
		recontreeView.setId("RecentCon");
		favourite = PAMApplication.readFovoritesConnectionFile(user.getUserId());

		ServiceDetails fserviceDetails = null;
		recontreeView.setCellFactory(view -> createRecentConnectionTreeCell(view));

		// The tree fills the screen height less 10 pixels, so a 1080-pixel screen gives 1070.
		recontreeView.setPrefHeight(primaryScreenBounds.getHeight()-10);
		EventHandler<MouseEvent> mouseEventHandle = mouseEvent -> onRecentTreeMouseClicked(mouseEvent);
		recontreeView.addEventHandler(MouseEvent.MOUSE_CLICKED, mouseEventHandle);


		reconView.setClosable(false);

		// Emptied first so the vbox only ever holds the one tree being shown.
		if (treeview_vbox.getChildren().size() > 0) {
			treeview_vbox.getChildren().clear();
		}

		treeview_vbox.getChildren().add(recontreeView);

		recontreeView.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

	}
	
	/**
	 * 
	 * @param givenList
	 * @return a filtered List which contains only Supported Service such as SSH, SSH Tunnel etc.
	 */
	static List<ServiceDetails> preparSupportedServiceTypeList(List<ServiceDetails> givenList) {

		// Matching is by substring, not equality. For example, a type "SSH Tunnel" is kept because
		// it contains "SSH". A null service type throws inside the stream. An empty input gives an
		// empty list.
		List<ServiceDetails> filteredServiceTypeDetailList = givenList.stream()
				.filter((serviceDetail)-> ((serviceDetail.getServiceType().contains("SSH") || serviceDetail.getServiceType().contains("Windows") || serviceDetail.getServiceType().contains("App Web Browser")
						|| (serviceDetail.getServiceType().contains("MS SQL QA"))|| (serviceDetail.getServiceType().contains("Sybase QA")) || (serviceDetail.getServiceType().contains("Oracle QA"))
						||(serviceDetail.getServiceType().contains("DB2 QA")) || (serviceDetail.getServiceType().contains("MySQL QA")) || (serviceDetail.getServiceType().contains("MS SQL EM - Local"))
						|| (serviceDetail.getServiceType().contains("App FileZilla"))|| (serviceDetail.getServiceType().contains("App WinSCP")) || (serviceDetail.getServiceType().contains("App SQL yog"))
						|| (serviceDetail.getServiceType().contains("App IBM Data Studio"))|| (serviceDetail.getServiceType().contains("App PLSQL Developer - Oracle"))|| (serviceDetail.getServiceType().contains("App SAP Logon"))
						|| (serviceDetail.getServiceType().contains("App MobaXterm"))|| (serviceDetail.getServiceType().contains("App Toad - Oracle")) || (serviceDetail.getServiceType().contains("App Dbeaver"))
						|| (serviceDetail.getServiceType().contains("App TeraTerm")) || (serviceDetail.getServiceType().contains("App SecureCRT")) || (serviceDetail.getServiceType().contains("App Toad for SQLserver"))
						|| (serviceDetail.getServiceType().contains("App X-RDP")) || (serviceDetail.getServiceType().contains("App Huawei LMT Client - OMS2600")) || (serviceDetail.getServiceType().contains("App Huawei iManager N2000"))
						|| (serviceDetail.getServiceType().contains("App Huawei iManager U2000")) || (serviceDetail.getServiceType().contains("App Netnumen - HLREMS")) || (serviceDetail.getServiceType().contains("App CeraMap - PolyView"))
						|| (serviceDetail.getServiceType().contains("App MySQL Work Bench")) || (serviceDetail.getServiceType().contains("App Citrix Smart Launcher")) || (serviceDetail.getServiceType().contains("App Huawei MSuite"))
						|| (serviceDetail.getServiceType().contains("App GoGlobal")) || (serviceDetail.getServiceType().contains("App Nokia Bsc Bmt Tool")) || (serviceDetail.getServiceType().contains("App Bsclogcol"))
						|| (serviceDetail.getServiceType().contains("App Multi Mediation")) || (serviceDetail.getServiceType().contains("App Vanu EMS")) || (serviceDetail.getServiceType().contains("App Coriant TNMS"))
						|| (serviceDetail.getServiceType().contains("App SDP Management Application"))|| (serviceDetail.getServiceType().contains("App SDP Rating Management Application"))|| (serviceDetail.getServiceType().contains("App Account and Voucher Info Manager"))
						|| (serviceDetail.getServiceType().contains("App Air Rating Manager"))|| (serviceDetail.getServiceType().contains("App Air Signaling Manager"))|| (serviceDetail.getServiceType().contains("App Online Charging Control"))
						|| (serviceDetail.getServiceType().contains("App SDP Signaling Manager"))|| (serviceDetail.getServiceType().contains("App Commander EMS"))|| (serviceDetail.getServiceType().contains("App TJ5100 EMS"))
						|| (serviceDetail.getServiceType().contains("App Hit 3 Tool"))|| (serviceDetail.getServiceType().contains("App Citrix NETM Application Set"))|| (serviceDetail.getServiceType().contains("App Huawei System Monitor"))
						|| (serviceDetail.getServiceType().contains("App Win FIOL"))|| (serviceDetail.getServiceType().contains("App Xshell"))|| (serviceDetail.getServiceType().contains("App Redknee Offer Manager"))
						|| (serviceDetail.getServiceType().contains("App Redknee Convergent Mediation Engine"))|| (serviceDetail.getServiceType().contains("App OCEEMS Authentication"))|| (serviceDetail.getServiceType().contains("App HIT 3 Tool QAL"))
						|| (serviceDetail.getServiceType().contains("App Ericsson Online Charging Control"))|| (serviceDetail.getServiceType().contains("App Ericsson CNN TelORB Manager"))|| (serviceDetail.getServiceType().contains("App GoGlobal LightSOFT"))
						|| (serviceDetail.getServiceType().contains("App Ericsson CNN SS7 Configuration"))|| (serviceDetail.getServiceType().contains("App Ericsson CCN CM Browser"))|| (serviceDetail.getServiceType().contains("App Ericsson CCN Manager"))
						|| (serviceDetail.getServiceType().contains("App Ceragon Netmaster"))
						|| (serviceDetail.getServiceType().contains("IBM AS 400")|| (serviceDetail.getServiceType().contains("Telnet ROUTER")
								
								)))))
				.collect(Collectors.toList());
		return filteredServiceTypeDetailList;
	}

	/**
	 * Loads the full assigned-service list on a new thread, then rebuilds the tree on the JavaFX
	 * thread. The catch covers only creating and starting the thread; exceptions thrown inside
	 * run() are not caught here.
	 */
	public static void GetAssignedServicesInBackground() {
		try
		{

			Thread t = new Thread()
			{

				public void run()
				{

					JSONArray serviceTypeIds = new JSONArray();
					// The fetch runs only while serviceDetails is still empty. Otherwise the UI
					// step below rebuilds the tree from whatever serviceDetailsTemp already holds.
					if(configurationDetails.getServiceType() != null && serviceDetails.isEmpty())
					{
						serviceDetailsTemp = new ArrayList<ServiceDetails>();
						serviceDisplayNames = new ArrayList<String>();
						try { defaultViewThread.join(10000); } catch (InterruptedException e) { } // the first count in first, then all
						List<ServiceDetails> filteredServiceTypeDetailList = preparSupportedServiceTypeList(configurationDetails.getServiceType());

						for (ServiceDetails filteredServiceTypeDetail : filteredServiceTypeDetailList) {
							serviceTypeIds.add(filteredServiceTypeDetail.getServiceId());
						}

						assignedServiceList = APIController.getAssignedServiceList(user.getUserId(),
								String.join(",", serviceTypeIds));

						sysOut("numberOfServicesF:" + assignedServiceList.size());
						serviceDetailsTemp.clear();
						serviceDisplayNames.clear();
						for (ServiceDetails assignedServiceDetail : assignedServiceList) {
							if(assignedServiceDetail.getAccessType() !=1)
								sysOut(assignedServiceDetail.getServiceDisplayName());
							assignedServiceDetail.setServiceTypeId(assignedServiceDetail.getServiceTypeId());
							// The server's display name is kept in serviceTempName before a rename
							// replaces it. A rename is applied only when it is non-null and
							// non-empty.
							assignedServiceDetail.setServiceTempName(assignedServiceDetail.getServiceDisplayName());
							if(assignedServiceDetail.getServiceRename() != null && !assignedServiceDetail.getServiceRename().isEmpty()) {
								assignedServiceDetail.setServiceDisplayName(assignedServiceDetail.getServiceRename());
							}
							serviceDetailsTemp.add(assignedServiceDetail);
							serviceDisplayNames.add(assignedServiceDetail.getServiceDisplayName());

						}
						System.out.println("API Call ended Time : " + LocalTime.now());

					}
					// Everything that touches controls is posted to the JavaFX application thread,
					// because this code runs on a worker thread.
					Platform.runLater(new Runnable() {

						@Override
						public void run() {
							System.out.println("Treeview Loading started : " + LocalTime.now());
							// The list reference is swapped as a whole; the tree built next reads
							// serviceDetails.
							serviceDetails = serviceDetailsTemp;
							textField.setPromptText("Search services");
							TreeView<String> treeView = getTreeView(searchText,1);
							PAMApplication.treeView = null;
							PAMApplication.treeView = treeView;
							PAMApplication.treeView.setId("Default");

							if (treeview_vbox.getChildren().size() > 0) {
								treeview_vbox.getChildren().clear();
							}

							treeview_vbox.getChildren().add(treeView);
							// Height is the top controls' height minus the button height minus 80.
							// For example, 700 - 30 - 80 gives 590.
							treeView.setPrefHeight(topControls.getHeight() - dfbutton.getHeight() - 80);
							rootNode.setExpanded(true);
							System.out.println("Treeview Loading completed : " + LocalTime.now());
							// root_temp mirrors only the values of rootNode's top-level children,
							// as childless items, and is rebuilt from scratch on each load.
							root_temp.getChildren().clear();
							for(int i =0 ; i <rootNode.getChildren().size();i++)
							{
								String temp_parent = rootNode.getChildren().get(i).getValue();
								root_temp.getChildren().add(new TreeItem<String>(temp_parent));
							}

							PAMApplication.messageDialog("Info", "All Services loaded","",PAMApplication.primaryStage);

						}
					});

				}
			};
			t.start();
		}
		catch(Exception e)
		{
			PAMApplication.messageDialog("SYnc Offline Log", " could not sync offline logs","",PAMApplication.primaryStage);
			LOGGER.info("In PAMApplication : Sync_Offline_Log method error="+ e.getMessage());


		}

	}

	/**
	 * Shows a loading tree at once, fetches a count-limited service list in a Task, then starts
	 * the full load separately.
	 */
	public static void createServiceTreeForUser(String searchText) {
		sysOut("createServiceTreeForUser");

		treeView = null;
		if (rootNode.getChildren().size() > 0) {
			rootNode.getChildren().clear();
		}

		treeView = getLoadingTree(rootNode.getValue());
		treeView.setPrefHeight(primaryScreenBounds.getHeight() - 10);
		if (treeview_vbox.getChildren().size() > 0) {
			treeview_vbox.getChildren().clear();
		}

		treeview_vbox.getChildren().add(treeView);

		treeView.setOnMouseEntered(new EventHandler<Event>(){

			@Override
			public void handle(Event event) {

				treeView.setCursor(Cursor.HAND);
			}
		});

		// The root label is reset to the value held in rootNode_anim ("Services").
		rootNode.setValue(rootNode_anim.getValue());
		Task<Void> task = new Task<Void>() {
			@Override
			protected Void call() throws Exception {

				System.out.println("API Call started Time : " + LocalTime.now());

				JSONArray serviceTypeIds = new JSONArray();
				
				// Getting all Services from Server when screen is loading and storing it in a tempList called serviceDetailsTemp
				if(configurationDetails.getServiceType() != null && serviceDetails.isEmpty())
				{
					serviceDetailsTemp = new ArrayList<ServiceDetails>();
					serviceDisplayNames = new ArrayList<String>();
					List<ServiceDetails> filteredServiceTypeDetailList = preparSupportedServiceTypeList(configurationDetails.getServiceType());

					for (ServiceDetails filteredServiceTypeDetail : filteredServiceTypeDetailList) {
						serviceTypeIds.add(filteredServiceTypeDetail.getServiceId());
					}

					// Offline mode reads from OfflineController. The API is used only when
					// EnableOffline is false. If Isoffline is false and EnableOffline is true,
					// assignedServiceList keeps the value from an earlier call.
					if(Isoffline) {
						assignedServiceList = OfflineController.GetAssignedServiceList(user.getUserId(),
								String.join(",", serviceTypeIds));
					}
					else if(!EnableOffline) {
						// Only the first count (30) services are requested here;
						// GetAssignedServicesInBackground fetches the full list.
						assignedServiceList = APIController.GetAssignedServiceListWithSpecificCount(user.getUserId(), 
								String.join(",", serviceTypeIds),count);
						sysOut("numberOfServicesF:" + assignedServiceList.size());
					}



					for (ServiceDetails assignedServiceDetail : assignedServiceList) {
						if(assignedServiceDetail.getAccessType() !=1)
							sysOut(assignedServiceDetail.getServiceDisplayName());
						assignedServiceDetail.setServiceTypeId(assignedServiceDetail.getServiceTypeId());
						assignedServiceDetail.setServiceTempName(assignedServiceDetail.getServiceDisplayName());
						if(assignedServiceDetail.getServiceRename() != null && !assignedServiceDetail.getServiceRename().isEmpty()) {
							assignedServiceDetail.setServiceDisplayName(assignedServiceDetail.getServiceRename());
						}
						serviceDetailsTemp.add(assignedServiceDetail);
						serviceDisplayNames.add(assignedServiceDetail.getServiceDisplayName());

					}
				}

				System.out.println("API Call ended Time : " + LocalTime.now());
				return null;
			}
		};

		defaultViewThread = new LoaderThread(task);
		defaultViewThread.start();
		// Runs on the JavaFX thread once call() returns normally. If call() throws, this handler
		// is not run and the loading tree stays in place.
		task.setOnSucceeded(e -> {



			System.out.println("Treeview Loading started : " + LocalTime.now());

			serviceDetails = serviceDetailsTemp;

			textField.setPromptText("Search services");
			TreeView<String> treeView = getTreeView(searchText,0);
			PAMApplication.treeView = null;
			PAMApplication.treeView = treeView;
			PAMApplication.treeView.setId("Default");
			if (treeview_vbox.getChildren().size() > 0) {
				treeview_vbox.getChildren().clear();
			}

			treeview_vbox.getChildren().add(treeView);
			treeView.setPrefHeight(topControls.getHeight() - dfbutton.getHeight() - 80);
			rootNode.setExpanded(true);
			System.out.println("Treeview Loading completed : " + LocalTime.now());
			root_temp.getChildren().clear();
			for(int i =0 ; i <rootNode.getChildren().size();i++)
			{
				String temp_parent = rootNode.getChildren().get(i).getValue();
				root_temp.getChildren().add(new TreeItem<String>(temp_parent));
			}
		});
		// The full load runs alongside the limited task. Its own runLater rebuilds the tree a
		// second time and shows "All Services loaded".
		new Thread() {public void run(){

			GetAssignedServicesInBackground();
		}}.start();


		// Only the first build after login fires both buttons. The flag is then cleared so later
		// rebuilds do not fire them again.
		if (login_flag == true) {


			rcbutton.fire();
			dfbutton.fire();
			login_flag = false;
		}

	}

	/**
	 * Returns details for the recent services, up to the property-file limit, in the order the API
	 * returns them. Unknown names yield null entries that are left in the list, so callers must
	 * skip nulls. The returned list is empty when the API returns null or an empty array.
	 */
	private static List<ServiceDetails> checkForRecentConnection() {
		int status = 0;
		Integer numberOfrecentConnections = Integer.parseInt(numbersFromPropertyFile.get("numberofRecent_connection"));

		String noreccon = numberOfrecentConnections.toString();
		JSONArray recentConnectionarray = APIController.getRecentServices(user.getUserId(),noreccon);
		List<ServiceDetails> recentConncetionServiceList = new ArrayList<>();
		if(recentConnectionarray!=null && (!recentConnectionarray.isEmpty())) {


			JSONArray servicesToBeAdded = new JSONArray();
			int count = recentConnectionarray.size()-numberOfrecentConnections;
			for(int i=0; i < recentConnectionarray.size();i++) {
				JSONObject obj1 = (JSONObject) recentConnectionarray.get(i);
				String s_id = (String) obj1.get("ssl_service_id");
				String servicename = getServiceNameByID(s_id);
				recentConncetionServiceList.add(serviceDisplayNameServiceDetailsMap.get(servicename));
			}

		}
		return recentConncetionServiceList;
	}






	private static void createTableView(MouseEvent event, Tab view, TreeView<String> treeview) {
		localTime1 = null;

		if (isMaximized) {
			btnExpandTableView.setVisible(true);
		}
		textField.clear();

		// Hidden while loading whatever isMaximized says; each branch shows it again once its
		// content is ready.
		btnExpandTableView.setVisible(false);
         System.out.println("in create Table"+treeview);
		try {
			tableView.getItems().clear();
			tableView.getColumns().clear();
		} catch (Exception e1) {
			LOGGER.info("In PAMApplication : IN createTableView method Exception: " + e1.getMessage());
		}

		vb = new VBox();
		vb.setStyle("-fx-background-color:#222D32");

		ImageView loadingImageView = new ImageView(appIcons.get("smallLoadingIcon"));
		loadingImageView.setPreserveRatio(true);
		loadingImageView.setSmooth(true);
		loadingImageView.setCache(true);
		loadingImageView.setVisible(true);
		loadingImageView.setStyle("-fx-padding:10px");

		servicesLabel = new Label();

		servicesLabel1.setStyle("-fx-font-size: 14px;-fx-opacity: 1;");
		servicesLabel1.setPadding(new Insets(10));

		servicesLabel.setStyle("-fx-font-size: 14px;-fx-opacity: 1;");
		vb2.setStyle("-fx-background-color:#222D32");
		vb2.getChildren().clear();
		vb2.setAlignment(Pos.BASELINE_CENTER);
		vb2.setSpacing(10);
		vb2.getChildren().addAll(servicesLabel1, loadingImageView);

		// Shows the loading label and spinner in the same place the finished table will appear.
		if (!fstv_flag) {
			if (treeview_vbox.getChildren().size() > 0) {
				treeview_vbox.getChildren().clear();
			}
			treeview_vbox.getChildren().add(vb2);
		} else {
			right_tv.setCenter(vb2);
			right_tv.setBottom(null);
		}
		favempflag = false;
		Task<Void> createTableTask = new Task<Void>() {
			@Override
			protected Void call() throws Exception {
				System.out.println("Task started");
				// A new table is built on each call, so the listeners set in the success handler
				// attach to this instance.
				tableView = null;
				tableView = new javafx.scene.control.TableView<ObservableList<String>>();
				if (tb_header.size() > 0) {
					tb_header.clear();
				}
				tb_header.add("Service Name");
				tb_header.add(service_type.getText());
				tb_header.add(host_name.getText());
				tb_header.add(host_ip.getText());
				tb_header.add(user_name.getText());
				tb_header.add(domain.getText());
				tb_header.add(desc_1.getText());


				List<String> columnNames = tb_header;
				for (int i = 0; i < tb_header.size(); i++) {
					int finalIdx = i;


					// Column 0 has no cell value factory; its cell builds its text and health icon
					// from the selected row.
					if(i == 0) {
						TableColumn<ObservableList<String>, String> column = new TableColumn<>(tb_header.get(i));
						Callback<TableColumn<ObservableList<String>, String>, TableCell<ObservableList<String>, String>> cellFactory
						= new Callback<TableColumn<ObservableList<String>, String>, TableCell<ObservableList<String>, String>>() {

							
							@Override
							public TableCell<ObservableList<String>, String> call(
									TableColumn<ObservableList<String>, String> param) {
								final TableCell<ObservableList<String>, String> cell = new TableCell<ObservableList<String>, String>() {


									@Override
									public void updateItem(final String item, final boolean empty) {
										super.updateItem(item, empty);
										if (empty) {
											setGraphic(null);
										} else {
											
											// Rendering a cell moves the table selection to that
											// row so the selection-based lookup can find its
											// service, and then puts the user's selection back.
											int selected = tableView.getSelectionModel().getSelectedIndex();
											tableView.getSelectionModel().select(getIndex());
											
											ServiceDetails sd = serviceDisplayNameServiceDetailsMap.get(handleDefaultViewTableSingleClick(tableView));
											
											HBox hbox = new HBox(5);
											
											Label lb = new Label(tableView.getSelectionModel().getSelectedItem().get(0));
											if (selected < 0) {
												tableView.getSelectionModel().clearSelection();
											} else {
												tableView.getSelectionModel().select(selected);
											}
											lb.setStyle("-fx-text-fill: #85929E;");
											hbox.getChildren().add(addserviceHealthStatusColor(sd.getReconcileStatus(), true));
											hbox.getChildren().add(lb);
											setGraphic(hbox);
											setTooltip(new Tooltip(sd.getServiceDisplayName()));
										}
									}
								};

								cell.setPrefHeight(40);
								return cell;


							}
						};

						column.setCellFactory(cellFactory);
						tableView.getColumns().add(column);
						column.setPrefWidth(190);
					}else {
						TableColumn<ObservableList<String>, String> column = new TableColumn<>(tb_header.get(i));

						// finalIdx keeps a fixed copy of i for the lambda; each row list must hold
						// at least seven entries.
						column.setCellValueFactory(cellData -> new ReadOnlyObjectWrapper<>(cellData.getValue().get(finalIdx)));
						tableView.getColumns().add(column);
						column.setPrefWidth(190);
					}

				}

				// The same priority as getActiveTreeViewTabName: default, then My View, then
				// favourites, then recent. With no flag set, no branch below runs and the loading
				// placeholder stays.
				String tabName = "";
				if (df_flag)
					tabName = rootNode.getValue();
				else if (mv_flag)
					tabName = myviewroot.getValue();
				else if (fv_flag)
					tabName = favouriteroot.getValue();
				else if (rc_flag)
					tabName = recenroot.getValue();

				if(tabName.equals(rootNode.getValue())) {
					getDefaultViewConnectionList(tableView);
					servicesLabel.setText(" " + treeView.getRoot().getValue());
					ImageView servicesLabelIcon = new ImageView(appIcons.get("defaultviewIcon"));
					servicesLabel.setGraphic(servicesLabelIcon);
					servicesLabel.setPadding(new Insets(10));
					vb.getChildren().clear();

					vb.getChildren().addAll(servicesLabel, tableView);
					// This code runs on the task thread, so changes to the visible scene graph are
					// posted to the FX thread.
					Platform.runLater(()->{
						btnExpandTableView.setVisible(true);
						tableView.getSortOrder().add(tableView.getColumns().get(0));
						// fstv_flag chooses the layout: false replaces the tree pane content, true
						// keeps treeview_hbox in the centre and puts the table below it.
						if(!fstv_flag) {
							if(treeview_vbox.getChildren().size()>0) {
								treeview_vbox.getChildren().clear();                       
							} 
							treeview_vbox.getChildren().add(vb);
						}else {
							right_tv.setCenter(treeview_hbox);
							right_tv.setBottom(vb);;
						}
					});
				}else if(tabName.equals(myviewroot.getValue())) {
					servicesLabel.setText(" " + myviewroot.getValue());
					ImageView myviewLabelIcon = new ImageView(appIcons.get("myviewIcon"));
					servicesLabel.setGraphic(myviewLabelIcon);
					servicesLabel.setPadding(new Insets(10));
					myviewtableviewbox.getChildren().clear();
					tableView.getSortOrder().add(tableView.getColumns().get(0));
					myviewtableviewbox.getChildren().add(servicesLabel);
					mvdetails = getMainGroup(PAMApplication.user.getUserName());
					getMyviewConnectionList();
					myviewtableviewbox.setStyle("-fx-background-color:#222D32");
					Platform.runLater(()->{
						btnExpandTableView.setVisible(true);
						if(!fstv_flag) {
							if(treeview_vbox.getChildren().size()>0) {
								treeview_vbox.getChildren().clear();                       
							} 
							treeview_vbox.getChildren().add(myviewtableviewbox);
						}else {
							right_tv.setCenter(treeview_hbox);
							right_tv.setBottom(myviewtableviewbox);;
						}
					});
				}else if(tabName.equals(recenroot.getValue())) {
					btnExpandTableView.setVisible(true);	
					getRecentConnectionList(tableView);
					servicesLabel.setText(" " + recenroot.getValue());
					ImageView recentLabelIcon = new ImageView(appIcons.get("recentIcon"));
					servicesLabel.setGraphic(recentLabelIcon);
					servicesLabel.setPadding(new Insets(10));
					vb.getChildren().addAll(servicesLabel, tableView);
					vb.setSpacing(10);
					Platform.runLater(()->{
						if(!fstv_flag) {

							if(treeview_vbox.getChildren().size()>0) {
								treeview_vbox.getChildren().clear();                       
							} 
							treeview_vbox.getChildren().add(vb);
						}else {
							right_tv.setCenter(treeview_hbox);
							right_tv.setBottom(vb);;
						}
					});
				}else if(tabName.equals(favouriteroot.getValue())) {
					System.out.println("in switch");
					if(tableView.getItems().size()>0) {
						tableView.getItems().clear();
					}
					getFavConnectionList(tableView);
					servicesLabel.setText(" " + favouriteroot.getValue());
					ImageView favLabelIcon = new ImageView(appIcons.get("starIcon"));
					favLabelIcon.setFitHeight(20);
					favLabelIcon.setFitWidth(20);
					Platform.runLater(()->{
						btnExpandTableView.setVisible(true);
						System.out.println("inside platform run");
						servicesLabel.setGraphic(favLabelIcon);
						servicesLabel.setPadding(new Insets(10));
						vb.getChildren().clear();
						vb.getChildren().addAll(servicesLabel, tableView);
						if(!fstv_flag) {
							if(treeview_vbox.getChildren().size()>0) {
								treeview_vbox.getChildren().clear();                       
							}
							treeview_vbox.getChildren().add(vb);
						}else {
							right_tv.setCenter(treeview_hbox);
							right_tv.setBottom(vb);;
						}
						System.out.println("out platform run");
					});
				}
				return null;
			}
		};
		sysOut("Testing runLater");
		System.out.println("before Task started:" + createTableTask.hashCode());
		// Only the latest build thread is tracked; one still running is interrupted before the next
		// starts.
		if (createTableThread != null) {
			if (createTableThread.isAlive()) {
				createTableThread.interrupt();
			}
		}
		createTableThread = new LoaderThread(createTableTask);
		createTableThread.start();
		// Task success handlers run on the FX thread, after the posted layout changes have been
		// queued.
		createTableTask.setOnSucceeded(e -> {
			System.out.println("Task completed:" + createTableTask.hashCode());

			tableView.setOnMouseEntered(p -> onTableMouseEntered(p));
			tableView.setOnMouseClicked(evt -> handleTableMouseClicked(treeview, evt));
			tableView.setPrefHeight(treeview_vbox.getHeight());
			tableView.setPadding(new Insets(0, 0, 0, 5));
			isTreeviewActive = false;
			servicesLabel.setOnMouseClicked(ev -> onRootTreeItemClick(ev));
		});
	
}

/**
 * My View and favourites are rebuilt only when marked updated, otherwise the cached view is put
 * back. Recent connections are always rebuilt.
 */
private static void getTreeviewOnTableRootClick() {
	if (df_flag)
	{
		if(treeview_vbox.getChildren().size()>0) {
			treeview_vbox.getChildren().clear();                       
		}
		treeview_vbox.getChildren().add(treeView);
	}
	else if (mv_flag)
	{
		if (getisMyViewUpdated())
			createServiceTreeForMyView(user.getUserName());
		else
		{ 
			if(treeview_vbox.getChildren().size()>0) {
			treeview_vbox.getChildren().clear();                       
		}
		treeview_vbox.getChildren().add(mv_bpane);
		}
	}
	else if (fv_flag)
	{	
		if (isFavUpdated)
			createServiceTreeForFavouritesConnection(user.getUserName());
		else
		{
			if(treeview_vbox.getChildren().size()>0) {
			treeview_vbox.getChildren().clear();                       
		}
		treeview_vbox.getChildren().add(favouritestreeView);
	}}
	else if (rc_flag)
	{
		createServiceTreeForRecentConnection(user.getUserName());
	}

}

/**
 * Returns the root label of the first set view flag, or an empty string when none is set.
 */
protected static String getActiveTreeViewTabName() {
	String tabName = "";
	if (df_flag)
		tabName = rootNode.getValue();
	else if (mv_flag)
		tabName = myviewroot.getValue();
	else if (fv_flag)
		tabName = favouriteroot.getValue();
	else if (rc_flag)
		tabName = recenroot.getValue();
	return tabName;
}

/**
 * A drag (dnd_flag) never opens a tab. When online, a service whose reference check passes but
 * does not match the database is not opened either.
 */
private static void handleDoubleClickEventForTable(MouseEvent e,
		javafx.scene.control.TableView<ObservableList<String>> tableView2, TreeView<String> treeview2) {
	String servicename = null;
	String tabName = "";
	if (df_flag) {
		servicename = handleDefaultViewTableSingleClick(tableView2);
	} else if (mv_flag){
		servicename = handleDefaultViewTableSingleClick(tableView2);
	}
	else if (fv_flag){
		servicename = handleDefaultViewTableSingleClick(tableView2);
	}
	else if (rc_flag){
		servicename = handleDefaultViewTableSingleClick(tableView2);
	}
	if (!dnd_flag) {

		if(!Isoffline) {
			if (ServiceAccesWithTicketRequest.CheckServiceReference(
					serviceDisplayNameServiceDetailsMap.get(servicename).getServiceId(),
					serviceDisplayNameServiceDetailsMap.get(servicename).getIpAddress()))
				if (!ServiceAccesWithTicketRequest.serviceReferenceMatchWithDB)
					return;
		}

		addTab(servicename, 1);

	}

}

/**
 * Finds the service behind the selected row by matching its type (column 1), IP address (column 3)
 * and user name (column 4). Column 0 cannot be used because it may hold the rename instead of the
 * display name. Returns an empty string when nothing is selected or nothing matches; when several
 * services match, the first one found in map iteration order wins.
 */
private static String handleDefaultViewTableSingleClick(javafx.scene.control.TableView<ObservableList<String>> tableView2) {
	String servicename = "";
	Map.Entry<String, ServiceDetails> entry;
	if (tableView2.getSelectionModel().getSelectedItem() != null) {
		String servicetype = tableView2.getSelectionModel().getSelectedItem().get(1);
		String hostip = tableView2.getSelectionModel().getSelectedItem().get(3);
		String Username = tableView2.getSelectionModel().getSelectedItem().get(4);
		Iterator it = serviceDisplayNameServiceDetailsMap.entrySet().iterator();
		while (it.hasNext()) {
			entry = (Map.Entry) it.next();
			if (entry.getValue().getServiceType().equals(servicetype)
					&& entry.getValue().getIpAddress().equals(hostip)
					&& entry.getValue().getServiceUsername().equals(Username)) {
				servicename = entry.getValue().getServiceDisplayName();
				break;
			}
		}

	}
	return servicename;
}

/**
 * The overview and preferences are filled only for a known service and only when anim_fag is
 * false; the first tab is then selected and the overview pane expanded.
 */
private static void handleSingleLeftClickEventForTable(javafx.scene.control.TableView<ObservableList<String>> tableView2,
		TreeView<String> treeview2) {
	String servicename = null;
	String tabName = "";
	if (df_flag) {
		servicename = handleDefaultViewTableSingleClick(tableView2);
	} else if (mv_flag){
		servicename = handleDefaultViewTableSingleClick(tableView2);
	}
	else if (fv_flag){
		servicename = handleDefaultViewTableSingleClick(tableView2);
	}
	else if (rc_flag){
		servicename = handleDefaultViewTableSingleClick(tableView2);
	}
	ServiceDetails sd = serviceDisplayNameServiceDetailsMap.get(servicename);
	if (sd != null) {
		if (!anim_fag) {
			fillOverViewSection(sd);
			fillPreferencesForm(sd);
			tabPane.getSelectionModel().select(0);
			accordion.setExpandedPane(overview);
		}
	}
}

/**
 * Appends one row per service to the given table without clearing it first, so the caller must
 * clear the items. Columns must follow the tb_header order: name, type, host name, IP, user name,
 * domain, description.
 */
private static void getDefaultViewConnectionList(javafx.scene.control.TableView<ObservableList<String>> tableView2) {
	int index = 0;

	total_table_data.clear();
	indexList = new HashMap<>();
	for (Map.Entry<String, ServiceDetails> entry : serviceDisplayNameServiceDetailsMap.entrySet()) {
		// A non-empty rename replaces the display name in column 0 only; indexList and the lookups
		// still use the display name.
		if(entry.getValue().getServiceRename()!=null && !entry.getValue().getServiceRename().isEmpty()) {
			tb_contents.add(entry.getValue().getServiceRename());
		}else {
			tb_contents.add(entry.getValue().getServiceDisplayName());
		}
		tb_contents.add(entry.getValue().getServiceType());
		tb_contents.add(entry.getValue().getHostName());
		tb_contents.add(entry.getValue().getIpAddress());
		tb_contents.add(entry.getValue().getServiceUsername());
		tb_contents.add(entry.getValue().getServiceDomain());
		tb_contents.add(entry.getValue().getDescription());
		// Row position maps to the display name, e.g. the third service read becomes key 2.
		indexList.put(index, entry.getValue().getServiceDisplayName());
		// tb_contents is reused as a scratch row, so each use copies it into a new list before it
		// is cleared below.
		total_table_data.add(FXCollections.observableArrayList(tb_contents));
		tableView2.getItems().add(FXCollections.observableArrayList(tb_contents));
		tb_contents.clear();
		index++;
	}

}

    private static void getFavConnectionList(javafx.scene.control.TableView<ObservableList<String>> tableView2) {

        System.out.println("Inside Tablegene");
        List<String> conList = getFavList();
        int index = 0;

        // The items cleared are those of the shared tableView, while rows are added to tableView2.
        if (tableView.getItems().size() > 0)
            tableView.getItems().clear();
        if (total_table_data.size() > 0)
            total_table_data.clear();
        // indexList maps each row position to the service's display name, the key of
        // serviceDisplayNameServiceDetailsMap, even when a rename is shown in the row.
        indexList = new HashMap<>();

        for (String con : conList) {
            tb_contents.clear();
            if (con != null) {
                ServiceDetails sd = serviceDisplayNameServiceDetailsMap.get(con);

                if (sd != null) {
                    if (sd.getServiceRename() != null && !sd.getServiceRename().isEmpty())
                        tb_contents.add(sd.getServiceRename());
                    else
                        tb_contents.add(sd.getServiceDisplayName());
                    tb_contents.add(sd.getServiceType());
                    tb_contents.add(sd.getHostName());
                    tb_contents.add(sd.getIpAddress());
                    tb_contents.add(sd.getServiceUsername());
                    tb_contents.add(sd.getServiceDomain());
                    tb_contents.add(sd.getDescription());
                    // Each observableArrayList call copies tb_contents, so the row in
                    // total_table_data and the row in the table are separate lists.
                    total_table_data.add(FXCollections.observableArrayList(tb_contents));
                    indexList.put(index, sd.getServiceDisplayName());
                    tableView2.getItems().add(FXCollections.observableArrayList(tb_contents));
                    // index advances only for rows actually added, so null names and unknown
                    // services leave no gap in indexList.
                    index++;
                }
            }

        }
        System.out.println("out Tablegene");
    }

    private static void searchForTable(String newText, Tab view, TreeView<String> treeview) {

        try {

            table_Values.clear();
            synchronized (table_Values) {
                // The items are copied before the table is cleared so the rows shown before this
                // search are kept in table_Values; the filtering itself reads total_table_data,
                // not the current items.
                table_Values.addAll(tableView.getItems());
            }
            table_Values_temp.clear();
            tableView.getItems().clear();

            favempflag = true;

            String searchText = newText.toLowerCase();
            // A row matches only when every whitespace-separated word occurs somewhere in it. For
            // "ssh prod", a row holding "SSH" and "prod-host" gives check 2, equal to the 2 words,
            // and is kept. Extra spaces yield empty words, which every row contains, so they never
            // exclude a row.
            String[] searcharray = searchText.split("\\s");

            if (!searchText.equals("")) {
                for (List<String> list : total_table_data) {

                    int check = 0;
                    for (String w : searcharray) {
                        // The row's toString joins the cells with ", ", so a word can also match
                        // across two neighbouring cells.
                        if (list.toString().toLowerCase().contains(w)) {
                            check++;
                        }
                    }
                    if (check == searcharray.length) {
                        table_Values_temp.add(FXCollections.observableArrayList(list));
                    }
                }
                myviewsearch = true;
                tableView.setItems(FXCollections.observableArrayList(table_Values_temp));
            } else {
                myviewsearch = false;
                // Empty text leaves search mode and rebuilds the full table instead of filtering.
                createTableView(null, view, treeview);
            }
        } catch (Exception exp) {
            // Any failure here is only logged; the table stays cleared or partly filled.
            LOGGER.info("In PAMApplication : IN createTableView method Exception: " + exp.getMessage());
        }
    }

    private static void getMyviewConnectionList() {
        List<MyViewTreeDetails> myviewarray = getMainGroup(user.getUserName());
        List<String> conList = new ArrayList<>();

        if (tableView.getItems().size() > 0)
            tableView.getItems().clear();
        if (total_table_data.size() > 0)
            total_table_data.clear();
        String name = "";
        // A new TableView replaces the shared one, so handlers and selection on the previous
        // instance do not carry over; it is then added to myviewtableviewbox.
        tableView = null;
        tableView = new javafx.scene.control.TableView<>();
        javafx.scene.control.TableView<String> tableViewStrings = new javafx.scene.control.TableView<>();
        tableView.getItems().clear();
        tableView.getColumns().clear();
        List<String> tb_header = new ArrayList<>();
        tb_header.add("Service Name");
        tb_header.add(service_type.getText());
        tb_header.add(host_name.getText());
        tb_header.add(host_ip.getText());
        tb_header.add(user_name.getText());
        tb_header.add(domain.getText());
        // The seven headers come from the detail labels, so desc_1 must be set before this runs.
        // Their order matches the seven cells of every row built below.
        tb_header.add(desc_1.getText());

        List<String> columnNames = tb_header;
        // Create table columns for the extracted column headers
        for (int i = 0; i < tb_header.size(); i++) {

            // The loop index is copied to a final local because the cell value lambda must capture
            // an effectively final value.
            final int finalIdx = i;

            if (i == 0) {
                TableColumn<ObservableList<String>, String> column = new TableColumn<>(tb_header.get(i));
                Callback<TableColumn<ObservableList<String>, String>, TableCell<ObservableList<String>, String>> cellFactory = new Callback<TableColumn<ObservableList<String>, String>, TableCell<ObservableList<String>, String>>() {
                    @Override
                    public TableCell<ObservableList<String>, String> call(final TableColumn<ObservableList<String>, String> param) {

                        final TableCell<ObservableList<String>, String> cell = new TableCell<ObservableList<String>, String>() {
                            @Override
                            public void updateItem(String item, boolean empty) {
                                super.updateItem(item, empty);
                                if (empty) {
                                    setGraphic(null);
                                } else {
                                    // The cell selects its own row to resolve the service through
                                    // the selection. A row whose first cell is not a known
                                    // service, such as a folder heading, gets the bold style and
                                    // no health status icon.
                                    tableView.getSelectionModel().select(getIndex());
                                    ServiceDetails sd = serviceDisplayNameServiceDetailsMap.get(handleDefaultViewTableSingleClick(tableView));
                                    HBox hbox = new HBox(5);
                                    Label lb = new Label(tableView.getSelectionModel().getSelectedItem().get(0));

                                    if (sd != null) {
                                        lb.setStyle("-fx-text-fill: #85929E;");
                                        hbox.getChildren().add(addserviceHealthStatusColor(sd.getReconcileStatus(),  true));
                                        hbox.getChildren().add(lb);
                                        setGraphic(hbox);
                                        setTooltip(new Tooltip(sd.getServiceDisplayName()));
                                    } else {

                                        lb.setStyle("-fx-text-fill: #85929E; -fx-font-weight: bold ;-fx-font-size:12px;-fx-background-color:#2D3A40;");
                                        hbox.getChildren().add(lb);
                                        setGraphic(hbox);
                                    }

                                }
                            }
                        };
                        cell.setPrefHeight(40);
                        return cell;
                    }

                };

                column.setCellFactory(cellFactory);
                tableView.getColumns().add(column);
                column.setPrefWidth(190);
            } else {
                TableColumn<ObservableList<String>, String> column = new TableColumn<>(tb_header.get(i));
                column.setCellValueFactory(cellData -> createColumnValueCell(finalIdx, cellData));
                tableView.getColumns().add(column);
                column.setPrefWidth(190);
                column.setSortable(false);
            }
        }

        total_table_data.clear();
        // Services at the top level come first, then each top-level folder (parentId "0", type
        // "0") is walked recursively.
        rootTableContentMyView(myviewarray, tableView);
        for (int i = 0; i < myviewarray.size(); i++) {
            // Entries of type "1" are looked up as services by name; entries of type "0" are
            // treated as folders.
            if (myviewarray.get(i).getParentId().equals("0") && myviewarray.get(i).getType().equals("0")) {
                getFolderWiseMyviewServiceList(myviewarray.get(i).getId(), name, tableView);
            }
        }
        int length = total_table_data.size();
        tableView.setRowFactory(row -> createMyViewRow(row));

        myviewtableviewbox.getChildren().addAll(tableView);

    }


    public static void rootTableContentMyView(List<MyViewTreeDetails> myviewdetails, javafx.scene.control.TableView<ObservableList<String>> myViewTableView) {
        List<String> conList = new ArrayList<>();
        String name = myviewroot.getValue();

        for (int i = 0; i < myviewdetails.size(); i++) {
            if (myviewdetails.get(i).getParentId().equals("0") && myviewdetails.get(i).getType().equals("1"))
                conList.add(myviewdetails.get(i).getName());
        }
        if (!conList.isEmpty()) {
            folderheading.clear();
            // A heading row is the group name plus six empty cells, so it spans the same seven
            // columns as a service row. replaceFirst drops only the first backslash.
            folderheading.add(name.replaceFirst("\\\\", ""));
            folderheading.add("");
            folderheading.add("");
            folderheading.add("");
            folderheading.add("");
            folderheading.add("");
            folderheading.add("");
            myViewTableView.getItems().add(FXCollections.observableArrayList(folderheading));

            int index = 0;
            indexList = new HashMap<>();
            // tb_contents is replaced here and cleared after each row, so every row starts empty.
            tb_contents = new ArrayList<>();
            for (String con : conList) {
                ServiceDetails sd = serviceDisplayNameServiceDetailsMap.get(con);
                if (sd == null)
                    continue;

                if (sd.getServiceRename() != null && !sd.getServiceRename().isEmpty())
                    tb_contents.add(sd.getServiceRename());
                else
                    tb_contents.add(sd.getServiceDisplayName());
                tb_contents.add(sd.getServiceType());
                tb_contents.add(sd.getHostName());
                tb_contents.add(sd.getIpAddress());
                tb_contents.add(sd.getServiceUsername());
                tb_contents.add(sd.getServiceDomain());
                tb_contents.add(sd.getDescription());
                indexList.put(index, sd.getServiceDisplayName());
                total_table_data.add(FXCollections.observableArrayList(tb_contents));
                myViewTableView.getItems().add(FXCollections.observableArrayList(tb_contents));
                tb_contents.clear();

                index++;
            }
        }
    }

    /**
     * Reports whether any entry of any type has this id as its parent. id must be non-null.
     */
    public static boolean aretherechildren(String id, List<MyViewTreeDetails> myviewarray) {
        boolean check_flag = false;
        for (int i = 0; i < myviewarray.size(); i++)
            if (id.equals(myviewarray.get(i).getParentId())) {
                check_flag = true;
                break;
            }
        return check_flag;
    }

    /**
     * Like aretherechildren, but counts only children of type "1".
     */
    public static boolean arethereservices(String id, List<MyViewTreeDetails> myviewarray) {
        boolean check_flag = false;
        for (int i = 0; i < myviewarray.size(); i++)
            if (id.equals(myviewarray.get(i).getParentId()) && myviewarray.get(i).getType().equals("1")) {
                check_flag = true;
                break;
            }
        return check_flag;

    }

    /**
     * This reads the entries from mvdetails, not from the list the caller used, so mvdetails must
     * hold the same My View data.
     */
    private static void getFolderWiseMyviewServiceList(String id, String name, javafx.scene.control.TableView<ObservableList<String>> myViewTableView) {
        List<MyViewTreeDetails> myviewarray = mvdetails;
        if (aretherechildren(id, myviewarray)) {
            List<String> conList = new ArrayList<>();

            String temp = "";

            for (int i = 0; i < myviewarray.size(); i++) {
                if (myviewarray.get(i).getParentId().equals(id) && myviewarray.get(i).getType().equals("1"))
                    conList.add(myviewarray.get(i).getName());
                else if (myviewarray.get(i).getId().equals(id))
                    name = name + "\\" + myviewarray.get(i).getName();
            }
            // A folder with subfolders but no services directly inside gets no heading row, yet
            // its subfolders are still visited.
            if (conList.isEmpty() == false) {
                folderheading.clear();
                folderheading.add(name.replaceFirst("\\\\", ""));
                folderheading.add("");
                folderheading.add("");
                folderheading.add("");
                folderheading.add("");
                folderheading.add("");
                folderheading.add("");
                myViewTableView.getItems().add(FXCollections.observableArrayList(folderheading));

                int index = 0;
                // indexList is recreated for every group, so it only covers the group filled last.
                indexList = new HashMap<>();
                for (String con : conList) {
                    tb_contents.clear();
                    ServiceDetails sd = serviceDisplayNameServiceDetailsMap.get(con);
                    if (sd != null) {
                        if (sd.getServiceRename() != null && !sd.getServiceRename().isEmpty())
                            tb_contents.add(sd.getServiceRename());
                        else
                            tb_contents.add(sd.getServiceDisplayName());
                        tb_contents.add(sd.getServiceType());
                        tb_contents.add(sd.getHostName());
                        tb_contents.add(sd.getIpAddress());
                        tb_contents.add(sd.getServiceUsername());
                        tb_contents.add(sd.getServiceDomain());
                        tb_contents.add(sd.getDescription());
                        indexList.put(index, sd.getServiceDisplayName());
                        total_table_data.add(FXCollections.observableArrayList(tb_contents));
                        myViewTableView.getItems().add(FXCollections.observableArrayList(tb_contents));
                        tb_contents.clear();
                        index++;
                    }
                }
                myviewtableviewbox.setStyle("-fx-background-color:rgb(10,10,39);");
            }
            for (int i = 0; i < myviewarray.size(); i++) {
                if (myviewarray.get(i).getParentId().equals(id) && myviewarray.get(i).getType().equals("0"))
                    getFolderWiseMyviewServiceList(myviewarray.get(i).getId(), name, myViewTableView);
            }
        }
    }


    /**
     * The target table is not cleared here, so rows are appended after any it already holds.
     */
    private static void getRecentConnectionList(javafx.scene.control.TableView<ObservableList<String>> tableView2) {
        int index = 0;

        total_table_data.clear();
        tb_contents.clear();
        indexList = new HashMap<>();

        List<ServiceDetails> conList = checkForRecentConnection();

        for (ServiceDetails con : conList) {
            if (con != null) {
                if (con.getServiceRename() != null && !con.getServiceRename().isEmpty())
                    tb_contents.add(con.getServiceRename());
                else
                    tb_contents.add(con.getServiceDisplayName());
                tb_contents.add(con.getServiceType());
                tb_contents.add(con.getHostName());
                tb_contents.add(con.getIpAddress());
                tb_contents.add(con.getServiceUsername());
                tb_contents.add(con.getServiceDomain());
                tb_contents.add(con.getDescription());
                indexList.put(index, con.getServiceDisplayName());
                total_table_data.add(FXCollections.observableArrayList(tb_contents));
                tableView2.getItems().add(FXCollections.observableArrayList(tb_contents));
                tb_contents.clear();
                index++;
            }
        }

    }

    /*This method converts the List of ServiceDetails to a Tree Structure*/
    public static TreeView<String> getTreeViewServiceType(List<ServiceDetails> list, String treeItemName) {

        TreeItem<String> rootNode = new TreeItem<String>(treeItemName);
        rootNode.setExpanded(true);
        rootNode.getChildren().clear();

        int count = 0;
        for (ServiceDetails serviceDetail : list) {
            boolean found = false;

            for (TreeItem<String> depNode : rootNode.getChildren()) {
                // A type joins an existing node when that node's text contains it, so "SSH" would
                // fall under a node named "SSH-Linux" and get no node of its own.
                if (depNode.getValue().contains(serviceDetail.getServiceType())) {
                    count++;
                    found = true;
                    break;
                }
            }
            // Only service types containing "SSH" get a node; all other types are left out of the
            // tree.
            if (!found && serviceDetail.getServiceType().contains("SSH")) {
                count = 0;

                ImageView loadingImageView = new ImageView(PAMApplication.appIcons.get("smallLoadingIcon"));
                loadingImageView.setPreserveRatio(true);
                loadingImageView.setSmooth(true);
                loadingImageView.setCache(true);
                loadingImageView.setVisible(true);
                // Each type node starts with one leaf that has empty text and shows the loading
                // icon.
                TreeItem<String> empLeaf = new TreeItem<String>("",
                        loadingImageView);

                TreeItem<String> depNode = new TreeItem<String>(serviceDetail.getServiceType());
                rootNode.getChildren().add(depNode);
                depNode.getChildren().add(empLeaf);
                depNode.setExpanded(true);
            }
        }

        TreeView<String> treeView = new TreeView<String>(rootNode);
        treeView.setStyle("-fx-cursor: hand;");
        // setStyle replaces the whole inline style, so only the padding from this second call
        // stays in effect.
        treeView.setStyle("-fx-padding:0px 5px 0px 5px;");
        treeView.scrollTo(100);

        // The click handler is given this tree because it is not kept in a shared field.
        EventHandler<MouseEvent> mouseEventHandle = event -> onTreeViewSelectionClick(treeView, event);
        treeView.addEventHandler(MouseEvent.MOUSE_CLICKED, mouseEventHandle);


        LOGGER.info("In PAMApplication : Out getTreeView method");

        return treeView;
    }

    /*Builds the service type tree on the shared root, the raise request one while that pane is shown*/
    public static TreeView<String> getTreeViewServiceType(List<ServiceDetails> list) {

        // accordion must already be set. The raise request pane's presence decides which shared
        // root is cleared and filled; every later check here must give the same answer.
        if (accordion.getPanes().contains(raise_req)) {
            rootNoderr_anim.setExpanded(true);
            // The shared root is reused, so its old children are removed before the tree is
            // rebuilt.
            rootNoderr_anim.getChildren().clear();
        } else {
            rootNode_anim.setExpanded(true);
            rootNode_anim.getChildren().clear();
        }

        int count = 0;
        for (ServiceDetails serviceDetail : list) {
            sysOut("Testing");
            boolean found = false;

            if (!accordion.getPanes().contains(raise_req)) {
                for (TreeItem<String> depNode : rootNode_anim.getChildren()) {
                    if (depNode.getValue().contains(serviceDetail.getServiceType())) {
                        count++;
                        found = true;
                        break;
                    }
                }
            } else {
                for (TreeItem<String> depNode : rootNoderr_anim.getChildren()) {
                    if (depNode.getValue().contains(serviceDetail.getServiceType())) {
                        count++;
                        found = true;
                        break;
                    }
                }
            }
            if (!found && serviceDetail.getServiceType().contains("SSH")) {
                count = 0;

                ImageView loadingImageView = new ImageView(PAMApplication.appIcons.get("smallLoadingIcon"));
                loadingImageView.setPreserveRatio(true);
                loadingImageView.setSmooth(true);
                loadingImageView.setCache(true);
                loadingImageView.setVisible(true);
                TreeItem<String> empLeaf = new TreeItem<String>("",
                        loadingImageView);

                TreeItem<String> depNode = new TreeItem<String>(serviceDetail.getServiceType());
                if (!accordion.getPanes().contains(raise_req))
                    rootNode_anim.getChildren().add(depNode);
                else
                    rootNoderr_anim.getChildren().add(depNode);
                depNode.getChildren().add(empLeaf);
                depNode.setExpanded(true);
            }
        }

        // The tree gets the shared root that was just filled, so trees built earlier with that
        // root show the same items.
        TreeView<String> treeView = new TreeView<String>();
        if (!accordion.getPanes().contains(raise_req))
            treeView.setRoot(rootNode_anim);
        else
            treeView.setRoot(rootNoderr_anim);
        treeView.setEditable(true);
        treeView.setStyle("-fx-cursor: hand;");
        treeView.setStyle("-fx-padding:0px 0px 0px 0px;");
        treeView.scrollTo(100);

        EventHandler<MouseEvent> mouseEventHandle = event -> onTreeViewClick(event);
        treeView.addEventHandler(MouseEvent.MOUSE_CLICKED, mouseEventHandle);


        LOGGER.info("In PAMApplication : Out getTreeView method");

        return treeView;
    }


	/**
	 * Builds a placeholder tree with one unlabeled leaf showing the small loading icon. accordion
	 * and treeview_vbox must already be set, and LoadAppImages must have run so the icon exists.
	 * When the raise-request pane is in the accordion, its root label replaces rootName.
	 */
	public static TreeView < String > getLoadingTree(String rootName) {
		if (accordion.getPanes().contains(raise_req)) {
			rootName  =  rootNoderr_anim.getValue();

		}
		// This local rootNode shadows the static field, so the shared root is left untouched.
		TreeItem < String > rootNode = new TreeItem < > (rootName);

		rootNode.setExpanded(true);
		rootNode.getChildren().clear();
	    int count = 0;
		count = 0;
		ImageView loadingImageView = new ImageView(appIcons.get("smallLoadingIcon"));
		loadingImageView.setPreserveRatio(true);
		loadingImageView.setSmooth(true);
		loadingImageView.setCache(true);
		loadingImageView.setVisible(true);
		TreeItem < String > empLeaf = new TreeItem < String > ("", loadingImageView);
		rootNode.getChildren().add(empLeaf);
		rootNode.setExpanded(true);
		TreeView < String > treeView = new TreeView < > (rootNode);
		// The view flags are tested in a fixed order, and the first true one picks the root icon.
		// df_flag starts true, so the default-view icon wins unless it is cleared. If no flag is
		// set, the root has no graphic.
		if (df_flag) {
			ImageView service_icon = new ImageView(appIcons.get("defaultviewIcon"));
			service_icon.setFitHeight(20);
			service_icon.setFitWidth(20);
			StackPane sp = new StackPane();
			sp.getChildren().add(service_icon);
			sp.setPadding(new Insets(0, 3, 0, 0));
			rootNode.setGraphic(sp);

		} else if (mv_flag) {
			ImageView myviewLabelIcon = new ImageView(appIcons.get("myviewIcon"));
			StackPane sp = new StackPane();
			sp.getChildren().add(myviewLabelIcon);
			sp.setPadding(new Insets(0, 3, 0, 0));
			rootNode.setGraphic(sp);

		}
		else if (fv_flag) {
			ImageView fvicon = new ImageView(appIcons.get("fvicon"));
			fvicon.setFitHeight(20);
			fvicon.setFitWidth(20);
			StackPane sp = new StackPane();
			sp.getChildren().add(fvicon);
			sp.setPadding(new Insets(0, 3, 0, 0));
			rootNode.setGraphic(sp);

		} else if (rc_flag) {
			ImageView recentLabelIcon = new ImageView(appIcons.get("recentIcon"));
			StackPane sp = new StackPane();
			sp.getChildren().add(recentLabelIcon);
			sp.setPadding(new Insets(0, 3, 0, 0));
			rootNode.setGraphic(sp);

		}
	    
		treeView.setStyle("-fx-cursor: hand;");
		treeView.setStyle("-fx-padding:0px 0px 0px 0px;");
		LOGGER.info("In PAMApplication : Out getTreeView method");
		// Takes the container's current height. Before the first layout pass this is 0.
		treeView.setPrefHeight(treeview_vbox.getHeight());
		return treeView;
	}

	/**
	 * Stops any previous idle monitor before building a new one, so calling this again never
	 * leaves two monitors able to lock the session.
	 */
	public static void assignMonitor(Scene scene) {
		if (idleMonitor != null) {
			idleMonitor.stopMonitoring();
			idleMonitor = null;
		}
		// Configuration is fetched only once and then cached. user must be set when it is still
		// null. A failed fetch is only logged and leaves it null, which skips the monitor, temp
		// folder and offline setup below.
		if (configurationDetails == null) {
			try {
				configurationDetails = APIController.getConfigDetails(user.getUserId());
			} catch (Exception e) {
				LOGGER.info("In PAMApplication : IN assignMonitor method Exception: " + e.getMessage());
			}
		}
		sysOut(configurationDetails);
		if (configurationDetails != null && configurationDetails.getSessionLockoutTime() != null) {

			// lockout time is configured in minutes
			idleMonitor = new IdleMonitor(Duration.seconds(Double.parseDouble(configurationDetails.getSessionLockoutTime())*60),() -> Platform.runLater(() -> lockOut(true) ),true);

			if (idleMonitor != null && scene != null)
				idleMonitor.register(scene, Event.ANY);
		}
		// Blank or whitespace-only folder values are ignored, and the previous temp folder is
		// kept.
		if (configurationDetails != null && configurationDetails.getPublicTempFolder() != null && !configurationDetails.getPublicTempFolder().trim().isEmpty()) {
			setpublicTempFolder(configurationDetails.getPublicTempFolder());
		}
		// EnableOffline is only ever set to true here, so once it is on, a later call cannot turn
		// it off.
		if (configurationDetails  != null && configurationDetails.getShowOfflineServicesInMultitab()) {
			EnableOffline = configurationDetails.getShowOfflineServicesInMultitab();

		}

	}


	/**
	 * All work is posted to the JavaFX application thread, so this may be called from any thread.
	 * The tab leaves tabPane later, not during this call. tabServiceStageMap is not changed here.
	 */
	public static void removeTab(ServiceDetails serviceDetails, Tab key, String errMsg) {
		Platform.runLater(new Runnable() {

			@Override
			public void run() {
				if (serviceDetails.getServiceType().contains("Windows")) {
					ImageView service_icon = new ImageView(appIcons.get("rdpIcon"));
				}
				// For SSH services, the flag stays true only if no tab in the map shows a service
				// with the same display name.
				if (serviceDetails.getServiceType().contains("SSH")) {
					boolean removeActiveFlag = true;
					for (Tab keyInner: tabServiceStageMap.keySet()) {
						if (tabServiceStageMap.get(keyInner).getServiceDetails() != null && tabServiceStageMap.get(keyInner).getServiceDetails().getServiceDisplayName().equals(serviceDetails.getServiceDisplayName())) {
							removeActiveFlag = false;
							break;
						}
					}
					if (removeActiveFlag) {
						ImageView service_icon = new ImageView(appIcons.get("sshIcon"));

					}
				}
				tabPane.getTabs().remove(key);
				Date date = new Date();

			}
		});
	}


	public static void sysOut(Object Msg) {
		// Output is printed when sysOutEnabled is set or when the JVM was started with a jdwp
		// agent. The "> 0" test works because the list's toString starts with "[", so even the
		// first argument sits at index 1 or later.
		if (sysOutEnabled || ManagementFactory.getRuntimeMXBean().getInputArguments().toString().indexOf("-agentlib:jdwp") > 0) {
			Date date = new Date();
			// A new formatter is made on each call because SimpleDateFormat is not thread-safe.
			// "hh" is a 12-hour clock with no AM/PM marker, so 14:05 prints as 02:05.
			DateFormat df = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss");
			System.out.println(Msg + " " + df.format(date));
		}
	}


	/**
	 * props must be loaded before this runs. Each property must name a resource on the system
	 * class path, or the Image constructor fails on a null stream and loading stops at that entry.
	 * appIcons and numbersFromPropertyFile are replaced with new maps, so any reference taken
	 * earlier still points to the old ones.
	 */
	public static void LoadAppImages() {
		appIcons = new HashMap<String, Image>();
		numbersFromPropertyFile = new HashMap<String, String>();
		appIcons.put("rdpIcon", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("rdpIcon"))));
		appIcons.put("rdpActIcon", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("rdpActIcon"))));
		appIcons.put("logoIcon", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("logoIcon"))));
		appIcons.put("toggleIcon", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("toggleIcon"))));
		appIcons.put("closeIcon", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("closeIcon"))));
		appIcons.put("closeWhiteIcon",
				new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("closeWhiteIcon"))));
		appIcons.put("theme", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("theme"))));
		appIcons.put("logOut", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("logOut"))));
		appIcons.put("clickIcon", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("clickIcon"))));
		appIcons.put("loadingIcon", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("loadingIcon"))));

        appIcons.put("minimizeIcon", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("minimizeIcon"))));
        appIcons.put("maximizeIcon", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("maximizeIcon"))));
        appIcons.put("closeSmallIcon", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("closeSmallIcon"))));

        appIcons.put("smallLoadingIcon", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("smallLoadingIcon")  )  ));
        appIcons.put("starIcon", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("starIcon"))));
        appIcons.put("checkboxIcon", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("checkboxIcon"))));
        appIcons.put("checkListIcon", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("checkListIcon"))));
		appIcons.put("fvicon", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("fvicon"))));
		appIcons.put("lightbulbIcon", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("lightbulbIcon"))));
		appIcons.put("lightoffIcon", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("lightoffIcon"))));
		appIcons.put("defaultviewIcon", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("defaultviewIcon"))));
		appIcons.put("myviewIcon", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("myviewIcon"))));
		appIcons.put("starIcon_Filled", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("starIcon_Filled"))));
		appIcons.put("starIcon_Blank", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("starIcon_Blank"))));
		appIcons.put("editIcon", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("editIcon"))));
		appIcons.put("searchTextIcon", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("searchTextIcon"))));
		appIcons.put("loginimage", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("loginimage"))));
		appIcons.put("arconlogo", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("arconlogo"))));
		appIcons.put("thumb", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("thumb"))));
		appIcons.put("profile", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("profile"))));
		appIcons.put("home", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("home"))));
		appIcons.put("index_finger", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("index_finger"))));
		appIcons.put("star", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("star"))));
		appIcons.put("recentIcon", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("recentIcon"))));
		appIcons.put("endsession", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("endsession"))));
		appIcons.put("opensession", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("opensession"))));
		appIcons.put("mypref", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("mypref"))));
		appIcons.put("viewpass", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("viewpass"))));
		appIcons.put("refresh", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("refresh"))));
		appIcons.put("information", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("information"))));
		appIcons.put("notification", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("notification"))));
		appIcons.put("delete", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("delete"))));
		appIcons.put("rename", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("rename"))));
		appIcons.put("add_in_view", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("add_in_view"))));
		appIcons.put("connect", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("connect"))));
		appIcons.put("disconnect", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("disconnect"))));
		appIcons.put("focus", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("focus"))));
		appIcons.put("logoff", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("logoff"))));
		appIcons.put("mark_as_favorites", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("mark_as_favorites"))));
		appIcons.put("my_preferences", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("my_preferences"))));
		appIcons.put("reconnect", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("reconnect"))));
		appIcons.put("view_password", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("view_password"))));
		appIcons.put("services", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("services"))));
		appIcons.put("ssh_linux", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("ssh_linux"))));
		appIcons.put("ssh_oracle", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("ssh_oracle"))));
		appIcons.put("ssh_router", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("ssh_router"))));
		appIcons.put("windows_rdp", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("windows_rdp"))));
		appIcons.put("logout", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("logout"))));
		appIcons.put("changePassword", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("changePassword"))));
		appIcons.put("clearCache", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("clearCache"))));
		appIcons.put("britishflag_img", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("britishflag_img"))));
		appIcons.put("egyptianflag_img", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("egyptianflag_img"))));
		appIcons.put("frenchflag_img", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("frenchflag_img"))));
		appIcons.put("japaneseflag_img", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("japaneseflag_img"))));
		appIcons.put("closewhite", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("closewhite"))));
		appIcons.put("cameraIcon", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("cameraIcon"))));
		appIcons.put("user_delegation", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("user_delegation"))));
		// The "my_activity" key is read from the "my-activity" property, so it and the
		// "my-activity" entry below show the same resource.
		appIcons.put("my_activity", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("my-activity"))));
		appIcons.put("Create_Newfolder", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("Create_Newfolder"))));
		appIcons.put("Remove_Services", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("Remove_Services"))));
		appIcons.put("refresh_treeview", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("refresh_treeview"))));
		appIcons.put("password-request", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("password-request"))));
		appIcons.put("ticket-request", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("ticket-request"))));
		appIcons.put("unread-message", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("unread-message"))));
		appIcons.put("access-request", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("access-request"))));
		appIcons.put("log-request", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("log-request"))));
		appIcons.put("my-activity", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("my-activity"))));
		appIcons.put("edit_red", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("edit_red"))));
		// A repeated key replaces the image stored earlier under the same name.
		appIcons.put("delete", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("delete"))));
		appIcons.put("refreshList", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("refreshList"))));
		appIcons.put("ascending-descending", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("ascending-descending"))));
		appIcons.put("password-change-schedule", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("password-change-schedule"))));
		appIcons.put("pin", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("pin"))));
	
		appIcons.put("pin_verticle1", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("pin_verticle1"))));
		appIcons.put("pin_horizontal1", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("pin_horizontal1"))));
		appIcons.put("tree_viewImage", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("tree_viewImage"))));
		appIcons.put("table_view", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("table_view"))));
		//add hamburger
		appIcons.put("hamburger", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("hamburger"))));
		appIcons.put("itemarrow", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("itemarrow"))));
		appIcons.put("Loader", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("Loader"))));
		appIcons.put("VPNSetting", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("VPNSetting"))));
		appIcons.put("SwitchOn", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("SwitchOn"))));
		appIcons.put("SwitchOff", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("SwitchOff"))));
		appIcons.put("2FARA", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("2FARA"))));
		appIcons.put("restore", new Image(ClassLoader.getSystemResourceAsStream(props.getProperty("restore"))));


		// These are raw strings from props. Any value is null when its property is absent, and
		// callers must parse the numbers themselves.
		numbersFromPropertyFile.put("numberofRecent_connection", props.getProperty("numberofRecent_connection"));
		numbersFromPropertyFile.put("numcap_flag", props.getProperty("numcap_flag"));
		numbersFromPropertyFile.put("aboutus_url", props.getProperty("aboutus_url"));
		numbersFromPropertyFile.put("copyright_label", props.getProperty("copyright_label"));
		numbersFromPropertyFile.put("autologon_count", props.getProperty("autologon_count"));
		numbersFromPropertyFile.put("numcap_flag", props.getProperty("numcap_flag"));
		numbersFromPropertyFile.put("countTimerSeconds", props.getProperty("countTimerSeconds"));
		numbersFromPropertyFile.put("current_pam_url", props.getProperty("current_pam_url"));
		

		// These streams are opened here and kept in the map. language_files is not recreated, so a
		// second call replaces each stream with a new one under the same key.
		language_files.put("japanese_path", ClassLoader.getSystemResourceAsStream(props.getProperty("japanese_path")));		
		language_files.put("french_path", ClassLoader.getSystemResourceAsStream(props.getProperty("french_path")));
		language_files.put("uk_path", ClassLoader.getSystemResourceAsStream(props.getProperty("uk_path")));
		language_files.put("arabic_path", ClassLoader.getSystemResourceAsStream(props.getProperty("arabic_path")));
	}


	/**
	 * Only the first tab whose session id matches is closed. Nothing happens if no tab matches.
	 * Each stored ServiceDetails must have a non-null session id. Removal is deferred to the
	 * JavaFX thread, so the map is not changed while this loop runs.
	 */
	public static void closeTab(String serviceSessionId, String errMsg) {
		for (Tab key: tabServiceStageMap.keySet()) {
			ServiceDetails serviceDetails = tabServiceStageMap.get(key).getServiceDetails();
			if (serviceDetails != null && serviceDetails.getServiceSessionId().equals(serviceSessionId)) {
				removeTab(serviceDetails, key, errMsg);
				break;
			}
		}
	}

	public static void reArrangeTabContent() {
		if (activeStage != null && !tabPane.getSelectionModel().getSelectedItem().equals(Dashboard)) {
			Double x = 0.0, y = 0.0, tabHeight =0.0, tabWidth = 0.0;
			Set<Node> tabs = tabPane.lookupAll(".tab");
			// Each pass overwrites the values, so the bounds of the last tab node visited are the
			// ones used.
			for (Node node : tabs) {
				x= node.localToScene(node.getBoundsInLocal()).getMinX();
				y= node.localToScene(node.getBoundsInLocal()).getMaxY();
				tabHeight = node.localToScene(node.getBoundsInLocal()).getMaxY() - node.localToScene(node.getBoundsInLocal()).getMinY();
				tabWidth = node.localToScene(node.getBoundsInLocal()).getMaxX() - node.localToScene(node.getBoundsInLocal()).getMinX();
				sysOut("==>" + node.localToScene(node.getBoundsInLocal()));
			}
			
			// If lookupAll found no tab nodes, the height stays 0.0, so 24 is used to keep the
			// stage below the header row.
			if(tabHeight == 0.0) {
				tabHeight = 24.0;
			}
			// The docked stage's top edge sits one pixel below the tab headers. For example, with
			// the window at Y 100, the tab pane at layout Y 30 and a tab height of 24, it is
			// placed at Y 155 (plus intialXY).
			activeStage.setY((intialXY + primaryStage.getY()) + tabPane.getLayoutY() +  tabHeight + 1.0);
			
			if(isMaximized == true) {
				activeStage.setHeight((primaryStage.getHeight()) - top_tab.getHeight());
				if(isSideBarHidden == false) {
					activeStage.setX((primaryStage.getX()+leftfinalmaxzwidth));
					// The stage width is the window width minus the left panel, plus one pixel.
					// For example, 1920 - 300 + 1 = 1621.
					activeStage.setWidth(primaryStage.getWidth() - leftfinalmaxzwidth + 1.0);
				} else {
					activeStage.setX(borderPane.getLayoutX() );
					// With the sidebar hidden, the stage spans the full primary screen width, not
					// the window width.
					activeStage.setWidth(Screen.getPrimary().getBounds().getWidth());
				}
			} else {
				// The restored window layout assumes a fixed 800 x 450 size. For example, a 25 px
				// max button gives a stage height of 425.
				activeStage.setHeight((450 - btnMax.getHeight()));
				
						if(isSideBarHidden == false) {
							activeStage.setX((primaryStage.getX()+leftfinalwidth));
							activeStage.setWidth(800 - leftfinalwidth);
						} else {
							activeStage.setX(primaryStage.getX());
							activeStage.setWidth(800);
						}
			}
			
			

			// Native window placement only happens when a ServiceStage is mapped to the active
			// tab.
			if(tabServiceStageMap.get(activeTab) !=null) {
				String serviceType = "";
				// If the service type cannot be read, it stays "" and the native window is still
				// positioned.
				try {
					serviceType = tabServiceStageMap.get(activeTab).getServiceDetails().getServiceType();
				} catch (Exception e) {
					LOGGER.info(
							"In PAMApplication : IN rearrangeTabContent method Exception: " + e.getMessage());
				}	
				
				try {			
					// A handle of 0 means there is no native window to move. Exceptions here are
					// dropped so the stage layout above still stands.
					if(tabServiceStageMap.get(activeTab).getIsService() && tabServiceStageMap.get(activeTab).getAppHandle() != 0) {
							setAppWindowPos(tabServiceStageMap.get(activeTab).getAppHandle(), activeStage, serviceType);
					}
				} catch (Exception e) {}
				
				
			}
		} else if ((activeStage != null) && tabPane.getSelectionModel().getSelectedItem().equals(Dashboard)) {			
			// Move the docked stage off screen while the dashboard is shown
			activeStage.setX(-5000);
			// While the dashboard is selected, the stage is parked at -5000,-5000 rather than
			// closed, so it can be moved back later.
			activeStage.setY(-5000);
		}
	}
	public static void recursiveDeleteFilesOlderThanNDays(int days, String dirPath) throws IOException { 
	    // 24L makes the product long, so large day counts do not overflow int. For example, 2 days
	    // is 172,800,000 ms before now.
	    long cutOff = System.currentTimeMillis() - (days * 24L * 60 * 60 * 1000); 
	    // Files are deleted, but directories never are. An IOException on one entry is ignored so
	    // the others are still processed. Only a failure to list dirPath itself is thrown.
	    Files.list(Paths.get(dirPath)).forEach(path -> { 
	        if (Files.isDirectory(path)) { 
	            try { 
	                recursiveDeleteFilesOlderThanNDays(days, path.toString()); 
	            } catch (IOException e) { 
	            } 
	        } else { 
	            try { 
	                if (Files.getLastModifiedTime(path).to(TimeUnit.MILLISECONDS) < cutOff) { 
	                    Files.delete(path); 
	                } 
	            } catch (IOException ex) { 
	            }             
	        } 
	    }); 
	} 
	/**
	 * 
	 * @param args arguments from command line
	 */
	public static void main(String[] args) {

		// Startup cleanup must never stop the launch, so every failure here is swallowed.
		try {
			String dir = System.getProperty("user.dir");
			File downloadDirectory = new File(dir);
			// hs_err_pid files are JVM crash logs. listFiles returns null if user.dir is not a
			// readable directory; the resulting exception is caught below.
			File[] files = downloadDirectory.listFiles((d, name) -> name.matches("hs_err_pid.*"));
			Arrays.asList(files).stream().forEach(File::delete);
			recursiveDeleteFilesOlderThanNDays(2, getworkingDir()+"/logs");
		}catch(Exception ec) {}
		setpublicTempFolder("ARCON PAM\\U10");
		//if Jar invoked with command line params
		if (args.length > 4) {

			User commandLineUser = new User();
			
			// If JAR invoked through Command Line
			commandLineUser.setUserId(args[0]);
			commandLineUser.setUserSessionId(args[1]);
			commandLineUser.setUserName(args[2]);
			commandLineUser.setUserDisplayName(args[3]);

			commandLineServiceId = args[4];
			if (args.length > 5) {
				commandLineServiceSessionId = args[5];
			}
			
			if (args.length > 6)
				commandLineUser.setDomainName(args[6]);

			// args[7] is written to current_pam_url in app.properties in the working directory.
			// Properties.store rewrites the whole file and does not keep its comments. A failure
			// is logged and the launch goes on.
			if(args.length > 7) {
				try {
					
						FileInputStream in = new FileInputStream("app.properties");
		
						PAMProps = new Properties();
						PAMProps.load(in);
						
						PAMProps.setProperty("current_pam_url", args[7].trim());
						
						OutputStream otpt = new FileOutputStream("app.properties");
						PAMProps.store(otpt, null);
						otpt.close();
						in.close();
					
				} catch (Exception e) {
					LOGGER.info("In PAMApplication : load JAR parameters: " + e.getMessage());
				}
			}
			
			if(args.length > 8) {
				commandLineUser.setUserType(args[8]);
			}
			
			if(args.length > 9) {
				commandLineUser.setGroupName(args[9]);
			}
			
			// Without more than four args, user stays null, yet the tree loaders below call
			// user.getUserId().
			user = commandLineUser;
			
			for(int i =0 ; i< args.length ; i++) {
				sysOut(String.valueOf(args[i]));
			}
			
		} 
			
		//Launch the application
		launch(args);
		// launch blocks until the JavaFX application exits, so this line runs only after shutdown.
		System.out.println("TEst");
	}

	/**
	 * Method to Read Recent Conncetion File From json
	 * @return recent connection array
	 */
	private static JSONArray readRecentConnectionFile(String userdisplayName) {

		String filePath = "MyView/RecentConnection_" + userdisplayName.toString() + ".json";
		JSONArray data = MYVIEW.readFile(filePath);
		return data;
	}

	/**
	 * Method to Read MyView details And Sort them by id
	 * @return My View Json array
	 */
	private static JSONArray readMyViewFile(String user_id) {
		// The id comes from the static user, not from the parameter.
		JSONArray data =  readMyViewApi(user.getUserId());
		
		if(data != null) {
			// This is an in-place bubble sort, ascending by numeric id. For example, ids 3,1,2
			// become 1,2,3. Every id must parse as int, or NumberFormatException propagates. A
			// null result is returned unchanged.
			if (data.size() > 1) {
				for (int i = 0; i < data.size() - 1; i++) {
					// Last i elements are already sorted.
					for (int j = 0; j < data.size() - i - 1; j++) {
						JSONObject obj1 = (JSONObject) data.get(j);
						JSONObject obj2 = (JSONObject) data.get(j + 1);

						Integer id1 = Integer.parseInt(obj1.get("id").toString());
						Integer id2 = Integer.parseInt(obj2.get("id").toString());

						if (id1 > id2) {
							// Swap adjacent elements
							JSONObject temp = (JSONObject) data.get(j);
							data.set(j, data.get(j + 1));
							data.set(j + 1, temp);
						}
					}
				}
			}
		}
		
		return data;
	}

	/**
	 * Method to get details by calling getMyView API.
	 * @param userId ID of User
	 * @return JSONArray of MyView Details
	 */
	private static JSONArray readMyViewApi(String userId) {

		new JSONObject();
		JSONParser jsonParser = new JSONParser();
		org.json.JSONArray userLabels;
		JSONArray data1;

		new JSONArray();

		try {
			// The org.json array is serialized and re-parsed into a json-simple JSONArray. Any
			// failure returns null, not an empty array.
			userLabels = APIController.getMyView(userId);

				String userLabelstr = userLabels.toString();

				Object obj = jsonParser.parse(userLabelstr);
				data1 = (JSONArray) obj;

			return data1;

		} catch (Exception ex) {
			LOGGER.info("In PAMApplication : IN readMyViewAPI method Exception: " + ex.getMessage());
			return null;
		}

	}

	/**
	 * Method to make from My View crude List details Convert into List<MyViewTreeDetails> By filling value to sets On class MyViewTreeDetails
	 * Crude List Come from method readMyViewFile
	 * @param user_id ID of User
	 * @return list of My View tree details
	 */
	public static List<MyViewTreeDetails> getMainGroup(String user_id) {

		JSONArray serviceListFile = readMyViewFile(user_id);
		new ArrayList<>();
		new JSONArray();
		new JSONObject();
		new JSONArray();
		new JSONArray();
		List<MyViewTreeDetails> myViewTreeDetailsList = new ArrayList<>();
		
		new JSONArray();
		new JSONObject();
		new JSONArray();
		new ArrayList<>();

		// TO find Main Group
		if (serviceListFile != null && !serviceListFile.isEmpty()) {
			
			new JSONArray();
			
			for (int j = 0; j < serviceListFile.size(); j++) {
				MyViewTreeDetails myViewTreeDetails = new MyViewTreeDetails();
				JSONObject groupObj = (JSONObject) serviceListFile.get(j);
				
				myViewTreeDetails.setId(groupObj.get("id").toString());
				
				// Entries of type "-1" are skipped entirely.
				if(!(groupObj.get("type").toString().trim().equals("-1"))) {
				// An empty name is filled from the service's rename, falling back to its display
				// name. groupObj is updated in place. If the service is unknown, the entry is
				// dropped.
				if(groupObj.get("name").toString().trim().isEmpty()) {
					
					String currentServiceId = groupObj.get("serviceId").toString();
					List<ServiceDetails> searchResult = serviceDetails
							.stream()
							.filter(item -> item.getServiceId()
									.equals(currentServiceId))
							.collect(Collectors.toList());
					
					if(searchResult.isEmpty()) continue;
					
					if(!(searchResult.get(0).getServiceRename() == null || searchResult.get(0).getServiceRename().isEmpty())) {
						groupObj.put("name", searchResult.get(0).getServiceRename());
					} else {
						groupObj.put("name", searchResult.get(0).getServiceDisplayName());
					}
				}
				
				
				// check for 'service'
				String currentServiceId = groupObj.get("serviceId").toString();
				List<ServiceDetails> searchResult = serviceDetails
						.stream()
						.filter(item -> item.getServiceId()
								.equals(currentServiceId))
						.collect(Collectors.toList());
				
				// Type "1" entries take their name from the service itself. Any other type keeps
				// the name stored in My View.
				if (!searchResult.isEmpty() && (groupObj.get("type").toString().trim().equals("1"))) {// Since It is service
					if(!(searchResult.get(0).getServiceRename() == null || searchResult.get(0).getServiceRename().isEmpty())) {
						myViewTreeDetails.setName(searchResult.get(0).getServiceRename());
					} else {
						myViewTreeDetails.setName(searchResult.get(0).getServiceDisplayName());
					}
				} else { //Group name - rename from MyView
					myViewTreeDetails.setName(groupObj.get("name").toString());
				}
				
				// Each of these keys must be present, since toString on a missing value throws.
				myViewTreeDetails.setType(groupObj.get("type").toString());
				myViewTreeDetails.setServiceId(groupObj.get("serviceId").toString());
				myViewTreeDetails.setParentId(groupObj.get("parentId").toString());
				myViewTreeDetails.setOrder(groupObj.get("order").toString());

				myViewTreeDetailsList.add(myViewTreeDetails);
				}
			}

		}
		return myViewTreeDetailsList;
	}

	public static JSONArray getDetailsByGroupName(JSONArray groupNameDetails1) {
		// The argument is not read; the data is fetched again for the current user.
		JSONArray groupNameDetails = readMyViewFile(user.getUserName());
		
		JSONObject groupDetails = new JSONObject();
		JSONArray serviceList = new JSONArray();
		JSONArray subGroup = new JSONArray();
		JSONObject subGroupObject = new JSONObject();
		// groupDetails, serviceList, subGroup and subGroupObject are created once. Every element
		// added to mainsubGroupArray is therefore the same serviceList instance.
		JSONArray mainsubGroupArray = new JSONArray();
		
		for (int i = 0; i < groupNameDetails.size(); i++) {

			JSONObject obj1 = (JSONObject) groupNameDetails.get(i);

			JSONArray group = (JSONArray) obj1.get("Group");

			for (int j = 0; j < group.size(); j++) {

				JSONObject groupObj = (JSONObject) group.get(j);
				JSONArray ja = (JSONArray) groupObj.get("subgroup");

				for (int k = 0; k < ja.size(); k++) {
					JSONObject subarr = (JSONObject) ja.get(k);

					JSONArray servicesarr1 = (JSONArray) subarr.get("services");
					for (int l = 0; l < servicesarr1.size(); l++) {
						// The subgroup name is added once per service it holds. For example, three
						// services add the name three times.
						if (!subarr.get("name").equals(groupObj.get("mainGroup"))) {
							
							subGroup.add(subarr.get("name"));
							
						} else {
							groupDetails.put("services", servicesarr1);
							serviceList.add(groupDetails);

						}

					}
				}
				
				subGroupObject.put("name", subGroup);
				serviceList.add(subGroupObject);

				mainsubGroupArray.add(serviceList);
			}
		}
		sysOut("getDetailsByGroupName=========== " + serviceList);

		return mainsubGroupArray;

	}

	/**
	 * Method for write AutoLogon Details In to AutoLogon Json File
	 * @param services service names
	 * @param service_id service ids
	 * @param parent_id parent ids
	 */
	private static void writeAutoLogonFile(List<String> services, List<String> service_id, List<String> parent_id) {

		JSONArray auto_logon = new JSONArray();

		// The tree node is emptied first so repeated calls do not duplicate children.
		if (auto_logon_ti.getChildren().size() > 0) {
			auto_logon_ti.getChildren().clear();
		}

		// The three lists are parallel. service_id and parent_id must be at least as long as
		// services.
		for (int i = 0; i < services.size(); i++) {

			JSONObject autologon_service = new JSONObject();

			autologon_service.put("serviceid", service_id.get(i));
			autologon_service.put("servicename", services.get(i));
			autologon_service.put("parentid", parent_id.get(i));

			auto_logon.add(autologon_service);

			auto_logon_ti.getChildren().add(new TreeItem<String>(services.get(i)));

		}
		String filePath = "MyView/AutoLogon_" + user.getUserName() + ".json";

		MYVIEW.writeAutoLogonFile(filePath, auto_logon.toJSONString());
	}

	/**
	 * Method for Write Recent Connection In to Specific Json With Service 
	 * Details And Name 
	 * @param userName User Name
	 * @param serviceId Id of Service
	 * @param serviceName Serivce Name
	 * @param serviceListFile existing recent connections
	 */
	private static void writeRecentConnectionFile(String userName, String serviceId, String serviceName,
			JSONArray serviceListFile) {

		JSONObject serviceDetails;
		new JSONObject();
		new JSONArray();
		serviceDetails = new JSONObject();
		serviceDetails.put("servicetypeid", serviceId);
		serviceDetails.put("servicename", serviceName);

		new JSONObject();
		JSONArray groupList = new JSONArray();

		if (serviceListFile != null && !serviceListFile.isEmpty()) {
			
			new JSONArray();

			// Any earlier entry with the same servicetypeid is removed and the new one is
			// appended. Opening B from [A,B,C] gives [A,C,B].
			for (int i = 0; i < serviceListFile.size(); i++) {
				JSONObject obj1 = (JSONObject) serviceListFile.get(i);
				if (!obj1.get("servicetypeid").equals(serviceDetails.get("servicetypeid"))) {
					groupList.add(serviceListFile.get(i));
				}
			}
			groupList.add(serviceDetails);
		} else {
			groupList.add(serviceDetails);

		}

		String filePath = "MyView/RecentConnection_" + userName.toString() + ".json";

		MYVIEW.writeFile(filePath, groupList.toJSONString());

	}

	/**
	 * Walking up from the selected item, this collects names into parentmap until it reaches a
	 * top-level group (parentId "0"). parent_id is only assigned while it is null, and parentmap
	 * is not cleared here.
	 */
	public static void getParentChild(TreeItem<String> selectedItem) {

		List<MyViewTreeDetails> myviewarray = getMainGroup(user.getUserId());
		if (!selectedItem.getValue().equals(myviewroot.getValue())) {
			if (selectedItem.getParent().getValue().equals(myviewroot.getValue())) {
				// Selecting a top-level group with an empty path gives that group's own id.
				if (parentmap.isEmpty()
						&& selectedItem.getParent().getValue().equals(myviewroot.getValue())) {

					for (int i = 0; i < myviewarray.size(); i++) {
						if (myviewarray.get(i).getName().equals(selectedItem.getValue())
								&& myviewarray.get(i).getParentId().equals("0")) {
							if (parent_id == null) {
								parent_id = myviewarray.get(i).getId();
							}
							return;
						}
					}
				} else {
					parentmap.add(selectedItem.getValue());
					for (int i = 0; i < myviewarray.size(); i++) {
						if (myviewarray.get(i).getName().equals(parentmap.get(parentmap.size() - 1))
								&& myviewarray.get(i).getParentId().equals("0")) {
							if (parent_id == null) {
								parent_id = getParentId((myviewarray.get(i).getId()));
							}
							return;
						}
					}
				}
			} else {
				parentmap.add(selectedItem.getValue());
				getParentChild(selectedItem.getParent());
			}
		} else {
			// Selecting the root itself yields parent_id "0".
			parent_id = "0";
		}
	}

	public static String getParentId(String id) {

		String ID = null;
		String pid;
		// This drops the last path entry, then looks under id for a child named by the new last
		// entry, descending until one name remains. For example, selecting C in Root>A>B>C gives
		// parentmap [C,B,A] and returns C's id.
		parentmap.remove(parentmap.size() - 1);
		List<MyViewTreeDetails> myviewarray = getMainGroup(user.getUserId());
		for (int i = 0; i < myviewarray.size(); i++) {
			if (myviewarray.get(i).getParentId().equals(id)
					&& myviewarray.get(i).getName().equals(parentmap.get(parentmap.size() - 1))) {
				if (parentmap.size() <= 1) {
					ID = myviewarray.get(i).getId();

					return ID;
				} else if ((pid = getParentId(myviewarray.get(i).getId())) != null) {
					ID = pid;

					return ID;
				}
			}
		}

		return ID;
	}

	public static String getServiceNameByID(String serviceID) {

		String servicename = "";
		for (Map.Entry<String, ServiceDetails> entry : serviceDisplayNameServiceDetailsMap.entrySet()) {
			if (entry.getValue() != null) {
				// This is a linear scan of the map. "" is returned when nothing matches.
				if (entry.getValue().getServiceId().equals(serviceID.toString())) {
					servicename = entry.getValue().getServiceDisplayName();
					break;
				}
			}
		}
		return servicename;
	}


	public static void createServiceTreeForFavouritesConnection(String userName) {
		
		sysOut("createServiceTreeForFavouriteConnections");
		
		// A loading tree is shown at once and replaced when the background task succeeds.
		favouritestreeView = getLoadingTree(favouriteroot.getValue());
		
		favouritestreeView.setPrefHeight(primaryScreenBounds.getHeight()-10);
		
		if(treeview_vbox.getChildren().size()>0) {
			treeview_vbox.getChildren().clear();
		}
		treeview_vbox.getChildren().add(favouritestreeView);
		
		
		Task favTreeViewTask = new Task<Void>() {
			@Override 
			protected Void call() throws Exception {
				
				 JSONArray favouriteConnectionArray = readFovoritesConnectionFile(user.getUserId());
				 List<ServiceDetails> favouritesConncetionServiceList = new ArrayList<>();

				if (favouriteConnectionArray != null && !favouriteConnectionArray.isEmpty()) {
					
					new JSONArray();

					int count = favouriteConnectionArray.size();
					String servicename = null;
					for (int i = 0; i < count; i++) {

						JSONObject obj1 = (JSONObject) favouriteConnectionArray.get(i);

						// ServiceId must be a JSON integer (json-simple yields Long). Anything
						// else fails the task, and the loading tree stays in place.
						Long serviceID = (Long) obj1.get("ServiceId");
						for (Map.Entry<String, ServiceDetails> entry : serviceDisplayNameServiceDetailsMap.entrySet()) {
							if (entry.getValue() != null) {
								if (entry.getValue().getServiceId().equals(serviceID.toString())) {
									servicename = entry.getValue().getServiceDisplayName();
									if (servicename != null) {
										// The map is keyed by display name, so the display name is
										// used to fetch the entry. Ids with no matching service
										// are skipped.
										favouritesConncetionServiceList.add(serviceDisplayNameServiceDetailsMap.get(servicename));
									}
									break;
								}
							}
						}
					}
				}
				
				favouritestreeView = null;
				favouriteroot.getChildren().clear();
				favouriteroot.setExpanded(true);
				for (int i = 0; i < favouritesConncetionServiceList.size(); i++) {

					favouriteroot.getChildren()
							.addAll(new TreeItem<>(favouritesConncetionServiceList.get(i).getServiceDisplayName()));

				}
				
				favouritestreeView = new TreeView<>(favouriteroot);
				favouritestreeView.setId("Fav");
				

				// for favourites
				favourite = readFovoritesConnectionFile(user.getUserId());
				
				System.out.println("Task inside");
				return null; 
			} 
		};
		
		sysOut("Testing runLater");
		favTreeViewThread = new LoaderThread(favTreeViewTask);
		favTreeViewThread.start();
		
		
		// setOnSucceeded runs on the JavaFX thread, so the vbox and tree view are changed there.
		favTreeViewTask.setOnSucceeded(e -> {
			System.out.println("Task Success");
			if (treeview_vbox.getChildren().size() > 0) {
				treeview_vbox.getChildren().clear();
			}
			treeview_vbox.getChildren().add(favouritestreeView);

			favouritestreeView.setCellFactory(view -> createFavouriteCell(view));
			favouritestreeView.setPrefHeight(primaryScreenBounds.getHeight() - 10);
			EventHandler<MouseEvent> mouseEventHandle = event -> handleFavouriteViewMouseClicked(event);
			favouritestreeView.addEventHandler(MouseEvent.MOUSE_CLICKED, mouseEventHandle);

			favouritesView.setClosable(false);
			isFavUpdated = false;
		});
	}

    public static void handleFavouriteViewMouseClicked(MouseEvent event) {
        // Multiple selection is switched on each time the favourites tree is clicked.
        favouritestreeView.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        PickResult target = event.getPickResult();
        Node node = target.getIntersectedNode();

        String serviceDisplayName = "";

        // Reacts only to clicks on cell text, or on a cell that has text while a tree item is
        // selected. The name is taken from the selection, not from the clicked node.
        if (node instanceof Text || (node instanceof TreeCell && (((TreeCell) node).getText() != null) && favouritestreeView.getSelectionModel().getSelectedItem() != null)) {
            serviceDisplayName = (String) ((TreeItem<?>) favouritestreeView.getSelectionModel().getSelectedItem()).getValue();
            try {
                handleFavouritesTreeViewMouseEvent(event, null, 0.0, 0.0, serviceDisplayName);
            } catch (Exception e) {
                LOGGER.info("In PAMApplication : IN handleFavouriteViewMouseClicked method Exception: " + e.getMessage());
            }
        }

    }

    public static void handleFavouritesTreeViewMouseEvent(MouseEvent mouseEvent, String parentNode, double x, double y,
            String serviceDisplayName) {
        sysOut("Opening Service Alex Sample:" + serviceDisplayName);
        // The primary button opens or inspects a service; any other button shows the context menu.
        if (mouseEvent.getButton().toString().equalsIgnoreCase("PRIMARY")) {
            if (mouseEvent.getClickCount() == 2) {
                // Clears the id of every tracked cell before the tab images are reassigned.
                for (Map.Entry<String, TreeCell<String>> entry : serviceDisplayNameCellMap.entrySet()) {
                    entry.getValue().setId(null);
                }
                PAMApplicationHelper.assignActiveImageToActiveTab();

                for (Map.Entry<Tab, ServiceStage> entry : tabServiceStageMap.entrySet()) {
                    Object serviceObject = null;

                }
                // Both checks use contains, so a name holding both phrases runs both branches. A
                // "View More" entry opens the popup instead of a tab; any other name opens a tab
                // only while dnd_flag is false.
                if (serviceDisplayName.contains("Load More")) {
                    LoadMoreServicesForType(serviceDisplayName);
                }
                if (serviceDisplayName.contains("View More")) {
                    addTreeItemToPopup(serviceDisplayName, mouseEvent.getScreenX(), mouseEvent.getScreenY());
                } else if (!dnd_flag) {
                    addTab(serviceDisplayName, 1);
                }

            } else {
                // A single click on the favourites root shows the table view; the single-click
                // handling below runs in every case.
                if (favouritestreeView.getSelectionModel().getSelectedItem().equals(favouriteroot)) {
                    createTableView(mouseEvent, favouritesView, favouritestreeView);
                }
                handleSingleLeftClickEvent(favouritestreeView);
            }
        } else {
            createRightClickActionMenu(mouseEvent, favouritestreeView);
            addMenu.show(favouritestreeView, mouseEvent.getSceneX(), mouseEvent.getSceneY());
            mouseEvent.consume();
            selectedServiceName = serviceDisplayName;
            boolean flag = true;
            String tagName = "";
            // Searches the main service tree, not the favourites tree, for a child whose value
            // matches case-insensitively; when several match, the last one is kept in
            // childNodeObj.
            for (TreeItem<String> item : rootNode.getChildren()) {
                sysOut("parant Node=" + item.getValue());

                for (Object cld : item.getChildren()) {

                    sysOut("child Node=" + ((TreeItem) cld).getValue());
                    if (((TreeItem) cld).getValue().toString().equalsIgnoreCase(selectedServiceName)) {
                        if (selectedServiceName.equalsIgnoreCase("View More") || selectedServiceName.equalsIgnoreCase("Load More")) {
                            flag = false;
                        }
                        childNodeObj = ((TreeItem) cld);

                    }
                }

            }

        }

        // Runs after every event: it makes the stage resizable and attaches a new drag support to
        // tabPane.
        try {
            primaryStage.setResizable(true);
        } catch (Exception e) {
            LOGGER.info("In PAMApplication : IN handleFavouriteViewMouseEventmethod Exception: " + e.getMessage());
        }
        DraggingTabPaneSupport support = new DraggingTabPaneSupport();
        support.addSupport(tabPane);

    }

    private static void handleSingleLeftClickEvent(TreeView<String> treeview_parameter) {
        // Looks up by display name. In raise-query mode the result is replaced by the raise-query
        // map lookup, which may be null even when the first lookup found a service.
        ServiceDetails sd = serviceDisplayNameServiceDetailsMap.get(treeview_parameter.getSelectionModel().getSelectedItem().getValue());
        if (isRaiseQueryTreeView) {
            sd = raiseQueryServiceDisplayNameServiceDetailsMap.get(treeview_parameter.getSelectionModel().getSelectedItem().getValue());
            if (sd != null) {
                raiseRequestServiceTypeID = sd.getServiceTypeId();
                addConfigurationCommandData(sd.getServiceTypeId());
            }
        }
        // A leaf fills the dashboard only when a service was found and anim_fag is false; a
        // non-leaf collapses the panes and clears the dashboard.
        if (treeview_parameter.getSelectionModel().getSelectedItem().isLeaf()) {
            if (sd != null && !anim_fag) {
                try {
                    fillOverViewSection(sd);
                    fillPreferencesForm(sd);
                    tabPane.getSelectionModel().select(Dashboard);
                    if (isRaiseQueryTreeView) {
                        accordion.setExpandedPane(raise_req);
                    } else {
                        accordion.setExpandedPane(overview);
                    }
                } catch (Exception e) {
                    LOGGER.info("In PAMApplication : IN handleSingleLeftClickEvent method Exception: " + e.getMessage());
                }
            }
        } else {
            overview.setExpanded(false);
            preferences.setExpanded(false);
            v_password.setExpanded(false);
            clearDashBoard();
        }
    }

    private static void fillOverViewSection(ServiceDetails sd) {
        createOverviewPanel();
        lob_value.setText(sd.getLOBName());
        service_type_value.setText(sd.getServiceType());
        host_name_value.setText(sd.getHostName());
        host_ip_value.setText(sd.getIpAddress());
        user_name_value.setText(sd.getServiceUsername());
        domain_value.setText(sd.getServiceDomain());
        instance_value.setText("");
        desc_1_value.setText(sd.getField1());
        desc_2_value.setText(sd.getField2());
        desc_3_value.setText(sd.getField3());
        desc_4_value.setText(sd.getField4());
        // The tooltip shows the full fourth description when the label is too narrow.
        desc_4_value.setTooltip(new Tooltip(desc_4_value.getText()));
        header_label_tab.setId("header_label_tab");
        header_label_tab.setText(sd.getServiceDisplayName());
        selectedServiceAccessType = sd.getAccessType();
        // Which reset button fires depends on whether the raise-request pane is currently in the
        // accordion.
        if (!accordion.getPanes().contains(raise_req)) {
            ver_reset.fire();
        } else {
            rr_reset.fire();
        }
    }

    private static void fillPreferencesForm(ServiceDetails sd) {
        // Resets the form to defaults before any lookup, so an offline session or a null result
        // shows no values from the previously selected service.
        file_path_tf.clear();
        reset.fire();
        color_picker.setValue(Color.rgb(225, 225, 225));
        lblPref_MasterServiceTypeDesc.setText("");
        preferencesMasterBox.getItems().clear();
        PreferencesModel pref_model = null;
        // When offline, no request is made, pref_model stays null and the form keeps the defaults
        // set above.
        if (!Isoffline) {
            pref_model = APIController.GetUserPreferences(user.getUserId(), sd);
        }
        if (pref_model != null) {
            description_tf.setText(pref_model.getUserServicePreference().getDescription());
            rename_service_tf.setText(pref_model.getUserServicePreference().getServiceRename());
            file_path_tf.setText(pref_model.getServiceTypeDescription());
            if (pref_model.getUserServicePreference() != null) {
                color_picker.setValue(pref_model.getUserServicePreference().getColor() == null
                        ? Color.rgb(225, 225, 225) : Color.web(pref_model.getUserServicePreference().getColor()));
            }
            if (pref_model.getUserServicePreference().getIconString() != null) {
                light_icon.setImage(DecodeStringToImage(pref_model.getUserServicePreference().getIconString()));
            } else {
                light_icon.setImage(null);
            }
            // When preferences cannot be set, the file and master controls are disabled and the
            // selection is cleared.
            if (!pref_model.IsSetPrefernceAvailable) {
                file_path_label.setDisable(true);
                file_path_tf.setDisable(true);
                file_upload_button.setDisable(true);
                file_path_ServiceType.setDisable(true);
                preferencesMasterBox.setDisable(true);
                lblPref_MasterServiceTypeDesc.setText("");
                preferencesMasterBox.getSelectionModel().clearSelection();
            } else {
                file_path_tf.setDisable(false);
                file_path_label.setDisable(false);
                file_upload_button.setDisable(false);
                file_path_ServiceType.setDisable(false);
                preferencesMasterBox.setDisable(false);
                // The master list is built from PreferencesMasterObj only while it is empty, and
                // later calls reuse it. ServiceTypeID is cast to Long because json-simple parses
                // integral JSON numbers as Long.
                if (preferencesMasterList.isEmpty()) {
                    for (int i = 0; i < PreferencesMasterObj.size(); i++) {
                        JSONObject obj = (JSONObject) PreferencesMasterObj.get(i);
                        DropDownData prefMasterObj = new DropDownData();
                        Long id = (Long) obj.get("ServiceTypeID");
                        prefMasterObj.Id = id.toString();
                        prefMasterObj.Name = (String) obj.get("ServiceTypeDescription");
                        preferencesMasterList.add(prefMasterObj);
                    }
                }
                // Only entries whose Name equals the service type exactly (case-sensitive) are
                // offered.
                preferencesMasterFilteredList = preferencesMasterList.stream()
                        .filter(item -> item.Name.equals(sd.getServiceType())).collect(Collectors.toList());
                preferencesMasterBox.getItems().clear();
                for (int i = 0; i < preferencesMasterFilteredList.size(); i++) {
                    DropDownData obj = preferencesMasterFilteredList.get(i);
                    preferencesMasterBox.getItems().add(obj.Name);
                    // keyed by name plus list index so the selected index can find the entry again
                    String key = obj.Name + i;
                    // First write wins, so an existing entry for the same name and index is kept.
                    if (!preferencesMasterListHM.containsKey(key)) {
                        preferencesMasterListHM.put(key, obj);
                    }
                }
                preferencesMasterBox.getSelectionModel().selectedIndexProperty()
                        .addListener((ObservableValue<? extends Number> obs, Number oldVal, Number newValue) -> {
                            JSONObject object = new JSONObject();
                            // An index of -1 means nothing is selected, which happens when the
                            // items are cleared or clearSelection runs; no request is sent then.
                            if (!newValue.toString().equals("-1")) {
                                // Rebuilds the key written in the loop above from the selected
                                // name and its index, e.g. name "Alpha" at index 2 gives "Alpha2".
                                // This only matches because the box items were added in the same
                                // order as preferencesMasterFilteredList.
                                String serviceType = preferencesMasterBox.getSelectionModel().getSelectedItem() + newValue;
                                if (serviceType != null) {
                                    object.put("ServiceTypeID", preferencesMasterListHM.get(serviceType).Id.toString());
                                }
                                object.put("UserID", user.getUserId());
                                lblPref_MasterServiceTypeDescResult = APIController.GetPreferencesMasterDetails(object);
                                lblPref_MasterServiceTypeDesc.setText("");
                                file_path_tf.setText("");
                                if (lblPref_MasterServiceTypeDescResult != null) {
                                    // The result is read by position: element 0 is the type
                                    // description and element 1 is the file path. Any further
                                    // elements are ignored, and both fields were cleared just
                                    // above, so a short or null result leaves them empty.
                                    for (int i = 0; i < lblPref_MasterServiceTypeDescResult.size(); i++) {
                                        if (i == 0) {
                                            lblPref_MasterServiceTypeDesc.setText((String) lblPref_MasterServiceTypeDescResult.get(0));
                                        }
                                        if (i == 1) {
                                            file_path_tf.setText((String) lblPref_MasterServiceTypeDescResult.get(1));
                                        }
                                    }
                                }
                            }
                        });
            }
            // Selecting the first item moves the index from -1 to 0, which fires the listener
            // above and loads the master details for that entry.
            if (preferencesMasterBox.getItems().size() > 0) {
                preferencesMasterBox.getSelectionModel().selectFirst();
            }
        }
    }

    private static void writeFavoritesConnectionFile(String userName, String serviceId, String serviceName,
            Integer status) {
        FavouriteServices fav_service = new FavouriteServices();
        readFovoritesConnectionFile(user.getUserId());
        // Integer.parseInt sits outside the try block, so a non-numeric user or service id throws
        // NumberFormatException to the caller.
        fav_service.setUserId(Integer.parseInt(user.getUserId()));
        fav_service.setServiceId(Integer.parseInt(serviceId));
        fav_service.setIsFavouriteFlag(status);
        String message = null;
        try {
            message = APIController.UpdateUserFavourites(fav_service);
            isFavUpdated = true;
        } catch (Exception e) {
            LOGGER.info("In PAMApplication : IN writeFavoritesConnectionFile method Exception: " + e.getMessage());
        }
        // A null message means the update failed or threw; an error dialog is shown and the
        // favourites list is not rebuilt.
        if (message == null) {
            messageDialog(error_label.getText(), sww_label.getText(), "", primaryStage);
        } else {
            favourite = readFovoritesConnectionFile(user.getUserId());
            createFavList();
            // Status 1 means added and 0 means removed; any other value shows a toast with an
            // empty message.
            if (status.intValue() == 1) {
                toastMsg = "Added To Favourites:" + serviceName;
            } else if (status.intValue() == 0) {
                toastMsg = "Removed From Favourites:" + serviceName;
            }
            makeToast(primaryStage, toastMsg);
            toastMsg = "";
        }
    }

    /**
     * Returns null when the request throws.
     */
    private static JSONArray readFovoritesConnectionFile(String userId) {
        JSONArray data = null;
        try {
            data = APIController.getUserFavourites(user.getUserId());
        } catch (Exception e) {
            LOGGER.info("In PAMApplication : IN readFovoritesConnectionFile method Exception: " + e.getMessage());
        }
        return data;
    }

    /**
     * The file path is per user and relative to the working directory. Returns null when MYVIEW
     * yields null, and an empty array when reading throws.
     */
    private static JSONArray readAutoLogonFile(String userId) {
        JSONArray data = new JSONArray();
        try {
            String filePath = "MyView/AutoLogon_" + userId.toString() + ".json";
            data = MYVIEW.readAutoLogonFile(filePath);
        } catch (Exception e) {
            LOGGER.info("In PAMApplication : IN readAutoLogonFile method Exception: " + e.getMessage());
        }
        if (data != null) {
            return data;
        }
        return null;
    }
    public static boolean getisMyViewUpdated() {
        return isMyViewUpdated;
    }

    public static String getpublicTempFolder() {
        return publicTempFolder;
    }

    public static void setpublicTempFolder(String publicTempFolder) {
        PAMApplication.publicTempFolder = publicTempFolder;
    }

    public static void setMyViewUpdated(boolean isMyViewUpdated) {
        PAMApplication.isMyViewUpdated = isMyViewUpdated;
    }

    public static String getconfloaderrorlabel() {
        return confloaderror_label.getText();
    }

    public static String getnaoerrorlabel() {
        return naoerror_label.getText();
    }

    public static String getrdperrorlabel1l() {
        return rdperror_label1.getText();
    }

    public static String getsshhosterrorlabel1() {
        return sshhosterror_label1.getText();
    }

    public static String getsshhosterrorlabel2() {
        return sshhosterror_label2.getText();
    }

    public static String getputtyopenerrorlabel() {
        return puttyopenerror_label.getText();
    }

    public static String getgserrorlabel() {
        return gserror_label.getText();
    }

    public static String getunabletoconlabel() {
        return unabletocon_label.getText();
    }

    public static String geteowllabel() {
        return eowl_label.getText();
    }

    public static String getsuccesslabel() {
        return success_label.getText();
    }

    public static Stage getprimaryStage() {
        return primaryStage;
    }

    public static List<ServiceDetails> getserviceDetails() {
        return serviceDetails;
    }

    public static User getuser() {
        return user;
    }

    public static String getworkingDir() {
        return workingDir;
    }

    public static Map<String, String> gettagPropMap() {
        return tagPropMap;
    }

    public static Stage getactiveStage() {
        return activeStage;
    }

    public static ConfigurationDetails getconfigurationDetails() {
        return configurationDetails;
    }

    public static String getcommandLineServiceSessionId() {
        return commandLineServiceSessionId;
    }

    public static Stage getloginStage() {
        return loginStage;
    }

    public static Rectangle2D getprimaryScreenBounds() {
        return primaryScreenBounds;
    }

    public static boolean getisMaximized() {
        return isMaximized;
    }

    public static boolean getanimFlag() {
        return anim_fag;
    }

    public static Button getanimButton() {
        return animButton_2;
    }

    public static boolean iscriticalflag() {
        return criticalflag;
    }

    public static void setcriticalflag(boolean criticalflag) {
        PAMApplication.criticalflag = criticalflag;
    }

    /**
     * Builds a tree cell that shows a health-status graphic and a favourite star for service
     * items, and records each displayed item's cell in serviceDisplayNameCellMap.
     */
    private static TreeCell createFavouriteCell(TreeView item) {
        TreeCell<String> treeCell = new TreeCell<String>() {
            @Override
            protected void updateItem(String item, boolean empty) {

                boolean setActiveFlag = false;
                // super.updateItem must run first so the cell's item and empty state are current
                // before the text and graphic are changed.
                super.updateItem(item, empty);
                setAlignment(Pos.CENTER_LEFT);
                if ((item != null) && (!empty)) {
                    this.setCursor(Cursor.HAND);
                    String tagName = "";
                    try {
                        // tagName keeps the value as displayed. item may be replaced by its
                        // tagPropMap key for the lookups that follow.
                        tagName = item;
                        // Map a displayed tag value back to its key
                        if (!tagPropMap.containsKey(item)) {
                            // If several values match ignoring case, the last one in HashMap
                            // iteration order wins, and that order is not fixed.
                            for (Map.Entry entry : tagPropMap.entrySet()) {
                                if (((String) entry.getValue()).equalsIgnoreCase(item)) {
                                    item = (String) entry.getKey();
                                }
                            }
                        }


                        HBox hbnew = new HBox();

                        if (serviceDisplayNameServiceDetailsMap.containsKey(item)) {
                            for (Map.Entry entry : tabServiceStageMap.entrySet())
                            {
                                TreeItem treeItem = null;
                                    if (((ServiceStage) entry.getValue()).getServiceDetails() != null && item.equals(((ServiceStage) entry.getValue()).getServiceDetails().getServiceDisplayName())) {
                                        setActiveFlag = false;
                                        ServiceDetails fserviceDetails = null;
                                        fserviceDetails = ((ServiceStage) entry.getValue()).getServiceDetails();
                                        break;
                                    }

                            }
                            if (setActiveFlag) {
                                ImageView starIconFilled = new ImageView(appIcons.get("starIcon_Filled"));
                                Button buttonFilled = new Button();
                                buttonFilled.setStyle("-fx-background-color: transparent;-fx-text-fill: white ;");
                                ServiceDetails sd = serviceDisplayNameServiceDetailsMap.get(item);
                                hbnew.getChildren().add(addserviceHealthStatusColor(sd.getReconcileStatus(), false));
                                hbnew.setSpacing(3);
                                // The star button is added only when IsRestrictedMode is present
                                // and false, so a null value hides it just as restricted mode
                                // does.
                                if (configurationDetails.IsRestrictedMode != null && !configurationDetails.IsRestrictedMode) {
                                    hbnew.getChildren().add(buttonFilled);
                                }
                                this.setGraphic(hbnew);
                            } else {
                                Button buttonBlank = new Button();
                                buttonBlank.setId(item);
                                buttonBlank.setStyle("-fx-background-color: #414141;");

                                List<String> map = new ArrayList<String>();
                                List<String> favouriteList = new ArrayList<>();
                                // Favourites are rebuilt from the JSON array on every update. Each
                                // "ServiceId" is turned back into a display name so it can be
                                // compared with the item. An entry without "ServiceId" throws, the
                                // exception is caught below, and the text and tooltip are still
                                // set.
                                if(favourite!=null){
                                    for(int i=0;i<favourite.size();i++)
                                    {
                                        ServiceDetails aa= new ServiceDetails();
                                        JSONObject obj1 =(JSONObject)favourite.get(i);
                                        String servicename=getServiceNameByID(obj1.get("ServiceId").toString());
                                        favouriteList.add(servicename);
                                    }}

                                if (favouriteList.contains(item)) {
                                    ImageView starIcon = new ImageView(appIcons.get("starIcon_Filled"));
                                    buttonBlank.setId(item);
                                    buttonBlank.setStyle("-fx-background-color: transparent;-fx-text-fill: white ;");
                                    buttonBlank.setGraphic(starIcon);

                                    // Present because of the containsKey check on item above.
                                    ServiceDetails sd = serviceDisplayNameServiceDetailsMap.get(item);
                                    hbnew.getChildren().add(addserviceHealthStatusColor(sd.getReconcileStatus(), false));
                                    hbnew.setSpacing(3);
                                    if (configurationDetails.IsRestrictedMode != null && !configurationDetails.IsRestrictedMode) {

                                        hbnew.getChildren().add(buttonBlank);
                                    }
                                    this.setGraphic(hbnew);
                                } else {
                                    ImageView starIcon = new ImageView(appIcons.get("starIcon_Blank"));
                                    buttonBlank.setGraphic(starIcon);
                                    buttonBlank.setStyle("-fx-background-color: transparent;-fx-text-fill: white ;");
                                    buttonBlank.setId(item);
                                    ServiceDetails sd = serviceDisplayNameServiceDetailsMap.get(item);
                                    hbnew.getChildren().add(addserviceHealthStatusColor(sd.getReconcileStatus(), false));
                                    hbnew.setSpacing(3);
                                    if (configurationDetails.IsRestrictedMode != null && !configurationDetails.IsRestrictedMode) {

                                        hbnew.getChildren().add(buttonBlank);
                                    }
                                    this.setGraphic(hbnew);
                                }

                                // Star button: removes the service from the favourites
                                buttonBlank.setOnAction(new EventHandler<ActionEvent>() {
                                    String serviceId;
                                    private String unmark;

                                    @Override
                                    public void handle(ActionEvent event)
                                    {
                                            favouritestreeView.refresh();
                                        ServiceDetails fserviceDetails = null;
                                        // The service comes from the button's id, which was set to
                                        // the resolved key when the cell was drawn.
                                        String itemDetails = buttonBlank.getId();
                                        fserviceDetails = serviceDisplayNameServiceDetailsMap.get(itemDetails);

                                        ServiceDetails aa1 = new ServiceDetails();
                                        List<ServiceDetails> favouriteListDetails = new ArrayList<>();
                                        if(favourite!=null){

                                            for(int i=0;i<favourite.size();i++)
                                            {
                                                ServiceDetails aa= new ServiceDetails();
                                                JSONObject obj1 =(JSONObject)favourite.get(i);
                                                String servicename=getServiceNameByID(obj1.get("ServiceId").toString());
                                                JSONObject serviceObject= new JSONObject();
                                                aa.setServiceDisplayName(servicename);
                                                favouriteListDetails.add(aa);


                                                // A null or empty service name never matches. Every
                                                // entry that maps to this display name is written,
                                                // not just the first.
                                                if(servicename!=null && !servicename.equals("") && servicename.equals(fserviceDetails.getServiceDisplayName().toString())){
                                                    writeFavoritesConnectionFile(user.getUserId(),obj1.get("ServiceId").toString(),servicename,0);
                                                    toastMsg="Removed From Favourites";
                                                }
                                            }
                                            // These are fired only when the favourites array is
                                            // non-null, after all entries have been processed.
                                            rcbutton.fire();
                                            fvbutton.fire();
                                        }

                                        sysOut("Image Chnaged");
                                        sysOut("Marked as Favourites");
                                        toastMsg=toastMsg+":"+buttonBlank.getId();
                                        toastMsg="";

                                    }
                                });

                            }
                        }

                         else if (serviceDisplayNameServiceDetailsMap.containsKey(item) && serviceDisplayNameServiceDetailsMap.get(item).getServiceType().contains("Windows")) {
                            for (Map.Entry entry : tabServiceStageMap.entrySet()) {
                                TreeItem treeItem = null;
                                    if (((ServiceStage) entry.getValue()).getServiceDetails() != null && item.equals(((ServiceStage) entry.getValue()).getServiceDetails().getServiceDisplayName())) {
                                        setActiveFlag = false;
                                        break;
                                    }
                            }
                        }
                    } catch (Exception e) {
                        LOGGER.info("file not found exception=" + e.getMessage());
                    }
                    // The text shows the value as displayed, while the tooltip and the map
                    // registration below use the key it resolved to.
                    setText(tagName);
                    Tooltip t = new Tooltip(item);
                    // On the favourites root the tooltip offers the switch to the table view.
                    // Every other item shows its own value.
                    if (item.equals(favouritestreeView.getRoot().getValue())) {
                        t.setText(PAMApplication.treetotable_tooltip.getText());
                    } else {
                        t.setText(item);
                    }
                    this.setTooltip(t);
                    // The favourites root gets its own icon, which replaces any graphic set above.
                    if (item.equals(favouriteroot.getValue())) {
                        ImageView fvicon = new ImageView(appIcons.get("fvicon"));
                        fvicon.setFitHeight(20);
                        fvicon.setFitWidth(20);
                        StackPane sp = new StackPane();
                        sp.getChildren().add(fvicon);
                        sp.setPadding(new Insets(0, 3, 0, 0));
                        this.setGraphic(sp);
                    }

                } else {
                    setText("");
                    setGraphic(null);
                    this.setCursor(Cursor.DEFAULT);
                }
                // Each key maps to the last cell that displayed it. Cells are reused, so an entry
                // can point to a cell now showing another item.
                if (item != null) {
                    serviceDisplayNameCellMap.put(item, this);
                }
            }
        };
        return treeCell;
    }


    private static void onTreeViewClick(MouseEvent event) {
        handleMouseClicked(event);
    }
    private static void onTreeViewSelectionClick(TreeView treeView, MouseEvent event) {

        String clickedNode = event.getPickResult().getIntersectedNode().getAccessibleText();
        String node =  (String) ((TreeItem)treeView.getSelectionModel().getSelectedItem()).getValue();
        handleMouseClicked(event);


    }

    /**
     * Row factory for the My View table: folder and root rows are shown bold.
     */
    private static TableRow createMyViewRow(javafx.scene.control.TableView row) {
        return new TableRow<ObservableList<String>>() {
            @Override
            public void updateItem(ObservableList<String> item, boolean empty) {
                super.updateItem(item, empty);

                // While a My View search is active, every row is drawn unstyled.
                if (!myviewsearch) {
                    if (item != null) {
                        // The && binds tighter than ||. A row is bold when its type is non-null
                        // and not "1", or when its first column holds a backslash path.
                        if(checkForMyViewType(item.get(0)) != null && !(checkForMyViewType(item.get(0))).equals("1") || (item.get(0)).indexOf("\\")!=-1  ){
                            setStyle("-fx-font-weight: bold ;-fx-font-size:12px;-fx-background-color:#2D3A40;");
                        }
                        else if(item.get(0).equals(myviewroot.getValue()) ){
                            setStyle("-fx-font-weight: bold ;-fx-font-size:12px;-fx-background-color:#2D3A40;");
                        }
                        else
                            setStyle(null);
                    }
                } else {
                    setStyle(null);
                }
            }
        };
    }


    /**
     * Returns column finalIdx of the row as a fixed, read-only value. The index must be within the
     * row's size.
     */
    private static ObservableValue createColumnValueCell(int finalIdx, TableColumn.CellDataFeatures param) {
        return new ReadOnlyObjectWrapper(((ObservableList)param.getValue()).get(finalIdx));
    }


    /**
     * Does nothing while fstv_flag is set. Otherwise the panes collapse and a tree is rebuilt in
     * priority order: favourites, then My View, then the default tree.
     */
    private static void onRootTreeItemClick(MouseEvent evt2) {
        if (!fstv_flag) {
            btnExpandTableView.setVisible(false);

            overview.setExpanded(false);
            preferences.setExpanded(false);
            v_password.setExpanded(false);

            isTreeviewActive = true;
            // When the label already shows My View, the buttons are fired in this order instead of
            // rebuilding the tree directly.
            if (!servicesLabel.getText().equals(myviewroot.getValue())) {

                    if (treeview_vbox.getChildren().size() > 0) {
                        treeview_vbox.getChildren().clear();
                    }
                if(isFavUpdated && fv_flag)
                    createServiceTreeForFavouritesConnection(user.getUserName());
                    else if(getisMyViewUpdated() && mv_flag) {
                          createServiceTreeForMyView(user.getUserName());
                    } else {
                        getTreeviewOnTableRootClick();
                    }

            } else {
                rcbutton.fire();
                mvbutton.fire();
            }

        }
    }

    private static void handleTableMouseClicked(TreeView treeview, MouseEvent evt) {

        // Compares against the MouseButton constant names PRIMARY and SECONDARY.
        if(evt.getButton().toString().equalsIgnoreCase("PRIMARY")){
            if(evt.getClickCount()==2){

                handleDoubleClickEventForTable(evt, tableView, treeview);

                // Clearing the timer after a real double click makes the next single click start a
                // new pair.
                localTime1=null;
                localTime2=null;

            }else{

                handleSingleLeftClickEventForTable(tableView, treeview);

                // Two single clicks on the same row within 3 seconds act as a double click
                if(localTime1==null){
                    localTime1=LocalTime.now();
                    servicename1=handleDefaultViewTableSingleClick(tableView);

                }else {
                    localTime2 = LocalTime.now();
                    // Whole seconds between the two clicks, truncated, so clicks at 10:00:01.9 and
                    // 10:00:04.1 give 2 and still count as a pair. A pair spanning midnight gives
                    // a large negative value, which is also below 3.
                    Long minutesBetween = ChronoUnit.SECONDS.between(localTime1, localTime2);
                    System.out.println("Diffrence between time in munutes : "+minutesBetween);
                    servicename2=handleDefaultViewTableSingleClick(tableView);
                       if(minutesBetween < 3) {
                           if(servicename1.equals(servicename2)){
                               handleDoubleClickEventForTable(evt, tableView, treeview);

                           }

                           // The pair is cleared whether or not it matched, so a third click
                           // starts a new pair.
                           localTime1 = null;
                           localTime2 = null;
                       }
                       else {
                            localTime1 = null;
                            localTime2 = null;
                        }
                    }
            }

        }
        if(evt.getButton().toString().equalsIgnoreCase("SECONDARY")){
            // The position is taken from the click's scene coordinates.
            mouseRightScreenX = evt.getSceneX();
            mouseRightScreenY = evt.getSceneY();
            selectedItem = handleDefaultViewTableSingleClick(tableView);
            if (mv_flag) {
                // Walk up from the selected row to the nearest folder row (empty columns 1-3)
                for (int i = 0; i < tableView.getItems().size(); i++) {
                    int selectedIndex = tableView.getSelectionModel().getSelectedIndex();
                    for (int j = selectedIndex; j < tableView.getItems().size(); j--) {
                        ObservableList<String> item = tableView.getItems().get(j);
                        if (item.get(1) == "" && item.get(2) == "" && item.get(3) == "") {
                            selectedItemParentTV = item.get(0);
                            // A backslash path keeps only its last segment, so "A\B\C" becomes
                            // "C". Any comma already in the name is split as well.
                            if (selectedItemParentTV.contains("\\")) {
                                selectedItemParentTV = selectedItemParentTV.replace("\\",",");
                                String[] arraySplit = selectedItemParentTV.split(",");
                                selectedItemParentTV = arraySplit[ arraySplit.length - 1];
                            }
                            break;
                        }
                    }
                }
            }
            // The menu is built anew on every right-click and then shown at the stored position.
            selectedItemTV = selectedItem;
            createRightClickActionMenuTableView(treeview, selectedItem, mouseRightScreenX, mouseRightScreenY);
            addMenu.show(tableView, mouseRightScreenX, mouseRightScreenY);
        }
    }

    private static void onTableMouseEntered(MouseEvent ev) {
        tableView.setCursor(Cursor.HAND);
    }

    private static void onRecentTreeMouseClicked(MouseEvent event) {
        handleRecontreeViewMouseClicked(event);
    }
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


	
	


    /**
     * Treecell implementation for the My View TreeView
     *
     * @param treeView on which the cell will be placed.
     * @return the cell with its drag and drop handlers
     */
    private static TreeCell createTreeCell(final TreeView treeView) {
        // The drag-detected handler set in this initializer is replaced when setOnDragDetected is
        // called after construction, because the property holds a single handler.
        final TreeCell<String> treeCell = new TreeCell<String>() {
            {
                setOnDragDetected(event -> {
                    if (!isEmpty()) {
                    }
                });
            }

            @Override
            protected void updateItem(String item, boolean empty) {
                System.out.println("MyView TreeLoading Update start:"+LocalTime.now());
                boolean setActiveFlag = false;
                // super.updateItem must run first so that isEmpty() and getItem() reflect the new
                // state. The graphic is then cleared because a reused cell may still hold a
                // previous item's icons.
                super.updateItem(item, empty);
                setGraphic(null);
                setAlignment(Pos.CENTER_LEFT);
                if (item != null && !empty) {
                    setCursor(Cursor.HAND);
                    String tagName = "";
                    Node rootIcon = null;
                    try {
                        //Finding tag name corresponding to the tree Item
                        TreeItem treeItem = null;
                        tagName = item;
                        // If the value is not a tagPropMap key, it is matched case-insensitively
                        // against the map's values, and item becomes that key; the last match
                        // wins. tagName keeps the text as shown.
                        if(!tagPropMap.containsKey(item)) {
                            for (Map.Entry<String, String> entry : tagPropMap.entrySet()) {
                                if (entry.getValue().equalsIgnoreCase(item)) {
                                     item = entry.getKey();
                                }
                            }
                        }
                        if (serviceDisplayNameServiceDetailsMap.containsKey(item)) {
                            for (Map.Entry<Tab, ServiceStage> entry : tabServiceStageMap.entrySet()) { 
                                ServiceDetails fserviceDetails = null;
                                if (entry.getValue().getServiceDetails() != null && item.equals(entry.getValue().getServiceDetails().getServiceDisplayName())) {      
                                    setActiveFlag = false;
                                    fserviceDetails = entry.getValue().getServiceDetails();
                                    break;
                                }
                            }
                            setActiveFlag = false;
                            HBox hbnew = new HBox();
                            if (setActiveFlag) {
                                ImageView starIcon = new ImageView(appIcons.get("starIcon_Filled"));
                                Button buttonFilled = new Button();
                                buttonFilled.setStyle("-fx-background-color: transparent;-fx-text-fill: white ;");
                                buttonFilled.setGraphic(starIcon);
                                buttonFilled.setPrefSize(10,10);
                                ServiceDetails sd = serviceDisplayNameServiceDetailsMap.get(item);
                                hbnew.getChildren().add(addserviceHealthStatusColor(sd.getReconcileStatus(),false));
                                hbnew.setSpacing(3);
                                // The favourite star is added only when IsRestrictedMode is
                                // explicitly false, so a null value hides it just as true does.
                                if(configurationDetails.IsRestrictedMode != null && !configurationDetails.IsRestrictedMode){
                                    hbnew.getChildren().add(buttonFilled);
                                }
                                setGraphic(hbnew);
                            } else {
                                final Button button = new Button();
                                // The button id carries the resolved display name, and the click
                                // handler reads it back to find the ServiceDetails.
                                button.setId(item);
                                button.setStyle("-fx-background-color: #414141;");
                                
                                // Services in favouriteList get the filled star, and all others
                                // get the blank star.
                                if(favouriteList.contains(item)){
                                    ImageView starIcon = new ImageView(appIcons.get("starIcon_Filled"));
                                    button.setId(item);
                                    button.setGraphic(starIcon);
                                    // A per-service preference image takes precedence over the
                                    // type icon. On that path, no health status node is added.
                                    if (myViewPreferencesMap.containsKey(item)) {
                                        ImageView serviceIcon = new ImageView(myViewPreferencesMap.get(item));
                                        serviceIcon.setFitHeight(20);
                                        serviceIcon.setFitWidth(20);
                                        serviceIcon.setStyle("-fx-padding: 0.25em ;" + "-fx-indent: 22 !important;");
                                        hbnew.getChildren().add(serviceIcon);
                                        hbnew.setSpacing(5);
                                    } else {
                                        ServiceDetails sd = serviceDisplayNameServiceDetailsMap.get(item);
                                        ImageView serviceIcon = new ImageView(appIcons.get(""));
                                        if(sd != null){
                                            serviceIcon = addIcons(sd.getServiceType());
                                        }
                                        serviceIcon.setFitHeight(20);
                                        serviceIcon.setFitWidth(20);
                                        serviceIcon.setStyle("-fx-padding: 0.25em ;" + "-fx-indent: 22 !important;");
                                        hbnew.getChildren().add(addserviceHealthStatusColor(sd.getReconcileStatus(),false));
                                        hbnew.setSpacing(3);
                                    }
                                    button.setStyle("-fx-background-color: transparent;-fx-text-fill: white;");
                                    if(configurationDetails.IsRestrictedMode != null && !configurationDetails.IsRestrictedMode){
                                        hbnew.getChildren().add(button);
                                    }
                                    setGraphic(hbnew);
                                } else {
                                    ImageView starIcon = new ImageView(appIcons.get("starIcon_Blank"));
                                    button.setGraphic(starIcon);
                                    if (myViewPreferencesMap.containsKey(item)) {
                                        ImageView serviceIcon = new ImageView(myViewPreferencesMap.get(item));
                                        serviceIcon.setFitHeight(20);
                                        serviceIcon.setFitWidth(20);
                                        serviceIcon.setStyle("-fx-padding: 0.25em ;" + "-fx-indent: 22 !important;");
                                        hbnew.getChildren().add(serviceIcon);
                                        hbnew.setSpacing(5);
                                    } else {
                                        ServiceDetails sd = serviceDisplayNameServiceDetailsMap.get(item);
                                        ImageView serviceIcon = new ImageView(appIcons.get(""));
                                        if(sd != null){
                                            serviceIcon = addIcons(sd.getServiceType());
                                        }
                                        serviceIcon.setFitHeight(20);
                                        serviceIcon.setFitWidth(20);
                                        serviceIcon.setStyle("-fx-padding: 0.25em ;" + "-fx-indent: 22 !important;");
                                        hbnew.getChildren().add(addserviceHealthStatusColor(sd.getReconcileStatus(),false));
                                        hbnew.setSpacing(3);
                                    }
                                    if(configurationDetails.IsRestrictedMode != null && !configurationDetails.IsRestrictedMode){
                                        hbnew.getChildren().add(button);
                                    }
                                    button.setId(item);
                                    button.setStyle("-fx-background-color: transparent;-fx-text-fill: white ;");
                                    setGraphic(hbnew);
                                }
                               
                                //To Mark as favourite on click
                                button.setOnAction(new EventHandler<ActionEvent>() {
                                    String serviceId;
                                    @Override
                                    public void handle(ActionEvent event) {
                                        myviewtreeView.refresh();
                                        ServiceDetails fserviceDetails = null;
                                        String itemDetails = button.getId();// gives servicedisplayname
                                        fserviceDetails = serviceDisplayNameServiceDetailsMap.get(itemDetails);
                                        ServiceDetails aa = new ServiceDetails();
                                        List favouriteListDetails = new ArrayList<>();
                                        // With no favourites loaded, a click always adds.
                                        if (favourite != null) {
                                            String aas = null;
                                            Boolean untickStatus = false;
                                            for (int i = 0; i < favourite.size(); i++) {
                                                aas = null;
                                                aa = new ServiceDetails();
                                                JSONObject obj1 = (JSONObject) favourite.get(i);
                                                // ServiceId must be a JSON integer. json-simple
                                                // returns Long for those, and any other stored type
                                                // fails this cast with ClassCastException.
                                                Long serviceid = (Long) obj1.get("ServiceId");
                                                String servicename = getServiceNameByID(obj1.get("ServiceId").toString());
                                                aa.setServiceId(obj1.get("ServiceId").toString());
                                                aa.setServiceDisplayName(servicename);
                                                favouriteListDetails.add(aa);
                                                if (servicename != null && !servicename.equals("") && servicename.equals(fserviceDetails.getServiceDisplayName().toString())) {
                                                    String unfavService = fserviceDetails.getServiceDisplayName().toString();
                                                    sysOut("===================Untick");
                                                    untickStatus = true;
                                                    aas = fserviceDetails.getServiceDisplayName().toString();
                                                    writeFavoritesConnectionFile(user.getUserId(), aa.getServiceId(), aa.getServiceDisplayName(), 0); //0 indicates removed
                                                    toastMsg = "Removed From Favourites";
                                                }
                                            }
                                            if (!untickStatus) {                                                
                                                writeFavoritesConnectionFile(user.getUserId(), fserviceDetails.getServiceId(), fserviceDetails.getServiceDisplayName(), 1); //1 indicates added 
                                                toastMsg = "Added To Favourites";
                                            }
                                        } else {
                                            writeFavoritesConnectionFile(user.getUserId(), fserviceDetails.getServiceId(), fserviceDetails.getServiceDisplayName(), 1); //1 indicates added
                                            toastMsg = "Added To Favourites";
                                        }
                                        sysOut("Image Chnaged");                                                    
                                        sysOut("Marked as Favourites");
                                        toastMsg = toastMsg + ":" + button.getId();
                                        toastMsg = "";
                                    }
                                });
                            }
                        } else if (serviceDisplayNameServiceDetailsMap.containsKey(item) && serviceDisplayNameServiceDetailsMap.get(item).getServiceType().contains("Windows")) {
                            for (Map.Entry<Tab, ServiceStage> entry : tabServiceStageMap.entrySet()) {
                                TreeItem treeItemWindows = null;
                                if (entry.getValue().getServiceDetails() != null && item.equals(entry.getValue().getServiceDetails().getServiceDisplayName())) {                                        
                                    setActiveFlag = false;                                           
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        LOGGER.info("file not found exception=" + e.getMessage());
                    }
                
                    // The cell shows the original text, while item may now be the resolved key
                    // used for the lookups and the tooltip.
                    setText(tagName);
                    Tooltip t = new Tooltip(item);
                    // The root row's tooltip shows the table-switch hint instead of its own name.
                    if (item.equals(myviewtreeView.getRoot().getValue())) {
                        t.setText(treetotable_tooltip.getText());
                    } else {
                        t.setText(item);
                    }
                    setTooltip(t);
                    // The My View header row replaces any graphic built above with its own icon.
                    if (item.equals(my_view_label.getText())) {
                        ImageView myviewLabelIcon = new ImageView(appIcons.get("myviewIcon"));
                        StackPane sp = new StackPane();
                        sp.getChildren().add(myviewLabelIcon);
                        sp.setPadding(new Insets(0, 3, 0, 0));
                        setGraphic(sp);
                    }
                } else {
                    setText("");
                    setGraphic(null);
                    setCursor(Cursor.DEFAULT);
                }
                // TreeView reuses cells, so this entry holds the cell that most recently rendered
                // the value, and that cell may since show a different item.
                if(item != null){
                    serviceDisplayNameCellMap.put(item, this);
                }
            }

            // Service types not listed here fall back to the ssh_linux icon. A null type makes the
            // switch throw NullPointerException.
            private ImageView addIcons(String serviceType) {
                ImageView service_icon = null;
                switch (serviceType) {
                    case "SSH LINUX" :
                        service_icon = new ImageView(appIcons.get("ssh_linux"));
                        break;
                    case "SSH Router" :
                        service_icon = new ImageView(appIcons.get("ssh_router"));
                        break;
                    case "SSH Oracle SQLPlus" :
                        service_icon = new ImageView(appIcons.get("ssh_oracle"));
                        break;
                    case "Windows RDP" :
                        service_icon = new ImageView(appIcons.get("windows_rdp"));
                        break;
                    default:
                        service_icon = new ImageView(appIcons.get("ssh_linux"));
                }
                if(service_icon != null){
                    service_icon.setFitHeight(20);
                    service_icon.setFitWidth(20);
                }
                return  service_icon;
            }
        };

        
        treeCell.setOnDragDetected(new EventHandler<MouseEvent>() {
            public void handle(MouseEvent event) {
                // While anim_fag is set, no drag starts from the tree.
                if(!anim_fag)
                {
                    draggedItem = treeCell.getTreeItem();
                    // The root has no parent, so it cannot be dragged.
                    if (draggedItem.getParent() == null) {
                        return;
                    }
                    Dragboard db = myviewtreeView.startDragAndDrop(TransferMode.ANY);
                    ClipboardContent cc = new ClipboardContent();
                    // The selection size at drag start decides, in the drop handler, whether the
                    // single or the multiple path runs.
                    num_dragged = myviewtreeView.getSelectionModel().getSelectedItems().size();
                    treeViewSelectedItems = FXCollections.observableArrayList();
                    if (treeViewSelectedItems != null) {
                        treeViewSelectedItems.clear();
                    }
                    List<Integer> ind = new ArrayList<Integer>();
                    sysOut(num_dragged);
                    sysOut(myviewtreeView.getSelectionModel().getSelectedIndices());
                    ind = myviewtreeView.getSelectionModel().getSelectedIndices();
                    if (num_dragged == 1)
                    {
                        treeViewSelectedItems.add(treeCell.getTreeItem());
                        dragItem = draggedItem.getValue();
                        // A value without "@" restarts the drag with TransferMode.NONE, so no
                        // target can accept it.
                        if (!(dragItem.contains("@"))) {
                            db = myviewtreeView.startDragAndDrop(TransferMode.NONE);
                        }
                        cc.putString(draggedItem.getValue());
                        db.setContent(cc);
                        Label label = new Label();
                        label = new Label(String.format((myviewtreeView.getSelectionModel().getSelectedItem()).getValue().toString()));
                        Scene scene = new Scene(label);
                        WritableImage image = label.snapshot(null, null);
                        db.setDragView(image);
                        event.consume();
                    } else {
                        cc.putString("Multiple services");
                        db.setContent(cc);
                        Label label = new Label();
                        label.setText("Multiple services");
                        Scene scene = new Scene(label);
                        WritableImage image = label.snapshot(null, null);
                        db.setDragView(image);
                        // dragItems is rebuilt on each drag, and the drop check later filters it.
                        dragItems.clear();
                        for (int i = 0; i < num_dragged; i++) {                                                          //Drag detection for Multiple Services call.
                            // Selected indices are row indices in the visible tree, so each one is
                            // turned back into its TreeItem here.
                            TreeItem<String> currentItem = myviewtreeView.getTreeItem(ind.get(i));
                            if (!(currentItem.getValue().toString().contains("@"))) {
                                db = myviewtreeView.startDragAndDrop(TransferMode.NONE);
                            }
                            treeViewSelectedItems.add(currentItem);
                            dragItems.add(currentItem.getValue());                                                      //dragItems stores the dragged elements. It is global and static.
                        }
                    }
                    // This marks the drag as started inside My View. After a successful save,
                    // removeServiceFromMyView() runs so the drop acts as a move rather than a
                    // copy.
                    myTreeViewRearrange_flag = true;
                }
            }
        });
        // Hovering moves the selection onto the item under the pointer, so at drop time
        // getSelectedItem() returns the drop target, not the dragged item. The drop handler relies
        // on this when it sets thisitem.
        treeCell.setOnDragOver(new EventHandler<DragEvent>() {
            public void handle(DragEvent event) {
                myviewtreeView.getSelectionModel().clearSelection();
                TreeItem thisItem = treeCell.getTreeItem();
                event.acceptTransferModes(TransferMode.ANY);
                myviewtreeView.getSelectionModel().select(thisItem);
            }
        });
        treeCell.setOnDragDropped(new EventHandler<Event>() {
            //type is DragEvent
            public void handle(Event event) {
                System.out.println("Dropped on My View");
                // For a rearranging drag, a loading tree replaces the list view while the save
                // runs.
                if(myTreeViewRearrange_flag)
                {
                    TreeView<String> treeViewtemp = getLoadingTree(myviewroot.getValue());
                    if(treeview_vbox.getChildren().size()>0)
                        treeview_vbox.getChildren().clear();
                    treeview_vbox.getChildren().add(treeViewtemp);
                }
                index = 0;
                TreeItem<String> temp = treeCell.getTreeItem();
                String parent_id = null;
                String pname = null;
                TreeItem<String> thisitem_parent = new TreeItem<String>();
                if(!temp.getValue().equals(myviewroot.getValue()))
                {
                    thisitem_parent = temp.getParent();
                }
                // This is read once on the FX thread, and the background tasks below only read
                // this list.
                List<MyViewTreeDetails> myviewarray = getMainGroup(user.getUserName());  //Creates an Array with the myView.json data 
                if (num_dragged == 1) {
                    // A check from an earlier drop that is still running is interrupted before the
                    // shared flags are reset.
                    if(dragndropthread!=null && dragndropthread.isAlive())
                    {
                        dragndropthread.interrupt();
                    }
                    if(!parentmap.isEmpty())
                        parentmap.clear();
                    // The flags are static and keep the previous drop's result, so they are
                    // cleared before the new check.
                    stop_flag = false;
                    serv_flag = false;
                    thisitem = myviewtreeView.getSelectionModel().getSelectedItem();
                    final String temp_value = temp.getValue();
                    // The task reads PAMApplication.parent_id after getParentChild runs. Clearing
                    // it first keeps an earlier drop's value from being read.
                    PAMApplication.parent_id = null;
                    getParentChild(temp);
                    // A loading tree is shown during the background check, and the real tree is
                    // restored when the task succeeds.
                    tempLoadertree = getLoadingTree(myviewroot.getValue());
                    mvd.getChildren().clear();
                    mvd.setTop(animButton_2);
                    mvd.setCenter(tempLoadertree);
                    tempLoadertree.setPrefWidth(300);
                    pid = null;
                    Task <Void> dragndropTask = new Task<Void>(){
                        @Override
                        protected Void call() throws Exception {
                            if (myviewarray.size() > 0 || myviewarray != null) {
                                if (!(temp_value.equals(myviewroot.getValue()))) {
                                    pid = PAMApplication.parent_id;
                                    for (int i = 0; i < myviewarray.size(); i++) {
                                        // Dropping onto a service entry (type "1") sets serv_flag,
                                        // which blocks the save.
                                        if (pid.equals(myviewarray.get(i).getId()) && myviewarray.get(i).getName().equals(temp.getValue()) && myviewarray.get(i).getType().equals("1")) {
                                            serv_flag = true;
                                            break;
                                        }
                                    }
                                }
                                // stop_flag marks a duplicate: an entry with the dragged name
                                // already has the target parent (pid), or parent "0" when the
                                // target is the root.
                                if(!serv_flag){
                                    if (!(temp.getValue().equals(myviewroot.getValue()))) {
                                        for (int i = 0; i < myviewarray.size(); i++) {
                                            if (pid.equals(myviewarray.get(i).getParentId()) && myviewarray.get(i).getName().equals(dragItem)) {
                                                stop_flag = true;
                                                return null;
                                            }
                                        }
                                    } else {
                                        pid = "0";
                                        for (int i = 0; i < myviewarray.size(); i++) {
                                            if (pid.equals(myviewarray.get(i).getParentId()) && myviewarray.get(i).getName().equals(dragItem)) {

                                                stop_flag = true;
                                                return null;
                                            }
                                        }
                                    }
                                }
                            }
                            return null;
                        }
                    };
                    sysOut("Testing runLater");
                    dragndropthread = new LoaderThread(dragndropTask);
                    dragndropthread.start();
                    // The handler is attached after start(), but it still fires. Task delivers its
                    // state change on the FX thread, and that cannot run until this drop handler
                    // returns.
                    dragndropTask.setOnSucceeded((e)->{
                        // The save proceeds only when the target is not a service and the name is
                        // not a duplicate.
                        if(!stop_flag && !serv_flag){
                            // The file is read again here rather than reusing myviewarray, so the
                            // new id follows the file's current last entry.
                            JSONArray serviceListFile = readMyViewFile(user.getUserName());
                            // The array has one slot more than the file has entries, and that
                            // extra slot at index serviceListFile.size() holds the dropped
                            // service.
                            MyViewTreeDetails[] myViewTreeDetails = new MyViewTreeDetails[(serviceListFile.size() + 1)];
                            for (int m = 0; m < serviceListFile.size(); m++) {
                                MyViewTreeDetails mv = new MyViewTreeDetails();
                                JSONObject obj = (JSONObject) serviceListFile.get(m);
                                mv.setId(obj.get("id").toString());
                                mv.setName(obj.get("name").toString());
                                mv.setType(obj.get("type").toString());
                                mv.setServiceId(obj.get("serviceId").toString());
                                mv.setParentId(obj.get("parentId").toString());
                                mv.setOrder(obj.get("order").toString());
                                myViewTreeDetails[m] = mv;
                            }
                            JSONArray data = new JSONArray();
                            JSONArray groups = new JSONArray();
                            JSONArray serviceDetails = new JSONArray();
                            JSONObject newdrag = new JSONObject();
                            JSONObject jsonArrayelm = new JSONObject();
                            String service = dragItem;
                            TreeItem<String> drag_Item = new TreeItem<String>(dragItem);
                            if (serviceListFile != null && !serviceListFile.isEmpty()) {
                                for (int i = 0; i < serviceListFile.size(); i++) {
                                    MyViewTreeDetails myViewData = new MyViewTreeDetails();                                                                                 //For Single Service Call
                                    JSONObject parent = (JSONObject) serviceListFile.get(i);
                                    // A drop on the root gives parentId "0". The loop breaks on
                                    // its first pass, so the file is not searched.
                                    if (thisitem.getValue().equals(myviewroot.getValue())) {
                                        String parentID = "0";
                                        // The new id is one more than the id of the last entry in
                                        // the file. For example, three entries with the last id
                                        // "7" give id 8, stored at slot 3, the spare slot the
                                        // array was sized for.
                                        Integer id = Integer.parseInt(myViewTreeDetails[serviceListFile.size() - 1].getId()) + 1;
                                        myViewData.setId(id.toString());
                                        myViewData.setType("1");
                                        myViewData.setName(service);
                                        myViewData.setParentId(parentID);
                                        String servicetypeid = "";
                                        if (serviceDisplayNameServiceDetailsMap.containsKey(dragItem)) {
                                            servicetypeid = serviceDisplayNameServiceDetailsMap.get(dragItem).getServiceId();
                                        }
                                        myViewData.setServiceId(servicetypeid);
                                        myViewData.setOrder("1");
                                        index=serviceListFile.size();
                                        myViewTreeDetails[index] = myViewData;
                                        // The entry is sent only when the dragged name resolves to
                                        // a service id, so unknown names are not saved.
                                        if(!servicetypeid.equals("")){
                                        APIController.setMyViewServiceDetails(user.getUserId(), myViewTreeDetails, thisitem, drag_Item);
                                        }
                                        break;
                                    } else if (parent.get("name").equals(thisitem.getValue())) {
                                        Integer id = Integer.parseInt(myViewTreeDetails[serviceListFile.size() - 1].getId()) + 1;                                     //+1 in index
                                        myViewData.setId(id.toString());
                                        myViewData.setType("1");
                                        myViewData.setName(service);
                                        myViewData.setParentId(pid);
                                        String servicetypeid = "";
                                        if (serviceDisplayNameServiceDetailsMap.containsKey(dragItem)) {
                                            servicetypeid = serviceDisplayNameServiceDetailsMap.get(dragItem).getServiceId();
                                        }
                                        myViewData.setServiceId(servicetypeid);
                                        myViewData.setOrder("1");
                                        index = serviceListFile.size();
                                        myViewTreeDetails[index] = myViewData;
                                        if(!servicetypeid.equals("")){
                                        APIController.setMyViewServiceDetails(user.getUserId(), myViewTreeDetails, thisitem, drag_Item);
                                        }
                                        break;
                                    }
                                }
                            } else {                                                                                                                                     //when the My View file has no entries.
                                MyViewTreeDetails myViewData = new MyViewTreeDetails();
                                myViewData.setId("1");
                                myViewData.setName(service);
                                myViewData.setParentId("0");
                                String servicetypeid = "";
                                if (serviceDisplayNameServiceDetailsMap.containsKey(dragItem)) {
                                    servicetypeid = serviceDisplayNameServiceDetailsMap.get(dragItem).getServiceId();
                                }
                                myViewData.setServiceId(servicetypeid);
                                myViewData.setOrder("1");
                                myViewData.setType("1");
                                index = serviceListFile.size();
                                myViewTreeDetails[index] = myViewData;
                                if(!servicetypeid.equals("")){
                                APIController.setMyViewServiceDetails(user.getUserId(), myViewTreeDetails, thisitem, drag_Item);
                                }
                             }
                            // For a rearranging drag, the source entry is removed and the handler
                            // returns here, so the selection and layout restore at the end of this
                            // handler do not run.
                            if(myTreeViewRearrange_flag)
                            {
                                removeServiceFromMyView();
                                myTreeViewRearrange_flag=false;
                                return;
                            }
                        }
                        else
                        {
                            // Both flags show servdup_label, a duplicate alone shows serv_dup_lb,
                            // and a service target alone shows cis_label. The tree is rebuilt only
                            // when anim_fag is clear.
                            if(stop_flag && serv_flag)
                            {
                                messageDialog(error_label.getText(), servdup_label.getText(), "", primaryStage);
                                if(!anim_fag)
                                {
                                    TreeView<String> treeViewtemp = getLoadingTree(myviewroot.getValue());
                                    if(treeview_vbox.getChildren().size()>0)
                                        treeview_vbox.getChildren().clear();
                                    treeview_vbox.getChildren().add(treeViewtemp);
                                    createServiceTreeForMyView(user.getUserName());
                                    myTreeViewRearrange_flag=false;
                                }
                            }
                            else if(stop_flag){
                                messageDialog(error_label.getText(), serv_dup_lb.getText(), "", primaryStage);
                                if(!anim_fag)
                                {
                                    TreeView<String> treeViewtemp = getLoadingTree(myviewroot.getValue());
                                    if(treeview_vbox.getChildren().size()>0)
                                        treeview_vbox.getChildren().clear();
                                    treeview_vbox.getChildren().add(treeViewtemp);
                                    createServiceTreeForMyView(user.getUserName());
                                    myTreeViewRearrange_flag=false;
                                }
                            }
                            else if(serv_flag){
                                messageDialog(error_label.getText(), cis_label.getText(), "", primaryStage);
                                if(!anim_fag)
                                {
                                    TreeView<String> treeViewtemp = getLoadingTree(myviewroot.getValue());
                                    if(treeview_vbox.getChildren().size()>0)
                                        treeview_vbox.getChildren().clear();
                                    treeview_vbox.getChildren().add(treeViewtemp);
                                    createServiceTreeForMyView(user.getUserName());
                                    myTreeViewRearrange_flag=false;
                                }
                            }
                        }
                        // The target is reselected, and the real tree replaces the loading view.
                        myviewtreeView.getSelectionModel().select(thisitem);
                        mvd.getChildren().clear();
                        mvd.setTop(animButton_2);
                        mvd.setCenter(myviewtreeView);
                    });
                }
                    
                else                                                                                                                                //For Multiple Service call
                {
                    if(multipledndThread!=null && multipledndThread.isAlive())
                    {
                        multipledndThread.interrupt();
                    }
                    
                    // Because the hover handler moved the selection, this is the drop target.
                    thisitem = myviewtreeView.getSelectionModel().getSelectedItem();
                    pid = null;
                    PAMApplication.parent_id = null;
                    stop_flag = false;
                    serv_flag = false;
                    if(!parentmap.isEmpty())
                        parentmap.clear();
                    getParentChild(thisitem);
                    tempLoadertree = getLoadingTree(myviewroot.getValue());
                    mvd.getChildren().clear();
                    mvd.setTop(animButton_2);
                    mvd.setCenter(tempLoadertree);
                    tempLoadertree.setPrefWidth(300);
                    Task<Void> multipledndtask = new Task<Void>(){
                     @Override
                     protected Void call() throws Exception {
                         String temp_value = thisitem.getValue();
                         if (!(temp_value.equals(myviewroot.getValue()))) {  
                            pid = PAMApplication.parent_id;
                            for (int e = 0; e < myviewarray.size(); e++) {
                                if (pid.equals(myviewarray.get(e).getId()) && (temp_value.equals(myviewarray.get(e).getName())) && myviewarray.get(e).getType().equals("1")) {
                                    serv_flag = true;
                                    break;
                                }
                            }
                        }
                        // Dropping onto a service empties dragItems, so the success handler takes
                        // the error path.
                        if(serv_flag){
                           dragItems.clear();
                        }
                        // Each dragged name is checked for a duplicate under the target parent, or
                        // under "0" at the root, and duplicates are dropped from dragItems.
                        if (!serv_flag){ 
                            for (int i = 0; i < dragItems.size(); i++) {
                                stop_flag = false;
                                serv_flag = false;
                               if (myviewarray != null && !(myviewarray.isEmpty()) && !serv_flag && !dragItems.isEmpty()) {
                                                if (!(temp_value.equals(myviewroot.getValue()))) {
                                                    for (int e = 0; e < myviewarray.size(); e++) {
                                                        if (dragItems.get(i).equals(myviewarray.get(e).getName()) && (myviewarray.get(e).getParentId().equals(pid))) {
                                                          stop_flag = true;
                                                          dragItems.remove(i--);
                                                          break;
                                                        }
                                                    }
                                                } else{// root element
                                                    for (int e = 0; e < myviewarray.size(); e++) {
                                                        if (dragItems.get(i).equals(myviewarray.get(e).getName()) && (myviewarray.get(e).getParentId().equals("0"))) {
                                                            stop_flag = true;
                                                            dragItems.remove(i--);
                                                            break;
                                                        }
                                                    }
                                                }
                                                // call() runs off the FX thread, so each dialog is
                                                // posted with Platform.runLater.
                                                if (stop_flag && serv_flag) {
                                                    Platform.runLater(() ->messageDialog(error_label.getText(), servdup_label.getText(), "", primaryStage));
                                                } else if (stop_flag) {
                                                    Platform.runLater(() ->messageDialog(error_label.getText(), serv_dup_lb.getText(), "", primaryStage));
                                                }

                                            }
                                        }                            
                        }
                         return null;
                         }
                    };
                        
                    sysOut("Testing runLater");
                multipledndThread = new LoaderThread(multipledndtask);
                multipledndThread.start();
                // A failed check shows a toast, and the view is not restored here.
                multipledndtask.setOnFailed(e -> makeToast(primaryStage, "Failure saving Myview"));
                multipledndtask.setOnSucceeded((e)->{
                    sysOut("In multipledndtask.setOnSucceeded");
                    // Saving needs at least one remaining name and a target that is not a service.
                    if (!(dragItems.isEmpty()) && !serv_flag) {
                            JSONArray serviceListFile = readMyViewFile(user.getUserName());
                            // The array holds the file's entries followed by one slot per
                            // remaining dragged name. For example, 4 entries and 2 names give
                            // length 6, and the new entries go to slots 4 and 5.
                            MyViewTreeDetails[] myViewTreeDetails = new MyViewTreeDetails[(serviceListFile.size() + dragItems.size())];
                            for (int m = 0; m < serviceListFile.size(); m++) {
                                MyViewTreeDetails mv = new MyViewTreeDetails();
                                JSONObject obj = (JSONObject) serviceListFile.get(m);
                                mv.setId(obj.get("id").toString());
                                mv.setName(obj.get("name").toString());
                                mv.setType(obj.get("type").toString());
                                mv.setServiceId(obj.get("serviceId").toString());
                                mv.setParentId(obj.get("parentId").toString());
                                mv.setOrder(obj.get("order").toString());
                                myViewTreeDetails[m] = mv;
                            }
                            List<String> thisitem_child = new ArrayList<String>();
                            for (int i = 0; i < dragItems.size(); i++) {
                                JSONArray data = new JSONArray();
                                JSONArray groups = new JSONArray();
                                JSONArray serviceDetails = new JSONArray();
                                JSONObject newdrag = new JSONObject();
                                JSONObject jsonArrayelm = new JSONObject();
                                String service = dragItems.get(i);
                                thisitem_child.add(service);
                                if (serviceListFile != null && !serviceListFile.isEmpty()) {
                                    for (int l = 0; l < serviceListFile.size(); l++) {
                                        MyViewTreeDetails myViewData = new MyViewTreeDetails();
                                        JSONObject parent = (JSONObject) serviceListFile.get(l);
                                        if (thisitem.getValue().equals(myviewroot.getValue())) {
                                            String parentID = "0";
                                            index = serviceListFile.size() - 1;
                                            // Ids continue from the last file entry, one per
                                            // dragged name. With a last id of "10", names at i = 0
                                            // and i = 1 get 11 and 12.
                                            Integer id = Integer.parseInt(myViewTreeDetails[index].getId()) + i + 1;
                                            myViewData.setId(id.toString());
                                            myViewData.setType("1");
                                            myViewData.setName(service);
                                            myViewData.setServiceId(service);
                                            myViewData.setParentId(parentID);
                                            String servicetypeid = "";
                                            if (serviceDisplayNameServiceDetailsMap.containsKey(service)&&serviceDisplayNameServiceDetailsMap.get(service).getAccessType()==1) {
                                                servicetypeid = serviceDisplayNameServiceDetailsMap.get(service).getServiceId();
                                            }
                                            myViewData.setServiceId(servicetypeid);
                                            myViewData.setOrder("1");
                                            index = serviceListFile.size();
                                            myViewTreeDetails[index + i] = myViewData;
                                            break;
                                        } else if (parent.get("name").equals(thisitem.getValue())) {
                                            String parentID = (String) parent.get("id");
                                            index = serviceListFile.size() - 1;
                                            Integer id = Integer.parseInt(myViewTreeDetails[index].getId()) + i + 1;
                                            myViewData.setId(id.toString());
                                            myViewData.setType("1");
                                            myViewData.setName(service);
                                            myViewData.setParentId(pid);
                                            String servicetypeid = "";
                                            if (serviceDisplayNameServiceDetailsMap.containsKey(dragItems.get(i))) {
                                                servicetypeid = serviceDisplayNameServiceDetailsMap.get(dragItems.get(i)).getServiceId();
                                            }
                                            myViewData.setServiceId(servicetypeid);
                                            myViewData.setOrder("1");
                                            index = serviceListFile.size();
                                            // A name with no known service id leaves its slot
                                            // null, and the array is still sent whole below.
                                            if (!servicetypeid.equals("")) {
                                                myViewTreeDetails[index + i] = myViewData;
                                            }
                                            break;
                                        }

                                    }
                                } else {
                                 JSONArray jsonArray2 = new JSONArray();
                                 MyViewTreeDetails myViewData = new MyViewTreeDetails();
                                // On an empty file, index is 0 here, because it is reset when the
                                // drop starts and set to the file size (0) on each pass. Ids
                                // therefore run 1, 2, 3 for the dragged names in order.
                                Integer id = index + i + 1;
                                myViewData.setId(id.toString());
                                myViewData.setType("1");
                                myViewData.setName(service);
                                myViewData.setParentId("0");
                                String servicetypeid = "";
                                if (serviceDisplayNameServiceDetailsMap.containsKey(dragItems.get(i))) {
                                    servicetypeid = serviceDisplayNameServiceDetailsMap.get(dragItems.get(i)).getServiceId();
                                }
                                myViewData.setServiceId(servicetypeid);
                                myViewData.setOrder("1");
                                index = serviceListFile.size();
                                if (!servicetypeid.equals("")) {
                                    myViewTreeDetails[index + i] = myViewData;
                                }
                            }
                            }
                            // This is saved once, after all names are placed. thisitem_child lists
                            // every remaining dragged name, including names whose slot stayed
                            // null.
                            APIController.setMyViewServiceDetailsArray(user.getUserId(), myViewTreeDetails, thisitem, thisitem_child);
                            if(myTreeViewRearrange_flag)
                            {
                                removeServiceFromMyView();
                                myTreeViewRearrange_flag = false;
                                return;
                            }
                            myviewtreeView.getSelectionModel().select(thisitem);

                        }
                            else{
                                if (stop_flag && serv_flag) {
                                    messageDialog(error_label.getText(), servdup_label.getText(), "", primaryStage);
                                    if (!anim_fag) {
                                        TreeView<String> treeViewtemp = getLoadingTree(myviewroot.getValue());
                                        if (treeview_vbox.getChildren().size() > 0) {
                                            treeview_vbox.getChildren().clear();
                                        }
                                        treeview_vbox.getChildren().add(treeViewtemp);
                                        createServiceTreeForMyView(user.getUserName());
                                        myTreeViewRearrange_flag = false;
                                     }
                                } else if (stop_flag) {
                                    messageDialog(error_label.getText(), serv_dup_lb.getText(), "", primaryStage);
                                    if (!anim_fag) {
                                        TreeView<String> treeViewtemp = getLoadingTree(myviewroot.getValue());
                                        if (treeview_vbox.getChildren().size() > 0) {
                                            treeview_vbox.getChildren().clear();
                                        }
                                        treeview_vbox.getChildren().add(treeViewtemp);
                                        createServiceTreeForMyView(user.getUserName());
                                        myTreeViewRearrange_flag = false;
                                    }
                                } else if (serv_flag) {
                                    messageDialog(error_label.getText(), cis_label.getText(), "", primaryStage);
                                    if (!anim_fag) {
                                        TreeView<String> treeViewtemp = getLoadingTree(myviewroot.getValue());
                                        if (treeview_vbox.getChildren().size() > 0) {
                                            treeview_vbox.getChildren().clear();
                                        }
                                        treeview_vbox.getChildren().add(treeViewtemp);
                                        createServiceTreeForMyView(user.getUserName());
                                        myTreeViewRearrange_flag = false;
                                    }
                                }
                        }
                      // The real tree returns in both the save and the error outcomes, but not
                      // after a rearranging save, which has already returned.
                      mvd.getChildren().clear();
                      mvd.setTop(animButton_2);
                      mvd.setCenter(myviewtreeView);
                });
                }
            }
        });
        // This runs once per cell creation, before the cell ever calls updateItem.
        System.out.println("MyView TreeLoading Update Complete:"+LocalTime.now());
        return treeCell;
    }

    /**
     * Exceptions are logged here rather than propagated out of the event handler.
     */
    private static void myViewTreeMouseClicked(MouseEvent event) {
        try {
            handleMyViewtreeViewMouseClicked(event);
        } catch (Exception excp) {
            LOGGER.info("In PAMApplication : IN createServiceTreeForMyView method Exception: " + excp.getMessage());
        }
    }

    /**
     * The service name is taken from the current header label text.
     */
    private static void overviewPanelMouseClicked(MouseEvent event) {
        try {
            String serviceDisplayName = header_label_tab.getText();

            handleViewDetailEvent(serviceDisplayName, 1);
        } catch (Exception e) {
            LOGGER.info("In PAMApplication : IN handleViewDetailEvent : " + e.getMessage());
        }
    }

    /**
     * While anim_fag is false, leftfinal is kept between an eighth and a half of the primary
     * screen width, and top may take at most half the screen less the current leftfinal width. For
     * example, on a 1920-pixel screen with leftfinal at 300, leftfinal is held between 240 and 960
     * and top's maximum is 660. While anim_fag is true, leftfinal's maximum becomes the full
     * screen width so an animation can widen it. The measured width goes to leftfinalwidth or
     * leftfinalmaxzwidth depending on isMaximized.
     */
    private static void dashboardWidthChanged(ObservableValue observable, Number oldValue, Number newValue) {
        if (anim_fag != true) {
            top.setMaxWidth(Screen.getPrimary().getBounds().getWidth() / 2 - leftfinal.getWidth());

            top.setMinWidth(primaryStage.getWidth() - leftfinal.getWidth());

            if (isMaximized != true) {
                leftfinal.setMaxWidth(Screen.getPrimary().getBounds().getWidth() / 2);
                leftfinal.setMinWidth(Screen.getPrimary().getBounds().getWidth() / 8);
                leftfinalwidth = leftfinal.getWidth();
                System.out.println("Left Final Minimized Width" + leftfinalwidth);
            } else {
                leftfinal.setMaxWidth(Screen.getPrimary().getBounds().getWidth() / 2);
                leftfinal.setMinWidth(Screen.getPrimary().getBounds().getWidth() / 8);
                leftfinalmaxzwidth = leftfinal.getWidth();
                System.out.println("Left Final Maximized Width" + leftfinalmaxzwidth);
            }

        } else {

            leftfinal.setMaxWidth(Screen.getPrimary().getBounds().getWidth());
            leftfinal.setMinWidth(Screen.getPrimary().getBounds().getWidth() / 8);

        }

        reArrangeTabContent();

        // A second reArrangeTabContent pass runs once for each time minmaxflag is set. The flag is
        // cleared before that call.
        if (minmaxflag) {
            minmaxflag = false;
            reArrangeTabContent();

        }
    }

    private static void dashboardMouseClicked(MouseEvent event) {
        try {
            String serviceDisplayName = header_label_tab.getText();

            handleViewDetailEvent(serviceDisplayName, 1);
        } catch (Exception e) {
            LOGGER.info("In PAMApplication : IN handleViewDetailEvent : " + e.getMessage());
        }
    }

    /**
     * This returns the username and password text only for the login button; every other button
     * yields null.
     */
    private static Pair loginResultConverter(ButtonType loginButtonType, TextField usernameField, PasswordField passwordField, ButtonType dialogButton) {
        if (dialogButton == loginButtonType) {
            return new Pair<>(usernameField.getText(), passwordField.getText());
        }
        return null;
    }

    private static void usernameChanged(Node loginButton, javafx.beans.value.ObservableValue observable, String oldValue, String newValue) {
        // The text is trimmed, so a whitespace-only username keeps the login button disabled.
        loginButton.setDisable(newValue.trim().isEmpty());
    }

    private static void toastStarted(int toastDelay, int fadeOutDelay, Stage toastStage,
            ActionEvent ae) {
        // The delay runs on a new thread so the caller is not blocked for toastDelay ms. If the
        // sleep is interrupted, the error is logged and the fade still starts.
        new Thread(() -> {
            try {
                Thread.sleep(toastDelay);
            } catch (Exception e) {
                LOGGER.info("In PAMApplication : IN maketoast method Exception: " + e.getMessage());
            }
            Timeline fadeOutTimeline = new Timeline();
            // The fade takes the root to opacity 0 over fadeOutDelay ms, and the stage is closed
            // when the fade finishes.
            KeyFrame fadeOutKey1 = new KeyFrame(Duration.millis(fadeOutDelay),
                    new KeyValue(toastStage.getScene().getRoot().opacityProperty(), 0));
            fadeOutTimeline.getKeyFrames().add(fadeOutKey1);
            fadeOutTimeline.setOnFinished((finishedEvent) -> {
                closeToast(toastStage, finishedEvent);
            });
            fadeOutTimeline.play();
        }).start();
    }

    private static void closeToast(Stage toastStage, ActionEvent aeb) {
        toastStage.close();
    }

    /**
     * This opens a tab for the option's id, then closes the alert stage.
     */
    private static void oracleQaAction(String serviceDisplayName, RdpOption list, ActionEvent e) {
        addTab(serviceDisplayName, list.getId());
        stage_alert.close();
    }

    /**
     * Handles a mouse event on the popup tree and passes the selected
     * service display name on to handleMouseEvent.
     */
    private static void popupMouseEvent(double getScreenX, double getScreenY,
            MouseEvent event) {
        // Only clicks on text or on a tree cell with text proceed; clicks on empty space are
        // ignored. The name comes from the popup tree's selection, and any failure there is
        // logged.
        Node node = event.getPickResult().getIntersectedNode();
        String serviceDisplayName = "";
        if (node instanceof Text || ((node instanceof TreeCell) && (((TreeCell) node).getText() != null) && (treeView.getSelectionModel().getSelectedItem() != null))) {
            try {
                serviceDisplayName = treeViewForPopup.getSelectionModel().getSelectedItem().getValue();
                handleMouseEvent(event, serviceDisplayName, getScreenX, getScreenY, serviceDisplayName);
            } catch (Exception e) {
                LOGGER.info("In PAMApplication : IN addtreeiten to popup method Exception: " + e.getMessage());
            }
        }
    }

    /**
     * The cell shows the item as given. If the item is not a key of tagPropMap, it is matched
     * case-insensitively against the map values and replaced by that key. When several values
     * match, the last one iterated wins. The tooltip and the serviceDisplayNameCellMap entry both
     * use the resolved key.
     */
    private static TreeCell createPopupCell(TreeView item) {

        TreeCell<String> treeCell = new TreeCell<String>() {

            @Override
            protected void updateItem(String item, boolean empty) {
                boolean setActiveFlag = false;
                super.updateItem(item, empty);
                setAlignment(Pos.CENTER_LEFT);
                // Cells are reused, so empty cells must clear the text and graphic left by a
                // previous item.
                if (item == null || empty) {
                    setText("");
                    setGraphic(null);
                } else {
                    TreeItem<String> treeItem = null;
                    String tagName = "";
                    Node rootIcon = null;
                    try {

                        tagName = item;
                        if (!tagPropMap.containsKey(item)) {
                            Iterator<Map.Entry<String, String>> it = tagPropMap.entrySet().iterator(); //iterate through the map and find the file name
                            while (it.hasNext()) {
                                Map.Entry<String, String> map = it.next();
                                if (map.getValue().equalsIgnoreCase(item)) {
                                    item = map.getKey(); // get tag name using the file name
                                }
                            }
                        }
                        if (serviceDisplayNameServiceDetailsMap.containsKey(item) && serviceDisplayNameServiceDetailsMap.get(item).getServiceType().contains("SSH") && setActiveFlag != true) {

                            for (Map.Entry<Tab, ServiceStage> entry : tabServiceStageMap.entrySet()) {
                                if (entry.getValue().getServiceDetails() != null && item.equals(entry.getValue().getServiceDetails().getServiceDisplayName())) {
                                    setActiveFlag = false;
                                    break;
                                }
                            }
                        } else if (serviceDisplayNameServiceDetailsMap.containsKey(item) && serviceDisplayNameServiceDetailsMap.get(item).getServiceType().contains("Windows") && setActiveFlag != true) {

                            for (Map.Entry<Tab, ServiceStage> entry : tabServiceStageMap.entrySet()) {
                                if (entry.getValue().getServiceDetails() != null && item.equals(entry.getValue().getServiceDetails().getServiceDisplayName())) {
                                    setActiveFlag = false;
                                    break;
                                }
                            }
                        }

                    } catch (Exception e) {
                        LOGGER.info("file not found exception=" + (e.getMessage()));
                    }
                    setText(tagName);
                    Tooltip t = new Tooltip(item);// tooltip shows the instance/service name
                    setTooltip(t);
                }
                // A reused cell overwrites the map entry for its item, so the map holds the most
                // recent cell for each name.
                if (item != null) {
                    serviceDisplayNameCellMap.put(item, this);
                }
            }
        };
        // The cell tracks treeView's width less 5 pixels.
        treeCell.prefWidthProperty().bind(treeView.widthProperty().subtract(5));
        return treeCell;
    }

    /**
     * Unlike treeViewMouseClicked, exceptions from handleMouseClicked propagate to the caller.
     */
    private static void treeMouseClicked(MouseEvent event) {
        handleMouseClicked(event);
    }

    private static void treeViewMouseClicked(MouseEvent event) {
        try {
            handleMouseClicked(event);
        } catch (Exception e) {
            LOGGER.info("In PAMApplication : getTreeView Exception: " + e.getMessage());
        }
    }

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
		        				if(entry.getValue().getServiceDetails() != null && item.equals(entry.getValue().getServiceDetails().getServiceDisplayName())) {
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
	            					if(entry.getValue().getServiceDetails() != null && item.equals(entry.getValue().getServiceDetails().getServiceDisplayName())) {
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

    //Listener method for application search text field
    private static void handleSearchTextChange(ObservableValue changeval, String oldText, String newText) {
        // Nothing below runs until svdmapflag is true, so text typed before then never triggers a
        // search.
        if (svdmapflag) {
            // The trimmed texts are compared, so an edit that only adds or removes surrounding
            // spaces, such as "abc" to "abc ", starts no search; a true htsflag also skips it.
            if (!htsflag && !oldText.trim().equals(newText.trim())) {
                // Text shorter than 2 characters is searched as empty text.
                if (newText.length() < 2)
                    newText = "";
                if (oldText.length() < 2) {}
                // This compares the untrimmed old text with the possibly emptied new text, so
                // deleting "ab" down to "a" still searches, with "".
                if (!oldText.equals(newText)) { //Search text is changed
                    // Each tab flag is tested on its own, so every flag that is true gets its own
                    // search; at startup only df_flag is true.
                    if (df_flag) {
                        if (isTreeviewActive && !isRaiseQueryTreeView) { //Default view tree view
                            try {
                                // A running tree search thread is interrupted before the new search
                                // starts; an exception here is only logged and the new search
                                // still runs.
                                if (srchTreeviewTaskTreeviewThread != null &&
                                        srchTreeviewTaskTreeviewThread.isAlive()) {
                                    srchTreeviewTaskTreeviewThread.interrupt();
                                }
                            } catch (Exception e) {
                                LOGGER.info("In PAMApplication : textfield ChangeListner method :" + e.getMessage());
                            }
                            getDefSrchView(newText);
                        } else if (!isTreeviewActive && !isRaiseQueryTreeView) { //Default view table view
                            try {
                                searchForTable(newText, defaultView, treeView);
                            } catch (Exception e) {
                                LOGGER.info("In PAMApplication : textfield ChangeListner method :" + e.getMessage());
                            }
                        } else if (isRaiseQueryTreeView) { //Raise Query in Default View tab
                            try {
                                if (srchTreeviewTaskTreeviewThread != null &&
                                        srchTreeviewTaskTreeviewThread.isAlive())
                                    srchTreeviewTaskTreeviewThread.interrupt();
                                getRRSearch(newText);
                            } catch (Exception e) {
                                LOGGER.info("In PAMApplication : textfield ChangeListner method :" + e.getMessage());
                            }
                        }
                    }
                    if (rc_flag) {
                        if (isTreeviewActive) {
                            // The tree search gets both old and new text, while the table search
                            // only gets the new text.
                            getRecenConTreeView(oldText, newText, 1);
                            // primaryScreenBounds must be set before any search reaches this line,
                            // because this call is outside the try block; a 1080 px screen gives a
                            // height of 1070.
                            recontreeView.setPrefHeight(primaryScreenBounds.getHeight() - (double) 10);
                        } else {
                            try {
                                searchForTable(newText, reconView, recontreeView);
                            } catch (Exception e) {
                                LOGGER.info("In PAMApplication : textfield ChangeListner method :" + e.getMessage());
                            }
                        }
                    }
                    if (mv_flag) {
                        if (isTreeviewActive) {
                            getMyViewTreeView(oldText, newText, 1);
                            myviewtreeView.setPrefHeight(primaryScreenBounds.getHeight() - (double) 10);
                            // The My View tree was rebuilt from the new text, so it is marked
                            // updated.
                            isMyViewUpdated = true;
                        } else {
                            // Records that My View was searched in table mode.
                            myviewsearch = true;
                            try {
                                searchForTable(newText, myView, myviewtreeView);
                            } catch (Exception e) {
                                LOGGER.info("In PAMApplication : textfield ChangeListner method :" + e.getMessage());
                            }
                        }
                    }
                    if (fv_flag) {
                        if (isTreeviewActive) {
                            //Favorites View tree view selected
                            getFavouriteTreeView(oldText, newText, 1);
                            favouritestreeView.setPrefHeight(primaryScreenBounds.getHeight() - (double) 10);
                            // The Favourites tree was rebuilt from the new text, so it is marked
                            // updated.
                            isFavUpdated = true;
                        } else {
                            //Favorites View table view selected
                            try {
                                try {
                                    searchForTable(newText, favouritesView, favouritestreeView);
                                } catch (Exception e) {
                                    LOGGER.info("In PAMApplication : textfield ChangeListner method :" + e.getMessage());
                                }
                            } catch (Exception ee) {
                                LOGGER.info("In PAMApplication : searchForTable method call Exception: " + ee.getMessage());
                            }
                        }
                    }
                }
            } else if (!htsflag) {
                htsflag = false;
            }
        }
    }

    //Listener method for left arrow button in Tab Pane
    //------------------start---------------------//
    private static void handleLeftClick(MouseEvent e) {
        // Left navigation runs for any index other than 0, including -1 when no tab is selected.
        int current_index = tabPane.getSelectionModel().selectedIndexProperty().getValue();
        if (current_index != 0) { //If the selected tab is not the first tab
            handleLeftNavigation(e);
        }
    }
    //------------------end---------------------//

    //Listener method for right arrow button in Tab Pane
    //----------------- start ------------------//
    private static void handleRightClick(MouseEvent e) {
        int current_index = tabPane.getSelectionModel().selectedIndexProperty().getValue();
        // The selected index is always below the tab count, so with 3 tabs, index 2 still passes
        // and right navigation is called.
        int max_index = tabPane.getTabs().size();
        if (current_index < max_index) { //Check the current index against the tab count
            handleRightNavigation(e);
        }
    }
// ----------------end--------------------------//

    // Listener method for Login form
    //to handle build-in close button click
    //----------------- start  --------------------//
    private static void handleLoginWindowClose(WindowEvent event) {
        //Kill the processes of open tabs
        PAMApplicationHelper.killTabProcesses(null, "");
        // Tab processes are killed before the JVM exits. Here they get an empty message, while the
        // Exit button passes a logout message.
        System.exit(0);
    }
//---------------------end---------------------------//

    //Listener method for maximize button in login form : mouse exited
    //--------------------start--------------------//
    private static void onMaxButtonMouseExited(MouseEvent e) {
        btnMaxLoginPage.setStyle("-fx-background-color: transparent;-fx-cursor: hand;");
    }
//---------------------------end------------------------//

    //Listener method for maximize button in login form : mouse entered
    //--------------------start--------------------//
    private static void onMaxButtonMouseEntered(MouseEvent e) {
        btnMaxLoginPage.setStyle("-fx-background-color:#a8a8a8;-fx-cursor: hand;");
    }
//--------------------------end-------------------//

    //Listener method for minimize button in login form : mouse exited
    //--------------------start--------------------//
    private static void onMinButtonMouseExited(MouseEvent e) {
        btnMinLoginPage.setStyle("-fx-background-color: transparent;-fx-cursor: hand;");
    }
//-------------------end----------------------//

    //Listener method for minimize button in login form : mouse entered
    //--------------------start--------------------//
    private static void onMinButtonMouseEntered(MouseEvent e) {
        btnMinLoginPage.setStyle("-fx-background-color:#a8a8a8;-fx-cursor: hand;");
    }
//--------------------end------------------------//

    //Listener method for minimize button in login form : Onclick
    //--------------------start--------------------//
    private static void onMinButtonClicked(ActionEvent e) {
        sysOut("btnMinLoginPage clicked");
        ((Stage) ((Button) e.getSource()).getScene().getWindow()).setIconified(true);
    }
// -------------------end----------------------------//

    //Listener method for maximize button in login form : Onclick
    //--------------------start--------------------//
    private static void onMaxButtonClicked(ActionEvent e) {
        customMaximizedAndMinimized();
    }
//-----------------------end----------------------//

    //Listener method for close button in login form : mouse hover exit
    //--------------------start--------------------//
    private static void onCloseButtonMouseExited(MouseEvent e) {
        btnCloseLoginPage.setStyle("-fx-background-color: transparent;-fx-cursor: hand;");
    }
//--------------------end-----------------------//

    //Listener method for close button in login form : mouse hover entered
    //--------------------start--------------------//
    private static void onCloseButtonMouseEntered(MouseEvent e) {
        btnCloseLoginPage.setStyle("-fx-background-color:#f90921;-fx-cursor: hand;");
    }
//--------------------end-----------------------//

    //Listener method to handle push button click
    //push button listener method        [ EXIT ]
    private static void onLogoutAndExit(ActionEvent e) {
        // Tag properties are saved first, because System.exit below ends the JVM and no later step
        // could run.
        PAMApplicationHelper.saveTagProps();
        PAMApplicationHelper.killTabProcesses(null, "Service session logout on application closed");
        // The stage is closed before exiting, so the window goes away even though exit follows.
        primaryStage.close();
        System.exit(0);
    }
//-------------------end---------------------------//

    //Listener method for login button in login form : mouse hover effect
    //-----------------region-----------------------//
    private static void onLoginButtonHover(MouseEvent e) {
        loginButton.setStyle(
                "-fx-background-color: #e5333a;-fx-text-fill: white;-fx-cursor: hand;"
        );
    }

    //Listener method for login button in login form : in normal state
    private static void onLoginButtonNormal(MouseEvent e) {
        loginButton.setStyle(
                "-fx-background-color: red;" +
                        " -fx-text-fill: white;" +
                        "-fx-outer-border:white;" +
                        " -fx-border-width: 3px;" +
                        "-fx-cursor: hand;"
        );
    }

    //Listener method for login button in login form : during key release
    private static void onLoginButtonKeyReleased(KeyEvent e) {
        loginButton.setStyle(
                "-fx-background-color: #e5333a;" +
                        "-fx-text-fill: white;-fx-cursor: " +
                        "hand;"
        );
    }

    //listener method for login button in the login form : onkey highliting effect
    private static void onLoginButtonKeyHighlight(KeyEvent e) {
        loginButton.setStyle(
                "-fx-background-color: red; " +
                        "-fx-text-fill: white;" +
                        "-fx-outer-border:white; " +
                        "-fx-border-width: 3px;-fx-cursor: hand;");
    }
//-------------------------end---------------------------//

	/**
	 * The thread of a tree or table loader. Interrupting it also cancels its task, so the task's
	 * succeeded handler never runs once the user has left its view.
	 */
	private static class LoaderThread extends Thread {
		private final Task<?> task;

		LoaderThread(Task<?> task) {
			super(task);
			this.task = task;
		}

		@Override
		public void interrupt() {
			task.cancel(false);
			super.interrupt();
		}
	}

    private static class RenameMenuTreeCell extends TextFieldTreeCell<String> {
        private ContextMenu menu;
        public RenameMenuTreeCell() {
            // DefaultStringConverter keeps the edited text as the item value without conversion.
            super(new DefaultStringConverter());
            menu = new ContextMenu();
            LOGGER.info("In PAMApplication : In RenameMenuTreeCell method");
        }

        @Override
        public void updateItem(String item, boolean empty) {
            super.updateItem(item, empty);
            // The context menu is only attached when the cell is not editing. Empty cells get it
            // too, and the same menu instance is reused on every update.
            if (!isEditing()) {
                sysOut("start update here");

                setContextMenu(menu);
            }
        }
    }
}
