/*
 * One allowance entry: id, name and amount, all kept as Strings.
 */
package com.taldalix.msplsyn.OrderEnquiry.TravelExpenses.Models;

public class TravelAllowancelistResp {

    public String allowance_id;
    public String allowance_name;
    public String allowance_amount;
}
