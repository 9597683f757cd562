/*
 * Binds a row rooted in a LinearLayout that holds fourteen required TextViews and LinearLayouts.
 * bind looks each one up in the order of the fields and throws a NullPointerException naming the
 * first absent id. If all are found, it casts the root and builds the binding, whose fields stay
 * fixed from then on. Durations are split into separate number and unit views for hours and
 * minutes, so a caller fills each part on its own. getRoot returns the exact view passed to bind.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/n6: a plan day's summary row (its number, total and break times, distance, climb and descent), which CourseTimePlanSummaryViewHolder fills.
 */
public final class ListItemPlanCourseTimeSummaryBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * itemContainer is a LinearLayout nested below the root, not the root itself. It must be
     * searched for like any other child.
     */
    @NonNull
    public final LinearLayout itemContainer;

    @NonNull
    public final TextView indexText;

    /**
     * The total duration uses four views: a number and a unit for hours, then a number and a unit
     * for minutes. The route-search header layout uses the same four ids, and this causes no clash
     * because a lookup only searches beneath the view being bound.
     */
    @NonNull
    public final TextView totalHourTextView;

    @NonNull
    public final TextView totalHourUnitTextView;

    @NonNull
    public final TextView totalMinuteTextView;

    @NonNull
    public final TextView totalMinuteUnitTextView;

    /**
     * The break time uses the same four-view split as the total, under its own ids.
     */
    @NonNull
    public final TextView breakTimeHourTextView;

    @NonNull
    public final TextView breakTimeHourUnitTextView;

    @NonNull
    public final TextView breakTimeMinuteTextView;

    @NonNull
    public final TextView breakTimeMinuteUnitTextView;

    /**
     * Distance has a value view and a separate unit view. The climb and descent views that follow
     * have no unit view of their own.
     */
    @NonNull
    public final TextView distanceText;

    @NonNull
    public final TextView distanceUnitText;

    @NonNull
    public final TextView upText;

    @NonNull
    public final TextView downText;

    private ListItemPlanCourseTimeSummaryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemContainer, @NonNull TextView indexText, @NonNull TextView totalHourTextView, @NonNull TextView totalHourUnitTextView, @NonNull TextView totalMinuteTextView, @NonNull TextView totalMinuteUnitTextView, @NonNull TextView breakTimeHourTextView, @NonNull TextView breakTimeHourUnitTextView, @NonNull TextView breakTimeMinuteTextView, @NonNull TextView breakTimeMinuteUnitTextView, @NonNull TextView distanceText, @NonNull TextView distanceUnitText, @NonNull TextView upText, @NonNull TextView downText) {
        this.rootView = rootView;
        this.itemContainer = itemContainer;
        this.indexText = indexText;
        this.totalHourTextView = totalHourTextView;
        this.totalHourUnitTextView = totalHourUnitTextView;
        this.totalMinuteTextView = totalMinuteTextView;
        this.totalMinuteUnitTextView = totalMinuteUnitTextView;
        this.breakTimeHourTextView = breakTimeHourTextView;
        this.breakTimeHourUnitTextView = breakTimeHourUnitTextView;
        this.breakTimeMinuteTextView = breakTimeMinuteTextView;
        this.breakTimeMinuteUnitTextView = breakTimeMinuteUnitTextView;
        this.distanceText = distanceText;
        this.distanceUnitText = distanceUnitText;
        this.upText = upText;
        this.downText = downText;
    }

    /**
     * Unlike the other bindings, the checks throw inline instead of calling a helper, but the
     * effect is the same. Lookups stop at the first absent id, and the exception message carries
     * that id's resource name from getResourceName. For example, a layout that lacks
     * breakTimeHourTextView passes the first six checks and throws at the seventh, so distanceText
     * and the later ids are never searched.
     */
    @NonNull
    public static ListItemPlanCourseTimeSummaryBinding bind(@NonNull View view) {
        // Each generic lookup is cast to its field's type on assignment. An element that has the
        // right id but is not a LinearLayout, or not a TextView for the later ids, fails with
        // ClassCastException instead of NullPointerException.
        LinearLayout itemContainer = ViewBindings.findChildViewById(view, ViewIds.itemContainer);
        if (itemContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ViewIds.itemContainer)));
        }
        TextView indexText = ViewBindings.findChildViewById(view, ViewIds.indexText);
        if (indexText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ViewIds.indexText)));
        }
        // Hours and minutes are looked up as number and unit pairs. All four must exist even when
        // a caller shows only one part.
        TextView totalHourTextView = ViewBindings.findChildViewById(view, ViewIds.totalHourTextView);
        if (totalHourTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ViewIds.totalHourTextView)));
        }
        TextView totalHourUnitTextView = ViewBindings.findChildViewById(view, ViewIds.totalHourUnitTextView);
        if (totalHourUnitTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ViewIds.totalHourUnitTextView)));
        }
        TextView totalMinuteTextView = ViewBindings.findChildViewById(view, ViewIds.totalMinuteTextView);
        if (totalMinuteTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ViewIds.totalMinuteTextView)));
        }
        TextView totalMinuteUnitTextView = ViewBindings.findChildViewById(view, ViewIds.totalMinuteUnitTextView);
        if (totalMinuteUnitTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ViewIds.totalMinuteUnitTextView)));
        }
        // The break-time group is checked after the total group, so a layout missing views from
        // both reports a total id first.
        TextView breakTimeHourTextView = ViewBindings.findChildViewById(view, ViewIds.breakTimeHourTextView);
        if (breakTimeHourTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ViewIds.breakTimeHourTextView)));
        }
        TextView breakTimeHourUnitTextView = ViewBindings.findChildViewById(view, ViewIds.breakTimeHourUnitTextView);
        if (breakTimeHourUnitTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ViewIds.breakTimeHourUnitTextView)));
        }
        TextView breakTimeMinuteTextView = ViewBindings.findChildViewById(view, ViewIds.breakTimeMinuteTextView);
        if (breakTimeMinuteTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ViewIds.breakTimeMinuteTextView)));
        }
        TextView breakTimeMinuteUnitTextView = ViewBindings.findChildViewById(view, ViewIds.breakTimeMinuteUnitTextView);
        if (breakTimeMinuteUnitTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ViewIds.breakTimeMinuteUnitTextView)));
        }
        // The distance value and unit views are both required, even though they are separate
        // elements.
        TextView distanceText = ViewBindings.findChildViewById(view, ViewIds.distanceText);
        if (distanceText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ViewIds.distanceText)));
        }
        TextView distanceUnitText = ViewBindings.findChildViewById(view, ViewIds.distanceUnitText);
        if (distanceUnitText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ViewIds.distanceUnitText)));
        }
        TextView upText = ViewBindings.findChildViewById(view, ViewIds.upText);
        if (upText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ViewIds.upText)));
        }
        TextView downText = ViewBindings.findChildViewById(view, ViewIds.downText);
        if (downText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ViewIds.downText)));
        }
        // The root is cast to LinearLayout only after all fourteen lookups pass. A root of another
        // type throws ClassCastException here.
        return new ListItemPlanCourseTimeSummaryBinding((LinearLayout) view, itemContainer, indexText, totalHourTextView, totalHourUnitTextView, totalMinuteTextView, totalMinuteUnitTextView, breakTimeHourTextView, breakTimeHourUnitTextView, breakTimeMinuteTextView, breakTimeMinuteUnitTextView, distanceText, distanceUnitText, upText, downText);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
