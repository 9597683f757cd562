/*
 * Binds a FrameLayout holding a caption TextView and a ShapeableImageView thumbnail. inflate
 * builds the hierarchy from ResourceIdsPrimary.imageCaptionLayout and hands it to bind. bind
 * requires both children and otherwise throws a NullPointerException naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.imageview.ShapeableImageView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageCaptionBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final ShapeableImageView thumbnailImage;

    private ImageCaptionBinding(
        @NonNull FrameLayout root,
        @NonNull TextView captionText,
        @NonNull ShapeableImageView thumbnailImage
    ) {
        this.root = root;
        this.captionText = captionText;
        this.thumbnailImage = thumbnailImage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * If attachToParent is true, parent must be non-null. Attachment is done by hand so the
     * returned view stays the layout root.
     */
    @NonNull
    public static ImageCaptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.imageCaptionLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ImageCaptionBinding bind(@NonNull View rootView) {
        int id;

        // Suppose captionText is found but thumbnailImage is not. id then equals
        // ViewIds.thumbnailImage when the break runs, so the message names the thumbnail resource.
        missingId: {
            id = ViewIds.captionText;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = ViewIds.thumbnailImage;
            ShapeableImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailImage == null) {
                break missingId;
            }

            // The FrameLayout cast runs only after both lookups pass; another root type throws
            // ClassCastException.
            return new ImageCaptionBinding((FrameLayout) rootView, captionText, thumbnailImage);
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
