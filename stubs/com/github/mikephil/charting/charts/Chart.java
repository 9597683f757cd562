// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry does not serve:
// a chart view that keeps its data, axes, marker and listener; its subclasses lay out and draw.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    public static final int PAINT_INFO = 7;

    protected T data;
    protected Highlight highlight;
    protected OnChartValueSelectedListener selectionListener;
    protected final float density;
    private final XAxis xAxis = new XAxis();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private IMarker marker;
    private String noDataText = "No chart data available.";
    private final Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DataRenderer renderer = new DataRenderer();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private boolean touchEnabled = true;
    private boolean highlightPerTap = true;
    private float extraTopOffset;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = context.getResources().getDisplayMetrics().density;
        infoPaint.setColor(Color.rgb(247, 189, 51));
        infoPaint.setTextAlign(Paint.Align.CENTER);
        infoPaint.setTextSize(12f * density);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    public void clear() {
        setData(null);
    }

    protected boolean hasEntries() {
        return data != null && data.getEntryCount() > 0;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public IMarker getMarker() {
        return marker;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public void setNoDataTextColor(int color) {
        infoPaint.setColor(color);
    }

    public void setNoDataTextTypeface(Typeface typeface) {
        infoPaint.setTypeface(typeface);
    }

    public Paint getPaint(int which) {
        // Any other constant gives null in this stub; MPAndroidChart also returns its description
        // paint for PAINT_DESCRIPTION.
        return which == PAINT_INFO ? infoPaint : null;
    }

    public DataRenderer getRenderer() {
        return renderer;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTap;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public float getExtraTopOffset() {
        return extraTopOffset;
    }

    /** Extra space above the content in dp, so that a marker is not cut off. */
    public void setExtraTopOffset(float offset) {
        extraTopOffset = offset;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    /** Selects a value without telling the listener; null clears the selection. */
    public void highlightValue(Highlight high) {
        highlight = high;
        invalidate();
    }

    /** Selects the value of the data set that lies nearest x. */
    public void highlightValue(float x, int dataSetIndex) {
        Entry e = data == null || dataSetIndex < 0 || dataSetIndex >= data.getDataSets().size()
            ? null : nearestEntry(data.getDataSets().get(dataSetIndex), x);
        // The listener is not told here, unlike MPAndroidChart, where this two-argument form calls
        // onValueSelected or onNothingSelected.
        highlightValue(e == null ? null : new Highlight(e.getX(), e.getY(), dataSetIndex));
    }

    protected static Entry nearestEntry(IDataSet<? extends Entry> set, float x) {
        Entry nearest = null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (nearest == null || Math.abs(e.getX() - x) < Math.abs(nearest.getX() - x)) {
                nearest = e;
            }
        }
        return nearest;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!hasEntries()) {
            if (noDataText != null && !noDataText.isEmpty()) {
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, infoPaint);
            }
            return;
        }
        drawChart(canvas);
    }

    protected abstract void drawChart(Canvas canvas);
}
