/*
 * Binds a FrameLayout row that holds a single required child found by id; bind throws if that
 * child is absent and otherwise wraps it with the cast root.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_goal_point_button: the views that its row holder sets.
 */
public final class ListItemGoalPointButtonBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * Plain View type, so the id may sit on any view class and binding still succeeds.
     */
    @NonNull
    public final View button;

    private ListItemGoalPointButtonBinding(@NonNull FrameLayout rootView, @NonNull View button) {
        this.rootView = rootView;
        this.button = button;
    }

    @NonNull
    public static ListItemGoalPointButtonBinding bind(@NonNull View view) {
        View button = ViewBindings.findChildViewById(view, ViewIds.button);
        // A missing button ends bind here through the throwing helper, before the root is cast.
        if (button == null) return missing(view, ViewIds.button);
        return new ListItemGoalPointButtonBinding((FrameLayout) view, button);
    }

    private static ListItemGoalPointButtonBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
