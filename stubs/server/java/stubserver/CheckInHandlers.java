/*
 * Stand-in server (stubs/server): stands in for the backend's duty and check-in/out calls, the
 * Bing distance and place look-ups, the travel log and the daily user report (HomeActivity,
 * Client/Activity/Checkout_summary_Activity, ClientViewActivity, Utility/GpsLocation,
 * TravelLog/Travellogactivity, Reports/activity/DailyUserReportActivity). Not part of the app.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/** Duty, check-in/out, distance, place text, travel log and per-user report endpoints. */
final class CheckInHandlers {

    /** Rows per page of api/TravelLog/{user}/{page} (page 0 is the first). */
    static final int TRAVEL_PAGE_SIZE = 20;

    private CheckInHandlers() {
    }

    static void register(Router r, Store st) {
        // R:updateCheckInAdvanced -> Common.Model.UpdateCheckInResp {credencial}. "success" when
        // stored; otherwise a reason (the app treats anything but "success" as refused).
        r.put("api/UpdateCheckInAdvanced", req -> Router.Reply.json(Util.obj("credencial", checkIn(st, req.jsonObject()))));

        // R:getDistance -> Common.Model.DistanceResp: haversine km between the two points, at
        // most two decimals; "0" when a point is missing (both coordinates <= 0, as the app's guard).
        r.get("api/getDistanceFromBing/{source_lat}/{source_log}/{dest_lat}/{dest_log}", req -> {
            double slat = Util.dbl(req.param("source_lat"), 0), slng = Util.dbl(req.param("source_log"), 0);
            double dlat = Util.dbl(req.param("dest_lat"), 0), dlng = Util.dbl(req.param("dest_log"), 0);
            String km = "0";
            if (!(slat <= 0 && slng <= 0) && !(dlat <= 0 && dlng <= 0)) {
                km = Util.num(Util.haversineKm(slat, slng, dlat, dlng));
            }
            return Router.Reply.json(Util.obj("distance", km, "location", placeText(req.param("dest_lat"), req.param("dest_log"))));
        });

        // R:getBingLocation -> DistanceResp: a computed place text for the point.
        r.get("api/getLocationFromBing/{source_lat}/{source_log}", req ->
                Router.Reply.json(Util.obj("distance", "0", "location", placeText(req.param("source_lat"), req.param("source_log")))));

        // R:getTravelList -> TravelLog.TravelLogResp {travel: {travel_data: [...]}}: the stored
        // check records of body.user_id (blank: the path user), between body.FromDate and
        // body.ToDate (or body.date), oldest first, TRAVEL_PAGE_SIZE per page. A user the path
        // user may not see gives an empty page.
        r.put("api/TravelLog/{loginUserId}/{Limit}", req -> {
            JsonObject body = req.jsonObject();
            JsonObject viewer = st.user(req.param("loginUserId"));
            String userId = Util.noId(Util.s(body, "user_id")) ? req.param("loginUserId") : Util.s(body, "user_id");
            LocalDate from = Util.date(Util.s(body, "FromDate"));
            LocalDate to = Util.date(Util.s(body, "ToDate"));
            if (from == null && to == null && Util.date(Util.s(body, "date")) != null) {
                from = to = Util.date(Util.s(body, "date"));
            }
            String company = Util.s(body, "company_id");
            List<JsonObject> rows = new ArrayList<>();
            if (viewer != null && st.visibleUserIds(viewer).contains(userId)) {
                final LocalDate f = from, t = to;
                rows = st.where("checkins", c -> Util.s(c, "user_id").equals(userId)
                        && (Util.blank(company) || Util.s(c, "company_id").equals(company))
                        && Util.inRange(Util.s(c, "actual_date_time"), f, t));
            }
            rows.sort(Comparator.comparing((JsonObject c) -> Util.s(c, "actual_date_time"))
                    .thenComparingLong(c -> Util.intOf(Util.s(c, "check_in_out_id"), 0)));
            JsonArray data = Views.rows(Util.page(rows, req.param("Limit"), TRAVEL_PAGE_SIZE),
                    c -> Views.project(Views.travelFull(st, c), Views.TRAVEL_ROW));
            JsonObject travel = new JsonObject();
            travel.add("travel_data", data);
            return Router.Reply.json(Util.obj("travel", travel));
        });

        // R:getReports -> List<Common.Model.ReportsListResp>: one row per user the caller may see
        // (admins: the company; others: themselves and their reports), counted between
        // body.S_FromDate and body.To_date (blank: today), optionally limited to
        // body.user_branch_id / body.user_region_id, or to body.user_id when that names another user.
        r.put("api/GetAllUsersReports/{CompanyId}/{UserId}", req -> {
            JsonObject body = req.jsonObject();
            String viewerId = Util.blank(req.param("UserId")) ? Util.s(body, "user_id") : req.param("UserId");
            JsonObject viewer = st.companyUser(viewerId, req.param("CompanyId"));
            LocalDate from = Util.date(Util.s(body, "S_FromDate"));
            LocalDate to = Util.date(Util.s(body, "To_date"));
            if (from == null && to == null) {
                from = to = LocalDate.now();
            }
            JsonArray out = new JsonArray();
            if (viewer == null) {
                return Router.Reply.json(out);
            }
            String branch = Util.s(body, "user_branch_id");
            String region = Util.s(body, "user_region_id");
            String only = Util.s(body, "user_id").equals(viewerId) ? "" : Util.s(body, "user_id");
            for (JsonObject u : st.visibleUsers(viewer)) {
                if ((!Util.noId(only) && !Util.s(u, "user_id").equals(only))
                        || (!Util.noId(branch) && !Util.s(u, "branch_id").equals(branch))
                        || (!Util.noId(region) && !Util.s(u, "region_id").equals(region))) {
                    continue;
                }
                out.add(userReport(st, u, from, to));
            }
            return Router.Reply.json(out);
        });
    }

