/*
 * Connects the desktop client to a local offline API and copies data from the live API into it.
 * Every offline call posts JSON to offlineAPIURL with a bearer token from arconToken. arconToken
 * keeps the token in static fields and fetches a new one once its 30-minute expiry has passed;
 * live calls use the token from APIController instead. Lookup methods such as GetDomains,
 * GetServiceDetails and ValidateUser read the json-simple envelope, take its "result" text and map
 * it with Jackson using MyNameStrategy; some of them also write into PAMApplication statics.
 * SyncOfflineData drives the copy: it syncs API users and users first, then pulls per-user config,
 * assigned services and service details from the live API and saves them offline, and ends with
 * bulk table batches. Failures are mostly logged and turned into null, empty or false results
 * rather than thrown.
 */
package com.jaldetra.controller;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.jaldetra.model.APIGenericResponse;
import com.jaldetra.model.APIRequestEntity;
import com.jaldetra.model.CommandTextData;
import com.jaldetra.model.ConfigurationDetails;
import com.jaldetra.model.DomainDetails;
import com.jaldetra.model.GetOfflineUsersServicesIds;
import com.jaldetra.model.GetUsersAndServiceTypeId;
import com.jaldetra.model.MasterChildServiceData;
import com.jaldetra.model.OfflineUsersAndServicesIds;
import com.jaldetra.model.RequestAssignedServiceList;
import com.jaldetra.model.ServiceDetails;
import com.jaldetra.model.TokenDetailsOffline;
import com.jaldetra.model.User;
import com.jaldetra.ui.PAMApplication;
import com.jaldetra.utils.ARCOSHelper;
import com.jaldetra.utils.BaseResponseObject;
import com.jaldetra.utils.Logger;
import com.jaldetra.utils.MyNameStrategy;

import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.fxml.Initializable;

import org.json.JSONException;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * Every member is static, so the token cache, the decoded base URL and the session counter are
 * shared by the whole process and by every caller of these methods.
 */
public class OfflineController implements Initializable {

    private static final Logger LOGGER = new Logger();
    /**
     * Decoded once, when the class loads. The OFFLINEAPI_URL property must hold Base64 text: a
     * missing or malformed value makes class initialization fail, and then no method here can be
     * used.
     */
    static byte[] bytes = Base64.getDecoder().decode(PAMApplication.props.getProperty("OFFLINEAPI_URL"));
    /**
     * Built from the decoded bytes with the platform default charset. arconToken later appends a
     * trailing slash if it is missing, so that relative paths such as api/Token join onto it.
     */
    private static String offlineAPIURL = new String(bytes);
    /**
     * Counter for local service session ids. GetServiceDetails raises it only when the server
     * supplies no id. It lasts for the whole process and is never reset.
     */
    private static int serviceSessionId = 0;
    /**
     * Port filled into ServiceDetails when the server returns no usable port.
     */
    private final static int sshPortNo = 22;
    /**
     * Expiry of offlineToken, held as text in the dd-MM-yyyy HH:mm:ss pattern that arconToken
     * uses. It stays empty until the first successful fetch, which forces a fetch on the first
     * call.
     */
    private static String offlineTokenExpire = "";
    /**
     * Last access token fetched. arconToken returns it unchanged while it has not expired, and
     * also when a refresh fails.
     */
    private static String offlineToken = "";
    /**
     * Last parsed token response. GetMasterChildServiceData returns null until arconToken has
     * filled this at least once.
     */
    private static TokenDetailsOffline tokenDetails = null;

    /**
     * Empty, because all behaviour is reached through the static methods and none of them needs
     * FXML setup.
     */
    @Override
    public void initialize(URL arg0, ResourceBundle arg1) {

    }

    /**
     * Returns a bearer token for the offline API. It fetches a new one only when no expiry is
     * stored or the stored expiry is earlier than the current second. A failed fetch, a null
     * response or an exception keeps the cached token and returns it, so callers may get "" or an
     * expired token instead of an exception.
     */
    public static String arconToken() {
        TokenDetailsOffline tokenResponse = null;
        // Adds the slash to the shared static URL itself, so it is added once and later calls find
        // it already there.
        if (offlineAPIURL != null && !offlineAPIURL.endsWith("/")) {
            offlineAPIURL = offlineAPIURL + "/";
        }
        LOGGER.info("In OfflineController : In arconToken method");
        try {
            Date date = new Date();
            DateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            String currentDate = df.format(date);
            // Formatting and parsing back drops the milliseconds, so the current time is compared
            // at the same one-second precision as the stored expiry. At 10:00:00.750 with expiry
            // 10:00:00 the comparison gives 0 and the cached token is kept; from 10:00:01 on a new
            // token is fetched.
            Date date1 = df.parse(currentDate);
            if (offlineTokenExpire == null || offlineTokenExpire == ""
                    || date1.compareTo(df.parse(offlineTokenExpire)) > 0) {
                JSONObject obj = new JSONObject();
                obj.put("UserName", PAMApplication.props.getProperty("TOKEN_USER_NAME"));
                obj.put("Password", PAMApplication.props.getProperty("TOKEN_PASSWORD"));
                // Posts the credentials from TOKEN_USER_NAME and TOKEN_PASSWORD with an empty
                // authorization argument, because no token exists yet at this point.
                String response = ARCOSHelper.sendPost(offlineAPIURL, "api/Token",
                        ARCOSHelper.convertObjectToJson(obj), "", "application/json");
                if (response != null) {
                    ObjectMapper objectMapper = new ObjectMapper();
                    // The token response may carry more fields than TokenDetailsOffline maps, so
                    // unknown properties are ignored instead of failing the parse.
                    objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    tokenResponse = objectMapper.readValue(response, TokenDetailsOffline.class);
                    tokenDetails = tokenResponse;
                    Calendar datecal = Calendar.getInstance();
                    long timeInSecs = datecal.getTimeInMillis();
                    // 30 * 60 * 1000 = 1,800,000 ms, so the new expiry is 30 minutes after the
                    // response was parsed. It is measured by the local clock, not by any value in
                    // the response.
                    Date afterAdding10Mins = new Date(timeInSecs + (30 * 60 * 1000));
                    offlineTokenExpire = df.format(afterAdding10Mins);
                    offlineToken = tokenResponse.getaccessToken();
                }

            }
        } catch (Exception e) {
            // Parse and network errors are only logged; the method still returns whatever token
            // was cached before.
            LOGGER.info("In OfflineController : Exception arconToken method" + e.getMessage());
        }
        LOGGER.info("In OfflineController : Out arconToken method");
        return offlineToken;
    }

