/*
 * Binds an empty-state layout whose root is a ConstraintLayout, exposing an image, a frame, a
 * message, a caption and a button. inflate inflates the layout resource, optionally attaches it to
 * a parent, then calls bind. bind looks each child up by id and throws, naming the first one that
 * is absent. The root itself serves as the container field, so no lookup is made for it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class EmptyStateBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final ImageView image;

    /**
     * Same object as root; bind passes the cast root for both.
     */
    public final ConstraintLayout container;

    public final FrameLayout frame;

    public final TextView message;

    public final MaterialButton button;

    public final TextView caption;

    private EmptyStateBinding(ConstraintLayout root, ImageView image, ConstraintLayout container,
            FrameLayout frame, TextView message, MaterialButton button, TextView caption) {
        this.root = root;
        this.image = image;
        this.container = container;
        this.frame = frame;
        this.message = message;
        this.button = button;
        this.caption = caption;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static EmptyStateBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.emptyStateImage;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // The cast comes after the image lookup, so a missing image is reported before a
            // wrongly typed root. A root of the wrong type throws ClassCastException before the
            // frame and later views are checked.
            ConstraintLayout root = (ConstraintLayout) rootView;
            id = ViewIds.emptyStateFrame;
            FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = ViewIds.emptyStateMessage;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = ViewIds.emptyStateButton;
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = ViewIds.emptyStateCaption;
            TextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            // root appears twice because it fills both the root and container slots.
            return new EmptyStateBinding(root, image, root, frame, message, button, caption);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * There is no single-argument overload here, so callers always supply parent and
     * attachToParent. parent must be non-null when attachToParent is true.
     */
    public static EmptyStateBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so that bind receives the inflated root itself, not parent.
        View root = inflater.inflate(ResourceIdsPrimary.emptyState, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
