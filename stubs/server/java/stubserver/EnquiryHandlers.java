/*
 * Stand-in server (stubs/server): stands in for the backend calls of the enquiry/order screens
 * that view one enquiry (OrderEnquiry/OrderEnquiryViewActivity, also the edit load of
 * OrderEnquiryAddActivity and PaymentActivity), book expenses on an order
 * (OrderEnquiry/OrderExpense/OrderExpenseActivity) and upload documents for an enquiry
 * (Documents/Documentuploadactivity), with the assigned-user list and the enquiry's attachment
 * list they use. Not part of the app.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** Enquiry detail, order expenses, assigned users and enquiry attachments. */
final class EnquiryHandlers {

    /** Common.Model.EnqByIdResp.Enquiry. */
    static final String[] ENQ_BY_ID_ENQUIRY = {
            "enquiry_id", "client_id", "client_name", "client_location", "client_mobile_number", "client_email",
            "total", "sale_date", "comment_types_id", "priority_id", "status_id", "comments", "created_user_id",
            "created_date", "last_updated_date", "last_updated_user_id", "branch_id", "advance", "balance",
            "innvoice_id", "DiscountType", "discount_percentage", "discount", "total_sale_value", "roundof",
            "grand_total", "company_id", "full_name", "updated_user", "region_name", "whatsapp_linked", "source_id",
            "returned", "enq_type_id", "budget_value", "budget_id", "currency_id", "expected_closure",
            "assigned_user_id", "follow_up_date", "drop_down_1", "drop_down_2", "drop_down_3", "drop_down_4",
            "tender_details", "text_box_1", "text_box_2", "text_box_3", "text_box_4", "enquiry_status_id",
            "source_name", "region_id", "currency_shortform", "currency_symbol", "Unopened_enquiry",
            "enquiry_status_master_id", "enquiry_status_name", "branch_name", "comment_name", "in_quot_count",
            "total_tax", "total_enq", "total_products", "gem_number", "aging_date_left", "expected_closure_left",
            "last_updated_date_left", "sale_date_left", "follow_up_date_left", "tender_date", "substatus",
            "substatus_name", "tag_users_json"};

    /** Common.Model.EnqByIdResp.Client. */
    static final String[] ENQ_BY_ID_CLIENT = {
            "client_id", "client_name", "client_location", "client_type_id", "client_region_id", "advance",
            "client_branch", "grand_total", "client_email", "last_check_in", "lastfollow_up_date",
            "assigned_user_id", "comments", "client_mobile_number", "whatsapp_linked", "status_id", "total_enq",
            "closed_enq", "lost_enq", "created_date", "lastupdate_date", "lastupdated_user_id", "created_user_id",
            "opening_balance", "total_prodts", "closed_prodts", "lost_prodts", "location_lat", "location_lng",
            "text_box_1", "text_box_2", "AddContact", "company_id", "drop_down_2", "drop_down_1"};

    /** Common.Model.EnqByIdResp.Product. */
    static final String[] ENQ_BY_ID_PRODUCT = {
            "enquiry_products_id", "product_id", "unit_name", "rate", "quantity", "returned", "price",
            "sale_value", "TaxAmount", "long_description", "product", "primary_unit_id", "tax", "status_id",
            "tax_mode", "serial_num", "taxamountvalue"};

    /** OrderEnquiry.OrderExpense.Model.OrderExpenseResp. */
    static final String[] ORDER_EXPENSE = {
            "expense_master_id", "assigned_user_id", "expense_type_id", "expense_type_name", "expense_quantity",
            "expense_rate", "expense_total", "status_id", "created_user_id", "created_date", "last_updated_user_id",
            "last_updated_date", "order_id", "expense_date", "uploads"};

    /** Keys of an enquiry_docs element (Common.Model.Documentlistbean reads the first three). */
    static final String[] ENQUIRY_DOC = {
            "attach_po_doc_id", "attach_po_doc_uuid", "uploaded_date", "orginal_name", "document_size", "filetype",
            "user_id"};

    private EnquiryHandlers() {
    }

