/*
 * Holds the opportunity dashboard data: chart series as name, color and string data lists, label
 * lists such as month and date_month, two single String values, enq_lost and order_lost, and
 * drilldown_gdata rows that the drill-down adapter shows. All nested classes are inner, not
 * static, so building one in code needs an enclosing instance.
 */
package com.taldalix.msplsyn.Reports.SalesDashBoard.Models;

import java.util.ArrayList;

public class SalesDashBoardOppertunityResp {

    public ArrayList<PiprLineClosedData> pipeline_Closed_data;
    public ArrayList<TopClientData> top_Client_data;
    public ArrayList<String> days_since_last_stage_change;
    public ArrayList<PiprLineData> pipeline_data;
    public ArrayList<FunnelData> funnel_data;
    public String enq_lost;
    public ArrayList<QualityMatrix> quality_matrix;
    public ArrayList<CompletedOrderStatus> completed_order_status;
    public ArrayList<String> client_name;
    public ArrayList<ActivityData> activity_data;
    public String order_lost;
    public ArrayList<OrderStatus> order_status;
    public ArrayList<String> conversion_rate_count_zeroFill;
    public ArrayList<String> avg_deal_size;
    public ArrayList<String> conversion_rate_amount_zeroFill;
    public ArrayList<String> date_month;
    public ArrayList<GDATA> g_data;
    /**
     * Each row carries four per-month lists; the adapter indexes them with the same position it
     * uses on a month list, so their lengths and order must agree.
     */
    public ArrayList<DrillDownData> drilldown_gdata;
    public ArrayList<String> month;
    public ArrayList<String> days_open;
    public ArrayList<String> salesOwners;


    /**
     * amount, count, sumAmount and sumAmountWon hold numbers as text; the adapter sums each with
     * Float.parseFloat, so one null or non-numeric entry breaks that row's bind.
     */
    public class DrillDownData {
        public String user_id;
        public String name;
        public ArrayList<String> amount;
        public ArrayList<String> count;
        public ArrayList<String> sumAmount;
        public ArrayList<String> sumAmountWon;
        public ArrayList<String> mont;

    }

    public class GDATA {
        public String name;
        public String color;
        public ArrayList<String> data;

    }

    public class ActivityData {
        public String name;
        public String color;
        public ArrayList<String> data;

    }

    public class FunnelData {
        /**
         * y holds its value as text, like every other field here.
         */
        public String y;
        public String name;

    }

    public class TopClientData {
        public String name;
        public String color;
        public ArrayList<String> data;

    }

    public class PiprLineData {
        public String name;
        public String color;
        public ArrayList<String> data;

    }

    public class PiprLineClosedData {
        public String name;
        public String color;
        public ArrayList<String> data;

    }

    public class QualityMatrix {
        public String name;
        public String color;
        public ArrayList<String> data;

    }

    public class CompletedOrderStatus {
        public String status_id;
        public String name;

    }

    public class OrderStatus {
        public String status_id;
        public String name;

    }
}
