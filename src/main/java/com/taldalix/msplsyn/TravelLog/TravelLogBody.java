/*
 * Plain holder of string fields for company, region, user, branch, date and date range.
 */
package com.taldalix.msplsyn.TravelLog;

public class TravelLogBody {
     public String company_id;
     public String region;
     public String user_id;
     public String FromDate;
     public String ToDate;
     public String branch;
     public String date;
}
