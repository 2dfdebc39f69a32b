/*
 * Holds one enquiry status entry as six final Strings. The constructor sets them once and they are
 * read only through getters, so an instance cannot change after it is created.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.bean;

public class orderstatuslistresp {
    private final String enquiry_status_id;
    private final String count;
    private final String enquiry_status_name;
    private final String company_id;
    private final String enquiry_master_id;
    private final String status_id;


    /**
     * Parameter order matches the getter order. All six are Strings, so swapping count and
     * enquiry_status_name compiles and stores each value in the wrong field. Null arguments are
     * accepted and returned unchanged by the getters.
     */
    public orderstatuslistresp(String enquiry_status_id, String count, String enquiry_status_name, String company_id, String enquiry_master_id, String status_id) {
        this.enquiry_status_id = enquiry_status_id;
        this.count = count;
        this.enquiry_status_name = enquiry_status_name;
        this.company_id = company_id;
        this.enquiry_master_id = enquiry_master_id;
        this.status_id = status_id;
    }

    public String getEnquiry_status_id() {
        return enquiry_status_id;
    }

    public String getCount() {
        return count;
    }

    public String getEnquiry_status_name() {
        return enquiry_status_name;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getEnquiry_master_id() {
        return enquiry_master_id;
    }

    public String getStatus_id() {
        return status_id;
    }
}
