/*
 * Stand-in server (stubs/server): the in-memory data of the stand-in for the app's backend,
 * seeded from seed.json at start. Not part of the app.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Data is kept as tables of Gson objects whose keys are the app's own field names, so a stored
 * record can be served back with little mapping:
 * <ul>
 * <li>every top-level array of the seed is a table ("companies", "users", "regions", "branches",
 * "departments", "clients", "enquiries", "todos", ...); calls add more ("checkins", "expenses",
 * "error_logs", "uploads", "todo_updates", "notifications", "order_expenses");</li>
 * <li>the seed's "lookups" object holds the company's drop-down lists under fixed names
 * ("todo_types", "todo_statuses", "priorities", "todo_modes", "travel_modes", "travel_mode_types",
 * "allowances", "enquiry_statuses", "sources", "budgets", "client_types", "client_routes",
 * "service_types", "designations", "roles", "check_types", "expense_types"; seed.json's "_about"
 * explains the keys);</li>
 * <li>uploaded files are kept as bytes under their path below "uploads/".</li>
 * </ul>
 * All public methods are synchronized on the store; the server also runs each handler while
 * holding this lock, so a handler sees and changes the data atomically. Tests may read the store
 * from another thread through these methods.
 */
public final class Store {

    /** The id field of each table; tables not listed use "id". */
    private static final Map<String, String> ID_FIELDS = new HashMap<>();

    static {
        ID_FIELDS.put("companies", "company_id");
        ID_FIELDS.put("users", "user_id");
        ID_FIELDS.put("regions", "region_id");
        ID_FIELDS.put("branches", "branch_id");
        ID_FIELDS.put("departments", "dprt_id");
        ID_FIELDS.put("clients", "client_id");
        ID_FIELDS.put("enquiries", "enquiry_id");
        ID_FIELDS.put("todos", "todo_master_id");
        ID_FIELDS.put("checkins", "check_in_out_id");
        ID_FIELDS.put("expenses", "expense_id");
        ID_FIELDS.put("error_logs", "log_id");
        ID_FIELDS.put("uploads", "upload_id");
        ID_FIELDS.put("notifications", "notification_id");
        ID_FIELDS.put("order_expenses", "expense_master_id");
        ID_FIELDS.put("enquiry_products", "enquiry_products_id");
        ID_FIELDS.put("products", "product_id");
        ID_FIELDS.put("client_contacts", "mulclient_id");
        ID_FIELDS.put("cloud_calls", "cloud_call_id");
        ID_FIELDS.put("targets", "target_id");
        ID_FIELDS.put("leaves", "leave_request_master_id");
        ID_FIELDS.put("call_logs", "call_id");
        ID_FIELDS.put("pms_visits", "service_slave_id");
        ID_FIELDS.put("spare_parts", "spare_master_id");
        ID_FIELDS.put("folders", "folder_master_id");
        ID_FIELDS.put("documents", "document_id");
        ID_FIELDS.put("doc_history", "doc_history_id");
        ID_FIELDS.put("payments", "payment_master_id");
    }

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, JsonArray> lookups = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();

    private Store() {
    }

    // ---------------------------------------------------------------- loading

