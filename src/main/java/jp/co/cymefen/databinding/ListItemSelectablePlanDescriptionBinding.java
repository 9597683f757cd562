/*
 * Wraps a description row whose only bound view is its FrameLayout root. bind looks up no
 * children, so it cannot report a missing id; it fails only if the root is not a FrameLayout,
 * through a ClassCastException from the cast.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_selectable_plan_description: the views that its row holder sets.
 */
public final class ListItemSelectablePlanDescriptionBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    private ListItemSelectablePlanDescriptionBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ListItemSelectablePlanDescriptionBinding bind(@NonNull View view) {
        // No child is read here, so the layout's contents can change without breaking this
        // binding.
        return new ListItemSelectablePlanDescriptionBinding((FrameLayout) view);
    }

    private static ListItemSelectablePlanDescriptionBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
