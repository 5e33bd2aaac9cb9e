package com.jaldetra.controller;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.jaldetra.model.ConfigCommand;
import com.jaldetra.model.ConfigurationDetails;
import com.jaldetra.model.DomainDetails;
import com.jaldetra.model.ErrorLog;
import com.jaldetra.model.FavouriteServices;
import com.jaldetra.model.MasterChildServiceData;
import com.jaldetra.model.MyViewTreeData;
import com.jaldetra.model.MyViewTreeDataEmpty;
import com.jaldetra.model.MyViewTreeDetails;
import com.jaldetra.model.PreferencesModel;
import com.jaldetra.model.RaiseServiceAccessRequest;
import com.jaldetra.model.ServiceDetails;
import com.jaldetra.model.ServiceSession;
import com.jaldetra.model.TokenDetails;
import com.jaldetra.model.TwoFAActivationRA;
import com.jaldetra.model.UpdateUserPassword;
import com.jaldetra.model.User;
import com.jaldetra.model.UserService;
import com.jaldetra.model.VPNServer;
import com.jaldetra.model.VideoLog;
import com.jaldetra.model.ViewPassword;
import com.jaldetra.ui.PAMApplication;
import com.jaldetra.utils.ARCOSHelper;
import com.jaldetra.utils.BaseResponseList;
import com.jaldetra.utils.BaseResponseObject;
import com.jaldetra.utils.Logger;
import com.jaldetra.utils.MyNameStrategy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javafx.scene.control.TreeItem;

import org.json.JSONException;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * All members are static, so the class is used without instances and its token cache and session
 * counter are shared by every caller in the process.
 */
public class APIController {

    private static final Logger LOGGER = new Logger();
    /**
     * Last token obtained by arconToken; read by validateToken and, directly, by
     * updateUserPassword, raisePasswordViewRequest, getAlertMessage and resetTokenDetails. A
     * failed refresh leaves the previous value here while arconToken returns null.
     */
    private static TokenDetails tokenDetails=null;
    /**
     * Counter used only when the server gives a service session without an id (null or the text
     * "null"); it is incremented before use, so the first generated id is "1", then "2", and
     * nothing in this class resets it.
     */
    private static int serviceSessionId=0;
    /**
     * Port put on a ServiceDetails whose port comes back null, "null" or empty; 22 is the standard
     * SSH port.
     */
    private static final int sshPortNo=22;
    /**
     * Time the cached token was stored; validateToken measures the token's age from it, so it has
     * to be set together with tokenDetails.
     */
    private static Date tokenGenerateDate=null;
    
    
    /**
     * Returns the cached token while validateToken accepts it; otherwise posts a password grant as
     * form-encoded fields and caches the parsed reply. Returns null when the post yields null or
     * parsing throws; in that case neither static field is updated, so the next call tries again.
     */
    public static TokenDetails arconToken() {
        
        if(!validateToken()){
            
            TokenDetails tokenResponse = null;
            LOGGER.info("In APIController : In arconToken method");

            try{
                // The grant credentials are read from the application properties on every refresh,
                // so a change to those properties takes effect at the next refresh.
                HashMap<String, String> formData = new HashMap<String, String>();
                formData.put("grant_type","password");
                formData.put("username", PAMApplication.props.getProperty("TOKEN_USER_NAME"));
                formData.put("password", PAMApplication.props.getProperty("TOKEN_PASSWORD"));
                
                // The credential argument is null because no token exists yet to authorize this
                // request; every other post in this class passes the token string in that
                // position.
                String response=ARCOSHelper.sendPost("PRIMARY_URL", "arconToken",ARCOSHelper.getDataString(formData), null ,"application/x-www-form-urlencoded");
                if (response != null){
                    ObjectMapper objectMapper=new ObjectMapper();
                    // Unknown properties are ignored so extra fields in the token reply do not
                    // make readValue throw; every mapper in this class that reads a reply carries
                    // the same setting.
                    objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    tokenResponse=objectMapper.readValue(response,TokenDetails.class);
                    // Stamped once the reply has parsed, together with the stored token.
                    tokenGenerateDate =new Date();
                    tokenDetails=tokenResponse;
                }
            } catch(Exception e)
            {
                // Any failure, including a malformed reply, ends here and the method returns null
                // with the old cache left in place.
                LOGGER.info("In APIController : Exception arconToken method" + e.getMessage());
            }
            LOGGER.info("In APIController : Out arconToken method");
            return tokenResponse;
        } else {
            return tokenDetails;
        }
    }
    
