/*
 * Holds the FrameLayout root of the paging list layout and its single PagingStateRecyclerView,
 * either by inflating that layout or by binding a tree the caller already has.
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
import jp.co.cymefen.view.customview.PagingStateRecyclerView;

public final class PagingListBinding2 implements ViewBinding {
    private final FrameLayout root;
    public final PagingStateRecyclerView list;

    private PagingListBinding2(FrameLayout rootView, PagingStateRecyclerView list) {
        this.root = rootView;
        this.list = list;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static PagingListBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(ResourceIdsPrimary.paging_list_layout, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }

        return bind(rootView);
    }

    public static PagingListBinding2 bind(View rootView) {
        // listId is the same constant ContentListBinding binds as a RecyclerView. Here the view
        // under it must be a PagingStateRecyclerView, or the assignment throws ClassCastException.
        int id = ViewIds.listId;
        PagingStateRecyclerView list = ViewBindings.findChildViewById(rootView, id);
        // With only one lookup there is no chain: a missing list throws right away with its
        // resource name.
        if (list == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new PagingListBinding2((FrameLayout) rootView, list);
    }
}
