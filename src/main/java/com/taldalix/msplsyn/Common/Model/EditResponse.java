/*
 * Holds one to-do record with its ids, dates, names, dropdown and text-box slots, plus lists of
 * sub-tasks, audio uploads and attachments. Every scalar is a public String, so ids, targets and
 * timestamps get no type checks here.
 */
package com.taldalix.msplsyn.Common.Model;

import java.util.List;

public  class EditResponse{
    public String todo_master_id;
    public String comments;
    public String todo_mode_id;
    public String todo_status_id;
    public String todo_type_id;
    public String todo_datetime;
    public String target;
    public String target_achieved;
    public String company_id;
    public String created_user_id;
    public String created_date;
    public String updated_user_id;
    public String updated_date;
    public String status_id;
    public String client_id;
    public String assigned_user_id;
    public String prority_id;
    public String client_name;
    public String cre_full_name;
    public String full_name;
    public String mode_name;
    public String priority_name;
    public String status_name;
    public String type_name;
    public String todo_dd_1;
    public String todo_dd_2;
    public String todo_dd_3;
    public String todo_text_box_1;
    public String todo_text_box_2;
    public String todo_text_box_3;
    public List<SubToDo> subtodo;
    /**
     * Inside this class an expression named Audio refers to this field, since Java prefers a
     * variable over a type with the same simple name.
     */
    public List<Audio> Audio;
    /**
     * Attachments are untyped objects, so readers must cast each element.
     */
    public List<Object> attach;
    public String title;
    public String client_location;

    /**
     * Audio is an inner, non-static class, so a new instance needs an enclosing EditResponse, as
     * in response.new Audio().
     */
    public  class Audio{
        public String todo_id;
        public String enquiry_id;
        public String order_id;
        public String upload_type_id;
        public String orginal_fname;
        public String upload_file_name;
        public String saved_file_name;
        public String file_extension;
        public String file_size;
        public String file_type;
        public String duration;
        public String status_id;
        public String created_user_id;
        public String last_updated_user_id;
        public String created_date;
        public String last_updated_date;
        public String client_id;
        public String document_types_id;
        public String company_id;

    }


}
