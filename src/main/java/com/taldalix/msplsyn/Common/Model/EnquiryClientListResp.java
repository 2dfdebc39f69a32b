/*
 * Holds one client row with contact, balance, enquiry and product counts, coordinates, tax
 * numbers, a client code and custom text and dropdown slots, all as public strings.
 */
package com.taldalix.msplsyn.Common.Model;

public  class EnquiryClientListResp{
    public String client_id;
    public String client_name;
    /**
     * clients_id sits beside client_id as a separate field; setting one leaves the other
     * unchanged.
     */
    public String clients_id;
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
    public String location_lat;
    public String location_lng;
    public String text_box_1;
    public String text_box_2;
    /**
     * Lower-case addContact here differs from AddContact in EnqByIdResp.Client, so copying between
     * them must map the names by hand.
     */
    public String addContact;
    public String company_id;
    public String drop_down_1;
    public String drop_down_2;
    public String drop_down_3;
    public String drop_down_4;
    public String gst_number;
    public String pan_number;
    public String text_box_3;
    public String text_box_4;
    public String client_code;
}
