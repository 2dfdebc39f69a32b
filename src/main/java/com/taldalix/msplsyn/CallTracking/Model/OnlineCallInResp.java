/*
 * Row data for OnlineCallListListAdapter. With callType 1 the adapter reads callDate, AgentNumber,
 * callerNumber, callStatus and totalCallDuration. Otherwise it reads user_name, source,
 * destination, date, duration and status, and both modes use recording_URL. callDate and date must
 * follow yyyy-MM-dd HH:mm:ss for the time and date views to fill.
 */
package com.taldalix.msplsyn.CallTracking.Model;

public class OnlineCallInResp {
    public String callDate;

    public String AgentNumber;

    public String callerNumber;

    public String callStartTime;

    public String callEndTime;

    public String conversationDuration;

    public String totalCallDuration;

    public String callStatus;

    public String user_name;
    public String extension;
    public String callcenter_id;

    public String callerid;
    public String destination;
    public String duration;
    public String source;
    public String date;
    public String recording_URL;
    public String branch_id;
    public String region_id;
    public String user_id;
    public String companyID;
    public String status_id;
    public String status;

    public String CallUUID;
    public String calledNumber;
    public String transferredNumber;
    public String dtmf;
}
