/*
 * Pairs one summary of counts with a list of detailed rows, each row covering a client, its
 * enquiry, branch, region and pms status and dates. Both inner types are non-static, so creating
 * one with new needs an enclosing ServiceAdvancedlistresp. Every value is a String, counts and
 * dates included.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.bean;

import java.util.List;

public class ServiceAdvancedlistresp {
    /**
     * This is a single summary object, not a list, and its counts must be parsed before they can
     * be compared or added.
     */
    public Report pmsreportcount;
    public class Report {
        public String pms_count;
        public String pending_pms;
        public String active_pms;
        public String percall_count;
        public String todays_follow_up;
    }

    /**
     * Stays null until it is assigned, so callers must check it before iterating.
     */
    public List<Data> data;
    public class Data {
        /**
         * todays_follow_up and pms_count also appear in Report, so row values and summary values
         * share names but live in separate objects.
         */
        public String todays_follow_up;
        public String pms_count;
        public String region_name;
        public String cid;
        public String client_id;
        public String client_name;
        public String client_email;
        public String client_location;
        public String updated_date;
        public String status_id;
        public String created_date;
        public String last_updated_date_pms_left;
        public String assigned_user_id;
        public String service_type_id;
        public String pms_assigned_user_id;
        public String created_user_id;
        public String enquiry_id;
        public String enquiry_status_id;
        public String enquiry_master_id;
        public String client_mobile_number;
        public String comments;
        public String branch_id;
        public String active_pms_count;
        public String branch_name;
        public String enquiry_status_name;
        public String full_name;
        public String pms_status;
        public String pms_action_date;
        public String follow_up_date;
        public String region_id;
        public String pms_date;
        public String created_date_pms_left;
        public String service_slave_id;
        public String pms_status_id;
        public String pms_close_date;
        public String pms_close_left;
    }
}
