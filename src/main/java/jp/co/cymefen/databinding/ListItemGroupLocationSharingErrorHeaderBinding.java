/*
 * Binds a FrameLayout header with a text label and a Button, both found by id. bind throws through
 * missing when either is absent and otherwise wraps both with the cast root.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_group_location_sharing_error_header: the views that its row holder sets.
 */
public final class ListItemGroupLocationSharingErrorHeaderBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView label;

    /**
     * Declared as Button, unlike the plain-View button in the goal-point binding, so the lookup
     * requires a Button or a subclass under this id.
     */
    @NonNull
    public final Button button;

    private ListItemGroupLocationSharingErrorHeaderBinding(@NonNull FrameLayout rootView, @NonNull TextView label, @NonNull Button button) {
        this.rootView = rootView;
        this.label = label;
        this.button = button;
    }

    @NonNull
    public static ListItemGroupLocationSharingErrorHeaderBinding bind(@NonNull View view) {
        TextView label = ViewBindings.findChildViewById(view, ViewIds.label);
        // label is checked first, so when both views are absent the exception names label only.
        if (label == null) return missing(view, ViewIds.label);
        Button button = ViewBindings.findChildViewById(view, ViewIds.button);
        if (button == null) return missing(view, ViewIds.button);
        return new ListItemGroupLocationSharingErrorHeaderBinding((FrameLayout) view, label, button);
    }

    private static ListItemGroupLocationSharingErrorHeaderBinding missing(View view, int id) {
        // Always throws; the return type exists so bind can end with return missing(...).
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
