/*
 * Binds a store brand row to its FrameLayout root, an ImageView, and a container typed as plain
 * View. bind resolves the image before the container and throws on the first absent id, so a built
 * binding holds both.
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
 * View binding of layout/list_item_store_brand: the views that its row holder sets.
 */
public final class ListItemStoreBrandBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final View container;

    private ListItemStoreBrandBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView, @NonNull View container) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.container = container;
    }

    @NonNull
    public static ListItemStoreBrandBinding bind(@NonNull View view) {
        // Both lookups search the children below the passed root, so the root itself cannot fill
        // either field.
        ImageView imageView = ViewBindings.findChildViewById(view, ViewIds.imageView);
        if (imageView == null) return missing(view, ViewIds.imageView);
        View container = ViewBindings.findChildViewById(view, ViewIds.container);
        if (container == null) return missing(view, ViewIds.container);
        // The root cast runs last, after both checks, so a wrong root class shows up as
        // ClassCastException only once the children are found.
        return new ListItemStoreBrandBinding((FrameLayout) view, imageView, container);
    }

    private static ListItemStoreBrandBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