    static void register(Router r, Store st) {
        // R:getDetailsbyID -> Common.Model.EnqByIdResp (also R:getDetails and PaymentActivity's
        // Volley GET, which read the same "enquiry" object): the stored enquiry, order or service
        // with its client, its product lines and the documents uploaded for it.
        r.get("api/GetEnquiryByID/{EnquiryId}", req -> {
            JsonObject e = st.find("enquiries", req.param("EnquiryId"));
            if (e == null) {
                return Router.Reply.error(404, "no enquiry " + req.param("EnquiryId"));
            }
            return Router.Reply.json(enquiryById(st, e));
        });

        // R:getExpenseTypeList -> List<ExpenseTypeResp>: the expense types (lookup "expense_types").
        r.get("api/getExpenseTypes", req ->
                Router.Reply.json(Views.activeLookup(st, "expense_types", "", new String[]{"expense_type_id", "expense_types"})));

        // R:getExpenseList -> List<OrderExpenseResp>: the expenses booked on an order on a date
        // (yyyy-MM-dd or dd-MM-yyyy; a blank date gives all of the order's expenses), oldest first.
        r.get("api/getExpenseListByOrder/{orderEnqId}/{date}", req -> {
            String orderId = req.param("orderEnqId");
            if (st.find("enquiries", orderId) == null) {
                return Router.Reply.error(404, "no order " + orderId);
            }
            LocalDate day = Util.date(req.param("date"));
            JsonArray out = new JsonArray();
            for (JsonObject x : st.where("order_expenses", x -> Util.s(x, "order_id").equals(orderId)
                    && !Util.s(x, "status_id").equals("0")
                    && (day == null || day.equals(Util.date(Util.s(x, "expense_date")))))) {
                out.add(expenseView(st, x));
            }
            return Router.Reply.json(out);
        });

        // R:saveOrderExpense (InsertExpenseBody {assigned_user_id, expense_date, expense_array}) ->
        // InsertExpenseResp {response}: the array becomes that user's expenses on the order for that
        // date. Rows that keep their expense_master_id are updated, new rows are added, and the
        // user's stored rows of that date that the array leaves out are removed.
        r.put("api/InsertExpenseDetails/{orderEnqId}", req -> {
            String orderId = req.param("orderEnqId");
            JsonObject order = st.find("enquiries", orderId);
            if (order == null) {
                throw new Router.BadRequest("no order " + orderId);
            }
            JsonObject b = req.jsonObject();
            String userId = Util.s(b, "assigned_user_id");
            st.requireCompanyUser(userId, Util.s(order, "company_id"));
            LocalDate day = Util.date(Util.s(b, "expense_date"));
            if (day == null) {
                throw new Router.BadRequest("expense_date is missing or unreadable: " + Util.s(b, "expense_date"));
            }
            JsonArray items = b.has("expense_array") && b.get("expense_array").isJsonArray()
                    ? b.getAsJsonArray("expense_array") : new JsonArray();
            String now = Util.now();
            List<String> kept = new ArrayList<>();
            for (JsonElement el : items) {
                JsonObject in = el.getAsJsonObject();
                String typeId = Util.s(in, "expense_type_id");
                if (st.lookupRow("expense_types", "expense_type_id", typeId) == null) {
                    throw new Router.BadRequest("unknown expense type " + typeId);
                }
                double qty = Util.dbl(Util.s(in, "expense_quantity"), -1);
                double rate = Util.dbl(Util.s(in, "expense_rate"), -1);
                if (qty < 0 || rate < 0) {
                    throw new Router.BadRequest("quantity and rate must be numbers of at least 0");
                }
                JsonObject row = st.find("order_expenses", Util.s(in, "expense_master_id"));
                if (row != null && !(Util.s(row, "order_id").equals(orderId) && Util.s(row, "assigned_user_id").equals(userId))) {
                    row = null; // another order's or user's row: store this one as new
                }
                boolean created = row == null;
                if (created) {
                    row = new JsonObject();
                    row.addProperty("created_user_id", userId);
                    row.addProperty("created_date", now);
                }
                row.addProperty("order_id", orderId);
                row.addProperty("assigned_user_id", userId);
                row.addProperty("expense_date", day.format(Util.DATE));
                row.addProperty("expense_type_id", typeId);
                row.addProperty("expense_quantity", Util.num(qty));
                row.addProperty("expense_rate", Util.num(rate));
                row.addProperty("expense_total", Util.num(qty * rate));
                row.addProperty("uploads", Util.s(in, "uploads"));
                row.addProperty("status_id", "1");
                row.addProperty("last_updated_user_id", userId);
                row.addProperty("last_updated_date", now);
                if (created) {
                    st.insert("order_expenses", row);
                }
                kept.add(Util.s(row, "expense_master_id"));
            }
            st.table("order_expenses").removeIf(x -> Util.s(x, "order_id").equals(orderId)
                    && Util.s(x, "assigned_user_id").equals(userId)
                    && day.equals(Util.date(Util.s(x, "expense_date")))
                    && !kept.contains(Util.s(x, "expense_master_id")));
            return Router.Reply.json(Util.obj("response", "success"));
        });

        // R:getAssignedUsers / getAssignedUsersList / getAssignedUser (3-arg) -> List<AssignedUsers>:
        // the users whose work the caller may see (an admin: the company), as user_id and full_name.
        r.get("api/GetAssignedusers/{CompanyId}/{UserId}/{PageType}", req -> {
            JsonObject user = st.requireCompanyUser(req.param("UserId"), req.param("CompanyId"));
            JsonArray out = new JsonArray();
            for (JsonObject u : st.visibleUsers(user)) {
                if (!Util.s(u, "status_id").equals("0")) {
                    out.add(Util.obj("user_id", Util.s(u, "user_id"), "full_name", Util.s(u, "full_name")));
                }
            }
            return Router.Reply.json(out);
        });

        // R:getQuotesList -> List<QuotesListResp>: the files uploaded for an enquiry (the quote
        // dialog of the enquiry lists keeps the PDFs), newest first.
        r.get("api/getleadattachments/{EnquiryId}/{CompanyId}", req -> {
            JsonArray out = new JsonArray();
            List<JsonObject> docs = enquiryUploads(st, req.param("EnquiryId"), req.param("CompanyId"));
            for (int i = docs.size() - 1; i >= 0; i--) {
                JsonObject d = docs.get(i);
                out.add(Util.obj(
                        "docOrginalName", Util.s(d, "filename"),
                        "docDisplayName", Util.blank(Util.s(d, "orginal_name")) ? Util.s(d, "filename") : Util.s(d, "orginal_name"),
                        "username", st.userFullName(Util.s(d, "user_id")),
                        "createdDate", Util.s(d, "uploaded_date"),
                        "company_id", Util.s(d, "company_id"),
                        "lead_master_id", Util.s(d, "attach_po_doc_id")));
            }
            return Router.Reply.json(out);
        });
    }

