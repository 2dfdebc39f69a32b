/*
 * Gathers one enquiry in full: a comment, the client, the enquiry header, its product lines and a
 * list of untyped documents. Client, Enquiry and Product are inner, non-static classes, so each
 * instance needs an enclosing EnqByIdResp. Every scalar is a String, including money, quantities
 * and dates, so no arithmetic or date handling happens in this type.
 */
package com.taldalix.msplsyn.Common.Model;

import java.util.List;

public  class EnqByIdResp{
    public String comment;
    public Client client;
    public List<Product> products;
    public Enquiry enquiry;
    /**
     * Documents are held as plain objects, so readers must cast or inspect each element.
     */
    public List<Object> enquiry_docs;
    /**
     * One product line on the enquiry; rate, quantity, price, sale value and both tax amounts are
     * text, so any total must parse them first.
     */
    public  class Product{
        public String enquiry_products_id;
        public String product_id;
        public String unit_name;
        public String rate;
        public String quantity;
        public String returned;
        public String price;
        public String sale_value;
        public String TaxAmount;
        public String long_description;
        public String product;
        public String primary_unit_id;
        public String tax;
        public String status_id;
        public String tax_mode;
        public String serial_num;
        public String taxamountvalue;

    }
    /**
     * Client snapshot with counts of total, closed and lost enquiries and products, balances,
     * coordinates and custom text and dropdown slots, all as strings.
     */
    public  class Client{
        public String client_id;
        public String client_name;
        public String client_location;
        public String client_type_id;
        public String client_region_id;
        public String advance;
        public String client_branch;
        public String grand_total;
        public String client_email;
        public String last_check_in;
        public String lastfollow_up_date;
        public String assigned_user_id;
        public String comments;
        public String client_mobile_number;
        public String whatsapp_linked;
        public String status_id;
        public String total_enq;
        public String closed_enq;
        public String lost_enq;
        public String created_date;
        public String lastupdate_date;
        public String lastupdated_user_id;
        public String created_user_id;
        public String opening_balance;
        public String total_prodts;
        public String closed_prodts;
        public String lost_prodts;
        /**
         * Latitude and longitude stay as text; turning them into numbers needs parsing and
         * handling of empty or null values.
         */
        public String location_lat;
        public String location_lng;
        public String text_box_1;
        public String text_box_2;
        /**
         * Capitalised AddContact differs in case from addContact in EnquiryClientListResp, so the
         * two names are not interchangeable.
         */
        public String AddContact;
        public String company_id;
        public String drop_down_2;
        public String drop_down_1;

    }
    /**
     * Enquiry header with totals, discount, round-off, advance and balance, assignment, status and
     * substatus, currency and tender details, plus fields ending in _left.
     */
    public  class Enquiry{
        public String enquiry_id;
        public String client_id;
        public String client_name;
        public String client_location;
        public String client_mobile_number;
        public String client_email;
        public String total;
        public String sale_date;
        public String comment_types_id;
        public String priority_id;
        public String status_id;
        public String comments;
        public String created_user_id;
        public String created_date;
        public String last_updated_date;
        public String last_updated_user_id;
        public String branch_id;
        public String advance;
        public String balance;
        public String innvoice_id;
        /**
         * DiscountType starts with a capital letter, unlike the surrounding fields, so code
         * reading it must use that exact name.
         */
        public String DiscountType;
        public String discount_percentage;
        public String discount;
        public String total_sale_value;
        public String roundof;
        public String grand_total;
        public String company_id;
        public String full_name;
        public String updated_user;
        public String region_name;
        public String whatsapp_linked;
        public String source_id;
        public String returned;
        public String enq_type_id;
        public String budget_value;
        public String budget_id;
        public String currency_id;
        public String expected_closure;
        public String assigned_user_id;
        public String follow_up_date;
        public String drop_down_1;
        public String drop_down_2;
        public String drop_down_3;
        public String drop_down_4;
        public String tender_details;
        public String text_box_1;
        public String text_box_2;
        public String text_box_3;
        public String text_box_4;
        public String enquiry_status_id;
        public String source_name;
        public String region_id;
        public String currency_shortform;
        public String currency_symbol;
        public String Unopened_enquiry;
        public String enquiry_status_master_id;
        public String enquiry_status_name;
        public String branch_name;
        public String comment_name;
        public String in_quot_count;
        public String total_tax;
        public String total_enq;
        public String total_products;
        public String gem_number;
        public String aging_date_left;
        public String expected_closure_left;
        public String last_updated_date_left;
        public String sale_date_left;
        public String follow_up_date_left;
        public String tender_date;
        public String substatus;
        public String substatus_name;
        /**
         * Tagged users come as one string rather than a list, so callers must split or parse it
         * themselves.
         */
        public String tag_users_json;

    }
}
