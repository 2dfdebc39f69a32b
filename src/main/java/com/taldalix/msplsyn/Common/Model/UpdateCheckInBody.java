/*
 * Groups check-in fields as public fields with no methods; most are strings, while company_id,
 * user_id, status_id and is_bing_distance are ints.
 */
package com.taldalix.msplsyn.Common.Model;

public class UpdateCheckInBody {
    public String actual_date_time;
    public String system_date_time;
    public String client_id;
    public int company_id;
    public String check_type_id;
    public int user_id;
    public String lat;
    public String lng;
    public String location;
    public String actual_distance;
    public String edited_distance;
    public String visit_mode_id;
    public String extra_expense;
    public String comments;
    public int status_id;
    public String checkinout_uid;
    public String visit_type_id;

    public int is_bing_distance;
}
