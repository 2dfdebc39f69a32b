package com.taldalix.msplsyn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taldalix.msplsyn.Client.Activity.ClientEditActivity;
import com.taldalix.msplsyn.Client.Activity.ClientViewActivity;
import com.taldalix.msplsyn.Client.Activity.ClientsListActivity;
import com.taldalix.msplsyn.Common.activity.HomeActivity;
import com.taldalix.msplsyn.Documents.FoldersActivity;
import com.taldalix.msplsyn.History.Activity.NewHistoryActivity;
import com.taldalix.msplsyn.OrderEnquiry.OrderEnquiryAddActivity;
import com.taldalix.msplsyn.OrderEnquiry.OrderadvancedsearchActivity;
import com.taldalix.msplsyn.OrderEnquiry.PaymentActivity;
import com.taldalix.msplsyn.OrderEnquiry.Services.activity.ServiceActivity;
import com.taldalix.msplsyn.Reports.activity.DailyUserReportActivity;
import com.taldalix.msplsyn.ToDo.TodoAddActivity;
import com.taldalix.msplsyn.Utility.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class ClientTest extends ClientTestBase {

    private JsonObject client(String name) {
        List<JsonObject> rows = server.store().where("clients", c -> name.equals(c.get("client_name").getAsString()));
        return rows.isEmpty() ? null : rows.get(0);
    }

    @Test
    public void addClientWithContactShowsInTheList() {
        HomeActivity home = loginAs("admin@crm.example", "admin123");
        ClientEditActivity form = tile(home, "New Customer", ClientEditActivity.class);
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

        ClientsListActivity list = openList(home);
        RecyclerView rows = list.findViewById(R.id.id_recycler_view);
        idleUntil("client list", () -> rows.getAdapter().getItemCount() > 0);
        assertTrue(texts(rows.getChildAt(0)).contains("New Leaf Stores"));
    }

    @Test
    public void listSearchCheckInPickerAndFollowUps() {
        HomeActivity home = loginAs("sales@crm.example", "sales123");
        ClientsListActivity list = openList(home);
        RecyclerView rows = list.findViewById(R.id.id_recycler_view);
        row(list, "Sharma Traders");
        assertEquals("the user's own clients", 2, rows.getAdapter().getItemCount());
        shadowOf(list).clickMenuItem(R.id.id_clients_search_item);
        EditText query = (EditText) ((ViewGroup) list.findViewById(R.id.id_clients_list_search)).getChildAt(0);
        query.setText("gupta");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil("search", () -> rows.getAdapter().getItemCount() == 1);
        row(list, "Gupta Distributors");

        // The check-in menu's "Client" choice picks the client from the list.
        goOnDuty(home);
        shadowOf(home).clickMenuItem(R.id.chckinouticonid);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ClientsListActivity picker = Robolectric.buildActivity(ClientsListActivity.class, started(home, ClientsListActivity.class)).setup().get();
        assertEquals("Select Customer To Check-In", picker.getSupportActionBar().getTitle().toString());
        row(picker, "Sharma Traders").findViewById(R.id.id_main_layout).performClick();
        assertEquals("1", started(picker, ClientViewActivity.class).getStringExtra("client_id"));

        // The dashboard's clients to follow up today.
        home.findViewById(R.id.id_bottom_layout_add_todo).performClick();
        TextView due = home.findViewById(R.id.followUpClientsCountTxtVw);
        idleUntil("counts", () -> due.length() > 0);
        assertEquals("1", due.getText().toString());
        home.findViewById(R.id.idFollowUpClientsRelativeLayout).performClick();
        ClientsListActivity followUps = Robolectric.buildActivity(ClientsListActivity.class, started(home, ClientsListActivity.class)).setup().get();
        assertEquals("Customers to follow up: 1", ((TextView) followUps.findViewById(R.id.id_client_count_txt)).getText().toString());
        row(followUps, "Sharma Traders");
    }

    /** Runs the tap, then checks that it opened that screen for client 1 (under that extra key, if any). */
    private void opens(Activity from, Runnable tap, Class<? extends Activity> screen, String key) {
        tap.run();
        Intent next = started(from, screen);
        if (key != null) assertEquals(screen.getSimpleName() + " " + key, "1", next.getStringExtra(key));
    }

    @Test
    public void clientViewTotalsCallsAndActions() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        HomeActivity home = loginAs("admin@crm.example", "admin123");
        ClientViewActivity view = openClient(home, "Sharma Traders");
        TextView total = view.findViewById(R.id.tvtotalenquiries);
        idleUntil("totals", () -> total.length() > 0);
        assertEquals("3", total.getText().toString());
        assertEquals("1", ((TextView) view.findViewById(R.id.tvclosedenquiries)).getText().toString());
        assertEquals("63,000", ((TextView) view.findViewById(R.id.tvtotalamount)).getText().toString());

        // The call dialog lists the client's contacts; a contact's icon dials its number.
        GridView actions = view.findViewById(R.id.gv_client_view);
        grid(actions, "Call");
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("9811000001", ((TextView) call.findViewById(R.id.txtcalldialogcontactnumberid)).getText().toString());
        RecyclerView contacts = call.findViewById(R.id.id_recycler_view);
        idleUntil("contacts", () -> withText(laidOut(contacts), "Rakesh Sharma") != null);
        contacts.getChildAt(0).findViewById(R.id.id_item_client_call_img).performClick();
        Intent dial = nextStarted(view);
        while (!Intent.ACTION_CALL.equals(dial.getAction())) dial = nextStarted(view);
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:00919811100011", dial.getDataString());
        // The cloud call asks the server to connect the user and the client.
        grid(actions, "Call");
        call.findViewById(R.id.imgCallVoxBay).performClick();
        idleUntil("cloud call", () -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("Sharma Traders"));
        assertEquals("101", server.store().table("cloud_calls").get(0).get("user_id").getAsString());

        // Every action opens its screen for this client.
        opens(view, () -> grid(actions, "Edit"), ClientEditActivity.class, "clientidkey");
        opens(view, () -> grid(actions, "History"), NewHistoryActivity.class, "client_id");
        opens(view, () -> grid(actions, "Enquiry"), OrderadvancedsearchActivity.class, "clientidpassed");
        opens(view, () -> grid(actions, "Order"), OrderadvancedsearchActivity.class, "clientidpassed");
        opens(view, () -> grid(actions, "Payments"), PaymentActivity.class, "Clientid");
        opens(view, () -> grid(actions, "Documents"), FoldersActivity.class, null);
        assertEquals("1", Utils.getInstance().client_id);
        opens(view, () -> view.findViewById(R.id.addordercardid).performClick(), OrderEnquiryAddActivity.class, "clientid_checkin");
        opens(view, () -> view.findViewById(R.id.addenquirycardid).performClick(), OrderEnquiryAddActivity.class, "clientid_checkin");
        opens(view, () -> view.findViewById(R.id.orderlistcardid).performClick(), OrderadvancedsearchActivity.class, "clientidpassed");
        opens(view, () -> view.findViewById(R.id.enquiriescardid).performClick(), OrderadvancedsearchActivity.class, "clientidpassed");
        opens(view, () -> view.findViewById(R.id.addclientcardid).performClick(), ClientEditActivity.class, "clientid_checkin");
        opens(view, () -> view.findViewById(R.id.clientscardid).performClick(), NewHistoryActivity.class, "client_id");
        opens(view, () -> view.findViewById(R.id.todocardid).performClick(), TodoAddActivity.class, "Clientid");
        opens(view, () -> view.findViewById(R.id.documentcardid).performClick(), ServiceActivity.class, "clientid_checkin");
        opens(view, () -> view.findViewById(R.id.attendancecardid).performClick(), DailyUserReportActivity.class, null);
    }

    @Test
    public void editClientFromTheClientView() {
        HomeActivity home = loginAs("sales@crm.example", "sales123");
        ClientViewActivity view = openClient(home, "Sharma Traders");
        grid(view.findViewById(R.id.gv_client_view), "Edit");
        ClientEditActivity form = Robolectric.buildActivity(ClientEditActivity.class, started(view, ClientEditActivity.class)).setup().get();
        EditText email = form.findViewById(R.id.edprimaryemail);
        idleUntil("client loaded", () -> email.length() > 0);
        assertEquals("Edit Customer", form.getSupportActionBar().getTitle().toString());
        assertEquals("Sharma Traders", ((EditText) form.findViewById(R.id.edclientname)).getText().toString());
        assertEquals("North", ((TextView) form.findViewById(R.id.id_region_txt)).getText().toString());
        assertEquals("Delhi HQ", ((TextView) form.findViewById(R.id.id_branch_txt)).getText().toString());
        TextView type = form.findViewById(R.id.id_todo_add_type_txt);
        idleUntil("type", () -> type.length() > 0);
        assertEquals("Retailer", type.getText().toString());

        email.setText("orders@sharmatraders.example");
        ((EditText) form.findViewById(R.id.edcomment)).setText("Prefers morning visits");
        shadowOf(form).clickMenuItem(R.id.action_save);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        JsonObject sharma = server.store().find("clients", "1");
        idleUntil("saved", () -> sharma.get("client_email").getAsString().startsWith("orders@"));
        assertEquals("Prefers morning visits", sharma.get("comments").getAsString());
        assertEquals("101", sharma.get("created_user_id").getAsString());
        assertEquals("1", sharma.get("client_route").getAsString());
        assertEquals("1", sharma.get("client_branch").getAsString());
        assertEquals(1, server.store().count("clients", c -> c.get("client_name").getAsString().equals("Sharma Traders")));
    }
}
