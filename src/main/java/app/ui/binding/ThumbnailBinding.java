/*
 * Binds a FrameLayout root to the single ImageView found under the thumbnail id. bind throws
 * NullPointerException if that child is absent and ClassCastException if the root is not a
 * FrameLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class ThumbnailBinding implements ViewBinding {
    private final FrameLayout root;
    public final ImageView thumbnail;

    private ThumbnailBinding(FrameLayout root, ImageView thumbnail) {
        this.root = root;
        this.thumbnail = thumbnail;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * findChildViewById searches only children, so the thumbnail id must be on a descendant. A
     * root that carries that id itself does not match.
     */
    @NonNull
    public static ThumbnailBinding bind(@NonNull View view) {
        ImageView thumbnail = ViewBindings.findChildViewById(view, ViewIds.thumbnail);
        if (thumbnail == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.thumbnail));
        }
        return new ThumbnailBinding((FrameLayout) view, thumbnail);
    }
}
