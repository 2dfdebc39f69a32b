// Stand-in for Highcharts Android (not served here): a plain Gson-serialisable option bean; nothing is drawn.
package com.highsoft.highcharts.common.hichartsclasses;

public class HIYAxis {
    private Number min;
    private HITitle title;
    private HIStackLabels stackLabels;

    public void setMin(Number min) {
        this.min = min;
    }

    public void setTitle(HITitle title) {
        this.title = title;
    }

    public HITitle getTitle() {
        return title;
    }

    public void setStackLabels(HIStackLabels stackLabels) {
        this.stackLabels = stackLabels;
    }

    public HIStackLabels getStackLabels() {
        return stackLabels;
    }
}
