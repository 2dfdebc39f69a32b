/*
 * Call record with public fields only, each matching a field of CallInfo in name and type.
 */
package com.taldalix.msplsyn.CallTracking.Model;

public class CallLog {
    public int call_id;
    public String call_number;
    public String call_type_id;
    public String call_status_id;
    public String call_duration;
    public String call_log_key;
    public String call_date_time;
    public int send_status;
}
