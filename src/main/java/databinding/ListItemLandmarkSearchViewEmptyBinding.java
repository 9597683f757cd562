/*
 * Binds the empty-state row of the landmark search list, which exposes no child views: bind only
 * wraps the root, and getRoot returns it.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_landmark_search_view_empty: the views that its row holder sets.
 */
public final class ListItemLandmarkSearchViewEmptyBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    private ListItemLandmarkSearchViewEmptyBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ListItemLandmarkSearchViewEmptyBinding bind(@NonNull View view) {
        // No lookup happens here, so bind cannot fail for a missing child. It throws
        // ClassCastException only when view is not a FrameLayout.
        return new ListItemLandmarkSearchViewEmptyBinding((FrameLayout) view);
    }

    private static ListItemLandmarkSearchViewEmptyBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
