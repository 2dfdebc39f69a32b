/*
 * Wraps a nested Response whose only field is travel_expense_master_id; response is null until it
 * is set.
 */
package com.taldalix.msplsyn.OrderEnquiry.TravelExpenses.Models;

public class AddNewTravelExpenseResp {

    public Response response;

    /**
     * Inner, non-static class, so creating it by hand needs an enclosing instance.
     */
    public class Response {
        public String travel_expense_master_id;
    }
}
