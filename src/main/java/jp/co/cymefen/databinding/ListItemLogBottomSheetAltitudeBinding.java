/*
 * Holds the line chart, caution text, caption and icon found beneath a FrameLayout root, so the
 * sheet's code can feed chart data and set texts through fields. bind checks the four ids in order
 * and raises NullPointerException for the first absent one. It then casts the root and stores
 * everything through the private constructor.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.github.mikephil.charting.charts.LineChart;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_log_bottom_sheet_altitude: the recording sheet's altitude profile, its caution, the current coordinates and the help icon.
 */
public final class ListItemLogBottomSheetAltitudeBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * LineChart comes from the MPAndroidChart library. The walking pace binding binds the same
     * chart id as WalkingPaceChartView, so each binding must be used only on its own layout, or
     * the typed lookup fails.
     */
    @NonNull
    public final LineChart chart;

    @NonNull
    public final TextView cautionTextView;

    @NonNull
    public final TextView caption;

    @NonNull
    public final ImageView icon;

    private ListItemLogBottomSheetAltitudeBinding(@NonNull FrameLayout rootView, @NonNull LineChart chart, @NonNull TextView cautionTextView, @NonNull TextView caption, @NonNull ImageView icon) {
        this.rootView = rootView;
        this.chart = chart;
        this.cautionTextView = cautionTextView;
        this.caption = caption;
        this.icon = icon;
    }

    @NonNull
    public static ListItemLogBottomSheetAltitudeBinding bind(@NonNull View view) {
        LineChart chart = ViewBindings.findChildViewById(view, ViewIds.chart);
        if (chart == null) return missing(view, ViewIds.chart);
        TextView cautionTextView = ViewBindings.findChildViewById(view, ViewIds.cautionTextView);
        if (cautionTextView == null) return missing(view, ViewIds.cautionTextView);
        TextView caption = ViewBindings.findChildViewById(view, ViewIds.caption);
        if (caption == null) return missing(view, ViewIds.caption);
        // icon is looked up last, so a missing chart is reported before a missing icon.
        ImageView icon = ViewBindings.findChildViewById(view, ViewIds.icon);
        if (icon == null) return missing(view, ViewIds.icon);
        return new ListItemLogBottomSheetAltitudeBinding((FrameLayout) view, chart, cautionTextView, caption, icon);
    }

    private static ListItemLogBottomSheetAltitudeBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
