package com.taldalix.msplsyn.Common.Model;

import java.util.List;

public class ToDoListResp {

    public List<Group_wise> Group_wise;
    public List<TodoTypeSummery>  todo_type_summery;
    public List<CList> list;

    public class Group_wise {

        public List<Group_wise_user> Group_wise_user;
    }

    /**
     * Each group class pairs a grouping key and its name with grp_count, a count kept as a string.
     */
    public class Group_wise_branch{
        public String branch_name;
        public String branch_id;
        public String grp_count;
    }

    public class Group_wise_region{
        public String region_name;
        public String region_id;
        public String grp_count;
    }

    /**
     * dprt_name is a List<Object>, not a String like the other group names, so its items must be
     * cast or inspected before use.
     */
    public class Group_wise_dprt{
        public String dprt_id;
        public List<Object> dprt_name;
        public String grp_count;
    }

    public class Group_wise_user{
        public String full_name;
        public String assigned_user_id;
        public String grp_count;
    }

 /**
  * Every summary count is a string, so callers must parse it before adding or comparing, and a
  * missing count stays null rather than zero.
  */
 public class TodoTypeSummery{

     public String imidiate_count;
     public String pending_count;
     public String open_count;
     public String closed_count;
     public String All_count;
     public String Activity;
     public String General;
     public String Client;
     public String warm_count;
     public String cold_count;
     public String hot_count;
     public String Visit;
     public String Todays_count;
     public String target;
 }



        public class CList {

        public String todo_master_id;
        public String created_date;
        public String mode_name;
        public String assigned_user_id;
        public String status_name;
        public String cre_full_name;
        public String priority_name;
        public String updated_date;
        public String status_id;
        public String title;
        public String comments;
        public String todo_mode_id;
        public String created_user_id;
        /**
         * The field is spelled prority_id, so any name-based mapping must use this exact spelling.
         */
        public String prority_id;
        public String todo_type_id;
        public String client_name;
        public String updated_user_id;
        public String company_id;
        public String client_id;
        public String client_location;
        public String todo_datetime;
        public String full_name;

        public String type_name;
        public String todo_status_id;
        /**
         * A plain boolean that is false by default; it is the only non-string field in CList.
         */
        public boolean isChecked;


    }
}
