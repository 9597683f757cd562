// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry does not serve:
// what the chart reads from any data set to lay it out, draw it and select from it.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {
    int getEntryCount();

    T getEntryForIndex(int index);

    YAxis.AxisDependency getAxisDependency();

    boolean isHighlightEnabled();

    int getColor();

    int getHighLightColor();

    float getHighlightLineWidth();
}
