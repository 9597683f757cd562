/*
 * Binds an overlay layout with a ConstraintLayout root, a divider view and two AppCompatTextViews,
 * reusing the root as the container field. There is no inflate counterpart. bind throws with the
 * resource name of the first id it cannot find.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class OverlayBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final View divider;

    /**
     * The same object as root.
     */
    public final ConstraintLayout container;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    private OverlayBinding(ConstraintLayout root, View divider, ConstraintLayout container,
            AppCompatTextView titleText, AppCompatTextView subtitleText) {
        this.root = root;
        this.divider = divider;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static OverlayBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The cast comes after the divider lookup, so a missing divider is reported first. A
            // root of the wrong type then throws before the text views are checked.
            ConstraintLayout root = (ConstraintLayout) rootView;
            id = ViewIds.overlayTitle;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.overlaySubtitle;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // root fills both the root and container arguments.
            return new OverlayBinding(root, divider, root, titleText, subtitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
