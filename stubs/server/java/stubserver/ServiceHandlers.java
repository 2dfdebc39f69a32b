/*
 * Stand-in server (stubs/server): stands in for the backend calls of the service screens
 * (OrderEnquiry/Services: ServiceActivity, ServiceListActivity, PMSListActivity,
 * UserReportActivity): saving a service with its products, spare parts and PMS visits, the service
 * and PMS-visit lists, searches and reports, the visit update, and the lookups these screens use
 * (regions, service types, service drop-downs, spare parts, tax values). Not part of the app.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * A service is a row of "enquiries" with enq_type_id 3 (whatever type the app sends): its
 * service_type_id is a service type's master id (1 AMC, 2 CAMC, 3 per call), its product lines are
 * rows of "enquiry_products" carrying their spare parts under "Spareparts", and its visits are rows
 * of "pms_visits": service_slave_id, enquiry_id, company_id, client_id, assigned_user_id (the
 * visit's user), pms_date, pms_action_date, pms_close_date, status_services_id (1 Open, 2 Fixed,
 * 3 Closed), pscomments, uploads, status_id ("0" = removed), created_date, updated_date.
 * <p>
 * Visit lists: "open" visits are not Closed; a visit is "today's follow-up" when it is open and due
 * today, "pending" when it is open and overdue. Service lists: the tabs today / upcoming / pending
 * hold the open services whose follow-up date is today / later / earlier.
 */
final class ServiceHandlers {

    /** Rows per page of the service and visit lists (page 0 is the first). */
    static final int PAGE_SIZE = 10;
    static final String VISIT_CLOSED = "3";
    /** The app's labels of status_services_id 1, 2 and 3. */
    private static final String[] VISIT_STATUS = {"", "Open", "Fixed", "Closed"};

    /** The rows of the PMS lists: ServicePMSListResp, ServiceFollowuplistresp, ServiceAdvancedlistresp, ServicePmslistReportresp. */
    static final String[] PMS_ROW = {
            "enquiry_id", "client_id", "client_name", "client_location", "client_email", "client_mobile_number",
            "created_user_id", "cid", "status_id", "created_date", "created_date_pms_left", "updated_date",
            "active_pms_count", "assigned_user_id", "pms_assigned_user_id", "last_updated_date_pms_left",
            "enquiry_master_id", "full_name", "follow_up_date", "enquiry_status_id", "enquiry_status_name",
            "todays_follow_up", "pms_count", "pms_status", "pms_action_date", "pms_close_date", "service_slave_id",
            "pms_date", "pms_status_id", "comments", "pms_close_left", "region_id", "region_name", "branch_id",
            "branch_name", "service_type_id"};

    /** ServiceEditListResp.Service. */
    static final String[] VISIT = {
            "service_master_id", "enquiry_id", "company_id", "uploads", "created_date", "pms_date", "pscomments",
            "pms_assigned_user_id", "updated_date", "assigned_user_name", "pms_action_date", "service_slave_id",
            "pms_close_date", "status_id", "status_services_id", "client_id"};

    /** ServiceRegionListResp (region_master_id is the region's id). */
    static final String[] REGION = {
            "region_master_id", "region_name", "location", "currency_id", "company_id", "status_id", "created_date",
            "last_updated_date"};

    /** Servicetypelistresp. */
    static final String[] SERVICE_TYPE = {
            "service_type_id", "service_type_name", "service_type_master_id", "company_id", "status_id"};

    /** SparePartsResp, as the spare part search serves it. */
    static final String[] SPARE = {
            "spare_master_id", "product_id", "spare_name", "spare_partcode", "spare_sku", "spare_mrp",
            "spare_min_price", "spare_tax", "sapre_description", "company_id", "spare_status_id",
            "spare_created_user_id", "spare_created_date", "spare_updated_date"};

    /** SpareTaxResp. */
    static final String[] TAX = {"tax_value_id", "tax_value", "company_id", "status_id"};

    /** The service fields a save stores as sent (an edit keeps those it leaves out). */
    private static final String[] SERVICE_FIELDS = {
            "assigned_user_id", "region_id", "branch_id", "enquiry_status_id", "priority_id", "source_id",
            "budget_id", "follow_up_date", "expected_closure", "service_type_id", "service_start_date",
            "service_end_date", "service_no_pms", "total", "total_tax", "grand_total", "balance", "discount",
            "DiscountType", "discount_percentage", "total_sale_value", "sale_date", "innvoice_id", "comments", "spare_total",
            "spare_total_sale_value", "spare_total_tax", "text_box_1", "text_box_2", "text_box_3", "text_box_4",
            "text_box_5", "text_box_6", "text_box_7", "text_box_8", "drop_down_1", "drop_down_2", "drop_down_3",
            "drop_down_4", "drop_down_5", "drop_down_6", "drop_down_7", "drop_down_8"};

