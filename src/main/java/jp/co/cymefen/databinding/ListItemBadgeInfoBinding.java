/*
 * Binds a row whose only child is a ReadMoreTextView: bind locates it by id, throws a
 * NullPointerException naming the id when it is absent, and keeps it together with the FrameLayout
 * root returned by getRoot.
 */
package jp.co.cymefen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;
import jp.co.cymefen.view.customview.ReadMoreTextView;

/**
 * View binding of layout/list_item_badge_info: the views that its row holder sets.
 */
public final class ListItemBadgeInfoBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * The declared type is the custom view class, so the layout's view under this id must be that
     * class or a subclass, or bind fails with ClassCastException.
     */
    @NonNull
    public final ReadMoreTextView description;

    private ListItemBadgeInfoBinding(@NonNull FrameLayout rootView, @NonNull ReadMoreTextView description) {
        this.rootView = rootView;
        this.description = description;
    }

    @NonNull
    public static ListItemBadgeInfoBinding bind(@NonNull View view) {
        ReadMoreTextView description = ViewBindings.findChildViewById(view, ViewIds.description);
        if (description == null) return missing(view, ViewIds.description);
        return new ListItemBadgeInfoBinding((FrameLayout) view, description);
    }

    /**
     * Always throws; the message carries the resource name of the id that was not found.
     */
    private static ListItemBadgeInfoBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
