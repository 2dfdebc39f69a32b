/*
 * Carries a leave request with the fields of InsertLeaveBody plus lid, last updater, created and
 * updated dates, and a list of attachment records.
 */
package com.taldalix.msplsyn.Common.Model;

import java.util.List;

public  class LeaveReqBody{
    public String lid;
    public String user_id;
    public String leave_request_master_id;
    public String leave_request_type_id;
    public String from_date;
    public String to_date;
    public String leave_from_date_status_id;
    public String leave_to_date_status_id;
    public String created_user_id;
    public String last_updated_user_id;
    public String reason;
    public String comment;
    public String status_id;
    public String company_id;
    public String Difference_In_Days;
    public String file_count;
    public String leave_request_status_id;
    public String created_date;
    public String last_updated_date;
    public List<Attach> AttachDocs;

    /**
     * Static nested Attach matches InsertLeaveBody.Attach field for field but is a separate type,
     * so a list of one cannot be assigned to the other.
     */
    public static class Attach{
        public String type_id;
        public String attach_po_doc_uuid;
        public String attach_po_doc_id;
        public String document_size;
        public String logged_user_id;
        public String client_id;
        public String orginal_name;
        public String lead_master_id;
        public String slave_id;
        public String status_id;
        public String company_id;
    }
}
