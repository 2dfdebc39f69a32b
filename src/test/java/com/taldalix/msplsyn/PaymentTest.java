package com.taldalix.msplsyn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taldalix.msplsyn.Client.Activity.ClientViewActivity;
import com.taldalix.msplsyn.Common.activity.HomeActivity;
import com.taldalix.msplsyn.OrderEnquiry.OrderadvancedsearchActivity;
import com.taldalix.msplsyn.OrderEnquiry.PaymentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PaymentTest extends OrderEnquiryTestBase {

    private static String text(PaymentActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The payment screen once the client's amounts, invoices and banks have arrived. */
    private PaymentActivity paymentScreen(Intent intent, String balance) {
        PaymentActivity screen = open(PaymentActivity.class, intent);
        Spinner banks = screen.findViewById(R.id.spbank);
        idleUntil("amounts", () -> text(screen, R.id.tvbalance).equals(balance) && banks.getAdapter() != null);
        return screen;
    }

    @Test
    public void paymentOnAnOrderLowersItsBalance() {
        HomeActivity home = loginAs("sales@crm.example", "sales123");
        OrderadvancedsearchActivity orders = enquiryList(home, "Orders");
        RecyclerView rows = orders.findViewById(R.id.id_recycler_view);
        assertTrue(texts(child(rows, 0)).contains("6000.00"));
        PaymentActivity screen = paymentScreen(tapRow(orders, rows, 0, R.id.id_enq_payments), "6000");
        assertEquals("18000", text(screen, R.id.tvtotal));
        assertEquals("12000", text(screen, R.id.tvpaid));
        Spinner invoices = screen.findViewById(R.id.spinvoicespinner);
        idleUntil("invoices", () -> invoices.getAdapter() != null && invoices.getAdapter().getCount() == 2);
        assertEquals("INV-0004/ 18000 (" + server.store().find("enquiries", "4").get("sale_date").getAsString() + ")",
                invoices.getAdapter().getItem(1));

        // The form's rules: a payment mode, an amount within the balance, a cheque's number.
        Spinner mode = screen.findViewById(R.id.sppaymentspinner);
        EditText amount = screen.findViewById(R.id.edamount);
        screen.findViewById(R.id.paymentbutton).performClick();
        assertEquals("Paymentmode is required!", ((TextView) mode.getSelectedView()).getError().toString());
        mode.setSelection(2);
        idleUntil("cheque mode", () -> "Cheque".equals(mode.getSelectedItem()));
        screen.findViewById(R.id.paymentbutton).performClick();
        assertEquals("Cheque no is required !", ((EditText) screen.findViewById(R.id.edchequeno)).getError().toString());
        mode.setSelection(1);
        amount.setText("7000");
        screen.findViewById(R.id.paymentbutton).performClick();
        assertEquals("Enter valid Amount", amount.getError().toString());
        assertEquals(0, server.store().table("payments").size());

        amount.setText("1000");
        invoices.setSelection(1);
        idleUntil("invoice picked", () -> invoices.getSelectedItemPosition() == 1);
        screen.findViewById(R.id.paymentbutton).performClick();
        idleUntil("payment saved", screen::isFinishing);
        assertEquals("Payment done", ShadowToast.getTextOfLatestToast());
        JsonObject payment = server.store().table("payments").get(0);
        assertEquals("1000", payment.get("amount").getAsString());
        assertEquals("4", payment.get("enquiry_id").getAsString());
        assertEquals("1", payment.get("payment_option_id").getAsString());
        assertEquals("5000", server.store().find("enquiries", "4").get("balance").getAsString());

        paymentScreen(tapRow(orders, rows, 0, R.id.id_enq_payments), "5000");
    }

    @Test
    public void paymentFromTheClientHubCountsForTheClient() {
        HomeActivity home = loginAs("sales@crm.example", "sales123");
        ClientViewActivity hub = clientHub(home, "Sharma Traders");
        grid(hub.findViewById(R.id.gv_client_view), "Payments");
        PaymentActivity screen = paymentScreen(nextStarted(hub), "6000");
        ((Spinner) screen.findViewById(R.id.sppaymentspinner)).setSelection(1);
        ((EditText) screen.findViewById(R.id.edamount)).setText("500");
        screen.findViewById(R.id.paymentbutton).performClick();
        idleUntil("payment saved", screen::isFinishing);
        assertEquals("0", server.store().table("payments").get(0).get("enquiry_id").getAsString());
        assertEquals("6000", server.store().find("enquiries", "4").get("balance").getAsString());
        grid(hub.findViewById(R.id.gv_client_view), "Payments");
        paymentScreen(nextStarted(hub), "5500");

        // A client who owes nothing cannot pay.
        ClientViewActivity other = clientHub(home, "Gupta Distributors");
        grid((GridView) other.findViewById(R.id.gv_client_view), "Payments");
        PaymentActivity none = paymentScreen(nextStarted(other), "0");
        none.findViewById(R.id.paymentbutton).performClick();
        assertEquals("Payment Already Completed !", ShadowToast.getTextOfLatestToast());
    }
}
