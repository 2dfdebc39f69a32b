package com.taldalix.msplsyn.Common.Model;

public class BranchListResp {
    public String branch_name;
}
