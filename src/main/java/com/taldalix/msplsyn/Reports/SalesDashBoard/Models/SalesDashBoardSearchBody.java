/*
 * Holds dashboard search filters, including ids, a mode, a status and from and to dates, every one
 * as a String.
 */
package com.taldalix.msplsyn.Reports.SalesDashBoard.Models;

public class SalesDashBoardSearchBody {

    public String region_id;
    public String company_id;
    public String type_id;
    public String user_id;
    public String D_mode;
    public String status_id;
    public String To_date;
    public String ass_crea_user_id;
    public String S_FromDate;
    public String branch_id;
}
