/*
 * Holds one expected-closure list result: a list of Summary rows, a group of count fields, and a
 * list of Data rows. There is no logic; other code reads and writes the public fields directly.
 * Summary and Data are inner, non-static classes, so creating one outside this class needs an
 * enclosing ExpectedClosureListResp instance.
 */
package com.taldalix.msplsyn.OrderEnquiry.ExpectedClosure.Model;

import java.util.List;

public class ExpectedClosureListResp {

    public List<Summary> summary;
    /**
     * Every field here is a String, so any numeric use needs parsing first, and a missing value
     * stays null rather than zero.
     */
    public String upcoming, closed_balance, tdyclosure, ystrdayupdate, week, month, quarter, updatetdy, pending;
    public String bal_upcoming, balance, closed, closures;
    public String bal_pending;
    public List<Data> data;

    /**
     * Two text fields, total and summary, with no logic; each list entry carries one pair.
     */
    public class Summary {
        public String total, summary;
    }

    public class Data {

        public String aging_date_left,assigned_user_id,currency_shortform, currency_symbol, full_name, enquiry_status_name,currency_id;
        /**
         * These fields are typed Object rather than String, so they can hold values of any type;
         * readers must check the runtime type before casting.
         */
        public Object comment_name, tag_users_json, dynamic_dropname1, dynamic_dropname2, dynamic_dropname3, dynamic_dropname4, dynamic_dropname5, dynamic_dropname6, dynamic_dropname7, dynamic_dropname8;
        public Object service_no_pms, service_start_date, service_end_date, service_type_id;
        public Object substatus_name;
        public String whatsapp_linked, comments, discount_percentage, enq_type_id, source_name, grand_total, branch_name, expected_closure_left, in_quot_count, total_enq, updated_user, created_user_id,discountType;
        public String expected_closure, total_sale_value, branch_id, created_date, discount, client_id, drop_down_1, drop_down_2, drop_down_3, drop_down_4, text_box_1, text_box_2, text_box_3, text_box_4, drop_down_service_1, drop_down_service_2, drop_down_service_3, drop_down_service_4, drop_down_service_5, drop_down_service_6, drop_down_service_7, drop_down_service_8, text_box_service_1, text_box_service_2, text_box_service_3, text_box_service_4, text_box_service_5, text_box_service_6, text_box_service_7, text_box_service_8, follow_up_date, follow_up_date_left, last_updated_date, enquiry_id, substatus, total_tax, pms_edit_flag, enquiry_status_master_id, company_id, client_type_id, roundof, comment_types_id, last_updated_user_id, innvoice_id,
                region_name, total, total_products, budget_id, region_id, client_email, status_id, budget_value, client_code, source_id,last_updated_date_left,sale_date_left,
                client_name, client_mobile_number, client_location;
       /**
        * Unlike the Object fields above, these are plain strings.
        */
       public String sale_date, enquiry_status_id, priority_id, returned, type_name, unopened_enquiry;

         public String advance, balance;
    }


}
