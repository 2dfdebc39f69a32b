/*
 * Twelve public string fields in the same layout as the client-list response classes, with no
 * logic. Any field the caller leaves unset stays null, and nothing checks ids, names or dates.
 */
package com.taldalix.msplsyn.Visit.Model;

public class VisitPlanAddClientToSubListBody {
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
}
