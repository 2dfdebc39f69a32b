/*
 * Holds one travel mode type with its audit fields and a count, all as strings, so count must be
 * parsed before any arithmetic.
 */
package com.taldalix.msplsyn.Common.Model;

public class TravelType {

    public String travelmode_type_id;
    public String travelmode_type;
    public String status_id;
    public String company_id;
    public String created_date;
    public String created_user_id;
    public String last_updated_date;
    public String last_updated_user_id;
    public String count;
}
