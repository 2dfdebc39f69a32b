package com.taldalix.msplsyn.OrderEnquiry.TravelExpenses.Models;

import java.util.List;

/**
 * Models a nested shape: travel holds a Travel, whose travel_data list holds TravelData rows. Both
 * inner classes are non-static, so each instance made by hand needs an enclosing
 * TravelExpenseListResp. Any level may be null, so readers check travel and then travel_data
 * before iterating.
 */
public class TravelExpenseListResp {

    public Travel travel;

    public class Travel {
        /**
         * Null until assigned, even when travel itself is set.
         */
        public List<TravelData> travel_data;
    }

    public class TravelData {
        public String approval_status;
        public String approval_status_name;
        public String travel_expense_master_id;
        public String company_id;
        public String user_id;
        public String travel_mode;
        public String created_date;
        public String travel_date;
        public String additional_exp;
        public String user_grade;
        public String region_id;
        public String branch_id;
        public String mode_id;
        public String expense;
        public String total_distance_km;
        public String edited_distance_km;
        public String additional_expense;
        public String created_user_id;
        public String comments;
        public String status_id;
        public String full_name;
        public String last_updated_date;
    }

}
