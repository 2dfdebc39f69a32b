package com.taldalix.msplsyn;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.taldalix.msplsyn.Common.activity.HomeActivity;
import com.taldalix.msplsyn.Common.activity.LoginActivity;
import com.taldalix.msplsyn.Common.session.SessionLite;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the app under Robolectric against the stand-in server: a fresh server (fresh seed) per
 * test, on one port that the msplsyn.server setting names for the whole JVM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public abstract class AppTestBase {

    protected static final int PORT;

    static {
        String host = System.getProperty("msplsyn.server");
        if (host == null) {
            try (ServerSocket socket = new ServerSocket(0)) {
                host = "http://127.0.0.1:" + socket.getLocalPort() + "/";
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("msplsyn.server", host);
        }
        PORT = Integer.parseInt(host.replaceAll(".*:(\\d+)/?$", "$1"));
    }

    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() throws IOException, ReflectiveOperationException {
        server = StubServer.start(PORT);
        server.setQuiet(true);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // FileProvider keeps the folders it first saw in a static cache; each test has its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (network replies arrive there). */
    protected void idleUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Opens the launcher, types the user name and password and taps Login. */
    protected LoginActivity signIn(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.id_login_user_name)).setText(user);
        ((EditText) login.findViewById(R.id.id_login_password)).setText(password);
        login.findViewById(R.id.id_login_button).performClick();
        return login;
    }

    /**
     * Logs in through the launcher as the user would and opens the home screen it starts; returns
     * it once the re-login has built its menus.
     */
    protected HomeActivity loginAs(String user, String password) {
        LoginActivity login = signIn(user, password);
        idleUntil("login", login::isFinishing);
        Intent home = nextStarted(login);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        RecyclerView tiles = activity.findViewById(R.id.id_recycler_view);
        idleUntil("home tiles", () -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        return activity;
    }

    /** Taps an entry of the home screen's drawer, as its list shows it. */
    protected void drawer(HomeActivity home, String group, String entry) {
        ExpandableListView list = home.findViewById(R.id.expandable_list_view);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            if (!group.equals(adapter.getGroup(g))) continue;
            list.expandGroup(g);
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (entry.equals(adapter.getChild(g, c))) {
                    adapter.getChildView(g, c, false, null, list).performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no drawer entry " + group + " > " + entry);
    }

    /** Taps the home screen's tile of that name and opens the screen it starts. */
    protected <T extends Activity> T tile(HomeActivity home, String name, Class<T> screen) {
        RecyclerView tiles = home.findViewById(R.id.id_recycler_view);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            View t = tiles.getChildAt(i);
            if (name.contentEquals(((TextView) t.findViewById(R.id.id_main_menu_name_txt)).getText())) {
                t.findViewById(R.id.id_main_menu_name_card).performClick();
                return Robolectric.buildActivity(screen, started(home, screen)).setup().get();
            }
        }
        throw new AssertionError("no tile " + name);
    }

    /**
     * The latest dialog once the first page of its list has come (its loading view, given by id,
     * is hidden), so no later reply overwrites a search.
     */
    protected Dialog firstPage(int loadingId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        idleUntil("first page", () -> dialog.findViewById(loadingId).getVisibility() == View.GONE);
        return dialog;
    }

    /** Sets the date picker dialog shown last to the day and taps OK. */
    protected void pickDate(LocalDate day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the entry with that text in the open bottom-sheet list, once the list shows it. */
    protected void pick(String text) {
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.id_recycler_view_client);
        idleUntil(text + " in the list", () -> withText(laidOut(list), text) != null);
        withText(list, text).performClick();
    }

    /** Lays a list out tall enough for all its rows (dialogs and lists beyond the screen are not laid out). */
    protected static <T extends View> T laidOut(T list) {
        list.measure(0, 0);
        list.layout(0, 0, 400, 20000);
        return list;
    }

    /** The first TextView under the view that shows exactly that text, shown or not, or null. */
    protected static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView t = find(((ViewGroup) view).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The first visible TextView under the view that shows exactly that text, or null. */
    protected static TextView withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView t = withText(((ViewGroup) view).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The next screen of that class that the activity starts, once it does (other intents are skipped). */
    protected Intent started(Activity from, Class<? extends Activity> screen) {
        Intent[] found = new Intent[1];
        idleUntil(screen.getSimpleName() + " started", () -> {
            for (Intent i = nextStarted(from); i != null; i = nextStarted(from)) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Taps the shown text under the view: the nearest view up from it that takes clicks. */
    protected void tap(View root, String text) {
        idleUntil("\"" + text + "\" shown", () -> withText(root, text) != null);
        View v = withText(root, text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /**
     * The activity that the given one started next, or null. Permission requests (the home screen
     * asks for the call log when the user tracks calls) are passed over.
     */
    protected Intent nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** Every visible text under the view (an empty field shows its hint). */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t == null || t.length() == 0) t = ((TextView) view).getHint();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** A single touch, as the duty switch's touch listener takes it. */
    protected void touch(View view) {
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
        view.dispatchTouchEvent(down);
        down.recycle();
    }

    /** A GPS fix from Robolectric's LocationManager. */
    protected void fix(LocationManager lm, double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(l);
    }

    /** Continue on the location dialog once it shows. */
    protected void continueLocation() {
        idleUntil("location dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btncontinueid) != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.btncontinueid).performClick();
    }

    /** Starts duty from the home screen's switch at a first fix; returns the LocationManager. */
    protected LocationManager goOnDuty(HomeActivity home) {
        LocationManager lm = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        touch(home.findViewById(R.id.switchForActionBar));
        ShadowDialog.getLatestDialog().findViewById(R.id.id_stop_duty_yes).performClick();
        fix(lm, 12.9716, 77.5946);
        continueLocation();
        idleUntil("on duty", () -> new SessionLite(home).getDuty());
        return lm;
    }

    /** Touches the duty switch while on duty, at a fix; returns the stop dialog once it shows. */
    protected Dialog stopDutyDialog(HomeActivity home, LocationManager lm, double lat, double lng) {
        touch(home.findViewById(R.id.switchForActionBar));
        fix(lm, lat, lng);
        continueLocation();
        Dialog stop = ShadowDialog.getLatestDialog();
        idleUntil("stop dialog", stop::isShowing);
        return stop;
    }

    /** Opens the check-out summary's extra expense dialog with a Food expense of that amount. */
    protected Dialog foodExpense(Activity summary, String amount) {
        summary.findViewById(R.id.tvextraexpense).performClick();
        Dialog expense = ShadowDialog.getLatestDialog();
        expense.findViewById(R.id.addmodelayout).performClick();
        pick("Food");
        ((EditText) expense.findViewById(R.id.id_edtextraexpense)).setText(amount);
        return expense;
    }

    /** The text of every page of a PDF file. */
    protected static String pdfText(File pdf) {
        try {
            PdfReader reader = new PdfReader(pdf.getAbsolutePath());
            StringBuilder out = new StringBuilder();
            PdfTextExtractor extractor = new PdfTextExtractor(reader);
            for (int p = 1; p <= reader.getNumberOfPages(); p++) out.append(extractor.getTextFromPage(p)).append('\n');
            reader.close();
            return out.toString();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
