/*
 * Holds one user record with the same fields, in the same order, as ServiceAssignedUsesPmsResp.
 * The two share no supertype, so an object of one cannot be passed where the other is expected,
 * and moving data between them means copying field by field.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.bean;

public class ServiceAssigneduserpercallResp {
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
     * isChecked is a primitive boolean that starts false on each new object, and no constructor or
     * method here changes it.
     */
    public boolean isChecked=false;
}
