/*
 * Binds a FrameLayout row with a single required ImageView. bind finds it among the root's
 * children, throws through missing if it is absent, and stores it with the cast root.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/n5: the views that its row holder sets.
 */
public final class ListItemHomeToSearchFlowBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView imageView;

    private ListItemHomeToSearchFlowBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @NonNull
    public static ListItemHomeToSearchFlowBinding bind(@NonNull View view) {
        // The result is cast to ImageView on assignment, so a view of another class under this id
        // throws ClassCastException instead of the missing-view error.
        ImageView imageView = ViewBindings.findChildViewById(view, ViewIds.imageView);
        if (imageView == null) return missing(view, ViewIds.imageView);
        return new ListItemHomeToSearchFlowBinding((FrameLayout) view, imageView);
    }

    private static ListItemHomeToSearchFlowBinding missing(View view, int id) {
        // Always throws, so bind's return missing(...) never yields a value.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
