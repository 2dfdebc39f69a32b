/*
 * Request body of seven filters. ass_crea_user_id is an int that defaults to 0, and the other six
 * are Strings that default to null.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.bean;

public class ServiceGetpmslistbody {
    public int ass_crea_user_id;
    public String company_id;
    public String service_user_id;
    public String S_FromDate;
    public String To_date;
    public String user_id;
    public String list_type;
}
