/*
 * Declares the HTTP endpoints the app reaches through Retrofit, one abstract method per request,
 * covering notifications, login, dropdown masters, to-dos and visit plans, enquiries and services,
 * call logs, check-ins, leave, travel expenses, reports and file downloads. Retrofit.create turns
 * the interface into a proxy, and each method returns a Call that sends nothing until execute() or
 * enqueue() runs it; a Call runs only once, so a retry needs clone(). Paths carry no leading
 * slash, so each resolves against the base URL given to the Retrofit builder. @Path values fill
 * the braced names in the template, and @Body objects are serialized by the converter registered
 * on that builder. Several methods share one URL and differ only in the model the response is
 * decoded into.
 */
package com.taldalix.msplsyn.Common.Retrofit;

import com.google.gson.JsonElement;
import com.taldalix.msplsyn.CallTracking.Model.CallExistsResp;
import com.taldalix.msplsyn.CallTracking.Model.CallInfo;
import com.taldalix.msplsyn.CallTracking.Model.OnlineCallAudioExistanceResp;
import com.taldalix.msplsyn.CallTracking.Model.OnlineCallBody;
import com.taldalix.msplsyn.CallTracking.Model.OnlineCallInResp;
import com.taldalix.msplsyn.CallTracking.Model.OnlineClientCheckResp;
import com.taldalix.msplsyn.CallTracking.VoxBay.CallVoxResp;
import com.taldalix.msplsyn.Client.Activity.MultipleClientResp;
import com.taldalix.msplsyn.Client.Model.ClientDynamicDropDownList;
import com.taldalix.msplsyn.Client.Model.MapDistanceBody;
import com.taldalix.msplsyn.Client.Model.MapDistanceResp;
import com.taldalix.msplsyn.Common.Model.AssignedUsers;
import com.taldalix.msplsyn.Common.Model.BranchListResp;
import com.taldalix.msplsyn.Common.Model.Broadcastbody;
import com.taldalix.msplsyn.Common.Model.BuildersSummary;
import com.taldalix.msplsyn.Common.Model.CallListUserResp;
import com.taldalix.msplsyn.Common.Model.ClientData;
import com.taldalix.msplsyn.Common.Model.ClientDtl;
import com.taldalix.msplsyn.Common.Model.ClientListBody;
import com.taldalix.msplsyn.Common.Model.ClientListResp;
import com.taldalix.msplsyn.Common.Model.ClientRouteResp;
import com.taldalix.msplsyn.Common.Model.ClientTypeResp;
import com.taldalix.msplsyn.Common.Model.DepartmentRespList;
import com.taldalix.msplsyn.Common.Model.DesignationListResp;
import com.taldalix.msplsyn.Common.Model.DistanceResp;
import com.taldalix.msplsyn.Common.Model.EditResponse;
import com.taldalix.msplsyn.Common.Model.EmailResp;
import com.taldalix.msplsyn.Common.Model.EnqByIdResp;
import com.taldalix.msplsyn.Common.Model.EnquiryClientListBody;
import com.taldalix.msplsyn.Common.Model.EnquiryClientListResp;
import com.taldalix.msplsyn.Common.Model.HistoryResp;
import com.taldalix.msplsyn.Common.Model.InsertLeaveBody;
import com.taldalix.msplsyn.Common.Model.InsertLeaveResp;
import com.taldalix.msplsyn.Common.Model.LeaveByIdResp;
import com.taldalix.msplsyn.Common.Model.LeaveHistoryBody;
import com.taldalix.msplsyn.Common.Model.LeaveHistoryResp;
import com.taldalix.msplsyn.Common.Model.LeaveReqBody;
import com.taldalix.msplsyn.Common.Model.LogErrorBody;
import com.taldalix.msplsyn.Common.Model.LoginResponse;
import com.taldalix.msplsyn.Common.Model.LoginValidateResponse;
import com.taldalix.msplsyn.Common.Model.MainMenuItems;
import com.taldalix.msplsyn.Common.Model.MainSummaryResp;
import com.taldalix.msplsyn.Common.Model.MobileUploadMethodBody;
import com.taldalix.msplsyn.Common.Model.MobileUploadMethodResp;
import com.taldalix.msplsyn.Common.Model.NotificationModel;
import com.taldalix.msplsyn.Common.Model.OrderAdvancedSearch;
import com.taldalix.msplsyn.Common.Model.OrderListBeanRetrofit;
import com.taldalix.msplsyn.Common.Model.OrderListBody;
import com.taldalix.msplsyn.Common.Model.RegionListResp;
import com.taldalix.msplsyn.Common.Model.ReportersBody;
import com.taldalix.msplsyn.Common.Model.ReportsListResp;
import com.taldalix.msplsyn.Common.Model.RolesListResp;
import com.taldalix.msplsyn.Common.Model.SaveEditedClientPojo;
import com.taldalix.msplsyn.Common.Model.SendCallBody;
import com.taldalix.msplsyn.Common.Model.SendCallResp;
import com.taldalix.msplsyn.Common.Model.SignUpBody;
import com.taldalix.msplsyn.Common.Model.SignUpResp;
import com.taldalix.msplsyn.Common.Model.StockBody;
import com.taldalix.msplsyn.Common.Model.StockList;
import com.taldalix.msplsyn.Common.Model.SuperUserListResp;
import com.taldalix.msplsyn.Common.Model.TargetResp;
import com.taldalix.msplsyn.Common.Model.TestDD1ListResp;
import com.taldalix.msplsyn.Common.Model.ToDoClient;
import com.taldalix.msplsyn.Common.Model.ToDoDynamicDropDown;
import com.taldalix.msplsyn.Common.Model.ToDoDynamicFields;
import com.taldalix.msplsyn.Common.Model.ToDoListResp;
import com.taldalix.msplsyn.Common.Model.ToDoMode;
import com.taldalix.msplsyn.Common.Model.ToDoPriority;
import com.taldalix.msplsyn.Common.Model.ToDoStatus;
import com.taldalix.msplsyn.Common.Model.ToDoType;
import com.taldalix.msplsyn.Common.Model.ToDoTypeBody;
import com.taldalix.msplsyn.Common.Model.TravelMode;
import com.taldalix.msplsyn.Common.Model.TravelType;
import com.taldalix.msplsyn.Common.Model.UpdateCheckInBody;
import com.taldalix.msplsyn.Common.Model.UpdateCheckInResp;
import com.taldalix.msplsyn.Common.Model.UpdateUserBody;
import com.taldalix.msplsyn.Common.Model.UpdateUserListResp;
import com.taldalix.msplsyn.Common.Model.UploadedFilesResp;
import com.taldalix.msplsyn.Common.Model.UserListBody;
import com.taldalix.msplsyn.Common.Model.UserListResp;
import com.taldalix.msplsyn.Documents.FolderActivityModel;
import com.taldalix.msplsyn.Documents.InsertHistoryBody;
import com.taldalix.msplsyn.Documents.UploadFilesModel;
import com.taldalix.msplsyn.History.Model.ClientCheckInListResp;
import com.taldalix.msplsyn.History.Model.ClientDataResp;
import com.taldalix.msplsyn.History.Model.HistorySummeryResp;
import com.taldalix.msplsyn.History.Model.NewHistoryMainResponse;
import com.taldalix.msplsyn.HomeDashBoard.HomeDashBoardBody;
import com.taldalix.msplsyn.HomeDashBoard.HomeDashBoardDrilCountClientListResp;
import com.taldalix.msplsyn.HomeDashBoard.HomeDashBoardDrillCountEnquiryListResp;
import com.taldalix.msplsyn.HomeDashBoard.HomeDashBoardDrillCountServiceListResp;
import com.taldalix.msplsyn.HomeDashBoard.HomeDashBoardDrillCountTodoListResp;
import com.taldalix.msplsyn.HomeDashBoard.HomeDashBoardDrillCountVisitListResp;
import com.taldalix.msplsyn.HomeDashBoard.HomeDashBoardResp;
import com.taldalix.msplsyn.NewProductSearch.ProductSearchBody;
import com.taldalix.msplsyn.NewProductSearch.ProductSearchResp;
import com.taldalix.msplsyn.Notification.bean.NotiBody;
import com.taldalix.msplsyn.Notification.bean.NotificatioResp;
import com.taldalix.msplsyn.Notification.bean.NotificationBroadcastAssignedUser;
import com.taldalix.msplsyn.Notification.bean.NotificationBroadcastlistresp;
import com.taldalix.msplsyn.Notification.bean.NotificationBroadcastsendbody;
import com.taldalix.msplsyn.Notification.bean.NotificationBroadcastsendusers;
import com.taldalix.msplsyn.Notification.bean.Notificationupdateresp;
import com.taldalix.msplsyn.OrderEnquiry.EnquiryAddBody;
import com.taldalix.msplsyn.OrderEnquiry.EnquiryAddResp;
import com.taldalix.msplsyn.OrderEnquiry.EnquiryListBody;
import com.taldalix.msplsyn.OrderEnquiry.EnquiryListBodyRetrofit;
import com.taldalix.msplsyn.OrderEnquiry.EnquiryListResp;
import com.taldalix.msplsyn.OrderEnquiry.ExpectedClosure.Model.ExpectedClosureListBody;
import com.taldalix.msplsyn.OrderEnquiry.ExpectedClosure.Model.ExpectedClosureListResp;
import com.taldalix.msplsyn.OrderEnquiry.OrderExpense.Model.ExpenseTypeResp;
import com.taldalix.msplsyn.OrderEnquiry.OrderExpense.Model.InsertExpenseBody;
import com.taldalix.msplsyn.OrderEnquiry.OrderExpense.Model.InsertExpenseResp;
import com.taldalix.msplsyn.OrderEnquiry.OrderExpense.Model.OrderExpenseResp;
import com.taldalix.msplsyn.OrderEnquiry.PaymentBody;
import com.taldalix.msplsyn.OrderEnquiry.PaymentResp;
import com.taldalix.msplsyn.OrderEnquiry.ProductCategorySubCategory.Models.ProductCategoryBody;
import com.taldalix.msplsyn.OrderEnquiry.ProductCategorySubCategory.Models.ProductCategoryResp;
import com.taldalix.msplsyn.OrderEnquiry.Quotes.QuotesListResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.SpareParts.SparePartCallBody;
import com.taldalix.msplsyn.OrderEnquiry.Services.SpareParts.SparePartsResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.SpareParts.SpareTaxResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.CompanyFieldsResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.Dropdownlistresp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ReportListResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceAdvancedlistresp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceAssignedUsesPmsResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceAssigneduserpercallResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceBranchServiceListResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceBudgetListResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceEditListResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceFollowuplistresp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceGetpmslistbody;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceListBody;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceListResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServicePMSListResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServicePmslistReportresp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServicePmslistbodyresp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServicePmsupdatelistresp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceProductSearchBody;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceProductSearchRep;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceRegionListResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceSourceListResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceStatusListResp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceUpdatepmsbody;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.Servicelistreportbody;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.Servicelistreportresp;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.Servicetypelistresp;
import com.taldalix.msplsyn.OrderEnquiry.TravelExpenses.AddToTravelExpense.AddToTravelExpenseResp;
import com.taldalix.msplsyn.OrderEnquiry.TravelExpenses.Models.AddNewTravelExpensePojo;
import com.taldalix.msplsyn.OrderEnquiry.TravelExpenses.Models.AddNewTravelExpenseResp;
import com.taldalix.msplsyn.OrderEnquiry.TravelExpenses.Models.Base64UploadResp;
import com.taldalix.msplsyn.OrderEnquiry.TravelExpenses.Models.ExpensePojo;
import com.taldalix.msplsyn.OrderEnquiry.TravelExpenses.Models.GetSavedTravelDataResp;
import com.taldalix.msplsyn.OrderEnquiry.TravelExpenses.Models.GetSavedTravelDatePojo;
import com.taldalix.msplsyn.OrderEnquiry.TravelExpenses.Models.TeavelExpenseListPojo;
import com.taldalix.msplsyn.OrderEnquiry.TravelExpenses.Models.TravelAllowancelistResp;
import com.taldalix.msplsyn.OrderEnquiry.TravelExpenses.Models.TravelExpenseStatusResp;
import com.taldalix.msplsyn.OrderEnquiry.TravelExpenses.Models.UploadArrayPojo;
import com.taldalix.msplsyn.OrderEnquiry.TravelExpenses.Models.UserListFromTravelExpenseReportResp;
import com.taldalix.msplsyn.Reports.ClientDashBoard.AverageDealSize.Model.AverageDealSizeBody;
import com.taldalix.msplsyn.Reports.ClientDashBoard.AverageDealSize.Model.AverageDealSizeResp;
import com.taldalix.msplsyn.Reports.ClientDashBoard.Models.ChartBody;
import com.taldalix.msplsyn.Reports.ClientDashBoard.Models.ChartResp;
import com.taldalix.msplsyn.Reports.SalesDashBoard.Models.DrillDownEnquiryDeleteBody;
import com.taldalix.msplsyn.Reports.SalesDashBoard.Models.DrillDownEnquiryDeleteResp;
import com.taldalix.msplsyn.Reports.SalesDashBoard.Models.DrillDownEnquiryListResp;
import com.taldalix.msplsyn.Reports.SalesDashBoard.Models.SalesDashBoardOppertunityResp;
import com.taldalix.msplsyn.Reports.SalesDashBoard.Models.SalesDashBoardSearchBody;
import com.taldalix.msplsyn.Reports.SalesDashBoard.Models.SalesDashBoardSearchResp;
import com.taldalix.msplsyn.Reports.bean.PerformanceReportBody;
import com.taldalix.msplsyn.Reports.bean.UsersClientListResp;
import com.taldalix.msplsyn.TravelLog.TravelLogBody;
import com.taldalix.msplsyn.TravelLog.TravelLogResp;
import com.taldalix.msplsyn.TravelLog.UpdateTravelBody;
import com.taldalix.msplsyn.Visit.Model.SelectedUserListAtStartBody;
import com.taldalix.msplsyn.Visit.Model.VisitClientListBody;
import com.taldalix.msplsyn.Visit.Model.VisitClientListFetchedResp;
import com.taldalix.msplsyn.Visit.Model.VisitClientListResp;
import com.taldalix.msplsyn.Visit.Model.VisitPlanAddClientToSubListBody;
import com.taldalix.msplsyn.Visit.Model.VisitPlanDeleteClientFromSubListBody;
import com.taldalix.msplsyn.Visit.Model.VisitPlanEditClientSpinnerDataResp;
import com.taldalix.msplsyn.Visit.Model.VisitPlanModeResp;
import com.taldalix.msplsyn.Visit.Model.VisitPlanPriorityResp;
import com.taldalix.msplsyn.Visit.Model.VisitPlanSaveEditedDataPojo;
import com.taldalix.msplsyn.Visit.Model.VisitPlanStatusResp;
import com.taldalix.msplsyn.Visit.Model.VisitPlanTypeBody;
import com.taldalix.msplsyn.Visit.Model.VisitPlanTypeResp;
import com.taldalix.msplsyn.Visit.Model.VisitUserListResp;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

