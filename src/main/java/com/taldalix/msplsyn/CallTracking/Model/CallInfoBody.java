/*
 * Holder of eleven public string fields with no methods; every value, dates, month and year
 * included, is carried as text.
 */
package com.taldalix.msplsyn.CallTracking.Model;

public class CallInfoBody {
    public String T_date;
    public String delivery_date;
    public String mode;
    public String month;
    public String year;
    public String updated_date;
    public String region_id;
    public String branch_id;
    public String company_id;
    public String assigned_user;
    public String client_name;
}
