package com.taldalix.msplsyn.History.Model;

import java.util.List;

public class NewHistoryMainResponse {
    public String branch_id;
    public String product_id;
    public String created_date;
    public String client_name;
    public String enquiry_id;
    public String created_user_id;
    public String grand_total;
    public String type_name;
    public String closed_enq;
    public String history_type_name;
    public String advance;
    public String company_id;
    public String region_id;
    public Content content;
    public String total_enq;
    public String status_id;
    public String history_id;
    public String user_logo;
    public String lastfollow_up_date;
    public String created_user_name;
    public String lastupdate_date;
    public String client_id;
    public String history_type_id;
    public Object todo_master;

    public class Call {
        public String User;
        public String Type;
        public String Number;
        public String Duration;
        public String Contact;
        public String call_date;
    }

    public class Audio {
        public String audio_id;
        public String Duration;
        public String type;
    }

    public class Upload {
        public String name;
        /**
         * Upload and Document each carry both Type and type, which Java treats as two separate
         * fields.
         */
        public String Type;
        public String type;
        public String upload_file_type;
    }

    /**
     * One key/value row that also keeps the previous value in old.
     */
    public class Root {
        public String old;
        public String value;
        public String key;
    }

    public class Document {
        public String saved_file_name;
        public String upload_file_name;
        public String share_type;
        public String type;
        public String Type;
    }

    public class Content {
        public java.util.List<List<Root>> mul;
        public java.util.List<List<Root>> table;
        public java.util.List<Call> call;
        public java.util.List<List<Audio>> audio;
        public List<Upload> file;
        public List<Document> document;
        public List<List<Root>> list;
    }
}
