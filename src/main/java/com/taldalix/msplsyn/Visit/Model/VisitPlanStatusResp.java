package com.taldalix.msplsyn.Visit.Model;

public class VisitPlanStatusResp {
    public String company_id;
    public String status_id;
    public String todo_status_id;
    public String status_name;
}
