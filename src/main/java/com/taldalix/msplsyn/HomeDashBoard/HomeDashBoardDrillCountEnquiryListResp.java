/*
 * Holds the seven dashboard counters plus drill-down content carrying EnquiryListResp.Datum rows
 * and summary lines. Each counter type holds a count and a DrillCount as strings. Because the
 * counter types are separate classes, one cannot be assigned to another even though their fields
 * match. Summary lines here carry a total next to their text.
 */
package com.taldalix.msplsyn.HomeDashBoard;

import com.taldalix.msplsyn.OrderEnquiry.EnquiryListResp;

import java.util.List;

public class HomeDashBoardDrillCountEnquiryListResp {

    public UnOpenedLeadsCount unopenleads_count;
    public ExpectedClosureCount expectedClosure_count;
    public TodoCount todo_count;
    public PendingTodoCount pendingtodo_count;
    public FollowUpCount followup_count;
    public FollowUpPendingCount followup_pending_count;
    public VisitCount visit_count;
    public DrillContent drill_content;

    public class UnOpenedLeadsCount{
        public String count;
        public String DrillCount;
    }
    public class ExpectedClosureCount{
        public String count;
        public String DrillCount;
    }
    public class TodoCount{
        public String count;
        public String DrillCount;
    }
    public class PendingTodoCount{
        public String count;
        public String DrillCount;
    }
    public class FollowUpCount{
        public String count;
        public String DrillCount;
    }
    public class FollowUpPendingCount{
        public String count;
        public String DrillCount;
    }
    public class VisitCount{
        public String count;
        public String DrillCount;
    }
    public class DrillContent{
        public List<Summery> summary;
        public List<EnquiryListResp.Datum> data;
    }
    /**
     * total is a String, so numeric use needs parsing first.
     */
    public class Summery{
        public String summary;
        public String total;
    }
}
