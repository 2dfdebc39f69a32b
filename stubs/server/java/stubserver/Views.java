/*
 * Stand-in server (stubs/server): builds the reply shapes of the app's backend from stored
 * records. Each key list below is the field list of the app model named beside it. Not part of
 * the app.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;
import java.util.function.UnaryOperator;

/** Turns stored rows into the app's model shapes (field names exactly as the models spell them). */
final class Views {

    private Views() {
    }

    /** Common.Model.LoginResponse: boolean fields that are permission flags, in model order. */
    static final String[] LOGIN_FLAGS = {
            "view_report", "stock_status", "products", "vw_enquiry", "new_enquiry", "edit_enquiry",
            "call_track", "notification_status", "gps_track", "add_client", "edit_client", "sub_todo",
            "target_module_status", "view_user_manag_status", "vw_client", "vw_service", "vw_order",
            "new_order", "edit_order", "CHECKIN_OUT", "LEAVE_APPROVE", "CLIENT_ROUTE",
            "MND_CHECKIN_SCREEN", "APP_UPDATE", "ROLE_ITEM_CAT", "ERROR_LOG", "vw_service_spare",
            "DAILY_REPORT_CHECKOUT_LOC", "WHAT_TODO", "DOCUMENTS", "EXPENSE_MODULE",
            "TODO_TYPE_GENERAL", "TODO_TYPE_TARGET", "SALES_DASH", "CLIENT_DASH", "CHECK_METER_READ",
            "METER_READ_MANDT", "CLIENT_MULT_LOC_ADD", "SELFIE_ATTENDANCE", "DLY_ATVY_RPT", "USR_PERF",
            "EXP_CLOSURE", "CLIENT_CODE", "VOX_CALL", "VISIT_PLAN"};

    /** Common.Model.LoginResponse: String fields taken from the company row. */
    private static final String[] LOGIN_COMPANY_TEXT = {
            "app_number", "currency_id", "currency_shortform", "currency_symbol", "financial_month_id",
            "company_full_name", "business_nature_id", "settings_pricing_types_id", "b2bb2c", "status_cmp",
            "todo_app_version_playstore", "todo_app_version_drive", "lite_app_version_drive",
            "GEN_QUOT_description"};

    /** Common.Model.LoginResponse: String fields taken from the user row. */
    private static final String[] LOGIN_USER_TEXT = {
            "user_code", "dprt_id", "first_name", "full_name", "role", "region_id", "branch_id",
            "default_region_id", "text_box_1", "text_box_2", "user_logo", "logo_uuid", "user_dd_1",
            "user_dd_2", "email", "otp_status", "contact", "enable_mail_report"};

    /** Common.Model.SuperUserListResp; Notification.bean.NotificationBroadcastAssignedUser has the same fields. */
    static final String[] SUPER_USER_LIST = {
            "user_id", "full_name", "contact", "designation", "email", "enable_mail_report", "branch_id",
            "default_region_id", "region_id", "reporting", "role", "password", "web_fcm_time",
            "mobile_fcm_time", "web_fcm_token", "mobile_fcm_token", "company_id", "status_id",
            "created_user_id", "last_updated_user_id", "created_date", "last_updated_date", "user_code",
            "text_box_2", "text_box_1", "user_logo", "user_dd_1", "user_dd_2", "otp", "otp_status",
            "otp_updated_date"};

    /** Common.Model.UserListResp. */
    static final String[] USER_LIST = {
            "user_id", "user_logo", "branch_id", "full_name", "user_code", "password", "email", "contact",
            "designation", "region_id", "reporting", "role", "enable_mail_report", "user_dd_1", "user_dd_2",
            "text_box_1", "text_box_2", "otp_status", "logo_uuid", "designation_name", "role_name",
            "reporting_user_name", "branch_name", "region_name"};

    /** Common.Model.ToDoListResp.CList (isChecked is the app's own). */
    static final String[] TODO_ROW = {
            "todo_master_id", "created_date", "mode_name", "assigned_user_id", "status_name", "cre_full_name",
            "priority_name", "updated_date", "status_id", "title", "comments", "todo_mode_id",
            "created_user_id", "prority_id", "todo_type_id", "client_name", "updated_user_id", "company_id",
            "client_id", "client_location", "todo_datetime", "full_name", "type_name", "todo_status_id"};