public interface ApiInterface {
    /**
     * Sent as PUT so the NotiBody filter can ride in the body, while LIMITCOUNT fills the Limit
     * segment; a null body makes Retrofit throw IllegalArgumentException before any request is
     * made.
     */
    @PUT("api/getUserNotification/{Limit}")
    Call<NotificatioResp> getNotifications(@Path("Limit") String LIMITCOUNT, @Body NotiBody body);

    /**
     * The response body is decoded straight into an Integer, so the server must answer with a bare
     * number, not an object.
     */
    @GET("api/notificationCountUpdate/{UserId}/{CompanyId}")
    Call<Integer> getcountupdate(@Path("UserId") String UserId, @Path("CompanyId") String CompanyId);

    /**
     * Uses the notificationCount route, not a list route, and decodes the answer into a single
     * Integer, so the method yields a count despite its name.
     */
    @GET("api/notificationCount/{UserId}/{CompanyId}")
    Call<Integer> getNotificationList(@Path("UserId") String USERID, @Path("CompanyId") String COMPANYID);

    /**
     * The notification id goes in as one path segment; Retrofit percent-encodes it because encoded
     * is left false.
     */
    @GET("api/updateNotification/{NotificationId}")
    Call<Notificationupdateresp> getnotificationupdate(@Path("NotificationId") String NOTIFICATIONID);

    /**
     * Three segments come in the order CompanyId, UserId, Limit, and the matching arguments follow
     * that same order; the body carries the remaining filter fields.
     */
    @PUT("api/GetBroadcastedNotification/{CompanyId}/{UserId}/{Limit}")
    Call<List<NotificationBroadcastsendusers>> getBroadcastedNotification(@Path("CompanyId") String COMPANYID, @Path("UserId") String USERID, @Path("Limit") String LIMITCOUNT, @Body NotificationBroadcastsendbody body);

    /**
     * Same URL as getAssignedUsers(String) further down; the two differ only in the model the
     * answer is decoded into.
     */
    @GET("api/GetAssignedusers/{CompanyId}")
    Call<List<NotificationBroadcastAssignedUser>> getbroadcastassigneduser(@Path("CompanyId") String COMPANYID);

