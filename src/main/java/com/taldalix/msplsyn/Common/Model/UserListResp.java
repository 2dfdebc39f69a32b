/*
 * Public string fields for one user record: the profile fields of UpdateUserBody except
 * company_id, type, contact_email, img_upload_data, confirmpassword and dprt_id, plus a logo uuid
 * and resolved names for designation, role, reporting user, branch and region.
 */
package com.taldalix.msplsyn.Common.Model;

public class UserListResp {
    public String user_id;
    public String user_logo;
    public String branch_id;
    public String full_name;
    public String user_code;
    public String password;
    public String email;
    public String contact;
    public String designation;
    public String region_id;
    public String reporting;
    public String role;
    public String enable_mail_report;
    public String user_dd_1;
    public String user_dd_2;
    public String text_box_1;
    public String text_box_2;
    public String otp_status;
    public String logo_uuid;
    public String designation_name;
    public String role_name;
    public String reporting_user_name;
    public String branch_name;
    public String region_name;
}
