// Stand-in for MPAndroidChart (not served here): keeps the values it is given; nothing is drawn.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class XAxis {
    public enum XAxisPosition {
        BOTTOM
    }

    private boolean drawGridLines = true;
    private XAxisPosition position;
    private ValueFormatter valueFormatter;
    private boolean granularityEnabled;
    private float granularity;
    private int labelCount;
    private float labelRotationAngle;
    private float textSize;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setLabelCount(int count) {
        labelCount = count;
    }

    public void setLabelRotationAngle(float angle) {
        labelRotationAngle = angle;
    }

    public void setTextSize(float size) {
        textSize = size;
    }
}
