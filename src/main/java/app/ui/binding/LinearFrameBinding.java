/*
 * Binds a layout with a LinearLayout root to its single required FrameLayout, either after
 * inflating the layout resource or on a view tree the caller already has.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class LinearFrameBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final FrameLayout contentFrame;

    private LinearFrameBinding(LinearLayout rootView, FrameLayout contentFrame) {
        this.rootView = rootView;
        this.contentFrame = contentFrame;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * A null lookup throws at once with the ID's resource name; only when the frame exists is the
     * root cast to LinearLayout.
     */
    public static LinearFrameBinding bind(View rootView) {
        int id = ViewIds.contentFrame;
        FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (contentFrame == null) {
            String idName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(idName));
        }

        LinearLayout rootViewTyped = (LinearLayout) rootView;

        return new LinearFrameBinding(rootViewTyped, contentFrame);
    }

    /**
     * Inflates with no parent and without attaching, so the root's XML layout parameters are not
     * resolved against any container.
     */
    public static LinearFrameBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LinearFrameBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false so the returned view is this layout's root; parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(ResourceIdsPrimary.linearFrame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
