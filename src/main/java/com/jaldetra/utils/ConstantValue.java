/*
 * Holds the fixed text, numbers and flags the client shares: window and login-dialog strings,
 * status values, ports, a loopback address prefix, short tags, and the labels that name each kind
 * of server or desktop application. Every member is a public static final field, and the class has
 * no methods and no changing state, so nothing depends on call order. Because all of these fields
 * are compile-time constants, Java copies their values into each class that reads them. After
 * changing a value here, recompile those classes as well, or they keep the old text.
 */
package com.jaldetra.utils;

public class ConstantValue {
    public static final String MAIN_WINDOW_TITLE = "PAM Multitab Client";
    /**
     * Joining two constants gives another compile-time constant, here "Login to PAM Multitab
     * Client", so renaming the window title also changes this login title.
     */
    public static final String LOGIN_TITLE = "Login to " + MAIN_WINDOW_TITLE;
    public static final String USER_NAME_PASSWORD_REQURED = "User Name and Password both are required !";
    public static final String USER_NAME_LABEL = "User Name";
    public static final String PASSWORD_LABEL = "Password";
    public static final String LOGIN_BUTTON = "Login";
    public static final String CANCEL_BUTTON = "Cancel";
    
    /**
     * Kept as an int, so it is compared numerically with ==, unlike the String status words
     * further down.
     */
    public static final int SUCCESS_STATUS = 200;
    
    /**
     * These mirror the boolean literals and hold the same values as false and true.
     */
    public static final boolean FALSE = false;
    public static final boolean TRUE = true;
    public static final String USER_NAME_PASSWORD_INVALID = "Invalid username or password !";
    /**
     * Strings compared with equals must match exactly, including case, so "Success" would not
     * equal SUCCESS.
     */
    public static final String SUCCESS = "success";
    public static final String FAIL = "fail";
    public static final String SERVER_TYPE_SSH = "SSH";
    /**
     * "App" also starts most labels from SERVER_TYPE_AWB down, including "AppWebBrowser", which
     * has no space. A startsWith test against this value therefore matches those labels but not
     * "MS SQL QA", "IBM AS 400" or "Telnet ROUTER".
     */
    public static final String APP_TYPE_PAM = "App";
    public static final String SERVER_TYPE_RDP = "Windows";
    

    /**
     * The UDP and TCP ports are two separate values, so changing one leaves the other as it is.
     */
    public static final int UDP_SERVER_PORT = 5555;
    public static final int TCP_SERVER_PORT = 4444;

    /**
     * The prefix ends in a dot, so it becomes a full loopback address only after a last octet is
     * appended, for example "127.0.0." plus "2" gives 127.0.0.2.
     */
    public static final String TEMP_GATEWAY_IP_ADDRESS_START = "127.0.0.";
    public static final int TEMP_GATEWAY_PORT_START = 1111;
    /**
     * Each tag is a short literal string, so it matches only when the text is exactly equal.
     */
    public static final String TAG_PROMPT_USER = "PROMPT_USER";
    
    public static final String TAG_DA = "DA";
    public static final String TAG_SP = "SP";
    
    public static final String SERVER_TYPE_AWB = "AppWebBrowser";
    
    /**
     * The two spellings differ only by spaces, "AppWebBrowser" against "App Web Browser", and
     * likewise "MSSQLQA" against "MS SQL QA". An equals test against one spelling never matches
     * the other.
     */
    public static final String SERVER_TYPE_AWB_Config = "App Web Browser";
    public static final String SERVER_TYPE_MSSQL_Config = "MS SQL QA";
    public static final String SERVER_TYPE_MSSQL = "MSSQLQA";
    public static final String SERVER_TYPE_SYBASE_QA = "Sybase QA";
    public static final String SERVER_TYPE_ORACLE_QA = "Oracle QA";
    public static final String SERVER_TYPE_DB2_QA = "DB2 QA";
    public static final String SERVER_TYPE_MySQL_QA = "MySQL QA";
    public static final String SERVE_TYPE_MSSQL_LOCAL = "MS SQL EM - Local";
    
    public static final String SERVER_TYPE_FileZilla = "App FileZilla";
    public static final String SERVER_TYPE_WinSCP = "App WinSCP";
    public static final String SQLyog = "App SQL yog";
    public static final String IbmDataStudio = "App IBM Data Studio";
    public static final String SERVER_TYPE_PL_SQL_DEVELOPER = "App PLSQL Developer - Oracle";
    public static final String SERVER_TYPE_MOBAXTERM = "App MobaXterm";
    public static final String SERVER_TYPE_LOGON_SAP = "App SAP Logon";
    public static final String SERVER_TYPE_TOAD_ORACLE = "App Toad - Oracle";
    public static final String SERVER_TYPE_APP_DBEAVER = "App Dbeaver";
    public static final String SERVER_TYPE_TeraTerm = "App TeraTerm";
    public static final String SERVER_TYPE_SecureCRT = "App SecureCRT";
    public static final String SERVER_TYPE_Toad_SQLserver = "App Toad for SQLserver";
    public static final String SERVER_TYPE_APP_XRDP = "App X-RDP";

