/*
 * Holds the seven dashboard counters, a target block, and drill-down content listing
 * ServicePMSListResp.Data rows. Each counter pairs a count with a DrillCount as strings. Unlike
 * the client, enquiry and service drill responses, DrillContent here exposes only list, with no
 * summary.
 */
package com.taldalix.msplsyn.HomeDashBoard;

import com.taldalix.msplsyn.OrderEnquiry.Services.bean.ServicePMSListResp;

import java.util.List;

public class HomeDashBoardDrillCountPMSListResp {

  public UnOpenedLeadsCount unopenleads_count;
  public ExpectedClosureCount expectedClosure_count;
  public TodoCount todo_count;
  public PendingTodoCount pendingtodo_count;
  public FollowUpCount followup_count;
  public FollowUpPendingCount followup_pending_count;
  public VisitCount visit_count;
  public Target target;
  public DrillContent drill_content;

  public class UnOpenedLeadsCount {
    public String count;
    public String DrillCount;
  }

  public class ExpectedClosureCount {
    public String count;
    public String DrillCount;
  }

  public class TodoCount {
    public String count;
    public String DrillCount;
  }

  public class PendingTodoCount {
    public String count;
    public String DrillCount;
  }

  public class FollowUpCount {
    public String count;
    public String DrillCount;
  }

  public class FollowUpPendingCount {
    public String count;
    public String DrillCount;
  }

  public class VisitCount {
    public String count;
    public String DrillCount;
  }

  /**
   * The total, quarterly and achieved targets are strings, so computing progress, such as achieved
   * over total, means parsing both and guarding against a zero total.
   */
  public class Target {
    public String total_target;
    public String quaterly_target;
    public String achieved_target;
  }

  public class DrillContent {
    public List<ServicePMSListResp.Data> list;
  }
}
