/*
 * Holds priority_id, priority_name, company_id and status_id as public strings.
 */
package com.taldalix.msplsyn.Visit.Model;

public class VisitPlanPriorityResp {
    public String priority_id;

    public String priority_name;
    public String company_id;
    public String status_id;
}
