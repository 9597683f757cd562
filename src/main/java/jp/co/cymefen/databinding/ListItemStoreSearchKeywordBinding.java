/*
 * Binds a search keyword row to its FrameLayout root, a container typed as View and a label
 * TextView. bind looks up the container first, then the label, throwing on the first absent id,
 * and hands both to the private constructor.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_store_search_keyword: the views that its row holder sets.
 */
public final class ListItemStoreSearchKeywordBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View container;

    @NonNull
    public final TextView labelText;

    private ListItemStoreSearchKeywordBinding(@NonNull FrameLayout rootView, @NonNull View container, @NonNull TextView labelText) {
        this.rootView = rootView;
        this.container = container;
        this.labelText = labelText;
    }

    @NonNull
    public static ListItemStoreSearchKeywordBinding bind(@NonNull View view) {
        // A null container means the id is absent below the root, and the label is then never
        // looked up.
        View container = ViewBindings.findChildViewById(view, ViewIds.container);
        if (container == null) return missing(view, ViewIds.container);
        TextView labelText = ViewBindings.findChildViewById(view, ViewIds.labelText);
        if (labelText == null) return missing(view, ViewIds.labelText);
        return new ListItemStoreSearchKeywordBinding((FrameLayout) view, container, labelText);
    }

    /**
     * Always throws, with the id's resource name appended; the binding return type only lets bind
     * return its call.
     */
    private static ListItemStoreSearchKeywordBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
