/*
 * Carries the profile and settings of a logged-in user as public fields with no methods, so every
 * read and write goes straight to a field. The values fall into identity and contact details,
 * company, branch, region and currency settings, app version strings, and a large set of boolean
 * switches. Any field never assigned keeps the Java default: null for strings, 0 for ints and
 * false for booleans.
 */
package com.taldalix.msplsyn.Common.Model;

public class LoginResponse {

    public String app_number;
    /**
     * user_id and company_id are ints here, while LoginValidateResponse.Credencial holds the
     * same-named values as strings, so copying between the two needs Integer.parseInt or
     * String.valueOf.
     */
    public int user_id;
    public String user_code;
    public int company_id;
    public String dprt_id;
    public String first_name;
    public String full_name;
    /**
     * Lowercase switches such as view_report, products and the vw_, new_ and edit_ fields are
     * plain booleans that read false until set.
     */
    public boolean view_report;
    public String role;
    public String region_id;
    public String branch_id;
    public String branch_name;
    public String default_region_id;
    public int status_id;
    public int reporting;
    public String text_box_1;
    public String text_box_2;
    public String user_logo;
    public String currency_id;
    public boolean stock_status;
    public String currency_shortform;
    public String currency_symbol;
    public String region_name;
    /**
     * no_users is a String, not a number, so it needs parsing before any count or comparison.
     */
    public String no_users;
    public boolean products;
    public boolean vw_enquiry;
    public String financial_month_id;
    public boolean new_enquiry;
    public boolean edit_enquiry;
    public boolean call_track;
    public boolean notification_status;
    public String logo_uuid;
    public String user_dd_1;
    public String user_dd_2;
    public String firebase_key;
    public boolean gps_track;
    public String br_currency_symbol;
    public String password;
    public String designation_name;
    public String company_full_name;
    public String business_nature_id;
    public boolean add_client;
    public boolean edit_client;
    public String settings_pricing_types_id;
    public boolean sub_todo;
    public String email;
    public String reporting_user_name;
    public String role_name;
    public boolean target_module_status;
    public String otp_status;
    public boolean view_user_manag_status;
    public String contact;
    public String br_currency_id;
    public boolean vw_client;
    public boolean vw_service;
    public boolean vw_order;
    public boolean new_order;
    public boolean edit_order;
    public String b2bb2c;

    public boolean CHECKIN_OUT;
    public boolean LEAVE_APPROVE;
    public boolean CLIENT_ROUTE;
    public String enable_mail_report;
    public String status_cmp;
    /**
     * on_duty_code is an int and reads 0 until assigned.
     */
    public int on_duty_code ;
    public boolean MND_CHECKIN_SCREEN;
    public String todo_app_version_playstore;
    public String todo_app_version_drive;
    public String lite_app_version_drive;
    public boolean APP_UPDATE;
    public boolean ROLE_ITEM_CAT;
    /**
     * GEN_QUOT_status is an int, while its companion GEN_QUOT_description is a String.
     */
    public int GEN_QUOT_status;
    public String GEN_QUOT_description;
    public boolean ERROR_LOG;
    public boolean on_off_duty;
    public boolean vw_service_spare;
    public int designation;
    /**
     * The explicit false on these switches equals Java's boolean default, so an instance reads
     * false for each of them unless something assigns true.
     */
    public boolean DAILY_REPORT_CHECKOUT_LOC = false;
    public boolean WHAT_TODO = false;
    public  boolean DOCUMENTS = false;
    public  boolean EXPENSE_MODULE = false;
    public  boolean TODO_TYPE_GENERAL = false;
    public  boolean TODO_TYPE_TARGET = false;
    public  boolean SALES_DASH = false;
    public  boolean CLIENT_DASH = false;
    public  boolean CHECK_METER_READ = false;
    public  boolean METER_READ_MANDT = false;
    public  boolean CLIENT_MULT_LOC_ADD = false;
    public  boolean SELFIE_ATTENDANCE = false;
    public  boolean DLY_ATVY_RPT = false;
    public  boolean USR_PERF = false;
    public  boolean EXP_CLOSURE = false;
    public  boolean CLIENT_CODE = false;
    public  boolean VOX_CALL = false;
    public  boolean VISIT_PLAN = false;

}
