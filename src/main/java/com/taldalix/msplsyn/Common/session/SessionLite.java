package com.taldalix.msplsyn.Common.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.taldalix.msplsyn.Utility.Config;

/**
 * The logged-in user's session, kept in the Config.PREF_NAME shared preferences so it outlives
 * the process. Every instance reads and writes the same file, so a value set through one instance
 * is seen by all others. Each getter reads the key its setter writes.
 */
public class SessionLite {

    // Login and company
    private static final String KEY_LITE_COMPANY_ID = "liteCompanyid";
    private static final String KEY_LITE_USER_ID = "liteUserid";
    private static final String KEY_LITE_COMPANY_NAME = "liteCompanyName";
    private static final String KEY_LITE_USER_FULL_NAME = "liteuserfullname";
    private static final String KEY_LITE_USER_EMAIL = "liteuseremail";
    private static final String KEY_LITE_LOGIN_USER_NAME = "liteloginusername";
    private static final String KEY_LITE_LOGIN_PASSWORD = "liteloginpassword";
    private static final String KEY_LITE_BRANCH_ID = "liteBranchid";
    private static final String KEY_LITE_BRANCH_NAME = "liteBranchName";
    private static final String KEY_LITE_REGION_ID = "liteRegionid";
    private static final String KEY_LITE_REGION_NAME = "literegionname";
    private static final String KEY_LITE_USER_ROLE_ID = "liteuserroleid";
    private static final String KEY_BUSINESS_NATURE_ID = "businessnatureid";
    private static final String KEY_GENERATE_QUOTE_DESCRIPTION = "litegeneratequotedescription";
    private static final String KEY_GENERATE_QUOTE_STATUS = "litegeneratequotestatus";
    private static final String KEY_CLIENT_ID_FROM_LOGIN = "clientIdFromLogin";
    private static final String KEY_CLIENT_NAME_FROM_LOGIN = "clientNameFromLogin";
    private static final String KEY_LOGIN_RESPONSE = "loginResponse";

    // Duty, check-in and travel
    private static final String KEY_GENERAL_CHECKIN = "generalcheckin";
    private static final String KEY_MND_CHECKIN_SCREEN = "MNDcheckinScreen";
    private static final String KEY_CHECKIN_FROM_TODO = "checkInFromToDo";
    private static final String KEY_CHECKEDIN_CLIENT_ID = "checkedinclientid";
    private static final String KEY_CHECKEDIN_CLIENT_NAME = "checkedinclientname";
    private static final String KEY_CHECKIN_LATITUDE = "checkInLatitude";
    private static final String KEY_CHECKIN_LONGITUDE = "checkInLongitude";
    private static final String KEY_CHECKIN_LOCATION = "checkInLocation";
    private static final String KEY_CHECKIN_UID = "checkInUid";
    private static final String KEY_ON_DUTY_UID = "onDutyUid";
    private static final String KEY_DISTANCE = "distance";
    private static final String KEY_TRAVEL_STATUS = "travelStatus";

    // Screens
    private static final String KEY_SEARCH_QUERY = "litesearchquery";
    private static final String KEY_IS_FROM_CLIENT = "isfromclient";
    private static final String KEY_IS_FROM_ADVANCED_SEARCH = "isfromadvancedsearch";

    private final SharedPreferences pref;

    public SessionLite(Context context) {
        pref = context.getSharedPreferences(Config.PREF_NAME, Context.MODE_PRIVATE);
    }

    private void putString(String key, String value) {
        pref.edit().putString(key, value).apply();
    }

