/*
 * Groups a user's profile as public string fields with no methods, including password and
 * confirmpassword, image upload data, two dropdown values and two text-box values; ids such as
 * user_id and company_id are held as strings too.
 */
package com.taldalix.msplsyn.Common.Model;

public class UpdateUserBody {
    public String user_id;
    public String user_logo;
    public String company_id;
    public String branch_id;
    public String full_name;
    public String user_code;
    public String password;
    public String email;
    public String contact;
    public String type;
    public String designation;
    public String region_id;
    public String reporting;
    public String role;
    public String enable_mail_report;
    public String contact_email;
    public String user_dd_1;
    public String user_dd_2;
    public String text_box_1;
    public String text_box_2;
    public String img_upload_data;
    public String confirmpassword;
    public String otp_status;
    public String dprt_id;
}
