// Stand-in for MPAndroidChart (not served here): the base of value and axis label formatters.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
