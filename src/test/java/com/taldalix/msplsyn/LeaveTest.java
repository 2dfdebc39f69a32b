package com.taldalix.msplsyn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taldalix.msplsyn.TravelLog.AddleaveActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

public class LeaveTest extends AppTestBase {

    private AddleaveActivity leaves;
    private RecyclerView list;

    /** Logs in and opens the Leaves tile; returns once the waiting requests and the form's lists are in. */
    private void openLeaves(String user, String password) {
        leaves = tile(loginAs(user, password), "Leaves", AddleaveActivity.class);
        list = leaves.findViewById(R.id.id_recycler_view);
        idleUntil("leaves", () -> leaves.findViewById(R.id.id_avi_progressbar).getVisibility() == View.GONE
                && ((Spinner) leaves.findViewById(R.id.sptypespinner)).getAdapter() != null
                && ((Spinner) leaves.findViewById(R.id.spuserspinner)).getAdapter() != null);
    }

    private String text(int id) {
        return ((TextView) leaves.findViewById(id)).getText().toString();
    }

    /** Taps a status tab; returns once it lists that many rows, showing those texts. */
    private void tab(int layout, int rows, String... shown) {
        leaves.findViewById(layout).performClick();
        idleUntil(rows + " rows", () -> list.getAdapter().getItemCount() == rows && list.getChildCount() == rows
                && texts(list).containsAll(List.of(shown)));
    }

    /** The counts on the waiting, approved, rejected and all tabs. */
    private List<String> counts() {
        return List.of(text(R.id.id_todo_heading_waiting), text(R.id.id_todo_heading_approved),
                text(R.id.id_todo_heading_rejected), text(R.id.id_todo_heading_all));
    }

    private void select(int spinner, int pos) {
        ((Spinner) leaves.findViewById(spinner)).setSelection(pos);
        idleUntil("selection", () -> ((Spinner) leaves.findViewById(spinner)).getSelectedItemPosition() == pos);
    }

    @Test
    public void requestsByStatusTabAndUser() {
        openLeaves("admin@crm.example", "admin123");
        assertEquals(List.of("1", "1", "0", "2"), counts());
        idleUntil("waiting row", () -> texts(list).containsAll(List.of("Ravi Sales", "Waiting")));

        tab(R.id.id_todo_layout_approved, 1, "Meena Field", "Sick Leave", "Approved");
        tab(R.id.id_todo_layout_rejected, 0);
        tab(R.id.id_todo_layout_all, 2, "Meena Field", "Ravi Sales");

        shadowOf(leaves).clickMenuItem(R.id.id_action_search);
        Dialog users = ShadowDialog.getLatestDialog();
        RecyclerView names = users.findViewById(R.id.id_recycler_view);
        idleUntil("users", () -> names.getChildCount() == 4);
        names.getChildAt(3).findViewById(R.id.id_item_list_txt).performClick();
        idleUntil("Meena's leaves", () -> list.getAdapter().getItemCount() == 1 && texts(list).contains("Meena Field"));
        assertEquals(List.of("0", "1", "0", "1"), counts());
    }

    @Test
    public void applyForALeave() {
        openLeaves("sales@crm.example", "sales123");
        shadowOf(leaves).clickMenuItem(R.id.action_add);
        Toolbar bar = leaves.findViewById(R.id.id_add_leave_toolbar);
        assertTrue(bar.getMenu().findItem(R.id.action_save).isVisible());
        shadowOf(leaves).clickMenuItem(R.id.action_save);
        EditText reason = leaves.findViewById(R.id.edreason);
        assertEquals("Reason is required", reason.getError().toString());
        assertEquals("Please Select Leave Status ", ShadowToast.getTextOfLatestToast());

        reason.setText("Wedding in the family");
        ((EditText) leaves.findViewById(R.id.edcomments)).setText("Reachable on phone");
        LocalDate to = LocalDate.now().plusDays(2);
        leaves.findViewById(R.id.tvtodate).performClick();
        pickDate(to);
        assertEquals("3.0", text(R.id.tvtotaldays));
        select(R.id.spfromstatusspinner, 1);
        assertEquals("2.5", text(R.id.tvtotaldays));
        shadowOf(leaves).clickMenuItem(R.id.action_save);

        idleUntil("saved", () -> counts().get(0).equals("2"));
        assertEquals("Leave Request Added", ShadowToast.getTextOfLatestToast());
        JsonObject stored = server.store().find("leaves", "3");
        assertEquals("102", stored.get("user_id").getAsString());
        assertEquals(LocalDate.now().toString(), stored.get("from_date").getAsString());
        assertEquals(to.toString(), stored.get("to_date").getAsString());
        assertEquals("2", stored.get("leave_from_date_status_id").getAsString());
        assertEquals("2.5", stored.get("Difference_In_Days").getAsString());
        assertEquals("1", stored.get("leave_request_status_id").getAsString());
        assertEquals("Wedding in the family", stored.get("reason").getAsString());
    }

