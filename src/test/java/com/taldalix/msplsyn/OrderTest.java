package com.taldalix.msplsyn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taldalix.msplsyn.Common.activity.HomeActivity;
import com.taldalix.msplsyn.OrderEnquiry.OrderEnquiryAddActivity;
import com.taldalix.msplsyn.OrderEnquiry.PaymentActivity;
import com.taldalix.msplsyn.Visit.Activities.VisitActivity;

import org.junit.Test;

public class OrderTest extends OrderEnquiryTestBase {

    @Test
    public void wonOrderForAKnownNumberIsSavedAndGoesOnToItsPayment() {
        HomeActivity home = loginAs("sales@crm.example", "sales123");
        OrderEnquiryAddActivity form = tile(home, "New Order", OrderEnquiryAddActivity.class);
        assertEquals("Add Order", form.getSupportActionBar().getTitle());
        assertTrue(form.findViewById(R.id.radio_order_priority).isShown());
        form.findViewById(R.id.visitPlanTv).performClick();
        assertEquals(VisitActivity.class.getName(), nextStarted(form).getComponent().getClassName());

        // A number already on file names its client.
        EditText phone = form.findViewById(R.id.edphone);
        EditText name = form.findViewById(R.id.edclientname);
        phone.setText("9811000002");
        phone.requestFocus();
        name.requestFocus();
        idleUntil("known client", () -> name.getText().toString().equals("Gupta Distributors"));
        assertTrue(texts(form.getWindow().getDecorView()).contains("Client name Gupta Distributors already exists with this number."));
        ((EditText) form.findViewById(R.id.edlocation)).setText("Sector 22, Chandigarh");

        addProduct(form, "VM-120", "Vending Machine VM-120");
        assertEquals("35400.00", ((TextView) form.findViewById(R.id.tvnetamount)).getText().toString());
        choose(form.findViewById(R.id.statusSpinnerTextView), "Won / Invoiced");
        ((EditText) form.findViewById(R.id.comment)).setText("Two units next week");

        // A won order asks whether to take a payment now.
        JsonObject order = save(form, "Do you want to continue  Payment?");
        assertEquals("2", order.get("enq_type_id").getAsString());
        assertEquals("2", order.get("client_id").getAsString());
        assertEquals("35400", order.get("balance").getAsString());
        Intent pay = nextStarted(form);
        assertEquals(order.get("enquiry_id").getAsString(), pay.getStringExtra("Enquiryid"));
        assertEquals("frommain", pay.getStringExtra("pagename"));
        PaymentActivity payment = open(PaymentActivity.class, pay);
        idleUntil("amounts", () -> ((TextView) payment.findViewById(R.id.tvbalance)).getText().toString().equals("35400"));

        assertTrue(texts(list(enquiryList(home, "Orders"), R.id.id_recycler_view, 2)).contains("Gupta Distributors"));
    }
}
