/*
 * Holds a performance report request's user, company, date-range, creating-user and branch values.
 */
package com.taldalix.msplsyn.Reports.bean;

public class PerformanceReportBody {
    public String user_id;
    public String company_id;
    public String S_FromDate;
    public String To_date;
    public int ass_crea_user_id;
    public int branch_id;
}
