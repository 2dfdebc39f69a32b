package com.taldalix.msplsyn.Common.Model;

public class TodolistBean {
    public String todotitle;
    /**
     * The field and its accessors spell asssigneduser with three s, so callers must use
     * getAsssigneduser and setAsssigneduser exactly as written.
     */
    public String asssigneduser;
    public String createddate;
    public String todostatus;
    public String statusid;
    /**
     * assigneduserid and createduserid hold ids, kept apart from the asssigneduser field; the
     * constructor takes them last.
     */
    public String todoid,assigneduserid,createduserid;


    public TodolistBean(String todotitle, String asssigneduser, String createddate, String todostatus,String statusid,String todoid,String assigneduserid,String createduserid){
        this.todotitle=todotitle;
        this.asssigneduser=asssigneduser;
        this.createddate=createddate;
        this.todostatus=todostatus;
        this.statusid=statusid;
        this.todoid=todoid;
        this.assigneduserid=assigneduserid;
        this.createduserid=createduserid;
    }

    public String getCreateduserid() {
        return createduserid;
    }

    public void setCreateduserid(String createduserid) {
        this.createduserid = createduserid;
    }

    public String getAssigneduserid() {
        return assigneduserid;
    }

    public void setAssigneduserid(String assigneduserid) {
        this.assigneduserid = assigneduserid;
    }

    public String getTodoid() {
        return todoid;
    }

    public void setTodoid(String todoid) {
        this.todoid = todoid;
    }

    public String getTodotitle() {
        return todotitle;
    }

    public void setTodotitle(String todotitle) {
        this.todotitle = todotitle;
    }

    public String getAsssigneduser() {
        return asssigneduser;
    }

    public void setAsssigneduser(String asssigneduser) {
        this.asssigneduser = asssigneduser;
    }

    public String getCreateddate() {
        return createddate;
    }

    public void setCreateddate(String createddate) {
        this.createddate = createddate;
    }

    public String getTodostatus() {
        return todostatus;
    }

    public void setTodostatus(String todostatus) {
        this.todostatus = todostatus;
    }

    public String getStatusid() {
        return statusid;
    }

    public void setStatusid(String statusid) {
        this.statusid = statusid;
    }

}
