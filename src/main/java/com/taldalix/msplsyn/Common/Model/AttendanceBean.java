package com.taldalix.msplsyn.Common.Model;

/**
 * One attendance row: a user's check-in and check-out times and places, and the time between.
 */
public class AttendanceBean {

    private final String name, designation, checkintime, checkouttime, checkintimeloc, checkouttimeloc,
            timediff, status;

    public AttendanceBean(String name, String designation, String checkintime, String checkouttime,
                          String checkintimeloc, String checkouttimeloc, String timediff, String status) {
        this.name = name;
        this.designation = designation;
        this.checkintime = checkintime;
        this.checkouttime = checkouttime;
        this.checkintimeloc = checkintimeloc;
        this.checkouttimeloc = checkouttimeloc;
        this.timediff = timediff;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public String getDesignation() {
        return designation;
    }

    public String getCheckintime() {
        return checkintime;
    }

    public String getCheckouttime() {
        return checkouttime;
    }

    public String getCheckintimeloc() {
        return checkintimeloc;
    }

    public String getCheckouttimeloc() {
        return checkouttimeloc;
    }

    public String getTimediff() {
        return timediff;
    }
}
