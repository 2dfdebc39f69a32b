/*
 * Holds one set of session values that the whole process shares through Utils.getInstance():
 * on/off feature and mode flags, the chosen client and enquiry ids, the login response, the last
 * known location, and lists cached from dashboard responses. It also has two static helpers that
 * turn amounts into display text. Each setter stores the given value or reference as is, and the
 * matching getter returns that same object, so a list changed through one caller is seen by every
 * later reader. Until a setter runs, booleans read false, ints read 0 and object fields read null.
 * The exceptions are client_id, client_name and enquiry_id, which start as "0", "" and "0".
 */
package com.taldalix.msplsyn.Utility;

import android.location.Location;
import android.util.Log;

import com.taldalix.msplsyn.Common.Model.ClientListResp;
import com.taldalix.msplsyn.Common.Model.LoginResponse;
import com.taldalix.msplsyn.Common.Model.ToDoListResp;
import com.taldalix.msplsyn.History.Model.NewHistoryMainResponse;
import com.taldalix.msplsyn.OrderEnquiry.EnquiryListBody;
import com.taldalix.msplsyn.OrderEnquiry.EnquiryListResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceListResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServicePMSListResp;
import com.taldalix.msplsyn.Visit.Model.VisitClientListFetchedResp;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

public class Utils {
  /**
   * Callers read and write these public fields directly, with no accessor. The flags start false,
   * and client_id starts as the text "0", not as a number.
   */
  public boolean DAILY_EXP_APPROVE = false;
  public boolean IS_NOT_FIRST_TIME = false;
  public boolean getMobileUserLoginSuccess = false;
  public String client_id = "0";
  public String client_name = "";
  private boolean viewTarget;
  private boolean isProductCat;

  /**
   * Created eagerly when the class is initialized, so getInstance never returns null and every
   * caller receives this one object.
   */
  private static final Utils utils = new Utils();

  private boolean isSubToDo;

  private boolean isToDoGeneral;
  private boolean isToDoTarget;

  private boolean isSignUp;
  private boolean isCallTrack;
  private boolean isNotification;

  private boolean isOrderSelected;

  private boolean isNewEnquiry;
  private boolean isNewOrder;
  private boolean isNewClient;

  private boolean isEditEnq;
  private boolean isEditOrder;

  private boolean isEditClient;

  private boolean isMDMApp;

  private boolean isViewEnquiry;
  private boolean isViewOrder;
  private boolean isViewClient;

  private ToDoListResp.CList toDoListResp;

  private List<ToDoListResp.CList> dashBoardTodoList;
  private List<EnquiryListResp.Datum> dashboardEnquiryList;
  private List<VisitClientListFetchedResp> dashBoardVisitList;

  private int homeDashboardItemCount;

  private String webViewUrl;

  private String enqType;

  private boolean isStandardApp;

  private boolean isPlayStore;

  private boolean isLeaveApprove;

  private boolean isLocalDb;

  private boolean gpsEnabled;

  private String callNumber;

  private Location location;

  private EnquiryListBody enquiryListBody;

  private boolean isVersionChanged;

  private boolean callServiceRegister;

  private int todo_app_version_playstore;

  private boolean isErrorLog;

  private String serviceType;

  private List<NewHistoryMainResponse> historyMainResponses;

  private String homeDashBoardSum;

  private boolean vw_service_spare;

  private List<ServiceListResp.data> dashBoardServiceList;
  private List<ServicePMSListResp.Data> dashBoardPMSList;

    /**
     * Accessors for isUserCode, whose field is declared just below them. Java allows members in
     * any order, so the field still starts false.
     */
    public boolean isUserCode() {
        return isUserCode;
    }

    public void setUserCode(boolean userCode) {
        isUserCode = userCode;
    }

    private boolean isUserCode;

  private boolean VOX_CALL;

  private int call_log_limit;

  private boolean clientRote;

  private boolean isCheckInDistance;

  private List<ClientListResp.Datum> dashBoardClientList;

  /**
   * Public and never assigned in this class, so it stays null until some caller stores a list
   * here.
   */
  public List<Location> locationList;

  /**
   * Private, so no other class can create a second instance; the static field above holds the only
   * one.
   */
  private Utils() {
    //Singleton
  }

  public static Utils getInstance() {
    return utils;
  }

