package com.taldalix.msplsyn.CallTracking.Activity;

import androidx.appcompat.app.AppCompatActivity;

// SKELETON: compile placeholder, to be replaced by the real screen.
public class CallListUsersActivity extends AppCompatActivity {
}
