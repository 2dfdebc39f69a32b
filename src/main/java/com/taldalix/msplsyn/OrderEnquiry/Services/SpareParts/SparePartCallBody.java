/*
 * Request fields for fetching spare parts: paging indexes, a limit and search terms.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.SpareParts;

public class SparePartCallBody {
    public String product_id, p_index, s_index, limit, loadingflag,
            sku_for_search, part_code_for_search, spare_name_for_search;
}
