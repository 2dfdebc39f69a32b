package com.taldalix.msplsyn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taldalix.msplsyn.Common.activity.HomeActivity;
import com.taldalix.msplsyn.Documents.Documentuploadactivity;
import com.taldalix.msplsyn.OrderEnquiry.OrderEnquiryAddActivity;
import com.taldalix.msplsyn.OrderEnquiry.OrderEnquiryViewActivity;
import com.taldalix.msplsyn.OrderEnquiry.OrderExpense.OrderExpenseActivity;
import com.taldalix.msplsyn.OrderEnquiry.OrderadvancedsearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** An enquiry's view, its documents and quote attachments, and an order's expenses, from the list rows. */
public class EnquiryViewTest extends OrderEnquiryTestBase {

    @Test
    public void viewShowsTheStoredEnquiryAndLeadsToItsEdit() {
        HomeActivity home = loginAs("sales@crm.example", "sales123");
        OrderadvancedsearchActivity list = enquiryList(home, "Enquiries");
        RecyclerView rows = list.findViewById(R.id.id_recycler_view);
        OrderEnquiryViewActivity view = open(OrderEnquiryViewActivity.class, tapRow(list, rows, 0, R.id.id_enq_view));
        idleUntil("details", () -> view.findViewById(R.id.id_view_details_layout).isShown());
        assertEquals("Enquiry #1", view.getSupportActionBar().getTitle());
        assertTrue(texts(view.findViewById(R.id.id_view_details_layout)).containsAll(java.util.List.of(
                "Sharma Traders", "Status: Follow Up", "Products (2)", "Premium Tea 1kg carton", "Grand total: ₹45000.00")));

        shadowOf(view).clickMenuItem(R.id.id_menu_enq_view_edit);
        Intent edit = nextStarted(view);
        assertEquals(OrderEnquiryAddActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("1", edit.getStringExtra("Enquiryid"));
    }

    @Test
    public void documentUploadedForAnEnquiryIsListedOpenedAndOfferedAsQuote() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CALL_PHONE);
        byte[] pdf = "%PDF-1.4 price list".getBytes(StandardCharsets.US_ASCII);
        HomeActivity home = loginAs("sales@crm.example", "sales123");
        OrderadvancedsearchActivity list = enquiryList(home, "Enquiries");
        RecyclerView rows = list.findViewById(R.id.id_recycler_view);
        assertFalse(child(rows, 0).findViewById(R.id.quot_pdf_image_view).isShown());
        Documentuploadactivity docs = open(Documentuploadactivity.class, tapRow(list, rows, 0, R.id.id_enq_uploads));
        idleUntil("no documents yet", () -> docs.findViewById(R.id.id_doc_no_documents_txt).isShown());
        docs.findViewById(R.id.id_doc_choose_btn).performClick();
        chooseFile(docs, "price-list.pdf", pdf);
        assertEquals("price-list.pdf (1 KB)", ((TextView) docs.findViewById(R.id.id_doc_selected_file_txt)).getText().toString());
        docs.findViewById(R.id.id_doc_upload_btn).performClick();
        RecyclerView files = list(docs, R.id.id_doc_recycler_view, 1);
        assertEquals("File Uploaded", ShadowToast.getTextOfLatestToast());
        JsonObject upload = server.store().table("uploads").get(0);
        assertEquals("1", upload.get("attach_po_doc_id").getAsString());
        String stored = upload.get("filename").getAsString();
        assertTrue(texts(files).contains(stored));

        // Viewing downloads the stored file and opens it.
        child(files, 0).findViewById(R.id.buttonviewfileid).performClick();
        idleUntil("document opened", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("application/pdf", opened.getType());
        assertArrayEquals(pdf, Files.readAllBytes(new File(docs.getExternalFilesDir(null), "slsmart_files/" + stored).toPath()));

        // The list shown again marks the enquiry's quote attachment; they list the PDF, and picking
        // it downloads and opens it.
        list = enquiryList(home, "Enquiries");
        rows = list.findViewById(R.id.id_recycler_view);
        assertTrue(child(rows, 0).findViewById(R.id.quot_pdf_image_view).isShown());
        // An invoice shared before leaves nothing behind for the stored quote.
        child(rows, 0).findViewById(R.id.id_enq_invoice).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnwhatsappquotid).performClick();
        idleUntil("invoice shared", () -> shadowOf(app).getNextStartedActivity() != null);
        child(rows, 0).findViewById(R.id.quot_pdf_image_view).performClick();
        idleUntil("attachments", () -> ShadowDialog.getLatestDialog().findViewById(R.id.documet_count_value) != null);
        Dialog quotes = ShadowDialog.getLatestDialog();
        assertEquals("1", ((TextView) quotes.findViewById(R.id.documet_count_value)).getText().toString());
        RecyclerView quoteRows = quotes.findViewById(R.id.mainQuotRecyclerViewId);
        idleUntil("attachment row", () -> quoteRows.getChildCount() == 1);
        quoteRows.getChildAt(0).findViewById(R.id.list_resource_container_constraint_layout).performClick();
        idleUntil("attachment opened", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        assertArrayEquals(pdf, Files.readAllBytes(new File(list.getExternalFilesDir(null), "crmlite_files/quotationgenerated.pdf").toPath()));
    }

    @Test
    public void expenseWithItsBillIsBookedOnTheOrder() throws Exception {
        HomeActivity home = loginAs("sales@crm.example", "sales123");
        OrderadvancedsearchActivity orders = enquiryList(home, "Orders");
        RecyclerView rows = orders.findViewById(R.id.id_recycler_view);
        OrderExpenseActivity screen = open(OrderExpenseActivity.class, tapRow(orders, rows, 0, R.id.id_item_expense_layout));
        idleUntil("no expenses today", () -> screen.findViewById(R.id.id_exp_no_expense_txt).isShown());
        choose(screen.findViewById(R.id.id_exp_type_select_txt), "Packing");
        ((EditText) screen.findViewById(R.id.id_exp_quantity_edt)).setText("2");
        ((EditText) screen.findViewById(R.id.id_exp_rate_edt)).setText("50");
        screen.findViewById(R.id.id_exp_bill_txt).performClick();
        chooseFile(screen, "bill.jpg", new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2});
        TextView bill = screen.findViewById(R.id.id_exp_bill_txt);
        idleUntil("bill uploaded", () -> bill.getText().toString().startsWith("Bill: "));
        String billName = bill.getText().toString().substring("Bill: ".length());
        screen.findViewById(R.id.id_exp_add_btn).performClick();
        screen.findViewById(R.id.id_exp_save_btn).performClick();
        idleUntil("saved", () -> "Expenses saved".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject expense = server.store().table("order_expenses").get(2);
        assertEquals("4", expense.get("order_id").getAsString());
        assertEquals("100", expense.get("expense_total").getAsString());
        assertEquals(billName, expense.get("uploads").getAsString());
        RecyclerView list = list(screen, R.id.id_exp_recycler_view, 1);
        assertTrue(texts(list).contains("Packing"));
    }
}
