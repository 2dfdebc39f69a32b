/*
 * One tax value record whose fields, the rate included, are all strings.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.SpareParts;

public class SpareTaxResp {
    public String tax_value_id, last_updated_date, last_updated_user_id, company_id, created_date,
            tax_value, created_user_id, status_id;
}
