/*
 * Holds a company id, user id, region, branch, one date and a from/to date pair as strings. The
 * constructor sets all seven at once, and they are read back through getters; there are no
 * setters.
 */
package com.taldalix.msplsyn.Common.Model;

public class TravelogBody {

    public TravelogBody(String company_id, String user_id, String region, String branch, String date, String fromDate, String toDate) {
        this.company_id = company_id;
        this.user_id = user_id;
        this.region = region;
        this.branch = branch;
        this.date = date;
        // The capitalized field names differ from the parameter names, so these two assignments
        // need no this. prefix.
        FromDate = fromDate;
        ToDate = toDate;
    }

    String company_id;
    String user_id;
    String region;
    String branch;
    String date;

    public String getCompany_id() {
        return company_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getRegion() {
        return region;
    }

    public String getBranch() {
        return branch;
    }

    public String getDate() {
        return date;
    }

    public String getFromDate() {
        return FromDate;
    }

    public String getToDate() {
        return ToDate;
    }

    String FromDate;
    String ToDate;
}
