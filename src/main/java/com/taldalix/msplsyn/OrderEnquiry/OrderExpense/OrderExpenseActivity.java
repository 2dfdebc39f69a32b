package com.taldalix.msplsyn.OrderEnquiry.OrderExpense;

import androidx.appcompat.app.AppCompatActivity;

// SKELETON: compile placeholder, to be replaced by the real screen.
public class OrderExpenseActivity extends AppCompatActivity {
}
