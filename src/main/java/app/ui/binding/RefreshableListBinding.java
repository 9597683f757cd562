/*
 * Binds a layout whose root is a RelativeLayout holding a ProgressBar, a RecyclerView and a
 * SwipeRefreshLayout. inflate builds the tree from ResourceIdsPrimary.refreshable_list and hands
 * the root to bind. bind finds the three children in order and throws a NullPointerException
 * naming the first one absent. Only the three-argument inflate exists, so callers always supply
 * the parent and the attach choice.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class RefreshableListBinding implements ViewBinding {
    private final RelativeLayout root;

    public final ProgressBar progressBar;

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout refreshLayout;

    private RefreshableListBinding(RelativeLayout root, ProgressBar progressBar, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
        this.root = root;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    public static RefreshableListBinding inflate(final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root; with true the inflater
        // would return parent instead. parent still supplies the root's LayoutParams.
        final View root = inflater.inflate(ResourceIdsPrimary.refreshable_list, parent, false);
        // A true attachToParent requires a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static RefreshableListBinding bind(View rootView) {
        // Resolves each required child in order; the first missing one falls through to the error below.
        int id;
        missingId: {
            id = ViewIds.progressBar;
                ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // recyclerView is found under ViewIds.listRecyclerView, so an error message names that
            // id, not the field.
            id = ViewIds.listRecyclerView;
                RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewIds.refreshLayout;
                SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

          // The RelativeLayout cast happens only after all three lookups succeed; any other root
          // type then fails with ClassCastException.
          return new RefreshableListBinding((RelativeLayout) rootView, progressBar, recyclerView, refreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
