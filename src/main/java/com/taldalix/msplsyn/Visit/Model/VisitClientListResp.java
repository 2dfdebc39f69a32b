/*
 * Holds the same twelve public string fields as VisitClientListFetchedResp plus last_check_in. It
 * has no methods or validation, so dates and ids stay plain strings and any unset field is null.
 */
package com.taldalix.msplsyn.Visit.Model;

public class VisitClientListResp {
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
    public String last_check_in;
}
