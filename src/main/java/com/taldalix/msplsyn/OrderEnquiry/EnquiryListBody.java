/*
 * Holds enquiry list criteria as strings: client, follow-up and comment filters, a date range with
 * its mode, three sort-by fields plus sort_type, the login user id and a saved search code. The
 * four List fields start null rather than empty, so readers must check before iterating.
 */
package com.taldalix.msplsyn.OrderEnquiry;

import java.util.List;

public class EnquiryListBody {
    public String client_id_enq_list;
    public String S_today_followup_list;
    public String S_ORDERBY;
    public String S_CustromerCompany;
    public String S_comment;
    public String S_DateRangeMode;
    public String S_FromDate;
    public String S_ToDate;
    public String S_FollowUpDate;
    public String S_FollowUpDate_Sort_By;
    public String S_ClosureDate_Sort_By;
    public String S_Updated_Sort_By;
    public String sort_type;
    public String S_Login_User_ID;
    public String save_search_sort_code;
    public List<String> S_region ;
    public List<String> S_assigned ;
    public List<String> S_enquirystatus ;
    public List<String> S_SearchHWC ;


}
