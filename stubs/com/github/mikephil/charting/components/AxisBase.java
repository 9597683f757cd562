// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry does not serve:
// an axis: its range (set, or taken from the data when the chart lays out), its labels and lines.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private ValueFormatter valueFormatter;
    private Float customMinimum;
    private Float customMaximum;
    private float minimum;
    private float maximum;
    private int labelCount = 6;
    private boolean forceLabels;
    private boolean centerAxisLabels;
    private boolean drawLabels = true;
    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private DashPathEffect gridDashPathEffect;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private int gridColor = Color.GRAY;
    private float gridLineWidth = 1f;
    private int axisLineColor = Color.GRAY;

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** The label of a value, from the formatter the code set. */
    public String getFormattedLabel(float value) {
        // With no formatter this gives the plain float text; MPAndroidChart falls back to a
        // default formatter that rounds to the decimals the range needs.
        return valueFormatter == null ? String.valueOf(value) : valueFormatter.getAxisLabel(value, this);
    }

    public float getAxisMinimum() {
        return customMinimum != null ? customMinimum : minimum;
    }

    public void setAxisMinimum(float min) {
        customMinimum = min;
    }

    public float getAxisMaximum() {
        return customMaximum != null ? customMaximum : maximum;
    }

    public void setAxisMaximum(float max) {
        customMaximum = max;
    }

    /** Takes the range from the data wherever the code set no bound. */
    public void calculate(float dataMin, float dataMax) {
        minimum = dataMin;
        maximum = dataMax;
    }

    public void setLabelCount(int count, boolean force) {
        // Any non-negative count is kept; MPAndroidChart clamps the count to between 2 and 25.
        labelCount = Math.max(0, count);
        forceLabels = force;
    }

    public void setCenterAxisLabels(boolean enabled) {
        centerAxisLabels = enabled;
    }

    /** The values that get a label and a grid line: labelCount of them spread over the range. */
    public float[] getLabelValues() {
        float min = getAxisMinimum();
        float max = getAxisMaximum();
        if (labelCount == 0 || !(max >= min)) {
            return new float[0];
        }
        if (labelCount == 1) {
            return new float[] {min};
        }
        // Labels start at the minimum and are spaced evenly; MPAndroidChart, unless the count is
        // forced, rounds the interval to a neat step and the first label to a multiple of it.
        float interval = (max - min) / (labelCount - 1);
        if (!forceLabels && granularityEnabled && interval < granularity) {
            interval = granularity;
        }
        int count = Math.min(labelCount, (int) ((max - min) / interval + 1e-4f) + 1);
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            values[i] = min + interval * i + (centerAxisLabels ? interval / 2f : 0f);
        }
        return values;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setGridDashedLine(DashPathEffect effect) {
        gridDashPathEffect = effect;
    }

    public void disableGridDashedLine() {
        gridDashPathEffect = null;
    }

    public DashPathEffect getGridDashPathEffect() {
        return gridDashPathEffect;
    }

    public float getGranularity() {
        return granularity;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public boolean isGranularityEnabled() {
        return granularityEnabled;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public float getGridLineWidth() {
        return gridLineWidth;
    }

    public void setGridLineWidth(float width) {
        gridLineWidth = width;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }
}
