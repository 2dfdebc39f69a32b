/*
 * Describes one user record as public String fields, plus a boolean isChecked that starts false on
 * every new instance. No method ties the fields together, so callers set and read them directly.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.bean;

public class ServiceAssignedUsesPmsResp {
    public String user_id;
    public String company_id;
    public String full_name;
    public String branch_id;
    public String email;
    public String password;
    public String status_id;
    public String role;
    public String last_updated_user_id;
    public String last_updated_date;
    public String created_date;
    public String created_user_id;
    public String mobile_fcm_token;
    public String mobile_fcm_time;
    public String web_fcm_time;
    public String web_fcm_token;
    public String enable_mail_report;
    public String dprt_id;
    public String otp;
    public String otp_updated_date;
    public String otp_status;
    public String reporting;
    public String region_id;
    public String default_region_id;
    public String user_logo;
    public String contact;
    public String designation;
    public String user_dd_1;
    public String user_dd_2;
    public String user_code;
    public String text_box_1;
    public String text_box_2;
    /**
     * isChecked is a primitive boolean, so it can never be null. It stays false unless it is set
     * after the object is created, and it is not filled by the constructor.
     */
    public boolean isChecked=false;
}
