/*
 * Holder for two Strings, filetype and filename, with no behaviour.
 */
package com.taldalix.msplsyn.OrderEnquiry.TravelExpenses.Models;

public class Base64UploadResp {

    public String filetype;
    public String filename;
}
