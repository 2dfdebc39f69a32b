// Stand-in for Highcharts Android (not served here): a plain Gson-serialisable option bean; nothing is drawn.
package com.highsoft.highcharts.common.hichartsclasses;

public class HIChart {
    private String type;

    public void setType(String type) {
        this.type = type;
    }
}
