/*
 * Stand-in server (stubs/server): stands in for the backend calls of the user-management screen
 * (Common/activity/UserManagementActivity): the role, designation, region and branch lists and the
 * user update. The user list itself (getUsersByCidAllWithLog) and the departments are served by
 * LoginHandlers. Not part of the app.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Role, designation, region and branch lists, and the user update. */
final class UserManagementHandlers {

    /** Common.Model.RolesListResp. */
    static final String[] ROLE = {"role_id", "role_name"};
    /** Common.Model.DesignationListResp. */
    static final String[] DESIGNATION = {"designation_id", "designation_name", "status_id"};
    /** Common.Model.RegionListResp (region_master_id is the region's id). */
    static final String[] REGION = {"region_name", "location", "region_master_id"};
    /**
     * Common.Model.BranchListResp plus OrderEnquiry.Services.bean.ServiceBranchServiceListResp,
     * which read the same path (branch_master_id is the branch's id, as branch_id).
     */
    static final String[] BRANCH = {"branch_id", "branch_master_id", "branch_name", "location", "region_id",
            "currency_id", "company_id", "status_id", "created_date", "last_updated_date"};

    /** Fields of Common.Model.UpdateUserBody that are stored on the user as sent. */
    private static final String[] USER_EDITABLE = {
            "full_name", "user_code", "email", "contact", "designation", "role", "region_id", "branch_id",
            "reporting", "dprt_id", "enable_mail_report", "user_dd_1", "user_dd_2", "text_box_1", "text_box_2",
            "otp_status", "user_logo"};

    private UserManagementHandlers() {
    }

    static void register(Router r, Store st) {
        // R:getRolesLiist -> List<RolesListResp>: the company's roles.
        r.get("api/getRoles/{CompanyId}", req -> Router.Reply.json(Views.projectAll(st.lookup("roles", req.param("CompanyId")), ROLE)));

        // R:getDesignationList (and V GET in ClientEditActivity) -> List<DesignationListResp>.
        r.get("api/getDesignations/{CompanyId}", req ->
                Router.Reply.json(Views.projectAll(st.lookup("designations", req.param("CompanyId")), DESIGNATION)));

        // R:getRegionList -> List<RegionListResp>, and the V GET getRegionBranch of
        // ClientEditActivity (region_master_id, region_name): the company's active regions.
        Router.Handler regions = req -> {
            JsonArray out = new JsonArray();
            for (JsonObject g : st.where("regions", g -> Util.s(g, "company_id").equals(req.param("CompanyId"))
                    && !Util.s(g, "status_id").equals("2"))) {
                JsonObject full = g.deepCopy();
                full.addProperty("region_master_id", Util.s(g, "region_id"));
                out.add(Views.project(full, REGION));
            }
            return Router.Reply.json(out);
        };
        r.get("api/getCompanyRegions/{CompanyId}", regions);
        r.get("api/getRegionBranch/{CompanyId}", regions);

        // R:getBranchList, R:getBranch and the Volley GETs of ClientEditActivity and
        // OrderEnquiryAddActivity -> the company's active branches of region {RegionId} (all of
        // them when it is blank or 0).
        r.get("api/GetBranchs/{CompanyId}/{RegionId}/{UserId}", req -> {
            String region = req.param("RegionId");
            boolean all = Util.noId(region);
            JsonArray out = new JsonArray();
            for (JsonObject b : st.where("branches", b -> Util.s(b, "company_id").equals(req.param("CompanyId"))
                    && !Util.s(b, "status_id").equals("2") && (all || Util.s(b, "region_id").equals(region)))) {
                JsonObject full = b.deepCopy();
                full.addProperty("branch_master_id", Util.s(b, "branch_id"));
                out.add(Views.project(full, BRANCH));
            }
            return Router.Reply.json(out);
        });

        // R:getUpdateUser (body Common.Model.UpdateUserBody) -> UpdateUserListResp {password,
        // confirmpassword}. Updates user body.user_id ({offset} when that is blank) of
        // body.company_id. The caller {LoginUserId} must be an admin of that company or hold the
        // view_user_manag_status flag. A blank field keeps its stored value; a region, branch,
        // role, designation or department must exist, and the branch must lie in the region. A
        // password is changed only when password and confirmpassword are given and equal.
        r.put("api/UpdateUser/{offset}/{LoginUserId}", req -> {
            JsonObject body = req.jsonObject();
            String userId = Util.blank(Util.s(body, "user_id")) ? req.param("offset") : Util.s(body, "user_id");
            JsonObject user = st.user(userId);
            if (user == null) {
                return Router.Reply.error(404, "no user " + userId);
            }
            String company = Util.s(user, "company_id");
            if (!Util.blank(Util.s(body, "company_id")) && !Util.s(body, "company_id").equals(company)) {
                throw new Router.BadRequest("user " + userId + " is not in company " + Util.s(body, "company_id"));
            }
            JsonObject editor = st.user(req.param("LoginUserId"));
            if (editor == null || !Util.s(editor, "company_id").equals(company)
                    || !(st.isAdmin(editor) || Views.flag(editor, "view_user_manag_status"))) {
                return Router.Reply.error(403, "user " + req.param("LoginUserId") + " may not edit users of company " + company);
            }
            JsonObject next = user.deepCopy();
            for (String k : USER_EDITABLE) {
                String v = Util.s(body, k);
                if (!Util.blank(v)) {
                    next.addProperty(k, v.trim());
                }
            }
            if (Util.blank(Util.s(next, "full_name"))) {
                throw new Router.BadRequest("full_name is required");
            }
            check(st.lookupRow("roles", "role_id", Util.s(next, "role")) != null, "no role " + Util.s(next, "role"));
            check(st.lookupRow("designations", "designation_id", Util.s(next, "designation")) != null,
                    "no designation " + Util.s(next, "designation"));
            JsonObject region = st.find("regions", Util.s(next, "region_id"));
            check(region != null && Util.s(region, "company_id").equals(company), "no region " + Util.s(next, "region_id"));
            JsonObject branch = st.find("branches", Util.s(next, "branch_id"));
            check(branch != null && Util.s(branch, "region_id").equals(Util.s(next, "region_id")),
                    "branch " + Util.s(next, "branch_id") + " is not in region " + Util.s(next, "region_id"));
            if (!Util.blank(Util.s(next, "dprt_id"))) {
                JsonObject dprt = st.find("departments", Util.s(next, "dprt_id"));
                check(dprt != null && Util.s(dprt, "company_id").equals(company), "no department " + Util.s(next, "dprt_id"));
            }
            String password = Util.s(body, "password");
            if (!Util.blank(password) || !Util.blank(Util.s(body, "confirmpassword"))) {
                check(password.equals(Util.s(body, "confirmpassword")), "password and confirmpassword differ");
                next.addProperty("password", password);
            }
            next.addProperty("last_updated_user_id", Util.s(editor, "user_id"));
            next.addProperty("last_updated_date", Util.now());
            for (java.util.Map.Entry<String, JsonElement> e : next.entrySet()) {
                user.add(e.getKey(), e.getValue());
            }
            return Router.Reply.json(Util.obj("password", Util.blank(password) ? "" : password,
                    "confirmpassword", Util.s(body, "confirmpassword")));
        });
    }

    private static void check(boolean ok, String message) {
        if (!ok) {
            throw new Router.BadRequest(message);
        }
    }
}
