/*
 * Holds one PMS precall entry as eleven String values: PMS, action and closure dates, status and
 * statusid, assigneduser and assigneduserid, comments, getservicesslaveid, getfilename and
 * getdetstatus. The constructor takes all eleven and stores each one unchanged. The getters and
 * setters later read or replace single values. The fields are also public, so code can skip the
 * accessors, and both routes read and write the same storage.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.bean;

public class ServicePrecallBean {
    /**
     * Field names that start with get, such as getfilename, give doubled accessor names like
     * getGetfilename and setGetfilename.
     */
    public String pmsdate,actiondate,closuredate,status,assigneduser,comments,assigneduserid,getservicesslaveid,statusid,getfilename,getdetstatus;

    public String getGetdetstatus() {
        return getdetstatus;
    }

    public void setGetdetstatus(String getdetstatus) {
        this.getdetstatus = getdetstatus;
    }

    public String getGetfilename() {
        return getfilename;
    }

    public void setGetfilename(String getfilename) {
        this.getfilename = getfilename;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getStatusid() {
        return statusid;
    }

    public void setStatusid(String statusid) {
        this.statusid = statusid;
    }

    public String getGetservicesslaveid() {
        return getservicesslaveid;
    }

    public void setGetservicesslaveid(String getservicesslaveid) {
        this.getservicesslaveid = getservicesslaveid;
    }

    public String getAssigneduserid() {
        return assigneduserid;
    }

    public void setAssigneduserid(String assigneduserid) {
        this.assigneduserid = assigneduserid;
    }

    public String getActiondate() {
        return actiondate;
    }

    public void setActiondate(String actiondate) {
        this.actiondate = actiondate;
    }

    public String getClosuredate() {
        return closuredate;
    }

    public void setClosuredate(String closuredate) {
        this.closuredate = closuredate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAssigneduser() {
        return assigneduser;
    }

    public void setAssigneduser(String assigneduser) {
        this.assigneduser = assigneduser;
    }

    public String getPmsdate() {
        return pmsdate;
    }

    public void setPmsdate(String pmsdate) {
        this.pmsdate = pmsdate;
    }

    /**
     * Parameters follow the field declaration order. All eleven are Strings, so the compiler
     * cannot catch swapped arguments: passing statusid before getservicesslaveid compiles and
     * silently stores each value in the other's field.
     */
    public ServicePrecallBean(String pmsdate, String actiondate, String closuredate, String status,String assigneduser,String comments,String assigneduserid,String getservicesslaveid,String statusid,String getfilename,String getdetstatus) {
        this.pmsdate = pmsdate;
        this.actiondate = actiondate;
        this.closuredate = closuredate;
        this.status = status;
        this.assigneduser = assigneduser;
        this.comments = comments;
        this.assigneduserid = assigneduserid;
        this.getservicesslaveid = getservicesslaveid;
        this.statusid = statusid;
        this.getfilename = getfilename;
        this.getdetstatus = getdetstatus;
    }
}
