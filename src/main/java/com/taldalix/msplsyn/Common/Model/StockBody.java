/*
 * Holds the company, branch, region and root ids, plus the type, search and sort strings, of one
 * stock query.
 */
package com.taldalix.msplsyn.Common.Model;

public class StockBody {

   public String company_id;
    public String branch_id;
    public String region_id;
    public String root_id;
    public String _type;
    public String search;
    public String sort;

}
