/*
 * Request fields for a product category query, all sent as strings.
 */
package com.taldalix.msplsyn.OrderEnquiry.ProductCategorySubCategory.Models;

public class ProductCategoryBody {
    public String _type, root_id, company_id, branch_id, sort, search, region_id, role_id, roleselect;
}
