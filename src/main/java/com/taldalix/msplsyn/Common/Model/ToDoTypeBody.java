package com.taldalix.msplsyn.Common.Model;

public class ToDoTypeBody {

    public String vw_client;
    public String General_type_dd;
    public String Target_type_dd;
}