    /**
     * The Broadcastbody is serialized into the PUT body and the answer is decoded into
     * NotificationBroadcastlistresp.
     */
    @PUT("api/SendBroadcastNotification/{CompanyId}/{UserId}")
    Call<NotificationBroadcastlistresp> sendBroadcastnotification(@Path("CompanyId") String COMPANYID, @Path("UserId") String USERID, @Body Broadcastbody body);

    /**
     * Returns the role master list for one company as a JSON array.
     */
    @GET("api/getRoles/{CompanyId}")
    Call<List<RolesListResp>> getRolesLiist(@Path("CompanyId") String CompanyId);

    /**
     * Returns the designation master list for one company.
     */
    @GET("api/getDesignations/{CompanyId}")
    Call<List<DesignationListResp>> getDesignationList(@Path("CompanyId") String CompanyId);

    /**
     * Returns the region list for one company.
     */
    @GET("api/getCompanyRegions/{CompanyId}")
    Call<List<RegionListResp>> getRegionList(@Path("CompanyId") String CompanyId);

    /**
     * The offset sits between CompanyId and UserId; getBranch further down uses the same
     * three-segment shape with a region id in that slot.
     */
    @GET("api/GetBranchs/{CompanyId}/{offset}/{UserId}")
    Call<List<BranchListResp>> getBranchList(@Path("CompanyId") String ComapnyId, @Path("offset") String OFFSET, @Path("UserId") String USERID);

    /**
     * Department list scoped by both company and user.
     */
    @GET("api/GetDepartments/{CompanyId}/{UserId}")
    Call<List<DepartmentRespList>> getDepartments(@Path("CompanyId") String ComapanyId, @Path("UserId") String USERID);

    /**
     * The three arguments fill UserId, Password and Token in that order, each percent-encoded by
     * Retrofit, so characters like "/" or "?" in them still stay inside one segment.
     */
    @GET("api/getMobileUserLogin/{UserId}/{Password}/{Token}")
    Call<List<LoginResponse>> getMobileUserLogin(@Path("UserId") String USERNAME, @Path("Password") String PASSWORD, @Path("Token") String TOKEN);

    /**
     * Same as getMobileUserLogin with a fourth Version segment and a different route name; the
     * answer is still a list of LoginResponse.
     */
    @GET("api/getMobileLoginAdvanced/{UserId}/{Password}/{Token}/{Version}")
    Call<List<LoginResponse>> getMobileUserLoginTest(@Path("UserId") String USERNAME, @Path("Password") String PASSWORD, @Path("Token") String TOKEN, @Path("Version") String Version);


    //For Super Admin
    @GET("api/getMobileLoginAdvancedSuperAdmin/{UserId}")
    Call<List<LoginResponse>> getSuMobileUserLogin(@Path("UserId") String USERNAME);

    /**
     * Takes no arguments and is the only login-area call whose URL has no path segment to fill.
     */
    @GET("api/getBuildersSummary")
    Call<List<BuildersSummary>> getSuCompany();
    //For Super Admin

    @GET("api/GetExternalLinks/{CompanyId}")
    Call<List<MainMenuItems>> getExternalLinks(@Path("CompanyId") String CompanyId);


    /**
     * Credentials go in the path like the login calls above, but the answer is a single
     * LoginValidateResponse object rather than a list.
     */
    @GET("api/UserAuth/{UserId}/{Password}")
    Call<LoginValidateResponse> getValidateLogin(@Path("UserId") String USERNAME, @Path("Password") String PASSWORD);


    /**
     * The argument named DISTRICTNO fills the NoVal segment, between the mobile number and the
     * company id.
     */
    @GET("api/getmobileexistency/{MobileNo}/{NoVal}/{CompanyId}")
    Call<List<ClientDtl>> getMobileExistency(@Path("MobileNo") String MOBILENO, @Path("NoVal") String DISTRICTNO, @Path("CompanyId") String COMPANYID);

    /**
     * Dynamic dropdown masters for users, returned as a list.
     */
    @GET("api/GetDynamic_Drops_user/{CompanyId}")
    Call<List<TestDD1ListResp>> getTestDD1List(@Path("CompanyId") String COMPANYID);

    @GET("api/GetDynamic_Drops_todo/{CompanyId}")
    Call<ToDoDynamicDropDown> getToDoDynamicDropDown(@Path("CompanyId") String COMPANYID);

    /**
     * The e-mail address becomes a path segment; "@" and other reserved characters are
     * percent-encoded by Retrofit.
     */
    @GET("api/getEmailExistency/{EmailId}/{CompanyId}")
    Call<List<EmailResp>> getEmailDetails(@Path("EmailId") String EMAILID, @Path("CompanyId") String COMPANYID);

    /**
     * GET form of GetTodoTypes with no filter.
     */
    @GET("api/GetTodoTypes/{CompanyId}")
    Call<List<ToDoType>> getTodoTypes(@Path("CompanyId") String COMPANYID);

    @PUT("api/GetTodoTypes/{CompanyId}")
    Call<List<ToDoType>> getTodoTypes(@Path("CompanyId") String COMPANYID, @Body ToDoTypeBody body);

    /**
     * Priority list for one company.
     */
    @GET("api/GetPriority/{CompanyId}")
    Call<List<ToDoPriority>> getPriority(@Path("CompanyId") String COMPANYID);

    /**
     * Status list without a client status filter.
     */
    @GET("api/GetTodoStatus/{CompanyId}")
    Call<List<ToDoStatus>> getTodoStatus(@Path("CompanyId") String COMPANYID);

    /**
     * Overload that appends a ClientStatus segment, so the URL becomes
     * GetTodoStatus/{CompanyId}/{ClientStatus}.
     */
    @GET("api/GetTodoStatus/{CompanyId}/{ClientStatus}")
    Call<List<ToDoStatus>> getTodoStatus(@Path("CompanyId") String COMPANYID, @Path("ClientStatus") String CLIENTSTATUS);

    /**
     * Mode list for to-dos; getVisitPlanMode calls the same URL with a different response model.
     */
    @GET("api/GetTodomode/{CompanyId}")
    Call<List<ToDoMode>> getModeList(@Path("CompanyId") String COMPANYID);

    @PUT("api/getCompanyDynamicFields/{CompanyId}")
    Call<List<ToDoDynamicFields>> getToDoDynamicFields(@Path("CompanyId") String COMPANYID);

    /**
     * Client list scoped by company and user.
     */
    @GET("api/Getclients/{CompanyId}/{UserId}")
    Call<List<ToDoClient>> getclients(@Path("CompanyId") String COMPANYID, @Path("UserId") String USERID);

    /**
     * The route segment is named leaveRequestMasterId and is filled with the argument of the same
     * name.
     */
    @GET("api/getAttachPOHash/{leaveRequestMasterId}")
    Call<List<UploadedFilesResp>> getAttachedFiles(@Path("leaveRequestMasterId") String leaveRequestMasterId);


    /**
     * PAGE is a boxed Integer, so passing null makes Retrofit throw IllegalArgumentException; a
     * number is written with its decimal digits, as in Page 3 giving .../3.
     */
    @PUT("api/Get_Client_Details_For_Enquiry/{CompanyId}/{RegionId}/{Page}")
    Call<List<EnquiryClientListResp>> getEnquiryClientList(@Path("CompanyId") String COMPANYID, @Path("RegionId") String REGIONID, @Path("Page") Integer PAGE, @Body EnquiryClientListBody body);

    /**
     * Tax value list for the spare part screen.
     */
    @GET("api/GetTaxValue/{CompanyId}")
    Call<List<SpareTaxResp>> getTaxSpinnnerData(@Path("CompanyId") String COMPANYID);

    /**
     * Looks up the tax rows for one TaxValueID; the answer is decoded as a list, same model as
     * getTaxSpinnnerData.
     */
    @GET("api/gettaxamount/{TaxValueID}")
    Call<List<SpareTaxResp>> getTaxAmountSpare(@Path("TaxValueID") String TaxValueID);

    /**
     * The trailing slash in the path is kept, so the request goes to api/SearchSpare/ and the
     * search terms travel only in the body.
     */
    @PUT("api/SearchSpare/")
    Call<List<SparePartsResp>> getSpareListFromSearch(@Body SparePartCallBody body);

    //get_user_summary
    @GET("api/getcounts/{CompanyId}/{UserId}/{CallType}")
    Call<MainSummaryResp> getMainSummary(@Path("CompanyId") String COMPANYID, @Path("UserId") String USERID, @Path("CallType") String CallType);

    //for history data fetching
    @GET("api/m.getClientHistoryDetails/{ClientId}/{CompanyId}/{EnquiryId}/{offset}")
    Call<List<HistoryResp>> getHistoryData(@Path("ClientId") String CLIENTID, @Path("CompanyId") String COMPANYID, @Path("EnquiryId") String EnquiryId, @Path("offset") String OFFSET);

