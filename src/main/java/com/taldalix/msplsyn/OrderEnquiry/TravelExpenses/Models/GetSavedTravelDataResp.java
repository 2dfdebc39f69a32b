/*
 * Pairs one TravelExpense record with a list of ExpensePojo rows in additional_expense.
 * TravelExpense is an inner, non-static class, so building one by hand needs an enclosing
 * GetSavedTravelDataResp. Amounts, distances and dates are all Strings.
 */
package com.taldalix.msplsyn.OrderEnquiry.TravelExpenses.Models;

import java.util.List;

public class GetSavedTravelDataResp {

    public TravelExpense travel_expense;
    /**
     * Null until assigned, so check it before iterating.
     */
    public List<ExpensePojo> additional_expense;

    public class TravelExpense {
        public String user_id;
        public String travel_expense_master_id;
        public String travel_mode;
        public String travel_date;
        public String mode_id;
        public String expense;
        public String total_distance_km;
        public String edited_distance_km;
        public String user_grade;
        public String additional_expense;
        public String approval_status;
        public String approval_status_name;
        public String created_user_id;
        public String comments;
        public String status_id;
        public String company_id;
        public String full_name;
        public String last_updated_date;
        public String branch_id;
        public String created_date;
        public String region_id;
        public String additional_exp;

    }

}
