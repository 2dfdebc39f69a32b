/*
 * Holds the filter and sort values for an enquiry-list request as nineteen public fields that the
 * single constructor fills from its nineteen arguments. No value is checked, trimmed or defaulted,
 * so a null argument stays null in its field. The class has no other methods, and whoever reads it
 * sees exactly what the caller passed in.
 */
package com.taldalix.msplsyn.OrderEnquiry;

public class EnquiryListBodyRetrofit {

    /*Body Elements*/
    public String   S_CustromerCompany,S_Login_User_ID,S_comment, S_FollowUpDate,S_FollowUpDate_Sort_By,
            S_ORDERBY,S_Updated_Sort_By,S_ClosureDate_Sort_By;
    /**
     * The only numeric values. They are primitives, so they can never be null, and they default to
     * 0 if a subclass or reflection creates the object without the constructor.
     */
    public int S_DateRangeMode,S_today_followup_list ;
    public String  client_id_enq_list,S_FromDate, S_ToDate,S_region,S_assigned,S_enquirystatus,save_search_sort_code,
            sort_type,S_SearchHWC;
    /**
     * Most parameters share the type String, so two swapped arguments still compile and silently
     * land in the wrong fields. Callers must follow this exact parameter order, which differs from
     * both the field order and the assignment order below.
     */
    public EnquiryListBodyRetrofit(String s_CustromerCompany,String s_Login_User_ID,String s_comment,
                                   String s_FollowUpDate,String s_FollowUpDate_Sort_By,String s_ORDERBY,
                                   String s_Updated_Sort_By,String s_ClosureDate_Sort_By,int s_DateRangeMode,
                                   int s_today_followup_list,String client_id_enq_list,String s_FromDate,
                                   String s_ToDate,String S_region, String S_assigned,
                                   String S_enquirystatus, String save_search_sort_code,
                                   String sort_type, String s_SearchHWC)


    {
        this.S_CustromerCompany     = s_CustromerCompany     ;
        this.S_Login_User_ID        = s_Login_User_ID        ;
        this.S_comment              = s_comment              ;
        this.S_FollowUpDate         = s_FollowUpDate         ;
        this.S_FollowUpDate_Sort_By = s_FollowUpDate_Sort_By ;
        this.S_ORDERBY              = s_ORDERBY              ;
        this.S_Updated_Sort_By      = s_Updated_Sort_By      ;
        this.S_ClosureDate_Sort_By  = s_ClosureDate_Sort_By  ;
        this.S_DateRangeMode        = s_DateRangeMode        ;
        this.S_today_followup_list  = s_today_followup_list  ;
        this.client_id_enq_list     = client_id_enq_list     ;
        this.S_FromDate             = s_FromDate             ;
        this.S_ToDate               = s_ToDate               ;


        // These parameters have the same names as their fields, so the explicit this. is required
        // here. Without it, each line would assign the parameter to itself and leave the field
        // null.
        this.S_region               = S_region               ;
        this.S_SearchHWC            = s_SearchHWC;
        this.sort_type              = sort_type;
        this.S_enquirystatus        = S_enquirystatus;
        this.save_search_sort_code  = save_search_sort_code;
        this.S_assigned             = S_assigned;
    }

}
