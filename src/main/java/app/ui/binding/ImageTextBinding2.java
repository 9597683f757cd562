/*
 * Pairs an ImageView and a TextView found under a ConstraintLayout root. bind checks the image
 * first, then the text, and builds the holder only if both exist.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageTextBinding2 implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView image;
    public final TextView text;

    private ImageTextBinding2(ConstraintLayout rootView, ImageView image, TextView text) {
        this.rootView = rootView;
        this.image = image;
        this.text = text;
    }

    public static ImageTextBinding2 bind(View rootView) {
        int id = app.res.ViewIds.image;
        ImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
            // id changes only after the image is found. If the image is missing, the exception
            // reports the image id and the text lookup never runs.
            id = app.res.ViewIds.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text != null) {
                return new ImageTextBinding2((ConstraintLayout) rootView, image, text);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
