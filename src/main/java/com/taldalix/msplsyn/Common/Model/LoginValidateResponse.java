/*
 * Holds a login check result: an auth string plus a Credencial object whose every field is a
 * String, including the ids, designation and reporting values that LoginResponse types as int.
 * Credencial is a non-static inner class, so Java code can create one only through an existing
 * outer instance, as in outer.new Credencial().
 */
package com.taldalix.msplsyn.Common.Model;

public class LoginValidateResponse {

    /**
     * Stays null until assigned, so check it before reading its fields.
     */
    public Credencial credencial;
    public String auth;


    /**
     * Unlike LoginResponse it also carries client_id, client_name and dprt_name.
     */
    public class Credencial {
        public String email;
        public String password;
        public String status_id;
        public String full_name;
        public String dprt_id;
        public String user_code;
        public String contact;
        public String user_id;
        public String role;
        public String company_id;
        public String no_users;
        public String region_id;
        public String otp_status;
        public String client_id;
        public String branch_id;
        public String user_logo;
        public String dprt_name;
        public String text_box_1;
        public String text_box_2;
        public String currency_id;
        public String currency_shortform;
        public String currency_symbol;
        public String region_name;
        public String logo_uuid;
        public String user_dd_1;
        public String user_dd_2;
        public String br_currency_symbol;
        public String financial_month_id;
        public String br_currency_id;
        public String reporting_user_name;
        public String designation_name;
        public String enable_mail_report;
        public String company_full_name;
        public String designation;
        public String role_name;
        public String branch_name;
        public String reporting;
        public String status_cmp;
        public String business_nature_id;
        public String client_name;
        public String settings_pricing_types_id;
        public String default_region_id;
    }
}
