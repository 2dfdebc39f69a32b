/*
 * Stand-in server (stubs/server): stands in for the backend calls of the payment screen
 * (OrderEnquiry/PaymentActivity: banks, cheque statuses, the client's invoices and amounts, and
 * the payment save). Not part of the app.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Payments are kept in table "payments" (OrderEnquiry.PaymentBody fields plus created_date). A
 * payment for one of the client's orders (enquiry_id) adds to that order's advance and lowers its
 * balance; a payment without an order counts for the client as a whole.
 */
final class PaymentHandlers {

    /** OrderEnquiry.PaymentBody (PaymentResp has the same fields). */
    static final String[] PAYMENT = {
            "payment_master_id", "login_user_id", "company_id", "status_id", "invoice_date", "enquiry_id", "client_id",
            "invoiceno", "invoice_slave_id", "bank_id", "cheque_no", "payment_date", "amount", "description",
            "payment_option_id", "type", "cheque_date", "cheque_status", "received_user_id"};

    private PaymentHandlers() {
    }

    static void register(Router r, Store st) {
        // V GET (PaymentActivity.loadbankspinner) -> [{bank_id, bank_name}] (lookup "banks").
        r.get("api/GetBankList/{CompanyId}", req -> Router.Reply.json(Views.activeLookup(st, "banks",
                req.param("CompanyId"), new String[]{"bank_id", "bank_name"})));

        // V GET (PaymentActivity.loadstatusspinner) -> [{cheque_status_id, status_name}] (lookup "cheque_statuses").
        r.get("api/GetChequeStatus", req -> Router.Reply.json(Views.activeLookup(st, "cheque_statuses", "",
                new String[]{"cheque_status_id", "status_name"})));

        // V GET (PaymentActivity.loadinvoicelisttospinner) -> the client's live orders as invoices
        // [{invoice_slave_id, invoiceno, invoice_date, amount (grand total), leadid (order id)}].
        r.get("api/getOrderList/{ClientId}", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject o : orders(st, req.param("ClientId"))) {
                out.add(Util.obj("invoice_slave_id", Util.s(o, "enquiry_id"), "invoiceno", Util.s(o, "innvoice_id"),
                        "invoice_date", Util.s(o, "sale_date"), "amount", Util.num(Util.dbl(Util.s(o, "grand_total"), 0)),
                        "leadid", Util.s(o, "enquiry_id")));
            }
            return Router.Reply.json(out);
        });

        // V GET (PaymentActivity.getamountlist) -> [{inv_amount, collected, balance}]: the grand
        // totals of the client's live orders, what was paid on them plus the client's payments
        // that name no order, and the difference.
        r.get("api/getAllAmountList/{CompanyId}/{ClientId}", req -> {
            String clientId = req.param("ClientId");
            double invoiced = 0, collected = 0;
            for (JsonObject o : orders(st, clientId)) {
                invoiced += Util.dbl(Util.s(o, "grand_total"), 0);
                collected += Util.dbl(Util.s(o, "advance"), 0);
            }
            for (JsonObject p : st.where("payments", p -> Util.s(p, "client_id").equals(clientId)
                    && Util.s(p, "company_id").equals(req.param("CompanyId")) && order(st, p) == null)) {
                collected += Util.dbl(Util.s(p, "amount"), 0);
            }
            JsonArray out = new JsonArray();
            out.add(Util.obj("inv_amount", Util.num(invoiced), "collected", Util.num(collected),
                    "balance", Util.num(invoiced - collected)));
            return Router.Reply.json(out);
        });

        // R:getPaymentDetails (PaymentBody) -> PaymentResp: stores the payment of a company client
        // (amount above 0) and books it on the order it names.
        r.put("api/insertPayment/{UserId}", req -> {
            JsonObject b = req.jsonObject();
            String company = Util.s(b, "company_id");
            st.requireCompanyUser(req.param("UserId"), company);
            JsonObject client = st.find("clients", Util.s(b, "client_id"));
            if (client == null || !Util.s(client, "company_id").equals(company)) {
                throw new Router.BadRequest("unknown client " + Util.s(b, "client_id") + " in company " + company);
            }
            double amount = Util.dbl(Util.s(b, "amount"), 0);
            if (amount <= 0) {
                throw new Router.BadRequest("amount must be a number above 0: " + Util.s(b, "amount"));
            }
            JsonObject p = Views.project(b, PAYMENT);
            p.addProperty("amount", Util.num(amount));
            p.addProperty("created_date", Util.now());
            st.insert("payments", p);
            JsonObject o = order(st, p);
            if (o != null) {
                double advance = Util.dbl(Util.s(o, "advance"), 0) + amount;
                o.addProperty("advance", Util.num(advance));
                o.addProperty("balance", Util.num(Util.dbl(Util.s(o, "grand_total"), 0) - advance));
            }
            return Router.Reply.json(p.deepCopy());
        });
    }

    /** The client's live orders. */
    private static List<JsonObject> orders(Store st, String clientId) {
        return st.where("enquiries", e -> Util.s(e, "client_id").equals(clientId) && !Util.s(e, "status_id").equals("0")
                && Views.kind(e).equals(Views.KIND_ORDER));
    }

    /** The client's order a payment names (enquiry_id), or null. */
    private static JsonObject order(Store st, JsonObject payment) {
        JsonObject o = st.find("enquiries", Util.s(payment, "enquiry_id"));
        return o != null && Util.s(o, "client_id").equals(Util.s(payment, "client_id")) && Views.kind(o).equals(Views.KIND_ORDER) ? o : null;
    }
}
