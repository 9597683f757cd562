/*
 * Binds a RelativeLayout screen that holds an app bar with a toolbar, a recycler view, an
 * empty-or-error view and two material buttons. The one-argument inflate delegates with no parent
 * and no attach. The three-argument form inflates, optionally attaches, and passes the root to
 * bind. bind resolves all six children in a fixed order and returns a fully populated binding or
 * throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.EmptyOrErrorView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListEmptyOrErrorBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final AppBarLayout appBar;

    public final EmptyOrErrorView emptyView;

    public final RecyclerView recyclerView;

    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;

    public final Toolbar toolbar;

    private ListEmptyOrErrorBinding(RelativeLayout rootview, AppBarLayout appbar,
            EmptyOrErrorView emptyview, RecyclerView recyclerview,
            MaterialButton primarybutton, MaterialButton secondarybutton, Toolbar toolbar) {
        this.rootView = rootview;
        this.appBar = appbar;
        this.emptyView = emptyview;
        this.recyclerView = recyclerview;
        this.primaryButton = primarybutton;
        this.secondaryButton = secondarybutton;
        this.toolbar = toolbar;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ListEmptyOrErrorBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflater has no container from which to build layout params, so the
        // root's layout_ attributes are not applied until something adds it to a parent.
        return inflate(inflater, null, false);
    }

    public static ListEmptyOrErrorBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is applied by hand after inflation rather than passed to the inflater,
        // which would then return parent instead of the inflated root. When attachToParent is
        // true, parent must be non-null.
        View root = inflater.inflate(ResourceIdsPrimary.listEmptyOrError, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ListEmptyOrErrorBinding bind(View rootView) {
        int id;
        // Lookups run in the order app bar, primary button, empty view, secondary button, recycler
        // view, toolbar, which differs from field order. When several views are missing, the first
        // in this order is the one named in the exception.
        missingId: {
        id = ViewIds.appBar;
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
        if (appBar == null) break missingId;

        id = ViewIds.primaryButton;
        MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);

        if (primaryButton == null) break missingId;

        id = ViewIds.emptyOrErrorView;
        EmptyOrErrorView emptyView = (EmptyOrErrorView) ViewBindings.findChildViewById(rootView, id);

        if (emptyView == null) break missingId;

        id = ViewIds.secondaryButton;
        MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);

        if (secondaryButton == null) break missingId;

        id = ViewIds.itemRecyclerView;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);

        if (recyclerView == null) break missingId;

        id = ViewIds.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);

        if (toolbar == null) break missingId;

        // The root is cast to RelativeLayout only here, after all six children have been found.
        return new ListEmptyOrErrorBinding(
                (RelativeLayout) rootView,
                appBar,
                emptyView,
                recyclerView,
                primaryButton,
                secondaryButton,
                toolbar
        );
        }

        // id names the view whose lookup returned null, because each assignment precedes its check
        // and the break skips every later one.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
