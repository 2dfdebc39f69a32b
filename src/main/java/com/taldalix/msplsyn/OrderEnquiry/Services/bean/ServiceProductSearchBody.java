/*
 * Carries product search parameters: client and item search text, a limit, a flag, region, company
 * and branch ids, a user id, pp_salve_id, and an Integer list named dynamic.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.bean;

import java.util.List;

public class ServiceProductSearchBody {
   public List<Integer> dynamic;
    public String Client_Name_For_Search;
    public String pp_salve_id;
    public String limit;
    public String region_id;
    public String flag;
    public String item_code_for_search;
    public String company_id;
    public String branch_id;
    public String user_id;
}
