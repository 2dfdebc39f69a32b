/*
 * Holds one extra contact as three strings that the constructor sets and the setters overwrite;
 * nothing is validated.
 */
package com.taldalix.msplsyn.Common.Model;

public class OtherContactModel {

    String contactName;
    String alternateNoTxt;
    String contactNumber;

    public OtherContactModel(String contactName, String alternateNoTxt, String contactNumber) {
        this.contactName = contactName;
        this.alternateNoTxt = alternateNoTxt;
        this.contactNumber = contactNumber;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    /**
     * Despite its name, this getter returns alternateNoTxt, the second constructor argument, and
     * setAlternateName writes that same field.
     */
    public String getAlternateName() {
        return alternateNoTxt;
    }

    public void setAlternateName(String alternateNoTxt) {
        this.alternateNoTxt = alternateNoTxt;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }
}
