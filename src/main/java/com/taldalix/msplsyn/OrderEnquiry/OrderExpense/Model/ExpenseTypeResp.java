/*
 * Pairs an expense type id with its display text, both strings.
 */
package com.taldalix.msplsyn.OrderEnquiry.OrderExpense.Model;

public class ExpenseTypeResp {
    public String expense_type_id,expense_types;
}
