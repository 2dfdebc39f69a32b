/*
 * Stand-in server (stubs/server): stands in for the backend's notification calls: the inbox of
 * Notification/activity/NotificationsActivity (list, unread count, mark one or all read) and the
 * broadcasts of Notification/activity/NotificationbroadcastActivity (recipients, sent list with
 * filters, send). Not part of the app.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

/**
 * Notifications live in the "notifications" table, one row per recipient (user_id), with the keys
 * of Notification.bean.NotificatioResp.Listing: notification_type_id (1 task, 2 enquiry assigned,
 * 3 leave request, 4 new client, 5 broadcast), view_status_id ("0" unread, "1" read),
 * created_user_id (the sender). A broadcast is stored as one type-5 row per recipient.
 */
final class NotificationHandlers {

    /**
     * Rows per page of the inbox and of the broadcast list. The app's
     * EndlessRecyclerViewScrollListener asks for the next page only once a row past position 13
     * shows, so a page holds more than 14 rows.
     */
    static final int PAGE_SIZE = 20;

    static final String TYPE_BROADCAST = "5";

    /** Notification.bean.NotificatioResp.Listing. */
    static final String[] LISTING = {
            "company_id", "created_date", "enquiry_id", "history_id", "notification_body", "notification_id",
            "notification_title", "notification_type_id", "perform_date", "status_id", "user_id", "view_status_id"};

    /** Notification.bean.NotificationBroadcastsendusers. */
    static final String[] BROADCAST_ROW = {
            "company_id", "created_date", "enquiry_id", "history_id", "notification_body", "notification_id",
            "notification_title", "notification_type_id", "notification_type_name", "perform_date", "status_id",
            "user_id", "view_status_id", "created_user_name", "client_id", "web_fcm_token", "mobile_fcm_token",
            "full_name", "created_user_id", "received_status"};

    private NotificationHandlers() {
    }

