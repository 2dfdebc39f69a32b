/*
 * Groups three public strings: an edited distance, an edit status and a check-in/out id.
 */
package com.taldalix.msplsyn.TravelLog;

public class UpdateTravelBody
{
    public String edited_distance;
    public String edit_status;
    public String check_in_out_id;
}
