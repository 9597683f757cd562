/*
 * Binds a ConstraintLayout-rooted layout that holds a RelativeLayout, a LabelOverlayView, three
 * TextViews and an ImageView, and exposes the root a second time as container. Only bind is
 * provided, so it takes a root inflated elsewhere. Six lookups run in order, and the first null
 * one ends the block, after which its resource name goes into a NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.cymefen.view.customview.LabelOverlayView;

public final class LabelOverlayBinding2 implements ViewBinding {
    private final ConstraintLayout root;

    public final RelativeLayout layout;

    public final LabelOverlayView labelOverlay;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView captionText;

    public final ImageView icon;

    /**
     * Refers to the root view. bind assigns it by a cast, not by an id lookup.
     */
    public final ConstraintLayout container;

    private LabelOverlayBinding2(ConstraintLayout root, RelativeLayout layout,
            LabelOverlayView labelOverlay, TextView titleText, TextView subtitleText,
            TextView captionText, ImageView icon, ConstraintLayout container) {
        this.root = root;
        this.layout = layout;
        this.labelOverlay = labelOverlay;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.icon = icon;
        this.container = container;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static LabelOverlayBinding2 bind(View view) {
        int id;
        missingId: {
            id = ViewIds.labelOverlayLayout;
            RelativeLayout layout = ViewBindings.findChildViewById(view, id);
            if (layout == null) {
                break missingId;
            }

            // Each lookup searches the whole subtree under every direct child of the root.
            // labelOverlay is therefore found whether or not it sits inside labelOverlayLayout.
            id = ViewIds.labelOverlay;
            LabelOverlayView labelOverlay = ViewBindings.findChildViewById(view, id);
            if (labelOverlay == null) {
                break missingId;
            }

            // The text views use the ids primaryText, secondaryText and captionText, which other
            // bindings here share. A root missing both secondaryText and iconImage reports
            // secondaryText.
            id = ViewIds.primaryText;
            TextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.secondaryText;
            TextView subtitleText = ViewBindings.findChildViewById(view, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.captionText;
            TextView captionText = ViewBindings.findChildViewById(view, id);
            if (captionText == null) {
                break missingId;
            }

            id = ViewIds.iconImage;
            ImageView icon = ViewBindings.findChildViewById(view, id);
            if (icon == null) {
                break missingId;
            }

            // No id is set for this step, so a failing cast gives a ClassCastException, not the
            // missing-view message. It runs only after all six lookups pass.
            ConstraintLayout container = (ConstraintLayout) view;

            return new LabelOverlayBinding2((ConstraintLayout) view, layout, labelOverlay,
                    titleText, subtitleText, captionText, icon, container);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
