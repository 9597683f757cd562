/*
 * Binds a tile whose FrameLayout root holds four required children: a generic View, an ImageView
 * and two TextViews. bind looks them up by id in field order. It returns the binding only if all
 * are present and otherwise throws via missing.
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
 * View binding of layout/list_item_empty: an empty section's tile on a user page.
 */
public final class ListItemEmptyBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View selectableItemView;

    @NonNull
    public final ImageView backgroundImageView;

    @NonNull
    public final TextView caption;

    @NonNull
    public final TextView badge;

    private ListItemEmptyBinding(@NonNull FrameLayout rootView, @NonNull View selectableItemView, @NonNull ImageView backgroundImageView, @NonNull TextView caption, @NonNull TextView badge) {
        this.rootView = rootView;
        this.selectableItemView = selectableItemView;
        this.backgroundImageView = backgroundImageView;
        this.caption = caption;
        this.badge = badge;
    }

    @NonNull
    public static ListItemEmptyBinding bind(@NonNull View view) {
        // Typed as a plain View, so any view class carrying this id satisfies the lookup. Only its
        // absence fails.
        View selectableItemView = ViewBindings.findChildViewById(view, ViewIds.selectableItemView);
        if (selectableItemView == null) return missing(view, ViewIds.selectableItemView);
        ImageView backgroundImageView = ViewBindings.findChildViewById(view, ViewIds.backgroundImageView);
        if (backgroundImageView == null) return missing(view, ViewIds.backgroundImageView);
        TextView caption = ViewBindings.findChildViewById(view, ViewIds.caption);
        if (caption == null) return missing(view, ViewIds.caption);
        TextView badge = ViewBindings.findChildViewById(view, ViewIds.badge);
        if (badge == null) return missing(view, ViewIds.badge);
        // The FrameLayout cast runs after all four checks. A root of another type throws
        // ClassCastException at this point.
        return new ListItemEmptyBinding((FrameLayout) view, selectableItemView, backgroundImageView, caption, badge);
    }

    /**
     * Throws on every call. The binding return type lets bind return the call's result, ending the
     * method without a separate throw.
     */
    private static ListItemEmptyBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
