package com.taldalix.msplsyn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taldalix.msplsyn.Client.Activity.ClientsListActivity;
import com.taldalix.msplsyn.Client.Activity.Client_checkedin_Activity;
import com.taldalix.msplsyn.Common.activity.HomeActivity;
import com.taldalix.msplsyn.OrderEnquiry.Services.activity.ServiceActivity;
import com.taldalix.msplsyn.OrderEnquiry.Services.activity.ServiceListActivity;
import com.taldalix.msplsyn.OrderEnquiry.Services.adapter.SparePartsListAdapterInSearch;
import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServiceProductSearchRep;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;

public class ServiceTest extends ServiceTestBase {

    private static final LocalDate TODAY = LocalDate.now();

    @Test
    public void addsAnAmcServiceWithAProductASparePartAndGeneratedVisits() throws Exception {
        HomeActivity home = loginAs("field@crm.example", "field123");
        ServiceActivity service = tile(home, "New Service", ServiceActivity.class);
        idleUntil("defaults", () -> text(service, R.id.id_tv_branch).equals("Bengaluru")
                && text(service, R.id.id_tv_status).equals("New") && text(service, R.id.id_tv_servicetype).equals("AMC"));
        assertEquals(server.store().userFullName("103"), text(service, R.id.id_tv_assigneduser));
        assertEquals("South", text(service, R.id.id_tv_region));
        shadowOf(service).clickMenuItem(R.id.action_add_user);
        assertEquals(View.VISIBLE, service.findViewById(R.id.add_user_layout).getVisibility());

        client(service, "Kumar", "Kumar Stores");
        assertEquals("9811000004", ((EditText) service.findViewById(R.id.id_edt_mobile)).getText().toString());

        // The company's service fields and drop-downs.
        idleUntil("dynamic fields", () -> text(service, R.id.id_tvtest).equals("Serial number")
                && text(service, R.id.id_tv_dropdown).equals("In warranty"));
        assertEquals("Warranty", text(service, R.id.tvdd));
        ((EditText) service.findViewById(R.id.id_edt_test)).setText("SN-9001");

        // A product, then a spare part for it from the product's dialog.
        service.findViewById(R.id.linearLayout12).performClick();
        Dialog products = firstPage(R.id.pprogressid);
        ((EditText) products.findViewById(R.id.edsearchname)).setText("Water");
        products.findViewById(R.id.imsearchicon).performClick();
        RecyclerView found = products.findViewById(R.id.productrecyclerinsidedialogid);
        idleUntil("products", () -> texts(found).contains("Water Purifier WP-10") && found.getChildCount() == 1);
        // A product search result row shows the product's fields.
        ServiceProductSearchRep result = new ServiceProductSearchRep();
        result.product_name = "Water Purifier WP-10";
        result.default_price = "20000";
        SparePartsListAdapterInSearch results = new SparePartsListAdapterInSearch(List.of(result));
        SparePartsListAdapterInSearch.SparePartsListAdapterInSearchViewHolder shown = results.onCreateViewHolder(found, 0);
        results.onBindViewHolder(shown, 0);
        assertTrue(texts(shown.itemView).containsAll(List.of("Water Purifier WP-10", "20000")));
        found.getChildAt(0).performClick();
        RecyclerView lines = service.findViewById(R.id.recyclerView2);
        row(lines, "Water Purifier WP-10").findViewById(R.id.productnamelinearid).performClick();
        Dialog product = ShadowDialog.getLatestDialog();
        product.findViewById(R.id.spareSearchLinearLayout).performClick();
        Dialog spares = ShadowDialog.getLatestDialog();
        RecyclerView spareList = spares.findViewById(R.id.sparePartSearchRecyclerInDlg_recyclr_vew);
        row(spareList, "UV lamp").findViewById(R.id.spare_search_container_constraint_layout).performClick();
        idleUntil("spare added", () -> !spares.isShowing());
        row(product.findViewById(R.id.selectedSpareRecyclerView), "UV lamp");
        product.findViewById(R.id.tvsave).performClick();

        // AMC: a period, three visits generated over it, the first one filled in.
        date(service.findViewById(R.id.periodfromlayout), TODAY);
        date(service.findViewById(R.id.periodtolayout), TODAY.plusDays(90));
        ((EditText) service.findViewById(R.id.edtpms)).setText("3");
        service.findViewById(R.id.btngenerate).performClick();
        RecyclerView visits = service.findViewById(R.id.recyclerviewpms);
        idleUntil("generated visits", () -> visits.getAdapter() != null && visits.getAdapter().getItemCount() == 3);
        row(visits, shown(TODAY.plusDays(60)));
        tapRow(visits, 0);
        Dialog visit = ShadowDialog.getLatestDialog();
        assertEquals(shown(TODAY.plusDays(30)), ((TextView) visit.findViewById(R.id.id_tv_pmsdate)).getText().toString());
        date(visit.findViewById(R.id.pmsactiondatelayout), TODAY.plusDays(31));
        ((EditText) visit.findViewById(R.id.edcomments)).setText("First filter change");
        visit.findViewById(R.id.id_add_btn).performClick();
        row(visits, "First filter change");

        ((EditText) service.findViewById(R.id.comment)).setText("New purifier on contract");
        // A save while the server is away fails; the next one sends the same totals and lines.
        server.stop();
        shadowOf(service).clickMenuItem(R.id.action_save_user);
        idleUntil("save failed", () -> service.findViewById(R.id.id_avi_progressbar).getVisibility() == View.GONE);
        server = StubServer.start(PORT);
        server.setQuiet(true);
        shadowOf(service).clickMenuItem(R.id.action_save_user);
        idleUntil("saved", () -> shadowOf(service).peekNextStartedActivity() != null);
        ServiceListActivity list = next(service, ServiceListActivity.class);
        shows(list.findViewById(R.id.recyclerviewservicelists), "Kumar Stores");

        JsonObject saved = lastService();
        assertEquals("4", saved.get("client_id").getAsString());
        assertEquals("1", saved.get("service_type_id").getAsString());
        assertEquals(TODAY.toString(), saved.get("service_start_date").getAsString());
        assertEquals("SN-9001", saved.get("text_box_1").getAsString());
        assertEquals("1", saved.get("drop_down_1").getAsString());
        assertEquals("New purifier on contract", saved.get("comments").getAsString());
        String id = saved.get("enquiry_id").getAsString();
        JsonObject line = server.store().where("enquiry_products", p -> p.get("enquiry_id").getAsString().equals(id)).get(0);
        assertEquals("8", line.get("product_id").getAsString());
        // 20000 before its 18% tax, kept when the product's dialog was saved; the UV lamp adds 18% of 900.
        assertEquals(20000, line.get("tax_exclusive_rateamount").getAsDouble(), 0.01);
        assertEquals(List.of(3762.0, 900.0, 162.0), List.of(saved.get("total_tax").getAsDouble(),
                saved.get("spare_total").getAsDouble(), saved.get("spare_total_tax").getAsDouble()));
        JsonArray spare = line.getAsJsonArray("Spareparts");
        assertEquals(1, spare.size());
        assertEquals("UV lamp", spare.get(0).getAsJsonObject().get("spare_name").getAsString());
        List<JsonObject> stored = visits(id);
        assertEquals(3, stored.size());
        assertEquals(TODAY.plusDays(30).toString(), stored.get(0).get("pms_date").getAsString());
        assertEquals("First filter change", stored.get(0).get("pscomments").getAsString());
        assertEquals(TODAY.plusDays(90).toString(), stored.get(2).get("pms_date").getAsString());
    }

