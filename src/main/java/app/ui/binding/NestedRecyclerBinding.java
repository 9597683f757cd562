/*
 * Binds a NestedScrollView root containing an EmptyOrErrorView and a RecyclerView. inflate creates
 * the tree and passes its root to bind. bind looks up emptyView, takes the root itself as
 * nestedScrollView, then looks up recyclerList, and builds the holder only if both lookups
 * succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.cymefen.view.customview.EmptyOrErrorView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class NestedRecyclerBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final EmptyOrErrorView emptyView;

    /**
     * Same object as rootView, taken from the root in bind.
     */
    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final RecyclerView recyclerList;

    private NestedRecyclerBinding(@NonNull NestedScrollView rootView,
            @NonNull EmptyOrErrorView emptyView, @NonNull NestedScrollView nestedScrollView,
            @NonNull RecyclerView recyclerList) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.nestedScrollView = nestedScrollView;
        this.recyclerList = recyclerList;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static NestedRecyclerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so that bind receives the inflated root rather than the parent.
        View root = inflater.inflate(ResourceIdsPrimary.nestedRecycler, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NestedRecyclerBinding bind(@NonNull View rootView) {
        // When a child is missing, id still holds the id that was not found.
        int id;
        missingId: {
            id = ViewIds.emptyView;
            EmptyOrErrorView _EmptyView = ViewBindings.findChildViewById(rootView, id);
            if (_EmptyView == null) {
                break missingId;
            }

            // The root is cast rather than searched, because lookups cover only descendants. A
            // root of another ViewGroup type that contains emptyView throws ClassCastException
            // here.
            NestedScrollView _NestedScrollView = (NestedScrollView) rootView;

            id = ViewIds.recyclerList;
            RecyclerView _List = ViewBindings.findChildViewById(rootView, id);
            if (_List == null) {
                break missingId;
            }

            // The root fills both rootView and nestedScrollView.
            return new NestedRecyclerBinding((NestedScrollView) rootView, _EmptyView,
                    _NestedScrollView, _List);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
