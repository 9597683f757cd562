/*
 * Binds a ConstraintLayout root that holds an ImageView and a custom label overlay view. bind
 * looks up both and throws a NullPointerException naming whichever required child is missing
 * first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.cymefen.view.customview.LabelOverlayView;

import app.res.ViewIds;

// Raw binding for label overlay image layout
public final class LabelImageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final ImageView image;
    @NonNull
    public final LabelOverlayView overlay;

    private LabelImageBinding(@NonNull ConstraintLayout root, @NonNull ImageView image, @NonNull LabelOverlayView overlay) {
        this.root = root;
        this.image = image;
        this.overlay = overlay;
    }

    @NonNull
    public static LabelImageBinding bind(@NonNull View rootView) {
        // The image is looked up before the overlay, so if both are absent the message names
        // ViewIds.image, the ID still in id when the first check fails.
        int id = ViewIds.image;
        ImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
            id = ViewIds.labelOverlay;
            LabelOverlayView overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay != null) {
                // Built only when both children exist; the root must cast to ConstraintLayout.
                return new LabelImageBinding((ConstraintLayout) rootView, image, overlay);
            }
        }
        String missing = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
