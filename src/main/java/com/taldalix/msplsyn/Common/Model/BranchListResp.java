package com.taldalix.msplsyn.Common.Model;

/**
 * Branch row of GetBranchs: its id and name.
 */
public class BranchListResp {
    public String branch_id;
    public String branch_name;
}
