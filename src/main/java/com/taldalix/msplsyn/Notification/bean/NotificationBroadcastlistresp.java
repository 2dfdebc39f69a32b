/*
 * Declares an empty class with no fields or methods.
 */
package com.taldalix.msplsyn.Notification.bean;

public class NotificationBroadcastlistresp {
}
