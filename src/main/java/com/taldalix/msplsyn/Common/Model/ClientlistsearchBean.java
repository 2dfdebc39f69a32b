package com.taldalix.msplsyn.Common.Model;

/**
 * One client found by a client search.
 */
public class ClientlistsearchBean {

    private final String client_id, client_name, area, client_email, client_phone;

    public ClientlistsearchBean(String client_id, String client_name, String area, String client_email, String client_phone) {
        this.client_id = client_id;
        this.client_name = client_name;
        this.area = area;
        this.client_email = client_email;
        this.client_phone = client_phone;
    }
}
