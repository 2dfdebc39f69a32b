/*
 * Holds one region entry: its master id, name, location, currency and company ids, status and
 * dates, all as Strings.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.bean;

public class ServiceRegionListResp {
    public String region_master_id;
    public String location;
    public String currency_id;
    public String created_date;
    public String region_name;
    public String company_id;
    public String last_updated_date;
    public String status_id;
}
