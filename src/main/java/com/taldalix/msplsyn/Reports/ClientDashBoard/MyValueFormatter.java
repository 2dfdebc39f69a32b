package com.taldalix.msplsyn.Reports.ClientDashBoard;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

/**
 * Labels the client-type pie slices. The chart hands over each slice's share of the total (it
 * uses percent values), so a value of 75 is shown as "75.0 %".
 */
public class MyValueFormatter extends ValueFormatter {

    private final DecimalFormat mFormat;

    public MyValueFormatter() {
        // One decimal place; a share is at most 100, so no grouping is needed.
        mFormat = new DecimalFormat("0.0");
    }

    @Override
    public String getFormattedValue(float value) {
        return mFormat.format(value) + " %";
    }
}
