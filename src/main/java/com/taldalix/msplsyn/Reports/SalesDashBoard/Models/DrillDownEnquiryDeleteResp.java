/*
 * Holds a single String status value and nothing else.
 */
package com.taldalix.msplsyn.Reports.SalesDashBoard.Models;

public class DrillDownEnquiryDeleteResp {

    public String status;
}
