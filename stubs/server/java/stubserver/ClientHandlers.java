/*
 * Stand-in server (stubs/server): stands in for the backend's client form calls
 * (Client/Activity/ClientEditActivity): the client type lists, the client save and its extra
 * contacts. Not part of the app.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Client types, client save and the client's extra contacts. */
final class ClientHandlers {

    /** Common.Model.ClientTypeResp. */
    static final String[] CLIENT_TYPE = {"type_id", "type_name"};

    /** The fields of ClientEditActivity's save body that are stored on the client as sent. */
    private static final String[] CLIENT_EDITABLE = {
            "client_name", "location_lat", "location_lng", "client_location", "client_mobile_number",
            "client_email", "whatsapp_linked", "comments", "AddContact", "lastfollow_up_date",
            "client_region_id", "assigned_user_id", "opening_balance", "client_branch", "text_box_1",
            "text_box_2", "drop_down_1", "drop_down_2", "drop_down_3", "drop_down_4", "client_type_id",
            "gst_number", "client_code", "client_route"};

    /** The fields of a Multiclient row (ClientEditActivity.getadapterdata) that are stored as sent. */
    private static final String[] CONTACT_EDITABLE = {
            "mulclient_name", "mulclient_mobile", "mulclient_email", "mulclient_designation",
            "mulclient_influvence", "whatsapp_linked", "mulclient_location", "status_id"};

    private ClientHandlers() {
    }

    static void register(Router r, Store st) {
        // R:getClientTypes -> List<ClientTypeResp>: the company's client types. The legacy V GET
        // without a company gets every company's types.
        r.get("api/getClientTypes/{CompanyId}", req -> Router.Reply.json(Views.projectAll(st.lookup("client_types", req.param("CompanyId")), CLIENT_TYPE)));
        r.get("api/getClientTypes", req -> Router.Reply.json(Views.projectAll(st.lookup("client_types", ""), CLIENT_TYPE)));

        // V PUT (ClientEditActivity.saveeditedClientInfo): client_id "0" adds a client, any other
        // id updates that client of body.company_id. The client name is required. The reply is
        // the stored client (the app reads client_id).
        r.put("api/Saveclient", req -> Router.Reply.json(saveClient(st, req.jsonObject()).deepCopy()));

        // V PUT (ClientEditActivity.savemultiplecontact): a JSON array of contacts of client
        // {ClientId} (table client_contacts, by client_id). mulclient_id 0 adds a contact, another
        // id updates it; the app's status_id "-1" (deleted) is stored as "0", as the other
        // handlers read it. Rows without a name (the app sends {} for some) are skipped. The reply
        // is the client's live contacts.
        r.put("api/Multiclient/{ClientId}", req -> {
            JsonObject client = st.find("clients", req.param("ClientId"));
            if (client == null) {
                throw new Router.BadRequest("unknown client " + req.param("ClientId"));
            }
            String clientId = Util.s(client, "client_id");
            for (JsonElement e : req.jsonList("contacts")) {
                JsonObject in = e.getAsJsonObject();
                if (Util.blank(Util.s(in, "mulclient_name"))) {
                    continue;
                }
                JsonObject row = st.find("client_contacts", Util.s(in, "mulclient_id"));
                boolean created = row == null || !Util.s(row, "client_id").equals(clientId);
                if (created) {
                    row = Util.obj("client_id", clientId, "client_master_id", clientId, "company_id", Util.s(client, "company_id"),
                            "created_user_id", Util.s(in, "created_user_id"), "status_id", "1");
                }
                for (String k : CONTACT_EDITABLE) {
                    if (!Util.blank(Util.s(in, k))) {
                        row.addProperty(k, Util.s(in, k));
                    }
                }
                if (Util.s(row, "status_id").equals("-1")) {
                    row.addProperty("status_id", "0");
                }
                row.addProperty("designation_name", st.lookupText("designations", "designation_id",
                        Util.s(row, "mulclient_designation"), "designation_name"));
                if (created) {
                    st.insert("client_contacts", row);
                }
            }
            return Router.Reply.json(Views.rows(contacts(st, clientId), JsonObject::deepCopy));
        });
    }

    /** The client's contacts that are not deleted (status_id "0"), in stored order. */
    static java.util.List<JsonObject> contacts(Store st, String clientId) {
        return st.where("client_contacts", m -> Util.s(m, "client_id").equals(clientId) && !Util.s(m, "status_id").equals("0"));
    }

    static JsonObject saveClient(Store st, JsonObject b) {
        String company = Util.s(b, "company_id");
        String userId = Util.s(b, "lastupdated_user_id");
        st.requireCompanyUser(userId, company);
        if (Util.blank(Util.s(b, "client_name"))) {
            throw new Router.BadRequest("client_name is required");
        }
        JsonObject c = null;
        if (!Util.noId(Util.s(b, "client_id"))) {
            c = st.find("clients", Util.s(b, "client_id"));
            if (c == null || !Util.s(c, "company_id").equals(company)) {
                throw new Router.BadRequest("unknown client " + Util.s(b, "client_id") + " in company " + company);
            }
        }
        boolean created = c == null;
        if (created) {
            c = Util.obj("company_id", company, "created_user_id", userId, "created_date", Util.now(),
                    "status_id", "1", "balance", "0", "advance", "0");
        }
        for (String k : CLIENT_EDITABLE) {
            String v = Util.sOrNull(b, k);
            if (v != null) {
                c.addProperty(k, v.trim());
            }
        }
        if (Util.blank(Util.s(c, "lastfollow_up_date"))) {
            c.addProperty("lastfollow_up_date", "0000-00-00 00:00:00"); // "no follow-up", as the form reads it
        }
        if (Util.blank(Util.s(c, "assigned_user_id"))) {
            c.addProperty("assigned_user_id", userId);
        }
        c.addProperty("lastupdated_user_id", userId);
        c.addProperty("lastupdate_date", Util.now());
        if (created) {
            st.insert("clients", c);
        }
        return c;
    }
}
