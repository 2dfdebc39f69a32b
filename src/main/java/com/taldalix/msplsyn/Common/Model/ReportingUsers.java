/*
 * Wraps a list of users, each with a name, an id, a reporting value and a selection flag.
 */
package com.taldalix.msplsyn.Common.Model;

import java.util.List;

public class ReportingUsers {

    public List<ReportingUser> reporting_users;



    /**
     * This is a non-static inner class, so creating one directly needs an enclosing ReportingUsers
     * instance.
     */
    public class ReportingUser{

        public String full_name;
        public String user_id;

        /**
         * Starts false on every new instance, and nothing in this class changes it.
         */
        public boolean isChecked=false;

        public String reporting;

    }
}