  /**
   * Formats with a "##,##,##0" pattern as it is meant: the last three digits, then pairs, as in
   * 12,34,567. DecimalFormat keeps only the last grouping size, so the pairs are made here.
   */
  public static String groupInLakhs(DecimalFormat format, double amount) {
    // The separator comes from the format's own symbols, so it matches whatever character that
    // format inserts for its locale, a comma in one locale and a dot in another. Removing every
    // copy first discards the format's own grouping before the lakh pairs are built.
    String separator = String.valueOf(format.getDecimalFormatSymbols().getGroupingSeparator());
    // Trace for 1234567: stripping gives "1234567". A digit gets a separator after it only when an
    // even count of digits plus exactly three more follows it. "2" (five after it) and "4" (three
    // after it) qualify, giving "12,34,567". 1000 becomes "1,000", and 999 is unchanged.
    return format.format(amount).replace(separator, "").replaceAll("(\\d)(?=(\\d\\d)*\\d{3}$)", "$1" + separator);
  }

  /**
   * Formats an amount to exactly two decimals in the device locale, so "1234.5" shows as "1234.50"
   * and large amounts keep their cents; a non-numeric value gives "".
   */
  public static String formatAmount(String value) {
    // A null value is not caught here: trim throws NullPointerException, which reaches the caller.
    try {
      // BigDecimal parses the exact digits of long inputs without going through double. Formatter
      // rounds a BigDecimal half up, so "2.345" gives "2.35". " 12 " is trimmed and gives "12.00".
      // A default locale that uses a decimal comma gives "1234,50".
      return String.format(Locale.getDefault(), "%.2f", new BigDecimal(value.trim()));
    } catch (NumberFormatException e) {
      Log.e("Utils", "amount " + e.getMessage());
      return "";
    }
  }

  /**
   * Null until setLoginResponse runs, so readers that come before login see no response.
   */
  private LoginResponse loginResponse;

    /**
     * Two more public flags that callers set directly; both start false.
     */
    public boolean vw_expense=false,vw_docs=false;

  /**
   * Held as text, like client_id, starting at "0".
   */
  public String enquiry_id = "0";

    public boolean isClientRote() {
        return clientRote;
    }

    public void setClientRote(boolean clientRote) {
        this.clientRote = clientRote;
    }

    /**
     * Reads 0 until a caller sets a limit.
     */
    public int getCall_log_limit() {
        return call_log_limit;
    }

    public void setCall_log_limit(int call_log_limit) {
        this.call_log_limit = call_log_limit;
    }

    public boolean isCheckInDistance() {
        return isCheckInDistance;
    }

    public void setCheckInDistance(boolean checkInDistance) {
        this.isCheckInDistance = checkInDistance;
    }

    public boolean isGpsEnabled() {
        return gpsEnabled;
    }

    public void setGpsEnabled(boolean gpsEnabled) {
        this.gpsEnabled = gpsEnabled;
    }

    public boolean isVOX_CALL() {
        return VOX_CALL;
    }

    public void setVOX_CALL(boolean VOX_CALL) {
        this.VOX_CALL = VOX_CALL;
    }

    public boolean isVw_service_spare() {
        return vw_service_spare;
    }

    public void setVw_service_spare(boolean vw_service_spare) {
        this.vw_service_spare = vw_service_spare;
    }

    public boolean isErrorLog() {
        return isErrorLog;
    }

    public void setErrorLog(boolean errorLog) {
        isErrorLog = errorLog;
    }

    public boolean isCallServiceRegister() {
        return callServiceRegister;
    }

    /**
     * The parameter is stored directly in callServiceRegister, which isCallServiceRegister
     * returns.
     */
    public void setCallServiceRegister(boolean callServeiceRegister) {
        this.callServiceRegister = callServeiceRegister;
    }

    public boolean isVersionChanged() {
        return isVersionChanged;
    }

    public void setVersionChanged(boolean isVersionChanged) {
        this.isVersionChanged = isVersionChanged;
    }

    /**
     * Reads 0 until set, so any comparison made before setting sees version 0.
     */
    public int getTodoAppVersionPlayStore() {
        return todo_app_version_playstore;
    }

    public void setTodoAppVersionPlayStore(int todo_app_version_playstore) {
        this.todo_app_version_playstore = todo_app_version_playstore;
    }

