/*
 * Holds one stored leave request with its ids, date range and date status ids, reason, comment,
 * day and file counts, request status, and created and updated user ids and dates, all as strings.
 */
package com.taldalix.msplsyn.Common.Model;

public  class LeaveByIdResp{
    public String leave_request_master_id;
    public String user_id;
    public String leave_request_type_id;
    public String from_date;
    public String to_date;
    public String leave_from_date_status_id;
    public String leave_to_date_status_id;
    public String reason;
    public String comment;
    public String status_id;
    public String company_id;
    public String Difference_In_Days;
    public String file_count;
    public String leave_request_status_id;
    public String created_user_id;
    public String last_updated_user_id;
    public String created_date;
    public String last_updated_date;
}
