/*
 * Stand-in server (stubs/server): stands in for the backend calls of the travel log and attendance
 * screens (TravelLog/Travellogactivity: distance edit and attendance export;
 * TravelLog/AttendanceActivity: the daily attendance report). Not part of the app.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Distance edit, daily attendance report and attendance export endpoints. */
final class TravelHandlers {

    private TravelHandlers() {
    }

    static void register(Router r, Store st) {
        // R:updateTravelLog (TravelLog.UpdateTravelBody {check_in_out_id, edited_distance,
        // edit_status}) -> JsonElement: stores the edited distance on the check record, which the
        // travel log then counts (Views.distanceOf); replies the record as a travel log row.
        r.put("api/updateCheckInCheckOut", req -> {
            JsonObject b = req.jsonObject();
            JsonObject c = st.find("checkins", Util.s(b, "check_in_out_id"));
            if (c == null) {
                throw new Router.BadRequest("unknown check record " + Util.s(b, "check_in_out_id"));
            }
            c.addProperty("edited_distance", Util.s(b, "edited_distance"));
            c.addProperty("edit_status", Util.blank(Util.s(b, "edit_status")) ? "1" : Util.s(b, "edit_status"));
            return Router.Reply.json(Views.project(Views.travelFull(st, c), Views.TRAVEL_ROW));
        });

        // V GET (AttendanceActivity) -> {result: [...]}: the day's attendance of one user, or of
        // the whole company when the user is "0".
        r.get("api/ShowDailyReport/{CompanyId}/{YearMonth}/0/{UserId}/1/{Day}", req -> {
            LocalDate day = Util.date(req.param("YearMonth") + "-" + req.param("Day"));
            if (day == null) {
                throw new Router.BadRequest("unreadable date " + req.param("YearMonth") + "-" + req.param("Day"));
            }
            return Router.Reply.json(Util.obj("result", attendance(st, req.param("CompanyId"), day, req.param("UserId"))));
        });

        // R:exportAttendance: a JSON text {SelectDate "yyyy-M", clickedDate "dd", company_id,
        // CurrentUser_id ("0": all users), uid, type}. Writes that day's attendance as
        // uploads/export.csv and replies what was written.
        r.post("ajax/export_attendance.php", req -> {
            JsonObject b = new JsonParser().parse(req.bodyText()).getAsJsonObject();
            LocalDate day = Util.date(Util.s(b, "SelectDate") + "-" + Util.s(b, "clickedDate"));
            if (day == null) {
                throw new Router.BadRequest("unreadable date " + Util.s(b, "SelectDate") + "-" + Util.s(b, "clickedDate"));
            }
            JsonArray rows = attendance(st, Util.s(b, "company_id"), day, Util.s(b, "CurrentUser_id"));
            StringBuilder csv = new StringBuilder("Name,Designation,Check in,Check in location,Check out,Check out location,Minutes\n");
            for (JsonElement e : rows) {
                JsonObject o = e.getAsJsonObject();
                for (String k : ATTENDANCE_ROW) {
                    csv.append('"').append(Util.s(o, k).replace("\"", "\"\"")).append('"').append(k.equals("chech_in_out_diff") ? "\n" : ",");
                }
            }
            String path = st.saveFile("", "export.csv", csv.toString().getBytes(StandardCharsets.UTF_8));
            return Router.Reply.json(Util.obj("status", "success", "file", "uploads/" + path, "rows", rows.size()));
        });
    }

    /** The keys of a ShowDailyReport row that AttendanceActivity reads, in its order. */
    static final String[] ATTENDANCE_ROW = {"full_name", "designation_name", "check_in_time", "check_in_location",
            "check_out_time", "check_out_location", "chech_in_out_diff"};

    /**
     * One row per user (userId "0": each user of the company) who went on duty that day: the first
     * start of duty, the last stop after it and the minutes between; a user who did not but is
     * on approved leave that day gets a row whose check-in location names the leave. Missing
     * values are JSON null (the app reads them as the text "null").
     */
    static JsonArray attendance(Store st, String companyId, LocalDate day, String userId) {
        List<JsonObject> users = new ArrayList<>();
        if (Util.noId(userId)) {
            users.addAll(st.companyUsers(companyId));
        } else if (st.companyUser(userId, companyId) != null) {
            users.add(st.companyUser(userId, companyId));
        }
        JsonArray out = new JsonArray();
        for (JsonObject u : users) {
            String uid = Util.s(u, "user_id");
            List<JsonObject> duty = st.where("checkins", c -> Util.s(c, "user_id").equals(uid)
                    && Util.s(c, "check_type_id").matches("[12]") && Util.inRange(Util.s(c, "actual_date_time"), day, day));
            duty.sort(Comparator.comparing((JsonObject c) -> Util.s(c, "actual_date_time")));
            JsonObject in = null, off = null;
            for (JsonObject c : duty) {
                if (in == null && Util.s(c, "check_type_id").equals("1")) {
                    in = c;
                } else if (in != null && Util.s(c, "check_type_id").equals("2")) {
                    off = c;
                }
            }
            JsonObject leave = LeaveHandlers.approvedLeaveOn(st, uid, day);
            if (in == null && leave == null) {
                continue;
            }
            JsonObject row = Util.obj(
                    "full_name", Util.s(u, "full_name"),
                    "designation_name", st.lookupText("designations", "designation_id", Util.s(u, "designation"), "designation_name"));
            if (in != null) {
                row.addProperty("check_in_time", Util.s(in, "actual_date_time"));
                row.addProperty("check_in_location", Util.s(in, "location"));
            } else {
                row.addProperty("check_in_time", day.format(Util.DATE) + " 00:00:00");
                row.addProperty("check_in_location", "On leave: " + st.lookupText("leave_types", "leave_request_type_id",
                        Util.s(leave, "leave_request_type_id"), "leave_request_type_name"));
            }
            row.add("check_out_time", off == null ? null : off.get("actual_date_time"));
            row.add("check_out_location", off == null ? null : off.get("location"));
            Util.put(row, "chech_in_out_diff", off == null ? null : String.valueOf(Duration.between(
                    Util.dateTime(Util.s(in, "actual_date_time")), Util.dateTime(Util.s(off, "actual_date_time"))).toMinutes()));
            out.add(row);
        }
        return out;
    }
}
