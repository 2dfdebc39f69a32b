package com.taldalix.msplsyn.Common.Model;

import java.util.List;

/**
 * Body of SendBroadcastNotification: the message and the ids of the users it goes to.
 */
public class Broadcastbody {
    public String title;
    public String content;
    public int assigned_user_id;
    public List<String> assigned_users;
}
