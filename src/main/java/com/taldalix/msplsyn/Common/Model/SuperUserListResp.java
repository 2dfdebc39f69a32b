/*
 * Holds one full user record as public strings: profile and contact data, branch and region ids,
 * reporting, role and password, notification tokens and times, audit fields, custom text and
 * dropdown values, and OTP fields. No value is parsed, hidden or validated, so every field,
 * including password and otp, can be read by any code holding the object.
 */
package com.taldalix.msplsyn.Common.Model;

public class SuperUserListResp {

    public String user_id;
    public String full_name;
    public String contact;
    public String designation;
    public String email;
    public String enable_mail_report;
    public String branch_id;
    public String default_region_id;
    public String region_id;
    public String reporting;
    public String role;
    public String password;
    public String web_fcm_time;
    public String mobile_fcm_time;
    public String web_fcm_token;
    public String mobile_fcm_token;
    public String company_id;
    public String status_id;
    public String created_user_id;
    public String last_updated_user_id;
    public String created_date;
    public String last_updated_date;
    public String user_code;
    public String text_box_2;
    public String text_box_1;
    public String user_logo;
    public String user_dd_1;
    public String user_dd_2;
    public String otp;
    public String otp_status;
    public String otp_updated_date;
}
