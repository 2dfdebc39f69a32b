/*
 * Holds a single string field, response, with no other logic.
 */
package com.taldalix.msplsyn.OrderEnquiry.OrderExpense.Model;

public class InsertExpenseResp {

    public String response;
}
