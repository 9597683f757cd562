/*
 * Finds the four child views of a landmark row under a FrameLayout root and keeps them in final
 * fields. bind checks the IDs in the order iconImage, descriptionText, actionButton,
 * descriptionTextView and throws at the first one that is absent. It casts the root only once all
 * four exist, and getRoot returns that root.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_model_course_access_info_landmark: the views that its row holder sets.
 */
public final class ListItemModelCourseAccessInfoLandmarkBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView descriptionText;

    /**
     * Typed as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View actionButton;

    /**
     * Bound from its own ID, separate from descriptionText, so the two fields hold different
     * views.
     */
    @NonNull
    public final TextView descriptionTextView;

    private ListItemModelCourseAccessInfoLandmarkBinding(@NonNull FrameLayout rootView, @NonNull ImageView iconImage, @NonNull TextView descriptionText, @NonNull View actionButton, @NonNull TextView descriptionTextView) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.descriptionText = descriptionText;
        this.actionButton = actionButton;
        this.descriptionTextView = descriptionTextView;
    }

    @NonNull
    public static ListItemModelCourseAccessInfoLandmarkBinding bind(@NonNull View view) {
        // Each lookup searches below the passed view. A layout lacking both actionButton and
        // descriptionTextView fails on actionButton.
        ImageView iconImage = ViewBindings.findChildViewById(view, ViewIds.iconImage);
        if (iconImage == null) return missing(view, ViewIds.iconImage);
        TextView descriptionText = ViewBindings.findChildViewById(view, ViewIds.descriptionText);
        if (descriptionText == null) return missing(view, ViewIds.descriptionText);
        View actionButton = ViewBindings.findChildViewById(view, ViewIds.actionButton);
        if (actionButton == null) return missing(view, ViewIds.actionButton);
        TextView descriptionTextView = ViewBindings.findChildViewById(view, ViewIds.descriptionTextView);
        if (descriptionTextView == null) return missing(view, ViewIds.descriptionTextView);
        // A root of any type other than FrameLayout throws ClassCastException here, after all four
        // lookups have succeeded.
        return new ListItemModelCourseAccessInfoLandmarkBinding((FrameLayout) view, iconImage, descriptionText, actionButton, descriptionTextView);
    }

    /**
     * Always throws NullPointerException naming the resource of the absent ID; the return type
     * only lets bind use it in a return statement.
     */
    private static ListItemModelCourseAccessInfoLandmarkBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
