/*
 * Binds a LinearLayout row. bind finds an image, two text views, an action image and a divider
 * among the root's children and fails fast on the first absent id. It then wraps them with the
 * cast root in public final fields that callers read, with getRoot returning the root.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_gear: the views that its row holder sets.
 */
public final class ListItemGearBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView brandNameTextView;

    @NonNull
    public final TextView itemNameTextView;

    @NonNull
    public final ImageView actionImageView;

    /**
     * Typed as plain View, so any view class under this id passes the lookup.
     */
    @NonNull
    public final View divider;

    private ListItemGearBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView, @NonNull TextView brandNameTextView, @NonNull TextView itemNameTextView, @NonNull ImageView actionImageView, @NonNull View divider) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.brandNameTextView = brandNameTextView;
        this.itemNameTextView = itemNameTextView;
        this.actionImageView = actionImageView;
        this.divider = divider;
    }

    @NonNull
    public static ListItemGearBinding bind(@NonNull View view) {
        // The generic lookup is cast to the variable's type on assignment, so a view with this id
        // that is not an ImageView throws ClassCastException here rather than coming back null.
        ImageView imageView = ViewBindings.findChildViewById(view, ViewIds.imageView);
        if (imageView == null) return missing(view, ViewIds.imageView);
        TextView brandNameTextView = ViewBindings.findChildViewById(view, ViewIds.brandNameTextView);
        if (brandNameTextView == null) return missing(view, ViewIds.brandNameTextView);
        TextView itemNameTextView = ViewBindings.findChildViewById(view, ViewIds.itemNameTextView);
        if (itemNameTextView == null) return missing(view, ViewIds.itemNameTextView);
        ImageView actionImageView = ViewBindings.findChildViewById(view, ViewIds.actionImageView);
        if (actionImageView == null) return missing(view, ViewIds.actionImageView);
        View divider = ViewBindings.findChildViewById(view, ViewIds.divider);
        if (divider == null) return missing(view, ViewIds.divider);
        // The root is cast after the child checks, so a root that is not a LinearLayout makes bind
        // throw ClassCastException even when all children exist.
        return new ListItemGearBinding((LinearLayout) view, imageView, brandNameTextView, itemNameTextView, actionImageView, divider);
    }

    private static ListItemGearBinding missing(View view, int id) {
        // Never returns normally; the return type only lets bind use return missing(...) as its
        // exit.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
