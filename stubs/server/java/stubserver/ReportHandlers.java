/*
 * Stand-in server (stubs/server): stands in for the backend's report and dashboard calls: targets
 * (Reports/activity/InvoiceAndCollectionActivity), the user performance lists
 * (UserPerformanceReportActivity), the client dashboard charts (Reports/ClientDashBoard), the sales
 * dashboards with their drill-downs and enquiry list (Reports/SalesDashBoard) and the user summary
 * (NewDesigns/PerformanceActivity). Not part of the app.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.ToDoubleFunction;

/**
 * Every figure is computed from the stored rows: enquiries and orders ("enquiries", kinds 1 and
 * 2, status_id "0" = deleted), clients, payments (received_user_id, else login_user_id;
 * payment_date; amount), closed to-dos, quote uploads ("uploads" whose attach_po_doc_id names an
 * enquiry) and the "targets" seed (per user, financial year and target_type_id 1 invoice /
 * 2 collection, twelve month_targets from the company's first financial month).
 */
final class ReportHandlers {

    /** Status group of won/invoiced enquiry statuses (see seed.json's _about). */
    static final String GROUP_WON = "3";
    /** Rows per page of the drill-down rows and of the drilled enquiry list. */
    static final int PAGE_SIZE = 10;
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("MMM-yyyy", Locale.ENGLISH);
    private static final String[] COLORS = {"#7cb5ec", "#434348", "#90ed7d", "#f7a35c", "#8085e9", "#f15c80"};

    private ReportHandlers() {
    }

