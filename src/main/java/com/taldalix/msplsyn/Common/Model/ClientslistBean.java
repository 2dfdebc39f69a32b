/*
 * Holds one client row as eight strings (name, location, totals, last follow-up date, id, region,
 * paid amount and contact number), set together by the constructor and read or changed through
 * accessors.
 */
package com.taldalix.msplsyn.Common.Model;

public class ClientslistBean {

    /**
     * Fields are package-private, so classes in this package can read and write them directly
     * without the accessors; amounts and the date stay as text and are never parsed here.
     */
    String clientname,clientlocation,grand_total,lastfollowupdate,clientid,regionname,paidamount,clientcontactnumber;

    /**
     * All eight parameters are String, so swapping two arguments still compiles; callers must pass
     * values in exactly this order for each to land in the right field.
     */
    public ClientslistBean(String clientname, String clientlocation, String grand_total, String lastfollowupdate, String clientid, String regionname, String paidamount, String clientcontactnumber) {
        this.clientname = clientname;
        this.clientlocation = clientlocation;
        this.grand_total = grand_total;
        this.lastfollowupdate = lastfollowupdate;
        this.clientid = clientid;
        this.regionname = regionname;
        this.paidamount = paidamount;
        this.clientcontactnumber = clientcontactnumber;
    }

    public String getClientcontactnumber() {
        return clientcontactnumber;
    }

    public void setClientcontactnumber(String clientcontactnumber) {
        this.clientcontactnumber = clientcontactnumber;
    }

    /**
     * Client id has a getter but no setter, so outside this package it can only be set through the
     * constructor.
     */
    public String getClientid() {
        return clientid;
    }

    public String getClientname() {
        return clientname;
    }

    public void setClientname(String clientname) {
        this.clientname = clientname;
    }

    public String getClientlocation() {
        return clientlocation;
    }

    public void setClientlocation(String clientlocation) {
        this.clientlocation = clientlocation;
    }

    public String getGrand_total() {
        return grand_total;
    }

    public void setGrand_total(String grand_total) {
        this.grand_total = grand_total;
    }

    public String getLastfollowupdate() {
        return lastfollowupdate;
    }

    public void setLastfollowupdate(String lastfollowupdate) {
        this.lastfollowupdate = lastfollowupdate;
    }

    public String getRegionname() {
        return regionname;
    }

    public void setRegionname(String regionname) {
        this.regionname = regionname;
    }

    public String getPaidamount() {
        return paidamount;
    }

    public void setPaidamount(String paidamount) {
        this.paidamount = paidamount;
    }
}
