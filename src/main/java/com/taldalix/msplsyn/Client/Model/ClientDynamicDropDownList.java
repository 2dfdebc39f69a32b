/*
 * Holds four lists of dynamic dropdown entries (dd1 to dd4) for client forms. Each entry type
 * carries the same fields, such as company, creator, update audit values, name and status id, and
 * the four differ only in the name of their id field. All values are kept as Strings, with no
 * parsing or checks done here.
 */
package com.taldalix.msplsyn.Client.Model;

import java.util.List;

public class ClientDynamicDropDownList {
    public List<DD1> dd1;

    /**
     * Non-static inner class, so creating an instance needs an enclosing
     * ClientDynamicDropDownList; DD2, DD3 and DD4 are built the same way.
     */
    public class DD1 {
        public String tbl_client_dynamic_dropdown1_id;
        public String company_id;
        public String created_user_id;
        public String created_date;
        public String last_updated_user_id;
        public String last_updated_date;
        public String name;
        public String status_id;
    }

    public List<DD2> dd2;

    public class DD2 {
        public String tbl_client_dynamic_dropdown2_id;
        public String company_id;
        public String created_user_id;
        public String created_date;
        public String last_updated_user_id;
        public String last_updated_date;
        public String name;
        public String status_id;
    }

    public List<DD3> dd3;

    public class DD3 {
        public String tbl_client_dynamic_dropdown3_id;
        public String company_id;
        public String created_user_id;
        public String created_date;
        public String last_updated_user_id;
        public String last_updated_date;
        public String name;
        public String status_id;
    }

    public List<DD4> dd4;

    public class DD4 {
        public String tbl_client_dynamic_dropdown4_id;
        public String company_id;
        public String created_user_id;
        public String created_date;
        public String last_updated_user_id;
        public String last_updated_date;
        public String name;
        public String status_id;
    }
}