    static void register(Router r, Store st) {
        // R:getTargetList -> List<Common.Model.TargetResp>: the user's targets of target settings
        // {Type} for the financial year starting in {Year}, invoice (1) before collection (2):
        // per month (q1_A..q4_C) the target and what the orders (sale_date, else created_date)
        // or payments of that month reached (_ach), summed per quarter and year.
        r.get("api/Get_Target/{UserId}/{CId}/{Year}/{Type}", req -> {
            String uid = req.param("UserId");
            LocalDate start = LocalDate.of(Util.intOf(req.param("Year"), LocalDate.now().getYear()),
                    Util.intOf(Util.s(st.company(req.param("CId")), "financial_month_id"), 1), 1);
            List<JsonObject> targets = st.where("targets", t -> Util.s(t, "user_id").equals(uid)
                    && Util.s(t, "company_id").equals(req.param("CId")) && Util.s(t, "year").equals(req.param("Year"))
                    && Util.s(t, "target_settings").equals(req.param("Type")));
            targets.sort(Comparator.comparing(t -> Util.s(t, "target_type_id")));
            JsonArray out = new JsonArray();
            for (JsonObject t : targets) {
                double[] reached = new double[12];
                if (Util.s(t, "target_type_id").equals("1")) {
                    for (JsonObject o : sales(st, e -> Util.s(e, "assigned_user_id").equals(uid) && Views.kind(e).equals(Views.KIND_ORDER))) {
                        add(reached, start, saleDate(o), Util.dbl(Util.s(o, "grand_total"), 0));
                    }
                } else {
                    for (JsonObject p : st.where("payments", p -> receiver(p).equals(uid))) {
                        add(reached, start, Util.s(p, "payment_date"), Util.dbl(Util.s(p, "amount"), 0));
                    }
                }
                List<String> monthTargets = Util.strings(t, "month_targets");
                JsonObject o = Util.obj("target_name", Util.s(t, "target_name"), "target_type_id", Util.s(t, "target_type_id"),
                        "target_settings", Util.intOf(Util.s(t, "target_settings"), 0), "weightage", Util.intOf(Util.s(t, "weightage"), 0),
                        "image_uuid", Util.s(t, "image_uuid"));
                JsonArray months = new JsonArray();
                long total = 0, totalReached = 0;
                for (int q = 0; q < 4; q++) {
                    long target = 0, done = 0;
                    for (int m = 0; m < 3; m++) {
                        int i = q * 3 + m;
                        months.add(start.plusMonths(i).format(MONTH));
                        long mt = Math.round(i < monthTargets.size() ? Util.dbl(monthTargets.get(i), 0) : 0);
                        String key = "q" + (q + 1) + "_" + "ABC".charAt(m);
                        o.addProperty(key, mt);
                        o.addProperty(key + "_ach", Math.round(reached[i]));
                        target += mt;
                        done += Math.round(reached[i]);
                    }
                    o.addProperty("q" + (q + 1) + "_target", target);
                    o.addProperty("q" + (q + 1) + "_achiv", done);
                    total += target;
                    totalReached += done;
                }
                o.addProperty("To_target", total);
                o.addProperty("t_achiev", totalReached);
                o.add("months", months);
                out.add(o);
            }
            return Router.Reply.json(out);
        });

        // R:ClientsList -> Reports.bean.UsersClientListResp: for body.user_id between body.S_FromDate
        // and body.To_date, the clients, enquiries, orders and completed (won) orders they created
        // (ass_crea_user_id 1: are assigned), the payments they received and the quotes they
        // uploaded, each as a list and a count.
        r.put("api/getUsersPerformanceByid", req -> {
            JsonObject b = req.jsonObject();
            String uid = Util.s(b, "user_id"), company = Util.s(b, "company_id");
            LocalDate from = Util.date(Util.s(b, "S_FromDate")), to = Util.date(Util.s(b, "To_date")), today = LocalDate.now();
            String by = Util.s(b, "ass_crea_user_id").equals("1") ? "assigned_user_id" : "created_user_id";
            Predicate<JsonObject> mine = x -> Util.s(x, by).equals(uid) && Util.s(x, "company_id").equals(company);
            List<JsonObject> clients = st.where("clients", c -> mine.test(c) && !Util.s(c, "status_id").equals("0")
                    && Util.inRange(Util.s(c, "created_date"), from, to));
            List<JsonObject> enquiries = sales(st, e -> mine.test(e) && Views.kind(e).equals(Views.KIND_ENQUIRY) && Util.inRange(Util.s(e, "created_date"), from, to));
            List<JsonObject> orders = sales(st, e -> mine.test(e) && Views.kind(e).equals(Views.KIND_ORDER) && Util.inRange(Util.s(e, "created_date"), from, to));
            List<JsonObject> completed = sales(st, e -> mine.test(e) && Views.kind(e).equals(Views.KIND_ORDER)
                    && Views.statusGroup(st, e).equals(GROUP_WON) && Util.inRange(saleDate(e), from, to));
            List<JsonObject> payments = st.where("payments", p -> receiver(p).equals(uid) && Util.s(p, "company_id").equals(company)
                    && Util.inRange(Util.s(p, "payment_date"), from, to));
            List<JsonObject> quotes = st.where("uploads", u -> Util.s(u, "user_id").equals(uid) && Util.s(u, "company_id").equals(company)
                    && st.find("enquiries", Util.s(u, "attach_po_doc_id")) != null && Util.inRange(Util.s(u, "uploaded_date"), from, to));
            JsonObject out = new JsonObject();
            out.add("clientCount", one("client_count", clients.size()));
            out.add("clientCount_Data", Views.rows(clients, c -> Views.clientFull(st, c, today)));
            out.add("EnquiryCount", one("enquiry_count", enquiries.size()));
            out.add("EnquiryCount_Data", Views.rows(enquiries, e -> Views.project(Views.enquiryFull(st, e, today), Views.ENQUIRY_ROW)));
            out.add("NewOrderCount", one("order_count", orders.size()));
            out.add("NewOrderCount_Data", Views.rows(orders, e -> Views.project(Views.enquiryFull(st, e, today), Views.ENQUIRY_ROW)));
            out.add("UserCompleted", one("completed_count", completed.size()));
            out.add("UserCompleted_data", Views.rows(completed, e -> Views.project(Views.enquiryFull(st, e, today), Views.ENQUIRY_ROW)));
            out.add("PaymentCollected", one("payment_master_id", payments.size()));
            out.add("PaymentCollected_Data", Views.rows(payments, p -> paymentView(st, p)));
            out.add("enq_quote_gen", Views.rows(quotes, u -> {
                JsonObject e = st.find("enquiries", Util.s(u, "attach_po_doc_id"));
                JsonObject q = u.deepCopy();
                q.addProperty("lead_master_id", Util.s(e, "enquiry_id"));
                q.addProperty("client_id", Util.s(e, "client_id"));
                q.addProperty("client_name", Util.s(st.find("clients", Util.s(e, "client_id")), "client_name"));
                q.addProperty("grand_total", Util.s(e, "grand_total"));
                q.addProperty("username", st.userFullName(uid));
                return q;
            }));
            return Router.Reply.json(out);
        });

        // R:getMainSummary -> Common.Model.MainSummaryResp for this month so far: new clients and
        // orders created, orders won, payments received, and the open and pending (follow-up
        // before today) enquiries and orders assigned, of the user ({CallType} 1) or of everyone
        // the user may see (any other type).
        r.get("api/getcounts/{CompanyId}/{UserId}/{CallType}", req -> {
            JsonObject user = st.requireCompanyUser(req.param("UserId"), req.param("CompanyId"));
            Set<String> who = req.param("CallType").equals("1") ? Set.of(req.param("UserId")) : st.visibleUserIds(user);
            LocalDate today = LocalDate.now(), first = today.withDayOfMonth(1);
            List<JsonObject> clients = st.where("clients", c -> who.contains(Util.s(c, "created_user_id"))
                    && Util.inRange(Util.s(c, "created_date"), first, today));
            List<JsonObject> orders = sales(st, e -> who.contains(Util.s(e, "created_user_id")) && Views.kind(e).equals(Views.KIND_ORDER)
                    && Util.inRange(Util.s(e, "created_date"), first, today));
            List<JsonObject> won = sales(st, e -> who.contains(Util.s(e, "assigned_user_id")) && Views.kind(e).equals(Views.KIND_ORDER)
                    && Views.statusGroup(st, e).equals(GROUP_WON) && Util.inRange(saleDate(e), first, today));
            List<JsonObject> open = sales(st, e -> who.contains(Util.s(e, "assigned_user_id")) && Views.enquiryOpen(st, e));
            List<JsonObject> pending = new ArrayList<>(open);
            pending.removeIf(e -> !Util.inRange(Util.s(e, "follow_up_date"), null, today.minusDays(1)));
            List<JsonObject> paid = st.where("payments", p -> who.contains(receiver(p)) && Util.inRange(Util.s(p, "payment_date"), first, today));
            ToDoubleFunction<JsonObject> total = e -> Util.dbl(Util.s(e, "grand_total"), 0);
            JsonObject out = new JsonObject();
            out.add("news_clents", list(Util.obj("news_clents_count", String.valueOf(clients.size()),
                    "client_new", sum(clients, c -> Util.dbl(Util.s(Views.clientFull(st, c, today), "grand_total"), 0)))));
            out.add("news_order", list(Util.obj("news_order_count", String.valueOf(orders.size()), "order_new", sum(orders, total))));
            out.add("closed_order", list(Util.obj("closed_order_count", String.valueOf(won.size()), "order_closed", sum(won, total))));
            out.add("count", list(Util.obj("open", String.valueOf(open.size()), "open_sum", sum(open, total),
                    "pending", String.valueOf(pending.size()), "pending_sum", sum(pending, total),
                    "closed", String.valueOf(won.size()), "closed_sum", sum(won, total),
                    "payment_count", String.valueOf(paid.size()), "paid_amount", sum(paid, p -> Util.dbl(Util.s(p, "amount"), 0)))));
            out.add("pending_enqs", list(Util.obj("pending", String.valueOf(pending.size()), "pending_sum", sum(pending, total))));
            out.add("payment_collected", list(Util.obj("payment_count", String.valueOf(paid.size()),
                    "paid_amount", sum(paid, p -> Util.dbl(Util.s(p, "amount"), 0)))));
            out.addProperty("notifications", st.count("notifications", n -> Util.s(n, "user_id").equals(req.param("UserId"))
                    && Util.s(n, "view_status_id").equals("0")));
            return Router.Reply.json(out);
        });

        // R:getChartData -> Reports.ClientDashBoard.Models.ChartResp: the clients that the path
        // user may see (limited to body.user_id / region_id / branch_id unless "-1"), grouped by
        // body.type_id (1 client type, 2 region, 3 branch, 4 assigned user): clients created, their
        // enquiries and orders (count and value), won and lost orders, and payments, between
        // body.S_FromDate and body.To_date.
        r.put("api/Get_Graph_information_data/{user_id}", req -> {
            JsonObject b = req.jsonObject();
            Set<String> visible = st.visibleUserIds(st.user(req.param("user_id")));
            LocalDate from = Util.date(Util.s(b, "S_FromDate")), to = Util.date(Util.s(b, "To_date")), today = LocalDate.now();
            String groupField = new String[]{"type_name", "region_name", "branch_name", "full_name"}[Math.max(0, Math.min(3, Util.intOf(Util.s(b, "type_id"), 1) - 1))];
            Map<String, String> groupOf = new LinkedHashMap<>();
            for (JsonObject c : st.where("clients", c -> Util.s(c, "company_id").equals(Util.s(b, "company_id")) && !Util.s(c, "status_id").equals("0")
                    && visible.contains(Util.s(c, "assigned_user_id")) && pick(b, "user_id", c, "assigned_user_id")
                    && pick(b, "region_id", c, "client_region_id") && pick(b, "branch_id", c, "client_branch"))) {
                groupOf.put(Util.s(c, "client_id"), Util.s(Views.clientFull(st, c, today), groupField));
            }
            String[] keys = {"pie_clienttype_count", "bar_client_enq_count", "bar_client_enq_value", "bar_client_order_count",
                    "bar_client_order_value", "bar_client_order_completed_count", "bar_client_order_completed_value",
                    "bar_client_order_lost_count", "bar_client_order_lost_value", "pie_client_payment_Count"};
            List<Map<String, Double>> charts = new ArrayList<>();
            for (String k : keys) {
                charts.add(new LinkedHashMap<>());
            }
            for (JsonObject c : st.where("clients", c -> groupOf.containsKey(Util.s(c, "client_id")) && Util.inRange(Util.s(c, "created_date"), from, to))) {
                charts.get(0).merge(groupOf.get(Util.s(c, "client_id")), 1.0, Double::sum);
            }
            for (JsonObject e : sales(st, e -> groupOf.containsKey(Util.s(e, "client_id")) && Util.inRange(Util.s(e, "created_date"), from, to))) {
                String g = groupOf.get(Util.s(e, "client_id"));
                double value = Util.dbl(Util.s(e, "grand_total"), 0);
                int at = Views.kind(e).equals(Views.KIND_ORDER) ? 3 : 1;
                if (at == 3 && Views.statusGroup(st, e).equals(GROUP_WON)) {
                    charts.get(5).merge(g, 1.0, Double::sum);
                    charts.get(6).merge(g, value, Double::sum);
                } else if (at == 3 && Views.statusGroup(st, e).equals(Views.GROUP_LOST)) {
                    charts.get(7).merge(g, 1.0, Double::sum);
                    charts.get(8).merge(g, value, Double::sum);
                }
                charts.get(at).merge(g, 1.0, Double::sum);
                charts.get(at + 1).merge(g, value, Double::sum);
            }
            for (JsonObject p : st.where("payments", p -> groupOf.containsKey(Util.s(p, "client_id")) && Util.inRange(Util.s(p, "payment_date"), from, to))) {
                charts.get(9).merge(groupOf.get(Util.s(p, "client_id")), 1.0, Double::sum);
            }
            JsonObject out = b.deepCopy();
            for (int i = 0; i < keys.length; i++) {
                JsonArray points = new JsonArray();
                for (Map.Entry<String, Double> p : charts.get(i).entrySet()) {
                    points.add(Util.obj("name", p.getKey(), "y", Util.num(p.getValue())));
                }
                out.add(keys[i], points);
            }
            return Router.Reply.json(out);
        });

        // R:getSalesDashboardResp (also getAvergeDealSize) -> SalesDashBoardSearchResp: the data of
        // all ten sales dashboards, from the enquiries and orders created between body.S_FromDate
        // and body.To_date by users the path user may see (see Sales).
        r.put("api/Get_salesGraph_information/{UserId}", req -> Router.Reply.json(new Sales(st, req.param("UserId"), req.jsonObject()).charts()));

        // R:getSalesDashboardDrillDownResp / …OpportunityResp: one row per sales owner (page {Page}
        // of PAGE_SIZE) with the chart's figure per month, for chart {ChartPosition} as the drill-down
        // screen numbers them (7: the opportunity rows).
        r.put("api/Get_salesGraph_information/{UserId}/{Page}/{ChartPosition}", req -> {
            Sales s = new Sales(st, req.param("UserId"), req.jsonObject());
            JsonObject out = s.charts();
            out.add("drilldown_gdata", s.drillDown(Util.intOf(req.param("ChartPosition"), 1), req.param("Page")));
            return Router.Reply.json(out);
        });

        // R:getDrilledEnquiryList -> DrillDownEnquiryListResp: the enquiries and orders behind a
        // drill-down cell: created between body.S_FromDate and body.To_date, of body.D_mode's kind
        // (modeOf), of sales owner body.user_id and of the search's user {UserIdFilter} ("-1": all),
        // newest first, PAGE_SIZE per page, with the count and value of all pages.
        r.put("api/DrilledEnquirylist/{CompanyId}/{Page}/{UserId}/1/{UserIdFilter}", req -> {
            JsonObject b = req.jsonObject();
            b.addProperty("company_id", req.param("CompanyId"));
            Sales s = new Sales(st, req.param("UserId"), b);
            JsonObject search = Util.obj("user_id", req.param("UserIdFilter"));
            List<JsonObject> rows = s.rows(e -> pick(search, "user_id", e, "assigned_user_id") && modeOf(st, e, Util.s(b, "D_mode")));
            rows.sort(Comparator.comparing((JsonObject e) -> Util.s(e, "created_date")).reversed());
            JsonObject out = new JsonObject();
            out.add("data", Views.rows(Util.page(rows, req.param("Page"), PAGE_SIZE),
                    e -> Views.project(Views.enquiryFull(st, e, LocalDate.now()), Views.ENQUIRY_ROW)));
            out.addProperty("total_amount", sum(rows, e -> Util.dbl(Util.s(e, "grand_total"), 0)));
            out.addProperty("total_count", String.valueOf(rows.size()));
            return Router.Reply.json(out);
        });

        // R:getDrillDownEnquiryDelete -> DrillDownEnquiryDeleteResp: marks enquiry body.enquiry_id
        // of the company deleted (status_id "0"), when the path user may see its owner.
        r.put("api/DeleteSelectedEnquiry/{CompanyId}/{UserId}", req -> {
            JsonObject user = st.requireCompanyUser(req.param("UserId"), req.param("CompanyId"));
            JsonObject e = st.find("enquiries", Util.s(req.jsonObject(), "enquiry_id"));
            if (e == null || !Util.s(e, "company_id").equals(req.param("CompanyId"))
                    || !st.visibleUserIds(user).contains(Util.s(e, "assigned_user_id"))) {
                throw new Router.BadRequest("no enquiry " + Util.s(req.jsonObject(), "enquiry_id") + " for this user");
            }
            e.addProperty("status_id", "0");
            e.addProperty("last_updated_user_id", req.param("UserId"));
            e.addProperty("last_updated_date", Util.now());
            return Router.Reply.json(Util.obj("status", "success"));
        });
    }