    // The cached token counts as valid until 20 seconds before it expires
    public static boolean validateToken(){
        // Both fields must be set; before the first successful arconToken, or after
        // resetTokenDetails clears the token, this is false and a fetch follows.
        if(tokenDetails!=null && tokenGenerateDate!=null){
            Date currentDate=new Date();
            // With expires_in "3600", a token stored 3575 s ago gives 3595 and passes, while at
            // 3581 s it gives 3601 and a new token is fetched; integer division drops the
            // milliseconds, so 3575.9 s counts as 3575.
            long diffSecond=(currentDate.getTime() - tokenGenerateDate.getTime())/1000;
            diffSecond=diffSecond+20;
            // expires_in is held as a string and parsed on each check; a non-numeric value makes
            // Long.parseLong throw NumberFormatException, which arconToken does not catch because
            // it calls this method outside its try.
            if (diffSecond<=Long.parseLong(tokenDetails.getExpires_in())){
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Fetches the domain list and returns it as DomainDetails. Returns an empty or partial list
     * when the reply is null or unreadable, and null only when no token is available.
     */
    public static List<DomainDetails> getDomain() {
        LOGGER.info("In APIController : In getDomain method");

        List<DomainDetails>domainDetailsList=null;
        List<DomainDetails>finaldomainDetailsList= new ArrayList<DomainDetails>();
        DomainDetails domainDetail=null;
        TokenDetails tokenDetails=arconToken();
        if(tokenDetails!=null) {
            // No body is sent; the token credential is the only input to this request.
            String response=ARCOSHelper.sendPost("PRIMARY_URL", "api/ServiceDetails/GetDomains",null,tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");

            if (response!=null) {

                ObjectMapper objectMapper=new ObjectMapper();
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                // MyNameStrategy decides how JSON property names map to model fields; every typed
                // read in this class installs it so the server's names line up with the model
                // classes.
                objectMapper.setPropertyNamingStrategy(new MyNameStrategy());

                try {
                    // The raw BaseResponseList class leaves Result as untyped maps, so it is
                    // written back to JSON and read again, first as a list and then entry by entry
                    // as DomainDetails; this round trip is what applies the model mapping to each
                    // entry.
                    BaseResponseList<DomainDetails> br=objectMapper.readValue(response,BaseResponseList.class);
                    domainDetailsList=objectMapper.readValue(objectMapper.writeValueAsString(br.getResult()), ArrayList.class);
                    for (int i=0;i<domainDetailsList.size();i++){
                        domainDetail=objectMapper.readValue(objectMapper.writeValueAsString(domainDetailsList.get(i)), DomainDetails.class);
                        finaldomainDetailsList.add(domainDetail);
                    }
                } catch (IOException e) {
                    LOGGER.info("In APIController : Exception getDomain method" + e.getMessage());
                }
            }
            LOGGER.info("In APIController : Out getDomain method");
            PAMApplication.sysOut("Check 1");
            return finaldomainDetailsList;
        } else {
            return null;
        }
    }

    /**
     * Posts the user as JSON and, on a Success of "true", copies identity, session, 2FA and group
     * fields from the server onto the same User object, which is also the return value. On a
     * rejection, unreadable reply or null reply the login stage is shown, the primary stage closed
     * and an alert raised, and the user comes back without those fields changed; with no token it
     * also comes back unchanged, with no alert.
     */
    public static User authenticateUser(final User user) {
        LOGGER.info("In APIController : In authenticateUser method");


        TokenDetails tokenDetails=arconToken();
        if(tokenDetails!=null) {
            String response=ARCOSHelper.sendPost("PRIMARY_URL", "api/ServiceDetails/AuthenticateUser",ARCOSHelper.convertObjectToJson(user),tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");
            if (response!=null) {

                ObjectMapper objectMapper=new ObjectMapper();
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                // ACCEPT_SINGLE_VALUE_AS_ARRAY lets a Result that is a single object be read below
                // as a one-element list, so users.get(0) works whether the server sends an object
                // or an array.
                objectMapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY,true);
                objectMapper.setPropertyNamingStrategy(new MyNameStrategy());

                try {
                    BaseResponseObject<User> br=objectMapper.readValue(response,BaseResponseObject.class);
                    // Success must equal the string "true"; any other value, such as "True" or
                    // "false", takes the failure branch.
                    if(br.getSuccess().equals("true")){
                        List<User>users=objectMapper.readValue(objectMapper.writeValueAsString(br.getResult()), ArrayList.class);
                        // Only the first Result entry is used; further entries are ignored.
                        User loggedInUser=objectMapper.readValue(objectMapper.writeValueAsString(users.get(0)), User.class);
                        user.setUserId(loggedInUser.getUserId());
                        user.setUserSessionId(loggedInUser.getUserSessionId());
                        user.setUserDisplayName(loggedInUser.getUserDisplayName());
                        user.setFAAccessType(loggedInUser.getFAAccessType());
                        user.setOTP(loggedInUser.getOTP());
                        user.setChallenge(loggedInUser.getChallenge());
                        user.setExecutable(loggedInUser.getExecutable());
                        user.setParams(loggedInUser.getParams());
                        user.setUserType(loggedInUser.getUserType());
                        user.setGroupName(loggedInUser.getGroupName());
                        user.IsOfflineAllowed = loggedInUser.IsOfflineAllowed;
                    } else {
                        // A rejected login sends the user back to the login stage and shows the
                        // server's ErrorMessage.
                        PAMApplication.getprimaryStage().close();
                        PAMApplication.loginStage.show();
                        PAMApplication.displayErrorAlert(br.getErrorMessage(),false,true);
                    }
                    
                } catch (IOException e) {
                    // A reply that cannot be read gets the same stage switch, with a generic error
                    // label instead of a server message.
                    PAMApplication.loginStage.show();
                    PAMApplication.getprimaryStage().close();
                    PAMApplication.displayErrorAlert(PAMApplication.geteowllabel(),false,true);
                    LOGGER.info("In APIController : Exception authenticateUser method" + e.getMessage());
                }
            } else {
                // A null reply from sendPost is treated as a connection failure.
                PAMApplication.loginStage.show();
                PAMApplication.getprimaryStage().close();
                PAMApplication.displayErrorAlert(PAMApplication.getunabletoconlabel(),false,true);
            }
        }
        LOGGER.info("In APIController : Out authenticateUser method");
        PAMApplication.sysOut("Check 2");
        return user;
    }

    /**
     * Same request shape as authenticateUser against the lockout endpoint, but on success the only
     * change to the user is setting its id to the string "1"; nothing from Result is copied.
     * Failures raise an alert without switching stages. Returns null only when no token is
     * available.
     */
    public static User authenticateUserAfterLockout(final User user) {
        LOGGER.info("In APIController : In authenticateUser method");

        TokenDetails tokenDetails=arconToken();

        if(tokenDetails!=null) {

            String response=ARCOSHelper.sendPost("PRIMARY_URL", "api/ServiceDetails/AuthenticateUserAfterLockout",ARCOSHelper.convertObjectToJson(user),tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");

            if (response!=null) {
                PAMApplication.sysOut("authenticateUserAfterLockout:"+response);

                ObjectMapper objectMapper=new ObjectMapper();
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                objectMapper.setPropertyNamingStrategy(new MyNameStrategy());
                try {
                    BaseResponseObject<User> br=objectMapper.readValue(response,BaseResponseObject.class);
                    if(br.getSuccess().equals("true")){
                        user.setUserId("1");
                    } else {
                        PAMApplication.displayErrorAlert(br.getErrorMessage(),false,true);
                    }

                } catch (IOException e) {
                    PAMApplication.displayErrorAlert(PAMApplication.geteowllabel(),false,true);
                    LOGGER.info("In APIController : Exception authenticateUser method" + e.getMessage());
                }
            }

            else {
                PAMApplication.displayErrorAlert(PAMApplication.getunabletoconlabel(),false,true);
            }

            LOGGER.info("In APIController : Out authenticateUser method");
            PAMApplication.sysOut("Check 3");
            return user;
        } else {
            return null;
        }
    }

    /**
     * Sends a User holding only the given id and maps Result to ConfigurationDetails. A null reply
     * raises the connection alert and returns null; an unreadable reply returns null with only a
     * log entry; no token also gives null.
     */
    public static ConfigurationDetails getConfigDetails(String userId) {
        LOGGER.info("In APIController : In getConfigDetails method");

        ConfigurationDetails configurationDetails=null;
        TokenDetails tokenDetails=arconToken();
        if(tokenDetails!=null) {

            // The endpoint takes a User object rather than a bare id, so a fresh User is built
            // with just the id set.
            User user = new User();
            user.setUserId(userId);

            String response=ARCOSHelper.sendPost("PRIMARY_URL", "api/ServiceDetails/GetConfigDetails",ARCOSHelper.convertObjectToJson(user),tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");
            if (response!=null){
                PAMApplication.sysOut("response:"+response);

                ObjectMapper objectMapper=new ObjectMapper();
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                objectMapper.setPropertyNamingStrategy(new MyNameStrategy());
                try {
                    BaseResponseObject<ConfigurationDetails> br=objectMapper.readValue(response,BaseResponseObject.class);
                    configurationDetails=objectMapper.readValue(objectMapper.writeValueAsString(br.getResult()), ConfigurationDetails.class);

                } catch (IOException e) {
                    LOGGER.info("In APIController : Exception getConfigDetails method" + e.getMessage());
                }
            }
            else{
                PAMApplication.displayErrorAlert(PAMApplication.getunabletoconlabel(),false,true);
            }
            LOGGER.info("In APIController : Out getConfigDetails method");
            PAMApplication.sysOut("Check 4");
            return configurationDetails;
        } else {
            return null;
        }
    }


    /**
     * Asks for the user's services of one type, passing count along with the request, and returns
     * them as ServiceDetails. Returns an empty or partial list on a null reply (with an alert) or
     * an unreadable one, and null only without a token.
     */
    public static List<ServiceDetails> GetAssignedServiceListWithSpecificCount(String userId, String serviceTypeId, int count) {
        LOGGER.info("In APIController : In GetAssignedServiceListWithSpecificCount method");

        List<ServiceDetails>serviceDetailslist=null;
        List<ServiceDetails>finalserviceDetailslist=new ArrayList<ServiceDetails>();
        TokenDetails tokenDetails=arconToken();

        if(tokenDetails!=null) {
            ServiceDetails serviceDetails=null;
            UserService userService= new UserService();
            userService.setUserId(userId);
            userService.setServiceTypeId(serviceTypeId);
            userService.setCount(count);

            PAMApplication.sysOut("Started GetAssignedServiceListWithSpecificCount:"+serviceTypeId);
            String response=ARCOSHelper.sendPost("PRIMARY_URL", "api/ServiceDetails/GetAssignedServiceListWithSpecificCount",ARCOSHelper.convertObjectToJson(userService),tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");
            PAMApplication.sysOut("Ended GetAssignedServiceListWithSpecificCount");
            if(response!=null){
                ObjectMapper objectMapper=new ObjectMapper();
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                objectMapper.setPropertyNamingStrategy(new MyNameStrategy());
                try {
                    BaseResponseObject <ServiceDetails> br=objectMapper.readValue(response,BaseResponseObject.class);
                    serviceDetailslist=objectMapper.readValue(objectMapper.writeValueAsString(br.getResult()), ArrayList.class);
                    for (int i=0;i<serviceDetailslist.size();i++){

                        // Each entry is read twice: into a json-simple JSONObject, which is a
                        // HashMap that Jackson can fill, and into ServiceDetails through
                        // convertValue, so LOBName and LOBId can be copied by their exact keys.
                        // Every entry must carry both keys and LOBId must be held as an Integer,
                        // since a NullPointerException or ClassCastException here is not caught by
                        // the IOException handler.
                        JSONObject raw = objectMapper.readValue(objectMapper.writeValueAsString(serviceDetailslist.get(i)), JSONObject.class);
                        serviceDetails=objectMapper.convertValue(serviceDetailslist.get(i), ServiceDetails.class);

                        serviceDetails.setLOBName(raw.get("LOBName").toString());
                        serviceDetails.setLOBId((Integer) raw.get("LOBId"));
                        finalserviceDetailslist.add(serviceDetails);
                    }
                } catch (IOException e) {
                    LOGGER.info("In APIController : Exception GetAssignedServiceListWithSpecificCount method" + e.getMessage());
                }
            }
            else{
                PAMApplication.displayErrorAlert(PAMApplication.getunabletoconlabel(),false,true);
            }
            LOGGER.info("In APIController : Out getAssignedServiceList method");
            return finalserviceDetailslist;
        } else {
            return null;
        }
    }

    /**
     * Same parsing as GetAssignedServiceListWithSpecificCount, including the LOBName and LOBId
     * copy, against the ForOnlineMultitab endpoint and without a count. Empty or partial list on a
     * bad reply, null only without a token.
     */
    public static List<ServiceDetails> getAssignedServiceList(String userId, String serviceTypeId) {
        LOGGER.info("In APIController : In getAssignedServiceList method");

        List<ServiceDetails>serviceDetailslist=null;
        List<ServiceDetails>finalserviceDetailslist=new ArrayList<ServiceDetails>();
        TokenDetails tokenDetails=arconToken();

        if(tokenDetails!=null) {
            ServiceDetails serviceDetails=null;
            UserService userService= new UserService();

            LOGGER.info("In APIController :  getAssignedServiceList userid "+userId);
            LOGGER.info("In APIController :  getAssignedServiceList serviceTypeId "+serviceTypeId);

            userService.setUserId(userId);
            userService.setServiceTypeId(serviceTypeId);
            // IsOffline is only ever set to true here; when offline mode is off the field keeps
            // whatever a new UserService holds.
            if(PAMApplication.EnableOffline){
                userService.setIsOffline(true);
            }

            PAMApplication.sysOut("Started GetAssignedServiceList:"+serviceTypeId);
            String response=ARCOSHelper.sendPost("PRIMARY_URL", "api/ServiceDetails/GetAssignedServiceListForOnlineMultitab",ARCOSHelper.convertObjectToJson(userService),tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");
            PAMApplication.sysOut("Ended GetAssignedServiceList");
            LOGGER.info("In APIController :  getAssignedServiceList response "+response);
            if(response!=null){
                ObjectMapper objectMapper=new ObjectMapper();
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                objectMapper.setPropertyNamingStrategy(new MyNameStrategy());
                try {
                    BaseResponseObject <ServiceDetails> br=objectMapper.readValue(response,BaseResponseObject.class);
                    serviceDetailslist=objectMapper.readValue(objectMapper.writeValueAsString(br.getResult()), ArrayList.class);
                    for (int i=0;i<serviceDetailslist.size();i++){

                        JSONObject raw = objectMapper.readValue(objectMapper.writeValueAsString(serviceDetailslist.get(i)), JSONObject.class);
                        serviceDetails=objectMapper.convertValue(serviceDetailslist.get(i), ServiceDetails.class);

                        serviceDetails.setLOBName(raw.get("LOBName").toString());
                        serviceDetails.setLOBId((Integer) raw.get("LOBId"));
                        finalserviceDetailslist.add(serviceDetails);
                    }
                } catch (IOException e) {
                    LOGGER.info("In APIController : Exception getAssignedServiceList method" + e.getMessage());
                }
            }
            else{
                PAMApplication.displayErrorAlert(PAMApplication.getunabletoconlabel(),false,true);
            }
            LOGGER.info("In APIController : Out getAssignedServiceList method");
            return finalserviceDetailslist;
        } else {
            return null;
        }
    }
    
    /**
     * The request object doubles as the result: on a good reply it is replaced by the parsed
     * Result, and on a null or unreadable reply the request with the three inputs is returned as
     * it was. Null comes back only when no token is available.
     */
    public static MasterChildServiceData GetMasterChildServiceData(String actionType, String serviceTypeId, String serviceId) {
        LOGGER.info("In APIController : In GetMasterChildServiceData method");

        TokenDetails tokenDetails=arconToken();
        // Created before the token check so the same instance can be returned when parsing fails.
        MasterChildServiceData userService= new MasterChildServiceData();
        if(tokenDetails!=null) {

            userService.ActionType = actionType;
            userService.ServiceTypeId = serviceTypeId;
            userService.ServiceId = serviceId;

            PAMApplication.sysOut("Started GetMasterChildServiceData:"+serviceTypeId);
            String response=ARCOSHelper.sendPost("PRIMARY_URL", "api/ServiceDetails/GetMasterChildServiceData",ARCOSHelper.convertObjectToJson(userService),tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");
            PAMApplication.sysOut("Ended GetMasterChildServiceData");
            if(response!=null){
                ObjectMapper objectMapper=new ObjectMapper();
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                objectMapper.setPropertyNamingStrategy(new MyNameStrategy());
                try {
                    BaseResponseObject <MasterChildServiceData> br=objectMapper.readValue(response,BaseResponseObject.class);
                    userService=objectMapper.readValue(objectMapper.writeValueAsString(br.getResult()), MasterChildServiceData.class);
                } catch (IOException e) {
                    LOGGER.info("In APIController : Exception GetMasterChildServiceData method" + e.getMessage());
                }
            }
            else{
                PAMApplication.displayErrorAlert(PAMApplication.getunabletoconlabel(),false,true);
            }
            LOGGER.info("In APIController : Out GetMasterChildServiceData method");
            return userService;
        } else {
            return null;
        }
    }

    /**
     * Asks for the connection details of one service, then fills in the session id, port and
     * display name the client needs. Returns null when the reply is null or has no Result (both
     * with an alert) or cannot be read, and null without alert when no token is available.
     */
    public static ServiceDetails getServiceDetails(String userId,String userSessionId,String serviceId,String serviceTypeId,String serviceDisplayName,int AccessType,int serviceOption) {
        LOGGER.info("In APIController : In getServiceDetails method");

        ServiceDetails serviceDetailsResponse=null;
        TokenDetails tokenDetails=arconToken();
        if(tokenDetails!=null) {
            UserService userService= new UserService();
            userService.setUserId(userId);
            userService.setUserSessionId(userSessionId);
            userService.setServiceId(serviceId);
            userService.setServiceTypeId(serviceTypeId);
            userService.setAccessType(AccessType);
            userService.setServiceOption(serviceOption);
            // The current server URL from PAMProps goes into the request as ACMOURL; when the
            // property is missing, null is sent.
            userService.setACMOURL((String) PAMApplication.PAMProps.get("current_pam_url"));
            String response=ARCOSHelper.sendPost("PRIMARY_URL", "api/ServiceDetails/GetServiceDetails",ARCOSHelper.convertObjectToJson(userService),tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");

            if (response!=null){
                ObjectMapper objectMapper=new ObjectMapper();
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                objectMapper.setPropertyNamingStrategy(new MyNameStrategy());
                try {
                    BaseResponseObject <ServiceDetails> br=objectMapper.readValue(response,BaseResponseObject.class);

                    // A null Result is rejected before mapping, because reading the JSON null
                    // would give a null ServiceDetails and the raw lookups below would fail.
                    if (null != br.getResult()){
                        serviceDetailsResponse=objectMapper.readValue(objectMapper.writeValueAsString(br.getResult()), ServiceDetails.class);
                        try {
                            // The same reply is parsed a second time with org.json to read
                            // timedifference, accesstype and APPEXE by their exact key names.
                            org.json.JSONObject raw=new   org.json.JSONObject(response);
                            // When timedifference is present the object is set up as a timed
                            // session, started now and not ended; accesstype is then required, and
                            // if it is missing the JSONException reaches the catch below after the
                            // earlier setters have already run.
                            if(raw.getJSONObject("Result").has("timedifference")){
                                serviceDetailsResponse.setTimedifference(raw.getJSONObject("Result").getDouble("timedifference"));
                                // The session start is the local clock at the moment the reply is
                                // handled, not a time sent by the server.
                                serviceDetailsResponse.setSessionStart( new Date(System.currentTimeMillis()));
                                serviceDetailsResponse.setTimeOutWarningShown(true);
                                serviceDetailsResponse.setSessionEnd(false);
                                serviceDetailsResponse.setAccessType(raw.getJSONObject("Result").getInt("accesstype"));
                            }
                            // org.json's get throws JSONException for a missing key rather than
                            // returning null, so a reply without APPEXE lands in the catch, which
                            // only prints the trace; the details object is still used.
                            if (raw.getJSONObject("Result").get("APPEXE")!=null){
                                serviceDetailsResponse.setAPPEXE(raw.getJSONObject("Result").get("APPEXE").toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (serviceDetailsResponse != null) {
                            // The caller's service id and display name overwrite whatever the
                            // server sent.
                            serviceDetailsResponse.setServiceId(serviceId);
                            serviceDetailsResponse.setServiceDisplayName(serviceDisplayName);
                            // The server may omit the session id or send the text "null"; a
                            // client-side number from the static counter is used instead, so the
                            // third such session across both detail methods gets "3".
                            if (serviceDetailsResponse.getServiceSessionId() == null || serviceDetailsResponse.getServiceSessionId().equals("null")) {
                                serviceSessionId++;
                                serviceDetailsResponse.setServiceSessionId(Integer.toString(serviceSessionId));
                            }

                            // Null, the text "null" and an empty string all fall back to "22".
                            if(serviceDetailsResponse.getPort()==null || serviceDetailsResponse.getPort().equals("null") || serviceDetailsResponse.getPort().equals("")){
                                serviceDetailsResponse.setPort(String.valueOf(sshPortNo));
                            }
                        }
                        else{
                            PAMApplication.displayErrorAlert(PAMApplication.getunabletoconlabel(),false,true);
                        }
                    } else {
                        PAMApplication.displayErrorAlert(PAMApplication.getunabletoconlabel(),false,true);
                    }
                } catch (IOException e) {
                    LOGGER.info("In APIController : Exception getServiceDetails method" + e.getMessage());
                }
                LOGGER.info("In APIController : Out getServiceDetails method");
                PAMApplication.sysOut("Check 6");
                return serviceDetailsResponse;
            } else {
                PAMApplication.displayErrorAlert(PAMApplication.getunabletoconlabel(),false,true);
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Fetches the details of an existing service session by its id and applies the same
     * post-processing as getServiceDetails. It does not check Result first: a JSON null Result
     * maps to a null object, the raw lookups throw JSONException into the inner catch, and null is
     * returned without an alert. A null reply alerts and returns null.
     */
    public static ServiceDetails getServiceDetailsFromSession(String serviceSessionId,String serviceId,String serviceDisplayName) {
        LOGGER.info("In APIController : In getServiceDetails method");

        ServiceDetails serviceDetailsResponse=null;
        TokenDetails tokenDetails=arconToken();
        if(tokenDetails!=null) {

            ServiceSession serviceSession= new ServiceSession();
            serviceSession.setServiceSessionId(serviceSessionId);
            serviceSession.setACMOURL((String) PAMApplication.PAMProps.get("current_pam_url"));
            String response=ARCOSHelper.sendPost("PRIMARY_URL", "api/ServiceDetails/GetServiceDetailsFromSession",ARCOSHelper.convertObjectToJson(serviceSession),tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");

            if (response!=null) {
                ObjectMapper objectMapper = new ObjectMapper();
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                objectMapper.setPropertyNamingStrategy(new MyNameStrategy());
                try {
                    BaseResponseObject<ServiceDetails> br = objectMapper.readValue(response, BaseResponseObject.class);
                    serviceDetailsResponse=objectMapper.readValue(objectMapper.writeValueAsString(br.getResult()), ServiceDetails.class);
                    try {
                        org.json.JSONObject raw=new   org.json.JSONObject(response);
                        if(raw.getJSONObject("Result").has("timedifference")){
                            serviceDetailsResponse.setTimedifference(raw.getJSONObject("Result").getDouble("timedifference"));
                            serviceDetailsResponse.setSessionStart( new Date(System.currentTimeMillis()));
                            serviceDetailsResponse.setTimeOutWarningShown(true);
                            serviceDetailsResponse.setSessionEnd(false);
                            serviceDetailsResponse.setAccessType(raw.getJSONObject("Result").getInt("accesstype"));
                        }
                        if (raw.getJSONObject("Result").get("APPEXE")!=null){
                            serviceDetailsResponse.setAPPEXE(raw.getJSONObject("Result").get("APPEXE").toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (serviceDetailsResponse != null) {
                    serviceDetailsResponse.setServiceId(serviceId);
                    serviceDetailsResponse.setServiceDisplayName(serviceDisplayName);
                    if (serviceDetailsResponse.getServiceSessionId() == null || serviceDetailsResponse.getServiceSessionId().equals("null")) {
                        // The parameter serviceSessionId shadows the static counter, so the
                        // counter is reached through the class name; getServiceDetails uses the
                        // same counter, which keeps generated ids distinct across both methods.
                        APIController.serviceSessionId++;

                        serviceDetailsResponse.setServiceSessionId(Integer.toString(APIController.serviceSessionId));
                    }

                    if(serviceDetailsResponse.getPort()==null || serviceDetailsResponse.getPort().equals("null") || serviceDetailsResponse.getPort().equals("")){
                        serviceDetailsResponse.setPort(String.valueOf(sshPortNo));
                    }
                    }

                } catch (IOException e) {
                    LOGGER.info("In APIController : Exception getServiceDetails method" + e.getMessage());
                }
                LOGGER.info("In APIController : Out getServiceDetails method");
                PAMApplication.sysOut("Check 7");
                return serviceDetailsResponse;
            } else {
                PAMApplication.displayErrorAlert(PAMApplication.getunabletoconlabel(),false,true);
                return null;
            }
        } else {
            return null;
        }


    }

    /**
     * Posts a ticket closing with its comment and times and returns the Result text. Success is
     * not checked, so a rejected request returns whatever Result holds, possibly null; any
     * exception, including a null reply failing in the parser, returns the fixed error text. Null
     * comes back only without a token.
     */
    public static String closeTicketRequest2 (int userId,int ticketId,String comment,String startTime,String endTime, String ticketStatus, String assignedStartTime)
    {

        JSONObject ticketRequestObject=null;
        String msg="";
        String response=null;
        TokenDetails tokenDetails=arconToken();
        if(tokenDetails!=null) {
            try {
                JSONObject obj=new JSONObject();


                obj.put("UserID",userId);

                obj.put("TicketId",ticketId);

                obj.put("Comment",comment);

                obj.put("StartTime",startTime);

                obj.put("EndTime",endTime);

                obj.put("TicketStatus",ticketStatus);

                obj.put("AssignedStartTime",assignedStartTime);


                String json = obj.toString();
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/NotificationDetails/CloseTicketRequest",json,tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");
                JSONParser parser = new JSONParser();
                // JSONParser returns a plain Object; the cast assumes the reply is an envelope
                // object, and an array or other value throws ClassCastException into the catch.
                ticketRequestObject = (JSONObject) parser.parse(response);

                msg =  (String) ticketRequestObject.get("Result");
            }
            catch(Exception e) {
                LOGGER.info("In APIController : Exception CloseTicketRequest method" + e.getMessage());
                msg="Error in Approve/Reject Ticket Request";
            }
            return msg;
        } else {
            return null;
        }
    }

    /**
     * Parses the whole reply as a JSON array instead of an envelope, so the cast succeeds only
     * when the endpoint answers with a bare array. Returns null on any failure or without a token.
     */
    public static JSONArray GetServiceTypes ()
    {

        JSONArray serviceDetails = null;
        JSONArray finalServiceDetails = null;
        String response=null;
        TokenDetails tokenDetails=arconToken();
        JSONObject objyn = null;
        if(tokenDetails!=null) {
            try {
                JSONObject obj=new JSONObject();
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/ServicePassword/GetServiceType",null,tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");
                JSONParser parser = new JSONParser();
                serviceDetails = (JSONArray) parser.parse(response);
            }
            catch(Exception e) {
                LOGGER.info("In APIController : Exception GetServiceAccessRequestNotification method" + e.getMessage());
            }
            return serviceDetails;
        } else {
            return null;
        }
    }

    /**
     * Sends the same request as GetDownloadTicketAttachmentDetails and returns the whole parsed
     * reply rather than its Result, so callers read Success, Result and ErrorMessage themselves;
     * null on any failure.
     */
    public static JSONObject GetDownloadTicketAttachmentDetails2(String fileStorageId) {
        JSONObject ticketRequestObject = null;
        String response = null;
        TokenDetails tokenDetails = arconToken();
        if (tokenDetails != null) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("FileStorageId", fileStorageId);
                String json = obj.toString();
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/NotificationDetails/GetDownloadTicketAttachmentDetails", json, tokenDetails.getToken_type() + " " + tokenDetails.getAccess_token(), "application/json");
                JSONParser parser = new JSONParser();
                ticketRequestObject = (JSONObject) parser.parse(response);

            } catch (Exception e) {
                LOGGER.info("In APIController : Exception GetDownloadTicketAttachmentDetails method" + e.getMessage());
            }
            return ticketRequestObject;
        } else {
            return null;
        }
    }

    /**
     * Lists the service access requests waiting for the user and returns the Result array, or null
     * when the post, parse or cast fails or no token is available; same request as
     * getServiceAccessRequest.
     */
    public static JSONArray getServiceAccessRequest2 (int userId)
    {

        JSONObject ticketRequestObject=null;
        JSONArray ticketRequestArray=null;
        String response=null;
        TokenDetails tokenDetails=arconToken();
        if(tokenDetails!=null) {
            try {
                JSONObject userid_obj = new JSONObject();

                // UserID is put as an int, so the body carries a JSON number rather than a string.
                userid_obj.put("UserID", userId);
                String json = userid_obj.toString();
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/NotificationDetails/GetServiceAccessRequestNotification",json,tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");
                JSONParser parser = new JSONParser();
                ticketRequestObject = (JSONObject) parser.parse(response);
                ticketRequestArray = (JSONArray) ticketRequestObject.get("Result");
            }
            catch(Exception e) {
                LOGGER.info("In APIController : Exception GetServiceAccessRequestNotification method" + e.getMessage());
            }
            return ticketRequestArray;
        } else {
            return null;
        }
    }

    /**
     * Same request and return shape as getTicketRequest: the Result array of ticket request
     * notifications for the user, or null on any failure.
     */
    public static JSONArray getTicketRequest2 (int userId)
    {

        JSONObject ticketRequestObject=null;
        JSONArray ticketRequestArray=null;
        String response=null;
        TokenDetails tokenDetails=arconToken();
        if(tokenDetails!=null) {
            try {
                JSONObject userid_obj = new JSONObject();

                userid_obj.put("UserID", userId);
                String json = userid_obj.toString();
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/NotificationDetails/GetTicketRequestNotification",json,tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");
                JSONParser parser = new JSONParser();
                ticketRequestObject = (JSONObject) parser.parse(response);
                ticketRequestArray = (JSONArray) ticketRequestObject.get("Result");
            }
            catch(Exception e) {
                LOGGER.info("In APIController : Exception GetTicketRequestData method" + e.getMessage());
            }
            return ticketRequestArray;
        } else {
            return null;
        }
    }

    /**
     * Sends one approve or reject decision for a batch of service access requests, listed under
     * LstSAAR, and returns Result on success, ErrorMessage otherwise, or a fixed error text on any
     * exception. Same request as serviceAccessRequestApproveReject.
     */
    public static String serviceAccessRequestApproveReject2 (int userId,String comment,String type, JSONArray list)
    {

        JSONObject ticketRequestObject=null;
        String msg="";
        String response=null;

        TokenDetails tokenDetails=arconToken();
        if(tokenDetails!=null) {
            try {
                JSONObject obj=new JSONObject();


                obj.put("UserID",userId);

                obj.put("Comment",comment);

                obj.put("Type",type);

                obj.put("LstSAAR",list);

                String json = obj.toString();
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/NotificationDetails/ServiceAccessRequestApproveReject",json,tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");
                JSONParser parser = new JSONParser();
                ticketRequestObject = (JSONObject) parser.parse(response);

            // Success goes through String.valueOf and Boolean.parseBoolean, so a JSON true and the
            // string "true" both count; for {"Success":false,"ErrorMessage":"Denied"} the method
            // returns "Denied", and a missing Success becomes "null", which parses as false.
            if(Boolean.parseBoolean(String.valueOf(ticketRequestObject.get("Success"))))
            {
                msg =  (String) ticketRequestObject.get("Result");
            }
                else
                {
                    msg =  (String) ticketRequestObject.get("ErrorMessage");
                }}
            catch(Exception e) {
                LOGGER.info("In APIController : Exception ServiceAccessRequestApproveReject method" + e.getMessage());
                msg = "Error in Approve/Reject service access Request";
            }
            return msg;
        } else {
            return null;
        }
    }

    /**
     * Returns the whole parsed reply for one request identified by transaction id and approval
     * level, or null on failure; same request as viewServiceAccessRequest.
     */
    public static JSONObject viewServiceAccessRequest2 (int userId,String transId,String currentApprovalLevel)
    {

        JSONObject serviceRequestObject=null;
        String response=null;
        TokenDetails tokenDetails=arconToken();
        if(tokenDetails!=null) {
            try {
                JSONObject obj=new JSONObject();
                obj.put("UserID",userId);
                obj.put("TransID",transId);
                obj.put("CurrentApprovalLevel",currentApprovalLevel);
                String json = obj.toString();
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/NotificationDetails/ViewServiceAccessRequest",json,tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");
                JSONParser parser = new JSONParser();
                serviceRequestObject = (JSONObject) parser.parse(response);

            }
            catch(Exception e) {
                LOGGER.info("In APIController : Exception ViewTicketRequest method" + e.getMessage());
            }
            return serviceRequestObject;
        } else {
            return null;
        }
    }

    /**
     * Returns the whole parsed reply for one ticket, selected by id and number, or null on
     * failure; same request as viewTicketRequest.
     */
    public static JSONObject viewTicketRequest2 (int userId,int ticketId,String ticketNumber)
    {

        JSONObject ticketRequestObject=null;
        String response=null;
        TokenDetails tokenDetails=arconToken();
        if(tokenDetails!=null) {
            try {
                JSONObject obj=new JSONObject();
                obj.put("UserID",userId);
                obj.put("TicketId",ticketId);
                obj.put("TicketNo",ticketNumber);
                String json = obj.toString();
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/NotificationDetails/ViewTicketRequest",json,tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");
                JSONParser parser = new JSONParser();
                ticketRequestObject = (JSONObject) parser.parse(response);

            }
            catch(Exception e) {
                LOGGER.info("In APIController : Exception ViewTicketRequest method" + e.getMessage());
            }
            return ticketRequestObject;
        } else {
            return null;
        }
    }

    /**
     * Approves or rejects one ticket and returns Result when Success parses as true, ErrorMessage
     * otherwise, or the fixed error text on any exception; same request as
     * approveRejectTicketRequest.
     */
    public static String approveRejectTicketRequest2 (int userId,int ticketId,String comment,String type)
    {

        JSONObject ticketRequestObject=null;
        String msg="";
        String response=null;
        TokenDetails tokenDetails=arconToken();
        if(tokenDetails!=null) {
            try {
                JSONObject obj=new JSONObject();
                obj.put("UserID",userId);
                obj.put("TicketId",ticketId);
                obj.put("Comment",comment);
                obj.put("Type",type);
                String json = obj.toString();
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/NotificationDetails/ApproveRejectTicketRequest",json,tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");
                JSONParser parser = new JSONParser();
                ticketRequestObject = (JSONObject) parser.parse(response);

                if(Boolean.parseBoolean(String.valueOf(ticketRequestObject.get("Success"))))
                {
                    msg =  (String) ticketRequestObject.get("Result");
                }
                else
                {
                    msg =  (String) ticketRequestObject.get("ErrorMessage");
                }

            }
            catch(Exception e) {
                LOGGER.info("In APIController : Exception ApproveRejectTicketRequest method" + e.getMessage());
                msg="Error in Approve/Reject Ticket Request";
            }
            return msg;
        } else {
            return null;
        }
    }

    /**
     * Reports the end of one service session with a logout message. The reply is not examined: the
     * method returns "true" whenever a token was available, even if the post failed, and null
     * otherwise.
     */
    public static String setServiceSessionLogout(String serviceSessionId, String logoutMessage) {
        String result = null;
        TokenDetails tokenDetails = arconToken();
        if (tokenDetails != null) {

            UserService userService = new UserService();
            userService.setServiceSessionId(serviceSessionId);
            Date myCurrentTime = new Date();
            userService.setLogoutMessage(logoutMessage);

            String response = ARCOSHelper.sendPost("PRIMARY_URL", "api/ServiceDetails/SetServiceSessionLogoutV2",ARCOSHelper.convertObjectToJson(userService),tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");

            LOGGER.info("In APIController : Out setUserSessionLogout method");
            result = "true";
            return result;
        } else {
            return null;
        }
    }


    /**
     * Same contract as setServiceSessionLogout for the user's login session: "true" once a token
     * exists, whatever the reply, and null otherwise.
     */
    public static String setUserSessionLogout(String userId,String userSessionId, String logoutMessage) {
        String result = null;
        TokenDetails tokenDetails = arconToken();
        if (tokenDetails != null) {

            UserService userService = new UserService();
            userService.setUserId(userId);
            userService.setUserSessionId(userSessionId);
            Date myCurrentTime = new Date();
            userService.setLogoutMessage(logoutMessage);
            PAMApplication.sysOut("Data:"+ARCOSHelper.convertObjectToJson(userService));
            String response = ARCOSHelper.sendPost("PRIMARY_URL", "api/ServiceDetails/SetUserSessionLogoutV2",ARCOSHelper.convertObjectToJson(userService),tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");

            PAMApplication.sysOut("response:"+response);
            LOGGER.info("In APIController : Out setUserSessionLogout method");
            result = "true";
            PAMApplication.sysOut("Check 7");
            return result;
        } else {
            return null;
        }
    }
    
    /**
     * Forwards one log record to the server. Returns "true" once a token exists, whatever the
     * reply, and null otherwise. message and exception must be non-null, because replace is called
     * on both before the record is built.
     */
    public static String setErrorLog(String ipAddress,String loggedOnDate,String thread,String level,String namespace,String className,String method,String message,String exception) {
        String result = null;

        TokenDetails tokenDetails = arconToken();
        if (tokenDetails != null) {

            // Each single quote gets a backslash in front before sending, so it's becomes it\'s.
            message=message.replace("'", "\\'");
            exception=exception.replace("'", "\\'");

            ErrorLog errorLog = new ErrorLog();
            errorLog.setIpAddress(ipAddress);
            errorLog.setClassName(className);
            errorLog.setException(exception);
            errorLog.setLevel(level);
            errorLog.setLoggedOnDate(loggedOnDate);
            errorLog.setMessage(message);
            errorLog.setMethod(method);
            errorLog.setNamespace(namespace);
            errorLog.setThread(thread);

            ARCOSHelper.sendPost("PRIMARY_URL", "api/ServiceDetails/SetErrorLog",ARCOSHelper.convertObjectToJson(errorLog),tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");

            LOGGER.info("In APIController : Out setErrorLog method");
            result = "true";
            return result;
        } else {
            return null;
        }
    }

    /**
     * Uploads one captured frame for a service session; the raw bytes go into VideoLog and the
     * JSON conversion decides their encoding. Returns "true" when a token exists, regardless of
     * the reply, and null otherwise.
     */
    public static String setSessionVideoLog(String serviceSessionId,byte image[])
    {
        String result=null;
        TokenDetails tokenDetails=arconToken();
        if(tokenDetails!=null) {
            VideoLog videoLog = new VideoLog();
            videoLog.setServiceSessionId(serviceSessionId);
            videoLog.setBase64Image(image);
            String response=ARCOSHelper.sendPost("PRIMARY_URL", "api/ServiceDetails/SetSessionVideoLog",ARCOSHelper.convertObjectToJson(videoLog),tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");
            PAMApplication.sysOut("setSessionVideoLog response:"+response);
            LOGGER.info("In APIController : Out setSessionVideoLog method");
            result="true";
            return result;
        } else {
            return null;
        }
    }

    public static org.json.JSONArray postMyView (String user_id,MyViewTreeDetails data){
        LOGGER.info("In APIController : In getConfigDetails method");

        List<MyViewTreeDetails>myviewdetails=new ArrayList<MyViewTreeDetails>();
        arconToken();
        MyViewTreeData myViewTreeData =new MyViewTreeData();
        return null;
    }
    
    /**
     * Fetches the user's favourites and returns the Result array. The id is sent as a number under
     * UserId, so a non-numeric userId throws NumberFormatException inside the try and the method
     * returns null.
     */
    public static JSONArray getUserFavourites (String userId)
    {

        JSONObject favouritesObject=null;
        JSONArray favouritesArray=null;
        String response=null;
        TokenDetails tokenDetails=arconToken();
        if(tokenDetails!=null) {
            try {
                JSONObject userid_obj = new JSONObject();
                userid_obj.put("UserId", Integer.parseInt(userId));
                String json = userid_obj.toString();
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/UserFavourites/GetUserFavourites",json,tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");
                JSONParser parser = new JSONParser();
                favouritesObject = (JSONObject) parser.parse(response);
                favouritesArray = (JSONArray) favouritesObject.get("Result");

            }
            catch(Exception e) {
                LOGGER.info("In APIController : Exception getUserFav method" + e.getMessage());
            }
            return favouritesArray;
        } else {
            return null;
        }
    }
    
    /**
     * Approves or rejects a batch of password requests listed under LstSPPR and returns Result or
     * ErrorMessage according to Success. On an exception msg stays the empty string, unlike the
     * ticket methods, which put a fixed error text in its place. Null only without a token.
     */
    public static String passwordApproveReject(int userId,String comment,String AorR,JSONArray pwdTransArray)
    {

        JSONObject pwdApproveObject=null;
        JSONArray pwdApproveArray=null;
        String response=null;
        String msg=new String();
        TokenDetails tokenDetails=arconToken();
        if(tokenDetails!=null) {
            try {

                JSONObject req_obj = new JSONObject();
                req_obj.put("UserID", userId);
                req_obj.put("Type", AorR);
                req_obj.put("Comment", comment);
                req_obj.put("LstSPPR", pwdTransArray);
                String json = req_obj.toString();
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/NotificationDetails/ServicePasswordRequestApproveReject",json,tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");
                JSONParser parser = new JSONParser();
                pwdApproveObject = (JSONObject) parser.parse(response);
                if(Boolean.parseBoolean(String.valueOf(pwdApproveObject.get("Success"))))
                {
                    msg =  (String) pwdApproveObject.get("Result");
                }
                else
                {
                    msg =  (String) pwdApproveObject.get("ErrorMessage");
                }

            }
            catch(Exception e) {
                LOGGER.info("In APIController : Exception Password Data method" + e.getMessage());
            }
            return msg;
        } else {
            return null;
        }
    }

    /**
     * Returns the Result array of service password request notifications for the user, or null
     * when the post, parse or cast fails or no token is available.
     */
    public static JSONArray getPasswordRequestData(int userId)
    {
        JSONObject passwordObject=null;
        JSONArray passwordArray=null;
        String response=null;
        TokenDetails tokenDetails=arconToken();
        if(tokenDetails!=null) {
            try {
                JSONObject userid_obj = new JSONObject();
                // Crafting a JSON Param to send with the request
                userid_obj.put("UserID", userId);
                String json = userid_obj.toString();
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/NotificationDetails/GetServicePasswordRequestNotification",json,tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");
                JSONParser parser = new JSONParser();
                passwordObject = (JSONObject) parser.parse(response);
                passwordArray = (JSONArray) passwordObject.get("Result");

            }
            catch(Exception e) {
                LOGGER.info("In APIController : Exception Password Data method" + e.getMessage());
            }
            return passwordArray;
        } else {
            return null;
        }
    }

    /**
     * Returns the Result array of mailbox notifications for the user, or null when the post, parse
     * or cast fails or no token is available.
     */
    public static JSONArray getMailBoxData(int userId)
    {
        JSONObject mailBoxObject=null;
        JSONArray mailBoxArray=null;
        String response=null;
        TokenDetails tokenDetails=arconToken();
        if(tokenDetails!=null) {
            try {
                JSONObject userid_obj = new JSONObject();
                // Crafting a JSON Param to send with the request
                userid_obj.put("UserID", userId);
                String json = userid_obj.toString();
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/NotificationDetails/GetMailBoxNotification",json,tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");
                JSONParser parser = new JSONParser();
                mailBoxObject = (JSONObject) parser.parse(response);
                mailBoxArray = (JSONArray) mailBoxObject.get("Result");
            }
            catch(Exception e) {
                LOGGER.info("In APIController : Exception GetMailBoxData method" + e.getMessage());
            }
            return mailBoxArray;
        } else {
            return null;
        }
    }

    //To Download attachments of requested or notified ticket
    public static JSONObject GetDownloadTicketAttachmentDetails(String fileStorageId)
    {

        // Returns the whole parsed reply for the stored file, leaving Success and Result to the
        // caller, or null when the post or parse fails or no token is available.
        JSONObject ticketRequestObject=null;
        String response=null;
        TokenDetails tokenDetails=arconToken();
        if(tokenDetails!=null) {
            try {
                JSONObject obj= new JSONObject();
                obj.put("FileStorageId", fileStorageId );
                String json = obj.toString();

                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/NotificationDetails/GetDownloadTicketAttachmentDetails",json,tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");
                JSONParser parser = new JSONParser();
                ticketRequestObject = (JSONObject) parser.parse(response);

            }
            catch(Exception e) {
                LOGGER.info("In APIController : Exception GetDownloadTicketAttachmentDetails method" + e.getMessage());
            }
            return ticketRequestObject;
        } else {
            return null;
        }
    }


    //To view notified ticket request
    public static JSONObject viewTicketRequest (int userId,int ticketId,String ticketNumber)
    {

        // Returns the whole parsed reply for one ticket, selected by id and number, or null when
        // the post or parse fails.
        JSONObject ticketRequestObject=null;
        String response=null;
        TokenDetails tokenDetails=arconToken();
        if(tokenDetails!=null) {
            try {
                JSONObject obj=new JSONObject();
                obj.put("UserID",userId);
                obj.put("TicketId",ticketId);
                obj.put("TicketNo",ticketNumber);
                String json = obj.toString();
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/NotificationDetails/ViewTicketRequest",json,tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");
                JSONParser parser = new JSONParser();
                ticketRequestObject = (JSONObject) parser.parse(response);

            }
            catch(Exception e) {
                LOGGER.info("In APIController : Exception ViewTicketRequest method" + e.getMessage());
            }
            return ticketRequestObject;
        } else {
            return null;
        }
    }

    //To close requested ticket
    public static String closeTicketRequest (int userId,int ticketId,String comment,String startTime,String endTime, String ticketStatus, String assignedStartTime)
    {

        // Result is returned whatever Success says, and any exception, including a null reply
        // failing in the parser, yields the fixed error text; null only without a token.
        JSONObject ticketRequestObject=null;
        String msg="";
        String response=null;
        TokenDetails tokenDetails=arconToken();
        if(tokenDetails!=null) {
            try {
                JSONObject obj=new JSONObject();
                obj.put("UserID",userId);
                obj.put("TicketId",ticketId);
                obj.put("Comment",comment);
                obj.put("StartTime",startTime);
                obj.put("EndTime",endTime);
                obj.put("TicketStatus",ticketStatus);
                obj.put("AssignedStartTime",assignedStartTime);
                String json = obj.toString();
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/NotificationDetails/CloseTicketRequest",json,tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");
                JSONParser parser = new JSONParser();
                ticketRequestObject = (JSONObject) parser.parse(response);

                msg =  (String) ticketRequestObject.get("Result");
            }
            catch(Exception e) {
                LOGGER.info("In APIController : Exception CloseTicketRequest method" + e.getMessage());
                msg="Error in Approve/Reject Ticket Request";
            }
            return msg;
        } else {
            return null;
        }
    }

    //To approve/reject ticket request
    public static String approveRejectTicketRequest (int userId,int ticketId,String comment,String type)
    {

        // Returns Result when Success parses as true, ErrorMessage otherwise, and the fixed error
        // text when the post or parse throws; null only without a token.
        JSONObject ticketRequestObject=null;
        String msg="";
        String response=null;
        TokenDetails tokenDetails=arconToken();
        if(tokenDetails!=null) {
            try {
                JSONObject obj=new JSONObject();
                obj.put("UserID",userId);
                obj.put("TicketId",ticketId);
                obj.put("Comment",comment);
                obj.put("Type",type);
                String json = obj.toString();
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/NotificationDetails/ApproveRejectTicketRequest",json,tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");
                JSONParser parser = new JSONParser();
                ticketRequestObject = (JSONObject) parser.parse(response);

                if(Boolean.parseBoolean(String.valueOf(ticketRequestObject.get("Success"))))
                {
                    msg =  (String) ticketRequestObject.get("Result");
                }
                else
                {
                    msg =  (String) ticketRequestObject.get("ErrorMessage");
                }

            }
            catch(Exception e) {
                LOGGER.info("In APIController : Exception ApproveRejectTicketRequest method" + e.getMessage());
                msg="Error in Approve/Reject Ticket Request";
            }
            return msg;
        } else {
            return null;
        }
    }

    /**
     * Sends the decision for the requests listed under LstSAAR; Result or ErrorMessage is chosen
     * by Success read through Boolean.parseBoolean, and any exception gives the fixed error text.
     */
    public static String serviceAccessRequestApproveReject (int userId,String comment,String type, JSONArray list)
    {

        JSONObject ticketRequestObject=null;
        String msg="";
        String response=null;

        TokenDetails tokenDetails=arconToken();
        if(tokenDetails!=null) {
            try {
                JSONObject obj=new JSONObject();


                obj.put("UserID",userId);

                obj.put("Comment",comment);

                obj.put("Type",type);

                obj.put("LstSAAR",list);

                String json = obj.toString();
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/NotificationDetails/ServiceAccessRequestApproveReject",json,tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");
                JSONParser parser = new JSONParser();
                ticketRequestObject = (JSONObject) parser.parse(response);
                if(Boolean.parseBoolean(String.valueOf(ticketRequestObject.get("Success"))))
                {
                    msg =  (String) ticketRequestObject.get("Result");
                }
                else
                {
                    msg =  (String) ticketRequestObject.get("ErrorMessage");
                }
            }
            catch(Exception e) {
                LOGGER.info("In APIController : Exception ServiceAccessRequestApproveReject method" + e.getMessage());
                msg = "Error in Approve/Reject service access Request";
            }
            return msg;
        } else {
            return null;
        }
    }

    /**
     * Returns the whole parsed reply for the request picked by transaction id and approval level,
     * or null when the post or parse fails.
     */
    public static JSONObject viewServiceAccessRequest (int userId,String transId,String currentApprovalLevel)
    {

        JSONObject serviceRequestObject=null;
        String response=null;
        TokenDetails tokenDetails=arconToken();
        if(tokenDetails!=null) {
            try {
                JSONObject obj=new JSONObject();
                obj.put("UserID",userId);
                obj.put("TransID",transId);
                obj.put("CurrentApprovalLevel",currentApprovalLevel);
                String json = obj.toString();
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/NotificationDetails/ViewServiceAccessRequest",json,tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");
                JSONParser parser = new JSONParser();
                serviceRequestObject = (JSONObject) parser.parse(response);

            }
            catch(Exception e) {
                LOGGER.info("In APIController : Exception ViewServiceAccessRequest method" + e.getMessage());
            }
            return serviceRequestObject;
        } else {
            return null;
        }
    }

    /**
     * Returns the Result array of service access request notifications for the user, or null when
     * anything fails or no token is available.
     */
    public static JSONArray getServiceAccessRequest (int userId)
    {

        JSONObject ticketRequestObject=null;
        JSONArray ticketRequestArray=null;
        String response=null;
        TokenDetails tokenDetails=arconToken();
        if(tokenDetails!=null) {
            try {
                JSONObject userid_obj = new JSONObject();

                userid_obj.put("UserID", userId);
                String json = userid_obj.toString();
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/NotificationDetails/GetServiceAccessRequestNotification",json,tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");
                JSONParser parser = new JSONParser();
                ticketRequestObject = (JSONObject) parser.parse(response);
                ticketRequestArray = (JSONArray) ticketRequestObject.get("Result");
            }
            catch(Exception e) {
                LOGGER.info("In APIController : Exception GetServiceAccessRequestNotification method" + e.getMessage());
            }
            return ticketRequestArray;
        } else {
            return null;
        }
    }

    /**
     * Returns the Result array of service access pending-log entries for the user and the given
     * Type, or null on any failure.
     */
    public static JSONArray getServiceAccessPendingLog (int userId, String type)
    {

        JSONObject ticketRequestObject=null;
        JSONArray ticketRequestArray=null;
        String response=null;
        TokenDetails tokenDetails=arconToken();
        if(tokenDetails!=null) {
            try {
                JSONObject userid_obj = new JSONObject();

                userid_obj.put("UserID", userId);
                userid_obj.put("Type", type);
                String json = userid_obj.toString();
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/Pending_LogRequests/GetServiceAccessPendingLogRequest",json,tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");
                JSONParser parser = new JSONParser();
                ticketRequestObject = (JSONObject) parser.parse(response);
                ticketRequestArray = (JSONArray) ticketRequestObject.get("Result");
            }
            catch(Exception e) {
                LOGGER.info("In APIController : Exception getServiceAccessPendingLog method" + e.getMessage());
            }
            return ticketRequestArray;
        } else {
            return null;
        }
    }

    /**
     * Returns the Result array for one workflow id, sent as WFID, or null when the post, parse or
     * cast fails.
     */
    public static JSONArray viewServiceAccessPendingLog (int userId, String WFID)
    {

        JSONObject ticketRequestObject=null;
        JSONArray ticketRequestArray=null;
        String response=null;
        TokenDetails tokenDetails=arconToken();
        if(tokenDetails!=null) {
            try {
                JSONObject userid_obj = new JSONObject();

                userid_obj.put("UserID", userId);
                userid_obj.put("WFID", WFID);
                String json = userid_obj.toString();
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/Pending_LogRequests/ViewServiceAccessPendingLogRequest",json,tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");
                JSONParser parser = new JSONParser();
                ticketRequestObject = (JSONObject) parser.parse(response);
                ticketRequestArray = (JSONArray) ticketRequestObject.get("Result");
            }
            catch(Exception e) {
                LOGGER.info("In APIController : Exception viewServiceAccessPendingLog method" + e.getMessage());
            }
            return ticketRequestArray;
        } else {
            return null;
        }
    }

    /**
     * Lists scheduled password changes with optional filters. Each filter given as "0" is sent as
     * an empty string, so LOBId "0", group "7" and type "0" send "", "7" and ""; any other value,
     * null included, passes through as given. Returns the Result array or null.
     */
    public static JSONArray getPasswordChangeScheduled (int userId, String LOBId,String ServiceGroupId,String ServiceTypeId)
    {

        JSONObject passwordRequestObject=null;
        JSONArray passwordRequestArray=null;
        String response=null;
        TokenDetails tokenDetails=arconToken();
        if(tokenDetails!=null) {
            try {
                JSONObject userid_obj = new JSONObject();

                userid_obj.put("UserID", userId);
                userid_obj.put("LOBId","0".equals(LOBId)?"":LOBId);
                userid_obj.put("ServiceGroupId","0".equals(ServiceGroupId)?"":ServiceGroupId);
                userid_obj.put("ServiceTyeId","0".equals(ServiceTypeId)?"":ServiceTypeId);
                String json = userid_obj.toString();
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/NotificationDetails/GetPasswordChangeScheduledList",json,tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");
                JSONParser parser = new JSONParser();
                passwordRequestObject = (JSONObject) parser.parse(response);
                passwordRequestArray = (JSONArray) passwordRequestObject.get("Result");
            }
            catch(Exception e) {
                LOGGER.info("In APIController : Exception getServiceAccessPendingLog method" + e.getMessage());
            }
            return passwordRequestArray;
        } else {
            return null;
        }
    }

