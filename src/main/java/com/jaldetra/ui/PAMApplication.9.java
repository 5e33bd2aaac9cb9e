package com.jaldetra.ui;
import com.jaldetra.model.User;
import javafx.application.Application;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.PasswordField;
import javafx.scene.control.Tab;
import javafx.scene.control.TextField;
import javafx.scene.control.TitledPane;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.stage.Stage;
import org.json.simple.JSONObject;

/**
 * All controls and view state are static, so there is one shared UI per JVM, and static methods
 * such as changeLang can reach it without an instance.
 */
public class PAMApplication extends Application {

	
	/**
	 * Stays null until login assigns it; code that reads the display name depends on it being set.
	 */
	public static User user = null;

	private static Label pss_label = new Label();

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

	private static Label eowl_label = new Label("Error occured while login.");

	private static Label alrconerror_label = new Label();

	private static Label invserv_label = new Label();

	private static Label tagexists_label = new Label();

	private static Label login_label = new Label("User Name and Password both are required !");

	private static Label del_label = new Label();

	private static Label closetabs_label = new Label();
	
	private static Label conf_label = new Label();

	private static Label prefsuccess_label = new Label();

	private static Label suucessrr_label = new Label();
	
	private static Label ns_label = new Label();
	private static Label cdr_label = new Label();
	private static Label fis_label = new Label();

	private static Label rooterror_label = new Label();

	private static Label folexistserror_label = new Label();

	private static Label foldnameerror_label = new Label();
	private static Label foldsel_error = new Label();


	private static Label serverror_label = new Label();
	private static Label alerror_label2 = new Label();

	private static Label alerror_label1 = new Label();

	private static Label alfolder_label = new Label();

	private static Label warning_label = new Label();

	private static Label nsp_label = new Label();
	private static Label servdup_label = new Label();
	
	private static Label cis_label = new Label();

	private static Label fieldserror_label = new Label();
	private static Label icv_label = new Label();


	private static Label sww_label = new Label();
	private static Label success_label = new Label();
	private static Label passchange_label = new Label();
	private static Label inf_label = new Label("INFORMATION");

	private static Label  renterpasserror_label = new Label();

	private static TitledPane raise_req ;

	private static Tab Dashboard;
	private static Button about_us = new Button("About Us");
	private static TreeItem<String>  mvpopuproot= new TreeItem<String>();

	private static Button loginButton = new Button("Login");
	private static TextField userName =new TextField();
	private static PasswordField password = new PasswordField();
	private static TreeItem<String> rootNode = new TreeItem<String>("Services");
	/**
	 * These three flags record which view is selected. df_flag starts true, so the default view is
	 * assumed until another is chosen. changeLang reads them to decide which table to rebuild.
	 */
	private static Boolean fv_flag = false;
	private static Boolean rc_flag = false;
	private static Boolean df_flag = true;
	private static TreeItem<String> recenroot = new TreeItem<String>("Recent Connections");
	
	private static TreeItem<String>  myviewroot= new TreeItem<String>("My View");
	
	private static Menu fileMenu = new Menu();

	   
	private static TreeItem<String> favouriteroot = new TreeItem<String>("Favourite Connections");
	private static TreeView<String> treeView;
	private static TreeView<String> recontreeView = new TreeView<String>();
	private static TreeView<String> favouritestreeView;
	/**
	 * true while the tree form is shown. changeLang then skips the table rebuild, because the tree
	 * items pick up their new values directly.
	 */
	private static boolean isTreeviewActive = true;

	private static Tab defaultView = new Tab();
	private static Tab myView	= new Tab();
	private static Tab reconView = new Tab();
	private static Tab favouritesView = new Tab();
	
	private static TreeView<String> myviewtreeView;


	private static TitledPane overview =null;
	private static TitledPane preferences = null;

	private static MenuItem favourite_menuitem = new MenuItem("Mark as Favourite");
	private static MenuItem removeService = new MenuItem("Remove Service");
	
	private static MenuItem autoLogOn = new MenuItem();
	private static MenuItem autoUnLogOn = new MenuItem("Remove all services from Auto-Logon");

	private static MenuItem addToMyview = new MenuItem("Add to My View");
	private static MenuItem createFolderMyview = new MenuItem("Create Folder");

	private static Label oklabel = new Label("OK");



	private static Label lob_label;

	private static Label desc_4;
	private static Label desc_3;
	private static Label service_type = new Label();
	private static Label host_name =new Label();
	private static Label host_ip = new Label();
	private static Label user_name =new Label(  );
	private static Label domain= new Label();
	private static Label instance = new Label();
	private static Label desc_1;
	private static Label desc_2;

	private static  Label my_prefer;
	private static Label close_ses;
	private static Label open_ses;

	private static MenuItem logoutMenuItem = new MenuItem("Logout & Exit");
	private static MenuItem logoutCloseItem = new MenuItem("Logout");
	private static MenuItem change_password = new MenuItem("Change Password");

	private static Label view_pass ;

	private static Label view_on_label;
	private static Label icon_upload_label;
	private static Label rename_service_label;
	private static Label description_label;
	private static Label color_label;
	private static Label file_path_label;
	private static Label ver_code_label;
	private static Label vp_desc_label;
	private static TitledPane v_password;
	private static Label config_com;

	private static Label access_type_label;
	private static  Label rr_desc_label;

	private static Label ref_type_label;
	private static Label ref_det_label;
	private static Label rr_ver_code_label;
	private static Button submit;
	private static Button reset;

	private static Menu changeLang_menu = new Menu();
	private static Label addnewfolder_label = new Label();
	private static Button ok = new Button("Create");
	private static boolean arb_flag =false;
	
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
	
}
