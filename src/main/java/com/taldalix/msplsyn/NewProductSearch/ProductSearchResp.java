package com.taldalix.msplsyn.NewProductSearch;

/**
 * One product of Get_Product_Details_For_Enquiry; prices and tax are text.
 */
public class ProductSearchResp {
    public String product_id;
    public String product_name;
    public String default_price;
    public String include_exclude_tax;
    public String tax_value_id;
    public String tax_value;
    public String short_description;
    public String long_description;
}
