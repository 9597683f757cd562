/*
 * Binds a FrameLayout row containing one button: bind finds it by id under the given view, throws
 * through missing when it is absent, and otherwise keeps root and button together in the binding.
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
 * View binding of layout/list_item_plan_set_start_time: its root and the views that the plan course-time holders set.
 */
public final class ListItemPlanSetStartTimeBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button actionButton;

    private ListItemPlanSetStartTimeBinding(@NonNull FrameLayout rootView, Button actionButton) {
        this.rootView = rootView;
        this.actionButton = actionButton;
    }

    @NonNull
    public static ListItemPlanSetStartTimeBinding bind(@NonNull View view) {
        int id;
        id = ViewIds.actionButton;
        Button actionButton = ViewBindings.findChildViewById(view, id);
        // missing passes the id through getResourceName, so the NullPointerException message
        // carries the id's resource name rather than its raw integer value.
        if (actionButton == null) return missing(view, id);
        // The cast assumes view is the FrameLayout root.
        return new ListItemPlanSetStartTimeBinding((FrameLayout) view, actionButton);
    }

    private static ListItemPlanSetStartTimeBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
