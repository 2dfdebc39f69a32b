package com.taldalix.msplsyn.OrderEnquiry.TravelExpenses.Models;

/**
 * Holds a single String, travel_expense_master_id, and nothing else.
 */
public class SaveNewDailyExpenseResp {

    public String travel_expense_master_id;
}