    /**
     * page is a primitive int and cannot be null; it is turned into text, so page 0 yields .../0.
     */
    @GET("api/GetHistoryCommon/{company_id}/{reference_id}/{call_type}/{page}")
    Call<List<NewHistoryMainResponse>> getHistoryNewResponse(@Path("company_id") String company_id, @Path("reference_id") String reference_id, @Path("call_type") String call_type, @Path("page") int page);

    /**
     * Users visible to one user within a company.
     */
    @GET("api/getUsersByCidAllWithLog/{CompanyId}/{UserId}")
    Call<List<UserListResp>> getUserLists(@Path("CompanyId") String COMPANYID, @Path("UserId") String USERID);

    /**
     * offset precedes LoginUserId in the path; the UpdateUserBody carries the edited user fields.
     */
    @PUT("api/UpdateUser/{offset}/{LoginUserId}")
    Call<UpdateUserListResp> getUpdateUser(@Path("offset") String OFFSET, @Path("LoginUserId") String LOGINUSERID, @Body UpdateUserBody body);


    /**
     * Coordinates fill four segments in the order source latitude, source longitude, destination
     * latitude, destination longitude; a value like "-8.5" keeps its sign and dot.
     */
    @GET("api/getDistanceFromBing/{source_lat}/{source_log}/{dest_lat}/{dest_log}")
    Call<DistanceResp> getDistance(@Path("source_lat") String SOURCELEATITUDE, @Path("source_log") String SOURCELONGITUDE, @Path("dest_lat") String DESTLEATITUDE, @Path("dest_log") String DESTLONGITUDE);


    /**
     * Takes only one coordinate pair and decodes into the same DistanceResp model as getDistance.
     */
    @GET("api/getLocationFromBing/{source_lat}/{source_log}")
    Call<DistanceResp> getBingLocation(@Path("source_lat") String SOURCELEATITUDE, @Path("source_log") String SOURCELONGITUDE);

    //for sign up
    @PUT("api/Insert_Company_SignUp_details")
    Call<SignUpResp> signUp(@Body SignUpBody body);

    /**
     * Reuses SignUpBody and SignUpResp from signUp, adding the company id as a path segment.
     */
    @PUT("api/SendEmailOTP/{CompanyId}")
    Call<SignUpResp> varifyEmail(@Path("CompanyId") String COMPANYID, @Body SignUpBody bodyObj);


    /**
     * Status master for travel expenses comes back as one object, not a list.
     */
    @GET("api/GetTravelExpenseStatus/{CompanyId}")
    Call<TravelExpenseStatusResp> getTravelExpenseStatusList(@Path("CompanyId") String COMPANYID);

    /**
     * Travel mode list for one company.
     */
    @GET("api/getTravelModeList/{CompanyId}")
    Call<List<TravelMode>> getTravelModeList(@Path("CompanyId") String COMPANYID);

    /**
     * Travel type list for one company.
     */
    @GET("api/GetTravelModeType/{CompanyId}")
    Call<List<TravelType>> getTravelTypeList(@Path("CompanyId") String COMPANYID);

    @PUT("api/GetTodoLists/{CompanyId}/{offset}")
    Call<ToDoListResp> getTodoLists(@Path("CompanyId") String COMPANYID, @Path("offset") String OFFSET, @Body UserListBody body);

    /**
     * Edit data for one to-do master record; getVisitPlanClientEditSpinnerData hits the same URL
     * with another model.
     */
    @GET("api/GetTodoEdit/{CompanyId}/{MasterId}")
    Call<List<EditResponse>> getTodoEdit(@Path("CompanyId") String COMPANYID, @Path("MasterId") String MASTERID);

    /**
     * Same URL as getDetailsbyID; the two decode the same JSON into ServiceEditListResp and
     * EnqByIdResp respectively.
     */
    @GET("api/GetEnquiryByID/{Enquiryid}")
    Call<ServiceEditListResp> getDetails(@Path("Enquiryid") String ENQUIRYID);

    /**
     * Enquiry details decoded into EnqByIdResp.
     */
    @GET("api/GetEnquiryByID/{EnquiryId}")
    Call<EnqByIdResp> getDetailsbyID(@Path("EnquiryId") String ENQUIRYID);


    /**
     * Fills both segments: ClientId first, then enquiryId.
     */
    @GET("api/getclientdetailstoedit/{ClientId}/{enquiryId}")
    Call<ClientDataResp> getClentData(@Path("ClientId") String CLIENTID, @Path("enquiryId") String ENUIREYID);

    /**
     * Overload that puts a company id in the first segment and the literal text null in the
     * second, and decodes into ClientData instead of ClientDataResp.
     */
    @GET("api/getclientdetailstoedit/{CompanyId}/null")
    Call<ClientData> getClentData(@Path("CompanyId") String COMPANYID);

    /**
     * Sends exactly the same request and decodes into the same model as getClientEditData below.
     */
    @GET("api/getclientdetailstoedit/{clientId}/null")
    Call<ClientDataResp> getClientDetails(@Path("clientId") String CLIENTID);

    /**
     * Identical URL, verb and response type to getClientDetails.
     */
    @GET("api/getclientdetailstoedit/{clientId}/null")
    Call<ClientDataResp> getClientEditData(@Path("clientId") String CLIENTID);

    /**
     * Client type master list; the same model is also used by getCallLog.
     */
    @GET("api/getClientTypes/{CompanyId}")
    Call<List<ClientTypeResp>> getClientTypes(@Path("CompanyId") String COMPANYID);


    /**
     * The answer is decoded into LeaveReqBody, the same type that was sent.
     */
    @PUT("api/insertLeaveRequestAdvanced")
    Call<LeaveReqBody> setLeaveRequest(@Body LeaveReqBody body);


    /**
     * GET with no arguments; the result is decoded into the ClientTypeResp list model.
     */
    @GET("api/CallLog")
    Call<List<ClientTypeResp>> getCallLog();

    /**
     * Basic call log insert; sendCallLogAdv takes the same body on the CallLogAdvanced route.
     */
    @PUT("api/CallLog")
    Call<SendCallResp> sendCallLog(@Body SendCallBody body);

    /**
     * Same body and response types as sendCallLog, posted to a different route.
     */
    @PUT("api/CallLogAdvanced")
    Call<SendCallResp> sendCallLogAdv(@Body SendCallBody body);

    /**
     * The whole list goes out in one request body, so a single failure rejects the batch as one
     * call.
     */
    @PUT("api/calllogbulkinsert")
    Call<SendCallResp> sendCallLogBulkInsert(@Body List<SendCallBody> body);

    //Location Tracker
    @PUT("api/UpdateCheckIn")
    Call<UpdateCheckInResp> updateCheckIn(@Body UpdateCheckInBody body);

    /**
     * Same body and answer types as updateCheckIn, sent to the UpdateCheckInAdvanced route.
     */
    @PUT("api/UpdateCheckInAdvanced")
    Call<UpdateCheckInResp> updateCheckInAdvanced(@Body UpdateCheckInBody body);


    /**
     * Returns a raw JsonElement, so the caller reads fields from the JSON tree by hand.
     */
    @PUT("api/updateCheckInCheckOut")
    Call<JsonElement> updateTravelLog(@Body UpdateTravelBody body);

    /**
     * LIMITCOUNT fills Limit after the login user id; the TravelLogBody carries the filters.
     */
    @PUT("api/TravelLog/{loginUserId}/{Limit}")
    Call<TravelLogResp> getTravelList(@Path("loginUserId") String LOGINUSERID, @Path("Limit") String LIMITCOUNT, @Body TravelLogBody body);

    /**
     * Offset is passed as text here; getEnquiryListRetrofit hits the same route with an int.
     */
    @PUT("api/enquirylist/{CompanyId}/{offset}")
    Call<EnquiryListResp> getEnquiryList(@Path("CompanyId") String COMPANYID, @Path("offset") String OFFSET, @Body EnquiryListBody body);

    /**
     * Same route as getEnquiryList, but with an int offset, a different body type and the
     * OrderListBeanRetrofit model.
     */
    @PUT("api/enquirylist/{CompanyId}/{offset}")
    Call<OrderListBeanRetrofit> getEnquiryListRetrofit(@Path("CompanyId") String COMPANYID, @Path("offset") int OFFSET, @Body EnquiryListBodyRetrofit body);

    //GetClientDetailsEnquiry
    @GET("api/Get_Client_Details_For_Enquiry/{CompanyId}/{RegionId}")
    Call<List<EditResponse>> getClientDetailsEnquiry(@Path("CompanyId") String COMPANYID, @Path("RegionId") String REGIONID);

