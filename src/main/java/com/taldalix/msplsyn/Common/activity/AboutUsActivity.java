package com.taldalix.msplsyn.Common.activity;

import androidx.appcompat.app.AppCompatActivity;

// SKELETON: compile placeholder, to be replaced by the real screen.
public class AboutUsActivity extends AppCompatActivity {
}
