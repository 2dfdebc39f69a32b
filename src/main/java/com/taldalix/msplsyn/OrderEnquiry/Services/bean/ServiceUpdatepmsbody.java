/*
 * Carries the values for updating one PMS entry: enquiry, client and service_slave_id ids, the PMS
 * status and its id, start, action and close dates, comments and client name, all as Strings.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.bean;

public class ServiceUpdatepmsbody {
public String enquiry_status_id;
public String pms_status;
public String pms_status_id;
public String client_id;
public String enquiry_id;
public String status_id;
public String service_slave_id;
public String pms_start_date;
public String pms_action_date;
public String pms_close_date;
public String comments;
public String client_name;
}
