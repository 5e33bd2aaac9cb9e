/*
 * Asks the server whether a service needs a reference case ID and, when the service's template
 * says so, collects and checks that ID in a modal dialog. CheckServiceReference clears the shared
 * results, fetches the template through GetServiceReferenceTemplate into objSRT, then opens
 * ShowPpUp, which blocks until the dialog closes. Submit packs the user, template fields and typed
 * ID into JSON for ValidateServiceReference and stores the outcome in serviceReferenceMatchWithDB.
 * Both server calls first need a token from APIController.arconToken, which is passed to sendPost.
 * State lives in static fields shared by every call and handler, so callers read
 * serviceReferenceMatchWithDB after CheckServiceReference returns.
 */
package com.jaldetra.controller;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.jaldetra.model.ServiceReferenceTemplateLOBConfig;
import com.jaldetra.model.TokenDetails;
import com.jaldetra.ui.PAMApplication;
import com.jaldetra.utils.ARCOSHelper;
import com.jaldetra.utils.BaseResponseObject;
import com.jaldetra.utils.Logger;
import com.jaldetra.utils.MyNameStrategy;

import java.time.format.DateTimeFormatter;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextField;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class ServiceAccesWithTicketRequest {

    private static final Logger LOGGER = new Logger();
    /**
     * The dialog's window; ShowPpUp replaces it on each opening, and the close, cancel, submit and
     * drag handlers act on whichever one is current.
     */
    static Stage stage_alertSRT = new Stage();
    /**
     * Scene coordinates of the last mouse press on the header, kept so a drag moves the window by
     * the point that was grabbed.
     */
    static double xOffsetStage1SRT = 0;
    static double yOffsetStage1SRT = 0;
    /**
     * Used here only as a class handle for loading /style.css.
     */
    public static PAMApplication n1 = new PAMApplication();
    /**
     * Set true only by a Submit the server confirms; reset to false at each check and by Cancel or
     * a failed Submit.
     */
    public static Boolean serviceReferenceMatchWithDB = false;
    /**
     * Template of the service being checked; the Submit handler reads its fields, so it must stay
     * set while the dialog is open, and Close and Cancel clear it.
     */
    public static ServiceReferenceTemplateLOBConfig objSRT = new ServiceReferenceTemplateLOBConfig();


    /**
     * Posts the given JSON to the template endpoint and maps the result field of the reply onto a
     * ServiceReferenceTemplateLOBConfig.
     */
    public static ServiceReferenceTemplateLOBConfig GetServiceReferenceTemplate(JSONObject obj) {
        JSONObject ticketRequestObject = null;
        ObjectMapper objectMapper = new ObjectMapper();
        ServiceReferenceTemplateLOBConfig objReturn = null;
        String msg = "";
        String response = null;
        // Returns null with no token, when the server reports failure, when no response comes or
        // when an exception is caught.
        TokenDetails tokenDetails = APIController.arconToken();
        if (tokenDetails != null) {
            try {

                String json = ARCOSHelper.convertObjectToJson(obj);
                // The credential is the token type and access token joined by a space, so type
                // "Bearer" and token "abc" give "Bearer abc".
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/ServiceDetails/GetServiceReferenceTemplate", json, tokenDetails.getToken_type() + " " + tokenDetails.getAccess_token(), "application/json");


                // With no reply there is no alert and objReturn stays null.
                if (response != null) {

                    objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    objectMapper.setPropertyNamingStrategy(new MyNameStrategy());

                    // Read with the raw class, so the generic result comes back as plain maps and
                    // lists rather than a typed object.
                    BaseResponseObject<ServiceReferenceTemplateLOBConfig> br = objectMapper.readValue(response, BaseResponseObject.class);

                    if (br.getSuccess().equals("true")) {

                        // Writing the result back to JSON and reading it as
                        // ServiceReferenceTemplateLOBConfig turns that untyped map into the typed
                        // template, using the same mapper settings.
                        objReturn = objectMapper.readValue(objectMapper.writeValueAsString(br.getResult()), ServiceReferenceTemplateLOBConfig.class);

                    } else {

                        objReturn = null;
                        // The server's error text is shown to the user before null is returned.
                        PAMApplication.displayErrorAlert(br.getErrorMessage(), false, true);
                    }
                }

            } catch (Exception e) {
                // Any failure in sending, reading or mapping ends here with an alert and a log
                // line, and null is returned.
                PAMApplication.displayErrorAlert(e.getMessage(), false, true);
                LOGGER.info("In ServiceAccesWithTicketRequest : Exception GetServiceReferenceTemplate method" + e.getMessage());

            }
            return objReturn;
        } else {
            objSRT = null;
            return null;
        }
    }

    /**
     * Returns "Success", the server's ErrorMessage, a fixed error text when anything throws, or
     * null when no token is available.
     */
    public static String ValidateServiceReference(JSONObject obj) {
        JSONObject validateServiceRef = null;
        String msg = "";
        String response = null;
        TokenDetails tokenDetails = APIController.arconToken();
        if (tokenDetails != null) {
            try {
                String json = ARCOSHelper.convertObjectToJson(obj);
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/ServiceDetails/ValidateServiceReference", json, tokenDetails.getToken_type() + " " + tokenDetails.getAccess_token(), "application/json");

                JSONParser parser = new JSONParser();
                // A reply that cannot be parsed as a JSON object throws and lands in the catch
                // below.
                validateServiceRef = (JSONObject) parser.parse(response);

                // String.valueOf then parseBoolean accepts Success given as boolean true or as the
                // string "true" in any letter case; a missing key becomes "null" and counts as
                // failure.
                if (Boolean.parseBoolean(String.valueOf(validateServiceRef.get("Success")))) {
                    msg = "Success";
                } else {
                    msg = (String) validateServiceRef.get("ErrorMessage");
                }
            } catch (Exception e) {
                LOGGER.info("In ServiceAccesWithTicketRequest : Exception ValidateServiceReference method" + e.getMessage());
                msg = "Error in ServiceAccesWithTicketRequest";
            }
            return msg;
        } else {
            return null;
        }
    }

    /**
     * Checks whether the given service requires a reference case ID and, if so,
     * shows the prompt for entering it.
     */
    public static Boolean CheckServiceReference(String serviceId, String serviceIPAddress) {
        Boolean serviceRefExists = false;
        JSONObject jObject = new JSONObject();
        // Both shared results are reset first so nothing from an earlier service carries over if
        // this check ends early.
        objSRT = null;
        serviceReferenceMatchWithDB = false;
        try {
            jObject.put("serviceId", serviceId);

            objSRT = GetServiceReferenceTemplate(jObject);
            if (objSRT != null) {
                // A template with IsLOBConfigEnabled false leaves the result false and shows no
                // dialog.
                if (objSRT.IsLOBConfigEnabled) {
                    serviceRefExists = true;
                    // The dialog blocks, so when this returns serviceReferenceMatchWithDB already
                    // holds the Submit outcome.
                    ShowPpUp(serviceIPAddress, serviceId);
                }
            } else if (!PAMApplication.Isoffline) {
                // Online, a template that could not be read counts as a reference not given.
                serviceRefExists = true;
            }
        } catch (Exception e) {
            objSRT = null;
            // The alert shows the text from PAMApplication.geteowllabel() rather than the
            // exception's message.
            PAMApplication.displayErrorAlert(PAMApplication.geteowllabel(), false, true);
            LOGGER.info("In ServiceAccesWithTicketRequest : Exception CheckServiceReference method" + e.getMessage());
        }
        // For example, an enabled template with a confirmed Submit gives true with a true match
        // flag, while a disabled template, or no template while offline, gives false.
        return serviceRefExists;
    }

    /**
     * Builds and shows the modal dialog and returns only after Close, Cancel or Submit closes the
     * stage.
     */
    private static void ShowPpUp(String serviceIPAddress, String serviceId) {
        DateTimeFormatter dtf = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
        BorderPane header_bp = new BorderPane();
        BorderPane bottom_bp = new BorderPane();

        Label header_label = new Label("Reference Case ID For Accessing Servers");
        header_label.setStyle("-fx-text-fill: white;");
        header_label.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
        header_label.setId("header_label");

        Button close = new Button();
        close.setGraphic(new ImageView(PAMApplication.appIcons.get("closewhite")));
        close.setId("captcha_refresh");
        close.setStyle("-fx-cursor: hand;");

        Button btnCancel = new Button("Cancel");
        btnCancel.setPrefHeight(10);
        btnCancel.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
        btnCancel.setId("commnButtonCSS");

        Button btnSubmit = new Button("Submit");
        btnSubmit.setPrefHeight(10);
        btnSubmit.setPrefWidth(65);
        btnSubmit.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
        btnSubmit.setId("commnButtonCSS");

        close.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                // Closing with the cross clears the template but leaves
                // serviceReferenceMatchWithDB at the false set by CheckServiceReference.
                objSRT = null;
                stage_alertSRT.close();
            }
        });

        // Attach event handler - to set the stage position
        header_bp.setOnMousePressed(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                ServiceAccesWithTicketRequest.xOffsetStage1SRT = event.getSceneX();
                ServiceAccesWithTicketRequest.yOffsetStage1SRT = event.getSceneY();
            }
        });

        // Attach event handler - to drag the dialog box for different position
        header_bp.setOnMouseDragged(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                // Screen position minus the grab offset keeps the grabbed point under the pointer:
                // pressing at scene (30, 10) and dragging to screen (500, 300) puts the window at
                // (470, 290).
                stage_alertSRT.setX(event.getScreenX() - xOffsetStage1SRT);
                stage_alertSRT.setY(event.getScreenY() - yOffsetStage1SRT);
            }
        });

        header_bp.setLeft(header_label);
        header_bp.setRight(close);
        header_bp.setPrefHeight(10);
        header_bp.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
        header_bp.setId("header_bp");
        header_bp.setPadding(new Insets(5, 5, 5, 5));

        RadioButton r1 = new RadioButton("DC Governance Case ID");
        final TextField txtReferenceNo = new TextField();

        r1.setStyle("-fx-text-fill: white;");

        // The field stays disabled until the radio button is chosen.
        txtReferenceNo.setDisable(true);
        txtReferenceNo.setPrefWidth(230);

        r1.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent arg0) {
                txtReferenceNo.setDisable(false);
                // The button is disabled once chosen, so the field stays enabled for the rest of
                // this dialog.
                r1.setDisable(true);
            }
        });

        btnSubmit.setOnAction(new EventHandler<ActionEvent>() {
            public void handle(ActionEvent event) {
                // Submit also works without the radio button chosen; the disabled field is then
                // still empty, so TicketNo is "" and IsReferenceOption1 is false.
                JSONObject objWebServiceValidatingParam = new JSONObject();
                objWebServiceValidatingParam.put("UserName", PAMApplication.getuser().getUserName());
                objWebServiceValidatingParam.put("UserId", PAMApplication.getuser().getUserId());
                objWebServiceValidatingParam.put("ScenarioName", objSRT.LOBName);
                objWebServiceValidatingParam.put("TicketNo", txtReferenceNo.getText().trim());
                objWebServiceValidatingParam.put("ServerIPAddress", serviceIPAddress);
                // The template's IsIPAddressReferenceOption1 is sent twice, under
                // IsValidateServerIP and under its own name.
                objWebServiceValidatingParam.put("IsValidateServerIP", objSRT.IsIPAddressReferenceOption1);
                objWebServiceValidatingParam.put("UserGroup", PAMApplication.getuser().getGroupName());
                objWebServiceValidatingParam.put("IsReferenceOption1", r1.isSelected());
                objWebServiceValidatingParam.put("IsIPAddressReferenceOption1", objSRT.IsIPAddressReferenceOption1);
                objWebServiceValidatingParam.put("ReferenceMethodOption1", objSRT.ReferenceMethodOption1);
                objWebServiceValidatingParam.put("AllowedMaxAttempts", objSRT.AllowMaxAttemptsOption1);
                String result = ValidateServiceReference(objWebServiceValidatingParam);
                // Comparing from the literal also handles the null result returned when no token
                // was available.
                if ("Success".equals(result)) {
                    serviceReferenceMatchWithDB = true;
                } else {
                    // Any other result, including the server's error text, is shown in an alert
                    // and the match is cleared.
                    PAMApplication.displayErrorAlert(result, false, true);
                    serviceReferenceMatchWithDB = false;
                }
                // The stage closes on both paths, which lets showAndWait in ShowPpUp return.
                stage_alertSRT.close();
            }
        });

        btnCancel.setOnAction(new EventHandler<ActionEvent>() {
            public void handle(ActionEvent event) {
                // Cancel clears both the template and the match flag, so CheckServiceReference
                // returns true with no confirmed reference.
                objSRT = null;
                serviceReferenceMatchWithDB = false;
                stage_alertSRT.close();
            }
        });

        HBox hboxButtons = new HBox(10);
        hboxButtons.getChildren().addAll(btnSubmit, btnCancel);

        bottom_bp.setRight(hboxButtons);
        bottom_bp.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
        bottom_bp.setId("common_bottom_bp");

        GridPane gridPane = new GridPane();

        gridPane.getStylesheets().add(n1.getClass().getResource("/style.css").toExternalForm());
        gridPane.setId("menubox");

        gridPane.add(r1, 0, 1, 1, 1);
        gridPane.add(txtReferenceNo, 0, 2, 1, 1);
        gridPane.setHgap(15);
        gridPane.setVgap(20);
        gridPane.setAlignment(Pos.CENTER_LEFT);
        gridPane.setPadding(new Insets(-5, 5, 5, 20));
        BorderPane scene_bp = new BorderPane(gridPane, header_bp, null, bottom_bp, null);
        Scene scene_alert = new Scene(scene_bp, 420, 200);

        // A fresh Stage is needed because initStyle, initModality and initOwner may only be called
        // before a stage is first shown.
        stage_alertSRT = new Stage();
        stage_alertSRT.setAlwaysOnTop(true);
        stage_alertSRT.initStyle(StageStyle.UNDECORATED);
        // Application modality blocks input to the application's other windows until this one
        // closes.
        stage_alertSRT.initModality(Modality.APPLICATION_MODAL);
        stage_alertSRT.initOwner(PAMApplication.getprimaryStage());
        stage_alertSRT.setScene(scene_alert);
        // showAndWait keeps the caller of CheckServiceReference waiting here while the dialog's
        // handlers run.
        stage_alertSRT.showAndWait();
        stage_alertSRT.requestFocus();
    }
}
