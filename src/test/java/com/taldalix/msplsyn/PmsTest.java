package com.taldalix.msplsyn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taldalix.msplsyn.Common.activity.HomeActivity;
import com.taldalix.msplsyn.OrderEnquiry.Services.activity.PMSListActivity;
import com.taldalix.msplsyn.OrderEnquiry.Services.activity.ServiceActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

public class PmsTest extends ServiceTestBase {

    /** Opens the visit's edit dialog from its row, sets status and comment and saves. */
    private Dialog update(RecyclerView rows, String visit, int spinner, int status, String comment) {
        row(rows, visit).findViewById(R.id.img_quickedit_userlist).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals(visit, ((EditText) edit.findViewById(R.id.edcomments)).getText().toString());
        ((Spinner) edit.findViewById(spinner)).setSelection(status);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) edit.findViewById(R.id.edcomments)).setText(comment);
        return edit;
    }

    private JsonObject visit(String id) {
        return server.store().find("pms_visits", id);
    }

    /** Logs in as the field user and opens the PMS list from its tile. */
    private PMSListActivity open() {
        HomeActivity home = loginAs("field@crm.example", "field123");
        PMSListActivity pms = tile(home, "Service PMS", PMSListActivity.class);
        row(pms.findViewById(R.id.recyclerviewpmslist), "Customer reports leakage");
        return pms;
    }

    @Test
    public void listsVisitsByKindAndUpdatesThemFromEachList() {
        PMSListActivity pms = open();
        RecyclerView rows = pms.findViewById(R.id.recyclerviewpmslist);
        assertEquals(5, rows.getAdapter().getItemCount());
        assertEquals("5", text(pms, R.id.id_service_list_pms));
        assertEquals("1", text(pms, R.id.id_service_list_followup));
        assertEquals("4", text(pms, R.id.id_service_list_active));
        assertEquals("1", text(pms, R.id.id_service_list_pending));
        // A visit date without a time part is shown as dd-MM-yyyy.
        assertEquals(LocalDate.now().plusDays(3).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")),
                ((TextView) row(rows, "Customer reports leakage").findViewById(R.id.id_txt_createddate)).getText().toString());

        // Today's follow-up: the visit due today, marked fixed.
        pms.findViewById(R.id.id_service_list_followup_layout).performClick();
        idleUntil("follow-up list", () -> rows.getAdapter().getItemCount() == 1);
        Dialog edit = update(rows, "Quarterly check", R.id.statusspinnerfollowup, 1, "Part ordered");
        edit.findViewById(R.id.id_add_btn).performClick();
        row(rows, "Part ordered");
        assertEquals("2", visit("3").get("status_services_id").getAsString());
        assertEquals("1", server.store().find("enquiries", "301").get("pms_edit_flag").getAsString());

        // Pending: the overdue visit, closed today; it then leaves the list.
        pms.findViewById(R.id.id_service_list_pending_layout).performClick();
        idleUntil("pending list", () -> rows.getAdapter().getItemCount() == 1);
        edit = update(rows, "Gas refill due", R.id.statusspinnerpending, 2, "Gas refilled");
        date(edit.findViewById(R.id.pmsclosuredatelayout), LocalDate.now());
        edit.findViewById(R.id.id_add_btn).performClick();
        idleUntil("pending list emptied", () -> rows.getAdapter().getItemCount() == 0);
        assertEquals("3", visit("2").get("status_services_id").getAsString());
        assertEquals(LocalDate.now().toString(), visit("2").get("pms_close_date").getAsString());

        // Active: the open visits; one moved to another day.
        pms.findViewById(R.id.id_service_list_active_layout).performClick();
        idleUntil("active list", () -> rows.getAdapter().getItemCount() == 3);
        edit = update(rows, "Final visit", R.id.statusspinneractive, 0, "Final visit, moved");
        date(edit.findViewById(R.id.addpmsdatelayout), LocalDate.now().plusDays(30));
        edit.findViewById(R.id.id_add_btn).performClick();
        row(rows, "Final visit, moved");
        assertEquals(LocalDate.now().plusDays(30).toString(), visit("4").get("pms_date").getAsString());

        // All visits, with the counts as they now stand.
        pms.findViewById(R.id.id_service_list_pms_layout).performClick();
        idleUntil("all visits", () -> text(pms, R.id.id_service_list_pending).equals("0"));
        assertEquals("3", text(pms, R.id.id_service_list_active));
        edit = update(rows, "Customer reports leakage", R.id.statusspinner, 1, "Seal replaced");
        edit.findViewById(R.id.id_add_btn).performClick();
        row(rows, "Seal replaced");
        assertEquals("2", visit("5").get("status_services_id").getAsString());
    }

    @Test
    public void advancedSearchFindsAClientsOpenVisits() {
        PMSListActivity pms = open();
        RecyclerView rows = pms.findViewById(R.id.recyclerviewpmslist);

        shadowOf(pms).clickMenuItem(R.id.advancedsearchid);
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.id_edt_clientname)).setText("Kumar");
        pick(search.findViewById(R.id.servicelayout), "AMC");
        // A region picked, then changed: only the one shown filters.
        pick(search.findViewById(R.id.regionlayout), "South");
        pick(search.findViewById(R.id.regionlayout), "North");
        search.findViewById(R.id.id_add_btn).performClick();
        idleUntil("none in the north", () -> text(pms, R.id.id_service_list_pms).equals("0"));
        shadowOf(pms).clickMenuItem(R.id.advancedsearchid);
        pick(search.findViewById(R.id.regionlayout), "South");
        search.findViewById(R.id.id_add_btn).performClick();
        // The status spinner's first entry, Open, filters too: the closed visit stays out.
        idleUntil("search result", () -> text(pms, R.id.id_service_list_pms).equals("3"));
        assertEquals(3, rows.getAdapter().getItemCount());
        assertNull(find(rows, "Compressor checked"));

        Dialog edit = update(rows, "Final visit", R.id.statusspinneradvanced, 2, "Contract ended early");
        edit.findViewById(R.id.id_add_btn).performClick();
        idleUntil("closed visit leaves the result", () -> rows.getAdapter().getItemCount() == 2);
        assertEquals("3", visit("4").get("status_services_id").getAsString());
        assertEquals("Contract ended early", visit("4").get("pscomments").getAsString());
    }

    @Test
    public void newPerCallServiceFromTheMenu() {
        PMSListActivity pms = open();
        shadowOf(pms).clickMenuItem(R.id.newpercall);
        ServiceActivity service = next(pms, ServiceActivity.class);
        idleUntil("per-call visit dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.statusspinnerpercall) != null);
        Dialog visit = ShadowDialog.getLatestDialog();
        assertEquals("Per Call", text(service, R.id.id_tv_servicetype));
        String field = server.store().userFullName("103");
        idleUntil("visit user", () -> ((TextView) visit.findViewById(R.id.assigneduser)).getText().toString().equals(field));
        date(visit.findViewById(R.id.addpmsdatelayout), LocalDate.now().plusDays(1));
        date(visit.findViewById(R.id.pmsactiondatelayout), LocalDate.now().plusDays(1));
        ((EditText) visit.findViewById(R.id.edcomments)).setText("Noisy compressor");
        visit.findViewById(R.id.id_add_btn).performClick();
        row(service.findViewById(R.id.recyclerviewprecall), "Noisy compressor");

        client(service, "Kumar", "Kumar Stores");
        shadowOf(service).clickMenuItem(R.id.action_save_user);
        idleUntil("saved", () -> shadowOf(service).peekNextStartedActivity() != null);
        JsonObject saved = lastService();
        assertEquals("3", saved.get("service_type_id").getAsString());
        assertEquals("4", saved.get("client_id").getAsString());
        List<JsonObject> visits = visits(saved.get("enquiry_id").getAsString());
        assertEquals(1, visits.size());
        assertEquals(LocalDate.now().plusDays(1).toString(), visits.get(0).get("pms_date").getAsString());
        assertEquals("Noisy compressor", visits.get(0).get("pscomments").getAsString());
    }
}
