/*
 * Holds a nested result: travel wraps travel_data, a list of records about check entries with
 * user, client, location, time and distance values. Every field is a String, numbers and
 * coordinates included, so callers parse lat, lng, distances and fares themselves.
 */
package com.taldalix.msplsyn.TravelLog;

import java.util.List;

public class TravelLogResp {
    public Travel travel;
    /**
     * Travel and TravelData are inner classes, so creating one in code needs an enclosing
     * TravelLogResp instance.
     */
    public class Travel{
        public List<TravelData> travel_data;
    }
    public class TravelData{
        public String check_type_id;
        public String linked_with_id;
        public String travelmode_type;
        public String user_id;
        public String lat;
        public String check_name;
        public String comments;
        public String client_name;
        public String system_date_time;
        public String extra_expense;
        public String edit_status;
        public String actual_distance;
        public String travel_mode;
        public String client_id;
        public String visit_mode_id;
        public String company_id;
        public String actual_date_time;
        public String visit_type_id;
        public String lng;
        public String fare_per_km;
        public String checkinout_uid;
        public String edited_distance;
        public String full_name;
        public String check_in_out_id;
        public String status_id;
        public String distance;
        public String live_track_dist;
        public String time_diff;
        public String location;
    }
}
