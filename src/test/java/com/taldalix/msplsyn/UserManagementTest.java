package com.taldalix.msplsyn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.activity.HomeActivity;
import com.taldalix.msplsyn.Common.activity.UserManagementActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UserManagementTest extends AppTestBase {

    /** Lays the list out and returns the row that shows the name. */
    private View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void adminEditsAUserOfTheCompany() {
        HomeActivity home = loginAs("admin@crm.example", "admin123");
        drawer(home, "Settings", "User Management");
        Intent next = nextStarted(home);
        UserManagementActivity screen = Robolectric.buildActivity(UserManagementActivity.class, next).setup().get();
        RecyclerView list = screen.findViewById(R.id.id_user_recycler_view);
        idleUntil("users", () -> texts(list).contains("Ravi Sales"));

        row(list, "Ravi Sales").findViewById(R.id.img_edit_userlist).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        assertTrue(edit.isShowing());
        EditText name = edit.findViewById(R.id.id_edit_user_name_edt);
        assertEquals("Ravi Sales", name.getText().toString());

        name.setText(" ");
        edit.findViewById(R.id.id_edit_user_save_btn).performClick();
        assertEquals("Empty", name.getError().toString());

        name.setText("Ravi Kumar");
        ((EditText) edit.findViewById(R.id.id_edit_user_contact_edt)).setText("9800000999");
        edit.findViewById(R.id.id_edit_user_save_btn).performClick();
        idleUntil("saved", () -> "User updated".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Ravi Kumar", server.store().user("102").get("full_name").getAsString());
        assertEquals("9800000999", server.store().user("102").get("contact").getAsString());
        idleUntil("list reloaded", () -> texts(list).contains("Ravi Kumar"));
    }
}
