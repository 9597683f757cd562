/*
 * Binds an empty-state layout to its icon and message views, with the root ConstraintLayout
 * serving as both root and container. Only bind is provided, so the caller supplies an already
 * inflated tree.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EmptyStateBinding2 implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView iconImage;
    public final ConstraintLayout containerLayout;
    public final TextView messageText;

    private EmptyStateBinding2(ConstraintLayout root, ImageView iconImage, ConstraintLayout containerLayout, TextView messageText) {
        this.rootView = root;
        this.iconImage = iconImage;
        this.containerLayout = containerLayout;
        this.messageText = messageText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static EmptyStateBinding2 bind(android.view.View rootView) {
        int id = app.res.ViewIds.emptyStateIconImage;
        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (iconImage != null) {
            // The cast runs after the icon lookup, so a root of the wrong class shows up only once
            // the icon exists. The same object is passed to the constructor twice.
            ConstraintLayout containerLayout = (ConstraintLayout) rootView;
            id = app.res.ViewIds.messageText;
            TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (messageText != null) {
                return new EmptyStateBinding2(containerLayout, iconImage, containerLayout, messageText);
            }
        }
        // Names the icon id if the icon was missing, otherwise the message id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
