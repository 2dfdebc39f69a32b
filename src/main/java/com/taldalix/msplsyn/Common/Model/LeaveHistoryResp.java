/*
 * Returns leave history as a list of rows plus a list of summaries. Both nested classes are inner
 * and non-static, so each needs an enclosing LeaveHistoryResp.
 */
package com.taldalix.msplsyn.Common.Model;

import java.util.List;

public  class LeaveHistoryResp{
    public List<Datum> data;
    public List<GridSummery> grid_summery;
    /**
     * Summary values are strings, so summing or comparing them needs parsing first.
     */
    public  class GridSummery{
        public String All_count;
        public String Approved;
        public String CasualL;
        public String LopL;
        public String LongL;
        public String Rejected;
        public String SickL;
        public String SpecialL;
        public String Waitlist;
    }
    /**
     * Each row adds display names for type, status, designation and both date statuses to the
     * stored ids.
     */
    public  class Datum{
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
        public String created_date;
        public String full_name;
        public String leave_request_type_name;
        public String leave_request_status_name;
        public String from_date_status_name;
        public String designation_name;
        public String to_date_status_name;
    }
}
