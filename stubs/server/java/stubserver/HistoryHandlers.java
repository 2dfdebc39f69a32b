/*
 * Stand-in server (stubs/server): stands in for the backend's history calls (History/Activity:
 * NewHistoryActivity, ClientActivityFromHistory, ClientCheckinList). The timeline is computed from
 * the stored clients, enquiries, check-ins, to-dos, payments, uploads and document shares. Not
 * part of the app.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/** History timeline, a client's enquiry summary and its check-ins between two dates. */
final class HistoryHandlers {

    /** Entries per page of api/GetHistoryCommon (page 0 is the first). */
    static final int HISTORY_PAGE_SIZE = 10;

    /** The time form the adapter reads for a visit's check-in and check-out ("yyyy-MM-dd hh:mm aa"). */
    private static final DateTimeFormatter VISIT_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd hh:mm a", Locale.ENGLISH);

    private HistoryHandlers() {
    }

    static void register(Router r, Store st) {
        // R:getHistoryNewResponse -> List<History.Model.NewHistoryMainResponse>, newest first.
        // call_type 1: everything about client {reference_id} (its creation, enquiries, visits,
        // to-dos, payments, uploads and shared documents); 2: enquiry {reference_id} (its
        // creation, payments, uploads, shares); 3: to-do {reference_id} (its creation and updates).
        r.get("api/GetHistoryCommon/{company_id}/{reference_id}/{call_type}/{page}", req -> {
            String company = req.param("company_id");
            String ref = req.param("reference_id");
            List<JsonObject> out = new ArrayList<>();
            switch (req.param("call_type")) {
                case "1":
                    JsonObject client = st.find("clients", ref);
                    if (client != null && Util.s(client, "company_id").equals(company)) {
                        out.add(newClient(st, client));
                        for (JsonObject e : st.where("enquiries", e -> Util.s(e, "client_id").equals(ref))) {
                            enquiryEntries(st, e, out);
                        }
                        for (JsonObject c : st.where("checkins", c -> Util.s(c, "client_id").equals(ref) && Util.s(c, "check_type_id").equals("5"))) {
                            out.add(visit(st, c));
                        }
                        for (JsonObject t : st.where("todos", t -> Util.s(t, "client_id").equals(ref))) {
                            todoEntries(st, t, out);
                        }
                        for (JsonObject p : st.where("payments", p -> Util.s(p, "client_id").equals(ref) && Util.noId(Util.s(p, "enquiry_id")))) {
                            out.add(payment(st, p));
                        }
                        for (JsonObject d : st.where("doc_history", d -> Util.s(d, "client_id").equals(ref) && Util.noId(Util.s(d, "enquiry_id")))) {
                            out.add(share(st, d));
                        }
                    }
                    break;
                case "2":
                    JsonObject e = st.find("enquiries", ref);
                    if (e != null && Util.s(e, "company_id").equals(company)) {
                        enquiryEntries(st, e, out);
                    }
                    break;
                case "3":
                    JsonObject t = st.find("todos", ref);
                    if (t != null && Util.s(t, "company_id").equals(company)) {
                        todoEntries(st, t, out);
                    }
                    break;
                default:
                    throw new Router.BadRequest("call_type must be 1, 2 or 3");
            }
            out.sort(Comparator.comparing((JsonObject o) -> Util.s(o, "created_date")).reversed());
            JsonArray page = new JsonArray();
            for (JsonObject o : Util.page(out, req.param("page"), HISTORY_PAGE_SIZE)) {
                page.add(o);
            }
            return Router.Reply.json(page);
        });

        // R:getHistorySummery -> History.Model.HistorySummeryResp: the client's open enquiries and
        // orders (active) and the others (closed), each counted and summed by grand_total;
        // services are not counted.
        r.get("api/getenquiryhistory/{ClientID}", req -> {
            int active = 0, closed = 0;
            double activeAmount = 0, closedAmount = 0;
            for (JsonObject e : st.where("enquiries", e -> Util.s(e, "client_id").equals(req.param("ClientID")) && !Util.s(e, "status_id").equals("0")
                    && !Views.kind(e).equals(Views.KIND_SERVICE))) {
                double amount = Util.dbl(Util.s(e, "grand_total"), 0);
                if (Views.enquiryOpen(st, e)) {
                    active++;
                    activeAmount += amount;
                } else {
                    closed++;
                    closedAmount += amount;
                }
            }
            JsonArray rows = new JsonArray();
            rows.add(Util.obj("active", String.valueOf(active), "active_amount", Util.num(activeAmount),
                    "closed", String.valueOf(closed), "closed_amount", Util.num(closedAmount)));
            return Router.Reply.json(Util.obj("summery_for_history", rows));
        });

        // R:getCheckInList -> History.Model.ClientCheckInListResp {status, data: [{time, location,
        // lat, lng}]}: the client check-ins (type 5) at {clientId} of the company between the two
        // dates (yyyy-MM-dd, inclusive), oldest first.
        r.get("api/getClientCheckinDetails/{CompanyId}/{clientId}/{fromDate}/{toDate}", req -> {
            LocalDate from = Util.date(req.param("fromDate")), to = Util.date(req.param("toDate"));
            JsonArray data = new JsonArray();
            for (JsonObject c : st.where("checkins", c -> Util.s(c, "company_id").equals(req.param("CompanyId"))
                    && Util.s(c, "client_id").equals(req.param("clientId")) && Util.s(c, "check_type_id").equals("5")
                    && Util.inRange(Util.s(c, "actual_date_time"), from, to))) {
                data.add(Util.obj("time", Util.s(c, "actual_date_time"), "location", Util.s(c, "location"),
                        "lat", Util.s(c, "lat"), "lng", Util.s(c, "lng")));
            }
            return Router.Reply.json(Util.obj("status", data.size() > 0 ? "success" : "No data", "data", data));
        });
    }

