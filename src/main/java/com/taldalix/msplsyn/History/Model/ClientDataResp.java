/*
 * Groups one client's record with its related lists: a single Clients object sits beside lists of
 * Enquiry, Product and ClientData.MultipleContact entries. Every value is a String, counts and
 * amounts included, so any code doing arithmetic or date comparison must parse it first. The type
 * has no methods, so whatever builds it assigns the public fields directly.
 */
package com.taldalix.msplsyn.History.Model;

import com.taldalix.msplsyn.Common.Model.ClientData;

import java.util.List;

public class ClientDataResp {

    /**
     * A count held as text, so it must be parsed before comparing or adding.
     */
    public String todo_list_count;
    public List<Enquiry> enquiry;
    /**
     * Reuses the contact type from ClientData instead of declaring a local one, so changes to that
     * class reshape this list too.
     */
    public List<ClientData.MultipleContact> multiple_contact;
    public Clients clients;
    public List<Product> products ;

    /**
     * Non-static inner class, so constructing it with new from Java code needs an enclosing
     * ClientDataResp instance.
     */
    public class Clients {
        public  String client_id ;
        public  String company_id ;
        public  String client_type_id ;
        public  String type_name ;
        public  String status_id ;
        public  String client_code ;
        public  String client_name ;
        public  String user_logo ;
        public  String full_name ;
        /**
         * opening_balance, advance and balance are strings, so any sum or difference needs
         * parsing, and Double.parseDouble throws on a null or non-numeric value.
         */
        public  String opening_balance ;
        public  String advance ;
        public  String balance ;
        public  String client_region_id ;
        public  String client_location ;
        public  String client_route ;
        public  String location_lat ;
        public  String location_lng ;
        public  String client_email ;
        public  String client_mobile_number ;
        public  String client_branch ;
        public  String last_updated_date_left ;
        public String assigned_user_id  ;
        public  String assigned_user_name ;
        public  String region_name ;
        public  String route_name ;
        public  String branch_name ;
        public  String total_enq ;
        public  String closed_enq ;
        public  String lastupdate_date ;
        public  String lastfollow_up_date ;
        public  String comments ;
        public  String drop_down_1 ;
        public  String drop_down_2 ;
        public  String drop_down_3 ;
        public  String drop_down_4 ;
        public  String text_box_1 ;
        public  String text_box_2 ;
        public  String text_box_3 ;
        public  String text_box_4 ;
        public  String whatsapp_linked ;
        public  String gst_number ;
        public String created_date  ;
        public  String created_user_id ;
        public  String lastfollow_up_date_left ;
        public  String addContact ;
        public  String grand_total ;
    }

    /**
     * One entry per element of the enquiry list; like Clients, it is a non-static inner class.
     */
    public class Enquiry {
        public String enquiry_id;
        public String budget_value;
        public String enquiry_status_name;
        public String expected_closure;
        public String f_days;
        public String ec_days;
        public String follow_up_date;
        public String substatus_name;
        public String grand_total;
        public String priority_id;
    }

    /**
     * Shares the names enquiry_id, expected_closure, enquiry_status_name and priority_id with
     * Enquiry, each held as a String.
     */
    public class Product {
        public String purchase_status ;
        public String product ;
        public String product_uuid;
        public String enquiry_id;
        public String quantity;
        public String price;
        public String vendor_id;
        public String vendor_name;
        public String sale_value ;
        public String expected_closure;
        public String enquiry_status_id;
        public String rate ;
        public String taxAmount ;
        public String tax;
        public String long_description;
        public String branch_id;
        public String company_id ;
        public String branch_name ;
        public String enquiry_products_id ;
        public String serial_num;
        public String product_id;
        public String client_name;
        public String client_location;
        public String client_id;
        public String assigned_user_id;
        public String assigned_user ;
        public String enquiry_status_name;
        public String status_id ;
        public String enquiry_master_id ;
        /**
         * param_json is a plain String, so any structure inside it stays unparsed by this class.
         */
        public String param_json ;
        public String tax_value ;
        public String priority_id ;
        public String follow_up_date_left;
        public String follow_up_date;
    }
}
