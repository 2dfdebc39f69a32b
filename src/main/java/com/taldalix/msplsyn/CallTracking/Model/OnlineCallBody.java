/*
 * Seven public string fields with no methods, so dates and ids are passed as text exactly as set.
 */
package com.taldalix.msplsyn.CallTracking.Model;

public class OnlineCallBody {
    public String fromdate;
    public String todate;
    public String branch_id;
    public String company_id;
    public String region_id;
    public String user_id;
    public String selector;

}