    /**
     * Creates an enquiry from the body and decodes the server answer into EnquiryAddResp.
     */
    @PUT("api/clientenqadd")
    Call<EnquiryAddResp> getAddEnquiry(@Body EnquiryAddBody body);

    /**
     * EnquiryId comes before CompanyId in this path, unlike most routes here.
     */
    @GET("api/getleadattachments/{EnquiryId}/{CompanyId}")
    Call<List<QuotesListResp>> getQuotesList(@Path("EnquiryId") String ENQID, @Path("CompanyId") String COMPANYID);



    /**
     * Offset is the second segment; the ServiceListBody holds the filter fields.
     */
    @PUT("api/ServicesLists/{CompanyId}/{Offset}")
    Call<ServiceListResp> getService(@Path("CompanyId") String COMPANYID, @Path("Offset") String OFFSET, @Body ServiceListBody body);

    /**
     * Region list for one user in one company.
     */
    @GET("api/GetRegionDetails/{CompanyId}/{UserId}")
    Call<List<ServiceRegionListResp>> getRegion(@Path("CompanyId") String COMPANYID, @Path("UserId") String USERID);

    /**
     * Same three-segment GetBranchs shape as getBranchList, with RegionId in the middle slot.
     */
    @GET("api/GetBranchs/{CompanyId}/{RegionId}/{UserId}")
    Call<List<ServiceBranchServiceListResp>> getBranch(@Path("CompanyId") String COMPANYID, @Path("RegionId") String REGIONID, @Path("UserId") String USERID);

    /**
     * The last segment is the fixed word enquiry, not a parameter.
     */
    @GET("api/GetAssignedusers/{CompanyId}/{UserId}/enquiry")
    Call<List<ServiceAssigneduserpercallResp>> getAssigned(@Path("CompanyId") String COMPANYID, @Path("UserId") String USERID);

    /**
     * Same URL as getAssigned, decoded into ServiceAssignedUsesPmsResp instead.
     */
    @GET("api/GetAssignedusers/{CompanyId}/{UserId}/enquiry")
    Call<List<ServiceAssignedUsesPmsResp>> getAssignedUser(@Path("CompanyId") String COMPANYID, @Path("UserId") String USERID);

    /**
     * Overload whose third segment comes from PageType, for example "service" giving
     * GetAssignedusers/{CompanyId}/{UserId}/service.
     */
    @GET("api/GetAssignedusers/{CompanyId}/{UserId}/{PageType}")
    Call<List<AssignedUsers>> getAssignedUser(@Path("CompanyId") String COMPANYID, @Path("UserId") String USERID, @Path("PageType") String PageType);

    /**
     * Company-only form of GetAssignedusers, decoded into AssignedUsers.
     */
    @GET("api/GetAssignedusers/{CompanyId}")
    Call<List<AssignedUsers>> getAssignedUsers(@Path("CompanyId") String COMPANYID);

    /**
     * Fixed enquiry segment, same as getAssigned, with the AssignedUsers model.
     */
    @GET("api/GetAssignedusers/{CompanyId}/{UserId}/enquiry")
    Call<List<AssignedUsers>> getAssignedUsers(@Path("CompanyId") String COMPANYID, @Path("UserId") String USERID);

    /**
     * Same request shape as getAssignedUser with a PageType and getAssignedUsersList below.
     */
    @GET("api/GetAssignedusers/{CompanyId}/{UserId}/{PageType}")
    Call<List<AssignedUsers>> getAssignedUsers(@Path("CompanyId") String COMPANYID, @Path("UserId") String USERID, @Path("PageType") String PageType);

    /**
     * Identical in URL and model to the three-argument getAssignedUsers.
     */
    @GET("api/GetAssignedusers/{CompanyId}/{UserId}/{PageType}")
    Call<List<AssignedUsers>> getAssignedUsersList(@Path("CompanyId") String COMPANYID, @Path("UserId") String USERID, @Path("PageType") String PageType);

    /**
     * Source master list for enquiries and services.
     */
    @GET("api/GetMasterSource/{CompanyId}")
    Call<List<ServiceSourceListResp>> getSource(@Path("CompanyId") String COMPANYID);

    /**
     * Offset and StatusType follow the company id in that order.
     */
    @GET("api/getEnquiryStatus/{CompanyId}/{Offset}/{StatusType}")
    Call<List<ServiceStatusListResp>> getStatus(@Path("CompanyId") String COMPANYID, @Path("Offset") String OFFSET, @Path("StatusType") String STATUSTYPE);

    /**
     * Budget master list for one company.
     */
    @GET("api/Getbudget/{CompanyId}")
    Call<List<ServiceBudgetListResp>> getBudget(@Path("CompanyId") String COMPANYID);


    /**
     * Service type master list.
     */
    @GET("api/getServiceType/{CompanyId}")
    Call<List<Servicetypelistresp>> getServicetype(@Path("CompanyId") String COMPANYID);

    /**
     * The template name is lowercase companyId, and the annotation matches it; changing either
     * case alone would break parsing.
     */
    @GET("api/GetDynamic_Drops_client/{companyId}")
    Call<ClientDynamicDropDownList> getClientDynamicList(@Path("companyId") String COMPANYID);

    /**
     * page is an int here, while searchProducts sends the page for the same route as text.
     */
    @PUT("api/Get_Product_Details_For_Enquiry/{companyId}/{Page}")
    Call<List<ProductSearchResp>> getProductSearchList(@Path("companyId") String COMPANYID, @Path("Page") int page, @Body ProductSearchBody body);

    /**
     * Same route as getProductSearchList, but the page is a String and the models differ.
     */
    @PUT("api/Get_Product_Details_For_Enquiry/{CompanyId}/{page}")
    Call<List<ServiceProductSearchRep>> searchProducts(@Path("CompanyId") String COMPANYID, @Path("page") String PAGE, @Body ServiceProductSearchBody body);

    /**
     * Dynamic dropdowns for services come back as a single object.
     */
    @GET("api/GetDynamic_Drops_service/{CompanyId}")
    Call<Dropdownlistresp> getDropdownfields(@Path("CompanyId") String COMPANYID);

    //    Multiple client details
    @GET("api/Get_Multiple_Client_Details/{companyId}/{clientId}")
    Call<List<MultipleClientResp>> getMultipleClientDetails(@Path("companyId") String COMPANYID, @Path("clientId") String CLIENTID);

    //api/Saveclient
    @PUT("api/Saveclient")
    Call<SaveEditedClientPojo> getClientEditedSave(@Body SaveEditedClientPojo body);

    /**
     * The response is decoded into the same pojo type that was sent as the body.
     */
    @PUT("api/TodoUpdate/{CompanyId}/{UserId}")
    Call<VisitPlanSaveEditedDataPojo> getVisitPlanSaveEditedData(@Path("CompanyId") String COMPANYID, @Path("UserId") String USERID, @Body VisitPlanSaveEditedDataPojo body);

    /**
     * PMS update; the ServiceUpdatepmsbody carries the changed values.
     */
    @PUT("api/PMSUpdate")
    Call<ServicePmsupdatelistresp> getupdate(@Body ServiceUpdatepmsbody body);

    /**
     * Sends the same request as updateFCM below; both decode a bare Integer.
     */
    @GET("api/updateFCM/{UserId}/{NotificationId}")
    Call<Integer> getfcmupdate(@Path("UserId") String USERID, @Path("NotificationId") String NOTIFICATIONID);

    /**
     * Identical URL and answer type to getfcmupdate.
     */
    @GET("api/updateFCM/{UserId}/{NotificationId}")
    Call<Integer> updateFCM(@Path("UserId") String USERID, @Path("NotificationId") String NOTIFICATIONID);

    /**
     * Sales graph for one user; getAvergeDealSize uses the same URL with other body and response
     * models.
     */
    @PUT("api/Get_salesGraph_information/{UserId}")
    Call<SalesDashBoardSearchResp> getSalesDashboardResp(@Path("UserId") String USERID, @Body SalesDashBoardSearchBody body);

    /**
     * Adds Page and ChartPosition segments after the user id, with the same body model as
     * getSalesDashboardResp.
     */
    @PUT("api/Get_salesGraph_information/{UserId}/{Page}/{ChartPosition}")
    Call<SalesDashBoardSearchResp> getSalesDashboardDrillDownResp(@Path("UserId") String USERID, @Path("Page") String PAGE, @Path("ChartPosition") String CHARTPOSITION, @Body SalesDashBoardSearchBody body);

    /**
     * Same URL and body as getSalesDashboardDrillDownResp; only the response model differs.
     */
    @PUT("api/Get_salesGraph_information/{UserId}/{Page}/{ChartPosition}")
    Call<SalesDashBoardOppertunityResp> getSalesDashboardDrillDownOpportunityResp(@Path("UserId") String USERID, @Path("Page") String PAGE, @Path("ChartPosition") String CHARTPOSITION, @Body SalesDashBoardSearchBody body);

