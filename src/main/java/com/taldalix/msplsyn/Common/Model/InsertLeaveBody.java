/*
 * Carries a new leave request: user, type, date range and from/to status ids, reason, comment, day
 * count, file count and a list of attached document records, all as strings.
 */
package com.taldalix.msplsyn.Common.Model;

import java.util.List;

public class InsertLeaveBody{
    public String user_id;
    public String leave_request_master_id;
    public String leave_request_type_id;
    public String from_date;
    public String to_date;
    public String leave_from_date_status_id;
    public String leave_to_date_status_id;
    public String created_user_id;
    public String reason;
    public String comment;
    public String status_id;
    public String company_id;
    public String Difference_In_Days;
    public String file_count;
    public String leave_request_status_id;
    public List<Attach> AttachDocs;

    /**
     * Attach is static, so it can be created without an InsertLeaveBody; it is a different type
     * from LeaveReqBody.Attach despite matching fields.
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
