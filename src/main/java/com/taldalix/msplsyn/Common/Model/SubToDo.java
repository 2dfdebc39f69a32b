package com.taldalix.msplsyn.Common.Model;

public class SubToDo {

    public String title;
    public String todo_datetime;
    public String created_date;
    public String created_user_id;
    public String updated_date;
    public String updated_user_id;
    public String status_id;
    public String company_id;
    public String todo_slave_id;
    public String todo_master_id;
    public String todo_status_id;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTodo_datetime(String todo_datetime) {
        this.todo_datetime = todo_datetime;
    }
}
