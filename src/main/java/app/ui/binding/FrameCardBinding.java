/*
 * Binds a card layout with a FrameLayout root to its icon, its two text views and its
 * ConstraintLayout content area. inflate inflates the layout resource, optionally attaches it, and
 * then calls bind. bind either returns a binding with all four references non-null or throws an
 * exception naming the first missing ID.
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
import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class FrameCardBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final ImageView iconImage;
    public final TextView titleText;
    public final TextView subtitleText;
    public final ConstraintLayout contentLayout;

    private FrameCardBinding(FrameLayout rootView, ImageView iconImage, TextView titleText, 
            TextView subtitleText, ConstraintLayout contentLayout) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Each lookup records its ID in id first, so a null result leaves the labeled block with the
     * missing view's ID ready for the error message.
     */
    public static FrameCardBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.cardIconImage;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage != null) {
                id = ViewIds.cardTitleText;
                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = ViewIds.cardSubtitleText;
                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                        id = ViewIds.cardContentLayout;
                        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                        if (contentLayout != null) {
                            // The root is cast only after all four lookups succeed, so a root that
                            // is not a FrameLayout gives ClassCastException rather than the
                            // missing-view error.
                            return new FrameCardBinding((FrameLayout) rootView, iconImage, titleText, subtitleText, contentLayout);
                        }
                    }
                }
            }
            break missingId;
        }
        String idName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    /**
     * There is no single-argument overload here, so callers always supply a parent and an attach
     * flag. Inflating with attachToRoot false keeps the return value as the layout root, and the
     * view is then added to parent by hand; parent must be non-null when attachToParent is true.
     */
    public static FrameCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.frameCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
