/*
 * Three public string fields for a client's id, name and mobile number, with no logic.
 */
package com.taldalix.msplsyn.CallTracking.Model;

public class OnlineClientCheckResp {
    public String client_id;

    public String client_name;

    public String client_mobile_number;
}
