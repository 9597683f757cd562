/*
 * Binds a store category cell to its FrameLayout root, an ImageView, a label TextView and a plain
 * View container. bind resolves them in the order image, label, container and throws on the first
 * one that is absent. The private constructor then keeps all three in final fields for the life of
 * the binding.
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
 * View binding of layout/list_item_store_category: the views that its row holder sets.
 */
public final class ListItemStoreCategoryBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView label;

    @NonNull
    public final View container;

    private ListItemStoreCategoryBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView, @NonNull TextView label, @NonNull View container) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.label = label;
        this.container = container;
    }

    @NonNull
    public static ListItemStoreCategoryBinding bind(@NonNull View view) {
        ImageView imageView = ViewBindings.findChildViewById(view, ViewIds.imageView);
        if (imageView == null) return missing(view, ViewIds.imageView);
        // The label must be a TextView; a view of another class under this id makes the typed
        // assignment throw ClassCastException.
        TextView label = ViewBindings.findChildViewById(view, ViewIds.label);
        if (label == null) return missing(view, ViewIds.label);
        View container = ViewBindings.findChildViewById(view, ViewIds.container);
        if (container == null) return missing(view, ViewIds.container);
        return new ListItemStoreCategoryBinding((FrameLayout) view, imageView, label, container);
    }

    /**
     * Never returns; the message ends with the id's resource name in package:id/name form.
     */
    private static ListItemStoreCategoryBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
