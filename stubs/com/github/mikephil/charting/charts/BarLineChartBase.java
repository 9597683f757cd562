// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry does not serve:
// a chart with an x axis and two y axes. On each layout it takes the axis ranges from the data,
// asks the axes' formatters for their labels and draws grid lines, the data and the marker of the
// selected value. A tap or drag selects the nearest value and tells the listener; when zoomed in,
// a drag pans instead.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF content = new RectF();
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom;
    private boolean doubleTapToZoom = true;
    private boolean highlightPerDrag = true;
    private boolean drawGridBackground;
    private int borderColor;
    private float visibleYRangeMinimumLeft;
    private float visibleYRangeMinimumRight;
    private float touchDownX;
    private float lastTouchX;
    private boolean dragged;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return scaleXEnabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public boolean isScaleYEnabled() {
        return scaleYEnabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        // Only stored: this stub has no pinch or double-tap gestures, unlike MPAndroidChart, which
        // zooms on both and, with pinch zoom on, scales both axes together.
        pinchZoom = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return doubleTapToZoom;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    public boolean isHighlightPerDragEnabled() {
        return highlightPerDrag;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDrag = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        // Only stored; this stub never fills the grid background, which MPAndroidChart does when
        // this is on.
        drawGridBackground = enabled;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    /** The y range of that axis spans at least this much. */
    public void setVisibleYRangeMinimum(float minYRange, YAxis.AxisDependency axis) {
        if (axis == YAxis.AxisDependency.LEFT) {
            visibleYRangeMinimumLeft = minYRange;
        } else {
            visibleYRangeMinimumRight = minYRange;
        }
    }

    /** Multiplies the horizontal zoom, up to the view port's maximum. */
    public void zoom(float scaleX, float scaleY, float x, float y, YAxis.AxisDependency axis) {
        // The y scale, the centre point and the axis are ignored here; MPAndroidChart zooms both
        // axes about the given point.
        getViewPortHandler().zoom(scaleX);
        invalidate();
    }

    public void fitScreen() {
        getViewPortHandler().fitScreen();
        invalidate();
    }

    public float getLowestVisibleX() {
        ViewPortHandler port = getViewPortHandler();
        return getXAxis().getAxisMinimum() + port.getStart() * xRange();
    }

    public float getHighestVisibleX() {
        return getLowestVisibleX() + xRange() / getViewPortHandler().getScaleX();
    }

    private float xRange() {
        return getXAxis().getAxisMaximum() - getXAxis().getAxisMinimum();
    }

    /** How far the data reaches beyond its first and last x, as bars do. */
    protected float xSpace() {
        return 0f;
    }

    /** Sets every axis range that the code left open from the data. */
    protected void calculateRanges() {
        float xMin = Float.MAX_VALUE;
        float xMax = -Float.MAX_VALUE;
        float[] left = {Float.MAX_VALUE, -Float.MAX_VALUE};
        float[] right = {Float.MAX_VALUE, -Float.MAX_VALUE};
        for (IDataSet<? extends Entry> set : data.getDataSets()) {
            float[] y = set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? right : left;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                y[0] = Math.min(y[0], e.getY());
                y[1] = Math.max(y[1], e.getY());
            }
        }
        getXAxis().calculate(xMin - xSpace(), xMax + xSpace());
        // An axis without data of its own follows the other one.
        calculateY(axisLeft, left[0] <= left[1] ? left : right, visibleYRangeMinimumLeft);
        calculateY(axisRight, right[0] <= right[1] ? right : left, visibleYRangeMinimumRight);
    }

    private static void calculateY(YAxis axis, float[] range, float minRange) {
        float min = range[0];
        // The minimum widens the range upward here, whereas MPAndroidChart's
        // setVisibleYRangeMinimum only limits how far that y axis can be zoomed in.
        float max = Math.max(range[1], min + minRange);
        axis.calculate(min, max == min ? min + 1f : max);
    }

    protected float xToPixel(float x) {
        float low = getLowestVisibleX();
        return content.left + (x - low) / (getHighestVisibleX() - low) * content.width();
    }

    protected float yToPixel(float y, YAxis.AxisDependency dependency) {
        YAxis axis = dependency == YAxis.AxisDependency.RIGHT ? axisRight : axisLeft;
        float min = axis.getAxisMinimum();
        float max = axis.getAxisMaximum();
        return content.bottom - (y - min) / (max == min ? 1f : max - min) * content.height();
    }

    @Override
    protected void drawChart(Canvas canvas) {
        calculateRanges();
        float labelHeight = getXAxis().isEnabled() && getXAxis().isDrawLabelsEnabled() ? 14f * density : 4f * density;
        content.set(
            axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled() ? 40f * density : 4f * density,
            getExtraTopOffset() * density + 4f * density,
            getWidth() - (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled() ? 40f * density : 4f * density),
            getHeight() - labelHeight);
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        // No axis lines, legend or description are drawn, though MPAndroidChart draws all three by
        // default.
        drawXAxis(canvas);
        drawYAxis(canvas, axisLeft, content.left - 4f * density, Paint.Align.RIGHT);
        drawYAxis(canvas, axisRight, content.right + 4f * density, Paint.Align.LEFT);
        canvas.save();
        canvas.clipRect(content);
        drawData(canvas);
        canvas.restore();
        drawHighlight(canvas);
    }

    private void setUpAxisPaint(AxisBase axis) {
        axisPaint.setColor(axis.getTextColor());
        axisPaint.setTextSize(axis.getTextSize() * density);
    }

    private void drawXAxis(Canvas canvas) {
        XAxis axis = getXAxis();
        if (!axis.isEnabled()) {
            return;
        }
        for (float value : axis.getLabelValues()) {
            if (value < getLowestVisibleX() || value > getHighestVisibleX()) {
                continue;
            }
            float x = xToPixel(value);
            if (axis.isDrawGridLinesEnabled()) {
                drawLine(canvas, axis, x, content.top, x, content.bottom);
            }
            if (axis.isDrawLabelsEnabled()) {
                setUpAxisPaint(axis);
                axisPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(axis.getFormattedLabel(value), x, getHeight() - 2f * density, axisPaint);
            }
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float textX, Paint.Align align) {
        if (!axis.isEnabled()) {
            return;
        }
        for (float value : axis.getLabelValues()) {
            float y = yToPixel(value, axis.getAxisDependency());
            if (axis.isDrawGridLinesEnabled()) {
                drawLine(canvas, axis, content.left, y, content.right, y);
            }
            if (axis.isDrawLabelsEnabled()) {
                setUpAxisPaint(axis);
                axisPaint.setTextAlign(align);
                canvas.drawText(axis.getFormattedLabel(value), textX, y, axisPaint);
            }
        }
    }

    private void drawLine(Canvas canvas, AxisBase axis, float x0, float y0, float x1, float y1) {
        axisPaint.setColor(axis.getGridColor());
        axisPaint.setStrokeWidth(axis.getGridLineWidth());
        axisPaint.setPathEffect(axis.getGridDashPathEffect());
        canvas.drawLine(x0, y0, x1, y1, axisPaint);
        axisPaint.setPathEffect(null);
    }

    protected abstract void drawData(Canvas canvas);

    /** Draws the line of the selected value and the marker, refreshed with that value. */
    private void drawHighlight(Canvas canvas) {
        if (highlight == null || highlight.getDataSetIndex() >= data.getDataSets().size()) {
            return;
        }
        IDataSet<? extends Entry> set = data.getDataSets().get(highlight.getDataSetIndex());
        Entry e = nearestEntry(set, highlight.getX());
        if (e == null) {
            return;
        }
        float x = xToPixel(e.getX());
        float y = yToPixel(e.getY(), set.getAxisDependency());
        // Only the vertical line is drawn; MPAndroidChart line charts also draw a horizontal line
        // through the value by default.
        if (drawsVerticalHighlight(set)) {
            axisPaint.setColor(set.getHighLightColor());
            axisPaint.setStrokeWidth(set.getHighlightLineWidth() * density);
            canvas.drawLine(x, content.top, x, content.bottom, axisPaint);
        }
        if (getMarker() != null) {
            getMarker().refreshContent(e, highlight);
            getMarker().draw(canvas, x, y);
        }
    }

    protected boolean drawsVerticalHighlight(IDataSet<? extends Entry> set) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isTouchEnabled() || !hasEntries() || content.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                lastTouchX = touchDownX;
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragged |= Math.abs(event.getX() - touchDownX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (dragged && dragEnabled && getViewPortHandler().getScaleX() > 1f) {
                    // Only x pans here; MPAndroidChart pans both axes and lets a fling keep the
                    // chart moving.
                    getViewPortHandler().pan((lastTouchX - event.getX()) / content.width() / getViewPortHandler().getScaleX());
                    invalidate();
                } else if (dragged && highlightPerDrag) {
                    selectAt(event.getX());
                }
                lastTouchX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                // Tapping the value that is already selected selects it again here, where
                // MPAndroidChart clears the selection.
                if (!dragged && isHighlightPerTapEnabled()) {
                    selectAt(event.getX());
                }
                return true;
            default:
                return true;
        }
    }

    /** Selects the value nearest the touched x among the data sets that may be selected. */
    private void selectAt(float pixelX) {
        float low = getLowestVisibleX();
        float x = low + (pixelX - content.left) / content.width() * (getHighestVisibleX() - low);
        List<? extends IDataSet<? extends Entry>> sets = data.getDataSets();
        Entry best = null;
        int bestSet = -1;
        for (int i = 0; i < sets.size(); i++) {
            Entry e = sets.get(i).isHighlightEnabled() ? nearestEntry(sets.get(i), x) : null;
            // Only the x distance counts and there is no maximum distance; MPAndroidChart also
            // weighs the touched y and ignores values farther than its highlight distance.
            if (e != null && (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x))) {
                best = e;
                bestSet = i;
            }
        }
        if (best == null) {
            highlightValue((Highlight) null);
            if (selectionListener != null) {
                selectionListener.onNothingSelected();
            }
            return;
        }
        Highlight h = new Highlight(best.getX(), best.getY(), bestSet);
        highlightValue(h);
        if (selectionListener != null) {
            selectionListener.onValueSelected(best, h);
        }
    }
}
