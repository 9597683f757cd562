/*
 * Wraps a layout whose root is itself a PagingStatelessRecyclerView, so no child lookup is needed.
 * inflate inflates the layout, optionally attaches it, and passes its root to bind, which only
 * checks for null and casts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import jp.co.cymefen.view.customview.PagingStatelessRecyclerView;

import app.res.ResourceIdsPrimary;

public final class RecyclerListBinding implements ViewBinding {
    private final PagingStatelessRecyclerView root;

    /**
     * The same object as root.
     */
    public final PagingStatelessRecyclerView list;

    private RecyclerListBinding(PagingStatelessRecyclerView root,
            PagingStatelessRecyclerView list) {
        this.root = root;
        this.list = list;
    }

    @Override
    public PagingStatelessRecyclerView getRoot() {
        return root;
    }

    public static RecyclerListBinding bind(View rootView) {
        // Without this check, casting null would succeed and produce a binding whose fields are
        // both null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        PagingStatelessRecyclerView list = (PagingStatelessRecyclerView) rootView;
        return new RecyclerListBinding((PagingStatelessRecyclerView) rootView, list);
    }

    public static RecyclerListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.paging_stateless_recycler, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
