/*
 * Holds one spare part chosen for an order as nine public text fields. The constructor fills them
 * all at once, and they can be read or changed directly afterwards.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.bean;

public class AddedSparePartBean {

    /**
     * Every value is a String, quantity and prices included, so any arithmetic needs parsing
     * first.
     */
    public String quantity, product_id, product_name, default_price, include_exclude_tax, tax_value,
            mrp,long_description,short_description;


    /**
     * Each argument goes into the field of the same name. All nine are Strings, so swapping two at
     * a call site still compiles but stores the values in the wrong fields.
     */
    public AddedSparePartBean(String quantity, String product_id, String product_name, String default_price, String include_exclude_tax, String tax_value, String mrp,String long_description,String short_description) {
        this.quantity = quantity;
        this.product_id = product_id;
        this.product_name = product_name;
        this.default_price = default_price;
        this.include_exclude_tax = include_exclude_tax;
        this.tax_value = tax_value;
        this.mrp = mrp;
        this.long_description = long_description;
        this.short_description = short_description;
    }
}
