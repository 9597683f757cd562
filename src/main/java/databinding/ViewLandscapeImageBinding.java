/*
 * Binds a layout rooted in a FrameLayout to its image view and overlay view. bind finds the image
 * first and then the overlay, throwing a NullPointerException that names the first id not found.
 * Otherwise it wraps the given view, cast to FrameLayout, together with both children.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;
import jp.co.cymefen.view.customview.LabelOverlayView;

/**
 * View binding of layout/view_landscape_image: the views that its row holder sets.
 */
public final class ViewLandscapeImageBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final LabelOverlayView overlay;

    private ViewLandscapeImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView image, @NonNull LabelOverlayView overlay) {
        this.rootView = rootView;
        this.image = image;
        this.overlay = overlay;
    }

    @NonNull
    public static ViewLandscapeImageBinding bind(@NonNull View view) {
        ImageView image = ViewBindings.findChildViewById(view, ViewIds.image);
        if (image == null) return missing(view, ViewIds.image);
        // findChildViewById is generic, so its result takes the variable's type. A view with this
        // id but of another class fails with ClassCastException on this line.
        LabelOverlayView overlay = ViewBindings.findChildViewById(view, ViewIds.overlay);
        if (overlay == null) return missing(view, ViewIds.overlay);
        // The root cast happens only once both children were found.
        return new ViewLandscapeImageBinding((FrameLayout) view, image, overlay);
    }

    private static ViewLandscapeImageBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
