/*
 * Plain mutable holder pairing a Location with an address string.
 */
package com.taldalix.msplsyn.Utility;

import android.location.Location;

public class LocationHolder {
    public Location location;
    public String strAddress;
}
