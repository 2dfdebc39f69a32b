/*
 * Groups eight lists of dropdown entries in one object, one list for each inner type DD1 to DD8.
 * The eight types share seven common fields and differ only in the name of their id field, which
 * carries the list's number, so each list needs its own type. Every value is text, and a list
 * stays null until it is assigned.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.bean;

import java.util.List;

public class Dropdownlistresp {
    /**
     * Each list is typed to its matching inner class, so dd1 holds only DD1 entries, dd2 only DD2
     * entries, and so on up to dd8.
     */
    public List<DD1> dd1;
    public List<DD2> dd2;
    public List<DD3> dd3;
    public List<DD4> dd4;
    public List<DD5> dd5;
    public List<DD6> dd6;
    public List<DD7> dd7;
    public List<DD8> dd8;

    /**
     * DD1 is a non-static inner class, so creating one with new needs an enclosing
     * Dropdownlistresp instance, and each entry keeps a reference to that instance.
     */
    public class DD1 {
        public String name;
        public String company_id;
        public String created_user_id;
        public String created_date;
        public String last_updated_user_id;
        public String last_updated_date;
        public String status_id;
        /**
         * This is the only member whose name differs across DD1 to DD8. Here it ends in 1,
         * matching the type and the dd1 list.
         */
        public String dynamic_dd_service1_id;
    }

    public class DD2 {
        public String name;
        public String company_id;
        public String created_user_id;
        public String created_date;
        public String last_updated_user_id;
        public String last_updated_date;
        public String status_id;
        public String dynamic_dd_service2_id;
    }

    public class DD3 {
        public String name;
        public String company_id;
        public String created_user_id;
        public String created_date;
        public String last_updated_user_id;
        public String last_updated_date;
        public String status_id;
        public String dynamic_dd_service3_id;
    }

    /**
     * DD4 repeats the shape of DD1 field for field. No shared supertype or interface ties the
     * eight classes together, so code that handles every list must handle each type separately.
     */
    public class DD4 {
        public String name;
        public String company_id;
        public String created_user_id;
        public String created_date;
        public String last_updated_user_id;
        public String last_updated_date;
        public String status_id;
        public String dynamic_dd_service4_id;
    }

    public class DD5 {
        public String name;
        public String company_id;
        public String created_user_id;
        public String created_date;
        public String last_updated_user_id;
        public String last_updated_date;
        public String status_id;
        public String dynamic_dd_service5_id;
    }

    public class DD6 {
        public String name;
        public String company_id;
        public String created_user_id;
        public String created_date;
        public String last_updated_user_id;
        public String last_updated_date;
        public String status_id;
        public String dynamic_dd_service6_id;
    }

    public class DD7 {
        public String name;
        public String company_id;
        public String created_user_id;
        public String created_date;
        public String last_updated_user_id;
        public String last_updated_date;
        public String status_id;
        public String dynamic_dd_service7_id;
    }

    /**
     * Adding a ninth list means adding a new inner type with its own numbered id field and a new
     * list field. Nothing here loops over the lists by index.
     */
    public class DD8 {
        public String name;
        public String company_id;
        public String created_user_id;
        public String created_date;
        public String last_updated_user_id;
        public String last_updated_date;
        public String status_id;
        public String dynamic_dd_service8_id;
    }
}
