package com.taldalix.msplsyn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.taldalix.msplsyn.Common.activity.HomeActivity;
import com.taldalix.msplsyn.Common.activity.LoginActivity;
import com.taldalix.msplsyn.Common.session.SessionLite;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    @Test
    public void logsInAndOpensHome() {
        LoginActivity login = signIn("sales@crm.example", "sales123");
        idleUntil("home", () -> login.isFinishing());
        Intent next = nextStarted(login);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        SessionLite session = new SessionLite(login);
        assertEquals(102, session.getliteUserid());
        assertEquals(1, session.getliteCompanyid());
    }

    @Test
    public void storedLoginGoesStraightOn() {
        new SessionLite(app).setLogin(true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(login.isFinishing());
        assertEquals(HomeActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void emptyFieldsAreAskedFor() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.id_login_button).performClick();
        assertEquals("Please enter the user name", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.id_login_user_name)).setText("sales@crm.example");
        login.findViewById(R.id.id_login_button).performClick();
        assertEquals("Please enter the password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = signIn("sales@crm.example", "nope");
        idleUntil("toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid user name or password", ShadowToast.getTextOfLatestToast());
        assertTrue(!login.isFinishing());
    }
}
