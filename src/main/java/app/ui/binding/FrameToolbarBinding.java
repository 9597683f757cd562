/*
 * Binds a layout whose root is a LinearLayout, resolving a title, a container FrameLayout and a
 * Toolbar into fields. Both inflate overloads end in bind, which looks the three ids up in order
 * and throws on the first missing one, naming it; getRoot returns the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FrameToolbarBinding implements ViewBinding {
    public final FrameLayout containerLayout;

    private final LinearLayout rootLayout;

    public final Toolbar toolbar;

    public final TextView titleText;

    private FrameToolbarBinding(LinearLayout rootLayout, TextView titleText,
            FrameLayout containerLayout, Toolbar toolbar) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.containerLayout = containerLayout;
        this.toolbar = toolbar;
    }

    public static FrameToolbarBinding bind(View view) {
        int id = ViewIds.frame_title;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = ViewIds.frame_container;
            FrameLayout containerLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (containerLayout != null) {
                id = ViewIds.toolbar;
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
                if (toolbar != null) {
                    // The root cast is done only after all three children are found, so a
                    // non-LinearLayout root passes every lookup and then fails with
                    // ClassCastException.
                    return new FrameToolbarBinding((LinearLayout) view, titleText, containerLayout, toolbar);
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates without a parent, so the root gets no parent-derived layout params and is not
     * attached to anything.
     */
    public static FrameToolbarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FrameToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false here regardless of the flag; attaching is done by addView below,
        // which needs a non-null parent.
        View root = inflater.inflate(ResourceIdsPrimary.frame_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
