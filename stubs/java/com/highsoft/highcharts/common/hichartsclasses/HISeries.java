// Stand-in for Highcharts Android (not served here): a plain Gson-serialisable option bean; nothing is drawn.
package com.highsoft.highcharts.common.hichartsclasses;

import com.highsoft.highcharts.common.HIColor;
import java.util.ArrayList;

public class HISeries {
    private String name;
    private HIColor color;
    private ArrayList<?> data;

    public void setName(String name) {
        this.name = name;
    }

    public void setColor(HIColor color) {
        this.color = color;
    }

    public void setData(ArrayList<?> data) {
        this.data = data;
    }
}
