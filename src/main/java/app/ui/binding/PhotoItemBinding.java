/*
 * Wraps a FrameLayout root that contains an ImageView, two TextViews and a RelativeLayout. bind
 * takes a view inflated elsewhere, because the class has no inflate method.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class PhotoItemBinding implements ViewBinding {
    private final FrameLayout root;
    public final ImageView photo;
    public final TextView caption;
    public final RelativeLayout overlay;
    public final TextView badge;

    private PhotoItemBinding(FrameLayout root, ImageView photo, TextView caption, RelativeLayout overlay, TextView badge) {
        this.root = root;
        this.photo = photo;
        this.caption = caption;
        this.overlay = overlay;
        this.badge = badge;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * All four lookups run before any null check, so every id is searched even when the first one
     * is missing. The checks then report only the first absent view, in the order photo, caption,
     * overlay, badge.
     */
    public static PhotoItemBinding bind(@NonNull View root) {
        // The explicit casts accept null, so a missing view passes through here and is caught
        // below. A view of the wrong class throws ClassCastException before any null check runs.
        ImageView photo = (ImageView) ViewBindings.findChildViewById(root, ViewIds.photo);
        TextView caption = (TextView) ViewBindings.findChildViewById(root, ViewIds.photo_caption);
        RelativeLayout overlay = (RelativeLayout) ViewBindings.findChildViewById(root, ViewIds.overlay);
        TextView badge = (TextView) ViewBindings.findChildViewById(root, ViewIds.badge);

        if (photo == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ViewIds.photo));
        }
        if (caption == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ViewIds.photo_caption));
        }
        if (overlay == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ViewIds.overlay));
        }
        if (badge == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ViewIds.badge));
        }

        // The root is cast last. A root that is not a FrameLayout fails here only after all four
        // children were found.
        return new PhotoItemBinding((FrameLayout) root, photo, caption, overlay, badge);
    }
}