    static void register(Router r, Store st) {
        // R:getNotifications -> NotificatioResp {icon, list}: the notifications of body.user_id,
        // newest first, page {Limit} (0 = first) of PAGE_SIZE rows. icon: the user has unread ones.
        r.put("api/getUserNotification/{Limit}", req -> {
            String userId = Util.s(req.jsonObject(), "user_id");
            if (st.user(userId) == null) {
                throw new Router.BadRequest("unknown user " + userId);
            }
            List<JsonObject> rows = newestFirst(st.where("notifications", n -> Util.s(n, "user_id").equals(userId)
                    && !Util.s(n, "status_id").equals("2")));
            JsonArray list = Views.rows(Util.page(rows, req.param("Limit"), PAGE_SIZE), n -> Views.project(n, LISTING));
            JsonObject out = new JsonObject();
            out.addProperty("icon", unread(st, userId) > 0);
            out.add("list", list);
            return Router.Reply.json(out);
        });

        // R:getNotificationList -> Integer: how many notifications of the user are unread.
        r.get("api/notificationCount/{UserId}/{CompanyId}", req -> {
            JsonObject user = st.requireCompanyUser(req.param("UserId"), req.param("CompanyId"));
            return Router.Reply.json(new JsonPrimitive(unread(st, Util.s(user, "user_id"))));
        });

        // R:getcountupdate -> Integer: marks every unread notification of the user read; the reply
        // is how many were marked.
        r.get("api/notificationCountUpdate/{UserId}/{CompanyId}", req -> {
            String userId = Util.s(st.requireCompanyUser(req.param("UserId"), req.param("CompanyId")), "user_id");
            int marked = 0;
            for (JsonObject n : st.where("notifications", n -> Util.s(n, "user_id").equals(userId)
                    && !Util.s(n, "view_status_id").equals("1"))) {
                markRead(n);
                marked++;
            }
            return Router.Reply.json(new JsonPrimitive(marked));
        });

        // R:getnotificationupdate -> Notificationupdateresp (no fields): marks one notification
        // read. An unknown id is a 404.
        r.get("api/updateNotification/{NotificationId}", req -> {
            JsonObject n = st.find("notifications", req.param("NotificationId"));
            if (n == null) {
                return Router.Reply.error(404, "no notification " + req.param("NotificationId"));
            }
            markRead(n);
            return Router.Reply.json(Util.obj("notification_id", Util.s(n, "notification_id"),
                    "view_status_id", Util.s(n, "view_status_id")));
        });

        // R:updateFCM (a push opened from the status bar, flag "0") -> Integer: marks that
        // notification read when it belongs to the user; 1 when it did, else 0.
        r.get("api/updateFCM/{UserId}/{NotificationId}", req -> {
            JsonObject n = st.find("notifications", req.param("NotificationId"));
            if (n == null || !Util.s(n, "user_id").equals(req.param("UserId"))) {
                return Router.Reply.json(new JsonPrimitive(0));
            }
            markRead(n);
            n.addProperty("received_status", "1");
            return Router.Reply.json(new JsonPrimitive(1));
        });

        // R:getbroadcastassigneduser -> List<NotificationBroadcastAssignedUser>: the company's
        // active users (no passwords).
        r.get("api/GetAssignedusers/{CompanyId}", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject u : st.companyUsers(req.param("CompanyId"))) {
                if (Util.active(Util.s(u, "status_id"))) {
                    out.add(Views.project(Views.userFull(st, u), Views.SUPER_USER_LIST));
                }
            }
            return Router.Reply.json(out);
        });

        // R:getBroadcastedNotification -> List<NotificationBroadcastsendusers>: the broadcasts of
        // the company that {UserId} sent or received, newest first, page {Limit} of PAGE_SIZE.
        // Body filters (each ignored when empty): user_id (recipient ids), title and content (parts
        // of the text, any case), s_date (the day sent, "dd-MM-yyyy").
        r.put("api/GetBroadcastedNotification/{CompanyId}/{UserId}/{Limit}", req -> {
            JsonObject body = req.jsonObject();
            String company = req.param("CompanyId");
            String viewer = req.param("UserId");
            List<String> recipients = Util.strings(body, "user_id");
            String title = Util.s(body, "title").trim().toLowerCase(Locale.ROOT);
            String content = Util.s(body, "content").trim().toLowerCase(Locale.ROOT);
            LocalDate day = Util.date(Util.s(body, "s_date").trim());
            List<JsonObject> rows = newestFirst(st.where("notifications", n ->
                    Util.s(n, "notification_type_id").equals(TYPE_BROADCAST)
                            && Util.s(n, "company_id").equals(company)
                            && (Util.s(n, "created_user_id").equals(viewer) || Util.s(n, "user_id").equals(viewer))
                            && (recipients.isEmpty() || recipients.contains(Util.s(n, "user_id")))
                            && Util.s(n, "notification_title").toLowerCase(Locale.ROOT).contains(title)
                            && Util.s(n, "notification_body").toLowerCase(Locale.ROOT).contains(content)
                            && (day == null || Util.inRange(Util.s(n, "created_date"), day, day))));
            JsonArray out = new JsonArray();
            for (JsonObject n : Util.page(rows, req.param("Limit"), PAGE_SIZE)) {
                JsonObject full = n.deepCopy();
                JsonObject to = st.user(Util.s(n, "user_id"));
                full.addProperty("full_name", Util.s(to, "full_name"));
                full.addProperty("mobile_fcm_token", Util.s(to, "mobile_fcm_token"));
                full.addProperty("web_fcm_token", Util.s(to, "web_fcm_token"));
                full.addProperty("created_user_name", st.userFullName(Util.s(n, "created_user_id")));
                full.addProperty("notification_type_name", "Broadcast");
                out.add(Views.project(full, BROADCAST_ROW));
            }
            return Router.Reply.json(out);
        });

        // R:sendBroadcastnotification (body Common.Model.Broadcastbody {title, content,
        // assigned_user_id, assigned_users}) -> NotificationBroadcastlistresp (no fields): one
        // unread type-5 notification per recipient of the company. Recipients are assigned_users,
        // or assigned_user_id when that list is empty; none, a blank title or content, or a
        // recipient outside the company is a 400.
        r.put("api/SendBroadcastNotification/{CompanyId}/{UserId}", req -> {
            JsonObject body = req.jsonObject();
            String company = req.param("CompanyId");
            JsonObject sender = st.requireCompanyUser(req.param("UserId"), company);
            String title = Util.s(body, "title").trim();
            String content = Util.s(body, "content").trim();
            if (title.isEmpty() || content.isEmpty()) {
                throw new Router.BadRequest("title and content are required");
            }
            List<String> to = new ArrayList<>(new LinkedHashSet<>(Util.strings(body, "assigned_users")));
            if (to.isEmpty() && Util.intOf(Util.s(body, "assigned_user_id"), 0) > 0) {
                to.add(Util.s(body, "assigned_user_id"));
            }
            if (to.isEmpty()) {
                throw new Router.BadRequest("no recipients");
            }
            for (String id : to) {
                if (st.companyUser(id, company) == null) {
                    throw new Router.BadRequest("unknown recipient " + id + " in company " + company);
                }
            }
            String now = Util.now();
            JsonArray ids = new JsonArray();
            for (String id : to) {
                JsonObject n = st.insert("notifications", Util.obj(
                        "company_id", company,
                        "user_id", id,
                        "created_user_id", Util.s(sender, "user_id"),
                        "notification_title", title,
                        "notification_body", content,
                        "notification_type_id", TYPE_BROADCAST,
                        "enquiry_id", "0",
                        "history_id", "0",
                        "client_id", "0",
                        "created_date", now,
                        "perform_date", now,
                        "status_id", "1",
                        "view_status_id", "0",
                        "received_status", "0"));
                ids.add(Util.s(n, "notification_id"));
            }
            return Router.Reply.json(Util.obj("result", ids.size(), "notification_ids", ids));
        });
    }

    private static int unread(Store st, String userId) {
        return st.count("notifications", n -> Util.s(n, "user_id").equals(userId)
                && !Util.s(n, "status_id").equals("2") && !Util.s(n, "view_status_id").equals("1"));
    }

    private static void markRead(JsonObject n) {
        n.addProperty("view_status_id", "1");
        n.addProperty("perform_date", Util.now());
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        rows.sort(Comparator.comparing((JsonObject n) -> Util.s(n, "created_date"))
                .thenComparingLong(n -> Util.intOf(Util.s(n, "notification_id"), 0)).reversed());
        return rows;
    }
}
