/*
 * Carries a single user_id string and nothing else.
 */
package com.taldalix.msplsyn.Notification.bean;

public class NotiBody {

    public String user_id;
}
