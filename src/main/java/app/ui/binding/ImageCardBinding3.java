/*
 * Binds the image card layout, whose RelativeLayout root also serves as its content layout. bind
 * looks up the left image, casts the root, then looks up the right image and the label, throwing
 * with the id of the first view not found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageCardBinding3 implements ViewBinding {
    private final RelativeLayout rootView;

    public final ImageView leftImage;

    public final TextView labelText;

    public final RelativeLayout contentLayout;

    public final ImageView rightImage;

    private ImageCardBinding3(RelativeLayout rootView, ImageView leftImage, RelativeLayout contentLayout,
                               ImageView rightImage, TextView labelText) {
        this.rootView = rootView;
        this.leftImage = leftImage;
        this.contentLayout = contentLayout;
        this.rightImage = rightImage;
        this.labelText = labelText;
    }

    public static ImageCardBinding3 bind(View rootView) {
        int id;
        id = ViewIds.imageCardLeftImage;
        ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
        if (leftImage != null) {
            // The cast comes after the first lookup, so a missing left image is reported before a
            // wrong root type would throw ClassCastException; contentLayout and the root are the
            // same object.
            RelativeLayout contentLayout = (RelativeLayout) rootView;
            id = ViewIds.imageCardRightImage;
            ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
            if (rightImage != null) {
                id = ViewIds.imageCardLabel;
                TextView labelText = ViewBindings.findChildViewById(rootView, id);
                if (labelText != null) {
                    // contentLayout fills both the root slot and the public contentLayout field.
                    return new ImageCardBinding3(contentLayout, leftImage, contentLayout,
                            rightImage, labelText);
                }
            }
        }
        // If the left image is missing, id is still imageCardLeftImage and the cast above never
        // ran.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
