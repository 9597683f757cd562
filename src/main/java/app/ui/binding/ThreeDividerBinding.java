/*
 * Binds a ConstraintLayout holding three plain divider Views found by id; bind is the only
 * factory, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ThreeDividerBinding implements ViewBinding {
    public final View bottomDivider;

    public final View middleDivider;

    private final ConstraintLayout rootLayout;

    public final View topDivider;

    private ThreeDividerBinding(ConstraintLayout rootLayout, View topDivider,
            View middleDivider, View bottomDivider) {
        this.rootLayout = rootLayout;
        this.topDivider = topDivider;
        this.middleDivider = middleDivider;
        this.bottomDivider = bottomDivider;
    }

    /**
     * The three lookups go top, middle, bottom, and none is cast, so any view class is accepted at
     * those ids. The first absent one is named in the thrown NullPointerException, e.g.
     * divider_middle when top exists but middle and bottom do not.
     */
    public static ThreeDividerBinding bind(View view) {
        int id = ViewIds.divider_top;
        View topDivider = ViewBindings.findChildViewById(view, id);
        if (topDivider != null) {
            id = ViewIds.divider_middle;
            View middleDivider = ViewBindings.findChildViewById(view, id);
            if (middleDivider != null) {
                id = ViewIds.divider_bottom;
                View bottomDivider = ViewBindings.findChildViewById(view, id);
                if (bottomDivider != null) {
                    // The root cast happens only after all dividers are found, giving
                    // ClassCastException for a non-ConstraintLayout root.
                    return new ThreeDividerBinding((ConstraintLayout) view, topDivider, middleDivider,
                            bottomDivider);
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
