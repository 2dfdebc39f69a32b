package com.taldalix.msplsyn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taldalix.msplsyn.Client.Activity.Checkout_summary_Activity;
import com.taldalix.msplsyn.Client.Activity.ClientViewActivity;
import com.taldalix.msplsyn.Client.Activity.Client_checkedin_Activity;
import com.taldalix.msplsyn.Client.Activity.ClientsListActivity;
import com.taldalix.msplsyn.Client.Fragment.ClientCheckedInFr;
import com.taldalix.msplsyn.Common.activity.HomeActivity;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.OrderEnquiry.OrderEnquiryAddActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

public class ClientCheckInTest extends ClientTestBase {

    /** Stands in for the phone's media store, through which the bill photo is written: insert, then the file's path. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return Uri.withAppendedPath(uri, "1");
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{new File(getContext().getCacheDir(), "bill.jpg").getPath()});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private JsonObject lastCheck() {
        List<JsonObject> rows = server.store().table("checkins");
        return rows.get(rows.size() - 1);
    }

    @Test
    public void checkInAtAClientAndCheckOutWithAnExpense() {
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        HomeActivity home = loginAs("sales@crm.example", "sales123");

        // Off duty, the client view refuses the check-in.
        ClientViewActivity offDuty = openClient(home, "Sharma Traders");
        grid(offDuty.findViewById(R.id.gv_client_view), "Check In");
        assertEquals("You are off-duty, can't check-in", ShadowToast.getTextOfLatestToast());

        LocationManager lm = goOnDuty(home);
        ClientViewActivity view = openClient(home, "Sharma Traders");
        grid(view.findViewById(R.id.gv_client_view), "Check In");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        fix(lm, 28.6519, 77.1909);
        continueLocation();
        idleUntil("checked in", () -> shadowOf(view).peekNextStartedActivity() != null && lastCheck().get("check_type_id").getAsString().equals("5"));
        assertEquals("1", lastCheck().get("client_id").getAsString());
        assertTrue(Double.parseDouble(lastCheck().get("actual_distance").getAsString()) > 1000);

        Client_checkedin_Activity checkedIn = Robolectric.buildActivity(Client_checkedin_Activity.class, started(view, Client_checkedin_Activity.class)).setup().get();
        assertEquals("Sharma Traders", checkedIn.getSupportActionBar().getTitle().toString());
        assertTrue(new SessionLite(checkedIn).getClientcheckedin());
        TextView enquiries = checkedIn.findViewById(R.id.tvtotalenquiries);
        idleUntil("client's figures", () -> enquiries.length() > 0);
        assertEquals("3", enquiries.getText().toString());
        // The same hub as a fragment: its figures load and its cards open their screens.
        ClientCheckedInFr hub = new ClientCheckedInFr();
        checkedIn.getSupportFragmentManager().beginTransaction().add(android.R.id.content, hub).commitNow();
        TextView hubEnquiries = hub.requireView().findViewById(R.id.tvtotalenquiries);
        idleUntil("hub figures", () -> hubEnquiries.length() > 0);
        assertEquals("3", hubEnquiries.getText().toString());
        hub.requireView().findViewById(R.id.addenquirycardid).performClick();
        assertEquals("1", started(checkedIn, OrderEnquiryAddActivity.class).getStringExtra("clientid_checkin"));
        shadowOf(checkedIn).clickMenuItem(R.id.menuitemcheckoutbuttonid);
        Checkout_summary_Activity summary = Robolectric.buildActivity(Checkout_summary_Activity.class, started(checkedIn, Checkout_summary_Activity.class)).setup().get();

        summary.findViewById(R.id.typelayout).performClick();
        pick("Personal");
        summary.findViewById(R.id.modelayout).performClick();
        pick("Car");

        // An extra expense with a photo of the bill.
        Dialog expense = foodExpense(summary, "200");
        expense.findViewById(R.id.cameraImageView).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(summary).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(summary).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        expense.findViewById(R.id.id_add_btn).performClick();
        idleUntil("bill uploaded", () -> server.store().where("uploads", u -> u.get("filetype").getAsString().equals("png")).size() == 1);

        ((EditText) summary.findViewById(R.id.id_checkout_comment)).setText("Took the monthly order");
        idleUntil("location", () -> ((TextView) summary.findViewById(R.id.id_location_txt)).length() > 0);
        summary.findViewById(R.id.checkoutbuttonid).performClick();
        idleUntil("expense saved", () -> !server.store().where("expenses", x -> true).isEmpty());
        JsonObject out = lastCheck();
        assertEquals("6", out.get("check_type_id").getAsString());
        assertEquals("1", out.get("client_id").getAsString());
        assertEquals("2", out.get("visit_mode_id").getAsString());
        assertEquals("2", out.get("visit_type_id").getAsString());
        assertEquals("Took the monthly order", out.get("comments").getAsString());
        assertFalse(new SessionLite(summary).getClientcheckedin());
        JsonObject bill = server.store().where("uploads", u -> true).get(0);
        JsonObject food = server.store().where("expenses", x -> true).get(0);
        assertEquals("1", food.get("allowance_id").getAsString());
        assertEquals("200", food.get("allowance_amount").getAsString());
        assertEquals(bill.get("filename").getAsString(), food.get("uploads").getAsString());
        assertNotNull(server.store().file(bill.get("filename").getAsString()));
    }
}
