/*
 * Stand-in server (stubs/server): stands in for the backend's client list search
 * (Client/Activity/ClientsListActivity). Not part of the app.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/** The paged, searchable client list. */
final class ClientListHandlers {

    /** Rows per page of api/clientenquirylist/{CompanyId}/{offset} (offset 0 is the first page). */
    static final int CLIENT_PAGE_SIZE = 20;

    /** The client fields the search text is looked for in. */
    private static final String[] SEARCHED = {
            "client_name", "client_mobile_number", "client_code", "client_email", "client_location"};

    private ClientListHandlers() {
    }

    static void register(Router r, Store st) {
        // R:getClientListSearch -> Common.Model.ClientListResp {data: [...]}: the company's live
        // clients (status_id not "0") that body.S_Login_User_ID may see (admins: every client;
        // others: the clients assigned to or created by themselves or the users reporting to
        // them; no user given: every client), whose name, mobile number, code, e-mail or location
        // contains body.S_CustromerCompany (ignoring case; blank: all), most recently updated
        // first, CLIENT_PAGE_SIZE per page. Rows are CLIENT_ROW with whole-number grand_total
        // and balance (the list parses them as longs) and an unknown lastupdate_date sent as
        // "0000-00-00 00:00:00", which the list shows as today.
        r.put("api/clientenquirylist/{CompanyId}/{offset}", req -> {
            JsonObject body = req.jsonObject();
            List<JsonObject> rows = search(st, req.param("CompanyId"), Util.s(body, "S_Login_User_ID"), Util.s(body, "S_CustromerCompany"));
            rows.sort(Comparator.comparing((JsonObject c) -> Util.s(c, "lastupdate_date")).reversed()
                    .thenComparing(c -> Util.s(c, "client_name").toLowerCase(Locale.ROOT)));
            LocalDate today = LocalDate.now();
            JsonArray data = new JsonArray();
            for (JsonObject c : Util.page(rows, req.param("offset"), CLIENT_PAGE_SIZE)) {
                JsonObject row = Views.project(Views.clientFull(st, c, today), Views.CLIENT_ROW);
                row.addProperty("grand_total", whole(Util.s(row, "grand_total")));
                row.addProperty("balance", whole(Util.s(row, "balance")));
                if (Util.dateTime(Util.s(row, "lastupdate_date")) == null) {
                    row.addProperty("lastupdate_date", "0000-00-00 00:00:00");
                }
                data.add(row);
            }
            return Router.Reply.json(Util.obj("data", data));
        });
    }

    /**
     * The company's live clients (status_id not "0") that userId may see (admins, or no user given:
     * every client; others: those assigned to or created by themselves or the users reporting to
     * them) whose name, mobile number, code, e-mail or location contains query (ignoring case;
     * blank: all), in stored order. A user not of the company is a 400.
     */
    static List<JsonObject> search(Store st, String company, String userId, String query) {
        String q = query.trim().toLowerCase(Locale.ROOT);
        JsonObject user = Util.noId(userId) ? null : st.requireCompanyUser(userId, company);
        Set<String> visibleOwners = user == null || st.isAdmin(user) ? null : st.visibleUserIds(user);
        return st.where("clients", c -> Util.s(c, "company_id").equals(company)
                && !Util.s(c, "status_id").equals("0")
                && (visibleOwners == null || visibleOwners.contains(Util.s(c, "assigned_user_id"))
                || visibleOwners.contains(Util.s(c, "created_user_id")))
                && matches(c, q));
    }

    private static boolean matches(JsonObject client, String query) {
        if (query.isEmpty()) {
            return true;
        }
        for (String field : SEARCHED) {
            if (Util.s(client, field).toLowerCase(Locale.ROOT).contains(query)) {
                return true;
            }
        }
        return false;
    }

    /** An amount rounded to a whole number, as text ("0" when blank or unreadable). */
    static String whole(String amount) {
        return String.valueOf(Math.round(Util.dbl(amount, 0)));
    }
}
