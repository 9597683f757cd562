/*
 * Binds a collapsed course-time row: a FrameLayout root holding one required Button. bind finds
 * that Button, throws if it is absent, and otherwise returns a binding whose getRoot is the view
 * passed in.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_plan_course_time_collapsed: its root and the views that the plan course-time holders set.
 */
public final class ListItemPlanCourseTimeCollapsedBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button button;

    private ListItemPlanCourseTimeCollapsedBinding(@NonNull FrameLayout rootView, Button button) {
        this.rootView = rootView;
        this.button = button;
    }

    /**
     * The id is held in a local so that the lookup and the error message use the same value.
     */
    @NonNull
    public static ListItemPlanCourseTimeCollapsedBinding bind(@NonNull View view) {
        int id;
        id = ViewIds.button;
        Button button = ViewBindings.findChildViewById(view, id);
        if (button == null) return missing(view, id);
        return new ListItemPlanCourseTimeCollapsedBinding((FrameLayout) view, button);
    }

    /**
     * Never returns; the message gives the resource name of the id that bind could not find.
     */
    private static ListItemPlanCourseTimeCollapsedBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
