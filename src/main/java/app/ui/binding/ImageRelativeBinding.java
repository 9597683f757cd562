/*
 * Binds a RelativeLayout root with one required child, an ImageView found under ViewIds.imageView.
 * bind throws a NullPointerException naming that ID when the child is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

// Raw binding for relative layout containing an image
public final class ImageRelativeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;
    @NonNull
    public final ImageView image;

    private ImageRelativeBinding(@NonNull RelativeLayout root, @NonNull ImageView image) {
        this.root = root;
        this.image = image;
    }

    @NonNull
    public static ImageRelativeBinding bind(@NonNull View rootView) {
        int id = ViewIds.imageView;
        ImageView imageView = ViewBindings.findChildViewById(rootView, id);
        // With a single lookup, the failure is handled inline instead of falling through nested
        // checks.
        if (imageView == null) {
            String missing = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }
        // The root must be a RelativeLayout; another type fails the cast.
        return new ImageRelativeBinding((RelativeLayout) rootView, imageView);
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
