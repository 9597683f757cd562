/*
 * Binds a list screen with a ConstraintLayout root to its app bar, RecyclerView and toolbar.
 * inflate inflates the layout resource and passes its root to bind. bind either returns a binding
 * with all three references non-null or throws an exception naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class ToolbarListBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final AppBarLayout appBar;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    private ToolbarListBinding(ConstraintLayout rootView, AppBarLayout appBar, 
            RecyclerView recyclerView, Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up the app bar, RecyclerView and toolbar in that order, storing each ID in id first.
     * For instance, if the app bar exists but the RecyclerView does not, id is left at
     * ViewIds.recyclerView and the message names that resource.
     */
    public static ToolbarListBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.appBar;
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBar != null) {
                id = ViewIds.recyclerView;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                if (recyclerView != null) {
                    id = ViewIds.toolbar;
                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                    if (toolbar != null) {
                        // The root is cast to ConstraintLayout only after all three lookups
                        // succeed.
                        return new ToolbarListBinding((ConstraintLayout) rootView, appBar, recyclerView, toolbar);
                    }
                }
            }
            break missingId;
        }
        String idName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    /**
     * Inflates with no parent and without attaching.
     */
    public static ToolbarListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ToolbarListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing attachToRoot false keeps the return value as this layout's root. parent supplies
        // layout parameters and receives the view through addView; it must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(ResourceIdsPrimary.toolbarList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
