// Stand-in for Highcharts Android (not served here): a plain Gson-serialisable option bean; nothing is drawn.
package com.highsoft.highcharts.common.hichartsclasses;

public class HIPlotOptions {
    private HIColumn column;
    private HIFunnel funnel;

    public void setColumn(HIColumn column) {
        this.column = column;
    }

    public HIColumn getColumn() {
        return column;
    }

    public void setFunnel(HIFunnel funnel) {
        this.funnel = funnel;
    }
}
