/*
 * Holds one PMS list report response. It has a summary Report of counts and a list of Data rows,
 * one row per enquiry entry. Every field is a public String, so counts and dates stay as text and
 * callers must parse them before doing arithmetic or comparisons.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.bean;

import java.util.List;

public class ServicePmslistReportresp
{
/**
 * Summary totals that go with the rows. It is null until assigned, so check it before reading
 * pms_count or pending_pms.
 */
public Report pmsreportcount;
public List<Data> data;

    /**
     * Data and Report are non-static inner classes. Creating one with new needs an enclosing
     * ServicePmslistReportresp instance, as in outer.new Data().
     */
    public class Data
    {
         public String  enquiry_master_id;
         public String  enquiry_id;
         public String  pms_count;
         public String  client_id;
         public String  client_name;
         public String  full_name;
         public String  status_id;
         public String  enquiry_status_name;
         public String  todays_follow_up;
         public String  follow_up_date;
         public String  created_date;
         public String  last_updated_date_pms_left;
         public String  active_pms_count;
         public String  comments;
         public String created_date_pms_left;
         public String  created_user_id;
         public String  assigned_user_id;
         public String  client_location;
         public String  updated_date;
         public String  pms_date;
         public String  enquiry_status_id;
        public String  service_slave_id;
        public String  pms_status;
        public String  pms_status_id;
        public String  pms_close_left;
        public String  pms_action_date;
        public String  pms_close_date;
        public String  cid;
    }

public class Report
    {
         public String  id;
         public String  pms_count;
         public String  active_pms;
         public String  pending_pms;
         public String  todays_follow_up;
    }
}
