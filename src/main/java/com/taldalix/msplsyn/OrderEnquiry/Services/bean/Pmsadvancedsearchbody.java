/*
 * Bundles eight advanced-search filters, all plain Strings, including a date range and its mode,
 * for one search request.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.bean;

public class Pmsadvancedsearchbody {
    public String S_FromDate;
    public String S_ToDate;
    public String S_DateRangeMode;
    public String S_region;
    public String S_assigned;
    public String S_pmsstatus;
    public String S_CustromerCompany;
    public String S_comment;
}
