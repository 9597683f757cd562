// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry does not serve:
// a bar chart, each bar drawn from zero to its value, barWidth wide in x-axis units.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean highlightFullBar;
    private boolean drawBarShadow;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isHighlightFullBarEnabled() {
        return highlightFullBar;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        highlightFullBar = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    @Override
    protected float xSpace() {
        return data.getBarWidth() / 2f;
    }

    /**
     * Only the bar rectangles are drawn here. The flag from setDrawBarShadow is kept but never
     * read, whereas MPAndroidChart draws a shadow behind each bar when it is on.
     */
    @Override
    protected void drawData(Canvas canvas) {
        Paint paint = getRenderer().getPaintRender();
        paint.setStyle(Paint.Style.FILL);
        float half = data.getBarWidth() / 2f;
        for (BarDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            float zero = yToPixel(Math.max(0f, getAxisLeft().getAxisMinimum()), set.getAxisDependency());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float top = yToPixel(e.getY(), set.getAxisDependency());
                canvas.drawRect(xToPixel(e.getX() - half), Math.min(top, zero), xToPixel(e.getX() + half), Math.max(top, zero), paint);
            }
        }
    }
}
