package com.jaldetra.ui;
import com.jaldetra.model.ConfigurationDetails;
import com.jaldetra.model.MyViewTreeDetails;
import com.jaldetra.model.ServiceDetails;
import com.jaldetra.model.User;
import com.jaldetra.utils.Logger;
import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.stream.Collectors;
import javafx.application.Application;
import javafx.concurrent.Task;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Rectangle2D;
import javafx.scene.Cursor;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.image.WritableImage;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.stage.Stage;

import org.eclipse.swt.internal.win32.OS;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class PAMApplication extends Application {

    private static Tab Dashboard;
    private static Tab tabMailBox;
    private static Button anim_button = new Button();
    private static Stage primaryStage;

    private static Map<Integer, String> myviewmap = new HashMap<>();
    private static Map<String, Image> myViewPreferencesMap = new HashMap<>();
    private static BorderPane mv_bpane = new BorderPane();
    private static BorderPane top = new BorderPane();

    private static BorderPane leftfinal = new BorderPane();

    private static List<ServiceDetails> serviceDetails = new ArrayList<>();
    public static User user = null;

    private static TreeItem<String> myviewroot = new TreeItem<String>("My View");

    public static TabPane tabPane;

    private static VBox topControls;

    private static Map<String, ServiceDetails> serviceDisplayNameServiceDetailsMap = new HashMap<>();

    private static Stage activeStage;

    public static ConfigurationDetails configurationDetails;

    private static boolean isSideBarHidden = false;
    public final static Logger LOGGER = new Logger();
    public static Rectangle2D primaryScreenBounds = null;
    public static boolean isMaximized = true;

    private static boolean isTreeviewActive = true;

    private static Map<String, String> numbersFromPropertyFile = new HashMap<String, String>();

    private static boolean eng_flag = true;


    private static TreeView<String> myviewtreeView;

    private static Random random;

    private static JSONArray favourite = new JSONArray();

    //Create a Captcha Image
    private static String captcha_value;

    private boolean numcap_flag;


    private static List<MyViewTreeDetails> mvdetails;

    private static TreeItem<String> auto_logon_ti = new TreeItem<>();

    private static VBox treeview_vbox;

    private static Button btnExpandTableView;

    private static double leftpanemw;
    private static double tcminwidth;

    private static Object obj = new Object();

    private static Thread myviewTaskThread;

    //For Favourites
    private static List<String> favouriteList = new ArrayList<String>();

    private static boolean minmaxflag = false;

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
        myviewtreeView = getLoadingTree((String) myviewroot.getValue());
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
                myviewTaskThread.suspend();
            }

        } catch (Exception e) {

        }

        myviewtreeView.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

        myviewTaskThread = new Thread(myviewTask);
        myviewTaskThread.start();
        // This handler runs on the JavaFX application thread, so it is the point where the
        // finished tree is swapped into the pane.
        myviewTask.setOnSucceeded(succeeded -> {
            if (treeview_vbox.getChildren().size() > 0) {
                treeview_vbox.getChildren().clear();
            }
            mv_bpane.setCenter(myviewtreeView);
            treeview_vbox.getChildren().add(mv_bpane);
            EventHandler<MouseEvent> mouseEventHandle = event -> _lambda$null$65((MouseEvent) event);
            myviewtreeView.addEventHandler(MouseEvent.MOUSE_CLICKED, mouseEventHandle);
            favourite = readFovoritesConnectionFile(user.getUserId());
            createFavList();
            myviewtreeView.setCellFactory(treeView -> _lambda$null$66((TreeView) treeView));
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

}
