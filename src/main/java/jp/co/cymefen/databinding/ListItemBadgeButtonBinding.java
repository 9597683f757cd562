/*
 * Holds the single button view of a row: bind finds it by id under the given root, throws a
 * NullPointerException naming the id if it is absent, and otherwise pairs it with the FrameLayout
 * root that getRoot returns.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_badge_button: the views that its row holder sets.
 */
public final class ListItemBadgeButtonBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * Typed as View rather than a button class, so any view under this id binds, and only View
     * methods such as click listeners are available without a cast.
     */
    @NonNull
    public final View button;

    private ListItemBadgeButtonBinding(@NonNull FrameLayout rootView, @NonNull View button) {
        this.rootView = rootView;
        this.button = button;
    }

    @NonNull
    public static ListItemBadgeButtonBinding bind(@NonNull View view) {
        View button = ViewBindings.findChildViewById(view, ViewIds.button);
        if (button == null) return missing(view, ViewIds.button);
        // The cast throws ClassCastException if the root is not a FrameLayout.
        return new ListItemBadgeButtonBinding((FrameLayout) view, button);
    }

    private static ListItemBadgeButtonBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
