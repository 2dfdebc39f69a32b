/*
 * Collects the filters, sort choices and generic dropdown and text slots for one service list
 * request. Multi-choice filters are lists of Strings. The date range mode, the today-followup
 * switch and the eight drop_down slots are ints.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.bean;

import java.util.List;

public class ServiceListBody {
    public String S_Login_User_ID;
    public String S_FromDate;
    public String S_ToDate;
    /**
     * This is a primitive int, so an unset mode reads 0 rather than null.
     */
    public int S_DateRangeMode;
    public List<String> S_Type;
    public List<String> S_region;
    public List<String> S_assigned;
    public List<String> S_enquirystatus;
    public String S_CustromerCompany;
    public String S_Invoice;
    public String S_ORDERBY;
    /**
     * This is also a primitive int, so leaving it unset gives 0.
     */
    public int S_today_followup_list;
    public String S_FollowUpDate_Sort_By;
    public String S_ClosureDate_Sort_By;
    public String S_Updated_Sort_By;
    public List<String> S_SearchHWC;
    public String sort_type;
    public String lastupdate_date;
    /**
     * drop_down_n and text_box_n come in pairs from 1 to 8. An unset dropdown reads 0 and an unset
     * text box reads null.
     */
    public int drop_down_1;
    public String text_box_1;
    public int drop_down_2;
    public String text_box_2;
    public int drop_down_3;
    public String text_box_3;
    public int drop_down_4;
    public String text_box_4;
    public int drop_down_5;
    public String text_box_5;
    public int drop_down_6;
    public String text_box_6;
    public int drop_down_7;
    public String text_box_7;
    public int drop_down_8;
    public String text_box_8;
    public String save_search_sort_code;
    public String S_FollowUpDate;
}