    @Test
    public void openAndApproveALeave() {
        openLeaves("admin@crm.example", "admin123");
        idleUntil("waiting row", () -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.id_leave_list_edit).performClick();
        EditText reason = leaves.findViewById(R.id.edreason);
        idleUntil("the leave", () -> reason.getText().toString().equals("Family function"));
        String from = LocalDate.now().plusDays(7).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        assertEquals(from, text(R.id.tvfromdate));
        assertTrue(leaves.findViewById(R.id.linearLayout62).isShown());

        select(R.id.spleavestatusspinner, 1);
        shadowOf(leaves).clickMenuItem(R.id.action_save);
        idleUntil("approved", () -> counts().get(1).equals("2"));
        assertEquals("Leave Request Updated", ShadowToast.getTextOfLatestToast());
        JsonObject stored = server.store().find("leaves", "1");
        assertEquals("2", stored.get("leave_request_status_id").getAsString());
        assertEquals("101", stored.get("last_updated_user_id").getAsString());
        assertEquals("Family function", stored.get("reason").getAsString());

        // An approved leave opens read-only.
        tab(R.id.id_todo_layout_approved, 2, "Ravi Sales", "Meena Field");
        list.getChildAt(0).findViewById(R.id.id_leave_list_edit).performClick();
        idleUntil("read-only", () -> !reason.isEnabled());
        Toolbar bar = leaves.findViewById(R.id.id_add_leave_toolbar);
        assertFalse(bar.getMenu().findItem(R.id.action_save).isEnabled());
    }

    /** The phone's camera hands back a thumbnail; its MediaStore keeps pictures in the app's folder. */
    private void cameraReturnsAPicture() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Acmeworks").mkdirs();
        leaves.findViewById(R.id.cameraImageView).performClick();
        Intent camera = shadowOf(leaves).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap thumbnail = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        shadowOf(leaves).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
    }

    @Test
    public void attachAPictureToALeave() {
        openLeaves("sales@crm.example", "sales123");
        shadowOf(leaves).clickMenuItem(R.id.action_add);
        ((EditText) leaves.findViewById(R.id.edreason)).setText("Doctor's appointment");
        cameraReturnsAPicture();
        idleUntil("uploaded", () -> server.store().table("uploads").size() == 1);
        String file = server.store().table("uploads").get(0).get("filename").getAsString();
        assertTrue(server.store().file("leave/" + file).length > 0);
        // The save attaches the file only once the app has the upload's reply.
        idleUntil("upload reply", () -> file.equals(ReflectionHelpers.getField(leaves, "finalFileName")));
        shadowOf(leaves).clickMenuItem(R.id.action_save);
        idleUntil("saved", () -> counts().get(0).equals("2"));
        assertEquals("1", server.store().find("leaves", "3").get("file_count").getAsString());

        // The newest request first: open it and show its picture, fetched from the server.
        list.getChildAt(0).findViewById(R.id.id_leave_list_edit).performClick();
        TextView attached = leaves.findViewById(R.id.showUploadedFilesTv);
        idleUntil("attached file", () -> file.contentEquals(attached.getText()));
        attached.performClick();
        ImageView picture = ShadowDialog.getLatestDialog().findViewById(R.id.imageViewInDlg);
        idleUntil("picture", () -> picture.getDrawable() != null);
    }
}
