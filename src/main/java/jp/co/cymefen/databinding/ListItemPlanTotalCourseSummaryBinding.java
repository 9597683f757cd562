/*
 * Binds a FrameLayout row whose one public field is a nested holder, Included, grouping five
 * TextViews that sit inside a single included block. bind first finds that block by id under the
 * root. It then looks up each TextView only inside the block, so an id reused elsewhere in the row
 * cannot be picked up. Any absent view aborts through missing with a NullPointerException naming
 * the failing id. The holder and the binding are built only after every lookup succeeds.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_plan_total_course_summary: its root and the views that the plan course-time holders set.
 */
public final class ListItemPlanTotalCourseSummaryBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * Non-null whenever an instance exists: bind either fills all five of its fields or throws
     * before creating it.
     */
    @NonNull
    public final Included includedState;

    private ListItemPlanTotalCourseSummaryBinding(@NonNull FrameLayout rootView, Included includedState) {
        this.rootView = rootView;
        this.includedState = includedState;
    }

    @NonNull
    public static ListItemPlanTotalCourseSummaryBinding bind(@NonNull View view) {
        // id is reassigned before each lookup so that the failure branch passes the id that just
        // came back null; if unitText is absent, for example, id holds ViewIds.unitText when
        // missing runs.
        int id;
        id = ViewIds.includedState;
        View includedStateView = ViewBindings.findChildViewById(view, id);
        if (includedStateView == null) return missing(view, id);
        id = ViewIds.timeText;
        // Searched within includedStateView rather than view, while the error message still
        // resolves the name through the root's resources.
        TextView timeText = ViewBindings.findChildViewById(includedStateView, id);
        if (timeText == null) return missing(view, id);
        id = ViewIds.distanceText;
        TextView distanceText = ViewBindings.findChildViewById(includedStateView, id);
        if (distanceText == null) return missing(view, id);
        id = ViewIds.unitText;
        TextView unitText = ViewBindings.findChildViewById(includedStateView, id);
        if (unitText == null) return missing(view, id);
        id = ViewIds.ascentText;
        TextView ascentText = ViewBindings.findChildViewById(includedStateView, id);
        if (ascentText == null) return missing(view, id);
        id = ViewIds.descentText;
        TextView descentText = ViewBindings.findChildViewById(includedStateView, id);
        if (descentText == null) return missing(view, id);
        // Included's constructor is private, but it is reachable here because Included is nested
        // in this binding; outside that nesting, nothing can build one.
        Included includedState = new Included(timeText, distanceText, unitText, ascentText, descentText);
        return new ListItemPlanTotalCourseSummaryBinding((FrameLayout) view, includedState);
    }

    /**
     * Throws instead of returning; the binding return type only lets bind write each check as a
     * return statement.
     */
    private static ListItemPlanTotalCourseSummaryBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /** The views of the included block. */
    public static final class Included {
        @NonNull
        public final TextView timeText;
        @NonNull
        public final TextView distanceText;
        @NonNull
        public final TextView unitText;
        @NonNull
        public final TextView ascentText;
        @NonNull
        public final TextView descentText;

        private Included(TextView timeText, TextView distanceText, TextView unitText, TextView ascentText, TextView descentText) {
            this.timeText = timeText;
            this.distanceText = distanceText;
            this.unitText = unitText;
            this.ascentText = ascentText;
            this.descentText = descentText;
        }
    }
}
