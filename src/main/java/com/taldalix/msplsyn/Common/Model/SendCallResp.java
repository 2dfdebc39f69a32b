/*
 * Mirrors the call log fields as strings and adds a client name, a contact id and a real-time
 * status.
 */
package com.taldalix.msplsyn.Common.Model;

public class SendCallResp {
    //region variable description
    /**
     * User Info Fields
     */
    public String company_id;
    public String user_id;
    public String role_id;
    /**
     * Call Log Fields
     */
    public String call_date_time;
    public String call_duration;
    public String call_number;
    public String call_type_id;
    public String call_status_id;
    public String client_name;

    public String arrayindex;
    public String call_log_key;
    public String client_contact_id;

    public String real_time_status;

    /**
     * These four ints default to 0 and nothing here assigns them; they are plain instance fields,
     * not constants.
     */
    public int CLIENT_CALLS;
    public int CALL_CENTER;
    public int NO_CALLS;
    public int ALL_CALLS;

   // endregion

}