    /**
     * A fixed 1 sits between UserId and UserIdFilter, and the argument named LOGINUSERID fills
     * UserIdFilter, the last slot.
     */
    @PUT("api/DrilledEnquirylist/{CompanyId}/{Page}/{UserId}/1/{UserIdFilter}")
    Call<DrillDownEnquiryListResp> getDrilledEnquiryList(@Path("CompanyId") String COMPANYID, @Path("Page") String PAGE, @Path("UserId") String USERID, @Path("UserIdFilter") String LOGINUSERID, @Body SalesDashBoardSearchBody body);

    /**
     * The DrillDownEnquiryDeleteBody names the enquiries to delete; company and user go in the
     * path.
     */
    @PUT("api/DeleteSelectedEnquiry/{CompanyId}/{UserId}")
    Call<DrillDownEnquiryDeleteResp> getDrillDownEnquiryDelete(@Path("CompanyId") String COMPANYID, @Path("UserId") String USERID, @Body DrillDownEnquiryDeleteBody body);

    /**
     * whatTodoReportCount/{count} is shared by five drill-down methods that differ only in
     * response model; callers must pick the one that matches the count they send.
     */
    @PUT("api/whatTodoReportCount/{count}")
    Call<HomeDashBoardDrilCountClientListResp> getHomeDashBoardDrillCountsClientList(@Path("count") int count, @Body HomeDashBoardBody body);


    /**
     * Same endpoint as the client-list drill-down, decoded into the visit list model.
     */
    @PUT("api/whatTodoReportCount/{count}")
    Call<HomeDashBoardDrillCountVisitListResp> getHomeDashBoardDrillCountsVisit(@Path("count") int count, @Body HomeDashBoardBody body);

    /**
     * Same endpoint, decoded into the to-do list model.
     */
    @PUT("api/whatTodoReportCount/{count}")
    Call<HomeDashBoardDrillCountTodoListResp> getHomeDashBoardDrillCountsTodo(@Path("count") int count, @Body HomeDashBoardBody body);


    /**
     * Same endpoint, decoded into the enquiry list model.
     */
    @PUT("api/whatTodoReportCount/{count}")
    Call<HomeDashBoardDrillCountEnquiryListResp> getHomeDashBoardDrillCountsEnquiry(@Path("count") int count, @Body HomeDashBoardBody body);


    /**
     * Same endpoint, decoded into the service list model.
     */
    @PUT("api/whatTodoReportCount/{count}")
    Call<HomeDashBoardDrillCountServiceListResp> getHomeDashBoardDrillCountsServices(@Path("count") int count, @Body HomeDashBoardBody body);

    /**
     * The count is fixed at 0 in the path; the answer is decoded into NotificationModel.
     */
    @PUT("api/whatTodoReportCount/0")
    Call<NotificationModel> getHomeDashBoardCountsX(@Body HomeDashBoardBody body);

    /**
     * Same fixed-0 request as getHomeDashBoardCountsX, decoded into HomeDashBoardResp.
     */
    @PUT("api/whatTodoReportCount/0")
    Call<HomeDashBoardResp> getHomeDashBoardCounts(@Body HomeDashBoardBody body);

    /**
     * encoded = true makes Retrofit insert MASTER_ID without percent-encoding, so the caller must
     * already encode reserved characters. A fixed 1 follows the id.
     */
    @GET("api/getUploadfiles/{master_ID}/1")
    Call<List<UploadFilesModel>> getUploadFiles(@Path(value = "master_ID", encoded = true) String MASTER_ID);

    /**
     * The folder id is fixed in the path, so the method takes no arguments.
     */
    @GET("api/getFolderList/6")
    Call<FolderActivityModel> getFolders();

    /**
     * The answer is kept as a raw JsonElement.
     */
    @PUT("api/insertDocHistory")
    Call<JsonElement> insertDocHistory(@Body InsertHistoryBody InsertHistoryBodyAppObj);

    //Visit Plan
    @PUT("api/getClientAndLocation/{CompanyId}")
    Call<List<VisitClientListResp>> getClientsList(@Path("CompanyId") String CompanyId, @Body VisitClientListBody visitClientListBody);

    //for getting client list based on selected users at start of visit plan screen
    @PUT("api/GetAllVisits/{CompanyId}")
    Call<List<VisitClientListFetchedResp>> getVisitPlanfetchSelectedUsersAtStart(@Path("CompanyId") String COMPANYID, @Body SelectedUserListAtStartBody selectedUserListAtStartBody);

    /**
     * Reuses the GetTodoEdit route, decoding into the visit plan spinner model.
     */
    @GET("api/GetTodoEdit/{CompanyId}/{MasterId}")
    Call<List<VisitPlanEditClientSpinnerDataResp>> getVisitPlanClientEditSpinnerData(@Path("CompanyId") String COMPANYID, @Path("MasterId") String MASTERID);

    /**
     * Reuses GetTodomode, decoded into VisitPlanModeResp.
     */
    @GET("api/GetTodomode/{CompanyId}")
    Call<List<VisitPlanModeResp>> getVisitPlanMode(@Path("CompanyId") String COMPANYID);

    /**
     * Reuses GetPriority, decoded into VisitPlanPriorityResp.
     */
    @GET("api/GetPriority/{CompanyId}")
    Call<List<VisitPlanPriorityResp>> getVisitPlanPriority(@Path("CompanyId") String COMPANYID);

    /**
     * Reuses the two-segment GetTodoStatus route, so a client status must be supplied.
     */
    @GET("api/GetTodoStatus/{CompanyId}/{ClientStatus}")
    Call<List<VisitPlanStatusResp>> getVisitPlanStatus(@Path("CompanyId") String COMPANYID, @Path("ClientStatus") String CLIENTSTATUS);

    /**
     * Reuses the PUT form of GetTodoTypes with a VisitPlanTypeBody filter.
     */
    @PUT("api/GetTodoTypes/{CompanyId}")
    Call<List<VisitPlanTypeResp>> getVisitPlanTypes(@Path("CompanyId") String COMPANYID, @Body VisitPlanTypeBody visitPlanTypeBody);


    //Add to todo in visit Plan fragment based on multiple clients selected
    @PUT("api/AddVisittoTodo/{UserId}")
    Call<List<VisitPlanAddClientToSubListBody>> getVisitPlanAddClientToSubList(@Path("UserId") String USERID, @Body List<VisitPlanAddClientToSubListBody> visitPlanAddClientToSubListBody);

    //Geting users list to iterate on menu to choose visit plan user
    @PUT("api/getOrdersearchDropdowns/{CompanyId}")
    Call<VisitUserListResp> getVisitUserList(@Path("CompanyId") String COMPANYID);


    //Common for all uploads
    @PUT("api/base64uploading_common_for_mob/{CompanyId}/{UserId}/{service}")
    Call<MobileUploadMethodResp> getMobileUploadMethodLeave(@Path("CompanyId") String COMPANYID, @Path("UserId") String USERID, @Path("service") String SERVICE, @Body List<MobileUploadMethodBody> aOPListSingleBean);

    /**
     * Same upload route as getMobileUploadMethodLeave but without the service segment;
     * getBase64Upload also targets this URL.
     */
    @PUT("api/base64uploading_common_for_mob/{CompanyId}/{UserId}")
    Call<MobileUploadMethodResp> getMobileUploadMethod(@Path("CompanyId") String COMPANYID, @Path("UserId") String USERID, @Body List<MobileUploadMethodBody> aOPListSingleBean);

    /**
     * Full user list for one company.
     */
    @GET("api/getUserList/{CompanyId}")
    Call<List<SuperUserListResp>> getToDoAllUsers(@Path("CompanyId") String COMPANYID);

    /**
     * The answer is decoded into the same type that was sent.
     */
    @PUT("api/DeleteVisitFromTodo")
    Call<VisitPlanDeleteClientFromSubListBody> getVisitPlanDeleteClientFromSubList(@Body VisitPlanDeleteClientFromSubListBody visitPlanDeleteClientFromSubListBody);

    /**
     * The call number becomes a percent-encoded path segment, so a leading "+" is encoded rather
     * than sent as is.
     */
    @GET("api/CheckClientExists/{CallNo}/{CompanyId}")
    Call<List<OnlineClientCheckResp>> checkOnlineClientExists(@Path("CallNo") String CallNo, @Path("CompanyId") String CompanyId);

    /**
     * Checks a call log by company, key and status id, in that order.
     */
    @GET("api/checkCallLogExsitency/{CompanyId}/{CallLogKey}/{CallStatusId}")
    Call<CallExistsResp> checkCallLogExsitency(@Path("CompanyId") String COMPANYID, @Path("CallLogKey") String CALLLOGKEY, @Path("CallStatusId") String CALLSTATUSID);

