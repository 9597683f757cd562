/*
 * Wraps a layout whose root is a single ImageView. bind does no child lookups; it rejects a null
 * view with NullPointerException, and any other view type fails the cast.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

public final class ImageOnlyBinding implements ViewBinding {
    private final ImageView root;

    private ImageOnlyBinding(ImageView root) {
        this.root = root;
    }

    @Override
    public ImageView getRoot() {
        return root;
    }

    public static ImageOnlyBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ImageOnlyBinding((ImageView) rootView);
    }
}
