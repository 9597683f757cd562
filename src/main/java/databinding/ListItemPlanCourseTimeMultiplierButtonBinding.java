/*
 * Binds a row layout whose root is a FrameLayout with one button: bind finds the multiplier button
 * by id under the given view and returns a binding holding root and button, or throws through
 * missing when the button is absent.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_plan_course_time_multiplier_button: its root and the views that the plan course-time holders set.
 */
public final class ListItemPlanCourseTimeMultiplierButtonBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button multiplierButton;

    private ListItemPlanCourseTimeMultiplierButtonBinding(@NonNull FrameLayout rootView, Button multiplierButton) {
        this.rootView = rootView;
        this.multiplierButton = multiplierButton;
    }

    @NonNull
    public static ListItemPlanCourseTimeMultiplierButtonBinding bind(@NonNull View view) {
        int id;
        id = ViewIds.multiplierButton;
        Button multiplierButton = ViewBindings.findChildViewById(view, id);
        if (multiplierButton == null) return missing(view, id);
        // The cast assumes the given view is the layout's FrameLayout root; any other view type
        // fails here with a ClassCastException after the button was found.
        return new ListItemPlanCourseTimeMultiplierButtonBinding((FrameLayout) view, multiplierButton);
    }

    /**
     * Declared to return the binding type only so bind can write return missing(...); it always
     * throws instead.
     */
    private static ListItemPlanCourseTimeMultiplierButtonBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
