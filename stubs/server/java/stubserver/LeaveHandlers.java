/*
 * Stand-in server (stubs/server): stands in for the backend's leave calls (TravelLog/AddleaveActivity:
 * leave requests by status, the leave drop-downs and users, apply, open, update or approve a
 * leave, its attached files). Not part of the app.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/** Leave request endpoints; leaves are kept in the "leaves" table, their files in its AttachDocs. */
final class LeaveHandlers {

    /** Rows per page of api/getLeaveRequestbyId (page 0 is the first). */
    static final int PAGE_SIZE = 20;
    /** leave_request_status_id of an approved leave (the seed's leave_statuses: 1 waiting, 2 approved, 3 rejected). */
    static final String APPROVED = "2";

    /** Common.Model.LeaveByIdResp. */
    static final String[] LEAVE = {
            "leave_request_master_id", "user_id", "leave_request_type_id", "from_date", "to_date",
            "leave_from_date_status_id", "leave_to_date_status_id", "reason", "comment", "status_id", "company_id",
            "Difference_In_Days", "file_count", "leave_request_status_id", "created_user_id", "last_updated_user_id",
            "created_date", "last_updated_date"};
    /** Common.Model.LeaveHistoryResp.Datum (beside the LEAVE fields it shares). */
    static final String[] LEAVE_ROW = {
            "leave_request_master_id", "user_id", "leave_request_type_id", "from_date", "to_date",
            "leave_from_date_status_id", "leave_to_date_status_id", "reason", "comment", "status_id", "company_id",
            "Difference_In_Days", "file_count", "leave_request_status_id", "created_date", "full_name",
            "leave_request_type_name", "leave_request_status_name", "from_date_status_name", "designation_name",
            "to_date_status_name"};
    /** Common.Model.UploadedFilesResp. */
    static final String[] FILE = {
            "client_id", "logged_user_id", "todo_id", "status_id", "type_id", "company_id", "lead_master_id",
            "attach_po_doc_uuid", "attach_po_doc_id", "uploaded_date", "document_size", "orginal_name", "travel_id"};
    /** The fields a leave body may set (InsertLeaveBody, LeaveReqBody). */
    private static final String[] EDITABLE = {
            "user_id", "leave_request_type_id", "from_date", "to_date", "leave_from_date_status_id",
            "leave_to_date_status_id", "reason", "comment", "leave_request_status_id", "Difference_In_Days"};

    private LeaveHandlers() {
    }

