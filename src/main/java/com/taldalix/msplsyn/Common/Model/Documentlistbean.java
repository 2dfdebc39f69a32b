/*
 * Describes one attached document by id, uuid and upload date, all strings set in the constructor
 * and exposed through get/set pairs.
 */
package com.taldalix.msplsyn.Common.Model;

public class Documentlistbean {


    /**
     * Package-private fields; the upload date is kept as the given text with no parsing or format
     * check.
     */
    String attachpodocid,attachpodocuuid,uploadedadte;

    /**
     * There is no no-argument constructor, so every instance needs all three values up front.
     */
    public Documentlistbean(String attachpodocid, String attachpodocuuid, String uploadedadte) {
        this.attachpodocid = attachpodocid;
        this.attachpodocuuid = attachpodocuuid;
        this.uploadedadte = uploadedadte;
    }

    public String getAttachpodocid() {
        return attachpodocid;
    }

    public void setAttachpodocid(String attachpodocid) {
        this.attachpodocid = attachpodocid;
    }

    public String getAttachpodocuuid() {
        return attachpodocuuid;
    }

    public void setAttachpodocuuid(String attachpodocuuid) {
        this.attachpodocuuid = attachpodocuuid;
    }

    public String getUploadedadte() {
        return uploadedadte;
    }

    public void setUploadedadte(String uploadedadte) {
        this.uploadedadte = uploadedadte;
    }
}
