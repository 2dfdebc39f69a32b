package com.taldalix.msplsyn.Common.Model;

public class ToDoMode {
    public String mode_id;
    public String mode_name;
    public String status_id;
    public String company_id;
}
