/*
 * Binds a walking pace row whose root is a LinearLayout, holding the coordinate text, an image and
 * a custom pace chart as final fields found once by id. bind fails with NullPointerException at
 * the first absent id, and with ClassCastException if the root is not a LinearLayout.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;
import jp.co.cymefen.view.customview.chart.WalkingPaceChartView;

/**
 * View binding of layout/list_item_log_bottom_sheet_walking_pace: the views that its row holder sets.
 */
public final class ListItemLogBottomSheetWalkingPaceBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView latLonTextView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final WalkingPaceChartView chart;

    private ListItemLogBottomSheetWalkingPaceBinding(@NonNull LinearLayout rootView, @NonNull TextView latLonTextView, @NonNull ImageView image, @NonNull WalkingPaceChartView chart) {
        this.rootView = rootView;
        this.latLonTextView = latLonTextView;
        this.image = image;
        this.chart = chart;
    }

    @NonNull
    public static ListItemLogBottomSheetWalkingPaceBinding bind(@NonNull View view) {
        // latLonTextView and image use the same ids and types as in the upgrade variant, so code
        // that sets only those two can work with either binding's fields.
        TextView latLonTextView = ViewBindings.findChildViewById(view, ViewIds.latLonTextView);
        if (latLonTextView == null) return missing(view, ViewIds.latLonTextView);
        ImageView image = ViewBindings.findChildViewById(view, ViewIds.image);
        if (image == null) return missing(view, ViewIds.image);
        // The chart id here must hold a WalkingPaceChartView. If a LineChart sits under the same
        // id, as in the altitude row, this assignment throws ClassCastException instead of
        // returning null.
        WalkingPaceChartView chart = ViewBindings.findChildViewById(view, ViewIds.chart);
        if (chart == null) return missing(view, ViewIds.chart);
        return new ListItemLogBottomSheetWalkingPaceBinding((LinearLayout) view, latLonTextView, image, chart);
    }

    private static ListItemLogBottomSheetWalkingPaceBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
