/*
 * Binds a caution tag row: one TextView under a FrameLayout root. bind finds the text view by ID,
 * throws a NullPointerException naming the ID when it is absent, and otherwise stores both views.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;

/**
 * View binding of layout/list_item_tag_caution: the views that its row holder sets.
 */
public final class ListItemTagCautionBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView text;

    private ListItemTagCautionBinding(@NonNull FrameLayout rootView, @NonNull TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @NonNull
    public static ListItemTagCautionBinding bind(@NonNull View view) {
        // The search starts below the given root, so the root itself is never returned as the text
        // view.
        TextView text = ViewBindings.findChildViewById(view, ViewIds.text);
        if (text == null) return missing(view, ViewIds.text);
        // This cast throws ClassCastException when the bound root is not a FrameLayout.
        return new ListItemTagCautionBinding((FrameLayout) view, text);
    }

    private static ListItemTagCautionBinding missing(View view, int id) {
        // Always throws; the return type exists only so bind can return its result.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
