package com.taldalix.msplsyn.OrderEnquiry;

import androidx.appcompat.app.AppCompatActivity;

// SKELETON: compile placeholder, to be replaced by the real screen.
public class OrderEnquiryViewActivity extends AppCompatActivity {
}
