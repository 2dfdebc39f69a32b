/*
 * Holds one history entry: ids, type names, creator, client totals, raw history text and a list of
 * images, each with a url and a type.
 */
package com.taldalix.msplsyn.Common.Model;

import java.util.List;

public  class HistoryResp{
    public String company_id;
    public String client_id;
    public String client_name;
    public String enquiry_id;
    public String history_type_id;
    public String product_id;
    /**
     * history_json is one string; any structure inside it must be parsed by the reader.
     */
    public String history_json;
    public String created_user_id;
    public String created_date;
    public String created_user_name;
    public String total_enq;
    public String closed_enq;
    public String lastfollow_up_date;
    public String lastupdate_date;
    public String advance;
    public String user_logo;
    public String grand_total;
    public String todo_master;
    public String history_id;
    public String type_name;
    public String history_type_name;
    public String status_id;
    public String branch_id;
    public String region_id;
    public List<Image> images;
    /**
     * Image is an inner, non-static class, so each instance needs an enclosing HistoryResp.
     */
    public  class Image{
        public String url;
        public String type;
    }
}
