/*
 * Binds a layout whose FrameLayout root holds one required ImageView, found under
 * ViewIds.iconImage; callers inflate the layout themselves and pass its root to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

public final class FrameImageBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final ImageView imageView;

    private FrameImageBinding(FrameLayout rootView, ImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With a single view there is no labeled block: a null lookup throws at once with the ID's
     * resource name, and only after that is the root cast to FrameLayout.
     */
    public static FrameImageBinding bind(View rootView) {
        int id = ViewIds.iconImage;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView == null) {
            String idName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(idName));
        }

        FrameLayout rootViewTyped = (FrameLayout) rootView;

        return new FrameImageBinding(rootViewTyped, imageView);
    }
}
