package com.taldalix.msplsyn.Common.Model;

/**
 * Filter body for a list request. A field left null is simply unset; this class has no defaults.
 */
public class UserListBody {
    public String login_user_id;
    public String S_created_user_id;
    public String todo_status_id;
    public String S_title_comment;
    public String todo_type_id;
    public String S_client_id;
    public String S_todo_priority_id;
    public String S_todo_mode_id;
    public String S_user_id;
    public String S_FromDate;
    public String S_ToDate;
    public String search_grid;

}
