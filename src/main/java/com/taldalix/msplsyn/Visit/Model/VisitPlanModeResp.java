/*
 * Holds company_id, mode_id, mode_name and status_id as public strings.
 */
package com.taldalix.msplsyn.Visit.Model;

public class VisitPlanModeResp {
    public String company_id;
    public String mode_id;
    public String mode_name;
    public String status_id;
}
