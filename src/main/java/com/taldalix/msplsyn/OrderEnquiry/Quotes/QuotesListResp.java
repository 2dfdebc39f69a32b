/*
 * One quote entry. Both ids are untyped Objects and the other fields are strings.
 */
package com.taldalix.msplsyn.OrderEnquiry.Quotes;

public class QuotesListResp {
    public String docOrginalName, docDisplayName, username, createdDate;
    public Object company_id, lead_master_id;
}
