/*
 * Binds a store search row to its FrameLayout root and one container typed as plain View. bind
 * requires the container and throws when it is absent.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_store_search_view: the views that its row holder sets.
 */
public final class ListItemStoreSearchViewBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View container;

    private ListItemStoreSearchViewBinding(@NonNull FrameLayout rootView, @NonNull View container) {
        this.rootView = rootView;
        this.container = container;
    }

    @NonNull
    public static ListItemStoreSearchViewBinding bind(@NonNull View view) {
        // Any view class with this id satisfies the lookup, since only View is required.
        View container = ViewBindings.findChildViewById(view, ViewIds.container);
        if (container == null) return missing(view, ViewIds.container);
        // The root cast follows the check, so a root that is not a FrameLayout fails with
        // ClassCastException only once the container is found.
        return new ListItemStoreSearchViewBinding((FrameLayout) view, container);
    }

    /**
     * Always throws; its binding return type lets bind write return missing(...).
     */
    private static ListItemStoreSearchViewBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
