package com.taldalix.msplsyn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.taldalix.msplsyn.Common.activity.HomeActivity;
import com.taldalix.msplsyn.Common.session.SessionLite;
import com.taldalix.msplsyn.Utility.LocationServiceA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

public class LocationServiceTest extends AppTestBase {

    /** A GPS fix once the service's update interval (10 s) has passed. */
    private void move(LocationManager lm, double lat, double lng) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(l);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onDutyTheLiveLocationAddsTheDistanceTravelled() {
        HomeActivity home = loginAs("sales@crm.example", "sales123");
        LocationManager lm = goOnDuty(home);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocationServiceA.class.getName(), started.getComponent().getClassName());
        ServiceController<LocationServiceA> service = Robolectric.buildService(LocationServiceA.class, started).create().startCommand(0, 1);

        // Two moves of 0.01 degree of latitude northwards, about 1.11 km each.
        SessionLite session = new SessionLite(home);
        move(lm, 12.9716, 77.5946);
        move(lm, 12.9816, 77.5946);
        move(lm, 12.9916, 77.5946);
        assertEquals(2.22, Double.parseDouble(session.getDistance()), 0.01);

        Dialog stop = stopDutyDialog(home, lm, 12.9916, 77.5946);
        stop.findViewById(R.id.id_stop_duty_yes).performClick();
        idleUntil("off duty", () -> !session.getDuty());
        assertEquals(LocationServiceA.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        service.destroy();
        String off = session.getDistance();
        move(lm, 13.0827, 80.2707);
        assertEquals(off, session.getDistance());
    }
}
