package com.taldalix.msplsyn.Documents;

import androidx.appcompat.app.AppCompatActivity;

// SKELETON: compile placeholder, to be replaced by the real screen.
public class Documentuploadactivity extends AppCompatActivity {
}
