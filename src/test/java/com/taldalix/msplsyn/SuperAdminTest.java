package com.taldalix.msplsyn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.activity.HomeActivity;
import com.taldalix.msplsyn.Common.session.SessionLite;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class SuperAdminTest extends AppTestBase {

    /** Opens the bottom sheet behind the row and taps the entry with the given text. */
    private void pick(HomeActivity home, int row, String entry) {
        // The sheet opens once its list has loaded.
        idleUntil(entry, () -> {
            home.findViewById(row).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            return sheet != null && sheet.isShowing()
                    && texts(sheet.findViewById(R.id.id_recycler_view_client)).contains(entry);
        });
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.id_recycler_view_client);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.id_department_name);
            if (entry.equals(name.getText().toString())) {
                name.performClick();
                return;
            }
        }
    }

    @Test
    public void switchesToAnotherCompanysUser() {
        HomeActivity home = loginAs("superadmin@crm.example", "super123");
        home.findViewById(R.id.onofflinearLayout).performLongClick();
        idleUntil("companies", () -> home.findViewById(R.id.id_su_admin_company_layout) != null);

        pick(home, R.id.id_su_admin_company_layout, "Northwind Field Sales Pvt Ltd");
        String field = server.store().userFullName("103");
        pick(home, R.id.id_su_admin_user_layout, field + " - field@crm.example");
        TextView name = home.findViewById(R.id.id_txt_username);
        idleUntil("user details", () -> field.equals(name.getText().toString()));

        home.findViewById(R.id.id_su_admin_btn).performClick();
        RecyclerView tiles = home.findViewById(R.id.id_recycler_view);
        idleUntil("the user's tiles", () -> !texts(tiles).contains("New Order"));
        List<String> shown = texts(tiles);
        assertTrue(shown.contains("New Service"));
        assertEquals(103, new SessionLite(home).getliteUserid());
    }
}
