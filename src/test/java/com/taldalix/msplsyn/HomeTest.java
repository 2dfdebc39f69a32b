package com.taldalix.msplsyn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.activity.AboutUsActivity;
import com.taldalix.msplsyn.Common.activity.HomeActivity;
import com.taldalix.msplsyn.Common.activity.LoginActivity;
import com.taldalix.msplsyn.Common.activity.Permissionactivity;
import com.taldalix.msplsyn.ToDo.TodoDetActivity;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.Utility.Config;
import com.taldalix.msplsyn.Utility.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import java.util.ArrayList;
import java.util.List;

public class HomeTest extends AppTestBase {

    private List<String> tiles(HomeActivity home) {
        return texts(home.findViewById(R.id.id_recycler_view));
    }

    private List<String> drawerGroups(HomeActivity home) {
        ExpandableListView list = home.findViewById(R.id.expandable_list_view);
        List<String> out = new ArrayList<>();
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            out.add((String) list.getExpandableListAdapter().getGroup(g));
        }
        return out;
    }

    @Test
    public void reLoginBuildsTilesAndDrawerFromTheFlags() {
        HomeActivity sales = loginAs("sales@crm.example", "sales123");
        List<String> salesTiles = tiles(sales);
        assertTrue(salesTiles.containsAll(List.of("New Customer", "Customers", "New Order", "Tasks")));
        assertFalse(salesTiles.contains("New Service"));
        assertFalse(drawerGroups(sales).contains("Service"));
        assertEquals("Push token kept by the server", server.store().user("102").get("mobile_fcm_token").getAsString().isEmpty(), false);

        new SessionLite(sales).setLogin(false);
        HomeActivity field = loginAs("field@crm.example", "field123");
        assertTrue(tiles(field).contains("New Service"));
        assertFalse(tiles(field).contains("New Order"));
        assertTrue(drawerGroups(field).contains("Service"));
    }

    @Test
    public void logOutClearsTheTokenAndReturnsToLogin() {
        HomeActivity home = loginAs("sales@crm.example", "sales123");
        TextView logOut = home.findViewById(R.id.nav_view).getRootView().findViewById(R.id.nav_header_logout_text_box);
        logOut.performClick();
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil("logout", home::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        assertTrue(server.store().user("102").get("mobile_fcm_token").getAsString().isEmpty());
    }

    @Test
    public void dashboardCountsAndDrillDown() {
        HomeActivity home = loginAs("admin@crm.example", "admin123");
        home.findViewById(R.id.id_bottom_layout_add_todo).performClick();
        TextView todo = home.findViewById(R.id.upcomingTodoCountTv);
        idleUntil("counts", () -> !todo.getText().toString().isEmpty());
        int count = Integer.parseInt(todo.getText().toString());
        assertTrue(count > 0);
        home.findViewById(R.id.idUpComingTodoRelativeLayout).performClick();
        Intent list = started(home, TodoDetActivity.class);
        assertEquals("DashBoardActivity", list.getStringExtra("pagename"));
        assertEquals(count, Utils.getInstance().getTodoListFromDashBoard().size());
    }

    @Test
    public void developerOptionsChangeTheServerAddress() throws Exception {
        HomeActivity home = loginAs("sales@crm.example", "sales123");
        StubServer other = StubServer.start(0);
        String given = Config.LITE_URL_DEFAULT;
        try {
            shadowOf(home).clickMenuItem(R.id.devoptionsmenuid);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            EditText address = findEditText(dialog.getWindow().getDecorView());
            assertEquals(given, address.getText().toString());
            address.setText(other.baseUrl() + "api/");
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idleUntil("new address", () -> !given.equals(Config.LITE_URL_DEFAULT));

            // The next screen signs in again at the new address.
            Robolectric.buildActivity(HomeActivity.class).setup();
            idleUntil("sign-in at the other server", () -> other.store().user("102").has("mobile_fcm_token"));
        } finally {
            Config.LITE_URL_DEFAULT = given;
            other.stop();
        }
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText e = findEditText(((ViewGroup) view).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    @Test
    public void aboutShowsTheVersion() {
        HomeActivity home = loginAs("sales@crm.example", "sales123");
        shadowOf(home).clickMenuItem(R.id.aboutusmenuid);
        Intent about = nextStarted(home);
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
        AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertTrue(texts(screen.getWindow().getDecorView()).contains("Version 8.0.0 (9)"));
    }

    @Test
    public void permissionsListOpensFromTheDrawer() {
        HomeActivity home = loginAs("sales@crm.example", "sales123");
        drawer(home, "Settings", "Permissions");
        Intent next = nextStarted(home);
        assertEquals(Permissionactivity.class.getName(), next.getComponent().getClassName());
        Permissionactivity screen = Robolectric.buildActivity(Permissionactivity.class, next).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(texts(list).contains("Location"));
    }
}
