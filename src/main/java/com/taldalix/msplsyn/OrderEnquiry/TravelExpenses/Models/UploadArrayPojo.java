package com.taldalix.msplsyn.OrderEnquiry.TravelExpenses.Models;

/**
 * Describes one attached document through ids, type, type_id, company, orginal_name, data, status,
 * size and uploaded_date. All of them are Strings with no defaults.
 */
public class UploadArrayPojo {

    public String uploaded_date;

    public String attach_po_doc_id;
    public String type;
    public String type_id;

    public String company_id;
    public String orginal_name;
    public String data;
    public String status_id;
    public String document_size;
    public String attach_po_doc_uuid;

}
