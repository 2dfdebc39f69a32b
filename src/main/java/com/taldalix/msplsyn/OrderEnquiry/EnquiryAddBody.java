/*
 * Groups client details, enquiry details, product lines and service entries in one object, with
 * discount_percentage, duration and record_1 at the top level. Every value, including ids,
 * amounts, counts and dates, is a String, and the classes hold fields only, with no checks or
 * conversions, so formats depend on whoever fills them.
 */
package com.taldalix.msplsyn.OrderEnquiry;

import java.util.List;

public class EnquiryAddBody {

    public Client client;
    public Enquiry enquiry;
    /**
     * Starts as null, not an empty list, so code reading it must check for null before iterating.
     */
    public List<Product> products = null;
    public String discount_percentage;
    /**
     * Also null until assigned; each entry carries only enquiry and company ids.
     */
    public List<ServicePMS> service_pms = null;
    public String duration;
    public String record_1;

    /**
     * Static nested, so a Client can be built without an EnquiryAddBody instance.
     */
    public static class Client {

        public String client_id;
        public String company_id;
        public String client_name;
        public String client_region_id;
        public String client_location;
        public String location_lat;
        public String location_lng;
        public String client_mobile_number;
        public String client_email;
        public String whatsapp_linked;
        public String client_type_id;
        public String assigned_user_id;
        public String created_user_id;
        public String created_date;
        /**
         * Counts held as text, so summing or comparing them needs parsing first.
         */
        public String total_enq;
        public String closed_enq;

    }

    /**
     * Static nested like Client. Besides details such as status, priority and follow-up date it
     * carries totals, balance and the *_left fields, and its own discount_percentage beside the
     * top-level one; nothing here keeps those values consistent.
     */
    public static class Enquiry {

        public String company_id;
        public String branch_id;
        public String enquiry_id;
        public String innvoice_id;
        public String client_name;
        public String client_location;
        public String client_mobile_number;
        public String client_email;
        public String client_id;
        public String gem_number;
        public String tender_details;
        public String enq_type_id;
        public String expected_closure;
        public String status_id;
        public String substatus;
        public String comments;
        public String priority_id;
        public String follow_up_date;
        public String tender_date;
        public String source_id;
        public String budget_id;
        public String budget_value;
        public String text_box_1;
        public String text_box_2;
        public String text_box_3;
        public String text_box_4;
        public String drop_down_1;
        public String drop_down_2;
        public String drop_down_3;
        public String drop_down_4;
        public String created_user_id;
        public String created_date;
        public String last_updated_user_id;
        public String last_updated_date;
        public String currency_id;
        public String currency_shortform;
        public String currency_symbol;
        /**
         * Null until assigned; TagUsersJson declares no fields.
         */
        public List<TagUsersJson> tag_users_json = null;
        public String notification_date_time;
        public String notification_date_time_zone;
        public String enquiry_status_id;
        public String enquiry_status_master_id;
        public String comment_types_id;
        public String comment_name;
        public String expected_closure_left;
        public String follow_up_date_left;
        public String sale_date_left;
        public String aging_date_left;
        public String last_updated_date_left;
        public String Unopened_enquiry;
        public String total_enq;
        public String region_id;
        public String source_name;
        public String full_name;
        public String sale_date;
        public String total_products;
        public String total_sale_value;
        public String advance;
        public String balance;
        public String returned;
        public String grand_total;
        public String enquiry_status_name;
        public String total;
        public String substatus_name;
        public String updated_user;
        public String discount_percentage;
        public String total_tax;
        public String roundof;
        public String discount;
        public String DiscountType;
        public String assigned_user_id;
        public String whatsapp_linked;

    }

    /**
     * Non-static inner class with no members, so creating one needs an enclosing EnquiryAddBody
     * instance.
     */
    public class TagUsersJson {
    }


    /**
     * One product line; price, rate, quantity, sale_value and the tax fields are independent
     * strings, and nothing here derives one from another.
     */
    public static class Product {

        public String enquiry_products_id;
        public String enquiry_id;
        public String company_id;
        public String product;
        public String product_id;
        public String long_description;
        public String unit_name;
        public String price;
        public String quantity;
        public String sale_value;
        public String serial_num;
        public String status_id;
        public String returned;
        public String primary_unit_id;
        public String rate;
        public String tax;
        public String tax_exclusive_rateamount;
        /**
         * TaxAmount and taxamountvalue are separate fields, each kept exactly as set.
         */
        public String TaxAmount;
        public String split_enq_prdt;
        public String tax_mode;
        public String taxamountvalue;

    }

    public static class ServicePMS {

        public String enquiry_id;
        public String company_id;

    }

}
