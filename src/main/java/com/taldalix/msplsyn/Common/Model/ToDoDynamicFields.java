package com.taldalix.msplsyn.Common.Model;

public class ToDoDynamicFields {
   public String client_order_type;
    public String dynamic_field_id;
    public String mandatory_status;
    public String view_status;
    public String status_id;
    public String title;
    public String description;
}
