/*
 * Holds one service type entry with its ids, name, company and status, all as Strings.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.bean;

public class Servicetypelistresp {
    public String service_type_id;
    public String company_id;
    public String service_type_master_id;
    public String service_type_name;
    public String status_id;
}
