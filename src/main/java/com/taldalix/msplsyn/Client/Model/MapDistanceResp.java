/*
 * One client row for a distance lookup: id, name, location text, coordinates, distance, last
 * check-in and a selected status, all kept as Strings.
 */
package com.taldalix.msplsyn.Client.Model;

public class MapDistanceResp {
    public String client_id;
    public String client_name;
    public String client_location;
    public String location_lat;
    public String location_lng;
    public String distance;
    public String last_check_in;
    public String selected_stat;
}