    public static Store fromFile(Path seed) throws IOException {
        return fromJson(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8));
    }

    public static Store fromJson(String seedJson) {
        JsonElement root = expandDates(new JsonParser().parse(seedJson));
        if (!root.isJsonObject()) {
            throw new IllegalArgumentException("seed must be a JSON object");
        }
        Store st = new Store();
        String firstCompany = null;
        JsonArray companies = root.getAsJsonObject().getAsJsonArray("companies");
        if (companies != null && companies.size() > 0) {
            firstCompany = Util.s(companies.get(0).getAsJsonObject(), "company_id");
        }
        for (Entry<String, JsonElement> e : root.getAsJsonObject().entrySet()) {
            if (e.getKey().startsWith("_")) {
                continue; // comments
            }
            if (e.getKey().equals("lookups")) {
                for (Entry<String, JsonElement> l : e.getValue().getAsJsonObject().entrySet()) {
                    JsonArray items = l.getValue().getAsJsonArray();
                    for (JsonElement item : items) {
                        JsonObject o = item.getAsJsonObject();
                        // Lookup rows carry company_id and status_id in every model; the seed may
                        // leave them out.
                        if (!o.has("company_id") && firstCompany != null) {
                            o.addProperty("company_id", firstCompany);
                        }
                        if (!o.has("status_id")) {
                            o.addProperty("status_id", "1");
                        }
                    }
                    st.lookups.put(l.getKey(), items);
                }
            } else if (e.getValue().isJsonArray()) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement item : e.getValue().getAsJsonArray()) {
                    rows.add(item.getAsJsonObject());
                }
                st.tables.put(e.getKey(), rows);
            }
        }
        return st;
    }

    private static JsonElement expandDates(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (Entry<String, JsonElement> en : new ArrayList<>(o.entrySet())) {
                o.add(en.getKey(), expandDates(en.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, expandDates(a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String v = e.getAsString();
            if (v.startsWith("@today")) {
                return new JsonPrimitive(Util.expandRelativeDate(v));
            }
        }
        return e;
    }

    // ---------------------------------------------------------------- tables

    static String idField(String table) {
        String f = ID_FIELDS.get(table);
        return f == null ? "id" : f;
    }

    /** The live rows of a table (created empty on first use). Callers must hold the store lock to iterate. */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** A copy of the rows that pass the filter, in stored order. */
    public synchronized List<JsonObject> where(String table, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : table(table)) {
            if (filter.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    public synchronized int count(String table, Predicate<JsonObject> filter) {
        return where(table, filter).size();
    }

    /** The row whose id field equals id, or null. */
    public synchronized JsonObject find(String table, String id) {
        if (Util.blank(id)) {
            return null;
        }
        String f = idField(table);
        for (JsonObject o : table(table)) {
            if (Util.s(o, f).equals(id.trim())) {
                return o;
            }
        }
        return null;
    }

    /** Adds a row under the next free number as its id (any id the row holds is replaced). Returns the stored row. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        row.addProperty(idField(table), String.valueOf(nextId(table)));
        table(table).add(row);
        return row;
    }

    private long nextId(String table) {
        String f = idField(table);
        long max = 0;
        for (JsonObject o : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(Util.s(o, f)));
            } catch (NumberFormatException ignored) {
                // ids that are not numbers do not take part
            }
        }
        return max + 1;
    }

    // ---------------------------------------------------------------- lookups

    /** The rows of a lookup list for a company (all rows when companyId is blank). */
    public synchronized JsonArray lookup(String name, String companyId) {
        JsonArray all = lookups.get(name);
        JsonArray out = new JsonArray();
        if (all == null) {
            return out;
        }
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            if (Util.blank(companyId) || Util.s(o, "company_id").equals(companyId.trim())) {
                out.add(o.deepCopy());
            }
        }
        return out;
    }

    /** The lookup row whose idField equals id, or null. */
    public synchronized JsonObject lookupRow(String name, String idField, String id) {
        JsonArray all = lookups.get(name);
        if (all == null || Util.blank(id)) {
            return null;
        }
        for (JsonElement e : all) {
            if (Util.s(e.getAsJsonObject(), idField).equals(id.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The text field of the lookup row with the given id, or "" when there is none. */
    public synchronized String lookupText(String name, String idField, String id, String textField) {
        return Util.s(lookupRow(name, idField, id), textField);
    }

    // ---------------------------------------------------------------- users and company

    public synchronized JsonObject company(String id) {
        return find("companies", id);
    }

    public synchronized JsonObject user(String id) {
        return find("users", id);
    }

    /** The user whose login name ("user_name") or e-mail equals login, ignoring case. */
    public synchronized JsonObject userByLogin(String login) {
        if (Util.blank(login)) {
            return null;
        }
        for (JsonObject u : table("users")) {
            if (Util.s(u, "user_name").equalsIgnoreCase(login.trim()) || Util.s(u, "email").equalsIgnoreCase(login.trim())) {
                return u;
            }
        }
        return null;
    }

    public synchronized String userFullName(String id) {
        return Util.s(user(id), "full_name");
    }

    /** The user with that id when they belong to that company, else null. */
    public synchronized JsonObject companyUser(String userId, String companyId) {
        JsonObject u = user(userId);
        return u != null && Util.s(u, "company_id").equals(companyId) ? u : null;
    }

    /** As companyUser, but a user who is unknown or of another company is a 400. */
    synchronized JsonObject requireCompanyUser(String userId, String companyId) {
        JsonObject u = companyUser(userId, companyId);
        if (u == null) {
            throw new Router.BadRequest("unknown user " + userId + " in company " + companyId);
        }
        return u;
    }

    public synchronized List<JsonObject> companyUsers(String companyId) {
        return where("users", u -> Util.s(u, "company_id").equals(companyId));
    }

    /** Admins (role "0" super admin or "1" admin) see their whole company. */
    public synchronized boolean isAdmin(JsonObject user) {
        String role = Util.s(user, "role");
        return role.equals("0") || role.equals("1");
    }

    /**
     * The users whose data a user may see: an admin sees the company, anyone else themselves and
     * everyone who reports to them, directly or further down.
     */
    public synchronized List<JsonObject> visibleUsers(JsonObject user) {
        if (user == null) {
            return Collections.emptyList();
        }
        String company = Util.s(user, "company_id");
        if (isAdmin(user)) {
            return companyUsers(company);
        }
        List<JsonObject> out = new ArrayList<>();
        out.add(user);
        for (int i = 0; i < out.size(); i++) {
            String boss = Util.s(out.get(i), "user_id");
            for (JsonObject u : companyUsers(company)) {
                if (Util.s(u, "reporting").equals(boss) && !out.contains(u)) {
                    out.add(u);
                }
            }
        }
        return out;
    }

    /** The ids of visibleUsers(user). */
    public synchronized Set<String> visibleUserIds(JsonObject user) {
        Set<String> ids = new HashSet<>();
        for (JsonObject u : visibleUsers(user)) {
            ids.add(Util.s(u, "user_id"));
        }
        return ids;
    }

    // ---------------------------------------------------------------- uploaded files

    /**
     * Keeps a file under "uploads/{dir}/{name}" ({dir} may be ""); returns its path below
     * uploads/, e.g. "1_101_20240101101010_1.jpg" or "service/x.png".
     */
    public synchronized String saveFile(String dir, String name, byte[] data) {
        String path = (Util.blank(dir) ? "" : dir + "/") + name;
        files.put(path, data);
        return path;
    }

    /** The bytes stored under a path below uploads/ (extra slashes ignored), or null. */
    public synchronized byte[] file(String path) {
        return files.get(normalizeFilePath(path));
    }

    static String normalizeFilePath(String path) {
        String p = path == null ? "" : path.replace('\\', '/');
        while (p.contains("//")) {
            p = p.replace("//", "/");
        }
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p;
    }
}
