/*
 * Collects the option lists for an advanced order search: dynamic fields, client types,
 * priorities, saved search sorts, users, client regions and enquiry statuses, each a list of a
 * nested type whose fields are all strings. Dynamic, Priority, User and ClientType are non-static
 * inner classes and need an outer instance to construct, while SaveSearchSort, ClientRegion and
 * EnqStatu are static and can be built directly, as in new OrderAdvancedSearch.SaveSearchSort(). A
 * list never assigned stays null.
 */
package com.taldalix.msplsyn.Common.Model;

import java.util.List;

public class OrderAdvancedSearch {

    /**
     * The list fields use snake_case names such as client_types and save_search_sort, while their
     * element types use camel case.
     */
    public List<Dynamic> dynamic;
    public List<ClientType> client_types;
    public List<Priority> priority;
    public List<SaveSearchSort> save_search_sort;
    public List<User> users;
    public List<ClientRegion> client_region;
    public List<EnqStatu> enq_status;


    /**
     * mandatory_status, view_status and status_id are strings, so a check on them compares text
     * rather than a boolean.
     */
    public class Dynamic{
        public String client_order_type;
        public String description;
        public String dynamic_field_id;
        public String mandatory_status;
        public String status_id;
        public String title;
        public String view_status;

    }

    public class Priority{
        public String company_id ;
        public String priority_id;
        public String name;
        public String status_id;

    }

    /**
     * Holds a full user row, including password, otp and token fields, all as strings.
     */
    public class User{
        public String last_updated_user_id ;
        public String status_id ;
        public String password;
        public String created_user_id;
        public String full_name;
        public String company_id ;
        public String reporting ;
        public String user_id ;
        public String role ;
        public String contact ;
        public String default_region_id ;
        public String region_id ;
        public String last_updated_date ;
        public String otp;
        public String enable_mail_report;
        public String created_date ;
        public String otp_status;
        public String text_box_2 ;
        public String user_dd_1 ;
        public String user_logo ;
        public String branch_id;
        public String mobile_fcm_time ;
        public String otp_updated_date ;
        public String email ;
        public String mobile_fcm_token ;
        public String text_box_1 ;
        public String web_fcm_time;
        public String user_dd_2 ;
        public String user_code;
        public String designation ;
        public String web_fcm_token;

    }

    /**
     * count is a string, so parse it before using it as a number.
     */
    public class ClientType{
        public String count ;
        public String types ;
        public String company_id ;
        public String type_name ;
        public String status_id ;
        public String type_id;

    }
    /**
     * Static, so it can be created without an OrderAdvancedSearch instance.
     */
    public static class SaveSearchSort{
        public String advanced_search_code;
        public String save_search_sort_code;
        public String save_search_sort_name ;
    }

    public static class ClientRegion{
        public String company_id ;
        public String region_name ;
        public String region_master_id ;
        public String created_date ;
        public String last_updated_date ;
        public String location ;
        public String status_id;
        public String currency_id ;

    }

    /**
     * EnqStatu keeps enquiry_status_id and enquiry_master_id alongside a string count.
     */
    public static class EnqStatu{
        public String enquiry_status_name;
        public String company_id ;
        public String enquiry_status_id ;
        public String enquiry_master_id ;
        public String count ;
        public String status_id;

    }
}
