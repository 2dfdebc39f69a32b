/*
 * Holds one lead for display: id, customer name and contact, client company name and id, assigned
 * user, status, priority and follow-up date and time. All ten values arrive through one
 * constructor and are read or changed through a get/set pair per field.
 */
package com.taldalix.msplsyn.Common.Model;

public class LeadBean {

    /**
     * Only lead_id and client_company_id are ints; every other field is a String, and date and
     * time are kept as two separate texts.
     */
    private int lead_id=0;
    private String customer_name=null;
    private String client_company_name=null;
    private String assigned_user_name=null;
    private String lead_status_name=null;
    private String lead_priority_name=null;
    private String lead_follow_up_date=null;
    private String lead_follow_up_time=null;
    private int client_company_id=0;
    private String customer_contact=null;
    /**
     * Parameter order is id, customer name, company name, assigned user, status, priority, date,
     * time, company id, contact; adjacent String arguments can be swapped without a compile error,
     * so callers must keep this order.
     */
    public LeadBean(int lead_id,String customer_name,String client_company_name,String assigned_user_name,String lead_status_name,String lead_priority_name,String lead_follow_up_date,String lead_follow_up_time,int client_company_id,String customer_contact){

        this.lead_id=lead_id;
        this.customer_name=customer_name;
        this.client_company_name=client_company_name;
        this.assigned_user_name=assigned_user_name;
        this.lead_status_name=lead_status_name;
        this.lead_priority_name=lead_priority_name;
        this.lead_follow_up_date=lead_follow_up_date;
        this.lead_follow_up_time=lead_follow_up_time;
        this.client_company_id=client_company_id;
        this.customer_contact=customer_contact;

    }

    public String getCustomer_contact() {
        return customer_contact;
    }

    public void setCustomer_contact(String customer_contact) {
        this.customer_contact = customer_contact;
    }

    /**
     * Returns the int given at construction or last set; zero is a legal value here and is not
     * treated as absent.
     */
    public int getClient_company_id() {
        return client_company_id;
    }

    public void setClient_company_id(int client_company_id) {
        this.client_company_id = client_company_id;
    }

    /**
     * Date and time are returned as stored; combining or comparing them requires the caller to
     * parse both.
     */
    public String getLead_follow_up_date() {
        return lead_follow_up_date;
    }

    public void setLead_follow_up_date(String lead_follow_up_date) {
        this.lead_follow_up_date = lead_follow_up_date;
    }

    public String getLead_follow_up_time() {
        return lead_follow_up_time;
    }

    public void setLead_follow_up_time(String lead_follow_up_time) {
        this.lead_follow_up_time = lead_follow_up_time;
    }

    public String getLead_status_name() {
        return lead_status_name;
    }

    public void setLead_status_name(String lead_status_name) {
        this.lead_status_name = lead_status_name;
    }

    public String getLead_priority_name() {
        return lead_priority_name;
    }

    public void setLead_priority_name(String lead_priority_name) {
        this.lead_priority_name = lead_priority_name;
    }

    public int getLead_id() {
        return lead_id;
    }

    public void setLead_id(int lead_id) {
        this.lead_id = lead_id;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getClient_company_name() {
        return client_company_name;
    }

    public void setClient_company_name(String client_company_name) {
        this.client_company_name = client_company_name;
    }

    public String getAssigned_user_name() {
        return assigned_user_name;
    }

    public void setAssigned_user_name(String assigned_user_name) {
        this.assigned_user_name = assigned_user_name;
    }
}
