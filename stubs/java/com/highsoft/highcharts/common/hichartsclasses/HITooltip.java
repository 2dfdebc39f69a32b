// Stand-in for Highcharts Android (not served here): a plain Gson-serialisable option bean; nothing is drawn.
package com.highsoft.highcharts.common.hichartsclasses;

public class HITooltip {
    private String pointFormat;
    private String headerFormat;

    public void setPointFormat(String pointFormat) {
        this.pointFormat = pointFormat;
    }

    public void setHeaderFormat(String headerFormat) {
        this.headerFormat = headerFormat;
    }
}