    public static final String SERVER_TYPE_App_Huawei_LMT_Client_OMS2600 = "App Huawei LMT Client - OMS2600";
    public static final String SERVER_TYPE_App_Huawei_iManager_N2000 = "App Huawei iManager N2000";
    public static final String SERVER_TYPE_App_Huawei_iManager_U2000 = "App Huawei iManager U2000";
    public static final String SERVER_TYPE_App_Netnumen_HLREMS = "App Netnumen - HLREMS";
    public static final String SERVER_TYPE_App_CeraMap_PolyView = "App CeraMap - PolyView";
    public static final String SERVER_TYPE_App_MySQL_Work_Bench = "App MySQL Work Bench";
    public static final String SERVER_TYPE_App_Citrix_Smart_Launcher = "App Citrix Smart Launcher";
    public static final String SERVER_TYPE_App_Huawei_MSuite = "App Huawei MSuite";
    /**
     * This value is a prefix of SERVER_TYPE_App_GoGlobal_LightSOFT, which is itself a prefix of
     * the Dual Login label. A startsWith or contains test cannot tell these three apart, but
     * equals can.
     */
    public static final String SERVER_TYPE_App_GoGlobal = "App GoGlobal";
    public static final String SERVER_TYPE_App_Nokia_Bsc_Bmt_Tool = "App Nokia Bsc Bmt Tool";
    public static final String SERVER_TYPE_App_Bsclogcol = "App Bsclogcol";
    public static final String SERVER_TYPE_App_Multi_Mediation = "App Multi Mediation";
    public static final String SERVER_TYPE_App_Vanu_EMS = "App Vanu EMS";
    public static final String SERVER_TYPE_App_Coriant_TNMS = "App Coriant TNMS";
    public static final String SERVER_TYPE_App_SDP_Management_Application = "App SDP Management Application";
    public static final String SERVER_TYPE_App_SDP_Rating_Management_Application = "App SDP Rating Management Application";
    public static final String SERVER_TYPE_App_Account_Voucher_Info_Manager = "App Account and Voucher Info Manager";
    public static final String SERVER_TYPE_App_Air_Rating_Manager = "App Air Rating Manager";
    public static final String SERVER_TYPE_App_Air_Signaling_Manager = "App Air Signaling Manager";
    public static final String SERVER_TYPE_App_Online_Charging_Control = "App Online Charging Control";
    public static final String SERVER_TYPE_App_SDP_Signaling_Manager = "App SDP Signaling Manager";
    public static final String SERVER_TYPE_App_Commander_EMS = "App Commander EMS";
    public static final String SERVER_TYPE_App_TJ5100_EMS = "App TJ5100 EMS";
    public static final String SERVER_TYPE_App_Hit_3_Tool = "App Hit 3 Tool";
    public static final String SERVER_TYPE_App_Citrix_NETM_Application_Set = "App Citrix NETM Application Set";
    public static final String SERVER_TYPE_App_Huawei_System_Monitor = "App Huawei System Monitor";
    public static final String SERVER_TYPE_App_Win_FIOL = "App Win FIOL";
    public static final String SERVER_TYPE_App_Xshell = "App Xshell";
    public static final String SERVER_TYPE_App_Redknee_Offer_Manager = "App Redknee Offer Manager";
    public static final String SERVER_TYPE_App_Redknee_Convergent_Mediation_Engine = "App Redknee Convergent Mediation Engine";
    public static final String SERVER_TYPE_App_OCEEMS_Authentication = "App OCEEMS Authentication";
    /**
     * This value differs from SERVER_TYPE_App_Hit_3_Tool by letter case and the extra "QAL". An
     * equalsIgnoreCase prefix test on the shorter value would also accept this one.
     */
    public static final String SERVER_TYPE_App_HIT_3_Tool_QAL = "App HIT 3 Tool QAL";
    public static final String SERVER_TYPE_App_Ericsson_Online_Charging_Control = "App Ericsson Online Charging Control";
    public static final String SERVER_TYPE_App_Ericsson_CNN_TelORB_Manager = "App Ericsson CNN TelORB Manager";
    public static final String SERVER_TYPE_App_GoGlobal_LightSOFT ="App GoGlobal LightSOFT";
    public static final String SERVER_TYPE_App_Ericsson_CNN_SS7_Configuration = "App Ericsson CNN SS7 Configuration";
    public static final String SERVER_TYPE_App_Ericsson_CCN_CM_Browser = "App Ericsson CCN CM Browser";
    /**
     * "CCN" here and "CNN" in SERVER_TYPE_App_Ericsson_CNN_Manager differ by one letter. These two
     * labels are therefore distinct strings and do not match each other.
     */
    public static final String SERVER_TYPE_App_Ericsson_CCN_Manager = "App Ericsson CCN Manager";
    public static final String SERVER_TYPE_App_Ceragon_Netmaster = "App Ceragon Netmaster";
    /**
     * Unlike the labels around it, these two values do not start with "App".
     */
    public static final String SERVER_TYPE_IBM_AS_400 = "IBM AS 400";
    public static final String SERVER_TYPE_TELNET_ROUTER = "Telnet ROUTER";
    public static final String SERVER_TYPE_App_UNM2000 = "App UNM2000";
    public static final String SERVER_TYPE_App_Ericsson_CNN_Manager = "App Ericsson CNN Manager";
    public static final String SERVER_TYPE_App_GoGlobal_LightSOFT_Dual_Login = "App GoGlobal LightSOFT Dual Login";
}
