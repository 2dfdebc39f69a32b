/*
 * Stand-in server (stubs/server): stands in for the backend calls that several modules share: the
 * client record (getclientdetailstoedit), the mobile number check, the company's dynamic fields
 * and client drop-downs, the order search filter lists, the client and product pickers with the
 * product categories, the enquiry and to-do look-ups, the plain check-in call, the common base64
 * upload, the client routes and the cloud call request. Not part of the app.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/** Endpoints used by several modules. */
final class SharedHandlers {

    /** Rows per page of the client picker (page 0 is the first). */
    static final int CLIENT_PAGE_SIZE = 20;
    /** Rows per page of the paged product searches (page 0 is the first). */
    static final int PRODUCT_PAGE_SIZE = 20;

    /** History.Model.ClientDataResp.Clients, plus the keys ClientEditActivity reads by other spellings. */
    static final String[] CLIENT_DETAIL = concat(Views.CLIENT_ROW, "Assigned_user_name", "AddContact");
    /** History.Model.ClientDataResp.Enquiry. */
    static final String[] CLIENT_ENQUIRY = {
            "enquiry_id", "budget_value", "enquiry_status_name", "expected_closure", "f_days", "ec_days",
            "follow_up_date", "substatus_name", "grand_total", "priority_id"};
    /** History.Model.ClientDataResp.Product. */
    static final String[] CLIENT_PRODUCT = {
            "purchase_status", "product", "product_uuid", "enquiry_id", "quantity", "price", "vendor_id",
            "vendor_name", "sale_value", "expected_closure", "enquiry_status_id", "rate", "taxAmount", "tax",
            "long_description", "branch_id", "company_id", "branch_name", "enquiry_products_id", "serial_num",
            "product_id", "client_name", "client_location", "client_id", "assigned_user_id", "assigned_user",
            "enquiry_status_name", "status_id", "enquiry_master_id", "param_json", "tax_value", "priority_id",
            "follow_up_date_left", "follow_up_date"};
    /** A multiple_contact row: Common.Model.ClientData.MultipleContact and what ClientEditActivity reads. */
    static final String[] CONTACT = {
            "mulclient_id", "mulclient_name", "mulclient_mobile", "mulclient_email", "mulclient_designation",
            "designation_name", "mulclient_influvence", "client_master_id", "whatsapp_linked", "mulclient_location",
            "status_id", "company_id", "created_user_id", "client_id"};
    /** Common.Model.EnquiryClientListResp. */
    static final String[] ENQUIRY_CLIENT = {
            "client_id", "client_name", "clients_id", "client_location", "client_type_id", "client_region_id",
            "advance", "client_branch", "grand_total", "client_email", "last_check_in", "lastfollow_up_date",
            "assigned_user_id", "comments", "client_mobile_number", "whatsapp_linked", "status_id", "total_enq",
            "closed_enq", "lost_enq", "created_date", "lastupdate_date", "lastupdated_user_id", "created_user_id",
            "opening_balance", "total_prodts", "closed_prodts", "lost_prodts", "location_lat", "location_lng",
            "text_box_1", "text_box_2", "addContact", "company_id", "drop_down_1", "drop_down_2", "drop_down_3",
            "drop_down_4", "gst_number", "pan_number", "text_box_3", "text_box_4", "client_code"};
    /**
     * A product or category: the keys of ServiceProductSearchRep, NewProductSearch.ProductSearchResp
     * and ProductCategoryResp.MobDropDown, and what the Volley product lists read (comments, sku).
     */
    static final String[] PRODUCT = {
            "product_id", "product_name", "_type", "_path", "_parent", "_batch", "default_price", "mrp",
            "include_exclude_tax", "tax_value_id", "tax_value", "short_description", "long_description", "comments",
            "sku", "product_uuid", "unit_name", "unit_code", "primary_unit_id", "secondary_unit_id",
            "pri_sec_unit_ratio", "stock", "warning_limit", "no_of_files", "no_of_folders", "spare_count",
            "product_type", "product_type_no", "vendor_id", "status_id", "company_id", "region_id", "branch_id",
            "created_date", "created_user_id", "last_updated_date", "updated_user_id"};
    /** Common.Model.ToDoDynamicFields, OrderEnquiry.Services.bean.CompanyFieldsResp, OrderAdvancedSearch.Dynamic. */
    static final String[] DYNAMIC_FIELD = {
            "dynamic_field_id", "client_order_type", "title", "description", "view_status", "mandatory_status",
            "status_id"};
    /** OrderEnquiry.Services.bean.ServiceStatusListResp and OrderAdvancedSearch.EnqStatu. */
    static final String[] ENQUIRY_STATUS = {
            "enquiry_status_id", "count", "enquiry_status_name", "company_id", "enquiry_master_id", "status_id"};
    /** OrderEnquiry.Services.bean.ServiceSourceListResp. */
    static final String[] SOURCE = {"source_id", "count", "source_name", "status_id", "company_id"};
    /** OrderEnquiry.Services.bean.ServiceBudgetListResp. */
    static final String[] BUDGET = {"budget_id", "left_value", "right_value", "company_id", "budget_value", "status_id"};
    /** Common.Model.ToDoType and Visit.Model.VisitPlanTypeResp. */
    static final String[] TODO_TYPE = {"todo_type_id", "type_name", "group_id", "status_id", "company_id"};
    /** Common.Model.ToDoStatus and Visit.Model.VisitPlanStatusResp. */
    static final String[] TODO_STATUS = {"todo_status_id", "status_name", "status_id", "company_id"};
    /** Common.Model.ToDoPriority and Visit.Model.VisitPlanPriorityResp. */
    static final String[] PRIORITY = {"priority_id", "priority_name", "status_id", "company_id"};
    /** Common.Model.ToDoMode and Visit.Model.VisitPlanModeResp. */
    static final String[] TODO_MODE = {"mode_id", "mode_name", "status_id", "company_id"};
    /** OrderAdvancedSearch.ClientRegion. */
    static final String[] REGION = {
            "region_master_id", "region_name", "company_id", "location", "status_id", "currency_id", "created_date",
            "last_updated_date"};
    /** OrderAdvancedSearch.ClientType. */
    static final String[] CLIENT_TYPE = {"type_id", "type_name", "types", "count", "company_id", "status_id"};
    /** OrderAdvancedSearch.SaveSearchSort. */
    static final String[] SEARCH_SORT = {"save_search_sort_code", "save_search_sort_name", "advanced_search_code"};
    /** CallTracking.VoxBay.CallVoxResp.Zero. */
    static final String[] VOX_CLIENT = {"client_id", "company_id", "client_name", "client_location", "client_mobile_number"};