    /** Visit.Model.VisitPlanSaveEditedDataPojo (the reply of TodoUpdate). */
    static final String[] TODO_SAVED = {
            "todo_master_id", "assigned_user_id", "company_id", "title", "prority_id", "todo_status_id",
            "todo_type_id", "todo_mode_id", "client_id", "client_name", "client_location", "todo_datetime",
            "todo_text_box_1", "todo_text_box_2", "todo_text_box_3", "todo_dd_1", "todo_dd_2", "todo_dd_3",
            "created_user_id", "created_date", "updated_user_id", "updated_date", "comments", "branch_id",
            "region_id", "branch_name", "region_name", "full_name", "cre_full_name", "mode_name",
            "priority_name", "status_name", "type_name", "target", "target_achieved", "td1_name", "td2_name",
            "td3_name"};

    /** Visit.Model.VisitClientListFetchedResp. */
    static final String[] VISIT_ROW = {
            "assigned_user_id", "company_id", "title", "prority_id", "todo_status_id", "todo_type_id",
            "todo_mode_id", "client_id", "client_name", "client_location", "todo_master_id", "todo_datetime"};

    /** OrderEnquiry.EnquiryListResp.Datum. */
    static final String[] ENQUIRY_ROW = {
            "enquiry_id", "created_date", "client_id", "branch_id", "currency_id", "currency_symbol",
            "currency_shortform", "enquiry_status_id", "enquiry_status_name", "follow_up_date", "priority_id",
            "drop_down_1", "drop_down_2", "comments", "created_user_id", "last_updated_date",
            "last_updated_user_id", "status_id", "company_id", "Unopened_enquiry", "client_name",
            "client_location", "client_mobile_number", "client_email", "comment_name", "source_id",
            "source_name", "expected_closure", "assigned_user_id", "expected_closure_left",
            "last_updated_date_left", "follow_up_date_left", "region_id", "region_name", "in_quot_count",
            "enquiry_status_master_id", "comment_types_id", "full_name", "budget_id", "budget_value",
            "updated_user", "aging_date_left", "substatus", "innvoice_id", "substatus_name", "sale_date",
            "branch_name", "sale_date_left", "total", "total_tax", "discount", "grand_total", "total_products",
            "total_sale_value", "total_enq", "returned", "balance", "advance", "discount_percentage", "roundof",
            "text_box_1", "text_box_2", "text_box_3", "text_box_4", "drop_down_3", "drop_down_4",
            "DiscountType", "tag_users_json", "whatsapp_linked"};

    /** OrderEnquiry.Services.bean.ServiceListResp.data. */
    static final String[] SERVICE_ROW = {
            "branch_name", "comment_types_id", "follow_up_date", "pms_edit_flag", "aging_date_left",
            "branch_id", "priority_id", "full_name", "substatus", "text_box_2", "text_box_3", "source_id",
            "service_no_pms", "drop_down_3", "in_quot_count", "innvoice_id", "roundof", "last_updated_date",
            "budget_id", "budget_value", "total", "assigned_user_id", "Unopened_enquiry", "comment_name",
            "comments", "balance", "drop_down_1", "updated_user", "created_user_id", "drop_down_4",
            "enquiry_id", "source_name", "enq_type_id", "enquiry_status_id", "substatus_name",
            "tag_users_json", "follow_up_date_left", "enquiry_status_master_id", "service_end_date",
            "last_updated_user_id", "service_start_date", "enquiry_status_name", "sale_date", "text_box_4",
            "client_id", "client_mobile_number", "client_name", "region_id", "client_email", "created_date",
            "advance", "total_products", "text_box_1", "status_id", "currency_id", "total_enq",
            "service_type_id", "company_id", "total_sale_value", "whatsapp_linked", "returned",
            "region_name", "drop_down_2", "total_tax", "grand_total", "client_location",
            "expected_closure_left", "currency_shortform", "currency_symbol", "last_updated_date_left",
            "expected_closure", "sale_date_left", "DiscountType", "discount", "discount_percentage"};

