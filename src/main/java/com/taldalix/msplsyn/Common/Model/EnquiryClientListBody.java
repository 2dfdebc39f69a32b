/*
 * Carries user, company, limit, flag and client-name search values as strings.
 */
package com.taldalix.msplsyn.Common.Model;

public  class EnquiryClientListBody{
    public String user_id;
    public String company_id;
    public String limit;
    public String flag;
    public String Client_Name_For_Search;
}
