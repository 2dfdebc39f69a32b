/*
 * Stand-in server (stubs/server): stands in for the backend calls of the enquiry and order screens
 * (OrderEnquiry/OrderEnquiryAddActivity save, tax list and client contacts; the enquiry and order
 * lists of OrderadvancedsearchActivity and Fragment/EnquiryFr; the expected-closure list of
 * ExpectedClosure/Activity/ExpectedClosureListActivity; the stock list of StockActivity) and the
 * quotation/invoice PDF export (ajax/ExportQuotMobile.php). Not part of the app.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;

/** Enquiry/order save, the paged enquiry, order and expected-closure lists, taxes, contacts, stock and the quotation PDF. */
final class OrderHandlers {

    /** Rows per page of the enquiry, order and expected-closure lists (page 0 is the first). */
    static final int LIST_PAGE_SIZE = 20;

    /** The EnquiryAddBody.Enquiry fields that clientenqadd stores as sent. */
    private static final String[] ENQUIRY_EDITABLE = {
            "priority_id", "follow_up_date", "source_id", "budget_id", "enquiry_status_id", "substatus",
            "assigned_user_id", "gem_number", "tender_date", "tender_details", "expected_closure", "comments",
            "comment_types_id", "sale_date", "innvoice_id", "region_id", "branch_id", "text_box_1", "text_box_2",
            "text_box_3", "text_box_4", "drop_down_1", "drop_down_2", "drop_down_3", "drop_down_4", "total",
            "total_tax", "total_sale_value", "discount", "DiscountType", "discount_percentage", "roundof",
            "grand_total"};

    /** The EnquiryAddBody.Product fields kept on a product line (EnqByIdResp.Product reads them back). */
    private static final String[] PRODUCT_EDITABLE = {
            "product_id", "product", "unit_name", "primary_unit_id", "rate", "quantity", "price", "sale_value",
            "TaxAmount", "tax", "tax_mode", "taxamountvalue", "serial_num", "long_description", "returned"};

    /** The client fields a save with client_id "0" creates the client from (EnquiryAddBody.Client). */
    private static final String[] NEW_CLIENT = {
            "client_name", "client_mobile_number", "client_email", "client_location", "location_lat", "location_lng",
            "client_region_id", "assigned_user_id", "whatsapp_linked"};

    /** Client.Activity.MultipleClientResp. */
    private static final String[] CONTACT = {
            "mulclient_id", "client_master_id", "company_id", "created_user_id", "mulclient_name", "mulclient_mobile",
            "mulclient_email", "mulclient_designation", "mulclient_influvence", "status_id", "whatsapp_linked"};

    /** Common.Model.StockList.SList. */
    private static final String[] STOCK_ROW = {
            "product_id", "branch_id", "product_name", "company_id", "unit_name", "default_price", "current_price",
            "mrp", "stock", "status_id", "comments", "region_id", "tax_value_id", "warning_limit", "sku", "_type",
            "_parent", "_path", "product_uuid", "include_exclude_tax", "primary_unit_id", "long_description"};

    private OrderHandlers() {
    }

