/*
 * Holds one budget entry, with a left value, a right value and a budget value, all stored as text.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.bean;

public class ServiceBudgetListResp {
    public String budget_id;
    public String left_value;
    public String right_value;
    public String company_id;
    public String budget_value;
    public String status_id;
}
