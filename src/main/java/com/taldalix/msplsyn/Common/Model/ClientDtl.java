package com.taldalix.msplsyn.Common.Model;

/**
 * A client found by getmobileexistency for a mobile number.
 */
public class ClientDtl {
    public String client_id;
    public String client_name;
}
