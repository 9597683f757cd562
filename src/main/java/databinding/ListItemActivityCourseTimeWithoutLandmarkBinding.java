/*
 * Binds an item view the caller has already inflated, finding only the subtitle text and a plain
 * View icon by id; bind throws on the first one absent.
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
 * View binding of layout/list_item_activity_course_time_without_landmark: its root and the views that the plan course-time holders set.
 */
public final class ListItemActivityCourseTimeWithoutLandmarkBinding implements ViewBinding {

    /**
     * Root given to bind and cast to FrameLayout there.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final View icon;

    private ListItemActivityCourseTimeWithoutLandmarkBinding(@NonNull FrameLayout rootView, TextView subtitleText, View icon) {
        this.rootView = rootView;
        this.subtitleText = subtitleText;
        this.icon = icon;
    }

    @NonNull
    public static ListItemActivityCourseTimeWithoutLandmarkBinding bind(@NonNull View view) {
        // Holds the id being looked up, so missing names the one not found.
        int id;
        id = ViewIds.subtitleText;
        TextView subtitleText = ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) return missing(view, id);
        id = ViewIds.icon;
        View icon = ViewBindings.findChildViewById(view, id);
        if (icon == null) return missing(view, id);
        // Reached only when both lookups succeed.
        return new ListItemActivityCourseTimeWithoutLandmarkBinding((FrameLayout) view, subtitleText, icon);
    }

    /**
     * Always throws, with the id's resource name in the message.
     */
    private static ListItemActivityCourseTimeWithoutLandmarkBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
