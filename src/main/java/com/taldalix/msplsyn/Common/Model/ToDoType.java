package com.taldalix.msplsyn.Common.Model;

public class ToDoType {

    public String todo_type_id;
    public String type_name;
    public String status_id;
    public String company_id;
}
