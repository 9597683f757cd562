/*
 * Binds a FrameLayout tile holding two ImageViews and a divider. bind looks them up among the
 * root's children in that order, throws through missing at the first absent id, and wraps them
 * with the cast root.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_image_tile: the views that its row holder sets.
 */
public final class ListItemImageTileBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView photo;

    @NonNull
    public final ImageView image;

    /**
     * Plain View, so the divider id may sit on any view class.
     */
    @NonNull
    public final View divider;

    /**
     * photo and image are both ImageView, so the argument order here and in bind must match, or
     * the two fields would be swapped without a compile error.
     */
    private ListItemImageTileBinding(@NonNull FrameLayout rootView, @NonNull ImageView photo, @NonNull ImageView image, @NonNull View divider) {
        this.rootView = rootView;
        this.photo = photo;
        this.image = image;
        this.divider = divider;
    }

    @NonNull
    public static ListItemImageTileBinding bind(@NonNull View view) {
        ImageView photo = ViewBindings.findChildViewById(view, ViewIds.photo);
        if (photo == null) return missing(view, ViewIds.photo);
        ImageView image = ViewBindings.findChildViewById(view, ViewIds.image);
        if (image == null) return missing(view, ViewIds.image);
        View divider = ViewBindings.findChildViewById(view, ViewIds.divider);
        if (divider == null) return missing(view, ViewIds.divider);
        return new ListItemImageTileBinding((FrameLayout) view, photo, image, divider);
    }

    private static ListItemImageTileBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
