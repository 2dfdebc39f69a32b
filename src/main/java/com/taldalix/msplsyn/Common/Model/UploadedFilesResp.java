package com.taldalix.msplsyn.Common.Model;

/**
 * Metadata for an uploaded file. Ids and document_size are Strings, so they must be parsed before
 * any numeric use.
 */
public class UploadedFilesResp {
    public String client_id;
    public String logged_user_id;
    public String todo_id;
    public String status_id;
    public String type_id;
    public String company_id;
    public String lead_master_id;
    public String attach_po_doc_uuid;
    public String attach_po_doc_id;
    public String uploaded_date;
    public String document_size;
    public String orginal_name;
    public String travel_id;
}
