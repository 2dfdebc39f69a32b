/*
 * Holds one product record returned by a product search, covering identity, pricing, tax, units,
 * vendor, file counts and ownership. Every field is kept as a String.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.bean;

public class ServiceProductSearchRep {
    public String _type;
    public String branch_id;
    public String created_date;
    public String tax_value;
    public String product_id;
    public String created_user_id;
    public String _path;
    /**
     * pri_sec_unit_ratio is text, like primary_unit_id and secondary_unit_id, so it must be parsed
     * before it is used in any quantity calculation.
     */
    public String pri_sec_unit_ratio;
    public String secondary_unit_id;
    public String _batch;
    public String updated_user_id;
    public String unit_code;
    public String comments;
    public String sku;
    public String include_exclude_tax;
    public String last_updated_date;
    public String tax_value_id;
    public String client_name;
    public String warning_limit;
    public String region_id;
    public String status_id;
    public String no_of_files;
    public String product_type_no;
    public String no_of_folders;
    /**
     * mrp, default_price and tax_value are text, so any totals need explicit parsing.
     * include_exclude_tax is stored exactly as received and is not interpreted here.
     */
    public String mrp;
    public String vendor_id;
    public String product_type;
    public String long_description;
    public String _parent;
    public String primary_unit_id;
    public String company_id;
    public String default_price;
    public String product_name;
    public String product_uuid;
}
