/*
 * Wraps a row layout whose FrameLayout root has no child views that need binding. bind only casts
 * the root, and getRoot hands it back.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/p6: the views that its row holder sets.
 */
public final class ListItemPlanNoCourseTimeBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    private ListItemPlanNoCourseTimeBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    /**
     * No child lookup happens, so bind cannot fail for an absent view. Its only failure is a
     * ClassCastException when the given view is not a FrameLayout.
     */
    @NonNull
    public static ListItemPlanNoCourseTimeBinding bind(@NonNull View view) {
        return new ListItemPlanNoCourseTimeBinding((FrameLayout) view);
    }

    private static ListItemPlanNoCourseTimeBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
