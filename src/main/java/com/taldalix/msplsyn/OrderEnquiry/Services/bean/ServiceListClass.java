/*
 * Holds one pms row: a period, three pms dates, a status with its id, the assigned user's name and
 * id, comments, a file name and an integer detstatus. Unlike the other beans, its fields are
 * private and reached only through paired getters and setters. The constructor sets all fourteen
 * fields, and each setter later replaces one value as given.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.bean;

public class ServiceListClass {
    private String periodfrom;
    private String periodto;
    private String nopms;
    private String pmsdate;
    private String pmsactiondate;
    private String pmsclosuredate;
    private String pmsstatus;
    private String pmsassigneduser;
    private String pmscomments;
    private String pmassigneduserid;
    private String serviceslaveid;
    private String pmsstatusid;
    private String filename;
    /**
     * detstatus is the only int field, so it can never be null. Every other field holds whatever
     * String was passed, null included.
     */
    private int detstatus;

    /**
     * The thirteen String parameters come first and detstatus comes last. The compiler cannot tell
     * the Strings apart, so swapping pmsdate and pmsactiondate at a call site compiles but stores
     * each date in the other's field. pmassigneduserid comes after pmscomments, not next to
     * pmsassigneduser.
     */
    public ServiceListClass(String periodfrom, String periodto, String nopms, String pmsdate, String pmsactiondate, String pmsclosuredate, String pmsstatus, String pmsassigneduser, String pmscomments, String pmassigneduserid, String serviceslaveid, String pmsstatusid, String filename, int detstatus) {
        this.periodfrom = periodfrom;
        this.periodto = periodto;
        this.nopms = nopms;
        this.pmsdate = pmsdate;
        this.pmsactiondate = pmsactiondate;
        this.pmsclosuredate = pmsclosuredate;
        this.pmsstatus = pmsstatus;
        this.pmsassigneduser = pmsassigneduser;
        this.pmscomments = pmscomments;
        this.pmassigneduserid = pmassigneduserid;
        this.serviceslaveid = serviceslaveid;
        this.pmsstatusid = pmsstatusid;
        this.filename = filename;
        this.detstatus = detstatus;
    }

    public int getDetstatus() {
        return detstatus;
    }

    /**
     * No range check is made, so any int, negative ones included, is stored as given.
     */
    public void setDetstatus(int detstatus) {
        this.detstatus = detstatus;
    }

    public String getPmsstatusid() {
        return pmsstatusid;
    }

    public void setPmsstatusid(String pmsstatusid) {
        this.pmsstatusid = pmsstatusid;
    }

    /**
     * Returns whatever name the constructor or setFilename last stored. Nothing here checks that a
     * matching file exists.
     */
    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getPmassigneduserid() {
        return pmassigneduserid;
    }

    /**
     * The user id is kept apart from the user name in pmsassigneduser. Setting one does not update
     * the other, so callers must keep them consistent.
     */
    public void setPmassigneduserid(String pmassigneduserid) {
        this.pmassigneduserid = pmassigneduserid;
    }

    public String getServiceslaveid() {
        return serviceslaveid;
    }

    public void setServiceslaveid(String serviceslaveid) {
        this.serviceslaveid = serviceslaveid;
    }

    public String getPmsdate() {
        return pmsdate;
    }

    public void setPmsdate(String pmsdate) {
        this.pmsdate = pmsdate;
    }

    public String getPmsactiondate() {
        return pmsactiondate;
    }

    public void setPmsactiondate(String pmsactiondate) {
        this.pmsactiondate = pmsactiondate;
    }

    public String getPmsclosuredate() {
        return pmsclosuredate;
    }

    /**
     * Dates are plain Strings with no format check, so ordering them needs parsing by the caller.
     */
    public void setPmsclosuredate(String pmsclosuredate) {
        this.pmsclosuredate = pmsclosuredate;
    }

    public String getPmsstatus() {
        return pmsstatus;
    }

    public void setPmsstatus(String pmsstatus) {
        this.pmsstatus = pmsstatus;
    }

    public String getPmsassigneduser() {
        return pmsassigneduser;
    }

    public void setPmsassigneduser(String pmsassigneduser) {
        this.pmsassigneduser = pmsassigneduser;
    }

    public String getPeriodfrom() {
        return periodfrom;
    }

    public void setPeriodfrom(String periodfrom) {
        this.periodfrom = periodfrom;
    }

    public String getPeriodto() {
        return periodto;
    }

    public void setPeriodto(String periodto) {
        this.periodto = periodto;
    }

    /**
     * nopms is held as a String, so using it as a count needs parsing and a plan for null or blank
     * values.
     */
    public String getNopms() {
        return nopms;
    }

    public void setNopms(String nopms) {
        this.nopms = nopms;
    }

    public String getPmscomments() {
        return pmscomments;
    }

    public void setPmscomments(String pmscomments) {
        this.pmscomments = pmscomments;
    }
}
