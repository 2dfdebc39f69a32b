/*
 * Holds one source entry with its id, name, count, status and company id, all as Strings.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.bean;

public class ServiceSourceListResp {
    public String source_id;
    public String count;
    public String source_name;
    public String status_id;
    public String company_id;
}
