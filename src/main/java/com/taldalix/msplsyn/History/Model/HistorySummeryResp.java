/*
 * Holds a list of entries pairing active and closed counts with their amounts, all as strings.
 */
package com.taldalix.msplsyn.History.Model;

import java.util.List;

public class HistorySummeryResp {

    public List<SummeryForHistory> summery_for_history;

    public class SummeryForHistory {
        public String active;
        public String active_amount;

        public String closed;
        public String closed_amount;

    }
}
