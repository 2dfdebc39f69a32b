package com.taldalix.msplsyn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taldalix.msplsyn.Client.Activity.Checkout_summary_Activity;
import com.taldalix.msplsyn.Common.activity.HomeActivity;
import com.taldalix.msplsyn.Common.activity.MapDisclaimerActivity;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.Utility.Config;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class CheckInTest extends AppTestBase {

    private JsonObject lastCheck() {
        List<JsonObject> rows = server.store().table("checkins");
        return rows.get(rows.size() - 1);
    }

    @Test
    public void generalCheckInAndCheckOut() {
        HomeActivity home = loginAs("sales@crm.example", "sales123");
        LocationManager lm = goOnDuty(home);

        shadowOf(home).clickMenuItem(R.id.chckinouticonid);
        AlertDialog type = (AlertDialog) ShadowDialog.getLatestDialog();
        type.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        fix(lm, 12.9800, 77.6000);

        // The location dialog's help opens the location video.
        idleUntil("location dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.id_location_help) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.id_location_help).performClick();
        Intent video = nextStarted(home);
        assertEquals(MapDisclaimerActivity.class.getName(), video.getComponent().getClassName());
        MapDisclaimerActivity help = Robolectric.buildActivity(MapDisclaimerActivity.class, video).setup().get();
        assertTrue(help.findViewById(R.id.vid_view_plus_code).isShown());

        continueLocation();
        idleUntil("checked in", () -> new SessionLite(home).getGeneralcheckin());
        assertEquals("3", lastCheck().get("check_type_id").getAsString());

        shadowOf(home).clickMenuItem(R.id.id_checkout_menu);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil("check-out screen", () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent checkout = nextStarted(home);
        assertEquals(Checkout_summary_Activity.class.getName(), checkout.getComponent().getClassName());

        Checkout_summary_Activity summary = Robolectric.buildActivity(Checkout_summary_Activity.class, checkout).setup().get();
        TextView location = summary.findViewById(R.id.id_location_txt);
        idleUntil("location", () -> location.getText().length() > 0);
        summary.findViewById(R.id.checkoutbuttonid).performClick();
        assertEquals("Please add a comment", ShadowToast.getTextOfLatestToast());
        ((EditText) summary.findViewById(R.id.id_checkout_comment)).setText("Met the distributor");
        // An expense whose save fails: the failure is shown as the screen closes.
        foodExpense(summary, "150").findViewById(R.id.id_add_btn).performClick();
        String given = Config.LITE_URL_DEFAULT;
        Config.LITE_URL_DEFAULT = server.baseUrl() + "gone/";
        try {
            summary.findViewById(R.id.checkoutbuttonid).performClick();
            idleUntil("expense refused", summary::isFinishing);
        } finally {
            Config.LITE_URL_DEFAULT = given;
        }
        assertEquals("Save Failed", ShadowToast.getTextOfLatestToast());
        JsonObject out = lastCheck();
        assertEquals("4", out.get("check_type_id").getAsString());
        assertEquals("Met the distributor", out.get("comments").getAsString());
        assertFalse(new SessionLite(summary).getGeneralcheckin());
    }
}
