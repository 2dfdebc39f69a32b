/*
 * Carries one product search result as strings: price, tax figures, descriptions and a path are
 * stored exactly as passed to the constructor and exposed through getters and setters. No tax
 * arithmetic happens here; taxamount and taxexclusiveamount hold whatever the caller computed or
 * received.
 */
package com.taldalix.msplsyn.Common.Model;

public class ProductlistsearchBean {
    String productid;
    String product_uuid;
    String productname;
    String unitprize;
    String shortdescription;
    String longdescription;
    String taxpercentage;
    String taxamount;
    String taxexclusiveamount;
    /**
     * sku is the only public field, and the constructor never sets it, so it is null until
     * assigned directly; it has no accessor.
     */
    public String sku;
    String path;
    String taxid;
    String taxinclude_excluded;


    /**
     * Takes twelve positional String arguments in an order unlike the field order, because path,
     * taxid and taxinclude_excluded come before product_uuid and the descriptions. Callers must
     * match this exact sequence, since swapped arguments compile without error.
     */
    public ProductlistsearchBean(String productid, String productname, String unitprize, String path,String taxid,String taxinclude_excluded,String product_uuid, String shortdescription, String longdescription, String taxpercentage, String taxamount, String taxexclusiveamount) {
        this.productid = productid;
        this.productname = productname;
        this.unitprize = unitprize;
        this.path = path;
        this.taxid = taxid;
        this.taxinclude_excluded = taxinclude_excluded;
        this.product_uuid = product_uuid;
        this.shortdescription = shortdescription;
        this.longdescription = longdescription;
        this.taxpercentage = taxpercentage;
        this.taxamount = taxamount;
        this.taxexclusiveamount = taxexclusiveamount;
    }



    public String getTaxid() {
        return taxid;
    }

    /**
     * This setter is named setTax, not setTaxid, yet it writes taxid, the same field that getTaxid
     * returns.
     */
    public void setTax(String taxid) {
        this.taxid = taxid;
    }

    /**
     * Returns the raw string that was passed in; this class does not interpret which value means
     * inclusive or exclusive tax.
     */
    public String getTaxinclude_excluded() {
        return taxinclude_excluded;
    }

    public void setTaxinclude_excluded(String taxinclude_excluded) {
        this.taxinclude_excluded = taxinclude_excluded;
    }

    public String getProduct_uuid() {
        return product_uuid;
    }

    public void setProduct_uuid(String product_uuid) {
        this.product_uuid = product_uuid;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getUnitprize() {
        return unitprize;
    }

    public void setUnitprize(String unitprize) {
        this.unitprize = unitprize;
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
}
