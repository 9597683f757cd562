/*
 * Wraps a FrameLayout row that holds one RecyclerView found by id beneath it. bind throws a
 * NullPointerException naming the id when the list is absent. Otherwise it casts the root and
 * stores both references, which getRoot and recyclerView then expose.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_recycler_carousel: the horizontal list that the carousel rows fill.
 */
public final class ListItemRecyclerCarouselBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    private ListItemRecyclerCarouselBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static ListItemRecyclerCarouselBinding bind(@NonNull View view) {
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, ViewIds.recyclerView);
        // A single lookup needs no helper, so the throw sits here; reaching the constructor means
        // recyclerView is non-null.
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ViewIds.recyclerView)));
        }
        return new ListItemRecyclerCarouselBinding((FrameLayout) view, recyclerView);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
