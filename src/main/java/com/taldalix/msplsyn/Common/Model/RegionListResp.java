/*
 * Holds one region entry as three public string fields and has no logic.
 */
package com.taldalix.msplsyn.Common.Model;

public class RegionListResp {


    public String region_name;
    public String location;
    public String region_master_id;
}
