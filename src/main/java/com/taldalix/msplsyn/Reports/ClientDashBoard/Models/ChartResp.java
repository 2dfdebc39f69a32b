/*
 * Repeats the seven filter strings alongside ten lists of chart points, one list per pie or bar
 * chart. Every point type is its own inner class, but all ten have the same shape: a name label
 * and a y value. Because the lists are typed separately, code that walks them cannot treat one
 * list as another's type even though the fields match. No field is set here, so a list stays null
 * unless something fills it.
 */
package com.taldalix.msplsyn.Reports.ClientDashBoard.Models;

import java.util.List;

public class ChartResp {

    public String user_id;
    public String region_id;
    public String type_id;
    public String branch_id;
    public String S_FromDate;
    public String To_date;
    public String company_id;
    /**
     * Each list feeds one chart; an empty list and a null list are different cases for any caller
     * that iterates it.
     */
    public List<pie_clienttype_count_data> pie_clienttype_count;
    public List<bar_client_enq_count_data> bar_client_enq_count;
    public List<bar_client_enq_value_data> bar_client_enq_value;
    public List<bar_client_order_count_data> bar_client_order_count;
    public List<bar_client_order_value_data> bar_client_order_value;
    public List<bar_client_order_completed_count_data> bar_client_order_completed_count;
    public List<bar_client_order_completed_value_data> bar_client_order_completed_value;
    public List<bar_client_order_lost_count_data> bar_client_order_lost_count;
    public List<bar_client_order_lost_value_data> bar_client_order_lost_value;
    public List<pie_client_payment_Count_data> pie_client_payment_Count;

    /**
     * These are non-static inner classes, so creating one with new needs an enclosing ChartResp
     * instance; y is a String, so numeric use needs parsing.
     */
    public class pie_clienttype_count_data {
        public String name;
        public String y;
    }

    public class bar_client_enq_count_data {
        public String name;
        public String y;
    }

    public class bar_client_enq_value_data {
        public String name;
        public String y;
    }

    public class bar_client_order_count_data {
        public String name;
        public String y;
    }

    public class bar_client_order_value_data {
        public String name;
        public String y;
    }

    public class bar_client_order_completed_count_data {
        public String name;
        public String y;
    }

    public class bar_client_order_completed_value_data {
        public String name;
        public String y;
    }

    public class bar_client_order_lost_count_data {
        public String name;
        public String y;
    }

    public class bar_client_order_lost_value_data {
        public String name;
        public String y;
    }

    public class pie_client_payment_Count_data {
        public String name;
        public String y;
    }
}
