/*
 * Carries client and status ids, an auth string and a nested Res holding the enquiry id, sale date
 * and amounts, all as strings.
 */
package com.taldalix.msplsyn.OrderEnquiry;

public class EnquiryAddResp {


    public String client_id;
    public String enquiry_status_id;
    public String enquiry_status_master_id;
    public String auth;
    public Res res;
    public class Res {

        public String enquiry_id;
        public String sale_date;
        public String paid_amount;
        public String grand_total;
        public String Balance;

    }

}
