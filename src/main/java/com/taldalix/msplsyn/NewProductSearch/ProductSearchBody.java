package com.taldalix.msplsyn.NewProductSearch;

/**
 * Body of Get_Product_Details_For_Enquiry; limit is the page as text, and sub_cat_id stays null
 * when no sub-category is picked.
 */
public class ProductSearchBody {
    public String Client_Name_For_Search;
    public String item_code_for_search;
    public String sub_cat_id;
    public String limit;
    public String region_id;
    public String flag;
    public String company_id;
    public String branch_id;
    public String user_id;
}