    /**
     * Fetches the domain list from the offline API, maps each entry to DomainDetails and publishes
     * the domain names to PAMApplication.domainOptions. On any failure the error is logged and the
     * list built so far, possibly empty, is returned. domainOptions is replaced only when the
     * result could be read as a list.
     */
    public static List<DomainDetails> GetDomains() {
        List<DomainDetails> domainDetailsList = null;
        List<DomainDetails> finaldomainDetailsList = new ArrayList<DomainDetails>();
        DomainDetails domainDetail = null;
        ObjectMapper objectMapper = new ObjectMapper();
        JSONObject JSONObj = null;
        JSONArray JSONAray = null;
        String response = null;
        JSONParser parser = new JSONParser();
        try {
            response = ARCOSHelper.sendPost(offlineAPIURL, "api/MultiTabData/GetDomains", "",
                    "Bearer " + arconToken(), "application/json");

            // The envelope's "result" member is itself JSON text, so the response is parsed twice:
            // here with json-simple for the envelope, and below with Jackson for the payload. An
            // envelope that is not an object, or a result that is not text, throws and ends in the
            // catch.
            JSONObj = (JSONObject) parser.parse(response);
            String data = (String) JSONObj.get("result");
            if (data != null) {
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                objectMapper.setPropertyNamingStrategy(new MyNameStrategy());
                // Jackson reads the array untyped, so each element is a map despite the declared
                // element type. The loop below turns each one into a real DomainDetails by writing
                // it back to JSON and reading it again.
                domainDetailsList = objectMapper.readValue(data, ArrayList.class);
                if (domainDetailsList != null) {
                    List<String> domainNameList = new ArrayList<String>();
                    for (int i = 0; i < domainDetailsList.size(); i++) {
                        domainDetail = objectMapper
                                .readValue(objectMapper.writeValueAsString(domainDetailsList.get(i)), DomainDetails.class);
                        finaldomainDetailsList.add(domainDetail);
                        domainNameList.add(domainDetail.getDomainName());
                    }
                    // Replaces PAMApplication.domainOptions with a new observable list whose names
                    // follow the order of the returned DomainDetails.
                    PAMApplication.domainOptions = FXCollections.observableArrayList(domainNameList);
                }
            }
        } catch (Exception e) {
            LOGGER.info("In OfflineController : Exception GetDomains method" + e.getMessage());
        }
        return finaldomainDetailsList;
    }

    /**
     * Sends one command record to the offline API and returns its "result" flag. It returns false
     * on a null or empty response or on any exception. It returns null when the response object
     * has no "result" member, so unboxing the value without a null check can throw.
     */
    public static Boolean WriteCommandDataToDatabase(CommandTextData commandobj) {
        Boolean response = false;
        JSONParser parser = new JSONParser();
        try {
            JSONObject JSONObj = null;
            String jsonDATA = ARCOSHelper.convertObjectToJson(commandobj);
            String responsedata = ARCOSHelper.sendPost(offlineAPIURL, "api/Command/WriteCommandDataToDatabase", jsonDATA,
                    "Bearer " + arconToken(), "application/json");
            if (responsedata != null && responsedata != "") {
                JSONObj = (JSONObject) parser.parse(responsedata);

                response = (Boolean) JSONObj.get("result");
            }

        } catch (Exception e) {
            LOGGER.info("In OfflineController : Exception WriteCommandDataToDatabase method" + e.getMessage());
        }
        return response;
    }

    /**
     * Asks the offline API about the given user and stores the user decoded by ValidateUser in
     * PAMApplication.user. When ValidateUser fails, that field becomes null. An exception thrown
     * before ValidateUser runs leaves the previous user in place.
     */
    public static void CheckOfflineAvailability(User user) {
        JSONObject JSONObj = null;
        JSONArray JSONAray = null;
        String response = null;
        JSONParser parser = new JSONParser();
        try {
            String jsonDATA = ARCOSHelper.convertObjectToJson(user);
            response = ARCOSHelper.sendPost(offlineAPIURL, "api/MultiTabData/CheckOfflineAvailability", jsonDATA,
                    "Bearer " + arconToken(), "application/json");
            PAMApplication.user = ValidateUser(response);
        } catch (Exception e) {
            LOGGER.info("In OfflineController : Exception CheckOfflineAvailability method" + e.getMessage());
        }
    }

    /**
     * Fetches the configuration for one user. It returns an empty ConfigurationDetails when the
     * response has no "result" text, and null when sending, parsing or mapping fails, so callers
     * must handle both cases.
     */
    public static ConfigurationDetails GetConfigurationDetails(String userId) {
        ConfigurationDetails configurationDetails = new ConfigurationDetails();
        ObjectMapper objectMapper = new ObjectMapper();
        JSONObject JSONObj = null;
        String response = null;
        JSONParser parser = new JSONParser();
        try {
            JSONObject obj = new JSONObject();
            obj.put("UserID", userId);
            response = ARCOSHelper.sendPost(offlineAPIURL, "api/MultiTabData/GetConfigDetails",
                    ARCOSHelper.convertObjectToJson(obj), "Bearer " + arconToken(), "application/json");
            JSONObj = (JSONObject) parser.parse(response);
            String data = (String) JSONObj.get("result");

            if (data != null) {
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                objectMapper.setPropertyNamingStrategy(new MyNameStrategy());
                configurationDetails = objectMapper.readValue(data, ConfigurationDetails.class);
            }
            return configurationDetails;
        } catch (Exception e) {
            LOGGER.info("In OfflineController : Exception in GetConfigurationDetails method" + e.getMessage());
            return null;
        }

    }

    /**
     * Turns an offline API response envelope into a User by mapping its "result" text with
     * MyNameStrategy. CheckOfflineAvailability and AuthenticateUser both rely on it, so both share
     * its rules: a missing "result" still yields a blank User, and a parse failure gives null.
     */
    public static User ValidateUser(String response) {
        User loggedInuser = new User();
        ObjectMapper objectMapper = new ObjectMapper();
        JSONObject JSONObj = null;
        JSONParser parser = new JSONParser();
        try {
            JSONObj = (JSONObject) parser.parse(response);
            String data = (String) JSONObj.get("result");

            if (data != null) {
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                objectMapper.setPropertyNamingStrategy(new MyNameStrategy());
                loggedInuser = objectMapper.readValue(data, User.class);
            }
            // Every user returned here, blank or not, gets FAAccessType "0", replacing whatever
            // the payload carried.
            loggedInuser.setFAAccessType("0");
            return loggedInuser;
        } catch (Exception e) {
            LOGGER.info("In OfflineController : Exception in ValidateUser method" + e.getMessage());
            return null;
        }
    }

    /**
     * Posts the user object as JSON to the offline authenticate endpoint and leaves decoding to
     * ValidateUser. An answer without "result" comes back as a blank User, and an unreadable one
     * as null.
     */
    public static User AuthenticateUser(User user) {
        User loggedInuser = new User();
        String jsonDATA = "";
        String response = null;
        try {
            jsonDATA = ARCOSHelper.convertObjectToJson(user);
            response = ARCOSHelper.sendPost(offlineAPIURL, "api/ServiceDetails/AuthenticateUser", jsonDATA,
                    "Bearer " + arconToken(), "application/json");
            loggedInuser = ValidateUser(response);
            return loggedInuser;
        } catch (Exception e) {
            LOGGER.info("In OfflineController : Exception in GetLoggedInUserDetails method" + e.getMessage());
            return null;
        }
    }

