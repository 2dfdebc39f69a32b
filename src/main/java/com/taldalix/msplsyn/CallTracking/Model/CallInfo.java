/*
 * Plain record of one call with public fields only; call_id and send_status are ints, and every
 * other value, including the duration and date-times, is a string.
 */
package com.taldalix.msplsyn.CallTracking.Model;

public class CallInfo {
    public int call_id;
    public String call_count;
    public String call_number;
    public String client_id;
    public String client_contact_id;
    public String client_name;
    public String call_type_id;
    public String call_status_id;
    public String call_duration;
    public String call_log_key;
    public String call_date_time;
    public String d_call_date_time;
    public String user_id;
    public String user_name;
    public String id;
    public int send_status;
}
