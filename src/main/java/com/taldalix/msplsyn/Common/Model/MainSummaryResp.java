/*
 * Groups summary figures as lists of small nested types, each pairing a count with a related
 * value, all as strings, plus an int notifications field. Every nested type is a non-static inner
 * class, so Java code creating one needs an outer instance, as in outer.new Count(). A list never
 * assigned stays null rather than empty.
 */
package com.taldalix.msplsyn.Common.Model;

import java.util.List;

public class MainSummaryResp {

    public List<News_clents> news_clents;
    public List<News_order> news_order;
    public List<Closed_order> closed_order;
    public List<Pending_enqs> pending_enqs;
    public List<Payment_collected> payment_collected;
    /**
     * Count keeps the pending, open, closed and payment figures side by side in one object, while
     * the other lists hold one kind of figure per type.
     */
    public List<Count> count;
    /**
     * Reads 0 when never assigned.
     */
    public int notifications;

    public class Payment_collected{
        public String payment_count ;
        public String paid_amount;
    }

    public class Pending_enqs{
        public String pending ;
        public String pending_sum;

    }

    public class Closed_order{
        public String closed_order_count ;
        public String order_closed;
    }

    public class News_order{
        public String news_order_count;
        public String order_new;
    }

    public class News_clents{
        public String client_new;
        public String news_clents_count;
    }

    public class Count{
        public String pending ;
        public String pending_sum;
        public String open;
        public String open_sum;
        public String paid_amount;
        public String payment_count;
        public String closed_sum;
        public String closed;

    }
}