    /**
     * LOBId is sent as given, without the "0" mapping used by getPasswordChangeScheduled; returns
     * the Result object of the reply, or null on any failure.
     */
    public static JSONObject getGetPasswordChangeScheduledDDL (int userId, String LOBId)
    {

        JSONObject passwordDLLDataObject=null;
        String response=null;
        TokenDetails tokenDetails=arconToken();
        if(tokenDetails!=null) {
            try {
                JSONObject userid_obj = new JSONObject();
                userid_obj.put("UserID", userId);
                userid_obj.put("LOBId",LOBId);
                String json = userid_obj.toString();
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/NotificationDetails/GetPasswordChangeScheduledDDL",json,tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");
                JSONParser parser = new JSONParser();
                passwordDLLDataObject = (JSONObject) parser.parse(response);
                // The parsed envelope is replaced by its own Result, so the caller never sees
                // Success or ErrorMessage.
                passwordDLLDataObject = (JSONObject) passwordDLLDataObject.get("Result");
            }
            catch(Exception e) {
                LOGGER.info("In APIController : Exception getServiceAccessPendingLog method" + e.getMessage());
            }
            return passwordDLLDataObject;
        } else {
            return null;
        }
    }

    /**
     * Returns the Result array of service password pending-log entries for the user and Type, or
     * null on any failure.
     */
    public static JSONArray getServicePasswordPendingLogRequest (int userId,String type)
    {

        JSONObject ticketRequestObject=null;
        JSONArray ticketRequestArray=null;
        String response=null;
        TokenDetails tokenDetails=arconToken();
        if(tokenDetails!=null) {
            try {
                JSONObject userid_obj = new JSONObject();
                userid_obj.put("UserID",userId);
                userid_obj.put("Type", type);
                String json = userid_obj.toString();
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/Pending_LogRequests/GetServicePasswordPendingLogRequest",json,tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");
                JSONParser parser = new JSONParser();
                ticketRequestObject = (JSONObject) parser.parse(response);
                ticketRequestArray = (JSONArray) ticketRequestObject.get("Result");
            }
            catch(Exception e) {
                LOGGER.info("In APIController : Exception getServicePasswordPendingLogRequest method" + e.getMessage());
            }
            return ticketRequestArray;
        } else {
            return null;
        }
    }

    /**
     * Returns the Result array of ticket pending-log entries for the user and Type, or null on any
     * failure.
     */
    public static JSONArray getTicketdPendingLogRequest (int userId,String type)
    {

        JSONObject ticketRequestObject=null;
        JSONArray ticketRequestArray=null;
        String response=null;
        TokenDetails tokenDetails=arconToken();
        if(tokenDetails!=null) {
            try {
                JSONObject userid_obj = new JSONObject();
                userid_obj.put("UserID",userId);
                userid_obj.put("Type", type);
                String json = userid_obj.toString();
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/Pending_LogRequests/GetTicketdPendingLogRequest",json,tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");
                JSONParser parser = new JSONParser();
                ticketRequestObject = (JSONObject) parser.parse(response);
                ticketRequestArray = (JSONArray) ticketRequestObject.get("Result");
            }
            catch(Exception e) {
                LOGGER.info("In APIController : Exception getTicketdPendingLogRequest method" + e.getMessage());
            }
            return ticketRequestArray;
        } else {
            return null;
        }
    }

    /**
     * Returns the Result array of ticket request notifications for the user, or null when the
     * post, parse or cast fails.
     */
    public static JSONArray getTicketRequest (int userId)
    {

        JSONObject ticketRequestObject=null;
        JSONArray ticketRequestArray=null;
        String response=null;
        TokenDetails tokenDetails=arconToken();
        if(tokenDetails!=null) {
            try {
                JSONObject userid_obj = new JSONObject();

                userid_obj.put("UserID", userId);
                String json = userid_obj.toString();
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/NotificationDetails/GetTicketRequestNotification",json,tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");
                JSONParser parser = new JSONParser();
                ticketRequestObject = (JSONObject) parser.parse(response);
                ticketRequestArray = (JSONArray) ticketRequestObject.get("Result");
            }
            catch(Exception e) {
                LOGGER.info("In APIController : Exception GetTicketRequestData method" + e.getMessage());
            }
            return ticketRequestArray;
        } else {
            return null;
        }
    }

    /**
     * Returns the Result object holding the user's delegation, or null when the post, parse or
     * cast fails or no token is available.
     */
    public static JSONObject getUSerDelegation (int userId)
    {
        JSONObject USerDelegationObject = null;
        JSONObject Object = null;
        JSONArray USerDelegationArray = null;
        String response = null;
        TokenDetails tokenDetails = arconToken();
        if (tokenDetails != null) {
            try {
                JSONObject userid_obj = new JSONObject();
                // Crafting a JSON Param to send with the request
                userid_obj.put("UserID", userId);
                String json = userid_obj.toString();


                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/UserDelegation/GetUserDelegation", json, tokenDetails.getToken_type() + " " + tokenDetails.getAccess_token(), "application/json");
                JSONParser parser = new JSONParser();
                USerDelegationObject = (JSONObject) parser.parse(response);
                USerDelegationObject = (JSONObject) USerDelegationObject.get("Result");

            } catch (Exception e) {
                LOGGER.info("In APIController : Exception GetUserDelegation method" + e.getMessage());
            }
            return USerDelegationObject;
        } else {
            return null;
        }

    }

        /**
         * Sends the caller's JSONObject as the whole body and returns Result or ErrorMessage
         * according to Success; any exception gives a fixed error text, and no token gives null.
         */
        public static String saveUserDelegation(JSONObject obj)
        {

            JSONObject ticketRequestObject = null;
            String msg = "";
            String response = null;
            TokenDetails tokenDetails = arconToken();
            if(tokenDetails!=null) {
                try {

                    // The json-simple object is serialized with convertObjectToJson here, while
                    // the requests built inside this class use toString.
                    String json = ARCOSHelper.convertObjectToJson(obj);
                    response = ARCOSHelper.sendPost("PRIMARY_URL", "api/UserDelegation/SaveUserDelegation", json, tokenDetails.getToken_type() + " " + tokenDetails.getAccess_token(), "application/json");
                    JSONParser parser = new JSONParser();
                    ticketRequestObject = (JSONObject) parser.parse(response);

                    if (Boolean.parseBoolean(String.valueOf(ticketRequestObject.get("Success")))) {
                        msg = (String) ticketRequestObject.get("Result");
                    } else {
                        msg = (String) ticketRequestObject.get("ErrorMessage");
                    }

                } catch (Exception e) {
                    LOGGER.info("In APIController : Exception SaveUserDelegation method" + e.getMessage());
                    msg = "Error in Save User Delegation";
                }
                return msg;
            } else {
                return null;
            }
        }

    /**
     * Returns the Result object with the VPN server settings for the user, or null when the post,
     * parse or cast fails.
     */
    public static JSONObject GetLOBVPNServerDetails(int userId)
    {
        JSONObject LOBVPNServerObject = null;
        JSONObject VPNServerDtlsObject = null;
        JSONObject Object = null;
        String response = null;
        TokenDetails tokenDetails = arconToken();
        if(tokenDetails!=null) {
            try {
                JSONObject userid_obj = new JSONObject();
                // The key is spelled UserId here, as in the other VPN calls and getUserFavourites,
                // whereas the notification calls send UserID.
                userid_obj.put("UserId", userId);
                String json = userid_obj.toString();

                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/RAVPNSetting/GetLOBVPNServerDetails", json, tokenDetails.getToken_type() + " " + tokenDetails.getAccess_token(), "application/json");
                JSONParser parser = new JSONParser();
                LOBVPNServerObject = (JSONObject) parser.parse(response);
                VPNServerDtlsObject = (JSONObject) LOBVPNServerObject.get("Result");


            } catch (Exception e) {
                LOGGER.info("In APIController : Exception Get LOB VPN Server Details method" + e.getMessage());
            }
            return VPNServerDtlsObject;
        } else {
            return null;
        }

    }

    /**
     * Sends the caller's JSONObject as the body and returns Result or ErrorMessage according to
     * Success, a fixed error text on exception, or null without a token.
     */
    public static String saveLOBVPNServer(JSONObject obj)
    {

        JSONObject responseObject = null;
        String msg = "";
        String response = null;
        TokenDetails tokenDetails = arconToken();
        if( tokenDetails!=null) {
            try {
                String json = ARCOSHelper.convertObjectToJson(obj);
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/RAVPNSetting/SaveLOBVPNServerDetails", json, tokenDetails.getToken_type() + " " + tokenDetails.getAccess_token(), "application/json");
                JSONParser parser = new JSONParser();
                responseObject = (JSONObject) parser.parse(response);

                if (Boolean.parseBoolean(String.valueOf(responseObject.get("Success")))) {
                    msg = (String) responseObject.get("Result");
                } else {
                    msg = (String) responseObject.get("ErrorMessage");
                }

            } catch (Exception e) {
                LOGGER.info("In APIController : Exception saveVPNServer method" + e.getMessage());
                msg = "Error in save VPN Server";
            }
            return msg;
        } else {
            return null;
        }
    }

    //////////For RA VPN
    //Get VPN Server Details
    public static JSONArray GetVPNServerDetails(int userId)
    {
        // Returns the Result array of VPN servers for the user, or null when the post, parse or
        // cast fails or no token is available.
        JSONObject VPNServerObject = null;
        JSONArray VPNServerArray = null;
        JSONObject Object = null;
        String response = null;
        TokenDetails tokenDetails = arconToken();
        if( tokenDetails!=null) {
            try {
                JSONObject userid_obj = new JSONObject();
                userid_obj.put("UserId", userId);
                String json = userid_obj.toString();

                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/RAVPNSetting/GetVPNServerDetails", json, tokenDetails.getToken_type() + " " + tokenDetails.getAccess_token(), "application/json");
                JSONParser parser = new JSONParser();
                VPNServerObject = (JSONObject) parser.parse(response);
                VPNServerArray = (JSONArray) VPNServerObject.get("Result");


            } catch (Exception e) {
                LOGGER.info("In APIController : Exception Get VPN Server Details method" + e.getMessage());
            }
            return VPNServerArray;
        } else {
            return null;
        }
    }

    //Save VPN server
    public static String saveVPNServer(VPNServer obj)
    {

        // Serializes the VPNServer model with convertObjectToJson and returns Result or
        // ErrorMessage according to Success, a fixed error text on exception, or null without a
        // token.
        JSONObject responseObject = null;
        String msg = "";
        String response = null;
        TokenDetails tokenDetails = arconToken();
        if(tokenDetails!=null) {
            try {
                String json = ARCOSHelper.convertObjectToJson(obj);
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/RAVPNSetting/SaveVPNServerDetails", json, tokenDetails.getToken_type() + " " + tokenDetails.getAccess_token(), "application/json");
                JSONParser parser = new JSONParser();
                responseObject = (JSONObject) parser.parse(response);

                if (Boolean.parseBoolean(String.valueOf(responseObject.get("Success")))) {
                    msg = (String) responseObject.get("Result");
                } else {
                    msg = (String) responseObject.get("ErrorMessage");
                }

            } catch (Exception e) {
                LOGGER.info("In APIController : Exception saveVPNServer method" + e.getMessage());
                msg = "Error in save VPN Server";
            }
            return msg;
        } else {
            return null;
        }
    }

    /**
     * Never returns null: it starts from a new TwoFAActivationRA and replaces it with the parsed
     * Result only when Success is "true". A rejected request shows the 2FA error alert; a null
     * reply, an exception or a missing token give the new empty object back with no alert.
     */
    public static TwoFAActivationRA GetOrSet2FAInRA (JSONObject obj)
    {
        // Created before the token check so every return path has an object to hand back.
        TwoFAActivationRA twoFAActivationRA = new TwoFAActivationRA();
        String msg="";
        String response=null;
        TokenDetails tokenDetails=arconToken();
        if(tokenDetails!=null) {
            try {
                String json = ARCOSHelper.convertObjectToJson(obj);
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/ServiceDetails/GetOrSet2FAInRA",json,tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");

                if (response!=null) {

                    ObjectMapper objectMapper=new ObjectMapper();
                    objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    objectMapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY,true);
                    objectMapper.setPropertyNamingStrategy(new MyNameStrategy());
                    BaseResponseObject<TwoFAActivationRA> br=objectMapper.readValue(response,BaseResponseObject.class);
                    // Success must be the string "true"; the error branch uses the 2FA alert
                    // rather than the general one.
                    if(br.getSuccess().equals("true")){
                        twoFAActivationRA=objectMapper.readValue(objectMapper.writeValueAsString(br.getResult()),TwoFAActivationRA.class);
                    }
                    else{
                        PAMApplication.displayTWOFAErrorAlert(br.getErrorMessage(),false);
                    }
                }

            }
            catch(Exception e) {
                LOGGER.info("In APIController : Exception SaveUserDelegation method" + e.getMessage());
                msg="Error in Save User Delegation";
            }
        }
        return twoFAActivationRA;
    }
               /**
                * Opens one mail item identified by smi_id and smi_spv_id for the user and returns
                * its Result object, or null when the post, parse or cast fails.
                */
               public static JSONObject getMailBoxPopUpData(int smi_id,int smi_spv_id,int userId)
                {
                    JSONObject mailBoxObject=null;
                    JSONObject mailBox=null;
                    String response=null;
                    TokenDetails tokenDetails=arconToken();
                    if(tokenDetails!=null) {
                        try {
                            JSONObject mailopen_obj = new JSONObject();
                            // Crafting a JSON Param to send with the request
                            mailopen_obj.put("smi_id", smi_id);
                            mailopen_obj.put("smi_spv_id", smi_spv_id);
                            mailopen_obj.put("UserID", userId);
                            String json = mailopen_obj.toString();
                            response = ARCOSHelper.sendPost("PRIMARY_URL", "api/NotificationDetails/OpenMail",json,tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");
                            JSONParser parser = new JSONParser();
                            mailBoxObject = (JSONObject) parser.parse(response);
                            mailBox = (JSONObject) mailBoxObject.get("Result");
                        }
                        catch(Exception e) {
                            LOGGER.info("In APIController : Exception GetMailBoxData method" + e.getMessage());
                        }
                        return mailBox;
                    } else {
                        return null;
                    }
                }

                /**
                 * The user id is sent as the given string under UserID; returns the Result array
                 * of pending counts, or null on any failure.
                 */
                public static JSONArray getNotificationsCount(String user_id)
    {
        JSONObject mailBoxObject=null;
        JSONArray mailBox=null;
        String response=null;
        TokenDetails tokenDetails=arconToken();
        if(tokenDetails!=null) {
            try {
                JSONObject mailopen_obj = new JSONObject();
                // Crafting a JSON Param to send with the request
                mailopen_obj.put("UserID", user_id);
                String json = mailopen_obj.toString();
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/NotificationDetails/GetPendingNotificationsCount",json,tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");
                JSONParser parser = new JSONParser();
                mailBoxObject = (JSONObject) parser.parse(response);
                mailBox = (JSONArray) mailBoxObject.get("Result");
            }
            catch(Exception e) {
                LOGGER.info("In APIController : Exception MailBoxNotificationCount method" + e.getMessage());
            }
            return mailBox;
        } else {
            return null;
        }
    }

                /**
                 * Fetches a service password request by transaction id and status. The whole
                 * parsed reply is returned, not the Result extracted into mailBox; null when the
                 * post or parse fails or no token is available.
                 */
                public static JSONObject approveRejectCheck(int user_id,String trans_id,int current_status_id)
                {
                    JSONObject mailBoxObject=null;
                    JSONObject mailBox=null;
                    String response=null;
                    TokenDetails tokenDetails=arconToken();
                    if(tokenDetails!=null) {
                        try {
                            JSONObject mailopen_obj = new JSONObject();
                            // Crafting a JSON Param to send with the request
                            mailopen_obj.put("UserID", user_id);
                            mailopen_obj.put("TransID", trans_id);
                            mailopen_obj.put("CurrentStatusID", current_status_id);
                            String json = mailopen_obj.toString();
                            response = ARCOSHelper.sendPost("PRIMARY_URL", "api/NotificationDetails/ViewServicePasswordRequest",json,tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");
                            JSONParser parser = new JSONParser();
                            mailBoxObject = (JSONObject) parser.parse(response);
                            mailBox = (JSONObject) mailBoxObject.get("Result");
                        }
                        catch(Exception e) {
                            LOGGER.info("In APIController : Exception GetMailBoxData method" + e.getMessage());
                        }
                        return mailBoxObject;
                    } else {
                        return null;
                    }
                }

                /**
                 * Result is turned into a boolean through its string form, so true or "true" give
                 * true and anything else, a missing Result included, gives false. Every failure
                 * path, and a missing token, also returns false.
                 */
                public static boolean vaultPassword(int userId,int smi_spv_id)
                {
                    JSONObject mailBoxObject=null;
                    Boolean mailBox=false;
                    String response=null;
                    TokenDetails tokenDetails=arconToken();
                    if(tokenDetails!=null) {
                        try {
                            JSONObject mailopen_obj = new JSONObject();
                            // Crafting a JSON Param to send with the request
                            mailopen_obj.put("UserID", userId);
                            mailopen_obj.put("smi_spv_id", smi_spv_id);
                            String json = mailopen_obj.toString();
                            response = ARCOSHelper.sendPost("PRIMARY_URL", "api/NotificationDetails/VaultPasswordMailBox",json,tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");
                            JSONParser parser = new JSONParser();
                            mailBoxObject = (JSONObject) parser.parse(response);
                            mailBox = Boolean.parseBoolean(String.valueOf(mailBoxObject.get("Result")));
                        }
                        catch(Exception e) {
                            LOGGER.info("In APIController : Exception GetMailBoxData method" + e.getMessage());
                        }
                        return mailBox;
                    } else {
                        return false;
                    }
                }

                /**
                 * Deletes the mails listed under LstSelectedMails and returns Result as an int: a
                 * Long 3 from the parser becomes "3" and then 3. A missing or non-numeric Result
                 * throws NumberFormatException into the catch, which, like every other failure,
                 * returns 0.
                 */
                public static int getMailDeletionSuccessFailureMessage(int userId,JSONArray IDs)
                {
                    JSONObject mailBoxObject=null;
                    int mailBox=0;
                    String response=null;
                    TokenDetails tokenDetails=arconToken();
                    if(tokenDetails!=null) {
                        try {
                            JSONObject mailopen_obj = new JSONObject();
                            // Crafting a JSON Param to send with the request
                            mailopen_obj.put("UserID", userId);
                            mailopen_obj.put("LstSelectedMails", IDs);
                            String json = mailopen_obj.toString();
                            response = ARCOSHelper.sendPost("PRIMARY_URL", "api/NotificationDetails/DeleteMailBox",json,tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");
                            JSONParser parser = new JSONParser();
                            mailBoxObject = (JSONObject) parser.parse(response);
                            mailBox = Integer.parseInt(String.valueOf(mailBoxObject.get("Result")));
                        }
                        catch(Exception e) {
                            LOGGER.info("In APIController : Exception GetMailBoxData method" + e.getMessage());
                        }
                        return mailBox;
                    } else {
                        return 0;
                    }
                }
	//GetRecentServices WRT  user
    public static JSONArray getRecentServices(String userId,String noOfServices) {
        // The count is sent as a string under NoOfRecentConnections; returns the Result array of
        // recent services, or null when anything fails or no token is available.
        JSONObject recentsObject = null;
        JSONArray recentsArray = null;
        String response = null;
        TokenDetails tokenDetails = arconToken();
        if(tokenDetails!=null) {
            try {
                JSONObject userid_obj = new JSONObject();
                userid_obj.put("UserID", userId);
                userid_obj.put("NoOfRecentConnections", noOfServices);
                String json = userid_obj.toString();
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/ServiceDetails/GetRecentServices", json, tokenDetails.getToken_type() + " " + tokenDetails.getAccess_token(), "application/json");
                JSONParser parser = new JSONParser();
                recentsObject = (JSONObject) parser.parse(response);
                recentsArray = (JSONArray) recentsObject.get("Result");

            } catch (Exception e) {
                LOGGER.info("In APIController : Exception getUserFav method" + e.getMessage());
            }
            return recentsArray;
        } else {
            return null;
        }
    }

    /////UpdateUserFavourites///////////
    public static String UpdateUserFavourites (FavouriteServices favservices)
    {
        // Serializes the favourites with a mapper of its own and returns the reply's Message
        // field, not Result; null when Message is missing, anything fails or no token is
        // available.
        JSONObject favouritesObject=null;
        String favourites_response=null;
        String response=null;
        String json = "";
        TokenDetails tokenDetails=arconToken();
        if(tokenDetails!=null) {
            try {
                ObjectMapper objectMapper =new ObjectMapper();
                // USE_ANNOTATIONS makes any Jackson annotations on FavouriteServices govern how
                // its fields are written.
                objectMapper.configure(MapperFeature.USE_ANNOTATIONS, true);
                objectMapper.getFactory().configure(JsonGenerator.Feature.ESCAPE_NON_ASCII, true);
                json = objectMapper.writeValueAsString(favservices);

            } catch (IOException e) {
                // A serialization failure leaves json as the empty string, and that empty body is
                // still posted by the next block.
                LOGGER.info("In APIController : Exception updateUserFavourites method" + e.getMessage());
            }
            try {
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/UserFavourites/UpdateUserFavourites", json, tokenDetails.getToken_type() + " " + tokenDetails.getAccess_token(), "application/json");
                JSONParser parser = new JSONParser();
                favouritesObject = (JSONObject) parser.parse(response);
                favourites_response = (String) favouritesObject.get("Message");
            } catch (Exception e) {
                LOGGER.info("In APIController : Exception updateUserFavourites method" + e.getMessage());
            }
            return favourites_response;
        } else {
            return null;
        }
    }
        ////UserPreferences///////////
    public static String UpdateUserPreferences(PreferencesModel pf)
    {
        // Posts the preference fields picked from the model and returns Result as text, or null
        // when the post or parse fails, Result is missing, or no token is available.
        JSONObject prefObject = null;
        String pref_get_response = null;
        String response = null;
        TokenDetails tokenDetails = arconToken();
        if (tokenDetails != null) {
            String json = "";


            JSONObject pref_object = new JSONObject();

            pref_object.put("UserID", pf.getUserID());
            pref_object.put("ServiceTypeID", pf.getServiceTypeID());
            pref_object.put("ServiceTypeDescription", pf.getServiceTypeDescription());
            pref_object.put("LoggedInUserSessionID", pf.getLoggedInUserSessionID());
            pref_object.put("userServicePreference", pf.getUserServicePreference());
            try {
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/UserDetails/UpdateUserPreferences", ARCOSHelper.convertObjectToJson(pref_object), tokenDetails.getToken_type() + " " + tokenDetails.getAccess_token(), "application/json");
                JSONParser parser = new JSONParser();
                prefObject = (JSONObject) parser.parse(response);

                if (response != null) {
                    // A missing Result makes toString throw NullPointerException, which the catch
                    // turns into a null return.
                    if (prefObject.get("Result").toString() != null) {
                        pref_get_response = prefObject.get("Result").toString();
                    }
                } else {
                    PAMApplication.displayErrorAlert(PAMApplication.getunabletoconlabel(), false, true);
                }
            } catch (Exception e) {
                LOGGER.info("In APIController : Exception updateUserPreferences method" + e.getMessage());
            }
            return pref_get_response;
        } else {
            return null;
        }
    }

        ////Raise Service access request///////////
    public static String RaiseServiceAccessRequest(RaiseServiceAccessRequest rsa)
    {
        // Returns Success and Result joined by a colon, so Success true and Result "ok" give
        // "true:ok". Returns null when either key is missing, anything fails, or no token is
        // available.
        JSONObject prefObject = null;
        String pref_get_response = null;
        String response = null;
        String json = "";
        TokenDetails tokenDetails = arconToken();
        if (tokenDetails != null) {
            try {
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/ServiceDetails/RaiseServiceAccessRequest", ARCOSHelper.convertObjectToJson(rsa), tokenDetails.getToken_type() + " " + tokenDetails.getAccess_token(), "application/json");
                JSONParser parser = new JSONParser();
                prefObject = (JSONObject) parser.parse(response);
                if (response != null) {
                    // Both keys must be present; if either is missing the method returns null even
                    // though the post went through.
                    if (prefObject.get("Success") != null && prefObject.get("Result") != null)
                        pref_get_response = prefObject.get("Success").toString() + ":" + prefObject.get("Result").toString();
                } else {
                    PAMApplication.displayErrorAlert(PAMApplication.getunabletoconlabel(), false, true);
                    LOGGER.info("In APIController : Exception RaiseServiceAccessRequest API " + prefObject.get("ErrorCode") + ": " + prefObject.get("ErrorMessage"));
                }
            } catch (Exception e) {
                LOGGER.info("In APIController : Exception raiseServiceAccessRequest method" + e.getMessage());
            }
            return pref_get_response;
        } else {
            return null;
        }
    }
    ////Get User Preferences///////////
    public static PreferencesModel GetUserPreferences(String userId,ServiceDetails sd)
    {
        // Asks for the user's preferences for the service's type and id and maps Result to
        // PreferencesModel. The service id is parsed before the try, so a non-numeric
        // sd.getServiceId() throws NumberFormatException out of the method; any later failure
        // returns null.
        JSONObject prefObject = null;
        JSONObject pref_get_response = null;
        PreferencesModel pf = null;
        String response = null;
        String json = "";
        TokenDetails tokenDetails = arconToken();
        if (tokenDetails != null) {
            JSONObject pref_object = new JSONObject();
            pref_object.put("UserID", userId);
            pref_object.put("ServiceTypeID", sd.getServiceTypeId());
            pref_object.put("ServiceID", Integer.parseInt(sd.getServiceId()));

            try {
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/UserDetails/GetUserPreferences", ARCOSHelper.convertObjectToJson(pref_object), tokenDetails.getToken_type() + " " + tokenDetails.getAccess_token(), "application/json");
                JSONParser parser = new JSONParser();
                prefObject = (JSONObject) parser.parse(response);


                if (response != null) {
                    ObjectMapper objectMapper = new ObjectMapper();
                    objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    objectMapper.setPropertyNamingStrategy(new MyNameStrategy());
                    BaseResponseObject<PreferencesModel> br = objectMapper.readValue(response, BaseResponseObject.class);
                    pf = objectMapper.readValue(objectMapper.writeValueAsString(br.getResult()), PreferencesModel.class);
                    pref_get_response = (JSONObject) prefObject.get("Result");
                } else {
                    PAMApplication.displayErrorAlert(PAMApplication.getunabletoconlabel(), false, true);
                }
            } catch (Exception e) {
                LOGGER.info("In APIController : Exception getUserPreferences method" + e.getMessage());
            }
            return pf;
        } else {
            return null;
        }
    }
        ////Get Preferences Master///////////
    public static JSONArray GetPreferencesMaster(String userId)
    {

        // Returns the Result array of preference masters for the user, or null when the post,
        // parse or cast fails or no token is available.
        JSONArray prefMasterArray = null;
        JSONObject pref_Master = null;
        String response = null;
        String json = "";
        TokenDetails tokenDetails = arconToken();
        if (tokenDetails != null) {
            JSONObject pref_object = new JSONObject();

            pref_object.put("UserID", userId);

            try {
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/UserDetails/GetPreferencesMaster", ARCOSHelper.convertObjectToJson(pref_object), tokenDetails.getToken_type() + " " + tokenDetails.getAccess_token(), "application/json");
                JSONParser parser = new JSONParser();
                pref_Master = (JSONObject) parser.parse(response);

                if (response != null) {
                    prefMasterArray = (JSONArray) pref_Master.get("Result");
                } else {
                    PAMApplication.displayErrorAlert(PAMApplication.getunabletoconlabel(), false, true);
                }
            } catch (Exception e) {
                LOGGER.info("In APIController : Exception GetPreferencesMaster method" + e.getMessage());
            }
            return prefMasterArray;
        } else {
            return null;
        }
    }
    /////GetPreferencesMasterDetails//////////
    public static JSONArray GetPreferencesMasterDetails(JSONObject obj)
    {

        // The caller's JSONObject is the whole request body; returns the Result array, or null on
        // any failure or without a token.
        JSONObject pref_Master = null;
        JSONArray pref_MasterDtls = null;
        String response = null;
        String json = "";
        TokenDetails tokenDetails = arconToken();
        if (tokenDetails != null) {
            try {
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/UserDetails/GetPreferencesMasterDetails", ARCOSHelper.convertObjectToJson(obj), tokenDetails.getToken_type() + " " + tokenDetails.getAccess_token(), "application/json");
                JSONParser parser = new JSONParser();
                pref_Master = (JSONObject) parser.parse(response);

                if (response != null) {
                    pref_MasterDtls = (JSONArray) pref_Master.get("Result");
                } else {
                    PAMApplication.displayErrorAlert(PAMApplication.getunabletoconlabel(), false, true);
                }
            } catch (Exception e) {
                LOGGER.info("In APIController : Exception GetPreferencesMasterDetails method" + e.getMessage());
            }

            return pref_MasterDtls;
        } else {
            return null;
        }
    }
    ////////get allserviceType///////////
    public static List<ServiceDetails> GetAllServiceType(String userId,Boolean isOffline)
    {

        // Lists service types for the user, with IsOffline passed through as given, and returns
        // them as ServiceDetails. Returns an empty or partial list when the post or parse fails,
        // and null only without a token.
        JSONObject raiseQueryServiceType = null;
        JSONArray raiseQueryServiceType_get_response = null;
        List<ServiceDetails> serviceDetailslist=null;
        List<ServiceDetails> finalserviceDetailslist=new ArrayList<ServiceDetails>();
        ServiceDetails serviceDetails=null;
        String response = null;
        String json = "";
        TokenDetails tokenDetails = arconToken();
        if (tokenDetails != null) {
            JSONObject pref_object = new JSONObject();

            pref_object.put("UserID", userId);
            pref_object.put("IsOffline", isOffline);
            try {
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/ServiceDetails/GetAllServiceType", ARCOSHelper.convertObjectToJson(pref_object), tokenDetails.getToken_type() + " " + tokenDetails.getAccess_token(), "application/json");
                JSONParser parser = new JSONParser();
                // The json-simple parse acts as a gate: a reply that is not an object with an
                // array Result throws here, skips the typed mapping below and leaves the list
                // empty.
                raiseQueryServiceType = (JSONObject) parser.parse(response);
                raiseQueryServiceType_get_response = (JSONArray) raiseQueryServiceType.get("Result");
                if (response != null) {
                    ObjectMapper objectMapper = new ObjectMapper();
                    objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    objectMapper.setPropertyNamingStrategy(new MyNameStrategy());

                    try {
                        BaseResponseObject<ServiceDetails> br = objectMapper.readValue(response, BaseResponseObject.class);
                        // Result is round-tripped through JSON into a list of maps and then each
                        // map into ServiceDetails, as in getDomain.
                        serviceDetailslist = objectMapper.readValue(objectMapper.writeValueAsString(br.getResult()), ArrayList.class);
                        for (int i = 0; i < serviceDetailslist.size(); i++) {

                            serviceDetails = objectMapper.readValue(objectMapper.writeValueAsString(serviceDetailslist.get(i)), ServiceDetails.class);
                            finalserviceDetailslist.add(serviceDetails);

                        }
                    } catch (IOException e) {
                        LOGGER.info("In APIController : Exception getAllserviceType method" + e.getMessage());
                    }
                }

                else {
                    PAMApplication.displayErrorAlert(PAMApplication.getunabletoconlabel(), false, true);
                }
            } catch (Exception e) {
                LOGGER.info("In APIController : Exception getAllserviceType method" + e.getMessage());
            }
            return finalserviceDetailslist;
        } else {
            return null;
        }
    }
    ////////get allservices///////////
    public static List<ServiceDetails> GetAllService(String userId,String RequestType,String ServiceTypeID,Boolean isOffline)
    {

        // Lists services for a request type and service type and returns them as ServiceDetails;
        // LOBID is sent as the fixed string "2" for every caller. Empty or partial list on
        // failure, null only without a token.
        JSONObject raiseQueryServiceType = null;
        JSONArray raiseQueryServiceType_get_response = null;
        List<ServiceDetails> serviceDetailslist=null;
        List<ServiceDetails> finalserviceDetailslist=new ArrayList<ServiceDetails>();
        ServiceDetails serviceDetails=null;
        String response = null;
        String json = "";
        TokenDetails tokenDetails = arconToken();
        if (tokenDetails != null) {
            JSONObject pref_object = new JSONObject();
            pref_object.put("RequestType",RequestType);
            pref_object.put("LOBID","2");
            pref_object.put("UserID", userId);
            pref_object.put("ServiceTypeID", ServiceTypeID);
            pref_object.put("IsOffline", isOffline);
            try {
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/ServiceDetails/GetAllService", ARCOSHelper.convertObjectToJson(pref_object), tokenDetails.getToken_type() + " " + tokenDetails.getAccess_token(), "application/json");
                JSONParser parser = new JSONParser();
                raiseQueryServiceType = (JSONObject) parser.parse(response);
                // As in GetAllServiceType, a reply that is not an object with an array Result
                // fails this cast and leaves the list empty.
                raiseQueryServiceType_get_response = (JSONArray) raiseQueryServiceType.get("Result");
				if(response!=null){
                ObjectMapper objectMapper=new ObjectMapper();
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                objectMapper.setPropertyNamingStrategy(new MyNameStrategy());

                try {
                    BaseResponseObject <ServiceDetails> br=objectMapper.readValue(response,BaseResponseObject.class);
                    serviceDetailslist=objectMapper.readValue(objectMapper.writeValueAsString(br.getResult()), ArrayList.class);
                    for (int i=0;i<serviceDetailslist.size();i++){

                        serviceDetails=objectMapper.readValue(objectMapper.writeValueAsString(serviceDetailslist.get(i)), ServiceDetails.class);
                        finalserviceDetailslist.add(serviceDetails);


                    }
                } catch (IOException e) {
                    LOGGER.info("In APIController : Exception getAssignedServiceList method" + e.getMessage());
                }
            }
            else{
                PAMApplication.displayErrorAlert(PAMApplication.getunabletoconlabel(),false,true);
            }
            LOGGER.info("In APIController : Out getAssignedServiceList method");
        } catch (Exception e) {
            LOGGER.info("In APIController : Exception getAssignedServiceList method" + e.getMessage());
        }
            return finalserviceDetailslist;
        } else {
            return null;
        }
    }

    ////////get call for GetConfigCommand///////////
    public static List<ConfigCommand> GetConfigCommand(int ServiceTypeID)
    {

        // Fetches the configuration commands for a service type and maps each Result entry to
        // ConfigCommand; empty or partial list when anything fails, null only without a token.
        JSONObject raiseQueryServiceType = null;
        JSONArray raiseQueryServiceType_get_response = null;
        List<ConfigCommand> configCommandList=null;
        List<ConfigCommand> finalConfigCommandlist=new ArrayList<ConfigCommand>();
        ConfigCommand configCommand=null;
        String response = null;
        TokenDetails tokenDetails = arconToken();
        if (tokenDetails != null) {
            JSONObject configCommandRequestObject = new JSONObject();
            // ServiceTypeID goes as a number here, while GetAllService sends it as a string.
            configCommandRequestObject.put("ServiceTypeID", ServiceTypeID);
            try {
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/ServiceDetails/GetConfigCommand", ARCOSHelper.convertObjectToJson(configCommandRequestObject), tokenDetails.getToken_type() + " " + tokenDetails.getAccess_token(), "application/json");
                JSONParser parser = new JSONParser();
                raiseQueryServiceType = (JSONObject) parser.parse(response);
                // The cast acts as a gate as in GetAllServiceType: a Result that is not an array
                // skips the typed mapping.
                raiseQueryServiceType_get_response = (JSONArray) raiseQueryServiceType.get("Result");
                if(response!=null){
                ObjectMapper objectMapper=new ObjectMapper();
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                objectMapper.setPropertyNamingStrategy(new MyNameStrategy());

                try {
                    BaseResponseObject <ConfigCommand> br=objectMapper.readValue(response,BaseResponseObject.class);
                    configCommandList=objectMapper.readValue(objectMapper.writeValueAsString(br.getResult()), ArrayList.class);
                    for (int i=0;i<configCommandList.size();i++){

                        configCommand=objectMapper.readValue(objectMapper.writeValueAsString(configCommandList.get(i)), ConfigCommand.class);
                        finalConfigCommandlist.add(configCommand);

                    }
                } catch (IOException e) {
                    LOGGER.info("In APIController : Exception GetConfigCommand method" + e.getMessage());
                }
            }
            else{
                PAMApplication.displayErrorAlert(PAMApplication.getunabletoconlabel(),false,true);
            }
        }
        catch (Exception e) {
            LOGGER.info("In APIController : Exception GetConfigCommand method" + e.getMessage());
        }
        return finalConfigCommandlist;
        } else {
            return null;
        }
    }

    /**
     * Reads the user's labels from Result.UserLabels as an org.json array. A null reply raises the
     * connection alert and returns null, and any parse failure also returns null; without a token,
     * null as well.
     */
    public static org.json.JSONArray getMyView(String userId) throws ParseException {
        org.json.JSONArray userLabels = null;
        LOGGER.info("In APIController : In getConfigDetails method");
        TokenDetails tokenDetails=arconToken();

        if(tokenDetails!=null) {

            User user =new User();
            user.setUserId(userId);


            // The labels are requested with a User carrying only the id, as in getConfigDetails.
            String response=ARCOSHelper.sendPost("PRIMARY_URL", "api/UserLabels/GetUserLabels",ARCOSHelper.convertObjectToJson(user),tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");
            if (response!=null){
                PAMApplication.sysOut("response:"+response);
                ObjectMapper objectMapper=new ObjectMapper();
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                objectMapper.setPropertyNamingStrategy(new MyNameStrategy());
                try {
                    // The typed read works as a format check: an unreadable reply throws
                    // IOException here and the label array stays null.
                    BaseResponseObject<MyViewTreeData> br=objectMapper.readValue(response,BaseResponseObject.class);


                    org.json.JSONObject obj=new org.json.JSONObject(response);
                    // isNull is true both for a missing key and an explicit JSON null, so either
                    // case yields an empty array rather than null.
                    if(obj.getJSONObject("Result").isNull("UserLabels")){

                        userLabels = new org.json.JSONArray();

                    }
                    else {


                        userLabels = obj.getJSONObject("Result").getJSONArray("UserLabels");
                    }
                    PAMApplication.sysOut(userLabels.toString());

                } catch (IOException e) {
                    LOGGER.info("In APIController : Exception getConfigDetails method" + e.getMessage());
                }
                catch (JSONException e) {
                    LOGGER.info("In APIController : Exception getAllserviceType method" + e.getMessage());
                }
            }
            else{
                PAMApplication.displayErrorAlert(PAMApplication.getunabletoconlabel(),false,true);
            }
            LOGGER.info("In APIController : Out getConfigDetails method");
            return userLabels;
        } else {
            return null;
        }
    }


    /**
     * Sends a single label entry, wrapped in a one-element array, to UpdateUserLabels. When the
     * reply has a Result and both tree items are given, child is appended under parent and the
     * view is marked updated; without a Result the connection alert is shown. Nothing is sent
     * without a token.
     */
    public static void setMyViewServiceDetailsEmpty(String UserID,MyViewTreeDetails myViewtreedetails,TreeItem<String> parent,TreeItem<String> child) {
        String result = null;
        MyViewTreeDetails[] mvarray=new MyViewTreeDetails[1];
        mvarray[0]=myViewtreedetails;
        TokenDetails tokenDetails = arconToken();
        if (tokenDetails != null) {
            MyViewTreeDataEmpty myTreeView = new MyViewTreeDataEmpty();
            myTreeView.setUserID(UserID);
            myTreeView.setUserLabels(mvarray);

            PAMApplication.sysOut(ARCOSHelper.convertObjectToJson(myTreeView));
            String response = null;
            JSONParser parser = new JSONParser();
            // Result starts as an empty object so a failed post or parse still reaches the null
            // check below and shows the alert instead of throwing.
            JSONObject Result = new JSONObject();
            try {
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/UserLabels/UpdateUserLabels", ARCOSHelper.convertObjectToJson(myTreeView), tokenDetails.getToken_type() + " " + tokenDetails.getAccess_token(), "application/json");
                Result = (JSONObject) parser.parse(response);
                System.out.println(Result.get("Result"));
            } catch (Exception e) {
                LOGGER.info("In APIController : Exception setMyViewServiceDetailsEmpty method" + e.getMessage());
            }
            if (Result.get("Result") == null) {
                PAMApplication.displayErrorAlert(PAMApplication.getunabletoconlabel(),false,true);
            } else {
                if(parent!=null && child!=null){
                parent.getChildren().add(child);
                PAMApplication.setMyViewUpdated(true);
                }
            }
            System.out.println(response);
            LOGGER.info("In APIController : Out setErrorLog method");
            result = "true";
        }
    }
    ////UpdateUserPassword///////////
    public static String updateUserPassword (UpdateUserPassword uup)
    {
        // Uses the static tokenDetails directly instead of calling arconToken, so a token must
        // already have been obtained and it is not refreshed here; a null token throws inside the
        // try and is handled like a failed post. Returns Result as a string, or null.
        String response=null;
        JSONParser parser = new JSONParser();
        JSONObject Result = new JSONObject();
        try {
            response = ARCOSHelper.sendPost("PRIMARY_URL", "api/ServiceDetails/UpdateUserPassword",ARCOSHelper.convertObjectToJson(uup),tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");
            Result = (JSONObject) parser.parse(response);
        } catch (Exception e) {
            LOGGER.info("In APIController : Exception UpdateUserPassword method" + e.getMessage());
        }
        // An empty Result object here means the post or parse failed, or the reply had no Result;
        // every one of these shows the connection alert.
        if(Result.get("Result")==null) {
            PAMApplication.displayErrorAlert(PAMApplication.getunabletoconlabel(),false,true);
        }
        else{
            // Success is compared with Boolean false, which matches the Boolean json-simple
            // produces for a JSON false; only the log records the rejection, and the Result text
            // is still returned.
            if(Result.get("Success").equals(false)) {
                LOGGER.info("In APIController : Exception updateUserPassword API " + Result.get("ErrorCode") + ": " + Result.get("ErrorMessage"));
            }
        }

        return (String) Result.get("Result");
    }

    /**
     * Relies on the cached static token like updateUserPassword. A Result with Success true shows
     * a success dialog with the Result text and fires ver_reset; Success false or a missing Result
     * shows the connection alert.
     */
    public static void raisePasswordViewRequest(ViewPassword vp_obj)
    {
        String response=null;
        JSONParser parser = new JSONParser();
        JSONObject Result = new JSONObject();
        try {
            response = ARCOSHelper.sendPost("PRIMARY_URL", "api/ServiceDetails/RaisePasswordViewRequest",ARCOSHelper.convertObjectToJson(vp_obj),tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");
            Result = (JSONObject) parser.parse(response);
        } catch (Exception e) {
            LOGGER.info("In APIController : Exception raisePasswordViewRequest method" + e.getMessage());
        }
        if(Result.get("Result")!=null){
            if(Result.get("Success").equals(false)) {
          PAMApplication.displayErrorAlert(PAMApplication.getunabletoconlabel(),false,true);
          LOGGER.info("In APIController : Exception raisePasswordViewRequest API " + Result.get("ErrorCode") + ": " + Result.get("ErrorMessage"));
}
            else{
				PAMApplication.messageDialog(PAMApplication.getsuccesslabel(), Result.get("Result").toString(), "", PAMApplication.getprimaryStage());
				PAMApplication.ver_reset.fire();
			}
        }
        else{
            PAMApplication.displayErrorAlert(PAMApplication.getunabletoconlabel(),false,true);
        }
    }
    
    /////AlertMessageGet///////////
    public static JSONObject getAlertMessage ()
    {
        // Returns the whole parsed reply, or an empty object when no token has been cached yet or
        // the post or parse fails; the token is never refreshed here.
        String response=null;
        JSONParser parser = new JSONParser();
        JSONObject Result = new JSONObject();
        try {
            if(tokenDetails!=null) {
            response = ARCOSHelper.sendPost("PRIMARY_URL", "api/ServiceDetails/GetAlertMessage",null,tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");
            Result = (JSONObject) parser.parse(response);
        }}
        catch (Exception e) {
            LOGGER.info("In APIController : Exception getAlertMessage method" + e.getMessage());
        }
        return Result;
    }


    /**
     * Saves the full label array. Without a Result in the reply it shows an error dialog and, when
     * the animation flag is set, fires the animation button; with a Result it marks the view
     * updated and appends child under parent when both are given.
     */
    public static void setMyViewServiceDetails(String UserID,MyViewTreeDetails[] myViewtreedetails,TreeItem<String> parent,TreeItem<String> child) {
        String result = null;
        TokenDetails tokenDetails = arconToken();
        if (tokenDetails != null) {
            MyViewTreeData myTreeView = new MyViewTreeData();
            myTreeView.setUserID(UserID);
            myTreeView.setUserLabels(myViewtreedetails);
            String response = null;
            JSONParser parser = new JSONParser();
            JSONObject Result = new JSONObject();
            try {
                // A failed post or parse leaves Result as the empty object, which sends the flow
                // into the error branch below.
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/UserLabels/UpdateUserLabels", ARCOSHelper.convertObjectToJson(myTreeView), tokenDetails.getToken_type() + " " + tokenDetails.getAccess_token(), "application/json");
                Result = (JSONObject) parser.parse(response);
                System.out.println(Result.get("Result"));

            } catch (Exception e) {
                LOGGER.info("In APIController : Exception setMyViewServiceDetails method" + e.getMessage());
            }
            if (Result.get("Result") == null) {
                PAMApplication.messageDialog(PAMApplication.error_label.getText(), PAMApplication.getunabletoconlabel(), "", PAMApplication.stage);
                if (PAMApplication.getanimFlag())
                    PAMApplication.getanimButton().fire();
            } else {
                PAMApplication.setMyViewUpdated(true);
                if (parent != null && child != null) {
                    parent.getChildren().add(child);
                }
                if (PAMApplication.newmyviewservice != null)
                    PAMApplication.a.getSelectionModel().select(PAMApplication.newmyviewservice);
            }
            PAMApplication.sysOut(response);
            LOGGER.info("In APIController : Out setErrorLog method");
        }
    }
    /**
     * Saves the full label array and, when the reply has a Result, adds one new tree item per
     * service name under parent. setMyViewUpdated(true) runs as soon as the reply parses, before
     * Result is checked, so the view is flagged even when the save returns no Result.
     */
    public static void setMyViewServiceDetailsArray(String UserID,MyViewTreeDetails[] myViewtreedetails,TreeItem<String> parent,List<String> services) {
        String result = null;
        TokenDetails tokenDetails = arconToken();
        if (tokenDetails != null) {
            MyViewTreeData myTreeView = new MyViewTreeData();
            myTreeView.setUserID(UserID);
            myTreeView.setUserLabels(myViewtreedetails);
            String response = null;
            JSONParser parser = new JSONParser();
            JSONObject Result = new JSONObject();
            try {
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/UserLabels/UpdateUserLabels", ARCOSHelper.convertObjectToJson(myTreeView), tokenDetails.getToken_type() + " " + tokenDetails.getAccess_token(), "application/json");
                Result = (JSONObject) parser.parse(response);
                System.out.println(Result.get("Result"));
                PAMApplication.setMyViewUpdated(true);
            } catch (Exception e) {
                LOGGER.info("In APIController : Exception setMyViewServiceDetailsArray method" + e.getMessage());
            }
            if (Result.get("Result") == null) {
                // On failure the tree is left as it was and only the dialog is shown.
                PAMApplication.messageDialog(PAMApplication.error_label.getText(), PAMApplication.getunabletoconlabel(), "", PAMApplication.stage);

            } else {
                // Items are added in list order, so services ["a","b"] add two children in that
                // order; a null parent means no item is added anywhere.
                for (String temp : services) {
                    TreeItem<String> child = new TreeItem<String>(temp);
                    if (parent != null && child != null)
                        parent.getChildren().add(child);
                }
            }
            PAMApplication.sysOut(response);
            LOGGER.info("In APIController : Out setErrorLog method");
        }
    }
    
    /**
     * Drops the cached token so arconToken has to fetch a new one, then returns the credential
     * string built from it. It reads the static field after the fetch, so the fetch must succeed;
     * a failed fetch leaves the field null.
     */
    public static String resetTokenDetails(){
        tokenDetails=null;
        arconToken();
        return tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token();
    }
    
    /**
     * Requests a new OTP with the caller's JSON body and, on Success "true", copies only the OTP
     * and challenge from the first Result entry onto user. A rejection or unreadable reply shows
     * the 2FA alert, a null reply the general connection alert; with no token nothing is sent.
     */
    public static void resendOTP(String jsonData, User user) {
        
        LOGGER.info("In APIController : In authenticateUser method");


        TokenDetails tokenDetails=arconToken();
        if(tokenDetails!=null) {
           
            
           String response=ARCOSHelper.sendPost("PRIMARY_URL", "api/ServiceDetails/ResendOTP",jsonData,tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");
            
            if (response!=null) {

                ObjectMapper objectMapper=new ObjectMapper();
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                objectMapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY,true);
                objectMapper.setPropertyNamingStrategy(new MyNameStrategy());

                try {
                    BaseResponseObject<User> br=objectMapper.readValue(response,BaseResponseObject.class);
                    if(br.getSuccess().equals("true")){
                        // As in authenticateUser, a single-object Result is accepted as a
                        // one-element list and only its first entry is read.
                        List<User>users=objectMapper.readValue(objectMapper.writeValueAsString(br.getResult()), ArrayList.class);
                        User loggedInUser=objectMapper.readValue(objectMapper.writeValueAsString(users.get(0)), User.class);
                        user.setOTP(loggedInUser.getOTP());
                        user.setChallenge(loggedInUser.getChallenge());
                    } 
                    else {
                        PAMApplication.displayTWOFAErrorAlert(br.getErrorMessage(), false);
                    }
                    
                } catch (IOException e) {
                    PAMApplication.displayTWOFAErrorAlert(PAMApplication.geteowllabel(), false);
                    LOGGER.info("In APIController : Exception resendOTP method" + e.getMessage());
                }
            } else {
                PAMApplication.displayErrorAlert(PAMApplication.getunabletoconlabel(),false,true);
            }
        }
        LOGGER.info("In APIController : Out resendOTP method");
        
    }
    
    /**
     * Returns true only when the reply parses and Success equals "true". A rejection returns false
     * without any alert, an unreadable reply shows the 2FA alert, a null reply the 2FA connection
     * alert, and a missing token returns false silently.
     */
    public static boolean validateOTP(String jsonData, User user) {
        
        LOGGER.info("In APIController : In authenticateUser method");


        TokenDetails tokenDetails=arconToken();
        boolean result = false;
        if(tokenDetails!=null) {
           
            
           String response=ARCOSHelper.sendPost("PRIMARY_URL", "api/ServiceDetails/ValidateOTP",jsonData,tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");
            
            if (response!=null) {

                ObjectMapper objectMapper=new ObjectMapper();
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                objectMapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY,true);
                objectMapper.setPropertyNamingStrategy(new MyNameStrategy());

                try {
                    BaseResponseObject<User> br=objectMapper.readValue(response,BaseResponseObject.class);
                    if(br.getSuccess().equals("true")){
                        result = true;
                    }
                    
                } catch (IOException e) {
                    PAMApplication.displayTWOFAErrorAlert(PAMApplication.geteowllabel(), false);
                    LOGGER.info("In APIController : Exception validateOTP method" + e.getMessage());
                }
            } else {
                PAMApplication.displayTWOFAErrorAlert(PAMApplication.getunabletoconlabel(), false);
            }
        }
        LOGGER.info("In APIController : Out validateOTP method");
        PAMApplication.sysOut("Check 2");
        return result;
    }
    
    /**
     * Keys here are lower case with underscores, unlike the other requests; the service type id is
     * sent as service_type_id.
     */
    public static JSONArray getUserHistory (String user_id,String serviceTypeId)
    {
        // Returns the Result array of group history entries, or null when the post, parse or cast
        // fails or no token is available.
        JSONObject responseObject=null;
        JSONArray result=null;
        String response=null;
        TokenDetails tokenDetails=arconToken();
        if(tokenDetails!=null) {
            try {
                JSONObject userid_obj = new JSONObject();
                userid_obj.put("userid", user_id);
                userid_obj.put("service_type_id", serviceTypeId);
                String json = userid_obj.toString();
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/ServiceDetails/GetUserGroupHistory",json,tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");
                JSONParser parser = new JSONParser();
                responseObject = (JSONObject) parser.parse(response);
                result = (JSONArray) responseObject.get("Result");

            }
            catch(Exception e) {
                LOGGER.info("In APIController : Exception getUserFav method" + e.getMessage());
            }
            return result;
        } else {
            return null;
        }
    }

    /**
     * Fetches both lists in one call and returns one of them: flag 1 picks Result.LOB, any other
     * value picks Result.ServiceType. Null when the post, parse or either cast fails, or without a
     * token.
     */
    public static JSONArray GetLOBAndServiceType (String user_id, int flag)
    {
        JSONObject responseObject=null;
        JSONObject result=null;
        JSONArray list = null;
        String response=null;
        TokenDetails tokenDetails=arconToken();
        if(tokenDetails!=null) {
            try {
                JSONObject userid_obj = new JSONObject();
                userid_obj.put("UserID", user_id);
                String json = userid_obj.toString();
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/TicketRequestDetails/GetLOBAndServiceType",json,tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");
                JSONParser parser = new JSONParser();
                responseObject = (JSONObject) parser.parse(response);
                result = (JSONObject) responseObject.get("Result");

                if (flag==1){
                    list = (JSONArray) result.get("LOB");
                }

                else {
                    list = (JSONArray) result.get("ServiceType");
                }

            }
            catch(Exception e) {
                LOGGER.info("In APIController : Exception getUserFav method" + e.getMessage());
            }
            return list;
        } else {
            return null;
        }
    }

    /**
     * locationId is sent as LocationID. Returns the Result array, or null.
     */
    public static JSONArray GetRequestTicketServices (Long lOB, Long service_type_id, Long service_group_id,String locationId)
    {
        // The three Long filters are put as they are, so a null filter is written as JSON null in
        // the body.
        JSONObject responseObject=null;
        JSONArray result=null;
        String response=null;
        TokenDetails tokenDetails=arconToken();
        if(tokenDetails!=null) {
            try {
                JSONObject userid_obj = new JSONObject();
                userid_obj.put("LOBID", lOB);
                userid_obj.put("ServiceGroupID", service_group_id);
                userid_obj.put("ServiceTypeID", service_type_id);
                userid_obj.put("LocationID", locationId);
                String json = userid_obj.toString();
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/TicketRequestDetails/GetRequestTicketServices",json,tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");
                JSONParser parser = new JSONParser();
                responseObject = (JSONObject) parser.parse(response);
                result = (JSONArray) responseObject.get("Result");

            }
            catch(Exception e) {
                LOGGER.info("In APIController : Exception getUserFav method" + e.getMessage());
            }
            return result;
        } else {
            return null;
        }
    }

    /**
     * Looks up executors for one LOB and one service id and returns the Result array, or null when
     * anything fails or no token is available.
     */
    public static JSONArray getTicketExecutor (Long lOB, Long service_list)
    {
        JSONObject responseObject=null;
        JSONArray result=null;
        String response=null;
        TokenDetails tokenDetails=arconToken();
        if(tokenDetails!=null) {
            try {
                JSONObject userid_obj = new JSONObject();
                userid_obj.put("LOBID", lOB);
                userid_obj.put("ServiceID", service_list);
                String json = userid_obj.toString();
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/TicketRequestDetails/GetTicketExecutor",json,tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");
                JSONParser parser = new JSONParser();
                responseObject = (JSONObject) parser.parse(response);
                result = (JSONArray) responseObject.get("Result");

            }
            catch(Exception e) {
                LOGGER.info("In APIController : Exception getUserFav method" + e.getMessage());
            }
            return result;
        } else {
            return null;
        }
    }

    /**
     * Builds the full ticket request, including up to two attachments as names plus Base64
     * strings, and returns the Success value as a string. Null comes back when the post or parse
     * fails, when Success is not held as a string, or when no token is available.
     */
    public static String RaiseTicket (int user_id, Long lOB_ID, String lOB_Name,String location, Long service_group_id, Long service_type_id,Long service_list, Long ticket_type_id, Long activity_type_id, String descriptionString, String impactString, String impactLocation, String final_from, String final_to, Long expected_duration_hr, Long expected_duration_mi, Long executor_id, String att_1_name, String fattachment1_b64, String att_2_name, String fattachment2_b64)
    {
        JSONObject responseObject=null;
        JSONArray result=null;
        String[] response_str = new String[2];
        String response=null;
        TokenDetails tokenDetails=arconToken();
        if(tokenDetails!=null) {
            try {
                JSONObject userid_obj = new JSONObject();

                userid_obj.put("UserId", user_id);
                userid_obj.put("LOBID", lOB_ID);
                userid_obj.put("LobName", lOB_Name);
                userid_obj.put("LocationName", location);
                userid_obj.put("ServerGroupId", service_group_id);
                userid_obj.put("ServiceTypeId",service_type_id);
                userid_obj.put("ServiceId",service_list);
                userid_obj.put("TicketTypeId",ticket_type_id);
                userid_obj.put("ActivityTypeId",activity_type_id);
                userid_obj.put("Description",  descriptionString);
                userid_obj.put("Impact",impactString);
                userid_obj.put("ImpactLocationName",impactLocation);
                userid_obj.put("StartTime",final_from);
                userid_obj.put("EndTime",final_to);
                userid_obj.put("ExpectedExecutionDurationHours",expected_duration_hr);
                userid_obj.put("ExpectedExecutionDurationMinutes",expected_duration_mi);
                userid_obj.put("ExecutorUserId",executor_id);
                userid_obj.put("Attachment1Name",att_1_name);
                userid_obj.put("Attachment1ContentBase64String",fattachment1_b64);
                userid_obj.put("Attachment2Name",att_2_name);
                userid_obj.put("Attachment2ContentBase64String",fattachment2_b64);
                String json = userid_obj.toString();
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/TicketRequestDetails/RaiseTicketRequest",json,tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");
                JSONParser parser = new JSONParser();
                responseObject = (JSONObject) parser.parse(response);

                response_str[0] = (String) responseObject.get("Success");
                response_str[1] =  (String) responseObject.get("Result");

            }
            catch(Exception e) {
                LOGGER.info("In APIController : Exception getUserFav method" + e.getMessage());
            }
            return response_str[0];
        } else {
            return null;
        }
    }

    /**
     * Fetches the dependent lists for one LOB and returns one chosen by flag: 1 ServiceGroup, 2
     * ActivityType, 3 TicketType, 4 Location; any other flag returns null. Only 3 and 4 are
     * chained with else, yet for each flag from 1 to 4 exactly one assignment runs.
     */
    public static JSONArray GetLOBChangeData(Long lOBId, int flag)
    {
        JSONObject responseObject=null;
        JSONObject result=null;
        JSONArray list = null;
        String response=null;
        TokenDetails tokenDetails=arconToken();
        if(tokenDetails!=null) {
            try {
                JSONObject userid_obj = new JSONObject();
                userid_obj.put("LOBID", lOBId);
                String json = userid_obj.toString();
                response = ARCOSHelper.sendPost("PRIMARY_URL", "api/TicketRequestDetails/GetLOBChangeData",json,tokenDetails.getToken_type()+" "+tokenDetails.getAccess_token(),"application/json");
                JSONParser parser = new JSONParser();
                responseObject = (JSONObject) parser.parse(response);
                result = (JSONObject) responseObject.get("Result");

                if (flag==1){
                    list = (JSONArray) result.get("ServiceGroup");
                }
                if (flag==2){
                    list = (JSONArray) result.get("ActivityType");
                }
                if (flag==3){
                    list = (JSONArray) result.get("TicketType");

                }
                else if(flag==4){
                    list = (JSONArray) result.get("Location");
                }
            }
            catch(Exception e) {
                LOGGER.info("In APIController : Exception getUserFav method" + e.getMessage());
            }
            return list;
        } else {
            return null;
        }
    }
}