    // ---------------------------------------------------------------- sales dashboards

    /**
     * The rows a sales dashboard counts: enquiries and orders of body.company_id, not deleted,
     * created between body.S_FromDate and body.To_date, whose owner (assigned_user_id) the path
     * user may see, limited by body.user_id, region_id, branch_id and enquiry status status_id
     * unless "-1". Months run from the first to the last month of the range.
     */
    private static final class Sales {
        final Store st;
        final JsonObject body;
        final Set<String> visible;
        final LocalDate from, to, today = LocalDate.now();
        final List<LocalDate> months = new ArrayList<>();

        Sales(Store st, String viewer, JsonObject body) {
            this.st = st;
            this.body = body;
            visible = st.visibleUserIds(st.user(viewer));
            LocalDate f = Util.date(Util.s(body, "S_FromDate")), t = Util.date(Util.s(body, "To_date"));
            to = t == null ? today : t;
            from = f == null ? to.minusYears(1) : f;
            for (LocalDate m = from.withDayOfMonth(1); !m.isAfter(to) && months.size() < 120; m = m.plusMonths(1)) {
                months.add(m);
            }
        }

        List<JsonObject> rows(Predicate<JsonObject> also) {
            return sales(st, e -> mine(e) && pick(body, "region_id", e, "region_id") && pick(body, "branch_id", e, "branch_id")
                    && pick(body, "status_id", e, "enquiry_status_id")
                    && Util.inRange(Util.s(e, "created_date"), from, to) && also.test(e));
        }

