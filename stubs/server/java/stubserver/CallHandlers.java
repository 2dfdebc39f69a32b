/*
 * Stand-in server (stubs/server): stands in for the backend's call-tracking calls: the call-log
 * sync of CallTracking/CallLogToDb (checkCalllogKey, calllogbulkinsert), the per-user and per-call
 * lists of the "Call List" screens (m.getCallLogReportingBased), and the cloud (VoxBay) calls of
 * OnlineCallListActivity (getonlinecalldata, CheckClientExists, checkVoxbayAudioExistency and the
 * recording files). Not part of the app.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Synced calls live in "call_logs" (Common.Model.SendCallBody's keys: company_id, user_id,
 * call_date_time "yyyy-MM-dd HH:mm:ss", call_number, call_type_id 1 in / 2 out / 3 other,
 * call_status_id, call_duration, call_log_key), one row per call_log_key. Cloud calls live in
 * "online_calls" (CallTracking.Model.OnlineCallInResp's keys; selector "1" inbound, dated by
 * callDate, "2" outbound, dated by date). Each "call_recordings" row (file_name, seconds) is kept
 * at start as a silent WAV under callrecordings/, the path the app's recording host serves.
 */
final class CallHandlers {

    /** Rows per page of every call list (the app's endless scroll asks again past row 13). */
    static final int PAGE_SIZE = 20;

    private CallHandlers() {
    }

