/*
 * Holds one travel mode as strings: its fare per kilometre, image URL, status and company id.
 */
package com.taldalix.msplsyn.Common.Model;

public class TravelMode {

    public String mode_id;
    public String travel_mode;
    public String fare_per_km;
    public String status_id;
    public String company_id;
    public String image_url;
}
