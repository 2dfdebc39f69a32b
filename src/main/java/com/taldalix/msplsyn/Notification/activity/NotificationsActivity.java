package com.taldalix.msplsyn.Notification.activity;

import androidx.appcompat.app.AppCompatActivity;

// SKELETON: compile placeholder, to be replaced by the real screen.
public class NotificationsActivity extends AppCompatActivity {
}
