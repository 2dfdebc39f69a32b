package com.taldalix.msplsyn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taldalix.msplsyn.Common.activity.HomeActivity;
import com.taldalix.msplsyn.OrderEnquiry.OrderEnquiryAddActivity;
import com.taldalix.msplsyn.OrderEnquiry.OrderadvancedsearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class EnquiryTest extends OrderEnquiryTestBase {

    private static String text(OrderEnquiryAddActivity form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    @Test
    public void newEnquiryForAPickedClientWithProductsAndLookupsIsSavedAndListed() {
        HomeActivity home = loginAs("admin@crm.example", "admin123");
        OrderEnquiryAddActivity form = tile(home, "New Enquiry", OrderEnquiryAddActivity.class);
        assertEquals("Add Enquiry", form.getSupportActionBar().getTitle());

        // The client comes from the picker; its extra contact then fills the name and number.
        form.findViewById(R.id.linearLayout7).performClick();
        Dialog clients = firstPage(R.id.loadingLayout2);
        ((EditText) clients.findViewById(R.id.edsearchname)).setText("sharma");
        touchRow(clients.findViewById(R.id.clientrecyclerinsidedialogid), "Sharma Traders");
        idleUntil("contact", () -> text(form, R.id.edclientname).equals("Rakesh Sharma"));
        assertEquals("9811100011", text(form, R.id.edphone));
        assertEquals("Karol Bagh, Delhi", text(form, R.id.edlocation));

        // Products: the category filter narrows the search; the product brings its tax.
        form.findViewById(R.id.linearLayout12).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        products(picker, 11);
        choose(picker.findViewById(R.id.category_spinner_txt_view), "Beverages");
        choose(picker.findViewById(R.id.sub_category_spinner_txt_view), "Tea");
        touchRow(products(picker, 2), "Premium Tea 1kg carton");
        assertEquals("2812.50", text(form, R.id.tvnetamount));
        child(list(form, R.id.recyclerView2, 1), 0).findViewById(R.id.productnamelinearid).performClick();
        Spinner taxes = ShadowDialog.getLatestDialog().findViewById(R.id.sptaxspinner1);
        idleUntil("taxes", () -> taxes.getAdapter() != null && taxes.getAdapter().getCount() == 4);
        assertEquals(List.of("SELECT", "5", "12.5", "18"), List.of(taxes.getAdapter().getItem(0), taxes.getAdapter().getItem(1),
                taxes.getAdapter().getItem(2), taxes.getAdapter().getItem(3)));
        ShadowDialog.getLatestDialog().dismiss();

        choose(form.findViewById(R.id.statusSpinnerTextView), "Follow Up");
        choose(form.findViewById(R.id.sourceSpinnerTextView), "Referral");
        choose(form.findViewById(R.id.budgetSpinnerTextView), "Below 50,000");
        choose(form.findViewById(R.id.branchSpinnerTextView), "Chandigarh");
        choose(form.findViewById(R.id.assignedUserSpinnerTextView), "Ravi Sales");
        assertEquals("Department", text(form, R.id.dd1_h_txtVew));
        choose(form.findViewById(R.id.dd1_value_txtVew), "Stores");
        form.findViewById(R.id.hotradiobutton).performClick();
        ((EditText) form.findViewById(R.id.comment)).setText("Wants a sample carton");
        ((EditText) form.findViewById(R.id.followuptime)).setText("02:30 PM");

        JsonObject e = save(form, "Save Success");
        idleUntil("form closed", form::isFinishing);
        assertEquals("1", e.get("client_id").getAsString());
        assertEquals("1", e.get("enq_type_id").getAsString());
        assertTrue(e.get("follow_up_date").getAsString(), e.get("follow_up_date").getAsString().endsWith(" 14:30:00"));
        for (String[] kv : new String[][]{{"enquiry_status_id", "2"}, {"source_id", "4"}, {"budget_id", "1"}, {"branch_id", "2"},
                {"assigned_user_id", "102"}, {"priority_id", "1"}, {"drop_down_1", "2"}, {"grand_total", "2812.50"},
                {"comments", "Wants a sample carton"}, {"Unopened_enquiry", "1"}, {"total_products", "1"}}) {
            assertEquals(kv[0], kv[1], e.get(kv[0]).getAsString());
        }
        JsonObject line = server.store().where("enquiry_products",
                p -> p.get("enquiry_id").getAsString().equals(e.get("enquiry_id").getAsString())).get(0);
        assertEquals("1", line.get("product_id").getAsString());
        assertEquals("12.5", line.get("taxamountvalue").getAsString());

        // Listed with the others.
        assertEquals(5, list(enquiryList(home, "Enquiries"), R.id.id_recycler_view, 5).getAdapter().getItemCount());
    }

    @Test
    public void enquiryEditedFromItsListRowIsSavedBack() {
        HomeActivity home = loginAs("sales@crm.example", "sales123");
        int records = server.store().table("enquiries").size();
        OrderadvancedsearchActivity list = enquiryList(home, "Enquiries");
        OrderEnquiryAddActivity form = open(OrderEnquiryAddActivity.class,
                tapRow(list, list.findViewById(R.id.id_recycler_view), 0, R.id.id_enq_list_edit));
        assertEquals("Edit", form.getSupportActionBar().getTitle());
        RecyclerView lines = list(form, R.id.recyclerView2, 2);
        idleUntil("loaded", () -> text(form, R.id.statusSpinnerTextView).equals("Follow Up"));
        assertEquals("Sharma Traders", text(form, R.id.edclientname));
        assertEquals("Wants 20 cartons of the new range", text(form, R.id.comment));
        assertEquals(String.valueOf(server.store().count("enquiries", x -> x.get("client_id").getAsString().equals("1"))),
                text(form, R.id.tvtotalenquiries));

        assertTrue(texts(child(lines, 0)).contains("(12.5% )"));
        child(lines, 0).findViewById(R.id.tvinc).performClick();
        choose(form.findViewById(R.id.statusSpinnerTextView), "Quotation Sent");
        ((EditText) form.findViewById(R.id.comment)).setText("Quotation for 11 cartons");
        save(form, "Save Success");

        JsonObject e = server.store().find("enquiries", "1");
        assertEquals("3", e.get("enquiry_status_id").getAsString());
        assertEquals("Quotation for 11 cartons", e.get("comments").getAsString());
        assertEquals(records, server.store().table("enquiries").size());
        List<JsonObject> saved = server.store().where("enquiry_products", p -> p.get("enquiry_id").getAsString().equals("1"));
        assertEquals(2, saved.size());
        assertEquals("11", saved.get(0).get("quantity").getAsString());
        assertEquals("12.5", saved.get(0).get("taxamountvalue").getAsString());
        assertEquals("47812.50", e.get("grand_total").getAsString());
    }

    @Test
    public void requiredFieldsHaveTheirMessagesAndATypedClientIsAdded() {
        HomeActivity home = loginAs("sales@crm.example", "sales123");
        int records = server.store().table("enquiries").size();
        OrderEnquiryAddActivity form = tile(home, "New Enquiry", OrderEnquiryAddActivity.class);
        EditText name = form.findViewById(R.id.edclientname);
        shadowOf(form).clickMenuItem(R.id.action_save);
        assertEquals("Please fill the mandatory fields", ShadowToast.getTextOfLatestToast());
        assertEquals("Contact name is required", name.getError().toString());

        name.setText("Nair Bakers");
        ((EditText) form.findViewById(R.id.edphone)).setText("9811000099");
        ((EditText) form.findViewById(R.id.edlocation)).setText("Fort Kochi");
        shadowOf(form).clickMenuItem(R.id.action_save);
        assertEquals("Please Add Product", ShadowToast.getTextOfLatestToast());

        addProduct(form, "filter", "Filter Coffee 1kg pack");
        shadowOf(form).clickMenuItem(R.id.action_save);
        assertEquals("Please Enter Comment", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.comment)).setText("Walk-in");
        idleUntil("statuses", () -> text(form, R.id.statusSpinnerTextView).equals("Select"));
        shadowOf(form).clickMenuItem(R.id.action_save);
        assertEquals("Please Select Status", ShadowToast.getTextOfLatestToast());
        assertEquals(records, server.store().table("enquiries").size());

        choose(form.findViewById(R.id.statusSpinnerTextView), "New");
        JsonObject e = save(form, "Save Success");
        JsonObject client = server.store().find("clients", e.get("client_id").getAsString());
        assertEquals("Nair Bakers", client.get("client_name").getAsString());
        assertEquals("9811000099", client.get("client_mobile_number").getAsString());
        assertEquals("102", client.get("assigned_user_id").getAsString());
        assertEquals("590", e.get("grand_total").getAsString().replace(".00", ""));
    }
}
