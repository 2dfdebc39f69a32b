/*
 * Holds one order row as plain strings: the constructor fills eleven of the thirteen fields, and
 * the getters and setters read and overwrite them directly. The fields are public, so any code may
 * also assign them without the accessors. No value is checked, parsed or converted, so grandtotal
 * and orderbalance stay text exactly as given.
 */
package com.taldalix.msplsyn.Common.Model;

public class OrderlistBean {
    /**
     * The constructor does not set this field, so it stays null until setClientid or a direct
     * assignment fills it. It is separate from clientidofenquiry, which the constructor does set.
     */
    public String clientid;
    /**
     * price is the other field the constructor leaves null; only setprice or a direct assignment
     * gives it a value.
     */
    public String orderid, clientname, followupdate, status, price,grandtotal,assigneduser,orderbalance,enquirystatusid,enquirystatusmasterid,primarycontactnumber;
    public String clientidofenquiry;
    /**
     * Arguments bind by position, and their order differs from the field declaration order:
     * grandtotal comes fifth, right after status, and clientidofenquiry comes last. Swapping two
     * String arguments still compiles but stores the values in the wrong fields.
     */
    public OrderlistBean(String orderid, String clientname, String followupdate, String status,String grandtotal,String assigneduser,String orderbalance,String enquirystatusid, String enquirystatusmasterid,String primarycontactnumber,String clientidofenquiry) {
        this.orderid = orderid;
        this.clientname = clientname;
        this.followupdate = followupdate;
        this.status = status;
        this.grandtotal = grandtotal;
        this.assigneduser = assigneduser;
        this.orderbalance = orderbalance;
        this.enquirystatusid = enquirystatusid;
        this.enquirystatusmasterid = enquirystatusmasterid;
        this.primarycontactnumber = primarycontactnumber;
        this.clientidofenquiry = clientidofenquiry;
    }

    public String getClientidofenquiry() {
        return clientidofenquiry;
    }

    public void setClientidofenquiry(String clientidofenquiry) {
        this.clientidofenquiry = clientidofenquiry;
    }

    public String getPrimarycontactnumber() {
        return primarycontactnumber;
    }

    public void setPrimarycontactnumber(String primarycontactnumber) {
        this.primarycontactnumber = primarycontactnumber;
    }

    public String getGrandtotal() {
        return grandtotal;
    }

    public void setGrandtotal(String grandtotal) {
        this.grandtotal = grandtotal;
    }

    public String getAssigneduser() {
        return assigneduser;
    }

    public void setAssigneduser(String assigneduser) {
        this.assigneduser = assigneduser;
    }

    public String getClientid() {
        return clientid;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    /**
     * These accessors use lowercase after get or set (setorderid, getclientname, getstatus,
     * getprice), unlike the camel-case ones above, so callers must use them exactly as spelled.
     */
    public void setorderid(String orderid){
        this.orderid = orderid;
    }

    public String getorderid(){
        return  orderid;
    }

    public void setclientname(String clientname){
        this.clientname = clientname;
    }

    public String getclientname(){
        return  clientname;
    }

    public String getFollowupdate() {
        return followupdate;
    }

    public void setFollowupdate(String followupdate) {
        this.followupdate = followupdate;
    }

    public void setstatus(String status){
        this.status = status;
    }

    public String getstatus(){
        return  status;
    }

    public void setprice(String price){
        this.price = price;
    }

    public String getprice(){
        return  price;
    }

    public String getOrderbalance() {
        return orderbalance;
    }

    public void setOrderbalance(String orderbalance) {
        this.orderbalance = orderbalance;
    }

    public String getEnquirystatusid() {
        return enquirystatusid;
    }

    public void setEnquirystatusid(String enquirystatusid) {
        this.enquirystatusid = enquirystatusid;
    }

    public String getEnquirystatusmasterid() {
        return enquirystatusmasterid;
    }

    public void setEnquirystatusmasterid(String enquirystatusmasterid) {
        this.enquirystatusmasterid = enquirystatusmasterid;
    }
}
