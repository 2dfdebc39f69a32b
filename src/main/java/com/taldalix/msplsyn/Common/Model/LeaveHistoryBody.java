/*
 * Filters a leave history query by user, date range, search text, status and type.
 */
package com.taldalix.msplsyn.Common.Model;

public  class LeaveHistoryBody{
    public String user_id;
    public String to_date;
    public String from_date;
    public String search_grid;
    public String leave_request_status_id;
    public String leave_request_type_id;
}
