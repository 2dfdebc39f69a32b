/*
 * Carries a single String, cr_date, with no format checking.
 */
package com.taldalix.msplsyn.OrderEnquiry.TravelExpenses.Models;

public class GetSavedTravelDatePojo {
    public String cr_date;
}
