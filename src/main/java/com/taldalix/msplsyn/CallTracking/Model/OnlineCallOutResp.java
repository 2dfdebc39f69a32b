/*
 * Public string fields only; each has a string field of the same name in OnlineCallInResp, which
 * is the class the adapter here binds.
 */
package com.taldalix.msplsyn.CallTracking.Model;

public class OnlineCallOutResp {
    public String callerid;
    public String destination;
    public String duration;
    public String source;
    public String date;
    public String recording_URL;
    public String extension;

    public String branch_id;
    public String region_id;
    public String user_id;
    public String companyID;

    public String callcenter_id;
    public String status_id;
    public String status;
    public String user_name;
}
