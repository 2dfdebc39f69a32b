/*
 * Holds two lists from one stock response: root entries and product entries.
 */
package com.taldalix.msplsyn.Common.Model;

import java.util.List;

public class StockList {

    public List<SRoot> root;
    public List<SList> list;

    /**
     * This is a non-static inner class, so constructing an SList outside StockList needs an
     * enclosing instance. Every stock figure, price, limit and ratio is a String, so callers must
     * parse them before comparing them or doing arithmetic.
     */
    public class SList {

        public String product_id;
        public String branch_id;
        public String product_name;
        public String company_id;
        public String unit_name;
        public String default_price;
        public String current_price;
        public String price_applicable_from;
        public String mrp;
        public String stock;
        public String status_id;
        public String comments;
        public String region_id;
        public String last_updated_date;
        public String tax_value_id;
        public String warning_limit;
        public String sku;
        public String no_of_folders;
        public String no_of_files;
        public String _type;
        public String _batch;
        public String _parent;
        public String _path;
        public String product_uuid;
        public String include_exclude_tax;

        public String pri_sec_unit_ratio;
        public String primary_unit_id;
        public String secondary_unit_id;
        public String long_description;


    }


    /**
     * A root entry with its own id, name, type and parent; its _type and _parent fields share
     * their names with fields in SList.
     */
    public class SRoot {

        public String pid;
        public String product_name;
        public String _type;
        public String _parent;

    }


}
