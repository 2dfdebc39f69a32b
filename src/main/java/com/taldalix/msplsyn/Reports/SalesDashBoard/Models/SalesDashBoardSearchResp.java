/*
 * Holds the same top-level chart and label fields as SalesDashBoardOppertunityResp, with identical
 * nested classes except DrillDownData. All nested classes are inner and not static, and each is a
 * separate type from its namesake in the other response class, so values cannot be passed between
 * the two without copying.
 */
package com.taldalix.msplsyn.Reports.SalesDashBoard.Models;

import java.util.ArrayList;

public class SalesDashBoardSearchResp {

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
     * Rows here carry one data list each, so they cannot feed the drill-down adapter, which reads
     * amount, count, sumAmount and sumAmountWon from SalesDashBoardOppertunityResp rows.
     */
    public ArrayList<DrillDownData> drilldown_gdata;
    public ArrayList<String> month;
    public ArrayList<String> days_open;
    public ArrayList<String> salesOwners;


    /**
     * Unlike the other response's row, this one has a color and a single data list in place of
     * four per-month lists; name, mont and user_id match by name.
     */
    public class DrillDownData {
        public String color;
        public String name;
        public ArrayList<String> data;
        public ArrayList<String> mont;
        public String user_id;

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
