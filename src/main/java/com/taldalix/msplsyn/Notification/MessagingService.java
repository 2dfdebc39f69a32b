package com.taldalix.msplsyn.Notification;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.taldalix.msplsyn.Utility.AlertNotifications;

import java.util.Map;

/**
 * Receives the app's pushes and posts each through AlertNotifications, whose click action picks
 * the screen a tap opens. The push data carries title, body, click_action and notificationid.
 */
public class MessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        new AlertNotifications(this).showToDoNotification(value(data, "title"), value(data, "body"),
                value(data, "click_action"), value(data, "notificationid"));
    }

    private String value(Map<String, String> data, String key) {
        String value = data.get(key);
        return value == null ? "" : value;
    }
}
