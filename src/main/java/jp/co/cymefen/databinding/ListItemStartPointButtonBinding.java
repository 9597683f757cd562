/*
 * Binds a start point button row: a FrameLayout root and one child typed only as View. Callers can
 * attach listeners or change its visibility, but they get no subclass methods without a cast.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_start_point_button: the views that its row holder sets.
 */
public final class ListItemStartPointButtonBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View actionButton;

    private ListItemStartPointButtonBinding(@NonNull FrameLayout rootView, @NonNull View actionButton) {
        this.rootView = rootView;
        this.actionButton = actionButton;
    }

    @NonNull
    public static ListItemStartPointButtonBinding bind(@NonNull View view) {
        // The lookup is typed as plain View, so any widget class carrying this id satisfies it.
        View actionButton = ViewBindings.findChildViewById(view, ViewIds.actionButton);
        if (actionButton == null) return missing(view, ViewIds.actionButton);
        return new ListItemStartPointButtonBinding((FrameLayout) view, actionButton);
    }

    /**
     * Always throws; its return type just lets bind end in return missing(...).
     */
    private static ListItemStartPointButtonBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