    static void register(Router r, Store st) {
        // R:getAddEnquiry (EnquiryAddBody) -> EnquiryAddResp: adds (enquiry_id "0") or updates an
        // enquiry or order with its product lines, and adds the client first when client_id is
        // "0". A status of the won group (enquiry_master_id 3) makes the record an order.
        r.put("api/clientenqadd", req -> Router.Reply.json(saveEnquiry(st, req.jsonObject())));

        // R:getEnquiryList (EnquiryListBody) -> EnquiryListResp: the enquiries, filtered, counted
        // by follow-up date (today, pending before it, upcoming after it) and paged.
        r.put("api/enquirylist/{CompanyId}/{offset}", req -> {
            JsonObject b = req.jsonObject();
            return Router.Reply.json(list(st, req.param("CompanyId"), req.param("offset"), b,
                    e -> Views.kind(e).equals(Views.KIND_ENQUIRY), "follow_up_date", null, Util.s(b, "S_today_followup_list")));
        });

        // R:getOrderList (OrderListBody) -> EnquiryListResp: the same for orders (S_Invoice: part of
        // the invoice number).
        r.put("api/orderclose/{CompanyId}/{offset}", req -> {
            JsonObject b = req.jsonObject();
            String invoice = Util.s(b, "S_Invoice").trim();
            return Router.Reply.json(list(st, req.param("CompanyId"), req.param("offset"), b,
                    e -> Views.kind(e).equals(Views.KIND_ORDER) && Util.s(e, "innvoice_id").contains(invoice),
                    "follow_up_date", null, Util.s(b, "S_today_followup_list")));
        });

        // R:getExpectedClosureList (ExpectedClosureListBody) -> ExpectedClosureListResp: open
        // enquiries and orders with an expected closure date, by that date (S_today_exp_list),
        // the From/To dates bounding it.
        r.put("api/expected_closure_list/{CompanyId}/{Page}", req -> {
            JsonObject b = req.jsonObject();
            return Router.Reply.json(list(st, req.param("CompanyId"), req.param("Page"), b,
                    e -> !Views.kind(e).equals(Views.KIND_SERVICE) && Views.enquiryOpen(st, e)
                            && Util.date(Util.s(e, "expected_closure")) != null,
                    "expected_closure", "expected_closure", Util.s(b, "S_today_exp_list")));
        });

        // V GET (OrderEnquiryAddActivity tax spinner) -> [{tax_value_id, tax_value}]: the company's
        // active taxes (lookup "tax_values").
        r.get("api/gettaxdata/{CompanyId}", req -> Router.Reply.json(Views.activeLookup(st, "tax_values",
                req.param("CompanyId"), new String[]{"tax_value_id", "tax_value", "tax_name"})));

        // R:getMultipleClientDetails -> List<MultipleClientResp>: the extra contacts of the
        // company's client (ClientEditActivity's Multiclient rows) that are not deleted.
        r.get("api/Get_Multiple_Client_Details/{companyId}/{clientId}", req -> {
            JsonObject client = st.find("clients", req.param("clientId"));
            if (client == null || !Util.s(client, "company_id").equals(req.param("companyId"))) {
                return Router.Reply.error(404, "no client " + req.param("clientId"));
            }
            return Router.Reply.json(Views.rows(ClientHandlers.contacts(st, req.param("clientId")), c -> Views.project(c, CONTACT)));
        });

        // R:getStockList (StockBody) -> StockList {root, list}: the company's products of the
        // body's branch, with stock = the seeded stock less the quantities on the branch's live
        // orders.
        r.put("api/ProductRoot/2", req -> Router.Reply.json(stock(st, req.jsonObject())));

        // HttpURLConnection GET (OrderadvancedsearchActivity, ExpectedClosureListActivity,
        // Utility/InvoiceQuoteHelper) -> application/pdf: the quotation (flag q) or invoice (flag
        // i) of the stored enquiry or order order_id.
        r.get("ajax/ExportQuotMobile.php", req -> {
            JsonObject e = st.find("enquiries", req.param("order_id"));
            if (e == null) {
                return Router.Reply.error(404, "no order " + req.param("order_id"));
            }
            return Router.Reply.bytes("application/pdf", quotationPdf(st, e, req.param("flag").equals("i")));
        });
    }

    // ---------------------------------------------------------------- save

