/*
 * Holds a stored leave request's master id, user, type, date range, date status ids, reason,
 * comment and request status, all as strings.
 */
package com.taldalix.msplsyn.Common.Model;

public  class InsertLeaveResp{
    public String leave_request_master_id;
    public String user_id;
    public String leave_request_type_id;
    public String from_date;
    public String to_date;
    public String leave_from_date_status_id;
    public String leave_to_date_status_id;
    public String reason;
    public String comment;
    public String leave_request_status_id;
}
