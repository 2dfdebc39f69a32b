package com.taldalix.msplsyn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.Common.activity.HomeActivity;
import com.taldalix.msplsyn.OrderEnquiry.ExpectedClosure.Activity.ExpectedClosureListActivity;
import com.taldalix.msplsyn.OrderEnquiry.OrderadvancedsearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Quotation and invoice PDFs made by the server from the stored order, opened or shared as the app does. */
public class QuotationTest extends OrderEnquiryTestBase {

    /** Taps a button of the quotation dialog and returns the intent the app starts once the PDF is in. */
    private Intent quotDialogButton(int button) {
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens started before, such as the home screen's permission requests
        }
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        idleUntil("PDF handed on", () -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private static String pdfText(Activity screen, String name) {
        return pdfText(new File(screen.getExternalFilesDir(null), "crmlite_files/" + name));
    }

    @Test
    public void invoiceAndQuotationPdfsAreMadeFromTheStoredOrder() {
        HomeActivity home = loginAs("admin@crm.example", "admin123");
        OrderadvancedsearchActivity orders = enquiryList(home, "Orders");
        RecyclerView rows = orders.findViewById(R.id.id_recycler_view);

        // Without the phone permission the dialog does not open; it is asked for. The app's own
        // folder needs no storage permission, which this Android version never grants.
        child(rows, 0).findViewById(R.id.id_enq_invoice).performClick();
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);

        child(rows, 0).findViewById(R.id.id_enq_invoice).performClick();
        Intent view = quotDialogButton(R.id.btnviewquotid);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        String invoice = pdfText(orders, "invoicegenerated.pdf");
        assertTrue(invoice, invoice.contains("Invoice INV-0004") && invoice.contains("Sharma Traders")
                && invoice.contains("Grand total: INR 18000") && invoice.contains("Balance: INR 6000"));

        child(rows, 0).findViewById(R.id.id_enq_quot).performClick();
        Intent whatsapp = quotDialogButton(R.id.btnwhatsappquotid);
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals("9811000001@s.whatsapp.net", whatsapp.getStringExtra("jid"));
        assertTrue(pdfText(orders, "quotationgenerated.pdf").contains("Quotation Q-4"));

        // The expected-closure list makes the quotation through its helper; e-mail shares it.
        ExpectedClosureListActivity closures = tile(home, "Expected Closure", ExpectedClosureListActivity.class);
        RecyclerView closureRows = list(closures, R.id.expectedClosureListRecycler, 1);
        child(closureRows, 0).findViewById(R.id.id_enq_quot).performClick();
        Intent mail = quotDialogButton(R.id.btnemailquotid);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("com.google.android.gm", mail.getPackage());
        String quotation = pdfText(closures, "quotationgenerated.pdf");
        assertTrue(quotation, quotation.contains("Quotation Q-1") && quotation.contains("Prices valid for 15 days")
                && quotation.contains(" 12.5 "));

        // A phone with no PDF viewer is told so.
        shadowOf(app).checkActivities(true);
        child(rows, 0).findViewById(R.id.id_enq_quot).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnviewquotid).performClick();
        idleUntil("no viewer", () -> "No app found to open this file".equals(ShadowToast.getTextOfLatestToast()));
    }
}
