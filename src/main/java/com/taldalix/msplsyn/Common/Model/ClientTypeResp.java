package com.taldalix.msplsyn.Common.Model;

public class ClientTypeResp {
    public String type_id;
    public String type_name;
}