    /** "Lat 12.97160, Lng 77.59460" (the stand-in has no map data). */
    static String placeText(String lat, String lng) {
        double la = Util.dbl(lat, Double.NaN), ln = Util.dbl(lng, Double.NaN);
        if (Double.isNaN(la) || Double.isNaN(ln)) {
            return "Unknown Location";
        }
        return String.format(Locale.US, "Lat %.5f, Lng %.5f", la, ln);
    }

    // ---------------------------------------------------------------- check records

    /**
     * Stores one duty/check event. Check types: 1 start duty, 2 stop duty, 3 general check-in,
     * 4 general check-out, 5 client check-in, 6 client check-out. Rules: 2-6 need the user on duty;
     * 3 and 5 need no check-in open; 4 needs a general and 6 a client check-in open; 5 needs a
     * known client. A closing record (2, 4, 6) is linked to its opening one and gets the time
     * between them.
     */
    static String checkIn(Store st, JsonObject body) {
        String userId = Util.s(body, "user_id");
        if (st.companyUser(userId, Util.s(body, "company_id")) == null) {
            return "Invalid user";
        }
        String type = Util.s(body, "check_type_id");
        if (!type.matches("[1-6]")) {
            return "Invalid check type";
        }
        if (!type.equals("1") && !Views.onDuty(st, userId)) {
            return "Not on duty";
        }
        JsonObject dutyStart = Views.lastOfTypes(st, userId, "1", "2");
        JsonObject openGeneral = openCheckIn(st, userId, "3", "4");
        JsonObject openClient = openCheckIn(st, userId, "5", "6");
        JsonObject opening = null;
        switch (type) {
            case "1":
                break;
            case "2":
                opening = dutyStart;
                break;
            case "3":
            case "5":
                if (openGeneral != null || openClient != null) {
                    return "Already checked in";
                }
                if (type.equals("5") && st.find("clients", Util.s(body, "client_id")) == null) {
                    return "Invalid client";
                }
                break;
            case "4":
                if (openGeneral == null) {
                    return "Not checked in";
                }
                opening = openGeneral;
                break;
            default: // "6"
                if (openClient == null) {
                    return "Not checked in";
                }
                opening = openClient;
                if (Util.noId(Util.s(body, "client_id"))) {
                    body.addProperty("client_id", Util.s(openClient, "client_id"));
                }
                break;
        }

        JsonObject row = new JsonObject();
        for (String k : new String[]{"actual_date_time", "system_date_time", "client_id", "company_id", "check_type_id",
                "user_id", "lat", "lng", "location", "actual_distance", "edited_distance", "visit_mode_id",
                "extra_expense", "comments", "status_id", "checkinout_uid", "visit_type_id", "is_bing_distance"}) {
            row.addProperty(k, Util.s(body, k));
        }
        if (Util.dateTime(Util.s(row, "actual_date_time")) == null) {
            row.addProperty("actual_date_time", Util.now());
        }
        row.addProperty("system_date_time", Util.now()); // when the stand-in received it
        if (Util.blank(Util.s(row, "client_id"))) {
            row.addProperty("client_id", "0");
        }
        if (Util.blank(Util.s(row, "status_id"))) {
            row.addProperty("status_id", "1");
        }
        row.addProperty("edit_status", "0");
        row.addProperty("live_track_dist", "0");
        String linked = opening != null ? Util.s(opening, "check_in_out_id")
                : (!type.equals("1") && dutyStart != null ? Util.s(dutyStart, "check_in_out_id") : "0");
        row.addProperty("linked_with_id", linked);
        row.addProperty("time_diff", opening == null ? "" : timeDiff(Util.s(opening, "actual_date_time"), Util.s(row, "actual_date_time")));
        st.insert("checkins", row);
        return "success";
    }

