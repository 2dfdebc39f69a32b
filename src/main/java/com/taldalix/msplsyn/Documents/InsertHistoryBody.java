/*
 * Request body that UploadFilesActivity fills and posts to record a shared document.
 */
package com.taldalix.msplsyn.Documents;

public class InsertHistoryBody {

    public String saved_file_name;
    public String upload_file_name;
    public int created_user_id;
    public int company_id;
    public int client_id;
    public int enquiry_id;

}
