/*
 * Holds one user's report row: the user's id and name plus six counts and an average, all stored
 * as text.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.bean;

public class ReportListResp {
    public String user_id;
    public String full_name;
    public String clientCount;
    public String serviceCount;
    public String pmscount;
    public String pendingpms;
    public String pmsclosed;
    public String pmsdelay_avg;
}
