/*
 * Wraps an inflated layout whose root is a FrameLayout and whose one required child is a BarChart.
 * bind finds the chart by id and then casts the root. If the chart is absent, it throws a
 * NullPointerException naming that id.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import com.github.mikephil.charting.charts.BarChart;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/part_bar_chart: a mountain's climbers by month.
 */
public final class ListItemClimberStatisticsBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final BarChart chart;

    private ListItemClimberStatisticsBinding(@NonNull FrameLayout rootView, @NonNull BarChart chart) {
        this.rootView = rootView;
        this.chart = chart;
    }

    @NonNull
    public static ListItemClimberStatisticsBinding bind(@NonNull View view) {
        // Only one child is checked, so this check alone decides between building the binding and
        // throwing.
        BarChart chart = ViewBindings.findChildViewById(view, ViewIds.chart);
        if (chart == null) return missing(view, ViewIds.chart);
        // If the root is not a FrameLayout, the cast throws ClassCastException after the chart
        // lookup has already succeeded.
        return new ListItemClimberStatisticsBinding((FrameLayout) view, chart);
    }

    /**
     * Throws in every case. Its return type exists only so the caller can return its result in a
     * single statement.
     */
    private static ListItemClimberStatisticsBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
