/*
 * Holds a title, content, s_date and a user_id list that starts empty rather than null.
 */
package com.taldalix.msplsyn.Notification.bean;

import java.util.ArrayList;
import java.util.List;

public class NotificationBroadcastsendbody {

    public String content;
    public String s_date;
    public String title;
    public List<String> user_id = new ArrayList<>();

}
