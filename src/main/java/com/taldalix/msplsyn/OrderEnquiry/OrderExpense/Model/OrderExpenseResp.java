/*
 * Holds one expense record entirely as string fields, including quantity, rate and total, so
 * arithmetic needs parsing first.
 */
package com.taldalix.msplsyn.OrderEnquiry.OrderExpense.Model;

public class OrderExpenseResp {
    public String expense_master_id,assigned_user_id,expense_type_id,expense_type_name,expense_quantity,expense_rate,expense_total,status_id,
            created_user_id,created_date,last_updated_user_id,last_updated_date,order_id,expense_date,uploads;

}
