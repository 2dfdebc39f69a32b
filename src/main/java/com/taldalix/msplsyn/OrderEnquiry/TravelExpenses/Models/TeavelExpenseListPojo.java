/*
 * Groups eight Strings: user, company, grade, FromDate, ToDate, date, branch and region, with no
 * validation or defaults.
 */
package com.taldalix.msplsyn.OrderEnquiry.TravelExpenses.Models;

public class TeavelExpenseListPojo {
    public String user_id;
    public String company_id;
    public String user_grade;
    public String FromDate;
    public String ToDate;
    public String date;
    public String branch;
    public String region;

}