        boolean mine(JsonObject row) {
            return Util.s(row, "company_id").equals(Util.s(body, "company_id")) && visible.contains(Util.s(row, "assigned_user_id"))
                    && pick(body, "user_id", row, "assigned_user_id");
        }

        /** The to-dos closed (updated_date) in the range by the owners the rows may have. */
        List<JsonObject> closedTodos() {
            return st.where("todos", t -> !Views.todoOpen(t) && mine(t) && Util.inRange(Util.s(t, "updated_date"), from, to));
        }

        /** Per month: the figure (fn) of the rows whose dateField falls in it. */
        JsonArray perMonth(List<JsonObject> rows, String dateField, Function<List<JsonObject>, Double> fn) {
            List<List<JsonObject>> by = new ArrayList<>();
            for (int i = 0; i < months.size(); i++) {
                by.add(new ArrayList<>());
            }
            for (JsonObject e : rows) {
                LocalDate d = Util.date(Util.s(e, dateField));
                if (d != null && months.contains(d.withDayOfMonth(1))) {
                    by.get(months.indexOf(d.withDayOfMonth(1))).add(e);
                }
            }
            JsonArray out = new JsonArray();
            for (List<JsonObject> l : by) {
                out.add(Util.num(fn.apply(l)));
            }
            return out;
        }

