// Stand-in for Highcharts Android (not served here): a plain Gson-serialisable option bean; nothing is drawn.
package com.highsoft.highcharts.common.hichartsclasses;

public class HIFunnel extends HISeries {
    private String neckWidth;
    private String neckHeight;

    public void setNeckWidth(String neckWidth) {
        this.neckWidth = neckWidth;
    }

    public void setNeckHeight(String neckHeight) {
        this.neckHeight = neckHeight;
    }
}
