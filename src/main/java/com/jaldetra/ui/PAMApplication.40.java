package com.jaldetra.ui;

import com.jaldetra.utils.Logger;
import com.jaldetra.utils.PAMApplicationHelper;
import javafx.application.Application;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.geometry.Rectangle2D;
import javafx.scene.control.Button;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TreeView;
import javafx.scene.control.cell.TextFieldTreeCell;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;
import javafx.util.converter.DefaultStringConverter;

public class PAMApplication extends Application {

    //Flag to check the search text have changed in main application or not
    private static boolean htsflag        = false;

    //Primary Stage object
    private static Stage primaryStage;

    //Login button
    private static Button loginButton = new Button("Login");

    //Tab related flags
    private static Boolean fv_flag = false;    //Favourites View tab flag
    private static Boolean rc_flag = false;    //Recent Connection View tab flag
    /**
     * Default View is the only tab searched until the flags change.
     */
    private static Boolean df_flag = true;     //Default View tab flag
    private static Boolean mv_flag = false;    //My View tab flag

    //Tab Pane
    public static TabPane tabPane;

    //Tree View
    private static TreeView<String> treeView;
    /**
     * Only the recent connections tree is created here. treeView, favouritestreeView and
     * myviewtreeView must be assigned before the search handler uses them.
     */
    private static TreeView<String> recontreeView = new TreeView();
    private static TreeView<String> favouritestreeView;

    //Logger handler
    public static final Logger LOGGER = new Logger();

    //Primary screen bounds
    public static Rectangle2D primaryScreenBounds = null;

    /*
     Tree view state for the views.
     If true the tree view is shown and if false the table view is shown.
    */
    private static boolean isTreeviewActive = true;

    private static Tab defaultView = new Tab();
    private static Tab myView = new Tab();
    private static Tab reconView = new Tab();
    private static Tab favouritesView = new Tab();

    //My View Tree View
    private static TreeView<String> myviewtreeView;

    private static boolean isMyViewUpdated = true;
    private static boolean myviewsearch    = false;

    //Buttons in Login Form
    public static Button btnCloseLoginPage = new Button();
    public static Button btnMaxLoginPage   = new Button();
    public static Button btnMinLoginPage   = new Button();

    //To determine, particular treeview contains Raise Query in tab change
    private static boolean isRaiseQueryTreeView = false;

    private static Thread srchTreeviewTaskTreeviewThread;

    private static boolean isFavUpdated = true;
    private static boolean svdmapflag = false;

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
                                // A running tree search thread is suspended before the new search
                                // starts; an exception here is only logged and the new search
                                // still runs.
                                if (srchTreeviewTaskTreeviewThread != null &&
                                        srchTreeviewTaskTreeviewThread.isAlive()) {
                                    srchTreeviewTaskTreeviewThread.suspend();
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
                                    srchTreeviewTaskTreeviewThread.suspend();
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
