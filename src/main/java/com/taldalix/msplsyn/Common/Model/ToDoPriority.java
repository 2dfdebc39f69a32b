package com.taldalix.msplsyn.Common.Model;

public class ToDoPriority {

    public String priority_id;
    public String priority_name;
    public String status_id;
    public String company_id;
}
