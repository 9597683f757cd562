/*
 * Binds a LinearLayout holding a WalkingPaceChartView, an ImageView and a label TextView. There is
 * no inflate method, so callers pass an inflated root to bind, which resolves the three ids in
 * order and throws naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.res.ViewIds;
import jp.co.cymefen.view.customview.chart.WalkingPaceChartView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WalkingPaceChartBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;

    @NonNull public final WalkingPaceChartView chart;

    @NonNull public final ImageView image;

    @NonNull public final TextView label;

    private WalkingPaceChartBinding(@NonNull LinearLayout rootView,
            @NonNull WalkingPaceChartView chart, @NonNull ImageView image,
            @NonNull TextView label) {
        this.rootView = rootView;
        this.chart = chart;
        this.image = image;
        this.label = label;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up walking_pace_chart, then image_view, then label_text. Each lookup happens only if
     * the one before it returned non-null.
     */
    @NonNull
    public static WalkingPaceChartBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.walking_pace_chart;
            WalkingPaceChartView chart = ViewBindings.findChildViewById(rootView, id);
            if (chart != null) {
                id = ViewIds.image_view;
                ImageView image = ViewBindings.findChildViewById(rootView, id);
                if (image != null) {
                    id = ViewIds.label_text;
                    TextView label = ViewBindings.findChildViewById(rootView, id);
                    if (label != null) {
                        // The root is cast to LinearLayout only after all three views are found;
                        // another root type throws ClassCastException.
                        return new WalkingPaceChartBinding((LinearLayout) rootView, chart, image,
                                label);
                    }
                }
                // Reached when the chart was found but the image or label was not. A missing chart
                // leaves the block without reaching this line.
                break missingId;
            }
        }
        // For example, with the label missing, id is label_text here and the message names it.
        // getResourceName throws Resources.NotFoundException for an unknown id.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
