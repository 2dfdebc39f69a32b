package com.taldalix.msplsyn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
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

import java.time.LocalDate;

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

        // The form's rules: a payment mode, a cheque's number, status and bank, an amount within
        // the balance.
        Spinner mode = screen.findViewById(R.id.sppaymentspinner);
        EditText amount = screen.findViewById(R.id.edamount);
        Button pay = screen.findViewById(R.id.paymentbutton);
        pay.performClick();
        assertEquals("Paymentmode is required!", ((TextView) mode.getSelectedView()).getError().toString());
        select(mode, "Cheque");
        pay.performClick();
        assertEquals("Cheque no is required !", ((EditText) screen.findViewById(R.id.edchequeno)).getError().toString());
        ((EditText) screen.findViewById(R.id.edchequeno)).setText("004512");
        pay.performClick();
        assertEquals("Select Cheque Status", ShadowToast.getTextOfLatestToast());
        select(screen.findViewById(R.id.spstatus), "Cleared");
        pay.performClick();
        assertEquals("Select Bank", ShadowToast.getTextOfLatestToast());
        select(screen.findViewById(R.id.spbank), "HDFC Bank");
        amount.setText("7000");
        pay.performClick();
        assertEquals("Enter valid Amount", amount.getError().toString());
        assertEquals(0, server.store().table("payments").size());

        amount.setText("1000");
        select(invoices, invoices.getAdapter().getItem(1).toString());
        pay.performClick();
        idleUntil("payment saved", screen::isFinishing);
        assertEquals("Payment done", ShadowToast.getTextOfLatestToast());
        JsonObject payment = server.store().table("payments").get(0);
        for (String[] kv : new String[][]{{"amount", "1000"}, {"enquiry_id", "4"}, {"payment_option_id", "2"},
                {"cheque_no", "004512"}, {"cheque_status", "3"}, {"bank_id", "2"}, {"cheque_date", LocalDate.now().toString()}}) {
            assertEquals(kv[0], kv[1], payment.get(kv[0]).getAsString());
        }
        assertEquals("5000", server.store().find("enquiries", "4").get("balance").getAsString());

        paymentScreen(tapRow(orders, rows, 0, R.id.id_enq_payments), "5000");
    }

    @Test
    public void paymentFromTheClientHubCountsForTheClient() {
        HomeActivity home = loginAs("sales@crm.example", "sales123");
        ClientViewActivity hub = clientHub(home, "Sharma Traders");
        grid(hub.findViewById(R.id.gv_client_view), "Payments");
        PaymentActivity screen = paymentScreen(nextStarted(hub), "6000");
        select(screen.findViewById(R.id.sppaymentspinner), "Cash");
        ((EditText) screen.findViewById(R.id.edamount)).setText("500");
        screen.findViewById(R.id.paymentbutton).performClick();
        idleUntil("payment saved", screen::isFinishing);
        assertEquals("0", server.store().table("payments").get(0).get("enquiry_id").getAsString());
        assertEquals("6000", server.store().find("enquiries", "4").get("balance").getAsString());
        grid(hub.findViewById(R.id.gv_client_view), "Payments");
        paymentScreen(nextStarted(hub), "5500");

        // A client who owes nothing cannot pay.
        ClientViewActivity other = clientHub(home, "Gupta Distributors");
        grid(other.findViewById(R.id.gv_client_view), "Payments");
        PaymentActivity none = paymentScreen(nextStarted(other), "0");
        none.findViewById(R.id.paymentbutton).performClick();
        assertEquals("Payment Already Completed !", ShadowToast.getTextOfLatestToast());
    }
}
