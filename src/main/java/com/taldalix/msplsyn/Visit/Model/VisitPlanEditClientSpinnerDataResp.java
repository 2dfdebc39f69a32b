package com.taldalix.msplsyn.Visit.Model;

public class VisitPlanEditClientSpinnerDataResp {
    public String assigned_user_id;
    public String company_id;
    public String title;
    public String prority_id;
    public String todo_status_id;
    public String todo_type_id;
    public String todo_mode_id;
    public String client_id;
    public String client_name;
    public String client_location;
    public String todo_master_id;
    public String todo_datetime;
    public String todo_text_box_1;
    public String todo_text_box_2;
    public String todo_text_box_3;
    public String todo_dd_1;
    public String todo_dd_2;
    public String todo_dd_3;
    /**
     * Creation and update user ids and dates are plain strings, so any ordering or comparison
     * needs parsing first.
     */
    public String created_user_id;
    public String created_date;
    public String updated_user_id;
    public String updated_date;
    public String comments;
    public String branch_id;
    public String region_id;
    public String branch_name;
    public String region_name;
    public String full_name;
    public String cre_full_name;
    public String mode_name;
    public String priority_name;
    public String status_name;
    public String type_name;
    /**
     * target and target_achieved are strings, so a caller must parse both before comparing them or
     * working out progress.
     */
    public String target;
    public String target_achieved;
    public String td1_name;
    public String td2_name;
    public String td3_name;
}
