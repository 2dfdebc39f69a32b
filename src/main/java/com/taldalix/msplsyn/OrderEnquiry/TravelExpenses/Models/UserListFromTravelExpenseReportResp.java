package com.taldalix.msplsyn.OrderEnquiry.TravelExpenses.Models;

import java.util.List;

/**
 * Holds a list of Data rows, each a uid, User and Total String, next to a separate order list of
 * strings.
 */
public class UserListFromTravelExpenseReportResp {

    public List<Data> data;
    public List<String> order;


    public class Data {

        public String uid;
        public String User;
        public String Total;

    }
}
