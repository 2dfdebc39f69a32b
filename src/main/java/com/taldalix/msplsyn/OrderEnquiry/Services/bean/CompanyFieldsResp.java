/*
 * Carries one company-level field definition as seven public String values and has no behaviour of
 * its own.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.bean;

public class CompanyFieldsResp {
    public String status_id;
    public String dynamic_field_id;
    public String client_order_type;
    public String title;
    public String description;
    public String view_status;
    public String mandatory_status;
}
