/*
 * Holds a list of enquiry records with an overall amount and count, all as plain public String
 * fields with no logic. Data is an inner class, not static, so one built in code needs an
 * enclosing DrillDownEnquiryListResp instance. Every number, date and id arrives as text, so any
 * reader that sums or compares values must parse them first and handle null or blank strings.
 */
package com.taldalix.msplsyn.Reports.SalesDashBoard.Models;

import java.util.List;

public class DrillDownEnquiryListResp {

    /**
     * One entry per enquiry; the field is null, not empty, until something assigns it.
     */
    public List<Data> data;
    /**
     * Totals are text as well; a reader doing arithmetic must parse them, and Float.parseFloat
     * throws on null or non-numeric text.
     */
    public String total_amount;
    public String total_count;

    /**
     * Flat record of one enquiry: ids, names, contact details, dates, money fields and numbered
     * text box, drop-down and dynamic drop-down slots, none typed beyond String.
     */
    public class Data {
        public String drop_down_2;
        public String drop_down_3;
        public String drop_down_service_5;
        public String drop_down_service_6;
        public String text_box_service_2;
        public String text_box_service_3;
        public String text_box_service_1;
        public String dynamic_dropname3;
        public String drop_down_service_1;
        public String dynamic_dropname6;
        public String drop_down_service_2;
        public String aging_date_left;
        public String drop_down_service_3;
        public String text_box_1;
        public String client_email;
        public String text_box_service_5;
        public String text_box_service_4;
        public String text_box_service_8;
        public String dynamic_dropname4;
        public String text_box_service_6;
        public String client_id;
        public String comments;
        public String expected_closure_left;
        public String text_box_service_7;
        public String drop_down_service_8;
        public String source_id;
        public String priority_id;
        public String follow_up_date_left;
        public String dynamic_dropname1;
        public String roundof;
        public String text_box_2;
        /**
         * Several dates come paired with a field of the same name ending in _left, such as
         * follow_up_date and follow_up_date_left; both are separate Strings and nothing here keeps
         * them in step.
         */
        public String created_date;
        public String drop_down_1;
        public String drop_down_service_7;
        public String status_id;
        public String dynamic_dropname2;
        public String assigned_user_id;
        public String created_user_id;
        public String text_box_4;
        public String pms_edit_flag;
        public String Unopened_enquiry;
        public String DiscountType;
        public String total_tax;
        public String source_name;
        public String client_mobile_number;
        public String sale_date_left;
        public String in_quot_count;
        public String returned;
        public String total_sale_value;
        public String tag_users_json;
        public String region_id;
        public String dynamic_dropname8;
        public String budget_value;
        public String follow_up_date;
        public String last_updated_user_id;
        public String client_type_id;
        public String balance;
        public String updated_user;
        /**
         * Money fields such as total, grand_total, balance, advance, discount and total_tax are
         * text, so sums over many records need parsing and a choice of numeric type.
         */
        public String total;
        public String client_code;
        public String expected_closure;
        public String enq_type_id;
        public String enquiry_status_master_id;
        public String currency_symbol;
        public String comment_name;
        public String branch_id;
        public String sale_date;
        public String branch_name;
        public String dynamic_dropname7;
        public String drop_down_service_4;
        public String enquiry_id;
        public String text_box_3;
        public String whatsapp_linked;
        public String currency_id;
        public String discount;
        public String substatus_name;
        public String last_updated_date;
        public String discount_percentage;
        public String last_updated_date_left;
        public String drop_down_4;
        public String service_type_id;
        public String full_name;
        public String grand_total;
        public String client_location;
        public String service_end_date;
        public String enquiry_status_name;
        public String budget_id;
        public String substatus;
        public String dynamic_dropname5;
        public String comment_types_id;
        public String client_name;
        public String service_no_pms;
        public String advance;
        public String innvoice_id;
        public String currency_shortform;
        public String service_start_date;
        public String company_id;
        public String enquiry_status_id;
        public String region_name;
        public String total_enq;
        public String total_products;
        public String type_name;
    }
}
