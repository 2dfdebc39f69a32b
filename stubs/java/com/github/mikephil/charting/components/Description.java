// Stand-in for MPAndroidChart (not served here): keeps the values it is given; nothing is drawn.
package com.github.mikephil.charting.components;

public class Description {
    private String text = "";
    private boolean enabled = true;
    private float textSize;

    public void setText(String text) {
        this.text = text;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTextSize(float size) {
        textSize = size;
    }
}
