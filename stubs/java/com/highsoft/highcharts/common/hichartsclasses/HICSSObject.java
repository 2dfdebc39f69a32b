// Stand-in for Highcharts Android (not served here): a plain Gson-serialisable option bean; nothing is drawn.
package com.highsoft.highcharts.common.hichartsclasses;

public class HICSSObject {
    private String fontWeight;
    private String color;

    public void setFontWeight(String fontWeight) {
        this.fontWeight = fontWeight;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