    /**
     * History.Model.ClientDataResp.Clients; also the shape served for the missing
     * Common.Model.ClientListResp.Datum, whose six read fields it holds.
     */
    static final String[] CLIENT_ROW = {
            "client_id", "company_id", "client_type_id", "type_name", "status_id", "client_code",
            "client_name", "user_logo", "full_name", "opening_balance", "advance", "balance",
            "client_region_id", "client_location", "client_route", "location_lat", "location_lng",
            "client_email", "client_mobile_number", "client_branch", "last_updated_date_left",
            "assigned_user_id", "assigned_user_name", "region_name", "route_name", "branch_name", "total_enq",
            "closed_enq", "lastupdate_date", "lastfollow_up_date", "comments", "drop_down_1", "drop_down_2",
            "drop_down_3", "drop_down_4", "text_box_1", "text_box_2", "text_box_3", "text_box_4",
            "whatsapp_linked", "gst_number", "created_date", "created_user_id", "lastfollow_up_date_left",
            "addContact", "grand_total"};

    /** TravelLog.TravelLogResp.TravelData. */
    static final String[] TRAVEL_ROW = {
            "check_type_id", "linked_with_id", "travelmode_type", "user_id", "lat", "check_name", "comments",
            "client_name", "system_date_time", "extra_expense", "edit_status", "actual_distance",
            "travel_mode", "client_id", "visit_mode_id", "company_id", "actual_date_time", "visit_type_id",
            "lng", "fare_per_km", "checkinout_uid", "edited_distance", "full_name", "check_in_out_id",
            "status_id", "distance", "live_track_dist", "time_diff", "location"};

    /** Keys that are money or counts: served as "0" rather than "" when unknown. */
    private static final String[] ZERO_DEFAULTS = {
            "total", "total_tax", "discount", "grand_total", "total_products", "total_sale_value", "returned",
            "balance", "advance", "discount_percentage", "roundof", "in_quot_count", "opening_balance",
            "actual_distance", "edited_distance", "extra_expense", "distance", "fare_per_km", "live_track_dist"};

