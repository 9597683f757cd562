// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry does not serve:
// turns an axis value into its label; the chart asks it for each label when it lays out.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }

    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }
}
