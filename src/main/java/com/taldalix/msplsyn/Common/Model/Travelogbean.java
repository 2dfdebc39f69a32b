/*
 * Carries one travel-log entry as eight strings: system date-time, check name, location, distance,
 * visit mode id, full name, comments and client name. The constructor sets all eight at once, and
 * each has a getter and a setter, so an entry can still be changed after it is built.
 */
package com.taldalix.msplsyn.Common.Model;

public class Travelogbean {
    String systemdatetime ;
    String checkname ;
    String location ;

    String distance ;
    String visitmodeid ;
    String fullName;
    /**
     * Both are declared on one line. The constructor takes comments before client name as its last
     * two arguments.
     */
    String strComments, strClientName;

    /**
     * All eight parameters are plain strings taken by position, so swapping two arguments still
     * compiles and silently stores the values in the wrong fields.
     */
    public Travelogbean(String systemdatetime, String checkname, String location, String distance, String visitmodeid, String fullName, String strComments, String strClientName) {
        this.systemdatetime = systemdatetime;
        this.checkname = checkname;
        this.location = location;
        this.distance = distance;
        this.visitmodeid = visitmodeid;
        this.fullName = fullName;

        this.strComments = strComments;
        this.strClientName = strClientName;

    }

    public String getStrClientName() {
        return strClientName;
    }

    public void setStrClientName(String strClientName) {
        this.strClientName = strClientName;
    }

    public String getStrComments() {
        return strComments;
    }

    public void setStrComments(String strComments) {
        this.strComments = strComments;
    }

    public String getSystemdatetime() {
        return systemdatetime;
    }

    public void setSystemdatetime(String systemdatetime) {
        this.systemdatetime = systemdatetime;
    }

    public String getCheckname() {
        return checkname;
    }

    public void setCheckname(String checkname) {
        this.checkname = checkname;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getVisitmodeid() {
        return visitmodeid;
    }

    public void setVisitmodeid(String visitmodeid) {
        this.visitmodeid = visitmodeid;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }
}
