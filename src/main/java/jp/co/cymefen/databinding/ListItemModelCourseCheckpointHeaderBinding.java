/*
 * Collects nine TextViews of a checkpoint header row under a FrameLayout root. They are five
 * numbered stat texts plus separate value and unit texts for a total in hours and in minutes. bind
 * looks them up in declaration order and throws at the first ID it cannot find. It then casts the
 * root and passes all nine views to the private constructor, and getRoot returns the root. Because
 * the hour and minute values each have their own unit view, the number text and the unit text are
 * set separately.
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
 * View binding of layout/list_item_model_course_checkpoint_header: the views that its row holder sets.
 */
public final class ListItemModelCourseCheckpointHeaderBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * statText1 to statText5 are not adjacent in lookup order: statText4 and statText5 are
     * searched after the four hour and minute views.
     */
    @NonNull public final TextView statText1;
    @NonNull public final TextView statText2;
    @NonNull public final TextView statText3;
    /**
     * The order is hour value, hour unit, minute value, minute unit; each is a separate TextView
     * found by its own ID.
     */
    @NonNull public final TextView totalHourTextView;
    @NonNull public final TextView totalHourUnitTextView;
    @NonNull public final TextView totalMinuteTextView;
    @NonNull public final TextView totalMinuteUnitTextView;
    @NonNull public final TextView statText4;
    @NonNull public final TextView statText5;

    /**
     * Every parameter after the root is a TextView, so swapping two arguments would still compile.
     * Keep the argument order aligned with the field order.
     */
    private ListItemModelCourseCheckpointHeaderBinding(@NonNull FrameLayout rootView, @NonNull TextView statText1, @NonNull TextView statText2, @NonNull TextView statText3, @NonNull TextView totalHourTextView, @NonNull TextView totalHourUnitTextView, @NonNull TextView totalMinuteTextView, @NonNull TextView totalMinuteUnitTextView, @NonNull TextView statText4, @NonNull TextView statText5) {
        this.rootView = rootView;
        this.statText1 = statText1;
        this.statText2 = statText2;
        this.statText3 = statText3;
        this.totalHourTextView = totalHourTextView;
        this.totalHourUnitTextView = totalHourUnitTextView;
        this.totalMinuteTextView = totalMinuteTextView;
        this.totalMinuteUnitTextView = totalMinuteUnitTextView;
        this.statText4 = statText4;
        this.statText5 = statText5;
    }

    @NonNull
    public static ListItemModelCourseCheckpointHeaderBinding bind(@NonNull View view) {
        // A layout lacking both statText2 and statText5 fails on statText2, since the checks stop
        // at the first missing ID.
        TextView statText1 = ViewBindings.findChildViewById(view, ViewIds.statText1);
        if (statText1 == null) return missing(view, ViewIds.statText1);
        TextView statText2 = ViewBindings.findChildViewById(view, ViewIds.statText2);
        if (statText2 == null) return missing(view, ViewIds.statText2);
        TextView statText3 = ViewBindings.findChildViewById(view, ViewIds.statText3);
        if (statText3 == null) return missing(view, ViewIds.statText3);
        TextView totalHourTextView = ViewBindings.findChildViewById(view, ViewIds.totalHourTextView);
        if (totalHourTextView == null) return missing(view, ViewIds.totalHourTextView);
        TextView totalHourUnitTextView = ViewBindings.findChildViewById(view, ViewIds.totalHourUnitTextView);
        if (totalHourUnitTextView == null) return missing(view, ViewIds.totalHourUnitTextView);
        TextView totalMinuteTextView = ViewBindings.findChildViewById(view, ViewIds.totalMinuteTextView);
        if (totalMinuteTextView == null) return missing(view, ViewIds.totalMinuteTextView);
        TextView totalMinuteUnitTextView = ViewBindings.findChildViewById(view, ViewIds.totalMinuteUnitTextView);
        if (totalMinuteUnitTextView == null) return missing(view, ViewIds.totalMinuteUnitTextView);
        TextView statText4 = ViewBindings.findChildViewById(view, ViewIds.statText4);
        if (statText4 == null) return missing(view, ViewIds.statText4);
        TextView statText5 = ViewBindings.findChildViewById(view, ViewIds.statText5);
        if (statText5 == null) return missing(view, ViewIds.statText5);
        // The root cast runs after all nine lookups, so a non-FrameLayout root throws
        // ClassCastException only once every child is present.
        return new ListItemModelCourseCheckpointHeaderBinding((FrameLayout) view, statText1, statText2, statText3, totalHourTextView, totalHourUnitTextView, totalMinuteTextView, totalMinuteUnitTextView, statText4, statText5);
    }

    /**
     * Always throws NullPointerException with the ID's full resource name; the return type only
     * lets bind write each check as a return.
     */
    private static ListItemModelCourseCheckpointHeaderBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
