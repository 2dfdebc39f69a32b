/*
 * Holds two string fields and a list of OrderExpenseResp entries.
 */
package com.taldalix.msplsyn.OrderEnquiry.OrderExpense.Model;

import java.util.List;

public class InsertExpenseBody {
    public String assigned_user_id,expense_date;
    public List<OrderExpenseResp> expense_array;
}
