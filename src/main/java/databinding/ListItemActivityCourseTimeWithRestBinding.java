/*
 * Binds an item view the caller has already inflated; no inflate is offered. bind looks up ten
 * children by id in a fixed order and throws on the first one absent, naming its id. The title,
 * detail and subtitle texts and the icon image are typed; the other six fields are plain View.
 * Since nothing is built around a missing view, a returned binding always holds ten found views.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_activity_course_time_with_rest: its root and the views that the plan course-time holders set.
 */
public final class ListItemActivityCourseTimeWithRestBinding implements ViewBinding {

    /**
     * Root given to bind and cast to FrameLayout there; another root type fails with
     * ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Plain View: any widget at this id is accepted.
     */
    @NonNull
    public final View contentLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final View chevronRightButton;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final View topBar;
    @NonNull
    public final View bottomBar;
    @NonNull
    public final View centerButton;
    @NonNull
    public final View rightButton;

    /**
     * Private, with unannotated parameters; bind passes in only views it has found.
     */
    private ListItemActivityCourseTimeWithRestBinding(@NonNull FrameLayout rootView, View contentLayout, TextView titleText, TextView detailText, TextView subtitleText, View chevronRightButton, ImageView iconImage, View topBar, View bottomBar, View centerButton, View rightButton) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.detailText = detailText;
        this.subtitleText = subtitleText;
        this.chevronRightButton = chevronRightButton;
        this.iconImage = iconImage;
        this.topBar = topBar;
        this.bottomBar = bottomBar;
        this.centerButton = centerButton;
        this.rightButton = rightButton;
    }

    @NonNull
    public static ListItemActivityCourseTimeWithRestBinding bind(@NonNull View view) {
        // id always holds the id of the lookup in progress, so missing reports the one that
        // failed.
        int id;
        id = ViewIds.contentLayout;
        View contentLayout = ViewBindings.findChildViewById(view, id);
        if (contentLayout == null) return missing(view, id);
        id = ViewIds.titleText;
        // A view at this id that is not a TextView fails with ClassCastException on assignment
        // rather than with the missing-view message. The same holds for the other typed lookups.
        TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) return missing(view, id);
        id = ViewIds.detailText;
        TextView detailText = ViewBindings.findChildViewById(view, id);
        if (detailText == null) return missing(view, id);
        id = ViewIds.subtitleText;
        TextView subtitleText = ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) return missing(view, id);
        id = ViewIds.chevronRightButton;
        View chevronRightButton = ViewBindings.findChildViewById(view, id);
        if (chevronRightButton == null) return missing(view, id);
        id = ViewIds.iconImage;
        ImageView iconImage = ViewBindings.findChildViewById(view, id);
        if (iconImage == null) return missing(view, id);
        id = ViewIds.topBar;
        View topBar = ViewBindings.findChildViewById(view, id);
        if (topBar == null) return missing(view, id);
        id = ViewIds.bottomBar;
        View bottomBar = ViewBindings.findChildViewById(view, id);
        if (bottomBar == null) return missing(view, id);
        id = ViewIds.centerButton;
        View centerButton = ViewBindings.findChildViewById(view, id);
        if (centerButton == null) return missing(view, id);
        id = ViewIds.rightButton;
        View rightButton = ViewBindings.findChildViewById(view, id);
        if (rightButton == null) return missing(view, id);
        return new ListItemActivityCourseTimeWithRestBinding((FrameLayout) view, contentLayout, titleText, detailText, subtitleText, chevronRightButton, iconImage, topBar, bottomBar, centerButton, rightButton);
    }

    /**
     * Declared to return the binding so bind can return its result, but it always throws.
     */
    private static ListItemActivityCourseTimeWithRestBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
