package com.taldalix.msplsyn.Client.Activity;

import androidx.appcompat.app.AppCompatActivity;

// SKELETON: compile placeholder, to be replaced by the real screen.
public class ClientsListActivity extends AppCompatActivity {
}