        /** One series per key of the rows (in first-seen order): name, colour and per-month figures. */
        JsonArray series(List<JsonObject> rows, String dateField, Function<JsonObject, String> key, Function<List<JsonObject>, Double> fn) {
            JsonArray out = new JsonArray();
            for (Map.Entry<String, List<JsonObject>> g : group(rows, key).entrySet()) {
                out.add(Util.obj("name", g.getKey(), "color", COLORS[out.size() % COLORS.length], "data", perMonth(g.getValue(), dateField, fn)));
            }
            return out;
        }

        JsonObject charts() {
            List<JsonObject> all = rows(e -> true);
            List<JsonObject> won = rows(e -> Views.statusGroup(st, e).equals(GROUP_WON));
            List<JsonObject> open = rows(e -> Views.enquiryOpen(st, e));
            Function<JsonObject, String> owner = e -> st.userFullName(Util.s(e, "assigned_user_id"));
            Function<JsonObject, String> status = e -> st.lookupText("enquiry_statuses", "enquiry_status_id", Util.s(e, "enquiry_status_id"), "enquiry_status_name");
            String created = "created_date";
            JsonObject out = new JsonObject();
            JsonArray month = new JsonArray(), dateMonth = new JsonArray();
            for (LocalDate m : months) {
                month.add(m.format(MONTH));
                dateMonth.add(m.format(Util.DATE));
            }
            out.add("month", month);
            out.add("date_month", dateMonth);
            out.add("g_data", series(won, created, owner, ReportHandlers::count));
            out.add("pipeline_Closed_data", series(all, created, status, ReportHandlers::thousands));
            JsonArray funnel = new JsonArray();
            for (Map.Entry<String, List<JsonObject>> g : group(all, status).entrySet()) {
                funnel.add(Util.obj("name", g.getKey(), "y", String.valueOf(g.getValue().size())));
            }
            out.add("funnel_data", funnel);
            Map<String, List<JsonObject>> byClient = group(open, e -> Util.s(st.find("clients", Util.s(e, "client_id")), "client_name"));
            List<String> top = new ArrayList<>(byClient.keySet());
            top.sort(Comparator.comparing((String c) -> thousands(byClient.get(c))).reversed());
            List<JsonObject> topRows = new ArrayList<>();
            top.subList(0, Math.min(5, top.size())).forEach(c -> topRows.addAll(byClient.get(c)));
            out.add("top_Client_data", series(topRows, created, e -> Util.s(st.find("clients", Util.s(e, "client_id")), "client_name"), ReportHandlers::thousands));
            out.add("pipeline_data", series(all, created, owner, ReportHandlers::thousands));
            out.add("activity_data", series(closedTodos(), "updated_date", owner, ReportHandlers::count));
            out.addProperty("enq_lost", String.valueOf(rows(e -> lost(e) && Views.kind(e).equals(Views.KIND_ENQUIRY)).size()));
            out.addProperty("order_lost", String.valueOf(rows(e -> lost(e) && Views.kind(e).equals(Views.KIND_ORDER)).size()));
            JsonArray owners = new JsonArray(), avg = new JsonArray();
            for (Map.Entry<String, List<JsonObject>> g : group(won, owner).entrySet()) {
                owners.add(g.getKey());
                avg.add(Util.num(thousands(g.getValue()) / g.getValue().size()));
            }
            out.add("salesOwners", owners);
            out.add("avg_deal_size", avg);
            JsonArray quality = new JsonArray(), clientNames = new JsonArray(), daysOpen = new JsonArray(), sinceChange = new JsonArray();
            for (JsonObject e : open) {
                String name = Util.s(st.find("clients", Util.s(e, "client_id")), "client_name");
                LocalDate opened = Util.date(Util.s(e, created)), changed = Util.date(Util.s(e, "last_updated_date"));
                JsonArray data = new JsonArray();
                data.add(String.valueOf(ChronoUnit.DAYS.between(opened, today)));
                data.add(String.valueOf(ChronoUnit.DAYS.between(changed == null ? opened : changed, today)));
                quality.add(Util.obj("name", name, "color", COLORS[quality.size() % COLORS.length], "data", data));
                clientNames.add(name);
                daysOpen.add(data.get(0));
                sinceChange.add(data.get(1));
            }
            out.add("quality_matrix", quality);
            out.add("client_name", clientNames);
            out.add("days_open", daysOpen);
            out.add("days_since_last_stage_change", sinceChange);
            out.add("conversion_rate_count_zeroFill", percent(perMonth(won, created, ReportHandlers::count), perMonth(all, created, ReportHandlers::count)));
            out.add("conversion_rate_amount_zeroFill", percent(perMonth(won, created, ReportHandlers::thousands), perMonth(all, created, ReportHandlers::thousands)));
            out.add("order_status", statuses(st, Util.s(body, "company_id"), Views.GROUP_OPEN));
            out.add("completed_order_status", statuses(st, Util.s(body, "company_id"), null));
            out.add("drilldown_gdata", new JsonArray());
            return out;
        }