    // ---------------------------------------------------------------- entries

    /** An entry of the given type, with every content list present and empty. */
    private static JsonObject entry(Store st, String type, String date, String userId, String clientId, String enquiryId) {
        JsonObject content = new JsonObject();
        for (String k : new String[]{"mul", "table", "call", "audio", "file", "document", "list"}) {
            content.add(k, new JsonArray());
        }
        JsonObject user = st.user(userId);
        JsonObject client = st.find("clients", clientId);
        return Util.obj("history_type_name", type, "created_date", date, "created_user_id", userId,
                "created_user_name", Util.s(user, "full_name"), "user_logo", Util.s(user, "user_logo"),
                "client_id", clientId, "client_name", Util.s(client, "client_name"), "enquiry_id", enquiryId,
                "company_id", Util.s(client, "company_id"), "content", content);
    }

    /** Sets content.list to one record of key/value rows ("NA" for blank values). */
    private static JsonObject list(JsonObject entry, String... kv) {
        JsonArray record = new JsonArray();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            record.add(Util.obj("key", kv[i], "value", Util.blank(kv[i + 1]) ? "NA" : kv[i + 1], "old", ""));
        }
        entry.getAsJsonObject("content").getAsJsonArray("list").add(record);
        return entry;
    }

    private static JsonObject newClient(Store st, JsonObject c) {
        return list(entry(st, "New Customer", Util.s(c, "created_date"), Util.s(c, "created_user_id"), Util.s(c, "client_id"), "0"),
                "Name", Util.s(c, "client_name"), "Location", Util.s(c, "client_location"),
                "Contact", Util.s(c, "client_mobile_number"), "E-mail", Util.s(c, "client_email"),
                "Comments", Util.s(c, "comments"));
    }

    /** The enquiry's creation, then its payments, uploads and document shares. */
    private static void enquiryEntries(Store st, JsonObject e, List<JsonObject> out) {
        String id = Util.s(e, "enquiry_id"), client = Util.s(e, "client_id");
        String type = Views.kind(e).equals(Views.KIND_SERVICE) ? "New Service" : "New Enquiry";
        out.add(list(entry(st, type, Util.s(e, "created_date"), Util.s(e, "created_user_id"), client, id),
                "Enquiry Status", st.lookupText("enquiry_statuses", "enquiry_status_id", Util.s(e, "enquiry_status_id"), "enquiry_status_name"),
                "Follow Up Date", Util.s(e, "follow_up_date"), "Assigned User", st.userFullName(Util.s(e, "assigned_user_id")),
                "Expected closure", Util.s(e, "expected_closure"), "Comments", Util.s(e, "comments")));
        for (JsonObject p : st.where("payments", p -> Util.s(p, "enquiry_id").equals(id))) {
            out.add(payment(st, p));
        }
        for (JsonObject u : EnquiryHandlers.enquiryUploads(st, id, Util.s(e, "company_id"))) {
            JsonObject o = entry(st, "Enquery Upload", Util.s(u, "uploaded_date"), Util.s(u, "user_id"), client, id);
            o.getAsJsonObject("content").getAsJsonArray("file").add(Util.obj("name", Util.s(u, "filename"),
                    "upload_file_type", Util.s(u, "filetype"), "type", "Upload", "Type", "Upload"));
            out.add(o);
        }
        for (JsonObject d : st.where("doc_history", d -> Util.s(d, "enquiry_id").equals(id))) {
            out.add(share(st, d));
        }
    }

    private static JsonObject payment(Store st, JsonObject p) {
        return list(entry(st, "Payment Update", Util.s(p, "payment_date"), Util.s(p, "login_user_id"), Util.s(p, "client_id"), Util.s(p, "enquiry_id")),
                "Amount", Util.s(p, "amount"), "Invoiced Date", Util.s(p, "invoice_date"), "Invoice Number", Util.s(p, "invoiceno"));
    }

    private static JsonObject share(Store st, JsonObject d) {
        JsonObject o = entry(st, "Document Share", Util.s(d, "created_date"), Util.s(d, "created_user_id"), Util.s(d, "client_id"), Util.s(d, "enquiry_id"));
        o.getAsJsonObject("content").getAsJsonArray("document").add(Util.obj("upload_file_name", Util.s(d, "upload_file_name"),
                "saved_file_name", Util.s(d, "saved_file_name"), "share_type", "Share", "type", "Document", "Type", "Document"));
        return o;
    }

    /** A client check-in with its check-out (the type 6 record linked to it), if any. */
    private static JsonObject visit(Store st, JsonObject in) {
        JsonObject out = null;
        for (JsonObject c : st.where("checkins", c -> Util.s(c, "linked_with_id").equals(Util.s(in, "check_in_out_id")) && Util.s(c, "check_type_id").equals("6"))) {
            out = c;
        }
        return list(entry(st, "Customer Visit", Util.s(in, "actual_date_time"), Util.s(in, "user_id"), Util.s(in, "client_id"), "0"),
                "Checkin Time", visitTime(in), "Checkin Location", Util.s(in, "location"),
                "Checkout Time", visitTime(out), "Checkout Location", Util.s(out, "location"), "Comments", Util.s(out, "comments"));
    }

    private static String visitTime(JsonObject check) {
        java.time.LocalDateTime t = Util.dateTime(Util.s(check, "actual_date_time"));
        return t == null ? "" : t.format(VISIT_TIME);
    }

    /** The to-do's creation, then each stored update of it. */
    private static void todoEntries(Store st, JsonObject t, List<JsonObject> out) {
        JsonObject full = Views.todoFull(st, t);
        String client = Util.s(t, "client_id");
        out.add(list(entry(st, "New Todo", Util.s(t, "created_date"), Util.s(t, "created_user_id"), client, "0"),
                "Type", Util.s(full, "type_name"), "Priority", Util.s(full, "priority_name"), "Title", Util.s(t, "title"),
                "Completion Date", Util.s(t, "todo_datetime"), "Mode", Util.s(full, "mode_name"), "User", Util.s(full, "full_name"),
                "Status", Util.s(full, "status_name"), "Comment", Util.s(t, "comments")));
        for (JsonObject u : st.where("todo_updates", u -> Util.s(u, "todo_master_id").equals(Util.s(t, "todo_master_id")) && Util.s(u, "action").equals("updated"))) {
            out.add(list(entry(st, "Edit Todo", Util.s(u, "updated_date"), Util.s(u, "updated_user_id"), client, "0"),
                    "Status", st.lookupText("todo_statuses", "todo_status_id", Util.s(u, "todo_status_id"), "status_name"),
                    "Comment", Util.s(u, "comments")));
        }
    }
}
