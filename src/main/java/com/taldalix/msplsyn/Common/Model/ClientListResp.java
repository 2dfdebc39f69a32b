package com.taldalix.msplsyn.Common.Model;

import java.util.List;

/**
 * Client list reply; its rows are Datum, whose amounts and dates are text.
 */
public class ClientListResp {

    public List<Datum> data;

    public static class Datum {
        public String client_id;
        public String client_name;
        public String client_mobile_number;
        public String client_location;
        public String grand_total;
        public String balance;
        public String lastupdate_date;
    }
}
