/*
 * Turns the root of an inflated row into a holder for its line chart: bind looks the chart up by
 * id, fails fast if it is absent, and getRoot returns the root it was given. The chart field is
 * final, so callers configure and feed the same LineChart instance for the binding's whole life.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import com.github.mikephil.charting.charts.LineChart;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_annual_temperature: a mountain's monthly lowest and highest temperatures.
 */
public final class ListItemAnnualTemperatureBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LineChart chart;

    private ListItemAnnualTemperatureBinding(@NonNull FrameLayout rootView, @NonNull LineChart chart) {
        this.rootView = rootView;
        this.chart = chart;
    }

    @NonNull
    public static ListItemAnnualTemperatureBinding bind(@NonNull View view) {
        // The generic lookup result is assigned to LineChart, so a view of another type under this
        // id fails here with ClassCastException.
        LineChart chart = ViewBindings.findChildViewById(view, ViewIds.chart);
        if (chart == null) return missing(view, ViewIds.chart);
        return new ListItemAnnualTemperatureBinding((FrameLayout) view, chart);
    }

    /**
     * Declared to return the binding type only so bind can write "return missing(...)"; it always
     * throws, with the id's resource name in the message.
     */
    private static ListItemAnnualTemperatureBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
