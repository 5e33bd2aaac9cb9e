package com.jaldetra.ui;
import com.jaldetra.interfaces.ISceneChanger;
import com.jaldetra.model.DomainDetails;
import com.jaldetra.model.ServiceDetails;
import com.jaldetra.model.User;
import com.jaldetra.utils.Downloader;
import com.jaldetra.utils.Logger;
import com.jaldetra.utils.PAMApplicationHelper;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import javafx.application.Application;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.geometry.Rectangle2D;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.PasswordField;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Modality;
import javafx.stage.Screen;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.stage.WindowEvent;

/**
 * JavaFX entry point. All UI state lives in static fields shared by the handlers and static
 * helpers, so only one running instance per JVM is expected; pamapp points at it.
 */
public class PAMApplication extends Application{
	/**
	 * When true, switching views hides the expand-table and edit buttons.
	 */
	static Boolean overLayStageActive = false;
	static PAMApplication pamapp = null;
	private static Label unabletocon_label = new Label("Sorry,we are not able to connect to server,please try again later.");
	private static BorderPane borderPane = new BorderPane();
	private static Tab Dashboard;
	private static Stage primaryStage;
	public String main_prop_file="main.properties";
	/**
	 * Set while a search has changed the default tree; the default view button then rebuilds
	 * rootNode from root_temp and clears it.
	 */
	private static boolean df_srch_flag = false;
	private static Button btnExpandTableView;
	private static HBox treeview_hbox;
	public static Properties props;
	private static  Thread srchTreeviewTaskTreeviewThread;
	private static Scene scene;
	private static boolean anim_fag;
	private static BorderPane top_tab = new BorderPane();
	private static Button anim_button = new Button();
	private static BorderPane mv_bpane = new BorderPane();
	private static TreeView<String> myviewtreeView;
	private static VBox treeview_vbox, topControls;
	private static BorderPane mvd,mv_anim;
	private static BorderPane top = new BorderPane();
	private static BorderPane leftfinal = new BorderPane();
	private static BorderPane srch, menus;
	private static TextField userName = new TextField();
	private static PasswordField password = new PasswordField();
	private static TreeItem<String> rootNode = new TreeItem<String>("Services");
	private static Boolean fv_flag = false;
	private static Boolean rc_flag = false;
	private static Boolean df_flag = true;
	private static Boolean mv_flag = false;
	private static TreeItem<String> recenroot = new TreeItem<String>("Recent Connections");
	public static List<DomainDetails> domainList;
	private static List<ServiceDetails> serviceDetails = new ArrayList<ServiceDetails>();
	public static User user = null;
	private static TreeItem<String> myviewroot = new TreeItem<String>("My View");
	private static TreeItem<String> auto_logon_ti = new TreeItem<String>();
	public static TabPane tabPane;
	private static Boolean dnd_flag =false;
	private static VBox dashb_content;
	private static Button hideShowButton,btnMax;
	private static BorderPane root;
	private static boolean criticalflag=false;
	private static TreeItem<String> favouriteroot = new TreeItem<String>("Favourite Connections");
	private static TreeView<String> treeView;
	private static TreeView<String> recontreeView = new TreeView<String>();
	private static TreeView<String> favouritestreeView;
	public static final Logger LOGGER = new Logger();
	private static AnchorPane anchorPane = new AnchorPane();
	public static Stage loginStage = null;
	public static Properties PAMProps;
	public static Rectangle2D primaryScreenBounds = null;
	private static TextField textField = null;
	private static Boolean loggedByCMD = false;
	private static boolean isTreeviewActive=true;
	public static Map<String, Image> appIcons = new HashMap<>();
	private static Tab defaultView = new Tab();
	private static Tab myView = new Tab();
	private static Tab reconView = new Tab();
	private static Tab favouritesView = new Tab();
	private static MenuItem language_GB;
	private static Label header_label = new Label("");
	private static Button animButton_2;
	private static Button mvbutton = new Button();
	private static Button rcbutton = new Button();
	private static Button fvbutton = new Button();
	private static Button dfbutton = new Button();
	public static Stage stage_alert = new Stage();
	private static boolean isMyViewUpdated = true;
	public static Label error_label = new Label("ERROR");
	private static Tooltip editButton_tooltip = new Tooltip("Edit My View");
	private static Button help = new Button("Help");
	private static Thread defaultViewThread;
	private static Thread favTreeViewThread;
	private static boolean myviewsearch = false;
	/**
	 * Must be set before SetLoginScene(false) runs, since that path calls it with no null check.
	 */
	static ISceneChanger m_sceneChanger = null;
	private static boolean isRaiseQueryTreeView = false;
	private static TreeItem<String> root_temp = new TreeItem<String>();
	private static Thread myviewTaskThread;
	private static boolean isFavUpdated = true;
	private static Button close;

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

			final Button analyser = new Button("Save");
			final TextField url=new TextField();
			url.setPromptText("Set URL to point to");
			url.setPrefWidth(350);
			analyser.setPrefHeight(10);
			analyser.getStylesheets().add(resourceOwner.getClass().getResource("/style.css").toExternalForm());
			url.setId("urlTextField");
			analyser.setId("commnButtonCSS");
			analyser.setOnAction(new EventHandler<ActionEvent>() {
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
					String urlEnteredByUser=urll;
					String url1=urlEnteredByUser+"/ARCOSCLIENTS/config.txt";
					new Downloader();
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

			bottom_bp.setRight(analyser);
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
		// search text and pauses the other views' loader threads before showing its own tree.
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
					myviewTaskThread.suspend();
				if(favTreeViewThread != null)
					favTreeViewThread.suspend();
				try{
					if(srchTreeviewTaskTreeviewThread != null)
					{
						if(srchTreeviewTaskTreeviewThread.isAlive())
						{
							srchTreeviewTaskTreeviewThread.suspend();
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
							srchTreeviewTaskTreeviewThread.suspend();
						}
					}
				}
				catch(Exception e) {
					LOGGER.info("In PAMApplication : textfield ChangeListner method :"+e.getMessage());
				}
				if(defaultViewThread != null)
					defaultViewThread.suspend();
				if(favTreeViewThread != null)
					favTreeViewThread.suspend();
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
							srchTreeviewTaskTreeviewThread.suspend();
						}
					}
				}
				catch(Exception e) {
					LOGGER.info("In PAMApplication : textfield ChangeListner method :"+e.getMessage());
				}
				if(myviewTaskThread != null)
					myviewTaskThread.suspend();
				if(defaultViewThread != null)
					defaultViewThread.suspend();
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
							srchTreeviewTaskTreeviewThread.suspend();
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

}
