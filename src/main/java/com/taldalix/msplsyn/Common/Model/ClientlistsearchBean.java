package com.taldalix.msplsyn.Common.Model;

/**
 * One client found by a client search; the client search list shows it as any other client.
 */
public class ClientlistsearchBean extends EnquiryClientListResp {

    public ClientlistsearchBean(String client_id, String client_name, String area, String client_email, String client_phone) {
        this.client_id = client_id;
        this.client_name = client_name;
        this.client_location = area;
        this.client_email = client_email;
        this.client_mobile_number = client_phone;
    }
}