        boolean lost(JsonObject e) {
            return Views.statusGroup(st, e).equals(Views.GROUP_LOST);
        }

        /**
         * The drill-down rows of chart {pos} (the drill-down screen's numbering), one per sales owner
         * (page {page}): the figure per month of the rows that the enquiry list behind a cell shows
         * (D_MODE); chart 9 counts closed to-dos, chart 7 (opportunities) gives won share,
         * count, value and won value.
         */
        JsonArray drillDown(int pos, String page) {
            String mode = String.valueOf(D_MODE[Math.max(0, Math.min(10, pos))]);
            String dateField = pos == 9 ? "updated_date" : "created_date";
            Map<String, List<JsonObject>> byOwner = group(pos == 9 ? closedTodos() : rows(e -> modeOf(st, e, mode)),
                    e -> Util.s(e, "assigned_user_id"));
            JsonArray out = new JsonArray(), mont = new JsonArray();
            months.forEach(m -> mont.add(m.format(MONTH)));
            for (String uid : Util.page(new ArrayList<>(byOwner.keySet()), page, PAGE_SIZE)) {
                List<JsonObject> theirs = byOwner.get(uid);
                JsonObject row = Util.obj("user_id", uid, "name", st.userFullName(uid), "color", COLORS[out.size() % COLORS.length], "mont", mont);
                if (pos == 7) {
                    List<JsonObject> wonOnes = new ArrayList<>(theirs);
                    wonOnes.removeIf(e -> !Views.statusGroup(st, e).equals(GROUP_WON));
                    JsonArray sumAmount = perMonth(theirs, dateField, ReportHandlers::thousands), sumWon = perMonth(wonOnes, dateField, ReportHandlers::thousands);
                    row.add("amount", percent(sumWon, sumAmount));
                    row.add("count", perMonth(theirs, dateField, ReportHandlers::count));
                    row.add("sumAmount", sumAmount);
                    row.add("sumAmountWon", sumWon);
                } else if (pos == 2 || pos == 4 || pos == 5) {
                    row.add("data", perMonth(theirs, dateField, ReportHandlers::thousands));
                } else if (pos == 8) {
                    row.add("data", perMonth(theirs, dateField, l -> l.isEmpty() ? 0 : thousands(l) / l.size()));
                } else {
                    row.add("data", perMonth(theirs, dateField, ReportHandlers::count));
                }
                out.add(row);
            }
            return out;
        }
    }

