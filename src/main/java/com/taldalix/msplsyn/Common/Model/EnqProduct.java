/*
 * Describes a catalogue product: ids, units and their ratio, tax, MRP and default price, a warning
 * limit, underscore-prefixed batch, path, type and parent fields, and a SKU, mostly as strings.
 */
package com.taldalix.msplsyn.Common.Model;

import java.util.List;

public  class EnqProduct{
    public String product_uuid;
    public String product_id;
    public String product_name;
    public String secondary_unit_id;
    public String tax_value_id;
    public String tax_value;
    public String unit_code;
    public String mrp;
    public String pri_sec_unit_ratio;
    public String status_id;
    public String created_user_id;
    public String updated_user_id;
    public String last_updated_date;
    /**
     * Unlike the other scalar fields, created_date and client_name are lists of untyped objects,
     * so reading either as text needs a cast or conversion.
     */
    public List<Object> created_date;
    public String company_id;
    public String branch_id;
    public String vendor_id;
    public String region_id;
    public String comments;
    public String param_json;
    public String no_of_files;
    public String no_of_folders;
    public String default_price;
    public String warning_limit;
    public String include_exclude_tax;
    public String _batch;
    public String _path;
    public String _type;
    public String _parent;
    public String long_description;
    public String primary_unit_id;
    public String sku;
    public List<Object> client_name;
}
