/*
 * Binds a FrameLayout row that holds one MaterialButton. bind finds the button by id beneath the
 * given view and throws through missing when none is found. Otherwise it casts the root, and
 * getRoot and addButton then return the same objects for the binding's whole life.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;
import com.google.android.material.button.MaterialButton;

/**
 * View binding of layout/list_item_safe_watch_recipient_list_add_button: the views that its row holder sets.
 */
public final class ListItemSafeWatchRecipientListAddButtonBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MaterialButton addButton;

    private ListItemSafeWatchRecipientListAddButtonBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton addButton) {
        this.rootView = rootView;
        this.addButton = addButton;
    }

    /**
     * A view with the right id but another type fails the assignment with ClassCastException
     * rather than with the missing-view message.
     */
    @NonNull
    public static ListItemSafeWatchRecipientListAddButtonBinding bind(@NonNull View view) {
        MaterialButton addButton = ViewBindings.findChildViewById(view, ViewIds.addButton);
        if (addButton == null) return missing(view, ViewIds.addButton);
        return new ListItemSafeWatchRecipientListAddButtonBinding((FrameLayout) view, addButton);
    }

    /**
     * Routed through a helper even for one lookup; it always throws, so bind never returns null.
     */
    private static ListItemSafeWatchRecipientListAddButtonBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
