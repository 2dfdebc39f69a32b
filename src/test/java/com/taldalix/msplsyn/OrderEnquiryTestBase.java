package com.taldalix.msplsyn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.taldalix.msplsyn.Client.Activity.ClientViewActivity;
import com.taldalix.msplsyn.Client.Activity.ClientsListActivity;
import com.taldalix.msplsyn.Common.Model.GridViewModel;
import com.taldalix.msplsyn.Common.activity.HomeActivity;
import com.taldalix.msplsyn.OrderEnquiry.OrderadvancedsearchActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

/** Helpers of the enquiry and order tests: tiles, lists and their rows. */
public abstract class OrderEnquiryTestBase extends AppTestBase {

    /** Opens the screen an intent names, checking it is the expected one. */
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen's list (view id) once it shows at least n rows. */
    protected RecyclerView list(Activity screen, int id, int n) {
        RecyclerView list = screen.findViewById(id);
        idleUntil(n + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= n
                && list.getChildCount() >= Math.min(n, 1));
        return list;
    }

    /** Selects a spinner's entry as a tap would, once the spinner lists it. */
    protected void select(Spinner spinner, String item) {
        idleUntil(item, () -> {
            for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
                if (item.equals(spinner.getAdapter().getItem(i))) {
                    spinner.setSelection(i);
                    return true;
                }
            }
            return false;
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view of a list row and returns the intent that started. */
    protected Intent tapRow(Activity screen, RecyclerView list, int pos, int viewId) {
        list.findViewHolderForAdapterPosition(pos).itemView.findViewById(viewId).performClick();
        return shadowOf(screen.getApplication()).getNextStartedActivity();
    }

    /** The enquiry or order list opened from a home tile, once its first page is shown. */
    protected OrderadvancedsearchActivity enquiryList(HomeActivity home, String tile) {
        OrderadvancedsearchActivity screen = tile(home, tile, OrderadvancedsearchActivity.class);
        list(screen, R.id.id_recycler_view, 1);
        return screen;
    }

    /** The product picker's list once it shows n products. */
    protected RecyclerView products(Dialog picker, int n) {
        RecyclerView list = picker.findViewById(R.id.productrecyclerinsidedialogid);
        idleUntil(n + " products", () -> list.getAdapter().getItemCount() == n && list.getChildCount() > 0);
        return list;
    }

    /** Opens the form's product picker, searches for the text and taps the product it finds. */
    protected void addProduct(Activity form, String search, String product) {
        form.findViewById(R.id.linearLayout12).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView list = picker.findViewById(R.id.productrecyclerinsidedialogid);
        idleUntil("products", () -> list.getAdapter().getItemCount() > 0);
        ((EditText) picker.findViewById(R.id.edsearchname)).setText(search);
        picker.findViewById(R.id.imsearchicon).performClick();
        touchRow(products(picker, 1), product);
    }

    /**
     * Taps the enquiry form's Save and confirms; checks the message of the dialog the reply brings
     * and taps its first button. Returns the newest stored enquiry.
     */
    protected JsonObject save(Activity form, String message) {
        shadowOf(form).clickMenuItem(R.id.action_save);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil("saved", () -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, shadowOf(done).getMessage().toString());
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<JsonObject> all = server.store().table("enquiries");
        return all.get(all.size() - 1);
    }

    /** Types into the list's search field and submits, as the search action key does. */
    protected void search(Activity screen, String text) {
        MaterialSearchView searchView = screen.findViewById(R.id.ordermaterialsearchviewid);
        EditText field = (EditText) searchView.getChildAt(0);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Taps the item of an action grid (Common.Adapters.GVAdapter) with that label. */
    protected static void grid(GridView grid, String label) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((GridViewModel) grid.getAdapter().getItem(i)).getGridViewTxt().equals(label)) {
                grid.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no grid item " + label);
    }

    /** The client hub (ClientViewActivity) of a client, opened from the Customers tile's list. */
    protected ClientViewActivity clientHub(HomeActivity home, String client) {
        ClientsListActivity clients = tile(home, "Customers", ClientsListActivity.class);
        RecyclerView rows = list(clients, R.id.id_recycler_view, 1);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            if (texts(child(rows, i)).contains(client)) {
                grid(child(rows, i).findViewById(R.id.gv), "View");
                return open(ClientViewActivity.class, nextStarted(clients));
            }
        }
        throw new AssertionError("no client " + client);
    }

    /**
     * Taps a spinner-like field that opens a bottom sheet list and picks the entry with that text,
     * once the field's list has arrived (a sheet opened too early is closed and opened again).
     */
    protected void choose(View field, String entry) {
        idleUntil(entry, () -> {
            field.performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            shadowOf(Looper.getMainLooper()).idle();
            TextView t = sheet == null ? null : withText(sheet.getWindow().getDecorView(), entry);
            if (t == null) {
                if (sheet != null) sheet.dismiss();
                return false;
            }
            t.performClick();
            return true;
        });
    }

    /** Taps a list row the way a finger does (for lists that listen to touches, not clicks). */
    protected void touchRow(RecyclerView list, String text) {
        idleUntil("row " + text, () -> rowWith(list, text) != null);
        View row = rowWith(list, text);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The shown row of a list that holds that text, or null. */
    protected static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** Answers the file chooser that the screen opened last with a file holding these bytes. */
    protected void chooseFile(Activity screen, String name, byte[] bytes) throws IOException {
        File file = new File(screen.getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
    }

    protected static View child(RecyclerView list, int pos) {
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }
}
