/*
 * Stand-in server (stubs/server): stands in for the backend's login, logout and super-admin calls
 * (HomeActivity.getMobileUserLogin / getSuMobileUserLogin / getLogoutMethod, Fragment/SuperAdminFr).
 * Not part of the app.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

/** Login, super-admin and logout endpoints. */
final class LoginHandlers {

    private LoginHandlers() {
    }

    static void register(Router r, Store st) {
        // R:getMobileUserLoginTest -> List<Common.Model.LoginResponse>. A wrong user or password,
        // a disabled user or company gives [] (HomeActivity treats an empty list as a failed login).
        r.get("api/getMobileLoginAdvanced/{UserId}/{Password}/{Token}/{Version}", req -> {
            JsonObject user = st.userByLogin(req.param("UserId"));
            JsonArray out = new JsonArray();
            if (user == null || !Util.s(user, "password").equals(req.param("Password")) || !active(st, user)) {
                return Router.Reply.json(out);
            }
            String token = req.param("Token");
            if (!Util.blank(token)) {
                user.addProperty("mobile_fcm_token", token);
                user.addProperty("mobile_fcm_time", Util.now());
            }
            user.addProperty("app_version", req.param("Version"));
            user.addProperty("last_login_date", Util.now());
            out.add(Views.loginResponse(st, user));
            return Router.Reply.json(out);
        });

        // R:getSuMobileUserLogin -> List<LoginResponse>. SuperAdminFr passes the picked user's id,
        // HomeActivity's signature calls it a user name: both are accepted. No password; the
        // stored push token is left alone.
        r.get("api/getMobileLoginAdvancedSuperAdmin/{UserId}", req -> {
            String key = req.param("UserId");
            JsonObject user = st.user(key);
            if (user == null) {
                user = st.userByLogin(key);
            }
            JsonArray out = new JsonArray();
            if (user != null && active(st, user)) {
                out.add(Views.loginResponse(st, user));
            }
            return Router.Reply.json(out);
        });

        // R:getSuCompany -> List<BuildersSummary> (missing model; SuperAdminFr reads
        // company_full_name and company_id).
        r.get("api/getBuildersSummary", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : st.table("companies")) {
                String id = Util.s(c, "company_id");
                out.add(Util.obj(
                        "company_id", id,
                        "company_full_name", Util.s(c, "company_full_name"),
                        "no_users", String.valueOf(st.companyUsers(id).size()),
                        "status_id", Util.blank(Util.s(c, "status_cmp")) ? "1" : Util.s(c, "status_cmp")));
            }
            return Router.Reply.json(out);
        });

        // R:getToDoAllUsers -> List<Common.Model.SuperUserListResp>: the company's users.
        r.get("api/getUserList/{CompanyId}", req -> Router.Reply.json(Views.rows(st.companyUsers(req.param("CompanyId")),
                u -> Views.project(Views.userFull(st, u), Views.SUPER_USER_LIST))));

        // R:getUserLists -> List<Common.Model.UserListResp>: the company's users with the names
        // of designation, role, boss, branch and region. SuperAdminFr picks the row of {UserId};
        // that user is listed first.
        r.get("api/getUsersByCidAllWithLog/{CompanyId}/{UserId}", req -> {
            String picked = req.param("UserId");
            List<JsonObject> users = st.companyUsers(req.param("CompanyId"));
            users.sort(Comparator.comparing(u -> !Util.s(u, "user_id").equals(picked))); // stable: the rest keep their order
            return Router.Reply.json(Views.rows(users, u -> Views.project(Views.userFull(st, u), Views.USER_LIST)));
        });

        // R:getDepartments -> List<Common.Model.DepartmentRespList>: the company's departments.
        r.get("api/GetDepartments/{CompanyId}/{UserId}", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject d : st.where("departments", d -> Util.s(d, "company_id").equals(req.param("CompanyId")))) {
                out.add(Util.obj("dprt_id", Util.s(d, "dprt_id"), "dprt_name", Util.s(d, "dprt_name")));
            }
            return Router.Reply.json(out);
        });

        // R:getLogoutLIst -> Integer: clears the user's push token; 1 when the user exists in
        // that company, else 0.
        r.get("api/mobileTokenRemove/{UserId}/{CompanyId}", req -> {
            JsonObject user = st.companyUser(req.param("UserId"), req.param("CompanyId"));
            if (user == null) {
                return Router.Reply.json(new com.google.gson.JsonPrimitive(0));
            }
            user.addProperty("mobile_fcm_token", "");
            user.addProperty("mobile_fcm_time", Util.now());
            user.addProperty("last_logout_date", Util.now());
            return Router.Reply.json(new com.google.gson.JsonPrimitive(1));
        });
    }

    /** A user may log in when they and their company are active (status "1", or none). */
    private static boolean active(Store st, JsonObject user) {
        JsonObject company = st.company(Util.s(user, "company_id"));
        return company != null && Util.active(Util.s(user, "status_id")) && Util.active(Util.s(company, "status_cmp"));
    }
}