    private SharedHandlers() {
    }

    static void register(Router r, Store st) {
        // R:getClentData (both forms), getClientDetails, getClientEditData and the Volley GETs on
        // Config.CLIENT_DATA_URL -> History.Model.ClientDataResp / Common.Model.ClientData:
        // {clients: CLIENT_DETAIL, enquiry: [CLIENT_ENQUIRY], multiple_contact: [CONTACT],
        // products: [CLIENT_PRODUCT], todo_list_count}. The client's live enquiries, orders and
        // services, its live contacts (table client_contacts, by client_id), the product lines of
        // those enquiries (of {enquiryId} alone when it names one) and its open to-dos. Amounts the
        // screens parse as longs are whole numbers; a missing date is "0000-00-00 00:00:00".
        r.get("api/getclientdetailstoedit/{ClientId}/{enquiryId}", req -> {
            JsonObject c = st.find("clients", req.param("ClientId"));
            if (c == null) {
                return Router.Reply.error(404, "no client " + req.param("ClientId"));
            }
            return Router.Reply.json(clientDetails(st, c, req.param("enquiryId")));
        });

        // R:getMobileExistency -> List<Common.Model.ClientDtl {client_id, client_name}>: the
        // company's live clients whose mobile number has the same digits ({NoVal} is not used).
        r.get("api/getmobileexistency/{MobileNo}/{NoVal}/{CompanyId}", req -> {
            String digits = req.param("MobileNo").replaceAll("\\D", "");
            JsonArray out = new JsonArray();
            for (JsonObject c : st.where("clients", c -> !digits.isEmpty()
                    && Util.s(c, "company_id").equals(req.param("CompanyId")) && !Util.s(c, "status_id").equals("0")
                    && Util.s(c, "client_mobile_number").replaceAll("\\D", "").equals(digits))) {
                out.add(Util.obj("client_id", Util.s(c, "client_id"), "client_name", Util.s(c, "client_name")));
            }
            return Router.Reply.json(out);
        });

        // R:getToDoDynamicFields / getCompanyFields and ClientEditActivity's Volley PUT (no body)
        // -> [DYNAMIC_FIELD]: the company's dynamic field settings (lookup "dynamic_fields"; ids
        // 1-4 enquiry dates, 5-8 enquiry drop-downs, 11-12 client drop-downs, 23-38 service fields).
        r.put("api/getCompanyDynamicFields/{CompanyId}", req ->
                Router.Reply.json(Views.activeLookup(st, "dynamic_fields", req.param("CompanyId"), DYNAMIC_FIELD)));

        // R:getClientDynamicList and ClientEditActivity's Volley GET -> Client.Model.
        // ClientDynamicDropDownList {dd1..dd4: [{tbl_client_dynamic_dropdownN_id, name, ...}]}
        // from the lookups client_dd1..client_dd4 (an absent one is an empty list).
        r.get("api/GetDynamic_Drops_client/{companyId}", req -> {
            JsonObject out = new JsonObject();
            for (int n = 1; n <= 4; n++) {
                out.add("dd" + n, Views.activeLookup(st, "client_dd" + n, req.param("companyId"), new String[]{
                        "tbl_client_dynamic_dropdown" + n + "_id", "name", "company_id", "status_id", "created_user_id",
                        "created_date", "last_updated_user_id", "last_updated_date"}));
            }
            return Router.Reply.json(out);
        });

        // R:getOrderSearch / getVisitUserList -> Common.Model.OrderAdvancedSearch (Visit.Model.
        // VisitUserListResp reads its "users"): the company's filter lists, counted from what is
        // stored: dynamic fields, client types (count = clients), priorities, sort choices (lookup
        // "search_sorts"), active users (no passwords), regions, enquiry statuses (count = enquiries).
        r.put("api/getOrdersearchDropdowns/{CompanyId}", req -> Router.Reply.json(orderSearchLists(st, req.param("CompanyId"))));

        // R:getEnquiryClientList (EnquiryClientListBody) -> [ENQUIRY_CLIENT]: the clients that
        // body.user_id may see whose name, mobile, code, e-mail or location contains
        // body.Client_Name_For_Search, by name, CLIENT_PAGE_SIZE per {Page}. {RegionId} does not
        // narrow it: what a user sees follows who they are (as the client list).
        r.put("api/Get_Client_Details_For_Enquiry/{CompanyId}/{RegionId}/{Page}", req -> {
            JsonObject body = req.jsonObject();
            List<JsonObject> rows = ClientListHandlers.search(st, req.param("CompanyId"), Util.s(body, "user_id"),
                    Util.s(body, "Client_Name_For_Search"));
            rows.sort(Comparator.comparing(c -> Util.s(c, "client_name").toLowerCase(Locale.ROOT)));
            LocalDate today = LocalDate.now();
            return Router.Reply.json(Views.rows(Util.page(rows, req.param("Page"), CLIENT_PAGE_SIZE), c -> {
                JsonObject o = Views.clientFull(st, c, today);
                o.addProperty("clients_id", Util.s(c, "client_id"));
                o.addProperty("last_check_in", Util.s(lastClientCheckIn(st, Util.s(c, "client_id")), "actual_date_time"));
                return Views.project(o, ENQUIRY_CLIENT);
            }));
        });

        // R:getProductSearchList (ProductSearchBody), the Volley POST of OrderEnquiryAddActivity
        // and ServiceActivity's Volley PUT -> [PRODUCT]: the company's live products (table
        // "products", _type "2") whose name contains body.Client_Name_For_Search and whose item
        // code (product_uuid or sku) contains body.item_code_for_search, below the category
        // body.sub_cat_id when given; by name, PRODUCT_PAGE_SIZE per {Page}. Without {Page}
        // (OrderEnquiryAddActivity's Volley PUT) every match in one list.
        Router.Handler productSearch = req -> {
            List<JsonObject> rows = searchProducts(st, req.param("CompanyId"), req.jsonObject());
            if (!Util.blank(req.param("Page"))) {
                rows = Util.page(rows, req.param("Page"), PRODUCT_PAGE_SIZE);
            }
            return Router.Reply.json(Views.rows(rows, p -> productView(st, p)));
        };
        r.put("api/Get_Product_Details_For_Enquiry/{CompanyId}/{Page}", productSearch);
        r.post("api/Get_Product_Details_For_Enquiry/{CompanyId}/{Page}", productSearch);
        r.put("api/Get_Product_Details_For_Enquiry/{CompanyId}", productSearch);

        // R:getProductCategory (ProductCategoryBody) -> {mob_dropdown: [PRODUCT]}: the company's
        // live rows of the product tree directly below body.root_id ("0" = top level) of type
        // body._type ("1" categories), whose name contains body.search, sorted by name
        // (body.sort "desc" reverses); no_of_folders / no_of_files count their children.
        r.put("api/ProductFilter/1", req -> {
            JsonObject b = req.jsonObject();
            String root = Util.noId(Util.s(b, "root_id")) ? "0" : Util.s(b, "root_id");
            String type = Util.s(b, "_type");
            String q = Util.s(b, "search").trim().toLowerCase(Locale.ROOT);
            List<JsonObject> rows = st.where("products", p -> Util.s(p, "company_id").equals(Util.s(b, "company_id"))
                    && !Util.s(p, "status_id").equals("0") && parentOf(p).equals(root)
                    && (Util.blank(type) || Util.s(p, "_type").equals(type))
                    && Util.s(p, "product_name").toLowerCase(Locale.ROOT).contains(q));
            Comparator<JsonObject> byName = Comparator.comparing(p -> Util.s(p, "product_name").toLowerCase(Locale.ROOT));
            rows.sort(Util.s(b, "sort").equalsIgnoreCase("desc") ? byName.reversed() : byName);
            return Router.Reply.json(Util.obj("mob_dropdown", Views.rows(rows, p -> productView(st, p))));
        });

        // R:getStatus -> [ENQUIRY_STATUS]: the company's enquiry statuses; count = stored records
        // of the kind {StatusType} names ("new_order" orders, "new_service" services, else
        // enquiries) in that status. {Offset} is not used.
        r.get("api/getEnquiryStatus/{CompanyId}/{Offset}/{StatusType}", req -> {
            String kind = req.param("StatusType").equals("new_order") ? Views.KIND_ORDER
                    : req.param("StatusType").equals("new_service") ? Views.KIND_SERVICE : Views.KIND_ENQUIRY;
            return Router.Reply.json(enquiryStatuses(st, req.param("CompanyId"), kind));
        });

        // R:getSource -> [SOURCE]: count = the company's enquiries from that source.
        r.get("api/GetMasterSource/{CompanyId}", req -> {
            JsonArray out = Views.activeLookup(st, "sources", req.param("CompanyId"), SOURCE);
            countEnquiries(st, out, req.param("CompanyId"), "source_id", null);
            return Router.Reply.json(out);
        });

        // R:getBudget -> [BUDGET].
        r.get("api/Getbudget/{CompanyId}", req -> Router.Reply.json(Views.activeLookup(st, "budgets", req.param("CompanyId"), BUDGET)));

        // To-do look-ups: R:getTodoTypes -> [TODO_TYPE]; the PUT (VisitPlanTypeBody / ToDoTypeBody)
        // leaves out type 1 General unless General_type_dd is "1", type 5 Target unless
        // Target_type_dd is "1" and type 2 Client unless vw_client is "1".
        r.get("api/GetTodoTypes/{CompanyId}", req -> Router.Reply.json(Views.activeLookup(st, "todo_types", req.param("CompanyId"), TODO_TYPE)));
        r.put("api/GetTodoTypes/{CompanyId}", req -> {
            JsonObject b = req.jsonObject();
            JsonArray out = new JsonArray();
            for (JsonElement e : Views.activeLookup(st, "todo_types", req.param("CompanyId"), TODO_TYPE)) {
                String id = Util.s(e.getAsJsonObject(), "todo_type_id");
                String flag = id.equals("1") ? "General_type_dd" : id.equals("5") ? "Target_type_dd" : id.equals("2") ? "vw_client" : null;
                if (flag == null || Util.s(b, flag).equals("1")) {
                    out.add(e);
                }
            }
            return Router.Reply.json(out);
        });
        // R:getTodoStatus, getVisitPlanStatus and the Volley GETs -> [TODO_STATUS]; every status
        // applies to every to-do type, so {ClientStatus} does not narrow the list.
        Router.Handler todoStatuses = req -> Router.Reply.json(Views.activeLookup(st, "todo_statuses", req.param("CompanyId"), TODO_STATUS));
        r.get("api/GetTodoStatus/{CompanyId}", todoStatuses);
        r.get("api/GetTodoStatus/{CompanyId}/{ClientStatus}", todoStatuses);
        // R:getPriority / getVisitPlanPriority -> [PRIORITY]; R:getModeList / getVisitPlanMode -> [TODO_MODE].
        r.get("api/GetPriority/{CompanyId}", req -> Router.Reply.json(Views.activeLookup(st, "priorities", req.param("CompanyId"), PRIORITY)));
        r.get("api/GetTodomode/{CompanyId}", req -> Router.Reply.json(Views.activeLookup(st, "todo_modes", req.param("CompanyId"), TODO_MODE)));

        // R:updateCheckIn (CallReportActivity), the Volley POST of TodoDetActivity and the Volley
        // PUT of Utility/CheckInCheckOut -> {credencial}: stored as UpdateCheckInAdvanced does.
        Router.Handler checkIn = req -> Router.Reply.json(Util.obj("credencial", CheckInHandlers.checkIn(st, req.jsonObject())));
        r.put("api/UpdateCheckIn", checkIn);
        r.post("api/UpdateCheckIn", checkIn);

        // R:getMobileUploadMethod / getBase64Upload ({CompanyId}/{UserId}), R:getMobileUploadMethodLeave
        // ({service} "3": kept under uploads/leave/) and ServiceActivity's Volley POST ({service}
        // "2": kept under uploads/service/) -> Common.Model.MobileUploadMethodResp {filetype,
        // filename}: a list of MobileUploadMethodBody with base64 data; each file gets an "uploads"
        // row and is served at GET uploads/[service/|leave/]{filename}. The reply names the last
        // file of the list.
        Router.Handler upload = req -> Router.Reply.json(CheckoutHandlers.saveUploads(st, req.param("CompanyId"),
                req.param("UserId"), req.param("service"), req.jsonList("files")));
        r.put("api/base64uploading_common_for_mob/{CompanyId}/{UserId}", upload);
        r.put("api/base64uploading_common_for_mob/{CompanyId}/{UserId}/{service}", upload);
        r.post("api/base64uploading_common_for_mob/{CompanyId}/{UserId}/{service}", upload);

        // R:getClientRoute -> [Common.Model.ClientRouteResp {route_id, route_name}]: the company's
        // routes (lookup "client_routes") whose status_id is {StatusId} (blank: all).
        r.get("api/GetClientRoutes_forcompany/{CompanyId},{StatusId}", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : st.lookup("client_routes", req.param("CompanyId"))) {
                if (Util.blank(req.param("StatusId")) || Util.s(e.getAsJsonObject(), "status_id").equals(req.param("StatusId"))) {
                    out.add(Views.project(e.getAsJsonObject(), new String[]{"route_id", "route_name", "status_id"}));
                }
            }
            return Router.Reply.json(out);
        });

        // R:getCallVoxBay -> CallTracking.VoxBay.CallVoxResp {"0": VOX_CLIENT}: the cloud call
        // request from the user to the client is stored (table cloud_calls, status "requested").
        // An unknown client, or a user not of the company, is a 404.
        r.get("api/makeCallVoxbay/{ClientId}/{CompanyId}/{UserId}/m", req -> {
            JsonObject c = st.find("clients", req.param("ClientId"));
            JsonObject u = st.companyUser(req.param("UserId"), req.param("CompanyId"));
            if (c == null || u == null || !Util.s(c, "company_id").equals(req.param("CompanyId"))) {
                return Router.Reply.error(404, "no client " + req.param("ClientId") + " or user " + req.param("UserId")
                        + " in company " + req.param("CompanyId"));
            }
            st.insert("cloud_calls", Util.obj(
                    "company_id", req.param("CompanyId"), "companyID", req.param("CompanyId"),
                    "user_id", Util.s(u, "user_id"), "user_name", Util.s(u, "full_name"),
                    "branch_id", Util.s(u, "branch_id"), "region_id", Util.s(u, "region_id"),
                    "AgentNumber", Util.s(u, "contact"), "client_id", Util.s(c, "client_id"),
                    "client_name", Util.s(c, "client_name"), "calledNumber", Util.s(c, "client_mobile_number"),
                    "callDate", Util.now(), "callStatus", "requested", "status", "requested", "status_id", "1"));
            return Router.Reply.json(Util.obj("0", Views.project(c, VOX_CLIENT)));
        });
    }

    // ---------------------------------------------------------------- clients

    static JsonObject clientDetails(Store st, JsonObject c, String enquiryId) {
        LocalDate today = LocalDate.now();
        String clientId = Util.s(c, "client_id");
        JsonObject client = Views.project(Views.clientFull(st, c, today), CLIENT_DETAIL);
        client.addProperty("Assigned_user_name", Util.s(client, "assigned_user_name"));
        client.addProperty("AddContact", Util.blank(Util.s(c, "AddContact")) ? Util.s(client, "addContact") : Util.s(c, "AddContact"));
        client.addProperty("grand_total", ClientListHandlers.whole(Util.s(client, "grand_total")));
        client.addProperty("advance", ClientListHandlers.whole(Util.s(client, "advance")));
        for (String k : new String[]{"created_date", "lastfollow_up_date", "lastupdate_date"}) {
            String v = Util.s(client, k).trim();
            client.addProperty(k, Util.date(v) == null ? "0000-00-00 00:00:00" : v.contains(" ") ? v : v + " 00:00:00");
        }

        JsonArray enquiries = new JsonArray();
        JsonArray products = new JsonArray();
        for (JsonObject e : st.where("enquiries", e -> Util.s(e, "client_id").equals(clientId) && !Util.s(e, "status_id").equals("0"))) {
            JsonObject full = Views.enquiryFull(st, e, today);
            full.addProperty("f_days", Util.s(full, "follow_up_date_left"));
            full.addProperty("ec_days", Util.s(full, "expected_closure_left"));
            enquiries.add(Views.project(full, CLIENT_ENQUIRY));
            String eid = Util.s(e, "enquiry_id");
            if (!Util.noId(enquiryId) && !eid.equals(enquiryId)) {
                continue;
            }
            full.addProperty("assigned_user", Util.s(full, "full_name"));
            for (JsonObject line : st.where("enquiry_products", p -> Util.s(p, "enquiry_id").equals(eid) && !Util.s(p, "status_id").equals("0"))) {
                JsonObject o = full.deepCopy();
                for (String k : line.keySet()) {
                    o.add(k, line.get(k));
                }
                o.addProperty("taxAmount", Util.s(line, "TaxAmount"));
                o.addProperty("tax_value", Util.s(line, "taxamountvalue"));
                o.addProperty("product_uuid", Util.s(st.find("products", Util.s(line, "product_id")), "product_uuid"));
                products.add(Views.project(o, CLIENT_PRODUCT));
            }
        }

        JsonArray contacts = new JsonArray();
        for (JsonObject m : st.where("client_contacts", m -> Util.s(m, "client_id").equals(clientId) && !Util.s(m, "status_id").equals("0"))) {
            JsonObject o = Views.project(m, CONTACT);
            if (Util.blank(Util.s(o, "whatsapp_linked"))) {
                o.addProperty("whatsapp_linked", "0"); // parsed as an int
            }
            contacts.add(o);
        }

        JsonObject out = new JsonObject();
        out.add("clients", client);
        out.add("enquiry", enquiries);
        out.add("multiple_contact", contacts);
        out.add("products", products);
        out.addProperty("todo_list_count", String.valueOf(st.count("todos", t -> Util.s(t, "client_id").equals(clientId) && Views.todoOpen(t))));
        return out;
    }

    /** The latest client check-in (type 5) at the client, or null. */
    static JsonObject lastClientCheckIn(Store st, String clientId) {
        JsonObject last = null;
        for (JsonObject ch : st.where("checkins", ch -> Util.s(ch, "client_id").equals(clientId) && Util.s(ch, "check_type_id").equals("5"))) {
            last = ch;
        }
        return last;
    }

    // ---------------------------------------------------------------- search lists

    static JsonObject orderSearchLists(Store st, String company) {
        JsonObject out = new JsonObject();
        out.add("dynamic", Views.activeLookup(st, "dynamic_fields", company, DYNAMIC_FIELD));

        JsonArray types = Views.activeLookup(st, "client_types", company, CLIENT_TYPE);
        for (JsonElement e : types) {
            String id = Util.s(e.getAsJsonObject(), "type_id");
            e.getAsJsonObject().addProperty("count", String.valueOf(st.count("clients", c -> Util.s(c, "company_id").equals(company)
                    && Util.s(c, "client_type_id").equals(id) && !Util.s(c, "status_id").equals("0"))));
        }
        out.add("client_types", types);

        JsonArray priorities = new JsonArray();
        for (JsonElement e : Views.activeLookup(st, "priorities", company, PRIORITY)) {
            JsonObject p = e.getAsJsonObject();
            priorities.add(Util.obj("priority_id", Util.s(p, "priority_id"), "name", Util.s(p, "priority_name"),
                    "company_id", Util.s(p, "company_id"), "status_id", Util.s(p, "status_id")));
        }
        out.add("priority", priorities);
        out.add("save_search_sort", Views.activeLookup(st, "search_sorts", company, SEARCH_SORT));

        JsonArray users = new JsonArray();
        for (JsonObject u : st.companyUsers(company)) {
            if (Util.active(Util.s(u, "status_id"))) {
                users.add(Views.project(Views.userFull(st, u), Views.SUPER_USER_LIST));
            }
        }
        out.add("users", users);

        JsonArray regions = new JsonArray();
        for (JsonObject g : st.where("regions", g -> Util.s(g, "company_id").equals(company) && Util.active(Util.s(g, "status_id")))) {
            JsonObject o = g.deepCopy();
            o.addProperty("region_master_id", Util.s(g, "region_id"));
            regions.add(Views.project(o, REGION));
        }
        out.add("client_region", regions);
        out.add("enq_status", enquiryStatuses(st, company, null));
        return out;
    }

    /** The company's enquiry statuses, each with the count of its records of the kind (null: every kind). */
    static JsonArray enquiryStatuses(Store st, String company, String kind) {
        JsonArray out = Views.activeLookup(st, "enquiry_statuses", company, ENQUIRY_STATUS);
        countEnquiries(st, out, company, "enquiry_status_id", kind);
        return out;
    }

    /** Sets each lookup row's "count" to the company's live records (of the kind; null: all) holding its idField. */
    static void countEnquiries(Store st, JsonArray rows, String company, String idField, String kind) {
        for (JsonElement e : rows) {
            String id = Util.s(e.getAsJsonObject(), idField);
            e.getAsJsonObject().addProperty("count", String.valueOf(st.count("enquiries", x -> Util.s(x, "company_id").equals(company)
                    && Util.s(x, idField).equals(id) && !Util.s(x, "status_id").equals("0")
                    && (kind == null || Views.kind(x).equals(kind)))));
        }
    }

    // ---------------------------------------------------------------- products

    static List<JsonObject> searchProducts(Store st, String company, JsonObject b) {
        String name = Util.s(b, "Client_Name_For_Search").trim().toLowerCase(Locale.ROOT);
        String code = Util.s(b, "item_code_for_search").trim().toLowerCase(Locale.ROOT);
        String category = Util.s(b, "sub_cat_id");
        List<JsonObject> rows = st.where("products", p -> Util.s(p, "company_id").equals(company)
                && Util.s(p, "_type").equals("2") && !Util.s(p, "status_id").equals("0")
                && Util.s(p, "product_name").toLowerCase(Locale.ROOT).contains(name)
                && (Util.s(p, "product_uuid") + "\n" + Util.s(p, "sku")).toLowerCase(Locale.ROOT).contains(code)
                && (Util.noId(category) || category.equals("-1") || ancestors(st, p).contains(category)));
        rows.sort(Comparator.comparing(p -> Util.s(p, "product_name").toLowerCase(Locale.ROOT)));
        return rows;
    }

    /** A product-tree row in the PRODUCT shape: tax rate, category path and child counts filled in. */
    static JsonObject productView(Store st, JsonObject p) {
        JsonObject o = p.deepCopy();
        String taxId = Util.noId(Util.s(p, "tax_value_id")) ? "0" : Util.s(p, "tax_value_id");
        o.addProperty("tax_value_id", taxId);
        o.addProperty("tax_value", taxId.equals("0") ? "0" : st.lookupText("tax_values", "tax_value_id", taxId, "tax_value"));
        o.addProperty("short_description", Util.s(p, "comments"));
        o.addProperty("_parent", parentOf(p));
        List<String> names = new ArrayList<>();
        for (String id : ancestors(st, p)) {
            names.add(0, Util.s(st.find("products", id), "product_name"));
        }
        o.addProperty("_path", String.join("/", names));
        String id = Util.s(p, "product_id");
        o.addProperty("no_of_folders", String.valueOf(st.count("products", x -> parentOf(x).equals(id) && Util.s(x, "_type").equals("1"))));
        o.addProperty("no_of_files", String.valueOf(st.count("products", x -> parentOf(x).equals(id) && Util.s(x, "_type").equals("2"))));
        for (String k : new String[]{"spare_count", "stock", "include_exclude_tax", "default_price", "mrp"}) {
            if (Util.blank(Util.s(o, k))) {
                o.addProperty(k, "0");
            }
        }
        return Views.project(o, PRODUCT);
    }

    private static String parentOf(JsonObject p) {
        return Util.noId(Util.s(p, "_parent")) ? "0" : Util.s(p, "_parent");
    }

    /** The ids of the categories above a product-tree row, nearest first. */
    static List<String> ancestors(Store st, JsonObject p) {
        List<String> out = new ArrayList<>();
        for (JsonObject x = st.find("products", parentOf(p)); x != null && !out.contains(Util.s(x, "product_id"));
             x = st.find("products", parentOf(x))) {
            out.add(Util.s(x, "product_id"));
        }
        return out;
    }

    private static String[] concat(String[] a, String... b) {
        String[] out = java.util.Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