    /**
     * The enquiry-list mode (D_mode) behind each drill-down chart, by the drill-down screen's chart
     * number: the same chart's cells open DrillDownEnquiryListActivity with this mode.
     */
    private static final int[] D_MODE = {0, 1, 4, 8, 5, 3, 10, 9, 6, 2, 7};

    /** The rows of an enquiry-list mode: 1, 6 won; 7 lost; 5, 10 open; 9 orders; any other mode all. */
    static boolean modeOf(Store st, JsonObject e, String mode) {
        switch (mode) {
            case "1":
            case "6":
                return Views.statusGroup(st, e).equals(GROUP_WON);
            case "7":
                return Views.statusGroup(st, e).equals(Views.GROUP_LOST);
            case "5":
            case "10":
                return Views.enquiryOpen(st, e);
            case "9":
                return Views.kind(e).equals(Views.KIND_ORDER);
            default:
                return true;
        }
    }

    /** Enquiry statuses as {status_id, name}: the company's, of one status group when group is given. */
    static JsonArray statuses(Store st, String company, String group) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.lookup("enquiry_statuses", company)) {
            JsonObject s = e.getAsJsonObject();
            if (group == null || Util.s(s, "enquiry_master_id").equals(group)) {
                out.add(Util.obj("status_id", Util.s(s, "enquiry_status_id"), "name", Util.s(s, "enquiry_status_name")));
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- helpers

    /** Enquiries and orders (not services) that are not deleted and pass the filter. */
    static List<JsonObject> sales(Store st, Predicate<JsonObject> filter) {
        return st.where("enquiries", e -> !Views.kind(e).equals(Views.KIND_SERVICE) && !Util.s(e, "status_id").equals("0") && filter.test(e));
    }

    /** True when body[key] is blank or "-1" (all) or equals row[field]. */
    static boolean pick(JsonObject body, String key, JsonObject row, String field) {
        String v = Util.s(body, key);
        return Util.blank(v) || v.equals("-1") || Util.s(row, field).equals(v);
    }

    static String saleDate(JsonObject order) {
        return Util.blank(Util.s(order, "sale_date")) ? Util.s(order, "created_date") : Util.s(order, "sale_date");
    }

    /** Who received a payment: received_user_id, else the user who entered it. */
    static String receiver(JsonObject p) {
        return Util.blank(Util.s(p, "received_user_id")) ? Util.s(p, "login_user_id") : Util.s(p, "received_user_id");
    }

    /** A payment with its client, branch, receiver and invoice number filled in. */
    static JsonObject paymentView(Store st, JsonObject p) {
        JsonObject o = p.deepCopy();
        JsonObject c = st.find("clients", Util.s(p, "client_id"));
        o.addProperty("client_name", Util.s(c, "client_name"));
        o.addProperty("client_location", Util.s(c, "client_location"));
        o.addProperty("branch_name", Util.s(st.find("branches", Util.s(c, "client_branch")), "branch_name"));
        o.addProperty("recieved_user", st.userFullName(receiver(p)));
        o.addProperty("created_user_name", st.userFullName(Util.s(p, "login_user_id")));
        if (Util.blank(Util.s(o, "invoice_no"))) {
            o.addProperty("invoice_no", Util.s(p, "invoiceno"));
        }
        if (Util.blank(Util.s(o, "created_date"))) {
            o.addProperty("created_date", Util.s(p, "payment_date"));
        }
        return o;
    }

    private static void add(double[] months, LocalDate start, String date, double value) {
        LocalDate d = Util.date(date);
        if (d != null && !d.isBefore(start)) {
            long i = ChronoUnit.MONTHS.between(start, d.withDayOfMonth(1));
            if (i < months.length) {
                months[(int) i] += value;
            }
        }
    }

    /** The rows by key, in first-seen order. */
    static Map<String, List<JsonObject>> group(List<JsonObject> rows, Function<JsonObject, String> key) {
        Map<String, List<JsonObject>> out = new LinkedHashMap<>();
        for (JsonObject e : rows) {
            out.computeIfAbsent(key.apply(e), k -> new ArrayList<>()).add(e);
        }
        return out;
    }

    static double count(List<JsonObject> rows) {
        return rows.size();
    }

    /** Sum of grand_total in thousands. */
    static double thousands(List<JsonObject> rows) {
        double s = 0;
        for (JsonObject e : rows) {
            s += Util.dbl(Util.s(e, "grand_total"), 0);
        }
        return s / 1000;
    }

    static String sum(List<JsonObject> rows, ToDoubleFunction<JsonObject> fn) {
        return Util.num(rows.stream().mapToDouble(fn).sum());
    }

    /** part/whole in percent per element ("0" where whole is 0). */
    static JsonArray percent(JsonArray part, JsonArray whole) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < whole.size(); i++) {
            double w = Util.dbl(whole.get(i).getAsString(), 0);
            out.add(w == 0 ? "0" : Util.num(100 * Util.dbl(part.get(i).getAsString(), 0) / w));
        }
        return out;
    }

    private static JsonArray one(String key, int count) {
        return list(Util.obj(key, String.valueOf(count)));
    }

    private static JsonArray list(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }
}