    /**
     * The audio name fills one segment; Retrofit percent-encodes any "/" it contains.
     */
    @GET("api/checkVoxbayAudioExistency/{AudioName}")
    Call<OnlineCallAudioExistanceResp> checkVoxbayAudioExist(@Path("AudioName") String AUDIONAME);

    /**
     * The path ends in a fixed m segment after UserId.
     */
    @GET("api/makeCallVoxbay/{ClientId}/{CompanyId}/{UserId}/m")
    Call<CallVoxResp> getCallVoxBay(@Path("ClientId") String CLIENTID, @Path("CompanyId") String COMPANYID, @Path("UserId") String USERID);


    /**
     * offset is text; the ClientListBody holds the search terms.
     */
    @PUT("api/clientenquirylist/{CompanyId}/{offset}")
    Call<ClientListResp> getClientListSearch(@Path("CompanyId") String COMPANYID, @Path("offset") String OFFSET, @Body ClientListBody body);


    /**
     * The path ends in a fixed 1; all filters come from the body.
     */
    @PUT("api/ProductFilter/1")
    Call<ProductCategoryResp> getProductCategory(@Body ProductCategoryBody productCategoryBody);

    /**
     * Same URL as getSalesDashboardResp, with AverageDealSizeBody and AverageDealSizeResp as
     * models.
     */
    @PUT("api/Get_salesGraph_information/{UserId}")
    Call<AverageDealSizeResp> getAvergeDealSize(@Path("UserId") String userId, @Body AverageDealSizeBody averageDealSizeBody);


    /**
     * The path name is user_id while the argument is userId; only the annotation value has to
     * match.
     */
    @PUT("api/Get_Graph_information_data/{user_id}")
    Call<ChartResp> getChartData(@Path("user_id") String userId, @Body ChartBody chartBody);

    /**
     * Same route as getDistanceWiseClientLocation without the distance segment.
     */
    @PUT("api/getClientLocationMap/{CompanyId}")
    Call<List<MapDistanceResp>> getClientLocation(@Path("CompanyId") String COMPANYID, @Body MapDistanceBody mapDistanceBody);

    /**
     * Adds the distance as a text segment after the company id.
     */
    @PUT("api/getClientLocationMap/{CompanyId}/{distance}")
    Call<List<MapDistanceResp>> getDistanceWiseClientLocation(@Path("CompanyId") String COMPANYID, @Path("distance") String distance, @Body MapDistanceBody mapDistanceBody);

    /**
     * Both values share one segment, joined by the literal comma in the template: CompanyId 12 and
     * StatusId 3 give GetClientRoutes_forcompany/12,3.
     */
    @GET("api/GetClientRoutes_forcompany/{CompanyId},{StatusId}")
    Call<List<ClientRouteResp>> getClientRoute(@Path("CompanyId") String CompanyId, @Path("StatusId") String StatusId);

    /**
     * Enquiry history summary for one client.
     */
    @GET("api/getenquiryhistory/{ClientID}")
    Call<HistorySummeryResp> getHistorySummery(@Path("ClientID") String CLIENTID);

    /**
     * Offset follows the company id; the ServiceGetpmslistbody holds the filters.
     */
    @PUT("api/GetPMSListsReport/{CompanyId}/{Offset}")
    Call<ServicePmslistReportresp> getpmsreport(@Path("CompanyId") String COMPANYID, @Path("Offset") String OFFSET, @Body ServiceGetpmslistbody body);

    /**
     * Offset follows the company id; the Servicelistreportbody holds the filters.
     */
    @PUT("api/servicelist_report/{CompanyId}/{Offset}")
    Call<Servicelistreportresp> getserviceReport(@Path("CompanyId") String COMPANYID, @Path("Offset") String OFFSET, @Body Servicelistreportbody body);

    /**
     * Report list of services, with ReportersBody as the filter.
     */
    @PUT("api/GetAllServiceReports/{CompanyId}/{UserId}")
    Call<List<ReportListResp>> getReportlist(@Path("CompanyId") String COMPANYID, @Path("UserId") String USERID, @Body ReportersBody body);

    /**
     * Same body type as getReportlist, sent to GetAllUsersReports.
     */
    @PUT("api/GetAllUsersReports/{CompanyId}/{UserId}")
    Call<List<ReportsListResp>> getReports(@Path("CompanyId") String COMPANYID, @Path("UserId") String USERID, @Body ReportersBody body);

    /**
     * GetPMSLists/{CompanyId}/{UserId}/{third} is shared with the four methods below; the third
     * slot is called Offset here and Limit there, but it fills the same position.
     */
    @PUT("api/GetPMSLists/{CompanyId}/{UserId}/{Offset}")
    Call<ServiceAdvancedlistresp> getadvancedsearch(@Path("CompanyId") String COMPANYID, @Path("UserId") String USERID, @Path("Offset") String OFFSET, @Body ServicePmslistbodyresp body);

    /**
     * Same request shape as getpmsactivelist and getpmspendinglist; which list comes back depends
     * only on the body values.
     */
    @PUT("api/GetPMSLists/{CompanyId}/{UserId}/{Limit}")
    Call<ServiceFollowuplistresp> getpmsfollowplist(@Path("CompanyId") String COMPANYID, @Path("UserId") String USERID, @Path("Limit") String LIMITCOUNT, @Body ServicePmslistbodyresp body);

    /**
     * Same URL, body and response types as getpmsfollowplist.
     */
    @PUT("api/GetPMSLists/{CompanyId}/{UserId}/{Limit}")
    Call<ServiceFollowuplistresp> getpmsactivelist(@Path("CompanyId") String COMPANYID, @Path("UserId") String USERID, @Path("Limit") String LIMITCOUNT, @Body ServicePmslistbodyresp body);

    /**
     * Same route, decoded into ServicePMSListResp instead of ServiceFollowuplistresp.
     */
    @PUT("api/GetPMSLists/{CompanyId}/{UserId}/{Limit}")
    Call<ServicePMSListResp> getpmslist(@Path("CompanyId") String COMPANYID, @Path("UserId") String USERID, @Path("Limit") String LIMITCOUNT, @Body ServicePmslistbodyresp body);

    /**
     * Same URL, body and response types as getpmsfollowplist.
     */
    @PUT("api/GetPMSLists/{CompanyId}/{UserId}/{Limit}")
    Call<ServiceFollowuplistresp> getpmspendinglist(@Path("CompanyId") String COMPANYID, @Path("UserId") String USERID, @Path("Limit") String LIMITCOUNT, @Body ServicePmslistbodyresp body);

    /**
     * LIMIT fills the only path segment; the OnlineCallBody carries the filters.
     */
    @PUT("api/getonlinecalldata/{Limit}")
    Call<List<OnlineCallInResp>> getOnlineCallList(@Path("Limit") String LIMIT, @Body OnlineCallBody onlineCallBody);

    /**
     * Dates go into the path as text and are percent-encoded, so a value with "/" stays inside one
     * segment.
     */
    @GET("api/checkCalllogKey/{company_id}/{user_id}/{from_date}/{to_date}")
    Call<List<CallInfo>> checkCallLogKey(@Path("company_id") String COMPANYID, @Path("user_id") String USERID, @Path("from_date") String STARTDATE, @Path("to_date") String ENDDATE);

    /**
     * The path ends in a fixed 2 after the page number; getCallListUser uses 1 in that slot with a
     * different model.
     */
    @GET("api/m.getCallLogReportingBased/{company_id}/{user_id}/{from_date}/{to_date}/{page}/2")
    Call<List<CallInfo>> getCallReport(@Path("company_id") String COMPANYID, @Path("user_id") String USERID, @Path("from_date") String STARTDATE, @Path("to_date") String ENDDATE, @Path("page") int page);

    /**
     * Same as getCallReport except the trailing fixed 1 and the CallListUserResp model.
     */
    @GET("api/m.getCallLogReportingBased/{company_id}/{user_id}/{from_date}/{to_date}/{page}/1")
    Call<List<CallListUserResp>> getCallListUser(@Path("company_id") String COMPANYID, @Path("user_id") String USERID, @Path("from_date") String STARTDATE, @Path("to_date") String ENDDATE, @Path("page") int page);

    /**
     * Everything is in the body; the path has no parameters.
     */
    @PUT("api/getUsersPerformanceByid")
    Call<UsersClientListResp> ClientsList(@Body PerformanceReportBody performanceReportBody);

    /**
     * Decodes getallowanceList into one object, while getallowancelist and getTravelAllowanceList
     * decode the same URL as a list.
     */
    @GET("api/getallowanceList/{CompanyId}")
    Call<TravelAllowancelistResp> getAllowanceList(@Path("CompanyId") String CompanyId);

