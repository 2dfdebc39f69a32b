/*
 * Stand-in server (stubs/server): stands in for the backend calls of the check-out screen
 * (Client/Activity/Checkout_summary_Activity: allowance, travel mode and type lists, daily
 * expenses, to-do update), the uploaded files under uploads/ (kept by the upload call in
 * SharedHandlers through saveUploads), and the app's error log
 * (BaseActivity/HomeActivity errorLog). Not part of the app.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Locale;

/** Check-out look-ups, expenses, to-do update, uploads and error log endpoints. */
final class CheckoutHandlers {

    /** OrderEnquiry.TravelExpenses.Models.TravelAllowancelistResp (missing model; fields read by Checkout_summary_Activity). */
    static final String[] ALLOWANCE = {"allowance_id", "allowance_name", "allowance_amount"};
    /** Common.Model.TravelMode. */
    static final String[] TRAVEL_MODE = {"mode_id", "travel_mode", "fare_per_km", "status_id", "company_id", "image_url"};
    /** Common.Model.TravelType. */
    static final String[] TRAVEL_TYPE = {"travelmode_type_id", "travelmode_type", "status_id", "company_id", "created_date",
            "created_user_id", "last_updated_date", "last_updated_user_id", "count"};

    /** To-do fields a TodoUpdate body may set. */
    private static final String[] TODO_EDITABLE = {
            "title", "prority_id", "todo_status_id", "todo_type_id", "todo_mode_id", "client_id", "client_name",
            "client_location", "todo_datetime", "todo_text_box_1", "todo_text_box_2", "todo_text_box_3", "todo_dd_1",
            "todo_dd_2", "todo_dd_3", "comments", "assigned_user_id", "target", "target_achieved", "status_id"};

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private CheckoutHandlers() {
    }

