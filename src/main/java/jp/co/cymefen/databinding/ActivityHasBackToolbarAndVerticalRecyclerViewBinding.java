/*
 * Binds a toolbar with a back arrow and a PagingStateRecyclerView from a layout whose root is a
 * LinearLayout. inflate creates the detached layout, bind resolves both children by id before it
 * builds the instance, and getRoot returns the root for the caller to show.
 */
package jp.co.cymefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;
import jp.co.cymefen.view.customview.PagingStateRecyclerView;
import res.LayoutIds;

/**
 * View binding of layout/activity_has_back_toolbar_and_vertical_recycler_view: a toolbar with a
 * back button over a paged vertical list (the support projects).
 */
public final class ActivityHasBackToolbarAndVerticalRecyclerViewBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final PagingStateRecyclerView recyclerView;

    private ActivityHasBackToolbarAndVerticalRecyclerViewBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull PagingStateRecyclerView recyclerView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static ActivityHasBackToolbarAndVerticalRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout_ attributes on the root element are ignored, and the caller's
        // container decides the root's size.
        return bind(inflater.inflate(LayoutIds.activity_has_back_toolbar_and_vertical_recycler_view, null, false));
    }

    @NonNull
    public static ActivityHasBackToolbarAndVerticalRecyclerViewBinding bind(@NonNull View view) {
        Toolbar toolbar = ViewBindings.findChildViewById(view, ViewIds.has_back_toolbar);
        if (toolbar == null) return missing(view, ViewIds.has_back_toolbar);
        // The toolbar is checked first, so if both views are absent the message names
        // has_back_toolbar.
        PagingStateRecyclerView recyclerView = ViewBindings.findChildViewById(view, ViewIds.vertical_recycler_view);
        if (recyclerView == null) return missing(view, ViewIds.vertical_recycler_view);
        return new ActivityHasBackToolbarAndVerticalRecyclerViewBinding((LinearLayout) view, toolbar, recyclerView);
    }

    private static ActivityHasBackToolbarAndVerticalRecyclerViewBinding missing(View view, int id) {
        // Always throws, and the declared return type lets bind write return missing(...) as one
        // expression.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
