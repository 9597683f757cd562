/*
 * Binds an existing ConstraintLayout tree to typed references: three ImageViews and a caption
 * TextView found by id, plus the root itself. The root is exposed both through getRoot and as the
 * public innerLayout field. Only bind exists, so the caller inflates the layout and passes its
 * root in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class ImageOverlayBinding2 implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView iconOne;
    public final ConstraintLayout innerLayout;
    public final ImageView iconTwo;
    public final TextView captionText;
    public final ImageView iconThree;

    private ImageOverlayBinding2(ConstraintLayout rootView,
                                 ImageView iconOne,
                                 ConstraintLayout innerLayout,
                                 ImageView iconTwo,
                                 TextView captionText,
                                 ImageView iconThree) {
        this.rootView = rootView;
        this.iconOne = iconOne;
        this.innerLayout = innerLayout;
        this.iconTwo = iconTwo;
        this.captionText = captionText;
        this.iconThree = iconThree;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * view must be a ConstraintLayout containing every id, and lookups stop at the first missing
     * view.
     */
    public static ImageOverlayBinding2 bind(View view) {
        int id = ViewIds.overlayIconOne;
        ImageView iconOne = (ImageView) ViewBindings.findChildViewById(view, id);
        if (iconOne == null) {
            throw missingId(view, id);
        }

        // The root view is also exposed as the inner layout.
        ConstraintLayout innerLayout = (ConstraintLayout) view;

        // The root cast above runs between the first and second lookups, so a root of the wrong
        // class fails with ClassCastException only after iconOne has been found.
        id = ViewIds.overlayIconTwo;
        ImageView iconTwo = (ImageView) ViewBindings.findChildViewById(view, id);
        if (iconTwo == null) {
            throw missingId(view, id);
        }

        id = ViewIds.overlayCaptionText;
        TextView captionText = (TextView) ViewBindings.findChildViewById(view, id);
        if (captionText == null) {
            throw missingId(view, id);
        }

        id = ViewIds.overlayIconThree;
        ImageView iconThree = (ImageView) ViewBindings.findChildViewById(view, id);
        if (iconThree == null) {
            throw missingId(view, id);
        }

        // innerLayout is passed twice, once as the root behind getRoot and once for the public
        // innerLayout field, so both refer to the same object.
        return new ImageOverlayBinding2(innerLayout,
                iconOne,
                innerLayout,
                iconTwo,
                captionText,
                iconThree);
    }

    private static NullPointerException missingId(View view, int id) {
        String name = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
