/*
 * Wraps a list of enquiry rows, each a Datum holding header values much like EnqByIdResp.Enquiry,
 * all as strings. Datum is an inner, non-static class, so building one requires an enclosing
 * EnquiryList instance, as in list.new Datum().
 */
package com.taldalix.msplsyn.Common.Model;

import java.util.List;

public  class EnquiryList{
    /**
     * Never initialised here, so it stays null until assigned; iterate only after a null check.
     */
    public List<Datum> data;
    /**
     * Unlike EnqByIdResp.Enquiry, Datum has no enq_type_id, tender_details, gem_number or
     * tender_date fields, so those values cannot be carried in a list row.
     */
    public  class Datum{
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
         * DiscountType keeps its capital D, unlike its neighbours.
         */
        public String DiscountType;
        public String discount_percentage;
        public String discount;
        public String roundof;
        public String grand_total;
        public String company_id;
        public String full_name;
        public String updated_user;
        public String region_name;
        public String whatsapp_linked;
        public String source_id;
        public String returned;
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
        public String total_enq;
        public String total_products;
        public String total_sale_value;
        public String total_tax;
        /**
         * Fields ending in _left are strings like the dates beside them, so comparing or sorting
         * them needs parsing first.
         */
        public String aging_date_left;
        public String expected_closure_left;
        public String last_updated_date_left;
        public String sale_date_left;
        public String follow_up_date_left;
        public String substatus;
        public String substatus_name;
        /**
         * Tagged users arrive as a single string, not a list.
         */
        public String tag_users_json;
    }
}
