/*
 * Binds a FrameLayout root to two required children, a LinearLayout container and a
 * MaterialButton. bind looks up container first, then filterButton, and throws a
 * NullPointerException naming the first one absent. Otherwise it returns a binding holding both
 * children and the root.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;
import com.google.android.material.button.MaterialButton;

/**
 * View binding of layout/list_item_filter: the views that its row holder sets.
 */
public final class ListItemFilterBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final MaterialButton filterButton;

    private ListItemFilterBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container, @NonNull MaterialButton filterButton) {
        this.rootView = rootView;
        this.container = container;
        this.filterButton = filterButton;
    }

    @NonNull
    public static ListItemFilterBinding bind(@NonNull View view) {
        // Checked before filterButton, so a layout lacking both reports container.
        LinearLayout container = ViewBindings.findChildViewById(view, ViewIds.container);
        if (container == null) return missing(view, ViewIds.container);
        MaterialButton filterButton = ViewBindings.findChildViewById(view, ViewIds.filterButton);
        if (filterButton == null) return missing(view, ViewIds.filterButton);
        // The root cast runs after both lookups. A non-FrameLayout root throws ClassCastException
        // here.
        return new ListItemFilterBinding((FrameLayout) view, container, filterButton);
    }

    private static ListItemFilterBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
