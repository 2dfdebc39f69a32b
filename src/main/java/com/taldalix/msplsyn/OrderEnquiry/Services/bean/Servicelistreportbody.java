/*
 * Carries report filter values: company, user and service user ids, plus a from and to date range.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.bean;

public class Servicelistreportbody {
    public String company_id;
    public String user_id;
    public String service_user_id;
    public String To_date;
    public String S_FromDate;
    /**
     * This is the only int field, so it defaults to 0 when it is not set.
     */
    public int ass_crea_user_id;
}
