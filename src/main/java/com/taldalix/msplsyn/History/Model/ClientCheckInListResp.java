/*
 * Holds a status plus a list of entries giving time, location and coordinates, all as strings.
 */
package com.taldalix.msplsyn.History.Model;

import java.util.List;

public class ClientCheckInListResp {

    public String status;
    public List<Data> data;

    public class Data {
        public String time;
        public String location;
        public String lat;
        public String lng;
    }
}
