package com.taldalix.msplsyn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taldalix.msplsyn.Client.Activity.ClientEditActivity;
import com.taldalix.msplsyn.Client.Activity.ClientsListActivity;
import com.taldalix.msplsyn.Common.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class ClientTest extends AppTestBase {

    private JsonObject client(String name) {
        List<JsonObject> rows = server.store().where("clients", c -> name.equals(c.get("client_name").getAsString()));
        return rows.isEmpty() ? null : rows.get(0);
    }

    @Test
    public void addClientWithContactShowsInTheList() {
        HomeActivity home = loginAs("admin@crm.example", "admin123");
        tile(home, "New Customer");
        ClientEditActivity form = Robolectric.buildActivity(ClientEditActivity.class, nextStarted(home)).setup().get();
        TextView type = form.findViewById(R.id.id_todo_add_type_txt);
        TextView assigned = form.findViewById(R.id.id_assigned_user_txt);
        idleUntil("type and user", () -> type.length() > 0 && assigned.length() > 0);
        assertEquals("Retailer", type.getText().toString());
        assertEquals("Asha Admin", assigned.getText().toString());

        form.findViewById(R.id.id_region_layout).performClick();
        pick("South");
        form.findViewById(R.id.id_branch_layout).performClick();
        pick("Bengaluru");
        form.findViewById(R.id.id_assigned_user_layout).performClick();
        pick("Ravi Sales");
        form.findViewById(R.id.routes_text_view).performClick();
        pick("Old City");
        Spinner department = form.findViewById(R.id.spdepartmentid);
        Spinner institution = form.findViewById(R.id.spinstitutionid);
        idleUntil("company drop-downs", () -> department.getAdapter() != null && institution.getAdapter() != null);
        assertEquals("Department", ((TextView) form.findViewById(R.id.txtdepartid)).getText().toString());
        department.setSelection(2);
        institution.setSelection(2);

        // The name is required.
        shadowOf(form).clickMenuItem(R.id.action_save);
        EditText name = form.findViewById(R.id.edclientname);
        assertEquals("Empty", String.valueOf(name.getError()));
        name.setText("New Leaf Stores");

        // A number that another client has is pointed out; "No" clears it.
        EditText phone = form.findViewById(R.id.edphone);
        phone.setText("98110 00001");
        phone.getOnFocusChangeListener().onFocusChange(phone, false);
        String taken = "Client name Sharma Traders already exists with this number, Do you want to proceed.";
        idleUntil("number taken", () -> withText(form.getWindow().getDecorView(), taken) != null);
        withText(form.getWindow().getDecorView(), "No").performClick();
        assertEquals("", phone.getText().toString());
        phone.setText("9811000099");

        form.findViewById(R.id.id_add_more_cont_txt).performClick();
        Dialog contact = ShadowDialog.getLatestDialog();
        ((TextView) contact.findViewById(R.id.id_contact_name)).setText("Anil Rao");
        ((TextView) contact.findViewById(R.id.id_contact_no)).setText("9811000098");
        Spinner designation = contact.findViewById(R.id.id_designation_sp);
        idleUntil("contact types", () -> designation.getAdapter() != null && designation.getAdapter().getCount() > 2);
        assertEquals("Owner", designation.getAdapter().getItem(1));
        designation.setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        contact.findViewById(R.id.id_add_btn).performClick();

        shadowOf(form).clickMenuItem(R.id.action_save);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil("contacts saved", () -> client("New Leaf Stores") != null
                && server.store().table("client_contacts").size() > 2);
        assertEquals("Save Success", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        JsonObject saved = client("New Leaf Stores");
        assertEquals("9811000099", saved.get("client_mobile_number").getAsString());
        assertEquals("2", saved.get("client_region_id").getAsString());
        assertEquals("3", saved.get("client_branch").getAsString());
        assertEquals("102", saved.get("assigned_user_id").getAsString());
        assertEquals("2", saved.get("client_route").getAsString());
        assertEquals("2", saved.get("drop_down_1").getAsString());
        assertEquals("2", saved.get("drop_down_2").getAsString());
        JsonObject anil = server.store().table("client_contacts").get(2);
        assertEquals(saved.get("client_id").getAsString(), anil.get("client_id").getAsString());
        assertEquals("Owner", anil.get("designation_name").getAsString());

        tile(home, "Customers");
        ClientsListActivity list = Robolectric.buildActivity(ClientsListActivity.class, nextStarted(home)).setup().get();
        RecyclerView rows = list.findViewById(R.id.id_recycler_view);
        idleUntil("client list", () -> rows.getAdapter().getItemCount() > 0);
        assertTrue(texts(rows.getChildAt(0)).contains("New Leaf Stores"));
    }
}
