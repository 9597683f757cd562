/*
 * Binds the swipe_list layout into final fields: a RelativeLayout root containing an AppBarLayout,
 * a Toolbar, a SwipeRefreshLayout and a RecyclerView. The inflate overloads build it from the
 * layout resource and hand the root to bind. bind finds the four children in order and fails with
 * a NullPointerException at the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class SwipeListBinding implements ViewBinding {
    private final RelativeLayout root;
    public final AppBarLayout appBar;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    public final Toolbar toolbar;

    private SwipeListBinding(RelativeLayout root, AppBarLayout appBar, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, Toolbar toolbar) {
        this.root = root;
        this.appBar = appBar;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * The explicit casts precede each null check. A view of the wrong class under an id throws
     * ClassCastException, while a missing one yields null and reaches the check. findChildViewById
     * returns the first match in child order, so the RecyclerView is found even when it is nested
     * inside another child such as the SwipeRefreshLayout.
     */
    public static SwipeListBinding bind(@NonNull View view) {
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(view, ViewIds.app_bar);
        if (appBar == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.app_bar));

        RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(view, ViewIds.recycler_view);
        if (rv == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.recycler_view));

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, ViewIds.swipe_refresh);
        if (swipe == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.swipe_refresh));

        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, ViewIds.toolbar);
        if (toolbar == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.toolbar));

        // The root is cast last. A root that is not a RelativeLayout fails here only after all
        // four children were found.
        return new SwipeListBinding((RelativeLayout) view, appBar, rv, swipe, toolbar);
    }

    /**
     * Inflates detached, with no parent to supply layout params.
     */
    public static SwipeListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null whenever attachToParent is true, because addView is then called on
     * it.
     */
    public static SwipeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.swipe_list, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
