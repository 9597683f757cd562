/*
 * Binds a ConstraintLayout root that must contain one ImageView, found under the avatar_image id.
 * bind returns the binding, or throws naming that id when it is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class ImageBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final ConstraintLayout contentLayout;
    public final ImageView imageView;

    private ImageBinding(ConstraintLayout rootLayout, ConstraintLayout contentLayout, ImageView imageView) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.imageView = imageView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static ImageBinding bind(View view) {
        // The cast comes before the lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException first. The same root also fills contentLayout.
        ConstraintLayout container = (ConstraintLayout) view;
        int id = ViewIds.avatar_image;
        ImageView imageView = ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            return new ImageBinding(container, container, imageView);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