    /**
     * Returns the stored Location reference itself, or null if none has been set yet.
     */
    public Location getGlobalLocation() {
        return location;
    }

    public void setGlobalLocation(Location location) {
        this.location = location;
    }



    public String getCallNumber() {
        return callNumber;
    }

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }

    public boolean isLocalDb() {
        return isLocalDb;
    }

    public void setLocalDb(boolean localDb) {
        isLocalDb = localDb;
    }

    public boolean isLeaveApprove() {
        return isLeaveApprove;
    }

    public void setLeaveApprove(boolean leaveApprove) {
        isLeaveApprove = leaveApprove;
    }

    /**
     * These accessors use a different spelling from the field, but they read and write
     * isStandardApp.
     */
    public boolean isStandaredApp() {
          return isStandardApp;
    }

    public void setStandaredApp(boolean standaredApp) {
        isStandardApp = standaredApp;
    }

    public boolean isPlayStore() {
        return isPlayStore;
    }

    public void setPlayStore(boolean playStore) {
        isPlayStore = playStore;
    }

    public String getEnqType() {
        return enqType;
    }

    public void setEnqType(String enqType) {
        this.enqType = enqType;
    }

    public String getWebViewUrl() {
        return webViewUrl;
    }

    public void setWebViewUrl(String webViewUrl) {
        this.webViewUrl = webViewUrl;
    }

    public boolean isViewClient() {
        return isViewClient;
    }

    public void setViewClient(boolean viewClient) {
        isViewClient = viewClient;
    }

    public boolean isSubToDo() {
        return isSubToDo;
    }

    public void setSubToDo(boolean subToDo) {
        isSubToDo = subToDo;
    }

    public boolean isToDoGeneral() {
        return isToDoGeneral;
    }

    public void setToDoGeneral(boolean toDoGeneral) {
        isToDoGeneral = toDoGeneral;
    }

    public boolean isToDoTarget() {
        return isToDoTarget;
    }

    public void setToDoTarget(boolean toDoTarget) {
        isToDoTarget = toDoTarget;
    }

    public boolean isSignUp() {
        return isSignUp;
    }

    public void setSignUp(boolean signUp) {
        isSignUp = signUp;
    }

    public LoginResponse getLoginResponse() {
        return loginResponse;
    }

    public void setLoginResponse(LoginResponse loginResponse) {
        this.loginResponse = loginResponse;
    }

    public boolean isCallTrack() {
        return isCallTrack;
    }

    public void setCallTrack(boolean callTrack) {
        isCallTrack = callTrack;
    }

    public boolean isOrderSelected() {
        return isOrderSelected;
    }

    public void setOrderSelected(boolean orderSelected) {
        isOrderSelected = orderSelected;
    }

    public boolean isNotification() {
        return isNotification;
    }

    public void setNotification(boolean notification) {
        isNotification = notification;
    }

    /**
     * Backed by the field viewTarget; the setter's parameter is named isViewTarget.
     */
    public boolean isViewTarget() {
        return viewTarget;
    }

    public void setViewTarget(boolean isViewTarget) {
        this.viewTarget = isViewTarget;
    }

    /**
     * Holds a single to-do entry, separate from the dashboard to-do list below.
     */
    public ToDoListResp.CList getToDoListResp() {
        return toDoListResp;
    }

    public void setToDoListResp(ToDoListResp.CList toDoListResp) {
        this.toDoListResp = toDoListResp;
    }

    public boolean isMDMApp() {
        return isMDMApp;
    }

    public void setMDMApp(boolean MDMApp) {
        isMDMApp = MDMApp;
    }

    public boolean isViewEnquiry() {
        return isViewEnquiry;
    }

    public void setViewEnquiry(boolean viewEnquiry) {
        isViewEnquiry = viewEnquiry;
    }

    public boolean isViewOrder() {
        return isViewOrder;
    }

    public void setViewOrder(boolean viewOrder) {
        isViewOrder = viewOrder;
    }

    public boolean isNewEnquiry() {
        return isNewEnquiry;
    }

    public void setNewEnquiry(boolean newEnquiry) {
        isNewEnquiry = newEnquiry;
    }

    public boolean isNewOrder() {
        return isNewOrder;
    }

    public void setNewOrder(boolean newOrder) {
        isNewOrder = newOrder;
    }

    public boolean isNewClient() {
        return isNewClient;
    }

    public void setNewClient(boolean newClient) {
        isNewClient = newClient;
    }

    public boolean isEditEnq() {
        return isEditEnq;
    }

    public void setEditEnq(boolean editEnq) {
        isEditEnq = editEnq;
    }

    public boolean isEditOrder() {
        return isEditOrder;
    }

    public void setEditOrder(boolean editOrder) {
        isEditOrder = editOrder;
    }

    public boolean isEditClient() {
        return isEditClient;
    }

    public void setEditClient(boolean editClient) {
        isEditClient = editClient;
    }

    public EnquiryListBody getEnquiryListBody() {
        return enquiryListBody;
    }

    public void setEnquiryListBody(EnquiryListBody enquiryListBody) {
        this.enquiryListBody = enquiryListBody;
    }

    public boolean isProductCat() {
        return isProductCat;
    }

    public void setProductCat(boolean productCat) {
        isProductCat = productCat;
    }

    /**
     * Reads the same field that setDashBoardTodoList writes; the two methods use different names
     * for one value.
     */
    public List<ToDoListResp.CList> getTodoListFromDashBoard() {
        return dashBoardTodoList;
    }

    public void setDashBoardTodoList(List<ToDoListResp.CList> dashBoardListResp) {
        this.dashBoardTodoList = dashBoardListResp;
    }

    /**
     * Reads what setDashBoardEnquiryList stored, under a different name.
     */
    public List<EnquiryListResp.Datum> getEnquiryListFromDashBoard() {
        return dashboardEnquiryList;
    }

    public void setDashBoardEnquiryList(List<EnquiryListResp.Datum> dashBoardListResp) {
        this.dashboardEnquiryList = dashBoardListResp;
    }

    public List<VisitClientListFetchedResp> getDashBoardVisitList() {
        return dashBoardVisitList;
    }

    public void setDashBoardVisitList(List<VisitClientListFetchedResp> dashBoardVisitList) {
        this.dashBoardVisitList = dashBoardVisitList;
    }

    /**
     * Stored as given, with no check against the sizes of the cached lists.
     */
    public int getHomeDashboardItemCount() {
    return homeDashboardItemCount;
  }

  public void setHomeDashboardItemCount(int homeDashboardItemCount) {
    this.homeDashboardItemCount = homeDashboardItemCount;
  }

  /**
   * The dashboard sum is kept as text, not as a number, and is null until set.
   */
  public String getHomeDashBoardSum() {
    return homeDashBoardSum;
  }

  public void setHomeDashBoardSum(String homeDashBoardSum) {
    this.homeDashBoardSum = homeDashBoardSum;
  }

  public String getServiceType() {
    return serviceType;
  }

  public void setServiceType(String serviceType) {
    this.serviceType = serviceType;
  }

  /**
   * Writes the list that getHistoryResponses returns; the two names differ only in "Response"
   * versus "Responses".
   */
  public void setHistoryResponse(
      List<NewHistoryMainResponse> historyResponses) {
    this.historyMainResponses = historyResponses;
  }

  public List<NewHistoryMainResponse> getHistoryResponses() {
    return historyMainResponses;
  }

  /**
   * Fills the field that getDashBoardServiceList reads.
   */
  public void setHomeDashBoardServiceList(List<ServiceListResp.data>servicelist) {
    this.dashBoardServiceList = servicelist;
  }

  public List<ServiceListResp.data> getDashBoardServiceList() {
    return dashBoardServiceList;
  }

  /**
   * Fills the field that getDashBoardPMSList reads.
   */
  public void setHomeDashBoardPMSList(List<ServicePMSListResp.Data>servicelist) {
    this.dashBoardPMSList = servicelist;
  }

  public List<ServicePMSListResp.Data> getDashBoardPMSList() {
    return dashBoardPMSList;
  }

  /**
   * Reads what setHomeDashBoardClientList stored, or null if it was never called.
   */
  public List<ClientListResp.Datum> getHomeDashBoardClientList() {
    return dashBoardClientList;
  }

  public void setHomeDashBoardClientList(List<ClientListResp.Datum> clientList) {
    this.dashBoardClientList = clientList;
  }
}