    static void register(Router r, Store st) {
        for (JsonObject rec : st.table("call_recordings")) {
            st.saveFile("callrecordings", Util.s(rec, "file_name"), wav(Util.intOf(Util.s(rec, "seconds"), 1)));
        }

        // R:checkCallLogKey -> List<CallInfo>: the keys of the user's calls stored for the days.
        r.get("api/checkCalllogKey/{company_id}/{user_id}/{from_date}/{to_date}", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : calls(st, req)) {
                out.add(Util.obj("call_id", Util.intOf(Util.s(c, "call_id"), 0), "call_log_key", Util.s(c, "call_log_key")));
            }
            return Router.Reply.json(out);
        });

        // R:sendCallLogBulkInsert (List<SendCallBody>) -> SendCallResp: stores each call whose key
        // the company does not hold yet; ALL_CALLS counts the stored ones, CLIENT_CALLS those from
        // or to a client's number. A caller outside the company is a 400.
        r.put("api/calllogbulkinsert", req -> {
            int stored = 0, clients = 0;
            for (JsonElement e : req.jsonList("calls")) {
                JsonObject b = e.getAsJsonObject();
                String company = Util.s(b, "company_id");
                st.requireCompanyUser(Util.s(b, "user_id"), company);
                String key = Util.s(b, "call_log_key");
                if (Util.blank(key) || st.count("call_logs", c -> Util.s(c, "company_id").equals(company)
                        && Util.s(c, "call_log_key").equals(key)) > 0) {
                    continue;
                }
                JsonObject row = b.deepCopy();
                row.remove("arrayindex");
                row.addProperty("created_date", Util.now());
                st.insert("call_logs", row);
                stored++;
                if (client(st, company, Util.s(b, "call_number")) != null) {
                    clients++;
                }
            }
            return Router.Reply.json(Util.obj("real_time_status", "success", "ALL_CALLS", stored, "CLIENT_CALLS", clients));
        });

        // R:getCallListUser -> List<CallListUserResp>: each user the caller sees, with how many
        // calls they synced for the days.
        r.get("api/m.getCallLogReportingBased/{company_id}/{user_id}/{from_date}/{to_date}/{page}/1", req -> {
            JsonObject viewer = st.requireCompanyUser(req.param("user_id"), req.param("company_id"));
            List<JsonObject> users = st.visibleUsers(viewer);
            users.sort(Comparator.comparing(u -> Util.s(u, "full_name")));
            JsonArray out = new JsonArray();
            for (JsonObject u : Util.page(users, req.param("page"), PAGE_SIZE)) {
                String uid = Util.s(u, "user_id");
                int n = st.count("call_logs", c -> Util.s(c, "user_id").equals(uid) && inDays(c, req));
                out.add(Util.obj("user_id", uid, "user_name", Util.s(u, "full_name"), "call_count", String.valueOf(n)));
            }
            return Router.Reply.json(out);
        });

        // R:getCallReport -> List<CallInfo>: the user's calls of the days, newest first, with the
        // client of the number (none: no client_id/client_name).
        r.get("api/m.getCallLogReportingBased/{company_id}/{user_id}/{from_date}/{to_date}/{page}/2", req -> {
            String company = req.param("company_id");
            JsonArray out = new JsonArray();
            for (JsonObject c : Util.page(calls(st, req), req.param("page"), PAGE_SIZE)) {
                JsonObject o = c.deepCopy();
                o.addProperty("call_id", Util.intOf(Util.s(c, "call_id"), 0));
                o.addProperty("user_name", st.userFullName(Util.s(c, "user_id")));
                JsonObject client = client(st, company, Util.s(c, "call_number"));
                if (client != null) {
                    o.addProperty("client_id", Util.s(client, "client_id"));
                    o.addProperty("client_name", Util.s(client, "client_name"));
                }
                out.add(o);
            }
            return Router.Reply.json(out);
        });

        // R:getOnlineCallList (OnlineCallBody) -> List<OnlineCallInResp>: the company's cloud
        // calls of one direction (selector) within fromdate..todate, newest first, page {Limit}.
        r.put("api/getonlinecalldata/{Limit}", req -> {
            JsonObject b = req.jsonObject();
            String selector = Util.s(b, "selector");
            String dateKey = selector.equals("1") ? "callDate" : "date";
            LocalDate from = Util.date(Util.s(b, "fromdate"));
            LocalDate to = Util.date(Util.s(b, "todate"));
            List<JsonObject> rows = st.where("online_calls", c -> Util.s(c, "companyID").equals(Util.s(b, "company_id"))
                    && Util.s(c, "selector").equals(selector) && Util.inRange(Util.s(c, dateKey), from, to));
            rows.sort(Comparator.comparing((JsonObject c) -> Util.s(c, dateKey)).reversed());
            return Router.Reply.json(Views.rows(Util.page(rows, req.param("Limit"), PAGE_SIZE), JsonObject::deepCopy));
        });

        // R:checkOnlineClientExists -> List<OnlineClientCheckResp>: the company's client with that
        // number (empty when none).
        r.get("api/CheckClientExists/{CallNo}/{CompanyId}", req -> {
            JsonArray out = new JsonArray();
            JsonObject c = client(st, req.param("CompanyId"), req.param("CallNo"));
            if (c != null) {
                out.add(Util.obj("client_id", Util.s(c, "client_id"), "client_name", Util.s(c, "client_name"),
                        "client_mobile_number", Util.s(c, "client_mobile_number")));
            }
            return Router.Reply.json(out);
        });

        // R:checkVoxbayAudioExist -> OnlineCallAudioExistanceResp: the recording's path when it is
        // stored, else "".
        r.get("api/checkVoxbayAudioExistency/{AudioName}", req -> {
            String path = "callrecordings/" + req.param("AudioName");
            return Router.Reply.json(Util.obj("playbackURL", st.file(path) == null ? "" : path));
        });

        // The recordings, where the app's recording host (followed by the server setting) asks.
        r.get("callrecordings/{file}", req -> {
            byte[] data = st.file("callrecordings/" + req.param("file"));
            return data == null ? Router.Reply.error(404, "no recording " + req.param("file")) : Router.Reply.bytes("audio/wav", data);
        });
    }

    /** The stored calls of {user_id} in {company_id} within {from_date}..{to_date}, newest first. */
    private static List<JsonObject> calls(Store st, Router.Request req) {
        st.requireCompanyUser(req.param("user_id"), req.param("company_id"));
        List<JsonObject> rows = st.where("call_logs", c -> Util.s(c, "user_id").equals(req.param("user_id")) && inDays(c, req));
        rows.sort(Comparator.comparing((JsonObject c) -> Util.s(c, "call_date_time")).reversed());
        return rows;
    }

    private static boolean inDays(JsonObject call, Router.Request req) {
        return Util.inRange(Util.s(call, "call_date_time"), Util.date(req.param("from_date")), Util.date(req.param("to_date")));
    }

    /** The company's client whose mobile number ends in the same last ten digits, or null. */
    static JsonObject client(Store st, String companyId, String number) {
        String n = lastDigits(number);
        if (n.isEmpty()) {
            return null;
        }
        List<JsonObject> found = st.where("clients", c -> Util.s(c, "company_id").equals(companyId)
                && lastDigits(Util.s(c, "client_mobile_number")).equals(n));
        return found.isEmpty() ? null : found.get(0);
    }

    private static String lastDigits(String number) {
        String d = number == null ? "" : number.replaceAll("\\D", "");
        return d.length() > 10 ? d.substring(d.length() - 10) : d;
    }

    /** A silent 8 kHz, 8-bit mono WAV of the given length. */
    private static byte[] wav(int seconds) {
        int n = 8000 * Math.max(1, seconds);
        ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        h.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(n);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(h.array());
        byte[] silence = new byte[n];
        Arrays.fill(silence, (byte) 128);
        out.writeBytes(silence);
        return out.toByteArray();
    }
}
