package com.taldalix.msplsyn.Reports.ClientDashBoard;

import com.github.mikephil.charting.formatter.ValueFormatter;

// SKELETON: compile placeholder, to be replaced.
public class MyValueFormatter extends ValueFormatter {
}
