/*
 * Carries company, user, region, type, branch and a date range as plain strings, with no logic.
 */
package com.taldalix.msplsyn.Reports.ClientDashBoard.Models;

public class ChartBody {

    public String company_id;
    public String user_id;
    public String region_id;
    public String type_id;
    public String branch_id;
    public String S_FromDate;
    public String To_date;


}
