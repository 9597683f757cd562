/*
 * Binds a FrameLayout-rooted layout with two ShapeableImageViews, either by inflating it or from
 * an existing root, and fails by naming the first image id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.imageview.ShapeableImageView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageFrameBinding2 implements ViewBinding {
    private final FrameLayout root;

    /**
     * Holds the same object as the root, since bind sets it from the argument rather than by a
     * lookup.
     */
    public final FrameLayout frame;

    public final ShapeableImageView image;

    public final ShapeableImageView overlayImage;

    private ImageFrameBinding2(FrameLayout root, FrameLayout frame, ShapeableImageView image,
            ShapeableImageView overlayImage) {
        this.root = root;
        this.frame = frame;
        this.image = image;
        this.overlayImage = overlayImage;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static ImageFrameBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.imageFrame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageFrameBinding2 bind(View view) {
        int id;
        missingId: {
            // The frame is the root itself, which findChildViewById never returns because it
            // searches only beneath the root. This cast runs first, so a root that is not a
            // FrameLayout throws ClassCastException before any lookup.
            FrameLayout frame = (FrameLayout) view;

            id = ViewIds.frameImage;
            ShapeableImageView image = ViewBindings.findChildViewById(view, id);
            if (image == null) {
                break missingId;
            }

            // The overlay image is checked second, so when both images are absent the message
            // names frameImage.
            id = ViewIds.frameOverlayImage;
            ShapeableImageView overlayImage = ViewBindings.findChildViewById(view, id);
            if (overlayImage == null) {
                break missingId;
            }

            return new ImageFrameBinding2((FrameLayout) view, frame, image, overlayImage);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