    /** The product line fields a save stores as sent. */
    private static final String[] LINE_FIELDS = {
            "product_id", "product", "quantity", "rate", "price", "tax", "tax_mode", "taxamountvalue", "TaxAmount",
            "sale_value", "serial_num", "long_description", "unit_name", "primary_unit_id", "returned", "tax_exclusive_rateamount"};

    private ServiceHandlers() {
    }

    static void register(Router r, Store st) {
        // V PUT clientserviceadd (ServiceActivity.SaveNewService) -> {auth, res: {enquiry_id},
        // enquiry_status_master_id, client_id}. body.enquiry.enquiry_id 0 adds a service, another id
        // edits that service. body.client.client_id 0 adds the client from the typed name, mobile,
        // e-mail and location. The product lines become body.products (with their Spareparts); the
        // visits become body.service_pms: rows with a stored service_slave_id are updated, rows with
        // status_id -1 and stored visits left out are removed, and a contract visit sent without a
        // date gets the date the screen shows for its row (the period split evenly).
        r.put("api/clientserviceadd", req -> {
            JsonObject b = req.jsonObject();
            JsonObject in = object(b, "enquiry");
            String company = Util.s(in, "company_id");
            if (st.company(company) == null) {
                throw new Router.BadRequest("unknown company " + company);
            }
            String now = Util.now();
            JsonObject service;
            if (Util.noId(Util.s(in, "enquiry_id"))) {
                String creator = Util.s(in, "created_user_id");
                st.requireCompanyUser(creator, company);
                service = Util.obj("enq_type_id", Views.KIND_SERVICE, "company_id", company, "created_user_id", creator,
                        "created_date", now, "status_id", "1", "Unopened_enquiry", "0", "in_quot_count", "0",
                        "pms_edit_flag", "0", "innvoice_id", "");
            } else {
                service = st.find("enquiries", Util.s(in, "enquiry_id"));
                if (service == null || !Views.kind(service).equals(Views.KIND_SERVICE) || !Util.s(service, "company_id").equals(company)) {
                    throw new Router.BadRequest("no service " + Util.s(in, "enquiry_id") + " in company " + company);
                }
            }
            for (String k : SERVICE_FIELDS) {
                if (in.has(k) && !in.get(k).isJsonNull()) {
                    service.addProperty(k, Util.s(in, k));
                }
            }
            st.requireCompanyUser(Util.s(service, "assigned_user_id"), company);
            if (st.lookupRow("enquiry_statuses", "enquiry_status_id", Util.s(service, "enquiry_status_id")) == null) {
                throw new Router.BadRequest("unknown status " + Util.s(service, "enquiry_status_id"));
            }
            if (st.lookupRow("service_types", "service_type_master_id", Util.s(service, "service_type_id")) == null) {
                throw new Router.BadRequest("unknown service type " + Util.s(service, "service_type_id"));
            }
            service.addProperty("client_id", client(st, object(b, "client"), company, now));
            String updater = Util.s(in, "last_updated_user_id");
            service.addProperty("last_updated_user_id", Util.blank(updater) ? Util.s(service, "created_user_id") : updater);
            service.addProperty("last_updated_date", now);
            if (Util.blank(Util.s(service, "enquiry_id"))) {
                st.insert("enquiries", service);
            }
            String id = Util.s(service, "enquiry_id");
            service.addProperty("total_products", String.valueOf(saveLines(st, id, b.getAsJsonArray("products"))));
            saveVisits(st, service, b.has("service_pms") && b.get("service_pms").isJsonArray() ? b.getAsJsonArray("service_pms") : new JsonArray(), now);
            return Router.Reply.json(Util.obj("auth", "success", "res", Util.obj("enquiry_id", id),
                    "enquiry_status_master_id", Views.statusGroup(st, service), "client_id", Util.s(service, "client_id")));
        });

        // R:getService -> ServiceListResp: the services of the users body.S_Login_User_ID may see,
        // filtered by the search fields (client name, invoice, statuses, assigned users, regions,
        // types S_Type, priorities S_SearchHWC, created between S_FromDate and S_ToDate, custom
        // lists drop_down_N unless 0, custom fields text_box_N), the tab S_today_followup_list
        // (1 all, 2 today, 3 upcoming, 4 pending) and sorted by save_search_sort_code / sort_type.
        // all/todays/upcoming/Pending count the filtered services per tab; summary and total are
        // the count and grand total of the tab.
        r.put("api/ServicesLists/{CompanyId}/{Offset}", req -> {
            JsonObject b = req.jsonObject();
            String company = req.param("CompanyId");
            Set<String> users = st.visibleUserIds(st.requireCompanyUser(Util.s(b, "S_Login_User_ID"), company));
            LocalDate today = LocalDate.now();
            List<JsonObject> base = st.where("enquiries", e -> Util.s(e, "company_id").equals(company)
                    && Views.kind(e).equals(Views.KIND_SERVICE) && !Util.s(e, "status_id").equals("0")
                    && (users.contains(Util.s(e, "assigned_user_id")) || users.contains(Util.s(e, "created_user_id")))
                    && serviceMatches(st, e, b));
            int[] tabs = new int[5];
            List<JsonObject> list = new ArrayList<>();
            int tab = Util.intOf(Util.s(b, "S_today_followup_list"), 1);
            for (JsonObject e : base) {
                int t = serviceTab(st, e, today);
                tabs[t]++;
                if (tab < 2 || tab > 4 || tab == t) {
                    list.add(e);
                }
            }
            sortServices(list, Util.s(b, "save_search_sort_code"), Util.s(b, "sort_type"));
            double total = 0;
            for (JsonObject e : list) {
                total += Util.dbl(Util.s(e, "grand_total"), 0);
            }
            JsonObject out = new JsonObject();
            out.add("all", summary("summary", String.valueOf(base.size())));
            out.add("todays", summary("summary", String.valueOf(tabs[2])));
            out.add("upcoming", summary("summary", String.valueOf(tabs[3])));
            out.add("Pending", summary("summary", String.valueOf(tabs[4])));
            out.add("summary", summary("summary", String.valueOf(list.size())));
            out.add("total", summary("total", Util.num(total)));
            out.add("data", Views.rows(Util.page(list, req.param("Offset"), PAGE_SIZE),
                    e -> Views.project(Views.enquiryFull(st, e, today), Views.SERVICE_ROW)));
            return Router.Reply.json(out);
        });

        // R:getserviceReport -> Servicelistreportresp {data}: the services assigned to
        // body.service_user_id created between S_FromDate and To_date, newest first.
        r.put("api/servicelist_report/{CompanyId}/{Offset}", req -> {
            JsonObject b = req.jsonObject();
            String company = req.param("CompanyId");
            String user = Util.s(st.requireCompanyUser(Util.s(b, "service_user_id"), company), "user_id");
            LocalDate today = LocalDate.now();
            List<JsonObject> list = userServices(st, company, user, Util.date(Util.s(b, "S_FromDate")), Util.date(Util.s(b, "To_date")));
            list.sort(Comparator.comparing((JsonObject e) -> Util.s(e, "created_date")).reversed());
            return Router.Reply.json(Util.obj("data", Views.rows(Util.page(list, req.param("Offset"), PAGE_SIZE),
                    e -> Views.project(Views.enquiryFull(st, e, today), Views.SERVICE_ROW))));
        });

        // R:getpmslist, getpmsfollowplist, getpmsactivelist, getpmspendinglist, getadvancedsearch ->
        // {pmsreportcount, data}: the live visits of the users {UserId} may see (the visit's or its
        // service's user), filtered by the search fields (client name, visit date between
        // S_FromDate and S_ToDate, visit users S_assigned, statuses S_pmsstatus, service regions
        // and types, comment), then the list kind SearchType: 2 today's follow-ups, 3 open,
        // 4 pending, else all; by visit date. pmsreportcount counts the filtered visits.
        r.put("api/GetPMSLists/{CompanyId}/{UserId}/{Limit}", req -> {
            JsonObject b = req.jsonObject();
            String company = req.param("CompanyId");
            Set<String> users = st.visibleUserIds(st.requireCompanyUser(req.param("UserId"), company));
            LocalDate today = LocalDate.now();
            List<JsonObject> base = visits(st, company, (v, s) -> (users.contains(Util.s(v, "assigned_user_id"))
                    || users.contains(Util.s(s, "assigned_user_id"))) && visitMatches(st, v, s, b));
            int kind = Util.intOf(Util.s(b, "SearchType"), 0);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject v : base) {
                int k = visitKind(v, today);
                if (kind < 2 || kind > 4 || (kind == 3 ? k > 0 : k == kind)) {
                    list.add(v);
                }
            }
            return Router.Reply.json(visitList(st, base, list, req.param("Limit"), today));
        });

