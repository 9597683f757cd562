/*
 * Wraps a FrameLayout row root that has no child views to look up, so bind only casts and stores
 * it, and getRoot returns it.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_home_placeholder: the views that its row holder sets.
 */
public final class ListItemHomePlaceholderBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    private ListItemHomePlaceholderBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ListItemHomePlaceholderBinding bind(@NonNull View view) {
        // No lookup runs, so bind cannot throw the missing-view error; it fails only with
        // ClassCastException when the root is not a FrameLayout.
        return new ListItemHomePlaceholderBinding((FrameLayout) view);
    }

    private static ListItemHomePlaceholderBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
