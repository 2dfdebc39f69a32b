/*
 * Groups the company, branch, region and user identifiers and the date range of one report request
 * as public strings; nothing is validated or formatted.
 */
package com.taldalix.msplsyn.Common.Model;

public class ReportersBody {
   public String company_id;
    public String user_branch_id;
    public String user_region_id;
    public String service_user_id;
    public String S_FromDate;
    public String To_date;
    public String user_id;
    public String ass_crea_user_id;
}
