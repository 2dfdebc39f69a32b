/*
 * Holds eleven dashboard counters, each in its own inner class pairing a count with a DrillCount
 * as strings. Seven mirror the counters in the drill-count responses. The four extra ones, for
 * PMS, upcoming leads, services and client follow-ups, declare DrillCount before count, which
 * makes no difference to field access. Nothing here links a counter to the drill response that
 * details it.
 */
package com.taldalix.msplsyn.HomeDashBoard;

public class HomeDashBoardResp {

    public ExpectedClosureCount expectedClosure_count;
    public PendingTodoCount pendingtodo_count;
    public FollowUpCount followup_count;
    public FollowUpPendingCount followup_pending_count;
    public TodoCount todo_count;
    public VisitCount visit_count;
    public UnOpenedLeadsCount unopenleads_count;

    /**
     * These counts are strings too, so numeric display or comparison needs parsing first.
     */
    public PMSCount pms_count;
    public UpcomingLeadCount upcoming_lead_count;
    public ServiceCount sevice_count;
    public ClientFollowUpCount client_followup_count;

    public class ClientFollowUpCount{
        public String DrillCount;
        public String count;
    }
    public class UpcomingLeadCount{
        public String DrillCount;
        public String count;
    }
    public class PMSCount{
        public String DrillCount;
        public String count;
    }
    public class ServiceCount{
        public String DrillCount;
        public String count;
    }

    public class UnOpenedLeadsCount{
        public String count;
        public String DrillCount;
    }
    public class VisitCount{
        public String count;
        public String DrillCount;
    }
    public class TodoCount{
        public String count;
        public String DrillCount;
    }
    public class FollowUpPendingCount{
        public String count;
        public String DrillCount;
    }
    public class FollowUpCount{
        public String count;
        public String DrillCount;
    }
    public class PendingTodoCount{
        public String count;
        public String DrillCount;
    }
    public class ExpectedClosureCount{
        public String count;
        public String DrillCount;
    }
}
