/*
 * Binds a magazine tile whose FrameLayout root contains a content layout, an image and a label
 * text. bind looks up the three ids in that order and throws a NullPointerException naming the
 * first absent one. An instance therefore always carries non-null references to all three plus the
 * root, and getRoot returns the very view given to bind.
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
 * View binding of layout/list_item_carousel_item_magazine: the views that its row holder sets.
 */
public final class ListItemCarouselItemMagazineBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * Kept as a plain View, so code that needs a specific layout type must cast it.
     */
    @NonNull
    public final View contentLayout;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView labelText;

    private ListItemCarouselItemMagazineBinding(@NonNull FrameLayout rootView, @NonNull View contentLayout, @NonNull ImageView image, @NonNull TextView labelText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.image = image;
        this.labelText = labelText;
    }

    @NonNull
    public static ListItemCarouselItemMagazineBinding bind(@NonNull View view) {
        View contentLayout = ViewBindings.findChildViewById(view, ViewIds.contentLayout);
        if (contentLayout == null) return missing(view, ViewIds.contentLayout);
        ImageView image = ViewBindings.findChildViewById(view, ViewIds.image);
        if (image == null) return missing(view, ViewIds.image);
        TextView labelText = ViewBindings.findChildViewById(view, ViewIds.labelText);
        if (labelText == null) return missing(view, ViewIds.labelText);
        // The root cast runs after the child checks, so a wrong root type surfaces only when every
        // id is present.
        return new ListItemCarouselItemMagazineBinding((FrameLayout) view, contentLayout, image, labelText);
    }

    private static ListItemCarouselItemMagazineBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