    // ---------------------------------------------------------------- enquiry detail

    static JsonObject enquiryById(Store st, JsonObject e) {
        LocalDate today = LocalDate.now();
        JsonObject full = Views.enquiryFull(st, e, today);
        String enquiryId = Util.s(e, "enquiry_id");
        JsonObject out = new JsonObject();
        out.addProperty("comment", Util.s(e, "comments"));

        JsonObject client = st.find("clients", Util.s(e, "client_id"));
        if (client != null) {
            JsonObject c = Views.project(Views.clientFull(st, client, today), ENQ_BY_ID_CLIENT);
            // the edit screen parses these two as longs
            for (String k : new String[]{"grand_total", "advance"}) {
                c.addProperty(k, ClientListHandlers.whole(Util.s(c, k)));
            }
            out.add("client", c);
        } else {
            out.add("client", null);
        }

        JsonArray products = new JsonArray();
        for (JsonObject p : st.where("enquiry_products", p -> Util.s(p, "enquiry_id").equals(enquiryId)
                && !Util.s(p, "status_id").equals("0"))) {
            products.add(Views.project(p, ENQ_BY_ID_PRODUCT));
        }
        out.add("products", products);
        if (Util.blank(Util.s(full, "total_products"))) {
            full.addProperty("total_products", String.valueOf(products.size()));
        }
        out.add("enquiry", Views.project(full, ENQ_BY_ID_ENQUIRY));

        JsonArray docs = new JsonArray();
        for (JsonObject d : enquiryUploads(st, enquiryId, Util.s(e, "company_id"))) {
            JsonObject doc = Views.project(d, ENQUIRY_DOC);
            // attach_po_doc_uuid names the stored file, served at uploads/{name}
            doc.addProperty("attach_po_doc_uuid", Util.s(d, "filename"));
            docs.add(doc);
        }
        out.add("enquiry_docs", docs);
        if (Views.kind(e).equals(Views.KIND_SERVICE)) {
            ServiceHandlers.addServiceParts(st, e, out);
        }
        return out;
    }

    /**
     * The files uploaded for an enquiry: the base64 upload rows whose attach_po_doc_id names the
     * enquiry (the app sends "0" there for files that belong to no enquiry), in upload order.
     */
    static List<JsonObject> enquiryUploads(Store st, String enquiryId, String companyId) {
        if (Util.noId(enquiryId)) {
            return new ArrayList<>();
        }
        return st.where("uploads", u -> Util.s(u, "attach_po_doc_id").equals(enquiryId.trim())
                && (Util.blank(companyId) || Util.s(u, "company_id").equals(companyId.trim())));
    }

    /**
     * The quote attachments the enquiry lists' row dialog shows (in_quot_count): its uploaded
     * files named like a PDF, as the app's pattern keeps them.
     */
    static int quoteCount(Store st, JsonObject e) {
        int n = 0;
        for (JsonObject u : enquiryUploads(st, Util.s(e, "enquiry_id"), Util.s(e, "company_id"))) {
            if (Util.s(u, "filename").matches("[^\\s]+(\\.(?i)(pdf|PDF))$")) {
                n++;
            }
        }
        return n;
    }

    // ---------------------------------------------------------------- expenses

    static JsonObject expenseView(Store st, JsonObject x) {
        JsonObject o = Views.project(x, ORDER_EXPENSE);
        o.addProperty("expense_type_name", st.lookupText("expense_types", "expense_type_id", Util.s(x, "expense_type_id"), "expense_types"));
        return o;
    }
}
