/*
 * Gathers the fourteen child views of a day course-summary row, rooted in a FrameLayout, into
 * final fields so a holder can fill totals, break time, row texts and titles without repeating
 * lookups. bind walks the ids one after another through a single reused id variable, and each null
 * result ends binding at once with a NullPointerException naming the missing resource. The
 * constructor only stores what bind found, and getRoot returns the FrameLayout passed in. bind
 * must be given an already inflated view, because nothing here inflates a layout.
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
 * View binding of layout/list_item_day_course_summary: its root and the views that the plan course-time holders set.
 */
public final class ListItemDayCourseSummaryBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView detailNoteText;
    /**
     * Typed as plain View, so only View methods are available on it without a cast, and bind
     * accepts any kind of view that carries this id.
     */
    @NonNull
    public final View buttonRowLayout;
    /**
     * Hours and minutes of the total and of the break time each come as a number view paired with
     * a separate unit view, so a holder sets the value and its unit text independently.
     */
    @NonNull
    public final TextView totalHourUnitTextView;
    @NonNull
    public final TextView totalHourTextView;
    @NonNull
    public final TextView totalMinuteUnitTextView;
    @NonNull
    public final TextView totalMinuteTextView;
    @NonNull
    public final TextView rowTextOne;
    @NonNull
    public final TextView rowTextTwo;
    @NonNull
    public final TextView breakTimeHourUnitTextView;
    @NonNull
    public final TextView breakTimeHourTextView;
    @NonNull
    public final TextView breakTimeMinuteUnitTextView;
    @NonNull
    public final TextView breakTimeMinuteTextView;
    @NonNull
    public final TextView detailTitleText;
    @NonNull
    public final TextView summaryTitleText;

    private ListItemDayCourseSummaryBinding(@NonNull FrameLayout rootView, TextView detailNoteText, View buttonRowLayout, TextView totalHourUnitTextView, TextView totalHourTextView, TextView totalMinuteUnitTextView, TextView totalMinuteTextView, TextView rowTextOne, TextView rowTextTwo, TextView breakTimeHourUnitTextView, TextView breakTimeHourTextView, TextView breakTimeMinuteUnitTextView, TextView breakTimeMinuteTextView, TextView detailTitleText, TextView summaryTitleText) {
        this.rootView = rootView;
        this.detailNoteText = detailNoteText;
        this.buttonRowLayout = buttonRowLayout;
        this.totalHourUnitTextView = totalHourUnitTextView;
        this.totalHourTextView = totalHourTextView;
        this.totalMinuteUnitTextView = totalMinuteUnitTextView;
        this.totalMinuteTextView = totalMinuteTextView;
        this.rowTextOne = rowTextOne;
        this.rowTextTwo = rowTextTwo;
        this.breakTimeHourUnitTextView = breakTimeHourUnitTextView;
        this.breakTimeHourTextView = breakTimeHourTextView;
        this.breakTimeMinuteUnitTextView = breakTimeMinuteUnitTextView;
        this.breakTimeMinuteTextView = breakTimeMinuteTextView;
        this.detailTitleText = detailTitleText;
        this.summaryTitleText = summaryTitleText;
    }

    @NonNull
    public static ListItemDayCourseSummaryBinding bind(@NonNull View view) {
        // One local holds the current id so that the lookup and the error report in each step
        // refer to the same resource; moving an assignment after its lookup would report the
        // previous step's id instead.
        int id;
        id = ViewIds.detailNoteText;
        // findChildViewById searches the descendants of view and returns null when none carries
        // the id, which the following check turns into an exception.
        TextView detailNoteText = ViewBindings.findChildViewById(view, id);
        if (detailNoteText == null) return missing(view, id);
        id = ViewIds.buttonRowLayout;
        View buttonRowLayout = ViewBindings.findChildViewById(view, id);
        if (buttonRowLayout == null) return missing(view, id);
        id = ViewIds.totalHourUnitTextView;
        TextView totalHourUnitTextView = ViewBindings.findChildViewById(view, id);
        if (totalHourUnitTextView == null) return missing(view, id);
        id = ViewIds.totalHourTextView;
        TextView totalHourTextView = ViewBindings.findChildViewById(view, id);
        if (totalHourTextView == null) return missing(view, id);
        id = ViewIds.totalMinuteUnitTextView;
        TextView totalMinuteUnitTextView = ViewBindings.findChildViewById(view, id);
        if (totalMinuteUnitTextView == null) return missing(view, id);
        id = ViewIds.totalMinuteTextView;
        TextView totalMinuteTextView = ViewBindings.findChildViewById(view, id);
        if (totalMinuteTextView == null) return missing(view, id);
        id = ViewIds.rowTextOne;
        TextView rowTextOne = ViewBindings.findChildViewById(view, id);
        if (rowTextOne == null) return missing(view, id);
        id = ViewIds.rowTextTwo;
        TextView rowTextTwo = ViewBindings.findChildViewById(view, id);
        if (rowTextTwo == null) return missing(view, id);
        id = ViewIds.breakTimeHourUnitTextView;
        TextView breakTimeHourUnitTextView = ViewBindings.findChildViewById(view, id);
        if (breakTimeHourUnitTextView == null) return missing(view, id);
        id = ViewIds.breakTimeHourTextView;
        TextView breakTimeHourTextView = ViewBindings.findChildViewById(view, id);
        if (breakTimeHourTextView == null) return missing(view, id);
        id = ViewIds.breakTimeMinuteUnitTextView;
        TextView breakTimeMinuteUnitTextView = ViewBindings.findChildViewById(view, id);
        if (breakTimeMinuteUnitTextView == null) return missing(view, id);
        id = ViewIds.breakTimeMinuteTextView;
        TextView breakTimeMinuteTextView = ViewBindings.findChildViewById(view, id);
        if (breakTimeMinuteTextView == null) return missing(view, id);
        id = ViewIds.detailTitleText;
        TextView detailTitleText = ViewBindings.findChildViewById(view, id);
        if (detailTitleText == null) return missing(view, id);
        id = ViewIds.summaryTitleText;
        TextView summaryTitleText = ViewBindings.findChildViewById(view, id);
        if (summaryTitleText == null) return missing(view, id);
        // Reached only when all fourteen lookups succeeded; the cast still fails with
        // ClassCastException if the root is not a FrameLayout.
        return new ListItemDayCourseSummaryBinding((FrameLayout) view, detailNoteText, buttonRowLayout, totalHourUnitTextView, totalHourTextView, totalMinuteUnitTextView, totalMinuteTextView, rowTextOne, rowTextTwo, breakTimeHourUnitTextView, breakTimeHourTextView, breakTimeMinuteUnitTextView, breakTimeMinuteTextView, detailTitleText, summaryTitleText);
    }

    /**
     * Builds the message from the full resource name of id, of the form package:id/entry, and
     * always throws; the binding return type lets call sites place it after return.
     */
    private static ListItemDayCourseSummaryBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
