/*
 * Maps an order list reply through Gson: the "data" array becomes a List of Data, and each Data
 * field is bound to a JSON key that often differs from its Java name, such as "full_name" to
 * assigneduser, "balance" to orderbalance and "client_mobile_number" to primarycontactnumber. For
 * example, {"data":[{"enquiry_id":"12","balance":"300"}]} makes
 * getMyData().get(0).getOrderbalance() return "300", and every field absent from the JSON stays
 * null. Renaming a Java field is harmless, but editing an annotation string breaks that binding.
 */
package com.taldalix.msplsyn.Common.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderListBeanRetrofit {

    /**
     * Package-private, so same-package code may touch it directly; it is null if the reply has no
     * "data" key.
     */
    @SerializedName("data")
    @Expose
    List<Data> myData;

    /**
     * Returns the stored list itself, so adding or removing through it changes this object.
     */
    public List<Data> getMyData() {
        return myData;
    }

    public void setMyData(List<Data> myData) {
        this.myData = myData;
    }

    /**
     * A non-static inner class, so Java code needs an outer instance to create one, as in
     * outer.new Data(); its fields are public as well as having accessors.
     */
    public class Data {
        @SerializedName("enquiry_id")
        @Expose
        public String enquiryid;
        @SerializedName("client_name")
        @Expose
        public String clientname;
        /**
         * The follow-up date stays the string it arrived as; nothing here parses it.
         */
        @SerializedName("follow_up_date")
        @Expose
        public String followupdate;
        /**
         * status holds the status name, while enquirystatusid and enquirystatusmasterid hold the
         * ids.
         */
        @SerializedName("enquiry_status_name")
        @Expose
        public String status;
        /**
         * grandtotal and orderbalance are strings, so sums or comparisons need parsing first.
         */
        @SerializedName("grand_total")
        @Expose
        public String grandtotal;
        @SerializedName("full_name")
        @Expose
        public String assigneduser;
        @SerializedName("balance")
        @Expose
        public String orderbalance;
        @SerializedName("enquiry_status_id")
        @Expose
        public String enquirystatusid;
        @SerializedName("enquiry_status_master_id")
        @Expose
        public String enquirystatusmasterid;
        /**
         * Holds the value under "client_id", despite the field's name.
         */
        @SerializedName("client_id")
        @Expose
        public String clientidofenquiry;
        @SerializedName("client_mobile_number")
        @Expose
        public String primarycontactnumber;

        public String getEnquiryid() {
            return enquiryid;
        }

        public void setEnquiryid(String enquiryid) {
            this.enquiryid = enquiryid;
        }

        public String getClientname() {
            return clientname;
        }

        public void setClientname(String clientname) {
            this.clientname = clientname;
        }

        public String getFollowupdate() {
            return followupdate;
        }

        public void setFollowupdate(String followupdate) {
            this.followupdate = followupdate;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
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
    }
}
