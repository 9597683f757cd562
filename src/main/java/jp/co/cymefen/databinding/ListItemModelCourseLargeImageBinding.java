/*
 * Binds a course row with a large image under a FrameLayout root. It holds eleven parts, one of
 * them a nested ViewCourseStatsBinding for an included layout. bind finds each ID in field order
 * and throws through missing at the first one absent. For includedBinding it finds the include by
 * ID and delegates to ViewCourseStatsBinding.bind, so the nested lookups happen in the middle of
 * this sequence. Once all parts exist, the root is cast and passed with them to the private
 * constructor, and getRoot returns it.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_model_course_large_image: the views that its row holder sets.
 */
public final class ListItemModelCourseLargeImageBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * A child FrameLayout found by ID. It is distinct from the root, which is the view passed to
     * bind and is never looked up.
     */
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final FrameLayout imageLayout;

    /**
     * Lookups search the whole subtree below the root, so this view need not be a direct child;
     * the same holds for every field here.
     */
    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView checkedIconView;

    @NonNull
    public final TextView mapNameTextView;

    @NonNull
    public final TextView subtitleText;

    /**
     * Holds the nested binding object, not a view; the included layout's children are reached
     * through its own fields.
     */
    @NonNull
    public final ViewCourseStatsBinding includedBinding;

    @NonNull
    public final TextView precautionsTextView;

    @NonNull
    public final LinearLayout courseConstantLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View divider;

    private ListItemModelCourseLargeImageBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container, @NonNull FrameLayout imageLayout, @NonNull ImageView imageView, @NonNull ImageView checkedIconView, @NonNull TextView mapNameTextView, @NonNull TextView subtitleText, @NonNull ViewCourseStatsBinding includedBinding, @NonNull TextView precautionsTextView, @NonNull LinearLayout courseConstantLayout, @NonNull TextView titleText, @NonNull View divider) {
        this.rootView = rootView;
        this.container = container;
        this.imageLayout = imageLayout;
        this.imageView = imageView;
        this.checkedIconView = checkedIconView;
        this.mapNameTextView = mapNameTextView;
        this.subtitleText = subtitleText;
        this.includedBinding = includedBinding;
        this.precautionsTextView = precautionsTextView;
        this.courseConstantLayout = courseConstantLayout;
        this.titleText = titleText;
        this.divider = divider;
    }

    @NonNull
    public static ListItemModelCourseLargeImageBinding bind(@NonNull View view) {
        FrameLayout container = ViewBindings.findChildViewById(view, ViewIds.container);
        if (container == null) return missing(view, ViewIds.container);
        FrameLayout imageLayout = ViewBindings.findChildViewById(view, ViewIds.imageLayout);
        if (imageLayout == null) return missing(view, ViewIds.imageLayout);
        ImageView imageView = ViewBindings.findChildViewById(view, ViewIds.imageView);
        if (imageView == null) return missing(view, ViewIds.imageView);
        ImageView checkedIconView = ViewBindings.findChildViewById(view, ViewIds.checkedIconView);
        if (checkedIconView == null) return missing(view, ViewIds.checkedIconView);
        TextView mapNameTextView = ViewBindings.findChildViewById(view, ViewIds.mapNameTextView);
        if (mapNameTextView == null) return missing(view, ViewIds.mapNameTextView);
        TextView subtitleText = ViewBindings.findChildViewById(view, ViewIds.subtitleText);
        if (subtitleText == null) return missing(view, ViewIds.subtitleText);
        // Finding the include view here means a missing include is reported under the
        // includedBinding ID before the nested bind is tried.
        View includedBindingView = ViewBindings.findChildViewById(view, ViewIds.includedBinding);
        if (includedBindingView == null) return missing(view, ViewIds.includedBinding);
        // Exceptions from the nested bind propagate unchanged and stop this bind before
        // precautionsTextView is checked.
        ViewCourseStatsBinding includedBinding = ViewCourseStatsBinding.bind(includedBindingView);
        TextView precautionsTextView = ViewBindings.findChildViewById(view, ViewIds.precautionsTextView);
        if (precautionsTextView == null) return missing(view, ViewIds.precautionsTextView);
        LinearLayout courseConstantLayout = ViewBindings.findChildViewById(view, ViewIds.courseConstantLayout);
        if (courseConstantLayout == null) return missing(view, ViewIds.courseConstantLayout);
        TextView titleText = ViewBindings.findChildViewById(view, ViewIds.titleText);
        if (titleText == null) return missing(view, ViewIds.titleText);
        View divider = ViewBindings.findChildViewById(view, ViewIds.divider);
        if (divider == null) return missing(view, ViewIds.divider);
        // The cast is last, so a root that is not a FrameLayout throws ClassCastException only
        // after all eleven parts are bound.
        return new ListItemModelCourseLargeImageBinding((FrameLayout) view, container, imageLayout, imageView, checkedIconView, mapNameTextView, subtitleText, includedBinding, precautionsTextView, courseConstantLayout, titleText, divider);
    }

    /**
     * Always throws, naming the absent ID's resource; the return type only lets bind use it in a
     * return statement.
     */
    private static ListItemModelCourseLargeImageBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
