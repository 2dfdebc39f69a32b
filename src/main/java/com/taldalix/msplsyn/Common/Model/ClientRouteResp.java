package com.taldalix.msplsyn.Common.Model;

public class ClientRouteResp {
    public String route_id;
    public String route_name;
}
