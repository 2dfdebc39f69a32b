/*
 * Carries a distance and a location, both as plain public strings.
 */
package com.taldalix.msplsyn.Common.Model;

public  class DistanceResp{
    public String distance;
    public String location;
}