    /** The user's open check-in of the given opening type: the latest of open/close/duty records is an open one. */
    static JsonObject openCheckIn(Store st, String userId, String openType, String closeType) {
        JsonObject last = Views.lastOfTypes(st, userId, "1", "2", openType, closeType);
        return last != null && Util.s(last, "check_type_id").equals(openType) ? last : null;
    }

    /** "HH:mm:ss" between two "yyyy-MM-dd HH:mm:ss" times ("" when unreadable). */
    static String timeDiff(String from, String to) {
        LocalDateTime a = Util.dateTime(from), b = Util.dateTime(to);
        if (a == null || b == null) {
            return "";
        }
        long s = Math.max(0, Duration.between(a, b).getSeconds());
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, (s / 60) % 60, s % 60);
    }

    // ---------------------------------------------------------------- report

    /** Common.Model.ReportsListResp for one user and date range, counted from what is stored. */
    static JsonObject userReport(Store st, JsonObject u, LocalDate from, LocalDate to) {
        String uid = Util.s(u, "user_id");
        double distance = 0, fare = 0;
        int clientCheckin = 0, generalCheckin = 0;
        for (JsonObject c : st.where("checkins", c -> Util.s(c, "user_id").equals(uid)
                && Util.inRange(Util.s(c, "actual_date_time"), from, to))) {
            double d = Views.distanceOf(c);
            distance += d;
            fare += d * Util.dbl(st.lookupText("travel_modes", "mode_id", Util.s(c, "visit_mode_id"), "fare_per_km"), 0);
            if (Util.s(c, "check_type_id").equals("5")) {
                clientCheckin++;
            } else if (Util.s(c, "check_type_id").equals("3")) {
                generalCheckin++;
            }
        }
        int clients = st.count("clients", c -> Util.s(c, "created_user_id").equals(uid) && Util.inRange(Util.s(c, "created_date"), from, to));
        int enquiries = 0, orders = 0, quotes = 0;
        double orderSum = 0;
        for (JsonObject e : st.where("enquiries", e -> Util.s(e, "created_user_id").equals(uid) && Util.inRange(Util.s(e, "created_date"), from, to))) {
            String kind = Views.kind(e);
            if (kind.equals(Views.KIND_ENQUIRY)) {
                enquiries++;
            } else if (kind.equals(Views.KIND_ORDER)) {
                orders++;
                orderSum += Util.dbl(Util.s(e, "grand_total"), 0);
            }
            if (!kind.equals(Views.KIND_SERVICE)) {
                quotes += EnquiryHandlers.quoteCount(st, e);
            }
        }
        double payments = 0;
        for (JsonObject p : st.where("payments", p -> (Util.s(p, "received_user_id").equals(uid) || (Util.blank(Util.s(p, "received_user_id")) && Util.s(p, "login_user_id").equals(uid)))
                && Util.inRange(Util.s(p, "payment_date"), from, to))) {
            payments += Util.dbl(Util.s(p, "amount"), 0);
        }
        int visits = st.count("todos", t -> Util.s(t, "assigned_user_id").equals(uid)
                && Util.s(t, "todo_type_id").equals(Views.TODO_TYPE_VISIT) && Util.inRange(Util.s(t, "todo_datetime"), from, to));
        int pending = st.count("todos", t -> Util.s(t, "assigned_user_id").equals(uid) && Views.todoOpen(t)
                && Util.inRange(Util.s(t, "todo_datetime"), null, to));
        int closed = st.count("todos", t -> Util.s(t, "assigned_user_id").equals(uid) && !Views.todoOpen(t)
                && Util.inRange(Util.s(t, "updated_date"), from, to));
        int[] calls = new int[4];
        for (JsonObject c : st.where("call_logs", c -> Util.s(c, "user_id").equals(uid) && Util.inRange(Util.s(c, "call_date_time"), from, to))) {
            calls[0]++;
            int t = Util.intOf(Util.s(c, "call_type_id"), 0); // Android CallLog types: 1 in, 2 out, 3 missed
            if (t >= 1 && t <= 3) {
                calls[t]++;
            }
        }
        return Util.obj(
                "total_fare", Util.num(fare),
                "total_distance", Util.num(distance),
                "full_name", Util.s(u, "full_name"),
                "user_id", uid,
                "order_sum", Util.num(orderSum),
                "Payment_sum", Util.num(payments),
                "clientCount", String.valueOf(clients),
                "EnquiryCount", String.valueOf(enquiries),
                "quotecount", String.valueOf(quotes),
                "NewOrderCount", String.valueOf(orders),
                "ClientCheckin", String.valueOf(clientCheckin),
                "GeneralCheckin", String.valueOf(generalCheckin),
                "UserVisit", String.valueOf(visits),
                "CallLogToday", String.valueOf(calls[0]),
                "IncomingToday", String.valueOf(calls[1]),
                "OutGoingToday", String.valueOf(calls[2]),
                "MissedCallsToday", String.valueOf(calls[3]),
                "PendingTodo", String.valueOf(pending),
                "todoCloses", String.valueOf(closed));
    }
}
