/*
 * Pairs a row's FrameLayout root with the one RadioDetailView found beneath it by id. bind throws
 * through missing when that view is absent. It casts the root only after the lookup succeeds, so
 * an instance never holds a null field.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;
import jp.co.cymefen.view.customview.RadioDetailView;

/**
 * View binding of layout/list_item_safe_watch_recipient_list_unselected: the views that its row holder sets.
 */
public final class ListItemSafeWatchRecipientListUnselectedBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RadioDetailView radioDetailView;

    private ListItemSafeWatchRecipientListUnselectedBinding(@NonNull FrameLayout rootView, @NonNull RadioDetailView radioDetailView) {
        this.rootView = rootView;
        this.radioDetailView = radioDetailView;
    }

    @NonNull
    public static ListItemSafeWatchRecipientListUnselectedBinding bind(@NonNull View view) {
        // The assignment to RadioDetailView means a view of another class under this id fails with
        // ClassCastException, not the missing-view message.
        RadioDetailView radioDetailView = ViewBindings.findChildViewById(view, ViewIds.radioDetailView);
        if (radioDetailView == null) return missing(view, ViewIds.radioDetailView);
        return new ListItemSafeWatchRecipientListUnselectedBinding((FrameLayout) view, radioDetailView);
    }

    /**
     * Always throws; getResourceName gives the readable id for the message, and the return type
     * lets bind use it in a return.
     */
    private static ListItemSafeWatchRecipientListUnselectedBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
