/*
 * Holder for one allowance-based expense row. All fields are Strings, allowance_amount and
 * created_date included. It is the element type of GetSavedTravelDataResp.additional_expense.
 */
package com.taldalix.msplsyn.OrderEnquiry.TravelExpenses.Models;

public class ExpensePojo {

    public String expense_id;
    public String allowance_id;
    public String user_id;
    public String allowance_name;
    public String comments;
    public String status_id;
    public String company_id;
    public String allowance_amount;
    public String uploads;
    public String created_date;
    public String uufid;
}
