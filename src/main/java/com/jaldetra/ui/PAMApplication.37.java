package com.jaldetra.ui;
import com.jaldetra.model.RdpOption;
import com.jaldetra.model.ServiceDetails;
import com.jaldetra.model.ServiceStage;
import com.jaldetra.utils.Logger;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.application.Application;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.Tab;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.control.TreeCell;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.text.Text;
import javafx.stage.Screen;
import javafx.stage.Stage;
import javafx.util.Duration;
import javafx.util.Pair;

public class PAMApplication extends Application {
    private static Stage primaryStage;
    private static BorderPane top = new BorderPane();
    private static BorderPane leftfinal = new BorderPane();
    private static Map<String, ServiceDetails> serviceDisplayNameServiceDetailsMap = new HashMap<String, ServiceDetails>();
    public static Map<Tab, ServiceStage> tabServiceStageMap = new HashMap<Tab, ServiceStage>();
    private static Map<String, String> tagPropMap = new HashMap<String, String>();
    private static TreeView<String> treeView;
    public final static Logger LOGGER = new Logger();
    private static TreeView<String> treeViewForPopup = null;
    public static Map<String, TreeCell<String>> serviceDisplayNameCellMap = new HashMap<String, TreeCell<String>>();
    public static boolean isMaximized = true;
    public static Stage stage_alert = new Stage();
    private static boolean anim_fag;
    private static Label header_label_tab = new Label();
    private static double leftfinalwidth;
    private static double leftfinalmaxzwidth;
    private static boolean minmaxflag = false;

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
                closeToast(toastStage, (ActionEvent) finishedEvent);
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
                                if (item.equals(entry.getValue().getServiceDetails().getServiceDisplayName())) {
                                    setActiveFlag = false;
                                    break;
                                }
                            }
                        } else if (serviceDisplayNameServiceDetailsMap.containsKey(item) && serviceDisplayNameServiceDetailsMap.get(item).getServiceType().contains("Windows") && setActiveFlag != true) {

                            for (Map.Entry<Tab, ServiceStage> entry : tabServiceStageMap.entrySet()) {
                                if (item.equals(entry.getValue().getServiceDetails().getServiceDisplayName())) {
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

}
