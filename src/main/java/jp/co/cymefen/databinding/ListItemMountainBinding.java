/*
 * Finds a mountain row's seven child views under a LinearLayout root and keeps them in final
 * fields. bind looks up each ID in field order and throws NullPointerException through missing at
 * the first one absent. With all seven present, it casts the root and calls the private
 * constructor, and getRoot returns that root.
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
 * View binding of layout/list_item_mountain: the views that its row holder sets.
 */
public final class ListItemMountainBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout badgeLayout;

    /**
     * The lookup's result is cast to ImageView when it is assigned, so the layout must place an
     * ImageView or a subclass at this ID, or bind throws ClassCastException.
     */
    @NonNull
    public final ImageView avatar;

    @NonNull
    public final TextView summaryTextView;

    @NonNull
    public final TextView prefecturesTextView;

    @NonNull
    public final TextView distanceTextView;

    @NonNull
    public final TextView countView;

    /**
     * Typed as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View divider;

    private ListItemMountainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout badgeLayout, @NonNull ImageView avatar, @NonNull TextView summaryTextView, @NonNull TextView prefecturesTextView, @NonNull TextView distanceTextView, @NonNull TextView countView, @NonNull View divider) {
        this.rootView = rootView;
        this.badgeLayout = badgeLayout;
        this.avatar = avatar;
        this.summaryTextView = summaryTextView;
        this.prefecturesTextView = prefecturesTextView;
        this.distanceTextView = distanceTextView;
        this.countView = countView;
        this.divider = divider;
    }

    @NonNull
    public static ListItemMountainBinding bind(@NonNull View view) {
        // If badgeLayout and divider were both absent, the error would name badgeLayout, the first
        // one checked.
        FrameLayout badgeLayout = ViewBindings.findChildViewById(view, ViewIds.badgeLayout);
        if (badgeLayout == null) return missing(view, ViewIds.badgeLayout);
        ImageView avatar = ViewBindings.findChildViewById(view, ViewIds.avatar);
        if (avatar == null) return missing(view, ViewIds.avatar);
        TextView summaryTextView = ViewBindings.findChildViewById(view, ViewIds.summaryTextView);
        if (summaryTextView == null) return missing(view, ViewIds.summaryTextView);
        TextView prefecturesTextView = ViewBindings.findChildViewById(view, ViewIds.prefecturesTextView);
        if (prefecturesTextView == null) return missing(view, ViewIds.prefecturesTextView);
        TextView distanceTextView = ViewBindings.findChildViewById(view, ViewIds.distanceTextView);
        if (distanceTextView == null) return missing(view, ViewIds.distanceTextView);
        TextView countView = ViewBindings.findChildViewById(view, ViewIds.countView);
        if (countView == null) return missing(view, ViewIds.countView);
        View divider = ViewBindings.findChildViewById(view, ViewIds.divider);
        if (divider == null) return missing(view, ViewIds.divider);
        // The root is cast to LinearLayout only after every child is found; any other root type
        // throws ClassCastException here.
        return new ListItemMountainBinding((LinearLayout) view, badgeLayout, avatar, summaryTextView, prefecturesTextView, distanceTextView, countView, divider);
    }

    /**
     * Always throws, with the full resource name of the absent ID, so bind's return never
     * completes through this method.
     */
    private static ListItemMountainBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
