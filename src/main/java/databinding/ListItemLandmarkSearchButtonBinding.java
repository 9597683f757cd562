/*
 * Binds a landmark search button row. bind finds the one Button under the FrameLayout root and
 * throws through missing when it is absent. Otherwise it returns a binding whose button field and
 * getRoot give the caller both views.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_landmark_search_button: the views that its row holder sets.
 */
public final class ListItemLandmarkSearchButtonBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button button;

    private ListItemLandmarkSearchButtonBinding(@NonNull FrameLayout rootView, @NonNull Button button) {
        this.rootView = rootView;
        this.button = button;
    }

    @NonNull
    public static ListItemLandmarkSearchButtonBinding bind(@NonNull View view) {
        // The found view is cast to Button at this assignment, so a view of another class under
        // this id throws ClassCastException before the null check.
        Button button = ViewBindings.findChildViewById(view, ViewIds.button);
        if (button == null) return missing(view, ViewIds.button);
        return new ListItemLandmarkSearchButtonBinding((FrameLayout) view, button);
    }

    private static ListItemLandmarkSearchButtonBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
