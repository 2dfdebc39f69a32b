/*
 * One spare part record with pricing, tax and audit fields, all strings. The selected-parts
 * adapter parses spare_mrp and taxamountvalueSpare as numbers.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.SpareParts;

public class SparePartsResp {
    public String spare_min_price, spare_sale_value, quantity, price,
            spare_created_user_id, spare_created_date, spare_slave_id, spare_status_id, spare_partcode,
            spare_master_id, spare_mrp, spare_name, company_id,
            product_id, spare_tax, spare_updated_date, spare_sku,product_index,tax_mode,
    taxamount,taxamountvalueSpare, sapre_description;
}
