/*
 * Holds one int, status, which reads 0 when it is never set.
 */
package com.taldalix.msplsyn.OrderEnquiry.TravelExpenses.Models;

public class DeleteTravelDataResp {
    public int status;
}
