package com.taldalix.msplsyn.Common.Model;

import com.taldalix.msplsyn.History.Model.ClientDataResp;

/**
 * Reply of getclientdetailstoedit/{id}/null: the same client record as ClientDataResp, whose
 * multiple_contact list holds MultipleContact rows.
 */
public class ClientData extends ClientDataResp {

    /**
     * One further contact of the client.
     */
    public static class MultipleContact {
        public String mulclient_name;
        public String mulclient_mobile;
        public String mulclient_email;
        public String designation_name;
    }
}
