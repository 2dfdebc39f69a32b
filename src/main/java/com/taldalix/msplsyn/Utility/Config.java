/*
 * Holds app-wide switches, server URLs, endpoint paths, preference keys and permission request
 * codes. Server addresses pass through server() during class initialization, so a host override
 * must be set before Config is first used. URLs built by concatenation are fixed at that moment
 * from the values then in place.
 */
package com.taldalix.msplsyn.Utility;

public class Config{
    // *** Main Switchers
    public static final int TODO_APP_VERSION = 9;
    public static final String APP_VERSION = "8.0.0";
    public static boolean APP_PLAY_STORE = false;
    public static boolean APP_SL_SMART = false;
    public static boolean APP_DB_LOCAL = false;

    public static boolean APP_SIGN_UP = false;

    // *** Server addresses

    public static String LITE_URL_DEFAULT=server("https://server.example/api/");
    public static final String URL_DEFAULT=server("https://server.example/");
    public static final String API_URL_MAIN=URL_DEFAULT;

    /**
     * Copies LITE_URL_DEFAULT's value at class initialization; later reassignments of that field
     * do not reach this constant.
     */
    public static final String LITE_URL_ANTONY = LITE_URL_DEFAULT;

    /**
     * On a phone the addresses are used as given. When the JVM system property msplsyn.server is
     * set (e.g. "http://127.0.0.1:8080/"), their host (any given host) is replaced by it.
     */
    public static String server(String url) {
        String host = System.getProperty("msplsyn.server");
        // A null or empty property leaves the URL exactly as given.
        if (host == null || host.isEmpty()) return url;
        return url.replaceFirst("^https://[^/]+/", host.endsWith("/") ? host : host + "/");
    }

    /**
     * Built once from LITE_URL_DEFAULT at initialization, like the other composed URLs here, so
     * reassigning that field later does not change it.
     */
    public static final String GETDESIGNATIONS = LITE_URL_DEFAULT +"getDesignations/1";

    //Client Data URL
    public static final String CLIENT_DATA_URL = LITE_URL_DEFAULT+ "getclientdetailstoedit/";
    public static String IMAGE_URL_UPLOADS=server("https://server.example/uploads/");

    public static String IMAGE_URL_UPLOADS_SERVICE=server("https://server.example/uploads/service/");
    public static final String URL_SENDCALLDETAILS_LOCAL = LITE_URL_DEFAULT +"CallLog";


    //*** LITE CLOUD APIs
    public static final String LITE_VISIT_TYPE_URL ="GetTravelModeType/";

    public static final String LITE_VISIT_MODE_TYPE_URL ="getTravelModeList/";


    /**
     * Appended to LITE_URL_DEFAULT by CheckInCheckOut.sendActivitySummary to form the PUT target.
     */
    public static final String UPDATECHECKIN="UpdateCheckIn";
    public static final String KEY_LOGIN="loginkey";
    public static final String KEY_CHECKIN="ischecked";
    public static final String KEY_DUTY="onDutykey";
    public static final String KEY_FIRST_NAME="first_name";
    public static final String KEY_TIME="time";

    public static final String KEY_IS_FIRST_PERMISSION = "firstPermission";
    public static final String KEY_IS_FIRST_COORDINATES = "isFirstCoordinates";



    // Shared Preferences Key
    public static final String IS_LOCATION_PERMISSION_FIRST_TIME = "locationpermissionfirsttime";
    public static final String IS_GPS_PERMISSION_FIRST_TIME = "isgpsfirsttime";
    public static final String IS_LITECALL_PERMISSION_FIRST_TIME = "iscallfirsttime";
    public static final String IS_VOICE_PERMISSION_FIRST_TIME = "isvoicefirsttime";
    public static final String IS_LITECONTACTS_PERMISSION_FIRST_TIME = "iscontactspermissionfirsttime";
    public static final String PREF_NAME = "SalesLogics";

    // *** PERMISSION CALL CODES
    public static final int CALL_PERMISSION_CALLBACK_CONSTANT = 101;
    /**
     * Same value as CheckInCheckOut.LOCATION_PERMISSION_CALLBACK_CONSTANT.
     */
    public static final int LOCATION_PERMISSION_CALLBACK_CONSTANT = 100;

    public static final int RECORDING_PERMISSION_CALLBACK_CONSTANT = 11;
    public static final int EXTERNAL_PERMISSION_CALLBACK_CONSTANT = 12;
}
