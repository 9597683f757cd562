/*
 * Binds the container layout, a FrameLayout root with two children held as plain View, so callers
 * get no type beyond View for them. inflate inflates without attaching, optionally adds the view
 * to root, and then calls bind, which requires both children to be present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class ContainerBinding implements ViewBinding {

    private final FrameLayout rootView;
    public final View primaryView;
    public final View secondaryView;

    private ContainerBinding(FrameLayout rootView, View primaryView, View secondaryView) {
        this.rootView = rootView;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }

    /**
     * primaryView is looked up first. If it is missing, id still names it in the exception and
     * secondaryView is never searched.
     */
    public static ContainerBinding bind(View view) {
        int id = ViewIds.primaryView;
        View primaryView = ViewBindings.findChildViewById(view, id);
        if (primaryView != null) {
            id = ViewIds.secondaryView;
            View secondaryView = ViewBindings.findChildViewById(view, id);
            if (secondaryView != null) {
                return new ContainerBinding((FrameLayout) view, primaryView, secondaryView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ContainerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToParent) {
        View view = inflater.inflate(ResourceIdsPrimary.container, root, false);
        if (attachToParent) {
            root.addView(view);
        }
        return bind(view);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