    /**
     * Fetches the services assigned to a user from the offline API, then keeps only those whose
     * ServiceTypeId appears in ServiceTypeIds. The request names only the user; the type filter is
     * applied locally. Returns an empty list when "result" is absent, and null on any failure,
     * including a single malformed entry.
     */
    public static List<ServiceDetails> GetAssignedServiceList(String userId, String ServiceTypeIds) {
        List<ServiceDetails> finalserviceDetailslist = new ArrayList<ServiceDetails>();
        ObjectMapper objectMapper = new ObjectMapper();
        JSONObject JSONObj = null;
        JSONArray JSONAray = null;
        String response = null;
        JSONParser parser = new JSONParser();
        List<ServiceDetails> serviceDetailslist = null;
        ServiceDetails serviceDetails = null;
        try {
            JSONObject obj = new JSONObject();
            obj.put("UserID", userId);
            response = ARCOSHelper.sendPost(offlineAPIURL, "api/MultiTabData/GetAssignedServiceList",
                    ARCOSHelper.convertObjectToJson(obj), "Bearer " + arconToken(), "application/json");

            JSONObj = (JSONObject) parser.parse(response);
            String data = (String) JSONObj.get("result");
            if (data != null) {
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                objectMapper.setPropertyNamingStrategy(new MyNameStrategy());
                // As in GetDomains, the array is read untyped, so each element is a map that must
                // be converted before use.
                serviceDetailslist = objectMapper.readValue(data, ArrayList.class);
                for (int i = 0; i < serviceDetailslist.size(); i++) {
                    JSONObject raw = objectMapper
                            .readValue(objectMapper.writeValueAsString(serviceDetailslist.get(i)), JSONObject.class);
                    // ServiceTypeIds must not be null. Each entry's ServiceTypeId must equal one of
                    // the ids listed in it, and an entry without ServiceTypeId throws, which
                    // makes the whole method return null.
                    if (containsTypeId(ServiceTypeIds, (String) raw.get("ServiceTypeId"))) {
                        // convertValue maps the element through the naming strategy. LOBName and
                        // LOBId are then copied from the raw map by their exact keys. A missing
                        // LOBName throws, and so does a LOBId that is not an Integer; either way
                        // the whole call returns null.
                        serviceDetails = objectMapper.convertValue(serviceDetailslist.get(i), ServiceDetails.class);
                        serviceDetails.setLOBName(raw.get("LOBName").toString());
                        serviceDetails.setLOBId((Integer) raw.get("LOBId"));
                        finalserviceDetailslist.add(serviceDetails);
                    }

                }
            }
            return finalserviceDetailslist;
        } catch (Exception e) {
            LOGGER.info("In OfflineController : Exception in GetAssignedServiceList method" + e.getMessage());
            return null;
        }
    }

