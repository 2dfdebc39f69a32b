/*
 * Wraps one distance value as a string behind a getter and setter, while the field itself is
 * package-private.
 */
package com.taldalix.msplsyn.Common.Model;

public class TravellogEditResp {

    String distance;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }


}
