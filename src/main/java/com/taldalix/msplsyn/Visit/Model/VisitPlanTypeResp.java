package com.taldalix.msplsyn.Visit.Model;

/**
 * group_id comes only on this type and on no other lookup response here.
 */
public class VisitPlanTypeResp {
    public String company_id;
    public String type_name;
    public String todo_type_id;
    public String group_id;
    public String status_id;
}