    private void putInt(String key, int value) {
        pref.edit().putInt(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        pref.edit().putBoolean(key, value).apply();
    }

    //region Login and company
    public void setLogin(boolean isLogin) {
        putBoolean(Config.KEY_LOGIN, isLogin);
    }

    public boolean getLogin() {
        return pref.getBoolean(Config.KEY_LOGIN, false);
    }

    /**
     * The raw login reply as JSON. Empty until the first successful login.
     */
    public String getLoginResponse() {
        return pref.getString(KEY_LOGIN_RESPONSE, "");
    }

    public void setLoginResponse(String loginResponse) {
        putString(KEY_LOGIN_RESPONSE, loginResponse);
    }

    public int getliteCompanyid() {
        return pref.getInt(KEY_LITE_COMPANY_ID, 0);
    }

    public void setliteCompanyid(int companyId) {
        putInt(KEY_LITE_COMPANY_ID, companyId);
    }

    public int getliteUserid() {
        return pref.getInt(KEY_LITE_USER_ID, 0);
    }

    public void setliteUserid(int userId) {
        putInt(KEY_LITE_USER_ID, userId);
    }

    public String getliteCompanyName() {
        return pref.getString(KEY_LITE_COMPANY_NAME, "");
    }

    public void setliteCompanyName(String companyName) {
        putString(KEY_LITE_COMPANY_NAME, companyName);
    }

    public String getliteuserfullname() {
        return pref.getString(KEY_LITE_USER_FULL_NAME, "");
    }

    public void setliteuserfullname(String fullName) {
        putString(KEY_LITE_USER_FULL_NAME, fullName);
    }

    /**
     * The user's first name; it goes into the names of uploaded files.
     */
    public String getliteUsername() {
        return pref.getString(Config.KEY_FIRST_NAME, "");
    }

    public void setliteUsername(String firstName) {
        putString(Config.KEY_FIRST_NAME, firstName);
    }

    public String getliteuseremail() {
        return pref.getString(KEY_LITE_USER_EMAIL, "");
    }

    public void setliteuseremail(String email) {
        putString(KEY_LITE_USER_EMAIL, email);
    }

    /**
     * The credentials typed at login; HomeActivity logs in again with them on every start.
     */
    public String getliteloginusername() {
        return pref.getString(KEY_LITE_LOGIN_USER_NAME, "");
    }

    public void setliteloginusername(String userName) {
        putString(KEY_LITE_LOGIN_USER_NAME, userName);
    }

    public String getliteloginpassword() {
        return pref.getString(KEY_LITE_LOGIN_PASSWORD, "");
    }

    public void setliteloginpassword(String password) {
        putString(KEY_LITE_LOGIN_PASSWORD, password);
    }

    public String getliteBranchid() {
        return pref.getString(KEY_LITE_BRANCH_ID, "");
    }

    public void setliteBranchid(String branchId) {
        putString(KEY_LITE_BRANCH_ID, branchId);
    }

    public String getLiteBranchName() {
        return pref.getString(KEY_LITE_BRANCH_NAME, "");
    }

    public void setLiteBranchName(String branchName) {
        putString(KEY_LITE_BRANCH_NAME, branchName);
    }

    public String getliteRegionid() {
        return pref.getString(KEY_LITE_REGION_ID, "");
    }

    public void setliteRegionid(String regionId) {
        putString(KEY_LITE_REGION_ID, regionId);
    }

    public void setliteregionname(String regionName) {
        putString(KEY_LITE_REGION_NAME, regionName);
    }

    public String getliteuserroleid() {
        return pref.getString(KEY_LITE_USER_ROLE_ID, "");
    }

    public void setliteuserroleid(String roleId) {
        putString(KEY_LITE_USER_ROLE_ID, roleId);
    }

    public String getbusinessnatureid() {
        return pref.getString(KEY_BUSINESS_NATURE_ID, "");
    }

    public void setbusinessnatureid(String businessNatureId) {
        putString(KEY_BUSINESS_NATURE_ID, businessNatureId);
    }

    public void setlitegeneratequotedescription(String description) {
        putString(KEY_GENERATE_QUOTE_DESCRIPTION, description);
    }

    public void setlitegeneratequotestatus(int status) {
        putInt(KEY_GENERATE_QUOTE_STATUS, status);
    }

    public String getClientIdFromLogin() {
        return pref.getString(KEY_CLIENT_ID_FROM_LOGIN, "");
    }

    public void setClientIdFromLogin(String clientId) {
        putString(KEY_CLIENT_ID_FROM_LOGIN, clientId);
    }

    /**
     * "null" when no name was stored: DealerHomeActivity compares with that text.
     */
    public String getClientNameFromLogin() {
        return pref.getString(KEY_CLIENT_NAME_FROM_LOGIN, "null");
    }

    public void setClientNameFromLogin(String clientName) {
        putString(KEY_CLIENT_NAME_FROM_LOGIN, clientName);
    }

    /**
     * Date (yyyy-MM-dd) the app was last opened, so device details are logged once a day.
     */
    public String getAppOpenDate() {
        return pref.getString(Config.KEY_TIME, "");
    }

    public void setAppOpenDate(String date) {
        putString(Config.KEY_TIME, date);
    }
    //endregion

    //region Duty, check-in and travel
    public boolean getDuty() {
        return pref.getBoolean(Config.KEY_DUTY, false);
    }

    public void setDuty(boolean onDuty) {
        putBoolean(Config.KEY_DUTY, onDuty);
    }

    public void setOnDutyUid(String uid) {
        putString(KEY_ON_DUTY_UID, uid);
    }

    /**
     * Checked in at a client.
     */
    public boolean getClientcheckedin() {
        return pref.getBoolean(Config.KEY_CHECKIN, false);
    }

    public void setClientcheckedin(boolean checkedIn) {
        putBoolean(Config.KEY_CHECKIN, checkedIn);
    }

    /**
     * Checked in without a client.
     */
    public boolean getGeneralcheckin() {
        return pref.getBoolean(KEY_GENERAL_CHECKIN, false);
    }

    public void setgeneralcheckin(boolean checkedIn) {
        putBoolean(KEY_GENERAL_CHECKIN, checkedIn);
    }

    public boolean getMNDcheckinScreen() {
        return pref.getBoolean(KEY_MND_CHECKIN_SCREEN, false);
    }

    public void setMNDcheckinScreen(boolean mandatory) {
        putBoolean(KEY_MND_CHECKIN_SCREEN, mandatory);
    }

    public boolean isCheckInFromToDo() {
        return pref.getBoolean(KEY_CHECKIN_FROM_TODO, false);
    }

    public void setCheckInFromToDo(boolean fromToDo) {
        putBoolean(KEY_CHECKIN_FROM_TODO, fromToDo);
    }

    public String getCheckedinclientid() {
        return pref.getString(KEY_CHECKEDIN_CLIENT_ID, "");
    }

    public void setCheckedinclientid(String clientId) {
        putString(KEY_CHECKEDIN_CLIENT_ID, clientId);
    }

    public String getCheckedinclientname() {
        return pref.getString(KEY_CHECKEDIN_CLIENT_NAME, "");
    }

    public void setCheckedinclientname(String clientName) {
        putString(KEY_CHECKEDIN_CLIENT_NAME, clientName);
    }

    /**
     * The check-in point is parsed as a double by the distance code; "0" means none.
     */
    public String getCheckInLatitude() {
        return pref.getString(KEY_CHECKIN_LATITUDE, "0");
    }

    public void setCheckInLatitude(String latitude) {
        putString(KEY_CHECKIN_LATITUDE, latitude);
    }

    public String getCheckInLongitude() {
        return pref.getString(KEY_CHECKIN_LONGITUDE, "0");
    }

    public void setCheckInLongitude(String longitude) {
        putString(KEY_CHECKIN_LONGITUDE, longitude);
    }

    public String getCheckInLocation() {
        return pref.getString(KEY_CHECKIN_LOCATION, "");
    }

    public void setCheckInLocation(String location) {
        putString(KEY_CHECKIN_LOCATION, location);
    }

    public void setCheckInUid(String uid) {
        putString(KEY_CHECKIN_UID, uid);
    }

    /**
     * Distance travelled in km, parsed as a number by its readers.
     */
    public String getDistance() {
        return pref.getString(KEY_DISTANCE, "0");
    }

    public void setDistance(String distance) {
        putString(KEY_DISTANCE, distance);
    }

    /**
     * 0 off duty, 1 on duty, 2 checked in.
     */
    public int getTravelStatus() {
        return pref.getInt(KEY_TRAVEL_STATUS, 0);
    }

    public void setTravelStatus(int status) {
        putInt(KEY_TRAVEL_STATUS, status);
    }
    //endregion

    //region Screens
    public void setlitesearchquery(String query) {
        putString(KEY_SEARCH_QUERY, query);
    }

    public int getisfromclient() {
        return pref.getInt(KEY_IS_FROM_CLIENT, 0);
    }

    public void setisfromclient(int fromClient) {
        putInt(KEY_IS_FROM_CLIENT, fromClient);
    }

    public void setisfromadvancedsearch(int fromAdvancedSearch) {
        putInt(KEY_IS_FROM_ADVANCED_SEARCH, fromAdvancedSearch);
    }
    //endregion
}
