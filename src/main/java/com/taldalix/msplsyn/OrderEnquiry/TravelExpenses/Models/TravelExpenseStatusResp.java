package com.taldalix.msplsyn.OrderEnquiry.TravelExpenses.Models;

import java.util.List;

/**
 * Holds a list of RequestStatus entries, each made of ids, company, status and name Strings; the
 * list is null until set.
 */
public class TravelExpenseStatusResp {

    public List<RequestStatus> request_status;

    public class RequestStatus {

        public String leave_request_status_id;
        public String company_id;
        public String status_id;
        public String leave_request_status_name;
    }
}
