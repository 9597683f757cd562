/*
 * Wraps a LinearLayout root that must contain a BarChart child found by ViewIds.barChart. The
 * constructor is private, so bind is the only way to build one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;

import app.res.ViewIds;

public final class BarChartBinding implements ViewBinding {
    private final LinearLayout rootLayout;
    public final BarChart chart;

    private BarChartBinding(LinearLayout rootView, BarChart barChart) {
        this.rootLayout = rootView;
        this.chart = barChart;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    public static BarChartBinding bind(View rootView) {
        int id = ViewIds.barChart;
        // findChildViewById searches below the root, not the root itself. A null result throws a
        // NullPointerException naming the ID, and a root that is not a LinearLayout fails the cast
        // below with ClassCastException.
        BarChart barChart = ViewBindings.findChildViewById(rootView, id);
        if (barChart == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } else {
            return new BarChartBinding((LinearLayout) rootView, barChart);
        }
    }
}
