package com.taldalix.msplsyn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.msplsyn.TravelLog.AttendanceActivity;

import org.junit.Test;

import java.time.LocalDate;
import java.util.List;

public class AttendanceTest extends AppTestBase {

    @Test
    public void dailyAttendanceOfAPickedUserAndDateFromCheckInsAndLeaves() {
        AttendanceActivity attendance = tile(loginAs("admin@crm.example", "admin123"), "Attendance", AttendanceActivity.class);
        Spinner users = attendance.findViewById(R.id.spassignedusersid);
        RecyclerView rows = attendance.findViewById(R.id.recyclerview);
        idleUntil("users", () -> users.getAdapter() != null && "Asha Admin".equals(users.getSelectedItem()));

        shadowOf(attendance).clickMenuItem(R.id.calendar);
        pickDate(LocalDate.now().minusDays(1));
        users.setSelection(2);
        idleUntil("Ravi's day", () -> texts(rows).contains("Ravi Sales"));
        List<String> shown = texts(rows);
        assertTrue(shown.toString(), shown.containsAll(List.of("(Sales Executive)", "9:00 AM", "(MG Road, Bengaluru)",
                "5:30 PM", "8", "30")));
        assertTrue(shown.toString(), rows.getAdapter().getItemCount() == 1);

        users.setSelection(3);
        idleUntil("Meena's day", () -> texts(rows).contains("Meena Field"));
        assertTrue(texts(rows).contains("(On leave: Sick Leave)"));
    }
}
