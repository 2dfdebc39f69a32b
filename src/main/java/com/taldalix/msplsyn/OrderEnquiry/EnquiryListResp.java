/*
 * Describes the shape of an enquiry-list result: top-level counters, a summary list of label and
 * total pairs, and a data list with one Datum per enquiry. There is no behaviour, only public
 * fields. Every count, id, date and amount is a String, so readers must parse numbers and dates
 * themselves and handle null where a value was never set.
 */
package com.taldalix.msplsyn.OrderEnquiry;

import java.util.List;

public class EnquiryListResp {
    /**
     * Each counter is text, not a number. Arithmetic or comparison needs a parse, and a field that
     * was never filled is null rather than "0".
     */
    public String followups;
    public String pending;
    public String upcoming;
    public String updatetdy;
    public String tdyclosure;
    public String closed;
    public String closed_balance;
    public String month;
    public String quarter;
    public String week;
    public String bal_pending;
    public String bal_upcoming;
    public String balance;
    public String ystrdayupdate;

    /**
     * Both lists start as null and nothing here turns them into empty lists. Code that iterates
     * them must check for null first.
     */
    public List<Summary> summary=null;
    public List<Datum> data=null;

    /**
     * A non-static inner class, so each instance is tied to an enclosing EnquiryListResp. Building
     * one by hand needs resp.new Summary().
     */
    public class Summary{
        public String summary;
        public String total;
    }
    /**
     * One row per enquiry, and also a non-static inner class. Several values come in id and
     * display-name pairs (status, region, source, substatus). Money fields such as total, discount
     * and grand_total are plain Strings.
     */
    public class Datum{
        public String enquiry_id;
        public String created_date;
        public String client_id;
        public String branch_id;
        public String currency_id;
        public String currency_symbol;
        public String currency_shortform;
        public String enquiry_status_id;
        public String enquiry_status_name;
        public String follow_up_date;
        public String priority_id;
        public String drop_down_1;
        public String drop_down_2;
        public String comments;
        public String created_user_id;
        public String last_updated_date;
        public String last_updated_user_id;
        public String status_id;
        public String company_id;
        public String Unopened_enquiry;
        public String client_name;
        public String client_location;
        public String client_mobile_number;
        public String client_email;
        public String comment_name;
        public String source_id;
        public String source_name;
        public String expected_closure;
        public String assigned_user_id;
        public String expected_closure_left;
        public String last_updated_date_left;
        public String follow_up_date_left;
        public String region_id;
        public String region_name;
        public String in_quot_count;
        public String enquiry_status_master_id;
        public String comment_types_id;
        public String full_name;
        public String budget_id;
        public String budget_value;
        public String updated_user;
        public String aging_date_left;
        public String substatus;
        public String innvoice_id;
        public String substatus_name;
        public String sale_date;
        public String branch_name;
        public String sale_date_left;
        public String total;
        public String total_tax;
        public String discount;
        public String grand_total;
        public String total_products;
        public String total_sale_value;
        public String total_enq;
        public String returned;
        public String balance;
        public String advance;
        public String discount_percentage;
        public String roundof;
        public String text_box_1;
        public String text_box_2;
        public String text_box_3;
        public String text_box_4;
        public String drop_down_3;
        public String drop_down_4;
        public String DiscountType;
        /**
         * The name marks JSON text, but the value is kept as an unparsed String. Nothing in this
         * class decodes it.
         */
        public String tag_users_json;
        public String whatsapp_linked;


    }
}
