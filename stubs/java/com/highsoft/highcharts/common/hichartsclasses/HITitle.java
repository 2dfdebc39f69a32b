// Stand-in for Highcharts Android (not served here): a plain Gson-serialisable option bean; nothing is drawn.
package com.highsoft.highcharts.common.hichartsclasses;

public class HITitle {
    private String text;
    private Number x;

    public void setText(String text) {
        this.text = text;
    }

    public void setX(Number x) {
        this.x = x;
    }
}