    static void register(Router r, Store st) {
        // V GET (AddleaveActivity.loadspinnerdata): the four leave drop-downs of the company.
        r.get("api/GetLeaveDDs/{CompanyId}", req -> {
            String c = req.param("CompanyId");
            return Router.Reply.json(Util.obj(
                    "Leave_request_type", Views.activeLookup(st, "leave_types", c, new String[]{"leave_request_type_id", "leave_request_type_name"}),
                    "from_date_status", Views.activeLookup(st, "leave_from_statuses", c, new String[]{"leave_from_date_status_id", "from_date_status_name"}),
                    "to_date_status", Views.activeLookup(st, "leave_to_statuses", c, new String[]{"leave_to_date_status_id", "to_date_status_name"}),
                    "leave_request_status", Views.activeLookup(st, "leave_statuses", c, new String[]{"leave_request_status_id", "leave_request_status_name"})));
        });

        // V GET (AddleaveActivity.userlistdata, the standard app only): the company's users.
        r.get("api/getusersList/{CompanyId}", req -> Router.Reply.json(Views.rows(st.companyUsers(req.param("CompanyId")),
                u -> Util.obj("user_id", Util.s(u, "user_id"), "full_name", Util.s(u, "full_name")))));

        // R:getLeaveHistory (LeaveHistoryBody) -> LeaveHistoryResp: the leaves of body.user_id ("0":
        // every user the path user may see), of one status tab (search_grid 1 waiting, 2 approved,
        // 3 rejected, 0 all), optionally of a type, status or date range, newest first, paged; the
        // summary counts the same leaves over every status.
        r.put("api/getLeaveRequestbyId/{CompanyId}/{UserId}/{offset}", req -> {
            JsonObject b = req.jsonObject();
            JsonObject viewer = st.requireCompanyUser(req.param("UserId"), req.param("CompanyId"));
            Set<String> users = st.visibleUserIds(viewer);
            String user = Util.s(b, "user_id"), type = Util.s(b, "leave_request_type_id");
            LocalDate from = Util.date(Util.s(b, "from_date")), to = Util.date(Util.s(b, "to_date"));
            List<JsonObject> mine = st.where("leaves", l -> users.contains(Util.s(l, "user_id"))
                    && (Util.noId(user) || Util.s(l, "user_id").equals(user))
                    && (Util.noId(type) || Util.s(l, "leave_request_type_id").equals(type))
                    && (from == null || !Util.date(Util.s(l, "to_date")).isBefore(from))
                    && (to == null || !Util.date(Util.s(l, "from_date")).isAfter(to)));
            String grid = Util.s(b, "search_grid"), status = Util.s(b, "leave_request_status_id");
            String shown = Util.noId(grid) ? status : grid;
            List<JsonObject> rows = new ArrayList<>(mine);
            rows.removeIf(l -> !Util.noId(shown) && !Util.s(l, "leave_request_status_id").equals(shown));
            rows.sort(Comparator.comparing((JsonObject l) -> Util.s(l, "created_date")).reversed());
            JsonObject summary = Util.obj(
                    "All_count", count(mine, "leave_request_status_id", null),
                    "Waitlist", count(mine, "leave_request_status_id", "1"),
                    "Approved", count(mine, "leave_request_status_id", APPROVED),
                    "Rejected", count(mine, "leave_request_status_id", "3"));
            for (JsonElement t : st.lookup("leave_types", req.param("CompanyId"))) {
                summary.addProperty(Util.s(t.getAsJsonObject(), "summary_key"),
                        count(mine, "leave_request_type_id", Util.s(t.getAsJsonObject(), "leave_request_type_id")));
            }
            JsonArray grid_summery = new JsonArray();
            grid_summery.add(summary);
            return Router.Reply.json(Util.obj(
                    "data", Views.rows(Util.page(rows, req.param("offset"), PAGE_SIZE), l -> Views.project(full(st, l), LEAVE_ROW)),
                    "grid_summery", grid_summery));
        });

        // R:getLeaveDetailsByLeaveId -> List<LeaveByIdResp>: the one leave.
        r.get("api/GetLeavesByID/{companyId}/{leaveRequestMasterId}", req -> {
            JsonArray out = new JsonArray();
            out.add(Views.project(full(st, leave(st, req.param("companyId"), req.param("leaveRequestMasterId"))), LEAVE));
            return Router.Reply.json(out);
        });

        // R:getAttachedFiles -> List<UploadedFilesResp>: the files attached to a leave.
        r.get("api/getAttachPOHash/{leaveRequestMasterId}", req -> {
            JsonObject l = st.find("leaves", req.param("leaveRequestMasterId"));
            JsonArray docs = l == null || !l.has("AttachDocs") ? new JsonArray() : l.getAsJsonArray("AttachDocs");
            return Router.Reply.json(Views.projectAll(docs, FILE));
        });

        // R:addLeaveRequest (InsertLeaveBody, dates dd-MM-yyyy) -> InsertLeaveResp: stores a new leave.
        r.put("api/insertLeaveRequest", req -> {
            JsonObject b = req.jsonObject();
            st.requireCompanyUser(Util.s(b, "user_id"), Util.s(b, "company_id"));
            JsonObject l = Util.obj("company_id", Util.s(b, "company_id"), "status_id", "1",
                    "created_user_id", Util.s(b, "created_user_id"), "created_date", Util.now(), "AttachDocs", new JsonArray());
            st.insert("leaves", save(l, b));
            return Router.Reply.json(Views.project(l, LEAVE));
        });

        // R:updateLeaveRequest (LeaveReqBody) -> LeaveReqBody: changes a leave, its status (approve,
        // reject) included; created_user_id carries who sends it.
        r.put("api/UpdateLeaveRequest", req -> {
            JsonObject b = req.jsonObject();
            JsonObject l = leave(st, Util.s(b, "company_id"), Util.s(b, "leave_request_master_id"));
            save(l, b).addProperty("last_updated_user_id", Util.s(b, "created_user_id"));
            return Router.Reply.json(Views.project(l, LEAVE));
        });
    }

