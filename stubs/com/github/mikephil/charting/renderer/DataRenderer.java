// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry does not serve:
// the paint that the chart draws its lines and bars with.
package com.github.mikephil.charting.renderer;

import android.graphics.Paint;

public class DataRenderer {
    private final Paint renderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Paint getPaintRender() {
        return renderPaint;
    }
}
