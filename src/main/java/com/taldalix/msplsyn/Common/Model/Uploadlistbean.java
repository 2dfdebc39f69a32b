package com.taldalix.msplsyn.Common.Model;

/**
 * An uploaded file: its id, file name and upload date.
 */
public class Uploadlistbean {

    private String id, filename, uploadeddate;

    public String getId() {
        return id;
    }

    public String getFilename() {
        return filename;
    }

    public String getUploadeddate() {
        return uploadeddate;
    }
}
