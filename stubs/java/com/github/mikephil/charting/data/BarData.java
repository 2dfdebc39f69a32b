// Stand-in for MPAndroidChart (not served here): keeps the values it is given; nothing is drawn.
package com.github.mikephil.charting.data;

public class BarData {
    private final BarDataSet dataSet;
    private float valueTextSize;

    public BarData(BarDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }
}
