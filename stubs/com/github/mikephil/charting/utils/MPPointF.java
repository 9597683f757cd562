// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry does not serve:
// a point in chart pixels, as markers report their offsets.
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointF getInstance(float x, float y) {
        return new MPPointF(x, y);
    }
}