    static void register(Router r, Store st) {
        // R:getallowancelist -> List<AllowancelistResp>: the company's active allowances.
        r.get("api/getallowanceList/{CompanyId}", req -> Router.Reply.json(Views.activeLookup(st, "allowances", req.param("CompanyId"), ALLOWANCE)));

        // R:getTravelModeList and V GET (Checkout_summary_Activity) -> List<Common.Model.TravelMode>.
        r.get("api/getTravelModeList/{CompanyId}", req -> Router.Reply.json(Views.activeLookup(st, "travel_modes", req.param("CompanyId"), TRAVEL_MODE)));

        // R:getTravelTypeList and V GET -> List<Common.Model.TravelType>; count = check records
        // that used the type.
        r.get("api/GetTravelModeType/{CompanyId}", req -> {
            JsonArray out = Views.activeLookup(st, "travel_mode_types", req.param("CompanyId"), TRAVEL_TYPE);
            for (JsonElement e : out) {
                JsonObject o = e.getAsJsonObject();
                String id = Util.s(o, "travelmode_type_id");
                o.addProperty("count", String.valueOf(st.count("checkins", c -> Util.s(c, "visit_type_id").equals(id))));
            }
            return Router.Reply.json(out);
        });

        // V PUT (Checkout_summary_Activity.saveDailyExpense): a JSON array of expense rows
        // {expense_id "", company_id, user_id, allowance_amount, comments, allowance_id, uploads,
        // created_date, status_id}. Each is stored with a new expense_id; the reply is the stored
        // rows (the app ignores it).
        r.put("api/Newdailyexpense", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : req.jsonList("expenses")) {
                JsonObject x = e.getAsJsonObject().deepCopy();
                st.requireCompanyUser(Util.s(x, "user_id"), Util.s(x, "company_id"));
                x.addProperty("allowance_name", st.lookupText("allowances", "allowance_id", Util.s(x, "allowance_id"), "allowance_name"));
                if (Util.blank(Util.s(x, "created_date"))) {
                    x.addProperty("created_date", Util.now());
                }
                if (Util.blank(Util.s(x, "status_id"))) {
                    x.addProperty("status_id", "1");
                }
                out.add(st.insert("expenses", x).deepCopy());
            }
            return Router.Reply.json(out);
        });

        // V PUT (Checkout_summary_Activity, TodoActivity), V POST (TodoDetActivity) and
        // R:getVisitPlanSaveEditedData: creates (todo_master_id blank or "0") or updates a to-do;
        // replies the stored to-do as Visit.Model.VisitPlanSaveEditedDataPojo (the Volley callers
        // only need a JSON object).
        Router.Handler todoUpdate = req -> Router.Reply.json(saveTodo(st, req.param("CompanyId"), req.param("UserId"), req.jsonObject()));
        r.put("api/TodoUpdate/{CompanyId}/{UserId}", todoUpdate);
        r.post("api/TodoUpdate/{CompanyId}/{UserId}", todoUpdate);

        // Files kept by the upload calls (Config.IMAGE_URL_UPLOADS + name; extra slashes ignored).
        r.get("uploads/{path*}", req -> {
            byte[] data = st.file(req.param("path"));
            if (data == null) {
                return Router.Reply.error(404, "no file uploads/" + req.param("path"));
            }
            return Router.Reply.bytes(contentType(req.param("path")), data);
        });

        // R:logError -> JsonElement: stores Common.Model.LogErrorBody with the time received.
        r.put("api/common_error_log", req -> {
            JsonObject row = req.jsonObject().deepCopy();
            row.addProperty("created_date", Util.now());
            st.insert("error_logs", row);
            System.out.println("stubserver: app error log: " + Util.s(row, "module") + ": " + Util.s(row, "message"));
            return Router.Reply.json(Util.obj("status", "success", "log_id", Util.s(row, "log_id")));
        });
    }

    // ---------------------------------------------------------------- to-dos

    static JsonObject saveTodo(Store st, String companyId, String userId, JsonObject b) {
        st.requireCompanyUser(userId, companyId);
        String now = Util.now();
        JsonObject t = st.find("todos", Util.s(b, "todo_master_id"));
        if (t != null && !Util.s(t, "company_id").equals(companyId)) {
            throw new Router.BadRequest("to-do " + Util.s(b, "todo_master_id") + " is not in company " + companyId);
        }
        boolean created = t == null;
        if (created) {
            t = new JsonObject();
            t.addProperty("company_id", companyId);
            t.addProperty("created_user_id", userId);
            t.addProperty("created_date", now);
            t.addProperty("todo_status_id", "1");
            t.addProperty("status_id", "1");
        }
        for (String k : TODO_EDITABLE) {
            String v = Util.sOrNull(b, k);
            if (v != null) {
                t.addProperty(k, v);
            }
        }
        if (Util.noId(Util.s(t, "assigned_user_id"))) {
            String first = "";
            JsonElement au = b.get("assigned_users");
            if (au != null && au.isJsonArray() && au.getAsJsonArray().size() > 0) {
                JsonElement a0 = au.getAsJsonArray().get(0);
                first = a0.isJsonObject() ? Util.s(a0.getAsJsonObject(), "user_id") : a0.getAsString();
            }
            t.addProperty("assigned_user_id", Util.blank(first) ? userId : first);
        }
        LocalDate day = Util.date(Util.s(t, "todo_datetime"));
        if (Util.blank(Util.s(t, "todo_datetime"))) {
            t.addProperty("todo_datetime", now);
        } else if (day != null && !Util.s(t, "todo_datetime").trim().contains(" ")) {
            // A date alone (VisitActivity's visits) is that day's start.
            t.addProperty("todo_datetime", day.format(Util.DATE) + " 00:00:00");
        }
        t.addProperty("updated_user_id", userId);
        t.addProperty("updated_date", now);
        if (created) {
            st.insert("todos", t);
        }
        // TodoAddActivity's sub tasks: the list sent replaces the stored one, numbered in order.
        JsonElement subs = b.get("subtodo");
        if (subs != null && subs.isJsonArray()) {
            JsonArray kept = new JsonArray();
            for (JsonElement e : subs.getAsJsonArray()) {
                JsonObject sub = e.getAsJsonObject().deepCopy();
                sub.addProperty("todo_slave_id", Util.s(t, "todo_master_id") + "." + (kept.size() + 1));
                sub.addProperty("todo_master_id", Util.s(t, "todo_master_id"));
                kept.add(sub);
            }
            t.add("subtodo", kept);
        }
        String voice = Util.s(b, "record_1");
        if (!Util.blank(voice)) {
            byte[] data = decodeBase64(voice);
            String name = "todo_" + Util.s(t, "todo_master_id") + "_" + LocalDateTime.now().format(STAMP) + ".mp3";
            t.addProperty("record_1", st.saveFile("voice", name, data));
            t.addProperty("duration", Util.s(b, "duration"));
        }
        st.insert("todo_updates", Util.obj(
                "todo_master_id", Util.s(t, "todo_master_id"),
                "company_id", companyId,
                "updated_user_id", userId,
                "updated_date", now,
                "todo_status_id", Util.s(t, "todo_status_id"),
                "comments", Util.s(b, "comments"),
                "record_1", Util.s(t, "record_1"),
                "action", created ? "created" : "updated"));
        return Views.project(Views.todoFull(st, t), Views.TODO_SAVED);
    }

    // ---------------------------------------------------------------- uploads

    /**
     * Keeps each base64 file of the list under uploads/ (service "2", the service screens' form:
     * under uploads/service/; "3", the leave form's: under uploads/leave/); returns {filetype,
     * filename} of the last, filename without the folder.
     */
    static JsonObject saveUploads(Store st, String companyId, String userId, String service, JsonArray items) {
        if (items.size() == 0) {
            throw new Router.BadRequest("no file in the list");
        }
        JsonObject reply = null;
        String stamp = LocalDateTime.now().format(STAMP);
        for (JsonElement e : items) {
            JsonObject f = e.getAsJsonObject();
            byte[] data = decodeBase64(Util.s(f, "data"));
            String ext = extension(Util.s(f, "type"), Util.s(f, "attach_po_doc_uuid"));
            JsonObject row = Util.obj(
                    "company_id", companyId,
                    "user_id", userId,
                    "filetype", ext,
                    "orginal_name", Util.s(f, "orginal_name"),
                    "attach_po_doc_uuid", Util.s(f, "attach_po_doc_uuid"),
                    "attach_po_doc_id", Util.s(f, "attach_po_doc_id"),
                    "type_id", Util.s(f, "type_id"),
                    "document_size", Util.s(f, "document_size"),
                    "uploaded_date", Util.blank(Util.s(f, "uploaded_date")) ? Util.now() : Util.s(f, "uploaded_date"),
                    "service", service,
                    "bytes", data.length);
            st.insert("uploads", row);
            String name = companyId + "_" + userId + "_" + stamp + "_" + Util.s(row, "upload_id") + "." + ext;
            String path = st.saveFile(service.equals("2") ? "service" : service.equals("3") ? "leave" : "", name, data);
            row.addProperty("filename", name);
            row.addProperty("path", "uploads/" + path);
            reply = Util.obj("filetype", ext, "filename", name);
        }
        return reply;
    }

    static byte[] decodeBase64(String data) {
        String d = data.trim();
        int comma = d.indexOf(',');
        if (d.startsWith("data:") && comma > 0) {
            d = d.substring(comma + 1); // data URL prefix
        }
        try {
            return Base64.getMimeDecoder().decode(d.replace('-', '+').replace('_', '/'));
        } catch (IllegalArgumentException e) {
            throw new Router.BadRequest("file data is not base64: " + e.getMessage());
        }
    }

    /** "jpg", "png", "pdf" ... from the body's type (an extension or MIME type) or the file name. */
    static String extension(String type, String fileName) {
        String t = type.trim().toLowerCase(Locale.ROOT);
        if (t.contains("/")) {
            t = t.substring(t.lastIndexOf('/') + 1);
        }
        if (t.startsWith(".")) {
            t = t.substring(1);
        }
        if (t.isEmpty() && fileName.contains(".")) {
            t = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        }
        t = t.replaceAll("[^a-z0-9]", "");
        return t.isEmpty() ? "bin" : t;
    }

    static String contentType(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (p.endsWith(".png")) {
            return "image/png";
        }
        if (p.endsWith(".pdf")) {
            return "application/pdf";
        }
        if (p.endsWith(".mp3")) {
            return "audio/mpeg";
        }
        if (p.endsWith(".3gp")) {
            return "audio/3gpp";
        }
        if (p.endsWith(".doc")) {
            return "application/msword";
        }
        if (p.endsWith(".docx")) {
            return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        }
        return "application/octet-stream";
    }
}
