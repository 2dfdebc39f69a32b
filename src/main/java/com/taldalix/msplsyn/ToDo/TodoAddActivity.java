package com.taldalix.msplsyn.ToDo;

import androidx.appcompat.app.AppCompatActivity;

// SKELETON: compile placeholder, to be replaced by the real screen.
public class TodoAddActivity extends AppCompatActivity {
}
