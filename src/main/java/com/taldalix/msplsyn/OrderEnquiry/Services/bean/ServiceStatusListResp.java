/*
 * Holds one enquiry status entry as six public, mutable Strings. orderstatuslistresp carries the
 * same six fields in immutable form.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.bean;

public class ServiceStatusListResp {
    public String enquiry_status_id;
    public String count;
    public String enquiry_status_name;
    public String company_id;
    public String enquiry_master_id;
    public String status_id;
}
