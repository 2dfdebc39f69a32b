package com.taldalix.msplsyn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.taldalix.msplsyn.Common.activity.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** What the report and dashboard tests share: opening a report, picking in sheets and lists, reading charts. */
public abstract class ReportTestBase extends AppTestBase {

    /** Taps Report > entry in the home screen's drawer and opens the screen it starts. */
    protected <T extends Activity> T report(HomeActivity home, String entry, Class<T> screen) {
        drawer(home, "Report", entry);
        return open(home, screen);
    }

    /** Opens the screen that from started last, which must be of the given class. */
    protected <T extends Activity> T open(Activity from, Class<T> screen) {
        idleUntil(screen.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = nextStarted(from);
        assertEquals(String.valueOf(intent), screen.getName(), intent.getComponent() == null ? null : intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps the text (or the row holding it) under root once it shows. */
    protected void tap(View root, String text) {
        idleUntil(text, () -> find(root, text) != null);
        View v = find(root, text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** Taps an entry of the bottom sheet shown last, scrolling its list to it. */
    protected void pick(String text) {
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView list = sheet.findViewById(R.id.id_recycler_view_client);
        idleUntil("sheet entries", () -> list.getAdapter().getItemCount() > 0);
        for (int i = 0; find(sheet, text) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        tap(sheet, text);
    }

    /** The row of a list that shows the text, once it shows. */
    protected View row(RecyclerView list, String text) {
        idleUntil("row " + text, () -> rowOf(list, text) != null);
        return rowOf(list, text);
    }

    private static View rowOf(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        return null;
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Chooses an entry of a drop-down field as a tap on its row does. */
    protected void choose(AutoCompleteTextView field, String entry) {
        idleUntil("drop-down " + entry, () -> field.getAdapter() != null && position(field.getAdapter(), entry) >= 0);
        int pos = position(field.getAdapter(), entry);
        field.setText(entry, false);
        field.getOnItemClickListener().onItemClick(null, null, pos, pos);
    }

    private static int position(ListAdapter adapter, String entry) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (entry.equals(String.valueOf(adapter.getItem(i)))) return i;
        }
        return -1;
    }

    /** What a chart stand-in keeps under the field path (e.g. "data", "dataSet", "entries"), as JSON. */
    protected static JsonElement kept(Object holder, String... path) {
        Object o = holder;
        try {
            for (String name : path) {
                if (o == null) return JsonNull.INSTANCE;
                Field f = null;
                for (Class<?> c = o.getClass(); f == null && c != null; c = c.getSuperclass()) {
                    try {
                        f = c.getDeclaredField(name);
                    } catch (NoSuchFieldException e) {
                        // look in the superclass
                    }
                }
                f.setAccessible(true);
                o = f.get(o);
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        return new Gson().toJsonTree(o);
    }

    /** Stands for a payment that the payment screen saves (PUT api/insertPayment). */
    protected JsonObject payment(String user, String client, String amount, String date) {
        JsonObject p = new JsonObject();
        p.addProperty("company_id", "1");
        p.addProperty("client_id", client);
        p.addProperty("login_user_id", user);
        p.addProperty("received_user_id", user);
        p.addProperty("amount", amount);
        p.addProperty("payment_date", date);
        p.addProperty("invoiceno", "INV-" + client);
        p.addProperty("status_id", "1");
        return server.store().insert("payments", p);
    }
}