    static JsonObject saveEnquiry(Store st, JsonObject b) {
        JsonObject in = b.has("enquiry") && b.get("enquiry").isJsonObject() ? b.getAsJsonObject("enquiry") : new JsonObject();
        JsonObject cin = b.has("client") && b.get("client").isJsonObject() ? b.getAsJsonObject("client") : new JsonObject();
        String company = Util.s(in, "company_id");
        String userId = Util.s(in, "created_user_id");
        st.requireCompanyUser(userId, company);
        String now = Util.now();

        JsonObject client = client(st, company, userId, cin, now);
        JsonObject e = null;
        if (!Util.noId(Util.s(in, "enquiry_id"))) {
            e = st.find("enquiries", Util.s(in, "enquiry_id"));
            if (e == null || !Util.s(e, "company_id").equals(company)) {
                throw new Router.BadRequest("unknown enquiry " + Util.s(in, "enquiry_id") + " in company " + company);
            }
        }
        if (st.lookupRow("enquiry_statuses", "enquiry_status_id", Util.s(in, "enquiry_status_id")) == null) {
            throw new Router.BadRequest("unknown enquiry status " + Util.s(in, "enquiry_status_id"));
        }
        String assigned = Util.noId(Util.s(in, "assigned_user_id")) ? userId : Util.s(in, "assigned_user_id");
        st.requireCompanyUser(assigned, company);

        boolean created = e == null;
        if (created) {
            e = Util.obj("company_id", company, "created_user_id", userId, "created_date", now, "status_id", "1",
                    "advance", "0", "Unopened_enquiry", assigned.equals(userId) ? "0" : "1");
        } else if (assigned.equals(userId)) {
            e.addProperty("Unopened_enquiry", "0");
        }
        for (String k : ENQUIRY_EDITABLE) {
            String v = Util.sOrNull(in, k);
            if (v != null) {
                e.addProperty(k, v.trim());
            }
        }
        e.addProperty("assigned_user_id", assigned);
        e.addProperty("client_id", Util.s(client, "client_id"));
        e.addProperty("last_updated_user_id", userId);
        e.addProperty("last_updated_date", now);
        String group = Views.statusGroup(st, e);
        if (!Views.kind(e).equals(Views.KIND_SERVICE)) {
            e.addProperty("enq_type_id", group.equals("3") ? Views.KIND_ORDER : Views.KIND_ENQUIRY);
        }
        if (group.equals("3") && Util.date(Util.s(e, "sale_date")) == null) {
            e.addProperty("sale_date", Util.today());
        }
        e.addProperty("balance", Util.num(Util.dbl(Util.s(e, "grand_total"), 0) - Util.dbl(Util.s(e, "advance"), 0)));
        if (created) {
            st.insert("enquiries", e);
        }
        String enquiryId = Util.s(e, "enquiry_id");
        saveProducts(st, enquiryId, company, b.has("products") && b.get("products").isJsonArray() ? b.getAsJsonArray("products") : new JsonArray());
        e.addProperty("total_products", String.valueOf(st.count("enquiry_products",
                p -> Util.s(p, "enquiry_id").equals(enquiryId) && !Util.s(p, "status_id").equals("0"))));

        JsonObject res = Util.obj("enquiry_id", enquiryId, "sale_date", Util.s(e, "sale_date"),
                "paid_amount", Util.s(e, "advance"), "grand_total", Util.s(e, "grand_total"), "Balance", Util.s(e, "balance"));
        return Util.obj("auth", "success", "client_id", Util.s(client, "client_id"),
                "enquiry_status_id", Util.s(e, "enquiry_status_id"), "enquiry_status_master_id", group, "res", res);
    }

    /** The enquiry's client: the stored one named by client_id, or a new one made from the body (client_id "0"). */
    private static JsonObject client(Store st, String company, String userId, JsonObject cin, String now) {
        JsonObject client;
        if (Util.noId(Util.s(cin, "client_id"))) {
            if (Util.blank(Util.s(cin, "client_name"))) {
                throw new Router.BadRequest("client_name is required for a new client");
            }
            client = Util.obj("company_id", company, "created_user_id", userId, "created_date", now, "status_id", "1",
                    "assigned_user_id", userId, "opening_balance", "0", "balance", "0", "advance", "0");
            for (String k : NEW_CLIENT) {
                if (!Util.noId(Util.s(cin, k))) {
                    client.addProperty(k, Util.s(cin, k).trim());
                }
            }
            st.insert("clients", client);
        } else {
            client = st.find("clients", Util.s(cin, "client_id"));
            if (client == null || !Util.s(client, "company_id").equals(company)) {
                throw new Router.BadRequest("unknown client " + Util.s(cin, "client_id") + " in company " + company);
            }
        }
        client.addProperty("lastupdate_date", now);
        return client;
    }

    /**
     * The body's product lines: enquiry_products_id "0" adds a line, another id of this enquiry
     * updates it, and status_id "-1" (swiped away in the app) removes it (status_id "0").
     */
    private static void saveProducts(Store st, String enquiryId, String company, JsonArray products) {
        for (JsonElement el : products) {
            JsonObject in = el.getAsJsonObject();
            boolean removed = Util.s(in, "status_id").equals("-1");
            JsonObject line = st.find("enquiry_products", Util.s(in, "enquiry_products_id"));
            if (line != null && !Util.s(line, "enquiry_id").equals(enquiryId)) {
                line = null;
            }
            if (line == null && removed) {
                continue;
            }
            if (line == null) {
                if (Util.dbl(Util.s(in, "quantity"), -1) <= 0) {
                    continue; // unused rows of a full product list (business nature 2)
                }
                line = Util.obj("enquiry_id", enquiryId, "company_id", company);
                st.insert("enquiry_products", line);
            }
            for (String k : PRODUCT_EDITABLE) {
                String v = Util.sOrNull(in, k);
                if (v != null) {
                    line.addProperty(k, v.trim());
                }
            }
            line.addProperty("status_id", removed ? "0" : "1");
        }
    }

    // ---------------------------------------------------------------- lists

