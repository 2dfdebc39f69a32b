/*
 * Describes one call log entry to send as strings: the caller's identity, the call's time,
 * duration, number, type and status, plus an array index and a log key.
 */
package com.taldalix.msplsyn.Common.Model;

public class SendCallBody {
   public String company_id;

    public String user_id;

    public String call_date_time;
    public String call_duration;
    public String call_number;
    public String call_type_id;
    public String call_status_id;
    public String role_id;

    public String arrayindex;
    public String call_log_key;
}