    @Test
    public void editsAServiceFromItsListRowWithAVisitsUpload() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        HomeActivity home = loginAs("field@crm.example", "field123");
        ServiceListActivity list = tile(home, "Services", ServiceListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerviewservicelists);
        row(rows, "Kumar Stores").findViewById(R.id.img_edit_userlist).performClick();
        ServiceActivity service = next(list, ServiceActivity.class);
        RecyclerView visits = service.findViewById(R.id.recyclerviewpms);
        row(visits, "Compressor checked");
        assertEquals("Kumar Stores", ((EditText) service.findViewById(R.id.id_edt_clientname)).getText().toString());
        assertEquals("SN-4411", ((EditText) service.findViewById(R.id.id_edt_test)).getText().toString());
        assertEquals(4, visits.getAdapter().getItemCount());
        assertEquals("( 1 items )", text(service, R.id.tvtotalitems));
        assertEquals(View.VISIBLE, service.findViewById(R.id.constraintLayoutGrandTotal).getVisibility());

        // The due visit: a photo and a note.
        tapRow(visits, 1);
        Dialog visit = ShadowDialog.getLatestDialog();
        assertEquals("Gas refill due", ((EditText) visit.findViewById(R.id.edcomments)).getText().toString());
        visit.findViewById(R.id.id_img_upload).performClick();
        File photo = new File(app.getCacheDir(), "pick:refill.png");
        Files.write(photo.toPath(), Base64.decode(PNG, Base64.DEFAULT));
        Intent chooser = nextStarted(service);
        shadowOf(service).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        date(visit.findViewById(R.id.pmsactiondatelayout), TODAY);
        ((EditText) visit.findViewById(R.id.edcomments)).setText("Gas refilled");
        visit.findViewById(R.id.id_add_btn).performClick();
        idleUntil("visit updated", () -> !visit.isShowing());

