/*
 * Holds a client id and an enquiry id as two public String fields.
 */
package com.taldalix.msplsyn.Reports.SalesDashBoard.Models;

public class DrillDownEnquiryDeleteBody {

    public String client_id;
    public String enquiry_id;
}
