/*
 * Holds one branch record as nine public String fields: its name and location plus region,
 * currency and company ids, status and dates.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.bean;

public class ServiceBranchServiceListResp {
    public String branch_master_id;
    public String branch_name;
    public String location;
    public String region_id;
    public String currency_id;
    public String company_id;
    public String status_id;
    public String created_date;
    public String last_updated_date;
}
