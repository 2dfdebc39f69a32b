/*
 * Holds one service list report response as a list of Data rows. Each row is a flat record of one
 * enquiry with its client, branch, region, status, follow-up, service period, sale and billing
 * values. Every field is a String, including counts such as total_enq and amounts such as
 * grand_total, so callers must parse them first.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.bean;

import java.util.List;

public class Servicelistreportresp {
/**
 * Null until assigned, which is different from an empty list, so check for null before iterating.
 */
public List<Data> data;
/**
 * Data is a non-static inner class, so creating it with new needs an enclosing
 * Servicelistreportresp instance.
 */
public class Data {
     public String  enquiry_id;
    public String  branch_id;
    public String  branch_name;
    public String  company_id;
    public String total_enq;
    public String Unopened_enquiry;
    public String in_quot_count;
    public String returned;
    public String client_name;
    public String client_id;
    public String created_user_id;
    public String created_date;
    public String status_id;
    public String comments;
    public String assigned_user_id;
    /**
     * The four drop_down and four text_box fields are told apart only by slot number; this class
     * gives them no fixed meaning.
     */
    public String drop_down_1;
    public String drop_down_2;
    public String drop_down_3;
    public String drop_down_4;
    public String text_box_1;
    public String text_box_2;
    public String text_box_3;
    public String text_box_4;
    public String region_id;
    public String follow_up_date;
    public String last_updated_date_left;
    public String enquiry_status_name;
    public String enquiry_status_id;
    public String last_updated_date;
    public String last_updated_user_id;
    public String priority_id;
    public String source_id;
    public String follow_up_date_left;
    public String enq_type_id;
    public String full_name;
    public String updated_user;
    public String client_location;
    public String client_email;
    public String service_end_date;
    public String service_no_pms;
    public String service_start_date;
    public String whatsapp_linked;
    public String aging_date_left;
    public String enquiry_status_master_id;
    public String service_type_id;
    public String comment_types_id;

    public String budget_id;
    public String sale_date_left;
    public String expected_closure_left;
    public String comment_name;
    public String source_name;
    public String currency_symbol;
    public String sale_date;
    public String currency_id;
    /**
     * tag_users_json holds the text as received and is not parsed here.
     */
    public String tag_users_json;

    public String budget_value;
    public String expected_closure;
    public String client_mobile_number;
    public String currency_shortform;
    public String substatus;
    public String substatus_name;
    public String total_sale_value;
    public String region_name;

   /**
    * The billing fields from here to innvoice_id are text. For example, adding the grand_total
    * values "100.50" and "20" needs Double.parseDouble on each to reach 120.5. A null value throws
    * NullPointerException, and an empty one throws NumberFormatException.
    */
   public String total_products;
    public String discount_percentage;
    public String DiscountType;
    public String total_tax;
    public String total;
    public String discount;
    public String roundof;
    public String grand_total;
    public String advance;
    public String balance;
    public String innvoice_id;




}
}