    /** The user's approved leave that covers the day, or null. */
    static JsonObject approvedLeaveOn(Store st, String userId, LocalDate day) {
        List<JsonObject> on = st.where("leaves", l -> Util.s(l, "user_id").equals(userId)
                && Util.s(l, "leave_request_status_id").equals(APPROVED) && Util.s(l, "status_id").equals("1")
                && Util.inRange(day.format(Util.DATE), Util.date(Util.s(l, "from_date")), Util.date(Util.s(l, "to_date"))));
        return on.isEmpty() ? null : on.get(0);
    }

    private static JsonObject leave(Store st, String companyId, String id) {
        JsonObject l = st.find("leaves", id);
        if (l == null || !Util.s(l, "company_id").equals(companyId)) {
            throw new Router.BadRequest("no leave " + id + " in company " + companyId);
        }
        return l;
    }

    /** Copies the body's fields onto the leave (dates as yyyy-MM-dd) and adds its attached files. */
    private static JsonObject save(JsonObject l, JsonObject b) {
        for (String k : EDITABLE) {
            l.addProperty(k, Util.s(b, k));
        }
        for (String k : new String[]{"from_date", "to_date"}) {
            LocalDate d = Util.date(Util.s(b, k));
            if (d == null) {
                throw new Router.BadRequest("unreadable " + k + " " + Util.s(b, k));
            }
            l.addProperty(k, d.format(Util.DATE));
        }
        JsonElement docs = b.get("AttachDocs");
        if (docs != null && docs.isJsonArray()) {
            for (JsonElement d : docs.getAsJsonArray()) {
                JsonObject f = d.getAsJsonObject().deepCopy();
                f.addProperty("attach_po_doc_id", String.valueOf(l.getAsJsonArray("AttachDocs").size() + 1));
                f.addProperty("uploaded_date", Util.now());
                l.getAsJsonArray("AttachDocs").add(f);
            }
        }
        l.addProperty("file_count", String.valueOf(l.getAsJsonArray("AttachDocs").size()));
        l.addProperty("last_updated_date", Util.now());
        return l;
    }

    /** The leave with its user's, type's and statuses' names. */
    private static JsonObject full(Store st, JsonObject l) {
        JsonObject o = l.deepCopy();
        JsonObject u = st.user(Util.s(l, "user_id"));
        o.addProperty("full_name", Util.s(u, "full_name"));
        o.addProperty("designation_name", st.lookupText("designations", "designation_id", Util.s(u, "designation"), "designation_name"));
        o.addProperty("leave_request_type_name", st.lookupText("leave_types", "leave_request_type_id", Util.s(l, "leave_request_type_id"), "leave_request_type_name"));
        o.addProperty("leave_request_status_name", st.lookupText("leave_statuses", "leave_request_status_id", Util.s(l, "leave_request_status_id"), "leave_request_status_name"));
        o.addProperty("from_date_status_name", st.lookupText("leave_from_statuses", "leave_from_date_status_id", Util.s(l, "leave_from_date_status_id"), "from_date_status_name"));
        o.addProperty("to_date_status_name", st.lookupText("leave_to_statuses", "leave_to_date_status_id", Util.s(l, "leave_to_date_status_id"), "to_date_status_name"));
        return o;
    }

    private static String count(List<JsonObject> leaves, String key, String value) {
        return String.valueOf(leaves.stream().filter(l -> value == null || Util.s(l, key).equals(value)).count());
    }
}
