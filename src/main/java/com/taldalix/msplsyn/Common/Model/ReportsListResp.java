package com.taldalix.msplsyn.Common.Model;

/**
 * Report summary row. Every count and sum is a String, and mixed-case names must match the
 * response keys exactly.
 */
public class ReportsListResp {

    public String total_fare;
    public String total_distance;
    public String full_name;
    public String user_id;
    public String order_sum;
    public String Payment_sum;
    public String clientCount;
    public String EnquiryCount;
    public String quotecount;
    public String NewOrderCount;
    public String ClientCheckin;
    public String GeneralCheckin;
    public String UserVisit;
    public String CallLogToday;
    public String IncomingToday;
    public String OutGoingToday;
    public String MissedCallsToday;
    public String PendingTodo;
    public String todoCloses;


}
