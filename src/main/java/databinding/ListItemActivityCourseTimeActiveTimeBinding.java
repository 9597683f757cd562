/*
 * Binds an item view that the caller has already inflated; no inflate is offered. bind first finds
 * the included container under the root, then looks for the hour and minute values and their unit
 * labels inside that container only. It groups those four views in Included, so a view with the
 * same id outside the container is not picked up.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/course_time_active_time_item: its root and the views that the plan course-time holders set.
 */
public final class ListItemActivityCourseTimeActiveTimeBinding implements ViewBinding {

    /**
     * Root given to bind and cast to FrameLayout there.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Included includedContent;

    private ListItemActivityCourseTimeActiveTimeBinding(@NonNull FrameLayout rootView, Included includedContent) {
        this.rootView = rootView;
        this.includedContent = includedContent;
    }

    @NonNull
    public static ListItemActivityCourseTimeActiveTimeBinding bind(@NonNull View view) {
        // Holds the id being looked up, so missing reports the one that failed.
        int id;
        id = ViewIds.includedContent;
        View includedContentView = ViewBindings.findChildViewById(view, id);
        if (includedContentView == null) return missing(view, id);
        id = ViewIds.hourUnitText;
        TextView hourUnitText = ViewBindings.findChildViewById(includedContentView, id);
        // The root view is passed only for its resources, so the message names the inner id, for
        // example ViewIds.hourUnitText when that text is absent from the container.
        if (hourUnitText == null) return missing(view, id);
        id = ViewIds.hourText;
        TextView hourText = ViewBindings.findChildViewById(includedContentView, id);
        if (hourText == null) return missing(view, id);
        id = ViewIds.minuteUnitText;
        TextView minuteUnitText = ViewBindings.findChildViewById(includedContentView, id);
        if (minuteUnitText == null) return missing(view, id);
        id = ViewIds.minuteText;
        TextView minuteText = ViewBindings.findChildViewById(includedContentView, id);
        if (minuteText == null) return missing(view, id);
        // Built only after all four inner lookups succeed.
        Included includedContent = new Included(hourUnitText, hourText, minuteUnitText, minuteText);
        return new ListItemActivityCourseTimeActiveTimeBinding((FrameLayout) view, includedContent);
    }

    private static ListItemActivityCourseTimeActiveTimeBinding missing(View view, int id) {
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
        public final TextView hourUnitText;
        @NonNull
        public final TextView hourText;
        @NonNull
        public final TextView minuteUnitText;
        @NonNull
        public final TextView minuteText;

        /**
         * Private, so only the enclosing binding's bind creates the group.
         */
        private Included(TextView hourUnitText, TextView hourText, TextView minuteUnitText, TextView minuteText) {
            this.hourUnitText = hourUnitText;
            this.hourText = hourText;
            this.minuteUnitText = minuteUnitText;
            this.minuteText = minuteText;
        }
    }
}
