/*
 * Binds a square image cell rooted in a FrameLayout to its ImageView and its label TextView. bind
 * checks the image first and then the label, throwing on the first absent id, and only then casts
 * the root and builds the binding.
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
 * View binding of layout/list_item_square_image: the views that its row holder sets.
 */
public final class ListItemSquareImageBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView labelView;

    private ListItemSquareImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView, @NonNull TextView labelView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.labelView = labelView;
    }

    @NonNull
    public static ListItemSquareImageBinding bind(@NonNull View view) {
        // A null here means the inflated tree has no view with this id, and the binding is then
        // never built.
        ImageView imageView = ViewBindings.findChildViewById(view, ViewIds.imageView);
        if (imageView == null) return missing(view, ViewIds.imageView);
        TextView labelView = ViewBindings.findChildViewById(view, ViewIds.labelView);
        if (labelView == null) return missing(view, ViewIds.labelView);
        return new ListItemSquareImageBinding((FrameLayout) view, imageView, labelView);
    }

    /**
     * Throws with the id's resource name, such as <package>:id/labelView when the label is absent.
     * The binding return type exists only so bind can return its call.
     */
    private static ListItemSquareImageBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
