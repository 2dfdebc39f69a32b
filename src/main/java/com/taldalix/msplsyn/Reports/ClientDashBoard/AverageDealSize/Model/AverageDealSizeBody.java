/*
 * Plain public string fields for company, user, type, branch, region, status and a date range;
 * each stays null until assigned.
 */
package com.taldalix.msplsyn.Reports.ClientDashBoard.AverageDealSize.Model;

public class AverageDealSizeBody {

    public String ass_crea_user_id;
    public String company_id;
    public String user_id;
    public String type_id;
    public String branch_id;
    public String region_id;
    public String S_FromDate;
    public String To_date;
    public String status_id;

}
