package com.taldalix.msplsyn.Common.Model;

public class ToDoStatus {


    public String todo_status_id;
    public String status_name;
    public String status_id;
    public String company_id;
}
