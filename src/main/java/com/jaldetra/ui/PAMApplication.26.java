package com.jaldetra.ui;

import com.jaldetra.controller.APIController;
import com.jaldetra.model.ConfigCommand;
import com.jaldetra.model.DropDownData;
import com.jaldetra.model.PreferencesModel;
import com.jaldetra.model.RaiseServiceAccessRequest;
import com.jaldetra.model.ServiceDetails;
import com.jaldetra.model.User;
import com.jaldetra.model.UserServicePrefrence;
import com.jaldetra.utils.DatePickerExtender;
import com.jaldetra.utils.Logger;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import javafx.application.Application;
import javafx.collections.ObservableList;
import javafx.scene.control.Button;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.paint.Color;
import javafx.stage.Stage;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * All screen state lives in static fields, so every method here reads and changes the same
 * controls and lists.
 */
public class PAMApplication extends Application {

	public static HashMap<String, DropDownData> referenceTypeListHM = new HashMap<String, DropDownData>();

	private static Label unabletocon_label = new Label("Sorry,we are not able to connect to server,please try again later.");

	private static Label prefsuccess_label = new Label();

	private static Label ns_label = new Label();

	private static Label fieldserror_label = new Label();

	private static Label icv_label = new Label();

	private static Label sww_label = new Label();

	private static Label success_label = new Label();

	private static Stage primaryStage;

	private static Map<String, Image> myViewPreferencesMap = new HashMap<String, Image>();

	private static Boolean fv_flag = false;

	private static Boolean rc_flag = false;

	private static Boolean df_flag = true;

	private static Boolean mv_flag = false;


	private static List<ServiceDetails> serviceDetails = new ArrayList<ServiceDetails>();

	public static User user = null;

	private static Map<String, ServiceDetails> serviceDisplayNameServiceDetailsMap = new HashMap<String, ServiceDetails>();

	private static TreeView<String> treeView;

	private static TreeView<String> recontreeView = new TreeView<String>();

	private static TreeView<String> favouritestreeView;

	public static final Logger LOGGER = new Logger();
	
	private static boolean isTreeviewActive = true;
	
	private static TreeView<String> myviewtreeView;

	private static javafx.scene.control.TableView<ObservableList<String>> tableView = new javafx.scene.control.TableView<ObservableList<String>>();

	private static TextField icon_upload_tf = new TextField();

	private static TextField rename_service_tf;

	private static TextArea description_tf;

	private static TextField file_path_tf = new TextField();

	private static ColorPicker color_picker;

	private static String captcha_value;

	private static Button dfbutton = new Button();

	private static ArrayList<String> serviceDisplayNames = new ArrayList<String>();

	private static boolean isMyViewUpdated = true;

	private static Label prefFilePathNotFound = new Label();

	public static Label error_label = new Label("ERROR");

	private static Map<String, ServiceDetails> raiseQueryServiceDisplayNameServiceDetailsMap = new HashMap<String, ServiceDetails>();
	
	private static List<ServiceDetails> serviceDetailsTemp = new ArrayList<ServiceDetails>();

	private static String raiseRequestServiceTypeID = "";

	public static HashMap<String, DropDownData> preferencesMasterListHM = new HashMap<String, DropDownData>();

	public static ComboBox<String> preferencesMasterBox = new ComboBox<String>();
	
	private static ListView config_com_tf;

	private static List<ConfigCommand> configCommandList;
	
	private static ComboBox access_type_cb;
	
	private static TextArea rr_desc_tf;
	
	private static ComboBox ref_type_cb;
	
	private static TextField ref_det_tf;
	
	private static TextField rr_ver_code_tf;
	
	private static DatePickerExtender date_picker_from;
	
	private static DatePickerExtender date_picker_to;
	
	private static ComboBox min = new ComboBox();
	
	private static ComboBox hour = new ComboBox();
	
	private static ComboBox timeto_hr = new ComboBox();
	
	private static ComboBox timeto_min = new ComboBox();
	
	private static ComboBox timefrom_hr = new ComboBox();
	
	private static ComboBox timefrom_min = new ComboBox();

	public static Stage stage;

	private static boolean isFavUpdated = true;
	
	private static Button rr_refresh;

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
		}

		raiseServiceAccessRequest.setDescription(description);

		// referenceType must be non-null and its text a key of referenceTypeListHM.
		raiseServiceAccessRequest.setReferenceType(referenceTypeListHM.get(referenceType.toString()).Id);
		
		raiseServiceAccessRequest.setLobID(2);
		
		// An empty type id leaves the service type unset; a non-empty one must be numeric.
		if (!raiseRequestServiceTypeID.isEmpty()) {
			raiseServiceAccessRequest.setSeviceTypeID(Integer.parseInt(raiseRequestServiceTypeID));
		}
		
		raiseServiceAccessRequest.setReferenceDetails(user.getUserDisplayName());
		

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
		pref.setColor(colorToHex(((Color) color_picker.getValue())));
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

}
