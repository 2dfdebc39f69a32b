package com.taldalix.msplsyn.Common.Model;

/**
 * A lead row: its id, name and location.
 */
public class ListBean {

    private String leadid, name, location;

    public String getLeadid() {
        return leadid;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }
}
