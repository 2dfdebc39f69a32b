/*
 * Holds one travel-log entry as public strings, paired into an in side and an out side.
 * TravelSummaryAdapter fills a row from these fields and treats a null log_date_out as no out
 * side.
 */
package com.taldalix.msplsyn.TravelLog;

public class TraverSummary
{
    public String log_uid;
    public String check_in_out_id_in;
    public String log_date_in;
    public String log_type_in;
    public String log_location_in;
    public String log_distance_in;
    public String log_distance_edited_in;

    public String check_in_out_id_out;
    public String log_date_out;
    public String log_type_out;
    public String log_location_out;
    public String log_distance_out;
    public String log_distance_edited_out;
    public String check_type_id;
    public String log_comments;
    public String log_mode;
    public String log_visit_type;
}
