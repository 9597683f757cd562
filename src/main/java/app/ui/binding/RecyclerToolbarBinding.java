/*
 * Binds a screen layout whose root is a RelativeLayout holding an app bar, a toolbar and a
 * RecyclerView. inflate builds the layout and calls bind, which looks up the three children in a
 * fixed order. bind returns a holder of typed references, or throws naming the first ID not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class RecyclerToolbarBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final AppBarLayout appBar;

    public final RecyclerView recyclerView;

    public final Toolbar toolbar;

    private RecyclerToolbarBinding(
            RelativeLayout rootView,
            AppBarLayout appBar,
            RecyclerView recyclerView,
            Toolbar toolbar
    ) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be a RelativeLayout; the cast runs only at construction, after all three
     * lookups succeed.
     */
    public static RecyclerToolbarBinding bind(View rootView) {
        int id;
        id = ViewIds.appBar;
        AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = ViewIds.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = ViewIds.toolbar;
                Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                if (toolbar != null) {
                    // Reached only when appBar, recyclerView and toolbar are all non-null.
                    return new RecyclerToolbarBinding((RelativeLayout) rootView, appBar, recyclerView, toolbar);
                }
            }
        }
        // id still holds the ID of the lookup that returned null. For example, if recyclerView is
        // missing, toolbar is never looked up and the message names ViewIds.recyclerView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Convenience form with no parent and no attachment.
     */
    public static RecyclerToolbarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecyclerToolbarBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the layout's root. Attaching is
        // then done by hand, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(ResourceIdsPrimary.recyclerToolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
