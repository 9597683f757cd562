// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry does not serve:
// the horizontal zoom and pan of a chart, as a scale and the lowest visible fraction of the x range.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
    private float scaleX = 1f;
    private float maxScaleX = Float.MAX_VALUE;
    private float start = 0f;

    public void setMaximumScaleX(float xScale) {
        maxScaleX = Math.max(1f, xScale);
        zoom(1f);
    }

    public float getScaleX() {
        return scaleX;
    }

    /** The lowest visible part of the x range, 0 to 1 - 1 / scaleX. */
    public float getStart() {
        return start;
    }

    public void zoom(float factor) {
        scaleX = Math.max(1f, Math.min(maxScaleX, scaleX * factor));
        pan(0f);
    }

    /** Moves the visible window by a fraction of the whole x range. */
    public void pan(float fraction) {
        start = Math.max(0f, Math.min(1f - 1f / scaleX, start + fraction));
    }

    public void fitScreen() {
        scaleX = 1f;
        start = 0f;
    }
}
