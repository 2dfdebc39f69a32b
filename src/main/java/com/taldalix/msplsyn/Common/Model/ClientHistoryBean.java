package com.taldalix.msplsyn.Common.Model;

/**
 * One history entry of a client; historyjson is text that may hold HTML.
 */
public class ClientHistoryBean {

    private String history_id, history_type_name, historyjson, createdusername, createduserdate;

    public String getHistory_id() {
        return history_id;
    }

    public String getHistory_type_name() {
        return history_type_name;
    }

    public String getHistoryjson() {
        return historyjson;
    }

    public String getcreatedusername() {
        return createdusername;
    }

    public String getcreateduserdate() {
        return createduserdate;
    }
}
