package com.taldalix.msplsyn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.CallTracking.Activity.OnlineCallListActivity;
import com.taldalix.msplsyn.Common.activity.HomeActivity;
import com.taldalix.msplsyn.OrderEnquiry.OrderEnquiryAddActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class OnlineCallTest extends CallTestBase {

    @Test
    public void cloudCallsByDirectionAndDateWithClientLookupAndRecordings() throws Exception {
        List<DataSource> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(3000, 0);
        });
        phoneLog();
        HomeActivity home = loginAs("admin@crm.example", "admin123");
        drawer(home, "Calls", "Online Call List");
        OnlineCallListActivity calls = Robolectric.buildActivity(OnlineCallListActivity.class, nextStarted(home)).setup().get();
        RecyclerView list = calls.findViewById(R.id.travelExpenseListRecyclerView);

        // Today's incoming calls; the recording is looked up, then played from the server setting's host.
        idleUntil("today's incoming calls", () -> row(list, "9811000001") != null);
        assertEquals(1, list.getAdapter().getItemCount());
        View in = row(list, "9811000001");
        assertTrue(texts(in).contains("95 Seconds"));
        in.findViewById(R.id.additional_expense_text_view).performClick();
        idleUntil("the player", () -> in.findViewById(R.id.playAudioConstraintLayout).isShown());
        in.findViewById(R.id.play_button_id).performClick();
        String url = server.baseUrl() + "callrecordings/in_101.wav";
        assertEquals(DataSource.toDataSource(url), played.get(played.size() - 1));
        try (InputStream file = new URL(url).openStream()) {
            assertEquals("RIFF", new String(file.readNBytes(4), "US-ASCII"));
        }

        // The caller is looked up by number and the enquiry form opens for that client.
        in.findViewById(R.id.edit_image_icon_layout).performClick();
        idleUntil("enquiry form", () -> shadowOf(calls).peekNextStartedActivity() != null);
        Intent enquiry = nextStarted(calls);
        assertEquals(OrderEnquiryAddActivity.class.getName(), enquiry.getComponent().getClassName());
        assertEquals("1", enquiry.getStringExtra("client_id"));
        assertEquals("Sharma Traders", enquiry.getStringExtra("client_name"));
        assertEquals("9811000001", enquiry.getStringExtra("client_no"));

        // The date filter from three days back brings the older, unanswered call.
        shadowOf(calls).clickMenuItem(R.id.id_action_search);
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.id_todo_add_date_layout).performClick();
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DATE, -3);
        pickDate(from);
        filter.findViewById(R.id.id_filter_apply_btn).performClick();
        idleUntil("the older call", () -> row(list, "9877700001") != null);
        assertEquals(2, list.getAdapter().getItemCount());

        // Outgoing calls: a recording the server does not hold is reported missing.
        ((RadioButton) calls.findViewById(R.id.id_call_type_out)).setChecked(true);
        idleUntil("outgoing calls", () -> row(list, "9877700002") != null);
        assertTrue(texts(list).contains("9811000003"));
        assertFalse(texts(list).contains("9811000001"));
        View out = row(list, "9877700002");
        out.findViewById(R.id.additional_expense_text_view).performClick();
        idleUntil("missing recording", () -> "Call recording not found".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(out.findViewById(R.id.playAudioConstraintLayout).isShown());
    }
}
