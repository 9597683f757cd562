/*
 * Binds an item view the caller has already inflated; no inflate is offered. bind looks up nine
 * children by id in a fixed order and throws on the first one absent. Only artwork and the two
 * texts are typed; the rest are plain View, so any widget can stand at those ids, and callers cast
 * if they need more.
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
 * View binding of layout/course_time_item: its root and the views that the plan course-time holders set.
 */
public final class ListItemActivityCourseTimeBinding implements ViewBinding {

    /**
     * Root given to bind and cast to FrameLayout there; another root type fails with
     * ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Typed as View, so the lookup accepts any widget at this id.
     */
    @NonNull
    public final View infoPanel;
    @NonNull
    public final View chevronNextButton;
    @NonNull
    public final ImageView artwork;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final View topBar;
    @NonNull
    public final View bottomBar;
    @NonNull
    public final View nextButton;
    @NonNull
    public final View previousButton;

    /**
     * Parameters carry no annotations; bind calls this only after every lookup is non-null.
     */
    private ListItemActivityCourseTimeBinding(@NonNull FrameLayout rootView, View infoPanel, View chevronNextButton, ImageView artwork, TextView titleText, TextView subtitleText, View topBar, View bottomBar, View nextButton, View previousButton) {
        this.rootView = rootView;
        this.infoPanel = infoPanel;
        this.chevronNextButton = chevronNextButton;
        this.artwork = artwork;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.topBar = topBar;
        this.bottomBar = bottomBar;
        this.nextButton = nextButton;
        this.previousButton = previousButton;
    }

    @NonNull
    public static ListItemActivityCourseTimeBinding bind(@NonNull View view) {
        // Set before each lookup, so missing gets the id that failed.
        int id;
        id = ViewIds.infoPanel;
        View infoPanel = ViewBindings.findChildViewById(view, id);
        if (infoPanel == null) return missing(view, id);
        id = ViewIds.chevronNextButton;
        View chevronNextButton = ViewBindings.findChildViewById(view, id);
        if (chevronNextButton == null) return missing(view, id);
        id = ViewIds.artwork;
        // findChildViewById is generic, so a view at this id that is not an ImageView fails with
        // ClassCastException at this assignment, not with the missing-view message.
        ImageView artwork = ViewBindings.findChildViewById(view, id);
        if (artwork == null) return missing(view, id);
        id = ViewIds.titleText;
        TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) return missing(view, id);
        id = ViewIds.subtitleText;
        TextView subtitleText = ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) return missing(view, id);
        id = ViewIds.topBar;
        View topBar = ViewBindings.findChildViewById(view, id);
        if (topBar == null) return missing(view, id);
        id = ViewIds.bottomBar;
        View bottomBar = ViewBindings.findChildViewById(view, id);
        if (bottomBar == null) return missing(view, id);
        id = ViewIds.nextButton;
        View nextButton = ViewBindings.findChildViewById(view, id);
        if (nextButton == null) return missing(view, id);
        id = ViewIds.previousButton;
        View previousButton = ViewBindings.findChildViewById(view, id);
        if (previousButton == null) return missing(view, id);
        return new ListItemActivityCourseTimeBinding((FrameLayout) view, infoPanel, chevronNextButton, artwork, titleText, subtitleText, topBar, bottomBar, nextButton, previousButton);
    }

    /**
     * Always throws, naming the id by its resource name.
     */
    private static ListItemActivityCourseTimeBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
