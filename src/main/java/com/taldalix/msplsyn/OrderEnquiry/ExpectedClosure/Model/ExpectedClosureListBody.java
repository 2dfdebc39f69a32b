/*
 * Holds public string fields and string lists with no methods or defaults, so any field the caller
 * leaves unset stays null.
 */
package com.taldalix.msplsyn.OrderEnquiry.ExpectedClosure.Model;

import java.util.List;

public class ExpectedClosureListBody {

    public String S_ToDate,S_FromDate,S_ORDERBY,S_Login_User_ID,S_today_exp_list,S_CustromerCompany,show_losted_enq;
    public String save_search_sort_code,sort_type;
    public List<String> S_region, S_enquirystatus, S_assigned;
    public List<String> drop_down_1, drop_down_2, drop_down_3, drop_down_4;
    public String S_comment;


}
