/*
 * Binds a search title row to its FrameLayout root and its single message TextView, which bind
 * resolves once so the title can be set later without another lookup.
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
 * View binding of layout/list_item_store_search_title: the views that its row holder sets.
 */
public final class ListItemStoreSearchTitleBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView messageText;

    private ListItemStoreSearchTitleBinding(@NonNull FrameLayout rootView, @NonNull TextView messageText) {
        this.rootView = rootView;
        this.messageText = messageText;
    }

    @NonNull
    public static ListItemStoreSearchTitleBinding bind(@NonNull View view) {
        // Failing this check stops bind before the root cast, so a missing message id is reported
        // even when the root class is also wrong.
        TextView messageText = ViewBindings.findChildViewById(view, ViewIds.messageText);
        if (messageText == null) return missing(view, ViewIds.messageText);
        return new ListItemStoreSearchTitleBinding((FrameLayout) view, messageText);
    }

    /**
     * Never returns; it throws NullPointerException naming the id.
     */
    private static ListItemStoreSearchTitleBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
