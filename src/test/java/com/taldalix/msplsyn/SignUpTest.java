package com.taldalix.msplsyn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taldalix.msplsyn.Common.activity.LoginActivity;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.Utility.Config;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class SignUpTest extends AppTestBase {

    @After
    public void signUpOff() {
        Config.APP_SIGN_UP = false;
    }

    private void type(LoginActivity login, int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    /** Taps Sign Up, confirms, and returns the message of the result dialog once it shows. */
    private String register(LoginActivity login) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        login.findViewById(R.id.id_sign_up_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil("sign-up reply", () -> ShadowAlertDialog.getLatestAlertDialog() != before
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().equals("Sign Up")
                && !shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Are you sure"));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void companySignsUpVerifiesItsEmailAndLogsIn() {
        // Another company's user has used this phone and logged out.
        LoginActivity earlier = signIn("sales@crm.example", "sales123");
        idleUntil("earlier login", earlier::isFinishing);
        new SessionLite(app).setLogin(false);

        LoginActivity plain = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertFalse(plain.findViewById(R.id.id_login_sign_up_txt).isShown());

        Config.APP_SIGN_UP = true;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.id_login_sign_up_txt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type(login, R.id.id_sign_up_company_txt, "Acme Field Co");
        type(login, R.id.id_sign_up_location_txt, "Pune");
        type(login, R.id.id_sign_up_user_txt, "Neha Rao");
        type(login, R.id.id_sign_up_mob_txt, "98ab");
        type(login, R.id.id_sign_up_email_txt, "sales@crm.example");
        type(login, R.id.id_sign_up_password_txt, "acme123");
        login.findViewById(R.id.id_sign_up_btn).performClick();
        assertEquals("Invalid mobile number", ((EditText) login.findViewById(R.id.id_sign_up_mob_txt)).getError().toString());

        type(login, R.id.id_sign_up_mob_txt, "9822001122");
        assertEquals("Register Faild", register(login));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        type(login, R.id.id_sign_up_email_txt, "neha@acme.example");
        assertEquals("Register Success", register(login));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        JsonObject user = server.store().userByLogin("neha@acme.example");
        assertEquals("Acme Field Co", server.store().company(user.get("company_id").getAsString())
                .get("company_full_name").getAsString());

        // The verification step shows the e-mail; Verify has the server mail a code to it.
        assertEquals("neha@acme.example", ((TextView) login.findViewById(R.id.id_sign_up_email_txt)).getText().toString());
        login.findViewById(R.id.id_email_varify_btn).performClick();
        idleUntil("code sent", () -> "OTP sent to neha@acme.example".equals(ShadowToast.getTextOfLatestToast()));
        List<JsonObject> mails = server.store().table("email_otps");
        assertEquals("neha@acme.example", mails.get(mails.size() - 1).get("email").getAsString());

        // Back on the login form, with the user name filled, the new user logs in.
        login.onBackPressed();
        assertEquals("neha@acme.example", ((EditText) login.findViewById(R.id.id_login_user_name)).getText().toString());
        type(login, R.id.id_login_password, "acme123");
        login.findViewById(R.id.id_login_button).performClick();
        idleUntil("logged in", login::isFinishing);
        assertEquals(user.get("company_id").getAsInt(), new SessionLite(login).getliteCompanyid());
    }
}
