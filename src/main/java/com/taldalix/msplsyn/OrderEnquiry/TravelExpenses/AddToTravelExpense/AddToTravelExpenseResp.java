/*
 * Plain holder with a single public String, travel_expense_master_id, and no behaviour.
 */
package com.taldalix.msplsyn.OrderEnquiry.TravelExpenses.AddToTravelExpense;

public class AddToTravelExpenseResp {

    public String travel_expense_master_id;
}
