/*
 * Holds an icon flag and a list of Listing entries, each a notification record whose ids, title,
 * body, type, dates and status fields are all strings.
 */
package com.taldalix.msplsyn.Notification.bean;

import java.util.List;

public class NotificatioResp {

    public boolean icon;

    public List<Listing> list;

    public class Listing {
            public String company_id;
            public String created_date;
            public String enquiry_id;
            public String history_id;
            public String notification_body;
            public String notification_id;
            public String notification_title;
            public String notification_type_id;
            public String perform_date;
            public String status_id;
            public String user_id;
            public String view_status_id;
    }
}
