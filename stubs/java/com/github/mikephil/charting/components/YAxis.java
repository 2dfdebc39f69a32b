// Stand-in for MPAndroidChart (not served here): keeps the values it is given; nothing is drawn.
package com.github.mikephil.charting.components;

public class YAxis {
    public enum AxisDependency {
        LEFT
    }

    public enum YAxisLabelPosition {
        INSIDE_CHART
    }

    private boolean enabled = true;
    private boolean drawLabels = true;
    private boolean drawGridLines = true;
    private float textSize;
    private YAxisLabelPosition position;
    private Float axisMinimum;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }
}