    /**
     * Same URL as getAllowanceList, decoded as a list.
     */
    @GET("api/getallowanceList/{CompanyId}")
    Call<List<TravelAllowancelistResp>> getallowancelist(@Path("CompanyId") String CompanyId);

    /**
     * The argument named CLIENTCODE fills the clientId segment, followed by the from and to dates.
     */
    @GET("api/getClientCheckinDetails/{CompanyId}/{clientId}/{fromDate}/{toDate}")
    Call<ClientCheckInListResp> getCheckInList(@Path("CompanyId") String COMPANYID, @Path("clientId") String CLIENTCODE, @Path("fromDate") String FROMDATE, @Path("toDate") String TODATE);


    /**
     * Fills companyId, then leaveRequestMasterId.
     */
    @GET("api/GetLeavesByID/{companyId}/{leaveRequestMasterId}")
    Call<List<LeaveByIdResp>> getLeaveDetailsByLeaveId(@Path("companyId") String COMPANYID, @Path("leaveRequestMasterId") String leaveRequestMasterId);

    /**
     * userId and offset follow the company id; the LeaveHistoryBody holds filters.
     */
    @PUT("api/getLeaveRequestbyId/{CompanyId}/{userId}/{offset}")
    Call<LeaveHistoryResp> getLeaveHistory(@Path("CompanyId") String COMPANYID, @Path("userId") String userId, @Path("offset") String offset, @Body LeaveHistoryBody body);

    //insertLeaveRequest
    @PUT("api/insertLeaveRequest")
    Call<InsertLeaveResp> addLeaveRequest(@Body InsertLeaveBody insertLeaveBody);

    /**
     * The response is decoded into the same LeaveReqBody type that was sent.
     */
    @PUT("api/UpdateLeaveRequest")
    Call<LeaveReqBody> updateLeaveRequest(@Body LeaveReqBody body);

    /**
     * Same URL and list model as getallowancelist.
     */
    @GET("api/getallowanceList/{CompanyId}")
    Call<List<TravelAllowancelistResp>> getTravelAllowanceList(@Path("CompanyId") String COMPANYID);

    //Get Users List of Travel Expense Report
    @PUT("api/getTravelExpenseReport/{CompanyId}/{Month}/{Year}/{Day}/123/{UserId}")
    Call<UserListFromTravelExpenseReportResp> getTravelExpenseReport(@Body TeavelExpenseListPojo teavelExpenseListPojo, @Path("CompanyId") String COMPANYID, @Path("Month") String MONTH, @Path("Year") String YEAR, @Path("Day") String DAY, @Path("UserId") String USERID);


    /**
     * The body is an OkHttp RequestBody, so Retrofit sends it unchanged, with its own content
     * type, and no converter runs.
     */
    @POST("ajax/export_attendance.php")
    Call<JsonElement> exportAttendance(@Body RequestBody file);

    @Streaming
    @GET("uploads/export.csv")
    Call<ResponseBody> exportAttendanceResponse();

    /**
     * The argument named PASSWORD fills the CompanyId segment, after the user id.
     */
    @GET("api/mobileTokenRemove/{UserId}/{CompanyId}")
    Call<Integer> getLogoutLIst(@Path("UserId") String USERNAME, @Path("CompanyId") String PASSWORD);


    //Orders
    @PUT("api/orderclose/{CompanyId}/{offset}")
    Call<EnquiryListResp> getOrderList(@Path("CompanyId") String COMPANYID, @Path("offset") String OFFSET, @Body OrderListBody body);

    /**
     * The PaymentBody carries the payment fields and the user id goes in the path.
     */
    @PUT("api/insertPayment/{UserId}")
    Call<PaymentResp> getPaymentDetails(@Path("UserId") String USERID, @Body PaymentBody body);


    //getClientHistory
    @GET("api/getclienthistory/{ClientId}")
    Call<JsonElement> getClientHistory(@Path("ClientId") String CLIENTID);

    @GET("uploads/documents/{upload_file_name}")
    Call<ResponseBody> getFileResponse(@Path(value = "upload_file_name", encoded = true) String uploadFileName);

    /**
     * Page is a boxed Integer; null makes Retrofit throw before sending.
     */
    @PUT("api/expected_closure_list/{CompanyId}/{Page}")
    Call<ExpectedClosureListResp> getExpectedClosureList(@Path("CompanyId") String COMPANYID, @Path("Page") Integer PAGE, @Body ExpectedClosureListBody body);

    /**
     * The server answer is kept as a raw JsonElement.
     */
    @PUT("api/common_error_log")
    Call<JsonElement> logError(@Body LogErrorBody body);

    /**
     * fromDate is text and percent-encoded into one segment.
     */
    @GET("api/view_common_error_log/{fromDate}")
    Call<JsonElement> getErrorLog(@Path("fromDate") String FROMDATE);

    /**
     * Same PUT route as getToDoDynamicFields, also without a body, decoded into CompanyFieldsResp.
     */
    @PUT("api/getCompanyDynamicFields/{CompanyId}")
    Call<List<CompanyFieldsResp>> getCompanyFields(@Path("CompanyId") String COMPANYID);

    /**
     * PUT with no body, so an empty body is sent; getVisitUserList uses the same URL with another
     * model.
     */
    @PUT("api/getOrdersearchDropdowns/{CompanyId}")
    Call<OrderAdvancedSearch> getOrderSearch(@Path("CompanyId") String COMPANYID);


    /**
     * UserId, Date and CompanyId fill the path in that order.
     */
    @GET("api/addToTravelExpense/{UserId}/{Date}/{CompanyId}")
    Call<AddToTravelExpenseResp> getAddToTravelExpense(@Path("UserId") String USERID, @Path("Date") String Date, @Path("CompanyId") String CompanyId);

    /**
     * The body comes first in the signature; Retrofit matches by annotation, not by position.
     */
    @PUT("api/AddTravelExpense/{CompanyId}/{CreatedUserId}")
    Call<AddNewTravelExpenseResp> getSaveNewDailyExpense(@Body AddNewTravelExpensePojo addNewTravelExpensePojo, @Path("CompanyId") String CompanyId, @Path("CreatedUserId") String CreatedUserId);

    /**
     * Same URL as getMobileUploadMethod, but with a list of UploadArrayPojo and a Base64UploadResp
     * answer.
     */
    @PUT("api/base64uploading_common_for_mob/{CompanyId}/{UserId}")
    Call<Base64UploadResp> getBase64Upload(@Body List<UploadArrayPojo> base64UploadPojo, @Path("CompanyId") String CompanyId, @Path("UserId") String UserId);

    /**
     * Four path values follow the company id in the order ExpenseMasterId, TravelDate,
     * ModifiedUserId, while the body carries the rest.
     */
    @PUT("api/GetTravelExpenseByid/{CompanyId}/{ExpenseMasterId}/{TravelDate}/{ModifiedUserId}")
    Call<GetSavedTravelDataResp> getSavedTravelData(@Body GetSavedTravelDatePojo getSavedTravelDatePojo, @Path("CompanyId") String companyId, @Path("ExpenseMasterId") String masterId, @Path("TravelDate") String date, @Path("ModifiedUserId") String userId);

    /**
     * Sends a list body but decodes the answer into a single ExpensePojo.
     */
    @PUT("api/Newdailyexpense/{MasterId}")
    Call<ExpensePojo> saveNewDailyExpense(@Path("MasterId") String MASTERID, @Body List<ExpensePojo> expensePojo);

    /**
     * Expense list for one order enquiry on one date.
     */
    @GET("api/getExpenseListByOrder/{orderEnqId}/{date}")
    Call<List<OrderExpenseResp>> getExpenseList(@Path("orderEnqId") String ORDERID, @Path("date") String DATE);

    /**
     * Takes no parameters; the expense types are not scoped by company.
     */
    @GET("api/getExpenseTypes")
    Call<List<ExpenseTypeResp>> getExpenseTypeList();

    /**
     * Order enquiry id in the path, expense details in the body.
     */
    @PUT("api/InsertExpenseDetails/{orderEnqId}")
    Call<InsertExpenseResp> saveOrderExpense(@Path("orderEnqId") String ORDERENQID, @Body InsertExpenseBody insertExpenseBody);


    // productRoot

    @PUT("api/ProductRoot/2")
    Call<StockList> getStockList(@Body StockBody body);

    /**
     * The segments fill in the order UserId, CId, Year, Type; the answer is a list of TargetResp.
     */
    @GET("api/Get_Target/{UserId}/{CId}/{Year}/{Type}")
    Call<List<TargetResp>> getTargetList(@Path("UserId") String USERID, @Path("CId") String CID, @Path("Year") String YEAR, @Path("Type") String TYPE);


}
