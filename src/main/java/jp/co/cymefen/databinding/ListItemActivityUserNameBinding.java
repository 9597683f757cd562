/*
 * Wraps an already inflated row view: bind finds its one required child by id, stores it with the
 * root, and getRoot hands that same root back. No inflate method is present, so callers inflate
 * the layout themselves and pass its root to bind.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;
import jp.co.cymefen.view.customview.RidgeUserNameView;

/**
 * View binding of layout/list_item_activity_user_name: the views that its row holder sets.
 */
public final class ListItemActivityUserNameBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RidgeUserNameView userNameView;

    private ListItemActivityUserNameBinding(@NonNull FrameLayout rootView, @NonNull RidgeUserNameView userNameView) {
        this.rootView = rootView;
        this.userNameView = userNameView;
    }

    @NonNull
    public static ListItemActivityUserNameBinding bind(@NonNull View view) {
        // A null here means the layout has no view with that id, so bind fails at once instead of
        // returning a binding with a null field.
        RidgeUserNameView userNameView = ViewBindings.findChildViewById(view, ViewIds.userNameView);
        if (userNameView == null) return missing(view, ViewIds.userNameView);
        // The cast throws ClassCastException if the given root is not a FrameLayout.
        return new ListItemActivityUserNameBinding((FrameLayout) view, userNameView);
    }

    private static ListItemActivityUserNameBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
