package com.jaldetra.ui;

import com.jaldetra.controller.APIController;
import com.jaldetra.utils.MyView;
import javafx.application.Application;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseEvent;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;

public class PAMApplication extends Application {

    public static TabPane tabPane;
    private static final MyView MYVIEW = new MyView();
    private static boolean notif_flag = false;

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
        MYVIEW.info(filePath, groupList.toJSONString());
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
	private static TextField userName = new TextField();
}
