/*
 * Stand-in server (stubs/server): stands in for the backend's company sign-up and e-mail code calls
 * (Fragment/SignUpFr, Fragment/EmailVarificationFr). Not part of the app.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;

/** Company sign-up and the e-mail code. */
final class SignUpHandlers {

    private static final SecureRandom RANDOM = new SecureRandom();

    private SignUpHandlers() {
    }

    static void register(Router r, Store st) {
        // R:signUp (body Common.Model.SignUpBody) -> SignUpResp {result, user_id, company_id}.
        // Stores the company and its first user, an admin who logs in with primary_email and
        // Password; result is the new user's id. An e-mail that already logs someone in, or a
        // blank e-mail or password, gives result "0" and stores nothing.
        r.put("api/Insert_Company_SignUp_details", req -> {
            JsonObject body = req.jsonObject();
            String email = Util.s(body, "primary_email").trim();
            if (Util.blank(email) || Util.blank(Util.s(body, "Password")) || st.userByLogin(email) != null) {
                return Router.Reply.json(Util.obj("result", "0"));
            }
            JsonObject company = st.insert("companies", Util.obj(
                    "company_full_name", Util.s(body, "company_full_name").trim(),
                    "location_details", Util.s(body, "location_details").trim(),
                    "primary_email", email,
                    "primary_contact", Util.s(body, "primary_contact").trim(),
                    "status_cmp", "1",
                    "created_date", Util.now()));
            String name = Util.s(body, "contact_name").trim();
            JsonObject user = st.insert("users", Util.obj(
                    "user_name", email, "password", Util.s(body, "Password"),
                    "full_name", name, "first_name", name.split("\\s+")[0], "email", email,
                    "contact", Util.s(body, "primary_contact").trim(),
                    "company_id", Util.s(company, "company_id"), "status_id", "1",
                    "role", "1", "reporting", "0", "created_date", Util.now()));
            return Router.Reply.json(Util.obj("result", Util.s(user, "user_id"),
                    "user_id", Util.s(user, "user_id"), "company_id", Util.s(company, "company_id")));
        });

        // R:varifyEmail (body SignUpBody, primary_email) -> SignUpResp. Makes a six-digit code for
        // the user who logs in with that e-mail (in {CompanyId}, or in any company when it is 0)
        // and keeps it as the mail sent (table email_otps); result "1". An unknown e-mail gives
        // result "0".
        r.put("api/SendEmailOTP/{CompanyId}", req -> {
            JsonObject user = st.userByLogin(Util.s(req.jsonObject(), "primary_email"));
            String company = req.param("CompanyId");
            if (user == null || !(Util.noId(company) || Util.s(user, "company_id").equals(company))) {
                return Router.Reply.json(Util.obj("result", "0"));
            }
            st.insert("email_otps", Util.obj("email", Util.s(user, "email"), "user_id", Util.s(user, "user_id"),
                    "otp", String.format("%06d", RANDOM.nextInt(1_000_000)), "created_date", Util.now()));
            return Router.Reply.json(Util.obj("result", "1", "user_id", Util.s(user, "user_id"),
                    "company_id", Util.s(user, "company_id")));
        });
    }
}
