/*
 * Binds a FrameLayout row with one TextView beneath it. bind finds the TextView by id and stops
 * with a NullPointerException from missing if it is absent. It then casts the root and stores both
 * in final fields.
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
 * View binding of layout/list_item_sanpo_area: the views that its row holder sets.
 */
public final class ListItemSanpoAreaBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * Typed as TextView, so TextView methods apply to it directly.
     */
    @NonNull
    public final TextView button;

    private ListItemSanpoAreaBinding(@NonNull FrameLayout rootView, @NonNull TextView button) {
        this.rootView = rootView;
        this.button = button;
    }

    @NonNull
    public static ListItemSanpoAreaBinding bind(@NonNull View view) {
        TextView button = ViewBindings.findChildViewById(view, ViewIds.button);
        if (button == null) return missing(view, ViewIds.button);
        return new ListItemSanpoAreaBinding((FrameLayout) view, button);
    }

    /**
     * Throws every time, naming the id by its resource name.
     */
    private static ListItemSanpoAreaBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
