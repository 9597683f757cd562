/*
 * Holds typed references to the four child views of a layout rooted in a ConstraintLayout. inflate
 * creates the view tree and may add it to a parent; bind, which also serves views inflated
 * elsewhere, looks up each child by id in order. The first missing view ends the lookup with an
 * exception that names it, so every field of a built instance is set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemActionBinding implements ViewBinding {
    /**
     * Set from the view given to bind; if that view is not a ConstraintLayout, the cast at
     * construction throws.
     */
    private final ConstraintLayout root;

    public final MaterialButton actionButton;

    public final ImageView icon;

    public final TextView label;

    public final ImageView badge;

    private ItemActionBinding(ConstraintLayout root, MaterialButton actionButton, ImageView icon,
            TextView label, ImageView badge) {
        this.root = root;
        this.actionButton = actionButton;
        this.icon = icon;
        this.label = label;
        this.badge = badge;
    }

    public static ItemActionBinding bind(View rootView) {
        // Lookup order is actionButton, icon, label, badge; if several are absent, only the
        // earliest in this order is reported.
        int resourceId = ViewIds.actionButton;
        // Leaving this block means a required view is missing.
        missingId: {
            MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, resourceId);
            if (actionButton == null) {
                break missingId;
            }
            resourceId = ViewIds.icon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, resourceId);
            if (icon == null) {
                break missingId;
            }
            resourceId = ViewIds.label;
            TextView label = (TextView) ViewBindings.findChildViewById(rootView, resourceId);
            if (label == null) {
                break missingId;
            }
            resourceId = ViewIds.badge;
            ImageView badge = (ImageView) ViewBindings.findChildViewById(rootView, resourceId);
            if (badge == null) {
                break missingId;
            }
            // All four children exist at this point; the root is cast last, after the lookups.
            return new ItemActionBinding((ConstraintLayout) rootView, actionButton, icon, label, badge);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(resourceId));
    }

    public static ItemActionBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The third argument is false so that inflate returns the new root itself; attaching is
        // done by hand just below when asked.
        View rootView = inflater.inflate(ResourceIdsPrimary.itemAction, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
