/*
 * Holds a response whose mob_dropdown list has one product record per entry, with every field,
 * numbers and flags included, kept as a string.
 */
package com.taldalix.msplsyn.OrderEnquiry.ProductCategorySubCategory.Models;

import java.util.List;

public class ProductCategoryResp {
    public List<MobDropDown> mob_dropdown;
    /**
     * Inner, not static, so each entry is tied to an outer response instance.
     */
    public class MobDropDown {
        public String product_name, product_id, no_of_files, no_of_folders, spare_count, _path, _parent, _type,
                _batch, include_exclude_tax, default_price, mrp, stock, comments, sku, status_id, unit_name,
                primary_unit_id, secondary_unit_id, pri_sec_unit_ratio, region_id, company_id, branch_id, last_updated_date,
                warning_limit, long_description, product_uuid, tax_value_id;
    }
}
