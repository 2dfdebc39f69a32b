package com.taldalix.msplsyn.Common.Model;

import com.taldalix.msplsyn.OrderEnquiry.Services.SpareParts.SparePartsResp;

import java.util.ArrayList;
import java.util.List;

/**
 * One product line of an enquiry or a service. Prices, quantity and tax are kept as text; only
 * the line total is a float. A status of "1" is an active line, "-1" a deleted one.
 */
public class AdditemBean {

    private String enquiryid, enquiryproductsid, productname, defaultprize, quantity, productid,
            taxvalueid, taxincludedexcluded, shortdescription, longdescription, taxpercentage,
            taxamount, taxexclusiveamount;
    private float totalprize;
    private String status_id = "1";

    /**
     * Spare parts of a service line; starts empty so parts can be added to a new line.
     */
    public List<SparePartsResp> spareArray = new ArrayList<>();

    public AdditemBean(String enquiryid) {
        this.enquiryid = enquiryid;
    }

    public AdditemBean(String enquiryid, String enquiryproductsid, String productname, String defaultprize,
                       String quantity, float totalprize, String productid, String taxvalueid,
                       String taxincludedexcluded, String shortdescription, String longdescription,
                       String taxpercentage, String taxamount, String taxexclusiveamount) {
        this.enquiryid = enquiryid;
        this.enquiryproductsid = enquiryproductsid;
        this.productname = productname;
        this.defaultprize = defaultprize;
        this.quantity = quantity;
        this.totalprize = totalprize;
        this.productid = productid;
        this.taxvalueid = taxvalueid;
        this.taxincludedexcluded = taxincludedexcluded;
        this.shortdescription = shortdescription;
        this.longdescription = longdescription;
        this.taxpercentage = taxpercentage;
        this.taxamount = taxamount;
        this.taxexclusiveamount = taxexclusiveamount;
    }

    public void setEnquiryid(String enquiryid) {
        this.enquiryid = enquiryid;
    }

    public String getEnquiryproductsid() {
        return enquiryproductsid;
    }

    public void setEnquiryproductsid(String enquiryproductsid) {
        this.enquiryproductsid = enquiryproductsid;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getDefaultprize() {
        return defaultprize;
    }

    public void setDefaultprize(String defaultprize) {
        this.defaultprize = defaultprize;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public float getTotalprize() {
        return totalprize;
    }

    public void setTotalprize(float totalprize) {
        this.totalprize = totalprize;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public String getTaxvalueid() {
        return taxvalueid;
    }

    public void setTaxvalueid(String taxvalueid) {
        this.taxvalueid = taxvalueid;
    }

    public String getTaxincludedexcluded() {
        return taxincludedexcluded;
    }

    public void setTaxincludedexcluded(String taxincludedexcluded) {
        this.taxincludedexcluded = taxincludedexcluded;
    }

    public String getShortdescription() {
        return shortdescription;
    }

    public void setShortdescription(String shortdescription) {
        this.shortdescription = shortdescription;
    }

    public String getLongdescription() {
        return longdescription;
    }

    public void setLongdescription(String longdescription) {
        this.longdescription = longdescription;
    }

    public String getTaxpercentage() {
        return taxpercentage;
    }

    public void setTaxpercentage(String taxpercentage) {
        this.taxpercentage = taxpercentage;
    }

    public String getTaxamount() {
        return taxamount;
    }

    public void setTaxamount(String taxamount) {
        this.taxamount = taxamount;
    }

    public String getTaxexclusiveamount() {
        return taxexclusiveamount;
    }

    public void setTaxexclusiveamount(String taxexclusiveamount) {
        this.taxexclusiveamount = taxexclusiveamount;
    }

    public String getStatus_id() {
        return status_id;
    }

    public void setStatus_id(String status_id) {
        this.status_id = status_id;
    }
}
