/*
 * Holds one notification record with details of the users involved: ids, title, body, type id and
 * name, dates and status fields, plus creator name, client id, full name, both FCM tokens and
 * received_status, all as strings.
 */
package com.taldalix.msplsyn.Notification.bean;

public class NotificationBroadcastsendusers {
    public String company_id;
    public String created_date;
    public String enquiry_id;
    public String history_id;
    public String notification_body;
    public String notification_id;
    public String notification_title;
    public String notification_type_id;
    public String notification_type_name;
    public String perform_date;
    public String status_id;
    public String user_id;
    public String view_status_id;
    public String created_user_name;
    public String client_id;
    public String web_fcm_token;
    public String mobile_fcm_token;
    public String full_name;
    public String created_user_id;
    public String received_status;
}
