package com.taldalix.msplsyn.Notification.bean;

/**
 * One notification as listed: title, message, date and time, and an int type.
 */
public class NotificationBean {

    private String title, message, date, time;
    private int type;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }
}
