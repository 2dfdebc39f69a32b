/*
 * Callback that receives a single Android Location and has no failure method.
 */
package com.taldalix.msplsyn.Common.Retrofit;

import android.location.Location;

public interface LocSuccess {
    public void onSuccess(Location location);
}
