package com.taldalix.msplsyn.Common.Model;

/**
 * One user row of GetAssignedusers. isChecked is selection state kept on the client.
 */
public class AssignedUsers {
    public String full_name;
    public String user_id;
    public boolean isChecked = false;
}
