/*
 * Bundles a document upload request: the data payload, its type and original name, owner ids,
 * upload date and size, every field a String, so size and date need parsing before use as numbers
 * or dates.
 */
package com.taldalix.msplsyn.Common.Model;

public class MobileUploadMethodBody {

    public String data;
    public String type;
    public String orginal_name;
    public String type_id;
    public String status_id;
    public String company_id;
    public String uploaded_date;
    public String document_size;
    public String attach_po_doc_uuid;
    public String attach_po_doc_id;
}
