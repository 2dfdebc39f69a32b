package com.taldalix.msplsyn.OrderEnquiry.TravelExpenses.Models;

import java.util.List;

/**
 * Has the same fields as AddNewTravelExpensePojo in a different order, all Strings except the
 * attach list. With no methods, nothing here computes total from expense and additional_expense.
 */
public class SaveNewDailyExpensePojo {

    public String user_id;
    public String travel_expense_master_id;
    public String mode_id;
    public String travel_date;
    public String expense;
    public String total_distance_km;
    public String edited_distance_km;
    public String additional_expense;
    public String total;
    public String approval_status;
    public String created_user;
    public String created_user_id;
    public String comments;
    public String status_id;
    public String additional_exp;
    public String full_name;
    public String travelmode_type_id;
    public String visit_type_id;
    public List<String> attach;
}
