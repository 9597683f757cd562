/*
 * Binds a single image view found under a ConstraintLayout root. bind throws instead of returning
 * when the image is absent, so a returned binding always holds both views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageOnlyBinding3 implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView image;

    private ImageOnlyBinding3(ConstraintLayout rootview, ImageView image) {
        this.rootView = rootview;
        this.image = image;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ImageOnlyBinding3 bind(View rootView) {
        int id;

        id = ViewIds.image;
        // A null result means no view with this id exists below the root; the exception then names
        // that id.
        ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);

        if (image == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // The root is cast only after the image is found, so a root of the wrong type surfaces as
        // ClassCastException only when the image lookup has already succeeded.
        return new ImageOnlyBinding3(
                (ConstraintLayout) rootView,
                image
        );
    }
}