    /**
     * The company's live rows of one kind that body.S_Login_User_ID may see (assigned to or made by
     * them or those reporting to them; admins: all), narrowed by the body's client
     * (client_id_enq_list), search text (S_CustromerCompany: client name, mobile, e-mail,
     * location, enquiry or invoice number, comments), regions, assigned users, statuses and
     * priorities (S_SearchHWC), and From/To dates on rangeField (null: the sort field). The
     * counts split them by tabField against today (followups: that day, pending: before,
     * upcoming: after); tab 2/4/3 keeps one of those groups, any other tab all. Sorted by
     * save_search_sort_code in sort_type order; summary is [{summary: count, total: sum of
     * grand_total}] of the tab's rows.
     */
    private static JsonObject list(Store st, String company, String page, JsonObject b, Predicate<JsonObject> kind,
                                   String tabField, String rangeField, String tab) {
        String userId = Util.s(b, "S_Login_User_ID");
        JsonObject user = Util.noId(userId) ? null : st.requireCompanyUser(userId, company);
        Set<String> visible = user == null || st.isAdmin(user) ? null : st.visibleUserIds(user);
        String clientId = Util.s(b, "client_id_enq_list").trim();
        String query = Util.s(b, "S_CustromerCompany").trim().toLowerCase(Locale.ROOT);
        List<String> regions = Util.strings(b, "S_region");
        List<String> assigned = Util.strings(b, "S_assigned");
        List<String> statuses = Util.strings(b, "S_enquirystatus");
        List<String> priorities = Util.strings(b, "S_SearchHWC");
        String sortField = Util.s(b, "save_search_sort_code").trim();
        sortField = sortField.isEmpty() || sortField.equals("lastupdate_date") ? "last_updated_date" : sortField;
        String range = rangeField == null ? sortField : rangeField;
        LocalDate from = Util.date(Util.s(b, "S_FromDate"));
        LocalDate to = Util.date(Util.s(b, "S_ToDate"));
        LocalDate today = LocalDate.now();

        List<JsonObject> rows = st.where("enquiries", e -> Util.s(e, "company_id").equals(company)
                && !Util.s(e, "status_id").equals("0") && kind.test(e)
                && (visible == null || visible.contains(Util.s(e, "assigned_user_id")) || visible.contains(Util.s(e, "created_user_id")))
                && (Util.noId(clientId) || Util.s(e, "client_id").equals(clientId))
                && (regions.isEmpty() || regions.contains(Util.s(e, "region_id")))
                && (assigned.isEmpty() || assigned.contains(Util.s(e, "assigned_user_id")))
                && (statuses.isEmpty() || statuses.contains(Util.s(e, "enquiry_status_id")))
                && (priorities.isEmpty() || priorities.contains(Util.s(e, "priority_id")))
                && (from == null && to == null || Util.inRange(Util.s(e, range), from, to))
                && matches(st, e, query));
        int todays = 0, pending = 0, upcoming = 0;
        for (JsonObject e : rows) {
            LocalDate d = Util.date(Util.s(e, tabField));
            if (d != null) {
                todays += d.equals(today) ? 1 : 0;
                pending += d.isBefore(today) ? 1 : 0;
                upcoming += d.isAfter(today) ? 1 : 0;
            }
        }
        rows.removeIf(e -> {
            LocalDate d = Util.date(Util.s(e, tabField));
            switch (tab.trim()) {
                case "2":
                    return d == null || !d.equals(today);
                case "3":
                    return d == null || !d.isAfter(today);
                case "4":
                    return d == null || !d.isBefore(today);
                default:
                    return false;
            }
        });
        String sortBy = sortField;
        Comparator<JsonObject> order = Comparator.comparing(e -> Util.s(e, sortBy));
        if (!Util.s(b, "sort_type").trim().equalsIgnoreCase("asc")) {
            order = order.reversed();
        }
        rows.sort(order.thenComparing(e -> -Util.dbl(Util.s(e, "enquiry_id"), 0)));
        double total = 0;
        for (JsonObject e : rows) {
            total += Util.dbl(Util.s(e, "grand_total"), 0);
        }
        JsonArray summary = new JsonArray();
        summary.add(Util.obj("summary", String.valueOf(rows.size()), "total", Util.num(total)));
        JsonArray data = new JsonArray();
        for (JsonObject e : Util.page(rows, page, LIST_PAGE_SIZE)) {
            JsonObject row = Views.project(Views.enquiryFull(st, e, today), Views.ENQUIRY_ROW);
            row.addProperty("enq_type_id", Views.kind(e));
            data.add(row);
        }
        return Util.obj("followups", String.valueOf(todays), "pending", String.valueOf(pending),
                "upcoming", String.valueOf(upcoming), "summary", summary, "data", data);
    }

