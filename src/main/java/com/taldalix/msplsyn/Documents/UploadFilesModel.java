package com.taldalix.msplsyn.Documents;

/**
 * One file of a folder, from getUploadfiles. file_size is numeric text.
 */
public class UploadFilesModel {

    private String upload_file_name, saved_file_name, file_size;

    public String getUploadFileName() {
        return upload_file_name;
    }

    public String getSavedFileName() {
        return saved_file_name;
    }

    public String getFileSize() {
        return file_size;
    }
}
