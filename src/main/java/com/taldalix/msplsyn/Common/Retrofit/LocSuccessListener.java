/*
 * Callback taking latitude, longitude and address as strings, or a no-argument failure.
 */
package com.taldalix.msplsyn.Common.Retrofit;

public interface LocSuccessListener {
    void onSuccess(String latitude, String longitude, String address);
    void onFailure();
}
