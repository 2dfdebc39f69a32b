/*
 * Holds a service list result: a data list of detailed rows, several lists of one-field summary
 * wrappers, and aging and period totals as plain Strings. The inner types share names with their
 * fields; for example, field upcoming is a List of type upcoming. Java keeps field names and type
 * names apart, so both compile. Every inner type is non-static, so creating one with new needs an
 * enclosing ServiceListResp.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.bean;

import java.util.List;

public class ServiceListResp {
    public String aging_date_left_closed;
    /**
     * upcoming, all, closure, summary, todays and Pending each wrap a single summary String.
     * Reading a value means taking an element and then its summary field.
     */
    public List<upcoming> upcoming;
    public List<all> all;
    public List<closure> closure;
    /**
     * total wraps a String named total rather than summary, so it cannot be read the same way as
     * the other wrapper lists.
     */
    public List<total> total;
    /**
     * Each data element is one enquiry row holding client, status, dates, totals and generic slot
     * fields, all as text.
     */
    public List<data> data;
    public List<summary> summary;
    public List<todays> todays;
    public List<Pending> Pending;
    public String quarter;
    public String closed;
    public String month;
    /**
     * The aging values and sums for week, month and quarter are Strings. Comparing or adding them
     * needs parsing, and null or blank values must be handled first.
     */
    public String quater_aging_sum;
    public String week_aging_sum;
    public String week;
    public String quater_aging;
    public String week_aging;
    public String tdyclosure;
    public String month_aging_sum;
    public String month_aging;

    public class upcoming {
        public String summary;
    }

    public class all {
        public String summary;
    }

    public class closure {
        public String summary;
    }

    public class total {
        /**
         * This field shares its name with the outer list field total but holds only this wrapper's
         * own String.
         */
        public String total;
    }

    public class data {
        public String branch_name;
        public String comment_types_id;
        public String follow_up_date;
        public String pms_edit_flag;
        public String aging_date_left;
        public String branch_id;
        public String priority_id;
        public String full_name;
        public String substatus;
        public String text_box_2;
        public String text_box_3;
        public String source_id;
        /**
         * service_no_pms and the other count-like fields in a row are text, so sorting them as
         * Strings would put "10" before "9".
         */
        public String service_no_pms;
        public String drop_down_3;
        public String in_quot_count;
        public String innvoice_id;
        public String roundof;
        public String last_updated_date;
        public String budget_id;
        public String budget_value;
        public String total;
        public String assigned_user_id;
        public String Unopened_enquiry;
        public String comment_name;
        public String comments;
        public String balance;
        public String drop_down_1;
        public String updated_user;
        public String created_user_id;
        public String drop_down_4;
        public String enquiry_id;
        public String source_name;
        public String enq_type_id;
        public String enquiry_status_id;
        public String substatus_name;
        public String tag_users_json;
        public String follow_up_date_left;
        public String enquiry_status_master_id;
        public String service_end_date;
        public String last_updated_user_id;
        public String service_start_date;
        public String enquiry_status_name;
        public String sale_date;
        public String text_box_4;
        public String client_id;
        public String client_mobile_number;
        public String client_name;
        public String region_id;
        public String client_email;
        public String created_date;
        public String advance;
        public String total_products;
        public String text_box_1;
        public String status_id;
        public String currency_id;
        public String total_enq;
        public String service_type_id;
        public String company_id;
        public String total_sale_value;
        public String whatsapp_linked;
        public String returned;
        public String region_name;
        public String drop_down_2;
        public String total_tax;
        public String grand_total;
        public String client_location;
        public String expected_closure_left;
        public String currency_shortform;
        public String currency_symbol;
        public String last_updated_date_left;
        public String expected_closure;
        public String sale_date_left;
        /**
         * DiscountType keeps its capitals next to the lowercase discount and discount_percentage,
         * so a name-based mapper fills it only from a key with the same casing.
         */
        public String DiscountType;
        public String discount;
        public String discount_percentage;
    }

    public class summary {
        public String summary;
    }

    public class todays {
        public String summary;
    }

    public class Pending {
        public String summary;
    }
}
