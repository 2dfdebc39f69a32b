// Stand-in for Highcharts Android (not served here): a plain Gson-serialisable option bean; nothing is drawn.
package com.highsoft.highcharts.common.hichartsclasses;

public class HIColumn extends HISeries {
    private Number pointPadding;
    private Number borderWidth;
    private Boolean colorByPoint;
    private String stacking;

    public void setPointPadding(Number pointPadding) {
        this.pointPadding = pointPadding;
    }

    public void setBorderWidth(Number borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setColorByPoint(Boolean colorByPoint) {
        this.colorByPoint = colorByPoint;
    }

    public void setStacking(String stacking) {
        this.stacking = stacking;
    }
}
