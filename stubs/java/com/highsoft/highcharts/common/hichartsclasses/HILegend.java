// Stand-in for Highcharts Android (not served here): a plain Gson-serialisable option bean; nothing is drawn.
package com.highsoft.highcharts.common.hichartsclasses;

import com.highsoft.highcharts.common.HIColor;

public class HILegend {
    private Boolean enabled;
    private String verticalAlign;
    private Boolean reversed;
    private HIColor backgroundColor;
    private HIColor borderColor;
    private Number borderWidth;
    private Object shadow;

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setVerticalAlign(String verticalAlign) {
        this.verticalAlign = verticalAlign;
    }

    public void setReversed(Boolean reversed) {
        this.reversed = reversed;
    }

    public void setBackgroundColor(HIColor backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBorderColor(HIColor borderColor) {
        this.borderColor = borderColor;
    }

    public void setBorderWidth(Number borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setShadow(Object shadow) {
        this.shadow = shadow;
    }
}
