package com.taldalix.msplsyn.NewDesigns;

import androidx.appcompat.app.AppCompatActivity;

// SKELETON: compile placeholder, to be replaced by the real screen.
public class PerformanceActivity extends AppCompatActivity {
}
