/*
 * Carries a location and a client route as two public strings, with no logic.
 */
package com.taldalix.msplsyn.Visit.Model;

import com.google.gson.annotations.SerializedName;

public class VisitClientListBody {
    /**
     * Gson maps this field to the JSON key Location, with a capital L, not to location.
     */
    @SerializedName("Location")
    public String location;
    public String client_route;
}
