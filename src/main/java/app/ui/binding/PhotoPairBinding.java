/*
 * Holds typed references to the three child views of the photoPair layout: two ShapeableImageView
 * images and a caption. inflate builds the layout and calls bind; bind resolves each child in
 * order, throws a NullPointerException naming the first missing ID, and only then casts the root
 * to ConstraintLayout, which getRoot returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class PhotoPairBinding implements ViewBinding {
    // ROOT
    private final ConstraintLayout rootLayout;
    public final ShapeableImageView thumbnailImage;
    public final ShapeableImageView profileImage;
    public final TextView captionText;

    private PhotoPairBinding(
            ConstraintLayout rootLayout,
            ShapeableImageView thumbnailImage,
            ShapeableImageView profileImage,
            TextView captionText) {
        this.rootLayout = rootLayout;
        this.thumbnailImage = thumbnailImage;
        this.profileImage = profileImage;
        this.captionText = captionText;
    }

    /**
     * The root cast comes last, so a wrong root type surfaces only after all three lookups
     * succeed; a missing child is reported first even when the root type is also wrong.
     */
    public static PhotoPairBinding bind(View view) {
        int id = ViewIds.thumbnailImage;
        ShapeableImageView thumbnailImage = ViewBindings.findChildViewById(view, id);
        if (thumbnailImage == null) {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        id = ViewIds.profileImage;
        ShapeableImageView profileImage = ViewBindings.findChildViewById(view, id);
        if (profileImage == null) {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The caption is looked up under photoCaptionText, so the field name and the layout ID
        // differ.
        id = ViewIds.photoCaptionText;
        TextView captionText = ViewBindings.findChildViewById(view, id);
        if (captionText == null) {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new PhotoPairBinding((ConstraintLayout) view, thumbnailImage, profileImage, captionText);
    }

    /**
     * With attach false, a non-null parent still shapes the root's LayoutParams; with attach true
     * the view joins parent before bind runs, so a bind failure leaves it attached, and parent
     * must then be non-null.
     */
    public static PhotoPairBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(ResourceIdsPrimary.photoPair, parent, false);
        if (attach) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
