/*
 * Request body carrying a latitude and longitude as text, with no numeric check.
 */
package com.taldalix.msplsyn.Client.Model;

public class MapDistanceBody {
    public String lat;
    public String lng;
}
