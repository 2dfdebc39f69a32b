/*
 * Carries the filters and sort choices of an order list request: multi-choice filters such as
 * S_enquirystatus, S_assigned and S_region are lists of strings, single choices are strings, and
 * any field left unassigned is null.
 */
package com.taldalix.msplsyn.Common.Model;

import java.util.List;

public class OrderListBody {

    public List<String> S_SearchHWC;
    public List<String> S_enquirystatus;
    public List<String> S_assigned;
    /**
     * Sort directions and dates are plain strings, and no format is enforced here.
     */
    public String S_FollowUpDate_Sort_By;
    public String S_ORDERBY;
    public String S_FollowUpDate;
    public String S_CustromerCompany;
    public String S_Login_User_ID;
    public String S_FromDate;
    public String S_ToDate;
    public String S_Updated_Sort_By;
    public List<String> S_region;
    public String S_DateRangeMode;
    public String sort_type;
    public String save_search_sort_code;
    public String S_ClosureDate_Sort_By;
    public String S_Invoice;
    public String S_today_followup_list;
    public String client_id_enq_list;
}
