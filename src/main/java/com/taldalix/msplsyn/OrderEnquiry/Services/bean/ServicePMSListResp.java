/*
 * Carries the same summary fields and the same row fields as ServiceFollowuplistresp, with
 * pms_close_left placed last in the row. The two types are unrelated, so data must be copied field
 * by field to move between them. Both inner types are non-static, so creating one with new needs
 * an enclosing ServicePMSListResp.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.bean;

import java.util.List;

public class ServicePMSListResp {

    /**
     * This is a single summary object whose counts are text, so they must be parsed before
     * comparison.
     */
    public Report pmsreportcount;
    public class Report {
        public String id;
        public String pms_count;
        public String pending_pms;
        public String active_pms;
        public String todays_follow_up;
    }


    /**
     * Null until it is assigned, so check it before iterating.
     */
    public List<Data> data;
    public class Data {
        public String enquiry_id;
        public String client_id;
        public String client_name;
        public String client_location;
        public String created_user_id;
        public String cid;
        public String status_id;
        public String created_date;
        public String created_date_pms_left;
        public String updated_date;
        public String active_pms_count;
        public String assigned_user_id;
        public String last_updated_date_pms_left;
        public String enquiry_master_id;
        public String full_name;
        public String follow_up_date;
        public String enquiry_status_id;
        public String enquiry_status_name;
        public String todays_follow_up;
        public String pms_count;
        public String pms_status;
        public String pms_action_date;
        public String pms_close_date;
        public String service_slave_id;
        public String pms_date;
        public String pms_status_id;
        public String comments;
        /**
         * pms_close_left sits apart from pms_close_date. Nothing here derives one from the other,
         * so both must be set to agree.
         */
        public String pms_close_left;
    }

}
