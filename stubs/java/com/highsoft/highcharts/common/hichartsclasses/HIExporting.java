// Stand-in for Highcharts Android (not served here): a plain Gson-serialisable option bean; nothing is drawn.
package com.highsoft.highcharts.common.hichartsclasses;

public class HIExporting {
    private Boolean enabled;

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }
}