    /**
     * Tests whether typeId is one of the ids in typeIds, treating any run of characters other than
     * ASCII letters and digits as a separator. For "7, 15;387" the pieces are 7, 15 and 387, so
     * "15" matches but "1" does not, because pieces are compared whole and not by substring. A
     * null typeIds or typeId throws NullPointerException.
     */
    private static boolean containsTypeId(String typeIds, String typeId) {
        for (String t : typeIds.split("[^0-9A-Za-z]+")) {
            if (typeId.equals(t)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fetches connection details for one service from the offline API and fills in local defaults;
     * option is sent as text under SessionIdMapping. The returned object carries the caller's
     * serviceId and display name in place of the payload's. Returns null on any exception.
     */
    public static ServiceDetails GetServiceDetails(String serviceId, String serviceDisplayName, String userId,
            String userSessionId, int option) {
        ServiceDetails serviceDetailsResponse = null;
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            JSONObject JSONObj = null;
            String response = null;
            JSONParser parser = new JSONParser();

            JSONObject obj = new JSONObject();
            obj.put("ServiceId", serviceId);
            obj.put("UserId", userId);
            obj.put("UserSessionId", userSessionId);
            obj.put("SessionIdMapping", "" + option);
            response = ARCOSHelper.sendPost(offlineAPIURL, "api/ServiceDetails/GetServiceDetails",
                    ARCOSHelper.convertObjectToJson(obj), "Bearer " + arconToken(), "application/json");
            JSONObj = (JSONObject) parser.parse(response);
            String data = (String) JSONObj.get("result");
            // The result text is also parsed with org.json, so that Timedifference, AccessType and
            // APPEXE can be read below by exact key. This runs before the null check below: a
            // result that is not JSON object text throws here, and the method returns null.
            org.json.JSONObject objData = new org.json.JSONObject(data);
            if (data != null) {

                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                objectMapper.setPropertyNamingStrategy(new MyNameStrategy());
                serviceDetailsResponse = objectMapper.readValue(data, ServiceDetails.class);
                // org.json getters throw JSONException when a key is absent. This inner catch
                // keeps a payload without AccessType or APPEXE from failing the whole call, and
                // any fields set before the missing key stay set.
                try {
                    if (objData.has("Timedifference")) {
                        serviceDetailsResponse.setTimedifference(objData.getDouble("Timedifference"));
                        // A Timedifference marks a timed session: the start is stamped with the
                        // local clock as a java.sql.Date, the timeout warning flag is set and the
                        // session is marked as not ended.
                        serviceDetailsResponse.setSessionStart(new java.sql.Date(System.currentTimeMillis()));
                        serviceDetailsResponse.setTimeOutWarningShown(true);
                        serviceDetailsResponse.setSessionEnd(false);
                        serviceDetailsResponse.setAccessType(objData.getInt("AccessType"));
                    }
                    if (objData.get("APPEXE") != null) {
                        serviceDetailsResponse.setAPPEXE(objData.get("APPEXE").toString());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (serviceDetailsResponse != null) {
                    serviceDetailsResponse.setServiceId(serviceId);
                    serviceDetailsResponse.setServiceDisplayName(serviceDisplayName);
                    // The server may send no session id, or the literal text "null". Then the next
                    // value of the process-wide counter is used: the first such call gets "1", the
                    // second "2", and so on across all services.
                    if (serviceDetailsResponse.getServiceSessionId() == null
                            || serviceDetailsResponse.getServiceSessionId().equals("null")) {
                        serviceSessionId++;
                        serviceDetailsResponse.setServiceSessionId("" + serviceSessionId);
                    }
                    // The same substitution applies to the port: null, "null" or empty becomes
                    // "22" from sshPortNo.
                    if (serviceDetailsResponse.getPort() == null || serviceDetailsResponse.getPort().equals("null")
                            || serviceDetailsResponse.getPort().equals("")) {
                        serviceDetailsResponse.setPort("" + sshPortNo);
                    }

                } else {
                    PAMApplication.displayErrorAlert(PAMApplication.getunabletoconlabel(), false, true);
                }
            } else {
                PAMApplication.displayErrorAlert(PAMApplication.getunabletoconlabel(), false, true);
            }
            return serviceDetailsResponse;
        } catch (Exception e) {
            LOGGER.info("In OfflineController : Exception in GetServiceDetails method" + e.getMessage());
            return null;
        }
    }

    /**
     * Copies data from the live API into the offline store in a fixed order. API users come first,
     * then users, then per-user config, assigned services and service details, then the bulk table
     * batches. The per-user steps take their user ids from the offline API and run only after
     * SyncUsers returns true. Returns false when SyncAPIUsers yields nothing or an exception
     * escapes. Otherwise it returns true, even when SyncUsers fails and the later steps are
     * skipped.
     */
    public static Boolean SyncOfflineData() {
        LOGGER.info("data sync started");
        String data = "";
        try {
            String saveAPIUsers = SyncAPIUsers();
            // SyncAPIUsers signals failure with "", and this check stops the sync on it.
            if (saveAPIUsers == null || saveAPIUsers.trim() == "") {
                return false;
            }
            Boolean userRes = SyncUsers();
            if (userRes) {
                GetConfigDetailsAPIOutPut();
                GetAssignedServicesAPIOutPut();
                GetServiceDetailsAPIOutPut();
                // The bulk batches run after the per-user steps whatever those steps did, since
                // each of them swallows its own errors.
                OfflineAllTableRecordsBatch1();
                OfflineAllTableRecordsBatch2();
                OfflineTablesBatch1();
                OfflineTablesBatch2();
                LOGGER.info("data sync completed");
            }
        } catch (Exception e) {
            LOGGER.info("In OfflineController : Exception in SyncOfflineData method" + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Copies one batch of tables for the users and services known to the offline store. It asks
     * the offline API for their ids, sends them to the live OfflineTablesBatch1 endpoint and saves
     * the live result offline under UserId 0. Any failure ends the method silently through the
     * empty outer catch.
     */
    public static void OfflineTablesBatch1() {
        try {
            JSONObject obj = new JSONObject();
            String listtmp = "";

            Object Usersobj1 = null;
            // call offline api
            OfflineUsersAndServicesIds userServiceList = new OfflineUsersAndServicesIds();
            listtmp = ARCOSHelper.sendPost(offlineAPIURL, "api/MultiTabData/GetOfflineUsersAndServicesIds",
                    ARCOSHelper.convertObjectToJson(obj), "Bearer " + arconToken(), "application/json");
            // Jackson writes this result out and reads it back untyped, so a JSON object result
            // becomes a LinkedHashMap whose userIds and serviceIds entries are taken below. Any
            // other shape, including the "" returned on failure, fails the map cast and lands in
            // the outer catch, not in the IOException handler.
            Object list = getResultFromStringForPAMAPIOnline(listtmp, false);
            if (list != null) {
                ObjectMapper objectMapper = new ObjectMapper();
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                objectMapper.setPropertyNamingStrategy(new MyNameStrategy());
                try {
                    String json = objectMapper.writeValueAsString(list);
                    Usersobj1 = objectMapper.readValue(json, Object.class);
                    userServiceList.UserIds = (ArrayList) ((LinkedHashMap) Usersobj1).get("userIds");
                    userServiceList.ServiceIds = (ArrayList) ((LinkedHashMap) Usersobj1).get("serviceIds");

                } catch (IOException e) {
                    LOGGER.info("In APIController : Exception GetConfigDetailsAPIOutPut method" + e.getMessage());
                }
            }

            if (userServiceList != null) {
                // Both id lists must be non-empty before the live batch is requested. A list
                // missing from the response is null, so size throws and the silent catch ends the
                // method.
                if ((userServiceList.UserIds.size() > 0) && (userServiceList.ServiceIds.size() > 0)) {
                    // call live api
                    String datatmp = ARCOSHelper.sendPost("PRIMARY_URL", "api/OfflineSync/OfflineTablesBatch1",
                            ARCOSHelper.convertObjectToJson(userServiceList),
                            "Bearer " + APIController.arconToken().getAccess_token(), "application/json");
                    // The live result is forwarded inside {UserId: 0, Data: ...} as the parsed
                    // value itself, not as JSON text. An empty result is not saved.
                    Object data = getResultFromStringForPAMAPIOnline(datatmp, true);
                    if (data != null && !"".equals(data)) {
                        JSONObject obj1 = new JSONObject();
                        obj1.put("UserId", 0);
                        obj1.put("Data", data);
                        // call offline api
                        ARCOSHelper.sendPost(offlineAPIURL, "api/OfflineSync/OfflineTablesBatch1",
                                ARCOSHelper.convertObjectToJson(obj1), "Bearer " + arconToken(), "application/json");
                        // dump live api output in offline api
                    }
                }
            }
        } catch (Exception ex) {
        }

    }

    /**
     * Same flow as OfflineTablesBatch1, against the OfflineTablesBatch2 endpoints: offline ids,
     * then the live batch, then an offline save under UserId 0. Every failure is handled silently,
     * as there.
     */
    public static void OfflineTablesBatch2() {
        try {
            JSONObject obj = new JSONObject();
            String listtmp = "";

            Object Usersobj1 = null;
            // call offline api
            OfflineUsersAndServicesIds userServiceList = new OfflineUsersAndServicesIds();
            listtmp = ARCOSHelper.sendPost(offlineAPIURL, "api/MultiTabData/GetOfflineUsersAndServicesIds",
                    ARCOSHelper.convertObjectToJson(obj), "Bearer " + arconToken(), "application/json");
            Object list = getResultFromStringForPAMAPIOnline(listtmp, false);
            if (list != null) {
                ObjectMapper objectMapper = new ObjectMapper();
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                objectMapper.setPropertyNamingStrategy(new MyNameStrategy());
                try {
                    String json = objectMapper.writeValueAsString(list);
                    Usersobj1 = objectMapper.readValue(json, Object.class);
                    userServiceList.UserIds = (ArrayList) ((LinkedHashMap) Usersobj1).get("userIds");
                    userServiceList.ServiceIds = (ArrayList) ((LinkedHashMap) Usersobj1).get("serviceIds");

                } catch (IOException e) {
                    LOGGER.info("In APIController : Exception GetConfigDetailsAPIOutPut method" + e.getMessage());
                }
            }

            if (userServiceList != null) {
                if ((userServiceList.UserIds.size() > 0) && (userServiceList.ServiceIds.size() > 0)) {
                    // call live api
                    String datatmp = ARCOSHelper.sendPost("PRIMARY_URL", "api/OfflineSync/OfflineTablesBatch2",
                            ARCOSHelper.convertObjectToJson(userServiceList),
                            "Bearer " + APIController.arconToken().getAccess_token(), "application/json");
                    Object data = getResultFromStringForPAMAPIOnline(datatmp, true);
                    if (data != null && !"".equals(data)) {
                        JSONObject obj1 = new JSONObject();
                        obj1.put("UserId", 0);
                        obj1.put("Data", data);
                        // call offline api
                        ARCOSHelper.sendPost(offlineAPIURL, "api/OfflineSync/OfflineTablesBatch2",
                                ARCOSHelper.convertObjectToJson(obj1), "Bearer " + arconToken(), "application/json");
                        // dump live api output in offline api
                    }
                }
            }
        } catch (Exception ex) {
        }

    }

    /**
     * Pulls a full-table batch from the live OfflineAllTableRecordsBatch1V2 endpoint with an empty
     * request body and saves it through the offline OfflineAllTableRecordsBatch1 endpoint. It
     * needs no ids from the offline store, and failures are logged, not thrown.
     */
    public static void OfflineAllTableRecordsBatch1() {
        try {
            JSONObject obj = new JSONObject();
            // call live api
            LOGGER.info("In OfflineController : calline api api/OfflineSync/OfflineAllTableRecordsBatch1V2");
            String datatmp = ARCOSHelper.sendPost("PRIMARY_URL", "api/OfflineSync/OfflineAllTableRecordsBatch1V2",
                    ARCOSHelper.convertObjectToJson(obj), "Bearer " + APIController.arconToken().getAccess_token(),
                    "application/json");
            Object data = getResultFromStringForPAMAPIOnline(datatmp, true);
            if (data != null && !"".equals(data)) {
                JSONObject obj1 = new JSONObject();
                obj1.put("UserId", 0);
                // UserId is fixed at 0, and Data holds the parsed result value rather than its
                // JSON text; the per-user savers instead wrap their data with convertObjectToJson.
                obj1.put("Data", data);
                // call offline api
                ARCOSHelper.sendPost(offlineAPIURL, "api/OfflineSync/OfflineAllTableRecordsBatch1",
                        ARCOSHelper.convertObjectToJson(obj1), "Bearer " + arconToken(), "application/json");
                // dump live api output in offline api
            }
        } catch (Exception ex) {
            LOGGER.info("In OfflineController : Exception in OfflineAllTableRecordsBatch1 method" + ex.getMessage());
        }
    }

    /**
     * Same as OfflineAllTableRecordsBatch1 for the second batch: the live
     * OfflineAllTableRecordsBatch2V2 endpoint, then the offline OfflineAllTableRecordsBatch2
     * endpoint.
     */
    public static void OfflineAllTableRecordsBatch2() {
        try {
            JSONObject obj = new JSONObject();
            // call live api
            LOGGER.info("In OfflineController : calline api api/OfflineSync/OfflineAllTableRecordsBatch2V2");
            String datatmp = ARCOSHelper.sendPost("PRIMARY_URL", "api/OfflineSync/OfflineAllTableRecordsBatch2V2",
                    ARCOSHelper.convertObjectToJson(obj), "Bearer " + APIController.arconToken().getAccess_token(),
                    "application/json");
            Object data = getResultFromStringForPAMAPIOnline(datatmp, true);
            if (data != null && !"".equals(data)) {
                JSONObject obj1 = new JSONObject();
                obj1.put("UserId", 0);
                obj1.put("Data", data);
                // call offline api
                ARCOSHelper.sendPost(offlineAPIURL, "api/OfflineSync/OfflineAllTableRecordsBatch2",
                        ARCOSHelper.convertObjectToJson(obj1), "Bearer " + arconToken(), "application/json");
                // dump live api output in offline api
            }
        } catch (Exception ex) {
            LOGGER.info("In OfflineController : Exception in OfflineAllTableRecordsBatch2 method" + ex.getMessage());
        }

    }

    /**
     * Returns the "result" value, falling back to "Result" when "result" is absent or an empty
     * string. It returns "" when the response is null, unparseable or not a JSON object, or when
     * neither key holds a value. It never returns null, so callers that save the value test for
     * "" as well. The value can be any JSON type: text, object, array, number or
     * boolean.
     */
    public static Object getResultFromStringForPAMAPIOnline(String response, Boolean useCamelcase) {
        Object data = null;
        if (response != null) {
            try {
                JSONObject JSONObj = null;
                JSONArray JSONAray = null;
                JSONParser parser = new JSONParser();
                JSONObj = (JSONObject) parser.parse(response);
                data = JSONObj.get("result");
                if (data == null || data.equals("")) {
                    // For {"result": "", "Result": [1, 2]} the lowercase key holds an empty
                    // string, so the array from "Result" is returned. For {"result": 0} the number
                    // 0 is returned as is, because only null and "" trigger the fallback.
                    data = JSONObj.get("Result");
                }
                if (data == null) {
                    data = "";
                }
            } catch (Exception e) {
                LOGGER.info("In APIController : Exception1 GetConfigDetailsAPIOutPut method" + e.getMessage());
                return "";
            }
        } else {
            return "";
        }
        return data;
    }

    /**
     * Copies API users from live to offline and returns the offline API's "result" as text.
     * SyncOfflineData uses it as its first gate. A return of "" means the live call gave nothing,
     * the offline save gave no result, or an exception occurred.
     */
    public static String SyncAPIUsers() {
        String result = "";
        try {
            JSONObject obj = new JSONObject();
            // call live api
            String SyncAPIUsers = "";

            LOGGER.info("In sync api user");
            LOGGER.info("url parameter: " + ARCOSHelper.convertObjectToJson(obj));

            // Only whether a live token exists is logged, not the token itself. The token is
            // requested again for the header below.
            LOGGER.info("url apitoken: "
                    + (APIController.arconToken().getAccess_token() != null ? "present" : "missing"));
            String datatmp = ARCOSHelper.sendPost("PRIMARY_URL", "api/OfflineSync/SyncAPIUsers",
                    ARCOSHelper.convertObjectToJson(obj), "Bearer " + APIController.arconToken().getAccess_token(),
                    "application/json");
            LOGGER.info("respnse got in syncapiuser +" + datatmp);
            Object data = getResultFromStringForPAMAPIOnline(datatmp, true);
            if (data != null) {
                if (data != "") {
                    APIRequestEntity obj1 = new APIRequestEntity();
                    obj1.UserId = 0L;
                    // The live result is sent as text. For json-simple objects and arrays,
                    // toString yields their JSON text; for a string result it is the string
                    // itself.
                    obj1.Data = data.toString();
                    LOGGER.info("calling offline syncapiuser data");
                    // call offline api
                    SyncAPIUsers = ARCOSHelper.sendPost(offlineAPIURL, "api/OfflineSync/SyncAPIUsers",
                            ARCOSHelper.convertObjectToJson(obj1), "Bearer " + arconToken(), "application/json");
                    LOGGER.info("user data offline" + SyncAPIUsers);
                    // The offline reply goes through the same extraction, so a reply with neither
                    // "result" nor "Result" also ends as "".
                    Object SyncAPIUsers1 = getResultFromStringForPAMAPIOnline(SyncAPIUsers, false);
                    if (SyncAPIUsers1 != null) {
                        result = SyncAPIUsers1.toString();
                    }
                }

            }
        } catch (Exception ex) {
            LOGGER.info("In OfflineController : Exception in SyncAPIUsers method" + ex.getMessage());
            return "";
        }
        return result;
    }

    /**
     * Reads the whole file into one String using the platform default charset; I/O errors
     * propagate to the caller.
     */
    public static String readFileAsString(String fileName)
            throws Exception {
        String data = "";
        data = new String(Files.readAllBytes(Paths.get(fileName)));
        return data;
    }

    /**
     * Copies users from the live SyncUsers endpoint to the offline one. Returns true only when the
     * live call gave a result and the offline save returned a non-empty response body; the content
     * of that body is not inspected.
     */
    public static Boolean SyncUsers() {
        Boolean result = false;
        try {
            JSONObject obj = new JSONObject();
            // call live api

            String datatmp = ARCOSHelper.sendPost("PRIMARY_URL", "api/OfflineSync/SyncUsers",
                    ARCOSHelper.convertObjectToJson(obj), "Bearer " + APIController.arconToken().getAccess_token(),
                    "application/json");
            Object data = getResultFromStringForPAMAPIOnline(datatmp, true);
            if (data != null) {
                if (data != "") {
                    JSONObject obj1 = new JSONObject();
                    obj1.put("UserId", 0);
                    // As in the table batches, Data carries the parsed live result itself, under
                    // UserId 0.
                    obj1.put("Data", data);
                    // call offline api
                    String offlineAPICall = ARCOSHelper.sendPost(offlineAPIURL, "api/OfflineSync/SyncUsers",
                            ARCOSHelper.convertObjectToJson(obj1), "Bearer " + arconToken(), "application/json");
                    if (offlineAPICall != null) {
                        if (offlineAPICall != "") {
                            result = true;
                        }
                    }
                }

            }
        } catch (Exception ex) {
            LOGGER.info("In OfflineController : Exception in SyncUsers method" + ex.getMessage());
            return false;
        }
        return result;
    }

    /**
     * Refreshes each offline user's configuration from the live API. The offline API supplies the
     * user ids. For each one, the live GetConfigDetails result is saved through SaveConfigDetails
     * as JSON text, keyed by the user id as a string. An exception for one user ends the loop for
     * all later users, because it escapes forEach into the outer catch.
     */
    public static void GetConfigDetailsAPIOutPut() {
        try {
            GetUsersAndServiceTypeId Usersobj = new GetUsersAndServiceTypeId();
            JSONObject obj = new JSONObject();
            // call offline api
            String response = ARCOSHelper.sendPost(offlineAPIURL, "api/MultiTabData/GetUsersAndServiceTypeId",
                    ARCOSHelper.convertObjectToJson(obj), "Bearer " + arconToken(), "application/json");

            Object Usersobj1 = null;
            if (response != null) {
                ObjectMapper objectMapper = new ObjectMapper();
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                // The envelope is read into APIGenericResponse with snake_case naming. Its result
                // is then written back out and reread untyped with MyNameStrategy, leaving a
                // LinkedHashMap from which userIds and serviceTypeIds are taken.
                objectMapper.setPropertyNamingStrategy(PropertyNamingStrategy.CAMEL_CASE_TO_LOWER_CASE_WITH_UNDERSCORES);
                try {
                    APIGenericResponse br = objectMapper.readValue(response, APIGenericResponse.class);
                    String json = objectMapper.writeValueAsString(br.result);

                    objectMapper.setPropertyNamingStrategy(new MyNameStrategy());
                    Usersobj1 = objectMapper.readValue(json, Object.class);
                    // These are stored as untyped values, and the loop below casts UserIds to
                    // ArrayList. A missing list, or a parse failure caught above, leaves it null,
                    // so the forEach throws into the outer catch.
                    Usersobj.UserIds = ((LinkedHashMap) Usersobj1).get("userIds");
                    Usersobj.ServiceTypeIds = ((LinkedHashMap) Usersobj1).get("serviceTypeIds");
                } catch (IOException e) {
                    LOGGER.info("In APIController : Exception GetConfigDetailsAPIOutPut method" + e.getMessage());
                }
            }

            if (Usersobj != null) {
                // call api for every user
                ((ArrayList) Usersobj.UserIds).forEach((u) -> {
                    // The request carries a User with only its id set, serialized by
                    // convertObjectToJson.
                    User user = new User();
                    user.setUserId(String.valueOf(u));
                    // call live api
                    String dataresponse = ARCOSHelper.sendPost("PRIMARY_URL", "api/ServiceDetails/GetConfigDetails",
                            ARCOSHelper.convertObjectToJson(user),
                            "Bearer " + APIController.arconToken().getAccess_token(), "application/json");
                    // This is "" when the live call fails, and then nothing is saved, so the
                    // stored offline config is kept.
                    Object data = getResultFromStringForPAMAPIOnline(dataresponse, true);
                    
                    if (data != null && !"".equals(data)) {
                        JSONObject obj1 = new JSONObject();
                        obj1.put("UserId", String.valueOf(u));
                        // Data is the JSON text of the live result, so the offline side receives a
                        // string rather than a nested object.
                        obj1.put("Data", ARCOSHelper.convertObjectToJson(data));
                        // call offline api
                        ARCOSHelper.sendPost(offlineAPIURL, "api/SaveAPIOutput/SaveConfigDetails",
                                ARCOSHelper.convertObjectToJson(obj1), "Bearer " + arconToken(), "application/json");
                        // dump live api output in offline api
                    }
                });
            }
        } catch (Exception ex) {
            LOGGER.info("In APIController : Exception GetConfigDetailsAPIOutPut method" + ex.getMessage());
        }
    }

    /**
     * Refreshes each offline user's assigned service list from the live API, using the same user
     * id lookup as GetConfigDetailsAPIOutPut. Results are saved through SaveAssignedServiceList.
     * Errors are logged and stop the loop for the remaining users.
     */
    public static void GetAssignedServicesAPIOutPut() {
        try {
            GetUsersAndServiceTypeId Usersobj = new GetUsersAndServiceTypeId();
            JSONObject obj = new JSONObject();
            // call offline api
            String response = ARCOSHelper.sendPost(offlineAPIURL, "api/MultiTabData/GetUsersAndServiceTypeId",
                    ARCOSHelper.convertObjectToJson(obj), "Bearer " + arconToken(), "application/json");
            Object Usersobj1 = null;
            if (response != null) {
                ObjectMapper objectMapper = new ObjectMapper();
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                objectMapper.setPropertyNamingStrategy(PropertyNamingStrategy.CAMEL_CASE_TO_LOWER_CASE_WITH_UNDERSCORES);
                try {
                    APIGenericResponse br = objectMapper.readValue(response, APIGenericResponse.class);
                    String json = objectMapper.writeValueAsString(br.result);
                    objectMapper.setPropertyNamingStrategy(new MyNameStrategy());
                    Usersobj1 = objectMapper.readValue(json, Object.class);
                    Usersobj.UserIds = ((LinkedHashMap) Usersobj1).get("userIds");
                    Usersobj.ServiceTypeIds = ((LinkedHashMap) Usersobj1).get("serviceTypeIds");

                } catch (IOException e) {
                    LOGGER.info("In APIController : Exception GetConfigDetailsAPIOutPut method" + e.getMessage());
                }

            }
            // UserIds and ServiceTypeIds are paired by index, so ServiceTypeIds must be at least
            // as long as UserIds. With userIds [5, 9] and serviceTypeIds [3, 7], the live calls go
            // out for (5, 3) and then (9, 7). A shorter ServiceTypeIds throws once its end is
            // passed.
            if (Usersobj != null) {
                // call api for every user
                for (int i = 0; i < ((ArrayList) Usersobj.UserIds).size(); i++) {
                    JSONObject user = new JSONObject();
                    user.put("UserId", String.valueOf(((ArrayList) Usersobj.UserIds).get(i)));
                    user.put("ServiceTypeId", String.valueOf(((ArrayList) Usersobj.ServiceTypeIds).get(i)));
                    user.put("IsOffline", true);
                    // call live api
                    String dataresponse = ARCOSHelper.sendPost("PRIMARY_URL",
                            "api/ServiceDetails/GetAssignedServiceListForOnlineMultitab",
                            ARCOSHelper.convertObjectToJson(user),
                            "Bearer " + APIController.arconToken().getAccess_token(), "application/json");
                    Object data = getResultFromStringForPAMAPIOnline(dataresponse, true);
                    if (data != null && !"".equals(data)) {
                        JSONObject obj1 = new JSONObject();
                        // Unlike the config save, UserId here is the list element as it came, not
                        // converted to text.
                        obj1.put("UserId", ((ArrayList) Usersobj.UserIds).get(i));
                        obj1.put("Data", ARCOSHelper.convertObjectToJson(data));
                        // call offline api
                        ARCOSHelper.sendPost(offlineAPIURL, "api/SaveAPIOutput/SaveAssignedServiceList",
                                ARCOSHelper.convertObjectToJson(obj1), "Bearer " + arconToken(), "application/json");
                        // dump live api output in offline api
                    }
                }
            }
        } catch (Exception ex) {
            LOGGER.info("In APIController : Exception GetAssignedServicesAPIOutPut method" + ex.getMessage());
        }
    }

    /**
     * Refreshes service details for every offline user, and for some service types their child
     * services too. The offline API is asked first with Data "GetUsers" for the user ids, then
     * once per user with Data "GetServices" for that user's services. Each service is fetched from
     * the live GetServiceDetails endpoint and saved offline, keyed by user and service id. Any
     * exception ends the whole run and is printed to standard output, not logged.
     */
    public static void GetServiceDetailsAPIOutPut() {
        try {
            JSONObject serviceDtls = new JSONObject();
            JSONObject datavalue = new JSONObject();
            datavalue.put("Data", "GetUsers");
            String serviceListresponsetmp = "";
            Object Usersobj1 = null;
            Object Usersobj2 = null;
            GetOfflineUsersServicesIds UserIdsObj = new GetOfflineUsersServicesIds();
            GetOfflineUsersServicesIds UserServicesObj = new GetOfflineUsersServicesIds();

            String response = ARCOSHelper.sendPost(offlineAPIURL, "api/MultiTabData/GetOfflineUsersServicesIds",
                    ARCOSHelper.convertObjectToJson(datavalue), "Bearer " + arconToken(), "application/json");
            if (response != null) {
                ObjectMapper objectMapper = new ObjectMapper();
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                objectMapper.setPropertyNamingStrategy(PropertyNamingStrategy.CAMEL_CASE_TO_LOWER_CASE_WITH_UNDERSCORES);
                // BaseResponseObject is read raw, so its result is an untyped map. It is written
                // out and reread to pull userIds out as an ArrayList and the service list as JSON
                // text.
                BaseResponseObject<GetOfflineUsersServicesIds> br = objectMapper.readValue(response, BaseResponseObject.class);
                Usersobj1 = objectMapper.readValue(objectMapper.writeValueAsString(br.getResult()), Object.class);
                UserIdsObj.userIds = objectMapper.readValue(objectMapper.writeValueAsString(((LinkedHashMap) Usersobj1).get("userIds")), ArrayList.class);
                String j2 = objectMapper.writeValueAsString(((LinkedHashMap) Usersobj1).get("requestAssignedServiceList"));
                ObjectMapper om = new ObjectMapper();
                // om uses Jackson's default settings, so an entry with a property that
                // RequestAssignedServiceList does not declare throws and stops the whole method.
                UserIdsObj.requestAssignedServiceList = om.readValue(j2, RequestAssignedServiceList[].class);
            }
            if (UserIdsObj != null) {
                // A null first response leaves userIds null, so size throws here and nothing is
                // copied.
                for (int i = 0; i < UserIdsObj.userIds.size(); i++) {
                    JSONObject getUserServices = new JSONObject();
                    getUserServices.put("UserId", UserIdsObj.userIds.get(i));
                    getUserServices.put("Data", "GetServices");
                    serviceListresponsetmp = ARCOSHelper.sendPost(offlineAPIURL, "api/MultiTabData/GetOfflineUsersServicesIds",
                            ARCOSHelper.convertObjectToJson(getUserServices), "Bearer " + arconToken(), "application/json");
              
                    Object serviceListresponse = getResultFromStringForPAMAPIOnline(serviceListresponsetmp, false);
                    RequestAssignedServiceList[] root = null;
                    if (serviceListresponse != null) {
                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                        objectMapper.setPropertyNamingStrategy(PropertyNamingStrategy.CAMEL_CASE_TO_LOWER_CASE_WITH_UNDERSCORES);
                        // The full response text is parsed again here, as in the first lookup. An
                        // unreadable response makes this throw and stops the run for every later
                        // user.
                        BaseResponseObject<GetOfflineUsersServicesIds> br = objectMapper.readValue(serviceListresponsetmp, BaseResponseObject.class);
                        Usersobj2 = objectMapper.readValue(objectMapper.writeValueAsString(br.getResult()), Object.class);
                        UserServicesObj.userIds = objectMapper.readValue(objectMapper.writeValueAsString(((LinkedHashMap) Usersobj2).get("userIds")), ArrayList.class);
                        String j1 = objectMapper.writeValueAsString(((LinkedHashMap) Usersobj2).get("requestAssignedServiceList"));
                        ObjectMapper om = new ObjectMapper();
                        UserServicesObj.requestAssignedServiceList = om.readValue(j1, RequestAssignedServiceList[].class);
                    }

                    // serviceDtls is one object reused for every request. UserId and IsOffline are
                    // set per user and every service field is overwritten per item, so no value
                    // carries over from a previous service.
                    serviceDtls.put("UserId", UserIdsObj.userIds.get(i));
                    serviceDtls.put("IsOffline", true);
                    
                    if (UserServicesObj.requestAssignedServiceList != null) {
                        if (UserServicesObj.requestAssignedServiceList.length > 0) {
                            String userid = String.valueOf(UserIdsObj.userIds.get(i));
                            for (RequestAssignedServiceList item : UserServicesObj.requestAssignedServiceList) {
                                serviceDtls.put("ServiceId", item.serviceId);
                                serviceDtls.put("ServiceTypeId", item.serviceTypeId);
                                serviceDtls.put("ServiceOption", 1);
                                serviceDtls.put("UserSessionId", String.valueOf("0"));
                                serviceDtls.put("AccessType", item.accessType);

                                String datatmp = ARCOSHelper.sendPost("PRIMARY_URL", "api/ServiceDetails/GetServiceDetails",
                                        ARCOSHelper.convertObjectToJson(serviceDtls),
                                        "Bearer " + APIController.arconToken().getAccess_token(), "application/json");
                                Object data = getResultFromStringForPAMAPIOnline(datatmp, true);
                                if (data != null && !"".equals(data)) {
                                    JSONObject obj = new JSONObject();
                                    obj.put("UserId", String.valueOf(userid));
                                    // Long.parseLong needs a numeric serviceId; anything else
                                    // throws NumberFormatException, which skips all remaining
                                    // services and users.
                                    obj.put("ServiceId", Long.parseLong(item.serviceId));
                                    obj.put("Data", ARCOSHelper.convertObjectToJson(data));
                                    /* call offline api */
                                    ARCOSHelper.sendPost(offlineAPIURL, "api/SaveAPIOutput/SaveGetServiceDetails",
                                            ARCOSHelper.convertObjectToJson(obj), "Bearer " + arconToken(),
                                            "application/json");

                                    // Only these five service type ids also have their child
                                    // service data copied; other types stop once their details are
                                    // saved.
                                    if (item.serviceTypeId.equals("7") || item.serviceTypeId.equals("0")
                                            || item.serviceTypeId.equals("15") || item.serviceTypeId.equals("387")
                                            || item.serviceTypeId.equals("388")) {
                                        JSONObject obj2 = new JSONObject();
                                        obj2.put("ActionType", "GetChildServiceType");
                                        // The child lookup uses offlineServiceId, but its result
                                        // is saved below under serviceId; both ids must parse as
                                        // longs.
                                        obj2.put("ServiceId", Long.parseLong(item.offlineServiceId));
                                        obj2.put("ServiceTypeId", Long.parseLong(item.serviceTypeId));
                                        String childdata = ARCOSHelper.sendPost("PRIMARY_URL",
                                                "api/ServiceDetails/GetMasterChildServiceData",
                                                ARCOSHelper.convertObjectToJson(obj2),
                                                "Bearer " + APIController.arconToken().getAccess_token(),
                                                "application/json");
                                        // Unlike the details step, the child result is saved
                                        // whenever a response arrives, even when its extracted
                                        // result is "".
                                        if (childdata != null) {
                                            Object dataresult = getResultFromStringForPAMAPIOnline(childdata, true);
                                            JSONObject obj3 = new JSONObject();
                                            obj3.put("UserId", String.valueOf(userid));
                                            obj3.put("ServiceId", Long.parseLong(item.serviceId));
                                            obj3.put("Data", ARCOSHelper.convertObjectToJson(dataresult));
                                            /* call offline api */
                                            ARCOSHelper.sendPost(offlineAPIURL, "api/SaveAPIOutput/SaveChildProcesses",
                                                    ARCOSHelper.convertObjectToJson(obj3), "Bearer " + arconToken(),
                                                    "application/json");
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Errors here go to standard output through System.out.print, not to LOGGER.
            System.out.print(ex);
        }
    }

    /**
     * Reads master and child service data for the current user from the offline API. Returns null
     * before any request while tokenDetails is still null, that is, until arconToken has parsed a
     * token response. Otherwise it returns a MasterChildServiceData, which is empty when the
     * response or its result is missing or unreadable. A null response also shows the
     * unable-to-connect alert.
     */
    public static MasterChildServiceData GetMasterChildServiceData(String actionType, String serviceTypeId, String serviceId) {
        LOGGER.info("In OfflineController : In GetMasterChildServiceData method");
        MasterChildServiceData userService = new MasterChildServiceData();
        if (tokenDetails != null) {
            JSONObject obj = new JSONObject();
            obj.put("ActionType", actionType);
            obj.put("ServiceTypeId", serviceTypeId);
            obj.put("ServiceId", serviceId);
            // This line is outside any try, so PAMApplication.user must be set; a null user throws
            // straight to the caller.
            obj.put("userId", PAMApplication.user.getUserId());
            PAMApplication.sysOut("Started GetMasterChildServiceData:" + serviceTypeId);
            String response = ARCOSHelper.sendPost(offlineAPIURL, "api/MultiTabData/GetMasterChildServiceData", ARCOSHelper.convertObjectToJson(obj),
                    "Bearer " + arconToken(), "application/json");
            PAMApplication.sysOut("Ended GetMasterChildServiceData");
            if (response != null) {
                ObjectMapper objectMapper = new ObjectMapper();
                JSONObject JSONObj = null;
                try {
                    JSONParser parser = new JSONParser();
                    JSONObj = (JSONObject) parser.parse(response);
                    String data = (String) JSONObj.get("result");
                    if (data != null && !data.isEmpty()) {
                        // Constructing objData throws JSONException when the result is not JSON
                        // object text, which leaves the empty MasterChildServiceData as the return
                        // value.
                        org.json.JSONObject objData = new org.json.JSONObject(data);
                        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                        objectMapper.setPropertyNamingStrategy(new MyNameStrategy());
                        userService = objectMapper.readValue(data, MasterChildServiceData.class);
                    }
                } catch (Exception e) {
                    LOGGER.info("In OfflineController : Exception GetMasterChildServiceData method" + e.getMessage());
                }
            } else {
                PAMApplication.displayErrorAlert(PAMApplication.getunabletoconlabel(), false, true);
            }
            LOGGER.info("In OfflineController : Out GetMasterChildServiceData method");
        } else {
            return null;
        }

        return userService;
    }

    /**
     * Asks the offline API to sync the current user's offline log and returns its "result" text.
     * Returns "" on any exception, including a null PAMApplication.user or a reply that is not an
     * object. Returns null when the reply has no "result".
     */
    public static String SyncOfflineLog() {
        String data = "";
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            JSONObject JSONObj = null;
            String response = null;
            JSONParser parser = new JSONParser();

            JSONObject obj = new JSONObject();
            obj.put("UserID", PAMApplication.user.getUserId());
            response = ARCOSHelper.sendPost(offlineAPIURL, "api/OfflineSync/OfflineLogSyncManual",
                    ARCOSHelper.convertObjectToJson(obj), "Bearer " + arconToken(), "application/json");
            JSONObj = (JSONObject) parser.parse(response);
            data = (String) JSONObj.get("result");
            return data;
        } catch (Exception e) {
            LOGGER.info("In OfflineController : Exception in SyncOfflineLog method" + e.getMessage());
            return "";
        }
    }
}