    private static boolean matches(Store st, JsonObject e, String query) {
        if (query.isEmpty()) {
            return true;
        }
        JsonObject client = st.find("clients", Util.s(e, "client_id"));
        for (String v : new String[]{Util.s(client, "client_name"), Util.s(client, "client_mobile_number"),
                Util.s(client, "client_email"), Util.s(client, "client_location"), Util.s(e, "enquiry_id"),
                Util.s(e, "innvoice_id"), Util.s(e, "comments")}) {
            if (v.toLowerCase(Locale.ROOT).contains(query)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- stock

    private static JsonObject stock(Store st, JsonObject b) {
        String company = Util.s(b, "company_id");
        String branch = Util.s(b, "branch_id");
        JsonArray list = new JsonArray();
        for (JsonObject p : st.where("products", p -> Util.s(p, "company_id").equals(company)
                && Util.active(Util.s(p, "status_id")) && !Util.s(p, "_type").equals("1"))) {
            String productId = Util.s(p, "product_id");
            double sold = 0;
            for (JsonObject line : st.where("enquiry_products", l -> Util.s(l, "product_id").equals(productId)
                    && !Util.s(l, "status_id").equals("0"))) {
                JsonObject e = st.find("enquiries", Util.s(line, "enquiry_id"));
                if (e != null && Views.kind(e).equals(Views.KIND_ORDER) && !Util.s(e, "status_id").equals("0")
                        && (Util.noId(branch) || Util.s(e, "branch_id").equals(branch))) {
                    sold += Util.dbl(Util.s(line, "quantity"), 0);
                }
            }
            JsonObject row = Views.project(p, STOCK_ROW);
            row.addProperty("branch_id", branch);
            row.addProperty("stock", String.valueOf(Math.round(Util.dbl(Util.s(p, "stock"), 0) - sold)));
            list.add(row);
        }
        return Util.obj("root", new JsonArray(), "list", list);
    }

    // ---------------------------------------------------------------- quotation / invoice PDF

    /** The quotation or invoice of an enquiry or order: company, client, product lines and totals. */
    static byte[] quotationPdf(Store st, JsonObject e, boolean invoice) throws Exception {
        JsonObject full = Views.enquiryFull(st, e, LocalDate.now());
        JsonObject company = st.company(Util.s(e, "company_id"));
        String currency = Util.s(company, "currency_shortform");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document doc = new Document();
        PdfWriter.getInstance(doc, out);
        doc.open();
        doc.add(new Paragraph(Util.s(company, "company_full_name"), new Font(Font.HELVETICA, 16, Font.BOLD)));
        doc.add(new Paragraph((invoice ? "Invoice " + Util.s(e, "innvoice_id") : "Quotation Q-" + Util.s(e, "enquiry_id"))
                + "   Date: " + (invoice && !Util.blank(Util.s(e, "sale_date")) ? Util.s(e, "sale_date") : Util.today())));
        doc.add(new Paragraph("To: " + Util.s(full, "client_name") + ", " + Util.s(full, "client_location")
                + "  Mobile: " + Util.s(full, "client_mobile_number") + "  E-mail: " + Util.s(full, "client_email")));
        PdfPTable table = new PdfPTable(5);
        table.setSpacingBefore(10);
        for (String h : new String[]{"Product", "Quantity", "Rate", "Tax %", "Amount"}) {
            table.addCell(h);
        }
        String enquiryId = Util.s(e, "enquiry_id");
        for (JsonObject p : st.where("enquiry_products", p -> Util.s(p, "enquiry_id").equals(enquiryId)
                && !Util.s(p, "status_id").equals("0"))) {
            table.addCell(Util.s(p, "product"));
            table.addCell(Util.s(p, "quantity"));
            table.addCell(Util.s(p, "rate"));
            table.addCell(Util.s(p, "taxamountvalue"));
            table.addCell(Util.s(p, "sale_value"));
        }
        doc.add(table);
        String[][] totals = {{"Total", "total"}, {"Tax", "total_tax"}, {"Discount", "discount"}, {"Grand total", "grand_total"}};
        for (String[] t : totals) {
            doc.add(new Paragraph(t[0] + ": " + currency + " " + Util.num(Util.dbl(Util.s(e, t[1]), 0))));
        }
        if (invoice) {
            doc.add(new Paragraph("Paid: " + currency + " " + Util.num(Util.dbl(Util.s(e, "advance"), 0))
                    + "   Balance: " + currency + " " + Util.num(Util.dbl(Util.s(e, "balance"), 0))));
        } else if (!Util.blank(Util.s(company, "GEN_QUOT_description"))) {
            doc.add(new Paragraph(Util.s(company, "GEN_QUOT_description")));
        }
        doc.close();
        return out.toByteArray();
    }
}