        // R:getpmsreport -> ServicePmslistReportresp: the live visits of body.service_user_id dated
        // between S_FromDate and To_date; list_type 3 the open ones, 4 the closed ones, else all.
        r.put("api/GetPMSListsReport/{CompanyId}/{Offset}", req -> {
            JsonObject b = req.jsonObject();
            String company = req.param("CompanyId");
            String user = Util.s(st.requireCompanyUser(Util.s(b, "service_user_id"), company), "user_id");
            LocalDate from = Util.date(Util.s(b, "S_FromDate")), to = Util.date(Util.s(b, "To_date"));
            List<JsonObject> base = visits(st, company, (v, s) -> Util.s(v, "assigned_user_id").equals(user)
                    && Util.inRange(Util.s(v, "pms_date"), from, to));
            String type = Util.s(b, "list_type");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject v : base) {
                if (!(type.equals("3") && closed(v)) && !(type.equals("4") && !closed(v))) {
                    list.add(v);
                }
            }
            return Router.Reply.json(visitList(st, base, list, req.param("Offset"), LocalDate.now()));
        });

        // R:getupdate (ServiceUpdatepmsbody) -> ServicePmsupdatelistresp: updates visit
        // body.service_slave_id: its date (pms_start_date), action and close dates (yyyy-MM-dd;
        // blank keeps the date), status (pms_status_id, else the label pms_status) and comment.
        // The service is then marked as having edited visits (pms_edit_flag 1).
        r.put("api/PMSUpdate", req -> {
            JsonObject b = req.jsonObject();
            JsonObject v = st.find("pms_visits", Util.s(b, "service_slave_id"));
            if (v == null || Util.s(v, "status_id").equals("0")) {
                throw new Router.BadRequest("no visit " + Util.s(b, "service_slave_id"));
            }
            String status = Util.s(b, "pms_status_id");
            for (int i = 1; i < VISIT_STATUS.length && Util.blank(status); i++) {
                status = VISIT_STATUS[i].equalsIgnoreCase(Util.s(b, "pms_status").trim()) ? String.valueOf(i) : "";
            }
            if (Util.intOf(status, 0) < 1 || Util.intOf(status, 0) > 3) {
                throw new Router.BadRequest("unknown visit status " + Util.s(b, "pms_status_id") + " " + Util.s(b, "pms_status"));
            }
            String[][] dates = {{"pms_start_date", "pms_date"}, {"pms_action_date", "pms_action_date"}, {"pms_close_date", "pms_close_date"}};
            for (String[] d : dates) {
                LocalDate day = Util.date(Util.s(b, d[0]));
                if (day != null) {
                    v.addProperty(d[1], day.format(Util.DATE));
                }
            }
            v.addProperty("status_services_id", status);
            v.addProperty("pscomments", Util.s(b, "comments"));
            v.addProperty("updated_date", Util.now());
            JsonObject service = st.find("enquiries", Util.s(v, "enquiry_id"));
            if (service != null) {
                service.addProperty("pms_edit_flag", "1");
            }
            return Router.Reply.json(Util.obj("response", "success"));
        });

        // R:getReportlist -> List<ReportListResp>: per user {UserId} may see (of region
        // body.user_region_id and branch body.user_branch_id when given), between S_FromDate and
        // To_date: the services assigned to them created then (serviceCount) and their clients
        // (clientCount), their visits dated then (pmscount), the open and the closed ones, and the
        // average days from visit date to close date of the closed ones (pmsdelay_avg).
        r.put("api/GetAllServiceReports/{CompanyId}/{UserId}", req -> {
            JsonObject b = req.jsonObject();
            String company = req.param("CompanyId");
            JsonObject me = st.requireCompanyUser(req.param("UserId"), company);
            LocalDate from = Util.date(Util.s(b, "S_FromDate")), to = Util.date(Util.s(b, "To_date"));
            String region = Util.s(b, "user_region_id"), branch = Util.s(b, "user_branch_id");
            JsonArray out = new JsonArray();
            for (JsonObject u : st.visibleUsers(me)) {
                String uid = Util.s(u, "user_id");
                if (Util.s(u, "status_id").equals("0") || (!Util.noId(region) && !Util.s(u, "region_id").equals(region))
                        || (!Util.noId(branch) && !Util.s(u, "branch_id").equals(branch))) {
                    continue;
                }
                List<JsonObject> services = userServices(st, company, uid, from, to);
                Set<String> clients = new HashSet<>();
                for (JsonObject s : services) {
                    clients.add(Util.s(s, "client_id"));
                }
                int closedCount = 0;
                long delay = 0;
                List<JsonObject> vs = visits(st, company, (v, s) -> Util.s(v, "assigned_user_id").equals(uid)
                        && Util.inRange(Util.s(v, "pms_date"), from, to));
                for (JsonObject v : vs) {
                    if (closed(v)) {
                        closedCount++;
                        LocalDate d = Util.date(Util.s(v, "pms_date")), c = Util.date(Util.s(v, "pms_close_date"));
                        delay += d == null || c == null ? 0 : ChronoUnit.DAYS.between(d, c);
                    }
                }
                out.add(Util.obj("user_id", uid, "full_name", Util.s(u, "full_name"),
                        "clientCount", String.valueOf(clients.size()), "serviceCount", String.valueOf(services.size()),
                        "pmscount", String.valueOf(vs.size()), "pendingpms", String.valueOf(vs.size() - closedCount),
                        "pmsclosed", String.valueOf(closedCount),
                        "pmsdelay_avg", closedCount == 0 ? "0" : Util.num((double) delay / closedCount)));
            }
            return Router.Reply.json(out);
        });

        // R:getRegion -> List<ServiceRegionListResp>: the company's active regions.
        r.get("api/GetRegionDetails/{CompanyId}/{UserId}", req -> {
            st.requireCompanyUser(req.param("UserId"), req.param("CompanyId"));
            JsonArray out = new JsonArray();
            for (JsonObject g : st.where("regions", g -> Util.s(g, "company_id").equals(req.param("CompanyId"))
                    && Util.active(Util.s(g, "status_id")))) {
                JsonObject full = g.deepCopy();
                full.addProperty("region_master_id", Util.s(g, "region_id"));
                out.add(Views.project(full, REGION));
            }
            return Router.Reply.json(out);
        });

        // R:getServicetype -> List<Servicetypelistresp>: lookup "service_types".
        r.get("api/getServiceType/{CompanyId}", req ->
                Router.Reply.json(Views.activeLookup(st, "service_types", req.param("CompanyId"), SERVICE_TYPE)));

        // R:getDropdownfields -> Dropdownlistresp {dd1 ... dd8}: lookup "service_dropdowns", whose
        // rows name their list (dd 1-8), id and name; each list's id is dynamic_dd_serviceN_id.
        r.get("api/GetDynamic_Drops_service/{CompanyId}", req -> {
            JsonObject out = new JsonObject();
            JsonArray rows = Views.activeLookup(st, "service_dropdowns", req.param("CompanyId"), new String[]{"dd", "id", "name", "company_id", "status_id"});
            for (int n = 1; n <= 8; n++) {
                JsonArray list = new JsonArray();
                for (JsonElement el : rows) {
                    JsonObject o = el.getAsJsonObject();
                    if (Util.s(o, "dd").equals(String.valueOf(n))) {
                        list.add(Util.obj("name", Util.s(o, "name"), "company_id", Util.s(o, "company_id"),
                                "status_id", Util.s(o, "status_id"), "dynamic_dd_service" + n + "_id", Util.s(o, "id")));
                    }
                }
                out.add("dd" + n, list);
            }
            return Router.Reply.json(out);
        });

        // R:getSpareListFromSearch (SparePartCallBody) -> List<SparePartsResp>: the active spare
        // parts of product body.product_id whose name, part code and SKU contain the searched texts.
        r.put("api/SearchSpare/", req -> {
            JsonObject b = req.jsonObject();
            JsonArray out = new JsonArray();
            for (JsonObject s : st.where("spare_parts", s -> Util.s(s, "product_id").equals(Util.s(b, "product_id"))
                    && Util.active(Util.s(s, "spare_status_id")) && contains(s, "spare_name", Util.s(b, "spare_name_for_search"))
                    && contains(s, "spare_partcode", Util.s(b, "part_code_for_search")) && contains(s, "spare_sku", Util.s(b, "sku_for_search")))) {
                out.add(Views.project(s, SPARE));
            }
            return Router.Reply.json(out);
        });

        // R:getTaxSpinnnerData and the Volley GETs of ServiceActivity -> List<SpareTaxResp>: lookup "tax_values".
        r.get("api/GetTaxValue/{CompanyId}", req -> Router.Reply.json(Views.activeLookup(st, "tax_values", req.param("CompanyId"), TAX)));

        // R:getTaxAmountSpare -> List<SpareTaxResp>: the tax value {TaxValueID} (none when unknown).
        r.get("api/gettaxamount/{TaxValueID}", req -> {
            JsonArray out = new JsonArray();
            JsonObject t = st.lookupRow("tax_values", "tax_value_id", req.param("TaxValueID"));
            if (t != null) {
                out.add(Views.project(t, TAX));
            }
            return Router.Reply.json(out);
        });
    }

    // ---------------------------------------------------------------- service detail

    /**
     * Adds what ServiceEditListResp reads beyond an enquiry's detail (EnquiryHandlers.enquiryById):
     * the service fields (custom fields as text_box_service_N / drop_down_service_N), each product
     * line's Spareparts and the live visits as service_pms.
     */
    static void addServiceParts(Store st, JsonObject e, JsonObject out) {
        JsonObject enquiry = out.getAsJsonObject("enquiry");
        for (String k : new String[]{"service_type_id", "service_start_date", "service_end_date", "service_no_pms", "pms_edit_flag"}) {
            enquiry.addProperty(k, Util.s(e, k));
        }
        for (int n = 1; n <= 8; n++) {
            enquiry.addProperty("text_box_service_" + n, Util.s(e, "text_box_" + n));
            enquiry.addProperty("drop_down_service_" + n, Util.blank(Util.s(e, "drop_down_" + n)) ? "0" : Util.s(e, "drop_down_" + n));
        }
        String id = Util.s(e, "enquiry_id");
        JsonArray products = new JsonArray();
        for (JsonObject p : st.where("enquiry_products", p -> Util.s(p, "enquiry_id").equals(id) && !Util.s(p, "status_id").equals("0"))) {
            JsonObject o = Views.project(p, EnquiryHandlers.ENQ_BY_ID_PRODUCT);
            o.add("Spareparts", p.has("Spareparts") ? p.get("Spareparts").deepCopy() : new JsonArray());
            products.add(o);
        }
        out.add("products", products);
        JsonArray visits = new JsonArray();
        for (JsonObject v : visits(st, Util.s(e, "company_id"), (v, s) -> Util.s(v, "enquiry_id").equals(id))) {
            JsonObject o = v.deepCopy();
            o.addProperty("pms_assigned_user_id", Util.s(v, "assigned_user_id"));
            o.addProperty("assigned_user_name", st.userFullName(Util.s(v, "assigned_user_id")));
            o.addProperty("service_master_id", id);
            visits.add(Views.project(o, VISIT));
        }
        out.add("service_pms", visits);
    }

    // ---------------------------------------------------------------- saving

    private static JsonObject object(JsonObject b, String key) {
        if (!b.has(key) || !b.get(key).isJsonObject()) {
            throw new Router.BadRequest("body." + key + " is missing");
        }
        return b.getAsJsonObject(key);
    }

    /** The service's client: the stored one named by client_id, or a new one made from the typed details. */
    private static String client(Store st, JsonObject c, String company, String now) {
        String id = Util.s(c, "client_id");
        if (!Util.noId(id)) {
            JsonObject stored = st.find("clients", id);
            if (stored == null || !Util.s(stored, "company_id").equals(company)) {
                throw new Router.BadRequest("no client " + id + " in company " + company);
            }
            return id;
        }
        if (Util.blank(Util.s(c, "client_name"))) {
            throw new Router.BadRequest("client_name is missing");
        }
        JsonObject row = Util.obj("company_id", company, "client_name", Util.s(c, "client_name").trim(),
                "client_mobile_number", Util.s(c, "client_mobile_number"), "client_email", Util.s(c, "client_email"),
                "client_location", Util.s(c, "client_location"), "client_region_id", Util.s(c, "client_region_id"),
                "assigned_user_id", Util.s(c, "assigned_user_id"), "created_user_id", Util.s(c, "created_user_id"),
                "created_date", now, "lastupdate_date", now, "opening_balance", "0", "balance", "0", "advance", "0",
                "status_id", "1");
        return Util.s(st.insert("clients", row), "client_id");
    }

    /** Replaces the service's product lines with the sent ones; returns their number. */
    private static int saveLines(Store st, String serviceId, JsonArray products) {
        st.table("enquiry_products").removeIf(p -> Util.s(p, "enquiry_id").equals(serviceId));
        int n = 0;
        for (JsonElement el : products == null ? new JsonArray() : products) {
            JsonObject p = el.getAsJsonObject();
            JsonObject line = Util.obj("enquiry_id", serviceId, "status_id", "1");
            for (String k : LINE_FIELDS) {
                line.addProperty(k, Util.s(p, k));
            }
            line.add("Spareparts", p.has("Spareparts") && p.get("Spareparts").isJsonArray() ? p.get("Spareparts").deepCopy() : new JsonArray());
            st.insert("enquiry_products", line);
            n++;
        }
        return n;
    }

    /** Stores the sent visits as the service's visits (see clientserviceadd). */
    private static void saveVisits(Store st, JsonObject service, JsonArray rows, String now) {
        String serviceId = Util.s(service, "enquiry_id");
        LocalDate start = Util.date(Util.s(service, "service_start_date")), end = Util.date(Util.s(service, "service_end_date"));
        int count = Util.intOf(Util.s(service, "service_no_pms"), rows.size());
        long days = start == null || end == null ? 0 : ChronoUnit.DAYS.between(start, end);
        long step = count > 0 && count < days ? (long) ((double) days / count) : 0;
        Set<String> kept = new HashSet<>();
        for (int k = 0; k < rows.size(); k++) {
            JsonObject row = rows.get(k).getAsJsonObject();
            JsonObject v = st.find("pms_visits", Util.s(row, "service_slave_id"));
            if (v != null && !Util.s(v, "enquiry_id").equals(serviceId)) {
                v = null; // another service's visit: store this one as new
            }
            if (Util.s(row, "status_id").equals("-1")) {
                continue;
            }
            boolean created = v == null;
            if (created) {
                v = Util.obj("created_date", now);
            }
            LocalDate day = Util.date(Util.s(row, "pms_date"));
            if (day == null && start != null && step > 0) {
                day = start.plusDays(step * (k + 1));
            }
            String user = Util.s(row, "pms_assigned_user_id");
            String status = Util.s(row, "status_services_id");
            Util.put(v, "enquiry_id", serviceId);
            Util.put(v, "company_id", Util.s(service, "company_id"));
            Util.put(v, "client_id", Util.s(service, "client_id"));
            Util.put(v, "assigned_user_id", Util.blank(user) ? Util.s(service, "assigned_user_id") : user);
            Util.put(v, "pms_date", day == null ? "" : day.format(Util.DATE));
            Util.put(v, "pms_action_date", Util.s(row, "pms_action_date"));
            Util.put(v, "pms_close_date", Util.s(row, "pms_close_date"));
            Util.put(v, "status_services_id", Util.intOf(status, 0) < 1 || Util.intOf(status, 0) > 3 ? "1" : status);
            Util.put(v, "pscomments", Util.s(row, "pscomments"));
            Util.put(v, "uploads", Util.s(row, "uploads"));
            Util.put(v, "status_id", "1");
            Util.put(v, "updated_date", now);
            if (created) {
                st.insert("pms_visits", v);
            }
            kept.add(Util.s(v, "service_slave_id"));
        }
        for (JsonObject v : st.where("pms_visits", v -> Util.s(v, "enquiry_id").equals(serviceId) && !kept.contains(Util.s(v, "service_slave_id")))) {
            v.addProperty("status_id", "0");
        }
    }

    // ---------------------------------------------------------------- services

    /** The live services assigned to the user and created in [from, to]. */
    private static List<JsonObject> userServices(Store st, String company, String user, LocalDate from, LocalDate to) {
        return st.where("enquiries", e -> Util.s(e, "company_id").equals(company) && Views.kind(e).equals(Views.KIND_SERVICE)
                && !Util.s(e, "status_id").equals("0") && Util.s(e, "assigned_user_id").equals(user)
                && Util.inRange(Util.s(e, "created_date"), from, to));
    }

    /** The service's tab: 2 today, 3 upcoming, 4 pending (open services by follow-up date), else 1. */
    private static int serviceTab(Store st, JsonObject e, LocalDate today) {
        LocalDate d = Util.date(Util.s(e, "follow_up_date"));
        if (d == null || !Views.enquiryOpen(st, e)) {
            return 1;
        }
        return d.equals(today) ? 2 : d.isAfter(today) ? 3 : 4;
    }

    private static boolean serviceMatches(Store st, JsonObject e, JsonObject b) {
        JsonObject client = st.find("clients", Util.s(e, "client_id"));
        LocalDate from = Util.date(Util.s(b, "S_FromDate")), to = Util.date(Util.s(b, "S_ToDate"));
        if (!contains(client, "client_name", Util.s(b, "S_CustromerCompany")) || !contains(e, "innvoice_id", Util.s(b, "S_Invoice"))
                || !among(b, "S_enquirystatus", e, "enquiry_status_id") || !among(b, "S_assigned", e, "assigned_user_id")
                || !among(b, "S_region", e, "region_id") || !among(b, "S_Type", e, "service_type_id")
                || !among(b, "S_SearchHWC", e, "priority_id")
                || ((from != null || to != null) && !Util.inRange(Util.s(e, "created_date"), from, to))) {
            return false;
        }
        for (int n = 1; n <= 8; n++) {
            String dd = Util.s(b, "drop_down_" + n);
            if (!Util.noId(dd) && !Util.s(e, "drop_down_" + n).equals(dd) || !contains(e, "text_box_" + n, Util.s(b, "text_box_" + n))) {
                return false;
            }
        }
        return true;
    }

    /** Sorts by last update (default), follow-up date or creation, newest first unless sortType is "asc". */
    private static void sortServices(List<JsonObject> list, String code, String sortType) {
        String field = code.equals("lastfollow_up_date") ? "follow_up_date" : code.equals("created_date") ? "created_date" : "last_updated_date";
        Comparator<JsonObject> c = Comparator.comparing((JsonObject e) -> Util.s(e, field))
                .thenComparing(e -> Util.intOf(Util.s(e, "enquiry_id"), 0));
        list.sort(sortType.equalsIgnoreCase("asc") ? c : c.reversed());
    }

    // ---------------------------------------------------------------- visits

    private interface VisitFilter {
        boolean test(JsonObject visit, JsonObject service);
    }

    /** The live visits of the company's live services that pass the filter, by visit date. */
    private static List<JsonObject> visits(Store st, String company, VisitFilter filter) {
        List<JsonObject> out = st.where("pms_visits", v -> {
            JsonObject s = st.find("enquiries", Util.s(v, "enquiry_id"));
            return s != null && Util.s(v, "company_id").equals(company) && !Util.s(v, "status_id").equals("0")
                    && !Util.s(s, "status_id").equals("0") && filter.test(v, s);
        });
        out.sort(Comparator.comparing((JsonObject v) -> Util.s(v, "pms_date")).thenComparing(v -> Util.intOf(Util.s(v, "service_slave_id"), 0)));
        return out;
    }

    static boolean closed(JsonObject v) {
        return Util.s(v, "status_services_id").equals(VISIT_CLOSED);
    }

    /** 0 closed, 2 open and due today, 4 open and overdue, 3 other open visits. */
    private static int visitKind(JsonObject v, LocalDate today) {
        if (closed(v)) {
            return 0;
        }
        LocalDate d = Util.date(Util.s(v, "pms_date"));
        return d == null ? 3 : d.equals(today) ? 2 : d.isBefore(today) ? 4 : 3;
    }

    private static boolean visitMatches(Store st, JsonObject v, JsonObject s, JsonObject b) {
        LocalDate from = Util.date(Util.s(b, "S_FromDate")), to = Util.date(Util.s(b, "S_ToDate"));
        return contains(st.find("clients", Util.s(s, "client_id")), "client_name", Util.s(b, "S_CustromerCompany"))
                && ((from == null && to == null) || Util.inRange(Util.s(v, "pms_date"), from, to))
                && among(b, "S_assigned", v, "assigned_user_id") && among(b, "S_pmsstatus", v, "status_services_id")
                && among(b, "S_region", s, "region_id") && among(b, "S_Type", s, "service_type_id")
                && contains(v, "pscomments", Util.s(b, "S_comment"));
    }

    /** {pmsreportcount: counts of all, data: page of list}. */
    private static JsonObject visitList(Store st, List<JsonObject> all, List<JsonObject> list, String page, LocalDate today) {
        int[] kinds = new int[5];
        for (JsonObject v : all) {
            kinds[visitKind(v, today)]++;
        }
        JsonObject counts = Util.obj("id", "1", "pms_count", String.valueOf(all.size()),
                "todays_follow_up", String.valueOf(kinds[2]), "active_pms", String.valueOf(kinds[2] + kinds[3] + kinds[4]),
                "pending_pms", String.valueOf(kinds[4]));
        return Util.obj("pmsreportcount", counts, "data", Views.rows(Util.page(list, page, PAGE_SIZE), v -> visitRow(st, v, today)));
    }

    /** A visit as a PMS list row: its service's client, status, region and branch, and the visit's own fields. */
    private static JsonObject visitRow(Store st, JsonObject v, LocalDate today) {
        JsonObject s = st.find("enquiries", Util.s(v, "enquiry_id"));
        JsonObject o = Views.enquiryFull(st, s, today);
        List<JsonObject> siblings = st.where("pms_visits", x -> Util.s(x, "enquiry_id").equals(Util.s(s, "enquiry_id"))
                && !Util.s(x, "status_id").equals("0"));
        String status = Util.s(v, "status_services_id");
        String user = Util.s(v, "assigned_user_id");
        String updated = Util.blank(Util.s(v, "updated_date")) ? Util.s(v, "created_date") : Util.s(v, "updated_date");
        Object[] kv = {"cid", Util.s(s, "client_id"), "enquiry_master_id", Views.statusGroup(st, s),
                "service_slave_id", Util.s(v, "service_slave_id"), "pms_date", Util.s(v, "pms_date"),
                "follow_up_date", Util.s(v, "pms_date"), "pms_action_date", Util.s(v, "pms_action_date"),
                "pms_close_date", Util.s(v, "pms_close_date"), "pms_status_id", status,
                "pms_status", VISIT_STATUS[Math.max(0, Math.min(3, Util.intOf(status, 0)))], "comments", Util.s(v, "pscomments"),
                "assigned_user_id", user, "pms_assigned_user_id", user, "full_name", st.userFullName(user),
                "status_id", Util.s(v, "status_id"), "created_date", Util.s(v, "created_date"), "updated_date", updated,
                "pms_count", String.valueOf(siblings.size()),
                "active_pms_count", String.valueOf(siblings.stream().filter(x -> !closed(x)).count()),
                "pms_close_left", Util.daysLeft(Util.s(v, "pms_close_date"), today),
                "created_date_pms_left", Util.daysLeft(Util.s(v, "created_date"), today),
                "last_updated_date_pms_left", Util.daysLeft(updated, today)};
        for (int i = 0; i < kv.length; i += 2) {
            Util.put(o, (String) kv[i], kv[i + 1]);
        }
        return Views.project(o, PMS_ROW);
    }

    // ---------------------------------------------------------------- filters

    /** True when text is blank or the row's field contains it, ignoring case. */
    private static boolean contains(JsonObject row, String field, String text) {
        return Util.blank(text) || Util.s(row, field).toLowerCase(Locale.ROOT).contains(text.trim().toLowerCase(Locale.ROOT));
    }

    /** True when body's list under key is empty or holds the row's field. */
    private static boolean among(JsonObject body, String key, JsonObject row, String field) {
        List<String> ids = Util.strings(body, key);
        return ids.isEmpty() || ids.contains(Util.s(row, field));
    }

    private static JsonArray summary(String key, String value) {
        JsonArray a = new JsonArray();
        a.add(Util.obj(key, value));
        return a;
    }
}
