// Stand-in for Highcharts Android (not served here): a colour kept as the name or hex text given.
package com.highsoft.highcharts.common;

public class HIColor {
    private String name;
    private String hexValue;

    public static HIColor initWithName(String name) {
        HIColor color = new HIColor();
        color.name = name;
        return color;
    }

    public static HIColor initWithHexValue(String hexValue) {
        HIColor color = new HIColor();
        color.hexValue = hexValue;
        return color;
    }
}