    /** A new object holding exactly the keys, as text, taken from full ("" or "0" when missing). */
    static JsonObject project(JsonObject full, String[] keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            String v = Util.sOrNull(full, k);
            if (v == null) {
                v = isZeroDefault(k) ? "0" : "";
            }
            o.addProperty(k, v);
        }
        return o;
    }

    /** project(row, keys) for each row of a list. */
    static JsonArray projectAll(JsonArray rows, String[] keys) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            out.add(project(e.getAsJsonObject(), keys));
        }
        return out;
    }

    /** The company's rows of a lookup whose status_id is "1" (all companies' when companyId is blank), in the model's shape. */
    static JsonArray activeLookup(Store st, String name, String companyId, String[] shape) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.lookup(name, companyId)) {
            if (Util.s(e.getAsJsonObject(), "status_id").equals("1")) {
                out.add(project(e.getAsJsonObject(), shape));
            }
        }
        return out;
    }

    /** Each stored row turned into its reply shape. */
    static JsonArray rows(List<JsonObject> list, UnaryOperator<JsonObject> shape) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            out.add(shape.apply(o));
        }
        return out;
    }

    private static boolean isZeroDefault(String k) {
        for (String z : ZERO_DEFAULTS) {
            if (z.equals(k)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- users

    /** True when the user is on duty: their latest duty record is a start (check type 1). */
    static boolean onDuty(Store st, String userId) {
        JsonObject last = lastOfTypes(st, userId, "1", "2");
        return last != null && Util.s(last, "check_type_id").equals("1");
    }

    /** The latest of the user's check records whose type is one of types, or null. */
    static JsonObject lastOfTypes(Store st, String userId, String... types) {
        JsonObject last = null;
        for (JsonObject c : st.table("checkins")) {
            if (!Util.s(c, "user_id").equals(userId)) {
                continue;
            }
            for (String t : types) {
                if (Util.s(c, "check_type_id").equals(t)) {
                    last = c; // rows are kept in the order they were made
                }
            }
        }
        return last;
    }

    /** The user's permission flag (users[].flags); false when it or the flags are missing. */
    static boolean flag(JsonObject user, String name) {
        JsonElement flags = user == null ? null : user.get("flags");
        return flags != null && flags.isJsonObject() && Util.bool(flags.getAsJsonObject(), name);
    }

    /** Common.Model.LoginResponse for a stored user. */
    static JsonObject loginResponse(Store st, JsonObject user) {
        String userId = Util.s(user, "user_id");
        JsonObject company = st.company(Util.s(user, "company_id"));
        JsonObject branch = st.find("branches", Util.s(user, "branch_id"));
        JsonObject names = userFull(st, user);
        boolean duty = onDuty(st, userId);

        JsonObject o = new JsonObject();
        for (String k : LOGIN_COMPANY_TEXT) {
            o.addProperty(k, Util.s(company, k));
        }
        for (String k : LOGIN_USER_TEXT) {
            o.addProperty(k, Util.s(user, k));
        }
        o.addProperty("user_id", Util.intOf(userId, 0));
        o.addProperty("company_id", Util.intOf(Util.s(user, "company_id"), 0));
        o.addProperty("status_id", Util.intOf(Util.s(user, "status_id"), 1));
        o.addProperty("reporting", Util.intOf(Util.s(user, "reporting"), 0));
        o.addProperty("designation", Util.intOf(Util.s(user, "designation"), 0));
        o.addProperty("GEN_QUOT_status", Util.intOf(Util.s(company, "GEN_QUOT_status"), 0));
        o.addProperty("on_duty_code", duty ? 1 : 0);
        o.addProperty("on_off_duty", duty);
        o.addProperty("password", Util.s(user, "password"));
        o.addProperty("firebase_key", Util.s(user, "mobile_fcm_token"));
        o.addProperty("br_currency_id", Util.blank(Util.s(branch, "currency_id")) ? Util.s(company, "currency_id") : Util.s(branch, "currency_id"));
        o.addProperty("br_currency_symbol", Util.s(company, "currency_symbol"));
        for (String k : new String[]{"designation_name", "role_name", "reporting_user_name", "region_name", "branch_name"}) {
            o.addProperty(k, Util.s(names, k));
        }
        o.addProperty("no_users", String.valueOf(st.companyUsers(Util.s(user, "company_id")).size()));
        for (String f : LOGIN_FLAGS) {
            o.addProperty(f, flag(user, f));
        }
        return o;
    }

    /** A user row with the names of its designation, role, boss, branch and region filled in. */
    static JsonObject userFull(Store st, JsonObject user) {
        JsonObject o = user.deepCopy();
        o.remove("flags");
        o.remove("password"); // the stand-in never hands out stored passwords in lists
        o.addProperty("designation_name", st.lookupText("designations", "designation_id", Util.s(user, "designation"), "designation_name"));
        o.addProperty("role_name", st.lookupText("roles", "role_id", Util.s(user, "role"), "role_name"));
        o.addProperty("reporting_user_name", st.userFullName(Util.s(user, "reporting")));
        o.addProperty("branch_name", Util.s(st.find("branches", Util.s(user, "branch_id")), "branch_name"));
        o.addProperty("region_name", Util.s(st.find("regions", Util.s(user, "region_id")), "region_name"));
        return o;
    }

    // ---------------------------------------------------------------- to-dos

    /** A to-do with the names of its type, status, mode, priority, users and client filled in. */
    static JsonObject todoFull(Store st, JsonObject t) {
        JsonObject o = t.deepCopy();
        o.addProperty("type_name", st.lookupText("todo_types", "todo_type_id", Util.s(t, "todo_type_id"), "type_name"));
        o.addProperty("status_name", st.lookupText("todo_statuses", "todo_status_id", Util.s(t, "todo_status_id"), "status_name"));
        o.addProperty("mode_name", st.lookupText("todo_modes", "mode_id", Util.s(t, "todo_mode_id"), "mode_name"));
        o.addProperty("priority_name", st.lookupText("priorities", "priority_id", Util.s(t, "prority_id"), "priority_name"));
        o.addProperty("full_name", st.userFullName(Util.s(t, "assigned_user_id")));
        o.addProperty("cre_full_name", st.userFullName(Util.s(t, "created_user_id")));
        JsonObject client = st.find("clients", Util.s(t, "client_id"));
        if (client != null) {
            o.addProperty("client_name", Util.s(client, "client_name"));
            o.addProperty("client_location", Util.s(client, "client_location"));
        }
        JsonObject assignee = st.user(Util.s(t, "assigned_user_id"));
        if (assignee != null) {
            o.addProperty("branch_id", Util.s(assignee, "branch_id"));
            o.addProperty("region_id", Util.s(assignee, "region_id"));
            o.addProperty("branch_name", Util.s(st.find("branches", Util.s(assignee, "branch_id")), "branch_name"));
            o.addProperty("region_name", Util.s(st.find("regions", Util.s(assignee, "region_id")), "region_name"));
        }
        if (Util.blank(Util.s(o, "status_id"))) {
            o.addProperty("status_id", "1");
        }
        return o;
    }

    static boolean todoOpen(JsonObject t) {
        return !Util.s(t, "todo_status_id").equals(TODO_CLOSED) && !Util.s(t, "status_id").equals("0");
    }

    /** Seeded to-do status "Close"; the app itself sends "3" when it closes a to-do. */
    static final String TODO_CLOSED = "3";
    /** Seeded to-do type "Visit"; VisitActivity saves its visits with this type. */
    static final String TODO_TYPE_VISIT = "4";

    // ---------------------------------------------------------------- enquiries, orders, services

    /** Kinds of the "enquiries" table (its enq_type_id). */
    static final String KIND_ENQUIRY = "1";
    static final String KIND_ORDER = "2";
    static final String KIND_SERVICE = "3";

    /** Status groups of enquiry statuses (their enquiry_master_id). */
    static final String GROUP_OPEN = "1";
    static final String GROUP_LOST = "2";

    /** An enquiry/order/service with status, source, budget, region, branch, users and client filled in. */
    static JsonObject enquiryFull(Store st, JsonObject e, LocalDate today) {
        JsonObject o = e.deepCopy();
        JsonObject company = st.company(Util.s(e, "company_id"));
        JsonObject status = st.lookupRow("enquiry_statuses", "enquiry_status_id", Util.s(e, "enquiry_status_id"));
        o.addProperty("enquiry_status_name", Util.s(status, "enquiry_status_name"));
        o.addProperty("enquiry_status_master_id", Util.s(status, "enquiry_master_id"));
        o.addProperty("source_name", st.lookupText("sources", "source_id", Util.s(e, "source_id"), "source_name"));
        o.addProperty("budget_value", st.lookupText("budgets", "budget_id", Util.s(e, "budget_id"), "budget_value"));
        o.addProperty("region_name", Util.s(st.find("regions", Util.s(e, "region_id")), "region_name"));
        o.addProperty("branch_name", Util.s(st.find("branches", Util.s(e, "branch_id")), "branch_name"));
        o.addProperty("full_name", st.userFullName(Util.s(e, "assigned_user_id")));
        o.addProperty("updated_user", st.userFullName(Util.s(e, "last_updated_user_id")));
        o.addProperty("currency_id", Util.s(company, "currency_id"));
        o.addProperty("currency_symbol", Util.s(company, "currency_symbol"));
        o.addProperty("currency_shortform", Util.s(company, "currency_shortform"));
        JsonObject client = st.find("clients", Util.s(e, "client_id"));
        o.addProperty("client_name", Util.s(client, "client_name"));
        o.addProperty("client_location", Util.s(client, "client_location"));
        o.addProperty("client_mobile_number", Util.s(client, "client_mobile_number"));
        o.addProperty("client_email", Util.s(client, "client_email"));
        String clientId = Util.s(e, "client_id");
        o.addProperty("total_enq", String.valueOf(st.count("enquiries", x -> Util.s(x, "client_id").equals(clientId))));
        o.addProperty("follow_up_date_left", Util.daysLeft(Util.s(e, "follow_up_date"), today));
        o.addProperty("expected_closure_left", Util.daysLeft(Util.s(e, "expected_closure"), today));
        o.addProperty("sale_date_left", Util.daysLeft(Util.s(e, "sale_date"), today));
        o.addProperty("last_updated_date_left", negate(Util.daysLeft(Util.s(e, "last_updated_date"), today)));
        o.addProperty("aging_date_left", negate(Util.daysLeft(Util.s(e, "created_date"), today)));
        o.addProperty("in_quot_count", String.valueOf(EnquiryHandlers.quoteCount(st, e)));
        if (Util.blank(Util.s(o, "status_id"))) {
            o.addProperty("status_id", "1");
        }
        if (Util.blank(Util.s(o, "Unopened_enquiry"))) {
            o.addProperty("Unopened_enquiry", "0");
        }
        return o;
    }

    private static String negate(String days) {
        return days.isEmpty() ? "" : String.valueOf(-Long.parseLong(days));
    }

    /** The status group (enquiry_master_id) of the enquiry's status; "" when the status is unknown. */
    static String statusGroup(Store st, JsonObject e) {
        return st.lookupText("enquiry_statuses", "enquiry_status_id", Util.s(e, "enquiry_status_id"), "enquiry_master_id");
    }

    /** Open = its status belongs to the "open" group and it is not deleted. */
    static boolean enquiryOpen(Store st, JsonObject e) {
        return statusGroup(st, e).equals(GROUP_OPEN) && !Util.s(e, "status_id").equals("0");
    }

    static String kind(JsonObject e) {
        String k = Util.s(e, "enq_type_id");
        return k.isEmpty() ? KIND_ENQUIRY : k;
    }

    // ---------------------------------------------------------------- clients

    /** A client with type, region, branch, route, assigned user and enquiry totals (all, closed, lost) filled in. */
    static JsonObject clientFull(Store st, JsonObject c, LocalDate today) {
        JsonObject o = c.deepCopy();
        String clientId = Util.s(c, "client_id");
        o.addProperty("type_name", st.lookupText("client_types", "type_id", Util.s(c, "client_type_id"), "type_name"));
        o.addProperty("region_name", Util.s(st.find("regions", Util.s(c, "client_region_id")), "region_name"));
        o.addProperty("branch_name", Util.s(st.find("branches", Util.s(c, "client_branch")), "branch_name"));
        o.addProperty("route_name", st.lookupText("client_routes", "route_id", Util.s(c, "client_route"), "route_name"));
        String assigned = st.userFullName(Util.s(c, "assigned_user_id"));
        o.addProperty("full_name", assigned);
        o.addProperty("assigned_user_name", assigned);
        List<JsonObject> enqs = st.where("enquiries", x -> Util.s(x, "client_id").equals(clientId));
        int closed = 0, lost = 0;
        double grand = 0;
        for (JsonObject x : enqs) {
            if (!enquiryOpen(st, x)) {
                closed++;
            }
            if (statusGroup(st, x).equals(GROUP_LOST)) {
                lost++;
            }
            grand += Util.dbl(Util.s(x, "grand_total"), 0);
        }
        o.addProperty("total_enq", String.valueOf(enqs.size()));
        o.addProperty("closed_enq", String.valueOf(closed));
        o.addProperty("lost_enq", String.valueOf(lost));
        if (Util.blank(Util.s(c, "grand_total"))) {
            o.addProperty("grand_total", Util.num(grand));
        }
        o.addProperty("lastfollow_up_date_left", Util.daysLeft(Util.s(c, "lastfollow_up_date"), today));
        o.addProperty("last_updated_date_left", negate(Util.daysLeft(Util.s(c, "lastupdate_date"), today)));
        if (Util.blank(Util.s(o, "status_id"))) {
            o.addProperty("status_id", "1");
        }
        return o;
    }

    // ---------------------------------------------------------------- check records

    /** The check record with names (check type, travel mode/type, user, client) and distance filled in. */
    static JsonObject travelFull(Store st, JsonObject c) {
        JsonObject o = c.deepCopy();
        o.addProperty("check_name", st.lookupText("check_types", "check_type_id", Util.s(c, "check_type_id"), "check_name"));
        JsonObject mode = st.lookupRow("travel_modes", "mode_id", Util.s(c, "visit_mode_id"));
        o.addProperty("travel_mode", Util.s(mode, "travel_mode"));
        o.addProperty("fare_per_km", Util.blank(Util.s(mode, "fare_per_km")) ? "0" : Util.s(mode, "fare_per_km"));
        o.addProperty("travelmode_type", st.lookupText("travel_mode_types", "travelmode_type_id", Util.s(c, "visit_type_id"), "travelmode_type"));
        o.addProperty("full_name", st.userFullName(Util.s(c, "user_id")));
        o.addProperty("client_name", Util.s(st.find("clients", Util.s(c, "client_id")), "client_name"));
        o.addProperty("distance", Util.num(distanceOf(c)));
        return o;
    }

    /** The distance a record counts for: the edited figure when one was entered, else the measured one. */
    static double distanceOf(JsonObject c) {
        String edited = Util.s(c, "edited_distance");
        if (!Util.blank(edited) && Util.dbl(edited, -1) >= 0) {
            return Util.dbl(edited, 0);
        }
        return Math.max(0, Util.dbl(Util.s(c, "actual_distance"), 0));
    }
}
