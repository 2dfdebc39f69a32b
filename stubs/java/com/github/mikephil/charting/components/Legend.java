// Stand-in for MPAndroidChart (not served here): keeps the values it is given; nothing is drawn.
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendPosition {
        BELOW_CHART_CENTER
    }

    private boolean enabled = true;
    private LegendPosition position;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPosition(LegendPosition position) {
        this.position = position;
    }
}
