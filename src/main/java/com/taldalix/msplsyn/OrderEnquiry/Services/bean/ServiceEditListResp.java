/*
 * Gathers what is loaded for editing one service enquiry: the enquiry, its client, its products
 * with their spare parts, attached documents, a comment and the service_pms entries. The four
 * inner types are non-static, so creating one with new needs an enclosing ServiceEditListResp.
 * Apart from the lists, every value is a String, totals, tax and dates included. The Gson
 * annotation on Product shows that at least that type is read through Gson.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.bean;

import com.google.gson.annotations.SerializedName;
import com.taldalix.msplsyn.OrderEnquiry.Services.SpareParts.SparePartsResp;

import java.util.List;

public class ServiceEditListResp {
    /**
     * This is a single object rather than a list, and it stays null until it is assigned.
     */
    public Enquiry enquiry;
    public Client client;
    public List<Product> products;
    /**
     * The elements are typed as Object, so nothing here fixes their shape. Code that reads them
     * must check each element's runtime type before casting.
     */
    public List<Object> enquiry_docs;
    public String comment;
    /**
     * Each element is one Service row, and the list is null until it is assigned.
     */
    public List<Service> service_pms;

    /**
     * Generic slots such as drop_down_1 to drop_down_4 and text_box_service_1 to
     * text_box_service_8 have no meaning fixed in this type. They are only carried as text.
     */
    public class Enquiry {
        public String company_id;
        public String enquiry_id;
        public String client_id;
        public String total_enq;
        public String Unopened_enquiry;
        public String sale_date;
        public String in_quot_count;
        public String returned;
        public String total_sale_value;
        public String created_date;
        public String total_products;
        public String status_id;
        public String created_user_id;
        public String full_name;
        public String aging_date_left;
        public String follow_up_date;
        public String follow_up_date_left;
        public String expected_closure;
        public String expected_closure_left;
        public String region_id;
        public String enquiry_status_id;
        public String region_name;
        public String comment_name;
        public String client_mobile_number;
        public String comments;
        public String branch_id;
        public String branch_name;
        public String client_email;
        /**
         * Money values such as total_tax, total, grand_total, advance and balance are Strings.
         * Sums must parse them first and must handle null or blank values.
         */
        public String total_tax;
        public String client_location;
        public String updated_user;
        public String client_name;
        public String total;
        public String grand_total;
        public String last_updated_user_id;
        public String last_updated_date_left;
        public String last_updated_date;
        public String priority_id;
        public String source_id;
        public String comment_types_id;
        public String enquiry_status_name;
        public String innvoice_id;
        public String substatus;
        public String advance;
        public String balance;
        public String tag_users_json;
        /**
         * DiscountType starts with a capital, unlike its neighbours. Gson's default naming fills
         * it only from a key with exactly this casing.
         */
        public String DiscountType;
        public String discount;
        public String discount_percentage;
        public String roundof;
        public String assigned_user_id;
        public String budget_id;
        public String budget_value;
        public String currency_id;
        public String text_box_1;
        public String drop_down_1;
        public String drop_down_2;
        public String text_box_2;
        public String drop_down_3;
        public String text_box_3;
        public String drop_down_4;
        public String text_box_4;
        public String pms_edit_flag;
        public String sale_date_left;
        public String enq_type_id;
        public String enquiry_status_master_id;
        public String text_box_service_1;
        public String text_box_service_2;
        public String drop_down_service_1;
        public String text_box_service_3;
        public String drop_down_service_2;
        public String text_box_service_4;
        public String drop_down_service_3;
        public String text_box_service_5;
        public String drop_down_service_4;
        public String text_box_service_6;
        public String drop_down_service_5;
        public String text_box_service_7;
        public String drop_down_service_6;
        public String text_box_service_8;
        public String drop_down_service_7;
        public String drop_down_service_8;
        public String service_type_id;
        public String service_no_pms;
        public String currency_symbol;
        public String currency_shortform;
        public String service_start_date;
        public String service_end_date;
        public String source_name;
        public String substatus_name;
        public String whatsapp_linked;

    }

    /**
     * Client repeats the client id, name, mobile number, email and location that Enquiry also
     * carries. The two copies are separate fields, so a change to one does not change the other.
     */
    public class Client {
        public String client_id;
        public String client_mobile_number;
        public String client_name;
        public String client_email;
        public String opening_balance;
        public String advance;
        public String location_lat;
        public String location_lng;
        public String client_location;
        public String last_check_in;
        public String grand_total;
        public String closed_enq;
        public String lost_enq;
        public String total_enq;
        public String lost_prodts;
        public String closed_prodts;
        public String total_prodts;
        public String status_id;
        public String company_id;
        public String client_region_id;
        public String client_type_id;
        public String assigned_user_id;
        public String whatsapp_linked;
        public String client_branch;
        /**
         * AddContact also keeps its capitals, so under Gson's default naming only a key with the
         * same casing fills it.
         */
        public String AddContact;
        public String drop_down_1;
        public String text_box_1;
        public String drop_down_2;
        public String text_box_2;
        public String created_user_id;
        public String created_date;
        public String lastfollow_up_date;
        public String lastupdate_date;
        public String lastupdated_user_id;
        public String comments;
    }

    /**
     * One product line on the enquiry. Quantity, rate, tax and price are all text and must be
     * parsed before any calculation.
     */
    public class Product {
        public String enquiry_products_id;
        public String product_id;
        public String quantity;
        public String serial_num;
        public String rate;
        public String product;
        public String tax_mode;
        public String tax;
        public String TaxAmount;
        public String price;
        public String primary_unit_id;
        public String sale_value;
        public String returned;
        public String unit_name;
        public String taxamountvalue;
        public String status_id;
        public String long_description;
        /**
         * Gson reads the JSON key "Spareparts" into this field even though the Java name differs
         * in case. The field can be renamed without affecting that, but changing the annotation
         * value changes which key fills the list.
         */
        @SerializedName("Spareparts")
        public List<SparePartsResp> spareparts;
    }

    /**
     * One service_pms entry. It links service_master_id and service_slave_id to its enquiry,
     * client, company and assigned user, along with its pms, action and close dates.
     */
    public class Service {
        public String service_master_id;
        public String enquiry_id;
        public String company_id;
        public String uploads;
        public String created_date;
        public String pms_date;
        public String pscomments;
        public String pms_assigned_user_id;
        public String updated_date;
        public String assigned_user_name;
        public String pms_action_date;
        public String service_slave_id;
        public String pms_close_date;
        public String status_id;
        public String status_services_id;
        public String client_id;
    }

}