        pick(service.findViewById(R.id.statuslayout), "Won / Invoiced");
        ((EditText) service.findViewById(R.id.edinvoiceid)).setText("INV-301");
        shadowOf(service).clickMenuItem(R.id.action_save_user);
        idleUntil("saved", () -> shadowOf(service).peekNextStartedActivity() != null);
        next(service, ServiceListActivity.class);

        JsonObject saved = server.store().find("enquiries", "301");
        assertEquals(List.of("4", "INV-301"), List.of(saved.get("enquiry_status_id").getAsString(), saved.get("innvoice_id").getAsString()));
        List<JsonObject> stored = visits("301");
        assertEquals(List.of("1", "2", "3", "4"), stored.stream().map(v -> v.get("service_slave_id").getAsString()).toList());
        JsonObject refill = server.store().find("pms_visits", "2");
        assertEquals("Gas refilled", refill.get("pscomments").getAsString());
        String upload = refill.get("uploads").getAsString();
        assertTrue(upload, server.store().file("service/" + upload) != null);
        List<JsonObject> lines = server.store().where("enquiry_products", p -> p.get("enquiry_id").getAsString().equals("301"));
        assertEquals(1, lines.size());
        assertEquals("Filter cartridge", lines.get(0).getAsJsonArray("Spareparts").get(0).getAsJsonObject().get("spare_name").getAsString());
    }

    @Test
    public void addsAServiceForTheCheckedInClient() {
        HomeActivity home = loginAs("field@crm.example", "field123");
        LocationManager lm = goOnDuty(home);
        ClientsListActivity clients = tile(home, "Customers", ClientsListActivity.class);
        View kumar = row(clients.findViewById(R.id.id_recycler_view), "Kumar Stores");
        kumar.findViewById(R.id.id_main_layout).performClick();
        GridView actions = kumar.findViewById(R.id.gv);
        actions.performItemClick(null, 7, 7); // Check In
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        fix(lm, 12.9784, 77.6408);
        continueLocation();
        idleUntil("checked in", () -> shadowOf(clients).peekNextStartedActivity() != null);
        Client_checkedin_Activity checkedIn = next(clients, Client_checkedin_Activity.class);
        checkedIn.findViewById(R.id.documentcardid).performClick();
        ServiceActivity service = next(checkedIn, ServiceActivity.class);
        EditText name = service.findViewById(R.id.id_edt_clientname);
        idleUntil("client filled in", () -> name.getText().toString().equals("Kumar Stores")
                && text(service, R.id.id_tv_status).equals("New"));
        int clientsBefore = server.store().table("clients").size();

        // The preselected AMC is a contract: its period and visit count are asked for first.
        shadowOf(service).clickMenuItem(R.id.action_save_user);
        assertEquals("please fill mandatory fields", ShadowToast.getTextOfLatestToast());
        assertEquals("Empty", ((TextView) service.findViewById(R.id.id_tv_periodfrom)).getError().toString());
        date(service.findViewById(R.id.periodfromlayout), TODAY);
        date(service.findViewById(R.id.periodtolayout), TODAY.plusDays(90));
        ((EditText) service.findViewById(R.id.edtpms)).setText("3");
        pick(service.findViewById(R.id.statuslayout), "Won / Invoiced");
        ((EditText) service.findViewById(R.id.edinvoiceid)).setText("INV-204");
        shadowOf(service).clickMenuItem(R.id.action_save_user);
        idleUntil("saved", () -> shadowOf(service).peekNextStartedActivity() != null);
        assertEquals("4", lastService().get("client_id").getAsString());
        assertEquals(TODAY.toString(), lastService().get("service_start_date").getAsString());
        assertEquals("INV-204", lastService().get("innvoice_id").getAsString());
        assertEquals(clientsBefore, server.store().table("clients").size());
    }

    @Test
    public void aMissingClientGetsTheCodesMessages() {
        HomeActivity home = loginAs("field@crm.example", "field123");
        ServiceActivity service = tile(home, "New Service", ServiceActivity.class);
        idleUntil("defaults", () -> text(service, R.id.id_tv_status).equals("New"));
        int before = server.store().table("enquiries").size();

        shadowOf(service).clickMenuItem(R.id.action_save_user);
        assertEquals("please fill mandatory fields", ShadowToast.getTextOfLatestToast());
        assertEquals("Empty", ((EditText) service.findViewById(R.id.id_edt_mobile)).getError().toString());

        service.findViewById(R.id.id_img_clientname).performClick();
        Dialog dialog = firstPage(R.id.loadingLayout2);
        ((EditText) dialog.findViewById(R.id.edsearchname)).setText("No such client");
        idleUntil("nothing to show", () -> dialog.findViewById(R.id.ctxtnothingtoshow).getVisibility() == View.VISIBLE);
        assertEquals(before, server.store().table("enquiries").size());
    }

    /** A 1x1 PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";
}
