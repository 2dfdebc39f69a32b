/*
 * Gson maps a JSON reply whose client details sit under the key "0" onto the nested Zero object.
 */
package com.taldalix.msplsyn.CallTracking.VoxBay;

import com.google.gson.annotations.SerializedName;

public class CallVoxResp {

    public class Zero {
        public String client_id;
        public String company_id;
        public String client_name;
        public String client_location;
        public String client_mobile_number;
    }

    @SerializedName("0")
    public Zero zero;

}
