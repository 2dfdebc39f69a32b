/*
 * Bundles every field of one edited client record as public strings, from contact details and
 * assignment to location coordinates, enquiry counts and opening balance. Nothing is validated:
 * latitude, longitude and balance remain text, and any field left unset stays null.
 */
package com.taldalix.msplsyn.Common.Model;

public class SaveEditedClientPojo {

   public String company_id;
    public String client_name;
    public String client_mobile_number;
    public String client_email;
    public String assigned_user_id;
    public String client_type_id;
    public String client_region_id;
    public String client_branch;
    public String text_box_1;
    public String text_box_2;
    public String location_lat;
    public String location_lng;
    public String client_id;
    public String closed_enq;
    public String total_enq;
    public String status_id;
    public String AddContact;
    public String created_date;
    public String created_user_id;
    public String lastupdated_user_id;
    public String whatsapp_linked;
    public String lastfollow_up_date;
    public String comments;
    public String client_location;
    public String opening_balance;
}
