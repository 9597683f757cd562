/*
 * Wraps a support-text row rooted in a FrameLayout that has no child views to resolve. bind casts
 * the given view and keeps it as the root returned by getRoot, throwing ClassCastException if the
 * root is another type.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_domo_history_support_text: the views that its row holder sets.
 */
public final class ListItemDomoHistorySupportTextBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    private ListItemDomoHistorySupportTextBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ListItemDomoHistorySupportTextBinding bind(@NonNull View view) {
        return new ListItemDomoHistorySupportTextBinding((FrameLayout) view);
    }

    /**
     * Always throws, with the resource entry name of id in the message.
     */
    private static ListItemDomoHistorySupportTextBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
