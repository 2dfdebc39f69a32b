package com.taldalix.msplsyn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taldalix.msplsyn.Common.activity.HomeActivity;
import com.taldalix.msplsyn.Utility.Utils;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

/** What the service module's tests share: home tiles, list rows, bottom sheets, date pickers. */
public abstract class ServiceTestBase extends AppTestBase {

    @Before
    public void freshServiceTab() {
        // The list tab lives in the Utils singleton for the app's process; each test is a fresh start.
        Utils.getInstance().setServiceType(null);
    }

    /** The service saved last. */
    protected JsonObject lastService() {
        List<JsonObject> services = server.store().where("enquiries", e -> e.get("enq_type_id").getAsString().equals("3"));
        return services.get(services.size() - 1);
    }

    /** The service's live visits. */
    protected List<JsonObject> visits(String serviceId) {
        return server.store().where("pms_visits", v -> v.get("enquiry_id").getAsString().equals(serviceId)
                && !v.get("status_id").getAsString().equals("0"));
    }

    /** Taps the home tile with that title and opens the screen it starts. */
    protected <T extends Activity> T tile(HomeActivity home, String title, Class<T> screen) {
        RecyclerView tiles = home.findViewById(R.id.id_recycler_view);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            View card = tiles.getChildAt(i);
            if (title.equals(((TextView) card.findViewById(R.id.id_main_menu_name_txt)).getText().toString())) {
                card.findViewById(R.id.id_main_menu_name_card).performClick();
                return next(home, screen);
            }
        }
        throw new AssertionError("no tile " + title);
    }

    /** Opens the screen that the given one started last. */
    protected <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = nextStarted(from);
        if (intent == null || intent.getComponent() == null || !intent.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + ", got " + intent);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Picks the client from the search dialog behind the client icon. */
    protected void client(Activity service, String search, String name) {
        service.findViewById(R.id.id_img_clientname).performClick();
        Dialog dialog = firstPage(R.id.loadingLayout2);
        ((EditText) dialog.findViewById(R.id.edsearchname)).setText(search);
        RecyclerView clients = dialog.findViewById(R.id.clientrecyclerinsidedialogid);
        idleUntil("client " + name, () -> clients.getAdapter().getItemCount() == 1 && texts(clients).contains(name));
        tapRow(clients, 0);
    }

    /** The text of the screen's text view. */
    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Waits until the list shows the text in one of its rows. */
    protected void shows(RecyclerView list, String text) {
        idleUntil(text, () -> texts(list).contains(text));
    }

    /** The list's row that holds the text (shown or folded away), or null. */
    protected static View rowOf(RecyclerView rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (find(rows.getChildAt(i), text) != null) return rows.getChildAt(i);
        }
        return null;
    }

    /** Waits for the list's row that holds the text. */
    protected View row(RecyclerView rows, String text) {
        idleUntil(text, () -> rowOf(rows, text) != null);
        return rowOf(rows, text);
    }

    /** A finger tap on the list's row (the lists that watch touches rather than clicks). */
    protected void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idleUntil("row " + position, () -> list.getLayoutManager().findViewByPosition(position) != null);
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t + (action == MotionEvent.ACTION_UP ? 50 : 0), action, x, y, 0);
            list.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Opens the bottom sheet behind the view and taps the entry with that text. */
    protected void pick(View opener, String entry) {
        opener.performClick();
        idleUntil(entry, () -> {
            Dialog sheet = ShadowDialog.getLatestDialog();
            return sheet.isShowing() && find(sheet.findViewById(R.id.id_recycler_view_client), entry) != null;
        });
        find(ShadowDialog.getLatestDialog().findViewById(R.id.id_recycler_view_client), entry).performClick();
    }

    /** Taps the view that opens a date picker and sets the day. */
    protected void date(View opener, LocalDate day) {
        opener.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The date as the app's pickers show it. */
    protected static String shown(LocalDate day) {
        return String.format("%02d-%02d-%d", day.getDayOfMonth(), day.getMonthValue(), day.getYear());
    }
}
