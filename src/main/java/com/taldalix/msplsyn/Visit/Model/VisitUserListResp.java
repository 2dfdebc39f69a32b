/*
 * Wraps a list of user records. Each User is a flat set of thirty-one public string fields
 * covering identity, contact, role, reporting, organization, audit dates, mobile and web FCM
 * tokens, one-time-code fields and custom slots. Neither class has methods, so values are never
 * checked or converted.
 */
package com.taldalix.msplsyn.Visit.Model;

import java.util.List;

public class VisitUserListResp {

    /**
     * Starts as null, not as an empty list, so a caller must check for null before iterating if no
     * list was set.
     */
    public List<User> users = null;

    /**
     * User is a non-static inner class, so creating one directly in Java needs an enclosing
     * VisitUserListResp instance.
     */
    public class User {

        public String user_id;
        public String full_name;
        public String designation;
        public String email;
        public String password;
        public String role;
        public String status_id;
        public String contact;
        public String reporting;
        public String created_date;
        public String created_user_id;
        public String last_updated_date;
        public String last_updated_user_id;
        public String company_id;
        public String branch_id;
        public String region_id;
        public String mobile_fcm_token;
        public String mobile_fcm_time;
        public String web_fcm_token;
        public String web_fcm_time;
        public String otp;
        public String otp_updated_date;
        public String otp_status;
        public String default_region_id;
        public String user_code;
        public String enable_mail_report;
        public String text_box_1;
        public String text_box_2;
        public String user_logo;
        public String user_dd_1;
        public String user_dd_2;

    }
}
