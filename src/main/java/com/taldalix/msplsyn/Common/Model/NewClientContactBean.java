/*
 * Keeps one client contact in package-private fields reached through getters and setters, with two
 * constructors that fill different subsets. The long constructor fills the ids, status, location
 * and the WhatsApp-linked value, leaving multiwhatsappchecked at 0. The short one fills only name,
 * number, designation, email and the WhatsApp-checked value, leaving every id, status_id and
 * Mulclient_location null and ismultiwhatsapplinked 0.
 */
package com.taldalix.msplsyn.Common.Model;

public class NewClientContactBean {

    /**
     * With no access modifier these fields are visible throughout
     * com.taldalix.msplsyn.Common.Model, so same-package code can change them without the setters.
     */
    String id, contactname, contactnumber, contactdesignation, contactdesignationid, clientmasterid, influenceid, multiemail,
            Mulclient_location,status_id;
    /**
     * The two WhatsApp values are ints, not booleans, and the shown code puts no limit on their
     * range.
     */
    int ismultiwhatsapplinked, multiwhatsappchecked;

    public String getStatus_id() {
        return status_id;
    }

    public void setStatus_id(String status_id) {
        this.status_id = status_id;
    }

    /**
     * Parameter order differs from field order: ismultiwhatsapplinked comes eighth, after
     * influenceid, and status_id comes before Mulclient_location, so positional arguments must
     * follow this list, for example new NewClientContactBean("7", name, number, desig, "3", "11",
     * "2", 1, mail, "1", loc).
     */
    public NewClientContactBean(String id, String contactname, String contactnumber, String contactdesignation, String contactdesignationid,
                                String clientmasterid, String influenceid,
                                int ismultiwhatsapplinked, String multiemail,String status_id,String Mulclient_location) {
        this.id = id;
        this.contactname = contactname;
        this.contactnumber = contactnumber;
        this.contactdesignation = contactdesignation;
        this.contactdesignationid = contactdesignationid;
        this.clientmasterid = clientmasterid;
        this.influenceid = influenceid;
        this.multiemail = multiemail;
        this.ismultiwhatsapplinked = ismultiwhatsapplinked;
        this.status_id = status_id;
        this.Mulclient_location = Mulclient_location;
    }

    /**
     * The parameter spelled multiemai feeds the multiemail field.
     */
    public NewClientContactBean(String contactname, String contactnumber, String contactdesignation, String multiemai, int multiwhatsappchecked) {
        this.contactname = contactname;
        this.contactnumber = contactnumber;
        this.contactdesignation = contactdesignation;
        this.multiemail = multiemai;
        this.multiwhatsappchecked = multiwhatsappchecked;
    }

    /**
     * Assigned only by the short constructor or by setMultiwhatsappchecked; the long constructor
     * never touches it.
     */
    public int getMultiwhatsappchecked() {
        return multiwhatsappchecked;
    }

    public void setMultiwhatsappchecked(int multiwhatsappchecked) {
        this.multiwhatsappchecked = multiwhatsappchecked;
    }

    public String getMultiemail() {
        return multiemail;
    }

    public void setMultiemail(String multiemail) {
        this.multiemail = multiemail;
    }

    public int getIsmultiwhatsapplinked() {
        return ismultiwhatsapplinked;
    }

    public void setIsmultiwhatsapplinked(int ismultiwhatsapplinked) {
        this.ismultiwhatsapplinked = ismultiwhatsapplinked;
    }

    public String getContactdesignationid() {
        return contactdesignationid;
    }

    public void setContactdesignationid(String contactdesignationid) {
        this.contactdesignationid = contactdesignationid;
    }

    public String getClientmasterid() {
        return clientmasterid;
    }

    public void setClientmasterid(String clientmasterid) {
        this.clientmasterid = clientmasterid;
    }

    public String getInfluenceid() {
        return influenceid;
    }

    public void setInfluenceid(String influenceid) {
        this.influenceid = influenceid;
    }

    /**
     * The accessors for id are named setid and getid in lower case, not setId and getId.
     */
    public void setid(String id) {
        this.id = id;
    }

    public String getid() {
        return id;
    }

    public String getContactname() {
        return contactname;
    }

    public void setContactname(String contactname) {
        this.contactname = contactname;
    }

    public String getContactnumber() {
        return contactnumber;
    }

    public void setContactnumber(String contactnumber) {
        this.contactnumber = contactnumber;
    }

    public String getContactdesignation() {
        return contactdesignation;
    }

    public void setContactdesignation(String contactdesignation) {
        this.contactdesignation = contactdesignation;
    }

    /**
     * The getter and setter keep the capital M of the field name Mulclient_location.
     */
    public String getMulclient_location() {
        return Mulclient_location;
    }

    public void setMulclient_location(String Mulclient_location) {
        this.Mulclient_location = Mulclient_location;
    }
}
